/*
 * Stores a single coin count in a one-column SQLite table in its own database file, opened through
 * Android's SQLiteOpenHelper. onCreate creates the table on first open, insertDefaultCoins adds a
 * row of 1000, getCoins reads the count back, setCoins rewrites it and getCount reports how many
 * rows exist; getBalance and setBalance forward to getCoins and setCoins.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoinsDbHelper extends SQLiteOpenHelper {


    CoinsDbHelper(Context context) {
        super(context, "SQLHandler_coins_db", null, 1);
    }


    public void insertDefaultCoins() {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        ContentValues values = new ContentValues();
        // Each call adds a new row without checking for an existing one, so two calls leave two
        // rows.
        values.put("key_coins", 1000);



        db.insert("coins", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();


    }

    public int getCoins(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int coins = 0;

        Cursor cursor=  db.rawQuery( "SELECT * FROM coins", null );

        // The loop keeps overwriting coins, so the last row's value wins; with no rows the 0 above
        // is returned.
        while(cursor.moveToNext()) {

            coins = cursor.getInt(cursor.getColumnIndexOrThrow("key_coins"));



        }
        cursor.close();


        return coins;
    }

    public void setCoins(int coins) {

        String key_coins ="key_coins";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_coins, coins);
        // Only rows whose key_coins is 0 or more match, so after storing -5 the row stops matching
        // and later calls change nothing.
        db.update(
                "coins",
                values,
                key_coins + " >= 0",
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public int getCount(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM coins",null);
        // Counts rows in the coins table; it is 0 before insertDefaultCoins has run.
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE coins(key_coins INTEGER)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Names the club screen uses (through CoinsDbHelper).

    int getBalance() {
        return getCoins();
    }

    void setBalance(int coins) {
        setCoins(coins);
    }
}
