// Stand-in for the B4J runtime class List, written from its callers: a wrapper of java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Wraps a java.util.List, sorting by natural order or by case-insensitive text, and reading public
 * fields by reflection for type sorts.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Initialize2(List other) {
        setObject(other.getObjectOrNull() == null ? new ArrayList<>() : other.getObject());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    public void InsertAt(int index, Object item) {
        getObject().add(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void Sort(boolean ascending) {
        Comparator c = Comparator.naturalOrder();
        getObject().sort(ascending ? c : c.reversed());
    }

    public void SortCaseInsensitive(boolean ascending) {
        Comparator<Object> c = (a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
        getObject().sort(ascending ? c : c.reversed());
    }

    /** Sorts objects of a type by one of their fields, texts without regard to case. */
    public void SortTypeCaseInsensitive(String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> String.valueOf(field(a, fieldName)).compareToIgnoreCase(String.valueOf(field(b, fieldName)));
        getObject().sort(ascending ? c : c.reversed());
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
