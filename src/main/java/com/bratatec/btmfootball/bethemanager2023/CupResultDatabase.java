/*
 * Stores cup fixtures and their results in one SQLite table, resultcup, through Android's
 * SQLiteOpenHelper, and reads them back as Fixture objects. Writers append whole fixture lists
 * inside one transaction, later overwrite the score, attendance and penalty columns from
 * MatchEngine objects once matches are played, and clearResults empties the table. Readers filter
 * by week, team and the isDone flag; the week-based pending, finished and update paths are also
 * restricted to division 99. getLastRoundByTeam turns the rows into the highest week each team
 * reached, settling week 26 rows by goals and then penalties. The short methods at the end forward
 * to these under other names, and the class keeps no state of its own beyond the database file.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CupResultDatabase extends SQLiteOpenHelper {

    /**
     * Version 1 with no cursor factory; onCreate runs only when the database file does not exist
     * yet, and because onUpgrade is empty, raising this number would leave an existing table
     * exactly as it is.
     */
    public CupResultDatabase(Context context) {
        super(context, "SQLHandler_resultCup_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so saving the same fixture twice
        // stores two rows, and the lookups that expect one row per team and week then see both.
        // isDone has TEXT affinity, while readers compare it with 1 and 0 and read it with
        // getInt(...) > 0.
        String CREATE_TABLE = "CREATE TABLE resultcup(id_home INTEGER,id_away INTEGER,isDone TEXT,week INTEGER,season INTEGER,division INTEGER,goalsHome INTEGER,goalsAway INTEGER,attendance INTEGER,penaltiesHome INTEGER,penaltiesAway INTEGER)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends one row per element of Results inside a single transaction, so a long list costs one
     * commit rather than one per row. Every element must be a Fixture or the cast throws; an empty
     * list commits an empty transaction.
     */
    public void saveResults(ArrayList Results) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        // One ContentValues is reused for every row. This works only because each pass puts all
        // eleven columns again, so a column added to the table must also be put here, or the
        // previous fixture's value would carry into the next row.
        ContentValues values = new ContentValues();
        for (int u = 0; u < Results.size(); u++) {
            values.put("id_home", ((Fixture) Results.get(u)).getHomeTeamId());
            values.put("id_away", ((Fixture) Results.get(u)).getAwayTeamId());
            values.put("isDone", ((Fixture) Results.get(u)).isDone());
            values.put("week", ((Fixture) Results.get(u)).getWeek());
            values.put("season", ((Fixture) Results.get(u)).getSeason());
            values.put("division", ((Fixture) Results.get(u)).getDivision());
            values.put("goalsHome", ((Fixture) Results.get(u)).getGoalsHome());
            values.put("goalsAway", ((Fixture) Results.get(u)).getGoalsAway());
            values.put("attendance", ((Fixture) Results.get(u)).getAttendance());
            values.put("penaltiesHome", ((Fixture) Results.get(u)).getPenaltiesHome());
            values.put("penaltiesAway", ((Fixture) Results.get(u)).getPenaltiesAway());
            database.insert("resultcup", null, values);
        }
        // Marking the transaction successful before endTransaction is what commits it; without
        // this call endTransaction would roll back every insert of the loop.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Does exactly what saveResults does, row for row, including the shared ContentValues and the
     * single transaction.
     */
    void saveResultsBatch(ArrayList Results) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        for (int u = 0; u < Results.size(); u++) {
            values.put("id_home", ((Fixture) Results.get(u)).getHomeTeamId());
            values.put("id_away", ((Fixture) Results.get(u)).getAwayTeamId());
            values.put("isDone", ((Fixture) Results.get(u)).isDone());
            values.put("week", ((Fixture) Results.get(u)).getWeek());
            values.put("season", ((Fixture) Results.get(u)).getSeason());
            values.put("division", ((Fixture) Results.get(u)).getDivision());
            values.put("goalsHome", ((Fixture) Results.get(u)).getGoalsHome());
            values.put("goalsAway", ((Fixture) Results.get(u)).getGoalsAway());
            values.put("attendance", ((Fixture) Results.get(u)).getAttendance());
            values.put("penaltiesHome", ((Fixture) Results.get(u)).getPenaltiesHome());
            values.put("penaltiesAway", ((Fixture) Results.get(u)).getPenaltiesAway());
            database.insert("resultcup", null, values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * A null where clause deletes every row, whatever its season or division, while the table
     * itself stays in place.
     */
    void clearResults() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("resultcup", null,null);
    }

    /**
     * Writes played results back onto rows already saved. Each element must be a MatchEngine, and
     * its home team id and week select the row, restricted to division 99; team, season and week
     * columns are left as they were. If no row matches, update changes nothing and the loop moves
     * on. If several division-99 rows share that home team and week, all of them receive the same
     * score.
     */
    public void updateResults(ArrayList match){
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        for (int u = 0; u < match.size(); u++) {
            values.put("goalsHome", ((MatchEngine)match.get(u)).getGoalsHome());
            values.put("goalsAway", ((MatchEngine)match.get(u)).getGoalsAway());
            values.put("attendance", ((MatchEngine)match.get(u)).getAttendance());
            // Marks the row played, which moves it from getPendingResultsForWeek to
            // getFinishedResultsForWeek and out of countPendingGamesForTeam.
            values.put("isDone", true);
            values.put("penaltiesHome", ((MatchEngine)match.get(u)).getPenaltiesHome());
            values.put("penaltiesAway", ((MatchEngine)match.get(u)).getPenaltiesAway());
            database.update("resultcup", values, "id_home = "  + ((MatchEngine)match.get(u)).getHomeTeamId() + " AND week = " + ((MatchEngine)match.get(u)).getWeek() + " AND division = 99 ", null);

        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Appends the team's rows to the caller's list and returns that same list: away rows first,
     * then home rows, with no filter on week, division or isDone. A row whose home and away ids
     * both equal team matches both queries and is added twice.
     */
    public ArrayList loadResultsForTeam(ArrayList Results,int team) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from resultcup WHERE id_away = " + team, null);

        while (cursor.moveToNext()) {
            // The Fixture constructor takes season before division and week, which differs from
            // the table's column order, so the arguments here must stay in this order; isDone
            // becomes a boolean through getInt(...) > 0.
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));
        }
        cursor.close();

        cursor = database.rawQuery("select * from resultcup WHERE id_home = " + team, null);

        // Loop through and add items to the List
        while (cursor.moveToNext()) {
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));
        }
        cursor.close();


        return Results;
    }

    /**
     * Returns the division-99 rows of the week that updateResults has not yet marked played; a
     * week with no such rows gives an empty list, never null.
     */
    public ArrayList getPendingResultsForWeek(int week) {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList Results = new ArrayList<Fixture>();
        String query = "select * from resultcup where week = " + week + " AND division = 99 AND isDone  = 0 ";
        Cursor cursor = database.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));
        }
        cursor.close();

        return Results;
    }

    /**
     * Uses the same week and division filter as getPendingResultsForWeek but keeps only rows
     * marked played.
     */
    public ArrayList getFinishedResultsForWeek(int week) {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList Results = new ArrayList<Fixture>();
        String query = "select * from resultcup where week = " + week + " AND division = 99 AND isDone = 1 ";
        Cursor cursor = database.rawQuery(query, null);

        // Loop through and add items to the List
        while (cursor.moveToNext()) {
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));
        }
        cursor.close();

        return Results;
    }

    /**
     * Returns every row as a Fixture in whatever order SQLite yields, since the query has no ORDER
     * BY.
     */
    public ArrayList getAllResults() {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<Fixture> Results = new ArrayList<>();

        String query = "select * from resultcup";
        Cursor cursor = database.rawQuery(query, null);

        // Loop through and add items to the List
        while (cursor.moveToNext()) {
            // Read values by column name
            int homeTeamId = cursor.getInt(cursor.getColumnIndexOrThrow("id_home"));
            int awayTeamId = cursor.getInt(cursor.getColumnIndexOrThrow("id_away"));
            int seasonId = cursor.getInt(cursor.getColumnIndexOrThrow("season"));
            int divisionId = cursor.getInt(cursor.getColumnIndexOrThrow("division"));
            int weekId = cursor.getInt(cursor.getColumnIndexOrThrow("week"));
            int goalsHomeId = cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome"));
            int goalsAwayId = cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway"));
            int attendance = cursor.getInt(cursor.getColumnIndexOrThrow("attendance"));
            boolean isDone = cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0;
            int penaltiesHome = cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome"));
            int penaltiesAway = cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"));

            // Create a Fixture object using constructor and add to ArrayList
            Results.add(new Fixture(homeTeamId, awayTeamId, seasonId, divisionId, weekId, goalsHomeId, goalsAwayId, attendance, isDone, penaltiesHome, penaltiesAway));
        }
        cursor.close();

        return Results;
    }

    /**
     * Unlike the pending and finished queries, this matches on week alone, so rows of any division
     * and in either state come back.
     */
    ArrayList getResultsForWeek(int week) {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList Results = new ArrayList<Fixture>();
        String query = "select * from resultcup WHERE week = " + week;
        Cursor cursor = database.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));
        }
        cursor.close();

        return Results;
    }

    /**
     * Collects the team's played rows from every division and week into a new list, away rows
     * before home rows.
     */
    public ArrayList getFinishedResultsForTeam(int teamId) {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList Results = new ArrayList<Fixture>();

        // Away games
        String query = "select * from resultcup where id_away = " + teamId + " AND isDone = 1 ";
        Cursor cursor = database.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));

        }
        cursor.close();

        query = "select * from resultcup Where id_home = " + teamId + " AND isDone = 1 ";
        cursor = database.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Results.add(new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway"))));

        }
        cursor.close();

        return Results;
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst succeeds and the result is 0 when the
     * team has no unplayed rows. Rows of any division count.
     */
    int countPendingGamesForTeam(int teamId) {

        String query = "SELECT COUNT(*) FROM resultcup WHERE (id_home = " + teamId + " OR id_away = " + teamId + ") AND isDone != 1 ";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(query, null);

        cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    public HashMap getLastRoundByTeam() {
        HashMap<Integer, Integer> lastRoundMap = new HashMap<>();
        SQLiteDatabase database = this.getReadableDatabase();

        // Grouping by home and away pair gives each pairing its latest week below 26; the loop
        // then keeps, per team, the highest week across all its pairings on either side. Example:
        // team 7 meets 12 in week 3 and 4 in week 10, so if none of them play elsewhere, 7 maps to
        // 10, 12 to 3 and 4 to 10.
        String query = "SELECT id_home, id_away, MAX(week) as maxWeek FROM resultcup WHERE week < 26 GROUP BY id_home, id_away";
        Cursor cursor = database.rawQuery(query, null);
        // On an empty result moveToFirst is false, the pass is skipped and the map stays empty.
        if(cursor.moveToFirst()) {
            int idHomeIndex = cursor.getColumnIndex("id_home");
            int idAwayIndex = cursor.getColumnIndex("id_away");
            int maxWeekIndex = cursor.getColumnIndex("maxWeek");
            // getColumnIndex returns -1 for a column missing from the result; the guard skips the
            // whole pass instead of reading with that index.
            if (idHomeIndex != -1 && idAwayIndex != -1 && maxWeekIndex != -1) {
                do {
                    int idHome = cursor.getInt(idHomeIndex);
                    int idAway = cursor.getInt(idAwayIndex);
                    int maxWeek = cursor.getInt(maxWeekIndex);
                    lastRoundMap.put(idHome, Math.max(lastRoundMap.getOrDefault(idHome, 0), maxWeek));
                    lastRoundMap.put(idAway, Math.max(lastRoundMap.getOrDefault(idAway, 0), maxWeek));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        // Week 26 rows are settled separately: the winner is raised to 26 and the loser to 25,
        // each only if that beats the value the team already has.
        query = "SELECT * FROM resultcup WHERE week = 26 ";
        Cursor extraWeekCursor = database.rawQuery(query, null);
        // Check if the cursor has any data
        if (extraWeekCursor.moveToFirst()) {
            // Get the column index for each field
            int idHomeIndex = extraWeekCursor.getColumnIndex("id_home");
            int idAwayIndex = extraWeekCursor.getColumnIndex("id_away");
            int goalsHomeIndex = extraWeekCursor.getColumnIndex("goalsHome");
            int goalsAwayIndex = extraWeekCursor.getColumnIndex("goalsAway");
            int penaltiesHomeIndex = extraWeekCursor.getColumnIndex("penaltiesHome");
            int penaltiesAwayIndex = extraWeekCursor.getColumnIndex("penaltiesAway");

            do {
                int idHome = extraWeekCursor.getInt(idHomeIndex);
                int idAway = extraWeekCursor.getInt(idAwayIndex);
                int goalsHome = extraWeekCursor.getInt(goalsHomeIndex);
                int goalsAway = extraWeekCursor.getInt(goalsAwayIndex);
                int penaltiesHome = extraWeekCursor.getInt(penaltiesHomeIndex);
                int penaltiesAway = extraWeekCursor.getInt(penaltiesAwayIndex);

                // Example: a 2-1 home win gives the home team 26 and the away team 25; a 1-1 draw
                // with penalties 4-3 gives the same pair through the branch below.
                if (goalsHome > goalsAway) {
                    lastRoundMap.put(idHome, Math.max(lastRoundMap.getOrDefault(idHome, 0), 26));
                    lastRoundMap.put(idAway, Math.max(lastRoundMap.getOrDefault(idAway, 0), 25));
                } else if (goalsHome < goalsAway) {
                    lastRoundMap.put(idHome, Math.max(lastRoundMap.getOrDefault(idHome, 0), 25));
                    lastRoundMap.put(idAway, Math.max(lastRoundMap.getOrDefault(idAway, 0), 26));
                } else {
                    // Level on goals: the penalty shootout decides the winner
                    if (penaltiesHome > penaltiesAway) {
                        lastRoundMap.put(idHome, Math.max(lastRoundMap.getOrDefault(idHome, 0), 26));
                        lastRoundMap.put(idAway, Math.max(lastRoundMap.getOrDefault(idAway, 0), 25));
                    } else if (penaltiesHome < penaltiesAway) {
                        lastRoundMap.put(idHome, Math.max(lastRoundMap.getOrDefault(idHome, 0), 25));
                        lastRoundMap.put(idAway, Math.max(lastRoundMap.getOrDefault(idAway, 0), 26));
                    }
                }
            } while (extraWeekCursor.moveToNext());
        }
        extraWeekCursor.close();

        // Teams with no rows at all are absent from the map, so a caller reading such a team
        // through get receives null.
        return lastRoundMap;
    }

    /**
     * Reads every row of the week in which the team plays at home or away, in any division, and
     * keeps the last one read; returns null when there is none.
     */
    public Fixture getResultForTeamInWeek(int week, int teamId) {

        SQLiteDatabase database = this.getReadableDatabase();
        Fixture result = null;

        String query = "select * from resultcup where week = " + week + " AND (id_home = " + teamId + " OR id_away = " + teamId + ")";
        Cursor cursor = database.rawQuery(query, null);

        while (cursor.moveToNext()) {
            result = new Fixture(cursor.getInt(cursor.getColumnIndexOrThrow("id_home")), cursor.getInt(cursor.getColumnIndexOrThrow("id_away")), cursor.getInt(cursor.getColumnIndexOrThrow("season")), cursor.getInt(cursor.getColumnIndexOrThrow("division")), cursor.getInt(cursor.getColumnIndexOrThrow("week")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsHome")), cursor.getInt(cursor.getColumnIndexOrThrow("goalsAway")), cursor.getInt(cursor.getColumnIndexOrThrow("attendance")), cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0, cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesHome")), cursor.getInt(cursor.getColumnIndexOrThrow("penaltiesAway")));
        }
        cursor.close();

        return result;
    }

    /**
     * Counts every row in the table, across all seasons and divisions.
     */
    int countResults() {

        String query = "SELECT COUNT(*) FROM resultcup";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(query, null);

        cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    /**
     * Matches the week and team in any division, reading only the isDone column of each row.
     */
    public boolean isTeamDoneForWeek(int week, int teamId) {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "select * from resultcup where week = " + week + " AND (id_home = " + teamId + " OR id_away = " + teamId + ")";
        Cursor cursor = database.rawQuery(query, null);

        boolean isDone = true;

        // The last matching row decides the result; no rows counts as done
        while (cursor.moveToNext()) {
            isDone = cursor.getInt(cursor.getColumnIndexOrThrow("isDone")) > 0;
        }
        cursor.close();

        return isDone;
    }

    // Names the load and end-of-season screens use (through CupResultDatabase).

    void clearFixtures() {
        clearResults();
    }

    /**
     * Appends through saveResults without clearing first, so a caller wanting only the new list
     * calls clearFixtures before it.
     */
    void insertFixtures(ArrayList results) {
        saveResults(results);
    }

    ArrayList getMatchups() {
        return getAllResults();
    }

    // Names the other screens use (through CupResultDatabase).

    void clearCups() {
        clearResults();
    }

    void insertCups(ArrayList results) {
        saveResults(results);
    }

    /**
     * Same as insertCups: both append through saveResults and leave existing rows in place.
     */
    void saveCups(ArrayList results) {
        saveResults(results);
    }

    Fixture getCupMatch(int week, int teamId) {
        // Gives the last row read for the team in that week, or null when the team has none.
        return getResultForTeamInWeek(week, teamId);
    }

    // True when the club has a cup match in the week.
    boolean isUserInCup(int week, int teamId) {
        // Any row counts, played or not and in any division, because the lookup filters only on
        // week and team.
        return getResultForTeamInWeek(week, teamId) != null;
    }

    ArrayList getEntriesForWeek(int week) {
        // Rows of every division and both states for the week.
        return getResultsForWeek(week);
    }

    ArrayList getCupResults() {
        // All rows in table order, the same list getMatchups and getCups return.
        return getAllResults();
    }

    ArrayList getCups() {
        return getAllResults();
    }

    // Stores the played matches of the week.
    void saveCupGames(int week, ArrayList matches) {
        // The match list alone selects the rows: each element's own week and home team decide
        // which row updateResults writes, not the week argument.
        updateResults(matches);
    }

    ArrayList getTeamMatches(int teamId) {
        // Played rows only, from every division, away rows before home rows.
        return getFinishedResultsForTeam(teamId);
    }
}
