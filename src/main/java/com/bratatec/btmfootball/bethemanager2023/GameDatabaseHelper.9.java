package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Returns 0 when no team has this id. If several rows match, the last one read wins.
     */
    public int getTeamTransfersIn(int clubNumber)
    {
        int result = 0;

        String query = "SELECT * FROM team WHERE id_team = " + clubNumber;

        SQLiteDatabase db = getReadableDatabase();


        Cursor cursor = db.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("allTransferIn"));
        }

        cursor.close();

        return result;


    }


    /**
     * Counts this season's history rows that name the team as the old team. A player who moved out
     * twice counts twice.
     */
    public int countTransfersOut(int teamId, int season)
    {
        int result = 0;

        // COUNT always returns one row, so the result is 0 when nothing matches.
        String query = "select COUNT(playerID) from transferHistory WHERE oldTeamID = " + teamId + " AND season = " + season ;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {
            result = cursor.getInt(0);

        }

        cursor.close();

        return result;

    }


    /**
     * Maps each player id to its experience row. A repeated id keeps the last row read.
     */
    public SparseArray loadPlayerXp()
    {

        String query = "SELECT * FROM player_xp";


        SQLiteDatabase db = getReadableDatabase();

        SparseArray result = new SparseArray<>();

        try (Cursor cursor = db.rawQuery(query, null))
        {

            // Column indexes are looked up once before the loop. A missing column throws here,
            // even when the table is empty.
            int idJogId = cursor.getColumnIndexOrThrow("id_jog");
            int focusTrainingId = cursor.getColumnIndexOrThrow("focus_training");
            int trainingIntensityId = cursor.getColumnIndexOrThrow("training_intensity");
            int handlingXPId = cursor.getColumnIndexOrThrow("handling_xp");
            int concentrationXPId = cursor.getColumnIndexOrThrow("concentration_xp");
            int aerialXPId = cursor.getColumnIndexOrThrow("aerial_xp");
            int defenceXPId = cursor.getColumnIndexOrThrow("defence_xp");
            int passingXPId = cursor.getColumnIndexOrThrow("passing_xp");
            int attackingXPId = cursor.getColumnIndexOrThrow("attacking_xp");
            int skillXPId = cursor.getColumnIndexOrThrow("skill_xp");
            int physicalXPId = cursor.getColumnIndexOrThrow("physical_xp");
            int paceXPId = cursor.getColumnIndexOrThrow("pace_xp");


            while (cursor.moveToNext())
            {
                int id_jog = cursor.getInt(idJogId);
                int focusTraining = cursor.getInt(focusTrainingId);
                int trainingIntensity = cursor.getInt(trainingIntensityId);
                int handlingXP = cursor.getInt(handlingXPId);
                int concentrationXP = cursor.getInt(concentrationXPId);
                int aerialXP = cursor.getInt(aerialXPId);
                int defenceXP = cursor.getInt(defenceXPId);
                int passingXP = cursor.getInt(passingXPId);
                int attackingXP = cursor.getInt(attackingXPId);
                int skillXP = cursor.getInt(skillXPId);
                int physicalXP = cursor.getInt(physicalXPId);
                int paceXP = cursor.getInt(paceXPId);


                PlayerXp teamHistory = new PlayerXp(id_jog, focusTraining, trainingIntensity, handlingXP,
                                concentrationXP, aerialXP, defenceXP, passingXP, attackingXP, skillXP,
                                physicalXP, paceXP);

                result.put(id_jog, teamHistory);

            }
        }

        return result;
    }


    /**
     * Returns every history row for the team in query order. getColumnIndex returns -1 for a
     * missing column, so a missing column fails on read rather than at lookup.
     */
    ArrayList getTeamHistory(int teamId)
    {

        String query = "select * from team_history WHERE id_team = " + teamId ;
        SQLiteDatabase db = getReadableDatabase();

        ArrayList result = new ArrayList();
        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {
            int id_team = cursor.getInt(cursor.getColumnIndex("id_team"));
            int season = cursor.getInt(cursor.getColumnIndex("season"));
            int division = cursor.getInt(cursor.getColumnIndex("division"));
            int place = cursor.getInt(cursor.getColumnIndex("place"));
            int teamValue = cursor.getInt(cursor.getColumnIndex("teamValue"));
            int salariesYear = cursor.getInt(cursor.getColumnIndex("salariesYear"));
            int avgAttendance = cursor.getInt(cursor.getColumnIndex("avg_attendance"));
            int totalSponsor = cursor.getInt(cursor.getColumnIndex("total_sponsor"));
            int cupRound = cursor.getInt(cursor.getColumnIndex("cup_round"));
            int transfersIn = cursor.getInt(cursor.getColumnIndex("transfersIn"));
            int transfersOut = cursor.getInt(cursor.getColumnIndex("transfersOut"));

            TeamHistory teamHistory = new TeamHistory(id_team, season,
                    division, place, teamValue, salariesYear, avgAttendance,
                    totalSponsor, cupRound, transfersIn, transfersOut);


            result.add(teamHistory);

        }

        cursor.close();

        return result;
    }


    /**
     * Writes the injection year to the team row. A missing id updates nothing.
     */
    void setInjectionYear (int year, int team)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("injectionYear", year);

        db.beginTransaction();

        db.update("team", values, "id_team = " + team, null);

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Counts discipline for every player whose squad slot appears in any match's card lists.
     * Energy holds the yellow-card count and training holds the red-card count. A player is
     * written to the player table only if they were suspended on entry or got a card here. Each
     * row in results is the same Player object as in p1, so later updates reach both.
     */
    void applyMatchCards(ArrayList<Player> p1, ArrayList<MatchEngine> mc)
    {

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();

        ArrayList<Player> results = new ArrayList<>();

        // Clears every current suspension first, so anyone suspended before these matches is free
        // again unless a card below sets the flag back. These players are queued so the cleared
        // flag is saved.
        for (int i = 0; i < p1.size(); i++){
            if (p1.get(i).isInjured()) {
                p1.get(i).setInjured(false);
                results.add(p1.get(i));
            }
        }

        for (int u = 0; u < mc.size(); u++) {
            for (int i = 0; i < mc.get(u).getYellowCardPlayerIds().size(); i++) {
                boolean check = true;
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getYellowCardPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setEnergy(p1.get(j).getEnergy() + 1);

                        // Every fifth yellow (5, 10, 15...) suspends the player. For example, a
                        // fourth yellow gives energy 5, and 5 % 5 == 0 sets the flag.
                        if (p1.get(j).getEnergy() % 5 == 0 && p1.get(j).getEnergy() > 0) {
                            p1.get(j).setInjured(true);
                        }

                        // If the player is already queued, the queued row gets the new count and
                        // flag and check stays false, so the player is not added twice.
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setEnergy(p1.get(j).getEnergy());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        // Squad slots are matched one-to-one, so the search stops at the first
                        // player found.
                        break;
                    }
                }
            }
            // Caution ids count the same as yellow cards: one more on the count and a suspension
            // on each multiple of five.
            for (int i = 0; i < mc.get(u).getCautionPlayerIds().size(); i++){
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getCautionPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setEnergy(p1.get(j).getEnergy() + 1);

                        if (p1.get(j).getEnergy() % 5 == 0 && p1.get(j).getEnergy() > 0) {
                            p1.get(j).setInjured(true);
                        }
                        boolean check = true;
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setEnergy(p1.get(j).getEnergy());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        break;
                    }
                }
            }
            // A red card always suspends the player and adds one to the red count, whatever the
            // yellow total is.
            for (int i = 0; i < mc.get(u).getRedCardPlayerIds().size(); i++){
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getRedCardPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setTraining(p1.get(j).getTraining() + 1);
                        p1.get(j).setInjured(true);
                        boolean check = true;
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setTraining(p1.get(j).getTraining());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        break;
                    }
                }
            }
            // A sent-off player is handled like a straight red. A player listed both here and
            // under red cards gets two added to the red count.
            for (int i = 0; i < mc.get(u).getSentOffPlayerIds().size(); i++){
                for (int j = 0; j < p1.size();j++) {
                    if (mc.get(u).getSentOffPlayerIds().get(i) == p1.get(j).getSquadSlot()){
                        p1.get(j).setTraining(p1.get(j).getTraining() + 1);
                        p1.get(j).setInjured(true);
                        boolean check = true;
                        for (int y = 0; y < results.size(); y++) {
                            if (results.get(y).getSquadSlot() == p1.get(j).getSquadSlot()) {
                                results.get(y).setTraining(p1.get(j).getTraining());
                                results.get(y).setInjured(p1.get(j).isInjured());
                                check = false;
                            }
                        }
                        if (check) {
                            results.add(p1.get(j));
                        }
                        break;
                    }
                }
            }
        }

        // The ContentValues object is reused, and each row sets all three columns, so no value
        // carries over from the previous player.
        for(int i=0; i < results.size(); i++)
        {
            values.put("isSuspended", results.get(i).isInjured());
            values.put("nYellow", results.get(i).getEnergy());
            values.put("nRed", results.get(i).getTraining());

            db.update("player", values, "id_jog = " + results.get(i).getSquadSlot(), null);
        }

        db.setTransactionSuccessful();

        db.endTransaction();

    }



    /**
     * Returns 0 when no team has this id.
     */
    int getShirtSponsorId(int team)
    {
        int result =0;

        String query = "SELECT * FROM team WHERE id_team = " + team;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_shirt"));

        }

        cursor.close();

        return result;
    }


    // Per team, counts the players with posicao_id 3 and posicao_id_2 1
    HashMap getPlayerCountsByTeam()
    {
        HashMap result = new HashMap();

        // Initialize all teams with a count of 0
        int totalTeams = 70;
        for (int teamId = 1; teamId <= totalTeams; teamId++)
        {
            result.put(teamId, 0);
        }

        // id_jog > 0 leaves out the rows with negative ids that countUnassignedPlayers counts.
        String query = "select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 3  AND posicao_id_2 = 1 AND id_jog > 0  GROUP BY id_team";

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            int count = cursor.getInt(cursor.getColumnIndex("NUM"));
            int team = cursor.getInt(cursor.getColumnIndex("id_team"));
            result.put(team, count);
        }

        cursor.close();

        return result;

    }

