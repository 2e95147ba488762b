/*
 * Loads summit waypoints from a GPX file into the local SQLite table Berge and into the shared
 * name-to-locator map starter._liste_gma, then reports the result to the "Setup Page". Service
 * start picks the route from _dowhat: "Parse" parses the file named by _parsfile_pfad and
 * _parsfile_datei, and "Download" hands off to get_gma_refs. The download routine fetches
 * _gpx_target into the temp folder and then runs the same parse. Parsing and downloading are
 * resumable state machines that pause at waits and resume later. While they run, they write
 * progress text to _gpx_prog_txt, and a one-second timer passes that text to the progress dialog.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class gpx_service {
    public static gpx_service mostCurrent = new gpx_service();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);

    static {
        ba.loadHtSubs(gpx_service.class);
        // when run from the shell the module is created through events
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
        }
    }

	public static Common __c = null;
	public static Timer _timer_dl = null;
	public static String _parsfile_pfad = "";
	public static String _parsfile_datei = "";
	/**
	 * Selects the work done on service start. Only "Download" and "Parse" are handled; any other
	 * value makes start do nothing.
	 */
	public static String _dowhat = "";
	/**
	 * _gpx_count counts the records queued in one parse. _gpx_count_tmp restarts at zero after
	 * every ten records and paces the progress text.
	 */
	public static long _gpx_count = 0L;
	public static long _gpx_count_tmp = 0L;
	/**
	 * Shared handle to BergePos.db. A parse opens it if needed and closes it once the batch has
	 * finished.
	 */
	public static SQL _sql_g_in = null;
	public static String _query_gpx = "";
	public static String _gpx_target = "";
	public static String _gpx_target_neu = "";
	/**
	 * Progress text shared between the parse, the download and the timer tick. An empty value is
	 * shown as "Download File".
	 */
	public static String _gpx_prog_txt = "";
	/**
	 * Last text sent to the progress dialog, so a tick only redraws when the text has changed.
	 */
	public static String _msg_txt_old = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static get_gma_refs _get_gma_refs = null;
	public static gpx_modul _gpx_modul = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return gpx_service.class;
	}

/**
 * Sets up a 1000 ms timer whose ticks go to _timer_dl_tick. It is created disabled and only runs
 * between _starttimer and _endtimer.
 */
public static String  _service_create() throws Exception{
_timer_dl.Initialize(ba,"timer_dl",(long) (1000));
return "";
}
public static String  _get_data_from_db() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4112852993","Get Data from DB",0);
servicemodul._progdiagalt_change(main._loc._localize("txt_connect_DB"),main._setuppage._root);
// Uses _gpx_target_neu, so the caller must set that field before starting the service with
// "Download".
get_gma_refs._getdatendb(_gpx_target_neu);
return "";
}
public static String  _service_start() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4112525313","GPX Service Start",0);
// switchObjectToInt gives 0 for "Download", 1 for "Parse" and -1 for anything else. For -1 no case
// runs.
switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
case 0: {
_get_data_from_db();
 break; }
case 1: {
servicemodul._progdiagalt("Parse File",main._setuppage._root);
_parsegpxfile(_parsfile_pfad,_parsfile_datei);
 break; }
}
;
return "";
}
/**
 * Starts the parse and returns at its first wait. The outcome arrives later through
 * GPX_Service_Fin, not through this method.
 */
public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file);
rsub.resume(ba, null);
}
/**
 * Each case number is a state. Setting catchState marks the start of a try block, and a thrown
 * exception jumps to that state.
 */
public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
public ResumableSub_ParseGPXFile(gpx_service parent,String _gpx_pfad,String _gpx_file) {
this.parent = parent;
this._gpx_pfad = _gpx_pfad;
this._gpx_file = _gpx_file;
}
gpx_service parent;
String _gpx_pfad;
String _gpx_file;
String _tmperr = "";
long _varmesstime = 0L;
xml2map _xm = null;
/**
 * Set when the XML could not be read. It makes state 18 skip the waypoint loop and report failure
 * at once.
 */
boolean _fehler = false;
Map _parseddata = null;
String _lon = "";
String _lat = "";
String _name = "";
String _cmt = "";
String _ele = "";
Map _gpx = null;
List _wpt = null;
Map _colwpt = null;
Map _attributes = null;
Regex.MatcherWrapper _matcher1 = null;
String _loc = "";
Map _loc_m = null;
long _varmesstimediff = 0L;
long _varmessende = 0L;
Object _senderfilter = null;
boolean _success = false;
/**
 * Loop bookkeeping for the waypoint list. State 62 compares the index with the length, state 23
 * handles one item, and state 63 moves the index on.
 */
