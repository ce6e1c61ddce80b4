/*
 * An aggregate of kind 2, the average of the numbers at its path.
 */
package firestore;

public final class AverageField extends AggregateField
{
    public AverageField(final FieldPath fieldPath, final String alias) {
        super(2, fieldPath, alias);
    }
}
