/*
 * Waits for a view to be attached, then registers the activity with the tracker under its window's
 * token. It removes itself first, so each listener registers its activity once.
 */
package app.activity;

import android.app.Activity;
import android.view.View;

public final class AttachListener implements View.OnAttachStateChangeListener
{
    public final ExtensionAdapter tracker;
    public final Activity activity;

    public AttachListener(final ExtensionAdapter tracker, final Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        view.removeOnAttachStateChangeListener(this);
        this.tracker.registerActivity(this.activity.getWindow().getAttributes().token, this.activity);
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
    }
}
