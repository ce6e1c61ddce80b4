/*
 * Immutable record of backend name, priority and extras bytes; the extras array is kept as passed,
 * not copied.
 */
package transport;

import priorities.Priority;

public final class TransportContext
{
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public TransportContext(final String backendName, final Priority priority, final byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
