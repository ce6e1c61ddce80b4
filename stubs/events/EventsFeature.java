// Stand-in for the ad SDK's events feature.
package events;

public final class EventsFeature
{
    public static volatile boolean enabled;
}
