/*
 * Where a read goes; DEFAULT means the server while online and the cache while offline.
 */
package firestore;

public enum Source
{
    DEFAULT,
    SERVER,
    CACHE
}
