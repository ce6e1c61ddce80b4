// Stand-in for the ad SDK's settings loader: hands loaded settings to each pending listener once.
package features;

import java.util.ArrayList;

import instrument.InstrumentationListener;
import internal.AppSettings;
import internal.AppSettingsManager;

public final class SettingsLoader
{
    public static final ArrayList pendingListeners = new ArrayList();

    public static void load() {
        final AppSettings settings = AppSettingsManager.querySettings(sdk.Sdk.getApplicationId(), false);
        if (settings == null) {
            return;
        }
        for (final Object listener : pendingListeners) {
            ((InstrumentationListener)listener).onSettings(settings);
        }
        pendingListeners.clear();
    }
}
