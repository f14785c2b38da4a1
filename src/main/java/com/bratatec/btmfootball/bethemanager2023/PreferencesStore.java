package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the player's settings in a single-row table named preferences: night mode and sound
 * (0 off, 1 on) and the ranking bonus carried over from each earlier version of the game.
 */
public class PreferencesStore extends SQLiteOpenHelper {

    public PreferencesStore(Context context) {
        super(context, "SQLHandler_preferences_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE preferences(night_mode INTEGER,sound INTEGER,version23_bonus INTEGER,"
                + "version24_bonus INTEGER,version25_bonus INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the settings row with the given night mode, sound on and no bonuses.
     */
    void insertNightMode(int nightMode) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("night_mode", nightMode);
        values.put("sound", 1);
        values.put("version23_bonus", 0);
        values.put("version24_bonus", 0);
        values.put("version25_bonus", 0);
        db.insert("preferences", null, values);
    }

    private void setValue(String column, int value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("preferences", values, null, null);
    }

    void setNightMode(int nightMode) {
        setValue("night_mode", nightMode);
    }

    public void setSound(int sound) {
        setValue("sound", sound);
    }

    // 0 when the row has not been written yet.
    private int getValue(String column) {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = 0;
        Cursor cursor = db.query("preferences", new String[]{column}, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            value = cursor.getInt(0);
        }
        cursor.close();
        return value;
    }

    int getNightMode() {
        return getValue("night_mode");
    }

    int getVersion23Bonus() {
        return getValue("version23_bonus");
    }

    int getVersion24Bonus() {
        return getValue("version24_bonus");
    }

    int getVersion25Bonus() {
        return getValue("version25_bonus");
    }

    public int getCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM preferences", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
