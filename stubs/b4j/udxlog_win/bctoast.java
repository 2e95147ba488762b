// Stand-in for the library class bctoast, written from its callers: a short message shown for a few seconds near the bottom of the parent view (or of the active window) and then faded out.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.animation.FadeTransition;
import javafx.animation.PauseTransition;
import javafx.animation.SequentialTransition;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.stage.Popup;
import javafx.stage.Window;
import javafx.util.Duration;

public class bctoast extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.bctoast", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public B4XViewWrapper _pnlparent = null;
/** How long a message stays, in milliseconds. */
public int _durationms = 2500;
private Popup current;

public String  _class_globals(){
_pnlparent = new B4XViewWrapper();
_durationms = 2500;
return "";
}

public String  _initialize(BA _ba, B4XViewWrapper _parent){
innerInitialize(_ba);
_pnlparent = _parent;
return "";
}

/** Shows the text; works uninitialized too (the program never initializes its toast), then over the focused window. */
public String  _show(String _text){
if (!BA.isUiThread()) {
BA.runOnUi(() -> show(_text));
return "";
}
show(_text);
return "";
}

private void show(String text) {
Node parent = _pnlparent != null && _pnlparent.getObjectOrNull() instanceof Node n && n.getScene() != null && n.getScene().getWindow() != null ? n : null;
Window w = parent != null ? parent.getScene().getWindow() : null;
if (w == null)
for (Window x : Window.getWindows()) if (x.isShowing() && (w == null || x.isFocused())) w = x;
if (w == null) {
anywheresoftware.b4a.keywords.Common.LogImpl("", "Toast: " + text, 0);
return;
}
if (current != null) current.hide();
Label l = new Label(text);
l.setWrapText(true);
l.setMaxWidth(400);
l.setPadding(new Insets(8, 14, 8, 14));
l.setStyle("-fx-background-color: rgba(40,40,40,0.88); -fx-text-fill: white; -fx-background-radius: 12; -fx-font-size: 13px;");
Popup p = new Popup();
p.getContent().add(l);
p.setAutoHide(false);
p.setHideOnEscape(true);
current = p;
double x0, y0, width, height;
if (parent != null) {
Bounds b = parent.localToScreen(parent.getBoundsInLocal());
x0 = b.getMinX(); y0 = b.getMinY(); width = b.getWidth(); height = b.getHeight();
} else {
x0 = w.getX(); y0 = w.getY(); width = w.getWidth(); height = w.getHeight();
}
p.show(w, x0, y0);
// placed once its size is known: centred, near the bottom
p.setX(x0 + (width - p.getWidth()) / 2);
p.setY(y0 + height - p.getHeight() - Math.min(60, height / 5));
FadeTransition fade = new FadeTransition(Duration.millis(400), l);
fade.setFromValue(1);
fade.setToValue(0);
SequentialTransition t = new SequentialTransition(new PauseTransition(Duration.millis(_durationms)), fade);
t.setOnFinished(e -> {
p.hide();
if (current == p) current = null;
});
t.play();
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
