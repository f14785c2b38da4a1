// Stand-in for Play Games Services' LeaderboardsClient (not served by any registry here).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {
    Task<Intent> getLeaderboardIntent(String leaderboardId);

    Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score);
}
