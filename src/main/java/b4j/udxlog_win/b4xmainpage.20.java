package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    static public class _dupsdata{
        public boolean IsInitialized;
        public Map r_Map;
        public String r_str;
        public Map l_map;
        public String l_str;
        public String id;
        public String datei;
        public void Initialize() {
            IsInitialized = true;
            r_Map = new Map();
            r_str = "";
            l_map = new Map();
            l_str = "";
            id = "";
            datei = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public static class _dupsmaps{
        public boolean IsInitialized;
        public Map r_map;
        public Map l_map;
        public void Initialize() {
            IsInitialized = true;
            r_map = new Map();
            l_map = new Map();
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
public static class ResumableSub_syncDB extends BA.ResumableSub {
b4xmainpage parent;
main._mymessage _mm_out = null;
main._mymessage _mm_in_tmp = null;
byte _difference = (byte)0;
Object _sf = null;
int _result = 0;
Map _m_remotedatein = null;
Map _m_localedatein = null;
Map _m_tmp = null;
List _l_tmp = null;
List _dateiliste = null;
_dupsdata _dups = null;
String _k = "";
String _json_in = "";
JSONParser _parser_d = null;
List _rootliste = null;
Map _col_d = null;
Map _m_t = null;
StringBuilderWrapper _sb = null;
SQL.ResultSetWrapper _rs = null;
_dupsmaps _ret_dm = null;
Map _map_local = null;
Map _map_remote = null;
List _l1 = null;
int _i = 0;
int _x = 0;
List _dateinliste = null;
int _z = 0;
String _datei = "";
List _l_remotedatein = null;
String _strtmp = "";
List _items = null;
String _v = "";
List _datein = null;
main._mymessage _m_out = null;
int _d = 0;
List _l_tmp_rs = null;
List _l_tmp_out = null;
String[] _val_2 = null;
BA.IterableList group72;
int index72;
int groupLen72;
BA.IterableList group80;
int index80;
int groupLen80;
BA.IterableList group108;
int index108;
int groupLen108;
BA.IterableList group132;
int index132;
int groupLen132;
BA.IterableList group141;
int index141;
int groupLen141;
BA.IterableList group180;
int index180;
int groupLen180;
int step186;
int limit186;
int step206;
int limit206;
int step215;
int limit215;
BA.IterableList group228;
int index228;
int groupLen228;
int step233;
int limit233;
BA.IterableList group243;
int index243;
int groupLen243;
int step252;
int limit252;
int step259;
int limit259;

private static String _sqltext(Object _value) {
return Common.SmartStringFormatter("",_value).replace("'", "''");
}

@Override
public void resume(final BA ba, Object[] result) throws Exception{

while (true) {
try {
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// ask the remote side for its save settings
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.Befehl = "GetSaveMode";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("getsavemode_fin", ba, this, null);
this.state = 164;
return;

case 1:
this.state = 25;
if (_mm_in_tmp.Success) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
if ((parent._main._setuppage._kvs._setupkey.GetDefault("SaveMode","")).equals(_mm_in_tmp.DatenM.GetDefault("SaveMode","")) == false) {
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 17;
Common.LogImpl("45963800","Unterschieblich!!!, SaveMode (Tag/Monat/Jahr/Eigene)",0);
_difference = (byte)(1);
break;

case 8:
this.state = 9;
break;

case 9:
// SaveMode 4 uses an own file name; any mode other than "0" depends on the format
if (4.0==BA.ObjectToNumber(parent._main._setuppage._kvs._setupkey.GetDefault("SaveMode","")) && (parent._main._setuppage._kvs._setupkey.GetDefault("SaveName","")).equals(_mm_in_tmp.DatenM.GetDefault("SaveName","")) == false) {
this.state = 11;
}else if((parent._main._setuppage._kvs._setupkey.GetDefault("SaveMode","")).equals("0") == false && (parent._main._setuppage._kvs._setupkey.GetDefault("SaveFormat","")).equals(_mm_in_tmp.DatenM.GetDefault("SaveFormat","")) == false) {
this.state = 13;
}else {
this.state = 15;
}
break;

case 11:
this.state = 16;
Common.LogImpl("45963805","Unterschieblich!!!, Dateiname",0);
_difference = (byte)(2);
break;

case 13:
this.state = 16;
Common.LogImpl("45963809","Unterschieblich!!!, muss Behandelt werden",0);
_difference = (byte)(3);
break;

case 15:
this.state = 16;
Common.LogImpl("45963812","Einstellungen stimmen \u00fcberein",0);
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 24;
if (_difference>0) {
this.state = 19;
}
break;

case 19:
this.state = 20;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,"Einstellungen unterschiedlich."+Common.CRLF+"Remote Einstellungen \u00fcbernehmen?","Einstellungen verschieden",parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(Image)(Common.Null));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 165;
return;

case 20:
this.state = 23;
if (_result==parent._xui.DialogResponse_Positive) {
this.state = 22;
}
break;

case 22:
this.state = 23;
// take over the remote settings and reload them
parent._main._setuppage._kvs._setupkey.Put((Object)("SaveMode"),(Object)(_mm_in_tmp.DatenM.GetDefault("SaveMode","")));
parent._main._setuppage._kvs._setupkey.Put((Object)("SaveFormat"),(Object)(_mm_in_tmp.DatenM.GetDefault("SaveFormat","")));
parent._main._setuppage._kvs._setupkey.Put((Object)("SaveName"),(Object)(_mm_in_tmp.DatenM.GetDefault("SaveName","")));
parent._starter._sql_t.Close();
parent._main._setuppage._kvs._savesetup();
parent._main._setuppage._read_setup();
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 26;
Common.LogImpl("45963832","Dateiliste Abfragen",0);
_mm_out.Befehl = "GetDateiNamenListe";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("getdateiname_fin", ba, this, null);
this.state = 166;
return;

case 26:
group72 = _mm_in_tmp.DatenM.Keys();
index72 = 0;
groupLen72 = group72.getSize();
this.state = 170;
break;

case 28:
this.state = 29;
_dateiliste.Add((Object)(_k));
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_k,Common.False);
_json_in = BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k)));
_parser_d = new JSONParser();
_parser_d.Initialize(_json_in);
_rootliste = new List();
_rootliste = _parser_d.NextArray();
break;

case 29:
_col_d = new Map();
group80 = _rootliste;
index80 = 0;
groupLen80 = group80.getSize();
this.state = 172;
break;

case 31:
this.state = 32;
// compare the remote record with the local one of the same id
_m_t = new Map();
_m_t = parent._dbutils._executemap(parent._sql_i,"SELECT * FROM Log WHERE id = ?",new String[]{BA.ObjectToString(_col_d.Get((Object)("id")))});
_dups.Initialize();
_dups.datei = _k;
_dups.id = BA.ObjectToString(_col_d.Get((Object)("id")));
_dups.r_str = "'"+Common.SmartStringFormatter("",_col_d.Get((Object)("Datum")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Zeit")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Call")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Send")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Recive")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Band")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Mode")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("vomBerg")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("zumBerg")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Kommentar")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("GMA_Upload")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("QSL_SND")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("QSL_SND_Date")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("QSL_RCV")))+"'";
_dups.l_str = "'"+Common.SmartStringFormatter("",_m_t.Get((Object)("datum")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("zeit")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("call")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("send")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("recive")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("band")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("mode")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("vomberg")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("zumberg")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("kommentar")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("gma_upload")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("qsl_snd")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("qsl_snd_date")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("qsl_rcv")))+"'";
_dups.r_Map = _col_d;
_dups.l_map = _m_t;
Common.LogImpl("45963902","######################",0);
Common.LogImpl("45963903","-"+Common.SmartStringFormatter("",_dups.l_str)+"-",0);
Common.LogImpl("45963904","-"+Common.SmartStringFormatter("",_dups.r_str)+"-",0);
break;

case 32:
if ((_dups.l_str).equals(_dups.r_str) == false) {
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
Common.LogImpl("45963906","Diff",0);
_l_tmp.Add((Object)(_dups));
break;

case 36:
this.state = 37;
Common.LogImpl("45963909","Same",0);
break;

case 37:
this.state = 173;
break;

case 38:
this.state = 171;
break;

case 39:
this.state = 40;
parent._sql_i.Close();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "GetDateiNamenListe";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("getdateiname_fin", ba, this, null);
this.state = 174;
return;

case 40:
group108 = _mm_in_tmp.DatenM.Keys();
index108 = 0;
groupLen108 = group108.getSize();
this.state = 175;
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 60;
if (_k.startsWith("Datei_") && File.Exists(parent._main._setuppage._varlogpfad,BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k))))) {
this.state = 45;
}
break;

case 45:
this.state = 46;
Common.LogImpl("45963931","---------------------------------- ChangedIDs",0);
Common.LogImpl("45963933",BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k))),0);
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k))),Common.False);
break;

