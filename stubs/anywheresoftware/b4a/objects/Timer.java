// Stand-in for the B4J runtime class Timer, written from its callers: raises <event>_tick on the UI thread while enabled.
package anywheresoftware.b4a.objects;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;

/**
 * Runs ticks on BA.scheduler, passes them to the UI thread, and skips any tick that arrives after
 * the timer was disabled.
 */
public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private ScheduledFuture<?> future;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return future != null;
    }

    public void setEnabled(boolean enabled) {
        if (future != null)
            future.cancel(false);
        future = null;
        if (enabled) {
            Runnable tick = () -> {
                if (future != null)
                    ba.raiseEvent(this, eventName + "_tick");
            };
            future = BA.scheduler.scheduleAtFixedRate(() -> BA.runOnUi(tick), interval, interval, TimeUnit.MILLISECONDS);
        }
    }
}