/**
 * Counts players whose id_jog is negative. COUNT(*) always returns exactly one row, so moveToFirst
 * always finds data.
 */
int countUnassignedPlayers() {
    String query = "SELECT COUNT(*) FROM player WHERE id_jog < 0";
    Cursor cursor = getReadableDatabase().rawQuery(query, null);

    cursor.moveToFirst();
    int count = cursor.getInt(0);

    cursor.close();
    return count;
}



    /**
     * Returns an empty string when no team has this id.
     */
    public String getTeamName(int team)
    {
        String result = "";

        String query = "SELECT * FROM team WHERE id_team = " + team;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {
            result = cursor.getString(cursor.getColumnIndexOrThrow("name"));


        }

        cursor.close();

        return result;
    }


    /**
     * Saves the full attribute set of each player, then the value and position in every history
     * row for that player id, all in one transaction. The getters are stored under the column
     * names shown, which do not always match their own names.
     */
    void savePlayers2(ArrayList<Player>  p1)
    {

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();


        for(int i=0; i < p1.size(); i++)
        {
            values.put("name", p1.get(i).getName());
            values.put("nacionality", p1.get(i).getSummary());
            values.put("posicao", p1.get(i).getPosition());
            values.put("posicao_id", p1.get(i).getPositionGroup());
            values.put("attacking_rate", p1.get(i).getRole());
            values.put("defensive_rate", p1.get(i).getTier());
            values.put("isSuspended", p1.get(i).isInjured());
            values.put("nYellow", p1.get(i).getEnergy());
            values.put("nRed", p1.get(i).getTraining());
            values.put("posicao_id_2", p1.get(i).getPositionVariant());
            values.put("handling", p1.get(i).getGoals());
            values.put("concentration", p1.get(i).getAssists());
            values.put("aerial", p1.get(i).getYellowCards());
            values.put("defence", p1.get(i).getPasses());
            values.put("passing", p1.get(i).getTackles());
            values.put("attacking", p1.get(i).getChances());
            values.put("skill", p1.get(i).getDribbling());
            values.put("physical", p1.get(i).getShots());
            values.put("pace", p1.get(i).getMatches());
            values.put("handling_now", p1.get(i).getDiving());
            values.put("concentration_now", p1.get(i).getHandling());
            values.put("aerial_now", p1.get(i).getPositioning());
            values.put("defence_now", p1.get(i).getPace());
            values.put("passing_now", p1.get(i).getShooting());
            values.put("attacking_now", p1.get(i).getPassing());
            values.put("skill_now", p1.get(i).getCurrentDribbling());
            values.put("physical_now", p1.get(i).getDefending());
            values.put("pace_now", p1.get(i).getPhysique());
            values.put("valor", p1.get(i).getValue());
            values.put("salario", p1.get(i).getMarketValue());
            values.put("appearance_fee", p1.get(i).getInjury());
            values.put("potential", p1.get(i).getTactic());
            values.put("age", p1.get(i).getAge());

            // Only existing rows are updated, so a player with no row in the table is not
            // inserted.
            db.update("player", values, "id_jog = " + p1.get(i).getSquadSlot(), null);
        }

        values = new ContentValues();

        for(int i=0; i < p1.size(); i++)
        {
            values.put("value", p1.get(i).getValue());
            values.put("id_pos", p1.get(i).getPositionGroup());

            // There is no actual = 1 filter, so every season's history row for this player gets
            // the current value.
            db.update("player_history", values, "id_jog = " + p1.get(i).getSquadSlot(), null);
        }


        db.setTransactionSuccessful();

        db.endTransaction();

    }



    void setCpuControlled(boolean isCpu, int id_team)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("isCPU", isCpu);


        db.beginTransaction();


        db.update("team", values, "id_team = " + id_team, null);

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * This reads allTransferOut from the manager table, not the team table, and returns 0 when no
     * row matches.
     */
    public int getTeamTransfersOut(int clubNumber)
    {
        int result = 0;

        String query = "SELECT * FROM manager WHERE id_team = " + clubNumber;

        SQLiteDatabase db = getReadableDatabase();


        Cursor cursor = db.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("allTransferOut"));
        }

        cursor.close();

        return result;


    }


    /**
     * Writes season totals to the open history rows, then writes rating sums for everyone who
     * played in the given matches. SeasonStats getters are stored under history column names:
     * draws is the player id, wins is goals, played is clean sheets, points is assists and losses
     * is appearances.
     */
    void saveMatchStats(HashMap<Integer, SeasonStats> players, ArrayList<MatchEngine> mc)
    {

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();


        for (Map.Entry<Integer, SeasonStats> mapElement : players.entrySet()) {
            // Entries with a draws value of zero or less have no player id and are skipped.
            if (mapElement.getValue().getDraws() > 0) {
                values.put("goals", mapElement.getValue().getWins());
                values.put("clean_sheets", mapElement.getValue().getPlayed());
                values.put("assists", mapElement.getValue().getPoints());
                values.put("appearances", mapElement.getValue().getLosses());

                db.update("player_history", values, "id_jog = " + mapElement.getValue().getDraws() + " AND actual = 1 ", null);
            }
        }

        values = new ContentValues();

        for(int i=0; i < mc.size(); i++){


            for (Map.Entry<Integer, Player> mapElement : mc.get(i).getHomePlayers().entrySet()) {
                // Only positive squad slots are written. Each such slot must have an entry in
                // players, or the get below returns null and the sum throws.
                if (mapElement.getValue().getSquadSlot() > 0) {
                    // The stored sum is the player's running average plus this match's confidence
                    // value.
                    values.put("sumOfRatings", players.get(mapElement.getValue().getSquadSlot()).getAverage()+mapElement.getValue().getConfidence());

                    db.update("player_history", values, "id_jog = " + mapElement.getValue().getSquadSlot() + " AND actual = 1 ", null);
                }
            }

            for (Map.Entry<Integer, Player> mapElement : mc.get(i).getAwayPlayers().entrySet()) {
                if (mapElement.getValue().getSquadSlot() > 0) {
                    values.put("sumOfRatings", players.get(mapElement.getValue().getSquadSlot()).getAverage()+mapElement.getValue().getConfidence());

                    db.update("player_history", values, "id_jog = " + mapElement.getValue().getSquadSlot() + " AND actual = 1 ", null);
                }
            }
        }

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Returns 0 when no team has this id.
     */
    int getStadiumSponsorId(int team)
    {
        int result =0;

        String query = "SELECT * FROM team WHERE id_team = " + team;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getInt(cursor.getColumnIndexOrThrow("id_sponsorship_stadium"));

        }

        cursor.close();

        return result;
    }


    /**
     * SUM over no rows gives NULL, which getInt reads as 0.
     */
    int getTotalAppearances(int player)
    {
        int result =0;

        String query = "select SUM(appearances) from player_history WHERE id_jog = " + player;


        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);



        while (cursor.moveToNext())
        {

            result = cursor.getInt(0);

        }

        cursor.close();

        return result;
    }


    /**
     * Replaces the history rows of the old players with fresh rows for the new players in season
     * i. Deleting and inserting run in two separate transactions, so if the insert fails, the
     * deletions stay.
     */
    void replacePlayerHistory(ArrayList<Player> oldP, ArrayList<Player> newP, int i)
    {
        SQLiteDatabase db;
        Player j;
        db = getWritableDatabase();

        db.beginTransaction();
        try
        {
            for (int y = 0; y < oldP.size(); y++) {

                String whereClause = "id_jog = ?";
                String[] whereArgs = new String[] {String.valueOf(oldP.get(y).getSquadSlot())};

                db.delete("player_history", whereClause, whereArgs);
            }

            db.setTransactionSuccessful();

        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }

        db.beginTransaction();
        try
        {

            // New ids continue from the current largest id and go up by one for each player. For
            // example, with a maximum of 120, three players get 121, 122 and 123.
            int x = getMaxPlayerHistoryId();
            x++;

            ContentValues values = new ContentValues();
            for (Player joga : newP)
            {
                j = joga;


                values.put("id_team", j.getShirtNumber());
                values.put("id_jog", j.getSquadSlot());
                values.put("id", x);
                values.put("season", i);
                values.put("value", j.getValue());
                values.put("goals", 0);
                values.put("assists", 0);
                values.put("clean_sheets", 0);
                values.put("appearances", 0);
                // actual = 1 marks the open history row that the season updates below select.
                values.put("actual", 1);
                values.put("id_pos", j.getPositionGroup());
                values.put("sumOfRatings", 0);


                db.insert("player_history", null, values);

                x++;
            }
            db.setTransactionSuccessful();

        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }

    }


    /**
     * Returns up to 60 players with the most assists summed over season i, in descending order.
     * Rows with id_pos 0 or lower are left out.
     */
    LinkedHashMap getTopAssists(int i, ArrayList<Player> player)
    {
        SQLiteDatabase db = getReadableDatabase();
        LinkedHashMap result  = new LinkedHashMap();

        // The alias GOALS holds the assist total.
        String query = "select id_jog, SUM(assists) AS GOALS from player_history WHERE season = " + i + " AND id_pos > 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60";
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            // The key is the player's name, so two players with the same name share one entry, and
            // the later row replaces the earlier count. The map keeps the order of first
            // insertion.
            result.put(getNameById(player, cursor.getInt(0)), cursor.getInt(1));

        }

        cursor.close();

        return result;
    }


    /**
     * Maps every team id to its name.
     */
    public HashMap getTeamNames()
    {
        HashMap result = new HashMap();

        String query = "SELECT * FROM team";

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result.put(cursor.getInt(cursor.getColumnIndexOrThrow("id_team")), cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }

        cursor.close();

        return result;

    }

    void setStadiumCapacity2(int cap, int team)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("lotacao_max", cap);

        db.beginTransaction();

        db.update("stadium", values, "id_team = " + team, null);

        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Writes form and fitness for every player in the map, keyed by squad slot rather than by map
     * key.
     */
    public void saveMoraleFitness(HashMap<Integer, Player> players){

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();


        for (Map.Entry<Integer, Player> mapElement : players.entrySet()) {

                values.put("moral", mapElement.getValue().getForm());
                values.put("fitness", mapElement.getValue().getFitness());

                db.update("player", values, "id_jog = " + mapElement.getValue().getSquadSlot() , null);
            }

        db.setTransactionSuccessful();

        db.endTransaction();

    }


}
