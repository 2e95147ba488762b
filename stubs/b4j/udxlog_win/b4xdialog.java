// Stand-in for the library class b4xdialog, written from its callers: a dialog drawn over a parent pane (title, content, up to three buttons), completing with the DialogResponse of the button clicked.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xdialog", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public B4XViewWrapper _mparent = null;
/** Title bar text; no title bar when empty. */
public Object _title = "";
public boolean _putattop = false;
public int _backgroundcolor = 0;
public int _titlebartextcolor = 0;
public int _buttonscolor = 0;
public int _buttonstextcolor = 0;
public int _buttonsheight = 0;
public int _bordercornersradius = 0;

private static final double BUTTON_WIDTH = 80, GAP = 5, TITLE_HEIGHT = 30;
/** Overlay covering the parent while the dialog shows; null when closed. */
private Pane overlay;
private Pane box;
private Label titleLabel;
private Node content;
private b4xlisttemplate template;
/** Positive, Negative, Cancel. */
private final Button[] buttons = new Button[3];
private ResumableSub_ShowCustom waiting;
private ChangeListener<Number> parentSizeListener;

public String  _class_globals() throws Exception{
_mparent = new B4XViewWrapper();
_title = "";
_putattop = false;
_backgroundcolor = 0xFFF0F0F0;
_titlebartextcolor = B4XViewWrapper.XUI.Color_Black;
_buttonscolor = 0xFFDDDDDD;
_buttonstextcolor = B4XViewWrapper.XUI.Color_Black;
_buttonsheight = Common.DipToCurrent(40);
_bordercornersradius = Common.DipToCurrent(2);
return "";
}

/** The dialog shows over parent (a pane), covering it while open. */
public String  _initialize(BA _ba, B4XViewWrapper _parent) throws Exception{
innerInitialize(_ba);
_mparent = _parent;
return "";
}

/** Shows content with the buttons whose text is not empty; completes with the DialogResponse_* of the button clicked. */
public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel) throws Exception{
ResumableSub_ShowCustom rsub = new ResumableSub_ShowCustom(this, (Node) _content.getObject(), null, _yes, _no, _cancel);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/** Shows a template's panel; the template fills it before the dialog shows and hears the result when it closes. */
public Common.ResumableSubWrapper _showtemplate(b4xlisttemplate _template, Object _yes, Object _no, Object _cancel) throws Exception{
ResumableSub_ShowCustom rsub = new ResumableSub_ShowCustom(this, (Node) _template._getpanel(this).getObject(), _template, _yes, _no, _cancel);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/** Waits from showing the dialog until a button or _close ends it, then returns the result. */
public static class ResumableSub_ShowCustom extends BA.ResumableSub {
public ResumableSub_ShowCustom(b4j.udxlog_win.b4xdialog parent, Node _content, b4xlisttemplate _template, Object _yes, Object _no, Object _cancel) {
this.parent = parent;
this._content = _content;
this._template = _template;
this._yes = _yes;
this._no = _no;
this._cancel = _cancel;
}
b4j.udxlog_win.b4xdialog parent;
Node _content;
b4xlisttemplate _template;
Object _yes;
Object _no;
Object _cancel;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                // shown now; state 1 runs when a button or _close ends the dialog
                this.state = 1;
                parent.show(this);
                return;
            case 1:
                this.state = -1;
                _result = (Integer) result[0];
                if (_template != null)
                    _template._dialogclosed(_result);
                Common.ReturnFromResumableSub(this, (Object) (_result));
                return;
        }
    }
}
}

/** Ends the dialog as if the button of that result was clicked; returns False when it was not showing. */
public boolean  _close(int _result) throws Exception{
if (overlay == null) return false;
ResumableSub_ShowCustom w = waiting;
hide();
w.resume(ba, new Object[] {_result});
return true;
}

/** The button of a DialogResponse (Positive, Negative or Cancel) of the dialog showing or last shown. */
public B4XViewWrapper _getbutton(int _resultcode) throws Exception{
int i = index(_resultcode);
B4XViewWrapper w = new B4XViewWrapper();
if (i >= 0 && buttons[i] != null) w.setObject(buttons[i]);
return w;
}

private static int index(int resultCode) {
switch (resultCode) {
case B4XViewWrapper.XUI.DialogResponse_Positive: return 0;
case B4XViewWrapper.XUI.DialogResponse_Negative: return 1;
case B4XViewWrapper.XUI.DialogResponse_Cancel: return 2;
default: return -1;
}
}

private static final int[] RESULTS = {B4XViewWrapper.XUI.DialogResponse_Positive, B4XViewWrapper.XUI.DialogResponse_Negative, B4XViewWrapper.XUI.DialogResponse_Cancel};

