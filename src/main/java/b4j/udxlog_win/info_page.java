/*
 * Builds a B4XPages page that loads the "Info" layout and titles itself "Info". innerInitialize
 * creates the page's FxBA and shares one sub table across all instances, then runs _class_globals
 * to create fresh view wrappers. Once the page exists, _b4xpage_created fills the root, and
 * _b4xpage_disappear saves the window through starter. callSub routes the created event by name.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "Info Page": shows the version of the summit list and the program info. The page is
 * created at the start (layout "Info"); the main page sets the two labels' texts when it shows it.
 */
public class info_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by reflection only for the first instance. Later instances reuse this static table
     * instead of scanning the class again.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is built only once per instance, so a second _initialize call keeps the same FxBA and
        // sub table.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.info_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode _class_globals is called through reflection, otherwise through the
        // class_globals event; either way the fields get new objects before the page is created.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", info_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _lbl_info = null;
public LabelWrapper _lbl_vers_berg = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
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
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_lbl_info = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_vers_berg = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
/**
 * Returns this so the caller can store or chain the initialized page.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Info",ba);
_b4xpages._settitle(this,"Info");
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Only B4XPAGE_CREATED is matched here. Any other sub name, for example B4XPAGE_DISAPPEAR, gets
// SubNotFound from this method.
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
