// Stand-in for Firebase Auth's com.google.firebase.auth.GetTokenResult.
package com.google.firebase.auth;

/**
 * Only the token string is held here, while Firebase Auth's result also gives expiry, issue time
 * and claims.
 */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
