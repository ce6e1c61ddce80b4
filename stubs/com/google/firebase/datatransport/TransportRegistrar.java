// Stand-in for Firebase's transport registrar: a transport for each of its backends.
package com.google.firebase.datatransport;

import components.Container;

import transport.ContextFactory;
import transport.TransportContext;

public final class TransportRegistrar
{
    public static TransportContext a(final Container container) {
        return ContextFactory.newBuilder().setBackendName("cct").build();
    }

    public static TransportContext b(final Container container) {
        return ContextFactory.newBuilder().setBackendName("legacy").build();
    }

    public static TransportContext c(final Container container) {
        return ContextFactory.newBuilder().setBackendName("default").build();
    }
}
