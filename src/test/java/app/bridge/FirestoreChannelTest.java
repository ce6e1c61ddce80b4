/*
 * Robolectric tests that call FirestoreHost's message handlers by method name with an argument
 * list and read the single reply from a queue. A reply is a list: success puts the result first,
 * failure puts the error code name first. Each test uses an app name built from System.nanoTime,
 * so the FirestoreServer document map it inspects is not shared with other tests. The tests cover
 * document set, update, read and delete, filtered queries and aggregates, batches and named
 * queries, offline cache and pending writes, client settings and terminate, error mapping in
 * continuations, and component choice from cache settings.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import firebase.bridge.DispatchingCallback;

import firestore.Firestore;
import firestore.FirestoreServer;
import firestore.Source;

import handlers.MessageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import model.StoredDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rpc.RpcStatusException;
import rpc.RpcStatusRuntimeException;

import store.ErrorCode;
import store.PersistentCacheSettings;
import store.StoreException;
import store.StoreSettings;

import taskresults.TaskResults;

@RunWith(RobolectricTestRunner.class)
public class FirestoreChannelTest
{
    private final FirestoreHost host = new FirestoreHost();
    private final AppRef app = new AppRef("app" + System.nanoTime());
    private final Map server = FirestoreServer.documents(app.appName);

    /**
     * Replies may come from another thread, so the callback feeds a blocking queue that the caller
     * polls.
     */
    private LinkedBlockingQueue send(final String method, final Object... args) {
        final LinkedBlockingQueue replies = new LinkedBlockingQueue();
        ((MessageHandler)host.handlers.get(method)).onMethodCall(new ArrayList(Arrays.asList(args)), replies::add);
        return replies;
    }

    private List call(final String method, final Object... args) throws Exception {
        // Waits up to 5 seconds; with no reply this returns null and the caller's get then fails.
        return (List)send(method, args).poll(5, TimeUnit.SECONDS);
    }

    private Object get(final String path, final Source source) throws Exception {
        // Element 0 is a StoredDocument, null when the document is absent, or an error code name.
        return call("documentReferenceGet", app, new CallOptions(path, null, source)).get(0);
    }

    private static List paths(final Object documents) {
        final ArrayList paths = new ArrayList();
        for (final Object document : (List)documents) {
            paths.add(((StoredDocument)document).path);
        }
        return paths;
    }

    @Test
    public void documentsAreSetUpdatedReadAndDeleted() throws Exception {
        // A successful set replies with a one-element list holding null.
        assertEquals(Arrays.asList((Object)null), call("documentReferenceSet", app, new CallOptions("users/ada", Map.of("age", 36), null)));
        call("documentReferenceUpdate", app, new CallOptions("users/ada", Map.of("city", "London"), null));
        // Update merged into the existing document: city was added and age kept.
        assertEquals(Map.of("age", 36, "city", "London"), ((StoredDocument)get("users/ada", Source.SERVER)).data);
        call("documentReferenceDelete", app, new CallOptions("users/ada", null, null));
        assertNull(get("users/ada", Source.SERVER));
        assertTrue(server.isEmpty());
        // Updating a missing document fails with NOT_FOUND rather than creating it.
        final List error = call("documentReferenceUpdate", app, new CallOptions("users/bob", Map.of("age", 1), null));
        assertEquals("NOT_FOUND", error.get(0));
    }

    @Test
    public void queriesFilterLimitAndAggregate() throws Exception {
        server.put("users/a", Map.of("team", "red", "score", 1));
        server.put("users/b", Map.of("team", "red", "score", 2, "stats", Map.of("wins", 4)));
        server.put("users/c", Map.of("team", "blue", "score", 6));
        server.put("teams/t/users/d", Map.of("team", "red", "score", 3));
        final GetOptions options = new GetOptions(Source.SERVER);
        // Only top-level users documents with team red match, exactly a then b; the blue c and the
        // nested d are left out.
        assertEquals(List.of("users/a", "users/b"), paths(call("queryGet", app, "users", false, new QueryParameters(Map.of("team", "red"), null), options).get(0)));
        // With the flag set the query also matches the nested teams/t/users/d, which comes first,
        // and limit 2 leaves out b.
        assertEquals(List.of("teams/t/users/d", "users/a"), paths(call("queryGet", app, "users", true, new QueryParameters(Map.of("team", "red"), 2), options).get(0)));
        // A dotted filter key reaches into the nested stats map, so only b matches.
        assertEquals(List.of("users/b"), paths(call("queryGet", app, "users", false, new QueryParameters(Map.of("stats.wins", 4), null), options).get(0)));
        // Types 1, 2 and 3 receive values while type 9 stays null; over users a, b and c: 3
        // documents, scores 1 + 2 + 6 = 9.0, and 9.0 / 3 = 3.0.
        final List specs = List.of(new AggregateSpec(1, null), new AggregateSpec(9, null), new AggregateSpec(2, "score"), new AggregateSpec(3, "score"));
        final List reply = call("aggregateQuery", app, "users", new QueryParameters(Map.of(), null), 0, specs, false);
        // The reply is the same list instance, with values written into its specs.
        assertSame(specs, reply.get(0));
        assertEquals(3L, ((AggregateSpec)specs.get(0)).value);
        assertNull(((AggregateSpec)specs.get(1)).value);
        assertEquals(9.0, ((AggregateSpec)specs.get(2)).value);
        assertEquals(3.0, ((AggregateSpec)specs.get(3)).value);
        // An empty spec list makes the call itself throw IndexOutOfBoundsException instead of
        // producing a reply.
        assertThrows(IndexOutOfBoundsException.class, () -> send("aggregateQuery", app, "users", new QueryParameters(Map.of(), null), 0, List.of(), false));
    }

    @Test
    public void batchesAndNamedQueries() throws Exception {
        server.put("users/old", Map.of("name", "old"));
        // The batch creates users/new and, through null data, removes users/old, so only the new
        // key remains.
        call("writeBatchCommit", app, List.of(new CallOptions("users/new", Map.of("name", "new"), null), new CallOptions("users/old", null, null)));
        assertEquals(List.of("users/new"), List.copyOf(server.keySet()));
        // Named query everyone resolves to the users collection; an unknown name replies
        // NOT_FOUND.
        FirestoreServer.namedQueries(app.appName).put("everyone", "users");
        assertEquals(List.of("users/new"), paths(call("namedQueryGet", app, "everyone", new GetOptions(Source.DEFAULT)).get(0)));
        assertEquals("NOT_FOUND", call("namedQueryGet", app, "nobody", new GetOptions(Source.DEFAULT)).get(0));
    }

    @Test
    public void offlineReadsUseTheCacheAndWritesWaitForTheNetwork() throws Exception {
        server.put("users/ada", Map.of("age", 36));
        get("users/ada", Source.DEFAULT);
        call("disableNetwork", app);
        // Offline SERVER reads fail UNAVAILABLE; the cache serves ada but not bob, who was never
        // read.
        assertEquals("UNAVAILABLE", get("users/ada", Source.SERVER));
        assertEquals(Map.of("age", 36), ((StoredDocument)get("users/ada", Source.CACHE)).data);
        assertEquals("UNAVAILABLE", get("users/bob", Source.CACHE));
        // An offline set gets its reply but does not reach the server map.
        call("documentReferenceSet", app, new CallOptions("users/bob", Map.of("age", 5), null));
        assertFalse(server.containsKey("users/bob"));
        final LinkedBlockingQueue waiting = send("waitForPendingWrites", app);
        // While offline, waitForPendingWrites gives no reply within 200 ms; it replies with null
        // only after the network is re-enabled and bob has reached the server.
        assertNull(waiting.poll(200, TimeUnit.MILLISECONDS));
        call("enableNetwork", app);
        assertEquals(Arrays.asList((Object)null), waiting.poll(5, TimeUnit.SECONDS));
        assertEquals(Map.of("age", 5), server.get("users/bob"));
        // Clearing persistence empties the cache, so ada's cache read fails again.
        call("clearPersistence", app);
        assertEquals("UNAVAILABLE", get("users/ada", Source.CACHE));
    }

    @Test
    public void clientSettingsAndTerminate() throws Exception {
        final Firestore firestore = FirestoreHost.getFirestore(app);
        call("setIndexConfiguration", app, "{\"indexes\": []}");
        assertEquals("{\"indexes\": []}", firestore.indexConfiguration);
        // Request 0 turns automatic index creation on; request 2 clears the stored index
        // configuration.
        call("persistenceCacheIndexManagerRequest", app, 0);
        assertTrue(firestore.indexAutoCreation);
        call("persistenceCacheIndexManagerRequest", app, 2);
        assertNull(firestore.indexConfiguration);
        call("setLoggingEnabled", true);
        assertTrue(Firestore.loggingEnabled);
        // Terminate marks this instance, and the next lookup builds a new one;
        // DispatchingCallback(0).onSuccess on that new instance terminates it as well.
        call("terminate", app);
        assertTrue(firestore.terminated);
        final Firestore next = FirestoreHost.getFirestore(app);
        assertFalse(firestore == next);
        new DispatchingCallback(0).onSuccess(next);
        assertTrue(next.terminated);
    }

    @Test
    public void continuationsNormaliseFailures() {
        // Continuation 11 returns a task with the same outcome, keeping a failure's exact
        // exception.
        assertTrue(((tasks.TaskHandle)new DispatchingCallback(11).then(TaskResults.completed("done"))).isSuccessful());
        final Exception failure = new Exception("lost");
        assertSame(failure, ((tasks.TaskHandle)new DispatchingCallback(11).then(TaskResults.failed(failure))).getException());
        // Continuation 0 returns null for a successful null result and throws StoreException on
        // failure: checked and runtime RPC status exceptions keep their code, anything else
        // becomes UNKNOWN with the original as cause.
        assertNull(new DispatchingCallback(0).then(TaskResults.completed(null)));
        assertEquals(ErrorCode.NOT_FOUND, thenFails(new RpcStatusException(ErrorCode.NOT_FOUND)).code);
        assertEquals(ErrorCode.UNAVAILABLE, thenFails(new RpcStatusRuntimeException(ErrorCode.UNAVAILABLE)).code);
        final StoreException unknown = thenFails(failure);
        assertEquals(ErrorCode.UNKNOWN, unknown.code);
        assertSame(failure, unknown.getCause());
    }

    private static StoreException thenFails(final Exception failure) {
        return assertThrows(StoreException.class, () -> new DispatchingCallback(0).then(TaskResults.failed(failure)));
    }

    @Test
    public void componentsFollowTheCacheSettings() {
        // Mode 7 picks persistent components for PersistentCacheSettings and memory components for
        // another CacheSettings, whatever the flag; with no cache settings the persistence flag
        // decides.
        final DispatchingCallback components = new DispatchingCallback(7);
        assertTrue(components.apply(new StoreSettings(new PersistentCacheSettings(), false)) instanceof runtime.PersistentComponents);
        assertTrue(components.apply(new StoreSettings(new store.CacheSettings() {}, true)) instanceof runtime.MemoryComponents);
        assertTrue(components.apply(new StoreSettings(null, true)) instanceof runtime.PersistentComponents);
        assertTrue(components.apply(new StoreSettings(null, false)) instanceof runtime.MemoryComponents);
    }
}
