/*
 * Looks up the app's Firestore, writes each listed path and data while holding that instance's
 * monitor, then replies once: success with null, or an error with the exception thrown.
 */
package workers;

import app.bridge.AppRef;
import app.bridge.CallOptions;
import app.bridge.FirestoreHost;

import callbacks.ReplyCallback;

import firestore.Firestore;

import java.util.List;

/**
 * Commits a write batch: every write of the list, as one step.
 */
public final class ArgsTask implements Runnable
{
    public final AppRef app;
    public final List writes;
    public final ReplyCallback callback;
    public final int code;

    public ArgsTask(final AppRef app, final List writes, final ReplyCallback callback, final int code) {
        this.app = app;
        this.writes = writes;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            final Firestore firestore = FirestoreHost.getFirestore(this.app);
            // Holding the Firestore monitor stops other code that synchronizes on the same
            // instance from interleaving with these writes.
            synchronized (firestore) {
                for (final Object item : this.writes) {
                    // Each element must be a CallOptions; anything else throws ClassCastException,
                    // which the catch turns into an error reply.
                    final CallOptions write = (CallOptions)item;
                    firestore.write(write.path, write.data);
                }
            }
            this.callback.success(null);
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
