package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * eQSL upload module: nothing in the program calls a member of it yet; it exists as a module type.
 */
public class eqsl_upload {

    public static eqsl_upload mostCurrent = new eqsl_upload();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.eqsl_upload", null);
        ba.loadHtSubs(eqsl_upload.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static Class<?> getObject() {
        return eqsl_upload.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
