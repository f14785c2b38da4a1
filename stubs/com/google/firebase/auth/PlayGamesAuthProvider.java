// Stand-in for Firebase Auth's com.google.firebase.auth.PlayGamesAuthProvider.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    public static final String PROVIDER_ID = "playgames.google.com";

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(PROVIDER_ID, null, serverAuthCode);
    }
}
