// Stand-in for the B4J runtime class ButtonWrapper, written from its callers: a button raising "click"; nested RadioButtonWrapper raising "selectedchange".
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends NodeWrapper<ButtonBase> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().addEventHandler(javafx.event.ActionEvent.ACTION, e -> raise("click"));
    }

    public String getText() { return getObject().getText(); }
    public void setText(String text) { getObject().setText(text); }

    /** A radio button: raises "selectedchange"(boolean) whenever its selection changes, also from code. */
    public static class RadioButtonWrapper extends ButtonWrapper {
        @Override
        public void innerInitialize(BA ba, String eventName) {
            super.innerInitialize(ba, eventName);
            radio().selectedProperty().addListener((o, was, is) -> raise("selectedchange", is));
        }

        private RadioButton radio() { return (RadioButton) getObject(); }
        public boolean getSelected() { return radio().isSelected(); }
        public void setSelected(boolean v) { radio().setSelected(v); }
    }
}
