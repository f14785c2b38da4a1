/*
 * Stores the transfer and loan negotiations of the current season in one SQLite table. A row
 * holds the player, the club that wants him, the club that owns him, the value (a loan's wage
 * share), the kind of deal (0 transfer, 1 loan) and the installments (a loan's weekly fee). A row
 * with club 0 is a player put on the list with no buyer yet.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "SQLHandler_negotiations_db";
    private static final int VERSION = 1;

    private static final String TABLE = "negotiations";
    private static final String PLAYER = "id_player";
    private static final String TEAM = "id_team";
    private static final String OWNER = "id_owner";
    private static final String VALUE = "value";
    private static final String TYPE = "type";
    private static final String INSTALLMENTS = "installments";

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(" + PLAYER + " INTEGER," + TEAM + " INTEGER,"
                + OWNER + " INTEGER," + VALUE + " INTEGER," + TYPE + " INTEGER,"
                + INSTALLMENTS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    void insertNegotiation(int playerId, int teamId, int ownerTeamId, int value, int type, int installments) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PLAYER, playerId);
        values.put(TEAM, teamId);
        values.put(OWNER, ownerTeamId);
        values.put(VALUE, value);
        values.put(TYPE, type);
        values.put(INSTALLMENTS, installments);
        db.insert(TABLE, null, values);
    }

    void insertContract(int playerId, int teamId, int ownerTeamId, int value, int type, int installments) {
        insertNegotiation(playerId, teamId, ownerTeamId, value, type, installments);
    }

    // Removes the negotiation of one club for one player.
    void deleteNegotiation(int playerId, int teamId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE, PLAYER + " = ? AND " + TEAM + " = ?",
                new String[]{String.valueOf(playerId), String.valueOf(teamId)});
    }

    void clearTeamNegotiation(int playerId, int teamId) {
        deleteNegotiation(playerId, teamId);
    }

    void clear() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE, null, null);
    }

    void flushContracts() {
        clear();
    }

    private int readInt(String column, int playerId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int result = 0;
        Cursor c = db.query(TABLE, new String[]{column}, PLAYER + " = ?",
                new String[]{String.valueOf(playerId)}, null, null, null);
        if (c.moveToFirst()) {
            result = c.getInt(0);
        }
        c.close();
        return result;
    }

    // The fee agreed for the player, 0 when he is under no negotiation.
    int getFeePaid(int playerId) {
        return readInt(VALUE, playerId);
    }

    // The club negotiating for the player, 0 when none.
    int getTeamId(int playerId) {
        return readInt(TEAM, playerId);
    }

    private ArrayList<LoanContract> contracts(String selection, String[] args) {
        ArrayList<LoanContract> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE, null, selection, args, null, null, null);
        while (c.moveToNext()) {
            list.add(new LoanContract(c.getInt(c.getColumnIndexOrThrow(PLAYER)),
                    c.getInt(c.getColumnIndexOrThrow(OWNER)),
                    c.getInt(c.getColumnIndexOrThrow(TEAM)),
                    c.getInt(c.getColumnIndexOrThrow(INSTALLMENTS)),
                    c.getInt(c.getColumnIndexOrThrow(VALUE))));
        }
        c.close();
        return list;
    }

    // Agreed loans: a loan row with a receiving club.
    ArrayList<LoanContract> getLoanContracts() {
        return contracts(TYPE + " = 1 AND " + TEAM + " > 0", null);
    }

    // The deals agreed this round (flag 0 with a club: a rival club's, or the user's offer that beat
    // it), which SeasonSimulator moves at the next round.
    ArrayList<LoanContract> getContracts() {
        return getSaleContracts();
    }

    // Agreed transfers: a transfer row with a buying club.
    ArrayList<LoanContract> getSaleContracts() {
        return contracts(TYPE + " = 0 AND " + TEAM + " > 0", null);
    }

    // Players put on the list with no club yet.
    ArrayList<LoanContract> getReleasedContracts() {
        return contracts(TEAM + " = 0", null);
    }

    private ArrayList<Integer> playerIds(String selection, String[] args) {
        ArrayList<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE, new String[]{PLAYER}, selection, args, null, null, null);
        while (c.moveToNext()) {
            ids.add(c.getInt(0));
        }
        c.close();
        return ids;
    }

    // The club's own players marked for loan (the row a loan-out screen writes when it opens).
    ArrayList<Integer> getLoanPlayerIds(int teamId) {
        return playerIds(TYPE + " = 1 AND " + OWNER + " = ?", new String[]{String.valueOf(teamId)});
    }

    // Players of the club that are already in a negotiation.
    ArrayList<Integer> getLockedPlayerIds(int teamId) {
        return playerIds(OWNER + " = ?", new String[]{String.valueOf(teamId)});
    }

    // Players the club is negotiating for.
    ArrayList<Integer> getShortlistIds(int teamId) {
        return playerIds(TEAM + " = ?", new String[]{String.valueOf(teamId)});
    }

    // What the club pays for the loans it has taken.
    int getTeamDeduction(int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int total = 0;
        Cursor c = db.rawQuery("SELECT SUM(" + VALUE + ") FROM " + TABLE + " WHERE " + TYPE
                + " = 1 AND " + TEAM + " = ?", new String[]{String.valueOf(teamId)});
        if (c.moveToFirst()) {
            total = c.getInt(0);
        }
        c.close();
        return total;
    }

    // Names the loan screens use (through DatabaseHelper) for the methods above.

    // Removes the club's own negotiation for the player before its new offer is written (the outfield
    // loan screen's deleteNegotiation).
    void updateContractTeam(int playerId, int teamId) {
        deleteNegotiation(playerId, teamId);
    }

    // Stores an agreed loan (flag 0 with a club, which the next round moves).
    void saveLoan(LoanContract loan) {
        insertNegotiation(loan.getPlayerId(), loan.getTeamId(), loan.getLoanOwnerId(), loan.getSalaryShared(), 0, loan.getWeeklyFee());
    }

    void deleteLoan(LoanContract loan) {
        deleteNegotiation(loan.getPlayerId(), loan.getTeamId());
    }

    void insertLoan(int playerId, int teamId, int ownerTeamId, int value, int type, int installments) {
        insertNegotiation(playerId, teamId, ownerTeamId, value, type, installments);
    }

    void insertRecord(int playerId, int teamId, int ownerTeamId, int value, int type, int installments) {
        insertNegotiation(playerId, teamId, ownerTeamId, value, type, installments);
    }

    void removeContract(int playerId, int teamId) {
        deleteNegotiation(playerId, teamId);
    }

    int getContractFee(int playerId) {
        return getFeePaid(playerId);
    }

    int getContractTeamId(int playerId) {
        return getTeamId(playerId);
    }

    // The market hub's loan rows: the club's negotiations and the loans of its players agreed with
    // another club, as rows (it reads their players and clubs).
    ArrayList<LoanContract> getPlayerIds(int teamId) {
        return contracts(TEAM + " = ? OR (" + OWNER + " = ? AND " + TEAM + " > 0)",
                new String[]{String.valueOf(teamId), String.valueOf(teamId)});
    }

    void clearContracts() {
        clear();
    }

    // The market news lists (Marketplace_news): the loans agreed with a club (flag 0, as saveLoan and
    // the other clubs' loans store them), and every loan negotiation, with or without a club yet, to
    // compare rival offers against them.
    ArrayList<LoanContract> getListedStaff() {
        return getContracts();
    }

    ArrayList<LoanContract> getSquadPlayers() {
        return contracts(TYPE + " = 1", null);
    }
}