BA.IterableList groupWpt;
int indexWpt;
int groupLenWpt;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918529","GPX Service ParseGPXFile",0);
_tmperr = "";
servicemodul._progdiagalt_change(main._loc._localize("txt_GPX_Verarbeite"),main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// When the database file is missing it is created together with the Berge table. When it exists it
// is only opened if the shared handle is not open yet.
if (anywheresoftware.b4a.keywords.Common.File.Exists(starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918537","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
// Every value column is TEXT, so coordinates and elevation are stored exactly as the strings read
// from the file.
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918542","Datei wird ge\u00f6ffnet",0);
if (true) break;

case 6:
this.state = 11;
if (_sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
// The counters and start time are reset on each parse, so the counts and times in the log cover
// this file only.
_gpx_count = (long) (0);
_gpx_count_tmp = (long) (0);
_varmesstime = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("4112918550","StartTime: "+BA.NumberToString(_varmesstime),0);
_xm = new xml2map();
_xm._initialize(ba);
_fehler = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 13:
// Opens a try block around reading the file. Any exception in state 15 goes to state 17.
this.state = 18;
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_parseddata = new Map();
// parse2 reads the whole file into nested maps. A missing file or malformed XML throws here and
// ends up in state 17.
_parseddata = _xm._parse2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_gpx_pfad,_gpx_file));
_fehler = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_fehler = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918562","Fehler bei Parsing",0);
// The error text is kept so that the failure report in state 60 can pass it to the setup page.
_tmperr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
anywheresoftware.b4a.keywords.Common.LogImpl("4112918564",_tmperr,0);
if (true) break;

case 18:
this.state = 61;
this.catchState = 0;
if (_fehler==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 20;
}else {
this.state = 60;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918568","Parsen Finish",0);
_lon = "";
_lat = "";
_name = "";
_cmt = "";
_ele = "";
_gpx = new Map();
// The document must have a gpx root holding a wpt list (a single wpt comes as its map); each list
// item is a map with an Attributes map (lat, lon) and name, cmt and ele entries.
_gpx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_parseddata.Get((Object)("gpx"))));
_wpt = new List();
if (_gpx.Get((Object)("wpt")) instanceof Map.MyMap) { 
_wpt.Initialize();
_wpt.Add(_gpx.Get((Object)("wpt")));
 }else {
_wpt = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_gpx.Get((Object)("wpt"))));
 };
if (true) break;

case 21:
this.state = 52;
_colwpt = new Map();
// The loop runs once per waypoint. An empty list goes straight to state 52 and still runs an empty
// batch.
groupWpt = _wpt;
indexWpt = 0;
groupLenWpt = groupWpt.getSize();
this.state = 62;
if (true) break;

case 23:
this.state = 24;
_attributes = new Map();
_attributes = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_colwpt.Get((Object)("Attributes"))));
_lon = BA.ObjectToString(_attributes.Get((Object)("lon")));
_lat = BA.ObjectToString(_attributes.Get((Object)("lat")));
_name = BA.ObjectToString(_colwpt.Get((Object)("name")));
_cmt = BA.ObjectToString(_colwpt.Get((Object)("cmt")));
_ele = BA.ObjectToString(_colwpt.Get((Object)("ele")));
_matcher1 = new Regex.MatcherWrapper();
_loc = "";
// the last locator found in the comment wins
_matcher1 = Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
if (true) break;

