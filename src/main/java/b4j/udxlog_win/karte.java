/*
 * Builds two HTML map pages from the program's SQLite log files: one from the vomBerg column,
 * written as Summits_Activated, and one from the zumBerg column, written as Summits_Worked.
 * Service_Start runs as a resumable state machine. _getdaten reads references or grid locators
 * from every log in _listedatein, and the rows go into a temporary KartenDB. Coordinates come from
 * locators or from an attached BergePos database, and names still lacking them go to get_gma_refs.
 * Per-band results replace a placeholder in copies of MapRAW.html. All state is static: _sql_k and
 * _cur are shared, so _getdaten must finish its log files before Service_Start opens KartenDB on
 * that connection. _getposfromfile and _writemain separately turn mylat/mylon comments into
 * position arrays and those arrays into OpenLayers point code.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

public class karte 
{
	/**
	 * Single instance of the class; every member is static, so parent.mostCurrent._x in the
	 * resumable sub reaches the same static field as a direct reference would.
	 */
	public static karte mostCurrent = new karte();
    public static BA ba;
    static 
	{
		// Creates the B4J runtime context for this module and registers its subs by name, so
		// events such as SQL_K_NonQueryComplete can be dispatched to it.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
		ba.loadHtSubs(karte.class);
        // Only when running under a ShellBA context are the SHELL and CREATE events raised here by
        // hand.
        if (ba.getClass().getName().endsWith("ShellBA"))
		{
			ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
        }
		
	}
	/**
	 * Returned class is passed to get_gma_refs._refliste_2_db as the module that receives its
	 * refliste_2_db_fin event.
	 */
	public static Class<?> getObject()
	{
		return karte.class;
	}
	//Liest Referenzen bzw. Locator für die angegebene Richtung aus allen Logdateien
	public static Map  _getdaten(String _richtung) throws Exception{ 
		// Builds one query, runs it against each log file in turn, and sorts each row into "Liste"
		// (a reference was extracted) or "Locator" (a locator was found instead). Both entries are
		// String[3] arrays: [0] the reference or locator, [1] the Kommentar text, [2] the Band.
		Common.LogImpl("4113115137","GetDaten",0);
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		List _ziele = new  List();
		List _locator = new  List();
		Map _ergebnis = new Map();
		_sb.Initialize();
		_ziele.Initialize();
		_locator.Initialize();
		_ergebnis.Initialize();
		//Erstelle Query für Abfragen
		_sb.Append("SELECT "+Common.SmartStringFormatter("",(Object)(_richtung))+", Kommentar, Band FROM log WHERE ("+Common.SmartStringFormatter("",(Object)(_richtung))+"<>'' OR ").Append("(Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
		// _filter is a raw SQL condition joined with AND. Because the OR test above is wrapped in
		// parentheses, the filter restricts both branches.
		if ((_filter).equals("") == false) {
			_sb.Append(" AND "+Common.SmartStringFormatter("",(Object)(_filter))+" ");
		};
		// Grouping on all three selected columns collapses identical rows within one log file. The
		// same combination found in two files is still added twice.
		_sb.Append(" GROUP BY "+Common.SmartStringFormatter("",(Object)(_richtung))+", Kommentar, Band");
		Common.LogImpl("4113115154","Query: "+_sb.ToString(),0);
		// Values of _listedatein are String[] pairs of folder [0] and file name [1]. The same
		// query text in _sb is reused for every file, and an empty map skips the loop and returns
		// two empty lists.
		for (int _i = 0;_i <= (int) (_listedatein.getSize()-1);_i = _i + 1) {
			String[] _log = (String[])(_listedatein.GetValueAt(_i));
			Common.LogImpl("4113115158","Get Daten From: "+Common.SmartStringFormatter("",(Object)(_log[(int) (0)]))+", "+Common.SmartStringFormatter("",(Object)(_log[(int) (1)]))+"",0);
			// Reopens the shared _sql_k on this log file. It is closed again after the rows are
			// read, leaving the connection free for Service_Start.
			_sql_k.InitializeSQLite(_log[(int) (0)],_log[(int) (1)],false);
			_cur = _sql_k.ExecQuery(_sb.ToString());
			while (_cur.NextRow()) {
				// Slots start as "" so a row always has three non-null strings before slot 0 is
				// filled.
				String _q[] = new String[(int) (3)];
				java.util.Arrays.fill(_q,"");
				String _berg = _cur.GetString2((int) (0));
				_q[(int) (1)] = _cur.GetString2((int) (1));
				_q[(int) (2)] = _cur.GetString2((int) (2));
				// A non-empty result is stored upper-cased in slot 0, so "dm/bw-001" becomes
				// "DM/BW-001".
				String _b = _servicemodul._ext_ref_f_karte(_berg);
				if ((_b).equals("") == false) {
					_q[(int) (0)] = (_b).toUpperCase();
					Common.LogImpl("4113115171","Add Ref: "+_q[(int) (0)]+","+BA.ObjectToString(_q),0);
					_ziele.Add((Object)(_q));
				}
				else {
					Common.LogImpl("4113115174","Bei "+Common.SmartStringFormatter("",(Object)(_berg))+" keine Referenz extrahieren können",0);
					//Wenn leer, Suche nach Locator
					String _loc = "";
					// Both directions take the locator from the comment text (slot 1): for
					// "vomBerg" its my_gridsquare, for "zumBerg" its gridsquare.
					if ((_richtung).equals("vomBerg")) {
							_loc = _servicemodul._getmylocator(_q[(int) (1)]);
							Common.LogImpl("4113115178","Add Locator, von, "+Common.SmartStringFormatter("",(Object)(_q[(int) (1)]))+", "+Common.SmartStringFormatter("",(Object)(_loc))+"",0);
						}
					else if ((_richtung).equals("zumBerg")) {
							_loc = _servicemodul._getlocator(_q[(int) (1)]);
							Common.LogImpl("4113115181","Add Locator, zum, "+Common.SmartStringFormatter("",(Object)(_q[(int) (1)]))+", "+Common.SmartStringFormatter("",(Object)(_loc))+"",0);
						};
					// A row with neither a reference nor a locator is dropped from both lists.
					if ((_loc).equals("") == false) {
						_q[(int) (0)] = _loc;
						_locator.Add((Object)(_q));
					};
				};
			}
;
			_cur.Close();
			_sql_k.Close();
		}
;
		// The raw java.util.List objects are stored; Service_Start wraps them back into List
		// wrappers after reading them by these two keys.
		_ergebnis.Put((Object)("Liste"),_ziele.getObject());
		_ergebnis.Put((Object)("Locator"),_locator.getObject());
		Common.LogImpl("4113115197","Size: "+Common.SmartStringFormatter("",(Object)(_ziele.getSize()))+", "+Common.SmartStringFormatter("",(Object)(_locator.getSize()))+", "+Common.SmartStringFormatter("",(Object)(_ergebnis.getSize()))+"",0);
		return _ergebnis;
	}
	//Erstelle Liste von Positionen
	public static List  _getposfromfile() throws Exception{ 
		// Returns one String[3] per distinct comment that yields both mylat and mylon: [0] "lat,
		// lon" as one string, [1] lat, [2] lon.
		Common.LogImpl("4113180673","GetPosFromFile",0);
		List _positionen = new List();
		Map _m = new Map();
		_positionen.Initialize();
		for (int _i = 0;_i <= (int) (_listedatein.getSize()-1);_i = _i + 1) {
			String[] _log = (String[])(_listedatein.GetValueAt(_i));
			_sql_k.InitializeSQLite(_log[(int) (0)],_log[(int) (1)],false);
			// LOWER makes the '<mylat:' match case-insensitive. GROUP BY Kommentar keeps one row
			// per distinct comment within each file.
			_cur = _sql_k.ExecQuery("SELECT Kommentar FROM log WHERE LOWER(Kommentar) LIKE '%<mylat:%' GROUP BY Kommentar");
			while (_cur.NextRow()) {
				_m.Initialize();
				// The Initialize on the line before is replaced by this assignment; the map used
				// is whatever _trennadif returns for the comment.
				_m = _servicemodul._trennadif(_cur.GetString2((int) (0)));
				// Comments carrying only one of the two coordinates are skipped.
				if (_m.ContainsKey((Object)("mylat")) && _m.ContainsKey((Object)("mylon"))) {
					// Example: mylat 48.1 and mylon 11.5 give {"48.1, 11.5", "48.1", "11.5"}. That
					// layout matches what _writemain reads as title, lat and lon.
					_positionen.Add((Object)(new String[] {Common.SmartStringFormatter("",_m.Get((Object)("mylat")))+", "+Common.SmartStringFormatter("",_m.Get((Object)("mylon")))+"",BA.ObjectToString(_m.Get((Object)("mylat"))),BA.ObjectToString(_m.Get((Object)("mylon")))}));
	
				};
			}
;
			_cur.Close();
			_sql_k.Close();
		}
;
		return _positionen;
	}
public static Common __c = null;
public static JFX _fx = null;
public static String _target = "";
/**
 * Output folder for the two generated .htm files.
 */
public static String _ordner = "";
/**
 * Number of distinct non-empty zumBerg values in KartenDB, also stored in _sumexport under "Wrk".
 */
public static int _berge_wrk = 0;
/**
 * Number of distinct non-empty vomBerg values in KartenDB, also stored in _sumexport under "Akt".
 */
public static int _berge_akt = 0;
/**
 * Holds the JavaScript bandData object text for the worked map, built only when _berge_wrk is
 * above zero.
 */
public static StringBuilderWrapper _txt_out_wrk = null;
public static StringBuilderWrapper _txt_out_akt = null;
/**
 * Log files to read. Each value is a String[] of folder and file name; the keys are not read here.
 */
public static Map _listedatein = null;
public static File.TextWriterWrapper _writer = null;
/**
 * One connection object shared by _getdaten, _getposfromfile and Service_Start. Each method
 * reinitializes it on a different database file.
 */
public static SQL _sql_k = null;
/**
 * Reference rows from _getdaten("vomBerg"); the _l_loc_ lists below hold the matching locator
 * rows.
 */
public static List _l_vomberg = null;
public static List _l_zumberg = null;
public static List _l_loc_vomberg = null;
public static List _l_loc_zumberg = null;
/**
 * Cursor shared by all queries in this module. Each loop closes it before the next query reassigns
 * it.
 */
public static SQL.ResultSetWrapper _cur = null;
/**
 * Extra SQL condition added to every _getdaten query when non-empty.
 */
public static String _filter = "";
/**
 * Suffix inserted into both output file names, e.g. "Summits_Worked_" + _nameadd + ".htm".
 */
public static String _nameadd = "";
public static boolean _chklatlon = false;
/**
 * Summary for the caller: "Akt" and "Wrk" counts, set even when a count is zero and no file is
 * written.
 */
public static Map _sumexport = null;
/**
 * File names actually written during this run; a map is listed only if its count was above zero.
 */
public static List _expfiles = null;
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
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every process global to a fresh, uninitialized wrapper or default value.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_target = "";
_ordner = "";
_berge_wrk = 0;
_berge_akt = 0;
_txt_out_wrk = new StringBuilderWrapper();
_txt_out_akt = new StringBuilderWrapper();
_listedatein = new Map();
_writer = new File.TextWriterWrapper();
_sql_k = new SQL();
_l_vomberg = new List();
_l_zumberg = new List();
_l_loc_vomberg = new List();
_l_loc_zumberg = new List();
_cur = new SQL.ResultSetWrapper();
_filter = "";
_nameadd = "";
_chklatlon = false;
_sumexport = new Map();
_expfiles = new List();
return "";
}

