/*
 * Resolves the app's client, performs the call the code selects and replies through the callback.
 * Only the get branch passes a result; the others pass null. An argument of the wrong type fails
 * its cast and is replied as an error.
 */
package runners;

import app.bridge.AppRef;
import app.bridge.CallOptions;
import app.bridge.FirestoreHost;

import callbacks.ReplyCallback;

/**
 * A call on one document or on the index configuration; the code picks which. Code 15 (get) takes
 * the options first and the app second, the other codes the app first.
 */
public final class CallRunnable implements Runnable
{
    public final Object first;
    public final Object second;
    public final ReplyCallback callback;
    public final int code;

    public CallRunnable(final Object first, final Object second, final ReplyCallback callback, final int code) {
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            Object result = null;
            switch (this.code) {
                case 12 -> FirestoreHost.getFirestore((AppRef)this.first).indexConfiguration = (String)this.second;
                // Deletion is a write with null data: the document is cached as missing and
                // removed from the server, or queued while offline.
                case 13 -> FirestoreHost.getFirestore((AppRef)this.first).write(((CallOptions)this.second).path, null);
                case 14 -> FirestoreHost.getFirestore((AppRef)this.first).write(((CallOptions)this.second).path, ((CallOptions)this.second).data);
                case 15 -> result = FirestoreHost.getFirestore((AppRef)this.second).get(((CallOptions)this.first).path, ((CallOptions)this.first).source);
                // Any other code merges data over the current fields; a null from get fails with
                // NOT_FOUND.
                default -> FirestoreHost.getFirestore((AppRef)this.first).update(((CallOptions)this.second).path, ((CallOptions)this.second).data);
            }
            this.callback.success(result);
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
