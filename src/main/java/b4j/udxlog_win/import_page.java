package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "import Page": import of an ADIF ("0") or SQL ("1") file _import_pfad/_import_datei into
 * the log _import_z_pfad/_import_z_datei. The main page sets the fields and calls _import_start,
 * which reads the QSOs (ADIF records through servicemodul._trennadif, or the rows of table log)
 * and writes them in one batch into table log of the target, created with starter._tablegenquery
 * when it is new. The page shows source, target and the result.
 */
public class import_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the table of subs is loaded by the first instance only and shared by every later
     * one.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.import_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode _class_globals runs through reflection, otherwise as an event; either way
        // the fields hold their initial values before _initialize returns.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", import_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public String _import_pfad = "";
public String _import_datei = "";
public String _import_was = "";
public String _import_z_pfad = "";
public String _import_z_datei = "";
public LabelWrapper _lbl_quelle = null;
public LabelWrapper _lbl_ziel = null;
public LabelWrapper _lbl_status = null;
public ButtonWrapper _btn_close = null;
public SQL _sql_imp = null;
/** The columns of table log (starter._tablegenquery) that an import fills, in this order. */
public String[] _spalten = null;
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
_import_pfad = "";
_import_datei = "";
_import_was = "";
_import_z_pfad = "";
_import_z_datei = "";
_lbl_quelle = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_ziel = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_status = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_close = new anywheresoftware.b4j.objects.ButtonWrapper();
_sql_imp = new anywheresoftware.b4j.objects.SQL();
// The order must match the column list of the INSERT in _import_start and the Object[] built in
// _adif_lesen and _sql_lesen.
_spalten = new String[]{"Datum","Zeit","Call","Send","Recive","Band","Mode","vomBerg","zumBerg","Kommentar","GMA_Upload","QSL_SND","QSL_SND_Date","QSL_RCV"};
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Import",ba);
_b4xpages._settitle(this,"Import");
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
public String  _btn_close_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/** Starts the import with the fields set by the main page; the result is shown on the page and in a message. */
public void  _import_start() throws Exception{
ResumableSub_Import_Start rsub = new ResumableSub_Import_Start(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Import_Start extends BA.ResumableSub {
public ResumableSub_Import_Start(b4j.udxlog_win.import_page parent) {
this.parent = parent;
}
b4j.udxlog_win.import_page parent;
List _zeilen = null;
String _ziel = "";
String _meldung = "";
Object _senderfilter = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_ziel = anywheresoftware.b4a.keywords.Common.File.Combine(parent._import_z_pfad,parent._import_z_datei);
anywheresoftware.b4a.keywords.Common.LogImpl("4123011073","Import Start, Art: "+parent._import_was+", Quelle: "+anywheresoftware.b4a.keywords.Common.File.Combine(parent._import_pfad,parent._import_datei)+", Ziel: "+_ziel,0);
parent._lbl_quelle.setText(anywheresoftware.b4a.keywords.Common.File.Combine(parent._import_pfad,parent._import_datei));
parent._lbl_ziel.setText(_ziel);
parent._lbl_status.setText("Import läuft …");
try {
// Any value other than "0" is read as an SQL import.
if ((parent._import_was).equals("0")) {
_zeilen = parent._adif_lesen();
}else {
_zeilen = parent._sql_lesen();
};
// With no QSOs the target is never opened, so no target file is created.
if (_zeilen.getSize()==0) {
_meldung = "Keine QSOs in "+parent._import_datei+" gefunden, nichts importiert";
}else {
// Must come before the batch: it creates table log or adds the columns the INSERT names.
parent._ziel_oeffnen();
for (int _i = 0;_i <= _zeilen.getSize()-1;_i++) {
// Each row becomes a list of 14 parameters, one for each "?" and in _spalten order.
parent._sql_imp.AddNonQueryToBatch("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(_zeilen.Get(_i))));
}
// one transaction: the QSOs are imported completely or not at all
_senderfilter = parent._sql_imp.ExecNonQueryBatch(ba,"SQL_Imp");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_imp_nonquerycomplete", ba, this, _senderfilter);
// Resumes in state 1 once sql_imp_nonquerycomplete is raised; result[0] is the success flag of the
// batch.
this.state = 1;
return;
};
} catch (Exception e) {
ba.setLastException(e);
// Reached whichever step failed, reading the source or opening the target.
parent._sql_imp.Close();
_meldung = "Import fehlgeschlagen:"+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
}
parent._import_ende(_meldung);
continue;

case 1:
this.state = -1;
// On failure the batch is rolled back, so the message reports the last exception and the target
// has no new QSOs.
_success = (Boolean) result[0];
parent._sql_imp.Close();
if (_success) {
_meldung = BA.NumberToString(_zeilen.getSize())+" QSOs importiert nach "+_ziel;
}else {
_meldung = "Import fehlgeschlagen:"+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
};
parent._import_ende(_meldung);
continue;
        }
    }
}
}
public String  _import_ende(String _meldung) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4123011074","Import Ende: "+_meldung,0);
// Called for every outcome: imported, failed or nothing found.
_servicemodul._progdiagalt_off();
_lbl_status.setText(_meldung);
_xui.MsgboxAsync(ba,_meldung,"Import");
return "";
}
/**
 * The QSOs of the ADIF file, each an Object[] of the _spalten values. The header up to <eoh> is
 * skipped; each record up to <eor> is split by servicemodul._trennadif, and one without a call
 * is no QSO.
 */
