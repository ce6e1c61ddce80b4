/*
 * An aggregate of kind 1, summing the numbers at its path.
 */
package firestore;

public final class SumField extends AggregateField
{
    public SumField(final FieldPath fieldPath, final String alias) {
        super(1, fieldPath, alias);
    }
}