case 46:
this.state = 59;
if (parent._dbutils._dbtableexists(parent._sql_i,"ChangedIDs")) {
this.state = 48;
}
break;

case 48:
this.state = 49;
Common.LogImpl("45963937","ja",0);
_sb = new StringBuilderWrapper();
_sb.Initialize();
_rs = new SQL.ResultSetWrapper();
_rs = parent._sql_i.ExecQuery("SELECT ChangedID FROM ChangedIDs");
break;

case 49:
this.state = 58;
if (_rs.NextRow()) {
this.state = 51;
}
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 57;
if (_sb.getLength()>0) {
this.state = 54;
}
break;

case 54:
this.state = 57;
_sb.Append(",");
break;

case 57:
this.state = 49;
_sb.Append(_rs.GetString2((int) (0)));
break;

case 58:
this.state = 59;
_mm_out.DatenM.Put(_mm_in_tmp.DatenM.Get((Object)(_k)),(Object)("SELECT * FROM Log WHERE id IN ("+_sb.ToString()+")"));
break;

case 59:
this.state = 60;
break;

case 60:
this.state = 176;
break;

case 61:
if (_mm_out.DatenM.getSize()>0) {
this.state = 63;
}else {
this.state = 83;
}
break;

case 63:
this.state = 64;
Common.LogImpl("45963951","Daten da.... LogView_Request_JSONBatch",0);
_mm_out.Befehl = "LogView_Request_JSONBatch";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
this.state = 177;
return;

