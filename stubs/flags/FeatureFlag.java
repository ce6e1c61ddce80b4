// Stand-in for one of the ad SDK's feature flags.
package flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlag
{
    public static final AtomicBoolean enabled = new AtomicBoolean();
}
