/*
 * Shows map tiles in a cvmap view on a page and handles that view's click, menu and zoom events;
 * the page title names OpenStreetMaps as the tile source. The framework first calls _initialize,
 * which sets up the runtime object and field defaults through _class_globals. Next,
 * _b4xpage_created loads the layout, fills the meters-per-pixel zoom table and builds the starting
 * map, and _fcvmap_ready later hands that map to the view and draws it. Map clicks, the mouse
 * wheel, the menu dialog and the center dialog change the zoom, center and display settings, and
 * menu choices are saved to the setup store under "OSM". _zeichne_karte_line replaces the map with
 * a line between two points, fitted to the window, and sets _varwaszumloeschen so that
 * _loesche_karte can later restore the default map.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class driven by name-based event dispatch: callSub handles B4XPAGE_CREATED directly, and
 * the static htSubs table gives the runtime every other handler.
 */
public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored before dispatch so the called handler can read which object raised
        // the event.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        // Any other name gets the not-found marker, so the runtime falls back to the htSubs method
        // table.
        return BA.SubDelegator.SubNotFound;
    }
/**
 * Built once per class from reflection and shared by all instances, so the method scan runs only
 * for the first page created.
 */
public static HashMap<String,Method> htSubs;
/**
 * Runs only through _initialize; the runtime object is created once, and later calls only reload
 * the field defaults.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        ba.htSubs = htSubs;
    }
    // In shell mode _class_globals is called by reflection; otherwise the same routine is raised
    // as an event. Either way, every field gets its starting value before _initialize returns.
    if (BA.isShellModeRuntimeCheck(ba))
        this.getClass().getMethod("_class_globals", osm_karte.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _fxui = null;
public JFX _fx = null;
public Form _form = null;
/**
 * The map view on the layout; its events arrive as the _fcvmap_* methods below.
 */
public cvmap _fcvmap = null;
/**
 * Map model (center, zoom, shapes and display flags) that _setmap passes to the view; several
 * methods replace it with a new instance.
 */
public comaputilities._tmap _fmap = null;
public b4xdialog _fdlg = null;
public preferencesdialog _fprefdlg = null;
/**
 * Set when the shown map was changed by a double-click zoom or a drawn line; _loesche_karte resets
 * the map only while this is true.
 */
public boolean _varwaszumloeschen = false;
public comaputilities._tmaplatlng _varcentervalue = null;
/**
 * Twenty meters-per-pixel values for zoom levels 0 to 19, filled in _b4xpage_created and searched
 * by _getzoomlevel_dist.
 */
public double[] _varzoomlevel = null;
/**
 * Double-click window timer: started by the first map click and stopped by its tick or by a second
 * click.
 */
public Timer _kartetimerdouble = null;
/**
 * True while a first click waits for its partner; _fcvmap_mapclicked reads it to tell a first
 * click from a second one.
 */
public boolean _kartetimerrun = false;
/**
 * Latitude and longitude of the first click, compared with the second click to accept a double
 * click.
 */
public double _kartetemplat = 0;
public double _kartetemplon = 0;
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
 * State machine for the close request: it logs, saves the window geometry for this page id, and
 * returns true as the result.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(osm_karte parent) {
this.parent = parent;
}
osm_karte parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
        while (true) {
            switch (state) {
                case -1:
                    // State -1 is reached only after the return in state 0, so a resume after
                    // completion returns null.
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    state = -1;
                    Common.LogImpl("485000193", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                    // remember the window position and size
                    starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                    // Returning true lets the close go ahead; the geometry is already saved.
                    Common.ReturnFromResumableSub(this, true);
                    return;
                default:
                    continue;
            }
        }
}
}
/**
 * Runs the state machine at once; it never waits, so the wrapper already holds the result when the
 * caller gets it.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Needs _class_globals to have run first, because it writes into the 20-slot _varzoomlevel array
 * and initializes the dialog objects created there.
 */
