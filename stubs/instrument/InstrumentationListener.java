// Stand-in for the ad SDK's instrumentation listener: turns instrumentation on when settings came.
package instrument;

import internal.AppSettings;

public final class InstrumentationListener
{
    public void onSettings(final AppSettings settings) {
        Instrumentation.enabled = true;
    }
}
