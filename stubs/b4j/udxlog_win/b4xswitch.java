// Stand-in for the library custom view b4xswitch, written from its callers: an on/off switch (track and knob) in its layout pane; a click by the user raises ValueChanged(value).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

/** _setvalue changes the switch without an event (the callers apply the new state themselves); only a user click raises "&lt;ev&gt;_ValueChanged". */
public class b4xswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xswitch", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public B4XViewWrapper _mbase = null;
public Object _mcallback = null;
public String _meventname = "";
private BA callbackBa;
private boolean value;
private Rectangle track;
private Circle knob;

public String  _class_globals(){
_mbase = new B4XViewWrapper();
_mcallback = null;
_meventname = "";
return "";
}

public String  _initialize(BA _ba, Object _callback, String _eventname){
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname == null ? "" : _eventname.toLowerCase();
callbackBa = BA.of(_callback);
if (callbackBa == null) callbackBa = _ba;
return "";
}

/** Draws the switch in the layout's pane; "Value" in the properties sets the start state. */
public String  _designercreateview(Object _base, LabelWrapper _lbl, Map _props){
Pane base = (Pane) _base;
_mbase.setObject(base);
if (_props != null && _props.IsInitialized() && _props.ContainsKey("Value")) value = BA.ObjectToBoolean(_props.Get("Value"));
track = new Rectangle();
knob = new Circle();
knob.setFill(Color.WHITE);
knob.setStroke(Color.gray(0.55));
base.getChildren().addAll(track, knob);
base.widthProperty().addListener((o, a, b) -> draw());
base.heightProperty().addListener((o, a, b) -> draw());
base.setOnMouseClicked(e -> {
if (base.isDisabled()) return;
value = !value;
draw();
if (callbackBa != null && !_meventname.isEmpty()) callbackBa.raiseEvent(this, _meventname + "_valuechanged", value);
});
draw();
return "";
}

/** Track 2:1 at the left of the pane, vertically centred; the knob sits right when on. */
private void draw() {
if (track == null) return;
Pane base = (Pane) _mbase.getObject();
double w = base.getWidth() > 0 ? base.getWidth() : base.getPrefWidth(), h = base.getHeight() > 0 ? base.getHeight() : base.getPrefHeight();
if (w <= 0) w = 50;
if (h <= 0) h = 25;
double th = Math.min(h, w / 2), tw = th * 2, y = (h - th) / 2;
track.setX(0);
track.setY(y);
track.setWidth(tw);
track.setHeight(th);
track.setArcWidth(th);
track.setArcHeight(th);
track.setFill(value ? Color.web("#2E8B57") : Color.gray(0.75));
knob.setRadius(th / 2 - 2);
knob.setCenterY(y + th / 2);
knob.setCenterX(value ? tw - th / 2 : th / 2);
}

public String  _setvalue(boolean _b){
value = _b;
draw();
return "";
}

public boolean  _getvalue(){
return value;
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
