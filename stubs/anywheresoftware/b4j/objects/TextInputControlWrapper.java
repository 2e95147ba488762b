// Stand-in for the B4J runtime class TextInputControlWrapper, written from its callers: text input ("textchanged", selection); nested TextFieldWrapper adds "action".
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
    /** Adds "textchanged"(old, new); setText from code raises it as typing does. */
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().textProperty().addListener((o, was, is) ->
                raise("textchanged", was == null ? "" : was, is == null ? "" : is));
    }

    public String getText() {
        String s = getObject().getText();
        return s == null ? "" : s;
    }

    public void setText(String text) { getObject().setText(text); }
    public boolean getEditable() { return getObject().isEditable(); }
    public void setEditable(boolean v) { getObject().setEditable(v); }
    public int getSelectionStart() { return getObject().getSelection().getStart(); }
    public int getSelectionEnd() { return getObject().getSelection().getEnd(); }
    public void SelectAll() { getObject().selectAll(); }

    /**
     * Selects from start to end (clamped to the text); the callers pass the same value twice to put
     * the caret at that position.
     */
    public void SetSelection(int start, int end) {
        int len = getText().length();
        start = Math.max(0, Math.min(start, len));
        end = Math.max(0, Math.min(end, len));
        getObject().selectRange(start, end);
    }

    /** A one-line text field: raises "action" when Enter is pressed. */
    public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
        @Override
        public void innerInitialize(BA ba, String eventName) {
            super.innerInitialize(ba, eventName);
            getObject().addEventHandler(javafx.event.ActionEvent.ACTION, e -> raise("action"));
        }
    }
}
