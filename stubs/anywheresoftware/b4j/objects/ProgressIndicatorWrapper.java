// Stand-in for the B4J runtime class ProgressIndicatorWrapper, written from its callers: progress indicator; nested ProgressBarWrapper for a bar.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressIndicator;

public class ProgressIndicatorWrapper extends NodeWrapper<ProgressIndicator> {
    /** 0..1; a negative value shows an indeterminate indicator. */
    public double getProgress() { return getObject().getProgress(); }
    public void setProgress(double p) { getObject().setProgress(p); }

    /** A javafx ProgressBar (a ProgressIndicator too). */
    public static class ProgressBarWrapper extends ProgressIndicatorWrapper {
    }
}
