package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the player's settings in a single-row table named preferences: night mode, sound and
 * music (0 off, 1 on), whether the user's club plays at home in the running match, and the
 * ranking bonus carried over from each earlier version of the game.
 */
public class PreferencesStore extends SQLiteOpenHelper {

    public PreferencesStore(Context context) {
        super(context, "SQLHandler_preferences_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE preferences(night_mode INTEGER,sound INTEGER,music INTEGER,home_flag INTEGER,"
                + "version23_bonus INTEGER,version24_bonus INTEGER,version25_bonus INTEGER)");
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
        values.put("music", 1);
        values.put("home_flag", 0);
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

    public int getSoundSetting() {
        return getValue("sound");
    }

    // The CPU match's sound switch: it saves through setSound and reads its state back here.
    public int getMusicSetting() {
        return getValue("sound");
    }

    void setHomeFlag(int homeFlag) {
        setValue("home_flag", homeFlag);
    }

    /**
     * Keeps a save's score as the bonus of the game version the save was made with (23, 24 or
     * 25); saves of other versions keep no bonus.
     */
    void saveValue(int value, int app) {
        if (app == 23 || app == 24 || app == 25) {
            setValue("version" + app + "_bonus", value);
        }
    }
}
