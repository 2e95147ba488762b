package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.image.Image;
import javafx.stage.Screen;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import b4j.example.cssutils;
import javafx.scene.Node;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import b4j.example.customlistview;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SplitPaneWrapper;
import java.util.Arrays;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.object.JavaObject;
import b4j.example.dateutils;
import anywheresoftware.b4j.objects.collections.JSONParser;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import anywheresoftware.b4j.objects.FxBA;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Main page of the log window: the entry form with band/mode selection, contest report numbers
 * (CheckContestNummer counts the contest contacts per band for the shown date), the worked-before
 * check (CheckWorked colours the call field by how often that call was worked before) and locating
 * the server on the local network. _main links to the other pages and their settings. Handlers run
 * on the UI thread, and the resumable subs yield to dialogs and file choosers before continuing.
 */
@SuppressWarnings("all")
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
            // The sub table is static, so it is loaded once per class and then shared by every
            // instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // Either branch runs _class_globals, so the view fields exist before any other sub uses
        // them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public anywheresoftware.b4a.keywords.Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public Form _form = null;
	public anywheresoftware.b4a.objects.Timer _timer1 = null;
	public anywheresoftware.b4a.objects.Timer _checkalive = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
	public LabelWrapper _lbl_khz = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
	public ComboBoxWrapper _spinner1 = null;
	public ComboBoxWrapper _spinner2 = null;
	public CheckboxWrapper _view_karte = null;
	public CheckboxWrapper _view_profil = null;
	public ComboBoxWrapper _spn_qsl_s = null;
	public ListViewWrapper _listview_vberg = null;
	public ListViewWrapper _listview_zberg = null;
	public ListViewWrapper _listview1 = null;
	public anywheresoftware.b4a.objects.collections.Map _hidemap = null;
	public TextInputControlWrapper.TextFieldWrapper _txtip = null;
	public String _myip = "";
	public String _myipbase = "";
	public String _rapportoldmode = "";
	public CheckboxWrapper _chk_alwaysontop = null;
	public boolean _savestatusprofil = false;
	public String _setup_smalllayout = "";
	public LabelWrapper _start_udxlog_lbl = null;
	public PaneWrapper.ConcretePaneWrapper _pane_start = null;
	public b4j.example.dateutils _dateutils = null;
	public b4j.udxlog_win.main _main = null;
	public b4j.udxlog_win.servicemodul _servicemodul = null;
	public b4j.udxlog_win.starter _starter = null;
	public b4j.udxlog_win.b4xpages _b4xpages = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public boolean _setupactive = false;
public boolean _checkwb4_running = false;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public SQL _sql_s_tmp = null;
/**
 * Cycle counter for btn_Clear_Click: stays in 0..3 and picks how much the next clear resets.
 */
public byte _varclearround = 0;
public boolean _varclearaftersafe = false;
public boolean _varspinnerband = false;
public boolean _change_user_qsl = false;
public boolean _change_auto = false;
public LabelWrapper _lbl_dist = null;
public cssutils _cssutils = null;
public logcheck _logcheck = null;
public merge_service _merge_service = null;
    public CheckboxWrapper _btn_updatetime = null;
    public B4XSerializator _ser = null;
    public boolean _connected = false;
    public boolean _varcheckconnection = false;
    public String _txtip_old = "";
    public LabelWrapper _lblconnect = null;
    public customlistview _customlistview1 = null;
    public LabelWrapper _lbl_sysdatein = null;
public LabelWrapper _label8 = null;
public String _query = "";
public byte _contestmode = (byte)0;
public String[] _datumsplit = null;
/**
 * Re-entry guard for CheckWorked. It is set before the work and cleared after the try/catch, so a
 * failed query still releases it.
 */
public boolean _checkworked_run = false;
public boolean _checkworked_panel_run = false;
public dbutils _dbutils = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _spn = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl_band = null;
    public SQL _sql_i = null;
    public LabelWrapper _lbl_band_col = null;
    public LabelWrapper _lbl_log_vom = null;
    public LabelWrapper _lbl_log_datum = null;
    public LabelWrapper _lbl_log_zeit = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _lbl_rst_s = null;
    public LabelWrapper _lbl_rst_r = null;
    public LabelWrapper _lbl_log_zum = null;
    public ButtonWrapper _btn_save = null;
    public ButtonWrapper _btn_clear = null;
    public LabelWrapper _label9 = null;
    public LabelWrapper _lbl_comment = null;
    public CheckboxWrapper _take_loc = null;
    public LabelWrapper _lbl_locator = null;
    public LabelWrapper _lbl_name = null;
    public LabelWrapper _lbl_qsl_s = null;
    public LabelWrapper _barname = null;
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
    public boolean _varcallenter = false;
    public int[] _cols_band = null;
    public ButtonWrapper _btn_call_karten_view = null;
    public ButtonWrapper _btn_test = null;
    public SocketWrapper _client = null;
    public SocketWrapper.ServerSocketWrapper _server = null;
    public AsyncStreams _astream = null;
    public int _port = 0;
    public ButtonWrapper _btnconnect = null;
    public SplitPaneWrapper _splitpane1 = null;
    public LabelWrapper _lblstatus = null;
    public LabelWrapper _lblstatuscol = null;
    public double _counterprogress = 0;
    public double _counterprogressinc = 0;
    public ProgressIndicatorWrapper.ProgressBarWrapper _progbarsync = null;
    public LabelWrapper _lbl_id = null;
public ButtonWrapper.RadioButtonWrapper _rb_remote = null;
public ButtonWrapper.RadioButtonWrapper _rb_local = null;
public LabelWrapper _lbl_datei = null;
public boolean _escapeactive = false;
public httputils2service _httputils2service = null;
	public boolean _ctrl_merker = false;
public int _poscursorcall = 0;
public int _poscursorvom = 0;
public b4j.udxlog_win.loc_service _loc_service = null;
    public int _poscursorzum = 0;
public service_zusatz_info _service_zusatz_info = null;
public boolean _varsucheserver = false;
    public boolean _changesetup = false;
public ButtonWrapper _btn_add_call = null;
public ButtonWrapper _btn_setall_local = null;
public ButtonWrapper _btn_setall_remote = null;

public void  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
ResumableSub_B4XPage_Created rsub = new ResumableSub_B4XPage_Created(this,_root1);
rsub.resume(ba, null);
}

public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
public ResumableSub_B4XPage_Created(b4j.udxlog_win.b4xmainpage parent, anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
b4j.udxlog_win.b4xmainpage parent;
B4XViewWrapper _root1;
String _fold = "";
anywheresoftware.b4j.objects.SQL _sql_l = null;
String _setup_layout_changed = "";
String[] _mode_list = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r_v = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r_z = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r_c = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
long _timelastcheck = 0L;
b4j.example.dateutils._period _p = null;
long _timetocheck = 0L;
b4j.udxlog_win.httpjob _getremoteversion = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
String _remoteversion = "";
int _remoteversionnr = 0;
String _pfad_n_version = "";
String _entwversion = "";
int _entwversionnr = 0;
String _entwversionenr = "";
String _pfad_e_version = "";
String _varadd = "";
int _i = 0;
String[] _tmpl_1 = null;
String[] _tmpl = null;
int _locversionnr = 0;
boolean _dl_e_version = false;
boolean _dl_norm_version = false;
byte _loc_e_nr = 0;
String[] _tmps = null;
anywheresoftware.b4j.objects.JFX.ScreenWrapper _fx_screen = null;
int _ret = 0;
int _ret_2 = 0;
String _logdatei = "";
long _timeticks = 0L;
int _offset = 0;
byte _kw = 0;
BA.IterableList group;
int index;
int groupLen;
int step;
int limit;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
state = 1;
parent._root = _root1;
_fold = "";
_sql_l = new anywheresoftware.b4j.objects.SQL();
anywheresoftware.b4a.keywords.Common.LogImpl("4327686","Main Page Create Start",0);
if (true) break;

case 1:
//if
state = 4;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service")==anywheresoftware.b4a.keywords.Common.False) { 
state = 3;
}if (true) break;

case 3:
//C
state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service");
 if (true) break;

case 4:
//C
state = 5;
_fold = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+parent._main._systrenner+"Service";
if (true) break;

case 5:
//if
state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fold,"Setup_UDX.db")==anywheresoftware.b4a.keywords.Common.False) { 
state = 7;
}else {
state = 9;
}if (true) break;

case 7:
//C
state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("4327697","SetUpFile wird angelegt",0);
_sql_l.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.True);
_sql_l.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
 if (true) break;

case 9:
//C
state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("4327701","Open Setup File",0);
_sql_l.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
//C
state = 11;
parent._setup_smalllayout = _sql_l.ExecQuerySingleResult("SELECT COALESCE((SELECT value FROM Setup WHERE key like 'SetUp3_Layout'),'-')");
_setup_layout_changed = _sql_l.ExecQuerySingleResult("SELECT COALESCE((SELECT value FROM Setup WHERE key like 'SetUp3_Layout_Changed'),'nein')");
anywheresoftware.b4a.keywords.Common.LogImpl("4327707","Rückgabe kleines Layout: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._setup_smalllayout))+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4327708","Rückgabe Changed Layout: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_setup_layout_changed))+"",0);
_sql_l.ExecNonQuery2("INSERT OR REPLACE INTO Setup VALUES (?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("SetUp3_Layout_Changed"),(Object)("nein")}));
_sql_l.Close();
 if (true) break;

case 11:
//if
state = 16;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
state = 13;
}else {
state = 15;
}if (true) break;

case 13:
//C
state = 16;
parent._root.LoadLayout("Layout1_small",ba);
 if (true) break;

case 15:
//C
state = 16;
parent._root.LoadLayout("Layout1",ba);
 if (true) break;

case 16:
//C
state = 17;
parent._pane_start.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._pane_start.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(10)));
parent._pane_start.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(10)));
parent._pane_start.SetSize(parent._root.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(15)),parent._root.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(15)));
anywheresoftware.b4a.keywords.Common.LogImpl("4327729","PW: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pane_start.getWidth()))+"\nPH: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pane_start.getHeight()))+"\nPT: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pane_start.getTop()))+"\nPL: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pane_start.getLeft()))+"\nPH: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pane_start.getHeight()))+"",0);
parent._start_udxlog_lbl.setText("Starte UDXLog Windows\nbitte einen kleinen Moment Geduld\n\nVersion: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._varversion))+"");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 162;
return;
case 162:
//C
this.state = 17;
parent._form = parent._b4xpages._getnativeparent(parent);
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+parent._main._varversion);
anywheresoftware.b4a.keywords.Common.LogImpl("4327758","++++++",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4327759",parent._b4xpages._getpageid(parent),0);
anywheresoftware.b4a.keywords.Common.LogImpl("4327761","Call ReadSetup",0);
parent._main._setuppage._initialize(ba);
parent._main._page_logview._initialize(ba);
parent._main._page_logfilter._initialize(ba);
parent._main._page_logedit._initialize(ba);
parent._main._page_sbw_abrechung._initialize(ba);
parent._main._page_export._initialize(ba);
parent._main._page_import._initialize(ba);
parent._main._page_kartenview._initialize(ba);
parent._main._page_info._initialize(ba);
parent._main._page_osm_karte._initialize(ba);
parent._main._page_streckenprofil._initialize(ba);
parent._main._page_qsl._initialize(ba);
parent._main._page_bergdaten._initialize(ba);
parent._starter._windowposm.Initialize();
parent._starter._windowposd.Initialize();
 if (true) break;

case 17:
//if
state = 40;
if (_setup_layout_changed.equals("ja")) { 
state = 19;
}else {
state = 27;
}if (true) break;

case 19:
//C
state = 20;
 if (true) break;

case 20:
//if
state = 25;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
state = 22;
}else {
state = 24;
}if (true) break;

case 22:
//C
state = 25;
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
 if (true) break;

case 24:
//C
state = 25;
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
 if (true) break;

case 25:
//C
state = 40;
 if (true) break;

case 27:
//C
state = 28;
if (true) break;

case 28:
//if
state = 39;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"WindowPos.udx")) { 
state = 30;
}else {
state = 32;
}if (true) break;

case 30:
//C
state = 39;
anywheresoftware.b4a.keywords.Common.LogImpl("4327792","Lade \"eigene\" Window Pos Datei von: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._pfad_service))+"",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(parent._starter._pfad_service,"WindowPos.udx");
 if (true) break;

case 32:
//C
state = 33;
if (true) break;

case 33:
//if
state = 38;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
state = 35;
}else {
state = 37;
}if (true) break;

case 35:
//C
state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("4327797","Lade WindowPos_small Defaut",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
 if (true) break;

case 37:
//C
state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("4327800","Lade WindowPos Defaut",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
 if (true) break;

case 38:
//C
state = 39;
 if (true) break;

case 39:
//C
state = 40;
 if (true) break;

case 40:
//if
state = 45;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
state = 42;
}else {
state = 44;
}if (true) break;

case 42:
//C
state = 45;
parent._starter._windowposd = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
 if (true) break;

case 44:
//C
state = 45;
parent._starter._windowposd = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
 if (true) break;

case 45:
//C
state = 46;
parent._b4xpages._addpageandcreate("Setup Page",parent._main._setuppage);
parent._b4xpages._addpageandcreate("LogFilter",parent._main._page_logfilter);
parent._b4xpages._addpageandcreate("LogEdit Page",parent._main._page_logedit);
parent._b4xpages._addpageandcreate("SBW Page",parent._main._page_sbw_abrechung);
parent._b4xpages._addpageandcreate("Export Page",parent._main._page_export);
parent._b4xpages._addpageandcreate("import Page",parent._main._page_import);
parent._b4xpages._addpageandcreate("KartenView Page",parent._main._page_kartenview);
parent._b4xpages._addpageandcreate("Info Page",parent._main._page_info);
parent._b4xpages._addpageandcreate("Logview Page",parent._main._page_logview);
parent._b4xpages._addpageandcreate("StreckenProfil",parent._main._page_streckenprofil);
parent._b4xpages._addpageandcreate("QSL Page",parent._main._page_qsl);
parent._b4xpages._addpageandcreate("Bergdaten Page",parent._main._page_bergdaten);
parent._main._setuppage._kvs._initialize(ba);
parent._main._setuppage._read_setup();
parent._b4xpages._addpageandcreate("OSM_Page",parent._main._page_osm_karte);
_mode_list = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
parent._main._page_logedit._spinner2_e.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_mode_list));
parent._view_karte.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("View"),(Object)(0))))));
parent._view_profil.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("View_Profil"),(Object)(0))))));
parent._savestatusprofil = parent._view_profil.getChecked();
parent._chk_alwaysontop.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("OnTop"),(Object)(0))))));
if (true) break;

case 46:
//if
state = 49;
if (parent._view_karte.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
state = 48;
}if (true) break;

case 48:
//C
state = 49;
parent._view_profil.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 49:
//C
state = 50;
parent._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mode_list = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
parent._spinner2.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_mode_list));
parent._spn_qsl_s.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"","Y ; Gesendet","N ; Nein","- ; Nie","P ; Print/Export","C ; CBA","Y_C ; CBA Send"}));
parent._spinner1.setSelectedIndex((int)(0));
parent._spinner2.setSelectedIndex((int)(0));
parent._rapportoldmode = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
parent._spn_qsl_s.setSelectedIndex((int)(0));
parent._lbl_send.setText("59");
parent._lbl_recive.setText("59");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent),"mainpage");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_logview),"logview_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_import),"import_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_kartenview),"kartenview_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_info),"info_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_osm_karte),"osm_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_streckenprofil),"streckenprofil");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_bergdaten),"bergdaten_page");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(parent._main._setuppage._vardateformat);
parent._hidemap.Initialize();
_r = new anywheresoftware.b4j.agraham.reflection.Reflection();
if (true) break;

case 50:
//for
state = 57;
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
group = parent._root.GetAllViewsRecursive();
index = 0;
groupLen = group.getSize();
this.state = 163;
if (true) break;

case 163:
//C
this.state = 57;
if (index < groupLen) {
this.state = 52;
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group.Get(index));}
if (true) break;

case 164:
//C
this.state = 163;
index++;
if (true) break;

case 52:
//C
this.state = 53;
if (true) break;

case 53:
//if
this.state = 56;
if (_v.getObjectOrNull() instanceof javafx.scene.control.TextField) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
// key handler for every text field
_r.Target = _v.getObject();
_r.AddEventFilter(ba,"keypressed","javafx.scene.input.KeyEvent.ANY");
 if (true) break;

case 56:
//C
this.state = 164;
if (true) break;

case 57:
//C
this.state = 58;
_r_v = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_z = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_c = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_c.Target = parent._listview1.getObject();
_r_c.AddEventFilter(ba,"keypressed_C","javafx.scene.input.KeyEvent.ANY");
_r_v.Target = parent._listview_vberg.getObject();
_r_v.AddEventFilter(ba,"keypressed_V","javafx.scene.input.KeyEvent.ANY");
_r_z.Target = parent._listview_zberg.getObject();
_r_z.AddEventFilter(ba,"keypressed_Z","javafx.scene.input.KeyEvent.ANY");
parent._main._page_logview._varlogtoload_file = parent._servicemodul._gendateiname();
parent._main._page_logview._varlogtoload_pfad = parent._main._setuppage._varlogpfad;
parent._updatestate(anywheresoftware.b4a.keywords.Common.False);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (true) break;

case 58:
//if
state = 61;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"IP_Remote.udx")) { 
state = 60;
}if (true) break;

case 60:
//C
state = 61;
anywheresoftware.b4a.keywords.Common.File.ReadMap2(parent._starter._pfad_service,"IP_Remote.udx",_m);
 if (true) break;

case 61:
//C
state = 62;
parent._myip = parent._getip();
if (true) break;

case 62:
//if
state = 67;
if (!parent._myip.equals("") && parent._myip.contains(".")) { 
state = 64;
}else {
state = 66;
}if (true) break;

case 64:
//C
state = 67;
// network part of the address including the last dot
parent._myipbase = (parent._myip.substring((int)(0),(int)(parent._myip.lastIndexOf("."))))+".";
 if (true) break;

case 66:
//C
state = 67;
parent._myipbase = "";
 if (true) break;

case 67:
//C
state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("4327957","IPs: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._myip))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._myipbase))+"",0);
parent._txtip.setText(BA.ObjectToString(_m.GetDefault((Object)("IP_Rem"),(Object)(parent._myipbase))));
_timelastcheck = (long) (0);
if (true) break;

case 68:
//if
state = 71;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"LastVersionCheck.udx")) { 
state = 70;
}if (true) break;

case 70:
//C
state = 71;
_timelastcheck = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(parent._starter._pfad_service,"LastVersionCheck.udx")));
 if (true) break;

case 71:
//C
state = 72;
// the version is checked at most once a day
_p = new b4j.example.dateutils._period();
_p.Initialize();
_p.Days = (int) (1);
_timetocheck = parent._dateutils._addperiod(_timelastcheck,_p);
anywheresoftware.b4a.keywords.Common.LogImpl("4327974","=== Check Version",0);
_getremoteversion = new b4j.udxlog_win.httpjob();
_getremoteversion._initialize(ba,"",parent);
_getremoteversion._download("http://version-check.example/UDXLog_Win/getVersion_J.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getremoteversion);
this.state = 165;
return;
case 165:
//C
this.state = 72;
_getremoteversion = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 72:
//if
this.state = 147;
if (_getremoteversion._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 74;
}if (true) break;

case 74:
//C
this.state = 75;
_tempstring = _getremoteversion._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4327983","Remote Version Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
_getremoteversion._release();
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_remoteversion = "";
_remoteversionnr = (int) (0);
_pfad_n_version = "";
_entwversion = "";
_entwversionnr = (int) (0);
_entwversionenr = "";
_pfad_e_version = "";
_varadd = "";
if (true) break;

case 75:
//if
this.state = 80;
if ((parent._main._systyp).equals("Jar")) { 
this.state = 77;
}if (true) break;

case 77:
//C
this.state = 80;
_varadd = "Jar_";
if (true) break;

case 80:
//C
this.state = 81;
if (true) break;

case 81:
//for
this.state = 100;
step = 1;
limit = (int) (_jroot.getSize()-1);
_i = 0 ;
this.state = 166;
if (true) break;

case 166:
//C
this.state = 100;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 83;
if (true) break;

case 167:
//C
this.state = 166;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 83:
//C
this.state = 84;
if (true) break;

case 84:
//select
this.state = 99;
switch (BA.switchObjectToInt(_jroot.GetKeyAt(_i),_varadd+"NormVersion",_varadd+"NormVersionNr",_varadd+"EntwVersion",_varadd+"EntwVersionNr",_varadd+"EntwVersionENr",_varadd+"Pfad_N_Version",_varadd+"Pfad_E_Version")) {
case 0: {
this.state = 86;
break;
}
case 1: {
this.state = 88;
break;
}
case 2: {
this.state = 90;
break;
}
case 3: {
this.state = 92;
break;
}
case 4: {
this.state = 94;
break;
}
case 5: {
this.state = 96;
break;
}
case 6: {
this.state = 98;
break;
}
}
if (true) break;

case 86:
//C
this.state = 99;
_remoteversion = BA.ObjectToString(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"NormVersion")));
 if (true) break;

case 88:
//C
this.state = 99;
_remoteversionnr = (int) (BA.ObjectToNumber(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"NormVersionNr"))));
 if (true) break;

case 90:
//C
this.state = 99;
_entwversion = BA.ObjectToString(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"EntwVersion")));
 if (true) break;

case 92:
//C
this.state = 99;
_entwversionnr = (int) (BA.ObjectToNumber(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"EntwVersionNr"))));
 if (true) break;

case 94:
//C
this.state = 99;
_entwversionenr = BA.ObjectToString(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"EntwVersionENr")));
 if (true) break;

case 96:
//C
this.state = 99;
_pfad_n_version = BA.ObjectToString(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"Pfad_N_Version")));
 if (true) break;

case 98:
//C
this.state = 99;
_pfad_e_version = BA.ObjectToString(_jroot.Get((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varadd))+"Pfad_E_Version")));
 if (true) break;

case 99:
//C
this.state = 167;
 if (true) break;

case 100:
//C
this.state = 101;
// local version number from "a.b.c" (an E suffix is cut off)
_tmpl_1 = anywheresoftware.b4a.keywords.Common.Regex.Split("E",parent._main._varversion);
_tmpl = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_tmpl_1[(int) (0)]);
_locversionnr = (int) (Double.parseDouble(_tmpl[(int) (0)])*100+Double.parseDouble(_tmpl[(int) (1)])*10+Double.parseDouble(_tmpl[(int) (2)]));
anywheresoftware.b4a.keywords.Common.LogImpl("4328030","Remote Version--"+_remoteversion+"--"+BA.NumberToString(_remoteversionnr)+"--",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4328031","Locale Version--"+parent._main._varversion+"--"+BA.NumberToString(_locversionnr)+"---",0);
if (true) break;

case 101:
//if
this.state = 146;
if (_timetocheck<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
this.state = 103;
}if (true) break;

case 103:
//C
this.state = 104;
anywheresoftware.b4a.keywords.Common.LogImpl("4328035","Check Remote vs. Loc Version",0);
_dl_e_version = anywheresoftware.b4a.keywords.Common.False;
_dl_norm_version = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 104:
//if
this.state = 139;
if (parent._main._varversion.contains("E")==anywheresoftware.b4a.keywords.Common.True || parent._main._setuppage._chk_setup3_infonewversion.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 106;
}else {
this.state = 134;
}if (true) break;

case 106:
//C
this.state = 107;
anywheresoftware.b4a.keywords.Common.LogImpl("4328041","E-Version Verwenden",0);
if (true) break;

case 107:
//if
this.state = 132;
if (_entwversionnr>0) { 
this.state = 109;
}else {
this.state = 125;
}if (true) break;

case 109:
//C
this.state = 110;
anywheresoftware.b4a.keywords.Common.LogImpl("4328043","Es gibt eine E Version auf dem Server",0);
if (true) break;

case 110:
//if
this.state = 123;
if (_entwversionnr>_locversionnr) { 
this.state = 112;
}else if(_entwversionnr==_locversionnr) { 
this.state = 114;
}if (true) break;

case 112:
//C
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("4328046","Remote E Version ist neuer als Locale Version",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4328047","=> DL neue E Version",0);
_dl_e_version = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 114:
//C
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("4328050","Remote E Version und Locale Version gleich, neue E Version verfügbar?",0);
_loc_e_nr = (byte) (0);
if (true) break;

case 115:
//if
this.state = 118;
if (parent._main._varversion.contains("E")) { 
this.state = 117;
}if (true) break;

case 117:
//C
this.state = 118;
_tmps = anywheresoftware.b4a.keywords.Common.Regex.Split("E",parent._main._varversion);
_loc_e_nr = (byte) (Double.parseDouble(_tmps[_tmps.length-1]));
 if (true) break;

case 118:
//C
this.state = 119;
anywheresoftware.b4a.keywords.Common.LogImpl("4328057","Locale E Nummer: "+BA.NumberToString(_loc_e_nr),0);
if (true) break;

case 119:
//if
this.state = 122;
if (Double.parseDouble(_entwversionenr)>_loc_e_nr) { 
this.state = 121;
}if (true) break;

case 121:
//C
this.state = 122;
anywheresoftware.b4a.keywords.Common.LogImpl("4328060","E Nummer Remote ist neuer",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4328061","=> DL neue E Version",0);
_dl_e_version = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 122:
//C
this.state = 123;
 if (true) break;

case 123:
//C
this.state = 132;
if (true) break;

case 125:
//C
this.state = 126;
anywheresoftware.b4a.keywords.Common.LogImpl("4328066","Remote keine E Version vorhanden",0);
if (true) break;

case 126:
//if
this.state = 131;
if (_remoteversionnr>_locversionnr) { 
this.state = 128;
}else if(_remoteversionnr==_locversionnr && parent._main._varversion.contains("E")) { 
this.state = 130;
}if (true) break;

case 128:
//C
this.state = 131;
anywheresoftware.b4a.keywords.Common.LogImpl("4328068","Remote Norm Version ist neuer",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4328069","=> DL neue Norm Version",0);
_dl_norm_version = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 130:
//C
this.state = 131;
anywheresoftware.b4a.keywords.Common.LogImpl("4328072","Local und Remote Version sind gleich, da Local aber eine E Version eingesetzt wird ist die Remote neuer",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4328073","=> DL neue Norm Version",0);
_dl_norm_version = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 131:
//C
this.state = 132;
 if (true) break;

case 132:
//C
this.state = 139;
 if (true) break;

case 134:
//C
this.state = 135;
anywheresoftware.b4a.keywords.Common.LogImpl("4328078","nur Norm Version verwenden",0);
if (true) break;

case 135:
//if
this.state = 138;
if (_remoteversionnr>_locversionnr) { 
this.state = 137;
}if (true) break;

case 137:
//C
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("4328080","Neue Norm Version vorhanden",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4328081","=> DL neue Norm Version",0);
_dl_norm_version = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 138:
//C
this.state = 139;
 if (true) break;

case 139:
//C
this.state = 140;
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"LastVersionCheck.udx",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
if (true) break;

case 140:
//if
this.state = 145;
if (_dl_e_version) { 
this.state = 142;
}else if(_dl_norm_version) { 
this.state = 144;
}if (true) break;

case 142:
//C
this.state = 145;
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._varversion))+", Update auf Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_entwversion))+" ist verfügbar");
parent._q_downloadnew(_entwversion,_pfad_e_version);
 if (true) break;

case 144:
//C
this.state = 145;
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._varversion))+", Update auf Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_remoteversion))+" ist verfügbar");
parent._q_downloadnew(_remoteversion,_pfad_n_version);
 if (true) break;

case 145:
//C
this.state = 146;
 if (true) break;

case 146:
//C
this.state = 147;
 if (true) break;

case 147:
//C
this.state = 148;
anywheresoftware.b4a.keywords.Common.LogImpl("4328102","== Check Version Ende",0);
_fx_screen = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
_fx_screen = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (Screen) JFX.getScreens().Get(0));
if (true) break;

case 148:
//if
this.state = 161;
if (_fx_screen.getMaxX()<1500 || _fx_screen.getMaxY()<890) { 
this.state = 150;
}if (true) break;

case 150:
//C
this.state = 151;
if (true) break;

case 151:
//if
this.state = 160;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"Small_Layout.udx")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 153;
}if (true) break;

