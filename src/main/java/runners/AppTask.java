/*
 * Runs one whole-client call for the app, then replies success with no result, or replies the
 * exception.
 */
package runners;

import app.bridge.AppRef;
import app.bridge.FirestoreHost;

import callbacks.ReplyCallback;

import firestore.Firestore;

/**
 * A call on the app's whole client; the code picks which.
 */
public final class AppTask implements Runnable
{
    public final AppRef app;
    public final int code;
    public final ReplyCallback callback;

    public AppTask(final AppRef app, final int code, final ReplyCallback callback) {
        this.app = app;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Firestore firestore = FirestoreHost.getFirestore(this.app);
            switch (this.code) {
                case 23 -> firestore.clearPersistence();
                case 24 -> firestore.disableNetwork();
                case 27 -> firestore.enableNetwork();
                // Release marks the client terminated, so the next call for this app gets a new
                // client.
                case 29 -> firestore.release();
                // Any other code waits for queued writes, which blocks this thread until the
                // network is enabled if it is off with writes queued.
                default -> firestore.waitForPendingWrites();
            }
            this.callback.success(null);
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
