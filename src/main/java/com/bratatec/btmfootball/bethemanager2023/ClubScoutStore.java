/*
 * Stores rows of ten integer columns in one SQLite table, each row holding the fields of one
 * GoalkeeperProfile. insertContracts writes a whole list inside a single transaction, and
 * clearContracts empties the table. getAllContracts, getContractsByOffer and getContract rebuild
 * GoalkeeperProfile objects from every row, from rows with a given divisionOffer, or from the row
 * with a given id. The table has no key or unique constraint. Inserting the same list twice
 * therefore stores every row twice unless clearContracts runs first. Raising VERSION drops the
 * table and every stored row.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ClubScoutStore extends SQLiteOpenHelper {

    /**
     * Name of the database file; changing it makes SQLiteOpenHelper open a different, empty file
     * instead of the existing one.
     */
    private static final String NAME = "SQLHandler_contracts_sponsor_stadium_db";

    private static final String TABLE = "contracts_sponsor_stadium";

    private static final String ID_CONTRACT = "id_contract";
    private static final String BASE = "base";
    private static final String GOAL = "goal";
    private static final String VICTORY = "victory";
    private static final String DIVISION1 = "division1";
    private static final String DIVISION2 = "division2";
    private static final String DIVISION3 = "division3";
    private static final String DIVISION4 = "division4";
    private static final String DIVISION5 = "division5";
    private static final String DIVISION_OFFER = "divisionOffer";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * deletes the table and all its rows.
     */
    private static final int VERSION = 1;

    public  ClubScoutStore(Context context){
        super(context, NAME, null, VERSION);
    }


    /**
     * Every element must be a GoalkeeperProfile, because each one is cast before its getters are
     * read. An empty list opens and commits a transaction that inserts nothing.
     */
    void insertContracts(ArrayList contract) {


        SQLiteDatabase database = this.getWritableDatabase();

        // Grouping every insert in one transaction commits all rows together rather than once per
        // row.
        database.beginTransaction();
        ContentValues values = new ContentValues();




            // The same ContentValues instance is reused for every row
            for (int i = 0; i < contract.size(); i++) {
                // All ten keys are overwritten on every pass, so no value from the previous row
                // carries into the next insert even though the same ContentValues is reused.
                values.put(ID_CONTRACT, ((GoalkeeperProfile)contract.get(i)).getContractId());
                values.put(BASE, ((GoalkeeperProfile)contract.get(i)).getBase());
                values.put(GOAL, ((GoalkeeperProfile)contract.get(i)).getGoal());
                values.put(VICTORY, ((GoalkeeperProfile)contract.get(i)).getVictory());
                values.put(DIVISION1, ((GoalkeeperProfile)contract.get(i)).getDivision1());
                values.put(DIVISION2, ((GoalkeeperProfile)contract.get(i)).getDivision2());
                values.put(DIVISION3, ((GoalkeeperProfile)contract.get(i)).getDivision3());
                values.put(DIVISION4, ((GoalkeeperProfile)contract.get(i)).getDivision4());
                values.put(DIVISION5, ((GoalkeeperProfile)contract.get(i)).getDivision5());
                values.put(DIVISION_OFFER, ((GoalkeeperProfile)contract.get(i)).getDivisionOffer());


                database.insert(TABLE, null, values);

            }


        // Marking the transaction successful before endTransaction is what commits the rows;
        // without it endTransaction rolls back every insert made in the loop.
        database.setTransactionSuccessful();
        database.endTransaction();


    }

    /**
     * A null where clause deletes every row; the table and its columns remain.
     */
    void clearContracts(){

        SQLiteDatabase database = this.getWritableDatabase();

        database.delete(TABLE, null, null);



    }

    /**
     * The SELECT has no ORDER BY, so rows come back in whatever order SQLite returns them. An
     * empty table gives an empty list, never null.
     */
    ArrayList getAllContracts() {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList contract = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE, null);

        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so the
            // readers depend on the schema built in onCreate.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(ID_CONTRACT));
            int base = cursor.getInt(cursor.getColumnIndexOrThrow(BASE));
            int goal = cursor.getInt(cursor.getColumnIndexOrThrow(GOAL));
            int victory = cursor.getInt(cursor.getColumnIndexOrThrow(VICTORY));
            int division1 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION1));
            int division2 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION2));
            int division3 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION3));
            int division4 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION4));
            int division5 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION5));
            int divisionOffer = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION_OFFER));

            contract.add(new GoalkeeperProfile(id,base,goal,victory,division1,division2,division3,division4,division5,divisionOffer));

        }

        cursor.close();
        return contract;
    }

    /**
     * The int is joined straight into the SQL text. For example, 3 gives "SELECT * FROM
     * contracts_sponsor_stadium WHERE divisionOffer = 3". No match returns an empty list.
     */
    ArrayList getContractsByOffer(int divisionOffer) {

        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList contract = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE +" WHERE "+DIVISION_OFFER + " = "+ divisionOffer, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(ID_CONTRACT));
            int base = cursor.getInt(cursor.getColumnIndexOrThrow(BASE));
            int goal = cursor.getInt(cursor.getColumnIndexOrThrow(GOAL));
            int victory = cursor.getInt(cursor.getColumnIndexOrThrow(VICTORY));
            int division1 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION1));
            int division2 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION2));
            int division3 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION3));
            int division4 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION4));
            int division5 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION5));
            int mDivisionOffer = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION_OFFER));

            contract.add(new GoalkeeperProfile(id,base,goal,victory,division1,division2,division3,division4,division5,mDivisionOffer));

        }

        cursor.close();
        return contract;
    }

    /**
     * Returns null when no row has this id. Because id_contract is not unique, the loop keeps
     * overwriting contract when several rows match, so the last row read is returned.
     */
    GoalkeeperProfile getContract(int id) {

        SQLiteDatabase database = this.getReadableDatabase();
        GoalkeeperProfile contract;
        contract = null;

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE +" WHERE "+ID_CONTRACT + " = "+id, null);

        while (cursor.moveToNext()) {
            int retrivedId = cursor.getInt(cursor.getColumnIndexOrThrow(ID_CONTRACT));
            int base = cursor.getInt(cursor.getColumnIndexOrThrow(BASE));
            int goal = cursor.getInt(cursor.getColumnIndexOrThrow(GOAL));
            int victory = cursor.getInt(cursor.getColumnIndexOrThrow(VICTORY));
            int division1 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION1));
            int division2 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION2));
            int division3 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION3));
            int division4 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION4));
            int division5 = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION5));
            int divisionOffer = cursor.getInt(cursor.getColumnIndexOrThrow(DIVISION_OFFER));

            contract = new GoalkeeperProfile(retrivedId,base,goal,victory,division1,division2,division3,division4,division5,divisionOffer);

        }

        cursor.close();
        return contract;
    }

    /**
     * Runs only when the database file is first created. All ten columns are plain nullable
     * INTEGERs with no primary key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE "
                + TABLE
                + "("
                + ID_CONTRACT
                + " INTEGER,"
                + BASE
                + " INTEGER,"
                + GOAL
                + " INTEGER,"
                + VICTORY
                + " INTEGER,"
                + DIVISION1
                + " INTEGER,"
                + DIVISION2
                + " INTEGER,"
                + DIVISION3
                + " INTEGER,"
                + DIVISION4
                + " INTEGER,"
                + DIVISION5
                + " INTEGER,"
                + DIVISION_OFFER
                + " INTEGER" + ")"
        );

    }

    /**
     * Drops the table with all stored rows and rebuilds it empty through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // Names the screens use for the methods above.

    void clearScouts() {
        clearContracts();
    }

    ArrayList getAllScouts() {
        return getAllContracts();
    }

    ArrayList getGoalkeeperProfiles() {
        return getAllContracts();
    }

    ArrayList getProfiles() {
        return getAllContracts();
    }

    GoalkeeperProfile getScoutById(int id) {
        return getContract(id);
    }

    void insertScouts(ArrayList contract) {
        insertContracts(contract);
    }
}
