/*
 * Keeps the multiplayer copy of teams, players and stadiums in a local SQLite database and turns
 * stored rows back into Team_Multiplayer and Player_multiplayer objects or single fields.
 * loadGameDatabase wipes all three tables and refills them from in-memory lists, checkIfPopulated
 * reports whether any team rows exist, and the remaining readers rebuild teams and players or pull
 * one value by id. The three tables are linked through the id_team column: a team row, its stadium
 * row and its players all carry the same value, while players also have their own key id_jog.
 * Every reader opens its own cursor and closes it before returning, and nothing is cached, so each
 * call sees the database as it is at that moment. Schema changes go through DATABASE_VERSION,
 * onCreate and onUpgrade, which must stay in step.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SQLiteOpenHelper opens the file lazily: the tables are created or upgraded the first time
 * getReadableDatabase or getWritableDatabase runs, not when the constructor runs.
 */
public class SQLHandler_Database_multiplayer extends SQLiteOpenHelper {
    //Constants for db version
    private static final int DATABASE_VERSION = 2;

    //Constants for db name
    private static final String DATABASE_NAME = "SQLHandler_Database_multiplayer_db";

    //Constants for identifying table and columns
    private static final String TABLE_PLAYER = "player";
    private static final String TABLE_TEAM = "team";
    private static final String TABLE_STADIUM = "stadium";

    /**
     * Present in all three tables: the primary key of team and stadium rows, and a plain,
     * non-unique column in player rows that links each player to its team.
     */
    private static final String KEY_ID_TEAM = "id_team";
    /**
     * Player primary key; declared INTEGER PRIMARY KEY, it is the row id of the player table, so
     * two players with the same value cannot both be stored.
     */
    private static final String KEY_ID_JOG = "id_jog";
    private static final String KEY_NAME = "name";
    private static final String KEY_POSICAO = "posicao";
    private static final String KEY_POSICAO_ID = "posicao_id";
    private static final String KEY_POSICAO_ID_2 = "posicao_id_2";
    private static final String KEY_VALOR = "valor";
    private static final String KEY_HANDLING = "handling";
    private static final String KEY_CONCENTRATION = "concentration";
    private static final String KEY_AERIAL = "aerial";
    private static final String KEY_PACE = "pace";
    private static final String KEY_DEFENCE = "defence";
    private static final String KEY_PASSING = "passing";
    private static final String KEY_ATTACKING = "attacking";
    private static final String KEY_SKILL = "skill";
    private static final String KEY_PHYSICAL = "physical";
    private static final String KEY_FITNESS = "fitness";
    private static final String KEY_OVERALL_NOW = "overall_now";
    private static final String KEY_STARS = "stars";
    /**
     * Shared by player and team rows: players store their nationality here, while teams store the
     * value of getLeague_nation.
     */
    private static final String KEY_NACIONALITY = "nacionality";
    private static final String KEY_DEFENSIVE_RATE = "defensive_rate";
    private static final String KEY_ATTACKING_RATE = "attacking_rate";

    private static final String KEY_SHORTNAME = "shortname";
    /**
     * Declared TEXT in the team table, but readers fetch it with getInt; TEXT affinity stores a
     * number as text and getInt converts it back, for example 3 is stored as '3' and read as 3.
     */
    private static final String KEY_RANK = "rank";
    private static final String KEY_MEDIA_ASSISTENCIA = "media_assistencia";
    private static final String KEY_COLORPRINCIPAL = "colorPrincipal";
    private static final String KEY_COLORSECUNDARY = "colorSecundary";
    private static final String KEY_COLORBONUS = "colorBonus";
    private static final String KEY_BADGE = "badge";
    private static final String KEY_CITY = "city";
    /**
     * Stadium column read by getStadiumCapacityByID; media_assistencia is read by
     * getStadiumAVGattendanceByID.
     */
    private static final String KEY_LOTACAO_MAX = "lotacao_max";
    /**
     * Added in schema version 2: new installs get it from onCreate, older databases from the ALTER
     * TABLE in onUpgrade.
     */
    private static final String KEY_TYPE_MANAGER = "type_manager";

