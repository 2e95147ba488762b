package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * DXCC module: nothing in the program calls a member of it yet; it exists as a module type.
 */
public class dxcc_modul {

    public static dxcc_modul mostCurrent = new dxcc_modul();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dxcc_modul", null);
        ba.loadHtSubs(dxcc_modul.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static Class<?> getObject() {
        return dxcc_modul.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
