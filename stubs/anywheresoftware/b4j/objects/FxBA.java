// Stand-in for the B4J runtime class FxBA, written from its callers: the BA of a JavaFX program's module or class.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    public FxBA(String packageName, String className, Object instance) {
        super(packageName, className, instance);
    }
}
