package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps one row per save game in the info_save table, keyed by id_savegame. No unique constraint
 * enforces that key; insertSave deletes any old row first so each id keeps a single row.
 */
public class MatchDatabase extends SQLiteOpenHelper {

    //name & version
    private final static String DB_NAME = "SQLHandler_info_save_db";
    /**
     * Raising this runs onUpgrade on existing installs. Version 2 is the one that added the app
     * column.
     */
    private static final int DB_VERSION = 2;

    //table name
    private final static String TABLE_INFO_SAVE = "info_save";

    // Table Columns names
    private final static String KEY_CURRENT_WEEK = "week";
    private final static String KEY_CURRENT_DAY = "day";
    private final static String KEY_CURRENT_SEASON = "season";
    private final static String KEY_CURRENT_TEAM = "teamName";
    private final static String KEY_CURRENT_MANAGER = "managerName";
    private final static String KEY_CURRENT_GAME_MODE = "game_mode";
    private final static String KEY_CURRENT_PLAYER_ID = "id_Player";
    private final static String KEY_CURRENT_ID_SAVE = "id_savegame";
    private final static String KEY_APP_ID = "app";

    /**
     * Nothing is opened here. SQLiteOpenHelper creates or upgrades the file on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    MatchDatabase(Context context) {
        super (context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key, so duplicate id_savegame rows are possible if rows are
        // inserted without deleteSave. The getters below then return the last matching row.
        String CREATE_PLAYERS_TABLE = "CREATE TABLE " + TABLE_INFO_SAVE + "("
                + KEY_CURRENT_PLAYER_ID + " INTEGER,"
                + KEY_CURRENT_WEEK + " INTEGER,"
                + KEY_CURRENT_GAME_MODE + " INTEGER,"
                + KEY_CURRENT_SEASON + " INTEGER,"
                + KEY_CURRENT_DAY + " INTEGER,"
                + KEY_CURRENT_TEAM + " TEXT,"
                + KEY_CURRENT_MANAGER + " TEXT,"
                + KEY_APP_ID + " INTEGER,"
                + KEY_CURRENT_ID_SAVE + " INTEGER"
                + ")";
        // Runs only when the database file does not exist yet. Existing installs get new columns
        // through onUpgrade instead.
        db.execSQL(CREATE_PLAYERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Saves made under version 1 had no app column. The DEFAULT 23 fills those rows, so
        // getSavesByApp(23) still finds them.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE " + TABLE_INFO_SAVE + " ADD COLUMN " + KEY_APP_ID + " INTEGER DEFAULT 23");
        }
    }


    /**
     * Get player id
     * @param id_save Save game id.
     * @return player ID linked to the save.
     */
    int getPlayerId(int id_save)
    {
        // id_save is an int, so concatenating it gives only digits and the SQL cannot be broken by
        // its value.
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE+" = "+ id_save; //query
        // Stays 0 when no row matches id_save. Callers cannot tell a missing save from a stored 0.
        int playerId = 0;
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // Overwrites on every row, so with duplicate rows the last row returned wins.
        while (cursor.moveToNext()) {
            playerId =  cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_PLAYER_ID));
        }
        cursor.close();
        return playerId;
    }

    /**
     * Get current day.
     * @param id_save Save game id.
     * @return Current day.
     */
    int getDay(int id_save)
    {
        // Same lookup as getPlayerId, but it reads the day column. The local is named week, yet it
        // holds the day.
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE+" = "+ id_save; //query
        // 0 means no matching save. A real save starts at day 1 in both insertSave and updateSave.
        int week = 0;
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            week =  cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_DAY));
        }
        cursor.close();
        return week;
    }

    /**
     * Update day of a save.
     * @param day Current day.
     * @param id_save Save game id.
     */
    public void updateDay(int day, int id_save)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        // The transaction wraps a single update, so the row changes fully or not at all. The
        // update succeeds even when no row matches id_save.
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_DAY,day);
        // updating row
        db.update(TABLE_INFO_SAVE, values,KEY_CURRENT_ID_SAVE + " = " + id_save, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Update week of a save.
     * @param week Current week.
     * @param id_save Save game id.
     */
    public void updateWeek(int week, int id_save)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        // Same pattern as updateDay. If no row has this id_save, nothing changes and no error is
        // raised.
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_WEEK,week);
        // updating row
        db.update(TABLE_INFO_SAVE, values,KEY_CURRENT_ID_SAVE + " = " + id_save, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Update Player id of a save.
     * @param player_id new Id.
     * @param id_save Save game id.
     */
    public void updatePlayerId(int player_id, int id_save)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        // Same pattern as updateDay. A missing save is skipped silently.
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_PLAYER_ID,player_id);
        // updating row
        db.update(TABLE_INFO_SAVE, values,KEY_CURRENT_ID_SAVE + " = " + id_save, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Get manager name of the selected save game.
     * @param id_save Save game id.
     * @return Manager's name.
     */
    String getManagerName(int id_save)
    {
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE +" = "+ id_save; //query
        // Returns "" when no save matches. A stored NULL manager name can come back as null from
        // getString.
        String manager_name = "";
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            manager_name =  cursor.getString(cursor.getColumnIndexOrThrow(KEY_CURRENT_MANAGER));
        }
        cursor.close();
        return manager_name;
    }


    /**
     * Get team name of the selected save game.
     * @param id_save Save game id.
     * @return Team's name.
     */
    String getTeamName(int id_save)
    {
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE +" = "+ id_save; //query
        // Returns "" when no save matches. A stored NULL can still come back as null.
        String team_name = "";
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            team_name =  cursor.getString(cursor.getColumnIndexOrThrow(KEY_CURRENT_TEAM));
        }
        cursor.close();
        return team_name;
    }

    /**
     * Update team name to new team.
     * @param newTeamName New team name.
     * @param id_save From which save game.
     */
    public void updateTeamName(String newTeamName, int id_save)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        // Updates only the team name and leaves week, day and season as they are.
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_TEAM,newTeamName);
        // updating row
        db.update(TABLE_INFO_SAVE, values,KEY_CURRENT_ID_SAVE + " = " + id_save, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Update manager name of a save game; week, day, season and team name stay as they are.
     * @param managerName Manager's name.
     * @param id_save From which save game.
     */
    void updateManagerName(String managerName, int id_save)
    {
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_MANAGER,managerName);
        this.getWritableDatabase().update(TABLE_INFO_SAVE, values, KEY_CURRENT_ID_SAVE + " = ?", new String[]{String.valueOf(id_save)});
    }

    /**
     * Get season of save game.
     * @param id_save From which save game.
     * @return save's season.
     */
    public int getSeason(int id_save)
    {
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE +" = "+ id_save; //query
        // 0 means no matching save. insertSave starts every save at season 1.
        int season = 0;
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            season =  cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_SEASON));
        }
        cursor.close();
        return season;
    }

    /**
     * Update all save game attributes.
     * @param id_player player id of user's Player.
     * @param id_week save game week.
     * @param season save game season
     * @param id_save save game id.
     * @param gameMode current game mode.
     * @param newTeamName new team name.
     */
    void updateSaveInfo(int id_player, int id_week, int season, int id_save, int gameMode, String newTeamName)
    {
        // Resets day to 1 along with the other fields. The manager name and app column keep their
        // stored values.
        SQLiteDatabase db=this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_GAME_MODE,gameMode);
        values.put(KEY_CURRENT_PLAYER_ID,id_player);
        values.put(KEY_CURRENT_WEEK,id_week);
        values.put(KEY_CURRENT_SEASON,season);
        values.put(KEY_CURRENT_DAY,1);
        values.put(KEY_CURRENT_TEAM,newTeamName);
        // Writing id_savegame with the same value as the WHERE clause leaves the key unchanged.
        values.put(KEY_CURRENT_ID_SAVE,id_save);
        // updating row
        db.update(TABLE_INFO_SAVE, values,KEY_CURRENT_ID_SAVE + " = " + id_save, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Get gamemode of save game.
     * @param id_save From which save game.
     * @return save's game mode.
     */
    public int getGameMode(int id_save)
    {
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE +" = "+ id_save; //query
        // 0 is returned both when no save matches and when game mode 0 is stored.
        int game_Mode = 0;
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            game_Mode =  cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_GAME_MODE));
        }
        cursor.close();
        return game_Mode;
    }

    /**
     * Get app ID of save game.
     * @param id_save From which save game.
     * @return app ID.
     */
    public int getApp(int id_save)
    {
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE +" = "+ id_save;
        // Rows upgraded from version 1 read 23 here, because of the DEFAULT in onUpgrade. 0 means
        // no matching save.
        int app_id = 0;
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            app_id =  cursor.getInt(cursor.getColumnIndexOrThrow(KEY_APP_ID));
        }
        cursor.close();
        return app_id;
    }

    /**
     * Get week of save game.
     * @param id_save From which save game.
     * @return save's game week.
     */
    public int getWeek(int id_save)
    {
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_CURRENT_ID_SAVE +" = "+ id_save; //query
        // 0 means no matching save. insertSave starts at week 1.
        int week = 0;
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            week =  cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_WEEK));
        }
        cursor.close();
        return week;
    }

    /**
     * Create a new save game entry.
     * @param id_player player id of user's Player.
     * @param id_save save game id.
     * @param gameMode current game mode.
     * @param managerName new manager name.
     * @param team_name new team name.
     * @param app app ID.
     */
    void insertSave(int id_player, int id_save, int gameMode, String managerName, String team_name, int app)
    {
        // deleteSave runs before the transaction begins. A failed insert therefore still leaves
        // the old row for this id removed.
        SQLiteDatabase db=this.getWritableDatabase();
        // Removing any row with this id first keeps one row per save, since the table has no
        // unique key.
        deleteSave(id_save);
        db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put(KEY_CURRENT_GAME_MODE,gameMode);
        values.put(KEY_CURRENT_PLAYER_ID,id_player);
        // Every new save starts at week 1, season 1, day 1.
        values.put(KEY_CURRENT_WEEK,1);
        values.put(KEY_CURRENT_SEASON,1);
        values.put(KEY_CURRENT_DAY,1);
        values.put(KEY_CURRENT_MANAGER,managerName);
        values.put(KEY_CURRENT_TEAM,team_name);
        values.put(KEY_APP_ID, app);
        values.put(KEY_CURRENT_ID_SAVE,id_save);
        // The result of insert is ignored. On failure it returns -1, which is not checked here,
        // and the transaction is still marked successful.
        db.insert(TABLE_INFO_SAVE,null,values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Delete a save game entry.
     * @param save_id save game id.
     */
    void deleteSave(int save_id)
    {
        // The delete works on this handle because it is normally the same writable connection
        // SQLiteOpenHelper caches. Unlike the other queries, this one binds save_id as an
        // argument.
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_INFO_SAVE, KEY_CURRENT_ID_SAVE + " = ? ",
                new String[] { Integer.toString(save_id) });
    }

    /**
     * Get all saves to create menu table.
     * @return array with current saves.
     */
    ArrayList getAllSaves()
    {
        // query to select all saves from the info_save table
        String query="SELECT * FROM "+ TABLE_INFO_SAVE; //query

        //SQLiteDatabase
        SQLiteDatabase db=this.getWritableDatabase();

        //cursor point to a location in your result
        ArrayList arrayList=new ArrayList();
        // Builds one TeamPlayer per row with the argument order: id, season, week, team, manager,
        // mode, app. The order must match the TeamPlayer constructor. An empty table gives an
        // empty list.
        Cursor cursor = db.rawQuery(query, null); //run the query!

        while (cursor.moveToNext()) {
            arrayList.add(new TeamPlayer(
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_ID_SAVE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_SEASON)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_WEEK)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CURRENT_TEAM)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CURRENT_MANAGER)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_GAME_MODE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_APP_ID))

            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Get saves filtered by app ID.
     * @param app app ID to filter by.
     * @return array with saves for the specified app.
     */
    ArrayList getSavesByApp(int app)
    {
        // app is an int, so the concatenated filter holds only digits.
        String query="SELECT * FROM "+ TABLE_INFO_SAVE + " WHERE "+ KEY_APP_ID +" = "+ app;

        // Only a read is done on this handle.
        SQLiteDatabase db=this.getWritableDatabase();
        ArrayList arrayList=new ArrayList();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            arrayList.add(new TeamPlayer(
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_ID_SAVE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_SEASON)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_WEEK)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CURRENT_TEAM)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CURRENT_MANAGER)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CURRENT_GAME_MODE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_APP_ID))
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Get number of entries in database.
     * @return number of rows.
     */
    int getCount() {
        String countQuery = "SELECT COUNT(*) FROM " + TABLE_INFO_SAVE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // COUNT(*) always returns exactly one row, so moveToFirst and getInt(0) are safe on an
        // empty table, which gives 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    // Name PosMatchNews uses (through MatchDatabase) for updateWeek.

    void setWeek(int week, int id_save) {
        updateWeek(week, id_save);
    }
}
