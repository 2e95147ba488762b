// Stand-in for the B4J runtime class SplitPaneWrapper, written from its callers: a javafx SplitPane with its divider positions.
package anywheresoftware.b4j.objects;

import javafx.scene.control.SplitPane;

public class SplitPaneWrapper extends NodeWrapper<SplitPane> {
    public double[] getDividerPositions() { return getObject().getDividerPositions(); }
    public void setDividerPositions(double[] positions) { getObject().setDividerPositions(positions); }
}
