package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Query, insert and update methods for teams, player experience, transfers and finances.
public class GameDatabase extends SQLiteOpenHelper {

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
            // The ClubRecord constructor is positional, so these reads must stay in the
            // constructor's parameter order. getTeamById builds the record with the same sequence.
            teamList.add(new ClubRecord(cursor.getInt(cursor.getColumnIndex("id_team")),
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

            int teamsex = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_team"));

            // The put replaces the 0 placeholder. A team id above 70 is added as a new key.
            hmap.put(team,teamsex);
        }
        cr.close();

        return hmap;
    }



    /**
     * The try-with-resources closes both the cursor and the database handle returned by
     * getReadableDatabase when the read finishes.
     */
    public ArrayList<PlayerInfo> getAllPlayerXp() {
        ArrayList<PlayerInfo> playersList = new ArrayList<>();
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("select * from player_xp", null)) {
            while (cursor.moveToNext()) {
          // Builds one record per player_xp row, with fields in the same positional order that
          // getPlayerXpByIds uses.
          playersList.add(new PlayerInfo(cursor.getInt(cursor.getColumnIndex("id_jog")),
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
    ClubRecord getTeamById(int idTeam) {

        SQLiteDatabase db = this.getReadableDatabase();


        ClubRecord team = null;

        String SelectQuery = "select * from team WHERE id_team = " + idTeam;

        Cursor cursor = db.rawQuery(SelectQuery, null);

        // Only the last matching row is kept. id_team is expected to match at most one row.
        while (cursor.moveToNext()) {
            team =new ClubRecord(cursor.getInt(cursor.getColumnIndex("id_team")),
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

            int teamsex = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_team"));

            hmap.put(team,teamsex);
        }

        cr.close();




        //loaned players are no longer counted for the team that holds them
        SelectQuery = "select id_team, COUNT (id_jog) as NUM from loan_contracts WHERE id_jog > 0  GROUP BY id_team";
        // This subtraction relies on the base counts already being in the map. Example: a holder
        // with 25 rows in player and 3 players on loan ends at 22.
        cr = db.rawQuery(SelectQuery, null);
        while (cr.moveToNext()) {

            int teamsex = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_team"));

            // getOrDefault covers a team id that appears only in loan_contracts and not in the
            // player counts. That team starts from 0 before its loans are subtracted.
            int antigo = (Integer) hmap.getOrDefault(team,0);

            int novo = antigo - teamsex;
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

            int teamsex = cr.getInt(cr.getColumnIndex("NUM"));
            int team = cr.getInt(cr.getColumnIndex("id_loan_owner"));

            int antigo = (Integer) hmap.getOrDefault(team,0);

            int novo = antigo + teamsex;
            hmap.put(team,novo);
        }

        cr.close();


        return hmap;
    }

    /**
     * Returns the xp record for each requested player, keyed by player id. A null or empty list
     * returns an empty map without opening the database.
     */
    public SparseArray<PlayerInfo> getPlayerXpByIds(List<Integer> ids) {
        SparseArray<PlayerInfo> resultMap = new SparseArray<>();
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
                    resultMap.put(playerId, new PlayerInfo(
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
            PlayerInfo existing = resultMap.get(playerId);
            if (existing == null) {
                System.out.println("likokokkkkkk");
                // só cria se não encontrou no banco
                PlayerInfo onlyID = new PlayerInfo(playerId, 0, 1,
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

}
