/*
 * Robolectric tests for the bridge's integer-keyed callbacks. DispatchingCallback is checked in
 * two roles: as a component factory over a container that holds an AppRef, and as a query over an
 * SQLite event store. FeatureToggleHandler is checked as a JSON encoder of log events. eventStore
 * builds the store from the schema resource, and the cursor factory each test passes in records
 * every cursor so that closing can be asserted.
 */
package firebase.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import app.bridge.AppRef;
import app.bridge.FeatureToggleHandler;
import app.bridge.FirestoreHost;

import components.Container;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import priorities.Priority;

import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class TransportTest
{
    @Test
    public void eachModeCreatesItsRegistrarsComponent() {
        final Container container = new Container();
        final AppRef app = new AppRef("components");
        container.put(AppRef.class, app);
        // Modes 0, 1 and 2 are expected to give the default, legacy and cct transports. Mode 8
        // should give the same Firestore instance that FirestoreHost holds for this app, and mode
        // 3 a 36-character string, the length of a UUID in its text form.
        assertEquals("default", ((TransportContext)new DispatchingCallback(0).create(container)).backendName);
        assertEquals("legacy", ((TransportContext)new DispatchingCallback(1).create(container)).backendName);
        assertEquals("cct", ((TransportContext)new DispatchingCallback(2).create(container)).backendName);
        assertSame(FirestoreHost.getFirestore(app), new DispatchingCallback(8).create(container));
        assertEquals(36, ((String)new DispatchingCallback(3).create(container)).length());
    }

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty every time.
     */
    private final ArrayList<SQLiteCursor> cursors = new ArrayList<>();

    /** A database made from the shipped schema of the event store. */
    public static SQLiteDatabase eventStore(final SQLiteDatabase.CursorFactory factory) throws IOException {
        final SQLiteDatabase database = SQLiteDatabase.create(factory);
        try (InputStream schema = TransportTest.class.getResourceAsStream("/transport/schema.sql")) {
            // Splitting on semicolons requires that no statement holds one inside a literal; the
            // blank check drops the empty piece after the final semicolon.
            for (final String statement : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.isBlank()) {
                    database.execSQL(statement);
                }
            }
        }
        return database;
    }

    @Test
    public void contextsWithEventsAreListedOnce() throws IOException {
        final SQLiteDatabase database = eventStore((db, driver, table, query) -> {
            cursors.add(new SQLiteCursor(driver, table, query));
            return cursors.get(cursors.size() - 1);
        });
        database.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'legacy', 0, NULL), (3, 'idle', 1, NULL)");
        // Context 3 gets no events, so mode 9 is expected to leave it out, and context 1 gets two
        // events but should be listed once.
        database.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");
        final List contexts = (List)new DispatchingCallback(9).apply(database);
        assertEquals(2, contexts.size());
        final TransportContext first = (TransportContext)contexts.get(0);
        final TransportContext second = (TransportContext)contexts.get(1);
        assertEquals("cct", first.backendName);
        assertEquals(Priority.HIGHEST, first.priority);
        assertArrayEquals(new byte[] {1, 2}, first.extras);
        assertEquals("legacy", second.backendName);
        assertNull(second.extras);
        // A stored priority of 7 is expected to be rejected when mode 9 reads this row.
        database.execSQL("INSERT INTO transport_contexts VALUES (4, 'odd', 7, NULL)");
        database.execSQL("INSERT INTO events (context_id) VALUES (4)");
        assertThrows(IllegalArgumentException.class, () -> new DispatchingCallback(9).apply(database));
        // Index 1 is the second cursor the factory made, the one from the throwing call, so the
        // query must close its cursor on failure too.
        assertTrue(cursors.get(1).isClosed());
        database.close();
    }

    @Test
    public void logEventsAreEncodedAsJson() throws Exception {
        final logs.LogEvent event = new logs.LogEvent();
        // 1700000000000 is above the int maximum of 2147483647, so reading it back with getLong
        // checks that nothing narrows it.
        event.eventTimeMs = 1700000000000L;
        event.eventCode = 7;
        final org.json.JSONObject json = new org.json.JSONObject(new String((byte[])new FeatureToggleHandler(0).apply(event), StandardCharsets.UTF_8));
        assertEquals(1700000000000L, json.getLong("eventTimeMs"));
        assertEquals(7, json.getInt("eventCode"));
        // Exactly two keys means no other LogEvent fields appear in the output.
        assertEquals(2, json.length());
    }
}
