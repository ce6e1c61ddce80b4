/*
 * Packs many small callbacks into one class: the mode field, fixed at construction, picks which
 * branch each interface method runs. create builds instances for a component container, and
 * onCompleted acts on feature checks or sets analytics flags. then turns finished tasks into
 * documents or store errors. onMethodCall queues platform-channel requests on the Flutter plugin's
 * cached thread pool, and apply either picks store components from settings or reads transport
 * contexts from SQLite. A mode selects a named case only in methods whose switch lists it;
 * elsewhere it falls to that method's default branch.
 */
package firebase.bridge;

import transport.ContextFactory;

import builders.ContextBuilder;

import priorities.PriorityCodec;

import store.CacheSettings;
import store.ErrorCode;
import store.PersistentCacheSettings;
import store.StoreException;
import store.StoreSettings;

import runtime.MemoryComponents;
import runtime.PersistentComponents;
import messaging.Reply;
import runtime.RequestTask;

import sqlite.SqlFunction;

import model.StoredDocument;

import tasks.SuccessListener;
import tasks.TaskContinuation;
import tasks.TaskHandle;

import storeutil.StatusErrors;
import storeutil.StoreFunction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import analytics.AnalyticsFlags;
import analytics.ReportingCheck;

import app.bridge.AppRef;
import app.bridge.FirestoreHost;
import app.bridge.GetOptions;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.ArrayList;
import java.util.List;

import actions.FeatureAction;

import components.Container;
import components.InstanceFactory;

import rpc.Releasable;
import rpc.RpcStatusException;
import rpc.RpcStatusRuntimeException;

import features.Feature;
import internal.FeatureCallback;
import features.FeatureChecks;
import features.SettingsLoader;

import shield.CrashShield;

import instrument.Instrumentation;
import instrument.InstrumentationListener;

import taskresults.TaskResults;

import callbacks.ReplyCallback;

import workers.ArgsTask;

import jobs.ModeTask;

import runners.AppTask;

import enums.EnumValues;

import handlers.MessageHandler;

public final class DispatchingCallback implements InstanceFactory, StoreFunction, TaskContinuation, SqlFunction, SuccessListener, FeatureCallback, MessageHandler {
    /**
     * Read by every switch below and never changed after construction.
     */
    public final int mode;

    public DispatchingCallback(final int mode) {
        this.mode = mode;
    }

    @Override
    public Object create(final Container container) {
        // Modes 0, 1 and 2 give the three transport variants, 8 gives Firestore, and any other
        // value gives an installation id instance.
        switch (this.mode) {
            case 0 -> {
                return TransportRegistrar.defaultTransport(container);
            }
            case 1 -> {
                return TransportRegistrar.legacyTransport(container);
            }
            case 2 -> {
                return TransportRegistrar.cctTransport(container);
            }
            case 8 -> {
                return FirestoreRegistrar.getFirestore(container);
            }
            default -> {
                return FirebaseInstallationsRegistrar.newInstallationId(container);
            }
        }
    }

    @Override
    public void onCompleted(final boolean enabled) {
        // Arrow cases do not fall through, so exactly one branch runs per call; when enabled is
        // false, every branch does nothing.
        switch (this.mode) {
            case 16 -> {
                // The three report checks start only when both the passed flag and ReportingCheck
                // agree.
                if (enabled && ReportingCheck.isEnabled()) {
                    FeatureChecks.check(new FeatureAction(14), Feature.CrashReport);
                    FeatureChecks.check(new FeatureAction(15), Feature.ErrorReport);
                    FeatureChecks.check(new FeatureAction(16), Feature.AnrReport);
                }
            }
            case 17 -> {
                // Skipped once CrashShield marks Instrumentation as crashing; any throwable from
                // queuing the listener or loading settings goes to CrashShield instead of
                // escaping.
                if (enabled && !CrashShield.isCrashing(Instrumentation.class)) {
                    try {
                        final InstrumentationListener listener = new InstrumentationListener();
                        SettingsLoader.pendingListeners.add(listener);
                        SettingsLoader.load();
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(Instrumentation.class, e);
                    }
                }
            }
            case 18 -> {
                if (enabled) {
                    // This method only ever sets the flags to true, never clears them.
                    AnalyticsFlags.primaryEnabled = true;
                }
            }
            case 19 -> {
                if (enabled) {
                    AnalyticsFlags.secondaryEnabled = true;
                }
            }
            default -> {
                if (enabled) {
                    AnalyticsFlags.tertiaryEnabled = true;
                }
            }
        }
    }

