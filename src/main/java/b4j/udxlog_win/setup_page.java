package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * "Setup Page": the settings every module reads. They are kept in _kvs (Setup_UDX.db and the encoded
 * store) and copied into the _var fields and the views by _read_setup.
 */
public class setup_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public b4j.udxlog_win.kvs _kvs = null;
public String _varlogpfad = "";
public String _vardateformat = "";
public boolean _varchangedateform = false;
public boolean _varchange = false;
public boolean _read_setup_running = false;
public boolean _varsetup3_fillzumberg = false;
public boolean _varsetup3_fillzumberg_tol = false;
public boolean _varsetup3_save_locator = false;
public boolean _varsetup3_save_namen = false;
public boolean _varsetup3_save_qsl = false;
public boolean _varsetup3_autofill_namen = false;
public boolean _varsetup3_autofill_qsl = false;
public boolean _varsetup3_autoclear = false;
public boolean _varsetup3_callup = false;
public boolean _varsetup3_jumpp = false;
public int _varsetup3_workb4_zeit = 0;
public b4xcombobox _spinnersavemode = null;
public b4xcombobox _spn_dateiformat = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
public TextInputControlWrapper.TextFieldWrapper _txt_logpfad = null;
public TextInputControlWrapper.TextFieldWrapper _txt_dateformat = null;
public ComboBoxWrapper _spn_syslog_begrenzen = null;
public ComboBoxWrapper _spn_setup3_logv = null;
public CheckboxWrapper _chk_setup3_autofill_locator = null;
public CheckboxWrapper _chk_setup3_layout_small = null;
public CheckboxWrapper _chk_setup3_infonewversion = null;
public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
public ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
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
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_kvs = new b4j.udxlog_win.kvs();
_spinnersavemode = new b4xcombobox();
_spn_dateiformat = new b4xcombobox();
_lbl_dateinamein = new TextInputControlWrapper.TextFieldWrapper();
_txt_logpfad = new TextInputControlWrapper.TextFieldWrapper();
_txt_dateformat = new TextInputControlWrapper.TextFieldWrapper();
_spn_syslog_begrenzen = new ComboBoxWrapper();
_spn_setup3_logv = new ComboBoxWrapper();
_chk_setup3_autofill_locator = new CheckboxWrapper();
_chk_setup3_layout_small = new CheckboxWrapper();
_chk_setup3_infonewversion = new CheckboxWrapper();
_rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
_rb_listen_intern = new ButtonWrapper.RadioButtonWrapper();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Setup",ba);
_b4xpages._settitle(this,"Setup");
// index 0 = yearly, 1 = monthly, 2 = weekly, 3 = daily, 4 = own name (servicemodul._gendateiname2)
_spinnersavemode._setitems(Common.ArrayToList(new String[]{"Jahr","Monat","Woche","Tag","Eigener Dateiname"}));
_spn_syslog_begrenzen.getItems().AddAll(Common.ArrayToList(new String[]{"Aus","Benachrichtigung","automatisches L\u00f6schen"}));
_spn_setup3_logv.getItems().AddAll(Common.ArrayToList(new String[]{"Log des Tages","ganzes Log"}));
return "";
}
/** The name formats that fit the chosen save mode (servicemodul._gendateiname2). */
public String  _fill_dateiformat(int _mode) throws Exception{
switch (_mode) {
case 1:
_spn_dateiformat._setitems(Common.ArrayToList(new String[]{"UDXLog_yyyy_mm","UDXLog_mm_yyyy"}));
break;
case 2:
_spn_dateiformat._setitems(Common.ArrayToList(new String[]{"UDXLog_yyyy_ww","UDXLog_ww_yyyy"}));
break;
case 3:
_spn_dateiformat._setitems(Common.ArrayToList(new String[]{"UDXLog_dd_mm_yyyy","UDXLog_yyyy_mm_dd"}));
break;
default:
_spn_dateiformat._setitems(Common.ArrayToList(new String[]{"UDXLog_yyyy"}));
break;
}
return "";
}
private String _get(String _key,Object _default) throws Exception{
return BA.ObjectToString(_kvs._setupkey.GetDefault((Object)(_key),_default));
}
private boolean _getb(String _key,boolean _default) throws Exception{
return _get(_key,_default ? "1" : "0").equals("1");
}
/** Copies the stored settings into the fields and views, then builds the lists that depend on them. */
public String  _read_setup() throws Exception{
int _mode = 0;
_read_setup_running = Common.True;
// until bands are chosen, the band list offers all of them (b4xmainpage._spinner1_update)
if (Common.Not(_kvs._setupkey.Keys().getObject().toString().contains("Band_"))) {
for (String _b : new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}) _kvs._setupkey.Put((Object)("Band_"+_b),(Object)("1"));
}
_varlogpfad = _get("SetUp3_LogPfad",Common.File.DirData("UDXLog_Win")+_main._systrenner+"Logs");
Common.File.MakeDir(_varlogpfad,"");
_vardateformat = _get("SetUp3_DateFormat","dd.MM.yyyy");
anywheresoftware.b4a.keywords.DateTime.setDateFormat(_vardateformat);
_varsetup3_fillzumberg = _getb("SetUp3_FillZumBerg",Common.False);
_varsetup3_fillzumberg_tol = _getb("SetUp3_FillZumBerg_Tol",Common.False);
_varsetup3_save_locator = _getb("SetUp3_Save_Locator",Common.True);
_varsetup3_save_namen = _getb("SetUp3_Save_Namen",Common.True);
_varsetup3_save_qsl = _getb("SetUp3_Save_QSL",Common.True);
_varsetup3_autofill_namen = _getb("SetUp3_AutoFill_Namen",Common.True);
_varsetup3_autofill_qsl = _getb("SetUp3_AutoFill_QSL",Common.True);
_varsetup3_autoclear = _getb("SetUp3_AutoClear",Common.False);
_varsetup3_callup = _getb("SetUp3_CallUp",Common.True);
_varsetup3_jumpp = _getb("SetUp3_JumpP",Common.False);
_varsetup3_workb4_zeit = (int)(BA.ObjectToNumber(_get("SetUp3_WorkB4_Zeit","60")));
_txt_logpfad.setText(_varlogpfad);
_txt_dateformat.setText(_vardateformat);
_mode = (int)(BA.ObjectToNumber(_get("SaveMode","3")));
_spinnersavemode._setselectedindex(_mode);
_fill_dateiformat(_mode);
_spn_dateiformat._setselectedindex((int) Common.Max(0,_spn_dateiformat._indexof(_get("SaveFormat",""))));
_lbl_dateinamein.setText(_get("SaveName",""));
_chk_setup3_autofill_locator.setChecked(_getb("SetUp3_AutoFill_Locator",Common.True));
_chk_setup3_layout_small.setChecked(_getb("SetUp3_Layout",Common.False));
_chk_setup3_infonewversion.setChecked(_getb("SetUp3_InfoNewVersion",Common.True));
_spn_syslog_begrenzen.setSelectedIndex((int)(BA.ObjectToNumber(_get("SetUp3_SysLog","0"))));
_spn_setup3_logv.setSelectedIndex((int)(BA.ObjectToNumber(_get("SetUp3_LogV","0"))));
_rb_listen_extern.setSelected(_getb("SetUp3_Listen_Extern",Common.False));
_rb_listen_intern.setSelected(Common.Not(_rb_listen_extern.getSelected()));
// the band lists of the main page and of LogEdit follow the chosen bands
_b4xpages._mainpage()._spinner1_update();
_starter._start_genlisten();
return "";
}
/** Fills the views from the store and tells the caller when it is done. */
public String  _updatevalues(Object _caller) throws Exception{
_read_setup();
_read_setup_running = Common.False;
Common.CallSubDelayed(ba,_caller,"UpdateValues_Fin");
return "";
}
public String  _spinnersavemode_selectedindexchanged(int _index) throws Exception{
if (Common.Not(_read_setup_running)) _fill_dateiformat(_index);
_varchange = Common.True;
return "";
}
public String  _gpx_service_fin(boolean _ok,String _err) throws Exception{
Common.LogImpl("4GPX","GPX_Service_Fin: "+BA.ObjectToString(_ok)+" "+_err,0);
if (Common.Not(_ok)) _xui.MsgboxAsync(ba,_err,"GPX");
return "";
}
public String  _getdatendb_ar_list_fin(boolean _ok,List _list) throws Exception{
Common.LogImpl("4ARL","GetDatenDB_AR_List_Fin: "+BA.ObjectToString(_ok),0);
return "";
}
public String  _z_info_service_import_fin(int _good,int _bad) throws Exception{
_xui.MsgboxAsync(ba,"Importiert: "+BA.NumberToString(_good)+", Fehler: "+BA.NumberToString(_bad),"Import");
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
