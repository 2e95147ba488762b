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

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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

public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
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
// -1 is the positive answer ("Ja")
if (_ret == -1) { 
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
if (true) break;

            }
        }
    }
}
}
