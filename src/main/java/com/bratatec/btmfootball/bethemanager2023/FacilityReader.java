package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the league fixtures of the running season and their results, one row per match, in the
 * same layout as the cup's resultcup table (CupResultDatabase).
 */
public class FacilityReader extends SQLiteOpenHelper {

    private static final String TABLE = "result";

    public FacilityReader(Context context) {
        super(context, "SQLHandler_results_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(id_home INTEGER,id_away INTEGER,isDone INTEGER,week INTEGER,"
                + "season INTEGER,division INTEGER,goalsHome INTEGER,goalsAway INTEGER,attendance INTEGER,"
                + "penaltiesHome INTEGER,penaltiesAway INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // Every element must be a Fixture; all rows are written in one transaction.
    void insertFixtures(ArrayList fixtures) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (Object o : fixtures) {
            Fixture fixture = (Fixture) o;
            values.put("id_home", fixture.getHomeTeamId());
            values.put("id_away", fixture.getAwayTeamId());
            values.put("isDone", fixture.isDone());
            values.put("week", fixture.getWeek());
            values.put("season", fixture.getSeason());
            values.put("division", fixture.getDivision());
            values.put("goalsHome", fixture.getGoalsHome());
            values.put("goalsAway", fixture.getGoalsAway());
            values.put("attendance", fixture.getAttendance());
            values.put("penaltiesHome", fixture.getPenaltiesHome());
            values.put("penaltiesAway", fixture.getPenaltiesAway());
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void clearFixtures() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private ArrayList<Fixture> query(String selection, String[] args) {
        ArrayList<Fixture> fixtures = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "week");
        while (c.moveToNext()) {
            fixtures.add(new Fixture(c.getInt(c.getColumnIndexOrThrow("id_home")),
                    c.getInt(c.getColumnIndexOrThrow("id_away")),
                    c.getInt(c.getColumnIndexOrThrow("season")),
                    c.getInt(c.getColumnIndexOrThrow("division")),
                    c.getInt(c.getColumnIndexOrThrow("week")),
                    c.getInt(c.getColumnIndexOrThrow("goalsHome")),
                    c.getInt(c.getColumnIndexOrThrow("goalsAway")),
                    c.getInt(c.getColumnIndexOrThrow("attendance")),
                    c.getInt(c.getColumnIndexOrThrow("isDone")) > 0,
                    c.getInt(c.getColumnIndexOrThrow("penaltiesHome")),
                    c.getInt(c.getColumnIndexOrThrow("penaltiesAway"))));
        }
        c.close();
        return fixtures;
    }

    ArrayList<Fixture> getAllFixtures() {
        return query(null, null);
    }

    ArrayList<Fixture> getMatchesForWeek(int week) {
        return query("week = ?", new String[]{String.valueOf(week)});
    }

    // The played matches of the week.
    ArrayList<Fixture> getFixtures(int week) {
        return query("week = ? AND isDone = 1", new String[]{String.valueOf(week)});
    }

    // The club's played matches, oldest first.
    ArrayList<Fixture> loadFixtures(int teamId) {
        String id = String.valueOf(teamId);
        return query("isDone = 1 AND (id_home = ? OR id_away = ?)", new String[]{id, id});
    }

    // The club's match of the week, or null when it has none.
    Fixture getFixture(int week, int teamId) {
        String id = String.valueOf(teamId);
        ArrayList<Fixture> found = query("week = ? AND (id_home = ? OR id_away = ?)",
                new String[]{String.valueOf(week), id, id});
        return found.isEmpty() ? null : found.get(0);
    }

    // The week's played matches (their engines) are written on their rows.
    void saveCupGames(int week, ArrayList matches) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (Object o : matches) {
            MatchEngine match = (MatchEngine) o;
            values.put("isDone", true);
            values.put("goalsHome", match.getGoalsHome());
            values.put("goalsAway", match.getGoalsAway());
            values.put("attendance", match.getAttendance());
            db.update(TABLE, values, "week = ? AND id_home = ? AND id_away = ?", new String[]{String.valueOf(week),
                    String.valueOf(match.getHomeTeamId()), String.valueOf(match.getAwayTeamId())});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Names the new-game screens use for the methods above.

    void insertFacilities(ArrayList fixtures) {
        insertFixtures(fixtures);
    }

    void clearFacilities() {
        clearFixtures();
    }
}
