// Stand-in for the ad SDK's logging behaviours.
package sdk;

public enum LoggingBehavior
{
    APP_EVENTS
}
