/*
 * Draws an elevation profile along the straight line between a start point (_vlatd/_vlond) and an
 * end point (_zlatd/_zlond), as a page with a chart and a text label. Callers set the coordinates,
 * the distance _strecke and the bearing _winkel on the instance, then call _zeichneprofil. That
 * method first looks for a stored profile in the SQLite file Elevation.db. If none is found, it
 * runs _api_elevationapi, waits for that sub to raise API_Elevation_Fin with the sampled points,
 * and stores them zlib-compressed. It then fills _resultlist in display order and plots the
 * terrain against a straight reference line. Touching a chart point centres the main map on that
 * point's coordinates.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

@SuppressWarnings("unused")
public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub name to Method table, shared by every instance: the first instance fills it by
     * reflection and later instances reuse it.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Runs once per instance from _initialize. It builds the FxBA context only while ba is still
     * null, and then always runs class_globals so that every field starts from its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode class_globals is called by reflection. Otherwise it is raised as an event
        // through the BA context.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", streckenprofil.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public anywheresoftware.b4j.objects.JFX _fx = null;
    public anywheresoftware.b4j.objects.Form _form = null;
    /**
     * Longitude and latitude in degrees. The fields prefixed v hold the start point and those
     * prefixed z the end point; _zeichneprofil and both elevation requests read them straight from
     * the instance.
     */
    public double _vlond = 0;
    public double _vlatd = 0;
    public double _zlond = 0;
    public double _zlatd = 0;
    /**
     * Route length, used as kilometres: the sampling sub multiplies it by 1000 to compare with 125
     * m, and the chart labels it with "km".
     */
    public double _strecke = 0;
    /**
     * Bearing in degrees. Below 180 the points are shown in fetched order; from 180 on they are
     * reversed, and the axis captions are swapped.
     */
    public int _winkel = 0;
    public b4j.udxlog_win.xchart _xchart1 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lbl_chart = null;
    /**
     * Points in the order they are plotted. _xchart1_cursortouch indexes it with the chart's point
     * index, so it must match the order in which the chart points were added.
     */
    public anywheresoftware.b4a.objects.collections.List _resultlist = null;
    /**
     * Raw point list built by the elevation requests. Its contents are handed on through
     * API_Elevation_Fin.
     */
    public anywheresoftware.b4a.objects.collections.List _resultlist_org = null;
    /**
     * Connection to Elevation.db. _zeichneprofil opens it and closes it at its final state.
     */
    public anywheresoftware.b4j.objects.SQL _sql_elev = null;
    public b4j.example.cssutils _cssutils = null;
    public b4j.example.dateutils _dateutils = null;
    public b4j.udxlog_win.main _main = null;
    public b4j.udxlog_win.servicemodul _servicemodul = null;
    public b4j.udxlog_win.dbutils _dbutils = null;
    public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
    public b4j.udxlog_win.comaputilities _comaputilities = null;
    public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
    public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
    public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
    public b4j.udxlog_win.gpx_modul _gpx_modul = null;
    public b4j.udxlog_win.gpx_service _gpx_service = null;
    public b4j.udxlog_win.karte _karte = null;
    public b4j.udxlog_win.loc_service _loc_service = null;
    public b4j.udxlog_win.logcheck _logcheck = null;
    public b4j.udxlog_win.merge_service _merge_service = null;
    public b4j.udxlog_win.setup _setup = null;
    public b4j.udxlog_win.starter _starter = null;
    public b4j.udxlog_win.b4xcollections _b4xcollections = null;
    public b4j.udxlog_win.b4xpages _b4xpages = null;
    public b4j.udxlog_win.httputils2service _httputils2service = null;
    public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

/**
 * Starts the request state machine and returns its wrapper right away. The caller learns of the
 * outcome through the API_Elevation_Fin event, not through the wrapper.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case of resume is one step. A step sets the next state and either loops on or returns after
 * Wait For, and resume is called again with the event arguments in result.
 */
