package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    // inserts every player of the list into the player table
    public void insertPlayers(ArrayList players) {

        SQLiteDatabase db = this.getWritableDatabase();

        // All inserts share one transaction, so the rows are written together; endTransaction
        // commits only because setTransactionSuccessful is called first.
        db.beginTransaction();

        ContentValues values = new ContentValues();

        // The one ContentValues is reused for every player; each pass overwrites all the same
        // keys, so no value from the previous player carries over.
        for (int i = 0; i < players.size(); i++) {
            // The column names differ from the getter names; each column gets exactly the getter
            // shown, and insertPlayerMap must keep the same pairing.
            values.put("id_team", ((Player) players.get(i)).getShirtNumber());
            values.put("id_jog", ((Player) players.get(i)).getSquadSlot());
            values.put("name", ((Player) players.get(i)).getName());
            values.put("posicao", ((Player) players.get(i)).getPosition());
            values.put("posicao_id", ((Player) players.get(i)).getPositionGroup());
            values.put("valor", ((Player) players.get(i)).getValue());
            values.put("salario", ((Player) players.get(i)).getMarketValue());
            values.put("handling", ((Player) players.get(i)).getGoals());
            values.put("concentration", ((Player) players.get(i)).getAssists());
            values.put("aerial", ((Player) players.get(i)).getYellowCards());
            values.put("defence", ((Player) players.get(i)).getPasses());
            values.put("passing", ((Player) players.get(i)).getTackles());
            values.put("attacking", ((Player) players.get(i)).getChances());
            values.put("skill", ((Player) players.get(i)).getInterceptions());
            values.put("physical", ((Player) players.get(i)).getShots());
            values.put("pace", ((Player) players.get(i)).getMatches());
            values.put("moral", ((Player) players.get(i)).getForm());
            values.put("fitness", ((Player) players.get(i)).getFitness());
            values.put("handling_now", ((Player) players.get(i)).getDiving());
            values.put("concentration_now", ((Player) players.get(i)).getHandling());
            values.put("aerial_now", ((Player) players.get(i)).getPositioning());
            values.put("defence_now", ((Player) players.get(i)).getRole());
            values.put("passing_now", ((Player) players.get(i)).getShooting());
            values.put("attacking_now", ((Player) players.get(i)).getPassing());
            values.put("skill_now", ((Player) players.get(i)).getDribbling());
            values.put("physical_now", ((Player) players.get(i)).getDefending());
            values.put("pace_now", ((Player) players.get(i)).getPhysique());
            values.put("overall_now", ((Player) players.get(i)).getOverall());
            values.put("stars", ((Player) players.get(i)).getStars());
            values.put("nacionality", ((Player) players.get(i)).getSummary());

            values.put("defensive_rate", ((Player) players.get(i)).getTier());
            values.put("attacking_rate", ((Player) players.get(i)).getAttackingRate());
            values.put("squad_harmony", ((Player) players.get(i)).getFatigue());
            values.put("posicao_id_2", ((Player) players.get(i)).getPositionVariant());
            values.put("isSuspended", ((Player) players.get(i)).isInjured());
            values.put("nYellow", ((Player) players.get(i)).getEnergy());
            values.put("nRed", ((Player) players.get(i)).getTraining());
            values.put("appearance_fee", ((Player) players.get(i)).getInjury());

            values.put("potential", ((Player) players.get(i)).getTactic());
            values.put("age", ((Player) players.get(i)).getAge());


            db.insert("player", null, values);
        }

        db.setTransactionSuccessful();

        db.endTransaction();
    }

    /**
     * Resolves a HashMap of player IDs (Integer) to their corresponding Player objects.
     *
     * @param players A HashMap where keys are IDs (Integers) and values are player IDs (Integers).
     * @return A HashMap where keys are IDs (Integers) and values are Player objects.
     */
    public HashMap resolvePlayers(HashMap players) {
        HashMap resolvedPlayers = new HashMap();

        for (Object obj : players.entrySet()) {
            Map.Entry pair = (Map.Entry) obj;
            // Keys are kept as given and each stored ID is replaced by the player loadPlayer
            // returns for it.
            resolvedPlayers.put(pair.getKey(), loadPlayer((Integer) pair.getValue()));
        }

        return resolvedPlayers;
    }

    //Returns the number of goals a player scored during a season
    int getPlayerGoals(int playerID, int season) {
        int playerGoals = 0;

        // SUM always yields one row; when no history matches it is NULL, which getInt reads as 0.
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor c = db.rawQuery("select SUM(goals) from player_history WHERE id_jog = " + playerID + " AND season = " + season, null)) {
            while (c.moveToNext()) {
                playerGoals = c.getInt(0);
            }
        }

        return playerGoals;
    }


    // returns a list with top goal scoring players from a player list
    LinkedHashMap getTopScorers(int season, ArrayList players) {
        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap goalScorerList = new LinkedHashMap();

        // query the database to get a list of player IDs and their total goals scored, filtered by the season and by id_pos = 0
        Cursor c = db.rawQuery("select id_jog, SUM(goals) AS GOALS from player_history WHERE season = " + season + " AND id_pos = 0 GROUP BY id_jog ORDER BY GOALS DESC LIMIT 60", null);

        // iterate through the cursor to populate the goalScorerList with player names and goals scored
        while (c.moveToNext()) {
            // The LinkedHashMap keeps the query's descending goal order; a repeated name keeps its
            // first position and takes the later goal count.
            goalScorerList.put(getNameById(players, c.getInt(0)), c.getInt(1));
        }

        // close the cursor
        c.close();

        return goalScorerList;
    }

    // returns top rated players
    LinkedHashMap getTopRatedPlayers(ArrayList players, int season) {
        // minimum number of appearances for a top rated player, growing with the season
        int numMinimumAppearances = 5;

        // The appearance threshold by season is 0 for seasons 0 to 4, 5 for 5 to 9, 10 for 10 to
        // 19 and 14 from 20 on; HAVING uses ">", so a player needs strictly more appearances.
        if (season < 5)
            numMinimumAppearances = 0;
        else if (season >= 10)
            numMinimumAppearances = season < 20 ? 10 : 14;

        // The sums are cast to float so the average is not integer division, e.g. ratings 15 over
        // 2 appearances give 7.5, not 7.
        String SELECT_QUERY =
                "select id_jog, CAST(SUM(sumOfRatings) AS float) / CAST(SUM(appearances) AS float) AS RATINGS "
                        + " from player_history GROUP BY id_jog HAVING  SUM(appearances) > " + numMinimumAppearances + " ORDER BY RATINGS  DESC LIMIT 60";

        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap topRatedPlayerList = new LinkedHashMap();

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            // Entries are keyed by name, so two players with the same name share one entry; the
            // later, lower value replaces the earlier one but keeps its position.
            topRatedPlayerList.put(getNameById(players, c.getInt(0)), c.getDouble(1));
        }


        c.close();

        return topRatedPlayerList;
    }

    // returns the total value of all players in a team
    public long getTeamPlayerValue(int clubId) {
        SQLiteDatabase db = this.getReadableDatabase();
        long teamPlayerValue = 0;

        // The total is read as a long; a team with no players gives NULL, read as 0.
        String SELECT_QUERY = "select SUM(valor) from player WHERE id_team = " + clubId;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            teamPlayerValue = c.getLong(0);
        }

        c.close();

        return teamPlayerValue;
    }

    // this method updates the "moral" field for all players in the given ArrayList
    void updateMoral(ArrayList players) {
        // An empty or null list returns before opening the database or starting a transaction.
        if ((players == null) || (players.size() == 0)) {
            return;
        }

        int playerID;
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE player SET moral=? WHERE id_jog=?";
        SQLiteStatement statement = db.compileStatement(sql);

        // The statement is compiled once and rebound for each player; the finally block ends the
        // transaction, rolling back if any update threw, and then closes the statement.
        db.beginTransaction();

        try {
            for (int i = 0; i < players.size(); i++) {
                playerID = ((Player) players.get(i)).getSquadSlot();
                // The form value is written to the moral column, matching the player row by its
                // squad slot.
                statement.bindDouble(1, ((Player) players.get(i)).getForm());
                statement.bindLong(2, playerID);
                statement.executeUpdateDelete();
                // Clearing the bindings keeps values from one player out of the next execution.
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();

            statement.close();
        }
    }

    // updates a team's shirt sponsor and the number of seasons left on the deal
    void updateShirtSponsorship(int clubID, int sponsorID, int seasons) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id_sponsorship_shirt", sponsorID);
        values.put("numSeasonsLeft_sponsorship_shirt", seasons);

        db.beginTransaction();

        // The where clause matches by team ID, so at most the rows of that team change.
        db.update("team", values, "id_team = " + clubID, null);

        db.setTransactionSuccessful();

        db.endTransaction();
    }

    // inserts the players of a map keyed 1..size into the player table
    void insertPlayerMap(HashMap players) {
        SQLiteDatabase db = this.getWritableDatabase();

        // All inserts run in one transaction and are committed only by the
        // setTransactionSuccessful call after the loop.
        db.beginTransaction();

        ContentValues values = new ContentValues();

        // Keys must be the Integers 1 to size with no gaps; a missing key yields null and the cast
        // and getter call then throw.
        for (int i = 1; i <= players.size(); ++i) {
            values.put("id_team", ((Player) players.get(i)).getShirtNumber());
            values.put("id_jog", ((Player) players.get(i)).getSquadSlot());
            values.put("name", ((Player) players.get(i)).getName());
            values.put("posicao", ((Player) players.get(i)).getPosition());
            values.put("posicao_id", ((Player) players.get(i)).getPositionGroup());
            values.put("valor", ((Player) players.get(i)).getValue());
            values.put("salario", ((Player) players.get(i)).getMarketValue());
            values.put("appearance_fee", ((Player) players.get(i)).getInjury());
            values.put("handling", ((Player) players.get(i)).getGoals());
            values.put("concentration", ((Player) players.get(i)).getAssists());
            values.put("aerial", ((Player) players.get(i)).getYellowCards());
            values.put("defence", ((Player) players.get(i)).getPasses());
            values.put("passing", ((Player) players.get(i)).getTackles());
            values.put("attacking", ((Player) players.get(i)).getChances());
            values.put("skill", ((Player) players.get(i)).getInterceptions());
            values.put("physical", ((Player) players.get(i)).getShots());
            values.put("pace", ((Player) players.get(i)).getMatches());
            values.put("moral", ((Player) players.get(i)).getForm());
            values.put("fitness", ((Player) players.get(i)).getFitness());
            values.put("handling_now", ((Player) players.get(i)).getDiving());
            values.put("concentration_now", ((Player) players.get(i)).getHandling());
            values.put("aerial_now", ((Player) players.get(i)).getPositioning());
            values.put("defence_now", ((Player) players.get(i)).getRole());
            values.put("passing_now", ((Player) players.get(i)).getShooting());
            values.put("attacking_now", ((Player) players.get(i)).getPassing());
            values.put("skill_now", ((Player) players.get(i)).getDribbling());
            values.put("physical_now", ((Player) players.get(i)).getDefending());
            values.put("pace_now", ((Player) players.get(i)).getPhysique());
            values.put("overall_now", ((Player) players.get(i)).getOverall());
            values.put("stars", ((Player) players.get(i)).getStars());
            values.put("nacionality", ((Player) players.get(i)).getSummary());

            values.put("defensive_rate", ((Player) players.get(i)).getTier());
            values.put("attacking_rate", ((Player) players.get(i)).getAttackingRate());
            values.put("squad_harmony", ((Player) players.get(i)).getFatigue());
            values.put("posicao_id_2", ((Player) players.get(i)).getPositionVariant());
            values.put("isSuspended", ((Player) players.get(i)).isInjured());
            values.put("nYellow", ((Player) players.get(i)).getEnergy());
            values.put("nRed", ((Player) players.get(i)).getTraining());

            values.put("potential", ((Player) players.get(i)).getTactic());
            values.put("age", ((Player) players.get(i)).getAge());


            db.insert("player", null, values);

        }

        db.setTransactionSuccessful();

        db.endTransaction();

    }

    // deletes all rows of the player history table
    void clearPlayerHistory() {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause deletes every row in the table.
        db.delete("player_history", null, null);
    }

    /**
     * This method retrieves the total number of goals scored by a player for a specific team.
     * It takes the player ID and team ID as parameters, and queries the 'player_history' table
     * to calculate the sum of goals for the specified player and team combination.
     *
     * @param playerID The ID of the player.
     * @param teamID   The ID of the team.
     * @return The total number of goals scored by the player for the specified team.
     */
    int getPlayerGoalsForTeam(int playerID, int teamID) {
        SQLiteDatabase db = this.getReadableDatabase();
        int playerGoals = 0;

        String SELECT_QUERY =
                "select SUM(goals) from player_history WHERE id_jog = " + playerID + " AND id_team = " + teamID;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            playerGoals = c.getInt(0);
        }

        c.close();

        return playerGoals;
    }

    // returns the sum of ratings of the player's current history record
    double getPlayerRating(int playerID) {
        double playerRating = 0.0;
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor c = db.rawQuery("select sumOfRatings from player_history WHERE id_jog = " + playerID + " AND actual = 1", null)) {
            // With several current records the value from the last row returned is kept; with none
            // the result stays 0.0.
            while (c.moveToNext()) {
                playerRating = c.getDouble(0);
            }
        }

        return playerRating;
    }

    /**
     * Returns the total value of incoming transfers for a specific team in a given season.
     *
     * @param clubID The ID of the team for which to retrieve the total incoming transfer value.
     * @param season The season for which to retrieve the total incoming transfer value.
     * @return The total value of incoming transfers for the specified team and season.
     */
    public long getIncomingTransferValue(int clubID, int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        long playerValueBuy = 0;

        // Only transfers into the team in that season are summed; no match reads as 0.
        String SELECT_QUERY =
                "select SUM(playerValue) from transferHistory WHERE newTeamID = " + clubID + " AND season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            playerValueBuy = c.getLong(0);
        }


        c.close();

        return playerValueBuy;
    }

    /**
     * Adds a player's rating to the total sum of ratings of the player's current history record.
     *
     * @param playerID The ID of the player whose rating is to be added.
     * @param rating   The rating to be added to the player's total sum of ratings.
     */
    public void addPlayerRating(int playerID, double rating) {
        SQLiteDatabase db = this.getWritableDatabase();

        // If no current record exists the value stays 1, but the update below then matches no row
        // and nothing is written.
        double actualRating = 1;

        String SELECT_QUERY =
                "select sumOfRatings from player_history WHERE id_jog = " + playerID + " AND actual = 1";

        // The read happens before the transaction begins, so the stored sum and the new sum are
        // not read and written as one step.
        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            actualRating = c.getDouble(0);
        }

        c.close();

        actualRating += rating;

        db.beginTransaction();

        ContentValues values = new ContentValues();

        values.put("sumOfRatings", actualRating);

        // Only the record flagged actual = 1 is updated; every such record of the player receives
        // the same new sum.
        db.update("player_history", values, "id_jog = " + playerID + " AND actual = 1 ", null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // updates a team's stadium sponsor and the number of seasons left on the deal
    void updateStadiumSponsorship(int clubID, int sponsorID, int seasons) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id_sponsorship_stadium", sponsorID);
        values.put("numSeasonsLeft_sponsorship_stadium", seasons);

        db.beginTransaction();

        db.update("team", values, "id_team = " + clubID, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // updates the attacking training seasons stored in a team's stadium row
    public void updateTrainingSeasons(int seasons, int clubID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("training_attacking_seasons", seasons);

        db.beginTransaction();

        db.update("stadium", values, "id_team = " + clubID, null);

        db.setTransactionSuccessful();


        db.endTransaction();
    }

    // inserts one player history record
    void insertPlayerHistory(SeasonStats playerStats) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();

        values.put("id_team", playerStats.getTeamId());
        // History columns take the getters shown here, which differ from the column names; reading
        // code must use the same pairing.
        values.put("id_jog", playerStats.getGoalsFor());
        values.put("id", playerStats.getRank());
        values.put("season", playerStats.getYellowCards());
        values.put("value", playerStats.getRedCards());
        values.put("goals", playerStats.getWins());
        values.put("assists", playerStats.getPoints());
        values.put("clean_sheets", playerStats.getPlayed());
        values.put("appearances", playerStats.getLosses());
        values.put("actual", playerStats.getGoalsAgainst());
        values.put("id_pos", playerStats.getDraws());
        values.put("sumOfRatings", playerStats.getAverage());

        db.insert("player_history", null, values);

        db.setTransactionSuccessful();


        db.endTransaction();
    }

    // returns the list of transfer records for a season
    ArrayList getTransfersBySeason(int season) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList transfers = new ArrayList();

        String SELECT_QUERY = "select * from transferHistory WHERE season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            // Each field is read by column name, so the order of columns in transferHistory does
            // not matter, but every named column must exist or getColumnIndex returns -1.
            TransferRecord transferData = new TransferRecord(c.getInt(c.getColumnIndex("season")), c.getInt(c.getColumnIndex("week")), c.getInt(c.getColumnIndex("playerID")), c.getInt(c.getColumnIndex("oldTeamID")), c.getInt(c.getColumnIndex("newTeamID")), c.getInt(c.getColumnIndex("playerValue")), c.getInt(c.getColumnIndex("transferValue")), c.getInt(c.getColumnIndex("transferType")));

            transfers.add(transferData);
        }


        c.close();

        return transfers;
    }

    // returns the career totals of each listed player, keyed by player ID
    HashMap getCareerStats(ArrayList players) {
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap careerStats = new HashMap();

        String[] columns = {"id_jog", "COUNT(DISTINCT id_team) AS TeamCount", "COUNT(DISTINCT season) AS seasonCount",
                "SUM(appearances) AS Appearances", "SUM(goals) AS Goals", "SUM(assists) AS Assists",
                "SUM(clean_sheets) AS CleanSheets", "SUM(sumOfRatings) AS SumOfRatings"};
        // One "?" placeholder is bound per player and joined with OR; with an empty list the
        // selection is empty and the query groups over every player in the table.
        String[] selectionArgs = new String[players.size()];
        StringBuilder selection = new StringBuilder();

        for (int i = 0; i < players.size(); i++) {
            selection.append("id_jog");
            selection.append(" = ?");
            selectionArgs[i] = String.valueOf(((Player) players.get(i)).getSquadSlot());
            if (i < players.size() - 1) {
                selection.append(" OR ");
            }
        }

        // Grouping by id_jog gives one row per listed player that has any history; players with no
        // history get no entry in the map.
        Cursor c = db.query("player_history", columns, selection.toString(), selectionArgs, "id_jog", null, null);

        while (c.moveToNext()) {
            int playerID = c.getInt(c.getColumnIndex("id_jog"));
            int teamCount = c.getInt(c.getColumnIndex("TeamCount"));
            int seasonCount = c.getInt(c.getColumnIndex("seasonCount"));
            int appearances = c.getInt(c.getColumnIndex("Appearances"));
            int goals = c.getInt(c.getColumnIndex("Goals"));
            int assists = c.getInt(c.getColumnIndex("Assists"));
            int cleanSheets = c.getInt(c.getColumnIndex("CleanSheets"));
            double sumOfRatings = c.getDouble(c.getColumnIndex("SumOfRatings"));

            // the season slot holds the number of seasons and the team slot the number of teams
            SeasonStats stats = new SeasonStats(0, seasonCount, playerID, teamCount, appearances, goals, 0, 0, 0, assists, cleanSheets, sumOfRatings);

            careerStats.put(playerID, stats);
        }

        c.close();

        return careerStats;
    }

    // returns the player history for a season
    ArrayList getPlayerHistoryBySeason(int season) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList seasonStats = new ArrayList();

        String SELECT_QUERY = "select * from player_history WHERE season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            SeasonStats data = new SeasonStats(c.getInt(c.getColumnIndex("id")), c.getInt(c.getColumnIndex("season")), c.getInt(c.getColumnIndex("id_jog")), c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("appearances")), c.getInt(c.getColumnIndex("goals")), c.getInt(c.getColumnIndex("value")), c.getInt(c.getColumnIndex("actual")), c.getInt(c.getColumnIndex("id_pos")), c.getInt(c.getColumnIndex("assists")), c.getInt(c.getColumnIndex("clean_sheets")), c.getDouble(c.getColumnIndex("sumOfRatings")));

            seasonStats.add(data);
        }

        c.close();

        return seasonStats;
    }

    // returns the transfer value of outgoing transfers for a season
    public long getOutgoingTransferValue(int clubID, int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        long playerValueSell = 0;

        String SELECT_QUERY =
                "select SUM(playerValue) from transferHistory WHERE oldTeamID = " + clubID + " AND season = " + season;

        Cursor c = db.rawQuery(SELECT_QUERY, null);

        while (c.moveToNext()) {
            playerValueSell = c.getLong(0);
        }

        c.close();

        return playerValueSell;
    }

    // updates attendance, maintenance and home game data of every stadium in the list
    public void updateStadiums(ArrayList stadiums) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();

        // Each stadium row is matched by the ID returned from getPlayerId; the reused
        // ContentValues has all five keys overwritten on every pass.
        for (int i = 0; i < stadiums.size(); ++i) {
            values.put("n_espectatores_epoca", ((Stadium) stadiums.get(i)).getPoints());
            values.put("manutencao_week", ((Stadium) stadiums.get(i)).getGoals());
            values.put("manutencao_year", ((Stadium) stadiums.get(i)).getAssists());
            values.put("jogos_casa", ((Stadium) stadiums.get(i)).getMatches());
            values.put("recordMinAttendance", ((Stadium) stadiums.get(i)).getExtra());

            // An ID with no stadium row updates nothing and raises no error.
            db.update("stadium", values, "id_team = " + ((Stadium) stadiums.get(i)).getPlayerId(), null);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    // returns all loan contracts
    public ArrayList getLoanContracts() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList loanContracts = new ArrayList();

        Cursor cursor = db.rawQuery("select * from loan_contracts", null);

        while (cursor.moveToNext()) {
            // Each loan contract is built from named columns, so the table must hold all five of
            // them.
            LoanContract row = new LoanContract(cursor.getInt(cursor.getColumnIndex("id_jog")), cursor.getInt(cursor.getColumnIndex("id_loan_owner")), cursor.getInt(cursor.getColumnIndex("id_team")), cursor.getInt(cursor.getColumnIndex("weekly_month_fee")), cursor.getInt(cursor.getColumnIndex("salary_shared")));

            loanContracts.add(row);
        }

        cursor.close();

        return loanContracts;
    }

}
