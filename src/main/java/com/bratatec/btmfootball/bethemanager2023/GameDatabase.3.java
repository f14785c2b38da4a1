package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabase extends SQLiteOpenHelper {

    /**
     * Stores one team's focus_training value in its stadium row, the same value that
     * insertStadiums fills from getPotential.
     */
    public void updateStadiumFocusTraining(int focusTraining, int teamId){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cVals = new ContentValues();
        cVals.put("focus_training", focusTraining);

        db.beginTransaction();
        // Only rows whose id_team equals teamId change, and a team with no stadium row changes
        // nothing, with no error. The transaction wraps a single statement, so it adds nothing
        // that the update alone would not give.
        db.update("stadium", cVals, "id_team = " + teamId, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts one stadium row per list entry, all in a single transaction, so a crash before
     * setTransactionSuccessful leaves none of them written. An empty list commits an empty
     * transaction.
     */
    void insertStadiums(ArrayList<Stadium> stadiums){
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        // One ContentValues is reused for every row. That is correct only because each pass puts
        // the same full set of keys, overwriting every value; a key put for only some stadiums
        // would carry over into the rows that follow.
        ContentValues cVals = new ContentValues();
        for (int i = 0; i < stadiums.size(); i++){
            // Column names and getter names differ, for example id_team comes from getPlayerId and
            // capacity from getLevel. getStadiumCapacity and getStadiumTrainingAttacking read
            // these columns back, so reordering or renaming a pair here changes what those readers
            // return.
            cVals.put("id_team",  stadiums.get(i).getPlayerId());
            cVals.put("name",  stadiums.get(i).getName());
            cVals.put("lotacao_max",  stadiums.get(i).getReputation());
            cVals.put("capacity",  stadiums.get(i).getLevel());
            cVals.put("condition",  stadiums.get(i).getTier());
            cVals.put("corporate",  stadiums.get(i).getContractTier());
            cVals.put("physio",  stadiums.get(i).getMorale());
            cVals.put("infirmary",  stadiums.get(i).getFacilityTier());
            cVals.put("media_assistencia",  stadiums.get(i).getSalary());
            cVals.put("n_espectatores_epoca",  stadiums.get(i).getPoints());
            cVals.put("jogos_casa",  stadiums.get(i).getMatches());
            cVals.put("manutencao_week",  stadiums.get(i).getGoals());
            cVals.put("manutencao_year",  stadiums.get(i).getAssists());
            cVals.put("recordAvgAttendance",  stadiums.get(i).getBestAverage());
            cVals.put("recordMinAttendance",  stadiums.get(i).getExtra());
            cVals.put("city",  stadiums.get(i).getCode());
            cVals.put("percentFull",  stadiums.get(i).getPercentage());
            cVals.put("media_assistencia_season",  stadiums.get(i).getAverageScore());
            cVals.put("focus_training",  stadiums.get(i).getPotential());
            cVals.put("training_intensity",  stadiums.get(i).getFitness());
            cVals.put("training_goalkeeping",  stadiums.get(i).getKeeping());
            cVals.put("training_defending",  stadiums.get(i).getDefending());
            cVals.put("training_passing",  stadiums.get(i).getPassing());
            cVals.put("training_attacking",  stadiums.get(i).getShooting());
            cVals.put("training_skill",  stadiums.get(i).getDribbling());
            cVals.put("training_physical",  stadiums.get(i).getStamina());
            cVals.put("training_pace",  stadiums.get(i).getSpeed());
            cVals.put("training_goalkeeping_seasons",  stadiums.get(i).getGoalkeepingSeasons());
            cVals.put("training_defending_seasons",  stadiums.get(i).getDefendingSeasons());
            cVals.put("training_passing_seasons",  stadiums.get(i).getPassingSeasons());
            cVals.put("training_attacking_seasons",  stadiums.get(i).getAttackingSeasons());
            cVals.put("training_skill_seasons",  stadiums.get(i).getSkillSeasons());
            cVals.put("training_physical_seasons",  stadiums.get(i).getPhysicalSeasons());
            cVals.put("training_pace_seasons",  stadiums.get(i).getPaceSeasons());
            // A failed insert returns -1 and throws nothing, so that stadium is skipped while the
            // loop and the commit go on.
            db.insert("stadium", null, cVals);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Returns one entry per team id from 1 to 70. A team with no loan contracts keeps 0 rather
     * than being absent, so callers can read any id in that range without a null check.
     */
    HashMap getLoanIncomeByTeam() {
        SQLiteDatabase db_25 = getReadableDatabase();
        HashMap loanIncomeTeamsHashMap = new HashMap();

        for (int i = 1; i <= 70; i++){
            loanIncomeTeamsHashMap.put(i, 0);
        }

        // Within a group, SUM ignores NULLs, but if every value in a column is NULL that sum is
        // NULL and the addition gives NULL. getInt then reads that NULL as 0.
        String sql2 = "SELECT id_team, SUM(weekly_month_fee) + SUM(salary_shared) AS TOTAL_INCOME FROM loan_contracts GROUP BY id_team";
        Cursor cursor_2 = db_25.rawQuery(sql2, null);

        while (cursor_2.moveToNext()) {
            int id_team = cursor_2.getInt(cursor_2.getColumnIndexOrThrow("id_team"));
            // getInt truncates the sum to int. Totals are whole values only if the fee columns
            // hold integers.
            int income = cursor_2.getInt(cursor_2.getColumnIndexOrThrow("TOTAL_INCOME"));
            // Ids returned by the query overwrite the zero defaults, and ids outside 1 to 70 are
            // added as extra keys.
            loanIncomeTeamsHashMap.put(id_team, income);
        }
        cursor_2.close();

        return loanIncomeTeamsHashMap;
    }

    /**
     * Returns the name from the last matching manager row, or an empty string when teamId has no
     * manager.
     */
    public String getManagerName(int teamId){
        String managerName = "";

        SQLiteDatabase db = getWritableDatabase();

        String sql = "SELECT * FROM manager WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        // The loop keeps only the last row, so with duplicate id_team rows the result depends on
        // SQLite's row order.
        while (cursor.moveToNext()) {
            managerName = cursor.getString(cursor.getColumnIndexOrThrow("name"));

        }

        cursor.close();

        return managerName;

    }

    /**
     * Returns the valor of the last matching player row, or 0 when the id is unknown.
     */
    int getPlayerValue(int playerId){
        SQLiteDatabase dbVal = getReadableDatabase();
        String sqlVal = "select * from player WHERE id_jog = "+playerId;
        Cursor cursorVal = dbVal.rawQuery(sqlVal, null);
        int playervalue = 0;
        while (cursorVal.moveToNext()) {

            // getColumnIndex returns -1 for a missing column and does not throw like
            // getColumnIndexOrThrow, so the getInt call is what fails in that case.
            playervalue = cursorVal.getInt(cursorVal.getColumnIndex("valor"));

        }
        cursorVal.close();
        return playervalue;
    }

    /**
     * Returns 0 for a team with no stadium row, which callers cannot tell apart from a stored
     * capacity of 0.
     */
    int getStadiumCapacity(int teamId){
        SQLiteDatabase db = getWritableDatabase();

        int capacity = 0;

        String sql = "SELECT * FROM stadium WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            capacity = cursor.getInt(cursor.getColumnIndexOrThrow("capacity"));

        }

        cursor.close();

        return capacity;
    }

    /**
     * The map must use Integer keys 1 through size() with no gaps. A missing key makes get return
     * null, and the cast then throws a NullPointerException in the middle of the transaction, so
     * nothing is committed.
     */
    void insertPlayerHistory(HashMap hashMap){
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        // This reused ContentValues sets every key on each pass, so no value from one player leaks
        // into the next row.
        ContentValues cVals = new ContentValues();
        for (int i = 1; i <= hashMap.size(); i++){

            // The row id is the map key. Running this again over the same keys conflicts with
            // existing ids wherever id is a primary key, and insert returns -1 for those rows
            // without throwing.
            cVals.put("id",  i);
            // id_team is taken from getShirtNumber and id_jog from getSquadSlot. Both are stored
            // as returned.
            cVals.put("id_team",  (((Player2) hashMap.get(i)).getShirtNumber()));
            cVals.put("id_jog",  (((Player2) hashMap.get(i)).getSquadSlot()));
            // Every row starts as season 1 with zeroed stats and actual = 1.
            cVals.put("season",  1);
            cVals.put("goals",  0);
            cVals.put("assists",  0);
            cVals.put("clean_sheets",  0);
            cVals.put("actual",  1);
            cVals.put("appearances",  0);
            cVals.put("sumOfRatings",  0);
            cVals.put("value",  (((Player2) hashMap.get(i)).getValue()));
            cVals.put("id_pos",  (((Player2) hashMap.get(i)).getPositionGroup()));
            db.insert("player_history", null, cVals);

        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Sets the same focus_training for every player whose id is a key of trainingTerms. The values
     * in the array are ignored. Returns early for a null or empty array, before any database is
     * opened.
     */
    public void updatePlayerFocusTraining(int focusTraining, SparseArray trainingTerms){
        if (trainingTerms == null || trainingTerms.size() == 0) {

            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "UPDATE player_xp SET focus_training = ? WHERE id_jog = ?";
            // Compiling the statement once and rebinding it for each key avoids parsing the SQL
            // again for every player.
            SQLiteStatement stmt = db.compileStatement(sql);

            for (int i = 0; i < trainingTerms.size(); i++) {
                int playerId = trainingTerms.keyAt(i);
                // clearBindings is called before each row so that no argument from the previous
                // pass remains bound.
                stmt.clearBindings();
                stmt.bindLong(1, focusTraining);
                stmt.bindLong(2, playerId);
                stmt.executeUpdateDelete();
            }

            db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so an exception inside the loop rolls back every
            // update made so far instead of leaving the transaction open.
            db.endTransaction();
        }
    }

    void clearTeamHistory() {
        SQLiteDatabase db = getWritableDatabase();

        // Elimina todos os registros da tabela "team_history"
        db.delete("team_history", null, null);
    }

    /**
     * Loads every player with posicao_id > 0 and skips the rest. The constructor arguments are
     * positional, so their order must match the Player2 constructor exactly.
     */
    public ArrayList getAllPlayers() {
        SQLiteDatabase db_1 = getReadableDatabase();
        ArrayList playerArrayList = new ArrayList();
        String sql = "select * from player where posicao_id > 0 ";
        Cursor cursor = db_1.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // isSuspended is stored as an integer, and any value above 0 counts as suspended.
            playerArrayList.add(new Player2(cursor.getInt(cursor.getColumnIndex("id_team")), (cursor.getInt(cursor.getColumnIndex("id_jog"))),(cursor.getString(cursor.getColumnIndex("name"))), (cursor.getString(cursor.getColumnIndex("posicao"))), cursor.getInt(cursor.getColumnIndex("handling")),cursor.getInt(cursor.getColumnIndex("concentration")),cursor.getInt(cursor.getColumnIndex("aerial")),cursor.getInt(cursor.getColumnIndex("defence")),cursor.getInt(cursor.getColumnIndex("passing")),cursor.getInt(cursor.getColumnIndex("attacking")),cursor.getInt(cursor.getColumnIndex("skill")),cursor.getInt(cursor.getColumnIndex("physical")),cursor.getInt(cursor.getColumnIndex("pace")),cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")), cursor.getInt(cursor.getColumnIndex("handling_now")),cursor.getInt(cursor.getColumnIndex("concentration_now")),cursor.getInt(cursor.getColumnIndex("aerial_now")),cursor.getInt(cursor.getColumnIndex("defence_now")),cursor.getInt(cursor.getColumnIndex("passing_now")),cursor.getInt(cursor.getColumnIndex("attacking_now")),cursor.getInt(cursor.getColumnIndex("skill_now")),cursor.getInt(cursor.getColumnIndex("physical_now")),cursor.getInt(cursor.getColumnIndex("pace_now")),cursor.getInt(cursor.getColumnIndex("salario")),cursor.getInt(cursor.getColumnIndex("valor")), (cursor.getString(cursor.getColumnIndex("nacionality"))), (cursor.getInt(cursor.getColumnIndex("defensive_rate"))), (cursor.getInt(cursor.getColumnIndex("attacking_rate"))), (cursor.getInt(cursor.getColumnIndex("posicao_id_2"))), (cursor.getDouble(cursor.getColumnIndex("squad_harmony"))), ((cursor.getInt(cursor.getColumnIndex("isSuspended"))) > 0), (cursor.getInt(cursor.getColumnIndex("nYellow"))), (cursor.getInt(cursor.getColumnIndex("nRed"))), (cursor.getInt(cursor.getColumnIndex("appearance_fee"))), (cursor.getInt(cursor.getColumnIndex("potential"))), (cursor.getInt(cursor.getColumnIndex("age")))));
        }
        cursor.close();
        return playerArrayList;
    }

    /**
     * Returns 0 when the team has no manager row. With duplicate rows the last one read wins.
     */
    public int getManagerStars(int teamId){
        SQLiteDatabase db = getWritableDatabase();

        int stars = 0;

        String sql = "SELECT * FROM manager WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            stars = cursor.getInt(cursor.getColumnIndexOrThrow("stars"));

        }

        cursor.close();

        return stars;
    }

    /**
     * Maps every player id to valor, with no posicao_id filter, unlike getAllPlayers. A repeated
     * id_jog keeps the last value read.
     */
    HashMap getPlayerValues(){
        HashMap vals = new HashMap();
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM player";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {

            vals.put(cursor.getInt(cursor.getColumnIndexOrThrow("id_jog")),cursor.getInt(cursor.getColumnIndexOrThrow("valor")));

        }
        cursor.close();
        return vals;
    }

    /**
     * Returns 0 for a team with no stadium row.
     */
    int getStadiumTrainingAttacking(int teamId){
        SQLiteDatabase db = getReadableDatabase();

        int focusAttacking = 0;

        String sql = "SELECT * FROM stadium WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            focusAttacking = cursor.getInt(cursor.getColumnIndexOrThrow("training_attacking"));

        }

        cursor.close();

        return focusAttacking;
    }

    /**
     * AVG returns a real number, and getInt truncates it, so an average of 71.8 becomes 71. Teams
     * without players are absent from the map rather than mapped to 0.
     */
    HashMap getTeamAverageOverall(){
        SQLiteDatabase db_25 = getReadableDatabase();

        HashMap teamoverallHashMap = new HashMap();

        String sql_1 = "SELECT id_team, AVG( overall_now) as OVR FROM player GROUP BY id_team";
        Cursor cursor_1 = db_25.rawQuery(sql_1, null);

        while (cursor_1.moveToNext()){

            teamoverallHashMap.put(cursor_1.getInt(cursor_1.getColumnIndexOrThrow("id_team")), cursor_1.getInt(cursor_1.getColumnIndexOrThrow("OVR")));
        }
        cursor_1.close();

        return teamoverallHashMap;
    }

    /**
     * Writes only training_attacking for the given team. A team with no stadium row changes
     * nothing.
     */
    public void updateStadiumTrainingAttacking(int focusAttacking, int teamId){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cVals = new ContentValues();
        cVals.put("training_attacking", focusAttacking);

        db.beginTransaction();
        db.update("stadium", cVals, "id_team = " + teamId, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Parameter names and column names do not line up by position, for example divisao goes to
     * place, championship to division, divisao_id to goalScored and premio_costume to
     * goalConceded. Match each parameter by the key it is put under, not by its name.
     */
    void insertTeam(int id_equipa, String nome, String nome_curto, String cor_principal, String cor_secundaria, int ranking, int divisao, int championship, int divisao_id, int premio_costume, int championship_1div, int championship_2div, int championship_3div, int championship_4div, int championship_5div, int cups, int points, int wins, int draws, int losses, boolean isCPU, boolean isCup, long saldo, int merchadisingWeek, int merchadisingYear, int sponsorWeek, int sponsorYear, int tvRightsWeek, int tvRightsYear, int bilheteiraWeek, int bilheteiraYear, int id_tvRights, int id_sponsorship_stadium, int id_sponsorship_shirt, int id_sponsorship_other1, int id_sponsorship_other2, int transfersIn, int transfersOut, int salariesWeek, int salariesYear, int topTransferIn, int topTransferIn_id, int topTransferOut, int topTransferOut_id, double allTransferIn, double allTransferOut, int numSeasonLeft_sponsorship_stadium, int numSeasonLeft_sponsorship_shirt, int numSeasonLeft_sponsorship_other1, int numSeasonLeft_sponsorship_other2, int numSeasonLeft_tvRights, int teamValue, int teamSalaries, int badge, int injectionWeek, int injectionYear, int sponsor_stadium_year, int sponsor_shirt_year, int sponsor_other1_year, int sponsor_other2_year, int upgradeWeek, int upgradeYear, int sponsorperformanceWeek, int sponsorperformanceYear, int tvprizesWeek, int tvprizesYear, int prizesWeek, int prizesYear, int loansIncomeWeek, int loansIncomeYear, int loansExpenseWeek, int loansExpenseYear){
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        ContentValues cVals = new ContentValues();
        cVals.put("name", nome);
        cVals.put("shortname", nome_curto);
        cVals.put("id_team", id_equipa);
        cVals.put("colorPrincipal", cor_principal);
        cVals.put("colorSecundary", cor_secundaria);
        cVals.put("rank", ranking);
        cVals.put("place", divisao);
        cVals.put("division", championship);
        cVals.put("goalScored", divisao_id);
        cVals.put("goalConceded", premio_costume);
        cVals.put("championship_1div", championship_1div);
        cVals.put("championship_2div", championship_2div);
        cVals.put("championship_3div", championship_3div);
        cVals.put("championship_4div", championship_4div);
        cVals.put("championship_5div", championship_5div);
        cVals.put("cups", cups);
        cVals.put("points", points);
        cVals.put("wins", wins);
        cVals.put("draws", draws);
        cVals.put("losses", losses);
        // Booleans are stored by ContentValues as SQLite integers 1 or 0.
        cVals.put("isCPU", isCPU);
        cVals.put("isCup", isCup);
        cVals.put("cash", saldo);
        cVals.put("injectionWeek", injectionWeek);
        cVals.put("injectionYear", injectionYear);
        cVals.put("merchadisingWeek", merchadisingWeek);
        cVals.put("merchadisingYear", merchadisingYear);
        cVals.put("sponsorWeek", sponsorWeek);
        cVals.put("sponsorYear", sponsorYear);
        cVals.put("tvRightsWeek", tvRightsWeek);
        cVals.put("tvRightsYear", tvRightsYear);
        cVals.put("bilheteiraWeek", bilheteiraWeek);
        cVals.put("bilheteiraYear", bilheteiraYear);
        cVals.put("transfersIn", transfersIn);
        cVals.put("transfersOut", transfersOut);
        cVals.put("salariesWeek", salariesWeek);
        cVals.put("salariesYear", salariesYear);
        cVals.put("topTransferIn", topTransferIn);
        cVals.put("topTransferOut", topTransferOut);
        cVals.put("topTransferIn_id", topTransferIn_id);
        cVals.put("topTransferOut_id", topTransferOut_id);
        cVals.put("allTransferIn", allTransferIn);
        cVals.put("allTransferOut", allTransferOut);
        cVals.put("numSeasonsLeft_sponsorship_stadium", numSeasonLeft_sponsorship_stadium);
        cVals.put("numSeasonsLeft_sponsorship_shirt", numSeasonLeft_sponsorship_shirt);
        cVals.put("numSeasonsLeft_sponsorship_other1", numSeasonLeft_sponsorship_other1);
        cVals.put("numSeasonsLeft_sponsorship_other2", numSeasonLeft_sponsorship_other2);
        cVals.put("numSeasonsLeft_tvRights", numSeasonLeft_tvRights);
        cVals.put("teamValue", teamValue);
        cVals.put("teamSalaries", teamSalaries);
        cVals.put("badge", badge);
        cVals.put("sponsor_stadium_year", sponsor_stadium_year);
        cVals.put("sponsor_shirt_year", sponsor_shirt_year);
        cVals.put("sponsor_other1_year", sponsor_other1_year);
        cVals.put("sponsor_other2_year", sponsor_other2_year);
        cVals.put("id_sponsorship_stadium", id_sponsorship_stadium);
        cVals.put("id_sponsorship_shirt", id_sponsorship_shirt);
        cVals.put("id_sponsorship_other1", id_sponsorship_other1);
        cVals.put("id_sponsorship_other2", id_sponsorship_other2);
        cVals.put("id_tvRights", id_tvRights);

        cVals.put("upgradeWeek", upgradeWeek);
        cVals.put("upgradeYear", upgradeYear);
        cVals.put("sponsorperformanceWeek", sponsorperformanceWeek);
        cVals.put("sponsorperformanceYear", sponsorperformanceYear);
        cVals.put("tvprizesWeek", tvprizesWeek);
        cVals.put("tvprizesYear", tvprizesYear);
        cVals.put("prizesWeek", prizesWeek);
        cVals.put("prizesYear", prizesYear);

        cVals.put("loansIncomeWeek", loansIncomeWeek);
        cVals.put("loansIncomeYear", loansIncomeYear);
        cVals.put("loansExpenseWeek", loansExpenseWeek);
        cVals.put("loansExpenseYear", loansExpenseYear);
        // A failed insert returns -1 silently, and the transaction still commits.
        db.insert("team",null,cVals);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void clearTransferHistory() {
        SQLiteDatabase db = getWritableDatabase();

        // Elimina todos os registros da tabela "transferHistory"
        db.delete("transferHistory", null, null);
    }

    /**
     * Same mapping as getAllPlayers, limited to one team's players with posicao_id > 0. An unknown
     * team gives an empty list.
     */
    public ArrayList getPlayersByTeam(int idTeam) {
        SQLiteDatabase db_1 = getReadableDatabase();
        ArrayList playerArrayList = new ArrayList();
        String sql = "select * from player where id_team = "+idTeam+" AND posicao_id > 0 ";
        Cursor cursor = db_1.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                playerArrayList.add(new Player2(cursor.getInt(cursor.getColumnIndex("id_team")), (cursor.getInt(cursor.getColumnIndex("id_jog"))),(cursor.getString(cursor.getColumnIndex("name"))), (cursor.getString(cursor.getColumnIndex("posicao"))), cursor.getInt(cursor.getColumnIndex("handling")),cursor.getInt(cursor.getColumnIndex("concentration")),cursor.getInt(cursor.getColumnIndex("aerial")),cursor.getInt(cursor.getColumnIndex("defence")),cursor.getInt(cursor.getColumnIndex("passing")),cursor.getInt(cursor.getColumnIndex("attacking")),cursor.getInt(cursor.getColumnIndex("skill")),cursor.getInt(cursor.getColumnIndex("physical")),cursor.getInt(cursor.getColumnIndex("pace")),cursor.getDouble(cursor.getColumnIndex("fitness")), cursor.getDouble(cursor.getColumnIndex("moral")), cursor.getInt(cursor.getColumnIndex("handling_now")),cursor.getInt(cursor.getColumnIndex("concentration_now")),cursor.getInt(cursor.getColumnIndex("aerial_now")),cursor.getInt(cursor.getColumnIndex("defence_now")),cursor.getInt(cursor.getColumnIndex("passing_now")),cursor.getInt(cursor.getColumnIndex("attacking_now")),cursor.getInt(cursor.getColumnIndex("skill_now")),cursor.getInt(cursor.getColumnIndex("physical_now")),cursor.getInt(cursor.getColumnIndex("pace_now")),cursor.getInt(cursor.getColumnIndex("salario")),cursor.getInt(cursor.getColumnIndex("valor")), (cursor.getString(cursor.getColumnIndex("nacionality"))), (cursor.getInt(cursor.getColumnIndex("defensive_rate"))), (cursor.getInt(cursor.getColumnIndex("attacking_rate"))), (cursor.getInt(cursor.getColumnIndex("posicao_id_2"))), (cursor.getDouble(cursor.getColumnIndex("squad_harmony"))), ((cursor.getInt(cursor.getColumnIndex("isSuspended"))) > 0), (cursor.getInt(cursor.getColumnIndex("nYellow"))), (cursor.getInt(cursor.getColumnIndex("nRed"))), (cursor.getInt(cursor.getColumnIndex("appearance_fee"))), (cursor.getInt(cursor.getColumnIndex("potential"))), (cursor.getInt(cursor.getColumnIndex("age")))));
            }
            cursor.close();
        return playerArrayList;
    }

    /**
     * Returns 0 when no manager row exists, which is indistinguishable from a stored type of 0.
     */
    public int getManagerType(int teamId){
        SQLiteDatabase db = getWritableDatabase();

        int type = 0;

        String sql = "SELECT * FROM manager WHERE id_team = "+teamId;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));

        }

        cursor.close();

        return type;
    }
}
