/*
 * Maps an int to the Priority of that ordinal: 0 DEFAULT, 1 VERY_LOW, 2 HIGHEST, and anything else
 * IllegalArgumentException.
 */
package priorities;

public final class PriorityCodec
{
    public static Priority decode(final int value) {
        final Priority[] priorities = Priority.values();
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
