// Stand-in for the B4J runtime class Reflection, written from its callers: event filters on a node and method calls by name on a target object.
package anywheresoftware.b4j.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;

public class Reflection {
    /** The object the instance methods work on. */
    public Object Target;

    private Object target() {
        Object t = Target;
        if (t instanceof AbsObjectWrapper)
            t = ((AbsObjectWrapper<?>) t).getObject();
        if (t == null)
            throw new RuntimeException("Reflection: Target is not set");
        return t;
    }

    /**
     * Adds an event filter for the event type named by "fully.qualified.Class.FIELD" (e.g. "javafx.scene.input.KeyEvent.ANY")
     * to the Target node; each event raises "<eventName>_filter"(ConcreteEventWrapper), whose Consume() stops it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void AddEventFilter(BA ba, String eventName, String eventType) throws Exception {
        Object t = target();
        if (!(t instanceof Node))
            throw new RuntimeException("Reflection.AddEventFilter: Target is not a node: " + t.getClass().getName());
        int dot = eventType.lastIndexOf('.');
        Class<?> c = Class.forName(eventType.substring(0, dot));
        Field f = c.getField(eventType.substring(dot + 1));
        EventType type = (EventType) f.get(null);
        String sub = eventName.toLowerCase() + "_filter";
        ((Node) t).addEventFilter(type, (Event e) -> {
            NodeWrapper.ConcreteEventWrapper w = new NodeWrapper.ConcreteEventWrapper();
            w.setObject(e);
            ba.raiseEvent(t, sub, w);
        });
    }

    /** Calls the Target's public method of that name without arguments. */
    public Object RunMethod(String method) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(target());
        return jo.RunMethod(method, null);
    }

    /**
     * Calls a static method. types are the parameter type names ("int", "java.lang.String" ...); null (with null args) means
     * no parameters.
     */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?> c = Class.forName(className);
        Class<?>[] pt = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < pt.length; i++)
            pt[i] = typeOf(types[i]);
        Method m = c.getMethod(method, pt);
        try {
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "boolean": return boolean.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }
}