public static class ResumableSub_API_elevationapi extends BA.ResumableSub {
public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
anywheresoftware.b4a.objects.collections.List _locations = null;
b4j.udxlog_win.httpjob _getelev = null;
String _dls = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _geopoints = null;
anywheresoftware.b4a.objects.collections.Map _colgeopoints = null;
BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

// Re-initialising _resultlist_org gives this request a fresh, empty list. Entries from an earlier
// route can therefore never be mixed into the new profile.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4118816769","API_elevationapi",0);
_locations = new anywheresoftware.b4a.objects.collections.List();
_locations.Initialize();
parent._resultlist_org.Initialize();
parent._resultlist_org.Clear();
anywheresoftware.b4a.keywords.Common.LogImpl("4118816779","Rufe Daten ab",0);
_getelev = new b4j.udxlog_win.httpjob();
// URL layout is start "lat,lon" / end "lat,lon" followed by query options. The doubles are
// inserted with SmartStringFormatter's default formatting.
_dls = "https://api.elevationapi.com/api/Elevation/line/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latvon))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latzum))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonzum))+"?dataSet=SRTM_GL3&reduceResolution=0";
anywheresoftware.b4a.keywords.Common.LogImpl("4118816782",_dls,0);
// The job is created with this page as target, so its completion comes back as jobdone and is
// caught by the Wait For below.
_getelev._initialize(ba,"GetElev",parent);
_getelev._download(_dls);
// Suspends here. When the job completes, resume runs again at state 11 with the finished job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getelev);
this.state = 11;
return;
case 11:
this.state = 1;
_getelev = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
// Success parses the JSON. Failure goes to state 9, which only reports the error, so
// _resultlist_org stays empty.
if (_getelev._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("4118816789","Sucess",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_geopoints = new anywheresoftware.b4a.objects.collections.List();
// The geoPoints array of the response becomes the list the loop below walks through.
_geopoints = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("geoPoints"))));
if (true) break;

case 4:
this.state = 7;
_colgeopoints = new anywheresoftware.b4a.objects.collections.Map();
// For-each loop spread over states 12, 6 and 13: state 12 tests the index and fetches the map,
// state 6 copies the fields, and state 13 moves the index on.
group1 = _geopoints;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if (index1 < groupLen1) {
this.state = 6;
_colgeopoints = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group1.Get(index1)));
}
if (true) break;

case 6:
this.state = 13;
// Only elevation, latitude and longitude are copied into a new map per point. Later code reads
// exactly these keys: _zeichneprofil uses elevation, and the touch handler uses the two
// coordinates.
parent._resultlist_org.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("elevation"),_colgeopoints.Get((Object)("elevation")),(Object)("latitude"),_colgeopoints.Get((Object)("latitude")),(Object)("longitude"),_colgeopoints.Get((Object)("longitude"))}).getObject()));
if (true) break;

case 13:
this.state = 12;
index1++;
if (true) break;

case 7:
this.state = 10;
if (true) break;

// On failure the label shows a fetch error. The flow still ends at state 10, so the Fin event is
// raised with an empty list.
case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("4118816801","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118816802",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
if (true) break;

// Reached on both the success and the error path. It releases the job, then raises
// API_Elevation_Fin with _resultlist_org, which resumes the Wait For in ZeichneProfil.
case 10:
this.state = -1;
_getelev._release();
anywheresoftware.b4a.keywords.Common.LogImpl("4118816808","Fin",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118816809",BA.NumberToString(parent._resultlist_org.getSize()),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
if (true) break;

            }
        }
    
}
};
/**
 * Empty handler. Finished jobs are delivered to the Wait For calls in the resumable subs instead.
 */
