// Stand-in for Firebase Auth's com.google.firebase.auth.SignInMethodQueryResult.
package com.google.firebase.auth;

import java.util.List;

/**
 * This stub is a class, while in Firebase Auth SignInMethodQueryResult is an interface.
 */
public class SignInMethodQueryResult {
    private final List<String> methods;

    SignInMethodQueryResult(List<String> methods) {
        this.methods = methods;
    }

    public List<String> getSignInMethods() {
        return methods;
    }
}
