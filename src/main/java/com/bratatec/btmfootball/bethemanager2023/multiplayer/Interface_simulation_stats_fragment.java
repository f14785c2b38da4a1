/*
 * Receives the running match statistics for the stats page: possession (whole pitch and final
 * third), corners, attempts, dangerous plays, tackles, passes, dribbles and the average ratings,
 * home then away; the Notvisible variant only stores them while the page is hidden.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public interface Interface_simulation_stats_fragment {
    void onUpdateMatchData(int numPossession_home, int numPossession_away, int numPossAway_home3_, int numPossAway_away3_, int corners_home, int corners_away, int attempts_home, int attempts_away, int danger_home, int danger_away, int tackles_home, int tackles_away, int passesAttHome, int passesAttAway, int numAccuratePassesHomeVar, int numAccuratePassesAwayVar, int driblesStatsHome, int driblesStatsAway, int numAccurateDriblesHomeVar, int numAccurateDriblesAwayVar, double ratingsHomeVar, double ratingsAwayVar);
    void onUpdateMatchDataNotvisible(int numPossession_home, int numPossession_away, int numPossAway_home3_, int numPossAway_away3_, int corners_home, int corners_away, int attempts_home, int attempts_away, int danger_home, int danger_away, int tackles_home, int tackles_away, int passesAttHome, int passesAttAway, int numAccuratePassesHomeVar, int numAccuratePassesAwayVar, int driblesStatsHome, int driblesStatsAway, int numAccurateDriblesHomeVar, int numAccurateDriblesAwayVar, double ratingsHomeVar, double ratingsAwayVar);
}