/**
 * Starts the resumable sub; the call returns once the sub reaches its first WaitFor, and later
 * steps run when events resume it.
 */
public static void _service_start() throws Exception{
// Passing null is enough because every parent.mostCurrent access is a static field access, which
// Java resolves without dereferencing the reference.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * Runs the whole export as a state machine; each case is one step, and the fields below carry
 * local values across suspensions.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
Map _datemap = null;
Map _m_vomberg = null;
Map _m_zumberg = null;
String[] _daten = null;
/**
 * Loop index reused by the four insert loops, which run one after another and never overlap.
 */
int _z = 0;
Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
anywheresoftware.b4a.objects.collections.List _baenderliste = null;
int _b = 0;
String _band = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _textzumersetzen = "";
boolean _ersetzungerfolgt = false;
String _zeile = "";
/**
 * Each for loop has its own step/limit pair, set when the loop starts and read on each test step.
 */
int step3;
int limit3;
int step9;
int limit9;
int step15;
int limit15;
int step21;
int limit21;
int step29;
int limit29;
int step51;
int limit51;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back to this loop. A return after WaitFor or Sleep
    // suspends the sub until the framework calls resume again with the event's values in result.
    while (true) {
try {

        switch (state) {
            case -1:
return;

// Log data is read before KartenDB is opened, because _getdaten reinitializes and closes the
// shared _sql_k.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049601","========================================",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4113049602","Start Service Karte",0);
_datemap = new anywheresoftware.b4a.objects.collections.Map();
_datemap.Initialize();
// The returned date map is stored but not read by later steps here.
_datemap = parent.mostCurrent._servicemodul._datum_ymd(BA.ObjectToString(", "));
parent.mostCurrent._sumexport.Initialize();
parent.mostCurrent._expfiles.Initialize();
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
_m_vomberg.Initialize();
_m_zumberg.Initialize();
// Each call runs the query over all log files, so both directions read every file once.
_m_vomberg = parent.mostCurrent._getdaten("vomBerg");
_m_zumberg = parent.mostCurrent._getdaten("zumBerg");
parent.mostCurrent._l_vomberg.Initialize();
parent.mostCurrent._l_loc_vomberg.Initialize();
// Rewraps the stored java.util.List as a B4X List so size and Get can be used in the loops below.
parent.mostCurrent._l_vomberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_m_vomberg.Get((Object)("Liste"))));
parent.mostCurrent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_m_vomberg.Get((Object)("Locator"))));
parent.mostCurrent._l_zumberg.Initialize();
parent.mostCurrent._l_loc_zumberg.Initialize();
parent.mostCurrent._l_zumberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_m_zumberg.Get((Object)("Liste"))));
parent.mostCurrent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_m_zumberg.Get((Object)("Locator"))));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049631","Ordner Temp: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirTemp()))+"",0);
//Temporäre Karten-Datenbank neu anlegen
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
parent.mostCurrent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
parent.mostCurrent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
// Empty placeholder; each loop iteration replaces it with an element from the lists.
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
anywheresoftware.b4a.keywords.Common.LogImpl("4113049639","vomBerg, Referenzen",0);
if (true) break;

