// Stand-in for the ad SDK's privacy sandbox registrar.
package sandbox;

public final class SandboxRegistrar
{
    public static boolean enabled;
    public static analytics.AppLogger logger;
    public static String triggerUrl;
}
