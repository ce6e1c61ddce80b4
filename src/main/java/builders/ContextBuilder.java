/*
 * Collects fields for a TransportContext. Only the backend name has a setter, so priority stays
 * DEFAULT and extras stay null unless assigned directly.
 */
package builders;

import priorities.Priority;

import transport.TransportContext;

public final class ContextBuilder
{
    public String backendName;
    public Priority priority = Priority.DEFAULT;
    public byte[] extras;

    public ContextBuilder setBackendName(final String backendName) {
        this.backendName = backendName;
        return this;
    }

    public TransportContext build() {
        return new TransportContext(this.backendName, this.priority, this.extras);
    }
}
