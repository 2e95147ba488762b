package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public SQL _sql_s_tmp = null;
public String _query = "";
public String[] _datumsplit = null;
public boolean _checkwb4_running = false;
public boolean _checkworked_panel_run = false;
public main _main = null;
public servicemodul _servicemodul = null;
public dbutils _dbutils = null;
public starter _starter = null;

/**
 * Uses the multi-operator table when the temporary database exists; otherwise, and on any error
 * inside the lookup, falls back to the log-file check in _checkzumberg_neu.
 */
public String  _checkzumberg_first() throws Exception{
__c.LogImpl("42818049","CheckZumBerg_First",0);
_checkwb4_running = true;
if (File.Exists(File.getDirApp(),"Tmp_QSO_Save.db")) {
// Opening the database runs only when the file exists, so the table is never created from scratch
// here.
_sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",true);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// drop multi-operator entries older than 20 minutes
long _timerdelete = DateTime.getNow()-(20L*60*1000);
// Entries are purged by their Timer value before lookup, so a match below can only come from the
// last 20 minutes.
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+__c.SmartStringFormatter("",Long.valueOf(_timerdelete))+"");
// Semicolons are stripped and the call is uppercased, then wrapped in % so LIKE matches the call
// as a substring of stored calls.
String _callpattern = "%"+__c.SmartStringFormatter("",_lbl_call.getText().toUpperCase().replace(";",""))+"%";
String _call_multiop = _sql_s_tmp.ExecQuerySingleResult2("SELECT Call FROM log_MultiOP WHERE Call LIKE ?",new String[] {_callpattern});
try {
if (_call_multiop != null) {
__c.LogImpl("42818068","MultiOP gefunden",0);
__c.LogImpl("42818069",_call_multiop,0);
String _zumberg_mo = _sql_s_tmp.ExecQuerySingleResult2("SELECT zumBerg FROM log_MultiOP WHERE Call LIKE ?",new String[] {_callpattern});
List _bands_multiop = new List();
// The cutoff is 20 minutes before now, shifted back by the time zone offset in hours (3600*1000 ms
// per hour), so the formatted time compares against stored Zeit values; e.g. at offset +2 the
// cutoff lies 2h20m before local now.
long _timerin20_mo = (long) (DateTime.getNow()-(20L*60*1000)-(3600*1000*DateTime.getTimeZoneOffset()));
// The separator is escaped with a backslash so a regex metacharacter such as "." splits literally;
// a date without that separator yields one element and the index lookups below can throw.
_datumsplit = Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
// date as year, month and day without separator
String _datumin20_mo = _datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd];
String _querybnd_mo = "SELECT DISTINCT Band FROM log_MultiOP WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
// Bands are looked up with the call found in the table, not the typed one, so a partial entry
// still selects the stored call's bands.
_bands_multiop.Initialize2(dbutils._executememorytable_1(_sql_s_tmp,_querybnd_mo,new String[] {"%"+_call_multiop+"%",DateTime.Time(_timerin20_mo),_datumin20_mo},0));
Map _lpar_worked = new Map();
_lpar_worked.Initialize();
_lpar_worked.Put("retZumBerg",_zumberg_mo);
_lpar_worked.Put("retZumBerg_Call",_call_multiop);
_lpar_worked.Put("retBands",_bands_multiop.getObject());
_lpar_worked.Put("MultiCall",true);
__c.LogImpl("42818086","CheckZumBerg_Panel, aufruf aus CheckZumBerg_First",0);
// The panel opens only for a single call (no ";") and only while no panel run is flagged; the flag
// is set before the call so a re-entrant check cannot open a second panel.
if (!_lbl_call.getText().contains(";") && !_checkworked_panel_run) {
_checkworked_panel_run = true;
_checkzumberg_panel(_lpar_worked);
}
}else {
__c.LogImpl("42818092","Keine MultiOP",0);
_checkzumberg_neu("CheckZumBerg_First, Keine MultiOP");
}
}
catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("42818096","Fehler, CheckZumBerg_First",0);
__c.LogImpl("42818097",BA.ObjectToString(__c.LastException(ba)),0);
_checkzumberg_neu("CheckZumBerg_First, Fehler");
}
}else {
_checkzumberg_neu("CheckZumBerg_First, Else");
}
__c.LogImpl("42818103","CheckZumBerg_First Fin",0);
_checkwb4_running = false;
return "";
}

