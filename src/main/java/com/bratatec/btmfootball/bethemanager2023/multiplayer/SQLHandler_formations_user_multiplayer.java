/*
 * Keeps the user's own role values for each formation id in a separate SQLite database, one row
 * per id. createFormations seeds ids 1 to 11 with every role at 0, setFormation replaces a single
 * row, getFormations reads them all back in id order, and deleteAll empties the table. Calling
 * deleteAll and then createFormations resets every formation.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The user's own version of each of the eleven formations (ids 1 to 11), with the ten role values
 * pos_1 to pos_10 the user set for it.
 */
public class SQLHandler_formations_user_multiplayer extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SQLHandler_formations_user_multiplayer_db";
    private static final String TABLE = "formations";
    private static final String KEY_ID = "id";
    static final int FORMATION_COUNT = 11;

    public SQLHandler_formations_user_multiplayer(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + "(" + KEY_ID + " INTEGER PRIMARY KEY");
        for (int i = 1; i <= 10; i++) sql.append(",pos_").append(i).append(" INTEGER");
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Formation_multiplayer> getFormations() {
        ArrayList<Formation_multiplayer> formations = new ArrayList<>();
        // Returns an empty list when the table has no rows, for example before createFormations
        // has run or after deleteAll.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY " + KEY_ID, null);
        while (cursor.moveToNext()) {
            int[] pos = new int[10];
            for (int i = 0; i < 10; i++) pos[i] = cursor.getInt(cursor.getColumnIndexOrThrow("pos_" + (i + 1)));
            // The formation id comes from the row's id column, which is the id that was passed to
            // setFormation.
            formations.add(new Formation_multiplayer(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)),
                    pos[0], pos[1], pos[2], pos[3], pos[4], pos[5], pos[6], pos[7], pos[8], pos[9]));
        }
        cursor.close();
        return formations;
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** The eleven formations with every role value at 0. */
    public void createFormations() {
        // Each call replaces any stored row with the same id, so running this again also puts
        // edited values back to 0.
        for (int id = 1; id <= FORMATION_COUNT; id++) {
            setFormation(id, new Formation_multiplayer(id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        }
    }

    public void setFormation(int id, Formation_multiplayer formation) {
        ContentValues values = new ContentValues();
        // The row is keyed by the id argument, and formation.getId() is not written.
        values.put(KEY_ID, id);
        ArrayList<Integer> pos = formation.getArrayFormation();
        // getArrayFormation must hold at least ten entries, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) values.put("pos_" + (i + 1), pos.get(i));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
