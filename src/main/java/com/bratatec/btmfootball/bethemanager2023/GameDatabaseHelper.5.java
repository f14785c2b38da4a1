package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Reads the five factor columns of one team and returns their product; a missing team yields
     * 0, not an exception.
     */
    int getSponsorshipFactor(int team_id) {
        int factor_tv_rights;
        int factor_sponsorship_stadium;
        int factor_sponsorship_shirt;
        int factor_sponsorship_other1;
        int factor_sponsorship_other2;
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        int result;
        factor_tv_rights = 0;
        factor_sponsorship_stadium = 0;
        factor_sponsorship_shirt = 0;
        factor_sponsorship_other1 = 0;
        factor_sponsorship_other2 = 0;
        // The id is concatenated into the SQL, so team_id must be a plain int; if several rows
        // match, the values of the last one win because the loop overwrites them.
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id_team = " + team_id, null);
        while (cursor.moveToNext()) {
            factor_tv_rights = cursor.getInt(cursor.getColumnIndexOrThrow("id_tvRights"));
            factor_sponsorship_stadium = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_stadium"));
            factor_sponsorship_shirt = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_shirt"));
            factor_sponsorship_other1 = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_other1"));
            factor_sponsorship_other2 = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_other2"));
        }
        cursor.close();
        // The product is zero whenever any factor is zero, which includes the case where no team
        // row matched and every factor kept its initial 0; e.g. factors 2, 3, 1, 4, 5 give 120, so
        // large factors can overflow int without any error.
        result = factor_tv_rights * factor_sponsorship_stadium * factor_sponsorship_shirt *
                factor_sponsorship_other1 * factor_sponsorship_other2;
        return (result);
    }

    public ArrayList getStadiums() {
        ArrayList<Stadium> arrayList = new ArrayList<>();
        // Tanto o cursor como a base de dados são fechados no fim
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM stadium", null)) {
            // Indexes are resolved once before the loop; getColumnIndexOrThrow fails immediately
            // if the schema lacks any of these columns.
            int idxIdTeam = cursor.getColumnIndexOrThrow("id_team");
            int idxName = cursor.getColumnIndexOrThrow("name");
            int idxLotacaoMax = cursor.getColumnIndexOrThrow("lotacao_max");
            int idxCapacity = cursor.getColumnIndexOrThrow("capacity");
            int idxMediaAssistencia = cursor.getColumnIndexOrThrow("media_assistencia");
            int idxCondition = cursor.getColumnIndexOrThrow("condition");
            int idxTrainingGoalkeeping = cursor.getColumnIndexOrThrow("training_goalkeeping");
            int idxTrainingDefending = cursor.getColumnIndexOrThrow("training_defending");
            int idxTrainingPassing = cursor.getColumnIndexOrThrow("training_passing");
            int idxTrainingAttacking = cursor.getColumnIndexOrThrow("training_attacking");
            int idxTrainingSkill = cursor.getColumnIndexOrThrow("training_skill");
            int idxTrainingPhysical = cursor.getColumnIndexOrThrow("training_physical");
            int idxTrainingPace = cursor.getColumnIndexOrThrow("training_pace");
            int idxNumberOfSpectators = cursor.getColumnIndexOrThrow("n_espectatores_epoca");
            int idxHomeGames = cursor.getColumnIndexOrThrow("jogos_casa");
            int idxMaintenanceWeek = cursor.getColumnIndexOrThrow("manutencao_week");
            int idxMaintenanceYear = cursor.getColumnIndexOrThrow("manutencao_year");
            int idxRecordMinAttendance = cursor.getColumnIndexOrThrow("recordMinAttendance");
            int idxRecordAvgAttendance = cursor.getColumnIndexOrThrow("recordAvgAttendance");
            int idxTrainingGoalkeepingSeasons = cursor.getColumnIndexOrThrow("training_goalkeeping_seasons");
            int idxTrainingDefendingSeasons = cursor.getColumnIndexOrThrow("training_defending_seasons");
            int idxTrainingPassingSeasons = cursor.getColumnIndexOrThrow("training_passing_seasons");
            int idxTrainingAttackingSeasons = cursor.getColumnIndexOrThrow("training_attacking_seasons");
            int idxTrainingSkillSeasons = cursor.getColumnIndexOrThrow("training_skill_seasons");
            int idxTrainingPhysicalSeasons = cursor.getColumnIndexOrThrow("training_physical_seasons");
            int idxTrainingPaceSeasons = cursor.getColumnIndexOrThrow("training_pace_seasons");
            int idxCity = cursor.getColumnIndexOrThrow("city");
            int idxCorporate = cursor.getColumnIndexOrThrow("corporate");
            int idxInfirmary = cursor.getColumnIndexOrThrow("infirmary");
            int idxPhysio = cursor.getColumnIndexOrThrow("physio");
            int idxFocusTraining = cursor.getColumnIndexOrThrow("focus_training");
            int idxTrainingIntensity = cursor.getColumnIndexOrThrow("training_intensity");
            while (cursor.moveToNext()) {

                int idTeam = cursor.getInt(idxIdTeam);
                String stadiumName = cursor.getString(idxName);
                int lotacaoMax = cursor.getInt(idxLotacaoMax);
                int capacity = cursor.getInt(idxCapacity);
                int mediaAssistencia = cursor.getInt(idxMediaAssistencia);
                int condition = cursor.getInt(idxCondition);
                int trainingGoalkeeping = cursor.getInt(idxTrainingGoalkeeping);
                int trainingDefending = cursor.getInt(idxTrainingDefending);
                int trainingPassing = cursor.getInt(idxTrainingPassing);
                int trainingAttacking = cursor.getInt(idxTrainingAttacking);
                int trainingSkill = cursor.getInt(idxTrainingSkill);
                int trainingPhysical = cursor.getInt(idxTrainingPhysical);
                int trainingPace = cursor.getInt(idxTrainingPace);
                int numberOfSpectators = cursor.getInt(idxNumberOfSpectators);
                int homeGames = cursor.getInt(idxHomeGames);
                int maintenanceWeek = cursor.getInt(idxMaintenanceWeek);
                int maintenanceYear = cursor.getInt(idxMaintenanceYear);
                int recordMinAttendance = cursor.getInt(idxRecordMinAttendance);
                int recordAvgAttendance = cursor.getInt(idxRecordAvgAttendance);
                int trainingGoalkeepingSeasons = cursor.getInt(idxTrainingGoalkeepingSeasons);
                int trainingDefendingSeasons = cursor.getInt(idxTrainingDefendingSeasons);
                int trainingPassingSeasons = cursor.getInt(idxTrainingPassingSeasons);
                int trainingAttackingSeasons = cursor.getInt(idxTrainingAttackingSeasons);
                int trainingSkillSeasons = cursor.getInt(idxTrainingSkillSeasons);
                int trainingPhysicalSeasons = cursor.getInt(idxTrainingPhysicalSeasons);
                int trainingPaceSeasons = cursor.getInt(idxTrainingPaceSeasons);
                String city = cursor.getString(idxCity);
                int corporate = cursor.getInt(idxCorporate);
                int infirmary = cursor.getInt(idxInfirmary);
                int physio = cursor.getInt(idxPhysio);
                int focus_training = cursor.getInt(idxFocusTraining);
                int training_intensity = cursor.getInt(idxTrainingIntensity);
                arrayList.add(new Stadium(
                        idTeam,
                        stadiumName,
                        lotacaoMax,
                        capacity,
                        mediaAssistencia,
                        condition,
                        trainingGoalkeeping,
                        trainingDefending,
                        trainingPassing,
                        trainingAttacking,
                        trainingSkill,
                        trainingPhysical,
                        trainingPace,
                        numberOfSpectators,
                        homeGames,
                        maintenanceWeek,
                        maintenanceYear,
                        recordMinAttendance,
                        recordAvgAttendance,
                        trainingGoalkeepingSeasons,
                        trainingDefendingSeasons,
                        trainingPassingSeasons,
                        trainingAttackingSeasons,
                        trainingSkillSeasons,
                        trainingPhysicalSeasons,
                        trainingPaceSeasons,
                        city,
                        corporate,
                        infirmary,
                        physio,
                        focus_training,
                        training_intensity
                ));
            }
        }
        return (arrayList);
    }

    int getGoalsScored(int team_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id_team = " + team_id, null);
        int goalsScored = 0;
        while (cursor.moveToNext()) {
            // If several rows matched, the last one's value is returned; a missing team gives 0.
            goalsScored = cursor.getInt(cursor.getColumnIndexOrThrow("goalScored"));
        }
        cursor.close();
        return (goalsScored);
    }

    HashMap getPositionCounts() {
        HashMap<Integer, Integer> htmap = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Pre-seeds ids 1 to 70 with 0 so callers can read any of these teams without a null
        // check; a team id above 70 appears only if the query returns it.
        for (int i = 1; i <= 70; i++) {
            htmap.put(i, 0);
        }
        // Teams with no player in posicao_id 3 are absent from the GROUP BY result, so they keep
        // the 0 seeded above instead of missing from the map.
        Cursor cursor = db.rawQuery("select id_team, COUNT (id_jog) as NUM " +
                "from player WHERE posicao_id = 3 " +
                " AND id_jog > 0  GROUP BY id_team", null);
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 for an unknown column instead of throwing, unlike the
            // other methods here, so a renamed alias would fail later at getInt.
            int n = cursor.getInt(cursor.getColumnIndex("NUM"));
            int id_team = cursor.getInt(cursor.getColumnIndex("id_team"));
            htmap.put(id_team, n);
        }
        cursor.close();
        return (htmap);
    }

    int getMaxPlayerHistoryId() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(id) FROM player_history", null);
        // An aggregate always returns one row, so moveToFirst succeeds even on an empty table; MAX
        // is then NULL and getInt reads it as 0, the same as a table whose highest id is 0.
        cursor.moveToFirst();
        int idMax = cursor.getInt(0);
        cursor.close();
        return (idMax);
    }

    HashMap getAveragePaceByTeam() {
        HashMap<Integer, Integer> htmap = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // AVG yields a real number and getInt truncates it, e.g. an average of 67.8 is stored as
        // 67; only players with posicao_id above 0 are counted, and teams with none are missing
        // from the map.
        Cursor cursor = db.rawQuery("SELECT id_team, AVG(pace_now) AS VALOR FROM player " +
                "WHERE posicao_id > 0 GROUP BY id_team", null);
        while (cursor.moveToNext()) {
            int idTeam = cursor.getInt(cursor.getColumnIndexOrThrow("id_team"));
            int valor = cursor.getInt(cursor.getColumnIndexOrThrow("VALOR"));
            htmap.put(idTeam, valor);
        }
        cursor.close();
        return (htmap);
    }

    void setStadiumCondition(int condition, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("condition", condition);
        db.beginTransaction();
        // The update changes every stadium row with this id_team; with no matching row nothing
        // happens and no error is raised.
        db.update("stadium", values, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setTeamValues(HashMap hashMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // All updates share one transaction so the values are committed together, which also
        // avoids a separate commit per team.
        db.beginTransaction();
        // One ContentValues is reused for every team; this holds only because it always carries
        // the single teamValue column, which each put overwrites.
        for (Iterator it = hashMap.keySet().iterator(); it.hasNext(); ) {
            // Keys must be Integer and values Integer, or these casts throw ClassCastException; a
            // null value would unbox only in the cast to Integer, so put receives null and the
            // column is written as NULL.
            int id_team = (int) it.next();
            values.put("teamValue", (Integer) hashMap.get(id_team));
            db.update("team", values, "id_team = " + id_team, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    int countPlayersInPosition(int team_id) {
        int n_jogadores_posicao = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select COUNT(id_jog) from player WHERE " +
                "id_team = " + team_id + " AND posicao_id = 3", null);
        // COUNT always returns exactly one row, so the result is 0 when the team has no player in
        // posicao_id 3.
        while (cursor.moveToNext()) {
            n_jogadores_posicao = cursor.getInt(0);
        }
        cursor.close();
        return (n_jogadores_posicao);
    }

    public ArrayList getPlayersForTeams(ArrayList alMatches) {

        // Lista a construir e retornar
        ArrayList<Player> arrayList = new ArrayList<>();

        // Se a lista estiver vazia ou não existir, retorna lista vazia
        if (alMatches == null || alMatches.isEmpty()) {
            return (arrayList);
        }

        // O HashSet garante que não há IDs de equipa repetidos
        Set<Integer> teamIds = new HashSet<>(alMatches.size() * 2);

        // Every element must be a MatchEngine or the cast throws ClassCastException; a team
        // playing several matches is added only once thanks to the set.
        for (Object item : alMatches) {
            // Recolhe os IDs das duas equipas de cada jogo
            MatchEngine m = (MatchEngine) item;
            teamIds.add(m.getHomeTeamId());
            teamIds.add(m.getAwayTeamId());
        }

        if (teamIds.isEmpty()) {
            return (arrayList);
        }

        // Um placeholder '?' por equipa; os IDs seguem como argumentos da query
        StringBuilder sb = new StringBuilder();
        // Placeholders and arguments are built in the same iteration so their order always lines
        // up; e.g. teams {4, 9} give "?,?" with arguments "4", "9".
        String[] argsTeamIds = new String[teamIds.size()];
        int n = 0;
        for (Integer teamId : teamIds) {
            if (n > 0) {
                sb.append(',');
            }
            sb.append('?');
            argsTeamIds[n] = String.valueOf(teamId);
            n++;
        }
        // SQLite limits the number of bound parameters per statement, so a very large set of
        // distinct teams could exceed it.
        String sql = "SELECT * FROM player WHERE id_team IN (" + sb + ")";

        // O try-with-resources fecha o cursor e a base de dados no fim
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery(sql, argsTeamIds)) {

            // Índices pré-calculados (evita chamadas repetidas a getColumnIndexOrThrow())
            final int idx_id_team = cursor.getColumnIndexOrThrow("id_team");
            final int idx_id_player = cursor.getColumnIndexOrThrow("id_jog");
            final int idx_name = cursor.getColumnIndexOrThrow("name");
            final int idx_posicao = cursor.getColumnIndexOrThrow("posicao");
            final int idx_handling = cursor.getColumnIndexOrThrow("handling");
            final int idx_concentration = cursor.getColumnIndexOrThrow("concentration");
            final int idx_aerial = cursor.getColumnIndexOrThrow("aerial");
            final int idx_defence = cursor.getColumnIndexOrThrow("defence");
            final int idx_passing = cursor.getColumnIndexOrThrow("passing");
            final int idx_attacking = cursor.getColumnIndexOrThrow("attacking");
            final int idx_skill = cursor.getColumnIndexOrThrow("skill");
            final int idx_physical = cursor.getColumnIndexOrThrow("physical");
            final int idx_pace = cursor.getColumnIndexOrThrow("pace");
            final int idx_fitness = cursor.getColumnIndexOrThrow("fitness");
            final int idx_moral = cursor.getColumnIndexOrThrow("moral");
            final int idx_handling_now = cursor.getColumnIndexOrThrow("handling_now");
            final int idx_concentration_now = cursor.getColumnIndexOrThrow("concentration_now");
            final int idx_aerial_now = cursor.getColumnIndexOrThrow("aerial_now");
            final int idx_defence_now = cursor.getColumnIndexOrThrow("defence_now");
            final int idx_passing_now = cursor.getColumnIndexOrThrow("passing_now");
            final int idx_attacking_now = cursor.getColumnIndexOrThrow("attacking_now");
            final int idx_skill_now = cursor.getColumnIndexOrThrow("skill_now");
            final int idx_physical_now = cursor.getColumnIndexOrThrow("physical_now");
            final int idx_pace_now = cursor.getColumnIndexOrThrow("pace_now");
            final int idx_salario = cursor.getColumnIndexOrThrow("salario");
            final int idx_valor = cursor.getColumnIndexOrThrow("valor");
            final int idx_nacionality = cursor.getColumnIndexOrThrow("nacionality");
            final int idx_defensive_rate = cursor.getColumnIndexOrThrow("defensive_rate");
            final int idx_attacking_rate = cursor.getColumnIndexOrThrow("attacking_rate");
            final int idx_posicao_id_2 = cursor.getColumnIndexOrThrow("posicao_id_2");
            final int idx_squad_harmony = cursor.getColumnIndexOrThrow("squad_harmony");
            // Stored as an integer, so any value above 0 is read as suspended and 0 or NULL as not
            // suspended.
            final int idx_is_suspended = cursor.getColumnIndexOrThrow("isSuspended"); // Boolean em SQLite = INTEGER
            final int idx_nYellow = cursor.getColumnIndexOrThrow("nYellow");
            final int idx_nRed = cursor.getColumnIndexOrThrow("nRed");
            final int idx_appearance_fee = cursor.getColumnIndexOrThrow("appearance_fee");
            final int idx_potential = cursor.getColumnIndexOrThrow("potential");
            final int idx_age = cursor.getColumnIndexOrThrow("age");

            while (cursor.moveToNext()) {
                arrayList.add(new Player(
                        cursor.getInt(idx_id_team),
                        cursor.getInt(idx_id_player),
                        cursor.getString(idx_name),
                        cursor.getString(idx_posicao),
                        cursor.getInt(idx_handling),
                        cursor.getInt(idx_concentration),
                        cursor.getInt(idx_aerial),
                        cursor.getInt(idx_defence),
                        cursor.getInt(idx_passing),
                        cursor.getInt(idx_attacking),
                        cursor.getInt(idx_skill),
                        cursor.getInt(idx_physical),
                        cursor.getInt(idx_pace),
                        cursor.getDouble(idx_fitness),
                        cursor.getDouble(idx_moral),
                        cursor.getInt(idx_handling_now),
                        cursor.getInt(idx_concentration_now),
                        cursor.getInt(idx_aerial_now),
                        cursor.getInt(idx_defence_now),
                        cursor.getInt(idx_passing_now),
                        cursor.getInt(idx_attacking_now),
                        cursor.getInt(idx_skill_now),
                        cursor.getInt(idx_physical_now),
                        cursor.getInt(idx_pace_now),
                        cursor.getInt(idx_salario),
                        cursor.getInt(idx_valor),
                        cursor.getString(idx_nacionality),
                        cursor.getInt(idx_defensive_rate),
                        cursor.getInt(idx_attacking_rate),
                        cursor.getInt(idx_posicao_id_2),
                        cursor.getDouble(idx_squad_harmony),
                        cursor.getInt(idx_is_suspended) > 0,
                        cursor.getInt(idx_nYellow),
                        cursor.getInt(idx_nRed),
                        cursor.getInt(idx_appearance_fee),
                        cursor.getInt(idx_potential),
                        cursor.getInt(idx_age)
                ));
            }
        }
        return (arrayList);
    }

    HashMap getAveragePassingByTeam() {
        HashMap<Integer, Integer> htmap = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same truncation and filtering as the pace average: 72.5 becomes 72, and teams without a
        // player whose posicao_id is above 0 get no entry.
        Cursor cursor = db.rawQuery("SELECT id_team, AVG(passing_now) AS VALOR FROM player " +
                "WHERE posicao_id > 0 GROUP BY id_team", null);
        while (cursor.moveToNext()) {
            int idTeam = cursor.getInt(cursor.getColumnIndexOrThrow("id_team"));
            int valor = cursor.getInt(cursor.getColumnIndexOrThrow("VALOR"));
            htmap.put(idTeam, valor);
        }
        cursor.close();
        return (htmap);
    }

    void setStadiumCorporate(int corporate, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("corporate", corporate);
        db.beginTransaction();
        // Same pattern as setStadiumCondition: all rows for this id_team are updated, and a
        // missing team is silently ignored.
        db.update("stadium", values, "id_team = " + team_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}    // GameDatabaseHelper class
