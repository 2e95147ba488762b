// Stand-in for the second device of the LAN sync (a peer running the program): listens on loopback, keeps its own folder of log databases and answers the program's LAN commands from them.
package standin;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import b4j.udxlog_win.b4xmainpage;
import b4j.udxlog_win.main;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A peer on 127.0.0.1 that speaks the program's LAN protocol: AsyncStreams in prefix mode carrying B4XSerializator
 * bytes of {@code main._mymessage}. Each log file of its folder is a SQLite database with the program's table
 * {@code log} (and, for records changed on this device, {@code ChangedIDs(ChangedID)}). Answers:
 * <ul>
 * <li>{@code Info_Request} → {@code Info_Return} (Success).</li>
 * <li>{@code GetSaveMode} → {@code GetSaveMode_Fin}, DatenM {@code SaveMode}, {@code SaveFormat}, {@code SaveName}.</li>
 * <li>{@code GetDateiNamenListe} → {@code GetDateiName_Fin}, DatenM {@code Datei_<n>} → file name.</li>
 * <li>{@code LogView_Request_JSONBatch} (DatenM file → SELECT) → {@code LogView_Request_JSONBatch_Fin}, DatenM file →
 * JSON array of the rows; with DatenS {@code Clear_IDs_Changed} the sent ids leave ChangedIDs.</li>
 * <li>{@code GetID_Batch_All} (DatenM keys = files) → {@code GetID_Batch_Fin}, DatenM file → list of ids.</li>
 * <li>{@code WriteBatch_All} (DatenM file → list of SQL) → {@code WriteBatch_All_Fin}; a missing file is created.</li>
 * <li>{@code GetChangedJSON} → {@code GetChangedJSON_Fin}, DatenM file → JSON array of the rows in ChangedIDs.</li>
 * <li>{@code WriteSingle} (DatenS INSERT, DatenM {@code Datei}) → {@code WriteSingle_Fin}.</li>
 * </ul>
 * What the user of the device does: {@link #writeSingle} (a QSO saved there, also sent to the connected program) and
 * {@link #change} (a QSO edited there). Usage: {@code java standin.LanPeer <folder> [port]} (port 51042 by default, 0 =
 * a free one; the port in use is printed). {@code java standin.LanPeer --seed-ip-list <file> <ip>...} writes the
 * program's search list ({@code IP_Remote_Liste.udx}) with just these addresses, so that a search stays on loopback.
 */
public final class LanPeer {
    public static final int PORT = 51042;
    /** The log table, as starter._tablegenquery creates it. */
    public static final String TABLE = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";

    /** The save settings this device reports (setup keys of the program: 3 = one file per day). */
    public volatile String saveMode = "3", saveFormat = "", saveName = "";

    private final File dir;
    private final ServerSocket server;
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    private final B4XSerializator ser = new B4XSerializator();

    private LanPeer(File dir, int port) throws IOException {
        this.dir = dir.getCanonicalFile();
        this.dir.mkdirs();
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "LanPeer accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts serving the log files of dir on 127.0.0.1:port (0 = a free port). */
    public static LanPeer start(File dir, int port) throws IOException {
        return new LanPeer(dir, port);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java standin.LanPeer <folder> [port] | --seed-ip-list <file> <ip>...");
            System.exit(2);
        }
        if (args[0].equals("--seed-ip-list")) {
            seedIpList(new File(args[1]), Arrays.copyOfRange(args, 2, args.length));
            return;
        }
        LanPeer p = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("LanPeer: " + p.dir + " on 127.0.0.1:" + p.port());
        Thread.currentThread().join();
    }

    /** Writes the program's search list: a B4XSerializator list of b4xmainpage._ip_kvs, one per address, none found yet. */
    public static void seedIpList(File file, String... ips) throws IOException {
        List<Object> l = new ArrayList<>();
        for (String ip : ips) {
            b4xmainpage._ip_kvs k = new b4xmainpage._ip_kvs();
            k.Initialize();
            k.IP = ip;
            l.add(k);
        }
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), new B4XSerializator().ConvertObjectToBytes(l));
    }

    public int port() {
        return server.getLocalPort();
    }

    public File folder() {
        return dir;
    }

    /** Stops listening and closes every connection. */
    public void stop() throws IOException {
        server.close();
        for (Peer p : peers)
            p.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                peers.add(new Peer(s));
            } catch (IOException e) {
                if (!server.isClosed())
                    System.err.println("LanPeer: " + e);
            }
        }
    }

    /** One connected program: its stream pair raises the events below on the runtime's event thread. */
    public final class Peer {
        private final Socket socket;
        private final AsyncStreams astream = new AsyncStreams();

        Peer(Socket s) throws IOException {
            socket = s;
            astream.InitializePrefix(new BA("standin", Peer.class.getName(), this), s.getInputStream(), false, s.getOutputStream(), "astream");
        }

        public void _astream_newdata(byte[] data) {
            try {
                main._mymessage in = (main._mymessage) ser.ConvertBytesToObject(data);
                main._mymessage out = answer(in);
                if (out != null)
                    send(out);
            } catch (Exception e) {
                System.err.println("LanPeer: " + e);
            }
        }

        public void _astream_error() {
            close();
        }

        public void _astream_terminated() {
            close();
        }

        void send(main._mymessage m) throws IOException {
            astream.Write(ser.ConvertObjectToBytes(m));
        }

        void close() {
            peers.remove(this);
            astream.Close();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- the protocol ----

    private static main._mymessage reply(String befehl) {
        main._mymessage m = new main._mymessage();
        m.Initialize();
        m.DatenM.Initialize();
        m.DatenL.Initialize();
        m.Befehl = befehl;
        m.Success = true;
        return m;
    }

    private static java.util.Map<Object, Object> data(main._mymessage in) {
        return in.DatenM == null || !in.DatenM.IsInitialized() ? new java.util.LinkedHashMap<>() : in.DatenM.getObject();
    }

    synchronized main._mymessage answer(main._mymessage in) throws Exception {
        String cmd = String.valueOf(in.Befehl);
        Map out;
        main._mymessage r;
        switch (cmd) {
            case "Info_Request":
                return reply("Info_Return");
            case "GetSaveMode":
                r = reply("GetSaveMode_Fin");
                r.DatenM.Put("SaveMode", saveMode);
                r.DatenM.Put("SaveFormat", saveFormat);
                r.DatenM.Put("SaveName", saveName);
                return r;
            case "GetDateiNamenListe":
                r = reply("GetDateiName_Fin");
                List<String> files = logFiles();
                for (int i = 0; i < files.size(); i++)
                    r.DatenM.Put("Datei_" + i, files.get(i));
                return r;
            case "LogView_Request_JSONBatch":
                r = reply("LogView_Request_JSONBatch_Fin");
                for (java.util.Map.Entry<Object, Object> e : data(in).entrySet()) {
                    File f = file(String.valueOf(e.getKey()));
                    if (f == null || !f.exists())
                        continue;
                    try (Connection c = open(f)) {
                        JSONArray rows = rows(c, String.valueOf(e.getValue()));
                        r.DatenM.Put(f.getName(), rows.toString());
                        if ("Clear_IDs_Changed".equals(in.DatenS) && hasTable(c, "ChangedIDs"))
                            for (int i = 0; i < rows.length(); i++)
                                update(c, "DELETE FROM ChangedIDs WHERE ChangedID = ?", rows.getJSONObject(i).get("id"));
                    }
                }
                return r;
            case "GetID_Batch_All":
                r = reply("GetID_Batch_Fin");
                for (Object k : data(in).keySet()) {
                    File f = file(String.valueOf(k));
                    if (f == null || !f.exists())
                        continue;
                    ArrayList<Object> ids = new ArrayList<>();
                    try (Connection c = open(f); ResultSet rs = c.createStatement().executeQuery("SELECT id FROM log")) {
                        while (rs.next())
                            ids.add(rs.getString(1));
                    }
                    r.DatenM.Put(f.getName(), ids);
                }
                return r;
            case "WriteBatch_All":
                r = reply("WriteBatch_All_Fin");
                for (java.util.Map.Entry<Object, Object> e : data(in).entrySet()) {
                    File f = file(String.valueOf(e.getKey()));
                    // the value is a list of statements; anything else is not for writing
                    if (f == null || !(e.getValue() instanceof java.util.List<?> l))
                        continue;
                    try (Connection c = open(f)) {
                        for (Object sql : l) {
                            try {
                                c.createStatement().execute(String.valueOf(sql));
                            } catch (SQLException x) {
                                r.Success = false;
                                r.DatenS = x.getMessage();
                            }
                        }
                    }
                }
                return r;
            case "GetChangedJSON":
                r = reply("GetChangedJSON_Fin");
                for (String name : logFiles()) {
                    try (Connection c = open(file(name))) {
                        if (!hasTable(c, "ChangedIDs"))
                            continue;
                        JSONArray rows = rows(c, "SELECT * FROM log WHERE id IN (SELECT ChangedID FROM ChangedIDs)");
                        if (rows.length() > 0)
                            r.DatenM.Put(name, rows.toString());
                    }
                }
                return r;
            case "WriteSingle":
                r = reply("WriteSingle_Fin");
                File f = file(String.valueOf(data(in).get("Datei")));
                if (f == null) {
                    r.Success = false;
                    return r;
                }
                try (Connection c = open(f)) {
                    c.createStatement().execute(in.DatenS);
                } catch (SQLException x) {
                    r.Success = false;
                    r.DatenS = x.getMessage();
                }
                return r;
            default:
                // replies to what this device sent (WriteSingle_Fin, Info_Return) need no answer
                return null;
        }
    }

    // ---- what the user of this device does ----

    /** A QSO saved on this device: the INSERT is run on its file and sent as WriteSingle to each connected program. */
    public synchronized void writeSingle(String fileName, String insertSql) throws Exception {
        try (Connection c = open(file(fileName))) {
            c.createStatement().execute(insertSql);
        }
        main._mymessage m = reply("WriteSingle");
        m.DatenS = insertSql;
        m.DatenM.Put("Datei", fileName);
        for (Peer p : peers)
            p.send(m);
    }

    /** A QSO edited on this device: one column of record id is set, and the id is noted in ChangedIDs. */
    public synchronized void change(String fileName, long id, String column, String value) throws Exception {
        if (!Arrays.asList("Datum", "Zeit", "Call", "Send", "Recive", "Band", "Mode", "vomBerg", "zumBerg", "Kommentar",
                "GMA_Upload", "QSL_SND", "QSL_SND_Date", "QSL_RCV").contains(column))
            throw new IllegalArgumentException("no such column: " + column);
        try (Connection c = open(file(fileName))) {
            update(c, "UPDATE log SET " + column + " = ? WHERE id = ?", value, id);
            c.createStatement().execute("CREATE TABLE IF NOT EXISTS ChangedIDs (ChangedID INTEGER PRIMARY KEY)");
            update(c, "INSERT OR IGNORE INTO ChangedIDs (ChangedID) VALUES (?)", id);
        }
    }

    // ---- the log files ----

    /** The .db files of the folder, by name. */
    public List<String> logFiles() {
        String[] names = dir.list((d, n) -> n.toLowerCase().endsWith(".db"));
        List<String> l = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        l.sort(null);
        return l;
    }

    /** The file of that name directly in the folder, or null for any other name. */
    private File file(String name) {
        return name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\") ? null : new File(dir, name);
    }

    /** Opens a log file; a new one gets the log table. */
    private static Connection open(File f) throws SQLException {
        if (f == null)
            throw new SQLException("no such log file");
        boolean isNew = !f.exists();
        Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        if (isNew)
            c.createStatement().execute(TABLE);
        return c;
    }

    private static boolean hasTable(Connection c, String name) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    private static void update(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    /** The rows of a query as a JSON array of objects, column name → text (NULL as ""); a failing query gives []. */
    private static JSONArray rows(Connection c, String sql) {
        JSONArray a = new JSONArray();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject o = new JSONObject();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        String v = rs.getString(i);
                        o.put(md.getColumnLabel(i), v == null ? "" : v);
                    }
                    a.put(o);
                }
            }
        } catch (SQLException e) {
            System.err.println("LanPeer: " + e.getMessage());
        }
        return a;
    }
}
