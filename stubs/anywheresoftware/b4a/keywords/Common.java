// Stand-in for the B4J runtime class Common (the language's keywords), written from its callers.
package anywheresoftware.b4a.keywords;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();

    /** What a resumable sub that returns a value hands to its caller, to wait for with WaitFor("complete", ...). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- logs ----

    public static void LogImpl(String id, String message, int color) {
        System.out.println(message);
    }

    // ---- resumable subs and calling subs by name ----

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        if (event.equalsIgnoreCase("complete") && sender instanceof ResumableSubWrapper) {
            BA.ResumableSub other = ((ResumableSubWrapper) sender).getObjectOrNull();
            if (other != null && other.completed) {
                Object value = other.returnValue;
                BA.runOnUi(() -> BA.resumeSub(rsub, ba, new Object[] {value}));
                return;
            }
        }
        if (sender instanceof BA.KeptEvent) {
            Object[] kept = ((BA.KeptEvent) sender).takeKeptEvent(event.toLowerCase());
            if (kept != null) {
                BA.runOnUi(() -> BA.resumeSub(rsub, ba, kept));
                return;
            }
        }
        ba.registerWait(event, rsub, sender);
    }

    public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
        BA.runOnUiLater(() -> BA.resumeSub(rsub, ba, null), milliseconds);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        BA.completeResumableSub(rsub, value);
    }

    private static Object callSub(Object target, String sub, Object... args) {
        BA tba = BA.of(target);
        if (tba == null) {
            LogImpl("", "CallSub: target not initialized (" + sub + ")", 0);
            return null;
        }
        return tba.raiseEvent(null, sub, args);
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSub(target, sub);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg1) {
        return callSub(target, sub, arg1);
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return callSub(target, sub, arg1, arg2);
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        BA.runOnUi(() -> callSub(target, sub));
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg1) {
        BA.runOnUi(() -> callSub(target, sub, arg1));
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        BA.runOnUi(() -> callSub(target, sub, arg1, arg2));
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static void ExitApplication() {
        ExitApplication2(0);
    }

    public static void ExitApplication2(int code) {
        System.exit(code);
    }

    // ---- strings and values ----

    public static String SmartStringFormatter(String format, Object value) {
        if (format.equalsIgnoreCase("datetime"))
            return anywheresoftware.b4a.keywords.DateTime.Date((long) BA.ObjectToNumber(value)) + " "
                    + anywheresoftware.b4a.keywords.DateTime.Time((long) BA.ObjectToNumber(value));
        if (format.equalsIgnoreCase("time"))
            return anywheresoftware.b4a.keywords.DateTime.Time((long) BA.ObjectToNumber(value));
        // Any other format, such as date, xml or a number format like 1.2, gives the plain string
        // here, unlike B4X smart strings, which format the value by it.
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        l.getObject().addAll(Arrays.asList(array));
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset.equalsIgnoreCase("UTF8") ? "UTF-8" : charset));
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static String GetType(Object o) {
        return o == null ? "java.lang.Object" : o.getClass().getName();
    }

    public static String GetSystemProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int DipToCurrent(int length) {
        return length;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        return f.format(number);
    }

    // ---- numbers ----

    public static double Abs(double v) {
        return Math.abs(v);
    }

    public static double Floor(double v) {
        return Math.floor(v);
    }

    public static double Round2(double v, int digits) {
        double shift = Math.pow(10, digits);
        return Math.round(v * shift) / shift;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }

    public static double SinD(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static double ACos(double value) {
        return Math.acos(value);
    }
}
