/*
 * Holds one row of transfer history as int values set once by the constructor and never changed,
 * as there are no setters. Four of the fields are each read back through several getters returning
 * the same value, so callers may use whichever name suits their screen, and a change to one of
 * those fields shows through all of its names.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One transfer or loan move (table transferHistory): season and week, the player, the club he
 * left and the club he joined, his value, the fee paid and the kind of move.
 */
public class TransferRecord {

    private int season;
    private int week;
    private int playerId;
    private int oldTeamId;
    private int newTeamId;
    private int playerValue;
    private int transferValue;
    private int transferType;

    /**
     * All eight arguments are int and positional, so swapping two, such as the old and new team
     * id, compiles without error.
     */
    public TransferRecord(int season, int week, int playerId, int oldTeamId, int newTeamId, int playerValue, int transferValue, int transferType) {
        this.season = season;
        this.week = week;
        this.playerId = playerId;
        this.oldTeamId = oldTeamId;
        this.newTeamId = newTeamId;
        this.playerValue = playerValue;
        this.transferValue = transferValue;
        this.transferType = transferType;
    }

    public int getSeason() {
        return season;
    }

    public int getWeek() {
        return week;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getTeamId() {
        return playerId;
    }

    public int getWins() {
        return playerId;
    }

    /**
     * getOldTeamId, getFromTeamId, getFromLeagueId and getAltClubId all return oldTeamId, the club
     * the player left.
     */
    public int getOldTeamId() {
        return oldTeamId;
    }

    public int getFromTeamId() {
        return oldTeamId;
    }

    public int getFromLeagueId() {
        return oldTeamId;
    }

    public int getAltClubId() {
        return oldTeamId;
    }

    /**
     * getNewTeamId, getToTeamId, getToLeagueId and getClubId all return newTeamId.
     */
    public int getNewTeamId() {
        return newTeamId;
    }

    public int getToTeamId() {
        return newTeamId;
    }

    public int getToLeagueId() {
        return newTeamId;
    }

    public int getClubId() {
        return newTeamId;
    }

    public int getLosses() {
        return newTeamId;
    }

    public int getPlayerValue() {
        return playerValue;
    }

    /**
     * getValue, getTransferValue and getFee return the fee paid, not playerValue, which only
     * getPlayerValue reads.
     */
    public int getValue() {
        return transferValue;
    }

    public int getTransferValue() {
        return transferValue;
    }

    public int getFee() {
        return transferValue;
    }

    public int getGoalsFor() {
        return transferValue;
    }

    public int getTransferType() {
        return transferType;
    }
}