case 64:
group132 = _mm_in_tmp.DatenM.Keys();
index132 = 0;
groupLen132 = group132.getSize();
this.state = 178;
break;

case 66:
this.state = 67;
break;

case 67:
this.state = 80;
if (File.Exists(parent._main._setuppage._varlogpfad,_k)) {
this.state = 69;
}
break;

case 69:
this.state = 70;
_dateiliste.Add((Object)(_k));
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_k,Common.False);
_json_in = BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k)));
_parser_d = new JSONParser();
_parser_d.Initialize(_json_in);
_rootliste = new List();
_rootliste = _parser_d.NextArray();
break;

case 70:
_col_d = new Map();
group141 = _rootliste;
index141 = 0;
groupLen141 = group141.getSize();
this.state = 180;
break;

case 72:
this.state = 73;
_m_t = new Map();
_m_t = parent._dbutils._executemap(parent._sql_i,"SELECT * FROM Log WHERE id = ?",new String[]{BA.ObjectToString(_col_d.Get((Object)("id")))});
_dups.Initialize();
_dups.datei = _k;
_dups.id = BA.ObjectToString(_col_d.Get((Object)("id")));
_dups.r_str = "'"+Common.SmartStringFormatter("",_col_d.Get((Object)("Datum")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Zeit")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Call")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Send")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Recive")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Band")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Mode")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("vomBerg")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("zumBerg")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("Kommentar")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("GMA_Upload")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("QSL_SND")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("QSL_SND_Date")))+"','"+Common.SmartStringFormatter("",_col_d.Get((Object)("QSL_RCV")))+"'";
_dups.l_str = "'"+Common.SmartStringFormatter("",_m_t.Get((Object)("datum")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("zeit")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("call")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("send")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("recive")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("band")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("mode")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("vomberg")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("zumberg")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("kommentar")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("gma_upload")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("qsl_snd")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("qsl_snd_date")))+"','"+Common.SmartStringFormatter("",_m_t.Get((Object)("qsl_rcv")))+"'";
_dups.r_Map = _col_d;
_dups.l_map = _m_t;
Common.LogImpl("45963977","######################",0);
Common.LogImpl("45963978","-"+Common.SmartStringFormatter("",_dups.l_str)+"-",0);
Common.LogImpl("45963979","-"+Common.SmartStringFormatter("",_dups.r_str)+"-",0);
break;

