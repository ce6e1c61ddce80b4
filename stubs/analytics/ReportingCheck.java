// Stand-in for the ad SDK's reporting setting, on by default.
package analytics;

public final class ReportingCheck
{
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
