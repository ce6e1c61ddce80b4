// Stand-in for the ad server's settings endpoint: the settings a caller stored per app id.
package internal;

import java.util.concurrent.ConcurrentHashMap;

public final class AppSettingsManager
{
    public static final ConcurrentHashMap settings = new ConcurrentHashMap();

    public static AppSettings querySettings(final String applicationId, final boolean force) {
        return (AppSettings)settings.get(applicationId);
    }
}
