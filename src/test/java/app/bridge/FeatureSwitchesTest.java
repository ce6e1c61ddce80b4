/*
 * Robolectric tests for FeatureToggleHandler and DispatchingCallback, whose onCompleted callbacks
 * switch static feature flags and fill static sets from the AppSettings registered for application
 * id 123. setUp resets every flag and set, and the CrashShield's crashing classes, because these
 * statics outlive a single test. The helper complete fires onCompleted for each kind given, then
 * waits for an empty task on the SDK executor to finish before the test asserts. Other tests cover
 * features that need no settings, crash handling, the cloudbridge settings request, report
 * features gated by the reporting check, and small platform callbacks.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import firebase.bridge.DispatchingCallback;

import features.BlocklistFeature;
import features.ConfigFeature;
import features.EventNameFilter;
import features.MatchingFeature;
import features.ParameterFilter;
import features.RulesFeature;

import internal.AppSettings;
import internal.AppSettingsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeatureSwitchesTest
{
    private final AppSettings settings = new AppSettings();

    @Before
    public void setUp() throws Exception {
        sdk.Sdk.initialize(RuntimeEnvironment.getApplication(), "123");
        // Settings go under the id the SDK was initialized with, so handlers find this test's
        // AppSettings object; fields a test sets later are seen through that same object.
        AppSettingsManager.settings.put("123", settings);
        shield.CrashShield.crashing.clear();
        // The chained assignment sets all four flags to false.
        EventNameFilter.enabled = ParameterFilter.enabled = ConfigFeature.enabled = BlocklistFeature.enabled = false;
        RulesFeature.enabled = MatchingFeature.enabled = false;
        EventNameFilter.names = new HashSet();
        ConfigFeature.config = null;
        BlocklistFeature.blocked = new HashSet();
    }

    private static void complete(final boolean enabled, final int... kinds) throws Exception {
        for (final int kind : kinds) {
            new FeatureToggleHandler(kind).onCompleted(enabled);
        }
        // Submitting an empty task and blocking on get means the assertions run only after that
        // task has run on the SDK executor.
        sdk.Sdk.getExecutor().submit(() -> {}).get();
    }

    @Test
    public void settingsTurnTheirFeaturesOn() throws Exception {
        settings.eventNames = new JSONArray("[\"purchase\"]");
        settings.parameterRules = new JSONObject("{\"primary\": [\"email\"]}");
        settings.featureConfig = new JSONObject("{}");
        settings.blockedEvents = new JSONArray("[\"spam\"]");
        settings.redactionRules = new JSONArray("[\"phone\"]");
        settings.matchingRules = new JSONObject("{\"secondary\": [\"name\"]}");
        // With completion false, none of the six features may turn on even though every setting is
        // filled in.
        complete(false, 10, 12, 14, 15, 16, 17);
        assertFalse(EventNameFilter.enabled || ParameterFilter.enabled || ConfigFeature.enabled || BlocklistFeature.enabled || RulesFeature.enabled || MatchingFeature.enabled);
        // With true, each JSON setting becomes its feature's set, so the one-element arrays and
        // lists yield one-element sets.
        complete(true, 10, 12, 14, 15, 16, 17);
        assertEquals(Set.of("purchase"), EventNameFilter.names);
        assertEquals(Set.of("email"), ParameterFilter.primary);
        assertEquals(Set.of("spam"), BlocklistFeature.blocked);
        assertEquals(Set.of("name"), MatchingFeature.secondary);
        assertTrue(EventNameFilter.enabled && ParameterFilter.enabled && ConfigFeature.enabled && BlocklistFeature.enabled && RulesFeature.enabled && MatchingFeature.enabled);
        // Dropping the matching rules and completing kind 17 again turns MatchingFeature off, so a
        // rerun reads the settings afresh rather than keeping the earlier state.
        settings.matchingRules = null;
        complete(true, 17);
        assertFalse(MatchingFeature.enabled);
    }

    @Test
    public void emptySettingsLeaveTheirFeaturesOff() throws Exception {
        // Empty arrays and objects count as absent; the other three settings are left unset, and
        // still no feature turns on.
        settings.eventNames = new JSONArray();
        settings.parameterRules = new JSONObject();
        settings.blockedEvents = new JSONArray();
        complete(true, 10, 12, 14, 15, 16, 17);
        assertFalse(EventNameFilter.enabled || ParameterFilter.enabled || ConfigFeature.enabled || BlocklistFeature.enabled || RulesFeature.enabled || MatchingFeature.enabled);
    }

    @Test
    public void featuresWithoutSettingsStart() throws Exception {
        // The trigger URL asserted below is built from this domain.
        sdk.Sdk.domain = "ads.test";
        // These kinds read no AppSettings and start their features on a true completion alone.
        complete(true, 9, 11, 13, 19, 20, 21, 22, 23, 24);
        assertTrue(events.EventsFeature.enabled && integrity.IntegrityFeature.enabled);
        assertTrue(tracking.TrackingManager.enabled.get() && tracking.TrackingManager.started);
        assertTrue(features.StartupFeature.started && session.SessionFeature.started && modeling.ModelFeature.started);
        assertEquals("https://www.ads.test/privacy_sandbox/mobile/register/trigger", sandbox.SandboxRegistrar.triggerUrl);
        assertTrue(monitor.Monitor.enabled && flags.FeatureFlag.enabled.get());
        // Forcing SDK_INT to 29 and rerunning kind 11 must make the tracking fallback be used.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        complete(true, 11);
        assertTrue(tracking.TrackingFallback.used);
    }

    @Test
    public void crashingFeaturesAreSkippedAndThrowsReachTheShield() throws Exception {
        settings.featureConfig = new JSONObject();
        // Marking ConfigFeature as crashing makes kind 14 skip it although its setting is present.
        shield.CrashShield.crashing.add(ConfigFeature.class);
        complete(true, 14);
        assertFalse(ConfigFeature.enabled);
        settings.blockedEvents = new JSONArray("[\"spam\"]");
        // Clearing the application id makes kind 15 throw; the shield must then record
        // BlocklistFeature as crashing and the blocklist must stay off.
        sdk.Sdk.applicationId = null;
        complete(true, 15);
        assertTrue(shield.CrashShield.isCrashing(BlocklistFeature.INSTANCE));
        assertFalse(BlocklistFeature.enabled);
    }

    @Test
    public void cloudbridgeSettingsAreFetchedWithGet() throws Exception {
        final JSONObject cloudbridge = new JSONObject("{\"endpoint\": \"https://capi.test\"}");
        // The fake GraphRequest answers the id-prefixed cloudbridge_settings path with this
        // object; the test checks that the same instance is stored and that the first log line
        // under tag f1.b names the path and GET.
        sdk.GraphRequest.responses.put("123/cloudbridge_settings", cloudbridge);
        complete(true, 18);
        assertSame(cloudbridge, sdk.RequestCallback.cloudbridgeSettings);
        final String logged = ShadowLog.getLogsForTag("f1.b").get(0).msg;
        assertTrue(logged, logged.contains("123/cloudbridge_settings") && logged.contains("GET"));
    }

    @Test
    public void reportFeaturesFollowTheServerWhileReportingIsAllowed() {
        // Crash and ANR reports are enabled checks; with reporting disallowed mode 16 enables
        // nothing, and once allowed it enables kinds 14 and 16.
        features.FeatureChecks.enabled.addAll(List.of(features.Feature.CrashReport, features.Feature.AnrReport));
        analytics.ReportingCheck.enabled = false;
        new DispatchingCallback(16).onCompleted(true);
        assertTrue(actions.FeatureAction.enabledKinds.isEmpty());
        analytics.ReportingCheck.enabled = true;
        new DispatchingCallback(16).onCompleted(true);
        assertEquals(Set.of(14, 16), actions.FeatureAction.enabledKinds);
        // Mode 17 must turn instrumentation on and leave no pending settings listeners.
        new DispatchingCallback(17).onCompleted(true);
        assertTrue(instrument.Instrumentation.enabled && features.SettingsLoader.pendingListeners.isEmpty());
        // Modes 18 to 20 together must leave all three analytics flags on.
        for (final int mode : new int[] {18, 19, 20}) {
            new DispatchingCallback(mode).onCompleted(true);
        }
        assertTrue(analytics.AnalyticsFlags.primaryEnabled && analytics.AnalyticsFlags.secondaryEnabled && analytics.AnalyticsFlags.tertiaryEnabled);
    }

    @Test
    public void platformCallbacks() {
        // For the same application kind 28 reports SDK 34 and kind 0 reports 21; kind 25 reads 403
        // from a default Response, while kind 0 gives -1.
        assertEquals("34", new FeatureToggleHandler(28).getSdkVersion(RuntimeEnvironment.getApplication()));
        assertEquals("21", new FeatureToggleHandler(0).getSdkVersion(RuntimeEnvironment.getApplication()));
        assertEquals(403, new FeatureToggleHandler(25).getStatusCode(new http.Response()));
        assertEquals(-1, new FeatureToggleHandler(0).getStatusCode(new http.Response()));
        final List purchases = List.of("monthly");
        // The exact purchases list must be passed through to the companion's lastPurchases.
        new FeatureToggleHandler(0).onPurchasesUpdated(new billing.BillingResult(), purchases);
        assertSame(purchases, com.revenuecat.purchases.Purchases.Companion.lastPurchases);
    }
}