public void  _jobdone(b4j.udxlog_win.httpjob _job) throws Exception{
}
/**
 * Variant that samples the line itself and posts the points as a batch. On completion it raises
 * the same API_Elevation_Fin event.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_API_OpenElevation extends BA.ResumableSub {
public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
anywheresoftware.b4a.objects.collections.List _locations = null;
int _interval = 0;
double _interval_lat = 0;
double _interval_lon = 0;
anywheresoftware.b4a.objects.collections.List _lat_list = null;
anywheresoftware.b4a.objects.collections.List _lon_list = null;
double _lat0 = 0;
double _lon0 = 0;
double _lat_step = 0;
double _lon_step = 0;
int _i = 0;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.httpjob _getelev = null;
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4118751233","API_OpenElevation",0);
_locations = new anywheresoftware.b4a.objects.collections.List();
_locations.Initialize();
parent._resultlist_org.Initialize();
_interval = 0;
_interval_lat = 0;
_interval_lon = 0;
// one sample point roughly every 125 m, at most 900 points
_interval = (int) (anywheresoftware.b4a.keywords.Common.Min(900,(parent._strecke*1000)/(double)125));
// Per-step increment. For example, with _strecke = 50 the count is 400 and each step adds one
// 400th of the latitude difference. With 200 km the count would be 1600 but is capped at 900.
// Below 0.125 km the count is 0, these double divisions give infinity or NaN, and the loop adds no
// points.
_interval_lat = (parent._zlatd-parent._vlatd)/(double)_interval;
_interval_lon = (parent._zlond-parent._vlond)/(double)_interval;
anywheresoftware.b4a.keywords.Common.LogImpl("4118751253","Intervall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval))+"",0);
_lat_list = new anywheresoftware.b4a.objects.collections.List();
_lon_list = new anywheresoftware.b4a.objects.collections.List();
_lat_list.Initialize();
_lon_list.Initialize();
_lat_list.Add((Object)(parent._vlatd));
_lon_list.Add((Object)(parent._vlond));
_lat0 = parent._vlatd;
_lon0 = parent._vlond;
// The start point goes in first. The loop then adds _interval more points, so the request holds
// _interval + 1 points, the last one at or near the end point.
_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject()));
_lat_step = 0;
_lon_step = 0;
if (true) break;

case 1:
this.state = 4;
step1 = 1;
limit1 = _interval;
_i = (int) (1) ;
this.state = 11;
if (true) break;

// Each point is the previous one plus one step, so rounding can add up over many steps.
case 3:
this.state = 12;
_lat_step = _lat0+_interval_lat;
_lon_step = _lon0+_interval_lon;
_lon0 = _lon_step;
_lat0 = _lat_step;
_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject()));
if (true) break;

case 4:
this.state = 5;
_jsongenerator = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Request body has the form {"locations":[{"latitude":..,"longitude":..},...]}.
_m.Put((Object)("locations"),(Object)(_locations.getObject()));
_jsongenerator.Initialize(_m);
anywheresoftware.b4a.keywords.Common.LogImpl("4118751286","Rufe Daten ab",0);
_getelev = new b4j.udxlog_win.httpjob();
_getelev._initialize(ba,"GetElev",parent);
_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
// The JSON content type is set on the request object that PostString prepared.
_getelev._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getelev);
this.state = 13;
return;
case 13:
this.state = 5;
_getelev = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 5:
this.state = 10;
if (_getelev._success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("4118751296","Sucess",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
// The response's results list replaces _resultlist_org directly, so its entries keep whatever keys
// the service returns.
parent._resultlist_org = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("results"))));
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("4118751305","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118751306",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
if (true) break;

case 10:
this.state = -1;
_getelev._release();
anywheresoftware.b4a.keywords.Common.LogImpl("4118751312","Größe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
// Raises API_Elevation_Fin after success and after error alike, so a waiting caller always
// resumes.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
if (true) break;

case 11:
this.state = 4;
// Counting-loop test for i from 1 to _interval. The step is +1 here; the negative-step branch is
// never taken.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 12:
this.state = 11;
_i = ((int)(0 + _i + step1));
if (true) break;

            }
        }
    
}
};
/**
 * Returns a wrapper whose result, True, lets the page close once the window geometry has been
 * saved.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("4119078913","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
// Saves the native form's geometry under this page's id, as the Disappear and Resize handlers also
// do.
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

            }
        }
    
}
};
/**
 * Loading the LinkPfad layout is what fills _lbl_chart and _xchart1. The chart stays hidden and
 * the info label is shown until a profile is drawn.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _ownerpane) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4118620161","Create Strecken Profil",0);
_root = _ownerpane;
_root.LoadLayout("LinkPfad",ba);
_b4xpages._settitle(this,"Höhenprofil");
_form = _b4xpages._getnativeparent(this);
_form.setIcon((javafx.scene.image.Image)(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject()));
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_chart.setText("Streckenprofil"+anywheresoftware.b4a.keywords.Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+anywheresoftware.b4a.keywords.Common.CRLF+"siehe auch Handbuch)");
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Stores the window geometry whenever the page is hidden.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4119013377","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Stores the geometry on every resize, so the saved size follows the latest one.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4119144449","=>Resize"+_b4xpages._getpageid(this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Resets every page field to a fresh object or to zero. innerInitialize runs it on every
 * _initialize.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
_winkel = 0;
_xchart1 = new b4j.udxlog_win.xchart();
_lbl_chart = new anywheresoftware.b4j.objects.LabelWrapper();
_resultlist = new anywheresoftware.b4a.objects.collections.List();
_resultlist_org = new anywheresoftware.b4a.objects.collections.List();
_sql_elev = new anywheresoftware.b4j.objects.SQL();
return "";
}
/**
 * Entry point for creating the page. Page wiring such as _root and the chart happens later, in
 * _b4xpage_created.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("4118554625","Init Strecken Profil",0);
return this;
}
/**
 * Empties the chart, redraws it blank and hides it. It then shows the label again with the same
 * text that _b4xpage_created sets.
 */
