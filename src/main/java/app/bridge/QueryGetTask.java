/*
 * Builds a query from the path, collection-group flag and parameters, runs it on the app's client
 * with the requested source, and replies with the matching documents.
 */
package app.bridge;

import callbacks.ReplyCallback;

import helpers.QueryBuilder;

public final class QueryGetTask implements Runnable
{
    public final GetOptions options;
    public final AppRef app;
    public final String path;
    public final Boolean collectionGroup;
    public final QueryParameters parameters;
    public final ReplyCallback callback;

    public QueryGetTask(final GetOptions options, final AppRef app, final String path, final Boolean collectionGroup, final QueryParameters parameters, final ReplyCallback callback) {
        this.options = options;
        this.app = app;
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.parameters = parameters;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A null collectionGroup fails to unbox, and an offline server read throws
            // UNAVAILABLE; both reach the catch and are replied as errors.
            this.callback.success(QueryBuilder.build(FirestoreHost.getFirestore(this.app), this.path, this.collectionGroup, this.parameters).get(this.options.source));
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
