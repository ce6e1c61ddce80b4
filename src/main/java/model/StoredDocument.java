package model;

import java.util.Map;

/**
 * A document as the cache knows it: with data, known absent (missing), or neither.
 */
public final class StoredDocument
{
    public final String path;
    public final Map data;
    public final boolean missing;

    public StoredDocument(final String path, final Map data, final boolean missing) {
        this.path = path;
        this.data = data;
        this.missing = missing;
    }

    public boolean isFound() {
        // Found depends only on data; missing is a separate flag.
        return this.data != null;
    }

    public boolean isMissing() {
        return this.missing;
    }
}
