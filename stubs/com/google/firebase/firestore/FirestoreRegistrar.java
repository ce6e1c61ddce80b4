// Stand-in for Firebase's Firestore registrar: the client of the container's app.
package com.google.firebase.firestore;

import app.bridge.AppRef;
import app.bridge.FirestoreHost;

import components.Container;

import firestore.Firestore;

public final class FirestoreRegistrar
{
    public static Firestore getFirestore(final Container container) {
        return FirestoreHost.getFirestore((AppRef)container.get(AppRef.class));
    }
}
