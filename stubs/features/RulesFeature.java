// Stand-in for the ad SDK's redaction rules.
package features;

import java.util.HashSet;

import internal.AppSettings;
import internal.AppSettingsManager;
import internal.Utility;

public final class RulesFeature
{
    public static final RulesFeature INSTANCE = new RulesFeature();
    public static boolean enabled;
    public static HashSet rules = new HashSet();

    public void load() {
        final AppSettings settings = AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
        final HashSet loaded = settings != null ? Utility.toStringSet(settings.redactionRules) : null;
        rules = loaded != null ? loaded : new HashSet();
    }
}
