// Stand-in for the B4J runtime class BA, written from its callers: events raised by sub name, waiting resumable subs, conversions.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** Runs Sleep and timer delays; what they resume runs on the UI thread. */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "b4x-scheduler");
        t.setDaemon(true);
        return t;
    });
    /** The UI thread when JavaFX has not been started (programs without windows, such as the stand-ins). */
    private static final ScheduledExecutorService plainLoop = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "b4x-main");
        t.setDaemon(true);
        return t;
    });
    private static final java.util.List<Waiter> waiters = new ArrayList<>();

    public final String className;
    private final Object instance;
    private Class<?> moduleClass;
    public HashMap<String, Method> htSubs;
    private Exception lastException;

    public BA(String packageName, String className, Object instance) {
        this.className = className;
        this.instance = instance;
    }

    /** A resumable sub: the generated subclasses hold its locals and its state machine. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public boolean completed;
        public Object returnValue;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** A sender that keeps an event nobody waited for, for a WaitFor that begins after it (as a finished resumable sub keeps "complete"). */
    public interface KeptEvent {
        /** Takes the kept values of this event; null when it is not kept. */
        Object[] takeKeptEvent(String event);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    private static final class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rsub;
        final Object sender;

        Waiter(String event, BA ba, ResumableSub rsub, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rsub = rsub;
            this.sender = sender;
        }
    }

    /** The object whose subs this BA calls: the class instance, or the module's Class. */
    public Object getTarget() {
        if (instance != null)
            return instance;
        if (moduleClass == null) {
            try {
                moduleClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return moduleClass;
    }

    /** The BA that owns a CallSub target: a class instance, a module Class or a BA. */
    public static BA of(Object target) {
        if (target instanceof BA)
            return (BA) target;
        if (target instanceof B4AClass)
            return ((B4AClass) target).getBA();
        if (target instanceof Class) {
            try {
                Field f = ((Class<?>) target).getField("ba");
                return (BA) f.get(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    public void loadHtSubs(Class<?> c) {
        if (instance == null)
            moduleClass = c;
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                htSubs.putIfAbsent(m.getName().toLowerCase(), m);
            }
        }
    }

    private Method findSub(String sub) {
        String key = "_" + sub.toLowerCase();
        if (htSubs != null)
            return htSubs.get(key);
        Class<?> c = instance != null ? instance.getClass() : (Class<?>) getTarget();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().toLowerCase().equals(key))
                return m;
        return null;
    }

    public boolean subExists(String sub) {
        return findSub(sub) != null;
    }

    /** Raises an event: a resumable sub waiting for it resumes first, else the sub of that name is called. */
    public Object raiseEvent(Object sender, String sub, Object... args) {
        String event = sub.toLowerCase();
        Waiter w = takeWaiter(event, getTarget(), sender);
        if (w != null) {
            resumeSub(w.rsub, w.ba, args);
            return null;
        }
        return callSubNow(sender, event, args);
    }

    /** Delivers the event to a resumable sub waiting for it; false when none waits. */
    public boolean raiseEventToWaiter(Object sender, String sub, Object... args) {
        Waiter w = takeWaiter(sub.toLowerCase(), getTarget(), sender);
        if (w != null)
            resumeSub(w.rsub, w.ba, args);
        return w != null;
    }

    /**
     * Both flags are ignored here: a missing sub gives null even with throwErrorIfMissing set,
     * whereas the B4X runtime reports a sub that is not found as an error in that case.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String sub, boolean throwErrorIfMissing, Object... args) {
        return raiseEvent(sender, sub, args);
    }

    public void raiseEventFromDifferentThread(Object sender, String sub, Object... args) {
        runOnUi(() -> raiseEvent(sender, sub, args));
    }

    private Object callSubNow(Object sender, String sub, Object[] args) {
        Object target = getTarget();
        try {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(sub, sender, args);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = findSub(sub);
            if (m == null)
                return null;
            senderHolder.set(sender);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, adapt(m, args));
        } catch (InvocationTargetException e) {
            Common.LogImpl("", "Error in sub " + sub + " (" + className + "): " + e.getCause(), 0);
            e.getCause().printStackTrace();
        } catch (Exception e) {
            Common.LogImpl("", "Error in sub " + sub + " (" + className + "): " + e, 0);
            e.printStackTrace();
        }
        return null;
    }

    /** Fits the event's values to the sub's parameters: missing ones get defaults, mismatching ones are converted. */
    private static Object[] adapt(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object a = args != null && i < args.length ? args[i] : null;
            Class<?> t = types[i];
            if (t.isPrimitive()) {
                if (t == boolean.class)
                    out[i] = a instanceof Boolean ? a : a != null && ObjectToBoolean(a);
                else if (a instanceof Number || a instanceof String) {
                    double d = ObjectToNumber(a);
                    out[i] = t == int.class ? (Object) (int) d : t == long.class ? (Object) (long) d
                            : t == double.class ? (Object) d : t == float.class ? (Object) (float) d
                            : t == short.class ? (Object) (short) d : t == byte.class ? (Object) (byte) d : (Object) (char) d;
                } else
                    out[i] = t == int.class ? 0 : t == long.class ? 0L : t == double.class ? 0d : t == float.class ? 0f
                            : t == short.class ? (short) 0 : t == byte.class ? (byte) 0 : t == char.class ? (char) 0 : false;
            } else if (a == null || t.isInstance(a))
                out[i] = a;
            else if (t == String.class)
                out[i] = ObjectToString(a);
            else
                out[i] = null;
        }
        return out;
    }

    // ---- waiting resumable subs ----

    public void registerWait(String event, ResumableSub rsub, Object sender) {
        synchronized (waiters) {
            waiters.removeIf(w -> w.rsub == rsub);
            waiters.add(new Waiter(event.toLowerCase(), this, rsub, sender));
        }
    }

    private static boolean senderMatches(Object filter, Object sender) {
        return filter == sender || filter instanceof Common.ResumableSubWrapper
                && ((Common.ResumableSubWrapper) filter).getObjectOrNull() == sender;
    }

    private static Waiter takeWaiter(String event, Object target, Object sender) {
        synchronized (waiters) {
            for (Waiter w : waiters) {
                if (w.event.equals(event) && (w.sender != null ? senderMatches(w.sender, sender) : w.ba.getTarget() == target)) {
                    waiters.remove(w);
                    return w;
                }
            }
        }
        return null;
    }

    /** Delivers "complete" of a finished resumable sub to the sub that waits for it, if one waits already. */
    public static void completeResumableSub(ResumableSub rsub, Object value) {
        rsub.completed = true;
        rsub.returnValue = value;
        Waiter w = takeWaiter("complete", null, rsub);
        if (w != null)
            runOnUi(() -> resumeSub(w.rsub, w.ba, new Object[] {value}));
    }

    public static void resumeSub(ResumableSub rsub, BA ba, Object[] args) {
        try {
            rsub.resume(ba, args);
        } catch (Exception e) {
            Common.LogImpl("", "Error in resumable sub " + rsub.getClass().getSimpleName() + ": " + e, 0);
            e.printStackTrace();
        }
    }

    // ---- threads ----

    public static boolean isUiThread() {
        try {
            return javafx.application.Platform.isFxApplicationThread() || Thread.currentThread().getName().equals("b4x-main");
        } catch (Throwable t) {
            return false;
        }
    }

    /** Posts r to the UI thread: JavaFX's when it runs, else a plain event loop. */
    public static void runOnUi(Runnable r) {
        try {
            javafx.application.Platform.runLater(r);
        } catch (IllegalStateException e) {
            plainLoop.execute(r);
        }
    }

    public static void runOnUiLater(Runnable r, long ms) {
        scheduler.schedule(() -> runOnUi(r), Math.max(0, ms), TimeUnit.MILLISECONDS);
    }

    // ---- exceptions and conversions ----

    public void setLastException(Exception e) {
        while (e instanceof InvocationTargetException && e.getCause() instanceof Exception)
            e = (Exception) e.getCause();
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String sub, String upperName) {
        return sub.equalsIgnoreCase(upperName);
    }

    public static void Log(String message) {
        Common.LogImpl("", message, 0);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(float value) {
        return NumberToString(Double.parseDouble(Float.toString(value)));
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return o.toString();
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return "true".equalsIgnoreCase(String.valueOf(o).trim());
    }

    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) c).doubleValue())
                    return i;
            } else if (value != null && (value.equals(c) || ObjectToString(value).equals(ObjectToString(c))))
                return i;
        }
        return -1;
    }

    public static String TypeToString(Object type, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : type.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try {
                if (sb.length() > 1)
                    sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(type)));
            } catch (IllegalAccessException e) {
                sb.append('?');
            }
        }
        return sb.append(']').toString();
    }
}
