// Stand-in for the ad SDK's event blocklist.
package features;

import java.util.HashSet;

public final class BlocklistFeature
{
    public static final BlocklistFeature INSTANCE = new BlocklistFeature();
    public static boolean enabled;
    public static HashSet blocked = new HashSet();
}
