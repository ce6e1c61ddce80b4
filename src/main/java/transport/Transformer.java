/*
 * Declares a single-method callback that maps one object to another.
 */
package transport;

public interface Transformer
{
    Object apply(Object value);
}