case 153:
//C
this.state = 154;
parent._xui.Msgbox2Async(ba,"Es wurde ein Bildschirm mit kleiner Auflösung gefunden.\nSoll das \"kleine Layout\" eingestellt werden? (kann im Setup ein/ausgeschaltet werden","kleiner Bildschirm","Ja","Nein","",(Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 168;
return;
case 168:
//C
this.state = 154;
_ret = (Integer) result[0];
if (true) break;

case 154:
//if
this.state = 159;
if (_ret == parent._xui.DialogResponse_Positive) { 
this.state = 156;
}else {
this.state = 158;
}if (true) break;

case 156:
//C
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("4328114","Setze auf Small",0);
parent._main._setuppage._chk_setup3_layout_small.setChecked(anywheresoftware.b4a.keywords.Common.True);
_m.Put((Object)("SetUp3_Layout"),(Object)(parent._main._setuppage._chk_setup3_layout_small.getChecked()));
_m.Put((Object)("SetUp3_Layout_Changed"),(Object)("ja"));
parent._main._setuppage._kvs._savesetupmap("Setup",_m);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"Small_Layout.udx",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
parent._xui.MsgboxAsync(ba,"Das kleine Layout wurde eingestellt, UDXLog wird beendet, bitte neu starten","Neustart");
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 169;
return;
case 169:
//C
this.state = 159;
_ret_2 = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ExitApplication2(0);
 if (true) break;

case 158:
//C
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("4328126","Nein, Schreibe Small_Layout",0);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"Small_Layout.udx",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 if (true) break;

case 159:
//C
this.state = 160;
 if (true) break;

case 160:
//C
this.state = 161;
 if (true) break;

case 161:
//C
this.state = -1;
parent._timer1.Initialize(ba,"Timer1",(long) (1000));
parent._checkalive.Initialize(ba,"CheckAlive",(long) (20000));
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._check_sys_files();
parent._main._setuppage._read_setup_running = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("4328145","=========================",-16776961);
_logdatei = "";
_timeticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// calendar week of today, used in the name of the log file
_offset = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(parent._dateutils._setdate(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_timeticks),(int) (1),(int) (1)))-1;
_kw = (byte) (int) Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Floor((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(_timeticks)-1+_offset)/(double)7)+1,2,0));
_logdatei = "UDXLog_Loggin_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_timeticks)))+"_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_kw))+".txt";
anywheresoftware.b4a.keywords.Common.LogImpl("4328155",parent._starter._pfad_syslog+", "+_logdatei,0);
parent._main._redirectoutput(parent._starter._pfad_syslog,_logdatei);
if (true) break;

            }
        }
    }
}

//event target for Wait For
public void _jobdone(httpjob httpjob1) throws Exception {
}

//event target for Wait For
public void _msgbox_result(int i) throws Exception {
}

public String _b4xpage_resize(int i, int i1) throws Exception {
__c.LogImpl("47143425","=> Resize MainPage: "+BA.NumberToString(i)+", "+BA.NumberToString(i1),0);
// Saves the window geometry under this page's id on every resize.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}

public String _btn_add_call_click() throws Exception {
__c.LogImpl("44128770","btn_add_Call_Click",0);
// Only calls longer than two characters are accepted; each one is terminated with ";" so several
// calls can be collected in one field.
if (_lbl_call.getText().length()>2) {
__c.LogImpl("44128772",_lbl_call.getText(),0);
_lbl_call.setText(_lbl_call.getText()+";");
__c.LogImpl("44128776",_lbl_call.getText(),0);
_lbl_call.RequestFocus();
//place the cursor at the end of the text
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
if (_main._setuppage._varsetup3_fillzumberg) {
// Skips the check while a previous one is still running, so entries in quick succession do not
// start overlapping checks.
if (!_checkwb4_running) {
_checkzumberg_first();
}
}
}
return "";
}

public String _btn_call_export_click() throws Exception {
_b4xpages._showpage("Export Page");
return "";
}

public void _btn_call_import_click() throws Exception {
new ResumableSub_btn_Call_import_Click(this).resume(ba, null);
}

/**
 * Runs the import dialog chain as a resumable state machine; each WaitFor returns from resume and
 * re-enters at the stored state.
 */
public static class ResumableSub_btn_Call_import_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_import_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
List _items = null;
int _impwas = 0;
String _filetype = "";
String _targetfile = "";
int _ret = 0;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception
{
while (true) {
    switch (state) {
        case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("43538945","btn_Call_Import_Click",0);
_items = new List();
_items = parent.__c.ArrayToList(new Object[]{"ADIF","SQL"});
// Returns the chosen index, or a negative value when the list is closed without a choice, which
// skips the whole import.
_impwas = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Zu Importierendes Format w\u00e4hlen","Import",-1);
continue;

case 1:
this.state = 33;
if (_impwas>=0) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
_filetype = "";
continue;

case 4:
this.state = 9;
// Index 0 maps to the ADIF extension, index 1 to a database file; the order must match the list
// built above.
switch (_impwas) {
case 0:
this.state = 6;
continue;
case 1:
this.state = 8;
continue;
default:
continue;
}

case 6:
this.state = 9;
_filetype = "ADI";
continue;

case 8:
this.state = 9;
_filetype = "db";
continue;

case 9:
this.state = 10;
// Suspends here and resumes at state 34 once "complete" is raised; the chosen path arrives in
// result[0].
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,_filetype,false,parent._b4xpages._getnativeparent(parent)));
this.state = 34;
return;

case 34:
this.state = 10;
// A Wait For "complete" yields an empty string when no file was chosen, so an empty value ends the
// import with nothing changed.
_targetfile = (String) result[0];
continue;

case 10:
this.state = 32;
if ((_targetfile).equals("") == false) {
this.state = 12;
}
continue;

case 12:
this.state = 13;
// The source location is stored on the import page before the target is asked for, because
// _import_start reads these fields.
parent._main._page_import._import_pfad = parent.__c.File.GetFileParent(_targetfile);
parent._main._page_import._import_datei = parent.__c.File.GetName(_targetfile);
// The import page receives the format as text, "0" for ADIF and "1" for SQL.
parent._main._page_import._import_was = BA.NumberToString(_impwas);
_items = new List();
_items.Initialize2(parent.__c.ArrayToList(new String[]{parent._main._loc._localize("txt_rbtn_aktuell"),parent._main._loc._localize("txt_rbtn_bestehend"),parent._main._loc._localize("txt_rbtn_neu")}));
_ret = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"","Import",-1);
continue;

case 13:
this.state = 31;
if (_ret!=parent._fx.DialogResponse.CANCEL) {
this.state = 15;
continue;
}
this.state = 30;
continue;

case 15:
this.state = 16;
_ziel = "";
continue;

case 16:
this.state = 23;
// 0 imports into the currently loaded log, 1 lets the user pick an existing database, 2 opens the
// picker with its third argument true to name a new one.
switch (_ret) {
case 0:
this.state = 18;
continue;
case 1:
this.state = 20;
continue;
case 2:
this.state = 22;
continue;
default:
continue;
}

case 18:
this.state = 23;
_ziel = parent.__c.File.Combine(parent._main._page_logview._varlogtoload_pfad,parent._main._page_logview._varlogtoload_file);
continue;

case 20:
this.state = 23;
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",false,parent._b4xpages._getnativeparent(parent)));
this.state = 35;
return;

case 35:
this.state = 23;
_ziel = (String) result[0];
continue;

case 22:
this.state = 23;
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",true,parent._b4xpages._getnativeparent(parent)));
this.state = 36;
return;

case 36:
this.state = 23;
_ziel = (String) result[0];
continue;

case 23:
this.state = 28;
// An empty target, whether from a cancelled picker or an unmatched choice, leaves the import page
// unopened.
if ((_ziel).equals("") == false) {
this.state = 25;
continue;
}
this.state = 27;
continue;

case 25:
this.state = 28;
parent._b4xpages._showpage("import Page");
parent._servicemodul._progdiagalt("Import",parent._main._page_import._root);
// The shared database handle is closed before the import starts, so the import can open the target
// file itself.
parent._starter._sql_t.Close();
parent._main._page_import._import_z_pfad = parent.__c.File.GetFileParent(_ziel);
parent._main._page_import._import_z_datei = parent.__c.File.GetName(_ziel);
parent._main._page_import._import_start();
continue;

case 27:
this.state = 28;
continue;

case 28:
this.state = 31;
continue;

case 30:
this.state = 31;
continue;

case 31:
this.state = 32;
continue;

case 32:
this.state = 33;
continue;

case 33:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}

//event target for Wait For
public void _complete(String s) throws Exception {
}

public String _btn_call_karten_view_click() throws Exception {
_b4xpages._showpage("KartenView Page");
_main._page_kartenview._updatefiles();
return "";
}

public String _btn_call_logview_click() throws Exception {
__c.LogImpl("43211265","btn_Call_LogView_Click",0);
// The log view is only opened when the configured log file exists; otherwise the user gets an
// error box.
if (__c.File.Exists(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file)) {
_b4xpages._showpage("Logview Page");
_servicemodul._progdiagalt("Lade Log",_main._page_logview._root);
_main._page_logview._settologview();
_main._page_logview._generate_tbl();
// With the first log view option selected, every filter is cleared and the log is then filtered to
// the date shown on this page.
if (_main._setuppage._spn_setup3_logv.getSelectedIndex()==0) {
_main._page_logfilter._fill_spinner_norm();
_main._page_logfilter._spn_vomberg._setselectedindex(-1);
_main._page_logfilter._spn_zumberg._setselectedindex(-1);
_main._page_logfilter._spn_call._setselectedindex(-1);
_main._page_logfilter._spn_datum._setselectedindex(-1);
_main._page_logfilter._spn_bisdatum._setselectedindex(-1);
_main._page_logfilter._spn_mode._setselectedindex(-1);
_main._page_logfilter._spn_gma_upload._setselectedindex(-1);
_main._page_logfilter._spn_flt_qsl_send._setselectedindex(-1);
//filter the log to the date shown on the main page
// If the date is not in the combo box, indexOf yields -1 and the selection is cleared.
_main._page_logfilter._spn_datum._setselectedindex(_main._page_logfilter._spn_datum._indexof(_lbl_datum.getText()));
_main._page_logfilter._gen_filter((byte) 0);
_main._page_logview._switch_filter._setvalue(__c.True);
_main._page_logview._filter_on_off(__c.True);
}
// Closes the progress dialog opened above, also when no filter was applied.
_servicemodul._progdiagalt_off();
} else {
_xui.MsgboxAsync(ba,_main._loc._localize("txt_keinLogFile"),_main._loc._localize("txt_err"));
}
return "";
}

public String _btn_call_sbw_abrechnung_click() throws Exception {
_b4xpages._showpage("SBW Page");
_main._page_sbw_abrechung._sbw_einstieg();
return "";
}

public void _btn_call_setup_click() throws Exception {
new ResumableSub_btn_Call_Setup_Click(this).resume(ba, null);
}

public static class ResumableSub_btn_Call_Setup_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_Setup_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception
{
while (true) {
    switch (state) {
        case -1:
return;

case 0:
this.state = -1;
// Marks the setup page as active before it is shown and filled.
parent._setupactive = parent.__c.True;
parent._b4xpages._showpage("Setup Page");
parent._main._setuppage._updatevalues(parent);
// Waits until the setup page reports its values loaded.
parent.__c.WaitFor("updatevalues_fin", ba, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}

//event target for Wait For
public void _updatevalues_fin() throws Exception {
}

/**
 * Clears the entry form. An unsaved call of more than two characters is first written to the
 * temporary database, then the fields are cleared more widely on each repeated press.
 */
public String _btn_clear_click() throws Exception{
String _last_band = "";
String _last_mode = "";
String _last_qsl = "";
long _unix_time = 0L;
anywheresoftware.b4a.keywords.Common.LogImpl("43866625","btn_Clear_Click",0);
 try {
_lbl_dist.setText("");
 // remember the last band, mode and QSL selection
_last_band = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
_last_mode = BA.ObjectToString(_spinner2.getItems().Get(_spinner2.getSelectedIndex()));
_last_qsl = BA.ObjectToString(_spn_qsl_s.getItems().Get(_spn_qsl_s.getSelectedIndex()));
if ((!_lbl_call.getText().equals("") && _lbl_call.getText().length()>2)) { 
// Only unsaved QSOs are kept; the flag is cleared after the try, so one save covers only one
// clear.
if (_varclearaftersafe==__c.False) { 
 // keep the unsaved QSO in a temporary database
anywheresoftware.b4a.keywords.Common.LogImpl("43866635","in die Datenbank Zwischenspeichern, folgende Daten:",0);
_unix_time = DateTime.getNow();
_sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",__c.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// The sub-select gives the id of the row whose call matches case-insensitively, so the same call
// replaces its earlier row. With no match, id is NULL and SQLite assigns a new id.
_sql_s_tmp.ExecNonQuery2("INSERT OR REPLACE INTO log_tmp (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n"+"\t\t\t\t\t\t\t\t\tVALUES ((SELECT id FROM log_tmp WHERE UPPER(Call)=?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",__c.ArrayToList(new Object[]{(Object)(_lbl_call.getText().toUpperCase()),(Object)(_unix_time),(Object)(_lbl_datum.getText()),(Object)(_lbl_zeit.getText()),(Object)(_lbl_call.getText()),(Object)(_lbl_send.getText()),(Object)(_lbl_recive.getText()),(Object)(_last_band),(Object)(_lbl_qrg.getText()),(Object)(_last_mode),(Object)(_lbl_vomberg.getText()),(Object)(_lbl_zumberg.getText()),(Object)(_lbl_bemerkung.getText()),(Object)(_last_qsl),(Object)(_lbl_locator_in.getText()),(Object)(_box_name.getText())}));
 // drop entries older than 20 minutes
_unix_time = DateTime.getNow();
_unix_time = (long) (_unix_time-DateTime.TicksPerMinute*20);
_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < "+__c.SmartStringFormatter("",(Object)(_unix_time))+"");
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+__c.SmartStringFormatter("",(Object)(_unix_time))+"");
// Close is reached only on the success path; an exception in between leaves the database open.
_sql_s_tmp.Close();
 };
 };
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
__c.LogImpl("43866665",BA.ObjectToString(__c.LastException(ba)),0);
 };
_varclearaftersafe = __c.False;
_lbl_zumberg.setText("");
_lbl_bemerkung.setText("");
// Called with the mode read before the clear, before the combo boxes are reset.
_rapport(_last_mode);
_lbl_call.setText("");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _lbl_call.getObject()),"-fx-text-fill","black");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _lbl_call.getObject()),"-fx-font-weight","normal");
_lbl_locator_in.setText("");
// Runs on every clear, not only in round 1.
_spn_qsl_s.setSelectedIndex((int) (0));
_box_name.setText("");
_change_user_qsl = __c.False;
_change_auto = __c.False;
 // each further clear resets more of the input fields
switch (BA.switchObjectToInt(_varclearround,(byte) (0),(byte) (1),(byte) (2),(byte) (3))) {
case 0:
_varclearround = (byte) (1);
 break;
case 1:
 // rebuild the band list when the band spinner is filled automatically
if (_varspinnerband==__c.True) { 
_spinner1.getItems().Clear();
_spinner1_update();
 };
_spinner1.setSelectedIndex((int) (0));
// Reads the item after the selection is set; an empty list fails at this line.
_spinner1_setcol(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
_spinner2.setSelectedIndex((int) (0));
_spn_qsl_s.setSelectedIndex((int) (0));
_varclearround = (byte) (2);
 break;
case 2:
_lbl_vomberg.setText("");
// When the QRG field is visible, round 3 also clears it; otherwise the cycle ends here.
if (_lbl_qrg.getVisible()==__c.True) { 
_varclearround = (byte) (3);
 break;
 };
_varclearround = (byte) (0);
// The send report goes back to 59 only when the cycle returns to 0.
_lbl_send.setText("59");
 break;
case 3:
_lbl_qrg.setText("");
_lbl_send.setText("59");
_varclearround = (byte) (0);
 break;
default:
 break;
};
anywheresoftware.b4a.keywords.Common.LogImpl("43866718","btn_Clear_Click Finish",0);
return "";
}
/**
 * Saves the position of every page on the page stack and then exits with code 0.
 */
