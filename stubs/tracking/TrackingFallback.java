// Stand-in for the ad SDK's tracking fallback on devices without support.
package tracking;

public final class TrackingFallback
{
    public static boolean used;

    public static void onUnsupported() {
        used = true;
    }
}
