/*
 * Reads every document from the chosen source and keeps the found ones whose parent path fits and
 * whose fields equal each filter. It stops once limit documents are kept.
 */
package firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import model.StoredDocument;

import store.StoreException;

/**
 * The documents of one collection, or of every collection with that id for a collection group,
 * whose fields equal each filter's value, at most limit of them.
 */
public final class Query
{
    public final Firestore firestore;
    public final String path;
    public final boolean collectionGroup;
    /** FieldPath → the value that field must equal. */
    public final LinkedHashMap filters = new LinkedHashMap();
    public Integer limit;

    public Query(final Firestore firestore, final String path, final boolean collectionGroup) {
        this.firestore = firestore;
        this.path = path;
        this.collectionGroup = collectionGroup;
    }

    public List get(final Source source) throws StoreException {
        final ArrayList documents = new ArrayList();
        for (final Object item : this.firestore.documents(source)) {
            final StoredDocument document = (StoredDocument)item;
            // The limit is checked before matching, so a limit of 0 returns an empty list and
            // nothing is examined after the limit is reached; a null limit keeps all.
            if (this.limit != null && documents.size() >= this.limit) {
                break;
            }
            if (document.isFound() && this.matches(document)) {
                documents.add(document);
            }
        }
        return documents;
    }

    private boolean matches(final StoredDocument document) {
        final String parent = document.path.substring(0, document.path.lastIndexOf('/'));
        // For "users/a/posts/p1" the parent is "users/a/posts". A group query on "posts" matches
        // it because "/users/a/posts" ends with "/posts", while a plain query needs exactly
        // "users/a/posts".
        if (this.collectionGroup ? !("/" + parent).endsWith("/" + this.path) : !parent.equals(this.path)) {
            return false;
        }
        for (final Object item : this.filters.entrySet()) {
            final Map.Entry filter = (Map.Entry)item;
            // Objects.equals lets a filter for null match a field that is missing.
            if (!Objects.equals(((FieldPath)filter.getKey()).valueIn(document.data), filter.getValue())) {
                return false;
            }
        }
        return true;
    }
}
