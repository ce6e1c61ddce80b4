/*
 * Empty marker type that StoreSettings holds as its cache configuration.
 */
package store;

public interface CacheSettings
{
}
