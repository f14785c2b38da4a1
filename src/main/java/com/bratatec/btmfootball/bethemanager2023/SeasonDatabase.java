/*
 * Keeps a small info table about the running save: player and save ids, week, season, day, game
 * mode, team and manager names, and an app value. insertInfo adds a row. The setters update every
 * row with no WHERE clause. The getters scan all rows and keep the last value read, returning a
 * default when the table is empty. The whole class treats the table as holding a single row, and
 * clearInfo deletes every row.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SeasonDatabase extends SQLiteOpenHelper {

    public SeasonDatabase(Context context) {
        // Schema version 2: opening a database created at version 1 runs onUpgrade, which adds the
        // app column.
        super(context, "SQLHandler_info_db", null, 2);
    }


    /**
     * An update with a null WHERE clause touches every row. On an empty table it changes nothing
     * and creates no row, so a row must already exist from insertInfo.
     */
    public void setSeason(int season) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues val = new ContentValues();
        val.put("season", season);
        database.update("info", val, null, null);
        // Marking the transaction successful before endTransaction is what makes endTransaction
        // commit instead of rolling back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setWeek(int week) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues val = new ContentValues();
        val.put("week", week);
        database.update("info", val, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Appends a new row rather than replacing one. Calling it twice leaves two rows, and each
     * getter then returns whichever row its scan reads last.
     */
    void insertInfo(int id_Player, int week, int season, int id_savegame, int game_mode, int day, String managerName, String teamName, int version ) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues val = new ContentValues();
        val.put("game_mode", game_mode);
        val.put("id_Player", id_Player);
        val.put("week", week);
        val.put("season", season);
        val.put("day", day);
        val.put("managerName", managerName);
        val.put("teamName", teamName);
        // The version argument is stored in the app column, which getAppVersion reads back.
        val.put("app",version);
        val.put("id_savegame",id_savegame);
        database.insert("info", null, val);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Updates id_Player on every row directly through execSQL with no transaction, unlike
     * setPlayerId.
     */
    void setPlayerIdRaw(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "UPDATE info SET id_Player = " + id;
        database.execSQL(query);
    }

    /**
     * The name is bound as a parameter, so quotes inside it need no escaping in the statement.
     */
    void setTeamNameRaw(String name) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "UPDATE info SET teamName = ?";
        database.execSQL(query, new Object[]{name});
    }

    void clearInfo() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("info", null, null);
    }

    /**
     * Reads every row and keeps the app value of the last one, e.g. rows holding 5 then 7 return
     * 7. It returns 0 when the table is empty. getColumnIndexOrThrow throws
     * IllegalArgumentException if the column is missing.
     */
    int getAppVersion() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("app"));
        }
        cursor.close();
        return data;
    }

    /**
     * Same last-row scan as getAppVersion, on the day column; 0 when there are no rows.
     */
    public int getDay() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("day"));
        }
        cursor.close();
        return data;
    }

    /**
     * Same scan on game_mode; an empty table yields 0.
     */
    public int getGameMode() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("game_mode"));
        }
        cursor.close();
        return data;
    }

    int getSaveGameId() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("id_savegame"));
        }
        cursor.close();
        return data;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs already get the app column here, so onUpgrade's ALTER only runs for
        // databases created at version 1.
        String query = "CREATE TABLE info(id_Player INTEGER,week INTEGER,season INTEGER,game_mode INTEGER,day INTEGER,app INTEGER,teamName TEXT,managerName TEXT,id_savegame INTEGER)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // Rows already in the table receive the column's DEFAULT value.
            db.execSQL("ALTER TABLE info ADD COLUMN app INTEGER DEFAULT 23");
        }
    }

    public int getPlayerId() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("id_Player"));
        }
        cursor.close();
        return data;
    }

    public int getSeason() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("season"));
        }
        cursor.close();
        return data;
    }

    /**
     * Returns "error" when the table is empty. getString returns null if the stored teamName is
     * NULL.
     */
    String getTeamName() {
        String data = "error";
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getString(cursor.getColumnIndexOrThrow("teamName"));
        }
        cursor.close();
        return data;
    }

    public int getWeek() {
        int data = 0;
        String query = "SELECT * FROM info";

        SQLiteDatabase database2 = this.getReadableDatabase();
        Cursor cursor = database2.rawQuery(query, null);
        while (cursor.moveToNext()) {
            data = cursor.getInt(cursor.getColumnIndexOrThrow("week"));
        }
        cursor.close();
        return data;
    }

    public void setDay(int day) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues val = new ContentValues();
        val.put("day", day);
        database.update("info", val, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setTeamName(String name) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues val = new ContentValues();
        val.put("teamName", name);
        database.update("info", val, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setPlayerId(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues val = new ContentValues();
        val.put("id_Player", id);
        database.update("info", val, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    // Names the screens use (through SeasonDatabase) for the session values above; id_Player holds the
    // user's club id.

    int getTeamId() {
        return getPlayerId();
    }

    int getUserTeamId() {
        return getPlayerId();
    }

    int getMyTeamId() {
        return getPlayerId();
    }

    int getUserId() {
        return getPlayerId();
    }

    int getClubId() {
        return getPlayerId();
    }

    int getCurrentSeason() {
        return getSeason();
    }

    // the save slot's id: the market, contract and match screens pass it on as idSaveGame / saveId
    int getSeasonId() {
        return getSaveGameId();
    }

    int getSeasonNumber() {
        return getSeason();
    }

    int getCurrentWeek() {
        return getWeek();
    }

    int getWeekCounter() {
        return getWeek();
    }

    int getSaveId() {
        return getSaveGameId();
    }

    int getRankingMode() {
        return getGameMode();
    }

    void setUserTeam(int id) {
        setPlayerId(id);
    }

    void setWeekCounter(int week) {
        setWeek(week);
    }

    String getManagerName() {
        SQLiteDatabase db = this.getReadableDatabase();
        String name = "";
        Cursor cursor = db.rawQuery("SELECT managerName FROM info", null);
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    int getSeasonCount() {
        return getSeason();
    }

    int getSeasonYear() {
        return getSeason();
    }

    int getDifficulty() {
        return getGameMode();
    }

    void setCurrentSeason(int season) {
        setSeason(season);
    }

    void setTeamId(int id) {
        setPlayerId(id);
    }

    void setPhase(int day) {
        setDay(day);
    }

    int getCurrentSeasonId() {
        return getSeason();
    }

    int getSeasonsPlayed() {
        return getSeason();
    }

    int getSeasonRound() {
        return getWeek();
    }

    int getClubSelected() {
        return getPlayerId();
    }

    int getGameId() {
        return getSaveGameId();
    }
}
