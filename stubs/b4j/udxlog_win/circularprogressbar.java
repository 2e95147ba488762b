// Stand-in for the library custom view circularprogressbar, written from its callers: a ring that fills clockwise with the value (0 to 100) and shows it as a number in its middle.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Circle;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/**
 * Builds the grey ring, blue arc and percent label once in _designercreateview and redraws them on
 * each resize or _setvalue; colours and stroke width are fixed because _props is ignored, whereas
 * XUI Views' CircularProgressBar takes them from the designer.
 */
public class circularprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.circularprogressbar", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public B4XViewWrapper _mbase = null;
private float value;
private Circle ring;
private Arc arc;
private Label text;

public String  _class_globals(){
_mbase = new B4XViewWrapper();
return "";
}

public String  _initialize(BA _ba, Object _callback, String _eventname){
innerInitialize(_ba);
return "";
}

public String  _designercreateview(Object _base, LabelWrapper _lbl, Map _props){
Pane base = (Pane) _base;
_mbase.setObject(base);
ring = new Circle();
ring.setFill(null);
ring.setStroke(Color.gray(0.85));
arc = new Arc();
arc.setType(ArcType.OPEN);
arc.setFill(null);
arc.setStroke(Color.web("#1E88E5"));
arc.setStrokeLineCap(StrokeLineCap.BUTT);
arc.setStartAngle(90);
text = new Label();
text.setAlignment(Pos.CENTER);
base.getChildren().addAll(ring, arc, text);
base.widthProperty().addListener((o, a, b) -> draw());
base.heightProperty().addListener((o, a, b) -> draw());
draw();
return "";
}

private void draw() {
if (ring == null) return;
Pane base = (Pane) _mbase.getObject();
double w = base.getWidth() > 0 ? base.getWidth() : base.getPrefWidth(), h = base.getHeight() > 0 ? base.getHeight() : base.getPrefHeight();
if (w <= 0) w = 100;
if (h <= 0) h = 100;
double d = Math.min(w, h), stroke = Math.max(3, d / 10), r = (d - stroke) / 2, cx = w / 2, cy = h / 2;
for (javafx.scene.shape.Shape s : new javafx.scene.shape.Shape[] {ring, arc}) s.setStrokeWidth(stroke);
ring.setCenterX(cx);
ring.setCenterY(cy);
ring.setRadius(r);
arc.setCenterX(cx);
arc.setCenterY(cy);
arc.setRadiusX(r);
arc.setRadiusY(r);
float v = Math.max(0, Math.min(100, value));
arc.setLength(-360 * v / 100);
text.setText(Math.round(v) + "%");
text.setFont(Font.font(null, FontWeight.BOLD, Math.max(9, d / 5)));
text.resizeRelocate(0, 0, w, h);
}

/** Sets the value, 0 to 100 (outside values are shown as 0 or 100). Before the layout created the view it is only kept. */
public String  _setvalue(float _v){
// The new value shows at once, whereas XUI Views animates the change.
value = _v;
if (ring != null) {
if (BA.isUiThread()) draw();
else BA.runOnUi(this::draw);
}
return "";
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