public List  _adif_lesen() throws Exception{
List _zeilen = new List();
_zeilen.Initialize();
String _text = anywheresoftware.b4a.keywords.Common.File.ReadString(_import_pfad,_import_datei);
// The search ignores case; without <eoh> the whole text is taken as records, and 5 is the length
// of "<eoh>".
int _p = _text.toLowerCase().indexOf("<eoh>");
if (_p>-1) {
_text = _text.substring(_p+5);
};
// The text after the last <eor> is also a piece; it is dropped below when it has no tag.
String[] _saetze = anywheresoftware.b4a.keywords.Regex.Split("(?i)<eor>",_text);
for (String _satz : _saetze) {
if (_satz.contains("<")==false) {
continue;
};
Map _m = _servicemodul._trennadif(_satz);
if (_adif(_m,"call").equals("")) {
continue;
};
String _zeit = _adif(_m,"time_on");
// "1234" and "123456" both become "12:34"; a shorter value is kept as it is.
if (_zeit.length()>=4) {
_zeit = _zeit.substring(0,2)+":"+_zeit.substring(2,4);
};
// the log keeps comment, locator and name as ADIF-like tags in Kommentar (as saveQSO writes them)
anywheresoftware.b4a.keywords.StringBuilderWrapper _kommentar = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_kommentar.Initialize();
for (String _tag : new String[]{"comment","gridsquare","name","my_gridsquare"}) {
String _wert = _adif(_m,_tag);
if ((_wert).equals("") == false) {
// The length is that of the trimmed value, e.g. comment "hi there" gives "<comment:8>hi there".
_kommentar.Append("<"+_tag+":"+BA.NumberToString(_wert.length())+">"+_wert);
};
}
// GMA_Upload stays empty; own references go to vomBerg and worked ones to zumBerg; call and mode
// are upper case, band is lower case.
_zeilen.Add((Object)(new Object[]{_adif(_m,"qso_date"),_zeit,_adif(_m,"call").toUpperCase(),_adif(_m,"rst_sent"),_adif(_m,"rst_rcvd"),_adif(_m,"band").toLowerCase(),_adif(_m,"mode").toUpperCase(),_adif_ref(_m,"my_"),_adif_ref(_m,""),_kommentar.ToString(),"",_adif(_m,"qsl_sent"),_adif(_m,"qslsdate"),_adif(_m,"qsl_rcvd")}));
}
anywheresoftware.b4a.keywords.Common.LogImpl("4123011075","ADIF QSOs: "+BA.NumberToString(_zeilen.getSize()),0);
return _zeilen;
}
/** A field of a record split by _trennadif, without the white space up to the next tag. */
public String  _adif(Map _m,String _name) throws Exception{
// A missing field gives "".
return BA.ObjectToString(_m.GetDefault((Object)(_name),(Object)(""))).trim();
}
/** Own ("my_") or worked reference: the first of SOTA, WWFF, POTA and SIG_INFO that is set. */
public String  _adif_ref(Map _m,String _vor) throws Exception{
// This order decides which reference wins when several are set.
for (String _name : new String[]{"sota_ref","wwff_ref","pota_ref","sig_info"}) {
if ((_adif(_m,_vor+_name)).equals("") == false) {
return _adif(_m,_vor+_name).toUpperCase();
};
}
return "";
}
/** The rows of table log of the source database, each an Object[] of the _spalten values (a column older logs lack stays empty). */
public List  _sql_lesen() throws Exception{
List _zeilen = new List();
_zeilen.Initialize();
SQL _sql_q = new SQL();
// Opened without the create flag, so the source file must already exist.
_sql_q.InitializeSQLite(_import_pfad,_import_datei,anywheresoftware.b4a.keywords.Common.False);
try {
java.util.ArrayList<String> _vorhanden = new java.util.ArrayList<String>();
// Gives no rows when the source has no table log, and then nothing is imported.
SQL.ResultSetWrapper _cur = _sql_q.ExecQuery("PRAGMA table_info(log)");
while (_cur.NextRow()) {
// Lower case because SQLite column names ignore case; the lookup below compares in lower case too.
_vorhanden.add(_cur.GetString("name").toLowerCase());
}
_cur.Close();
if (_vorhanden.size()==0) {
anywheresoftware.b4a.keywords.Common.LogImpl("4123011076","Keine Tabelle log in: "+_import_datei,0);
return _zeilen;
};
// rowid order keeps the order in which the QSOs were entered.
_cur = _sql_q.ExecQuery("SELECT * FROM log ORDER BY rowid");
while (_cur.NextRow()) {
Object[] _z = new Object[_spalten.length];
for (int _i = 0;_i <= _spalten.length-1;_i++) {
_z[_i] = _vorhanden.contains(_spalten[_i].toLowerCase()) ? (Object)(_cur.GetString(_spalten[_i])) : (Object)("");
}
_zeilen.Add((Object)(_z));
}
_cur.Close();
} finally {
// Closes the source even when a query throws.
_sql_q.Close();
}
anywheresoftware.b4a.keywords.Common.LogImpl("4123011077","SQL QSOs: "+BA.NumberToString(_zeilen.getSize()),0);
return _zeilen;
}
/**
 * Opens the target log as saveQSO does: a new file gets WAL and table log, an existing one the
 * columns of newer logs.
 */
