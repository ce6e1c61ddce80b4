/*
 * Runs one app's client over an in-memory cache and the app's document map from FirestoreServer.
 * fromCache picks, per read, whether the cache or the server answers, and server reads copy what
 * they return into the cache. Writes update the cache first, then either reach the server at once
 * or queue until enableNetwork replays them in order and wakes waitForPendingWrites. Each method
 * touching the cache or the queue holds this client's lock.
 */
package firestore;

import firebase.bridge.DispatchingCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import model.StoredDocument;

import rpc.Releasable;

import store.ErrorCode;
import store.StoreException;

import taskresults.TaskResults;

/**
 * One app's client. Reads from the server refresh the cache; reads from the cache go through the
 * cache continuation. Writes go to the cache and, while the network is on, to the server; made
 * offline, they wait until the network is enabled.
 */
public final class Firestore implements Releasable
{
    public static boolean loggingEnabled;
    public final String appName;
    /** Path → StoredDocument, in path order. */
    public final TreeMap cache = new TreeMap();
    /** The writes made offline, in order. */
    public final ArrayList pendingWrites = new ArrayList();
    public boolean networkEnabled = true;
    /**
     * Volatile because FirestoreHost reads it under its own lock, not this client's.
     */
    public volatile boolean terminated;
    public String indexConfiguration;
    public boolean indexAutoCreation;

    public Firestore(final String appName) {
        this.appName = appName;
    }

    private boolean fromCache(final Source source) {
        // A SERVER read never falls back to the cache: while offline it fails in server() with
        // UNAVAILABLE.
        return source == Source.CACHE || (source == Source.DEFAULT && !this.networkEnabled);
    }

    private TreeMap server() throws StoreException {
        if (!this.networkEnabled) {
            throw new StoreException("Failed to get documents from server: the client is offline.", ErrorCode.UNAVAILABLE);
        }
        return FirestoreServer.documents(this.appName);
    }

    /**
     * The document, or null when it does not exist.
     */
    public synchronized StoredDocument get(final String path, final Source source) throws StoreException {
        StoredDocument document = (StoredDocument)this.cache.get(path);
        if (!this.fromCache(source)) {
            final Map data = (Map)this.server().get(path);
            // A path with no server data is cached as missing, and later cache reads then report
            // it that way.
            document = new StoredDocument(path, data, data == null);
            this.cache.put(path, document);
        }
        else if (document == null) {
            document = new StoredDocument(path, null, false);
        }
        return (StoredDocument)new DispatchingCallback(10).then(TaskResults.completed(document));
    }

    public synchronized Collection documents(final Source source) throws StoreException {
        if (this.fromCache(source)) {
            return new ArrayList(this.cache.values());
        }
        final ArrayList documents = new ArrayList();
        for (final Object item : this.server().entrySet()) {
            final Map.Entry entry = (Map.Entry)item;
            final StoredDocument document = new StoredDocument((String)entry.getKey(), (Map)entry.getValue(), false);
            // Server results overwrite cached entries, but cached documents that the server no
            // longer has stay in the cache.
            this.cache.put(document.path, document);
            documents.add(document);
        }
        return documents;
    }

    /**
     * Sets the document to data; null data deletes it.
     */
    public synchronized void write(final String path, final Map data) {
        final StoredDocument document = new StoredDocument(path, data, data == null);
        this.cache.put(path, document);
        if (this.networkEnabled) {
            this.send(document);
        }
        else {
            // Offline writes queue in order, and the cache already shows them to CACHE reads and
            // to offline DEFAULT reads.
            this.pendingWrites.add(document);
        }
    }

    public synchronized void update(final String path, final Map data) throws StoreException {
        final StoredDocument current = this.get(path, Source.DEFAULT);
        if (current == null) {
            throw new StoreException("No document to update: " + path, ErrorCode.NOT_FOUND);
        }
        // Shallow merge: {a: 1, b: 2} updated with {b: 3} becomes {a: 1, b: 3}, and nested maps
        // are replaced whole.
        final HashMap updated = new HashMap(current.data);
        updated.putAll(data);
        this.write(path, updated);
    }

    private void send(final StoredDocument document) {
        final TreeMap documents = FirestoreServer.documents(this.appName);
        // A document without data is removed from the server, so a write of null deletes it.
        if (document.isFound()) {
            documents.put(document.path, document.data);
        }
        else {
            documents.remove(document.path);
        }
    }

    public synchronized void disableNetwork() {
        this.networkEnabled = false;
    }

    public synchronized void enableNetwork() {
        this.networkEnabled = true;
        for (final Object document : this.pendingWrites) {
            this.send((StoredDocument)document);
        }
        // The queue is cleared only after the replay; notifyAll then wakes the waiters so they see
        // it empty.
        this.pendingWrites.clear();
        this.notifyAll();
    }

    public synchronized void waitForPendingWrites() throws InterruptedException {
        while (!this.pendingWrites.isEmpty()) {
            // wait releases this client's lock so enableNetwork can run; the caller stays blocked
            // for as long as the network is off with writes queued.
            this.wait();
        }
    }

    public synchronized void clearPersistence() {
        // Queued writes survive this and still reach the server on enableNetwork.
        this.cache.clear();
    }

    @Override
    public void release() {
        // Marks the client so that FirestoreHost.getFirestore replaces it on its next call.
        this.terminated = true;
    }
}
