package com.bratatec.btmfootball.bethemanager2023;

/**
 * One event of a played match as the highlights store keeps it: the season, division and week,
 * the two clubs, the club and player it belongs to, its type (1 a goal), the assisting player
 * (0 for none), the minute, and whether it came from a penalty or a free kick (1 or 0).
 */
public class LineupEntry {

    private final int season;
    private final int division;
    private final int week;
    private final int homeId;
    private final int awayId;
    private final int teamId;
    private final int type;
    private final int playerId;
    private final int assistId;
    private final int minute;
    private final int isPenalty;
    private final int isFreekick;

    public LineupEntry(int season, int division, int week, int homeId, int awayId, int teamId, int type,
                       int playerId, int assistId, int minute, int isPenalty, int isFreekick) {
        this.season = season;
        this.division = division;
        this.week = week;
        this.homeId = homeId;
        this.awayId = awayId;
        this.teamId = teamId;
        this.type = type;
        this.playerId = playerId;
        this.assistId = assistId;
        this.minute = minute;
        this.isPenalty = isPenalty;
        this.isFreekick = isFreekick;
    }

    public int getSeason() {
        return season;
    }

    public int getDivision() {
        return division;
    }

    public int getWeek() {
        return week;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getAwayId() {
        return awayId;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getType() {
        return type;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getAssistId() {
        return assistId;
    }

    public int getMinute() {
        return minute;
    }

    public int getIsPenalty() {
        return isPenalty;
    }

    public int getIsFreekick() {
        return isFreekick;
    }

    // Whether the event belongs to the home club; set by loadDetails.
    private boolean forHome;

    /** Works out which side of the fixture the event belongs to, for the results list. */
    public void loadDetails() {
        forHome = teamId == homeId;
    }

    public boolean isForHome() {
        return forHome;
    }
}
