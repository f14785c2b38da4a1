package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GameDatabase extends SQLiteOpenHelper {

    /**
     * Loads a single player by id_jog. The id is joined into the SQL text, so it must be an int
     * that is already known.
     */
    public Player2 loadPlayer(int idJog){
        SQLiteDatabase db = this.getReadableDatabase();
        Player2 player = new Player2();
        Cursor cursor = db.rawQuery("select * from player where id_jog = "+idJog,null);
        while (cursor.moveToNext()){
            // id_jog is the primary key, so this loop runs at most once. When no row matches, the
            // method returns the blank Player2 built above, never null. The order of arguments
            // follows the Player2 constructor, not the column order of the table.
            player = new Player2(cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("id_jog")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("posicao")),
                    cursor.getInt(cursor.getColumnIndex("handling")),
                    cursor.getInt(cursor.getColumnIndex("concentration")),
                    cursor.getInt(cursor.getColumnIndex("aerial")),
                    cursor.getInt(cursor.getColumnIndex("defence")),
                    cursor.getInt(cursor.getColumnIndex("passing")),
                    cursor.getInt(cursor.getColumnIndex("attacking")),
                    cursor.getInt(cursor.getColumnIndex("skill")),
                    cursor.getInt(cursor.getColumnIndex("physical")),
                    cursor.getInt(cursor.getColumnIndex("pace")),
                    cursor.getDouble(cursor.getColumnIndex("fitness")),
                    cursor.getDouble(cursor.getColumnIndex("moral")),
                    cursor.getInt(cursor.getColumnIndex("handling_now")),
                    cursor.getInt(cursor.getColumnIndex("concentration_now")),
                    cursor.getInt(cursor.getColumnIndex("aerial_now")),
                    cursor.getInt(cursor.getColumnIndex("defence_now")),
                    cursor.getInt(cursor.getColumnIndex("passing_now")),
                    cursor.getInt(cursor.getColumnIndex("attacking_now")),
                    cursor.getInt(cursor.getColumnIndex("skill_now")),
                    cursor.getInt(cursor.getColumnIndex("physical_now")),
                    cursor.getInt(cursor.getColumnIndex("pace_now")),
                    cursor.getInt(cursor.getColumnIndex("salario")),
                    cursor.getInt(cursor.getColumnIndex("valor")),
                    cursor.getString(cursor.getColumnIndex("nacionality")),
                    cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                    cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                    cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                    cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                    cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                    cursor.getInt(cursor.getColumnIndex("nYellow")),
                    cursor.getInt(cursor.getColumnIndex("nRed")),
                    cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                    cursor.getInt(cursor.getColumnIndex("potential")),
                    cursor.getInt(cursor.getColumnIndex("age"))
            );
        }
        cursor.close();
        return player;
    }

    /**
     * Gives player name mapped to total goals, summed over every season greater than 0 where
     * id_pos is 0, with at most 60 entries, highest first. The LinkedHashMap keeps that order. Two
     * players with the same name share one key, so the later and lower total replaces the earlier
     * one and the map can hold fewer than 60 entries.
     */
    LinkedHashMap getTopGoalscorers(ArrayList players) {

        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap<String, Integer> out = new LinkedHashMap<>();

        // Season 0 is left out, and only rows with id_pos = 0 are counted. getSeasonTopScorers
        // uses id_pos > 0 instead, so the two lists come from separate sets of rows.
        Cursor cursor = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season > 0 AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60", null);

        while (cursor.moveToNext()) {
            int player_id = cursor.getInt(0);
            int goals = cursor.getInt(1);

            String name = getNameById(players, player_id);

            out.put(name, goals);
        }
        cursor.close();

        return out;
    }

    /**
     * Returns the topTransferOut of the team, or 0 when no row has that id_team.
     * getColumnIndexOrThrow fails loudly if the column is missing, unlike getColumnIndex elsewhere
     * in this class.
     */
    int getTopTransferOut(int team_id) {
        int val = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id_team = "+team_id, null);
        while (cursor.moveToNext()) {
            val = cursor.getInt(cursor.getColumnIndexOrThrow("topTransferOut"));
        }
        cursor.close();

        return val;
    }

    /**
     * Sets the physio value on the stadium row keyed by id_team. If the team has no stadium row,
     * nothing changes and no error is raised.
     */
    void setStadiumPhysio(int value, int id_team) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("physio", value);

        // There is no try/finally here. If update throws, endTransaction is skipped and the
        // transaction stays open on this connection.
        db.beginTransaction();
        // do the updating
        db.update("stadium", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the other1 sponsor id and the seasons it has left together, so both change in one
     * update. The other2 version below does the same for the second slot.
     */
    void setSponsorOther1(int id_team, int value, int numSeasons) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id_sponsorship_other1", value);
        values.put("numSeasonsLeft_sponsorship_other1", numSeasons);

        db.beginTransaction();
        // do the updating
        db.update("team", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setSponsorOther2(int id_team, int value, int numSeasons) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id_sponsorship_other2", value);
        values.put("numSeasonsLeft_sponsorship_other2", numSeasons);

        db.beginTransaction();
        // do the updating
        db.update("team", values, "id_team = " + id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The trailing numbers are the index of each column in a select * row. Adding a column
        // anywhere other than the end moves every later index.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS stadium(" +
                        "id_team INTEGER PRIMARY KEY," +                            // 0
                        "name TEXT," +                                              // 1
                        "lotacao_max INTEGER," +                                    // 2
                        "capacity INTEGER," +                                       // 3
                        "condition INTEGER," +                                      // 4
                        "corporate INTEGER," +                                      // 5
                        "physio INTEGER," +                                         // 6
                        "infirmary INTEGER," +                                      // 7
                        "media_assistencia INTEGER," +                              // 8
                        "n_espectatores_epoca INTEGER," +                           // 9
                        "jogos_casa INTEGER," +                                     // 10
                        "manutencao_week INTEGER," +                                // 11
                        "manutencao_year INTEGER," +                                // 12
                        "recordAvgAttendance INTEGER," +                            // 13
                        "recordMinAttendance INTEGER," +                            // 14
                        "focus_training INTEGER," +                                 // 15
                        "training_intensity INTEGER," +                             // 16
                        "training_goalkeeping INTEGER," +                           // 17
                        "training_defending INTEGER," +                             // 18
                        "training_passing INTEGER," +                               // 19
                        "training_attacking INTEGER," +                             // 20
                        "training_skill INTEGER," +                                 // 21
                        "training_physical INTEGER," +                              // 22
                        "training_pace INTEGER," +                                  // 23
                        "training_goalkeeping_seasons INTEGER," +                   // 24
                        "training_defending_seasons INTEGER," +                     // 25
                        "training_passing_seasons INTEGER," +                       // 26
                        "training_attacking_seasons INTEGER," +                     // 27
                        "training_skill_seasons INTEGER," +                         // 28
                        "training_physical_seasons INTEGER," +                      // 29
                        "training_pace_seasons INTEGER," +                          // 30
                        "city TEXT," +                                              // 31
                        "percentFull DOUBLE," +                                     // 32
                        "media_assistencia_season INTEGER" +                        // 33
                        ")"
        );
        // team has no IF NOT EXISTS, so running onCreate against a database that already holds
        // this table throws.
        db.execSQL(
                "CREATE TABLE team(" +
                        "id_team INTEGER PRIMARY KEY," +                        // 0
                        "name TEXT," +                                          // 1
                        "shortname TEXT," +                                     // 2
                        "colorPrincipal TEXT," +                                // 3
                        "colorSecundary TEXT," +                                // 4
                        "rank INTEGER," +                                       // 5
                        "place INTEGER," +                                      // 6
                        "division INTEGER," +                                   // 7
                        "goalScored INTEGER," +                                 // 8
                        "goalConceded INTEGER," +                               // 9
                        "championship_1div INTEGER," +                          // 10
                        "championship_2div INTEGER," +                          // 11
                        "championship_3div INTEGER," +                          // 12
                        "championship_4div INTEGER," +                          // 13
                        "championship_5div INTEGER," +                          // 14
                        "cups INTEGER," +                                       // 15
                        "points INTEGER," +                                     // 16
                        "wins INTEGER," +                                       // 17
                        "draws INTEGER," +                                      // 18
                        "losses INTEGER," +                                     // 19
                        "isCPU TEXT," +                                         // 20
                        "isCup TEXT," +                                         // 21
                        "cash INTEGER," +                                       // 22
                        "injectionWeek INTEGER," +                              // 23
                        "injectionYear INTEGER," +                              // 24
                        "tvprizesWeek INTEGER," +                               // 25
                        "tvprizesYear INTEGER," +                               // 26
                        "sponsorperformanceWeek INTEGER," +                     // 27
                        "sponsorperformanceYear INTEGER," +                     // 28
                        "prizesWeek INTEGER," +                                 // 29
                        "prizesYear INTEGER," +                                 // 30
                        "upgradeWeek INTEGER," +                                // 31
                        "upgradeYear INTEGER," +                                // 32
                        "merchadisingWeek INTEGER," +                           // 33
                        "merchadisingYear INTEGER," +                           // 34
                        "sponsorWeek INTEGER," +                                // 35
                        "sponsorYear INTEGER," +                                // 36
                        "tvRightsWeek INTEGER," +                               // 37
                        "tvRightsYear INTEGER," +                               // 38
                        "bilheteiraWeek INTEGER," +                             // 39
                        "bilheteiraYear INTEGER," +                             // 40
                        "transfersIn INTEGER," +                                // 41
                        "transfersOut INTEGER," +                               // 42
                        "salariesWeek INTEGER," +                               // 43
                        "salariesYear INTEGER," +                               // 44
                        "topTransferIn INTEGER," +                              // 45
                        "topTransferOut INTEGER," +                             // 46
                        "topTransferIn_id INTEGER," +                           // 47
                        "topTransferOut_id INTEGER," +                          // 48
                        "allTransferIn DOUBLE," +                               // 49
                        "allTransferOut DOUBLE," +                              // 50
                        "id_tvRights INTEGER," +                                // 51
                        "id_sponsorship_stadium INTEGER," +                     // 52
                        "id_sponsorship_shirt INTEGER," +                       // 53
                        "id_sponsorship_other1 INTEGER," +                      // 54
                        "id_sponsorship_other2 INTEGER," +                      // 55
                        "sponsor_stadium_year INTEGER," +                       // 56
                        "sponsor_shirt_year INTEGER," +                         // 57
                        "sponsor_other1_year INTEGER," +                        // 58
                        "sponsor_other2_year INTEGER," +                        // 59
                        "numSeasonsLeft_sponsorship_stadium INTEGER," +         // 60
                        "numSeasonsLeft_sponsorship_shirt INTEGER," +           // 61
                        "numSeasonsLeft_sponsorship_other1 INTEGER," +          // 62
                        "numSeasonsLeft_sponsorship_other2 INTEGER," +          // 63
                        "numSeasonsLeft_tvRights INTEGER," +                    // 64
                        "teamValue INTEGER," +                                  // 65
                        "teamSalaries INTEGER," +                               // 66
                        "loansIncomeWeek INTEGER," +                            // 67
                        "loansIncomeYear INTEGER," +                            // 68
                        "loansExpenseWeek INTEGER," +                           // 69
                        "loansExpenseYear INTEGER," +                           // 70
                        "badge INTEGER" +                                       // 71
                        ")"
        );
        db.execSQL(
                "CREATE TABLE manager(" +
                        "id INTEGER," +                         // 0
                        "name TEXT," +                          // 1
                        "type INTEGER," +                       // 2
                        "id_team INTEGER," +                    // 3
                        "active TEXT," +                        // 4
                        "division INTEGER," +                   // 5
                        "m_manobra INTEGER," +                  // 6
                        "campeonatos_1div INTEGER," +           // 7
                        "campeonatos_2div INTEGER," +           // 8
                        "campeonatos_3div INTEGER," +           // 9
                        "campeonatos_4div INTEGER," +           // 10
                        "campeonatos_5div INTEGER," +           // 11
                        "tacas INTEGER," +                      // 12
                        "n_teams INTEGER," +                    // 13
                        "n_promovido INTEGER," +                // 14
                        "n_despromovido INTEGER," +             // 15
                        "n_victories INTEGER," +                // 16
                        "nacionality TEXT," +                   // 17
                        "n_draws INTEGER," +                    // 18
                        "n_losses INTEGER," +                   // 19
                        "allTransferIn DOUBLE," +               // 20
                        "allTransferOut DOUBLE," +              // 21
                        "n_playersIn INTEGER," +                // 22
                        "n_playersOut INTEGER," +               // 23
                        "stars INTEGER," +                      // 24
                        "stars_indice DOUBLE," +                // 25
                        "n_fired INTEGER," +                    // 26
                        "percent_wins DOUBLE" +                 // 27
                        ")"
        );
        // The positions here differ from the order of arguments in loadPlayer. The player is read
        // by column name, so reordering columns is safe there but not for code that reads by
        // index.
        db.execSQL(
                "CREATE TABLE player(" +
                        "id_team INTEGER," +                    //0
                        "id_jog INTEGER PRIMARY KEY," +         //1
                        "name TEXT," +                          //2
                        "posicao TEXT," +                       //3
                        "posicao_id INTEGER," +                 //4
                        "posicao_id_2 INTEGER," +               //5
                        "valor INTEGER," +                      //6
                        "salario INTEGER," +                    //7
                        "handling INTEGER," +                   //8
                        "concentration INTEGER," +              //9
                        "aerial INTEGER," +                     //10
                        "pace INTEGER," +                       //11
                        "defence INTEGER," +                    //12
                        "passing INTEGER," +                    //13
                        "attacking INTEGER," +                  //14
                        "skill INTEGER," +                      //15
                        "physical INTEGER," +                   //16
                        "moral DOUBLE," +                       //17
                        "fitness DOUBLE," +                     //18
                        "handling_now INTEGER," +               //19
                        "concentration_now INTEGER," +          //20
                        "aerial_now INTEGER," +                 //21
                        "defence_now INTEGER," +                //22
                        "passing_now INTEGER," +                //23
                        "attacking_now INTEGER," +              //24
                        "skill_now INTEGER," +                  //25
                        "physical_now INTEGER," +               //26
                        "pace_now INTEGER," +                   //27
                        "overall_now DOUBLE," +                 //28
                        "defensive_rate INTEGER," +             //29
                        "attacking_rate INTEGER," +             //30
                        "stars DOUBLE," +                       //31
                        "squad_harmony DOUBLE," +               //32
                        "isSuspended INTEGER," +                   //33
                        "nYellow INTEGER," +                    //34
                        "nRed INTEGER," +                       //35
                        "appearance_fee INTEGER," +             //36
                        "potential INTEGER," +                  //37
                        "nacionality TEXT," +                   //38
                        "age INTEGER" +         //39
                        ")"
        );
        // This table has one row per player, season and id_pos, which is why the goal totals use
        // SUM with GROUP BY id_jog.
        db.execSQL(
                "CREATE TABLE player_history(" +
                        "id INTEGER  PRIMARY KEY," +
                        "id_jog INTEGER," +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "appearances INTEGER," +
                        "value INTEGER," +
                        "actual INTEGER," +
                        "goals INTEGER," +
                        "clean_sheets INTEGER," +
                        "assists INTEGER," +
                        "sumOfRatings DOUBLE," +
                        "id_pos INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE finances_history(" +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "tvprizesYear INTEGER," +
                        "sponsorperformanceYear INTEGER," +
                        "prizesYear INTEGER," +
                        "upgradeYear INTEGER," +
                        "merchadisingYear INTEGER," +
                        "sponsorYear INTEGER," +
                        "tvRightsYear INTEGER," +
                        "bilheteiraYear INTEGER," +
                        "transfersIn INTEGER," +
                        "transfersOut INTEGER," +
                        "injectionYear INTEGER," +
                        "maintenanceYear INTEGER," +
                        "sponsorStadium INTEGER," +
                        "sponsorShirt INTEGER," +
                        "sponsorOther1 INTEGER," +
                        "sponsorOther2 INTEGER," +
                        "loans_income INTEGER," +
                        "loans_expense INTEGER," +
                        "salariesYear INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE transferHistory(" +
                        "season INTEGER," +
                        "week INTEGER," +
                        "oldTeamID INTEGER," +
                        "newTeamID INTEGER," +
                        "playerValue INTEGER," +
                        "transferValue INTEGER," +
                        "transferType INTEGER," +
                        "playerID INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE team_history(" +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "division INTEGER," +
                        "place INTEGER," +
                        "cup_round INTEGER," +
                        "teamValue INTEGER," +
                        "salariesYear INTEGER," +
                        "avg_attendance INTEGER," +
                        "transfersIn INTEGER," +
                        "transfersOut INTEGER," +
                        "total_sponsor INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE loan_contracts(" +
                        "id_jog INTEGER," +
                        "id_team INTEGER," +
                        "id_loan_owner INTEGER," +
                        "salary_shared INTEGER," +
                        "weekly_month_fee INTEGER" +
                        ")"
        );

        db.execSQL(
                "CREATE TABLE manager_history(" +
                        "id INTEGER," +
                        "id_team INTEGER," +
                        "season INTEGER," +
                        "division INTEGER," +
                        "place INTEGER," +
                        "cup_round INTEGER," +
                        "transfersIn INTEGER," +
                        "transfersOut INTEGER" +
                        ")"
        );

        // Un rexistro por xogador co XP acumulado en cada atributo
        db.execSQL(
                "CREATE TABLE player_xp(" +
                        "id_jog INTEGER PRIMARY KEY," +
                        "focus_training INTEGER," +
                        "training_intensity INTEGER," +
                        "handling_xp INTEGER," +
                        "concentration_xp INTEGER," +
                        "aerial_xp INTEGER," +
                        "defence_xp INTEGER," +
                        "passing_xp INTEGER," +
                        "attacking_xp INTEGER," +
                        "skill_xp INTEGER," +
                        "physical_xp INTEGER," +
                        "pace_xp INTEGER" +
                        ")"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step applies only when the stored version is older, so a version-1 file runs every
        // block in order and reaches the current schema. The column list here must end up matching
        // onCreate, because fresh installs never run onUpgrade.
        if (oldVersion < 2) {
            // Columna age en player
            db.execSQL("ALTER TABLE player ADD COLUMN age INTEGER DEFAULT 27");
            // Columna transferType en transferHistory
            db.execSQL("ALTER TABLE transferHistory ADD COLUMN transferType INTEGER DEFAULT 0");
            // Columnas de ingresos/gastos por préstamos en team
            db.execSQL("ALTER TABLE team ADD COLUMN loansIncomeWeek INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team ADD COLUMN loansIncomeYear INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team ADD COLUMN loansExpenseWeek INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team ADD COLUMN loansExpenseYear INTEGER DEFAULT 0");
            // Columnas de ingresos/gastos por préstamos en finances_history
            db.execSQL("ALTER TABLE finances_history ADD COLUMN loans_income INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE finances_history ADD COLUMN loans_expense INTEGER DEFAULT 0");
            // Táboa de contratos de préstamo
            db.execSQL(
                "CREATE TABLE loan_contracts(" +
                "id_jog INTEGER," +
                "id_team INTEGER," +
                "id_loan_owner INTEGER," +
                "salary_shared INTEGER," +
                "weekly_month_fee INTEGER" +
                ")"
            );
        }
        if (oldVersion < 3) {
            // Táboa de historial de mánager
            db.execSQL(
                "CREATE TABLE manager_history(" +
                "id INTEGER," +
                "id_team INTEGER," +
                "season INTEGER," +
                "division INTEGER," +
                "place INTEGER," +
                "cup_round INTEGER," +
                "transfersIn INTEGER," +
                "transfersOut INTEGER" +
                ")"
            );
            // Columna cup_round a team_history
            db.execSQL("ALTER TABLE team_history ADD COLUMN cup_round INTEGER DEFAULT 0");
            // Identificador na táboa manager, inicializado con id_team
            db.execSQL("ALTER TABLE manager ADD COLUMN id INTEGER DEFAULT 0");
            // This runs after the ALTER because the new column exists only from the previous line.
            // Every existing row then gets id equal to id_team instead of the default 0.
            db.execSQL("UPDATE manager SET id = id_team");
        }
        // Without the DEFAULT 0, existing team_history rows would hold NULL in these columns. SUM
        // would skip them and a getInt read of a NULL gives 0.
        if (oldVersion < 4) {
            // Columnas de transferencias por temporada a team_history
            db.execSQL("ALTER TABLE team_history ADD COLUMN transfersIn INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE team_history ADD COLUMN transfersOut INTEGER DEFAULT 0");
        }
        // Rows already in stadium get focus_training 0 and training_intensity 1. Code that reads
        // these columns must accept those values for teams saved before this version.
        if (oldVersion < 5) {
            // Columnas de adestramento na táboa stadium.
            db.execSQL("ALTER TABLE stadium ADD COLUMN focus_training INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE stadium ADD COLUMN training_intensity INTEGER DEFAULT 1");

            // Here and in onCreate this uses IF NOT EXISTS, unlike the earlier tables. A player_xp
            // table that is already present is left untouched rather than making the upgrade fail.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS player_xp(" +
                "id_jog INTEGER PRIMARY KEY," +
                "focus_training INTEGER," +
                "training_intensity INTEGER," +
                "handling_xp INTEGER," +
                "concentration_xp INTEGER," +
                "aerial_xp INTEGER," +
                "defence_xp INTEGER," +
                "passing_xp INTEGER," +
                "attacking_xp INTEGER," +
                "skill_xp INTEGER," +
                "physical_xp INTEGER," +
                "pace_xp INTEGER" +
                ")"
            );

            // Migración de type antigo -> novo
            db.beginTransaction();
            try {
                db.execSQL(
                    "UPDATE manager SET type = CASE type " +
                    "  WHEN 1 THEN 5 " +
                    "  WHEN 5 THEN 5 " +
                    "  WHEN 2 THEN 2 " +
                    "  WHEN 3 THEN 12 " +
                    "  WHEN 4 THEN 8 " +
                    "  ELSE type " +
                    "END"
                );
                // Only when the UPDATE succeeds is the transaction marked successful. If it
                // throws, endTransaction rolls back and no manager row is partly remapped.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }


    /**
     * Deletes every player row, whatever the team. Related rows in player_history, player_xp and
     * loan_contracts stay in place.
     */
    void clearPlayers() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("player", null, null);
    }
    /**
     * Lists transfers away from the team in the given season, limited to transferType 0. Other
     * transfer types are left out. When nothing matches, the list is empty.
     */
    public ArrayList getTransfersOut(int equipe, int season) {
        TransferRecord t;
        ArrayList transfers = new ArrayList<TransferRecord>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from transferHistory WHERE season = "+season + " AND oldTeamID = "+equipe
                + " AND transferType = 0"
                , null);
        while (cursor.moveToNext()) {
            t = new TransferRecord(cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("week")),
                    cursor.getInt(cursor.getColumnIndex("playerID")),
                    cursor.getInt(cursor.getColumnIndex("oldTeamID")),
                    cursor.getInt(cursor.getColumnIndex("newTeamID")),
                    cursor.getInt(cursor.getColumnIndex("playerValue")),
                    cursor.getInt(cursor.getColumnIndex("transferValue")),
                    cursor.getInt(cursor.getColumnIndex("transferType")));
            transfers.add(t);
        }
        cursor.close();
        return transfers;
    }
    /**
     * Only these slot keys are looked up: 0 to 18, 71, 72, 91 and 92. Any other key in the input
     * is ignored. A key present with a null value is skipped, so that slot is absent from the
     * result.
     */
    public HashMap loadPlayersById(HashMap<Integer, Integer> idjog_posicao) {
        HashMap<Integer, Player2> players = new HashMap<Integer, Player2>();
        if(idjog_posicao.get(0)!=null) {players.put(0,loadPlayer(idjog_posicao.get(0)));}
        if(idjog_posicao.get(1)!=null) {players.put(1,loadPlayer(idjog_posicao.get(1)));}
        if(idjog_posicao.get(2)!=null) {players.put(2,loadPlayer(idjog_posicao.get(2)));}
        if(idjog_posicao.get(3)!=null) {players.put(3,loadPlayer(idjog_posicao.get(3)));}
        if(idjog_posicao.get(4)!=null) {players.put(4,loadPlayer(idjog_posicao.get(4)));}
        if(idjog_posicao.get(5)!=null) {players.put(5,loadPlayer(idjog_posicao.get(5)));}
        if(idjog_posicao.get(6)!=null) {players.put(6,loadPlayer(idjog_posicao.get(6)));}
        if(idjog_posicao.get(7)!=null) {players.put(7,loadPlayer(idjog_posicao.get(7)));}
        if(idjog_posicao.get(8)!=null) {players.put(8,loadPlayer(idjog_posicao.get(8)));}
        if(idjog_posicao.get(9)!=null) {players.put(9,loadPlayer(idjog_posicao.get(9)));}
        if(idjog_posicao.get(10)!=null){players.put(10,loadPlayer(idjog_posicao.get(10)));}
        if(idjog_posicao.get(11)!=null){players.put(11,loadPlayer(idjog_posicao.get(11)));}
        if(idjog_posicao.get(12)!=null){players.put(12,loadPlayer(idjog_posicao.get(12)));}
        if(idjog_posicao.get(13)!=null){players.put(13,loadPlayer(idjog_posicao.get(13)));}
        if(idjog_posicao.get(14)!=null){players.put(14,loadPlayer(idjog_posicao.get(14)));}
        if(idjog_posicao.get(15)!=null){players.put(15,loadPlayer(idjog_posicao.get(15)));}
        if(idjog_posicao.get(16)!=null){players.put(16,loadPlayer(idjog_posicao.get(16)));}
        if(idjog_posicao.get(17)!=null){players.put(17,loadPlayer(idjog_posicao.get(17)));}
        if(idjog_posicao.get(18)!=null){players.put(18,loadPlayer(idjog_posicao.get(18)));}
        if(idjog_posicao.get(71)!=null){players.put(71,loadPlayer(idjog_posicao.get(71)));}
        if(idjog_posicao.get(72)!=null){players.put(72,loadPlayer(idjog_posicao.get(72)));}
        if(idjog_posicao.get(91)!=null){players.put(91,loadPlayer(idjog_posicao.get(91)));}
        if(idjog_posicao.get(92)!=null){players.put(92,loadPlayer(idjog_posicao.get(92)));}
        return players;
    }
    /**
     * SUM over no rows gives NULL, and getInt turns that into 0, so a player with no history
     * returns 0.
     */
    int getTotalGoals(int player_id) {
        int total_goals = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select SUM(goals) from player_history WHERE id_jog = "+player_id, null);

        while (cursor.moveToNext()) {
            total_goals = cursor.getInt(0);
        }
        cursor.close();

        return total_goals;
    }

    /**
     * Counts only rows with id_pos greater than 0 for the chosen season, giving at most 60
     * entries, highest first. A shared name keeps only the later and lower value, as in
     * getTopGoalscorers.
     */
    LinkedHashMap getSeasonTopScorers(int season, ArrayList players) {

        LinkedHashMap<String, Integer> out = new LinkedHashMap<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String SQLQUERY = "select id_jog, SUM(goals) AS GOALS " +
                "from player_history WHERE season = "+season+" AND id_pos > 0 " +
                "GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";
        Cursor cursor = db.rawQuery(SQLQUERY, null);

        while (cursor.moveToNext()) {
            int player_id = cursor.getInt(0);
            int goals = cursor.getInt(1);

            String name = getNameById(players, player_id);
            out.put(name, goals);
        }
        cursor.close();

        return out;
    }

    /**
     * The map goes from id_team to the sum of valor for its players, so players with any id_team,
     * free agents included, each form a group. getInt would overflow if a team's sum went past
     * Integer.MAX_VALUE.
     */
    HashMap getTeamSquadValues () {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> team_values = new HashMap<>();
        Cursor cursor = db.rawQuery("select id_team, SUM(valor) from player GROUP BY id_team", null);
        while(cursor.moveToNext()) {
            int id_team = cursor.getInt(0);
            int team_value = cursor.getInt(1);
            team_values.put(id_team, team_value);
        }
        cursor.close();
        return team_values;
    }
    /**
     * Null or empty input returns without opening a writable database. The form value of each
     * player is stored as moral, and the row is chosen by the SparseArray key, not by a field of
     * the player.
     */
    void updateMorale(SparseArray<Player2> players) {


        if (players != null && players.size() != 0)
        {
            final SQLiteDatabase database = getWritableDatabase();
            String SQLQUERY = "UPDATE player SET moral=? WHERE id_jog=?";
            // One statement is compiled and reused for every player, which avoids parsing SQL on
            // each loop.
            SQLiteStatement statement = database.compileStatement(SQLQUERY);
            database.beginTransaction();
            // for every player in the array
            try {
                for (int i = 0; i < players.size(); i++) {
                    Player2 currentPlayer = players.valueAt(i);
                    int id = players.keyAt(i);
                    double moral = currentPlayer.getForm();

                    statement.bindDouble(1, moral);
                    statement.bindLong(2, id);
                    statement.executeUpdateDelete();
                    // Clearing the bindings stops a value from one player carrying over to the
                    // next before both are bound again.
                    statement.clearBindings();
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                statement.close();
            }
        }
    }
}
