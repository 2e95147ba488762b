package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.SplitPaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.customlistview;

import java.util.Arrays;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public Form _form = null;
    public SQL _sql_i = null;
    public Timer _timer1 = null;
    public Timer _checkalive = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
    public LabelWrapper _lbl_khz = null;
    public LabelWrapper _lbl_band_col = null;
    public LabelWrapper _lbl_log_vom = null;
    public LabelWrapper _lbl_log_datum = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public LabelWrapper _lbl_log_zeit = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _lbl_rst_s = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
    public LabelWrapper _lbl_rst_r = null;
    public LabelWrapper _lbl_log_zum = null;
    public ButtonWrapper _btn_save = null;
    public ButtonWrapper _btn_clear = null;
    public ComboBoxWrapper _spinner1 = null;
    public LabelWrapper _label8 = null;
    public LabelWrapper _label9 = null;
    public ComboBoxWrapper _spinner2 = null;
    public LabelWrapper _lbl_comment = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
    public CheckboxWrapper _btn_updatetime = null;
    public CheckboxWrapper _take_loc = null;
    public CheckboxWrapper _view_karte = null;
    public CheckboxWrapper _view_profil = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public LabelWrapper _lbl_locator = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
    public LabelWrapper _lbl_name = null;
    public TextInputControlWrapper.TextFieldWrapper _box_name = null;
    public LabelWrapper _lbl_qsl_s = null;
    public ComboBoxWrapper _spn_qsl_s = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public LabelWrapper _barname = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public ListViewWrapper _listview_vberg = null;
    public ListViewWrapper _listview_zberg = null;
    public ListViewWrapper _listview1 = null;
    public byte _varoffset = 0;
    public boolean _gma_jn_select = false;
    public ButtonWrapper _btn_call_sbw_abrechnung = null;
    public ButtonWrapper _btn_end = null;
    public ButtonWrapper _btn_call_setup = null;
    public ButtonWrapper _btn_logcheck = null;
    public ButtonWrapper _btn_call_logview = null;
    public ButtonWrapper _btn_call_export = null;
    public ButtonWrapper _btn_call_import = null;
    public ButtonWrapper _btn_merge = null;
    public ButtonWrapper _btn_qsl = null;
    public boolean _varsavecalls = false;
    public ButtonWrapper _btn_logview_selfile = null;
    public SQL _sql_s_tmp = null;
    public String _query = "";
    public byte _varclearround = 0;
    public boolean _varclearaftersafe = false;
    public boolean _varcallenter = false;
    public byte _contestmode = 0;
    public boolean _varspinnerband = false;
    public boolean _change_user_qsl = false;
    public boolean _change_auto = false;
    public int[] _cols_band = null;
    public String[] _datumsplit = null;
    public Map _hidemap = null;
    public ButtonWrapper _btn_call_karten_view = null;
    public ButtonWrapper _btn_test = null;
    public LabelWrapper _lbl = null;
    public ComboBoxWrapper _spn = null;
    public LabelWrapper _lbl_band = null;
    public LabelWrapper _lbl_dist = null;
    public B4XSerializator _ser = null;
    public boolean _connected = false;
    public boolean _varcheckconnection = false;
    public SocketWrapper _client = null;
    public SocketWrapper.ServerSocketWrapper _server = null;
    public AsyncStreams _astream = null;
    public int _port = 0;
    public ButtonWrapper _btnconnect = null;
    public TextInputControlWrapper.TextFieldWrapper _txtip = null;
    public String _txtip_old = "";
    public SplitPaneWrapper _splitpane1 = null;
    public LabelWrapper _lblstatus = null;
    public LabelWrapper _lblstatuscol = null;
    public LabelWrapper _lblconnect = null;
    public double _counterprogress = 0;
    public double _counterprogressinc = 0;
    public ProgressIndicatorWrapper.ProgressBarWrapper _progbarsync = null;
    public customlistview _customlistview1 = null;
    public LabelWrapper _lbl_id = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_sql_i = new SQL();
