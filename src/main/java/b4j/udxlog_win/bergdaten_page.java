/*
 * Shows the summit table of BergePos.db in a list view, one formatted line per row.
 * _b4xpage_created loads the layout and title. Each run of _generate_tbl clears and refills the
 * list and reads all rows into memory, closing the database before it formats them. Leaving the
 * page stores the window state through starter. callSub dispatches only B4XPAGE_CREATED by name,
 * and the method table htSubs is loaded once and then shared by every instance.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "Bergdaten Page": table of the summit data. The main page shows it and calls
 * _generate_tbl, which lists the rows of table Berge of BergePos.db (in _starter._pfad_service).
 */
public class bergdaten_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is built by the first instance and reused by every later
     * one.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first initialize of an instance builds ba, but the globals below run on every
        // call, so calling it again replaces the views with fresh wrappers.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.bergdaten_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", bergdaten_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _lbl_anzahl = null;
public ListViewWrapper _lv_berge = null;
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

/**
 * These wrappers start uninitialized, so the label and list view can be used only after the
 * Bergdaten layout is loaded in _b4xpage_created.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_lbl_anzahl = new anywheresoftware.b4j.objects.LabelWrapper();
_lv_berge = new anywheresoftware.b4j.objects.ListViewWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Bergdaten",ba);
_b4xpages._settitle(this,"Bergdaten");
return "";
}
public String  _b4xpage_disappear() throws Exception{
// saved under the key the main page restores the window from, e.g. "info_page"
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this).toLowerCase());
return "";
}
/**
 * Entry after the page is shown: lists every summit of BergePos.db (reference, name, locator,
 * position, height), ordered by reference, and shows the count. Without the file the list stays
 * empty and the label says so.
 */
public String  _generate_tbl() throws Exception{
SQL _sql_b = null;
List _tbl = null;
String[] _row = null;
anywheresoftware.b4a.keywords.Common.LogImpl("4123404289","Bergdaten Page: Generate_Tbl",0);
// Clearing first keeps a second run from doubling the entries and leaves the list empty when the
// file is missing.
_lv_berge.getItems().Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
_lbl_anzahl.setText("Keine Bergdaten vorhanden (BergePos.db)");
return "";
 };
_sql_b = new anywheresoftware.b4j.objects.SQL();
// False means the file is not created if it is absent; the existence check above has already ruled
// that case out.
_sql_b.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);
_tbl = new anywheresoftware.b4a.objects.collections.List();
// With null arguments and limit 0, every row comes back as a String[] in SELECT order, with NULL
// values as "".
_tbl = _dbutils._executememorytable(_sql_b,"SELECT Berg, Cmt, Loc, Lat, Lon, Ele FROM Berge ORDER BY Berg",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
// Closed before the loop, because the rows are already held in _tbl.
_sql_b.Close();
for (int _i = 0; _i <= _tbl.getSize() - 1; _i++) {
_row = (String[])(_tbl.Get(_i));
// Example row {"X/AB-001", " Name ", "JN48", "48.1", "9.2", "1100"} gives "X/AB-001  Name  JN48
// 48.1, 9.2  1100 m". An empty Ele drops the height and its " m".
_lv_berge.getItems().Add((Object)(_row[(int) (0)]+"  "+_row[(int) (1)].trim()+"  "+_row[(int) (2)]+"  "+_row[(int) (3)]+", "+_row[(int) (4)]+(_row[(int) (5)].equals("") ? "" : "  "+_row[(int) (5)]+" m")));
}
// Counts database rows, which is the same as the number of list entries added.
_lbl_anzahl.setText(BA.NumberToString(_tbl.getSize())+" Berge in BergePos.db");
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Any name other than B4XPAGE_CREATED falls through to SubNotFound.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
