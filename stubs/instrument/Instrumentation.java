// Stand-in for the ad SDK's instrumentation.
package instrument;

public final class Instrumentation
{
    public static boolean enabled;
}
