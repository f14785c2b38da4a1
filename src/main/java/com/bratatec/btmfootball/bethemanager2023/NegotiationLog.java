package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps each save slot's negotiations, the saved copy of the rows DatabaseHelper holds for the
 * running career: player, club that wants him, owning club, value (a loan's wage share), kind
 * (0 transfer, 1 loan) and installments (a loan's weekly fee).
 */
public class NegotiationLog extends SQLiteOpenHelper {

    private static final String TABLE = "negotiations_save";

    public NegotiationLog(Context context) {
        super(context, "SQLHandler_negotiations_save_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(id_player INTEGER,id_team INTEGER,id_owner INTEGER,"
                + "value INTEGER,type INTEGER,installments INTEGER,id_savegame INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    void insertLog(int playerId, int teamId, int ownerTeamId, int value, int type, int installments, int saveId) {
        ContentValues values = new ContentValues();
        values.put("id_player", playerId);
        values.put("id_team", teamId);
        values.put("id_owner", ownerTeamId);
        values.put("value", value);
        values.put("type", type);
        values.put("installments", installments);
        values.put("id_savegame", saveId);
        getWritableDatabase().insert(TABLE, null, values);
    }

    void removeLog(int playerId, int teamId, int saveId) {
        getWritableDatabase().delete(TABLE, "id_player = ? AND id_team = ? AND id_savegame = ?",
                new String[]{String.valueOf(playerId), String.valueOf(teamId), String.valueOf(saveId)});
    }

    // Removes the club's own negotiation for the player in the slot before its new offer is written.
    void updateLog(int playerId, int teamId, int saveId) {
        removeLog(playerId, teamId, saveId);
    }

    // Stores agreed deals of one kind; every element must be a LoanContract.
    void saveTransfers(ArrayList contracts, int type, int saveId) {
        for (Object o : contracts) {
            LoanContract contract = (LoanContract) o;
            insertLog(contract.getPlayerId(), contract.getTeamId(), contract.getLoanOwnerId(),
                    contract.getSalaryShared(), type, contract.getWeeklyFee(), saveId);
        }
    }

    void clearTransfers(int saveId) {
        getWritableDatabase().delete(TABLE, "id_savegame = ?", new String[]{String.valueOf(saveId)});
    }

    void saveLoan(LoanContract loan, int saveId) {
        insertLog(loan.getPlayerId(), loan.getTeamId(), loan.getLoanOwnerId(), loan.getSalaryShared(), 1,
                loan.getWeeklyFee(), saveId);
    }

    // Names the other screens use for the methods above.

    void insertNegotiation(int playerId, int teamId, int ownerTeamId, int value, int type, int installments, int saveId) {
        insertLog(playerId, teamId, ownerTeamId, value, type, installments, saveId);
    }

    void insertRecord(int playerId, int teamId, int ownerTeamId, int value, int type, int installments, int saveId) {
        insertLog(playerId, teamId, ownerTeamId, value, type, installments, saveId);
    }

    void recordOffer(LoanContract loan, int saveId) {
        saveLoan(loan, saveId);
    }

    void saveContracts(ArrayList contracts, int type, int saveId) {
        saveTransfers(contracts, type, saveId);
    }

    void deleteNegotiation(int playerId, int teamId, int saveId) {
        removeLog(playerId, teamId, saveId);
    }

    void clearTeamNegotiation(int playerId, int teamId, int saveId) {
        removeLog(playerId, teamId, saveId);
    }
}
