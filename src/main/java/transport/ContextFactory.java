/*
 * Static entry point that hands out a new ContextBuilder on every call.
 */
package transport;

import builders.ContextBuilder;

public final class ContextFactory
{
    public static ContextBuilder newBuilder() {
        return new ContextBuilder();
    }
}
