// Stand-in for the ad SDK's model feature.
package modeling;

public final class ModelFeature
{
    public static final ModelFeature INSTANCE = new ModelFeature();
    public static boolean enabled;
    public static boolean started;

    public void start() {
        started = true;
    }
}