public String  _b4xpage_created(B4XViewWrapper _b4xview) throws Exception{
Common.LogImpl("483886081","OSM Page Create...",0);
_root = _b4xview;
_root.LoadLayout("OSMKarte",ba);
b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
Common.LogImpl("483886089","Init OSM #2",0);
_form = b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// mouse wheel on the root pane changes the zoom level (see _scroll_event)
JavaObject _rootpane = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form.getRootPane().getObject());
// The handler is named "scroll", so wheel events reach _scroll_event with the JavaFX ScrollEvent
// as the first argument.
Object _scrollhandler = _rootpane.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_rootpane.RunMethod("setOnScroll",new Object[] {_scrollhandler});
Common.LogImpl("483886105","Init OSM #3",0);
// meters per pixel for each zoom level
_varzoomlevel[0] = 156412.0;
_varzoomlevel[1] = 78206.0;
_varzoomlevel[2] = 39103.0;
_varzoomlevel[3] = 19551.0;
_varzoomlevel[4] = 9776.0;
_varzoomlevel[5] = 4888.0;
_varzoomlevel[6] = 2444.0;
_varzoomlevel[7] = 1222.0;
_varzoomlevel[8] = 610.984;
_varzoomlevel[9] = 305.492;
_varzoomlevel[10] = 152.746;
_varzoomlevel[11] = 76.373;
_varzoomlevel[12] = 38.187;
_varzoomlevel[13] = 19.093;
_varzoomlevel[14] = 9.547;
_varzoomlevel[15] = 4.773;
_varzoomlevel[16] = 2.387;
_varzoomlevel[17] = 1.193;
_varzoomlevel[18] = 0.596;
_varzoomlevel[19] = 0.298;
// The preferences dialog is shared by the menu and the center-click dialogs, and each of them
// clears and reloads it before showing it.
_fprefdlg._initialize(ba,_root,"Map",500,500);
_fdlg._initialize(ba,_root);
List _my_rs = new List();
_my_rs.Initialize();
// The starting center is latitude 51, longitude 13, at zoom 8; the shape list is empty, so no
// overlays are drawn at first.
_varcentervalue = comaputilities._initlatlng(51.0,13.0);
_fmap = comaputilities._initmap(_varcentervalue,8,0.0,false,true,false,false,false,false,true,true,false,true,_my_rs,true,false,comaputilities._initgps(comaputilities._initlatlng(0.0,0.0),0));
_fmap.fShowCompass = false;
Common.LogImpl("483886145","Init OSM #4",0);
// Setup values are stored as 0/1 numbers and converted to booleans. A missing key falls back to
// the given default, so only the zoom display is on by default.
_fmap.fShowGrid = servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("ShowGrid",0)));
_fmap.fShowCenter = servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("ShowCenter",0)));
_fmap.fShowCenterLatLng = servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("fShowCenterLatLng",0)));
_fmap.fShowZoom = servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("fShowZoom",1)));
_fmap.fShowScale = servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("fShowScale",0)));
// The saved value is cast to byte; when no value is stored, offline mode 4 is used.
_fcvmap._setofflinemode_multi((byte) (int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("OfflineMode_Multi",4)));
Common.LogImpl("483886154","fin #4",0);
Common.LogImpl("483886156","......finisch",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
Common.LogImpl("484934657","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
Common.LogImpl("485065729","=> Resize OSM Karte: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
/**
 * Sets the starting value of every field. It runs before _b4xpage_created, which depends on
 * _varzoomlevel having 20 slots.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_fxui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_fcvmap = new cvmap();
_fmap = new comaputilities._tmap();
_fdlg = new b4xdialog();
_fprefdlg = new preferencesdialog();
_varwaszumloeschen = false;
_varcentervalue = new comaputilities._tmaplatlng();
_varzoomlevel = new double[20];
_kartetimerdouble = new Timer();
_kartetimerrun = false;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
public String  _fcvmap_centerlatlngchanged(comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Starts the resumable dialog and returns at once; the new center is applied later, when the
 * dialog closes.
 */
public void  _fcvmap_centerlatlngclicked(comaputilities._tmaplatlng _alatlng) throws Exception{
new ResumableSub_fcvMap_CenterlatlngClicked(this, _alatlng).resume(ba, null);
}
/**
 * Shows the lat/lng dialog filled with the clicked center and recenters the map only when OK is
 * pressed.
 */
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(osm_karte parent, comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
osm_karte parent;
comaputilities._tmaplatlng _alatlng;
Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] args) throws Exception{
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    parent._fprefdlg._clear();
                    // The dialog layout comes from latlng.json, and its field keys must be "lat"
                    // and "lng" to match the map built below.
                    parent._fprefdlg._loadfromjson(File.ReadString(File.getDirAssets(),"latlng.json"));
                    parent._fprefdlg._settitle("goto Lat/Lng");
                    _d = new Map();
                    _d = Common.createMap(new Object[] {"lat",_alatlng.fLat,"lng",_alatlng.fLng});
                    // The sub pauses here; the dialog result comes back through resume in state 5,
                    // which copies it to _result before the check in state 1.
                    Common.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
                    state = 5;
                    return;
                case 1:
                    state = 4;
                    if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                        state = 3;
                    }
                    continue;
                case 3:
                    state = 4;
                    // The dialog writes the edited values back into _d, so the new center is read
                    // from the same map that seeded the form.
                    parent._fcvmap._setcenterlatlng(comaputilities._initlatlng(BA.ObjectToNumber(_d.Get("lat")),BA.ObjectToNumber(_d.Get("lng"))));
                    Common.LogImpl("484672520","Draw #4",0);
                    parent._fcvmap._draw();
                    continue;
                case 4:
                    state = -1;
                    continue;
                case 5:
                    state = 1;
                    // The first element of args is the dialog response that the WaitFor delivered.
                    _result = (Integer) args[0];
                    continue;
                default:
                    continue;
            }
        }
}
}
/**
 * Empty target for the "complete" event name used by WaitFor; the resumable subs receive the
 * result themselves.
 */
