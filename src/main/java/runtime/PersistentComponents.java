/*
 * Keeps the StoreSettings given at construction in a final field.
 */
package runtime;

import store.StoreSettings;

public final class PersistentComponents
{
    public final StoreSettings settings;

    public PersistentComponents(final StoreSettings settings) {
        this.settings = settings;
    }
}
