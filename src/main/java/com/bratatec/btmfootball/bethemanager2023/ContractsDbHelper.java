/*
 * Keeps TV contract records in a local SQLite table, contracts_tv, and turns them back into
 * TvContract objects. insertContracts writes rows as one batch, and three queries read them back:
 * all rows, the rows with a given divisionOffer, or the row with a given id_contract. The table
 * has no key or unique constraint, so inserting the same list twice doubles it, and clearContracts
 * empties the table for a full replace. Every reader maps the 21 columns to the TvContract
 * constructor in table order, so the schema, the insert and the readers must change together.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ContractsDbHelper extends SQLiteOpenHelper {
    /**
     * Opens the database file named here at schema version 1, creating it on first use; raising
     * that number makes SQLiteOpenHelper run onUpgrade.
     */
    public ContractsDbHelper(Context context){
        super(context,"SQLHandler_contracts_tv_db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Twenty-one INTEGER columns and no PRIMARY KEY, so SQLite keys rows by its hidden rowid
        // and accepts repeated id_contract values.
        String CREATE_CONTRACTS_TABLE="CREATE TABLE contracts_tv("+
                "id_contract INTEGER,"+
                "division1 INTEGER,"+
                "division2 INTEGER,"+
                "division3 INTEGER,"+
                "division4 INTEGER,"+
                "division5 INTEGER,"+
                "place_1 INTEGER,"+
                "place_2 INTEGER,"+
                "place_3 INTEGER,"+
                "place_4 INTEGER,"+
                "place_5 INTEGER,"+
                "place_6 INTEGER,"+
                "place_7 INTEGER,"+
                "place_8 INTEGER,"+
                "place_9 INTEGER,"+
                "place_10 INTEGER,"+
                "place_11 INTEGER,"+
                "place_12 INTEGER,"+
                "place_13 INTEGER,"+
                "place_14 INTEGER,"+
                "divisionOffer INTEGER)";
        db.execSQL(CREATE_CONTRACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored contract and recreates an empty table; nothing
        // is migrated, so the list must be inserted again afterwards.
        String DROP_CONTRACTS_TABLE="DROP TABLE IF EXISTS contracts_tv";
        db.execSQL(DROP_CONTRACTS_TABLE);
        onCreate(db);
    }

    /**
     * Appends one row per list element inside a single transaction, so the whole batch is written
     * at endTransaction instead of once per row. An empty list commits nothing. Existing rows
     * stay, so call clearContracts first to replace the set.
     */
    void insertContracts (ArrayList<TvContract> contracts) {
        SQLiteDatabase db=this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues serves every row; this works because each pass overwrites all 21 keys
        // before insert.
        ContentValues values=new ContentValues();
        for(int i=0;i<contracts.size();i++) {
            values.put("id_contract", contracts.get(i).getIdContract());
            values.put("division1", contracts.get(i).getDivision1());
            values.put("division2", contracts.get(i).getDivision2());
            values.put("division3", contracts.get(i).getDivision3());
            values.put("division4", contracts.get(i).getDivision4());
            values.put("division5", contracts.get(i).getDivision5());
            values.put("place_1", contracts.get(i).getPlace1());
            values.put("place_2", contracts.get(i).getPlace2());
            values.put("place_3", contracts.get(i).getPlace3());
            values.put("place_4", contracts.get(i).getPlace4());
            values.put("place_5", contracts.get(i).getPlace5());
            values.put("place_6", contracts.get(i).getPlace6());
            values.put("place_7", contracts.get(i).getPlace7());
            values.put("place_8", contracts.get(i).getPlace8());
            values.put("place_9", contracts.get(i).getPlace9());
            values.put("place_10", contracts.get(i).getPlace10());
            values.put("place_11", contracts.get(i).getPlace11());
            values.put("place_12", contracts.get(i).getPlace12());
            values.put("place_13", contracts.get(i).getPlace13());
            values.put("place_14", contracts.get(i).getPlace14());
            values.put("divisionOffer", contracts.get(i).getDivisionOffer());
            db.insert("contracts_tv", null,values);
        }
        // Marking success before endTransaction is what commits the inserts; without it
        // endTransaction rolls all of them back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void clearContracts(){
        SQLiteDatabase db=this.getWritableDatabase();
        // A null where clause deletes every row, while the table itself stays.
        db.delete("contracts_tv",null,null);
    }

    /**
     * Builds a new list with one TvContract per row, or returns an empty list for an empty table.
     * With no ORDER BY, the rows come back in whatever order SQLite returns them.
     */
    ArrayList<TvContract> getAllContracts(){
        SQLiteDatabase db=this.getReadableDatabase();
        ArrayList<TvContract> contracts = new ArrayList<>();

        Cursor c = db.rawQuery("SELECT * FROM contracts_tv", null);
        while (c.moveToNext()){
            // Argument order follows the table: id, division1 to division5, place_1 to place_14,
            // then divisionOffer. getColumnIndexOrThrow throws IllegalArgumentException if a
            // column name is missing.
            TvContract contract = new TvContract(
                    c.getInt(c.getColumnIndexOrThrow("id_contract")),
                    c.getInt(c.getColumnIndexOrThrow("division1")),
                    c.getInt(c.getColumnIndexOrThrow("division2")),
                    c.getInt(c.getColumnIndexOrThrow("division3")),
                    c.getInt(c.getColumnIndexOrThrow("division4")),
                    c.getInt(c.getColumnIndexOrThrow("division5")),
                    c.getInt(c.getColumnIndexOrThrow("place_1")),
                    c.getInt(c.getColumnIndexOrThrow("place_2")),
                    c.getInt(c.getColumnIndexOrThrow("place_3")),
                    c.getInt(c.getColumnIndexOrThrow("place_4")),
                    c.getInt(c.getColumnIndexOrThrow("place_5")),
                    c.getInt(c.getColumnIndexOrThrow("place_6")),
                    c.getInt(c.getColumnIndexOrThrow("place_7")),
                    c.getInt(c.getColumnIndexOrThrow("place_8")),
                    c.getInt(c.getColumnIndexOrThrow("place_9")),
                    c.getInt(c.getColumnIndexOrThrow("place_10")),
                    c.getInt(c.getColumnIndexOrThrow("place_11")),
                    c.getInt(c.getColumnIndexOrThrow("place_12")),
                    c.getInt(c.getColumnIndexOrThrow("place_13")),
                    c.getInt(c.getColumnIndexOrThrow("place_14")),
                    c.getInt(c.getColumnIndexOrThrow("divisionOffer"))
            );
            contracts.add(contract);
        }
        // Closing the cursor frees its window; the helper keeps the database open for later calls.
        c.close();
        return contracts;
    }

    /**
     * The int goes straight into the SQL text, so for example 3 gives WHERE divisionOffer = 3. If
     * no row matches, the result is an empty list.
     */
    ArrayList<TvContract> getContractsByDivisionOffer(int divisionOffer){
        SQLiteDatabase db=this.getReadableDatabase();
        ArrayList<TvContract> contracts = new ArrayList<>();

        Cursor c = db.rawQuery("SELECT * FROM contracts_tv WHERE divisionOffer = "+divisionOffer, null);
        while (c.moveToNext()){
            TvContract contract = new TvContract(
                    c.getInt(c.getColumnIndexOrThrow("id_contract")),
                    c.getInt(c.getColumnIndexOrThrow("division1")),
                    c.getInt(c.getColumnIndexOrThrow("division2")),
                    c.getInt(c.getColumnIndexOrThrow("division3")),
                    c.getInt(c.getColumnIndexOrThrow("division4")),
                    c.getInt(c.getColumnIndexOrThrow("division5")),
                    c.getInt(c.getColumnIndexOrThrow("place_1")),
                    c.getInt(c.getColumnIndexOrThrow("place_2")),
                    c.getInt(c.getColumnIndexOrThrow("place_3")),
                    c.getInt(c.getColumnIndexOrThrow("place_4")),
                    c.getInt(c.getColumnIndexOrThrow("place_5")),
                    c.getInt(c.getColumnIndexOrThrow("place_6")),
                    c.getInt(c.getColumnIndexOrThrow("place_7")),
                    c.getInt(c.getColumnIndexOrThrow("place_8")),
                    c.getInt(c.getColumnIndexOrThrow("place_9")),
                    c.getInt(c.getColumnIndexOrThrow("place_10")),
                    c.getInt(c.getColumnIndexOrThrow("place_11")),
                    c.getInt(c.getColumnIndexOrThrow("place_12")),
                    c.getInt(c.getColumnIndexOrThrow("place_13")),
                    c.getInt(c.getColumnIndexOrThrow("place_14")),
                    c.getInt(c.getColumnIndexOrThrow("divisionOffer"))
            );
            contracts.add(contract);
        }
        c.close();
        return contracts;
    }
    /**
     * Returns null when no row has this id. Because each pass of the loop overwrites contract,
     * repeated ids yield the last matching row the cursor returns.
     */
    TvContract getContractById(int idContract){
        SQLiteDatabase db=this.getReadableDatabase();
        TvContract contract = null;
        Cursor c = db.rawQuery("SELECT * FROM contracts_tv WHERE id_contract = "+idContract, null);
        while (c.moveToNext()){
            contract = new TvContract(
                    c.getInt(c.getColumnIndexOrThrow("id_contract")),
                    c.getInt(c.getColumnIndexOrThrow("division1")),
                    c.getInt(c.getColumnIndexOrThrow("division2")),
                    c.getInt(c.getColumnIndexOrThrow("division3")),
                    c.getInt(c.getColumnIndexOrThrow("division4")),
                    c.getInt(c.getColumnIndexOrThrow("division5")),
                    c.getInt(c.getColumnIndexOrThrow("place_1")),
                    c.getInt(c.getColumnIndexOrThrow("place_2")),
                    c.getInt(c.getColumnIndexOrThrow("place_3")),
                    c.getInt(c.getColumnIndexOrThrow("place_4")),
                    c.getInt(c.getColumnIndexOrThrow("place_5")),
                    c.getInt(c.getColumnIndexOrThrow("place_6")),
                    c.getInt(c.getColumnIndexOrThrow("place_7")),
                    c.getInt(c.getColumnIndexOrThrow("place_8")),
                    c.getInt(c.getColumnIndexOrThrow("place_9")),
                    c.getInt(c.getColumnIndexOrThrow("place_10")),
                    c.getInt(c.getColumnIndexOrThrow("place_11")),
                    c.getInt(c.getColumnIndexOrThrow("place_12")),
                    c.getInt(c.getColumnIndexOrThrow("place_13")),
                    c.getInt(c.getColumnIndexOrThrow("place_14")),
                    c.getInt(c.getColumnIndexOrThrow("divisionOffer"))
            );
        }
        c.close();
        return contract;
    }

    // Names the screens use for the methods above.

    TvContract getContract(int idContract) {
        return getContractById(idContract);
    }

    ArrayList<TvContract> getContracts() {
        return getAllContracts();
    }

    /**
     * Returns the same unfiltered list as getAllContracts.
     */
    ArrayList<TvContract> readGoalEffects() {
        return getAllContracts();
    }
}