public void  _complete(int _result) throws Exception{
}
public String  _fcvmap_compassclicked(double _aangle) throws Exception{
// A click on the compass always resets the rotation to 0, whatever the current angle.
_fcvmap._setcompassdirection(0.0);
return "";
}
public String  _fcvmap_compassdirectionchanged(double _aangle) throws Exception{
return "";
}
/**
 * Tells a double click from single clicks: two clicks within the 500 ms timer window and less than
 * 5 degrees apart in both latitude and longitude zoom in one level, centered on the second click.
 */
public String  _fcvmap_mapclicked(comaputilities._tmaplatlng _alatlng) throws Exception{
Common.LogImpl("484803585","Map Click..\n"+Common.SmartStringFormatter("",_alatlng.fLat)+"\n"+Common.SmartStringFormatter("",_alatlng.fLng)+"\n"+Common.SmartStringFormatter("",_kartetimerrun)+"\n",0);
// first click starts the timer, a second click before it ticks counts as double click
if (!_kartetimerrun) {
_kartetemplat = _alatlng.fLat;
_kartetemplon = _alatlng.fLng;
// The timer is re-initialized on every first click, so each click pair gets a fresh 500 ms window.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",500L);
_kartetimerdouble.setEnabled(true);
_kartetimerrun = true;
 }else {
Common.LogImpl("484803598","Timer o.k..... \n"+Common.SmartStringFormatter("",Common.Abs(_kartetemplat-_alatlng.fLat))+"\n"+Common.SmartStringFormatter("",Common.Abs(_kartetemplon-_alatlng.fLng))+"",0);
// The 5-degree tolerance is wide. For example, a first click at (51.0, 13.0) and a second at
// (51.2, 13.1) differ by 0.2 and 0.1, so zoom 8 becomes 9. A second click farther away does
// nothing, and the window stays open until the tick.
if (Common.Abs(_kartetemplat-_alatlng.fLat)<5.0 && Common.Abs(_kartetemplon-_alatlng.fLng)<5.0) {
Common.LogImpl("484803603","Doppelklick",0);
_kartetimerrun = false;
_kartetimerdouble.setEnabled(false);
_varcentervalue = comaputilities._initlatlng(_alatlng.fLat,_alatlng.fLng);
_fmap.fShowCompass = false;
// The zoom is capped at 19, the highest index in _varzoomlevel.
_fcvmap._setzoomlevel((int) Common.Min(_fcvmap._getzoomlevel()+1,19));
_fcvmap._setcenterlatlng(_varcentervalue);
// The map is now zoomed away from its default, so _loesche_karte is allowed to reset it.
_varwaszumloeschen = true;
Common.LogImpl("484803617","Draw #6",0);
_fcvmap._draw();
 };
 };
return "";
}
public void  _fcvmap_menuclicked() throws Exception{
// Starts the settings dialog and returns at once; the settings are applied later, when the dialog
// closes.
new ResumableSub_fcvMap_MenuClicked(this).resume(ba, null);
}
/**
 * Settings dialog as a state machine. States 1, 25 and 26 loop over the menu items; states 7, 27
 * and 28 loop over the options of the "OnlineOffline" item; states 16, 29 and 17 show the dialog
 * and check its result; states 19 to 22 apply the changes.
 */
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(osm_karte parent) {
this.parent = parent;
}
osm_karte parent;
byte _tmpofflinemode = 0;
String _tmpofflinemode_string = "";
JSONParser _parser = null;
Map _jroot = null;
List _items = null;
Map _colitems = null;
String _key = "";
List _options = null;
String _coloptions = "";
Map _d = null;
int _result = 0;
String _s = "";
byte _b = 0;
Map _m = null;
BA.IterableList _itemsgroup;
int _itemsindex;
int _itemscount;
BA.IterableList _optionsgroup;
int _optionsindex;
int _optionscount;

