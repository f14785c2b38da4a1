package com.bratatec.btmfootball.bethemanager2023;

/**
 * One key event of the live match: the minute, its kind (1 goal, 2 missed chance, 3 player off,
 * 4 player on, 5 counter-attack, 6 foul, 7 second yellow, 8 red card, 9 goal disallowed) and the
 * text shown with it, usually the player's name.
 */
public class MatchEvent {

    private final int minute;
    private final int type;
    private final String playerName;

    public MatchEvent(int minute, int type, String playerName) {
        this.minute = minute;
        this.type = type;
        this.playerName = playerName;
    }

    public int getMinute() {
        return minute;
    }

    public int getType() {
        return type;
    }

    public String getPlayerName() {
        return playerName;
    }
}
