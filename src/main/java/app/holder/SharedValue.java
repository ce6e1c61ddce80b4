/*
 * Holds three values of any type, fixed at construction, with no behaviour of its own.
 */
package app.holder;

public final class SharedValue
{
    public final Object first;
    public final Object second;
    public final Object third;

    public SharedValue(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
