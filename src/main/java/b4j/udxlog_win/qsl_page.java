package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "QSL Page": QSL management on the columns QSL_SND, QSL_SND_Date and QSL_RCV of the current
 * log. The main page shows it and calls _btn_qsl_snd_mnu_click, which lists the QSOs; the checked
 * ones get the QSL state chosen in spn_QSL_SND (the values of the main page's spn_QSL_S) or are
 * marked as received.
 */
public class qsl_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // As in the other pages, the static sub table is filled once and shared by every instance.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.qsl_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", qsl_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public ComboBoxWrapper _spn_qsl_snd = null;
public LabelWrapper _lbl_anzahl = null;
public ListViewWrapper _lv_qsl = null;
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
_spn_qsl_snd = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_anzahl = new anywheresoftware.b4j.objects.LabelWrapper();
_lv_qsl = new anywheresoftware.b4j.objects.ListViewWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("QSL",ba);
_b4xpages._settitle(this,"QSL");
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
/**
 * Lists every QSO of the current log as a check box (Tag = id) with its QSL state, send date and
 * receipt; the label counts the QSOs whose QSL is not sent yet. The states are taken from the main
 * page's spn_QSL_S the first time (it is filled after this page is created).
 */
public String  _btn_qsl_snd_mnu_click() throws Exception{
SQL _sql_qsl = null;
List _tbl = null;
String[] _row = null;
CheckboxWrapper _chk = null;
int _offen = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4123273217","QSL Page: btn_QSL_SND_mnu",0);
// The list is empty only on the first call, so the states are copied once.
if (_spn_qsl_snd.getItems().getSize()==0) { 
_spn_qsl_snd.getItems().AddAll(_b4xpages._mainpage()._spn_qsl_s.getItems());
// If the copied list lacks that entry, IndexOf gives -1, nothing is selected and the set button
// does nothing.
_spn_qsl_snd.setSelectedIndex(_spn_qsl_snd.getItems().IndexOf((Object)("Y ; Gesendet")));
 };
// Cleared first, so a missing log file leaves an empty list.
_lv_qsl.getItems().Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file)==anywheresoftware.b4a.keywords.Common.False) { 
_lbl_anzahl.setText(_main._loc._localize("txt_keinLogFile"));
return "";
 };
_sql_qsl = new anywheresoftware.b4j.objects.SQL();
// Create is false, so the file is never created here; its existence was checked above.
_sql_qsl.InitializeSQLite(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file,anywheresoftware.b4a.keywords.Common.False);
_tbl = new anywheresoftware.b4a.objects.collections.List();
// Limit 0 reads all rows. Columns by index: 0 id, 1 Datum, 2 Zeit, 3 Call, 4 Band, 5 Mode, 6
// QSL_SND, 7 QSL_SND_Date, 8 QSL_RCV.
_tbl = _dbutils._executememorytable(_sql_qsl,"SELECT id, Datum, Zeit, Call, Band, Mode, QSL_SND, QSL_SND_Date, QSL_RCV FROM log ORDER BY Datum, Zeit",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
_sql_qsl.Close();
for (int _i = 0; _i <= _tbl.getSize() - 1; _i++) {
_row = (String[])(_tbl.Get(_i));
_chk = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk.setObject(new javafx.scene.control.CheckBox());
// The id in Tag is what _setchecked passes to the update.
_chk.setTag((Object)(_row[(int) (0)]));
// A send date is shown only when it has 8 characters; "erhalten" appears whenever QSL_RCV is not
// empty.
_chk.setText(_servicemodul._datumformatieren(_row[(int) (1)])+"  "+_row[(int) (2)]+"  "+_row[(int) (3)]+"  "+_row[(int) (4)]+"  "+_row[(int) (5)]+"  QSL: "+_row[(int) (6)]+(_row[(int) (7)].length()==8 ? " ("+_servicemodul._datumformatieren(_row[(int) (7)])+")" : "")+(_row[(int) (8)].equals("") ? "" : "  erhalten"));
_lv_qsl.getItems().Add(_chk.getObject());
// Every state except "Y" and "Y_C", including an empty one, counts as not sent.
if (_row[(int) (6)].equals("Y")==false && _row[(int) (6)].equals("Y_C")==false) { 
_offen = (int) (_offen+1);
 };
}
_lbl_anzahl.setText(BA.NumberToString(_tbl.getSize())+" QSOs, davon "+BA.NumberToString(_offen)+" ohne gesendete QSL");
return "";
}
/**
 * Writes the state chosen in spn_QSL_SND (the part before ";") to QSL_SND of the checked QSOs; a
 * sent QSL ("Y" or "Y_C") gets today's date as yyyyMMdd in QSL_SND_Date, any other state an empty
 * date, as saveQSO does. Then lists the QSOs again.
 */
