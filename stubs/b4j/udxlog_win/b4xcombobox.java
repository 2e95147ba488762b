// Stand-in for the library custom view b4xcombobox, written from its callers: a JavaFX ComboBox of texts filling its layout pane, raising SelectedIndexChanged(index).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

/**
 * The event "&lt;eventname&gt;_SelectedIndexChanged"(index) is raised on the callback whenever the selected index changes,
 * by the user or by _setselectedindex. _setitems raises nothing: it keeps the selected text selected when the new items
 * hold it (else nothing is selected), so refilling a list and restoring its selection does not raise the event again.
 */
public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xcombobox", this);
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
private ComboBox<String> cmb;
/** True while _setitems replaces the items: no event then. */
private boolean quiet;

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
cmb = new ComboBox<>();
cmb.getSelectionModel().selectedIndexProperty().addListener((o, was, is) -> {
if (!quiet && was.intValue() != is.intValue()) raise(is.intValue());
});
return "";
}

/** Puts the combo box into the layout's pane, filling it. */
public String  _designercreateview(Object _base, LabelWrapper _lbl, Map _props){
Pane base = (Pane) _base;
_mbase.setObject(base);
cmb.setMaxWidth(Double.MAX_VALUE);
cmb.prefWidthProperty().bind(base.widthProperty());
cmb.prefHeightProperty().bind(base.heightProperty());
cmb.setVisibleRowCount(15);
base.getChildren().add(cmb);
return "";
}

private void raise(int index) {
if (callbackBa == null || _meventname.isEmpty()) return;
if (BA.isUiThread()) callbackBa.raiseEvent(this, _meventname + "_selectedindexchanged", index);
else callbackBa.raiseEventFromDifferentThread(this, _meventname + "_selectedindexchanged", index);
}

/** Replaces the items (as texts). */
public String  _setitems(List _items){
String sel = cmb.getSelectionModel().getSelectedItem();
ArrayList<String> l = new ArrayList<>();
for (int i = 0; i < _items.getSize(); i++) l.add(BA.ObjectToString(_items.Get(i)));
quiet = true;
try {
cmb.getSelectionModel().clearSelection();
cmb.getItems().setAll(l);
int i = sel == null ? -1 : l.indexOf(sel);
if (i >= 0) cmb.getSelectionModel().select(i);
} finally {
quiet = false;
}
return "";
}

public String  _getitem(int _index){
return cmb.getItems().get(_index);
}

public int  _getsize(){
return cmb.getItems().size();
}

public int  _indexof(String _value){
return cmb.getItems().indexOf(_value);
}

public int  _getselectedindex(){
return cmb.getSelectionModel().getSelectedIndex();
}

/** -1 clears the selection; an index past the items throws. */
public String  _setselectedindex(int _index){
if (_index < 0) cmb.getSelectionModel().clearSelection();
else if (_index >= cmb.getItems().size()) throw new IndexOutOfBoundsException("Index " + _index + " out of bounds for " + cmb.getItems().size() + " items");
else cmb.getSelectionModel().select(_index);
return "";
}

/** The selected text, "" when nothing is selected. */
public String  _getselecteditem(){
int i = cmb.getSelectionModel().getSelectedIndex();
return i < 0 || i >= cmb.getItems().size() ? "" : cmb.getItems().get(i);
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
