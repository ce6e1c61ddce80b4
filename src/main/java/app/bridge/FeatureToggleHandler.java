/*
 * Behaves as one of many small callbacks, chosen by the integer kind given at construction: the
 * methods for SDK version lookup, feature-enable callbacks, status mapping and Flutter method
 * calls each switch on kind to pick a branch, while log encoding and purchase updates ignore it.
 * The feature branches of onCompleted share one pattern: ask CrashShield whether the feature class
 * is already marked as crashing, then set that feature's static state, and route any Throwable to
 * CrashShield.handleThrowable instead of letting it reach the caller. The method-call branches
 * unpack a positional ArrayList of arguments, wrap the Flutter Reply in a ReplyCallback, and queue
 * the real work on FlutterFirebasePlugin.cachedThreadPool so the calling thread returns at once.
 */
package app.bridge;

import firestore.AggregateFieldList;
import firestore.Query;

import messaging.Reply;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import sdk.GraphRequest;
import sdk.HttpMethod;
import sdk.LoggingBehavior;

import com.revenuecat.purchases.Purchases;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import internal.LogHelper;
import internal.Utility;

public final class FeatureToggleHandler implements handlers.MessageHandler, billing.PurchasesUpdatedListener, internal.FeatureCallback, http.ResponseMapper, platform.VersionExtractor, transport.Transformer {
    /**
     * Set once in the constructor and never changed, so an instance always takes the same branch
     * in every switch; callers must build a separate instance for each behavior they need.
     */
    public final int kind;

    /**
     * Creates an instance whose behavior is fixed by kind; no other state is kept.
     */
    public FeatureToggleHandler(int kind) {
        this.kind = kind;
    }

    public FeatureToggleHandler(FirestoreHost host, int kind) {
        this.kind = kind;
    }

    /**
     * Reads the Android ApplicationInfo and returns one SDK level from it as a decimal string.
     * Kind 28 returns targetSdkVersion and every other kind returns minSdkVersion, so an instance
     * built for any other method's kind still answers here with minSdkVersion.
     */
    @Override
    public String getSdkVersion(Context context) {
        switch (this.kind) {
            case 28:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A null ApplicationInfo yields an empty string rather than null, so callers can
                // concatenate or compare the result without a null check; for example, a
                // targetSdkVersion of 34 returns "34".
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            default:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
        }
    }

