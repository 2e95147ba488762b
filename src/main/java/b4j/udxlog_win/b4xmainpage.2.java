package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public boolean _setupactive = false;
public boolean _checkwb4_running = false;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public b4xpages _b4xpages = null;

//event target for Wait For
public void _jobdone(httpjob httpjob1) throws Exception {
}

//event target for Wait For
public void _msgbox_result(int i) throws Exception {
}

public String _b4xpage_resize(int i, int i1) throws Exception {
__c.LogImpl("47143425","=> Resize MainPage: "+BA.NumberToString(i)+", "+BA.NumberToString(i1),0);
//store the window geometry of this page
Form form = _b4xpages._getnativeparent(this);
// Saves the window geometry under this page's id on every resize.
_starter._formtomap_save(form,_b4xpages._getpageid(this));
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
//-3 is DialogResponse.CANCEL
if (_ret!=-3) {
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
b4xcombobox b4xcombobox1 = _main._page_logfilter._spn_datum;
// If the date is not in the combo box, indexOf yields -1 and the selection is cleared.
b4xcombobox1._setselectedindex(_main._page_logfilter._spn_datum._indexof(_lbl_datum.getText()));
_main._page_logfilter._gen_filter((byte) 0);
b4xswitch b4xswitch1 = _main._page_logview._switch_filter;
b4xswitch1._setvalue(__c.True);
tablogview tablogview1 = _main._page_logview;
tablogview1._filter_on_off(__c.True);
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
// Waits until the setup page reports its values loaded, so the change flag below is reset after
// filling and not set by it.
parent.__c.WaitFor("updatevalues_fin", ba, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
setup_page setup_page1 = parent._main._setuppage;
setup_page1._varchange = parent.__c.False;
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
}
