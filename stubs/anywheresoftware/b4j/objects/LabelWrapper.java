// Stand-in for the B4J runtime class LabelWrapper, written from its callers: a text label (text, colour, font, alignment).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.paint.Paint;

public class LabelWrapper extends NodeWrapper<Label> {
    public String getText() { return getObject().getText(); }
    public void setText(String text) { getObject().setText(text); }
    public void setTextColor(Paint p) { getObject().setTextFill(p); }
    public void setWrapText(boolean v) { getObject().setWrapText(v); }
    public String getAlignment() { return getObject().getAlignment().name(); }
    /** Pos name, e.g. "CENTER_LEFT". */
    public void setAlignment(String pos) { getObject().setAlignment(Pos.valueOf(pos.toUpperCase())); }

    public JFX.FontWrapper getFont() {
        return (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), getObject().getFont());
    }

    public void setFont(javafx.scene.text.Font f) { getObject().setFont(f); }
}
