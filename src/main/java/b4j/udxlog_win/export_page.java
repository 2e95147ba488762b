/*
 * Exports the chosen log databases in three ways: as map pages through the karte module, as one
 * Cabrillo file, or as EDI files split by band. The chosen full paths are held in _dateien, which
 * every export reads. _qsos opens each file in turn and returns its rows in memory, and both text
 * exports build their header lines in starter's shared maps before writing with File.WriteString.
 * Each export returns a message string, which _meldung shows in the status label and in a message
 * box. The map button only starts karte, and _exportkarte_fin reports the result later.
 */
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
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "Export Page": export of the chosen log files (_dateien, full paths; at first the current
 * log): the summit maps of karte (Summits_Activated/_Worked_<name>.htm in starter._pfad_karten,
 * end reported through ExportKarte_Fin), a Cabrillo file <name>.cbr and one EDI file
 * <name>_<band>.edi per band in the chosen folder. Bands and modes are translated with
 * servicemodul._qrg_cbr/_qrg_edi and starter._mode_cbr/_mode_edi; the header lines are collected
 * in starter._data_cbr/_data_edi.
 */
public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; filled by the first one to initialize.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.export_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // Runs on every initialize, so every field below is reset, including the file list.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", export_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Full paths of the logs to export. After _dateien_setzen it is the caller's list itself, not a
 * copy.
 */
