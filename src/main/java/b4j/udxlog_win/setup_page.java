/*
 * Settings page for the whole program. The settings live in the kvs store's _setupkey map.
 * _read_setup copies them into the public _var fields, which other modules read, and into the
 * views, using a default wherever a key is missing. _btn_save_click gathers the views into a new
 * map, saves it through kvs._savesetupmap, and calls _read_setup again so the fields match the
 * store. _read_setup_running is set by _read_setup and cleared only by its callers; while it is
 * set, the save-mode change handler leaves the format list alone. The other buttons pass work to
 * gpx_service, get_gma_refs and service_zusatz_info, whose results come back through the *_fin
 * subs.
 */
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
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * "Setup Page": the settings every module reads. They are kept in _kvs (Setup_UDX.db and the encoded
 * store) and copied into the _var fields and the views by _read_setup; btn_Save writes the views back.
 * The page also starts the reference-list downloads and the GPX import (gpx_service, get_gma_refs), the
 * maintenance of the name, locator and QSL databases (service_zusatz_info) and the news.
 */
public class setup_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance: it is filled by reflection on first use, then handed to
     * each new BA.
     */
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
        // Unlike sbw_page, class_globals is always raised as an event, with no shell-mode branch.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Its _setupkey map is what _get and _getb read, and what _read_setup writes the default bands
 * into.
 */
public b4j.udxlog_win.kvs _kvs = null;
public String _varlogpfad = "";
public String _vardateformat = "";
/**
 * _btn_save_click sets this to True when the date format text changed; nothing in this page resets
 * it.
 */
public boolean _varchangedateform = false;
/**
 * _read_setup sets it to True, but only _updatevalues and _btn_save_click set it back to False. A
 * direct call to _read_setup leaves it True, which keeps _spinnersavemode_selectedindexchanged
 * silent afterwards.
 */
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
public TextInputControlWrapper.TextFieldWrapper _txt_setup3_workb4_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _txt_modes = null;
public TextInputControlWrapper.TextFieldWrapper _txt_gpx_datei = null;
public TextInputControlWrapper.TextFieldWrapper _txt_ref_prefix = null;
public TextInputControlWrapper.TextFieldWrapper _txt_zinfo_datei = null;
public TextInputControlWrapper.TextFieldWrapper _txt_zinfo_call = null;
public ComboBoxWrapper _spn_syslog_begrenzen = null;
public ComboBoxWrapper _spn_setup3_logv = null;
public ComboBoxWrapper _spn_callliste = null;
public ComboBoxWrapper _spn_ar_tabelle = null;
public ComboBoxWrapper _spn_ar = null;
public ComboBoxWrapper _spn_zinfo = null;
public CheckboxWrapper _chk_setup3_autofill_locator = null;
public CheckboxWrapper _chk_setup3_layout_small = null;
public CheckboxWrapper _chk_setup3_infonewversion = null;
public CheckboxWrapper _chk_setup3_fillzumberg = null;
public CheckboxWrapper _chk_setup3_fillzumberg_tol = null;
public CheckboxWrapper _chk_setup3_save_locator = null;
public CheckboxWrapper _chk_setup3_save_namen = null;
public CheckboxWrapper _chk_setup3_save_qsl = null;
public CheckboxWrapper _chk_setup3_autofill_namen = null;
public CheckboxWrapper _chk_setup3_autofill_qsl = null;
public CheckboxWrapper _chk_setup3_autoclear = null;
public CheckboxWrapper _chk_setup3_callup = null;
public CheckboxWrapper _chk_setup3_jumpp = null;
public PaneWrapper.ConcretePaneWrapper _pnl_baender = null;
public LabelWrapper _lbl_ref_status = null;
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

