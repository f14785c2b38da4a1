/*
 * Persists lists of Fixture objects per save game in two tables that have the same twelve columns.
 * Every public or package method is a thin wrapper that picks a table and calls saveRows, loadRows
 * or deleteRows. Saving appends rows, so a caller that wants a single copy deletes first, as
 * replaceResults does. onCreate builds the first table and then runs onUpgrade from version 1 to
 * 2, so a new install and an upgraded one end with the same two tables.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores fixture results for each save game, keyed by id_savegame: the league results in
 * result_save, the cup ties in result_save_cup.
 */
public class ResultSaveDbHelper extends SQLiteOpenHelper {

    ResultSaveDbHelper(Context c) {

        // Version 2 added the cup table (onUpgrade): changing the schema needs a version bump and
        // upgrade code.
        super(c, "SQLHandler_result_save_db", null, 2);

    }

    /**
     * Appends to result_save, so calling it twice for the same save id stores each fixture twice.
     */
    public void saveResults(ArrayList list, int id) {
        saveRows("result_save", list, id);
    }

    /**
     * All inserts run in one transaction, committed once the loop finishes. A single ContentValues
     * is reused; because every key is put again for each fixture, no value carries over from the
     * previous row. An empty list commits an empty transaction.
     */
    private void saveRows(String table, ArrayList list, int id) {

        int i = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues val = new ContentValues();

        // Each list element is cast to Fixture, so an element of any other type throws
        // ClassCastException.
        while (i < list.size()) {
            val.put("id_home", ((Fixture) list.get(i)).getHomeId());
            val.put("id_away", ((Fixture) list.get(i)).getAwayId());
            // isDone goes into a column declared TEXT; loadRows reads it back with getInt and
            // treats any value above 0 as true.
            val.put("isDone", ((Fixture) list.get(i)).isDone());
            val.put("week", ((Fixture) list.get(i)).getWeek());
            val.put("season", ((Fixture) list.get(i)).getSeason());
            val.put("division", ((Fixture) list.get(i)).getDivision());
            val.put("goalsHome", ((Fixture) list.get(i)).getGoalsHome());
            val.put("goalsAway", ((Fixture) list.get(i)).getGoalsAway());
            val.put("attendance", ((Fixture) list.get(i)).getAttendance());
            val.put("penaltiesHome", ((Fixture) list.get(i)).getPenaltiesHome());
            val.put("penaltiesAway", ((Fixture) list.get(i)).getPenaltiesAway());
            val.put("id_savegame", id);

            db.insert(table, null, val);

            i++;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every league row of the save and then inserts the list, leaving exactly the given
     * fixtures in result_save for that id.
     */
    public void replaceResults(ArrayList list, int id) {

        deleteResults(id);

        saveResults(list, id);

    }

    void deleteResults(int id) {
        deleteRows("result_save", id);
    }

    private void deleteRows(String table, int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        db.delete(table, "id_savegame = ? ", new String[]{Integer.toString(id)});
    }

    public ArrayList loadResults(int id) {
        return loadRows("result_save", id);
    }

    /**
     * The query has no ORDER BY, so callers must not rely on the order of the returned fixtures.
     * An id with no rows gives an empty list.
     */
    private ArrayList loadRows(String table, int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList arrList = new ArrayList();

        Cursor c = db.rawQuery("select * from " + table + " where id_savegame = ?", new String[]{Integer.toString(id)});

        while (c.moveToNext()) {

            // The Fixture constructor takes season, division and week before the goals, an order
            // that differs from the table's columns. Keep the column names and the argument order
            // in step when adding a column.
            arrList.add(new Fixture(c.getInt(c.getColumnIndexOrThrow("id_home")),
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

        return arrList;
    }

    /**
     * Removes only the save's league rows; its rows in result_save_cup remain.
     */
    void deleteResultsForSave(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("result_save", "id_savegame = ?", new String[]{Integer.toString(id)});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE result_save(id_home INTEGER,id_away INTEGER,isDone TEXT,week INTEGER,season INTEGER,division INTEGER,goalsHome INTEGER,goalsAway INTEGER,attendance INTEGER,penaltiesHome INTEGER,penaltiesAway INTEGER,id_savegame INTEGER)");
        // A fresh database gets the cup table through the same code path as an upgrade from
        // version 1.
        onUpgrade(db, 1, 2);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // i is the old version. A database already at version 2 skips this step, and a later
        // version would need a branch of its own here.
        if (i < 2) {
            sqLiteDatabase.execSQL("CREATE TABLE result_save_cup(id_home INTEGER,id_away INTEGER,isDone TEXT,week INTEGER,season INTEGER,division INTEGER,goalsHome INTEGER,goalsAway INTEGER,attendance INTEGER,penaltiesHome INTEGER,penaltiesAway INTEGER,id_savegame INTEGER)");
        }
    }

    // The save's cup ties (the names the cup screens use), in their own table.

    void saveMatchups(ArrayList list, int id) {
        saveRows("result_save_cup", list, id);
    }

    ArrayList loadMatchups(int id) {
        return loadRows("result_save_cup", id);
    }

    /**
     * deleteStaffEntries and deleteAll both clear the save's cup rows, and saveAll does the same
     * append as saveMatchups.
     */
    void deleteStaffEntries(int id) {
        deleteRows("result_save_cup", id);
    }

    void saveAll(ArrayList list, int id) {
        saveRows("result_save_cup", list, id);
    }

    void deleteAll(int id) {
        deleteRows("result_save_cup", id);
    }

    // The save's league results (the names the match and season screens use).

    void saveCups(ArrayList list, int id) {
        // saveCups replaces league rows in result_save, while insertAll appends to that table and
        // clear empties it for the save.
        replaceResults(list, id);
    }

    void insertAll(ArrayList list, int id) {
        saveResults(list, id);
    }

    void clear(int id) {
        deleteResults(id);
    }
}
