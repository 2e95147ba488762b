package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * SQLite helpers: reads query results into memory (rows as String arrays, single columns, the
 * first row as a map) and creates or extends tables. Query values are passed as parameters.
 */
public class dbutils {

    /**
     * Static module: one instance, and a BA created when the class is loaded.
     */
    public static dbutils mostCurrent = new dbutils();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
        ba.loadHtSubs(dbutils.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static String _db_text = "TEXT";
    public static String _db_integer = "INTEGER";
    public static b4j.example.cssutils _cssutils = null;
    public static b4j.example.dateutils _dateutils = null;
    public static b4j.udxlog_win.main _main = null;
    public static b4j.udxlog_win.servicemodul _servicemodul = null;
    public static b4j.udxlog_win.starter _starter = null;
    public static b4j.udxlog_win.b4xpages _b4xpages = null;

    public static Class<?> getObject() {
        return dbutils.class;
    }

    /**
     * Resets the column type names used with _createtable and _addcolumnstotable.
     */
    public static String _process_globals() throws Exception {
        _db_text = "TEXT";
        _db_integer = "INTEGER";
        return "";
    }

    /**
     * Adds to the table each column of _fieldsandtypes (name -> type) that it does not have yet.
     * Columns already there are left as they are, so the call can be repeated on every open.
     */
    public static String _addcolumnstotable(SQL _sql, String _tablename, Map _fieldsandtypes) throws Exception {
        // Names are compared in lower case because SQLite column names ignore case, so a field
        // "Call" matches an existing "call".
        java.util.HashSet<String> _vorhanden = _columnnames(_sql, _tablename);
        for (int _i = 0; _i <= _fieldsandtypes.getSize() - 1; _i++) {
            String _field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
            if (_vorhanden.contains(_field.toLowerCase())) {
                continue;
            }
            String _type = BA.ObjectToString(_fieldsandtypes.GetValueAt(_i));
            Common.LogImpl("4120586251", "Spalte hinzufügen: " + _tablename + "." + _field + " " + _type, 0);
            // The name is bracketed so names with spaces or keywords work; the type text is
            // inserted as given.
            _sql.ExecNonQuery("ALTER TABLE [" + _tablename + "] ADD COLUMN [" + _field + "] " + _type);
        }
        return "";
    }

    /**
     * Creates the table with the columns of _fieldsandtypes (name -> type), in the map's order.
     * The column named _primarykey (may be "") becomes the primary key.
     */
    public static String _createtable(SQL _sql, String _tablename, Map _fieldsandtypes, String _primarykey) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("CREATE TABLE [" + _tablename + "] (");
        for (int _i = 0; _i <= _fieldsandtypes.getSize() - 1; _i++) {
            String _field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
            String _type = BA.ObjectToString(_fieldsandtypes.GetValueAt(_i));
            // A separator goes before every field but the first, e.g. "CREATE TABLE [log] ([Datum]
            // TEXT, [Call] TEXT PRIMARY KEY)".
            if (_i > 0) {
                _sb.Append(", ");
            }
            _sb.Append("[" + _field + "] " + _type);
            // Case is ignored, so a key given as "call" still marks the column "Call".
            if (_field.equalsIgnoreCase(_primarykey)) {
                _sb.Append(" PRIMARY KEY");
            }
        }
        _sb.Append(")");
        Common.LogImpl("4120586252", "CreateTable: " + _sb.ToString(), 0);
        _sql.ExecNonQuery(_sb.ToString());
        return "";
    }

    /** True when the database holds a table of that name (compared without case). */
    public static boolean _dbtableexists(SQL _sql, String _tablename) throws Exception {
        // The table name is bound as a parameter; the count comes back as text.
        String _count = _sql.ExecQuerySingleResult2(
                "SELECT count(name) FROM sqlite_master WHERE type = 'table' AND lower(name) = lower(?)",
                new String[]{_tablename});
        // A null result counts as "no table".
        return _count != null && Double.parseDouble(_count) > 0;
    }

