package com.bratatec.btmfootball.bethemanager2023;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * A career saved at the season's last week, built from the game's own data files: every club,
 * stadium, manager and player from GameSession, the league finished inside each division with
 * the clubs in reverse id order as the final table (26 games: points fall by three a place), the
 * season's TV and sponsor offers, the user's deals and line-up, and the session row at week 27.
 */
final class SeasonEndCareer {

    private SeasonEndCareer() {
    }

    /** Seeds a career of game mode 0; returns the user's club: the sixth of division 2. */
    static int seed(Context context) {
        return seed(context, 0);
    }

    static int seed(Context context, int gameMode) {
        GameSession session = new GameSession(context, 1, 0);
        GameDatabase db = new GameDatabase(context);
        db.insertStadiums(session.getStadiums());
        db.insertTeams(new ArrayList<>(session.getTeams().values()));
        db.insertManagers(new ArrayList<Manager>(session.getManagers().values()));
        db.insertPlayerMap(session.getPlayers());
        SQLiteDatabase w = db.getWritableDatabase();
        int user = 0;
        for (int division = 1; division <= 5; division++) {
            Cursor c = w.rawQuery("select id_team from team where division = ? order by id_team desc",
                    new String[] {String.valueOf(division)});
            int place = 0;
            while (c.moveToNext()) {
                place++;
                int n = place - 1;
                w.execSQL("UPDATE team SET place = ?, wins = ?, draws = 4, losses = ?, points = ?,"
                        + " goalScored = ?, goalConceded = ? WHERE id_team = ?",
                        new Object[] {place, 18 - n, 4 + n, 3 * (18 - n) + 4, 50 - n, 20 + n, c.getInt(0)});
                if (division == 2 && place == 6) {
                    user = c.getInt(0);
                }
            }
            c.close();
        }
        // the user's manager (row 0) took the club at the career start, as in Start.seedCareer
        db.swapManagerTeams(user, 0);
        // the user signed the season's TV and sponsorship deals and picked eleven and a bench of seven
        w.execSQL("UPDATE team SET id_tvRights = 1, id_sponsorship_stadium = 1, id_sponsorship_shirt = 1,"
                + " id_sponsorship_other1 = 1, id_sponsorship_other2 = 1 WHERE id_team = ?", new Object[] {user});
        ArrayList<Integer> squad = db.getTeamPlayerIds(user);
        java.util.HashMap<Integer, Integer> slots = new java.util.HashMap<>();
        for (int slot = 1; slot <= 18 && slot <= squad.size(); slot++) {
            slots.put(slot, squad.get(slot - 1));
        }
        db.close();
        PlayerDao lineup = new PlayerDao(context);
        lineup.savePlayerTeamMap(slots);
        lineup.close();

        // the TV and sponsorship offers of the career start
        Start.saveOffers(context, session);

        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(user, 27, 1, 1, gameMode, 1, "Tester", "Club " + user, 1);
        season.close();
        return user;
    }

    /** The club at a place of a division's final table. */
    static int club(Context context, int division, int place) {
        return count(context, "select id_team from team where division = " + division + " and place = " + place);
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

    /** Runs the main looper until the background work a screen started has posted back. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
