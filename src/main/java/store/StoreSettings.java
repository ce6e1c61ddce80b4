/*
 * Immutable holder of a cache setting, which tests pass as null, and a persistence flag.
 */
package store;

public final class StoreSettings
{
    public final CacheSettings cacheSettings;
    public final boolean persistenceEnabled;

    public StoreSettings(final CacheSettings cacheSettings, final boolean persistenceEnabled) {
        this.cacheSettings = cacheSettings;
        this.persistenceEnabled = persistenceEnabled;
    }
}
