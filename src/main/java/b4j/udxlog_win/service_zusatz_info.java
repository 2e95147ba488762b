/*
 * Keeps three small SQLite stores, each mapping a call sign to one text value in a table Infos
 * (id, key, value), with one file per kind chosen by the strings "QSL", "Locator" or "Name". Each
 * operation first calls _initialize with the kind, which sets _dateiinternal to that kind's file
 * in starter's service folder and opens it into the shared _sql_n connection, creating the file
 * and table when absent. Lookup, save and import run as resumable subs that pause 100 ms before
 * closing the connection, and lookup and import report their results to main or to its setup page.
 * After writes, starter's in-memory map for that kind is rebuilt from the table so cached lookups
 * match the file. Because _sql_n, _fold and _dateiinternal are shared statics, overlapping calls
 * on different kinds reuse one connection and one file selection.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class service_zusatz_info {
	public static service_zusatz_info mostCurrent = new service_zusatz_info();
	/**
	 * Module-level BA used for event raising, LastException, Sleep and driving the resumable subs
	 * below.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);

	static {
		// When run under a ShellBA, SHELL and CREATE events are raised so that host can set the
		// module up.
		ba.loadHtSubs(service_zusatz_info.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);
		}
	}

	public static Common __c = null;
	/**
	 * One connection serves every method; each _initialize reopens it on the selected file and
	 * each operation closes it when it ends.
	 */
	public static SQL _sql_n = null;
	/**
	 * Refreshed from starter._pfad_service on every _initialize, so a changed service folder takes
	 * effect on the next call.
	 */
	public static String _fold = "";
	public static String _dateiqsl = "";
	public static String _dateiloc = "";
	public static String _dateiname = "";
	/**
	 * The file of the kind last passed to _initialize; an unknown kind leaves the previous
	 * selection in place.
	 */
	public static String _dateiinternal = "";
	public static String _ruecksprung = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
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
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {

		return service_zusatz_info.class;
	}
	/**
	 * Deletes every row whose key matches the call when both sides are upper-cased, so stored
	 * "dl1abc" is removed by "DL1ABC", then rebuilds starter's map for the kind. The call is
	 * compared as given, without _servicemodul._getcall.
	 */
	public static String  _deletecall(String _was,String _call) throws Exception{
_initialize(_was);
_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_call.toUpperCase()}));
// The rebuild reopens the same file through _initialize and closes the connection before
// returning.
_updatenamen(_was);
return "";
}
/**
 * Removes the whole database file for the chosen kind and clears that kind's cache in starter. An
 * unknown kind deletes whichever file was selected last.
 */
public static String  _deletedb(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("482444289","deletDB",0);
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
_starter._callqsl.Clear();
break; }
case 1: {
_dateiinternal = _dateiloc;
_starter._callloc.Clear();
break; }
case 2: {
_dateiinternal = _dateiname;
_starter._callname.Clear();
break; }
}
;
// _fold is not refreshed here, so the file is deleted from the folder set by the most recent
// _initialize.
anywheresoftware.b4a.keywords.Common.File.Delete(_fold,_dateiinternal);
return "";
}
/**
 * Writes two '#' header lines and then one "KEY:value" line per row, for example key "dl1abc" with
 * value "JO62QM" becomes "DL1ABC:JO62QM", which File.ReadMap in _import can read back. Returns
 * true only when every row was written; any exception is logged and yields false.
 */
public static boolean  _export(String _was,String _pfad,String _datei) throws Exception{
File.TextWriterWrapper _file = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
boolean _ok = false;
_file = new File.TextWriterWrapper();
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("482378753","Namen Service Export",0);
_initialize(_was);
try {
// Append is False, so an existing file with this name is overwritten.
_file.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_pfad,_datei,anywheresoftware.b4a.keywords.Common.False).getObject());
_file.WriteLine("#Java Property File Format");
_file.WriteLine("#Call:Name");
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_rs.NextRow()) {
_file.WriteLine(_rs.GetString2((int) (0)).toUpperCase()+":"+_rs.GetString2((int) (1)));
 }
;
_ok = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
anywheresoftware.b4a.keywords.Common.LogImpl("482378770",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
// output file or query may not have been opened if an error occurred
if (_rs.IsInitialized()) {
_rs.Close();
 }
if (_file.IsInitialized()) {
_file.Close();
 }
// Closed on both success and failure so the file is not left open after an export.
_sql_n.Close();
return _ok;
}
/**
 * Starts the lookup and returns at its first Sleep; the result reaches main later through
 * get_Z_Info_Fin.
 */
