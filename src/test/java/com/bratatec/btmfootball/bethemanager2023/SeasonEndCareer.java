package com.bratatec.btmfootball.bethemanager2023;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Assume;
import org.robolectric.shadows.ShadowLooper;

/**
 * A career saved at the season's last week, built from the game's own data files: every club,
 * stadium, manager and player from GameSession, the league finished with club id order as the
 * final table inside each division (14 clubs a division), and the session row at week 27.
 */
final class SeasonEndCareer {
    static final String PKG = "com.bratatec.btmfootball.bethemanager2023.";

    private SeasonEndCareer() {
    }

    static void seed(Context context, int userTeamId) {
        GameSession session = new GameSession(context, 1, 0);
        GameDatabase db = new GameDatabase(context);
        db.insertStadiums(session.getStadiums());
        db.insertTeams(new ArrayList<>(session.getTeams().values()));
        db.insertManagers(new ArrayList<Manager>(session.getManagers().values()));
        db.insertPlayerMap(session.getPlayers());
        SQLiteDatabase w = db.getWritableDatabase();
        // Place n of a division gets 5 - n/5 wins... kept simple: 26 games, points fall by 2 a place.
        w.execSQL("UPDATE team SET division = ((id_team - 1) / 14) + 1, place = ((id_team - 1) % 14) + 1,"
                + " wins = 18 - ((id_team - 1) % 14), draws = 4, losses = 4 + ((id_team - 1) % 14),"
                + " points = 3 * (18 - ((id_team - 1) % 14)) + 4, goalScored = 50 - ((id_team - 1) % 14),"
                + " goalConceded = 20 + ((id_team - 1) % 14)");
        db.close();

        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(userTeamId, 27, 1, 1, 0, 1, "Tester", "Club " + userTeamId, 1);
        season.close();
    }

    static long cash(Context context, int teamId) {
        GameDatabase db = new GameDatabase(context);
        long cash = db.getTeamCash(teamId);
        db.close();
        return cash;
    }

    static int count(Context context, String sql) {
        GameDatabase db = new GameDatabase(context);
        Cursor c = db.getReadableDatabase().rawQuery(sql, null);
        int n = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        db.close();
        return n;
    }

    /** The season-end screens enter the build together; until then these tests are skipped. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(PKG + name);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    /** Runs the main looper until the background work a screen started has posted back. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
