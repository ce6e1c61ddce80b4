// Stand-in for the ad SDK's tracking manager.
package tracking;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TrackingManager
{
    public static final AtomicBoolean enabled = new AtomicBoolean();
    public static boolean started;

    public static void start() {
        started = true;
    }
}
