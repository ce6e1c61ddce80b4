package app.bridge;

/**
 * One requested aggregate: type 1 count, 2 sum, 3 average. The task sets value to its result.
 */
public final class AggregateSpec
{
    public final int type;
    public final String field;
    /**
     * Null until the task sets the aggregate's result.
     */
    public Object value;

    public AggregateSpec(final int type, final String field) {
        this.type = type;
        this.field = field;
    }
}