public String  _ziel_oeffnen() throws Exception{
// Tested before InitializeSQLite, which creates the file because its create flag is True.
boolean _neu = anywheresoftware.b4a.keywords.Common.File.Exists(_import_z_pfad,_import_z_datei)==anywheresoftware.b4a.keywords.Common.False;
_sql_imp.InitializeSQLite(_import_z_pfad,_import_z_datei,anywheresoftware.b4a.keywords.Common.True);
if (_neu) {
// Only a new file is switched to WAL; an existing log keeps its journal mode.
_sql_imp.ExecNonQuery("PRAGMA journal_mode = wal");
};
if (_dbutils._dbtableexists(_sql_imp,"log")==anywheresoftware.b4a.keywords.Common.False) {
_sql_imp.ExecNonQuery(_starter._tablegenquery);
}else {
// Passes the four TEXT columns the INSERT names beyond those of older logs.
_dbutils._addcolumnstotable(_sql_imp,"log",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("GMA_Upload"),(Object)("TEXT"),(Object)("QSL_SND"),(Object)("TEXT"),(Object)("QSL_SND_Date"),(Object)("TEXT"),(Object)("QSL_RCV"),(Object)("TEXT")}));
};
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Only B4XPAGE_CREATED is dispatched here; any other name gives SubNotFound.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
