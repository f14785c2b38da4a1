// Stand-in for Play Games Services v2's com.google.android.gms.games.PlayGames: sign-in, leaderboards
// and achievements. Each task is completed through the client's callbacks by the service stand-in
// (callbacks.GamesService): with no Play Games account on this machine, the player is not signed in and
// every leaderboard and achievement call that needs a signed-in player fails with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import android.app.Activity;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import callbacks.GamesService;

public final class PlayGames {
    private PlayGames() {
    }

    /** No Play Games account on this machine (see GamesSignInClient). */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return GamesService.isAuthenticated().continueWith(Runnable::run, task -> new AuthenticationResult(task.getResult()));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                return isAuthenticated();
            }

            @Override
            public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
                return GamesService.requestServerSideAccess();
            }
        };
    }
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient() {
            @Override
            public Task<Intent> getLeaderboardIntent(String leaderboardId) {
                return signInRequired();
            }

            @Override
            public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
                return signInRequired();
            }
        };
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient() {
            @Override
            public Task<Intent> getAchievementsIntent() {
                return signInRequired();
            }

            @Override
            public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
                return signInRequired();
            }

            @Override
            public void unlock(String id) {
            }

            @Override
            public void increment(String id, int numSteps) {
            }
        };
    }

    private static <T> Task<T> signInRequired() {
        return GamesService.signInRequired();
    }
}