@Override
public void resume(BA ba, Object[] args) throws Exception{
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    // The current multi-mode number is needed to find the matching option text to
                    // preselect.
                    _tmpofflinemode = parent._fcvmap._getofflinemode_multi();
                    _tmpofflinemode_string = "";
                    _parser = new JSONParser();
                    _parser.Initialize(File.ReadString(File.getDirAssets(),"menu_neu.json"));
                    _jroot = new Map();
                    _jroot = _parser.NextObject();
                    _items = new List();
                    // The same JSON is parsed here to read the option texts, and loaded again into
                    // the dialog in state 16.
                    _items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _jroot.Get("Items"));
                    continue;
                case 1:
                    state = 16;
                    _colitems = new Map();
                    _itemsgroup = _items;
                    _itemsindex = 0;
                    _itemscount = _itemsgroup.getSize();
                    state = 25;
                    continue;
                case 3:
                    state = 4;
                    _key = BA.ObjectToString(_colitems.Get("key"));
                    continue;
                case 4:
                    state = 15;
                    // Only the item keyed "OnlineOffline" has its options scanned; every other
                    // item just moves the loop forward.
                    if (_key.equals("OnlineOffline")) {
                        state = 6;
                    }
                    continue;
                case 6:
                    state = 7;
                    _options = new List();
                    _options = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _colitems.Get("options"));
                    continue;
                case 7:
                    state = 14;
                    _optionsgroup = _options;
                    _optionsindex = 0;
                    _optionscount = _optionsgroup.getSize();
                    state = 27;
                    continue;
                case 9:
                    state = 10;
                    continue;
                case 10:
                    state = 13;
                    // preselect the option that starts with the current offline mode number
                    if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) {
                        state = 12;
                    }
                    continue;
                case 12:
                    state = 13;
                    _tmpofflinemode_string = _coloptions;
                    continue;
                case 13:
                    state = 28;
                    Common.LogImpl("484475922","ColOptions:"+_coloptions,0);
                    continue;
                case 14:
                    state = 15;
                    continue;
                case 15:
                    state = 26;
                    continue;
                case 16:
                    state = 17;
                    parent._fprefdlg._clear();
                    parent._fprefdlg._loadfromjson(File.ReadString(File.getDirAssets(),"menu_neu.json"));
                    parent._fprefdlg._settitle("Settings");
                    _d = new Map();
                    // Each key here must match a key in menu_neu.json, so the dialog shows the
                    // current view settings and the matched offline option.
                    _d = Common.createMap(new Object[] {"offlineMode",parent._fcvmap._getofflinemode(),"showGrid",parent._fcvmap._getshowgrid(),"showCenter",parent._fcvmap._getshowcenter(),"showCenterLatLng",parent._fcvmap._getshowcenterlatlng(),"showZoom",parent._fcvmap._getshowzoom(),"showScale",parent._fcvmap._getshowscale(),"OnlineOffline",_tmpofflinemode_string,"ClearOffline",false,"T_Server",main._ftilteserver});
                    // The sub pauses here until the dialog closes; state 29 stores the response in
                    // _result.
                    Common.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
                    state = 29;
                    return;
                case 17:
                    state = 24;
                    if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                        state = 19;
                    }
                    continue;
                case 19:
                    state = 20;
                    parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get("offlineMode")));
                    parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get("showGrid")));
                    parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get("showCenter")));
                    parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get("showCenterLatLng")));
                    parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get("showZoom")));
                    parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get("showScale")));
                    main._ftilteserver = BA.ObjectToString(_d.Get("T_Server"));
                    // The new multi mode is the first character of the chosen option, read as a
                    // number; for example, an option starting with "4" gives mode 4.
                    _s = BA.ObjectToString(_d.GetDefault("OnlineOffline",""));
                    _b = (byte) (int) Double.parseDouble(_s.substring(0,1));
                    parent._fcvmap._setofflinemode_multi(_b);
                    Common.LogImpl("484475955","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
                    // The map model's fShowCenter is kept in step with the view, because the later
                    // map rebuilds read the flag from the setup store and this model.
                    parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
                    _m = new Map();
                    _m.Initialize();
                    _m.Put("ShowGrid",parent._fcvmap._getshowgrid());
                    _m.Put("ShowCenter",parent._fcvmap._getshowcenter());
                    _m.Put("fShowCenterLatLng",parent._fcvmap._getshowcenterlatlng());
                    _m.Put("fShowZoom",parent._fcvmap._getshowzoom());
                    _m.Put("fShowScale",parent._fcvmap._getshowscale());
                    // These key names match the GetDefault lookups in _b4xpage_created, so the
                    // saved choices come back on the next start.
                    _m.Put("OfflineMode_Multi",_b);
                    main._setuppage._kvs._savesetupmap("OSM",_m);
                    continue;
                case 20:
                    state = 23;
                    // The offline tile store is emptied only when the dialog's "ClearOffline" box
                    // was ticked and OK was pressed.
                    if (BA.ObjectToBoolean(_d.GetDefault("ClearOffline",false))) {
                        state = 22;
                    }
                    continue;
                case 22:
                    state = 23;
                    parent._fcvmap._emptydb();
                    continue;
                case 23:
                    state = 24;
                    continue;
                case 24:
                    state = -1;
                    continue;
                case 25:
                    state = 16;
                    if (_itemsindex < _itemscount) {
                        state = 3;
                        // Each menu item is a JSON object, wrapped as a Map so that its "key" and
                        // "options" entries can be read.
                        _colitems = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _itemsgroup.Get(_itemsindex));
                    }
                    continue;
                case 26:
                    state = 25;
                    _itemsindex++;
                    continue;
                case 27:
                    state = 14;
                    if (_optionsindex < _optionscount) {
                        state = 9;
                        _coloptions = BA.ObjectToString(_optionsgroup.Get(_optionsindex));
                    }
                    continue;
                case 28:
                    state = 27;
                    _optionsindex++;
                    continue;
                case 29:
                    state = 17;
                    _result = (Integer) args[0];
                    continue;
                default:
                    continue;
            }
        }
}
}
/**
 * Raised by the view when it is ready. The map must be set before the first draw, and the view's
 * center display is then set from the setup store.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = false;
_fcvmap._setshowcenter(servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("ShowCenter",0))));
Common.LogImpl("484213770","Draw #3",0);
_fcvmap._draw();
return "";
}
public String  _fcvmap_scaleclicked(double _ameter) throws Exception{
// The value passed in is halved before it is logged, so the log line states that half of the
// passed meters is covered by 128 px; for example, 1000 is logged as 500.
Common.LogImpl("484606977","128px = \t"+BA.NumberToString(_ameter/2.0)+" meters",0);
return "";
}
/**
 * Builds the message text and the shape type from the clicked shapes and shows a message box only
 * for a single line or a single image.
 */
