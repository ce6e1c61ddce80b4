// Stand-in for the ad SDK's error describer.
package support;

public final class Errors
{
    public static String describe(final Exception e) {
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
