/*
 * Stores formation slot layouts per save slot in one SQLite table, where each row holds a
 * formation id, the ten slot values pos_1 to pos_10, and the save id. saveAssignments writes a
 * list inside one transaction, and loadAssignments rebuilds Formation objects for one save id,
 * ordered by formation id. clearAssignments deletes one save id's rows. Saving only appends, so
 * replacing a slot's contents takes a clear followed by a save.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps each save slot's user formations (the advanced slot positions of each formation id), the
 * saved copy of what PositionSaver holds for the running career.
 */
public class AssignmentStore extends SQLiteOpenHelper {

    private static final String TABLE = "formations_user_save";

    public AssignmentStore(Context context) {
        // Database file name and schema version 1; raising the version runs onUpgrade.
        super(context, "SQLHandler_formations_user_save_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(id_formation INTEGER,pos_1 INTEGER,pos_2 INTEGER,pos_3 INTEGER,"
                + "pos_4 INTEGER,pos_5 INTEGER,pos_6 INTEGER,pos_7 INTEGER,pos_8 INTEGER,pos_9 INTEGER,"
                + "pos_10 INTEGER,id_savegame INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades do not migrate: the table is dropped and recreated empty, losing every saved
        // slot.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // Every element must be a Formation.
    void saveAssignments(ArrayList formations, int saveId) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction lets the inserts commit together; endTransaction without
        // setTransactionSuccessful would roll them back.
        db.beginTransaction();
        // One ContentValues is reused for every row, and each pass overwrites all twelve keys, so
        // no value carries over from the previous formation.
        ContentValues values = new ContentValues();
        for (Object o : formations) {
            Formation formation = (Formation) o;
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
            values.put("id_savegame", saveId);
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // The slot's formations, by formation id.
    ArrayList<Formation> loadAssignments(int saveId) {
        ArrayList<Formation> formations = new ArrayList<>();
        // Filters by save id, passed as a bound argument; rows come back sorted by id_formation,
        // which fixes the order of the returned list.
        Cursor c = getReadableDatabase().query(TABLE, null, "id_savegame = ?",
                new String[]{String.valueOf(saveId)}, null, null, "id_formation");
        while (c.moveToNext()) {
            formations.add(new Formation(c.getInt(c.getColumnIndexOrThrow("id_formation")),
                    c.getInt(c.getColumnIndexOrThrow("pos_1")), c.getInt(c.getColumnIndexOrThrow("pos_2")),
                    c.getInt(c.getColumnIndexOrThrow("pos_3")), c.getInt(c.getColumnIndexOrThrow("pos_4")),
                    c.getInt(c.getColumnIndexOrThrow("pos_5")), c.getInt(c.getColumnIndexOrThrow("pos_6")),
                    c.getInt(c.getColumnIndexOrThrow("pos_7")), c.getInt(c.getColumnIndexOrThrow("pos_8")),
                    c.getInt(c.getColumnIndexOrThrow("pos_9")), c.getInt(c.getColumnIndexOrThrow("pos_10"))));
        }
        c.close();
        return formations;
    }

    void clearAssignments(int saveId) {
        getWritableDatabase().delete(TABLE, "id_savegame = ?", new String[]{String.valueOf(saveId)});
    }
}
