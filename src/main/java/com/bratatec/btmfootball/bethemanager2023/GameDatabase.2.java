package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

// Reads and writes stadium data, team and manager lookups, and player club counts.
public class GameDatabase extends SQLiteOpenHelper {

    /**
     * Returns every stadium row for the team, usually zero or one. The constructor arguments must
     * stay in this exact column order.
     */
    public ArrayList<Stadium> loadStadiums(int selectedTeamID) {
        ArrayList<Stadium> stadiumList = new ArrayList<>();
        String selectQuery = "select * from stadium where id_team = " + selectedTeamID;
        // try-with-resources closes both the cursor and the database when the loop ends, even on
        // an exception.
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                stadiumList.add(new Stadium(cursor.getInt(cursor.getColumnIndex("id_team")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("lotacao_max")),
                        cursor.getInt(cursor.getColumnIndex("capacity")),
                        cursor.getInt(cursor.getColumnIndex("media_assistencia")),
                        cursor.getInt(cursor.getColumnIndex("condition")),
                        cursor.getInt(cursor.getColumnIndex("training_goalkeeping")),
                        cursor.getInt(cursor.getColumnIndex("training_defending")),
                        cursor.getInt(cursor.getColumnIndex("training_passing")),
                        cursor.getInt(cursor.getColumnIndex("training_attacking")),
                        cursor.getInt(cursor.getColumnIndex("training_skill")),
                        cursor.getInt(cursor.getColumnIndex("training_physical")),
                        cursor.getInt(cursor.getColumnIndex("training_pace")),
                        cursor.getInt(cursor.getColumnIndex("n_espectatores_epoca")),
                        cursor.getInt(cursor.getColumnIndex("jogos_casa")),
                        cursor.getInt(cursor.getColumnIndex("manutencao_week")),
                        cursor.getInt(cursor.getColumnIndex("manutencao_year")),
                        cursor.getInt(cursor.getColumnIndex("recordMinAttendance")),
                        cursor.getInt(cursor.getColumnIndex("recordAvgAttendance")),
                        cursor.getInt(cursor.getColumnIndex("training_goalkeeping_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_defending_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_passing_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_attacking_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_skill_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_physical_seasons")),
                        cursor.getInt(cursor.getColumnIndex("training_pace_seasons")),
                        cursor.getString(cursor.getColumnIndex("city")),
                        cursor.getInt(cursor.getColumnIndex("corporate")),
                        cursor.getInt(cursor.getColumnIndex("infirmary")),
                        cursor.getInt(cursor.getColumnIndex("physio")),
                        cursor.getInt(cursor.getColumnIndex("focus_training")),
                        cursor.getInt(cursor.getColumnIndex("training_intensity"))
                ));
            }
        }

        // return stadium list
        return stadiumList;
    }

	/**
	 * True when the team takes part in at least one loan contract, either as the holder (id_team)
	 * or as the owner (id_loan_owner).
	 */
	public Boolean hasLoanContracts(int id_team) {
        String query = "select * from loan_contracts"
                + " where " + "id_team = " + id_team + " OR id_loan_owner = " + id_team;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

	/**
	 * Writes only the two training settings for each stadium, all in one transaction so either
	 * every row is updated or none is. Each row is matched by id_team taken from getPlayerId().
	 */
	void updateStadiumTraining(SparseArray<Stadium> sArray) {
        String whereClause = "id_team = ?";
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        sqlDB.beginTransaction();
        try {
            for (int i = 0; i < sArray.size(); i++) {

                Stadium stadium = sArray.valueAt(i);
                if (stadium == null) {
                    // Null values in the array are skipped rather than aborting the whole batch.
                    continue; // Skip if the stadium is null
                }

                ContentValues values = new ContentValues(2);
                // training_intensity is filled from getFitness() and focus_training from
                // getPotential(); insertStadiums uses the same pairing, so both must change
                // together.
                values.put("training_intensity", stadium.getFitness());
                values.put("focus_training", stadium.getPotential());


                sqlDB.update("stadium", values, whereClause, new String[]{String.valueOf(stadium.getPlayerId())});
            }
            // Without this call endTransaction rolls back every update made in the loop.
            sqlDB.setTransactionSuccessful();
        } finally {

            // Runs even if an update throws, so the connection is never left inside an open
            // transaction.
            sqlDB.endTransaction();
        }
    }

	/**
	 * Builds one stadium row per map entry inside a single transaction. Keys must be exactly
	 * 1..size: a missing key makes get(i) return null and throws, and keys outside that range are
	 * silently not inserted.
	 */
	void insertStadiums(HashMap<Integer, Stadium> hashMap) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        // One ContentValues is reused for every row; each put overwrites the previous row's value
        // for the same column, so every row must set the same full set of columns.
        ContentValues values = new ContentValues();

        // keys are expected to run from 1 to the map's size
        for (int i = 1; i <= hashMap.size(); i++) {
            values.put("id_team", hashMap.get(i).getPlayerId());
            values.put("name", hashMap.get(i).getName());
            values.put("lotacao_max", hashMap.get(i).getReputation());
            values.put("capacity", hashMap.get(i).getLevel());
            values.put("condition", hashMap.get(i).getTier());
            values.put("corporate", hashMap.get(i).getContractTier());
            values.put("physio", hashMap.get(i).pace());
            values.put("infirmary", hashMap.get(i).getFacilityTier());
            values.put("media_assistencia", hashMap.get(i).getSalary());
            values.put("n_espectatores_epoca", hashMap.get(i).getPoints());
            values.put("jogos_casa", hashMap.get(i).getMatches());
            values.put("manutencao_week", hashMap.get(i).getGoals());
            values.put("manutencao_year", hashMap.get(i).getAssists());
            values.put("recordAvgAttendance", hashMap.get(i).getBestAverage());
            values.put("recordMinAttendance", hashMap.get(i).getExtra());
            values.put("city", hashMap.get(i).getCode());
            values.put("percentFull", hashMap.get(i).getPercentage());
            values.put("media_assistencia_season", hashMap.get(i).getAverageScore());
            values.put("focus_training", hashMap.get(i).getPotential());
            values.put("training_intensity", hashMap.get(i).getFitness());
            values.put("training_goalkeeping", hashMap.get(i).getKeeping());
            values.put("training_defending", hashMap.get(i).getDefending());
            values.put("training_passing", hashMap.get(i).getPassing());
            values.put("training_attacking", hashMap.get(i).getShooting());
            values.put("training_skill", hashMap.get(i).getDribbling());
            values.put("training_physical", hashMap.get(i).getStamina());
            values.put("training_pace", hashMap.get(i).getSpeed());
            values.put("training_goalkeeping_seasons", hashMap.get(i).getUCountdown());
            values.put("training_defending_seasons", hashMap.get(i).getVCountdown());
            values.put("training_passing_seasons", hashMap.get(i).getWCountdown());
            values.put("training_attacking_seasons", hashMap.get(i).getXCountdown());
            values.put("training_skill_seasons", hashMap.get(i).getYCountdown());
            values.put("training_physical_seasons", hashMap.get(i).getZCountdown());
            values.put("training_pace_seasons", hashMap.get(i).getACountdown());

            sqLiteDatabase.insert("stadium", null, values);
        }
        // endTransaction is not in a finally block, so an exception in the loop leaves the
        // transaction open on this connection.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Defaults to division 1 when the team has no row. If several rows match, the last one read
     * wins.
     */
    public int getDivision(int id_team) {
        int division = 1;

        String selectQuery = "SELECT * FROM team WHERE id_team = " + id_team;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        while (cursor.moveToNext()) {
            division = cursor.getInt(cursor.getColumnIndexOrThrow("division"));

        }

        cursor.close();

        return division;
    }

    /**
     * The id is matched against manager.id_team, so callers pass a team id. Returns 0 when no
     * manager row exists.
     */
    public int getManobra(int idManager) {
        int manobra = 0;

        String selectQuery = "SELECT * FROM manager WHERE id_team = " + idManager;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db .rawQuery(selectQuery, null);


        while (cursor.moveToNext()){
            manobra=cursor.getInt(cursor.getColumnIndexOrThrow("m_manobra"));

        }

        cursor.close();

        return manobra;
    }

	/**
	 * Counts the distinct clubs in the player's history. COUNT always yields exactly one row, so
	 * an unknown player gives 0.
	 */
	int countPlayerClubs(int id_jog) {
        int counting = 0;

        String selectQuery = "select COUNT( distinct id_team) from " +
                "player_history WHERE id_jog = " + id_jog;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db .rawQuery(selectQuery, null);

        while (cursor.moveToNext()){
            counting = cursor.getInt(0);
        }
        cursor.close();
        return counting;
    }

    /**
     * Returns an empty string when the team has no stadium row. If several rows match, the last
     * name read wins.
     */
    public String getStadiumName(int id_team) {
        String stadiumName = "";

        String selectQuery = "SELECT * FROM stadium WHERE id_team = " + id_team;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            stadiumName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        }
        cursor.close();

        return stadiumName;
    }


}
