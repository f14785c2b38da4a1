// Stand-in for Play Games Services' ScoreSubmissionData (not served by any registry here): what the
// service answers to a submitted score.
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
    private final String leaderboardId;
    private final long rawScore;

    public ScoreSubmissionData(String leaderboardId, long rawScore) {
        this.leaderboardId = leaderboardId;
        this.rawScore = rawScore;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public long getRawScore() {
        return rawScore;
    }
}
