// Stand-in for the library class b4xlisttemplate, written from its callers: a list of options for b4xdialog, picking one item or ticking several.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.example.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;

public class b4xlisttemplate extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xlisttemplate", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public B4XViewWrapper _mbase = null;
public customlistview _customlistview1 = null;
/** The items offered (shown with their text). */
public List _options = null;
public boolean _allowmultiselection = false;
/** With multi-selection, OK needs at least this many ticked items. */
public int _multiselectionminimum = 0;
/** The item picked (single selection); "" when none. */
public String _selecteditem = "";
/** The items ticked (multi-selection), in the order of _options; preset it to tick items when the dialog opens. */
public List _selecteditems = null;
public b4xdialog _xdialog = null;

private static final double WIDTH = 320, ITEM_HEIGHT = 40, MAX_HEIGHT = 400;

public String  _class_globals() throws Exception{
_mbase = new B4XViewWrapper();
_customlistview1 = new customlistview();
_options = new List();
_allowmultiselection = false;
_multiselectionminimum = 0;
_selecteditem = "";
_selecteditems = new List();
_xdialog = null;
return "";
}

/** Creates the base pane with the list view inside it. */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
AnchorPane base = new AnchorPane();
base.setPrefSize(WIDTH, 300);
_mbase.setObject(base);
_options.Initialize();
_selecteditems.Initialize();
_customlistview1._initialize(ba, this, "CustomListView1");
LabelWrapper lbl = new LabelWrapper();
lbl.setObject(new Label());
Map props = new Map();
props.Initialize();
_customlistview1._designercreateview(base, lbl, props);
return "";
}

/** The panel b4xdialog shows: sized to the options. */
public B4XViewWrapper  _getpanel(b4xdialog _dialog) throws Exception{
int n = _options.IsInitialized() ? _options.getSize() : 0;
_mbase.setWidth(WIDTH);
_mbase.setHeight(Math.min(MAX_HEIGHT, Math.max(ITEM_HEIGHT * 2, n * (ITEM_HEIGHT + 1) + 4)));
return _mbase;
}

/** Fills the list (ticking the preset _selecteditems) once the dialog shows. */
public String  _show(b4xdialog _dialog) throws Exception{
_xdialog = _dialog;
_selecteditem = "";
if (!_selecteditems.IsInitialized()) _selecteditems.Initialize();
_customlistview1._clear();
int n = _options.IsInitialized() ? _options.getSize() : 0;
for (int i = 0; i < n; i++) {
Object value = _options.Get(i);
_customlistview1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), itemPanel(value)), value);
}
updateOk();
return "";
}

/** One row: the option's text, with a tick box when several may be chosen. */
private Pane itemPanel(Object value) {
Label d = _customlistview1._designerlabel.IsInitialized() ? _customlistview1._designerlabel.getObject() : new Label();
Label t = new Label(BA.ObjectToString(value));
t.setFont(d.getFont());
t.setAlignment(d.getAlignment());
t.setTextFill(b4xdialog.color(_customlistview1._defaulttextcolor));
Pane p = new Pane();
p.setBackground(new Background(new BackgroundFill(b4xdialog.color(_customlistview1._defaulttextbackgroundcolor), null, null)));
double left = 10;
if (_allowmultiselection) {
CheckBox cb = new CheckBox();
cb.setSelected(_selecteditems.IndexOf(value) >= 0);
// the row takes the click, so the box only shows the state
cb.setMouseTransparent(true);
cb.setFocusTraversable(false);
cb.layoutYProperty().bind(p.heightProperty().subtract(cb.heightProperty()).divide(2));
cb.setLayoutX(8);
p.getChildren().add(cb);
left = 36;
}
t.setPadding(new Insets(0, 5, 0, 0));
t.setLayoutX(left);
t.prefWidthProperty().bind(p.widthProperty().subtract(left));
t.prefHeightProperty().bind(p.heightProperty());
p.getChildren().add(t);
p.setPrefSize(WIDTH, ITEM_HEIGHT);
return p;
}

/** Multi-selection: ticks or unticks the item. Single selection: picks it and closes the dialog with Positive. */
public String  _customlistview1_itemclick(int _index, Object _value) throws Exception{
if (_allowmultiselection) {
boolean on = _selecteditems.IndexOf(_value) < 0;
java.util.List<Object> ticked = new java.util.ArrayList<>();
for (int i = 0; i < _options.getSize(); i++) {
Object o = _options.Get(i);
if (o == _value || o != null && o.equals(_value) ? on : _selecteditems.IndexOf(o) >= 0) ticked.add(o);
}
_selecteditems.Clear();
for (Object o : ticked) _selecteditems.Add(o);
Pane p = (Pane) _customlistview1._getpanel(_index).getObject();
if (p.getChildren().get(0) instanceof CheckBox cb) cb.setSelected(on);
updateOk();
} else {
_selecteditem = BA.ObjectToString(_value);
if (_xdialog != null) _xdialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
}
return "";
}

private void updateOk() throws Exception {
if (_xdialog == null) return;
B4XViewWrapper ok = _xdialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
if (ok.IsInitialized()) ok.setEnabled(!_allowmultiselection || _selecteditems.getSize() >= _multiselectionminimum);
}

/** Called by b4xdialog when it closes. */
public String  _dialogclosed(int _result) throws Exception{
if (_result != B4XViewWrapper.XUI.DialogResponse_Positive) _selecteditem = "";
_xdialog = null;
return "";
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "CUSTOMLISTVIEW1_ITEMCLICK"))
	return _customlistview1_itemclick((Integer) _args[0], _args[1]);
return BA.SubDelegator.SubNotFound;
}
}
