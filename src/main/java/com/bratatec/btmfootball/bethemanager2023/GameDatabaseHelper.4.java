package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabaseHelper extends SQLiteOpenHelper {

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
                Player yourVariableName = new Player(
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
                myReturn.add(yourVariableName);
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
            Player yourVariableName = new Player(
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
            myReturn.add(yourVariableName);
        }
        cursor.close();
        return myReturn;
    }
}
