/*
 * Persists one match-day squad of eighteen player ids per save game in a local SQLite table,
 * save_lineup. Callers pass and receive a HashMap keyed by the Integers 1 to 18, where each key
 * maps to column id_player_N and the save game id is stored alongside. saveLineup always inserts a
 * new row, while updateLineup only rewrites rows that already exist, so a save needs saveLineup
 * once before updateLineup has any effect. loadLineup rebuilds the map from the stored row, and
 * deleteLineup and clearLineup both remove every row for a save game.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class StandingsDatabase extends SQLiteOpenHelper {
    /**
     * Names the database file SQLHandler_save_lineup_db at schema version 1. The file is first
     * opened by getWritableDatabase or getReadableDatabase, and onCreate runs at that point for a
     * new file.
     */
    StandingsDatabase(Context context) {
        super(context, "SQLHandler_save_lineup_db", null, 1);
    }

    /**
     * Inserts a new row on every call, even when one already exists for saveGameId, so two calls
     * leave two rows for that save. Keys must be Integer objects 1 to 18. A missing key yields
     * null and stores NULL in that column, and a value of any other type throws ClassCastException
     * at the cast.
     */
    public void saveLineup(HashMap nullTeam, int saveGameId) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("id_player_1", (Integer) nullTeam.get(1));
        cv.put("id_player_2", (Integer) nullTeam.get(2));
        cv.put("id_player_3", (Integer) nullTeam.get(3));
        cv.put("id_player_4", (Integer) nullTeam.get(4));
        cv.put("id_player_5", (Integer) nullTeam.get(5));
        cv.put("id_player_6", (Integer) nullTeam.get(6));
        cv.put("id_player_7", (Integer) nullTeam.get(7));
        cv.put("id_player_8", (Integer) nullTeam.get(8));
        cv.put("id_player_9", (Integer) nullTeam.get(9));
        cv.put("id_player_10", (Integer) nullTeam.get(10));
        cv.put("id_player_11", (Integer) nullTeam.get(11));
        cv.put("id_player_12", (Integer) nullTeam.get(12));
        cv.put("id_player_13", (Integer) nullTeam.get(13));
        cv.put("id_player_14", (Integer) nullTeam.get(14));
        cv.put("id_player_15", (Integer) nullTeam.get(15));
        cv.put("id_player_16", (Integer) nullTeam.get(16));
        cv.put("id_player_17", (Integer) nullTeam.get(17));
        cv.put("id_player_18", (Integer) nullTeam.get(18));
        cv.put("id_savegame", Integer.valueOf(saveGameId));
        writableDB.insert("save_lineup", null, cv);
        // The insert is committed only because the transaction is marked successful before
        // endTransaction; without this mark, endTransaction rolls the row back.
        writableDB.setTransactionSuccessful();
        writableDB.endTransaction();
    }

    /**
     * Deletes every row whose id_savegame equals saveGameId, passing the id as a bound argument. A
     * save with no rows is left unchanged.
     */
    void deleteLineup(int saveGameId) {
        SQLiteDatabase readableDB = getWritableDatabase();
        String[] whereArgs = {Integer.toString(saveGameId)};
        readableDB.delete("save_lineup", "id_savegame = ? ", whereArgs);
    }

    /**
     * Returns an empty map when no row matches saveGameId. Each matching row writes the same
     * eighteen keys, so when rows are duplicated the last row the cursor returns wins.
     * getColumnIndexOrThrow throws IllegalArgumentException if a player column is absent.
     */
    public HashMap loadLineup(int saveGameId) {
        HashMap lineup = new HashMap();
        Cursor cursor = getReadableDatabase().rawQuery("select * from save_lineup where id_savegame = " + saveGameId, null);
        while (cursor.moveToNext()) {
            lineup.put(1, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_1"))));
            lineup.put(2, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_2"))));
            lineup.put(3, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_3"))));
            lineup.put(4, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_4"))));
            lineup.put(5, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_5"))));
            lineup.put(6, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_6"))));
            lineup.put(7, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_7"))));
            lineup.put(8, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_8"))));
            lineup.put(9, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_9"))));
            lineup.put(10, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_10"))));
            lineup.put(11, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_11"))));
            lineup.put(12, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_12"))));
            lineup.put(13, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_13"))));
            lineup.put(14, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_14"))));
            lineup.put(15, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_15"))));
            lineup.put(16, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_16"))));
            lineup.put(17, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_17"))));
            lineup.put(18, Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id_player_18"))));
        }
        cursor.close();
        return lineup;
    }

    /**
     * Has the same effect as deleteLineup: it removes all rows for saveGameId, after which
     * saveLineup inserts a single fresh row.
     */
    void clearLineup(int saveGameId) {
        SQLiteDatabase writableDB = getWritableDatabase();
        String[] whereArgs = {Integer.toString(saveGameId)};
        writableDB.delete("save_lineup", "id_savegame = ?", whereArgs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so it allows any number of rows per
        // id_savegame.
        db.execSQL("CREATE TABLE save_lineup(id_player_1 INTEGER,id_player_2 INTEGER,id_player_3 INTEGER,id_player_4 INTEGER,id_player_5 INTEGER,id_player_6 INTEGER,id_player_7 INTEGER,id_player_8 INTEGER,id_player_9 INTEGER,id_player_10 INTEGER,id_player_11 INTEGER,id_player_12 INTEGER,id_player_13 INTEGER,id_player_14 INTEGER,id_player_15 INTEGER,id_player_16 INTEGER,id_player_17 INTEGER,id_player_18 INTEGER,id_savegame INTEGER)");
    }

    /**
     * The constructor always requests version 1, so this is called only if that number is raised,
     * and the existing table is then kept as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Rewrites all eighteen player columns of every row matching saveGameId. When no row exists,
     * nothing is updated or inserted, so saveLineup must have run first. A missing key sets its
     * column to NULL; for example, a map holding only keys 1 to 11 clears columns 12 to 18.
     */
    public void updateLineup(HashMap lineup, int saveGameId) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("id_player_1", (Integer) lineup.get(1));
        cv.put("id_player_2", (Integer) lineup.get(2));
        cv.put("id_player_3", (Integer) lineup.get(3));
        cv.put("id_player_4", (Integer) lineup.get(4));
        cv.put("id_player_5", (Integer) lineup.get(5));
        cv.put("id_player_6", (Integer) lineup.get(6));
        cv.put("id_player_7", (Integer) lineup.get(7));
        cv.put("id_player_8", (Integer) lineup.get(8));
        cv.put("id_player_9", (Integer) lineup.get(9));
        cv.put("id_player_10", (Integer) lineup.get(10));
        cv.put("id_player_11", (Integer) lineup.get(11));
        cv.put("id_player_12", (Integer) lineup.get(12));
        cv.put("id_player_13", (Integer) lineup.get(13));
        cv.put("id_player_14", (Integer) lineup.get(14));
        cv.put("id_player_15", (Integer) lineup.get(15));
        cv.put("id_player_16", (Integer) lineup.get(16));
        cv.put("id_player_17", (Integer) lineup.get(17));
        cv.put("id_player_18", (Integer) lineup.get(18));
        cv.put("id_savegame", Integer.valueOf(saveGameId));
        writableDB.update("save_lineup", cv, "id_savegame = " + saveGameId, null);
        writableDB.setTransactionSuccessful();
        writableDB.endTransaction();
    }

    // Names the screens use (through StandingsDatabase) for the methods above.

    void saveInjuries(HashMap lineup, int saveGameId) {
        saveLineup(lineup, saveGameId);
    }

    void insertAll(HashMap lineup, int saveGameId) {
        saveLineup(lineup, saveGameId);
    }

    void saveStandings(HashMap lineup, int saveGameId) {
        saveLineup(lineup, saveGameId);
    }

    void clearInjuries(int saveGameId) {
        clearLineup(saveGameId);
    }

    void updateStandings(HashMap lineup, int saveGameId) {
        updateLineup(lineup, saveGameId);
    }

    // Replaces the slot's saved line-up with the given one.
    void replaceStandings(HashMap lineup, int saveGameId) {
        clearLineup(saveGameId);
        saveLineup(lineup, saveGameId);
    }
}