/**
 * These are unbound wrappers until _b4xpage_created loads the "Setup" layout, so _read_setup and
 * every click handler need the page to have been created first.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_kvs = new b4j.udxlog_win.kvs();
_spinnersavemode = new b4xcombobox();
_spn_dateiformat = new b4xcombobox();
_lbl_dateinamein = new TextInputControlWrapper.TextFieldWrapper();
_txt_logpfad = new TextInputControlWrapper.TextFieldWrapper();
_txt_dateformat = new TextInputControlWrapper.TextFieldWrapper();
_txt_setup3_workb4_zeit = new TextInputControlWrapper.TextFieldWrapper();
_txt_modes = new TextInputControlWrapper.TextFieldWrapper();
_txt_gpx_datei = new TextInputControlWrapper.TextFieldWrapper();
_txt_ref_prefix = new TextInputControlWrapper.TextFieldWrapper();
_txt_zinfo_datei = new TextInputControlWrapper.TextFieldWrapper();
_txt_zinfo_call = new TextInputControlWrapper.TextFieldWrapper();
_spn_syslog_begrenzen = new ComboBoxWrapper();
_spn_setup3_logv = new ComboBoxWrapper();
_spn_callliste = new ComboBoxWrapper();
_spn_ar_tabelle = new ComboBoxWrapper();
_spn_ar = new ComboBoxWrapper();
_spn_zinfo = new ComboBoxWrapper();
_chk_setup3_autofill_locator = new CheckboxWrapper();
_chk_setup3_layout_small = new CheckboxWrapper();
_chk_setup3_infonewversion = new CheckboxWrapper();
_chk_setup3_fillzumberg = new CheckboxWrapper();
_chk_setup3_fillzumberg_tol = new CheckboxWrapper();
_chk_setup3_save_locator = new CheckboxWrapper();
_chk_setup3_save_namen = new CheckboxWrapper();
_chk_setup3_save_qsl = new CheckboxWrapper();
_chk_setup3_autofill_namen = new CheckboxWrapper();
_chk_setup3_autofill_qsl = new CheckboxWrapper();
_chk_setup3_autoclear = new CheckboxWrapper();
_chk_setup3_callup = new CheckboxWrapper();
_chk_setup3_jumpp = new CheckboxWrapper();
_pnl_baender = new PaneWrapper.ConcretePaneWrapper();
_lbl_ref_status = new LabelWrapper();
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
// tall enough for the layout and for the news box that servicemodul draws on this page (400x500, title and buttons)
_b4xpages._getnativeparent(this).setWindowHeight(660);
// index 0 = yearly, 1 = monthly, 2 = weekly, 3 = daily, 4 = own name (servicemodul._gendateiname2)
_spinnersavemode._setitems(Common.ArrayToList(new String[]{"Jahr","Monat","Woche","Tag","Eigener Dateiname"}));
// The selected index is stored as SetUp3_SysLog and restored by index.
_spn_syslog_begrenzen.getItems().AddAll(Common.ArrayToList(new String[]{"Aus","Benachrichtigung","automatisches L\u00f6schen"}));
// The selected index is stored as SetUp3_LogV.
_spn_setup3_logv.getItems().AddAll(Common.ArrayToList(new String[]{"Log des Tages","ganzes Log"}));
// the values starter._callliste reads from Setup_Pos_CallListe
_spn_callliste.getItems().AddAll(Common.ArrayToList(new String[]{"Intern","Extern","Auto"}));
// index 0..2 = tables tv_cota, lh, mills of get_gma_refs._cota_lh_get_ar
_spn_ar_tabelle.getItems().AddAll(Common.ArrayToList(new String[]{"COTA (Burgen)","Leuchttürme","Mühlen"}));
// With a preselection, _ar_tabelle returns a real table before the user chooses one.
_spn_ar_tabelle.setSelectedIndex((int) (0));
// the kinds service_zusatz_info knows
_spn_zinfo.getItems().AddAll(Common.ArrayToList(new String[]{"Name","Locator","QSL"}));
// With a preselection, the import, export and delete buttons have a kind to pass before the user
// picks one.
_spn_zinfo.setSelectedIndex((int) (0));
// the download progress timer of gpx_service
_gpx_service._service_create();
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
// GetDefault returns _default when the key is missing; ObjectToString turns stored numbers or
// booleans into text.
return BA.ObjectToString(_kvs._setupkey.GetDefault((Object)(_key),_default));
}
private boolean _getb(String _key,boolean _default) throws Exception{
// Only the exact text "1" counts as true, and the default is passed as "1" or "0" to match.
return _get(_key,_default ? "1" : "0").equals("1");
}
/** Copies the stored settings into the fields and views, then builds the lists that depend on them. */
public String  _read_setup() throws Exception{
int _mode = 0;
// The flag is set before any view is changed, so the selection made on the save-mode box below
// does not trigger a refill of the format list.
_read_setup_running = Common.True;
// until bands are chosen, the band list offers all of them (b4xmainpage._spinner1_update)
if (Common.Not(_kvs._setupkey.Keys().getObject().toString().contains("Band_"))) {
for (String _b : new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}) _kvs._setupkey.Put((Object)("Band_"+_b),(Object)("1"));
}
// The default path is the app's data folder plus "Logs". MakeDir creates the folder, so later log
// files have somewhere to go.
_varlogpfad = _get("SetUp3_LogPfad",Common.File.DirData("UDXLog_Win")+_main._systrenner+"Logs");
Common.File.MakeDir(_varlogpfad,"");
_vardateformat = _get("SetUp3_DateFormat","dd.MM.yyyy");
// This sets the global DateTime format, which affects date formatting throughout the program, not
// just on this page.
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
// _btn_save_click stores this key only when the text is all digits, so a value saved there always
// parses.
_varsetup3_workb4_zeit = (int)(BA.ObjectToNumber(_get("SetUp3_WorkB4_Zeit","60")));
_txt_logpfad.setText(_varlogpfad);
_txt_dateformat.setText(_vardateformat);
// Default 3 means daily. The index is selected first and the list is then filled for it directly,
// because the change handler is muted while the flag is set.
_mode = (int)(BA.ObjectToNumber(_get("SaveMode","3")));
_spinnersavemode._setselectedindex(_mode);
_fill_dateiformat(_mode);
// IndexOf gives -1 for an empty or unknown format, and Max falls back to the first item. Example:
// with mode 3, a stored "UDXLog_yyyy_mm" is not found, so "UDXLog_dd_mm_yyyy" is shown.
_spn_dateiformat._setselectedindex((int) Common.Max(0,_spn_dateiformat._indexof(_get("SaveFormat",""))));
_lbl_dateinamein.setText(_get("SaveName",""));
_txt_setup3_workb4_zeit.setText(BA.NumberToString(_varsetup3_workb4_zeit));
_chk_setup3_fillzumberg.setChecked(_varsetup3_fillzumberg);
_chk_setup3_fillzumberg_tol.setChecked(_varsetup3_fillzumberg_tol);
_chk_setup3_save_locator.setChecked(_varsetup3_save_locator);
_chk_setup3_save_namen.setChecked(_varsetup3_save_namen);
_chk_setup3_save_qsl.setChecked(_varsetup3_save_qsl);
_chk_setup3_autofill_namen.setChecked(_varsetup3_autofill_namen);
_chk_setup3_autofill_qsl.setChecked(_varsetup3_autofill_qsl);
_chk_setup3_autoclear.setChecked(_varsetup3_autoclear);
_chk_setup3_callup.setChecked(_varsetup3_callup);
_chk_setup3_jumpp.setChecked(_varsetup3_jumpp);
_txt_modes.setText(_get("Modes","FM,SSB,CW,RTTY,PSK,FT8"));
// Uses the same Max(0, IndexOf) fallback: an unknown stored value selects "Intern".
_spn_callliste.setSelectedIndex((int) Common.Max(0,_spn_callliste.getItems().IndexOf((Object)(_get("Setup_Pos_CallListe","Intern")))));
// Every child of _pnl_baender is cast to a CheckBox, and its text forms the key. Example: "2m"
// reads "Band_2m", and a missing key leaves the box unchecked.
for (int _i = 0; _i < _pnl_baender.getNumberOfNodes(); _i++) {
CheckboxWrapper _c = (CheckboxWrapper) AbsObjectWrapper.ConvertToWrapper(new CheckboxWrapper(), (javafx.scene.control.CheckBox)(_pnl_baender.GetNode(_i).getObject()));
_c.setChecked(_get("Band_"+_c.getText(),"0").equals("1"));
}
_chk_setup3_autofill_locator.setChecked(_getb("SetUp3_AutoFill_Locator",Common.True));
_chk_setup3_layout_small.setChecked(_getb("SetUp3_Layout",Common.False));
_chk_setup3_infonewversion.setChecked(_getb("SetUp3_InfoNewVersion",Common.True));
// The stored index is applied as is, without the clamp used for the lists above.
_spn_syslog_begrenzen.setSelectedIndex((int)(BA.ObjectToNumber(_get("SetUp3_SysLog","0"))));
_spn_setup3_logv.setSelectedIndex((int)(BA.ObjectToNumber(_get("SetUp3_LogV","0"))));
_rb_listen_extern.setSelected(_getb("SetUp3_Listen_Extern",Common.False));
// Intern is set to the inverse of Extern, so exactly one of the two shows as selected.
_rb_listen_intern.setSelected(Common.Not(_rb_listen_extern.getSelected()));
// the band lists of the main page and of LogEdit follow the chosen bands
_b4xpages._mainpage()._spinner1_update();
// Runs last, after all the fields and views have been set from the store.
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
/** Writes the views to the store (Setup_UDX.db) and applies them as a new start would. */
public String  _btn_save_click() throws Exception{
Map _m = new Map();
String _pfad = "";
_m.Initialize();
_pfad = _txt_logpfad.getText().trim();
// An empty path field keeps the current log path instead of storing "".
if ((_pfad).equals("")) { 
_pfad = _varlogpfad;
 };
Common.File.MakeDir(_pfad,"");
// the external lists are read at once: without them the store would keep a choice no start can load
if (_rb_listen_extern.getSelected() && Common.File.Exists(_pfad+_main._systrenner+"Listen","bergliste.txt")==Common.False) { 
_xui.MsgboxAsync(ba,"Keine externen Listen gefunden in:\n"+_pfad+_main._systrenner+"Listen","Setup");
_rb_listen_intern.setSelected(Common.True);
 };
_m.Put((Object)("SetUp3_LogPfad"),(Object)(_pfad));
if (Common.Not(_txt_dateformat.getText().equals(_vardateformat))) { 
// the main page takes the new date format on its next tick
_varchangedateform = Common.True;
 };
_m.Put((Object)("SetUp3_DateFormat"),(Object)(_txt_dateformat.getText()));
// The index is stored, and _read_setup turns it back into a number.
_m.Put((Object)("SaveMode"),(Object)(_spinnersavemode._getselectedindex()));
// The format's text is stored; the next _read_setup finds it again with _indexof.
_m.Put((Object)("SaveFormat"),(Object)(_spn_dateiformat._getselecteditem()));
_m.Put((Object)("SaveName"),(Object)(_lbl_dateinamein.getText().trim()));
_m.Put((Object)("SetUp3_FillZumBerg"),(Object)(_chk_setup3_fillzumberg.getChecked()));
_m.Put((Object)("SetUp3_FillZumBerg_Tol"),(Object)(_chk_setup3_fillzumberg_tol.getChecked()));
_m.Put((Object)("SetUp3_Save_Locator"),(Object)(_chk_setup3_save_locator.getChecked()));
_m.Put((Object)("SetUp3_Save_Namen"),(Object)(_chk_setup3_save_namen.getChecked()));
_m.Put((Object)("SetUp3_Save_QSL"),(Object)(_chk_setup3_save_qsl.getChecked()));
_m.Put((Object)("SetUp3_AutoFill_Namen"),(Object)(_chk_setup3_autofill_namen.getChecked()));
_m.Put((Object)("SetUp3_AutoFill_QSL"),(Object)(_chk_setup3_autofill_qsl.getChecked()));
_m.Put((Object)("SetUp3_AutoFill_Locator"),(Object)(_chk_setup3_autofill_locator.getChecked()));
_m.Put((Object)("SetUp3_AutoClear"),(Object)(_chk_setup3_autoclear.getChecked()));
_m.Put((Object)("SetUp3_CallUp"),(Object)(_chk_setup3_callup.getChecked()));
_m.Put((Object)("SetUp3_JumpP"),(Object)(_chk_setup3_jumpp.getChecked()));
_m.Put((Object)("SetUp3_InfoNewVersion"),(Object)(_chk_setup3_infonewversion.getChecked()));
// Text that is not all digits leaves the key out of the map, so an invalid entry is never written.
if (_txt_setup3_workb4_zeit.getText().trim().matches("\\d+")) { 
_m.Put((Object)("SetUp3_WorkB4_Zeit"),(Object)(_txt_setup3_workb4_zeit.getText().trim()));
 };
// A box with nothing selected reports -1, which Max turns into 0 before storing.
_m.Put((Object)("SetUp3_SysLog"),(Object)((int) Common.Max(0,_spn_syslog_begrenzen.getSelectedIndex())));
_m.Put((Object)("SetUp3_LogV"),(Object)((int) Common.Max(0,_spn_setup3_logv.getSelectedIndex())));
_m.Put((Object)("SetUp3_Listen_Extern"),(Object)(_rb_listen_extern.getSelected()));
// Stores the shown text ("Intern", "Extern" or "Auto"), which _read_setup later looks up with
// IndexOf.
_m.Put((Object)("Setup_Pos_CallListe"),(Object)(_spn_callliste.getValue()));
if (_txt_modes.getText().trim().length()>0) { 
// Empty text is not stored, and spaces are removed. Example: "FM, SSB" becomes "FM,SSB".
_m.Put((Object)("Modes"),(Object)(_txt_modes.getText().trim().replace(" ","")));
 };
for (int _i = 0; _i < _pnl_baender.getNumberOfNodes(); _i++) {
CheckboxWrapper _c = (CheckboxWrapper) AbsObjectWrapper.ConvertToWrapper(new CheckboxWrapper(), (javafx.scene.control.CheckBox)(_pnl_baender.GetNode(_i).getObject()));
// Bands are stored as the strings "1" and "0", matching the equals("1") test in _read_setup.
_m.Put((Object)("Band_"+_c.getText()),(Object)(_c.getChecked() ? "1" : "0"));
}
// a changed layout is loaded at the next start, which then also resets the window positions
if (_chk_setup3_layout_small.getChecked()!=_getb("SetUp3_Layout",Common.False)) { 
_m.Put((Object)("SetUp3_Layout"),(Object)(_chk_setup3_layout_small.getChecked()));
_m.Put((Object)("SetUp3_Layout_Changed"),(Object)("ja"));
_xui.MsgboxAsync(ba,"Das Layout wird beim nächsten Start von UDXLog geändert.","Setup");
 };
_kvs._savesetupmap("Setup",_m);
Common.LogImpl("4123797505","Setup gespeichert: "+BA.NumberToString(_m.getSize())+" Werte",0);
// Reading back applies the saved values to the fields and the global date format. The flag
// _read_setup sets is then cleared here.
_read_setup();
_read_setup_running = Common.False;
return "";
}
public String  _btn_close_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
public String  _btn_logpfad_click() throws Exception{
String _dir = "";
_dir = _servicemodul._browse_dir("Log-Ordner",_txt_logpfad.getText(),(Object)(_b4xpages._getnativeparent(this)));
// An empty answer leaves the field as it was.
if ((_dir).equals("") == false) { 
_txt_logpfad.setText(_dir);
 };
return "";
}
public String  _btn_news_click() throws Exception{
// The news box is drawn on this page's root view.
_servicemodul._shownews(_root);
return "";
}
public String  _btn_gpx_datei_click() throws Exception{
_browse_to(_txt_gpx_datei,"gpx");
return "";
}
public String  _btn_zinfo_datei_click() throws Exception{
_browse_to(_txt_zinfo_datei,"txt");
return "";
}
/** Lets the user choose a file and puts its path into the text field. */
public void  _browse_to(TextInputControlWrapper.TextFieldWrapper _txt,String _ext) throws Exception{
ResumableSub_Browse_To rsub = new ResumableSub_Browse_To(this,_txt,_ext);
rsub.resume(ba, null);
}
/**
 * State 0 opens the chooser from servicemodul._browse_file and waits for its "complete" event;
 * state 1 takes result[0] as the chosen path.
 */
