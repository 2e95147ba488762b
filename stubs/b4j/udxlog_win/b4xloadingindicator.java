// Stand-in for the library custom view b4xloadingindicator, written from its callers: a circle of dots lit one after the other while the view is on screen.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.util.Duration;

public class b4xloadingindicator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xloadingindicator", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public B4XViewWrapper _mbase = null;
private static final int DOTS = 8;
private final Circle[] dots = new Circle[DOTS];
private Timeline timeline;
private int step;

public String  _class_globals(){
_mbase = new B4XViewWrapper();
return "";
}

/**
 * Callback and event name are ignored in this stub, whereas the library's view, like other XUI
 * Views custom views, stores them in its own fields.
 */
public String  _initialize(BA _ba, Object _callback, String _eventname){
innerInitialize(_ba);
return "";
}

/** Draws the dots in the layout's pane ("IndicatorColor" in the properties sets their colour); they turn while the pane is in a scene. */
public String  _designercreateview(Object _base, LabelWrapper _lbl, Map _props){
Pane base = (Pane) _base;
_mbase.setObject(base);
Color c = Color.web("#1E88E5");
if (_props != null && _props.IsInitialized() && _props.Get("IndicatorColor") instanceof Number n) c = b4xdialog.color(n.intValue());
for (int i = 0; i < DOTS; i++) {
dots[i] = new Circle();
dots[i].setFill(c);
base.getChildren().add(dots[i]);
}
base.widthProperty().addListener((o, a, b) -> place());
base.heightProperty().addListener((o, a, b) -> place());
place();
timeline = new Timeline(new KeyFrame(Duration.millis(100), e -> turn()));
timeline.setCycleCount(Animation.INDEFINITE);
base.sceneProperty().addListener((o, was, is) -> {
if (is != null) timeline.play();
else timeline.stop();
});
if (base.getScene() != null) timeline.play();
return "";
}

private void place() {
Pane base = (Pane) _mbase.getObject();
double w = base.getWidth() > 0 ? base.getWidth() : base.getPrefWidth(), h = base.getHeight() > 0 ? base.getHeight() : base.getPrefHeight();
if (w <= 0) w = 50;
if (h <= 0) h = 50;
double d = Math.min(w, h), r = d / 2 - d / 10, dr = d / 12;
for (int i = 0; i < DOTS; i++) {
double a = 2 * Math.PI * i / DOTS;
dots[i].setCenterX(w / 2 + r * Math.sin(a));
dots[i].setCenterY(h / 2 - r * Math.cos(a));
dots[i].setRadius(dr);
}
turn();
}

/** The lit dot moves one place clockwise; the ones behind it fade. */
private void turn() {
step = (step + 1) % DOTS;
for (int i = 0; i < DOTS; i++) dots[i].setOpacity(0.2 + 0.8 * Math.pow(0.7, (step - i + DOTS) % DOTS));
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