public String _btn_end_click() throws Exception{
int _i = 0;
String _sender_me = "";
b4xset _pageids = null;
__c.LogImpl("43276801","btn_End_Click",0);
_pageids = _b4xpages._getmanager()._mstackofpageids;
__c.LogImpl("43276804","Speichere Window Positionen",0);
 // save the window position of every page on the stack
{
final int step3 = 1;
// With an empty stack the limit is -1, so the loop body never runs.
final int limit3 = (int) (_pageids._aslist().getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
__c.LogImpl("43276806",""+__c.SmartStringFormatter("",(Object)(_i))+": "+__c.SmartStringFormatter("",_pageids._aslist().Get(_i))+"",0);
_sender_me = BA.ObjectToString(_pageids._aslist().Get(_i));
_starter._formtomap_save(_b4xpages._getnativeparent(_b4xpages._getpage(_sender_me)),_sender_me);
 }
};
// Runs after the loop, so the positions are saved before the process ends.
__c.ExitApplication2((int) (0));
return "";
}
public String _btn_info_click() throws Exception{
_b4xpages._showpage("Info Page");
// Labels are set after the page is shown.
_main._page_info._lbl_vers_berg.setText(_starter._vers_bergliste);
_main._page_info._lbl_info.setText(_main._loc._localize("txt_lbl_info"));
return "";
}
public String _btn_logcheck_click() throws Exception{
_logcheck._logcheck_start();
return "";
}
public void  _btn_logview_selfile_click() throws Exception{
 ResumableSub_btn_LogView_SelFile_Click rsub = new ResumableSub_btn_LogView_SelFile_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_LogView_SelFile_Click extends BA.ResumableSub {
public ResumableSub_btn_LogView_SelFile_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each case sets the next state. A return after WaitFor suspends, and resume
    // continues at the stored state with the callback result.
    while (true) {
        switch (state) {
case -1:
return;

case 0:
//C
this.state = 1;
parent.__c.LogImpl("43670017","btn_LogView_SelFile Click",0);
 // let the user pick a log file
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",parent.__c.False,parent._b4xpages._getnativeparent(parent)));
this.state = 5;
return;

case 1:
//if
this.state = 4;
// An empty path stops the load with no further action.
if ((_ziel).equals("") == false) { 
this.state = 3;
}
continue;

case 3:
//C
this.state = 4;
parent._b4xpages._showpage("Logview Page");
// The progress dialog is shown before the page is switched and the file is loaded, and is closed
// only when the load returns.
parent._servicemodul._progdiagalt("Lade Log",parent._main._page_logview._root);
parent._main._page_logview._settologview();
parent._main._page_logview._sel_other_logfile(_ziel);
parent._servicemodul._progdiagalt_off();
continue;

case 4:
//C
this.state = -1;
continue;

case 5:
//C
this.state = 1;
_ziel = (String) result[0];
continue;

default:
continue;
            }
        }
    }
}
public void  _btn_merge_click() throws Exception{
ResumableSub_btn_Merge_Click rsub = new ResumableSub_btn_Merge_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Merge_Click extends BA.ResumableSub {
public ResumableSub_btn_Merge_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
boolean _abbruch = false;
List _items = null;
int _impwie = 0;
String _varstrerg = "";
Object _sf = null;
int _result = 0;
List _tmp = null;
String _targetfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
case -1:
return;

case 0:
//C
this.state = 1;
_abbruch = parent.__c.False;
_items = new List();
_items = parent.__c.ArrayToList(new Object[]{(Object)("in neue Datei"),(Object)("an bestehende Anfügen")});
 // ask whether to merge into a new file or append to an existing one
_impwie = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Wie sollen die Datein Zusammengefügt werden?","Merge",-1);
continue;

case 1:
//if
this.state = 36;
if (_impwie>=0) { 
this.state = 3;
}
else {
this.state = 35;
}
continue;

case 3:
//C
this.state = 4;
// Maps the list index to a mode: 0 -> 1 (new file), 1 -> 2 (append).
parent._merge_service._merge_appnew = (byte) (_impwie+1);
parent.__c.LogImpl("43735560","Merge wie: "+BA.NumberToString(parent._merge_service._merge_appnew),0);
_varstrerg = "";
continue;

case 4:
//if
this.state = 9;
if (parent._merge_service._merge_appnew==2) { 
this.state = 6;
}
continue;

case 6:
//C
this.state = 9;
_varstrerg = "OHNE die Datei an die angefügt werden soll"+parent.__c.CRLF+"(wird später abgefragt)";
continue;

case 9:
//C
this.state = 10;
_sf = parent._xui.Msgbox2Async(ba,"Die zusammenzufügenden Datein wählen \n"+parent.__c.SmartStringFormatter("",(Object)(_varstrerg))+"","Merge","","","o.k.",(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 42;
return;

case 10:
//if
this.state = 33;
// An uninitialized list from the multi chooser is taken as a cancel.
if (_tmp.IsInitialized()) { 
this.state = 12;
}
else {
this.state = 32;
}
continue;

case 12:
//C
this.state = 13;
// The file list is handed to the merge service before the target is picked; after a cancel the
// list stays assigned.
parent._merge_service._mergefileliste = _tmp;
continue;

case 13:
//if
this.state = 30;
if (parent._merge_service._merge_appnew==1) { 
this.state = 15;
}else if(parent._merge_service._merge_appnew==2) { 
// A mode other than 1 or 2 leaves _abbruch false, so the service starts without a target.
this.state = 23;
}
continue;

case 15:
//C
this.state = 16;
_sf = parent._xui.Msgbox2Async(ba,"Zu erstellende Datei wählen","Merge","","","o.k.",(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 43;
return;

case 16:
//if
this.state = 21;
if ((_targetfile).equals("") == false) { 
this.state = 18;
}
else {
this.state = 20;
}
continue;

case 18:
//C
this.state = 21;
// The target is split into folder and file name for the merge service.
parent._merge_service._mergephat = File.GetFileParent(_targetfile);
parent._merge_service._mergefile = File.GetName(_targetfile);
continue;

case 20:
//C
this.state = 21;
_abbruch = parent.__c.True;
continue;

case 21:
//C
this.state = 30;
continue;

case 23:
//C
this.state = 24;
_sf = parent._xui.Msgbox2Async(ba,"Datei wählen an die angefügt werden soll","Merge","","","o.k.",(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 45;
return;

case 24:
//if
this.state = 29;
if ((_targetfile).equals("") == false) { 
this.state = 26;
}
else {
this.state = 28;
}
continue;

case 26:
//C
this.state = 29;
parent._merge_service._mergephat = File.GetFileParent(_targetfile);
parent._merge_service._mergefile = File.GetName(_targetfile);
continue;

case 28:
//C
this.state = 29;
_abbruch = parent.__c.True;
continue;

case 29:
//C
this.state = 30;
continue;

case 30:
//C
this.state = 33;
continue;

case 32:
//C
this.state = 33;
_abbruch = parent.__c.True;
continue;

case 33:
//C
this.state = 36;
continue;

case 35:
//C
this.state = 36;
_abbruch = parent.__c.True;
continue;

case 36:
//if
this.state = 41;
// Every path that cancels ends here with one message; the service starts only when nothing was
// cancelled.
if (_abbruch==parent.__c.True) { 
this.state = 38;
}else {
this.state = 40;
}
continue;

case 38:
//C
this.state = 41;
parent._xui.MsgboxAsync(ba,"Zusammenfügen abgebrochen","Mergen abgebrochen");
continue;

case 40:
//C
this.state = 41;
parent._merge_service._service_start();
continue;

case 41:
//C
this.state = -1;
continue;

case 42:
//C
this.state = 10;
// The msgbox result only resumes the flow; its value is not used.
_result = (Integer) result[0];
// Initialized only to be overwritten by the chooser's return value.
_tmp = new List();
_tmp.Initialize();
 // let the user pick the files to merge
_tmp = parent._servicemodul._browse_file_multi(parent._main._page_logview._varlogtoload_pfad,"db",parent._b4xpages._getnativeparent(parent));
continue;

case 43:
//C
this.state = 16;
_result = (Integer) result[0];
// For the new-file target, True is passed as the third argument, False is used when appending.
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",parent.__c.True,parent._b4xpages._getnativeparent(parent)));
this.state = 44;
return;

case 44:
//C
this.state = 16;
_targetfile = (String) result[0];
continue;

case 45:
//C
this.state = 24;
_result = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",parent.__c.False,parent._b4xpages._getnativeparent(parent)));
this.state = 46;
return;

case 46:
//C
this.state = 24;
_targetfile = (String) result[0];
continue;

default:
continue;
            }
        }
    }
}

    // Value stored for each row of the duplicates dialog (_customlistview1, layout rb_xclv)
    public static class _itemvalue {
        public boolean IsInitialized;
        public ButtonWrapper.RadioButtonWrapper rb_remote;
        public ButtonWrapper.RadioButtonWrapper rb_local;
        public LabelWrapper lbl_id;
        public LabelWrapper lbl_datei;

        /**
         * All four wrappers are created here, so a fresh item has no null fields.
         */
        public void Initialize() {
            IsInitialized = true;
            rb_remote = new ButtonWrapper.RadioButtonWrapper();
            rb_local = new ButtonWrapper.RadioButtonWrapper();
            lbl_id = new LabelWrapper();
            lbl_datei = new LabelWrapper();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public String _btn_qsl_click() throws Exception {
        Common.LogImpl("43604481", "btn_QSL_click", 0);
        // The QSL page is shown before its handler is called.
        b4xpages._showpage("QSL Page");
        main._page_qsl._btn_qsl_snd_mnu_click();
        return "";
    }

    public void _btn_save_click() throws Exception {
        new ResumableSub_btn_Save_Click(this).resume(ba, null);
    }

    // Validates date, time and call before saving; asks the user when something is wrong
    public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_btn_Save_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        /**
         * The message is built up across several states. It has to survive between resumes, so it
         * is a field of the resumable sub and not a local.
         */
        StringBuilderWrapper _varabfragetxt = null;
        boolean _varerr = false;
        int _r = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("43932161", "btn_Save_Click", 0);
                        _varabfragetxt = new StringBuilderWrapper();
                        _varerr = false;
                        _varabfragetxt.Initialize();
                        continue;
                    case 1:
                        state = 4;
                        // Each failed check sets the error flag and adds its localized text. The
                        // date text is added first, so it never needs a leading separator.
                        if (!servicemodul._testdate(parent._lbl_datum.getText())) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _varerr = true;
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_1"));
                        continue;
                    case 4:
                        state = 13;
                        if (!servicemodul._testtime(parent._lbl_zeit.getText())) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _varerr = true;
                        continue;
                    case 7:
                        state = 12;
                        // The "; " separator is added only when earlier text exists. For example,
                        // a failing time alone gives just the time text, and a failing date plus
                        // time gives "date; time".
                        if (_varabfragetxt.getLength() > 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _varabfragetxt.Append("; ");
                        continue;
                    case 12:
                        state = 13;
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_2"));
                        continue;
                    case 13:
                        state = 22;
                        // The call is checked after trimming. Any call with fewer than three
                        // non-blank characters counts as an error, and this includes an empty
                        // field.
                        if (parent._lbl_call.getText().trim().length() < 3) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        _varerr = true;
                        continue;
                    case 16:
                        state = 21;
                        if (_varabfragetxt.getLength() > 0) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 21;
                        _varabfragetxt.Append("; ");
                        continue;
                    case 21:
                        state = 22;
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_3"));
                        continue;
                    case 22:
                        state = 23;
                        // The closing text is appended on every path. It only reaches the user
                        // when at least one check failed, because otherwise case 33 saves without
                        // asking.
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_F"));
                        continue;
                    case 23:
                        state = 34;
                        // With no error the QSO is saved at once. With an error it is saved only
                        // if the user picks "yes" in the dialog.
                        if (_varerr) {
                            state = 25;
                            continue;
                        }
                        state = 33;
                        continue;
                    case 25:
                        {
                            state = 26;
                            // Only two buttons are shown because the positive text is empty. The
                            // cancel slot carries "no" and the negative slot carries "yes", so the
                            // result codes are the reverse of what the labels suggest.
                            B4XViewWrapper.XUI.Msgbox2Async(ba, _varabfragetxt.ToString(), main._loc._localize("txt_QSO_Data_T"), "",
                                    main._loc._localize("txt_nein"), main._loc._localize("txt_ja"), (Image) Common.Null);
                            // Execution stops here and continues in case 35 once the dialog
                            // closes. The pressed button code arrives in result[0].
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 35;
                            return;
                        }
                    case 26:
                        state = 31;
                        // the negative button is labelled "yes" here
                        if (_r == B4XViewWrapper.XUI.DialogResponse_Negative) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        parent._saveqso();
                        continue;
                    case 31:
                        state = 34;
                        continue;
                    case 33:
                        state = 34;
                        parent._saveqso();
                        continue;
                    case 34:
                        state = -1;
                        continue;
                    case 35:
                        state = 26;
                        // Runs after the dialog returns. It stores the button code and hands over
                        // to case 26.
                        _r = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _btn_setall_local_click() throws Exception {
        // For an empty list the last index is -1 and the loop does not run. Both radio buttons are
        // set explicitly for each item, not only the one being selected.
        int lastIndex = _customlistview1._getsize() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            _itemvalue item = (_itemvalue) _customlistview1._getvalue(index);
            item.rb_local.setSelected(true);
            item.rb_remote.setSelected(false);
        }
        return "";
    }

    public String _btn_setall_remote_click() throws Exception {
        int lastIndex = _customlistview1._getsize() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            _itemvalue item = (_itemvalue) _customlistview1._getvalue(index);
            item.rb_local.setSelected(false);
            item.rb_remote.setSelected(true);
        }
        return "";
    }

    public String _btn_test_click() throws Exception {
        b4xpages._showpage("Bergdaten Page");
        main._page_bergdaten._generate_tbl();
        return "";
    }

    public String _btn_updatetime_checkedchange(boolean checked) throws Exception {
        // A checked box has a transparent background. An unchecked box is shown in red.
        if (checked) {
            cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _btn_updatetime.getObject()), "-fx-background-color", "Transparent");
        } else {
            cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _btn_updatetime.getObject()), "-fx-background-color", "RED");
        }
        return "";
    }

    public void _btnconnect_click() throws Exception {
        new ResumableSub_btnConnect_Click(this).resume(ba, null);
    }

    // Connects to the entered IP, offers a server search for an invalid IP, or disconnects
    public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_btnConnect_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        int _r = 0;
        boolean _success = false;
        String _ip = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("45832705", "btnConnect_Click", 0);
                        // The current IP is remembered before anything else. If the server search
                        // fails, case 14 puts this text back into the field.
                        parent._txtip_old = parent._txtip.getText();
                        continue;
                    case 1:
                        state = 22;
                        // When already connected, the click disconnects. Otherwise it tries to
                        // connect.
                        if (!parent._connected) {
                            state = 3;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 19;
                        // An empty field and an invalid IP take the same path and lead to the
                        // search dialog. A direct connect happens only for a non-empty, valid IP.
                        if (parent._txtip.getText().length() != 0) {
                            if (parent._isvalidip(parent._txtip.getText())) {
                                state = 18;
                                continue;
                            }
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        // The positive button is "Ja" and the negative is "Nein". Cancel is empty,
                        // so it is not shown.
                        B4XViewWrapper.XUI.Msgbox2Async(ba,
                                "IP nicht korrekt, soll nach dem Ger\u00e4t gesucht werden?", "Falsche IP", "Ja",
                                "", "Nein", (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 23;
                        return;
                    case 7:
                        state = 16;
                        if (_r == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        parent._sucheserver();
                        // Execution continues in case 24 when the sucheserver_fin event fires.
                        // That event supplies a success flag and the IP that was found.
                        Common.WaitFor("sucheserver_fin", ba, this, null);
                        state = 24;
                        return;
                    case 10:
                        state = 15;
                        if (_success) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 15;
                        // A successful search writes the found IP into the field and then
                        // synchronises. A failed search restores the text that was there before
                        // the click.
                        parent._txtip.setText(_ip);
                        parent._syncdb();
                        continue;
                    case 14:
                        state = 15;
                        parent._txtip.setText(parent._txtip_old);
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 19;
                        continue;
                    case 18:
                        state = 19;
                        parent._connecttoserver(parent._txtip.getText());
                        continue;
                    case 19:
                        state = 22;
                        continue;
                    case 21:
                        state = 22;
                        parent._disconnect();
                        continue;
                    case 22:
                        state = -1;
                        // This runs at the end of every path: connect, search, declined search and
                        // disconnect. The label is reset and the field becomes editable again no
                        // matter what the outcome was.
                        parent._lblconnect.setText("Connect to IP:");
                        parent._txtip.setEditable(true);
                        continue;
                    case 23:
                        state = 7;
                        _r = (Integer) result[0];
                        continue;
                    case 24:
                        state = 10;
                        // Unpacking follows the parameter order of _sucheserver_fin: result[0] is
                        // the success flag and result[1] is the IP.
                        _success = (Boolean) result[0];
                        _ip = (String) result[1];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The event name matches the WaitFor in btnConnect. The parameters arrive in that order as
     * result[0] and result[1].
     */
    public void _sucheserver_fin(boolean success, String ip) throws Exception {}

    public void _check_sys_files() throws Exception {
        new ResumableSub_check_Sys_Files(this).resume(ba, null);
    }

    // Counts the sys log files and, depending on the setup, reports or deletes them
    public static class ResumableSub_check_Sys_Files extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_check_Sys_Files(b4xmainpage parent) {
            this.parent = parent;
        }

        List _filesfilter = null;
        long _filesize = 0L;
        String _auswahl = "";
        boolean _success = false;
        List _files = null;
        int _i = 0;
        String _filename = "";
        int step11;
        int limit11;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _filesfilter = new List();
                        _filesfilter.Initialize();
                        _filesize = 0L;
                        _auswahl = "";
                        continue;
                    case 1:
                        state = 4;
                        // With no spinner selection, _auswahl stays empty. Neither option then
                        // matches and the method ends without listing any files.
                        if (main._setuppage._spn_syslog_begrenzen.getSelectedIndex() >= 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            _auswahl = BA.ObjectToString(main._setuppage._spn_syslog_begrenzen.getItems()
                                    .Get(main._setuppage._spn_syslog_begrenzen.getSelectedIndex()));
                            continue;
                        }
                    case 4:
                        state = 32;
                        // Only the two options "Benachrichtigung" and "automatisches Löschen" lead
                        // on to the file scan. Every other selection ends here at state 32.
                        if (!_auswahl.equals("Benachrichtigung") && !_auswahl.equals("automatisches L\u00f6schen")) {
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        // The directory is listed asynchronously. Execution continues in case 33
                        // with result[0] as the success flag and result[1] as the list of file
                        // names.
                        Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, starter._pfad_syslog));
                        state = 33;
                        return;
                    case 7:
                        state = 31;
                        if (_success) {
                            state = 9;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 17;
                        step11 = 1;
                        // The loop bounds are fixed once before the first pass. For an empty list
                        // the limit is -1, so case 34 goes straight to case 17 and no file is
                        // visited.
                        limit11 = _files.getSize() - 1;
                        _i = 0;
                        state = 34;
                        continue;
                    case 12:
                        state = 13;
                        _filename = BA.ObjectToString(_files.Get(_i));
                        continue;
                    case 13:
                        state = 16;
                        // Only names starting with this prefix are counted. Their sizes in bytes
                        // are added together for the report.
                        if (_filename.startsWith("UDXLog_Loggin_20")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        _filesfilter.Add(_filename);
                        _filesize = _filesize + File.Size(starter._pfad_syslog, _filename);
                        continue;
                    case 16:
                        state = 35;
                        continue;
                    case 17:
                        state = 28;
                        // No action is taken until more than five matching files exist. With five
                        // or fewer, the notice label is hidden.
                        if (_filesfilter.getSize() > 5) {
                            state = 19;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 19:
                        state = 20;
                        // The list is sorted ascending by name, ignoring case, before it is
                        // reported or handed to deletion.
                        _filesfilter.SortCaseInsensitive(true);
                        continue;
                    case 20:
                        state = 25;
                        if (_auswahl.equals("Benachrichtigung")) {
                            state = 22;
                            continue;
                        }
                        if (_auswahl.equals("automatisches L\u00f6schen")) {
                            state = 24;
                        }
                        continue;
                    case 22:
                        {
                            state = 25;
                            parent._lbl_sysdatein.setVisible(true);
                            parent._lbl_sysdatein.setText(" " + Common.SmartStringFormatter("", _filesfilter.getSize())
                                    + " SysLog Files vorhanden. Diese belegen "
                                    + Common.SmartStringFormatter("", Common.NumberFormat(_filesize / 1024.0, 0, 0).replace(",", ""))
                                    + " kB");
                            continue;
                        }
                    case 24:
                        state = 25;
                        // The sorted list of matching names is passed on, and the files are
                        // deleted there.
                        parent._del_sysdatein(_filesfilter);
                        continue;
                    case 25:
                        state = 28;
                        continue;
                    case 27:
                        state = 28;
                        parent._lbl_sysdatein.setVisible(false);
                        continue;
                    case 28:
                        state = 31;
                        continue;
                    case 30:
                        state = 31;
                        Common.LogImpl("4458790", "Fehler beim List der SysFile Datein", 0);
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = -1;
                        continue;
                    case 33:
                        state = 7;
                        _success = (Boolean) result[0];
                        _files = (List) result[1];
                        continue;
                    case 34:
                        state = 17;
                        if (step11 > 0 && _i <= limit11 || step11 < 0 && _i >= limit11) {
                            state = 12;
                        }
                        continue;
                    case 35:
                        state = 34;
                        // The step is always 1 in this code. The counter moves up until it passes
                        // limit11.
                        _i = 0 + _i + step11;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _checkalive_tick() throws Exception {
        new ResumableSub_CheckAlive_Tick(this).resume(ba, null);
    }

    // Sends an info request and waits for the answer or the timeout
    public static class ResumableSub_CheckAlive_Tick extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_CheckAlive_Tick(b4xmainpage parent) {
            this.parent = parent;
        }

        main._mymessage _mm_out = null;
        boolean[] _stoptimeout = null;
        main._mymessage _mm_in = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // This flag is set as soon as a connection check starts.
                        parent._varcheckconnection = true;
                        Common.LogImpl("46488066", "CheckAlive_Tick", 0);
                        _mm_out = new main._mymessage();
                        _mm_out.Initialize();
                        // Both data collections are initialized before the message is serialized.
                        _mm_out.DatenL.Initialize();
                        _mm_out.DatenM.Initialize();
                        _mm_out.Befehl = "Info_Request";
                        parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
                        Common.LogImpl("46488074", "Starte Timeout", 0);
                        // The one-element array is shared with the timeout task. Setting its
                        // element to true in case 6 signals that an answer arrived and the timeout
                        // is no longer needed.
                        _stoptimeout = new boolean[] {false};
                        // The timeout is 5000 ms, which is 5 seconds.
                        parent._tasktimeout(5000, _stoptimeout);
                        Common.LogImpl("46488078", "warte auf R\u00fcckmeldung", 0);
                        // Execution continues in case 7 when info_returns fires. The incoming
                        // message is in result[0].
                        Common.WaitFor("info_returns", ba, this, null);
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        // A message with Success false marks the connection as lost and updates
                        // the state to disconnected.
                        if (_mm_in.Success) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        Common.LogImpl("46488081", "Verbindung besteht", 0);
                        continue;
                    case 5:
                        state = 6;
                        Common.LogImpl("46488083", "Verbindung Unterbrochen!!!", 0);
                        parent._updatestate(false);
                        continue;
                    case 6:
                        state = -1;
                        // The stop flag is set on both outcomes, once an answer has been handled.
                        _stoptimeout[0] = true;
                        continue;
                    case 7:
                        state = 1;
                        _mm_in = (main._mymessage) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The event name matches the WaitFor in the CheckAlive sub. Its single parameter arrives there
     * as result[0].
     */
    public void _info_returns(main._mymessage message) throws Exception {}

    public void _checkcontestnummer() throws Exception {
        new ResumableSub_CheckContestNummer(this).resume(ba, null);
    }

	/**
	 * State machine behind CheckContestNummer. Each Sleep returns from resume, and the next call
	 * goes on at the state set just before it.
	 */
	public static class ResumableSub_CheckContestNummer extends BA.ResumableSub {
		public ResumableSub_CheckContestNummer(b4j.udxlog_win.b4xmainpage parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.b4xmainpage parent;
		long _starttime;
		String _varpfad;
		String _vardatei;
		SQL _sql_c;
		Map _m;
		String _vardatum;
		SQL.ResultSetWrapper _cur;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
		switch (state) {
			case -1:
				return;

			case 0:
				this.state = 1;
				Common.LogImpl("47012353","Check Contest Nummer",0);
				_starttime = DateTime.getNow();
				_varpfad = "";
				_vardatei = "";
				_sql_c = new SQL();
				_m = new Map();
				_m.Initialize();
				// The file name comes from servicemodul, but the folder comes from the log view
				// page, unlike CheckWorked, which uses the setup page folder.
				_vardatei = parent._servicemodul._gendateiname();
				_varpfad = parent._main._page_logview._varlogtoload_pfad;
				if (true) break;

			case 1:
				this.state = 10;
				// If the file is missing, no query runs and CheckContestNummer_Fin still gets the
				// empty map.
				if (File.Exists(_varpfad,_vardatei)==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

			case 3:
				this.state = 10;
				B4XViewWrapper.XUI.MsgboxAsync(ba,parent._main._loc._localize("txt_noEntr"),parent._main._loc._localize("txt_noEntr_T"));
 if (true) break;

			case 5:
				this.state = 6;
				// This opens its own connection with create set to false, apart from the shared
				// starter connection, and closes it in state 11.
				_sql_c.InitializeSQLite(_varpfad,_vardatei,Common.False);
				try {
				parent._datumsplit = Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
				// Rebuilds the date as year, month, day from the displayed text. The separator and
				// the positions come from starter, so a text with fewer parts than those positions
				// throws an index exception; then, as when the query fails, the connection is closed
				// and CheckContestNummer_Fin gets the empty map.
				_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
				// single quotes doubled so the date cannot end the SQL string literal
				parent._query = "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM = '"+_vardatum.replace("'","''")+"' GROUP by Band";
				_cur = new SQL.ResultSetWrapper();
				_cur = _sql_c.ExecQuery(parent._query);
				} catch (Exception e) {
				ba.setLastException(e);
				_sql_c.Close();
				this.state = 10;
				}
				if (true) break;

			case 6:
				// count of contacts per band
				this.state = 9;
				// After the last row it goes to state 9, which closes the cursor and then the
				// connection before CheckContestNummer_Fin runs.
				if (_cur.NextRow()) { 
this.state = 8;
}if (true) break;

			case 8:
				this.state = 6;
				// Band maps to count, both as strings. A band that appears twice in the rows keeps
				// the later count.
				_m.Put((Object)(_cur.GetString2(0)),(Object)(_cur.GetString2(1)));
				 if (true) break;

			case 9:
				this.state = 10;
				_cur.Close();
				Common.Sleep(ba,this,(int)(100));
				this.state = 11;
				return;

			case 10:
				this.state = -1;
				// Every path ends here, so the runtime is logged and CheckContestNummer_Fin is
				// always called exactly once.
				Common.LogImpl("47012394","Laufzeit: "+Common.SmartStringFormatter("",(Object)(DateTime.getNow()-_starttime))+"ms",0);
				Common.CallSubNew2(ba,parent,"CheckContestNummer_Fin",(Object)(_m));
				if (true) break;

			case 11:
				this.state = 10;
				_sql_c.Close();
				Common.Sleep(ba,this,(int)(100));
				this.state = 12;
				return;

			case 12:
				this.state = 10;
				 if (true) break;
			}
		}
		}
	}

/**
 * Counts earlier contacts with the typed call and colours the call field. Red means the call is
 * worked on this band with the same summits, yellow means on this band only, green means on
 * another band (not in contest mode), and black means not at all. The argument is only logged.
 */
public String  _checkworked(String _von) throws Exception{
long _hhh = 0L;
String[] _rang = null;
int[] _workd = null;
String _dateiname = "";
String _logpfad = "";
String _vardatum = "";
String _callsql = "";
String _vombergsql = "";
String _zumbergsql = "";
String _querystring = "";
String _query1 = "";
StringBuilderWrapper _querystringbuilder = null;
String _query3 = "";
__c.LogImpl("42752513","CheckWorked\n- von "+__c.SmartStringFormatter("",(Object)(_von))+"\n- call "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+"",0);
// A call made while a run is active does nothing and returns "".
if (_checkworked_run==__c.False) { 
__c.LogImpl("42752520","Start",0);
_checkworked_run = __c.True;
_workd = new int[3];
_dateiname = _servicemodul._gendateiname();
_logpfad = _main._setuppage._varlogpfad;
try {
if (File.Exists(_logpfad,_dateiname)) { 
__c.LogImpl("42752538","Datei wird ge\u00f6ffnet, in Check Worked",0);
// The shared starter connection is opened only once and then kept open, and the file name it was
// opened for is recorded.
if (_starter._sql_t.IsInitialized()==__c.False) { 
_starter._sql_t.InitializeSQLite(_logpfad,_dateiname,__c.True);
_starter._sql_t_datei = _dateiname;
 };
__c.LogImpl("42752545","varSetUp3_WorkB4_Zeit",0);
__c.LogImpl("42752546",BA.NumberToString(_main._setuppage._varsetup3_workb4_zeit),0);
// search start: the worked-before window back from now, shifted by the time zone offset
_hhh = (long) (DateTime.getNow()-(DateTime.TicksPerMinute*_main._setuppage._varsetup3_workb4_zeit)-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
__c.LogImpl("42752549","ZeitSuch:",0);
__c.LogImpl("42752550",BA.NumberToString(_hhh),0);
__c.LogImpl("42752551",DateTime.Time(_hhh),0);
_datumsplit = Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
_vardatum = _datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd];
// single quotes doubled so the texts cannot end the SQL string literals
_vardatum = _vardatum.replace("'","''");
_callsql = _lbl_call.getText().replace("'","''");
_vombergsql = _lbl_vomberg.getText().replace("'","''");
_zumbergsql = _lbl_zumberg.getText().replace("'","''");
_querystringbuilder = new StringBuilderWrapper();
_querystringbuilder.Initialize();
// In contest mode there is no time window and no summit filter, and only contacts with a Send
// longer than 3 characters count.
if (_contestmode==1) { 
_querystringbuilder.Append("SELECT COUNT (*) FROM log WHERE "+"(Call"+" LIKE '%"+_callsql+"%' AND Datum = '"+_vardatum+"' AND length(Send) > 3 ");
 }else {
_querystringbuilder.Append("SELECT COUNT (*) FROM log WHERE "+"(Call"+" LIKE '%"+_callsql+"%' AND Zeit > '"+DateTime.Time(_hhh)+"' AND Datum = '"+_vardatum+"'");
if ((_lbl_zumberg.getText()).equals("") == false) { 
_querystringbuilder.Append(" AND zumBerg LIKE '%"+_zumbergsql+"%'");
 };
 };
// query without the band filter
_querystring = _querystringbuilder.ToString()+") COLLATE NOCASE";
if ((_label8.getText()).equals("Band")) { 
// _rang holds the lower bound, the upper bound and a band name. If _label8 shows neither text,
// _rang stays null, and the exception is caught below.
_rang = _servicemodul._qrg_to_range("bq",BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex())));
 };
if ((_label8.getText()).equals("QRG")) { 
_rang = _servicemodul._qrg_to_range("qb",_lbl_qrg.getText());
 };
// A row matches on the band name, or on a number strictly between the bounds whose text has no "m"
// in it.
_querystringbuilder.Append(" AND (Band LIKE '%"+_rang[(int) (2)]+"%' OR (Band > "+_rang[(int) (0)]+" AND Band < "+_rang[(int) (1)]+" AND BAND NOT Like '%m%'))");
_querystringbuilder.Append(") COLLATE NOCASE");
// query with the band filter
_query1 = _querystringbuilder.ToString();
// query with the band filter and both summits
_query3 = _querystringbuilder.ToString().replace("(Call","(vomBerg LIKE '%"+_vombergsql+"%' AND zumBerg LIKE '%"+_zumbergsql+"%' AND Call");
// COUNT comes back as text, so each result is parsed as a double and then cut to an int.
_workd[(int) (0)] = (int)(Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_query1)));
_workd[(int) (1)] = (int)(Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_querystring)));
_workd[(int) (2)] = (int)(Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_query3)));
__c.LogImpl("42752587","<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n"+"Ergebnis, Query"+"\n"+__c.SmartStringFormatter("",(Object)(_workd[(int) (0)]))+", "+__c.SmartStringFormatter("",(Object)(_query1))+"\n"+__c.SmartStringFormatter("",(Object)(_workd[(int) (1)]))+", "+__c.SmartStringFormatter("",(Object)(_querystring))+"\n"+__c.SmartStringFormatter("",(Object)(_workd[(int) (2)]))+", "+__c.SmartStringFormatter("",(Object)(_query3))+"\n>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",0);
if (_workd[(int) (0)]>0) { 
if (_workd[(int) (2)]>0) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill",_cssutils._colortohex((JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.From32Bit((int) (0xffffffa5))))));
 };
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 }else if(_workd[(int) (1)]>0) { 
// A hit on another band leaves the colour unchanged in contest mode.
if (_contestmode!=1) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","GREEN");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 };
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","normal");
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("42752614","CheckWorked, Fehler",0);
__c.LogImpl("42752615",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("42752618","CheckWorked Fin",0);
_checkworked_run = __c.False;
 };
return "";
}

/**
 * Uses the multi-operator table when the temporary database exists; otherwise, and on any error
 * in opening, purging or the lookup, falls back to the log-file check in _checkzumberg_neu.
 */
public String  _checkzumberg_first() throws Exception{
__c.LogImpl("42818049","CheckZumBerg_First",0);
_checkwb4_running = true;
if (File.Exists(File.getDirApp(),"Tmp_QSO_Save.db")) {
try {
// Opening the database runs only when the file exists, so the table is never created from scratch
// here.
if (_sql_s_tmp.IsInitialized()==__c.False) _sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",true);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// Multi-operator entries older than 20 minutes (by their Timer value) are dropped before the
// lookup, so a match below can only come from the last 20 minutes.
long _timerdelete = DateTime.getNow()-DateTime.TicksPerMinute*20;
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+__c.SmartStringFormatter("",_timerdelete)+"");
// Semicolons are stripped and the call is uppercased, then wrapped in % so LIKE matches the call
// as a substring of stored calls.
String _callpattern = "%"+__c.SmartStringFormatter("",_lbl_call.getText().toUpperCase().replace(";",""))+"%";
String _call_multiop = _sql_s_tmp.ExecQuerySingleResult2("SELECT Call FROM log_MultiOP WHERE Call LIKE ?",new String[] {_callpattern});
if (_call_multiop != null) {
__c.LogImpl("42818068","MultiOP gefunden",0);
__c.LogImpl("42818069",_call_multiop,0);
String _zumberg_mo = _sql_s_tmp.ExecQuerySingleResult2("SELECT zumBerg FROM log_MultiOP WHERE Call LIKE ?",new String[] {_callpattern});
List _bands_multiop = new List();
// The cutoff is 20 minutes before now, shifted back by the time zone offset in hours, so the
// formatted time compares against stored Zeit values; e.g. at offset +2 the cutoff lies 2h20m
// before local now.
long _timerin20_mo = (long) (DateTime.getNow()-DateTime.TicksPerMinute*20-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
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
__c.LogImpl("42883598","+++++++++++++++++++++++ \n1: "+__c.SmartStringFormatter("",_lbl_zumberg.getText())+"\n2: "+__c.SmartStringFormatter("",main._setuppage._varsetup3_fillzumberg)+"\n3: "+__c.SmartStringFormatter("",_lbl_call.getText())+"\n4: "+__c.SmartStringFormatter("",_lbl_call.getText().length())+"\n5: "+__c.SmartStringFormatter("",_lbl_call.getText().contains(";"))+"\n=======================",0);
// Prefill happens only into an empty field, with the setup option on and a call longer than two
// characters.
if (_lbl_zumberg.getText().equals("")) {
if (main._setuppage._varsetup3_fillzumberg && !_lbl_call.getText().equals("") && _lbl_call.getText().length()>2) {
if (!_lbl_call.getText().contains(";")) {
long _timerin20 = (long) (DateTime.getNow()-DateTime.TicksPerMinute*20-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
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
public static class ResumableSub_CheckZumBerg_Panel extends BA.ResumableSub {
public ResumableSub_CheckZumBerg_Panel(b4j.udxlog_win.b4xmainpage parent,anywheresoftware.b4a.objects.collections.Map _rmap) {
this.parent = parent;
this._rmap = _rmap;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4a.objects.collections.Map _rmap;
b4j.udxlog_win.b4xdialog _cld_czb = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
anywheresoftware.b4a.objects.collections.List _retbands = null;
String _retzumberg = "";
String _retzumberg_call = "";
boolean _multicall = false;
String _spinner1_item = "";
int _i = 0;
int _lbl_height = 0;
int _lbl_band_height = 0;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
int _r = 0;
String _spn_item = "";
int step33;
int limit33;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
parent.__c.LogImpl("42949123","CheckZumBerg_Panel",0);
_cld_czb = new b4j.udxlog_win.b4xdialog();
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = parent._xui.CreatePanel(ba,"");
_retbands = new anywheresoftware.b4a.objects.collections.List();
// The "retBands" entry is cast straight to java.util.List, so the map must hold a list there; a
// missing entry gives an empty wrapper and every band then passes the filter below.
_retbands = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_rmap.Get((Object)("retBands")))));
_retzumberg = BA.ObjectToString((_rmap.Get((Object)("retZumBerg"))));
_retzumberg_call = BA.ObjectToString((_rmap.Get((Object)("retZumBerg_Call"))));
_multicall = BA.ObjectToBoolean(_rmap.GetDefault((Object)("MultiCall"),(Object)(parent.__c.False)));
parent.__c.LogImpl("42949132","--------------",0);
parent.__c.LogImpl("42949133",_retzumberg,0);
parent.__c.LogImpl("42949134",_retzumberg_call,0);
parent.__c.LogImpl("42949135","chk..."+BA.ObjectToString(parent._main._setuppage._varsetup3_fillzumberg_tol),0);
parent.__c.LogImpl("42949136","Multicall "+BA.ObjectToString(_multicall),0);
parent.__c.LogImpl("42949137","++++++++++++++",0);
_cld_czb._initialize(ba,parent._root);
_pnl.SetLayoutAnimated((int) (0),(double) (0d),(double) (0d),(double) (parent.__c.DipToCurrent((int) (400))),parent.__c.DipToCurrent((int) (400)));
_pnl.LoadLayout("zumBergGefunden",ba);
_cld_czb._bordercornersradius = (int) (5);
_cld_czb._putattop = parent.__c.True;
_cld_czb._title = parent._main._loc._localize("txt_chk_SetUp3_FillZumBerg_T");
_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
if (true) break;

case 1:
//if
this.state = 11;
// The call sign from the result is shown only when the setup flag is set or the result came from
// several calls; otherwise the text is built from the call typed into the call field.
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==parent.__c.True) { 
this.state = 3;
};
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//if
this.state = 9;
if (_retzumberg.equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_B",parent.__c.ArrayToList(new String[]{_retzumberg_call,_retzumberg})));
 if (true) break;

case 8:
this.state = 9;
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_C",parent.__c.ArrayToList(new String[]{_retzumberg_call})));
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_A",parent.__c.ArrayToList(new String[]{parent._lbl_call.getText(),_retzumberg})));
 if (true) break;

case 12:
this.state = 13;
parent._lbl_band.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillzumBerg_BG",parent.__c.ArrayToList(new String[]{_spinner1_item})));
// An empty first entry is added before the filtered bands, so index 0 always means "no band"; that
// is why a size of 2 or more is needed before anything real can be preselected.
parent._spn.getItems().Add("");
 if (true) break;

case 13:
//for
this.state = 22;
step33 = 1;
limit33 = (int) (parent._spinner1.getItems().getSize()-1);
_i = (int) (0) ;
this.state = 56;
if (true) break;

case 15:
this.state = 16;
//if
this.state = 21;
// Only bands absent from retBands are offered, so the second combo lists the bands that the
// returned entry does not already cover.
if (_retbands.IndexOf(parent._spinner1.getItems().Get(_i))<0) { 
this.state = 18;
}
if (true) break;

case 16:
this.state = 21;
;
 if (true) break;

case 18:
this.state = 21;
parent._spn.getItems().Add(parent._spinner1.getItems().Get(_i));
 if (true) break;

case 21:
this.state = 57;
;
 if (true) break;

case 22:
//if
this.state = 27;
if (parent._spn.getItems().getSize()>=2) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
parent._spn.setSelectedIndex((int) (1));
 if (true) break;

case 27:
this.state = 28;
// Heights are measured against the same 400 dip width the panel uses, so that the band label and
// the combo are stacked below the wrapped text without overlapping it.
_lbl_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl.getFont(),(int) (parent.__c.DipToCurrent((int) (400))),parent._lbl.getText()));
_lbl_band_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl_band.getFont(),(int) (parent.__c.DipToCurrent((int) (400))),parent._lbl_band.getText()));
parent._lbl_band.SetLayoutAnimated((int) (0),(double) (5),(double) (_lbl_height+parent.__c.DipToCurrent((int) (10))),(double) (parent.__c.DipToCurrent((int) (400))),(int) (_lbl_band_height));
parent._spn.SetLayoutAnimated((int) (0),(double) (5),(double) (parent._lbl_band.getTop()+_lbl_band_height+parent.__c.DipToCurrent((int) (10))),(double) (parent.__c.DipToCurrent((int) (100))),(double) (parent.__c.DipToCurrent((int) (40))));
_pnl.SetLayoutAnimated((int) (0),(double) (0d),(double) (0d),(double) (400),(double) (parent._spn.getTop()+40));
parent.__c.LogImpl("42949178","Spinner Size: "+BA.NumberToString(parent._spn.getItems().getSize()),0);
 if (true) break;

case 28:
//if
this.state = 33;
// A size of 1 means only the empty placeholder exists, so the band picker is hidden and a plain
// yes/no dialog is shown instead.
if (parent._spn.getItems().getSize()<=1) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
parent._spn.setVisible(parent.__c.False);
parent._lbl_band.setVisible(parent.__c.False);
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = _cld_czb._showcustom(_pnl,"Ja","","Nein");
 if (true) break;

case 32:
this.state = 33;
parent._spn.setVisible(parent.__c.True);
parent._lbl_band.setVisible(parent.__c.True);
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = _cld_czb._showcustom(_pnl,"Band, Call, QTH","Call/QTH","Nein");
// The two left buttons are each made 150 wide and placed side by side at x 5 and 155 so their
// longer captions fit.
_cld_czb._getbutton(parent._xui.DialogResponse_Negative).setLeft((int) (155));
_cld_czb._getbutton(parent._xui.DialogResponse_Negative).setWidth((int) (150));
 if (true) break;

case 33:
this.state = 34;
_cld_czb._getbutton(parent._xui.DialogResponse_Positive).setLeft((int) (5));
_cld_czb._getbutton(parent._xui.DialogResponse_Positive).setWidth((int) (150));
// Execution resumes in state 58 with the dialog result in result[0]; the button layout above must
// already be set when the dialog is shown.
parent.__c.WaitFor("complete", ba, this, _rs);
this.state = 58;
return;

case 34:
//if
this.state = 39;
if (parent._spn.getSelectedIndex()>=0) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
this.state = 39;
_spn_item = BA.ObjectToString(parent._spn.getItems().Get(parent._spn.getSelectedIndex()));
 if (true) break;

case 38:
this.state = 39;
_spn_item = "";
 if (true) break;

case 39:
//select
this.state = 55;
// Negative and Positive map to the second and first buttons; any other result, including the
// "Nein" button, falls through with no fields changed.
switch (BA.switchObjectToInt(_r,parent._xui.DialogResponse_Negative,parent._xui.DialogResponse_Positive)) {
case 0: {
this.state = 41;
break;
}
case 1: {
this.state = 47;
break;
}
}
;
 if (true) break;

case 41:
this.state = 42;
;
 if (true) break;

case 42:
//if
this.state = 45;
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==parent.__c.True) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
parent._lbl_call.setText(_retzumberg_call);
 if (true) break;

case 45:
this.state = 55;
parent._lbl_zumberg.setText(_retzumberg);
 if (true) break;

case 47:
this.state = 48;
;
 if (true) break;

case 48:
//if
this.state = 51;
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==parent.__c.True) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
parent._lbl_call.setText(_retzumberg_call);
 if (true) break;

case 51:
this.state = 54;
// spinner1 is switched only to a real band different from the one it already shows; the empty
// placeholder and the current band leave it unchanged.
if (_spn_item.equals("")==false && _spn_item.equals(_spinner1_item)==false) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
parent._spinner1.setSelectedIndex(parent._spinner1.getItems().IndexOf((Object)(_spn_item)));
 if (true) break;

case 54:
this.state = 55;
parent._lbl_zumberg.setText(_retzumberg);
 if (true) break;

case 55:
this.state = -1;
;
 if (true) break;

case 56:
this.state = 22;
// Loop test for the band filter: with step 1 and a source combo of 5 items, limit is 4 and indices
// 0..4 are visited before control moves on to state 22.
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 15;
if (true) break;

case 57:
this.state = 56;
_i = _i + step33 ;
if (true) break;

case 58:
this.state = 34;
_r = (Integer) result[0];
parent.__c.LogImpl("42949205","R: "+BA.NumberToString(_r),0);
parent.__c.LogImpl("42949208","Set CheckWorked_Panel_run auf False",0);
// The run flag is cleared as soon as the dialog returns, whatever button was pressed.
parent._checkworked_panel_run = parent.__c.False;
// The selection is cleared here and read again in state 34, so a result with no selected band
// gives an empty string.
_spn_item = "";
 if (true) break;
}
}
    }
}
/**
 * Saves the always-on-top choice under "OnTop" and applies it to the native window at once.
 */