case 73:
if ((_dups.l_str).equals(_dups.r_str) == false) {
this.state = 75;
}else {
this.state = 77;
}
break;

case 75:
this.state = 78;
Common.LogImpl("45963981","Diff",0);
_l_tmp.Add((Object)(_dups));
break;

case 77:
this.state = 78;
Common.LogImpl("45963984","Same",0);
break;

case 78:
this.state = 181;
break;

case 79:
this.state = 80;
break;

case 80:
this.state = 179;
break;

case 81:
this.state = 84;
break;

case 83:
this.state = 84;
Common.LogImpl("45963990","No Changed Data",0);
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
break;

case 84:
this.state = 108;
if (_l_tmp.getSize()>0) {
this.state = 86;
}
break;

case 86:
this.state = 87;
Common.LogImpl("45963998","Starte Abfrage Dups",0);
Common.WaitFor("complete", ba, this, parent._fragedups(_l_tmp));
this.state = 182;
return;

case 87:
this.state = 90;
if (_map_local.getSize()>0) {
this.state = 89;
}
break;

case 89:
this.state = 90;
_mm_out.DatenM = _map_local;
break;

case 90:
this.state = 107;
if (_map_remote.getSize()>0) {
this.state = 92;
}
break;

case 92:
this.state = 93;
break;

case 93:
group180 = _map_remote.Keys();
index180 = 0;
groupLen180 = group180.getSize();
this.state = 183;
break;

case 95:
this.state = 96;
break;

case 96:
this.catchState = 104;
this.state = 98;
break;

case 98:
this.state = 99;
this.catchState = 104;
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_k,Common.False);
_l1 = new List();
_l1.Initialize2((List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map_remote.Get((Object)(_k))))));
break;

case 99:
step186 = 1;
limit186 = (int) (_l1.getSize()-1);
_i = (int) (0) ;
this.state = 185;
break;

case 101:
this.state = 186;
Common.LogImpl("45964020",BA.ObjectToString(_l1.Get(_i)),0);
parent._sql_i.ExecNonQuery(BA.ObjectToString(_l1.Get(_i)));
break;

case 102:
this.state = 105;
break;

case 104:
this.state = 105;
this.catchState = 0;
Common.LogImpl("45964024",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 105:
this.state = 184;
this.catchState = 0;
break;

case 106:
this.state = 107;
break;

case 107:
this.state = 108;
_mm_out.Befehl = "WriteBatch_All";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("writebatch_all_fin", ba, this, null);
this.state = 187;
return;

case 108:
this.state = 109;
// drop the ChangedIDs table remotely in every synchronised file
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "WriteBatch_All";
_l_tmp = new List();
_l_tmp.Initialize();
_l_tmp.Add((Object)("DROP TABLE IF EXISTS ChangedIDs"));
break;

case 109:
step206 = 1;
limit206 = (int) (_dateiliste.getSize()-1);
_x = (int) (0) ;
this.state = 188;
break;

case 111:
this.state = 189;
_mm_out.DatenM.Put(_dateiliste.Get(_x),(Object)(_l_tmp.getObject()));
break;

case 112:
this.state = 113;
Common.LogImpl("45964049","Sende Drop Table Batch Befehl",0);
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("writebatch_all_fin", ba, this, null);
this.state = 190;
return;

case 113:
this.catchState = 125;
this.state = 115;
break;

case 115:
this.state = 116;
this.catchState = 125;
// and locally in every .db file of the log folder
_dateinliste = new List();
_dateinliste = File.ListFiles(parent._main._setuppage._varlogpfad);
break;

case 116:
step215 = 1;
limit215 = (int) (_dateinliste.getSize()-1);
_z = (int) (0) ;
this.state = 191;
break;

case 118:
this.state = 119;
_datei = BA.ObjectToString(_dateinliste.Get(_z));
break;

case 119:
this.state = 122;
if (_datei.toLowerCase().endsWith(".db")) {
this.state = 121;
}
break;

case 121:
this.state = 122;
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_datei,Common.False);
parent._sql_i.ExecNonQuery("DROP TABLE IF EXISTS ChangedIDs");
break;

