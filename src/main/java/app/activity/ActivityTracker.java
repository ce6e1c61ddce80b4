/*
 * Keeps one process-wide registry of layout listeners per activity and passes activity
 * registration on to a window extension adapter. getInstance builds the single tracker lazily
 * under a static lock. register adds an ActivityListenerEntry to the list. The first time an
 * activity appears, register hands it to the adapter by window token, or waits until the decor
 * view attaches; later listeners for the same activity get the last recorded layout through their
 * executor. unregister drops a consumer's entries and unregisters each activity left with no
 * entry. With no adapter, register reports an empty layout at once and unregister does nothing.
 */
package app.activity;

import unit.UnitValue;

import collections.EmptyItems;

import listeners.TrackerCallback;

import backend.LayoutBackend;

import device.WindowExtension;

import executors.CallbackExecutor;

import layout.LayoutConsumer;
import layout.LayoutInfo;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityTracker implements LayoutBackend
{
    /**
     * Written only inside the lock in getInstance; volatile so that the unlocked first check sees
     * a fully built tracker.
     */
    public static volatile ActivityTracker instance;
    /**
     * Static, so it serialises getInstance and the register and unregister calls of every tracker
     * together.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public final ExtensionAdapter tracker;
    /**
     * Holds one ActivityListenerEntry per register call, so an activity can appear several times;
     * copy-on-write iterators work on a snapshot, so the scans below are unaffected by concurrent
     * adds.
     */
    public final CopyOnWriteArrayList activities;
    
    public ActivityTracker(final ExtensionAdapter tracker) {
        this.tracker = tracker;
        this.activities = new CopyOnWriteArrayList();
        // With no adapter no callback is wired, and register and unregister take their no-adapter
        // paths instead.
        if (tracker != null) {
            tracker.setLayoutListener(new TrackerCallback(2, this));
        }
    }
    
    /**
     * The one tracker, over the device's window extension, or with none where the device has none.
     */
    public static ActivityTracker getInstance(final Context context) {
        // The first check keeps the common call lock-free; the inner check stops two threads that
        // both saw null from each building a tracker.
        if (ActivityTracker.instance == null) {
            ActivityTracker.lock.lock();
            try {
                if (ActivityTracker.instance == null) {
                    final WindowExtension extension = WindowExtension.device;
                    // A null WindowExtension.device gives a tracker with a null adapter rather
                    // than no tracker.
                    ActivityTracker.instance = new ActivityTracker(extension != null ? new ExtensionAdapter(extension) : null);
                }
            }
            finally {
                ActivityTracker.lock.unlock();
            }
        }
        return ActivityTracker.instance;
    }
    
    @Override
    public void register(final Context context, final CallbackExecutor executor, final LayoutConsumer consumer) {
        final Activity activity;
        // Only an Activity can be tracked; any other context skips the locked block, leaves token
        // null and gets an empty layout at the end.
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
        else {
            activity = null;
        }
        final EmptyItems emptyList = EmptyItems.INSTANCE;
        Object token = null;
        if (activity != null) {
            ActivityTracker.lock.lock();
            try {
                final ExtensionAdapter tracker = this.tracker;
                if (tracker == null) {
                    // Reported while the lock is held; the return still runs the finally block, so
                    // the lock is released.
                    consumer.accept(new LayoutInfo(emptyList));
                    return;
                }
                final CopyOnWriteArrayList activities = this.activities;
                boolean registered = false;
                // This scan must run before the new entry is added, or the new entry would always
                // match its own activity.
                if (activities == null || !activities.isEmpty()) {
                    final Iterator iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        if (((ActivityListenerEntry)iterator.next()).activity.equals(activity)) {
                            registered = true;
                            break;
                        }
                    }
                }
                final ActivityListenerEntry entry = new ActivityListenerEntry(activity, executor, consumer);
                activities.add(entry);
                if (registered) {
                    // An already tracked activity hands its last known layout to the new listener.
                    ActivityListenerEntry existingEntry = null;
                    // The first match is an older entry, because the new one sits at the end of
                    // the list; copying its lastInfo lets this entry serve later listeners too.
                    final Iterator iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        final ActivityListenerEntry next = (ActivityListenerEntry)iterator.next();
                        if (activity.equals(next.activity)) {
                            existingEntry = next;
                            break;
                        }
                    }
                    final LayoutInfo lastInfo = existingEntry != null ? existingEntry.lastInfo : null;
                    if (lastInfo != null) {
                        entry.lastInfo = lastInfo;
                        // Runs on the listener's executor, not the caller's thread, and only if a
                        // layout was already recorded for the activity.
                        entry.executor.execute(() -> entry.consumer.accept(lastInfo));
                    }
                }
                else {
                    final Window window = activity.getWindow();
                    IBinder windowToken = null;
                    if (window != null) {
                        final WindowManager.LayoutParams attributes = window.getAttributes();
                        if (attributes != null) {
                            windowToken = attributes.token;
                        }
                    }
                    if (windowToken != null) {
                        tracker.registerActivity(windowToken, activity);
                    }
                    else {
                        // No window token yet: register once the decor view is attached.
                        final AttachListener attachListener = new AttachListener(tracker, activity);
                        activity.getWindow().getDecorView().addOnAttachStateChangeListener(attachListener);
                    }
                }
            }
            finally {
                ActivityTracker.lock.unlock();
            }
            // Any non-null marker would do; it only tells the final check that the Activity path
            // ran.
            token = UnitValue.INSTANCE;
        }
        if (token == null) {
            // Reached only for a non-Activity context.
            consumer.accept(new LayoutInfo(emptyList));
        }
    }
    
    @Override
    public void unregister(final LayoutConsumer consumer) {
        ActivityTracker.lock.lock();
        try {
            if (this.tracker == null) {
                return;
            }
            final Iterator iterator = this.activities.iterator();
            // Matches are collected first and removed in one call; consumers compare by identity,
            // so an equal but distinct consumer keeps its entries.
            final ArrayList removed = new ArrayList();
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                if (((ActivityListenerEntry)next).consumer == consumer) {
                    removed.add(next);
                }
            }
            this.activities.removeAll(removed);
            entries:
            for (final Object item : removed) {
                final ActivityListenerEntry activityListenerEntry = (ActivityListenerEntry)item;
                final Activity activity = activityListenerEntry.activity;
                final CopyOnWriteArrayList activities = this.activities;
                // Runs after removal, so any remaining entry for the same activity keeps it
                // registered; a consumer with two entries for one activity causes two
                // unregisterActivity calls.
                if (activities == null || !activities.isEmpty()) {
                    final Iterator others = activities.iterator();
                    while (others.hasNext()) {
                        if (((ActivityListenerEntry)others.next()).activity.equals(activity)) {
                            // Another listener still tracks this activity.
                            continue entries;
                        }
                    }
                }
                final ExtensionAdapter tracker = this.tracker;
                if (tracker != null) {
                    tracker.unregisterActivity(activity);
                }
            }
        }
        finally {
            ActivityTracker.lock.unlock();
        }
    }
}
