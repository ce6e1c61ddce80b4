/*
 * Computes each aggregate field, in list order, over a single fetch of the query's documents, so
 * all the values describe the same set.
 */
package firestore;

import java.util.ArrayList;
import java.util.List;

import store.StoreException;

public final class AggregateQuery
{
    public final Query query;
    public final AggregateFieldList fields;

    public AggregateQuery(final Query query, final AggregateFieldList fields) {
        this.query = query;
        this.fields = fields;
    }

    /**
     * One value for each field, in order, over the server's documents.
     */
    public List get() throws StoreException {
        // This always reads from the server, so an offline client fails with UNAVAILABLE instead
        // of using the cache.
        final List documents = this.query.get(Source.SERVER);
        final ArrayList values = new ArrayList();
        for (final AggregateField field : this.fields) {
            values.add(field.compute(documents));
        }
        return values;
    }
}
