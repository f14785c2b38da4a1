/*
 * Persists transfer negotiations in a local SQLite table, one row per offer for a player, tagged
 * with the save game it belongs to. insertOffers replaces a save's whole set in one transaction,
 * and getOffers reads the set back as PlayerContract objects. The update and reject methods each
 * rewrite selected columns of rows matched by player, buyer, seller or extra player, always
 * narrowed to one save. The table has no key, so rows are told apart only by these column
 * combinations.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class NegotiationDatabase extends SQLiteOpenHelper {


    /**
     * Database version 1 is paired with an empty onUpgrade, so raising the version would keep the
     * existing table as it is.
     */
    NegotiationDatabase(Context context) {
        super(context, "SQLHandler_save_transferCentre_db",null, 1 );
    }


    // Creating Table
    @Override public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so nothing stops two rows with the
        // same player, buyer and save. All values are stored as INTEGER, including the isRejected
        // flag (0 or 1) and the money amounts.
        String savePlayerAttributes = "CREATE TABLE save_transferCentre(id_player INTEGER,id_team_buyer INTEGER,offerValue INTEGER,valueAsked INTEGER,id_team_seller INTEGER,isRejected INTEGER,salaryOffered INTEGER,bonusOffered INTEGER,extraPlayer INTEGER,salary_extraPlayer INTEGER,value_extraplayer INTEGER,value INTEGER,id_savegame INTEGER)";
        db.execSQL(savePlayerAttributes);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {



    }

    // Replaces all offers of the save game with the given list
    public void insertOffers(ArrayList<PlayerContract> offers, int saveId) {


        // Runs inside the transaction opened below, so the old rows are only gone once every
        // insert has been committed.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        // deleteOffersBySave asks the helper for the writable database again and gets the same
        // open connection, so its delete joins this transaction instead of committing on its own.
        // An empty offers list therefore just clears the save.
        deleteOffersBySave(saveId);

        // One ContentValues is reused for every row; this works because each pass puts all
        // thirteen keys again, overwriting the previous offer's values.
        ContentValues values = new ContentValues();

        for(int i = 0 ; i < offers.size(); i++){
            values.put("id_player",offers.get(i).getPlayerId());
            values.put("id_team_buyer",offers.get(i).getBuyerTeamId());
            values.put("offerValue",offers.get(i).getOfferValue());
            values.put("id_team_seller",offers.get(i).getSellerTeamId());
            values.put("isRejected",offers.get(i).isRejected());
            values.put("valueAsked",offers.get(i).getValueAsked());
            values.put("salaryOffered",offers.get(i).getSalaryOffered());
            values.put("extraPlayer",offers.get(i).getExtraPlayer());
            values.put("value",offers.get(i).getValue());
            values.put("bonusOffered",offers.get(i).getBonusOffered());
            values.put("salary_extraPlayer",offers.get(i).getSalaryExtraPlayer());
            values.put("value_extraplayer",offers.get(i).getValueExtraPlayer());
            // The save id comes from the parameter, not from the contract, so every inserted row
            // is filed under saveId.
            values.put("id_savegame",saveId);

            db.insert("save_transferCentre", null, values);

        }

        db.setTransactionSuccessful();

        db.endTransaction();
    }


    /**
     * Appends a single row without removing anything first; calling it twice with the same
     * arguments leaves two identical rows, and getOffers will return both.
     */
    public void insertOffer( int playerId,
                      int buyerTeamId,
                      int offerValue,
                      int sellerTeamId,
                      int isRejected,
                      int valueAsked,
                      int salaryOffered,
                      int extraPlayer,
                      int value,
                      int bonusOfferd,
                      int salary_extraPlayer,
                      int value_extraPlayer,
                      int saveId) {




        SQLiteDatabase db = this.getWritableDatabase();


        db.beginTransaction();

        ContentValues values = new ContentValues();

            values.put("id_player",playerId);
            values.put("id_team_buyer",buyerTeamId);
            values.put("offerValue",offerValue);
            values.put("id_team_seller",sellerTeamId);
            values.put("isRejected",isRejected);
            values.put("valueAsked",valueAsked);
            values.put("salaryOffered",salaryOffered);
            values.put("extraPlayer",extraPlayer);
            values.put("value",value);
            values.put("bonusOffered",bonusOfferd);
            values.put("salary_extraPlayer",salary_extraPlayer);
            values.put("value_extraplayer",value_extraPlayer);
            values.put("id_savegame",saveId);

            db.insert("save_transferCentre", null, values);



        db.setTransactionSuccessful();

        db.endTransaction();
    }


    /**
     * Deletes every offer row of one save without opening a transaction. When called from
     * insertOffers, it runs inside that method's open transaction.
     */
    void deleteOffersBySave(int id_savegame){

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("save_transferCentre",
                "id_savegame = ? ",
                new String[] { Integer.toString(id_savegame) });


    }

    /**
     * Removes, in one transaction, the offers for each listed player in one save, matching
     * id_player against the player's squad slot. If any delete throws SQLException, the exception
     * is caught here, so all deletes of the batch are rolled back and the method still returns
     * normally.
     */
    void deleteOffers(ArrayList<Player> playerArrayList, int id_savegame){

        SQLiteDatabase db = this.getWritableDatabase();

        String[] playerWhereArgs;

        db.beginTransaction();
        try {

            for (Player player : playerArrayList) {


                playerWhereArgs = new String[]{
                        String.valueOf(player.getSquadSlot())

                };

                // Only the player value is bound through whereArgs; the save id is concatenated
                // into the SQL text.
                String whereStatement = "id_player = ? AND id_savegame = " + id_savegame;

                db.delete("save_transferCentre", whereStatement, playerWhereArgs);

            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // the transaction is ended without being marked successful
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Returns every row of the save as a PlayerContract, in whatever order SQLite yields them. A
     * save with no rows gives an empty list, not null.
     */
    public ArrayList<PlayerContract> getOffers(int save_id) {

        SQLiteDatabase db = this.getReadableDatabase();



        ArrayList<PlayerContract> offers = new ArrayList<PlayerContract>();

        String selectQuery = "select * from save_transferCentre where id_savegame = " + save_id;
        Cursor cursor = db.rawQuery(selectQuery, null);



        while (cursor.moveToNext()) {

            // Columns are passed by name to the constructor in the order shown, so this list must
            // stay aligned with the PlayerContract constructor's parameter order. id_savegame is
            // not read.
            offers.add(new PlayerContract( cursor.getInt(cursor.getColumnIndex("id_player")),
                    cursor.getInt(cursor.getColumnIndex("id_team_seller")),
                    cursor.getInt(cursor.getColumnIndex("offerValue")),
                    cursor.getInt(cursor.getColumnIndex("id_team_buyer")),
                    cursor.getInt(cursor.getColumnIndex("isRejected")),
                    cursor.getInt(cursor.getColumnIndex("valueAsked")),
                    cursor.getInt(cursor.getColumnIndex("salaryOffered")),
                    cursor.getInt(cursor.getColumnIndex("extraPlayer")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("bonusOffered")),
                    cursor.getInt(cursor.getColumnIndex("salary_extraPlayer")),
                    cursor.getInt(cursor.getColumnIndex("value_extraplayer"))  )
            );

        }

        cursor.close();

        return offers;

    }

    /**
     * Runs the same delete as deleteOffersBySave: every row of the save goes.
     */
    void deleteAllOffers(int saveId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("save_transferCentre",
                "id_savegame = ?",
                new String[] { Integer.toString(saveId) });


    }

    /**
     * Targets the single buyer's offer for a player in a save and changes only the salary, bonus,
     * asked value and rejection flag. The offer amount and extra-player columns stay as they were.
     */
    void updateOfferSalary(int id, int id_team_buyer, int salaryOffered, int bonusOfferd, int valueAsked, int isRejected, int saveId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();


        ContentValues values = new ContentValues();
        values.put("salaryOffered",salaryOffered);
        values.put("isRejected",isRejected);
        values.put("valueAsked",valueAsked);
        values.put("bonusOffered",bonusOfferd);


        // update data
        db.update("save_transferCentre", values,
                "id_player = " + id + " and id_team_buyer = " + id_team_buyer + " and id_savegame = " + saveId, null);


        db.setTransactionSuccessful();

        db.endTransaction();

    }

    /**
     * The WHERE clause has no buyer condition, so every buyer's row for this player in the save is
     * rewritten, including id_team_buyer. For example, with offers from teams 4 and 9 for player
     * 12, calling this with id_team 9 leaves both rows with buyer 9.
     */
    void updateOffer(int id, int id_team, int offerValue, int isRejected, int valueAsked, int salaryOffered, int extraPlayer, int value, int saveId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();


        ContentValues values = new ContentValues();

        values.put("id_team_buyer",id_team);
        values.put("offerValue",offerValue);
        values.put("isRejected",isRejected);
        values.put("valueAsked",valueAsked);
        values.put("salaryOffered",salaryOffered);
        values.put("value",value);
        values.put("extraPlayer",extraPlayer);

        // update data
        db.update("save_transferCentre", values,
                "id_player = " + id + " and id_savegame = " + saveId, null);


        db.setTransactionSuccessful();

        db.endTransaction();

    }


    /**
     * Matches on player, buyer and save like updateOfferSalary, but writes the transfer-fee side:
     * offer amount, asked value, rejection flag and the extra player with that player's salary and
     * value.
     */
    void updateOfferValues(int id, int id_team_buyer, int offerValue, int valueAsked, int isRejected, int extraPlayer, int salaryExtraPlayer, int valueExtraPlayer,  int saveId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();


        ContentValues values = new ContentValues();
        values.put("offerValue",offerValue);
        values.put("isRejected",isRejected);
        values.put("valueAsked",valueAsked);
        values.put("extraPlayer",extraPlayer);
        values.put("salary_extraPlayer",salaryExtraPlayer);
        values.put("value_extraplayer",valueExtraPlayer);

        // update data
        db.update("save_transferCentre", values,
                "id_player = " + id + " and id_team_buyer = " + id_team_buyer + " and id_savegame = " + saveId, null);


        db.setTransactionSuccessful();

        db.endTransaction();

    }

    /**
     * Rows are selected by the extraPlayer column, not id_player, so every offer in the save that
     * includes this extra player from this seller gets the new salary and value.
     */
    void updateExtraPlayerValues(int id_extraplayer, int id_team_seller, int salary_extraPlayer, int value_extraPlayer, int saveId) {



        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();


        ContentValues values = new ContentValues();
        values.put("value_extraplayer",value_extraPlayer);
        values.put("salary_extraPlayer",salary_extraPlayer);


        // update data
        db.update("save_transferCentre", values,
                "extraPlayer = " + id_extraplayer + " and id_team_seller = " + id_team_seller + " and id_savegame = " + saveId, null);


        db.setTransactionSuccessful();

        db.endTransaction();
    }

    /**
     * Matches rows the same way as updateExtraPlayerValues, then clears the money and the extra
     * player and sets isRejected to 1. Because extraPlayer becomes 0, a second call with the same
     * id finds no rows.
     */
    void rejectExtraPlayerOffer(int id_extraplayer, int id_team_seller, int saveId) {


        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();


        ContentValues values = new ContentValues();
        values.put("salaryOffered",0);
        values.put("extraPlayer",0);
        values.put("value_extraplayer",0);
        values.put("salary_extraPlayer",0);
        values.put("isRejected",1);
        values.put("offerValue",0);

        // update data
        db.update("save_transferCentre", values,
                "extraPlayer = " + id_extraplayer + " and id_team_seller = " + id_team_seller + " and id_savegame = " + saveId, null);


        db.setTransactionSuccessful();

        db.endTransaction();

    }
   /**
    * Only the rejection flag changes; the offer's amounts stay in the row, so getOffers still
    * returns them with isRejected set to 1.
    */
   void rejectOffer(int playerId, int id_team_buyer, int saveId) {


       SQLiteDatabase db = this.getWritableDatabase();

       db.beginTransaction();


       ContentValues values = new ContentValues();
       values.put("isRejected",1);

       // update data
       db.update("save_transferCentre", values,
               "id_player = " + playerId + " and id_team_buyer = " + id_team_buyer + " and id_savegame = " + saveId, null);


       db.setTransactionSuccessful();

       db.endTransaction();

    }

    // Names the save screens use (through NegotiationDatabase).

    void deleteOffers(int id_savegame) {
        // Same effect as deleteAllOffers and deleteOffersBySave.
        deleteOffersBySave(id_savegame);
    }

    void saveOffers(ArrayList<PlayerContract> offers, int saveId) {
        // Replaces, not appends: the save's old rows are deleted first inside insertOffers.
        insertOffers(offers, saveId);
    }

    void saveNegotiations(ArrayList<PlayerContract> offers, int saveId) {
        // Identical to saveOffers.
        insertOffers(offers, saveId);
    }
}