public String  _chk_alwaysontop_checkedchange(boolean _checked) throws Exception{
_main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("OnTop"),(Object)(_checked)}));
_form = new anywheresoftware.b4j.objects.Form();
_form = _b4xpages._getnativeparent(this);
_form.setAlwaysOnTop(_checked);
return "";
}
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
// second band colour
_cols_band[1] = _xui.Color_Black;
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
 * Every message of the remote side arrives here as B4XSerializator bytes of main._mymessage. The
 * answers to our requests are raised as the events the waiting subs expect (the message is their
 * result[0]); an inbound WriteSingle is written and answered by _writesingle.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
main._mymessage _mm_in = null;
_mm_in = (main._mymessage)(_ser.ConvertBytesToObject(_buffer));
__c.LogImpl("45701634","AStream_NewData: "+_mm_in.Befehl,0);
switch (BA.switchObjectToInt(_mm_in.Befehl,"Info_Return","GetSaveMode_Fin","GetDateiName_Fin","LogView_Request_JSONBatch_Fin","GetID_Batch_Fin","WriteBatch_All_Fin","GetChangedJSON_Fin","WriteSingle")) {
case 0: {
__c.CallSubDelayed2(ba,this,"Info_Returns",(Object)(_mm_in));
 break; }
case 1: {
__c.CallSubDelayed2(ba,this,"GetSaveMode_Fin",(Object)(_mm_in));
 break; }
case 2: {
__c.CallSubDelayed2(ba,this,"GetDateiName_Fin",(Object)(_mm_in));
 break; }
case 3: {
__c.CallSubDelayed2(ba,this,"LogView_Request_JSONBatch_Fin",(Object)(_mm_in));
 break; }
case 4: {
__c.CallSubDelayed2(ba,this,"GetID_Batch_Fin",(Object)(_mm_in));
 break; }
case 5: {
__c.CallSubDelayed2(ba,this,"WriteBatch_All_Fin",(Object)(_mm_in));
 break; }
case 6: {
__c.CallSubDelayed2(ba,this,"GetChangedJSON_Fin",(Object)(_mm_in));
 break; }
case 7: {
_writesingle(_mm_in);
 break; }
default: {
__c.LogImpl("45701656","Befehl nicht behandelt: "+_mm_in.Befehl,0);
 break; }
}
return "";
}
public String  _astream_error() throws Exception{
__c.LogImpl("45767169","AStream_Error: "+BA.ObjectToString(__c.LastException(ba)),0);
_closeexistingconnection();
return "";
}
public String  _astream_terminated() throws Exception{
__c.LogImpl("45832705","AStream_Terminated",0);
_closeexistingconnection();
return "";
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

    /**
     * Resumable state machine behind CountGearbeitet_new: `_feld` must be the column name
     * "vomBerg" or "zumBerg", because it is pasted unquoted into every SQL string below. Any other
     * value skips both branches, leaves _var_bergref null and fails at the length check in state
     * 6.
     */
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
        anywheresoftware.b4a.objects.collections.Map _varcount_all = null;
        anywheresoftware.b4a.objects.collections.Map _varcount_ref = null;
        anywheresoftware.b4a.objects.collections.Map _varcount_berg2 = null;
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
        public void resume(final BA ba, final Object[] result) throws Exception {
            // Each case sets the next state and breaks back into this loop. A `return` hands
            // control back for WaitFor/Sleep, and resume is called again with `result` once the
            // awaited event arrives.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784129","Count gearbeitet", 0);
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784130","Feld: "+_feld, 0);
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784131","Vom: "+parent._lbl_vomberg.getText(), 0);
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784132","Zum: "+parent._lbl_zumberg.getText(), 0);
_varpfad = "";
_vardatei = "";
_varberg = "";
_varbergorg = "";
_varbergorg_2 = "";
_varbergnew = "";
_varbergnew_2 = "";
_varbergreferenz = "";
_varcount_all = new anywheresoftware.b4a.objects.collections.Map();
_varcount_ref = new anywheresoftware.b4a.objects.collections.Map();
_varcount_berg2 = new anywheresoftware.b4a.objects.collections.Map();
_varcount_temp = (int) (0);
_varcount_uniqe = (int) (0);
_varcount_uniqe_all = (int) (0);
_varcount_call_ref = (int) (0);
_varbergtitel = "";
_query_temp = "";
_reftoname = "";
_sql_c = new anywheresoftware.b4j.objects.SQL();
_varcount_all.Initialize();
_varcount_all.Clear();
_varcount_ref.Initialize();
_varcount_ref.Clear();
_varcount_berg2.Initialize();
_varcount_berg2.Clear();
_sb_msg = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_msg.Initialize();
_reftoname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("44784162","A",0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784163","B: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reftoname.length())+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784164","C: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reftoname)+"",0);
_varberg = "";
if (true) break;

case 1:
this.state = 6;
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg")) {
case 0: {
this.state = 3;
break; }
case 1: {
this.state = 5;
break; }
}
if (true) break;

case 3:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_vomberg.getText());
// The field text is split on ";" first, so every reference in a multi-entry field gets its own
// classification. The awaited call yields the display name that heads the message when it is not
// empty.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._reftoname_3(parent._lbl_vomberg.getText()));
this.state = 188;
return;
case 188:
this.state = 6;
_reftoname = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("44784171",_reftoname,0);
if (true) break;

case 5:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._reftoname_3(parent._lbl_zumberg.getText()));
this.state = 189;
return;
case 189:
this.state = 6;
_reftoname = (String) result[0];
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("44784177","var_BergRef.lengt: "+BA.NumberToString(_var_bergref.length),0);
if (true) break;

case 7:
this.state = 10;
step42 = 1;
limit42 = (int) (_var_bergref.length-1);
_x = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 10;
if ((step42 > 0 && _x <= limit42) || (step42 < 0 && _x >= limit42)) this.state = 9;
if (true) break;

case 191:
this.state = 190;
_x = ((int)(0 + _x + step42)) ;
if (true) break;

case 9:
this.state = 191;
anywheresoftware.b4a.keywords.Common.LogImpl("44784179",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_x)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_var_bergref[_x])+"",0);
if (true) break;

case 10:
this.state = 182;
// A split result is never empty, even for an empty field, so this normally continues. States
// 12–181 only run when there is at least one element.
if (_var_bergref.length>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("44784183","A1",0);
_vardatei = parent._servicemodul._gendateiname();
_varpfad = parent._main._page_logview._varlogtoload_pfad;
anywheresoftware.b4a.keywords.Common.LogImpl("44784187","A2:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varpfad)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vardatei)+"",0);
 if (true) break;

case 13:
this.state = 181;
// A missing log database produces only the "Keine Einträge vorhanden" message and no queries are
// run. The message box at state 182 still shows it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 181;
anywheresoftware.b4a.keywords.Common.LogImpl("44784191","M1",0);
_sb_msg.Append(_reftoname).Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("Keine Einträge vorhanden");
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("44784196",("Count: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varpfad)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vardatei)+""),0);
// The log database is opened without create, since the existence check above guarantees the file.
// It is closed only at state 202, after all queries.
_sql_c.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.False);
_varbergorg = "";
_varbergnew = "";
_varbergorg_2 = "";
_varbergnew_2 = "";
_varbergreferenz = "";
if (true) break;

case 18:
this.state = 35;
step62 = 1;
limit62 = (int) (_var_bergref.length-1);
_z = (int) (0) ;
this.state = 192;
if (true) break;

case 192:
this.state = 35;
if ((step62 > 0 && _z <= limit62) || (step62 < 0 && _z >= limit62)) this.state = 20;
if (true) break;

case 193:
this.state = 192;
_z = ((int)(0 + _z + step62)) ;
if (true) break;

// Each entry lands in exactly one slot, picked by the first matching rule. A later entry of the
// same kind overwrites an earlier one, so only the last umlaut, spelled-out, reference and plain
// entries are kept.
case 20:
this.state = 21;
_varberg = _var_bergref[_z].trim();
anywheresoftware.b4a.keywords.Common.LogImpl("44784207",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_z)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varberg)+"",0);
if (true) break;

case 21:
this.state = 34;
// Umlaut spellings are searched both ways. For example, "Höhe" also adds "Hoehe", and "Hoehe" also
// adds "Höhe", so log rows written either way are matched.
if (_varberg.contains("ö") || _varberg.contains("ä") || _varberg.contains("ü") || _varberg.contains("ß")) { 
this.state = 23;
}else if (_varberg.contains("ae") || _varberg.contains("oe") || _varberg.contains("ue")) { 
this.state = 25;
}else if (_varberg.contains("/") && _varberg.contains("-")) { 
this.state = 27;
}else if (parent._servicemodul._chk_ref(_varberg).equals("WWFF") && _var_bergref.length>1) { 
this.state = 29;
}else if (parent._servicemodul._chk_ref(_varberg).equals("COTA") && _var_bergref.length>1) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 23:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784209","Replace äöü->",0);
_varbergnew = _varberg.replace("ä","ae").replace("ö","oe").replace("ü","ue").replace("ß","ss");
_varbergorg = _varberg;
 if (true) break;

case 25:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784213","Replace ->äöü",0);
_varbergnew_2 = _varberg.replace("ae","ä").replace("oe","ö").replace("ue","ü");
_varbergorg_2 = _varberg;
 if (true) break;

case 27:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784217","Ref gefunden",0);
_varbergreferenz = _varberg;
 if (true) break;

case 29:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784220","WWFF erkannt, soll nicht gezählt werden, außer es ist Solo",0);
 if (true) break;

case 31:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784222","COTA erkannt, soll nicht gezählt werden, außer es ist Solo",0);
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784224","else org",0);
_varbergorg = _varberg;
 if (true) break;

case 34:
this.state = 193;
if (true) break;

case 35:
this.state = 40;
// With no "/"+"-" entry, the plain name stands in as the reference, so the reference queries below
// still have a term.
if ((_varbergreferenz).equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_varbergreferenz = _varbergorg;
if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("44784231",("\nvarBergOrg: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergorg)+"\nvarBergNew: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergnew)+"\nvarBergOrg_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergorg_2)+"\nvarBergNew_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergnew_2)+"\nvarBergReferenz: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergreferenz)+""),0);
if (true) break;

case 41:
this.state = 179;
// The whole count block is skipped when there is neither a plain name, a reference nor a
// back-converted umlaut name. In that case the message holds only what was appended before.
if (!(_varbergorg.equals("") && _varbergreferenz.equals("") && _varbergnew_2.equals(""))) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// `_sb_b` is the shared WHERE prefix, deliberately left without its closing ")". It is reused for
// the distinct-band query, every per-band query, the unique-all query and the contest query, and
// each of these adds its own tail.
_sb_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_b.Initialize();
_sb_b.Append("SELECT UPPER(Call) FROM log WHERE (");
if (true) break;

case 44:
this.state = 57;
// " OR " is placed only when an earlier term was written. Each guard below tests exactly the terms
// that can come before it, so the clause never starts with OR.
if (!(_varbergorg.equals(""))) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
_varbergtitel = _varbergorg;
// Single quotes are doubled for SQL string literals. Band and date values later in this method are
// inserted without that escaping.
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergorg.replace("'","''")).Append("%'");
 if (true) break;

case 47:
this.state = 56;
if (!(_varbergnew.equals(""))) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 55;
if (!(_varbergorg.equals(""))) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 55;
_sb_b.Append(" OR ");
 if (true) break;

case 55:
this.state = 56;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergnew.replace("'","''")).Append("%'");
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 82;
if (!(_varbergorg_2.equals(""))) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
if ((_varbergtitel).equals("")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_varbergtitel = _varbergorg_2;
if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 71;
if (!(_varbergorg.equals(""))) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 71;
_sb_b.Append(" OR ");
 if (true) break;

case 71:
this.state = 72;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergorg_2.replace("'","''")).Append("%'");
if (true) break;

case 72:
this.state = 81;
if (!(_varbergnew_2.equals(""))) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 80;
if (!(_varbergorg.equals("") && _varbergorg_2.equals(""))) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 80;
_sb_b.Append(" OR ");
 if (true) break;

case 80:
this.state = 81;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergnew_2.replace("'","''")).Append("%'");
 if (true) break;

case 81:
this.state = 82;
 if (true) break;

case 82:
this.state = 97;
if (!(_varbergreferenz.equals(""))) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if ((_varbergtitel).equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_varbergtitel = _varbergreferenz;
if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 96;
if (!(_varbergorg.equals("") && _varbergnew_2.equals(""))) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
_sb_b.Append(" OR ");
 if (true) break;

case 96:
this.state = 97;
// The trailing space before the closing quote here is removed with every other " %" by the
// `.replace(" %","%")` applied to each built query.
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergreferenz.replace("'","''")).Append("%' ");
 if (true) break;

case 97:
this.state = 98;
// SELECT UPPER(Call) is rewritten to SELECT DISTINCT Band to get the bands present for this entry.
// The prefix is only closed here on a copy, and `_sb_b` itself stays open.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)"," DISTINCT Band")+")";
anywheresoftware.b4a.keywords.Common.LogImpl("44784270","Query: "+parent._query,0);
_bandliste_source = new anywheresoftware.b4a.objects.collections.List();
_bandliste_source.Initialize2(parent._dbutils._executememorytable_1(_sql_c,parent._query,(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0)));
if (true) break;

// Every band item in the main page spinner is appended if missing, so bands with zero hits are
// still queried and listed with a count of 0.
case 98:
this.state = 105;
step117 = 1;
limit117 = (int) (parent._b4xpages._mainpage()._spinner1.getItems().getSize()-1);
_z = (int) (0) ;
this.state = 194;
if (true) break;

case 194:
this.state = 105;
if ((step117 > 0 && _z <= limit117) || (step117 < 0 && _z >= limit117)) this.state = 100;
if (true) break;

case 195:
this.state = 194;
_z = ((int)(0 + _z + step117)) ;
if (true) break;

case 100:
this.state = 101;
_spinner1_item = BA.ObjectToString(parent._b4xpages._mainpage()._spinner1.getItems().Get(_z));
 if (true) break;

case 101:
this.state = 104;
if (_bandliste_source.IndexOf((Object)(_spinner1_item))==-1) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
_bandliste_source.Add((Object)(_spinner1_item));
 if (true) break;

case 104:
this.state = 195;
 if (true) break;

case 105:
this.state = 106;
_listereferenz = new anywheresoftware.b4a.objects.collections.List();
// The sort order is fixed: VHF/microwave first, then HF from short to long wavelength. Entries not
// in this list are placed by _sortlistbyref.
_listereferenz.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}));
_bandliste = new anywheresoftware.b4a.objects.collections.List();
_bandliste.Initialize2(parent._servicemodul._sortlistbyref(_bandliste_source,_listereferenz));
if (true) break;

case 106:
this.state = 131;
step127 = 1;
limit127 = (int) (_bandliste.getSize()-1);
_i = (int) (0) ;
this.state = 196;
if (true) break;

case 196:
this.state = 131;
if ((step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127)) this.state = 108;
if (true) break;

case 197:
this.state = 196;
_i = ((int)(0 + _i + step127)) ;
if (true) break;

case 108:
this.state = 109;
_varband = BA.ObjectToString(_bandliste.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("44784293","------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784294","Band: "+_varband,0);
_sb_q = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_q.Initialize();
_sb_q.Append(_sb_b.ToString());
// The band is quoted but not escaped. This relies on band strings never containing a single quote.
_sb_q.Append(") AND Band = '"+_varband+"'");
parent._query = _sb_q.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("44784303","Query: "+parent._query,0);
_vartoband = "";
if (true) break;

case 109:
this.state = 114;
// Names holding "m" (for example "2m" or "70cm") are used as they are. Anything else is taken as a
// frequency and mapped to a band name first, so several source rows can merge into one key.
if (_varband.toLowerCase().contains("m")) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
_vartoband = _varband;
if (true) break;

case 113:
this.state = 114;
_vartoband = parent._servicemodul._qrg_band(_varband);
if (true) break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("44784311","varToBand: "+_vartoband,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
anywheresoftware.b4a.keywords.Common.LogImpl("44784314","2 - varCount_temp: "+BA.NumberToString(_varcount_temp),0);
if (true) break;

case 115:
this.state = 120;
// The sum per band is kept because different source values can map to the same band name. For
// example, two frequencies on one band add their counts together.
if (_varcount_all.ContainsKey((Object)(_vartoband))) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_all.Get((Object)(_vartoband)))+_varcount_temp));
 if (true) break;

case 119:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(_varcount_temp));
 if (true) break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("44784320","3 - Count All: "+BA.ObjectToString(_varcount_all.Get((Object)(_vartoband))),0);
if (true) break;

case 121:
this.state = 130;
if (!(_varbergreferenz.equals(""))) { 
this.state = 123;
}if (true) break;

case 123:
// The reference is counted per band by itself, without the name variants. _comp_map then decides
// whether this breakdown differs enough from the combined one to be shown.
this.state = 124;
_query_temp = ("SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND Band = '"+_varband+"'");
parent._query = _query_temp.replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("44784327","Query Referenz: "+parent._query,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 124:
this.state = 129;
if (_varcount_ref.ContainsKey((Object)(_vartoband))) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_ref.Get((Object)(_vartoband)))+_varcount_temp));
 if (true) break;

case 128:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(_varcount_temp));
 if (true) break;

case 129:
this.state = 130;
 if (true) break;

case 130:
this.state = 197;
if (true) break;

case 131:
this.state = 132;
anywheresoftware.b4a.keywords.Common.LogImpl("44784338","------",0);
_varcount_diff = parent._servicemodul._comp_map(_varcount_all,_varcount_ref);
anywheresoftware.b4a.keywords.Common.LogImpl("44784342","Count diff: "+BA.ObjectToString(_varcount_diff),0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784345","erstelle Ausgabe_GMA",0);
if (true) break;

case 132:
this.state = 137;
if (_reftoname.length()>0) { 
this.state = 134;
}else {
this.state = 136;
}if (true) break;

case 134:
this.state = 137;
_sb_msg.Append(_reftoname+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 136:
this.state = 137;
_sb_msg.Append(_varbergtitel+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("44784355","2: "+_sb_msg.ToString(),0);
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 138:
this.state = 141;
if (!(_varbergreferenz.equals(""))) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
_sb_msg.Append(parent._main._loc._localize("txt_Count_alle"));
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 141:
this.state = 142;
anywheresoftware.b4a.keywords.Common.LogImpl("44784362","3: "+_sb_msg.ToString(),0);
if (true) break;

case 142:
this.state = 145;
step180 = 1;
limit180 = (int) (_varcount_all.getSize()-1);
_x = (int) (0) ;
this.state = 198;
if (true) break;

case 198:
this.state = 145;
if ((step180 > 0 && _x <= limit180) || (step180 < 0 && _x >= limit180)) this.state = 144;
if (true) break;

case 199:
this.state = 198;
_x = ((int)(0 + _x + step180)) ;
if (true) break;

case 144:
this.state = 199;
_sb_msg.Append((BA.ObjectToString(_varcount_all.GetKeyAt(_x))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_varcount_all.GetValueAt(_x)),(int) (1),(int) (0))+anywheresoftware.b4a.keywords.Common.CRLF));
 if (true) break;

case 145:
this.state = 152;
// The reference-only section appears only when the maps differ and at least one reference count
// exists.
if (_varcount_diff==anywheresoftware.b4a.keywords.Common.True && _varcount_ref.getSize()>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_sb_msg.Append(""+anywheresoftware.b4a.keywords.Common.CRLF+_varbergreferenz+anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append(parent._main._loc._localize("txt_Count_only_ref")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 148:
this.state = 151;
step186 = 1;
limit186 = (int) (_varcount_ref.getSize()-1);
_x = (int) (0) ;
this.state = 200;
if (true) break;

case 200:
this.state = 151;
if ((step186 > 0 && _x <= limit186) || (step186 < 0 && _x >= limit186)) this.state = 150;
if (true) break;

case 201:
this.state = 200;
_x = ((int)(0 + _x + step186)) ;
if (true) break;

case 150:
this.state = 201;
_sb_msg.Append((BA.ObjectToString(_varcount_ref.GetKeyAt(_x))+": "+BA.ObjectToString(_varcount_ref.GetValueAt(_x))+anywheresoftware.b4a.keywords.Common.CRLF));
 if (true) break;

case 151:
this.state = 152;
 if (true) break;

case 152:
this.state = 155;
if (!(_varbergreferenz.equals(""))) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
// The unique count uses only the reference term, while the unique-all count below uses every term.
// For example, 12 versus 15 lists both numbers, and equal values list just one.
parent._query = ("SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%'");
anywheresoftware.b4a.keywords.Common.LogImpl("44784380","Query Unique: "+parent._query,0);
_varcount_uniqe = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 155:
this.state = 156;
// This closes `_sb_b` for good. The contest query at state 171 depends on the parenthesis already
// being there and appends GROUP BY after it.
_sb_b.Append(")");
parent._query = _sb_b.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("44784386","Query Unique All: "+parent._query,0);
_varcount_uniqe_all = parent._countcalls(_sql_c,parent._query);
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 156:
this.state = 161;
if (_varcount_uniqe!=_varcount_uniqe_all && _varcount_uniqe>0) { 
this.state = 158;
}else {
this.state = 160;
}if (true) break;

case 158:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_All")+" "+BA.NumberToString(_varcount_uniqe_all)).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique")+" "+BA.NumberToString(_varcount_uniqe));
 if (true) break;

case 160:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_E")).Append(" ").Append(BA.NumberToString(_varcount_uniqe_all));
 if (true) break;

case 161:
this.state = 171;
// For save mode 3 the day-based counts are skipped and `_vardatum` stays "". The contest query
// below then filters on DATUM = '', which matches only rows with an empty date.
if (parent._main._setuppage._spinnersavemode._getselectedindex()!=3) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
// The separator is escaped for the regex split. The year, month and day positions from starter
// pick the parts, for example "24.05.2025" with d.m.y positions gives "20250524".
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
parent._query = ("SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND DATUM = '"+_vardatum+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("44784402","Query Unique Ref Today: "+parent._query,0);
_varcount_uniqe_td = parent._countcalls(_sql_c,parent._query);
parent._query = ("SELECT COUNT(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND DATUM = '"+_vardatum+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("44784406","Query Ref all QSOs Today: "+parent._query,0);
// The single result comes back as a string. It is parsed as a double before the int cast, so a
// value like "7.0" is also accepted.
_varcount_call_ref = (int)(Double.parseDouble(_sql_c.ExecQuerySingleResult(parent._query)));
 if (true) break;

case 164:
this.state = 167;
if (_varcount_uniqe_td!=_varcount_uniqe && _varcount_uniqe_td>0) { 
this.state = 166;
}if (true) break;

case 166:
this.state = 167;
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append((""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Count_Unique"))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Heute"))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varcount_uniqe_td)+""));
 if (true) break;

case 167:
this.state = 170;
if (_varcount_call_ref>0) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append((""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Count_Alle_from_ref"))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Heute"))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varcount_call_ref)+""));
 if (true) break;

case 170:
this.state = 171;
 if (true) break;

case 171:
this.state = 172;
_sb_b.Append(" GROUP by Band");
// The same OR clause is reused for the day's contest QSOs, meaning rows whose Send value is longer
// than 3 characters, grouped and counted per band. The extra conditions are inserted directly
// after WHERE so that the OR group stays in parentheses.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)","Band, count(*)").replace("WHERE","WHERE length(Send) > 3 AND DATUM = '"+_vardatum+"' AND");
anywheresoftware.b4a.keywords.Common.LogImpl("44784424",parent._query,0);
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
 if (true) break;

case 172:
this.state = 175;
if (_cur.NextRow()) { 
this.state = 174;
}if (true) break;

case 174:
this.state = 172;
_sb.Append(_cur.GetString2((int) (0))).Append(": ").Append(_cur.GetString2((int) (1))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 175:
this.state = 176;
_cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("44784433",_sb.ToString(),0);
if (true) break;

case 176:
this.state = 179;
if (_sb.getLength()>0) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append("Contest QSO's:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append(_sb.ToString());
 if (true) break;

case 179:
this.state = 180;
// There are short pauses around closing the database before the message is shown. Closing is
// placed after the ResultSet is closed, since the cursor belongs to this connection.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 202;
return;
case 202:
this.state = 180;
_sql_c.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 203;
return;
case 203:
this.state = 180;
if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
this.state = 182;
if (true) break;

case 182:
this.state = 187;
// A length above 1 counts as content. When the log file is missing, the message always has
// content, so "txt_Count_nix" appears only when nothing at all was appended.
if (_sb_msg.getLength()>1) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("44784448","M2",0);
parent._xui.MsgboxAsync(ba,_sb_msg.ToString(),_vartitel);
 if (true) break;

case 186:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("44784451","M3",0);
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_Count_nix"),parent._main._loc._localize("txt_Count_nix_T"));
 if (true) break;

case 187:
this.state = -1;
if (true) break;
                }
            }
        }
    }