public static class ResumableSub_Browse_To extends BA.ResumableSub {
public ResumableSub_Browse_To(b4j.udxlog_win.setup_page parent,TextInputControlWrapper.TextFieldWrapper _txt,String _ext) {
this.parent = parent;
this._txt = _txt;
this._ext = _ext;
}
b4j.udxlog_win.setup_page parent;
TextInputControlWrapper.TextFieldWrapper _txt;
String _ext;
String _path = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, servicemodul._browse_file(_txt.getText(),_ext,Common.False,(Object)(b4xpages._getnativeparent(parent))));
return;

case 1:
this.state = -1;
_path = BA.ObjectToString(result[0]);
// An empty path leaves the field unchanged.
if ((_path).equals("") == false) { 
_txt.setText(_path);
 };
break;
        }
    }
}
}
/** Imports the waypoints of the chosen GPX file into BergePos.db (gpx_service "Parse"). */
public String  _btn_gpx_import_click() throws Exception{
String _f = "";
_f = _txt_gpx_datei.getText().trim();
// The path is checked as a whole with an empty file name, so it must point to an existing file.
if ((_f).equals("") || Common.File.Exists(_f,"")==Common.False) { 
_xui.MsgboxAsync(ba,"Bitte eine GPX-Datei wählen.","GPX");
return "";
 };
_lbl_ref_status.setText("");
// The service gets its job through these fields, which are all set before _service_start.
_gpx_service._dowhat = "Parse";
_gpx_service._parsfile_pfad = Common.File.GetFileParent(_f);
_gpx_service._parsfile_datei = Common.File.GetName(_f);
_gpx_service._service_start();
return "";
}
/**
 * Returns the trimmed, upper-cased prefix. On empty input it shows a hint and returns "", and both
 * callers stop on that.
 */
