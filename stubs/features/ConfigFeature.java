// Stand-in for the ad SDK's feature config.
package features;

import org.json.JSONObject;

public final class ConfigFeature
{
    public static final ConfigFeature INSTANCE = new ConfigFeature();
    public static boolean enabled;
    public static JSONObject config;
}
