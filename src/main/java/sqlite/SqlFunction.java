/*
 * Declares a single-method callback that maps one object to another.
 */
package sqlite;

public interface SqlFunction
{
    Object apply(Object value);
}
