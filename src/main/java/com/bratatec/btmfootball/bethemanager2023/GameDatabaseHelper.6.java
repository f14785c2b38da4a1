package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Database helper methods that save player ratings, read players and teams from the game database,
// and update stadiums, team cash, sponsorships and manager divisions.
public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Sets the division on every manager row whose id_team matches. If no row matches, nothing is
     * written.
     */
    void updateManagerDivision(int myTeamId, int division) {

        // open db connection
        final SQLiteDatabase database = getWritableDatabase();

        //declaration of pre-defined structures
        ContentValues values = new ContentValues();

        values.put("division", division);

        database.beginTransaction();

        database.update("manager", values, "id_team = " + myTeamId, null);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    // update the team table with the new tvRights and sponsorship ids of each team,
    // each one with a randomly picked number of seasons left
    void updateTeamSponsorships(HashMap newTeamIDs_tvRights, HashMap newTeamIDs_sponsorship_stadium, HashMap newTeamIDs_sponsorship_shirt, HashMap newTeamIDs_sponsorship_other1, HashMap newTeamIDs_sponsorship_other2) {

        // open db connection
        final SQLiteDatabase database = getWritableDatabase();

        //declaration of pre-defined structures
        ContentValues values = new ContentValues();

        // All team rows are written in one transaction, so the sponsorship changes are committed
        // together once setTransactionSuccessful has run.
        database.beginTransaction();

        // The tvRights map decides which teams are updated. The other four maps are read with the
        // same key. If a key is missing from one of them, get() returns null and that column is
        // written as NULL.
        for (Object key: newTeamIDs_tvRights.keySet()) {
            values.put("id_tvRights", (Integer) newTeamIDs_tvRights.get(key));
            values.put("numSeasonsLeft_tvRights", pickRandomTier()*1);

            values.put("id_sponsorship_stadium", (Integer) newTeamIDs_sponsorship_stadium.get(key));
            values.put("numSeasonsLeft_sponsorship_stadium", pickRandomTier()*1);

            values.put("id_sponsorship_shirt", (Integer) newTeamIDs_sponsorship_shirt.get(key));
            values.put("numSeasonsLeft_sponsorship_shirt", pickRandomTier()*1);

            values.put("id_sponsorship_other1", (Integer) newTeamIDs_sponsorship_other1.get(key));
            values.put("numSeasonsLeft_sponsorship_other1", pickRandomTier()*1);

            values.put("id_sponsorship_other2", (Integer) newTeamIDs_sponsorship_other2.get(key));
            values.put("numSeasonsLeft_sponsorship_other2", pickRandomTier()*1);

            // The same ContentValues object is reused for every team. That only works because all
            // ten columns are put again on each pass, so no value carries over from the previous
            // team. Keys must be Integers, or the cast throws ClassCastException.
            database.update("team", values, "id_team = " + (int) key, null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Updates every stadium row whose id_team matches. If no row matches, nothing changes.
     */
    void updateStadium(int newStadiumSize, int newStadiumCapacity, String newStadiumName, String newStadiumCity, int teamID_stadiumInvest) {

        // open db connection
        final SQLiteDatabase database = getWritableDatabase();

        //declaration of pre-defined structures
        ContentValues values = new ContentValues();

        values.put("lotacao_max", newStadiumSize);
        // Average attendance is tied to the new size minus 3000. For example, a size of 20000
        // gives 17000. A size below 3000 gives a negative value.
        values.put("media_assistencia", newStadiumSize - 3000);

        values.put("capacity", newStadiumCapacity);

        values.put("name", newStadiumName);
        values.put("city", newStadiumCity);

        database.beginTransaction();

        database.update("stadium", values, "id_team = " + teamID_stadiumInvest, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Writes each player's stored stats and current ratings back to the player table, inside one
     * transaction. Rows are matched on id_jog using getSquadSlot, so that value must hold the
     * player's database id. If no row matches, that player is skipped without error.
     */
    public void savePlayers(ArrayList currentPlayers) {

        int i;
        int playerValue;
        int playerSalary;
        int playerGoals;
        int playerAssists;
        int playerDiving;
        int playerHandling;
        int playerPotential;
        int playerAge;

        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        // Reused across players. Each pass puts the same set of keys again, so no stale value
        // survives from the previous player.
        ContentValues values = new ContentValues();

        for (i=0;i<currentPlayers.size();i++) {

            playerValue = ((Player)currentPlayers.get(i)).getValue();
            playerSalary = ((Player)currentPlayers.get(i)).getMarketValue();

            playerGoals = ((Player)currentPlayers.get(i)).getGoals();
            playerAssists = ((Player)currentPlayers.get(i)).getAssists();
            // Each column below takes the getter listed beside it. Keep this pairing in step with
            // the reads in getPlayersByTeam3 and getAllPlayersByTeam, or values will move between
            // columns when saved and loaded again.
            values.put("valor", playerValue);
            values.put("salario", playerSalary);
            values.put("handling", playerGoals);
            values.put("concentration", playerAssists);
            values.put("aerial", ((Player)currentPlayers.get(i)).getYellowCards());
            values.put("defence", ((Player)currentPlayers.get(i)).getPasses());
            values.put("passing", ((Player)currentPlayers.get(i)).getTackles());
            values.put("attacking", ((Player)currentPlayers.get(i)).getChances());
            values.put("skill", ((Player)currentPlayers.get(i)).getInterceptions());
            values.put("physical", ((Player)currentPlayers.get(i)).getShots());
            values.put("pace", ((Player)currentPlayers.get(i)).getMatches());
            values.put("moral", ((Player)currentPlayers.get(i)).getForm());
            values.put("fitness", ((Player)currentPlayers.get(i)).getFitness());

            playerDiving = ((Player)currentPlayers.get(i)).getDiving();
            playerHandling = ((Player)currentPlayers.get(i)).getHandling();
            // The "_now" columns take the same getters as in saveCurrentRatings, so the two
            // writers stay consistent.
            values.put("handling_now", playerDiving);
            values.put("concentration_now", playerHandling);
            values.put("aerial_now", ((Player)currentPlayers.get(i)).getPositioning());
            values.put("defence_now", ((Player)currentPlayers.get(i)).getPace());
            values.put("passing_now", ((Player)currentPlayers.get(i)).getShooting());
            values.put("attacking_now", ((Player)currentPlayers.get(i)).getPassing());
            values.put("skill_now", ((Player)currentPlayers.get(i)).getDribbling());
            values.put("physical_now", ((Player)currentPlayers.get(i)).getDefending());
            values.put("pace_now", ((Player)currentPlayers.get(i)).getPhysique());
            values.put("overall_now", ((Player)currentPlayers.get(i)).getOverall());

            playerPotential = ((Player)currentPlayers.get(i)).getTactic();
            values.put("potential", playerPotential);
            playerAge = ((Player)currentPlayers.get(i)).getAge();
            values.put("age", playerAge);

            database.update("player", values, "id_jog = " + ((Player)currentPlayers.get(i)).getSquadSlot(), null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Maps id_team to manager id. If two manager rows share a team, the later row read wins.
     */
    HashMap getManagerIdsByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();

        HashMap<Integer, Integer> li = new HashMap<>();
        int managerId;
        int indId;

        Cursor c = database.rawQuery("select * from manager", null);
        while(c.moveToNext()){
            indId = c.getInt(c.getColumnIndex("id_team"));
            managerId = c.getInt(c.getColumnIndex("id"));
            li.put(indId, managerId);
        }
        c.close();

        return li;
    }

    /**
     * Returns the goalkeeper count per team. Team ids 1 to 70 are set to 0 first, so a team with
     * no goalkeeper rows still gets an entry. A team id outside 1 to 70 is added only if it has a
     * goalkeeper.
     */
    HashMap countGoalkeepersByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();
        HashMap li = new HashMap();
        int i;
        for (i=1;i<=70;i++) {
            li.put(i, 0);
        }
        // Goalkeepers are the rows with posicao_id = 0. Rows with id_jog <= 0 are left out of the
        // count.
        Cursor c = database.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 0 AND id_jog > 0  GROUP BY id_team", null);
        while(c.moveToNext()){
            int numberGKs = c.getInt(c.getColumnIndex("NUM"));
            int indId = c.getInt(c.getColumnIndex("id_team"));
            li.put(indId, numberGKs);
        }
        c.close();

        return li;
    }

    /**
     * Counts posicao_id = 0 for one team. Unlike countGoalkeepersByTeam, this count does not
     * filter on id_jog > 0.
     */
    int countGoalkeepersInTeam(int teamID) {
        final SQLiteDatabase database = this.getReadableDatabase();
        // COUNT always returns exactly one row, so the loop runs once. A team with no goalkeepers
        // yields 0.
        Cursor c = database.rawQuery("select COUNT(id_jog) from player WHERE id_team = " + teamID + " AND posicao_id = 0", null);
        int i = 0;
        while(c.moveToNext()) {
            i = c.getInt(0);
        }
        c.close();

        return i;
    }

    /**
     * Loads one team's players as Player objects. Rows with id_jog <= 0 are skipped.
     */
    public ArrayList getPlayersByTeam3(int teamId) {
        final SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<Player> li = new ArrayList<Player>();
        Cursor c = database.rawQuery("select * from player where id_team = " + teamId + " AND id_jog > 0", null);

        int indId;
        int indWidgetId;
        String name;
        String posicao;
        int handling;
        int concentracao;
        int aerial;
        int defence;
        int passing;
        int attacking;
        int skill;
        int physical;
        int pace;
        double fitness;
        double morale;
        int handlingN;
        int concentracaoN;
        int aerialN;
        int defenceN;
        int passingN;
        int attackingN;
        int skillN;
        int physicalN;
        int paceN;
        int contract;
        int value;
        String nationality;
        int defensiveRate;
        int attackingRate;
        int position2;
        double harmony;
        boolean isSuspended;
        int nYellow;
        int nRed;
        int appearanceFee;
        int tactic;
        int age;

        while(c.moveToNext()){
            indId = c.getInt(c.getColumnIndex("id_team"));
            indWidgetId = c.getInt(c.getColumnIndex("id_jog"));
            name = c.getString(c.getColumnIndex("name"));
            posicao = c.getString(c.getColumnIndex("posicao"));
            handling = c.getInt(c.getColumnIndex("handling"));
            concentracao = c.getInt(c.getColumnIndex("concentration"));
            aerial = c.getInt(c.getColumnIndex("aerial"));
            defence = c.getInt(c.getColumnIndex("defence"));
            passing = c.getInt(c.getColumnIndex("passing"));
            attacking = c.getInt(c.getColumnIndex("attacking"));
            skill = c.getInt(c.getColumnIndex("skill"));
            physical = c.getInt(c.getColumnIndex("physical"));
            pace = c.getInt(c.getColumnIndex("pace"));

            fitness = c.getDouble(c.getColumnIndex("fitness"));
            morale = c.getDouble(c.getColumnIndex("moral"));

            handlingN = c.getInt(c.getColumnIndex("handling_now"));
            concentracaoN = c.getInt(c.getColumnIndex("concentration_now"));
            aerialN = c.getInt(c.getColumnIndex("aerial_now"));
            defenceN = c.getInt(c.getColumnIndex("defence_now"));
            passingN = c.getInt(c.getColumnIndex("passing_now"));
            attackingN = c.getInt(c.getColumnIndex("attacking_now"));
            skillN = c.getInt(c.getColumnIndex("skill_now"));
            physicalN = c.getInt(c.getColumnIndex("physical_now"));
            paceN = c.getInt(c.getColumnIndex("pace_now"));

            contract = c.getInt(c.getColumnIndex("salario"));
            value = c.getInt(c.getColumnIndex("valor"));
            nationality = c.getString(c.getColumnIndex("nacionality"));

            defensiveRate = c.getInt(c.getColumnIndex("defensive_rate"));
            attackingRate = c.getInt(c.getColumnIndex("attacking_rate"));
            position2 = c.getInt(c.getColumnIndex("posicao_id_2"));

            harmony = c.getDouble(c.getColumnIndex("squad_harmony"));
            // Any positive stored value counts as suspended.
            isSuspended = c.getInt(c.getColumnIndex("isSuspended")) > 0;

            nYellow = c.getInt(c.getColumnIndex("nYellow"));
            nRed = c.getInt(c.getColumnIndex("nRed"));
            appearanceFee = c.getInt(c.getColumnIndex("appearance_fee"));
            // The potential column is passed where the Player constructor takes tactic, matching
            // savePlayers, which writes getTactic into potential.
            tactic = c.getInt(c.getColumnIndex("potential"));
            age = c.getInt(c.getColumnIndex("age"));

            li.add(new Player(indId, indWidgetId, name, posicao, handling, concentracao, aerial, defence, passing, attacking, skill, physical, pace, fitness, morale, handlingN, concentracaoN, aerialN, defenceN, passingN, attackingN, skillN, physicalN, paceN, contract, value, nationality, defensiveRate, attackingRate, position2, harmony, isSuspended, nYellow, nRed, appearanceFee, tactic, age));
        }
        c.close();

        return li;
    }

    // all players, keyed by player id
    public SparseArray getAllPlayersByTeam() {
        int indId;
        int indWidgetId;
        String name;
        String posicao;
        int handling;
        int concentracao;
        int aerial;
        int defence;
        int passing;
        int attacking;
        int skill;
        int physical;
        int pace;
        double fitness;
        double morale;
        int handlingN;
        int concentracaoN;
        int aerialN;
        int defenceN;
        int passingN;
        int attackingN;
        int skillN;
        int physicalN;
        int paceN;
        int contract;
        int value;
        String nationality;
        int defensiveRate;
        int attackingRate;
        int position2;
        double harmony;
        boolean isSuspended;
        int nYellow;
        int nRed;
        int appearanceFee;
        int tactic;
        int age;

        try {
            final SQLiteDatabase database = this.getReadableDatabase();
            SparseArray li = new SparseArray();
            Cursor c = database.rawQuery("SELECT * FROM player ORDER BY id_team", null);
            try {
                // Column indexes are looked up once, before the loop, not once per row.
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
                // a schema mismatch fails here before any rows are read.
                int colTeam = c.getColumnIndexOrThrow("id_team");
                int colPlayer = c.getColumnIndexOrThrow("id_jog");
                int colName = c.getColumnIndexOrThrow("name");
                int colPosicao = c.getColumnIndexOrThrow("posicao");
                int colHandling = c.getColumnIndexOrThrow("handling");
                int colConcentration = c.getColumnIndexOrThrow("concentration");
                int colAerial = c.getColumnIndexOrThrow("aerial");
                int colDefence = c.getColumnIndexOrThrow("defence");
                int colPassing = c.getColumnIndexOrThrow("passing");
                int colAttacking = c.getColumnIndexOrThrow("attacking");
                int colSkill = c.getColumnIndexOrThrow("skill");
                int colPhysical = c.getColumnIndexOrThrow("physical");
                int colPace = c.getColumnIndexOrThrow("pace");
                int colFitness = c.getColumnIndexOrThrow("fitness");
                int colMoral = c.getColumnIndexOrThrow("moral");
                int colHandlingNow = c.getColumnIndexOrThrow("handling_now");
                int colConcentrationNow = c.getColumnIndexOrThrow("concentration_now");
                int colAerialNow = c.getColumnIndexOrThrow("aerial_now");
                int colDefenceNow = c.getColumnIndexOrThrow("defence_now");
                int colPassingNow = c.getColumnIndexOrThrow("passing_now");
                int colAttackingNow = c.getColumnIndexOrThrow("attacking_now");
                int colSkillNow = c.getColumnIndexOrThrow("skill_now");
                int colPhysicalNow = c.getColumnIndexOrThrow("physical_now");
                int colPaceNow = c.getColumnIndexOrThrow("pace_now");
                int colSalario = c.getColumnIndexOrThrow("salario");
                int colValor = c.getColumnIndexOrThrow("valor");
                int colNationality = c.getColumnIndexOrThrow("nacionality");
                int colDefensiveRate = c.getColumnIndexOrThrow("defensive_rate");
                int colAttackingRate = c.getColumnIndexOrThrow("attacking_rate");
                int colPosition2 = c.getColumnIndexOrThrow("posicao_id_2");
                int colHarmony = c.getColumnIndexOrThrow("squad_harmony");
                int colSuspended = c.getColumnIndexOrThrow("isSuspended");
                int colYellow = c.getColumnIndexOrThrow("nYellow");
                int colRed = c.getColumnIndexOrThrow("nRed");
                int colAppearanceFee = c.getColumnIndexOrThrow("appearance_fee");
                int colPotential = c.getColumnIndexOrThrow("potential");
                int colAge = c.getColumnIndexOrThrow("age");

                while(c.moveToNext()){
                    indWidgetId = c.getInt(colPlayer);
                    indId = c.getInt(colTeam);
                    name = c.getString(colName);
                    posicao = c.getString(colPosicao);
                    handling = c.getInt(colHandling);
                    concentracao = c.getInt(colConcentration);
                    aerial = c.getInt(colAerial);
                    defence = c.getInt(colDefence);
                    passing = c.getInt(colPassing);
                    attacking = c.getInt(colAttacking);
                    skill = c.getInt(colSkill);
                    physical = c.getInt(colPhysical);
                    pace = c.getInt(colPace);

                    fitness = c.getDouble(colFitness);
                    morale = c.getDouble(colMoral);

                    handlingN = c.getInt(colHandlingNow);
                    concentracaoN = c.getInt(colConcentrationNow);
                    aerialN = c.getInt(colAerialNow);
                    defenceN = c.getInt(colDefenceNow);
                    passingN = c.getInt(colPassingNow);
                    attackingN = c.getInt(colAttackingNow);
                    skillN = c.getInt(colSkillNow);
                    physicalN = c.getInt(colPhysicalNow);
                    paceN = c.getInt(colPaceNow);

                    contract = c.getInt(colSalario);
                    value = c.getInt(colValor);
                    nationality = c.getString(colNationality);

                    defensiveRate = c.getInt(colDefensiveRate);
                    attackingRate = c.getInt(colAttackingRate);
                    position2 = c.getInt(colPosition2);

                    harmony = c.getDouble(colHarmony);
                    isSuspended = c.getInt(colSuspended) > 0;

                    nYellow = c.getInt(colYellow);
                    nRed = c.getInt(colRed);
                    appearanceFee = c.getInt(colAppearanceFee);
                    tactic = c.getInt(colPotential);
                    age = c.getInt(colAge);

                    li.put(indWidgetId, new Player(indId, indWidgetId, name, posicao, handling, concentracao, aerial, defence, passing, attacking, skill, physical, pace, fitness, morale, handlingN, concentracaoN, aerialN, defenceN, passingN, attackingN, skillN, physicalN, paceN, contract, value, nationality, defensiveRate, attackingRate, position2, harmony, isSuspended, nYellow, nRed, appearanceFee, tactic, age));
                }
            } catch (Throwable e) {
                // On failure the cursor is closed before the error is rethrown. Any error raised
                // while closing is attached as suppressed, so the original cause is kept.
                Throwable error = e;
                if (c != null) {
                    try {
                        c.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            // Reached only if the loop finished. On the error path the cursor has already been
            // closed in the catch block.
            c.close();

            return li;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Each value must be a Long, or the cast throws ClassCastException. The key goes into the
     * WHERE clause through its string form, so it must print as a numeric team id.
     */
    void updateTeamCash(HashMap teamCashMapping) {
        final SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        database.beginTransaction();

        for (Object o : teamCashMapping.entrySet()) {
            Map.Entry pair = (Map.Entry) o;

            // The one "cash" key is overwritten on each pass, so the reused ContentValues always
            // holds only the current team's cash.
            values.put("cash", (Long) pair.getValue());
            database.update("team", values, "id_team = " + pair.getKey(), null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Averages only rows with posicao_id > 0, so goalkeepers are excluded. A team with no such
     * players gets no entry at all.
     */
    HashMap getAverageSkillByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();
        HashMap retval = new HashMap();
        Cursor c = database.rawQuery("SELECT id_team, AVG(skill_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);

        while(c.moveToNext()){
            // AVG returns a real number, and getInt truncates it. For example, 72.6 becomes 72.
            retval.put(c.getInt(c.getColumnIndexOrThrow("id_team")), c.getInt(c.getColumnIndexOrThrow("VALOR")));
        }
        c.close();

        return retval;
    }

    /**
     * Same rules as getAverageSkillByTeam, but for physical_now: goalkeepers are excluded, the
     * average is truncated to an int, and teams with no outfield players are absent.
     */
    HashMap getAveragePhysicalByTeam() {
        final SQLiteDatabase database = this.getReadableDatabase();
        HashMap retval = new HashMap();
        Cursor c = database.rawQuery("SELECT id_team, AVG(physical_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);

        while(c.moveToNext()){
            retval.put(c.getInt(c.getColumnIndexOrThrow("id_team")), c.getInt(c.getColumnIndexOrThrow("VALOR")));
        }
        c.close();

        return retval;

    }

    /**
     * Writes only the nine "_now" rating columns, using the same getter-to-column pairing as
     * savePlayers. Other stored stats are left as they are. Rows are matched on id_jog using
     * getSquadSlot.
     */
    void saveCurrentRatings(ArrayList<Player> myTeamPlayers) {
        final SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();

        for (int i=0; i<myTeamPlayers.size(); i++) {
            values.put("handling_now", myTeamPlayers.get(i).getDiving());
            values.put("concentration_now", myTeamPlayers.get(i).getHandling());
            values.put("aerial_now", myTeamPlayers.get(i).getPositioning());
            values.put("defence_now", myTeamPlayers.get(i).getPace());
            values.put("passing_now", myTeamPlayers.get(i).getShooting());
            values.put("attacking_now", myTeamPlayers.get(i).getPassing());
            values.put("skill_now", myTeamPlayers.get(i).getDribbling());
            values.put("physical_now", myTeamPlayers.get(i).getDefending());
            values.put("pace_now", myTeamPlayers.get(i).getPhysique());

            database.update("player", values, "id_jog = " + myTeamPlayers.get(i).getSquadSlot(), null);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
