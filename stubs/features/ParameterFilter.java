// Stand-in for the ad SDK's parameter filter: two rule sets from the settings.
package features;

import java.util.HashSet;

import org.json.JSONObject;

import internal.Utility;

public final class ParameterFilter
{
    public static final ParameterFilter INSTANCE = new ParameterFilter();
    public static boolean enabled;
    public static HashSet primary = new HashSet();
    public static HashSet secondary = new HashSet();

    public void load(final JSONObject rules) {
        primary = strings(rules, "primary");
        secondary = strings(rules, "secondary");
    }

    static HashSet strings(final JSONObject rules, final String name) {
        final HashSet set = rules == null ? null : Utility.toStringSet(rules.optJSONArray(name));
        return set != null ? set : new HashSet();
    }
}
