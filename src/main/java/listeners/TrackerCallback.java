/*
 * Delivers a layout report to every tracker entry for the same activity, and records it as that
 * entry's last info.
 */
package listeners;

import android.app.Activity;

import app.activity.ActivityListenerEntry;
import app.activity.ActivityTracker;

import layout.LayoutInfo;

public final class TrackerCallback
{
    public final int kind;
    public final ActivityTracker tracker;

    public TrackerCallback(final int kind, final ActivityTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    public void onLayoutChanged(final Activity activity, final LayoutInfo info) {
        // The static lock keeps the entry list steady while it is walked; each consumer is handed
        // to its entry's executor rather than called here.
        ActivityTracker.lock.lock();
        try {
            for (final Object item : this.tracker.activities) {
                final ActivityListenerEntry entry = (ActivityListenerEntry)item;
                if (entry.activity.equals(activity)) {
                    entry.lastInfo = info;
                    entry.executor.execute(() -> entry.consumer.accept(info));
                }
            }
        }
        finally {
            ActivityTracker.lock.unlock();
        }
    }
}
