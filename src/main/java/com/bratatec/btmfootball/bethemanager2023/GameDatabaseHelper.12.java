package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    void clearStadiums() {
        // Remove all rows from the stadium table
        SQLiteDatabase db = getWritableDatabase();

        // Passing null as the where clause deletes every row in the table.
        db.delete("stadium", null, null);
    }

    public void updateTrainingSkillSeasons(int seasons, int i_team) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("training_skill_seasons", seasons);

        db.beginTransaction();
        // Every stadium row with this id_team gets the same season count; if none matches, nothing
        // changes.
        db.update("stadium", values, "id_team = " + i_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    public HashMap loadStadiumMaintenance() {

        SQLiteDatabase db = getReadableDatabase();

        HashMap<Integer, Integer> stadiumsMaintenance = new HashMap<>();
        // Builds a map from id_team to manutencao_year over all stadium rows; a repeated id_team
        // keeps the value read last, and an empty table gives an empty map.
        Cursor cursor = db.rawQuery("select * from stadium", null);
        while (cursor.moveToNext()) {
            int teamId = cursor.getInt(cursor.getColumnIndex("id_team"));
            int maintenance = cursor.getInt(cursor.getColumnIndex("manutencao_year"));
            stadiumsMaintenance.put(teamId, maintenance);
        }
        cursor.close();

        return stadiumsMaintenance;
    }

    public int loadAverageAttendance(int i_team) {

        SQLiteDatabase db = getWritableDatabase();
        int medAssistencia = 0;

        Cursor cur = db.rawQuery("SELECT * FROM stadium WHERE id_team = " + i_team, null);

        // Reads every matching row and keeps the last; returns 0 when the team has no stadium row.
        while (cur.moveToNext()) {

            medAssistencia = cur.getInt(cur.getColumnIndexOrThrow("media_assistencia"));

        }

        cur.close();

        return medAssistencia;
    }

    int loadTransfersOut(int id_team) {

        SQLiteDatabase db = getReadableDatabase();
        int transfersOut = 0;


        // Returns 0 when no team row matches id_team; with several matches the last one read wins.
        Cursor cur_team = db.rawQuery("SELECT * FROM team WHERE id_team = " + id_team, null);

        while (cur_team.moveToNext()) {

            transfersOut = cur_team.getInt(cur_team.getColumnIndexOrThrow("transfersOut"));

        }

        cur_team.close();


        return transfersOut;
    }

    int loadUpgradeWeek(int i_team) {

        SQLiteDatabase db = getReadableDatabase();
        int upgradeWeek = 0;


        // Returns 0 when no team row matches id_team; with several matches the last one read wins.
        Cursor cur_team = db.rawQuery("SELECT * FROM team WHERE id_team = " + i_team, null);

        while (cur_team.moveToNext()) {

            upgradeWeek = cur_team.getInt(cur_team.getColumnIndexOrThrow("upgradeWeek"));

        }

        cur_team.close();


        return upgradeWeek;
    }

    HashMap loadPlayerNames() {
        HashMap<Integer, String> mapPlayerNames = new HashMap<>();

        SQLiteDatabase db = getReadableDatabase();

        // Maps id_jog to name for every player row; a repeated id_jog keeps the name read last.
        Cursor cur_team = db.rawQuery("SELECT * FROM player", null);

        while (cur_team.moveToNext()) {
            int id_player = cur_team.getInt(cur_team.getColumnIndexOrThrow("id_jog"));
            String nome = cur_team.getString(cur_team.getColumnIndexOrThrow("name"));
            mapPlayerNames.put(id_player, nome);
        }
        cur_team.close();

        return mapPlayerNames;
    }


    /**
     * Stores the rating twice, as the exact double and as its whole-number part.
     */
    void updateManagerStars(double dbl_stars, int i_team) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The cast truncates toward zero, so a rating of 3.9 stores stars = 3 while stars_indice
        // keeps 3.9.
        int int_stars = (int) dbl_stars;

        values.put("stars_indice", dbl_stars);
        values.put("stars", int_stars);

        db.beginTransaction();
        // Updates every manager row whose id_team matches; with no match nothing is written.
        db.update("manager", values, "id_team = " + i_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Each element must be a ClubRecord, or the cast throws ClassCastException mid-transaction and
     * the earlier updates are rolled back. An empty list commits an empty transaction.
     */
    void saveTeamFinances(ArrayList arrayList_clubRecord) {

        // Update each team's standings and finances
        SQLiteDatabase db = getWritableDatabase();

        // All team updates run in one transaction, so a save of many teams commits together
        // instead of once per row.
        db.beginTransaction();

        ContentValues values = new ContentValues();

        for (int i = 0; i < arrayList_clubRecord.size(); i++) {

            values.put("place", ((ClubRecord) arrayList_clubRecord.get(i)).getPlace());
            values.put("points", ((ClubRecord) arrayList_clubRecord.get(i)).getPoints());
            values.put("wins", ((ClubRecord) arrayList_clubRecord.get(i)).getWins());
            values.put("draws", ((ClubRecord) arrayList_clubRecord.get(i)).getDraws());
            values.put("losses", ((ClubRecord) arrayList_clubRecord.get(i)).getLosses());
            values.put("cash", ((ClubRecord) arrayList_clubRecord.get(i)).getCash());
            values.put("bilheteiraWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getBilheteiraWeek());
            values.put("bilheteiraYear", ((ClubRecord) arrayList_clubRecord.get(i)).getBilheteiraYear());
            values.put("goalScored", ((ClubRecord) arrayList_clubRecord.get(i)).getGoalsScored());
            values.put("goalConceded", ((ClubRecord) arrayList_clubRecord.get(i)).getGoalsConceded());
            values.put("merchadisingWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getMerchadisingWeek());
            values.put("merchadisingYear", ((ClubRecord) arrayList_clubRecord.get(i)).getMerchadisingYear());
            values.put("salariesWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getSalariesWeek());
            values.put("salariesYear", ((ClubRecord) arrayList_clubRecord.get(i)).getSalariesYear());
            values.put("sponsorWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorWeek());
            values.put("sponsorYear", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorYear());
            values.put("tvRightsWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getTvRightsWeek());
            values.put("tvRightsYear", ((ClubRecord) arrayList_clubRecord.get(i)).getTvRightsYear());
            values.put("injectionWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getInjectionWeek());
            values.put("prizesWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getPrizesWeek());
            values.put("prizesYear", ((ClubRecord) arrayList_clubRecord.get(i)).getPrizesYear());
            values.put("tvprizesWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getTvPrizesWeek());
            values.put("tvprizesYear", ((ClubRecord) arrayList_clubRecord.get(i)).getTvPrizesYear());
            values.put("sponsorperformanceWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorPerformanceWeek());
            values.put("sponsorperformanceYear", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorPerformanceYear());
            values.put("upgradeWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getUpgradeWeek());
            values.put("upgradeYear", ((ClubRecord) arrayList_clubRecord.get(i)).getUpgradeYear());
            values.put("sponsor_stadium_year", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorStadiumYear());
            values.put("sponsor_shirt_year", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorShirtYear());
            values.put("sponsor_other1_year", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorOther1Year());
            values.put("sponsor_other2_year", ((ClubRecord) arrayList_clubRecord.get(i)).getSponsorOther2Year());

            values.put("loansIncomeWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getLoansIncomeWeek());
            values.put("loansIncomeYear", ((ClubRecord) arrayList_clubRecord.get(i)).getLoansIncomeYear());
            values.put("loansExpenseWeek", ((ClubRecord) arrayList_clubRecord.get(i)).getLoansExpenseWeek());
            values.put("loansExpenseYear", ((ClubRecord) arrayList_clubRecord.get(i)).getLoansExpenseYear());

            // One ContentValues object is reused for every team; each pass overwrites the same
            // keys before the update, so no value carries over from the previous team.
            db.update("team", values, "id_team = " + ((ClubRecord) arrayList_clubRecord.get(i)).getTeamId(), null);
        }

        // If any update throws before this line, endTransaction rolls back every team written so
        // far in this call.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

}
