/*
 * Keeps the program's shared state at class level and fills it at startup: prefix and reference
 * lists, a mountain list, a call-sign list, mode code tables, a character replacement map and HTML
 * fragments for a map page. _process_globals creates the empty collections and fixed strings.
 * _start_genlisten then fills them from asset files or user-chosen external files, falling back to
 * built-in arrays or empty maps when a read fails, and runs _callliste by name. _callliste
 * maintains a SQLite call database in _pfad_service and picks which call list goes into _liste2.
 * Window geometry is collected in _windowposm and written to WindowPos.udx by the two save
 * methods, and _setformfrommap restores it onto a connected screen. Because the collection fields
 * start as null, the other methods depend on _process_globals having run first.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class starter {

    /**
     * A single shared instance; every field and method here is static, so all callers read and
     * write the same class-level state.
     */
    public static starter mostCurrent = new starter();

    public static BA ba;
    static {
        // The runtime object is bound to this package and class name, and loadHtSubs registers
        // this class's subs so they can later be invoked by name, as _start_genlisten does with
        // "CallListe".
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);
        ba.loadHtSubs(starter.class);
        // Only when the runtime object's class name ends in ShellBA are the SHELL and CREATE
        // events raised at once, with CREATE receiving this class name and the runtime object; in
        // every other case the static block raises nothing.
        if (ba.getClass().getName().endsWith("ShellBA")) {

            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);

        }
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static JFX _fx = null;
    public static bctoast _toast = null;
    /**
     * Window geometry keyed by "<target with spaces replaced by underscores>_left", "_top",
     * "_width", "_height" and "_iconified"; for example target "Log View" produces
     * "Log_View_left". It holds the entries for all windows and is written to disk as a whole.
     */
    public static anywheresoftware.b4a.objects.collections.Map _windowposm = null;
    public static anywheresoftware.b4a.objects.collections.Map _windowposd = null;
    /**
     * Schema for the log table: an autoincrement id followed by 14 text columns whose names match
     * the filled slots of _colname.
     */
    public static String _tablegenquery = "";
    /**
     * Lower-case two-letter call prefixes, filled by _start_genlisten.
     */
    public static anywheresoftware.b4a.objects.collections.List _varprefixlist = null;
    /**
     * The seven _varrefprefix lists are filled from gma_references.txt according to the group tag
     * after the colon on each line, or from built-in backup arrays if that read fails.
     */
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_1 = null;
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2 = null;
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3 = null;
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_a = null;
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_b = null;
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_a = null;
    public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_b = null;
    /**
     * Map read from gma_locator.txt, taken from the directory in _liste_gma_pos when the file
     * exists there and from the assets otherwise.
     */
    public static anywheresoftware.b4a.objects.collections.Map _liste_gma = null;
    public static String _liste_gma_pos = "";
    public static anywheresoftware.b4a.objects.collections.List _liste_gma_ar = null;
    public static String _liste_gma_ar_trenner = "";
    public static anywheresoftware.b4a.objects.collections.Map _sota_assoz = null;
    /**
     * Lines of bergliste.txt, with the version header line removed when one is present.
     */
    public static anywheresoftware.b4a.objects.collections.List _liste_berge = null;
    /**
     * The active call list, chosen by the Setup_Pos_CallListe setting in _callliste.
     */
    public static anywheresoftware.b4a.objects.collections.List _liste2 = null;
    /**
     * Display text built from the bergliste header line, or a single space when there is no
     * header.
     */
    public static String _vers_bergliste = "";
    public static anywheresoftware.b4a.objects.collections.List _varcotadllist = null;
    /**
     * Continent codes; _variotalist_2 holds the same codes with a trailing hyphen.
     */
    public static anywheresoftware.b4a.objects.collections.List _variotalist = null;
    public static anywheresoftware.b4a.objects.collections.List _variotalist_2 = null;
    public static anywheresoftware.b4a.objects.collections.List _vartplist = null;
    public static anywheresoftware.b4a.objects.collections.Map _varcountryassoz = null;
    /**
     * The three call maps are loaded by _service_zusatz_info._readmapnamen, using the keys "Name",
     * "Locator" and "QSL".
     */
    public static anywheresoftware.b4a.objects.collections.Map _callname = null;
    public static anywheresoftware.b4a.objects.collections.Map _callloc = null;
    public static anywheresoftware.b4a.objects.collections.Map _callqsl = null;
    public static String _varfilter = "";
    public static String _varfilterold = "";
    public static anywheresoftware.b4j.objects.SQL _sql_t = null;
    public static String _sql_t_datei = "";
    public static String _pfad_syslog = "";
    public static String _pfad_service = "";
    public static String _pfad_karten = "";
    public static boolean _progdialogspin_run = false;
    public static boolean _progdialogalt_run = false;
    public static boolean _progdialogbar_run = false;
    public static String _vardatumtrenn = "";
    public static byte _vardatumposd = (byte)0;
    public static byte _vardatumposm = (byte)0;
    public static byte _vardatumposy = (byte)0;
    /**
     * Localized column headers, 11 slots, filled by splitting the txt_LogHead text on ";".
     */
    public static String[] _colnamealias = null;
    public static String[] _colname = null;
    /**
     * Character replacement table: accented letters map to plain ASCII and printable ASCII maps to
     * itself.
     */
    public static anywheresoftware.b4a.objects.collections.Map _mreplace = null;
    /**
     * Opening part of the generated map page; the closing parts are _karte_html_ende_1 and
     * _karte_html_ende_2.
     */
    public static String _karte_html_grund = "";
    public static String _karte_html_ende_1 = "";
    public static String _karte_html_ende_2 = "";
    /**
     * Handle to calls.db, opened and closed inside _callliste.
     */
    public static anywheresoftware.b4j.objects.SQL _sql_calls = null;
    /**
     * Mode lookup tables filled by _modemaps_init.
     */
    public static anywheresoftware.b4a.objects.collections.Map _mode_map = null;
    public static anywheresoftware.b4a.objects.collections.Map _mode_cbr = null;
    public static anywheresoftware.b4a.objects.collections.Map _mode_edi = null;
    public static anywheresoftware.b4a.objects.collections.Map _data_edi = null;
    public static anywheresoftware.b4a.objects.collections.Map _data_cbr = null;
    public static b4j.example.cssutils _cssutils = null;
    public static b4j.example.dateutils _dateutils = null;
    public static b4j.udxlog_win.main _main = null;
    public static b4j.udxlog_win.servicemodul _servicemodul = null;
    public static b4j.udxlog_win.dbutils _dbutils = null;
    public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
    public static b4j.udxlog_win.comaputilities _comaputilities = null;
    public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
    public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
    public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
    public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
    public static b4j.udxlog_win.gpx_service _gpx_service = null;
    public static b4j.udxlog_win.karte _karte = null;
    public static b4j.udxlog_win.loc_service _loc_service = null;
    public static b4j.udxlog_win.logcheck _logcheck = null;
    public static b4j.udxlog_win.merge_service _merge_service = null;
    public static b4j.udxlog_win.setup _setup = null;
    public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
    public static b4j.udxlog_win.b4xpages _b4xpages = null;
    public static b4j.udxlog_win.httputils2service _httputils2service = null;
    public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

    public static Class<?> getObject() {
        return starter.class;
    }

    /**
     * Opens calls.db, or creates and seeds it, keeps it tidy, then fills _liste2 from one of three
     * sources and closes the database. It always returns an empty string; its results are the
     * table rows and _liste2.
     */
    public static String _callliste() throws Exception{
anywheresoftware.b4a.objects.collections.List _tmp_text = null;
long _tmp_datelong = 0L;
int _anzahlcb = 0;
String _tmp_call = "";
int _autoliste = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset1 = null;
String _record = "";
anywheresoftware.b4a.keywords.Common.LogImpl("4118423553","=== Lade Call Liste ===",0);
// An existing database is only maintained here; a new one is created and seeded from the bundled
// call list.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"calls.db")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4118423556","=C== Existiert, Counter begrenzen und alte Löschen",0);
// The False argument opens the file without creating it, which is fine because File.Exists has
// just confirmed it is there.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Counters are capped at 10 before the pruning step. The delete that follows uses a cutoff of now
// minus 380 × 86,400,000 ms = 32,832,000,000 ms, computed in long arithmetic so it cannot
// overflow, and rows with DontDelete = 1 are kept however old they are.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// Calls, die länger als 380 Tage nicht gehört wurden, entfernen
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(anywheresoftware.b4a.keywords.DateTime.getNow()-anywheresoftware.b4a.keywords.DateTime.TicksPerDay*380L))+" AND DontDelete <> 1");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("4118423561","=C== Wird angelegt",0);
// The True argument lets SQLite create calls.db. CREATE TABLE IF NOT EXISTS leaves an existing
// table untouched, and Call is the primary key, so there is at most one row per call.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_tmp_text = new anywheresoftware.b4a.objects.collections.List();
// The seed comes from the bundled callliste.txt, one call per line.
_tmp_text = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
_tmp_datelong = 0L;
// One timestamp is taken before the loop, so every seeded row gets the same LastHeard.
_tmp_datelong = anywheresoftware.b4a.keywords.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("4118423567",BA.NumberToString(_tmp_datelong),0);
{
final int step = 1;
final int limit = (int) (_tmp_text.getSize()-1);
_anzahlcb = (int) (0) ;
for (;_anzahlcb <= limit ;_anzahlcb = _anzahlcb + step ) {
_tmp_call = BA.ObjectToString(_tmp_text.Get(_anzahlcb));
// Blank or whitespace-only lines are skipped, and calls are trimmed before insert.
if (_tmp_call.trim().length()>0 ) { 
// Seeded rows get Counter 5 and DontDelete 0. INSERT OR REPLACE collapses duplicate lines into one
// row. Counter 5 meets the Auto query's threshold of Counter >= 5, so a freshly created database
// already yields the full list in Auto mode.
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tmp_call.trim()),(Object)(_tmp_datelong)}));
 };
 }
};
 };
