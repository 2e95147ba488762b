/*
 * Fetches summit and award reference data from a remote web service and keeps it in a local SQLite
 * table named Berge inside BergePos.db. Each row holds a combined reference text, latitude,
 * longitude, name, locator and elevation. The bulk update subs (COTA, LH, MILLS and the summit
 * download GetDatenDB) take a whole JSON array, build the combined text for each entry and upsert
 * it row by row while moving a progress dialog on the setup page, then report to GPX_Service_Fin
 * there; the single and list subs fetch or read individual rows. The resumable subs are state
 * machines whose resume method returns at every Wait For or Sleep and later continues from the
 * saved state. They share one static SQL connection, the statement text and the progress counters;
 * most open the database on demand and close it at their end, which is why RefInfo_Abfragen
 * reopens it after SingleRefToDB.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class get_gma_refs {
 /**
  * Single instance created by the static block; the resumable subs are built with a null parent
  * and reach shared state through static fields instead.
  */
 public static get_gma_refs mostCurrent;
	public static BA ba;
	static {
		// Runs once when the class loads: it creates the framework context for this module and
		// registers its subs by name so events and CallSub can find them. Under a ShellBA context
		// it first raises the SHELL and CREATE events.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
        ba.loadHtSubs(get_gma_refs.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
        	ba.raiseEvent2(null, true, "SHELL", false);
        	ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
        }
		mostCurrent = new get_gma_refs();
	}
    /**
     * Returned as the event target module when an HTTP job is initialized, so the job's JobDone
     * event is delivered to this module, where the pending Wait For picks it up.
     */
    public static Class<?> getObject() {
		return get_gma_refs.class;
	}
    
public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Rows written so far in the running bulk update; it feeds the percentage on the progress dialog
 * and the final count shown. Reset to 0 by each bulk update sub and by _process_globals.
 */
public static long _gpx_count = 0L;
/**
 * Rows written since the progress dialog last moved. At 20 or more a new percentage is computed,
 * and it goes back to 0 only when that percentage is actually shown.
 */
public static long _gpx_count_tmp = 0L;
/**
 * Last percentage sent to the progress dialog. Each update sub resets it to 0 at its start, and
 * the bar only moves once a new percentage exceeds it.
 */
public static byte _gpx_procount = (byte)0;
/**
 * The one SQLite connection that every database sub uses. The subs open it on demand when the file
 * exists but the connection is not initialized, and most of them close it when they finish.
 */
public static anywheresoftware.b4j.objects.SQL _sql_g_in = null;
/**
 * Text of the last SQL statement; it is overwritten before every CREATE or INSERT, so it only
 * holds the text for the immediately following call.
 */
public static String _query_gpx = "";
/**
 * Text shown on the progress dialog during a bulk update; it is set back to "-" once an update has
 * finished.
 */
public static String _gpx_prog_txt = "";
/**
 * Typed handles on the program's other modules. This code reaches their members through them, for
 * example the service folder path, the progress dialog helpers, the localizer and the setup page.
 */
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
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
/**
 * Only writes a log line when the service is created; it sets up no state.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4111149057","create Service Get_GMA_Refs",0);
return "";
}
/**
 * Lists the leading reference codes that appear in more than one Berge row. It logs them with
 * their index and makes no changes to the table. The bulk updates match on the whole combined
 * text, so a row whose later parts have changed is added beside the old one and shows up here.
 */
public static String  _cleandb() throws Exception{
anywheresoftware.b4a.objects.collections.List _test = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111804417","Clean DB",0);
// Creates the file with the Berge table when it is missing; otherwise it only opens the shared
// connection if that is not open yet. Passing True to InitializeSQLite allows the file to be
// created.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4111804420","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("4111804425","Datei wird geöffnet",0);
if (_sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 };
 };
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// references that share the same leading ID in more than one row
_rs = _sql_g_in.ExecQuery("Select\n    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n    COUNT(*) As Anzahl\nFROM \n    Berge\nWHERE \n    Berg LIKE '%;%'\nGROUP BY \n    Berg_ID\nHAVING \n    COUNT(*) > 1;");
// Collects the Berg_ID values in query order, one entry per duplicated code; the result set is
// read to its end before the loop below logs them.
_test = new anywheresoftware.b4a.objects.collections.List();
_test.Initialize();
while (_rs.NextRow()) {
_test.Add((Object)(_rs.GetString("Berg_ID")));
 }
{
final int step13 = 1;
final int limit13 = (int) (_test.getSize()-1);
_i = (int) (0) ;
// An empty result gives a limit of -1, so nothing is logged. With two duplicated codes the log
// shows "0: ..." and "1: ...".
for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13))) {
anywheresoftware.b4a.keywords.Common.LogImpl("4111804449",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_test.Get(_i))+"",0);
 }
};
// Closes the shared connection. The next sub that needs the database opens it again through its
// own IsInitialized check.
_sql_g_in.Close();
return "";
}
/**
 * Starts the sub at once; the first resume call runs until the first Wait For and then returns.
 * The wrapper lets a caller Wait For "complete", although this sub reports its result through the
 * setup page instead.
 */
