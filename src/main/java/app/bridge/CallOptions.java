package app.bridge;

import firestore.Source;

import java.util.Map;

/**
 * One document call. In a batch, a write with no data deletes the document.
 */
public final class CallOptions
{
    public final String path;
    public final Map data;
    /**
     * Only get reads source; set and update read path and data.
     */
    public final Source source;

    public CallOptions(final String path, final Map data, final Source source) {
        this.path = path;
        this.data = data;
        this.source = source;
    }
}