public B4XViewWrapper  _createitem(_itemvalue _iv) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (350),(double) (120));
_p.LoadLayout("rb_xclv",ba);
// hand the views of the loaded layout over to the item
_iv.rb_local = _rb_local;
_iv.rb_remote = _rb_remote;
_iv.lbl_id = _lbl_id;
_iv.lbl_datei = _lbl_datei;
return _p;
}
public int  _del_sysdatein(List _datenliste) throws Exception{
int _rc = 0;
int _z = 0;
_rc = (int) (0);
// the last five entries of the list are kept
{
final int step2 = 1;
final int limit2 = (int) (_datenliste.getSize()-6);
_z = (int) (0) ;
for (;_z <= limit2 ;_z = _z + step2 ) {
try {
Common.File.Delete(_starter._pfad_syslog,BA.ObjectToString(_datenliste.Get(_z)));
_rc = (int) (_rc+1);
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
_rc = (int) (-1);
Common.LogImpl("4589832","Fehler beim L\u00f6schen",0);
_starter._toast._show("Fehler beim L\u00f6schen aufgetreten");
 };
 }
};
return _rc;
}
public String  _disconnect() throws Exception{
Common.LogImpl("45701633","Disconnect",0);
_closeexistingconnection();
return "";
}
public void  _download_new_version(String _zielordner,String _remotepfad) throws Exception{
ResumableSub_Download_New_Version rsub = new ResumableSub_Download_New_Version(this,_zielordner,_remotepfad);
rsub.resume(ba, null);
}
public static class ResumableSub_Download_New_Version extends BA.ResumableSub {
public ResumableSub_Download_New_Version(b4xmainpage parent,String _zielordner,String _remotepfad) {
this.parent = parent;
this._zielordner = _zielordner;
this._remotepfad = _remotepfad;
}
b4xmainpage parent;
String _zielordner;
String _remotepfad;
boolean _success = false;
int _ret = 0;
Shell _sh = null;
String _pathtoexe = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
servicemodul._progdiagalt("Lade neue Version von UDXLog Windwos herunter",parent._root);
servicemodul._progdiagbar("Download"+" "+_remotepfad,(long) (0),parent._root);
Common.WaitFor("complete", ba, this, parent._downloadandtrackprogress("http://updates.example/UDXLog_Win/"+_remotepfad,_zielordner,_remotepfad));
this.state = 17;
return;
case 17:
this.state = 1;
_success = (Boolean) result[0];
servicemodul._progdiagbar_off();
if (true) break;

case 1:
this.state = 16;
if (_success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
parent._xui.Msgbox2Async(ba,"Download erfolgt, installieren?\nBei _Ja_ wird die Installationsdatei gestartet und UDXLog Win nach 2 sec. beendet. \nSollte das nicht klappen, bitte manuell starten.",(Object)("Installieren?"),parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 4;
_ret = (Integer) result[0];
if (true) break;

case 4:
this.state = 13;
if (_ret==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_sh = new Shell();
if (true) break;

case 7:
//try
this.state = 12;
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
_pathtoexe = Common.File.Combine(_zielordner,_remotepfad);
// start the installer without arguments
_sh.Initialize("Install",_pathtoexe,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
_sh.Run(ba,(long) (-1));
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
Common.LogImpl("4655381","Error bei Start Shell",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
Common.Sleep(ba, this, (int) (2000));
this.state = 19;
return;
case 19:
this.state = 13;
Common.LogImpl("4655386","Beenden f\u00fcr Install",0);
Common.ExitApplication();
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
servicemodul._progdiagbar_off();
parent._starter._toast._show("Download der neuen Version FEHLGESCHLAGEN");
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public Common.ResumableSubWrapper  _downloadandtrackprogress(String _url,String _targetdir,String _name) throws Exception{
ResumableSub_DownloadAndTrackProgress rsub = new ResumableSub_DownloadAndTrackProgress(this,_url,_targetdir,_name);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadAndTrackProgress extends BA.ResumableSub {
public ResumableSub_DownloadAndTrackProgress(b4xmainpage parent,String _url,String _targetdir,String _name) {
this.parent = parent;
this._url = _url;
this._targetdir = _targetdir;
this._name = _name;
}
b4xmainpage parent;
String _url;
String _targetdir;
String _name;
httpjob _j = null;
int _taskid = 0;
boolean[] _b = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("4720897","DownloadAndTracProgress: "+Common.SmartStringFormatter("",_url)+"",0);
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(_url);
Common.WaitFor("complete", ba, this, parent._findtaskid(_j));
this.state = 5;
return;
case 5:
this.state = 1;
_taskid = (Integer) result[0];
// shared flag, set to true when the job has finished
_b = new boolean[(int) (1)];
_b[(int) (0)] = false;
parent._trackprogress(_j,_b,_taskid);
Common.LogImpl("4720904","warte auf JobEnde",0);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 6;
return;
case 6:
this.state = 1;
_j = (httpjob) result[0];
Common.LogImpl("4720906","Job fertig",0);
_b[(int) (0)] = true;
 if (true) break;

case 1:
this.state = 4;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_out = new File.OutputStreamWrapper();
try {
_out = Common.File.OpenOutput(_targetdir,_name,false);
Common.File.Copy2(_j._getinputstream().getObject(),_out.getObject());
} catch (Exception e) {
ba.setLastException(e);
_j._success = Common.False;
}
if (_out.IsInitialized()) _out.Close();
 if (true) break;

case 4:
this.state = -1;
_j._release();
Common.LogImpl("4720916","B = true, released....",0);
Common.ReturnFromResumableSub(this,_j._success);
return;

            }
        }
    }
}
public void  _escapeactive_counter() throws Exception{
ResumableSub_EscapeActive_Counter rsub = new ResumableSub_EscapeActive_Counter(this);
rsub.resume(ba, null);
}
public static class ResumableSub_EscapeActive_Counter extends BA.ResumableSub {
public ResumableSub_EscapeActive_Counter(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.Sleep(ba, this, (int) (500));
this.state = 1;
return;
case 1:
this.state = -1;
parent._escapeactive = false;
 if (true) break;

            }
        }
    }
}
public Common.ResumableSubWrapper  _findtaskid(httpjob _j) throws Exception{
ResumableSub_FindTaskId rsub = new ResumableSub_FindTaskId(this,_j);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FindTaskId extends BA.ResumableSub {
public ResumableSub_FindTaskId(b4xmainpage parent,httpjob _j) {
this.parent = parent;
this._job = _j;
}
b4xmainpage parent;
httpjob _job;
Map _tasktojob = null;
int _id = 0;
BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// endless loop, left only by returning the found id
this.state = 3;
if (true) break;

case 3:
this.state = 4;
Common.Sleep(ba, this, (int) (30));
this.state = 19;
return;
case 19:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (!parent._httputils2service._taskidtojob.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
// map not ready yet, try again
this.state = 1;
if (true) break;

case 9:
this.state = 10;
_tasktojob = new Map();
_tasktojob = parent._httputils2service._taskidtojob;
if (true) break;

case 10:
//for
this.state = 17;
group5 = _tasktojob.Keys();
index5 = 0;
groupLen5 = group5.getSize();
this.state = 20;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (_tasktojob.Get(_id).equals(_job)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.ReturnFromResumableSub(this,_id);
return;

case 16:
this.state = 21;
 if (true) break;

case 20:
this.state = 17;
if (index5 < groupLen5) {
this.state = 12;
_id = (int) BA.ObjectToNumber(group5.Get(index5));}
if (true) break;

case 21:
this.state = 20;
index5++;
if (true) break;

case 17:
this.state = 1;
 if (true) break;

case 18:
this.state = -1;
Common.ReturnFromResumableSub(this,-1);
return;

            }
        }
    }
}
public Common.ResumableSubWrapper  _fragedups(List _datenlist) throws Exception{
ResumableSub_FrageDups rsub = new ResumableSub_FrageDups(this,_datenlist);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    /**
     * Lets the user pick the local or remote version of each duplicate record
     * and returns the resulting update queries, grouped by file.
     */
    public static class ResumableSub_FrageDups extends BA.ResumableSub {
public ResumableSub_FrageDups(b4xmainpage parent,List _datenlist) {
this.parent = parent;
this._datenlist = _datenlist;
}
        b4xmainpage parent;
        List _datenlist;

        Map _map_local = null;
        Map _map_remote = null;
        Map _map_dir = null;
        b4xorderedmap _om_local = null;
        b4xorderedmap _om_remote = null;
        B4XViewWrapper _p = null;
        int _z = 0;
        _dupsdata _daten = null;
        _itemvalue _iv = null;
        _itemvalue _iv_set = null;
        b4xdialog _diags = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        int _x = 0;
        _itemvalue _iv_get = null;
        String _direction = "";
        StringBuilderWrapper _sb_query = null;
        List _l_tmp_l = null;
        List _l_tmp_r = null;
        String _str_old = "";
        Object _k = null;
        String[] _str_act = null;
        _dupsmaps _retdata = null;
        int stepZ;
        int limitZ;
        int stepX;
        int limitX;
        int stepZ2;
        int limitZ2;
        BA.IterableList localKeysGroup;
        int localKeyIndex;
        int localKeyGroupLen;
        BA.IterableList remoteKeysGroup;
        int remoteKeyIndex;
        int remoteKeyGroupLen;

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        {
                            // The final state ends the resumable sub with null. The normal exit in
                            // case 46 returns the _dupsmaps result instead.
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        }
                    case 0:
                        {
                            state = 1;
                            _map_local = new Map();
                            _map_remote = new Map();
                            _map_dir = new Map();
                            _map_local.Initialize();
                            _map_remote.Initialize();
                            _map_dir.Initialize();
                            _om_local = new b4xorderedmap();
                            _om_remote = new b4xorderedmap();
                            _om_local._initialize(ba);
                            _om_remote._initialize(ba);
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                            _p.LoadLayout("xCLV", ba);
                            // The width is passed as a plain 600, while the height is scaled with
                            // DipToCurrent. Only the height follows the screen density.
                            _p.SetLayoutAnimated(0, 0.0, 0.0, 600.0, Common.DipToCurrent(500));
                            continue;
                        }
                    case 1:
                        state = 4;
                        stepZ = 1;
                        // This is the usual counting loop from 0 to size-1 with step 1. An empty
                        // _datenlist gives a limit of -1, so no rows are added and the dialog is
                        // shown empty.
                        limitZ = _datenlist.getSize() - 1;
                        _z = 0;
                        state = 47;
                        continue;
                    case 3:
                        {
                            state = 48;
                            _daten = (_dupsdata) _datenlist.Get(_z);
                            _iv = new _itemvalue();
                            _iv.Initialize();
                            // The row is added first and then read back by its last index, so the
                            // stored value is the one whose radio buttons and labels are filled
                            // in; this relies on the list holding exactly one row per entry of
                            // _datenlist, in the same order.
                            parent._customlistview1._add(parent._createitem(_iv), _iv);
                            _iv_set = new _itemvalue();
                            _iv_set = (_itemvalue) parent._customlistview1._getvalue(parent._customlistview1._getsize()
                                    - 1);
                            _iv_set.rb_local.setText(_daten.l_str);
                            _iv_set.rb_remote.setText(_daten.r_str);
                            _iv_set.lbl_id.setText(_daten.id);
                            _iv_set.lbl_datei.setText(_daten.datei);
                            continue;
                        }
                    case 4:
                        {
                            state = 5;
                            _diags = new b4xdialog();
                            _diags._initialize(ba, parent._root);
                            _diags._title = "Dups (oben Remote, unten Local, bitte w\u00e4hlen)";
                            _rs = new Common.ResumableSubWrapper();
                            _rs = _diags._showcustom(_p, "", "", "Fertig");
                            // Execution stops here until the dialog closes. It then continues in
                            // state 49, which stores the button result from args[0] before state 5
                            // reads the selections.
                            Common.WaitFor("complete", ba, this, _rs);
                            state = 49;
                            return;
                        }
                    case 5:
                        state = 14;
                        stepX = 1;
                        // The loop goes over the list view rows rather than _datenlist, so any
                        // rows already in _customlistview1 before this call are read as well.
                        limitX = parent._customlistview1._getsize() - 1;
                        _x = 0;
                        state = 50;
                        continue;
                    case 7:
                        state = 8;
                        _iv_get = new _itemvalue();
                        _iv_get = (_itemvalue) parent._customlistview1._getvalue(_x);
                        continue;
                    case 8:
                        state = 13;
                        // Local is checked first, so if both buttons were somehow selected, the
                        // local choice wins.
                        if (_iv_get.rb_local.getSelected()) {
                            state = 10;
                            continue;
                        }
                        if (_iv_get.rb_remote.getSelected()) {
                            state = 12;
                        }
                        continue;
                    case 10:
                        {
                            state = 13;
                            Common.LogImpl("46160429", "Localen datensatz nehmen, ID: " + _iv_get.lbl_id.getText(), 0);
                            // The key is "file;id", built from the label texts that case 3 copied
                            // from _daten.datei and _daten.id. Case 16 rebuilds the same key from
                            // those fields, so the two must stay in the same format.
                            _map_dir.Put(_iv_get.lbl_datei.getText() + ";" + _iv_get.lbl_id.getText(), "local");
                            continue;
                        }
                    case 12:
                        {
                            state = 13;
                            Common.LogImpl("46160432", "Remote Datensatz nehmen, ID: " + _iv_get.lbl_id.getText(), 0);
                            _map_dir.Put(_iv_get.lbl_datei.getText() + ";" + _iv_get.lbl_id.getText(), "remote");
                            continue;
                        }
                    case 13:
                        state = 51;
                        continue;
                    case 14:
                        state = 23;
                        stepZ2 = 1;
                        limitZ2 = _datenlist.getSize() - 1;
                        // _z is reused as the counter for the second pass over _datenlist, so it
                        // must be reset to 0 here.
                        _z = 0;
                        state = 52;
                        continue;
                    case 16:
                        state = 17;
                        _daten = (_dupsdata) _datenlist.Get(_z);
                        // A row where neither radio button was selected has no entry, so the
                        // direction is "" and neither branch runs. _sb_query then stays empty and
                        // no query is stored for that record. Case 22 still logs it.
                        _direction = BA.ObjectToString(_map_dir.GetDefault(_daten.datei + ";" + _daten.id, ""));
                        _sb_query = new StringBuilderWrapper();
                        _sb_query.Initialize();
                        continue;
                    case 17:
                        state = 22;
                        if (_direction.equals("local")) {
                            state = 19;
                            continue;
                        }
                        if (_direction.equals("remote")) {
                            state = 21;
                        }
                        continue;
                    case 19:
                        {
                            state = 22;
                            _sb_query.Append("UPDATE log SET\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("", starter._colname[0]))
                                    .Append("' = '");
                            // Each value has its single quotes doubled so it fits inside a quoted
                            // SQL literal; for example, O'Neil becomes O''Neil. The local map uses
                            // lower-case keys such as "datum", unlike the remote map.
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("datum")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[1])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("zeit")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[2])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("call")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[3])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("send")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[4])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("recive")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[5])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("band")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[6])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("mode")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[7])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("vomberg")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[8])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("zumberg")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[9])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("kommentar")).replace("'", "''")).Append("',\n\t\t\t'");
                            // Column indices run 0 to 9 and then 11 to 14, so _colname[10] is
                            // never written by this query.
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[11])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("gma_upload")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[12])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("qsl_snd")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[13])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("qsl_snd_date")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[14])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("", _daten.l_map.Get("qsl_rcv")).replace("'", "''"))
                                    .Append("'");
                            // The id is escaped the same way as the values. Every query updates
                            // exactly the one log row with this id.
                            _sb_query.Append(" WHERE id = '").Append(String.valueOf(_daten.id).replace("'", "''")).Append("'");
                            // The queries are stored under "file;id", the same shape as the
                            // selection key, so the grouping pass can split the file name back
                            // out.
                            _om_local._put(_daten.datei + ";" + _daten.id, _sb_query.ToString());
                            continue;
                        }
                    case 21:
                        {
                            state = 22;
                            _sb_query.Append("UPDATE log SET\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("", starter._colname[0]))
                                    .Append("' = '");
                            // The remote map is read with capitalised keys such as "Datum" and
                            // "QSL_SND_Date". These must match the keys that r_Map was filled
                            // with, or Get returns no value for that column.
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Datum")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[1])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Zeit")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[2])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Call")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[3])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Send")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[4])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Recive")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[5])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Band")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[6])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Mode")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[7])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("vomBerg")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[8])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("zumBerg")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[9])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Kommentar")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[11])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("GMA_Upload")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[12])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("QSL_SND")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[13])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("QSL_SND_Date")).replace("'", "''")).Append("',\n\t\t\t'");
                            _sb_query.Append(Common.SmartStringFormatter("",
                                    starter._colname[14])).Append("' = '");
                            _sb_query.Append(Common.SmartStringFormatter("", _daten.r_Map.Get("QSL_RCV")).replace("'", "''"))
                                    .Append("'");
                            _sb_query.Append(" WHERE id = '").Append(String.valueOf(_daten.id).replace("'", "''")).Append("'");
                            // Remote choices go into a separate ordered map, so the local and
                            // remote queries come back as two separate per-file groups.
                            _om_remote._put(_daten.datei + ";" + _daten.id, _sb_query.ToString());
                            continue;
                        }
                    case 22:
                        {
                            state = 53;
                            Common.LogImpl("46160483", "Query:\n" + _sb_query.ToString(), 0);
                            continue;
                        }
                    case 23:
                        {
                            state = 24;
                            // Both key lists are sorted case-insensitively. This is meant to put
                            // the keys of one file next to each other for the grouping pass below.
                            _om_local._getkeys().SortCaseInsensitive(true);
                            _om_remote._getkeys().SortCaseInsensitive(true);
                            _l_tmp_l = new List();
                            _l_tmp_r = new List();
                            _l_tmp_l.Initialize();
                            _l_tmp_r.Initialize();
                            _str_old = "";
                            Common.LogImpl("46160498", "---------------", 0);
                            Common.LogImpl("46160499", BA.NumberToString(_om_local._getsize()), 0);
                            Common.LogImpl("46160500", BA.NumberToString(_om_remote._getsize()), 0);
                            continue;
                        }
                    case 24:
                        state = 35;
                        if (_om_local._getsize() > 0) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 34;
                        // The grouping loop gets the keys from _om_local again instead of using
                        // the sorted list above.
                        localKeysGroup = _om_local._getkeys();
                        localKeyIndex = 0;
                        localKeyGroupLen = localKeysGroup.getSize();
                        state = 54;
                        continue;
                    case 29:
                        {
                            state = 30;
                            // Element 0 is everything before the first ';', so a file name that
                            // itself contains ';' would be grouped under only its leading part.
                            _str_act = Regex.Split(";", BA.ObjectToString(_k));
                            continue;
                        }
                    case 30:
                        state = 33;
                        // Grouping only flushes when the file part changes, so all keys of one
                        // file must come in a row. For example, with the keys "a;1", "a;2", "b;7",
                        // the file "a" gets two queries and "b" gets one. The empty check stops
                        // the first key from flushing a list under the "" key.
                        if (!_str_old.equals(_str_act[0]) && !_str_old.equals("")) {
                            state = 32;
                        }
                        continue;
                    case 32:
                        {
                            state = 33;
                            // The finished list for the previous file is stored, and a fresh List
                            // is created rather than cleared, because the stored object must keep
                            // its own entries.
                            _map_local.Put(_str_old, _l_tmp_l.getObject());
                            _l_tmp_l = new List();
                            _l_tmp_l.Initialize();
                            continue;
                        }
                    case 33:
                        state = 55;
                        _l_tmp_l.Add(_om_local._get(_k));
                        _str_old = _str_act[0];
                        continue;
                    case 34:
                        {
                            state = 35;
                            // This flushes the last file group, which no change of file name ever
                            // triggers. It runs only when _om_local has entries, so an empty set
                            // leaves _map_local empty instead of holding a "" key.
                            _map_local.Put(_str_old, _l_tmp_l.getObject());
                            continue;
                        }
                    case 35:
                        state = 46;
                        if (_om_remote._getsize() > 0) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 38;
                        // _str_old still holds the last local file name here, so it must be reset.
                        // Otherwise the first remote key could flush an empty list under that
                        // name.
                        _str_old = "";
                        continue;
                    case 38:
                        state = 45;
                        remoteKeysGroup = _om_remote._getkeys();
                        remoteKeyIndex = 0;
                        remoteKeyGroupLen = remoteKeysGroup.getSize();
                        state = 56;
                        continue;
                    case 40:
                        {
                            state = 41;
                            _str_act = Regex.Split(";", BA.ObjectToString(_k));
                            continue;
                        }
                    case 41:
                        state = 44;
                        if (!_str_old.equals(_str_act[0]) && !_str_old.equals("")) {
                            state = 43;
                        }
                        continue;
                    case 43:
                        {
                            state = 44;
                            _map_remote.Put(_str_old, _l_tmp_r.getObject());
                            // start a new list for the next file
                            _l_tmp_r = new List();
                            _l_tmp_r.Initialize();
                            continue;
                        }
                    case 44:
                        state = 57;
                        _l_tmp_r.Add(_om_remote._get(_k));
                        _str_old = _str_act[0];
                        continue;
                    case 45:
                        {
                            state = 46;
                            // This flushes the last remote file group. It is reached only when
                            // _om_remote is not empty.
                            _map_remote.Put(_str_old, _l_tmp_r.getObject());
                            continue;
                        }
                    case 46:
                        {
                            state = -1;
                            _retdata = new _dupsmaps();
                            _retdata.Initialize();
                            _retdata.l_map = _map_local;
                            _retdata.r_map = _map_remote;
                            // The result maps each file name to a List of UPDATE strings, with
                            // local choices in l_map and remote choices in r_map. Both maps are
                            // always initialised, even when they are empty.
                            Common.ReturnFromResumableSub(this, _retdata);
                            return;
                        }
                    case 47:
                        state = 4;
                        // The loop test allows either step direction. With step 1, only the "_z <=
                        // limit" branch applies.
                        if (stepZ > 0 && _z <= limitZ || stepZ < 0 && _z >= limitZ) {
                            state = 3;
                        }
                        continue;
                    case 48:
                        state = 47;
                        _z = 0 + _z + stepZ;
                        continue;
                    case 49:
                        state = 5;
                        _result = (Integer) args[0];
                        continue;
                    case 50:
                        state = 14;
                        if (stepX > 0 && _x <= limitX || stepX < 0 && _x >= limitX) {
                            state = 7;
                        }
                        continue;
                    case 51:
                        state = 50;
                        _x = 0 + _x + stepX;
                        continue;
                    case 52:
                        state = 23;
                        if (stepZ2 > 0 && _z <= limitZ2 || stepZ2 < 0 && _z >= limitZ2) {
                            state = 16;
                        }
                        continue;
                    case 53:
                        state = 52;
                        _z = 0 + _z + stepZ2;
                        continue;
                    case 54:
                        state = 34;
                        // This walks the key list by index. When the index reaches the length,
                        // control goes to state 34 to flush the last group.
                        if (localKeyIndex < localKeyGroupLen) {
                            state = 29;
                            _k = localKeysGroup.Get(localKeyIndex);
                        }
                        continue;
                    case 55:
                        state = 54;
                        localKeyIndex++;
                        continue;
                    case 56:
                        state = 45;
                        // This is the same index walk for the remote keys. Its end goes to state
                        // 45 for the final flush.
                        if (remoteKeyIndex < remoteKeyGroupLen) {
                            state = 40;
                            _k = remoteKeysGroup.Get(remoteKeyIndex);
                        }
                        continue;
                    case 57:
                        state = 56;
                        remoteKeyIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
	
public String _getip() throws Exception {
		
		Common.LogImpl("46684673","GetIP",0);
		
		// getIp is provided by this page's inline Java code
		JavaObject jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
		String ip ="";
		String ip_eth = "";
		try {
			// eth0 is queried first, so an exception there leaves both values empty.
			ip_eth = BA.ObjectToString(jo.RunMethod("getIp",new Object[] {"eth0"}));
			ip = BA.ObjectToString(jo.RunMethod("getIp",new Object[] {"wlan0"}));
			
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("46684683","Fehler beim Ermitteln der IP",0);
			Common.LogImpl("46684684",BA.ObjectToString(Common.LastException(ba)),0);
		}
		Common.LogImpl("46684687","CORRECT IP from wlan0 is :" + ip,0);
		Common.LogImpl("46684688","CORRECT IP from eth0 is :" + ip_eth,0);
		// The wlan0 address is preferred; eth0 is returned only when wlan0 gave an empty string,
		// and both may be empty if the lookup threw.
		if(!ip.equals("")) {
			return ip;
		} else {
			return ip_eth;
		}
	}
public String  _initialize(BA ba) throws Exception{
    	
    	innerInitialize(ba);
    	
		return "";
    }
public String _install_processcompleted(boolean Success,int ExitCode,String StdOut,String StdErr) throws Exception{
		Common.LogImpl("4917505","Install Completed, Exit Code: " + Common.SmartStringFormatter("", ExitCode) + "",0);
		Common.LogImpl("4917506",BA.ObjectToString(Success),0);
		// The application exits whatever the outcome of the install process.
		Common.ExitApplication();
		return "";
	}
public boolean _isvalidip(String ip) throws Exception{
	Regex.MatcherWrapper m1 = Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$", ip);
	if (m1.Find() == false) return false;
	for (int i = 1; i <= 4; i++) {
		if (Double.parseDouble(m1.Group(i)) > 255) return false;
		// This check never fires, because the pattern allows only digits and so no group can be
		// negative.
		if (Double.parseDouble(m1.Group(i)) < 0) return false;
	}
	return true;
}
public String _keypressed_c_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
		
		_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
		_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
		Common.LogImpl("41048580","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

		// Enter in the call list takes the selection, consumes the key so the list does not act on
		// it, and moves on to the next field.
		if (_type.equals("KEY_PRESSED") && _keycode.equals("ENTER")) {
			
			_listview1_click();
			_keypressed_event_data.Consume();
			_lbl_zumberg.RequestFocus();
			return"";
			}
			
		return"";
	}
public String _keypressed_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		B4XViewWrapper _tf;
		int _i = 0;
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
		
		_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
		_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
		Common.LogImpl("41245192","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

        if (_type.equals("KEY_PRESSED")){
			
			if ( _keycode.equals("TAB")){
				
				B4XViewWrapper _w = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
						_jo.RunMethod("getSource",(Object[]) ( Common.Null)));
					
				boolean _shiftdown = BA.ObjectToBoolean(_jo.RunMethod("isShiftDown",(Object[]) (Common.Null)));
				
				for (_i = 0; _i <= _root.getNumberOfViews() -1; _i++) {
					if (_root.GetView(_i).equals(_w)) {
						if (_shiftdown) {
	                        if (_i==0) {
	                            // Shift+Tab on the first child wraps to child 10, taken modulo the
	                            // child count so the index stays within range when there are fewer
	                            // children.
	                            _tf = _root.GetView(10 % _root.getNumberOfViews());			
	                        }
	                        else {
	                        	_tf= _root.GetView((_i - 1) % _root.getNumberOfViews());
	                        } 
						}else {
							// after the last field, jump back to the first one
							if (_root.GetView(_i).getTag().equals("lbl_vomBerg")) {
								_tf = _root.GetView(0 % _root.getNumberOfViews());
							}else {
								_tf = _root.GetView((_i + 1) % _root.getNumberOfViews());
							}
							
						}
						_tf.RequestFocus();
						break;
					}
				}
	            // Tab is consumed even when the source is not a direct child of root, so the
	            // default focus traversal never runs.
	            _keypressed_event_data.Consume();
	            
			} else if (_keycode.equals("ESCAPE")) {
				// A second Escape while _escapeactive is set clears the whole entry form; the
				// first Escape clears only the focused field.
				if (_escapeactive) {
					_lbl_zumberg.setText("");
					_lbl_bemerkung.setText("");
					_lbl_locator_in.setText("");
					_box_name.setText("");
					_spn_qsl_s.setSelectedIndex(0);
					_lbl_call.setText("");
					cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
							(Node) _lbl_call.getObject()),"-fx-text-fill","black"); 
					cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
							(Node) _lbl_call.getObject()),"-fx-font-weight","normal");
					// 59 is the default report value used for both the sent and received fields.
					_lbl_send.setText("59");
					_lbl_recive.setText("59"); 
				} else {
		
					B4XViewWrapper _w = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
							_jo.RunMethod("getSource",(Object[]) ( Common.Null)));
					if (_w.getTag().equals("lbl_vomBerg") ||
							_w.getTag().equals("lbl_zumBerg") ||
							_w.getTag().equals("lbl_Call") ||
							_w.getTag().equals("box_Name") ||
							_w.getTag().equals("lbl_Bemerkung") ||
							_w.getTag().equals("lbl_Locator_in")) {
						
						_w.setText("");
					} else if (_w.getTag().equals("lbl_send")|| 
							_w.getTag().equals("lbl_Recive")){
						_w.setText("59");
					}
					// Arms the form-wide clear for the next Escape; _escapeactive_counter is
					// expected to reset the flag later.
					_escapeactive = true;
					_escapeactive_counter();
				}
				
				_keypressed_event_data.Consume();
				
			} else if (_keycode.equals("DOWN")) {
			    
				B4XViewWrapper _o = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
						_jo.RunMethod("getSource",(Object[]) ( Common.Null)));
				Common.LogImpl("41245262","DOWN->" + BA.ObjectToString(_o.getTag()), 0);
				
				// Down moves focus from each entry field to its suggestion list; tags not listed
				// fall through and the key is still consumed.
				switch (BA.switchObjectToInt(_o.getTag(),"lbl_vomBerg","lbl_zumBerg","lbl_Call")) {
				case 0:
					_listview_vberg.RequestFocus();
					break;
				case 1:
					_listview_zberg.RequestFocus();
	                break;
				case 2:
					_listview1.RequestFocus();
	                break;
				}
				
				_keypressed_event_data.Consume();
					
			} else if (_keycode.equals("CONTROL")) {
			    // Ctrl is tracked by hand across events: pressed sets the flag and released clears
			    // it, so Ctrl+S triggers saving.
			    _ctrl_merker = true;    
			} else if (_ctrl_merker && _keycode.equals("S")) {
			    _btn_save_click();	
			}
		}
		
		// Checked outside the KEY_PRESSED branch because the release arrives as a separate event
		// type.
		if (_type.equals("KEY_RELEASED") && _keycode.equals("CONTROL")) {
		    _ctrl_merker = false;	
		}
		return"";
	}
public String _keypressed_v_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
		
		_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
		_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
		Common.LogImpl("41114116","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

		// Enter in the vomBerg list takes the selection and moves focus on to the call field.
		if (_type.equals("KEY_PRESSED") && _keycode.equals("ENTER")) {
			_listview_vberg_click();
			_keypressed_event_data.Consume();
			_lbl_call.RequestFocus();
			return"";
			}
			
		return"";
	}
