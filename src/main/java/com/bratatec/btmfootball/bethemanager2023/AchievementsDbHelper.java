/*
 * Keeps a one-table SQLite store of fifteen achievement flags, each an INTEGER column that holds 0
 * while locked and 1 once unlocked. onCreate builds the table when the database file is first
 * opened, and insertDefaultRow (also reachable through insertDefaultEntries) adds one all-zero
 * row. Each unlock method opens its own write transaction and sets one column of every existing
 * row to 1. The unlock methods only update rows, so a default row has to be inserted first; on an
 * empty table they change nothing. getCount reports how many rows exist, which tells a caller
 * whether that row is present.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AchievementsDbHelper extends SQLiteOpenHelper {
    AchievementsDbHelper(Context context) {
        // The helper opens the database file named here at schema version 1; SQLiteOpenHelper
        // calls onCreate only when that file does not exist yet.
        super(context, "SQLHandler_achievements_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the keys used in insertDefaultRow and in the unlock
        // methods; the table has no primary key or unique constraint, so each insertDefaultRow
        // call adds another row.
        String CREATE_CUPS_TABLE = "CREATE TABLE " + "achievements" + "("
                + "key_div1_1" + " INTEGER"
                + ",key_div1_5" + " INTEGER"
                + ",key_div1_10" + " INTEGER"
                + ",key_cup_1" + " INTEGER"
                + ",key_cup_5" + " INTEGER"
                + ",key_victories_10" + " INTEGER"
                + ",key_victories_50" + " INTEGER"
                + ",key_victories_150" + " INTEGER"
                + ",key_victories_250" + " INTEGER"
                + ",key_victories_500" + " INTEGER"
                + ",key_matches_30" + " INTEGER"
                + ",key_matches_100" + " INTEGER"
                + ",key_matches_250" + " INTEGER"
                + ",key_matches_500" + " INTEGER"
                + ",key_matches_1000" + " INTEGER"
                + ")";

        db.execSQL(CREATE_CUPS_TABLE);
    }

    /**
     * The version stays 1, so this is not reached; raising the version passed to super would run
     * this empty body and leave the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes one row with all fifteen flags at 0 inside a transaction; calling it twice leaves two
     * rows, and every later unlock updates both.
     */
    void insertDefaultRow() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("key_div1_1", 0);
        values.put("key_div1_5", 0);
        values.put("key_div1_10", 0);
        values.put("key_cup_1", 0);
        values.put("key_cup_5", 0);
        values.put("key_victories_10", 0);
        values.put("key_victories_50", 0);
        values.put("key_victories_150", 0);
        values.put("key_victories_250", 0);
        values.put("key_victories_500", 0);
        values.put("key_matches_30", 0);
        values.put("key_matches_100", 0);
        values.put("key_matches_250", 0);
        values.put("key_matches_500", 0);
        values.put("key_matches_1000", 0);
        db.insert("achievements", null, values);


        // Marking the transaction successful before endTransaction makes endTransaction commit the
        // insert instead of rolling it back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockDiv1Win1() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_div1_1", 1);
        // The where clause "key_div1_1 >= 0" matches every row whose flag is 0 or 1, so the update
        // reaches all rows; a row where this column is NULL would not match, since NULL >= 0 is
        // not true in SQL. Unlocking an already unlocked flag leaves it at 1.
        db.update("achievements", cv, "key_div1_1"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockDiv1Win5() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_div1_5", 1);
        db.update("achievements", cv, "key_div1_5"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockDiv1Win10() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_div1_10", 1);
        db.update("achievements", cv, "key_div1_10"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Counts rows by running SELECT * and reading the cursor's row count: 0 before
     * insertDefaultRow, 1 after a single call. The cursor is closed before returning, while the
     * database handle stays with the helper.
     */
    public int getCount() {
        String countQuery = "SELECT * FROM " + "achievements";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // The other achievement flags, unlocked from the achievements screen (through AchievementsDbHelper).

    void unlockTrophies1() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_cup_1", 1);
        db.update("achievements", cv, "key_cup_1"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockTrophies5() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_cup_5", 1);
        db.update("achievements", cv, "key_cup_5"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockWins10() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_victories_10", 1);
        db.update("achievements", cv, "key_victories_10"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockWins50() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_victories_50", 1);
        db.update("achievements", cv, "key_victories_50"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockWins150() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_victories_150", 1);
        db.update("achievements", cv, "key_victories_150"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockWins250() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_victories_250", 1);
        db.update("achievements", cv, "key_victories_250"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets the key_victories_500 column, following the same update pattern as the other unlock
     * methods.
     */
    void unlockWins350() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_victories_500", 1);
        db.update("achievements", cv, "key_victories_500"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockGoals30() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_matches_30", 1);
        db.update("achievements", cv, "key_matches_30"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockGoals100() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_matches_100", 1);
        db.update("achievements", cv, "key_matches_100"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockGoals250() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_matches_250", 1);
        db.update("achievements", cv, "key_matches_250"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void unlockGoals350() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_matches_500", 1);
        db.update("achievements", cv, "key_matches_500"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets the key_matches_1000 column, the highest of the match flags.
     */
    void unlockGoals500() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("key_matches_1000", 1);
        db.update("achievements", cv, "key_matches_1000"+" >= 0", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Delegates straight to insertDefaultRow, so it has the same effect, including adding another
     * row on every call.
     */
    void insertDefaultEntries() {
        insertDefaultRow();
    }
}
