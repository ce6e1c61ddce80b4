// Stand-in for the ad SDK's app event logger.
package analytics;

import android.content.Context;

public final class AppLogger
{
    public final Context context;

    public AppLogger(final Context context) {
        this.context = context;
    }
}
