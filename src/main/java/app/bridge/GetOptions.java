/*
 * Carries the Source a read should use: default, server or cache.
 */
package app.bridge;

import firestore.Source;

public final class GetOptions
{
    public final Source source;

    public GetOptions(final Source source) {
        this.source = source;
    }
}