case 24:
this.state = 27;
// States 24 and 26 call Find until it fails, so for a comment like "JO62QM to JO62RN" the locator
// becomes "JO62RN".
if (_matcher1.Find()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 24;
_loc = _matcher1.getMatch();
if (true) break;

case 27:
this.state = 30;
if ((_loc).equals("")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
// no locator in the comment, derive it from the coordinates
_loc_m = new Map();
_loc_m.Initialize();
_loc_m = loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
_loc = BA.ObjectToString(_loc_m.Get((Object)("norm")));
if (true) break;

case 30:
this.state = 35;
if ((_loc).equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
// The map is keyed by waypoint name, so a later waypoint with the same name overwrites the earlier
// locator.
starter._liste_gma.Put((Object)(_name),(Object)(_loc));
if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
// The elevation check sits in its own try block. A non-numeric ele goes to state 46 instead of
// ending the parse.
this.state = 47;
this.catchState = 46;
this.state = 38;
if (true) break;

case 38:
this.state = 39;
this.catchState = 46;
if (true) break;

case 39:
this.state = 44;
// Elevations of 1 or less are stored as empty: "0.5" becomes "", and "1234" stays as it is.
if (Double.parseDouble(_ele)<=1) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_ele = "";
if (true) break;

case 44:
this.state = 47;
if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918608","Fehler H\u00f6he bei Datensatz #"+BA.NumberToString(_gpx_count),0);
// The logged comment has the locator text removed, matching what is stored in the table.
anywheresoftware.b4a.keywords.Common.LogImpl("4112918609",_name+", "+_lat+", "+_lon+", "+_cmt.replace(_loc,"")+", "+_loc,0);
_ele = "";
if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// The id subquery looks up an existing row with the same name, ignoring case. If one exists,
// REPLACE overwrites it under its old id. If none exists, the id is NULL and SQLite assigns a new
// one. For example, "Brocken" followed by "BROCKEN" leaves one row.
_query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The statement is only queued here; nothing reaches the database until ExecNonQueryBatch. The
// comment is stored with the locator removed, so "Peak JO62RN" becomes "Peak ".
_sql_g_in.AddNonQueryToBatch(_query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_lat),(Object)(_lon),(Object)(_cmt.replace(_loc,"")),(Object)(_loc),(Object)(_ele)}));
_gpx_count = (long) (_gpx_count+1);
_gpx_count_tmp = (long) (_gpx_count_tmp+1);
if (true) break;

case 48:
this.state = 51;
// The counter restarts after every ten records, so the progress text changes at 10, 20, 30 and so
// on, as in "Lade Summit # 20".
if (_gpx_count_tmp>=10) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_gpx_prog_txt = "Lade Summit # "+BA.NumberToString(_gpx_count);
_gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("4112918622",_gpx_prog_txt,0);
if (true) break;

case 51:
this.state = 63;
if (true) break;

case 52:
this.state = 53;
_varmesstimediff = (long) (DateTime.getNow()-_varmesstime);
_varmessende = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("4112918633","EndTime: "+BA.NumberToString(_varmessende),0);
anywheresoftware.b4a.keywords.Common.LogImpl("4112918634","DiffTime: "+BA.NumberToString(_varmesstimediff),0);
// Replaces the progress text with the localized save message holding the total count, which the
// timer shows while the batch runs.
_gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.NumberToString(_gpx_count)),(Object)(main._loc._localize("txt_GPX_Save_Summits"))}));
// Runs all queued statements asynchronously. The sender filter ties the wait to this batch, and
// the parse resumes in state 64 with the success flag in result[0].
_senderfilter = _sql_g_in.ExecNonQueryBatch(ba,"SQL");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 64;
return;

case 53:
this.state = 58;
this.catchState = 57;
this.state = 55;
if (true) break;

case 55:
this.state = 58;
this.catchState = 57;
// A failure to write the locator file is only logged; the database batch has already run and its
// result is reported below.
anywheresoftware.b4a.keywords.Common.File.WriteMap(starter._liste_gma_pos,"gma_locator.txt",starter._liste_gma);
if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4112918647","Save GMA_Locator.txt fehlgeschlagen",0);
// The exception message is passed through servicemodul._http_err_check under the tag
// "GPX_Save_GMA_Locator", and its result is logged.
anywheresoftware.b4a.keywords.Common.LogImpl("4112918648",servicemodul._http_err_check(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
if (true) break;

case 58:
this.state = 61;
this.catchState = 0;
// The short sleep lets pending events run before the database is closed and the setup page is told
// the result of the batch.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 65;
return;

case 60:
this.state = 61;
// Read failure: nothing was queued or written, and the setup page gets false with the parse error
// text.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
if (true) break;

case 61:
this.state = -1;
if (true) break;

case 62:
this.state = 52;
if (indexWpt < groupLenWpt) {
this.state = 23;
_colwpt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupWpt.Get(indexWpt)));
}if (true) break;

case 63:
this.state = 62;
indexWpt++;
if (true) break;

case 64:
this.state = 53;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("4112918641","NonQuery: "+BA.ObjectToString(_success),0);
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
_tmperr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));};
if (true) break;

