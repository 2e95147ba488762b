package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public anywheresoftware.b4j.objects.Form _form = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _spinner1 = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _spn = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl_band = null;
	public boolean _checkworked_panel_run = false;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public b4xpages _b4xpages = null;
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
// The panel height is derived from the combo's top edge here, before the combo is repositioned
// further down, so it uses the earlier position.
_pnl.SetLayoutAnimated((int) (0),(double) (0d),(double) (0d),(double) (400),(double) (parent._spn.getTop()+40));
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
_cld_czb._getbutton((int) (-2)).setLeft((int) (155));
_cld_czb._getbutton((int) (-2)).setWidth((int) (150));
 if (true) break;

case 33:
this.state = 34;
_cld_czb._getbutton((int) (-1)).setLeft((int) (5));
_cld_czb._getbutton((int) (-1)).setWidth((int) (150));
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
// -2 and -1 map to the second and first buttons; any other result, including the "Nein" button,
// falls through with no fields changed.
switch (BA.switchObjectToInt(_r,-2,-1)) {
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
_main._setuppage._kvs._savesetupmap("setup",__c.createMap(new Object[] {(Object)("OnTop"),(Object)(_checked)}));
_form = new anywheresoftware.b4j.objects.Form();
_form = _b4xpages._getnativeparent(this);
_form.setAlwaysOnTop(_checked);
return "";
}
}
