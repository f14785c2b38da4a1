package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GameDatabase extends SQLiteOpenHelper {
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
    void insertPlayerHistoryRecords(ArrayList<SeasonStats> arlPlayerHistoryRecords) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        // Loop through each record and insert it into the database
        ContentValues values = new ContentValues();
        for (int i = 0; i < arlPlayerHistoryRecords.size(); i++) {
            values.put("id_team",arlPlayerHistoryRecords.get(i).getTeamId());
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
    HashMap<Integer, SeasonStats> getPlayerHistoryBySeason2(int currentSeason) {
        HashMap<Integer, SeasonStats> hmpPlayerHistoryTeamPlayOff = new HashMap<>();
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

                    final SeasonStats seasonStats = new SeasonStats(id, season, idJog, idTeam, appearances, goals, value, actual, idPos, assists, cleanSheets, sumOfRatings);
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
    HashMap<Integer, SeasonStats> getPlayerHistoryByIds(int currentSeason, ArrayList<Player> arlPlayers) {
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

        HashMap<Integer, SeasonStats> arlPlayerHistorys = new HashMap<>();

        while(c.moveToNext()){
            arlPlayerHistorys.put(c.getInt(c.getColumnIndex("id_jog")),new SeasonStats(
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

}