public String  _loescheprofil() throws Exception{
_xchart1._cleardata();
_xchart1._drawchart();
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_chart.setText("Streckenprofil"+anywheresoftware.b4a.keywords.Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+anywheresoftware.b4a.keywords.Common.CRLF+"siehe auch Handbuch)");
return "";
}
/**
 * Receives chart touch events. _index is the position of the touched point in _resultlist.
 */
public String  _xchart1_cursortouch(int _action,int _index) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m1 = null;
b4j.udxlog_win.comaputilities._tmaplatlng _pknt = null;
// Only action 2 moves the map; all other actions do nothing.
if (_action==2) { 
_m1 = new anywheresoftware.b4a.objects.collections.Map();
// Works only after _zeichneprofil has filled _resultlist; the entry's latitude and longitude
// become the map target.
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_resultlist.Get(_index)));
_pknt = new b4j.udxlog_win.comaputilities._tmaplatlng();
_pknt.fLat = BA.ObjectToNumber(_m1.Get((Object)("latitude")));
_pknt.fLng = BA.ObjectToNumber(_m1.Get((Object)("longitude")));
// center the map on the touched profile point
_main._page_osm_karte._fcvmap._moveto(_pknt,"PointX");
};
return "";
}
/**
 * Fire-and-forget: the caller gets no wrapper, and the profile appears on the chart once the
 * resumable sub finishes.
 */
public void  _zeichneprofil() throws Exception{
new ResumableSub_ZeichneProfil(this).resume(ba, null);
}
/**
 * Flow: look up the cache (or create the database), fetch and store on a miss, order the points by
 * bearing, then plot two series with a manual Y scale.
 */
