package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

/**
 * Page logic for band/mode selection, contest report numbers and locating the server on the local
 * network. Fields are set up outside this file, and _main links to the other pages and their
 * settings.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

/**
 * Entry in the saved server address list. Found marks an address that answered an Info_Request,
 * and Timestamp records when that happened.
 */
public static class _ip_kvs{
public boolean IsInitialized;
public String IP;
public boolean Found;
public long Timestamp;
public void Initialize() {
IsInitialized = true;
IP = "";
Found = false;
Timestamp = 0L;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}public Common __c = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public LabelWrapper _lbl_band_col = null;
public ComboBoxWrapper _spinner1 = null;
public ComboBoxWrapper _spinner2 = null;
public byte _contestmode = (byte)0;
public boolean _change_user_qsl = false;
public boolean _change_auto = false;
public B4XSerializator _ser = null;
public boolean _connected = false;
public SocketWrapper _client = null;
public AsyncStreams _astream = null;
public TextInputControlWrapper.TextFieldWrapper _txtip = null;
public LabelWrapper _lblconnect = null;
public String _myipbase = "";
public boolean _varsucheserver = false;
public boolean _checkworked_run = false;
public main _main = null;
public loc_service _loc_service = null;
public starter _starter = null;
public void _get_z_info_fin(String _json_in) throws Exception{
}
public String  _senddata(byte[] _data) throws Exception{
__c.LogImpl("45767169","Send Data",0);
// Data is dropped silently when there is no connection; callers get no error.
if (_connected) { 
_astream.Write(_data);
 }
return "";
}
public String  _spinner1_setcol(Object _item) throws Exception{
__c.LogImpl("44587521","Spinner1_SetCol",0);
if (_item!= null) { 
// Colors are set only for the four default bands; every other band, including the short-wave ones,
// is shown in gray. A null item leaves the color unchanged.
switch (BA.switchObjectToInt(_item,"2m","70cm","23cm","13cm")) {
case 0: {
_lbl_band_col.setTextColor(_fx.Colors.Blue);
 break; }
case 1: {
_lbl_band_col.setTextColor(_fx.Colors.Red);
 break; }
case 2: {
_lbl_band_col.setTextColor(_fx.Colors.Yellow);
 break; }
case 3: {
_lbl_band_col.setTextColor(_fx.Colors.Magenta);
 break; }
default: {
_lbl_band_col.setTextColor(_fx.Colors.Gray);
 break; }
}
 };
return "";
}
public String  _spinner1_update() throws Exception{
String _key = "";
String _value = "";
String _tmp = "";
String _org = "";
__c.LogImpl("44456449","Spinner1_Update",0);
// The current selection is saved before the list is rebuilt, so it can be selected again
// afterwards if that band is still enabled.
if (_spinner1.getSelectedIndex()>=0) { 
_org = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
 };
__c.LogImpl("44456457","Org: "+_org,0);
_spinner1.getItems().Clear();
BA.IterableList group7 = _main._setuppage._kvs._setupkey.Keys();
int groupLen7 = group7.getSize();
// Items appear in the order of the setup keys, not in the order of the switch cases.
for (int index7 = 0;index7 < groupLen7 ;index7++ ){
_key = BA.ObjectToString(group7.Get(index7));
// Only setup keys containing "Band_" are considered. A band is added only when its stored value is
// exactly "1", and keys not in the switch are ignored.
if (_key.contains("Band_")) { 
_value = BA.ObjectToString(_main._setuppage._kvs._setupkey.Get((Object)(_key)));
switch (BA.switchObjectToInt(_key,"Band_2m","Band_70cm","Band_23cm","Band_13cm","Band_9cm","Band_6cm","Band_3cm","Band_1,2cm","Band_6mm","Band_4mm","Band_6m","Band_4m","Band_10m","Band_12m","Band_15m","Band_17m","Band_20m","Band_30m","Band_40m","Band_60m","Band_80m","Band_160m")) {
case 0: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("2m"));};
 break; }
case 1: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("70cm"));};
 break; }
