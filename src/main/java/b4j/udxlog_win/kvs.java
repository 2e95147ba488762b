package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The settings store of the setup page: "Setup" lives in Setup_UDX.db (the main page reads its layout
 * choice from there directly), "OSM" in the encoded store of servicemodul (UD_UDX.db). Booleans are
 * stored as 1 and 0, as every reader converts them back with _bintobool or compares with "1".
 */
public class kvs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.kvs", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Unlike the pages, there is no shell-mode branch: _class_globals is always raised as an
        // event.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public Map _setupkey = null;
public Map _osm_key = null;
public SQL _sql = null;
public main _main = null;
public starter _starter = null;
public servicemodul _servicemodul = null;

public String  _class_globals() throws Exception{
_setupkey = new Map();
_osm_key = new Map();
_sql = new SQL();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
SQL.ResultSetWrapper _rs = null;
_setupkey.Initialize();
// Creates table Setup when it is missing, so on a first run _setupkey stays empty.
_opensetup();
_rs = _sql.ExecQuery("SELECT key, value FROM Setup");
while (_rs.NextRow()) {
_setupkey.Put(_rs.GetString2(0),_rs.GetString2(1));
}
_rs.Close();
// The database stays closed between calls; every save reopens it.
_sql.Close();
_osm_key = _servicemodul._readsetupmapencoded("OSM");
return this;
}
private void _opensetup() throws Exception{
// The folder is made first so that InitializeSQLite, with its create flag set, can create the
// file.
Common.File.MakeDir(Common.File.DirData("UDXLog_Win"),"Service");
_sql.InitializeSQLite(_starter._pfad_service,"Setup_UDX.db",Common.True);
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
}
/**
 * Stores the values of _m in the table and in the map that mirrors it; "OSM" goes to the encoded
 * store, any other name ("Setup", "setup") to Setup_UDX.db.
 */
public String  _savesetupmap(String _table,Map _m) throws Exception{
Map _vals = new Map();
_vals.Initialize();
List _keys = _m.Keys();
for (int _i = 0; _i < _keys.getSize(); _i++) {
Object _v = _m.Get(_keys.Get(_i));
if (_v instanceof Boolean) _v = ((Boolean) _v) ? "1" : "0";
_vals.Put(_keys.Get(_i),BA.ObjectToString(_v));
}
// Ignores case, so "osm" also goes to the encoded store.
if (_table.equalsIgnoreCase("OSM")) {
_servicemodul._writesetupmapencodet("OSM",_vals);
for (int _i = 0; _i < _keys.getSize(); _i++) _osm_key.Put(_keys.Get(_i),_vals.Get(_keys.Get(_i)));
return "";
}
for (int _i = 0; _i < _keys.getSize(); _i++) _setupkey.Put(_keys.Get(_i),_vals.Get(_keys.Get(_i)));
_opensetup();
for (int _i = 0; _i < _keys.getSize(); _i++) {
// key is the primary key, so an existing key is overwritten and each key keeps one row.
_sql.ExecNonQuery2("INSERT OR REPLACE INTO Setup VALUES (?, ?)",Common.ArrayToList(new Object[]{_keys.Get(_i),_vals.Get(_keys.Get(_i))}));
}
_sql.Close();
return "";
}
/** Writes the whole setup map back to Setup_UDX.db. */
public String  _savesetup() throws Exception{
// Passes _setupkey itself; its values are put back unchanged, apart from Booleans becoming "1" or
// "0".
_savesetupmap("Setup",_setupkey);
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
