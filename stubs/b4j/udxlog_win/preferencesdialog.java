// Stand-in for the library class preferencesdialog, written from its callers: a form described by JSON, shown in a b4xdialog, that edits the values of a Map in place.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JSON: an object with an "Items" array (or the array alone). Each item: "type", "key", "title", and for Options an
 * "options" array of texts; "required": true refuses an empty value. Types: "Boolean" (check box, Boolean), "Text",
 * "Password", "Multiline Text" (String), "Number" (whole number, Integer or Long), "Decimal Number" (Double), "Options"
 * (the chosen text, String), "Separator" (a heading with its title, no key). Other types are edited as Text. Names of
 * the JSON fields are matched without regard to case. OK is disabled while a value is not valid.
 */
public class preferencesdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.preferencesdialog", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public b4xdialog _dialog = null;
public String _title = "";
public int _mwidth = 0;
public int _mheight = 0;

/** One item of the JSON form. */
private static final class Item {
String type = "text", key = "", title = "";
boolean required;
final ArrayList<String> options = new ArrayList<>();
Node editor;
}

private final ArrayList<Item> items = new ArrayList<>();

public String  _class_globals() throws Exception{
_dialog = new b4xdialog();
_title = "";
_mwidth = 0;
_mheight = 0;
return "";
}

public String  _initialize(BA _ba, B4XViewWrapper _parent, String _title1, int _width, int _height) throws Exception{
innerInitialize(_ba);
_dialog._initialize(ba, _parent);
_title = _title1;
_mwidth = _width;
_mheight = _height;
return "";
}

public String  _settitle(String _t) throws Exception{
_title = _t;
return "";
}

/** Removes all items. */
public String  _clear() throws Exception{
items.clear();
return "";
}

/** Adds the items of a JSON form description. */
public String  _loadfromjson(String _json) throws Exception{
String s = _json.trim();
JSONArray arr;
if (s.startsWith("[")) arr = new JSONArray(s);
else {
JSONObject o = new JSONObject(s);
String k = keyOf(o, "items");
arr = k == null ? new JSONArray() : o.getJSONArray(k);
}
for (int i = 0; i < arr.length(); i++) {
JSONObject o = arr.getJSONObject(i);
Item it = new Item();
it.type = str(o, "type", "Text").trim().toLowerCase();
it.key = str(o, "key", "");
it.title = str(o, "title", it.key);
it.required = o.optBoolean(keyOf(o, "required") == null ? "required" : keyOf(o, "required"), false);
String ok = keyOf(o, "options");
if (ok != null) {
JSONArray opts = o.getJSONArray(ok);
for (int j = 0; j < opts.length(); j++) it.options.add(String.valueOf(opts.get(j)));
}
items.add(it);
}
return "";
}

private static String keyOf(JSONObject o, String name) {
for (String k : o.keySet()) if (k.equalsIgnoreCase(name)) return k;
return null;
}

private static String str(JSONObject o, String name, String def) {
String k = keyOf(o, name);
return k == null || o.isNull(k) ? def : String.valueOf(o.get(k));
}

/** Shows the form filled from data; on OK (DialogResponse_Positive) the edited values are written back to data. Completes with the response. */
public Common.ResumableSubWrapper _showdialog(Map _data, Object _yes, Object _cancel) throws Exception{
ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this, _data, _yes, _cancel);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static class ResumableSub_ShowDialog extends BA.ResumableSub {
public ResumableSub_ShowDialog(b4j.udxlog_win.preferencesdialog parent, Map _data, Object _yes, Object _cancel) {
this.parent = parent;
this._data = _data;
this._yes = _yes;
this._cancel = _cancel;
}
b4j.udxlog_win.preferencesdialog parent;
Map _data;
Object _yes;
Object _cancel;
Common.ResumableSubWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                parent._dialog._title = parent._title;
                _rs = parent._dialog._showcustom(parent.buildForm(_data), _yes, "", _cancel);
                parent.validate();
                Common.WaitFor("complete", ba, this, _rs);
                return;
            case 1:
                this.state = -1;
                _result = (Integer) result[0];
                if (_result == B4XViewWrapper.XUI.DialogResponse_Positive)
                    parent.writeBack(_data);
                Common.ReturnFromResumableSub(this, (Object) (_result));
                return;
        }
    }
}
}

private static final double ROW = 34, SEPARATOR_ROW = 40;

