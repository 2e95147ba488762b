/*
 * Merges log files in one run of _service_start. It checks and opens the target, makes sure table
 * log exists, then takes the sources in list order. Each source is attached to the same
 * connection, its shared columns are copied with one INSERT…SELECT, and it is detached again. The
 * state lives in static fields that callers set before starting and that _process_globals resets.
 * _mergelog and _spalten work on the open _sql_merge, so they are only valid between
 * InitializeSQLite and Close. Missing sources, the target itself and files without table log are
 * skipped with a log line.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * Merges log files: copies the rows of table log of every file in _mergefileliste (full paths)
 * into _mergephat/_mergefile, which is created first (_merge_appnew 1) or appended to (2). The
 * rows get new ids in the target. When done, Mergen_Fin is raised on the main page; a failure
 * is shown in a message box instead.
 */
public class merge_service {

    public static merge_service mostCurrent = new merge_service();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.merge_service", null);
        ba.loadHtSubs(merge_service.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    /** 1 = into a new file, 2 = append to an existing file */
    public static byte _merge_appnew = (byte) 0;
    /**
     * Source files as full paths, merged in list order.
     */
    public static List _mergefileliste = new List();
    public static String _mergephat = "";
    public static String _mergefile = "";
    /**
     * One connection for the whole run: the target is main, and each source is attached to it in
     * turn.
     */
    public static SQL _sql_merge = new SQL();
    public static b4j.example.cssutils _cssutils = null;
    public static b4j.example.dateutils _dateutils = null;
    public static b4j.udxlog_win.main _main = null;
    public static b4j.udxlog_win.servicemodul _servicemodul = null;
    public static b4j.udxlog_win.dbutils _dbutils = null;
    public static b4j.udxlog_win.starter _starter = null;
    public static b4j.udxlog_win.b4xpages _b4xpages = null;

    public static Class<?> getObject() {
        return merge_service.class;
    }

    public static String _process_globals() throws Exception {
        _merge_appnew = (byte) 0;
        _mergefileliste = new List();
        _mergephat = "";
        _mergefile = "";
        _sql_merge = new SQL();
        return "";
    }

    public static String _service_start() throws Exception {
        Common.LogImpl("4122880001", "Merge Start: " + BA.NumberToString(_merge_appnew) + ", Ziel: " + File.Combine(_mergephat, _mergefile), 0);
        int _anzahl = 0;
        boolean _ok = false;
        try {
            // Checked before opening, because opening in create mode makes the file exist.
            boolean _neu = !File.Exists(_mergephat, _mergefile);
            // Any mode other than 1 needs an existing target; the exception is handled by the
            // catch below.
            if (_merge_appnew != 1 && _neu) {
                throw new java.io.FileNotFoundException("Zieldatei fehlt: " + File.Combine(_mergephat, _mergefile));
            }
            _sql_merge = new SQL();
            // The create flag is true only in mode 1.
            _sql_merge.InitializeSQLite(_mergephat, _mergefile, _merge_appnew == 1);
            if (_neu) {
                // WAL journaling is set only on a newly made target.
                _sql_merge.ExecNonQuery("PRAGMA journal_mode = wal");
            }
            // A target without table log gets the table from starter._tablegenquery.
            if (!dbutils._dbtableexists(_sql_merge, "log")) {
                _sql_merge.ExecNonQuery(starter._tablegenquery);
            }
            // Canonical paths let the target be recognised in the list even when it is written
            // another way, such as relative or with "..".
            String _ziel = new java.io.File(_mergephat, _mergefile).getCanonicalPath();
            for (int _i = 0; _i <= _mergefileliste.getSize() - 1; _i++) {
                String _quelle = BA.ObjectToString(_mergefileliste.Get(_i));
                if (!new java.io.File(_quelle).isFile()) {
                    // ATTACH would create a missing file, so it is skipped here
                    Common.LogImpl("4122880007", "Datei fehlt: " + _quelle, 0);
                    continue;
                }
                if (new java.io.File(_quelle).getCanonicalPath().equals(_ziel)) {
                    Common.LogImpl("4122880002", "Zieldatei übersprungen: " + _quelle, 0);
                    continue;
                }
                _anzahl += _mergelog(_quelle);
            }
            // Reached only if every file went through. One failing file stops the rest, but rows
            // from files merged before it stay in the target.
            _ok = true;
        } catch (Exception e) {
            // Kept so LastException can supply the text for the log and the message box below.
            ba.setLastException(e);
            Common.LogImpl("4122880003", "Merge, Fehler: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // Closed after success and failure alike.
        _sql_merge.Close();
        Common.LogImpl("4122880004", "Merge Ende, Zeilen: " + BA.NumberToString(_anzahl), 0);
        if (_ok) {
            Common.CallSubDelayed(ba, b4xpages._mainpage(), "Mergen_Fin");
        } else {
            // Mergen_Fin only reports success, so a failure gets its own message
            anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba, "Zusammenfügen fehlgeschlagen:" + Common.CRLF + BA.ObjectToString(Common.LastException(ba)), "Mergen");
        }
        return "";
    }

    /**
     * Copies the log rows of one file into the target, with the columns both tables have (older
     * logs lack the QSL and upload columns). Returns the number of rows copied.
     */
    private static int _mergelog(String _quelle) throws Exception {
        Common.LogImpl("4122880005", "Merge Datei: " + _quelle, 0);
        // The path is bound as a parameter; the file is reachable under the alias quelle.
        _sql_merge.ExecNonQuery2("ATTACH DATABASE ? AS quelle", Common.ArrayToList(new Object[]{_quelle}));
        int _anzahl = 0;
        try {
            java.util.ArrayList<String> _zielspalten = _spalten("main");
            java.util.ArrayList<String> _quellspalten = _spalten("quelle");
            if (_quellspalten.size() == 0) {
                Common.LogImpl("4122880006", "Keine Tabelle log in: " + _quelle, 0);
                return 0;
            }
            StringBuilderWrapper _sb = new StringBuilderWrapper();
            _sb.Initialize();
            for (String _s : _zielspalten) {
                // id is left out so the target assigns new ids. Target columns missing in the
                // source get their column defaults. For example, with target id, Datum, Call,
                // QSL_SND and source id, Datum, Call, the list becomes [Datum], [Call].
                if (_s.equalsIgnoreCase("id") || !_enthaelt(_quellspalten, _s)) {
                    continue;
                }
                if (_sb.getLength() > 0) {
                    _sb.Append(", ");
                }
                // Square brackets quote each name for SQLite.
                _sb.Append("[" + _s + "]");
            }
            // Rows copied are the count after minus the count before; the single result comes back
            // as a string.
            String _vorher = _sql_merge.ExecQuerySingleResult("SELECT count(*) FROM main.log");
            // one statement, so a file is copied completely or not at all
            _sql_merge.ExecNonQuery("INSERT INTO main.log (" + _sb.ToString() + ") SELECT " + _sb.ToString() + " FROM quelle.log ORDER BY rowid");
            String _nachher = _sql_merge.ExecQuerySingleResult("SELECT count(*) FROM main.log");
            // For example, 120 before and 150 after gives 30.
            _anzahl = (int) (Double.parseDouble(_nachher) - Double.parseDouble(_vorher));
        } finally {
            // Detaching in finally frees the alias quelle for the next file, even after a failure.
            _sql_merge.ExecNonQuery("DETACH DATABASE quelle");
        }
        return _anzahl;
    }

    private static java.util.ArrayList<String> _spalten(String _schema) throws Exception {
        java.util.ArrayList<String> _l = new java.util.ArrayList<>();
        // _schema is main or quelle, so the same query reads the column names of either table.
        SQL.ResultSetWrapper _cur = _sql_merge.ExecQuery("PRAGMA " + _schema + ".table_info(log)");
        try {
            while (_cur.NextRow()) {
                _l.add(_cur.GetString("name"));
            }
        } finally {
            _cur.Close();
        }
        return _l;
    }

    private static boolean _enthaelt(java.util.ArrayList<String> _l, String _s) {
        for (String _x : _l) {
            // The match ignores case, as SQLite does for column names.
            if (_x.equalsIgnoreCase(_s)) {
                return true;
            }
        }
        return false;
    }
}
