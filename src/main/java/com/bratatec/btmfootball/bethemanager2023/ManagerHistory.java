/*
 * Holds one season's row for a manager as a read-only value: every field is set in a constructor
 * and only getters follow. The short constructor leaves place, cup round and both transfer amounts
 * at 0. A place of 0 therefore means none was given, not a real position.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One manager's record for one season (table manager_history): his club, the division and
 * place it finished in, the cup round reached and the transfer money in and out.
 */
public class ManagerHistory {

    private int id;
    private int teamId;
    private int season;
    private int division;
    private int place;
    private int cupRound;
    /**
     * Whole-number amounts, unlike the double career totals that Manager keeps.
     */
    private int transfersIn;
    private int transfersOut;

    public ManagerHistory(int id, int teamId, int season, int division, int place, int cupRound, int transfersIn, int transfersOut) {
        this.id = id;
        this.teamId = teamId;
        this.season = season;
        this.division = division;
        this.place = place;
        this.cupRound = cupRound;
        this.transfersIn = transfersIn;
        this.transfersOut = transfersOut;
    }

    public ManagerHistory(int id, int teamId, int season, int division) {
        this.id = id;
        this.teamId = teamId;
        this.season = season;
        this.division = division;
    }

    public int getId() {
        return id;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getSeason() {
        return season;
    }

    public int getDivision() {
        return division;
    }

    public int getPlace() {
        return place;
    }

    public int getCupRound() {
        return cupRound;
    }

    public int getTransfersIn() {
        return transfersIn;
    }

    public int getTransfersOut() {
        return transfersOut;
    }

    /**
     * getRank and getPosition are other names for getPlace and return the same finishing place.
     */
    public int getRank() {
        return place;
    }

    public int getPosition() {
        return place;
    }
}