case 122:
this.state = 192;
break;

case 123:
this.state = 126;
break;

case 125:
this.state = 126;
this.catchState = 0;
Common.LogImpl("45964066",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 126:
this.state = 127;
this.catchState = 0;
_l_remotedatein = new List();
_l_remotedatein.Initialize();
break;

case 127:
group228 = _m_remotedatein.Keys();
index228 = 0;
groupLen228 = group228.getSize();
this.state = 193;
break;

case 129:
this.state = 130;
break;

case 130:
this.state = 135;
if (_k.startsWith("Datei_")) {
this.state = 132;
}
break;

case 132:
this.state = 135;
_l_remotedatein.Add(_m_remotedatein.Get((Object)(_k)));
break;

case 135:
this.state = 194;
break;

case 136:
this.state = 137;
// local .db files the remote side does not know yet
_dateinliste = new List();
_dateinliste.Initialize2(File.ListFiles(parent._main._setuppage._varlogpfad));
break;

case 137:
step233 = 1;
limit233 = (int) (_dateinliste.getSize()-1);
_z = (int) (0) ;
this.state = 195;
break;

case 139:
this.state = 140;
_strtmp = BA.ObjectToString(_dateinliste.Get(_z));
break;

case 140:
this.state = 143;
if (_strtmp.toLowerCase().endsWith(".db") && _l_remotedatein.IndexOf(_strtmp)<0) {
this.state = 142;
}
break;

case 142:
this.state = 143;
_m_localedatein.Put((Object)("Datei_"+BA.NumberToString(_z)),(Object)(_strtmp));
break;

case 143:
this.state = 196;
break;

case 144:
this.state = 163;
if (_m_localedatein.getSize()>0) {
this.state = 146;
}
break;

case 146:
this.state = 147;
Common.LogImpl("45964089","Write Batch Locale Datein",0);
_items = new List();
_items.Initialize();
break;

case 147:
group243 = _m_localedatein.Values();
index243 = 0;
groupLen243 = group243.getSize();
this.state = 197;
break;

case 149:
this.state = 198;
_items.Add((Object)(_v));
break;

case 150:
this.state = 151;
Common.WaitFor("complete", ba, this, parent._servicemodul._multilist(_items,"Welche Datein zu Remote \u00fcbermitteln?",parent._root));
this.state = 199;
return;

case 151:
this.state = 162;
if (_datein.getSize()>0) {
this.state = 153;
}
break;

case 153:
this.state = 154;
break;

case 154:
step252 = 1;
limit252 = (int) (_datein.getSize()-1);
_d = (int) (0) ;
this.state = 200;
break;

case 156:
this.state = 157;
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,BA.ObjectToString(_datein.Get(_d)),Common.False);
_l_tmp_rs = new List();
_l_tmp_rs.Initialize2(parent._dbutils._executememorytable_datum(parent._sql_i,"SELECT * FROM Log",(String[])(Common.Null),(byte) (0),(int) (0)));
_l_tmp_out = new List();
_l_tmp_out.Initialize();
break;

case 157:
step259 = 1;
limit259 = (int) (_l_tmp_rs.getSize()-1);
_z = (int) (0) ;
this.state = 202;
break;

