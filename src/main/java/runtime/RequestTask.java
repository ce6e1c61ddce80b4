/*
 * Looks up the named query's collection path among the server's named queries for the app. It then
 * runs a plain query on that collection with the requested source and replies with its documents.
 */
package runtime;

import app.bridge.AppRef;
import app.bridge.FirestoreHost;
import app.bridge.GetOptions;

import callbacks.ReplyCallback;

import firestore.FirestoreServer;

import helpers.QueryBuilder;

import store.ErrorCode;
import store.StoreException;

/**
 * Gets the documents of a named query.
 */
public final class RequestTask implements Runnable
{
    public final AppRef app;
    public final String name;
    public final ReplyCallback callback;
    public final GetOptions options;
    public final int code;

    public RequestTask(final AppRef app, final String name, final ReplyCallback callback, final GetOptions options, final int code) {
        this.app = app;
        this.name = name;
        this.callback = callback;
        this.options = options;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            final String path = (String)FirestoreServer.namedQueries(this.app.appName).get(this.name);
            if (path == null) {
                // An unknown name replies NOT_FOUND through the catch without touching the client.
                throw new StoreException("Named query has not been found. Please check it has been loaded properly.", ErrorCode.NOT_FOUND);
            }
            // Only the path is used, with no collection group, filters or limit, so every found
            // document directly under that collection is returned.
            this.callback.success(QueryBuilder.build(FirestoreHost.getFirestore(this.app), path, false, null).get(this.options.source));
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
