package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabase extends SQLiteOpenHelper {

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
        HashMap<Integer, SeasonStats> playerMap = new HashMap<>();

        // The try-with-resources closes both the cursor and the database handle returned by
        // getReadableDatabase when the block exits.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("select * from player_history " +
                "WHERE season = " + season + " AND actual = 1 " +
                "AND id_team = " + teamId, null)) {

            while (cursor.moveToNext()) {
                // Rows are keyed by id_jog, so a second row for the same player with actual = 1
                // overwrites the first.
                playerMap.put(cursor.getInt(cursor.getColumnIndex("id_jog")), new SeasonStats(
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
            result.add(new SeasonStats(cursor.getInt(cursor.getColumnIndex("id")),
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
                    PlayerXp xp = (PlayerXp) plan.valueAt(j);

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

}