public static Common.ResumableSubWrapper  _cota_lh_get_ar(String _tabelle) throws Exception{
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads a list of codes for the given table name as text separated by "<br>" and passes the
 * list, with a success flag, to GetDatenDB_AR_List_Fin on the page named "Setup Page". It does not
 * touch the database.
 */
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
public ResumableSub_COTA_LH_Get_AR(b4j.udxlog_win.get_gma_refs parent,String _tabelle) {
this.parent = parent;
this._tabelle = _tabelle;
}
b4j.udxlog_win.get_gma_refs parent;
String _tabelle;
anywheresoftware.b4a.objects.collections.List _ar_list = null;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
String[] _tmparry = null;
int _i = 0;
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // State machine: state 0 is the entry point, -1 ends the sub, and a case that returns
        // suspends the sub until the framework calls resume again with the event arguments in
        // result.
        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111476737","COTA_LH_Get_AR",0);
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
// Only changes the text of the progress dialog; this sub does not open the dialog itself, so the
// dialog is expected to be showing already.
_servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The table name is pasted into the query string as it is, with no encoding.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH_AR.php?Tabelle="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabelle)+"");
// Suspends until this job raises JobDone; state 17 then takes the finished job from result[0] and
// reads its success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 17;
return;
case 17:
this.state = 1;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
// Both branches release the job and call the setup page. On failure the list handed over is the
// empty one created in state 0.
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}
if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111476755","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111476756",BA.NumberToString(_tempstring.length()),0);
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
// Regex.Split takes "<br>" as a pattern. For example "A1<br>A2<br> " gives pieces whose blank
// entries are dropped by the trim check in state 7.
_tmparry = anywheresoftware.b4a.keywords.Common.Regex.Split("<br>",_tempstring);
anywheresoftware.b4a.keywords.Common.LogImpl("4111476761",BA.NumberToString(_tmparry.length),0);
if (true) break;

case 4:
this.state = 13;
step8 = 1;
limit8 = (int) (_tmparry.length-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Keeps only pieces that are non-blank after trimming, and stores the trimmed form. For example "
// A1 " is stored as "A1".
if ((_tmparry[_i].trim()).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_ar_list.Add((Object)(_tmparry[_i].trim()));
 if (true) break;

case 12:
this.state = 19;
if (true) break;

case 18:
this.state = 13;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step8));
if (true) break;

case 13:
this.state = 16;
_getrefsinfo._release();
// CallSubNew3 calls the page sub directly with True and the collected list. The job is released
// first because its text has already been read into the list.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(_ar_list));
 if (true) break;

case 15:
this.state = 16;
_getrefsinfo._release();
// Failure is reported with False and an empty list, so the page sub must check the flag before
// using the list.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_ar_list));
 if (true) break;

case 16:
this.state = -1;
if (true) break;
}
    }
}
}
/**
 * Empty handler. It names the JobDone event so that the Wait For calls in this module have a
 * matching sub.
 */
public static void  _jobdone(b4j.udxlog_win.httpjob _job) throws Exception{
}
/**
 * Starts the COTA bulk update for one DXCC value at once; the progress dialog and GPX_Service_Fin
 * on the setup page report progress and the result.
 */
public static Common.ResumableSubWrapper  _cota_update(String _dxcc) throws Exception{
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the COTA entries of one DXCC as a JSON array and upserts one Berge row per entry. Berg
 * is built from ref, cota1 and cota2, and Cmt holds the name, Loc the locator and Ele stays empty.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
public ResumableSub_COTA_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _cota2 = "";
String _longitude = "";
String _cota1 = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _gpx_penname = "";
byte _varbyte = (byte)0;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
BA.IterableList _group;
int _index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673345","GetDatenDB_COTA",0);
_tmperr = "";
// This opens the progress dialog, as LH_Update and MILLS_Update do; GetDatenDB and
// COTA_LH_Get_AR only change its text.
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// Same open-or-create step as the other database subs: the Berge table is created only when
// BergePos.db does not exist yet, so an existing file is assumed to contain it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673353","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673358","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// These counters are static and shared, so they are zeroed before the download and a new run
// starts its percentage at 0.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111673365","Sub COTA, Rufe php auf:\nhttps://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dxcc)+"",0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The dxcc value goes into the query string unchanged; the table name tv_cota selects the COTA
// data on the server side.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dxcc)+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 89;
return;
case 89:
this.state = 13;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 13:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111673377","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 16:
this.state = 85;
// A reply counts as data only if it is longer than 20 characters and does not contain "failed".
// For example a reply of "[]" falls into the failure branch and is not parsed.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 84;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673380","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
// The reply must be a JSON array of objects; NextArray throws on anything else, and no catch
// region is active here, so the exception leaves the sub.
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("4111673388","StarteSpinner",0);
// The dialog text is built from the localized template txt_GPX_Save, with the entry count and the
// localized COTA label as parameters.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_COTA")}));
_servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("4111673391","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111673392",parent._gpx_prog_txt,0);
// Sleep(0) returns control to the message loop once so the spinner dialog can be drawn before the
// long insert loop starts.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 19;
if (true) break;

case 19:
this.state = 76;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
this._group = _jroot;
this._index = 0;
this.groupLen = _group.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 76;
// Walks the array by index. Each element is wrapped as a Map; an element that is not a JSON object
// fails the cast.
if (this._index < this.groupLen) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_group.Get(this._index)));
}if (true) break;

case 92:
this.state = 91;
this._index++;
if (true) break;

