/*
 * Runs the map-and-statistics page: it loads the KartenView layout and lists the .htm files found
 * in the starter's map folder in a combo box. The page shows the selected file in a WebView.
 * Picking an entry loads that file, and the zoom buttons change the WebView zoom. The cache button
 * lets the user choose files to delete, then rebuilds the list through _updatefiles. Closing,
 * hiding or resizing the page saves the form's state through the starter module under the page id,
 * and every label is looked up through main's localizator.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class kartenview_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    /**
     * Builds the FxBA only on the first call. The static htSubs table is filled by reflection once
     * per class and shared by all instances. Then it runs _class_globals, directly by reflection
     * in shell mode or else as a raised event, so the view wrappers exist before any other sub
     * uses them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.kartenview_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", kartenview_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
/**
 * Holds the base names (without ".htm") of the map files other than the "Auswertung" file.
 * _updatefiles rebuilds it on each call and copies it into the combo box.
 */
public List _karte_datein = null;
public ComboBoxWrapper _spn_datei = null;
public WebViewWrapper _wv = null;
public ButtonWrapper _btn_z_d = null;
public ButtonWrapper _btn_z_u = null;
public ButtonWrapper _btn_kartencachclear = null;
public ButtonWrapper _btn_cancel = null;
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
  * A state machine for the close request: state 0 logs, saves the form state and finishes with
  * True, and state -1 ends with no value. The page therefore always agrees to close.
  */
 public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
  public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.kartenview_page parent) {
   this.parent = parent;
  }
  b4j.udxlog_win.kartenview_page parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    
        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("4113967105",("Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest"),0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
/**
 * Runs the resumable sub at once. The caller gets a wrapper it can wait on for the True result.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// The layout must be loaded before the title and icon are set, because it creates the views that
// the later handlers use.
_root.LoadLayout("KartenView",ba);
_b4xpages._settitle(this,"Karten & Statistiken");
Form _form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage((anywheresoftware.b4a.keywords.Common.File.getDirAssets()),"logo.png").getObject());
return "";
}
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4113901569",("Page: "+_b4xpages._getpageid(this)+" Disappear"),0);
// Saves the form state when the page is hidden, just as _b4xpage_closerequest and _b4xpage_resize
// do, so the state is stored whichever way the page is left.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4114032641","=> Resize KartenView: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
public void  _btn_kartencachclear_click() throws Exception{
ResumableSub_btn_KartenCachClear_Click rsub = new ResumableSub_btn_KartenCachClear_Click(this);
rsub.resume(ba, null);
}
/**
 * Deletes map files the user picks. State 0 lists the map folder, sorts it and waits on the
 * multi-select dialog. State 9 takes the chosen names from result[0]. States 1, 4, 10, 11 and 6
 * form a loop that deletes each chosen file. State 8 rebuilds the list and shows a notice.
 */
public static class ResumableSub_btn_KartenCachClear_Click extends BA.ResumableSub {
public ResumableSub_btn_KartenCachClear_Click(b4j.udxlog_win.kartenview_page parent) {
this.parent = parent;
}
b4j.udxlog_win.kartenview_page parent;
anywheresoftware.b4a.objects.collections.List _l_org = null;
anywheresoftware.b4a.objects.collections.List _l_ret = null;
int _c = 0;
/**
 * step3 and limit3 are stored as fields so the delete loop's bounds survive across the states of
 * resume.
 */
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4113836033","clearTmpKarten",0);
_l_org = new anywheresoftware.b4a.objects.collections.List();
_l_org.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(parent._starter._pfad_karten /*String*/ ));
_l_org.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
// waits for the user's selection of the files to delete
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._multilist(_l_org,parent._main._loc /*b4j.udxlog_win.localizator*/ ._localize /*String*/ ("txt_Karten_Kill"),parent._root));
this.state = 9;
return;
case 9:
this.state = 1;
_l_ret = (anywheresoftware.b4a.objects.collections.List) result[0];
;
// An empty selection goes from state 1 straight to state 8, so the list is still refreshed and the
// notice is still shown.
if (true) break;

