// Stand-in for the ad SDK's crash shield: remembers which features crashed.
package shield;

import java.util.HashSet;

public final class CrashShield
{
    public static final HashSet crashing = new HashSet();

    public static synchronized void handleThrowable(final Object feature, final Throwable thrown) {
        crashing.add(feature);
    }

    public static synchronized boolean isCrashing(final Object feature) {
        return crashing.contains(feature);
    }
}
