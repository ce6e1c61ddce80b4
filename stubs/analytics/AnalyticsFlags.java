// Stand-in for the ad SDK's analytics flags.
package analytics;

public final class AnalyticsFlags
{
    public static boolean primaryEnabled;
    public static boolean secondaryEnabled;
    public static boolean tertiaryEnabled;
}
