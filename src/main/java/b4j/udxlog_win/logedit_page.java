/*
 * Edits one log entry. _edit_qso copies a row array into the text fields and the two combo boxes,
 * and keeps the row id in _varid. The save handler checks the date and call, then writes every
 * field back by that id through the log view's open connection. It records the id in ChangedIDs,
 * refreshes the view's table and closes the page. The page manager must have created the page
 * through callSub first, because loading the layout binds the field wrappers that _edit_qso fills.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "LogEdit Page": editing of a log entry. The main page fills the band (_spinner1_e) and
 * mode (_spinner2_e) lists at start, after the page is created (layout "LogEdit"). The log view
 * hands one row of table log to _edit_qso; Speichern writes it back to the log file that the view
 * shows (main._page_logview._sql_lv) and notes its id in ChangedIDs, which the LAN sync reads.
 */
public class logedit_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection on the first initialization
     * only, then reused.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is still null only on the first _initialize of this instance.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logedit_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // Both branches run _class_globals, so the field objects exist before any page event uses
        // them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", logedit_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public ComboBoxWrapper _spinner1_e = null;
public ComboBoxWrapper _spinner2_e = null;
public JFX _fx = null;
public TextFieldWrapper _lbl_datum_e = null;
public TextFieldWrapper _lbl_zeit_e = null;
public TextFieldWrapper _lbl_call_e = null;
public TextFieldWrapper _lbl_send_e = null;
public TextFieldWrapper _lbl_recive_e = null;
public TextFieldWrapper _lbl_vomberg_e = null;
public TextFieldWrapper _lbl_zumberg_e = null;
public TextFieldWrapper _lbl_kommentar_e = null;
public TextFieldWrapper _lbl_gma_upload_e = null;
public TextFieldWrapper _lbl_qsl_snd_e = null;
public TextFieldWrapper _lbl_qsl_snd_date_e = null;
public TextFieldWrapper _lbl_qsl_rcv_e = null;
/**
 * Id of the row on screen. _edit_qso sets it, and the save uses it both in the WHERE clause and
 * for ChangedIDs. It stays empty until a row has been shown.
 */
