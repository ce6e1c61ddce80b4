// Stand-in for the ad SDK's platform check.
package helpers;

import android.os.Build;

public final class Compat
{
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
