/*
 * Loads translated UI strings from an SQLite database whose table "data" holds lang, key and value
 * rows. _initialize must be called first: it opens the database, copying it out of the assets
 * folder when needed. It then takes the system language and falls back to "en" if the table has no
 * rows for that language, and it fills an in-memory map through _loadstrings. After that,
 * _localize, _localizelist and _localizeparams read only that map. _forcelocale switches the
 * language and reloads the map.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.localizator", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", localizator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public SQL _sql = null;
public String _locale = "";
/**
 * Maps keys to texts for the current _locale. _loadstrings refills it whenever the language is
 * set.
 */
public Map _strings = null;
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

public String  _class_globals() throws Exception{
_sql = new anywheresoftware.b4j.objects.SQL();
_locale = "";
_strings = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _findlocale() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _loc = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_loc = new anywheresoftware.b4j.object.JavaObject();
// Calls java.util.Locale.getDefault() through JavaObject. The next line returns its language code,
// for example "de" for a German system locale.
_loc = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(_loc, _jo.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
return BA.ObjectToString(_loc.RunMethod("getLanguage",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _forcelocale(String _lang) throws Exception{
// The language is not checked against the table. If it has no rows the map ends up empty, and
// _localize then returns each key unchanged.
_locale = _lang;
_loadstrings();
return "";
}
public String  _getlanguage() throws Exception{
return _locale;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _dbname) throws Exception{
innerInitialize(_ba);
String _db_pfad = "";
String _count = "";
_db_pfad = "";
anywheresoftware.b4a.keywords.Common.LogImpl("4114688001","=== Init Localizator ===",0);
anywheresoftware.b4a.keywords.Common.LogImpl("4114688003","Folder: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirApp()))+"\nDir: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dir))+"",0);
// the assets folder is read-only, so the database is copied to the app folder first
if ((_dir).equals(anywheresoftware.b4a.keywords.Common.File.getDirAssets())) { 
_db_pfad = anywheresoftware.b4a.keywords.Common.File.getDirApp();
anywheresoftware.b4a.keywords.Common.LogImpl("4114688008","Copy",0);
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_dbname,_db_pfad,_dbname);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("4114688011","'Else'",0);
_db_pfad = _dir;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("4114688015","Init SQL File",0);
_sql.InitializeSQLite(_db_pfad,_dbname,anywheresoftware.b4a.keywords.Common.False);
_strings.Initialize();
_locale = _findlocale();
// The count is compared as text, so "0" means the table holds no rows for this language.
_count = BA.ObjectToString(_sql.ExecQuerySingleResult2("SELECT count(*) FROM data WHERE lang = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_locale})));
if ((_count).equals("0")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4114688021","Locale not found: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_locale))+". Switching to 'en'.",0);
_locale = "en";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("4114688024","Device locale: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_locale))+"",0);
_loadstrings();
return "";
}
public String  _loadstrings() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
// The map is cleared first, so no strings from a previous language remain after a switch.
_strings.Clear();
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _sql.ExecQuery2("SELECT key, value FROM data WHERE lang = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_locale}));
while (_rs.NextRow()) {
// Keys are stored exactly as read, while _localize lowercases its argument, so only lowercase keys
// in the table can ever match.
_strings.Put(_rs.GetString2(0),(Object)(_rs.GetString2(1)));
 }
;
_rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("4114819079","Found "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strings.getSize()))+" strings.",0);
return "";
}
public String  _localize(String _key) throws Exception{
// falls back to the key itself when no translation exists
return BA.ObjectToString(_strings.GetDefault((_key).toLowerCase(),(Object)(_key)));
}
/**
 * Builds a new list holding the localized text of each item, in the same order. Each item is first
 * converted to a string, and the input list is left as it was.
 */
public anywheresoftware.b4a.objects.collections.List  _localizelist(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
anywheresoftware.b4a.objects.collections.List _out = null;
String _item = "";
_out = new anywheresoftware.b4a.objects.collections.List();
_out.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group3 = _list;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_item = BA.ObjectToString(group3.Get(index3));
_out.Add((Object)(_localize(_item)));
 }
};
return _out;
}
public String  _localizeparams(String _key,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
String _text = "";
int _i = 0;
_text = _localize(_key);
// placeholders are numbered from {1}
{
final int step3 = 1;
final int limit3 = (int) (_params.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// For example, the text "{1} of {2}" with params [3, 5] becomes "3 of 5". With an empty list,
// limit3 is -1, the loop is skipped, and the plain localized text is returned.
_text = _text.replace("{"+BA.NumberToString((_i+1))+"}",BA.ObjectToString(_params.Get(_i)));
 }
};
return _text;
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
