package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabaseHelper extends SQLiteOpenHelper {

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



}
