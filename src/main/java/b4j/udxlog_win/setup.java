package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Setup module: nothing in the program calls a member of it yet; it exists as a module type.
 */
public class setup {

    public static setup mostCurrent = new setup();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup", null);
        ba.loadHtSubs(setup.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static Class<?> getObject() {
        return setup.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
