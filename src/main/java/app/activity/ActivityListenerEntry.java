package app.activity;

import android.app.Activity;

import executors.CallbackExecutor;

import layout.LayoutConsumer;
import layout.LayoutInfo;

public final class ActivityListenerEntry
{
    public final LayoutConsumer consumer;
    public LayoutInfo lastInfo;
    public final Activity activity;
    public final CallbackExecutor executor;
    
    /**
     * Layouts reach the consumer through the executor. lastInfo stays null until a layout is recorded.
     */
    public ActivityListenerEntry(final Activity activity, final CallbackExecutor executor, final LayoutConsumer consumer) {
        this.activity = activity;
        this.consumer = consumer;
        this.executor = executor;
    }
}
