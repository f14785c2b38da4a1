/*
 * Stores the shirt and other sponsor contracts (CountryScoutEntry) in one SQLite table, one row
 * per contract. The type column splits them: type 1 rows are the first list (shirt sponsors),
 * type 2 rows the second list (other sponsors).
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DraftCandidateStoreA extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper opens or creates the database file under this name, so a different name
     * starts from an empty table.
     */
    private static final String NAME = "SQLHandler_contracts_sponsor_other_db";

    private static final String TABLE = "contracts_sponsor_other";

    /**
     * onCreate, insertCandidates and query must all use these same constants, because query reads
     * each column by name through getColumnIndexOrThrow and throws when one is missing.
     */
    private static final String ID_CONTRACT = "id_contract";
    private static final String BASE = "base";
    private static final String GOAL = "goal";
    private static final String VICTORY = "victory";
    private static final String TYPE = "type";
    private static final String DIVISION_OFFER = "divisionOffer";

    /**
     * Raising the version runs onUpgrade on existing installs, which drops and recreates the
     * table, so every stored contract is gone until insertCandidates runs again.
     */
    private static final int VERSION = 1;

    public DraftCandidateStoreA(Context context) {
        super(context, NAME, null, VERSION);
    }

    /**
     * Every element must be a CountryScoutEntry. All rows are written in one transaction.
     */
    void insertCandidates(ArrayList contracts) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        // One ContentValues is reused for every row; each put replaces the earlier value under the
        // same key, and all six keys are set each time, so no value carries over from one contract
        // to the next.
        ContentValues values = new ContentValues();
        for (int i = 0; i < contracts.size(); i++) {
            CountryScoutEntry entry = (CountryScoutEntry) contracts.get(i);
            values.put(ID_CONTRACT, entry.getContractId());
            values.put(BASE, entry.getBase());
            values.put(GOAL, entry.getGoal());
            values.put(VICTORY, entry.getVictory());
            values.put(TYPE, entry.getType());
            values.put(DIVISION_OFFER, entry.getDivisionOffer());
            database.insert(TABLE, null, values);
        }
        // Marking the transaction successful before endTransaction commits all rows at once;
        // without this call endTransaction would roll back the whole batch.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Deletes every row of both types but keeps the table, so inserts work right after. Nothing
     * stops the same id from being inserted twice, so reloading without this call leaves duplicate
     * rows.
     */
    void clearCandidates() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE, null, null);
    }

    /**
     * Builds one CountryScoutEntry per matching row, in the table's storage order because no ORDER
     * BY is given. A null selection returns every row, and the result is an empty list, never
     * null, when nothing matches.
     */
    private ArrayList<CountryScoutEntry> query(String selection, String[] args) {
        ArrayList<CountryScoutEntry> contracts = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(TABLE, null, selection, args, null, null, null);
        while (cursor.moveToNext()) {
            contracts.add(new CountryScoutEntry(
                    cursor.getInt(cursor.getColumnIndexOrThrow(ID_CONTRACT)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(BASE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(GOAL)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(VICTORY)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(TYPE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION_OFFER))));
        }
        // The cursor is closed only after every row has been copied into entries, so the returned
        // list no longer depends on it.
        cursor.close();
        return contracts;
    }

    // Shirt sponsor contracts (type 1).
    ArrayList<CountryScoutEntry> getCandidates() {
        // The type is passed as the text "1"; the column's INTEGER affinity converts it, so it
        // matches rows stored as the number 1.
        return query(TYPE + " = ?", new String[]{"1"});
    }

    // Other sponsor contracts (type 2).
    ArrayList<CountryScoutEntry> getScouts() {
        return query(TYPE + " = ?", new String[]{"2"});
    }

    /**
     * Returns null when no row has the id.
     */
    /** Shirt sponsor offers (type 1) made to clubs of the given division. */
    ArrayList<CountryScoutEntry> getShirtSponsors(int division) {
        // Both filters must match: with division 2, only type 1 rows whose divisionOffer is 2 are
        // returned.
        return query(TYPE + " = ? AND " + DIVISION_OFFER + " = ?", new String[]{"1", String.valueOf(division)});
    }

    /** Secondary shirt sponsor offers (type 2) made to clubs of the given division. */
    ArrayList<CountryScoutEntry> getSecondarySponsors(int division) {
        return query(TYPE + " = ? AND " + DIVISION_OFFER + " = ?", new String[]{"2", String.valueOf(division)});
    }

    /**
     * When ids repeat, the first row the query returns is the one used; the table has no unique
     * constraint against duplicates.
     */
    CountryScoutEntry getContract(int id) {
        ArrayList<CountryScoutEntry> found = query(ID_CONTRACT + " = ?", new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(" + ID_CONTRACT + " INTEGER," + BASE + " INTEGER,"
                + GOAL + " INTEGER," + VICTORY + " INTEGER," + TYPE + " INTEGER,"
                + DIVISION_OFFER + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // Names the screens use for the methods above.

    void insertDraft(ArrayList contracts) {
        insertCandidates(contracts);
    }

    void insertDraftCandidates(ArrayList contracts) {
        insertCandidates(contracts);
    }

    void clearDraft() {
        clearCandidates();
    }

    void clearDraftCandidates() {
        clearCandidates();
    }

    /**
     * getCountryScoutsA, getDraftA and getPrimaryEntries return the type 1 list; the B, DraftB and
     * Secondary names return the type 2 list.
     */
    ArrayList<CountryScoutEntry> getCountryScoutsA() {
        return getCandidates();
    }

    ArrayList<CountryScoutEntry> getDraftA() {
        return getCandidates();
    }

    ArrayList<CountryScoutEntry> getPrimaryEntries() {
        return getCandidates();
    }

    ArrayList<CountryScoutEntry> getCountryScoutsB() {
        return getScouts();
    }

    ArrayList<CountryScoutEntry> getDraftB() {
        return getScouts();
    }

    ArrayList<CountryScoutEntry> getSecondaryEntries() {
        return getScouts();
    }

    CountryScoutEntry getEntry(int id) {
        return getContract(id);
    }
}
