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
}
