package com.bratatec.btmfootball.bethemanager2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
        int t, s;

        while (data.moveToNext()) {
            id = data.getInt(data.getColumnIndexOrThrow("id_jog"));
            t = data.getInt(data.getColumnIndexOrThrow("posicao_id"));
            s = data.getInt(data.getColumnIndexOrThrow("posicao_id_2"));
            // code = main position * 10 + secondary position flag
            if (t == 1 && s == 1) {
                mPlayers.put(id, 11);
            } else if (t == 1 && s == 0) {
                mPlayers.put(id, 10);
            } else if (t == 2 && s == 1) {
                mPlayers.put(id, 21);
            } else if (t == 2 && s == 0) {
                mPlayers.put(id, 20);
            } else if (t == 3 && s == 1) {
                mPlayers.put(id, 31);
            } else if (t == 3 && s == 0) {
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
     * season and week, and returns the same map it was given.
     */
    public HashMap mergeAndUpdateRatings(int season, HashMap players, int week) {

        HashMap<Integer, SeasonStats> temp;
        temp = getPlayerHistoryBySeason(season, week);

        boolean foundId;
        SeasonStats seasonStats;

        // add an empty history entry for every player that has none this season
        for (Map.Entry<Integer, Player> player : ((Set<Map.Entry<Integer, Player>>) players.entrySet())) {
            foundId = false;
            for (Map.Entry<Integer, SeasonStats> temp1 : temp.entrySet()) {
                if (player.getValue().getSquadSlot() == temp1.getValue().getDraws()) {
                    foundId = true;
                }
            }

            // Only players with a positive map key get a placeholder. It is stored under the squad
            // slot, with id set to the negated slot, a value of 1 in the eighth argument, and
            // zeros elsewhere.
            if (!foundId && player.getKey() > 0) {
                seasonStats = new SeasonStats(-player.getValue().getSquadSlot(), season, player.getValue().getSquadSlot(),
                        player.getValue().getShirtNumber(), 0, 0, player.getValue().getValue(), 1,
                        player.getValue().getPositionGroup(), 0, 0, 0.0);
                temp.put(player.getValue().getSquadSlot(), seasonStats);
            }
        }

        // The second pass relies on the first: each named player is then looked up in temp by
        // squad slot.
        for (Map.Entry<Integer, Player> player : ((Set<Map.Entry<Integer, Player>>) players.entrySet())) {

            if (player.getValue().getName() != null) {
                // Confidence is getAverage divided by getLosses. For example, 21.0 / 3 gives 7.0.
                // When the divisor is zero or less, confidence is set to 0.0 so no division by
                // zero happens.
                if (temp.get(player.getValue().getSquadSlot()).getLosses() > 0) {
                    player.getValue().setConfidence(temp.get(player.getValue().getSquadSlot()).getAverage()
                            / temp.get(player.getValue().getSquadSlot()).getLosses());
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
        int t;

        while (data.moveToNext()) {
            id = data.getInt(data.getColumnIndexOrThrow("id_jog"));
            t = data.getInt(data.getColumnIndexOrThrow("salario"));
            mPlayers.put(id, t);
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


}
