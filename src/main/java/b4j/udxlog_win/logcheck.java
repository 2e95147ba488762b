/*
 * Checks one or more SQLite log files for suspect entries and walks the user through each finding
 * on the Logview page. _logcheck_start asks whether to check the current log file or to browse for
 * several files, builds a map of {folder, file} pairs and hands it to _runlogcheck. That loop runs
 * _checklog on each file and sorts the file into _l_0, _l_err or _l_suc by the int code it gets
 * back through the CheckLog_Fin event. _checklog opens the file on the shared _sql_check
 * connection, collects lists of suspect rows, and for each row sets _starter._varfilter and waits
 * for the Logview table and the user's answer. The shared counters _poslogcheckfile and
 * _poslogcheck hold progress, _varchecklogrun gates whether files are processed, and results
 * travel back only as CallSubDelayed2 events picked up by WaitFor.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

/**
 * All state lives in static fields. The resumable-sub classes below are constructed with a null
 * parent, and every access through parent or parent.mostCurrent works only because each member
 * reached that way is static.
 */
public class logcheck {
    /**
     * Used only as the qualifier in parent.mostCurrent.x. Every field read through it is static,
     * so it carries no state of its own.
     */
    public static logcheck mostCurrent = new logcheck();
    /**
     * Event and resumable-sub context for this module; every resume, WaitFor, Sleep and
     * CallSubDelayed2 in this file goes through it.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
    public static Common __c;
    public static JFX _fx;
public static B4XViewWrapper.XUI _xui;
/**
 * Single connection shared by _checklog and _count_cl. _checklog opens it on the file under check
 * and closes it at the end, so _count_cl finds rows only between those two points.
 */
public static SQL _sql_check;
/**
 * Folder and file name of the log file being checked. The runLogCheck loop sets both before each
 * _checklog call, and they serve both to open the database and as the text stored in the result
 * lists.
 */
public static String _mypfad;
public static String _myfile;
/**
 * Result lists of "folder; file" strings: code 0 goes to _l_0, code 1 to _l_err, and codes 2 and 4
 * to _l_suc. The report later splits each entry again on "; ".
 */
public static List _l_0;
public static List _l_err;
public static List _l_suc;
/**
 * True only from the start of a run in _logcheck_start to its final step; while it is false,
 * runLogCheck skips every file.
 */
public static boolean _varchecklogrun;
/**
 * Row index within the current finding list at which _checklog resumes. It is reset to 0 after
 * each list and after each file.
 */
public static int _poslogcheck;
/**
 * The selected files as {folder, file} arrays; runLogCheck reads them by position, not by key.
 */
public static Map _listelogcheck;
/**
 * Index in _listelogcheck at which runLogCheck starts its loop. _logcheck_start sets it to 0, and
 * the loop writes each visited index back.
 */
public static int _poslogcheckfile;
public static cssutils _cssutils;
public static dateutils _dateutils;
public static b4j.udxlog_win.main _main;
public static b4j.udxlog_win.servicemodul _servicemodul;
public static b4j.udxlog_win.dbutils _dbutils;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info;
public static b4j.udxlog_win.comaputilities _comaputilities;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs;
public static b4j.udxlog_win.gpx_modul _gpx_modul;
public static b4j.udxlog_win.gpx_service _gpx_service;
public static b4j.udxlog_win.karte _karte;
public static b4j.udxlog_win.loc_service _loc_service;
public static b4j.udxlog_win.merge_service _merge_service;
public static b4j.udxlog_win.setup _setup;
public static b4j.udxlog_win.starter _starter;
public static b4j.udxlog_win.b4xcollections _b4xcollections;
public static b4j.udxlog_win.b4xpages _b4xpages;
public static b4j.udxlog_win.httputils2service _httputils2service;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils;

static {
// Registers this class's subs with ba for event dispatch. When ba is a ShellBA, SHELL is raised,
// then CREATE with this module's class name and ba.
ba.loadHtSubs(logcheck.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
}
// Defaults at class load. Most objects stay null until _process_globals creates them.
__c = null;
_fx = null;
_xui = null;
_sql_check = null;
_mypfad = "";
_myfile = "";
_l_0 = null;
_l_err = null;
_l_suc = null;
_varchecklogrun = false;
_poslogcheck = 0;
_listelogcheck = null;
_poslogcheckfile = 0;
_cssutils = null;
_dateutils = null;
_main = null;
_servicemodul = null;
_dbutils = null;
_service_zusatz_info = null;
_comaputilities = null;
_dxcc_modul = null;
_eqsl_upload = null;
_get_gma_refs = null;
_gpx_modul = null;
_gpx_service = null;
_karte = null;
_loc_service = null;
_merge_service = null;
_setup = null;
_starter = null;
_b4xcollections = null;
_b4xpages = null;
_httputils2service = null;
_xuiviewsutils = null;
}

/**
 * Returns the class itself, which is the target of every CallSubDelayed2 here, so all *_Fin events
 * are raised on this static module.
 */
public static Class<?> getObject() {
return logcheck.class;
}

/**
 * Escapes a value for use inside a single-quoted SQL literal by doubling each apostrophe, so it's
 * becomes it''s. String.valueOf turns a null into the text null instead of failing.
 */
private static String _sqltext(String _value) {
return String.valueOf(_value).replace("'", "''");
}

/**
 * Counts the rows of table log that match the WHERE clause held in _starter._varfilter, on the
 * open _sql_check. The single result arrives as text and is parsed through double, so "3" becomes
 * 3. Any failure, such as a closed connection or a bad filter, is logged and yields 0, which
 * callers treat as no match and skip that entry.
 */
public static int  _count_cl() throws Exception{
int _result = 0;
try {
_result = (int)(Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+_starter._varfilter)));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
Common.LogImpl("4115474438",BA.ObjectToString(Common.LastException(ba)),0);
 };
return _result;
}
/**
 * Creates the working objects. The three result lists and the map are created only here;
 * _logcheck_start initializes the lists again before each run, so results of an earlier run are
 * dropped.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new List();
_l_err = new List();
_l_suc = new List();
_varchecklogrun = __c.False;
_poslogcheck = (int) (0);
_listelogcheck = new Map();
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
return "";
}
/**
 * No body. When _generate_tbl raises complete, the waiting _checklog resumes and reads the Boolean
 * from its result array.
 */
