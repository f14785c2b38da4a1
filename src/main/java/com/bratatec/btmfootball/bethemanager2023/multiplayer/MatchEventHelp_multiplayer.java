/*
 * One key event of a multiplayer match: the minute, the type (1 goal, 2 missed chance, 3 the
 * player coming on and 4 the player going off, as both match screens pass them, 9 disallowed
 * goal) and the text shown (player names).
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public class MatchEventHelp_multiplayer {
    private final int minute;
    private final int type;
    private final String text;

    public MatchEventHelp_multiplayer(int minute, int type, String text) {
        this.minute = minute;
        this.type = type;
        this.text = text;
    }

    public int getMinute() {
        return minute;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
