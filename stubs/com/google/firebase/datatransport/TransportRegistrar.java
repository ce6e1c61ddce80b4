// Stand-in for Firebase's transport registrar: a transport for each of its backends.
package com.google.firebase.datatransport;

import components.Container;

import transport.ContextFactory;
import transport.TransportContext;

public final class TransportRegistrar
{
    public static TransportContext cctTransport(final Container container) {
        return ContextFactory.newBuilder().setBackendName("cct").build();
    }

    public static TransportContext legacyTransport(final Container container) {
        return ContextFactory.newBuilder().setBackendName("legacy").build();
    }

    public static TransportContext defaultTransport(final Container container) {
        return ContextFactory.newBuilder().setBackendName("default").build();
    }
}
