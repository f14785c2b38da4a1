package com.bratatec.btmfootball.bethemanager2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Loads every player row, of every team, into Player objects. The database and the cursor are
     * closed by try-with-resources even if a read throws.
     */
    public ArrayList getAllPlayers2() {

        ArrayList list = new ArrayList<>();

        // Closing db here closes the helper's shared connection. Later calls reopen it through
        // getReadableDatabase.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("select * from player", null)) {

            while (cursor.moveToNext()) {
                list.add(new Player(
                        cursor.getInt(cursor.getColumnIndex("id_team")),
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
                ));
            }
        }
        return list;
    }


    /**
     * Returns the training_defending value of the team's stadium row, or 0 if none exists. If
     * several rows match, the last one read wins.
     */
    int getTrainingDefending(int idTeam)
    {
        int training_defending = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM stadium WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            training_defending = cursor.getInt(cursor.getColumnIndexOrThrow("training_defending"));
        }
        cursor.close();

        return (training_defending);
    }

    /**
     * Average overall_now of the team's players with both given position ids. Returns 100 when no
     * player matches, because then no group row exists.
     */
    double getAverageOverall(int idTeam,  int id_pos, int id_pos2) {
        double n = 100;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        Cursor cursor;


        // Grouping by id_team with a single-team filter yields at most one row, so only the first
        // row is read.
        sql = "SELECT id_team, " +
                "AVG( overall_now) as OVR " +
                "FROM player " +
                "WHERE posicao_id = " + id_pos +" AND posicao_id_2 = " + id_pos2 + " AND id_team = " + idTeam + " GROUP BY id_team";

        cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            n = cursor.getDouble(cursor.getColumnIndexOrThrow("OVR"));
        }
        cursor.close();

        return (n);
    }

    /**
     * Writes training_defending for every stadium row of the team. If no row exists, nothing is
     * written and no error is raised.
     */
    public void setTrainingDefending(int n, int idTeam)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_defending",n);

        db.beginTransaction();
        db.update("stadium", cv,"id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Returns each player of the team with posicao_id above zero whose id_jog equals a value in
     * the map. Map keys are ignored. A player is added once per matching entry, so if two keys
     * hold the same id, that player appears twice in the list. An empty map gives an empty list.
     */
    public ArrayList getTeamPlayersByIds(HashMap IDPlayers, int idTeam) {

        SQLiteDatabase db;
        ArrayList list;
        db = this.getReadableDatabase();
        list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from player where posicao_id > 0 " + " AND id_team = "+idTeam, null);

        while (cursor.moveToNext()) {
            for (Map.Entry<String, Integer> entry : ((Map<String, Integer>)IDPlayers).entrySet()) {
                // The Integer value is unboxed against the int column, so a null value in the map
                // throws here. A match is by number, not by object identity.
                if (entry.getValue() == (cursor.getInt(cursor.getColumnIndex("id_jog")))) {
                    list.add(new Player(
                            cursor.getInt(cursor.getColumnIndex("id_team")),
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

                    ));
                }
            }
        }
        cursor.close();

        return list;
    }

    /**
     * Returns n_playersIn from the team's manager row, 0 if none exists, or the last value read if
     * several rows match.
     */
    public int getPlayersIn(int idTeam)
    {
        int playersIn = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM manager WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            playersIn = cursor.getInt(cursor.getColumnIndexOrThrow("n_playersIn"));
        }
        cursor.close();

        return (playersIn);
    }

    /**
     * getColumnIndex returns -1 for an unknown column, which is why the Range lint is suppressed.
     * The constructor arguments must stay in this exact order.
     */
    @SuppressLint("Range")
    public ArrayList getPlayersByTeam2(int idTeam) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList list = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from player where id_team = " + idTeam, null);

        while (cursor.moveToNext()) {
            list.add(new Player(
                    cursor.getInt(cursor.getColumnIndex("id_team")),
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

            ));
        }
        cursor.close();


        return list;
    }

    /**
     * Same lookup as getTrainingDefending, for training_goalkeeping: 0 when no row exists, last
     * row when several exist.
     */
    int getTrainingGoalkeeping(int idTeam)
    {
        int training_goalkeeping = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM stadium WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            training_goalkeeping = cursor.getInt(cursor.getColumnIndexOrThrow("training_goalkeeping"));
        }
        cursor.close();

        return (training_goalkeeping);
    }


    /**
     * Uniform random integer from 150 to 850, both ends included. nextInt(701) gives 0..700, and
     * adding 150 shifts the range. A new Random is created on every call.
     */
    public int getRandomAmount() {
        int minAmount = 150;
        int maxAmount = 850;

        Random random = new Random();
        int randomAmount = minAmount + random.nextInt(maxAmount - minAmount + 1);

        return randomAmount;
    }

    /**
     * Writes training_goalkeeping for every stadium row of the team. If no row exists, it is a
     * silent no-op.
     */
    public void setTrainingGoalkeeping(int n, int idTeam)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_goalkeeping",n);

        db.beginTransaction();
        db.update("stadium", cv,"id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Deletes the transferHistory rows of every listed player in a single transaction. The value
     * bound to playerID is getSquadSlot. An empty list commits without deleting anything.
     */
    void deleteTransferHistory(ArrayList<Player> list)
    {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        String[] whereArgs;

        db.beginTransaction();

        try {
            for (Player player : list) {
                whereArgs = new String[]{String.valueOf(player.getSquadSlot())};
                // The id is passed as a bound argument, not concatenated into the SQL.
                db.delete("transferHistory", "playerID = ?", whereArgs);
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // the transaction is rolled back in finally
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns n_playersOut from the team's manager row, 0 if none exists, or the last value read
     * if several rows match.
     */
    public int getPlayersOut(int idTeam)
    {
        int playersOut = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM manager WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            playersOut = cursor.getInt(cursor.getColumnIndexOrThrow("n_playersOut"));
        }
        cursor.close();

        return (playersOut);
    }

    /**
     * Runs one query per id, so the result follows the order of the input list. Ids with no row
     * are skipped, and repeated ids give repeated players.
     */
    public ArrayList getPlayersByIds(ArrayList IDPlayers) {

        SQLiteDatabase db;
        ArrayList list;
        db = this.getReadableDatabase();
        list = new ArrayList<>();
        for(int i=0;i<IDPlayers.size();i++)
        {
            // The list element is concatenated as it is, so each element has to print as a plain
            // number.
            Cursor cursor = db.rawQuery("select * from player where id_jog = " + IDPlayers.get(i), null);

            while (cursor.moveToNext()) {
                list.add(new Player(
                        cursor.getInt(cursor.getColumnIndex("id_team")),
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

                ));
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Same lookup pattern, for training_pace: 0 when no row exists, last row when several exist.
     */
    public int getTrainingPace(int idTeam)
    {
        int traningPace = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM stadium WHERE id_team = "+idTeam,null);
        while(cursor.moveToNext())
        {
            traningPace = cursor.getInt(cursor.getColumnIndexOrThrow("training_pace"));
        }
        cursor.close();

        return (traningPace);
    }



    /**
     * Gives every player listed in loan_contracts back to the team stored as id_loan_owner, then
     * empties loan_contracts.
     */
    public void returnLoanedPlayers() {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from loan_contracts", null);
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        // One ContentValues is reused: each pass overwrites id_team before the update, so no value
        // carries over from the previous row.
        while (cursor.moveToNext()) {

            cv.put("id_team", cursor.getInt(cursor.getColumnIndex("id_loan_owner")));


            db.update("player", cv, "id_jog = " + cursor.getInt(cursor.getColumnIndex("id_jog")), null);
        }

        // The cursor is opened before the transaction begins and is closed before the commit. The
        // updates commit together at endTransaction.
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        // This delete runs after the commit, as its own statement. If it fails, the players have
        // already been returned but the contract rows remain.
        db.delete("loan_contracts", null, null);

    }

    /**
     * Writes training_intensity for every stadium row of the team. If no row exists, it is a
     * silent no-op.
     */
    public void setTrainingIntensity(int n, int idTeam)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("training_intensity",n);

        db.beginTransaction();
        db.update("stadium", cv,"id_team = " + idTeam, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts all history rows in one transaction, so they commit together. cv is reused, but all
     * eleven keys are overwritten on each pass.
     */
    void insertTeamHistory(ArrayList<TeamHistory> fTeamHistoryArray)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();

        for(int i=0;i<fTeamHistoryArray.size();i++)
        {
            cv.put("id_team",fTeamHistoryArray.get(i).getTeamId());
            cv.put("season",fTeamHistoryArray.get(i).getSeason());
            cv.put("division",fTeamHistoryArray.get(i).getDivision());
            cv.put("place",fTeamHistoryArray.get(i).getPlace());
            cv.put("teamValue",fTeamHistoryArray.get(i).getTeamValue());
            cv.put("total_sponsor",fTeamHistoryArray.get(i).getTotalSponsor());
            cv.put("salariesYear",fTeamHistoryArray.get(i).getSalariesYear());
            cv.put("avg_attendance",fTeamHistoryArray.get(i).getAvgAttendance());
            cv.put("cup_round",fTeamHistoryArray.get(i).getCupRound());
            cv.put("transfersIn",fTeamHistoryArray.get(i).getTransfersIn());
            cv.put("transfersOut",fTeamHistoryArray.get(i).getTransfersOut());


            db.insert("team_history",null,cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Marks every current player_history row as no longer current, then adds one fresh current row
     * per player for currentSeason, with all counters at zero.
     */
    void insertPlayerHistory(ArrayList<Player> fPlayers, int currentSeason)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The next ids are computed from this maximum, read before any insert. The rows get
        // last_id + 1, last_id + 2 and so on. For example, with a maximum of 40 and three players,
        // the new ids are 41, 42 and 43.
        int last_id = getMaxPlayerHistoryId();

        db.beginTransaction();
        ContentValues cv = new ContentValues();

        // previous entries are no longer the current ones
        cv.put("actual",0);
        db.update("player_history", cv,"actual = 1 ", null);
        // The flag reset is committed on its own, before the inserts begin. If an insert later
        // fails, the old rows stay at actual = 0.
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        cv = new ContentValues();


        // Every key is put again on each pass, so reusing cv cannot leak values from the previous
        // player. id_team is taken from getShirtNumber and id_jog from getSquadSlot, as written.
        for(int i=0;i<fPlayers.size();i++)
        {
            cv.put("id",last_id + i + 1);
            cv.put("id_team",fPlayers.get(i).getShirtNumber());
            cv.put("id_jog",fPlayers.get(i).getSquadSlot());
            cv.put("season",currentSeason );
            cv.put("goals",0);
            cv.put("assists",0);
            cv.put("clean_sheets",0);
            cv.put("sumOfRatings",0);
            cv.put("actual",1);
            cv.put("appearances",0);
            cv.put("value",fPlayers.get(i).getValue());
            cv.put("id_pos",fPlayers.get(i).getPositionGroup());


            db.insert("player_history",null,cv);

        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }


}
