/*
 * Priorities in ordinal order, which PriorityCodec uses as their int codes.
 */
package priorities;

public enum Priority
{
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
