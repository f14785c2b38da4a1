/*
 * Stores and restores the state of saved football-management games in one SQLite file, through
 * Android's SQLiteOpenHelper. Eleven tables each carry an id_savegame column, so several save
 * slots share the same tables, and every read, update and delete outside onUpgrade filters on that
 * column. Whole-slot writers such as saveGame, replaceSeason and the save/replace methods delete a
 * slot's rows and insert fresh ones from in-memory lists. The many update methods change one or a
 * few columns of the rows that match a team, manager or player. The load methods turn rows back
 * into the same model objects the writers take, so each column mapping exists once in a writer and
 * once in a reader, and the two must stay in step.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The only state the helper keeps is the database handle it caches, which the load methods close
 * and the next get…Database call opens again. Everything else lives in the file, so each method
 * fetches the handle afresh rather than holding one.
 */
public class SaveGameDatabase extends SQLiteOpenHelper {

    /**
     * onUpgrade has one step for each version below this number (below 2, 3, 4 and 5). Raising it
     * needs a new step there and the same schema change in onCreate, or new files and upgraded
     * files end up with different columns.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * File name handed to SQLiteOpenHelper. All save slots live in this one file and are told
     * apart only by id_savegame.
     */
    private static final String DATABASE_NAME = "SQLHandler_save_Database_Main";

    // Table name
    private static final String TABLE_STADIUM_SAVE = "stadium_save";

    // Specific fields of table STADIUM_SAVE
    private static final String SS_COL_1 = "id_team";
    private static final String SS_COL_2 = "name";
    /**
     * Capacity limit column. updateStadiumCapacity writes its argument here, while the same update
     * puts 10 into capacity (SS_COL_5). loadStadiums passes this column third and capacity fourth.
     */
    private static final String SS_COL_13 = "lotacao_max";
    private static final String SS_COL_5 = "capacity";
    private static final String SS_COL_16 = "jogos_casa";
    private static final String SS_COL_15 = "n_espectatores_epoca";
    private static final String SS_COL_24 = "training_goalkeeping";
    private static final String SS_COL_25 = "training_defending";
    private static final String SS_COL_26 = "training_passing";
    private static final String SS_COL_27 = "training_attacking";
    private static final String SS_COL_28 = "training_skill";
    private static final String SS_COL_29 = "training_physical";
    private static final String SS_COL_30 = "training_pace";
    private static final String SS_COL_6 = "condition";
    private static final String SS_COL_9 = "recordAvgAttendance";
    private static final String SS_COL_10 = "recordMinAttendance";
    /**
     * The seven *_seasons columns pair with the training columns of the same name. Each has its
     * own update…Seasons setter, and saveStadiums fills them from the Stadium countdown getters.
     */
    private static final String SS_COL_31 = "training_goalkeeping_seasons";
    private static final String SS_COL_35 = "training_defending_seasons";
    private static final String SS_COL_36 = "training_passing_seasons";
    private static final String SS_COL_37 = "training_attacking_seasons";
    private static final String SS_COL_38 = "training_skill_seasons";
    private static final String SS_COL_39 = "training_physical_seasons";
    private static final String SS_COL_40 = "training_pace_seasons";
    private static final String SS_COL_41 = "city";
    private static final String SS_COL_42 = "percentFull";
    private static final String SS_COL_43 = "media_assistencia_season";
    /**
     * Slot key present in every table. Omitting it from a where clause would reach the rows of
     * every save slot, which only the onUpgrade migrations do.
     */
    private static final String SS_COL_44 = "id_savegame";
    private static final String SS_COL_7 = "physio";
    private static final String SS_COL_8 = "infirmary";
    private static final String SS_COL_4 = "media_assistencia";
    private static final String SS_COL_23 = "manutencao_year";
    private static final String SS_COL_22 = "manutencao_week";
    private static final String SS_COL_11 = "focus_training";
    private static final String SS_COL_12 = "training_intensity";
    private static final String SS_COL_3 = "corporate";

    /**
     * team_save holds one row per team per slot. Its rows are rewritten wholesale by saveGame,
     * saveTeams and replaceSeason, and patched column by column by the updateTeam… setters.
     */
    private static final String TABLE_TEAM_SAVE = "team_save";

    // Specific fields of table TEAM_SAVE
    private static final String QUEM_TRI_COL_2 = "name";
    private static final String QUEM_TRI_COL_4 = "colorPrincipal";
    private static final String QUEM_TRI_COL_5 = "colorSecundary";
    private static final String QUEM_TRI_COL_9 = "goalConceded";
    private static final String QUEM_TRI_COL_8 = "goalScored";
    private static final String QUEM_TRI_COL_7 = "division";
    private static final String QUEM_TRI_COL_10 = "championship_1div";
    private static final String QUEM_TRI_COL_11 = "championship_2div";
    private static final String QUEM_TRI_COL_12 = "championship_3div";
    private static final String QUEM_TRI_COL_13 = "championship_4div";
    private static final String QUEM_TRI_COL_14 = "championship_5div";
    private static final String QUEM_TRI_COL_15 = "cups";
    private static final String QUEM_TRI_COL_16 = "points";
    private static final String QUEM_TRI_COL_17 = "wins";
    private static final String QUEM_TRI_COL_18 = "draws";
    private static final String QUEM_TRI_COL_19 = "losses";
    /**
     * Declared TEXT in onCreate. The boolean put by the writers is bound as 1 or 0 and stored as
     * text, and loadTeams turns it back with getInt(...) > 0.
     */
    private static final String QUEM_TRI_COL_20 = "isCPU";
    private static final String QUEM_TRI_COL_21 = "isCup";
    private static final String QUEM_TRI_COL_22 = "cash";
    private static final String QUEM_TRI_COL_23 = "injectionWeek";
    private static final String QUEM_TRI_COL_24 = "injectionYear";
    private static final String QUEM_TRI_COL_26 = "tvRightsWeek";
    private static final String QUEM_TRI_COL_27 = "tvRightsYear";
    private static final String QUEM_TRI_COL_28 = "bilheteiraWeek";
    private static final String QUEM_TRI_COL_29 = "bilheteiraYear";
    private static final String QUEM_TRI_COL_34 = "topTransferIn";
    private static final String QUEM_TRI_COL_35 = "topTransferOut";
    private static final String QUEM_TRI_COL_36 = "topTransferIn_id";
    private static final String QUEM_TRI_COL_37 = "topTransferOut_id";
    private static final String QUEM_TRI_COL_44 = "id_tvRights";
    private static final String QUEM_TRI_COL_46 = "id_savegame";
    private static final String QUEM_TRI_COL_1 = "id_team";
    private static final String QUEM_TRI_COL_47 = "badge";
    private static final String QUEM_TRI_COL_3 = "shortname";
    /**
     * The matching year column has no constant. "merchadisingYear" is written as a literal in
     * every team insert and read as a literal in loadTeams, spelled as in onCreate.
     */
    private static final String QUEM_TRI_COL_25 = "merchadisingWeek";
    private static final String QUEM_TRI_COL_25_SPONSOR = "sponsorWeek";
    private static final String QUEM_TRI_COL_30_SPONSOR = "sponsorYear";
    /**
     * Names the same column as QUEM_TRI_COL_32. updateTeamTransfersIn and loadTeams use this
     * constant and the team inserts use the other, so both must change together if the column is
     * renamed.
     */
    private static final String QUEM_TRI_COL_30 = "transfersIn";
    /**
     * Same column as QUEM_TRI_COL_33. Used by updateTeamTransfersOut and loadTeams, while the
     * inserts use the other constant.
     */
    private static final String QUEM_TRI_COL_31 = "transfersOut";
    private static final String QUEM_TRI_COL_42 = "allTransferIn";
    private static final String QUEM_TRI_COL_43 = "allTransferOut";
    private static final String QUEM_TRI_COL_6 = "rank";
    private static final String QUEM_TRI_COL_3_PLACE = "place";
    private static final String QUEM_TRI_COL_50_TEAMVALUE = "teamValue"; //current team value
    private static final String QUEM_TRI_COL_51_SALARIES = "teamSalaries";//current team salaries
    private static final String QUEM_TRI_COL_32_SALARIES_WEEK = "salariesWeek";
    private static final String QUEM_TRI_COL_33_SALARIES_YEAR = "salariesYear";
    private static final String QUEM_TRI_COL_45_SPONSORSHIPSTADIUM = "id_sponsorship_stadium";
    private static final String QUEM_TRI_COL_45_SPONSORSHIPSHIRT = "id_sponsorship_shirt";
    private static final String QUEM_TRI_COL_45_SPONSORSHIPOTHER1 = "id_sponsorship_other1";
    private static final String QUEM_TRI_COL_45_SPONSORSHIPOTHER2 = "id_sponsorship_other2";

    private static final String QUEM_TRI_COL_32 = "transfersIn";
    private static final String QUEM_TRI_COL_33 = "transfersOut";

    /**
     * Seasons-left counters, one for each sponsorship slot and one for TV rights. Each sponsor or
     * TV-rights setter writes one of these in the same update as its id column, so the id and its
     * counter change together.
     */
    private static final String QUEM_TRI_COL_54_SEASONS = "numSeasonsLeft_sponsorship_shirt";
    private static final String QUEM_TRI_COL_54_SEASONS2 = "numSeasonsLeft_sponsorship_other1";
    private static final String QUEM_TRI_COL_54_SEASONS3 = "numSeasonsLeft_sponsorship_other2";
    private static final String QUEM_TRI_COL_54_SEASONS4 = "numSeasonsLeft_sponsorship_stadium";
    private static final String QUEM_TRI_COL_54_SEASONS5 = "numSeasonsLeft_tvRights";
    private static final String QUEM_TRI_COL_55 = "prizesWeek";
    private static final String QUEM_TRI_COL_56 = "prizesYear";
    private static final String QUEM_TRI_COL_59 = "tvprizesWeek";
    private static final String QUEM_TRI_COL_60 = "tvprizesYear";
    private static final String QUEM_TRI_COL_61 = "sponsorperformanceWeek";
    private static final String QUEM_TRI_COL_62 = "sponsorperformanceYear";
    private static final String QUEM_TRI_COL_63 = "upgradeWeek";
    private static final String QUEM_TRI_COL_64 = "upgradeYear";

    //AUX sponsors
    private static final String QUEM_TRI_COL_65 = "sponsor_stadium_year";
    /**
     * Per-year sponsor figures for each slot. Written only by the team inserts and read back by
     * loadTeams in the order stadium, shirt, other1, other2.
     */
    private static final String QUEM_TRI_COL_66 = "sponsor_shirt_year";
    private static final String QUEM_TRI_COL_67 = "sponsor_other1_year";
    private static final String QUEM_TRI_COL_68 = "sponsor_other2_year";

    //loans week and year
    private static final String QUEM_TRI_COL_69 = "loansIncomeWeek";
    private static final String QUEM_TRI_COL_70 = "loansExpenseWeek";
    private static final String QUEM_TRI_COL_71 = "loansIncomeYear";
    private static final String QUEM_TRI_COL_72 = "loansExpenseYear";


    //tables to save data
    private static final String TABLE_PLAYER_XP_SAVE = "player_xp_save";
    /**
     * Table names. onCreate and onUpgrade spell the same names as literals inside their SQL, so
     * renaming a table means changing both the constant and those strings.
     */
    private static final String TABLE_FINANCESHISTORY_SAVE = "finances_history_save";
    private static final String TABLE_TRANSFERHISTORY_SAVE = "transferHistory_save";
    private static final String TABLE_MANAGERHISTORY_SAVE = "manager_history_save";
    private static final String TABLE_TEAMHISTORY_SAVE = "team_history_save";
    private static final String TABLE_LOAN_CONTRACT_SAVE = "loan_contracts_save";
    private static final String TABLE_MANAGER_SAVE = "manager_save";
    private static final String TABLE_PLAYER_HISTORY_SAVE = "player_history_save";
    private static final String TABLE_PLAYER_SAVE = "player_save";


    /**
     * Package-private constructor. A null CursorFactory gives default cursors, and nothing is
     * opened until the first getReadableDatabase or getWritableDatabase call.
     */
    SaveGameDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Sets training_attacking on the stadium_save row of this team and slot. The where clause is
     * built by appending the two ints, so no selection arguments are needed. If no row matches,
     * nothing changes and no error is raised. saveGame's stadium block does not touch this column,
     * so the value survives a later saveGame, though not a replaceStadiums.
     */
    public void updateStadiumTrainingAttacking(int pTrainingAttacking, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_27, pTrainingAttacking);

