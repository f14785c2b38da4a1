package com.bratatec.btmfootball.bethemanager2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabase extends SQLiteOpenHelper {
    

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
    public HashMap<Integer, Player2> loadAllPlayers() {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        HashMap<Integer, Player2> mAllPlayers;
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
            // argument order must match the Player2 constructor, because many neighbouring
            // parameters share a type.
            mAllPlayers.put(id, new Player2(idTeam, id, name, pos, handling, concentration, aerial, defence, passing,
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
     * The raw list must hold only ContractInfo elements. Any other element type throws
     * ClassCastException during the cast.
     */
    @SuppressLint("Range")
    public HashMap<Integer, Player2> loadPlayersByIds(ArrayList input) {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        HashMap<Integer, Player2> mTeamPlayers = new HashMap<Integer, Player2>();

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
            String GET_PLAYERS = "select * from player where id_jog = " + ((ContractInfo) input.get(i)).getPlayerId();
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

                mTeamPlayers.put(id, new Player2(idTeam, id, name, pos, handling, concentration, aerial, defence, passing, attacking,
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
}
