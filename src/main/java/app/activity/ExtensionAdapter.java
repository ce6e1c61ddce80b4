/*
 * Keeps the registered activities with their window tokens and reports the current display
 * features to the layout listener. It reports for one activity when that activity registers, and
 * for all of them whenever the extension signals a change. setLayoutListener must come before any
 * registration, because reporting calls the listener without a null check.
 */
package app.activity;

import android.app.Activity;
import android.os.IBinder;

import device.WindowExtension;

import java.util.ArrayList;
import java.util.HashMap;

import layout.LayoutInfo;

import listeners.TrackerCallback;

public final class ExtensionAdapter
{
    public final WindowExtension extension;
    /** Each registered activity with its window token. */
    public final HashMap activities = new HashMap();
    public TrackerCallback listener;

    public ExtensionAdapter(final WindowExtension extension) {
        this.extension = extension;
        // A change of the device's features reaches every registered activity.
        extension.listener = () -> {
            // The key set is copied so that registering or unregistering during reporting does not
            // disturb the iteration.
            for (final Object activity : new ArrayList(this.activities.keySet())) {
                this.report((Activity)activity);
            }
        };
    }

    public void setLayoutListener(final TrackerCallback listener) {
        this.listener = listener;
    }

    public void registerActivity(final IBinder token, final Activity activity) {
        this.activities.put(activity, token);
        this.report(activity);
    }

    public void unregisterActivity(final Activity activity) {
        this.activities.remove(activity);
    }

    private void report(final Activity activity) {
        this.listener.onLayoutChanged(activity, new LayoutInfo(new ArrayList(this.extension.displayFeatures)));
    }
}
