// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUserMetadata.
package com.google.firebase.auth;

/**
 * This stub is a class with fixed values set at construction, while in Firebase Auth
 * FirebaseUserMetadata is an interface.
 */
public class FirebaseUserMetadata {
    private final long creationTimestamp;
    private final long lastSignInTimestamp;

    FirebaseUserMetadata(long creationTimestamp, long lastSignInTimestamp) {
        this.creationTimestamp = creationTimestamp;
        this.lastSignInTimestamp = lastSignInTimestamp;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public long getLastSignInTimestamp() {
        return lastSignInTimestamp;
    }
}