public String  _fcvmap_shapesclicked(comaputilities._tmaplatlng _alatlng,List _ashapes) throws Exception{
String _sdata = "";
String _stype = "";
for (int _i = 0; _i <= _ashapes.getSize()-1; _i++) {
// Each shape's data ends with a line break, so the data of several shapes is shown one per line.
_sdata = _sdata+""+Common.SmartStringFormatter("",Common.CallSubNew(ba,_ashapes.Get(_i),"getShape_Data"))+""+Common.SmartStringFormatter("","\n")+"";
// The types are joined with no separator, so two shapes produce a string such as "lineimage" that
// matches no case below.
_stype = _stype+BA.ObjectToString(Common.CallSubNew(ba,_ashapes.Get(_i),"getShape_Type"));
 }
Common.LogImpl("484738059","-+-+-+-+-+-+-+-+-",0);
Common.LogImpl("484738060",_sdata,0);
Common.LogImpl("484738061",_stype,0);
Common.LogImpl("484738062","-+-+-+-+-+-+-+-+-",0);
// An empty shape list gives an empty type string, so only the log lines are written.
switch (BA.switchObjectToInt(_stype,"line","image")) {
case 0:
B4XViewWrapper.XUI.MsgboxAsync(ba,_sdata,"Info");
 break;
case 1:
B4XViewWrapper.XUI.MsgboxAsync(ba,_sdata,"Berg");
 break;
default:
 break;
}
;
return "";
}
public String  _fcvmap_zoomlevelchanged(int _azoomlevel) throws Exception{
return "";
}
/**
 * Finds, for a distance in kilometers, the highest zoom level whose meters-per-pixel value is
 * still larger than the distance spread over the window height, and likewise over the width, then
 * returns the smaller of the two so the distance fits both ways.
 */
public byte  _getzoomlevel_dist(double _dist,int _richtung) throws Exception{
Common.LogImpl("484148225","getZoomLevel",B4XViewWrapper.XUI.Color_Blue);
// distance in meters per pixel, vertically and horizontally
double _mh = _dist*1000/_form.getHeight();
double _mw = _dist*1000/_form.getWidth();
byte _zoomlevelh = 0;
byte _zoomlevelw = 0;
// The table decreases with the level, so each match overwrites the previous one and the last match
// is the deepest level that fits. For example, 100 km over a height of 800 gives 125 m/px: level
// 10 (152.746) matches and level 11 (76.373) does not, so the result is 10.
for (int _b = 0; _b <= 19; _b++) {
if (_mh<_varzoomlevel[_b]) {
_zoomlevelh = (byte) (_b);
 };
if (_mw<_varzoomlevel[_b]) {
_zoomlevelw = (byte) (_b);
 };
 }
// If a distance per pixel is at least 156412, no level matches and that side stays at 0, so the
// result is 0.
return (byte) (int) Common.Min(_zoomlevelh,_zoomlevelw);
}
/**
 * Entry point the framework calls before the page is created; it returns the instance itself.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
Common.LogImpl("483820545","Init OSM #1",0);
return this;
}
/**
 * Ends the double-click window, so the next map click counts as a new first click.
 */
public String  _kartetimerdouble_tick() throws Exception{
Common.LogImpl("484869121","KarteTimerDouble_Tick",0);
_kartetimerrun = false;
_kartetimerdouble.setEnabled(false);
return "";
}
/**
 * Restores the default map only when a zoom or a drawn line changed it, and clears the flag so
 * that repeated calls do nothing.
 */
