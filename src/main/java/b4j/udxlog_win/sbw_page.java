/*
 * Lists the QSOs of the currently loaded log whose vomBerg or zumBerg field carries an STPW
 * reference, one line each, with a count label. innerInitialize sets up the page's BA and the
 * shared sub table, then runs _class_globals to create the view wrappers. _b4xpage_created loads
 * the "SBW" layout into those wrappers, and _b4xpage_disappear saves the window geometry.
 * _sbw_einstieg reads matching rows from the log database into memory and closes it, keeps only
 * the pieces servicemodul._chk_ref classifies as "STPW", and caches station names in a map shared
 * across all rows. callSub answers only B4XPAGE_CREATED by name.
 */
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
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "SBW Page": SBW accounting. The main page shows it and calls _sbw_einstieg, which lists
 * the QSOs of the current log with an STPW reference (own or worked), dated day-month-year by
 * servicemodul._datumformatieren_sbw and named by servicemodul._reftoname_2 (TPSX_Abrechnung.db).
 */
public class sbw_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance fills it by reflection through
     * loadHtSubs, and each later instance's BA reuses the same table.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call for this instance, but class_globals below runs on
        // every call, so calling _initialize again replaces the view wrappers with fresh ones.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.sbw_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sbw_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _lbl_anzahl = null;
public ListViewWrapper _lv_sbw = null;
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

/**
 * These are empty wrappers. _sbw_einstieg writes to _lv_sbw and _lbl_anzahl, so it must run after
 * _b4xpage_created has loaded the layout.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_lbl_anzahl = new anywheresoftware.b4j.objects.LabelWrapper();
_lv_sbw = new anywheresoftware.b4j.objects.ListViewWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("SBW",ba);
_b4xpages._settitle(this,"SBW Abrechnung");
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
/**
 * Entry after the page is shown: one line per QSO of the current log whose vomBerg or zumBerg
 * holds an STPW reference ("TPSX-001"), with date, time, call, band, mode and each such reference
 * with its station name; the label counts the QSOs and the different references.
 */
public String  _sbw_einstieg() throws Exception{
SQL _sql_sbw = null;
List _tbl = null;
String[] _row = null;
String[] _refs = null;
String _ref = "";
String _name = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
Map _stationen = null;
int _anz = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4123338753","SBW Page: SBW_Einstieg",0);
// The list is cleared first, so a repeated entry does not append to the old lines. When the log
// file is missing, the list stays empty.
_lv_sbw.getItems().Clear();
// A missing log file only sets the localized message; no database is opened and the count label
// shows no number.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file)==anywheresoftware.b4a.keywords.Common.False) { 
_lbl_anzahl.setText(_main._loc._localize("txt_keinLogFile"));
return "";
 };
_sql_sbw = new anywheresoftware.b4j.objects.SQL();
// The last argument is False, so SQLite does not create a new database when the file is missing;
// the existence check above covers that case.
_sql_sbw.InitializeSQLite(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file,anywheresoftware.b4a.keywords.Common.False);
_tbl = new anywheresoftware.b4a.objects.collections.List();
// LIKE '%TP%' on the upper-cased fields is only a coarse prefilter. Any text containing "TP"
// passes, and _chk_ref sorts those rows out below. Each row is a String[] in SELECT order, so
// index 5 is vomBerg and index 6 is zumBerg.
_tbl = _dbutils._executememorytable(_sql_sbw,"SELECT Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg FROM log WHERE UPPER(vomBerg) LIKE ? OR UPPER(zumBerg) LIKE ? ORDER BY Datum, Zeit",new String[]{"%TP%","%TP%"},(int) (0));
// All rows are in memory now, so the connection is closed before the slower name lookups start.
_sql_sbw.Close();
// station names by reference, so each reference is looked up once
_stationen = new anywheresoftware.b4a.objects.collections.Map();
_stationen.Initialize();
for (int _i = 0; _i <= _tbl.getSize() - 1; _i++) {
_row = (String[])(_tbl.Get(_i));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Joining both fields with ";" lets one split cover both. Example: vomBerg "TPSX-001" and zumBerg
// "x;TPSX-002" give ["TPSX-001","x","TPSX-002"]. A reference present in both fields is listed
// twice on the line.
_refs = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_row[(int) (5)]+";"+_row[(int) (6)]);
for (int _j = 0; _j <= _refs.length - 1; _j++) {
// Trimming and upper-casing make " tpsx-001" and "TPSX-001" the same map key, so the key is looked
// up once.
_ref = _refs[_j].trim().toUpperCase();
if (_servicemodul._chk_ref(_ref).equals("STPW")) { 
if (_stationen.ContainsKey((Object)(_ref))==anywheresoftware.b4a.keywords.Common.False) { 
// _reftoname_2 answers "TPSX-001: Station" plus a line break
_name = _servicemodul._reftoname_2(_ref).replace(_ref+": ","").trim();
_stationen.Put((Object)(_ref),(Object)(_name));
 };
_sb.Append("  ").Append(_ref);
// When the looked-up name is empty, only the reference is printed, without brackets.
if (BA.ObjectToString(_stationen.Get((Object)(_ref))).equals("")==false) { 
_sb.Append(" (").Append(BA.ObjectToString(_stationen.Get((Object)(_ref)))).Append(")");
 };
 };
}
// Rows that passed the SQL prefilter but hold no STPW piece produce no line and are not counted in
// _anz.
if (_sb.getLength()>0) { 
// Example line: "<date>  10:15  CALL  2m  FM  TPSX-001 (Name)". The fields are joined by two
// spaces, and each reference already starts with two spaces from the loop above.
_lv_sbw.getItems().Add((Object)(_servicemodul._datumformatieren_sbw(_row[(int) (0)])+"  "+_row[(int) (1)]+"  "+_row[(int) (2)]+"  "+_row[(int) (3)]+"  "+_row[(int) (4)]+_sb.ToString()));
_anz = (int) (_anz+1);
 };
}
// The map's size is the number of distinct references over all rows, while _anz is the number of
// listed QSOs.
_lbl_anzahl.setText(BA.NumberToString(_anz)+" QSOs mit STPW-Referenz, "+BA.NumberToString(_stationen.getSize())+" Referenzen");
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