    /**
     * Package-private, so only classes in the multiplayer package can create the helper. Passing
     * null as the cursor factory makes queries use the default cursor.
     */
    SQLHandler_Database_multiplayer(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Team table schema. Every reader in this class looks columns up by name, so the order of
        // columns here does not affect how rows are read.
        String CREATE_TEAM_TABLE = ("CREATE TABLE " + TABLE_TEAM + "("
                + KEY_ID_TEAM + " INTEGER PRIMARY KEY," + KEY_NAME
                + " TEXT,"
                + KEY_RANK
                + " TEXT,"
                + KEY_SHORTNAME
                + " TEXT,"
                + KEY_COLORPRINCIPAL
                + " TEXT,"
                + KEY_COLORSECUNDARY
                + " TEXT,"
                + KEY_COLORBONUS
                + " TEXT,"
                + KEY_STARS
                + " DOUBLE,"
                + KEY_BADGE
                + " INTEGER,"
                + KEY_TYPE_MANAGER
                + " INTEGER,"
                + KEY_NACIONALITY
                + " TEXT"
                + ")");
        // Player table: id_team comes first and is not unique, so many players share one team id.
        // No foreign key ties it to the team table, so players are stored and returned even when
        // no team row has their id_team.
        String CREATE_PLAYER_TABLE = ("CREATE TABLE " + TABLE_PLAYER + "("
                + KEY_ID_TEAM + " INTEGER," + KEY_ID_JOG + " INTEGER PRIMARY KEY," + KEY_NAME
                + " TEXT,"
                + KEY_POSICAO
                + " TEXT,"
                + KEY_POSICAO_ID
                + " INTEGER,"
                + KEY_POSICAO_ID_2
                + " INTEGER,"
                + KEY_VALOR
                + " INTEGER,"
                + KEY_HANDLING
                + " INTEGER,"
                + KEY_CONCENTRATION
                + " INTEGER,"
                + KEY_AERIAL
                + " INTEGER,"
                + KEY_PACE
                + " INTEGER,"
                + KEY_DEFENCE
                + " INTEGER,"
                + KEY_PASSING
                + " INTEGER,"
                + KEY_ATTACKING
                + " INTEGER,"
                + KEY_SKILL
                + " INTEGER,"
                + KEY_PHYSICAL
                + " INTEGER,"
                + KEY_FITNESS
                + " DOUBLE,"
                + KEY_OVERALL_NOW
                + " DOUBLE,"
                + KEY_DEFENSIVE_RATE
                + " INTEGER,"
                + KEY_ATTACKING_RATE
                + " INTEGER,"
                + KEY_STARS
                + " DOUBLE,"
                + KEY_NACIONALITY
                + " TEXT"
                + ")");

        // Only this statement uses IF NOT EXISTS. The other two would throw if their table already
        // existed, but onCreate runs only when the database file is first created.
        String CREATE_STADIUM_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM + "("
                + KEY_ID_TEAM + " INTEGER PRIMARY KEY," + KEY_NAME
                + " TEXT,"
                + KEY_LOTACAO_MAX
                + " INTEGER,"
                + KEY_MEDIA_ASSISTENCIA
                + " INTEGER,"
                + KEY_CITY
                + " TEXT"
                + ")");
        // The statements run in order on the handle passed in; SQLiteOpenHelper wraps onCreate in
        // a transaction, so a failure in any of them leaves no half-built schema behind.
        sqLiteDatabase.execSQL(CREATE_TEAM_TABLE);
        sqLiteDatabase.execSQL(CREATE_PLAYER_TABLE);
        sqLiteDatabase.execSQL(CREATE_STADIUM_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades run by version step: a database at version 1 gets the type_manager column, with
        // every existing team row set to 0, while a database already at 2 skips this. A later step
        // belongs in its own if (oldVersion < 3) block after this one, so a version-1 install runs
        // both.
        if (oldVersion < 2) {
            // Adiciona a nova coluna à tabela existente
            db.execSQL("ALTER TABLE " + TABLE_TEAM + " ADD COLUMN " + KEY_TYPE_MANAGER + " INTEGER DEFAULT 0");
        }
    }