public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {
public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;
int _interval = 0;
anywheresoftware.b4a.randomaccessfile.CompressedStreams _compress = null;
anywheresoftware.b4a.objects.collections.List _loclist = null;
String _q = "";
int _id = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _c = null;
byte[] _b = null;
anywheresoftware.b4j.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _reslist = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
byte[] _compressed = null;
int _i = 0;
int _minh = 0;
int _maxh = 0;
double _streckepunkt = 0;
double _p = 0;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
int _temp_z_org = 0;
int _temp_s_org = 0;
int _temp_z = 0;
int _temp_s = 0;
double _h_stufe = 0;
double _h = 0;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _colresults = null;
int _elevation = 0;
int step10;
int limit10;
BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    // catchState selects where an exception resumes. State 25 is the outer handler and state 18
    // the handler for reading the blob; with catchState 0 the exception is rethrown.
    try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4118685697","vLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"vLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+anywheresoftware.b4a.keywords.Common.CRLF+"zLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"zLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+anywheresoftware.b4a.keywords.Common.CRLF+"Strekenlänge: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._strecke))+anywheresoftware.b4a.keywords.Common.CRLF+"Winkel: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
_interval = 0;
_compress = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
_loclist = new anywheresoftware.b4a.objects.collections.List();
_loclist.Initialize();
_loclist.Clear();
// While loading, the label shows a loading text and the old chart is hidden.
parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lbl_chart.setText("Lade Daten....");
parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 29;
// With no database file, state 28 creates it and its table. _loclist is still empty then, so the
// fetch path runs.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"Elevation.db")) { 
this.state = 3;
}else {
this.state = 28;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 26;
this.catchState = 25;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 25;
// Opens the existing file without the create flag.
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.False);
// look for a cached profile of this route
_q = "SELECT id FROM Elevation WHERE (LatVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
anywheresoftware.b4a.keywords.Common.LogImpl("4118685719",_q,0);
// If no row matches, the single result is null and parsing it throws. State 25 logs that, and the
// code goes on to the fetch with _loclist still empty.
_id = (int)(Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
anywheresoftware.b4a.keywords.Common.LogImpl("4118685721","ID: "+BA.NumberToString(_id),0);
if (true) break;

case 7:
this.state = 23;
// A found id leads to reading its Daten blob. An id of 0 or less skips the read.
if (_id>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 19;
this.catchState = 18;
this.state = 12;
if (true) break;

case 12:
this.state = 13;
this.catchState = 18;
_c = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))+"'");
if (true) break;

case 13:
this.state = 16;
if (_c.NextRow()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Stored data is zlib-compressed UTF-8 JSON holding the array of point maps, the reverse of the
// storing step in state 34.
_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
_jsonparser = new anywheresoftware.b4j.objects.collections.JSONParser();
_jsonparser.Initialize(anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8"));
_loclist = new anywheresoftware.b4a.objects.collections.List();
_loclist = _jsonparser.NextArray();
if (true) break;

case 16:
this.state = 19;
if (true) break;

// A failed read or parse is only logged. _loclist may then still be empty, which sends the flow on
// to a fresh fetch.
case 18:
this.state = 19;
this.catchState = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("4118685735",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
if (true) break;

// The cursor is closed whenever it was opened, whether the read succeeded or not.
case 19:
this.state = 22;
this.catchState = 25;
if (_c.IsInitialized()) {
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_c.Close();
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 26;
if (true) break;

// Outer handler: logs the exception and clears catchState, so the rest of the sub runs unguarded.
case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4118685745",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 26:
this.state = 29;
this.catchState = 0;
if (true) break;

case 28:
this.state = 29;
// The create flag builds Elevation.db; the table uses text columns for the four coordinates and a
// BLOB for the data.
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.True);
parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
if (true) break;

case 29:
this.state = 38;
// not cached: fetch from the web service and store the result
if (_loclist.getSize()<1) { 
this.state = 31;
}else {
this.state = 37;
}if (true) break;

case 31:
this.state = 32;
// Both coordinate pairs come from the page fields. The list itself arrives only through the event
// awaited next.
parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
// Waits for API_Elevation_Fin. Its list argument becomes _reslist.
anywheresoftware.b4a.keywords.Common.WaitFor("api_elevation_fin", ba, this, null);
this.state = 70;
return;
case 70:
this.state = 32;
_reslist = (anywheresoftware.b4a.objects.collections.List) result[0];
if (true) break;

case 32:
this.state = 35;
// Only a non-empty result is stored, so a failed request leaves no empty entry in the database.
if (_reslist.getSize()>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("4118685759",BA.ObjectToString(_reslist),0);
_jsongenerator = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_reslist);
_compressed = new byte[(int) (0)];
// The list is serialised to JSON and then zlib-compressed, which is the format state 15 reads
// back.
_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
// The four coordinates are bound as the same formatted text the lookup above compares, so the
// same line is found again.
parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond)),(Object)(_compressed)}));
if (true) break;