case 2: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("23cm"));};
 break; }
case 3: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("13cm"));};
 break; }
case 4: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("9cm"));};
 break; }
case 5: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6cm"));};
 break; }
case 6: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("3cm"));};
 break; }
case 7: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("1,2cm"));};
 break; }
case 8: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6mm"));};
 break; }
case 9: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4mm"));};
 break; }
case 10: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6m"));};
 break; }
case 11: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4m"));};
 break; }
case 12: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("10m"));};
 break; }
case 13: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("12m"));};
 break; }
case 14: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("15m"));};
 break; }
case 15: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("17m"));};
 break; }
case 16: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("20m"));};
 break; }
case 17: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("30m"));};
 break; }
case 18: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("40m"));};
 break; }
case 19: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("60m"));};
 break; }
case 20: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("80m"));};
 break; }
case 21: {
if ((_value).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("160m"));};
 break; }
default: {
 break; }
}
;
 };
 }
;
// If no band is enabled in the setup, the four default bands are used so the selector is never
// empty.
if (_spinner1.getItems().getSize()<=0) { 
_spinner1.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm"}));
 };
if (_spinner1.getItems().IndexOf((Object)(_org))>=0) { 
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_org)));};
// The log-edit page's band list is replaced with a copy of this list to keep both selectors the
// same.
_main._page_logedit._spinner1_e.getItems().Clear();
_main._page_logedit._spinner1_e.getItems().AddAll(_spinner1.getItems());
return "";
}
public void  _spinner1_valuechanged(Object _value) throws Exception{
ResumableSub_Spinner1_ValueChanged rsub = new ResumableSub_Spinner1_ValueChanged(this,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_Spinner1_ValueChanged extends BA.ResumableSub {
public ResumableSub_Spinner1_ValueChanged(b4xmainpage parent,Object _value) {
this.parent = parent;
this._value = _value;
}
b4xmainpage parent;
Object _value;
String _newrst = "";
String _rst_send_old = "";
anywheresoftware.b4a.objects.collections.Map _werte = null;
String _rst_check = "";
String _spinner2_value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._spinner1_setcol(_value);
parent._loc_service._setlocstatus();
if (true) break;

case 1:
this.state = 18;
// Contest numbering only runs in contest mode 1. Any other mode skips straight to the worked
// check.
if (parent._contestmode==1) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
_newrst = "";
_rst_send_old = parent._lbl_send.getText();
parent._checkcontestnummer();
anywheresoftware.b4a.keywords.Common.WaitFor("checkcontestnummer_fin", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 4;
_werte = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
// The map from checkcontestnummer_fin holds a count for each band value. A band with no entry
// counts as 0, so its first number is 001.
_rst_check = BA.ObjectToString(_werte.GetDefault(_value,(Object)(0)));
// This assumes spinner2 has a selection; an index of -1 would fail on Get.
_spinner2_value = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
if (true) break;

case 4:
this.state = 17;
if ((_spinner2_value.toUpperCase().equals("FM")) || (_spinner2_value.toUpperCase().equals("SSB"))) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
// For FM and SSB the report is "59" followed by the next contest number, padded to at least three
// digits. With a stored count of 7 this gives "59008".
_newrst = "59"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_check)+1,(int) (3),(int) (0));
if (true) break;

case 7:
this.state = 10;
if (_rst_send_old.length()>5) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Anything the user typed after the five-character report plus number is kept. Old text "59007/JN"
// becomes "59008/JN".
_newrst = _newrst+_rst_send_old.substring((int) (5));
 if (true) break;

case 10:
this.state = 17;
;
 if (true) break;

case 12:
this.state = 13;
// Other modes use the three-digit "599" report. With a count of 7 this gives "599008", so the
// suffix starts at index 6.
_newrst = "599"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_check)+1,(int) (3),(int) (0));
if (true) break;