public static void  _get_z_info(String _was,String _call) throws Exception{
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
/**
 * State machine: state selects the next step, and catchState names the step that handles an
 * exception thrown in the current one, where 0 means rethrow.
 */
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("482051073","get Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_was)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_call)+"",0);
_initialize(_was);
_tmploc = "";
break;

case 1:
// Entering the guarded block: from here until state 6 any exception is routed to state 5.
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// The value returned by _servicemodul._getcall, not the raw call, is the key looked up.
_extcall = _servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("482051081",_call+"->"+_extcall,0);
// returns "-" when no entry exists for the call
_tmploc = _sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos"+" WHERE UPPER(key)= ?), '-') AS ergebnis",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
anywheresoftware.b4a.keywords.Common.LogImpl("482051083","R\u00fcckgabe tmpLoc: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmploc)+"",0);
break;

// On failure _tmploc is still the "" set in state 0, so main receives an empty string instead of
// "-".
case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("482051085","Get Info Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 6:
this.state = -1;
this.catchState = 0;
// Sleep hands control back to the caller; the sub resumes in state 7 after 100 ms.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 7;
return;

case 7:
this.state = -1;
_sql_n.Close();
// main receives "-" when no row exists, "" after an error, or otherwise the stored value.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(b4j.udxlog_win.main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
break;

default:
break;
            }
        }
    catch (Exception e0) {
		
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
 * Imports a properties file into the kind's table and returns at its first Sleep; the good and bad
 * counts go to main's setup page.
 */
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
Map _m = null;
/**
 * _gc counts stored entries and _bc entries whose insert threw.
 */
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("482182145","Import Z_Info",0);
_m = new Map();
_gc = (int) (0);
_bc = (int) (0);
_initialize(_was);
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_extname = "";
break;

case 1:
this.state = 14;
step7 = 1;
// The loop runs over indexes 0 to size-1; an empty file gives limit -1, so state 22 sends control
// straight to the cache rebuild in state 14.
limit7 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 12;
// Entries are read by position, so each key and value pair comes from the same index.
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = _servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
break;

case 7:
this.state = 10;
// Entries with a blank call or a blank value are skipped and not counted.
if ((_extcall.trim()).equals("") || (_extname.trim()).equals("")) {
// Jumping to state 13 skips state 10, so neither counter changes.
this.state = 13;
 }else {
this.state = 9;
 }
break;

case 9:
this.state = 10;
// reuses the id of an existing entry for the same call so the row is replaced
_sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos"+" WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
break;

case 10:
this.state = 13;
_gc = (int) (_gc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("482182162","erfolgreich: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_gc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extcall.trim())+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extname.trim())+"-",0);
break;

// A failing entry is logged and counted in _bc, and the loop goes on with the next index.
case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("482182164","Import Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_bc = (int) (_bc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("482182166",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extcall.trim())+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extname.trim())+"-",0);
break;

case 13:
this.state = 23;
this.catchState = 0;
break;

case 14:
this.state = 21;
// Only a known kind rebuilds starter's cache; any other value goes straight to the pause.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
break; }
case 1: {
this.state = 18;
break; }
case 2: {
this.state = 20;
break; }
}
break;

case 16:
this.state = 21;
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
break;

case 18:
this.state = 21;
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
break;

case 20:
this.state = 21;
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
break;

case 21:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 24;
return;

case 22:
this.state = 14;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) {
this.state = 3;
 }
break;

case 23:
this.state = 22;
_i = (int) (0 + _i + step7) ;
break;

case 24:
this.state = -1;
_sql_n.Close();
// CallSubDelayed3 queues the call to the setup page, which gets the counts; a file with "A=x" and
// "B= " gives good 1 and bad 0.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
break;

default:
break;
            }
        }
    catch (Exception e0) {
		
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
 * Selects the kind's file and opens _sql_n on it; every other method relies on this running first
 * for the same kind.
 */
public static String  _initialize(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("481920001","Init Service Z_Info: "+_was,0);
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
break; }
case 1: {
_dateiinternal = _dateiloc;
break; }
case 2: {
_dateiinternal = _dateiname;
break; }
}
;
// A missing file is created and given the Infos table; an existing file is opened without the
// create flag and its table is expected to be present.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fold,_dateiinternal)==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.LogImpl("481920012",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("481920016","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * The three file names used by _initialize are assigned only here, so this must run before any
 * other method.
 */
public static String  _process_globals() throws Exception{
_sql_n = new SQL();
_fold = "";
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
_dateiinternal = "";
_ruecksprung = "";
return "";
}
/**
 * Builds a new map from every row, keyed by the upper-cased key. Keys differing only in case
 * collapse to one entry: ORDER BY sorts "DL1ABC" before "dl1abc", so the later "dl1abc" value
 * wins.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Common.LogImpl("482313217","ReadMap:"+_was,0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Clear();
_initialize(_was);
try {
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_rs.NextRow()) {
_m.Put((Object)(_rs.GetString2((int) (0)).toUpperCase()),(Object)(_rs.GetString2((int) (1))));
 }
;
_rs.Close();
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("482313231","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Closed on every path, including after an error.
_sql_n.Close();
return _m;
}
/**
 * Stores or replaces one call's value and returns at its first Sleep; no result is reported back.
 */
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("481985537","save Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_was)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_call)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_information)+"",0);
_initialize(_was);
break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
_extcall = _servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("481985543",_call+"->"+_extcall,0);
break;

case 4:
this.state = 7;
// Only exactly empty strings are rejected, so a value of spaces is stored, unlike in _import,
// which trims; a rejected save also skips the cache rebuild.
if ((_extcall).equals("") || (_information).equals("")) {
 }else {
this.state = 6;
 }
break;

case 6:
this.state = 7;
// reuses the id of an existing entry for the same call so the row is replaced
_sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos"+" WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
_updatenamen(_was);
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("481985549","Save Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 10:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 11;
return;

case 11:
this.state = -1;
_sql_n.Close();
break;

default:
break;
            }
        }
    catch (Exception e0) {
		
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
 * The old map is cleared before being replaced, so any code still holding that reference sees it
 * empty; an unknown kind changes nothing.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
