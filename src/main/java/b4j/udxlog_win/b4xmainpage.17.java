package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.dateutils;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public ComboBoxWrapper _spinner1 = null;
public ComboBoxWrapper _spinner2 = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public ComboBoxWrapper _spn_qsl_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public boolean _varsavecalls = false;
public SQL _sql_s_tmp = null;
public byte _varclearround = (byte)0;
public boolean _varclearaftersafe = false;
public boolean _varcallenter = false;
public byte _contestmode = (byte)0;
public String[] _datumsplit = null;
public B4XSerializator _ser = null;
public boolean _connected = false;
public dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public dbutils _dbutils = null;
public service_zusatz_info _service_zusatz_info = null;
public starter _starter = null;

// Saves the entered QSO to the log database and updates the shadow list, the call list and the stored extra infos.
public static class ResumableSub_saveQSO extends BA.ResumableSub {
b4xmainpage parent;
String _varpfad = "";
String _vardatei = "";
String _datumzumspeichern = "";
String _vardateinachdatum = "";
int _r = 0;
String _varpfadroot = "";
String _query_save = "";
StringBuilderWrapper _tempbemerkung = null;
String _rst_send_old = "";
long _id = 0L;
String _spinner1_item = "";
String _spinner2_item = "";
String _spn_qsl_s_item = "";
String[] _varqsl_s_sel = null;
String _varsaveqrg = "";
String _varqsl_s_date = "";
String[] _calls_split = null;
int _i = 0;
main._mymessage _mm_out = null;
Map _m = null;
String _querycall = "";
long _timediff = 0L;
String _basecall = "";
int _callvorhanden = 0;
int _counter = 0;
long _lastheard = 0L;
int _varreturnmsg = 0;
String _newrst = "";
String _tmplocator = "";
int step131;
int limit131;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// The method runs as a resumable state machine: each case sets the next state and breaks, and a
// wait or sleep returns from resume and continues at the stored state when the result arrives.
while (true) {
try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("43997697","SaveQSO",0);
// The log connection is closed first because it may still point to another file; it is reopened
// below for the file actually chosen.
parent._starter._sql_t.Close();
_varpfad = parent._main._setuppage._varlogpfad;
_vardatei = parent._servicemodul._gendateiname();
if (true) break;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
parent.__c.LogImpl("43997706","Datum: "+parent._lbl_datum.getText(),0);
parent.__c.LogImpl("43997707","Trenner: "+parent._starter._vardatumtrenn,0);
parent.__c.LogImpl("43997708","Positionen: "+parent.__c.SmartStringFormatter("",(Object)(parent._starter._vardatumposy))+","+parent.__c.SmartStringFormatter("",(Object)(parent._starter._vardatumposm))+","+parent.__c.SmartStringFormatter("",(Object)(parent._starter._vardatumposd))+",",0);
// The separator is prefixed with a backslash so that a separator such as "." or "-" is matched
// literally by the regex instead of as a metacharacter.
parent._datumsplit = parent.__c.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
// The stored date is year, month and day concatenated in that order, whatever order the field
// uses; for "24.12.2023" with positions 2,1,0 this gives "20231224". The parts are not zero-padded
// here, so single-digit input stays single-digit.
_datumzumspeichern = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
// A date with fewer parts than the configured positions, or a non-numeric part, throws here and
// lands in the error state 15, which only logs; the default file name is then kept and the date
// part used later stays as far as it was computed.
_vardateinachdatum = parent._servicemodul._gendateiname2(parent._dateutils._setdate((int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposy])),(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposm])),(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposd]))));
 if (true) break;