public String  _btn_qsl_snd_set_click() throws Exception{
String _qsl = "";
String _datum = "";
if (_spn_qsl_snd.getSelectedIndex()<0) { 
return "";
 };
// The appended " ;" gives an element even when the item has no ";": "N" becomes "N ;", which
// yields "N"; "Y ; Gesendet" yields "Y".
_qsl = anywheresoftware.b4a.keywords.Common.Regex.Split(";",BA.ObjectToString(_spn_qsl_snd.getItems().Get(_spn_qsl_snd.getSelectedIndex()))+" ;")[(int) (0)].trim();
if (_qsl.equals("Y") || _qsl.equals("Y_C")) { 
// Year, then month and day padded to two digits: month 3 and day 7 give "yyyy0307".
_datum = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
// For any state other than a sent one, _datum stays empty, so an old send date is cleared.
_setchecked("UPDATE log SET QSL_SND = ?, QSL_SND_Date = ? WHERE id = ?",new Object[]{(Object)(_qsl),(Object)(_datum)});
return "";
}
/** Marks the checked QSOs as received (QSL_RCV = "Y") and lists the QSOs again. */
public String  _btn_qsl_rcv_click() throws Exception{
// Only QSL_RCV changes; QSL_SND and its date are kept.
_setchecked("UPDATE log SET QSL_RCV = ? WHERE id = ?",new Object[]{(Object)("Y")});
return "";
}
/** Runs the update for the id of each checked QSO (the id is the last parameter), then reloads the list. */
public String  _setchecked(String _query,Object[] _werte) throws Exception{
SQL _sql_qsl = null;
CheckboxWrapper _chk = null;
List _args = null;
int _anz = 0;
// With no log file nothing is changed and the list is not reloaded.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file)==anywheresoftware.b4a.keywords.Common.False) { 
return "";
 };
_sql_qsl = new anywheresoftware.b4j.objects.SQL();
_sql_qsl.InitializeSQLite(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file,anywheresoftware.b4a.keywords.Common.False);
for (int _i = 0; _i <= _lv_qsl.getItems().getSize() - 1; _i++) {
// The list items are bare CheckBox nodes; wrapping them gives access to Checked and Tag.
_chk = (CheckboxWrapper) AbsObjectWrapper.ConvertToWrapper(new CheckboxWrapper(), (javafx.scene.control.CheckBox)(_lv_qsl.getItems().Get(_i)));
if (_chk.getChecked()) { 
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// A new list for each row keeps the id as the last parameter, after the values of _werte in their
// order.
_args.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_werte));
_args.Add(_chk.getTag());
// Each row is a separate statement, so an error midway leaves the rows already updated changed.
_sql_qsl.ExecNonQuery2(_query,_args);
_anz = (int) (_anz+1);
 };
}
_sql_qsl.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("4123273220","QSL Page: "+BA.NumberToString(_anz)+" QSOs geändert",0);
// Reloading shows the new states and clears every check.
_btn_qsl_snd_mnu_click();
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
