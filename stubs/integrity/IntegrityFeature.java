// Stand-in for the ad SDK's integrity feature.
package integrity;

public final class IntegrityFeature
{
    public static volatile boolean enabled;
}