public String _keypressed_z_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		
				JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
				
				_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
				_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
				Common.LogImpl("41179652","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

				// Enter in the zumBerg list takes the selection and moves focus to the save
				// button.
				if (_type.equals("KEY_PRESSED") && _keycode.equals("ENTER")) {
					
					_listview_zberg_click();
					_keypressed_event_data.Consume();
					_btn_save.RequestFocus();
					return"";
					}
			
		return"";
	}
public String _label4_mouseclicked(NodeWrapper.MouseEventWrapper _mouseclicked_event_data) throws Exception{
		
		long _t_min = 0L;
		String[] _data;
		List _ll,_lll;
		
		if (_mouseclicked_event_data.getClickCount() >=2)
		 {
		
			Common.LogImpl("44194306","Label4 (Call) Click",0);
			
			_mouseclicked_event_data.Consume();
			
			// The database is opened on every double click and closed at the end of this block, so
			// each lookup works on a fresh connection.
			_sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",true);
			_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp " +
					"(id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT," +
					" Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, " +
					"zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
			
			// entries older than 20 minutes are removed
			_t_min = DateTime.getNow()-DateTime.TicksPerMinute*20;

			Common.LogImpl("44194316","Now  :  " +BA.ObjectToString(DateTime.getNow())+"  "+BA.ObjectToString(DateTime.Time(DateTime.getNow())),0);
			Common.LogImpl("44194317","ToDel:  " +BA.ObjectToString(_t_min)+"  "+BA.ObjectToString(DateTime.Time(_t_min)),0);	
			_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < " + BA.NumberToString(_t_min));
		
			_ll = new List();
			_ll.Initialize ();
			_lll = new List();
			_lll.Initialize2(_dbutils._executememorytable(_sql_s_tmp,"SELECT * FROM log_tmp ORDER BY Timer DESC LIMIT 7",null,0));
			// Shows at most six rows (indices 0 to 5) although seven are fetched; on an empty
			// table Min(-1,5) gives -1, so the loop does not run.
			for (int i = 0; i <= (int) (Common.Min(_lll.getSize()-1,5)) ; i++) {
				
				String _cwband= "";
				
				_data = (String[])(_lll.Get(i));
				// Column 7 is Band; a non-empty QRG in column 8 overrides it, so the list line
				// shows the frequency when one was stored.
				if (!_data[7].equals("")) {_cwband = _data[7];}; // Band
				if (!_data[8].equals("")) {_cwband = _data[8];}; // QRG
								
				_ll.Add(BA.ObjectToString(_data[4])+", "+BA.ObjectToString(_cwband)+","+BA.ObjectToString(_data[9])+", "+BA.ObjectToString(_data[11])+"");
				
			}
			
			// With no rows left after the purge, no dialog is shown, but the database is still
			// closed below.
			if (_lll.getSize()>0) {
				
				// Returns the chosen index, or a negative value when the dialog is cancelled, so
				// only a selection fills the fields.
				int _p = _fx.InputList(_b4xpages._getnativeparent(this), _ll, "", "Calls in der Schattenliste", -1);

				if (_p >= 0) {
					// The chosen index maps straight into the query result, because the list was
					// built from the same rows in the same order, starting at 0.
					_data = (String[])(_lll.Get(_p));
					_lbl_datum.setText(_data[2]);
					_lbl_zeit.setText(_data[3]);
					_lbl_call.setText(_data[4]);
					_lbl_send.setText(_data[5]);
					_lbl_recive.setText(_data[6]);
					// IndexOf returns -1 when the stored Band is not among the spinner items; that
					// value is passed to setSelectedIndex unchanged.
					_spinner1.setSelectedIndex((_spinner1.getItems().IndexOf(_data[7])));
					_lbl_qrg.setText(_data[8]);
					_spinner2.setSelectedIndex((_spinner2.getItems().IndexOf(_data[9])));
					_lbl_vomberg.setText(_data[10]);
					_lbl_zumberg.setText(_data[11]);
					_lbl_bemerkung.setText(_data[12]);
					_spn_qsl_s.setSelectedIndex((_spn_qsl_s.getItems().IndexOf(_data[13])));	
					_lbl_locator_in.setText(_data[14]);
					_box_name.setText(_data[15]);
				}
			}
			
			_sql_s_tmp.Close();
		 }
		 return"";
		}

/**
 * A double click offers a list whose first entry toggles between QRG and band input, and the rest
 * force band mode with that band selected.
 */