case 13:
this.state = 16;
if (_rst_send_old.length()>6) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_newrst = _newrst+_rst_send_old.substring((int) (6));
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
parent._lbl_send.setText(_newrst);
 if (true) break;

case 18:
this.state = 23;
// _checkworked_run is tested before the call so that a check already running is not started a
// second time.
if (parent._checkworked_run==parent.__c.False) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
parent._checkworked("Spinner1_ValueChanged");
 if (true) break;

case 23:
this.state = -1;
;
 if (true) break;
}
}
}
}
public void _checkcontestnummer_fin(Map _werte) throws Exception{
}
public String  _spinner2_valuechanged(Object _value) throws Exception{
_rapport(BA.ObjectToString(_value));
return "";
}
public String  _spn_qsl_s_itemclick(int _position,Object _value) throws Exception{
// Only a non-empty selection that the code did not make itself (_change_auto false) is recorded as
// a user choice of QSL.
if (_change_auto==__c.False && (_value).equals((Object)("")) == false) { 
_change_user_qsl = __c.True;
 };
return "";
}
public Common.ResumableSubWrapper  _sucheserver() throws Exception{
ResumableSub_SucheServer rsub = new ResumableSub_SucheServer(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SucheServer extends BA.ResumableSub {
public ResumableSub_SucheServer(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
anywheresoftware.b4a.objects.collections.List _ip_liste = null;
int _z = 0;
boolean _success = false;
main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
_ip_kvs _ip_map = null;
main._mymessage _mm_in = null;
int step9;
int limit9;
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
}

case 0:
this.state = 1;
// _varsucheserver stays true from here until the list is saved, so other code can tell that a
// search is running.
parent._varsucheserver = parent.__c.True;
_ip_map = new _ip_kvs();
_ip_map.Initialize();
_ip_liste = new anywheresoftware.b4a.objects.collections.List();
_ip_liste.Initialize();
 if (true) break;

case 1:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"IP_Remote_Liste.udx")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
_ip_liste = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent._ser.ConvertBytesToObject(anywheresoftware.b4a.keywords.Common.File.ReadBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx")));
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
// build the address list myipbase + 1 .. 255
this.state = 9;
step9 = 1;
limit9 = (int) (255);
_z = (int) (1) ;
this.state = 31;
if (true) break;

case 31:
this.state = 9;
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 8;
if (true) break;

case 32:
this.state = 31;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 8:
this.state = 32;
_ip_map = new _ip_kvs();
_ip_map.IP = parent._myipbase+BA.NumberToString(_z);
_ip_map.Found = parent.__c.False;
_ip_liste.Add((Object)(_ip_map));
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 11;
// Sorting on Found in descending order moves entries already marked as found to the front, so a
// server found on an earlier run is tried before the rest of the list.
_ip_liste.SortTypeCaseInsensitive("Found",parent.__c.False);
if (true) break;

case 11:
this.state = 24;
step17 = 1;
limit17 = (int) (_ip_liste.getSize()-1);
_z = (int) (0) ;
this.state = 33;
if (true) break;

case 33:
this.state = 24;
if ((step17 > 0 && _z <= limit17) || (step17 < 0 && _z >= limit17)) this.state = 13;
if (true) break;

case 34:
this.state = 33;
_z = ((int)(0 + _z + step17)) ;
if (true) break;

case 13:
this.state = 14;
_ip_map = new _ip_kvs();
_ip_map.Initialize();
_ip_map = (_ip_kvs)(_ip_liste.Get(_z));
parent._lblconnect.setText("Test IP:");
parent._txtip.setText(_ip_map.IP);
parent._txtip.setEditable(parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._connecttoserver_suche(_ip_map.IP));
// WaitFor ends this pass; resume() is called again with result[0] holding the Boolean from
// _connecttoserver_suche, and state 35 carries on from there.
this.state = 35;
return;
case 35:
this.state = 14;
_success = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("46422561",BA.ObjectToString(_success),0);
if (true) break;

case 14:
this.state = 23;
if (_success) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// Prefix mode is turned on only after a successful connect, so that messages sent with
// B4XSerializator arrive as whole messages.
parent._astream.InitializePrefix(ba,parent._client.getInputStream(),anywheresoftware.b4a.keywords.Common.False,parent._client.getOutputStream(),"astream");
parent._updatestate(anywheresoftware.b4a.keywords.Common.True);
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
_stoptimeout = new boolean[(int) (1)];
;
_stoptimeout[(int) (0)] = parent.__c.False;
// _stoptimeout is a one-element array so the timeout task and the info_returns handler can share
// one flag by reference; _tasktimeout is given 5000 as its limit.
parent._tasktimeout((int) (5000),_stoptimeout);
anywheresoftware.b4a.keywords.Common.WaitFor("info_returns", ba, this, null);
this.state = 36;
return;
case 36:
this.state = 17;
_mm_in = (main._mymessage) result[0];
;
if (true) break;

case 17:
this.state = 22;
// _mm_in comes from the info_returns event. A reply with Success false marks this address as a
// miss and the loop moves on to the next one.
if (_mm_in.Success) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
// server found: store it and leave the search loop
this.state = 22;
_ip_map.Found = parent.__c.True;
_ip_map.Timestamp = DateTime.getNow();
_ip_liste.RemoveAt(_z);
_ip_liste.InsertAt(_z,(Object)(_ip_map));
this.state = 24;
if (true) break;

case 21:
this.state = 22;
parent._updatestate(parent.__c.False);
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 34;
;
 if (true) break;

case 24:
this.state = 25;
;
// The list is written back whether or not a server was found, so Found flags and timestamps carry
// over to the next search. If nothing answered, the file still holds every probed address.
anywheresoftware.b4a.keywords.Common.File.WriteBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx",parent._ser.ConvertObjectToBytes(_ip_liste.getObject()));
parent._varsucheserver = parent.__c.False;
anywheresoftware.b4a.keywords.Common.LogImpl("46422593","SucheServer Beendet",0);
if (true) break;

case 25:
this.state = 30;
// _success holds the result of the last connection attempt. The finish event gets the address only
// if that attempt connected, and an empty string otherwise.
if (_success) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(parent.__c.True),(Object)(_ip_map.IP));
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(parent.__c.False),(Object)(""));
 if (true) break;

case 30:
this.state = -1;
;
if (true) break;
}
}
}
}
public void _syncdateien(anywheresoftware.b4a.objects.collections.Map _dateien) throws Exception{
ResumableSub_SyncDateien rsub = new ResumableSub_SyncDateien(this,_dateien);
rsub.resume(ba, null);
}
public static class ResumableSub_SyncDateien extends BA.ResumableSub {
public ResumableSub_SyncDateien(b4xmainpage parent,anywheresoftware.b4a.objects.collections.Map _dateien) {
this.parent = parent;
this._dateien = _dateien;
}
b4xmainpage parent;
anywheresoftware.b4a.objects.collections.Map _dateien;
main._mymessage _mm_out = null;
anywheresoftware.b4a.objects.collections.Map _m_tmp = null;
anywheresoftware.b4a.objects.collections.Map _newold = null;
String _k = "";
String _dateiname = "";
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
main._mymessage _mm_in_batch = null;
String _json_in = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _rootlist = null;
anywheresoftware.b4a.objects.collections.Map _col = null;
main._mymessage _mm_in_idbatch = null;
anywheresoftware.b4a.objects.collections.Map _m_tobatch = null;
anywheresoftware.b4a.objects.collections.List _l_in_ids = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _l_tmp_rs = null;
anywheresoftware.b4a.objects.collections.List _l_tmp_out = null;
int _z = 0;
String[] _val_2 = null;
BA.IterableList group9;
int index9;
}
}
