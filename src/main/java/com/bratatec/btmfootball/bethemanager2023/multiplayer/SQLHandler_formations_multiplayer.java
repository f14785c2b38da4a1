/*
 * Stores one formation per club in its own SQLite database, with one row per team id holding the
 * formation id and ten role values. getFormation reads a team's row, and when there is none it
 * returns the id from defaultFormationId with all ten roles at 0. setFormation writes a whole row,
 * which replaces any earlier row for that team because id_team is the primary key.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The formation each club of the multiplayer data set plays: a formation id (1 to 11) and the
 * ten role values pos_1 to pos_10. A club with no stored row plays its default formation.
 */
public class SQLHandler_formations_multiplayer extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SQLHandler_formations_multiplayer_db";
    private static final String TABLE = "team_formation";
    private static final String KEY_ID_TEAM = "id_team";
    private static final String KEY_ID_FORMATION = "id_formation";

    public SQLHandler_formations_multiplayer(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The role columns are named pos_1 to pos_10, and getFormation and setFormation build the
        // same names from their loop index, so the count of ten must match in all three places.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + "(" + KEY_ID_TEAM + " INTEGER PRIMARY KEY,"
                + KEY_ID_FORMATION + " INTEGER");
        for (int i = 1; i <= 10; i++) sql.append(",pos_").append(i).append(" INTEGER");
        db.execSQL(sql.append(")").toString());
    }

    /**
     * Empty, so raising DATABASE_VERSION would keep the existing table as it stands.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The clubs' formations cycle through the eleven, starting with 1 for club 1. */
    static int defaultFormationId(int teamId) {
        // Team 1 gives 1, team 11 gives 11, and team 12 wraps to 1. Team -9000 is taken as 9000
        // and gives 8999 % 11 + 1 = 2. Team 0 gives -1 % 11 + 1 = 0, because Java's remainder
        // keeps the sign.
        return (Math.abs(teamId) - 1) % 11 + 1;
    }

    public Formation_multiplayer getFormation(int teamId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY_ID_TEAM + " = ?",
                new String[]{String.valueOf(teamId)});
        // Built first so that the result is already the default when the query finds no row.
        Formation_multiplayer formation = new Formation_multiplayer(defaultFormationId(teamId), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        if (cursor.moveToFirst()) {
            int[] pos = new int[10];
            // Columns are looked up by name, so their order in the table does not matter, and a
            // missing column throws IllegalArgumentException.
            for (int i = 0; i < 10; i++) pos[i] = cursor.getInt(cursor.getColumnIndexOrThrow("pos_" + (i + 1)));
            formation = new Formation_multiplayer(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID_FORMATION)),
                    pos[0], pos[1], pos[2], pos[3], pos[4], pos[5], pos[6], pos[7], pos[8], pos[9]);
        }
        cursor.close();
        return formation;
    }

    public void setFormation(int teamId, Formation_multiplayer formation) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_TEAM, teamId);
        values.put(KEY_ID_FORMATION, formation.getId());
        java.util.ArrayList<Integer> pos = formation.getArrayFormation();
        // getArrayFormation must hold at least ten entries, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) values.put("pos_" + (i + 1), pos.get(i));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
