// Stand-in for the ad SDK's session feature.
package session;

public final class SessionFeature
{
    public static final SessionFeature INSTANCE = new SessionFeature();
    public static boolean enabled;
    public static boolean started;

    public void start() {
        started = true;
    }
}