case 159:
this.state = 203;
_val_2 = (String[])(_l_tmp_rs.Get(_z));
_l_tmp_out.Add((Object)("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+Common.SmartStringFormatter("",(Object)(_val_2[(int) (0)]))+",'"+_sqltext((Object)(_val_2[(int) (1)]))+"','"+_sqltext((Object)(_val_2[(int) (2)]))+"','"+_sqltext((Object)(_val_2[(int) (3)]))+"','"+_sqltext((Object)(_val_2[(int) (4)]))+"','"+_sqltext((Object)(_val_2[(int) (5)]))+"','"+_sqltext((Object)(_val_2[(int) (6)]))+"','"+_sqltext((Object)(_val_2[(int) (7)]))+"','"+_sqltext((Object)(_val_2[(int) (8)]))+"','"+_sqltext((Object)(_val_2[(int) (9)]))+"','"+_sqltext((Object)(_val_2[(int) (10)]))+"','"+_sqltext((Object)(_val_2[(int) (11)]))+"','"+_sqltext((Object)(_val_2[(int) (12)]))+"','"+_sqltext((Object)(_val_2[(int) (13)]))+"','"+_sqltext((Object)(_val_2[(int) (14)]))+"')"));
Common.LogImpl("45964116","INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+Common.SmartStringFormatter("",(Object)(_val_2[(int) (0)]))+",'"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (1)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (2)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (3)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (4)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (5)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (6)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (7)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (8)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (9)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (10)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (11)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (12)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (13)]))+"','"+Common.SmartStringFormatter("",(Object)(_val_2[(int) (14)]))+"')",0);
break;

case 160:
this.state = 201;
_m_out.DatenM.Put(_datein.Get(_d),(Object)(_l_tmp_out.getObject()));
break;

case 161:
this.state = 162;
break;

case 162:
this.state = 163;
parent._sql_i.Close();
_m_out.Befehl = "WriteBatch_All";
parent._servicemodul._progdiagalt("Sende Daten",parent._root);
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_m_out)));
Common.WaitFor("writebatch_all_fin", ba, this, null);
this.state = 204;
return;

case 163:
this.state = -1;
parent._lblstatuscol.setTextColor(JFX.Colors.Green);
parent._progbarsync.setVisible(Common.False);
break;

case 164:
this.state = 1;
_mm_in_tmp = (main._mymessage) result[0];
Common.LogImpl("45963787","Local:"+Common.CRLF+"SaveMode: "+Common.SmartStringFormatter("",(Object)(parent._main._setuppage._kvs._setupkey.GetDefault("SaveMode","")))+Common.CRLF+"SaveFormat: "+Common.SmartStringFormatter("",(Object)(parent._main._setuppage._kvs._setupkey.GetDefault("SaveFormat","")))+Common.CRLF+"SaveName "+Common.SmartStringFormatter("",(Object)(parent._main._setuppage._kvs._setupkey.GetDefault("SaveName","")))+"",0);
Common.LogImpl("45963792","Remote:"+Common.CRLF+"SaveMode: "+Common.SmartStringFormatter("",_mm_in_tmp.DatenM.GetDefault("SaveMode",""))+Common.CRLF+"SaveFormat: "+Common.SmartStringFormatter("",_mm_in_tmp.DatenM.GetDefault("SaveFormat",""))+Common.CRLF+"SaveName "+Common.SmartStringFormatter("",_mm_in_tmp.DatenM.GetDefault("SaveName",""))+"",0);
_difference = (byte)(0);
break;

case 165:
this.state = 20;
_result = (Integer) result[0];
break;

case 166:
this.state = 26;
_mm_in_tmp = (main._mymessage) result[0];
Common.LogImpl("45963836","Dateiliste erhalten",0);
parent._counterprogressinc = ((12.5/(double)_mm_in_tmp.DatenM.getSize()-1)/(double)100);
Common.LogImpl("45963842","counterProgressInc: "+BA.NumberToString(parent._counterprogressinc),0);
parent._progbarsync.setVisible(Common.True);
Common.Sleep(ba,this,(int) (0));
this.state = 167;
return;

case 167:
this.state = 26;
Common.LogImpl("45963847","===================",0);
_m_remotedatein = new Map();
_m_remotedatein = _mm_in_tmp.DatenM;
_m_localedatein = new Map();
_m_localedatein.Initialize();
parent._syncdateien(_m_remotedatein);
Common.WaitFor("syncdatein_fin", ba, this, null);
this.state = 168;
return;

case 168:
this.state = 26;
Common.LogImpl("45963856","===================",0);
Common.LogImpl("45963857","Abfrage der ge\u00e4nderten Datens\u00e4tze",0);
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "GetChangedJSON";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("getchangedjson_fin", ba, this, null);
this.state = 169;
return;

case 169:
this.state = 26;
_mm_in_tmp = (main._mymessage) result[0];
_m_tmp = new Map();
_m_tmp.Initialize();
_l_tmp = new List();
_l_tmp.Initialize();
_dateiliste = new List();
_dateiliste.Initialize();
_dups = new _dupsdata();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
break;

case 170:
this.state = 39;
if (index72 < groupLen72) {
this.state = 28;
_k = BA.ObjectToString(group72.Get(index72));}
break;

