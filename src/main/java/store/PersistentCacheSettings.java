/*
 * Empty cache-settings marker; the channel test expects it to select persistent components.
 */
package store;

public final class PersistentCacheSettings implements CacheSettings
{
}
