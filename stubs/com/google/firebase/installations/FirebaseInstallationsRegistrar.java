// Stand-in for Firebase's installations registrar: a new installation id.
package com.google.firebase.installations;

import java.util.UUID;

import components.Container;

public final class FirebaseInstallationsRegistrar
{
    public static String newInstallationId(final Container container) {
        return UUID.randomUUID().toString();
    }
}