public List _dateien = null;
public LabelWrapper _lbl_dateien = null;
public LabelWrapper _lbl_status = null;
public TextInputControlWrapper.TextFieldWrapper _txt_ordner = null;
public TextInputControlWrapper.TextFieldWrapper _txt_name = null;
public TextInputControlWrapper.TextFieldWrapper _txt_call = null;
public TextInputControlWrapper.TextFieldWrapper _txt_locator = null;
public TextInputControlWrapper.TextFieldWrapper _txt_contest = null;
public ButtonWrapper _btn_dateien = null;
public ButtonWrapper _btn_ordner = null;
public ButtonWrapper _btn_karte = null;
public ButtonWrapper _btn_cabrillo = null;
public ButtonWrapper _btn_edi = null;
public ButtonWrapper _btn_cancel = null;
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
_dateien = new anywheresoftware.b4a.objects.collections.List();
_lbl_dateien = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_status = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_ordner = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_name = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_call = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_locator = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_contest = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_dateien = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_ordner = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_karte = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_cabrillo = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_edi = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Export",ba);
_b4xpages._settitle(this,"Export");
// Initialized here so that _b4xpage_appear can call getSize before any file has been chosen.
_dateien.Initialize();
return "";
}
/** Until files are chosen, the current log is exported, into its folder. */
public String  _b4xpage_appear() throws Exception{
String _pfad = _main._page_logview._varlogtoload_pfad;
String _datei = _main._page_logview._varlogtoload_file;
// A selection made earlier is kept when the page appears again; the current log is only filled in
// while the list is empty.
if (_dateien.getSize()==0 && anywheresoftware.b4a.keywords.Common.File.Exists(_pfad,_datei)) {
_dateien_setzen(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_pfad,_datei))}));
};
// The folder is set only while empty, so a folder chosen by the user survives showing the page
// again.
if ((_txt_ordner.getText()).equals("")) {
_txt_ordner.setText(_main._setuppage._varlogpfad);
};
return "";
}
/** Takes the chosen log files (full paths); the export files are named after the first. */
public String  _dateien_setzen(List _liste) throws Exception{
_dateien = _liste;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
for (int _i = 0;_i <= _dateien.getSize()-1;_i++) {
if (_i>0) {
_sb.Append(", ");
};
_sb.Append(anywheresoftware.b4a.keywords.Common.File.GetName(BA.ObjectToString(_dateien.Get(_i))));
}
_lbl_dateien.setText(_sb.ToString());
if (_dateien.getSize()>0) {
// replace drops every ".db" in the name, so "/logs/test.db" gives "test". An empty list leaves the
// old name in place.
_txt_name.setText(anywheresoftware.b4a.keywords.Common.File.GetName(BA.ObjectToString(_dateien.Get(0))).replace(".db",""));
};
return "";
}
public String  _btn_dateien_click() throws Exception{
// The chooser opens at the current log and offers "db" files.
List _liste = _servicemodul._browse_file_multi(anywheresoftware.b4a.keywords.Common.File.Combine(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file),"db",_b4xpages._getnativeparent(this));
// a cancelled chooser gives an uninitialized list
if (_liste.IsInitialized()) {
_dateien_setzen(_liste);
};
return "";
}
public String  _btn_ordner_click() throws Exception{
String _ordner = _servicemodul._browse_dir("Export-Ordner",_txt_ordner.getText(),_b4xpages._getnativeparent(this));
// An empty result means no folder was picked, so the current text stays.
if ((_ordner).equals("") == false) {
_txt_ordner.setText(_ordner);
};
return "";
}
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/** Starts karte's map export of the chosen files into starter._pfad_karten (shown by the KartenView page). */
public String  _btn_karte_click() throws Exception{
if (_dateien.getSize()==0) {
_meldung("Keine Log-Datei gewählt");
return "";
};
// Initialize empties karte's map. Keys are full paths, so choosing the same file twice yields one
// entry, each mapped to {folder, file name}.
_karte._listedatein.Initialize();
for (int _i = 0;_i <= _dateien.getSize()-1;_i++) {
String _f = BA.ObjectToString(_dateien.Get(_i));
_karte._listedatein.Put((Object)(_f),(Object)(new String[]{anywheresoftware.b4a.keywords.Common.File.GetFileParent(_f),anywheresoftware.b4a.keywords.Common.File.GetName(_f)}));
}
// All of karte's inputs are set before _service_start reads them.
_karte._filter = "";
_karte._ordner = _starter._pfad_karten;
_karte._nameadd = _txt_name.getText().trim();
_lbl_status.setText("Kartenexport läuft …");
// The progress dialog stays open until _exportkarte_fin closes it.
_servicemodul._progdiagalt("Kartenexport",_root);
_karte._service_start();
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
/**
 * End of karte's map export (raised by karte._service_start): tells the user which map pages
 * were written. _success is False also when the positions of references missing in the summit
 * database could not be fetched; the pages are written all the same.
 */
public String  _exportkarte_fin(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4123469825","ExportKarte_Fin: "+BA.ObjectToString(_success),0);
// Closes the dialog opened in _btn_karte_click, whatever the outcome.
_servicemodul._progdiagalt_off();
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (_karte._expfiles.getSize()==0) {
_sb.Append("Keine Referenzen im Log, keine Karte geschrieben");
}else {
_sb.Append("Karten geschrieben in "+_karte._ordner+":");
for (int _i = 0;_i <= _karte._expfiles.getSize()-1;_i++) {
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(BA.ObjectToString(_karte._expfiles.Get(_i)));
}
};
if (_success==anywheresoftware.b4a.keywords.Common.False) {
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("(Positionen unbekannter Referenzen nicht abgefragt)");
};
_meldung(_sb.ToString());
return "";
}
public String  _meldung(String _text) throws Exception{
_lbl_status.setText(_text);
// MsgboxAsync does not wait for the user, so the status label keeps the text after the box closes.
_xui.MsgboxAsync(ba,_text,"Export");
return "";
}
public String  _btn_cabrillo_click() throws Exception{
_meldung(_export_cabrillo());
return "";
}
public String  _btn_edi_click() throws Exception{
_meldung(_export_edi());
return "";
}
/** The QSOs of the chosen files, each {Datum, Zeit, Call, Send, Recive, Band, Mode, Kommentar}, by date and time per file. */
public List  _qsos() throws Exception{
// Rows follow file order, each file sorted on its own, so the list is not sorted across several
// files.
List _liste = new List();
_liste.Initialize();
for (int _i = 0;_i <= _dateien.getSize()-1;_i++) {
String _f = BA.ObjectToString(_dateien.Get(_i));
SQL _sql_e = new SQL();
// False keeps a missing path from creating an empty database.
_sql_e.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_f),anywheresoftware.b4a.keywords.Common.File.GetName(_f),anywheresoftware.b4a.keywords.Common.False);
try {
SQL.ResultSetWrapper _cur = _sql_e.ExecQuery("SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, Kommentar FROM log ORDER BY Datum, Zeit");
while (_cur.NextRow()) {
String[] _q = new String[8];
for (int _c = 0;_c <= 7;_c++) {
// NULL columns become "", so the length and equals checks in the exports never see null.
_q[_c] = _cur.GetString2(_c)==null ? "" : _cur.GetString2(_c);
}
_liste.Add((Object)(_q));
}
_cur.Close();
} finally {
// The database is closed even when the query throws.
_sql_e.Close();
}
}
return _liste;
}
/** Report and serial number of a sent or received report such as "59" or "599012" (the report has 3 digits in modes of group 2 of starter._mode_map). */
public String[]  _rst_nr(String _rapport,String _mode) throws Exception{
// A mode missing from _mode_map defaults to 1, so its report is 2 digits. Example: "599012" in a
// group 2 mode gives {"599","012"}, and "59" gives {"59",""}.
int _n = 2;
if ((BA.ObjectToString(_starter._mode_map.GetDefault((Object)(_mode),(Object)(1)))).equals("2")) {
_n = 3;
};
if (_rapport.length()<=_n) {
return new String[]{_rapport,""};
};
return new String[]{_rapport.substring(0,_n),_rapport.substring(_n)};
}
/** Checks the station data both formats need; "" when it is complete. */
public String  _stationsdaten_fehlen() throws Exception{
// The locator is not required; an empty one gives an empty GRID-LOCATOR and, in EDI, 0 km for
// every QSO.
if (_dateien.getSize()==0) {
return "Keine Log-Datei gewählt";
};
if ((_txt_call.getText().trim()).equals("")) {
return "Bitte das eigene Rufzeichen eintragen";
};
return "";
}
/** Writes <name>.cbr (Cabrillo 3.0) into the chosen folder; QSOs of bands or modes the tables don't know are left out. */
public String  _export_cabrillo() throws Exception{
String _fehlt = _stationsdaten_fehlen();
if ((_fehlt).equals("") == false) {
return _fehlt;
};
String _call = _txt_call.getText().trim().toUpperCase();
String _myloc = _txt_locator.getText().trim().toUpperCase();
// Initialize clears starter's shared map, and header lines are written in the order of the Puts
// below.
_starter._data_cbr.Initialize();
_starter._data_cbr.Put((Object)("START-OF-LOG"),(Object)("3.0"));
_starter._data_cbr.Put((Object)("CREATED-BY"),(Object)("UDXLog Win "+_main._varversion));
_starter._data_cbr.Put((Object)("CONTEST"),(Object)(_txt_contest.getText().trim()));
_starter._data_cbr.Put((Object)("CALLSIGN"),(Object)(_call));
_starter._data_cbr.Put((Object)("GRID-LOCATOR"),(Object)(_myloc));
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
for (int _i = 0;_i <= _starter._data_cbr.getSize()-1;_i++) {
_sb.Append(BA.ObjectToString(_starter._data_cbr.GetKeyAt(_i))+": "+BA.ObjectToString(_starter._data_cbr.GetValueAt(_i))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
}
List _liste = _qsos();
int _anzahl = 0;
for (int _i = 0;_i <= _liste.getSize()-1;_i++) {
String[] _q = (String[])(_liste.Get(_i));
String _qrg = _servicemodul._qrg_cbr(_q[5]).trim();
String _mo = BA.ObjectToString(_starter._mode_cbr.GetDefault((Object)(_q[6]),(Object)("")));
// A date shorter than 8 characters is skipped because the yyyyMMdd substrings below need all 8.
if ((_qrg).equals("") || (_mo).equals("") || _q[0].length()<8) {
anywheresoftware.b4a.keywords.Common.LogImpl("4123469826","Cabrillo, ausgelassen: "+_q[2]+" "+_q[5]+" "+_q[6],0);
continue;
};
String[] _s = _rst_nr(_q[3],_q[6]);
String[] _r = _rst_nr(_q[4],_q[6]);
// Exchange is serial number then own locator; trim leaves only the locator when there is no
// serial.
String _exs = (_s[1]+" "+_myloc).trim();
// The partner's locator is taken from the comment field.
String _exr = (_r[1]+" "+_servicemodul._getlocator(_q[7]).toUpperCase()).trim();
// The date yyyyMMdd becomes yyyy-MM-dd and "12:34" becomes "1234". Padded widths line up the
// columns, and the final trim removes the padding after an empty last field.
_sb.Append(String.format("QSO: %5s %-2s %s %s %-13s %-3s %-10s %-13s %-3s %-10s",_qrg,_mo,_q[0].substring(0,4)+"-"+_q[0].substring(4,6)+"-"+_q[0].substring(6,8),_q[1].replace(":",""),_call,_s[0],_exs,_q[2],_r[0],_exr).trim()).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_anzahl = _anzahl+1;
}
_sb.Append("END-OF-LOG:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
String _datei = _txt_name.getText().trim()+".cbr";
anywheresoftware.b4a.keywords.Common.File.WriteString(_txt_ordner.getText(),_datei,_sb.ToString());
anywheresoftware.b4a.keywords.Common.LogImpl("4123469827","Cabrillo: "+_datei+", QSOs: "+BA.NumberToString(_anzahl),0);
// The skipped count is all QSOs minus those written, so a 10-QSO log with 8 written reports 2 left
// out.
return "Cabrillo: "+BA.NumberToString(_anzahl)+" QSOs in "+anywheresoftware.b4a.keywords.Common.File.Combine(_txt_ordner.getText(),_datei)+_ausgelassen(_liste.getSize()-_anzahl);
}
public String  _ausgelassen(int _n) throws Exception{
if (_n==0) {
return "";
};
return anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_n)+" QSOs ausgelassen (Band oder Mode nicht im Format)";
}
/**
 * Writes one EDI file (REG1TEST) per band, <name>_<band>.edi, into the chosen folder; QSOs on
 * bands without an EDI band are left out. QSO points are the distance in km between the locators.
 */
public String  _export_edi() throws Exception{
String _fehlt = _stationsdaten_fehlen();
if ((_fehlt).equals("") == false) {
return _fehlt;
};
String _call = _txt_call.getText().trim().toUpperCase();
String _myloc = _txt_locator.getText().trim().toUpperCase();
// Own position is computed once. When this map or a partner's map is empty, that QSO scores 0 km.
Map _mypos = _loc_service._loc2latlon(_myloc);
List _liste = _qsos();
// band -> its QSOs
Map _baender = new Map();
_baender.Initialize();
for (int _i = 0;_i <= _liste.getSize()-1;_i++) {
String[] _q = (String[])(_liste.Get(_i));
// The same 8-character date rule as in Cabrillo applies, because of the substring(2,8) below.
if ((_servicemodul._qrg_edi(_q[5])).equals("") || _q[0].length()<8) {
continue;
};
// Groups by the raw band text of the log; files are written in the order bands first appear.
if (_baender.ContainsKey((Object)(_q[5]))==anywheresoftware.b4a.keywords.Common.False) {
List _l = new List();
_l.Initialize();
_baender.Put((Object)(_q[5]),(Object)(_l.getObject()));
};
List _l = new List();
// The wrapper shares the list stored in the map, so Add fills the map entry itself.
_l.setObject((java.util.List<Object>)(_baender.Get((Object)(_q[5]))));
_l.Add((Object)(_q));
}
anywheresoftware.b4a.keywords.StringBuilderWrapper _erg = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_erg.Initialize();
int _anzahl = 0;
for (int _b = 0;_b <= _baender.getSize()-1;_b++) {
String _band = BA.ObjectToString(_baender.GetKeyAt(_b));
List _l = new List();
_l.setObject((java.util.List<Object>)(_baender.GetValueAt(_b)));
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
int _punkte = 0;
// TDate: the earliest and the latest date of the QSOs written
String _erste = "";
String _letzte = "";
for (int _i = 0;_i <= _l.getSize()-1;_i++) {
String[] _q = (String[])(_l.Get(_i));
// yyyyMMdd strings compare in date order. _letzte starts as "", so the first date always replaces
// it.
if (_erste.equals("") || _q[0].compareTo(_erste)<0) _erste = _q[0];
if (_q[0].compareTo(_letzte)>0) _letzte = _q[0];
String[] _s = _rst_nr(_q[3],_q[6]);
String[] _r = _rst_nr(_q[4],_q[6]);
String _wwl = _servicemodul._getlocator(_q[7]).toUpperCase();
int _km = 0;
Map _pos = _loc_service._loc2latlon(_wwl);
if (_mypos.getSize()>0 && _pos.getSize()>0) {
// Distance in km between the positions' "b" and "l" values, rounded to a whole number.
_km = (int) Math.round(_loc_service._distanz((Double)(_mypos.Get((Object)("b"))),(Double)(_mypos.Get((Object)("l"))),(Double)(_pos.Get((Object)("b"))),(Double)(_pos.Get((Object)("l")))));
};
_punkte = _punkte+_km;
// Record fields: date as yyMMdd, time without colon, call, mode code (0 if unknown), sent report
// and number, received report and number, an empty field, locator, km, then empty trailing fields.
_sb.Append(_q[0].substring(2,8)+";"+_q[1].replace(":","")+";"+_q[2]+";"+BA.ObjectToString(_starter._mode_edi.GetDefault((Object)(_q[6]),(Object)(0)))+";"+_s[0]+";"+_s[1]+";"+_r[0]+";"+_r[1]+";;"+_wwl+";"+BA.NumberToString(_km)+";;;;").Append(anywheresoftware.b4a.keywords.Common.CRLF);
}
// Reset for every band, so each file carries only its own band's header.
_starter._data_edi.Initialize();
_starter._data_edi.Put((Object)("TName"),(Object)(_txt_contest.getText().trim()));
_starter._data_edi.Put((Object)("TDate"),(Object)(_erste+";"+_letzte));
_starter._data_edi.Put((Object)("PCall"),(Object)(_call));
_starter._data_edi.Put((Object)("PWWLo"),(Object)(_myloc));
_starter._data_edi.Put((Object)("PBand"),(Object)(_servicemodul._qrg_edi(_band)));
// QSO count of this band, followed by ";1".
_starter._data_edi.Put((Object)("CQSOs"),(Object)(BA.NumberToString(_l.getSize())+";1"));
_starter._data_edi.Put((Object)("CQSOP"),(Object)(BA.NumberToString(_punkte)));
anywheresoftware.b4a.keywords.StringBuilderWrapper _kopf = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_kopf.Initialize();
_kopf.Append("[REG1TEST;1]").Append(anywheresoftware.b4a.keywords.Common.CRLF);
for (int _i = 0;_i <= _starter._data_edi.getSize()-1;_i++) {
_kopf.Append(BA.ObjectToString(_starter._data_edi.GetKeyAt(_i))+"="+BA.ObjectToString(_starter._data_edi.GetValueAt(_i))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
}
_kopf.Append("[Remarks]").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_kopf.Append("[QSORecords;"+BA.NumberToString(_l.getSize())+"]").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// The raw band text becomes part of the file name.
String _datei = _txt_name.getText().trim()+"_"+_band+".edi";
anywheresoftware.b4a.keywords.Common.File.WriteString(_txt_ordner.getText(),_datei,_kopf.ToString()+_sb.ToString());
anywheresoftware.b4a.keywords.Common.LogImpl("4123469828","EDI: "+_datei+", QSOs: "+BA.NumberToString(_l.getSize()),0);
_erg.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(_datei+": "+BA.NumberToString(_l.getSize())+" QSOs");
_anzahl = _anzahl+_l.getSize();
}
// With no band group, no file is written and every QSO counts as left out.
if (_baender.getSize()==0) {
return "EDI: keine QSOs auf Bändern ab 6m, nichts geschrieben"+_ausgelassen(_liste.getSize());
};
return "EDI in "+_txt_ordner.getText()+":"+_erg.ToString()+_ausgelassen(_liste.getSize()-_anzahl);
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Only B4XPAGE_CREATED is dispatched here; other names return SubNotFound.
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