case 65:
this.state = 61;
// The database is only closed on the path where the batch ran, before the final report.
_sql_g_in.Close();
_gpx_prog_txt = "-";
_varmesstimediff = (long) (DateTime.getNow()-_varmesstime);
_varmessende = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("4112918659","EndTime_2: "+BA.NumberToString(_varmessende),0);
anywheresoftware.b4a.keywords.Common.LogImpl("4112918660","DiffTime_2: "+BA.NumberToString(_varmesstimediff),0);
// Reports the batch result. _tmperr stays empty when the batch succeeded.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(_success),(Object)(_tmperr));
if (true) break;

            }
        }
        catch (Exception e) {
            // A catchState of 0 means no try block is active, so the exception leaves resume.
            // Otherwise the state machine jumps to the catch state with the exception recorded as
            // LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Has no body. The completion event is taken by the WaitFor in the parse routine, which receives
 * the success flag.
 */
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Downloads _gpx_target with one retry, saves the body as a temp file and then parses it like a
 * local file.
 */
public static void  _startdownload() throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
rsub.resume(ba, null);
}
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(gpx_service parent) {
this.parent = parent;
}
gpx_service parent;
httpjob _h_dl_gpx = null;
File.InputStreamWrapper _instr = null;
File.OutputStreamWrapper _out = null;
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4112787457","GPX Service StartDL",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4112787458",_gpx_target,0);
_gpx_prog_txt = "Download File";
// Called delayed, so the timer starts after the current event. From then on, ticks show
// _gpx_prog_txt.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,gpx_service.getObject(),"StartTimer");
servicemodul._progdiagalt_change("Download File",main._setuppage._root);
_h_dl_gpx = new httpjob();
// An empty job name with this module as target, so completion arrives as the jobdone event matched
// by the WaitFor below.
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(_gpx_target);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_dl_gpx));
this.state = 10;
return;
case 10:
this.state = 1;
_h_dl_gpx = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 4;
// On a failed first attempt, the job is released and the same URL is requested once more. Only the
// second result decides the outcome.
if (_h_dl_gpx._success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_h_dl_gpx._release();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(_gpx_target);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_dl_gpx));
this.state = 11;
return;
case 11:
this.state = 4;
_h_dl_gpx = (httpjob) result[0];
;
 if (true) break;

case 4:
this.state = 9;
if (_h_dl_gpx._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("4112787485","DL Success!",0);
_instr = new File.InputStreamWrapper();
_instr = _h_dl_gpx._getinputstream();
_out = new File.OutputStreamWrapper();
// The append flag is False, so each download overwrites the previous DownloadGPXFile.gpx in the
// temp folder.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"DownloadGPXFile.gpx",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_instr.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
_h_dl_gpx._release();
// Sleep(0) yields once so pending events run before parsing begins.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 12;
return;
case 12:
this.state = 9;
;
anywheresoftware.b4a.keywords.Common.LogImpl("4112787491","Stream/Copy Fin",0);
_parsegpxfile(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"DownloadGPXFile.gpx");
 if (true) break;

case 8:
this.state = 9;
// After both attempts have failed, the timer is stopped and the error goes to the main module
// rather than to the setup page.
_sreturn = _h_dl_gpx._errormessage;
anywheresoftware.b4a.keywords.Common.LogImpl("4112787496","GPX Service Error: "+_sreturn,0);
_h_dl_gpx._release();
_endtimer();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(main.getObject()),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_sreturn));
 if (true) break;

case 9:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _starttimer() throws Exception{
_timer_dl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _endtimer() throws Exception{
_timer_dl.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs every second while the timer is enabled and maps empty progress text to "Download File".
 */
public static String  _timer_dl_tick() throws Exception{
String _prog = "";
String _txt = "";
_prog = "";
_txt = "";
try { if (_gpx_prog_txt.length()<1) { 
_txt = "Download File";
 }else {
_txt = _gpx_prog_txt;
 };
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("4112590861",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// The dialog is only updated when the text has changed, so repeated ticks with the same progress
// do nothing visible.
if ((_txt).equals(_msg_txt_old) == false) { 
servicemodul._progdiagalt_change(_txt,main._setuppage._root);
_msg_txt_old = _txt;
 };
return "";
}
/**
 * Has no body. Download results are taken by the WaitFor calls in the download routine.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}

/**
 * Resets all module state and creates new Timer and SQL objects. It must run before
 * _service_create, which initializes this timer.
 */
public static String  _process_globals() throws Exception{
_timer_dl = new Timer();
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = (long) (0);
_gpx_count_tmp = (long) (0);
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
return "";
}
}
