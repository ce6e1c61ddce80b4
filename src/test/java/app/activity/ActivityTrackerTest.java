/*
 * Robolectric tests for the ActivityTracker singleton and the static WindowExtension device it
 * reads display features from. A consumer registered for an activity gets the current features
 * after the activity is started, resumed and made visible, or at once if it is already visible,
 * and then each change pushed by setDisplayFeatures. Non-activity contexts, and any activity when
 * no device is set, get one empty list instead. The tests also check that an activity stays in the
 * tracker's map until its last consumer leaves, and that unregister blocks while the static lock
 * is held.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import device.WindowExtension;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutConsumer;
import layout.LayoutInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest
{
    private final WindowExtension extension = new WindowExtension();
    private final ArrayList first = new ArrayList();
    private final ArrayList second = new ArrayList();
    private final LayoutConsumer firstConsumer = info -> first.add(info.displayFeatures);
    private final LayoutConsumer secondConsumer = info -> second.add(info.displayFeatures);

    @Before
    public void setUp() {
        // Clearing the singleton and reinstalling the shared extension keeps one test's state from
        // leaking into the next; the feature is a strip 1080 wide between y 500 and 520.
        ActivityTracker.instance = null;
        WindowExtension.device = extension;
        extension.displayFeatures = List.of(new Rect(0, 500, 1080, 520));
    }

    @After
    public void tearDown() {
        // Restores the extension because the last test sets the device to null.
        ActivityTracker.instance = null;
        WindowExtension.device = extension;
    }

    @Test
    public void consumersOfAnActivityReceiveItsLayoutAndItsChanges() {
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        final ActivityTracker tracker = ActivityTracker.getInstance(controller.get());
        // Runnable::run delivers on the calling thread, so entries are in the lists as soon as
        // each call returns.
        tracker.register(controller.get(), Runnable::run, firstConsumer);
        // Registering before the activity is started delivers nothing yet.
        assertTrue(first.isEmpty());
        controller.start().resume().visible();
        assertEquals(List.of(extension.displayFeatures), first);
        // A consumer added to an already visible activity receives the current layout immediately.
        tracker.register(controller.get(), Runnable::run, secondConsumer);
        assertEquals(List.of(extension.displayFeatures), second);
        final List fold = List.of(new Rect(540, 0, 560, 2000));
        // The change reaches both consumers, each as its second entry.
        extension.setDisplayFeatures(fold);
        assertEquals(fold, first.get(1));
        assertEquals(fold, second.get(1));
    }

    @Test
    public void theActivityStaysRegisteredUntilItsLastConsumerLeaves() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ActivityTracker tracker = ActivityTracker.getInstance(activity);
        tracker.register(activity, Runnable::run, firstConsumer);
        tracker.register(activity, Runnable::run, secondConsumer);
        // With one consumer still registered the activity must stay in the map.
        tracker.unregister(firstConsumer);
        assertTrue(tracker.tracker.activities.containsKey(activity));
        tracker.unregister(secondConsumer);
        assertTrue(tracker.tracker.activities.isEmpty());
        // After both consumers left, a change adds nothing, so each list keeps only its first
        // entry.
        extension.setDisplayFeatures(List.of());
        assertEquals(1, first.size());
        assertEquals(1, second.size());
    }

    @Test
    public void unregisterWaitsForTheLockThatRegisterHolds() throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ActivityTracker tracker = ActivityTracker.getInstance(activity);
        tracker.register(activity, Runnable::run, firstConsumer);
        final Thread leaving = new Thread(() -> tracker.unregister(firstConsumer));
        // Holding the static lock here makes the other thread's unregister block; the 500 ms join
        // just waits, and the activity must still be present afterwards.
        ActivityTracker.lock.lock();
        try {
            leaving.start();
            leaving.join(500);
            assertTrue(tracker.tracker.activities.containsKey(activity));
        }
        finally {
            ActivityTracker.lock.unlock();
        }
        // Once the lock is released unregister finishes and the map empties.
        leaving.join();
        assertTrue(tracker.tracker.activities.isEmpty());
    }

    @Test
    public void otherContextsAndDevicesWithoutExtensionGetEmptyLayouts() {
        // The application is not an Activity and no executor is given, yet the consumer still
        // receives exactly one empty list.
        ActivityTracker.getInstance(RuntimeEnvironment.getApplication()).register(RuntimeEnvironment.getApplication(), null, firstConsumer);
        assertEquals(List.of(List.of()), first);
        ActivityTracker.instance = null;
        // With no device, even a visible activity gets a single empty layout.
        WindowExtension.device = null;
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTracker.getInstance(activity).register(activity, Runnable::run, secondConsumer);
        assertEquals(List.of(List.of()), second);
    }
}
