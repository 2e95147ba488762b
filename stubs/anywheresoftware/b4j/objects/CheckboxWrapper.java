// Stand-in for the B4J runtime class CheckboxWrapper, written from its callers: a check box raising "checkedchange"(boolean), also when set from code.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().selectedProperty().addListener((o, was, is) -> raise("checkedchange", is));
    }

    public boolean getChecked() { return getObject().isSelected(); }
    public void setChecked(boolean v) { getObject().setSelected(v); }
    public String getText() { return getObject().getText(); }
    public void setText(String text) { getObject().setText(text); }
}
