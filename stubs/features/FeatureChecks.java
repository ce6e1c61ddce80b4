// Stand-in for the ad server's feature switches: the features a caller stored as enabled.
package features;

import java.util.HashSet;

import internal.FeatureCallback;

public final class FeatureChecks
{
    public static final HashSet enabled = new HashSet();

    public static void check(final FeatureCallback callback, final Feature feature) {
        callback.onCompleted(enabled.contains(feature));
    }
}