_timer1 = new Timer();
_checkalive = new Timer();
_lbl_send = new TextInputControlWrapper.TextFieldWrapper();
_lbl_qrg = new TextInputControlWrapper.TextFieldWrapper();
_lbl_khz = new LabelWrapper();
_lbl_band_col = new LabelWrapper();
_lbl_log_vom = new LabelWrapper();
_lbl_log_datum = new LabelWrapper();
_lbl_datum = new TextInputControlWrapper.TextFieldWrapper();
_lbl_log_zeit = new LabelWrapper();
_lbl_zeit = new TextInputControlWrapper.TextFieldWrapper();
_label4 = new LabelWrapper();
_lbl_rst_s = new LabelWrapper();
_lbl_recive = new TextInputControlWrapper.TextFieldWrapper();
_lbl_rst_r = new LabelWrapper();
_lbl_log_zum = new LabelWrapper();
_btn_save = new ButtonWrapper();
_btn_clear = new ButtonWrapper();
_spinner1 = new ComboBoxWrapper();
_label8 = new LabelWrapper();
_label9 = new LabelWrapper();
_spinner2 = new ComboBoxWrapper();
_lbl_comment = new LabelWrapper();
_lbl_bemerkung = new TextInputControlWrapper.TextFieldWrapper();
_btn_updatetime = new CheckboxWrapper();
_take_loc = new CheckboxWrapper();
_view_karte = new CheckboxWrapper();
_view_profil = new CheckboxWrapper();
_lbl_vomberg = new TextInputControlWrapper.TextFieldWrapper();
_lbl_locator = new LabelWrapper();
_lbl_locator_in = new TextInputControlWrapper.TextFieldWrapper();
_lbl_name = new LabelWrapper();
_box_name = new TextInputControlWrapper.TextFieldWrapper();
_lbl_qsl_s = new LabelWrapper();
_spn_qsl_s = new ComboBoxWrapper();
_lbl_call = new TextInputControlWrapper.TextFieldWrapper();
_barname = new LabelWrapper();
_lbl_zumberg = new TextInputControlWrapper.TextFieldWrapper();
_listview_vberg = new ListViewWrapper();
_listview_zberg = new ListViewWrapper();
_listview1 = new ListViewWrapper();
_varoffset = 0;
_gma_jn_select = false;
_btn_call_sbw_abrechnung = new ButtonWrapper();
_btn_end = new ButtonWrapper();
_btn_call_setup = new ButtonWrapper();
_btn_logcheck = new ButtonWrapper();
// The four call flags are only set here, so merge and QSL state start cleared on every page
// construction.
_btn_call_logview = new ButtonWrapper();
_btn_call_export = new ButtonWrapper();
_btn_call_import = new ButtonWrapper();
_btn_merge = new ButtonWrapper();
_btn_qsl = new ButtonWrapper();
_varsavecalls = false;
_btn_logview_selfile = new ButtonWrapper();
_sql_s_tmp = new SQL();
_query = "";
_varclearround = 0;
_varclearaftersafe = false;
_varcallenter = false;
_contestmode = 0;
_varspinnerband = false;
_change_user_qsl = false;
_change_auto = false;
// A new int array starts all zero, so the first band colour stays 0 unless set elsewhere.
_cols_band = new int[2];
// second band colour: opaque black
_cols_band[1] = -16777216;
// The array has length 0, so the fill affects nothing; it only ensures the field is never null.
_datumsplit = new String[0];
Arrays.fill(_datumsplit,"");
_hidemap = new Map();
_btn_call_karten_view = new ButtonWrapper();
_btn_test = new ButtonWrapper();
_lbl = new LabelWrapper();
_spn = new ComboBoxWrapper();
_lbl_band = new LabelWrapper();
_lbl_dist = new LabelWrapper();
_ser = new B4XSerializator();
_connected = false;
_varcheckconnection = false;
_client = new SocketWrapper();
_server = new SocketWrapper.ServerSocketWrapper();
_astream = new AsyncStreams();
// Client and server must agree on this port; changing it here alone breaks connecting to older
// peers.
_port = 51042;
_btnconnect = new ButtonWrapper();
_txtip = new TextInputControlWrapper.TextFieldWrapper();
_txtip_old = "";
_splitpane1 = new SplitPaneWrapper();
_lblstatus = new LabelWrapper();
_lblstatuscol = new LabelWrapper();
_lblconnect = new LabelWrapper();
_counterprogress = 0.0;
_counterprogressinc = 0.0;
_progbarsync = new ProgressIndicatorWrapper.ProgressBarWrapper();
_customlistview1 = new customlistview();
_rb_remote = new ButtonWrapper.RadioButtonWrapper();
_rb_local = new ButtonWrapper.RadioButtonWrapper();
_lbl_id = new LabelWrapper();
_lbl_datei = new LabelWrapper();
_btn_setall_local = new ButtonWrapper();
_btn_setall_remote = new ButtonWrapper();
_myip = "";
_myipbase = "";
_varsucheserver = false;
_poscursorcall = 0;
_poscursorvom = 0;
_poscursorzum = 0;
_setupactive = false;
_escapeactive = false;
_btn_add_call = new ButtonWrapper();
_rapportoldmode = "";
_chk_alwaysontop = new CheckboxWrapper();
_lbl_sysdatein = new LabelWrapper();
// This is the only flag initialised to true, so the first setup pass treats the settings as
// changed.
_changesetup = true;
_savestatusprofil = false;
_checkwb4_running = false;
_setup_smalllayout = "";
_checkworked_run = false;
_checkworked_panel_run = false;
_start_udxlog_lbl = new LabelWrapper();
_pane_start = new PaneWrapper.ConcretePaneWrapper();
_ctrl_merker = false;
return "";
}
public String  _closeexistingconnection() throws Exception{
__c.LogImpl("45308417","==> Close Existing Connection",0);
// The stream is closed before the socket, so it does not keep reading from an already closed
// socket.
if (_astream.IsInitialized()) { 
_astream.Close();
 };
// Closing is skipped when the socket was never initialised or is not connected, so calling this
// repeatedly is harmless.
if (_client.IsInitialized() && _client.getConnected()) { 
_client.Close();
 };
// The status is always reset to disconnected, even when nothing was open.
_updatestate(__c.False);
return "";
}
public void  _connecttoserver(String _host) throws Exception{
ResumableSub_ConnectToServer rsub = new ResumableSub_ConnectToServer(this,_host);
rsub.resume(ba, null);
}
public static class ResumableSub_ConnectToServer extends BA.ResumableSub {
public ResumableSub_ConnectToServer(b4j.udxlog_win.b4xmainpage parent,String _host) {
this.parent = parent;
this._host = _host;
}
b4j.udxlog_win.b4xmainpage parent;
String _host;
 boolean _successful = false;
b4j.udxlog_win.main._mymessage _mm_out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent.__c.LogImpl("45636097","Host, Trying to connect to: "+_host,0);
// Any previous stream and socket are closed first, so a late event from the old connection cannot
// update the status after the new attempt begins.
parent._closeexistingconnection();
// A fresh socket is created for every attempt; the old object may already be closed and is not
// reused.
parent._client = new SocketWrapper();
// The event prefix "client" must match the WaitFor name below, or the resumable sub never resumes.
parent._client.Initialize("client");
// Connect times out after 10000 ms; the failure then arrives through the same client_connected
// event with false.
parent._client.Connect(ba,_host,parent._port,(int) (10000));
parent._lblstatus.setText("Connecting...");
parent._lblstatuscol.setTextColor(parent._fx.Colors.Yellow);
parent._lblstatuscol.setVisible(parent.__c.True);
// Execution pauses here and continues in state 7 when client_connected fires; result[0] carries
// the success flag.
parent.__c.WaitFor("client_connected", ba, this, null);
this.state = 7;
return;
case 7:
//C
this.state = 1;
_successful = (boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
if (_successful) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
parent.__c.LogImpl("45636107","==>sucess",0);
// The prefix mode frames each message with a length header, so the peer must also use prefix mode
// or the data will not split into messages.
parent._astream.InitializePrefix(ba,parent._client.getInputStream(),parent.__c.False,parent._client.getOutputStream(),"astream");
// Status is set to connected only after the stream exists, so a send triggered by the state change
// has a stream to write to.
parent._updatestate(parent.__c.True);
// The first message after connecting is an Info_Request, serialized with the shared
// B4XSerializator so the peer can read it as the same type.
_mm_out = new b4j.udxlog_win.main._mymessage();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
 if (true) break;

case 5:
//C
this.state = 6;
parent.__c.LogImpl("45636115","==> False",0);
parent._updatestate(parent.__c.False);
// LastException holds the reason the connect attempt failed; it is only logged, and no retry
// follows.
parent.__c.LogImpl("45636117","Failed to connect: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 6:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * This empty body only satisfies the event name; the real handling happens in whichever resumable
 * sub is waiting on client_connected.
 */
public void  _client_connected(boolean _success) throws Exception{
}
/**
 * Unlike ConnectToServer, this returns a ResumableSubWrapper so a caller can wait for the true or
 * false outcome, for example when probing several hosts in turn.
 */
public Common.ResumableSubWrapper  _connecttoserver_suche(String _host) throws Exception{
ResumableSub_ConnectToServer_Suche rsub = new ResumableSub_ConnectToServer_Suche(this,_host);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ConnectToServer_Suche extends BA.ResumableSub {
public ResumableSub_ConnectToServer_Suche(b4j.udxlog_win.b4xmainpage parent,String _host) {
this.parent = parent;
this._host = _host;
}
b4j.udxlog_win.b4xmainpage parent;
String _host;
 boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;
case 0:
//C
this.state = -1;
parent.__c.LogImpl("46619137","Suche, Trying to connect to: "+_host,0);
parent._closeexistingconnection();
parent._client = new SocketWrapper();
parent._client.Initialize("client");
// The shorter 5000 ms timeout keeps a search over many hosts from stalling on each unreachable
// one.
parent._client.Connect(ba,_host,parent._port,(int) (5000));
parent._lblstatus.setText("Suche...");
// If a second connect is started before this one resolves, both subs wait on the same event name;
// the socket is replaced in between, so the order of connect calls matters.
parent.__c.WaitFor("client_connected", ba, this, null);
this.state = 1;
return;
case 1:
//C
this.state = -1;
_successful = (boolean) result[0];
// The connection is left open on success; the caller decides whether to keep it or close it.
parent.__c.ReturnFromResumableSub(this,_successful);
return;
}
}
}
}
/**
 * Returns the number of distinct call signs among the query rows, not the row count; rows mapping
 * to the same call count once.
 */
public int  _countcalls(SQL _sql,String _frage) throws Exception{
List _rows = null;
int _i1 = 0;
String[] _x = null;
Map _calllist = null;
String _call_tmp = "";
__c.LogImpl("44849665","CountCalls",0);
_rows = new List();
// each row is a String array, the call sign in column 0
_rows.Initialize2(_dbutils._executememorytable(_sql,_frage,(String[])(__c.Null),(int) (0)));
_calllist = new Map();
_calllist.Initialize();
{
// With no rows the limit is -1, the loop is skipped and the result is 0.
final int limit19 = (int) (_rows.getSize()-1);
for (_i1 = (int) (0); _i1 <= limit19; _i1++) {
_x = (String[]) _rows.Get(_i1);
// The call is upper-cased before normalisation, so "dl1abc" and "DL1ABC" are counted as one.
_call_tmp = _servicemodul._getcall(_x[0].toUpperCase());
// Only the map keys matter; the "-" value is a placeholder and a duplicate Put leaves the size
// unchanged.
_calllist.Put((Object)(_call_tmp),(Object)("-"));
 }
};
return _calllist.getSize();
}
public void  _countgearbeitet_new(String _feld,String _vartitel) throws Exception{
ResumableSub_CountGearbeitet_new rsub = new ResumableSub_CountGearbeitet_new(this,_feld,_vartitel);
rsub.resume(ba, null);
}
public static class ResumableSub_CountGearbeitet_new extends BA.ResumableSub {
public ResumableSub_CountGearbeitet_new(b4j.udxlog_win.b4xmainpage parent,String _feld,String _vartitel) {
this.parent = parent;
this._feld = _feld;
this._vartitel = _vartitel;
}
b4j.udxlog_win.b4xmainpage parent;
String _feld;
String _vartitel;
String _varpfad = "";
String _vardatei = "";
String _varberg = "";
String _varbergorg = "";
String _varbergorg_2 = "";
String _varbergnew = "";
String _varbergnew_2 = "";
String _varbergreferenz = "";
Map _varcount_all = null;
Map _varcount_ref = null;
Map _varcount_berg2 = null;
int _varcount_temp = 0;
int _varcount_uniqe = 0;
int _varcount_uniqe_all = 0;
int _varcount_call_ref = 0;
String _varbergtitel = "";
String _query_temp = "";
String _reftoname = "";
anywheresoftware.b4j.objects.SQL _sql_c = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_msg = null;
String[] _var_bergref = null;
int _x = 0;
int _z = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_b = null;
anywheresoftware.b4a.objects.collections.List _bandliste_source = null;
String _spinner1_item = "";
anywheresoftware.b4a.objects.collections.List _listereferenz = null;
anywheresoftware.b4a.objects.collections.List _bandliste = null;
int _i = 0;
String _varband = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_q = null;
String _vartoband = "";
boolean _varcount_diff = false;
String _vardatum = "";
int _varcount_uniqe_td = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int step42;
int limit42;
int step62;
int limit62;
int step117;
int limit117;
int step127;
int limit127;
int step180;
int limit180;
int step186;
int limit186;

@Override
public void resume(BA ba, Object[] result) throws Exception{
}
}
 }