    /**
     * Serializes a logs.LogEvent into a byte array with the shared encoder. The cast fails with
     * ClassCastException for any other input type.
     */
    @Override
    public Object apply(Object obj) {
        logs.LogEvent event = (logs.LogEvent) obj;
        json.JsonEncoder encoder = encoding.Encoders.ENCODER;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // An IOException from the encoder is caught and dropped, so the method returns
            // whatever bytes were written before the failure, possibly an empty array, rather than
            // throwing.
            encoder.encode(byteArrayOutputStream, event);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Called with the outcome of a feature check; when enabled is false, every branch returns
     * without doing anything. Each guarded branch first asks CrashShield.isCrashing for its
     * feature class, so a feature that has failed before stays off, and any Throwable from the
     * enable work goes to CrashShield.handleThrowable, so this callback never throws for those
     * branches.
     */
    @Override
    public void onCompleted(boolean enabled) {
        switch (this.kind) {
            case 9:
                if (enabled && !shield.CrashShield.isCrashing(events.EventsFeature.class)) {
                    try {
                        try {
                            // Queues an SdkTask on the SDK executor; an Exception from execute,
                            // such as a rejected task, is swallowed here, while other Throwables
                            // reach the outer catch and are reported for EventsFeature.
                            sdk.Sdk.getExecutor().execute(new tasks.SdkTask(6));
                        } catch (Exception unused) {
                        }
                        return;
                    } catch (Throwable th) {
                        shield.CrashShield.handleThrowable(events.EventsFeature.class, th);
                        return;
                    }
                }
                return;
            case 10:
                if (enabled) {
                    features.EventNameFilter eventNameFilter = features.EventNameFilter.INSTANCE;
                    if (!shield.CrashShield.isCrashing(features.EventNameFilter.class)) {
                        try {
                            // Only loads names while the filter is still disabled; once enabled,
                            // later calls return immediately, so the name set is read from
                            // settings at most until it first comes back non-empty.
                            if (!features.EventNameFilter.enabled) {
                                if (!shield.CrashShield.isCrashing(eventNameFilter)) {
                                    try {
                                        // Reads the cached app settings for the current
                                        // application id; the false argument is passed straight
                                        // through to querySettings. When this returns null, the
                                        // name set is left as it was and the enabled decision
                                        // below uses the old set.
                                        internal.AppSettings eventSettings = internal.AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
                                        if (eventSettings != null) {
                                            JSONArray eventNames = eventSettings.eventNames;
                                            HashSet names = null;
                                            if (!shield.CrashShield.isCrashing(eventNameFilter)) {
                                                try {
                                                    HashSet parsedNames;
                                                    try {
                                                        // Converts the JSON array to a string set; both a
                                                        // null result and any parse exception become an
                                                        // empty set, so a malformed list simply leaves the
                                                        // filter disabled.
                                                        parsedNames = Utility.toStringSet(eventNames);
                                                        if (parsedNames == null) {
                                                            parsedNames = new HashSet<>();
                                                        }
                                                    } catch (Exception e) {
                                                        parsedNames = new HashSet<>();
                                                    }
                                                    names = parsedNames;
                                                } catch (Throwable th) {
                                                    shield.CrashShield.handleThrowable(eventNameFilter, th);
                                                }
                                            }
                                            // Replaces the shared name set with the freshly parsed
                                            // one only when settings were found; with settings
                                            // present but an empty list, this stores an empty set.
                                            features.EventNameFilter.names = names;
                                        }
                                    } catch (Throwable th) {
                                        shield.CrashShield.handleThrowable(eventNameFilter, th);
                                    }
                                }
                                // The filter is enabled exactly when at least one event name is
                                // present, e.g. ["a","b"] turns it on and [] keeps it off.
                                features.EventNameFilter.enabled = !features.EventNameFilter.names.isEmpty();
                                return;
                            }
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(features.EventNameFilter.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 11:
                if (enabled) {
                    if (!shield.CrashShield.isCrashing(tracking.TrackingManager.class)) {
                        try {
                            // On an unsupported platform the fallback is notified and the enabled
                            // flag is left untouched, so TrackingManager is never started there.
                            if (!helpers.Compat.isSupported()) {
                                tracking.TrackingFallback.onUnsupported();
                                return;
                            }
                            // The atomic flag is set before start() runs, so start sees the
                            // manager as enabled; if start throws, the flag stays true and the
                            // throwable goes to CrashShield.
                            tracking.TrackingManager.enabled.set(true);
                            tracking.TrackingManager.start();
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(tracking.TrackingManager.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 12:
                if (enabled) {
                    features.ParameterFilter parameterFilter = features.ParameterFilter.INSTANCE;
                    if (!shield.CrashShield.isCrashing(features.ParameterFilter.class)) {
                        try {
                            // Same load-once rule as the event name filter: rules are loaded only
                            // while the filter is disabled.
                            if (!features.ParameterFilter.enabled) {
                                if (!shield.CrashShield.isCrashing(parameterFilter)) {
                                    try {
                                        internal.AppSettings parameterSettings = internal.AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
                                        if (parameterSettings != null) {
                                            // Hands the raw parameter rules from settings to the
                                            // filter, which fills its primary and secondary
                                            // collections; with null settings nothing is loaded.
                                            parameterFilter.load(parameterSettings.parameterRules);
                                        }
                                    } catch (Throwable th) {
                                        shield.CrashShield.handleThrowable(parameterFilter, th);
                                    }
                                }
                                // Enabled when either collection has entries, so rules that fill
                                // only the secondary side still turn the filter on.
                                features.ParameterFilter.enabled = !features.ParameterFilter.primary.isEmpty() || !features.ParameterFilter.secondary.isEmpty();
                                return;
                            }
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(features.ParameterFilter.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 13:
                if (enabled) {
                    features.StartupFeature startupFeature = features.StartupFeature.INSTANCE;
                    if (!shield.CrashShield.isCrashing(features.StartupFeature.class)) {
                        try {
                            // The static flag is set before start(); if start throws, the flag
                            // remains true and the error is reported to CrashShield for
                            // StartupFeature.
                            features.StartupFeature.enabled = true;
                            startupFeature.start();
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(features.StartupFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 14:
                if (enabled && !shield.CrashShield.isCrashing(features.ConfigFeature.class)) {
                    try {
                        features.ConfigFeature configFeature = features.ConfigFeature.INSTANCE;
                        if (!shield.CrashShield.isCrashing(configFeature)) {
                            try {
                                // Unlike the filters above, this reloads settings on every enabled
                                // callback, overwriting the stored config whenever settings are
                                // found.
                                internal.AppSettings configSettings = internal.AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
                                if (configSettings != null) {
                                    features.ConfigFeature.config = configSettings.featureConfig;
                                }
                            } catch (Throwable th) {
                                shield.CrashShield.handleThrowable(configFeature, th);
                            }
                        }
                        // Turns the feature on only when a config object exists; a null config
                        // leaves enabled unchanged rather than forcing it false.
                        if (features.ConfigFeature.config != null) {
                            features.ConfigFeature.enabled = true;
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        shield.CrashShield.handleThrowable(features.ConfigFeature.class, th);
                        return;
                    }
                }
                return;
            case 15:
                if (enabled) {
                    features.BlocklistFeature blocklistFeature = features.BlocklistFeature.INSTANCE;
                    if (!shield.CrashShield.isCrashing(features.BlocklistFeature.class)) {
                        try {
                            if (!shield.CrashShield.isCrashing(blocklistFeature)) {
                                try {
                                    // Settings are reread on every enabled callback; the blocked
                                    // set is replaced only when conversion yields a non-null set,
                                    // so a missing list keeps the previous set.
                                    internal.AppSettings blocklistSettings = internal.AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
                                    if (blocklistSettings != null) {
                                        HashSet blocked = Utility.toStringSet(blocklistSettings.blockedEvents);
                                        if (blocked != null) {
                                            features.BlocklistFeature.blocked = blocked;
                                        }
                                    }
                                } catch (Throwable th) {
                                    shield.CrashShield.handleThrowable(blocklistFeature, th);
                                }
                            }
                            HashSet hashSet = features.BlocklistFeature.blocked;
                            // Needs a non-null, non-empty set; for example, one blocked event name
                            // enables the feature, while an empty list leaves it as it was.
                            if (hashSet != null && !hashSet.isEmpty()) {
                                features.BlocklistFeature.enabled = true;
                                return;
                            }
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(features.BlocklistFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 16:
                if (enabled) {
                    features.RulesFeature rulesFeature = features.RulesFeature.INSTANCE;
                    if (!shield.CrashShield.isCrashing(features.RulesFeature.class)) {
                        try {
                            // load() fills the shared rules collection; the feature turns on only
                            // if at least one rule was loaded.
                            rulesFeature.load();
                            if (!features.RulesFeature.rules.isEmpty()) {
                                features.RulesFeature.enabled = true;
                                return;
                            }
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(features.RulesFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 17:
                if (enabled) {
                    features.MatchingFeature matchingFeature = features.MatchingFeature.INSTANCE;
                    if (!shield.CrashShield.isCrashing(features.MatchingFeature.class)) {
                        try {
                            matchingFeature.load();
                            // One of the two branches that writes false as well as true: after
                            // each load the flag reflects whether either collection has entries,
                            // so a reload that empties both turns the feature off.
                            if (!features.MatchingFeature.primary.isEmpty() || !features.MatchingFeature.secondary.isEmpty()) {
                                features.MatchingFeature.enabled = true;
                                return;
                            } else {
                                features.MatchingFeature.enabled = false;
                                return;
                            }
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(features.MatchingFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 18:
                if (enabled) {
                    LoggingBehavior behavior = LoggingBehavior.APP_EVENTS;
                    try {
                        // lets the JSONException handler below stay reachable for the compiler
                        if (false) {
                            throw (JSONException) null;
                        }
                        // Builds the request path from the application id followed by a fixed
                        // settings path segment.
                        String path = sdk.Sdk.getApplicationId().concat("/cloudbridge_settings");
                        sdk.RequestCallback requestCallback = new sdk.RequestCallback(1);
                        // A GET request with no access token and no parameters; the
                        // RequestCallback receives the response when send completes.
                        GraphRequest request = new GraphRequest(null, path, null, HttpMethod.GET, requestCallback);
                        LogHelper.log(behavior, "f1.b", " \n\nCreating Graph Request: \n=============\n%s\n\n ", new Object[]{request});
                        // Sends the request; logging happens first so the request text appears in
                        // the APP_EVENTS log even if sending fails.
                        request.send();
                        return;
                    } catch (JSONException e) {
                        // A JSONException is turned into a description and logged under the same
                        // tag, so the callback returns normally instead of throwing.
                        String description = support.Errors.describe(e);
                        LogHelper.log(behavior, "f1.b", " \n\nGraph Request Exception: \n=============\n%s\n\n ", new Object[]{description});
                        return;
                    }
                }
                return;
            case 19:
                if (enabled) {
                    if (!shield.CrashShield.isCrashing(sandbox.SandboxRegistrar.class)) {
                        try {
                            // Marks the registrar enabled, then gives it an AppLogger built from
                            // the application context and a trigger endpoint built from
                            // sdk.Sdk.domain, so the endpoint follows whatever domain the SDK is
                            // configured with at this moment.
                            sandbox.SandboxRegistrar.enabled = true;
                            sandbox.SandboxRegistrar.logger = new analytics.AppLogger(sdk.Sdk.getApplicationContext());
                            sandbox.SandboxRegistrar.triggerUrl = "https://www." + sdk.Sdk.domain + "/privacy_sandbox/mobile/register/trigger";
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(sandbox.SandboxRegistrar.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 20:
                if (enabled) {
                    // This branch has no CrashShield guard, so an exception from Monitor.enable
                    // propagates to whoever invoked the callback.
                    monitor.Monitor.enable();
                    return;
                }
                return;
            case 21:
                if (enabled) {
                    if (!shield.CrashShield.isCrashing(flags.FeatureFlag.class)) {
                        try {
                            // Only sets the atomic flag; no work is started here.
                            flags.FeatureFlag.enabled.set(true);
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(flags.FeatureFlag.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 22:
                if (enabled) {
                    session.SessionFeature sessionFeature = session.SessionFeature.INSTANCE;
                    if (!shield.CrashShield.isCrashing(session.SessionFeature.class)) {
                        try {
                            // Flag first, then start(), as with the startup feature; a failure
                            // keeps the flag set and reports to CrashShield.
                            session.SessionFeature.enabled = true;
                            sessionFeature.start();
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(session.SessionFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 23:
                if (enabled) {
                    if (!shield.CrashShield.isCrashing(integrity.IntegrityFeature.class)) {
                        try {
                            // Runs the integrity task off the calling thread; only scheduling
                            // errors are caught here, not errors inside the task.
                            Utility.runInBackground(new tasks.SdkTask(11));
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(integrity.IntegrityFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                if (enabled) {
                    modeling.ModelFeature modelFeature = modeling.ModelFeature.INSTANCE;
                    if (!shield.CrashShield.isCrashing(modeling.ModelFeature.class)) {
                        try {
                            // The default branch covers every kind not listed above, including
                            // kinds that were never meant for this method, and enables and starts
                            // ModelFeature for them.
                            modeling.ModelFeature.enabled = true;
                            modelFeature.start();
                            return;
                        } catch (Throwable th) {
                            shield.CrashShield.handleThrowable(modeling.ModelFeature.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Maps any response to a fixed status: kind 25 always reports 403 and every other kind reports
     * -1, without reading the response.
     */
    @Override
    public Object getStatusCode(http.Response response) {
        switch (this.kind) {
            case 25:
                return 403;
            default:
                return -1;
        }
    }

    /**
     * Forwards billing updates unchanged to the Purchases singleton; kind is not consulted.
     */
    @Override
    public void onPurchasesUpdated(billing.BillingResult billingResult, List list) {
        Purchases.Companion.onPurchasesUpdated(billingResult, list);
    }

    /**
     * Dispatches a Flutter Firestore method call by kind. Arguments arrive as an ArrayList whose
     * positions are fixed per kind, so reordering the Dart-side arguments breaks the casts here
     * with ClassCastException. Every branch creates a fresh wrapped list and ReplyCallback, then
     * returns before the work runs, and the reply is delivered later from the thread pool.
     */
    @Override
    public void onMethodCall(Object methodCall, Reply result) {
        switch (this.kind) {
            case 0: {
                // The ReplyCallback owns this list and the Flutter reply; the trailing number
                // picks which reply shape the callback builds.
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                String indexConfiguration = (String) args.get(1);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 21);
                // Runs on the shared cached pool so Firestore work never blocks the platform
                // channel thread.
                FlutterFirebasePlugin.cachedThreadPool.execute(new runners.CallRunnable(firebaseApp, indexConfiguration, callbackChannel, 12));
                return;
            }
            case 1: {
                ArrayList wrapped = new ArrayList();
                // This branch takes a single Boolean argument instead of an app reference.
                Boolean enabled = (Boolean) ((ArrayList) methodCall).get(0);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 22);
                FlutterFirebasePlugin.cachedThreadPool.execute(new actions.ArgRunnable(enabled, 25, callbackChannel));
                return;
            }
            case 2: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                CallOptions options = (CallOptions) args.get(1);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 7);
                FlutterFirebasePlugin.cachedThreadPool.execute(new runners.CallRunnable(firebaseApp, options, callbackChannel, 14));
                return;
            }
            case 3: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                CallOptions options = (CallOptions) args.get(1);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 8);
                FlutterFirebasePlugin.cachedThreadPool.execute(new runners.CallRunnable(firebaseApp, options, callbackChannel, 17));
                return;
            }
            case 4: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                CallOptions options = (CallOptions) args.get(1);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 9);
                // Here the runnable receives options before the app reference, unlike the
                // neighboring branches, so its constructor overload is chosen by that order.
                FlutterFirebasePlugin.cachedThreadPool.execute(new runners.CallRunnable(options, firebaseApp, callbackChannel, 15));
                return;
            }
            case 5: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                CallOptions options = (CallOptions) args.get(1);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 10);
                FlutterFirebasePlugin.cachedThreadPool.execute(new runners.CallRunnable(firebaseApp, options, callbackChannel, 13));
                return;
            }
            case 6: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                String path = (String) args.get(1);
                // Element 2 says whether the path names a collection group rather than a single
                // collection; it is passed on to the query task unchanged.
                Boolean collectionGroup = (Boolean) args.get(2);
                QueryParameters parameters = (QueryParameters) args.get(3);
                GetOptions options = (GetOptions) args.get(4);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 11);
                // The query task builds and runs the query itself on the pool, so all argument
                // parsing is done before it is queued.
                FlutterFirebasePlugin.cachedThreadPool.execute(new QueryGetTask(options, firebaseApp, path, collectionGroup, parameters, callbackChannel));
                return;
            }
            default: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) methodCall;
                AppRef firebaseApp = (AppRef) args.get(0);
                String path = (String) args.get(1);
                QueryParameters parameters = (QueryParameters) args.get(2);
                // Element 3 is an index into the enum values array; an index outside its range
                // throws ArrayIndexOutOfBoundsException before anything is queued.
                int source = enums.IntEnums.values(1)[((Integer) args.get(3)).intValue()];
                // Element 4 holds the aggregation specs and element 5 the collection-group flag,
                // the reverse of the positions used by the get branch.
                List<AggregateSpec> unwrappedAggregators = (List) args.get(4);
                Boolean collectionGroup = (Boolean) args.get(5);
                callbacks.ReplyCallback callbackChannel = new callbacks.ReplyCallback(wrapped, result, 12);
                // The base query is built synchronously on the calling thread, so an invalid path
                // or parameter set fails here rather than in the background task.
                Query baseQuery = helpers.QueryBuilder.build(FirestoreHost.getFirestore(firebaseApp), path, collectionGroup, parameters);
                ArrayList<firestore.AggregateField> aggregateFields = new ArrayList<>();
                // Each spec becomes one aggregate field in input order. For example, specs [count,
                // sum of "price"] produce [CountField, SumField on price]; a spec with any other
                // ordinal is skipped.
                for (AggregateSpec spec : unwrappedAggregators) {
                    switch (enums.IntEnums.ordinal(spec.type)) {
                        case 0:
                            aggregateFields.add(new firestore.CountField(null, "count"));
                            break;
                        case 1:
                            aggregateFields.add(new firestore.SumField(firestore.FieldPath.fromString(spec.field), "sum"));
                            break;
                        case 2:
                            aggregateFields.add(new firestore.AverageField(firestore.FieldPath.fromString(spec.field), "average"));
                            break;
                        // Unknown aggregate types are dropped silently, so the resulting field
                        // list can be shorter than the spec list.
                        default:
                            break;
                    }
                }
                // Needs at least one recognized aggregator; with none, remove(0) throws
                // IndexOutOfBoundsException and no task is queued. Taking the first element apart
                // and appending the rest keeps the original order, so [Count, Sum] stays [Count,
                // Sum] in fieldList.
                firestore.AggregateField firstField = aggregateFields.remove(0);
                firestore.AggregateField[] otherFields = aggregateFields.toArray(new firestore.AggregateField[0]);
                AggregateFieldList fieldList = new AggregateFieldList();
                fieldList.add(firstField);
                fieldList.addAll(Arrays.asList(otherFields));
                // Pairs the base query with every collected field; the count, sum and average
                // aliases are fixed strings, so two specs of the same type share an alias.
                firestore.AggregateQuery query = new firestore.AggregateQuery(baseQuery, fieldList);
                // The task gets the original spec list along with the query so it has the
                // requested aggregations in order when it builds the reply.
                FlutterFirebasePlugin.cachedThreadPool.execute(new tasks.AggregateTask(query, source, unwrappedAggregators, callbackChannel));
                return;
            }
        }
    }
}
