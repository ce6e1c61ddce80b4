// Stand-in for the ad SDK's monitor.
package monitor;

public final class Monitor
{
    public static boolean enabled;

    public static void enable() {
        enabled = true;
    }
}
