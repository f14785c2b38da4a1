package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    public ArrayList getTeamPlayersNotOnLoan(int id_team) {
        ArrayList playersData = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The same team id binds twice: once for the squad filter and once for the loan
            // subquery. Only loan rows whose id_team equals this team exclude a player, and id_jog
            // must be above 0.
            String query = "SELECT * FROM player WHERE id_team = ?  AND id_jog > 0 AND id_jog NOT IN (SELECT id_jog FROM loan_contracts WHERE id_team = ? )";

            cursor = db.rawQuery(query, new String[]{String.valueOf(id_team), String.valueOf(id_team)});

            while (cursor.moveToNext()) {
                Player player = new Player(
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
                        cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0 ? true : false,
                        cursor.getInt(cursor.getColumnIndex("nYellow")),
                        cursor.getInt(cursor.getColumnIndex("nRed")),
                        cursor.getInt(cursor.getColumnIndex("appearance_fee")),
                        cursor.getInt(cursor.getColumnIndex("potential")),
                        cursor.getInt(cursor.getColumnIndex("age"))
                );

                playersData.add(player);
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        } finally {
            // Ensure cursor is closed even if exception occurs
            if (cursor != null) {
                cursor.close();
            }
        }

        return playersData;
    }

    int getTrainingPassing(int id_team) {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM stadium WHERE id_team = " + id_team;

        Cursor cursor = database.rawQuery(query, null);
        int training_passing = 0;

        // If several stadium rows match, the last row read wins. If none match, the result is 0.
        while (cursor.moveToNext()) {
            training_passing = cursor.getInt(cursor.getColumnIndexOrThrow("training_passing"));
        }
        cursor.close();
        return training_passing;
    }

    public void setStadiumTrainingPace(int ts, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("training_pace", ts);

        db.beginTransaction();
        // The id_team filter is the second argument, named value. The first argument is the new
        // training_pace setting.
        db.update("stadium", initialValues, "id_team = " + value, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Listed players gain 10 XP (capped at 1000), all other players lose 10 XP (floored at 0):
    // goalkeepers in handling/concentration/aerial, outfield players in the other six attributes.
    public void adjustPlayerXp(ArrayList player_id_up) {
        // A null list is treated like an empty one, which makes every player with id_jog above 0
        // lose XP.
        if (player_id_up == null) player_id_up = new ArrayList();

        SQLiteDatabase db = this.getWritableDatabase();
        // Build placeholders for IN (?, ?, ...)
        StringBuilder qs = new StringBuilder();
        for (int i = 0; i < player_id_up.size(); i++) {
            if (i > 0) qs.append(',');
            qs.append('?');
        }
        final String in = qs.toString();
        final boolean hasUp = !player_id_up.isEmpty();

        final String upWhereUp = "xp.id_jog IN (" + in + ")";
        // With an empty list, "NOT IN ()" would be invalid SQL, so the down filter falls back to
        // every id_jog above 0. The up statements are skipped in that case, so their empty IN list
        // is never compiled.
        final String upWhereDown = hasUp
                ? ("xp.id_jog > 0 AND xp.id_jog NOT IN (" + in + ")")
                : "xp.id_jog > 0";

        // UP (GK) ---> +10 XP (cap 1000): handling, concentration, aerial
        final String sqlUpGk =
                "UPDATE player_xp AS xp " +
                        "SET " +
                        "  handling_xp      = MIN(handling_xp      + 10, 1000), " +
                        "  concentration_xp = MIN(concentration_xp + 10, 1000), " +
                        "  aerial_xp        = MIN(aerial_xp        + 10, 1000) " +
                        "WHERE " + upWhereUp + " " +
                        "  AND EXISTS (SELECT 1 FROM player p WHERE p.id_jog = xp.id_jog AND p.posicao_id = 0)";
    // UP (Out-field) ---> +10 XP (cap 1000): defence, passing, attacking, skill, physical, pace
    final String sqlUpOut =
    "UPDATE player_xp AS xp " +
    "SET " +
    "  defence_xp   = MIN(defence_xp   + 10, 1000), " +
    "  passing_xp   = MIN(passing_xp   + 10, 1000), " +
    "  attacking_xp = MIN(attacking_xp + 10, 1000), " +
    "  skill_xp     = MIN(skill_xp     + 10, 1000), " +
    "  physical_xp  = MIN(physical_xp  + 10, 1000), " +
    "  pace_xp      = MIN(pace_xp      + 10, 1000) " +
    "WHERE " + upWhereUp + " " +
    "  AND EXISTS (SELECT 1 FROM  player p WHERE p.id_jog = xp.id_jog AND p.posicao_id <> 0)";

// DOWN (GK) ---> –10 XP (min 0): handling, concentration, aerial (only outside upSet)
final String sqlDownGk =
    "UPDATE player_xp AS xp " +
    "SET " +
    "  handling_xp      = MAX(handling_xp      - 10, 0), " +
    "  concentration_xp = MAX(concentration_xp - 10, 0), " +
    "  aerial_xp        = MAX(aerial_xp        - 10, 0) " +
    "WHERE " + upWhereDown + " " +
    "  AND EXISTS (SELECT 1 FROM player p WHERE p.id_jog = xp.id_jog AND p.posicao_id = 0)";

// DOWN (Out-field) ---> –10 XP (min 0): defence, passing, attacking, skill, physical, pace (only outside upSet)
final String sqlDownOut =
    "UPDATE player_xp AS xp " +
    "SET " +
    "  defence_xp   = MAX(defence_xp   - 10, 0), " +
    "  passing_xp   = MAX(passing_xp   - 10, 0), " +
    "  attacking_xp = MAX(attacking_xp - 10, 0), " +
    "  skill_xp     = MAX(skill_xp     - 10, 0), " +
    "  physical_xp  = MAX(physical_xp  - 10, 0), " +
    "  pace_xp      = MAX(pace_xp      - 10, 0) " +
    "WHERE " + upWhereDown + " " +
    "  AND EXISTS (SELECT 1 FROM player p WHERE p.id_jog = xp.id_jog AND p.posicao_id <> 0)";

    // All four updates run in one transaction, so either every listed player gains and every other
    // player loses, or nothing changes. Clamping makes a step idempotent at the bounds: a value of
    // 995 gains only 5, and a value of 4 drops to 0.
    db.beginTransaction();
        try {
            // Goalkeepers (posicao_id = 0) and outfield players are updated in separate
            // statements, so each player changes only the attribute group that matches his
            // position.
            if (hasUp) {
                // XP gain (+10 capped at 1000)
                try (SQLiteStatement stUpGk = db.compileStatement(sqlUpGk)) {
                    int idx = 1;
                    // Each element is cast to int, so the list must hold Integer ids. Any other
                    // type throws ClassCastException inside the transaction, and the transaction
                    // then rolls back.
                    for (Object id : player_id_up) stUpGk.bindLong(idx++, (int) id);
                    stUpGk.executeUpdateDelete();
                }
                try (SQLiteStatement stUpOut = db.compileStatement(sqlUpOut)) {
                    int idx = 1;
                    for (Object id : player_id_up) stUpOut.bindLong(idx++, (int) id);
                    stUpOut.executeUpdateDelete();
                }
            }
            // XP decline (-10 floored at 0) only if not in upSet
            try (SQLiteStatement stDownGk = db.compileStatement(sqlDownGk)) {
                int idx = 1;
                // The down statements carry one placeholder per listed id only when hasUp is true,
                // so binding is skipped exactly when the SQL has no placeholders.
                if (hasUp) for (Object id : player_id_up) stDownGk.bindLong(idx++, (int) id);
                stDownGk.executeUpdateDelete();
            }
            try (SQLiteStatement stDownOut = db.compileStatement(sqlDownOut)) {
                int idx = 1;
                if (hasUp) for (Object id : player_id_up) stDownOut.bindLong(idx++, (int) id);
                stDownOut.executeUpdateDelete();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


   	ArrayList getFinancesHistory() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList finance_history = new ArrayList();

		// Returns every team and season row, unfiltered, in whatever order the table yields.
		Cursor data = db.rawQuery("select * from finances_history", null);
		while (data.moveToNext()) {
			finance_history
					.add(new PlayerAttributes(
							data.getInt(data
									.getColumnIndex("id_team")),
							data.getInt(data
									.getColumnIndex("season")),
							data.getInt(data
									.getColumnIndex("tvprizesYear")),
							data.getInt(data
									.getColumnIndex("sponsorperformanceYear")),
							data.getInt(data
									.getColumnIndex("upgradeYear")),
							data.getInt(data
									.getColumnIndex("prizesYear")),
							data.getInt(data
									.getColumnIndex("injectionYear")),
							data.getInt(data
									.getColumnIndex("merchadisingYear")),
							data.getInt(data
									.getColumnIndex("sponsorYear")),
							data.getInt(data
									.getColumnIndex("tvRightsYear")),
							data.getInt(data
									.getColumnIndex("bilheteiraYear")),
							data.getInt(data
									.getColumnIndex("transfersIn")),
							data.getInt(data
									.getColumnIndex("transfersOut")),
							data.getInt(data
									.getColumnIndex("salariesYear")),
							data.getInt(data
									.getColumnIndex("sponsorStadium")),
							data.getInt(data
									.getColumnIndex("sponsorShirt")),
							data.getInt(data
									.getColumnIndex("sponsorOther1")),
							data.getInt(data
									.getColumnIndex("sponsorOther2")),
							data.getInt(data
									.getColumnIndex("maintenanceYear")),
							data.getInt(data
									.getColumnIndex("loans_income")),
							data.getInt(data
									.getColumnIndex("loans_expense"))));
		}
		data.close();
		return finance_history;
	}

    String getManagerNationality(int id_team) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM manager WHERE id_team = " + id_team;
        Cursor cursor = database.rawQuery(query, null);
        String nationality = "";

        // Returns an empty string when the team has no manager row.
        while (cursor.moveToNext()) {
            nationality = cursor.getString(cursor.getColumnIndexOrThrow("nacionality"));
        }
        cursor.close();
        return nationality;
    }

    ArrayList getPlayersByIds2(ArrayList table_loans) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList players_on_loan = new ArrayList();

        // One query runs per loan contract. A contract whose player row is missing adds nothing,
        // and a player listed twice is added twice.
        for (int i = 0; i < table_loans.size(); i++) {
            Cursor data = db.rawQuery(
                    "select * from player where id_jog = "
                            + (((LoanContract) table_loans.get(i)).getPlayerId()), null);
            while (data.moveToNext()) {
                players_on_loan
                        .add(new Player(
                                data.getInt(data
                                        .getColumnIndex("id_team")),
                                data.getInt(data
                                        .getColumnIndex("id_jog")),
                                data.getString(data
                                        .getColumnIndex("name")),
                                data.getString(data
                                        .getColumnIndex("posicao")),
                                data.getInt(data
                                        .getColumnIndex("handling")),
                                data.getInt(data
                                        .getColumnIndex("concentration")),
                                data.getInt(data
                                        .getColumnIndex("aerial")),
                                data.getInt(data
                                        .getColumnIndex("defence")),
                                data.getInt(data
                                        .getColumnIndex("passing")),
                                data.getInt(data
                                        .getColumnIndex("attacking")),
                                data.getInt(data
                                        .getColumnIndex("skill")),
                                data.getInt(data
                                        .getColumnIndex("physical")),
                                data.getInt(data
                                        .getColumnIndex("pace")),
                                data.getDouble(data
                                        .getColumnIndex("fitness")),
                                data.getDouble(data
                                        .getColumnIndex("moral")),

                                data.getInt(data
                                        .getColumnIndex("handling_now")),
                                data.getInt(data
                                        .getColumnIndex("concentration_now")),
                                data.getInt(data
                                        .getColumnIndex("aerial_now")),
                                data.getInt(data
                                        .getColumnIndex("defence_now")),
                                data.getInt(data
                                        .getColumnIndex("passing_now")),
                                data.getInt(data
                                        .getColumnIndex("attacking_now")),
                                data.getInt(data
                                        .getColumnIndex("skill_now")),
                                data.getInt(data
                                        .getColumnIndex("physical_now")),
                                data.getInt(data
                                        .getColumnIndex("pace_now")),

                                data.getInt(data
                                        .getColumnIndex("salario")),
                                data.getInt(data
                                        .getColumnIndex("valor")),
                                data.getString(data
                                        .getColumnIndex("nacionality")),

                                data.getInt(data
                                        .getColumnIndex("defensive_rate")),
                                data.getInt(data
                                        .getColumnIndex("attacking_rate")),
                                data.getInt(data
                                        .getColumnIndex("posicao_id_2")),
                                data.getDouble(data
                                        .getColumnIndex("squad_harmony")),
                                data.getInt(data
                                        .getColumnIndex("isSuspended")) > 0 ? true
                                        : false,
                                data.getInt(data
                                        .getColumnIndex("nYellow")),
                                data.getInt(data
                                        .getColumnIndex("nRed")),
                                data.getInt(data
                                        .getColumnIndex("appearance_fee")),
                                data.getInt(data
                                        .getColumnIndex("potential")), data.getInt(data
                                .getColumnIndex("age"))));
            }
            data.close();
        }
        return players_on_loan;
    }

    /**
     * Returns 0 when the team has no stadium row. If several rows match, the last one read wins.
     */
    public int getTrainingPhysical(int id_team) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query2 = "SELECT * FROM stadium WHERE id_team = " + id_team;

        Cursor data2 = db.rawQuery(query2, null);
        int phy_training = 0;
        while (data2.moveToNext()) {
            phy_training = data2.getInt(data2
                    .getColumnIndexOrThrow("training_physical"));
        }
        data2.close();
        return phy_training;
    }

    void clearActivePlayerHistory(int id_jog) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        ContentValues values2 = new ContentValues();
        values2.put("actual", 0);

        // Only rows still marked actual = 1 are changed, so calling this again is harmless. With
        // no current row, nothing is updated.
        database.update("player_history", values2,
                "id_jog = " + id_jog + " AND actual = 1 ", null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setStadiumTrainingPassing(int ts, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("training_passing", ts);

        db.beginTransaction();

        // The team id is value and the new training_passing setting is ts, the same order as
        // setStadiumTrainingPace.
        db.update("stadium", initialValues, "id_team = " + value,
                null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updatePlayerAttributes(List changes) {
        // An empty list returns before a writable database is opened or a transaction is started.
        // A null list throws here.
        if (changes.isEmpty()) return;

        // Build sparse aggregate[playerId][attrIndex] += ±1
        // attrIndex: 0 HANDLING, 1 CONCENTRATION, 2 AERIAL, 3 DEFENCE, 4 PASSING, 5 ATTACKING, 6 SKILL, 7 PHYSICAL, 8 PACE
        SparseArray<int[]> agg = new SparseArray<>();

        for (Object o : changes) {
            PlayerXpChange c = (PlayerXpChange) o;
            if (c == null) continue;

            // Out-of-range attribute indexes are clamped to 0..8 rather than rejected. For
            // example, 12 counts as PACE and -3 counts as HANDLING.
            int idx = Math.max(0, Math.min(8, c.attributeIndex));
            // Any change type other than LEVEL_UP counts as -1.
            int delta = (c.type == PlayerXpChange.ChangeType.LEVEL_UP) ? +1 : -1;

            int[] row = agg.get(c.playerId);
            if (row == null) {
                row = new int[9];
                agg.put(c.playerId, row);
            }
            // Changes for the same player and attribute add up before anything is written. One
            // LEVEL_UP plus one LEVEL_DOWN on PASSING leaves a net 0, so that column is neither
            // moved nor has its XP reset.
            row[idx] += delta;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // Pre-compile statements
            // Update 9 stat columns with deltas, clamped to 1..99.
            final String sqlAttrUpdate =
                    "UPDATE player SET " +
                            " handling_now      = MIN(99, MAX(1, handling_now      + ?))," +
                            " concentration_now = MIN(99, MAX(1, concentration_now + ?))," +
                            " aerial_now        = MIN(99, MAX(1, aerial_now        + ?))," +
                            " defence_now       = MIN(99, MAX(1, defence_now       + ?))," +
                            " passing_now       = MIN(99, MAX(1, passing_now       + ?))," +
                            " attacking_now     = MIN(99, MAX(1, attacking_now     + ?))," +
                            " skill_now         = MIN(99, MAX(1, skill_now         + ?))," +
                            " physical_now      = MIN(99, MAX(1, physical_now      + ?))," +
                            " pace_now          = MIN(99, MAX(1, pace_now          + ?))" +
                            " WHERE id_jog = ?";

            final String sqlResetXp =
                    "UPDATE player_xp SET " +
                            " handling_xp      = CASE WHEN ?<>0 THEN 500 ELSE handling_xp END," +
                            " concentration_xp = CASE WHEN ?<>0 THEN 500 ELSE concentration_xp END," +
                            " aerial_xp        = CASE WHEN ?<>0 THEN 500 ELSE aerial_xp END," +
                            " defence_xp       = CASE WHEN ?<>0 THEN 500 ELSE defence_xp END," +
                            " passing_xp       = CASE WHEN ?<>0 THEN 500 ELSE passing_xp END," +
                            " attacking_xp     = CASE WHEN ?<>0 THEN 500 ELSE attacking_xp END," +
                            " skill_xp         = CASE WHEN ?<>0 THEN 500 ELSE skill_xp END," +
                            " physical_xp      = CASE WHEN ?<>0 THEN 500 ELSE physical_xp END," +
                            " pace_xp          = CASE WHEN ?<>0 THEN 500 ELSE pace_xp END" +
                            " WHERE id_jog = ?";

            // Both statements are compiled once and reused for every player. They are not closed
            // here.
            SQLiteStatement stAttr = db.compileStatement(sqlAttrUpdate);
            SQLiteStatement stReset = db.compileStatement(sqlResetXp);

            for (int i = 0; i < agg.size(); i++) {
                int id = agg.keyAt(i);
                int[] deltas = agg.valueAt(i);

                // 1) apply deltas once
                // bind handling ... pace
                int p = 1;
                // The nine deltas bind in the same order as the columns in sqlAttrUpdate, from
                // handling to pace, and the player id binds last at position 10.
                for (int d = 0; d < 9; d++) {
                    stAttr.bindLong(p++, deltas[d]);
                }
                stAttr.bindLong(p++, id);
                stAttr.executeUpdateDelete();
                // Clearing bindings after each row keeps one player's values from leaking into the
                // next execution of the reused statement.
                stAttr.clearBindings();

                // 2) reset XP to 500 for attributes whose value changed
                p = 1;
                for (int d = 0; d < 9; d++) {
                    // A flag of 1 resets that attribute's XP to 500 and 0 leaves it alone. The
                    // reset keys on a non-zero net delta, not on whether clamping at 1 or 99
                    // actually changed the stored value.
                    stReset.bindLong(p++, deltas[d] != 0 ? 1 : 0);
                }
                stReset.bindLong(p++, id);
                stReset.executeUpdateDelete();
                stReset.clearBindings();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    ManagerHistory getManagerState(int id_man, int days_played) {
        // The database handle here is named cursor. Queries run through it, and data and data2 are
        // the actual cursors.
        SQLiteDatabase cursor = this.getReadableDatabase();
        Cursor data = cursor.rawQuery("select * from manager WHERE id = " + id_man, null);

        // If no manager row or no team row matches, the defaults id_team 1 and division 1 are
        // returned.
        int id_team = 1;
        while (data.moveToNext()) {
            id_team = data.getInt(data.getColumnIndex("id_team"));
        }
        data.close();

        int division = 1;

        Cursor data2 = cursor.rawQuery(
                "select * from team WHERE id_team = " + id_team, null);
        while (data2.moveToNext()) {
            division = data2.getInt(data2.getColumnIndex("division"));
        }
        data2.close();

        return new ManagerHistory(id_man, id_team, days_played, division);
    }

    long getTransferBalance(int id_team) {
        long incomings = 0;
        long outgoings = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor data;
        // For transferType 0, fees where this team is the new club count as spending and fees
        // where it is the old club count as income. For transferType 2 the direction is reversed.
        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 0 AND newTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            // Sums are kept in long, so many int fees cannot overflow the total. For example, 3
            // incoming fees of 2,000,000,000 add up to 6,000,000,000 without wrapping.
            outgoings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 0 AND oldTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            incomings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 2 AND newTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            incomings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        data = db.rawQuery(
                "select * from transferHistory WHERE transferType = 2 AND oldTeamID = "
                        + id_team, null);
        while (data.moveToNext()) {
            outgoings += data.getInt(data
                    .getColumnIndex("transferValue"));
        }
        data.close();

        // A positive result means the team received more than it paid. Income of 5,000,000 against
        // spending of 3,000,000 gives 2,000,000.
        return incomings - outgoings;
    }

}
