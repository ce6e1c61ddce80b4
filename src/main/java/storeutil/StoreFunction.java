/*
 * Declares a single-method callback that maps one object to another.
 */
package storeutil;

public interface StoreFunction
{
    Object apply(Object value);
}
