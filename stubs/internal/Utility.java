// Stand-in for the ad SDK's utilities.
package internal;

import java.util.HashSet;

import org.json.JSONArray;

public final class Utility
{
    public static HashSet toStringSet(final JSONArray array) {
        if (array == null) {
            return null;
        }
        final HashSet set = new HashSet();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    public static void runInBackground(final Runnable runnable) {
        sdk.Sdk.getExecutor().execute(runnable);
    }
}