case 1:
this.state = 8;
if (_l_ret.getSize()>0) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
step3 = 1;
// For example, with three selected names limit3 is 2, so _c runs 0, 1, 2. At _c = 3 the test in
// state 10 fails and control passes through state 7 to state 8.
limit3 = (int) (_l_ret.getSize()-1);
_c = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
this.state = 7;
if ((step3 > 0 && _c <= limit3) || (step3 < 0 && _c >= limit3)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_c = ((int)(0 + _c + step3)) ;
if (true) break;

case 6:
this.state = 11;
// Each selected entry is a file name relative to the map folder. It is deleted from that folder.
anywheresoftware.b4a.keywords.Common.File.Delete(parent._starter._pfad_karten /*String*/ ,BA.ObjectToString(_l_ret.Get(_c)));
if (true) break;

case 7:
this.state = 8;
;
if (true) break;

case 8:
this.state = -1;
;
parent._updatefiles /*String*/ ();
parent._xui.MsgboxAsync(ba,parent._main._loc /*b4j.udxlog_win.localizator*/ ._localize /*String*/ ("txt_Karten_del"),parent._main._loc /*b4j.udxlog_win.localizator*/ ._localize /*String*/ ("txt_fin"));
if (true) break;

            }
        }
    }
}
public void  _complete(anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
}
public String  _btn_z_d_click() throws Exception{
// Each click lowers the zoom factor by 0.1, for example from 1.0 to 0.9. The up button raises it
// by the same step.
_wv.setZoom(_wv.getZoom()-0.1);
return "";
}
public String  _btn_z_u_click() throws Exception{
_wv.setZoom(_wv.getZoom()+0.1);
return "";
}
/**
 * Creates fresh wrappers for the page's views and helpers. The layout load in _b4xpage_created
 * then binds them to the real controls.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_karte_datein = new anywheresoftware.b4a.objects.collections.List();
_spn_datei = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_wv = new anywheresoftware.b4j.objects.WebViewWrapper();
_btn_z_d = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_z_u = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_kartencachclear = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _spn_datei_valuechanged(Object _item) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4113573889","Karte_spn_ItemClick",0);
_wv.LoadUrl("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_karten /*String*/ ,BA.ObjectToString(_item)+".htm"));
return "";
}
/**
 * Rescans the map folder. Each .htm file becomes a combo entry with the extension removed. For
 * example, the files a.htm, Auswertung_2.htm and b.txt give the entries "a" and then
 * "Auswertung_2". Only one "Auswertung" name is kept, the last one met, and it is always placed
 * after the other maps.
 */
public String  _updatefiles() throws Exception{
String _karte = "";
String _auswertung = "";
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
// 0 = files listed, 1 = error, 2 = folder missing
int _status = 0;
_karte_datein.Initialize();
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_files.Clear();
try {
// If the folder is missing, _files stays empty and status 2 skips the loop. An exception while
// listing gives status 1 instead.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_starter._pfad_karten /*String*/ ,"")) { 
_files.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_starter._pfad_karten /*String*/ ));
}else {
_status = 2;
 };
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
_status = 1;
 };
if (_status == 0) {
{
final int step5 = 1;
final int limit5 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_karte = BA.ObjectToString(_files.Get(_i));
if (_karte.endsWith(".htm")) { 
if (_karte.contains("Auswertung")) { 
_auswertung = _karte.replace(".htm","");
 }else {
_karte_datein.Add(_karte.replace(".htm",""));
 };
 };
 }
};
 };
_spn_datei.getItems().Clear();
_spn_datei.getItems().AddAll(_karte_datein);
if (!_auswertung.equals("")) { 
_spn_datei.getItems().Add((Object)(_auswertung));
 };
// After selecting the first entry, the page loads that file straight away. With an empty list the
// lookup in the try below throws, and the exception is only recorded, so the WebView keeps its old
// content.
_spn_datei.setSelectedIndex((int) (0));
try {
_wv.LoadUrl((""+"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_karten /*String*/ ,BA.ObjectToString(_spn_datei.getItems().Get(_spn_datei.getSelectedIndex()))+".htm")+""));
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
 };
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