case 35:
this.state = 38;
if (true) break;

case 37:
this.state = 38;
// A stored profile is used as is, without any request.
_reslist = new anywheresoftware.b4a.objects.collections.List();
_reslist.Initialize2(_loclist);
if (true) break;

case 38:
this.state = 69;
// Empty data, whether from a failed request or an empty stored profile, leads to state 68. There
// no chart is drawn and the loading label stays.
if (_reslist.getSize()>0) { 
this.state = 40;
}else {
this.state = 68;
}if (true) break;

case 40:
this.state = 41;
// Number of gaps between points. For example, 101 points give 100 gaps, which sets both the
// distance step and the height step.
_interval = _reslist.getSize()-1;
parent._resultlist.Initialize();
parent._resultlist.Clear();
if (true) break;

case 41:
this.state = 50;
// for bearings of 180 and above the profile is shown in reverse order
if (parent._winkel<180) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 50;
// Bearing below 180: the points are taken in the order they were fetched.
parent._resultlist.Initialize2(_reslist);
if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 49;
step10 = -1;
limit10 = (int) (0);
// Reverse copy from the last index down to 0, through states 71, 48 and 72.
_i = (int) (_reslist.getSize()-1) ;
this.state = 71;
if (true) break;

case 48:
this.state = 72;
parent._resultlist.Add(_reslist.Get(_i));
if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 51;
_minh = 0;
_maxh = 0;
// The large start value makes the first elevation the minimum. _maxh starts at 0, so terrain
// wholly below 0 leaves the maximum at 0.
_minh = (int) (500000);
// Distance per gap, counted down from the full length. For 10 km and 100 gaps the labels run 10.0,
// 9.9, ... down to about 0.0 km. A single point gives 0 gaps, and this division then yields
// infinity.
_streckepunkt = parent._strecke/(double)_interval;
_p = parent._strecke;
_m1 = new anywheresoftware.b4a.objects.collections.Map();
// First and last elevation in display order are the two ends of the straight reference line.
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._resultlist.Get(0)));
_temp_z_org = (int) (BA.ObjectToNumber(_m1.Get((Object)("elevation"))));
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._resultlist.Get(parent._resultlist.getSize()-1)));
_temp_s_org = (int) (BA.ObjectToNumber(_m1.Get((Object)("elevation"))));
_temp_z = 0;
_temp_s = 0;
if (true) break;

case 51:
this.state = 56;
if (parent._winkel<180) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

// The reference height starts at the first displayed point and rises by the step each point. For
// example, 200 m to 500 m over 100 gaps gives a step of 3: 200, 203, ... 500.
case 53:
this.state = 56;
_temp_z = _temp_z_org;
_temp_s = _temp_s_org;
_h_stufe = (_temp_s-_temp_z)/(double)_interval;
_h = _temp_z;
if (true) break;

// With the ends swapped, the expressions work out the same way: start at the first displayed
// elevation and step by (last − first) / _interval.
case 55:
this.state = 56;
_temp_z = _temp_s_org;
_temp_s = _temp_z_org;
_h_stufe = (_temp_z-_temp_s)/(double)_interval;
_h = _temp_s;
if (true) break;

case 56:
this.state = 57;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
parent._xchart1._cleardata();
// Series 0 holds the terrain heights.
parent._xchart1._addline("Höhe",parent._xui.Color_DarkGray);
// Series 1 holds the straight line between the two end heights.
parent._xchart1._addline("Direkt",parent._xui.Color_Red);
if (true) break;

