/*
 * Maps method-channel names to handler objects, each built with this host and a distinct code. It
 * also keeps one Firestore client per app name in a static map shared by every host, and
 * getFirestore creates that client on first use.
 */
package app.bridge;

import firebase.bridge.DispatchingCallback;

import firestore.Firestore;

import java.util.HashMap;

/**
 * The Firestore plugin: its method-channel handlers by method name, and one client per app.
 */
public final class FirestoreHost
{
    /**
     * Static, so every host and task sees the same client per app; access is guarded by
     * synchronizing on the map itself.
     */
    public static final HashMap firestores = new HashMap();
    public final HashMap handlers = new HashMap();

    public FirestoreHost() {
        this.handlers.put("setIndexConfiguration", new FeatureToggleHandler(this, 0));
        this.handlers.put("setLoggingEnabled", new FeatureToggleHandler(this, 1));
        this.handlers.put("documentReferenceSet", new FeatureToggleHandler(this, 2));
        this.handlers.put("documentReferenceUpdate", new FeatureToggleHandler(this, 3));
        this.handlers.put("documentReferenceGet", new FeatureToggleHandler(this, 4));
        this.handlers.put("documentReferenceDelete", new FeatureToggleHandler(this, 5));
        this.handlers.put("queryGet", new FeatureToggleHandler(this, 6));
        this.handlers.put("aggregateQuery", new FeatureToggleHandler(this, 7));
        this.handlers.put("writeBatchCommit", new DispatchingCallback(this, 22));
        this.handlers.put("namedQueryGet", new DispatchingCallback(this, 23));
        this.handlers.put("persistenceCacheIndexManagerRequest", new DispatchingCallback(this, 24));
        this.handlers.put("clearPersistence", new DispatchingCallback(this, 25));
        this.handlers.put("disableNetwork", new DispatchingCallback(this, 26));
        this.handlers.put("enableNetwork", new DispatchingCallback(this, 27));
        this.handlers.put("terminate", new DispatchingCallback(this, 28));
        this.handlers.put("waitForPendingWrites", new DispatchingCallback(this, 29));
    }

    /**
     * The app's client; a terminated one is replaced by a new one.
     */
    public static Firestore getFirestore(final AppRef app) {
        // The lock keeps two concurrent calls for a new or terminated app from creating two
        // clients.
        synchronized (FirestoreHost.firestores) {
            Firestore firestore = (Firestore)FirestoreHost.firestores.get(app.appName);
            // Example: after release sets terminated, the next call for "app" builds a fresh
            // client with an empty cache and no queued writes, and later calls get that one.
            if (firestore == null || firestore.terminated) {
                firestore = new Firestore(app.appName);
                FirestoreHost.firestores.put(app.appName, firestore);
            }
            return firestore;
        }
    }
}
