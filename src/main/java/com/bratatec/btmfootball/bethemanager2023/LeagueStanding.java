/*
 * Holds twelve numbers for one row, read in two ways: as a team's league standing through the
 * statistics getters, and as a player-history row through a second set of getters that return the
 * very same fields. Only wins, losses and points have setters. The played count grows by one
 * through either incrementPlayed or addCleanSheet, so both views change together.
 */
package com.bratatec.btmfootball.bethemanager2023;

// Stores one team's league statistics.
public class LeagueStanding {

    // The club identifier for this standing.
    private int teamId;

    private int yellowCards;
    private int draws;
    private int goalsFor;
    private int losses;

    private int wins;
    private int redCards;
    private int goalsAgainst;
    private int rank;

    private int points;
    private int played;
    private double average;

    /**
     * Arguments fill the fields in the order of the player-history column list further down. The
     * third argument, draws, is id_jog, and the fourth, goalsFor, is id_team, which has no alias
     * getter of its own.
     */
    LeagueStanding(int teamId, int yellowCards, int draws, int goalsFor,
                          int losses, int wins,
                          int redCards, int goalsAgainst,
                          int rank, int points, int played, double average) {

        this.goalsFor = goalsFor;
        this.draws = draws;
        this.losses = losses;

        this.teamId = teamId;
        this.yellowCards = yellowCards;
        this.wins = wins;

        this.redCards = redCards;
        this.goalsAgainst = goalsAgainst;
        this.rank = rank;

        this.points = points;
        this.played = played;
        this.average = average;
    }


    /**
     * Shares the played field with addCleanSheet and getCleanSheets, so a clean sheet also counts
     * here as one more match played, and the other way round.
     */
    public void incrementPlayed() {
        this.played = played + 1;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getLosses() {
        return losses;
    }
    public int getPoints() {
        return points;
    }

    public int getPlayed(){ return played; }

    public int getWins(){ return wins; }

    public int getDraws(){ return draws; }

    int getTeamId() { return teamId; }

    public int getGoalsFor(){ return goalsFor; }

    int getRank(){ return rank; }

    public int getYellowCards() { return yellowCards; }

    public double getAverage() {
        return average;
    }

    public int getRedCards() { return redCards; }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    // Names the player history code uses for the same twelve values (player_history: id, season,
    // id_jog, id_team, appearances, goals, value, actual, id_pos, assists, clean_sheets, sumOfRatings).

    public int getId() {
        return teamId;
    }

    /**
     * The season is stored in the yellowCards field, so a history row's season also shows through
     * getYellowCards.
     */
    public int getSeason() {
        return yellowCards;
    }

    public int getPlayerId() {
        return draws;
    }

    public int getAppearances() {
        return losses;
    }

    public int getGoals() {
        return wins;
    }

    public int getValue() {
        return redCards;
    }

    public int getActual() {
        return goalsAgainst;
    }

    public int getPositionId() {
        return rank;
    }

    public int getAssists() {
        return points;
    }

    public int getCleanSheets() {
        return played;
    }

    public double getSumOfRatings() {
        return average;
    }

    /**
     * getGames returns the same losses value as getAppearances, getGoalkeeperPoints the same
     * played value as getCleanSheets, and getRatingTotal the same average as getSumOfRatings.
     */
    public int getGames() {
        return losses;
    }

    public int getGoalkeeperPoints() {
        return played;
    }

    public double getRatingTotal() {
        return average;
    }

    // members for match

    /** One more clean sheet for the goalkeeper's season row (the clean_sheets column). */
    public void addCleanSheet() {
        played++;
    }
}