public String  _loesche_karte() throws Exception{
if (_varwaszumloeschen) {
Common.LogImpl("484082690","L\u00f6sche Karte",0);
List _my_rs = new List();
_my_rs.Initialize();
_fmap.Initialize();
// The default center is the same (51, 13), but here at zoom 9, not the starting zoom 8, and the
// shape list is empty, which removes the drawn line and pins.
_fmap = comaputilities._initmap(comaputilities._initlatlng(51.0,13.0),9,0.0,false,true,false,false,false,false,true,true,false,true,_my_rs,true,false,comaputilities._initgps(comaputilities._initlatlng(0.0,0.0),0));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("ShowCenter",0))));
_fmap.fShowCompass = false;
Common.LogImpl("484082705","Draw #2",0);
_fcvmap._draw();
_varwaszumloeschen = false;
 };
return "";
}
/**
 * The wheel handler set up in _b4xpage_created; it always redraws once per wheel event.
 */
public Object  _scroll_event(String _eventname,Object[] _args) throws Exception{
JavaObject _se = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[0]);
Common.LogImpl("483951618","Scroll Event: "+Common.SmartStringFormatter("",_se.RunMethod("getDeltaY",(Object[]) Common.Null))+"",0);
// A negative vertical delta zooms out one level; any other delta, zero included, zooms in one
// level.
if (BA.ObjectToNumber(_se.RunMethod("getDeltaY",(Object[]) Common.Null))<0.0) {
_fcvmap._setzoomlevel(_fcvmap._getzoomlevel()-1);
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel(_fcvmap._getzoomlevel()+1);
_fcvmap._draw();
 };
// The event handler expects an object result, so it returns Null.
return Common.Null;
}
/**
 * Draws a red line between the points LatVon/LonVon and LatZum/LonZum. It picks a zoom level that
 * fits the distance, labels and colors the target pin from Statistik.db when that file exists and
 * a target name is given, and centers the map at the midpoint of the two points.
 */
