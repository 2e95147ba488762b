// Stand-in for the B4J runtime class SplitPaneWrapper, written from its callers: a javafx SplitPane.
package anywheresoftware.b4j.objects;

import javafx.scene.control.SplitPane;

/**
 * No members here, unlike B4J's SplitPane, which has LoadLayout and DividerPositions.
 */
public class SplitPaneWrapper extends NodeWrapper<SplitPane> {
}