/** A grid of title and editor per item, in a scroll pane of the dialog's width and at most its height. */
private B4XViewWrapper buildForm(Map data) {
GridPane grid = new GridPane();
grid.setHgap(10);
grid.setVgap(6);
grid.setPadding(new Insets(10));
ColumnConstraints c0 = new ColumnConstraints();
c0.setPercentWidth(45);
ColumnConstraints c1 = new ColumnConstraints();
c1.setPercentWidth(55);
c1.setHgrow(Priority.ALWAYS);
grid.getColumnConstraints().addAll(c0, c1);
double needed = 20;
int row = 0;
for (Item it : items) {
Object v = data.IsInitialized() && data.ContainsKey(it.key) ? data.Get(it.key) : null;
if (it.type.equals("separator")) {
Label l = new Label(it.title);
l.setStyle("-fx-font-weight: bold;");
VBox b = new VBox(2, new Separator(), l);
grid.add(b, 0, row++, 2, 1);
needed += SEPARATOR_ROW;
continue;
}
Label l = new Label(it.title + (it.required ? " *" : ""));
l.setWrapText(true);
GridPane.setValignment(l, VPos.CENTER);
Node ed;
switch (it.type) {
case "boolean" -> {
CheckBox cb = new CheckBox();
cb.setSelected(v instanceof Number n ? n.doubleValue() != 0 : v != null && BA.ObjectToBoolean(v));
ed = cb;
}
case "options" -> {
ComboBox<String> cmb = new ComboBox<>();
cmb.getItems().addAll(it.options);
String s = v == null ? "" : BA.ObjectToString(v);
if (!s.isEmpty() && !cmb.getItems().contains(s)) cmb.getItems().add(s);
if (!s.isEmpty()) cmb.getSelectionModel().select(s);
cmb.setMaxWidth(Double.MAX_VALUE);
cmb.valueProperty().addListener((o, a, b) -> validate());
ed = cmb;
}
case "multiline text" -> {
TextArea ta = new TextArea(v == null ? "" : BA.ObjectToString(v));
ta.setPrefRowCount(3);
ta.textProperty().addListener((o, a, b) -> validate());
ed = ta;
needed += 50;
}
default -> {
TextField tf = it.type.equals("password") ? new PasswordField() : new TextField();
tf.setText(v == null ? "" : v instanceof Number n ? BA.NumberToString(n.doubleValue()) : BA.ObjectToString(v));
tf.textProperty().addListener((o, a, b) -> validate());
ed = tf;
}
}
it.editor = ed;
grid.add(l, 0, row);
grid.add(ed, 1, row++);
needed += ROW + 6;
}
ScrollPane sp = new ScrollPane(grid);
sp.setFitToWidth(true);
sp.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
AnchorPane p = new AnchorPane(sp);
AnchorPane.setLeftAnchor(sp, 0.0);
AnchorPane.setRightAnchor(sp, 0.0);
AnchorPane.setTopAnchor(sp, 0.0);
AnchorPane.setBottomAnchor(sp, 0.0);
double max = Math.max(100, _mheight - 30 - (_dialog._buttonsheight + 10));
p.setPrefSize(_mwidth, Math.min(max, needed));
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
}

/** The text of an item's editor, or null when it is no text editor. */
private static String text(Item it) {
if (it.editor instanceof TextInputControl t) return t.getText().trim();
if (it.editor instanceof ComboBox<?> c) return c.getValue() == null ? "" : String.valueOf(c.getValue());
return null;
}

private static boolean valid(Item it) {
String s = text(it);
if (s == null) return true;
if (s.isEmpty()) return !it.required;
try {
if (it.type.equals("number")) Long.parseLong(s);
else if (it.type.equals("decimal number")) Double.parseDouble(s.replace(',', '.'));
} catch (NumberFormatException e) {
return false;
}
return true;
}

/** Marks invalid editors and enables OK only when every value is valid. */
private void validate() {
boolean all = true;
for (Item it : items) {
if (it.editor == null) continue;
boolean ok = valid(it);
all &= ok;
if (it.editor instanceof Control c) c.setStyle(ok ? "" : "-fx-border-color: red;");
}
try {
B4XViewWrapper b = _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
if (b.IsInitialized()) b.setEnabled(all);
} catch (Exception e) {
ba.setLastException(e);
}
}

private void writeBack(Map data) {
if (!data.IsInitialized()) data.Initialize();
for (Item it : items) {
if (it.editor == null || it.key.isEmpty()) continue;
Object v;
if (it.editor instanceof CheckBox cb) v = cb.isSelected();
else {
String s = text(it);
if (it.type.equals("number")) {
if (s.isEmpty()) v = 0;
else {
long n = Long.parseLong(s);
v = n == (int) n ? (Object) (int) n : (Object) n;
}
} else if (it.type.equals("decimal number")) v = s.isEmpty() ? 0d : Double.parseDouble(s.replace(',', '.'));
else v = it.editor instanceof TextInputControl t ? t.getText() : s;
}
data.Put(it.key, v);
}
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
