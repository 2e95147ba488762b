package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * GPX module: nothing in the program calls a member of it yet; it exists as a module type.
 */
public class gpx_modul {

    public static gpx_modul mostCurrent = new gpx_modul();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_modul", null);
        ba.loadHtSubs(gpx_modul.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static Class<?> getObject() {
        return gpx_modul.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
