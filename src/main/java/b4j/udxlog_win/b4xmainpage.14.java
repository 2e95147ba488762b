package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_vberg = null;
public boolean _gma_jn_select = false;
public anywheresoftware.b4a.objects.collections.Map _hidemap = null;
public int _poscursorvom = 0;
public boolean _checkworked_run = false;
public b4j.example.cssutils _cssutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.starter _starter = null;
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
// _m1 is assigned here but never read in this branch; the second field is judged by _first
// instead.
_m1 = DateTime.getDateFormat().substring((int) (3),(int) (4));
switch (BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5))) {
case 0: {
// A leading month digit above 1 or a leading day digit above 3 cannot start a two-digit value, so
// it is padded. With format "dd.MM.yyyy", typing "5" becomes "05.".
if (_first.toLowerCase().equals("m") && (double)(Double.parseDouble(_new))>1) { 
_lbl_datum.setText(BA.ObjectToString("0"+_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_first.toLowerCase().equals("d") && (double)(Double.parseDouble(_new))>3) { 
_lbl_datum.setText(BA.ObjectToString("0"+_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 break; }
case 1: {
_lbl_datum.setText(BA.ObjectToString(_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 2: {
// At length 4 the text is "dd.X". The single digit after the first separator is checked, and
// "01.5" becomes "01.05" when the second field is a month. This assumes the second field is the
// opposite kind of the first, but the test uses _first, so it matches the first field's letter.
if (_first.toLowerCase().equals("m") && (double)(Double.parseDouble(_new.substring((int) (3))))>1) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_first.toLowerCase().equals("d") && (double)(Double.parseDouble(_new.substring((int) (3))))>3) { 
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
if (_m1.toLowerCase().equals("m") && (double)(Double.parseDouble(_new.substring((int) (5))))>1) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_m1.toLowerCase().equals("d") && (double)(Double.parseDouble(_new.substring((int) (5))))>3) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 break; }
case 2: {
_lbl_datum.setText(BA.ObjectToString(_new+_trenn));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 3: {
if (_d1.toLowerCase().equals("m") && (double)(Double.parseDouble(_new.substring((int) (8))))>1) { 
_lbl_datum.setText(BA.ObjectToString(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8))));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_d1.toLowerCase().equals("d") && (double)(Double.parseDouble(_new.substring((int) (8))))>3) { 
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
}