case 1:
//for
this.state = 4;
// Loop pattern: this case sets start and limit, 95 tests, 3 is the body, 96 increments. With two
// rows, limit is 1: z=0 runs the body, z=1 runs it, z=2 fails the test and moves to state 4. An
// empty list gives limit -1 and skips the body.
step3 = 1;
limit3 = (int) (parent.mostCurrent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 95;
if (true) break;

case 95:
this.state = 4;
if ((step3 > 0 && _z <= limit3) || (step3 < 0 && _z >= limit3)) this.state = 3;
if (true) break;

case 96:
this.state = 95;
_z = ((int)(0 + _z + step3)) ;
if (true) break;

case 3:
this.state = 96;
_daten = (String[])(parent.mostCurrent._l_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049642",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
// Reference rows get empty lat and lon so the later UPDATE, which looks for Lat IS NULL or '',
// fills them from the summit database.
parent.mostCurrent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 4:
this.state = 5;
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049645","vomBerg, Locator",0);
if (true) break;

case 5:
//for
this.state = 8;
step9 = 1;
limit9 = (int) (parent.mostCurrent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 97;
if (true) break;

case 97:
this.state = 8;
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 7;
if (true) break;

case 98:
this.state = 97;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 7:
this.state = 98;
_daten = (String[])(parent.mostCurrent._l_loc_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049648",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
// Locator rows get coordinates at once from _loc2latlon, read from its "b" (lat) and "l" (lon)
// entries.
_m = parent.mostCurrent._loc_service._loc2latlon(_daten[(int) (0)]);
parent.mostCurrent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 8:
this.state = 9;
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049653","zumBerg, Referenzen",0);
if (true) break;

case 9:
//for
this.state = 12;
step15 = 1;
limit15 = (int) (parent.mostCurrent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 99;
if (true) break;

case 99:
this.state = 12;
if ((step15 > 0 && _z <= limit15) || (step15 < 0 && _z >= limit15)) this.state = 11;
if (true) break;

case 100:
this.state = 99;
_z = ((int)(0 + _z + step15)) ;
if (true) break;

case 11:
this.state = 100;
_daten = (String[])(parent.mostCurrent._l_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049656",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
parent.mostCurrent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 12:
this.state = 13;
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049659","zumBerg, Locator",0);
if (true) break;

case 13:
//for
this.state = 16;
step21 = 1;
limit21 = (int) (parent.mostCurrent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 101;
if (true) break;

case 101:
this.state = 16;
if ((step21 > 0 && _z <= limit21) || (step21 < 0 && _z >= limit21)) this.state = 15;
if (true) break;

case 102:
this.state = 101;
_z = ((int)(0 + _z + step21)) ;
if (true) break;

case 15:
this.state = 102;
_daten = (String[])(parent.mostCurrent._l_loc_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049662",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent.mostCurrent._loc_service._loc2latlon(_daten[(int) (0)]);
parent.mostCurrent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 16:
this.state = 17;
;
// The queued inserts run asynchronously. The returned sender object is the filter that ties the
// next WaitFor to this batch.
_senderfilter = parent.mostCurrent._sql_k.ExecNonQueryBatch(ba,"SQL_K");
// Suspends until SQL_K_NonQueryComplete arrives from this batch; its boolean comes back as
// result[0] in state 103.
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
this.state = 103;
return;
case 103:
this.state = 17;
_success = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049671","NonQuery: "+BA.ObjectToString(_success),0);
if (true) break;

case 17:
//if
this.state = 94;
// If the batch failed, every map step is skipped and only the failure is logged before cleanup.
if (_success) { 
this.state = 19;
}else {
this.state = 93;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//try
this.state = 31;
// While catchState is 30, an exception in the following steps jumps to state 30 instead of leaving
// resume.
this.catchState = 30;
this.state = 22;
if (true) break;

case 22:
this.state = 23;
this.catchState = 30;
if (true) break;

case 23:
//if
this.state = 28;
// A BergePos.db in the service folder is used first. Only when it is absent is the bundled
// BergePos_sx.db copied there and attached instead. Both are attached under the alias db2.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049676","Copy BergePos SX",0);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BergePos_sx.db",parent.mostCurrent._starter._pfad_service,"BergePos_sx.db");
parent.mostCurrent._sql_k.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(parent.mostCurrent._starter._pfad_service,"BergePos_sx.db")+"' AS db2");
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049680","BergePos Existiert",0);
parent.mostCurrent._sql_k.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(parent.mostCurrent._starter._pfad_service,"BergePos.db")+"' AS db2");
 if (true) break;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// A failed ATTACH is logged, and the run continues with the UPDATE steps.
anywheresoftware.b4a.keywords.Common.LogImpl("4113049684","Error Datenbank ATTACH",0);
 if (true) break;

case 31:
this.state = 32;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049689","Übertrage vom Berg",0);
//Koordinaten aus der Berge-Datenbank übernehmen
_sql_k_query = "UPDATE vomBergTable\n"+"\tSET \n"+"\t\tLat = (SELECT Lat \n"+"\t\t\t\tFROM db2.Berge\n"+"\t\t\t\tWHERE INSTR(Berg, vomBerg) > 0 \n"+"\t\t\t\tORDER BY ID DESC \n"+"\t\t\t\tLIMIT 1),\n"+"\t\tLon = (SELECT Lon \n"+"\t\t\t\tFROM db2.Berge \n"+"\t\t\t\tWHERE INSTR(Berg, vomBerg) > 0 \n"+"\t\t\t\tORDER BY ID DESC \n"+"\t\t\t\tLIMIT 1)\n"+"\tWHERE Lat IS NULL OR Lat = ''";
anywheresoftware.b4a.keywords.Common.LogImpl("4113049702",_sql_k_query,0);
parent.mostCurrent._sql_k.ExecNonQuery(_sql_k_query);
// Pauses 100 ms through the message loop before continuing at state 104.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 104;
return;
case 104:
this.state = 32;
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049706","Übertrage zum Berg",0);
_sql_k_query = "UPDATE zumBergTable\n"+"\tSET \n"+"\t\tLat = (SELECT Lat \n"+"\t\t\t\tFROM db2.Berge\n"+"\t\t\t\tWHERE INSTR(Berg, zumBerg) > 0 \n"+"\t\t\t\tORDER BY ID DESC \n"+"\t\t\t\tLIMIT 1),\n"+"\t\tLon = (SELECT Lon \n"+"\t\t\t\tFROM db2.Berge \n"+"\t\t\t\tWHERE INSTR(Berg, zumBerg) > 0 \n"+"\t\t\t\tORDER BY ID DESC \n"+"\t\t\t\tLIMIT 1)\n"+"\tWHERE Lat IS NULL OR Lat = ''";
anywheresoftware.b4a.keywords.Common.LogImpl("4113049719",_sql_k_query,0);
parent.mostCurrent._sql_k.ExecNonQuery(_sql_k_query);
anywheresoftware.b4a.keywords.Common.LogImpl("4113049723","Abfrage Einträge ohne Lat/Lon",0);
// Collects names lacking both coordinates from either table. UNION ALL merges them and GROUP BY
// Name leaves each name once, even if it is missing in both tables.
_sql_k_query = "SELECT Name\n"+"\tFROM (\n"+"\t    Select vomBerg As Name\n"+"\t    FROM vomBergTable\n"+"\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n"+"\tUNION ALL\n"+"\t    Select zumBerg As Name\n"+"\t    FROM zumBergTable\n"+"\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n"+"\t)\n"+"\tGROUP BY Name";
//Liste der Einträge, die weiterverarbeitet werden müssen
_missinglist = new anywheresoftware.b4a.objects.collections.List();
_missinglist.Initialize();
// Cursor results are read in states 32 and 34, one row per pass.
parent.mostCurrent._cur = parent.mostCurrent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 32:
//do while
this.state = 35;
while (parent.mostCurrent._cur.NextRow()) {
this.state = 34;
if (true) break;
}
if (true) break;

case 34:
this.state = 32;
_missinglist.Add((Object)(parent.mostCurrent._cur.GetString2((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049740",parent.mostCurrent._cur.GetString2((int) (0)),0);
 if (true) break;

case 35:
this.state = 36;
;
parent.mostCurrent._cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("4113049743","Hohle Daten und lasse in DB Schreiben",0);
// Hands the missing names to get_gma_refs, with this module as the target of its completion event.
parent.mostCurrent._get_gma_refs._refliste_2_db(karte.getObject(),_missinglist);
anywheresoftware.b4a.keywords.Common.LogImpl("4113049745","Warte auf Finish",0);
// Suspends until refliste_2_db_fin is raised; its boolean replaces _success in state 105.
anywheresoftware.b4a.keywords.Common.WaitFor("refliste_2_db_fin", ba, this, null);
this.state = 105;
return;
case 105:
this.state = 36;
_success = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049747","Done",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4113049749","Abfrage Bänder",0);
// Only band values containing "m" are mapped. UNION removes duplicates across both tables, so each
// band appears once in the list used for both maps.
_sql_k_query = "SELECT DISTINCT Band FROM vomBergTable WHERE Band LIKE '%m%'\n"+"\tUNION\n"+"\tSelect DISTINCT Band FROM zumBergTable WHERE Band LIKE '%m%'";
_baenderliste = new anywheresoftware.b4a.objects.collections.List();
_baenderliste.Initialize();
parent.mostCurrent._cur = parent.mostCurrent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 36:
//do while
this.state = 39;
while (parent.mostCurrent._cur.NextRow()) {
this.state = 38;
if (true) break;
}
if (true) break;

case 38:
this.state = 36;
_baenderliste.Add((Object)(parent.mostCurrent._cur.GetString2((int) (0))));
 if (true) break;

case 39:
this.state = 40;
;
parent.mostCurrent._cur.Close();
parent.mostCurrent._txt_out_akt.Initialize();
parent.mostCurrent._txt_out_wrk.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("4113049766","vom Berg....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4113049767","Schreibe Aktivierte",0);
// The single result comes back as text and is parsed as a double before the int cast, e.g. "12" ->
// 12.0 -> 12. Rows with an empty vomBerg are not counted.
parent.mostCurrent._berge_akt = (int) (Double.parseDouble(parent.mostCurrent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049770","Count Akt: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._berge_akt))+"",0);
if (true) break;

case 40:
//if
this.state = 65;
// With no activated summits the page is not written and its name is not added to _expfiles;
// _sumexport still gets "Akt" = 0.
if (parent.mostCurrent._berge_akt>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
// Output shape: const bandData = {"20m": [{...},{...},], "40m": [...],}; Arrays and keys come from
// _baenderliste in list order.
parent.mostCurrent._txt_out_akt.Append("  const bandData = {");
if (true) break;

case 43:
//for
this.state = 50;
step29 = 1;
limit29 = (int) (_baenderliste.getSize()-1);
_b = (int) (0) ;
this.state = 106;
if (true) break;

case 106:
this.state = 50;
if ((step29 > 0 && _b <= limit29) || (step29 < 0 && _b >= limit29)) this.state = 45;
if (true) break;

case 107:
this.state = 106;
_b = ((int)(0 + _b + step29)) ;
if (true) break;

case 45:
this.state = 46;
_band = BA.ObjectToString(_baenderliste.Get(_b));
parent.mostCurrent._txt_out_akt.Append("\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_band))+"\": [");
// The band value itself is the LIKE pattern, with no added wildcards, so it matches that band
// ignoring ASCII case. GROUP BY vomBerg leaves one row per summit within the band.
parent.mostCurrent._cur = parent.mostCurrent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon, Band FROM vomBergTable WHERE Band LIKE ? GROUP BY vomBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_band)}));
if (true) break;

case 46:
//do while
this.state = 49;
while (parent.mostCurrent._cur.NextRow()) {
this.state = 48;
if (true) break;
}
if (true) break;

case 48:
this.state = 46;
// Example entry: {lat: 47.87, lon:8.00 , BergName:"DM/BW-001"}, with a trailing comma, which
// JavaScript array literals accept. Values are inserted unquoted for lat/lon and unescaped for the
// name.
parent.mostCurrent._txt_out_akt.Append("{lat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._cur.GetString2((int) (1))))+", lon:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._cur.GetString2((int) (2))))+" , BergName:\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._cur.GetString2((int) (0))))+"\"},");
 if (true) break;

case 49:
this.state = 107;
;
parent.mostCurrent._cur.Close();
// Closes the cursor before the next band's query reuses _cur.
parent.mostCurrent._txt_out_akt.Append("],").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 50:
this.state = 51;
;
// Closing the object literal; the trailing comma after the last band array is valid JavaScript.
parent.mostCurrent._txt_out_akt.Append("  };");
anywheresoftware.b4a.keywords.Common.LogImpl("4113049796","Schreibe nach: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._ordner))+"",0);
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
//Platzhalter in der HTML-Vorlage
_textzumersetzen = "const bandData = {};";
// Once set, the flag stays true for the rest of the file, so later lines containing the same text
// are copied unchanged.
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 51:
//try
this.state = 64;
this.catchState = 63;
this.state = 53;
if (true) break;

case 53:
this.state = 54;
this.catchState = 63;
// Template is read from the assets and written to _ordner; false for append means an existing file
// of that name is overwritten.
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject()));
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent.mostCurrent._ordner,"Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._nameadd))+".htm",anywheresoftware.b4a.keywords.Common.False).getObject()));
_zeile = "";
// ReadLine returns null at end of file, which ends the copy loop in state 54.
_zeile = _tr.ReadLine();
if (true) break;

case 54:
//do while
this.state = 61;
while (_zeile!= null) {
this.state = 56;
if (true) break;
}
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
//if
this.state = 60;
// Only the first line containing the placeholder text is rewritten; the rest of that line is kept
// around the inserted data.
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
//Platzhalter nur einmal durch die Banddaten ersetzen
_zeile = _zeile.replace(_textzumersetzen,parent.mostCurrent._txt_out_akt.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 60:
this.state = 54;
// Each line is written after the optional replacement and before the next is read, so the output
// keeps the template's line order.
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 61:
this.state = 64;
;
 if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
// A read or write error is logged with the exception message, and the run goes on to close the
// streams.
anywheresoftware.b4a.keywords.Common.LogImpl("4113049828",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 64:
this.state = 65;
this.catchState = 0;
;
_tr.Close();
// The writer is closed only if it was opened, since opening the output can fail before Initialize
// completes.
if (_tw.IsInitialized()) _tw.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("4113049835","-------------------------------------------------",0);
// Listed after the attempt even if the try block logged an error.
parent.mostCurrent._expfiles.Add((Object)("Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._nameadd))+".htm"));
 if (true) break;

case 65:
this.state = 66;
;
parent.mostCurrent._sumexport.Put((Object)("Akt"),(Object)(parent.mostCurrent._berge_akt));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049843","Schreibe Gearbeitete",0);
// Counted like the activated summits, but over distinct non-empty zumBerg values.
parent.mostCurrent._berge_wrk = (int) (Double.parseDouble(parent.mostCurrent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049846","Count Work: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._berge_wrk))+"",0);
if (true) break;

case 66:
//if
this.state = 91;
if (parent.mostCurrent._berge_wrk>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
parent.mostCurrent._txt_out_wrk.Append("  const bandData = {");
if (true) break;

case 69:
//for
this.state = 76;
step51 = 1;
limit51 = (int) (_baenderliste.getSize()-1);
_b = (int) (0) ;
this.state = 108;
if (true) break;

case 108:
this.state = 76;
if ((step51 > 0 && _b <= limit51) || (step51 < 0 && _b >= limit51)) this.state = 71;
if (true) break;

case 109:
this.state = 108;
_b = ((int)(0 + _b + step51)) ;
if (true) break;

case 71:
this.state = 72;
_band = BA.ObjectToString(_baenderliste.Get(_b));
parent.mostCurrent._txt_out_wrk.Append("\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_band))+"\": [");
// Same per-band query as the activated map, against zumBergTable and grouped by zumBerg.
parent.mostCurrent._cur = parent.mostCurrent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon, Band FROM zumBergTable WHERE Band LIKE ? GROUP BY zumBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_band)}));
if (true) break;

case 72:
//do while
this.state = 75;
while (parent.mostCurrent._cur.NextRow()) {
this.state = 74;
if (true) break;
}
if (true) break;

case 74:
this.state = 72;
// Entries here use the key name instead of BergName used on the activated page.
parent.mostCurrent._txt_out_wrk.Append("{lat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._cur.GetString2((int) (1))))+", lon:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._cur.GetString2((int) (2))))+" , name:\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._cur.GetString2((int) (0))))+"\"},");
 if (true) break;

case 75:
this.state = 109;
;
parent.mostCurrent._cur.Close();
parent.mostCurrent._txt_out_wrk.Append("],").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 76:
this.state = 77;
;
parent.mostCurrent._txt_out_wrk.Append("  };");
// Needs resetting because the activated page set it true; without this the worked page would keep
// the template's empty placeholder.
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 77:
//try
this.state = 90;
this.catchState = 89;
this.state = 79;
if (true) break;

case 79:
this.state = 80;
this.catchState = 89;
// Reopens the same template and reuses the reader and writer wrappers, writing to
// Summits_Worked_<nameadd>.htm in _ordner.
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject()));
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent.mostCurrent._ordner,"Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._nameadd))+".htm",anywheresoftware.b4a.keywords.Common.False).getObject()));
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 80:
//do while
this.state = 87;
while (_zeile!= null) {
this.state = 82;
if (true) break;
}
if (true) break;

