/*
 * Keeps the user's strategy settings in a single-row SQLite table whose columns come from COLUMNS.
 * Each public setter passes its column name to set, which updates row 1 and creates it on the
 * first write. Setters can therefore be called in any order, and settings not yet written stay
 * NULL.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's multiplayer strategy kept on the phone: one row (id 1) holding each setting the
 * strategy screen changes. Every setter writes that row at once.
 */
public class SQLHandler_tactics_multiplayer extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SQLHandler_tactics_multiplayer_db";
    private static final String TABLE = "tactics";
    private static final String[] COLUMNS = {"playingStyle", "passingStyle", "pressure", "shooting",
            "defensiveStyle", "tackling", "exploreFlanks", "offsideTrap"};

    public SQLHandler_tactics_multiplayer(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the only one not taken from COLUMNS, and it keys the single row.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + "(id INTEGER PRIMARY KEY");
        for (String column : COLUMNS) sql.append(',').append(column).append(" INTEGER");
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void set(String column, int value) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        // update returns the number of rows changed, and 0 means row 1 does not exist yet. The row
        // is then inserted with only this one column set.
        if (db.update(TABLE, values, "id = ?", new String[]{"1"}) == 0) {
            values.put("id", 1);
            db.insert(TABLE, null, values);
        }
    }

    /**
     * Each column name passed to set must be one of COLUMNS, since the table has no other setting
     * columns.
     */
    public void setPlayingStyle(int value) { set("playingStyle", value); }

    public void setPassingStyle(int value) { set("passingStyle", value); }

    public void setPressure(int value) { set("pressure", value); }

    public void setShooting(int value) { set("shooting", value); }

    public void setDefensiveStyle(int value) { set("defensiveStyle", value); }

    public void setTackling(int value) { set("tackling", value); }

    public void setExploreFlanks(int value) { set("exploreFlanks", value); }

    public void setOffsideTrap(int value) { set("offsideTrap", value); }
}
