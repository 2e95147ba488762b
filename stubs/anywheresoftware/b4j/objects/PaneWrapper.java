// Stand-in for the B4J runtime class PaneWrapper, written from its callers: a wrapper of a javafx Pane that holds other views.
package anywheresoftware.b4j.objects;

import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
    public int getNumberOfNodes() { return getObject().getChildren().size(); }

    public NodeWrapper.ConcreteNodeWrapper GetNode(int index) {
        NodeWrapper.ConcreteNodeWrapper w = new NodeWrapper.ConcreteNodeWrapper();
        w.setObject(getObject().getChildren().get(index));
        return w;
    }

    /** A plain Pane. */
    public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
    }
}