public static void  _complete(boolean _tbl_res) throws Exception{
}
/**
 * No body; _logcheck_start waits on msgbox_result and reads the dialog response as an int from
 * result[0].
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * No body; _checklog waits on dups_weiter and treats false as the user's abort, which it reports
 * as code 3.
 */
public static void  _dups_weiter(boolean _success) throws Exception{
}
/**
 * No body; runLogCheck raises RunLogCheck_fin with its abort flag, which the waiting
 * _logcheck_start reads as result[0].
 */
public static void  _runlogcheck_fin(boolean _abbruch) throws Exception{
}
/**
 * Starts the file loop. resume runs it synchronously up to its first WaitFor on checklog_fin, then
 * the wrapper is returned while the loop goes on with later events. _listselect is read by
 * position via GetValueAt, so its keys need not start at 0; a single-file run stores its entry
 * under key 1.
 */
public static Common.ResumableSubWrapper  _runlogcheck(Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for runLogCheck. Each case is one step, break re-enters the switch with the new
 * state, and return suspends until ba calls resume again with the awaited event's arguments in
 * result.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
b4j.udxlog_win.logcheck parent;
Map _listselect;
/**
 * Current entry (folder, file), loop index, last CheckLog_Fin code and the abort flag.
 */
String[] _varstr;
int _z = 0;
int _result = 0;
boolean _varabbruch = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Final state: marks the resumable sub as finished for anything waiting on its wrapper.
__c.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
// Cleared at the start; only result code 3 sets it, and it is passed on as the RunLogCheck_fin
// argument.
_varabbruch = __c.False;
if (true) break;

case 1:
this.state = 25;
step2 = 1;
// Loop bounds are fixed here: z runs from _poslogcheckfile up to size-1 in steps of 1. With an
// empty map limit2 is -1, the body never runs, and RunLogCheck_fin is raised at once with false.
limit2 = (int) (_listselect.getSize()-1);
_z = parent._poslogcheckfile;
this.state = 26;
if (true) break;

case 3:
this.state = 4;
// Writes the current index back to the shared counter before the file is processed.
parent._poslogcheckfile = _z;
if (true) break;

case 4:
this.state = 19;
// When _varchecklogrun is false the entry is not read, _checklog is not called and the result
// switch is bypassed.
if (parent._varchecklogrun==__c.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Each value is a two-element array, with the folder at index 0 and the file name at index 1; both
// reach _checklog only through the shared _mypfad and _myfile.
_varstr = (String[])(_listselect.GetValueAt(_z));
parent._mypfad = _varstr[(int) (0)];
parent._myfile = _varstr[(int) (1)];
// _checklog starts before the WaitFor below is registered. This works because _checklog reports
// only through CallSubDelayed2, which is queued and delivered after this sub has suspended.
_checklog();
__c.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
__c.LogImpl("4115343373","result: "+BA.NumberToString(_result),0);
if (true) break;

case 7:
this.state = 18;
// Code mapping: 0 goes to _l_0, 1 to _l_err, 2 and 4 to _l_suc, and 3 sets the abort flag. A value
// outside 0..4 leaves every list unchanged.
switch (BA.switchObjectToInt(_result,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
case 2: {
this.state = 13;
break; }
case 3: {
this.state = 15;
break; }
case 4: {
this.state = 17;
break; }
}
;
if (true) break;

case 9:
this.state = 18;
__c.LogImpl("4115343377","nix gefunden in : "+parent._mypfad+"; "+parent._myfile,0);
// no error found in this file
parent._l_0.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 11:
this.state = 18;
__c.LogImpl("4115343381","Fehler gefunden bei verarbeiten: "+parent._mypfad+"; "+parent._myfile,0);
parent._l_err.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 13:
this.state = 18;
__c.LogImpl("4115343385","(ohne Fehler beendet), n\u00e4chste Datei",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 15:
this.state = 18;
// Code 3 only marks the abort; the current file is added to no list.
__c.LogImpl("4115343389","Abbruch gedr\u00fcckt",0);
_varabbruch = __c.True;
this.state = 18;
if (true) break;

case 17:
this.state = 18;
__c.LogImpl("4115343394","ohne Fehler beendet bzw. korrigiert",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 18:
this.state = 19;
;
if (true) break;

case 19:
this.state = 24;
// An abort jumps straight to state 25, leaving the loop so the remaining files are not checked.
if (_varabbruch==__c.True) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
this.state = 25;
if (true) break;

case 24:
this.state = 27;
;
// Resets the row position so the next file's lists start from their first row.
parent._poslogcheck = (int) (0);
if (true) break;

case 25:
this.state = -1;
;
// Queued, so _logcheck_start, already waiting on runlogcheck_fin, resumes with the abort flag as
// result[0].
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"RunLogCheck_fin",(Object)(_varabbruch));
if (true) break;

case 26:
this.state = 25;
// Loop test: with step 1 the body runs while z <= limit2, and state 27 adds the step and returns
// here.
if ((step2 > 0 && _z <= limit2) || (step2 < 0 && _z >= limit2)) this.state = 3;
if (true) break;

case 27:
this.state = 26;
_z = ((int)(0 + _z + step2)) ;
if (true) break;
        }
    }
}
private int limit2;
private int step2;


}
/**
 * Entry point of a check run. It returns once the first dialog is shown, and the rest of the run
 * continues on later events.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * State machine for the whole run: file choice, the runLogCheck call and the summary message.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
Map _listselect;
int _result = 0;
String _vardatei = "";
List _filelist;
String _tmppfad = "";
String _tmpdatei = "";
StringBuilderWrapper _sb;
String[] _tmpdaten;
int _r = 0;
/**
 * First true when at least one file was chosen; after runLogCheck it holds the returned abort
 * flag.
 */
