package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Loads game state from the SQLite tables into model objects and writes changes back. Multi-row
 * writes are grouped in one transaction, so they commit together.
 */
public class GameDatabase extends SQLiteOpenHelper {

    /**
     * Returns every team row keyed by id_team. An empty table gives an empty map. If two rows
     * share an id, the later row replaces the earlier one.
     */
    HashMap<Integer, Team> getAllTeams() {
        HashMap<Integer, Team> teams = new HashMap<>();
        Cursor rs = getReadableDatabase().rawQuery("SELECT * FROM team", null);
        while (rs.moveToNext()) {
            Integer teamId = rs.getInt(rs.getColumnIndex("id_team"));
            // Flag columns are stored as integers, and any value above 0 reads as true. Columns
            // are looked up by name, so the constructor's argument order must match the column
            // order listed here.
            teams.put(teamId,
                    new Team(rs.getInt(rs.getColumnIndex("id_team")),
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
    public void updatePlayersMorale(ArrayList<Player2> squad) {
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
            ranking.put(getPlayerName(players, rs.getInt(0)), rs.getDouble(1));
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
    public void updatePlayerSalaries(ArrayList<Player2> squad) {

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
    public ArrayList<TransferHistory> getTeamSeasonTransfersIn(int id_team, int season) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<TransferHistory> transfers = new ArrayList<>();
        Cursor rs = db.rawQuery("select * from transferHistory WHERE season = " + season
                + " AND newTeamID = " + id_team + " AND transferType = 0", null);
        while (rs.moveToNext()) {
            transfers.add(new TransferHistory(rs.getInt(rs.getColumnIndex("season")),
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

    LinkedHashMap<String, Integer> getAllTimeTopScorers(ArrayList players) {
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap<String, Integer> scorers = new LinkedHashMap<>();
        // The filter season > 0 leaves out season-0 rows. The result is limited to the top 60, in
        // descending order.
        Cursor rs = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season > 0 AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60",
                null);
        while (rs.moveToNext()) {
            // Keys are names, so equal names merge and the later, lower total wins.
            scorers.put(getPlayerName(players, rs.getInt(0)), rs.getInt(1));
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

        ArrayList<Player2> outside_players = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Bound arguments are used here, so id_team is passed as a parameter rather than
        // concatenated into the SQL.
        Cursor rs = db.rawQuery("SELECT * FROM player WHERE id_team <> ? AND id_jog > 0 AND age IN (20, 33)",
                new String[]{String.valueOf(id_team)});

        // All matching rows are read and the cursor is closed before the write transaction begins.
        // Reads and updates are never interleaved on the same table.
        if (rs != null) {
            while (rs.moveToNext()) {
                Player2 p = new Player2(rs.getInt(rs.getColumnIndex("id_team")),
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
            for (Player2 player : outside_players) {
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
    ArrayList<TransferHistory> getPlayerTransferHistory(int playerId) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<TransferHistory> transfers = new ArrayList<>();
        Cursor rs = db.rawQuery("select * from transferHistory WHERE playerID = " + playerId, null);
        while (rs.moveToNext()) {
            transfers.add(new TransferHistory(rs.getInt(rs.getColumnIndex("season")),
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
}
