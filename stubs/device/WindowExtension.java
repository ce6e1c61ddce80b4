// Stand-in for the device's window extension: the display features it reports, such as fold bounds.
package device;

import java.util.ArrayList;
import java.util.List;

public final class WindowExtension
{
    /** The device's extension; null on a device without one. */
    public static WindowExtension device = new WindowExtension();
    public List displayFeatures = new ArrayList();
    public Runnable listener;

    public void setDisplayFeatures(final List displayFeatures) {
        this.displayFeatures = displayFeatures;
        if (this.listener != null) {
            this.listener.run();
        }
    }
}