boolean _success = false;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = __c.False;
// Asks, with localized texts, whether to check the current log. An empty cancel text leaves out
// that button, so the answer is positive or negative.
parent.mostCurrent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_LogCheck_F"),parent._main._loc._localize("txt_LogCheck_T"),parent._main._loc._localize("txt_LogCheck_C"),"",parent._main._loc._localize("txt_LogCheck_A"),(Image)(__c.Null));
__c.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 1;
_result = (Integer) result[0];
// Shows a progress dialog over the main page, and Sleep(0) lets the UI draw it before the work
// starts.
parent._servicemodul._progdiagalt("Lade Daten, suche Fehler",parent._b4xpages._mainpage()._root);
__c.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 1;
;
// Closes _sql_check before any file is chosen; each _checklog call opens it again on its own file.
parent._sql_check.Close();
_listselect = new Map();
_listselect.Initialize();
if (true) break;

case 1:
this.state = 22;
// every answer but the positive one opens the file browser
if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// File name as built by _gendateiname, looked up in the configured log folder.
_vardatei = parent._servicemodul._gendateiname();
if (true) break;

case 4:
this.state = 9;
if (__c.File.Exists(parent._main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
;}
else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_success = __c.True;
// Single-file selection: the key 1 does not matter because runLogCheck reads entries by position.
_listselect.Put((Object)(1),(Object)(new String[]{parent._main._setuppage._varlogpfad,_vardatei}));
if (true) break;

// The current log file does not exist, so the run ends with the no-selection message.
case 8:
this.state = 9;
_success = __c.False;
if (true) break;

case 9:
this.state = 22;
;
if (true) break;

case 11:
this.state = 12;
_filelist = new List();
// Lets the user pick several files in the log folder, passing db; an uninitialized list means
// nothing came back.
_filelist = parent._servicemodul._browse_file_multi(parent._main._setuppage._varlogpfad,"db",parent._main._mainform);
if (true) break;

case 12:
this.state = 21;
// An initialized but empty list still counts as success, so the run goes ahead over zero files and
// the report stays empty.
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 15:
this.state = 18;
step23 = 1;
limit23 = (int) (_filelist.getSize()-1);
_i = 0;
this.state = 109;
if (true) break;

case 17:
this.state = 110;
// Each chosen path is split into parent folder and name and stored under its list index, so index
// 0 holds {folder, name} of the first file.
_tmppfad = __c.File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = __c.File.GetName(BA.ObjectToString(_filelist.Get(_i)));
__c.LogImpl("4115277861",_tmppfad+"; "+_tmpdatei,0);
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
if (true) break;

case 18:
this.state = 21;
;
_success = __c.True;
if (true) break;

case 20:
this.state = 21;
_success = __c.False;
if (true) break;

case 21:
this.state = 22;
;
if (true) break;

case 22:
this.state = 106;
if (_success==__c.True) { 
this.state = 24;
;}
else {
this.state = 105;
}if (true) break;

case 24:
this.state = 25;
// Resets the shared state before starting: run flag on, the three result lists emptied, the file
// map stored and both positions at 0. runLogCheck and _checklog read all of these.
parent.mostCurrent._varchecklogrun = __c.True;
parent.mostCurrent._l_0.Initialize();
parent.mostCurrent._l_err.Initialize();
parent.mostCurrent._l_suc.Initialize();
parent.mostCurrent._listelogcheck = _listselect;
parent.mostCurrent._poslogcheck = (int) (0);
parent.mostCurrent._poslogcheckfile = (int) (0);
// runLogCheck is started before the wait on runlogcheck_fin; its RunLogCheck_fin goes through
// CallSubDelayed2 and so arrives after this sub suspends.
_runlogcheck(parent.mostCurrent._listelogcheck);
__c.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 25;
_success = (Boolean) result[0];
// A fresh builder for the report; the one from the file selection is dropped.
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 25:
this.state = 44;
// Sections follow in a fixed order: files with nothing found, files finished, files with errors,
// then the abort note.
if (parent.mostCurrent._l_0.getSize()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_sb.Append(parent._main._loc._localize("txt_dups_noErr")).Append("\n");
_tmppfad = "";
// Sorting puts entries of the same folder next to each other, because each entry starts with its
// folder, and the grouping below depends on that.
parent.mostCurrent._l_0.Sort(__c.True);
if (true) break;

case 28:
this.state = 43;
step50 = 1;
limit50 = (int) (parent.mostCurrent._l_0.getSize()-1);
_i = 0;
this.state = 112;
if (true) break;

case 30:
this.state = 31;
// Splits "folder; file" back into its parts. For example, a; x.db and a; y.db give the single line
// a; x.db, y.db: the first entry is written whole and the second adds only its file name.
_tmpdaten = __c.Regex.Split("; ",BA.ObjectToString(parent.mostCurrent._l_0.Get(_i)));
if (true) break;

case 31:
this.state = 42;
// a new folder starts a new line, files of the same folder are appended
if ((_tmppfad.equals(_tmpdaten[(int) (0)])) == false) { 
this.state = 33;
}else {
this.state = 41;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
// No line break before the first entry, which follows the section header directly.
if (_sb.getLength()>0 && _i>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(__c.CRLF);
 if (true) break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(parent.mostCurrent._l_0.Get(_i)));
if (true) break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-1]);
if (true) break;

case 42:
this.state = 113;
;
// Remembers this entry's folder for comparison with the next one.
_tmppfad = _tmpdaten[(int) (0)];
if (true) break;

case 43:
this.state = 44;
;
if (true) break;

case 44:
this.state = 69;
if (parent.mostCurrent._l_suc.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// A blank line separates this section from earlier text only when the builder already holds more
// than one character.
if (_sb.getLength()>1) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sb.Append(__c.CRLF).Append(__c.CRLF);
 if (true) break;

case 52:
this.state = 53;
_sb.Append(parent._main._loc._localize("txt_dups_Suc")).Append("\n");
_tmppfad = "";
// Sorted for the same folder grouping as the first section.
parent.mostCurrent._l_suc.Sort(__c.True);
if (true) break;

case 53:
this.state = 68;
step66 = 1;
limit66 = (int) (parent.mostCurrent._l_suc.getSize()-1);
_i = 0;
this.state = 114;
if (true) break;

case 55:
this.state = 56;
// Same folder grouping as the first section, applied to finished files.
_tmpdaten = __c.Regex.Split("; ",BA.ObjectToString(parent.mostCurrent._l_suc.Get(_i)));
if (true) break;

case 56:
this.state = 67;
if ((_tmppfad.equals(_tmpdaten[(int) (0)])) == false) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sb.Append(__c.CRLF);
 if (true) break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(parent.mostCurrent._l_suc.Get(_i)));
if (true) break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-1]);
if (true) break;

