/*
 * Keeps team names and substitution counts for a match in a one-table SQLite database.
 * saveSubstitutions appends a row and clearSubstitutions deletes them all. Each getter reads every
 * row with an unordered query and returns its column from the last row the cursor yields, or an
 * empty string or 0 when the table is empty.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MatchSubsDbHelper extends SQLiteOpenHelper {
    public MatchSubsDbHelper(Context context) {
        super(context, "SQLHandler_matchsubs_db", null, 1);
    }

    /**
     * The single insert runs in a transaction that setTransactionSuccessful marks to commit when
     * endTransaction runs.
     */
    public void saveSubstitutions(String homeName, String awayName, int homeSubs, int awaySubs) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("home_name", homeName);
        values.put("away_name", awayName);
        values.put("home_num_subs", homeSubs);
        values.put("away_num_subs", awaySubs);
        database.insert("matchsubs", null, values);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    void clearSubstitutions() {
        SQLiteDatabase database = this.getWritableDatabase();
        // A null where clause deletes every row.
        database.delete("matchsubs", null, null);
    }
    public String getAwayTeamName() {
        String away_name = "";
        SQLiteDatabase db = MatchSubsDbHelper.this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from matchsubs", null);
        // Each pass overwrites the result, so the last row read wins; with no rows the initial
        // empty string is returned.
        while(cursor.moveToNext()) {
            away_name = cursor.getString(cursor.getColumnIndexOrThrow("away_name"));
        }
        cursor.close();
        return away_name;
    }

    public String getHomeTeamName() {
        String home_name = "";
        SQLiteDatabase db = MatchSubsDbHelper.this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from matchsubs", null);
        while(cursor.moveToNext()) {
            home_name = cursor.getString(cursor.getColumnIndexOrThrow("home_name"));
        }
        cursor.close();
        return home_name;
    }

    public int getAwaySubCount() {
        // Stays 0 when the table has no rows.
        int away_num_subs = 0;
        SQLiteDatabase db = MatchSubsDbHelper.this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from matchsubs", null);
        while(cursor.moveToNext()) {
            away_num_subs = cursor.getInt(cursor.getColumnIndexOrThrow("away_num_subs"));
        }
        cursor.close();
        return away_num_subs;
    }

    public int getHomeSubCount() {
        int home_num_subs = 0;
        SQLiteDatabase db = MatchSubsDbHelper.this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from matchsubs", null);
        while(cursor.moveToNext()) {
            home_num_subs = cursor.getInt(cursor.getColumnIndexOrThrow("home_num_subs"));
        }
        cursor.close();
        return home_num_subs;
    }
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The table has no key or unique constraint, so each save adds a row instead of replacing
        // one.
        String sql_matchsubs = "CREATE TABLE matchsubs(home_name TEXT,away_name TEXT,home_num_subs INTEGER,away_num_subs INTEGER)";
        sqLiteDatabase.execSQL(sql_matchsubs);
    }

    /**
     * Any version change drops the table and its data before recreating it.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS matchsubs");
        onCreate(sqLiteDatabase);
    }
}
