/*
 * Keeps one row per saved team line-up in a single SQLite table of integer columns: a team id, a
 * formation id and ten position values. saveFormations inserts each entry of a map keyed by team
 * id inside one transaction, and loadAllFormations rebuilds a map of that shape from every row.
 * getFormationByTeam and getFormationId read one team's rows, and updateFormation rewrites them in
 * place. The table has no key, so saving again without clearFormations adds a second row for each
 * team. Every reader keeps whichever matching row the query returns last.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormationDatabase extends SQLiteOpenHelper {

    /**
     * Raising this value makes the helper call onUpgrade on an existing database, which drops the
     * table, so every stored formation is lost.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "SQLHandler_formation_db";

    public FormationDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint exists on id_team, so nothing stops several rows for
        // one team.
        String CREATE_MATCHES_TABLE = "CREATE TABLE formations("
                + "id_team INTEGER,"
                + "id_formation INTEGER,"
                + "pos_1 INTEGER,"
                + "pos_2 INTEGER,"
                + "pos_3 INTEGER,"
                + "pos_4 INTEGER,"
                + "pos_5 INTEGER,"
                + "pos_6 INTEGER,"
                + "pos_7 INTEGER,"
                + "pos_8 INTEGER,"
                + "pos_9 INTEGER,"
                + "pos_10 INTEGER"
                + ")";

        db.execSQL(CREATE_MATCHES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The table is rebuilt empty, with no data carried across versions.
        db.execSQL("DROP TABLE IF EXISTS formations");

        onCreate(db);
    }


    /**
     * Keys must be Integer and values Formation; any other entry throws a ClassCastException. That
     * exception is caught below, the transaction is never marked successful, and endTransaction
     * rolls back every row inserted so far. An empty map commits nothing.
     */
    public void saveFormations(HashMap formations){
        //query write
        SQLiteDatabase db = this.getWritableDatabase();

        // One ContentValues is reused for all entries, which works because every iteration puts
        // all twelve columns again, overwriting the previous entry's values.
        ContentValues values = new ContentValues();

        try {
            db.beginTransaction();
            Iterator hmIterator = formations.entrySet().iterator();
            while (hmIterator.hasNext()) {
                Map.Entry mapElement = (Map.Entry)hmIterator.next();

                values.put("id_formation", ((Formation) mapElement.getValue()).getFormationId());
                values.put("id_team", (Integer)mapElement.getKey());
                values.put("pos_1", ((Formation) mapElement.getValue()).getPos1());
                values.put("pos_2", ((Formation) mapElement.getValue()).getPos2());
                values.put("pos_3", ((Formation) mapElement.getValue()).getPos3());
                values.put("pos_4", ((Formation) mapElement.getValue()).getPos4());
                values.put("pos_5", ((Formation) mapElement.getValue()).getPos5());
                values.put("pos_6", ((Formation) mapElement.getValue()).getPos6());
                values.put("pos_7", ((Formation) mapElement.getValue()).getPos7());
                values.put("pos_8", ((Formation) mapElement.getValue()).getPos8());
                values.put("pos_9", ((Formation) mapElement.getValue()).getPos9());
                values.put("pos_10", ((Formation) mapElement.getValue()).getPos10());
                // Inserting Row
                db.insert("formations", null, values);
            }

            // Reached only when the loop ends without an exception. db.insert reports a failed row
            // by returning -1 rather than throwing, so such a row does not roll back the others.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBOperation", "NOT Finishing addFormations");
        } finally {
            // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise, so
            // it must run on both paths.
            db.endTransaction();
        }
    }

    /**
     * Getting all formations
     * */
    public HashMap loadAllFormations() {
        // Raw map of Integer team id to Formation, the same shape that saveFormations takes.
        HashMap formationsList = new HashMap();
        // Select All Query
        String selectQuery = "SELECT * FROM formations";

        //query read
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to map, keyed by team id
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, which
            // would abort the whole load.
            int id_formation = cursor.getInt(cursor.getColumnIndexOrThrow("id_formation"));
            int id_team = cursor.getInt(cursor.getColumnIndexOrThrow("id_team"));
            int pos_1 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_1"));
            int pos_2 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_2"));
            int pos_3 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_3"));
            int pos_4 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_4"));
            int pos_5 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_5"));
            int pos_6 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_6"));
            int pos_7 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_7"));
            int pos_8 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_8"));
            int pos_9 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_9"));
            int pos_10 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_10"));

            // put replaces an earlier entry for the same team. With two rows for team 3, the map
            // keeps only the one the cursor reached last.
            formationsList.put(id_team, new Formation(id_formation, pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10));
        }

        cursor.close();

        // return formations list
        return formationsList;
    }

    /**
     * Tries super.getReadableDatabase up to five times when the database is locked, sleeping 80 ms
     * between tries, so it waits at most 4 × 80 = 320 ms. Other exceptions pass straight through
     * on the first try.
     */
    public SQLiteDatabase openReadableDatabase() {
        int retries = 5;
        for (int i = 0; i < retries; i++) {
            try {
                return super.getReadableDatabase();
            } catch (SQLiteDatabaseLockedException er) {
                // On the fifth try, i is 4, so the lock exception is rethrown to the caller.
                if(i >= (retries - 1)) {
                    throw er;
                }
                // Wait briefly before retrying.
                try {
                    Thread.sleep(80);
                } catch (InterruptedException ie) {
                    // Ignore the interruption.
                }
            }
        }
        // Never reached, because each pass either returns or, on the last pass, throws. Java still
        // requires a return after the loop.
        return null;
    }

    /**
     * Deletes every row (a null where clause) but keeps the table, so a later saveFormations
     * starts with no duplicates.
     */
    void clearFormations() {
        //query execution
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("formations", null, null);
    }

    /**
     * Getting the formation of a team; an empty formation if the team has none
     * */
    public Formation getFormationByTeam(int team_id) {
        // Returned unchanged when no row matches team_id.
        Formation row = new Formation();
        // team_id is an int, so the concatenated clause is always a plain number literal.
        String selectQuery = "SELECT * FROM formations WHERE id_team = " + team_id;

        // Unlike the other readers, this one goes through the retrying open, so a locked database
        // is retried rather than failing at once.
        SQLiteDatabase db = openReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The last matching row wins
        while (cursor.moveToNext()) {
            int id_formation = cursor.getInt(cursor.getColumnIndexOrThrow("id_formation"));
            int pos_1 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_1"));
            int pos_2 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_2"));
            int pos_3 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_3"));
            int pos_4 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_4"));
            int pos_5 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_5"));
            int pos_6 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_6"));
            int pos_7 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_7"));
            int pos_8 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_8"));
            int pos_9 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_9"));
            int pos_10 = cursor.getInt(cursor.getColumnIndexOrThrow("pos_10"));
            row = new Formation(id_formation, pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10);
        }
        cursor.close();

        return row;
    }

    /**
     * Getting the formation id of a team
     * return 1 if the team has no row in the table
     * */
    public int getFormationId(int team_id){
        System.out.println("getFormationId");
        String selectQuery = "SELECT * FROM formations WHERE id_team = " + team_id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Default when no row matches. A team with no stored row yields 1, and a team with rows
        // yields the id_formation of the last row read.
        int id_formation = 1;
        // if there are rows
        while (cursor.moveToNext()) {
            id_formation = cursor.getInt(cursor.getColumnIndexOrThrow("id_formation"));
        }
        // Close cursor
        cursor.close();
        System.out.println("end getFormationId");
        return id_formation;
    }

    /**
     * Rewrites the formation id and all ten positions of every row whose id_team matches. id_team
     * is not in the values, so it stays the same.
     */
    public void updateFormation(int id_team, Formation formation) {
        //query write
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("id_formation", formation.getFormationId());
        values.put("pos_1", formation.getPos1());
        values.put("pos_2", formation.getPos2());
        values.put("pos_3", formation.getPos3());
        values.put("pos_4", formation.getPos4());
        values.put("pos_5", formation.getPos5());
        values.put("pos_6", formation.getPos6());
        values.put("pos_7", formation.getPos7());
        values.put("pos_8", formation.getPos8());
        values.put("pos_9", formation.getPos9());
        values.put("pos_10", formation.getPos10());
        // If no row has this id_team, zero rows change and nothing is inserted, so a team that was
        // never saved stays absent.
        db.update("formations", values, "id_team = " + id_team, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