case 67:
this.state = 115;
;
_tmppfad = _tmpdaten[(int) (0)];
if (true) break;

case 68:
this.state = 69;
;
if (true) break;

case 69:
this.state = 94;
// The error section is built in the same way as the two before it.
if (parent.mostCurrent._l_err.getSize()>0) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
_sb.Append(__c.CRLF).Append(__c.CRLF);
 if (true) break;

case 77:
this.state = 78;
_sb.Append(parent._main._loc._localize("txt_dups_err")).Append("\n");
_tmppfad = "";
parent.mostCurrent._l_err.Sort(__c.True);
if (true) break;

case 78:
this.state = 93;
step82 = 1;
limit82 = (int) (parent.mostCurrent._l_err.getSize()-1);
_i = 0;
this.state = 116;
if (true) break;

case 80:
this.state = 81;
_tmpdaten = __c.Regex.Split("; ",BA.ObjectToString(parent.mostCurrent._l_err.Get(_i)));
if (true) break;

case 81:
this.state = 92;
if ((_tmppfad.equals(_tmpdaten[(int) (0)])) == false) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 89;
_sb.Append(__c.CRLF);
 if (true) break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(parent.mostCurrent._l_err.Get(_i)));
if (true) break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-1]);
if (true) break;

case 92:
this.state = 117;
;
_tmppfad = _tmpdaten[(int) (0)];
if (true) break;

case 93:
this.state = 94;
;
if (true) break;

case 94:
this.state = 103;
// success holds the abort flag returned by RunLogCheck
if (_success==__c.True) { 
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
if (true) break;

case 97:
this.state = 102;
// The abort note is added after all sections, with a blank line before it when anything precedes
// it.
if (_sb.getLength()>0) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
_sb.Append(__c.CRLF).Append(__c.CRLF);
 if (true) break;

case 102:
this.state = 103;
_sb.Append(parent._main._loc._localize("txt_dups_abb"));
 if (true) break;

case 103:
this.state = 106;
;
// The progress dialog is closed before the summary so it does not stay up behind the message box.
parent._servicemodul._progdiagalt_off();
parent.mostCurrent._xui.MsgboxAsync(ba,_sb.ToString(),parent._main._loc._localize("txt_dups_end"));
__c.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;
case 118:
this.state = 106;
_r = (Integer) result[0];
if (true) break;

case 105:
this.state = 106;
parent._servicemodul._progdiagalt_off();
// Reached when the current log file does not exist or the browser returned nothing.
parent.mostCurrent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_dups_noSel"),parent._main._loc._localize("txt_noselect_file"));
__c.WaitFor("msgbox_result", ba, this, null);
this.state = 119;
return;
case 119:
this.state = 106;
_r = (Integer) result[0];
if (true) break;

case 106:
this.state = -1;
;
__c.LogImpl("4115277954","Beende Dup Check",0);
// Every path ends here: the run flag is cleared and the Logview page is closed, even when no file
// was checked.
parent.mostCurrent._varchecklogrun = __c.False;
parent.mostCurrent._b4xpages._closepage(parent._main._page_logview);
if (true) break;

case 109:
this.state = 18;
// Loop test for the file-splitting loop; the three report loops below use the same pattern.
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 17;
if (true) break;

case 110:
this.state = 109;
_i = ((int)(0 + _i + step23)) ;
if (true) break;

case 112:
this.state = 43;
if ((step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50)) this.state = 30;
if (true) break;

case 113:
this.state = 112;
_i = ((int)(0 + _i + step50)) ;
if (true) break;

case 114:
this.state = 68;
if ((step66 > 0 && _i <= limit66) || (step66 < 0 && _i >= limit66)) this.state = 55;
if (true) break;

case 115:
this.state = 114;
_i = ((int)(0 + _i + step66)) ;
if (true) break;

case 116:
this.state = 93;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 80;
if (true) break;

case 117:
this.state = 116;
_i = ((int)(0 + _i + step82)) ;
if (true) break;
        }
    }
}
private int limit23;
private int step23;
private int limit50;
private int step50;
private int limit66;
private int step66;
private int limit82;
private int step82;


}
public static void  _checklog_fin(int _result) throws Exception{
}
/**
 * Checks the file named in _mypfad and _myfile. Callers must set those first and then wait on
 * checklog_fin, because the outcome arrives only as a CheckLog_Fin code.
 */