case 82:
this.state = 83;
if (true) break;

case 83:
//if
this.state = 86;
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
//Platzhalter nur einmal durch die Banddaten ersetzen
_zeile = _zeile.replace(_textzumersetzen,parent.mostCurrent._txt_out_wrk.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 86:
this.state = 80;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 87:
this.state = 90;
;
 if (true) break;

case 89:
this.state = 90;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4113049915",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 90:
this.state = 91;
this.catchState = 0;
;
_tr.Close();
if (_tw.IsInitialized()) _tw.Close();
// Recorded even when the write block logged an error, the same as for the activated page.
parent.mostCurrent._expfiles.Add((Object)("Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._nameadd))+".htm"));
 if (true) break;

case 91:
this.state = 94;
;
parent.mostCurrent._sumexport.Put((Object)("Wrk"),(Object)(parent.mostCurrent._berge_wrk));
anywheresoftware.b4a.keywords.Common.LogImpl("4113049931","Karte, Sucess True",0);
 if (true) break;

case 93:
this.state = 94;
// Reached only when the insert batch reported failure.
anywheresoftware.b4a.keywords.Common.LogImpl("4113049933","Karte, Sucess False",0);
 if (true) break;

case 94:
this.state = -1;
;
// Closes KartenDB; the attached db2 goes with the connection.
parent.mostCurrent._sql_k.Close();
// Reports to the Export Page. The flag is the refliste_2_db result on the success path, or the
// failed batch result otherwise.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(parent.mostCurrent._b4xpages._getpage("Export Page")),"ExportKarte_Fin",(Object)(_success));
if (true) break;

            }
        }
catch (Exception e0) {
// With catchState 0 the exception leaves resume. Otherwise execution continues at the catch state,
// and the exception is kept for LastException.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
            }
        }
}
}
/**
 * Empty body; the event's boolean reaches the waiting ResumableSub_Service_Start as result[0].
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Empty body; the completion flag reaches the resumable sub through result[0] after its WaitFor.
 */
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
}
/**
 * Returns OpenLayers JavaScript that adds one point feature per _pos entry to VectorLayer, all
 * using the icon chosen by _farbe.
 */
