package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

@SuppressWarnings("all")
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_khz = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_band_col = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spinner1 = null;
public anywheresoftware.b4j.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _take_loc = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_name = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_qsl_s = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _barname = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_vberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_zberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
public byte _varoffset = (byte)0;
public boolean _gma_jn_select = false;
public boolean _varsavecalls = false;
public byte _varclearround = (byte)0;
public boolean _varcallenter = false;
public boolean _varspinnerband = false;
public boolean _change_user_qsl = false;
public boolean _change_auto = false;
public anywheresoftware.b4a.objects.collections.Map _hidemap = null;
public int _poscursorcall = 0;
public boolean _checkwb4_running = false;
public boolean _checkworked_run = false;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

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
// This path drops the text before the last ";", while the path below keeps it as prefix.
_lbl_call.setText(_subcallpart.toUpperCase()+_subcallpart2);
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
}
