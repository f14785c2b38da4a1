// Stand-in for Firebase's com.google.firebase.FirebaseNetworkException (firebase-common).
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
