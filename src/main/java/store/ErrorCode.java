/*
 * Status codes a StoreException carries; StatusErrors turns one into an exception.
 */
package store;

public enum ErrorCode
{
    UNKNOWN,
    NOT_FOUND,
    UNAVAILABLE
}
