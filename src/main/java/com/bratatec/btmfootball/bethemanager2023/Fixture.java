/*
 * Carries one match as plain values that the result tables read and write. Three constructors
 * serve different stages. The full one rebuilds a stored row with its score. The two five-argument
 * ones create a scheduled match known by club ids or by club names, leaving score, attendance and
 * penalties at 0 and the played flag false. Many getters are second names for the same field, and
 * setSelected is the only way to change the played flag after construction.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One match of the league or cup (tables resultcup and result_save): the two clubs, season,
 * division (99 for the cup), week, the score, attendance, whether it has been played and the
 * penalty shoot-out score.
 */
public class Fixture {

    private int homeTeamId;
    private int awayTeamId;
    private int season;
    private int division;
    private int week;
    private int goalsHome;
    private int goalsAway;
    private int attendance;
    private boolean done;
    private int penaltiesHome;
    private int penaltiesAway;
    /**
     * Only the name constructor sets these; the other two constructors leave them null.
     */
    private String homeTeamName;
    private String awayTeamName;

    public Fixture(int homeTeamId, int awayTeamId, int season, int division, int week, int goalsHome, int goalsAway, int attendance, boolean done, int penaltiesHome, int penaltiesAway) {
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
        this.season = season;
        this.division = division;
        this.week = week;
        this.goalsHome = goalsHome;
        this.goalsAway = goalsAway;
        this.attendance = attendance;
        this.done = done;
        this.penaltiesHome = penaltiesHome;
        this.penaltiesAway = penaltiesAway;
    }

    /**
     * The team names stay null here.
     */
    public Fixture(int homeTeamId, int awayTeamId, int season, int division, int week) {
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
        this.season = season;
        this.division = division;
        this.week = week;
    }

    /**
     * The club ids stay 0 here, so getHomeTeamId and getAwayTeamId return 0 for a fixture built
     * this way.
     */
    public Fixture(String homeTeamName, String awayTeamName, int season, int division, int week) {
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.season = season;
        this.division = division;
        this.week = week;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public int getHomeId() {
        return homeTeamId;
    }

    public int getHomeClubId() {
        return homeTeamId;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public int getAwayId() {
        return awayTeamId;
    }

    public int getAwayClubId() {
        return awayTeamId;
    }

    public int getSeason() {
        return season;
    }

    public int getDivision() {
        return division;
    }

    /**
     * getCompetition, getCompetitionId, getGameId and getMatchType all return the division value.
     */
    public int getCompetition() {
        return division;
    }

    public int getCompetitionId() {
        return division;
    }

    public int getGameId() {
        return division;
    }

    public int getWeek() {
        return week;
    }

    /**
     * getRound and getFixtureId both return the week.
     */
    public int getRound() {
        return week;
    }

    public int getFixtureId() {
        return week;
    }

    public int getGoalsHome() {
        return goalsHome;
    }

    public int getHomeGoals() {
        return goalsHome;
    }

    public int getGoalsAway() {
        return goalsAway;
    }

    public int getAwayGoals() {
        return goalsAway;
    }

    public int getAttendance() {
        return attendance;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isPlayed() {
        return done;
    }

    public int getPenaltiesHome() {
        return penaltiesHome;
    }

    public int getHomePenalties() {
        return penaltiesHome;
    }

    public int getPenaltiesAway() {
        return penaltiesAway;
    }

    public int getAwayPenalties() {
        return penaltiesAway;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    /**
     * The first and second team are the home and away clubs.
     */
    public int getFirstTeamId() {
        return homeTeamId;
    }

    public int getSecondTeamId() {
        return awayTeamId;
    }

    public int getMatchType() {
        return division;
    }

    /**
     * Returns the same value as getSeason.
     */
    public int getSeasonId() {
        return season;
    }

    /**
     * Sets the played flag that isDone and isPlayed return.
     */
    public void setSelected(boolean done) {
        this.done = done;
    }
}
