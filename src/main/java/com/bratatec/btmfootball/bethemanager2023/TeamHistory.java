/*
 * Holds one club's season record as fixed values: one constructor takes every figure and they are
 * read back only through getters, as no setter exists. A second constructor sets just club, season
 * and division and leaves every other figure at zero, so a place or cup round of 0 may only mean
 * the figure was not given.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One club's record for one season (table team_history): division and final place, squad
 * value, wage bill, average attendance, sponsor income, cup round reached and transfer spending.
 */
public class TeamHistory {

    private int teamId;
    private int season;
    private int division;
    private int place;
    /**
     * Squad value and both transfer totals are long, so totals beyond the int range fit, while the
     * wage bill, attendance and sponsor income stay int.
     */
    private long teamValue;
    private int salariesYear;
    private int avgAttendance;
    private int totalSponsor;
    private int cupRound;
    private long transfersIn;
    private long transfersOut;

    public TeamHistory(int teamId, int season, int division, int place, long teamValue, int salariesYear, int avgAttendance, int totalSponsor, int cupRound, long transfersIn, long transfersOut) {
        this.teamId = teamId;
        this.season = season;
        this.division = division;
        this.place = place;
        this.teamValue = teamValue;
        this.salariesYear = salariesYear;
        this.avgAttendance = avgAttendance;
        this.totalSponsor = totalSponsor;
        this.cupRound = cupRound;
        this.transfersIn = transfersIn;
        this.transfersOut = transfersOut;
    }

    /**
     * Division is the only figure set besides club and season; with no setters, the remaining
     * figures cannot be filled in later on this object.
     */
    public TeamHistory(int teamId, int season, int division) {
        this.teamId = teamId;
        this.season = season;
        this.division = division;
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

    public long getTeamValue() {
        return teamValue;
    }

    public int getSalariesYear() {
        return salariesYear;
    }

    public int getAvgAttendance() {
        return avgAttendance;
    }

    public int getTotalSponsor() {
        return totalSponsor;
    }

    public int getCupRound() {
        return cupRound;
    }

    public long getTransfersIn() {
        return transfersIn;
    }

    public long getTransfersOut() {
        return transfersOut;
    }
}
