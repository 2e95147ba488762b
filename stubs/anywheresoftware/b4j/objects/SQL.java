// Stand-in for the B4J runtime class SQL, written from its callers: SQLite databases through sqlite-jdbc (queries, parameters, async batch).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.sql.*;
import java.util.ArrayList;

public class SQL extends AbsObjectWrapper<Connection> {
    private final ArrayList<Object[]> batch = new ArrayList<>(); // {String sql, Object[] args}

    /** Opens dir/name; a database in the assets is first copied to a temp file. */
    public void InitializeSQLite(String dir, String name, boolean createIfNeeded) throws Exception {
        String path;
        if (dir.equals(File.getDirAssets())) {
            java.io.File tmp = java.io.File.createTempFile("asset_", "_" + name, new java.io.File(File.getDirTemp()));
            tmp.deleteOnExit();
            File.Copy(dir, name, tmp.getParent(), tmp.getName());
            path = tmp.getPath();
        } else {
            java.io.File f = new java.io.File(dir, name);
            if (!createIfNeeded && !f.exists()) throw new java.io.FileNotFoundException("Database not found: " + f);
            path = f.getPath();
        }
        setObject(DriverManager.getConnection("jdbc:sqlite:" + path));
    }

    public synchronized void Close() {
        Connection c = getObjectOrNull();
        if (c == null) return;
        try { c.close(); } catch (SQLException ignored) { }
        setObject(null);
    }

    private static Object[] args(List l) {
        if (l == null || !l.IsInitialized()) return new Object[0];
        return l.getObject().toArray();
    }

    private static PreparedStatement prepare(Connection c, String sql, Object[] args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a instanceof AbsObjectWrapper) a = ((AbsObjectWrapper<?>) a).getObjectOrNull();
            if (a instanceof Boolean) a = ((Boolean) a) ? 1 : 0;
            else if (a instanceof Character) a = a.toString();
            ps.setObject(i + 1, a);
        }
        return ps;
    }

    public synchronized void ExecNonQuery(String sql) throws SQLException {
        try (Statement st = getObject().createStatement()) {
            st.execute(sql);
        }
    }

    public synchronized void ExecNonQuery2(String sql, List args) throws SQLException {
        try (PreparedStatement ps = prepare(getObject(), sql, args(args))) {
            ps.execute();
        }
    }

    public synchronized ResultSetWrapper ExecQuery(String sql) throws SQLException {
        return ExecQuery2(sql, (String[]) null);
    }

    public synchronized ResultSetWrapper ExecQuery2(String sql, List args) throws SQLException {
        return query(sql, args(args));
    }

    public synchronized ResultSetWrapper ExecQuery2(String sql, String[] args) throws SQLException {
        return query(sql, args == null ? new Object[0] : args);
    }

    private ResultSetWrapper query(String sql, Object[] args) throws SQLException {
        PreparedStatement ps = prepare(getObject(), sql, args);
        ResultSetWrapper w = new ResultSetWrapper();
        w.setObject(ps.executeQuery());
        w.statement = ps;
        return w;
    }

    /** First column of the first row as a String; null when there is no row. */
    public String ExecQuerySingleResult(String sql) throws SQLException {
        return ExecQuerySingleResult2(sql, (String[]) null);
    }

    public synchronized String ExecQuerySingleResult2(String sql, List args) throws SQLException {
        return single(sql, args(args));
    }

    public synchronized String ExecQuerySingleResult2(String sql, String[] args) throws SQLException {
        return single(sql, args == null ? new Object[0] : args);
    }

    private String single(String sql, Object[] args) throws SQLException {
        try (PreparedStatement ps = prepare(getObject(), sql, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public synchronized void AddNonQueryToBatch(String sql, List args) {
        batch.add(new Object[]{sql, args(args)});
    }

    /** Runs the queued statements in one transaction on another thread; raises "<prefix>_nonquerycomplete"(Boolean success) with the returned sender. */
    public Object ExecNonQueryBatch(BA ba, String eventPrefix) {
        final ArrayList<Object[]> work;
        synchronized (this) {
            work = new ArrayList<>(batch);
            batch.clear();
        }
        final Object sender = new Object();
        final String event = eventPrefix.toLowerCase() + "_nonquerycomplete";
        Thread t = new Thread(() -> {
            boolean ok;
            synchronized (SQL.this) {
                Connection c = getObjectOrNull();
                try {
                    if (c == null) throw new SQLException("SQL not initialized");
                    boolean auto = c.getAutoCommit();
                    c.setAutoCommit(false);
                    try {
                        for (Object[] q : work) {
                            try (PreparedStatement ps = prepare(c, (String) q[0], (Object[]) q[1])) {
                                ps.execute();
                            }
                        }
                        c.commit();
                    } catch (Exception e) {
                        c.rollback();
                        throw e;
                    } finally {
                        c.setAutoCommit(auto);
                    }
                    ok = true;
                } catch (Exception e) {
                    ba.setLastException(e);
                    ok = false;
                }
            }
            ba.raiseEventFromDifferentThread(sender, event, ok);
        }, "SQL batch");
        t.setDaemon(true);
        t.start();
        return sender;
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        Statement statement;

        public boolean NextRow() throws SQLException {
            return getObject().next();
        }

        public String GetString(String column) throws SQLException {
            return getObject().getString(column);
        }

        /** index is 0-based. */
        public String GetString2(int index) throws SQLException {
            return getObject().getString(index + 1);
        }

        public byte[] GetBlob(String column) throws SQLException {
            return getObject().getBytes(column);
        }

        public byte[] GetBlob2(int index) throws SQLException {
            return getObject().getBytes(index + 1);
        }

        public void Close() throws SQLException {
            ResultSet rs = getObjectOrNull();
            if (rs != null) rs.close();
            if (statement != null) statement.close();
        }
    }
}