// Resets _liste2 to an empty list. The Extern and Intern branches replace it with the list they
// read, while the Auto branch appends to it.
_liste2.Initialize();
try {
// Flag read by the catch block so it can tell that the Auto branch was running when the exception
// happened.
_autoliste = 0;
// The setting defaults to "Intern". "Extern" maps to case 0 and "Auto" to case 1; any other value,
// including "Intern", falls through to the bundled list.
switch (BA.switchObjectToInt(_main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe","Intern"),"Extern","Auto")) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("4118423585","=C== Lade exteren Call Liste",0);
// External lists live in a "Listen" folder under the log path, built with the platform separator.
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","callliste.txt");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("4118423588","=C== Auto Liste laden....",0);
_autoliste = 1;
_resultset1 = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// Only calls with Counter at least 5 qualify, which includes every freshly seeded row.
_resultset1 = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_resultset1.NextRow()) {
_record = _resultset1.GetString2((int) (0));
_liste2.Add((Object)(_record));
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("4118423595","=C== Anzahl: "+BA.NumberToString(_liste2.getSize()),0);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("4118423597","=C== Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4118423601","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
// Only an Auto failure falls back to the bundled list. After an Extern failure _liste2 stays the
// empty list created above, because the failed ReadList never assigned to it.
if (_autoliste!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4118423603","Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
// Closing releases calls.db, so each call of _callliste opens it afresh.
_sql_calls.Close();
return "";
}
/**
 * Stores a form's iconified state and, for a visible window, its geometry under keys derived from
 * _target, then rewrites the whole window file.
 */
public static String _formtomap_save(anywheresoftware.b4j.objects.Form _form,String _target) throws Exception{
anywheresoftware.b4j.object.JavaObject _nf = null;
boolean _nft = false;
anywheresoftware.b4a.keywords.Common.LogImpl("4118226946","Write Window Pos nach: "+_pfad_service,0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118226947","Target: : "+_target,0);
_nf = new anywheresoftware.b4j.object.JavaObject();
// The minimized state is read by reflection: the wrapper's "stage" field is taken and isIconified
// is called on it with no arguments.
_nft = BA.ObjectToBoolean(((anywheresoftware.b4j.object.JavaObject)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_form))).GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(_nft));
// Geometry is stored only when the window is not minimized, so a minimized window keeps the
// position and size saved earlier.
if (_nft==anywheresoftware.b4a.keywords.Common.False) { 
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_form.getWindowLeft()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_form.getWindowTop()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_form.getWindowWidth()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_form.getWindowHeight()));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("4118226965",BA.ObjectToString(_windowposm),0);
// WriteMap writes every window's entries, not only this target's, so the file always mirrors the
// whole of _windowposm.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Saves explicit geometry for a window. The parameters come in the order left, top, height, width.
 * The window is always recorded as not iconified, and then the whole map is rewritten.
 */
public static String _formtomap_save2(double _left,double _top,double _height,double _width,String _target) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4118292482","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_left));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_top));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_width));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_height));
anywheresoftware.b4a.keywords.Common.LogImpl("4118292496",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Puts the form's stage into full-screen mode by reflection on its "stage" field; it does not
 * merely maximize the window.
 */
public static String _maximizeform(anywheresoftware.b4j.objects.Form _f) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _jostage = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_f));
_jostage = new anywheresoftware.b4j.object.JavaObject();
_jostage = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_jo.GetField("stage")));
_jostage.RunMethod("setFullScreen",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
return "";
}
/**
 * Rebuilds three mode lookup tables from scratch, so repeated calls do not stack entries. The maps
 * must already exist, which _process_globals ensures. For example, "SSB" looks up to 1 in
 * _mode_map, "PH" in _mode_cbr and 1 in _mode_edi. "ATV" appears only in _mode_edi, so looking it
 * up in the other two finds no entry.
 */