public static Common.ResumableSubWrapper  _checklog() throws Exception{
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for one file. catchState names the state to jump to when a step throws, and 0
 * means the exception leaves resume.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
/**
 * Rows from the checked file as String arrays. Dups, Fehlt and Tief rows share the column order 0
 * Datum, 1 Zeit, 2 Call, 3 Send, 4 Recive, 5 Band, 6 Mode, 7 vomBerg, 8 zumBerg, 9 Kommentar.
 */
List _listedups;
List _listefehlt;
List _listetief;
List _listegt;
List _listetmp;
boolean _varerr = false;
boolean _tiefepruefung = false;
List _listevon;
int _a = 0;
String[] _str;
Map _vonmap;
Map _zummap;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
__c.LogImpl("4115408897","CheckLog: "+parent._mypfad+"; "+parent._myfile,0);
_listedups = new List();
_listefehlt = new List();
_listetief = new List();
_listegt = new List();
_listetmp = new List();
_varerr = __c.False;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
__c.LogImpl("4115408909","Init...",0);
// Opens the file as SQLite without creating it; a failure sets _varerr, which skips every query
// below.
parent._sql_check.InitializeSQLite(parent._mypfad,parent._myfile,__c.False);
__c.LogImpl("4115408911","...erfolgt",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
__c.LogImpl("4115408913",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// The lists are initialized after the open attempt, so they are usable and empty even when opening
// failed, and the size checks below read 0.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
 if (true) break;

case 7:
this.state = 61;
if (_varerr==__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
__c.LogImpl("4115408925","F\u00fclle Liste Dups",0);
// Duplicates share Datum, Call, Band, Mode, vomBerg and zumBerg. Zeit is not part of the grouping,
// so two contacts at different times on the same date still match, and one row per group is
// returned.
_listedups.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[])(__c.Null),(int) (0)));
 if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
// Only a failure of this first query sets _varerr; failures of the next three queries are only
// logged.
__c.LogImpl("4115408928",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 15:
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
if (true) break;

case 17:
this.state = 20;
this.catchState = 19;
__c.LogImpl("4115408933","F\u00fclle Liste Fehlt",0);
// Rows where Mode, Band or Call is an empty string.
_listefehlt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[])(__c.Null),(int) (0)));
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
__c.LogImpl("4115408936",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 20:
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
__c.LogImpl("4115408940","F\u00fclle Liste Tiefenpr\u00fcfung ",0);
// Rows whose vomBerg equals zumBerg ignoring letter case.
_listetief.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg)",(String[])(__c.Null),(int) (0)));
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
__c.LogImpl("4115408943",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 25:
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
__c.LogImpl("4115408947","Erg\u00e4nze Liste Tiefenpr\u00fcfung ",0);
// Appends to the same _listetief the rows whose Call begins or ends with a slash.
parent._dbutils._executememorytable_add(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[])(__c.Null),(int) (0),_listetief);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
__c.LogImpl("4115408953",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// Set just before its test, so the reference pass runs on every file that opened.
_tiefepruefung = __c.True;
if (true) break;

case 31:
this.state = 60;
if (_tiefepruefung==__c.True) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 59;
this.catchState = 58;
this.state = 36;
if (true) break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new List();
// Every row with any reference text, trimmed. Columns come back as 0 vomBerg, 1 zumBerg, 2 ID, 3
// Datum, 4 Call, 5 Band, 6 Mode, the order the insert below relies on.
_listevon.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[])(__c.Null),(int) (0)));
// The helper table lives in the checked file itself and is dropped and rebuilt on each check, so
// it starts empty; the 100 ms pause comes before it is recreated.
parent._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
__c.Sleep(ba,this,(int) (100));
this.state = 226;
return;
case 226:
this.state = 37;
;
// helper table with the references split into their programs
parent._dbutils._createtable(parent._sql_check,"LogCheck",__c.createMap(new Object[] {(Object)("ID"),(Object)(parent._dbutils._db_integer),(Object)("Datum"),(Object)(parent._dbutils._db_text),(Object)("Call"),(Object)(parent._dbutils._db_text),(Object)("Band"),(Object)(parent._dbutils._db_text),(Object)("Mode"),(Object)(parent._dbutils._db_text),(Object)("V_IOTA"),(Object)(parent._dbutils._db_text),(Object)("V_WCA"),(Object)(parent._dbutils._db_text),(Object)("V_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("V_ILLW"),(Object)(parent._dbutils._db_text),(Object)("V_WWFF"),(Object)(parent._dbutils._db_text),(Object)("V_COTA"),(Object)(parent._dbutils._db_text),(Object)("V_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("V_STPW"),(Object)(parent._dbutils._db_text),(Object)("V_GMA"),(Object)(parent._dbutils._db_text),(Object)("Z_IOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_WCA"),(Object)(parent._dbutils._db_text),(Object)("Z_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ILLW"),(Object)(parent._dbutils._db_text),(Object)("Z_WWFF"),(Object)(parent._dbutils._db_text),(Object)("Z_COTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("Z_STPW"),(Object)(parent._dbutils._db_text),(Object)("Z_GMA"),(Object)(parent._dbutils._db_text)}),"ID");
if (true) break;

case 37:
this.state = 56;
step55 = 1;
// Loop bounds are fixed when the loop starts; with no rows the loop is skipped and the helper
// table stays empty.
limit55 = (int) (_listevon.getSize()-1);
_a = 0;
this.state = 227;
if (true) break;

case 39:
this.state = 40;
_str = (String[])(_listevon.Get(_a));
_vonmap = new Map();
// _ext_ref_map turns each reference text into a map keyed by program names such as IOTA, WWFF or
// GMA, the keys looked up below.
_vonmap = parent._servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new Map();
_zummap = parent._servicemodul._ext_ref_map(_str[(int) (1)]);
if (true) break;

case 40:
this.state = 55;
// only rows with at least one recognised reference
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_vongma = "";
if (true) break;

case 43:
this.state = 48;
// V_GMA takes the SOTA value when the map has one and otherwise the GMA value or an empty string,
// so both share one column; a map holding both keeps only the SOTA value. Z_GMA below follows the
// same rule.
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
if (true) break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
if (true) break;

case 48:
this.state = 49;
_zumgma = "";
if (true) break;

case 49:
this.state = 54;
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
if (true) break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
if (true) break;

case 54:
this.state = 55;
// One helper row per log entry with a recognized reference, carrying its ID. Absent programs are
// stored as empty strings via GetDefault, and each value passes through SmartStringFormatter with
// an empty format, which turns it into text.
parent._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",
__c.ArrayToList(new Object[] {
__c.SmartStringFormatter("",(Object)(_str[(int) (2)])),
__c.SmartStringFormatter("",(Object)(_str[(int) (3)])),
__c.SmartStringFormatter("",(Object)(_str[(int) (4)])),
__c.SmartStringFormatter("",(Object)(_str[(int) (5)])),
__c.SmartStringFormatter("",(Object)(_str[(int) (6)])),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("IOTA"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("WCA"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("WLOTA"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("ILLW"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("WWFF"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("COTA"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("ARLHS"),(Object)(""))),
__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("STPW"),(Object)(""))),
__c.SmartStringFormatter("",(Object)(_vongma)),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("IOTA"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("WCA"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("WLOTA"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("ILLW"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("WWFF"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("COTA"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("ARLHS"),(Object)(""))),
__c.SmartStringFormatter("",_zummap.GetDefault((Object)("STPW"),(Object)(""))),
__c.SmartStringFormatter("",(Object)(_zumgma))}));
if (true) break;

case 55:
this.state = 228;
;
if (true) break;

case 56:
this.state = 59;
;
if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
__c.LogImpl("4115409003",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
// Groups the helper rows by date, call, band, mode and every split reference, so duplicates are
// found on the split values, not on the raw vomBerg and zumBerg text. Row columns: 0 Datum, 1
// Call, 2 Band, 3 Mode, 4 to 12 the V_ values, 13 to 21 the Z_ values. This runs with catchState
// 0, so a failure here leaves resume.
_listegt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[])(__c.Null),(int) (0)));
if (true) break;

case 60:
this.state = 61;
;
__c.LogImpl("4115409010","+-+-++-+-+-++-+-+-+-+",0);
if (true) break;

case 61:
this.state = 62;
;
__c.LogImpl("4115409026","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
__c.LogImpl("4115409027","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
__c.LogImpl("4115409028","Anzahl Tiefenpr\u00fcfung: "+BA.NumberToString(_listetief.getSize()),0);
if (true) break;

case 62:
this.state = 65;
// Nothing to show: code 0 is the only report, and the check ends here with the file closed.
if (_varerr==__c.False && _listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()+_listegt.getSize()==0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 225;
__c.LogImpl("4115409032","Call CheckLogFin 0",0);
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(0));
parent._sql_check.Close();
 if (true) break;

case 65:
this.state = 66;
;
// Findings exist or an error occurred. The Logview page is shown in its dups mode and told which
// file it is looking at, with its filter switch on, before any row is displayed.
parent._b4xpages._showpage("Logview Page");
parent._main._page_logview._settodups();
parent._main._page_logview._alterlogfile = __c.True;
parent._main._page_logview._alterphat = parent._mypfad;
parent._main._page_logview._alterfile = parent._myfile;
parent._main._page_logview._switch_filter._setvalue(__c.True);
 if (true) break;

case 66:
this.state = 101;
if (_listedups.getSize()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 96;
if (_varerr==__c.False) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 95;
this.catchState = 94;
this.state = 74;
if (true) break;

case 74:
this.state = 75;
this.catchState = 94;
if (true) break;

case 75:
this.state = 92;
step98 = 1;
limit98 = (int) (_listedups.getSize()-1);
// Starts at the shared _poslogcheck, not at 0, and writes each index back, so the shared counter
// points at the row being shown.
_d = parent.mostCurrent._poslogcheck;
this.state = 229;
if (true) break;

case 77:
this.state = 78;
parent.mostCurrent._poslogcheck = _d;
__c.LogImpl("4115409055","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// Builds the filter for the Logview table and _count_cl. Datum is compared with =, while Call,
// vomBerg and zumBerg use LIKE without wildcards, each escaped by _sqltext. Band and Mode are not
// in the filter, so the table can show more entries than the duplicate group.
parent.mostCurrent._starter._varfilter = "Datum = '"+_sqltext(_varstr[(int) (0)])+"' AND Call LIKE '"+_sqltext(_varstr[(int) (2)])+"' AND vomBerg  LIKE '"+_sqltext(_varstr[(int) (7)])+"' AND ZumBerg LIKE '"+_sqltext(_varstr[(int) (8)])+"'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 78:
this.state = 91;
// Rows the count does not find, including after a failed count, are skipped without showing
// anything.
if (_count_cl()>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
// _generate_tbl is called first and its resumable sub is given to WaitFor, so this step resumes
// with the table's Boolean through its complete event.
__c.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 231;
return;
case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
;
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 81:
this.state = 90;
if (_tbl_res==__c.True) { 
this.state = 83;
}else {
this.state = 89;
}if (true) break;

case 83:
this.state = 84;
__c.LogImpl("4115409066","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Waits for the user: true goes on to the next row, false aborts the check.
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
;
__c.LogImpl("4115409069","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 84:
this.state = 87;
if (_success==__c.False) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(3));
// An abort ends the check: no further entries or lists are shown, and the file is closed.
this.catchState = 0;
this.state = 219;
if (true) break;

case 87:
this.state = 90;
;
if (true) break;

case 89:
this.state = 90;
// Table generation failed: code 1 is raised, and the loop still goes on to the next row.
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(1));
if (true) break;

case 90:
this.state = 91;
;
if (true) break;

case 91:
this.state = 230;
;
if (true) break;

case 92:
this.state = 95;
// Reset so the next list starts at its first row.
parent.mostCurrent._poslogcheck = (int) (0);
 if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
__c.LogImpl("4115409081",BA.ObjectToString(__c.LastException(ba)),0);
// An exception in the loop sets _varerr, which raises code 1 right after the loop.
_varerr = __c.True;
 if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
;
 if (true) break;

case 96:
this.state = 97;
;
__c.LogImpl("4115409085","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 97:
this.state = 100;
if (_varerr==__c.True) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 100:
this.state = 101;
;
 if (true) break;

case 101:
this.state = 102;
;
__c.LogImpl("4115409093","Fehlt...",0);
if (true) break;

case 102:
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
__c.LogImpl("4115409095","...ja 1",0);
// _varerr is cleared before this list, so an error in the duplicates pass does not stop these rows
// from being shown.
_varerr = __c.False;
if (true) break;

case 105:
this.state = 136;
step134 = 1;
// The outer loop over a only logs each row. The rows are shown by the inner d loop, which does its
// work on the first pass.
limit134 = (int) (_listefehlt.getSize()-1);
_a = 0;
this.state = 233;
if (true) break;

case 107:
this.state = 108;
__c.LogImpl("4115409098",BA.ObjectToString(_listefehlt.Get(_a)),0);
if (true) break;

case 108:
this.state = 135;
if (_varerr==__c.False) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
this.state = 134;
this.catchState = 133;
this.state = 113;
if (true) break;

case 113:
this.state = 114;
this.catchState = 133;
if (true) break;

case 114:
this.state = 131;
step138 = 1;
limit138 = (int) (_listefehlt.getSize()-1);
_d = parent.mostCurrent._poslogcheck;
this.state = 235;
if (true) break;

case 116:
this.state = 117;
parent.mostCurrent._poslogcheck = _d;
__c.LogImpl("4115409104","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Same filter as for duplicates plus Zeit from index 1, so it targets the single entry.
parent.mostCurrent._starter._varfilter = "Datum = '"+_sqltext(_varstr[(int) (0)])+"' AND Zeit = '"+_sqltext(_varstr[(int) (1)])+"' AND Call LIKE '"+_sqltext(_varstr[(int) (2)])+"' AND vomBerg  LIKE '"+_sqltext(_varstr[(int) (7)])+"' AND ZumBerg LIKE '"+_sqltext(_varstr[(int) (8)])+"'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
__c.LogImpl("4115409110","aa",0);
if (true) break;

case 117:
this.state = 130;
if (_count_cl()>0) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
__c.LogImpl("4115409112","bb",0);
__c.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
;
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 120:
this.state = 129;
if (_tbl_res==__c.True) { 
this.state = 122;
}else {
this.state = 128;
}if (true) break;

case 122:
this.state = 123;
__c.LogImpl("4115409118","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
;
__c.LogImpl("4115409121","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 123:
this.state = 126;
if (_success==__c.False) { 
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
// As in the duplicates pass, false ends the check through state 219 with the file closed.
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
if (true) break;

case 126:
this.state = 129;
;
if (true) break;

case 128:
this.state = 129;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(1));
if (true) break;

case 129:
this.state = 130;
;
if (true) break;

case 130:
this.state = 236;
;
if (true) break;

case 131:
this.state = 134;
// past the last row, so the further passes of the outer loop show nothing again
parent.mostCurrent._poslogcheck = _d;
 if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
__c.LogImpl("4115409133",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
;
 if (true) break;

case 135:
this.state = 234;
;
if (true) break;

case 136:
this.state = 137;
// Reset so the next list starts at its first row.
parent.mostCurrent._poslogcheck = (int) (0);
__c.LogImpl("4115409138","Fin Fehlt",0);
 if (true) break;

case 137:
this.state = 138;
;
__c.LogImpl("4115409143","Tiefenpr\u00fcfung...",0);
if (true) break;

case 138:
this.state = 173;
if (_listetief.getSize()>0) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
__c.LogImpl("4115409145","...ja 2",0);
// Cleared before this list for the same reason as before the missing-fields list.
_varerr = __c.False;
if (true) break;

case 141:
this.state = 172;
step174 = 1;
limit174 = (int) (_listetief.getSize()-1);
_a = 0;
this.state = 239;
if (true) break;

case 143:
this.state = 144;
__c.LogImpl("4115409148",BA.ObjectToString(_listetief.Get(_a)),0);
if (true) break;

case 144:
this.state = 171;
if (_varerr==__c.False) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
this.state = 170;
this.catchState = 169;
this.state = 149;
if (true) break;

case 149:
this.state = 150;
this.catchState = 169;
if (true) break;

case 150:
this.state = 167;
step178 = 1;
limit178 = (int) (_listetief.getSize()-1);
_d = parent.mostCurrent._poslogcheck;
this.state = 241;
if (true) break;

case 152:
this.state = 153;
parent.mostCurrent._poslogcheck = _d;
__c.LogImpl("4115409154","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
// Same exact-entry filter as for the missing-fields list.
parent.mostCurrent._starter._varfilter = "Datum = '"+_sqltext(_varstr[(int) (0)])+"' AND Zeit = '"+_sqltext(_varstr[(int) (1)])+"' AND Call LIKE '"+_sqltext(_varstr[(int) (2)])+"' AND vomBerg  LIKE '"+_sqltext(_varstr[(int) (7)])+"' AND ZumBerg LIKE '"+_sqltext(_varstr[(int) (8)])+"'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 153:
this.state = 166;
if (_count_cl()>0) { 
this.state = 155;
}if (true) break;

case 155:
this.state = 156;
__c.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
;
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 156:
this.state = 165;
if (_tbl_res==__c.True) { 
this.state = 158;
}else {
this.state = 164;
}if (true) break;

case 158:
this.state = 159;
__c.LogImpl("4115409166","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
;
__c.LogImpl("4115409169","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 159:
this.state = 162;
if (_success==__c.False) { 
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
if (true) break;

case 162:
this.state = 165;
;
if (true) break;

case 164:
this.state = 165;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(1));
if (true) break;

case 165:
this.state = 166;
;
if (true) break;

case 166:
this.state = 242;
;
if (true) break;

case 167:
this.state = 170;
// Left at the end index so later outer passes show nothing again, as in the list above.
parent.mostCurrent._poslogcheck = _d;
 if (true) break;

case 169:
this.state = 170;
this.catchState = 0;
__c.LogImpl("4115409181",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
;
 if (true) break;

case 171:
this.state = 240;
;
if (true) break;

case 172:
this.state = 173;
parent.mostCurrent._poslogcheck = (int) (0);
__c.LogImpl("4115409186","Fin Tiefenpr\u00fcfung",0);
 if (true) break;

case 173:
this.state = 215;
// The reference-duplicate pass runs only when the last list pass ended without error and the
// helper query found groups.
if (_varerr==__c.False && _listegt.getSize()>0) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
if (true) break;

case 176:
this.state = 214;
this.catchState = 213;
this.state = 178;
if (true) break;

case 178:
this.state = 179;
this.catchState = 213;
if (true) break;

case 179:
this.state = 211;
step210 = 1;
limit210 = (int) (_listegt.getSize()-1);
// There is no outer loop here, so the walk runs once from the shared position.
_d = parent.mostCurrent._poslogcheck;
this.state = 245;
if (true) break;

case 181:
this.state = 182;
parent.mostCurrent._poslogcheck = _d;
__c.LogImpl("4115409195","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listegt.Get(_d));
_vberg = "";
_zberg = "";
if (true) break;

case 182:
this.state = 189;
// columns 4..12 hold the "from" references
step215 = 1;
limit215 = (int) (12);
_z = (int) (4);
this.state = 247;
if (true) break;

case 184:
this.state = 185;
if (true) break;

case 185:
this.state = 188;
// The first non-empty V_ column wins and ends the scan through state 189; with only V_WWFF set,
// _vberg gets that value.
if ((_varstr[_z].equals("")) == false) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
this.state = 189;
 if (true) break;

case 188:
this.state = 248;
;
if (true) break;

case 189:
this.state = 196;
// columns 13..21 hold the "to" references
step221 = 1;
limit221 = (int) (21);
_z = (int) (13);
this.state = 249;
if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
this.state = 195;
// The first non-empty Z_ column wins and ends the scan through state 196.
if ((_varstr[_z].equals("")) == false) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
 if (true) break;

case 195:
this.state = 250;
;
if (true) break;

case 196:
this.state = 197;
// Matches entries on that date with that call whose vomBerg and zumBerg contain the chosen
// reference anywhere. With an empty reference the pattern becomes %%, which matches any text.
parent.mostCurrent._starter._varfilter = "Datum = '"+_sqltext(_varstr[(int) (0)])+"' AND Call LIKE '"+_sqltext(_varstr[(int) (1)])+"' AND vomBerg  LIKE '%"+_sqltext(_vberg)+"%' AND zumBerg LIKE '%"+_sqltext(_zberg)+"%'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 197:
this.state = 210;
if (_count_cl()>0) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
__c.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
;
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 200:
this.state = 209;
if (_tbl_res==__c.True) { 
this.state = 202;
}else {
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
__c.LogImpl("4115409218","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
;
__c.LogImpl("4115409221","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 203:
this.state = 206;
if (_success==__c.False) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
if (true) break;

case 206:
this.state = 209;
;
if (true) break;

case 208:
this.state = 209;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(1));
if (true) break;

case 209:
this.state = 210;
;
if (true) break;

case 210:
this.state = 246;
;
if (true) break;

case 211:
this.state = 214;
;
 if (true) break;

case 213:
this.state = 214;
this.catchState = 0;
__c.LogImpl("4115409233",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 214:
this.state = 215;
this.catchState = 0;
;
 if (true) break;

case 215:
this.state = 216;
;
__c.LogImpl("4115409237","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 216:
this.state = 219;
// Code 1 when the last pass ended in error.
if (_varerr==__c.True) { 
this.state = 218;
}if (true) break;

case 218:
this.state = 219;
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 219:
this.state = 220;
// Every abort path also jumps here: a 100 ms pause, then the connection is closed before the final
// code.
__c.Sleep(ba,this,(int) (100));
this.state = 253;
return;
case 253:
this.state = 220;
;
parent._sql_check.Close();
if (true) break;

case 220:
this.state = 225;
// Final code 4 when any of the three row lists had entries, otherwise 0; _listegt is not counted.
// After an abort this follows code 3, which was queued first and is the one the waiting
// runLogCheck receives.
if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

case 222:
this.state = 225;
__c.LogImpl("4115409248","Call CheckLogFin 4",0);
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(4));
 if (true) break;

case 224:
this.state = 225;
__c.LogImpl("4115409251","Call CheckLogFin 0",0);
__c.CallSubDelayed2(ba,(Object)(parent.getObject()),"CheckLog_Fin",(Object)(0));
 if (true) break;

case 225:
this.state = -1;
;
if (true) break;

case 227:
this.state = 56;
// Loop test for the helper-table loop; the loops below use the same step-and-limit pattern.
if ((step55 > 0 && _a <= limit55) || (step55 < 0 && _a >= limit55)) this.state = 39;
if (true) break;

case 228:
this.state = 227;
_a = ((int)(0 + _a + step55)) ;
if (true) break;

case 229:
this.state = 92;
if ((step98 > 0 && _d <= limit98) || (step98 < 0 && _d >= limit98)) this.state = 77;
if (true) break;

case 230:
this.state = 229;
_d = ((int)(0 + _d + step98)) ;
if (true) break;

case 233:
this.state = 136;
if ((step134 > 0 && _a <= limit134) || (step134 < 0 && _a >= limit134)) this.state = 107;
if (true) break;

case 234:
this.state = 233;
_a = ((int)(0 + _a + step134)) ;
if (true) break;

case 235:
this.state = 131;
if ((step138 > 0 && _d <= limit138) || (step138 < 0 && _d >= limit138)) this.state = 116;
if (true) break;

case 236:
this.state = 235;
_d = ((int)(0 + _d + step138)) ;
if (true) break;

case 239:
this.state = 172;
if ((step174 > 0 && _a <= limit174) || (step174 < 0 && _a >= limit174)) this.state = 143;
if (true) break;

case 240:
this.state = 239;
_a = ((int)(0 + _a + step174)) ;
if (true) break;

case 241:
this.state = 167;
if ((step178 > 0 && _d <= limit178) || (step178 < 0 && _d >= limit178)) this.state = 152;
if (true) break;

case 242:
this.state = 241;
_d = ((int)(0 + _d + step178)) ;
if (true) break;

case 245:
this.state = 211;
if ((step210 > 0 && _d <= limit210) || (step210 < 0 && _d >= limit210)) this.state = 181;
if (true) break;

case 246:
this.state = 245;
_d = ((int)(0 + _d + step210)) ;
if (true) break;

case 247:
this.state = 189;
if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 184;
if (true) break;

case 248:
this.state = 247;
_z = ((int)(0 + _z + step215)) ;
if (true) break;

case 249:
this.state = 196;
if ((step221 > 0 && _z <= limit221) || (step221 < 0 && _z >= limit221)) this.state = 191;
if (true) break;

case 250:
this.state = 249;
_z = ((int)(0 + _z + step221)) ;
if (true) break;
        }
        }
        catch (Exception e0) {
            // A catchState of 0 means no handler is active, so the exception leaves resume.
            // Otherwise control jumps to the handler state, and the exception is stored there for
            // LastException to log.
            if (this.catchState == 0) {
                throw e0;
            }
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
/**
 * Bounds and steps of the for loops, fixed when each loop starts.
 */
private int step55;
private int limit55;
private int limit98;
private int step98;
private int step134;
private int limit134;
private int step138;
private int limit138;
private int step174;
private int limit174;
private int step178;
private int limit178;
private int step210;
private int limit210;
private int step215;
private int limit215;
private int step221;
private int limit221;


}
}