case 171:
this.state = 170;
index72++;
break;

case 172:
this.state = 38;
if (index80 < groupLen80) {
this.state = 31;
_col_d = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group80.Get(index80))));}
break;

case 173:
this.state = 172;
index80++;
break;

case 174:
this.state = 40;
_mm_in_tmp = (main._mymessage) result[0];
Common.LogImpl("45963923","Dateiliste erhalten",0);
break;

case 175:
this.state = 61;
if (index108 < groupLen108) {
this.state = 42;
_k = BA.ObjectToString(group108.Get(index108));}
break;

case 176:
this.state = 175;
index108++;
break;

case 177:
this.state = 64;
_mm_in_tmp = (main._mymessage) result[0];
break;

case 178:
this.state = 81;
if (index132 < groupLen132) {
this.state = 66;
_k = BA.ObjectToString(group132.Get(index132));}
break;

case 179:
this.state = 178;
index132++;
break;

case 180:
this.state = 79;
if (index141 < groupLen141) {
this.state = 72;
_col_d = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group141.Get(index141))));}
break;

case 181:
this.state = 180;
index141++;
break;

case 182:
this.state = 87;
_ret_dm = (_dupsmaps) result[0];
_map_local = new Map();
_map_remote = new Map();
_map_local = _ret_dm.l_map;
_map_remote = _ret_dm.r_map;
Common.LogImpl("45964005",BA.NumberToString(_map_local.getSize()),0);
Common.LogImpl("45964006",BA.NumberToString(_map_remote.getSize()),0);
break;

case 183:
this.state = 106;
if (index180 < groupLen180) {
this.state = 95;
_k = BA.ObjectToString(group180.Get(index180));}
break;

case 184:
this.state = 183;
index180++;
break;

case 185:
this.state = 102;
if ((step186 > 0 && _i <= limit186) || (step186 < 0 && _i >= limit186)) this.state = 101;
break;

case 186:
this.state = 185;
_i = ((int)(0 + _i + step186)) ;
break;

case 187:
this.state = 108;
break;

case 188:
this.state = 112;
if ((step206 > 0 && _x <= limit206) || (step206 < 0 && _x >= limit206)) this.state = 111;
break;

case 189:
this.state = 188;
_x = ((int)(0 + _x + step206)) ;
break;

case 190:
this.state = 113;
break;

case 191:
this.state = 123;
if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 118;
break;

case 192:
this.state = 191;
_z = ((int)(0 + _z + step215)) ;
break;

case 193:
this.state = 136;
if (index228 < groupLen228) {
this.state = 129;
_k = BA.ObjectToString(group228.Get(index228));}
break;

case 194:
this.state = 193;
index228++;
break;

case 195:
this.state = 144;
if ((step233 > 0 && _z <= limit233) || (step233 < 0 && _z >= limit233)) this.state = 139;
break;

case 196:
this.state = 195;
_z = ((int)(0 + _z + step233)) ;
break;

case 197:
this.state = 150;
if (index243 < groupLen243) {
this.state = 149;
_v = BA.ObjectToString(group243.Get(index243));}
break;

case 198:
this.state = 197;
index243++;
break;

case 199:
this.state = 151;
_datein = (List) result[0];
_m_out = new main._mymessage();
_m_out.Initialize();
_m_out.DatenM.Initialize();
_m_out.DatenL.Initialize();
break;

case 200:
this.state = 161;
if ((step252 > 0 && _d <= limit252) || (step252 < 0 && _d >= limit252)) this.state = 156;
break;

case 201:
this.state = 200;
_d = ((int)(0 + _d + step252)) ;
break;

case 202:
this.state = 160;
if ((step259 > 0 && _z <= limit259) || (step259 < 0 && _z >= limit259)) this.state = 159;
break;

case 203:
this.state = 202;
_z = ((int)(0 + _z + step259)) ;
break;

case 204:
this.state = 163;
Common.LogImpl("45964129","Fertig mit Senden der Daten an Remote",0);
parent._servicemodul._progdiagalt_off();
break;

default:
break;
}
}
}catch (Exception e) {
if (catchState == 0) throw e;
this.state = catchState;
ba.setLastException(e);
}
}
}
}
}