case 57:
this.state = 60;
_colresults = new anywheresoftware.b4a.objects.collections.Map();
group1 = parent._resultlist;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 73;
if (true) break;

case 59:
this.state = 74;
_elevation = (int) (BA.ObjectToNumber(_colresults.Get((Object)("elevation"))));
_minh = (int) (anywheresoftware.b4a.keywords.Common.Min(_minh,_elevation));
_maxh = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxh,_elevation));
// Each point is labelled with its remaining distance, one decimal place, and carries its elevation
// and reference height in series order.
parent._xchart1._addbarmultiplepoint((""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_p,(int) (1),(int) (1))))+"km"),new double[]{_elevation,_h});
_p = _p-_streckepunkt;
_h = _h+_h_stufe;
_l.Add((Object)(_elevation));
if (true) break;

case 60:
this.state = 61;
parent._xchart1._setautomaticscale(anywheresoftware.b4a.keywords.Common.False);
// Both series share bounds 5 m beyond the extremes, floored at 0. For example, heights of 120 to
// 480 give a scale of 115 to 485.
parent._xchart1._setyscalenminvalue((int) (0),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
parent._xchart1._setyscalenminvalue((int) (1),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
parent._xchart1._setyscalenmaxvalue((int) (0),_maxh+5);
parent._xchart1._setyscalenmaxvalue((int) (1),_maxh+5);
parent._xchart1._setscalevalues("1!5!10");
// Separate scales per series, each given the same bounds above.
parent._xchart1._setdifferentscales(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 61:
this.state = 66;
// the same bounds as the reversal above: from 180 on the points run from the other end
if (parent._winkel>=180) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
parent._xchart1._setyaxisname("zum QTH");
parent._xchart1._setyaxisname2("Eigener Standort");
if (true) break;

case 65:
this.state = 66;
parent._xchart1._setyaxisname2("zum QTH");
parent._xchart1._setyaxisname("Eigener Standort");
if (true) break;

case 66:
this.state = 69;
// The X scale and its captions are hidden, so distance appears only through the point labels.
parent._xchart1._setdrawxscale(anywheresoftware.b4a.keywords.Common.False);
parent._xchart1._setxaxisname("");
parent._xchart1._settitle("");
parent._xchart1._drawchart();
parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.True);
parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

// Logs the last stored exception. If nothing failed earlier in this run, it may be empty or come
// from an earlier one.
case 68:
this.state = 69;
anywheresoftware.b4a.keywords.Common.LogImpl("4118685882","Error Zeichne Profil",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4118685883",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 69:
// Every path ends here, so the database connection is closed after each draw attempt.
this.state = -1;
parent._sql_elev.Close();
if (true) break;

// Reverse-loop test: with step −1, the loop runs while i is at least 0.
case 71:
this.state = 49;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 48;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step10));
if (true) break;

// For-each test over _resultlist: each map is fetched before state 59 reads its elevation.
case 73:
this.state = 60;
if (index1 < groupLen1) {
this.state = 59;
_colresults = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group1.Get(index1)));
}
if (true) break;

case 74:
this.state = 73;
index1++;
if (true) break;

            }
        }
    }
    catch (Exception e) {
        // With no handler active the exception is rethrown. Otherwise it is stored for
        // LastException, and the loop resumes at the handler state.
        if (catchState == 0) 
            throw e;
        state = catchState;
        ba.setLastException(e);
    }
    }
    
}
};
/**
 * Empty body. The list reaches the waiting ZeichneProfil through its Wait For on this event name.
 */
public void  _api_elevation_fin(anywheresoftware.b4a.objects.collections.List _reslist) throws Exception{
}

    /**
     * Direct dispatch by name. The sender is stored first so the called sub can read it.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // B4XPAGE_CREATED is the only name matched directly here; any other name returns the
        // SubNotFound marker.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
            return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
        return BA.SubDelegator.SubNotFound;
    }
}
