package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

import java.util.ArrayList;

/**
 * The name some screens use for InjuryStore, which keeps the running career's line-up map. The
 * transfer screen also reads players and club cash through it; those come from GameDatabase.
 */
public class PlayerDao extends InjuryStore {

    private final Context context;

    public PlayerDao(Context context) {
        super(context);
        this.context = context;
    }

    Player getPlayer(int playerId) {
        GameDatabase db = new GameDatabase(context);
        Player player = db.loadPlayer(playerId);
        db.close();
        return player;
    }

    long getTeamCash(int teamId) {
        GameDatabase db = new GameDatabase(context);
        long cash = db.getTeamCash(teamId);
        db.close();
        return cash;
    }

    void setTeamCash(long cash, int teamId) {
        GameDatabase db = new GameDatabase(context);
        db.setTeamCash(cash, teamId);
        db.close();
    }

    String getTeamName(int teamId) {
        GameDatabase db = new GameDatabase(context);
        String name = db.getTeamName(teamId);
        db.close();
        return name;
    }

    ArrayList getPlayersForTeam(int teamId) {
        GameDatabase db = new GameDatabase(context);
        ArrayList players = db.getPlayersByTeam2(teamId);
        db.close();
        return players;
    }

    ArrayList getTeamSquad(int teamId) {
        return getPlayersForTeam(teamId);
    }
}
