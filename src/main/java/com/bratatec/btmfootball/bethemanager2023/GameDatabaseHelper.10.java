/*
 * Reads and writes the game's SQLite tables through the inherited helper's database handle.
 * Single-value getters look up one team row and return one column, or fall back to a default when
 * no row matches. Statistic getters total player_history rows with SUM, either for one player or
 * as leaderboards whose player ids are turned into names with getNameById. Batch writers reuse one
 * ContentValues object inside a transaction and overwrite every key on each pass, so no value
 * carries over from one row to the next. Integer arguments are concatenated straight into the SQL
 * text.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Adds one player_history row per player for the given season, with goals, assists, clean
     * sheets, rating sum and appearances all set to 0 and actual set to 1. Both id and id_jog take
     * the player's id. All inserts run in one transaction, so they are committed together.
     */
    void insertPlayerHistory2(ArrayList<Player> players, int season) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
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
            db.insert("player_history", null, values);

        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The loop keeps the value from the last matching row and returns 0 when the team id has no
     * row; getColumnIndexOrThrow throws if the id_tvRights column is absent.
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

    /**
     * An aggregate query always returns exactly one row, so the loop runs once. The result is the
     * total appearances over every player_history row for that player and season, possibly spread
     * over several teams.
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
     * Builds a leaderboard of up to 60 players by total assists, only from rows with season above
     * 0 and position above 0. The LinkedHashMap keeps the descending SQL order. If two ids map to
     * the same name, the later put replaces the value but keeps the first entry's position.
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
     * Same lookup pattern as the other team getters: the last matching row wins and a missing team
     * yields 0.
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
     * Writes the morale of a single player row, matched by id_jog, inside its own transaction.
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

    /**
     * Writes fitness and squad_harmony for every listed player. Both keys are replaced on each
     * pass, and the single transaction commits all rows together.
     */
    public void updatePlayerFitness(ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        ContentValues values = new ContentValues();

        for (int i = 0; i < players.size(); i++) {


            values.put("fitness", players.get(i).getFitness());
            values.put("squad_harmony", players.get(i).getSquadHarmony());

            sqLiteDatabase.update("player", values, "id_jog = " + players.get(i).getId(), null);
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Players with negative ids are removed from both the player table and player_history. The two
     * statements run outside a transaction.
     */
    public void deleteTemporaryPlayers() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM player WHERE id_jog < 0");
        db.execSQL("DELETE FROM player_history WHERE id_jog < 0");
    }

    /**
     * Returns the team's allTransferOut column, or 0 when no row has that id.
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

    /**
     * Runs the same query as getAppearancesInSeason. Here try-with-resources closes both the
     * cursor and the database handle when the method returns.
     */
    int getSeasonAppearances(int id_jog, int season) {

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String pesquisa;

            pesquisa = "select SUM(appearances) from player_history WHERE id_jog = " + id_jog + " AND season = " + season;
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
     * Complement of getTopAssists: only position 0 rows count, ranked by summed clean_sheets. The
     * alias GOALS is reused for the ordering column. Name collisions behave the same way as in
     * getTopAssists.
     */
    LinkedHashMap getTopCleanSheets(ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();
        String pesquisa;

        pesquisa = "select id_jog, SUM(clean_sheets) AS GOALS from player_history WHERE season > 0 AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {

            stats.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        c.close();
        return stats;
    }

    /**
     * Returns the team's rank column, or 0 when no row matches.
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
     * The manager row is chosen by id_team, not by the manager's own id, so every manager row for
     * that team is updated. The value is stored as a double.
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
     * For each MatchEngine, morale is written for four groups: the starters map, the substitutes
     * list, the other starters map and the other substitutes list. The raw collections are cast to
     * Player. A player who appears in several groups is updated each time, and the last write
     * wins. Every update for every team shares one transaction.
     */
    public void updateSquadsMorale(ArrayList<MatchEngine> teams) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.beginTransaction();

        ContentValues values = new ContentValues();
        for (int i = 0; i < teams.size(); i++) {

            for (Map.Entry entry2 : (Set<Map.Entry>) teams.get(i).getStartersMap().entrySet()) {

                values.put("moral", ((Player) entry2.getValue()).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + ((Player) entry2.getValue()).getId(), null);
            }

            for (int j = 0; j < teams.get(i).getSubstitutes().size(); j++) {

                values.put("moral", ((Player) teams.get(i).getSubstitutes().get(j)).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + ((Player) teams.get(i).getSubstitutes().get(j)).getId(), null);
            }

            for (Map.Entry entry2 : (Set<Map.Entry>) teams.get(i).getOtherStartersMap().entrySet()) {

                values.put("moral", ((Player) entry2.getValue()).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + ((Player) entry2.getValue()).getId(), null);
            }

            for (int j = 0; j < teams.get(i).getOtherSubstitutes().size(); j++) {

                values.put("moral", ((Player) teams.get(i).getOtherSubstitutes().get(j)).getMoral());
                sqLiteDatabase.update("player", values, "id_jog = " + ((Player) teams.get(i).getOtherSubstitutes().get(j)).getId(), null);
            }
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Reads managers.get(i) for i from 0 to size minus 1, so the map's keys must be exactly 0
     * through size minus 1. Any other key set makes get return null, and the chained getter calls
     * then fail. Each manager becomes one manager row, and all inserts share one transaction.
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
            // The boolean from isActive is stored through ContentValues, which takes Boolean
            // values directly.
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
        // Owner ids 1 to 70 are pre-filled with 0, so owners without contracts still appear in the
        // result. An owner id outside that range that has contracts is added as a new key.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        HashMap<Integer, Integer> income = new HashMap<>();
        for (int i = 1; i <= 70; i++) {
            income.put(i, 0);
        }

        // Per owner, fees and shared salaries are summed separately and then added. For example,
        // two contracts with fees 100 and 200 and shared salaries 50 and 0 give 350.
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
     * Totals appearances for one player with one team across all seasons, closing the cursor and
     * database handle on return.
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
     * Unlike getTopAssists, this total has no season or position filter, so rows from season 0
     * also count.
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

    /**
     * Per-season version of getTopCleanSheets: season must equal the argument instead of being
     * above 0. Otherwise it uses the same position 0 filter, limit of 60 and name keying.
     */
    LinkedHashMap getTopCleanSheetsInSeason(int season, ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();
        String pesquisa;

        pesquisa = "select id_jog, SUM(clean_sheets) AS GOALS from player_history WHERE season = " + season + " AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {

            stats.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        c.close();
        return stats;
    }

    /**
     * Returns the team's shortname, or an empty string when no team row matches.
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
     * Mirror of updateManagerPlayersIn for n_playersOut. The row is again matched by id_team.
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
     * The map keys are not used: each row is chosen by the player's own getId, and morale is
     * written in one transaction.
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

    /**
     * Deleting with a null where clause removes every loan contract row.
     */
    void clearLoanContracts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("loan_contracts", null, null);
    }

    /**
     * SELECT DISTINCT drops rows that are identical in every column, so two identical transfers
     * produce one record. Columns are found with getColumnIndex, which returns -1 instead of
     * throwing when a name is missing. Values are passed to TransferRecord in the order season,
     * week, player, old team, new team, player value, transfer value, type.
     */
    public ArrayList<TransferRecord> getTransferHistory() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TransferRecord> records = new ArrayList<>();
        String pesquisa = "select distinct * from transferHistory";
        Cursor c = db.rawQuery(pesquisa, null);
        while (c.moveToNext()) {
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
     * Returns the team's injectionWeek column, or 0 when no team row matches.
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

    /**
     * Ranks up to 60 players by goals per appearance as doubles.
     */
    LinkedHashMap getTopGoalsPerAppearance(ArrayList<Player> players) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        LinkedHashMap<String, Double> stats = new LinkedHashMap<>();
        String pesquisa;

        // The float casts stop integer division: 3 goals over 4 appearances gives 0.75 rather than
        // 0. Because rows with zero appearances are filtered out before summing, every group's
        // divisor is at least 1. Goals recorded in those zero-appearance rows are left out as
        // well. There is no season filter.
        pesquisa = "select id_jog, CAST(SUM(goals) AS float) / CAST(SUM(appearances) AS float) AS GOALS from player_history WHERE appearances > 0  AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";

        Cursor c = sqLiteDatabase.rawQuery(pesquisa, null);

        while (c.moveToNext()) {

            stats.put(getNameById(players, c.getInt(0)), c.getDouble(1));
        }

        c.close();
        return stats;
    }

}