public String _varid = "";
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public dbutils _dbutils = null;
public service_zusatz_info _service_zusatz_info = null;
public comaputilities _comaputilities = null;
public dxcc_modul _dxcc_modul = null;
public eqsl_upload _eqsl_upload = null;
public get_gma_refs _get_gma_refs = null;
public gpx_modul _gpx_modul = null;
public gpx_service _gpx_service = null;
public karte _karte = null;
public loc_service _loc_service = null;
public logcheck _logcheck = null;
public merge_service _merge_service = null;
public setup _setup = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_spinner1_e = new anywheresoftware.b4j.objects.ComboBoxWrapper();
// Each combo wrapper gets a real ComboBox at once, so its item list has an object behind it from
// the start.
_spinner1_e.setObject(new javafx.scene.control.ComboBox<Object>());
_spinner2_e = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_spinner2_e.setObject(new javafx.scene.control.ComboBox<Object>());
_fx = new anywheresoftware.b4j.objects.JFX();
_varid = "";
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("LogEdit",ba);
_b4xpages._settitle(this,"Log bearbeiten");
Form _form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// The window is only ever enlarged, to at least 540 by 600; a larger saved size is kept.
if (_form.getWindowWidth()<540) { 
_form.setWindowWidth(540);};
if (_form.getWindowHeight()<600) { 
_form.setWindowHeight(600);};
return "";
}
/** Shows one row of table log (columns as the log view reads them: id, Datum, ... QSL_RCV). */
public String  _edit_qso(String[] _row) throws Exception{
// Index 0 of the row is the id; indexes 1 to 14 follow the column order of the UPDATE in the save.
anywheresoftware.b4a.keywords.Common.LogImpl("4124780545","Edit QSO: "+_row[0],0);
_varid = _row[0];
// An 8-character value, the stored yyyyMMdd form, is shown formatted by _datumformatieren; any
// other length is shown as stored.
if (_row[1] != null && _row[1].length()==8) { 
_lbl_datum_e.setText(_servicemodul._datumformatieren(_row[1]));
 }else {
_lbl_datum_e.setText(BA.ObjectToString(_row[1]));
 };
// _txt turns null columns into "", so no field is ever given null.
_lbl_zeit_e.setText(_txt(_row[2]));
_lbl_call_e.setText(_txt(_row[3]));
_lbl_send_e.setText(_txt(_row[4]));
_lbl_recive_e.setText(_txt(_row[5]));
// Band and mode go through _setspinner, so the stored value is selected even when the list filled
// by the main page lacks it.
_setspinner(_spinner1_e,_txt(_row[6]));
_setspinner(_spinner2_e,_txt(_row[7]));
_lbl_vomberg_e.setText(_txt(_row[8]));
_lbl_zumberg_e.setText(_txt(_row[9]));
_lbl_kommentar_e.setText(_txt(_row[10]));
_lbl_gma_upload_e.setText(_txt(_row[11]));
_lbl_qsl_snd_e.setText(_txt(_row[12]));
_lbl_qsl_snd_date_e.setText(_txt(_row[13]));
_lbl_qsl_rcv_e.setText(_txt(_row[14]));
return "";
}
private static String _txt(String _s) {
return _s == null ? "" : _s;
}
/** Selects the value in the list; a value the list lacks (e.g. a QRG) is added to it. */
private void _setspinner(ComboBoxWrapper _spn,String _value) throws Exception{
// If the value is missing it is appended first. For example, with items [a, b] and value c, c
// becomes index 2 and is selected. A value already present is never added twice.
if (_spn.getItems().IndexOf((Object)(_value))<0) { 
_spn.getItems().Add((Object)(_value));};
_spn.setSelectedIndex(_spn.getItems().IndexOf((Object)(_value)));
}
private static String _spinnertext(ComboBoxWrapper _spn) {
// With nothing selected, "" is what gets stored for band or mode.
return _spn.getSelectedIndex()<0 ? "" : BA.ObjectToString(_spn.getItems().Get(_spn.getSelectedIndex()));
}
public String  _btn_save_e_click() throws Exception{
// The separator is prefixed with a backslash so that a separator like "." splits literally. The
// text should give three parts; _vardatumposy, _vardatumposm and _vardatumposd say which part is
// year, month and day.
String[] _arr = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum_e.getText().trim());
String _datum = "";
// Any other part count leaves _datum empty, which then fails the 8-digit test.
if (_arr.length==3) { 
_datum = _arr[_starter._vardatumposy]+_arr[_starter._vardatumposm]+_arr[_starter._vardatumposd];};
// Nothing is written unless the rebuilt date has exactly 8 digits, _testdate accepts the typed
// text and the call is not blank.
if (!_datum.matches("[0-9]{8}") || !_servicemodul._testdate(_lbl_datum_e.getText().trim()) || _lbl_call_e.getText().trim().equals("")) { 
_xui.MsgboxAsync(ba,"Datum oder Call fehlt oder ist falsch.","Log bearbeiten");
return "";
 };
SQL _sql = _main._page_logview._sql_lv;
// The call is upper-cased and the comment is kept untrimmed; all other text is trimmed. If no row
// has this id, the UPDATE changes nothing, yet the id is still recorded below.
_sql.ExecNonQuery2("UPDATE log SET Datum = ?, Zeit = ?, Call = ?, Send = ?, Recive = ?, Band = ?, Mode = ?, vomBerg = ?, zumBerg = ?, Kommentar = ?, GMA_Upload = ?, QSL_SND = ?, QSL_SND_Date = ?, QSL_RCV = ? WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_datum,_lbl_zeit_e.getText().trim(),_lbl_call_e.getText().trim().toUpperCase(),_lbl_send_e.getText().trim(),_lbl_recive_e.getText().trim(),_spinnertext(_spinner1_e),_spinnertext(_spinner2_e),_lbl_vomberg_e.getText().trim(),_lbl_zumberg_e.getText().trim(),_lbl_kommentar_e.getText(),_lbl_gma_upload_e.getText().trim(),_lbl_qsl_snd_e.getText().trim(),_lbl_qsl_snd_date_e.getText().trim(),_lbl_qsl_rcv_e.getText().trim(),_varid}));
// the LAN sync sends the rows whose ids are in ChangedIDs
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ChangedIDs (ChangedID INTEGER PRIMARY KEY)");
// OR IGNORE keeps a single entry per id when the same row is saved more than once.
_sql.ExecNonQuery2("INSERT OR IGNORE INTO ChangedIDs (ChangedID) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_varid}));
// The table is rebuilt before closing so the log view shows the edited values.
_main._page_logview._generate_tbl();
_b4xpages._closepage(this);
return "";
}
/**
 * Closes without writing; the fields keep their values until the next _edit_qso.
 */
public String  _btn_cancel_e_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