        db.beginTransaction();
        // loadStadiums passes this column tenth to the Stadium constructor, and saveStadiums fills
        // it from getShooting().
        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        // The update is committed only because success is marked before endTransaction. Ending
        // without the mark would discard it.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Builds one Player per player_save row of the slot and passes 37 values in the constructor's
     * order. The column names and that order must match what savePlayers, saveGame and
     * replaceSeason write. An unknown slot gives an empty list, and rows come back in whatever
     * order SQLite returns, since there is no ORDER BY.
     */
    public ArrayList loadPlayers(int id_savegame) {
        java.util.ArrayList players = new ArrayList();
        // try-with-resources closes the cursor first and then the database, whether the loop
        // finishes or throws. Closing the helper's shared handle is harmless to later calls
        // because getReadableDatabase and getWritableDatabase open it again.
        try (SQLiteDatabase database = getReadableDatabase();
             Cursor c = database.query(TABLE_PLAYER_SAVE, null, "id_savegame=?", new String[]{String.valueOf(id_savegame)}, null, null, null)) {
            // The first three indices are looked up once before the loop; the rest are looked up
            // on every row. getColumnIndexOrThrow raises IllegalArgumentException for a missing
            // column instead of returning -1.
            int playerTeamColIndex = c.getColumnIndexOrThrow("id_team");
            int playerIdColIndex = c.getColumnIndexOrThrow("id_jog");
            int playerNameColIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                // posicao_id, overall_now, stars and transferMarket exist in the table but are not
                // read here. isSuspended becomes true for any positive stored value.
                players.add(new Player(c.getInt(playerTeamColIndex),
                        c.getInt(playerIdColIndex),
                        c.getString(playerNameColIndex),
                        c.getString(c.getColumnIndexOrThrow("posicao")),
                        c.getInt(c.getColumnIndexOrThrow("handling")),
                        c.getInt(c.getColumnIndexOrThrow("concentration")),
                        c.getInt(c.getColumnIndexOrThrow("aerial")),
                        c.getInt(c.getColumnIndexOrThrow("defence")),
                        c.getInt(c.getColumnIndexOrThrow("passing")),
                        c.getInt(c.getColumnIndexOrThrow("attacking")),
                        c.getInt(c.getColumnIndexOrThrow("skill")),
                        c.getInt(c.getColumnIndexOrThrow("physical")),
                        c.getInt(c.getColumnIndexOrThrow("pace")),
                        c.getDouble(c.getColumnIndexOrThrow("fitness")),
                        c.getDouble(c.getColumnIndexOrThrow("moral")),
                        c.getInt(c.getColumnIndexOrThrow("handling_now")),
                        c.getInt(c.getColumnIndexOrThrow("concentration_now")),
                        c.getInt(c.getColumnIndexOrThrow("aerial_now")),
                        c.getInt(c.getColumnIndexOrThrow("defence_now")),
                        c.getInt(c.getColumnIndexOrThrow("passing_now")),
                        c.getInt(c.getColumnIndexOrThrow("attacking_now")),
                        c.getInt(c.getColumnIndexOrThrow("skill_now")),
                        c.getInt(c.getColumnIndexOrThrow("physical_now")),
                        c.getInt(c.getColumnIndexOrThrow("pace_now")),
                        c.getInt(c.getColumnIndexOrThrow("salario")),
                        c.getInt(c.getColumnIndexOrThrow("valor")),
                        c.getString(c.getColumnIndexOrThrow("nacionality")),
                        c.getInt(c.getColumnIndexOrThrow("defensive_rate")),
                        c.getInt(c.getColumnIndexOrThrow("attacking_rate")),
                        c.getInt(c.getColumnIndexOrThrow("posicao_id_2")),
                        c.getDouble(c.getColumnIndexOrThrow("squad_harmony")),
                        c.getInt(c.getColumnIndexOrThrow("isSuspended")) > 0,
                        c.getInt(c.getColumnIndexOrThrow("nYellow")),
                        c.getInt(c.getColumnIndexOrThrow("nRed")),
                        c.getInt(c.getColumnIndexOrThrow("appearance_fee")),
                        c.getInt(c.getColumnIndexOrThrow("potential")),
                        c.getInt(c.getColumnIndexOrThrow("age"))));
            }
        }
        return players;
    }

    /**
     * Replaces the slot's team_history_save rows with the given TeamHistory list.
     * deleteTeamHistory runs before beginTransaction and commits by itself, so the delete stands
     * even if the inserts that follow throw. An empty list leaves the slot with no team history.
     */
    void saveTeamHistory(ArrayList teamHistory, int idSavegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        deleteTeamHistory(idSavegame);
        db.beginTransaction();
        // One ContentValues serves every row. Each pass puts the same eleven keys plus
        // id_savegame, so every key is overwritten and nothing from the previous row carries over.
        // A key put on only some rows would leak into the rows after it.
        ContentValues insertValues = new ContentValues();
        for (int x = 0; x < teamHistory.size();x++)  {
            insertValues.put("id_team", ((TeamHistory) teamHistory.get(x)).getTeamId());
            insertValues.put("season", ((TeamHistory) teamHistory.get(x)).getSeason());
            insertValues.put("division", ((TeamHistory) teamHistory.get(x)).getDivision());
            insertValues.put("place", ((TeamHistory) teamHistory.get(x)).getPlace());
            insertValues.put("salariesYear", ((TeamHistory) teamHistory.get(x)).getSalariesYear());
            insertValues.put("teamValue", ((TeamHistory) teamHistory.get(x)).getTeamValue());

            insertValues.put("total_sponsor", ((TeamHistory) teamHistory.get(x)).getTotalSponsor());
            insertValues.put("avg_attendance", ((TeamHistory) teamHistory.get(x)).getAvgAttendance());
            insertValues.put("cup_round", ((TeamHistory) teamHistory.get(x)).getCupRound());
            insertValues.put("transfersIn", ((TeamHistory) teamHistory.get(x)).getTransfersIn());
            insertValues.put("transfersOut", ((TeamHistory) teamHistory.get(x)).getTransfersOut());

            insertValues.put("id_savegame", idSavegame);
            // insert binds the current values when called, which is why the same ContentValues can
            // be refilled for the next row.
            db.insert(TABLE_TEAMHISTORY_SAVE, null, insertValues);

        }

        //end transaction

        db.setTransactionSuccessful();
        // Commits every inserted row at once. loadTeamHistory on another path sees none of them
        // until this point.
        db.endTransaction();

    }

    /**
     * Sets training_defending for this team's stadium in the slot. loadStadiums passes it eighth,
     * and saveStadiums writes it from getDefending().
     */
    public void updateStadiumTrainingDefending(int pTrainingDefending, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_25, pTrainingDefending);


        db.beginTransaction();
        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets focus_training on the stadium row. saveGame and saveStadiums write the same column from
     * Stadium.getPotential(), and loadStadiums passes it as the next-to-last constructor argument,
     * so a later saveGame replaces this value with the in-memory one.
     */
    public void updateStadiumFocusTraining(int focusTraining, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_11, focusTraining);

        db.beginTransaction();
        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets training_goalkeeping. loadStadiums passes it seventh, right after condition, and
     * saveStadiums fills it from getKeeping().
     */
    public void updateStadiumTrainingGoalkeeping(int pTrainingGoalkeeping, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_24, pTrainingGoalkeeping);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Delete and save each commit separately. Between the two calls the slot has no team_save
     * rows, and if saveTeams throws, the old rows are already gone.
     */
    void replaceTeams(ArrayList teams, int idSaveGame) {
        //DELETE TEAMS
        deleteTeams(idSaveGame);

        //SAVE TEAMS
        saveTeams(teams, idSaveGame);
    }

    /**
     * Sets training_intensity. Rows that existed before the version-5 upgrade were given 1 for it.
     * loadStadiums passes it last, and saveGame and saveStadiums overwrite it from
     * Stadium.getFitness().
     */
    public void updateStadiumTrainingIntensity(int pTrainingIntensity, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_12, pTrainingIntensity);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Counts every player_history_save row of the slot, negative id_jog rows included. COUNT(*)
     * always yields exactly one row, so the moveToFirst branch runs on every call and returns 0
     * for an empty slot. Only the cursor is closed; the database handle stays open.
     */
    public int countPlayerHistory(int id_save_game) {
        int contador = 0;
        String countQuery = "SELECT COUNT(*) FROM " + TABLE_PLAYER_HISTORY_SAVE + " WHERE id_savegame = " + id_save_game;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // Move o cursor para o primeiro e único registro (se houver)
        if (cursor.moveToFirst()) {
            // Obtém o valor da primeira coluna (que deve ser o resultado do COUNT(*))
            contador = cursor.getInt(0);
        }

        // Fecha o cursor
        cursor.close();

        return contador;
    }


    /**
     * Sets training_pace. loadStadiums passes it thirteenth, the last of the seven training
     * levels, and saveStadiums fills it from getPace().
     */
    public void updateStadiumTrainingPace(int pTrainingPace, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_30, pTrainingPace);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Like countPlayerHistory, but only rows with a positive id_jog, so rows with id_jog 0 or
     * below are not counted. insertPlayerHistory and addPlayerHistory derive new history ids from
     * this number. Inside their open transaction getReadableDatabase returns the same connection,
     * so rows they inserted earlier in that transaction are counted too.
     */
    int countPlayerHistoryWithPlayers(int id_save_game) {
        int contador = 0;
        String countQuery = "SELECT COUNT(*) FROM " + TABLE_PLAYER_HISTORY_SAVE + " WHERE id_savegame = " + id_save_game + " AND id_jog > 0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // Move o cursor para o primeiro e único registro (se houver)
        if (cursor.moveToFirst()) {
            // Obtém o valor da primeira coluna (que deve ser o resultado do COUNT(*))
            contador = cursor.getInt(0);
        }

        // Fecha o cursor
        cursor.close();

        return contador;

    }

    /**
     * Sets training_passing. loadStadiums passes it ninth, and saveStadiums fills it from
     * getPassing().
     */
    public void updateStadiumTrainingPassing(int pTrainingPassing, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_26, pTrainingPassing);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Removes player and player-history rows whose id_jog is below zero for this slot; rows with
     * id_jog 0 stay. The two statements run without a transaction, so each commits by itself, and
     * a failure in the second leaves the first already applied.
     */
    public void deleteNegativePlayers(int idSaveGame) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_PLAYER_SAVE + " WHERE id_jog < 0  AND id_savegame = " + idSaveGame);
        db.execSQL("DELETE FROM " + TABLE_PLAYER_HISTORY_SAVE + " WHERE id_jog < 0  AND id_savegame = " + idSaveGame);
    }

    /**
     * One PlayerXp per player_xp_save row of the slot. The constructor takes id_jog,
     * focus_training, training_intensity and then the nine *_xp values in table order. Unlike
     * loadPlayers, this uses getColumnIndex, which returns -1 for a missing column instead of
     * throwing.
     */
    ArrayList loadPlayerXp(int id_savegame) {
        ArrayList playerXps = new ArrayList();

        String selectQuery = "select * from " + TABLE_PLAYER_XP_SAVE + " where id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                // Column order here must match the put order in savePlayerXp and saveGame's XP
                // block only by name, since ContentValues is keyed. It is the constructor's order
                // that readers must keep.
                PlayerXp PlayerXp = new PlayerXp(c.getInt(c.getColumnIndex("id_jog")),
                        c.getInt(c.getColumnIndex("focus_training")),
                        c.getInt(c.getColumnIndex("training_intensity")),
                        c.getInt(c.getColumnIndex("handling_xp")),
                        c.getInt(c.getColumnIndex("concentration_xp")),
                        c.getInt(c.getColumnIndex("aerial_xp")),
                        c.getInt(c.getColumnIndex("defence_xp")),
                        c.getInt(c.getColumnIndex("passing_xp")),
                        c.getInt(c.getColumnIndex("attacking_xp")),
                        c.getInt(c.getColumnIndex("skill_xp")),
                        c.getInt(c.getColumnIndex("physical_xp")),
                        c.getInt(c.getColumnIndex("pace_xp")));

                playerXps.add(PlayerXp);
            }
        }
        return playerXps;
    }

    /**
     * Sets training_physical. loadStadiums passes it twelfth, and saveStadiums fills it from
     * getStamina().
     */
    public void updateStadiumTrainingPhysical(int pTrainingPhysical, int currentTeamID, int idSaveGame) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_29, pTrainingPhysical);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets training_skill. loadStadiums passes it eleventh, and saveStadiums fills it from
     * getDribbling().
     */
    public void updateStadiumTrainingSkill(int pTrainingSkill, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_28, pTrainingSkill);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads the slot's team history into TeamHistory objects. The cursor is closed by its own
     * try-with-resources and the database in finally, so the handle is released even when a read
     * throws. teamValue, transfersIn and transfersOut are read with getInt and widened to long, so
     * a stored value comes back unchanged only when it fits in an int.
     */
    ArrayList loadTeamHistory(int id_savegame) {
        ArrayList teamHistory = new ArrayList();
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            String selectQuery = "select * from " + TABLE_TEAMHISTORY_SAVE + " WHERE id_savegame = " + id_savegame;
            try (Cursor c = database.rawQuery(selectQuery, null)) {
                while (c.moveToNext()) {
                    int idTeam = c.getInt(c.getColumnIndex("id_team"));
                    int season_team_history = c.getInt(c.getColumnIndex("season"));
                    int division = c.getInt(c.getColumnIndex("division"));
                    int place = c.getInt(c.getColumnIndex("place"));
                    long teamValue = c.getInt(c.getColumnIndex("teamValue"));
                    int salariesYear = c.getInt(c.getColumnIndex("salariesYear"));
                    int avgAttendance = c.getInt(c.getColumnIndex("avg_attendance"));
                    int totalSponsor = c.getInt(c.getColumnIndex("total_sponsor"));
                    int cupRound = c.getInt(c.getColumnIndex("cup_round"));
                    long transfersIn = c.getInt(c.getColumnIndex("transfersIn"));
                    long transfersOut = c.getInt(c.getColumnIndex("transfersOut"));
                    // cup_round is the fifth column of team_history_save but the ninth constructor
                    // argument here. The writers are keyed by column name, so it is this
                    // constructor order that has to stay matched to TeamHistory.
                    TeamHistory teamHistoryDB = new TeamHistory(idTeam, season_team_history, division, place, teamValue, salariesYear, avgAttendance, totalSponsor, cupRound, transfersIn, transfersOut);
                    teamHistory.add(teamHistoryDB);
                }
            }
        }
        finally {
            database.close();
        }
        return teamHistory;
    }

    /**
     * The player-history half of deleteNegativePlayers, with the slot id passed as a bound
     * argument; player_save is not touched. Negative id_jog rows are those addPlayerHistory-style
     * callers can create.
     */
    void deleteNegativePlayerHistory(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_PLAYER_HISTORY_SAVE, "id_savegame = ? AND id_jog < 0 ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Clears this slot's player XP, teams, players and managers, then rewrites them. Each kind of
     * row has its own transaction inside one outer transaction, so a failure partway rolls back
     * every block and is thrown on to the caller. Stadiums are updated rather than inserted, so
     * their rows must already exist for this slot.
     */
    public void saveGame(int currentIdSaveGame, ArrayList players, ArrayList teams, HashMap seasonStats, ArrayList stadiums, ArrayList managers, ArrayList playerXps) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The outer transaction holds every block below, so the slot is written whole or not at all.
        db.beginTransaction();
        // Android transactions nest. An inner level that ends without setTransactionSuccessful
        // makes the outermost one roll back, so each block below must mark success before its
        // endTransaction or the whole save is lost.
        db.beginTransaction();

        //DELETE PLAYER XP
        try {
            // XP, teams, players and managers are cleared, but stadium_save and
            // player_history_save rows are kept. The stadium block later updates existing rows,
            // and the season-stats block updates the open history rows, so both need their rows to
            // survive these deletes.
            db.delete(TABLE_PLAYER_XP_SAVE, "id_savegame = ? ", new String[]{Integer.toString(currentIdSaveGame)});

            //DELETE TEAMS
            db.delete(TABLE_TEAM_SAVE, "id_savegame = ? ", new String[]{Integer.toString(currentIdSaveGame)});

            //DELETE PLAYERS
            db.delete(TABLE_PLAYER_SAVE, "id_savegame = ?", new String[]{Integer.toString(currentIdSaveGame)});

            //DELETE MANAGERS
            db.delete(TABLE_MANAGER_SAVE, "id_savegame = ?", new String[]{Integer.toString(currentIdSaveGame)});

            // insertValues1 is shared by every team row. Each pass puts the same full set of
            // team_save columns, ending with id_savegame, so nothing from the previous team
            // survives. isCPU takes the public field active rather than a getter, and the
            // merchandising year key is a literal. The same key set appears in saveTeams and
            // replaceSeason, and loadTeams reads it, so a new team column has to be added in all
            // four places.
            ContentValues insertValues1 = new ContentValues();

            //insert TEAMS

            for (int x = 0; x < teams.size(); x++)
            {
                //ID_TEAM
                insertValues1.put(QUEM_TRI_COL_1, ((ClubValuation) teams.get(x)).getTeamId());

                //NAME
                insertValues1.put(QUEM_TRI_COL_2, ((ClubValuation) teams.get(x)).getName());

                //SHORTNAME
                insertValues1.put(QUEM_TRI_COL_3, ((ClubValuation) teams.get(x)).getNickname());

                //COLOR PRINCIPAL
                insertValues1.put(QUEM_TRI_COL_4, ((ClubValuation) teams.get(x)).getColorPrincipal());

                //COLOR SECUNDARY
                insertValues1.put(QUEM_TRI_COL_5, ((ClubValuation) teams.get(x)).getColorSecondary());

                //PLACE
                insertValues1.put(QUEM_TRI_COL_3_PLACE, ((ClubValuation) teams.get(x)).getPlace());

                //RANK
                insertValues1.put(QUEM_TRI_COL_6, ((ClubValuation) teams.get(x)).getRank());

                //DIVISION
                insertValues1.put(QUEM_TRI_COL_7, ((ClubValuation) teams.get(x)).getDivision());

                //GOALS SCORED
                insertValues1.put(QUEM_TRI_COL_8, ((ClubValuation) teams.get(x)).getGoalsScored());

                //GOALS CONCEDED
                insertValues1.put(QUEM_TRI_COL_9, ((ClubValuation) teams.get(x)).getGoalsConceded());

                //CHAMPIONSHIP 1 DIV
                insertValues1.put(QUEM_TRI_COL_10, ((ClubValuation) teams.get(x)).getChampionships1Div());

                //CHAMPIONSHIP 2 DIV
                insertValues1.put(QUEM_TRI_COL_11, ((ClubValuation) teams.get(x)).getChampionships2Div());

                //CHAMPIONSHIP 3 DIV
                insertValues1.put(QUEM_TRI_COL_12, ((ClubValuation) teams.get(x)).getChampionships3Div());

                //CHAMPIONSHIP 4 DIV
                insertValues1.put(QUEM_TRI_COL_13, ((ClubValuation) teams.get(x)).getChampionships4Div());

                //CHAMPIONSHIP 5 DIV
                insertValues1.put(QUEM_TRI_COL_14, ((ClubValuation) teams.get(x)).getChampionships5Div());

                //CUPS
                insertValues1.put(QUEM_TRI_COL_15, ((ClubValuation) teams.get(x)).getCups());

                //POINTS
                insertValues1.put(QUEM_TRI_COL_16, ((ClubValuation) teams.get(x)).getPoints());

                //WINS
                insertValues1.put(QUEM_TRI_COL_17, ((ClubValuation) teams.get(x)).getWins());

                //DRAWS
                insertValues1.put(QUEM_TRI_COL_18, ((ClubValuation) teams.get(x)).getDraws());

                //LOSES
                insertValues1.put(QUEM_TRI_COL_19, ((ClubValuation) teams.get(x)).getLosses());

                //IS CPU
                insertValues1.put(QUEM_TRI_COL_20, ((ClubValuation) teams.get(x)).active);

                //IS CUP
                insertValues1.put(QUEM_TRI_COL_21, ((ClubValuation) teams.get(x)).isCup());

                //CASH
                insertValues1.put(QUEM_TRI_COL_22, ((ClubValuation) teams.get(x)).getCash());

                //INJECTION WEEK
                insertValues1.put(QUEM_TRI_COL_23, ((ClubValuation) teams.get(x)).getInjectionWeek());

                //INJECTION YEAR
                insertValues1.put(QUEM_TRI_COL_24, ((ClubValuation) teams.get(x)).getInjectionYear());

                //MERCHANDISING WEEK
                insertValues1.put(QUEM_TRI_COL_25, ((ClubValuation) teams.get(x)).getMerchandisingWeek());

                //MERCHANDISING YEAR
                insertValues1.put("merchadisingYear", ((ClubValuation) teams.get(x)).getMerchandisingYear());

                //SPONSOR WEEK
                insertValues1.put(QUEM_TRI_COL_25_SPONSOR, ((ClubValuation) teams.get(x)).getSponsorWeek());

                //SPONSOR YEAR
                insertValues1.put(QUEM_TRI_COL_30_SPONSOR, ((ClubValuation) teams.get(x)).getSponsorYear());

                //TV RIGHTS WEEK
                insertValues1.put(QUEM_TRI_COL_26, ((ClubValuation) teams.get(x)).getTvRightsWeek());

                //TV RIGHTS YEAR
                insertValues1.put(QUEM_TRI_COL_27, ((ClubValuation) teams.get(x)).getTvRightsYear());

                //TICKET SALES WEEK
                insertValues1.put(QUEM_TRI_COL_28, ((ClubValuation) teams.get(x)).getTicketWeek());

                //TICKET SALES YEAR
                insertValues1.put(QUEM_TRI_COL_29, ((ClubValuation) teams.get(x)).getTicketYear());

                //TRANSFERS IN
                insertValues1.put(QUEM_TRI_COL_32, ((ClubValuation) teams.get(x)).getTransfersIn());

                //TRANSFERS OUT
                insertValues1.put(QUEM_TRI_COL_33, ((ClubValuation) teams.get(x)).getTransfersOut());

                //SALARIES WEEK
                insertValues1.put(QUEM_TRI_COL_32_SALARIES_WEEK, ((ClubValuation) teams.get(x)).getSalariesWeek());

                //SALARIES YEAR
                insertValues1.put(QUEM_TRI_COL_33_SALARIES_YEAR, ((ClubValuation) teams.get(x)).getSalariesYear());

                //TOP TRANSFER IN
                insertValues1.put(QUEM_TRI_COL_34, ((ClubValuation) teams.get(x)).getTopTransferIn());

                //TOP TRANSFER OUT
                insertValues1.put(QUEM_TRI_COL_35, ((ClubValuation) teams.get(x)).getTopTransferOut());

                //TOP TRANSFER IN ID
                insertValues1.put(QUEM_TRI_COL_36, ((ClubValuation) teams.get(x)).getTopTransferInId());

                //TOP TRANSFER OUT ID
                insertValues1.put(QUEM_TRI_COL_37, ((ClubValuation) teams.get(x)).getTopTransferOutId());

                //ALL TRANSFER IN
                insertValues1.put(QUEM_TRI_COL_42, ((ClubValuation) teams.get(x)).getAllTransferIn());

                //ALL TRANSFER OUT
                insertValues1.put(QUEM_TRI_COL_43, ((ClubValuation) teams.get(x)).getAllTransferOut());

                //NUM SEASONS LEFT SHIRT SPONSORSHIP
                insertValues1.put(QUEM_TRI_COL_54_SEASONS, ((ClubValuation) teams.get(x)).getSeasonsLeftShirt());

                //NUM SEASONS LEFT OTHER1 SPONSORSHIP
                insertValues1.put(QUEM_TRI_COL_54_SEASONS2, ((ClubValuation) teams.get(x)).getSeasonsLeftOther1());

                //NUM SEASONS LEFT OTHER2 SPONSORSHIP
                insertValues1.put(QUEM_TRI_COL_54_SEASONS3, ((ClubValuation) teams.get(x)).getSeasonsLeftOther2());

                //NUM SEASONS LEFT STADIUM SPONSORSHIP
                insertValues1.put(QUEM_TRI_COL_54_SEASONS4, ((ClubValuation) teams.get(x)).getSeasonsLeftStadium());

                //NUM SEASONS LEFT TV RIGHTS SPONSORSHIP
                insertValues1.put(QUEM_TRI_COL_54_SEASONS5, ((ClubValuation) teams.get(x)).getSeasonsLeftTvRights());

                //TEAM VALUE
                insertValues1.put(QUEM_TRI_COL_50_TEAMVALUE, ((ClubValuation) teams.get(x)).getTeamValue());

                //TEAM SALARIES
                insertValues1.put(QUEM_TRI_COL_51_SALARIES, ((ClubValuation) teams.get(x)).getTeamSalaries());

                //BADGE
                insertValues1.put(QUEM_TRI_COL_47, ((ClubValuation) teams.get(x)).getBadge());

                //PRIZES WEEK
                insertValues1.put(QUEM_TRI_COL_55, ((ClubValuation) teams.get(x)).getPrizesWeek());

                //PRIZES YEAR
                insertValues1.put(QUEM_TRI_COL_56, ((ClubValuation) teams.get(x)).getPrizesYear());

                //TV PRIZES WEEK
                insertValues1.put(QUEM_TRI_COL_59, ((ClubValuation) teams.get(x)).getTvPrizesWeek());

                //TV PRIZES YEAR
                insertValues1.put(QUEM_TRI_COL_60, ((ClubValuation) teams.get(x)).getTvPrizesYear());

                //SPONSOR PERFORMANCE WEEK
                insertValues1.put(QUEM_TRI_COL_61, ((ClubValuation) teams.get(x)).getSponsorPerformanceWeek());

                //SPONSOR PERFORMANCE YEAR
                insertValues1.put(QUEM_TRI_COL_62, ((ClubValuation) teams.get(x)).getSponsorPerformanceYear());

                //UPGRADE WEEK
                insertValues1.put(QUEM_TRI_COL_63, ((ClubValuation) teams.get(x)).getUpgradeWeek());

                //UPGRADE YEAR
                insertValues1.put(QUEM_TRI_COL_64, ((ClubValuation) teams.get(x)).getUpgradeYear());

                //AUX SPONSOR YEAR STADIUM
                insertValues1.put(QUEM_TRI_COL_65, ((ClubValuation) teams.get(x)).getSponsorStadiumYear());

                //AUX SPONSOR YEAR SHIRT
                insertValues1.put(QUEM_TRI_COL_66, ((ClubValuation) teams.get(x)).getSponsorShirtYear());

                //AUX SPONSOR YEAR OTHER1
                insertValues1.put(QUEM_TRI_COL_67, ((ClubValuation) teams.get(x)).getSponsorOther1Year());

                //AUX SPONSOR YEAR OTHER2
                insertValues1.put(QUEM_TRI_COL_68, ((ClubValuation) teams.get(x)).getSponsorOther2Year());

                //SPONSOR STADIUM
                insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPSTADIUM, ((ClubValuation) teams.get(x)).getSponsorshipStadiumId());

                //SPONSOR SHIRT
                insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPSHIRT, ((ClubValuation) teams.get(x)).getSponsorshipShirtId());

                //SPONSOR OTHER 1
                insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER1, ((ClubValuation) teams.get(x)).getSponsorshipOther1Id());

                //SPONSOR OTHER 2
                insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER2, ((ClubValuation) teams.get(x)).getSponsorshipOther2Id());

                //TV RIGHTS ID
                insertValues1.put(QUEM_TRI_COL_44, ((ClubValuation) teams.get(x)).getTvRightsId());

                //LOANS INCOME WEEK
                insertValues1.put(QUEM_TRI_COL_69, ((ClubValuation) teams.get(x)).getLoansIncomeWeek());

                //LOANS INCOME YEAR
                insertValues1.put(QUEM_TRI_COL_71, ((ClubValuation) teams.get(x)).getLoansIncomeYear());

                //LOANS EXPENSE WEEK
                insertValues1.put(QUEM_TRI_COL_70, ((ClubValuation) teams.get(x)).getLoansExpenseWeek());

                //LOANS EXPENSE YEAR
                insertValues1.put(QUEM_TRI_COL_72, ((ClubValuation) teams.get(x)).getLoansExpenseYear());

                //CONDITIONAL JOIN
                insertValues1.put(QUEM_TRI_COL_46, currentIdSaveGame);

                //INSERT TEAM DATA
                db.insert(TABLE_TEAM_SAVE, null, insertValues1);

            }

            //end transaction

            db.setTransactionSuccessful();
            // This ends the deletes together with the team inserts; the later blocks are
            // separate transactions, committed with the outer one at the end.
            db.endTransaction();


            //create insertValues2
            ContentValues insertValues2 = new ContentValues();

            // Player block. The delete at the top already emptied player_save for this slot, so
            // each listed player yields exactly one row.
            db.beginTransaction();

            //insert PLAYERS
            for (int x = 0; x < players.size(); x++)
            {
                // The column-to-getter pairs in this block are identical to savePlayers and
                // replaceSeason, and loadPlayers reads the columns back in the Player
                // constructor's order. Changing a pair in one place alone makes a saved player
                // load with different values.
                insertValues2.put("id_team", ((Player) players.get(x)).getShirtNumber());

                // deleteNegativePlayers and deleteNegativePlayerHistory later remove rows whose
                // value in this column is below zero.
                insertValues2.put("id_jog", ((Player) players.get(x)).getSquadSlot());

                insertValues2.put("name", ((Player) players.get(x)).getName());

                insertValues2.put("posicao", ((Player) players.get(x)).getPosition());

                // posicao_id is written but not read by loadPlayers. insertInitialPlayerHistory
                // and addPlayerHistory copy the same getter into id_pos of player history.
                insertValues2.put("posicao_id", ((Player) players.get(x)).getPositionGroup());


                insertValues2.put("valor", ((Player) players.get(x)).getValue());

                // salario and valor are INTEGER columns read back with getInt, and loadPlayers
                // passes salario before valor.
                insertValues2.put("salario", ((Player) players.get(x)).getMarketValue());

                insertValues2.put("appearance_fee", ((Player) players.get(x)).getInjury());

                insertValues2.put("handling", ((Player) players.get(x)).getGoals());

                insertValues2.put("concentration", ((Player) players.get(x)).getAssists());

                insertValues2.put("aerial", ((Player) players.get(x)).getYellowCards());

                insertValues2.put("defence", ((Player) players.get(x)).getPasses());

                insertValues2.put("passing", ((Player) players.get(x)).getTackles());

                insertValues2.put("attacking", ((Player) players.get(x)).getChances());

                insertValues2.put("skill", ((Player) players.get(x)).getInterceptions());

                insertValues2.put("physical", ((Player) players.get(x)).getShots());

                insertValues2.put("pace", ((Player) players.get(x)).getMatches());

                // moral and fitness are DOUBLE columns. loadPlayers passes fitness before moral,
                // the reverse of this put order, which does not matter because ContentValues is
                // keyed by name.
                insertValues2.put("moral", ((Player) players.get(x)).getForm());

                insertValues2.put("fitness", ((Player) players.get(x)).getFitness());


                insertValues2.put("handling_now", ((Player) players.get(x)).getDiving());

                insertValues2.put("concentration_now", ((Player) players.get(x)).getHandling());

                insertValues2.put("aerial_now", ((Player) players.get(x)).getPositioning());

                insertValues2.put("defence_now", ((Player) players.get(x)).getPace());

                insertValues2.put("passing_now", ((Player) players.get(x)).getShooting());

                insertValues2.put("attacking_now", ((Player) players.get(x)).getPassing());

                insertValues2.put("skill_now", ((Player) players.get(x)).getDribbling());

                insertValues2.put("physical_now", ((Player) players.get(x)).getDefending());

                insertValues2.put("pace_now", ((Player) players.get(x)).getPhysique());

                // overall_now and stars are stored here but loadPlayers does not read them back.
                insertValues2.put("overall_now", ((Player) players.get(x)).getOverall());

                insertValues2.put("stars", ((Player) players.get(x)).getStars());

                insertValues2.put("nacionality", ((Player) players.get(x)).getSummary());

                insertValues2.put("defensive_rate", ((Player) players.get(x)).getTier());

                insertValues2.put("attacking_rate", ((Player) players.get(x)).getRole());

                // updatePlayerSquadHarmony caps this column at 100, but this bulk insert writes
                // getFatigue() without any cap.
                insertValues2.put("squad_harmony", ((Player) players.get(x)).getFatigue());

                insertValues2.put("posicao_id_2", ((Player) players.get(x)).getPositionVariant());

                // The boolean is bound as 1 or 0, and loadPlayers turns any positive value back
                // into true.
                insertValues2.put("isSuspended", ((Player) players.get(x)).isInjured());

                insertValues2.put("nYellow", ((Player) players.get(x)).getEnergy());

                insertValues2.put("nRed", ((Player) players.get(x)).getTraining());

                insertValues2.put("potential", ((Player) players.get(x)).getTactic());

                insertValues2.put("age", ((Player) players.get(x)).getAge());

                // This slot key ties each player row to the save. It is put on every pass, though
                // its value never changes within the loop.
                insertValues2.put("id_savegame", currentIdSaveGame);

                db.insert(TABLE_PLAYER_SAVE, null, insertValues2);
            }


            //end transaction
            db.setTransactionSuccessful();
            // Closes the player level. Being nested, its rows still wait for the outermost commit
            // near the end of the method.
            db.endTransaction();


            //create insertValues3
            ContentValues insertValues3 = new ContentValues();

            // Stadium rows are updated, not inserted, and only seven columns change: focus,
            // intensity, season spectators, the two maintenance figures, home matches and the
            // minimum-attendance record. Name, capacity, training levels and their season counters
            // keep whatever saveStadiums or the setters last wrote.
            db.beginTransaction();

            //update STADIUMS (Stadium)

            for (int x = 0; x < stadiums.size(); x++)  {

                //FOCUS TRAINING
                insertValues3.put(SS_COL_11, ((Stadium) stadiums.get(x)).getPotential());

                //TRAINING INTENSITY
                insertValues3.put(SS_COL_12, ((Stadium) stadiums.get(x)).getFitness());

                //ENTRANCE_EPOCA
                insertValues3.put(SS_COL_15, ((Stadium) stadiums.get(x)).getPoints());

                //MAINTENANCE_WEEK
                insertValues3.put(SS_COL_22, ((Stadium) stadiums.get(x)).getGoals());

                //MAINTENANCE_YEAR
                insertValues3.put(SS_COL_23, ((Stadium) stadiums.get(x)).getAssists());

                //JOGOS_CASA
                insertValues3.put(SS_COL_16, ((Stadium) stadiums.get(x)).getMatches());

                //RECORD MIN ATTENDANCE
                insertValues3.put(SS_COL_10, ((Stadium) stadiums.get(x)).getExtra());

                // Matches on id_team taken from Stadium.getPlayerId(), the same getter
                // saveStadiums writes into id_team. A listed stadium without a row in this slot
                // changes nothing and raises no error.
                db.update(TABLE_STADIUM_SAVE,
                        insertValues3,
                        "id_team = "
                                + ((Stadium) stadiums.get(x)).getPlayerId()
                                + " AND id_savegame = " + currentIdSaveGame, null);

            }
            //end transaction

            db.setTransactionSuccessful();
            // Ends the stadium level with success marked. Like the other inner blocks, the rows
            // wait for the outer transaction.
            db.endTransaction();

            //create insertValues4
            ContentValues insertValues4 = new ContentValues();

            // Manager rows use the same keys as saveManagers and replaceSeason. percent_wins is
            // written but not read by loadManagers or loadManager.
            db.beginTransaction();

            //insert MANAGERS (Manager)

            for (int x = 0; x < managers.size(); x++) {


                //manager id
                insertValues4.put("id", ((Manager) managers.get(x)).getId());

                //manager name
                insertValues4.put("name", ((Manager) managers.get(x)).getName());

                //manager type
                insertValues4.put("type", ((Manager) managers.get(x)).getType());

                //manager id_team
                insertValues4.put("id_team", ((Manager) managers.get(x)).getTeamId());

                //active
                insertValues4.put("active", ((Manager) managers.get(x)).isActive());

                //division
                insertValues4.put("division", ((Manager) managers.get(x)).getDivision());

                //m_manobra
                insertValues4.put("m_manobra", ((Manager) managers.get(x)).getManobra());

                //championships_1div
                insertValues4.put("campeonatos_1div", ((Manager) managers.get(x)).getChampionships1Div());

                //championships_2div
                insertValues4.put("campeonatos_2div", ((Manager) managers.get(x)).getChampionships2Div());

                //championships_3div
                insertValues4.put("campeonatos_3div", ((Manager) managers.get(x)).getChampionships3Div());

                //championships_4div
                insertValues4.put("campeonatos_4div", ((Manager) managers.get(x)).getChampionships4Div());

                //championships_5div
                insertValues4.put("campeonatos_5div", ((Manager) managers.get(x)).getChampionships5Div());

                //cups
                insertValues4.put("tacas", ((Manager) managers.get(x)).getCups());

                //n_teams
                insertValues4.put("n_teams", ((Manager) managers.get(x)).getTeams());

                //n_promovido
                insertValues4.put("n_promovido", ((Manager) managers.get(x)).getPromoted());

                //n_despromovido
                insertValues4.put("n_despromovido", ((Manager) managers.get(x)).getRelegated());

                //n_victories
                insertValues4.put("n_victories", ((Manager) managers.get(x)).getVictories());

                //nacionality
                insertValues4.put("nacionality", ((Manager) managers.get(x)).getNationality());

                //n_draws
                insertValues4.put("n_draws", ((Manager) managers.get(x)).getDraws());

                //n_losses
                insertValues4.put("n_losses", ((Manager) managers.get(x)).getLosses());

                //allTransferIn
                insertValues4.put("allTransferIn", ((Manager) managers.get(x)).getAllTransferIn());

                //allTransferOut
                insertValues4.put("allTransferOut", ((Manager) managers.get(x)).getAllTransferOut());

                //n_playersIn
                insertValues4.put("n_playersIn", ((Manager) managers.get(x)).getPlayersIn());

                //n_playersOut
                insertValues4.put("n_playersOut", ((Manager) managers.get(x)).getPlayersOut());

                //stars
                insertValues4.put("stars", ((Manager) managers.get(x)).getStars());

                //stars_indice
                insertValues4.put("stars_indice", ((Manager) managers.get(x)).getStarsIndex());

                //fired
                insertValues4.put("n_fired", ((Manager) managers.get(x)).getFired());

                //percent_wins
                insertValues4.put("percent_wins", ((Manager) managers.get(x)).getPercentWins());

                //conditional insert SAVE_GAME
                insertValues4.put("id_savegame", currentIdSaveGame);

                db.insert(TABLE_MANAGER_SAVE, null, insertValues4);

            }

            // Marking each inner level successful is required. Without it the nested-transaction
            // rule turns the final outer commit into a rollback.
            db.setTransactionSuccessful();
            db.endTransaction();

            //create insertValues5
            db.beginTransaction();

            // XP rows for the slot were deleted at the start, so after this block player_xp_save
            // holds exactly the playerXps entries, which loadPlayerXp reads back.
            ContentValues insertValues5 = new ContentValues();

            //INSERT PLAYER XP

            for (int x = 0; x < playerXps.size(); x++)
            {
                //PLAYER ID
                insertValues5.put("id_jog", ((PlayerXp) playerXps.get(x)).getPlayerId());

                //CURRENT id save game
                insertValues5.put("id_savegame",currentIdSaveGame);

                //FOCUS TRAINING
                insertValues5.put("focus_training", ((PlayerXp) playerXps.get(x)).getFocusTraining());

                //TRAINING INTENSITY
                insertValues5.put("training_intensity", ((PlayerXp) playerXps.get(x)).getTrainingIntensity());

                //handling
                insertValues5.put("handling_xp", ((PlayerXp) playerXps.get(x)).getHandlingXp());

                //concentration
                insertValues5.put("concentration_xp", ((PlayerXp) playerXps.get(x)).getConcentrationXp());

                //aerial
                insertValues5.put("aerial_xp", ((PlayerXp) playerXps.get(x)).getAerialXp());

                //defence
                insertValues5.put("defence_xp", ((PlayerXp) playerXps.get(x)).getDefenceXp());

                //passing
                insertValues5.put("passing_xp", ((PlayerXp) playerXps.get(x)).getPassingXp());

                //attacking
                insertValues5.put("attacking_xp", ((PlayerXp) playerXps.get(x)).getAttackingXp());

                //skill
                insertValues5.put("skill_xp", ((PlayerXp) playerXps.get(x)).getSkillXp());

                //physical
                insertValues5.put("physical_xp", ((PlayerXp) playerXps.get(x)).getPhysicalXp());

                //pace
                insertValues5.put("pace_xp", ((PlayerXp) playerXps.get(x)).getPaceXp());

                db.insert(TABLE_PLAYER_XP_SAVE, null, insertValues5);

            }

            db.setTransactionSuccessful();
            db.endTransaction();

            //create insertValues6
            ContentValues insertValues6 = new ContentValues();

            // Season-stats block: the same per-player update as updatePlayerHistoryRatings. The
            // map key is not used; the player id comes from each value's getDraws(), and only the
            // row with actual = 1 is updated. A player without such a row gets no stats and no new
            // row.
            db.beginTransaction();

            //UPDATE SEASON PLAYER STATS (PlayerHistory)

            for (Map.Entry<Integer, LeagueStanding> entry : ((HashMap<Integer, LeagueStanding>) seasonStats).entrySet())
            {
                //clean sheets
                insertValues6.put("clean_sheets", entry.getValue().getPlayed());

                //goals
                insertValues6.put("goals", entry.getValue().getWins());

                //assists
                insertValues6.put("assists", entry.getValue().getPoints());

                //appearances
                insertValues6.put("appearances", entry.getValue().getLosses());

                //sumOfRatings
                insertValues6.put("sumOfRatings", entry.getValue().getAverage());

                //conditional playerId
                String conditionalPlayer = "id_jog = " +  entry.getValue().getDraws()
                        + " AND actual = 1 AND id_savegame = " + currentIdSaveGame;

                // The five stat columns are overwritten, not added to. For example, an entry whose
                // getDraws() is 17 rewrites goals, assists, clean sheets, appearances and
                // sumOfRatings on player 17's open row in this slot.
                db.update(TABLE_PLAYER_HISTORY_SAVE,
                        insertValues6,
                        conditionalPlayer, null);

            }
            // Ends the stats level. The next pair then ends the outermost transaction opened
            // first, which commits everything from the deletes onward at once.
            db.setTransactionSuccessful();
            db.endTransaction();

            // Only here do the deletes and all inserted and updated rows become permanent. An
            // exception anywhere earlier never reaches this line.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // Any exception from the blocks above lands here, including a ClassCastException when
            // one of the raw lists holds a different type. It is logged under the tag "error"
            // before the rollback loop.
            Log.e("error", "An error occurred", e);
            // Ending the open transactions unmarked rolls back the whole save.
            while (db.inTransaction()) db.endTransaction();
            // Java's precise rethrow lets e be rethrown under its declared type Exception without
            // a throws clause, because nothing in the try block throws a checked exception.
            throw e;
        }

    }

    /**
     * Removes every manager_history_save row of the slot. saveManagerHistory issues the same
     * delete itself before inserting.
     */
    void deleteManagerHistory(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_MANAGERHISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Writes transfersIn on the team row through QUEM_TRI_COL_30. A later saveGame, saveTeams or
     * replaceSeason rewrites this column from the in-memory ClubValuation, so the value survives
     * only if the object was updated as well.
     */
    void updateTeamTransfersIn(int teamTransferBudget, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_30, teamTransferBudget);

        db.beginTransaction();
        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        // The single update commits here. If no team row matches, the commit succeeds with no
        // change.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Removes all history rows of the slot, open ones (actual = 1) included. Afterwards
     * updatePlayerHistoryRatings and saveGame's stats block find nothing to update until rows are
     * inserted again.
     */
    void deletePlayerHistory(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_PLAYER_HISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Closes a player's current history entry by setting actual from 1 to 0. Rows already at 0 are
     * untouched, so a second call changes nothing. insertPlayerHistory writes new rows with actual
     * = 1, so calling this first for the same player leaves only the new row open.
     */
    void clearActualPlayerHistory(int playerId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        //no longer the current entry
        values.put("actual", 0);

        db.update(TABLE_PLAYER_HISTORY_SAVE,
                values,
                "id_jog = " +playerId + " AND actual = 1  AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes transfersOut on the team row through QUEM_TRI_COL_31, the counterpart of
     * updateTeamTransfersIn. Whole-team inserts later overwrite it from the model object.
     */
    void updateTeamTransfersOut(int teamTransferBudget, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_31, teamTransferBudget);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces the slot's player history with newPlayerHistory. An empty list returns before the
     * database is touched, so the existing history is kept rather than cleared.
     */
    void replacePlayerHistory(int idSaveGame, ArrayList newPlayerHistory) {
        if (newPlayerHistory.isEmpty()) {
            return; // Se não houver novos dados, nada a fazer
        }

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // The delete commits by itself, and savePlayerHistory then inserts in its own
            // transaction. If that insert step throws a SQLException, the slot is left with no
            // history rows.
            db.delete(TABLE_PLAYER_HISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
            //SAVE PLAYER STATS
            savePlayerHistory(newPlayerHistory, idSaveGame);
        } catch (SQLException e){
            // Only SQLException is caught here, and it is logged and not rethrown. Other
            // exceptions, such as a ClassCastException from the list, propagate to the caller.
            Log.e("SQL", "Erro ao processar JSON", e);
        }

    }

    /**
     * Keyed by id_team, so this sets allTransferIn on every manager_save row of that team in the
     * slot. The double matches the column's DOUBLE type, and saveGame's manager block rewrites it
     * from the Manager objects.
     */
    public void updateManagerAllTransferIn(double manager_all_TransferIn, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("allTransferIn", manager_all_TransferIn);

        db.beginTransaction();

        db.update(TABLE_MANAGER_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets upgradeWeek alone. updateTeamAndStadium writes the same column together with
     * upgradeYear and cash when both must change at once.
     */
    void updateTeamUpgradeWeek(int upgradeWeek, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_63, upgradeWeek);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes all finances_history_save rows of the slot. saveFinancesHistory calls it before
     * inserting the new list.
     */
    void deleteFinancesHistory(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_FINANCESHISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Sets allTransferIn on the team row. The value stays a double because the column is DOUBLE,
     * and loadTeams reads it with getDouble.
     */
    public void updateTeamAllTransferIn(double teamAllTransferIn, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_42, teamAllTransferIn);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets upgradeYear alone; see updateTeamAndStadium for the combined write with week and cash.
     */
    void updateTeamUpgradeYear(int upgradeYear, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_64, upgradeYear);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes every loan contract of the slot. replaceSeason does the same inside its own
     * transaction before reinserting contracts.
     */
    void deleteLoanContracts(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_LOAN_CONTRACT_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Keyed by team, so every manager row of that team in the slot gets the value. The counterpart
     * of updateManagerAllTransferIn.
     */
    public void updateManagerAllTransferOut(double manager_all_TransferOut, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("allTransferOut", manager_all_TransferOut);

        db.beginTransaction();

        db.update(TABLE_MANAGER_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes all manager rows of the slot. replaceManagers follows it with saveManagers, each in
     * its own commit.
     */
    void deleteManagers(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_MANAGER_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Appends one transferHistory_save row without deleting anything, so two calls with the same
     * arguments store two identical rows. loadTransferHistory's SELECT DISTINCT then returns them
     * as one. pTypeSeason goes into the week column.
     */
    void insertTransferHistory(int pIdSeason,
                               int pTypeSeason,
                               int pIdPlayer,
                               int pOldTeam,
                               int pNewTeam,
                               int pPlayerValue,
                               int pTransferValue,
                               int pTransferType,
                               int id_save_game) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues insertValues1 = new ContentValues();

        //season
        insertValues1.put("season", pIdSeason);

        //week
        insertValues1.put("week", pTypeSeason);

        //old team
        insertValues1.put("oldTeamID", pOldTeam);

        //new team
        insertValues1.put("newTeamID", pNewTeam);

        //player Value
        insertValues1.put("playerValue", pPlayerValue);

        //transfer Value
        insertValues1.put("transferValue", pTransferValue);

        //player Id
        insertValues1.put("playerID", pIdPlayer);

        //transfer Type
        insertValues1.put("transferType", pTransferType);

        //conditional insert save game
        insertValues1.put("id_savegame", id_save_game);

        db.insert(TABLE_TRANSFERHISTORY_SAVE, null, insertValues1);

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes the slot's player XP rows. deleteSave and the start of saveGame do the same.
     */
    void deletePlayerXp(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_PLAYER_XP_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Sets allTransferOut on the team row as a double, read back by loadTeams with getDouble.
     */
    public void updateTeamAllTransferOut(double teamAllTransferOut, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_43, teamAllTransferOut);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Runs saveGame's season-stats update on its own in one transaction. For each LeagueStanding
     * in the map, it overwrites the five stat columns on the open (actual = 1) history row of the
     * player whose id is getDraws(). Entries without a matching open row change nothing.
     */
    void updatePlayerHistoryRatings(HashMap seasonStats, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // Reused for every entry. All five keys are put each time, so no stat carries over from
        // the previous player.
        ContentValues values = new ContentValues();

        for (Map.Entry<Integer, LeagueStanding> entry : ((HashMap<Integer, LeagueStanding>) seasonStats).entrySet())
        {

            //clean sheets
            values.put("clean_sheets", entry.getValue().getPlayed());

            //goals
            values.put("goals", entry.getValue().getWins());

            //assists
            values.put("assists", entry.getValue().getPoints());

            //appearances
            values.put("appearances", entry.getValue().getLosses());

            //sumOfRatings
            values.put("sumOfRatings", entry.getValue().getAverage());

            //conditional playerId
            String conditionalPlayer = "id_jog = " +  entry.getValue().getDraws()
                    + " AND actual = 1 AND id_savegame = " + idSaveGame;

            db.update(TABLE_PLAYER_HISTORY_SAVE,
                    values,
                    conditionalPlayer, null);

        }

        // All player updates commit together. An empty map still opens and commits an empty
        // transaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes the slot's player rows. removePlayers issues the same delete, differing only by a
     * trailing space in the where string, which SQLite ignores.
     */
    void deletePlayers(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        // deleting row

        db.delete(TABLE_PLAYER_SAVE, "id_savegame = ?", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Same effect as deletePlayers.
     */
    void removePlayers(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_PLAYER_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Writes the other1 sponsor id and its seasons-left counter in a single update, so the pair
     * cannot diverge on this path. updateTeamSecondShirtSponsor forwards here.
     */
    void updateTeamOtherSponsor1(int currentTeamId, int sponsorId, int seasons, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER1, sponsorId);
        values.put(QUEM_TRI_COL_54_SEASONS2, seasons);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * cash is a long and goes into an INTEGER column, which SQLite stores as 64-bit. loadTeams
     * reads it back with getLong, so amounts beyond the int range survive.
     */
    public void updateTeamCash(long cash, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_22, cash);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Caps values above 100 at 100 before writing: 104.5 becomes 100, and 99.9 is stored as given.
     * There is no lower bound, so negative values are written unchanged.
     */
    void updatePlayerSquadHarmony(int playerId, double squadHarmony, int idSaveGame) {

        if (squadHarmony > 100)
        {
            squadHarmony = 100;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("squad_harmony", squadHarmony);

        // Matched on id_jog and slot, so every row of that player in the slot is updated. A player
        // id with no row changes nothing.
        db.update(TABLE_PLAYER_SAVE,
                values,
                "id_jog = "
                        + playerId
                        + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the other2 sponsor id and its seasons-left counter together.
     * updateTeamThirdShirtSponsor forwards here.
     */
    void updateTeamOtherSponsor2(int currentTeamId, int sponsorId, int seasons, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER2, sponsorId);
        values.put(QUEM_TRI_COL_54_SEASONS3, seasons);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * deleteTransferHistory removes every season of the slot first, unlike replaceSeason, which
     * removes only the current season. The delete commits before the insert transaction opens, so
     * a failure in the inserts leaves the slot without transfer history.
     */
    public void saveTransferHistory(ArrayList transferHistory, int currentIdSaveGame) {

        //limpar last season
        deleteTransferHistory(currentIdSaveGame);

        //begin savegame
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        //INSERTS OF TRANSFER HISTORY

        ContentValues insertValues = new ContentValues();

        // One ContentValues is refilled with the same nine keys per record, so no column keeps a
        // value from the previous transfer.
        for (int x = 0; x < transferHistory.size();x++) {

            //season
            insertValues.put("season", ((TransferRecord) transferHistory.get(x)).getSeason());

            //week
            insertValues.put("week", ((TransferRecord) transferHistory.get(x)).getWeek());

            //old team
            insertValues.put("oldTeamID", ((TransferRecord) transferHistory.get(x)).getOldTeamId());

            //new team
            insertValues.put("newTeamID", ((TransferRecord) transferHistory.get(x)).getNewTeamId());

            //player value
            insertValues.put("playerValue", ((TransferRecord) transferHistory.get(x)).getPlayerValue());

            //transfer Value
            insertValues.put("transferValue", ((TransferRecord) transferHistory.get(x)).getTransferValue());

            //player Id
            insertValues.put("playerID", ((TransferRecord) transferHistory.get(x)).getPlayerId());

            //transfer type
            insertValues.put("transferType", ((TransferRecord) transferHistory.get(x)).getTransferType());

            //conditional insert save game
            insertValues.put("id_savegame", currentIdSaveGame);

            db.insert(TABLE_TRANSFERHISTORY_SAVE, null, insertValues);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes every stadium row of the slot. After this, saveGame's stadium block and
     * updateStadiumAttendance find nothing to update until saveStadiums runs.
     */
    void deleteStadiums(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_STADIUM_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Moves a player by rewriting id_team on the player's rows in the slot. Player history and
     * loan contracts keep their own id_team values and are not changed here.
     */
    void updatePlayerTeam(int playerId, int teamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        //player team
        values.put("id_team", teamId);

        db.update(TABLE_PLAYER_SAVE,
                values,
                "id_jog = " +playerId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts only. replaceManagers and saveUsers call it, the former after deleteManagers. Called
     * alone on a slot that already has managers, it adds second copies, and loadManager then
     * returns whichever matching row the cursor yields last.
     */
    void saveManagers(ArrayList managers, int idSaveGame) {
        //begin savegame

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        //INSERTS OF MANAGERS

        ContentValues insertValues4 = new ContentValues();

        // insertValues4 is refilled with all manager keys plus id_savegame on each pass, so no
        // field carries over between managers.
        for (int x = 0; x < managers.size();x++)  {

            //manager id
            insertValues4.put("id", ((Manager) managers.get(x)).getId());

            //manager name
            insertValues4.put("name", ((Manager) managers.get(x)).getName());

            //manager type
            insertValues4.put("type", ((Manager) managers.get(x)).getType());

            //manager id_team
            insertValues4.put("id_team", ((Manager) managers.get(x)).getTeamId());

            //active
            insertValues4.put("active", ((Manager) managers.get(x)).isActive());

            //division
            insertValues4.put("division", ((Manager) managers.get(x)).getDivision());

            //m_manobra
            insertValues4.put("m_manobra", ((Manager) managers.get(x)).getManobra());

            //championships_1div
            insertValues4.put("campeonatos_1div", ((Manager) managers.get(x)).getChampionships1Div());

            //championships_2div
            insertValues4.put("campeonatos_2div", ((Manager) managers.get(x)).getChampionships2Div());

            //championships_3div
            insertValues4.put("campeonatos_3div", ((Manager) managers.get(x)).getChampionships3Div());

            //championships_4div
            insertValues4.put("campeonatos_4div", ((Manager) managers.get(x)).getChampionships4Div());

            //championships_5div
            insertValues4.put("campeonatos_5div", ((Manager) managers.get(x)).getChampionships5Div());

            //cups
            insertValues4.put("tacas", ((Manager) managers.get(x)).getCups());

            //n_teams
            insertValues4.put("n_teams", ((Manager) managers.get(x)).getTeams());

            //n_promovido
            insertValues4.put("n_promovido", ((Manager) managers.get(x)).getPromoted());

            //n_despromovido
            insertValues4.put("n_despromovido", ((Manager) managers.get(x)).getRelegated());

            //n_victories
            insertValues4.put("n_victories", ((Manager) managers.get(x)).getVictories());

            //nacionality
            insertValues4.put("nacionality", ((Manager) managers.get(x)).getNationality());

            //n_draws
            insertValues4.put("n_draws", ((Manager) managers.get(x)).getDraws());

            //n_losses
            insertValues4.put("n_losses", ((Manager) managers.get(x)).getLosses());

            //allTransferIn
            insertValues4.put("allTransferIn", ((Manager) managers.get(x)).getAllTransferIn());

            //allTransferOut
            insertValues4.put("allTransferOut", ((Manager) managers.get(x)).getAllTransferOut());

            //n_playersIn
            insertValues4.put("n_playersIn", ((Manager) managers.get(x)).getPlayersIn());

            //n_playersOut
            insertValues4.put("n_playersOut", ((Manager) managers.get(x)).getPlayersOut());

            //stars
            insertValues4.put("stars", ((Manager) managers.get(x)).getStars());

            //stars_indice
            insertValues4.put("stars_indice", ((Manager) managers.get(x)).getStarsIndex());

            //fired
            insertValues4.put("n_fired", ((Manager) managers.get(x)).getFired());

            //percent_wins
            insertValues4.put("percent_wins", ((Manager) managers.get(x)).getPercentWins());

            //conditional insert SAVE_GAME
            insertValues4.put("id_savegame", idSaveGame);

            db.insert(TABLE_MANAGER_SAVE, null, insertValues4);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Stores the boolean as 1 or 0 in the TEXT column isCPU. loadTeams maps it back with
     * getInt(...) > 0.
     */
    void updateTeamCpu(boolean isCPU, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_20, isCPU);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces the slot's manager history. The delete runs before beginTransaction and commits by
     * itself, so it stands even if the inserts that follow throw.
     */
    void saveManagerHistory(ArrayList seasonManagerHistory, int idSaveGame) {
        //DELETE manager_history_save
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MANAGERHISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});

        //begin savegame
        db.beginTransaction();

        //INSERTS OF MANAGER HISTORY

        ContentValues insertValues4 = new ContentValues();

        // Each pass puts the same keys, the slot included, before inserting, so every row is
        // written complete.
        for (int x = 0; x < seasonManagerHistory.size();x++)  {

            //manager id
            insertValues4.put("id", ((ManagerHistory) seasonManagerHistory.get(x)).getId());

            //season manager history id_team
            insertValues4.put("id_team", ((ManagerHistory) seasonManagerHistory.get(x)).getTeamId());

            //season manager history season
            insertValues4.put("season", ((ManagerHistory) seasonManagerHistory.get(x)).getSeason());

            //season manager history place
            insertValues4.put("place", ((ManagerHistory) seasonManagerHistory.get(x)).getPlace());

            //season manager history id_team
            insertValues4.put("id_team", ((ManagerHistory) seasonManagerHistory.get(x)).getTeamId());

            //season manager history division
            insertValues4.put("division", ((ManagerHistory) seasonManagerHistory.get(x)).getDivision());

            //cup round
            insertValues4.put("cup_round", ((ManagerHistory) seasonManagerHistory.get(x)).getCupRound());

            //transfers In
            insertValues4.put("transfersIn", ((ManagerHistory) seasonManagerHistory.get(x)).getTransfersIn());

            //transfers Out
            insertValues4.put("transfersOut", ((ManagerHistory) seasonManagerHistory.get(x)).getTransfersOut());

            //conditional insert save game
            insertValues4.put("id_savegame", idSaveGame);

            //insert Data into MANAGER HISTORY
            db.insert(TABLE_MANAGERHISTORY_SAVE, null, insertValues4);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Removes every team row of the slot. replaceTeams and deleteSave call it.
     */
    void deleteTeams(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_TEAM_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Writes the shirt sponsor id and its seasons-left counter in one update.
     */
    void updateTeamShirtSponsor(int currentTeamId, int sponsorId, int seasons, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_45_SPONSORSHIPSHIRT, sponsorId);
        values.put(QUEM_TRI_COL_54_SEASONS, seasons);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The second shirt sponsor is stored in the other1 columns.
     */
    void updateTeamSecondShirtSponsor(int currentTeamId, int sponsorId, int seasons, int idSaveGame) {
        updateTeamOtherSponsor1(currentTeamId, sponsorId, seasons, idSaveGame);
    }

    /**
     * The third shirt sponsor is stored in the other2 columns.
     */
    void updateTeamThirdShirtSponsor(int currentTeamId, int sponsorId, int seasons, int idSaveGame) {
        updateTeamOtherSponsor2(currentTeamId, sponsorId, seasons, idSaveGame);
    }

    /**
     * n_playersIn is an INTEGER column. SQLite keeps a double with no fractional part, such as
     * 3.0, as the integer 3, and stores 2.5 as a real, which loadManagers then reads with getInt
     * as 2.
     */
    public void updateManagerPlayersIn(double manager_playersIn, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("n_playersIn", manager_playersIn);

        db.beginTransaction();

        db.update(TABLE_MANAGER_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The only method that inserts stadium_save rows. saveGame's stadium block and
     * updateStadiumAttendance rely on it having run for the slot. Without deleteStadiums first, a
     * team gets a second row, and later updates keyed by id_team change both copies.
     */
    void saveStadiums(ArrayList stadiums, int idSaveGame) {
        //begin savegame
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        //INSERTS OF STADIUMS

        ContentValues insertValues3 = new ContentValues();

        // The ContentValues is refilled per stadium with every stadium_save column, the slot key
        // included, before each insert.
        for (int x = 0; x < stadiums.size();x++)  {

            //team id
            insertValues3.put(SS_COL_1, ((Stadium) stadiums.get(x)).getPlayerId());

            //stadium name
            insertValues3.put(SS_COL_2, ((Stadium) stadiums.get(x)).getName());

            //stadium entrance limit
            insertValues3.put(SS_COL_13, ((Stadium) stadiums.get(x)).getReputation());

            //stadium capacity
            insertValues3.put(SS_COL_5, ((Stadium) stadiums.get(x)).getLevel());

            //stadium condition
            insertValues3.put(SS_COL_6, ((Stadium) stadiums.get(x)).getTier());

            //stadium corporate
            insertValues3.put(SS_COL_3, ((Stadium) stadiums.get(x)).getContractTier());

            //stadium physio
            insertValues3.put(SS_COL_7, ((Stadium) stadiums.get(x)).getMorale());

            //stadium infirmary
            insertValues3.put(SS_COL_8, ((Stadium) stadiums.get(x)).getFacilityTier());

            //stadium AVERAGE ATTENDANCE
            insertValues3.put(SS_COL_4, ((Stadium) stadiums.get(x)).getSalary());

            //stadium condition
            insertValues3.put(SS_COL_6, ((Stadium) stadiums.get(x)).getTier());

            //stadium ENTRANCE_EPOCA
            insertValues3.put(SS_COL_15, ((Stadium) stadiums.get(x)).getPoints());

            //stadium HOME MATCHES
            insertValues3.put(SS_COL_16, ((Stadium) stadiums.get(x)).getMatches());

            //stadium MAINTENANCE_WEEK
            insertValues3.put(SS_COL_22, ((Stadium) stadiums.get(x)).getGoals());

            //stadium MAINTENANCE_YEAR
            insertValues3.put(SS_COL_23, ((Stadium) stadiums.get(x)).getAssists());

            //stadium recordAvgAttendance
            insertValues3.put(SS_COL_9, ((Stadium) stadiums.get(x)).getBestAverage());

            //stadium recordMinAttendance
            insertValues3.put(SS_COL_10, ((Stadium) stadiums.get(x)).getExtra());

            //stadium CITY
            insertValues3.put(SS_COL_41, ((Stadium) stadiums.get(x)).getCode());

            //stadium PERCENT FULL
            insertValues3.put(SS_COL_42, ((Stadium) stadiums.get(x)).getPercentage());

            //stadium AVERAGE ATTENDANCE SEASON
            insertValues3.put(SS_COL_43, ((Stadium) stadiums.get(x)).getAverageScore());

            //conditional insert save game
            insertValues3.put(SS_COL_44, idSaveGame);

            //FOCUS TRAINING
            insertValues3.put(SS_COL_11, ((Stadium) stadiums.get(x)).getPotential());

            //TRAINING INTENSITY
            insertValues3.put(SS_COL_12, ((Stadium) stadiums.get(x)).getFitness());

            //training goalkeeping
            insertValues3.put(SS_COL_24, ((Stadium) stadiums.get(x)).getKeeping());

            //training defending
            insertValues3.put(SS_COL_25, ((Stadium) stadiums.get(x)).getDefending());

            //training passing
            insertValues3.put(SS_COL_26, ((Stadium) stadiums.get(x)).getPassing());

            //training attacking
            insertValues3.put(SS_COL_27, ((Stadium) stadiums.get(x)).getShooting());

            //training skill
            insertValues3.put(SS_COL_28, ((Stadium) stadiums.get(x)).getDribbling());

            //training physical
            insertValues3.put(SS_COL_29, ((Stadium) stadiums.get(x)).getStamina());

            //training pace
            insertValues3.put(SS_COL_30, ((Stadium) stadiums.get(x)).getPace());

            //training goalkeeping seasons
            insertValues3.put(SS_COL_31, ((Stadium) stadiums.get(x)).getUCountdown());

            //training defending seasons
            insertValues3.put(SS_COL_35, ((Stadium) stadiums.get(x)).getVCountdown());

            //training passing seasons
            insertValues3.put(SS_COL_36, ((Stadium) stadiums.get(x)).getWCountdown());

            //training attacking seasons
            insertValues3.put(SS_COL_37, ((Stadium) stadiums.get(x)).getXCountdown());

            //training skill seasons
            insertValues3.put(SS_COL_38, ((Stadium) stadiums.get(x)).getYCountdown());

            //training physical seasons
            insertValues3.put(SS_COL_39, ((Stadium) stadiums.get(x)).getZCountdown());

            //training pace seasons
            insertValues3.put(SS_COL_40, ((Stadium) stadiums.get(x)).getACountdown());

            db.insert(TABLE_STADIUM_SAVE, null, insertValues3);
        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the stadium sponsor id and its seasons-left counter together in one update.
     */
    void updateTeamStadiumSponsor(int currentTeamId, int sponsorId, int seasons, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_45_SPONSORSHIPSTADIUM, sponsorId);
        values.put(QUEM_TRI_COL_54_SEASONS4, seasons);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Counterpart of updateManagerPlayersIn for n_playersOut. The double is stored under the
     * INTEGER column's affinity rules, so 3.0 becomes 3.
     */
    void updateManagerPlayersOut(double manager_playersOut, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("n_playersOut", manager_playersOut);

        db.beginTransaction();

        db.update(TABLE_MANAGER_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Updates five attendance and upkeep columns of each listed stadium in one transaction. These
     * are the same columns saveGame's stadium block writes, minus focus_training and
     * training_intensity. Rows are matched on getPlayerId(), and a list entry without a row
     * changes nothing.
     */
    public void updateStadiumAttendance(ArrayList stadiums, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        //begin savegame
        db.beginTransaction();

        //UPDATE VALUES OF STADIUMS (ENTRANCES OF EACH STADIUM)

        ContentValues insertValues3 = new ContentValues();

        // All five keys are put on every pass, so each stadium's update carries only its own
        // figures.
        for (int x = 0; x < stadiums.size();x++)  {

            //stadium ENTRANCE_EPOCA
            insertValues3.put(SS_COL_15, ((Stadium) stadiums.get(x)).getPoints());

            //stadium MAINTENANCE_WEEK
            insertValues3.put(SS_COL_22, ((Stadium) stadiums.get(x)).getGoals());

            //stadium MAINTENANCE_YEAR
            insertValues3.put(SS_COL_23, ((Stadium) stadiums.get(x)).getAssists());

            //stadium HOME MATCHES
            insertValues3.put(SS_COL_16, ((Stadium) stadiums.get(x)).getMatches());

            //stadium recordMinAttendance
            insertValues3.put(SS_COL_10, ((Stadium) stadiums.get(x)).getExtra());

            db.update(TABLE_STADIUM_SAVE,
                    insertValues3,
                    "id_team = "
                            + ((Stadium) stadiums.get(x)).getPlayerId()
                            + " AND id_savegame = " + idSaveGame, null);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes all transfer history of the slot, every season. saveTransferHistory calls it before
     * inserting.
     */
    void deleteTransferHistory(int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_TRANSFERHISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
    }

    /**
     * Sets training_attacking_seasons. loadStadiums passes it 23rd, and saveStadiums fills it from
     * getXCountdown().
     */
    public void updateStadiumTrainingAttackingSeasons(int pTrainingAttackingSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_37, pTrainingAttackingSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes injection week, injection year and cash in one update, so the three columns change as
     * a unit. The long contabertura goes into cash.
     */
    void updateTeamInjection(long contabertura, int week, int year, int currentTeamID, int idSaveGame) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();
        db.beginTransaction();

        //injection week
        values1.put(QUEM_TRI_COL_23, week);

        //injection year
        values1.put(QUEM_TRI_COL_24, year);

        values1.put(QUEM_TRI_COL_22, contabertura);

        db.update(TABLE_TEAM_SAVE,
                values1,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();


    }

    /**
     * Inserts team rows without deleting first. replaceTeams calls it after deleteTeams, and
     * saveClubs forwards here directly. Its key set is the same as saveGame's and replaceSeason's
     * team blocks, and it is what loadTeams reads.
     */
    public void saveTeams(ArrayList teams, int currentIdSaveGame) {
        //begin savegame
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // Shared by all teams. Every pass sets the full column set, so values never leak from one
        // team row into the next.
        ContentValues insertValues1 = new ContentValues();

        //INSERTS OF TEAMS

        for (int x = 0; x < teams.size();x++)  {

            //ID_TEAM
            insertValues1.put(QUEM_TRI_COL_1, ((ClubValuation) teams.get(x)).getTeamId());

            //NAME
            insertValues1.put(QUEM_TRI_COL_2, ((ClubValuation) teams.get(x)).getName());

            //SHORTNAME
            insertValues1.put(QUEM_TRI_COL_3, ((ClubValuation) teams.get(x)).getNickname());

            //COLOR PRINCIPAL
            insertValues1.put(QUEM_TRI_COL_4, ((ClubValuation) teams.get(x)).getColorPrincipal());

            //COLOR SECUNDARY
            insertValues1.put(QUEM_TRI_COL_5, ((ClubValuation) teams.get(x)).getColorSecondary());

            //PLACE
            insertValues1.put(QUEM_TRI_COL_3_PLACE, ((ClubValuation) teams.get(x)).getPlace());

            //RANK
            insertValues1.put(QUEM_TRI_COL_6, ((ClubValuation) teams.get(x)).getRank());

            //DIVISION
            insertValues1.put(QUEM_TRI_COL_7, ((ClubValuation) teams.get(x)).getDivision());

            //GOALS SCORED
            insertValues1.put(QUEM_TRI_COL_8, ((ClubValuation) teams.get(x)).getGoalsScored());

            //GOALS CONCEDED
            insertValues1.put(QUEM_TRI_COL_9, ((ClubValuation) teams.get(x)).getGoalsConceded());

            //CHAMPIONSHIP 1 DIV
            insertValues1.put(QUEM_TRI_COL_10, ((ClubValuation) teams.get(x)).getChampionships1Div());

            //CHAMPIONSHIP 2 DIV
            insertValues1.put(QUEM_TRI_COL_11, ((ClubValuation) teams.get(x)).getChampionships2Div());

            //CHAMPIONSHIP 3 DIV
            insertValues1.put(QUEM_TRI_COL_12, ((ClubValuation) teams.get(x)).getChampionships3Div());

            //CHAMPIONSHIP 4 DIV
            insertValues1.put(QUEM_TRI_COL_13, ((ClubValuation) teams.get(x)).getChampionships4Div());

            //CHAMPIONSHIP 5 DIV
            insertValues1.put(QUEM_TRI_COL_14, ((ClubValuation) teams.get(x)).getChampionships5Div());

            //CUPS
            insertValues1.put(QUEM_TRI_COL_15, ((ClubValuation) teams.get(x)).getCups());

            //POINTS
            insertValues1.put(QUEM_TRI_COL_16, ((ClubValuation) teams.get(x)).getPoints());

            //WINS
            insertValues1.put(QUEM_TRI_COL_17, ((ClubValuation) teams.get(x)).getWins());

            //DRAWS
            insertValues1.put(QUEM_TRI_COL_18, ((ClubValuation) teams.get(x)).getDraws());

            //LOSES
            insertValues1.put(QUEM_TRI_COL_19, ((ClubValuation) teams.get(x)).getLosses());

            //IS CPU
            insertValues1.put(QUEM_TRI_COL_20, ((ClubValuation) teams.get(x)).active);

            //IS CUP
            insertValues1.put(QUEM_TRI_COL_21, ((ClubValuation) teams.get(x)).isCup());

            //CASH
            insertValues1.put(QUEM_TRI_COL_22, ((ClubValuation) teams.get(x)).getCash());

            //INJECTION WEEK
            insertValues1.put(QUEM_TRI_COL_23, ((ClubValuation) teams.get(x)).getInjectionWeek());

            //INJECTION YEAR
            insertValues1.put(QUEM_TRI_COL_24, ((ClubValuation) teams.get(x)).getInjectionYear());

            //MERCHANDISING WEEK
            insertValues1.put(QUEM_TRI_COL_25, ((ClubValuation) teams.get(x)).getMerchandisingWeek());

            //MERCHANDISING YEAR
            insertValues1.put("merchadisingYear", ((ClubValuation) teams.get(x)).getMerchandisingYear());

            //SPONSOR WEEK
            insertValues1.put(QUEM_TRI_COL_25_SPONSOR, ((ClubValuation) teams.get(x)).getSponsorWeek());

            //SPONSOR YEAR
            insertValues1.put(QUEM_TRI_COL_30_SPONSOR, ((ClubValuation) teams.get(x)).getSponsorYear());

            //TV RIGHTS WEEK
            insertValues1.put(QUEM_TRI_COL_26, ((ClubValuation) teams.get(x)).getTvRightsWeek());

            //TV RIGHTS YEAR
            insertValues1.put(QUEM_TRI_COL_27, ((ClubValuation) teams.get(x)).getTvRightsYear());

            //TICKET SALES WEEK
            insertValues1.put(QUEM_TRI_COL_28, ((ClubValuation) teams.get(x)).getTicketWeek());

            //TICKET SALES YEAR
            insertValues1.put(QUEM_TRI_COL_29, ((ClubValuation) teams.get(x)).getTicketYear());

            //TRANSFERS IN
            insertValues1.put(QUEM_TRI_COL_32, ((ClubValuation) teams.get(x)).getTransfersIn());

            //TRANSFERS OUT
            insertValues1.put(QUEM_TRI_COL_33, ((ClubValuation) teams.get(x)).getTransfersOut());

            //SALARIES WEEK
            insertValues1.put(QUEM_TRI_COL_32_SALARIES_WEEK, ((ClubValuation) teams.get(x)).getSalariesWeek());

            //SALARIES YEAR
            insertValues1.put(QUEM_TRI_COL_33_SALARIES_YEAR, ((ClubValuation) teams.get(x)).getSalariesYear());

            //TOP TRANSFER IN
            insertValues1.put(QUEM_TRI_COL_34, ((ClubValuation) teams.get(x)).getTopTransferIn());

            //TOP TRANSFER OUT
            insertValues1.put(QUEM_TRI_COL_35, ((ClubValuation) teams.get(x)).getTopTransferOut());

            //TOP TRANSFER IN ID
            insertValues1.put(QUEM_TRI_COL_36, ((ClubValuation) teams.get(x)).getTopTransferInId());

            //TOP TRANSFER OUT ID
            insertValues1.put(QUEM_TRI_COL_37, ((ClubValuation) teams.get(x)).getTopTransferOutId());

            //ALL TRANSFER IN
            insertValues1.put(QUEM_TRI_COL_42, ((ClubValuation) teams.get(x)).getAllTransferIn());

            //ALL TRANSFER OUT
            insertValues1.put(QUEM_TRI_COL_43, ((ClubValuation) teams.get(x)).getAllTransferOut());

            //NUM SEASONS LEFT SHIRT SPONSORSHIP
            insertValues1.put(QUEM_TRI_COL_54_SEASONS, ((ClubValuation) teams.get(x)).getSeasonsLeftShirt());

            //NUM SEASONS LEFT OTHER1 SPONSORSHIP
            insertValues1.put(QUEM_TRI_COL_54_SEASONS2, ((ClubValuation) teams.get(x)).getSeasonsLeftOther1());

            //NUM SEASONS LEFT OTHER2 SPONSORSHIP
            insertValues1.put(QUEM_TRI_COL_54_SEASONS3, ((ClubValuation) teams.get(x)).getSeasonsLeftOther2());

            //NUM SEASONS LEFT STADIUM SPONSORSHIP
            insertValues1.put(QUEM_TRI_COL_54_SEASONS4, ((ClubValuation) teams.get(x)).getSeasonsLeftStadium());

            //NUM SEASONS LEFT TV RIGHTS SPONSORSHIP
            insertValues1.put(QUEM_TRI_COL_54_SEASONS5, ((ClubValuation) teams.get(x)).getSeasonsLeftTvRights());

            //TEAM VALUE
            insertValues1.put(QUEM_TRI_COL_50_TEAMVALUE, ((ClubValuation) teams.get(x)).getTeamValue());

            //TEAM SALARIES
            insertValues1.put(QUEM_TRI_COL_51_SALARIES, ((ClubValuation) teams.get(x)).getTeamSalaries());

            //BADGE
            insertValues1.put(QUEM_TRI_COL_47, ((ClubValuation) teams.get(x)).getBadge());

            //PRIZES WEEK
            insertValues1.put(QUEM_TRI_COL_55, ((ClubValuation) teams.get(x)).getPrizesWeek());

            //PRIZES YEAR
            insertValues1.put(QUEM_TRI_COL_56, ((ClubValuation) teams.get(x)).getPrizesYear());

            //TV PRIZES WEEK
            insertValues1.put(QUEM_TRI_COL_59, ((ClubValuation) teams.get(x)).getTvPrizesWeek());

            //TV PRIZES YEAR
            insertValues1.put(QUEM_TRI_COL_60, ((ClubValuation) teams.get(x)).getTvPrizesYear());

            //SPONSOR PERFORMANCE WEEK
            insertValues1.put(QUEM_TRI_COL_61, ((ClubValuation) teams.get(x)).getSponsorPerformanceWeek());

            //SPONSOR PERFORMANCE YEAR
            insertValues1.put(QUEM_TRI_COL_62, ((ClubValuation) teams.get(x)).getSponsorPerformanceYear());

            //UPGRADE WEEK
            insertValues1.put(QUEM_TRI_COL_63, ((ClubValuation) teams.get(x)).getUpgradeWeek());

            //UPGRADE YEAR
            insertValues1.put(QUEM_TRI_COL_64, ((ClubValuation) teams.get(x)).getUpgradeYear());

            //AUX SPONSOR YEAR STADIUM
            insertValues1.put(QUEM_TRI_COL_65, ((ClubValuation) teams.get(x)).getSponsorStadiumYear());

            //AUX SPONSOR YEAR SHIRT
            insertValues1.put(QUEM_TRI_COL_66, ((ClubValuation) teams.get(x)).getSponsorShirtYear());

            //AUX SPONSOR YEAR OTHER1
            insertValues1.put(QUEM_TRI_COL_67, ((ClubValuation) teams.get(x)).getSponsorOther1Year());

            //AUX SPONSOR YEAR OTHER2
            insertValues1.put(QUEM_TRI_COL_68, ((ClubValuation) teams.get(x)).getSponsorOther2Year());

            //TV RIGHTS ID
            insertValues1.put(QUEM_TRI_COL_44, ((ClubValuation) teams.get(x)).getTvRightsId());

            //SPONSOR STADIUM
            insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPSTADIUM, ((ClubValuation) teams.get(x)).getSponsorshipStadiumId());

            //SPONSOR SHIRT
            insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPSHIRT, ((ClubValuation) teams.get(x)).getSponsorshipShirtId());

            //SPONSOR OTHER 1
            insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER1, ((ClubValuation) teams.get(x)).getSponsorshipOther1Id());

            //SPONSOR OTHER 2
            insertValues1.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER2, ((ClubValuation) teams.get(x)).getSponsorshipOther2Id());

            //LOANS INCOME WEEK
            insertValues1.put(QUEM_TRI_COL_69, ((ClubValuation) teams.get(x)).getLoansIncomeWeek());

            //LOANS INCOME YEAR
            insertValues1.put(QUEM_TRI_COL_71, ((ClubValuation) teams.get(x)).getLoansIncomeYear());

            //LOANS EXPENSE WEEK
            insertValues1.put(QUEM_TRI_COL_70, ((ClubValuation) teams.get(x)).getLoansExpenseWeek());

            //LOANS EXPENSE YEAR
            insertValues1.put(QUEM_TRI_COL_72, ((ClubValuation) teams.get(x)).getLoansExpenseYear());

            //CONDITIONAL JOIN
            insertValues1.put(QUEM_TRI_COL_46, currentIdSaveGame);

            //INSERT TEAM DATA
            db.insert(TABLE_TEAM_SAVE, null, insertValues1);

        } //end transaction

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the argument into lotacao_max and the constant 10 into capacity, whatever the
     * argument is. loadStadiums passes lotacao_max third and capacity fourth to the Stadium
     * constructor.
     */
    void updateStadiumCapacity(int stadiumCapacity, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        db.beginTransaction();

        //stadium capacity

        values.put(SS_COL_13, stadiumCapacity);
        values.put(SS_COL_5, 10);

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Removes all team history of the slot. saveTeamHistory calls it before inserting.
     */
    void deleteTeamHistory(int IdSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting row
        db.delete(TABLE_TEAMHISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(IdSaveGame)});
    }

    /**
     * Sets training_defending_seasons. loadStadiums passes it 21st, and saveStadiums fills it from
     * getVCountdown().
     */
    public void updateStadiumTrainingDefendingSeasons(int pTrainingDefendingSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_35, pTrainingDefendingSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Same result as saveTeamHistory, with the delete issued directly instead of through
     * deleteTeamHistory. It still commits before the insert transaction starts.
     */
    void rewriteTeamHistory(ArrayList newTeamHistory, int idSaveGame) {
        //DELETE TEAM HISTORY

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TEAMHISTORY_SAVE, "id_savegame = ? ", new String[]{Integer.toString(idSaveGame)});
        //begin savegame

        db.beginTransaction();

        //INSERTS OF TEAM HISTORY

        ContentValues insertValues2 = new ContentValues();

        // insertValues2 takes all eleven history columns plus the slot on each pass, so each row
        // is written whole.
        for (int x = 0; x < newTeamHistory.size();x++) {

            insertValues2.put("id_team", ((TeamHistory) newTeamHistory.get(x)).getTeamId());

            insertValues2.put("season", ((TeamHistory) newTeamHistory.get(x)).getSeason());

            insertValues2.put("division", ((TeamHistory) newTeamHistory.get(x)).getDivision());

            insertValues2.put("place", ((TeamHistory) newTeamHistory.get(x)).getPlace());

            insertValues2.put("salariesYear", ((TeamHistory) newTeamHistory.get(x)).getSalariesYear());

            insertValues2.put("teamValue", ((TeamHistory) newTeamHistory.get(x)).getTeamValue());

            insertValues2.put("total_sponsor", ((TeamHistory) newTeamHistory.get(x)).getTotalSponsor());

            insertValues2.put("avg_attendance", ((TeamHistory) newTeamHistory.get(x)).getAvgAttendance());

            insertValues2.put("cup_round", ((TeamHistory) newTeamHistory.get(x)).getCupRound());

            insertValues2.put("transfersIn", ((TeamHistory) newTeamHistory.get(x)).getTransfersIn());

            insertValues2.put("transfersOut", ((TeamHistory) newTeamHistory.get(x)).getTransfersOut());

            insertValues2.put("id_savegame", idSaveGame);

            //insert Data into TEAM HISTORY
            db.insert(TABLE_TEAMHISTORY_SAVE, null, insertValues2);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * One Manager per manager_save row of the slot. stars is the fifth constructor argument though
     * it comes late in the table. active is a TEXT column and becomes true for any value getInt
     * reads as positive. loadManager builds the same object from a single team's rows.
     */
    public ArrayList loadManagers(int IdSaveGame) {
        java.util.ArrayList manager = new ArrayList();

        String selectQuery = "select * from " + TABLE_MANAGER_SAVE + " where id_savegame = " + IdSaveGame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                Manager managerItem = new Manager(c.getInt(c.getColumnIndex("id")),
                        c.getString(c.getColumnIndex("name")),
                        c.getInt(c.getColumnIndex("type")),
                        c.getInt(c.getColumnIndex("id_team")),
                        c.getInt(c.getColumnIndex("stars")),
                        c.getInt(c.getColumnIndex("active")) > 0,
                        c.getInt(c.getColumnIndex("division")),
                        c.getInt(c.getColumnIndex("m_manobra")),
                        c.getInt(c.getColumnIndex("campeonatos_1div")),
                        c.getInt(c.getColumnIndex("campeonatos_2div")),
                        c.getInt(c.getColumnIndex("campeonatos_3div")),
                        c.getInt(c.getColumnIndex("campeonatos_4div")),
                        c.getInt(c.getColumnIndex("campeonatos_5div")),
                        c.getInt(c.getColumnIndex("tacas")),
                        c.getInt(c.getColumnIndex("n_teams")),
                        c.getInt(c.getColumnIndex("n_promovido")),
                        c.getInt(c.getColumnIndex("n_despromovido")),
                        c.getInt(c.getColumnIndex("n_victories")),
                        c.getInt(c.getColumnIndex("n_draws")),
                        c.getInt(c.getColumnIndex("n_losses")),
                        c.getDouble(c.getColumnIndex("allTransferIn")),
                        c.getDouble(c.getColumnIndex("allTransferOut")),
                        c.getInt(c.getColumnIndex("n_playersIn")),
                        c.getInt(c.getColumnIndex("n_playersOut")),
                        c.getDouble(c.getColumnIndex("stars_indice")),
                        c.getString(c.getColumnIndex("nacionality")),
                        c.getInt(c.getColumnIndex("n_fired")));

                manager.add(managerItem);
            }
        }
        return manager;
    }

    /**
     * Writes the TV-rights id and its seasons-left counter in one update.
     */
    void updateTeamTvRights(int currentTeamID, int tvRightsId, int seasons, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();

        values1.put(QUEM_TRI_COL_44, tvRightsId);
        values1.put(QUEM_TRI_COL_54_SEASONS5, seasons);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values1,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Builds LeagueStanding objects from player_history_save rows. The constructor takes id,
     * season, id_jog, id_team, appearances, goals, value, actual, id_pos, assists, clean_sheets
     * and sumOfRatings in that order. savePlayerHistory and replaceSeason write the same columns
     * from LeagueStanding getters, for example id_jog from getDraws() and id from getTeamId(), so
     * a change on either side needs the matching change on the other.
     */
    ArrayList loadPlayerHistory(int id_savegame) {
        ArrayList playerHistory = new ArrayList();

        String selectQuery = "select * from " + TABLE_PLAYER_HISTORY_SAVE + " where id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                LeagueStanding PlayerHistory = new LeagueStanding(c.getInt(c.getColumnIndex("id")),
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
                        c.getDouble(c.getColumnIndex("sumOfRatings")));

                playerHistory.add(PlayerHistory);
            }
        }
        return playerHistory;
    }

    /**
     * Sets training_goalkeeping_seasons. loadStadiums passes it 20th, and saveStadiums fills it
     * from getUCountdown().
     */
    public void updateStadiumTrainingGoalkeepingSeasons(int pTrainingGoalkeepingSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_31, pTrainingGoalkeepingSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites the slot at a season change. It clears the current season's transfer and player
     * history, all loan contracts, managers, teams and players, then inserts the lists given.
     * Stadiums, XP, finances, team history and manager history are not touched.
     */
    public void replaceSeason(ArrayList playersSave, ArrayList teamsSave, ArrayList managersSave, ArrayList transferHistory, ArrayList playerHistory,
                              ArrayList loanContracts, int currentSeason, int currentIdSaveGame) {
        //DELETE all transferHistory from currentIdSaveGame and currentSeason if exists
        SQLiteDatabase db = this.getWritableDatabase();
        // A single transaction covers every delete and insert. setTransactionSuccessful is reached
        // only after the last loop, so any exception makes the finally block roll back everything
        // and propagates to the caller.
        db.beginTransaction();

        try {
            // Transfer and player history are deleted only for currentSeason, and rows of earlier
            // seasons stay. An entry in transferHistory or playerHistory from another season is
            // therefore inserted next to the kept rows of that season.
            String condition = "id_savegame = ? AND season = ?";
            String[] whereArgs = {Integer.toString(currentIdSaveGame), Integer.toString(currentSeason)};
            db.delete(TABLE_TRANSFERHISTORY_SAVE, condition, whereArgs);

            //DELETE all playerHistory from currentSeason and currentIdSaveGame if exists
            condition = "id_savegame = ? AND season = ?";
            whereArgs = new String[]{Integer.toString(currentIdSaveGame), Integer.toString(currentSeason)};
            db.delete(TABLE_PLAYER_HISTORY_SAVE, condition, whereArgs);

            //DELETE LOAN CONTRACTS
            db.delete(TABLE_LOAN_CONTRACT_SAVE, "id_savegame = ? ", new String[]{Integer.toString(currentIdSaveGame)});

            //DELETE MANAGERS
            db.delete(TABLE_MANAGER_SAVE, "id_savegame = ? ", new String[]{Integer.toString(currentIdSaveGame)});

            //DELETE TEAMS
            db.delete(TABLE_TEAM_SAVE, "id_savegame = ? ", new String[]{Integer.toString(currentIdSaveGame)});

            //DELETE PLAYERS
            db.delete(TABLE_PLAYER_SAVE, "id_savegame = ? ", new String[]{Integer.toString(currentIdSaveGame)});

            //INSERTS OF TRANSFER HISTORY

            ContentValues insertValues1 = new ContentValues();

            // Same nine transfer columns as saveTransferHistory. The ContentValues is refilled per
            // record.
            for (int x = 0; x < transferHistory.size();x++) {

                //season
                insertValues1.put("season", ((TransferRecord) transferHistory.get(x)).getSeason());

                //week
                insertValues1.put("week", ((TransferRecord) transferHistory.get(x)).getWeek());

                //old team
                insertValues1.put("oldTeamID", ((TransferRecord) transferHistory.get(x)).getOldTeamId());

                //new team
                insertValues1.put("newTeamID", ((TransferRecord) transferHistory.get(x)).getNewTeamId());

                //player value
                insertValues1.put("playerValue", ((TransferRecord) transferHistory.get(x)).getPlayerValue());

                //transfer Value
                insertValues1.put("transferValue", ((TransferRecord) transferHistory.get(x)).getTransferValue());

                //player Id
                insertValues1.put("playerID", ((TransferRecord) transferHistory.get(x)).getPlayerId());

                //transfer type
                insertValues1.put("transferType", ((TransferRecord) transferHistory.get(x)).getTransferType());

                //conditional insert save game
                insertValues1.put("id_savegame", currentIdSaveGame);

                db.insert(TABLE_TRANSFERHISTORY_SAVE, null, insertValues1);

            }

            //INSERT SEASON PLAYER STATS (PlayerHistory)
            ContentValues insertValues2 = new ContentValues();
            // Rows are inserted as given, including their actual flags, so the flags in
            // playerHistory decide which rows later stat updates target. Column-to-getter pairs
            // match savePlayerHistory.
            for (int x = 0; x < playerHistory.size(); x++)
            {
                //id team
                insertValues2.put("id_team", ((LeagueStanding) playerHistory.get(x)).getGoalsFor());

                //id player
                insertValues2.put("id_jog", ((LeagueStanding) playerHistory.get(x)).getDraws());

                //player history id
                insertValues2.put("id", ((LeagueStanding) playerHistory.get(x)).getTeamId());

                //season
                insertValues2.put("season", ((LeagueStanding)playerHistory.get(x)).getYellowCards());

                //value
                insertValues2.put("value", ((LeagueStanding)playerHistory.get(x)).getRedCards());

                //goals
                insertValues2.put("goals", ((LeagueStanding)playerHistory.get(x)).getWins());

                //appearances
                insertValues2.put("appearances", ((LeagueStanding)playerHistory.get(x)).getLosses());

                //actual
                insertValues2.put("actual", ((LeagueStanding)playerHistory.get(x)).getGoalsAgainst());

                //id_pos
                insertValues2.put("id_pos", ((LeagueStanding)playerHistory.get(x)).getRank());

                //assists
                insertValues2.put("assists", ((LeagueStanding)playerHistory.get(x)).getPoints());

                //clean sheets
                insertValues2.put("clean_sheets", ((LeagueStanding)playerHistory.get(x)).getPlayed());

                //sumOfRatings
                insertValues2.put("sumOfRatings", ((LeagueStanding)playerHistory.get(x)).getAverage());

                //conditional insert save game
                insertValues2.put("id_savegame", currentIdSaveGame);

                //insert Data into PLAYER HISTORY
                db.insert(TABLE_PLAYER_HISTORY_SAVE, null, insertValues2);            }

            //create insertValues4
            ContentValues insertValues4 = new ContentValues();

            //insert MANAGERS (Manager)

            for (int x = 0; x < managersSave.size(); x++) {

                //manager id
                insertValues4.put("id", ((Manager) managersSave.get(x)).getId());

                //manager name
                insertValues4.put("name", ((Manager) managersSave.get(x)).getName());

                //manager type
                insertValues4.put("type", ((Manager) managersSave.get(x)).getType());

                //manager id_team
                insertValues4.put("id_team", ((Manager) managersSave.get(x)).getTeamId());

                //active
                insertValues4.put("active", ((Manager) managersSave.get(x)).isActive());

                //division
                insertValues4.put("division", ((Manager) managersSave.get(x)).getDivision());

                //m_manobra
                insertValues4.put("m_manobra", ((Manager) managersSave.get(x)).getManobra());

                //championships_1div
                insertValues4.put("campeonatos_1div", ((Manager) managersSave.get(x)).getChampionships1Div());

                //championships_2div
                insertValues4.put("campeonatos_2div", ((Manager) managersSave.get(x)).getChampionships2Div());

                //championships_3div
                insertValues4.put("campeonatos_3div", ((Manager) managersSave.get(x)).getChampionships3Div());

                //championships_4div
                insertValues4.put("campeonatos_4div", ((Manager) managersSave.get(x)).getChampionships4Div());

                //championships_5div
                insertValues4.put("campeonatos_5div", ((Manager) managersSave.get(x)).getChampionships5Div());

                //cups
                insertValues4.put("tacas", ((Manager) managersSave.get(x)).getCups());

                //n_teams
                insertValues4.put("n_teams", ((Manager) managersSave.get(x)).getTeams());

                //n_promovido
                insertValues4.put("n_promovido", ((Manager) managersSave.get(x)).getPromoted());

                //n_despromovido
                insertValues4.put("n_despromovido", ((Manager) managersSave.get(x)).getRelegated());

                //n_victories
                insertValues4.put("n_victories", ((Manager) managersSave.get(x)).getVictories());

                //nacionality
                insertValues4.put("nacionality", ((Manager) managersSave.get(x)).getNationality());

                //n_draws
                insertValues4.put("n_draws", ((Manager) managersSave.get(x)).getDraws());

                //n_losses
                insertValues4.put("n_losses", ((Manager) managersSave.get(x)).getLosses());

                //allTransferIn
                insertValues4.put("allTransferIn", ((Manager) managersSave.get(x)).getAllTransferIn());

                //allTransferOut
                insertValues4.put("allTransferOut", ((Manager) managersSave.get(x)).getAllTransferOut());

                //n_playersIn
                insertValues4.put("n_playersIn", ((Manager) managersSave.get(x)).getPlayersIn());

                //n_playersOut
                insertValues4.put("n_playersOut", ((Manager) managersSave.get(x)).getPlayersOut());

                //stars
                insertValues4.put("stars", ((Manager) managersSave.get(x)).getStars());

                //stars_indice
                insertValues4.put("stars_indice", ((Manager) managersSave.get(x)).getStarsIndex());

                //fired
                insertValues4.put("n_fired", ((Manager) managersSave.get(x)).getFired());

                //percent_wins
                insertValues4.put("percent_wins", ((Manager) managersSave.get(x)).getPercentWins());

                //conditional insert SAVE_GAME
                insertValues4.put("id_savegame", currentIdSaveGame);

                // Managers are inserted with the same keys as saveManagers. The delete above
                // already emptied manager_save for the slot, so each manager ends up with exactly
                // one row.
                db.insert(TABLE_MANAGER_SAVE, null, insertValues4);

            }

            //INSERT TEAMS AFTER SEASON UPDATE
            ContentValues insertValues5 = new ContentValues();

            //INSERTS OF TEAMS

            for (int x = 0; x < teamsSave.size();x++)  {

                //ID_TEAM
                insertValues5.put(QUEM_TRI_COL_1, ((ClubValuation) teamsSave.get(x)).getTeamId());

                //NAME
                insertValues5.put(QUEM_TRI_COL_2, ((ClubValuation) teamsSave.get(x)).getName());

                //SHORTNAME
                insertValues5.put(QUEM_TRI_COL_3, ((ClubValuation) teamsSave.get(x)).getNickname());

                //COLOR PRINCIPAL
                insertValues5.put(QUEM_TRI_COL_4, ((ClubValuation) teamsSave.get(x)).getColorPrincipal());

                //COLOR SECUNDARY
                insertValues5.put(QUEM_TRI_COL_5, ((ClubValuation) teamsSave.get(x)).getColorSecondary());

                //PLACE
                insertValues5.put(QUEM_TRI_COL_3_PLACE, ((ClubValuation) teamsSave.get(x)).getPlace());

                //RANK
                insertValues5.put(QUEM_TRI_COL_6, ((ClubValuation) teamsSave.get(x)).getRank());

                //DIVISION
                insertValues5.put(QUEM_TRI_COL_7, ((ClubValuation) teamsSave.get(x)).getDivision());

                //GOALS SCORED
                insertValues5.put(QUEM_TRI_COL_8, ((ClubValuation) teamsSave.get(x)).getGoalsScored());

                //GOALS CONCEDED
                insertValues5.put(QUEM_TRI_COL_9, ((ClubValuation) teamsSave.get(x)).getGoalsConceded());

                //CHAMPIONSHIP 1 DIV
                insertValues5.put(QUEM_TRI_COL_10, ((ClubValuation) teamsSave.get(x)).getChampionships1Div());

                //CHAMPIONSHIP 2 DIV
                insertValues5.put(QUEM_TRI_COL_11, ((ClubValuation) teamsSave.get(x)).getChampionships2Div());

                //CHAMPIONSHIP 3 DIV
                insertValues5.put(QUEM_TRI_COL_12, ((ClubValuation) teamsSave.get(x)).getChampionships3Div());

                //CHAMPIONSHIP 4 DIV
                insertValues5.put(QUEM_TRI_COL_13, ((ClubValuation) teamsSave.get(x)).getChampionships4Div());

                //CHAMPIONSHIP 5 DIV
                insertValues5.put(QUEM_TRI_COL_14, ((ClubValuation) teamsSave.get(x)).getChampionships5Div());

                //CUPS
                insertValues5.put(QUEM_TRI_COL_15, ((ClubValuation) teamsSave.get(x)).getCups());

                //POINTS
                insertValues5.put(QUEM_TRI_COL_16, ((ClubValuation) teamsSave.get(x)).getPoints());

                //WINS
                insertValues5.put(QUEM_TRI_COL_17, ((ClubValuation) teamsSave.get(x)).getWins());

                //DRAWS
                insertValues5.put(QUEM_TRI_COL_18, ((ClubValuation) teamsSave.get(x)).getDraws());

                //LOSES
                insertValues5.put(QUEM_TRI_COL_19, ((ClubValuation) teamsSave.get(x)).getLosses());

                //IS CPU
                insertValues5.put(QUEM_TRI_COL_20, ((ClubValuation) teamsSave.get(x)).active);

                //IS CUP
                insertValues5.put(QUEM_TRI_COL_21, ((ClubValuation) teamsSave.get(x)).isCup());

                //CASH
                insertValues5.put(QUEM_TRI_COL_22, ((ClubValuation) teamsSave.get(x)).getCash());

                //INJECTION WEEK
                insertValues5.put(QUEM_TRI_COL_23, ((ClubValuation) teamsSave.get(x)).getInjectionWeek());

                //INJECTION YEAR
                insertValues5.put(QUEM_TRI_COL_24, ((ClubValuation) teamsSave.get(x)).getInjectionYear());

                //MERCHANDISING WEEK
                insertValues5.put(QUEM_TRI_COL_25, ((ClubValuation) teamsSave.get(x)).getMerchandisingWeek());

                //MERCHANDISING YEAR
                insertValues5.put("merchadisingYear", ((ClubValuation) teamsSave.get(x)).getMerchandisingYear());

                //SPONSOR WEEK
                insertValues5.put(QUEM_TRI_COL_25_SPONSOR, ((ClubValuation) teamsSave.get(x)).getSponsorWeek());

                //SPONSOR YEAR
                insertValues5.put(QUEM_TRI_COL_30_SPONSOR, ((ClubValuation) teamsSave.get(x)).getSponsorYear());

                //TV RIGHTS WEEK
                insertValues5.put(QUEM_TRI_COL_26, ((ClubValuation) teamsSave.get(x)).getTvRightsWeek());

                //TV RIGHTS YEAR
                insertValues5.put(QUEM_TRI_COL_27, ((ClubValuation) teamsSave.get(x)).getTvRightsYear());

                //TICKET SALES WEEK
                insertValues5.put(QUEM_TRI_COL_28, ((ClubValuation) teamsSave.get(x)).getTicketWeek());

                //TICKET SALES YEAR
                insertValues5.put(QUEM_TRI_COL_29, ((ClubValuation) teamsSave.get(x)).getTicketYear());

                //TRANSFERS IN
                insertValues5.put(QUEM_TRI_COL_32, ((ClubValuation) teamsSave.get(x)).getTransfersIn());

                //TRANSFERS OUT
                insertValues5.put(QUEM_TRI_COL_33, ((ClubValuation) teamsSave.get(x)).getTransfersOut());

                //SALARIES WEEK
                insertValues5.put(QUEM_TRI_COL_32_SALARIES_WEEK, ((ClubValuation) teamsSave.get(x)).getSalariesWeek());

                //SALARIES YEAR
                insertValues5.put(QUEM_TRI_COL_33_SALARIES_YEAR, ((ClubValuation) teamsSave.get(x)).getSalariesYear());

                //TOP TRANSFER IN
                insertValues5.put(QUEM_TRI_COL_34, ((ClubValuation) teamsSave.get(x)).getTopTransferIn());

                //TOP TRANSFER OUT
                insertValues5.put(QUEM_TRI_COL_35, ((ClubValuation) teamsSave.get(x)).getTopTransferOut());

                //TOP TRANSFER IN ID
                insertValues5.put(QUEM_TRI_COL_36, ((ClubValuation) teamsSave.get(x)).getTopTransferInId());

                //TOP TRANSFER OUT ID
                insertValues5.put(QUEM_TRI_COL_37, ((ClubValuation) teamsSave.get(x)).getTopTransferOutId());

                //ALL TRANSFER IN
                insertValues5.put(QUEM_TRI_COL_42, ((ClubValuation) teamsSave.get(x)).getAllTransferIn());

                //ALL TRANSFER OUT
                insertValues5.put(QUEM_TRI_COL_43, ((ClubValuation) teamsSave.get(x)).getAllTransferOut());

                //NUM SEASONS LEFT SHIRT SPONSORSHIP
                insertValues5.put(QUEM_TRI_COL_54_SEASONS, ((ClubValuation) teamsSave.get(x)).getSeasonsLeftShirt());

                //NUM SEASONS LEFT OTHER1 SPONSORSHIP
                insertValues5.put(QUEM_TRI_COL_54_SEASONS2, ((ClubValuation) teamsSave.get(x)).getSeasonsLeftOther1());

                //NUM SEASONS LEFT OTHER2 SPONSORSHIP
                insertValues5.put(QUEM_TRI_COL_54_SEASONS3, ((ClubValuation) teamsSave.get(x)).getSeasonsLeftOther2());

                //NUM SEASONS LEFT STADIUM SPONSORSHIP
                insertValues5.put(QUEM_TRI_COL_54_SEASONS4, ((ClubValuation) teamsSave.get(x)).getSeasonsLeftStadium());

                //NUM SEASONS LEFT TV RIGHTS SPONSORSHIP
                insertValues5.put(QUEM_TRI_COL_54_SEASONS5, ((ClubValuation) teamsSave.get(x)).getSeasonsLeftTvRights());

                //TEAM VALUE
                insertValues5.put(QUEM_TRI_COL_50_TEAMVALUE, ((ClubValuation) teamsSave.get(x)).getTeamValue());

                //TEAM SALARIES
                insertValues5.put(QUEM_TRI_COL_51_SALARIES, ((ClubValuation) teamsSave.get(x)).getTeamSalaries());

                //BADGE
                insertValues5.put(QUEM_TRI_COL_47, ((ClubValuation) teamsSave.get(x)).getBadge());

                //PRIZES WEEK
                insertValues5.put(QUEM_TRI_COL_55, ((ClubValuation) teamsSave.get(x)).getPrizesWeek());

                //PRIZES YEAR
                insertValues5.put(QUEM_TRI_COL_56, ((ClubValuation) teamsSave.get(x)).getPrizesYear());

                //TV PRIZES WEEK
                insertValues5.put(QUEM_TRI_COL_59, ((ClubValuation) teamsSave.get(x)).getTvPrizesWeek());

                //TV PRIZES YEAR
                insertValues5.put(QUEM_TRI_COL_60, ((ClubValuation) teamsSave.get(x)).getTvPrizesYear());

                //SPONSOR PERFORMANCE WEEK
                insertValues5.put(QUEM_TRI_COL_61, ((ClubValuation) teamsSave.get(x)).getSponsorPerformanceWeek());

                //SPONSOR PERFORMANCE YEAR
                insertValues5.put(QUEM_TRI_COL_62, ((ClubValuation) teamsSave.get(x)).getSponsorPerformanceYear());

                //UPGRADE WEEK
                insertValues5.put(QUEM_TRI_COL_63, ((ClubValuation) teamsSave.get(x)).getUpgradeWeek());

                //UPGRADE YEAR
                insertValues5.put(QUEM_TRI_COL_64, ((ClubValuation) teamsSave.get(x)).getUpgradeYear());

                //AUX SPONSOR YEAR STADIUM
                insertValues5.put(QUEM_TRI_COL_65, ((ClubValuation) teamsSave.get(x)).getSponsorStadiumYear());

                //AUX SPONSOR YEAR SHIRT
                insertValues5.put(QUEM_TRI_COL_66, ((ClubValuation) teamsSave.get(x)).getSponsorShirtYear());

                //AUX SPONSOR YEAR OTHER1
                insertValues5.put(QUEM_TRI_COL_67, ((ClubValuation) teamsSave.get(x)).getSponsorOther1Year());

                //AUX SPONSOR YEAR OTHER2
                insertValues5.put(QUEM_TRI_COL_68, ((ClubValuation) teamsSave.get(x)).getSponsorOther2Year());

                //TV RIGHTS ID
                insertValues5.put(QUEM_TRI_COL_44, ((ClubValuation) teamsSave.get(x)).getTvRightsId());

                //SPONSOR STADIUM
                insertValues5.put(QUEM_TRI_COL_45_SPONSORSHIPSTADIUM, ((ClubValuation) teamsSave.get(x)).getSponsorshipStadiumId());

                //SPONSOR SHIRT
                insertValues5.put(QUEM_TRI_COL_45_SPONSORSHIPSHIRT, ((ClubValuation) teamsSave.get(x)).getSponsorshipShirtId());

                //SPONSOR OTHER 1
                insertValues5.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER1, ((ClubValuation) teamsSave.get(x)).getSponsorshipOther1Id());

                //SPONSOR OTHER 2
                insertValues5.put(QUEM_TRI_COL_45_SPONSORSHIPOTHER2, ((ClubValuation) teamsSave.get(x)).getSponsorshipOther2Id());

                //LOANS INCOME WEEK
                insertValues5.put(QUEM_TRI_COL_69, ((ClubValuation) teamsSave.get(x)).getLoansIncomeWeek());

                //LOANS INCOME YEAR
                insertValues5.put(QUEM_TRI_COL_71, ((ClubValuation) teamsSave.get(x)).getLoansIncomeYear());

                //LOANS EXPENSE WEEK
                insertValues5.put(QUEM_TRI_COL_70, ((ClubValuation) teamsSave.get(x)).getLoansExpenseWeek());

                //LOANS EXPENSE YEAR
                insertValues5.put(QUEM_TRI_COL_72, ((ClubValuation) teamsSave.get(x)).getLoansExpenseYear());

                //CONDITIONAL JOIN
                insertValues5.put(QUEM_TRI_COL_46, currentIdSaveGame);

                //INSERT TEAM DATA
                db.insert(TABLE_TEAM_SAVE, null, insertValues5);

            }

            //INSERT PLAYERS
            ContentValues insertValues6 = new ContentValues();
            // Teams were just inserted with the same keys as saveTeams. Players now follow, with
            // the column-to-getter pairs shared with savePlayers and saveGame, so loadPlayers
            // reads them back the same way.
            for (int x = 0; x < playersSave.size(); x++)
            {
                // updatePlayerTeam later rewrites this column when a player changes team.
                insertValues6.put("id_team", ((Player) playersSave.get(x)).getShirtNumber());

                // This column is also the key that updatePlayerSquadHarmony, updatePlayerTeam and
                // deleteNegativePlayers match on.
                insertValues6.put("id_jog", ((Player) playersSave.get(x)).getSquadSlot());

                insertValues6.put("name", ((Player) playersSave.get(x)).getName());

                insertValues6.put("posicao", ((Player) playersSave.get(x)).getPosition());

                insertValues6.put("posicao_id", ((Player) playersSave.get(x)).getPositionGroup());

                insertValues6.put("valor", ((Player) playersSave.get(x)).getValue());

                insertValues6.put("salario", ((Player) playersSave.get(x)).getMarketValue());

                insertValues6.put("appearance_fee", ((Player) playersSave.get(x)).getInjury());

                insertValues6.put("handling", ((Player) playersSave.get(x)).getGoals());

                insertValues6.put("concentration", ((Player) playersSave.get(x)).getAssists());

                insertValues6.put("aerial", ((Player) playersSave.get(x)).getYellowCards());

                insertValues6.put("defence", ((Player) playersSave.get(x)).getPasses());

                insertValues6.put("passing", ((Player) playersSave.get(x)).getTackles());

                insertValues6.put("attacking", ((Player) playersSave.get(x)).getChances());

                insertValues6.put("skill", ((Player) playersSave.get(x)).getInterceptions());

                insertValues6.put("physical", ((Player) playersSave.get(x)).getShots());

                insertValues6.put("pace", ((Player) playersSave.get(x)).getMatches());

                insertValues6.put("moral", ((Player) playersSave.get(x)).getForm());

                insertValues6.put("fitness", ((Player) playersSave.get(x)).getFitness());

                insertValues6.put("handling_now", ((Player) playersSave.get(x)).getDiving());

                insertValues6.put("concentration_now", ((Player) playersSave.get(x)).getHandling());

                insertValues6.put("aerial_now", ((Player) playersSave.get(x)).getPositioning());

                insertValues6.put("defence_now", ((Player) playersSave.get(x)).getPace());

                insertValues6.put("passing_now", ((Player) playersSave.get(x)).getShooting());

                insertValues6.put("attacking_now", ((Player) playersSave.get(x)).getPassing());

                insertValues6.put("skill_now", ((Player) playersSave.get(x)).getDribbling());

                insertValues6.put("physical_now", ((Player) playersSave.get(x)).getDefending());

                insertValues6.put("pace_now", ((Player) playersSave.get(x)).getPhysique());

                insertValues6.put("overall_now", ((Player) playersSave.get(x)).getOverall());

                insertValues6.put("stars", ((Player) playersSave.get(x)).getStars());

                insertValues6.put("nacionality", ((Player) playersSave.get(x)).getSummary());

                insertValues6.put("defensive_rate", ((Player) playersSave.get(x)).getTier());

                insertValues6.put("attacking_rate", ((Player) playersSave.get(x)).getRole());

                insertValues6.put("squad_harmony", ((Player) playersSave.get(x)).getFatigue());

                insertValues6.put("posicao_id_2", ((Player) playersSave.get(x)).getPositionVariant());

                // Stored as 1 or 0, and loadPlayers reads it back with getInt(...) > 0.
                insertValues6.put("isSuspended", ((Player) playersSave.get(x)).isInjured());

                insertValues6.put("nYellow", ((Player) playersSave.get(x)).getEnergy());

                insertValues6.put("nRed", ((Player) playersSave.get(x)).getTraining());

                insertValues6.put("potential", ((Player) playersSave.get(x)).getTactic());

                insertValues6.put("age", ((Player) playersSave.get(x)).getAge());

                //conditional insert save game
                insertValues6.put("id_savegame", currentIdSaveGame);

                db.insert(TABLE_PLAYER_SAVE, null, insertValues6);
            }

            //LOAN CONTRACT
            //create contentValues7
            ContentValues insertValues7 = new ContentValues();

            //INSERT loan CONTRACTS
            for (int x = 0; x < loanContracts.size(); x++)
            {
                // Only five fields are kept per contract. loadLoanContracts passes them to the
                // LoanContract constructor as id_jog, id_loan_owner, id_team, weekly_month_fee,
                // salary_shared, and that constructor order is what the reader must keep.
                insertValues7.put("id_jog", ((LoanContract) loanContracts.get(x)).getPlayerId());
                insertValues7.put("id_team", ((LoanContract) loanContracts.get(x)).getTeamId());
                insertValues7.put("id_loan_owner", ((LoanContract) loanContracts.get(x)).getLoanOwnerId());
                insertValues7.put("weekly_month_fee", ((LoanContract) loanContracts.get(x)).getWeeklyMonthFee());
                insertValues7.put("salary_shared", ((LoanContract) loanContracts.get(x)).getSalaryShared());

                //conditional insert save game
                insertValues7.put("id_savegame", currentIdSaveGame);

                db.insert(TABLE_LOAN_CONTRACT_SAVE, null, insertValues7);

            }

            //end transaction
            db.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception alike. Without the success mark above, it discards
            // every delete and insert of this method.
            db.endTransaction();
        }
    }

    /**
     * Replaces the slot's finances_history_save rows with one row per PlayerAttributes item.
     * deleteFinancesHistory commits before the insert transaction begins. Each column takes the
     * getter beside it, and loadFinancesHistory passes the columns to the PlayerAttributes
     * constructor in this same order, so a new column needs a matching argument there.
     */
    void saveFinancesHistory(ArrayList financesHistory, int idSaveGame) {
        //DELETE financesHistory

        SQLiteDatabase db = this.getWritableDatabase();
        deleteFinancesHistory(idSaveGame);

        //begin savegame
        db.beginTransaction();

        //INSERTS OF FINANCEHISTORY

        ContentValues insertValues2 = new ContentValues();

        // Each pass puts 21 finance columns plus id_savegame, which is every column of the table,
        // so no value carries over between rows.
        for (int x = 0; x < financesHistory.size(); x++)  {

            insertValues2.put("id_team", ((PlayerAttributes) financesHistory.get(x)).getSpeed());

            insertValues2.put("season", ((PlayerAttributes) financesHistory.get(x)).getStrength());

            insertValues2.put("tvprizesYear", ((PlayerAttributes) financesHistory.get(x)).getPositioning());

            insertValues2.put("sponsorperformanceYear", ((PlayerAttributes) financesHistory.get(x)).getDribbling());

            insertValues2.put("upgradeYear", ((PlayerAttributes) financesHistory.get(x)).getPace());

            insertValues2.put("prizesYear", ((PlayerAttributes) financesHistory.get(x)).getShooting());

            insertValues2.put("injectionYear", ((PlayerAttributes) financesHistory.get(x)).getHeading());

            insertValues2.put("merchadisingYear", ((PlayerAttributes) financesHistory.get(x)).getFitness());

            insertValues2.put("sponsorYear", ((PlayerAttributes) financesHistory.get(x)).getFinishing());

            insertValues2.put("tvRightsYear", ((PlayerAttributes) financesHistory.get(x)).getCrossing());

            insertValues2.put("bilheteiraYear", ((PlayerAttributes) financesHistory.get(x)).getStamina());

            insertValues2.put("transfersIn", ((PlayerAttributes) financesHistory.get(x)).getAggression());

            insertValues2.put("transfersOut", ((PlayerAttributes) financesHistory.get(x)).getVision());

            insertValues2.put("salariesYear", ((PlayerAttributes) financesHistory.get(x)).getMarking());

            insertValues2.put("sponsorStadium", ((PlayerAttributes) financesHistory.get(x)).getPassing());

            insertValues2.put("sponsorShirt", ((PlayerAttributes) financesHistory.get(x)).getTackling());

            insertValues2.put("sponsorOther1", ((PlayerAttributes) financesHistory.get(x)).getForm());

            insertValues2.put("sponsorOther2", ((PlayerAttributes) financesHistory.get(x)).getAgility());


            insertValues2.put("maintenanceYear", ((PlayerAttributes) financesHistory.get(x)).getMorale());

            insertValues2.put("loans_income", ((PlayerAttributes) financesHistory.get(x)).getComposure());

            insertValues2.put("loans_expense", ((PlayerAttributes) financesHistory.get(x)).getTechnique());

            insertValues2.put("id_savegame", idSaveGame);

            //insert Data into FINANCE HISTORY
            db.insert(TABLE_FINANCESHISTORY_SAVE, null, insertValues2);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * One Stadium per stadium_save row of the slot, built from 32 columns in the constructor's
     * order. percentFull and media_assistencia_season are written by saveStadiums but not read
     * here.
     */
    public ArrayList loadStadiums(int id_savegame) {
        java.util.ArrayList stadiums = new ArrayList();
        String selectQuery = "select * from " + TABLE_STADIUM_SAVE + " where id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                Stadium stadiumItem = new Stadium(
                        c.getInt(c.getColumnIndex(SS_COL_1)),
                        c.getString(c.getColumnIndex(SS_COL_2)),
                        c.getInt(c.getColumnIndex(SS_COL_13)),
                        c.getInt(c.getColumnIndex(SS_COL_5)),
                        c.getInt(c.getColumnIndex(SS_COL_4)),
                        c.getInt(c.getColumnIndex(SS_COL_6)),
                        c.getInt(c.getColumnIndex(SS_COL_24)),
                        c.getInt(c.getColumnIndex(SS_COL_25)),
                        c.getInt(c.getColumnIndex(SS_COL_26)),
                        c.getInt(c.getColumnIndex(SS_COL_27)),
                        c.getInt(c.getColumnIndex(SS_COL_28)),
                        c.getInt(c.getColumnIndex(SS_COL_29)),
                        c.getInt(c.getColumnIndex(SS_COL_30)),
                        c.getInt(c.getColumnIndex(SS_COL_15)),
                        c.getInt(c.getColumnIndex(SS_COL_16)),
                        c.getInt(c.getColumnIndex(SS_COL_22)),
                        c.getInt(c.getColumnIndex(SS_COL_23)),
                        c.getInt(c.getColumnIndex(SS_COL_10)),
                        c.getInt(c.getColumnIndex(SS_COL_9)),
                        c.getInt(c.getColumnIndex(SS_COL_31)),
                        c.getInt(c.getColumnIndex(SS_COL_35)),
                        c.getInt(c.getColumnIndex(SS_COL_36)),
                        c.getInt(c.getColumnIndex(SS_COL_37)),
                        c.getInt(c.getColumnIndex(SS_COL_38)),
                        c.getInt(c.getColumnIndex(SS_COL_39)),
                        c.getInt(c.getColumnIndex(SS_COL_40)),
                        c.getString(c.getColumnIndex(SS_COL_41)),
                        c.getInt(c.getColumnIndex(SS_COL_3)),
                        c.getInt(c.getColumnIndex(SS_COL_8)),
                        c.getInt(c.getColumnIndex(SS_COL_7)),
                        c.getInt(c.getColumnIndex(SS_COL_11)),
                        c.getInt(c.getColumnIndex(SS_COL_12))
                );

                stadiums.add(stadiumItem);
            }
        }
        return stadiums;
    }

    /**
     * Applies an upgrade in one transaction. The team's upgrade week, upgrade year and cash, plus
     * six stadium columns, commit together. Both rows are found by newClubValuation.getTeamId();
     * nothing from newStadium is used to pick its row.
     */
    void updateTeamAndStadium(ClubValuation newClubValuation, Stadium newStadium, int idSaveGame) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values1 = new ContentValues();

        // Both updates share this transaction, so the team's cash change and the stadium change
        // are committed together by the pair at the end.
        db.beginTransaction();

        //upgrade week
        values1.put(QUEM_TRI_COL_63, newClubValuation.getUpgradeWeek());

        //upgrade year
        values1.put(QUEM_TRI_COL_64, newClubValuation.getUpgradeYear());

        //cash
        values1.put(QUEM_TRI_COL_22, newClubValuation.getCash());


        db.update(TABLE_TEAM_SAVE,
                values1,
                "id_team = " +newClubValuation.getTeamId() + " AND id_savegame = " + idSaveGame, null);

        ContentValues values2 = new ContentValues();

        //capacity

        values2.put(SS_COL_5, newStadium.getLevel());

        //capacity max

        values2.put(SS_COL_13, newStadium.getReputation());

        //condition

        values2.put(SS_COL_6, newStadium.getTier());

        //corporate

        values2.put(SS_COL_3, newStadium.getContractTier());

        //physio

        values2.put(SS_COL_7, newStadium.getMorale());

        //infirmary

        values2.put(SS_COL_8, newStadium.getFacilityTier());

        db.update(TABLE_STADIUM_SAVE,
                values2,
                "id_team = " +newClubValuation.getTeamId() + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Adds one open history row (actual = 1) with zeroed stats for a player. Its id is one more
     * than the number of rows in the slot with a positive id_jog, counted inside this transaction:
     * with 40 such rows, the new id is 41.
     */
    void insertPlayerHistory(int team_id, int player_id, int season, int value, int positionId, int currentIdSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues insertValues1 = new ContentValues();

        // Counted after beginTransaction on the same connection, so the count includes rows this
        // transaction has added so far.
        int countPlayerHistory = countPlayerHistoryWithPlayers(currentIdSaveGame);

        //id season playerhistory
        insertValues1.put("id",  1 + countPlayerHistory);

        //id team
        insertValues1.put("id_team", team_id);

        //id jog
        insertValues1.put("id_jog", player_id);

        //season
        insertValues1.put("season", season);

        //goals
        insertValues1.put("goals", 0);

        //assists
        insertValues1.put("assists", 0);

        //clean sheets
        insertValues1.put("clean_sheets", 0);

        //sumOfRatings
        insertValues1.put("sumOfRatings", 0);

        //actual
        insertValues1.put("actual", 1);

        //appearances
        insertValues1.put("appearances", 0);

        //value
        insertValues1.put("value", value);

        //id_pos
        insertValues1.put("id_pos", positionId);

        //conditional insert save game
        insertValues1.put("id_savegame", currentIdSaveGame);

        //insert Data into PLAYER HISTORY
        db.insert(TABLE_PLAYER_HISTORY_SAVE, null, insertValues1);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * One ClubValuation per team_save row of the slot. The constructor's order differs from the
     * table's: cash is seventh, and the top-transfer values go in, in-id, out, out-id. isCPU and
     * isCup are TEXT columns holding '1' or '0', which getInt reads as numbers for the > 0 test.
     * Transfers in and out are read through QUEM_TRI_COL_30 and _31.
     */
    public ArrayList loadTeams(int idSaveGame) {
        java.util.ArrayList teams = new ArrayList();

        String selectQuery = "select * from " + TABLE_TEAM_SAVE + " where id_savegame = " + idSaveGame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                ClubValuation club = new ClubValuation(
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_1)),
                        c.getString(c.getColumnIndex(QUEM_TRI_COL_2)),
                        c.getString(c.getColumnIndex(QUEM_TRI_COL_3)),
                        c.getString(c.getColumnIndex(QUEM_TRI_COL_4)),
                        c.getString(c.getColumnIndex(QUEM_TRI_COL_5)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_6)),
                        c.getLong(c.getColumnIndex(QUEM_TRI_COL_22)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_3_PLACE)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_7)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_8)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_9)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_10)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_11)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_12)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_13)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_14)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_15)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_16)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_17)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_18)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_19)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_20)) > 0,
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_21)) > 0,
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_25)),
                        c.getInt(c.getColumnIndex("merchadisingYear")),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_26)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_27)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_28)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_29)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_44)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_45_SPONSORSHIPSTADIUM)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_45_SPONSORSHIPSHIRT)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_45_SPONSORSHIPOTHER1)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_45_SPONSORSHIPOTHER2)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_30)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_31)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_32_SALARIES_WEEK)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_33_SALARIES_YEAR)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_34)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_36)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_35)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_37)),
                        c.getDouble(c.getColumnIndex(QUEM_TRI_COL_42)),
                        c.getDouble(c.getColumnIndex(QUEM_TRI_COL_43)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_54_SEASONS4)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_54_SEASONS)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_54_SEASONS2)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_54_SEASONS3)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_54_SEASONS5)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_50_TEAMVALUE)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_25_SPONSOR)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_30_SPONSOR)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_47)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_23)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_24)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_61)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_62)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_59)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_60)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_55)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_56)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_63)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_64)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_65)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_66)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_67)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_68)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_69)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_71)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_70)),
                        c.getInt(c.getColumnIndex(QUEM_TRI_COL_72)));

                teams.add(club);
            }
        }
        return teams;
    }

    /**
     * Sets training_pace_seasons. loadStadiums passes it 26th, and saveStadiums fills it from
     * getACountdown().
     */
    public void updateStadiumTrainingPaceSeasons(int pTrainingPaceSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SS_COL_40, pTrainingPaceSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets training_passing_seasons. loadStadiums passes it 22nd, and saveStadiums fills it from
     * getWCountdown().
     */
    public void updateStadiumTrainingPassingSeasons(int pTrainingPassingSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SS_COL_36, pTrainingPassingSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Runs when the file does not exist yet and builds every table in its version-5 shape, so
     * onUpgrade runs only for files from earlier versions. No table has a primary key or index, so
     * identical rows can exist; the delete-then-insert pattern of the save methods is what keeps a
     * slot free of duplicates.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //SAVE TABLES <-- Save tables for restoring a game
        //TABLE STADIUM SAVE
        db.execSQL("CREATE TABLE stadium_save(id_team INTEGER,name TEXT,lotacao_max INTEGER,capacity INTEGER,condition INTEGER,corporate INTEGER,physio INTEGER,infirmary INTEGER,media_assistencia INTEGER,n_espectatores_epoca INTEGER,jogos_casa INTEGER,manutencao_week INTEGER,manutencao_year INTEGER,recordAvgAttendance INTEGER,recordMinAttendance INTEGER,focus_training INTEGER,training_intensity INTEGER,training_goalkeeping INTEGER,training_defending INTEGER,training_passing INTEGER,training_attacking INTEGER,training_skill INTEGER,training_physical INTEGER,training_pace INTEGER,training_goalkeeping_seasons INTEGER,training_defending_seasons INTEGER,training_passing_seasons INTEGER,training_attacking_seasons INTEGER,training_skill_seasons INTEGER,training_physical_seasons INTEGER,training_pace_seasons INTEGER,city TEXT,percentFull DOUBLE,media_assistencia_season INTEGER,id_savegame INTEGER)");

        //TABLE TEAM SAVE
        db.execSQL("CREATE TABLE team_save(id_team INTEGER,name TEXT,shortname TEXT,colorPrincipal TEXT,colorSecundary TEXT,rank INTEGER,place INTEGER,division INTEGER,goalScored INTEGER,goalConceded INTEGER,championship_1div INTEGER,championship_2div INTEGER,championship_3div INTEGER,championship_4div INTEGER,championship_5div INTEGER,cups INTEGER,points INTEGER,wins INTEGER,draws INTEGER,losses INTEGER,isCPU TEXT,isCup TEXT,cash INTEGER,injectionWeek INTEGER,injectionYear INTEGER,tvprizesWeek INTEGER,tvprizesYear INTEGER,sponsorperformanceWeek INTEGER,sponsorperformanceYear INTEGER,prizesWeek INTEGER,prizesYear INTEGER,upgradeWeek INTEGER,upgradeYear INTEGER,merchadisingWeek INTEGER,merchadisingYear INTEGER,sponsorWeek INTEGER,sponsorYear INTEGER,tvRightsWeek INTEGER,tvRightsYear INTEGER,bilheteiraWeek INTEGER,bilheteiraYear INTEGER,transfersIn INTEGER,transfersOut INTEGER,salariesWeek INTEGER,salariesYear INTEGER,topTransferIn INTEGER,topTransferOut INTEGER,topTransferIn_id INTEGER,topTransferOut_id INTEGER,allTransferIn DOUBLE,allTransferOut DOUBLE,id_tvRights INTEGER,id_sponsorship_stadium INTEGER,id_sponsorship_shirt INTEGER,id_sponsorship_other1 INTEGER,id_sponsorship_other2 INTEGER,sponsor_stadium_year INTEGER,sponsor_shirt_year INTEGER,sponsor_other1_year INTEGER,sponsor_other2_year INTEGER,numSeasonsLeft_sponsorship_stadium INTEGER,numSeasonsLeft_sponsorship_shirt INTEGER,numSeasonsLeft_sponsorship_other1 INTEGER,numSeasonsLeft_sponsorship_other2 INTEGER,numSeasonsLeft_tvRights INTEGER,teamValue INTEGER,teamSalaries INTEGER,loansIncomeWeek INTEGER,loansIncomeYear INTEGER,loansExpenseWeek INTEGER,loansExpenseYear INTEGER,badge INTEGER,id_savegame INTEGER)");

        //TABLE MANAGER SAVE
        db.execSQL("CREATE TABLE manager_save(id INTEGER,name TEXT,type INTEGER,id_team INTEGER,active TEXT,division INTEGER,m_manobra INTEGER,campeonatos_1div INTEGER,campeonatos_2div INTEGER,campeonatos_3div INTEGER,campeonatos_4div INTEGER,campeonatos_5div INTEGER,tacas INTEGER,n_teams INTEGER,n_promovido INTEGER,n_despromovido INTEGER,n_victories INTEGER,nacionality TEXT,n_draws INTEGER,n_losses INTEGER,allTransferIn DOUBLE,allTransferOut DOUBLE,n_playersIn INTEGER,n_playersOut INTEGER,stars INTEGER,stars_indice DOUBLE,n_fired INTEGER,percent_wins DOUBLE,id_savegame INTEGER)");

        //TABLE PLAYER SAVE
        db.execSQL("CREATE TABLE player_save(id_team INTEGER,id_jog INTEGER,name TEXT,posicao TEXT,posicao_id INTEGER,posicao_id_2 INTEGER,valor INTEGER,salario INTEGER,handling INTEGER,concentration INTEGER,aerial INTEGER,pace INTEGER,defence INTEGER,passing INTEGER,attacking INTEGER,skill INTEGER,physical INTEGER,moral DOUBLE,fitness DOUBLE,handling_now INTEGER,concentration_now INTEGER,aerial_now INTEGER,defence_now INTEGER,passing_now INTEGER,attacking_now INTEGER,skill_now INTEGER,physical_now INTEGER,pace_now INTEGER,overall_now DOUBLE,defensive_rate INTEGER,attacking_rate INTEGER,transferMarket TEXT,stars DOUBLE,squad_harmony DOUBLE,nacionality TEXT,isSuspended INTEGER,nYellow INTEGER,nRed INTEGER,appearance_fee INTEGER,age INTEGER,potential INTEGER,id_savegame INTEGER)");

        //TABLE PLAYER HISTORY SAVE
        db.execSQL("CREATE TABLE player_history_save(id INTEGER,id_jog INTEGER,id_team INTEGER,season INTEGER,appearances INTEGER,value INTEGER,actual INTEGER,goals INTEGER,clean_sheets INTEGER,assists INTEGER,id_pos INTEGER,sumOfRatings DOUBLE,id_savegame INTEGER)");

        //TABLE FINANCE HISTORY SAVE
        db.execSQL("CREATE TABLE finances_history_save(id_team INTEGER,season INTEGER,tvprizesYear INTEGER,sponsorperformanceYear INTEGER,prizesYear INTEGER,upgradeYear INTEGER,merchadisingYear INTEGER,sponsorYear INTEGER,tvRightsYear INTEGER,bilheteiraYear INTEGER,transfersIn INTEGER,transfersOut INTEGER,injectionYear INTEGER,maintenanceYear INTEGER,sponsorStadium INTEGER,sponsorShirt INTEGER,sponsorOther1 INTEGER,sponsorOther2 INTEGER,salariesYear INTEGER,loans_income INTEGER,loans_expense INTEGER,id_savegame INTEGER)");

        //TABLE TRANSFER HISTORY SAVE
        db.execSQL("CREATE TABLE transferHistory_save(season INTEGER,week INTEGER,oldTeamID INTEGER,newTeamID INTEGER,playerValue INTEGER,transferValue INTEGER,transferType INTEGER,playerID INTEGER,id_savegame INTEGER)");

        //TABLE TEAM HISTORY SAVE
        db.execSQL("CREATE TABLE team_history_save(id_team INTEGER,season INTEGER,division INTEGER,place INTEGER,cup_round INTEGER,teamValue INTEGER,salariesYear INTEGER,avg_attendance INTEGER,total_sponsor INTEGER,transfersIn INTEGER,transfersOut INTEGER,id_savegame INTEGER)");

        //TABLE LOAN_CONTRACTS_SAVE
        db.execSQL("CREATE TABLE loan_contracts_save(id_jog INTEGER,id_team INTEGER,id_loan_owner INTEGER,salary_shared INTEGER,weekly_month_fee INTEGER,id_savegame INTEGER)");

        //TABLE MANAGER_HISTORY_SAVE
        db.execSQL("CREATE TABLE manager_history_save(id INTEGER,id_team INTEGER,season INTEGER,division INTEGER,place INTEGER,cup_round INTEGER,transfersIn INTEGER,transfersOut INTEGER,id_savegame INTEGER)");

        //TABLE PLAYER_XP_SAVE
        db.execSQL("CREATE TABLE player_xp_save(id_jog INTEGER,id_savegame INTEGER,focus_training INTEGER,training_intensity INTEGER,handling_xp INTEGER,concentration_xp INTEGER,aerial_xp INTEGER,defence_xp INTEGER,passing_xp INTEGER,attacking_xp INTEGER,skill_xp INTEGER,physical_xp INTEGER,pace_xp INTEGER)");
    }

    /**
     * Each if block brings the schema up one version, and the blocks run in sequence for every
     * version the file is behind. A file at version 3 runs only the below-4 and below-5 blocks,
     * while one at version 1 runs all four. SQLiteOpenHelper wraps this call in its own
     * transaction, so an exception leaves the file at its old version. newVersion is not
     * consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // ADD COLUMN with DEFAULT fills rows that already exist: saved players get age 27, and
        // transfers and the loan columns get 0.
        if (oldVersion < 2) {
            //player_save: add age
            db.execSQL("ALTER TABLE player_save ADD COLUMN age INTEGER DEFAULT 27");

            //transferHistory_save: add transferType
            db.execSQL("ALTER TABLE transferHistory_save ADD COLUMN transferType INTEGER DEFAULT 0");

            //team_save: add loansIncomeWeek, loansIncomeYear, loansExpenseWeek, loansExpenseYear
            db.execSQL("ALTER TABLE team_save ADD COLUMN loansIncomeWeek INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team_save ADD COLUMN loansIncomeYear INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team_save ADD COLUMN loansExpenseWeek INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team_save ADD COLUMN loansExpenseYear INTEGER DEFAULT 0");

            //finances_history_save: add loans_income, loans_expense
            db.execSQL("ALTER TABLE finances_history_save ADD COLUMN loans_income INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE finances_history_save ADD COLUMN loans_expense INTEGER DEFAULT 0");

            //Add table to save loan contracts
            String CREATE_LOAN_CONTRACT_SAVE_TABLE = "CREATE TABLE loan_contracts_save(id_jog INTEGER,id_team INTEGER,id_loan_owner INTEGER,salary_shared INTEGER,weekly_month_fee INTEGER,id_savegame INTEGER)";
            // Same definition as in onCreate, so upgraded and new files end up with an identical
            // loan table.
            db.execSQL(CREATE_LOAN_CONTRACT_SAVE_TABLE);
        }

        if (oldVersion < 3) {
            //Create manager_history_save table
            String CREATE_MANAGERHISTORY_SAVE_TABLE = "CREATE TABLE manager_history_save(id INTEGER,id_team INTEGER,season INTEGER,division INTEGER,place INTEGER,cup_round INTEGER,transfersIn INTEGER,transfersOut INTEGER,id_savegame INTEGER)";
            // Created with the same columns as onCreate's manager_history_save.
            db.execSQL(CREATE_MANAGERHISTORY_SAVE_TABLE);

            //Add id column in manager_save table
            db.execSQL("ALTER TABLE manager_save ADD COLUMN id INTEGER DEFAULT 0");
            // Runs across every slot, since there is no id_savegame filter. Managers saved before
            // this version get an id equal to their team id rather than the default 0.
            db.execSQL("UPDATE manager_save SET id = id_team");

            //Add cup_round column in team_history_save table
            db.execSQL("ALTER TABLE team_history_save ADD COLUMN cup_round INTEGER DEFAULT 0");
        }

        // team_history_save gains the two transfer totals. Older rows read back 0 through
        // loadTeamHistory.
        if (oldVersion < 4) {
            //Add transfersIn, transfersOut columns in team_history_save table
            db.execSQL("ALTER TABLE team_history_save ADD COLUMN transfersIn INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team_history_save ADD COLUMN transfersOut INTEGER DEFAULT 0");
        }

        if (oldVersion < 5) {
            //Add focus_training and training_intensity in stadium_save table
            db.execSQL("ALTER TABLE stadium_save ADD COLUMN focus_training INTEGER DEFAULT 0");
            // Stadium rows saved before this version get focus_training 0 and training_intensity
            // 1.
            db.execSQL("ALTER TABLE stadium_save ADD COLUMN training_intensity INTEGER DEFAULT 1");

            //Create player_xp_save table
            String CREATE_PLAYER_XP_SAVE_TABLE = "CREATE TABLE IF NOT EXISTS player_xp_save(id_jog INTEGER,id_savegame INTEGER,focus_training INTEGER,training_intensity INTEGER,handling_xp INTEGER,concentration_xp INTEGER,aerial_xp INTEGER,defence_xp INTEGER,passing_xp INTEGER,attacking_xp INTEGER,skill_xp INTEGER,physical_xp INTEGER,pace_xp INTEGER)";
            // IF NOT EXISTS keeps an already present player_xp_save as it is instead of failing
            // the upgrade.
            db.execSQL(CREATE_PLAYER_XP_SAVE_TABLE);

            //Migrate manager types: 1→5, 5→5, 2→2, 3→12, 4→8
            db.beginTransaction();
            // This transaction nests inside the helper's upgrade transaction. Marking it
            // successful lets the outer one commit it along with the rest of the upgrade.
            try {
                // CASE maps each row once in a single pass, so a row moved from 1 to 5 is not
                // matched again by the WHEN 5 branch. Types outside the listed values keep ELSE
                // type.
                String updateManagerTypes = "UPDATE manager_save SET type = CASE type   WHEN 1 THEN 5   WHEN 5 THEN 5   WHEN 2 THEN 2   WHEN 3 THEN 12   WHEN 4 THEN 8   ELSE type END";
                db.execSQL(updateManagerTypes);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }

    /**
     * DISTINCT over every column except id_savegame collapses identical rows, such as two inserts
     * of the same transfer. Values are read by position 0 to 7, so the SELECT list order must
     * match the TransferRecord constructor: season, week, playerID, oldTeamID, newTeamID,
     * playerValue, transferValue, transferType.
     */
    public ArrayList loadTransferHistory(int id_savegame) {
        java.util.ArrayList TransferHist = new ArrayList();

        // ---SELECTS FOR TRANSFER HISTORY

        String selectQuery = "select distinct season, week, playerID, oldTeamID, newTeamID, playerValue, transferValue, transferType from "
                + TABLE_TRANSFERHISTORY_SAVE + " where id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                TransferRecord transferHistoryItem = new TransferRecord(c.getInt(0), c.getInt(1),
                        c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7));

                TransferHist.add(transferHistoryItem);
            }
        }
        return TransferHist;
    }

    /**
     * Sets training_physical_seasons. loadStadiums passes it 25th, and saveStadiums fills it from
     * getZCountdown().
     */
    public void updateStadiumTrainingPhysicalSeasons(int pTrainingPhysicalSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SS_COL_39, pTrainingPhysicalSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * deleteManagers commits before saveManagers opens its transaction, so the slot briefly has no
     * manager rows between the two calls.
     */
    public void replaceManagers(ArrayList managers, int idSaveGame) {
        //DELETE MANAGERS
        deleteManagers(idSaveGame);

        //SAVE MANAGERS
        saveManagers(managers, idSaveGame);
    }

    /**
     * Inserts only. Without deletePlayers or removePlayers first, a player already saved in the
     * slot gets a second row, and loadPlayers returns both.
     */
    void savePlayers(ArrayList players, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        //INSERT PLAYERS

        ContentValues insertValues2 = new ContentValues();

        // Column-to-getter pairs are the same as saveGame's and replaceSeason's player blocks, and
        // all keys are refilled on every pass.
        for (int x = 0; x < players.size(); x++)
        {
            insertValues2.put("id_team", ((Player) players.get(x)).getShirtNumber());

            insertValues2.put("id_jog", ((Player) players.get(x)).getSquadSlot());

            insertValues2.put("name", ((Player) players.get(x)).getName());

            insertValues2.put("posicao", ((Player) players.get(x)).getPosition());

            insertValues2.put("posicao_id", ((Player) players.get(x)).getPositionGroup());

            insertValues2.put("valor", ((Player) players.get(x)).getValue());

            insertValues2.put("salario", ((Player) players.get(x)).getMarketValue());

            insertValues2.put("appearance_fee", ((Player) players.get(x)).getInjury());

            insertValues2.put("handling", ((Player) players.get(x)).getGoals());

            insertValues2.put("concentration", ((Player) players.get(x)).getAssists());

            insertValues2.put("aerial", ((Player) players.get(x)).getYellowCards());

            insertValues2.put("defence", ((Player) players.get(x)).getPasses());

            insertValues2.put("passing", ((Player) players.get(x)).getTackles());

            insertValues2.put("attacking", ((Player) players.get(x)).getChances());

            insertValues2.put("skill", ((Player) players.get(x)).getInterceptions());

            insertValues2.put("physical", ((Player) players.get(x)).getShots());

            insertValues2.put("pace", ((Player) players.get(x)).getMatches());

            insertValues2.put("moral", ((Player) players.get(x)).getForm());

            insertValues2.put("fitness", ((Player) players.get(x)).getFitness());

            insertValues2.put("handling_now", ((Player) players.get(x)).getDiving());

            insertValues2.put("concentration_now", ((Player) players.get(x)).getHandling());

            insertValues2.put("aerial_now", ((Player) players.get(x)).getPositioning());

            insertValues2.put("defence_now", ((Player) players.get(x)).getPace());

            insertValues2.put("passing_now", ((Player) players.get(x)).getShooting());

            insertValues2.put("attacking_now", ((Player) players.get(x)).getPassing());

            insertValues2.put("skill_now", ((Player) players.get(x)).getDribbling());

            insertValues2.put("physical_now", ((Player) players.get(x)).getDefending());

            insertValues2.put("pace_now", ((Player) players.get(x)).getPhysique());

            insertValues2.put("overall_now", ((Player) players.get(x)).getOverall());

            insertValues2.put("stars", ((Player) players.get(x)).getStars());

            insertValues2.put("nacionality", ((Player) players.get(x)).getSummary());

            insertValues2.put("defensive_rate", ((Player) players.get(x)).getTier());

            insertValues2.put("attacking_rate", ((Player) players.get(x)).getRole());

            insertValues2.put("squad_harmony", ((Player) players.get(x)).getFatigue());

            insertValues2.put("posicao_id_2", ((Player) players.get(x)).getPositionVariant());

            insertValues2.put("isSuspended", ((Player) players.get(x)).isInjured());

            insertValues2.put("nYellow", ((Player) players.get(x)).getEnergy());

            insertValues2.put("nRed", ((Player) players.get(x)).getTraining());

            insertValues2.put("potential", ((Player) players.get(x)).getTactic());

            insertValues2.put("age", ((Player) players.get(x)).getAge());

            insertValues2.put("id_savegame", idSaveGame);

            db.insert(TABLE_PLAYER_SAVE, null, insertValues2);

        }

        //end transaction
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads finance rows into PlayerAttributes objects. The constructor arguments come in exactly
     * the order saveFinancesHistory puts the columns, from id_team to loans_expense.
     */
    ArrayList loadFinancesHistory(int id_savegame) {
        ArrayList financesHistory = new ArrayList();

        String selectQuery = "select * from " + TABLE_FINANCESHISTORY_SAVE + " WHERE id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                PlayerAttributes financesHistoryItem = new PlayerAttributes(c.getInt(c.getColumnIndex("id_team")),  //team id
                        c.getInt(c.getColumnIndex("season")),   //season
                        c.getInt(c.getColumnIndex("tvprizesYear")), //tv prizes year
                        c.getInt(c.getColumnIndex("sponsorperformanceYear")), //sponsor performance year
                        c.getInt(c.getColumnIndex("upgradeYear")), //upgrade year
                        c.getInt(c.getColumnIndex("prizesYear")), //prizes year
                        c.getInt(c.getColumnIndex("injectionYear")), //inject year
                        c.getInt(c.getColumnIndex("merchadisingYear")), //merchadising year
                        c.getInt(c.getColumnIndex("sponsorYear")), //sponsor year
                        c.getInt(c.getColumnIndex("tvRightsYear")), //tv rights year
                        c.getInt(c.getColumnIndex("bilheteiraYear")), //bilheteira year
                        c.getInt(c.getColumnIndex("transfersIn")), //transfers in
                        c.getInt(c.getColumnIndex("transfersOut")), //transfers out
                        c.getInt(c.getColumnIndex("salariesYear")), //salaries year
                        c.getInt(c.getColumnIndex("sponsorStadium")), //sponsor stadium
                        c.getInt(c.getColumnIndex("sponsorShirt")), //sponsor shirt
                        c.getInt(c.getColumnIndex("sponsorOther1")), //sponsor other1
                        c.getInt(c.getColumnIndex("sponsorOther2")), //sponsor other2
                        c.getInt(c.getColumnIndex("maintenanceYear")), //maintenance year
                        c.getInt(c.getColumnIndex("loans_income")), //loans income
                        c.getInt(c.getColumnIndex("loans_expense"))); //loans expense

                financesHistory.add(financesHistoryItem);
            }
        }
        return financesHistory;
    }

    /**
     * Opens a new history row (actual = 1, zero stats) for each player for the given season, with
     * negative ids counting down. The count is queried again on every pass inside the transaction,
     * so inserted rows with a positive id_jog raise it. Starting from 40 counted rows, the first
     * player gets -41; if that player's id_jog is positive, the second gets -(41) - 1 - 1 = -43.
     */
    public void addPlayerHistory(ArrayList players, int season, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues insertValues6 = new ContentValues();

        for (int a = 0; a < players.size(); a++)
        {
            insertValues6.put("id_team", ((Player) players.get(a)).getShirtNumber());

            insertValues6.put("id_jog", ((Player) players.get(a)).getSquadSlot());

            //player playerhistory id (negative)
            insertValues6.put("id", -( countPlayerHistoryWithPlayers(idSaveGame) ) - a - 1);

            //season
            insertValues6.put("season", season);

            //value
            insertValues6.put("value", ((Player) players.get(a)).getValue());

            //goals
            insertValues6.put("goals", 0);

            //assists
            insertValues6.put("assists", 0);

            //clean sheets
            insertValues6.put("clean_sheets", 0);

            //appearances
            insertValues6.put("appearances", 0);

            //true
            insertValues6.put("actual", 1);

            //position_id
            insertValues6.put("id_pos", ((Player) players.get(a)).getPositionGroup());

            //sumOfRatings
            insertValues6.put("sumOfRatings", 0);

            //conditional insert save game
            insertValues6.put("id_savegame", idSaveGame);

            //insert Data into PLAYER HISTORY
            db.insert(TABLE_PLAYER_HISTORY_SAVE, null, insertValues6);
        }


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets training_skill_seasons. loadStadiums passes it 24th, and saveStadiums fills it from
     * getYCountdown().
     */
    public void updateStadiumTrainingSkillSeasons(int pTrainingSkillSeasons, int currentTeamID, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SS_COL_38, pTrainingSkillSeasons);

        db.beginTransaction();

        db.update(TABLE_STADIUM_SAVE,
                values,
                "id_team = " +currentTeamID + " AND id_savegame = " + idSaveGame, null);


        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts the given LeagueStanding entries as history rows without deleting;
     * replacePlayerHistory deletes first. Each row gets all thirteen columns of the table, using
     * the same getter pairs as replaceSeason.
     */
    void savePlayerHistory(ArrayList finalSeasonStats, int currentIdSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues insertValues = new ContentValues();

        //INSERTS OF PLAYER HISTORY

        for (int a = 0; a < finalSeasonStats.size();a++)  {

            //id team
            insertValues.put("id_team", ((LeagueStanding) finalSeasonStats.get(a)).getGoalsFor());

            //id player
            insertValues.put("id_jog", ((LeagueStanding) finalSeasonStats.get(a)).getDraws());

            //player history id
            insertValues.put("id", ((LeagueStanding) finalSeasonStats.get(a)).getTeamId());

            //season
            insertValues.put("season", ((LeagueStanding)finalSeasonStats.get(a)).getYellowCards());

            //value
            insertValues.put("value", ((LeagueStanding)finalSeasonStats.get(a)).getRedCards());

            //goals
            insertValues.put("goals", ((LeagueStanding)finalSeasonStats.get(a)).getWins());

            //appearances
            insertValues.put("appearances", ((LeagueStanding)finalSeasonStats.get(a)).getLosses());

            //actual
            insertValues.put("actual", ((LeagueStanding)finalSeasonStats.get(a)).getGoalsAgainst());

            //id_pos
            insertValues.put("id_pos", ((LeagueStanding)finalSeasonStats.get(a)).getRank());

            //assists
            insertValues.put("assists", ((LeagueStanding)finalSeasonStats.get(a)).getPoints());

            //clean sheets
            insertValues.put("clean_sheets", ((LeagueStanding)finalSeasonStats.get(a)).getPlayed());

            //sumOfRatings
            insertValues.put("sumOfRatings", ((LeagueStanding)finalSeasonStats.get(a)).getAverage());

            //conditional insert save game
            insertValues.put("id_savegame", currentIdSaveGame);

            //insert Data into PLAYER HISTORY
            db.insert(TABLE_PLAYER_HISTORY_SAVE, null, insertValues);

        }


        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * One LoanContract per contract row of the slot. Constructor order is id_jog, id_loan_owner,
     * id_team, weekly_month_fee, salary_shared.
     */
    public ArrayList loadLoanContracts(int id_savegame) {
        ArrayList loanContracts = new ArrayList();

        String selectQuery = "select * from " + TABLE_LOAN_CONTRACT_SAVE + " where id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                LoanContract LoanContractHist = new LoanContract(
                        c.getInt(c.getColumnIndex("id_jog")), //id player
                        c.getInt(c.getColumnIndex("id_loan_owner")), //loan owner
                        c.getInt(c.getColumnIndex("id_team")), //id team
                        c.getInt(c.getColumnIndex("weekly_month_fee")), //loan fee
                        c.getInt(c.getColumnIndex("salary_shared"))  //salary shared
                );
                loanContracts.add(LoanContractHist);
            }
        }
        return loanContracts;
    }

    /**
     * Sets topTransferOut on the team row. updateTeamTopTransferOutId writes the matching id
     * column separately.
     */
    void updateTeamTopTransferOut(int topTransferOut, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_35, topTransferOut);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Creates the first history row for each player: season 1, zero stats, actual = 1, and an id
     * equal to the player's id_jog from getSquadSlot(). Player 12, for example, gets history id
     * 12. Nothing is deleted first, so a second call duplicates the rows.
     */
    void insertInitialPlayerHistory(ArrayList players, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues insertValues1 = new ContentValues();

        for (int a = 0; a < players.size(); a++) {
            //player id_team
            insertValues1.put("id_team", ((Player) players.get(a)).getShirtNumber());

            //player id_jog
            insertValues1.put("id_jog", ((Player) players.get(a)).getSquadSlot());

            //player playerhistory id
            insertValues1.put("id", ((Player) players.get(a)).getSquadSlot());

            //season
            insertValues1.put("season", 1);

            //goals
            insertValues1.put("goals", 0);

            //assists
            insertValues1.put("assists", 0);

            //clean sheets
            insertValues1.put("clean_sheets", 0);

            //true
            insertValues1.put("actual", 1);

            //appearances
            insertValues1.put("appearances", 0);

            //sumOfRatings
            insertValues1.put("sumOfRatings", 0);

            //value
            insertValues1.put("value", ((Player) players.get(a)).getValue());

            //position_id
            insertValues1.put("id_pos", ((Player) players.get(a)).getPositionGroup());

            //conditional insert save game
            insertValues1.put("id_savegame", idSaveGame);

            //insert Data into PLAYER HISTORY
            db.insert(TABLE_PLAYER_HISTORY_SAVE, null, insertValues1);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets topTransferOut_id on the team row, the id that belongs with the value written by
     * updateTeamTopTransferOut.
     */
    void updateTeamTopTransferOutId(int topTransferOutId, int currentTeamId, int idSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUEM_TRI_COL_37, topTransferOutId);

        db.beginTransaction();

        db.update(TABLE_TEAM_SAVE,
                values,
                "id_team = " +currentTeamId + " AND id_savegame = " + idSaveGame, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the slot's manager for one team, or null when there is none. When several rows
     * match, each pass replaces manager, so the row the cursor yields last is returned. Only the
     * cursor is closed; the handle stays open, unlike in the try-with-resources loaders.
     */
    public Manager loadManager(int idSaveGame, int currentTeamId) {
        Manager manager = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_MANAGER_SAVE + " where id_savegame = " + idSaveGame + " AND id_team = " + currentTeamId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            manager = new Manager(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("stars")),
                    cursor.getInt(cursor.getColumnIndex("active")) > 0,
                    cursor.getInt(cursor.getColumnIndex("division")),
                    cursor.getInt(cursor.getColumnIndex("m_manobra")),
                    cursor.getInt(cursor.getColumnIndex("campeonatos_1div")),
                    cursor.getInt(cursor.getColumnIndex("campeonatos_2div")),
                    cursor.getInt(cursor.getColumnIndex("campeonatos_3div")),
                    cursor.getInt(cursor.getColumnIndex("campeonatos_4div")),
                    cursor.getInt(cursor.getColumnIndex("campeonatos_5div")),
                    cursor.getInt(cursor.getColumnIndex("tacas")),
                    cursor.getInt(cursor.getColumnIndex("n_teams")),
                    cursor.getInt(cursor.getColumnIndex("n_promovido")),
                    cursor.getInt(cursor.getColumnIndex("n_despromovido")),
                    cursor.getInt(cursor.getColumnIndex("n_victories")),
                    cursor.getInt(cursor.getColumnIndex("n_draws")),
                    cursor.getInt(cursor.getColumnIndex("n_losses")),
                    cursor.getDouble(cursor.getColumnIndex("allTransferIn")),
                    cursor.getDouble(cursor.getColumnIndex("allTransferOut")),
                    cursor.getInt(cursor.getColumnIndex("n_playersIn")),
                    cursor.getInt(cursor.getColumnIndex("n_playersOut")),
                    cursor.getDouble(cursor.getColumnIndex("stars_indice")),
                    cursor.getString(cursor.getColumnIndex("nacionality")),
                    cursor.getInt(cursor.getColumnIndex("n_fired"))
            );

        }

        cursor.close();

        return manager;
    }

    /**
     * Inserts one player_xp_save row per PlayerXp without deleting first. saveGame deletes the
     * slot's XP before its own insert of the same columns.
     */
    void savePlayerXp(ArrayList playerXp, int currentIdSaveGame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues insertValues6 = new ContentValues();

        for (int a = 0; a < playerXp.size(); a++)
        {

            //player id
            insertValues6.put("id_jog", ((PlayerXp) playerXp.get(a)).getPlayerId());

            //focus training
            insertValues6.put("focus_training", ((PlayerXp) playerXp.get(a)).getFocusTraining());

            //training intensity
            insertValues6.put("training_intensity", ((PlayerXp) playerXp.get(a)).getTrainingIntensity());

            //handling
            insertValues6.put("handling_xp", ((PlayerXp) playerXp.get(a)).getHandlingXp());

            //concentration
            insertValues6.put("concentration_xp", ((PlayerXp) playerXp.get(a)).getConcentrationXp());

            //aerial
            insertValues6.put("aerial_xp", ((PlayerXp) playerXp.get(a)).getAerialXp());

            //defence
            insertValues6.put("defence_xp", ((PlayerXp) playerXp.get(a)).getDefenceXp());

            //passing
            insertValues6.put("passing_xp", ((PlayerXp) playerXp.get(a)).getPassingXp());

            //attacking
            insertValues6.put("attacking_xp", ((PlayerXp) playerXp.get(a)).getAttackingXp());

            //skill
            insertValues6.put("skill_xp", ((PlayerXp) playerXp.get(a)).getSkillXp());

            //physical
            insertValues6.put("physical_xp", ((PlayerXp) playerXp.get(a)).getPhysicalXp());

            //pace
            insertValues6.put("pace_xp", ((PlayerXp) playerXp.get(a)).getPaceXp());

            //conditional insert save game
            insertValues6.put("id_savegame", currentIdSaveGame);

            //insert Data into PLAYER XP
            db.insert(TABLE_PLAYER_XP_SAVE, null, insertValues6);

        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets focus_training to focus_option for every player whose id is a key in the SparseArray;
     * the array's values are not read. A null or empty array returns before the database is
     * opened.
     */
    public void updatePlayerXpFocusTraining(int focus_option, SparseArray array, int currentIdSaveGame) {
        if (array == null || array.size() == 0) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            // Compiled once and rebound for each player, so the UPDATE is parsed only one time for
            // the whole loop.
            SQLiteStatement update = db.compileStatement(
                    "UPDATE player_xp_save SET focus_training = ? WHERE id_jog = ? AND id_savegame = ?");

            for (int i = 0; i < array.size(); i++) {
                int playerId = array.keyAt(i);

                update.clearBindings();
                update.bindLong(1, focus_option);
                update.bindLong(2, playerId);
                update.bindLong(3, currentIdSaveGame);

                // The returned row count is not used, so a player without an XP row in this slot
                // is passed over.
                update.executeUpdateDelete();
            }

            db.setTransactionSuccessful();
        } finally {
            // Runs after success or on exception. Without the success mark, every player's update
            // made in the loop is discarded.
            db.endTransaction();
        }
    }

    /**
     * deleteStadiums commits before saveStadiums inserts, so stadium rows are absent for the slot
     * between the two calls.
     */
    public void replaceStadiums(ArrayList stadiums, int idSaveGame) {
        //DELETE STADIUMS
        deleteStadiums(idSaveGame);

        //SAVE STADIUMS
        saveStadiums(stadiums, idSaveGame);
    }

    /**
     * One ManagerHistory per history row of the slot, with constructor order id, id_team, season,
     * division, place, cup_round, transfersIn, transfersOut.
     */
    ArrayList loadManagerHistory(int id_savegame) {
        ArrayList seasonManagerHist = new ArrayList();

        // ---SELECTS FOR MANAGER HISTORY

        String selectQuery = "select * from " + TABLE_MANAGERHISTORY_SAVE + " WHERE id_savegame = " + id_savegame;

        try (
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor c = database.rawQuery(selectQuery, null)
        ) {
            while (c.moveToNext()) {
                ManagerHistory managerHistoryItem = new ManagerHistory(
                        c.getInt(c.getColumnIndex("id")), //id
                        c.getInt(c.getColumnIndex("id_team")), //id_team
                        c.getInt(c.getColumnIndex("season")), //season
                        c.getInt(c.getColumnIndex("division")), //division
                        c.getInt(c.getColumnIndex("place")), //division_position
                        c.getInt(c.getColumnIndex("cup_round")), //cup_round
                        c.getInt(c.getColumnIndex("transfersIn")), //transfersIn
                        c.getInt(c.getColumnIndex("transfersOut")) //transfersOut
                );

                seasonManagerHist.add(managerHistoryItem);
            }
        }
        return seasonManagerHist;
    }

    // Names the end-of-season archive uses (through SaveGameDatabase).

    void saveClubs(ArrayList teams, int idSaveGame) {
        // Forwards to saveTeams, which inserts without deleting.
        saveTeams(teams, idSaveGame);
    }

    void saveUsers(ArrayList managers, int idSaveGame) {
        // Forwards to saveManagers, which inserts without deleting.
        saveManagers(managers, idSaveGame);
    }

    // Removes every row the slot holds.
    void deleteSave(int idSaveGame) {
        // Eleven separate deletes, each committing by itself. A failure partway leaves the earlier
        // tables emptied and the later ones intact; order does not matter since no table
        // references another.
        deleteTeams(idSaveGame);
        deletePlayers(idSaveGame);
        deleteManagers(idSaveGame);
        deleteStadiums(idSaveGame);
        deletePlayerHistory(idSaveGame);
        deleteFinancesHistory(idSaveGame);
        deleteTransferHistory(idSaveGame);
        deleteTeamHistory(idSaveGame);
        deleteLoanContracts(idSaveGame);
        deleteManagerHistory(idSaveGame);
        deletePlayerXp(idSaveGame);
    }
}
