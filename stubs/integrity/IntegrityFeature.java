// Stand-in for the ad SDK's integrity feature.
package integrity;

public final class IntegrityFeature
{
    public static final IntegrityFeature INSTANCE = new IntegrityFeature();
    public static volatile boolean enabled;
}
