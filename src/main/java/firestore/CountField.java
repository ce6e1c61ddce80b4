/*
 * An aggregate of kind 0, counting documents; its path is not read.
 */
package firestore;

public final class CountField extends AggregateField
{
    public CountField(final FieldPath fieldPath, final String alias) {
        super(0, fieldPath, alias);
    }
}