public static String _modemaps_init() throws Exception{
_mode_map.Initialize();
// In _mode_map, voice modes get 1 and CW, RTTY and SSTV get 2.
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates every collection, SQL handle and helper object and sets the fixed strings and arrays;
 * the other methods here assume this has run. Paths, filters and date settings all start empty or
 * zero.
 */
public static String _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_toast = new b4j.udxlog_win.bctoast();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
// Separator "/" for _liste_gma_ar values.
_liste_gma_ar_trenner = "/";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste2 = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new anywheresoftware.b4j.objects.SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = anywheresoftware.b4a.keywords.Common.False;
_progdialogalt_run = anywheresoftware.b4a.keywords.Common.False;
_progdialogbar_run = anywheresoftware.b4a.keywords.Common.False;
_vardatumtrenn = "";
_vardatumposd = (byte)0;
_vardatumposm = (byte)0;
_vardatumposy = (byte)0;
// Both arrays are filled with empty strings so that unfilled slots never hold null.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
// There are 15 slots. Indices 0–9 and 11–14 hold the 14 text column names of _tablegenquery in
// table order, and index 10 is left empty.
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
// Index 10 bleibt ohne Spaltennamen
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// The page loads the OpenLayers library and shows an OpenStreetMap base layer and a vector layer
// named "Berge", and it defines marker styles. The text stops inside init(), so callers must
// append their feature code before adding the closing fragments.
_karte_html_grund = "\n<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n<title>Erstellt mit UDXLog</title>\n\n<script Type=\"text/javascript\"\n   src=\"https://maps-host.example/OpenLayers/OpenLayers.js\"></script>\n\n<script Type=\"text/javascript\">\n  PROJECTION_4326 = new OpenLayers.Projection(\"EPSG:4326\");\n  PROJECTION_MERC = new OpenLayers.Projection(\"EPSG:900913\");\n\n  function init() {\n     map = new OpenLayers.Map(\"map\", {\n      controls : [ new OpenLayers.Control.PanZoomBar(),\n        new OpenLayers.Control.Navigation(),\n        new OpenLayers.Control.LayerSwitcher(),\n        new OpenLayers.Control.MousePosition(),\n        new OpenLayers.Control.Attribution()],\n      maxExtent : new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34),\n      numZoomLevels : 18,\n      maxResolution : 156543,\n      units : 'm',\n      projection : PROJECTION_MERC,\n      displayProjection : PROJECTION_4326\n    });\n\n    // OSM Layer\n    var osmLayer = new OpenLayers.Layer.OSM(\"OpenStreetMap\");\n    map.addLayer(osmLayer);\n\n    \n    // Vector Layer\n    var VectorLayer = new OpenLayers.Layer.Vector(\"Berge\");\n    map.addLayer(VectorLayer);\n\n\tvar b_b = {externalGraphic: 'https://www.cqgma.org/pins/b_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_b = {externalGraphic: 'https://www.cqgma.org/pins/y_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_b = {externalGraphic: 'https://www.cqgma.org/pins/r_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_b = {externalGraphic: 'https://www.cqgma.org/pins/g_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_y = {externalGraphic: 'https://www.cqgma.org/pins/b_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_y = {externalGraphic: 'https://www.cqgma.org/pins/y_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_y = {externalGraphic: 'https://www.cqgma.org/pins/r_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_y = {externalGraphic: 'https://www.cqgma.org/pins/g_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_r = {externalGraphic: 'https://www.cqgma.org/pins/b_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_r = {externalGraphic: 'https://www.cqgma.org/pins/y_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_r = {externalGraphic: 'https://www.cqgma.org/pins/r_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_r = {externalGraphic: 'https://www.cqgma.org/pins/g_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_g = {externalGraphic: 'https://www.cqgma.org/pins/b_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_g = {externalGraphic: 'https://www.cqgma.org/pins/y_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_g = {externalGraphic: 'https://www.cqgma.org/pins/r_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_g = {externalGraphic: 'https://www.cqgma.org/pins/g_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\n\tvar icon0 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/green-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon1 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon2 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/yellow-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon3 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/blue-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon4 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/purple-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\n";
// This part wires feature selection to the popup handlers defined in _karte_html_ende_2.
_karte_html_ende_1 = "\n\t\t\n    // Interaction; not needed for initial display.\n    selectControl = new OpenLayers.Control.SelectFeature(VectorLayer);\n    map.addControl(selectControl);\n    selectControl.activate();\n\n    VectorLayer.events.on({\n\t'featureselected' : onFeatureSelect,\n\t'featureunselected' : onFeatureUnselect\n    });\n";
// This part calls center.transform, so the text placed before it must define a variable named
// center in longitude and latitude. It sets zoom level 8, closes init() and adds the popup
// handlers, the style and the body.
_karte_html_ende_2 = "\n    var centerAsMerc = center.transform(PROJECTION_4326, PROJECTION_MERC);\n    map.setCenter(centerAsMerc, 8);\n  }\n\n  // code of: http://docs.openlayers.org/library/overlays.html#displaying-popups\n\n  function onPopupClose(evt) {\n\t// 'this' is the popup.\n    selectControl.unselect(this.feature);\n  }\n\n  function onFeatureSelect(evt) {\n    feature = evt.feature;\n    popup = new OpenLayers.Popup.FramedCloud(\"featurePopup\",\n      feature.geometry.getBounds().getCenterLonLat(),\n        new OpenLayers.Size(5, 5), \"<br>\"\n          + feature.attributes.title + \"<br>\"\n          + feature.attributes.description, null, true,\n        onPopupClose);\n    feature.popup = popup;\n    popup.feature = feature;\n    map.addPopup(popup);\n  }\n\n  function onFeatureUnselect(evt) {\n    feature = evt.feature;\n    if (feature.popup) {\n      popup.feature = null;\n      map.removePopup(feature.popup);\n      feature.popup.destroy();\n      feature.popup = null;\n    }\n  }\n</script>\n\n<style type=\"text/css\">\nhtml,body,#map {\n  width: 100%;\n  height: 100%;\n  margin: 0;\n}\n</style>\n\n</head>\n<body onload=\"init()\">\n  <div id=\"map\"></div>\n</body>\n</html>\n";
_sql_calls = new anywheresoftware.b4j.objects.SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Applies saved geometry for _wndname from _mp, then keeps the window reachable. The size is
 * shrunk against each screen, and left or top is reset to 0 when no connected screen's range
 * contains it.
 */
public static String _setformfrommap(anywheresoftware.b4a.objects.collections.Map _mp,anywheresoftware.b4j.objects.Form _f,String _wndname) throws Exception{
anywheresoftware.b4j.objects.JFX.ScreenWrapper _scr = null;
boolean _xf = false;
boolean _yf = false;
anywheresoftware.b4a.keywords.Common.LogImpl("4118161412","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_wndname))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mp.getObject())+"",0);
try {
// If any step in the try throws, for example a failed conversion of a map value, control jumps to
// the catch. The catch only logs, so the settings already made stay, and the screen checks and
// resets below are skipped.
_f.setWindowLeft(anywheresoftware.b4a.BA.ObjectToNumber(_mp.Get((Object)(_wndname+"_left"))));
_f.setWindowTop(anywheresoftware.b4a.BA.ObjectToNumber(_mp.Get((Object)(_wndname+"_top"))));
_f.setWindowWidth(anywheresoftware.b4a.BA.ObjectToNumber(_mp.Get((Object)(_wndname+"_width"))));
_f.setWindowHeight(anywheresoftware.b4a.BA.ObjectToNumber(_mp.Get((Object)(_wndname+"_height"))));
_scr = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
{
final anywheresoftware.b4a.BA.IterableList screens = _fx.getScreens();
final int screenCount = screens.getSize()
;int index = 0;
;
// Each screen is checked in turn, and the found flags stay true once any screen matches.
for (; index < screenCount;index++){
_scr = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(screens.Get(index)));
// Prüfen, ob die gespeicherte Position auf einem vorhandenen Bildschirm liegt
if (_f.getWindowLeft()>=_scr.getMinX() && _f.getWindowLeft()<=_scr.getMaxX()) { 
_xf = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("4118161433","Left",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161434","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_scr.getMinX()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_scr.getMaxX()))+"",0);
 };
if (_f.getWindowTop()>=_scr.getMinY() && _f.getWindowTop()<=_scr.getMaxY()) { 
_yf = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("4118161439","Top",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161440","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_scr.getMinY()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_scr.getMaxY()))+"",0);
 };
// The clamps apply per screen in order, so a later, smaller screen can shrink the window again.
// Example: for a screen at the origin with MaxY 1080, a height of 1200 becomes 1030, and with MaxX
// 1920 a width of 2000 becomes 1900.
if (_f.getWindowHeight()>_scr.getMaxY()) { 
_f.setWindowHeight(_scr.getMaxY()-50.0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161445","Hight",0);
 };
if (_f.getWindowWidth()>_scr.getMaxX()) { 
_f.setWindowWidth(_scr.getMaxX()-20.0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161450","Width",0);
 };
 }
};
// Example: a saved left of 3000 with one screen spanning 0–1920 never sets _xf, so the window
// moves to left 0.
if (_xf==anywheresoftware.b4a.keywords.Common.False) { 
_f.setWindowLeft(0.0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161455","Left 1",0);
 };
if (_yf==anywheresoftware.b4a.keywords.Common.False) { 
_f.setWindowTop(0.0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161459","Top 1",0);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161462","Fehler beim einlesen von "+_wndname,0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118161463",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Extra height logging only for the window name "setup_page".
if (_wndname.equals("setup_page")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4118161468","Info: "+BA.NumberToString(_f.getWindowHeight()),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("4118161471","-------------------------------------------------------",0);
return "";
}
/**
 * Fills the lookup state in a fixed order. It builds the static prefix and code lists, reads the
 * association maps, the call maps and the reference groups, then the mountain list, runs
 * _callliste, reads the locator map and header aliases, calls the date format service and finally
 * builds the replacement map. Most reads have a catch that logs and leaves an empty collection or
 * a backup list.
 */
public static String _start_genlisten() throws Exception{
int _counter = 0;
anywheresoftware.b4a.objects.collections.List _regex_lb_list = null;
String[] _tmp = null;
String _datei_vers = "";
String[] _colheadarray = null;
String _key = "";
_varprefixlist.Initialize();
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
// Initialize2 takes the array-backed list directly instead of copying entries into a new list.
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
// Initializing before the read means that a failed ReadMap leaves an empty, usable map rather than
// the earlier contents.
_varcountryassoz.Initialize();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("4118095894","Lese ContryAssoz File",0);
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4118095897","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4118095907","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// The map returned by _readmapnamen replaces the one just initialized.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
// All seven reference lists are cleared, so calling this method again does not duplicate entries.
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
try {
_regex_lb_list = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.LogImpl("4118095933","Referenzliste wird geladen, File: gma_references.txt",0);
_regex_lb_list = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
{
final int step = 1;
final int limit = (int) (_regex_lb_list.getSize()-1);
_counter = (int) (0) ;
for (;_counter <= limit ;_counter = _counter + step ) {
// Zeilenformat: Prefix:Gruppe
_tmp = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_regex_lb_list.Get(_counter)));
// Lines with no colon are skipped. Only the first two fields count, and an unknown group tag
// matches no case and is dropped; for example, "DL:2" adds "DL" to _varrefprefix_2.
if (_tmp.length>1) { 
switch (BA.switchObjectToInt(_tmp[(int) (1)],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0:
_varrefprefix_1.Add((Object)(_tmp[(int) (0)]));
 break;
case 1:
_varrefprefix_2.Add((Object)(_tmp[(int) (0)]));
 break;
case 2:
_varrefprefix_3.Add((Object)(_tmp[(int) (0)]));
 break;
case 3:
_varrefprefix_2_a.Add((Object)(_tmp[(int) (0)]));
 break;
case 4:
_varrefprefix_2_b.Add((Object)(_tmp[(int) (0)]));
 break;
case 5:
_varrefprefix_3_a.Add((Object)(_tmp[(int) (0)]));
 break;
case 6:
_varrefprefix_3_b.Add((Object)(_tmp[(int) (0)]));
 break;
}
;
 };
 }
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4118095950","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
// The backup arrays are appended and the lists are not cleared again, so any entries added before
// the exception stay in front of the backups.
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// A setup radio button picks the external list in the log path's "Listen" folder over the bundled
// one. There is no catch around these reads, so a read failure propagates to the caller and the
// steps below do not run.
if (_main._setuppage._rb_listen_extern.getSelected()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4118095973","Lade externe Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","bergliste.txt");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("4118095976","Lade interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
// Erste Zeile mit "#" enthält die Version der Bergliste
if (_liste_berge.getSize()>0) { 
_datei_vers = "";
_datei_vers = BA.ObjectToString(_liste_berge.Get((int) (0)));
// If the first line contains "#", it is treated as a version header. Dropping its first two
// characters builds the display text, and the line is removed so that only mountain entries
// remain.
if (_datei_vers.contains("#")) { 
_vers_bergliste = "Bergliste, Vers. "+_datei_vers.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Runs _callliste by its registered sub name, so _liste2 and calls.db are ready before the later
// steps.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,getObject(),"CallListe");
_liste_gma.Initialize();
try {
// The directory in _liste_gma_pos wins only when gma_locator.txt exists there; otherwise the
// bundled file is read. A failed read logs and leaves the empty map.
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.Exists(_liste_gma_pos,"gma_locator.txt") ? _liste_gma_pos : anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("4118096007","Err mit Liste gma_locator",0);
 };
// Header aliases come from the localized txt_LogHead text split on ";". _colnamealias has 11
// slots, so the text must split into at most 11 parts; any further index would be out of bounds.
_colheadarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_main._loc._localize("txt_LogHead"));
{
final int step = 1;
final int limit = (int) (_colheadarray.length-1);
_counter = (int) (0) ;
for (;_counter <= limit ;_counter = _counter + step ) {
_colnamealias[_counter] = _colheadarray[_counter];
 }
};
_servicemodul._datumformatservice();
_mreplace.Initialize();
// Ersetzungstabelle für Sonderzeichen
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"\u00c0", "A", "\u00c1", "A", "\u00c2", "A", "\u00c3", "A", "\u00c4",
                "AE", "\u00c5", "A", "\u0100", "A", "\u0102", "A", "\u0104", "A", "\u01cd", "A", "\u01fa", "A",
                "\u00c6", "AE", "\u01fc", "AE", "\u00c7", "C", "\u0106", "C", "\u0108", "C", "\u010a", "C", "\u010c",
                "C", "\u00d0", "D", "\u010e", "D", "\u0110", "D", "\u00c8", "E", "\u00c9", "E", "\u00ca", "E", "\u00cb",
                "E", "\u0112", "E", "\u0114", "E", "\u0116", "E", "\u0118", "E", "\u011a", "E", "\u011c", "G", "\u0120",
                "G", "\u0122", "G", "\u011e", "G", "\u0124", "H", "\u0126", "H", "\u00cc", "I", "\u00cd", "I", "\u00ce",
                "I", "\u00cf", "I", "\u0128", "I", "\u012a", "I", "\u012c", "I", "\u012e", "I", "\u0130", "I", "\u01cf",
                "I", "\u0132", "J", "\u0134", "J", "\u0136", "K", "\u0139", "L", "\u013b", "L", "\u013d", "L", "\u013f",
                "L", "\u0141", "L", "\u0143", "N", "\u0145", "N", "\u0147", "N", "\u00d1", "N", "\u00d2", "O", "\u00d3",
                "O", "\u00d4", "O", "\u00d5", "O", "\u00d6", "OE", "\u00d8", "O", "\u014c", "O", "\u014e", "O",
                "\u0150", "O", "\u01a0", "O", "\u01d1", "O", "\u01fe", "O", "\u0154", "R", "\u0156", "R", "\u0158", "R",
                "\u015a", "S", "\u015c", "S", "\u015e", "S", "\u0160", "S", "\u0162", "T", "\u0164", "T", "\u0166", "T",
                "\u0168", "U", "\u016a", "U", "\u016c", "U", "\u016e", "U", "\u0170", "U", "\u0172", "U", "\u00d9", "U",
                "\u00da", "U", "\u00db", "U", "\u00dc", "UE", "\u01af", "U", "\u01d3", "U", "\u01d5", "U", "\u01d7",
                "U", "\u01d9", "U", "\u01db", "U", "\u00df", "ss", "\u0174", "W", "\u00dd", "Y", "\u0176", "Y",
                "\u0178", "Y", "\u0179", "Z", "\u017b", "Z", "\u017d", "Z", "\u00e0", "a", "\u00e1", "a", "\u00e2", "a",
                "\u00e3", "a", "\u00e4", "ae", "\u00e5", "a", "\u0101", "a", "\u0103", "a", "\u0105", "a", "\u01ce",
                "a", "\u01fb", "a", "\u00e6", "ae", "\u0153", "ce", "\u01fd", "ae", "\u0107", "c", "\u0109", "c",
                "\u010b", "c", "\u010d", "c", "\u00e7", "c", "\u010f", "d", "\u0111", "d", "\u00e8", "e", "\u00e9", "e",
                "\u00ea", "e", "\u00eb", "e", "\u0113", "e", "\u0115", "e", "\u0117", "e", "\u0119", "e", "\u011b", "e",
                "\u017f", "f", "\u0192", "f", "\u011d", "g", "\u011f", "g", "\u0121", "g", "\u0123", "g", "\u0125", "h",
                "\u0127", "h", "\u00ec", "i", "\u00ed", "i", "\u00ee", "i", "\u00ef", "i", "\u0131", "i", "\u012f", "i",
                "\u012d", "i", "\u012b", "i", "\u0129", "i", "\u01d0", "i", "\u0133", "j", "\u0135", "j", "\u0137", "k",
                "\u0140", "l", "\u013e", "l", "\u013c", "l", "\u013a", "l", "\u0142", "l", "\u00f1", "n", "\u0148", "n",
                "\u0146", "n", "\u0144", "n", "\u0149", "n", "\u00f2", "o", "\u00f3", "o", "\u00f4", "o", "\u00f5", "o",
                "\u00f6", "oe", "\u00f8", "o", "\u01ff", "o", "\u014d", "o", "\u014f", "o", "\u0151", "o", "\u01a1",
                "o", "\u01d2", "o", "\u0155", "r", "\u0157", "r", "\u0159", "r", "\u015b", "s", "\u015d", "s", "\u015f",
                "s", "\u0161", "s", "\u0163", "t", "\u0165", "t", "\u0167", "t", "\u00f9", "u", "\u00fa", "u", "\u00fb",
                "u", "\u00fc", "ue", "\u016b", "u", "\u0169", "u", "\u016d", "u", "\u016f", "u", "\u0171", "u",
                "\u0173", "u", "\u01dc", "u", "\u01da", "u", "\u01d8", "u", "\u01d6", "u", "\u01d4", "u", "\u01b0", "u",
                "\u0175", "w", "\u0177", "y", "\u00fd", "y", "\u00ff", "y", "\u017a", "z", "\u017c", "z", "\u017e", "z",
                "\u0152", "CE"});
// Druckbare ASCII-Zeichen bleiben unverändert
{
final int step = 1;
final int limit = (int) (126);
_counter = (int) (32) ;
// Codes 32 through 126 add 95 identity entries, so a lookup of any printable ASCII character
// returns that character unchanged. Characters in neither set have no entry at all.
for (;_counter <= limit ;_counter = _counter + step ) {
_key = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_counter));
_mreplace.Put((Object)(_key),(Object)(_key));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("4118096053","Ende starter",0);
return "";
}
}