    @Override
    public Object then(final TaskHandle task) {
        try {
            switch (this.mode) {
                // A found document is returned, a document marked missing gives null, and anything
                // else means the cache could not answer, so it fails with UNAVAILABLE.
                case 10 -> {
                    StoredDocument document = (StoredDocument) task.getResult();
                    if (!document.isFound()) {
                        if (!document.isMissing()) {
                            throw new StoreException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", ErrorCode.UNAVAILABLE);
                        }
                        document = null;
                    }
                    return document;
                }
                case 11 -> {
                    // Returns a new task: completed with null on success, otherwise failed with
                    // the same exception.
                    return task.isSuccessful() ? TaskResults.completed(null) : TaskResults.failed(task.getException());
                }
                default -> {
                    if (task.isSuccessful()) {
                        return (Void)task.getResult();
                    }
                    Exception exception = task.getException();
                    // Status exceptions, checked or runtime, are first converted from their status
                    // by StatusErrors; a result that is a StoreException is rethrown as is, and
                    // anything else is wrapped as UNKNOWN with the original as cause.
                    if (exception instanceof RpcStatusException) {
                        exception = StatusErrors.toException(((RpcStatusException)exception).status);
                    }
                    else if (exception instanceof RpcStatusRuntimeException) {
                        exception = StatusErrors.toException(((RpcStatusRuntimeException)exception).status);
                    }
                    if (exception instanceof StoreException) {
                        throw exception;
                    }
                    throw new StoreException(exception.getMessage(), ErrorCode.UNKNOWN, exception);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave through the generic rethrow unchanged and unwrapped,
            // although then declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * The result must be Releasable; any other type throws ClassCastException.
     */
    @Override
    public void onSuccess(final Object o) {
        ((Releasable)o).release();
    }

    @Override
    public void onMethodCall(final Object o, final Reply reply) {
        // Each branch reads positional arguments from the incoming list, with the app reference at
        // index 0, and queues the work on the cached thread pool, so the call returns at once and
        // the ReplyCallback answers later.
        switch (this.mode) {
            case 22 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                final ArrayList args = (ArrayList)o;
                FlutterFirebasePlugin.cachedThreadPool.execute(new ArgsTask((AppRef)args.get(0), (List)args.get(1), new ReplyCallback(wrapped, reply, 13), 16));
            }
            case 23 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                final ArrayList args = (ArrayList)o;
                FlutterFirebasePlugin.cachedThreadPool.execute(new RequestTask((AppRef)args.get(0), (String)args.get(1), new ReplyCallback(wrapped, reply, 15), (GetOptions)args.get(2), 2));
            }
            case 24 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                final ArrayList args = (ArrayList)o;
                // The integer at index 1 indexes the array from EnumValues.values(3); an
                // out-of-range value throws before any task is queued.
                FlutterFirebasePlugin.cachedThreadPool.execute(new ModeTask(EnumValues.values(3)[(int)args.get(1)], 1, (AppRef)args.get(0), new ReplyCallback(wrapped, reply, 14)));
            }
            case 25 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                // Modes 25 to 28 and the default differ only in the codes passed to AppTask and
                // ReplyCallback.
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppTask((AppRef)((ArrayList)o).get(0), 23, new ReplyCallback(wrapped, reply, 16)));
            }
            case 26 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppTask((AppRef)((ArrayList)o).get(0), 24, new ReplyCallback(wrapped, reply, 17)));
            }
            case 27 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppTask((AppRef)((ArrayList)o).get(0), 27, new ReplyCallback(wrapped, reply, 18)));
            }
            case 28 -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppTask((AppRef)((ArrayList)o).get(0), 29, new ReplyCallback(wrapped, reply, 19)));
            }
            default -> {
                final ArrayList<Object> wrapped = new ArrayList<Object>();
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppTask((AppRef)((ArrayList)o).get(0), 28, new ReplyCallback(wrapped, reply, 20)));
            }
        }
    }

    @Override
    public Object apply(final Object o) {
        switch (this.mode) {
            case 7 -> {
                final StoreSettings settings = (StoreSettings)o;
                final CacheSettings cacheSettings = settings.cacheSettings;
                // Explicit cache settings decide; otherwise the persistence flag does.
                return (cacheSettings != null ? cacheSettings instanceof PersistentCacheSettings : settings.persistenceEnabled) ? new PersistentComponents(settings) : new MemoryComponents(settings);
            }
            default -> {
                // The join keeps only contexts that have at least one event, and distinct drops
                // the repeats a context with several events would cause.
                final Cursor cursor = ((SQLiteDatabase)o).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                final ArrayList list;
                try {
                    list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        final ContextBuilder builder = ContextFactory.newBuilder();
                        builder.setBackendName(cursor.getString(1));
                        // Priority is stored as an integer and mapped back through PriorityCodec.
                        builder.priority = PriorityCodec.decode(cursor.getInt(2));
                        final String extras = cursor.getString(3);
                        // A null extras column gives null extras rather than an empty array.
                        builder.extras = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                        list.add(builder.build());
                    }
                } finally {
                    // Closes the cursor even when building a context throws.
                    cursor.close();
                }
                return list;
            }
        }
    }

    public DispatchingCallback(final FirestoreHost api, final int mode) {
        this.mode = mode;
    }

    /**
     * The cast to the type variable is unchecked, so any Throwable, checked or not, escapes as
     * itself; the RuntimeException return type lets callers write throw rethrow(thrown).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
