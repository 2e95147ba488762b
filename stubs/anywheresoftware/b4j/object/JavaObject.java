// Stand-in for the B4J runtime class JavaObject, written from its callers: calls methods and reads fields by name through reflection, and builds event proxies.
package anywheresoftware.b4j.object;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps a class, so that RunMethod calls its static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className, true, loader()));
        return this;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : JavaObject.class.getClassLoader();
    }

    /** Reads a field (a static one when wrapping a class). */
    public Object GetField(String name) throws Exception {
        Object o = getObject();
        boolean isClass = o instanceof Class;
        Class<?> c = isClass ? (Class<?>) o : o.getClass();
        Field f = findField(c, name);
        if (f == null)
            throw new NoSuchFieldException(c.getName() + "." + name);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(name));
        return jo;
    }

    private static Field findField(Class<?> c, String name) {
        try {
            return c.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    Field f = k.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException | RuntimeException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Calls the public method of that name whose parameters take the arguments (boxed values fit primitive parameters).
     * Wrapping a class, its static methods are called (or, failing that, methods of the Class object itself); wrapping an
     * instance, its instance and static methods.
     */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        Object[] a = args == null ? new Object[0] : args;
        if (o instanceof Class) {
            Object[] r = invoke((Class<?>) o, null, name, a, true);
            if (r != null)
                return r[0];
            r = invoke(Class.class, o, name, a, false);
            if (r != null)
                return r[0];
            throw new NoSuchMethodException(((Class<?>) o).getName() + "." + name + " (static) with " + a.length + " arguments");
        }
        Object[] r = invoke(o.getClass(), o, name, a, false);
        if (r != null)
            return r[0];
        throw new NoSuchMethodException(o.getClass().getName() + "." + name + " with " + a.length + " arguments");
    }

    /** Returns {result} when a fitting method was found, else null. */
    private static Object[] invoke(Class<?> c, Object target, String name, Object[] a, boolean staticOnly) throws Exception {
        for (int pass = 0; pass < 2; pass++) {
            for (Method m : c.getMethods()) {
                if (!m.getName().equals(name) || m.getParameterCount() != a.length)
                    continue;
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (staticOnly && !isStatic)
                    continue;
                Object[] conv = match(m.getParameterTypes(), a, pass == 0);
                if (conv == null)
                    continue;
                Method pm = accessible(m);
                try {
                    return new Object[] {pm.invoke(isStatic ? null : target, conv)};
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
            }
        }
        return null;
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof Exception)
            return (Exception) t;
        if (t instanceof Error)
            throw (Error) t;
        return e;
    }

    /** The same method as declared by a public type (a public method of a hidden class is not callable through it). */
    private static Method accessible(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers()))
            return m;
        Method p = publicVersion(m.getDeclaringClass(), m);
        if (p != null)
            return p;
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
        }
        return m;
    }

    private static Method publicVersion(Class<?> c, Method m) {
        if (c == null)
            return null;
        if (Modifier.isPublic(c.getModifiers())) {
            try {
                return c.getMethod(m.getName(), m.getParameterTypes());
            } catch (NoSuchMethodException ignored) {
            }
        }
        for (Class<?> i : c.getInterfaces()) {
            Method p = publicVersion(i, m);
            if (p != null)
                return p;
        }
        return publicVersion(c.getSuperclass(), m);
    }

    /** The arguments fitted to the parameter types, or null. strict: no numeric conversions. */
    private static Object[] match(Class<?>[] types, Object[] a, boolean strict) {
        Object[] out = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            Class<?> t = types[i];
            Object v = a[i];
            if (v instanceof AbsObjectWrapper && !t.isInstance(v))
                v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (v == null) {
                if (t.isPrimitive())
                    return null;
                out[i] = null;
                continue;
            }
            Class<?> bt = box(t);
            if (bt.isInstance(v)) {
                out[i] = v;
                continue;
            }
            if (strict)
                return null;
            if (v instanceof Number && Number.class.isAssignableFrom(bt) || v instanceof Number && t == char.class) {
                Number n = (Number) v;
                out[i] = bt == Integer.class ? (Object) n.intValue() : bt == Long.class ? (Object) n.longValue()
                        : bt == Double.class ? (Object) n.doubleValue() : bt == Float.class ? (Object) n.floatValue()
                        : bt == Short.class ? (Object) n.shortValue() : bt == Byte.class ? (Object) n.byteValue()
                        : bt == Character.class ? (Object) (char) n.intValue() : null;
                if (out[i] == null)
                    return null;
            } else if (t == String.class)
                out[i] = String.valueOf(v);
            else
                return null;
        }
        return out;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive())
            return t;
        return t == int.class ? Integer.class : t == long.class ? Long.class : t == double.class ? Double.class
                : t == float.class ? Float.class : t == boolean.class ? Boolean.class : t == short.class ? Short.class
                : t == byte.class ? Byte.class : t == char.class ? Character.class : Void.class;
    }

    /**
     * An object implementing the interface: each call raises "<eventName>_event"(String methodName, Object[] args) through
     * ba (posted to the UI thread when called from another one) and returns the sub's result when it fits the method's
     * return type, else returnValue.
     */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
        return createProxy(ba, interfaceName, eventName, returnValue);
    }

    private static Object createProxy(BA ba, String interfaceName, String eventName, Object returnValue)
            throws ClassNotFoundException {
        Class<?> itf = Class.forName(interfaceName, true, loader());
        String sub = eventName.toLowerCase() + "_event";
        Object[] self = new Object[1];
        InvocationHandler h = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "(Event proxy) " + interfaceName + " -> " + sub;
                }
            }
            Object[] a = args == null ? new Object[0] : args;
            Object r = null;
            // On the UI thread this stub raises the event at once and can return the sub's result,
            // unlike the B4J JavaObject, whose CreateEventFromUI posts the event to the message
            // queue, like CallSubDelayed, and returns returnValue.
            if (BA.isUiThread())
                r = ba.raiseEvent(self[0], sub, method.getName(), a);
            else
                ba.raiseEventFromDifferentThread(self[0], sub, method.getName(), a);
            Class<?> rt = method.getReturnType();
            if (rt == void.class)
                return null;
            Object ret = r != null && box(rt).isInstance(r) ? r : returnValue;
            if (ret == null && rt.isPrimitive())
                return rt == boolean.class ? (Object) false : rt == char.class ? (Object) (char) 0 : match(new Class<?>[] {rt}, new Object[] {0}, false)[0];
            if (ret != null && rt.isPrimitive() && !box(rt).isInstance(ret)) {
                Object[] conv = match(new Class<?>[] {rt}, new Object[] {ret}, false);
                return conv == null ? null : conv[0];
            }
            return ret;
        };
        self[0] = Proxy.newProxyInstance(itf.getClassLoader() == null ? loader() : itf.getClassLoader(), new Class<?>[] {itf}, h);
        return self[0];
    }
}