    //Insert all players, teams and stadiums
    void loadGameDatabase(
            ArrayList<Team_Multiplayer> teamsArray, ArrayList<Player_multiplayer> playerArray,
            ArrayList<Stadium_multiplayer> stadiumArray) {
        // One writable handle serves the whole reload. The deletes below run before the
        // transactions start, so all tables are empty before any insert, and ids stored by an
        // earlier load cannot clash with the new rows.
        SQLiteDatabase db = this.getWritableDatabase();
        // Clearing all three tables first means the lists fully replace the previous data; an
        // empty list leaves its table empty.
        db.delete(TABLE_PLAYER, null, null);
        db.delete(TABLE_TEAM, null, null);
        db.delete(TABLE_STADIUM, null, null);
        // Grouping the inserts in one transaction writes all player rows together instead of
        // committing each row on its own.
        db.beginTransaction();
        int sizePlayers = playerArray.size();
        // One ContentValues is reused for every row. Each pass overwrites the same 22 keys, so no
        // value from the previous player carries over into the next row; a key put for only some
        // players would break that.
        ContentValues values = new ContentValues();
        for (int i = 0; i < sizePlayers; i++) {
            values.put(KEY_ID_TEAM, playerArray.get(i).getId_team());
            values.put(KEY_ID_JOG, playerArray.get(i).getId_jog());
            values.put(KEY_NAME, playerArray.get(i).getName());
            values.put(KEY_POSICAO, playerArray.get(i).getPosicao());
            values.put(KEY_POSICAO_ID, playerArray.get(i).getPosicao_id());
            values.put(KEY_VALOR, playerArray.get(i).getValor());
            values.put(KEY_HANDLING, playerArray.get(i).getHandling());
            values.put(KEY_CONCENTRATION, playerArray.get(i).getConcentration());
            values.put(KEY_AERIAL, playerArray.get(i).getAerial());
            values.put(KEY_DEFENCE, playerArray.get(i).getDefence());
            values.put(KEY_PASSING, playerArray.get(i).getPassing());
            values.put(KEY_ATTACKING, playerArray.get(i).getAttacking());
            values.put(KEY_SKILL, playerArray.get(i).getSkill());
            values.put(KEY_PHYSICAL, playerArray.get(i).getPhysical());
            values.put(KEY_PACE, playerArray.get(i).getPace());
            values.put(KEY_FITNESS, playerArray.get(i).getFitness());
            values.put(KEY_OVERALL_NOW, playerArray.get(i).getOverall_now());
            values.put(KEY_STARS, playerArray.get(i).getStars());
            values.put(KEY_NACIONALITY, playerArray.get(i).getNacionality());
            values.put(KEY_DEFENSIVE_RATE, playerArray.get(i).getDefensive_work_rate());
            values.put(KEY_ATTACKING_RATE, playerArray.get(i).getAttacking_work_rate());
            values.put(KEY_POSICAO_ID_2, playerArray.get(i).getPosicao_id_2());

            // insert returns -1 instead of throwing when a row is rejected, for example a second
            // player with the same id_jog, so that row is dropped and the loop carries on.
            db.insert(TABLE_PLAYER, null, values);

        }
        // Marks the batch as successful so that endTransaction commits it; without this call
        // endTransaction would roll back every player insert.
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        int sizeTeams = teamsArray.size();
        // Reused like the player values: each pass overwrites the same ten keys, and type_manager
        // is not among them.
        ContentValues values1 = new ContentValues();
        for (int i = 0; i < sizeTeams; i++) {
            values1.put(KEY_ID_TEAM, teamsArray.get(i).getId());
            values1.put(KEY_NAME, teamsArray.get(i).getName());
            values1.put(KEY_SHORTNAME, teamsArray.get(i).getShortName());
            values1.put(KEY_COLORPRINCIPAL, teamsArray.get(i).getColorPrincipal());
            values1.put(KEY_COLORSECUNDARY, teamsArray.get(i).getColorSecundary());
            values1.put(KEY_COLORBONUS, teamsArray.get(i).getColorBonus());
            values1.put(KEY_RANK, teamsArray.get(i).getRank());
            values1.put(KEY_STARS, teamsArray.get(i).getStars());
            values1.put(KEY_BADGE, teamsArray.get(i).getBadge_type());
            values1.put(KEY_NACIONALITY, teamsArray.get(i).getLeague_nation());

            // A second team with the same id is rejected by the id_team primary key, and insert
            // returns -1 for that row.
            db.insert(TABLE_TEAM, null, values1);

        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        int sizeStadium = stadiumArray.size();
        // Stadium rows take their id_team from getId_e, and the getStadium*ByID readers look them
        // up by that same column.
        ContentValues values2 = new ContentValues();
        for (int i = 0; i < sizeStadium; i++) {
            values2.put(KEY_ID_TEAM, stadiumArray.get(i).getId_e());
            values2.put(KEY_NAME, stadiumArray.get(i).getName());
            values2.put(KEY_CITY, stadiumArray.get(i).getCity());
            values2.put(KEY_LOTACAO_MAX, stadiumArray.get(i).getLotacao_max());
            values2.put(KEY_MEDIA_ASSISTENCIA, stadiumArray.get(i).getMedia_assistencia());

            db.insert(TABLE_STADIUM, null, values2);

        }
        // Each table's batch is committed on its own, so the player rows are already stored when
        // the team and stadium batches run.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Reads every team row in the order SQLite returns them, since there is no ORDER BY; an empty
     * table gives an empty list.
     */
    ArrayList<Team_Multiplayer> getTeamsArray() {
        ArrayList<Team_Multiplayer> array = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_TEAM;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            // Columns are looked up by name, so this works whatever position each column has in
            // the table, including type_manager appended at the end by onUpgrade.
            array.add(new Team_Multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                    cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_SHORTNAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_COLORPRINCIPAL)),
                    cursor.getString(cursor.getColumnIndex(KEY_COLORSECUNDARY)),
                    cursor.getString(cursor.getColumnIndex(KEY_COLORBONUS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RANK)),
                    cursor.getDouble(cursor.getColumnIndex(KEY_STARS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_BADGE)),
                    cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY)),
                    cursor.getInt(cursor.getColumnIndex(KEY_TYPE_MANAGER))));
        }
        // Closing the cursor releases its window; the database handle itself stays open, because
        // SQLiteOpenHelper keeps it for later calls.
        cursor.close();

        return array;

    }

    /**
     * Only team rows are counted, so a database that holds players but no teams reports false.
     */
    boolean checkIfPopulated() {
        String countQuery = "SELECT COUNT(*) FROM " + TABLE_TEAM;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // COUNT(*) returns exactly one row even on an empty table, so moveToFirst lands on it and
        // getInt(0) reads the count; for example, 0 teams gives 0 and the method returns false.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return (count > 0);
    }

    /**
     * Returns the players of every team. Each row goes to the eighteen-argument constructor, whose
     * fifth argument is read from posicao_id_2.
     */
    ArrayList<Player_multiplayer> getPlayersArray() {
        ArrayList<Player_multiplayer> array = new ArrayList<>();
        String selectQuery = "select * from " + TABLE_PLAYER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            array.add(new Player_multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ID_JOG)),
                    cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_POSICAO)),
                    cursor.getInt(cursor.getColumnIndex(KEY_POSICAO_ID_2)),
                    cursor.getInt(cursor.getColumnIndex(KEY_HANDLING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CONCENTRATION)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AERIAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENCE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PASSING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SKILL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PHYSICAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PACE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENSIVE_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_VALOR)),
                    cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY))));
        }
        cursor.close();
        return array;
    }


    /**
     * teamId is an int, so concatenating it puts a plain number into the SQL. A team id with no
     * players gives an empty list, and players come back in table order.
     */
    ArrayList<Player_multiplayer> getPlayers(int teamId) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Player_multiplayer> array = new ArrayList<>();
        String selectQuery = "select * from " + TABLE_PLAYER + " where " + KEY_ID_TEAM + " = " + teamId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            array.add(new Player_multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ID_JOG)),
                    cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_POSICAO)),
                    cursor.getInt(cursor.getColumnIndex(KEY_POSICAO_ID_2)),
                    cursor.getInt(cursor.getColumnIndex(KEY_HANDLING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CONCENTRATION)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AERIAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENCE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PASSING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SKILL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PHYSICAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PACE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENSIVE_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_VALOR)),
                    cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY))));

        }
        cursor.close();

        return array;
    }

    /**
     * Empties all three tables without dropping them, so the schema and version stay. Afterwards
     * checkIfPopulated returns false and the list readers return empty lists.
     */
    void deleteDBs() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_PLAYER, null, null);
        db.delete(TABLE_TEAM, null, null);
        db.delete(TABLE_STADIUM, null, null);
    }

    /**
     * The single-field team readers share one pattern: the query on the primary key yields zero or
     * one row, the loop copies the field from that row, and when no row matches the preset value
     * is returned, here 0.
     */
    public int getTeamRankByID(int id) {

        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE  " + KEY_ID_TEAM + " = "
                + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        int rank = 0;
        while (cursor.moveToNext()) {
            rank = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_RANK));
        }
        cursor.close();
        return rank;
    }

    /**
     * Returns an empty string when no team has this id.
     */
    public String getTeamShortNameByID(int id) {

        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE  " + KEY_ID_TEAM + " = "
                + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String shortName = "";
        while (cursor.moveToNext()) {
            shortName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SHORTNAME));
        }
        cursor.close();
        return shortName;
    }

    /**
     * Same lookup as getTeamShortNameByID but reads the name column; an unknown id gives an empty
     * string.
     */
    public String getTeamNameByID(int id) {

        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE  " + KEY_ID_TEAM + " = "
                + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String teamName = "";
        while (cursor.moveToNext()) {
            teamName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME));
        }
        cursor.close();
        return teamName;
    }

    public int getTeamBadgeByID(int id) {

        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE " + KEY_ID_TEAM + " = " + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The default is 1 rather than 0, so an id with no team row yields badge type 1.
        int teamBadge = 1;
        while (cursor.moveToNext()) {
            teamBadge = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BADGE));
        }
        cursor.close();
        return teamBadge;
    }

    /**
     * Stadium rows are keyed by team id, so this takes a team id; it returns an empty string when
     * that team has no stadium row.
     */
    public String getStadiumNameByID(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM + " WHERE " + KEY_ID_TEAM + " = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String stadiumName = "";
        while (cursor.moveToNext()) {
            stadiumName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME));
        }
        cursor.close();
        return stadiumName;
    }

    /**
     * City of the stadium stored under this team id, or an empty string when there is none.
     */
    public String getStadiumCityByID(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM + " WHERE " + KEY_ID_TEAM + " = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String city = "";
        while (cursor.moveToNext()) {
            city = cursor.getString(cursor.getColumnIndexOrThrow(KEY_CITY));
        }
        cursor.close();
        return city;
    }

    /**
     * Reads lotacao_max and returns 0 when the id has no stadium row.
     */
    public int getStadiumCapacityByID(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM + " WHERE " + KEY_ID_TEAM + " = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int capacity = 0;
        while (cursor.moveToNext()) {
            capacity = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_LOTACAO_MAX));
        }
        cursor.close();
        return capacity;
    }

    /**
     * Reads media_assistencia and returns 0 when no stadium row matches.
     */
    public int getStadiumAVGattendanceByID(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM + " WHERE " + KEY_ID_TEAM + " = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int avgAttendance = 0;
        while (cursor.moveToNext()) {
            avgAttendance = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_MEDIA_ASSISTENCIA));
        }
        cursor.close();
        return avgAttendance;
    }

    /**
     * Returns the string stored by loadGameDatabase from getColorPrincipal, or an empty string for
     * an unknown id.
     */
    String getColorPrincipal(int id) {

        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE  " + KEY_ID_TEAM + " = "
                + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String color = "";
        while (cursor.moveToNext()) {
            color = cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLORPRINCIPAL));
        }
        cursor.close();
        return color;
    }

    /**
     * Same as getColorPrincipal, but reads the secondary colour column.
     */
    String getColorSecundary(int id) {

        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE  " + KEY_ID_TEAM + " = "
                + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String color = "";
        while (cursor.moveToNext()) {
            color = cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLORSECUNDARY));
        }
        cursor.close();
        return color;
    }

    /**
     * Unlike the single-field readers, which fall back to a preset value, this returns null when
     * no team row matches, so callers must check for null.
     */
    Team_Multiplayer getTeam(int teamId) {

        SQLiteDatabase db = this.getReadableDatabase();
        Team_Multiplayer team = null;
        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE  " + KEY_ID_TEAM + " = "
                + teamId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            // Uses the same column-to-argument mapping as getTeamsArray; both must be changed
            // together when a team column is added.
            team = new Team_Multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                    cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_SHORTNAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_COLORPRINCIPAL)),
                    cursor.getString(cursor.getColumnIndex(KEY_COLORSECUNDARY)),
                    cursor.getString(cursor.getColumnIndex(KEY_COLORBONUS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RANK)),
                    cursor.getDouble(cursor.getColumnIndex(KEY_STARS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_BADGE)),
                    cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY)),
                    cursor.getInt(cursor.getColumnIndex(KEY_TYPE_MANAGER)));
        }
        cursor.close();

        return team;
    }

    /**
     * Returns a default-constructed player instead of null when id_jog is not found, so a null
     * check cannot detect a missing player. id_jog is the primary key, so at most one row matches.
     */
    public Player_multiplayer getPlayer(int id_jog) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_PLAYER + " where " + KEY_ID_JOG + " = " + id_jog;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Player_multiplayer player = new Player_multiplayer();

        while (cursor.moveToNext()) {
            player = new Player_multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ID_JOG)),
                    cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_POSICAO)),
                    cursor.getInt(cursor.getColumnIndex(KEY_POSICAO_ID_2)),
                    cursor.getInt(cursor.getColumnIndex(KEY_HANDLING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CONCENTRATION)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AERIAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENCE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PASSING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SKILL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PHYSICAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PACE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENSIVE_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_VALOR)),
                    cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY)));

        }
        cursor.close();
        return player;
    }

    /**
     * Private helper for the lineup methods. It builds each player with the sixteen-argument
     * constructor, which takes no valor or nacionality, and, like getPlayer, returns a
     * default-constructed player when the id is absent.
     */
    private Player_multiplayer getPlayerByID(int id_jog) {

        String selectQuery = "select * from " + TABLE_PLAYER + " where " + KEY_ID_JOG + " = " + id_jog;
        SQLiteDatabase db = this.getReadableDatabase();

        Player_multiplayer player = new Player_multiplayer();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            player = new Player_multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ID_JOG)),
                    cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_POSICAO)),
                    cursor.getInt(cursor.getColumnIndex(KEY_POSICAO_ID_2)),
                    cursor.getInt(cursor.getColumnIndex(KEY_HANDLING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CONCENTRATION)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AERIAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENCE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PASSING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SKILL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PHYSICAL)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PACE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DEFENSIVE_RATE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING_RATE))
            );

        }
        cursor.close();
        return player;
    }

    /**
     * Maps each lineup key, unchanged, to the player whose id_jog is that entry's value, with one
     * query per entry. Values must not be null, because each is unboxed to the int parameter of
     * getPlayerByID.
     */
    public HashMap<Integer, Player_multiplayer> getLineup18PlayerHash(HashMap<Integer, Integer> lineup) {
        HashMap<Integer, Player_multiplayer> _aux = new HashMap<>();

        for (Map.Entry <Integer, Integer> entry :
                lineup.entrySet()) {
            _aux.put(entry.getKey(), getPlayerByID(entry.getValue()));
        }
        return _aux;
    }

    /**
     * Copies only the keys tested below (0 to 18, 71, 72, 91 and 92), each turned into a player by
     * id. Any other key is dropped, and a listed key whose value is null is skipped; for example,
     * {0→5, 3→8, 40→9} gives a map with keys 0 and 3 only.
     */
    public HashMap<Integer, Player_multiplayer> getLineup11PlayerHashFormation(HashMap<Integer, Integer> _formations) {
        HashMap<Integer, Player_multiplayer> _aux = new HashMap<>();
        // The tests can run in any order, since each writes a different key. The null test stops a
        // missing entry from being unboxed into getPlayerByID.
        if (_formations.get(0) != null)
            _aux.put(0, getPlayerByID(_formations.get(0)));
        if (_formations.get(13) != null)
            _aux.put(13, getPlayerByID(_formations.get(13)));
        if (_formations.get(12) != null)
            _aux.put(12, getPlayerByID(_formations.get(12)));
        if (_formations.get(11) != null)
            _aux.put(11, getPlayerByID(_formations.get(11)));
        if (_formations.get(10) != null)
            _aux.put(10, getPlayerByID(_formations.get(10)));
        if (_formations.get(9) != null)
            _aux.put(9, getPlayerByID(_formations.get(9)));
        if (_formations.get(8) != null)
            _aux.put(8, getPlayerByID(_formations.get(8)));
        if (_formations.get(7) != null)
            _aux.put(7, getPlayerByID(_formations.get(7)));
        if (_formations.get(6) != null)
            _aux.put(6, getPlayerByID(_formations.get(6)));
        if (_formations.get(5) != null)
            _aux.put(5, getPlayerByID(_formations.get(5)));
        if (_formations.get(4) != null)
            _aux.put(4, getPlayerByID(_formations.get(4)));
        if (_formations.get(3) != null)
            _aux.put(3, getPlayerByID(_formations.get(3)));
        if (_formations.get(2) != null)
            _aux.put(2, getPlayerByID(_formations.get(2)));
        if (_formations.get(1) != null)
            _aux.put(1, getPlayerByID(_formations.get(1)));
        if (_formations.get(14) != null)
            _aux.put(14, getPlayerByID(_formations.get(14)));
        if (_formations.get(15) != null)
            _aux.put(15, getPlayerByID(_formations.get(15)));
        if (_formations.get(16) != null)
            _aux.put(16, getPlayerByID(_formations.get(16)));
        if (_formations.get(17) != null)
            _aux.put(17, getPlayerByID(_formations.get(17)));
        if (_formations.get(18) != null)
            _aux.put(18, getPlayerByID(_formations.get(18)));
        if (_formations.get(71) != null)
            _aux.put(71, getPlayerByID(_formations.get(71)));
        if (_formations.get(72) != null)
            _aux.put(72, getPlayerByID(_formations.get(72)));
        if (_formations.get(91) != null)
            _aux.put(91, getPlayerByID(_formations.get(91)));
        if (_formations.get(92) != null)
            _aux.put(92, getPlayerByID(_formations.get(92)));


        return _aux;
    }

    /**
     * Keeps the order of the id list by running one query per id. Ids that are not found are left
     * out, so the result can be shorter than the input, and a repeated id yields that player
     * twice.
     */
    public ArrayList<Player_multiplayer> getPlayers(ArrayList<Integer> _array) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Player_multiplayer> array = new ArrayList<>();
        for (int i = 0; i < _array.size(); i++) {

            // String.valueOf turns a null entry into the text null, and id_jog = null matches no
            // row, so such an entry adds nothing to the result.
            String selectQuery = "select * from " + TABLE_PLAYER + " where " + KEY_ID_JOG + " = " + String.valueOf(_array.get(i));
            Cursor cursor = db.rawQuery(selectQuery, null);
            // id_jog is unique, so this loop runs at most once per id.
            while (cursor.moveToNext()) {
                array.add(new Player_multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_JOG)),
                        cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_POSICAO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_POSICAO_ID_2)),
                        cursor.getInt(cursor.getColumnIndex(KEY_HANDLING)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CONCENTRATION)),
                        cursor.getInt(cursor.getColumnIndex(KEY_AERIAL)),
                        cursor.getInt(cursor.getColumnIndex(KEY_DEFENCE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PASSING)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SKILL)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PHYSICAL)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PACE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_DEFENSIVE_RATE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING_RATE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VALOR)),
                        cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY))));
            }
            cursor.close();
        }
        return array;
    }

    /**
     * _clauses is read alongside _playersArr by index, so the clause at position i goes to the
     * player whose id is at position i. It must have an entry at each index whose player is found,
     * or get(i) throws IndexOutOfBoundsException.
     */
    public ArrayList<Player_multiplayer> getPlayersWithClauses(ArrayList<Integer> _playersArr, ArrayList<Integer> _clauses) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Player_multiplayer> array = new ArrayList<>();
        for (int i = 0; i < _playersArr.size(); i++) {

            String selectQuery = "select * from " + TABLE_PLAYER + " where " + KEY_ID_JOG + " = " + String.valueOf(_playersArr.get(i));
            Cursor cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                Player_multiplayer player_multiplayer = new Player_multiplayer(cursor.getInt(cursor.getColumnIndex(KEY_ID_TEAM)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_JOG)),
                        cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_POSICAO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_POSICAO_ID_2)),
                        cursor.getInt(cursor.getColumnIndex(KEY_HANDLING)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CONCENTRATION)),
                        cursor.getInt(cursor.getColumnIndex(KEY_AERIAL)),
                        cursor.getInt(cursor.getColumnIndex(KEY_DEFENCE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PASSING)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SKILL)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PHYSICAL)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PACE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_DEFENSIVE_RATE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ATTACKING_RATE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VALOR)),
                        cursor.getString(cursor.getColumnIndex(KEY_NACIONALITY)));
                // The clause comes from the caller, not from the database; the player table has no
                // column for it.
                player_multiplayer.setBuy_clause_btmcoins(_clauses.get(i));
                array.add(player_multiplayer);
            }
            // Each per-id cursor is closed before the next query opens, so at most one cursor is
            // open at a time.
            cursor.close();
        }

        return array;
    }
}
