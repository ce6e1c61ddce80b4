// Stand-in for the ad SDK's startup feature.
package features;

public final class StartupFeature
{
    public static final StartupFeature INSTANCE = new StartupFeature();
    public static boolean enabled;
    public static boolean started;

    public void start() {
        started = true;
    }
}
