package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TableViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "Logview Page": the log table. It shows the current log (_varlogtoload_*), another chosen
 * file, or in duplicate mode the file of the log check (_alter*), with or without the filter
 * starter._varfilter, and keeps the open database in _sql_lv for the filter page. The rows are
 * read into _tabelle and shown in the table tbl_Log (layout "LogView"); the chosen row is edited
 * on the LogEdit page.
 */
public class tablogview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded on the first instance only, and every later
     * instance reuses it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode the globals are set by calling _class_globals through reflection,
        // otherwise through the raised class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tablogview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public String _varlogtoload_pfad = "";
public String _varlogtoload_file = "";
public String _vartoopenphat = "";
public String _vartoopenfile = "";
public boolean _alterlogfile = false;
public String _alterphat = "";
public String _alterfile = "";
public String _varsort = "";
public boolean _dupsmodus = false;
public boolean _spaltengesetzt = false;
public SQL _sql_lv = null;
public b4xswitch _switch_filter = null;
public List _tabelle = null;
public TableViewWrapper _tbl_log = null;
public JFX _fx = null;
public LabelWrapper _lbl_anzahl = null;
public ButtonWrapper _btn_dups_weiter = null;
public ButtonWrapper _btn_dups_abbruch = null;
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
_varlogtoload_pfad = "";
_varlogtoload_file = "";
_vartoopenphat = "";
_vartoopenfile = "";
_alterlogfile = false;
_alterphat = "";
_alterfile = "";
// Ascending date and time. Generate_Tbl overwrites it unless the duplicate mode is on.
_varsort = "Datum, Zeit";
_dupsmodus = false;
_spaltengesetzt = false;
_sql_lv = new anywheresoftware.b4j.objects.SQL();
_switch_filter = new b4j.udxlog_win.b4xswitch();
_tabelle = new anywheresoftware.b4a.objects.collections.List();
// Initialized here so that getSize and Get work before the first read.
_tabelle.Initialize();
_tbl_log = new anywheresoftware.b4j.objects.TableViewWrapper();
_fx = new anywheresoftware.b4j.objects.JFX();
_lbl_anzahl = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_dups_weiter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_dups_abbruch = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("LogView",ba);
_b4xpages._settitle(this,"Logview");
Form _form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// A mode chosen before the page exists takes effect here, when the buttons are first created.
_btn_dups_weiter.setVisible(_dupsmodus);
_btn_dups_abbruch.setVisible(_dupsmodus);
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
/** Opens _sql_lv on the file _vartoopenphat/_vartoopenfile (closing a file open before). */
public String  _sql_open() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4123535361","Logview SQL_Open: "+anywheresoftware.b4a.keywords.Common.File.Combine(_vartoopenphat,_vartoopenfile),0);
// Closed first, so only one file is ever held open in _sql_lv.
if (_sql_lv.IsInitialized()) { 
_sql_lv.Close();
 };
