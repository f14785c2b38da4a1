package com.bratatec.btmfootball.bethemanager2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;
import android.database.sqlite.SQLiteStatement;
import android.database.SQLException;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.HashSet;
import java.util.Iterator;

// SQLite helper that reads and writes teams, players, stadiums, managers and their histories.
public class GameDatabase extends SQLiteOpenHelper {

    /**
     * The version number is passed to SQLiteOpenHelper. Raising it makes the helper run its
     * upgrade path on databases created with a lower version.
     */
    GameDatabase(Context context) {
        super(context, "SQLHandler_Database_Main", null, 5);
    }

    /**
     * Returns the name of the first player whose squad slot equals i. The loop stops once the name
     * is no longer "error", and "error" is returned when no player matches or the list is empty.
     */
    private String getNameById(ArrayList<Player> players, int i) {
        String name = "error";

        for (int n = 0; n < players.size() && name.equals("error"); n++) {
            if (players.get(n).getSquadSlot() == i) {
                name = players.get(n).getName();
            }
        }
        return name;
    }

    /**
     * Draws one tier with fixed odds: 3 has 40%, 2 has 30%, 5 has 10% and 4 has 20%. The branches
     * must stay in this order, because each one tests a band of the same random value.
     */
    private int pickRandomTier() {

        int tier;

        double val = Math.random();
        if (val < 0.4) {
            tier = 3;
        } else if (val >= 0.4 && val < 0.7) {
            tier = 2;
        } else if (val >= 0.7 && val < 0.8) {
            tier = 5;
        } else {
            tier = 4;
        }
        return tier;
    }

    /**
     * Clamps the value into 0 to 1000 inclusive. For example, 1200 becomes 1000, -5 becomes 0 and
     * 420 stays 420.
     */
    private static int clampToRange(int value) {
        return Math.max(0, Math.min(1000, value));
    }

    /**
     * DISTINCT applies to whole rows. The same playerID can therefore appear more than once if its
     * rows differ in other columns. The list is empty when that season and week has no transfers.
     */
    public ArrayList getTransferredPlayerIds(int season, int week) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query;

        ArrayList transferredPlayersIds = new ArrayList();
        query = "select distinct * from transferHistory WHERE season = " + season + " AND week = " + week;

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            transferredPlayersIds.add(cursor.getInt(cursor.getColumnIndex(
                    "playerID")));
        }
        cursor.close();
        return transferredPlayersIds;
    }

    /**
     * Returns the maintenance year of the last matching stadium row, or 0 when the team has none.
     */
    int getStadiumMaintenanceYear(int teamID) {

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM stadium WHERE id_team = " + teamID;
        Cursor data = db.rawQuery(query, null);
        int i = 0;

        while (data.moveToNext()) {
            i = data.getInt(data.getColumnIndexOrThrow("manutencao_year"));
        }
        data.close();

        return i;
    }

    /**
     * Maps id_jog to name for every player. A repeated id keeps the later name.
     */
    SparseArray getPlayerNames() {
        SparseArray<String> mPlayers = new SparseArray<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM player";
        Cursor data = db.rawQuery(query, null);

        while (data.moveToNext()) {
            mPlayers.put(data.getInt(data.getColumnIndexOrThrow("id_jog")),
                    data.getString(data.getColumnIndexOrThrow("name")));
        }
        data.close();

        return mPlayers;
    }

    /**
     * Returns null when the team has no stadium row. If several rows match, the last one read
     * wins.
     */
    @SuppressLint("Range")
    Stadium getStadium(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from stadium where id_team = " + id;

        int id_team, lotacao_max, capacity, media_assistencia, condition;
        int training_goalkeeping, training_defending, training_passing, training_attacking,
                training_skill, training_physical, training_pace;
        int n_espectatores_epoca, jogos_casa, manutencao_week, manutencao_year;
        int recordMinAttendance, recordAvgAttendance;
        int training_goalkeeping_seasons;
        int training_defending_seasons;
        int training_passing_seasons;
        int training_attacking_seasons;
        int training_skill_seasons;
        int training_physical_seasons;
        int training_pace_seasons;
        String name, city;
        int corporate, infirmary, physio, focus_training, training_intensity;

        Stadium mStadium = null;

        Cursor data = db.rawQuery(query, null);
        while (data.moveToNext()) {

            id_team = data.getInt(data.getColumnIndex("id_team"));
            name = data.getString(data.getColumnIndex("name"));
            lotacao_max = data.getInt(data.getColumnIndex("lotacao_max"));
            capacity = data.getInt(data.getColumnIndex("capacity"));
            media_assistencia = data.getInt(data.getColumnIndex("media_assistencia"));
            condition = data.getInt(data.getColumnIndex("condition"));
            training_goalkeeping = data.getInt(data.getColumnIndex("training_goalkeeping"));
            training_defending = data.getInt(data.getColumnIndex("training_defending"));
            training_passing = data.getInt(data.getColumnIndex("training_passing"));
            training_attacking = data.getInt(data.getColumnIndex("training_attacking"));
            training_skill = data.getInt(data.getColumnIndex("training_skill"));
            training_physical = data.getInt(data.getColumnIndex("training_physical"));
            training_pace = data.getInt(data.getColumnIndex("training_pace"));
            n_espectatores_epoca = data.getInt(data.getColumnIndex("n_espectatores_epoca"));
            jogos_casa = data.getInt(data.getColumnIndex("jogos_casa"));
            manutencao_week = data.getInt(data.getColumnIndex("manutencao_week"));
            manutencao_year = data.getInt(data.getColumnIndex("manutencao_year"));
            recordMinAttendance = data.getInt(data.getColumnIndex("recordMinAttendance"));
            recordAvgAttendance = data.getInt(data.getColumnIndex("recordAvgAttendance"));
            training_goalkeeping_seasons = data.getInt(data.getColumnIndex("training_goalkeeping_seasons"));
            training_defending_seasons = data.getInt(data.getColumnIndex("training_defending_seasons"));
            training_passing_seasons = data.getInt(data.getColumnIndex("training_passing_seasons"));
            training_attacking_seasons = data.getInt(data.getColumnIndex("training_attacking_seasons"));
            training_skill_seasons = data.getInt(data.getColumnIndex("training_skill_seasons"));
            training_physical_seasons = data.getInt(data.getColumnIndex("training_physical_seasons"));
            training_pace_seasons = data.getInt(data.getColumnIndex("training_pace_seasons"));

            city = data.getString(data.getColumnIndex("city"));
            corporate = data.getInt(data.getColumnIndex("corporate"));
            infirmary = data.getInt(data.getColumnIndex("infirmary"));
            physio = data.getInt(data.getColumnIndex("physio"));
            focus_training = data.getInt(data.getColumnIndex("focus_training"));
            training_intensity = data.getInt(data.getColumnIndex("training_intensity"));


            // The argument order must match the Stadium constructor exactly. Many of the arguments
            // are ints, so a swap would still compile.
            mStadium = new Stadium(id_team, name, lotacao_max, capacity, media_assistencia,
                    condition, training_goalkeeping, training_defending, training_passing,
                    training_attacking, training_skill, training_physical, training_pace,
                    n_espectatores_epoca, jogos_casa, manutencao_week, manutencao_year,
                    recordMinAttendance, recordAvgAttendance,
                    training_goalkeeping_seasons, training_defending_seasons, training_passing_seasons,
                    training_attacking_seasons, training_skill_seasons, training_physical_seasons,
                    training_pace_seasons,
                    city, corporate, infirmary, physio, focus_training, training_intensity);


        }

        data.close();
        return mStadium;
    }

    /**
     * Returns upgradeYear of the team, or 0 when no team row has that id.
     */
    int getTeamUpgradeYear(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM team WHERE id_team = " + id;
        Cursor data = db.rawQuery(query, null);
        int i = 0;

        while (data.moveToNext()) {
            i = data.getInt(data.getColumnIndexOrThrow("upgradeYear"));
        }
        data.close();

        return i;
    }

    /**
     * Stores value in topTransferIn for the team row with id_team equal to teamId. When no row has
     * that id, nothing changes.
     */
    void setTopTransferIn(int value, int teamId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("topTransferIn", value);
        // The transaction wraps a single update, so it commits that one statement as a unit.
        db.beginTransaction();

        db.update("team", cv, "id_team = " + teamId, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every row in team. No other table is touched here.
     */
    void clearTeams() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("team", null, null);

    }

    /**
     * Returns null when no manager has this id_team. If several managers match, the last row read
     * is returned.
     */
    @SuppressLint("Range")
    Manager getManagerByTeam(int i) {

        int id, type, id_team, stars;
        String name;
        boolean temp_active;
        int division;
        int m_manobra, campeonatos_1div, campeonatos_2div, campeonatos_3div, campeonatos_4div, campeonatos_5div, tacas;
        int n_teams, n_promovido, n_despromovido, n_victories, n_draws, n_losses;
        double allTransferIn, allTransferOut;
        int n_playersIn, n_playersOut;
        double stars_indice;
        String nacionality;
        int n_fired;
        Manager mManager = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from manager WHERE id_team = " + i;
        Cursor data = db.rawQuery(query, null);

        while (data.moveToNext()) {

            id = data.getInt(data.getColumnIndex("id"));
            name = data.getString(data.getColumnIndex("name"));
            type = data.getInt(data.getColumnIndex("type"));
            id_team = data.getInt(data.getColumnIndex("id_team"));
            stars = data.getInt(data.getColumnIndex("stars"));
            // The active column is stored as an integer, and any value above 0 is read as true.
            temp_active = data.getInt(data.getColumnIndex("active")) > 0;
            division = data.getInt(data.getColumnIndex("division"));
            m_manobra = data.getInt(data.getColumnIndex("m_manobra"));

            campeonatos_1div = data.getInt(data.getColumnIndex("campeonatos_1div"));
            campeonatos_2div = data.getInt(data.getColumnIndex("campeonatos_2div"));
            campeonatos_3div = data.getInt(data.getColumnIndex("campeonatos_3div"));
            campeonatos_4div = data.getInt(data.getColumnIndex("campeonatos_4div"));
            campeonatos_5div = data.getInt(data.getColumnIndex("campeonatos_5div"));
            tacas = data.getInt(data.getColumnIndex("tacas"));
            n_teams = data.getInt(data.getColumnIndex("n_teams"));
            n_promovido = data.getInt(data.getColumnIndex("n_promovido"));
            n_despromovido = data.getInt(data.getColumnIndex("n_despromovido"));
            n_victories = data.getInt(data.getColumnIndex("n_victories"));
            n_draws = data.getInt(data.getColumnIndex("n_draws"));
            n_losses = data.getInt(data.getColumnIndex("n_losses"));
            allTransferIn = data.getDouble(data.getColumnIndex("allTransferIn"));
            allTransferOut = data.getDouble(data.getColumnIndex("allTransferOut"));
            n_playersIn = data.getInt(data.getColumnIndex("n_playersIn"));
            n_playersOut = data.getInt(data.getColumnIndex("n_playersOut"));
            stars_indice = data.getDouble(data.getColumnIndex("stars_indice"));
            nacionality = data.getString(data.getColumnIndex("nacionality"));
            n_fired = data.getInt(data.getColumnIndex("n_fired"));
            // The argument order must match the Manager constructor. Reordering same-typed
            // arguments would still compile but mix up the fields.
            mManager = new Manager(id, name, type, id_team, stars, temp_active, division,
                    m_manobra, campeonatos_1div, campeonatos_2div, campeonatos_3div, campeonatos_4div,
                    campeonatos_5div, tacas, n_teams, n_promovido, n_despromovido, n_victories, n_draws,
                    n_losses, allTransferIn, allTransferOut, n_playersIn, n_playersOut, stars_indice,
                    nacionality, n_fired);

        }
        data.close();

        return mManager;
    }


    /**
     * Returns the main position id, or 0 when the player does not exist.
     */
    int getPlayerPosition(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from player WHERE id_jog = " + id;
        Cursor cursor = db.rawQuery(query, null);
        int j = 0;

        while (cursor.moveToNext()) {
            j = cursor.getInt(cursor.getColumnIndex("posicao_id"));
        }
        cursor.close();

        return j;

    }

    /**
     * Returns lotacao_max, or 0 when the team has no stadium row.
     */
    @SuppressLint("Range")
    public int getStadiumMaxCapacity(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM stadium WHERE id_team = " + id;
        Cursor data = db.rawQuery(query, null);
        int maxLotacao = 0;

        while (data.moveToNext()) {
            maxLotacao = data.getInt(data.getColumnIndexOrThrow("lotacao_max"));
        }
        data.close();

        return maxLotacao;
    }

    /**
     * Returns the nYellow value of the last matching row, or 0 when the player id has no row.
     */
    @SuppressLint("Range")
    int getPlayerYellowCards(int id) {
        int i;
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("select nYellow from player WHERE id_jog = " + id, null)) {
            i = 0;
            while (cursor.moveToNext()) {
                i = cursor.getInt(0);
            }
        }

        return i;
    }

    /**
     * Same pattern as setTopTransferIn, but writes the topTransferIn_id column.
     */
    void setTopTransferInId(int id, int teamId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("topTransferIn_id", id);
        db.beginTransaction();

        db.update("team", cv, "id_team = " + teamId, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds amount to both the weekly and the yearly salary totals of the team. The current values
     * are read first, so the new value is the stored value plus amount.
     */
    void addTeamSalaries(int amount, int teamId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int salariesWeek = 0;
        int salariesYear = 0;

        String query = "SELECT * FROM team WHERE id_team = " + teamId;

        Cursor data = db.rawQuery(query, null);

        // When the team has no row, both totals stay 0 and the update below matches nothing.
        while (data.moveToNext()) {

            salariesWeek = data.getInt(data.getColumnIndexOrThrow("salariesWeek"));
            salariesYear = data.getInt(data.getColumnIndexOrThrow("salariesYear"));
        }
        data.close();

        // Only the write is inside the transaction. The earlier read is not, so a write between
        // the two steps would be overwritten.
        db.beginTransaction();

        ContentValues cv = new ContentValues();

        cv.put("salariesWeek", salariesWeek + amount);
        cv.put("salariesYear", salariesYear + amount);

        db.update("team", cv, "id_team = " + teamId, null);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Same as getTransferredPlayerIds, narrowed to transfers whose newTeamID is id_team.
     */
    public ArrayList getTransferredPlayerIdsToTeam(int season, int week, int id_team) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query;

        ArrayList transferredPlayersIds = new ArrayList();
        query = "select distinct * from transferHistory WHERE season = " + season + " AND week = " + week + " AND newTeamID = " + id_team;

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            transferredPlayersIds.add(cursor.getInt(cursor.getColumnIndex("playerID")));
        }
        cursor.close();
        return transferredPlayersIds;
    }

    /**
     * Looks a manager up by id rather than by team. It returns null when no row has that id.
     */
    @SuppressLint("Range")
    Manager getManagerById(int i) {

        int id, type, id_team, stars;
        String name;
        boolean temp_active;
        int division;
        int m_manobra, campeonatos_1div, campeonatos_2div, campeonatos_3div, campeonatos_4div, campeonatos_5div, tacas;
        int n_teams, n_promovido, n_despromovido, n_victories, n_draws, n_losses;
        double allTransferIn, allTransferOut;
        int n_playersIn, n_playersOut;
        double stars_indice;
        String nacionality;
        int n_fired;


        Manager mManager = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from manager WHERE id = " + i;
        Cursor data = db.rawQuery(query, null);

        while (data.moveToNext()) {

            id = data.getInt(data.getColumnIndex("id"));
            name = data.getString(data.getColumnIndex("name"));
            type = data.getInt(data.getColumnIndex("type"));
            id_team = data.getInt(data.getColumnIndex("id_team"));
            stars = data.getInt(data.getColumnIndex("stars"));
            temp_active = data.getInt(data.getColumnIndex("active")) > 0;
            division = data.getInt(data.getColumnIndex("division"));
            m_manobra = data.getInt(data.getColumnIndex("m_manobra"));

            campeonatos_1div = data.getInt(data.getColumnIndex("campeonatos_1div"));
            campeonatos_2div = data.getInt(data.getColumnIndex("campeonatos_2div"));
            campeonatos_3div = data.getInt(data.getColumnIndex("campeonatos_3div"));
            campeonatos_4div = data.getInt(data.getColumnIndex("campeonatos_4div"));
            campeonatos_5div = data.getInt(data.getColumnIndex("campeonatos_5div"));
            tacas = data.getInt(data.getColumnIndex("tacas"));
            n_teams = data.getInt(data.getColumnIndex("n_teams"));
            n_promovido = data.getInt(data.getColumnIndex("n_promovido"));
            n_despromovido = data.getInt(data.getColumnIndex("n_despromovido"));
            n_victories = data.getInt(data.getColumnIndex("n_victories"));
            n_draws = data.getInt(data.getColumnIndex("n_draws"));
            n_losses = data.getInt(data.getColumnIndex("n_losses"));
            allTransferIn = data.getDouble(data.getColumnIndex("allTransferIn"));
            allTransferOut = data.getDouble(data.getColumnIndex("allTransferOut"));
            n_playersIn = data.getInt(data.getColumnIndex("n_playersIn"));
            n_playersOut = data.getInt(data.getColumnIndex("n_playersOut"));
            stars_indice = data.getDouble(data.getColumnIndex("stars_indice"));
            nacionality = data.getString(data.getColumnIndex("nacionality"));
            n_fired = data.getInt(data.getColumnIndex("n_fired"));

            mManager = new Manager(id, name, type, id_team, stars, temp_active, division,
                    m_manobra, campeonatos_1div, campeonatos_2div, campeonatos_3div, campeonatos_4div,
                    campeonatos_5div, tacas, n_teams, n_promovido, n_despromovido, n_victories, n_draws,
                    n_losses, allTransferIn, allTransferOut, n_playersIn, n_playersOut, stars_indice,
                    nacionality, n_fired);

        }
        data.close();

        return mManager;
    }

    @SuppressLint("Range")
    HashMap getPlayerPositionCodes() {
        // Keyed by id_jog, so a repeated id keeps the code of the later row.
        HashMap<Integer, Integer> mPlayers = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM player";
        Cursor data = db.rawQuery(query, null);

        int id;
        int mainPosition, secondaryPosition;

        while (data.moveToNext()) {
            id = data.getInt(data.getColumnIndexOrThrow("id_jog"));
            mainPosition = data.getInt(data.getColumnIndexOrThrow("posicao_id"));
            secondaryPosition = data.getInt(data.getColumnIndexOrThrow("posicao_id_2"));
            // code = main position * 10 + secondary position flag
            if (mainPosition == 1 && secondaryPosition == 1) {
                mPlayers.put(id, 11);
            } else if (mainPosition == 1 && secondaryPosition == 0) {
                mPlayers.put(id, 10);
            } else if (mainPosition == 2 && secondaryPosition == 1) {
                mPlayers.put(id, 21);
            } else if (mainPosition == 2 && secondaryPosition == 0) {
                mPlayers.put(id, 20);
            } else if (mainPosition == 3 && secondaryPosition == 1) {
                mPlayers.put(id, 31);
            } else if (mainPosition == 3 && secondaryPosition == 0) {
                mPlayers.put(id, 30);
            } else {
                mPlayers.put(id, 0);
            }


        }
        data.close();

        return mPlayers;
    }

    /**
     * Returns an empty string when the team has no stadium row.
     */
    public String getStadiumCity(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM stadium WHERE id_team = " + id;
        Cursor data = db.rawQuery(query, null);
        String city = "";

        while (data.moveToNext()) {
            city = data.getString(data.getColumnIndexOrThrow("city"));
        }
        data.close();

        return city;
    }

    /**
     * Brings each player's rating for the season up to date from the player history for the given
     * season and team, and returns the same map it was given.
     */
    public HashMap mergeAndUpdateRatings(int season, HashMap players, int teamId) {

        HashMap<Integer, LeagueStanding> statsBySlot;
        statsBySlot = getPlayerHistoryBySeason(season, teamId);

        boolean foundId;
        LeagueStanding seasonStats;

        // add an empty history entry for every player that has none this season
        for (Map.Entry<Integer, Player> player : ((Set<Map.Entry<Integer, Player>>) players.entrySet())) {
            foundId = false;
            for (Map.Entry<Integer, LeagueStanding> entry : statsBySlot.entrySet()) {
                if (player.getValue().getSquadSlot() == entry.getValue().getDraws()) {
                    foundId = true;
                }
            }

            // Only players with a positive map key get a placeholder. It is stored under the squad
            // slot, with id set to the negated slot, a value of 1 in the eighth argument, and
            // zeros elsewhere.
            if (!foundId && player.getKey() > 0) {
                seasonStats = new LeagueStanding(-player.getValue().getSquadSlot(), season, player.getValue().getSquadSlot(),
                        player.getValue().getShirtNumber(), 0, 0, player.getValue().getValue(), 1,
                        player.getValue().getPositionGroup(), 0, 0, 0.0);
                statsBySlot.put(player.getValue().getSquadSlot(), seasonStats);
            }
        }

        // The second pass relies on the first: each named player is then looked up in statsBySlot by
        // squad slot.
        for (Map.Entry<Integer, Player> player : ((Set<Map.Entry<Integer, Player>>) players.entrySet())) {

            if (player.getValue().getName() != null) {
                // Confidence is getAverage divided by getLosses. For example, 21.0 / 3 gives 7.0.
                // When the divisor is zero or less, confidence is set to 0.0 so no division by
                // zero happens.
                if (statsBySlot.get(player.getValue().getSquadSlot()).getLosses() > 0) {
                    player.getValue().setConfidence(statsBySlot.get(player.getValue().getSquadSlot()).getAverage()
                            / statsBySlot.get(player.getValue().getSquadSlot()).getLosses());
                } else {
                    player.getValue().setConfidence(0.0);
                }

            }

        }

        return players;
    }

    /**
     * Writes id into topTransferOut. The parameter holds whatever value the caller wants stored in
     * that column.
     */
    void setTopTransferOut(int id, int teamId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("topTransferOut", id);
        db.beginTransaction();

        db.update("team", cv, "id_team = " + teamId, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns an empty string when the team row is missing.
     */
    String getTeamPrimaryColor(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM team WHERE id_team = " + id;
        Cursor data = db.rawQuery(query, null);
        String color = "";

        while (data.moveToNext()) {
            color = data.getString(data.getColumnIndexOrThrow("colorPrincipal"));
        }
        data.close();

        return color;
    }

    /**
     * Reads the whole manager_history table, one entry per row in cursor order.
     */
    @SuppressLint("Range")
    ArrayList getAllManagerHistory() {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList list = new ArrayList();

        String query = "select * from manager_history";
        Cursor data = db.rawQuery(query, null);
        int id, season, division, place, cup_round, transfersIn, transfersOut;
        int id1;

        while (data.moveToNext()) {

            id = data.getInt(data.getColumnIndex("id"));
            id1 = data.getInt(data.getColumnIndex("id_team"));
            season = data.getInt(data.getColumnIndex("season"));
            division = data.getInt(data.getColumnIndex("division"));
            place = data.getInt(data.getColumnIndex("place"));
            cup_round = data.getInt(data.getColumnIndex("cup_round"));
            transfersIn = data.getInt(data.getColumnIndex("transfersIn"));
            transfersOut = data.getInt(data.getColumnIndex("transfersOut"));

            list.add(new ManagerHistory(id, id1, season, division, place, cup_round, transfersIn, transfersOut));
        }

        data.close();

        return list;
    }

    /**
     * Maps id_jog to salario for every player, and returns an empty map when the table is empty.
     */
    @SuppressLint("Range")
    HashMap getPlayerSalaries() {
        HashMap<Integer, Integer> mPlayers = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM player";
        Cursor data = db.rawQuery(query, null);

        int id;
        int salary;

        while (data.moveToNext()) {
            id = data.getInt(data.getColumnIndexOrThrow("id_jog"));
            salary = data.getInt(data.getColumnIndexOrThrow("salario"));
            mPlayers.put(id, salary);
        }
        data.close();

        return mPlayers;
    }

    /**
     * Returns 0 for a team without a stadium row, which is indistinguishable from a stored
     * condition of 0.
     */
    int getStadiumCondition(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM stadium WHERE id_team = " + id;
        Cursor data = db.rawQuery(query, null);
        int condition = 0;

        while (data.moveToNext()) {
            condition = data.getInt(data.getColumnIndexOrThrow("condition"));
        }
        data.close();
        return condition;
    }

    /**
     * True when at least one loan contract row exists for the player. Only the row count is used,
     * never the columns.
     */
    public Boolean hasLoanContract(int id) {
// 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

// 2. build query

        String query = "select * from loan_contracts where id_jog = " + id;

        Cursor cursor = db.rawQuery(query, null);

        boolean ret;
        ret = cursor.getCount() > 0;
        cursor.close();
        return ret;
    }

    /**
     * Writes topTransferOut_id for the matching team row only.
     */
    void setTopTransferOutId(int id, int teamId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("topTransferOut_id", id);
        db.beginTransaction();

        db.update("team", cv, "id_team = " + teamId, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads the colorSecundary column, and returns an empty string for an unknown team.
     */
    String getTeamSecondaryColor(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM team WHERE id_team = " + id;
        Cursor data = db.rawQuery(query, null);
        String color = "";

        while (data.moveToNext()) {
            color = data.getString(data.getColumnIndexOrThrow("colorSecundary"));
        }
        data.close();

        return color;

    }

    /**
     * Filters manager_history on the id column, so one manager can have several entries, one per
     * stored row.
     */
    @SuppressLint("Range")
    ArrayList getManagerHistoryById(int id0) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList list = new ArrayList();

        String query = "select * from manager_history WHERE id = " + id0;
        Cursor data = db.rawQuery(query, null);
        int id, season, division, place, cup_round, transfersIn, transfersOut;
        int id1;

        while (data.moveToNext()) {

            id = data.getInt(data.getColumnIndex("id"));
            id1 = data.getInt(data.getColumnIndex("id_team"));
            season = data.getInt(data.getColumnIndex("season"));
            division = data.getInt(data.getColumnIndex("division"));
            place = data.getInt(data.getColumnIndex("place"));
            cup_round = data.getInt(data.getColumnIndex("cup_round"));
            transfersIn = data.getInt(data.getColumnIndex("transfersIn"));
            transfersOut = data.getInt(data.getColumnIndex("transfersOut"));

            list.add(new ManagerHistory(id, id1, season, division, place, cup_round, transfersIn, transfersOut));
        }
        data.close();

        return list;
    }

    /**
     * Counts distinct seasons, so several history rows for the same season and team add only one.
     * The result is 0 when the player never played for that team.
     */
    int countPlayerSeasonsWithTeam(int id, int teamId) {
        int i2;

        // Try-with-resources closes both the cursor and the database handle when the block ends,
        // even if the query throws.
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("select COUNT( distinct season) from player_history WHERE id_jog = "
                     + id + " AND id_team = " + teamId, null)) {
            i2 = 0;
            while (cursor.moveToNext()) {
                i2 = cursor.getInt(0);
            }
        }

        return i2;
    }

    // Reads and writes stadium data, team and manager lookups, and player club counts.
    /**
     * Returns every stadium row for the team, usually zero or one. The constructor arguments must
     * stay in this exact column order.
     */
    public ArrayList<Stadium> loadStadiums(int selectedTeamID) {
        ArrayList<Stadium> stadiumList = new ArrayList<>();
        String selectQuery = "select * from stadium where id_team = " + selectedTeamID;
        // try-with-resources closes both the cursor and the database when the loop ends, even on
        // an exception.
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                stadiumList.add(new Stadium(cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("lotacao_max")),
                        cursor.getInt(cursor.getColumnIndex("capacity")),
                        cursor.getInt(cursor.getColumnIndex("media_assistencia")),
                        cursor.getInt(cursor.getColumnIndex("condition")),
                        cursor.getInt(cursor.getColumnIndex("training_goalkeeping")),
                        cursor.getInt(cursor.getColumnIndex("training_defending")),
                        cursor.getInt(cursor.getColumnIndex("training_passing")),
                        cursor.getInt(cursor.getColumnIndex("training_attacking")),
                        cursor.getInt(cursor.getColumnIndex("training_skill")),
                        cursor.getInt(cursor.getColumnIndex("training_physical")),
                        cursor.getInt(cursor.getColumnIndex("training_pace")),
                        cursor.getInt(cursor.getColumnIndex("n_espectatores_epoca")),
                        cursor.getInt(cursor.getColumnIndex("jogos_casa")),
                        cursor.getInt(cursor.getColumnIndex("manutencao_week")),
                        cursor.getInt(cursor.getColumnIndex("manutencao_year")),
                        cursor.getInt(cursor.getColumnIndex("recordMinAttendance")),
                        cursor.getInt(cursor.getColumnIndex("recordAvgAttendance")),
                        cursor.getInt(cursor.getColumnIndex("training_goalkeeping_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_defending_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_passing_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_attacking_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_skill_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_physical_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_pace_seasons")),
                        cursor.getString(cursor.getColumnIndex("city")),
                        cursor.getInt(cursor.getColumnIndex("corporate")),
                        cursor.getInt(cursor.getColumnIndex("infirmary")),
                        cursor.getInt(cursor.getColumnIndex("physio")),
                        cursor.getInt(cursor.getColumnIndex("focus_training")),
                        cursor.getInt(cursor.getColumnIndex("training_intensity"))
                ));
            }
        }

        // return stadium list
        return stadiumList;
    }

	/**
	 * True when the team takes part in at least one loan contract, either as the holder (id_team)
	 * or as the owner (id_loan_owner).
	 */
	public Boolean hasLoanContracts(int id_team) {
        String query = "select * from loan_contracts"
                + " where " + "id_team = " + id_team + " OR id_loan_owner = " + id_team;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

	/**
	 * Writes only the two training settings for each stadium, all in one transaction so either
	 * every row is updated or none is. Each row is matched by id_team taken from getPlayerId().
	 */
	void updateStadiumTraining(SparseArray<Stadium> sArray) {
        String whereClause = "id_team = ?";
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        sqlDB.beginTransaction();
        try {
            for (int i = 0; i < sArray.size(); i++) {

                Stadium stadium = sArray.valueAt(i);
                if (stadium == null) {
                    // Null values in the array are skipped rather than aborting the whole batch.
                    continue; // Skip if the stadium is null
                }

                ContentValues values = new ContentValues(2);
                // training_intensity is filled from getFitness() and focus_training from
                // getPotential(); insertStadiums uses the same pairing, so both must change
                // together.
                values.put("training_intensity", stadium.getFitness());
                values.put("focus_training", stadium.getPotential());


                sqlDB.update("stadium", values, whereClause, new String[]{String.valueOf(stadium.getPlayerId())});
            }
            // Without this call endTransaction rolls back every update made in the loop.
            sqlDB.setTransactionSuccessful();
        } finally {

            // Runs even if an update throws, so the connection is never left inside an open
            // transaction.
            sqlDB.endTransaction();
        }
    }

	/**
	 * Builds one stadium row per map entry inside a single transaction. Keys must be exactly
	 * 1..size: a missing key makes get(i) return null and throws, and keys outside that range are
	 * silently not inserted.
	 */
	void insertStadiums(HashMap<Integer, Stadium> hashMap) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        // One ContentValues is reused for every row; each put overwrites the previous row's value
        // for the same column, so every row must set the same full set of columns.
        ContentValues values = new ContentValues();

        // keys are expected to run from 1 to the map's size
        for (int i = 1; i <= hashMap.size(); i++) {
            values.put("id_team", hashMap.get(i).getPlayerId());
            values.put("name", hashMap.get(i).getName());
            values.put("lotacao_max", hashMap.get(i).getReputation());
            values.put("capacity", hashMap.get(i).getLevel());
            values.put("condition", hashMap.get(i).getTier());
            values.put("corporate", hashMap.get(i).getContractTier());
            values.put("physio", hashMap.get(i).getMorale());
            values.put("infirmary", hashMap.get(i).getFacilityTier());
            values.put("media_assistencia", hashMap.get(i).getSalary());
            values.put("n_espectatores_epoca", hashMap.get(i).getPoints());
            values.put("jogos_casa", hashMap.get(i).getMatches());
            values.put("manutencao_week", hashMap.get(i).getGoals());
            values.put("manutencao_year", hashMap.get(i).getAssists());
            values.put("recordAvgAttendance", hashMap.get(i).getBestAverage());
            values.put("recordMinAttendance", hashMap.get(i).getExtra());
            values.put("city", hashMap.get(i).getCode());
            values.put("percentFull", hashMap.get(i).getPercentage());
            values.put("media_assistencia_season", hashMap.get(i).getAverageScore());
            values.put("focus_training", hashMap.get(i).getPotential());
            values.put("training_intensity", hashMap.get(i).getFitness());
            values.put("training_goalkeeping", hashMap.get(i).getKeeping());
            values.put("training_defending", hashMap.get(i).getDefending());
            values.put("training_passing", hashMap.get(i).getPassing());
            values.put("training_attacking", hashMap.get(i).getShooting());
            values.put("training_skill", hashMap.get(i).getDribbling());
            values.put("training_physical", hashMap.get(i).getStamina());
            values.put("training_pace", hashMap.get(i).getSpeed());
            values.put("training_goalkeeping_seasons", hashMap.get(i).getUCountdown());
            values.put("training_defending_seasons", hashMap.get(i).getVCountdown());
            values.put("training_passing_seasons", hashMap.get(i).getWCountdown());
            values.put("training_attacking_seasons", hashMap.get(i).getXCountdown());
            values.put("training_skill_seasons", hashMap.get(i).getYCountdown());
            values.put("training_physical_seasons", hashMap.get(i).getZCountdown());
            values.put("training_pace_seasons", hashMap.get(i).getACountdown());

            sqLiteDatabase.insert("stadium", null, values);
        }
        // endTransaction is not in a finally block, so an exception in the loop leaves the
        // transaction open on this connection.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Defaults to division 1 when the team has no row. If several rows match, the last one read
     * wins.
     */
    public int getDivision(int id_team) {
        int division = 1;

        String selectQuery = "SELECT * FROM team WHERE id_team = " + id_team;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        while (cursor.moveToNext()) {
            division = cursor.getInt(cursor.getColumnIndexOrThrow("division"));

        }

        cursor.close();

        return division;
    }

    /**
     * The id is matched against manager.id_team, so callers pass a team id. Returns 0 when no
     * manager row exists.
     */
    public int getManobra(int idManager) {
        int manobra = 0;

        String selectQuery = "SELECT * FROM manager WHERE id_team = " + idManager;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db .rawQuery(selectQuery, null);


        while (cursor.moveToNext()){
            manobra=cursor.getInt(cursor.getColumnIndexOrThrow("m_manobra"));

        }

        cursor.close();

        return manobra;
    }

	/**
	 * Counts the distinct clubs in the player's history. COUNT always yields exactly one row, so
	 * an unknown player gives 0.
	 */
	int countPlayerClubs(int id_jog) {
        int counting = 0;

        String selectQuery = "select COUNT( distinct id_team) from " +
                "player_history WHERE id_jog = " + id_jog;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db .rawQuery(selectQuery, null);

        while (cursor.moveToNext()){
            counting = cursor.getInt(0);
        }
        cursor.close();
        return counting;
    }

    /**
     * Returns an empty string when the team has no stadium row. If several rows match, the last
     * name read wins.
     */
    public String getStadiumName(int id_team) {
        String stadiumName = "";

        String selectQuery = "SELECT * FROM stadium WHERE id_team = " + id_team;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            stadiumName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        }
        cursor.close();

        return stadiumName;
    }
    /**
     * Stores one team's focus_training value in its stadium row, the same value that
     * insertStadiums fills from getPotential.
     */
    public void updateStadiumFocusTraining(int focusTraining, int teamId){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cVals = new ContentValues();
        cVals.put("focus_training", focusTraining);

        db.beginTransaction();
        // Only rows whose id_team equals teamId change, and a team with no stadium row changes
        // nothing, with no error. The transaction wraps a single statement, so it adds nothing
        // that the update alone would not give.
        db.update("stadium", cVals, "id_team = " + teamId, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts one stadium row per list entry, all in a single transaction, so a crash before
     * setTransactionSuccessful leaves none of them written. An empty list commits an empty
     * transaction.
     */
    void insertStadiums(ArrayList<Stadium> stadiums){
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        // One ContentValues is reused for every row. That is correct only because each pass puts
        // the same full set of keys, overwriting every value; a key put for only some stadiums
        // would carry over into the rows that follow.
        ContentValues cVals = new ContentValues();
        for (int i = 0; i < stadiums.size(); i++){
            // Column names and getter names differ, for example id_team comes from getPlayerId and
            // capacity from getLevel. getStadiumCapacity and getStadiumTrainingAttacking read
            // these columns back, so reordering or renaming a pair here changes what those readers
            // return.
            cVals.put("id_team",  stadiums.get(i).getPlayerId());
            cVals.put("name",  stadiums.get(i).getName());
            cVals.put("lotacao_max",  stadiums.get(i).getReputation());
            cVals.put("capacity",  stadiums.get(i).getLevel());
            cVals.put("condition",  stadiums.get(i).getTier());
            cVals.put("corporate",  stadiums.get(i).getContractTier());
            cVals.put("physio",  stadiums.get(i).getMorale());
            cVals.put("infirmary",  stadiums.get(i).getFacilityTier());
            cVals.put("media_assistencia",  stadiums.get(i).getSalary());
            cVals.put("n_espectatores_epoca",  stadiums.get(i).getPoints());
            cVals.put("jogos_casa",  stadiums.get(i).getMatches());
            cVals.put("manutencao_week",  stadiums.get(i).getGoals());
            cVals.put("manutencao_year",  stadiums.get(i).getAssists());
            cVals.put("recordAvgAttendance",  stadiums.get(i).getBestAverage());
            cVals.put("recordMinAttendance",  stadiums.get(i).getExtra());
            cVals.put("city",  stadiums.get(i).getCode());
            cVals.put("percentFull",  stadiums.get(i).getPercentage());
            cVals.put("media_assistencia_season",  stadiums.get(i).getAverageScore());
            cVals.put("focus_training",  stadiums.get(i).getPotential());
            cVals.put("training_intensity",  stadiums.get(i).getFitness());
            cVals.put("training_goalkeeping",  stadiums.get(i).getKeeping());
            cVals.put("training_defending",  stadiums.get(i).getDefending());
            cVals.put("training_passing",  stadiums.get(i).getPassing());
            cVals.put("training_attacking",  stadiums.get(i).getShooting());
            cVals.put("training_skill",  stadiums.get(i).getDribbling());
            cVals.put("training_physical",  stadiums.get(i).getStamina());
            cVals.put("training_pace",  stadiums.get(i).getSpeed());
            cVals.put("training_goalkeeping_seasons",  stadiums.get(i).getGoalkeepingSeasons());
            cVals.put("training_defending_seasons",  stadiums.get(i).getDefendingSeasons());
            cVals.put("training_passing_seasons",  stadiums.get(i).getPassingSeasons());
            cVals.put("training_attacking_seasons",  stadiums.get(i).getAttackingSeasons());
            cVals.put("training_skill_seasons",  stadiums.get(i).getSkillSeasons());
            cVals.put("training_physical_seasons",  stadiums.get(i).getPhysicalSeasons());
            cVals.put("training_pace_seasons",  stadiums.get(i).getPaceSeasons());
            // A failed insert returns -1 and throws nothing, so that stadium is skipped while the
            // loop and the commit go on.
            db.insert("stadium", null, cVals);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Returns one entry per team id from 1 to 70. A team with no loan contracts keeps 0 rather
     * than being absent, so callers can read any id in that range without a null check.
     */
    HashMap getLoanIncomeByTeam() {
        SQLiteDatabase db_25 = getReadableDatabase();
        HashMap loanIncomeTeamsHashMap = new HashMap();

        for (int i = 1; i <= 70; i++){
            loanIncomeTeamsHashMap.put(i, 0);
        }

        // Within a group, SUM ignores NULLs, but if every value in a column is NULL that sum is
        // NULL and the addition gives NULL. getInt then reads that NULL as 0.
        String sql2 = "SELECT id_team, SUM(weekly_month_fee) + SUM(salary_shared) AS TOTAL_INCOME FROM loan_contracts GROUP BY id_team";
        Cursor cursor_2 = db_25.rawQuery(sql2, null);

        while (cursor_2.moveToNext()) {
            int id_team = cursor_2.getInt(cursor_2.getColumnIndexOrThrow("id_team"));
            // getInt truncates the sum to int. Totals are whole values only if the fee columns
            // hold integers.
            int income = cursor_2.getInt(cursor_2.getColumnIndexOrThrow("TOTAL_INCOME"));
            // Ids returned by the query overwrite the zero defaults, and ids outside 1 to 70 are
            // added as extra keys.
            loanIncomeTeamsHashMap.put(id_team, income);
        }
        cursor_2.close();

        return loanIncomeTeamsHashMap;
    }

    /**
     * Returns the name from the last matching manager row, or an empty string when teamId has no
     * manager.
     */
    public String getManagerName(int teamId){
        String managerName = "";

        SQLiteDatabase db = getWritableDatabase();

        String sql = "SELECT * FROM manager WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        // The loop keeps only the last row, so with duplicate id_team rows the result depends on
        // SQLite's row order.
        while (cursor.moveToNext()) {
            managerName = cursor.getString(cursor.getColumnIndexOrThrow("name"));

        }

        cursor.close();

        return managerName;

    }

    /**
     * Returns the valor of the last matching player row, or 0 when the id is unknown.
     */
    int getPlayerValue(int playerId){
        SQLiteDatabase dbVal = getReadableDatabase();
        String sqlVal = "select * from player WHERE id_jog = "+playerId;
        Cursor cursorVal = dbVal.rawQuery(sqlVal, null);
        int playervalue = 0;
        while (cursorVal.moveToNext()) {

            // getColumnIndex returns -1 for a missing column and does not throw like
            // getColumnIndexOrThrow, so the getInt call is what fails in that case.
            playervalue = cursorVal.getInt(cursorVal.getColumnIndex("valor"));

        }
        cursorVal.close();
        return playervalue;
    }

    /**
     * Returns 0 for a team with no stadium row, which callers cannot tell apart from a stored
     * capacity of 0.
     */
    int getStadiumCapacity(int teamId){
        SQLiteDatabase db = getWritableDatabase();

        int capacity = 0;

        String sql = "SELECT * FROM stadium WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            capacity = cursor.getInt(cursor.getColumnIndexOrThrow("capacity"));

        }

        cursor.close();

        return capacity;
    }

    /**
     * The map must use Integer keys 1 through size() with no gaps. A missing key makes get return
     * null, and the cast then throws a NullPointerException in the middle of the transaction, so
     * nothing is committed.
     */
    void insertPlayerHistory(HashMap hashMap){
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        // This reused ContentValues sets every key on each pass, so no value from one player leaks
        // into the next row.
        ContentValues cVals = new ContentValues();
        for (int i = 1; i <= hashMap.size(); i++){

            // The row id is the map key. Running this again over the same keys conflicts with
            // existing ids wherever id is a primary key, and insert returns -1 for those rows
            // without throwing.
            cVals.put("id",  i);
            // id_team is taken from getShirtNumber and id_jog from getSquadSlot. Both are stored
            // as returned.
            cVals.put("id_team",  (((Player) hashMap.get(i)).getShirtNumber()));
            cVals.put("id_jog",  (((Player) hashMap.get(i)).getSquadSlot()));
            // Every row starts as season 1 with zeroed stats and actual = 1.
            cVals.put("season",  1);
            cVals.put("goals",  0);
            cVals.put("assists",  0);
            cVals.put("clean_sheets",  0);
            cVals.put("actual",  1);
            cVals.put("appearances",  0);
            cVals.put("sumOfRatings",  0);
            cVals.put("value",  (((Player) hashMap.get(i)).getValue()));
            cVals.put("id_pos",  (((Player) hashMap.get(i)).getPositionGroup()));
            db.insert("player_history", null, cVals);

        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Sets the same focus_training for every player whose id is a key of trainingTerms. The values
     * in the array are ignored. Returns early for a null or empty array, before any database is
     * opened.
     */
    public void updatePlayerFocusTraining(int focusTraining, SparseArray trainingTerms){
        if (trainingTerms == null || trainingTerms.size() == 0) {

            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "UPDATE player_xp SET focus_training = ? WHERE id_jog = ?";
            // Compiling the statement once and rebinding it for each key avoids parsing the SQL
            // again for every player.
            SQLiteStatement stmt = db.compileStatement(sql);

            for (int i = 0; i < trainingTerms.size(); i++) {
                int playerId = trainingTerms.keyAt(i);
                // clearBindings is called before each row so that no argument from the previous
                // pass remains bound.
                stmt.clearBindings();
                stmt.bindLong(1, focusTraining);
                stmt.bindLong(2, playerId);
                stmt.executeUpdateDelete();
            }

            db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so an exception inside the loop rolls back every
            // update made so far instead of leaving the transaction open.
            db.endTransaction();
        }
    }

    void clearTeamHistory() {
        SQLiteDatabase db = getWritableDatabase();

        // Elimina todos os registros da tabela "team_history"
        db.delete("team_history", null, null);
    }

    /**
     * Loads every player with posicao_id > 0 and skips the rest. The constructor arguments are
     * positional, so their order must match the Player constructor exactly.
     */
    public ArrayList getAllPlayers() {
        SQLiteDatabase db_1 = getReadableDatabase();
        ArrayList playerArrayList = new ArrayList();
        String sql = "select * from player where posicao_id > 0 ";
        Cursor cursor = db_1.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // isSuspended is stored as an integer, and any value above 0 counts as suspended.
            playerArrayList.add(new Player(cursor.getInt(cursor.getColumnIndex("id_team")), (cursor.getInt(cursor.getColumnIndex("id_jog"))),(cursor.getString(cursor.getColumnIndex("name"))), (cursor.getString(cursor.getColumnIndex("posicao"))), cursor.getInt(cursor.getColumnIndex("handling")),cursor.getInt(cursor.getColumnIndex("concentration")),cursor.getInt(cursor.getColumnIndex("aerial")),cursor.getInt(cursor.getColumnIndex("defence")),cursor.getInt(cursor.getColumnIndex("passing")),cursor.getInt(cursor.getColumnIndex("attacking")),cursor.getInt(cursor.getColumnIndex("skill")),cursor.getInt(cursor.getColumnIndex("physical")),cursor.getInt(cursor.getColumnIndex("pace")),cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")), cursor.getInt(cursor.getColumnIndex("handling_now")),cursor.getInt(cursor.getColumnIndex("concentration_now")),cursor.getInt(cursor.getColumnIndex("aerial_now")),cursor.getInt(cursor.getColumnIndex("defence_now")),cursor.getInt(cursor.getColumnIndex("passing_now")),cursor.getInt(cursor.getColumnIndex("attacking_now")),cursor.getInt(cursor.getColumnIndex("skill_now")),cursor.getInt(cursor.getColumnIndex("physical_now")),cursor.getInt(cursor.getColumnIndex("pace_now")),cursor.getInt(cursor.getColumnIndex("salario")),cursor.getInt(cursor.getColumnIndex("valor")), (cursor.getString(cursor.getColumnIndex("nacionality"))), (cursor.getInt(cursor.getColumnIndex("defensive_rate"))), (cursor.getInt(cursor.getColumnIndex("attacking_rate"))), (cursor.getInt(cursor.getColumnIndex("posicao_id_2"))), (cursor.getDouble(cursor.getColumnIndex("squad_harmony"))), ((cursor.getInt(cursor.getColumnIndex("isSuspended"))) > 0), (cursor.getInt(cursor.getColumnIndex("nYellow"))), (cursor.getInt(cursor.getColumnIndex("nRed"))), (cursor.getInt(cursor.getColumnIndex("appearance_fee"))), (cursor.getInt(cursor.getColumnIndex("potential"))), (cursor.getInt(cursor.getColumnIndex("age")))));
        }
        cursor.close();
        return playerArrayList;
    }

    /**
     * Returns 0 when the team has no manager row. With duplicate rows the last one read wins.
     */
    public int getManagerStars(int teamId){
        SQLiteDatabase db = getWritableDatabase();

        int stars = 0;

        String sql = "SELECT * FROM manager WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            stars = cursor.getInt(cursor.getColumnIndexOrThrow("stars"));

        }

        cursor.close();

        return stars;
    }

    /**
     * Maps every player id to valor, with no posicao_id filter, unlike getAllPlayers. A repeated
     * id_jog keeps the last value read.
     */
    HashMap getPlayerValues(){
        HashMap vals = new HashMap();
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM player";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {

            vals.put(cursor.getInt(cursor.getColumnIndexOrThrow("id_jog")),cursor.getInt(cursor.getColumnIndexOrThrow("valor")));

        }
        cursor.close();
        return vals;
    }

    /**
     * Returns 0 for a team with no stadium row.
     */
    int getStadiumTrainingAttacking(int teamId){
        SQLiteDatabase db = getReadableDatabase();

        int focusAttacking = 0;

        String sql = "SELECT * FROM stadium WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            focusAttacking = cursor.getInt(cursor.getColumnIndexOrThrow("training_attacking"));

        }

        cursor.close();

        return focusAttacking;
    }

    /**
     * AVG returns a real number, and getInt truncates it, so an average of 71.8 becomes 71. Teams
     * without players are absent from the map rather than mapped to 0.
     */
    HashMap getTeamAverageOverall(){
        SQLiteDatabase db_25 = getReadableDatabase();

        HashMap teamoverallHashMap = new HashMap();

        String sql_1 = "SELECT id_team, AVG( overall_now) as OVR FROM player GROUP BY id_team";
        Cursor cursor_1 = db_25.rawQuery(sql_1, null);

        while (cursor_1.moveToNext()){

            teamoverallHashMap.put(cursor_1.getInt(cursor_1.getColumnIndexOrThrow("id_team")), cursor_1.getInt(cursor_1.getColumnIndexOrThrow("OVR")));
        }
        cursor_1.close();

        return teamoverallHashMap;
    }

    /**
     * Writes only training_attacking for the given team. A team with no stadium row changes
     * nothing.
     */
    public void updateStadiumTrainingAttacking(int focusAttacking, int teamId){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cVals = new ContentValues();
        cVals.put("training_attacking", focusAttacking);

        db.beginTransaction();
        db.update("stadium", cVals, "id_team = " + teamId, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Parameter names and column names do not line up by position, for example divisao goes to
     * place, championship to division, divisao_id to goalScored and premio_costume to
     * goalConceded. Match each parameter by the key it is put under, not by its name.
     */
    void insertTeam(int id_equipa, String nome, String nome_curto, String cor_principal, String cor_secundaria, int ranking, int divisao, int championship, int divisao_id, int premio_costume, int championship_1div, int championship_2div, int championship_3div, int championship_4div, int championship_5div, int cups, int points, int wins, int draws, int losses, boolean isCPU, boolean isCup, long saldo, int merchadisingWeek, int merchadisingYear, int sponsorWeek, int sponsorYear, int tvRightsWeek, int tvRightsYear, int bilheteiraWeek, int bilheteiraYear, int id_tvRights, int id_sponsorship_stadium, int id_sponsorship_shirt, int id_sponsorship_other1, int id_sponsorship_other2, int transfersIn, int transfersOut, int salariesWeek, int salariesYear, int topTransferIn, int topTransferIn_id, int topTransferOut, int topTransferOut_id, double allTransferIn, double allTransferOut, int numSeasonLeft_sponsorship_stadium, int numSeasonLeft_sponsorship_shirt, int numSeasonLeft_sponsorship_other1, int numSeasonLeft_sponsorship_other2, int numSeasonLeft_tvRights, int teamValue, int teamSalaries, int badge, int injectionWeek, int injectionYear, int sponsor_stadium_year, int sponsor_shirt_year, int sponsor_other1_year, int sponsor_other2_year, int upgradeWeek, int upgradeYear, int sponsorperformanceWeek, int sponsorperformanceYear, int tvprizesWeek, int tvprizesYear, int prizesWeek, int prizesYear, int loansIncomeWeek, int loansIncomeYear, int loansExpenseWeek, int loansExpenseYear){
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        ContentValues cVals = new ContentValues();
        cVals.put("name", nome);
        cVals.put("shortname", nome_curto);
        cVals.put("id_team", id_equipa);
        cVals.put("colorPrincipal", cor_principal);
        cVals.put("colorSecundary", cor_secundaria);
        cVals.put("rank", ranking);
        cVals.put("place", divisao);
        cVals.put("division", championship);
        cVals.put("goalScored", divisao_id);
        cVals.put("goalConceded", premio_costume);
        cVals.put("championship_1div", championship_1div);
        cVals.put("championship_2div", championship_2div);
        cVals.put("championship_3div", championship_3div);
        cVals.put("championship_4div", championship_4div);
        cVals.put("championship_5div", championship_5div);
        cVals.put("cups", cups);
        cVals.put("points", points);
        cVals.put("wins", wins);
        cVals.put("draws", draws);
        cVals.put("losses", losses);
        // Booleans are stored by ContentValues as SQLite integers 1 or 0.
        cVals.put("isCPU", isCPU);
        cVals.put("isCup", isCup);
        cVals.put("cash", saldo);
        cVals.put("injectionWeek", injectionWeek);
        cVals.put("injectionYear", injectionYear);
        cVals.put("merchadisingWeek", merchadisingWeek);
        cVals.put("merchadisingYear", merchadisingYear);
        cVals.put("sponsorWeek", sponsorWeek);
        cVals.put("sponsorYear", sponsorYear);
        cVals.put("tvRightsWeek", tvRightsWeek);
        cVals.put("tvRightsYear", tvRightsYear);
        cVals.put("bilheteiraWeek", bilheteiraWeek);
        cVals.put("bilheteiraYear", bilheteiraYear);
        cVals.put("transfersIn", transfersIn);
        cVals.put("transfersOut", transfersOut);
        cVals.put("salariesWeek", salariesWeek);
        cVals.put("salariesYear", salariesYear);
        cVals.put("topTransferIn", topTransferIn);
        cVals.put("topTransferOut", topTransferOut);
        cVals.put("topTransferIn_id", topTransferIn_id);
        cVals.put("topTransferOut_id", topTransferOut_id);
        cVals.put("allTransferIn", allTransferIn);
        cVals.put("allTransferOut", allTransferOut);
        cVals.put("numSeasonsLeft_sponsorship_stadium", numSeasonLeft_sponsorship_stadium);
        cVals.put("numSeasonsLeft_sponsorship_shirt", numSeasonLeft_sponsorship_shirt);
        cVals.put("numSeasonsLeft_sponsorship_other1", numSeasonLeft_sponsorship_other1);
        cVals.put("numSeasonsLeft_sponsorship_other2", numSeasonLeft_sponsorship_other2);
        cVals.put("numSeasonsLeft_tvRights", numSeasonLeft_tvRights);
        cVals.put("teamValue", teamValue);
        cVals.put("teamSalaries", teamSalaries);
        cVals.put("badge", badge);
        cVals.put("sponsor_stadium_year", sponsor_stadium_year);
        cVals.put("sponsor_shirt_year", sponsor_shirt_year);
        cVals.put("sponsor_other1_year", sponsor_other1_year);
        cVals.put("sponsor_other2_year", sponsor_other2_year);
        cVals.put("id_sponsorship_stadium", id_sponsorship_stadium);
        cVals.put("id_sponsorship_shirt", id_sponsorship_shirt);
        cVals.put("id_sponsorship_other1", id_sponsorship_other1);
        cVals.put("id_sponsorship_other2", id_sponsorship_other2);
        cVals.put("id_tvRights", id_tvRights);

        cVals.put("upgradeWeek", upgradeWeek);
        cVals.put("upgradeYear", upgradeYear);
        cVals.put("sponsorperformanceWeek", sponsorperformanceWeek);
        cVals.put("sponsorperformanceYear", sponsorperformanceYear);
        cVals.put("tvprizesWeek", tvprizesWeek);
        cVals.put("tvprizesYear", tvprizesYear);
        cVals.put("prizesWeek", prizesWeek);
        cVals.put("prizesYear", prizesYear);

        cVals.put("loansIncomeWeek", loansIncomeWeek);
        cVals.put("loansIncomeYear", loansIncomeYear);
        cVals.put("loansExpenseWeek", loansExpenseWeek);
        cVals.put("loansExpenseYear", loansExpenseYear);
        // A failed insert returns -1 silently, and the transaction still commits.
        db.insert("team",null,cVals);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void clearTransferHistory() {
        SQLiteDatabase db = getWritableDatabase();

        // Elimina todos os registros da tabela "transferHistory"
        db.delete("transferHistory", null, null);
    }

    /**
     * Same mapping as getAllPlayers, limited to one team's players with posicao_id > 0. An unknown
     * team gives an empty list.
     */
    public ArrayList getPlayersByTeam(int idTeam) {
        SQLiteDatabase db_1 = getReadableDatabase();
        ArrayList playerArrayList = new ArrayList();
        String sql = "select * from player where id_team = "+idTeam+" AND posicao_id > 0 ";
        Cursor cursor = db_1.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                playerArrayList.add(new Player(cursor.getInt(cursor.getColumnIndex("id_team")), (cursor.getInt(cursor.getColumnIndex("id_jog"))),(cursor.getString(cursor.getColumnIndex("name"))), (cursor.getString(cursor.getColumnIndex("posicao"))), cursor.getInt(cursor.getColumnIndex("handling")),cursor.getInt(cursor.getColumnIndex("concentration")),cursor.getInt(cursor.getColumnIndex("aerial")),cursor.getInt(cursor.getColumnIndex("defence")),cursor.getInt(cursor.getColumnIndex("passing")),cursor.getInt(cursor.getColumnIndex("attacking")),cursor.getInt(cursor.getColumnIndex("skill")),cursor.getInt(cursor.getColumnIndex("physical")),cursor.getInt(cursor.getColumnIndex("pace")),cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")), cursor.getInt(cursor.getColumnIndex("handling_now")),cursor.getInt(cursor.getColumnIndex("concentration_now")),cursor.getInt(cursor.getColumnIndex("aerial_now")),cursor.getInt(cursor.getColumnIndex("defence_now")),cursor.getInt(cursor.getColumnIndex("passing_now")),cursor.getInt(cursor.getColumnIndex("attacking_now")),cursor.getInt(cursor.getColumnIndex("skill_now")),cursor.getInt(cursor.getColumnIndex("physical_now")),cursor.getInt(cursor.getColumnIndex("pace_now")),cursor.getInt(cursor.getColumnIndex("salario")),cursor.getInt(cursor.getColumnIndex("valor")), (cursor.getString(cursor.getColumnIndex("nacionality"))), (cursor.getInt(cursor.getColumnIndex("defensive_rate"))), (cursor.getInt(cursor.getColumnIndex("attacking_rate"))), (cursor.getInt(cursor.getColumnIndex("posicao_id_2"))), (cursor.getDouble(cursor.getColumnIndex("squad_harmony"))), ((cursor.getInt(cursor.getColumnIndex("isSuspended"))) > 0), (cursor.getInt(cursor.getColumnIndex("nYellow"))), (cursor.getInt(cursor.getColumnIndex("nRed"))), (cursor.getInt(cursor.getColumnIndex("appearance_fee"))), (cursor.getInt(cursor.getColumnIndex("potential"))), (cursor.getInt(cursor.getColumnIndex("age")))));
            }
            cursor.close();
        return playerArrayList;
    }

    /**
     * Returns 0 when no manager row exists, which is indistinguishable from a stored type of 0.
     */
    public int getManagerType(int teamId){
        SQLiteDatabase db = getWritableDatabase();

        int type = 0;

        String sql = "SELECT * FROM manager WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));

        }

        cursor.close();

        return type;
    }
    

    /**
     * Returns a count of players per team, limited to players with posicao_id = 1 and posicao_id_2
     * = 0. Team ids 1 to 70 are always present in the map.
     */
    HashMap<Integer, Integer> countPlayersPosition1ByTeam() {
        HashMap<Integer, Integer> finalList = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Pre-filling with zero means a team with no matching players maps to 0 rather than being
        // absent. A team id outside 1 to 70 appears only if the query returns a row for it.
        for (int i = 1; i <= 70; i++ ){
            finalList.put(i, 0);
        }

        // id_jog > 0 leaves out rows with a zero or negative id. GROUP BY returns one row per
        // team, so each put below sets a count once.
        final String GET_PLAYERS = "select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 1 " +
                " AND posicao_id_2 = 0 AND id_jog > 0 " +
                " GROUP BY id_team";

        Cursor cursor = db.rawQuery(GET_PLAYERS, null);

        while (cursor.moveToNext()) {
            int num = cursor.getInt(cursor.getColumnIndex("NUM"));
            int team = cursor.getInt(cursor.getColumnIndex("id_team"));
            finalList.put(team, num);

        }
        cursor.close();

        return finalList;
    }


    /**
     * The lint suppression covers getColumnIndex, which returns -1 for an unknown column. Reading
     * at -1 then fails at runtime instead of being flagged at build time.
     */
    @SuppressLint("Range")
    public HashMap<Integer, Player> loadAllPlayers() {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        HashMap<Integer, Player> mAllPlayers;
        Cursor c;

        int idTeam;
        int id;
        String name;
        String nacionality;
        String pos;
        int passing;
        int attacking;
        int skill;
        int physical;
        int pace;
        int handling;
        int aerial;
        int defence;
        int concentration;
        double moral;
        double fitness;
        int passing_now;
        int attacking_now;
        int skill_now;
        int physical_now;
        int pace_now;
        int handling_now;
        int aerial_now;
        int defence_now;
        int concentration_now;
        int salario;
        int valor;
        int postId;
        int attacking_rate;
        int defending_rate;
        double squad_harmony;
        boolean isSuspended;
        int nRed;
        int nYellow;
        int appearance_fee;
        int potential;
        int age;

        mAllPlayers = new HashMap<>();

        // Every player row is loaded, with no team filter.
        String GET_PLAYERS = "select * from player";

        c = sqLiteDatabase.rawQuery(GET_PLAYERS, null);
        while (c.moveToNext()) {

            idTeam = c.getInt(c.getColumnIndex("id_team"));
            id = c.getInt(c.getColumnIndex("id_jog"));
            name = c.getString(c.getColumnIndex("name"));
            pos = c.getString(c.getColumnIndex("posicao"));
            handling = c.getInt(c.getColumnIndex("handling"));
            concentration = c.getInt(c.getColumnIndex("concentration"));
            aerial = c.getInt(c.getColumnIndex("aerial"));
            defence = c.getInt(c.getColumnIndex("defence"));
            passing = c.getInt(c.getColumnIndex("passing"));
            attacking = c.getInt(c.getColumnIndex("attacking"));
            skill = c.getInt(c.getColumnIndex("skill"));
            physical = c.getInt(c.getColumnIndex("physical"));
            pace = c.getInt(c.getColumnIndex("pace"));
            fitness = c.getDouble(c.getColumnIndex("fitness"));
            moral = c.getDouble(c.getColumnIndex("moral"));
            handling_now = c.getInt(c.getColumnIndex("handling_now"));
            concentration_now = c.getInt(c.getColumnIndex("concentration_now"));
            aerial_now = c.getInt(c.getColumnIndex("aerial_now"));
            defence_now = c.getInt(c.getColumnIndex("defence_now"));
            passing_now = c.getInt(c.getColumnIndex("passing_now"));
            attacking_now = c.getInt(c.getColumnIndex("attacking_now"));
            skill_now = c.getInt(c.getColumnIndex("skill_now"));
            physical_now = c.getInt(c.getColumnIndex("physical_now"));
            pace_now = c.getInt(c.getColumnIndex("pace_now"));
            salario = c.getInt(c.getColumnIndex("salario"));
            valor = c.getInt(c.getColumnIndex("valor"));
            nacionality = c.getString(c.getColumnIndex("nacionality"));
            defending_rate = c.getInt(c.getColumnIndex("defensive_rate"));
            attacking_rate = c.getInt(c.getColumnIndex("attacking_rate"));
            postId = c.getInt(c.getColumnIndex("posicao_id_2"));
            squad_harmony = c.getDouble(c.getColumnIndex("squad_harmony"));
            isSuspended = c.getInt(c.getColumnIndex("isSuspended")) > 0;
            nYellow = c.getInt(c.getColumnIndex("nYellow"));
            nRed = c.getInt(c.getColumnIndex("nRed"));
            appearance_fee = c.getInt(c.getColumnIndex("appearance_fee"));
            potential = c.getInt(c.getColumnIndex("potential"));
            age = c.getInt(c.getColumnIndex("age"));

            // The map is keyed by id_jog, so a repeated id keeps only the last row read. The
            // argument order must match the Player constructor, because many neighbouring
            // parameters share a type.
            mAllPlayers.put(id, new Player(idTeam, id, name, pos, handling, concentration, aerial, defence, passing,
                    attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now, defence_now,
                    passing_now, attacking_now,
                    skill_now, physical_now, pace_now, salario, valor, nacionality,
                    defending_rate, attacking_rate, postId, squad_harmony,
                    isSuspended, nYellow, nRed, appearance_fee, potential, age));
        }
        c.close();
        return mAllPlayers;
    }

    @SuppressLint("Range")
    public SparseArray<Stadium> loadStadiums2() {
        SparseArray<Stadium> mStadiums = new SparseArray<Stadium>();

        int teamId;
        String name;
        int capacity;
        int media_assistencia;
        int condition;
        int training_goalkeeping;
        int training_defending;
        int training_passing;
        int training_attacking;
        int training_skill;
        int training_physical;
        int training_pace;

        int n_espetadores;
        int jogos_casa;
        int jogos_fora;
        int week;
        int recordMinAttendance;
        int recordAvgAttendance;

        int training_goalkeeping_seasons;
        int training_defending_seasons;
        int training_passing_seasons;
        int training_attacking_seasons;
        int training_skill_seasons;
        int training_physical_seasons;
        int training_pace_seasons;
        String city;
        int corporate;
        int infirmary;
        int physio;
        int focus_training;
        int training_intensity;

        final String GET_STADIUMS = "SELECT * FROM stadium";
        // Try-with-resources closes both the cursor and the database handle when the block ends,
        // even if an exception is thrown. A later getReadableDatabase call opens the database
        // again.
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
             Cursor cursor = sqLiteDatabase.rawQuery(GET_STADIUMS, null)) {
            // All column indexes are resolved once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing, so a schema mismatch fails before
            // any stadium is built.
            int teamIdCI = cursor.getColumnIndexOrThrow("id_team");
            int nameCI = cursor.getColumnIndexOrThrow("name");
            int capacityCI = cursor.getColumnIndexOrThrow("lotacao_max");
            int capacity_realCI = cursor.getColumnIndexOrThrow("capacity");
            int media_assistenciaCI = cursor.getColumnIndexOrThrow("media_assistencia");
            int conditionCI = cursor.getColumnIndexOrThrow("condition");
            int training_goalkeepingCI = cursor.getColumnIndexOrThrow("training_goalkeeping");
            int training_defendingCI = cursor.getColumnIndexOrThrow("training_defending");
            int training_passingCI = cursor.getColumnIndexOrThrow("training_passing");
            int training_attackingCI = cursor.getColumnIndexOrThrow("training_attacking");
            int training_skillCI = cursor.getColumnIndexOrThrow("training_skill");
            int training_physicalCI = cursor.getColumnIndexOrThrow("training_physical");
            int training_paceCI = cursor.getColumnIndexOrThrow("training_pace");

            int n_espetadoresCI = cursor.getColumnIndexOrThrow("n_espectatores_epoca");
            int jogos_casaCI = cursor.getColumnIndexOrThrow("jogos_casa");
            int jogos_foraCI = cursor.getColumnIndexOrThrow("manutencao_week");
            int weekCI = cursor.getColumnIndexOrThrow("manutencao_year");
            int recordMinAttendanceCI = cursor.getColumnIndexOrThrow("recordMinAttendance");
            int recordAvgAttendanceCI = cursor.getColumnIndexOrThrow("recordAvgAttendance");

            int training_goalkeeping_seasonsCI = cursor.getColumnIndexOrThrow("training_goalkeeping_seasons");
            int training_defending_seasonsCI = cursor.getColumnIndexOrThrow("training_defending_seasons");
            int training_passing_seasonsCI = cursor.getColumnIndexOrThrow("training_passing_seasons");
            int training_attacking_seasonsCI = cursor.getColumnIndexOrThrow("training_attacking_seasons");
            int training_skill_seasonsCI = cursor.getColumnIndexOrThrow("training_skill_seasons");
            int training_physical_seasonsCI = cursor.getColumnIndexOrThrow("training_physical_seasons");
            int training_pace_seasonsCI = cursor.getColumnIndexOrThrow("training_pace_seasons");
            int cityCI = cursor.getColumnIndexOrThrow("city");
            int corporateCI = cursor.getColumnIndexOrThrow("corporate");
            int infirmaryCI = cursor.getColumnIndexOrThrow("infirmary");
            int physioCI = cursor.getColumnIndexOrThrow("physio");
            int focus_trainingCI = cursor.getColumnIndexOrThrow("focus_training");
            int training_intensityCI = cursor.getColumnIndexOrThrow("training_intensity");

            Stadium stad;
            // Stadiums are keyed by id_team. If two rows share a team id, the later row replaces
            // the earlier one. An empty table gives an empty SparseArray.
            while (cursor.moveToNext()) {
                teamId = cursor.getInt(teamIdCI);
                name = cursor.getString(nameCI);
                capacity = cursor.getInt(capacityCI);
                int capacity_real = cursor.getInt(capacity_realCI);
                media_assistencia = cursor.getInt(media_assistenciaCI);
                condition = cursor.getInt(conditionCI);
                training_goalkeeping = cursor.getInt(training_goalkeepingCI);
                training_defending = cursor.getInt(training_defendingCI);
                training_passing = cursor.getInt(training_passingCI);
                training_attacking = cursor.getInt(training_attackingCI);
                training_skill = cursor.getInt(training_skillCI);
                training_physical = cursor.getInt(training_physicalCI);
                training_pace = cursor.getInt(training_paceCI);

                n_espetadores = cursor.getInt(n_espetadoresCI);
                jogos_casa = cursor.getInt(jogos_casaCI);
                jogos_fora = cursor.getInt(jogos_foraCI);
                week = cursor.getInt(weekCI);

                recordMinAttendance = cursor.getInt(recordMinAttendanceCI);
                recordAvgAttendance = cursor.getInt(recordAvgAttendanceCI);

                training_goalkeeping_seasons = cursor.getInt(training_goalkeeping_seasonsCI);
                training_defending_seasons = cursor.getInt(training_defending_seasonsCI);
                training_passing_seasons = cursor.getInt(training_passing_seasonsCI);
                training_attacking_seasons = cursor.getInt(training_attacking_seasonsCI);
                training_skill_seasons = cursor.getInt(training_skill_seasonsCI);
                training_physical_seasons = cursor.getInt(training_physical_seasonsCI);
                training_pace_seasons = cursor.getInt(training_pace_seasonsCI);

                city = cursor.getString(cityCI);
                corporate = cursor.getInt(corporateCI);
                infirmary = cursor.getInt(infirmaryCI);
                physio = cursor.getInt(physioCI);
                focus_training = cursor.getInt(focus_trainingCI);
                training_intensity = cursor.getInt(training_intensityCI);

                // The constructor arguments are positional and several are adjacent ints. Their
                // order must match the Stadium constructor exactly, or values land in the wrong
                // fields without any error.
                stad = new Stadium(teamId, name, capacity, capacity_real, media_assistencia, condition,
                        training_goalkeeping, training_defending, training_passing, training_attacking,
                        training_skill, training_physical, training_pace,
                        n_espetadores, jogos_casa, jogos_fora, week, recordMinAttendance, recordAvgAttendance,
                        training_goalkeeping_seasons, training_defending_seasons, training_passing_seasons,
                        training_attacking_seasons, training_skill_seasons, training_physical_seasons,
                        training_pace_seasons, city, corporate, infirmary, physio, focus_training, training_intensity);

                mStadiums.put(teamId, stad);
            }
        }

        return mStadiums;
    }

    /**
     * This writes allTransferOut into the manager table for the team's row. An unknown team id
     * matches no row and changes nothing.
     */
    public void setManagerAllTransferOut(double value, int team){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();

        values1.put("allTransferOut", value);

        // The update is wrapped in a transaction that is marked successful right after the update,
        // so the change is committed when endTransaction runs.
        db.beginTransaction();
        String selection = "id_team = " + team;
        db.update("manager", values1, selection, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * This writes the transfersIn count into the team table for the team's row. An id with no
     * matching row leaves the table unchanged.
     */
    void setTeamTransfersIn(int value, int idTeam){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();

        values1.put("transfersIn", value);

        db.beginTransaction();
        String selection = "id_team = " + idTeam;
        db.update("team", values1, selection, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Each of the seven training areas is costed from its level. Level 2 costs 300000, 3 costs
     * 1000000, 4 costs 2500000 and 5 costs 6000000. Any other value, including 0, 1 or anything
     * above 5, costs 150000. So the result is never below 7 * 150000 = 1050000.
     */
    int calculateWageBill(int idEquipa){

        int result;

        int goalkeeping = getTrainingGoalkeeping(idEquipa);
        int defending = getTrainingDefending(idEquipa);
        int passing = getTrainingPassing(idEquipa);
        int attacking = getStadiumTrainingAttacking(idEquipa);
        int skill = getStadiumTrainingSkill(idEquipa);
        int pace = getTrainingPace(idEquipa);
        int physical = getTrainingPhysical(idEquipa);

        // Worked example: goalkeeping at 3, defending at 5 and the other five areas at 1 give
        // 1000000 + 6000000 + 5 * 150000 = 7750000. With every area at 5 the total is 42000000,
        // which stays well inside int range.
        int custoGoalkeeping = goalkeeping == 2 ? 300000 : goalkeeping == 3 ? 1000000 : goalkeeping == 4 ? 2500000 : goalkeeping == 5 ? 6000000 : 150000;
        int custoDefending = defending == 2 ? 300000 : defending == 3 ? 1000000 : defending == 4 ? 2500000 : defending == 5 ? 6000000 : 150000;
        int custoPassing = passing == 2 ? 300000 : passing == 3 ? 1000000 : passing == 4 ? 2500000 : passing == 5 ? 6000000 : 150000;
        int custoAttacking = attacking == 2 ? 300000 : attacking == 3 ? 1000000 : attacking == 4 ? 2500000 : attacking == 5 ? 6000000 : 150000;
        int custoSkill = skill == 2 ? 300000 : skill == 3 ? 1000000 : skill == 4 ? 2500000 : skill == 5 ? 6000000 : 150000;
        int custo_pace = pace == 2 ? 300000 : pace == 3 ? 1000000 : pace == 4 ? 2500000 : pace == 5 ? 6000000 : 150000;
        int custo_physical = physical == 2 ? 300000 : physical == 3 ? 1000000 : physical == 4 ? 2500000 : physical == 5 ? 6000000 : 150000;


        // The sum has seven terms, one for each training area read above. A new training area
        // needs a term here as well as its own lookup.
        result = custoGoalkeeping + custoDefending + custoPassing + custoAttacking + custoSkill + custo_physical + custo_pace;


        return result;

    }



    /**
     * This method works the same way as countPlayersPosition1ByTeam, but it counts players with
     * posicao_id = 2.
     */
    HashMap<Integer, Integer> countPlayersPosition2ByTeam() {
        HashMap<Integer, Integer> finalList = new HashMap<>();

        // Every team id from 1 to 70 starts at 0, so callers can look up any of those ids without
        // a null check.
        for (int i = 1; i <= 70; i++ ){
            finalList.put(i, 0);
        }

        SQLiteDatabase db = this.getReadableDatabase();


        final String GET_PLAYERS = "select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 2 " +
                " AND posicao_id_2 = 0 AND id_jog > 0 " +
                " GROUP BY id_team";

        Cursor cursor = db.rawQuery(GET_PLAYERS, null);

        while (cursor.moveToNext()) {
            int num = cursor.getInt(cursor.getColumnIndex("NUM"));
            int team = cursor.getInt(cursor.getColumnIndex("id_team"));
            finalList.put(team, num);

        }

        cursor.close();

        return finalList;

    }


    /**
     * The raw list must hold only PlayerContract elements. Any other element type throws
     * ClassCastException during the cast.
     */
    @SuppressLint("Range")
    public HashMap<Integer, Player> loadPlayersByIds(ArrayList input) {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        HashMap<Integer, Player> mTeamPlayers = new HashMap<Integer, Player>();

        int idTeam;
        int id;
        String name;
        String nacionality;
        String pos;
        int passing;
        int attacking;
        int skill;
        int physical;
        int pace;
        int handling;
        int aerial;
        int defence;
        int concentration;
        double moral;
        double fitness;
        int passing_now;
        int attacking_now;
        int skill_now;
        int physical_now;
        int pace_now;
        int handling_now;
        int aerial_now;
        int defence_now;
        int concentration_now;
        int salario;
        int valor;
        int postId;
        int attacking_rate;
        int defending_rate;
        double squad_harmony;
        boolean isSuspended;
        int nRed;
        int nYellow;
        int appearance_fee;
        int potential;
        int age;

        // One query runs per list element. An id with no matching row adds nothing. Repeated ids
        // map to a single entry. An empty list returns an empty map without running any query.
        for (int i = 0; i < input.size() ; i++) {
            String GET_PLAYERS = "select * from player where id_jog = " + ((PlayerContract) input.get(i)).getPlayerId();
            Cursor c = sqLiteDatabase.rawQuery(GET_PLAYERS, null);
            while (c.moveToNext()) {
                idTeam = c.getInt(c.getColumnIndex("id_team"));
                id = c.getInt(c.getColumnIndex("id_jog"));
                name = c.getString(c.getColumnIndex("name"));
                pos = c.getString(c.getColumnIndex("posicao"));
                handling = c.getInt(c.getColumnIndex("handling"));
                concentration = c.getInt(c.getColumnIndex("concentration"));
                aerial = c.getInt(c.getColumnIndex("aerial"));
                defence = c.getInt(c.getColumnIndex("defence"));
                passing = c.getInt(c.getColumnIndex("passing"));
                attacking = c.getInt(c.getColumnIndex("attacking"));
                skill = c.getInt(c.getColumnIndex("skill"));
                physical = c.getInt(c.getColumnIndex("physical"));
                pace = c.getInt(c.getColumnIndex("pace"));
                fitness = c.getDouble(c.getColumnIndex("fitness"));
                moral = c.getDouble(c.getColumnIndex("moral"));
                handling_now = c.getInt(c.getColumnIndex("handling_now"));
                concentration_now = c.getInt(c.getColumnIndex("concentration_now"));
                aerial_now = c.getInt(c.getColumnIndex("aerial_now"));
                defence_now = c.getInt(c.getColumnIndex("defence_now"));
                passing_now = c.getInt(c.getColumnIndex("passing_now"));
                attacking_now = c.getInt(c.getColumnIndex("attacking_now"));
                skill_now = c.getInt(c.getColumnIndex("skill_now"));
                physical_now = c.getInt(c.getColumnIndex("physical_now"));
                pace_now = c.getInt(c.getColumnIndex("pace_now"));
                salario = c.getInt(c.getColumnIndex("salario"));
                valor = c.getInt(c.getColumnIndex("valor"));
                nacionality = c.getString(c.getColumnIndex("nacionality"));
                defending_rate = c.getInt(c.getColumnIndex("defensive_rate"));
                attacking_rate = c.getInt(c.getColumnIndex("attacking_rate"));
                postId = c.getInt(c.getColumnIndex("posicao_id_2"));
                squad_harmony = c.getDouble(c.getColumnIndex("squad_harmony"));
                isSuspended = c.getInt(c.getColumnIndex("isSuspended")) > 0;
                nYellow = c.getInt(c.getColumnIndex("nYellow"));
                nRed= c.getInt(c.getColumnIndex("nRed"));
                appearance_fee = c.getInt(c.getColumnIndex("appearance_fee"));
                potential = c.getInt(c.getColumnIndex("potential"));
                age = c.getInt(c.getColumnIndex("age"));

                mTeamPlayers.put(id, new Player(idTeam, id, name, pos, handling, concentration, aerial, defence, passing, attacking,
                        skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now, defence_now, passing_now, attacking_now,
                        skill_now, physical_now, pace_now, salario, valor, nacionality,
                        defending_rate, attacking_rate, postId, squad_harmony,
                        isSuspended, nYellow, nRed, appearance_fee, potential, age));
            }
            // Each cursor is closed before the next iteration's query, so at most one cursor is
            // open at a time.
            c.close();
        }
        return mTeamPlayers;
    }

    /**
     * Returns the name of the player with the highest overall_now on the team among those with
     * posicao_id > 0. If no such player exists, it returns "error".
     */
    String getTopPlayerName(int team) {
        String playerName = "error";

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // LIMIT 1 means the loop below runs at most once. When several players tie on overall_now,
        // SQLite picks which one is returned.
        final String GET_TOP_PLAYER = "select * from player WHERE id_team = " + team +
                " AND posicao_id > 0 ORDER BY overall_now DESC LIMIT 1 ";

        Cursor cursor = sqLiteDatabase.rawQuery(GET_TOP_PLAYER, null);

        while (cursor.moveToNext()) {
            playerName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        }

        cursor.close();

        return playerName;
    }

    /**
     * This method updates the team table, while setManagerAllTransferOut writes the same column
     * name into the manager table. Both tables need to stay in step if callers rely on them
     * matching.
     */
    public void setTeamAllTransferOut(double value, int team){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();

        values1.put("allTransferOut", value);

        db.beginTransaction();
        String selection = "id_team = " + team;
        db.update("team", values1, selection, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * This writes the transfersOut count into the team table for the team's row. An id with no
     * matching row leaves the table unchanged.
     */
    void setTeamTransfersOut(int value, int idTeam){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();

        values1.put("transfersOut", value);

        db.beginTransaction();
        String selection = "id_team = " + idTeam;
        db.update("team", values1, selection, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @SuppressLint("Range")
    public ArrayList getOutgoingTransfers(int idEquipa, int season){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TransferRecord> mTransfers = new ArrayList<TransferRecord>();

        final String GET_TRANFERS = "select * from transferHistory WHERE season = " + season + " AND oldTeamID = " + idEquipa + " AND transferType = 1";


        Cursor cursor = db.rawQuery(GET_TRANFERS, null);

        while (cursor.moveToNext()) {

            // The constructor arguments follow the TransferRecord constructor's order. Values are
            // read from the same row as season, week, player, old team, new team, player value,
            // transfer value and type.
            mTransfers.add(new TransferRecord(cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("week")),
                    cursor.getInt(cursor.getColumnIndex("playerID")),
                    cursor.getInt(cursor.getColumnIndex("oldTeamID")),
                    cursor.getInt(cursor.getColumnIndex("newTeamID")),
                    cursor.getInt(cursor.getColumnIndex("playerValue")),
                    cursor.getInt(cursor.getColumnIndex("transferValue")),
                    cursor.getInt(cursor.getColumnIndex("transferType"))));
        }

        cursor.close();

        return mTransfers;

    }

    /**
     * Data access for the game's saved state. Every query and update here builds its SQL by
     * concatenating int ids, so callers only ever pass numbers in.
     */
    /**
     * Returns only the team's players with posicao_id 0. An unknown team gives an empty list, not
     * null.
     */
    ArrayList getTeamPlayers(int team) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList players = new ArrayList();
        Cursor c = null;
        c = db.rawQuery("select * from player where id_team = " + team + " AND posicao_id = 0 ", null);
        while (c.moveToNext()) {
            // isSuspended is stored as an int and read as true for any value above 0.
            players.add(new Player(c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("id_jog")), c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("posicao")), c.getInt(c.getColumnIndex("handling")), c.getInt(c.getColumnIndex("concentration")), c.getInt(c.getColumnIndex("aerial")), c.getInt(c.getColumnIndex("defence")), c.getInt(c.getColumnIndex("passing")), c.getInt(c.getColumnIndex("attacking")), c.getInt(c.getColumnIndex("skill")), c.getInt(c.getColumnIndex("physical")), c.getInt(c.getColumnIndex("pace")), c.getDouble(c.getColumnIndex("fitness")), c.getDouble(c.getColumnIndex("moral")), c.getInt(c.getColumnIndex("handling_now")), c.getInt(c.getColumnIndex("concentration_now")), c.getInt(c.getColumnIndex("aerial_now")), c.getInt(c.getColumnIndex("defence_now")), c.getInt(c.getColumnIndex("passing_now")), c.getInt(c.getColumnIndex("attacking_now")), c.getInt(c.getColumnIndex("skill_now")), c.getInt(c.getColumnIndex("physical_now")), c.getInt(c.getColumnIndex("pace_now")), c.getInt(c.getColumnIndex("salario")), c.getInt(c.getColumnIndex("valor")), c.getString(c.getColumnIndex("nacionality")),  c.getInt(c.getColumnIndex("defensive_rate")), c.getInt(c.getColumnIndex("attacking_rate")), c.getInt(c.getColumnIndex("posicao_id_2")), c.getDouble(c.getColumnIndex("squad_harmony")), c.getInt(c.getColumnIndex("isSuspended")) > 0, c.getInt(c.getColumnIndex("nYellow")),  c.getInt(c.getColumnIndex("nRed")), c.getInt(c.getColumnIndex("appearance_fee")), c.getInt(c.getColumnIndex("potential")), c.getInt(c.getColumnIndex("age"))));
        }
        c.close();
        return players;
    }

    /**
     * Returns, for each team, how many players have posicao_id 1 and id_jog above 0.
     */
    HashMap getPosition1CountByTeam() {
        HashMap<Integer, Integer> numPosition1 = new HashMap<Integer, Integer>();
        SQLiteDatabase db = getReadableDatabase();
        // Pre-fills ids 1 to 70 with 0, because GROUP BY emits no row for a team with no matching
        // players. A team id above 70 appears only if it has matches.
        int x = 1;
        while (x < 71) {
            numPosition1.put(x, 0);
            x = x + 1;
        }

        Cursor c = null;
        c = db.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 1  AND id_jog > 0  GROUP BY id_team", null);
        while (c.moveToNext()) {
            int num_position1 = 0;
            int teamForCount = 0;
            num_position1 = c.getInt(c.getColumnIndex("NUM"));
            teamForCount = c.getInt(c.getColumnIndex("id_team"));
            numPosition1.put(teamForCount, num_position1);
        }
        c.close();
        return numPosition1;
    }

    /**
     * Returns players keyed by id_jog, with one query per contract. Contracts for the same player
     * collapse into one entry, and ids with no player row are simply absent.
     */
    public HashMap getPlayersById(ArrayList<LoanContract> myContracts) {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Player> players = new HashMap<>();
        Cursor c = null;
        int x = 0;
        while (x < myContracts.size()) {
            c = db.rawQuery("select * from player where id_jog = " + myContracts.get(x).getPlayerId(), null);
            while (c.moveToNext()) {
                players.put(c.getInt(c.getColumnIndex("id_jog")), new Player(c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("id_jog")), c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("posicao")), c.getInt(c.getColumnIndex("handling")), c.getInt(c.getColumnIndex("concentration")), c.getInt(c.getColumnIndex("aerial")), c.getInt(c.getColumnIndex("defence")), c.getInt(c.getColumnIndex("passing")), c.getInt(c.getColumnIndex("attacking")), c.getInt(c.getColumnIndex("skill")), c.getInt(c.getColumnIndex("physical")), c.getInt(c.getColumnIndex("pace")), c.getDouble(c.getColumnIndex("fitness")), c.getDouble(c.getColumnIndex("moral")), c.getInt(c.getColumnIndex("handling_now")), c.getInt(c.getColumnIndex("concentration_now")), c.getInt(c.getColumnIndex("aerial_now")), c.getInt(c.getColumnIndex("defence_now")), c.getInt(c.getColumnIndex("passing_now")), c.getInt(c.getColumnIndex("attacking_now")), c.getInt(c.getColumnIndex("skill_now")), c.getInt(c.getColumnIndex("physical_now")), c.getInt(c.getColumnIndex("pace_now")), c.getInt(c.getColumnIndex("salario")), c.getInt(c.getColumnIndex("valor")), c.getString(c.getColumnIndex("nacionality")), c.getInt(c.getColumnIndex("defensive_rate")), c.getInt(c.getColumnIndex("attacking_rate")), c.getInt(c.getColumnIndex("posicao_id_2")), c.getDouble(c.getColumnIndex("squad_harmony")), c.getInt(c.getColumnIndex("isSuspended")) > 0, c.getInt(c.getColumnIndex("nYellow")), c.getInt(c.getColumnIndex("nRed")), c.getInt(c.getColumnIndex("appearance_fee")), c.getInt(c.getColumnIndex("potential")), c.getInt(c.getColumnIndex("age"))));
            }
            c.close();
            x = x + 1;
        }
        return players;
    }

    /**
     * The map holds only teams that have at least one player with posicao_id above 0.
     */
    HashMap getAverageAttackingByTeam() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> numAttacking = new HashMap<Integer, Integer>();
        Cursor c = db.rawQuery("SELECT id_team, AVG(attacking_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);
        int team;
        int attacking;
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
            // AVG yields a real, and getInt truncates it. For example, 72.6 is stored as 72.
            attacking = c.getInt(c.getColumnIndexOrThrow("VALOR"));
            numAttacking.put(team, attacking);
        }
        c.close();
        return numAttacking;
    }

    /**
     * Adds one to the appearances of the player's current history row (actual = 1).
     */
    public void incrementAppearances(int id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select appearances from player_history WHERE id_jog = " + id + " AND actual = 1", null);
        // If no current row exists, this starts at 1, but the update below then matches nothing,
        // so no row changes. If several rows match, the last one read wins, and all matching rows
        // get that value plus one. Example: 5 becomes 6.
        int DBappearances = 1;
        while (c.moveToNext()) {
            DBappearances = c.getInt(0);
        }
        c.close();
        // The read above happens outside this transaction, so only the write is inside it.
        db.beginTransaction();
        ContentValues values2 = new ContentValues();
        values2.put("appearances", DBappearances + 1);
        db.update("player_history", values2, "id_jog = " + id + " AND actual = 1 ", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setTvPrizesYear(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("tvprizesYear", value);
        db.beginTransaction();
        db.update("team", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Wipes all player-related tables and rebuilds player_history and player from newPlayers.
     */
    public void replacePlayers(HashMap<Integer, Player> newPlayers) {
        // Keys must run from 1 to newPlayers.size() with no gaps. A missing key makes get(k)
        // return null, and the call on it throws.
        int k = 1;
        SQLiteDatabase db1 = getWritableDatabase();
        // These deletes each commit on their own, before any transaction starts. If an insert
        // fails later, the tables stay emptied.
        db1.delete("loan_contracts", null, null);
        db1.delete("transferHistory", null, null);
        db1.delete("finances_history", null, null);
        db1.delete("player_history", null, null);
        db1.delete("manager_history", null, null);
        db1.delete("team_history", null, null);
        db1.delete("player", null, null);
        // History rows are written in their own transaction, which commits before any player row
        // is inserted.
        db1.beginTransaction();
        // One ContentValues is reused across iterations. Every key is put again on each pass, so
        // no value carries over from the previous player.
        ContentValues values3 = new ContentValues();
        while (k <= newPlayers.size()) {
            // The history row id equals the map key, so ids run from 1 to size in step with the
            // players.
            values3.put("id", k);
            values3.put("id_team", newPlayers.get(k).getShirtNumber());
            values3.put("id_jog", newPlayers.get(k).getSquadSlot());
            // Each rebuilt history starts at season 1 as the current row, with zeroed stats.
            values3.put("season", 1);
            values3.put("goals", 0);
            values3.put("assists", 0);
            values3.put("clean_sheets", 0);
            values3.put("actual", 1);
            values3.put("appearances", 0);
            values3.put("sumOfRatings", 0);
            values3.put("value", newPlayers.get(k).getValue());
            values3.put("id_pos", newPlayers.get(k).getPositionGroup());
            db1.insert("player_history", null, values3);
            k = k + 1;
        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
        k = 1;
        db1.beginTransaction();
        // The second transaction inserts the player rows with the same keys and order as the
        // history rows above.
        ContentValues values = new ContentValues();
        while (k <= newPlayers.size()) {
            values.put("id_team", newPlayers.get(k).getShirtNumber());
            values.put("id_jog", newPlayers.get(k).getSquadSlot());
            values.put("name", newPlayers.get(k).getName());
            values.put("posicao", newPlayers.get(k).getPosition());
            values.put("posicao_id", newPlayers.get(k).getPositionGroup());
            values.put("valor", newPlayers.get(k).getValue());
            values.put("salario", newPlayers.get(k).getMarketValue());
            values.put("appearance_fee", newPlayers.get(k).getInjury());
            values.put("handling", newPlayers.get(k).getGoals());
            values.put("concentration", newPlayers.get(k).getTier());
            values.put("aerial", newPlayers.get(k).getYellowCards());
            values.put("defence", newPlayers.get(k).getPasses());
            values.put("passing", newPlayers.get(k).getTackles());
            values.put("attacking", newPlayers.get(k).getChances());
            values.put("skill", newPlayers.get(k).getDribbling());
            values.put("physical", newPlayers.get(k).getShots());
            values.put("pace", newPlayers.get(k).getPace());
            values.put("moral", newPlayers.get(k).getMoral());
            values.put("fitness", newPlayers.get(k).getFitness());
            values.put("handling_now", newPlayers.get(k).getDiving());
            values.put("concentration_now", newPlayers.get(k).getHandling());
            values.put("aerial_now", newPlayers.get(k).getPositioning());
            values.put("defence_now", newPlayers.get(k).getPace());
            values.put("passing_now", newPlayers.get(k).getShooting());
            values.put("attacking_now", newPlayers.get(k).getPassing());
            values.put("skill_now", newPlayers.get(k).getDribbling());
            values.put("physical_now", newPlayers.get(k).getDefending());
            values.put("pace_now", newPlayers.get(k).getPhysique());
            values.put("overall_now", newPlayers.get(k).getOverall());
            values.put("stars", newPlayers.get(k).getStars());
            values.put("nacionality", newPlayers.get(k).getSummary());
            values.put("defensive_rate", newPlayers.get(k).getDefensiveRate());
            values.put("attacking_rate", newPlayers.get(k).getRole());
            values.put("squad_harmony", newPlayers.get(k).getSquadHarmony());
            values.put("posicao_id_2", newPlayers.get(k).getPositionVariant());
            // The boolean is stored through ContentValues, and getTeamPlayers reads it back as an
            // int compared with 0.
            values.put("isSuspended", newPlayers.get(k).isInjured());
            values.put("nYellow", newPlayers.get(k).getYellowCount());
            values.put("nRed", newPlayers.get(k).getTraining());
            values.put("potential", newPlayers.get(k).getPotential());
            values.put("age", newPlayers.get(k).getAge());
            db1.insert("player", null, values);
            k = k + 1;
        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
    }

    public ArrayList getManagers() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList managers = new ArrayList();
        Cursor c = null;
        c = db.rawQuery("select * from manager", null);
        while (c.moveToNext()) {
            managers.add(new Manager(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("type")), c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("stars")), c.getInt(c.getColumnIndex("active")) > 0, c.getInt(c.getColumnIndex("division")), c.getInt(c.getColumnIndex("m_manobra")), c.getInt(c.getColumnIndex("campeonatos_1div")), c.getInt(c.getColumnIndex("campeonatos_2div")), c.getInt(c.getColumnIndex("campeonatos_3div")), c.getInt(c.getColumnIndex("campeonatos_4div")), c.getInt(c.getColumnIndex("campeonatos_5div")), c.getInt(c.getColumnIndex("tacas")), c.getInt(c.getColumnIndex("n_teams")), c.getInt(c.getColumnIndex("n_promovido")), c.getInt(c.getColumnIndex("n_despromovido")), c.getInt(c.getColumnIndex("n_victories")), c.getInt(c.getColumnIndex("n_draws")), c.getInt(c.getColumnIndex("n_losses")), c.getDouble(c.getColumnIndex("allTransferIn")), c.getDouble(c.getColumnIndex("allTransferOut")), c.getInt(c.getColumnIndex("n_playersIn")), c.getInt(c.getColumnIndex("n_playersOut")), c.getDouble(c.getColumnIndex("stars_indice")), c.getString(c.getColumnIndex("nacionality")), c.getInt(c.getColumnIndex("n_fired"))));
        }
        c.close();
        return managers;
    }

    /**
     * COUNT always returns exactly one row, so n1 ends up as the count, and 0 for a team with no
     * matching players.
     */
    int countPosition1Players(int team) {
        SQLiteDatabase db = getReadableDatabase();
        int n1 = 0;
        Cursor c = null;
        c = db.rawQuery("select COUNT(id_jog) from player WHERE id_team = " + team + " AND posicao_id = 1", null);

        while (c.moveToNext()) {
            n1 = c.getInt(0);
        }
        c.close();
        return n1;
    }

    ArrayList getPlayerHistories() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList playerHistories = new ArrayList();
        Cursor c = null;
        c = db.rawQuery("select * from player_history", null);
        while (c.moveToNext()) {
            playerHistories.add(new LeagueStanding(c.getInt(c.getColumnIndex("id")), c.getInt(c.getColumnIndex("season")), c.getInt(c.getColumnIndex("id_jog")), c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("appearances")), c.getInt(c.getColumnIndex("goals")), c.getInt(c.getColumnIndex("value")), c.getInt(c.getColumnIndex("actual")), c.getInt(c.getColumnIndex("id_pos")), c.getInt(c.getColumnIndex("assists")), c.getInt(c.getColumnIndex("clean_sheets")), c.getDouble(c.getColumnIndex("sumOfRatings"))));
        }
        c.close();
        return playerHistories;
    }

    /**
     * Same shape as getAverageAttackingByTeam: truncated averages, with teams that have no
     * posicao_id above 0 players left out.
     */
    HashMap getAverageDefenceByTeam() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> numDefence = new HashMap<Integer, Integer>();
        Cursor c = db.rawQuery("SELECT id_team, AVG(defence_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);
        int team;
        int defence;
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
            defence = c.getInt(c.getColumnIndexOrThrow("VALOR"));
            numDefence.put(team, defence);
        }
        c.close();
        return numDefence;
    }

    void setStadiumCapacity(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("capacity", value);

        db.beginTransaction();
        db.update("stadium", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setUpgradeWeek(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("upgradeWeek", value);
        db.beginTransaction();
        db.update("team", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Swaps the managers of two teams, using -1 and -2 as temporary team ids.
    void swapManagerTeams(int team1, int team2) {
        SQLiteDatabase db = getWritableDatabase();
        // Order matters. Moving team2's managers to -1 first keeps them apart from team1's
        // managers, which then go to -2. Any manager already stored under -1 or -2 would be swept
        // into the swap.
        db.execSQL("UPDATE manager SET id_team = -1 WHERE id_team = " + team2);
        db.execSQL("UPDATE manager SET id_team = -2 WHERE id_team = " + team1);
        // Releases the placeholders, so -1 becomes team1 and -2 becomes team2. With team1 equal to
        // team2, the net effect leaves the ids unchanged.
        db.execSQL("UPDATE manager SET id_team = " + team1 + " WHERE id_team = -1");
        db.execSQL("UPDATE manager SET id_team = " + team2 + " WHERE id_team = -2");
    }

    /**
     * Returns 0 when no team row matches. If several rows match, the last one wins.
     */
    int getGoalsConceded(int team) {
        SQLiteDatabase db = getReadableDatabase();
        int conceded = 0;
        Cursor c = db.rawQuery("SELECT * FROM team WHERE id_team = " + team, null);
        while (c.moveToNext()) {
            conceded = c.getInt(c.getColumnIndexOrThrow("goalConceded"));
        }
        c.close();
        return conceded;
    }

    /**
     * Same as getPosition1CountByTeam, but counts only players whose posicao_id and posicao_id_2
     * are both 1. Ids 1 to 70 default to 0.
     */
    HashMap getDoubleRoleCountByTeam() {
        HashMap<Integer, Integer> numPosition1 = new HashMap<Integer, Integer>();
        SQLiteDatabase db = getReadableDatabase();
        int x = 1;
        while (x < 71) {
            numPosition1.put(x, 0);
            x = x + 1;
        }

        Cursor c = null;
        c = db.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 1  AND posicao_id_2 = 1 AND id_jog > 0  GROUP BY id_team", null);
        while (c.moveToNext()) {
            int num_position1 = 0;
            int teamForCount = 0;
            num_position1 = c.getInt(c.getColumnIndex("NUM"));
            teamForCount = c.getInt(c.getColumnIndex("id_team"));
            numPosition1.put(teamForCount, num_position1);
        }
        c.close();
        return numPosition1;
    }

    int getPlayerHistoryCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        // COUNT(*) always yields one row, so moveToFirst succeeds even on an empty table, and the
        // count is then 0.
        c = db.rawQuery("SELECT COUNT(*) FROM player_history WHERE id_jog > 0", null);
        c.moveToFirst();
        int countRows = c.getInt(0);
        c.close();
        return countRows;
    }

    /**
     * Averages, per team, each posicao_id 0 player's sum of three attributes. For example, players
     * with 20+15+10=45 and 18+12+10=40 give 42.5, stored as 42.
     */
    HashMap getAverageAerialHandlingConcentrationByTeam() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> num = new HashMap<Integer, Integer>();
        Cursor c = db.rawQuery("SELECT id_team, AVG(aerial_now + handling_now + concentration_now) AS VALOR FROM player WHERE posicao_id = 0 GROUP BY id_team", null);
        int team;
        int sumCounter;
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
            sumCounter = c.getInt(c.getColumnIndexOrThrow("VALOR"));
            num.put(team, sumCounter);
        }
        c.close();
        return num;
    }

    /**
     * Takes a long so large cash values are not narrowed. It updates every team row whose id
     * matches.
     */
    public void setTeamCash(long value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cash", value);
        db.beginTransaction();
        db.update("team", values, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setUpgradeYear(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("upgradeYear", value);
        db.beginTransaction();
        db.update("team", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
	/**
	 * Writes each row's transfer totals and in/out player counts into the manager row that has the
	 * same id_team. A team with no manager row is skipped without error, because update simply
	 * matches zero rows.
	 */
	void saveTransferTotals(ArrayList<Manager> leagueRowData) {
		SQLiteDatabase db = this.getWritableDatabase();
		// All updates run in one transaction, which commits only because setTransactionSuccessful
		// is called before endTransaction. Without that call, endTransaction rolls everything
		// back.
		db.beginTransaction();


		// One ContentValues object is reused for every row. This works because every key is
		// overwritten on each pass, so no value carries over from the previous team.
		ContentValues values = new ContentValues();
		for(int ipos = 0; ipos < leagueRowData.size(); ipos++)
		{
			values.put("allTransferIn", leagueRowData.get(ipos).getAllTransferIn());
			values.put("allTransferOut", leagueRowData.get(ipos).getAllTransferOut());
			values.put("n_playersIn", leagueRowData.get(ipos).getPlayersIn());
			values.put("n_playersOut", leagueRowData.get(ipos).getPlayersOut());
			db.update("manager", values, "id_team = "
					+ leagueRowData.get(ipos).getTeamId(), null);
		}  

		db.setTransactionSuccessful();
		db.endTransaction();

	}
	
	/**
	 * Inserts one team row per ClubValuation, all inside a single transaction. If an insert is
	 * rejected, for example because of a duplicate id_team, insert returns -1 and the loop
	 * continues with the remaining teams.
	 */
	public void insertTeams(ArrayList<ClubValuation> currentTeam) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// The ContentValues object is shared across iterations. Every column is set on each pass,
		// so a key added for only some teams would leak into the following rows.
		ContentValues values = new ContentValues();
		for (int iTeam = 0; iTeam < currentTeam.size(); iTeam++) {
			values.put("id_team", currentTeam.get(iTeam).getTeamId());
			values.put("name", currentTeam.get(iTeam).getName());
			values.put("shortname", currentTeam.get(iTeam).getNickname());
			values.put("colorPrincipal", currentTeam.get(iTeam).getColorPrincipal());
			values.put("colorSecundary", currentTeam.get(iTeam).getColorSecundary());
			values.put("place", currentTeam.get(iTeam).getPlace());
			values.put("rank", currentTeam.get(iTeam).getRank());
			values.put("division", currentTeam.get(iTeam).getDivision());
			values.put("goalScored", currentTeam.get(iTeam).getGoalScored());
			values.put("goalConceded", currentTeam.get(iTeam).getGoalConceded());
			values.put("championship_1div", currentTeam.get(iTeam).getChampionship1Div());
			values.put("championship_2div", currentTeam.get(iTeam).getChampionship2Div());
			values.put("championship_3div", currentTeam.get(iTeam).getChampionship3Div());
			values.put("championship_4div", currentTeam.get(iTeam).getChampionship4Div());
			values.put("championship_5div", currentTeam.get(iTeam).getChampionship5Div());
			values.put("cups", currentTeam.get(iTeam).getCups());
			values.put("points", currentTeam.get(iTeam).getPoints());
			values.put("wins", currentTeam.get(iTeam).getWins());
			values.put("draws", currentTeam.get(iTeam).getDraws());
			values.put("losses", currentTeam.get(iTeam).getLosses());
			values.put("isCPU", currentTeam.get(iTeam).active);
			values.put("isCup", currentTeam.get(iTeam).isCup());
			values.put("cash", currentTeam.get(iTeam).getCash());
			values.put("injectionWeek", currentTeam.get(iTeam).getInjectionWeek());
			values.put("injectionYear", currentTeam.get(iTeam).getInjectionYear());
			values.put("merchadisingWeek", currentTeam.get(iTeam).getMerchadisingWeek());
			values.put("merchadisingYear", currentTeam.get(iTeam).getMerchadisingYear());
			values.put("sponsorWeek", currentTeam.get(iTeam).getSponsorWeek());
			values.put("sponsorYear", currentTeam.get(iTeam).getSponsorYear());
			values.put("tvRightsWeek", currentTeam.get(iTeam).getTvRightsWeek());
			values.put("tvRightsYear", currentTeam.get(iTeam).getTvRightsYear());
			values.put("bilheteiraWeek", currentTeam.get(iTeam).getBilheteiraWeek());
			values.put("bilheteiraYear", currentTeam.get(iTeam).getBilheteiraYear());
			values.put("transfersIn", currentTeam.get(iTeam).getTransfersIn());
			values.put("transfersOut", currentTeam.get(iTeam).getTransfersOut());
			values.put("salariesWeek", currentTeam.get(iTeam).getSalariesWeek());
			values.put("salariesYear", currentTeam.get(iTeam).getSalariesYear());
			values.put("topTransferIn", currentTeam.get(iTeam).getTopTransferIn());
			values.put("topTransferOut", currentTeam.get(iTeam).getTopTransferOut());
			values.put("topTransferIn_id", currentTeam.get(iTeam).getTopTransferInId());
			values.put("topTransferOut_id", currentTeam.get(iTeam).getTopTransferOutId());
			values.put("allTransferIn", currentTeam.get(iTeam).getAllTransferIn());
			values.put("allTransferOut", currentTeam.get(iTeam).getAllTransferOut());
			values.put("numSeasonsLeft_sponsorship_shirt", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipShirt());
			values.put("numSeasonsLeft_sponsorship_other1", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipOther1());
			values.put("numSeasonsLeft_sponsorship_other2", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipOther2());
			values.put("numSeasonsLeft_sponsorship_stadium", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipStadium());
			values.put("numSeasonsLeft_tvRights", currentTeam.get(iTeam).getNumSeasonsLeftTvRights());
			values.put("teamValue", currentTeam.get(iTeam).getTeamValue());
			values.put("teamSalaries", currentTeam.get(iTeam).getTeamSalaries());
			values.put("badge",currentTeam.get(iTeam).getBadge());

			values.put("prizesWeek",currentTeam.get(iTeam).getPrizesWeek());
			values.put("prizesYear",currentTeam.get(iTeam).getPrizesYear());
			values.put("tvprizesWeek",currentTeam.get(iTeam).getTvPrizesWeek());
			values.put("tvprizesYear",currentTeam.get(iTeam).getTvPrizesYear());
			values.put("sponsorperformanceWeek",currentTeam.get(iTeam).getSponsorPerformanceWeek());
			values.put("sponsorperformanceYear",currentTeam.get(iTeam).getSponsorPerformanceYear());
			values.put("upgradeWeek",currentTeam.get(iTeam).getUpgradeWeek());
			values.put("upgradeYear",currentTeam.get(iTeam).getUpgradeYear());
			values.put("sponsor_stadium_year",currentTeam.get(iTeam).getSponsorStadiumYear());
			values.put("sponsor_shirt_year",currentTeam.get(iTeam).getSponsorShirtYear());
			values.put("sponsor_other1_year",currentTeam.get(iTeam).getSponsorOther1Year());
			values.put("sponsor_other2_year",currentTeam.get(iTeam).getSponsorOther2Year());
			values.put("id_sponsorship_stadium",currentTeam.get(iTeam).getIdSponsorshipStadium());
			values.put("id_sponsorship_shirt",currentTeam.get(iTeam).getIdSponsorshipShirt());
			values.put("id_sponsorship_other1",currentTeam.get(iTeam).getIdSponsorshipOther1());
			values.put("id_sponsorship_other2",currentTeam.get(iTeam).getIdSponsorshipOther2());
			values.put("id_tvRights",currentTeam.get(iTeam).getIdTvRights());
			values.put("loansIncomeWeek",currentTeam.get(iTeam).getLoansIncomeWeek());
			values.put("loansIncomeYear",currentTeam.get(iTeam).getLoansIncomeYear());
			values.put("loansExpenseWeek",currentTeam.get(iTeam).getLoansExpenseWeek());
			values.put("loansExpenseYear",currentTeam.get(iTeam).getLoansExpenseYear());
			db.insert("team", null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

	}
	
	/**
	 * Removes players with a negative id_jog from every team except myTeamID, from both player and
	 * player_history. Players with positive ids are kept whatever their team.
	 */
	public void deleteOtherTeamPlayers(int myTeamID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The two deletes are separate statements with no transaction around them. If the second
		// one fails, the first one has already taken effect.
		db.execSQL("DELETE FROM player WHERE id_jog < 0 AND id_team <> " + myTeamID );
		db.execSQL("DELETE FROM player_history WHERE id_jog < 0 AND id_team <> " + myTeamID );
	}

	/**
	 * Returns the teams of one division whose table place falls in a window of three places around
	 * place_promFreq. For 3 to 12 the window is that place plus one on each side; for 5 it is
	 * places 4, 5 and 6. Below 3 it is pinned to places 1 to 3. Above 12 it covers every place
	 * greater than 11, so it is open-ended rather than three wide.
	 */
	ArrayList getTeamsInDivisionRange(int division, int place_promFreq) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ClubValuation> myCurrentTeams = new ArrayList<ClubValuation>();
		Cursor cursor1;
		// select a window of three places around the given place
		if(place_promFreq < 3)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place < 4 ", null);
		}
		else if(place_promFreq == 3)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 1 AND place < 5", null);
		}
		else if(place_promFreq == 4)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 2 AND place < 6", null);
		}
		else if(place_promFreq == 5)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 3 AND place < 7", null);
		}
		else if(place_promFreq == 6)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 4 AND place < 8", null);
		}
		else if(place_promFreq == 7)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 5 AND place < 9", null);
		}
		else if(place_promFreq == 8)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 6 AND place < 10", null);
		}
		else if(place_promFreq == 9)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 7 AND place < 11", null);
		}
		else if(place_promFreq == 10)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 8 AND place < 12", null);
		}
		else if(place_promFreq == 11)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 9 AND place < 13", null);
		}
		else if(place_promFreq == 12)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 10 AND place < 14", null);
		}
		else
		{
			cursor1 =  db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 11 ", null);
		}
		
		
		// The constructor arguments are positional and do not follow the column order used when
		// inserting. For example, cash is read right after rank, and sponsorWeek comes after
		// teamValue. Any change to ClubValuation's constructor must be mirrored here argument by
		// argument.
		while (cursor1.moveToNext()) {
			// Booleans are stored as integers, and any value above zero reads back as true.
			myCurrentTeams.add(new ClubValuation(cursor1.getInt(cursor1
					.getColumnIndex("id_team")), cursor1.getString(cursor1
					.getColumnIndex("name")), cursor1.getString(cursor1
					.getColumnIndex("shortname")), cursor1.getString(cursor1
					.getColumnIndex("colorPrincipal")), cursor1.getString(cursor1
					.getColumnIndex("colorSecundary")), cursor1.getInt(cursor1
					.getColumnIndex("rank")), cursor1.getLong(cursor1
					.getColumnIndex("cash")), cursor1.getInt(cursor1
					.getColumnIndex("place")), cursor1.getInt(cursor1
					.getColumnIndex("division")), cursor1.getInt(cursor1
					.getColumnIndex("goalScored")), cursor1.getInt(cursor1
					.getColumnIndex("goalConceded")), cursor1.getInt(cursor1
					.getColumnIndex("championship_1div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_2div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_3div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_4div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_5div")), cursor1.getInt(cursor1
					.getColumnIndex("cups")), cursor1.getInt(cursor1
					.getColumnIndex("points")), cursor1.getInt(cursor1
					.getColumnIndex("wins")), 	cursor1.getInt(cursor1
					.getColumnIndex("draws")), cursor1.getInt(cursor1
					.getColumnIndex("losses")), cursor1.getInt(cursor1
					.getColumnIndex("isCPU"))  > 0, cursor1.getInt(cursor1
					.getColumnIndex("isCup"))  > 0, cursor1.getInt(cursor1
					.getColumnIndex("merchadisingWeek")), cursor1.getInt(cursor1
					.getColumnIndex("merchadisingYear")), cursor1.getInt(cursor1
					.getColumnIndex("tvRightsWeek")), cursor1.getInt(cursor1
					.getColumnIndex("tvRightsYear")), cursor1.getInt(cursor1
					.getColumnIndex("bilheteiraWeek")), cursor1.getInt(cursor1
					.getColumnIndex("bilheteiraYear")), cursor1.getInt(cursor1
					.getColumnIndex("id_tvRights")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_stadium")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_shirt")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_other1")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_other2")), cursor1.getInt(cursor1
					.getColumnIndex("transfersIn")), cursor1.getInt(cursor1
					.getColumnIndex("transfersOut")), cursor1.getInt(cursor1
					.getColumnIndex("salariesWeek")), cursor1.getInt(cursor1
					.getColumnIndex("salariesYear")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferIn")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferIn_id")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferOut")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferOut_id")), cursor1.getDouble(cursor1
					.getColumnIndex("allTransferIn")), cursor1.getDouble(cursor1
					.getColumnIndex("allTransferOut")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_stadium")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_shirt")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_other1")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_other2")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_tvRights")), cursor1.getInt(cursor1
					.getColumnIndex("teamValue")), cursor1.getInt(cursor1
					.getColumnIndex("sponsorWeek")), cursor1.getInt(cursor1
					.getColumnIndex("sponsorYear")), cursor1.getInt(cursor1
					.getColumnIndex("badge")), cursor1.getInt(cursor1
					.getColumnIndex("injectionWeek")), cursor1.getInt(cursor1
					.getColumnIndex("injectionYear")), cursor1.getInt(cursor1
					.getColumnIndex("sponsorperformanceWeek")),cursor1.getInt(cursor1
					.getColumnIndex("sponsorperformanceYear")),cursor1.getInt(cursor1
					.getColumnIndex("tvprizesWeek")),cursor1.getInt(cursor1
					.getColumnIndex("tvprizesYear")),cursor1.getInt(cursor1
					.getColumnIndex("prizesWeek")),cursor1.getInt(cursor1
					.getColumnIndex("prizesYear")),cursor1.getInt(cursor1
					.getColumnIndex("upgradeWeek")),cursor1.getInt(cursor1
					.getColumnIndex("upgradeYear")),
					cursor1.getInt(cursor1.getColumnIndex("sponsor_stadium_year")),cursor1.getInt(cursor1
					.getColumnIndex("sponsor_shirt_year")),cursor1.getInt(cursor1
					.getColumnIndex("sponsor_other1_year")),cursor1.getInt(cursor1
					.getColumnIndex("sponsor_other2_year")),
					cursor1.getInt(cursor1.getColumnIndex("loansIncomeWeek")),
					cursor1.getInt(cursor1.getColumnIndex("loansIncomeYear")),
					cursor1.getInt(cursor1.getColumnIndex("loansExpenseWeek")),
					cursor1.getInt(cursor1.getColumnIndex("loansExpenseYear"))

			));

		}
		cursor1.close();

		return myCurrentTeams;
	}

	/**
	 * Maps each team id to its number of players with positiveid_jog, posicao_id 2 and
	 * posicao_id_2 1.
	 */
	HashMap countPlayersByTeam()
	{
		// Ids 1 to 70 are pre-filled with 0, so a team with no matching players still has an entry
		// instead of a missing key. A team id outside 1 to 70 gets an entry only if the query
		// returns a row for it.
		HashMap count_leagues = new HashMap();
		for(int ipos = 1; ipos <= 70; ipos++)
		{
			count_leagues.put(ipos, 0);
		}
		SQLiteDatabase db = this.getReadableDatabase();
		// Only players with a positive id_jog are counted. Negative ids are the ones
		// deleteOtherTeamPlayers removes.
		Cursor cursor = db
				.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 2 "
						+
						" AND posicao_id_2 = 1 AND id_jog > 0 " +
						" GROUP BY id_team", null);
		while (cursor.moveToNext()) {
			int NUM = cursor.getInt(cursor
					.getColumnIndex("NUM"));
			count_leagues.put(cursor.getInt(cursor
					.getColumnIndex("id_team")),NUM);
		}
		cursor.close();
		return count_leagues;
	}

	/**
	 * Returns every player whose id_team differs from teamId, with the caller's team left out. The
	 * result is empty if no other team has players.
	 */
	public ArrayList getPlayersExcludingTeam(int teamId)
	{
		ArrayList<Player> allPlayers = new ArrayList<Player>();
		// read all players of the other teams
		try (SQLiteDatabase db = this.getReadableDatabase())
		{
			try (Cursor cursor = db.rawQuery("select * from player where id_team <> " + teamId,
					null))
			{

				// Column positions are looked up once before the loop rather than once per row.
				// Each index must match a column in the player table, because getColumnIndex
				// returns -1 for an unknown name.
				int iTeam_pos = cursor
						.getColumnIndex("id_team");
				int iJog_pos = cursor
						.getColumnIndex("id_jog");
				int iName_pos = cursor
						.getColumnIndex("name");
				int iPosition_pos = cursor
						.getColumnIndex("posicao");
				int iHandling_pos = cursor
						.getColumnIndex("handling");
				int iAerial_pos = cursor
						.getColumnIndex("aerial");
				int iDefence_pos = cursor
						.getColumnIndex("defence");
				int iPassing_pos = cursor
						.getColumnIndex("passing");
				int iAttacking_pos = cursor
						.getColumnIndex("attacking");
				int iSkill_pos = cursor
						.getColumnIndex("skill");
				int iPhysical_pos = cursor
						.getColumnIndex("physical");
				int iPace_pos = cursor
						.getColumnIndex("pace");
				int iFitness_pos = cursor
						.getColumnIndex("fitness");
				int iMoral_pos = cursor
						.getColumnIndex("moral");
				int iHandling_now_pos = cursor
						.getColumnIndex("handling_now");
				int iConcentration_now_pos = cursor
						.getColumnIndex("concentration_now");
				int iAerial_now_pos = cursor
						.getColumnIndex("aerial_now");
				int iDefence_now_pos = cursor
						.getColumnIndex("defence_now");
				int iPassing_now_pos = cursor
						.getColumnIndex("passing_now");
				int iAttacking_now_pos = cursor
						.getColumnIndex("attacking_now");
				int iSkill_now_pos = cursor
						.getColumnIndex("skill_now");
				int iPhysical_now_pos = cursor
						.getColumnIndex("physical_now");
				int iPace_now_pos = cursor
						.getColumnIndex("pace_now");
				int i_sal_pos = cursor
						.getColumnIndex("salario");
				int i_valor_pos = cursor
						.getColumnIndex("valor");
				int iNationality_pos = cursor
						.getColumnIndex("nacionality");
				int iDef_rate_pos = cursor
						.getColumnIndex("defensive_rate");
				int iAtt_rate_pos = cursor
						.getColumnIndex("attacking_rate");
				int iSec_posicao_pos = cursor
						.getColumnIndex("posicao_id_2");
				int iConcentration_pos = cursor
						.getColumnIndex("concentration");
				int iSquadHarmony_pos = cursor
						.getColumnIndex("squad_harmony");
				int iSuspended_pos = cursor
						.getColumnIndex("isSuspended");
				int iYellow_pos = cursor
						.getColumnIndex("nYellow");
				int iRed_pos = cursor
						.getColumnIndex("nRed");
				int iAppFee_pos = cursor
						.getColumnIndex("appearance_fee");
				int iPotential_pos = cursor
						.getColumnIndex("potential");
				int iAge_pos = cursor
						.getColumnIndex("age");
				while (cursor.moveToNext())
				{
					// The arguments follow Player's constructor order, not the order in which the
					// indices were fetched. Concentration is passed right after handling, and
					// fitness, moral and squad harmony are read as doubles. Reordering either side
					// silently shifts every later value.
					allPlayers.add(new Player(cursor.getInt(iTeam_pos),
							cursor.getInt(iJog_pos), cursor.getString(iName_pos),
							cursor.getString(iPosition_pos), cursor
							.getInt(iHandling_pos), cursor
							.getInt(iConcentration_pos), cursor
							.getInt(iAerial_pos), cursor.getInt(iDefence_pos),
							cursor.getInt(iPassing_pos),
							cursor.getInt(iAttacking_pos),
							cursor.getInt(iSkill_pos),
							cursor.getInt(iPhysical_pos),
							cursor.getInt(iPace_pos),
							cursor.getDouble(iFitness_pos),cursor.getDouble(iMoral_pos),
							cursor.getInt(iHandling_now_pos),
							cursor.getInt(iConcentration_now_pos),
							cursor.getInt(iAerial_now_pos),
							cursor.getInt(iDefence_now_pos),
							cursor.getInt(iPassing_now_pos),
							cursor.getInt(iAttacking_now_pos),
							cursor.getInt(iSkill_now_pos),
							cursor.getInt(iPhysical_now_pos),
							cursor.getInt(iPace_now_pos), cursor.getInt(i_sal_pos),
							cursor.getInt(i_valor_pos),
							cursor.getString(iNationality_pos),
							cursor.getInt(iDef_rate_pos),
							cursor.getInt(iAtt_rate_pos),
							cursor.getInt(iSec_posicao_pos),
							cursor.getDouble(iSquadHarmony_pos),
							cursor.getInt(iSuspended_pos) > 0,
							cursor.getInt(iYellow_pos),
							cursor.getInt(iRed_pos),
							cursor.getInt(iAppFee_pos),
							cursor.getInt(iPotential_pos),
							cursor.getInt(iAge_pos)  ));

				} // END WHILE
			}
		}

		return allPlayers;
	}
	
	/**
	 * Returns the badge of the given team, or 1 when no row matches. If several rows matched, the
	 * last one read would win.
	 */
	public int getTeamBadge(int myTeamID) {
		int teamBadge = 1;
		SQLiteDatabase db = this.getReadableDatabase();
		String countQuery = "SELECT * FROM team WHERE id_team = " + myTeamID;
		Cursor cursor = db.rawQuery(countQuery, null);
		while (cursor.moveToNext()) {

			teamBadge = cursor.getInt(cursor
					.getColumnIndexOrThrow("badge"));
		}

		cursor.close();
		return teamBadge;
	}

	/**
	 * Caps the harmony value at 100 before writing. Values below 100, including negatives, are
	 * stored as given; only the upper bound is enforced.
	 */
	void updateSquadHarmony(int playerID, double squadHarmony) {
		SQLiteDatabase db = this.getWritableDatabase();
		if(squadHarmony > 100)
			squadHarmony = 100;
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("squad_harmony", squadHarmony);
		db.update("player", values, "id_jog = "
				+ playerID, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Renames the manager of the team in leagueRowName and sets the manager's nationality. Only
	 * those two columns change.
	 */
	void updateManager(Manager leagueRowName)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("name", leagueRowName.getName());
		values.put("nacionality", leagueRowName.getNationality());
		db.update("manager", values, "id_team = "
				+ leagueRowName.getTeamId(), null);

		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * Writes the cash of every team in the list, keyed by id_team. All other team columns are left
	 * untouched.
	 */
	void updateTeamCash(ArrayList<ClubValuation> leagueTable) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		// The loop runs in one transaction, so either all teams get their new cash or, if the
		// method fails before the commit, none of them do.
		for (int ipos = 0; ipos < leagueTable.size(); ipos++) {
			values.put("cash", leagueTable.get(ipos).getCash());
			db.update("team", values, "id_team = "
					+ leagueTable.get(ipos).getTeamId(), null);
		}

		db.setTransactionSuccessful();
		db.endTransaction();


	}

    // Query, insert and update methods for teams, player experience, transfers and finances.
    /**
     * Returns every team whose isCup column is 1, in the order SQLite returns them. The list is
     * empty when there are none.
     */
    ArrayList getCupTeams() {

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList teamList = new ArrayList();

        String SelectQuery = "select * from team WHERE isCup = 1 ";

        Cursor cursor = db.rawQuery(SelectQuery, null);

        while (cursor.moveToNext()) {
            // The ClubValuation constructor is positional, so these reads must stay in the
            // constructor's parameter order. getTeamById builds the record with the same sequence.
            teamList.add(new ClubValuation(cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("shortname")),
                    cursor.getString(cursor.getColumnIndex("colorPrincipal")),
                    cursor.getString(cursor.getColumnIndex("colorSecundary")),
                    cursor.getInt(cursor.getColumnIndex("rank")),
                    cursor.getLong(cursor.getColumnIndex("cash")),
                    cursor.getInt(cursor.getColumnIndex("place")),
                    cursor.getInt(cursor.getColumnIndex("division")),
                    cursor.getInt(cursor.getColumnIndex("goalScored")),
                    cursor.getInt(cursor.getColumnIndex("goalConceded")),
                    cursor.getInt(cursor.getColumnIndex("championship_1div")),
                    cursor.getInt(cursor.getColumnIndex("championship_2div")),
                    cursor.getInt(cursor.getColumnIndex("championship_3div")),
                    cursor.getInt(cursor.getColumnIndex("championship_4div")),
                    cursor.getInt(cursor.getColumnIndex("championship_5div")),
                    cursor.getInt(cursor.getColumnIndex("cups")),
                    cursor.getInt(cursor.getColumnIndex("points")),
                    cursor.getInt(cursor.getColumnIndex("wins")),
                    cursor.getInt(cursor.getColumnIndex("draws")),
                    cursor.getInt(cursor.getColumnIndex("losses")),
                    cursor.getInt(cursor.getColumnIndex("isCPU")) > 0,
                    cursor.getInt(cursor.getColumnIndex("isCup")) > 0,
                    cursor.getInt(cursor.getColumnIndex("merchadisingWeek")),
                    cursor.getInt(cursor.getColumnIndex("merchadisingYear")),
                    cursor.getInt(cursor.getColumnIndex("tvRightsWeek")),
                    cursor.getInt(cursor.getColumnIndex("tvRightsYear")),
                    cursor.getInt(cursor.getColumnIndex("bilheteiraWeek")),
                    cursor.getInt(cursor.getColumnIndex("bilheteiraYear")),
                    cursor.getInt(cursor.getColumnIndex("id_tvRights")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_stadium")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_shirt")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_other1")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_other2")),
                cursor.getInt(cursor.getColumnIndex("transfersIn")),
                cursor.getInt(cursor.getColumnIndex("transfersOut")),
                cursor.getInt(cursor.getColumnIndex("salariesWeek")),
                cursor.getInt(cursor.getColumnIndex("salariesYear")),
                    cursor.getInt(cursor.getColumnIndex("topTransferIn")),
                    cursor.getInt(cursor.getColumnIndex("topTransferIn_id")),
                    cursor.getInt(cursor.getColumnIndex("topTransferOut")),
                    cursor.getInt(cursor.getColumnIndex("topTransferOut_id")),
                    cursor.getDouble(cursor.getColumnIndex("allTransferIn")),
                    cursor.getDouble(cursor.getColumnIndex("allTransferOut")),

                        cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_stadium")),
                        cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_shirt")),
                        cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_other1")),
                        cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_other2")),
                        cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_tvRights")),

                        cursor.getInt(cursor.getColumnIndex("teamValue")),
                        cursor.getInt(cursor.getColumnIndex("sponsorWeek")),
                        cursor.getInt(cursor.getColumnIndex("sponsorYear")),

                        cursor.getInt(cursor.getColumnIndex("badge")),
                        cursor.getInt(cursor.getColumnIndex("injectionWeek")),
                        cursor.getInt(cursor.getColumnIndex("injectionYear")),
                        cursor.getInt(cursor.getColumnIndex("sponsorperformanceWeek")),
                        cursor.getInt(cursor.getColumnIndex("sponsorperformanceYear")),
                        cursor.getInt(cursor.getColumnIndex("tvprizesWeek")),
                        cursor.getInt(cursor.getColumnIndex("tvprizesYear")),
                        cursor.getInt(cursor.getColumnIndex("prizesWeek")),
                        cursor.getInt(cursor.getColumnIndex("prizesYear")),
                    cursor.getInt(cursor.getColumnIndex("upgradeWeek")),
                    cursor.getInt(cursor.getColumnIndex("upgradeYear")),


                    cursor.getInt(cursor.getColumnIndex("sponsor_stadium_year")),
                    cursor.getInt(cursor.getColumnIndex("sponsor_shirt_year")),
                    cursor.getInt(cursor.getColumnIndex("sponsor_other1_year")),
                    cursor.getInt(cursor.getColumnIndex("sponsor_other2_year")),

                    cursor.getInt(cursor.getColumnIndex("loansIncomeWeek")),
                    cursor.getInt(cursor.getColumnIndex("loansIncomeYear")),
                    cursor.getInt(cursor.getColumnIndex("loansExpenseWeek")),
                    cursor.getInt(cursor.getColumnIndex("loansExpenseYear")))
            );
        }
        cursor.close();

        return teamList;
    }

    /**
     * Maps team id to the number of player rows with id_jog > 0. Teams 1 to 70 are always present,
     * with 0 when they have no players. Loans are not taken into account here;
     * countPlayersWithLoans adjusts for them.
     */
    HashMap countPlayersPerTeam() {
        HashMap hmap = new HashMap<Integer, Integer>();
        int pos = 1;
        while (pos <= 70) {
            hmap.put(pos,0);
            pos++;
        }

        SQLiteDatabase db = this.getReadableDatabase();

        // The filter id_jog > 0 leaves out rows whose player id is zero or negative.
        String SelectQuery = "select id_team, COUNT (id_jog) as NUM from player WHERE id_jog > 0  GROUP BY id_team";

        Cursor cr = db.rawQuery(SelectQuery, null);

        while (cr.moveToNext()) {

            int playerCount = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_team"));

            // The put replaces the 0 placeholder. A team id above 70 is added as a new key.
            hmap.put(team,playerCount);
        }
        cr.close();

        return hmap;
    }



    /**
     * The try-with-resources closes both the cursor and the database handle returned by
     * getReadableDatabase when the read finishes.
     */
    public ArrayList<PlayerXp> getAllPlayerXp() {
        ArrayList<PlayerXp> playersList = new ArrayList<>();
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("select * from player_xp", null)) {
            while (cursor.moveToNext()) {
          // Builds one record per player_xp row, with fields in the same positional order that
          // getPlayerXpByIds uses.
          playersList.add(new PlayerXp(cursor.getInt(cursor.getColumnIndex("id_jog")),
                  cursor.getInt(cursor.getColumnIndex("focus_training")),
                  cursor.getInt(cursor.getColumnIndex("training_intensity")),
                  cursor.getInt(cursor.getColumnIndex("handling_xp")),
                  cursor.getInt(cursor.getColumnIndex("concentration_xp")),
                  cursor.getInt(cursor.getColumnIndex("aerial_xp")),
                  cursor.getInt(cursor.getColumnIndex("defence_xp")),
                  cursor.getInt(cursor.getColumnIndex("passing_xp")),
                  cursor.getInt(cursor.getColumnIndex("attacking_xp")),
                  cursor.getInt(cursor.getColumnIndex("skill_xp")),
                  cursor.getInt(cursor.getColumnIndex("physical_xp")),
                  cursor.getInt(cursor.getColumnIndex("pace_xp"))));
            }
        }

        return playersList;
    }

    /**
     * Returns the team with this id, or null when no row matches.
     */
    ClubValuation getTeamById(int idTeam) {

        SQLiteDatabase db = this.getReadableDatabase();


        ClubValuation team = null;

        String SelectQuery = "select * from team WHERE id_team = " + idTeam;

        Cursor cursor = db.rawQuery(SelectQuery, null);

        // Only the last matching row is kept. id_team is expected to match at most one row.
        while (cursor.moveToNext()) {
            team =new ClubValuation(cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("shortname")),
                    cursor.getString(cursor.getColumnIndex("colorPrincipal")),
                    cursor.getString(cursor.getColumnIndex("colorSecundary")),
                    cursor.getInt(cursor.getColumnIndex("rank")),
                    cursor.getLong(cursor.getColumnIndex("cash")),
                    cursor.getInt(cursor.getColumnIndex("place")),
                    cursor.getInt(cursor.getColumnIndex("division")),
                    cursor.getInt(cursor.getColumnIndex("goalScored")),
                    cursor.getInt(cursor.getColumnIndex("goalConceded")),
                    cursor.getInt(cursor.getColumnIndex("championship_1div")),
                    cursor.getInt(cursor.getColumnIndex("championship_2div")),
                    cursor.getInt(cursor.getColumnIndex("championship_3div")),
                    cursor.getInt(cursor.getColumnIndex("championship_4div")),
                    cursor.getInt(cursor.getColumnIndex("championship_5div")),
                    cursor.getInt(cursor.getColumnIndex("cups")),
                    cursor.getInt(cursor.getColumnIndex("points")),
                    cursor.getInt(cursor.getColumnIndex("wins")),
                    cursor.getInt(cursor.getColumnIndex("draws")),
                    cursor.getInt(cursor.getColumnIndex("losses")),
                    cursor.getInt(cursor.getColumnIndex("isCPU")) > 0,
                    cursor.getInt(cursor.getColumnIndex("isCup")) > 0,
                    cursor.getInt(cursor.getColumnIndex("merchadisingWeek")),
                    cursor.getInt(cursor.getColumnIndex("merchadisingYear")),
                    cursor.getInt(cursor.getColumnIndex("tvRightsWeek")),
                    cursor.getInt(cursor.getColumnIndex("tvRightsYear")),
                    cursor.getInt(cursor.getColumnIndex("bilheteiraWeek")),
                    cursor.getInt(cursor.getColumnIndex("bilheteiraYear")),
                    cursor.getInt(cursor.getColumnIndex("id_tvRights")),
                    cursor.getInt(cursor.getColumnIndex("id_sponsorship_stadium")),
                    cursor.getInt(cursor.getColumnIndex("id_sponsorship_shirt")),
                    cursor.getInt(cursor.getColumnIndex("id_sponsorship_other1")),
                    cursor.getInt(cursor.getColumnIndex("id_sponsorship_other2")),
                    cursor.getInt(cursor.getColumnIndex("transfersIn")),
                    cursor.getInt(cursor.getColumnIndex("transfersOut")),
                    cursor.getInt(cursor.getColumnIndex("salariesWeek")),
                    cursor.getInt(cursor.getColumnIndex("salariesYear")),
                    cursor.getInt(cursor.getColumnIndex("topTransferIn")),
                    cursor.getInt(cursor.getColumnIndex("topTransferIn_id")),
                    cursor.getInt(cursor.getColumnIndex("topTransferOut")),
                    cursor.getInt(cursor.getColumnIndex("topTransferOut_id")),
                    cursor.getDouble(cursor.getColumnIndex("allTransferIn")),
                    cursor.getDouble(cursor.getColumnIndex("allTransferOut")),

                    cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_stadium")),
                    cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_shirt")),
                    cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_other1")),
                    cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_other2")),
                    cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_tvRights")),

                    cursor.getInt(cursor.getColumnIndex("teamValue")),
                    cursor.getInt(cursor.getColumnIndex("sponsorWeek")),
                    cursor.getInt(cursor.getColumnIndex("sponsorYear")),
                    cursor.getInt(cursor.getColumnIndex("badge")),
                    cursor.getInt(cursor.getColumnIndex("injectionWeek")),
                    cursor.getInt(cursor.getColumnIndex("injectionYear")),
                    cursor.getInt(cursor.getColumnIndex("sponsorperformanceWeek")),
                    cursor.getInt(cursor.getColumnIndex("sponsorperformanceYear")),
                    cursor.getInt(cursor.getColumnIndex("tvprizesWeek")),
                    cursor.getInt(cursor.getColumnIndex("tvprizesYear")),
                    cursor.getInt(cursor.getColumnIndex("prizesWeek")),
                    cursor.getInt(cursor.getColumnIndex("prizesYear")),
                    cursor.getInt(cursor.getColumnIndex("upgradeWeek")),
                    cursor.getInt(cursor.getColumnIndex("upgradeYear")),

                    cursor.getInt(cursor.getColumnIndex("sponsor_stadium_year")),
                    cursor.getInt(cursor.getColumnIndex("sponsor_shirt_year")),
                    cursor.getInt(cursor.getColumnIndex("sponsor_other1_year")),
                    cursor.getInt(cursor.getColumnIndex("sponsor_other2_year")),

                    cursor.getInt(cursor.getColumnIndex("loansIncomeWeek")),
                    cursor.getInt(cursor.getColumnIndex("loansIncomeYear")),
                    cursor.getInt(cursor.getColumnIndex("loansExpenseWeek")),
                    cursor.getInt(cursor.getColumnIndex("loansExpenseYear")));

        }
        cursor.close();

        return team;
    }

    /**
     * Moves one player to another team. A player id with no matching row updates nothing and
     * raises no error.
     */
    void updatePlayerTeam(int idPlayer,int newTeam) {


        SQLiteDatabase db = this.getWritableDatabase();
        // The update sits inside its own transaction. setTransactionSuccessful is what makes
        // endTransaction commit rather than roll back.
        db.beginTransaction();

        ContentValues cv = new ContentValues();

        cv.put("id_team", newTeam);

        db.update("player", cv, "id_jog = " + idPlayer, null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Appends one row to transferHistory. The offer value is stored as transferValue, next to the
     * player's value at the time of the transfer.
     */
    void insertTransferHistory(int currentSeason, int currentWeek, int idPlayer,
                               int atualTeam, int newTeam, int playerValue, int OfferValue) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("season", currentSeason );
        cv.put("week",currentWeek );
        cv.put("oldTeamID",atualTeam);
        cv.put("newTeamID",newTeam);
        cv.put("playerValue",playerValue);
        cv.put("transferValue",OfferValue);
        cv.put("playerID",idPlayer);
        // Every row written by this method is recorded with transferType 0.
        cv.put("transferType",0);

        db.insert("transferHistory", null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Appends one end-of-season finance snapshot for a team. Nothing here prevents a second row
     * for the same team and season.
     */
    void insertFinancesHistory(int id_team,
                               int season,
                               int tv_prizes_year,
                               int sponsor_performance_year,
                               int league_upgrade_year,
                               int league_prizes_year,
                               int injection_year,
                               int merchandising_year,
                               int sponsor_year,
                               int tv_rights_year,
                               int bilheteira_year,
                               int transfers_in,
                               int transfers_out,
                               int salaries_year,
                               int sponsor_stadium_year,
                               int sponsor_shirt_year,
                               int sponsor_shorts_year,
                               int sponsor_ball_year,
                               int maintenance_year,
                               int loans_income_year,
                               int loans_expense_year) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("id_team",id_team);
        cv.put("season",season);
        cv.put("tvprizesYear",tv_prizes_year);
        cv.put("sponsorperformanceYear",sponsor_performance_year);
        cv.put("upgradeYear",league_upgrade_year);
        cv.put("prizesYear",league_prizes_year);
        cv.put("injectionYear",injection_year);
        cv.put("merchadisingYear",merchandising_year);
        cv.put("sponsorYear",sponsor_year);
        cv.put("tvRightsYear",tv_rights_year);
        cv.put("bilheteiraYear",bilheteira_year);
        cv.put("transfersIn",transfers_in);
        cv.put("transfersOut",transfers_out);
        cv.put("salariesYear",salaries_year);

        cv.put("sponsorStadium",sponsor_stadium_year);
        cv.put("sponsorShirt",sponsor_shirt_year);
        // The shorts sponsor is stored in sponsorOther1 and the ball sponsor in sponsorOther2.
        // Readers of finances_history must use that mapping.
        cv.put("sponsorOther1",sponsor_shorts_year);
        cv.put("sponsorOther2",sponsor_ball_year);
        cv.put("maintenanceYear",maintenance_year);

        // The loan columns use snake_case names, unlike the rest of this table.
        cv.put("loans_income",loans_income_year);
        cv.put("loans_expense",loans_expense_year);

        db.insert("finances_history", null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Replaces the team's display fields, namely name, short name, both colours and badge.
     * Finances and results are left as they are.
     */
    void updateTeamInfo(int teamId, String name, String short_name, String principal, String secundary,int image) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("colorPrincipal", principal);
        cv.put("colorSecundary", secundary);
        cv.put("shortname", short_name);
        cv.put("badge", image);

        db.beginTransaction();
        db.update("team", cv, "id_team = " + teamId, null);
        db.setTransactionSuccessful();
        db.endTransaction();


    }

    /**
     * Returns the other1 sponsorship id, or 0 when the team does not exist.
     */
    int getSponsorOther1Id(int teamId) {
        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String SelectQuery = "SELECT * FROM team WHERE id_team = " + teamId;
        Cursor cursor = db.rawQuery(SelectQuery, null);
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws if the column is missing, instead of returning -1.
            result = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_other1"));
        }
        cursor.close();
        return result;
    }



    /**
     * Counts players per team, where a loaned player counts for the team that owns the loan
     * contract, not the team that currently holds him. It starts from the same base count as
     * countPlayersPerTeam. It then moves every loaned player from the holding team to the owning
     * team.
     */
    HashMap countPlayersWithLoans() {
        HashMap hmap = new HashMap<Integer, Integer>();
        int pos = 1;
        // Teams 1 to 70 are pre-filled with 0, so a team with no rows in any of the three queries
        // still appears. Ids outside that range appear only if a query returns them.
        while (pos <= 70) {
            hmap.put(pos,0);
            pos++;
        }

        SQLiteDatabase db = this.getReadableDatabase();

        String SelectQuery = "select id_team, COUNT (id_jog) as NUM from player WHERE id_jog > 0  GROUP BY id_team";

        Cursor cr = db.rawQuery(SelectQuery, null);


        while (cr.moveToNext()) {

            int playerCount = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_team"));

            hmap.put(team,playerCount);
        }

        cr.close();




        //loaned players are no longer counted for the team that holds them
        SelectQuery = "select id_team, COUNT (id_jog) as NUM from loan_contracts WHERE id_jog > 0  GROUP BY id_team";
        // This subtraction relies on the base counts already being in the map. Example: a holder
        // with 25 rows in player and 3 players on loan ends at 22.
        cr = db.rawQuery(SelectQuery, null);
        while (cr.moveToNext()) {

            int playerCount = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_team"));

            // getOrDefault covers a team id that appears only in loan_contracts and not in the
            // player counts. That team starts from 0 before its loans are subtracted.
            int antigo = (Integer) hmap.getOrDefault(team,0);

            int novo = antigo - playerCount;
            hmap.put(team,novo);
        }
        cr.close();

        //update player to the loan contract owner
        SelectQuery = "select id_loan_owner, COUNT (id_jog) as NUM from loan_contracts WHERE id_jog > 0  GROUP BY id_loan_owner";
        // The same loaned players are now added to the owner's count. The total across all teams
        // is therefore the same as the base count. Example: an owner with 20 players that lent 3
        // players out ends at 23.
        cr = db.rawQuery(SelectQuery, null);
        while (cr.moveToNext()) {

            int playerCount = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_loan_owner"));

            int antigo = (Integer) hmap.getOrDefault(team,0);

            int novo = antigo + playerCount;
            hmap.put(team,novo);
        }

        cr.close();


        return hmap;
    }

    /**
     * Returns the xp record for each requested player, keyed by player id. A null or empty list
     * returns an empty map without opening the database.
     */
    public SparseArray<PlayerXp> getPlayerXpByIds(List<Integer> ids) {
        SparseArray<PlayerXp> resultMap = new SparseArray<>();
        if (ids == null || ids.isEmpty()) return resultMap;

        SQLiteDatabase db = this.getReadableDatabase();
        // Each batch binds one "?" per id, so 900 keeps every query below the 999 bound-parameter
        // limit of older SQLite builds. For example, 2,000 ids run as three queries of 900, 900
        // and 200.
        int batchSize = 900;
        int totalIds = ids.size();
        // Batches only decide how many ids go into each IN list. All results land in the same
        // resultMap, so the order of the batches does not matter.
        for (int i = 0; i < totalIds; i += batchSize) {
            int toIndex = Math.min(i + batchSize, totalIds);
            // subList is a view of the caller's list, so the list must not be changed while this
            // method runs.
            List<Integer> batch = ids.subList(i, toIndex);
            StringBuilder placeholders = new StringBuilder();
            for (int k = 0; k < batch.size(); k++) {
                if (k > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
            }
            // Prepara a query
            String query = "SELECT id_jog,focus_training," +
                    "training_intensity," +
                    "handling_xp," +
                    "concentration_xp," +
                    "aerial_xp," +
                    "defence_xp," +
                    "passing_xp," +
                    "attacking_xp," +
                    "skill_xp," +
                    "physical_xp," +
                    "pace_xp" +
                    " FROM player_xp" +
                    " WHERE id_jog IN (" + placeholders + ")";

            // Executa
            String[] selectionArgs = new String[batch.size()];
            // The ids are bound as string arguments rather than joined into the SQL text. SQLite
            // still compares them against the integer id_jog column.
            for (int k = 0; k < batch.size(); k++) {
                selectionArgs[k] = String.valueOf(batch.get(k));
            }

            Cursor cursor = db.rawQuery(query, selectionArgs);
            try {
                while (cursor.moveToNext()) {
                    // If player_xp holds two rows for the same id_jog, the later row overwrites
                    // the earlier one in the map.
                    int playerId = cursor.getInt(cursor.getColumnIndexOrThrow("id_jog"));
                    resultMap.put(playerId, new PlayerXp(
                            playerId,
                            cursor.getInt(cursor.getColumnIndexOrThrow("focus_training")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("training_intensity")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("handling_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("concentration_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("aerial_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("defence_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("passing_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("attacking_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("skill_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("physical_xp")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("pace_xp"))
                    ));
                }
            } finally {
                cursor.close();
            }
        }

        int defaultRatingValue = 500;
        // This pass has to run after every batch has been read. Running it earlier would let a
        // default record replace a real row.
        for (int playerId : ids) {
            PlayerXp existing = resultMap.get(playerId);
            if (existing == null) {
                System.out.println("likokokkkkkk");
                // só cria se não encontrou no banco
                PlayerXp onlyID = new PlayerXp(playerId, 0, 1,
                        defaultRatingValue, // handling
                        defaultRatingValue, // concentration
                        defaultRatingValue, // aerial
                        defaultRatingValue, // defence
                        defaultRatingValue, // passing
                        defaultRatingValue, // attacking
                        defaultRatingValue, // skill
                        defaultRatingValue, // physical
                        defaultRatingValue  // pace
                );
                resultMap.put(playerId, onlyID);
            }
        }

        return resultMap;
    }

    /**
     * Returns the team's cash as a long, matching the getLong read in getTeamById. It returns 0
     * when no team has this id.
     */
    public long getTeamCash(int teamId) {
        long cash = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String SelectQuery = "SELECT * FROM team WHERE id_team = " + teamId;
        Cursor cursor = db.rawQuery(SelectQuery, null);
        while (cursor.moveToNext()) {
            cash = cursor.getLong(cursor.getColumnIndexOrThrow("cash"));
        }
        cursor.close();

        return cash;

    }

    /**
     * Loads game state from the SQLite tables into model objects and writes changes back. Multi-row
     * writes are grouped in one transaction, so they commit together.
     */
    /**
     * Returns every team row keyed by id_team. An empty table gives an empty map. If two rows
     * share an id, the later row replaces the earlier one.
     */
    HashMap<Integer, ClubValuation> getAllTeams() {
        HashMap<Integer, ClubValuation> teams = new HashMap<>();
        Cursor rs = getReadableDatabase().rawQuery("SELECT * FROM team", null);
        while (rs.moveToNext()) {
            Integer teamId = rs.getInt(rs.getColumnIndex("id_team"));
            // Flag columns are stored as integers, and any value above 0 reads as true. Columns
            // are looked up by name, so the constructor's argument order must match the column
            // order listed here.
            teams.put(teamId,
                    new ClubValuation(rs.getInt(rs.getColumnIndex("id_team")),
                    rs.getString(rs.getColumnIndex("name")),
                    rs.getString(rs.getColumnIndex("shortname")),
                    rs.getString(rs.getColumnIndex("colorPrincipal")),
                    rs.getString(rs.getColumnIndex("colorSecundary")),
                    rs.getInt(rs.getColumnIndex("rank")), rs.getLong(rs.getColumnIndex("cash")),
                    rs.getInt(rs.getColumnIndex("place")), rs.getInt(rs.getColumnIndex("division")),
                    rs.getInt(rs.getColumnIndex("goalScored")),
                    rs.getInt(rs.getColumnIndex("goalConceded")),
                    rs.getInt(rs.getColumnIndex("championship_1div")),
                    rs.getInt(rs.getColumnIndex("championship_2div")),
                    rs.getInt(rs.getColumnIndex("championship_3div")),
                    rs.getInt(rs.getColumnIndex("championship_4div")),
                    rs.getInt(rs.getColumnIndex("championship_5div")),
                    rs.getInt(rs.getColumnIndex("cups")), rs.getInt(rs.getColumnIndex("points")),
                    rs.getInt(rs.getColumnIndex("wins")), rs.getInt(rs.getColumnIndex("draws")),
                    rs.getInt(rs.getColumnIndex("losses")),
                    rs.getInt(rs.getColumnIndex("isCPU")) > 0,
                    rs.getInt(rs.getColumnIndex("isCup")) > 0,
                    rs.getInt(rs.getColumnIndex("merchadisingWeek")),
                    rs.getInt(rs.getColumnIndex("merchadisingYear")),
                    rs.getInt(rs.getColumnIndex("tvRightsWeek")),
                    rs.getInt(rs.getColumnIndex("tvRightsYear")),
                    rs.getInt(rs.getColumnIndex("bilheteiraWeek")),
                    rs.getInt(rs.getColumnIndex("bilheteiraYear")),
                    rs.getInt(rs.getColumnIndex("id_tvRights")),
                    rs.getInt(rs.getColumnIndex("id_sponsorship_stadium")),
                    rs.getInt(rs.getColumnIndex("id_sponsorship_shirt")),
                    rs.getInt(rs.getColumnIndex("id_sponsorship_other1")),
                    rs.getInt(rs.getColumnIndex("id_sponsorship_other2")),
                    rs.getInt(rs.getColumnIndex("transfersIn")),
                    rs.getInt(rs.getColumnIndex("transfersOut")),
                    rs.getInt(rs.getColumnIndex("salariesWeek")),
                    rs.getInt(rs.getColumnIndex("salariesYear")),
                    rs.getInt(rs.getColumnIndex("topTransferIn")),
                    rs.getInt(rs.getColumnIndex("topTransferIn_id")),
                    rs.getInt(rs.getColumnIndex("topTransferOut")),
                    rs.getInt(rs.getColumnIndex("topTransferOut_id")),
                    rs.getDouble(rs.getColumnIndex("allTransferIn")),
                    rs.getDouble(rs.getColumnIndex("allTransferOut")),
                    rs.getInt(rs.getColumnIndex("numSeasonsLeft_sponsorship_stadium")),
                    rs.getInt(rs.getColumnIndex("numSeasonsLeft_sponsorship_shirt")),
                    rs.getInt(rs.getColumnIndex("numSeasonsLeft_sponsorship_other1")),
                    rs.getInt(rs.getColumnIndex("numSeasonsLeft_sponsorship_other2")),
                    rs.getInt(rs.getColumnIndex("numSeasonsLeft_tvRights")),
                    rs.getInt(rs.getColumnIndex("teamValue")),
                    rs.getInt(rs.getColumnIndex("sponsorWeek")),
                    rs.getInt(rs.getColumnIndex("sponsorYear")), rs.getInt(rs.getColumnIndex("badge")),
                    rs.getInt(rs.getColumnIndex("injectionWeek")),
                    rs.getInt(rs.getColumnIndex("injectionYear")),
                    rs.getInt(rs.getColumnIndex("sponsorperformanceWeek")),
                    rs.getInt(rs.getColumnIndex("sponsorperformanceYear")),
                    rs.getInt(rs.getColumnIndex("tvprizesWeek")),
                    rs.getInt(rs.getColumnIndex("tvprizesYear")),
                    rs.getInt(rs.getColumnIndex("prizesWeek")),
                    rs.getInt(rs.getColumnIndex("prizesYear")),
                    rs.getInt(rs.getColumnIndex("upgradeWeek")),
                    rs.getInt(rs.getColumnIndex("upgradeYear")),
                    rs.getInt(rs.getColumnIndex("sponsor_stadium_year")),
                    rs.getInt(rs.getColumnIndex("sponsor_shirt_year")),
                    rs.getInt(rs.getColumnIndex("sponsor_other1_year")),
                    rs.getInt(rs.getColumnIndex("sponsor_other2_year")),
                    rs.getInt(rs.getColumnIndex("loansIncomeWeek")),
                    rs.getInt(rs.getColumnIndex("loansIncomeYear")),
                    rs.getInt(rs.getColumnIndex("loansExpenseWeek")),
                    rs.getInt(rs.getColumnIndex("loansExpenseYear"))));
        }
        // The cursor is closed only after the whole loop, so every row has been read first.
        rs.close();
        return teams;
    }

    /**
     * Updates every manager row with this id_team, not just one row.
     */
    void updateManagerName(String name, int id_team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // setTransactionSuccessful must run before endTransaction, or the update is rolled back.
        db.beginTransaction();
        db.update("manager", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * One ContentValues object is reused for every row. Each pass overwrites the same single key,
     * so no value from an earlier player carries over.
     */
    public void updatePlayersMorale(ArrayList<Player> squad) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < squad.size(); i++) {
            values.put("moral", squad.get(i).getMorale());
            // Rows are matched on id_jog using each player's getSquadSlot value.
            db.update("player", values, "id_jog = " + squad.get(i).getSquadSlot(), null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts every entry inside one transaction. Any id value set here is written into the row as
     * given.
     */
    void insertManagerHistory(ArrayList<ManagerHistory> managerHistory) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // Each pass sets the same eight keys, so the shared ContentValues never keeps a field from
        // the previous entry.
        for (int i = 0; i < managerHistory.size(); i++) {
            values.put("id", managerHistory.get(i).getId());
            values.put("id_team", managerHistory.get(i).getTeamId());
            values.put("season", managerHistory.get(i).getSeason());
            values.put("division", managerHistory.get(i).getDivision());
            values.put("place", managerHistory.get(i).getPlace());
            values.put("cup_round", managerHistory.get(i).getCupRound());
            values.put("transfersIn", managerHistory.get(i).getTransfersIn());
            values.put("transfersOut", managerHistory.get(i).getTransfersOut());
            db.insert("manager_history", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * With no where clause, every manager row is removed.
     */
    void deleteManagers() {
        getWritableDatabase().delete("manager", null, null);
    }

    /**
     * Returns 0 when the team has no row. If several rows match, the last one read wins.
     */
    int getTeamInjectionYear(int id_team) {
        Cursor rs = getReadableDatabase().rawQuery("SELECT * FROM team WHERE id_team = " + id_team, null);
        int injectionYear = 0;
        while (rs.moveToNext()) {
            // getColumnIndexOrThrow fails loudly if the column is missing, instead of returning
            // -1.
            injectionYear = rs.getInt(rs.getColumnIndexOrThrow("injectionYear"));
        }
        rs.close();
        return injectionYear;
    }

    /**
     * SUM always returns exactly one row. If no history rows match, that value is NULL and is read
     * here as 0.
     */
    int getPlayerSeasonAssists(int id_jog, int season) {
        int assists = 0;
        // The database and the cursor are both resources here, so both are closed when the block
        // ends.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor rs = db.rawQuery("select SUM(assists) from player_history WHERE id_jog = " + id_jog
                     + " AND season = " + season, null)) {
            while (rs.moveToNext()) {
                assists = rs.getInt(0);
            }
        }
        return assists;
    }

    // Goals per appearance ranking, restricted to players with id_pos = 0
    LinkedHashMap<String, Double> getTopGoalsPerAppearance(ArrayList players) {
        // Results come back in ranking order. A LinkedHashMap keeps that order for callers.
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap<String, Double> ranking = new LinkedHashMap<>();
        // Both sums are cast to float so the division is not done on integers. For example, 7
        // goals in 10 appearances gives 0.7 instead of 0. Rows with 0 appearances are filtered
        // out, so no player's total can have a zero denominator. Only the top 60 are returned.
        Cursor rs = db.rawQuery("select id_jog, CAST(SUM(goals) AS float) / CAST(SUM(appearances) AS float) AS GOALS from player_history WHERE appearances > 0  AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60",
                null);
        while (rs.moveToNext()) {
            // Keys are player names. Two players with the same name collapse into one entry, and
            // the lower-ranked value overwrites the higher one.
            ranking.put(getNameById(players, rs.getInt(0)), rs.getDouble(1));
        }
        rs.close();
        return ranking;
    }

    /**
     * Returns at most 3 entries, keyed by player id, in descending order of goals for that season.
     * When totals tie, their order is not fixed by the query.
     */
    LinkedHashMap<Integer, Integer> getSeasonTopScorers(int season) {
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap<Integer, Integer> scorers = new LinkedHashMap<>();
        // Only rows with id_pos above 0 count here.
        Cursor rs = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season = "
                + season + " AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 3", null);
        while (rs.moveToNext()) {
            scorers.put(rs.getInt(0), rs.getInt(1));
        }
        rs.close();
        return scorers;
    }

    /**
     * The column name "nacionality" is spelled as it appears in the schema. It must stay in step
     * with insertManagers.
     */
    void updateManagerNationality(String nationality, int id_team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nacionality", nationality);
        db.beginTransaction();
        db.update("manager", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Uses the same single-transaction, reused-ContentValues pattern as updatePlayersMorale.
     */
    public void updatePlayerSalaries(ArrayList<Player> squad) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < squad.size(); i++) {
            values.put("salario", squad.get(i).getMarketValue());
            db.update("player", values, "id_jog = " + squad.get(i).getSquadSlot(), null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Inserts all managers in one transaction. The Boolean from isActive is stored by
     * ContentValues as an integer.
     */
    public void insertManagers(ArrayList<Manager> managers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // Each pass sets the full set of keys, so the reused ContentValues carries nothing over
        // from the previous manager.
        for (int i = 0; i < managers.size(); i++) {
            values.put("id", managers.get(i).getId());
            values.put("name", managers.get(i).getName());
            values.put("type", managers.get(i).getType());
            values.put("id_team", managers.get(i).getTeamId());
            values.put("active", managers.get(i).isActive());
            values.put("division", managers.get(i).getDivision());
            values.put("m_manobra", managers.get(i).getManoeuvreMargin());
            values.put("campeonatos_1div", managers.get(i).getChampionships1Div());
            values.put("campeonatos_2div", managers.get(i).getChampionships2Div());
            values.put("campeonatos_3div", managers.get(i).getChampionships3Div());
            values.put("campeonatos_4div", managers.get(i).getChampionships4Div());
            values.put("campeonatos_5div", managers.get(i).getChampionships5Div());
            values.put("tacas", managers.get(i).getCups());
            values.put("n_teams", managers.get(i).getTeamsCount());
            values.put("n_promovido", managers.get(i).getPromotions());
            values.put("n_despromovido", managers.get(i).getRelegations());
            values.put("n_victories", managers.get(i).getVictories());
            values.put("nacionality", managers.get(i).getNationality());
            values.put("n_draws", managers.get(i).getDraws());
            values.put("n_losses", managers.get(i).getLosses());
            values.put("allTransferIn", managers.get(i).getAllTransferIn());
            values.put("allTransferOut", managers.get(i).getAllTransferOut());
            values.put("n_playersIn", managers.get(i).getPlayersIn());
            values.put("n_playersOut", managers.get(i).getPlayersOut());
            values.put("stars", managers.get(i).getStars());
            values.put("stars_indice", managers.get(i).getStarsIndex());
            values.put("n_fired", managers.get(i).getFiredCount());
            values.put("percent_wins", managers.get(i).getWinPercentage());
            db.insert("manager", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * With no where clause, every manager_history row is removed.
     */
    void deleteManagerHistory() {
        getWritableDatabase().delete("manager_history", null, null);
    }

    /**
     * Returns the transfers into this team for the given season, limited to transferType 0. An
     * empty list means none were found.
     */
    public ArrayList<TransferRecord> getTeamSeasonTransfersIn(int id_team, int season) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<TransferRecord> transfers = new ArrayList<>();
        Cursor rs = db.rawQuery("select * from transferHistory WHERE season = " + season
                + " AND newTeamID = " + id_team + " AND transferType = 0", null);
        while (rs.moveToNext()) {
            transfers.add(new TransferRecord(rs.getInt(rs.getColumnIndex("season")),
                    rs.getInt(rs.getColumnIndex("week")), rs.getInt(rs.getColumnIndex("playerID")),
                    rs.getInt(rs.getColumnIndex("oldTeamID")),
                    rs.getInt(rs.getColumnIndex("newTeamID")),
                    rs.getInt(rs.getColumnIndex("playerValue")),
                    rs.getInt(rs.getColumnIndex("transferValue")),
                    rs.getInt(rs.getColumnIndex("transferType"))));
        }
        rs.close();
        return transfers;
    }

    /**
     * Totals assists across all seasons for this player at this team. A player with no matching
     * history rows gets 0.
     */
    int getPlayerTeamAssists(int id_jog, int id_team) {
        Cursor rs = getReadableDatabase()
                .rawQuery("select SUM(assists) from player_history WHERE id_jog = " + id_jog + " AND id_team = " + id_team, null);
        int assists = 0;
        while (rs.moveToNext()) {
            assists = rs.getInt(0);
        }
        rs.close();
        return assists;
    }

    /**
     * A team's scorers over its history (seasons above 0), highest first, at most 60, keyed by
     * name as getAllTimeTopScorers does.
     */
    LinkedHashMap<String, Integer> getTeamTopScorers(int idTeam, ArrayList players) {
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap<String, Integer> scorers = new LinkedHashMap<>();
        Cursor rs = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season > 0 AND id_pos > 0 AND id_team = ? GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60",
                new String[]{String.valueOf(idTeam)});
        while (rs.moveToNext()) {
            scorers.put(getNameById(players, rs.getInt(0)), rs.getInt(1));
        }
        rs.close();
        return scorers;
    }

    LinkedHashMap<String, Integer> getAllTimeTopScorers(ArrayList players) {
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap<String, Integer> scorers = new LinkedHashMap<>();
        // The filter season > 0 leaves out season-0 rows. The result is limited to the top 60, in
        // descending order.
        Cursor rs = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season > 0 AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60",
                null);
        while (rs.moveToNext()) {
            // Keys are names, so equal names merge and the later, lower total wins.
            scorers.put(getNameById(players, rs.getInt(0)), rs.getInt(1));
        }
        rs.close();
        return scorers;
    }

    /**
     * Returns 0 when the team row does not exist. With several matches, the last row read wins.
     */
    int getTeamTopTransferIn(int id_team) {
        Cursor rs = getReadableDatabase().rawQuery("SELECT * FROM team WHERE id_team = " + id_team, null);
        int topTransferIn = 0;
        while (rs.moveToNext()) {
            topTransferIn = rs.getInt(rs.getColumnIndexOrThrow("topTransferIn"));
        }
        rs.close();
        return topTransferIn;
    }

    /**
     * n_teams is written from a double, so the stored value follows the type of the argument.
     */
    void updateManagerTeamsCount(double teamsCount, int id_team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("n_teams", teamsCount);
        db.beginTransaction();
        db.update("manager", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Recomputes salaries for players outside the given team. Only players whose age is exactly 20
     * or 33 are included, and id_jog 0 is excluded.
     */
    public void updateSalariesOutsideTeam(int id_team) {

        ArrayList<Player> outside_players = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Bound arguments are used here, so id_team is passed as a parameter rather than
        // concatenated into the SQL.
        Cursor rs = db.rawQuery("SELECT * FROM player WHERE id_team <> ? AND id_jog > 0 AND age IN (20, 33)",
                new String[]{String.valueOf(id_team)});

        // All matching rows are read and the cursor is closed before the write transaction begins.
        // Reads and updates are never interleaved on the same table.
        if (rs != null) {
            while (rs.moveToNext()) {
                Player p = new Player(rs.getInt(rs.getColumnIndex("id_team")),
                        rs.getInt(rs.getColumnIndex("id_jog")), rs.getString(rs.getColumnIndex("name")),
                        rs.getString(rs.getColumnIndex("posicao")), rs.getInt(rs.getColumnIndex("handling")),
                        rs.getInt(rs.getColumnIndex("concentration")), rs.getInt(rs.getColumnIndex("aerial")),
                        rs.getInt(rs.getColumnIndex("defence")), rs.getInt(rs.getColumnIndex("passing")),
                        rs.getInt(rs.getColumnIndex("attacking")), rs.getInt(rs.getColumnIndex("skill")),
                        rs.getInt(rs.getColumnIndex("physical")), rs.getInt(rs.getColumnIndex("pace")),
                        rs.getDouble(rs.getColumnIndex("fitness")), rs.getDouble(rs.getColumnIndex("moral")),
                        rs.getInt(rs.getColumnIndex("handling_now")), rs.getInt(rs.getColumnIndex("concentration_now")),
                        rs.getInt(rs.getColumnIndex("aerial_now")), rs.getInt(rs.getColumnIndex("defence_now")),
                        rs.getInt(rs.getColumnIndex("passing_now")), rs.getInt(rs.getColumnIndex("attacking_now")),
                        rs.getInt(rs.getColumnIndex("skill_now")), rs.getInt(rs.getColumnIndex("physical_now")),
                        rs.getInt(rs.getColumnIndex("pace_now")), rs.getInt(rs.getColumnIndex("salario")),
                        rs.getInt(rs.getColumnIndex("valor")), rs.getString(rs.getColumnIndex("nacionality")),
                        rs.getInt(rs.getColumnIndex("defensive_rate")), rs.getInt(rs.getColumnIndex("attacking_rate")),
                        rs.getInt(rs.getColumnIndex("posicao_id_2")), rs.getDouble(rs.getColumnIndex("squad_harmony")),
                        rs.getInt(rs.getColumnIndex("isSuspended")) > 0, rs.getInt(rs.getColumnIndex("nYellow")),
                        rs.getInt(rs.getColumnIndex("nRed")),rs.getInt(rs.getColumnIndex("appearance_fee")),
                        rs.getInt(rs.getColumnIndex("potential")), rs.getInt(rs.getColumnIndex("age")));

                // Each player's salary is recalculated in memory as the row is read.
                p.setSalary(p.computeSalary());
                outside_players.add(p);
            }
            rs.close();
        }
        // Every update commits together, or none of them do.
        db.beginTransaction();
        try {
            for (Player player : outside_players) {
                ContentValues values = new ContentValues();
                values.put("salario", player.getMarketValue());
                db.update("player", values,
                        "id_jog = ?", new String[]{String.valueOf(player.getSquadSlot())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // If any update throws, the method returns before setTransactionSuccessful. The
            // finally block then ends the transaction, which rolls back every update made in this
            // call.
            return;
        } finally {
            // This runs on both the normal path and the exception path, so the transaction is
            // always closed.
            db.endTransaction();
        }
    }

    /**
     * Returns all transfers recorded for this player, in whatever order the table returns them. An
     * empty list means the player has none.
     */
    ArrayList<TransferRecord> getPlayerTransferHistory(int playerId) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<TransferRecord> transfers = new ArrayList<>();
        Cursor rs = db.rawQuery("select * from transferHistory WHERE playerID = " + playerId, null);
        while (rs.moveToNext()) {
            transfers.add(new TransferRecord(rs.getInt(rs.getColumnIndex("season")),
                    rs.getInt(rs.getColumnIndex("week")), rs.getInt(rs.getColumnIndex("playerID")),
                    rs.getInt(rs.getColumnIndex("oldTeamID")),
                    rs.getInt(rs.getColumnIndex("newTeamID")),
                    rs.getInt(rs.getColumnIndex("playerValue")),
                    rs.getInt(rs.getColumnIndex("transferValue")),
                    rs.getInt(rs.getColumnIndex("transferType"))));
        }
        rs.close();
        return transfers;
    }
    /**
     * Loads a single player by id_jog. The id is joined into the SQL text, so it must be an int
     * that is already known.
     */
    public Player loadPlayer(int idJog){
        SQLiteDatabase db = this.getReadableDatabase();
        Player player = new Player();
        Cursor cursor = db.rawQuery("select * from player where id_jog = "+idJog,null);
        while (cursor.moveToNext()){
            // id_jog is the primary key, so this loop runs at most once. When no row matches, the
            // method returns the blank Player built above, never null. The order of arguments
            // follows the Player constructor, not the column order of the table.
            player = new Player(cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("id_jog")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("posicao")),
                    cursor.getInt(cursor.getColumnIndex("handling")),
                    cursor.getInt(cursor.getColumnIndex("concentration")),
                    cursor.getInt(cursor.getColumnIndex("aerial")),
                    cursor.getInt(cursor.getColumnIndex("defence")),
                    cursor.getInt(cursor.getColumnIndex("passing")),
                    cursor.getInt(cursor.getColumnIndex("attacking")),
                    cursor.getInt(cursor.getColumnIndex("skill")),
                    cursor.getInt(cursor.getColumnIndex("physical")),
                    cursor.getInt(cursor.getColumnIndex("pace")),
                    cursor.getDouble(cursor.getColumnIndex("fitness")),
                    cursor.getDouble(cursor.getColumnIndex("moral")),
                    cursor.getInt(cursor.getColumnIndex("handling_now")),
                    cursor.getInt(cursor.getColumnIndex("concentration_now")),
                    cursor.getInt(cursor.getColumnIndex("aerial_now")),
                    cursor.getInt(cursor.getColumnIndex("defence_now")),
                    cursor.getInt(cursor.getColumnIndex("passing_now")),
                    cursor.getInt(cursor.getColumnIndex("attacking_now")),
                    cursor.getInt(cursor.getColumnIndex("skill_now")),
                    cursor.getInt(cursor.getColumnIndex("physical_now")),
                    cursor.getInt(cursor.getColumnIndex("pace_now")),
                    cursor.getInt(cursor.getColumnIndex("salario")),
                    cursor.getInt(cursor.getColumnIndex("valor")),
                    cursor.getString(cursor.getColumnIndex("nacionality")),
                    cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                    cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                    cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                    cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                    cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                    cursor.getInt(cursor.getColumnIndex("nYellow")),
                    cursor.getInt(cursor.getColumnIndex("nRed")),
                    cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                    cursor.getInt(cursor.getColumnIndex("potential")),
                    cursor.getInt(cursor.getColumnIndex("age"))
            );
        }
        cursor.close();
        return player;
    }

    /**
     * Gives player name mapped to total goals, summed over every season greater than 0 where
     * id_pos is 0, with at most 60 entries, highest first. The LinkedHashMap keeps that order. Two
     * players with the same name share one key, so the later and lower total replaces the earlier
     * one and the map can hold fewer than 60 entries.
     */
    LinkedHashMap getTopGoalscorers(ArrayList players) {

        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap<String, Integer> out = new LinkedHashMap<>();

        // Season 0 is left out, and only rows with id_pos = 0 are counted. getSeasonTopScorers
        // uses id_pos > 0 instead, so the two lists come from separate sets of rows.
        Cursor cursor = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season > 0 AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60", null);

        while (cursor.moveToNext()) {
            int player_id = cursor.getInt(0);
            int goals = cursor.getInt(1);

            String name = getNameById(players, player_id);

            out.put(name, goals);
        }
        cursor.close();

        return out;
    }

    /**
     * Returns the topTransferOut of the team, or 0 when no row has that id_team.
     * getColumnIndexOrThrow fails loudly if the column is missing, unlike getColumnIndex elsewhere
     * in this class.
     */
    int getTopTransferOut(int team_id) {
        int val = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id_team = "+team_id, null);
        while (cursor.moveToNext()) {
            val = cursor.getInt(cursor.getColumnIndexOrThrow("topTransferOut"));
        }
        cursor.close();

        return val;
    }

    /**
     * Sets the physio value on the stadium row keyed by id_team. If the team has no stadium row,
     * nothing changes and no error is raised.
     */
    void setStadiumPhysio(int value, int id_team) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("physio", value);

        // There is no try/finally here. If update throws, endTransaction is skipped and the
        // transaction stays open on this connection.
        db.beginTransaction();
        // do the updating
        db.update("stadium", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the other1 sponsor id and the seasons it has left together, so both change in one
     * update. The other2 version below does the same for the second slot.
     */
    void setSponsorOther1(int id_team, int value, int numSeasons) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id_sponsorship_other1", value);
        values.put("numSeasonsLeft_sponsorship_other1", numSeasons);

        db.beginTransaction();
        // do the updating
        db.update("team", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setSponsorOther2(int id_team, int value, int numSeasons) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id_sponsorship_other2", value);
        values.put("numSeasonsLeft_sponsorship_other2", numSeasons);

        db.beginTransaction();
        // do the updating
        db.update("team", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The trailing numbers are the index of each column in a select * row. Adding a column
        // anywhere other than the end moves every later index.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS stadium(" +
                        "id_team INTEGER PRIMARY KEY," +                            // 0
                        "name TEXT," +                                              // 1
                        "lotacao_max INTEGER," +                                    // 2
                        "capacity INTEGER," +                                       // 3
                        "condition INTEGER," +                                      // 4
                        "corporate INTEGER," +                                      // 5
                        "physio INTEGER," +                                         // 6
                        "infirmary INTEGER," +                                      // 7
                        "media_assistencia INTEGER," +                              // 8
                        "n_espectatores_epoca INTEGER," +                           // 9
                        "jogos_casa INTEGER," +                                     // 10
                        "manutencao_week INTEGER," +                                // 11
                        "manutencao_year INTEGER," +                                // 12
                        "recordAvgAttendance INTEGER," +                            // 13
                        "recordMinAttendance INTEGER," +                            // 14
                        "focus_training INTEGER," +                                 // 15
                        "training_intensity INTEGER," +                             // 16
                        "training_goalkeeping INTEGER," +                           // 17
                        "training_defending INTEGER," +                             // 18
                        "training_passing INTEGER," +                               // 19
                        "training_attacking INTEGER," +                             // 20
                        "training_skill INTEGER," +                                 // 21
                        "training_physical INTEGER," +                              // 22
                        "training_pace INTEGER," +                                  // 23
                        "training_goalkeeping_seasons INTEGER," +                   // 24
                        "training_defending_seasons INTEGER," +                     // 25
                        "training_passing_seasons INTEGER," +                       // 26
                        "training_attacking_seasons INTEGER," +                     // 27
                        "training_skill_seasons INTEGER," +                         // 28
                        "training_physical_seasons INTEGER," +                      // 29
                        "training_pace_seasons INTEGER," +                          // 30
                        "city TEXT," +                                              // 31
                        "percentFull DOUBLE," +                                     // 32
                        "media_assistencia_season INTEGER" +                        // 33
                        ")"
        );
        // team has no IF NOT EXISTS, so running onCreate against a database that already holds
        // this table throws.
        db.execSQL(
                "CREATE TABLE team(" +
                        "id_team INTEGER PRIMARY KEY," +                        // 0
                        "name TEXT," +                                          // 1
                        "shortname TEXT," +                                     // 2
                        "colorPrincipal TEXT," +                                // 3
                        "colorSecundary TEXT," +                                // 4
                        "rank INTEGER," +                                       // 5
                        "place INTEGER," +                                      // 6
                        "division INTEGER," +                                   // 7
                        "goalScored INTEGER," +                                 // 8
                        "goalConceded INTEGER," +                               // 9
                        "championship_1div INTEGER," +                          // 10
                        "championship_2div INTEGER," +                          // 11
                        "championship_3div INTEGER," +                          // 12
                        "championship_4div INTEGER," +                          // 13
                        "championship_5div INTEGER," +                          // 14
                        "cups INTEGER," +                                       // 15
                        "points INTEGER," +                                     // 16
                        "wins INTEGER," +                                       // 17
                        "draws INTEGER," +                                      // 18
                        "losses INTEGER," +                                     // 19
                        "isCPU TEXT," +                                         // 20
                        "isCup TEXT," +                                         // 21
                        "cash INTEGER," +                                       // 22
                        "injectionWeek INTEGER," +                              // 23
                        "injectionYear INTEGER," +                              // 24
                        "tvprizesWeek INTEGER," +                               // 25
                        "tvprizesYear INTEGER," +                               // 26
                        "sponsorperformanceWeek INTEGER," +                     // 27
                        "sponsorperformanceYear INTEGER," +                     // 28
                        "prizesWeek INTEGER," +                                 // 29
                        "prizesYear INTEGER," +                                 // 30
                        "upgradeWeek INTEGER," +                                // 31
                        "upgradeYear INTEGER," +                                // 32
                        "merchadisingWeek INTEGER," +                           // 33
                        "merchadisingYear INTEGER," +                           // 34
                        "sponsorWeek INTEGER," +                                // 35
                        "sponsorYear INTEGER," +                                // 36
                        "tvRightsWeek INTEGER," +                               // 37
                        "tvRightsYear INTEGER," +                               // 38
                        "bilheteiraWeek INTEGER," +                             // 39
                        "bilheteiraYear INTEGER," +                             // 40
                        "transfersIn INTEGER," +                                // 41
                        "transfersOut INTEGER," +                               // 42
                        "salariesWeek INTEGER," +                               // 43
                        "salariesYear INTEGER," +                               // 44
                        "topTransferIn INTEGER," +                              // 45
                        "topTransferOut INTEGER," +                             // 46
                        "topTransferIn_id INTEGER," +                           // 47
                        "topTransferOut_id INTEGER," +                          // 48
                        "allTransferIn DOUBLE," +                               // 49
                        "allTransferOut DOUBLE," +                              // 50
                        "id_tvRights INTEGER," +                                // 51
                        "id_sponsorship_stadium INTEGER," +                     // 52
                        "id_sponsorship_shirt INTEGER," +                       // 53
                        "id_sponsorship_other1 INTEGER," +                      // 54
                        "id_sponsorship_other2 INTEGER," +                      // 55
                        "sponsor_stadium_year INTEGER," +                       // 56
                        "sponsor_shirt_year INTEGER," +                         // 57
                        "sponsor_other1_year INTEGER," +                        // 58
                        "sponsor_other2_year INTEGER," +                        // 59
                        "numSeasonsLeft_sponsorship_stadium INTEGER," +         // 60
                        "numSeasonsLeft_sponsorship_shirt INTEGER," +           // 61
                        "numSeasonsLeft_sponsorship_other1 INTEGER," +          // 62
                        "numSeasonsLeft_sponsorship_other2 INTEGER," +          // 63
                        "numSeasonsLeft_tvRights INTEGER," +                    // 64
                        "teamValue INTEGER," +                                  // 65
                        "teamSalaries INTEGER," +                               // 66
                        "loansIncomeWeek INTEGER," +                            // 67
                        "loansIncomeYear INTEGER," +                            // 68
                        "loansExpenseWeek INTEGER," +                           // 69
                        "loansExpenseYear INTEGER," +                           // 70
                        "badge INTEGER" +                                       // 71
                        ")"
        );
        db.execSQL(
                "CREATE TABLE manager(" +
                        "id INTEGER," +                         // 0
                        "name TEXT," +                          // 1
                        "type INTEGER," +                       // 2
                        "id_team INTEGER," +                    // 3
                        "active TEXT," +                        // 4
                        "division INTEGER," +                   // 5
                        "m_manobra INTEGER," +                  // 6
                        "campeonatos_1div INTEGER," +           // 7
                        "campeonatos_2div INTEGER," +           // 8
                        "campeonatos_3div INTEGER," +           // 9
                        "campeonatos_4div INTEGER," +           // 10
                        "campeonatos_5div INTEGER," +           // 11
                        "tacas INTEGER," +                      // 12
                        "n_teams INTEGER," +                    // 13
                        "n_promovido INTEGER," +                // 14
                        "n_despromovido INTEGER," +             // 15
                        "n_victories INTEGER," +                // 16
                        "nacionality TEXT," +                   // 17
                        "n_draws INTEGER," +                    // 18
                        "n_losses INTEGER," +                   // 19
                        "allTransferIn DOUBLE," +               // 20
                        "allTransferOut DOUBLE," +              // 21
                        "n_playersIn INTEGER," +                // 22
                        "n_playersOut INTEGER," +               // 23
                        "stars INTEGER," +                      // 24
                        "stars_indice DOUBLE," +                // 25
                        "n_fired INTEGER," +                    // 26
                        "percent_wins DOUBLE" +                 // 27
                        ")"
        );
        // The positions here differ from the order of arguments in loadPlayer. The player is read
        // by column name, so reordering columns is safe there but not for code that reads by
        // index.
        db.execSQL(
                "CREATE TABLE player(" +
                        "id_team INTEGER," +                    //0
                        "id_jog INTEGER PRIMARY KEY," +         //1
                        "name TEXT," +                          //2
                        "posicao TEXT," +                       //3
                        "posicao_id INTEGER," +                 //4
                        "posicao_id_2 INTEGER," +               //5
                        "valor INTEGER," +                      //6
                        "salario INTEGER," +                    //7
                        "handling INTEGER," +                   //8
                        "concentration INTEGER," +              //9
                        "aerial INTEGER," +                     //10
                        "pace INTEGER," +                       //11
                        "defence INTEGER," +                    //12
                        "passing INTEGER," +                    //13
                        "attacking INTEGER," +                  //14
                        "skill INTEGER," +                      //15
                        "physical INTEGER," +                   //16
                        "moral DOUBLE," +                       //17
                        "fitness DOUBLE," +                     //18
                        "handling_now INTEGER," +               //19
                        "concentration_now INTEGER," +          //20
                        "aerial_now INTEGER," +                 //21
                        "defence_now INTEGER," +                //22
                        "passing_now INTEGER," +                //23
                        "attacking_now INTEGER," +              //24
                        "skill_now INTEGER," +                  //25
                        "physical_now INTEGER," +               //26
                        "pace_now INTEGER," +                   //27
                        "overall_now DOUBLE," +                 //28
                        "defensive_rate INTEGER," +             //29
                        "attacking_rate INTEGER," +             //30
                        "stars DOUBLE," +                       //31
                        "squad_harmony DOUBLE," +               //32
                        "isSuspended INTEGER," +                   //33
                        "nYellow INTEGER," +                    //34
                        "nRed INTEGER," +                       //35
                        "appearance_fee INTEGER," +             //36
                        "potential INTEGER," +                  //37
                        "nacionality TEXT," +                   //38
                        "age INTEGER" +         //39
                        ")"
        );
        // This table has one row per player, season and id_pos, which is why the goal totals use
        // SUM with GROUP BY id_jog.
        db.execSQL(
                "CREATE TABLE player_history(" +
                        "id INTEGER  PRIMARY KEY," +
                        "id_jog INTEGER," +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "appearances INTEGER," +
                        "value INTEGER," +
                        "actual INTEGER," +
                        "goals INTEGER," +
                        "clean_sheets INTEGER," +
                        "assists INTEGER," +
                        "sumOfRatings DOUBLE," +
                        "id_pos INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE finances_history(" +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "tvprizesYear INTEGER," +
                        "sponsorperformanceYear INTEGER," +
                        "prizesYear INTEGER," +
                        "upgradeYear INTEGER," +
                        "merchadisingYear INTEGER," +
                        "sponsorYear INTEGER," +
                        "tvRightsYear INTEGER," +
                        "bilheteiraYear INTEGER," +
                        "transfersIn INTEGER," +
                        "transfersOut INTEGER," +
                        "injectionYear INTEGER," +
                        "maintenanceYear INTEGER," +
                        "sponsorStadium INTEGER," +
                        "sponsorShirt INTEGER," +
                        "sponsorOther1 INTEGER," +
                        "sponsorOther2 INTEGER," +
                        "loans_income INTEGER," +
                        "loans_expense INTEGER," +
                        "salariesYear INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE transferHistory(" +
                        "season INTEGER," +
                        "week INTEGER," +
                        "oldTeamID INTEGER," +
                        "newTeamID INTEGER," +
                        "playerValue INTEGER," +
                        "transferValue INTEGER," +
                        "transferType INTEGER," +
                        "playerID INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE team_history(" +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "division INTEGER," +
                        "place INTEGER," +
                        "cup_round INTEGER," +
                        "teamValue INTEGER," +
                        "salariesYear INTEGER," +
                        "avg_attendance INTEGER," +
                        "transfersIn INTEGER," +
                        "transfersOut INTEGER," +
                        "total_sponsor INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE loan_contracts(" +
                        "id_jog INTEGER," +
                        "id_team INTEGER," +
                        "id_loan_owner INTEGER," +
                        "salary_shared INTEGER," +
                        "weekly_month_fee INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE manager_history(" +
                        "id INTEGER," +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "division INTEGER," +
                        "place INTEGER," +
                        "cup_round INTEGER," +
                        "transfersIn INTEGER," +
                        "transfersOut INTEGER" +
                        ")"
        );

        // Un rexistro por xogador co XP acumulado en cada atributo
        db.execSQL(
                "CREATE TABLE player_xp(" +
                        "id_jog INTEGER PRIMARY KEY," +
                        "focus_training INTEGER," +
                        "training_intensity INTEGER," +
                        "handling_xp INTEGER," +
                        "concentration_xp INTEGER," +
                        "aerial_xp INTEGER," +
                        "defence_xp INTEGER," +
                        "passing_xp INTEGER," +
                        "attacking_xp INTEGER," +
                        "skill_xp INTEGER," +
                        "physical_xp INTEGER," +
                        "pace_xp INTEGER" +
                        ")"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step applies only when the stored version is older, so a version-1 file runs every
        // block in order and reaches the current schema. The column list here must end up matching
        // onCreate, because fresh installs never run onUpgrade.
        if (oldVersion < 2) {
            // Columna age en player
            db.execSQL("ALTER TABLE player ADD COLUMN age INTEGER DEFAULT 27");
            // Columna transferType en transferHistory
            db.execSQL("ALTER TABLE transferHistory ADD COLUMN transferType INTEGER DEFAULT 0");
            // Columnas de ingresos/gastos por préstamos en team
            db.execSQL("ALTER TABLE team ADD COLUMN loansIncomeWeek INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team ADD COLUMN loansIncomeYear INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team ADD COLUMN loansExpenseWeek INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team ADD COLUMN loansExpenseYear INTEGER DEFAULT 0");
            // Columnas de ingresos/gastos por préstamos en finances_history
            db.execSQL("ALTER TABLE finances_history ADD COLUMN loans_income INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE finances_history ADD COLUMN loans_expense INTEGER DEFAULT 0");
            // Táboa de contratos de préstamo
            db.execSQL(
                "CREATE TABLE loan_contracts(" +
                "id_jog INTEGER," +
                "id_team INTEGER," +
                "id_loan_owner INTEGER," +
                "salary_shared INTEGER," +
                "weekly_month_fee INTEGER" +
                ")"
            );
        }
        if (oldVersion < 3) {
            // Táboa de historial de mánager
            db.execSQL(
                "CREATE TABLE manager_history(" +
                "id INTEGER," +
                "id_team INTEGER," +
                "season INTEGER," +
                "division INTEGER," +
                "place INTEGER," +
                "cup_round INTEGER," +
                "transfersIn INTEGER," +
                "transfersOut INTEGER" +
                ")"
            );
            // Columna cup_round a team_history
            db.execSQL("ALTER TABLE team_history ADD COLUMN cup_round INTEGER DEFAULT 0");
            // Identificador na táboa manager, inicializado con id_team
            db.execSQL("ALTER TABLE manager ADD COLUMN id INTEGER DEFAULT 0");
            // This runs after the ALTER because the new column exists only from the previous line.
            // Every existing row then gets id equal to id_team instead of the default 0.
            db.execSQL("UPDATE manager SET id = id_team");
        }
        // Without the DEFAULT 0, existing team_history rows would hold NULL in these columns. SUM
        // would skip them and a getInt read of a NULL gives 0.
        if (oldVersion < 4) {
            // Columnas de transferencias por temporada a team_history
            db.execSQL("ALTER TABLE team_history ADD COLUMN transfersIn INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team_history ADD COLUMN transfersOut INTEGER DEFAULT 0");
        }
        // Rows already in stadium get focus_training 0 and training_intensity 1. Code that reads
        // these columns must accept those values for teams saved before this version.
        if (oldVersion < 5) {
            // Columnas de adestramento na táboa stadium.
            db.execSQL("ALTER TABLE stadium ADD COLUMN focus_training INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE stadium ADD COLUMN training_intensity INTEGER DEFAULT 1");

            // Here and in onCreate this uses IF NOT EXISTS, unlike the earlier tables. A player_xp
            // table that is already present is left untouched rather than making the upgrade fail.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS player_xp(" +
                "id_jog INTEGER PRIMARY KEY," +
                "focus_training INTEGER," +
                "training_intensity INTEGER," +
                "handling_xp INTEGER," +
                "concentration_xp INTEGER," +
                "aerial_xp INTEGER," +
                "defence_xp INTEGER," +
                "passing_xp INTEGER," +
                "attacking_xp INTEGER," +
                "skill_xp INTEGER," +
                "physical_xp INTEGER," +
                "pace_xp INTEGER" +
                ")"
            );

            // Migración de type antigo -> novo
            db.beginTransaction();
            try {
                db.execSQL(
                    "UPDATE manager SET type = CASE type " +
                    "  WHEN 1 THEN 5 " +
                    "  WHEN 5 THEN 5 " +
                    "  WHEN 2 THEN 2 " +
                    "  WHEN 3 THEN 12 " +
                    "  WHEN 4 THEN 8 " +
                    "  ELSE type " +
                    "END"
                );
                // Only when the UPDATE succeeds is the transaction marked successful. If it
                // throws, endTransaction rolls back and no manager row is partly remapped.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }


    /**
     * Deletes every player row, whatever the team. Related rows in player_history, player_xp and
     * loan_contracts stay in place.
     */
    void clearPlayers() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("player", null, null);
    }
    /**
     * Lists transfers away from the team in the given season, limited to transferType 0. Other
     * transfer types are left out. When nothing matches, the list is empty.
     */
    public ArrayList getTransfersOut(int equipe, int season) {
        TransferRecord t;
        ArrayList transfers = new ArrayList<TransferRecord>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from transferHistory WHERE season = "+season + " AND oldTeamID = "+equipe
                + " AND transferType = 0"
                , null);
        while (cursor.moveToNext()) {
            t = new TransferRecord(cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("week")),
                    cursor.getInt(cursor.getColumnIndex("playerID")),
                    cursor.getInt(cursor.getColumnIndex("oldTeamID")),
                    cursor.getInt(cursor.getColumnIndex("newTeamID")),
                    cursor.getInt(cursor.getColumnIndex("playerValue")),
                    cursor.getInt(cursor.getColumnIndex("transferValue")),
                    cursor.getInt(cursor.getColumnIndex("transferType")));
            transfers.add(t);
        }
        cursor.close();
        return transfers;
    }
    /**
     * Only these slot keys are looked up: 0 to 18, 71, 72, 91 and 92. Any other key in the input
     * is ignored. A key present with a null value is skipped, so that slot is absent from the
     * result.
     */
    public HashMap loadPlayersById(HashMap<Integer, Integer> idjog_posicao) {
        HashMap<Integer, Player> players = new HashMap<Integer, Player>();
        if(idjog_posicao.get(0)!=null) {players.put(0,loadPlayer(idjog_posicao.get(0)));}
        if(idjog_posicao.get(1)!=null) {players.put(1,loadPlayer(idjog_posicao.get(1)));}
        if(idjog_posicao.get(2)!=null) {players.put(2,loadPlayer(idjog_posicao.get(2)));}
        if(idjog_posicao.get(3)!=null) {players.put(3,loadPlayer(idjog_posicao.get(3)));}
        if(idjog_posicao.get(4)!=null) {players.put(4,loadPlayer(idjog_posicao.get(4)));}
        if(idjog_posicao.get(5)!=null) {players.put(5,loadPlayer(idjog_posicao.get(5)));}
        if(idjog_posicao.get(6)!=null) {players.put(6,loadPlayer(idjog_posicao.get(6)));}
        if(idjog_posicao.get(7)!=null) {players.put(7,loadPlayer(idjog_posicao.get(7)));}
        if(idjog_posicao.get(8)!=null) {players.put(8,loadPlayer(idjog_posicao.get(8)));}
        if(idjog_posicao.get(9)!=null) {players.put(9,loadPlayer(idjog_posicao.get(9)));}
        if(idjog_posicao.get(10)!=null){players.put(10,loadPlayer(idjog_posicao.get(10)));}
        if(idjog_posicao.get(11)!=null){players.put(11,loadPlayer(idjog_posicao.get(11)));}
        if(idjog_posicao.get(12)!=null){players.put(12,loadPlayer(idjog_posicao.get(12)));}
        if(idjog_posicao.get(13)!=null){players.put(13,loadPlayer(idjog_posicao.get(13)));}
        if(idjog_posicao.get(14)!=null){players.put(14,loadPlayer(idjog_posicao.get(14)));}
        if(idjog_posicao.get(15)!=null){players.put(15,loadPlayer(idjog_posicao.get(15)));}
        if(idjog_posicao.get(16)!=null){players.put(16,loadPlayer(idjog_posicao.get(16)));}
        if(idjog_posicao.get(17)!=null){players.put(17,loadPlayer(idjog_posicao.get(17)));}
        if(idjog_posicao.get(18)!=null){players.put(18,loadPlayer(idjog_posicao.get(18)));}
        if(idjog_posicao.get(71)!=null){players.put(71,loadPlayer(idjog_posicao.get(71)));}
        if(idjog_posicao.get(72)!=null){players.put(72,loadPlayer(idjog_posicao.get(72)));}
        if(idjog_posicao.get(91)!=null){players.put(91,loadPlayer(idjog_posicao.get(91)));}
        if(idjog_posicao.get(92)!=null){players.put(92,loadPlayer(idjog_posicao.get(92)));}
        return players;
    }
    /**
     * SUM over no rows gives NULL, and getInt turns that into 0, so a player with no history
     * returns 0.
     */
    int getTotalGoals(int player_id) {
        int total_goals = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select SUM(goals) from player_history WHERE id_jog = "+player_id, null);

        while (cursor.moveToNext()) {
            total_goals = cursor.getInt(0);
        }
        cursor.close();

        return total_goals;
    }

    /**
     * Counts only rows with id_pos greater than 0 for the chosen season, giving at most 60
     * entries, highest first. A shared name keeps only the later and lower value, as in
     * getTopGoalscorers.
     */
    LinkedHashMap getSeasonTopScorers(int season, ArrayList players) {

        LinkedHashMap<String, Integer> out = new LinkedHashMap<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String SQLQUERY = "select id_jog, SUM(goals) AS GOALS " +
                "from player_history WHERE season = "+season+" AND id_pos > 0 " +
                "GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";
        Cursor cursor = db.rawQuery(SQLQUERY, null);

        while (cursor.moveToNext()) {
            int player_id = cursor.getInt(0);
            int goals = cursor.getInt(1);

            String name = getNameById(players, player_id);
            out.put(name, goals);
        }
        cursor.close();

        return out;
    }

    /**
     * The map goes from id_team to the sum of valor for its players, so players with any id_team,
     * free agents included, each form a group. getInt would overflow if a team's sum went past
     * Integer.MAX_VALUE.
     */
    HashMap getTeamSquadValues () {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> team_values = new HashMap<>();
        Cursor cursor = db.rawQuery("select id_team, SUM(valor) from player GROUP BY id_team", null);
        while(cursor.moveToNext()) {
            int id_team = cursor.getInt(0);
            int team_value = cursor.getInt(1);
            team_values.put(id_team, team_value);
        }
        cursor.close();
        return team_values;
    }
    /**
     * Null or empty input returns without opening a writable database. The form value of each
     * player is stored as moral, and the row is chosen by the SparseArray key, not by a field of
     * the player.
     */
    void updateMorale(SparseArray<Player> players) {


        if (players != null && players.size() != 0)
        {
            final SQLiteDatabase database = getWritableDatabase();
            String SQLQUERY = "UPDATE player SET moral=? WHERE id_jog=?";
            // One statement is compiled and reused for every player, which avoids parsing SQL on
            // each loop.
            SQLiteStatement statement = database.compileStatement(SQLQUERY);
            database.beginTransaction();
            // for every player in the array
            try {
                for (int i = 0; i < players.size(); i++) {
                    Player currentPlayer = players.valueAt(i);
                    int id = players.keyAt(i);
                    double moral = currentPlayer.getForm();

                    statement.bindDouble(1, moral);
                    statement.bindLong(2, id);
                    statement.executeUpdateDelete();
                    // Clearing the bindings stops a value from one player carrying over to the
                    // next before both are bound again.
                    statement.clearBindings();
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                statement.close();
            }
        }
    }
    /**
     * Only the training_defending_seasons column of the team's stadium row is written.
     */
    public void setDefendingTrainingSeasons(int iSeasons, int idTeam) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("training_defending_seasons", iSeasons);

        db.beginTransaction();

        db.update("stadium", values, "id_team = " + idTeam, null);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Only the training_goalkeeping_seasons column of the team's stadium row is written.
     */
    public void setGoalkeepingTrainingSeasons(int iSeasons, int idTeam) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("training_goalkeeping_seasons", iSeasons);

        db.beginTransaction();

        db.update("stadium", values, "id_team = " + idTeam, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * All teams are updated inside one transaction, so every team's sponsorship changes are
     * committed together.
     */
    void updateTeamSponsorships(ArrayList<ClubValuation> arlTeams) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        // Loop through each team in the loaded teams and update to database
        ContentValues values = new ContentValues();
        // Each pass puts all ten keys again before the update, so no value from the previous team
        // is left in the reused ContentValues.
        for (int i = 0; i < arlTeams.size(); i++) {
            values.put("id_tvRights",arlTeams.get(i).getTvRightsId());
            values.put("id_sponsorship_stadium",arlTeams.get(i).getStadiumSponsorshipId());
            values.put("id_sponsorship_shirt",arlTeams.get(i).getShirtSponsorshipId());
            values.put("id_sponsorship_other1",arlTeams.get(i).getOther1SponsorshipId());
            values.put("id_sponsorship_other2",arlTeams.get(i).getOther2SponsorshipId());
            values.put("numSeasonsLeft_tvRights",arlTeams.get(i).getTvRightsSeasonsLeft());
            values.put("numSeasonsLeft_sponsorship_stadium",arlTeams.get(i).getStadiumSponsorshipSeasonsLeft());
            values.put("numSeasonsLeft_sponsorship_shirt",arlTeams.get(i).getShirtSponsorshipSeasonsLeft());
            values.put("numSeasonsLeft_sponsorship_other1",arlTeams.get(i).getOther1SponsorshipSeasonsLeft());
            values.put("numSeasonsLeft_sponsorship_other2",arlTeams.get(i).getOther2SponsorshipSeasonsLeft());

            // Each update touches only the row whose id_team matches, and a team id with no row
            // changes nothing.
            db.update("team", values, "id_team = " + arlTeams.get(i).getTeamId(),null);
        }


        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Sets the deal id and the seasons left together, so the two columns always change as a pair.
     */
    void setTeamTvRights(int currentTeamId, int tvDealId, int numSeasons) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id_tvRights", tvDealId);
        values.put("numSeasonsLeft_tvRights", numSeasons);

        db.beginTransaction();

        db.update("team", values, "id_team = " + currentTeamId,null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void insertNewPlayerHistoryRecords(ArrayList<Player> arlPlayers, int currentSeason) {
        SQLiteDatabase db = this.getWritableDatabase();

        // All inserts share one transaction, so they are committed together when it ends.
        db.beginTransaction();

        // Each player gets an empty record for the season
        ContentValues values = new ContentValues();
        Integer zero = 0;
        // The same ContentValues is reused for every row. Every key is put again on each pass, so
        // no value carries over from the previous player.
        for (int i = 0; i < arlPlayers.size(); i++) {
            values.put("id_team",arlPlayers.get(i).getTeamId());
            values.put("id_jog",arlPlayers.get(i).getSquadSlot());
            // Ids are counted down from the negated base
            values.put("id",-getPlayerHistoryIdBase() - i - 1);
            values.put("season",currentSeason);
            values.put("value",arlPlayers.get(i).getValue());
            values.put("goals",zero);
            values.put("assists",zero);
            values.put("clean_sheets",zero);
            values.put("appearances",zero);
            // A new record is marked actual = 1. The season lookups below read only rows with that
            // flag.
            values.put("actual",1);
            values.put("id_pos",arlPlayers.get(i).getPositionId());
            values.put("sumOfRatings",zero);

            db.insert("player_history", null, values);
        }


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes each record's id exactly as given, unlike the counted-down ids of
     * insertNewPlayerHistoryRecords. All inserts share one transaction.
     */
    void insertPlayerHistoryRecords(ArrayList<LeagueStanding> arlPlayerHistoryRecords) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        // Loop through each record and insert it into the database
        ContentValues values = new ContentValues();
        for (int i = 0; i < arlPlayerHistoryRecords.size(); i++) {
            values.put("id_team",arlPlayerHistoryRecords.get(i).getGoalsFor());
            values.put("id_jog",arlPlayerHistoryRecords.get(i).getPlayerId());
            values.put("id",arlPlayerHistoryRecords.get(i).getId());
            values.put("season",arlPlayerHistoryRecords.get(i).getSeason());
            values.put("value",arlPlayerHistoryRecords.get(i).getValue());
            values.put("goals",arlPlayerHistoryRecords.get(i).getGoals());
            values.put("assists",arlPlayerHistoryRecords.get(i).getAssists());
            values.put("clean_sheets",arlPlayerHistoryRecords.get(i).getCleanSheets());
            values.put("appearances",arlPlayerHistoryRecords.get(i).getAppearances());
            values.put("actual",arlPlayerHistoryRecords.get(i).getActual());
            values.put("id_pos",arlPlayerHistoryRecords.get(i).getPositionId());
            values.put("sumOfRatings",arlPlayerHistoryRecords.get(i).getSumOfRatings());

            db.insert("player_history", null, values);
        }


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteOldPlayerHistory(int currentSeason) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keeps the current season and the eleven before it. With currentSeason 20 the cut is 9,
        // so seasons 9 to 20 survive (twelve in all) and season 8 and older are deleted.
        db.delete("player_history", "season < " + (currentSeason-11), null);
    }

    public ArrayList getPlayersByTeam4(int idTeam) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList arlSquad = new ArrayList();
        // Only rows with a positive posicao_id and a positive id_jog are turned into squad
        // players.
        String query = "select * from player where id_team = " + idTeam +" AND posicao_id > 0  AND id_jog > 0 ";
        Cursor c = db.rawQuery(query, null);
        while(c.moveToNext()){
            // The order of the arguments has to match the Player constructor exactly. Both fitness
            // and moral are read as doubles. isSuspended is stored as an int and becomes true for
            // any value above 0.
            arlSquad.add(new Player(c.getInt(c.getColumnIndex("id_team")),
                    c.getInt(c.getColumnIndex("id_jog")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("posicao")),
                    c.getInt(c.getColumnIndex("handling")),
                    c.getInt(c.getColumnIndex("concentration")),
                    c.getInt(c.getColumnIndex("aerial")),
                    c.getInt(c.getColumnIndex("defence")),
                    c.getInt(c.getColumnIndex("passing")),
                    c.getInt(c.getColumnIndex("attacking")),
                    c.getInt(c.getColumnIndex("skill")),
                    c.getInt(c.getColumnIndex("physical")),
                    c.getInt(c.getColumnIndex("pace")),
                    c.getDouble(c.getColumnIndex("fitness")),
                    c.getDouble(c.getColumnIndex("moral")),
                    c.getInt(c.getColumnIndex("handling_now")),
                    c.getInt(c.getColumnIndex("concentration_now")),
                    c.getInt(c.getColumnIndex("aerial_now")),
                    c.getInt(c.getColumnIndex("defence_now")),
                    c.getInt(c.getColumnIndex("passing_now")),
                    c.getInt(c.getColumnIndex("attacking_now")),
                    c.getInt(c.getColumnIndex("skill_now")),
                    c.getInt(c.getColumnIndex("physical_now")),
                    c.getInt(c.getColumnIndex("pace_now")),
                    c.getInt(c.getColumnIndex("salario")),
                    c.getInt(c.getColumnIndex("valor")),
                    c.getString(c.getColumnIndex("nacionality")),
                    c.getInt(c.getColumnIndex("defensive_rate")),
                    c.getInt(c.getColumnIndex("attacking_rate")),
                    c.getInt(c.getColumnIndex("posicao_id_2")),
                    c.getDouble(c.getColumnIndex("squad_harmony")),
                    c.getInt(c.getColumnIndex("isSuspended")) > 0,
                    c.getInt(c.getColumnIndex("nYellow")),
                    c.getInt(c.getColumnIndex("nRed")),
                    c.getInt(c.getColumnIndex("appearance_fee")),
                    c.getInt(c.getColumnIndex("potential")),
                    c.getInt(c.getColumnIndex("age"))));
        }
        c.close();

        return arlSquad;
    }

    ArrayList<TransferRecord> getTransfersByWeek(int currentSeason, int currentWeek) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TransferRecord> arlTransferRecord = new ArrayList<>();
        // Returns every kind of transfer made in that week. No transferType filter is applied.
        Cursor c = db.rawQuery("select * from transferHistory WHERE season = " + currentSeason +" AND week = " + currentWeek, null);
        while(c.moveToNext()){
            arlTransferRecord.add(new TransferRecord(c.getInt(c.getColumnIndex("season")),
                    c.getInt(c.getColumnIndex("week")),
                    c.getInt(c.getColumnIndex("playerID")),
                    c.getInt(c.getColumnIndex("oldTeamID")),
                    c.getInt(c.getColumnIndex("newTeamID")),
                    c.getInt(c.getColumnIndex("playerValue")),
                    c.getInt(c.getColumnIndex("transferValue")),
                    c.getInt(c.getColumnIndex("transferType"))));
        }
        c.close();
        return arlTransferRecord;
    }

    ArrayList<TransferRecord> getTransfersBySeason2(int currentSeason) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TransferRecord> arlTransferRecord = new ArrayList<>();
        //only transfers with transferType = 0
        Cursor c = db.rawQuery("select * from transferHistory WHERE season = " + currentSeason + " AND transferType = 0" , null);
        while(c.moveToNext()){
            arlTransferRecord.add(new TransferRecord(c.getInt(c.getColumnIndex("season")),
                    c.getInt(c.getColumnIndex("week")),
                    c.getInt(c.getColumnIndex("playerID")),
                    c.getInt(c.getColumnIndex("oldTeamID")),
                    c.getInt(c.getColumnIndex("newTeamID")),
                    c.getInt(c.getColumnIndex("playerValue")),
                    c.getInt(c.getColumnIndex("transferValue")),
                    c.getInt(c.getColumnIndex("transferType"))));
        }
        c.close();
        return arlTransferRecord;
    }

    /**
     * The map is keyed by id_jog. If a player has more than one current row in the season, the
     * last row read replaces the earlier ones.
     */
    HashMap<Integer, LeagueStanding> getPlayerHistoryBySeason2(int currentSeason) {
        HashMap<Integer, LeagueStanding> hmpPlayerHistoryTeamPlayOff = new HashMap<>();
        // try-with-resources closes the cursor first and then the database handle when the method
        // returns.
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            try(Cursor c = db.rawQuery("select * from player_history WHERE season = " + currentSeason + " AND actual = 1", null)) {
                int columnIndexForId = c.getColumnIndexOrThrow("id");
                int columnIndexForSeason = c.getColumnIndexOrThrow("season");
                int columnIndexForIdJog = c.getColumnIndexOrThrow("id_jog");
                int columnIndexForIdTeam = c.getColumnIndexOrThrow("id_team");
                int columnIndexForAppearances = c.getColumnIndexOrThrow("appearances");
                int columnIndexForGoals = c.getColumnIndexOrThrow("goals");
                int columnIndexForValue = c.getColumnIndexOrThrow("value");
                int columnIndexForActual = c.getColumnIndexOrThrow("actual");
                int columnIndexForIdPos = c.getColumnIndexOrThrow("id_pos");
                int columnIndexForAssists = c.getColumnIndexOrThrow("assists");
                int columnIndexForCleanSheets = c.getColumnIndexOrThrow("clean_sheets");
                int columnIndexForSumOfRatings = c.getColumnIndexOrThrow("sumOfRatings");

                while (c.moveToNext()) {
                    final int id = c.getInt(columnIndexForId);
                    final int season = c.getInt(columnIndexForSeason);
                    final int idJog = c.getInt(columnIndexForIdJog);
                    final int idTeam = c.getInt(columnIndexForIdTeam);
                    final int appearances = c.getInt(columnIndexForAppearances);
                    final int goals = c.getInt(columnIndexForGoals);
                    final int value = c.getInt(columnIndexForValue);
                    final int actual = c.getInt(columnIndexForActual);
                    final int idPos = c.getInt(columnIndexForIdPos);
                    final int assists = c.getInt(columnIndexForAssists);
                    final int cleanSheets = c.getInt(columnIndexForCleanSheets);
                    final double sumOfRatings = c.getDouble(columnIndexForSumOfRatings);

                    final LeagueStanding seasonStats = new LeagueStanding(id, season, idJog, idTeam, appearances, goals, value, actual, idPos, assists, cleanSheets, sumOfRatings);
                    hmpPlayerHistoryTeamPlayOff.put(c.getInt(columnIndexForIdJog), seasonStats);
                }
            }
        }
        return hmpPlayerHistoryTeamPlayOff;
    }

    LinkedHashMap<String, Double> getTopRatings(int currentSeason, ArrayList<Player> arlPlayers, int minLimit) {
        // Minimum number of appearances a player needs to be ranked
        int appearancesLimit = 0;
        // The appearance bar rises in steps with minLimit: under 5 gives 0, 5 to 9 gives 5, 10 to
        // 19 gives 10, and 20 or more gives 14. HAVING uses a strict ">", so with minLimit 12 a
        // player needs 11 or more appearances.
        if(minLimit < 5){
            appearancesLimit = 0;
        }else if(minLimit < 10){
            appearancesLimit = 5;
        }else if(minLimit < 20){
            appearancesLimit = 10;
        }else{
            appearancesLimit = 14;
        }


        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap<String, Double> topRatings = new LinkedHashMap<>();
        // SUM(appearances) is always above appearancesLimit, which is never below 0, so the
        // division never hits a zero count. The result is a player's mean match rating over the
        // season: sumOfRatings 70.0 over 10 appearances gives 7.0.
        String query = "select id_jog, CAST(SUM(sumOfRatings) AS float) / CAST(SUM(appearances) AS float) AS RATINGS  " +
                "from player_history WHERE season = " + currentSeason + " GROUP BY id_jog " +
                "HAVING  SUM(appearances) > " + appearancesLimit + " " +
                "ORDER BY RATINGS DESC LIMIT 60";
        Cursor c = db.rawQuery(query, null);
        while(c.moveToNext()){
            // Keys are the names returned for each id_jog. If two rows return the same name, the
            // later value replaces the earlier one, and the key keeps its first place in the
            // order. Rows arrive best first, so the map keeps that descending order, with at most
            // 60 entries.
            topRatings.put(getNameById(arlPlayers, c.getInt(0)), c.getDouble(1));
        }
        c.close();
        return topRatings;
    }

    /**
     * The ids are joined into a comma list and placed in the SQL text, while the season is passed
     * as a bound argument. Entries are keyed by id_jog, so one current row per player is kept.
     */
    HashMap<Integer, LeagueStanding> getPlayerHistoryByIds(int currentSeason, ArrayList<Player> arlPlayers) {
        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder joinedIds = new StringBuilder();
        for (Player p : arlPlayers) {
            if (joinedIds.length() > 0) {
                joinedIds.append(",");
            }
            joinedIds.append(p.getSquadSlot());
        }

        Cursor c = db.rawQuery("SELECT * FROM player_history WHERE season = ? AND actual = 1 AND id_jog IN (" + joinedIds + ")",
                new String[] {String.valueOf(currentSeason)});

        HashMap<Integer, LeagueStanding> arlPlayerHistorys = new HashMap<>();

        while(c.moveToNext()){
            arlPlayerHistorys.put(c.getInt(c.getColumnIndex("id_jog")),new LeagueStanding(
                    c.getInt(c.getColumnIndex("id")),
                    c.getInt(c.getColumnIndex("season")),
                    c.getInt(c.getColumnIndex("id_jog")),
                    c.getInt(c.getColumnIndex("id_team")),
                    c.getInt(c.getColumnIndex("appearances")),
                    c.getInt(c.getColumnIndex("goals")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("actual")),
                    c.getInt(c.getColumnIndex("id_pos")),
                    c.getInt(c.getColumnIndex("assists")),
                    c.getInt(c.getColumnIndex("clean_sheets")),
                    c.getDouble(c.getColumnIndex("sumOfRatings"))));
        }
        c.close();

        return arlPlayerHistorys;
    }

    /**
     * Returns Player objects, not contracts. The list covers both players this club lent out and
     * players it borrowed. A contract whose player row does not exist adds nothing.
     */
    public ArrayList getLoanedPlayers(int idTeam) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList arlLoanedPlayers = new ArrayList<LoanContract>();
        ArrayList arlLoanedPlayers2 = new ArrayList<Player>();
        String query = "select * from loan_contracts where id_team = " + idTeam +" OR id_loan_owner = " + idTeam;
        Cursor c = db.rawQuery(query, null);
        while(c.moveToNext()){
            arlLoanedPlayers.add(new LoanContract(c.getInt(c.getColumnIndex("id_jog")),
                    c.getInt(c.getColumnIndex("id_loan_owner")),
                    c.getInt(c.getColumnIndex("id_team")),
                    c.getInt(c.getColumnIndex("weekly_month_fee")),
                    c.getInt(c.getColumnIndex("salary_shared"))));
        }
        c.close();

        // Each contract needs its own query on the player table, all run on the same database
        // handle.
        for (int i = 0; i < arlLoanedPlayers.size(); i++) {
            Cursor c2 = db.rawQuery("select * from player where id_jog = " + ((LoanContract) arlLoanedPlayers.get(i)).getPlayerId(), null);
            while(c2.moveToNext()){
                arlLoanedPlayers2.add(new Player(c2.getInt(c2.getColumnIndex("id_team")),
                        c2.getInt(c2.getColumnIndex("id_jog")),
                        c2.getString(c2.getColumnIndex("name")),
                        c2.getString(c2.getColumnIndex("posicao")),
                        c2.getInt(c2.getColumnIndex("handling")),
                        c2.getInt(c2.getColumnIndex("concentration")),
                        c2.getInt(c2.getColumnIndex("aerial")),
                        c2.getInt(c2.getColumnIndex("defence")),
                        c2.getInt(c2.getColumnIndex("passing")),
                        c2.getInt(c2.getColumnIndex("attacking")),
                        c2.getInt(c2.getColumnIndex("skill")),
                        c2.getInt(c2.getColumnIndex("physical")),
                        c2.getInt(c2.getColumnIndex("pace")),
                        c2.getDouble(c2.getColumnIndex("fitness")),
                        c2.getDouble(c2.getColumnIndex("moral")),
                        c2.getInt(c2.getColumnIndex("handling_now")),
                        c2.getInt(c2.getColumnIndex("concentration_now")),
                        c2.getInt(c2.getColumnIndex("aerial_now")),
                        c2.getInt(c2.getColumnIndex("defence_now")),
                        c2.getInt(c2.getColumnIndex("passing_now")),
                        c2.getInt(c2.getColumnIndex("attacking_now")),
                        c2.getInt(c2.getColumnIndex("skill_now")),
                        c2.getInt(c2.getColumnIndex("physical_now")),
                        c2.getInt(c2.getColumnIndex("pace_now")),
                        c2.getInt(c2.getColumnIndex("salario")),
                        c2.getInt(c2.getColumnIndex("valor")),
                        c2.getString(c2.getColumnIndex("nacionality")),
                        c2.getInt(c2.getColumnIndex("defensive_rate")),
                        c2.getInt(c2.getColumnIndex("attacking_rate")),
                        c2.getInt(c2.getColumnIndex("posicao_id_2")),
                        c2.getDouble(c2.getColumnIndex("squad_harmony")),
                        c2.getInt(c2.getColumnIndex("isSuspended")) > 0,
                        c2.getInt(c2.getColumnIndex("nYellow")),
                        c2.getInt(c2.getColumnIndex("nRed")),
                        c2.getInt(c2.getColumnIndex("appearance_fee")),
                        c2.getInt(c2.getColumnIndex("potential")),
                        c2.getInt(c2.getColumnIndex("age"))));
            }
            c2.close();
        }

        return arlLoanedPlayers2;
    }

    /**
     * Matches on id_team or on id_loan_owner, so the same club gets both directions of a loan.
     */
    public ArrayList getLoanContracts(int idTeam) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList arlLoanContracts = new ArrayList<LoanContract>();

        String query = "select * from loan_contracts where id_team = " + idTeam +" OR id_loan_owner = " + idTeam;
        Cursor c = db.rawQuery(query, null);

        while(c.moveToNext()){
            arlLoanContracts.add(new LoanContract(c.getInt(c.getColumnIndex("id_jog")),
                    c.getInt(c.getColumnIndex("id_loan_owner")),
                    c.getInt(c.getColumnIndex("id_team")),
                    c.getInt(c.getColumnIndex("weekly_month_fee")),
                    c.getInt(c.getColumnIndex("salary_shared"))));
        }
        c.close();
        return arlLoanContracts;
    }

    /**
     * Builds one salary total per club. Players on no loan count for their id_team. Loaned players
     * count in full for the owner, not for the club holding them.
     */
    HashMap<Integer, Integer> getSalaryTotalsByTeam() {
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap<Integer, Integer> hmpPlayerSalaryTotals = new HashMap<>();

        Cursor c = db.rawQuery(
                "SELECT player.id_team, SUM(player.salario) as TotalSalary " +
                        "FROM player " +
                        "LEFT JOIN loan_contracts ON player.id_jog = loan_contracts.id_jog " +
                        "WHERE loan_contracts.id_jog IS NULL " +
                        "GROUP BY player.id_team",
                null
        );

        while (c.moveToNext()) {
            int teamId = c.getInt(0);
            int salaryTotal = c.getInt(1);
            hmpPlayerSalaryTotals.put(teamId, salaryTotal);
        }
        c.close();

        // Only loaned players reach this query, because it uses an inner join. Their whole salario
        // goes to id_loan_owner. For example, an owner with 500 in its own players and one lent
        // player on 100 ends at 600.
        Cursor c2 = db.rawQuery(
                "SELECT loan_contracts.id_loan_owner, SUM(player.salario) as TotalSalary " +
                        "FROM player " +
                        "INNER JOIN loan_contracts ON player.id_jog = loan_contracts.id_jog " +
                        "GROUP BY loan_contracts.id_loan_owner",
                null
        );

        while (c2.moveToNext()) {
            int teamId = c2.getInt(0);
            int salaryTotal = c2.getInt(1);

            // If the team already has a salary total, add to it. Otherwise, add the team to the HashMap with the new salary total.
            hmpPlayerSalaryTotals.put(teamId, hmpPlayerSalaryTotals.getOrDefault(teamId, 0) + salaryTotal);
        }
        c2.close();

        return hmpPlayerSalaryTotals;
    }

    /**
     * Computes one club's wage bill in three steps. It starts with its own players who are in no
     * loan contract, subtracts the shared salary it owns on loaned-out players, and adds the
     * shared salary it carries on players it borrowed. For example, 1000 - 200 + 150 = 850.
     */
    public int getTeamSalaryTotal(int idTeam) {
        SQLiteDatabase db = this.getReadableDatabase();
        int totalSalary = 0;

        // Query the player table
        Cursor c = db.rawQuery(
                "SELECT SUM(salario) FROM player WHERE id_team = ? AND id_jog NOT IN (SELECT id_jog FROM loan_contracts)",
                new String[]{String.valueOf(idTeam)}
        );

        // SUM over no rows returns NULL, and getInt reads it here as 0. A club with no matching
        // players therefore starts from 0.
        if (c.moveToFirst()) {
            totalSalary = c.getInt(0);
        }
        c.close();

        // Query the loan_contracts table to subtract the salary_shared
        c = db.rawQuery(
                "SELECT SUM(salary_shared) FROM loan_contracts WHERE id_loan_owner = ?",
                new String[]{String.valueOf(idTeam)}
        );

        if (c.moveToFirst()) {
            totalSalary -= c.getInt(0);
        }
        c.close();

        // Query the loan_contracts table to add the salary_shared
        c = db.rawQuery(
                "SELECT SUM(salary_shared) FROM loan_contracts WHERE id_team = ?",
                new String[]{String.valueOf(idTeam)}
        );

        if (c.moveToFirst()) {
            totalSalary += c.getInt(0);
        }
        c.close();

        return totalSalary;
    }
    public ArrayList getTeamPlayers2(int id_team) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList result = new ArrayList();

        // Only rows with a positive id_jog are returned. Each Player is built from a fixed column
        // order, so that order must match the Player constructor.
        Cursor cursor = db.rawQuery("select * from player where id_team = " + id_team + " AND id_jog > 0", null);
        while (cursor.moveToNext()) {
            result.add(new Player(cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("id_jog")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("posicao")),
                    cursor.getInt(cursor.getColumnIndex("handling")), cursor.getInt(cursor.getColumnIndex("concentration")), cursor.getInt(cursor.getColumnIndex("aerial")),
                    cursor.getInt(cursor.getColumnIndex("defence")), cursor.getInt(cursor.getColumnIndex("passing")), cursor.getInt(cursor.getColumnIndex("attacking")),
                    cursor.getInt(cursor.getColumnIndex("skill")), cursor.getInt(cursor.getColumnIndex("physical")), cursor.getInt(cursor.getColumnIndex("pace")),
                    cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")), cursor.getInt(cursor.getColumnIndex("handling_now")),
                    cursor.getInt(cursor.getColumnIndex("concentration_now")), cursor.getInt(cursor.getColumnIndex("aerial_now")),
                    cursor.getInt(cursor.getColumnIndex("defence_now")), cursor.getInt(cursor.getColumnIndex("passing_now")), cursor.getInt(cursor.getColumnIndex("attacking_now")),
                    cursor.getInt(cursor.getColumnIndex("skill_now")), cursor.getInt(cursor.getColumnIndex("physical_now")), cursor.getInt(cursor.getColumnIndex("pace_now")),
                    cursor.getInt(cursor.getColumnIndex("salario")), cursor.getInt(cursor.getColumnIndex("valor")), cursor.getString(cursor.getColumnIndex("nacionality")),
                    cursor.getInt(cursor.getColumnIndex("defensive_rate")), cursor.getInt(cursor.getColumnIndex("attacking_rate")), cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                    cursor.getDouble(cursor.getColumnIndex("squad_harmony")), cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                    cursor.getInt(cursor.getColumnIndex("nYellow")), cursor.getInt(cursor.getColumnIndex("nRed")), cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                    cursor.getInt(cursor.getColumnIndex("potential")), cursor.getInt(cursor.getColumnIndex("age"))
            ));
        }
        cursor.close();
        return result;
    }

    int getTeamSalaryTotal2(int id_team) {
        int salaryTotal = 0;

        SQLiteDatabase database = this.getReadableDatabase();
        // The LEFT JOIN with "IS NULL" keeps only the players of this team that have no
        // loan_contracts row. Players that are on loan are counted by the second query instead.
        Cursor cursor = database.rawQuery("SELECT SUM(player.salario) as TotalSalary FROM player "
                + "LEFT JOIN loan_contracts ON player.id_jog = loan_contracts.id_jog "
                + "WHERE loan_contracts.id_jog IS NULL "
                + "AND player.id_team = ?", new String[]{String.valueOf(id_team)});

        // SUM over zero rows still gives one row holding NULL, and getInt reads that NULL as 0. A
        // team with no unloaned players therefore starts from zero.
        if (cursor.moveToNext()) salaryTotal = cursor.getInt(0);
        cursor.close();

        // Add the salaries of players whose loan is owned by this team
        Cursor cursor2 = database.rawQuery("SELECT SUM(player.salario) as TotalSalary FROM player "
                        + "INNER JOIN loan_contracts ON player.id_jog = loan_contracts.id_jog "
                        + "WHERE loan_contracts.id_loan_owner = ?",
                new String[]{String.valueOf(id_team)});

        // Loaned players are charged to the team named in id_loan_owner, whatever their id_team
        // is. A player counted here is never also counted by the first query, because the first
        // query drops every player with a loan row.
        if (cursor2.moveToNext()) salaryTotal += cursor2.getInt(0);

        cursor2.close();

        return salaryTotal;
    }

    public void setTrainingPaceSeasons(int value, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("training_pace_seasons", value);
        db.beginTransaction();
        // The stadium row of the team is updated inside its own short transaction.
        db.update("stadium", cv, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void updateTeamTransfers(ArrayList list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        db.beginTransaction();
        for (int p = 0; p < list.size(); p++) {
            // One ContentValues is reused for every club. Every key is overwritten on each pass,
            // so no stale values remain between rows.
            cv.put("transfersOut", ((ClubValuation) list.get(p)).getTransfersOut());
            cv.put("allTransferOut", ((ClubValuation) list.get(p)).getAllTransferOut());
            cv.put("topTransferOut", ((ClubValuation) list.get(p)).getTopTransferOut());
            cv.put("topTransferOut_id", ((ClubValuation) list.get(p)).getTopTransferOutId());
            cv.put("transfersIn", ((ClubValuation) list.get(p)).getTransfersIn());
            cv.put("allTransferIn", ((ClubValuation) list.get(p)).getAllTransferIn());
            cv.put("topTransferIn", ((ClubValuation) list.get(p)).getTopTransferIn());
            cv.put("topTransferIn_id", ((ClubValuation) list.get(p)).getTopTransferInId());
            // Each update is inside one transaction, so either all clubs are written or, if an
            // exception escapes, none are kept.
            db.update("team", cv, "id_team = " + ((ClubValuation) list.get(p)).getTeamId(), null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void clearPlayerXp() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every player_xp row, with no transaction.
        db.delete("player_xp", null, null);
    }

    public ArrayList getLoanedPlayerIds() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList result = new ArrayList();

        Cursor cursor = db.rawQuery("select id_jog from loan_contracts", null);

        while (cursor.moveToNext()) {
            result.add(cursor.getInt(cursor.getColumnIndex("id_jog")));
        }
        cursor.close();

        return result;
    }

    HashMap getPlayerHistoryBySeason(int season, int teamId) {
        HashMap<Integer, LeagueStanding> playerMap = new HashMap<>();

        // The try-with-resources closes both the cursor and the database handle returned by
        // getReadableDatabase when the block exits.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("select * from player_history " +
                "WHERE season = " + season + " AND actual = 1 " +
                "AND id_team = " + teamId, null)) {

            while (cursor.moveToNext()) {
                // Rows are keyed by id_jog, so a second row for the same player with actual = 1
                // overwrites the first.
                playerMap.put(cursor.getInt(cursor.getColumnIndex("id_jog")), new LeagueStanding(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("season")),
                        cursor.getInt(cursor.getColumnIndex("id_jog")),
                        cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getInt(cursor.getColumnIndex("appearances")),
                        cursor.getInt(cursor.getColumnIndex("goals")),
                        cursor.getInt(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("actual")),
                        cursor.getInt(cursor.getColumnIndex("id_pos")),
                        cursor.getInt(cursor.getColumnIndex("assists")),
                        cursor.getInt(cursor.getColumnIndex("clean_sheets")),
                        cursor.getDouble(cursor.getColumnIndex("sumOfRatings"))
                ));
            }
        }

        return playerMap;
    }

    int getPlayerRedCards(int playerId) {
        int nRed = 0;
        // This also closes the database handle after reading. If no row matches, the result is 0.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("select nRed from player WHERE id_jog = " + playerId, null)) {

            // If several rows match, the last row's value is kept.
            while (cursor.moveToNext()) {
                nRed = cursor.getInt(0);
            }
        }
        return nRed;
    }

    int getTotalSalaryCost() {

        SQLiteDatabase db = this.getReadableDatabase();

        int totalCost = 0;

        // SUM over an empty table gives NULL, which getInt reads as 0.
        Cursor cursor = db.rawQuery("select SUM(salario) from player", null);

        while (cursor.moveToNext()) {
            totalCost = cursor.getInt(0);
        }
        cursor.close();
        Cursor cursor2 = db.rawQuery("select salario, appearance_fee from player where appearance_fee > 0", null);

        // Appearance fees are added on top of the plain salaries
        while (cursor2.moveToNext()) {
            // Each row with a positive appearance fee adds salario * appearance_fee / 250, rounded
            // to the nearest unit. For example, salario 1000 and fee 50 add 200. The product is
            // taken as a double, so it cannot overflow int before the division.
            totalCost += Math.round((double) cursor2.getInt(0) * cursor2.getInt(1) / 250.0);
        }
        cursor2.close();

        return totalCost;
    }


    public void setTrainingPassingSeasons(int value, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("training_passing_seasons", value);
        db.beginTransaction();
        db.update("stadium", cv, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void updateTeamCash2(ArrayList list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        for (int p = 0; p < list.size(); p++) {
            cv.put("upgradeYear", ((ClubValuation) list.get(p)).getUpgradeYear());
            cv.put("cash", ((ClubValuation) list.get(p)).getCash());

            db.update("team", cv, "id_team = " + ((ClubValuation) list.get(p)).getTeamId(), null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void insertPlayerXp(ArrayList list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        for (int p = 0; p < list.size(); p++) {

            // Rows whose squad slot is zero or negative skip every put. The ContentValues from the
            // previous row is still reused, so the insert below can repeat the last player's
            // values.
            if (((Player) list.get(p)).getSquadSlot() > 0) {
                // The player_xp key is taken from getSquadSlot(), not from a player id.
                cv.put("id_jog", ((Player) list.get(p)).getSquadSlot());

                cv.put("focus_training", 0);
                cv.put("training_intensity", 1);

                // A positive position group earns outfield xp and zero goalkeeping xp. Otherwise
                // only handling, concentration and aerial get random amounts.
                if (((Player) list.get(p)).getPositionGroup() > 0) {
                    cv.put("handling_xp", 0);
                    cv.put("concentration_xp", 0);
                    cv.put("aerial_xp", 0);
                    cv.put("defence_xp", getRandomAmount());
                    cv.put("passing_xp", getRandomAmount());
                    cv.put("attacking_xp", getRandomAmount());
                    cv.put("skill_xp", getRandomAmount());
                    cv.put("physical_xp", getRandomAmount());
                    cv.put("pace_xp", getRandomAmount());
                } else {
                    cv.put("handling_xp", getRandomAmount());
                    cv.put("concentration_xp", getRandomAmount());
                    cv.put("aerial_xp", getRandomAmount());
                    cv.put("defence_xp", 0);
                    cv.put("passing_xp", 0);
                    cv.put("attacking_xp", 0);
                    cv.put("skill_xp", 0);
                    cv.put("physical_xp", 0);
                    cv.put("pace_xp", 0);
                }
            }

            // This insert runs for every list element, including those that skipped the puts
            // above. On the first element with an empty ContentValues, insert fails instead of
            // writing.
            db.insert("player_xp", null, cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    ArrayList getTopTransfers(int season, int week) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList result = new ArrayList();
        // Returns at most the 20 highest transferValue rows for this season and week.
        Cursor cursor = db.rawQuery("select * from transferHistory WHERE season = " + season + " AND week = " + week + " ORDER BY transferValue DESC LIMIT 20 ", null);

        while (cursor.moveToNext()) {
            result.add(new TransferRecord(cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("week")),
                    cursor.getInt(cursor.getColumnIndex("playerID")),
                    cursor.getInt(cursor.getColumnIndex("oldTeamID")),
                    cursor.getInt(cursor.getColumnIndex("newTeamID")),
                    cursor.getInt(cursor.getColumnIndex("playerValue")),
                    cursor.getInt(cursor.getColumnIndex("transferValue")),
                    cursor.getInt(cursor.getColumnIndex("transferType"))
            ));
        }
        cursor.close();
        return result;
    }

    public ArrayList getLoanedPlayerIdsByTeam(int teamId) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList result = new ArrayList();

        String selectQuery = "select id_jog from loan_contracts where id_team = " + teamId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            result.add(cursor.getInt(cursor.getColumnIndex("id_jog")));
        }
        cursor.close();

        return result;

    }

    ArrayList getPlayerHistory(int playerId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList result = new ArrayList();

        // GROUP BY season, id_team keeps one row per season and team, and ORDER BY id sorts those
        // rows by id.
        String selectQuery = "select * from player_history WHERE id_jog = " + playerId + " GROUP BY season, id_team ORDER BY id";

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            result.add(new LeagueStanding(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("id_jog")),
                    cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("appearances")),
                    cursor.getInt(cursor.getColumnIndex("goals")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("actual")),
                    cursor.getInt(cursor.getColumnIndex("id_pos")),
                    cursor.getInt(cursor.getColumnIndex("assists")),
                    cursor.getInt(cursor.getColumnIndex("clean_sheets")),
                    cursor.getDouble(cursor.getColumnIndex("sumOfRatings"))
            ));
        }
        cursor.close();
        return result;
    }

    void updateTeamGate(ArrayList list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        for (int p = 0; p < list.size(); p++) {

            cv.put("cash", ((ClubValuation) list.get(p)).getCash());
            cv.put("bilheteiraWeek", ((ClubValuation) list.get(p)).getBilheteiraWeek());
            cv.put("bilheteiraYear", ((ClubValuation) list.get(p)).getBilheteiraYear());
            // isCup is written together with cash and the gate totals for each club in the same
            // update.
            cv.put("isCup", ((ClubValuation) list.get(p)).isCup());

            db.update("team", cv, "id_team = " + ((ClubValuation) list.get(p)).getTeamId(), null);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    int getTeamSalariesWeek(int teamId) {

        SQLiteDatabase db = this.getReadableDatabase();

        int result = 0;

        String selectQuery = "SELECT * FROM team WHERE id_team = " + teamId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            // If no team row matches, the result stays 0. If several match, the last one wins.
            // getColumnIndexOrThrow throws if the column is missing.
            result = cursor.getInt(cursor.getColumnIndexOrThrow("salariesWeek"));

        }
        cursor.close();

        return result;

    }

    int getTeamTransfersIn2(int teamId) {

        SQLiteDatabase db = this.getReadableDatabase();

        int result = 0;
        String selectQuery = "SELECT * FROM team WHERE id_team = " + teamId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            result = cursor.getInt(cursor.getColumnIndexOrThrow("transfersIn"));

        }
        cursor.close();

        return result;

    }

    public void setTrainingPhysicalSeasons(int value, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_physical_seasons", value);

        db.beginTransaction();
        db.update("stadium", cv, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveTrainingPlans(SparseArray trainingPlans) {
        // A null or empty outer map returns before the database is opened for writing.
        if (trainingPlans == null || trainingPlans.size() == 0) return;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();

            for (int i = 0; i < trainingPlans.size(); i++) {

                // The outer SparseArray is raw, so each value is cast to a map of PlayerXp. A
                // value of any other type fails here with a ClassCastException.
                SparseArray<PlayerXp> plan = (SparseArray<PlayerXp>) trainingPlans.valueAt(i);
                // Null or empty inner plans are skipped, and so are null entries and entries with
                // a player id of zero or below.
                if (plan == null || plan.size() == 0) continue;

                for (int j = 0; j < plan.size(); j++) {
                    PlayerXp xp = plan.valueAt(j);

                    if (xp == null) continue;

                    int playerId = xp.getPlayerId();

                    if (playerId > 0) {
                        // The same ContentValues is reused across players, so it is cleared here.
                        // That way no column from an earlier player leaks into this row.
                        cv.clear();

                        cv.put("id_jog", playerId);
                        cv.put("focus_training", xp.getFocusTraining());
                        cv.put("training_intensity", xp.getTrainingIntensity());
                        cv.put("handling_xp", clampToRange(xp.getHandling()));
                        cv.put("concentration_xp", clampToRange(xp.getConcentration()));
                        cv.put("aerial_xp", clampToRange(xp.getAerial()));
                        cv.put("defence_xp", clampToRange(xp.getDefence()));
                        cv.put("passing_xp", clampToRange(xp.getPassing()));
                        cv.put("attacking_xp", clampToRange(xp.getAttacking()));
                        cv.put("skill_xp", clampToRange(xp.getSkill()));
                        cv.put("physical_xp", clampToRange(xp.getPhysical()));
                        cv.put("pace_xp", clampToRange(xp.getPace()));

                        // CONFLICT_REPLACE makes this an upsert. An existing player_xp row with
                        // the same key is deleted and replaced by the new values.
                        db.insertWithOnConflict("player_xp", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            // The transaction is marked successful only after every plan has been written. The
            // finally block always ends it, so an exception rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    HashMap getTopRatedPlayer(int season) {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Double> result = new HashMap<>();
        // Best average rating of the season among players with at least 20 appearances
        String selectQuery = "select id_jog, CAST(SUM(sumOfRatings) AS float) / CAST(SUM(appearances) AS float) AS RATINGS  from player_history WHERE season = "
                + season + " GROUP BY id_jog HAVING " + " SUM(appearances) > 19 " + " ORDER BY RATINGS DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            // The query uses LIMIT 1, so the map holds at most one entry, keyed by id_jog. It is
            // empty when no player reached 20 appearances in the season.
            result.put(cursor.getInt(0), cursor.getDouble(1));
        }
        cursor.close();

        return result;
    }


    ArrayList getTeamPlayerIds(int teamId) {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM player WHERE id_team = " + teamId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            result.add(cursor.getInt(cursor.getColumnIndexOrThrow("id_jog")));
        }
        cursor.close();
        return result;
    }
    static final String NOME = "name";
    static final String TEAM_ID = "id_team";
    static final String POSICAO = "posicao";
    static final String POSICAO_ID_2 = "posicao_id_2";

    static final String PLAYER_ID = "id_jog";
    static final String MORAL = "moral";
    static final String FITNESS = "fitness";
    static final String HANDLING = "handling";
    static final String CONCENTRATION = "concentration";
    static final String AERIAL = "aerial";

    static final String DEFENCE = "defence";
    static final String PASSING = "passing";
    static final String ATTACKING = "attacking";
    static final String SKILL = "skill";
    static final String PHYSICAL = "physical";
    static final String PACE = "pace";

    static final String HANDLING_NOW = "handling_now";
    static final String CONCENTRATION_NOW = "concentration_now";
    static final String AERIAL_NOW = "aerial_now";

    static final String DEFENCE_NOW = "defence_now";
    static final String PASSING_NOW = "passing_now";
    static final String ATTACKING_NOW = "attacking_now";
    static final String SKILL_NOW = "skill_now";
    static final String PHYSICAL_NOW = "physical_now";
    static final String PACE_NOW = "pace_now";

    static final String SALARIO = "salario";
    static final String VALOR = "valor";

    static final String NACIONALITY = "nacionality";
    static final String DEFENSIVE_RATE = "defensive_rate";
    static final String ATTACKING_RATE = "attacking_rate";

    static final String SQUAD_HARMONY = "squad_harmony";

    static final String IS_SUSPENDED = "isSuspended";
    static final String N_YELLOW = "nYellow";
    static final String N_RED = "nRed";

    static final String APPEARANCE_FEE = "appearance_fee";
    static final String POTENTIAL = "potential";
    static final String AGE = "age";

    // For goalkeepers (posicao == 1) the first three ranges filter handling, concentration and aerial instead
    public ArrayList searchPlayers(int posicao,
                                   int def_valMIN, int def_valMAX, int pass_val1MIN, int pass_val1MAX,
                                   int att_valMIN, int att_valMAX, int skill_valMIN, int skill_valMAX,
                                   int phy_valMIN, int phy_valMAX, int pac_valMIN, int pac_valMAX,
                                   int val_check, int value, int country) {

        // Opens a readable database and always returns a list, which is empty when no row matches.
        // All range bounds are inclusive because every filter uses >= and <=. The method runs
        // exactly one of six queries: all positions, goalkeepers only, or a single outfield
        // position, each with or without a nationality filter.
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Player> list_search_jog = new ArrayList<>();

        // val_check is the lower value bound, given as an index from 1 to 13. Any other value,
        // including 0, is left unchanged and used as a raw amount, so 0 puts no lower limit on
        // valor.
        if (val_check == 1){ //2,5M
            val_check = 2500000;
        } else if (val_check == 2){ //5M
            val_check = 5000000;
        } else if (val_check == 3){ //10M
            val_check = 10000000;
        } else if (val_check == 4){ //12,5M
            val_check = 12500000;
        } else if (val_check == 5){ //15M
            val_check = 15000000;
        } else if (val_check == 6){ //17,5M
            val_check = 17500000;
        } else if (val_check == 7){ //20M
            val_check = 20000000;
        } else if (val_check == 8){ //25M
            val_check = 25000000;
        } else if (val_check == 9){ //30M
            val_check = 30000000;
        } else if (val_check == 10){ //40M
            val_check = 40000000;
        } else if (val_check == 11){ //50M
            val_check = 50000000;
        } else if (val_check == 12){ //75M
            val_check = 75000000;
        } else if (val_check == 13){ //100M
            val_check = 100000000;
        }

        // value is the upper value bound. Indexes 0 to 13 are replaced by amounts, and any other
        // number passes through as a raw amount. The two scales are shifted by one step: value k
        // gives the same amount as val_check k+1. For example, value 2 and val_check 3 both give
        // 10000000.
        int int_final_value = value;

        // Index 13 maps to 250000000, which has no counterpart in the lower-bound table. The
        // largest amount, 250000000, still fits in an int.
        if (value == 0){
            int_final_value = 2500000;
        } else if (value == 1){
            int_final_value = 5000000;
        } else if (value == 2){
            int_final_value = 10000000;
        } else if (value == 3){
            int_final_value = 12500000;
        } else if (value == 4){
            int_final_value = 15000000;
        } else if (value == 5){
            int_final_value = 17500000;
        } else if (value == 6){
            int_final_value = 20000000;
        } else if (value == 7){
            int_final_value = 25000000;
        } else if (value == 8){
            int_final_value = 30000000;
        } else if (value == 9){
            int_final_value = 40000000;
        } else if (value == 10){
            int_final_value = 50000000;
        } else if (value == 11){
            int_final_value = 75000000;
        } else if (value == 12){
            int_final_value = 100000000;
        } else if (value == 13){
            int_final_value = 250000000;
        }

        //All
        if (country == 0){

            //Sem posição definida, todas as posicções
            if (posicao == 0){

                // posicao_id > 0 leaves out rows with posicao_id 0, which is the value the
                // goalkeeper branch selects. The all-positions search therefore never returns
                // goalkeepers. The filter compares the posicao_id column, while each row's
                // position is read from posicao_id_2.
                Cursor cursor = db.rawQuery("select * from player where posicao_id > 0  and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+"", null);

                // All three result loops read the same columns in the same order. Every constant
                // must name a column of the player table, because getColumnIndex returns -1 for a
                // name that is not there.
                while (cursor.moveToNext()) {
                    // Values are read by column name, not by index, so their order here does not
                    // depend on the column order of the table.
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    // Fitness, moral and squad harmony are read as doubles, and every other
                    // numeric column as an int.
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    // The Player position id comes from posicao_id_2, which is a different column
                    // from the posicao_id used in the where clause.
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    // Any positive isSuspended value counts as suspended. Zero and negative values
                    // do not.
                    boolean is_bool_suspensed = false;

                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The argument order must match the Player constructor exactly. Neighbouring
                    // ints such as defence and passing would be swapped without any compile error.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed only after the loop has read every row.
                cursor.close();

            } else if (posicao == 1){ //GR

                // posicao - 1 gives the stored posicao_id, so posicao 1 selects posicao_id 0. In
                // this query the first three ranges filter handling_now, concentration_now and
                // aerial_now, and the skill, physical and pace ranges are not used at all.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and handling_now >= "+def_valMIN+" and handling_now <= "+def_valMAX+" " +
                        "and concentration_now >= "+pass_val1MIN+" and concentration_now <= "+pass_val1MAX+" and aerial_now >= "+att_valMIN+" and aerial_now <= "+att_valMAX+ " and valor >= "+val_check+" and valor <= "+int_final_value+"",null);

                // Same row mapping as the all-positions loop. Goalkeepers are built with all their
                // outfield attributes too.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended, as in the other loops.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must be the same as in the other five branches.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed once every goalkeeper row has been read.
                cursor.close();

            } else {

                // Every posicao above 1 selects posicao_id = posicao - 1. For example, posicao 3
                // selects posicao_id 2. No upper check is made, so an out-of-range posicao simply
                // matches no rows.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+"", null);

                // Same column mapping as the other branches.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after iteration.
                cursor.close();

            }


        //No All
        } else {

            // Maps the country index to the exact text stored in nacionality. The query uses
            // string equality, so spelling and case must match the stored value. For example, 26
            // becomes "United States of America" and 13 becomes "Ivory Coast".
            String country_string;

            if (country == 1){ //Argentina
                country_string = "Argentina";
            } else if (country == 2){ //Austria
                country_string = "Austria";
            } else if (country == 3){ //Belgium
                country_string = "Belgium";
            } else if (country == 4){ //Brazil
                country_string = "Brazil";
            } else if (country == 5){ //Colombia
                country_string = "Colombia";
            } else if (country == 6){ //Croatia
                country_string = "Croatia";
            } else if (country == 7){ //Denmark
                country_string = "Denmark";
            } else if (country == 8){ //England
                country_string = "England";
            } else if (country == 9){ //France
                country_string = "France";
            } else if (country == 10){ //Germany
                country_string = "Germany";
            } else if (country == 11){ //Greece
                country_string = "Greece";
            } else if (country == 12){ //Italy
                country_string = "Italy";
            } else if (country == 13){ //CdO
                country_string = "Ivory Coast";
            } else if (country == 14){ //Morocco
                country_string = "Morocco";
            } else if (country == 15){ //Netherlands
                country_string = "Netherlands";
            } else if (country == 16){ //Nigeria
                country_string = "Nigeria";
            } else if (country == 17){ //Poland
                country_string = "Poland";
            } else if (country == 18){ //Portugal
                country_string = "Portugal";
            } else if (country == 19){ //Russia
                country_string = "Russia";
            } else if (country == 20){ //Scotland
                country_string = "Scotland";
            } else if (country == 21){ //Serbia
                country_string = "Serbia";
            } else if (country == 22){ //Spain
                country_string = "Spain";
            } else if (country == 23){ //Switz
                country_string = "Switzerland";
            } else if (country == 24){ //Turkey
                country_string = "Turkey";
            } else if (country == 25){ //Ukrania
                country_string = "Ukraine";
            } else if (country == 26){ //USA
                country_string = "United States of America";
            } else { //Uruguay, also for any other value
                country_string = "Uruguay";
            }


            //Sem posição definida, todas as posicções
            if (posicao == 0){

                // This is the same all-positions filter as the country 0 case, with an equality
                // match on nacionality added. Goalkeepers are again excluded by posicao_id > 0.
                Cursor cursor = db.rawQuery("select * from player where posicao_id > 0  and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+" and nacionality = '"+country_string+"'", null);

                // The row mapping is identical to the unfiltered branches.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after the loop.
                cursor.close();

            } else if (posicao == 1){ //GR

                // This is the goalkeeper query plus the nationality match. The def, pass and att
                // ranges again apply to handling, concentration and aerial.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and handling_now >= "+def_valMIN+" and handling_now <= "+def_valMAX+" " +
                        "and concentration_now >= "+pass_val1MIN+" and concentration_now <= "+pass_val1MAX+" and aerial_now >= "+att_valMIN+" and aerial_now <= "+att_valMAX+ " and valor >= "+val_check+" and valor <= "+int_final_value+" and nacionality = '"+country_string+"'",null);

                // Same column mapping as the other goalkeeper loop.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after the loop.
                cursor.close();

            } else {

                // This selects a single outfield position (posicao - 1) that also matches the
                // nationality.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+" and nacionality = '"+country_string+"'", null);

                // Same column mapping as the other outfield loops.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after the loop.
                cursor.close();

            }

        }

        // Rows are appended in cursor order. No ORDER BY is given, so that order is whatever
        // SQLite returns.
        return list_search_jog;
    }
    /**
     * Replaces the whole saved game with the given lists: it empties eleven tables, then refills
     * them one table at a time. Every list must be non-null, because each loop reads size() before
     * inserting anything. An empty list is allowed and leaves its table empty. A list with no
     * matching parameter has no table here, and a table with no list stays empty after the delete
     * pass.
     */
    void replaceAllTables(
            ArrayList<Stadium> stadiumList,
            ArrayList<Manager> managerList,
            ArrayList<ClubValuation> clubList,
            ArrayList<TransferRecord> transferList,
            ArrayList<LeagueStanding> seasonStatsList,
            ArrayList<PlayerAttributes> financesList,
            ArrayList<Player> playerList,
            ArrayList<TeamHistory> teamHistoryList,
            ArrayList<LoanContract> loanContractList,
            ArrayList<ManagerHistory> managerHistoryList,
            ArrayList<PlayerXp> playerXpList) {

        // Every delete and insert below goes through this one handle. The writes happen in the
        // order written, so a later block can rely on the earlier tables already being cleared.
        SQLiteDatabase db = this.getWritableDatabase();

        // ---------------------------------------------------------
        // DELETE OLD DATA
        // ---------------------------------------------------------
        db.delete("player", null, null);
        // A null where-clause deletes every row. All eleven tables are cleared before any insert
        // starts, so old rows and new rows never coexist in a table. These deletes run outside the
        // transactions below, and each one commits on its own. If a later block fails, the cleared
        // tables stay cleared.
        db.delete("team", null, null);
        db.delete("manager", null, null);
        db.delete("stadium", null, null);
        db.delete("player_history", null, null);
        db.delete("finances_history", null, null);
        db.delete("transferHistory", null, null);
        db.delete("team_history", null, null);
        db.delete("loan_contracts", null, null);
        db.delete("manager_history", null, null);
        db.delete("player_xp", null, null);

        // ---------------------------------------------------------
        // MANAGER HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // One ContentValues object is reused for every row. That works only because each pass puts
        // the same full set of keys and overwrites every value from the previous row. A column
        // added to only some rows would carry the last row's value into the next insert.
        ContentValues m = new ContentValues();
        // Each row is inserted as its own statement. The surrounding transaction commits them
        // together, which keeps a large list from paying for a separate commit per row.
        for (int i = 0; i < managerHistoryList.size(); i++) {

            m.put("id", managerHistoryList.get(i).getId());
            m.put("id_team", managerHistoryList.get(i).getTeamId());
            m.put("season", managerHistoryList.get(i).getSeason());
            m.put("division", managerHistoryList.get(i).getDivision());
            m.put("place", managerHistoryList.get(i).getPlace());
            m.put("cup_round", managerHistoryList.get(i).getCupRound());
            m.put("transfersIn", managerHistoryList.get(i).getTransfersIn());
            m.put("transfersOut", managerHistoryList.get(i).getTransfersOut());

            // insert() reports a failed row by returning -1 rather than throwing. The loop ignores
            // that result, so a rejected row is skipped, and the rest of the list and the
            // transaction still go ahead.
            db.insert("manager_history", null, m);
        }
        // The commit is marked only after the loop has finished. If anything throws inside the
        // loop, endTransaction is never reached from here.
        db.setTransactionSuccessful();
        // Each table gets its own transaction, so tables commit one after another rather than all
        // at once. A failure in a later block cannot roll back tables that earlier blocks already
        // committed.
        db.endTransaction();

        // ---------------------------------------------------------
        // TEAM HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // Same reuse pattern as above: all eleven keys are overwritten on every pass, so values
        // never leak from one team-history row into the next.
        ContentValues th = new ContentValues();
        for (int i = 0; i < teamHistoryList.size(); i++) {

            th.put("id_team", teamHistoryList.get(i).getTeamId());
            th.put("season", teamHistoryList.get(i).getSeason());
            th.put("division", teamHistoryList.get(i).getDivision());
            th.put("place", teamHistoryList.get(i).getPlace());
            th.put("teamValue", teamHistoryList.get(i).getTeamValue());
            th.put("salariesYear", teamHistoryList.get(i).getSalariesYear());
            th.put("total_sponsor", teamHistoryList.get(i).getTotalSponsor());
            th.put("avg_attendance", teamHistoryList.get(i).getAvgAttendance());
            th.put("cup_round", teamHistoryList.get(i).getCupRound());
            th.put("transfersIn", teamHistoryList.get(i).getTransfersIn());
            th.put("transfersOut", teamHistoryList.get(i).getTransfersOut());
            db.insert("team_history", null, th);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // FINANCES HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // This block writes twenty-one finance columns per row, every one taken from a
        // PlayerAttributes getter. The column name on each line decides where a value lands, not
        // the getter name, so changing the order of these lines has no effect on the stored data.
        ContentValues fId = new ContentValues();
        for (int i = 0; i < financesList.size(); i++) {
            fId.put("id_team", financesList.get(i).getSpeed());
            fId.put("season", financesList.get(i).getStrength());
            fId.put("tvprizesYear", financesList.get(i).getPositioning());
            fId.put("sponsorperformanceYear", financesList.get(i).getDribbling());
            fId.put("upgradeYear", financesList.get(i).getPace());
            fId.put("prizesYear", financesList.get(i).getShooting());
            fId.put("injectionYear", financesList.get(i).getHeading());
            fId.put("merchadisingYear", financesList.get(i).getFitness());
            fId.put("sponsorYear", financesList.get(i).getFinishing());
            fId.put("tvRightsYear", financesList.get(i).getCrossing());
            fId.put("bilheteiraYear", financesList.get(i).getStamina());
            fId.put("transfersIn", financesList.get(i).getAggression());
            fId.put("transfersOut", financesList.get(i).getVision());
            fId.put("salariesYear", financesList.get(i).getMarking());
            fId.put("sponsorStadium", financesList.get(i).getPassing());
            fId.put("sponsorShirt", financesList.get(i).getTackling());
            fId.put("sponsorOther1", financesList.get(i).getForm());
            fId.put("sponsorOther2", financesList.get(i).getAgility());
            fId.put("maintenanceYear", financesList.get(i).getMorale());
            fId.put("loans_income", financesList.get(i).getComposure());
            fId.put("loans_expense", financesList.get(i).getTechnique());
            db.insert("finances_history", null, fId);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // PLAYERS
        // ---------------------------------------------------------
        db.beginTransaction();
        // This reuses one object for the entire player list, with every column rewritten for each
        // player, including the "_now" attribute set further down.
        ContentValues values = new ContentValues();
        for (int i = 0; i < playerList.size(); i++) {

            values.put("id_team", playerList.get(i).getShirtNumber());
            values.put("id_jog", playerList.get(i).getSquadSlot());
            values.put("name", playerList.get(i).getName());
            values.put("posicao", playerList.get(i).getPosition());
            values.put("posicao_id", playerList.get(i).getPositionGroup());
            values.put("valor", playerList.get(i).getValue());
            values.put("salario", playerList.get(i).getMarketValue());
            values.put("appearance_fee", playerList.get(i).getInjury());
            values.put("handling", playerList.get(i).getGoals());
            values.put("concentration", playerList.get(i).getAssists());
            values.put("aerial", playerList.get(i).getYellowCards());
            values.put("defence", playerList.get(i).getPasses());
            values.put("passing", playerList.get(i).getTackles());
            values.put("attacking", playerList.get(i).getChances());
            values.put("skill", playerList.get(i).getInterceptions());
            values.put("physical", playerList.get(i).getShots());
            values.put("pace", playerList.get(i).getMatches());
            values.put("moral", playerList.get(i).getForm());
            values.put("fitness", playerList.get(i).getFitness());

            values.put("handling_now", playerList.get(i).getDiving());
            values.put("concentration_now", playerList.get(i).getHandling());
            values.put("aerial_now", playerList.get(i).getPositioning());
            values.put("defence_now", playerList.get(i).getPace());
            values.put("passing_now", playerList.get(i).getShooting());
            values.put("attacking_now", playerList.get(i).getPassing());
            values.put("skill_now", playerList.get(i).getDribbling());
            values.put("physical_now", playerList.get(i).getDefending());
            values.put("pace_now", playerList.get(i).getPhysique());
            values.put("overall_now", playerList.get(i).getOverall());
            values.put("stars", playerList.get(i).getStars());
            values.put("nacionality", playerList.get(i).getSummary());
            values.put("defensive_rate", playerList.get(i).getTier());
            values.put("attacking_rate", playerList.get(i).getRole());
            values.put("squad_harmony", playerList.get(i).getFatigue());
            values.put("posicao_id_2", playerList.get(i).getPositionVariant());
            // This stores a boolean. ContentValues keeps it as a Boolean, and SQLite saves it as 1
            // or 0 in the isSuspended column.
            values.put("isSuspended", playerList.get(i).isInjured());
            values.put("nYellow", playerList.get(i).getEnergy());
            values.put("nRed", playerList.get(i).getTraining());
            values.put("potential", playerList.get(i).getTactic());
            values.put("age", playerList.get(i).getAge());
            // Player rows are written after the finance block and before the team block. No id
            // from one table is read back here, so this order carries no dependency between them.
            db.insert("player", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // TEAMS
        // ---------------------------------------------------------
        db.beginTransaction();
        // The team row is the widest in the method, with every weekly and yearly finance pair
        // written side by side. Each iteration rewrites all of those keys.
        ContentValues tc = new ContentValues();

        for (int i = 0; i < clubList.size(); i++) {

            tc.put("id_team", clubList.get(i).getTeamId());
            tc.put("name", clubList.get(i).getName());
            tc.put("shortname", clubList.get(i).getNickname());
            tc.put("colorPrincipal", clubList.get(i).getColorPrincipal());
            tc.put("colorSecundary", clubList.get(i).getColorSecundary());
            tc.put("place", clubList.get(i).getPlace());
            tc.put("rank", clubList.get(i).getRank());
            tc.put("division", clubList.get(i).getDivision());
            tc.put("goalScored", clubList.get(i).getGoalScored());
            tc.put("goalConceded", clubList.get(i).getGoalConceded());
            tc.put("championship_1div", clubList.get(i).getChampionship1Div());
            tc.put("championship_2div", clubList.get(i).getChampionship2Div());
            tc.put("championship_3div", clubList.get(i).getChampionship3Div());
            tc.put("championship_4div", clubList.get(i).getChampionship4Div());
            tc.put("championship_5div", clubList.get(i).getChampionship5Div());
            tc.put("cups", clubList.get(i).getCups());
            tc.put("points", clubList.get(i).getPoints());
            tc.put("wins", clubList.get(i).getWins());
            tc.put("draws", clubList.get(i).getDraws());
            tc.put("losses", clubList.get(i).getLosses());
            // This line reads the isCpu field directly instead of calling a getter. The value is
            // stored as the boolean isCPU column, saved as 1 or 0.
            tc.put("isCPU", clubList.get(i).active);
            tc.put("isCup", clubList.get(i).getIsCup());
            tc.put("cash", clubList.get(i).getCash());
            tc.put("injectionWeek", clubList.get(i).getInjectionWeek());
            tc.put("injectionYear", clubList.get(i).getInjectionYear());
            tc.put("merchadisingWeek", clubList.get(i).getMerchadisingWeek());
            tc.put("merchadisingYear", clubList.get(i).getMerchadisingYear());
            tc.put("sponsorWeek", clubList.get(i).getSponsorWeek());
            tc.put("sponsorYear", clubList.get(i).getSponsorYear());
            tc.put("tvRightsWeek", clubList.get(i).getTvRightsWeek());
            tc.put("tvRightsYear", clubList.get(i).getTvRightsYear());
            tc.put("bilheteiraWeek", clubList.get(i).getBilheteiraWeek());
            tc.put("bilheteiraYear", clubList.get(i).getBilheteiraYear());
            tc.put("transfersIn", clubList.get(i).getTransfersIn());
            tc.put("transfersOut", clubList.get(i).getTransfersOut());
            tc.put("salariesWeek", clubList.get(i).getSalariesWeek());
            tc.put("salariesYear", clubList.get(i).getSalariesYear());
            tc.put("topTransferIn", clubList.get(i).getTopTransferIn());
            tc.put("topTransferOut", clubList.get(i).getTopTransferOut());
            tc.put("topTransferIn_id", clubList.get(i).getTopTransferInId());
            tc.put("topTransferOut_id", clubList.get(i).getTopTransferOutId());
            tc.put("allTransferIn", clubList.get(i).getAllTransferIn());
            tc.put("allTransferOut", clubList.get(i).getAllTransferOut());
            tc.put("numSeasonsLeft_sponsorship_shirt", clubList.get(i).getNumSeasonsLeftShirt());
            tc.put("numSeasonsLeft_sponsorship_other1", clubList.get(i).getNumSeasonsLeftOther1());
            tc.put("numSeasonsLeft_sponsorship_other2", clubList.get(i).getNumSeasonsLeftOther2());
            tc.put("numSeasonsLeft_sponsorship_stadium", clubList.get(i).getNumSeasonsLeftStadium());
            tc.put("numSeasonsLeft_tvRights", clubList.get(i).getNumSeasonsLeftTvRights());
            tc.put("teamValue", clubList.get(i).getTeamValue());
            tc.put("teamSalaries", clubList.get(i).getTeamSalaries());
            tc.put("badge", clubList.get(i).getBadge());
            tc.put("prizesWeek", clubList.get(i).getPrizesWeek());
            tc.put("prizesYear", clubList.get(i).getPrizesYear());
            tc.put("tvprizesWeek", clubList.get(i).getTvprizesWeek());
            tc.put("tvprizesYear", clubList.get(i).getTvprizesYear());
            tc.put("sponsorperformanceWeek", clubList.get(i).getSponsorperformanceWeek());
            tc.put("sponsorperformanceYear", clubList.get(i).getSponsorperformanceYear());
            tc.put("upgradeWeek", clubList.get(i).getUpgradeWeek());
            tc.put("upgradeYear", clubList.get(i).getUpgradeYear());
            tc.put("sponsor_stadium_year", clubList.get(i).getSponsorStadiumYear());
            tc.put("sponsor_shirt_year", clubList.get(i).getSponsorShirtYear());
            tc.put("sponsor_other1_year", clubList.get(i).getSponsorOther1Year());
            tc.put("sponsor_other2_year", clubList.get(i).getSponsorOther2Year());
            tc.put("id_sponsorship_stadium", clubList.get(i).getIdSponsorshipStadium());
            tc.put("id_sponsorship_shirt", clubList.get(i).getIdSponsorshipShirt());
            tc.put("id_sponsorship_other1", clubList.get(i).getIdSponsorshipOther1());
            tc.put("id_sponsorship_other2", clubList.get(i).getIdSponsorshipOther2());
            tc.put("id_tvRights", clubList.get(i).getIdTvRights());
            tc.put("loansIncomeWeek", clubList.get(i).getLoansIncomeWeek());
            tc.put("loansIncomeYear", clubList.get(i).getLoansIncomeYear());
            tc.put("loansExpenseWeek", clubList.get(i).getLoansExpenseWeek());
            tc.put("loansExpenseYear", clubList.get(i).getLoansExpenseYear());
            db.insert("team", null, tc);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // MANAGERS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Manager rows carry an explicit id, so the ids in managerList become the stored ids. Two
        // entries with the same id depend on the table's key rules to decide which one survives.
        ContentValues mc = new ContentValues();
        for (int i = 0; i < managerList.size(); i++) {

            mc.put("id", managerList.get(i).getId());
            mc.put("name", managerList.get(i).getName());
            mc.put("type", managerList.get(i).getType());
            mc.put("id_team", managerList.get(i).getTeamId());
            // This stores a boolean, saved as 1 or 0 in the active column.
            mc.put("active", managerList.get(i).isActive());
            mc.put("division", managerList.get(i).getDivision());
            mc.put("m_manobra", managerList.get(i).getManobra());

            mc.put("campeonatos_1div", managerList.get(i).getChampionships1Div());
            mc.put("campeonatos_2div", managerList.get(i).getChampionships2Div());
            mc.put("campeonatos_3div", managerList.get(i).getChampionships3Div());
            mc.put("campeonatos_4div", managerList.get(i).getChampionships4Div());
            mc.put("campeonatos_5div", managerList.get(i).getChampionships5Div());
            mc.put("tacas", managerList.get(i).getCups());
            mc.put("n_teams", managerList.get(i).getTeams());
            mc.put("n_promovido", managerList.get(i).getPromoted());
            mc.put("n_despromovido", managerList.get(i).getRelegated());
            mc.put("n_victories", managerList.get(i).getVictories());
            mc.put("nacionality", managerList.get(i).getNationality());
            mc.put("n_draws", managerList.get(i).getDraws());
            mc.put("n_losses", managerList.get(i).getLosses());
            mc.put("allTransferIn", managerList.get(i).getAllTransferIn());
            mc.put("allTransferOut", managerList.get(i).getAllTransferOut());
            mc.put("n_playersIn", managerList.get(i).getPlayersIn());
            mc.put("n_playersOut", managerList.get(i).getPlayersOut());
            mc.put("stars", managerList.get(i).getStars());
            mc.put("stars_indice", managerList.get(i).getStarsIndice());
            mc.put("n_fired", managerList.get(i).getFired());
            mc.put("percent_wins", managerList.get(i).getPercentWins());
            db.insert("manager", null, mc);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // STADIUMS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Each stadium row holds both attendance data and the training settings together with
        // their per-area season counters, all taken from one Stadium object.
        ContentValues sc = new ContentValues();
        for (int i = 0; i < stadiumList.size(); i++) {

            sc.put("id_team", stadiumList.get(i).getPlayerId());
            sc.put("name", stadiumList.get(i).getName());
            sc.put("lotacao_max", stadiumList.get(i).getReputation());
            sc.put("capacity", stadiumList.get(i).getLevel());
            sc.put("condition", stadiumList.get(i).getTier());
            sc.put("corporate", stadiumList.get(i).getContractTier());
            sc.put("physio", stadiumList.get(i).getMorale());
            sc.put("infirmary", stadiumList.get(i).getFacilityTier());
            sc.put("media_assistencia", stadiumList.get(i).getSalary());

            sc.put("n_espectatores_epoca", stadiumList.get(i).getPoints());
            sc.put("jogos_casa", stadiumList.get(i).getMatches());
            sc.put("manutencao_week", stadiumList.get(i).getGoals());
            sc.put("manutencao_year", stadiumList.get(i).getAssists());
            sc.put("recordAvgAttendance", stadiumList.get(i).getBestAverage());
            sc.put("recordMinAttendance", stadiumList.get(i).getExtra());
            sc.put("city", stadiumList.get(i).getCode());

            sc.put("percentFull", stadiumList.get(i).getPercentage());
            sc.put("media_assistencia_season", stadiumList.get(i).getAverageScore());
            sc.put("focus_training", stadiumList.get(i).getPotential());
            sc.put("training_intensity", stadiumList.get(i).getFitness());
            sc.put("training_goalkeeping", stadiumList.get(i).getKeeping());
            sc.put("training_defending", stadiumList.get(i).getDefending());
            sc.put("training_passing", stadiumList.get(i).getPassing());
            sc.put("training_attacking", stadiumList.get(i).getShooting());
            sc.put("training_skill", stadiumList.get(i).getDribbling());
            sc.put("training_physical", stadiumList.get(i).getStamina());
            sc.put("training_pace", stadiumList.get(i).getTrainingPace());
            sc.put("training_goalkeeping_seasons", stadiumList.get(i).getUCountdown());
            sc.put("training_defending_seasons", stadiumList.get(i).getVCountdown());
            sc.put("training_passing_seasons", stadiumList.get(i).getWCountdown());
            sc.put("training_attacking_seasons", stadiumList.get(i).getXCountdown());
            sc.put("training_skill_seasons", stadiumList.get(i).getYCountdown());
            sc.put("training_physical_seasons", stadiumList.get(i).getZCountdown());
            sc.put("training_pace_seasons", stadiumList.get(i).getACountdown());
            db.insert("stadium", null, sc);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // PLAYER HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // Player history rows set id, id_team and id_jog from the LeagueStanding getters shown, so
        // those keys come straight from the list and are not generated here.
        ContentValues st = new ContentValues();
        for (int i = 0; i < seasonStatsList.size(); i++) {

            st.put("id_team", seasonStatsList.get(i).getGoalsFor());
            st.put("id_jog", seasonStatsList.get(i).getDraws());
            st.put("id", seasonStatsList.get(i).getTeamId());

            st.put("season", seasonStatsList.get(i).getYellowCards());
            st.put("value", seasonStatsList.get(i).getRedCards());
            st.put("goals", seasonStatsList.get(i).getWins());
            st.put("assists", seasonStatsList.get(i).getPoints());
            st.put("clean_sheets", seasonStatsList.get(i).getPlayed());
            st.put("appearances", seasonStatsList.get(i).getLosses());
            st.put("actual", seasonStatsList.get(i).getGoalsAgainst());
            st.put("id_pos", seasonStatsList.get(i).getRank());
            st.put("sumOfRatings", seasonStatsList.get(i).getAverage());
            db.insert("player_history", null, st);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // TRANSFERS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Transfer rows are written with no id column, so any row key comes from the table itself.
        // The order of transferList is the order the rows are inserted.
        ContentValues t = new ContentValues();
        for (int i = 0; i < transferList.size(); i++) {

            t.put("season", transferList.get(i).getSeason());
            t.put("week", transferList.get(i).getWeek());
            t.put("oldTeamID", transferList.get(i).getOldTeamId());
            t.put("newTeamID", transferList.get(i).getNewTeamId());
            t.put("playerValue", transferList.get(i).getPlayerValue());
            t.put("transferValue", transferList.get(i).getTransferValue());
            t.put("playerID", transferList.get(i).getPlayerId());
            t.put("transferType", transferList.get(i).getTransferType());

            db.insert("transferHistory", null, t);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // LOANS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Loan contracts link a player to an owning team and a holding team through id_jog,
        // id_loan_owner and id_team.
        ContentValues l = new ContentValues();
        for (int i = 0; i < loanContractList.size(); i++) {

            l.put("id_jog", loanContractList.get(i).getPlayerId());
            l.put("id_loan_owner", loanContractList.get(i).getLoanOwnerId());
            l.put("id_team", loanContractList.get(i).getTeamId());
            l.put("weekly_month_fee", loanContractList.get(i).getMonthlyFee());
            l.put("salary_shared", loanContractList.get(i).getSalaryShared());
            db.insert("loan_contracts", null, l);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // PLAYER XP
        // ---------------------------------------------------------
        db.beginTransaction();
        // The player_xp table is rebuilt from playerXpList alone. An empty list leaves every
        // player without an xp row.
        ContentValues x = new ContentValues();
        for (int i = 0; i < playerXpList.size(); i++) {
            x.put("id_jog", playerXpList.get(i).getPlayerId());
            // Every xp row gets focus_training 0, whatever values it had before this method ran.
            // The values previously stored were removed by the delete pass.
            x.put("focus_training", 0);
            // Every xp row gets training_intensity 1. For example, with 300 players all 300 rows
            // receive focus_training 0 and intensity 1, and only the nine "_xp" columns vary
            // between them.
            x.put("training_intensity", 1);
            x.put("handling_xp", playerXpList.get(i).getHandlingXp());
            x.put("concentration_xp", playerXpList.get(i).getConcentrationXp());
            x.put("aerial_xp", playerXpList.get(i).getAerialXp());
            x.put("defence_xp", playerXpList.get(i).getDefenceXp());
            x.put("passing_xp", playerXpList.get(i).getPassingXp());
            x.put("attacking_xp", playerXpList.get(i).getAttackingXp());
            x.put("skill_xp", playerXpList.get(i).getSkillXp());
            x.put("physical_xp", playerXpList.get(i).getPhysicalXp());
            x.put("pace_xp", playerXpList.get(i).getPaceXp());
            db.insert("player_xp", null, x);
        }
        db.setTransactionSuccessful();
        // This is the last commit. After it returns, every table holds only the rows from the
        // lists passed in, minus any rows whose insert returned -1.
        db.endTransaction();
    }
    /**
     * Loads every player row, of every team, into Player objects. The database and the cursor are
     * closed by try-with-resources even if a read throws.
     */
    public ArrayList getAllPlayers2() {

        ArrayList list = new ArrayList<>();

        // Closing db here closes the helper's shared connection. Later calls reopen it through
        // getReadableDatabase.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("select * from player", null)) {

            while (cursor.moveToNext()) {
                list.add(new Player(
                        cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getInt(cursor.getColumnIndex("id_jog")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("posicao")),
                        cursor.getInt(cursor.getColumnIndex("handling")),
                        cursor.getInt(cursor.getColumnIndex("concentration")),
                        cursor.getInt(cursor.getColumnIndex("aerial")),
                        cursor.getInt(cursor.getColumnIndex("defence")),
                        cursor.getInt(cursor.getColumnIndex("passing")),
                        cursor.getInt(cursor.getColumnIndex("attacking")),
                        cursor.getInt(cursor.getColumnIndex("skill")),
                        cursor.getInt(cursor.getColumnIndex("physical")),
                        cursor.getInt(cursor.getColumnIndex("pace")),
                        cursor.getDouble(cursor.getColumnIndex("fitness")),
                        cursor.getDouble(cursor.getColumnIndex("moral")),
                        cursor.getInt(cursor.getColumnIndex("handling_now")),
                        cursor.getInt(cursor.getColumnIndex("concentration_now")),
                        cursor.getInt(cursor.getColumnIndex("aerial_now")),
                        cursor.getInt(cursor.getColumnIndex("defence_now")),
                        cursor.getInt(cursor.getColumnIndex("passing_now")),
                        cursor.getInt(cursor.getColumnIndex("attacking_now")),
                        cursor.getInt(cursor.getColumnIndex("skill_now")),
                        cursor.getInt(cursor.getColumnIndex("physical_now")),
                        cursor.getInt(cursor.getColumnIndex("pace_now")),
                        cursor.getInt(cursor.getColumnIndex("salario")),
                        cursor.getInt(cursor.getColumnIndex("valor")),
                        cursor.getString(cursor.getColumnIndex("nacionality")),
                        cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                        cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                        cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                        cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                        cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                        cursor.getInt(cursor.getColumnIndex("nYellow")),
                        cursor.getInt(cursor.getColumnIndex("nRed")),
                        cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                        cursor.getInt(cursor.getColumnIndex("potential")),
                        cursor.getInt(cursor.getColumnIndex("age"))
                ));
            }
        }
        return list;
    }


    /**
     * Returns the training_defending value of the team's stadium row, or 0 if none exists. If
     * several rows match, the last one read wins.
     */
    int getTrainingDefending(int idTeam)
    {
        int training_defending = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM stadium WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            training_defending = cursor.getInt(cursor.getColumnIndexOrThrow("training_defending"));
        }
        cursor.close();

        return (training_defending);
    }

    /**
     * Average overall_now of the team's players with both given position ids. Returns 100 when no
     * player matches, because then no group row exists.
     */
    double getAverageOverall(int idTeam,  int id_pos, int id_pos2) {
        double n = 100;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        Cursor cursor;


        // Grouping by id_team with a single-team filter yields at most one row, so only the first
        // row is read.
        sql = "SELECT id_team, " +
                "AVG( overall_now) as OVR " +
                "FROM player " +
                "WHERE posicao_id = " + id_pos +" AND posicao_id_2 = " + id_pos2 + " AND id_team = " + idTeam + " GROUP BY id_team";

        cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            n = cursor.getDouble(cursor.getColumnIndexOrThrow("OVR"));
        }
        cursor.close();

        return (n);
    }

    /**
     * Writes training_defending for every stadium row of the team. If no row exists, nothing is
     * written and no error is raised.
     */
    public void setTrainingDefending(int n, int idTeam)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_defending",n);

        db.beginTransaction();
        db.update("stadium", cv,"id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Returns each player of the team with posicao_id above zero whose id_jog equals a value in
     * the map. Map keys are ignored. A player is added once per matching entry, so if two keys
     * hold the same id, that player appears twice in the list. An empty map gives an empty list.
     */
    public ArrayList getTeamPlayersByIds(HashMap IDPlayers, int idTeam) {

        SQLiteDatabase db;
        ArrayList list;
        db = this.getReadableDatabase();
        list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from player where posicao_id > 0 " + " AND id_team = "+idTeam, null);

        while (cursor.moveToNext()) {
            for (Map.Entry<String, Integer> entry : ((Map<String, Integer>)IDPlayers).entrySet()) {
                // The Integer value is unboxed against the int column, so a null value in the map
                // throws here. A match is by number, not by object identity.
                if (entry.getValue() == (cursor.getInt(cursor.getColumnIndex("id_jog")))) {
                    list.add(new Player(
                            cursor.getInt(cursor.getColumnIndex("id_team")),
                            cursor.getInt(cursor.getColumnIndex("id_jog")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("posicao")),
                            cursor.getInt(cursor.getColumnIndex("handling")),
                            cursor.getInt(cursor.getColumnIndex("concentration")),
                            cursor.getInt(cursor.getColumnIndex("aerial")),
                            cursor.getInt(cursor.getColumnIndex("defence")),
                            cursor.getInt(cursor.getColumnIndex("passing")),
                            cursor.getInt(cursor.getColumnIndex("attacking")),
                            cursor.getInt(cursor.getColumnIndex("skill")),
                            cursor.getInt(cursor.getColumnIndex("physical")),
                            cursor.getInt(cursor.getColumnIndex("pace")),
                            cursor.getDouble(cursor.getColumnIndex("fitness")),
                            cursor.getDouble(cursor.getColumnIndex("moral")),
                            cursor.getInt(cursor.getColumnIndex("handling_now")),
                            cursor.getInt(cursor.getColumnIndex("concentration_now")),
                            cursor.getInt(cursor.getColumnIndex("aerial_now")),
                            cursor.getInt(cursor.getColumnIndex("defence_now")),
                            cursor.getInt(cursor.getColumnIndex("passing_now")),
                            cursor.getInt(cursor.getColumnIndex("attacking_now")),
                            cursor.getInt(cursor.getColumnIndex("skill_now")),
                            cursor.getInt(cursor.getColumnIndex("physical_now")),
                            cursor.getInt(cursor.getColumnIndex("pace_now")),
                            cursor.getInt(cursor.getColumnIndex("salario")),
                            cursor.getInt(cursor.getColumnIndex("valor")),
                            cursor.getString(cursor.getColumnIndex("nacionality")),
                            cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                            cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                            cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                            cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                            cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                            cursor.getInt(cursor.getColumnIndex("nYellow")),
                            cursor.getInt(cursor.getColumnIndex("nRed")),
                            cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                            cursor.getInt(cursor.getColumnIndex("potential")),
                            cursor.getInt(cursor.getColumnIndex("age"))

                    ));
                }
            }
        }
        cursor.close();

        return list;
    }

    /**
     * Returns n_playersIn from the team's manager row, 0 if none exists, or the last value read if
     * several rows match.
     */
    public int getPlayersIn(int idTeam)
    {
        int playersIn = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM manager WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            playersIn = cursor.getInt(cursor.getColumnIndexOrThrow("n_playersIn"));
        }
        cursor.close();

        return (playersIn);
    }

    /**
     * getColumnIndex returns -1 for an unknown column, which is why the Range lint is suppressed.
     * The constructor arguments must stay in this exact order.
     */
    @SuppressLint("Range")
    public ArrayList getPlayersByTeam2(int idTeam) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList list = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from player where id_team = " + idTeam, null);

        while (cursor.moveToNext()) {
            list.add(new Player(
                    cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("id_jog")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("posicao")),
                    cursor.getInt(cursor.getColumnIndex("handling")),
                    cursor.getInt(cursor.getColumnIndex("concentration")),
                    cursor.getInt(cursor.getColumnIndex("aerial")),
                    cursor.getInt(cursor.getColumnIndex("defence")),
                    cursor.getInt(cursor.getColumnIndex("passing")),
                    cursor.getInt(cursor.getColumnIndex("attacking")),
                    cursor.getInt(cursor.getColumnIndex("skill")),
                    cursor.getInt(cursor.getColumnIndex("physical")),
                    cursor.getInt(cursor.getColumnIndex("pace")),
                    cursor.getDouble(cursor.getColumnIndex("fitness")),
                    cursor.getDouble(cursor.getColumnIndex("moral")),
                    cursor.getInt(cursor.getColumnIndex("handling_now")),
                    cursor.getInt(cursor.getColumnIndex("concentration_now")),
                    cursor.getInt(cursor.getColumnIndex("aerial_now")),
                    cursor.getInt(cursor.getColumnIndex("defence_now")),
                    cursor.getInt(cursor.getColumnIndex("passing_now")),
                    cursor.getInt(cursor.getColumnIndex("attacking_now")),
                    cursor.getInt(cursor.getColumnIndex("skill_now")),
                    cursor.getInt(cursor.getColumnIndex("physical_now")),
                    cursor.getInt(cursor.getColumnIndex("pace_now")),
                    cursor.getInt(cursor.getColumnIndex("salario")),
                    cursor.getInt(cursor.getColumnIndex("valor")),
                    cursor.getString(cursor.getColumnIndex("nacionality")),
                    cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                    cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                    cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                    cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                    cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                    cursor.getInt(cursor.getColumnIndex("nYellow")),
                    cursor.getInt(cursor.getColumnIndex("nRed")),
                    cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                    cursor.getInt(cursor.getColumnIndex("potential")),
                    cursor.getInt(cursor.getColumnIndex("age"))

            ));
        }
        cursor.close();


        return list;
    }

    /**
     * Same lookup as getTrainingDefending, for training_goalkeeping: 0 when no row exists, last
     * row when several exist.
     */
    int getTrainingGoalkeeping(int idTeam)
    {
        int training_goalkeeping = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM stadium WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            training_goalkeeping = cursor.getInt(cursor.getColumnIndexOrThrow("training_goalkeeping"));
        }
        cursor.close();

        return (training_goalkeeping);
    }


    /**
     * Uniform random integer from 150 to 850, both ends included. nextInt(701) gives 0..700, and
     * adding 150 shifts the range. A new Random is created on every call.
     */
    public int getRandomAmount() {
        int minAmount = 150;
        int maxAmount = 850;

        Random random = new Random();
        int randomAmount = minAmount + random.nextInt(maxAmount - minAmount + 1);

        return randomAmount;
    }

    /**
     * Writes training_goalkeeping for every stadium row of the team. If no row exists, it is a
     * silent no-op.
     */
    public void setTrainingGoalkeeping(int n, int idTeam)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_goalkeeping",n);

        db.beginTransaction();
        db.update("stadium", cv,"id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Deletes the transferHistory rows of every listed player in a single transaction. The value
     * bound to playerID is getSquadSlot. An empty list commits without deleting anything.
     */
    void deleteTransferHistory(ArrayList<Player> list)
    {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        String[] whereArgs;

        db.beginTransaction();

        try {
            for (Player player : list) {
                whereArgs = new String[]{String.valueOf(player.getSquadSlot())};
                // The id is passed as a bound argument, not concatenated into the SQL.
                db.delete("transferHistory", "playerID = ?", whereArgs);
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // the transaction is rolled back in finally
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns n_playersOut from the team's manager row, 0 if none exists, or the last value read
     * if several rows match.
     */
    public int getPlayersOut(int idTeam)
    {
        int playersOut = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM manager WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            playersOut = cursor.getInt(cursor.getColumnIndexOrThrow("n_playersOut"));
        }
        cursor.close();

        return (playersOut);
    }

    /**
     * Runs one query per id, so the result follows the order of the input list. Ids with no row
     * are skipped, and repeated ids give repeated players.
     */
    public ArrayList getPlayersByIds(ArrayList IDPlayers) {

        SQLiteDatabase db;
        ArrayList list;
        db = this.getReadableDatabase();
        list = new ArrayList<>();
        for(int i=0;i<IDPlayers.size();i++)
        {
            // The list element is concatenated as it is, so each element has to print as a plain
            // number.
            Cursor cursor = db.rawQuery("select * from player where id_jog = " + IDPlayers.get(i), null);

            while (cursor.moveToNext()) {
                list.add(new Player(
                        cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getInt(cursor.getColumnIndex("id_jog")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("posicao")),
                        cursor.getInt(cursor.getColumnIndex("handling")),
                        cursor.getInt(cursor.getColumnIndex("concentration")),
                        cursor.getInt(cursor.getColumnIndex("aerial")),
                        cursor.getInt(cursor.getColumnIndex("defence")),
                        cursor.getInt(cursor.getColumnIndex("passing")),
                        cursor.getInt(cursor.getColumnIndex("attacking")),
                        cursor.getInt(cursor.getColumnIndex("skill")),
                        cursor.getInt(cursor.getColumnIndex("physical")),
                        cursor.getInt(cursor.getColumnIndex("pace")),
                        cursor.getDouble(cursor.getColumnIndex("fitness")),
                        cursor.getDouble(cursor.getColumnIndex("moral")),
                        cursor.getInt(cursor.getColumnIndex("handling_now")),
                        cursor.getInt(cursor.getColumnIndex("concentration_now")),
                        cursor.getInt(cursor.getColumnIndex("aerial_now")),
                        cursor.getInt(cursor.getColumnIndex("defence_now")),
                        cursor.getInt(cursor.getColumnIndex("passing_now")),
                        cursor.getInt(cursor.getColumnIndex("attacking_now")),
                        cursor.getInt(cursor.getColumnIndex("skill_now")),
                        cursor.getInt(cursor.getColumnIndex("physical_now")),
                        cursor.getInt(cursor.getColumnIndex("pace_now")),
                        cursor.getInt(cursor.getColumnIndex("salario")),
                        cursor.getInt(cursor.getColumnIndex("valor")),
                        cursor.getString(cursor.getColumnIndex("nacionality")),
                        cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                        cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                        cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                        cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                        cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                        cursor.getInt(cursor.getColumnIndex("nYellow")),
                        cursor.getInt(cursor.getColumnIndex("nRed")),
                        cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                        cursor.getInt(cursor.getColumnIndex("potential")),
                        cursor.getInt(cursor.getColumnIndex("age"))

                ));
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Same lookup pattern, for training_pace: 0 when no row exists, last row when several exist.
     */
    public int getTrainingPace(int idTeam)
    {
        int traningPace = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM stadium WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            traningPace = cursor.getInt(cursor.getColumnIndexOrThrow("training_pace"));
        }
        cursor.close();

        return (traningPace);
    }



    /**
     * Gives every player listed in loan_contracts back to the team stored as id_loan_owner, then
     * empties loan_contracts.
     */
    public void returnLoanedPlayers() {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from loan_contracts", null);
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        // One ContentValues is reused: each pass overwrites id_team before the update, so no value
        // carries over from the previous row.
        while (cursor.moveToNext()) {

            cv.put("id_team", cursor.getInt(cursor.getColumnIndex("id_loan_owner")));


            db.update("player", cv, "id_jog = " + cursor.getInt(cursor.getColumnIndex("id_jog")), null);
        }

        // The cursor is opened before the transaction begins and is closed before the commit. The
        // updates commit together at endTransaction.
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        // This delete runs after the commit, as its own statement. If it fails, the players have
        // already been returned but the contract rows remain.
        db.delete("loan_contracts", null, null);

    }

    /**
     * Writes training_intensity for every stadium row of the team. If no row exists, it is a
     * silent no-op.
     */
    public void setTrainingIntensity(int n, int idTeam)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_intensity",n);

        db.beginTransaction();
        db.update("stadium", cv,"id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts all history rows in one transaction, so they commit together. cv is reused, but all
     * eleven keys are overwritten on each pass.
     */
    void insertTeamHistory(ArrayList<TeamHistory> fTeamHistoryArray)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        for(int i=0;i<fTeamHistoryArray.size();i++)
        {
            cv.put("id_team",fTeamHistoryArray.get(i).getTeamId());
            cv.put("season",fTeamHistoryArray.get(i).getSeason());
            cv.put("division",fTeamHistoryArray.get(i).getDivision());
            cv.put("place",fTeamHistoryArray.get(i).getPlace());
            cv.put("teamValue",fTeamHistoryArray.get(i).getTeamValue());
            cv.put("total_sponsor",fTeamHistoryArray.get(i).getTotalSponsor());
            cv.put("salariesYear",fTeamHistoryArray.get(i).getSalariesYear());
            cv.put("avg_attendance",fTeamHistoryArray.get(i).getAvgAttendance());
            cv.put("cup_round",fTeamHistoryArray.get(i).getCupRound());
            cv.put("transfersIn",fTeamHistoryArray.get(i).getTransfersIn());
            cv.put("transfersOut",fTeamHistoryArray.get(i).getTransfersOut());


            db.insert("team_history",null,cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Marks every current player_history row as no longer current, then adds one fresh current row
     * per player for currentSeason, with all counters at zero.
     */
    void insertPlayerHistory(ArrayList<Player> fPlayers, int currentSeason)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The next ids are computed from this maximum, read before any insert. The rows get
        // last_id + 1, last_id + 2 and so on. For example, with a maximum of 40 and three players,
        // the new ids are 41, 42 and 43.
        int last_id = getMaxPlayerHistoryId();

        db.beginTransaction();
        ContentValues cv = new ContentValues();

        // previous entries are no longer the current ones
        cv.put("actual",0);
        db.update("player_history", cv,"actual = 1 ", null);
        // The flag reset is committed on its own, before the inserts begin. If an insert later
        // fails, the old rows stay at actual = 0.
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        cv = new ContentValues();


        // Every key is put again on each pass, so reusing cv cannot leak values from the previous
        // player. id_team is taken from getShirtNumber and id_jog from getSquadSlot, as written.
        for(int i=0;i<fPlayers.size();i++)
        {
            cv.put("id",last_id + i + 1);
            cv.put("id_team",fPlayers.get(i).getShirtNumber());
            cv.put("id_jog",fPlayers.get(i).getSquadSlot());
            cv.put("season",currentSeason );
            cv.put("goals",0);
            cv.put("assists",0);
            cv.put("clean_sheets",0);
            cv.put("sumOfRatings",0);
            cv.put("actual",1);
            cv.put("appearances",0);
            cv.put("value",fPlayers.get(i).getValue());
            cv.put("id_pos",fPlayers.get(i).getPositionGroup());


            db.insert("player_history",null,cv);

        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    public ArrayList getTeamPlayersNotOnLoan(int id_team) {
        ArrayList playersData = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The same team id binds twice: once for the squad filter and once for the loan
            // subquery. Only loan rows whose id_team equals this team exclude a player, and id_jog
            // must be above 0.
            String query = "SELECT * FROM player WHERE id_team = ?  AND id_jog > 0 AND id_jog NOT IN (SELECT id_jog FROM loan_contracts WHERE id_team = ? )";

            cursor = db.rawQuery(query, new String[]{String.valueOf(id_team), String.valueOf(id_team)});

            while (cursor.moveToNext()) {
                Player player = new Player(
                        cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getInt(cursor.getColumnIndex("id_jog")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("posicao")),
                        cursor.getInt(cursor.getColumnIndex("handling")),
                        cursor.getInt(cursor.getColumnIndex("concentration")),
                        cursor.getInt(cursor.getColumnIndex("aerial")),
                        cursor.getInt(cursor.getColumnIndex("defence")),
                        cursor.getInt(cursor.getColumnIndex("passing")),
                        cursor.getInt(cursor.getColumnIndex("attacking")),
                        cursor.getInt(cursor.getColumnIndex("skill")),
                        cursor.getInt(cursor.getColumnIndex("physical")),
                        cursor.getInt(cursor.getColumnIndex("pace")),
                        cursor.getDouble(cursor.getColumnIndex("fitness")),
                        cursor.getDouble(cursor.getColumnIndex("moral")),
                        cursor.getInt(cursor.getColumnIndex("handling_now")),
                        cursor.getInt(cursor.getColumnIndex("concentration_now")),
                        cursor.getInt(cursor.getColumnIndex("aerial_now")),
                        cursor.getInt(cursor.getColumnIndex("defence_now")),
                        cursor.getInt(cursor.getColumnIndex("passing_now")),
                        cursor.getInt(cursor.getColumnIndex("attacking_now")),
                        cursor.getInt(cursor.getColumnIndex("skill_now")),
                        cursor.getInt(cursor.getColumnIndex("physical_now")),
                        cursor.getInt(cursor.getColumnIndex("pace_now")),
                        cursor.getInt(cursor.getColumnIndex("salario")),
                        cursor.getInt(cursor.getColumnIndex("valor")),
                        cursor.getString(cursor.getColumnIndex("nacionality")),
                        cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                        cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                        cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                        cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                        cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0 ? true : false,
                        cursor.getInt(cursor.getColumnIndex("nYellow")),
                        cursor.getInt(cursor.getColumnIndex("nRed")),
                        cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                        cursor.getInt(cursor.getColumnIndex("potential")),
                        cursor.getInt(cursor.getColumnIndex("age"))
                );

                playersData.add(player);
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        } finally {
            // Ensure cursor is closed even if exception occurs
            if (cursor != null) {
                cursor.close();
            }
        }

        return playersData;
    }

    int getTrainingPassing(int id_team) {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM stadium WHERE id_team = " + id_team;

        Cursor cursor = database.rawQuery(query, null);
        int training_passing = 0;

        // If several stadium rows match, the last row read wins. If none match, the result is 0.
        while (cursor.moveToNext()) {
            training_passing = cursor.getInt(cursor.getColumnIndexOrThrow("training_passing"));
        }
        cursor.close();
        return training_passing;
    }

    public void setStadiumTrainingPace(int ts, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("training_pace", ts);

        db.beginTransaction();
        // The id_team filter is the second argument, named value. The first argument is the new
        // training_pace setting.
        db.update("stadium", initialValues, "id_team = " + value, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Listed players gain 10 XP (capped at 1000), all other players lose 10 XP (floored at 0):
    // goalkeepers in handling/concentration/aerial, outfield players in the other six attributes.
    public void adjustPlayerXp(ArrayList player_id_up) {
        // A null list is treated like an empty one, which makes every player with id_jog above 0
        // lose XP.
        if (player_id_up == null) player_id_up = new ArrayList();

        SQLiteDatabase db = this.getWritableDatabase();
        // Build placeholders for IN (?, ?, ...)
        StringBuilder qs = new StringBuilder();
        for (int i = 0; i < player_id_up.size(); i++) {
            if (i > 0) qs.append(',');
            qs.append('?');
        }
        final String in = qs.toString();
        final boolean hasUp = !player_id_up.isEmpty();

        final String upWhereUp = "xp.id_jog IN (" + in + ")";
        // With an empty list, "NOT IN ()" would be invalid SQL, so the down filter falls back to
        // every id_jog above 0. The up statements are skipped in that case, so their empty IN list
        // is never compiled.
        final String upWhereDown = hasUp
                ? ("xp.id_jog > 0 AND xp.id_jog NOT IN (" + in + ")")
                : "xp.id_jog > 0";

        // UP (GK) ---> +10 XP (cap 1000): handling, concentration, aerial
        final String sqlUpGk =
                "UPDATE player_xp AS xp " +
                        "SET " +
                        "  handling_xp      = MIN(handling_xp      + 10, 1000), " +
                        "  concentration_xp = MIN(concentration_xp + 10, 1000), " +
                        "  aerial_xp        = MIN(aerial_xp        + 10, 1000) " +
                        "WHERE " + upWhereUp + " " +
                        "  AND EXISTS (SELECT 1 FROM player p WHERE p.id_jog = xp.id_jog AND p.posicao_id = 0)";
    // UP (Out-field) ---> +10 XP (cap 1000): defence, passing, attacking, skill, physical, pace
    final String sqlUpOut =
    "UPDATE player_xp AS xp " +
    "SET " +
    "  defence_xp   = MIN(defence_xp   + 10, 1000), " +
    "  passing_xp   = MIN(passing_xp   + 10, 1000), " +
    "  attacking_xp = MIN(attacking_xp + 10, 1000), " +
    "  skill_xp     = MIN(skill_xp     + 10, 1000), " +
    "  physical_xp  = MIN(physical_xp  + 10, 1000), " +
    "  pace_xp      = MIN(pace_xp      + 10, 1000) " +
    "WHERE " + upWhereUp + " " +
    "  AND EXISTS (SELECT 1 FROM  player p WHERE p.id_jog = xp.id_jog AND p.posicao_id <> 0)";

// DOWN (GK) ---> –10 XP (min 0): handling, concentration, aerial (only outside upSet)
final String sqlDownGk =
    "UPDATE player_xp AS xp " +
    "SET " +
    "  handling_xp      = MAX(handling_xp      - 10, 0), " +
    "  concentration_xp = MAX(concentration_xp - 10, 0), " +
    "  aerial_xp        = MAX(aerial_xp        - 10, 0) " +
    "WHERE " + upWhereDown + " " +
    "  AND EXISTS (SELECT 1 FROM player p WHERE p.id_jog = xp.id_jog AND p.posicao_id = 0)";

// DOWN (Out-field) ---> –10 XP (min 0): defence, passing, attacking, skill, physical, pace (only outside upSet)
final String sqlDownOut =
    "UPDATE player_xp AS xp " +
    "SET " +
    "  defence_xp   = MAX(defence_xp   - 10, 0), " +
    "  passing_xp   = MAX(passing_xp   - 10, 0), " +
    "  attacking_xp = MAX(attacking_xp - 10, 0), " +
    "  skill_xp     = MAX(skill_xp     - 10, 0), " +
    "  physical_xp  = MAX(physical_xp  - 10, 0), " +
    "  pace_xp      = MAX(pace_xp      - 10, 0) " +
    "WHERE " + upWhereDown + " " +
    "  AND EXISTS (SELECT 1 FROM player p WHERE p.id_jog = xp.id_jog AND p.posicao_id <> 0)";

    // All four updates run in one transaction, so either every listed player gains and every other
    // player loses, or nothing changes. Clamping makes a step idempotent at the bounds: a value of
    // 995 gains only 5, and a value of 4 drops to 0.
    db.beginTransaction();
        try {
            // Goalkeepers (posicao_id = 0) and outfield players are updated in separate
            // statements, so each player changes only the attribute group that matches his
            // position.
            if (hasUp) {
                // XP gain (+10 capped at 1000)
                try (SQLiteStatement stUpGk = db.compileStatement(sqlUpGk)) {
                    int idx = 1;
                    // Each element is cast to int, so the list must hold Integer ids. Any other
                    // type throws ClassCastException inside the transaction, and the transaction
                    // then rolls back.
                    for (Object id : player_id_up) stUpGk.bindLong(idx++, (int) id);
                    stUpGk.executeUpdateDelete();
                }
                try (SQLiteStatement stUpOut = db.compileStatement(sqlUpOut)) {
                    int idx = 1;
                    for (Object id : player_id_up) stUpOut.bindLong(idx++, (int) id);
                    stUpOut.executeUpdateDelete();
                }
            }
            // XP decline (-10 floored at 0) only if not in upSet
            try (SQLiteStatement stDownGk = db.compileStatement(sqlDownGk)) {
                int idx = 1;
                // The down statements carry one placeholder per listed id only when hasUp is true,
                // so binding is skipped exactly when the SQL has no placeholders.
                if (hasUp) for (Object id : player_id_up) stDownGk.bindLong(idx++, (int) id);
                stDownGk.executeUpdateDelete();
            }
            try (SQLiteStatement stDownOut = db.compileStatement(sqlDownOut)) {
                int idx = 1;
                if (hasUp) for (Object id : player_id_up) stDownOut.bindLong(idx++, (int) id);
                stDownOut.executeUpdateDelete();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


   	ArrayList getFinancesHistory() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList finance_history = new ArrayList();

		// Returns every team and season row, unfiltered, in whatever order the table yields.
		Cursor data = db.rawQuery("select * from finances_history", null);
		while (data.moveToNext()) {
			finance_history
					.add(new PlayerAttributes(
							data.getInt(data
									.getColumnIndex("id_team")),
							data.getInt(data
									.getColumnIndex("season")),
							data.getInt(data
									.getColumnIndex("tvprizesYear")),
							data.getInt(data
									.getColumnIndex("sponsorperformanceYear")),
							data.getInt(data
									.getColumnIndex("upgradeYear")),
							data.getInt(data
									.getColumnIndex("prizesYear")),
							data.getInt(data
									.getColumnIndex("injectionYear")),
							data.getInt(data
									.getColumnIndex("merchadisingYear")),
							data.getInt(data
									.getColumnIndex("sponsorYear")),
							data.getInt(data
									.getColumnIndex("tvRightsYear")),
							data.getInt(data
									.getColumnIndex("bilheteiraYear")),
							data.getInt(data
									.getColumnIndex("transfersIn")),
							data.getInt(data
									.getColumnIndex("transfersOut")),
							data.getInt(data
									.getColumnIndex("salariesYear")),
							data.getInt(data
									.getColumnIndex("sponsorStadium")),
							data.getInt(data
									.getColumnIndex("sponsorShirt")),
							data.getInt(data
									.getColumnIndex("sponsorOther1")),
							data.getInt(data
									.getColumnIndex("sponsorOther2")),
							data.getInt(data
									.getColumnIndex("maintenanceYear")),
							data.getInt(data
									.getColumnIndex("loans_income")),
							data.getInt(data
									.getColumnIndex("loans_expense"))));
		}
		data.close();
		return finance_history;
	}

    String getManagerNationality(int id_team) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM manager WHERE id_team = " + id_team;
        Cursor cursor = database.rawQuery(query, null);
        String nationality = "";

        // Returns an empty string when the team has no manager row.
        while (cursor.moveToNext()) {
            nationality = cursor.getString(cursor.getColumnIndexOrThrow("nacionality"));
        }
        cursor.close();
        return nationality;
    }

    ArrayList getPlayersByIds2(ArrayList table_loans) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList players_on_loan = new ArrayList();

        // One query runs per loan contract. A contract whose player row is missing adds nothing,
        // and a player listed twice is added twice.
        for (int i = 0; i < table_loans.size(); i++) {
            Cursor data = db.rawQuery(
                    "select * from player where id_jog = "
                            + (((LoanContract) table_loans.get(i)).getPlayerId()), null);
            while (data.moveToNext()) {
                players_on_loan
                        .add(new Player(
                                data.getInt(data
                                        .getColumnIndex("id_team")),
                                data.getInt(data
                                        .getColumnIndex("id_jog")),
                                data.getString(data
                                        .getColumnIndex("name")),
                                data.getString(data
                                        .getColumnIndex("posicao")),
                                data.getInt(data
                                        .getColumnIndex("handling")),
                                data.getInt(data
                                        .getColumnIndex("concentration")),
                                data.getInt(data
                                        .getColumnIndex("aerial")),
                                data.getInt(data
                                        .getColumnIndex("defence")),
                                data.getInt(data
                                        .getColumnIndex("passing")),
                                data.getInt(data
                                        .getColumnIndex("attacking")),
                                data.getInt(data
                                        .getColumnIndex("skill")),
                                data.getInt(data
                                        .getColumnIndex("physical")),
                                data.getInt(data
                                        .getColumnIndex("pace")),
                                data.getDouble(data
                                        .getColumnIndex("fitness")),
                                data.getDouble(data
                                        .getColumnIndex("moral")),

                                data.getInt(data
                                        .getColumnIndex("handling_now")),
                                data.getInt(data
                                        .getColumnIndex("concentration_now")),
                                data.getInt(data
                                        .getColumnIndex("aerial_now")),
                                data.getInt(data
                                        .getColumnIndex("defence_now")),
                                data.getInt(data
                                        .getColumnIndex("passing_now")),
                                data.getInt(data
                                        .getColumnIndex("attacking_now")),
                                data.getInt(data
                                        .getColumnIndex("skill_now")),
                                data.getInt(data
                                        .getColumnIndex("physical_now")),
                                data.getInt(data
                                        .getColumnIndex("pace_now")),

                                data.getInt(data
                                        .getColumnIndex("salario")),
                                data.getInt(data
                                        .getColumnIndex("valor")),
                                data.getString(data
                                        .getColumnIndex("nacionality")),

                                data.getInt(data
                                        .getColumnIndex("defensive_rate")),
                                data.getInt(data
                                        .getColumnIndex("attacking_rate")),
                                data.getInt(data
                                        .getColumnIndex("posicao_id_2")),
                                data.getDouble(data
                                        .getColumnIndex("squad_harmony")),
                                data.getInt(data
                                        .getColumnIndex("isSuspended")) > 0 ? true
                                        : false,
                                data.getInt(data
                                        .getColumnIndex("nYellow")),
                                data.getInt(data
                                        .getColumnIndex("nRed")),
                                data.getInt(data
                                        .getColumnIndex("appearance_fee")),
                                data.getInt(data
                                        .getColumnIndex("potential")), data.getInt(data
                                .getColumnIndex("age"))));
            }
            data.close();
        }
        return players_on_loan;
    }

    /**
     * Returns 0 when the team has no stadium row. If several rows match, the last one read wins.
     */
    public int getTrainingPhysical(int id_team) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query2 = "SELECT * FROM stadium WHERE id_team = " + id_team;

        Cursor data2 = db.rawQuery(query2, null);
        int phy_training = 0;
        while (data2.moveToNext()) {
            phy_training = data2.getInt(data2
                    .getColumnIndexOrThrow("training_physical"));
        }
        data2.close();
        return phy_training;
    }

    void clearActivePlayerHistory(int id_jog) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        ContentValues values2 = new ContentValues();
        values2.put("actual", 0);

        // Only rows still marked actual = 1 are changed, so calling this again is harmless. With
        // no current row, nothing is updated.
        database.update("player_history", values2,
                "id_jog = " + id_jog + " AND actual = 1 ", null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setStadiumTrainingPassing(int ts, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("training_passing", ts);

        db.beginTransaction();

        // The team id is value and the new training_passing setting is ts, the same order as
        // setStadiumTrainingPace.
        db.update("stadium", initialValues, "id_team = " + value,
                null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updatePlayerAttributes(List changes) {
        // An empty list returns before a writable database is opened or a transaction is started.
        // A null list throws here.
        if (changes.isEmpty()) return;

        // Build sparse aggregate[playerId][attrIndex] += ±1
        // attrIndex: 0 HANDLING, 1 CONCENTRATION, 2 AERIAL, 3 DEFENCE, 4 PASSING, 5 ATTACKING, 6 SKILL, 7 PHYSICAL, 8 PACE
        SparseArray<int[]> agg = new SparseArray<>();

        for (Object o : changes) {
            PlayerXpChange c = (PlayerXpChange) o;
            if (c == null) continue;

            // Out-of-range attribute indexes are clamped to 0..8 rather than rejected. For
            // example, 12 counts as PACE and -3 counts as HANDLING.
            int idx = Math.max(0, Math.min(8, c.attributeIndex));
            // Any change type other than LEVEL_UP counts as -1.
            int delta = (c.direction == PlayerXpChange.ChangeType.LEVEL_UP) ? +1 : -1;

            int[] row = agg.get(c.playerId);
            if (row == null) {
                row = new int[9];
                agg.put(c.playerId, row);
            }
            // Changes for the same player and attribute add up before anything is written. One
            // LEVEL_UP plus one LEVEL_DOWN on PASSING leaves a net 0, so that column is neither
            // moved nor has its XP reset.
            row[idx] += delta;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // Pre-compile statements
            // Update 9 stat columns with deltas, clamped to 1..99.
            final String sqlAttrUpdate =
                    "UPDATE player SET " +
                            " handling_now      = MIN(99, MAX(1, handling_now      + ?))," +
                            " concentration_now = MIN(99, MAX(1, concentration_now + ?))," +
                            " aerial_now        = MIN(99, MAX(1, aerial_now        + ?))," +
                            " defence_now       = MIN(99, MAX(1, defence_now       + ?))," +
                            " passing_now       = MIN(99, MAX(1, passing_now       + ?))," +
                            " attacking_now     = MIN(99, MAX(1, attacking_now     + ?))," +
                            " skill_now         = MIN(99, MAX(1, skill_now         + ?))," +
                            " physical_now      = MIN(99, MAX(1, physical_now      + ?))," +
                            " pace_now          = MIN(99, MAX(1, pace_now          + ?))" +
                            " WHERE id_jog = ?";

            final String sqlResetXp =
                    "UPDATE player_xp SET " +
                            " handling_xp      = CASE WHEN ?<>0 THEN 500 ELSE handling_xp END," +
                            " concentration_xp = CASE WHEN ?<>0 THEN 500 ELSE concentration_xp END," +
                            " aerial_xp        = CASE WHEN ?<>0 THEN 500 ELSE aerial_xp END," +
                            " defence_xp       = CASE WHEN ?<>0 THEN 500 ELSE defence_xp END," +
                            " passing_xp       = CASE WHEN ?<>0 THEN 500 ELSE passing_xp END," +
                            " attacking_xp     = CASE WHEN ?<>0 THEN 500 ELSE attacking_xp END," +
                            " skill_xp         = CASE WHEN ?<>0 THEN 500 ELSE skill_xp END," +
                            " physical_xp      = CASE WHEN ?<>0 THEN 500 ELSE physical_xp END," +
                            " pace_xp          = CASE WHEN ?<>0 THEN 500 ELSE pace_xp END" +
                            " WHERE id_jog = ?";

            // Both statements are compiled once and reused for every player. They are not closed
            // here.
            SQLiteStatement stAttr = db.compileStatement(sqlAttrUpdate);
            SQLiteStatement stReset = db.compileStatement(sqlResetXp);

            for (int i = 0; i < agg.size(); i++) {
                int id = agg.keyAt(i);
                int[] deltas = agg.valueAt(i);

                // 1) apply deltas once
                // bind handling ... pace
                int p = 1;
                // The nine deltas bind in the same order as the columns in sqlAttrUpdate, from
                // handling to pace, and the player id binds last at position 10.
                for (int d = 0; d < 9; d++) {
                    stAttr.bindLong(p++, deltas[d]);
                }
                stAttr.bindLong(p++, id);
                stAttr.executeUpdateDelete();
                // Clearing bindings after each row keeps one player's values from leaking into the
                // next execution of the reused statement.
                stAttr.clearBindings();

                // 2) reset XP to 500 for attributes whose value changed
                p = 1;
                for (int d = 0; d < 9; d++) {
                    // A flag of 1 resets that attribute's XP to 500 and 0 leaves it alone. The
                    // reset keys on a non-zero net delta, not on whether clamping at 1 or 99
                    // actually changed the stored value.
                    stReset.bindLong(p++, deltas[d] != 0 ? 1 : 0);
                }
                stReset.bindLong(p++, id);
                stReset.executeUpdateDelete();
                stReset.clearBindings();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    ManagerHistory getManagerState(int id_man, int days_played) {
        // The database handle here is named cursor. Queries run through it, and data and data2 are
        // the actual cursors.
        SQLiteDatabase cursor = this.getReadableDatabase();
        Cursor data = cursor.rawQuery("select * from manager WHERE id = " + id_man, null);

        // If no manager row or no team row matches, the defaults id_team 1 and division 1 are
        // returned.
        int id_team = 1;
        while (data.moveToNext()) {
            id_team = data.getInt(data.getColumnIndex("id_team"));
        }
        data.close();

        int division = 1;

        Cursor data2 = cursor.rawQuery(
                "select * from team WHERE id_team = " + id_team, null);
        while (data2.moveToNext()) {
            division = data2.getInt(data2.getColumnIndex("division"));
        }
        data2.close();

        return new ManagerHistory(id_man, id_team, days_played, division);
    }

    long getTransferBalance(int id_team) {
        long incomings = 0;
        long outgoings = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor data;
        // For transferType 0, fees where this team is the new club count as spending and fees
        // where it is the old club count as income. For transferType 2 the direction is reversed.
        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 0 AND newTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            // Sums are kept in long, so many int fees cannot overflow the total. For example, 3
            // incoming fees of 2,000,000,000 add up to 6,000,000,000 without wrapping.
            outgoings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 0 AND oldTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            incomings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 2 AND newTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            incomings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 2 AND oldTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            outgoings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        // A positive result means the team received more than it paid. Income of 5,000,000 against
        // spending of 3,000,000 gives 2,000,000.
        return incomings - outgoings;
    }
    /**
     * Loads every player, grouped into one list per team id. The cursor is closed by
     * try-with-resources even if a column lookup throws.
     */
    public SparseArray<ArrayList<Player>> loadPlayersByTeam() {
        SQLiteDatabase mySQLite = getReadableDatabase();
        SparseArray<ArrayList<Player>> myReturn = new SparseArray<>();
        // ORDER BY id_team groups rows by team. The loop still looks up each team's list before
        // adding, so it would also be correct without the ordering. Within a team, the players
        // keep the order the database returns.
        try (Cursor cursor = mySQLite.rawQuery("SELECT * FROM player ORDER BY id_team", null)) {
            // Every column index is resolved once, before the loop. getColumnIndexOrThrow fails at
            // once if the schema lacks a column, instead of reading a wrong index row after row.
            int teamColumnNumber = cursor.getColumnIndexOrThrow("id_team");
            int idColumnNumber = cursor.getColumnIndexOrThrow("id_jog");
            int nameColumnNumber = cursor.getColumnIndexOrThrow("name");
            int posColumnNumber = cursor.getColumnIndexOrThrow("posicao");
            // The local names for these indexes do not match the column names they read. The
            // handling column feeds the argument named freekickTraining, and the same holds for
            // the following columns. The constructor's argument order is what binds each value, so
            // keep it in step when adding columns.
            int freekickColumnNumber = cursor.getColumnIndexOrThrow("handling");
            int concentrationColumnNumber = cursor.getColumnIndexOrThrow("concentration");
            int aerialColumnNumber = cursor.getColumnIndexOrThrow("aerial");
            int penaltiesColumnNumber = cursor.getColumnIndexOrThrow("defence");
            int bpColumnNumber = cursor.getColumnIndexOrThrow("passing");
            int passlafColumnNumber = cursor.getColumnIndexOrThrow("attacking");
            int passahColumnNumber = cursor.getColumnIndexOrThrow("skill");
            int flairColumnNumber = cursor.getColumnIndexOrThrow("physical");
            int speedColumnNumber = cursor.getColumnIndexOrThrow("pace");
            int formColumnNumber = cursor.getColumnIndexOrThrow("fitness");
            int moralColumnNumber = cursor.getColumnIndexOrThrow("moral");
            int reaccColumnNumber = cursor.getColumnIndexOrThrow("handling_now");
            int dtColumnNumber = cursor.getColumnIndexOrThrow("concentration_now");
            int dlColumnNumber = cursor.getColumnIndexOrThrow("aerial_now");
            int eiColumnNumber = cursor.getColumnIndexOrThrow("defence_now");
            int ociColumnNumber = cursor.getColumnIndexOrThrow("passing_now");
            int flColumnNumber = cursor.getColumnIndexOrThrow("attacking_now");
            int hiColumnNumber = cursor.getColumnIndexOrThrow("skill_now");
            int acColumnNumber = cursor.getColumnIndexOrThrow("physical_now");
            int vColumnNumber = cursor.getColumnIndexOrThrow("pace_now");
            int salaryColumnNumber = cursor.getColumnIndexOrThrow("salario");
            int jvColumnNumber = cursor.getColumnIndexOrThrow("valor");
            int nacionalityColumnNumber = cursor.getColumnIndexOrThrow("nacionality");
            int defensiveRateColumn = cursor.getColumnIndexOrThrow("defensive_rate");
            int attackingRateColumn = cursor.getColumnIndexOrThrow("attacking_rate");
            int posicao2ColumnNumber = cursor.getColumnIndexOrThrow("posicao_id_2");
            int squadHarmonyColumnNumber = cursor.getColumnIndexOrThrow("squad_harmony");
            int isSuspendedColumn  = cursor.getColumnIndexOrThrow("isSuspended");
            int nYellowColumnNumber = cursor.getColumnIndexOrThrow("nYellow");
            int nRedColumnNumber = cursor.getColumnIndexOrThrow("nRed");
            int appearanceFeeColumnNumber = cursor.getColumnIndexOrThrow("appearance_fee");
            int potential = cursor.getColumnIndexOrThrow("potential");
            int age = cursor.getColumnIndexOrThrow("age");
            while (cursor.moveToNext()) {
                int teamID = cursor.getInt(teamColumnNumber);
                int PlayerID = cursor.getInt(idColumnNumber);
                String name = cursor.getString(nameColumnNumber);
                String position = cursor.getString(posColumnNumber);
                int freekickTraining = cursor.getInt(freekickColumnNumber);
                int concentrationTraining = cursor.getInt(concentrationColumnNumber);
                int aerialTraining = cursor.getInt(aerialColumnNumber);
                int penaltiesTraining = cursor.getInt(penaltiesColumnNumber);
                int bpTraining = cursor.getInt(bpColumnNumber);
                int passlafTraining = cursor.getInt(passlafColumnNumber);
                int passahTraining = cursor.getInt(passahColumnNumber);
                int flairTraining = cursor.getInt(flairColumnNumber);
                int speedTraining = cursor.getInt(speedColumnNumber);
                double fitnessNow = cursor.getDouble(formColumnNumber);
                double moral = cursor.getDouble(moralColumnNumber);
                int reaccTrain = cursor.getInt(reaccColumnNumber);
                int dtTrain = cursor.getInt(dtColumnNumber);
                int dlTrain = cursor.getInt(dlColumnNumber);
                int eiTrain = cursor.getInt(eiColumnNumber);
                int ociTrain = cursor.getInt(ociColumnNumber);
                int flTrain = cursor.getInt(flColumnNumber);
                int hiTrain = cursor.getInt(hiColumnNumber);
                int acTrain = cursor.getInt(acColumnNumber);
                int vTrain = cursor.getInt(vColumnNumber);
                int salary = cursor.getInt(salaryColumnNumber);
                int jogvalue = cursor.getInt(jvColumnNumber);
                String nacionality = cursor.getString(nacionalityColumnNumber);
                int defensiveRate = cursor.getInt(defensiveRateColumn);
                int attackingRate = cursor.getInt(attackingRateColumn);
                int posicao2 = cursor.getInt(posicao2ColumnNumber);
                double squadHarmony = cursor.getDouble(squadHarmonyColumnNumber);
                // Any positive stored value counts as suspended. Zero or a negative value means
                // not suspended.
                boolean isSuspended = cursor.getInt(isSuspendedColumn) > 0;
                int nYellow = cursor.getInt(nYellowColumnNumber);
                int nRed = cursor.getInt(nRedColumnNumber);
                int appearanceFee = cursor.getInt(appearanceFeeColumnNumber);
                int potentialDB = cursor.getInt(potential);
                int ageDB = cursor.getInt(age);
                Player Players = new Player(teamID, PlayerID, name, position, freekickTraining, concentrationTraining, aerialTraining, penaltiesTraining,
                        bpTraining, passlafTraining, passahTraining, flairTraining, speedTraining, fitnessNow, moral, reaccTrain, dtTrain,
                        dlTrain, eiTrain, ociTrain, flTrain, hiTrain, acTrain, vTrain, salary, jogvalue, nacionality, defensiveRate,
                        attackingRate, posicao2, squadHarmony, isSuspended,nYellow, nRed, appearanceFee, potentialDB, ageDB);
                // Teams are created lazily in the SparseArray, so a team id with no player rows
                // has no entry at all. get returns null for it, not an empty list.
                ArrayList<Player> list = myReturn.get(teamID);
                if(list == null){
                    list = new ArrayList<>();
                    myReturn.put(teamID, list);
                }
                list.add(Players);
            }
        }
        return myReturn;
    }

    int getStadiumTrainingSkill(int id) {
        SQLiteDatabase mySQLite = getReadableDatabase();

        // The team id is concatenated into the SQL text. It is an int, so only a number can appear
        // there.
        Cursor cursor = mySQLite.rawQuery("SELECT * FROM stadium WHERE id_team = " + id, null);
        int v = 0;
        // If several stadium rows share the team id, the last row read wins. With no row, the
        // method returns 0.
        while (cursor.moveToNext()) {
            int trainingSkillColumnIndex = cursor.getColumnIndexOrThrow("training_skill");
            v = cursor.getInt(trainingSkillColumnIndex);
        }
        cursor.close();
        return v;
    }

    public void updateManagerTransferIn(double allTransferValue, int id_team) {
        SQLiteDatabase mySQLite = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("allTransferIn", allTransferValue);
        // Each update runs in its own transaction. endTransaction commits only because
        // setTransactionSuccessful was called first. If update throws, endTransaction is skipped
        // and the transaction stays open on this connection.
        mySQLite.beginTransaction();
        // Atualizar a linha
        mySQLite.update("manager", values, "id_team = " + id_team, null);
        // Marcar a transação como bem-sucedida se tudo correu bem
        mySQLite.setTransactionSuccessful();
        mySQLite.endTransaction();
    }

    public void updateStadiumTrainingPhysical(int stadiumTrainingPhysicalValue, int id_team) {
        SQLiteDatabase mySQLite = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_physical", stadiumTrainingPhysicalValue);
        mySQLite.beginTransaction();
        // Atualizar a linha
        mySQLite.update("stadium", values, "id_team = " + id_team, null);
        // Marcar a transação como bem-sucedida se tudo correu bem
        mySQLite.setTransactionSuccessful();
        mySQLite.endTransaction();
    }

    /**
     * Returns a default-built PlayerAttributes when no row matches the team and season. If several
     * rows match, the last one read replaces the earlier ones.
     */
    PlayerAttributes loadFinancesHistory(int id, int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        PlayerAttributes information = new PlayerAttributes();
        Cursor cursor3 = db
                .rawQuery("select * from finances_history WHERE id_team = " + id + " AND season = " + season, null);
        while (cursor3.moveToNext()) {
            // getColumnIndex returns -1 for a missing column, and getInt would then fail at that
            // point rather than at lookup. Monetary values are read as int.
            information = new PlayerAttributes(cursor3.getInt(cursor3.getColumnIndex("id_team")),
                    cursor3.getInt(cursor3.getColumnIndex("season")), cursor3.getInt(cursor3.getColumnIndex("tvprizesYear")), cursor3.getInt(cursor3.getColumnIndex("sponsorperformanceYear")), cursor3.getInt(cursor3.getColumnIndex("upgradeYear")),
                    cursor3.getInt(cursor3.getColumnIndex("prizesYear")), cursor3.getInt(cursor3.getColumnIndex("injectionYear")), cursor3.getInt(cursor3.getColumnIndex("merchadisingYear")), cursor3.getInt(cursor3.getColumnIndex("sponsorYear")),
                    cursor3.getInt(cursor3.getColumnIndex("tvRightsYear")), cursor3.getInt(cursor3.getColumnIndex("bilheteiraYear")), cursor3.getInt(cursor3.getColumnIndex("transfersIn")), cursor3.getInt(cursor3.getColumnIndex("transfersOut")), cursor3.getInt(cursor3.getColumnIndex("salariesYear")),
                    cursor3.getInt(cursor3.getColumnIndex("sponsorStadium")), cursor3.getInt(cursor3.getColumnIndex("sponsorShirt")), cursor3.getInt(cursor3.getColumnIndex("sponsorOther1")), cursor3.getInt(cursor3.getColumnIndex("sponsorOther2")),
                    cursor3.getInt(cursor3.getColumnIndex("maintenanceYear")), cursor3.getInt(cursor3.getColumnIndex("loans_income")), cursor3.getInt(cursor3.getColumnIndex("loans_expense"))
                    );
        }
        cursor3.close();

        return information;
    }

    /**
     * COUNT always yields exactly one row, so the loop runs once. Unlike loadSeasonTransfersIn, it
     * counts every transferType.
     */
    public int countSeasonTransfersIn(int toTeamID, int season) {
        SQLiteDatabase mydatabase = getReadableDatabase();
        int myreturn = 0;
        Cursor cursor4 = mydatabase.rawQuery("select COUNT(playerID) from transferHistory WHERE newTeamID = " + toTeamID + " AND season = " + season, null);
        while (cursor4.moveToNext()) {
            myreturn = cursor4.getInt(0);
        }
        cursor4.close();
        return myreturn;
    }

    /**
     * Runs one query per shortlist entry. Each entry must be a PlayerContract or the cast throws
     * ClassCastException. Ids that match no player are skipped silently, so the result may be
     * shorter than the shortlist.
     */
    ArrayList loadPlayersById(ArrayList shortlist) {
        SQLiteDatabase mySQLite = getReadableDatabase(); //Abrir um conetor à base de dados
        ArrayList<Player> myReturn = new ArrayList(); //Array list para usar no return
        for(int i = 0; i < shortlist.size(); i++){
            // Results keep the shortlist's order. An id listed twice produces the player twice.
            Cursor cursor = mySQLite.rawQuery("select * from player where id_jog = " + ((PlayerContract)shortlist.get(i)).getPlayerId(), null);
            while (cursor.moveToNext()) {
                Player player = new Player(
                        cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getInt(cursor.getColumnIndex("id_jog")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("posicao")),
                        cursor.getInt(cursor.getColumnIndex("handling")), cursor.getInt(cursor.getColumnIndex("concentration")), cursor.getInt(cursor.getColumnIndex("aerial")), cursor.getInt(cursor.getColumnIndex("defence")),
                        cursor.getInt(cursor.getColumnIndex("passing")), cursor.getInt(cursor.getColumnIndex("attacking")), cursor.getInt(cursor.getColumnIndex("skill")), cursor.getInt(cursor.getColumnIndex("physical")),
                        cursor.getInt(cursor.getColumnIndex("pace")), cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")),
                        cursor.getInt(cursor.getColumnIndex("handling_now")), cursor.getInt(cursor.getColumnIndex("concentration_now")), cursor.getInt(cursor.getColumnIndex("aerial_now")),
                        cursor.getInt(cursor.getColumnIndex("defence_now")), cursor.getInt(cursor.getColumnIndex("passing_now")), cursor.getInt(cursor.getColumnIndex("attacking_now")),
                        cursor.getInt(cursor.getColumnIndex("skill_now")), cursor.getInt(cursor.getColumnIndex("physical_now")), cursor.getInt(cursor.getColumnIndex("pace_now")),
                        cursor.getInt(cursor.getColumnIndex("salario")), cursor.getInt(cursor.getColumnIndex("valor")), cursor.getString(cursor.getColumnIndex("nacionality")),
                        cursor.getInt(cursor.getColumnIndex("defensive_rate")), cursor.getInt(cursor.getColumnIndex("attacking_rate")), cursor.getInt(cursor.getColumnIndex("posicao_id_2")), cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                        cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0, cursor.getInt(cursor.getColumnIndex("nYellow")), cursor.getInt(cursor.getColumnIndex("nRed")),
                        cursor.getInt(cursor.getColumnIndex("appearance_fee")), cursor.getInt(cursor.getColumnIndex("potential")), cursor.getInt(cursor.getColumnIndex("age"))
                        );
                myReturn.add(player);
            }
            // The cursor is closed per entry, before the next query opens.
            cursor.close();
        }
        return myReturn;
    }

    /**
     * Keys are Integer team ids. A later row with the same id_team replaces the earlier Stadium.
     */
    public HashMap loadStadiums() {
        SQLiteDatabase mySQLite = getReadableDatabase();
        HashMap myreturn = new HashMap();
        Cursor cursor3 = mySQLite.rawQuery("select * from stadium", null);
        while (cursor3.moveToNext()) {
            Stadium aux = new Stadium(
                    cursor3.getInt(cursor3.getColumnIndex("id_team")),
                    cursor3.getString(cursor3.getColumnIndex("name")),
                    cursor3.getInt(cursor3.getColumnIndex("lotacao_max")),
                    cursor3.getInt(cursor3.getColumnIndex("capacity")),
                    cursor3.getInt(cursor3.getColumnIndex("media_assistencia")),
                    cursor3.getInt(cursor3.getColumnIndex("condition")),
                    cursor3.getInt(cursor3.getColumnIndex("training_goalkeeping")),
                    cursor3.getInt(cursor3.getColumnIndex("training_defending")),
                    cursor3.getInt(cursor3.getColumnIndex("training_passing")),
                    cursor3.getInt(cursor3.getColumnIndex("training_attacking")),
                    cursor3.getInt(cursor3.getColumnIndex("training_skill")),
                    cursor3.getInt(cursor3.getColumnIndex("training_physical")),
                    cursor3.getInt(cursor3.getColumnIndex("training_pace")),
                    cursor3.getInt(cursor3.getColumnIndex("n_espectatores_epoca")),
                    cursor3.getInt(cursor3.getColumnIndex("jogos_casa")),
                    cursor3.getInt(cursor3.getColumnIndex("manutencao_week")),
                    cursor3.getInt(cursor3.getColumnIndex("manutencao_year")),
                    cursor3.getInt(cursor3.getColumnIndex("recordMinAttendance")),
                    cursor3.getInt(cursor3.getColumnIndex("recordAvgAttendance")),
                    cursor3.getInt(cursor3.getColumnIndex("training_goalkeeping_seasons")),
                    cursor3.getInt(cursor3.getColumnIndex("training_defending_seasons")),
                    cursor3.getInt(cursor3.getColumnIndex("training_passing_seasons")),
                    cursor3.getInt(cursor3.getColumnIndex("training_attacking_seasons")),
                    cursor3.getInt(cursor3.getColumnIndex("training_skill_seasons")),
                    cursor3.getInt(cursor3.getColumnIndex("training_physical_seasons")),
                    cursor3.getInt(cursor3.getColumnIndex("training_pace_seasons")),
                    cursor3.getString(cursor3.getColumnIndex("city")),
                    cursor3.getInt(cursor3.getColumnIndex("corporate")),
                    cursor3.getInt(cursor3.getColumnIndex("infirmary")),
                    cursor3.getInt(cursor3.getColumnIndex("physio")),
                    cursor3.getInt(cursor3.getColumnIndex("focus_training")),
                    cursor3.getInt(cursor3.getColumnIndex("training_intensity"))
                    );
            // id_team is read a second time from the same row to use as the map key.
            myreturn.put(cursor3.getInt(cursor3.getColumnIndex("id_team")), aux);
        }
        cursor3.close();
        return myreturn;
    }

    public void updateTeamTransferIn(double allTransferValue, int id_team) {
        SQLiteDatabase mySQLite = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("allTransferIn", allTransferValue);
        mySQLite.beginTransaction();
        // Atualizar a linha
        mySQLite.update("team", values, "id_team = " + id_team, null);
        // Marcar a transação como bem-sucedida se tudo correu bem
        mySQLite.setTransactionSuccessful();
        mySQLite.endTransaction();
    }

    public void updateStadiumTrainingSkill(int stadiumTrainingSkillValue, int id_team) {
        SQLiteDatabase mySQLite = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_skill", stadiumTrainingSkillValue);
        mySQLite.beginTransaction();
        // Atualizar a linha
        mySQLite.update("stadium", values, "id_team = " + id_team, null);
        // Marcar a transação como bem-sucedida se tudo correu bem
        mySQLite.setTransactionSuccessful();
        mySQLite.endTransaction();
    }

    /**
     * Sums a team's cost from one Stadium looked up by team id. Each component is chosen by a
     * level or tier value read from that object, and the method assumes getStadium returns a
     * non-null value for the id.
     */
    int calculateTeamCost(int teamID) {
        Stadium stadium = getStadium(teamID);
        // Maintenance is scaled by 100 from the value getSalary returns on the stadium object, so
        // a salary of 5,000 adds 500,000 to the cost.
        int maintenance = stadium.getSalary() * 100;
        int reputation, tier, facility, contract, morale;

        // Levels 4 and below share one multiplier, and every level above 8 shares the top one.
        // Only levels 5 to 8 have their own steps. For example, reputation 100 at level 7 gives
        // 172,400.
        if (stadium.getLevel() <= 4) {
            reputation = stadium.getReputation() * 790;
        } else if (stadium.getLevel() == 5) {
            reputation = stadium.getReputation() * 850;
        } else if (stadium.getLevel() == 6) {
            reputation = stadium.getReputation() * 1122;
        } else if (stadium.getLevel() == 7) {
            reputation = stadium.getReputation() * 1724;
        } else if (stadium.getLevel() == 8) {
            reputation = stadium.getReputation() * 2235;
        } else {
            reputation = stadium.getReputation() * 3097;
        }

        // Tier 2 maps to 1,200,000, 3 to 4,000,000, 4 to 10,000,000 and 5 to 25,000,000. Any other
        // value, including 0, 1 or an out-of-range tier, falls through to 600,000, so an
        // unexpected tier is priced as the cheapest rather than rejected.
        tier = stadium.getTier() == 2 ? 1200000 : stadium.getTier() == 3 ? 4000000 : stadium.getTier() == 4 ? 10000000 : stadium.getTier() == 5 ? 25000000 : 600000;
        facility = stadium.getFacilityTier() == 2 ? 1400000 : stadium.getFacilityTier() == 3 ? 2000000 : stadium.getFacilityTier() == 4 ? 4000000 : stadium.getFacilityTier() == 5 ? 14000000 : 700000;
        contract = stadium.getContractTier() == 2 ? 1000000 : stadium.getContractTier() == 3 ? 3000000 : stadium.getContractTier() == 4 ? 10000000 : stadium.getContractTier() == 5 ? 20000000 : 700000;
        // Morale uses the same 2 to 5 ladder, but the steps are much larger than the other tiers.
        // Any value outside 2 to 5 still falls back to 700,000, so morale 1 costs far less than
        // morale 2.
        morale = stadium.getMorale() == 2 ? 10000000 : stadium.getMorale() == 3 ? 15000000 : stadium.getMorale() == 4 ? 20000000 : stadium.getMorale() == 5 ? 25000000 : 700000;

        // The total is int arithmetic. Level 9 or above with a large reputation, plus the top
        // tiers (25,000,000 + 14,000,000 + 20,000,000 + 25,000,000 = 84,000,000), leaves the rest
        // of the int range for reputation and maintenance. A reputation above roughly 670,000 at
        // multiplier 3097 would wrap around to a negative total.
        return reputation + tier + facility + contract + morale + maintenance;
    }

    /**
     * Only rows with transferType 1 are returned, so this list can be shorter than
     * countSeasonTransfersIn for the same team and season.
     */
    public ArrayList loadSeasonTransfersIn(int toTeamID, int season) {
        SQLiteDatabase mydatabase = getReadableDatabase();
        ArrayList myreturn = new ArrayList();
        Cursor cursor4 = mydatabase.rawQuery("select * from transferHistory WHERE season = " + season + " AND newTeamID = " + toTeamID + " AND transferType = 1", null);
        while (cursor4.moveToNext()) {
            TransferRecord tr = new TransferRecord(
                    cursor4.getInt(cursor4.getColumnIndex("season")),
                    cursor4.getInt(cursor4.getColumnIndex("week")),
                    cursor4.getInt(cursor4.getColumnIndex("playerID")),
                    cursor4.getInt(cursor4.getColumnIndex("oldTeamID")),
                    cursor4.getInt(cursor4.getColumnIndex("newTeamID")),
                    cursor4.getInt(cursor4.getColumnIndex("playerValue")),
                    cursor4.getInt(cursor4.getColumnIndex("transferValue")),
                    cursor4.getInt(cursor4.getColumnIndex("transferType"))
            );
            myreturn.add(tr);
        }
        cursor4.close();
        return myreturn;
    }

    /**
     * Selects players whose posicao_id is 0. That column is not passed to the Player constructor,
     * which instead receives posicao and posicao_id_2.
     */
    public ArrayList loadPlayersWithoutPosition() {
        SQLiteDatabase mySQLite = getReadableDatabase(); //Abrir um conetor à base de dados
        ArrayList<Player> myReturn = new ArrayList(); //Array list para usar no return
        Cursor cursor = mySQLite.rawQuery("select * from player where posicao_id = 0 ", null);
        while (cursor.moveToNext()) {
            Player player = new Player(
                    cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("id_jog")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("posicao")),
                    cursor.getInt(cursor.getColumnIndex("handling")), cursor.getInt(cursor.getColumnIndex("concentration")), cursor.getInt(cursor.getColumnIndex("aerial")), cursor.getInt(cursor.getColumnIndex("defence")),
                    cursor.getInt(cursor.getColumnIndex("passing")), cursor.getInt(cursor.getColumnIndex("attacking")), cursor.getInt(cursor.getColumnIndex("skill")), cursor.getInt(cursor.getColumnIndex("physical")),
                    cursor.getInt(cursor.getColumnIndex("pace")), cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")),
                    cursor.getInt(cursor.getColumnIndex("handling_now")), cursor.getInt(cursor.getColumnIndex("concentration_now")), cursor.getInt(cursor.getColumnIndex("aerial_now")),
                    cursor.getInt(cursor.getColumnIndex("defence_now")), cursor.getInt(cursor.getColumnIndex("passing_now")), cursor.getInt(cursor.getColumnIndex("attacking_now")),
                    cursor.getInt(cursor.getColumnIndex("skill_now")), cursor.getInt(cursor.getColumnIndex("physical_now")), cursor.getInt(cursor.getColumnIndex("pace_now")),
                    cursor.getInt(cursor.getColumnIndex("salario")), cursor.getInt(cursor.getColumnIndex("valor")), cursor.getString(cursor.getColumnIndex("nacionality")), 
                    cursor.getInt(cursor.getColumnIndex("defensive_rate")), cursor.getInt(cursor.getColumnIndex("attacking_rate")), cursor.getInt(cursor.getColumnIndex("posicao_id_2")), cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                    cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0, cursor.getInt(cursor.getColumnIndex("nYellow")), cursor.getInt(cursor.getColumnIndex("nRed")),
                    cursor.getInt(cursor.getColumnIndex("appearance_fee")), cursor.getInt(cursor.getColumnIndex("potential")), cursor.getInt(cursor.getColumnIndex("age"))
            );
            myReturn.add(player);
        }
        cursor.close();
        return myReturn;
    }
    /**
     * Reads the five factor columns of one team and returns their product; a missing team yields
     * 0, not an exception.
     */
    int getSponsorshipFactor(int team_id) {
        int factor_tv_rights;
        int factor_sponsorship_stadium;
        int factor_sponsorship_shirt;
        int factor_sponsorship_other1;
        int factor_sponsorship_other2;
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        int result;
        factor_tv_rights = 0;
        factor_sponsorship_stadium = 0;
        factor_sponsorship_shirt = 0;
        factor_sponsorship_other1 = 0;
        factor_sponsorship_other2 = 0;
        // The id is concatenated into the SQL, so team_id must be a plain int; if several rows
        // match, the values of the last one win because the loop overwrites them.
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id_team = " + team_id, null);
        while (cursor.moveToNext()) {
            factor_tv_rights = cursor.getInt(cursor.getColumnIndexOrThrow("id_tvRights"));
            factor_sponsorship_stadium = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_stadium"));
            factor_sponsorship_shirt = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_shirt"));
            factor_sponsorship_other1 = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_other1"));
            factor_sponsorship_other2 = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_other2"));
        }
        cursor.close();
        // The product is zero whenever any factor is zero, which includes the case where no team
        // row matched and every factor kept its initial 0; e.g. factors 2, 3, 1, 4, 5 give 120, so
        // large factors can overflow int without any error.
        result = factor_tv_rights * factor_sponsorship_stadium * factor_sponsorship_shirt *
                factor_sponsorship_other1 * factor_sponsorship_other2;
        return (result);
    }

    public ArrayList getStadiums() {
        ArrayList<Stadium> arrayList = new ArrayList<>();
        // Tanto o cursor como a base de dados são fechados no fim
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM stadium", null)) {
            // Indexes are resolved once before the loop; getColumnIndexOrThrow fails immediately
            // if the schema lacks any of these columns.
            int idxIdTeam = cursor.getColumnIndexOrThrow("id_team");
            int idxName = cursor.getColumnIndexOrThrow("name");
            int idxLotacaoMax = cursor.getColumnIndexOrThrow("lotacao_max");
            int idxCapacity = cursor.getColumnIndexOrThrow("capacity");
            int idxMediaAssistencia = cursor.getColumnIndexOrThrow("media_assistencia");
            int idxCondition = cursor.getColumnIndexOrThrow("condition");
            int idxTrainingGoalkeeping = cursor.getColumnIndexOrThrow("training_goalkeeping");
            int idxTrainingDefending = cursor.getColumnIndexOrThrow("training_defending");
            int idxTrainingPassing = cursor.getColumnIndexOrThrow("training_passing");
            int idxTrainingAttacking = cursor.getColumnIndexOrThrow("training_attacking");
            int idxTrainingSkill = cursor.getColumnIndexOrThrow("training_skill");
            int idxTrainingPhysical = cursor.getColumnIndexOrThrow("training_physical");
            int idxTrainingPace = cursor.getColumnIndexOrThrow("training_pace");
            int idxNumberOfSpectators = cursor.getColumnIndexOrThrow("n_espectatores_epoca");
            int idxHomeGames = cursor.getColumnIndexOrThrow("jogos_casa");
            int idxMaintenanceWeek = cursor.getColumnIndexOrThrow("manutencao_week");
            int idxMaintenanceYear = cursor.getColumnIndexOrThrow("manutencao_year");
            int idxRecordMinAttendance = cursor.getColumnIndexOrThrow("recordMinAttendance");
            int idxRecordAvgAttendance = cursor.getColumnIndexOrThrow("recordAvgAttendance");
            int idxTrainingGoalkeepingSeasons = cursor.getColumnIndexOrThrow("training_goalkeeping_seasons");
            int idxTrainingDefendingSeasons = cursor.getColumnIndexOrThrow("training_defending_seasons");
            int idxTrainingPassingSeasons = cursor.getColumnIndexOrThrow("training_passing_seasons");
            int idxTrainingAttackingSeasons = cursor.getColumnIndexOrThrow("training_attacking_seasons");
            int idxTrainingSkillSeasons = cursor.getColumnIndexOrThrow("training_skill_seasons");
            int idxTrainingPhysicalSeasons = cursor.getColumnIndexOrThrow("training_physical_seasons");
            int idxTrainingPaceSeasons = cursor.getColumnIndexOrThrow("training_pace_seasons");
            int idxCity = cursor.getColumnIndexOrThrow("city");
            int idxCorporate = cursor.getColumnIndexOrThrow("corporate");
            int idxInfirmary = cursor.getColumnIndexOrThrow("infirmary");
            int idxPhysio = cursor.getColumnIndexOrThrow("physio");
            int idxFocusTraining = cursor.getColumnIndexOrThrow("focus_training");
            int idxTrainingIntensity = cursor.getColumnIndexOrThrow("training_intensity");
            while (cursor.moveToNext()) {

                int idTeam = cursor.getInt(idxIdTeam);
                String stadiumName = cursor.getString(idxName);
                int lotacaoMax = cursor.getInt(idxLotacaoMax);
                int capacity = cursor.getInt(idxCapacity);
                int mediaAssistencia = cursor.getInt(idxMediaAssistencia);
                int condition = cursor.getInt(idxCondition);
                int trainingGoalkeeping = cursor.getInt(idxTrainingGoalkeeping);
                int trainingDefending = cursor.getInt(idxTrainingDefending);
                int trainingPassing = cursor.getInt(idxTrainingPassing);
                int trainingAttacking = cursor.getInt(idxTrainingAttacking);
                int trainingSkill = cursor.getInt(idxTrainingSkill);
                int trainingPhysical = cursor.getInt(idxTrainingPhysical);
                int trainingPace = cursor.getInt(idxTrainingPace);
                int numberOfSpectators = cursor.getInt(idxNumberOfSpectators);
                int homeGames = cursor.getInt(idxHomeGames);
                int maintenanceWeek = cursor.getInt(idxMaintenanceWeek);
                int maintenanceYear = cursor.getInt(idxMaintenanceYear);
                int recordMinAttendance = cursor.getInt(idxRecordMinAttendance);
                int recordAvgAttendance = cursor.getInt(idxRecordAvgAttendance);
                int trainingGoalkeepingSeasons = cursor.getInt(idxTrainingGoalkeepingSeasons);
                int trainingDefendingSeasons = cursor.getInt(idxTrainingDefendingSeasons);
                int trainingPassingSeasons = cursor.getInt(idxTrainingPassingSeasons);
                int trainingAttackingSeasons = cursor.getInt(idxTrainingAttackingSeasons);
                int trainingSkillSeasons = cursor.getInt(idxTrainingSkillSeasons);
                int trainingPhysicalSeasons = cursor.getInt(idxTrainingPhysicalSeasons);
                int trainingPaceSeasons = cursor.getInt(idxTrainingPaceSeasons);
                String city = cursor.getString(idxCity);
                int corporate = cursor.getInt(idxCorporate);
                int infirmary = cursor.getInt(idxInfirmary);
                int physio = cursor.getInt(idxPhysio);
                int focus_training = cursor.getInt(idxFocusTraining);
                int training_intensity = cursor.getInt(idxTrainingIntensity);
                arrayList.add(new Stadium(
                        idTeam,
                        stadiumName,
                        lotacaoMax,
                        capacity,
                        mediaAssistencia,
                        condition,
                        trainingGoalkeeping,
                        trainingDefending,
                        trainingPassing,
                        trainingAttacking,
                        trainingSkill,
                        trainingPhysical,
                        trainingPace,
                        numberOfSpectators,
                        homeGames,
                        maintenanceWeek,
                        maintenanceYear,
                        recordMinAttendance,
                        recordAvgAttendance,
                        trainingGoalkeepingSeasons,
                        trainingDefendingSeasons,
                        trainingPassingSeasons,
                        trainingAttackingSeasons,
                        trainingSkillSeasons,
                        trainingPhysicalSeasons,
                        trainingPaceSeasons,
                        city,
                        corporate,
                        infirmary,
                        physio,
                        focus_training,
                        training_intensity
                ));
            }
        }
        return (arrayList);
    }

    int getGoalsScored(int team_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id_team = " + team_id, null);
        int goalsScored = 0;
        while (cursor.moveToNext()) {
            // If several rows matched, the last one's value is returned; a missing team gives 0.
            goalsScored = cursor.getInt(cursor.getColumnIndexOrThrow("goalScored"));
        }
        cursor.close();
        return (goalsScored);
    }

    HashMap getPositionCounts() {
        HashMap<Integer, Integer> htmap = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Pre-seeds ids 1 to 70 with 0 so callers can read any of these teams without a null
        // check; a team id above 70 appears only if the query returns it.
        for (int i = 1; i <= 70; i++) {
            htmap.put(i, 0);
        }
        // Teams with no player in posicao_id 3 are absent from the GROUP BY result, so they keep
        // the 0 seeded above instead of missing from the map.
        Cursor cursor = db.rawQuery("select id_team, COUNT (id_jog) as NUM " +
                "from player WHERE posicao_id = 3 " +
                " AND id_jog > 0  GROUP BY id_team", null);
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 for an unknown column instead of throwing, unlike the
            // other methods here, so a renamed alias would fail later at getInt.
            int n = cursor.getInt(cursor.getColumnIndex("NUM"));
            int id_team = cursor.getInt(cursor.getColumnIndex("id_team"));
            htmap.put(id_team, n);
        }
        cursor.close();
        return (htmap);
    }

    int getMaxPlayerHistoryId() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(id) FROM player_history", null);
        // An aggregate always returns one row, so moveToFirst succeeds even on an empty table; MAX
        // is then NULL and getInt reads it as 0, the same as a table whose highest id is 0.
        cursor.moveToFirst();
        int idMax = cursor.getInt(0);
        cursor.close();
        return (idMax);
    }

    HashMap getAveragePaceByTeam() {
        HashMap<Integer, Integer> htmap = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // AVG yields a real number and getInt truncates it, e.g. an average of 67.8 is stored as
        // 67; only players with posicao_id above 0 are counted, and teams with none are missing
        // from the map.
        Cursor cursor = db.rawQuery("SELECT id_team, AVG(pace_now) AS VALOR FROM player " +
                "WHERE posicao_id > 0 GROUP BY id_team", null);
        while (cursor.moveToNext()) {
            int idTeam = cursor.getInt(cursor.getColumnIndexOrThrow("id_team"));
            int valor = cursor.getInt(cursor.getColumnIndexOrThrow("VALOR"));
            htmap.put(idTeam, valor);
        }
        cursor.close();
        return (htmap);
    }

    void setStadiumCondition(int condition, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("condition", condition);
        db.beginTransaction();
        // The update changes every stadium row with this id_team; with no matching row nothing
        // happens and no error is raised.
        db.update("stadium", values, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setTeamValues(HashMap hashMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // All updates share one transaction so the values are committed together, which also
        // avoids a separate commit per team.
        db.beginTransaction();
        // One ContentValues is reused for every team; this holds only because it always carries
        // the single teamValue column, which each put overwrites.
        for (Iterator it = hashMap.keySet().iterator(); it.hasNext(); ) {
            // Keys must be Integer and values Integer, or these casts throw ClassCastException; a
            // null value would unbox only in the cast to Integer, so put receives null and the
            // column is written as NULL.
            int id_team = (int) it.next();
            values.put("teamValue", (Integer) hashMap.get(id_team));
            db.update("team", values, "id_team = " + id_team, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    int countPlayersInPosition(int team_id) {
        int n_jogadores_posicao = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select COUNT(id_jog) from player WHERE " +
                "id_team = " + team_id + " AND posicao_id = 3", null);
        // COUNT always returns exactly one row, so the result is 0 when the team has no player in
        // posicao_id 3.
        while (cursor.moveToNext()) {
            n_jogadores_posicao = cursor.getInt(0);
        }
        cursor.close();
        return (n_jogadores_posicao);
    }

    public ArrayList getPlayersForTeams(ArrayList alMatches) {

        // Lista a construir e retornar
        ArrayList<Player> arrayList = new ArrayList<>();

        // Se a lista estiver vazia ou não existir, retorna lista vazia
        if (alMatches == null || alMatches.isEmpty()) {
            return (arrayList);
        }

        // O HashSet garante que não há IDs de equipa repetidos
        Set<Integer> teamIds = new HashSet<>(alMatches.size() * 2);

        // Every element must be a MatchEngine or the cast throws ClassCastException; a team
        // playing several matches is added only once thanks to the set.
        for (Object item : alMatches) {
            // Recolhe os IDs das duas equipas de cada jogo
            MatchEngine m = (MatchEngine) item;
            teamIds.add(m.getHomeTeamId());
            teamIds.add(m.getAwayTeamId());
        }

        if (teamIds.isEmpty()) {
            return (arrayList);
        }

        // Um placeholder '?' por equipa; os IDs seguem como argumentos da query
        StringBuilder sb = new StringBuilder();
        // Placeholders and arguments are built in the same iteration so their order always lines
        // up; e.g. teams {4, 9} give "?,?" with arguments "4", "9".
        String[] argsTeamIds = new String[teamIds.size()];
        int n = 0;
        for (Integer teamId : teamIds) {
            if (n > 0) {
                sb.append(',');
            }
            sb.append('?');
            argsTeamIds[n] = String.valueOf(teamId);
            n++;
        }
        // SQLite limits the number of bound parameters per statement, so a very large set of
        // distinct teams could exceed it.
        String sql = "SELECT * FROM player WHERE id_team IN (" + sb + ")";

        // O try-with-resources fecha o cursor e a base de dados no fim
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery(sql, argsTeamIds)) {

            // Índices pré-calculados (evita chamadas repetidas a getColumnIndexOrThrow())
            final int idx_id_team = cursor.getColumnIndexOrThrow("id_team");
            final int idx_id_player = cursor.getColumnIndexOrThrow("id_jog");
            final int idx_name = cursor.getColumnIndexOrThrow("name");
            final int idx_posicao = cursor.getColumnIndexOrThrow("posicao");
            final int idx_handling = cursor.getColumnIndexOrThrow("handling");
            final int idx_concentration = cursor.getColumnIndexOrThrow("concentration");
            final int idx_aerial = cursor.getColumnIndexOrThrow("aerial");
            final int idx_defence = cursor.getColumnIndexOrThrow("defence");
            final int idx_passing = cursor.getColumnIndexOrThrow("passing");
            final int idx_attacking = cursor.getColumnIndexOrThrow("attacking");
            final int idx_skill = cursor.getColumnIndexOrThrow("skill");
            final int idx_physical = cursor.getColumnIndexOrThrow("physical");
            final int idx_pace = cursor.getColumnIndexOrThrow("pace");
            final int idx_fitness = cursor.getColumnIndexOrThrow("fitness");
            final int idx_moral = cursor.getColumnIndexOrThrow("moral");
            final int idx_handling_now = cursor.getColumnIndexOrThrow("handling_now");
            final int idx_concentration_now = cursor.getColumnIndexOrThrow("concentration_now");
            final int idx_aerial_now = cursor.getColumnIndexOrThrow("aerial_now");
            final int idx_defence_now = cursor.getColumnIndexOrThrow("defence_now");
            final int idx_passing_now = cursor.getColumnIndexOrThrow("passing_now");
            final int idx_attacking_now = cursor.getColumnIndexOrThrow("attacking_now");
            final int idx_skill_now = cursor.getColumnIndexOrThrow("skill_now");
            final int idx_physical_now = cursor.getColumnIndexOrThrow("physical_now");
            final int idx_pace_now = cursor.getColumnIndexOrThrow("pace_now");
            final int idx_salario = cursor.getColumnIndexOrThrow("salario");
            final int idx_valor = cursor.getColumnIndexOrThrow("valor");
            final int idx_nacionality = cursor.getColumnIndexOrThrow("nacionality");
            final int idx_defensive_rate = cursor.getColumnIndexOrThrow("defensive_rate");
            final int idx_attacking_rate = cursor.getColumnIndexOrThrow("attacking_rate");
            final int idx_posicao_id_2 = cursor.getColumnIndexOrThrow("posicao_id_2");
            final int idx_squad_harmony = cursor.getColumnIndexOrThrow("squad_harmony");
            // Stored as an integer, so any value above 0 is read as suspended and 0 or NULL as not
            // suspended.
            final int idx_is_suspended = cursor.getColumnIndexOrThrow("isSuspended"); // Boolean em SQLite = INTEGER
            final int idx_nYellow = cursor.getColumnIndexOrThrow("nYellow");
            final int idx_nRed = cursor.getColumnIndexOrThrow("nRed");
            final int idx_appearance_fee = cursor.getColumnIndexOrThrow("appearance_fee");
            final int idx_potential = cursor.getColumnIndexOrThrow("potential");
            final int idx_age = cursor.getColumnIndexOrThrow("age");

            while (cursor.moveToNext()) {
                arrayList.add(new Player(
                        cursor.getInt(idx_id_team),
                        cursor.getInt(idx_id_player),
                        cursor.getString(idx_name),
                        cursor.getString(idx_posicao),
                        cursor.getInt(idx_handling),
                        cursor.getInt(idx_concentration),
                        cursor.getInt(idx_aerial),
                        cursor.getInt(idx_defence),
                        cursor.getInt(idx_passing),
                        cursor.getInt(idx_attacking),
                        cursor.getInt(idx_skill),
                        cursor.getInt(idx_physical),
                        cursor.getInt(idx_pace),
                        cursor.getDouble(idx_fitness),
                        cursor.getDouble(idx_moral),
                        cursor.getInt(idx_handling_now),
                        cursor.getInt(idx_concentration_now),
                        cursor.getInt(idx_aerial_now),
                        cursor.getInt(idx_defence_now),
                        cursor.getInt(idx_passing_now),
                        cursor.getInt(idx_attacking_now),
                        cursor.getInt(idx_skill_now),
                        cursor.getInt(idx_physical_now),
                        cursor.getInt(idx_pace_now),
                        cursor.getInt(idx_salario),
                        cursor.getInt(idx_valor),
                        cursor.getString(idx_nacionality),
                        cursor.getInt(idx_defensive_rate),
                        cursor.getInt(idx_attacking_rate),
                        cursor.getInt(idx_posicao_id_2),
                        cursor.getDouble(idx_squad_harmony),
                        cursor.getInt(idx_is_suspended) > 0,
                        cursor.getInt(idx_nYellow),
                        cursor.getInt(idx_nRed),
                        cursor.getInt(idx_appearance_fee),
                        cursor.getInt(idx_potential),
                        cursor.getInt(idx_age)
                ));
            }
        }
        return (arrayList);
    }

    HashMap getAveragePassingByTeam() {
        HashMap<Integer, Integer> htmap = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same truncation and filtering as the pace average: 72.5 becomes 72, and teams without a
        // player whose posicao_id is above 0 get no entry.
        Cursor cursor = db.rawQuery("SELECT id_team, AVG(passing_now) AS VALOR FROM player " +
                "WHERE posicao_id > 0 GROUP BY id_team", null);
        while (cursor.moveToNext()) {
            int idTeam = cursor.getInt(cursor.getColumnIndexOrThrow("id_team"));
            int valor = cursor.getInt(cursor.getColumnIndexOrThrow("VALOR"));
            htmap.put(idTeam, valor);
        }
        cursor.close();
        return (htmap);
    }

    void setStadiumCorporate(int corporate, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("corporate", corporate);
        db.beginTransaction();
        // Same pattern as setStadiumCondition: all rows for this id_team are updated, and a
        // missing team is silently ignored.
        db.update("stadium", values, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Database helper methods that save player ratings, read players and teams from the game database,
    // and update stadiums, team cash, sponsorships and manager divisions.
    /**
     * Sets the division on every manager row whose id_team matches. If no row matches, nothing is
     * written.
     */
    void updateManagerDivision(int myTeamId, int division) {

        // open db connection
        final SQLiteDatabase database = getWritableDatabase();

        //declaration of pre-defined structures
        ContentValues values = new ContentValues();

        values.put("division", division);

        database.beginTransaction();

        database.update("manager", values, "id_team = " + myTeamId, null);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    // update the team table with the new tvRights and sponsorship ids of each team,
    // each one with a randomly picked number of seasons left
    void updateTeamSponsorships(HashMap newTeamIDs_tvRights, HashMap newTeamIDs_sponsorship_stadium, HashMap newTeamIDs_sponsorship_shirt, HashMap newTeamIDs_sponsorship_other1, HashMap newTeamIDs_sponsorship_other2) {

        // open db connection
        final SQLiteDatabase database = getWritableDatabase();

        //declaration of pre-defined structures
        ContentValues values = new ContentValues();

        // All team rows are written in one transaction, so the sponsorship changes are committed
        // together once setTransactionSuccessful has run.
        database.beginTransaction();

        // The tvRights map decides which teams are updated. The other four maps are read with the
        // same key. If a key is missing from one of them, get() returns null and that column is
        // written as NULL.
        for (Object key: newTeamIDs_tvRights.keySet()) {
            values.put("id_tvRights", (Integer) newTeamIDs_tvRights.get(key));
            values.put("numSeasonsLeft_tvRights", pickRandomTier()*1);

            values.put("id_sponsorship_stadium", (Integer) newTeamIDs_sponsorship_stadium.get(key));
            values.put("numSeasonsLeft_sponsorship_stadium", pickRandomTier()*1);

            values.put("id_sponsorship_shirt", (Integer) newTeamIDs_sponsorship_shirt.get(key));
            values.put("numSeasonsLeft_sponsorship_shirt", pickRandomTier()*1);

            values.put("id_sponsorship_other1", (Integer) newTeamIDs_sponsorship_other1.get(key));
            values.put("numSeasonsLeft_sponsorship_other1", pickRandomTier()*1);

            values.put("id_sponsorship_other2", (Integer) newTeamIDs_sponsorship_other2.get(key));
            values.put("numSeasonsLeft_sponsorship_other2", pickRandomTier()*1);

            // The same ContentValues object is reused for every team. That only works because all
            // ten columns are put again on each pass, so no value carries over from the previous
            // team. Keys must be Integers, or the cast throws ClassCastException.
            database.update("team", values, "id_team = " + (int) key, null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Updates every stadium row whose id_team matches. If no row matches, nothing changes.
     */
    void updateStadium(int newStadiumSize, int newStadiumCapacity, String newStadiumName, String newStadiumCity, int teamID_stadiumInvest) {

        // open db connection
        final SQLiteDatabase database = getWritableDatabase();

        //declaration of pre-defined structures
        ContentValues values = new ContentValues();

        values.put("lotacao_max", newStadiumSize);
        // Average attendance is tied to the new size minus 3000. For example, a size of 20000
        // gives 17000. A size below 3000 gives a negative value.
        values.put("media_assistencia", newStadiumSize - 3000);

        values.put("capacity", newStadiumCapacity);

        values.put("name", newStadiumName);
        values.put("city", newStadiumCity);

        database.beginTransaction();

        database.update("stadium", values, "id_team = " + teamID_stadiumInvest, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Writes each player's stored stats and current ratings back to the player table, inside one
     * transaction. Rows are matched on id_jog using getSquadSlot, so that value must hold the
     * player's database id. If no row matches, that player is skipped without error.
     */
    public void savePlayers(ArrayList currentPlayers) {

        int i;
        int playerValue;
        int playerSalary;
        int playerGoals;
        int playerAssists;
        int playerDiving;
        int playerHandling;
        int playerPotential;
        int playerAge;

        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        // Reused across players. Each pass puts the same set of keys again, so no stale value
        // survives from the previous player.
        ContentValues values = new ContentValues();

        for (i=0;i<currentPlayers.size();i++) {

            playerValue = ((Player)currentPlayers.get(i)).getValue();
            playerSalary = ((Player)currentPlayers.get(i)).getMarketValue();

            playerGoals = ((Player)currentPlayers.get(i)).getGoals();
            playerAssists = ((Player)currentPlayers.get(i)).getAssists();
            // Each column below takes the getter listed beside it. Keep this pairing in step with
            // the reads in getPlayersByTeam3 and getAllPlayersByTeam, or values will move between
            // columns when saved and loaded again.
            values.put("valor", playerValue);
            values.put("salario", playerSalary);
            values.put("handling", playerGoals);
            values.put("concentration", playerAssists);
            values.put("aerial", ((Player)currentPlayers.get(i)).getYellowCards());
            values.put("defence", ((Player)currentPlayers.get(i)).getPasses());
            values.put("passing", ((Player)currentPlayers.get(i)).getTackles());
            values.put("attacking", ((Player)currentPlayers.get(i)).getChances());
            values.put("skill", ((Player)currentPlayers.get(i)).getInterceptions());
            values.put("physical", ((Player)currentPlayers.get(i)).getShots());
            values.put("pace", ((Player)currentPlayers.get(i)).getMatches());
            values.put("moral", ((Player)currentPlayers.get(i)).getForm());
            values.put("fitness", ((Player)currentPlayers.get(i)).getFitness());

            playerDiving = ((Player)currentPlayers.get(i)).getDiving();
            playerHandling = ((Player)currentPlayers.get(i)).getHandling();
            // The "_now" columns take the same getters as in saveCurrentRatings, so the two
            // writers stay consistent.
            values.put("handling_now", playerDiving);
            values.put("concentration_now", playerHandling);
            values.put("aerial_now", ((Player)currentPlayers.get(i)).getPositioning());
            values.put("defence_now", ((Player)currentPlayers.get(i)).getPace());
            values.put("passing_now", ((Player)currentPlayers.get(i)).getShooting());
            values.put("attacking_now", ((Player)currentPlayers.get(i)).getPassing());
            values.put("skill_now", ((Player)currentPlayers.get(i)).getDribbling());
            values.put("physical_now", ((Player)currentPlayers.get(i)).getDefending());
            values.put("pace_now", ((Player)currentPlayers.get(i)).getPhysique());
            values.put("overall_now", ((Player)currentPlayers.get(i)).getOverall());

            playerPotential = ((Player)currentPlayers.get(i)).getTactic();
            values.put("potential", playerPotential);
            playerAge = ((Player)currentPlayers.get(i)).getAge();
            values.put("age", playerAge);

            database.update("player", values, "id_jog = " + ((Player)currentPlayers.get(i)).getSquadSlot(), null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Maps id_team to manager id. If two manager rows share a team, the later row read wins.
     */
    HashMap getManagerIdsByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();

        HashMap<Integer, Integer> li = new HashMap<>();
        int managerId;
        int indId;

        Cursor c = database.rawQuery("select * from manager", null);
        while(c.moveToNext()){
            indId = c.getInt(c.getColumnIndex("id_team"));
            managerId = c.getInt(c.getColumnIndex("id"));
            li.put(indId, managerId);
        }
        c.close();

        return li;
    }

    /**
     * Returns the goalkeeper count per team. Team ids 1 to 70 are set to 0 first, so a team with
     * no goalkeeper rows still gets an entry. A team id outside 1 to 70 is added only if it has a
     * goalkeeper.
     */
    HashMap countGoalkeepersByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();
        HashMap li = new HashMap();
        int i;
        for (i=1;i<=70;i++) {
            li.put(i, 0);
        }
        // Goalkeepers are the rows with posicao_id = 0. Rows with id_jog <= 0 are left out of the
        // count.
        Cursor c = database.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 0 AND id_jog > 0  GROUP BY id_team", null);
        while(c.moveToNext()){
            int numberGKs = c.getInt(c.getColumnIndex("NUM"));
            int indId = c.getInt(c.getColumnIndex("id_team"));
            li.put(indId, numberGKs);
        }
        c.close();

        return li;
    }

    /**
     * Counts posicao_id = 0 for one team. Unlike countGoalkeepersByTeam, this count does not
     * filter on id_jog > 0.
     */
    int countGoalkeepersInTeam(int teamID) {
        final SQLiteDatabase database = this.getReadableDatabase();
        // COUNT always returns exactly one row, so the loop runs once. A team with no goalkeepers
        // yields 0.
        Cursor c = database.rawQuery("select COUNT(id_jog) from player WHERE id_team = " + teamID + " AND posicao_id = 0", null);
        int i = 0;
        while(c.moveToNext()) {
            i = c.getInt(0);
        }
        c.close();

        return i;
    }

    /**
     * Loads one team's players as Player objects. Rows with id_jog <= 0 are skipped.
     */
    public ArrayList getPlayersByTeam3(int teamId) {
        final SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<Player> li = new ArrayList<Player>();
        Cursor c = database.rawQuery("select * from player where id_team = " + teamId + " AND id_jog > 0", null);

        int indId;
        int indWidgetId;
        String name;
        String posicao;
        int handling;
        int concentracao;
        int aerial;
        int defence;
        int passing;
        int attacking;
        int skill;
        int physical;
        int pace;
        double fitness;
        double morale;
        int handlingN;
        int concentracaoN;
        int aerialN;
        int defenceN;
        int passingN;
        int attackingN;
        int skillN;
        int physicalN;
        int paceN;
        int contract;
        int value;
        String nationality;
        int defensiveRate;
        int attackingRate;
        int position2;
        double harmony;
        boolean isSuspended;
        int nYellow;
        int nRed;
        int appearanceFee;
        int tactic;
        int age;

        while(c.moveToNext()){
            indId = c.getInt(c.getColumnIndex("id_team"));
            indWidgetId = c.getInt(c.getColumnIndex("id_jog"));
            name = c.getString(c.getColumnIndex("name"));
            posicao = c.getString(c.getColumnIndex("posicao"));
            handling = c.getInt(c.getColumnIndex("handling"));
            concentracao = c.getInt(c.getColumnIndex("concentration"));
            aerial = c.getInt(c.getColumnIndex("aerial"));
            defence = c.getInt(c.getColumnIndex("defence"));
            passing = c.getInt(c.getColumnIndex("passing"));
            attacking = c.getInt(c.getColumnIndex("attacking"));
            skill = c.getInt(c.getColumnIndex("skill"));
            physical = c.getInt(c.getColumnIndex("physical"));
            pace = c.getInt(c.getColumnIndex("pace"));

            fitness = c.getDouble(c.getColumnIndex("fitness"));
            morale = c.getDouble(c.getColumnIndex("moral"));

            handlingN = c.getInt(c.getColumnIndex("handling_now"));
            concentracaoN = c.getInt(c.getColumnIndex("concentration_now"));
            aerialN = c.getInt(c.getColumnIndex("aerial_now"));
            defenceN = c.getInt(c.getColumnIndex("defence_now"));
            passingN = c.getInt(c.getColumnIndex("passing_now"));
            attackingN = c.getInt(c.getColumnIndex("attacking_now"));
            skillN = c.getInt(c.getColumnIndex("skill_now"));
            physicalN = c.getInt(c.getColumnIndex("physical_now"));
            paceN = c.getInt(c.getColumnIndex("pace_now"));

            contract = c.getInt(c.getColumnIndex("salario"));
            value = c.getInt(c.getColumnIndex("valor"));
            nationality = c.getString(c.getColumnIndex("nacionality"));

            defensiveRate = c.getInt(c.getColumnIndex("defensive_rate"));
            attackingRate = c.getInt(c.getColumnIndex("attacking_rate"));
            position2 = c.getInt(c.getColumnIndex("posicao_id_2"));

            harmony = c.getDouble(c.getColumnIndex("squad_harmony"));
            // Any positive stored value counts as suspended.
            isSuspended = c.getInt(c.getColumnIndex("isSuspended")) > 0;

            nYellow = c.getInt(c.getColumnIndex("nYellow"));
            nRed = c.getInt(c.getColumnIndex("nRed"));
            appearanceFee = c.getInt(c.getColumnIndex("appearance_fee"));
            // The potential column is passed where the Player constructor takes tactic, matching
            // savePlayers, which writes getTactic into potential.
            tactic = c.getInt(c.getColumnIndex("potential"));
            age = c.getInt(c.getColumnIndex("age"));

            li.add(new Player(indId, indWidgetId, name, posicao, handling, concentracao, aerial, defence, passing, attacking, skill, physical, pace, fitness, morale, handlingN, concentracaoN, aerialN, defenceN, passingN, attackingN, skillN, physicalN, paceN, contract, value, nationality, defensiveRate, attackingRate, position2, harmony, isSuspended, nYellow, nRed, appearanceFee, tactic, age));
        }
        c.close();

        return li;
    }

    // all players, keyed by player id
    public SparseArray getAllPlayersByTeam() {
        int indId;
        int indWidgetId;
        String name;
        String posicao;
        int handling;
        int concentracao;
        int aerial;
        int defence;
        int passing;
        int attacking;
        int skill;
        int physical;
        int pace;
        double fitness;
        double morale;
        int handlingN;
        int concentracaoN;
        int aerialN;
        int defenceN;
        int passingN;
        int attackingN;
        int skillN;
        int physicalN;
        int paceN;
        int contract;
        int value;
        String nationality;
        int defensiveRate;
        int attackingRate;
        int position2;
        double harmony;
        boolean isSuspended;
        int nYellow;
        int nRed;
        int appearanceFee;
        int tactic;
        int age;

        try {
            final SQLiteDatabase database = this.getReadableDatabase();
            SparseArray li = new SparseArray();
            Cursor c = database.rawQuery("SELECT * FROM player ORDER BY id_team", null);
            try {
                // Column indexes are looked up once, before the loop, not once per row.
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
                // a schema mismatch fails here before any rows are read.
                int colTeam = c.getColumnIndexOrThrow("id_team");
                int colPlayer = c.getColumnIndexOrThrow("id_jog");
                int colName = c.getColumnIndexOrThrow("name");
                int colPosicao = c.getColumnIndexOrThrow("posicao");
                int colHandling = c.getColumnIndexOrThrow("handling");
                int colConcentration = c.getColumnIndexOrThrow("concentration");
                int colAerial = c.getColumnIndexOrThrow("aerial");
                int colDefence = c.getColumnIndexOrThrow("defence");
                int colPassing = c.getColumnIndexOrThrow("passing");
                int colAttacking = c.getColumnIndexOrThrow("attacking");
                int colSkill = c.getColumnIndexOrThrow("skill");
                int colPhysical = c.getColumnIndexOrThrow("physical");
                int colPace = c.getColumnIndexOrThrow("pace");
                int colFitness = c.getColumnIndexOrThrow("fitness");
                int colMoral = c.getColumnIndexOrThrow("moral");
                int colHandlingNow = c.getColumnIndexOrThrow("handling_now");
                int colConcentrationNow = c.getColumnIndexOrThrow("concentration_now");
                int colAerialNow = c.getColumnIndexOrThrow("aerial_now");
                int colDefenceNow = c.getColumnIndexOrThrow("defence_now");
                int colPassingNow = c.getColumnIndexOrThrow("passing_now");
                int colAttackingNow = c.getColumnIndexOrThrow("attacking_now");
                int colSkillNow = c.getColumnIndexOrThrow("skill_now");
                int colPhysicalNow = c.getColumnIndexOrThrow("physical_now");
                int colPaceNow = c.getColumnIndexOrThrow("pace_now");
                int colSalario = c.getColumnIndexOrThrow("salario");
                int colValor = c.getColumnIndexOrThrow("valor");
                int colNationality = c.getColumnIndexOrThrow("nacionality");
                int colDefensiveRate = c.getColumnIndexOrThrow("defensive_rate");
                int colAttackingRate = c.getColumnIndexOrThrow("attacking_rate");
                int colPosition2 = c.getColumnIndexOrThrow("posicao_id_2");
                int colHarmony = c.getColumnIndexOrThrow("squad_harmony");
                int colSuspended = c.getColumnIndexOrThrow("isSuspended");
                int colYellow = c.getColumnIndexOrThrow("nYellow");
                int colRed = c.getColumnIndexOrThrow("nRed");
                int colAppearanceFee = c.getColumnIndexOrThrow("appearance_fee");
                int colPotential = c.getColumnIndexOrThrow("potential");
                int colAge = c.getColumnIndexOrThrow("age");

                while(c.moveToNext()){
                    indWidgetId = c.getInt(colPlayer);
                    indId = c.getInt(colTeam);
                    name = c.getString(colName);
                    posicao = c.getString(colPosicao);
                    handling = c.getInt(colHandling);
                    concentracao = c.getInt(colConcentration);
                    aerial = c.getInt(colAerial);
                    defence = c.getInt(colDefence);
                    passing = c.getInt(colPassing);
                    attacking = c.getInt(colAttacking);
                    skill = c.getInt(colSkill);
                    physical = c.getInt(colPhysical);
                    pace = c.getInt(colPace);

                    fitness = c.getDouble(colFitness);
                    morale = c.getDouble(colMoral);

                    handlingN = c.getInt(colHandlingNow);
                    concentracaoN = c.getInt(colConcentrationNow);
                    aerialN = c.getInt(colAerialNow);
                    defenceN = c.getInt(colDefenceNow);
                    passingN = c.getInt(colPassingNow);
                    attackingN = c.getInt(colAttackingNow);
                    skillN = c.getInt(colSkillNow);
                    physicalN = c.getInt(colPhysicalNow);
                    paceN = c.getInt(colPaceNow);

                    contract = c.getInt(colSalario);
                    value = c.getInt(colValor);
                    nationality = c.getString(colNationality);

                    defensiveRate = c.getInt(colDefensiveRate);
                    attackingRate = c.getInt(colAttackingRate);
                    position2 = c.getInt(colPosition2);

                    harmony = c.getDouble(colHarmony);
                    isSuspended = c.getInt(colSuspended) > 0;

                    nYellow = c.getInt(colYellow);
                    nRed = c.getInt(colRed);
                    appearanceFee = c.getInt(colAppearanceFee);
                    tactic = c.getInt(colPotential);
                    age = c.getInt(colAge);

                    li.put(indWidgetId, new Player(indId, indWidgetId, name, posicao, handling, concentracao, aerial, defence, passing, attacking, skill, physical, pace, fitness, morale, handlingN, concentracaoN, aerialN, defenceN, passingN, attackingN, skillN, physicalN, paceN, contract, value, nationality, defensiveRate, attackingRate, position2, harmony, isSuspended, nYellow, nRed, appearanceFee, tactic, age));
                }
            } catch (Throwable e) {
                // On failure the cursor is closed before the error is rethrown. Any error raised
                // while closing is attached as suppressed, so the original cause is kept.
                Throwable error = e;
                if (c != null) {
                    try {
                        c.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            // Reached only if the loop finished. On the error path the cursor has already been
            // closed in the catch block.
            c.close();

            return li;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Each value must be a Long, or the cast throws ClassCastException. The key goes into the
     * WHERE clause through its string form, so it must print as a numeric team id.
     */
    void updateTeamCash(HashMap teamCashMapping) {
        final SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        database.beginTransaction();

        for (Object o : teamCashMapping.entrySet()) {
            Map.Entry pair = (Map.Entry) o;

            // The one "cash" key is overwritten on each pass, so the reused ContentValues always
            // holds only the current team's cash.
            values.put("cash", (Long) pair.getValue());
            database.update("team", values, "id_team = " + pair.getKey(), null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Averages only rows with posicao_id > 0, so goalkeepers are excluded. A team with no such
     * players gets no entry at all.
     */
    HashMap getAverageSkillByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();
        HashMap retval = new HashMap();
        Cursor c = database.rawQuery("SELECT id_team, AVG(skill_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);

        while(c.moveToNext()){
            // AVG returns a real number, and getInt truncates it. For example, 72.6 becomes 72.
            retval.put(c.getInt(c.getColumnIndexOrThrow("id_team")), c.getInt(c.getColumnIndexOrThrow("VALOR")));
        }
        c.close();

        return retval;
    }

    /**
     * Same rules as getAverageSkillByTeam, but for physical_now: goalkeepers are excluded, the
     * average is truncated to an int, and teams with no outfield players are absent.
     */
    HashMap getAveragePhysicalByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();
        HashMap retval = new HashMap();
        Cursor c = database.rawQuery("SELECT id_team, AVG(physical_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);

        while(c.moveToNext()){
            retval.put(c.getInt(c.getColumnIndexOrThrow("id_team")), c.getInt(c.getColumnIndexOrThrow("VALOR")));
        }
        c.close();

        return retval;

    }

    /**
     * Writes only the nine "_now" rating columns, using the same getter-to-column pairing as
     * savePlayers. Other stored stats are left as they are. Rows are matched on id_jog using
     * getSquadSlot.
     */
    void saveCurrentRatings(ArrayList<Player> myTeamPlayers) {
        final SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();

        for (int i=0; i<myTeamPlayers.size(); i++) {
            values.put("handling_now", myTeamPlayers.get(i).getDiving());
            values.put("concentration_now", myTeamPlayers.get(i).getHandling());
            values.put("aerial_now", myTeamPlayers.get(i).getPositioning());
            values.put("defence_now", myTeamPlayers.get(i).getPace());
            values.put("passing_now", myTeamPlayers.get(i).getShooting());
            values.put("attacking_now", myTeamPlayers.get(i).getPassing());
            values.put("skill_now", myTeamPlayers.get(i).getDribbling());
            values.put("physical_now", myTeamPlayers.get(i).getDefending());
            values.put("pace_now", myTeamPlayers.get(i).getPhysique());

            database.update("player", values, "id_jog = " + myTeamPlayers.get(i).getSquadSlot(), null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }
    public ArrayList loadAllTeams() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<ClubValuation> teams = new ArrayList<ClubValuation>();
        // Reads every team row, with columns looked up by name. The constructor argument order
        // must match the ClubValuation parameter list, since the values are passed by position.
        Cursor c = db.rawQuery("select * from team", null);
        while (c.moveToNext()) {

            teams.add(new ClubValuation(
                    c.getInt(c.getColumnIndex("id_team")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("shortname")),
                    c.getString(c.getColumnIndex("colorPrincipal")),
                    c.getString(c.getColumnIndex("colorSecundary")),
                    c.getInt(c.getColumnIndex("rank")),
                    c.getLong(c.getColumnIndex("cash")),
                    c.getInt(c.getColumnIndex("place")),
                    c.getInt(c.getColumnIndex("division")),
                    c.getInt(c.getColumnIndex("goalScored")),
                    c.getInt(c.getColumnIndex("goalConceded")),
                    c.getInt(c.getColumnIndex("championship_1div")),
                    c.getInt(c.getColumnIndex("championship_2div")),
                    c.getInt(c.getColumnIndex("championship_3div")),
                    c.getInt(c.getColumnIndex("championship_4div")),
                    c.getInt(c.getColumnIndex("championship_5div")),
                    c.getInt(c.getColumnIndex("cups")),
                    c.getInt(c.getColumnIndex("points")),
                    c.getInt(c.getColumnIndex("wins")),
                    c.getInt(c.getColumnIndex("draws")),
                    c.getInt(c.getColumnIndex("losses")),
                    (c.getInt(c.getColumnIndex("isCPU")) > 0),
                    (c.getInt(c.getColumnIndex("isCup")) > 0),
                    c.getInt(c.getColumnIndex("merchadisingWeek")),
                    c.getInt(c.getColumnIndex("merchadisingYear")),
                    c.getInt(c.getColumnIndex("tvRightsWeek")),
                    c.getInt(c.getColumnIndex("tvRightsYear")),
                    c.getInt(c.getColumnIndex("bilheteiraWeek")),
                    c.getInt(c.getColumnIndex("bilheteiraYear")),
                    c.getInt(c.getColumnIndex("id_tvRights")),
                    c.getInt(c.getColumnIndex("id_sponsorship_stadium")),
                    c.getInt(c.getColumnIndex("id_sponsorship_shirt")),
                    c.getInt(c.getColumnIndex("id_sponsorship_other1")),
                    c.getInt(c.getColumnIndex("id_sponsorship_other2")),
                    c.getInt(c.getColumnIndex("transfersIn")),
                    c.getInt(c.getColumnIndex("transfersOut")),
                    c.getInt(c.getColumnIndex("salariesWeek")),
                    c.getInt(c.getColumnIndex("salariesYear")),
                    c.getInt(c.getColumnIndex("topTransferIn")),
                    c.getInt(c.getColumnIndex("topTransferIn_id")),
                    c.getInt(c.getColumnIndex("topTransferOut")),
                    c.getInt(c.getColumnIndex("topTransferOut_id")),
                    c.getDouble(c.getColumnIndex("allTransferIn")),
                    c.getDouble(c.getColumnIndex("allTransferOut")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_stadium")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_shirt")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_other1")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_other2")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_tvRights")),
                    c.getInt(c.getColumnIndex("teamValue")),
                    c.getInt(c.getColumnIndex("sponsorWeek")),
                    c.getInt(c.getColumnIndex("sponsorYear")),
                    c.getInt(c.getColumnIndex("badge")),
                    c.getInt(c.getColumnIndex("injectionWeek")),
                    c.getInt(c.getColumnIndex("injectionYear")),
                    c.getInt(c.getColumnIndex("sponsorperformanceWeek")),
                    c.getInt(c.getColumnIndex("sponsorperformanceYear")),
                    c.getInt(c.getColumnIndex("tvprizesWeek")),
                    c.getInt(c.getColumnIndex("tvprizesYear")),
                    c.getInt(c.getColumnIndex("prizesWeek")),
                    c.getInt(c.getColumnIndex("prizesYear")),
                    c.getInt(c.getColumnIndex("upgradeWeek")),
                    c.getInt(c.getColumnIndex("upgradeYear")),
                    c.getInt(c.getColumnIndex("sponsor_stadium_year")),
                    c.getInt(c.getColumnIndex("sponsor_shirt_year")),
                    c.getInt(c.getColumnIndex("sponsor_other1_year")),
                    c.getInt(c.getColumnIndex("sponsor_other2_year")),
                    c.getInt(c.getColumnIndex("loansIncomeWeek")),
                    c.getInt(c.getColumnIndex("loansIncomeYear")),
                    c.getInt(c.getColumnIndex("loansExpenseWeek")),
                    c.getInt(c.getColumnIndex("loansExpenseYear"))
            ));

        }
        c.close();
        return teams;
    }

    /**
     * Returns a map from team id to goalkeeper count.
     */
    HashMap countGoalkeepersByTeam2() {
        HashMap<Integer, Integer> list = new HashMap<Integer, Integer>();
        SQLiteDatabase db = getReadableDatabase();
        // every team id starts at zero so teams without a match still have an entry
        for (int i = 1; i <= 70; i++) {
            list.put(i, 0);
        }
        // Counts players with posicao_id 2, ignoring id_jog of 0 or below. The result is grouped
        // so there is one row per team.
        Cursor c = db.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE " +
                "posicao_id = 2 " +
                " AND id_jog > 0 " +
                " GROUP BY id_team", null);
        int teamID;
        int goalkeepers;
        while (c.moveToNext()) {
            goalkeepers = c.getInt(c.getColumnIndex("NUM"));
            teamID = c.getInt(c.getColumnIndex("id_team"));
            list.put(teamID, goalkeepers);
        }
        c.close();
        return list;
    }

    public ArrayList loadPlayersOfTeam(int teamID) {

        ArrayList<Player> squad2 = new ArrayList<Player>();

        // Both the cursor and the database handle are closed when these blocks exit, so the
        // helper's connection is closed after this call.
        try (SQLiteDatabase db = getReadableDatabase()) {
            // Only players aged exactly 20 or exactly 33 are returned, because IN tests single
            // values rather than a range. Rows with id_jog of 0 or below are excluded.
            try (Cursor c = db.rawQuery("SELECT * FROM player WHERE id_team = " + teamID + " AND id_jog > 0 AND age IN (" + 20 + ", " + 33 + ")", null)) {
                while (c.moveToNext()) {
                    squad2.add(new Player(
                            c.getInt(c.getColumnIndex("id_team")),
                            c.getInt(c.getColumnIndex("id_jog")),
                            c.getString(c.getColumnIndex("name")),
                            c.getString(c.getColumnIndex("posicao")),
                            c.getInt(c.getColumnIndex("handling")),
                            c.getInt(c.getColumnIndex("concentration")),
                            c.getInt(c.getColumnIndex("aerial")),
                            c.getInt(c.getColumnIndex("defence")),
                            c.getInt(c.getColumnIndex("passing")),
                            c.getInt(c.getColumnIndex("attacking")),
                            c.getInt(c.getColumnIndex("skill")),
                            c.getInt(c.getColumnIndex("physical")),
                            c.getInt(c.getColumnIndex("pace")),
                            c.getDouble(c.getColumnIndex("fitness")),
                            c.getDouble(c.getColumnIndex("moral")),
                            c.getInt(c.getColumnIndex("handling_now")),
                            c.getInt(c.getColumnIndex("concentration_now")),
                            c.getInt(c.getColumnIndex("aerial_now")),
                            c.getInt(c.getColumnIndex("defence_now")),
                            c.getInt(c.getColumnIndex("passing_now")),
                            c.getInt(c.getColumnIndex("attacking_now")),
                            c.getInt(c.getColumnIndex("skill_now")),
                            c.getInt(c.getColumnIndex("physical_now")),
                            c.getInt(c.getColumnIndex("pace_now")),
                            c.getInt(c.getColumnIndex("salario")),
                            c.getInt(c.getColumnIndex("valor")),
                            c.getString(c.getColumnIndex("nacionality")),
                            c.getInt(c.getColumnIndex("defensive_rate")),
                            c.getInt(c.getColumnIndex("attacking_rate")),
                            c.getInt(c.getColumnIndex("posicao_id_2")),
                            c.getDouble(c.getColumnIndex("squad_harmony")),
                            c.getInt(c.getColumnIndex("isSuspended")) > 0,
                            c.getInt(c.getColumnIndex("nYellow")),
                            c.getInt(c.getColumnIndex("nRed")),
                            c.getInt(c.getColumnIndex("appearance_fee")),
                            c.getInt(c.getColumnIndex("potential")),
                            c.getInt(c.getColumnIndex("age")))
                    );
                }
            }
        }
        return squad2;
    }

    LinkedHashMap loadTransferInTotals(int season, int game) {
        SQLiteDatabase db = getReadableDatabase();
        // The linked map keeps the query's descending-total order.
        LinkedHashMap<Integer, Long> list = new LinkedHashMap<Integer, Long>();
        // Sums fees per buying team for one season and week, largest first. Unlike
        // loadTransferOutTotals there is no LIMIT, so every buying team appears. A week with no
        // transfers gives an empty map.
        Cursor c = db.rawQuery("select newTeamID, SUM(transferValue) from transferHistory WHERE season = " + season +
                " AND week = " + game + " GROUP BY 1 ORDER BY 2 DESC", null);
        while (c.moveToNext()) {
            list.put(c.getInt(0), c.getLong(1));
        }
        c.close();
        return list;
    }

    public void updatePlayerFitness(int playerID, double fitness) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("fitness", fitness);
        // Updates every player row whose id_jog matches. An unknown id changes nothing.
        db.update("player", cv, "id_jog = " + playerID, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveManagerRecords(ArrayList<Manager> managers) {
        SQLiteDatabase db = getWritableDatabase();
        // The records are committed only once the whole loop finishes. If an exception is thrown
        // before setTransactionSuccessful, endTransaction is never reached.
        db.beginTransaction();
        // One ContentValues object is reused. All four keys are overwritten on every pass, so no
        // value carries over from the previous manager.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < managers.size(); i++) {
            cv.put("m_manobra", managers.get(i).getManeuver());
            cv.put("n_victories", managers.get(i).getVictories());
            cv.put("n_draws", managers.get(i).getDraws());
            cv.put("n_losses", managers.get(i).getLosses());
            // Every manager row whose id_team matches is updated. A manager with no row changes
            // nothing.
            db.update("manager", cv, "id_team = " + managers.get(i).getTeamId(), null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    ArrayList loadTeamsByDivision(int division) {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<ClubValuation> teams = new ArrayList<ClubValuation>();
        // Uses the same column mapping as loadAllTeams, restricted to one division. A division
        // with no teams gives an empty list.
        Cursor c = db.rawQuery("select * from team WHERE division = " + division, null);
        while (c.moveToNext()) {
            teams.add(new ClubValuation(
                    c.getInt(c.getColumnIndex("id_team")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("shortname")),
                    c.getString(c.getColumnIndex("colorPrincipal")),
                    c.getString(c.getColumnIndex("colorSecundary")),
                    c.getInt(c.getColumnIndex("rank")),
                    c.getLong(c.getColumnIndex("cash")),
                    c.getInt(c.getColumnIndex("place")),
                    c.getInt(c.getColumnIndex("division")),
                    c.getInt(c.getColumnIndex("goalScored")),
                    c.getInt(c.getColumnIndex("goalConceded")),
                    c.getInt(c.getColumnIndex("championship_1div")),
                    c.getInt(c.getColumnIndex("championship_2div")),
                    c.getInt(c.getColumnIndex("championship_3div")),
                    c.getInt(c.getColumnIndex("championship_4div")),
                    c.getInt(c.getColumnIndex("championship_5div")),
                    c.getInt(c.getColumnIndex("cups")),
                    c.getInt(c.getColumnIndex("points")),
                    c.getInt(c.getColumnIndex("wins")),
                    c.getInt(c.getColumnIndex("draws")),
                    c.getInt(c.getColumnIndex("losses")),
                    (c.getInt(c.getColumnIndex("isCPU")) > 0),
                    (c.getInt(c.getColumnIndex("isCup")) > 0),
                    c.getInt(c.getColumnIndex("merchadisingWeek")),
                    c.getInt(c.getColumnIndex("merchadisingYear")),
                    c.getInt(c.getColumnIndex("tvRightsWeek")),
                    c.getInt(c.getColumnIndex("tvRightsYear")),
                    c.getInt(c.getColumnIndex("bilheteiraWeek")),
                    c.getInt(c.getColumnIndex("bilheteiraYear")),
                    c.getInt(c.getColumnIndex("id_tvRights")),
                    c.getInt(c.getColumnIndex("id_sponsorship_stadium")),
                    c.getInt(c.getColumnIndex("id_sponsorship_shirt")),
                    c.getInt(c.getColumnIndex("id_sponsorship_other1")),
                    c.getInt(c.getColumnIndex("id_sponsorship_other2")),
                    c.getInt(c.getColumnIndex("transfersIn")),
                    c.getInt(c.getColumnIndex("transfersOut")),
                    c.getInt(c.getColumnIndex("salariesWeek")),
                    c.getInt(c.getColumnIndex("salariesYear")),
                    c.getInt(c.getColumnIndex("topTransferIn")),
                    c.getInt(c.getColumnIndex("topTransferIn_id")),
                    c.getInt(c.getColumnIndex("topTransferOut")),
                    c.getInt(c.getColumnIndex("topTransferOut_id")),
                    c.getDouble(c.getColumnIndex("allTransferIn")),
                    c.getDouble(c.getColumnIndex("allTransferOut")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_stadium")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_shirt")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_other1")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_sponsorship_other2")),
                    c.getInt(c.getColumnIndex("numSeasonsLeft_tvRights")),
                    c.getInt(c.getColumnIndex("teamValue")),
                    c.getInt(c.getColumnIndex("sponsorWeek")),
                    c.getInt(c.getColumnIndex("sponsorYear")),
                    c.getInt(c.getColumnIndex("badge")),
                    c.getInt(c.getColumnIndex("injectionWeek")),
                    c.getInt(c.getColumnIndex("injectionYear")),
                    c.getInt(c.getColumnIndex("sponsorperformanceWeek")),
                    c.getInt(c.getColumnIndex("sponsorperformanceYear")),
                    c.getInt(c.getColumnIndex("tvprizesWeek")),
                    c.getInt(c.getColumnIndex("tvprizesYear")),
                    c.getInt(c.getColumnIndex("prizesWeek")),
                    c.getInt(c.getColumnIndex("prizesYear")),
                    c.getInt(c.getColumnIndex("upgradeWeek")),
                    c.getInt(c.getColumnIndex("upgradeYear")),
                    c.getInt(c.getColumnIndex("sponsor_stadium_year")),
                    c.getInt(c.getColumnIndex("sponsor_shirt_year")),
                    c.getInt(c.getColumnIndex("sponsor_other1_year")),
                    c.getInt(c.getColumnIndex("sponsor_other2_year")),
                    c.getInt(c.getColumnIndex("loansIncomeWeek")),
                    c.getInt(c.getColumnIndex("loansIncomeYear")),
                    c.getInt(c.getColumnIndex("loansExpenseWeek")),
                    c.getInt(c.getColumnIndex("loansExpenseYear"))
            ));
        }
        c.close();
        return teams;
    }

    int findTeamIdByName(String teamName) {
        SQLiteDatabase db = getReadableDatabase();
        int team = 0;
        // LIKE matches without regard to ASCII case, and any % or _ in the name acts as a
        // wildcard. When several teams match, the loop keeps the id from the last row. When none
        // match, it returns 0.
        Cursor c = db.rawQuery("SELECT * FROM team WHERE name like ?", new String[]{String.valueOf(teamName)});
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
        }
        c.close();
        return team;
    }

    /**
     * Unlike the per-team map above, this count includes rows with id_jog of 0 or below. COUNT
     * always yields one row, so a team with none gives 0.
     */
    int countGoalkeepersInTeam2(int teamID) {
        SQLiteDatabase db = getReadableDatabase();
        int goalkeepers = 0;
        Cursor c = db.rawQuery("select COUNT(id_jog) from player WHERE id_team = " + teamID + " AND posicao_id = 2", null);
        while (c.moveToNext()) {
            goalkeepers = c.getInt(0);
        }
        c.close();
        return goalkeepers;
    }

    /**
     * Loads a team's players after applying the loan rule below. Returns an empty list when
     * nothing matches.
     */
    public ArrayList loadOwnedPlayersOfTeam(int teamID) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Player> squad = new ArrayList<Player>();
        // A player is kept if they have no loan_contracts row, or if their current id_team differs
        // from id_loan_owner. Players whose current team is the loan owner drop out. Players with
        // id_jog of 0 or below are also left out. If a player has several loan_contracts rows, the
        // LEFT JOIN can return them more than once.
        Cursor c = db.rawQuery("" +
                "SELECT p.*, l.id_jog AS LoanContractID " +
                "FROM player p " +
                "LEFT JOIN loan_contracts l ON p.id_jog = l.id_jog " +
                "WHERE (l.id_jog IS NULL " +
                "OR p.id_team != l.id_loan_owner) AND p.id_jog > 0 AND p.id_team = " + teamID
                , null);
        while (c.moveToNext()) {
            squad.add(new Player(
                    teamID,
                    c.getInt(c.getColumnIndex("id_jog")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("posicao")),
                    c.getInt(c.getColumnIndex("handling")),
                    c.getInt(c.getColumnIndex("concentration")),
                    c.getInt(c.getColumnIndex("aerial")),
                    c.getInt(c.getColumnIndex("defence")),
                    c.getInt(c.getColumnIndex("passing")),
                    c.getInt(c.getColumnIndex("attacking")),
                    c.getInt(c.getColumnIndex("skill")),
                    c.getInt(c.getColumnIndex("physical")),
                    c.getInt(c.getColumnIndex("pace")),
                    c.getDouble(c.getColumnIndex("fitness")),
                    c.getDouble(c.getColumnIndex("moral")),
                    c.getInt(c.getColumnIndex("handling_now")),
                    c.getInt(c.getColumnIndex("concentration_now")),
                    c.getInt(c.getColumnIndex("aerial_now")),
                    c.getInt(c.getColumnIndex("defence_now")),
                    c.getInt(c.getColumnIndex("passing_now")),
                    c.getInt(c.getColumnIndex("attacking_now")),
                    c.getInt(c.getColumnIndex("skill_now")),
                    c.getInt(c.getColumnIndex("physical_now")),
                    c.getInt(c.getColumnIndex("pace_now")),
                    c.getInt(c.getColumnIndex("salario")),
                    c.getInt(c.getColumnIndex("valor")),
                    c.getString(c.getColumnIndex("nacionality")),
                    c.getInt(c.getColumnIndex("defensive_rate")),
                    c.getInt(c.getColumnIndex("attacking_rate")),
                    c.getInt(c.getColumnIndex("posicao_id_2")),
                    c.getDouble(c.getColumnIndex("squad_harmony")),
                    c.getInt(c.getColumnIndex("isSuspended")) > 0,
                    c.getInt(c.getColumnIndex("nYellow")),
                    c.getInt(c.getColumnIndex("nRed")),
                    c.getInt(c.getColumnIndex("appearance_fee")),
                    c.getInt(c.getColumnIndex("potential")),
                    c.getInt(c.getColumnIndex("age")))
            );
        }
        c.close();
        return squad;
    }

    LinkedHashMap loadTransferOutTotals(int season, int game) {
        SQLiteDatabase db = getReadableDatabase();
        // A LinkedHashMap keeps the descending-total order from the query when iterated.
        LinkedHashMap<Integer, Long> list = new LinkedHashMap<Integer, Long>();
        // GROUP BY 1 and ORDER BY 2 refer to columns by position: the selling team and its summed
        // fees. Only the eight largest totals for that season and week are kept. For example, if
        // team 5 sold for 300 and team 9 sold for 100 and 250, the map is {9=350, 5=300}.
        Cursor c = db.rawQuery("select oldTeamID, SUM(transferValue) " +
                "from transferHistory WHERE season = " + season + " " +
                "AND week = " + game + " GROUP BY 1 " +
                "ORDER BY 2 DESC LIMIT 8", null);
        while (c.moveToNext()) {
            // Columns are read by position because the sum has no alias.
            list.put(c.getInt(0), c.getLong(1));
        }
        c.close();
        return list;
    }

    /**
     * Writes the fitness of every player in the squad. An empty squad commits an empty
     * transaction.
     */
    public void updatePlayerFitnessBatch(ArrayList<Player> squad) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < squad.size(); i++) {
            cv.put("fitness", squad.get(i).getFitness());
            db.update("player", cv, "id_jog = " + squad.get(i).getSquadSlot(), null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    void resetTvRights(int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v1 = new ContentValues();
        v1.put("id_tvRights", 20);
        db.beginTransaction();
        db.update("team", v1, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void applyPlayerTransfers(ArrayList<PlayerContract> bids, int season, int week) {
        SQLiteDatabase db = this.getWritableDatabase();
        // History ids are assigned by hand from the current maximum, read before the transaction
        // starts; each new row takes the next value, so two writers running at once could pick the
        // same id.
        int numOfHistory = getMaxPlayerHistoryId();
        db.beginTransaction();
        // Desativando o histórico atual dos jogadores transferidos
        ContentValues v1 = new ContentValues();
        for (int i = 0; i < bids.size(); i++) {
            v1.put("actual", 0);
            db.update("player_history", v1, "id_jog = " + bids.get(i).getPlayerId() + " AND actual = 1 ", null);
        }
        // Desativando o histórico atual dos jogadores dados em troca
        for (int i = 0; i < bids.size(); i++) {
            // A swap player id of 0 or less means the bid has no player given in exchange, and
            // every swap step is skipped for it.
            if (bids.get(i).getSwapPlayerId() > 0) {
                v1.put("actual", 0);
                db.update("player_history", v1, "id_jog = " + bids.get(i).getSwapPlayerId() + " AND actual = 1 ", null);
            }
        }
        // Criando o histórico do jogador no novo time
        ContentValues v2 = new ContentValues();
        int playerValue;
        for (int i = 0; i < bids.size(); i++) {
            // The value is read before the player row is updated at the end of the method, so it
            // reflects the player as stored before this batch.
            playerValue = getPlayerValue(bids.get(i).getPlayerId());
            numOfHistory++;
            v2.put("id", numOfHistory);
            v2.put("id_team", bids.get(i).getBuyerTeamId());
            v2.put("id_jog", bids.get(i).getPlayerId());
            v2.put("season", season);
            v2.put("goals", 0);
            v2.put("assists", 0);
            v2.put("clean_sheets", 0);
            v2.put("actual", 1);
            v2.put("appearances", 0);
            v2.put("sumOfRatings", 0);
            v2.put("value", playerValue);
            v2.put("id_pos", getPlayerPosition(bids.get(i).getPlayerId()));
            db.insert("player_history", null, v2);
        }
        // Criando o histórico do jogador dado em troca no time de origem
        for (int i = 0; i < bids.size(); i++) {
            if (bids.get(i).getSwapPlayerId() > 0) {
                numOfHistory++;
                v2.put("id", numOfHistory);
                v2.put("id_team", bids.get(i).getSellerTeamId());
                v2.put("id_jog", bids.get(i).getSwapPlayerId());
                v2.put("season", season);
                v2.put("goals", 0);
                v2.put("assists", 0);
                v2.put("clean_sheets", 0);
                v2.put("actual", 1);
                v2.put("appearances", 0);
                v2.put("sumOfRatings", 0);
                v2.put("value", bids.get(i).getSwapPlayerValue());
                v2.put("id_pos", getPlayerPosition(bids.get(i).getSwapPlayerId()));
                db.insert("player_history", null, v2);
            }
        }
        // Registrando as transferências no histórico
        ContentValues v3 = new ContentValues();
        // Each transfer writes a type 0 row; a swap adds a second row of type 2 with the teams
        // reversed and the swap value used as both player value and transfer value.
        for (int i = 0; i < bids.size(); i++) {
            v3.put("season", season);
            v3.put("week", week);
            v3.put("oldTeamID", bids.get(i).getSellerTeamId());
            v3.put("newTeamID", bids.get(i).getBuyerTeamId());
            v3.put("playerValue", getPlayerValue(bids.get(i).getPlayerId()));
            v3.put("transferValue", bids.get(i).getTransferValue());
            v3.put("playerID", bids.get(i).getPlayerId());
            v3.put("transferType", 0);
            db.insert("transferHistory", null, v3);
            // Jogador dado em troca
            if (bids.get(i).getSwapPlayerId() > 0) {
                v3.put("season", season);
                v3.put("week", week);
                // newTeamID and oldTeamID are set in the opposite order from the main row, so the
                // same v3 object must have both keys overwritten before it is reused.
                v3.put("newTeamID", bids.get(i).getSellerTeamId());
                v3.put("oldTeamID", bids.get(i).getBuyerTeamId());
                v3.put("playerValue", bids.get(i).getSwapPlayerValue());
                v3.put("transferValue", bids.get(i).getSwapPlayerValue());
                v3.put("playerID", bids.get(i).getSwapPlayerId());
                v3.put("transferType", 2);
                db.insert("transferHistory", null, v3);
            }
        }
        // Atualizando o time, a harmonia e o contrato dos jogadores
        ContentValues v5 = new ContentValues();
        // Bought players take the salary and appearance fee from the bid, and their squad harmony
        // is reset to 1.
        for (int i = 0; i < bids.size(); i++) {
            v5.put("id_team", bids.get(i).getBuyerTeamId());
            v5.put("squad_harmony", 1);
            v5.put("salario", bids.get(i).getSalary());
            v5.put("appearance_fee", bids.get(i).getAppearanceFee());
            db.update("player", v5, "id_jog = " + bids.get(i).getPlayerId(), null);
        }

        // Swapped players keep only the swap salary; their appearance fee is set to 0.
        for (int i = 0; i < bids.size(); i++) {
            if (bids.get(i).getSwapPlayerId() > 0) {
                v5.put("id_team", bids.get(i).getSellerTeamId());
                v5.put("squad_harmony", 1);
                v5.put("salario", bids.get(i).getSwapPlayerSalary());
                v5.put("appearance_fee", 0);
                db.update("player", v5, "id_jog = " + bids.get(i).getSwapPlayerId(), null);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }




    int countPlayersInTeam(int idTeam) {
        int count = 0;
        int pos;
        // Rows with id_jog of 0 or less are not counted, so only players with a positive id are
        // included.
        String selectQuery = "select COUNT(id_jog) from player WHERE id_team = " + idTeam + " AND id_jog > 0"; // contando todos os jogadores
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // COUNT always returns exactly one row, so the loop runs once, and an empty team gives 0.
        while (cursor.moveToNext()) {
            pos = cursor.getInt(0);
            count = pos;
        }

        cursor.close();
        return count;
    }
    /**
     * Returns team id -> (player id -> PlayerXp) for every player with a positive id. Players
     * without a player_xp row get focus 0, intensity 1 and 500 for every xp value. On error the
     * map is logged and returned partly filled instead of throwing.
     */
    public SparseArray getPlayersXpByTeam() {

        SQLiteDatabase db = this.getReadableDatabase();
        final SparseArray teams = new SparseArray<>();

        String q =
                "SELECT " +
                        "  p.id_team AS team_id, " +
                        "  p.id_jog AS id_jog, " +
                        "  COALESCE(pxp.focus_training, 0) AS focus, " +
                        "  COALESCE(pxp.training_intensity, 1) AS inten, " +
                        "  COALESCE(pxp.handling_xp, 500) AS hand_xp, " +
                        "  COALESCE(pxp.concentration_xp, 500) AS conc_xp, " +
                        "  COALESCE(pxp.aerial_xp, 500) AS aer_xp, " +
                        "  COALESCE(pxp.defence_xp, 500) AS def_xp, " +
                        "  COALESCE(pxp.passing_xp, 500) AS pass_xp, " +
                        "  COALESCE(pxp.attacking_xp, 500) AS atk_xp, " +
                        "  COALESCE(pxp.skill_xp, 500) AS skl_xp, " +
                        "  COALESCE(pxp.physical_xp, 500) AS phy_xp, " +
                        "  COALESCE(pxp.pace_xp, 500) AS pace_xp " +
                        "FROM player p " +
                        "LEFT JOIN player_xp pxp " +
                        "  ON pxp.id_jog = p.id_jog " +
                        "WHERE p.id_jog > 0 " +
                        "ORDER BY team_id, id_jog";

        // Sorting by team keeps each team's players together; the map lookup below does not depend
        // on that order.
        try (Cursor cursor = db.rawQuery(q, null)) {

            final int iTeamId = cursor.getColumnIndexOrThrow("team_id");
            final int iPlayerId = cursor.getColumnIndexOrThrow("id_jog");
            final int iFocus = cursor.getColumnIndexOrThrow("focus");
            final int iInten = cursor.getColumnIndexOrThrow("inten");
            final int iHand = cursor.getColumnIndexOrThrow("hand_xp");
            final int iConc = cursor.getColumnIndexOrThrow("conc_xp");
            final int iAer  = cursor.getColumnIndexOrThrow("aer_xp");
            final int iDef  = cursor.getColumnIndexOrThrow("def_xp");
            final int iPass = cursor.getColumnIndexOrThrow("pass_xp");
            final int iAtk  = cursor.getColumnIndexOrThrow("atk_xp");
            final int iSkl  = cursor.getColumnIndexOrThrow("skl_xp");
            final int iPhy  = cursor.getColumnIndexOrThrow("phy_xp");
            final int iPace = cursor.getColumnIndexOrThrow("pace_xp");

            while (cursor.moveToNext()) {
                final int teamId = cursor.getInt(iTeamId);
                final int playerId = cursor.getInt(iPlayerId);

                final PlayerXp xp = new PlayerXp(
                        playerId,
                        cursor.getInt(iFocus),
                        cursor.getInt(iInten),
                        cursor.getInt(iHand),
                        cursor.getInt(iConc),
                        cursor.getInt(iAer),
                        cursor.getInt(iDef),
                        cursor.getInt(iPass),
                        cursor.getInt(iAtk),
                        cursor.getInt(iSkl),
                        cursor.getInt(iPhy),
                        cursor.getInt(iPace)
                );

                // get or create team map (SparseArray: playerId -> PlayerXp)
                SparseArray teamMap = (SparseArray) teams.get(teamId);
                if (teamMap == null) {
                    teamMap = new SparseArray<>();
                    teams.put(teamId, teamMap);
                }

                teamMap.put(playerId, xp);
            }

        } catch (Exception e) {
            Log.e("DB", "getPlayersXPByTeamSparseArray failed", e);
        }

        return teams;
    }

    /**
     * Maps id_team to cash for every team; a later row with the same id replaces the earlier one.
     */
    HashMap getTeamCashByTeam() {

        HashMap<Integer,Long> getTeamCash = new HashMap<>();

        String selectQuery = "SELECT * FROM team"; // Executa uma query do tipo select
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int pos;
        Long cash;
        while (cursor.moveToNext()) {

            pos = cursor.getInt(cursor.getColumnIndexOrThrow("id_team"));
            cash = cursor.getLong(cursor.getColumnIndexOrThrow("cash"));

            getTeamCash.put(pos,cash);

        }
        cursor.close();
        return getTeamCash;
    }



    void setStadiumInfirmary(int infirmaryLevel, int idTeam) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v1 = new ContentValues();
        v1.put("infirmary",infirmaryLevel);
        db.beginTransaction();
        db.update("stadium", v1, "id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

        /**
         * Loans only move the player; the owner team stays recorded in loan_contracts and appears
         * as oldTeamID in the history.
         */
        void applyLoanTransfers (ArrayList < LoanContract > loans,int season, int week){
            SQLiteDatabase db = this.getWritableDatabase();
            int numOfHistory = getMaxPlayerHistoryId();

            db.beginTransaction();
            // Desativando o histórico atual dos jogadores emprestados
            ContentValues v1 = new ContentValues();

            for (int i = 0; i < loans.size(); i++) {
                v1.put("actual", 0);
                db.update("player_history", v1, "id_jog = " + loans.get(i).getPlayerId()+ " AND actual = 1 ", null);
            }
            // Colocando o emprestimo (loan) no time de destino
            ContentValues v2 = new ContentValues();
            int playerValue;
            for (int i = 0; i < loans.size(); i++) {
                playerValue = getPlayerValue(loans.get(i).getPlayerId());
                numOfHistory++;
                v2.put("id", numOfHistory);
                v2.put("id_team", loans.get(i).getLoanTeamId());
                v2.put("id_jog", loans.get(i).getPlayerId());
                v2.put("season", season);
                v2.put("goals", 0);
                v2.put("assists", 0);
                v2.put("clean_sheets", 0);
                v2.put("actual", 1);
                v2.put("appearances", 0);
                v2.put("sumOfRatings", 0);
                v2.put("value", playerValue);
                v2.put("id_pos", getPlayerPosition(loans.get(i).getPlayerId()));
                db.insert("player_history", null, v2);
            }
            ContentValues v3 = new ContentValues();
            for (int i = 0; i < loans.size(); i++) {
                v3.put("season", season);
                v3.put("week", week);
                v3.put("oldTeamID", loans.get(i).getOwnerTeamId());
                v3.put("newTeamID", loans.get(i).getLoanTeamId());
                v3.put("playerValue", getPlayerValue(loans.get(i).getPlayerId()));
                // For a loan, the recorded transfer value is the shared salary plus the weekly
                // fee.
                v3.put("transferValue", loans.get(i).getSalaryShared()+loans.get(i).getWeeklyFee());
                v3.put("playerID", loans.get(i).getPlayerId());
                v3.put("transferType", 1); // Loan
                db.insert("transferHistory", null, v3);
            }

            // Lendo a harmonia atual dos jogadores emprestados
            ArrayList<Double> sh = new ArrayList();
            for (int i = 0; i < loans.size(); i++) {
                Cursor c = db.rawQuery("select squad_harmony from player WHERE id_jog = " +loans.get(i).getPlayerId(), null);
                while (c.moveToNext()) {
                    sh.add(c.getDouble(0));
                }
                c.close();

            }
            ContentValues v5 = new ContentValues();
            for (int i = 0; i < loans.size(); i++) {

                v5.put("id_team", loans.get(i).getLoanTeamId());
                // Example: a harmony of 3.0 becomes 1.5, and 1.6 becomes 0.8, which is then raised
                // to the floor of 1.
                double squadHarmony = sh.get(i) * 0.5;
                // Reduzindo a harmonia pela metade, com mínimo de 1.
                if (squadHarmony < 1) {
                  squadHarmony = 1;
                }
                v5.put("squad_harmony", squadHarmony);

                db.update("player", v5, "id_jog = " + loans.get(i).getPlayerId(), null);
            }
            db.setTransactionSuccessful();
            // The transaction is committed here, so the loan_contracts rows below are inserted
            // outside it; a failure there leaves the transfer applied with no matching
            // loan_contracts row.
            db.endTransaction();
            // Registrando quais clubes tem jogadores emprestados.
            ContentValues v4 = new ContentValues();
            for (int i = 0; i < loans.size(); i++) {
                v4.put("id_jog", loans.get(i).getPlayerId());
                v4.put("id_team", loans.get(i).getLoanTeamId());
                v4.put("id_loan_owner", loans.get(i).getOwnerTeamId());
                v4.put("weekly_month_fee", loans.get(i).getWeeklyFee());
                v4.put("salary_shared", loans.get(i).getSalaryShared());
                db.insert("loan_contracts", null, v4);
            }

        }

        /**
         * The new id is the current maximum plus one, read inside the transaction.
         */
        void insertPlayerHistory(int playerTeamID, int playerID, int season, int playerValue, int playerPosID) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            db.beginTransaction();

            values.put("id", getMaxPlayerHistoryId() + 1);
            values.put("id_team", playerTeamID);
            values.put("id_jog", playerID);
            values.put("season", season);
            values.put("goals", 0);
            values.put("assists", 0);
            values.put("clean_sheets", 0);
            values.put("sumOfRatings", 0);
            values.put("actual", 1);
            values.put("appearances", 0);
            values.put("value", playerValue);
            values.put("id_pos", playerPosID);
            db.insert("player_history", null, values);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        /**
         * When no row matches the team, 0 is returned; when several match, the last one wins.
         */
        int getSponsorshipOther2 ( int idTeam){
            String selectQuery = "SELECT * FROM team WHERE id_team = " + idTeam; // Executa uma query do tipo select
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            int i = 0;
            while (cursor.moveToNext()) {
                i = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_other2"));
            }
            cursor.close();
            return i;
        }


    /**
     * Team ids 1 to 70 start at 0, so teams with no matching players still appear in the result.
     */
    HashMap getPositionCountByTeam() {
        HashMap <Integer, Integer> getPositionCountByTeam = new HashMap<Integer, Integer>() ;
        // Inicializar hashmap com os times com 0 jogadores para cada.
        for (int i = 1; i <= 70; i++) {
            getPositionCountByTeam.put(i,0);
        }

        // Atualizar hashmap com os jogadores corretos por time.
        String selectQuery = "select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 3  AND posicao_id_2 = 0 AND id_jog > 0 " + " GROUP BY id_team";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        int count;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("NUM"));
            getPositionCountByTeam.put(cursor.getInt(cursor.getColumnIndex("id_team")),count);
        }
        cursor.close();
        return getPositionCountByTeam;
    }


        /**
         * Collects squad slot values greater than zero and looks up xp data by those ids; a player
         * with slot 0 or less is left out.
         */
        public SparseArray getSparseArrayByIds(ArrayList<Player> players) {
            final ArrayList<Integer> ids = new ArrayList<>(players.size());

            for (Player line : players) {
                if (line.getSquadSlot() > 0) {
                    ids.add(line.getSquadSlot());
                }
            }


            return getPlayerXpByIds(ids);
        }


    ArrayList getTeamHistory() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<TeamHistory> teamHistoryArrayList = new ArrayList();
        Cursor cursor;

        TeamHistory game = null;
        String selectQuery = "select * from team_history";
        cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            game = new TeamHistory(
                    cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("division")),
                    cursor.getInt(cursor.getColumnIndex("place")),
                    cursor.getInt(cursor.getColumnIndex("teamValue")),
                    cursor.getInt(cursor.getColumnIndex("salariesYear")),
                    cursor.getInt(cursor.getColumnIndex("avg_attendance")),
                    cursor.getInt(cursor.getColumnIndex("total_sponsor")),
                    cursor.getInt(cursor.getColumnIndex("cup_round")),
                    cursor.getInt(cursor.getColumnIndex("transfersIn")),
                    cursor.getInt(cursor.getColumnIndex("transfersOut"))

            );


            teamHistoryArrayList.add(game);
        }

        cursor.close();
        return teamHistoryArrayList;
    }



    /**
     * Returns the last matching manager row's allTransferIn, or 0 when the team has no manager
     * row.
     */
    public int getAllTransferIn(int idTeam){
        String selectQuery = "SELECT * FROM manager WHERE id_team = " + idTeam; // Executa uma query do tipo select
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int i = 0;
        while (cursor.moveToNext()) {
            i = cursor.getInt(cursor.getColumnIndexOrThrow("allTransferIn"));
        }
        cursor.close();
        return i;
    }

    void setInjectionWeek(int i, int idTeam) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v1 = new ContentValues();
        v1.put("injectionWeek",i);
        db.beginTransaction();
        db.update("team", v1, "id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }
    /**
     * Returns 0 when no team has this id. If several rows match, the last one read wins.
     */
    public int getTeamTransfersIn(int clubNumber)
    {
        int result = 0;

        String query = "SELECT * FROM team WHERE id_team = " + clubNumber;

        SQLiteDatabase db = getReadableDatabase();


        Cursor cursor = db.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("allTransferIn"));
        }

        cursor.close();

        return result;


    }


    /**
     * Counts this season's history rows that name the team as the old team. A player who moved out
     * twice counts twice.
     */
    public int countTransfersOut(int teamId, int season)
    {
        int result = 0;

        // COUNT always returns one row, so the result is 0 when nothing matches.
        String query = "select COUNT(playerID) from transferHistory WHERE oldTeamID = " + teamId + " AND season = " + season ;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {
            result = cursor.getInt(0);

        }

        cursor.close();

        return result;

    }


    /**
     * Maps each player id to its experience row. A repeated id keeps the last row read.
     */
    public SparseArray loadPlayerXp()
    {

        String query = "SELECT * FROM player_xp";


        SQLiteDatabase db = getReadableDatabase();

        SparseArray result = new SparseArray<>();

        try (Cursor cursor = db.rawQuery(query, null))
        {

            // Column indexes are looked up once before the loop. A missing column throws here,
            // even when the table is empty.
            int idJogId = cursor.getColumnIndexOrThrow("id_jog");
            int focusTrainingId = cursor.getColumnIndexOrThrow("focus_training");
            int trainingIntensityId = cursor.getColumnIndexOrThrow("training_intensity");
            int handlingXPId = cursor.getColumnIndexOrThrow("handling_xp");
            int concentrationXPId = cursor.getColumnIndexOrThrow("concentration_xp");
            int aerialXPId = cursor.getColumnIndexOrThrow("aerial_xp");
            int defenceXPId = cursor.getColumnIndexOrThrow("defence_xp");
            int passingXPId = cursor.getColumnIndexOrThrow("passing_xp");
            int attackingXPId = cursor.getColumnIndexOrThrow("attacking_xp");
            int skillXPId = cursor.getColumnIndexOrThrow("skill_xp");
            int physicalXPId = cursor.getColumnIndexOrThrow("physical_xp");
            int paceXPId = cursor.getColumnIndexOrThrow("pace_xp");


            while (cursor.moveToNext())
            {
                int id_jog = cursor.getInt(idJogId);
                int focusTraining = cursor.getInt(focusTrainingId);
                int trainingIntensity = cursor.getInt(trainingIntensityId);
                int handlingXP = cursor.getInt(handlingXPId);
                int concentrationXP = cursor.getInt(concentrationXPId);
                int aerialXP = cursor.getInt(aerialXPId);
                int defenceXP = cursor.getInt(defenceXPId);
                int passingXP = cursor.getInt(passingXPId);
                int attackingXP = cursor.getInt(attackingXPId);
                int skillXP = cursor.getInt(skillXPId);
                int physicalXP = cursor.getInt(physicalXPId);
                int paceXP = cursor.getInt(paceXPId);


                PlayerXp teamHistory = new PlayerXp(id_jog, focusTraining, trainingIntensity, handlingXP,
                                concentrationXP, aerialXP, defenceXP, passingXP, attackingXP, skillXP,
                                physicalXP, paceXP);

                result.put(id_jog, teamHistory);

            }
        }

        return result;
    }


    /**
     * Returns every history row for the team in query order. getColumnIndex returns -1 for a
     * missing column, so a missing column fails on read rather than at lookup.
     */
    ArrayList getTeamHistory(int teamId)
    {

        String query = "select * from team_history WHERE id_team = " + teamId ;
        SQLiteDatabase db = getReadableDatabase();

        ArrayList result = new ArrayList();
        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {
            int id_team = cursor.getInt(cursor.getColumnIndex("id_team"));
            int season = cursor.getInt(cursor.getColumnIndex("season"));
            int division = cursor.getInt(cursor.getColumnIndex("division"));
            int place = cursor.getInt(cursor.getColumnIndex("place"));
            int teamValue = cursor.getInt(cursor.getColumnIndex("teamValue"));
            int salariesYear = cursor.getInt(cursor.getColumnIndex("salariesYear"));
            int avgAttendance = cursor.getInt(cursor.getColumnIndex("avg_attendance"));
            int totalSponsor = cursor.getInt(cursor.getColumnIndex("total_sponsor"));
            int cupRound = cursor.getInt(cursor.getColumnIndex("cup_round"));
            int transfersIn = cursor.getInt(cursor.getColumnIndex("transfersIn"));
            int transfersOut = cursor.getInt(cursor.getColumnIndex("transfersOut"));

            TeamHistory teamHistory = new TeamHistory(id_team, season,
                    division, place, teamValue, salariesYear, avgAttendance,
                    totalSponsor, cupRound, transfersIn, transfersOut);


            result.add(teamHistory);

        }

        cursor.close();

        return result;
    }


    /**
     * Writes the injection year to the team row. A missing id updates nothing.
     */
    void setInjectionYear (int year, int team)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("injectionYear", year);

        db.beginTransaction();

        db.update("team", values, "id_team = " + team, null);

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Counts discipline for every player whose squad slot appears in any match's card lists.
     * Energy holds the yellow-card count and training holds the red-card count. A player is
     * written to the player table only if they were suspended on entry or got a card here. Each
     * row in results is the same Player object as in p1, so later updates reach both.
     */
    void applyMatchCards(ArrayList<Player> p1, ArrayList<MatchEngine> mc)
    {

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();

        ArrayList<Player> results = new ArrayList<>();

        // Clears every current suspension first, so anyone suspended before these matches is free
        // again unless a card below sets the flag back. These players are queued so the cleared
        // flag is saved.
        for (int i = 0; i < p1.size(); i++){
            if (p1.get(i).isInjured()) {
                p1.get(i).setInjured(false);
                results.add(p1.get(i));
            }
        }

        for (int u = 0; u < mc.size(); u++) {
            for (int i = 0; i < mc.get(u).getYellowCardPlayerIds().size(); i++) {
                boolean check = true;
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getYellowCardPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setEnergy(p1.get(j).getEnergy() + 1);

                        // Every fifth yellow (5, 10, 15...) suspends the player. For example, a
                        // fourth yellow gives energy 5, and 5 % 5 == 0 sets the flag.
                        if (p1.get(j).getEnergy() % 5 == 0 && p1.get(j).getEnergy() > 0) {
                            p1.get(j).setInjured(true);
                        }

                        // If the player is already queued, the queued row gets the new count and
                        // flag and check stays false, so the player is not added twice.
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setEnergy(p1.get(j).getEnergy());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        // Squad slots are matched one-to-one, so the search stops at the first
                        // player found.
                        break;
                    }
                }
            }
            // Caution ids count the same as yellow cards: one more on the count and a suspension
            // on each multiple of five.
            for (int i = 0; i < mc.get(u).getCautionPlayerIds().size(); i++){
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getCautionPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setEnergy(p1.get(j).getEnergy() + 1);

                        if (p1.get(j).getEnergy() % 5 == 0 && p1.get(j).getEnergy() > 0) {
                            p1.get(j).setInjured(true);
                        }
                        boolean check = true;
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setEnergy(p1.get(j).getEnergy());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        break;
                    }
                }
            }
            // A red card always suspends the player and adds one to the red count, whatever the
            // yellow total is.
            for (int i = 0; i < mc.get(u).getRedCardPlayerIds().size(); i++){
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getRedCardPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setTraining(p1.get(j).getTraining() + 1);
                        p1.get(j).setInjured(true);
                        boolean check = true;
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setTraining(p1.get(j).getTraining());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        break;
                    }
                }
            }
            // A sent-off player is handled like a straight red. A player listed both here and
            // under red cards gets two added to the red count.
            for (int i = 0; i < mc.get(u).getSentOffPlayerIds().size(); i++){
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getSentOffPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setTraining(p1.get(j).getTraining() + 1);
                        p1.get(j).setInjured(true);
                        boolean check = true;
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setTraining(p1.get(j).getTraining());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        break;
                    }
                }
            }
        }

        // The ContentValues object is reused, and each row sets all three columns, so no value
        // carries over from the previous player.
        for(int i=0; i < results.size(); i++)
        {
            values.put("isSuspended", results.get(i).isInjured());
            values.put("nYellow", results.get(i).getEnergy());
            values.put("nRed", results.get(i).getTraining());

            db.update("player", values, "id_jog = " + results.get(i).getSquadSlot(), null);
        }

        db.setTransactionSuccessful();

        db.endTransaction();

    }



    /**
     * Returns 0 when no team has this id.
     */
    int getShirtSponsorId(int team)
    {
        int result =0;

        String query = "SELECT * FROM team WHERE id_team = " + team;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_shirt"));

        }

        cursor.close();

        return result;
    }


    // Per team, counts the players with posicao_id 3 and posicao_id_2 1
    HashMap getPlayerCountsByTeam()
    {
        HashMap result = new HashMap();

        // Initialize all teams with a count of 0
        int totalTeams = 70;
        for (int teamId = 1; teamId <= totalTeams; teamId++)
        {
            result.put(teamId, 0);
        }

        // id_jog > 0 leaves out the rows with negative ids that countUnassignedPlayers counts.
        String query = "select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 3  AND posicao_id_2 = 1 AND id_jog > 0  GROUP BY id_team";

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            int count = cursor.getInt(cursor.getColumnIndex("NUM"));
            int team = cursor.getInt(cursor.getColumnIndex("id_team"));
            result.put(team, count);
        }

        cursor.close();

        return result;

    }

/**
 * Counts players whose id_jog is negative. COUNT(*) always returns exactly one row, so moveToFirst
 * always finds data.
 */
int countUnassignedPlayers() {
    String query = "SELECT COUNT(*) FROM player WHERE id_jog < 0";
    Cursor cursor = getReadableDatabase().rawQuery(query, null);

    cursor.moveToFirst();
    int count = cursor.getInt(0);

    cursor.close();
    return count;
}



    /**
     * Returns an empty string when no team has this id.
     */
    public String getTeamName(int team)
    {
        String result = "";

        String query = "SELECT * FROM team WHERE id_team = " + team;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {
            result = cursor.getString(cursor.getColumnIndexOrThrow("name"));


        }

        cursor.close();

        return result;
    }


    /**
     * Saves the full attribute set of each player, then the value and position in every history
     * row for that player id, all in one transaction. The getters are stored under the column
     * names shown, which do not always match their own names.
     */
    void savePlayers2(ArrayList<Player>  p1)
    {

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();


        for(int i=0; i < p1.size(); i++)
        {
            values.put("name", p1.get(i).getName());
            values.put("nacionality", p1.get(i).getSummary());
            values.put("posicao", p1.get(i).getPosition());
            values.put("posicao_id", p1.get(i).getPositionGroup());
            values.put("attacking_rate", p1.get(i).getRole());
            values.put("defensive_rate", p1.get(i).getTier());
            values.put("isSuspended", p1.get(i).isInjured());
            values.put("nYellow", p1.get(i).getEnergy());
            values.put("nRed", p1.get(i).getTraining());
            values.put("posicao_id_2", p1.get(i).getPositionVariant());
            values.put("handling", p1.get(i).getGoals());
            values.put("concentration", p1.get(i).getAssists());
            values.put("aerial", p1.get(i).getYellowCards());
            values.put("defence", p1.get(i).getPasses());
            values.put("passing", p1.get(i).getTackles());
            values.put("attacking", p1.get(i).getChances());
            values.put("skill", p1.get(i).getDribbling());
            values.put("physical", p1.get(i).getShots());
            values.put("pace", p1.get(i).getMatches());
            values.put("handling_now", p1.get(i).getDiving());
            values.put("concentration_now", p1.get(i).getHandling());
            values.put("aerial_now", p1.get(i).getPositioning());
            values.put("defence_now", p1.get(i).getPace());
            values.put("passing_now", p1.get(i).getShooting());
            values.put("attacking_now", p1.get(i).getPassing());
            values.put("skill_now", p1.get(i).getCurrentDribbling());
            values.put("physical_now", p1.get(i).getDefending());
            values.put("pace_now", p1.get(i).getPhysique());
            values.put("valor", p1.get(i).getValue());
            values.put("salario", p1.get(i).getMarketValue());
            values.put("appearance_fee", p1.get(i).getInjury());
            values.put("potential", p1.get(i).getTactic());
            values.put("age", p1.get(i).getAge());

            // Only existing rows are updated, so a player with no row in the table is not
            // inserted.
            db.update("player", values, "id_jog = " + p1.get(i).getSquadSlot(), null);
        }

        values = new ContentValues();

        for(int i=0; i < p1.size(); i++)
        {
            values.put("value", p1.get(i).getValue());
            values.put("id_pos", p1.get(i).getPositionGroup());

            // There is no actual = 1 filter, so every season's history row for this player gets
            // the current value.
            db.update("player_history", values, "id_jog = " + p1.get(i).getSquadSlot(), null);
        }


        db.setTransactionSuccessful();

        db.endTransaction();

    }



    void setCpuControlled(boolean isCpu, int id_team)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("isCPU", isCpu);


        db.beginTransaction();


        db.update("team", values, "id_team = " + id_team, null);

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * This reads allTransferOut from the manager table, not the team table, and returns 0 when no
     * row matches.
     */
    public int getTeamTransfersOut(int clubNumber)
    {
        int result = 0;

        String query = "SELECT * FROM manager WHERE id_team = " + clubNumber;

        SQLiteDatabase db = getReadableDatabase();


        Cursor cursor = db.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("allTransferOut"));
        }

        cursor.close();

        return result;


    }


    /**
     * Writes season totals to the open history rows, then writes rating sums for everyone who
     * played in the given matches. LeagueStanding getters are stored under history column names:
     * draws is the player id, wins is goals, played is clean sheets, points is assists and losses
     * is appearances.
     */
    void saveMatchStats(HashMap<Integer, LeagueStanding> players, ArrayList<MatchEngine> mc)
    {

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();


        for (Map.Entry<Integer, LeagueStanding> mapElement : players.entrySet()) {
            // Entries with a draws value of zero or less have no player id and are skipped.
            if (mapElement.getValue().getDraws() > 0) {
                values.put("goals", mapElement.getValue().getWins());
                values.put("clean_sheets", mapElement.getValue().getPlayed());
                values.put("assists", mapElement.getValue().getPoints());
                values.put("appearances", mapElement.getValue().getLosses());

                db.update("player_history", values, "id_jog = " + mapElement.getValue().getDraws() + " AND actual = 1 ", null);
            }
        }

        values = new ContentValues();

        for(int i=0; i < mc.size(); i++){


            for (Map.Entry<Integer, Player> mapElement : mc.get(i).getHomePlayers().entrySet()) {
                // Only positive squad slots are written. Each such slot must have an entry in
                // players, or the get below returns null and the sum throws.
                if (mapElement.getValue().getSquadSlot() > 0) {
                    // The stored sum is the player's running average plus this match's confidence
                    // value.
                    values.put("sumOfRatings", players.get(mapElement.getValue().getSquadSlot()).getAverage()+mapElement.getValue().getConfidence());

                    db.update("player_history", values, "id_jog = " + mapElement.getValue().getSquadSlot() + " AND actual = 1 ", null);
                }
            }

            for (Map.Entry<Integer, Player> mapElement : mc.get(i).getAwayPlayers().entrySet()) {
                if (mapElement.getValue().getSquadSlot() > 0) {
                    values.put("sumOfRatings", players.get(mapElement.getValue().getSquadSlot()).getAverage()+mapElement.getValue().getConfidence());

                    db.update("player_history", values, "id_jog = " + mapElement.getValue().getSquadSlot() + " AND actual = 1 ", null);
                }
            }
        }

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Returns 0 when no team has this id.
     */
    int getStadiumSponsorId(int team)
    {
        int result =0;

        String query = "SELECT * FROM team WHERE id_team = " + team;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_stadium"));

        }

        cursor.close();

        return result;
    }


    /**
     * SUM over no rows gives NULL, which getInt reads as 0.
     */
    int getTotalAppearances(int player)
    {
        int result =0;

        String query = "select SUM(appearances) from player_history WHERE id_jog = " + player;


        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {

            result = cursor.getInt(0);

        }

        cursor.close();

        return result;
    }


    /**
     * Replaces the history rows of the old players with fresh rows for the new players in season
     * i. Deleting and inserting run in two separate transactions, so if the insert fails, the
     * deletions stay.
     */
    void replacePlayerHistory(ArrayList<Player> oldP, ArrayList<Player> newP, int i)
    {
        SQLiteDatabase db;
        Player j;
        db = getWritableDatabase();

        db.beginTransaction();
        try
        {
            for (int y = 0; y < oldP.size(); y++) {

                String whereClause = "id_jog = ?";
                String[] whereArgs = new String[] {String.valueOf(oldP.get(y).getSquadSlot())};

                db.delete("player_history", whereClause, whereArgs);
            }

            db.setTransactionSuccessful();

        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }

        db.beginTransaction();
        try
        {

            // New ids continue from the current largest id and go up by one for each player. For
            // example, with a maximum of 120, three players get 121, 122 and 123.
            int x = getMaxPlayerHistoryId();
            x++;

            ContentValues values = new ContentValues();
            for (Player joga : newP)
            {
                j = joga;


                values.put("id_team", j.getShirtNumber());
                values.put("id_jog", j.getSquadSlot());
                values.put("id", x);
                values.put("season", i);
                values.put("value", j.getValue());
                values.put("goals", 0);
                values.put("assists", 0);
                values.put("clean_sheets", 0);
                values.put("appearances", 0);
                // actual = 1 marks the open history row that the season updates below select.
                values.put("actual", 1);
                values.put("id_pos", j.getPositionGroup());
                values.put("sumOfRatings", 0);


                db.insert("player_history", null, values);

                x++;
            }
            db.setTransactionSuccessful();

        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }

    }


    /**
     * Returns up to 60 players with the most assists summed over season i, in descending order.
     * Rows with id_pos 0 or lower are left out.
     */
    LinkedHashMap getTopAssists(int i, ArrayList<Player> player)
    {
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap result  = new LinkedHashMap();

        // The alias GOALS holds the assist total.
        String query = "select id_jog, SUM(assists) AS GOALS from player_history WHERE season = " + i + " AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            // The key is the player's name, so two players with the same name share one entry, and
            // the later row replaces the earlier count. The map keeps the order of first
            // insertion.
            result.put(getNameById(player, cursor.getInt(0)), cursor.getInt(1));

        }

        cursor.close();

        return result;
    }


    /**
     * Maps every team id to its name.
     */
    public HashMap getTeamNames()
    {
        HashMap result = new HashMap();

        String query = "SELECT * FROM team";

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result.put(cursor.getInt(cursor.getColumnIndexOrThrow("id_team")), cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }

        cursor.close();

        return result;

    }

    void setStadiumCapacity2(int cap, int team)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("lotacao_max", cap);

        db.beginTransaction();

        db.update("stadium", values, "id_team = " + team, null);

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Writes form and fitness for every player in the map, keyed by squad slot rather than by map
     * key.
     */
    public void saveMoraleFitness(HashMap<Integer, Player> players){

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();


        for (Map.Entry<Integer, Player> mapElement : players.entrySet()) {

                values.put("moral", mapElement.getValue().getForm());
                values.put("fitness", mapElement.getValue().getFitness());

                db.update("player", values, "id_jog = " + mapElement.getValue().getSquadSlot() , null);
            }

        db.setTransactionSuccessful();

        db.endTransaction();

    }
    /**
     * Writes one fresh history row per player for the given season, with all match counters at
     * zero and actual set to 1. The player id goes into both id and id_jog.
     */
    void insertPlayerHistory2(ArrayList<Player> players, int season) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues object is reused for every player. This only works because every key
        // is put again on each pass, so nothing from the previous player carries over.
        ContentValues values = new ContentValues();

        for (int i = 0; i < players.size(); i++) {
            values.put("id", players.get(i).getId());
            values.put("id_team", players.get(i).getTeamId());
            values.put("id_jog", players.get(i).getId());
            values.put("season", season);
            values.put("goals", 0);
            values.put("assists", 0);
            values.put("clean_sheets", 0);
            values.put("sumOfRatings", 0);
            values.put("actual", 1);
            values.put("appearances", 0);
            values.put("value", players.get(i).getValue());
            values.put("id_pos", players.get(i).getPosition());
            // insert() reports a failure by returning -1 rather than throwing, so a row that
            // breaks a constraint is skipped and the loop carries on.
            db.insert("player_history", null, values);

        }

        // All inserts are committed together here. If an exception escapes the loop,
        // endTransaction is never reached.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * If no team matches, the method returns 0. If several rows match, the last one read wins.
     */
    int getTeamTvRights(int id_team) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "SELECT * FROM team WHERE id_team = " + id_team;

        int team_tv_rights = 0;
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {
            team_tv_rights = c.getInt(c.getColumnIndexOrThrow("id_tvRights"));
        }

        c.close();
        return team_tv_rights;
    }

    // Names TeamStatsFragment2 uses for the club's contract ids (0 where the club has none).

    int getTvRights(int id_team) {
        return getTeamTvRights(id_team);
    }

    int getStadiumSponsorship(int id_team) {
        return getTeamContractId(id_team, "id_sponsorship_stadium");
    }

    int getShirtSponsorship(int id_team) {
        return getTeamContractId(id_team, "id_sponsorship_shirt");
    }

    int getFirstOtherSponsorship(int id_team) {
        return getTeamContractId(id_team, "id_sponsorship_other1");
    }

    int getSecondOtherSponsorship(int id_team) {
        return getTeamContractId(id_team, "id_sponsorship_other2");
    }

    private int getTeamContractId(int id_team, String column) {
        Cursor c = this.getReadableDatabase().rawQuery("SELECT " + column + " FROM team WHERE id_team = ?", new String[]{String.valueOf(id_team)});
        int id = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return id;
    }

    /**
     * The total includes every team the player appeared for in that season.
     */
    int getAppearancesInSeason(int id_jog, int season) {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "select SUM(appearances) from player_history WHERE id_jog = " + id_jog + " AND season = " + season;
        int minutes = 0;

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);
        while (c.moveToNext()) {
            minutes = c.getInt(0);
        }

        c.close();
        return minutes;
    }

    /**
     * Returns up to 60 player names mapped to their total assists, highest first, over seasons
     * above 0 and positions other than 0. The keys are names, so two players with the same name
     * share one entry. The later value replaces the earlier one but keeps the earlier place in the
     * order.
     */
    LinkedHashMap getTopAssists(ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();
        String pesquisa;

        pesquisa = "select id_jog, SUM(assists) AS GOALS from player_history WHERE season > 0 AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {

            stats.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        c.close();
        return stats;
    }

    /**
     * Returns 0 when the team id is not found.
     */
    public int getTeamPlace(int id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "SELECT * FROM team WHERE id_team = " + id;

        int place = 0;
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {
            place = c.getInt(c.getColumnIndexOrThrow("place"));
        }

        c.close();
        return place;
    }

    /**
     * The moral value is stored as given; no range is checked.
     */
    void updatePlayerMoral(int id_jog, double moral) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        ContentValues values = new ContentValues();

        values.put("moral", moral);
        sqLiteDatabase.update("player", values, "id_jog = " + id_jog, null);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public void updatePlayerFitness(ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        ContentValues values = new ContentValues();

        // Fitness and squad harmony are overwritten for every player, so the reused ContentValues
        // never carries a stale value into the next update.
        for (int i = 0; i < players.size(); i++) {


            values.put("fitness", players.get(i).getFitness());
            values.put("squad_harmony", players.get(i).getSquadHarmony());

            sqLiteDatabase.update("player", values, "id_jog = " + players.get(i).getId(), null);
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public void deleteTemporaryPlayers() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows with a negative id_jog are removed from both player tables. Clearing only one table
        // would leave orphaned history rows.
        db.execSQL("DELETE FROM player WHERE id_jog < 0");
        db.execSQL("DELETE FROM player_history WHERE id_jog < 0");
    }

    /**
     * Returns 0 when the team id is not found.
     */
    public int getTeamAllTransferOut(int id_team) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "SELECT * FROM team WHERE id_team = " + id_team;

        int transfer = 0;
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {
            transfer = c.getInt(c.getColumnIndexOrThrow("allTransferOut"));
        }

        c.close();
        return transfer;
    }

    int getSeasonAppearances(int id_jog, int season) {

        // try-with-resources closes the helper's database when the method returns. The next
        // getReadableDatabase call then has to open it again.
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String pesquisa;

            pesquisa = "select SUM(appearances) from player_history WHERE id_jog = " + id_jog + " AND season = " + season;
            int appearances = 0;

            // SUM always yields exactly one row, even when nothing matches. The value in that row
            // is NULL when no history rows match.
            try (Cursor c = sqLiteDatabase.rawQuery(pesquisa, null)) {
                while (c.moveToNext()) {
                    appearances = c.getInt(0);
                }
            }

            return appearances;
        }

    }

    LinkedHashMap getTopCleanSheets(ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();
        String pesquisa;

        // Position 0 is the only one counted here, while the assist and goal tables use id_pos >
        // 0. The alias GOALS is only the sort key.
        pesquisa = "select id_jog, SUM(clean_sheets) AS GOALS from player_history WHERE season > 0 AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {

            stats.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        c.close();
        return stats;
    }

    /**
     * Returns 0 when the team id is not found.
     */
    public int getTeamRank(int id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "SELECT * FROM team WHERE id_team = " + id;

        int rank = 0;
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {
            rank = c.getInt(c.getColumnIndexOrThrow("rank"));
        }

        c.close();
        return rank;
    }

    /**
     * The value is stored as a double in a count column. Every manager row with this id_team is
     * updated.
     */
    public void updateManagerPlayersIn(double value, int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("n_playersIn", value);

        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.update("manager", values, "id_team = " + id, null);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Writes morale back for the starters and substitutes on both sides of every match, all in one
     * transaction. A player listed twice ends with the value from the last list that holds him.
     */
    public void updateSquadsMorale(ArrayList<MatchEngine> teams) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.beginTransaction();

        // Only the moral key is ever put, so reusing this object across all updates sends just
        // that column.
        ContentValues values = new ContentValues();
        for (int i = 0; i < teams.size(); i++) {

            for (Map.Entry entry2 : (Set<Map.Entry>) teams.get(i).getStartersMap().entrySet()) {

                values.put("moral", ((Player) entry2.getValue()).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + ((Player) entry2.getValue()).getId(), null);
            }

            for (int j = 0; j < teams.get(i).getSubstitutes().size(); j++) {

                values.put("moral", teams.get(i).getSubstitutes().get(j).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + teams.get(i).getSubstitutes().get(j).getId(), null);
            }

            for (Map.Entry entry2 : (Set<Map.Entry>) teams.get(i).getOtherStartersMap().entrySet()) {

                values.put("moral", ((Player) entry2.getValue()).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + ((Player) entry2.getValue()).getId(), null);
            }

            for (int j = 0; j < teams.get(i).getOtherSubstitutes().size(); j++) {

                values.put("moral", teams.get(i).getOtherSubstitutes().get(j).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + teams.get(i).getOtherSubstitutes().get(j).getId(), null);
            }
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Looks players up by the keys 0 to size-1, so the map must use exactly those keys. A gap
     * returns null and makes the next line throw.
     */
    void insertManagers(HashMap<Integer, Manager> managers) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        ContentValues values = new ContentValues();

        for (int i = 0; i < managers.size(); i++) {

            values.put("id", managers.get(i).getId());
            values.put("name", managers.get(i).getName());
            values.put("type", managers.get(i).getType());
            values.put("id_team", managers.get(i).getTeamId());
            // The boolean from isActive() is stored through ContentValues, which SQLite keeps as
            // an integer.
            values.put("active", managers.get(i).isActive());
            values.put("division", managers.get(i).getDivision());
            values.put("m_manobra", managers.get(i).getManobra());
            values.put("campeonatos_1div", managers.get(i).getChampionships1Div());
            values.put("campeonatos_2div", managers.get(i).getChampionships2Div());
            values.put("campeonatos_3div", managers.get(i).getChampionships3Div());
            values.put("campeonatos_4div", managers.get(i).getChampionships4Div());
            values.put("campeonatos_5div", managers.get(i).getChampionships5Div());
            values.put("tacas", managers.get(i).getCups());
            values.put("n_teams", managers.get(i).getNTeams());
            values.put("n_promovido", managers.get(i).getPromoted());
            values.put("n_despromovido", managers.get(i).getRelegated());
            values.put("n_victories", managers.get(i).getVictories());
            values.put("nacionality", managers.get(i).getNationality());
            values.put("n_draws", managers.get(i).getDraws());
            values.put("n_losses", managers.get(i).getLosses());
            values.put("allTransferIn", managers.get(i).getAllTransferIn());
            values.put("allTransferOut", managers.get(i).getAllTransferOut());
            values.put("n_playersIn", managers.get(i).getPlayersIn());
            values.put("n_playersOut", managers.get(i).getPlayersOut());
            values.put("stars", managers.get(i).getStars());
            values.put("stars_indice", managers.get(i).getStarsIndex());
            values.put("n_fired", managers.get(i).getFired());
            values.put("percent_wins", managers.get(i).getPercentWins());

            sqLiteDatabase.insert("manager", null, values);
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Apaga todas as entradas de finances_history.
     */
    void clearFinancesHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("finances_history", null, null);
    }

    /**
     * Rendimento total de empréstimos por clube dono; os ids 1 a 70 começam a 0.
     */
    HashMap<Integer, Integer> getLoanIncomeByOwner() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        HashMap<Integer, Integer> income = new HashMap<>();
        // Owners 1 to 70 start at 0, so clubs with no loan contracts still get an entry. Owners
        // outside that range are added only if they appear in the query.
        for (int i = 1; i <= 70; i++) {
            income.put(i, 0);
        }

        // If either SUM is NULL for an owner, the sum of the two is NULL as well.
        String pesquisa = "SELECT id_loan_owner, SUM(weekly_month_fee) + SUM(salary_shared) AS TOTAL_INCOME FROM loan_contracts GROUP BY id_loan_owner";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);
        while (c.moveToNext()) {
            int owner = c.getInt(c.getColumnIndexOrThrow("id_loan_owner"));
            int total = c.getInt(c.getColumnIndexOrThrow("TOTAL_INCOME"));
            income.put(owner, total);
        }

        c.close();
        return income;
    }

    /**
     * Unlike the season totals, this sums appearances for one team across all seasons.
     */
    int getAppearancesForTeam(int id_jog, int id_team) {

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String pesquisa;

            pesquisa = "select SUM(appearances) from player_history WHERE id_jog = " + id_jog + " AND id_team = " + id_team;
            int appearances = 0;

            try (Cursor c = sqLiteDatabase.rawQuery(pesquisa, null)) {
                while (c.moveToNext()) {
                    appearances = c.getInt(0);
                }
            }

            return appearances;
        }

    }

    /**
     * Sums assists across every season and team, including season 0 rows, which the top-assists
     * table leaves out.
     */
    int getTotalAssists(int id_jog) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "select SUM(assists) from player_history WHERE id_jog = " + id_jog;

        int assists = 0;
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);
        while (c.moveToNext()) {
            assists = c.getInt(0);
        }

        c.close();
        return assists;
    }

    LinkedHashMap getTopCleanSheetsInSeason(int season, ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();
        String pesquisa;

        // This is the same as the all-time clean sheets table but limited to one season, so season
        // 0 can be requested here.
        pesquisa = "select id_jog, SUM(clean_sheets) AS GOALS from player_history WHERE season = " + season + " AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {

            stats.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        c.close();
        return stats;
    }

    /**
     * Returns an empty string when the team id is not found.
     */
    public String getTeamShortName(int id_team) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "SELECT * FROM team WHERE id_team = " + id_team;

        String name = "";
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {
            name = c.getString(c.getColumnIndexOrThrow("shortname"));
        }

        c.close();
        return name;
    }

    /**
     * Every manager row with this id_team is updated.
     */
    void updateManagerPlayersOut(double value, int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("n_playersOut", value);

        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.update("manager", values, "id_team = " + id, null);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Updates by each player's own id rather than the map key, so the keys need not match the ids.
     */
    public void updatePlayersMorale(HashMap<Integer, Player> teamPlayers) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        ContentValues values = new ContentValues();

        for (Map.Entry<Integer, Player> entry : teamPlayers.entrySet()) {
            values.put("moral", entry.getValue().getMoral());
            sqLiteDatabase.update("player", values, "id_jog = " + entry.getValue().getId(), null);
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    void clearLoanContracts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("loan_contracts", null, null);
    }

    public ArrayList<TransferRecord> getTransferHistory() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TransferRecord> records = new ArrayList<>();
        // DISTINCT collapses rows that are identical in every column, so a transfer saved twice is
        // returned once.
        String pesquisa = "select distinct * from transferHistory";
        Cursor c = db.rawQuery(pesquisa, null);
        while (c.moveToNext()) {
            // getColumnIndex returns -1 for a column that is not there, unlike
            // getColumnIndexOrThrow used elsewhere.
            records.add(new TransferRecord(
                    c.getInt(c.getColumnIndex("season")),
                    c.getInt(c.getColumnIndex("week")),
                    c.getInt(c.getColumnIndex("playerID")),
                    c.getInt(c.getColumnIndex("oldTeamID")),
                    c.getInt(c.getColumnIndex("newTeamID")),
                    c.getInt(c.getColumnIndex("playerValue")),
                    c.getInt(c.getColumnIndex("transferValue")),
                    c.getInt(c.getColumnIndex("transferType"))
            ));
        }
        c.close();
        return records;
    }

    /**
     * Returns 0 when the team id is not found.
     */
    int getTeamInjectionWeek(int id_team) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String pesquisa;

        pesquisa = "SELECT * FROM team WHERE id_team = " + id_team;

        int value = 0;
        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {
            value = c.getInt(c.getColumnIndexOrThrow("injectionWeek"));
        }

        c.close();
        return value;
    }
    // inserts every player of the list into the player table
    public void insertPlayers(ArrayList players) {

        SQLiteDatabase db = this.getWritableDatabase();

        // All inserts share one transaction, so the rows are written together; endTransaction
        // commits only because setTransactionSuccessful is called first.
        db.beginTransaction();

        ContentValues values = new ContentValues();

        // The one ContentValues is reused for every player; each pass overwrites all the same
        // keys, so no value from the previous player carries over.
        for (int i = 0; i < players.size(); i++) {
            // The column names differ from the getter names; each column gets exactly the getter
            // shown, and insertPlayerMap must keep the same pairing.
            values.put("id_team", ((Player) players.get(i)).getShirtNumber());
            values.put("id_jog", ((Player) players.get(i)).getSquadSlot());
            values.put("name", ((Player) players.get(i)).getName());
            values.put("posicao", ((Player) players.get(i)).getPosition());
            values.put("posicao_id", ((Player) players.get(i)).getPositionGroup());
            values.put("valor", ((Player) players.get(i)).getValue());
            values.put("salario", ((Player) players.get(i)).getMarketValue());
            values.put("handling", ((Player) players.get(i)).getGoals());
            values.put("concentration", ((Player) players.get(i)).getAssists());
            values.put("aerial", ((Player) players.get(i)).getYellowCards());
            values.put("defence", ((Player) players.get(i)).getPasses());
            values.put("passing", ((Player) players.get(i)).getTackles());
            values.put("attacking", ((Player) players.get(i)).getChances());
            values.put("skill", ((Player) players.get(i)).getInterceptions());
            values.put("physical", ((Player) players.get(i)).getShots());
            values.put("pace", ((Player) players.get(i)).getMatches());
            values.put("moral", ((Player) players.get(i)).getForm());
            values.put("fitness", ((Player) players.get(i)).getFitness());
            values.put("handling_now", ((Player) players.get(i)).getDiving());
            values.put("concentration_now", ((Player) players.get(i)).getHandling());
            values.put("aerial_now", ((Player) players.get(i)).getPositioning());
            values.put("defence_now", ((Player) players.get(i)).getPace());
            values.put("passing_now", ((Player) players.get(i)).getShooting());
            values.put("attacking_now", ((Player) players.get(i)).getPassing());
            values.put("skill_now", ((Player) players.get(i)).getDribbling());
            values.put("physical_now", ((Player) players.get(i)).getDefending());
            values.put("pace_now", ((Player) players.get(i)).getPhysique());
            values.put("overall_now", ((Player) players.get(i)).getOverall());
            values.put("stars", ((Player) players.get(i)).getStars());
            values.put("nacionality", ((Player) players.get(i)).getSummary());

            values.put("defensive_rate", ((Player) players.get(i)).getTier());
            values.put("attacking_rate", ((Player) players.get(i)).getAttackingRate());
            values.put("squad_harmony", ((Player) players.get(i)).getFatigue());
            values.put("posicao_id_2", ((Player) players.get(i)).getPositionVariant());
            values.put("isSuspended", ((Player) players.get(i)).isInjured());
            values.put("nYellow", ((Player) players.get(i)).getEnergy());
            values.put("nRed", ((Player) players.get(i)).getTraining());
            values.put("appearance_fee", ((Player) players.get(i)).getInjury());

            values.put("potential", ((Player) players.get(i)).getTactic());
            values.put("age", ((Player) players.get(i)).getAge());


            db.insert("player", null, values);
        }

        db.setTransactionSuccessful();

        db.endTransaction();
    }

    /**
     * Resolves a HashMap of player IDs (Integer) to their corresponding Player objects.
     *
     * @param players A HashMap where keys are IDs (Integers) and values are player IDs (Integers).
     * @return A HashMap where keys are IDs (Integers) and values are Player objects.
     */
    public HashMap resolvePlayers(HashMap players) {
        HashMap resolvedPlayers = new HashMap();

        for (Object obj : players.entrySet()) {
            Map.Entry pair = (Map.Entry) obj;
            // Keys are kept as given and each stored ID is replaced by the player loadPlayer
            // returns for it.
            resolvedPlayers.put(pair.getKey(), loadPlayer((Integer) pair.getValue()));
        }

        return resolvedPlayers;
    }

    //Returns the number of goals a player scored during a season
    int getPlayerGoals(int playerID, int season) {
        int playerGoals = 0;

        // SUM always yields one row; when no history matches it is NULL, which getInt reads as 0.
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor c = db.rawQuery("select SUM(goals) from player_history WHERE id_jog = " + playerID + " AND season = " + season, null)) {
            while (c.moveToNext()) {
                playerGoals = c.getInt(0);
            }
        }

        return playerGoals;
    }


    // returns a list with top goal scoring players from a player list
    LinkedHashMap getTopScorers(int season, ArrayList players) {
        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap goalScorerList = new LinkedHashMap();

        // query the database to get a list of player IDs and their total goals scored, filtered by the season and by id_pos = 0
        Cursor c = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season = " + season + " AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60", null);

        // iterate through the cursor to populate the goalScorerList with player names and goals scored
        while (c.moveToNext()) {
            // The LinkedHashMap keeps the query's descending goal order; a repeated name keeps its
            // first position and takes the later goal count.
            goalScorerList.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        // close the cursor
        c.close();

        return goalScorerList;
    }

    // returns top rated players
    LinkedHashMap getTopRatedPlayers(ArrayList players, int season) {
        // minimum number of appearances for a top rated player, growing with the season
        int numMinimumAppearances = 5;

        // The appearance threshold by season is 0 for seasons 0 to 4, 5 for 5 to 9, 10 for 10 to
        // 19 and 14 from 20 on; HAVING uses ">", so a player needs strictly more appearances.
        if (season < 5)
            numMinimumAppearances = 0;
        else if (season >= 10)
            numMinimumAppearances = season < 20 ? 10 : 14;

        // The sums are cast to float so the average is not integer division, e.g. ratings 15 over
        // 2 appearances give 7.5, not 7.
        String SELECT_QUERY =
                "select id_jog, CAST(SUM(sumOfRatings) AS float) / CAST(SUM(appearances) AS float) AS RATINGS "
                        + " from player_history GROUP BY id_jog HAVING  SUM(appearances) > " + numMinimumAppearances + " ORDER BY RATINGS  DESC LIMIT 60";

        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap topRatedPlayerList = new LinkedHashMap();

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            // Entries are keyed by name, so two players with the same name share one entry; the
            // later, lower value replaces the earlier one but keeps its position.
            topRatedPlayerList.put(getNameById(players, c.getInt(0)), c.getDouble(1));
        }


        c.close();

        return topRatedPlayerList;
    }

    // returns the total value of all players in a team
    public long getTeamPlayerValue(int clubId) {
        SQLiteDatabase db = this.getReadableDatabase();
        long teamPlayerValue = 0;

        // The total is read as a long; a team with no players gives NULL, read as 0.
        String SELECT_QUERY = "select SUM(valor) from player WHERE id_team = " + clubId;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            teamPlayerValue = c.getLong(0);
        }

        c.close();

        return teamPlayerValue;
    }

    // this method updates the "moral" field for all players in the given ArrayList
    void updateMoral(ArrayList players) {
        // An empty or null list returns before opening the database or starting a transaction.
        if ((players == null) || (players.size() == 0)) {
            return;
        }

        int playerID;
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE player SET moral=? WHERE id_jog=?";
        SQLiteStatement statement = db.compileStatement(sql);

        // The statement is compiled once and rebound for each player; the finally block ends the
        // transaction, rolling back if any update threw, and then closes the statement.
        db.beginTransaction();

        try {
            for (int i = 0; i < players.size(); i++) {
                playerID = ((Player) players.get(i)).getSquadSlot();
                // The form value is written to the moral column, matching the player row by its
                // squad slot.
                statement.bindDouble(1, ((Player) players.get(i)).getForm());
                statement.bindLong(2, playerID);
                statement.executeUpdateDelete();
                // Clearing the bindings keeps values from one player out of the next execution.
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();

            statement.close();
        }
    }

    // updates a team's shirt sponsor and the number of seasons left on the deal
    void updateShirtSponsorship(int clubID, int sponsorID, int seasons) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id_sponsorship_shirt", sponsorID);
        values.put("numSeasonsLeft_sponsorship_shirt", seasons);

        db.beginTransaction();

        // The where clause matches by team ID, so at most the rows of that team change.
        db.update("team", values, "id_team = " + clubID, null);

        db.setTransactionSuccessful();

        db.endTransaction();
    }

    // updates a team's second shirt sponsor and the number of seasons left on the deal
    void updateSecondShirtSponsorship(int clubID, int sponsorID, int seasons) {
        updateOtherSponsorship(clubID, "id_sponsorship_other1", sponsorID, "numSeasonsLeft_sponsorship_other1", seasons);
    }

    // updates a team's third shirt sponsor and the number of seasons left on the deal
    void updateThirdShirtSponsorship(int clubID, int sponsorID, int seasons) {
        updateOtherSponsorship(clubID, "id_sponsorship_other2", sponsorID, "numSeasonsLeft_sponsorship_other2", seasons);
    }

    private void updateOtherSponsorship(int clubID, String sponsorColumn, int sponsorID, String seasonsColumn, int seasons) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(sponsorColumn, sponsorID);
        values.put(seasonsColumn, seasons);
        db.beginTransaction();
        db.update("team", values, "id_team = ?", new String[]{String.valueOf(clubID)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // inserts the players of a map keyed 1..size into the player table
    void insertPlayerMap(HashMap players) {
        SQLiteDatabase db = this.getWritableDatabase();

        // All inserts run in one transaction and are committed only by the
        // setTransactionSuccessful call after the loop.
        db.beginTransaction();

        ContentValues values = new ContentValues();

        // Keys must be the Integers 1 to size with no gaps; a missing key yields null and the cast
        // and getter call then throw.
        for (int i = 1; i <= players.size(); ++i) {
            values.put("id_team", ((Player) players.get(i)).getShirtNumber());
            values.put("id_jog", ((Player) players.get(i)).getSquadSlot());
            values.put("name", ((Player) players.get(i)).getName());
            values.put("posicao", ((Player) players.get(i)).getPosition());
            values.put("posicao_id", ((Player) players.get(i)).getPositionGroup());
            values.put("valor", ((Player) players.get(i)).getValue());
            values.put("salario", ((Player) players.get(i)).getMarketValue());
            values.put("appearance_fee", ((Player) players.get(i)).getInjury());
            values.put("handling", ((Player) players.get(i)).getGoals());
            values.put("concentration", ((Player) players.get(i)).getAssists());
            values.put("aerial", ((Player) players.get(i)).getYellowCards());
            values.put("defence", ((Player) players.get(i)).getPasses());
            values.put("passing", ((Player) players.get(i)).getTackles());
            values.put("attacking", ((Player) players.get(i)).getChances());
            values.put("skill", ((Player) players.get(i)).getInterceptions());
            values.put("physical", ((Player) players.get(i)).getShots());
            values.put("pace", ((Player) players.get(i)).getMatches());
            values.put("moral", ((Player) players.get(i)).getForm());
            values.put("fitness", ((Player) players.get(i)).getFitness());
            values.put("handling_now", ((Player) players.get(i)).getDiving());
            values.put("concentration_now", ((Player) players.get(i)).getHandling());
            values.put("aerial_now", ((Player) players.get(i)).getPositioning());
            values.put("defence_now", ((Player) players.get(i)).getPace());
            values.put("passing_now", ((Player) players.get(i)).getShooting());
            values.put("attacking_now", ((Player) players.get(i)).getPassing());
            values.put("skill_now", ((Player) players.get(i)).getDribbling());
            values.put("physical_now", ((Player) players.get(i)).getDefending());
            values.put("pace_now", ((Player) players.get(i)).getPhysique());
            values.put("overall_now", ((Player) players.get(i)).getOverall());
            values.put("stars", ((Player) players.get(i)).getStars());
            values.put("nacionality", ((Player) players.get(i)).getSummary());

            values.put("defensive_rate", ((Player) players.get(i)).getTier());
            values.put("attacking_rate", ((Player) players.get(i)).getAttackingRate());
            values.put("squad_harmony", ((Player) players.get(i)).getFatigue());
            values.put("posicao_id_2", ((Player) players.get(i)).getPositionVariant());
            values.put("isSuspended", ((Player) players.get(i)).isInjured());
            values.put("nYellow", ((Player) players.get(i)).getEnergy());
            values.put("nRed", ((Player) players.get(i)).getTraining());

            values.put("potential", ((Player) players.get(i)).getTactic());
            values.put("age", ((Player) players.get(i)).getAge());


            db.insert("player", null, values);

        }

        db.setTransactionSuccessful();

        db.endTransaction();

    }

    // deletes all rows of the player history table
    void clearPlayerHistory() {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause deletes every row in the table.
        db.delete("player_history", null, null);
    }

    /**
     * This method retrieves the total number of goals scored by a player for a specific team.
     * It takes the player ID and team ID as parameters, and queries the 'player_history' table
     * to calculate the sum of goals for the specified player and team combination.
     *
     * @param playerID The ID of the player.
     * @param teamID   The ID of the team.
     * @return The total number of goals scored by the player for the specified team.
     */
    int getPlayerGoalsForTeam(int playerID, int teamID) {
        SQLiteDatabase db = this.getReadableDatabase();
        int playerGoals = 0;

        String SELECT_QUERY =
                "select SUM(goals) from player_history WHERE id_jog = " + playerID + " AND id_team = " + teamID;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            playerGoals = c.getInt(0);
        }

        c.close();

        return playerGoals;
    }

    // returns the sum of ratings of the player's current history record
    double getPlayerRating(int playerID) {
        double playerRating = 0.0;
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor c = db.rawQuery("select sumOfRatings from player_history WHERE id_jog = " + playerID + " AND actual = 1", null)) {
            // With several current records the value from the last row returned is kept; with none
            // the result stays 0.0.
            while (c.moveToNext()) {
                playerRating = c.getDouble(0);
            }
        }

        return playerRating;
    }

    /**
     * Returns the total value of incoming transfers for a specific team in a given season.
     *
     * @param clubID The ID of the team for which to retrieve the total incoming transfer value.
     * @param season The season for which to retrieve the total incoming transfer value.
     * @return The total value of incoming transfers for the specified team and season.
     */
    public long getIncomingTransferValue(int clubID, int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        long playerValueBuy = 0;

        // Only transfers into the team in that season are summed; no match reads as 0.
        String SELECT_QUERY =
                "select SUM(playerValue) from transferHistory WHERE newTeamID = " + clubID + " AND season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            playerValueBuy = c.getLong(0);
        }


        c.close();

        return playerValueBuy;
    }

    /**
     * Adds a player's rating to the total sum of ratings of the player's current history record.
     *
     * @param playerID The ID of the player whose rating is to be added.
     * @param rating   The rating to be added to the player's total sum of ratings.
     */
    public void addPlayerRating(int playerID, double rating) {
        SQLiteDatabase db = this.getWritableDatabase();

        // If no current record exists the value stays 1, but the update below then matches no row
        // and nothing is written.
        double actualRating = 1;

        String SELECT_QUERY =
                "select sumOfRatings from player_history WHERE id_jog = " + playerID + " AND actual = 1";

        // The read happens before the transaction begins, so the stored sum and the new sum are
        // not read and written as one step.
        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            actualRating = c.getDouble(0);
        }

        c.close();

        actualRating += rating;

        db.beginTransaction();

        ContentValues values = new ContentValues();

        values.put("sumOfRatings", actualRating);

        // Only the record flagged actual = 1 is updated; every such record of the player receives
        // the same new sum.
        db.update("player_history", values, "id_jog = " + playerID + " AND actual = 1 ", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // updates a team's stadium sponsor and the number of seasons left on the deal
    void updateStadiumSponsorship(int clubID, int sponsorID, int seasons) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id_sponsorship_stadium", sponsorID);
        values.put("numSeasonsLeft_sponsorship_stadium", seasons);

        db.beginTransaction();

        db.update("team", values, "id_team = " + clubID, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // updates the attacking training seasons stored in a team's stadium row
    public void updateTrainingSeasons(int seasons, int clubID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("training_attacking_seasons", seasons);

        db.beginTransaction();

        db.update("stadium", values, "id_team = " + clubID, null);

        db.setTransactionSuccessful();


        db.endTransaction();
    }

    // inserts one player history record
    void insertPlayerHistory(LeagueStanding playerStats) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();

        // The columns in the order of the row's constructor (and of getPlayerHistoryBySeason2).
        values.put("id_team", playerStats.getGoalsFor());
        values.put("id_jog", playerStats.getPlayerId());
        values.put("id", playerStats.getId());
        values.put("season", playerStats.getYellowCards());
        values.put("value", playerStats.getRedCards());
        values.put("goals", playerStats.getWins());
        values.put("assists", playerStats.getPoints());
        values.put("clean_sheets", playerStats.getPlayed());
        values.put("appearances", playerStats.getLosses());
        values.put("actual", playerStats.getGoalsAgainst());
        values.put("id_pos", playerStats.getPositionId());
        values.put("sumOfRatings", playerStats.getAverage());

        db.insert("player_history", null, values);

        db.setTransactionSuccessful();


        db.endTransaction();
    }

    // returns the list of transfer records for a season
    ArrayList getTransfersBySeason(int season) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList transfers = new ArrayList();

        String SELECT_QUERY = "select * from transferHistory WHERE season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            // Each field is read by column name, so the order of columns in transferHistory does
            // not matter, but every named column must exist or getColumnIndex returns -1.
            TransferRecord transferData = new TransferRecord(c.getInt(c.getColumnIndex("season")), c.getInt(c.getColumnIndex("week")), c.getInt(c.getColumnIndex("playerID")), c.getInt(c.getColumnIndex("oldTeamID")), c.getInt(c.getColumnIndex("newTeamID")), c.getInt(c.getColumnIndex("playerValue")), c.getInt(c.getColumnIndex("transferValue")), c.getInt(c.getColumnIndex("transferType")));

            transfers.add(transferData);
        }


        c.close();

        return transfers;
    }

    // returns the career totals of each listed player, keyed by player ID
    HashMap getCareerStats(ArrayList players) {
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap careerStats = new HashMap();

        String[] columns = {"id_jog", "COUNT(DISTINCT id_team) AS TeamCount", "COUNT(DISTINCT season) AS seasonCount",
                "SUM(appearances) AS Appearances", "SUM(goals) AS Goals", "SUM(assists) AS Assists",
                "SUM(clean_sheets) AS CleanSheets", "SUM(sumOfRatings) AS SumOfRatings"};
        // One "?" placeholder is bound per player and joined with OR; with an empty list the
        // selection is empty and the query groups over every player in the table.
        String[] selectionArgs = new String[players.size()];
        StringBuilder selection = new StringBuilder();

        for (int i = 0; i < players.size(); i++) {
            selection.append("id_jog");
            selection.append(" = ?");
            selectionArgs[i] = String.valueOf(((Player) players.get(i)).getSquadSlot());
            if (i < players.size() - 1) {
                selection.append(" OR ");
            }
        }

        // Grouping by id_jog gives one row per listed player that has any history; players with no
        // history get no entry in the map.
        Cursor c = db.query("player_history", columns, selection.toString(), selectionArgs, "id_jog", null, null);

        while (c.moveToNext()) {
            int playerID = c.getInt(c.getColumnIndex("id_jog"));
            int teamCount = c.getInt(c.getColumnIndex("TeamCount"));
            int seasonCount = c.getInt(c.getColumnIndex("seasonCount"));
            int appearances = c.getInt(c.getColumnIndex("Appearances"));
            int goals = c.getInt(c.getColumnIndex("Goals"));
            int assists = c.getInt(c.getColumnIndex("Assists"));
            int cleanSheets = c.getInt(c.getColumnIndex("CleanSheets"));
            double sumOfRatings = c.getDouble(c.getColumnIndex("SumOfRatings"));

            // the season slot holds the number of seasons and the team slot the number of teams
            LeagueStanding stats = new LeagueStanding(0, seasonCount, playerID, teamCount, appearances, goals, 0, 0, 0, assists, cleanSheets, sumOfRatings);

            careerStats.put(playerID, stats);
        }

        c.close();

        return careerStats;
    }

    // returns the player history for a season
    ArrayList getPlayerHistoryBySeason(int season) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList seasonStats = new ArrayList();

        String SELECT_QUERY = "select * from player_history WHERE season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            LeagueStanding data = new LeagueStanding(c.getInt(c.getColumnIndex("id")), c.getInt(c.getColumnIndex("season")), c.getInt(c.getColumnIndex("id_jog")), c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("appearances")), c.getInt(c.getColumnIndex("goals")), c.getInt(c.getColumnIndex("value")), c.getInt(c.getColumnIndex("actual")), c.getInt(c.getColumnIndex("id_pos")), c.getInt(c.getColumnIndex("assists")), c.getInt(c.getColumnIndex("clean_sheets")), c.getDouble(c.getColumnIndex("sumOfRatings")));

            seasonStats.add(data);
        }

        c.close();

        return seasonStats;
    }

    // returns the transfer value of outgoing transfers for a season
    public long getOutgoingTransferValue(int clubID, int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        long playerValueSell = 0;

        String SELECT_QUERY =
                "select SUM(playerValue) from transferHistory WHERE oldTeamID = " + clubID + " AND season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            playerValueSell = c.getLong(0);
        }

        c.close();

        return playerValueSell;
    }

    // updates attendance, maintenance and home game data of every stadium in the list
    public void updateStadiums(ArrayList stadiums) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();

        // Each stadium row is matched by the ID returned from getPlayerId; the reused
        // ContentValues has all five keys overwritten on every pass.
        for (int i = 0; i < stadiums.size(); ++i) {
            values.put("n_espectatores_epoca", ((Stadium) stadiums.get(i)).getPoints());
            values.put("manutencao_week", ((Stadium) stadiums.get(i)).getGoals());
            values.put("manutencao_year", ((Stadium) stadiums.get(i)).getAssists());
            values.put("jogos_casa", ((Stadium) stadiums.get(i)).getMatches());
            values.put("recordMinAttendance", ((Stadium) stadiums.get(i)).getExtra());

            // An ID with no stadium row updates nothing and raises no error.
            db.update("stadium", values, "id_team = " + ((Stadium) stadiums.get(i)).getPlayerId(), null);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    // returns all loan contracts
    public ArrayList getLoanContracts() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList loanContracts = new ArrayList();

        Cursor cursor = db.rawQuery("select * from loan_contracts", null);

        while (cursor.moveToNext()) {
            // Each loan contract is built from named columns, so the table must hold all five of
            // them.
            LoanContract row = new LoanContract(cursor.getInt(cursor.getColumnIndex("id_jog")), cursor.getInt(cursor.getColumnIndex("id_loan_owner")), cursor.getInt(cursor.getColumnIndex("id_team")), cursor.getInt(cursor.getColumnIndex("weekly_month_fee")), cursor.getInt(cursor.getColumnIndex("salary_shared")));

            loanContracts.add(row);
        }

        cursor.close();

        return loanContracts;
    }
    void clearStadiums() {
        // Remove all rows from the stadium table
        SQLiteDatabase db = getWritableDatabase();

        // Passing null as the where clause deletes every row in the table.
        db.delete("stadium", null, null);
    }

    public void updateTrainingSkillSeasons(int seasons, int i_team) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("training_skill_seasons", seasons);

        db.beginTransaction();
        // Every stadium row with this id_team gets the same season count; if none matches, nothing
        // changes.
        db.update("stadium", values, "id_team = " + i_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    public HashMap loadStadiumMaintenance() {

        SQLiteDatabase db = getReadableDatabase();

        HashMap<Integer, Integer> stadiumsMaintenance = new HashMap<>();
        // Builds a map from id_team to manutencao_year over all stadium rows; a repeated id_team
        // keeps the value read last, and an empty table gives an empty map.
        Cursor cursor = db.rawQuery("select * from stadium", null);
        while (cursor.moveToNext()) {
            int teamId = cursor.getInt(cursor.getColumnIndex("id_team"));
            int maintenance = cursor.getInt(cursor.getColumnIndex("manutencao_year"));
            stadiumsMaintenance.put(teamId, maintenance);
        }
        cursor.close();

        return stadiumsMaintenance;
    }

    public int loadAverageAttendance(int i_team) {

        SQLiteDatabase db = getWritableDatabase();
        int medAssistencia = 0;

        Cursor cur = db.rawQuery("SELECT * FROM stadium WHERE id_team = " + i_team, null);

        // Reads every matching row and keeps the last; returns 0 when the team has no stadium row.
        while (cur.moveToNext()) {

            medAssistencia = cur.getInt(cur.getColumnIndexOrThrow("media_assistencia"));

        }

        cur.close();

        return medAssistencia;
    }

    int loadTransfersOut(int id_team) {

        SQLiteDatabase db = getReadableDatabase();
        int transfersOut = 0;


        // Returns 0 when no team row matches id_team; with several matches the last one read wins.
        Cursor cur_team = db.rawQuery("SELECT * FROM team WHERE id_team = " + id_team, null);

        while (cur_team.moveToNext()) {

            transfersOut = cur_team.getInt(cur_team.getColumnIndexOrThrow("transfersOut"));

        }

        cur_team.close();


        return transfersOut;
    }

    int loadUpgradeWeek(int i_team) {

        SQLiteDatabase db = getReadableDatabase();
        int upgradeWeek = 0;


        // Returns 0 when no team row matches id_team; with several matches the last one read wins.
        Cursor cur_team = db.rawQuery("SELECT * FROM team WHERE id_team = " + i_team, null);

        while (cur_team.moveToNext()) {

            upgradeWeek = cur_team.getInt(cur_team.getColumnIndexOrThrow("upgradeWeek"));

        }

        cur_team.close();


        return upgradeWeek;
    }

    HashMap loadPlayerNames() {
        HashMap<Integer, String> mapPlayerNames = new HashMap<>();

        SQLiteDatabase db = getReadableDatabase();

        // Maps id_jog to name for every player row; a repeated id_jog keeps the name read last.
        Cursor cur_team = db.rawQuery("SELECT * FROM player", null);

        while (cur_team.moveToNext()) {
            int id_player = cur_team.getInt(cur_team.getColumnIndexOrThrow("id_jog"));
            String nome = cur_team.getString(cur_team.getColumnIndexOrThrow("name"));
            mapPlayerNames.put(id_player, nome);
        }
        cur_team.close();

        return mapPlayerNames;
    }


    /**
     * Stores the rating twice, as the exact double and as its whole-number part.
     */
    void updateManagerStars(double dbl_stars, int i_team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The cast truncates toward zero, so a rating of 3.9 stores stars = 3 while stars_indice
        // keeps 3.9.
        int int_stars = (int) dbl_stars;

        values.put("stars_indice", dbl_stars);
        values.put("stars", int_stars);

        db.beginTransaction();
        // Updates every manager row whose id_team matches; with no match nothing is written.
        db.update("manager", values, "id_team = " + i_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Each element must be a ClubValuation, or the cast throws ClassCastException mid-transaction and
     * the earlier updates are rolled back. An empty list commits an empty transaction.
     */
    void saveTeamFinances(ArrayList arrayList_clubRecord) {

        // Update each team's standings and finances
        SQLiteDatabase db = getWritableDatabase();

        // All team updates run in one transaction, so a save of many teams commits together
        // instead of once per row.
        db.beginTransaction();

        ContentValues values = new ContentValues();

        for (int i = 0; i < arrayList_clubRecord.size(); i++) {

            values.put("place", ((ClubValuation) arrayList_clubRecord.get(i)).getPlace());
            values.put("points", ((ClubValuation) arrayList_clubRecord.get(i)).getPoints());
            values.put("wins", ((ClubValuation) arrayList_clubRecord.get(i)).getWins());
            values.put("draws", ((ClubValuation) arrayList_clubRecord.get(i)).getDraws());
            values.put("losses", ((ClubValuation) arrayList_clubRecord.get(i)).getLosses());
            values.put("cash", ((ClubValuation) arrayList_clubRecord.get(i)).getCash());
            values.put("bilheteiraWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getBilheteiraWeek());
            values.put("bilheteiraYear", ((ClubValuation) arrayList_clubRecord.get(i)).getBilheteiraYear());
            values.put("goalScored", ((ClubValuation) arrayList_clubRecord.get(i)).getGoalsScored());
            values.put("goalConceded", ((ClubValuation) arrayList_clubRecord.get(i)).getGoalsConceded());
            values.put("merchadisingWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getMerchadisingWeek());
            values.put("merchadisingYear", ((ClubValuation) arrayList_clubRecord.get(i)).getMerchadisingYear());
            values.put("salariesWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getSalariesWeek());
            values.put("salariesYear", ((ClubValuation) arrayList_clubRecord.get(i)).getSalariesYear());
            values.put("sponsorWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorWeek());
            values.put("sponsorYear", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorYear());
            values.put("tvRightsWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getTvRightsWeek());
            values.put("tvRightsYear", ((ClubValuation) arrayList_clubRecord.get(i)).getTvRightsYear());
            values.put("injectionWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getInjectionWeek());
            values.put("prizesWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getPrizesWeek());
            values.put("prizesYear", ((ClubValuation) arrayList_clubRecord.get(i)).getPrizesYear());
            values.put("tvprizesWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getTvPrizesWeek());
            values.put("tvprizesYear", ((ClubValuation) arrayList_clubRecord.get(i)).getTvPrizesYear());
            values.put("sponsorperformanceWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorPerformanceWeek());
            values.put("sponsorperformanceYear", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorPerformanceYear());
            values.put("upgradeWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getUpgradeWeek());
            values.put("upgradeYear", ((ClubValuation) arrayList_clubRecord.get(i)).getUpgradeYear());
            values.put("sponsor_stadium_year", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorStadiumYear());
            values.put("sponsor_shirt_year", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorShirtYear());
            values.put("sponsor_other1_year", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorOther1Year());
            values.put("sponsor_other2_year", ((ClubValuation) arrayList_clubRecord.get(i)).getSponsorOther2Year());

            values.put("loansIncomeWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getLoansIncomeWeek());
            values.put("loansIncomeYear", ((ClubValuation) arrayList_clubRecord.get(i)).getLoansIncomeYear());
            values.put("loansExpenseWeek", ((ClubValuation) arrayList_clubRecord.get(i)).getLoansExpenseWeek());
            values.put("loansExpenseYear", ((ClubValuation) arrayList_clubRecord.get(i)).getLoansExpenseYear());

            // One ContentValues object is reused for every team; each pass overwrites the same
            // keys before the update, so no value carries over from the previous team.
            db.update("team", values, "id_team = " + ((ClubValuation) arrayList_clubRecord.get(i)).getTeamId(), null);
        }

        // If any update throws before this line, endTransaction rolls back every team written so
        // far in this call.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * The base that new negative player history ids count down from: the magnitude of the lowest
     * id in player_history, or 0 when no negative id is stored yet.
     */
    int getPlayerHistoryIdBase() {
        SQLiteDatabase db = this.getReadableDatabase();
        int base = 0;
        Cursor c = db.rawQuery("select MIN(id) from player_history", null);
        if (c.moveToFirst() && !c.isNull(0) && c.getInt(0) < 0) {
            base = -c.getInt(0);
        }
        c.close();
        return base;
    }

    /**
     * Hands an error caught as Throwable back to the caller unchanged when it is unchecked, or
     * wrapped when it is checked.
     */
    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new RuntimeException(t);
    }

    // The club's place in its division.
    int getTier(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int place = 0;
        Cursor c = db.rawQuery("select place from team where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            place = c.getInt(0);
        }
        c.close();
        return place;
    }

    // Gives the club the default TV contract, id 20.
    void resetTvContract(int teamId) {
        ContentValues values = new ContentValues();
        values.put("id_tvRights", 20);
        this.getWritableDatabase().update("team", values, "id_team = ?", new String[]{String.valueOf(teamId)});
    }

    void setTvRevenue(int amount, int teamId) {
        setTvPrizesYear(amount, teamId);
    }

    // True when the club has a player out on loan or one of another club's on loan.
    boolean hasLoans(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String id = String.valueOf(teamId);
        Cursor c = db.rawQuery("select id_jog from loan_contracts where id_team = ? OR id_loan_owner = ?", new String[]{id, id});
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    HashMap<Integer, ClubValuation> loadTeams() {
        return getAllTeams();
    }

    ArrayList<TransferRecord> getIncomingTransfers(int id_team, int season) {
        return getTeamSeasonTransfersIn(id_team, season);
    }

    void saveManagerTotals(ArrayList<Manager> managers) {
        saveTransferTotals(managers);
    }

    // The player's clean sheets in the season, over all his history rows.
    int getSeasonCleanSheets(int id_jog, int season) {
        int cleanSheets = 0;
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor rs = db.rawQuery("select SUM(clean_sheets) from player_history WHERE id_jog = ? AND season = ?",
                     new String[]{String.valueOf(id_jog), String.valueOf(season)})) {
            while (rs.moveToNext()) {
                cleanSheets = rs.getInt(0);
            }
        }
        return cleanSheets;
    }

    // Readers the market screens use for the transfer totals set above.

    // The club's record signing fee.
    int getTopTransferIn(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = 0;
        Cursor c = db.rawQuery("select topTransferIn from team where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            value = c.getInt(0);
        }
        c.close();
        return value;
    }

    // The club's total spent on signings.
    double getTeamAllTransferIn(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        double value = 0;
        Cursor c = db.rawQuery("select allTransferIn from team where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            value = c.getDouble(0);
        }
        c.close();
        return value;
    }

    // What the club's manager has spent on signings.
    double getManagerTransferIn(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        double value = 0;
        Cursor c = db.rawQuery("select allTransferIn from manager where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            value = c.getDouble(0);
        }
        c.close();
        return value;
    }

    // What the club's manager has received from sales.
    double getManagerAllTransferOut(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        double value = 0;
        Cursor c = db.rawQuery("select allTransferOut from manager where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            value = c.getDouble(0);
        }
        c.close();
        return value;
    }

    // The number of players the club's manager has signed.
    int getManagerPlayersIn(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = 0;
        Cursor c = db.rawQuery("select n_playersIn from manager where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            value = c.getInt(0);
        }
        c.close();
        return value;
    }

    // The number of players the club's manager has sold.
    int getManagerPlayersOut(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = 0;
        Cursor c = db.rawQuery("select n_playersOut from manager where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            value = c.getInt(0);
        }
        c.close();
        return value;
    }

    int getPlayerAppearances(int id_jog, int season) {
        return getAppearancesInSeason(id_jog, season);
    }

    int getPlayerAssists(int id_jog, int season) {
        return getPlayerSeasonAssists(id_jog, season);
    }

    // Names the hub and squad screens use.

    int getTeamDivision(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int division = 0;
        Cursor c = db.rawQuery("select division from team where id_team = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            division = c.getInt(0);
        }
        c.close();
        return division;
    }

    String getPrimaryColor(int id) {
        return getTeamPrimaryColor(id);
    }

    String getSecondaryColor(int id) {
        return getTeamSecondaryColor(id);
    }

    int getShirtType(int id) {
        return getTeamBadge(id);
    }

    ArrayList getAllClubs() {
        return loadAllTeams();
    }

    void insertPlayerHistory3(ArrayList<Player> players, int season) {
        insertNewPlayerHistoryRecords(players, season);
    }

    // members for lineup

    // A flag of the running season kept in a one-row table of its own; the post-match news
    // screen reads it and writes it back as the week moves on.
    boolean getSeasonFlag() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS season_flag(flag INTEGER)");
        boolean flag = false;
        try (Cursor cursor = db.rawQuery("SELECT flag FROM season_flag", null)) {
            if (cursor.moveToFirst()) flag = cursor.getInt(0) > 0;
        }
        return flag;
    }

    void setSeasonFlag(boolean flag) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS season_flag(flag INTEGER)");
        db.delete("season_flag", null, null);
        db.execSQL("INSERT INTO season_flag(flag) VALUES (?)", new Object[]{flag ? 1 : 0});
    }
}
