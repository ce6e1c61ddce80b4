// Stand-in for Firebase's Firestore registrar: a new client for the container's app.
package com.google.firebase.firestore;

import app.bridge.AppRef;

import components.Container;

import firestore.Firestore;

public final class FirestoreRegistrar
{
    public static Firestore newFirestore(final Container container) {
        return new Firestore(((AppRef)container.get(AppRef.class)).appName);
    }
}
