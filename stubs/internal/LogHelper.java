// Stand-in for the ad SDK's logger: writes to android.util.Log.
package internal;

import android.util.Log;

import sdk.LoggingBehavior;

public final class LogHelper
{
    public static void log(final LoggingBehavior behavior, final String tag, final String format, final Object[] args) {
        Log.d(tag, String.format(format, args));
    }
}
