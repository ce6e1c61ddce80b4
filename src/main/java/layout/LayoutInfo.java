/*
 * Carries the display features reported for an activity's layout.
 */
package layout;

import java.util.List;

public final class LayoutInfo
{
    public final List displayFeatures;

    public LayoutInfo(final List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
