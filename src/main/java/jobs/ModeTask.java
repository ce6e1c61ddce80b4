/*
 * Applies one index-manager request to the app's client, then replies success with no result, or
 * replies the error. Only the client's flags change here.
 */
package jobs;

import app.bridge.AppRef;
import app.bridge.FirestoreHost;

import callbacks.ReplyCallback;

import enums.EnumValues;

import firestore.Firestore;

/**
 * One request to the persistence cache's index manager.
 */
public final class ModeTask implements Runnable
{
    public final EnumValues request;
    public final int code;
    public final AppRef app;
    public final ReplyCallback callback;

    public ModeTask(final EnumValues request, final int code, final AppRef app, final ReplyCallback callback) {
        this.request = request;
        this.code = code;
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Firestore firestore = FirestoreHost.getFirestore(this.app);
            switch (this.request) {
                case ENABLE_INDEX_AUTO_CREATION -> firestore.indexAutoCreation = true;
                case DISABLE_INDEX_AUTO_CREATION -> firestore.indexAutoCreation = false;
                // DELETE_ALL_INDEXES takes this branch: it clears the index configuration and
                // leaves the auto-creation flag as it was.
                default -> firestore.indexConfiguration = null;
            }
            this.callback.success(null);
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