public String  _zeichne_karte_line(Map _adic) throws Exception{
Common.LogImpl("484017153","Zeichne_Karte_Linie",0);
Common.LogImpl("484017154",BA.ObjectToString(_adic),0);
// earth radius in km
double _r = 6378.137;
// The central angle in radians comes from the spherical law of cosines. For example, from (51, 13)
// to (51, 14) the angle is about 0.011 rad, so the distance is about 70 km.
double _angle = Common.ACos(Common.SinD(BA.ObjectToNumber(_adic.Get("LatVon")))*Common.SinD(BA.ObjectToNumber(_adic.Get("LatZum")))+Common.CosD(BA.ObjectToNumber(_adic.Get("LatVon")))*Common.CosD(BA.ObjectToNumber(_adic.Get("LatZum")))*Common.CosD(BA.ObjectToNumber(_adic.Get("LonVon"))-BA.ObjectToNumber(_adic.Get("LonZum"))));
double _dist = _r*_angle;
// Bearing from the first point to the second, in radians; the second branch maps the result into
// the range from pi to 2*pi.
double _fi2;
if (Common.Sin(BA.ObjectToNumber(_adic.Get("LonZum"))-BA.ObjectToNumber(_adic.Get("LonVon")))>=0.0) {
_fi2 = Common.ACos((Common.SinD(BA.ObjectToNumber(_adic.Get("LatZum")))-Common.SinD(BA.ObjectToNumber(_adic.Get("LatVon")))*Common.Cos(_angle))/(Common.Sin(_angle)*Common.CosD(BA.ObjectToNumber(_adic.Get("LatVon")))));
 }else {
_fi2 = 2.0*Math.PI-Common.ACos((Common.SinD(BA.ObjectToNumber(_adic.Get("LatZum")))-Common.SinD(BA.ObjectToNumber(_adic.Get("LatVon")))*Common.Cos(_angle))/(Common.Sin(_angle)*Common.CosD(BA.ObjectToNumber(_adic.Get("LatVon")))));
 };
// Converts radians to degrees for the quadrant split below.
double _deg = _fi2*(180.0/Math.PI)*10.0/10.0;
// angle inside the quadrant
double _richtung;
// Each quadrant maps to 0..90; for example, a bearing of 200 degrees gives 20.
if (_deg<=90.0) {
Common.LogImpl("484017178","<=90",0);
_richtung = _deg;
 }else if (_deg<=180.0) {
_richtung = _deg-90.0;
 }else if (_deg<=270.0) {
_richtung = _deg-180.0;
 }else {
_richtung = _deg-270.0;
 };
// The quadrant angle is rounded to a whole number by NumberFormat, and its grouping commas are
// removed before it is parsed.
byte _zl = _getzoomlevel_dist(_dist,(int) Double.parseDouble(Common.NumberFormat(_richtung,1,0).replace(",","")));
Common.LogImpl("484017195","xxxxx",0);
Common.LogImpl("484017211",BA.ObjectToString(_adic.GetDefault("Band","2m")),0);
Common.LogImpl("484017213","XXXXXX",0);
// The fallback pin is used when the database step is skipped, fails before the name is built, or
// meets a band that is not listed.
String _img = "pin_multi.png";
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
String _label_zielort = BA.ObjectToString(_adic.GetDefault("NameZum","Ziel"));
SQL _sql1 = new SQL();
try {
// The database is read only if the file exists and a real target name was passed; the default
// "Ziel" skips the whole block.
if (File.Exists(starter._pfad_karten,"Statistik.db") && !_adic.GetDefault("NameZum","Ziel").equals("Ziel")) {
_sql1.InitializeSQLite(starter._pfad_karten,"Statistik.db",false);
Map _ts1 = dbutils._executemap(_sql1,"SELECT * FROM TimeStamp WHERE ID = 1",(String[]) Common.Null);
Common.LogImpl("484017226",BA.ObjectToString(_ts1),0);
Map _ts2 = dbutils._executemap(_sql1,"SELECT * FROM TimeStamp WHERE ID = 2",(String[]) Common.Null);
Common.LogImpl("484017229",BA.ObjectToString(_ts2),0);
// LIKE with % on both sides finds any station whose name contains the target name, and the values
// are taken from the row that is returned.
Map _my_ts = dbutils._executemap(_sql1,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[] {"%"+BA.ObjectToString(_adic.GetDefault("NameZum","Ziel"))+"%"});
Common.LogImpl("484017232",BA.ObjectToString(_my_ts),0);
_sql1.Close();
// The label becomes a multi-line text: the name and the time of the statistics, then one line of
// values and calls for each of the bands 2m, 70cm, 23cm and 13cm.
_label_zielort = ""+Common.SmartStringFormatter("",_my_ts.Get("berg"))+", Statistikwerte von: "+Common.SmartStringFormatter("",_ts1.Get("datum"))+", "+Common.SmartStringFormatter("",_ts1.Get("zeit"))+"\n2m  : "+Common.SmartStringFormatter("",_my_ts.Get("m2"))+", "+Common.SmartStringFormatter("",_my_ts.Get("m2_calls"))+"  \n70cm: "+Common.SmartStringFormatter("",_my_ts.Get("cm70"))+", "+Common.SmartStringFormatter("",_my_ts.Get("cm70_calls"))+"\n23cm: "+Common.SmartStringFormatter("",_my_ts.Get("cm23"))+", "+Common.SmartStringFormatter("",_my_ts.Get("cm23_calls"))+"\n13cm: "+Common.SmartStringFormatter("",_my_ts.Get("cm13"))+", "+Common.SmartStringFormatter("",_my_ts.Get("cm13_calls"))+"";
// pin file name: pin_<color>_<color>.png for the two bands of the group
_sb.Append("pin_");
int _n1 = 0;
// The 2m and 70cm bands use columns 1 and 2, and the 23cm and 13cm bands use columns 3 and 4; any
// other band leaves _n1 at 0, and the pin name is then not used.
switch (BA.switchObjectToInt(_adic.GetDefault("Band","2m"),"2m","70cm","23cm","13cm")) {
case 0:
case 1:
Common.LogImpl("484017244","2/70",0);
_n1 = 1;
 break;
case 2:
case 3:
Common.LogImpl("484017247","23/13",0);
_n1 = 3;
 break;
default:
 break;
}
;
if (_n1>0) {
int _n2 = _n1+1;
// The loop visits the two columns of the pair, and the second column adds the "_" separator before
// its letter.
for (int _n3 = _n1; _n3 <= _n2; _n3++) {
String _value = "";
switch (_n3) {
case 1:
_value = BA.ObjectToString(_my_ts.Get("m2"));
 break;
case 2:
_sb.Append("_");
_value = BA.ObjectToString(_my_ts.Get("cm70"));
 break;
case 3:
_value = BA.ObjectToString(_my_ts.Get("cm23"));
 break;
case 4:
_sb.Append("_");
_value = BA.ObjectToString(_my_ts.Get("cm13"));
 break;
default:
 break;
}
;
// Values map to letters: "-" gives b, "X" gives g, "5" gives r, and anything else gives y. For
// example, band 70cm with m2 "X" and cm70 "-" produces pin_g_b.png.
switch (BA.switchObjectToInt(_value,"-","X","5")) {
case 0:
_sb.Append("b");
 break;
case 1:
_sb.Append("g");
 break;
case 2:
_sb.Append("r");
 break;
default:
_sb.Append("y");
 break;
}
;
 }
_sb.Append(".png");
_img = _sb.ToString();
 };
 };
 } 
       catch (Exception e) {
			// A failure is logged and the database is closed; the label and pin keep whatever
			// values they had reached before the failure.
			ba.setLastException(e);
Common.LogImpl("484017285",BA.ObjectToString(Common.LastException(ba)),0);
_sql1.Close();
 };
List _my_rs = new List();
_my_rs.Initialize();
// The red line is 2 dip wide and takes the optional NameLine text as its label.
_my_rs.Add(comaputilities._instanceshapeline(_fcvmap,comaputilities._initshapeline(comaputilities._initlatlng(BA.ObjectToNumber(_adic.Get("LatVon")),BA.ObjectToNumber(_adic.Get("LonVon"))),comaputilities._initlatlng(BA.ObjectToNumber(_adic.Get("LatZum")),BA.ObjectToNumber(_adic.Get("LonZum"))),B4XViewWrapper.XUI.Color_Red,Common.DipToCurrent(2),_adic.GetDefault("NameLine",""))));
// Two pins are placed on the start point: the orange one labeled "PointX" and the pink one labeled
// NameVon or "Home".
_my_rs.Add(comaputilities._instanceshapeimage(_fcvmap,comaputilities._initshapeimage(comaputilities._initlatlng(BA.ObjectToNumber(_adic.Get("LatVon")),BA.ObjectToNumber(_adic.Get("LonVon"))),B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(),"pin-orange-dot.png",Common.DipToCurrent(30),Common.DipToCurrent(40),true),0.0,"PointX")));
_my_rs.Add(comaputilities._instanceshapeimage(_fcvmap,comaputilities._initshapeimage(comaputilities._initlatlng(BA.ObjectToNumber(_adic.Get("LatVon")),BA.ObjectToNumber(_adic.Get("LonVon"))),B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(),"pin-pink-dot.png",Common.DipToCurrent(30),Common.DipToCurrent(40),true),0.0,_adic.GetDefault("NameVon","Home"))));
// The target pin uses the colored image chosen above and the statistics label.
_my_rs.Add(comaputilities._instanceshapeimage(_fcvmap,comaputilities._initshapeimage(comaputilities._initlatlng(BA.ObjectToNumber(_adic.Get("LatZum")),BA.ObjectToNumber(_adic.Get("LonZum"))),B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(),_img,Common.DipToCurrent(30),Common.DipToCurrent(40),true),0.0,_label_zielort)));
_fmap.Initialize();
// The tile positions of both endpoints at the chosen zoom level tell whether a point lands too
// near a tile edge.
comaputilities._tmaptilenumberoffset _vy = _fcvmap._lattotiley(BA.ObjectToNumber(_adic.Get("LatVon")),_zl);
comaputilities._tmaptilenumberoffset _vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_adic.Get("LonVon")),_zl);
comaputilities._tmaptilenumberoffset _zy = _fcvmap._lattotiley(BA.ObjectToNumber(_adic.Get("LatZum")),_zl);
comaputilities._tmaptilenumberoffset _zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_adic.Get("LonZum")),_zl);
Common.LogImpl("484017305","vY: "+Common.SmartStringFormatter("",_vy)+"\nvX: "+Common.SmartStringFormatter("",_vx)+"\nzY: "+Common.SmartStringFormatter("",_zy)+"\nzX: "+Common.SmartStringFormatter("",_zx)+"",0);
// a point too close to the tile edge: zoom out one level
if (_vy.fOffset<50.0 || _zy.fOffset<50.0) {
Common.LogImpl("484017311","--->> Zoom -1 wegen Offset",0);
// The zoom is lowered by only one level, and the tile positions are computed again for the log;
// the offsets are not checked a second time.
_zl--;
_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_adic.Get("LatVon")),_zl);
_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_adic.Get("LonVon")),_zl);
_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_adic.Get("LatZum")),_zl);
_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_adic.Get("LonZum")),_zl);
Common.LogImpl("484017318","vY: "+Common.SmartStringFormatter("",_vy)+"\nvX: "+Common.SmartStringFormatter("",_vx)+"\nzY: "+Common.SmartStringFormatter("",_zy)+"\nzX: "+Common.SmartStringFormatter("",_zx)+"",0);
 };
// The center is the plain average of the coordinates, which is the midpoint of the line for points
// that are not far apart.
_varcentervalue = comaputilities._initlatlng((BA.ObjectToNumber(_adic.Get("LatVon"))+BA.ObjectToNumber(_adic.Get("LatZum")))/2.0,(BA.ObjectToNumber(_adic.Get("LonVon"))+BA.ObjectToNumber(_adic.Get("LonZum")))/2.0);
_fmap = comaputilities._initmap(_varcentervalue,_zl,0.0,false,true,false,false,false,false,true,true,false,true,_my_rs,true,false,comaputilities._initgps(comaputilities._initlatlng(0.0,0.0),0));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(servicemodul._bintobool((int) BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault("ShowCenter",0))));
_fmap.fShowCompass = false;
// Set after the new map is in place, so _loesche_karte can later bring back the default view.
_varwaszumloeschen = true;
Common.LogImpl("484017341","Draw #1",0);
_fcvmap._draw();
return "";
}
}
