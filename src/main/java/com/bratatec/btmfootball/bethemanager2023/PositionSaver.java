/*
 * Stores formation position sets in a local SQLite table with one row per formation id and ten
 * integer position columns. saveFormations and resetFormations append rows inside one transaction
 * each, clearFormations deletes every row, updateFormation rewrites the positions of rows matching
 * an id, and loadFormations reads them back as Formation objects sorted by id. The
 * table has no key, so inserting an id that already exists adds a second row; to replace the
 * stored set, call clearFormations before saving or resetting, otherwise loadFormations returns
 * both copies.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PositionSaver extends SQLiteOpenHelper {


    /**
     * Version 1 of the named database; raising it runs onUpgrade, which discards all stored
     * formations.
     */
    public PositionSaver(Context context) {
        // nazwa bazy danych i wersja bazy
        super(context, "SQLHandler_formation_user_db", null, 1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // nazwa tabeli i pozycje dla playerow
        String CREATE_ADVANCED_POS_TABLE = "CREATE TABLE formations_user(id_formation INTEGER,pos_1 INTEGER,pos_2 INTEGER,pos_3 INTEGER,pos_4 INTEGER,pos_5 INTEGER,pos_6 INTEGER,pos_7 INTEGER,pos_8 INTEGER,pos_9 INTEGER,pos_10 INTEGER)";
        // Runs once when the database file is first created.
        db.execSQL(CREATE_ADVANCED_POS_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with its contents before recreating it, so no rows carry over between
        // versions.
        db.execSQL("DROP TABLE IF EXISTS formations_user");
        onCreate(db);
    }


    // Save multiple formations at once
    public void saveFormations(ArrayList playerPositions) {
        // playerPositions is a list of formations with players' starting positions
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();  // Start a transaction

        // One ContentValues is reused for every row; this works because all eleven keys are
        // overwritten on each pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < playerPositions.size(); i++) {
            values.put("id_formation", ((Formation) playerPositions.get(i)).getFormationId());
            values.put("pos_1", ((Formation) playerPositions.get(i)).getPos1());
            values.put("pos_2", ((Formation) playerPositions.get(i)).getPos2());
            values.put("pos_3", ((Formation) playerPositions.get(i)).getPos3());
            values.put("pos_4", ((Formation) playerPositions.get(i)).getPos4());
            values.put("pos_5", ((Formation) playerPositions.get(i)).getPos5());
            values.put("pos_6", ((Formation) playerPositions.get(i)).getPos6());
            values.put("pos_7", ((Formation) playerPositions.get(i)).getPos7());
            values.put("pos_8", ((Formation) playerPositions.get(i)).getPos8());
            values.put("pos_9", ((Formation) playerPositions.get(i)).getPos9());
            values.put("pos_10", ((Formation) playerPositions.get(i)).getPos10());
            // insert returns -1 instead of throwing when a row fails, so that row is skipped and
            // the rest still commit.
            db.insert("formations_user", null, values);
        }

        // Marking success before endTransaction commits all inserts together; ending without it
        // would roll the batch back.
        db.setTransactionSuccessful();  // Commit the transaction
        db.endTransaction();
    }

    public void resetFormations() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();  // Start a transaction

        ContentValues values = new ContentValues();
        // Appends eleven rows with ids 1 to 11 and every position set to 0.
        for (int i = 1; i <= 11; i++) {
            values.put("id_formation", i);
            values.put("pos_1", 0);
            values.put("pos_2", 0);
            values.put("pos_3", 0);
            values.put("pos_4", 0);
            values.put("pos_5", 0);
            values.put("pos_6", 0);
            values.put("pos_7", 0);
            values.put("pos_8", 0);
            values.put("pos_9", 0);
            values.put("pos_10", 0);
            db.insert("formations_user", null, values);
        }
        db.setTransactionSuccessful();  // Commit the transaction
        db.endTransaction();
    }


    void clearFormations() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row in the table.
        db.delete("formations_user", null, null);
    }

    public ArrayList loadFormations() {
        ArrayList formationList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Rows come back sorted by id_formation; an empty table yields an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM formations_user ORDER BY id_formation", null);

        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // table.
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

            formationList.add(new Formation(id_formation,pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10));
        }

        cursor.close();
        return formationList;
    }

    public void updateFormation(int formationId, Formation updatedFormation) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction(); // Start a transaction

        ContentValues values = new ContentValues();
        values.put("pos_1", updatedFormation.getPos1());
        values.put("pos_2", updatedFormation.getPos2());
        values.put("pos_3", updatedFormation.getPos3());
        values.put("pos_4", updatedFormation.getPos4());
        values.put("pos_5", updatedFormation.getPos5());
        values.put("pos_6", updatedFormation.getPos6());
        values.put("pos_7", updatedFormation.getPos7());
        values.put("pos_8", updatedFormation.getPos8());
        values.put("pos_9", updatedFormation.getPos9());
        values.put("pos_10", updatedFormation.getPos10());

        // formationId is an int, so the concatenated clause can only ever be a numeric comparison.
        String whereClause = "id_formation = " + formationId; // No need for parameters

        // Every row with that id is updated and the id column itself is left unchanged; if no row
        // matches, nothing is written.
        db.update("formations_user", values, whereClause, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }


}
