/*
 * Turns query parameters into a Query: each where key is split on dots into a field-path filter,
 * and the limit is copied as is. Null parameters give an unfiltered, unlimited query.
 */
package helpers;

import app.bridge.QueryParameters;

import firestore.FieldPath;
import firestore.Firestore;
import firestore.Query;

import java.util.Map;

public final class QueryBuilder
{
    public static Query build(final Firestore firestore, final String path, final boolean isCollectionGroup, final QueryParameters parameters) {
        final Query query = new Query(firestore, path, isCollectionGroup);
        if (parameters != null) {
            for (final Object item : parameters.where.entrySet()) {
                final Map.Entry entry = (Map.Entry)item;
                query.filters.put(FieldPath.fromString((String)entry.getKey()), entry.getValue());
            }
            query.limit = parameters.limit;
        }
        return query;
    }
}
