/*
 * A single test that runs the bridges together under Robolectric and prints each reply instead of
 * asserting. Firestore calls go through FirestoreHost handlers, ad feature handlers read settings
 * registered under id 1234, a layout consumer prints display features once its activity is shown,
 * and a transport event store is queried through DispatchingCallback(9). show turns replies into
 * readable text before printing.
 */
package app.bridge;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;

import app.activity.ActivityTracker;

import firebase.bridge.DispatchingCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The hosts' part, under Robolectric: a Flutter engine's method-channel calls, the ad SDK's feature
 * callbacks, a window-layout consumer and the transport's event store. It prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{
    /**
     * Recursively renders lists element by element, documents as path and data, aggregate specs as
     * type, field and value, and transport contexts as backend and priority; anything else is
     * returned unchanged.
     */
    private static Object show(final Object value) {
        if (value instanceof List) {
            return ((List<?>)value).stream().map(HostExample::show).toList();
        }
        if (value instanceof model.StoredDocument) {
            return ((model.StoredDocument)value).path + " " + ((model.StoredDocument)value).data;
        }
        if (value instanceof AggregateSpec) {
            return "type " + ((AggregateSpec)value).type + " " + ((AggregateSpec)value).field + " = " + ((AggregateSpec)value).value;
        }
        return value instanceof transport.TransportContext ? ((transport.TransportContext)value).backendName + " " + ((transport.TransportContext)value).priority : value;
    }

    /**
     * A reply missing after 5 seconds is printed as null rather than failing the test.
     */
    private static void call(final FirestoreHost host, final String method, final Object... args) throws InterruptedException {
        final LinkedBlockingQueue replies = new LinkedBlockingQueue();
        ((handlers.MessageHandler)host.handlers.get(method)).onMethodCall(new ArrayList(Arrays.asList(args)), replies::add);
        System.out.println(method + " -> " + show(replies.poll(5, TimeUnit.SECONDS)));
    }

    @Test
    public void run() throws Exception {
        final FirestoreHost host = new FirestoreHost();
        final AppRef app = new AppRef("example");
        // TreeMap gives the fields a fixed key order, where the iteration order of Map.of is
        // unspecified.
        call(host, "documentReferenceSet", app, new CallOptions("cities/paris", new TreeMap(Map.of("country", "FR", "population", 2100000)), null));
        call(host, "documentReferenceSet", app, new CallOptions("cities/lyon", new TreeMap(Map.of("country", "FR", "population", 520000)), null));
        call(host, "queryGet", app, "cities", false, new QueryParameters(Map.of("country", "FR"), 10), new GetOptions(firestore.Source.SERVER));
        // As in the channel test's numbers, type 1 yields the count and type 3 the mean: 2 cities
        // and (2100000 + 520000) / 2 = 1310000.0.
        call(host, "aggregateQuery", app, "cities", new QueryParameters(Map.of(), null), 0, List.of(new AggregateSpec(1, null), new AggregateSpec(3, "population")), false);
        // Rome was never set, so this update prints the NOT_FOUND error reply.
        call(host, "documentReferenceUpdate", app, new CallOptions("cities/rome", Map.of("country", "IT"), null));

        sdk.Sdk.initialize(RuntimeEnvironment.getApplication(), "1234");
        final internal.AppSettings settings = new internal.AppSettings();
        settings.eventNames = new JSONArray("[\"purchase\", \"signup\"]");
        settings.blockedEvents = new JSONArray("[\"spam\"]");
        // The settings are stored under 1234, the id passed to initialize, so the handlers find
        // them.
        internal.AppSettingsManager.settings.put("1234", settings);
        new FeatureToggleHandler(10).onCompleted(true);
        new FeatureToggleHandler(15).onCompleted(true);
        System.out.println("event-name filter " + features.EventNameFilter.enabled + " " + features.EventNameFilter.names + ", blocklist " + features.BlocklistFeature.enabled + " " + features.BlocklistFeature.blocked);

        // The feature is set before the activity exists; the consumer prints it once the activity
        // is started, resumed and visible, as ActivityTrackerTest checks.
        device.WindowExtension.device.setDisplayFeatures(List.of(new Rect(0, 1000, 1080, 1040)));
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        ActivityTracker.getInstance(controller.get()).register(controller.get(), Runnable::run, info -> System.out.println("layout -> " + info.displayFeatures));
        controller.start().resume().visible();

        final components.Container container = new components.Container();
        System.out.println("component -> " + show(new DispatchingCallback(0).create(container)));
        final SQLiteDatabase database = firebase.bridge.TransportTest.eventStore(null);
        // Only context 1 gets an event row; context 2 has none.
        database.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 1, NULL), (2, 'idle', 0, NULL)");
        database.execSQL("INSERT INTO events (context_id) VALUES (1)");
        System.out.println("contexts with events -> " + show(new DispatchingCallback(9).apply(database)));
        database.close();
        final logs.LogEvent event = new logs.LogEvent();
        event.eventTimeMs = 1700000000000L;
        event.eventCode = 42;
        // The handler returns a byte array, decoded as UTF-8 for printing.
        System.out.println("log event -> " + new String((byte[])new FeatureToggleHandler(0).apply(event), "UTF-8"));
    }
}