private String _prefix() throws Exception{
String _p = "";
_p = _txt_ref_prefix.getText().trim().toUpperCase();
if ((_p).equals("")) { 
_xui.MsgboxAsync(ba,"Bitte ein Präfix eingeben, z.B. DM/SX.","GMA");
 };
return _p;
}
/** Loads the summits of a prefix from the reference service into BergePos.db (gpx_service "Download"). */
public String  _btn_gma_download_click() throws Exception{
String _p = _prefix();
if ((_p).equals("")) return "";
_lbl_ref_status.setText("");
_gpx_service._dowhat = "Download";
_gpx_service._gpx_target_neu = _p;
_gpx_service._service_start();
return "";
}
/** Downloads the GPX file of a prefix and imports it (gpx_service._startdownload). */
public String  _btn_gpx_download_click() throws Exception{
String _p = _prefix();
if ((_p).equals("")) return "";
_lbl_ref_status.setText("");
_gpx_service._gpx_target = "https://www.cqgma.org/do2udx/Get_GPX.php?Ref="+_p;
// This button goes through _startdownload with an address built from the prefix, not through
// _service_start.
_gpx_service._startdownload();
return "";
}
private String _ar_tabelle() throws Exception{
// Maps the combo index to a table name; index 0, or -1 when nothing is selected, gives "tv_cota".
switch (_spn_ar_tabelle.getSelectedIndex()) {
case 1:
return "lh";
case 2:
return "mills";
default:
return "tv_cota";
}
}
/** Asks the reference service for the countries (and regions) of the chosen list. */
public String  _btn_ar_liste_click() throws Exception{
_spn_ar.getItems().Clear();
_lbl_ref_status.setText("");
_get_gma_refs._cota_lh_get_ar(_ar_tabelle());
return "";
}
/** Loads the castles, lighthouses or mills of the chosen country into BergePos.db. */
public String  _btn_ar_update_click() throws Exception{
String _d = "";
// -1 means nothing is chosen, for example because the country list has not been fetched yet.
if (_spn_ar.getSelectedIndex()<0) { 
_xui.MsgboxAsync(ba,"Bitte zuerst die Länder abfragen und eines wählen.","Referenzen");
return "";
 };
_d = BA.ObjectToString(_spn_ar.getValue());
_lbl_ref_status.setText("");
// Turns the table name back into 0 to 2, to choose the matching update call.
switch (BA.switchObjectToInt(_ar_tabelle(),"tv_cota","lh","mills")) {
case 0:
_get_gma_refs._cota_update(_d);
break;
case 1:
_get_gma_refs._lh_update(_d);
break;
case 2:
_get_gma_refs._mills_update(_d);
break;
}
return "";
}
public String  _btn_zinfo_import_click() throws Exception{
String _f = "";
_f = _txt_zinfo_datei.getText().trim();
if ((_f).equals("") || Common.File.Exists(_f,"")==Common.False) { 
_xui.MsgboxAsync(ba,"Bitte eine Datei wählen.","Import");
return "";
 };
// The kind text from _spn_zinfo ("Name", "Locator" or "QSL") tells service_zusatz_info which
// database to fill.
_service_zusatz_info._import(BA.ObjectToString(_spn_zinfo.getValue()),Common.File.GetFileParent(_f),Common.File.GetName(_f));
return "";
}
public String  _btn_zinfo_export_click() throws Exception{
String _f = "";
_f = _txt_zinfo_datei.getText().trim();
// Only the target folder has to exist here, since the export creates the file.
if ((_f).equals("") || Common.File.Exists(Common.File.GetFileParent(_f),"")==Common.False) { 
_xui.MsgboxAsync(ba,"Bitte einen Dateinamen angeben.","Export");
return "";
 };
if (_service_zusatz_info._export(BA.ObjectToString(_spn_zinfo.getValue()),Common.File.GetFileParent(_f),Common.File.GetName(_f))) { 
_xui.MsgboxAsync(ba,"Exportiert nach "+_f,"Export");
 }else {
_xui.MsgboxAsync(ba,"Export fehlgeschlagen: "+_f,"Export");
 };
return "";
}
public String  _btn_zinfo_deletecall_click() throws Exception{
String _call = "";
_call = _txt_zinfo_call.getText().trim();
// An empty call sign is ignored without any message.
if ((_call).equals("")) return "";
_service_zusatz_info._deletecall(BA.ObjectToString(_spn_zinfo.getValue()),_call);
_txt_zinfo_call.setText("");
_xui.MsgboxAsync(ba,_call+" gelöscht","Löschen");
return "";
}
public void  _btn_zinfo_deletedb_click() throws Exception{
ResumableSub_btn_ZInfo_DeleteDB_Click rsub = new ResumableSub_btn_ZInfo_DeleteDB_Click(this);
rsub.resume(ba, null);
}
/**
 * State 0 records the kind before the dialog opens, so the database deleted is the one that was
 * named in the question, even if the combo changes while the dialog is open.
 */
