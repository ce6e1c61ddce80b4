package firestore;

import java.util.List;

import model.StoredDocument;

/**
 * One aggregate over a query's documents; the kind picks it: 0 count, 1 sum, 2 average. Sum and
 * average take the numbers at the field path.
 */
public class AggregateField
{
    public final int kind;
    public final FieldPath fieldPath;
    public final String alias;

    public AggregateField(final int kind, final FieldPath fieldPath, final String alias) {
        this.kind = kind;
        this.fieldPath = fieldPath;
        this.alias = alias;
    }

    public Object compute(final List documents) {
        if (this.kind == 0) {
            // Count reads no field, so the field path plays no part in it.
            return (long)documents.size();
        }
        double sum = 0;
        int count = 0;
        // Values that aren't numbers, and absent fields, are skipped and not counted.
        for (final Object item : documents) {
            final Object value = this.fieldPath.valueIn(((StoredDocument)item).data);
            if (value instanceof Number) {
                sum += ((Number)value).doubleValue();
                count++;
            }
        }
        // Example: values 2, "x", 4 give a sum of 6.0 and an average of 3.0; any kind other than 0
        // or 1 averages. With no numbers the sum is 0.0.
        switch (this.kind) {
            case 1 -> {
                return sum;
            }
            default -> {
                // The average of no numbers is null.
                return count == 0 ? null : sum / count;
            }
        }
    }
}
