// Stand-in for the ad SDK's event-name filter.
package features;

import java.util.HashSet;

public final class EventNameFilter
{
    public static final EventNameFilter INSTANCE = new EventNameFilter();
    public static boolean enabled;
    public static HashSet names = new HashSet();
}
