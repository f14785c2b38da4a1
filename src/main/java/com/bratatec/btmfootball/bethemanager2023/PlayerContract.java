/*
 * Holds twelve integer statistics that are set once in the constructor and then only read through
 * getters; there are no setters or derived values.
 */
package com.bratatec.btmfootball.bethemanager2023;

public class PlayerContract {
    private int draws;
    private int fouls;
    private int form;
    private int goalsAgainst;
    private int goalsFor;
    private int losses;
    private int played;
    private int points;
    private int position;
    private int rank;
    private int shots;
    private int wins;

    /**
     * Parameters are assigned by position, not by name: pFor sets wins, pAgainst sets draws, sFor
     * sets losses, sAgainst sets goalsFor and opp sets goalsAgainst, so callers must pass values
     * in that order. The last seven parameters match their fields.
     */
    public PlayerContract(int pFor, int pAgainst, int sFor, int sAgainst, int opp, int points, int position, int played, int form, int rank, int shots, int fouls) {
        this.wins = pFor;
        this.draws = pAgainst;
        this.losses = sFor;
        this.goalsFor = sAgainst;
        this.goalsAgainst = opp;
        this.points = points;
        this.position = position;
        this.played = played;
        this.form = form;
        this.rank = rank;
        this.shots = shots;
        this.fouls = fouls;
    }

    public int getPosition() {
        return this.position;
    }

    int getGoalsFor() {
        return this.goalsFor;
    }

    int getPoints() {
        return this.points;
    }

    public int getFouls() {
        return this.fouls;
    }

    public int getForm() {
        return this.form;
    }

    int getLosses() {
        return this.losses;
    }

    public int getShots() {
        return this.shots;
    }

    public int getPlayed() {
        return this.played;
    }

    int getDraws() {
        return this.draws;
    }

    public int getRank() {
        return this.rank;
    }

    public int getWins() {
        return this.wins;
    }

    int getGoalsAgainst() {
        return this.goalsAgainst;
    }

    // Names the transfer code uses for the offer values above (transferCentre order: id_player,
    // id_team_seller, offerValue, id_team_buyer, isRejected, valueAsked, salaryOffered, extraPlayer,
    // value, bonusOffered, salary_extraPlayer, value_extraplayer).

    public int getPlayerId() {
        return wins;
    }

    public int getSellerTeamId() {
        return draws;
    }

    public int getTransferValue() {
        return losses;
    }

    public int getBuyerTeamId() {
        return goalsFor;
    }

    public int getSalary() {
        return position;
    }

    public int getSwapPlayerId() {
        return played;
    }

    public int getAppearanceFee() {
        return rank;
    }

    public int getSwapPlayerSalary() {
        return shots;
    }

    public int getSwapPlayerValue() {
        return fouls;
    }

    public int getBonusOffered() {
        return rank;
    }

    public int getBonus() {
        return rank;
    }

    public int getBuyerId() {
        return goalsFor;
    }

    public int getToTeamId() {
        return goalsFor;
    }

    public int getExtraPlayer() {
        return played;
    }

    public int getOtherPlayerId() {
        return played;
    }

    public int getIsRejected() {
        return goalsAgainst;
    }

    public int getOfferValue() {
        return losses;
    }

    public int getOfferAmount() {
        return losses;
    }

    public int getTransferFee() {
        return losses;
    }

    public int getSalaryExtraPlayer() {
        return shots;
    }

    public int getSalaryOffered() {
        return position;
    }

    public int getWage() {
        return position;
    }

    public int getSellerId() {
        return draws;
    }

    public int getFromTeamId() {
        return draws;
    }

    public int getOtherTeamId() {
        return goalsFor;
    }

    public int getRivalTeamId() {
        return goalsFor;
    }

    public int getValue() {
        return form;
    }

    public int getValueAsked() {
        return points;
    }

    public int getAskingPrice() {
        return points;
    }

    public int getValueExtraPlayer() {
        return fouls;
    }

    // Stored as the isRejected column.
    public int isRejected() {
        return goalsAgainst;
    }

    public int getAmount() {
        return losses;
    }

    public int getRole() {
        return points;
    }
}
