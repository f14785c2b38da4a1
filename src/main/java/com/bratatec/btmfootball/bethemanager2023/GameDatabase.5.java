package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data access for the game's saved state. Every query and update here builds its SQL by
 * concatenating int ids, so callers only ever pass numbers in.
 */
public class GameDatabase extends SQLiteOpenHelper {

    /**
     * Returns only the team's players with posicao_id 0. An unknown team gives an empty list, not
     * null.
     */
    ArrayList getTeamPlayers(int team) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList players = new ArrayList();
        Cursor c = null;
        c = db.rawQuery("select * from player where id_team = " + team + " AND posicao_id = 0 ", null);
        while (c.moveToNext()) {
            // isSuspended is stored as an int and read as true for any value above 0.
            players.add(new Player(c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("id_jog")), c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("posicao")), c.getInt(c.getColumnIndex("handling")), c.getInt(c.getColumnIndex("concentration")), c.getInt(c.getColumnIndex("aerial")), c.getInt(c.getColumnIndex("defence")), c.getInt(c.getColumnIndex("passing")), c.getInt(c.getColumnIndex("attacking")), c.getInt(c.getColumnIndex("skill")), c.getInt(c.getColumnIndex("physical")), c.getInt(c.getColumnIndex("pace")), c.getDouble(c.getColumnIndex("fitness")), c.getDouble(c.getColumnIndex("moral")), c.getInt(c.getColumnIndex("handling_now")), c.getInt(c.getColumnIndex("concentration_now")), c.getInt(c.getColumnIndex("aerial_now")), c.getInt(c.getColumnIndex("defence_now")), c.getInt(c.getColumnIndex("passing_now")), c.getInt(c.getColumnIndex("attacking_now")), c.getInt(c.getColumnIndex("skill_now")), c.getInt(c.getColumnIndex("physical_now")), c.getInt(c.getColumnIndex("pace_now")), c.getInt(c.getColumnIndex("salario")), c.getInt(c.getColumnIndex("valor")), c.getString(c.getColumnIndex("nacionality")),  c.getInt(c.getColumnIndex("defensive_rate")), c.getInt(c.getColumnIndex("attacking_rate")), c.getInt(c.getColumnIndex("posicao_id_2")), c.getDouble(c.getColumnIndex("squad_harmony")), c.getInt(c.getColumnIndex("isSuspended")) > 0, c.getInt(c.getColumnIndex("nYellow")),  c.getInt(c.getColumnIndex("nRed")), c.getInt(c.getColumnIndex("appearance_fee")), c.getInt(c.getColumnIndex("potential")), c.getInt(c.getColumnIndex("age"))));
        }
        c.close();
        return players;
    }

    /**
     * Returns, for each team, how many players have posicao_id 1 and id_jog above 0.
     */
    HashMap getPosition1CountByTeam() {
        HashMap<Integer, Integer> numPosition1 = new HashMap<Integer, Integer>();
        SQLiteDatabase db = getReadableDatabase();
        // Pre-fills ids 1 to 70 with 0, because GROUP BY emits no row for a team with no matching
        // players. A team id above 70 appears only if it has matches.
        int x = 1;
        while (x < 71) {
            numPosition1.put(x, 0);
            x = x + 1;
        }

        Cursor c = null;
        c = db.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 1  AND id_jog > 0  GROUP BY id_team", null);
        while (c.moveToNext()) {
            int num_position1 = 0;
            int teamForCount = 0;
            num_position1 = c.getInt(c.getColumnIndex("NUM"));
            teamForCount = c.getInt(c.getColumnIndex("id_team"));
            numPosition1.put(teamForCount, num_position1);
        }
        c.close();
        return numPosition1;
    }

    /**
     * Returns players keyed by id_jog, with one query per contract. Contracts for the same player
     * collapse into one entry, and ids with no player row are simply absent.
     */
    public HashMap getPlayersById(ArrayList<LoanContract> myContracts) {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Player> players = new HashMap<>();
        Cursor c = null;
        int x = 0;
        while (x < myContracts.size()) {
            c = db.rawQuery("select * from player where id_jog = " + myContracts.get(x).getPlayerId(), null);
            while (c.moveToNext()) {
                players.put(c.getInt(c.getColumnIndex("id_jog")), new Player(c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("id_jog")), c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("posicao")), c.getInt(c.getColumnIndex("handling")), c.getInt(c.getColumnIndex("concentration")), c.getInt(c.getColumnIndex("aerial")), c.getInt(c.getColumnIndex("defence")), c.getInt(c.getColumnIndex("passing")), c.getInt(c.getColumnIndex("attacking")), c.getInt(c.getColumnIndex("skill")), c.getInt(c.getColumnIndex("physical")), c.getInt(c.getColumnIndex("pace")), c.getDouble(c.getColumnIndex("fitness")), c.getDouble(c.getColumnIndex("moral")), c.getInt(c.getColumnIndex("handling_now")), c.getInt(c.getColumnIndex("concentration_now")), c.getInt(c.getColumnIndex("aerial_now")), c.getInt(c.getColumnIndex("defence_now")), c.getInt(c.getColumnIndex("passing_now")), c.getInt(c.getColumnIndex("attacking_now")), c.getInt(c.getColumnIndex("skill_now")), c.getInt(c.getColumnIndex("physical_now")), c.getInt(c.getColumnIndex("pace_now")), c.getInt(c.getColumnIndex("salario")), c.getInt(c.getColumnIndex("valor")), c.getString(c.getColumnIndex("nacionality")), c.getInt(c.getColumnIndex("defensive_rate")), c.getInt(c.getColumnIndex("attacking_rate")), c.getInt(c.getColumnIndex("posicao_id_2")), c.getDouble(c.getColumnIndex("squad_harmony")), c.getInt(c.getColumnIndex("isSuspended")) > 0, c.getInt(c.getColumnIndex("nYellow")), c.getInt(c.getColumnIndex("nRed")), c.getInt(c.getColumnIndex("appearance_fee")), c.getInt(c.getColumnIndex("potential")), c.getInt(c.getColumnIndex("age"))));
            }
            c.close();
            x = x + 1;
        }
        return players;
    }

    /**
     * The map holds only teams that have at least one player with posicao_id above 0.
     */
    HashMap getAverageAttackingByTeam() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> numAttacking = new HashMap<Integer, Integer>();
        Cursor c = db.rawQuery("SELECT id_team, AVG(attacking_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);
        int team;
        int attacking;
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
            // AVG yields a real, and getInt truncates it. For example, 72.6 is stored as 72.
            attacking = c.getInt(c.getColumnIndexOrThrow("VALOR"));
            numAttacking.put(team, attacking);
        }
        c.close();
        return numAttacking;
    }

    /**
     * Adds one to the appearances of the player's current history row (actual = 1).
     */
    public void incrementAppearances(int id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select appearances from player_history WHERE id_jog = " + id + " AND actual = 1", null);
        // If no current row exists, this starts at 1, but the update below then matches nothing,
        // so no row changes. If several rows match, the last one read wins, and all matching rows
        // get that value plus one. Example: 5 becomes 6.
        int DBappearances = 1;
        while (c.moveToNext()) {
            DBappearances = c.getInt(0);
        }
        c.close();
        // The read above happens outside this transaction, so only the write is inside it.
        db.beginTransaction();
        ContentValues values2 = new ContentValues();
        values2.put("appearances", DBappearances + 1);
        db.update("player_history", values2, "id_jog = " + id + " AND actual = 1 ", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setTvPrizesYear(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("tvprizesYear", value);
        db.beginTransaction();
        db.update("team", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Wipes all player-related tables and rebuilds player_history and player from newPlayers.
     */
    public void replacePlayers(HashMap<Integer, Player> newPlayers) {
        // Keys must run from 1 to newPlayers.size() with no gaps. A missing key makes get(k)
        // return null, and the call on it throws.
        int k = 1;
        SQLiteDatabase db1 = getWritableDatabase();
        // These deletes each commit on their own, before any transaction starts. If an insert
        // fails later, the tables stay emptied.
        db1.delete("loan_contracts", null, null);
        db1.delete("transferHistory", null, null);
        db1.delete("finances_history", null, null);
        db1.delete("player_history", null, null);
        db1.delete("manager_history", null, null);
        db1.delete("team_history", null, null);
        db1.delete("player", null, null);
        // History rows are written in their own transaction, which commits before any player row
        // is inserted.
        db1.beginTransaction();
        // One ContentValues is reused across iterations. Every key is put again on each pass, so
        // no value carries over from the previous player.
        ContentValues values3 = new ContentValues();
        while (k <= newPlayers.size()) {
            // The history row id equals the map key, so ids run from 1 to size in step with the
            // players.
            values3.put("id", k);
            values3.put("id_team", newPlayers.get(k).getShirtNumber());
            values3.put("id_jog", newPlayers.get(k).getSquadSlot());
            // Each rebuilt history starts at season 1 as the current row, with zeroed stats.
            values3.put("season", 1);
            values3.put("goals", 0);
            values3.put("assists", 0);
            values3.put("clean_sheets", 0);
            values3.put("actual", 1);
            values3.put("appearances", 0);
            values3.put("sumOfRatings", 0);
            values3.put("value", newPlayers.get(k).getValue());
            values3.put("id_pos", newPlayers.get(k).getPositionGroup());
            db1.insert("player_history", null, values3);
            k = k + 1;
        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
        k = 1;
        db1.beginTransaction();
        // The second transaction inserts the player rows with the same keys and order as the
        // history rows above.
        ContentValues values = new ContentValues();
        while (k <= newPlayers.size()) {
            values.put("id_team", newPlayers.get(k).getShirtNumber());
            values.put("id_jog", newPlayers.get(k).getSquadSlot());
            values.put("name", newPlayers.get(k).getName());
            values.put("posicao", newPlayers.get(k).getPosition());
            values.put("posicao_id", newPlayers.get(k).getPositionGroup());
            values.put("valor", newPlayers.get(k).getValue());
            values.put("salario", newPlayers.get(k).getMarketValue());
            values.put("appearance_fee", newPlayers.get(k).getInjury());
            values.put("handling", newPlayers.get(k).getGoals());
            values.put("concentration", newPlayers.get(k).getTier());
            values.put("aerial", newPlayers.get(k).getYellowCards());
            values.put("defence", newPlayers.get(k).getPasses());
            values.put("passing", newPlayers.get(k).getTackles());
            values.put("attacking", newPlayers.get(k).getChances());
            values.put("skill", newPlayers.get(k).getDribbling());
            values.put("physical", newPlayers.get(k).getShots());
            values.put("pace", newPlayers.get(k).getPace());
            values.put("moral", newPlayers.get(k).getMoral());
            values.put("fitness", newPlayers.get(k).getFitness());
            values.put("handling_now", newPlayers.get(k).getDiving());
            values.put("concentration_now", newPlayers.get(k).getTactic());
            values.put("aerial_now", newPlayers.get(k).getPositioning());
            values.put("defence_now", newPlayers.get(k).getDefending());
            values.put("passing_now", newPlayers.get(k).getShooting());
            values.put("attacking_now", newPlayers.get(k).getPassing());
            values.put("skill_now", newPlayers.get(k).getFatigue());
            values.put("physical_now", newPlayers.get(k).getEnergy());
            values.put("pace_now", newPlayers.get(k).getPhysique());
            values.put("overall_now", newPlayers.get(k).getOverall());
            values.put("stars", newPlayers.get(k).getStars());
            values.put("nacionality", newPlayers.get(k).getSummary());
            values.put("defensive_rate", newPlayers.get(k).getDefensiveRate());
            values.put("attacking_rate", newPlayers.get(k).getRole());
            values.put("squad_harmony", newPlayers.get(k).getSquadHarmony());
            values.put("posicao_id_2", newPlayers.get(k).getPositionVariant());
            // The boolean is stored through ContentValues, and getTeamPlayers reads it back as an
            // int compared with 0.
            values.put("isSuspended", newPlayers.get(k).isInjured());
            values.put("nYellow", newPlayers.get(k).getYellowCount());
            values.put("nRed", newPlayers.get(k).getTraining());
            values.put("potential", newPlayers.get(k).getPotential());
            values.put("age", newPlayers.get(k).getAge());
            db1.insert("player", null, values);
            k = k + 1;
        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
    }

    public ArrayList getManagers() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList managers = new ArrayList();
        Cursor c = null;
        c = db.rawQuery("select * from manager", null);
        while (c.moveToNext()) {
            managers.add(new Manager(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("type")), c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("stars")), c.getInt(c.getColumnIndex("active")) > 0, c.getInt(c.getColumnIndex("division")), c.getInt(c.getColumnIndex("m_manobra")), c.getInt(c.getColumnIndex("campeonatos_1div")), c.getInt(c.getColumnIndex("campeonatos_2div")), c.getInt(c.getColumnIndex("campeonatos_3div")), c.getInt(c.getColumnIndex("campeonatos_4div")), c.getInt(c.getColumnIndex("campeonatos_5div")), c.getInt(c.getColumnIndex("tacas")), c.getInt(c.getColumnIndex("n_teams")), c.getInt(c.getColumnIndex("n_promovido")), c.getInt(c.getColumnIndex("n_despromovido")), c.getInt(c.getColumnIndex("n_victories")), c.getInt(c.getColumnIndex("n_draws")), c.getInt(c.getColumnIndex("n_losses")), c.getDouble(c.getColumnIndex("allTransferIn")), c.getDouble(c.getColumnIndex("allTransferOut")), c.getInt(c.getColumnIndex("n_playersIn")), c.getInt(c.getColumnIndex("n_playersOut")), c.getDouble(c.getColumnIndex("stars_indice")), c.getString(c.getColumnIndex("nacionality")), c.getInt(c.getColumnIndex("n_fired"))));
        }
        c.close();
        return managers;
    }

    /**
     * COUNT always returns exactly one row, so n1 ends up as the count, and 0 for a team with no
     * matching players.
     */
    int countPosition1Players(int team) {
        SQLiteDatabase db = getReadableDatabase();
        int n1 = 0;
        Cursor c = null;
        c = db.rawQuery("select COUNT(id_jog) from player WHERE id_team = " + team + " AND posicao_id = 1", null);

        while (c.moveToNext()) {
            n1 = c.getInt(0);
        }
        c.close();
        return n1;
    }

    ArrayList getPlayerHistories() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList playerHistories = new ArrayList();
        Cursor c = null;
        c = db.rawQuery("select * from player_history", null);
        while (c.moveToNext()) {
            playerHistories.add(new SeasonStats(c.getInt(c.getColumnIndex("id")), c.getInt(c.getColumnIndex("season")), c.getInt(c.getColumnIndex("id_jog")), c.getInt(c.getColumnIndex("id_team")), c.getInt(c.getColumnIndex("appearances")), c.getInt(c.getColumnIndex("goals")), c.getInt(c.getColumnIndex("value")), c.getInt(c.getColumnIndex("actual")), c.getInt(c.getColumnIndex("id_pos")), c.getInt(c.getColumnIndex("assists")), c.getInt(c.getColumnIndex("clean_sheets")), c.getDouble(c.getColumnIndex("sumOfRatings"))));
        }
        c.close();
        return playerHistories;
    }

    /**
     * Same shape as getAverageAttackingByTeam: truncated averages, with teams that have no
     * posicao_id above 0 players left out.
     */
    HashMap getAverageDefenceByTeam() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> numDefence = new HashMap<Integer, Integer>();
        Cursor c = db.rawQuery("SELECT id_team, AVG(defence_now) AS VALOR FROM player WHERE posicao_id > 0 GROUP BY id_team", null);
        int team;
        int defence;
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
            defence = c.getInt(c.getColumnIndexOrThrow("VALOR"));
            numDefence.put(team, defence);
        }
        c.close();
        return numDefence;
    }

    void setStadiumCapacity(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("capacity", value);

        db.beginTransaction();
        db.update("stadium", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setUpgradeWeek(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("upgradeWeek", value);
        db.beginTransaction();
        db.update("team", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Swaps the managers of two teams, using -1 and -2 as temporary team ids.
    void swapManagerTeams(int team1, int team2) {
        SQLiteDatabase db = getWritableDatabase();
        // Order matters. Moving team2's managers to -1 first keeps them apart from team1's
        // managers, which then go to -2. Any manager already stored under -1 or -2 would be swept
        // into the swap.
        db.execSQL("UPDATE manager SET id_team = -1 WHERE id_team = " + team2);
        db.execSQL("UPDATE manager SET id_team = -2 WHERE id_team = " + team1);
        // Releases the placeholders, so -1 becomes team1 and -2 becomes team2. With team1 equal to
        // team2, the net effect leaves the ids unchanged.
        db.execSQL("UPDATE manager SET id_team = " + team1 + " WHERE id_team = -1");
        db.execSQL("UPDATE manager SET id_team = " + team2 + " WHERE id_team = -2");
    }

    /**
     * Returns 0 when no team row matches. If several rows match, the last one wins.
     */
    int getGoalsConceded(int team) {
        SQLiteDatabase db = getReadableDatabase();
        int conceded = 0;
        Cursor c = db.rawQuery("SELECT * FROM team WHERE id_team = " + team, null);
        while (c.moveToNext()) {
            conceded = c.getInt(c.getColumnIndexOrThrow("goalConceded"));
        }
        c.close();
        return conceded;
    }

    /**
     * Same as getPosition1CountByTeam, but counts only players whose posicao_id and posicao_id_2
     * are both 1. Ids 1 to 70 default to 0.
     */
    HashMap getDoubleRoleCountByTeam() {
        HashMap<Integer, Integer> numPosition1 = new HashMap<Integer, Integer>();
        SQLiteDatabase db = getReadableDatabase();
        int x = 1;
        while (x < 71) {
            numPosition1.put(x, 0);
            x = x + 1;
        }

        Cursor c = null;
        c = db.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 1  AND posicao_id_2 = 1 AND id_jog > 0  GROUP BY id_team", null);
        while (c.moveToNext()) {
            int num_position1 = 0;
            int teamForCount = 0;
            num_position1 = c.getInt(c.getColumnIndex("NUM"));
            teamForCount = c.getInt(c.getColumnIndex("id_team"));
            numPosition1.put(teamForCount, num_position1);
        }
        c.close();
        return numPosition1;
    }

    int getPlayerHistoryCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        // COUNT(*) always yields one row, so moveToFirst succeeds even on an empty table, and the
        // count is then 0.
        c = db.rawQuery("SELECT COUNT(*) FROM player_history WHERE id_jog > 0", null);
        c.moveToFirst();
        int countRows = c.getInt(0);
        c.close();
        return countRows;
    }

    /**
     * Averages, per team, each posicao_id 0 player's sum of three attributes. For example, players
     * with 20+15+10=45 and 18+12+10=40 give 42.5, stored as 42.
     */
    HashMap getAverageAerialHandlingConcentrationByTeam() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> num = new HashMap<Integer, Integer>();
        Cursor c = db.rawQuery("SELECT id_team, AVG(aerial_now + handling_now + concentration_now) AS VALOR FROM player WHERE posicao_id = 0 GROUP BY id_team", null);
        int team;
        int sumCounter;
        while (c.moveToNext()) {
            team = c.getInt(c.getColumnIndexOrThrow("id_team"));
            sumCounter = c.getInt(c.getColumnIndexOrThrow("VALOR"));
            num.put(team, sumCounter);
        }
        c.close();
        return num;
    }

    /**
     * Takes a long so large cash values are not narrowed. It updates every team row whose id
     * matches.
     */
    public void setTeamCash(long value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cash", value);
        db.beginTransaction();
        db.update("team", values, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void setUpgradeYear(int value, int team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values2 = new ContentValues();
        values2.put("upgradeYear", value);
        db.beginTransaction();
        db.update("team", values2, "id_team = " + team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
