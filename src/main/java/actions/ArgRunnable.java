/*
 * Sets the logging flag shared by every Firestore client, then replies success with no result. Any
 * failure, including a null enabled that cannot unbox, is replied as an error.
 */
package actions;

import callbacks.ReplyCallback;

import firestore.Firestore;

public final class ArgRunnable implements Runnable
{
    public final Boolean enabled;
    public final int kind;
    public final ReplyCallback callback;

    public ArgRunnable(final Boolean enabled, final int kind, final ReplyCallback callback) {
        this.enabled = enabled;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Firestore.loggingEnabled = this.enabled;
            this.callback.success(null);
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