case 4:
this.state = 13;
// The user is only asked when the file derived from today differs from the file derived from the
// entered date, for example when logging a QSO of a previous day.
if (_vardatei.equals(_vardateinachdatum) == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.LogImpl("43997715","Datum und Logdatei passen nicht zueinander",0);
parent._xui.Msgbox2Async(ba,"Das QSO soll in die Logdatei (1) \""+parent.__c.SmartStringFormatter("",(Object)(_vardatei))+"\" gespeichert werden."+"\n"+"Nach Setup Einstellungen und EINGEGEBENEM Datum sollte es die Logdatei (2) \""+parent.__c.SmartStringFormatter("",(Object)(_vardateinachdatum))+"\" sein.","Logdatei",_vardatei,"Cancel",_vardateinachdatum,(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 212;
return;
case 212:
this.state = 7;
// Any other answer, such as Cancel, changes neither file and still continues with saving into the
// current file.
_r = (Integer) result[0];
;
 if (true) break;

case 7:
this.state = 12;
// -1: keep the current log file, -2: use the log file of the entered date
switch (BA.switchObjectToInt(_r,-1,-2)) {
case 0:
this.state = 9;
break;
case 1:
this.state = 11;
break;
}
if (true) break;

case 9:
this.state = 12;
parent.__c.LogImpl("43997721","Datei bleibt",0);
 if (true) break;

case 11:
this.state = 12;
parent.__c.LogImpl("43997724","Datei neu",0);
_vardatei = _vardateinachdatum;
 if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("43997727","Datei neu nach Abfrage: "+_vardatei,0);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
parent.__c.LogImpl("43997730","Fehler bei der Vergleichsermittlung",0);
 if (true) break;

case 16:
this.state = 37;
this.catchState = 0;
this.catchState = 36;
this.state = 18;
if (true) break;

case 18:
this.state = 19;
this.catchState = 36;
if (true) break;

case 19:
this.state = 34;
// When the configured log folder is missing, a "Logs" folder is recreated beside it if its parent
// exists; otherwise the setting is redirected to a Logs folder under the application directory.
if (parent.__c.File.Exists(_varpfad,"")==parent.__c.False) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
parent.__c.LogImpl("43997738","Ordner nicht vorhanden",0);
 if (true) break;

case 22:
this.state = 33;
if (_varpfad.endsWith(parent._main._systrenner+"Logs")) { 
this.state = 24;
}else {
this.state = 32;
}if (true) break;

case 24:
this.state = 25;
// Cuts off the last path separator and what follows, so ".../Data/Logs" yields ".../Data".
_varpfadroot = _varpfad.substring((int) (0),_varpfad.lastIndexOf(parent._main._systrenner));
parent.__c.LogImpl("43997741","varPfadRoot: "+_varpfadroot,0);
 if (true) break;

case 25:
this.state = 30;
if (parent.__c.File.Exists(_varpfadroot,"")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
parent.__c.File.MakeDir(_varpfadroot,"Logs");
 if (true) break;

case 29:
this.state = 30;
// The changed path is written back into the setup page, so later saves in this session use it as
// well.
parent._main._setuppage._varlogpfad = parent.__c.File.getDirApp()+parent._main._systrenner+"Logs";
_varpfad = parent._main._setuppage._varlogpfad;
parent.__c.File.MakeDir(_varpfad,"Logs");
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

case 32:
this.state = 33;
parent._main._setuppage._varlogpfad = parent.__c.File.getDirApp()+parent._main._systrenner+"Logs";
_varpfad = parent._main._setuppage._varlogpfad;
parent.__c.File.MakeDir(_varpfad,"Logs");
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 37;
_query_save = "";
_tempbemerkung = new StringBuilderWrapper();
_tempbemerkung.Initialize();
_rst_send_old = "";
// Reset before saving, whether or not the folder check above succeeded.
parent._varclearround = (byte) (0);
parent._varsavecalls = parent.__c.False;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
parent.__c.LogImpl("43997766","Fehler bei Dateiermittlung",0);
parent.__c.LogImpl("43997767",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
parent.__c.LogImpl("43997771","in Save QSO",0);
parent.__c.LogImpl("43997772","Pfad: "+_varpfad,0);
parent.__c.LogImpl("43997773","Datei: "+_vardatei,0);
if (true) break;

case 38:
this.state = 53;
this.catchState = 52;
this.state = 40;
if (true) break;

case 40:
this.state = 41;
this.catchState = 52;
if (true) break;

case 41:
this.state = 50;
if (parent.__c.File.Exists(_varpfad,_vardatei)==parent.__c.False) { 
this.state = 43;
}else {
this.state = 49;
}if (true) break;

case 43:
this.state = 44;
parent.__c.LogImpl("43997784","Datei wird angelegt",0);
 if (true) break;

case 44:
this.state = 47;
// A new file is opened only if no connection is open; the table-creation query then runs on
// whatever connection is open.
if (parent._starter._sql_t.IsInitialized()==parent.__c.False) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
parent._starter._sql_t.InitializeSQLite(_varpfad,_vardatei,parent.__c.True);
// WAL journaling is set only when a new file is created.
parent._starter._sql_t.ExecNonQuery("PRAGMA journal_mode = wal");
parent._starter._sql_t_datei = _vardatei;
 if (true) break;

case 47:
this.state = 50;
parent._starter._sql_t.ExecNonQuery(parent._starter._tablegenquery);
 if (true) break;

case 49:
this.state = 50;
parent.__c.LogImpl("43997793","Datei wird ge\u00f6ffnet",0);
parent._starter._sql_t.InitializeSQLite(_varpfad,_vardatei,parent.__c.True);
parent._starter._sql_t_datei = _vardatei;
// Existing files are opened and given the QSL and upload columns, so older log files gain the
// columns written by the INSERT below.
parent._dbutils._addcolumnstotable(parent._starter._sql_t,"log",parent.__c.createMap(new Object[] {(Object)("GMA_Upload"),(Object)("TEXT"),(Object)("QSL_SND"),(Object)("TEXT"),(Object)("QSL_SND_Date"),(Object)("TEXT"),(Object)("QSL_RCV"),(Object)("TEXT")}));
 if (true) break;

case 50:
this.state = 53;
 if (true) break;

case 52:
this.state = 53;
this.catchState = 0;
parent.__c.LogImpl("43997808","Fehler bei DB open...",0);
parent.__c.LogImpl("43997809",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 53:
this.state = 107;
this.catchState = 0;
this.catchState = 106;
this.state = 55;
if (true) break;

case 55:
this.state = 56;
this.catchState = 106;
// The ID is the current time shifted by -30 in the first argument of DateTime.Add, giving a
// time-based row ID.
_id = parent.__c.DateTime.Add(parent.__c.DateTime.getNow(),(int) (-30),(int) (0),(int) (0));
// A ComboBox with no selection has index -1, so these reads throw and the whole preparation block
// jumps to its error state.
_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
_spinner2_item = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
_spn_qsl_s_item = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
 if (true) break;

case 56:
this.state = 59;
if (parent._lbl_bemerkung.getText().equals("") == false) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
// Extra fields are stored in the comment as ADIF-style tags with the value length, for example
// "<name:4>Hans".
_tempbemerkung.Append("<comment:"+BA.NumberToString(parent._lbl_bemerkung.getText().length())+">"+parent._lbl_bemerkung.getText());
 if (true) break;

case 59:
this.state = 66;
if (parent._lbl_locator_in.getText().equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
_tempbemerkung.Append("<gridsquare:"+BA.NumberToString(parent._lbl_locator_in.getText().length())+">"+parent._lbl_locator_in.getText());
 if (true) break;

case 62:
this.state = 65;
// Calls containing "/" (portable or prefixed forms) are not stored as the locator owner.
if (parent._main._setuppage._varsetup3_save_locator && parent._lbl_call.getText().contains("/")==parent.__c.False) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
parent._service_zusatz_info._save_z_info("Locator",parent._lbl_call.getText(),parent._lbl_locator_in.getText());
parent._service_zusatz_info._updatenamen("Locator");
 if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
this.state = 73;
// For several calls separated by ";" no name is written into the comment or saved, since one name
// cannot belong to all of them.
if (parent._box_name.getText().equals("") == false && parent._lbl_call.getText().contains(";")==parent.__c.False) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
_tempbemerkung.Append("<name:"+BA.NumberToString(parent._box_name.getText().length())+">"+parent._box_name.getText());
if (true) break;

case 69:
this.state = 72;
if (parent._main._setuppage._varsetup3_save_namen) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
parent.__c.LogImpl("43997837","Save Name in DB",0);
parent._service_zusatz_info._save_z_info("Name",parent._lbl_call.getText(),parent._box_name.getText());
parent._service_zusatz_info._updatenamen("Name");
 if (true) break;

case 72:
this.state = 73;
 if (true) break;

case 73:
this.state = 86;
// Only the QSL states "-" and "C" are remembered per call; the selection is split at ";" and only
// the first part counts.
if (parent._spn_qsl_s.getSelectedIndex()>=0 && parent._main._setuppage._varsetup3_save_qsl) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 76;
_varqsl_s_sel = parent.__c.Regex.Split(";",_spn_qsl_s_item.toUpperCase());
if (true) break;

case 76:
this.state = 81;
if (_varqsl_s_sel.length<0) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 81;
_varqsl_s_sel[(int) (0)] = "";
 if (true) break;

case 81:
this.state = 82;
 if (true) break;

case 82:
this.state = 85;
if (_varqsl_s_sel[(int) (0)].trim().equals("-") || _varqsl_s_sel[(int) (0)].trim().equals("C")) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
parent._service_zusatz_info._save_z_info("QSL",parent._lbl_call.getText(),_varqsl_s_sel[(int) (0)].trim());
parent._service_zusatz_info._updatenamen("QSL");
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

case 86:
this.state = 87;
_varsaveqrg = "";
if (true) break;

case 87:
this.state = 92;
// A visible frequency field wins over the band selection; a decimal comma is turned into a point.
if (parent._lbl_qrg.getVisible()==parent.__c.True) { 
this.state = 89;
}else {
this.state = 91;
}if (true) break;

case 89:
this.state = 92;
_varsaveqrg = parent._lbl_qrg.getText().replace(",",".");
 if (true) break;

case 91:
this.state = 92;
_varsaveqrg = _spinner1_item;
 if (true) break;

case 92:
this.state = 93;
_varqsl_s_date = "";
_varqsl_s_sel = parent.__c.Regex.Split(";",_spn_qsl_s_item.toUpperCase());
if (true) break;

case 93:
this.state = 98;
if (_varqsl_s_sel.length<0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 98;
_varqsl_s_sel[(int) (0)] = "";
 if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
this.state = 104;
// A sent QSL ("Y" or "Y_C") is dated with today's local date as yyyyMMdd, for example "20240305".
if (_varqsl_s_sel[(int) (0)].trim().equals("Y") || _varqsl_s_sel[(int) (0)].trim().equals("Y_C")) { 
this.state = 101;
}else {
this.state = 103;
}if (true) break;

case 101:
this.state = 104;
_varqsl_s_date = BA.NumberToString(parent.__c.DateTime.GetYear(parent.__c.DateTime.getNow()))+parent.__c.NumberFormat2(parent.__c.DateTime.GetMonth(parent.__c.DateTime.getNow()),(int) (2),(int) (0),(int) (0),parent.__c.False)+parent.__c.NumberFormat2(parent.__c.DateTime.GetDayOfMonth(parent.__c.DateTime.getNow()),(int) (2),(int) (0),(int) (0),parent.__c.False);
 if (true) break;

case 103:
this.state = 104;
_varqsl_s_date = "";
 if (true) break;

case 104:
this.state = 107;
 if (true) break;

case 106:
this.state = 107;
this.catchState = 0;
parent.__c.LogImpl("43997873","Fehler beim vorbereiten",0);
parent.__c.LogImpl("43997874",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 107:
this.state = 126;
this.catchState = 0;
this.catchState = 125;
this.state = 109;
if (true) break;

case 109:
this.state = 110;
this.catchState = 125;
if (true) break;

case 110:
this.state = 123;
// A call field like "DL1AB;DL2CD" writes one row per call, each with its own fresh time-based ID.
if (parent._lbl_call.getText().contains(";")) { 
this.state = 112;
}else {
this.state = 122;
}if (true) break;

case 112:
this.state = 113;
_calls_split = parent.__c.Regex.Split(";",parent._lbl_call.getText());
if (true) break;

case 113:
this.state = 120;
step131 = 1;
limit131 = (int) (_calls_split.length-1);
_i = (int) (0) ;
this.state = 213;
if (true) break;

case 115:
this.state = 116;
_id = parent.__c.DateTime.Add(parent.__c.DateTime.getNow(),(int) (-30),(int) (0),(int) (0));
// single quotes in the values are doubled so that the statement stays valid SQL
_query_save = "INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES ("+BA.NumberToString(_id)+",'"+_datumzumspeichern.replace("'","''")+"'"+",'"+parent._lbl_zeit.getText().replace("'","''")+"','"+_calls_split[(int) (_i)].trim().replace("'","''")+"','"+parent._lbl_send.getText().replace("'","''")+"','"+parent._lbl_recive.getText().replace("'","''")+"','"+_varsaveqrg.replace("'","''")+"','"+_spinner2_item.replace("'","''")+"','"+parent._lbl_vomberg.getText().replace("'","''")+"','"+parent._lbl_zumberg.getText().replace("'","''")+"','"+_tempbemerkung.ToString().replace("'","''")+"','"+_varqsl_s_sel[(int) (0)].trim().replace("'","''")+"','"+_varqsl_s_date.replace("'","''")+"')";
parent.__c.LogImpl("43997888","----",0);
parent.__c.LogImpl("43997889",_query_save,0);
parent._starter._sql_t.ExecNonQuery(_query_save);
// The pause after each row lets the next ID computed from the clock differ and keeps the rows
// ordered in time.
parent.__c.Sleep(ba,this,(int) (200));
this.state = 215;
return;
case 215:
this.state = 116;
;
if (true) break;

case 116:
this.state = 119;
// With a connection, every single INSERT is also sent to the remote side as a WriteSingle message
// naming the log file currently shown.
if (parent._connected) { 
this.state = 118;
}if (true) break;

case 118:
this.state = 119;
_mm_out = new main._mymessage();
_mm_out.Befehl = "WriteSingle";
_mm_out.DatenS = _query_save;
_m = new Map();
_m = parent.__c.createMap(new Object[] {(Object)("Datei"),(Object)(parent._main._page_logview._varlogtoload_file)});
_mm_out.DatenM = _m;
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
 if (true) break;

case 119:
this.state = 214;
 if (true) break;

case 120:
this.state = 123;
 if (true) break;

case 122:
this.state = 123;
// single quotes in the values are doubled so that the statement stays valid SQL
_query_save = "INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES ("+BA.NumberToString(_id)+",'"+_datumzumspeichern.replace("'","''")+"'"+",'"+parent._lbl_zeit.getText().replace("'","''")+"','"+parent._lbl_call.getText().replace("'","''")+"','"+parent._lbl_send.getText().replace("'","''")+"','"+parent._lbl_recive.getText().replace("'","''")+"','"+_varsaveqrg.replace("'","''")+"','"+_spinner2_item.replace("'","''")+"','"+parent._lbl_vomberg.getText().replace("'","''")+"','"+parent._lbl_zumberg.getText().replace("'","''")+"','"+_tempbemerkung.ToString().replace("'","''")+"','"+_varqsl_s_sel[(int) (0)].trim().replace("'","''")+"','"+_varqsl_s_date.replace("'","''")+"')";
parent.__c.LogImpl("43997910","----",0);
parent.__c.LogImpl("43997911",_query_save,0);
parent._starter._sql_t.ExecNonQuery(_query_save);
 if (true) break;

case 123:
this.state = 126;
parent.__c.Sleep(ba,this,(int) (100));
this.state = 216;
return;
case 216:
this.state = 126;
;
// The log file is closed after each save, so the next save always reopens the file it resolves.
parent._starter._sql_t.Close();
 if (true) break;

case 125:
this.state = 126;
this.catchState = 0;
parent.__c.LogImpl("43997921","Fehler beim Save",0);
parent.__c.LogImpl("43997922",BA.ObjectToString(parent.__c.LastException(ba)),0);
// Only this failure is shown to the user; the other blocks only log and let saving continue.
parent._xui.MsgboxAsync(ba,("Fehler beim Speichern des QSO's!"+"\n"+"QSO wurde (wahrschienlich) NICHT gespeichert!!"),"Fehler");
 if (true) break;

case 126:
this.state = 135;
this.catchState = 0;
this.catchState = 134;
this.state = 128;
if (true) break;

case 128:
this.state = 129;
this.catchState = 134;
parent.__c.LogImpl("43997932","L\u00f6schen eines Calls aus der Schattenliste",0);
parent._sql_s_tmp.InitializeSQLite(parent.__c.File.getDirApp(),"Tmp_QSO_Save.db",parent.__c.True);
parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// The entry is removed from the shadow list by the exact text of the call field, including
// ";"-joined call lists.
parent._sql_s_tmp.ExecNonQuery2("DELETE FROM log_tmp WHERE  Call = ?",parent.__c.ArrayToList(new Object[] {(Object)(parent._lbl_call.getText())}));
 if (true) break;

case 129:
this.state = 132;
if (parent._lbl_call.getText().contains(";")) { 
this.state = 131;
}if (true) break;

case 131:
this.state = 132;
parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// A multi-operator entry is kept in its own table with the raw field values, unlike the
// tag-formatted comment written to the log.
parent._sql_s_tmp.ExecNonQuery2("INSERT INTO log_MultiOP (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n\t\t\t\t\t\t\t\t\t\tVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",parent.__c.ArrayToList(new Object[] {(Object)(_id),(Object)(parent.__c.DateTime.getNow()),(Object)(_datumzumspeichern),(Object)(parent._lbl_zeit.getText()),(Object)(parent._lbl_call.getText()),(Object)(parent._lbl_send.getText()),(Object)(parent._lbl_recive.getText()),(Object)(_spinner1_item),(Object)(parent._lbl_qrg.getText()),(Object)(_spinner2_item),(Object)(parent._lbl_vomberg.getText()),(Object)(parent._lbl_zumberg.getText()),(Object)(parent._lbl_bemerkung.getText()),(Object)(_spn_qsl_s_item),(Object)(parent._lbl_locator_in.getText()),(Object)(parent._box_name.getText())}));
 if (true) break;

case 132:
this.state = 135;
parent._sql_s_tmp.Close();
if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
parent.__c.LogImpl("43997957","Fehler beim L\u00f6schen aus der Schattenliste",0);
parent.__c.LogImpl("43997958",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 135:
this.state = 146;
this.catchState = 0;
this.catchState = 145;
this.state = 137;
if (true) break;

case 137:
this.state = 138;
this.catchState = 145;
parent.__c.LogImpl("43997966","=C== bei Save",0);
parent._starter._sql_calls.InitializeSQLite(parent._starter._pfad_service,"calls.db",parent.__c.False);
_querycall = "";
// one hour before now
_timediff = (long) (parent.__c.DateTime.getNow()-parent.__c.DateTime.TicksPerHour);
_basecall = parent._servicemodul._getcall(parent._lbl_call.getText());
// Calls are matched with LIKE and wildcards on both sides, so a base call also matches longer
// calls that contain it; counter and time are then read from the first matching row.
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT COUNT (*) FROM Calls WHERE Call LIKE '%"+_basecall.replace("'","''")+"%'")));
 if (true) break;

case 138:
this.state = 143;
if (_callvorhanden>0) { 
this.state = 140;
}else {
this.state = 142;
}if (true) break;

case 140:
this.state = 143;
_counter = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%"+_basecall.replace("'","''")+"%'")));
_lastheard = (long) (Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT LastHeard FROM Calls WHERE Call LIKE '%"+_basecall.replace("'","''")+"%'")));
parent.__c.LogImpl("43997976","Counter vorher: "+BA.NumberToString(_counter),0);
parent.__c.LogImpl("43997977",("---\nAktuell: "+parent.__c.SmartStringFormatter("datetime",(Object)(parent.__c.DateTime.getNow()))+"\nLastHeard: "+parent.__c.SmartStringFormatter("datetime",(Object)(_lastheard))+"\nTimeDiff: "+parent.__c.SmartStringFormatter("datetime",(Object)(_timediff))+"\n---"),0);
// the counter only grows when the call was last heard more than an hour ago
_querycall = ("UPDATE Calls SET \nLastHeard = "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()))+", \nCounter = CASE \n\tWHEN LastHeard < "+parent.__c.SmartStringFormatter("",(Object)(_timediff))+" THEN \n\t\tCounter + 1\n\tELSE \n\t\tCounter \n\tEND\nWHERE Call LIKE '%"+parent.__c.SmartStringFormatter("",(Object)(_basecall.replace("'","''")))+"%'");
 if (true) break;

case 142:
this.state = 143;
// A new base call starts with a counter of 1.
_querycall = ("INSERT INTO Calls (Call ,LastHeard, Counter) VALUES ('"+parent.__c.SmartStringFormatter("",(Object)(_basecall.replace("'","''")))+"', "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()))+", 1)");
 if (true) break;

case 143:
this.state = 146;
parent.__c.LogImpl("43997996",("Calls bei Save +++++++++++++++++++++++++++++++\n\t\t\tlbl Call: "+parent.__c.SmartStringFormatter("",(Object)(parent._lbl_call.getText()))+"\n\t\t\tBaseCall: "+parent.__c.SmartStringFormatter("",(Object)(_basecall))+"\n\t\t\tCounter: "+parent.__c.SmartStringFormatter("",(Object)(_callvorhanden))+"\n\t\t\tLastHeard: "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()))+"\n\t\t\tTimeDiff: "+parent.__c.SmartStringFormatter("",(Object)(_timediff))+"\n\t\t\tDiff? : "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()>_timediff))+"\n\t\t\tquery: "+parent.__c.SmartStringFormatter("",(Object)(_querycall))+"\n\t\t\t+++++++++++++++++++++++++++++++"),0);
parent._starter._sql_calls.ExecNonQuery(_querycall);
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%"+_basecall.replace("'","''")+"%'")));
parent.__c.LogImpl("43998010","Counter nachher: "+BA.NumberToString(_callvorhanden),0);
parent.__c.LogImpl("43998014","=C== Fertig",0);
parent._starter._callliste();
 if (true) break;

case 145:
this.state = 146;
this.catchState = 0;
parent.__c.LogImpl("43998018","=C== Fehler beim Speichern der Call Liste",0);
parent.__c.LogImpl("43998019",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 146:
this.state = 147;
this.catchState = 0;
parent._starter._sql_calls.Close();
// The sent report is read before the form may be cleared below, so the next contest number is
// derived from what was just sent.
_rst_send_old = parent._lbl_send.getText();
if (true) break;

case 147:
this.state = 158;
if (parent._main._setuppage._varsetup3_autoclear) { 
this.state = 149;
}else {
this.state = 151;
}if (true) break;

case 149:
this.state = 158;
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 217;
return;
case 217:
this.state = 158;
_r = (Integer) result[0];
;
parent._varclearaftersafe = parent.__c.True;
parent._btn_clear_click();
 if (true) break;

case 151:
this.state = 152;
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"),"","OK","Clear",(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 218;
return;
case 218:
this.state = 152;
_r = (Integer) result[0];
;
 if (true) break;

case 152:
this.state = 157;
// -2: "Clear" was chosen
if (_r==-2) { 
this.state = 154;
}else {
this.state = 156;
}if (true) break;

case 154:
this.state = 157;
parent._varclearaftersafe = parent.__c.True;
parent._btn_clear_click();
 if (true) break;

case 156:
this.state = 157;
parent._lbl_call.SelectAll();
 if (true) break;

case 157:
this.state = 158;
 if (true) break;

case 158:
this.state = 188;
// A report longer than four characters holds a serial number after the signal report, which
// triggers the contest prompt.
if (_rst_send_old.length()>4) { 
this.state = 160;
}if (true) break;

case 160:
this.state = 161;
if (true) break;

case 161:
this.state = 170;
// Contest mode 0 asks once; 2 records a refusal so the question is not repeated, and 1 makes the
// serial count up.
if (parent._contestmode==0) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
_varreturnmsg = (int) (0);
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_ContestMode_1"),"ContestMode?",parent._main._loc._localize("txt_nein"),"",parent._main._loc._localize("txt_ja"),(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 219;
return;
case 219:
this.state = 164;
_varreturnmsg = (Integer) result[0];
;
 if (true) break;

case 164:
this.state = 169;
// -2: "yes" was chosen
if (_varreturnmsg==-2) { 
this.state = 166;
}else {
this.state = 168;
}if (true) break;

case 166:
this.state = 169;
parent.__c.LogImpl("43998054","Starte Contest Mode",0);
parent._contestmode = (byte) (1);
 if (true) break;

case 168:
this.state = 169;
parent.__c.LogImpl("43998057","Contest Mode wird NICHT aktiviert",0);
parent._contestmode = (byte) (2);
parent._rapport(_spinner2_item);
 if (true) break;

case 169:
this.state = 170;
 if (true) break;

case 170:
this.state = 187;
if (parent._contestmode==1) { 
this.state = 172;
}if (true) break;

case 172:
this.state = 173;
_newrst = "";
 if (true) break;

case 173:
this.state = 186;
if (_spinner2_item.toUpperCase().equals("FM") || _spinner2_item.toUpperCase().equals("SSB")) { 
this.state = 175;
}else {
this.state = 181;
}if (true) break;

case 175:
this.state = 176;
// Phone reports have a two-digit signal part; the three digits after it are the serial, so "59001"
// becomes "59002" and any suffix after position 5 is kept.
_newrst = "59"+parent.__c.NumberFormat(Double.parseDouble(_rst_send_old.substring((int) (2),(int) (5)))+1,(int) (3),(int) (0));
if (true) break;

case 176:
this.state = 179;
if (_rst_send_old.length()>5) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
_newrst = _newrst+_rst_send_old.substring((int) (5));
 if (true) break;

case 179:
this.state = 186;
 if (true) break;

case 181:
this.state = 182;
// Other modes use a three-digit report, so "599012" becomes "599013"; a report shorter than these
// lengths throws here.
_newrst = "599"+parent.__c.NumberFormat(Double.parseDouble(_rst_send_old.substring((int) (3),(int) (6)))+1,(int) (3),(int) (0));
if (true) break;

case 182:
this.state = 185;
if (_rst_send_old.length()>6) { 
this.state = 184;
}if (true) break;

case 184:
this.state = 185;
_newrst = _newrst+_rst_send_old.substring((int) (6));
 if (true) break;

case 185:
this.state = 186;
 if (true) break;

case 186:
this.state = 187;
parent._lbl_send.setText(_newrst);
 if (true) break;

case 187:
this.state = 188;
 if (true) break;

case 188:
this.state = 193;
// A plain report of three characters or fewer resets the contest state so the question can come
// again later.
if (_rst_send_old.length()<=3) { 
this.state = 190;
}if (true) break;

case 190:
this.state = 193;
parent._contestmode = (byte) (0);
 if (true) break;

case 193:
this.state = 194;
if (true) break;

case 194:
this.state = 211;
if (parent._lbl_locator_in.getText().equals("") == false) { 
this.state = 196;
}if (true) break;

case 196:
this.state = 197;
_tempbemerkung.Append("<gridsquare:"+BA.NumberToString(parent._lbl_locator_in.getText().length())+">"+parent._lbl_locator_in.getText());
 if (true) break;

case 197:
this.state = 210;
if (parent._main._setuppage._varsetup3_save_locator && parent._lbl_call.getText().contains("/")==parent.__c.False) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
// The stored locator arrives through the get_z_info_fin event, and the user is asked before a
// different stored value is overwritten.
parent._service_zusatz_info._get_z_info("Locator",parent._lbl_call.getText());
parent.__c.WaitFor("get_z_info_fin", ba, this, null);
this.state = 220;
return;
case 220:
this.state = 200;
_tmplocator = (String) result[0];
;
 if (true) break;

case 200:
this.state = 209;
if (_tmplocator.length()>1 && parent._lbl_locator_in.getText().toUpperCase().equals(_tmplocator.toUpperCase())==parent.__c.False) { 
this.state = 202;
}else {
// With no stored locator, or an equal one, it is saved without asking.
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
parent._xui.Msgbox2Async(ba,parent._main._loc._localizeparams("txt_Overwrite_Loc",parent.__c.ArrayToList(new String[]{parent._servicemodul._getcall(parent._lbl_call.getText()),_tmplocator,parent._lbl_locator_in.getText()})),(parent._main._loc._localize("txt_overwrite")+"?"),parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 221;
return;
case 221:
this.state = 203;
_r = (Integer) result[0];
;
if (true) break;

case 203:
this.state = 206;
if (_r==parent._fx.DialogResponse.POSITIVE) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
parent._service_zusatz_info._save_z_info("Locator",parent._lbl_call.getText(),parent._lbl_locator_in.getText());
parent._service_zusatz_info._updatenamen("Locator");
 if (true) break;

case 206:
this.state = 209;
 if (true) break;

case 208:
this.state = 209;
parent._service_zusatz_info._save_z_info("Locator",parent._lbl_call.getText(),parent._lbl_locator_in.getText());
parent._service_zusatz_info._updatenamen("Locator");
 if (true) break;

case 209:
this.state = 210;
 if (true) break;

case 210:
this.state = 211;
 if (true) break;

case 211:
this.state = -1;
// Focus returns to the call field with its text selected, ready for the next entry.
parent._varcallenter = parent.__c.False;
parent._lbl_call.RequestFocus();
parent._lbl_call.SelectAll();
if (true) break;

case 213:
this.state = 120;
if ((step131 > 0 && _i <= limit131) || (step131 < 0 && _i >= limit131)) this.state = 115;
if (true) break;

case 214:
this.state = 213;
_i = ((int)(0 + _i + step131)) ;
if (true) break;
}
}
} catch (Exception e) {
// A catchState of 0 means no protected block is active, so the exception propagates; otherwise
// execution jumps to the error state of the current block and the exception is kept for
// LastException.
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
}
}}
}
}
