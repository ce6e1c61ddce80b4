// Stand-in for the ad SDK's report switches: records each report kind that was enabled.
package actions;

import java.util.HashSet;

import internal.FeatureCallback;

public final class FeatureAction implements FeatureCallback
{
    public static final HashSet enabledKinds = new HashSet();
    public final int kind;

    public FeatureAction(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onCompleted(final boolean enabled) {
        if (enabled) {
            enabledKinds.add(this.kind);
        }
    }
}