public String  _label8_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _ev) throws Exception{
int _i = 0;
String[] _s2 = null;
// a double click opens the list to switch between QRG and band input
if (_ev.getClickCount()>=2) { 
__c.LogImpl("44063235","Label8_LongClick",0);
_ev.Consume();
// These 23 empty entries are replaced right away by one of the two fixed lists of the same length.
_s2 = new String[(int) (23)];
java.util.Arrays.fill(_s2,"");
if (_lbl_qrg.getVisible()==__c.True) { 
_s2 = new String[]{"Band","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 }else {
_s2 = new String[]{"QRG","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 };
_i = _fx.InputList(_b4xpages._getnativeparent(this),__c.ArrayToList(_s2),_main._loc._localize("txt_btn_Baender"),"",(int) (-1));
if (_i>=0) { 
// the first entry toggles the input mode, the others select a band
if (_i==0) { 
if (_lbl_qrg.getVisible()==__c.True) { 
_lbl_qrg.setVisible(__c.False);
_lbl_khz.setVisible(__c.False);
_spinner1.setVisible(__c.True);
_lbl_band_col.setVisible(__c.True);
_label8.setText("Band");
// Mode 3 of the clear setting is reset to 0 when switching to band mode.
if (_varclearround==3) { 
_varclearround = (byte) (0);};
 }else {
_lbl_khz.setVisible(__c.True);
_lbl_qrg.setVisible(__c.True);
_spinner1.setVisible(__c.False);
_lbl_band_col.setVisible(__c.False);
_label8.setText("QRG");
 };
 }else {
_lbl_qrg.setVisible(__c.False);
_lbl_khz.setVisible(__c.False);
_spinner1.setVisible(__c.True);
_lbl_band_col.setVisible(__c.True);
_label8.setText("Band");
if (_varclearround==3) { 
_varclearround = (byte) (0);};
// A band missing from the spinner is added before being selected, so IndexOf never yields -1 for
// setSelectedIndex.
if (_s2[_i].equals("")==__c.False && _spinner1.getItems().IndexOf((_s2[_i]))==-1) { 
_spinner1.getItems().Add(_s2[_i]);
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((_s2[_i])));
 }else {
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((_s2[_i])));
 };
_spinner1_setcol((Object)(_s2[_i]));
 };
 };
// Set even when the dialog was cancelled, since it runs for any double click.
_varspinnerband = __c.True;
 };
return "";
}
public String  _lbl_call_cursortoend() throws Exception{
__c.LogImpl("42490369","lbl_Call_CourorToEnd",0);
try { 
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("42490373",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * On losing focus, checks run only for a single call of three or more characters and only when no
 * earlier check is still running.
 */
public String  _lbl_call_focuschanged(boolean _hasfocus) throws Exception{
__c.LogImpl("42555905","lbl_Call_FocusChanged",0);
if (_hasfocus==__c.False) { 
__c.LogImpl("42555908","has NO Focus",0);
_hidemap.Put((Object)("LV2"),(Object)(1));
if (_lbl_call.getText().length()>=3) { 
// several calls separated by ";" are not checked
if (_lbl_call.getText().contains(";")==__c.False) { 
if (_main._setuppage._varsetup3_fillzumberg==__c.True) { 
if (_checkwb4_running==__c.False) { 
_checkzumberg_first();};
 };
if (_checkworked_run==__c.False) { 
_checkworked("lbl_Call_FocusChanged");};
 };
 };
 }else {
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
_gma_jn_select = __c.False;
__c.LogImpl("42555926","GMA JN: "+__c.SmartStringFormatter("",(Object)(_gma_jn_select))+" in lbl_Call_FocusChanged",0);
__c.LogImpl("42555928","SetSelection bei Call_FocusChanged",0);
// The cursor is moved to the end first; a single call is then fully selected so typing replaces
// it, while a ";" list keeps the cursor at the end for appending.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
if (_lbl_call.getText().contains(";")==__c.False) { 
_lbl_call.SelectAll();
 };
_lbl_call.RequestFocus();
__c.LogImpl("42555933","Focus",0);
 };
return "";
}
// Enter in the call field arrives as its action event (a text field takes no line feed): it saves as
// the line feed below does.
public String  _lbl_call_action() throws Exception{
_varsavecalls = __c.True;
_btn_save_click();
return "";
}
/**
 * Runs on every edit of the call field, including the edits it makes itself via setText, so each
 * branch must leave the text in a state that does not trigger the same rewrite again.
 */
public String  _lbl_call_textchanged(String _old,String _new) throws Exception{
String _timestr = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _rex = null;
String _txtnew = "";
String _frommegafone = "";
String _fromqsl = "";
String _subcallpart = "";
boolean _enter = false;
String _frommap = "";
String _subcallpart2 = "";
String _subcallpart3 = "";
String _newcallup = "";
String _prefix = "";
String _prefix2 = "";
__c.LogImpl("42424833","--------------------------------",0);
__c.LogImpl("42424834","lbl_Call TextCange -"+_old+"-"+_new+"-"+BA.NumberToString(_new.length()),0);
__c.LogImpl("42424835","Position: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getSelectionStart()))+", "+__c.SmartStringFormatter("",(Object)(_lbl_call.getSelectionEnd()))+"",0);
if (_lbl_call.getSelectionEnd()>0) { 
_poscursorcall = _lbl_call.getSelectionEnd();};
_enter = __c.False;
// a line feed added at the end means Enter was pressed
if (_new.length()>_old.length()) { 
// The text is known to be non-empty here because it just grew, so the last-character read cannot
// go out of range.
if (__c.Asc(_lbl_call.getText().charAt((int) (_lbl_call.getText().length()-1)))==10) { 
_enter = __c.True;
 };
 };
// A second pass after Enter, with the save flag already set, goes straight to saving.
if (_enter==__c.True || _varsavecalls==__c.True) { 
__c.LogImpl("42424848","Enter Press",0);
if (_varsavecalls==__c.True) { 
_btn_save_click();
 }else {
__c.LogImpl("42424852","es wurde Enter gedrückt",0);
_varsavecalls = __c.True;
// remove the line feed again
_lbl_call.setText(_lbl_call.getText().substring((int) (0),_lbl_call.getText().length()-1));
 };
}else {
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
_gma_jn_select = __c.False;
__c.LogImpl("42424860","GMA JN: "+__c.SmartStringFormatter("",(Object)(_gma_jn_select))+" in lblCall_Texthanged",0);
_timestr = "";
__c.LogImpl("42424865","S/M, lbl_call: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+"",0);
// with several calls separated by ";" only the last one is handled
if (_lbl_call.getText().contains(";")) { 
__c.LogImpl("42424867","Mehrere Calls",0);
// With "a;b;" the split drops the trailing empty part, so the last call "b" is used rather than an
// empty string.
_txtnew = __c.Regex.Split(";",_new)[__c.Regex.Split(";",_new).length-1];
 }else {
__c.LogImpl("42424871","Ein Calls",0);
_txtnew = _new;
};
__c.LogImpl("42424875","txt_new: "+__c.SmartStringFormatter("",(Object)(_txtnew))+"",0);
if (_new.length()>_old.length() && _new.length()>=1) { 
// "#" or "." is replaced by "/p", a space by "/"
if ((_txtnew.endsWith("#") || _txtnew.endsWith(".")) && _txtnew.length()>=2) { 
// Rebuilds from the old text, so the typed "#" or "." itself is dropped: "DL1AB" plus "#" becomes
// "DL1AB/p". A lone "#" is left as typed because at least two characters are required.
_lbl_call.setText(_old+"/p");
_lbl_call_cursortoend();
 }else if(_txtnew.endsWith(" ")) { 
// The old text is upper-cased here, so "dl1ab " becomes "DL1AB/".
_lbl_call.setText(_old.toUpperCase()+"/");
_lbl_call_cursortoend();
 };
if (_main._setuppage._varsetup3_callup==__c.True) { 
_rex = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_subcallpart = "";
_subcallpart2 = "";
_subcallpart3 = "";
_newcallup = _txtnew;
// the suffixes /p, /m, /mm and /a stay lower case
if (_newcallup.contains("/")) { 
// Splits at the last slash: "dl1ab/p" gives "dl1ab" and "/p"; only the part before a known suffix
// is checked for lower case.
_subcallpart = _newcallup.substring((int) (0),_newcallup.lastIndexOf("/"));
_subcallpart2 = _newcallup.substring(_newcallup.lastIndexOf("/"));
if ((_subcallpart2.equals("/p") || _subcallpart2.equals("/m") || _subcallpart2.equals("/mm") || _subcallpart2.equals("/a"))) { 
_newcallup = _subcallpart;
 };
 };
_prefix2 = "";
_prefix = "";
if (_old.contains(";")) { 
_prefix = _old.substring((int) (0),_old.lastIndexOf(";")+1);
 };
// Rewrites only when a lower-case letter remains, so an already upper-case call does not retrigger
// this handler endlessly.
_rex = __c.Regex.Matcher("\\p{javaLowerCase}",_newcallup);
if (_rex.Find()) { 
if ((_subcallpart2.equals("/p") || _subcallpart2.equals("/m") || _subcallpart2.equals("/mm") || _subcallpart2.equals("/a"))) { 
// Both paths keep the text before the last ";" as prefix.
_lbl_call.setText(_prefix+_prefix2+_subcallpart.toUpperCase()+_subcallpart2);
 }else {
_lbl_call.setText(_prefix+_prefix2+_txtnew.toUpperCase());
 };
_lbl_call_cursortoend();
 };
if (_new.length()>_old.length()) { 
// Restores the cursor saved at the start, since setText moves it.
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
};
if (_checkworked_run==__c.False) { 
_checkworked("lbl_Call_TextChecked");};
 };
// Index just past the first "/" of the current call, e.g. "EA/DL1AB" gives 3, so the list lookup
// uses "DL1AB". A slash at index 0 gives no offset.
_varoffset = (byte) (0);
if (_lbl_call.getText().length()>1) { 
if (_txtnew.indexOf("/")>0) { 
_varoffset = (byte) (_txtnew.indexOf("/")+1);};
 }else {
_varoffset = (byte) (0);
 };
if (_new.length()<_old.length()) { 
_varcallenter = __c.False;};
__c.LogImpl("42424953","Starte Liste",0);
__c.LogImpl("42424954","varOffset: "+BA.NumberToString(_varoffset),0);
if (_varoffset>1) { 
_servicemodul._executelistview_1(_txtnew.substring(_varoffset),_starter._liste2,_listview1,__c.False);
 }else {
_servicemodul._executelistview_1(_txtnew,_starter._liste2,_listview1,__c.False);
 };
if (_txtnew.length()>0) { 
_listview1.setVisible(__c.True);
_hidemap.Put((Object)("LV2"),(Object)(2));
 }else {
_listview1.setVisible(__c.False);
 };
// An empty result hides the list; otherwise the height is 33 per row, capped at 300, e.g. 4 rows
// give 132 and 12 rows give 300.
switch (BA.switchObjectToInt(_listview1.getItems().getSize(),(int) (0))) {
case 0: {
_listview1.setVisible(__c.False);
 break; }
default: {
_listview1.setPrefHeight(__c.Min(300,_listview1.getItems().getSize()*33));
 break; }
}
;
// After a call was entered the suggestion list stays hidden until the text shrinks, which clears
// the flag.
if (_varcallenter==__c.True) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
_listview1.setVisible(__c.False);
 };
 };
_frommap = "";
try { 
__c.LogImpl("42424997","->Name",0);
if (_lbl_call.getText().contains(";")==__c.False) { 
__c.LogImpl("42424999","Ohne ;",0);
_frommegafone = "";
_frommegafone = _servicemodul._getcall(_txtnew);
// The name, locator and QSL maps are keyed by the upper-cased call from getcall, so lookups ignore
// case.
if (_starter._callname.ContainsKey((Object)(_frommegafone.toUpperCase()))) { 
_frommap = BA.ObjectToString(_starter._callname.Get((Object)(_frommegafone.toUpperCase())));
 }else {
_frommap = "";
 };
if (_barname.getText().equals(_frommap)==__c.False) { 
_barname.setText(_frommap.trim());
if (_main._setuppage._varsetup3_autofill_namen==__c.True) { 
_box_name.setText(_frommap.trim());
 };
 };
 }else {
__c.LogImpl("42425013","mit ;",0);
_barname.setText("");
_box_name.setText("");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("42425018","Chk Call<-> Name Error",0);
__c.LogImpl("42425019",BA.ObjectToString(__c.LastException(ba)),0);
 };
try { 
// The locator is only filled when the option is checked and the field is empty, so a typed locator
// is never replaced; portable calls and lists fall back to loc_set.
if (_take_loc.getChecked()==__c.True && _lbl_locator_in.getText().equals("")) { 
if (_lbl_call.getText().contains("/")==__c.False) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
_frommap = "";
if (_starter._callloc.ContainsKey((Object)(_frommegafone.toUpperCase()))) { 
_frommap = BA.ObjectToString(_starter._callloc.Get((Object)(_frommegafone.toUpperCase())));
 }else {
_frommap = "";
 };
_lbl_locator_in.setText(_frommap);
if (_frommap.equals("")) { 
_loc_set();};
 }else {
_loc_set();
 };
 }else {
_loc_set();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("42425038","Chk Call<-> Loc Error",0);
__c.LogImpl("42425039",BA.ObjectToString(__c.LastException(ba)),0);
 };
try { 
if (_main._setuppage._varsetup3_autofill_qsl==__c.True && _change_user_qsl==__c.False) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
_fromqsl = "";
if (_starter._callqsl.ContainsKey((Object)(_frommegafone.toUpperCase()))) { 
_fromqsl = BA.ObjectToString(_starter._callqsl.Get((Object)(_frommegafone.toUpperCase())));
 }else {
_fromqsl = "";
 };
// marks the following selection change as automatic, not made by the user
_change_auto = __c.True;
// "-" selects "never" and "C" the CBA entry; any other value leaves the selection unchanged.
switch (BA.switchObjectToInt(_fromqsl,"-","C")) {
case 0: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf(_main._loc._localize("txt_QSL_Never")));
 break; }
case 1: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf(_main._loc._localize("C ; CBA")));
 break; }
}
;
// Reset right after so later user selections are not taken as automatic.
_change_auto = __c.False;
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("42425061","Chk Call<-> Loc Error",0);
__c.LogImpl("42425062",BA.ObjectToString(__c.LastException(ba)),0);
 };
}
;
if (_txtnew.length()>3) { 
__c.LogImpl("42425069","txt_new länge >3",0);
// a new "/p" jumps to the summit field when it is still empty
if (_txtnew.substring(_txtnew.length()-2).toLowerCase().equals("/p")) { 
if (_main._setuppage._varsetup3_jumpp==__c.True && _lbl_zumberg.getText().equals("")) { 
if (_new.length()>_old.length()) { 
__c.LogImpl("42425071","Request Focus",0);
_lbl_zumberg.RequestFocus();
return "";
 };
 };
 };
__c.LogImpl("42425074","Request Focus & SetSelection",0);
_lbl_call.RequestFocus();
if (_new.length()>_old.length()) { 
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
return "";
}
public String  _lbl_datum_focuschanged(boolean _focus) throws Exception{
// The field background is red while the text fails _testdate and transparent otherwise. The check
// runs on both focus gain and focus loss.
if (_servicemodul._testdate(_lbl_datum.getText())==__c.False) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node)(_lbl_datum.getObject())),"-fx-background-color","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node)(_lbl_datum.getObject())),"-fx-background-color","Transparent");
 };
return "";
}
public String  _lbl_datum_textchanged(String _old,String _new) throws Exception{
String _trenn = "";
String _form = "";
String _m1 = "";
String _d1 = "";
int _i = 0;
byte _pos = 0;
String[] _res = null;
String _first = "";
// Formatting happens only when text grows, so deleting characters never re-inserts separators.
// Each setText below fires this handler again with a longer value.
if (_new.length()>_old.length()) { 
_trenn = "";
_form = DateTime.getDateFormat();
// find the first date separator and the length of the field before it
{
final int step2 = 1;
final int limit2 = (int) (5);
_i = (int) (1) ;
// Only the first five characters are scanned, which is enough to reach the separator after a two-
// or four-digit leading field.
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2);_i = ((int)(0 + _i + step2)) ) {
_trenn = _form.substring((int) (_i-1),_i);
if (_trenn.equals(".") || _trenn.equals("/")) { 
// The separator is escaped because '.' is a regex metacharacter. The length of the first split
// part gives the width of the leading field, e.g. "dd.MM.yyyy" gives 2 and "yyyy/MM/dd" gives 4.
_res = __c.Regex.Split("\\"+_form.substring((int) (_i-1),_i),DateTime.getDateFormat());
_pos = (byte) _res[(int) (0)].length();
break;
 };
 }
};
// auto-insert separators and leading zeros while typing
switch (BA.switchObjectToInt(_pos,(byte) (2),(byte) (4))) {
case 0: {
_first = DateTime.getDateFormat().substring((int) (0),(int) (1));
// _m1 names the second field, which is judged at length 4.
_m1 = DateTime.getDateFormat().substring((int) (3),(int) (4));
switch (BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5))) {
case 0: {
// A leading month digit above 1 or a leading day digit above 3 cannot start a two-digit value, so
// it is padded. With format "dd.MM.yyyy", typing "5" becomes "05.". A non-digit is left as typed.
if (_first.toLowerCase().equals("m") && __c.Regex.IsMatch("\\d",_new) && (double)(Double.parseDouble(_new))>1) { 
_lbl_datum.setText(BA.ObjectToString("0"+_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_first.toLowerCase().equals("d") && __c.Regex.IsMatch("\\d",_new) && (double)(Double.parseDouble(_new))>3) { 
_lbl_datum.setText(BA.ObjectToString("0"+_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 break; }
case 1: {
_lbl_datum.setText(BA.ObjectToString(_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 2: {
// At length 4 the text is "dd.X". The single digit after the first separator is checked against
// the second field's letter, and "01.5" becomes "01.05" when the second field is a month.
if (_m1.toLowerCase().equals("m") && __c.Regex.IsMatch("\\d",_new.substring((int) (3))) && (double)(Double.parseDouble(_new.substring((int) (3))))>1) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_m1.toLowerCase().equals("d") && __c.Regex.IsMatch("\\d",_new.substring((int) (3))) && (double)(Double.parseDouble(_new.substring((int) (3))))>3) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 break; }
case 3: {
_lbl_datum.setText(BA.ObjectToString(_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
}
;
 break; }
case 1: {
// For year-first formats such as "yyyy/MM/dd", the letters at indexes 5 and 8 name the second and
// third fields.
_m1 = DateTime.getDateFormat().substring((int) (5),(int) (6));
_d1 = DateTime.getDateFormat().substring((int) (8),(int) (9));
switch (BA.switchObjectToInt(_new.length(),(int) (4),(int) (6),(int) (7),(int) (9))) {
case 0: {
_lbl_datum.setText(BA.ObjectToString(_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 1: {
// At length 6 the text is "yyyy/X", and a single digit that cannot start the field gets a leading
// zero, e.g. "2024/5" becomes "2024/05".
if (_m1.toLowerCase().equals("m") && __c.Regex.IsMatch("\\d",_new.substring((int) (5))) && (double)(Double.parseDouble(_new.substring((int) (5))))>1) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_m1.toLowerCase().equals("d") && __c.Regex.IsMatch("\\d",_new.substring((int) (5))) && (double)(Double.parseDouble(_new.substring((int) (5))))>3) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 break; }
case 2: {
_lbl_datum.setText(BA.ObjectToString(_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 3: {
if (_d1.toLowerCase().equals("m") && __c.Regex.IsMatch("\\d",_new.substring((int) (8))) && (double)(Double.parseDouble(_new.substring((int) (8))))>1) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_d1.toLowerCase().equals("d") && __c.Regex.IsMatch("\\d",_new.substring((int) (8))) && (double)(Double.parseDouble(_new.substring((int) (8))))>3) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 break; }
}
;
 break; }
}
;
 };
return "";
}
public String  _lbl_locator_in_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
// Upper-casing happens only on growth, so deletions are left as typed. The caret is moved to the
// end because setText resets it.
_lbl_locator_in.setText(BA.ObjectToString(_new.toUpperCase()));
_lbl_locator_in.SetSelection(_lbl_locator_in.getText().length(),_lbl_locator_in.getText().length());
 };
_loc_check();
_loc_service._setlocstatus();
return "";
}
public String  _lbl_log_vom_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_countgearbeitet_new("vomBerg",_main._loc._localize("txt_lbl_log_vom"));
return "";
}
public String  _lbl_log_zum_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
__c.LogImpl("44653057","lbl_log zum click",0);
_countgearbeitet_new("zumBerg",_main._loc._localize("txt_lbl_log_zum"));
__c.LogImpl("44653059","lbl_log zum click.....fertig",0);
return "";
}
public void  _lbl_sysdatein_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_lbl_SysDatein_MouseClicked rsub = new ResumableSub_lbl_SysDatein_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
// Lists the SysLog files, shows which would be deleted and which kept, and acts on the user's choice.
public static class ResumableSub_lbl_SysDatein_MouseClicked extends BA.ResumableSub {
public ResumableSub_lbl_SysDatein_MouseClicked(b4j.udxlog_win.b4xmainpage parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
anywheresoftware.b4a.objects.collections.List _filesfilter = null;
long _filesize = 0L;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _filename = "";
boolean _exit_for = false;
int _c = 0;
int _z = 0;
int _ret = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
state = 1;
_filesfilter = new anywheresoftware.b4a.objects.collections.List();
_filesfilter.Initialize();
_filesize = 0L;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
parent.__c.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.ListFilesAsync(ba,parent._starter._pfad_syslog));
state = 43;
return;
case 43:
state = 1;
_success = (Boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 1:
state = 42;
if (_success) { 
state = 3;
}else { 
state = 41;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 11;
step8 = 1;
limit8 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 44;
if (true) break;

case 44:
this.state = 11;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
if (true) break;

case 45:
this.state = 44;
_i = ((int)(0 + _i + step8)) ;
if (true) break;

case 6:
this.state = 7;
_filename = BA.ObjectToString(_files.Get(_i));
if (true) break;

case 7:
this.state = 10;
// Only files whose names start with this prefix are counted and considered for deletion.
if (_filename.startsWith("UDXLog_Loggin_20")) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 10;
_filesfilter.Add((Object)(_filename));
// The total size is accumulated but not shown in the dialog.
_filesize = (long) (_filesize+parent.__c.File.Size(parent._starter._pfad_syslog,_filename));
 if (true) break;

case 10:
this.state = 45;
;
 if (true) break;

case 11:
this.state = 39;
;
// Nothing is offered unless there are more than five matching files, and the five newest are
// always kept.
if (_filesfilter.getSize()>5) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// The sort is ascending, so for date-stamped names the oldest files come first. The first size-5
// entries are listed for deletion and the last five are kept.
_filesfilter.SortCaseInsensitive(parent.__c.True);
_exit_for = parent.__c.False;
_sb.Append("zu löschende Files:").Append(parent.__c.CRLF);
 if (true) break;

case 14:
this.state = 26;
step19 = 1;
// The loop runs up to index size-6, which covers every file except the last five.
limit19 = (int) (_filesfilter.getSize()-6);
_i = (int) (0) ;
this.state = 46;
if (true) break;

case 46:
this.state = 26;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 16;
if (true) break;

case 47:
this.state = 46;
_i = ((int)(0 + _i + step19)) ;
if (true) break;

case 16:
this.state = 17;
_sb.Append(""+parent.__c.SmartStringFormatter("",(Object)(_i+1))+"").Append(": ").Append(parent.__c.SmartStringFormatter("",_filesfilter.Get(_i))+"").Append("");
_sb.Append(parent.__c.CRLF);
 if (true) break;

case 17:
this.state = 20;
// The listing is cut with "......" once the index passes 8 and more deletable files remain, so at
// most ten names are shown.
if (_i>8 && _i<_filesfilter.getSize()-6) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_sb.Append("......").Append(parent.__c.CRLF);
_exit_for = parent.__c.True;
 if (true) break;

case 20:
this.state = 25;
if (_exit_for) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
this.state = 26;
if (true) break;

case 25:
this.state = 47;
;
 if (true) break;

case 26:
this.state = 27;
;
_sb.Append(parent.__c.CRLF);
_sb.Append("behalten werden:").Append(parent.__c.CRLF);
 if (true) break;

case 27:
this.state = 30;
step29 = 1;
limit29 = (int) (_filesfilter.getSize()-1);
// The kept files are indexes size-5 through size-1, numbered from 1 in the dialog.
_z = (int) (_filesfilter.getSize()-5) ;
this.state = 48;
if (true) break;

case 48:
this.state = 30;
if ((step29 > 0 && _z <= limit29) || (step29 < 0 && _z >= limit29)) this.state = 29;
if (true) break;

case 49:
this.state = 48;
_z = ((int)(0 + _z + step29)) ;
if (true) break;

case 29:
this.state = 49;
_sb.Append(""+parent.__c.SmartStringFormatter("",(Object)(_z+1))+"").Append(": ").Append(parent.__c.SmartStringFormatter("",_filesfilter.Get(_z))+"").Append("");
_sb.Append(parent.__c.CRLF);
 if (true) break;

case 30:
this.state = 31;
;
parent._xui.Msgbox2Async(ba,_sb.ToString(),"SysLog Files","Löschen","Abbrechen","Pfad öffnen",(javafx.scene.image.Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 50;
return;
case 50:
this.state = 31;
_ret = (Integer) result[0];
;
if (true) break;

case 31:
this.state = 38;
switch (BA.switchObjectToInt(_ret,parent._xui.DialogResponse_Positive,parent._xui.DialogResponse_Cancel,parent._xui.DialogResponse_Negative)) {
case 0: {
this.state = 33;
;
 break; }
case 1: {
this.state = 35;
;
 break; }
case 2: {
this.state = 37;
;
 break; }
}
if (true) break;

case 33:
this.state = 38;
parent.__c.LogImpl("4524333","Positiv = Löschen",0);
// _filesfilter is passed in full; which entries are removed is decided by _del_sysdatein. The
// count it returns is shown in the toast, and _check_sys_files runs afterwards.
_c = parent._del_sysdatein(_filesfilter);
parent._starter._toast._show(""+parent.__c.SmartStringFormatter("",(Object)(_c))+" SysFiles gelöscht");
parent._check_sys_files();
 if (true) break;

case 35:
this.state = 38;
parent.__c.LogImpl("4524338","Cancel = abbrechen",0);
 if (true) break;

case 37:
this.state = 38;
parent.__c.LogImpl("4524340","Negativ = Pfad",0);
// The negative button opens the SysLog folder instead of deleting anything.
parent._fx.ShowExternalDocument(parent.__c.File.GetUri(parent._starter._pfad_syslog,""));
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 42;
;
if (true) break;

case 41:
this.state = 42;
parent.__c.LogImpl("4524346","Fehler beim List der SysFile Datein",0);
 if (true) break;

case 42:
this.state = -1;
;
if (true) break;

default:
break;
}
}
};
int step8;
int limit8;
int step19;
int limit19;
int step29;
int limit29;
}
public String  _lbl_vomberg_focuschanged(boolean _focus) throws Exception{
if (_focus==__c.True) { 
// The hidemap entry holds 2 while the field has focus and 1 otherwise.
_hidemap.Put((Object)("LVvb"),(Object)(2));
__c.LogImpl("41835012","vom Berg, Focus",0);
 }else {
_hidemap.Put((Object)("LVvb"),(Object)(1));
__c.LogImpl("41835015","vom Berg, NO Focus",0);
// _checkworked is skipped while _checkworked_run is set, which prevents re-entry from focus
// changes that it causes itself.
if (_checkworked_run==__c.False) { 
_checkworked("lbl_vomBerg_FocusChanged");
 };
 };
return "";
}
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
__c.LogImpl("41769473","lbl_vomBerg Cange",0);
// The caret is saved before _chk_refs and the list refresh can change the text, then restored only
// when text was added.
_poscursorvom = _lbl_vomberg.getSelectionStart();
if (_new.length()>_old.length()) { 
// Reference checks run only for single-character growth, not for pasted or multi-character
// inserts.
if (_new.length()-_old.length()<=1) { 
_servicemodul._chk_refs(_new,_old,_lbl_vomberg);
 };
 };
_servicemodul._executelistview_1(_lbl_vomberg.getText(),_starter._liste_berge,_listview_vberg,_gma_jn_select);
if (_new.length()>_old.length()) { 
_lbl_vomberg.SetSelection(_poscursorvom,_poscursorvom);
 };
_loc_service._setlocstatus();
// The suggestion list is hidden once the field is empty.
if (_lbl_vomberg.getText().length()>0) { 
_servicemodul._setsize_listview(_listview_vberg);}
else {
_listview_vberg.setVisible(__c.False);};
return "";
}
public String  _lbl_zeit_focuschanged(boolean _focus) throws Exception{
__c.LogImpl("41507329","lbl_Zeit_FocusChanged",0);
_test_zeit((JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_fx.Colors.Red));
return "";
}
public String  _lbl_zeit_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
// Lengths 4 to 9 are validated by _test_zeit with a light red, while focus changes validate with
// full red.
switch (BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
// A first hour digit above 2 cannot start a valid hour, so "7" becomes "07:".
if ((double)(Double.parseDouble(_new))>2) { 
_lbl_zeit.setText(BA.ObjectToString("0"+_new+":"));
 };
 break; }
case 1: {
// A colon is appended at length 2 unless the second character already is one.
if ((_lbl_zeit.getText().substring((int) (1))).equals(":") == false) { 
_lbl_zeit.setText(BA.ObjectToString(_new+":"));
 };
 break; }
case 2: 
case 3: 
case 4: 
case 5: 
case 6: 
case 7: {
_test_zeit((JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_fx.Colors.RGB((int) (255),(int) (102),(int) (102))));
 break; }
}
;
_lbl_zeit.SetSelection(_lbl_zeit.getText().length(),_lbl_zeit.getText().length());
 };
return "";
}
public String  _lbl_zumberg_focuschanged(boolean _focus) throws Exception{
if (_focus) { 
_hidemap.Put((Object)("LVzb"),(Object)(2));
 }else {
_hidemap.Put((Object)("LVzb"),(Object)(1));
// The same guard against re-entering _checkworked applies as for the vomBerg field.
if (_checkworked_run==__c.False) { 
_checkworked("lbl_zumBerg_FocusChanged");
 };
 };
return "";
}

    /**
     * Runs on every edit of the destination field. The cursor position is read before any list or
     * field update so it can be put back at the end.
     */
    public String _lbl_zumberg_textchanged(String oldText, String newText) throws Exception {
        Common.LogImpl("42031617", "lbl_zumBerg Cange", 0);
        _poscursorzum = _lbl_zumberg.getSelectionStart();
        // only a single typed character triggers the reference check
        if (newText.length() > oldText.length() && newText.length() - oldText.length() <= 1) {
            servicemodul._chk_refs(newText, oldText, _lbl_zumberg);
        }
        // The suggestion list is refilled on every change, including deletions. An empty field
        // hides the list rather than resizing it.
        servicemodul._executelistview_1(_lbl_zumberg.getText(), starter._liste_berge, _listview_zberg, _gma_jn_select);
        if (_lbl_zumberg.getText().length() > 0) {
            servicemodul._setsize_listview(_listview_zberg);
        } else {
            _listview_zberg.setVisible(false);
        }
        // Loc_Set needs more than five characters, a "/" and a growing text. Deleting characters
        // never triggers it, even when the text still qualifies.
        if (_lbl_zumberg.getText().length() > 5 && _lbl_zumberg.getText().contains("/") && newText.length() > oldText.length()) {
            _loc_set();
        }
        loc_service._setlocstatus();
        if (newText.length() > oldText.length()) {
            // The cursor is put back only when text was added. After a deletion the control's own
            // cursor position is kept.
            _lbl_zumberg.SetSelection(_poscursorzum, _poscursorzum);
        }
        return "";
    }

    /**
     * Starts a resumable sub because the selection handler has to yield once (Sleep 0) partway
     * through.
     */
    public void _listview_vberg_click() throws Exception {
        new ResumableSub_ListView_vBerg_Click(this).resume(ba, null);
    }

    /**
     * State machine for the departure-list click. States 3 and 5 end at once. State 7 writes the
     * field, yields, and then continues in 15 and 8.
     */
    public static class ResumableSub_ListView_vBerg_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_ListView_vBerg_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        String _selectedvalue = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("41966081", "ListView_vBerg_Click", 0);
                        _selectedvalue = BA.ObjectToString(parent._listview_vberg.getSelectedItem());
                        continue;
                    case 1:
                        state = 14;
                        // This entry asks for more results rather than naming a value. Picking it
                        // reloads the list in GMA mode and leaves the field untouched.
                        if (_selectedvalue.startsWith("-> weitere ") && _selectedvalue.endsWith(" von GMA?")) {
                            state = 3;
                            continue;
                        }
                        // Entries starting with "----" are separators. Picking one changes
                        // nothing.
                        if (_selectedvalue.startsWith("----")) {
                            state = 5;
                            continue;
                        }
                        state = 7;
                        continue;
                    case 3:
                        // show the further GMA entries
                        state = 14;
                        parent._gma_jn_select = true;
                        Common.LogImpl("41966086",
                                "GMA JN: " + Common.SmartStringFormatter("", parent._gma_jn_select)
                                + " in ListView_vBerg_Click", 0);
                        // GMA mode is passed as a literal true here, while the destination handler
                        // passes the flag itself. Both are true at this point.
                        servicemodul._executelistview_1(parent._lbl_vomberg.getText(), starter._liste_berge,
                                parent._listview_vberg, true);
                        servicemodul._setsize_listview(parent._listview_vberg);
                        continue;
                    case 5:
                        // separator line, nothing to do
                        state = 14;
                        continue;
                    case 7:
                        state = 8;
                        parent._lbl_vomberg.setText(_selectedvalue);
                        // Sleep 0 hands control back to the message queue, so events raised by
                        // setText run before the list is hidden and the check starts in state 15.
                        Common.Sleep(ba, this, 0);
                        state = 15;
                        return;
                    case 8:
                        state = 13;
                        // The check is skipped while a previous run is still active, so two runs
                        // never overlap from here.
                        if (!parent._checkworked_run) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 13;
                        parent._checkworked("ListView_vBerg_Click");
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = -1;
                        continue;
                    case 15:
                        state = 8;
                        parent._listview_vberg.setVisible(false);
                        // Records in hidemap that this list was closed by a selection. The value
                        // differs from the one the destination list stores.
                        parent._hidemap.Put("LVvb", 2);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The timer is stopped while this list has focus and restarted when focus leaves. Any other
     * handler sharing _timer1 is affected as well.
     */
    public String _listview_vberg_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _timer1.setEnabled(false);
        } else {
            _timer1.setEnabled(true);
        }
        return "";
    }

    public String _listview_vberg_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        Common.LogImpl("41900545", "ListView_vBerg_ItemClick", 0);
        // The event is consumed so it does not also reach the parent nodes. The click is then
        // handled the same way as a keyboard selection.
        eventData.Consume();
        _listview_vberg_click();
        return "";
    }

    public void _listview_zberg_click() throws Exception {
        new ResumableSub_ListView_zBerg_Click(this).resume(ba, null);
    }

    /**
     * Mirror of the departure-list state machine, acting on the destination field and its list.
     */
    public static class ResumableSub_ListView_zBerg_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_ListView_zBerg_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        String _selectedvalue = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("42228225", "ListView_zBerg_Click", 0);
                        _selectedvalue = BA.ObjectToString(parent._listview_zberg.getSelectedItem());
                        continue;
                    case 1:
                        state = 14;
                        if (_selectedvalue.startsWith("-> weitere ") && _selectedvalue.endsWith(" von GMA?")) {
                            state = 3;
                            continue;
                        }
                        if (_selectedvalue.startsWith("----")) {
                            state = 5;
                            continue;
                        }
                        state = 7;
                        continue;
                    case 3:
                        // show the further GMA entries
                        state = 14;
                        parent._gma_jn_select = true;
                        Common.LogImpl("42228229",
                                "GMA JN: " + Common.SmartStringFormatter("", parent._gma_jn_select)
                                + " in ListView_zBerg_Click", 0);
                        servicemodul._executelistview_1(parent._lbl_zumberg.getText(), starter._liste_berge,
                                parent._listview_zberg, parent._gma_jn_select);
                        servicemodul._setsize_listview(parent._listview_zberg);
                        continue;
                    case 5:
                        // separator line, nothing to do
                        state = 14;
                        continue;
                    case 7:
                        state = 8;
                        parent._lbl_zumberg.setText(_selectedvalue);
                        Common.Sleep(ba, this, 0);
                        state = 15;
                        return;
                    case 8:
                        state = 13;
                        if (!parent._checkworked_run) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 13;
                        parent._checkworked("ListView_zBerg_Click");
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = -1;
                        continue;
                    case 15:
                        state = 8;
                        parent._listview_zberg.setVisible(false);
                        // The hidemap value 0 differs from the 2 the departure list writes, so a
                        // reader can tell which list closed.
                        parent._hidemap.Put("LVzb", 0);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _listview_zberg_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _timer1.setEnabled(false);
        } else {
            _timer1.setEnabled(true);
        }
        return "";
    }

    public String _listview_zberg_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        Common.LogImpl("42162689", "ListView_zBerg_ItemClick", 0);
        eventData.Consume();
        _listview_zberg_click();
        return "";
    }

    /**
     * The call field may hold several calls separated by ";". Only the part after the last ";" is
     * replaced, and everything before it is kept.
     */
    public String _listview1_click() throws Exception {
        Common.LogImpl("42686977", "listview1 Clicked, " + BA.ObjectToString(_listview1.getSelectedItem()), 0);
        // split the call field into the already entered calls and the last one
        String lastCall;
        String prefix;
        if (!_lbl_call.getText().contains(";")) {
            lastCall = _lbl_call.getText();
            prefix = "";
        } else {
            // Example: "A;B;C/x" gives lastCall "C/x" and prefix "A;B;". Without a ";" the whole
            // text is lastCall and the prefix is empty.
            lastCall = _lbl_call.getText().substring(_lbl_call.getText().lastIndexOf(";") + 1, _lbl_call.getText().length());
            prefix = _lbl_call.getText().substring(0, _lbl_call.getText().lastIndexOf(";")) + ";";
        }
        Common.LogImpl("42686989", "++++", 0);
        Common.LogImpl("42686990", lastCall, 0);
        Common.LogImpl("42686991", prefix, 0);
        Common.LogImpl("42686992", "+++++", 0);
        // When the last call already has a "/" (length over 2), the selection replaces only the
        // text after the first "/". Example: "DL1/P" with item "X" becomes "DL1/X". In this case
        // the list stays open and no checks run until the final hide below.
        if (lastCall.length() > 2 && lastCall.contains("/")) {
            _lbl_call.setText(prefix + lastCall.substring(0, lastCall.indexOf("/") + 1)
                    + BA.ObjectToString(_listview1.getSelectedItem()));
        } else {
            _lbl_call.setText(prefix + BA.ObjectToString(_listview1.getSelectedItem()));
            // Marks the call as entered from the list. The follow-up checks run only when the
            // field holds a single call, with no ";".
            _varcallenter = true;
            _listview1.setVisible(false);
            Common.LogImpl("42687000", "Visible 6: " + BA.ObjectToString(_listview1.getVisible()), 0);
            if (!_lbl_call.getText().contains(";")) {
                Common.LogImpl("42687002", "aufruf aus ListView1_ItemClick", 0);
                if (!_lbl_call.getText().contains(";")) {
                    if (main._setuppage._varsetup3_fillzumberg) {
                        if (!_checkwb4_running) {
                            // The destination field is filled only when setup option 3 allows it
                            // and no earlier run is still in progress.
                            _checkzumberg_first();
                        }
                    }
                    if (!_checkworked_run) {
                        _checkworked("ListView1_Click");
                    }
                }
            }
        }
        // Hidden on both paths, including the "/" path that does not hide it above.
        _listview1.setVisible(false);
        // Puts the cursor at the end and stores that position, so later edits continue after the
        // inserted text.
        _lbl_call.SetSelection(_lbl_call.getText().length(), _lbl_call.getText().length());
        _poscursorcall = _lbl_call.getText().length();
        return "";
    }

    public String _listview1_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _timer1.setEnabled(false);
        } else {
            _timer1.setEnabled(true);
        }
        return "";
    }

    public String _listview1_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        eventData.Consume();
        _listview1_click();
        return "";
    }

    /**
     * Colours the locator field: white means it matches the reference found in the destination,
     * red means it does not, yellow is the fallback branch. An empty locator always resets to
     * white. A destination without both "/" and "-" leaves the colour as it is.
     */
    public String _loc_check() throws Exception {
        SQL sql = null;
        Common.LogImpl("45177345", "Loc_Check", 0);
        if (!_lbl_locator_in.getText().equals("")) {
            if (_lbl_zumberg.getText().contains("/") && _lbl_zumberg.getText().contains("-")) {
                Common.LogImpl("45177349", "Potenzielle Referenz", 0);
                String ref = servicemodul._ext_gma_ref(_lbl_zumberg.getText());
                int hits = -1;
                // The local database is used when present. Otherwise the in-memory liste_gma map
                // is consulted.
                if (File.Exists(starter._pfad_service, "BergePos.db")) {
                    Common.LogImpl("45177353", "1", 0);
                    try {
                        sql = new SQL();
                        sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                        Map row = dbutils._executemap(sql, "SELECT Loc FROM Berge WHERE Berg LIKE ?",
                                new String[] {"%" + ref + "%"});
                        // The count comes back as a string and is parsed through double before
                        // being cut to int.
                        int count = (int) Double.parseDouble(sql.ExecQuerySingleResult2(
                                "SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",
                                Common.ArrayToList(new Object[] {"%" + ref + "%"})));
                        // The colour is set only for exactly one match. With zero or several
                        // matches the previous colour stays.
                        if (count == 1) {
                            Common.LogImpl("45177360", "C: " + BA.NumberToString(count), 0);
                            if (_lbl_locator_in.getText().equals(BA.ObjectToString(row.GetDefault("loc", "")))) {
                                Common.LogImpl("45177362", "1a", 0);
                                cssutils._setbackgroundcolor(
                                        (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                        (Node) _lbl_locator_in.getObject()),
                                        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                        JFX.Colors.White));
                            } else {
                                Common.LogImpl("45177366", "1b", 0);
                                cssutils._setbackgroundcolor(
                                        (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                        (Node) _lbl_locator_in.getObject()),
                                        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                        JFX.Colors.Red));
                            }
                        }
                    } catch (Exception e) {
                        // A query failure is logged and otherwise ignored, and the connection is
                        // still closed below.
                        ba.setLastException(e);
                        Common.LogImpl("45177372", BA.ObjectToString(Common.LastException(ba)), 0);
                    }
                    sql.Close();
                } else {
                    // A missing key yields an empty string here, so an empty locator never reaches
                    // this comparison. The earlier check filters that case out.
                    if (_lbl_locator_in.getText().equals(BA.ObjectToString(starter._liste_gma.Get(ref)))) {
                        Common.LogImpl("45177376", "2", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.White));
                    } else if (!starter._liste_gma.ContainsKey(ref)) {
                        Common.LogImpl("45177380", "3", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.Red));
                    } else if (hits <= 1 && hits != 0) {
                        Common.LogImpl("45177388", "5", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.Yellow));
                    } else {
                        Common.LogImpl("45177384", "4", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.Red));
                    }
                }
            }
        } else {
            cssutils._setbackgroundcolor(
                    (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _lbl_locator_in.getObject()),
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.White));
        }
        return "";
    }

    /**
     * Runs as a resumable sub, so the caller continues before it completes.
     */
    public void _loc_set() throws Exception {
        new ResumableSub_Loc_Set(this).resume(ba, null);
    }

    public static class ResumableSub_Loc_Set extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_Loc_Set(b4xmainpage parent) {
            this.parent = parent;
        }

        String _tmp_loc = "";
        String _varbergref = "";
        SQL _sql_cl = null;
        Map _m = null;
        int _counter = 0;
        int _r = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("45046273", "Loc_Set", 0);
                                _tmp_loc = "";
                                continue;
                            case 1:
                                state = 21;
                                // Only a field text holding both "/" and "-" is treated as a
                                // possible reference; anything else skips the database and map
                                // lookups and leaves the candidate locator empty.
                                if (parent._lbl_zumberg.getText().contains("/")
                                        && parent._lbl_zumberg.getText().contains("-")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                Common.LogImpl("45046278", "Potenziell Referenz", 0);
                                _varbergref = servicemodul._ext_gma_ref(parent._lbl_zumberg.getText());
                                continue;
                            case 4:
                                state = 17;
                                // Without BergePos.db on the service path the database step is
                                // skipped, but the in-memory map lookup in state 17 still runs.
                                if (File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 16;
                                // Enters the try block: until state 16 any exception is routed to
                                // state 15, which logs it and then still reaches the Close in
                                // state 16.
                                catchState = 15;
                                state = 9;
                                continue;
                            case 9:
                                {
                                    state = 10;
                                    catchState = 15;
                                    _sql_cl = new SQL();
                                    _sql_cl.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                                    _m = new Map();
                                    // The reference is wrapped in "%" wildcards, so the LIKE
                                    // matches any Berg value containing it, and several rows can
                                    // match one reference.
                                    String likeArg = "%" + _varbergref + "%";
                                    _m = dbutils._executemap(_sql_cl, "SELECT Loc FROM Berge WHERE Berg LIKE ?",
                                            new String[]{likeArg});
                                    // The count is read as text and parsed through a double before
                                    // the int cast, so a result such as "1.0" still compares equal
                                    // to 1.
                                    _counter = (int) Double.parseDouble(_sql_cl.ExecQuerySingleResult2(
                                            "SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",
                                            Common.ArrayToList(new String[]{likeArg})));
                                    continue;
                                }
                            case 10:
                                state = 13;
                                // The locator is taken only on exactly one match; zero or several
                                // matches leave the candidate empty so an ambiguous reference
                                // fills in nothing.
                                if (_counter == 1) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                // The map key is the lower-case "loc", not the column name "Loc";
                                // a missing key yields an empty string rather than null.
                                _tmp_loc = BA.ObjectToString(_m.GetDefault("loc", ""));
                                continue;
                            case 13:
                                state = 16;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 0;
                                Common.LogImpl("45046290", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 16:
                                state = 17;
                                catchState = 0;
                                // This also runs after an error in state 15, so Close is reached
                                // even if the query failed after the connection was opened.
                                _sql_cl.Close();
                                continue;
                            case 17:
                                state = 20;
                                // A hit in the in-memory list overrides any value the database
                                // produced, since it runs after the database step and overwrites
                                // the candidate.
                                if (starter._liste_gma.ContainsKey(_varbergref)) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                _tmp_loc = BA.ObjectToString(starter._liste_gma.Get(_varbergref));
                                continue;
                            case 20:
                                state = 21;
                                continue;
                            case 21:
                                state = 30;
                                // An empty locator field is filled silently when either the page
                                // checkbox or the setup autofill option is set; no question is
                                // asked.
                                if (parent._lbl_locator_in.getText().equals("")) {
                                    if (parent._take_loc.getChecked()) {
                                        state = 23;
                                        continue;
                                    }
                                    if (main._setuppage._chk_setup3_autofill_locator.getChecked()) {
                                        state = 23;
                                        continue;
                                    }
                                }
                                // A differing, non-empty locator is never replaced silently: with
                                // either option set the user is asked first, and with neither set
                                // or no locator found state stays 30 and the routine ends.
                                if (!parent._lbl_locator_in.getText().equals("") && !_tmp_loc.equals("")
                                        && !parent._lbl_locator_in.getText().equals(_tmp_loc)) {
                                    if (!parent._take_loc.getChecked()) {
                                        if (!main._setuppage._chk_setup3_autofill_locator.getChecked()) {
                                            continue;
                                        }
                                    }
                                    state = 25;
                                }
                                continue;
                            case 23:
                                state = 30;
                                parent._lbl_locator_in.setText(_tmp_loc);
                                continue;
                            case 25:
                                {
                                    state = 26;
                                    // The dialog is asynchronous; execution returns here and
                                    // resumes in state 31 once the msgbox_result event delivers
                                    // the answer.
                                    B4XViewWrapper.XUI.Msgbox2Async(ba,
                                            main._loc._localizeparams("txt_Loc_Overwrite", Common.ArrayToList(new String[]{_tmp_loc})),
                                            main._loc._localize("txt_overwrite") + "?", main._loc._localize("txt_ja"),
                                            main._loc._localize("txt_nein"), "", (Image) Common.Null);
                                    Common.WaitFor("msgbox_result", ba, this, null);
                                    state = 31;
                                    return;
                                }
                            case 26:
                                state = 29;
                                if (_r == B4XViewWrapper.XUI.DialogResponse_Positive) {
                                    state = 28;
                                }
                                continue;
                            case 28:
                                state = 29;
                                parent._lbl_locator_in.setText(_tmp_loc);
                                continue;
                            case 29:
                                state = 30;
                                continue;
                            case 30:
                                state = -1;
                                continue;
                            case 31:
                                state = 26;
                                // The dialog result arrives as the first resume argument and is
                                // stored before the branch in state 26 reads it.
                                _r = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no try block is active, so the exception propagates;
                    // otherwise state jumps to the handler and the error is kept for
                    // LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * This synchronous version fills the locator only when the field is empty and the checkbox is
     * set; in every other case it defers to _loc_check.
     */
    public String _loc_set_org() throws Exception {
        SQL sql = null;
        Common.LogImpl("45111809", "Loc_Set", 0);
        if (_lbl_locator_in.getText().equals("")) {
            if (_take_loc.getChecked()) {
                if (_lbl_zumberg.getText().contains("/") && _lbl_zumberg.getText().contains("-")) {
                    Common.LogImpl("45111813", "Potenziell Referenz", 0);
                    String bergRef = servicemodul._ext_gma_ref(_lbl_zumberg.getText());
                    if (File.Exists(starter._pfad_service, "BergePos.db")) {
                        try {
                            sql = new SQL();
                            sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                            String likeArg = "%" + bergRef + "%";
                            Map result = dbutils._executemap(sql, "SELECT Loc FROM Berge WHERE Berg LIKE ?",
                                    new String[]{likeArg});
                            // As in the resumable version, the locator is taken only when exactly
                            // one row matches the wildcard pattern.
                            if ((int) Double.parseDouble(sql.ExecQuerySingleResult2(
                                    "SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",
                                    Common.ArrayToList(new String[]{likeArg}))) == 1) {
                                _lbl_locator_in.setText(BA.ObjectToString(result.GetDefault("loc", "")));
                            }
                        } catch (Exception e) {
                            ba.setLastException(e);
                            Common.LogImpl("45111825", BA.ObjectToString(Common.LastException(ba)), 0);
                        }
                        // Close runs after the catch, so it is reached on error too; if the SQL
                        // constructor itself threw, sql would still be null here.
                        sql.Close();
                    }
                    // The list lookup only fills a field the database step left empty, so a
                    // database match takes precedence here, unlike in the resumable version.
                    if (starter._liste_gma.ContainsKey(bergRef) && _lbl_locator_in.getText().equals("")) {
                        _lbl_locator_in.setText(BA.ObjectToString(starter._liste_gma.Get(bergRef)));
                        cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                        JFX.Colors.White));
                        return "";
                    }
                }
                // With a non-reference text in the field, this returns without calling _loc_check.
                return "";
            }
        }
        _loc_check();
        return "";
    }

    public String _mergen_fin() throws Exception {
        B4XViewWrapper.XUI.MsgboxAsync(ba, "Zusammenf\u00fcgen Fertig", "Mergen fertig");
        return "";
    }

    public void _q_downloadnew(String remoteVersion, String remotePfad) throws Exception {
        new ResumableSub_Q_DownloadNew(this, remoteVersion, remotePfad).resume(ba, null);
    }

    public static class ResumableSub_Q_DownloadNew extends BA.ResumableSub {
        b4xmainpage parent;
        String _remoteversion;
        String _remotepfad;

        public ResumableSub_Q_DownloadNew(b4xmainpage parent, String remoteVersion, String remotePfad) {
            this.parent = parent;
            _remoteversion = remoteVersion;
            _remotepfad = remotePfad;
        }

        int _ret = 0;
        String _phat = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            // The positive button is "Download" and the negative "Nein"; the
                            // cancel text is empty, so two buttons are shown.
                            B4XViewWrapper.XUI.Msgbox2Async(ba, "Neue Version " + Common.SmartStringFormatter("", _remoteversion)
                                    + " ist verf\u00fcgbar, Download?\n(bei Download bitte als n\u00e4chstes einen Downloadordner w\u00e4hlen)",
                                    "Neue Version", "Download", "", "Nein", (Image) Common.Null);
                            Common.WaitFor("msgbox_result", ba, this, null);
                            // Resumes in state 11, which stores the button result before state 1
                            // tests it.
                            state = 11;
                            return;
                        }
                    case 1:
                        state = 10;
                        if (_ret == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            // The browse dialog starts in the user's Downloads folder; an empty
                            // result means the user chose no folder.
                            _phat = servicemodul._browse_dir("Zielordner", Common.GetSystemProperty("user.home", "") + main._systrenner + "Downloads",
                                    b4xpages._getnativeparent(parent));
                            continue;
                        }
                    case 4:
                        state = 9;
                        // Without a chosen folder nothing is downloaded and the user is told so
                        // instead.
                        if (!_phat.equals("")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        parent._download_new_version(_phat, _remotepfad);
                        continue;
                    case 8:
                        state = 9;
                        B4XViewWrapper.XUI.MsgboxAsync(ba,
                                "Kein Pfad gew\u00e4hlt, Download wird NICHT durchgef\u00fchrt", "kein Ordner");
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _ret = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _rapport(String mode) throws Exception {
        Common.LogImpl("42359297", "Rapport", 0);
        String rst;
        // FM and SSB are voice modes and get the two-digit report "59"; every other mode,
        // including unknown ones, gets the three-digit "599".
        if (!mode.equals("FM") && !mode.equals("SSB")) {
            rst = "599";
        } else {
            rst = "59";
        }
        // Texts of up to three characters are taken to be a bare report and are replaced as a
        // whole.
        if (_lbl_send.getText().length() <= 3) {
            _lbl_send.setText(rst);
        } else {
            String text = _lbl_send.getText();
            // replace the old report prefix, keeping whatever follows it
            if (!_rapportoldmode.toUpperCase().equals("FM") && !_rapportoldmode.toUpperCase().equals("SSB")) {
                _lbl_send.setText(rst + text.substring(3));
            } else {
                _lbl_send.setText(rst + text.substring(2));
            }
        }
        _lbl_recive.setText(rst);
        // Must be stored last, because the next call relies on it to know how long the current
        // prefix is.
        _rapportoldmode = mode;
        return "";
    }

    public void _saveqso() throws Exception {
        new ResumableSub_saveQSO(this).resume(ba, null);
    }

// Saves the entered QSO to the log database and updates the shadow list, the call list and the stored extra infos.
public static class ResumableSub_saveQSO extends BA.ResumableSub {
b4xmainpage parent;

        public ResumableSub_saveQSO(b4xmainpage parent) {
            this.parent = parent;
        }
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
        /**
         * The step and limit of a counted loop are kept as fields so the loop can continue across
         * a wait.
         */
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
// Positive: keep the current log file, Negative: use the log file of the entered date
switch (BA.switchObjectToInt(_r,parent._xui.DialogResponse_Positive,parent._xui.DialogResponse_Negative)) {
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
// The ID is the current time moved back 30 years (the years argument of DateTime.Add), giving a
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
// Calls containing "/" (portable or prefixed forms) are not stored as the locator owner. A call
// with a stored locator is left to the check below, which asks before a different one replaces it.
if (parent._main._setuppage._varsetup3_save_locator && parent._lbl_call.getText().contains("/")==parent.__c.False && parent._starter._callloc.ContainsKey((Object)(parent._lbl_call.getText().toUpperCase()))==parent.__c.False) { 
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
// with a connection the single INSERT goes to the remote side too, as in case 118
if (parent._connected) { 
_mm_out = new main._mymessage();
_mm_out.Befehl = "WriteSingle";
_mm_out.DatenS = _query_save;
_mm_out.DatenM = parent.__c.createMap(new Object[] {(Object)("Datei"),(Object)(parent._main._page_logview._varlogtoload_file)});
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
 };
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
// Calls are matched with LIKE without wildcards, so only the stored base call itself matches
// (ignoring case).
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT COUNT (*) FROM Calls WHERE Call LIKE '"+_basecall.replace("'","''")+"'")));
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
_counter = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '"+_basecall.replace("'","''")+"'")));
_lastheard = (long) (Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT LastHeard FROM Calls WHERE Call LIKE '"+_basecall.replace("'","''")+"'")));
parent.__c.LogImpl("43997976","Counter vorher: "+BA.NumberToString(_counter),0);
parent.__c.LogImpl("43997977",("---\nAktuell: "+parent.__c.SmartStringFormatter("datetime",(Object)(parent.__c.DateTime.getNow()))+"\nLastHeard: "+parent.__c.SmartStringFormatter("datetime",(Object)(_lastheard))+"\nTimeDiff: "+parent.__c.SmartStringFormatter("datetime",(Object)(_timediff))+"\n---"),0);
// the counter only grows when the call was last heard more than an hour ago
_querycall = ("UPDATE Calls SET \nLastHeard = "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()))+", \nCounter = CASE \n\tWHEN LastHeard < "+parent.__c.SmartStringFormatter("",(Object)(_timediff))+" THEN \n\t\tCounter + 1\n\tELSE \n\t\tCounter \n\tEND\nWHERE Call LIKE '"+parent.__c.SmartStringFormatter("",(Object)(_basecall.replace("'","''")))+"'");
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
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '"+_basecall.replace("'","''")+"'")));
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
// the negative button is "Clear"
if (_r==parent._xui.DialogResponse_Negative) { 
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
// the negative button is "yes" here
if (_varreturnmsg==parent._xui.DialogResponse_Negative) { 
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
}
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
_success = parent.__c.False;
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
	// Hilfs-Klassen fuer "Sync Logs"
	public static class _dupsdata {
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
		}
	}
	public static class _dupsmaps {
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
		}
	}
	public static class ResumableSub_SyncDateien extends BA.ResumableSub {
		public ResumableSub_SyncDateien(b4j.udxlog_win.b4xmainpage parent,
			Map _dateien) {
			this.parent = parent;
			this._dateien = _dateien;
		}
		b4j.udxlog_win.b4xmainpage parent;
		Map _dateien;
		main._mymessage _mm_out = null;
		Map _m_tmp = null;
		Map _newold = null;
		String _k = "";
		String _dateiname = "";
		SQL.ResultSetWrapper _rs = null;
		StringBuilderWrapper _sb = null;
		main._mymessage _mm_in_batch = null;
		String _json_in = "";
		JSONParser _parser = null;
		anywheresoftware.b4a.objects.collections.List _rootlist = null;
		Map _col = null;
		main._mymessage _mm_in_idbatch = null;
		Map _m_tobatch = null;
		anywheresoftware.b4a.objects.collections.List _l_in_ids = null;
		String[] _ids = null;
		int _i = 0;
		anywheresoftware.b4a.objects.collections.List _l_tmp_rs = null;
		anywheresoftware.b4a.objects.collections.List _l_tmp_out = null;
		int _z = 0;
		String[] _val_2 = null;
		BA.IterableList group9;
		int index9;
		int groupLen9;
		BA.IterableList group48;
		int index48;
		int groupLen48;
		BA.IterableList group57;
		int index57;
		int groupLen57;
		BA.IterableList group87;
		int index87;
		int groupLen87;
		int step92;
		int limit92;
		int step106;
		int limit106;

		private static boolean _isinfolder(String _dir, String _name) {
			try {
				java.io.File b = new java.io.File(_dir, ".").getCanonicalFile();
				java.io.File f = new java.io.File(_dir, _name).getCanonicalFile();
				return !f.equals(b) && f.toPath().startsWith(b.toPath());
			} catch (java.io.IOException e) {
				return false;
			}
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
		return;

case 0:
this.state = 1;
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.DatenL.Initialize();
_m_tmp = new Map();
_newold = new Map();
_newold.Initialize();
_m_tmp.Initialize();
 if (true) break;

case 1:
this.state = 23;
group9 = _dateien.Keys();
index9 = 0;
groupLen9 = group9.getSize();
this.state = 56;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 22;
if (_k.startsWith("Datei_")) { 
this.state = 6;
}
 if (true) break;

case 6:
this.state = 7;
parent.__c.LogImpl("46029329","----------------------------------",0);
_dateiname = BA.ObjectToString(_dateien.Get((Object)(_k)));
parent.__c.LogImpl("46029331","Datei "+parent.__c.SmartStringFormatter("",(Object)(_dateiname))+" Öffnen oder Anlegen, Abfrage (neue Datensätze aus Remote abfragen) zusammenstellen",0);
if (true) break;

case 7:
this.state = 21;
if (parent.__c.File.Exists(main._setuppage._varlogpfad,_dateiname)) { 
this.state = 9;
}else {
this.state = 20;
}if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("46029334","Datei VORHANDEN",0);
_newold.Put((Object)(_dateiname),(Object)("Old"));
parent._sql_i.Close();
starter._sql_t.Close();
parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad,_dateiname,parent.__c.False);
_rs = new SQL.ResultSetWrapper();
_rs = parent._sql_i.ExecQuery("SELECT ID FROM Log");
_sb = new StringBuilderWrapper();
_sb.Initialize();
 if (true) break;

case 10:
this.state = 13;
if (_rs.NextRow()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 10;
_sb.Append("'"+parent.__c.SmartStringFormatter("",(Object)(_rs.GetString2((int) (0))))+"',");
 if (true) break;

case 13:
this.state = 18;
_rs.Close();
if (_sb.ToString().length()>3) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_m_tmp.Put((Object)(_dateiname),(Object)("SELECT * FROM Log WHERE ID NOT IN ("+_sb.ToString().substring((int) (0),(int) (_sb.ToString().length()-1))+")"));
 if (true) break;

case 17:
this.state = 18;
_m_tmp.Put((Object)(_dateiname),(Object)("SELECT * FROM Log"));
 if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
parent.__c.LogImpl("46029355","Datei NEU",0);
_newold.Put((Object)(_dateiname),(Object)("New"));
parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad,_dateiname,parent.__c.True);
parent._sql_i.ExecNonQuery(starter._tablegenquery);
_m_tmp.Put((Object)(_dateiname),(Object)("SELECT * FROM Log"));
 if (true) break;

case 21:
this.state = 22;
parent._sql_i.Close();
 if (true) break;

case 22:
this.state = 57;
 if (true) break;

case 23:
this.state = 24;
_mm_out.Befehl = "LogView_Request_JSONBatch";
_mm_out.DatenM = _m_tmp;
_mm_out.DatenS = "Clear_IDs_Changed";
parent.__c.LogImpl("46029372","Fordere Logdaten (Batch Mode, nur neue, durch WHERE) von Remote an",0);
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
parent.__c.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
this.state = 58;
return;

case 24:
this.state = 37;
group48 = _mm_in_batch.DatenM.Keys();
index48 = 0;
groupLen48 = group48.getSize();
this.state = 59;
if (true) break;

case 26:
this.state = 27;
if (!_isinfolder(main._setuppage._varlogpfad,_k)) {
this.state = 60;
break;
}
parent.__c.LogImpl("46029379","--------------------------------------------------------",0);
parent.__c.LogImpl("46029380","Daten von "+parent.__c.SmartStringFormatter("",(Object)(_k))+" auslesen und in Locale Datei Schreiben",0);
_json_in = BA.ObjectToString(_mm_in_batch.DatenM.Get((Object)(_k)));
starter._sql_t.Close();
parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad,_k,parent.__c.False);
_parser = new JSONParser();
_parser.Initialize(_json_in);
_rootlist = new anywheresoftware.b4a.objects.collections.List();
_rootlist = _parser.NextArray();
 if (true) break;

case 27:
this.state = 36;
_col = new Map();
group57 = _rootlist;
index57 = 0;
groupLen57 = group57.getSize();
this.state = 61;
if (true) break;

case 29:
this.state = 30;
parent._query = "INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+parent.__c.SmartStringFormatter("",_col.Get((Object)("id")))+",'"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Datum")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Zeit")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Call")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Send")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Recive")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Band")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Mode")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("vomBerg")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("zumBerg")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("Kommentar")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("GMA_Upload")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("QSL_SND")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("QSL_SND_Date")))+"','"+parent.__c.SmartStringFormatter("",_col.Get((Object)("QSL_RCV")))+"')";
parent.__c.LogImpl("46029393",parent._query,0);
if (true) break;

case 30:
this.state = 35;
this.catchState = 34;
this.state = 32;
 if (true) break;

case 32:
this.state = 35;
this.catchState = 34;
// Werte als Parameter uebergeben, damit Hochkommas in den Daten die Anweisung nicht zerstoeren
parent._sql_i.ExecNonQuery2("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",parent.__c.ArrayToList(new Object[] {parent.__c.SmartStringFormatter("",_col.Get((Object)("id"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Datum"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Zeit"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Call"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Send"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Recive"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Band"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Mode"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("vomBerg"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("zumBerg"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("Kommentar"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("GMA_Upload"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("QSL_SND"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("QSL_SND_Date"))),parent.__c.SmartStringFormatter("",_col.Get((Object)("QSL_RCV")))}));
 if (true) break;

case 34:
this.state = 35;
this.catchState = 0;
parent.__c.LogImpl("46029397",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 35:
this.state = 62;
this.catchState = 0;
 if (true) break;

case 36:
this.state = 60;
parent._counterprogress = parent._counterprogress+parent._counterprogressinc;
parent.__c.LogImpl("46029402","counterProgressInc: "+BA.NumberToString(parent._counterprogressinc),0);
parent._progbarsync.setProgress(parent._counterprogress);
parent.__c.Sleep(ba,this,(int) (10));
this.state = 63;
return;

case 37:
this.state = 38;
parent.__c.LogImpl("46029410","Fordere ID's von Remote im Batch Mode an",0);
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.DatenM = _mm_in_batch.DatenM;
_mm_out.Befehl = "GetID_Batch_All";
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
parent.__c.WaitFor("getid_batch_fin", ba, this, null);
this.state = 64;
return;

case 38:
this.state = 55;
group87 = _mm_in_idbatch.DatenM.Keys();
index87 = 0;
groupLen87 = group87.getSize();
this.state = 65;
if (true) break;

case 40:
this.state = 41;
if (!_isinfolder(main._setuppage._varlogpfad,_k)) {
this.state = 66;
break;
}
parent.__c.LogImpl("46029430","IDs aus "+parent.__c.SmartStringFormatter("",(Object)(_k))+" auslesen und verarbeiten",0);
_sb = new StringBuilderWrapper();
_sb.Initialize();
_l_in_ids = new anywheresoftware.b4a.objects.collections.List();
_l_in_ids = (anywheresoftware.b4a.objects.collections.List)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm_in_idbatch.DatenM.Get((Object)(_k)))));
_ids = new String[_l_in_ids.getSize()];
 if (true) break;

case 41:
this.state = 44;
step92 = 1;
limit92 = (int) (_l_in_ids.getSize()-1);
_i = (int) (0) ;
this.state = 67;
if (true) break;

case 43:
this.state = 68;
// the remote IDs go into the query as parameters
_sb.Append("?,");
_ids[_i] = parent.__c.SmartStringFormatter("",_l_in_ids.Get(_i));
 if (true) break;

case 44:
this.state = 45;
parent._sql_i.Close();
starter._sql_t.Close();
parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad,_k,parent.__c.False);
_l_tmp_rs = new anywheresoftware.b4a.objects.collections.List();
 if (true) break;

case 45:
this.state = 50;
if (_sb.ToString().length()>1) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
_l_tmp_rs.Initialize2(dbutils._executememorytable_datum(parent._sql_i,"SELECT * FROM Log WHERE ID NOT IN ("+_sb.ToString().substring((int) (0),(int) (_sb.ToString().length()-1))+")",_ids,(byte) (0),(int) (0)));
 if (true) break;

case 49:
this.state = 50;
_l_tmp_rs.Initialize2(dbutils._executememorytable_datum(parent._sql_i,"SELECT * FROM Log",(String[])(parent.__c.Null),(byte) (0),(int) (0)));
 if (true) break;

case 50:
this.state = 51;
_l_tmp_out = new anywheresoftware.b4a.objects.collections.List();
_l_tmp_out.Initialize();
 if (true) break;

case 51:
this.state = 54;
step106 = 1;
limit106 = (int) (_l_tmp_rs.getSize()-1);
_z = (int) (0) ;
this.state = 69;
if (true) break;

case 53:
this.state = 70;
_val_2 = (String[])(_l_tmp_rs.Get(_z));
// single quotes in the values are doubled so that the statement the remote side runs stays valid SQL
_l_tmp_out.Add((Object)("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+parent.__c.SmartStringFormatter("",_val_2[(int) (0)])+",'"+parent.__c.SmartStringFormatter("",_val_2[(int) (1)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (2)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (3)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (4)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (5)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (6)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (7)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (8)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (9)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (10)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (11)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (12)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (13)]).replace("'","''")+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (14)]).replace("'","''")+"')"));
parent.__c.LogImpl("46029457","INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+parent.__c.SmartStringFormatter("",_val_2[(int) (0)])+",'"+parent.__c.SmartStringFormatter("",_val_2[(int) (1)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (2)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (3)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (4)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (5)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (6)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (7)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (8)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (9)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (10)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (11)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (12)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (13)])+"','"+parent.__c.SmartStringFormatter("",_val_2[(int) (14)])+"')",0);
 if (true) break;

case 54:
this.state = 66;
_m_tobatch.Put((Object)(_k),_l_tmp_out.getObject());
 if (true) break;

case 55:
this.state = -1;
parent._sql_i.Close();
_mm_out.Befehl = "WriteBatch_All";
_mm_out.DatenM = _m_tobatch;
parent.__c.LogImpl("46029478","==> Sende Daten an Remote",0);
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
parent.__c.WaitFor("writebatch_all_fin", ba, this, null);
this.state = 71;
return;

case 56:
this.state = 23;
if (index9 < groupLen9) {
this.state = 3;
_k = BA.ObjectToString(group9.Get(index9));}
if (true) break;

case 57:
this.state = 56;
index9++;
if (true) break;

case 58:
this.state = 24;
_mm_in_batch = (main._mymessage) result[0];
parent.__c.LogImpl("46029376","===> Logdaten (Batch) erhalten, Remote -> Local schreiben",0);
 if (true) break;

case 59:
this.state = 37;
if (index48 < groupLen48) {
this.state = 26;
_k = BA.ObjectToString(group48.Get(index48));}
if (true) break;

case 60:
this.state = 59;
index48++;
if (true) break;

case 61:
this.state = 36;
if (index57 < groupLen57) {
this.state = 29;
_col = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group57.Get(index57))));}
if (true) break;

case 62:
this.state = 61;
index57++;
if (true) break;

case 63:
this.state = 60;
 if (true) break;

case 64:
this.state = 38;
_mm_in_idbatch = (main._mymessage) result[0];
parent.__c.LogImpl("46029418","ID's von Remote im Batch Mode erhalten",0);
parent.__c.LogImpl("46029419","===> Daten aus Local auslesen",0);
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_m_tmp = new Map();
_m_tobatch = new Map();
_m_tmp.Initialize();
_m_tobatch.Initialize();
 if (true) break;

case 65:
this.state = 55;
if (index87 < groupLen87) {
this.state = 40;
_k = BA.ObjectToString(group87.Get(index87));}
if (true) break;

case 66:
this.state = 65;
index87++;
if (true) break;

case 67:
this.state = 44;
if ((step92 > 0 && _i <= limit92) || (step92 < 0 && _i >= limit92)) this.state = 43;
if (true) break;

case 68:
this.state = 67;
_i = ((int)(0 + _i + step92)) ;
if (true) break;

case 69:
this.state = 54;
if ((step106 > 0 && _z <= limit106) || (step106 < 0 && _z >= limit106)) this.state = 53;
if (true) break;

case 70:
this.state = 69;
_z = ((int)(0 + _z + step106)) ;
if (true) break;

case 71:
this.state = -1;
parent.__c.LogImpl("46029481","==> Beendet",0);
parent.__c.CallSubDelayed(ba,parent,"SyncDatein_Fin");
 if (true) break;

default:
 if (true) break;
            }
        }
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);
		}
    }
}
}
public void  _logview_request_jsonbatch_fin(main._mymessage _mymessage1) throws Exception{
}
public void  _getid_batch_fin(main._mymessage _mymessage1) throws Exception{
}
public void  _writebatch_all_fin() throws Exception{
}
public void  _syncdb() throws Exception{
ResumableSub_syncDB rsub = new ResumableSub_syncDB(this);
rsub.resume(ba, null);
}
public static class ResumableSub_syncDB extends BA.ResumableSub {
public ResumableSub_syncDB(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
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
_dups = new _dupsdata();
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
_m_tmp.Put((Object)(_dups.datei+";"+_dups.id),(Object)(""));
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
_rs.Close();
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
_dups = new _dupsdata();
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
// a record changed on both sides is listed once, from the remote changes above
if ((_dups.l_str).equals(_dups.r_str) == false && _m_tmp.ContainsKey((Object)(_dups.datei+";"+_dups.id)) == false) {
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

    public void _getsavemode_fin(main._mymessage message) throws Exception {}

    public void _getdateiname_fin(main._mymessage message) throws Exception {}

    public void _syncdatein_fin() throws Exception {}

    public void _getchangedjson_fin(main._mymessage message) throws Exception {}

    public String _take_loc_checkedchange(boolean checked) throws Exception {
        if (checked) {
            _loc_set();
        }
        return "";
    }

    public void _tasktimeout(int ms, boolean[] stopMe) throws Exception {
        new ResumableSub_TaskTimeout(this, ms, stopMe).resume(ba, null);
    }

    public static class ResumableSub_TaskTimeout extends BA.ResumableSub {
        b4xmainpage parent;
        int _ms;
        boolean[] _stopme;

        public ResumableSub_TaskTimeout(b4xmainpage parent, int ms, boolean[] stopMe) {
            this.parent = parent;
            _ms = ms;
            _stopme = stopMe;
        }

        main._mymessage _mm_out = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("46553601",
                                "Task Timeout: " + Common.SmartStringFormatter("time", DateTime.getNow()) + "", 0);
                        Common.Sleep(ba, this, _ms);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (!_stopme[0]) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // the task was not stopped in time: report a failed result
                        state = 4;
                        Common.LogImpl("46553604",
                                "Stop: " + Common.SmartStringFormatter("time", DateTime.getNow()) + "", 0);
                        _mm_out = new main._mymessage();
                        _mm_out.Befehl = "Info_Return";
                        _mm_out.Success = false;
                        Common.CallSubDelayed2(ba, parent, "Info_Returns", _mm_out);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _test_zeit(JFX.PaintWrapper color) throws Exception {
        Common.LogImpl("41572865", "Test_Zeit", 0);
        boolean timeValid = servicemodul._testtime(_lbl_zeit.getText());
        Common.LogImpl("41572867", BA.ObjectToString(timeValid), 0);
        if (!timeValid) {
            cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _lbl_zeit.getObject()), color);
        } else {
            cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _lbl_zeit.getObject()),
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
            _start_udxlog_lbl.setVisible(false);
            _pane_start.setVisible(false);
        }
        return "";
    }

