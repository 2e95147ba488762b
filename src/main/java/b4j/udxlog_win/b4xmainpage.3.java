package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.image.Image;

/**
 * Main page of the log entry form; handlers run on the UI thread, and the resumable subs yield to
 * dialogs and file choosers before continuing.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

public Common __c = null;
public B4XViewWrapper _root = null;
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
public main _main = null;
public servicemodul _servicemodul = null;
public logcheck _logcheck = null;
public merge_service _merge_service = null;
public starter _starter = null;
public b4xpages _b4xpages = null;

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
// Cutoff in ticks (milliseconds): now minus 20 * 60000 = 1,200,000 ms, so rows older than twenty
// minutes are deleted.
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
if (parent._merge_service._merge_appnew==1) { 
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
}