// With False a missing file is not created. The failure reaches the catch in Generate_Tbl, which
// shows an empty table.
_sql_lv.InitializeSQLite(_vartoopenphat,_vartoopenfile,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/** Normal log view: the current log (_varlogtoload_pfad/_varlogtoload_file), no duplicate check. */
public String  _settologview() throws Exception{
_dupsmodus = anywheresoftware.b4a.keywords.Common.False;
// Only flags change and nothing is read. The next Generate_Tbl goes back to _varlogtoload_*.
_alterlogfile = anywheresoftware.b4a.keywords.Common.False;
_showdupsbuttons();
return "";
}
/** Duplicate view of the log check: it sets the file (_alter*) and the filter and goes on with Dups_Weiter. */
public String  _settodups() throws Exception{
// _alterlogfile is left as it is, so the file chosen by the log check stays in use.
_dupsmodus = anywheresoftware.b4a.keywords.Common.True;
_showdupsbuttons();
return "";
}
private void _showdupsbuttons() throws Exception{
// The buttons exist only after B4XPage_Created has loaded the layout. Before that only _dupsmodus
// is kept, and B4XPage_Created applies it.
if (_btn_dups_weiter.IsInitialized()) { 
_btn_dups_weiter.setVisible(_dupsmodus);
_btn_dups_abbruch.setVisible(_dupsmodus);
 };
}
/** Shows another log file (full path) instead of the current log. */
public String  _sel_other_logfile(String _pfaddatei) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4123600897","Sel_Other_Logfile: "+_pfaddatei,0);
_alterlogfile = anywheresoftware.b4a.keywords.Common.True;
// Split because _sql_open takes a folder and a file name separately.
_alterphat = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_pfaddatei);
_alterfile = anywheresoftware.b4a.keywords.Common.File.GetName(_pfaddatei);
_generate_tbl();
return "";
}
/** Switches the filter (starter._varfilter) on or off and reads the table again. */
public String  _filter_on_off(boolean _on) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4123666433","Filter: "+BA.ObjectToString(_on)+", "+_starter._varfilter,0);
// Generate_Tbl reads the switch, not _on, so the switch must hold the value before the read.
_switch_filter._setvalue(_on);
_generate_tbl();
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
_filter_on_off(_value);
return "";
}
/** Opens the filter page on the file shown here. */
public String  _btn_filter_click() throws Exception{
_b4xpages._showpage("LogFilter");
_main._page_logfilter._logfiltereinstellen();
return "";
}
/** Opens the chosen QSO on the LogEdit page. */
public String  _btn_edit_click() throws Exception{
// A value below 0 means no row is selected.
if (_tbl_log.getSelectedRow()<0) { 
_xui.MsgboxAsync(ba,"Bitte zuerst ein QSO in der Tabelle auswählen.","Log bearbeiten");
return "";
 };
_b4xpages._showpage("LogEdit Page");
// The table rows are added in the order of _tabelle, so the selected index picks the full String[]
// of the same row.
_main._page_logedit._edit_qso((String[])(_tabelle.Get(_tbl_log.getSelectedRow())));
return "";
}
public String  _btn_dups_weiter_click() throws Exception{
// Delayed, so the log check continues after this click event has ended. True means go on.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_logcheck.getObject(),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public String  _btn_dups_abbruch_click() throws Exception{
// Same call with False, which stops the duplicate check.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_logcheck.getObject(),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Reads the rows of table log into _tabelle (each a String[] of all columns): from the current
 * log, or from _alterphat/_alterfile when another file is chosen; with the filter switched on
 * only the rows that starter._varfilter selects; in the order _varsort. Completes with True, or
 * False when the file could not be read.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _generate_tbl() throws Exception{
// Generate_Tbl never waits, so it runs to its end inside this resume call, and the table is filled
// before _generate_tbl returns.
ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
public ResumableSub_Generate_Tbl(b4j.udxlog_win.tablogview parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogview parent;
String _pfad = "";
String _datei = "";
String _query = "";
String _filter = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
try {
if (parent._alterlogfile) { 
_pfad = parent._alterphat;
_datei = parent._alterfile;
 }else {
_pfad = parent._varlogtoload_pfad;
_datei = parent._varlogtoload_file;
 };
// The open database is reused only when it is the same folder and file. Any other file is opened
// fresh.
if (!parent._sql_lv.IsInitialized() || !_pfad.equals(parent._vartoopenphat) || !_datei.equals(parent._vartoopenfile)) { 
parent._vartoopenphat = _pfad;
parent._vartoopenfile = _datei;
parent._sql_open();
 };
_query = "SELECT id, Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV FROM log";
// Trimmed, so a filter of blanks counts as no filter even with the switch on.
_filter = parent._starter._varfilter.trim();
if (parent._switch_filter._getvalue() && !_filter.equals("")) { 
// a filter of only "GROUP by ..." has no condition
if (_filter.toUpperCase().startsWith("GROUP ")) { 
_query = _query+" "+_filter;
 }else {
_query = _query+" WHERE "+_filter;
 };
 };
// the normal view is sorted by date as chosen on the filter page; the log check sets its own order
if (!parent._dupsmodus) { 
// Example: first radio button selected gives "Datum, Zeit", otherwise "Datum DESC, Zeit DESC".
parent._varsort = (parent._main._page_logfilter._rb_sortdate_1.getSelected() ? "Datum, Zeit" : "Datum DESC, Zeit DESC");
 };
// An empty _varsort, possible only in duplicate mode, leaves the query without ORDER BY.
if (!parent._varsort.trim().equals("")) { 
_query = _query+" ORDER BY "+parent._varsort;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("4123731969","Generate_Tbl: "+_query,0);
// Each row is a String[] in the SELECT order: 0 id, 1 Datum, 2 Zeit … 10 Kommentar, 11 GMA_Upload,
// 12 QSL_SND, 13 QSL_SND_Date, 14 QSL_RCV.
parent._tabelle = parent._dbutils._executememorytable(parent._sql_lv,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
// the page's views exist once it is created
if (parent._root.IsInitialized()) { 
parent._b4xpages._settitle(parent,"Logview: "+_datei);
parent._lbl_anzahl.setText(BA.NumberToString(parent._tabelle.getSize())+" QSOs");
// the localized column titles (Datum, Zeit, Call, RST S, RST E, Band, Mode, von Ref., zu Ref.,
// Bemerkung, QSL) are read with the setup after the page is created, so they are set here once
if (!parent._spaltengesetzt) { 
// Set only once. _spaltengesetzt is never reset, so later reads keep these columns.
parent._tbl_log.SetColumns(anywheresoftware.b4a.keywords.Common.ArrayToList(parent._starter._colnamealias));
parent._spaltengesetzt = anywheresoftware.b4a.keywords.Common.True;
 };
// Cleared first, so a new read replaces the rows instead of adding to them.
parent._tbl_log.getItems().Clear();
for (int _i = 0; _i < parent._tabelle.getSize(); _i++) {
String[] _r = (String[]) parent._tabelle.Get(_i);
// the columns of the titles: Datum ... Kommentar, then QSL_SND
Object[] _row = new Object[] {_r[1],_r[2],_r[3],_r[4],_r[5],_r[6],_r[7],_r[8],_r[9],_r[10],_r[12]};
// Datum is kept as yyyyMMdd and shown in the date format of the program
if (_r[1] != null && _r[1].length() == 8) { 
_row[0] = parent._servicemodul._datumformatieren(_r[1]);
 };
parent._tbl_log.getItems().Add((Object)(_row));
 };
 };
// Completes with True after a successful read, even when it found no rows.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4123731990","Generate_Tbl, Fehler: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// A new empty list, so the Edit button cannot pick a row of the file shown before.
parent._tabelle = new anywheresoftware.b4a.objects.collections.List();
parent._tabelle.Initialize();
// the view shows the chosen file with no rows
if (parent._root.IsInitialized()) { 
parent._b4xpages._settitle(parent,"Logview: "+_datei);
parent._lbl_anzahl.setText("0 QSOs");
parent._tbl_log.getItems().Clear();
 };
// Completes with False. The page keeps the failing file's name in its title.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return;
            }
        }
    }
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Only B4XPage_Created is dispatched here; every other name returns SubNotFound.
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
