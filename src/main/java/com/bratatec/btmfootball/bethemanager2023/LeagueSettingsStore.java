/*
 * Stores tactics rows keyed by save slot id in one SQLite table. A save writes fourteen columns,
 * thirteen tactics values plus the slot id, as one new row, and a clear deletes every row of a
 * slot. A load reads one column at a time for a slot through getSetting1 to getSetting13 and
 * returns 0 where the slot has no row. saveLeagueSettings and clearLeagueSettings forward
 * unchanged to saveSettings and clearSettings.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps each save slot's tactics, the saved copy of the tactics row TacticsDbHelper holds for the
 * running career.
 */
public class LeagueSettingsStore extends SQLiteOpenHelper {

    private static final String TABLE = "tactics_save";

    public LeagueSettingsStore(Context context) {
        // Opens the file SQLHandler_tactics_save_db at version 1; raising that number makes SQLite
        // run onUpgrade on existing installs.
        super(context, "SQLHandler_tactics_save_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(playingStyle INTEGER,passingStyle INTEGER,pressure INTEGER,"
                + "shooting INTEGER,exploreflanks INTEGER,offsidetrap INTEGER,setpiecetaker_fk INTEGER,"
                + "defensiveStyle INTEGER,tackling INTEGER,setpiecetaker_corner INTEGER,"
                + "setpiecetaker_pen INTEGER,captain INTEGER,playmaker INTEGER,id_savegame INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every slot's saved tactics and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    void saveSettings(int playingStyle, int passingStyle, int pressure, int shooting, int exploreFlanks,
                      int offsideTrap, int setPieceTakerFk, int defensiveStyle, int tackling,
                      int setPieceTakerCorner, int setPieceTakerPen, int captain, int playmaker, int saveId) {
        ContentValues values = new ContentValues();
        values.put("playingStyle", playingStyle);
        values.put("passingStyle", passingStyle);
        values.put("pressure", pressure);
        values.put("shooting", shooting);
        values.put("exploreflanks", exploreFlanks);
        values.put("offsidetrap", offsideTrap);
        values.put("setpiecetaker_fk", setPieceTakerFk);
        values.put("defensiveStyle", defensiveStyle);
        values.put("tackling", tackling);
        values.put("setpiecetaker_corner", setPieceTakerCorner);
        values.put("setpiecetaker_pen", setPieceTakerPen);
        values.put("captain", captain);
        values.put("playmaker", playmaker);
        values.put("id_savegame", saveId);
        // Each call adds a row and leaves earlier rows of the same slot in place;
        // clearSettings(saveId) removes all of them.
        getWritableDatabase().insert(TABLE, null, values);
    }

    void clearSettings(int saveId) {
        // Deletes only the given slot's rows, so other slots keep their tactics; the id is bound
        // as an argument rather than spliced into the SQL.
        getWritableDatabase().delete(TABLE, "id_savegame = ?", new String[]{String.valueOf(saveId)});
    }

    // Names the squad screen uses for the methods above.

    void saveLeagueSettings(int playingStyle, int passingStyle, int pressure, int shooting, int exploreFlanks,
                            int offsideTrap, int setPieceTakerFk, int defensiveStyle, int tackling,
                            int setPieceTakerCorner, int setPieceTakerPen, int captain, int playmaker, int saveId) {
        saveSettings(playingStyle, passingStyle, pressure, shooting, exploreFlanks, offsideTrap, setPieceTakerFk,
                defensiveStyle, tackling, setPieceTakerCorner, setPieceTakerPen, captain, playmaker, saveId);
    }

    void clearLeagueSettings(int saveId) {
        clearSettings(saveId);
    }

    // members for seasoncareer

    // The load screen reads a slot's tactics back one column at a time, in insertTactics' order.

    int getSetting1(int saveId) {
        // Each getter passes one fixed column name, and getSetting1 to getSetting13 follow the
        // table's column order from playingStyle to playmaker.
        return readSetting("playingStyle", saveId);
    }

    int getSetting2(int saveId) {
        return readSetting("passingStyle", saveId);
    }

    int getSetting3(int saveId) {
        return readSetting("pressure", saveId);
    }

    int getSetting4(int saveId) {
        return readSetting("shooting", saveId);
    }

    int getSetting5(int saveId) {
        return readSetting("exploreflanks", saveId);
    }

    int getSetting6(int saveId) {
        return readSetting("offsidetrap", saveId);
    }

    int getSetting7(int saveId) {
        return readSetting("setpiecetaker_fk", saveId);
    }

    int getSetting8(int saveId) {
        return readSetting("defensiveStyle", saveId);
    }

    int getSetting9(int saveId) {
        return readSetting("tackling", saveId);
    }

    int getSetting10(int saveId) {
        return readSetting("setpiecetaker_corner", saveId);
    }

    int getSetting11(int saveId) {
        return readSetting("setpiecetaker_pen", saveId);
    }

    int getSetting12(int saveId) {
        return readSetting("captain", saveId);
    }

    int getSetting13(int saveId) {
        return readSetting("playmaker", saveId);
    }

    // 0 when the slot has no tactics row.
    private int readSetting(String column, int saveId) {
        // Stays the result when the cursor is empty, so a slot never saved reads 0 in every
        // column. For example, getSetting12(5) with no row for slot 5 gives captain 0.
        int value = 0;
        // The column name is joined into the SQL text, and the only values passed here are the
        // fixed names of the getters above; the slot id is a bound argument.
        android.database.Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + column + " FROM " + TABLE + " WHERE id_savegame = ?", new String[]{String.valueOf(saveId)});
        // Reads only the first matching row.
        if (cursor.moveToFirst()) {
            value = cursor.getInt(0);
        }
        // Closes the cursor; the database itself stays open with the helper for later calls.
        cursor.close();
        return value;
    }
}