    public String _timer1_tick() throws Exception {
        if (b4xpages._getmanager()._gettoppage().Id.equals("mainpage")) {
            if (main._setuppage._varchangedateform) {
                DateTime.setDateFormat(main._setuppage._vardateformat);
                main._setuppage._varchangedateform = false;
            }
            if (_btn_updatetime.getChecked()) {
                // current time and date in UTC
                String time = DateTime.Time((long) (DateTime.getNow() - DateTime.TicksPerHour * DateTime.getTimeZoneOffset()));
                String date = DateTime.Date((long) (DateTime.getNow() - DateTime.TicksPerHour * DateTime.getTimeZoneOffset()));
                if (!_lbl_zeit.getText().equals(time)) {
                    _lbl_zeit.setText(time);
                }
                if (!_lbl_datum.getText().equals(date)) {
                    _lbl_datum.setText(date);
                }
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) _lbl_zeit.getObject()), "-fx-background-color", "Transparent");
            }
            // list views whose counter has dropped to 0 are hidden, others are reset to 0
            int last = _hidemap.getSize() - 1;
            for (int index = 0; index <= last; index++) {
                if (BA.ObjectToNumber(_hidemap.GetValueAt(index)) < 2.0) {
                    if (0.0 == BA.ObjectToNumber(_hidemap.GetValueAt(index))) {
                        switch (BA.switchObjectToInt(_hidemap.GetKeyAt(index), "LV2", "LVvb", "LVzb")) {
                            case 0:
                                _listview1.setVisible(false);
                                break;
                            case 1:
                                _listview_vberg.setVisible(false);
                                break;
                            case 2:
                                _listview_zberg.setVisible(false);
                                break;
                            default:
                                break;
                        }
                    } else {
                        _hidemap.Put(_hidemap.GetKeyAt(index), 0);
                    }
                }
            }
        }
        return "";
    }

    public void _trackprogress(httpjob job, boolean[] stop, int taskId) throws Exception {
        new ResumableSub_TrackProgress(this, job, stop, taskId).resume(ba, null);
    }

    public static class ResumableSub_TrackProgress extends BA.ResumableSub {
        b4xmainpage parent;
        httpjob _j;
        boolean[] _stop;
        int _taskid;

        public ResumableSub_TrackProgress(b4xmainpage parent, httpjob job, boolean[] stop, int taskId) {
            this.parent = parent;
            _j = job;
            _stop = stop;
            _taskid = taskId;
        }

        long _totallength = 0L;
        long _size = 0L;
        long _prozent = 0L;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 14;
                        if (!_stop[0]) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 13;
                        if (_j._out.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        // progress from the size of the temp download file
                        state = 7;
                        _totallength = _j._response.getContentLength();
                        _size = File.Size(httputils2service._tempfolder, BA.NumberToString(_taskid));
                        _prozent = (long) ((double) (_size * 100L) / _totallength);
                        continue;
                    case 7:
                        state = 12;
                        if (_prozent == 100L) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _prozent = 99L;
                        continue;
                    case 12:
                        state = 13;
                        servicemodul._progdiagbar_value(_prozent / 100.0, parent._root);
                        continue;
                    case 13:
                        state = 1;
                        Common.Sleep(ba, this, 100);
                        state = 15;
                        return;
                    case 14:
                        state = -1;
                        continue;
                    case 15:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _updatestate(boolean state) throws Exception {
        Common.LogImpl("45570561", "Update State...", 0);
        _connected = state;
        if (_connected) {
            _btnconnect.setText("Disconnect");
            _lblstatus.setText("Connected");
            _lblstatuscol.setTextColor(JFX.Colors.ARGB(255, 219, 255, 47));
            _lblstatuscol.setVisible(true);
            _checkalive.setEnabled(true);
        } else {
            _btnconnect.setText("Connect");
            _lblstatus.setText("Disconnected");
            _lblstatuscol.setVisible(false);
            _checkalive.setEnabled(false);
            _varcheckconnection = false;
        }
        return "";
    }

    public String _view_karte_checkedchange(boolean checked) throws Exception {
        Common.LogImpl("46750209", "view_Karte_CheckedChange: " + BA.ObjectToString(checked), 0);
        main._setuppage._kvs._savesetupmap("OSM", Common.createMap(new Object[]{"View", checked}));
        if (checked) {
            b4xpages._showpage("OSM_Page");
            // bring the main page back to the front
            b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
            _view_profil.setEnabled(true);
            _view_profil.setChecked(_savestatusprofil);
            loc_service._setlocstatus();
        } else {
            _savestatusprofil = _view_profil.getChecked();
            // unchecking the profile here must not be saved to the setup
            _changesetup = false;
            _view_profil.setChecked(false);
            _view_profil.setEnabled(false);
            _changesetup = true;
            b4xpages._closepage(main._page_osm_karte);
        }
        return "";
    }

    public String _view_profil_checkedchange(boolean checked) throws Exception {
        Common.LogImpl("46815745", "view_Profil_CheckedChange: " + BA.ObjectToString(checked), 0);
        if (_changesetup) {
            main._setuppage._kvs._savesetupmap("OSM", Common.createMap(new Object[]{"View_Profil", checked}));
        }
        if (checked) {
            b4xpages._showpage("StreckenProfil");
            b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
            loc_service._setlocstatus();
        } else {
            b4xpages._closepage(main._page_streckenprofil);
        }
        return "";
    }

    public String _writesingle(main._mymessage message) throws Exception {
        main._mymessage reply = new main._mymessage();
        reply.Initialize();
        reply.DatenM.Initialize();
        reply.DatenL.Initialize();
        reply.Befehl = "WriteSingle_Fin";
        try {
            String fileName = servicemodul._gendateiname();
            if (fileName.equals(BA.ObjectToString(message.DatenM.GetDefault("Datei", "")))) {
                Common.LogImpl("46094861", "Datei: " + fileName, 0);
                if (!starter._sql_t.IsInitialized()) {
                    starter._sql_t.InitializeSQLite(main._setuppage._varlogpfad, fileName, true);
                    starter._sql_t_datei = fileName;
                    if (!dbutils._dbtableexists(starter._sql_t, "log")) {
                        starter._sql_t.ExecNonQuery(starter._tablegenquery);
                    }
                }
                Common.LogImpl("46094871", "Query: " + message.DatenS, 0);
                starter._sql_t.ExecNonQuery(message.DatenS);
                reply.Success = true;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            reply.Success = false;
            reply.DatenS = BA.ObjectToString(Common.LastException(ba));
            Common.LogImpl("46094878", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        Common.LogImpl("46094880", BA.ObjectToString(reply.Success), 0);
        _senddata(_ser.ConvertObjectToBytes(reply));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "MERGEN_FIN")) {
            return _mergen_fin();
        }
        return BA.SubDelegator.SubNotFound;
    }

    public static void PrintAllInterfaces() throws Exception {
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            BA.Log("" + networkInterfaces.nextElement());
        }
    }

    // first non-loopback IPv4 address of the named interface, "" if none
    public static String getIp(String interfaceName) throws Exception {
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface ni = (NetworkInterface) networkInterfaces.nextElement();
            if (ni.getName().equals(interfaceName)) {
                Enumeration inetAddresses = ni.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = (InetAddress) inetAddresses.nextElement();
                    if (!address.isLoopbackAddress() && !(address instanceof Inet6Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        }
        return "";
    }

    public static void listIF() throws SocketException {
        for (Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); iterator.hasNext();) {
            NetworkInterface ni = (NetworkInterface) iterator.next();
            displayInterfaceInformation(ni);
        }
    }

    static void displayInterfaceInformation(NetworkInterface ni) throws SocketException {
        BA.Log("Display name: " + ni.getDisplayName());
        BA.Log("Name: " + ni.getName());
        for (InetAddress address : Collections.list(ni.getInetAddresses())) {
            BA.Log("InetAddress: " + address);
        }
    }
}
