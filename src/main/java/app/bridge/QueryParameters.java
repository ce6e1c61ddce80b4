package app.bridge;

import java.util.Map;

public final class QueryParameters
{
    /** Field path → the value that field must equal. */
    public final Map where;
    /**
     * Null means no limit; 0 returns no documents.
     */
    public final Integer limit;

    public QueryParameters(final Map where, final Integer limit) {
        this.where = where;
        this.limit = limit;
    }
}