public static String  _writemain(anywheresoftware.b4a.objects.collections.List _pos,String _farbe) throws Exception{
String _symbol = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_wrk = null;
int _r = 0;
String[] _lon_lat_bez = null;
String _bezeichnung = "";
String _th_name = "";
String _name = "";
_symbol = "";
anywheresoftware.b4a.keywords.Common.LogImpl("4113246209","WriteMain",0);
_name = "";
// Maps the colour name to an icon index: gruen 0, rot 1, gelb 2, blau 3, any other value 4. For
// example "rot" gives "1", so features use icon1.
switch (BA.switchObjectToInt(_farbe,"gruen","rot","gelb","blau")) {
case 0:
_symbol = BA.NumberToString(0);
 break;
case 1:
_symbol = BA.NumberToString(1);
 break;
case 2:
_symbol = BA.NumberToString(2);
 break;
case 3:
_symbol = BA.NumberToString(3);
 break;
default:
_symbol = BA.NumberToString(4);
 break;
}
;
_sb_wrk = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_wrk.Initialize();
{
final int step24 = 1;
// An empty _pos gives limit -1, so no feature code is produced and an empty string is returned.
final int limit24 = (int) (_pos.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit24 ;_r = _r + step24 ) {
_lon_lat_bez = (String[])(_pos.Get(_r));
_bezeichnung = "";
// A fourth element, when present, becomes the description; shorter arrays get "".
if (_lon_lat_bez.length>=4) { 
_bezeichnung = _lon_lat_bez[(int) (3)];};
_th_name = "";
// Every point reuses the variable name TestPoint1. JavaScript allows var redeclaration, and each
// addFeatures call adds the feature built just before it.
_name = "TestPoint1";
// Point takes x then y, so element [2] is used as longitude and [1] as latitude, converted from
// PROJECTION_4326 to PROJECTION_MERC.
_sb_wrk.Append("    var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+" = new OpenLayers.Geometry.Point("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lon_lat_bez[(int) (2)]))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lon_lat_bez[(int) (1)]))+").transform(PROJECTION_4326, PROJECTION_MERC);\n");
_sb_wrk.Append("    var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+"_Attributes = {title: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lon_lat_bez[(int) (0)]))+"\", description: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bezeichnung))+"\"};\n");
// Chr(9) is a tab indent; the icon variable name is formed by appending the index, e.g. icon1.
_sb_wrk.Append(anywheresoftware.b4a.keywords.Common.Chr((int) (9))+"var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+"_Feature = new OpenLayers.Feature.Vector("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+"_Attributes,icon"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_symbol))+");\n");
_sb_wrk.Append("    VectorLayer.addFeatures("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+"_Feature);").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_wrk.Append(anywheresoftware.b4a.keywords.Common.CRLF);
}
};
return _sb_wrk.ToString();
}
}
