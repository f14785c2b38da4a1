/*
 * Keeps three integer counters (num_ads, key_div1, key_div2) in a table meant to hold one row.
 * insertDefaultUnlocks adds a zeroed row, and getCount lets a caller see whether that row exists
 * yet. The getters read the counters and the setters rewrite them in every row. The default row
 * must be inserted before the setters are used. update on an empty table changes nothing, and the
 * getters then keep returning 0.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TierUnlockDatabase extends SQLiteOpenHelper {

    private static final String NAME = "SQLHandler_unlocks_db";

    private static final String TABLE = "unlocks";

    private static final String NUM_ADS = "num_ads";
    private static final String KEY_DIV1 = "key_div1";
    private static final String KEY_DIV2 = "key_div2";

    private static final int VERSION = 1;


    TierUnlockDatabase(Context context) {
        super(context, NAME, null, VERSION);

    }


    /**
     * Does not check for an existing row, so each call appends another zeroed row. After two calls
     * both rows exist, and every setter updates both.
     */
    public void insertDefaultUnlocks() {

        SQLiteDatabase database = this.getWritableDatabase();

        database.beginTransaction();
        ContentValues values2 = new ContentValues();

        values2.put(NUM_ADS, 0);
        values2.put(KEY_DIV1, 0);
        values2.put(KEY_DIV2, 0);

        database.insert(TABLE, null, values2);

        database.setTransactionSuccessful();
        database.endTransaction();



    }

    /**
     * With several rows the loop keeps the value from the last row read. With no rows the method
     * returns the initial 0.
     */
    public int getKeyDiv1() {
        SQLiteDatabase database = this.getReadableDatabase();

        int key_div1 = 0;

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE, null);
        while (cursor.moveToNext()) {

            key_div1 = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_DIV1));

        }

        cursor.close();
        return key_div1;

    }

    public int getKeyDiv2() {
        SQLiteDatabase database = this.getReadableDatabase();

        int key_div2 = 0;

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE, null);
        while (cursor.moveToNext()) {

            key_div2 = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_DIV2));

        }

        cursor.close();
        return key_div2;

    }

    /**
     * A null where clause rewrites key_div1 in every row; on an empty table no row changes and
     * nothing is inserted.
     */
    public void setKeyDiv1(int keyDiv1) {


        SQLiteDatabase database = this.getWritableDatabase();

        database.beginTransaction();
        ContentValues values2 = new ContentValues();

        values2.put(KEY_DIV1, keyDiv1);

        database.update(TABLE, values2, null, null);

        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Counts rows by running a full SELECT and reading the cursor size; 0 means
     * insertDefaultUnlocks has not run yet.
     */
    public int getCount() {
        SQLiteDatabase database = this.getReadableDatabase();


        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE, null);
        int returnValue = 0;

        returnValue = cursor.getCount();
        cursor.close();
        return returnValue;

    }

    public void setKeyDiv2(int keyDiv2) {


        SQLiteDatabase database = this.getWritableDatabase();

        database.beginTransaction();
        ContentValues values2 = new ContentValues();

        values2.put(KEY_DIV2, keyDiv2);

        database.update(TABLE, values2, null, null);

        database.setTransactionSuccessful();
        database.endTransaction();

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE "
                + TABLE
                + "("
                + NUM_ADS
                + " INTEGER, "
                + KEY_DIV1
                + " INTEGER, "
                + KEY_DIV2
                + " INTEGER" + ")"
        );

    }

    /**
     * Left empty, so raising VERSION would keep the old table unchanged, and a column added in
     * onCreate would not reach existing installs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Names the team choice screen uses.

    int getTier1Unlocked() {
        return getKeyDiv1();
    }

    int getTier2Unlocked() {
        return getKeyDiv2();
    }
}
