// Stand-in for the Firestore backend: per app name, its documents and named queries.
package firestore;

import java.util.HashMap;
import java.util.TreeMap;

public final class FirestoreServer
{
    public static final HashMap documents = new HashMap();
    public static final HashMap namedQueries = new HashMap();

    /** Path → data, in path order. */
    public static synchronized TreeMap documents(final String appName) {
        return (TreeMap)documents.computeIfAbsent(appName, name -> new TreeMap());
    }

    /** Query name → collection path. */
    public static synchronized HashMap namedQueries(final String appName) {
        return (HashMap)namedQueries.computeIfAbsent(appName, name -> new HashMap());
    }
}
