/*
 * Stores the tactics for a match in a local SQLite table, matchstrategy, with a user copy and a
 * rival copy of each setting. insertStrategy writes one row holding both sides, and
 * clearStrategies empties the table. updateUserFormation rewrites the user's formation in every
 * row whose id_team is non-negative. The table has no key, so each insert adds a row; callers
 * clear first to keep a single current strategy.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MatchStrategyDbHelper extends SQLiteOpenHelper {
    MatchStrategyDbHelper(Context context) {
        // Database file name and schema version 1; raising the version makes SQLiteOpenHelper run
        // onUpgrade.
        super(context, "SQLHandler_matchstrategy_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Twenty-six columns: id_team and ishome, then twelve settings for the user followed by
        // the same twelve for the rival. There is no PRIMARY KEY or unique constraint.
        String CREATE_STRATEGY_TABLE = "CREATE TABLE matchstrategy("+
                "id_team INTEGER,"+
                "ishome TEXT,"+
                "formation_user INTEGER,"+
                "passingstyle_user INTEGER,"+
                "playingstyle_user INTEGER,"+
                "pressure_user INTEGER,"+
                "exploreflanks_user INTEGER,"+
                "shooting_user INTEGER,"+
                "offsidetrap_user INTEGER,"+
                "setpiecetaker_fk_user INTEGER,"+
                "setpiecetaker_pen_user INTEGER,"+
                "setpiecetaker_corner_user INTEGER,"+
                "captain_user INTEGER,"+
                "playmaker_user INTEGER,"+
                "formation_rival INTEGER,"+
                "passingstyle_rival INTEGER,"+
                "playingstyle_rival INTEGER,"+
                "pressure_rival INTEGER,"+
                "exploreflanks_rival INTEGER,"+
                "shooting_rival INTEGER,"+
                "offsidetrap_rival INTEGER,"+
                "setpiecetaker_fk_rival INTEGER,"+
                "setpiecetaker_pen_rival INTEGER,"+
                "setpiecetaker_corner_rival INTEGER,"+
                "captain_rival INTEGER,"+
                "playmaker_rival INTEGER)";
        db.execSQL(CREATE_STRATEGY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so the stored strategy is
        // lost.
        String DROP_STRATEGY_TABLE="DROP TABLE IF EXISTS matchstrategy";
        db.execSQL(DROP_STRATEGY_TABLE);
        onCreate(db);

    }
    /**
     * The parameter order differs from the column order. formationRival comes fourth, and the
     * rival passing to free-kick settings come before the penalty and corner takers. From the
     * penalty taker on, user and rival alternate. All but one parameter are ints, so a swapped
     * argument still compiles; callers must follow this exact order.
     */
    public void insertStrategy (int idTeam,
                                boolean isHome,
                                int formationUser,
                                int formationRival,
                                int passingStyleUser,
                                int playingStyleUser,
                                int pressureUser,
                                int exploreFlanksUser,
                                int shootingUser,
                                int offsideTrapUser,
                                int setPieceTakerFkUser,
                                int passingStyleRival,
                                int playingStyleRival,
                                int pressureRival,
                                int exploreFlanksRival,
                                int shootingRival,
                                int offsideTrapRival,
                                int setPieceTakerFkRival,
                                int setPieceTakerPenUser,
                                int setPieceTakerPenRival,
                                int setPieceTakerCornerUser,
                                int setPieceTakerCornerRival,
                                int captainUser,
                                int captainRival,
                                int playMakerUser,
                                int playMakerRival)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put("id_team",idTeam);
        // ContentValues binds the boolean as 1 or 0, and the TEXT affinity of ishome then stores
        // it as the text '1' or '0'; readers must compare against that.
        values.put("ishome",isHome);
        values.put("formation_user",formationUser);
        values.put("passingstyle_user",passingStyleUser);
        values.put("playingstyle_user",playingStyleUser);
        values.put("pressure_user",pressureUser);
        values.put("exploreflanks_user",exploreFlanksUser);
        values.put("shooting_user",shootingUser);
        values.put("offsidetrap_user",offsideTrapUser);
        values.put("setpiecetaker_fk_user",setPieceTakerFkUser);
        values.put("setpiecetaker_pen_user",setPieceTakerPenUser);
        values.put("setpiecetaker_corner_user",setPieceTakerCornerUser);
        values.put("captain_user",captainUser);
        values.put("playmaker_user",playMakerUser);
        values.put("formation_rival",formationRival);
        values.put("passingstyle_rival",passingStyleRival);
        values.put("playingstyle_rival",playingStyleRival);
        values.put("pressure_rival",pressureRival);
        values.put("exploreflanks_rival",exploreFlanksRival);
        values.put("shooting_rival",shootingRival);
        values.put("offsidetrap_rival",offsideTrapRival);
        values.put("setpiecetaker_fk_rival",setPieceTakerFkRival);
        values.put("setpiecetaker_pen_rival",setPieceTakerPenRival);
        values.put("setpiecetaker_corner_rival",setPieceTakerCornerRival);
        values.put("captain_rival",captainRival);
        values.put("playmaker_rival",playMakerRival);
        // The single insert runs inside a transaction. setTransactionSuccessful must run before
        // endTransaction, or the row is rolled back.
        db.insert("matchstrategy", null,values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    void clearStrategies(){
        SQLiteDatabase db=this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete("matchstrategy",null,null);
    }
    public void updateUserFormation (int formationUser)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put("formation_user", formationUser);
        // Matches every row whose id_team is zero or more; rows with a negative or NULL id_team
        // are left alone. With one row present, only its formation_user changes and every other
        // column stays as it was.
        String selection = "id_team >= 0";
        db.update("matchstrategy", values,selection,null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
