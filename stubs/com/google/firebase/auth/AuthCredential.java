// Stand-in for Firebase Auth's com.google.firebase.auth.AuthCredential: which provider signs in,
// with what (email and password, or a Play Games server auth code).
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String email;
    final String secret;

    AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }
}
