package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps each save slot's tactics, the saved copy of the tactics row TacticsDbHelper holds for the
 * running career.
 */
public class LeagueSettingsStore extends SQLiteOpenHelper {

    private static final String TABLE = "tactics_save";

    public LeagueSettingsStore(Context context) {
        super(context, "SQLHandler_tactics_save_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(playingStyle INTEGER,passingStyle INTEGER,pressure INTEGER,"
                + "shooting INTEGER,exploreflanks INTEGER,offsidetrap INTEGER,setpiecetaker_fk INTEGER,"
                + "defensiveStyle INTEGER,tackling INTEGER,setpiecetaker_corner INTEGER,"
                + "setpiecetaker_pen INTEGER,captain INTEGER,playmaker INTEGER,id_savegame INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    void saveSettings(int playingStyle, int passingStyle, int pressure, int shooting, int exploreFlanks,
                      int offsideTrap, int setPieceTakerFk, int defensiveStyle, int tackling,
                      int setPieceTakerCorner, int setPieceTakerPen, int captain, int playmaker, int saveId) {
        ContentValues values = new ContentValues();
        values.put("playingStyle", playingStyle);
        values.put("passingStyle", passingStyle);
        values.put("pressure", pressure);
        values.put("shooting", shooting);
        values.put("exploreflanks", exploreFlanks);
        values.put("offsidetrap", offsideTrap);
        values.put("setpiecetaker_fk", setPieceTakerFk);
        values.put("defensiveStyle", defensiveStyle);
        values.put("tackling", tackling);
        values.put("setpiecetaker_corner", setPieceTakerCorner);
        values.put("setpiecetaker_pen", setPieceTakerPen);
        values.put("captain", captain);
        values.put("playmaker", playmaker);
        values.put("id_savegame", saveId);
        getWritableDatabase().insert(TABLE, null, values);
    }

    void clearSettings(int saveId) {
        getWritableDatabase().delete(TABLE, "id_savegame = ?", new String[]{String.valueOf(saveId)});
    }

    // Names the squad screen uses for the methods above.

    void saveLeagueSettings(int playingStyle, int passingStyle, int pressure, int shooting, int exploreFlanks,
                            int offsideTrap, int setPieceTakerFk, int defensiveStyle, int tackling,
                            int setPieceTakerCorner, int setPieceTakerPen, int captain, int playmaker, int saveId) {
        saveSettings(playingStyle, passingStyle, pressure, shooting, exploreFlanks, offsideTrap, setPieceTakerFk,
                defensiveStyle, tackling, setPieceTakerCorner, setPieceTakerPen, captain, playmaker, saveId);
    }

    void clearLeagueSettings(int saveId) {
        clearSettings(saveId);
    }
}