case 21:
this.state = 22;
// BA.ObjectToString turns a missing key into the text "null", which is why the checks below
// compare against "null" as well as the empty string.
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_cota2 = BA.ObjectToString(_coljroot.Get((Object)("cota2")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_cota1 = BA.ObjectToString(_coljroot.Get((Object)("cota1")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 37;
// Each of the three parts has its own try region: an error while adding ref, cota1 or cota2 is
// logged and the loop goes on with the next part, so a row can still be written with fewer parts.
this.catchState = 36;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 36;
if (true) break;

case 25:
this.state = 34;
// A part is added when it is non-empty, not "null" in any letter case, and not already found
// anywhere in the text built so far. A code that occurs inside an earlier one is therefore also
// skipped.
if ((_ref).equals("") == false && (_ref.toLowerCase()).equals("null") == false && _sb.ToString().contains(_ref)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
// The separator goes before every part except the first. With ref "R1" and cota1 "C1" the result
// is "R1 ;C1".
if (_sb.getLength()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;");
if (true) break;

case 33:
this.state = 34;
_sb.Append(_ref);
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
// The log line shows the text built so far and the exception message; catchState goes back to 0 so
// later errors are no longer caught here.
anywheresoftware.b4a.keywords.Common.LogImpl("4111673415","Error bei ref, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 37:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 39;
if (true) break;

case 39:
this.state = 40;
this.catchState = 51;
if (true) break;

case 40:
this.state = 49;
if ((_cota1).equals("") == false && (_cota1.toLowerCase()).equals("null") == false && _sb.ToString().contains(_cota1)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota1);
 if (true) break;

case 49:
this.state = 52;
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673424","Error bei cota1, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
if (true) break;

case 54:
this.state = 55;
this.catchState = 66;
if (true) break;

case 55:
this.state = 64;
if ((_cota2).equals("") == false && (_cota2.toLowerCase()).equals("null") == false && _sb.ToString().contains(_cota2)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 63;
_sb.Append(" ;");
if (true) break;

case 63:
this.state = 64;
_sb.Append(_cota2);
 if (true) break;

case 64:
this.state = 67;
 if (true) break;

case 66:
this.state = 67;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673433","Error bei cota2, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
_gpx_penname = _sb.ToString();
// The id subquery looks for a row whose upper-cased Berg equals the new text; when none exists it
// yields NULL and SQLite assigns a new id, otherwise that row is replaced. Only an identical
// combined text, ignoring case, updates a row.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_gpx_penname.toUpperCase()),(Object)(_gpx_penname),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
// Sleep(0) after every insert keeps the UI responsive during long downloads; the counters are
// raised only after resuming, in state 93.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 68;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 68:
this.state = 75;
// The percentage is only computed after at least 20 new rows since the last shown value, which
// limits the number of dialog updates.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// Percentage of rows written, rounded to a whole number. With 250 entries, 20 rows give 20*100/250
// = 8; with 5000 entries, 20 rows give 0.4, which rounds to 0. The value never exceeds 100, so it
// fits in a byte.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((double) (parent._gpx_count*100)/(double) (_varcountresult),(int) (0)));
 if (true) break;

case 71:
this.state = 74;
// The bar moves only forward. When the rounded value has not grown, _gpx_count_tmp is not reset
// and the check runs again on each later row; with 5000 entries the bar first moves at about 30
// rows (0.6 rounds to 1).
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 74;
 if (true) break;

case 74:
this.state = 75;
 if (true) break;

case 75:
this.state = 92;
 if (true) break;

case 76:
this.state = 77;
// After the loop the dialog shows the number of rows actually written, which can differ from the
// number of downloaded entries when an insert fails.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_COTA")}));
_servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
if (true) break;

case 79:
this.state = 82;
this.catchState = 81;
// Saves the locator map held by the starter module as gma_locator.txt in its folder; a write error
// is only logged and does not change the reported result.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111673469","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 82:
this.state = 85;
this.catchState = 0;
// The 100 ms pause comes before the connection is closed and the result is reported.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
// The connection is closed on the success path only; the failure branches below leave it as it is.
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Success is reported to the setup page with True and an empty text.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
// The reply was too short or contained "failed"; the page receives False and _tmperr, which was
// reset to empty at the start of the sub.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 88:
this.state = -1;
if (true) break;
}
            }
        } 
       catch (Exception e) {
			// Exceptions thrown while catchState is 0 leave the sub. Inside a try region the sub
			// stores the exception for LastException and jumps to that region's catch state, where
			// the loop resumes.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Starts the summit download for one reference filter; the server reply is treated like the other
 * bulk updates, with GPX_Service_Fin on the setup page as the final report.
 */
public static Common.ResumableSubWrapper  _getdatendb(String _referenz) throws Exception{
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads summit entries for the given reference and upserts one Berge row per entry. Berg
 * starts with ref followed by wff, gna, cota, wca, gca, wlota and iota; Ele gets height, and the
 * existing row is found by a LIKE match on ref.
 */
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
public ResumableSub_GetDatenDB(b4j.udxlog_win.get_gma_refs parent,String _referenz) {
this.parent = parent;
this._referenz = _referenz;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenz;
String _tmperr = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
String _iota = "";
String _wlota = "";
String _wca = "";
String _wff = "";
String _height = "";
String _gna = "";
String _cota = "";
String _gca = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _gpx_penname = "";
byte _varbyte = (byte)0;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
BA.IterableList _group;
int _index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542273","GetDatenDB: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_referenz)+"",0);
_tmperr = "";
// Only changes the dialog text here; the dialog is closed again with _progdiagalt_off once the
// reply has been parsed.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542283","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542288","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111542296","Sub GetDatenDB, Rufe Get_Sumits.php auf:\nhttps://www.cqgma.org/do2udx/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_referenz)+"",0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The reference filter is pasted into the query string unchanged; the result is a JSON array even
// when it matches one summit.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_referenz)+"");
anywheresoftware.b4a.keywords.Common.LogImpl("4111542306","Wait....",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 107;
return;
case 107:
this.state = 13;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("4111542308","Fin...",0);
if (true) break;

case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542310","und success",0);
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111542312","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 16:
this.state = 103;
// Same reply check as the other bulk updates: more than 20 characters and no "failed", otherwise
// state 102 reports failure.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 102;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542315","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// Closes the text dialog before the spinner with progress value is opened; the Sleep(0) lets the
// UI process that change first.
_servicemodul._progdiagalt_off();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542325","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_Summits")}));
// The spinner starts at 0; from here on _progdiagspin_value moves it as rows are written.
_servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("4111542328","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111542329",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 109;
return;
case 109:
this.state = 19;
if (true) break;

case 19:
this.state = 94;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
this._group = _jroot;
this._index = 0;
this.groupLen = _group.getSize();
this.state = 110;
if (true) break;

case 110:
this.state = 94;
if (this._index < this.groupLen) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_group.Get(this._index)));
}if (true) break;

case 111:
this.state = 110;
this._index++;
if (true) break;

case 21:
this.state = 22;
// The keys here are read without try regions, so an entry that is not an object raises an
// exception that leaves the sub.
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_height = BA.ObjectToString(_coljroot.Get((Object)("height")));
_gna = BA.ObjectToString(_coljroot.Get((Object)("gna")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_gca = BA.ObjectToString(_coljroot.Get((Object)("gca")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// ref always comes first, even when empty, so the separator check below puts " ;" before the next
// part whenever ref is non-empty.
_sb.Append(_ref);
if (true) break;

case 22:
this.state = 31;
// Unlike COTA and MILLS this test compares against "null" in lower case only. Parts are taken in
// the order wff, gna, cota, wca, gca, wlota, iota, each one skipped when it already occurs in the
// text.
if ((_wff).equals("") == false && (_wff).equals("null") == false && _sb.ToString().contains(_wff)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
if (true) break;

case 30:
this.state = 31;
_sb.Append(_wff);
 if (true) break;

case 31:
this.state = 40;
if ((_gna).equals("") == false && (_gna).equals("null") == false && _sb.ToString().contains(_gna)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
if (true) break;

case 39:
this.state = 40;
_sb.Append(_gna);
 if (true) break;

case 40:
this.state = 49;
if ((_cota).equals("") == false && (_cota).equals("null") == false && _sb.ToString().contains(_cota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota);
 if (true) break;

case 49:
this.state = 58;
if ((_wca).equals("") == false && (_wca).equals("null") == false && _sb.ToString().contains(_wca)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 57;
_sb.Append(" ;");
if (true) break;

case 57:
this.state = 58;
_sb.Append(_wca);
 if (true) break;

case 58:
this.state = 67;
if ((_gca).equals("") == false && (_gca).equals("null") == false && _sb.ToString().contains(_gca)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
_sb.Append(" ;");
if (true) break;

case 66:
this.state = 67;
_sb.Append(_gca);
 if (true) break;

case 67:
this.state = 76;
if ((_wlota).equals("") == false && (_wlota).equals("null") == false && _sb.ToString().contains(_wlota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_sb.Append(" ;");
if (true) break;

case 75:
this.state = 76;
_sb.Append(_wlota);
 if (true) break;

case 76:
this.state = 85;
if ((_iota).equals("") == false && (_iota).equals("null") == false && _sb.ToString().contains(_iota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_sb.Append(" ;");
if (true) break;

case 84:
this.state = 85;
_sb.Append(_iota);
 if (true) break;

case 85:
this.state = 86;
_gpx_penname = _sb.ToString();
// Here the existing row is matched by LIKE on the upper-cased ref wrapped in %, so a row is found
// whenever its Berg contains ref anywhere, and the new combined text replaces it. SQLite's LIKE
// ignores ASCII case.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg) LIKE ?),?,?,?,?,?,?)";
anywheresoftware.b4a.keywords.Common.LogImpl("4111542445","GetDatenDB Query: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._query_gpx)+"",0);
// The first parameter is the search pattern, for example "%R1%" for ref "r1"; Ele receives the
// height value instead of an empty text.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("%"+_ref.toUpperCase()+"%"),(Object)(_gpx_penname),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)(_height)}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 112;
return;
case 112:
this.state = 86;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 86:
this.state = 93;
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
// Same percentage rule as in COTA_Update: rows written times 100 divided by the number of entries,
// rounded, and shown only when it grows.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((double) (parent._gpx_count*100)/(double) (_varcountresult),(int) (0)));
 if (true) break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
_servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 113;
return;
case 113:
this.state = 92;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 111;
 if (true) break;

case 94:
this.state = 95;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
_servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
if (true) break;

case 97:
this.state = 100;
this.catchState = 99;
// The locator map is written after every summit download, whatever the rows contained; failure to
// write only produces a log line.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 99:
this.state = 100;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111542475","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 100:
this.state = 103;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 114;
return;
case 114:
this.state = 103;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
if (true) break;

case 102:
this.state = 103;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 103:
this.state = 106;
 if (true) break;

case 105:
this.state = 106;
// Reached when the HTTP job itself failed; the reply text is never read in this case.
anywheresoftware.b4a.keywords.Common.LogImpl("4111542490","mist, Fehler",0);
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 106:
this.state = -1;
if (true) break;
}
            }
        } 
       catch (Exception e) {
			// Same catch dispatch as in COTA_Update; here only the WriteMap step sets a catch
			// state.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Starts the single lookup; callers Wait For "complete" on the wrapper and receive the Map it
 * returns.
 */
public static Common.ResumableSubWrapper  _getsingleref(String _reference) throws Exception{
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads one summit by reference and returns a Map with the keys Referenzen, lat, lon,
 * Ref_Name, locator, ele and Success. On any failure the Map is returned empty, without a Success
 * key.
 */
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
public ResumableSub_GetSingleRef(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
b4j.udxlog_win.httpjob _getrefinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wwff = "";
String _wca = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111280129","GetSingleRef für "+_reference,0);
// Created and initialized before the download so that every exit path returns an initialized Map,
// even after a failed request.
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
_getrefinfo = new b4j.udxlog_win.httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefinfo._download("http://www.cqgma.org/do2udx/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reference)+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 45;
return;
case 45:
this.state = 1;
_getrefinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 44;
// There is no else branch: a failed job goes straight to state 44, which releases it and returns
// the empty map.
if (_getrefinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111280143","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 4:
this.state = 43;
// A short reply or one containing "failed" also ends in state 44 with the empty map.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 42;
// From here until state 42 any exception, such as a reply that is not a JSON object, jumps to
// state 41, is logged, and the map stays without the Success key.
this.catchState = 41;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 41;
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.Map();
// The reply is expected to be one JSON object, unlike the array read by GetDatenDB for the same
// script.
_jroot = _parser.NextObject();
_lat = BA.ObjectToString(_jroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_jroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_jroot.Get((Object)("height")));
_ref = BA.ObjectToString(_jroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_jroot.Get((Object)("wca")));
_wwff = BA.ObjectToString(_jroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_jroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_jroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_jroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_jroot.Get((Object)("name")));
_locator = BA.ObjectToString(_jroot.Get((Object)("locator")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The combined text starts with ref; every further part is added with a leading " ;", giving for
// example "R1 ;W1 ;C1".
_sb.Append(_ref);
if (true) break;

case 10:
this.state = 15;
// Empty parts and the text "null" of a missing key are skipped; there is no duplicate check.
if ((_wwff).equals("") == false && (_wwff).equals("null") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_sb.Append(" ;").Append(_wwff);
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if ((_cota).equals("") == false && (_cota).equals("null") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_sb.Append(" ;").Append(_cota);
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if ((_wca).equals("") == false && (_wca).equals("null") == false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
_sb.Append(" ;").Append(_wca);
 if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if ((_wlota).equals("") == false && (_wlota).equals("null") == false) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;").Append(_wlota);
 if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if ((_iota).equals("") == false && (_iota).equals("null") == false) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;").Append(_iota);
 if (true) break;

case 39:
this.state = 42;
// All keys are put only after the combined text is complete, so a caller never sees a half-filled
// map marked with Success.
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
_retmap.Put((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
// Both log lines go out and the sub then returns the map as it stands, without Success.
anywheresoftware.b4a.keywords.Common.LogImpl("4111280196","Feler bei GetSingleRef",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111280197",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = -1;
// All paths end here: the job is released and the map goes back to the Wait For in the caller.
_getrefinfo._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _retmap);
return;
}
            }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Starts the LH bulk update for one DXCC value; the result goes to GPX_Service_Fin on the setup
 * page.
 */
public static Common.ResumableSubWrapper  _lh_update(String _dxcc) throws Exception{
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the LH entries of one DXCC and upserts one Berge row per entry. Berg combines wlota,
 * arlhs and illw; Cmt holds the name, Loc the locator and Ele stays empty.
 */
public static class ResumableSub_LH_Update extends BA.ResumableSub {
public ResumableSub_LH_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _latitude = "";
String _longitude = "";
String _wlota = "";
String _illw = "";
String _ref_name = "";
String _arlhs = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _gpx_penname = "";
byte _varbyte = (byte)0;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
BA.IterableList _group;
int _index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111607809","GetDatenDB LH",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("4111607817","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4111607822","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111607830","Sub LH_Update, Rufe php auf:\nhttps://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=lh&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dxcc)+"",0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=lh&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dxcc)+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 71;
return;
case 71:
this.state = 13;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111607842","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 16:
this.state = 67;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 66;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("4111607845","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("4111607853","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_LH")}));
_servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("4111607856","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111607857",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 72;
return;
case 72:
this.state = 19;
if (true) break;

case 19:
this.state = 58;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
this._group = _jroot;
this._index = 0;
this.groupLen = _group.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 58;
if (this._index < this.groupLen) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_group.Get(this._index)));
}if (true) break;

case 74:
this.state = 73;
this._index++;
if (true) break;

case 21:
this.state = 22;
// No ref key is read for these entries, so the combined text starts with the first non-empty of
// wlota, arlhs and illw.
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_illw = BA.ObjectToString(_coljroot.Get((Object)("illw")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_arlhs = BA.ObjectToString(_coljroot.Get((Object)("arlhs")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 31;
// These tests compare with "null" exactly and have no try regions, so an error here leaves the sub
// through the outer handler.
if ((_wlota).equals("") == false && (_wlota).equals("null") == false && _sb.ToString().contains(_wlota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
if (true) break;

case 30:
this.state = 31;
_sb.Append(_wlota);
 if (true) break;

case 31:
this.state = 40;
if ((_arlhs).equals("") == false && (_arlhs).equals("null") == false && _sb.ToString().contains(_arlhs)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
if (true) break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
 if (true) break;

case 40:
this.state = 49;
if ((_illw).equals("") == false && (_illw).equals("null") == false && _sb.ToString().contains(_illw)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
if (true) break;

case 48:
this.state = 49;
_sb.Append(_illw);
 if (true) break;

case 49:
this.state = 50;
_gpx_penname = _sb.ToString();
// Same exact-text match as COTA_Update: a row is replaced only when its upper-cased Berg equals
// the new combined text.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_gpx_penname.toUpperCase()),(Object)(_gpx_penname),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 75;
return;
case 75:
this.state = 50;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 50:
this.state = 57;
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((double) (parent._gpx_count*100)/(double) (_varcountresult),(int) (0)));
 if (true) break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 56;
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 74;
 if (true) break;

case 58:
this.state = 59;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_LH")}));
_servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111607922","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 64:
this.state = 67;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 77;
return;
case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
// The job is released only after the rows are written and the locator map is saved, just before
// the setup page is told the result.
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
if (true) break;

case 66:
this.state = 67;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 67:
this.state = 70;
 if (true) break;

case 69:
this.state = 70;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 70:
this.state = -1;
if (true) break;
}
            }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Starts the MILLS bulk update. The dxcc argument may also carry a region part, which selects a
 * narrower request.
 */
public static Common.ResumableSubWrapper  _mills_update(String _dxcc) throws Exception{
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads MILLS entries for a DXCC, optionally limited to a region, and upserts one Berge row
 * per entry. Berg combines ref, wff and iota; Cmt holds the name, Loc the locator and Ele stays
 * empty.
 */
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
public ResumableSub_MILLS_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
String[] _tmpstr = null;
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _iota = "";
String _latitude = "";
String _ref = "";
String _wff = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _gpx_penname = "";
byte _varbyte = (byte)0;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
BA.IterableList _group;
int _index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738881","GetDatenDB_MILLS",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738889","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738894","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
// the dxcc value may carry a region part after the separator
_tmpstr = anywheresoftware.b4a.keywords.Common.Regex.Split(parent._starter._liste_gma_ar_trenner,_dxcc);
anywheresoftware.b4a.keywords.Common.LogImpl("4111738904",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("4111738909","Sub MILLS Update, Rufe php auf",0);
if (true) break;

case 13:
this.state = 18;
// With dxcc "A" + separator + "B" the split gives two parts and the request sends dxcc=A&regio=B;
// with one part the whole argument goes as dxcc. Parts after the second are ignored.
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_MILLS.php?dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmpstr[(int) (0)])+"&regio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmpstr[(int) (1)])+"");
 if (true) break;

case 17:
this.state = 18;
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_MILLS.php?dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dxcc)+"");
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 89;
return;
case 89:
this.state = 19;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}if (true) break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111738922","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 22:
this.state = 85;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}else {
this.state = 84;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738925","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("4111738932","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_MILLS")}));
_servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("4111738935","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111738936",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 25;
if (true) break;

case 25:
this.state = 82;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
this._group = _jroot;
this._index = 0;
this.groupLen = _group.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 82;
if (this._index < this.groupLen) {
this.state = 27;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_group.Get(this._index)));
}if (true) break;

case 92:
this.state = 91;
this._index++;
if (true) break;

case 27:
this.state = 28;
// Each part below has its own try region, so an error while adding ref, wff or iota is logged and
// the row is still written with the parts that were added.
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 42;
if (true) break;

case 31:
this.state = 40;
// The "null" test ignores case here, so "NULL" or "Null" are skipped as well as "null".
if ((_ref).equals("") == false && (_ref.toLowerCase()).equals("null") == false && _sb.ToString().contains(_ref)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
if (true) break;

case 39:
this.state = 40;
_sb.Append(_ref);
 if (true) break;

case 40:
this.state = 43;
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738975","Error bei ref, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 57;
if (true) break;

case 46:
this.state = 55;
if ((_wff).equals("") == false && (_wff.toLowerCase()).equals("null") == false && _sb.ToString().contains(_wff)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_sb.Append(" ;");
if (true) break;

case 54:
this.state = 55;
_sb.Append(_wff);
 if (true) break;

case 55:
this.state = 58;
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738985","Error bei wff, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
if (true) break;

case 60:
this.state = 61;
this.catchState = 72;
if (true) break;

case 61:
this.state = 70;
if ((_iota).equals("") == false && (_iota.toLowerCase()).equals("null") == false && _sb.ToString().contains(_iota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 69;
_sb.Append(" ;");
if (true) break;

case 69:
this.state = 70;
_sb.Append(_iota);
 if (true) break;

case 70:
this.state = 73;
 if (true) break;

case 72:
this.state = 73;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111738994","Error bei iota, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 73:
this.state = 74;
this.catchState = 0;
// The insert matches on the whole upper-cased combined text, as in COTA_Update and LH_Update.
_gpx_penname = _sb.ToString();
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_gpx_penname.toUpperCase()),(Object)(_gpx_penname),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 74;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 74:
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((double) (parent._gpx_count*100)/(double) (_varcountresult),(int) (0)));
 if (true) break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 80;
 if (true) break;

case 80:
this.state = 81;
 if (true) break;

case 81:
this.state = 92;
 if (true) break;

// This sub goes straight from the loop to the closing pause: it does not write the final count to
// the dialog and does not save the locator map.
case 82:
this.state = 85;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 88:
this.state = -1;
if (true) break;
}
            }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Sets the module's shared values to their starting state; the new SQL object is not opened until
 * a sub calls InitializeSQLite on it.
 */
public static String  _process_globals() throws Exception{
_gpx_count = (long) (0);
_gpx_count_tmp = (long) (0);
_gpx_procount = (byte) (0);
_sql_g_in = new anywheresoftware.b4j.objects.SQL();
_query_gpx = "";
_gpx_prog_txt = "";
return "";
}
/**
 * Starts the lookup; callers Wait For "complete" on the wrapper and receive the Map of the
 * matching Berge row.
 */
public static Common.ResumableSubWrapper  _refinfo_abfragen(String _referenzen) throws Exception{
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Finds a reference in the local table and, if it is not there yet, downloads and stores it first
 * through SingleRefToDB. It then returns the first matching row as a Map and closes the
 * connection.
 */
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
public ResumableSub_RefInfo_Abfragen(b4j.udxlog_win.get_gma_refs parent,String _referenzen) {
this.parent = parent;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenzen;
anywheresoftware.b4a.objects.collections.Map _mapreturn = null;
String _tmpref = "";
String _id = "";
boolean _vorhanden = false;
boolean _r = false;
String _ele = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111411201","RefInfo Abfragen",0);
// Not initialized here; the value is replaced by the result of _executemap in state 30 before it
// is returned.
_mapreturn = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("4111411205","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4111411210","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// The search uses the form of the reference returned by servicemodul's _ext_gma_ref, and the same
// value is passed to SingleRefToDB.
_tmpref = _servicemodul._ext_gma_ref(_referenzen);
// Returns the ID of the first row whose Berg contains the reference; ExecQuerySingleResult2 gives
// null when no row matches, hence the null test below.
_id = parent._sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
anywheresoftware.b4a.keywords.Common.LogImpl("4111411216","ID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_id)+"",0);
_vorhanden = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 13:
this.state = 24;
this.catchState = 23;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 23;
if (true) break;

case 16:
this.state = 21;
// A null or empty ID leaves _vorhanden False, which leads to the download branch.
if (_id!= null && (_id).equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_vorhanden = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111411223",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111411226","vorhanden??"+BA.ObjectToString(_vorhanden),0);
if (true) break;

case 25:
this.state = 30;
// a reference that is not stored locally yet is fetched and stored first
if (anywheresoftware.b4a.keywords.Common.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// Waits for SingleRefToDB to finish; its Boolean result replaces _vorhanden, although the final
// query below runs either way.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_singlereftodb(_tmpref)));
this.state = 31;
return;
case 31:
this.state = 30;
_r = (Boolean) result[0];
_vorhanden = _r;
// SingleRefToDB closes the shared connection after storing the reference, so it is opened again here.
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);};
 if (true) break;

case 29:
this.state = 30;
// Reads the stored elevation of the first match only to log it; the value is not put into the
// returned map.
_ele = parent._sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
anywheresoftware.b4a.keywords.Common.LogImpl("4111411233","Ele: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_ele)+"",0);
 if (true) break;

case 30:
this.state = -1;
// Takes the first row that matches the same LIKE pattern. When the download failed and nothing
// matches, whatever _executemap gives for no rows is returned.
_mapreturn = parent._dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE ?",new String[]{"%"+_tmpref+"%"});
// The connection is closed before returning, so the next database sub has to open it again.
parent._sql_g_in.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _mapreturn);
return;
}
            }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Empty handler. It gives the Wait For "complete" calls in this module a sub of that name.
 */
public static void  _complete(boolean _r) throws Exception{
}
/**
 * Starts the list import. The result goes back through RefListe_2_db_Fin on the given target
 * object, not through the returned wrapper.
 */
public static Common.ResumableSubWrapper  _refliste_2_db(Object _target,anywheresoftware.b4a.objects.collections.List _referenzen) throws Exception{
ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null,_target,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Joins the references into one comma-separated request, downloads all matching summits in one
 * reply and upserts one Berge row per returned entry. The success flag is then sent to the
 * target's RefListe_2_db_Fin.
 */
public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
public ResumableSub_RefListe_2_db(b4j.udxlog_win.get_gma_refs parent,Object _target,anywheresoftware.b4a.objects.collections.List _referenzen) {
this.parent = parent;
this._target = _target;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
Object _target;
anywheresoftware.b4a.objects.collections.List _referenzen;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
boolean _erfolg = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
b4j.udxlog_win.httpjob _getrefinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _refsb = null;
int step1;
int limit1;
BA.IterableList _group;
int _index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111214593","RefListe_2_db",0);
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
_erfolg = anywheresoftware.b4a.keywords.Common.False;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 1:
this.state = 10;
step1 = 1;
// Builds the request text, for example ["R1","R2","R3"] gives "R1,R2,R3". An empty list skips the
// loop and sends an empty Ref value.
limit1 = (int) (_referenzen.getSize()-1);
_i = (int) (0) ;
this.state = 71;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (_i>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_sb.Append(",");
 if (true) break;

case 9:
this.state = 72;
_sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
 if (true) break;

case 71:
this.state = 10;
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step1));
if (true) break;

case 10:
this.state = 11;
_getrefinfo = new b4j.udxlog_win.httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// The joined text is pasted into the query string unchanged, so the references must not need URL
// encoding.
_getrefinfo._download("http://www.cqgma.org/do2udx/Get_Sumits_List.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_sb.ToString())+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 73;
return;
case 73:
this.state = 11;
_getrefinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 11:
this.state = 70;
// A failed job, or a reply that fails the length and "failed" test, goes straight to state 70: the
// database is not opened and False is reported.
if (_getrefinfo._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4111214616","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 14:
this.state = 69;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 68;
this.catchState = 67;
this.state = 19;
if (true) break;

case 19:
this.state = 20;
this.catchState = 67;
if (true) break;

case 20:
this.state = 31;
// The database is opened only after a usable reply has arrived and inside the try region, so an
// error while opening is logged and reported as failure.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("4111214622","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("4111214627","Datei wird geöffnet",0);
if (true) break;

case 25:
this.state = 30;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
// The reply must be a JSON array of objects, one per summit found.
_jroot = _parser.NextArray();
if (true) break;

case 32:
this.state = 65;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
this._group = _jroot;
this._index = 0;
this.groupLen = _group.getSize();
this.state = 74;
if (true) break;

case 74:
this.state = 65;
if (this._index < this.groupLen) {
this.state = 34;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_group.Get(this._index)));
}if (true) break;

case 75:
this.state = 74;
this._index++;
if (true) break;

case 34:
this.state = 35;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wwff = BA.ObjectToString(_coljroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_refsb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_refsb.Initialize();
// Only empty parts are skipped here; a missing key gives the text "null", which is then appended.
// There is no duplicate check.
_refsb.Append(_ref);
if (true) break;

case 35:
this.state = 40;
if ((_wwff).equals("") == false) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_refsb.Append(" ;").Append(_wwff);
 if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 46;
if ((_cota).equals("") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_refsb.Append(" ;").Append(_cota);
 if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
if ((_wca).equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_refsb.Append(" ;").Append(_wca);
 if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 58;
if ((_wlota).equals("") == false) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
_refsb.Append(" ;").Append(_wlota);
 if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
if ((_iota).equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_refsb.Append(" ;").Append(_iota);
 if (true) break;

case 64:
this.state = 75;
// Matches the existing row by LIKE on the upper-cased ref, like GetDatenDB, so a stored row whose
// Berg contains the ref is replaced by the new combined text.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg) LIKE ?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("%"+_ref.toUpperCase()+"%"),(Object)(_refsb.ToString()),(Object)(_lat),(Object)(_lon),(Object)(_ref_name),(Object)(_locator),(Object)(_ele)}));
// A 100 ms pause after every row; this sub has no progress dialog to update.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 76;
return;
case 76:
this.state = 75;
 if (true) break;

case 65:
this.state = 68;
// Set only after every entry has been written; an exception during any row jumps to state 67 and
// the flag stays False.
_erfolg = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4111214683","Feler bei RefListe_2_db",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4111214684",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 68:
this.state = 69;
this.catchState = 0;
// Closes the connection on both the success and the error path, once the database was opened.
parent._sql_g_in.Close();
 if (true) break;

case 69:
this.state = 70;
 if (true) break;

case 70:
this.state = -1;
_getrefinfo._release();
// CallSubDelayed2 queues the call to the target's RefListe_2_db_Fin, so it runs after this sub has
// returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"RefListe_2_db_Fin",(Object)(_erfolg));
if (true) break;
}
            }
        } 
       catch (Exception e) {
			// Exceptions outside the region from state 17 to state 67 leave the sub without
			// reaching RefListe_2_db_Fin.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
    }
}
}
/**
 * Starts the store step; callers Wait For "complete" on the wrapper to receive True when the
 * reference was saved and False otherwise.
 */
public static Common.ResumableSubWrapper  _singlereftodb(String _reference) throws Exception{
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches one reference through GetSingleRef and, when the returned map has Success set, upserts
 * it as a Berge row and closes the connection.
 */
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
public ResumableSub_SingleRefToDB(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retm = null;
String _varsuchref = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4111345665","SingleRefToDB für: "+_reference,0);
// Waits on the wrapper of GetSingleRef; its Map arrives in result[0] when that sub returns.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_getsingleref(_reference)));
this.state = 19;
return;
case 19:
this.state = 1;
_retm = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 18;
// GetDefault with False covers the failure case, where GetSingleRef returns its map without the
// Success key.
if (BA.ObjectToBoolean(_retm.GetDefault((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.False)))) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("4111345674","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("4111345679","Datei wird geöffnet",0);
if (true) break;

case 9:
this.state = 14;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
_varsuchref = BA.ObjectToString(_retm.Get((Object)("Referenzen")));
// Matches on the exact upper-cased combined text, so a stored row whose later parts differ is not
// replaced and a second row with the same leading code is added.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_varsuchref.toUpperCase()),_retm.Get((Object)("Referenzen")),_retm.Get((Object)("lat")),_retm.Get((Object)("lon")),_retm.Get((Object)("Ref_Name")),_retm.Get((Object)("locator")),_retm.Get((Object)("ele"))}));
// Pauses 100 ms after the insert, then closes the shared connection; RefInfo_Abfragen reopens it
// after this returns.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 20;
return;
case 20:
this.state = 18;
parent._sql_g_in.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 17:
this.state = 18;
// The database is not touched on this path, so the connection keeps whatever state it had before.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

case 18:
this.state = -1;
if (true) break;
}
        }
}
}
}
