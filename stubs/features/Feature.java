// Stand-in for the ad SDK's features that the ad server switches.
package features;

public enum Feature
{
    CrashReport,
    ErrorReport,
    AnrReport
}
