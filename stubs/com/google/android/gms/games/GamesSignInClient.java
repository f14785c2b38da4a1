// Stand-in for Play Games Services v2's com.google.android.gms.games.GamesSignInClient. This
// machine has no Play Games account: the player is never signed in and no server auth code is
// issued, so callers take their "not signed in to Play Games" path.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface GamesSignInClient {
    Task<AuthenticationResult> isAuthenticated();

    Task<AuthenticationResult> signIn();

    Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken);
}
