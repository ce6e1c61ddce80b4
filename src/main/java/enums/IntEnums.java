/*
 * Numbers enum values from one: values(3) gives {1, 2, 3}, and ordinal(1) gives back index 0.
 */
package enums;

/**
 * Enums carried as ints from 1.
 */
public final class IntEnums
{
    public static int[] values(final int count) {
        final int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(final int value) {
        return value - 1;
    }
}
