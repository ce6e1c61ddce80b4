// Stand-in for the ad SDK's per-app settings, as the ad server sends them.
package internal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSettings
{
    public JSONArray eventNames;
    public JSONArray blockedEvents;
    public JSONArray redactionRules;
    public JSONObject parameterRules;
    public JSONObject matchingRules;
    public JSONObject featureConfig;
}