static Color color(int argb) {
return Color.rgb((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, ((argb >>> 24) & 0xFF) / 255.0);
}

private static double prefW(Node n) {
if (n instanceof Region r) return r.getPrefWidth() > 0 ? r.getPrefWidth() : Math.max(r.getWidth(), r.prefWidth(-1));
return n.getLayoutBounds().getWidth();
}

private static double prefH(Node n) {
if (n instanceof Region r) return r.getPrefHeight() > 0 ? r.getPrefHeight() : Math.max(r.getHeight(), r.prefHeight(-1));
return n.getLayoutBounds().getHeight();
}

/** Builds the overlay over the parent: title bar, content, buttons (right to left: Cancel, Negative, Positive). */
private void show(ResumableSub_ShowCustom rsub) throws Exception {
if (overlay != null) _close(B4XViewWrapper.XUI.DialogResponse_Cancel);
Pane parentPane = (Pane) _mparent.getObject();
waiting = rsub;
content = rsub._content;
template = rsub._template;
if (content.getParent() instanceof Pane old) old.getChildren().remove(content);
box = new Pane();
titleLabel = new Label(_title == null ? "" : BA.ObjectToString(_title));
titleLabel.setAlignment(Pos.CENTER);
titleLabel.setPadding(new Insets(0, 5, 0, 5));
box.getChildren().addAll(titleLabel, content);
Object[] texts = {rsub._yes, rsub._no, rsub._cancel};
double right = prefW(content);
int shown = 0;
for (int i = 2; i >= 0; i--) {
String t = texts[i] == null ? "" : BA.ObjectToString(texts[i]);
Button b = new Button(t);
final int result = RESULTS[i];
b.setOnAction(e -> {
try {
_close(result);
} catch (Exception ex) {
ba.setLastException(ex);
Common.LogImpl("", "b4xdialog: " + ex, 0);
}
});
b.setVisible(!t.isEmpty());
b.setManaged(!t.isEmpty());
if (!t.isEmpty()) {
shown++;
b.setLayoutX(Math.max(0, right - shown * (BUTTON_WIDTH + GAP)));
}
b.setPrefWidth(BUTTON_WIDTH);
b.setMinWidth(Region.USE_PREF_SIZE);
buttons[i] = b;
box.getChildren().add(b);
}
buttons[0].setDefaultButton(buttons[0].isVisible());
buttons[2].setCancelButton(buttons[2].isVisible());
overlay = new Pane(box);
overlay.setManaged(false);
overlay.setBackground(new Background(new BackgroundFill(Color.rgb(0, 0, 0, 0.3), null, null)));
overlay.setPickOnBounds(true);
overlay.setOnMouseClicked(e -> e.consume());
parentSizeListener = (o, a, b) -> layoutBox();
parentPane.widthProperty().addListener(parentSizeListener);
parentPane.heightProperty().addListener(parentSizeListener);
parentPane.getChildren().add(overlay);
overlay.toFront();
applyStyle();
layoutBox();
if (template != null) template._show(this);
// callers set the style fields right after showing: take them over once their code has run
BA.runOnUi(() -> {
if (overlay != null && waiting == rsub) {
applyStyle();
layoutBox();
}
});
}

private void applyStyle() {
double r = Math.max(0, _bordercornersradius);
box.setBackground(new Background(new BackgroundFill(color(_backgroundcolor), new CornerRadii(r), null)));
box.setBorder(new Border(new BorderStroke(Color.gray(0.4), BorderStrokeStyle.SOLID, new CornerRadii(r), new BorderWidths(1))));
Color bg = color(_backgroundcolor);
titleLabel.setBackground(new Background(new BackgroundFill(bg.deriveColor(0, 1, 0.85, 1), new CornerRadii(r, r, 0, 0, false), null)));
titleLabel.setTextFill(color(_titlebartextcolor));
titleLabel.setStyle("-fx-font-weight: bold;");
titleLabel.setText(_title == null ? "" : BA.ObjectToString(_title));
for (Button b : buttons) {
Color c = color(_buttonscolor), t = color(_buttonstextcolor);
b.setStyle("-fx-background-color: " + css(c) + "; -fx-text-fill: " + css(t) + "; -fx-border-color: " + css(c.darker()) + "; -fx-background-radius: 3; -fx-border-radius: 3;");
}
}

private static String css(Color c) {
return String.format("rgba(%d,%d,%d,%.3f)", Math.round(c.getRed() * 255), Math.round(c.getGreen() * 255), Math.round(c.getBlue() * 255), c.getOpacity());
}

/** Sizes the overlay to the parent and places the box: centred, or at the top when _putattop. Button x and width stay as set. */
private void layoutBox() {
if (overlay == null) return;
Pane parentPane = (Pane) _mparent.getObject();
double pw = parentPane.getWidth() > 0 ? parentPane.getWidth() : parentPane.getPrefWidth();
double ph = parentPane.getHeight() > 0 ? parentPane.getHeight() : parentPane.getPrefHeight();
boolean hasTitle = !titleLabel.getText().isEmpty();
boolean hasButtons = false;
for (Button b : buttons) hasButtons |= b.isVisible();
double cw = prefW(content), ch = prefH(content);
double th = hasTitle ? TITLE_HEIGHT : 0, bh = hasButtons ? _buttonsheight + 2 * GAP : 0;
double w = cw, h = th + ch + bh;
titleLabel.setVisible(hasTitle);
titleLabel.setPrefSize(w, th);
titleLabel.resizeRelocate(0, 0, w, th);
content.relocate(0, th);
if (content instanceof Region r) r.resize(cw, ch);
for (Button b : buttons) {
b.setPrefHeight(_buttonsheight);
b.setLayoutY(th + ch + GAP);
}
box.setPrefSize(w, h);
box.resize(w, h);
overlay.resizeRelocate(0, 0, Math.max(pw, w), Math.max(ph, h));
box.relocate(Math.max(0, (pw - w) / 2), _putattop ? Math.min(GAP * 2, Math.max(0, ph - h)) : Math.max(0, (ph - h) / 2));
}

private void hide() {
Pane parentPane = (Pane) _mparent.getObject();
parentPane.getChildren().remove(overlay);
parentPane.widthProperty().removeListener(parentSizeListener);
parentPane.heightProperty().removeListener(parentSizeListener);
box.getChildren().remove(content);
buttons[0].setDefaultButton(false);
buttons[2].setCancelButton(false);
overlay = null;
waiting = null;
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
