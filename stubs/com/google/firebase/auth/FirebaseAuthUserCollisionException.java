// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuthUserCollisionException.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }

    public FirebaseAuthUserCollisionException(String errorCode, String message, String email) {
        super(errorCode, message);
        this.email = email;
    }

    private String email;

    /** The address already in use, when the collision came from one. */
    public String getEmail() {
        return email;
    }
}
