package com.bratatec.btmfootball.bethemanager2023;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One match being played: the two clubs, the week, the score, the attendance and the penalty
 * shoot-out, the players of each side and the ids of the players booked or sent off. The
 * database code reads these after the match to store results, cards and morale.
 */
public class MatchEngine {

    private int homeTeamId;
    private int awayTeamId;
    private int week;
    private int homeScore;
    private int awayScore;
    private int attendance;
    private int homePenalties;
    private int awayPenalties;

    // Player id to player, for each side's squad in the match.
    private final HashMap<Integer, Player> homePlayers = new HashMap<>();
    private final HashMap<Integer, Player> awayPlayers = new HashMap<>();
    // Slot to player for the starters, and the bench, of the home and the away side.
    private final HashMap<Integer, Player> startersMap = new HashMap<>();
    private final HashMap<Integer, Player> otherStartersMap = new HashMap<>();
    private final ArrayList<Player> substitutes = new ArrayList<>();
    private final ArrayList<Player> otherSubstitutes = new ArrayList<>();

    // First yellow cards, second yellow cards, straight red cards and all players sent off.
    private final ArrayList<Integer> yellowCardPlayerIds = new ArrayList<>();
    private final ArrayList<Integer> cautionPlayerIds = new ArrayList<>();
    private final ArrayList<Integer> redCardPlayerIds = new ArrayList<>();
    private final ArrayList<Integer> sentOffPlayerIds = new ArrayList<>();

    public MatchEngine() {
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public int getWeek() {
        return week;
    }

    public int getHomeGoals() {
        return homeScore;
    }

    public int getAwayGoals() {
        return awayScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getGoalsHome() {
        return homeScore;
    }

    public int getGoalsAway() {
        return awayScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getAttendance() {
        return attendance;
    }

    public int getHomePenalties() {
        return homePenalties;
    }

    public int getAwayPenalties() {
        return awayPenalties;
    }

    public int getPenaltiesHome() {
        return homePenalties;
    }

    public int getPenaltiesAway() {
        return awayPenalties;
    }

    public void setHomePenalties(int homePenalties) {
        this.homePenalties = homePenalties;
    }

    public void setAwayPenalties(int awayPenalties) {
        this.awayPenalties = awayPenalties;
    }

    public HashMap<Integer, Player> getHomePlayers() {
        return homePlayers;
    }

    public HashMap<Integer, Player> getAwayPlayers() {
        return awayPlayers;
    }

    public HashMap getStartersMap() {
        return startersMap;
    }

    public HashMap getOtherStartersMap() {
        return otherStartersMap;
    }

    public ArrayList<Player> getSubstitutes() {
        return substitutes;
    }

    public ArrayList<Player> getOtherSubstitutes() {
        return otherSubstitutes;
    }

    public ArrayList<Integer> getYellowCardPlayerIds() {
        return yellowCardPlayerIds;
    }

    public ArrayList<Integer> getCautionPlayerIds() {
        return cautionPlayerIds;
    }

    public ArrayList<Integer> getRedCardPlayerIds() {
        return redCardPlayerIds;
    }

    public ArrayList<Integer> getSentOffPlayerIds() {
        return sentOffPlayerIds;
    }
}
