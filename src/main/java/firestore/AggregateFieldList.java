/*
 * An ordered list of aggregate fields that AggregateQuery computes in turn.
 */
package firestore;

import java.util.ArrayList;

public final class AggregateFieldList extends ArrayList<AggregateField>
{
}