public String  _checkzumberg_neu(String _wo) throws Exception{
__c.LogImpl("42883585","CheckZumBerg_Neu",0);
__c.LogImpl("42883586","lbl_Call: "+__c.SmartStringFormatter("",_lbl_call.getText())+"",0);
String _querycall = "";
String _retzumberg_call = "";
__c.LogImpl("42883598","+++++++++++++++++++++++ \n1: "+__c.SmartStringFormatter("",_lbl_zumberg.getText())+"\n2: "+__c.SmartStringFormatter("",Boolean.valueOf(main._setuppage._varsetup3_fillzumberg))+"\n3: "+__c.SmartStringFormatter("",_lbl_call.getText())+"\n4: "+__c.SmartStringFormatter("",Integer.valueOf(_lbl_call.getText().length()))+"\n5: "+__c.SmartStringFormatter("",Boolean.valueOf(_lbl_call.getText().contains(";")))+"\n=======================",0);
// Prefill happens only into an empty field, with the setup option on and a call longer than two
// characters.
if (_lbl_zumberg.getText().equals("")) {
if (main._setuppage._varsetup3_fillzumberg && !_lbl_call.getText().equals("") && _lbl_call.getText().length()>2) {
if (!_lbl_call.getText().contains(";")) {
long _timerin20 = (long) (DateTime.getNow()-(20L*60*1000)-(3600*1000*DateTime.getTimeZoneOffset()));
_datumsplit = Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
// date as year, month and day without separator
String _datumin20 = _datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd];
String _logpfad = main._setuppage._varlogpfad;
String _dateiname = servicemodul._gendateiname();
if (File.Exists(_logpfad,_dateiname)) {
__c.LogImpl("42883621","Datei wird ge\u00f6ffnet, Check zum Berg Neu",0);
try {
// The log connection is shared through starter and opened once; a later change of file name does
// not reopen it here.
if (!starter._sql_t.IsInitialized()) {
starter._sql_t.InitializeSQLite(_logpfad,_dateiname,true);
starter._sql_t_datei = _dateiname;
}
String _querybnd;
String[] _queryargs;
// In tolerant mode calls match as substrings and the matched call is also returned; otherwise only
// exact calls match and retZumBerg_Call stays empty.
if (main._setuppage._varsetup3_fillzumberg_tol) {
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_querycall = "SELECT DISTINCT call FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_querybnd = "SELECT DISTINCT Band FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_queryargs = new String[] {"%"+_lbl_call.getText()+"%",DateTime.Time(_timerin20),_datumin20};
}else {
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call = ? AND Zeit > ? AND Datum = ?)";
_querybnd = "SELECT DISTINCT Band FROM log WHERE (Call = ? AND Zeit > ? AND Datum = ?)";
_queryargs = new String[] {_lbl_call.getText(),DateTime.Time(_timerin20),_datumin20};
}
__c.LogImpl("42883639","Query: "+_query,0);
__c.LogImpl("42883640","Query Calls: "+_querycall,0);
__c.LogImpl("42883641","Query Bands: "+_querybnd,0);
String _retzumberg = starter._sql_t.ExecQuerySingleResult2(_query,_queryargs);
if (!_querycall.equals("")) {
_retzumberg_call = starter._sql_t.ExecQuerySingleResult2(_querycall,_queryargs);
}
List _retbands = new List();
_retbands.Initialize2(dbutils._executememorytable_1(starter._sql_t,_querybnd,_queryargs,0));
Map _retm = new Map();
_retm.Initialize();
_retm.Put("retZumBerg",_retzumberg);
_retm.Put("retZumBerg_Call",_retzumberg_call);
_retm.Put("retBands",_retbands.getObject());
__c.LogImpl("42883654","retM: "+__c.SmartStringFormatter("",_retm.getObject())+"",0);
// A missing row gives null, treated as empty so no panel opens.
if (_retzumberg == null) {
_retzumberg = "";
}
if (!_retzumberg.equals("")) {
if (!_lbl_call.getText().contains(";")) {
if (!_checkworked_panel_run) {
_checkworked_panel_run = true;
__c.LogImpl("42883662","Aufruf CheckZumBerg_Panel aus CheckZumBerg_Neu",0);
_checkzumberg_panel(_retm);
}
}
}
}
catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("42883666","CheckZumBerg_Neu, Fehler",0);
__c.LogImpl("42883667",BA.ObjectToString(__c.LastException(ba)),0);
}
}
}
}
}
__c.LogImpl("42883671","CheckZumBerg_Neu Fin",0);
return "";
}

public void  _checkzumberg_panel(Map _lpar_worked) throws Exception{
// The panel work runs as a resumable sub, so this returns before the panel finishes;
// _checkworked_panel_run is not reset here.
new ResumableSub_CheckZumBerg_Panel(this,_lpar_worked).resume(ba, null);
}
}
