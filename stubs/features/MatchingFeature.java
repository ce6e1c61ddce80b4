// Stand-in for the ad SDK's matching feature: two rule sets from the settings.
package features;

import java.util.HashSet;

import org.json.JSONObject;

import internal.AppSettings;
import internal.AppSettingsManager;

public final class MatchingFeature
{
    public static final MatchingFeature INSTANCE = new MatchingFeature();
    public static boolean enabled;
    public static HashSet primary = new HashSet();
    public static HashSet secondary = new HashSet();

    public void load() {
        final AppSettings settings = AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
        final JSONObject rules = settings != null ? settings.matchingRules : null;
        primary = ParameterFilter.strings(rules, "primary");
        secondary = ParameterFilter.strings(rules, "secondary");
    }
}
