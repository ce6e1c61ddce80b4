/*
 * Holds the StoreSettings given at construction, nothing else.
 */
package runtime;

import store.StoreSettings;

public final class MemoryComponents
{
    public final StoreSettings settings;

    public MemoryComponents(final StoreSettings settings) {
        this.settings = settings;
    }
}
