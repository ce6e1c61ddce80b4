/*
 * Splits the path on dots once, then resolves it against any map later.
 */
package firestore;

import java.util.Map;

/**
 * A dotted field path, such as "address.city", into a document's nested maps.
 */
public final class FieldPath
{
    public final String[] segments;

    public FieldPath(final String[] segments) {
        this.segments = segments;
    }

    public static FieldPath fromString(final String path) {
        return new FieldPath(path.split("\\."));
    }

    public Object valueIn(final Map data) {
        Object value = data;
        for (final String segment : this.segments) {
            // A step that lands on a non-map ends the walk with null: for "address.city", both
            // {address: "x"} and a missing address give null.
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map)value).get(segment);
        }
        return value;
    }
}