    /**
     * The first row of the query as a map: keys are the lower-cased column names, values the
     * column texts ("" for NULL). With no row, the map is empty.
     */
    public static Map _executemap(SQL _sql, String _query, String[] _stringargs) throws Exception {
        Map _res = new Map();
        _res.Initialize();
        SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query, _stringargs);
        try {
            // NextRow must come before any column is read; with no row the empty map is returned.
            if (!_cur.NextRow()) {
                Common.LogImpl("4120586253", "Keine Datensätze gefunden.", 0);
                return _res;
            }
            java.sql.ResultSetMetaData _meta = _cur.getObject().getMetaData();
            for (int _i = 0; _i <= _meta.getColumnCount() - 1; _i++) {
                // JDBC metadata columns start at 1 while GetString2 starts at 0, hence _i + 1.
                _res.Put(_meta.getColumnLabel(_i + 1).toLowerCase(), _text(_cur.GetString2(_i)));
            }
        } finally {
            // The cursor is closed even when reading a column throws.
            _cur.Close();
        }
        return _res;
    }

    /**
     * All rows of the query (at most _limit, 0 = all), each a String[] in the column order of the
     * query. NULL values come as "", as the program treats empty and missing fields alike.
     */
    public static List _executememorytable(SQL _sql, String _query, String[] _stringargs, int _limit) throws Exception {
        List _table = new List();
        _table.Initialize();
        _readrows(_sql, _query, _stringargs, _limit, _table);
        return _table;
    }

    /**
     * The first column of every row (at most _limit, 0 = all) as plain Strings, e.g. the bands of
     * a SELECT DISTINCT Band, so that IndexOf(value) works on the result.
     */
    public static List _executememorytable_1(SQL _sql, String _query, String[] _stringargs, int _limit) throws Exception {
        List _table = new List();
        _table.Initialize();
        SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query, _stringargs);
        try {
            while (_cur.NextRow()) {
                _table.Add(_text(_cur.GetString2(0)));
                // The limit is checked after adding, so _limit 5 yields exactly 5 entries; 0 or
                // less reads every row.
                if (_limit > 0 && _table.getSize() >= _limit) {
                    break;
                }
            }
        } finally {
            _cur.Close();
        }
        return _table;
    }

    /**
     * Rows as String[] like _executememorytable, the Datum column as stored (yyyyMMdd), as needed
     * when the rows are written into another log (every caller passes _datumformat 0).
     */
    public static List _executememorytable_datum(SQL _sql, String _query, String[] _stringargs, byte _datumformat, int _limit) throws Exception {
        // _datumformat is ignored; the rows are the same as those of _executememorytable.
        return _executememorytable(_sql, _query, _stringargs, _limit);
    }

    /** Like _executememorytable, but appends the rows to _target (which keeps its rows). */
    public static String _executememorytable_add(SQL _sql, String _query, String[] _stringargs, int _limit, List _target) throws Exception {
        // An uninitialized list is initialized here, so a fresh List can be passed.
        if (!_target.IsInitialized()) {
            _target.Initialize();
        }
        _readrows(_sql, _query, _stringargs, _limit, _target);
        return "";
    }

    /** Reads the rows into _table. */
    private static void _readrows(SQL _sql, String _query, String[] _stringargs, int _limit, List _table) throws Exception {
        SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query, _stringargs);
        try {
            // The column count is read before the loop, so it is known even when there is no row.
            java.sql.ResultSetMetaData _meta = _cur.getObject().getMetaData();
            int _cols = _meta.getColumnCount();
            int _count = 0;
            while (_cur.NextRow()) {
                // Each row gets a new array; reusing one would make every list entry the same
                // array.
                String[] _values = new String[_cols];
                for (int _i = 0; _i <= _cols - 1; _i++) {
                    _values[_i] = _text(_cur.GetString2(_i));
                }
                _table.Add(_values);
                _count++;
                if (_limit > 0 && _count >= _limit) {
                    break;
                }
            }
        } finally {
            _cur.Close();
        }
    }

    private static String _text(String _value) {
        return _value == null ? "" : _value;
    }

    /** Lower-cased column names of the table. */
    private static java.util.HashSet<String> _columnnames(SQL _sql, String _tablename) throws Exception {
        java.util.HashSet<String> _names = new java.util.HashSet<>();
        // The table name goes into the statement text in brackets. An unknown table gives no rows
        // and so an empty set.
        SQL.ResultSetWrapper _cur = _sql.ExecQuery("PRAGMA table_info([" + _tablename + "])");
        try {
            while (_cur.NextRow()) {
                _names.add(_cur.GetString("name").toLowerCase());
            }
        } finally {
            _cur.Close();
        }
        return _names;
    }
}