public static class ResumableSub_btn_ZInfo_DeleteDB_Click extends BA.ResumableSub {
public ResumableSub_btn_ZInfo_DeleteDB_Click(b4j.udxlog_win.setup_page parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_page parent;
String _was = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_was = BA.ObjectToString(parent._spn_zinfo.getValue());
_sf = parent._xui.Msgbox2Async(ba,"Alle Einträge der Datenbank \""+_was+"\" löschen?","Löschen","Ja","","Nein",(javafx.scene.image.Image)(Common.Null));
Common.WaitFor("msgbox_result", ba, this, _sf);
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
// Only "Ja" deletes; any other answer ends the sub without changing anything.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
service_zusatz_info._deletedb(_was);
// reopens an empty database of that kind and empties its lookup list
service_zusatz_info._updatenamen(_was);
 };
break;
        }
    }
}
}
public String  _spinnersavemode_selectedindexchanged(int _index) throws Exception{
// Ignored while _read_setup is filling the views; _read_setup calls _fill_dateiformat itself.
if (Common.Not(_read_setup_running)) _fill_dateiformat(_index);
return "";
}
/** End of a GPX import or a reference download: the progress dialogs close and the result is shown. */
public String  _gpx_service_fin(boolean _ok,String _err) throws Exception{
SQL _sql_b = null;
Common.LogImpl("4123863041","GPX_Service_Fin: "+BA.ObjectToString(_ok)+" "+_err,0);
// The timer and both progress dialogs are stopped before the branch, so they close on success and
// on failure alike.
_gpx_service._endtimer();
_servicemodul._progdiagalt_off();
_servicemodul._progdiagspin_off();
if (Common.Not(_ok)) { 
_lbl_ref_status.setText("Fehler");
_xui.MsgboxAsync(ba,"Die Daten konnten nicht geladen werden.\n"+_err,"GPX");
return "";
 };
_sql_b = new SQL();
// The success text counts the rows of the Berge table in BergePos.db under starter._pfad_service
// after the import.
_sql_b.InitializeSQLite(_starter._pfad_service,"BergePos.db",Common.False);
_lbl_ref_status.setText("Gespeichert, BergePos.db enthält "+_sql_b.ExecQuerySingleResult("SELECT COUNT(*) FROM Berge")+" Einträge");
_sql_b.Close();
return "";
}
/** The countries (for mills also country/region) of a list, from get_gma_refs._cota_lh_get_ar. */
public String  _getdatendb_ar_list_fin(boolean _ok,List _list) throws Exception{
Common.LogImpl("4123928577","GetDatenDB_AR_List_Fin: "+BA.ObjectToString(_ok),0);
_servicemodul._progdiagalt_off();
// The list is also kept in starter._liste_gma_ar, and the combo is refilled even on failure. The
// first entry is selected only when the call succeeded and the list is not empty.
_starter._liste_gma_ar = _list;
_spn_ar.getItems().Clear();
_spn_ar.getItems().AddAll(_list);
if (_ok && _list.getSize()>0) { 
_spn_ar.setSelectedIndex((int) (0));
 }else {
_xui.MsgboxAsync(ba,"Die Liste konnte nicht geladen werden.","Referenzen");
 };
return "";
}
public String  _z_info_service_import_fin(int _good,int _bad) throws Exception{
// Shows the good and failed counts passed in by service_zusatz_info.
_xui.MsgboxAsync(ba,"Importiert: "+BA.NumberToString(_good)+", Fehler: "+BA.NumberToString(_bad),"Import");
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Sets the sender, then handles only B4XPAGE_CREATED; any other name returns SubNotFound.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
