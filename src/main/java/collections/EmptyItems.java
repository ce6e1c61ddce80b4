/*
 * A shared list of size zero: iteration yields nothing, and get throws IndexOutOfBoundsException
 * naming whatever index it was given.
 */
package collections;

import java.util.AbstractList;

/**
 * The one empty list. AbstractList refuses every change.
 */
public final class EmptyItems extends AbstractList
{
    public static final EmptyItems INSTANCE = new EmptyItems();

    @Override
    public Object get(final int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
