package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GameDatabaseHelper extends SQLiteOpenHelper {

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
}
