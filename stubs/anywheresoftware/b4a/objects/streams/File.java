// Stand-in for the B4J runtime class File, written from its callers: file and folder access, assets from the classpath (Files/), text/map/list/byte helpers.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Reads files in the assets marker folder, or in a subfolder written as marker/sub, through the
 * classloader from Files/, retrying with a lower-case name. Writing there throws, deleting gives
 * false, and listing gives an uninitialized List. Other folders map to java.io.File.
 */
public class File {
    /** Marker folder for the assets; files in it are read from the classpath folder "Files/". */
    private static final String ASSETS = "::DirAssets::";

    public File() {
    }

    // ---- folders ----
    public static String getDirAssets() { return ASSETS; }
    public static String getDirApp() { return System.getProperty("user.dir"); }
    public static String getDirTemp() { return System.getProperty("java.io.tmpdir"); }
    /**
     * Always gives a folder named name under user.home, while B4J gives the same path as DirApp on
     * non-Windows systems and the user's roaming AppData folder on Windows.
     */
    public static String DirData(String name) { return new java.io.File(System.getProperty("user.home"), name).getPath(); }

    private static boolean isAssets(String dir) { return dir != null && (dir.equals(ASSETS) || dir.startsWith(ASSETS + "/")); }

    private static String assetPath(String dir, String name) {
        String sub = dir.length() > ASSETS.length() ? dir.substring(ASSETS.length() + 1) + "/" : "";
        return "Files/" + sub + name;
    }

    private static URL assetUrl(String dir, String name) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = File.class.getClassLoader();
        String p = assetPath(dir, name);
        URL u = cl.getResource(p);
        if (u == null) u = cl.getResource(assetPath(dir, name.toLowerCase()));
        return u;
    }

    private static java.io.File f(String dir, String name) {
        if (isAssets(dir)) throw new RuntimeException("Assets folder is read-only: " + name);
        return name == null || name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
    }

    // ---- paths ----
    public static String Combine(String dir, String name) {
        if (isAssets(dir)) return dir + "/" + name;
        return new java.io.File(dir, name).getPath();
    }

    public static String GetFileParent(String path) {
        String p = new java.io.File(path).getParent();
        return p == null ? "" : p;
    }

    public static String GetName(String path) { return new java.io.File(path).getName(); }

    public static String GetUri(String dir, String name) throws IOException {
        if (isAssets(dir)) {
            URL u = assetUrl(dir, name);
            if (u == null) throw new FileNotFoundException(name);
            return u.toString();
        }
        return f(dir, name).toURI().toString();
    }

    // ---- queries ----
    public static boolean Exists(String dir, String name) {
        if (isAssets(dir)) return assetUrl(dir, name) != null;
        return f(dir, name).exists();
    }

    public static boolean IsDirectory(String dir, String name) {
        if (isAssets(dir)) return false;
        return f(dir, name).isDirectory();
    }

    public static long Size(String dir, String name) throws IOException {
        if (isAssets(dir)) {
            try (InputStream in = openIn(dir, name)) {
                return in.transferTo(OutputStream.nullOutputStream());
            }
        }
        return f(dir, name).length();
    }

    /** Names of the files and folders in dir; an uninitialized List when the folder cannot be read. */
    public static List ListFiles(String dir) {
        List l = new List();
        if (isAssets(dir)) return l;
        String[] names = new java.io.File(dir).list();
        if (names == null) return l;
        l.Initialize();
        for (String n : names) l.Add(n);
        return l;
    }

    /** Lists dir on another thread; raises "complete" (Boolean success, List files) with the returned sender. */
    public static Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        Thread t = new Thread(() -> {
            List l = ListFiles(dir);
            ba.raiseEventFromDifferentThread(sender, "complete", l.IsInitialized(), l);
        }, "ListFilesAsync");
        t.setDaemon(true);
        t.start();
        return sender;
    }

    // ---- changes ----
    public static void MakeDir(String parent, String dir) throws IOException {
        java.io.File d = new java.io.File(parent, dir);
        if (!d.isDirectory() && !d.mkdirs()) throw new IOException("Cannot create folder: " + d);
    }

    public static boolean Delete(String dir, String name) {
        if (isAssets(dir)) return false;
        return f(dir, name).delete();
    }

    public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
        try (InputStream in = openIn(dirSource, nameSource); OutputStream out = new FileOutputStream(f(dirTarget, nameTarget))) {
            in.transferTo(out);
        }
    }

    /** Copies in to out; closes neither. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        // B4X's Copy2 closes the input stream at the end, but this one leaves both streams open
        // and only flushes out.
        in.transferTo(out);
        out.flush();
    }

    // ---- streams ----
    private static InputStream openIn(String dir, String name) throws IOException {
        if (isAssets(dir)) {
            URL u = assetUrl(dir, name);
            if (u == null) throw new FileNotFoundException("Asset not found: " + name);
            return u.openStream();
        }
        return new FileInputStream(f(dir, name));
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(new BufferedInputStream(openIn(dir, name)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new BufferedOutputStream(new FileOutputStream(f(dir, name), append)));
        return w;
    }

    // ---- whole-file helpers ----
    public static byte[] ReadBytes(String dir, String name) throws IOException {
        try (InputStream in = openIn(dir, name)) {
            return in.readAllBytes();
        }
    }

    public static void WriteBytes(String dir, String name, byte[] data) throws IOException {
        Files.write(f(dir, name).toPath(), data);
    }

    public static String ReadString(String dir, String name) throws IOException {
        return new String(ReadBytes(dir, name), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        WriteBytes(dir, name, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the lines of a UTF-8 text file. */
    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(openIn(dir, name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) l.Add(line);
        }
        return l;
    }

    /** Reads a key=value file (properties syntax, UTF-8) into a new Map, keeping the file's order. */
    public static Map ReadMap(String dir, String name) throws IOException {
        // Keeps the file's order, which B4X's ReadMap does not promise.
        Map m = new Map();
        m.Initialize();
        ReadMap2(dir, name, m);
        return m;
    }

    /** Reads a key=value file into an existing Map (entries are added or replaced). */
    public static void ReadMap2(String dir, String name, Map map) throws IOException {
        if (!map.IsInitialized()) map.Initialize();
        final Map.MyMap target = map.getObject();
        Properties p = new Properties() {
            @Override
            public synchronized Object put(Object key, Object value) {
                return target.put(key, value);
            }
        };
        try (Reader r = new InputStreamReader(openIn(dir, name), StandardCharsets.UTF_8)) {
            p.load(r);
        }
    }

    /** Writes the map as key=value lines (properties escaping, UTF-8), in the map's order. */
    public static void WriteMap(String dir, String name, Map map) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet()) {
            sb.append(escape(BA.ObjectToString(e.getKey()), true)).append('=')
              .append(escape(BA.ObjectToString(e.getValue()), false)).append('\n');
        }
        WriteString(dir, name, sb.toString());
    }

    private static String escape(String s, boolean key) {
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\f': sb.append("\\f"); break;
                case '=': case ':': case '#': case '!': sb.append('\\').append(c); break;
                case ' ': if (key || i == 0) sb.append('\\'); sb.append(' '); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- wrappers ----
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        /** The next line, or null at the end. */
        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text);
            getObject().write("\n");
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
