// Stand-in for the B4J runtime class PaneWrapper, written from its callers: a wrapper of a javafx Pane that holds other views.
package anywheresoftware.b4j.objects;

import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
    /** Adds a view at the given place and size (width or height < 0 keeps the view's own). */
    public void AddNode(Node node, double left, double top, double width, double height) {
        getObject().getChildren().add(node);
        node.setLayoutX(left);
        node.setLayoutY(top);
        if (node instanceof javafx.scene.layout.Region r) {
            if (width >= 0) r.setPrefWidth(width);
            if (height >= 0) r.setPrefHeight(height);
        }
    }

    public void RemoveAllNodes() { getObject().getChildren().clear(); }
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
