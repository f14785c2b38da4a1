/*
 * Keeps transfer offers in one SQLite table, transferCentre, and reads them back as PlayerContract
 * objects, id lists or per-buyer totals. Rows enter through insertOffer or insertOffers. The
 * update and reject methods change them, matching on player and buyer, on player alone, or on
 * extra player and seller. clearOffers or deleteOffers removes them. Readers split rows by
 * isRejected (0 pending, 1 rejected), by offerValue above 1000, and by id_team_buyer above 0. Each
 * query method opens the database through the helper, builds its SQL from int arguments, and
 * closes its cursor before returning.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The table has no key, so an "offer" is whatever rows share the columns a method filters on;
 * updates keyed on id_player and id_team_buyer touch every row with that pair.
 */
public class ContractDao extends SQLiteOpenHelper {

	/**
	 * Builds one list from two DISTINCT queries. Ids are unique within each query but not across
	 * them, so a player both sold by and given as an extra to this team appears twice.
	 */
	ArrayList getTeamPlayerIds(int teamIds) {
		int player;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList ids = new ArrayList();

		Cursor c1 = db.rawQuery("select DISTINCT " + "id_player"
				+ " from transferCentre WHERE " + "id_team_seller" + " = "
				+ teamIds, null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("id_player"));
			ids.add(player);
		}
		c1.close();

		// The second query collects players this team adds as extras to its own bids; extraPlayer
		// > 0 keeps the 0 used for "no extra player" out of the list.
		c1 = db.rawQuery("select DISTINCT " + "extraPlayer"
				+ " from transferCentre WHERE " + "id_team_buyer" + " = "
				+ teamIds + " AND extraPlayer > 0 ", null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("extraPlayer"));
			ids.add(player);
		}
		c1.close();
		return ids;
	}

	/**
	 * Returns the players this team has bid on in any row, rejected or not.
	 */
	ArrayList getBuyerPlayerIds(int teamIds) {
		int player;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList ids = new ArrayList();

		Cursor c1 = db.rawQuery("select DISTINCT " + "id_player"
				+ " from transferCentre WHERE " + "id_team_buyer" + " = "
				+ teamIds, null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("id_player"));
			ids.add(player);
		}
		c1.close();
		return ids;
	}

	/**
	 * Starts from a PlayerContract with every field but the player zeroed, so a player with no
	 * rows yields that default instead of null.
	 */
	PlayerContract getTransferByPlayer(int id_player) {

		SQLiteDatabase db = this.getReadableDatabase();
		PlayerContract order = new PlayerContract(id_player, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

		Cursor c1 = db.rawQuery("select * from transferCentre" + " WHERE "
				+ "id_player" + " = " + id_player, null);
		// Each matching row replaces order, so with several buyers for one player the result is
		// the last row the cursor returns.
		while (c1.moveToNext()) {

			order = new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer")));

		}
		c1.close();

		return order;
	}

	/**
	 * Looks for a live rival bid: same player, a different buyer, a buyer above 0 and not
	 * rejected. For player 7 and buyer 3, rows from buyers 0, 3 or rejected rows are skipped; a
	 * pending row from buyer 5 is returned.
	 */
	PlayerContract getOtherBuyerOffer(int id_player, int id_team_buyer) {

		SQLiteDatabase db = this.getReadableDatabase();
		PlayerContract order = new PlayerContract(id_player, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

		Cursor c1 = db.rawQuery("select * from transferCentre" + " WHERE "
				+ "id_player" + " = " + id_player + " AND " + "id_team_buyer" + " != " + id_team_buyer + " AND " + "id_team_buyer" + " > 0 AND " + "isRejected" + " = " + 0, null);
		while (c1.moveToNext()) {
			order = new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer")));

		}
		c1.close();

		return order;
	}

	/**
	 * Returns the offerValue of the last row matching player and buyer, or 0 when none matches.
	 */
	int getOfferValueFor(int id_player, int id_team_buyer){
		SQLiteDatabase db = this.getReadableDatabase();
		int offerValue = 0;
		Cursor c1 = db.rawQuery("select * from transferCentre" + " WHERE "
				+ "id_player" + " = " + id_player + " AND " + "id_team_buyer" + " = " + id_team_buyer, null);
		while (c1.moveToNext()) {
			offerValue = c1.getInt(c1.getColumnIndex("offerValue"));

		}
		c1.close();

		return offerValue;
	}
	
	/**
	 * Finds the highest offer above 1000 per player in two passes: the grouped query builds player
	 * to max price, then a full scan keeps rows whose player and offerValue match an entry.
	 */
	ArrayList getTopOffers(int id_team) {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList bestOffers = new ArrayList<>();
		// For example, player 7 with offers of 5000 and 8000 gives the entry 7 to 8000. If two
		// buyers both bid 8000, both rows are added.
		HashMap map = new HashMap<Integer, Integer>();
		Cursor c1 = db.rawQuery("select "
				+ "id_player" + " as id , " + "MAX(offerValue) as price from transferCentre WHERE offerValue > 1000 AND" +
				" (id_team_seller = " + id_team + " OR  id_team_buyer = "+id_team+") GROUP BY id_player", null);
		while (c1.moveToNext()) {
			map.put(c1.getInt(c1.getColumnIndex("id")),
					c1.getInt(c1.getColumnIndex("price")));
		}
		c1.close();

		// The second pass scans the whole table, not just this team's rows. A row from another
		// team is added too if it has the same player and max value.
		Cursor cc = db.rawQuery("select * from transferCentre", null);
		while (cc.moveToNext()) {
			for (Object e : map.entrySet()) {
				int key = (int) ((Map.Entry<?, ?>) e).getKey();
				int value = (int) ((Map.Entry<?, ?>) e).getValue();
				if(key == cc.getInt(cc.getColumnIndex("id_player")) && value == cc.getInt(cc.getColumnIndex("offerValue"))){
					bestOffers.add(new PlayerContract(cc.getInt(cc.getColumnIndex("id_player")),
							cc.getInt(cc.getColumnIndex("id_team_seller")),
							cc.getInt(cc.getColumnIndex("offerValue")),
							cc.getInt(cc.getColumnIndex("id_team_buyer")),
							cc.getInt(cc.getColumnIndex("isRejected")),
							cc.getInt(cc.getColumnIndex("valueAsked")),
							cc.getInt(cc.getColumnIndex("salaryOffered")),
							cc.getInt(cc.getColumnIndex("extraPlayer")),
							cc.getInt(cc.getColumnIndex("value")),
							cc.getInt(cc.getColumnIndex("bonusOffered")),
							cc.getInt(cc.getColumnIndex("salary_extraPlayer")),
							cc.getInt(cc.getColumnIndex("value_extraplayer"))));
				}
			}
		}
		cc.close();
		return bestOffers;
	}
	
	/**
	 * Same two queries as getTeamPlayerIds, except the extra-player query has no extraPlayer > 0
	 * filter, so rows without an extra player add a 0 id.
	 */
	ArrayList getSellerAndExtraPlayerIds(int teamIds) {
		int player;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList ids = new ArrayList();

		Cursor c1 = db.rawQuery("select DISTINCT " + "id_player"
				+ " from transferCentre WHERE " + "id_team_seller" + " = "
				+ teamIds, null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("id_player"));
			ids.add(player);
		}
		c1.close();

		c1 = db.rawQuery("select DISTINCT " + "extraPlayer"
				+ " from transferCentre WHERE " + "id_team_buyer" + " = "
				+ teamIds, null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("extraPlayer"));
			ids.add(player);
		}
		c1.close();
		return ids;
	}
	
	/**
	 * Returns full rows that are rejected and have an offerValue of at least 10000; 9999 itself is
	 * excluded by the strict comparison.
	 */
	ArrayList getRejectedHighOffers() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select * from transferCentre WHERE isRejected = 1  AND offerValue > 9999", null);
		while (c1.moveToNext()) {
			orders.add(new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer"))));
		}
		c1.close();
		return orders;

	}
	

	/**
	 * Rejected rows where the given team is neither buyer nor seller, read as full PlayerContract
	 * objects.
	 */
	ArrayList getRejectedOffersExcludingTeam(int id_team) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select * from transferCentre WHERE isRejected = 1  AND id_team_buyer <> "+id_team + " AND id_team_seller <> "+id_team+"", null);
		while (c1.moveToNext()) {

			orders.add(new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer"))));
		}
		c1.close();
		return orders;

	}

	/**
	 * Every row with isRejected 0, whatever its offerValue or buyer, including rows whose buyer is
	 * 0.
	 */
	ArrayList getPendingOffers() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select * from transferCentre WHERE isRejected = 0 ", null);
		while (c1.moveToNext()) {

			orders.add(new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer"))));
		}
		c1.close();
		return orders;

	}
	

	/**
	 * SUM without GROUP BY returns exactly one row, so the loop assigns money once. Only offers
	 * above 1000 count: bids of 800 and 5000 give 5000.
	 */
	int getBuyerMoney(int id_team){

		int money = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cc = db
				.rawQuery(
						"select SUM( offerValue) as money from transferCentre WHERE id_team_buyer = "
								+ id_team + " AND offerValue > 1000",
						null);
		while (cc.moveToNext()) {
			money = cc
					.getInt(cc.getColumnIndex("money"));
		}
		cc.close();
		return money;
	}

	
	/**
	 * The count comes from getCount on the DISTINCT result, so two offers above 1000 for the same
	 * player count once.
	 */
	int countBuyerPlayers(int buyerId){
		int numberOFPlayers = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cc = db
				.rawQuery(
						"select DISTINCT id_player from transferCentre WHERE id_team_buyer = "
								+ buyerId + " AND offerValue > 1000",
						null);
		numberOFPlayers = cc.getCount();
		cc.close();
		return numberOFPlayers;
	}

	/**
	 * Database name and version 1 are fixed here; raising the version runs onUpgrade, which
	 * discards all stored offers.
	 */
	public ContractDao(Context context) {
		super(context, "SQLHandler_transferCentre_db", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here differs from the PlayerContract argument order; reads go by column name,
		// so the table order does not matter.
		db.execSQL("CREATE TABLE transferCentre(id_player INTEGER,id_team_buyer INTEGER,offerValue INTEGER,isRejected INTEGER,valueAsked INTEGER,salaryOffered INTEGER,bonusOffered INTEGER,extraPlayer INTEGER,salary_extraPlayer INTEGER,value_extraplayer INTEGER,value INTEGER,id_team_seller INTEGER)");
	}

	/**
	 * Recreates the table empty, so any version change drops every stored offer rather than
	 * migrating rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
						  int newVersion) {
		// Drop older table if existed
		database.execSQL("DROP TABLE IF EXISTS transferCentre");

		// Create tables again
		onCreate(database);
	}

	/**
	 * Only id_player and id_team_seller are filled; the other ten PlayerContract fields are 0
	 * placeholders.
	 */
	ArrayList getDistinctPlayerSellers() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select DISTINCT id_player, id_team_seller" + " from transferCentre", null);
		while (c1.moveToNext()) {
			orders.add(new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),c1.getInt(c1.getColumnIndex("id_team_seller")),0,0,0,0,0,0,0,0,0,0));
		}
		c1.close();
		return orders;

	}

	/**
	 * DISTINCT covers all four selected columns, so one player listed with two different
	 * valueAsked or value amounts comes back twice. Unselected fields are left at 0.
	 */
	ArrayList getOtherSellersOffers(int sellerId) {
		int player;
		int value;
		int askedValue;
		int seller;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select DISTINCT id_player, id_team_seller, valueAsked, value" + " from transferCentre WHERE id_team_seller != " + sellerId, null);
		while (c1.moveToNext()) {

			player = c1.getInt(c1.getColumnIndex("id_player"));
			seller = c1.getInt(c1.getColumnIndex("id_team_seller"));
			askedValue = c1.getInt(c1.getColumnIndex("valueAsked"));
			value = c1.getInt(c1.getColumnIndex("value"));

			orders.add(new PlayerContract(player,seller, 0,0,0,askedValue, 0,0,value,0,0,0));
		}
		c1.close();

		return orders;
	}

	/**
	 * No extraPlayer filter here, unlike getExtraPlayerBuyers, so a seller's rows without an extra
	 * player give an entry with extraPlayer 0.
	 */
	ArrayList getExtraPlayerSellers() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select DISTINCT extraPlayer, id_team_seller" + " from transferCentre", null);
		while (c1.moveToNext()) {
			orders.add(new PlayerContract(0,c1.getInt(c1.getColumnIndex("id_team_seller")),0,0,0,0,0,c1.getInt(c1.getColumnIndex("extraPlayer")),0,0,0,0));

		}
		c1.close();

		return orders;
	}

	/**
	 * Pairs each extra player with the buyer offering it; only id_team_buyer and extraPlayer are
	 * set in the returned contracts.
	 */
	ArrayList getExtraPlayerBuyers() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select DISTINCT extraPlayer, id_team_buyer" + " from transferCentre WHERE extraPlayer > 0 ", null);
		while (c1.moveToNext()) {

			orders.add(new PlayerContract(0,0,0,c1.getInt(c1.getColumnIndex("id_team_buyer")),0,0,0,c1.getInt(c1.getColumnIndex("extraPlayer")),0,0,0,0));
		}
		c1.close();

		return orders;
	}
	/**
	 * Like getTeamPlayerIds, but the first query keeps only players of this team that have a buyer
	 * above 0.
	 */
	ArrayList getActivePlayerIds(int teamIds) {
		int player;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList ids = new ArrayList();

		Cursor c1 = db.rawQuery("select DISTINCT " + "id_player"
				+ " from transferCentre WHERE " + "id_team_seller" + " = "
				+ teamIds + " AND id_team_buyer > 0 ", null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("id_player"));
			ids.add(player);
		}
		c1.close();

		c1 = db.rawQuery("select DISTINCT " + "extraPlayer"
				+ " from transferCentre WHERE " + "id_team_buyer" + " = "
				+ teamIds + " AND extraPlayer > 0 ", null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("extraPlayer"));
			ids.add(player);
		}
		c1.close();
		return ids;
	}
	

	/**
	 * Selects pending offers above 1000 from a real buyer, one row per player. With GROUP BY and
	 * select *, SQLite picks which of the player's rows supplies the other columns, not
	 * necessarily the highest offer.
	 */
	ArrayList getActiveOffers() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select * from transferCentre WHERE offerValue > 1000 AND id_team_buyer > 0 AND " + " isRejected = 0 GROUP BY id_player", null);
		while (c1.moveToNext()) {
			orders.add(new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer"))));

		}
		c1.close();

		return orders;
	}
	
	/**
	 * Runs the same pair of queries as getTeamPlayerIds and returns an identically built list.
	 */
	ArrayList getTeamPlayerIdsAndExtras(int teamIds) {
		int player;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList ids = new ArrayList();

		Cursor c1 = db.rawQuery("select DISTINCT " + "id_player"
				+ " from transferCentre WHERE " + "id_team_seller" + " = "
				+ teamIds, null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("id_player"));
			ids.add(player);
		}
		c1.close();

		c1 = db.rawQuery("select DISTINCT " + "extraPlayer"
				+ " from transferCentre WHERE " + "id_team_buyer" + " = "
				+ teamIds + " AND extraPlayer > 0 ", null);
		while (c1.moveToNext()) {
			player = c1.getInt(c1.getColumnIndex("extraPlayer"));
			ids.add(player);
		}
		c1.close();
		return ids;
	}

    /**
     * Rewrites price, rejection flag and extra-player terms on every row for this player and
     * buyer. salaryOffered and bonusOffered keep their stored values.
     */
    void updateOffer(int id_player, int id_buyer, int offerValue, int valueAsked, int isRejected, int extraPlayer, int salary_extraPlayer, int value_extraplayer){
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

		values.put("offerValue", offerValue);
		values.put("isRejected", isRejected);
		values.put("valueAsked", valueAsked);
        values.put("extraPlayer", extraPlayer);
        values.put("salary_extraPlayer", salary_extraPlayer);
        values.put("value_extraplayer", value_extraplayer);

        // When no row matches the pair, update changes nothing and nothing is inserted.
        db.update("transferCentre", values, "id_player = " + id_player + " and id_team_buyer = " + id_buyer, null);


		// Marking success before endTransaction is what commits the update; endTransaction alone
		// would roll it back.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Covers the salary side of the same player-and-buyer rows, leaving offerValue and
	 * extra-player columns untouched.
	 */
	void updateSalaryOffer(int id_player, int id_buyer, int salaryOffered, int bonusOffered, int valueAsked, int isRejected){
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

		values.put("salaryOffered", salaryOffered);
        values.put("isRejected", isRejected);
        values.put("bonusOffered", bonusOffered);
        values.put("valueAsked", valueAsked);

        db.update("transferCentre", values, "id_player = " + id_player + " and id_team_buyer = " + id_buyer, null);


		db.setTransactionSuccessful();
		db.endTransaction();

	}

    /**
     * Matches on extra player and seller, so every buyer's row that names this extra player for
     * that seller gets the new terms.
     */
    void updateExtraPlayerTerms(int extraPlayer, int id_team_seller, int salary_extraPlayer, int value_extraplayer){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();

        values.put("value_extraplayer", value_extraplayer);
        values.put("salary_extraPlayer", salary_extraPlayer);

        db.update("transferCentre", values, "extraPlayer = " + extraPlayer + " and id_team_seller = " + id_team_seller, null);


        db.setTransactionSuccessful();
        db.endTransaction();

    }

	/**
	 * Besides flagging the rows rejected, it zeroes offerValue, so these rows drop out of every
	 * query filtering offerValue > 1000.
	 */
	void rejectExtraPlayer(int extraPlayer, int id_team_seller){
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

		values.put("value_extraplayer",0);
        values.put("salary_extraPlayer", 0);
		values.put("isRejected", 1);
		values.put("offerValue", 0);

		db.update("transferCentre", values, "extraPlayer = " + extraPlayer + " and id_team_seller = " + id_team_seller, null);


		db.setTransactionSuccessful();
		db.endTransaction();

	}
	
	/**
	 * Totals offers above 1000 that also carry a salary above 0, per buyer. Keys are read as int
	 * and sums as long, so a buyer with bids of 2,000,000,000 and 500,000,000 gets 2,500,000,000
	 * without int overflow.
	 */
	HashMap getMoneyByBuyer() {
		HashMap moneys = new HashMap<>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c1 = db.rawQuery("select id_team_buyer, SUM( offerValue) as money from transferCentre WHERE offerValue > 1000 AND salaryOffered > 0 GROUP BY " +
				"id_team_buyer", null);
		while (c1.moveToNext()) {
			moneys.put(c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getLong(c1.getColumnIndex("money")));
		}
		c1.close();
		return moneys;
	}

	// Marks a buyer's offer for a player as rejected
	void rejectOffer(int id_player, int id_buyer) {
		// Only the flag changes; offerValue stays, so a rejected row still counts in getBuyerMoney
		// and getTopOffers, which do not check isRejected.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

		values.put("isRejected", 1);

		// updating row
		db.update("transferCentre", values, "id_player = " + id_player + " and id_team_buyer = " + id_buyer, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// Inserting multiple offers
	public void insertOffers(ArrayList<PlayerContract> mOffers){
		// All inserts run in one transaction and commit together when endTransaction follows
		// setTransactionSuccessful.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// One ContentValues is reused; every loop pass puts all twelve columns, so no value from
		// the previous offer survives into the next insert.
		ContentValues values = new ContentValues();
		int length = mOffers.size();
		for(int i=0; i < length; i++) {

			values.put("id_player", mOffers.get(i).getPlayerId());
			values.put("id_team_buyer", mOffers.get(i).getBuyerId());
			values.put("offerValue", mOffers.get(i).getOfferValue());
			values.put("id_team_seller", mOffers.get(i).getSellerId());
			values.put("isRejected", mOffers.get(i).getIsRejected());
			values.put("valueAsked", mOffers.get(i).getValueAsked());
			values.put("salaryOffered", mOffers.get(i).getSalaryOffered());
			values.put("extraPlayer", mOffers.get(i).getExtraPlayer());
			values.put("value", mOffers.get(i).getValue());
			values.put("bonusOffered", mOffers.get(i).getBonusOffered());
			values.put("salary_extraPlayer", mOffers.get(i).getSalaryExtraPlayer());
			values.put("value_extraplayer", mOffers.get(i).getValueExtraPlayer());

			db.insert("transferCentre", null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// Inserting single offer
	public void insertOffer(int id_player, int id_buyer, int offerValue, int id_seller, int isRejected, int valueAsked, int salaryOffered,
							int extraPlayer, int value, int bonusOffered, int salary_extraplayer, int value_extraplayer){
		// Adds one row with all twelve columns set from the arguments; nothing checks for an
		// existing row with the same player and buyer.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

			values.put("id_player", id_player);
			values.put("id_team_buyer", id_buyer);
			values.put("offerValue", offerValue);
			values.put("isRejected", isRejected);
			values.put("valueAsked", valueAsked);
			values.put("salaryOffered", salaryOffered);
			values.put("id_team_seller", id_seller);
			values.put("extraPlayer", extraPlayer);
			values.put("value", value);
			values.put("bonusOffered", bonusOffered);
			values.put("salary_extraPlayer", salary_extraplayer);
			values.put("value_extraplayer", value_extraplayer);

			db.insert("transferCentre", null, values);


		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// Updating offer
	void updateOfferByPlayer(int id_player, int buyer, int offerValue, int isRejected, int valueAsked, int salaryOffered, int extraPlayer, int value) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("id_team_buyer", buyer);
		values.put("offerValue", offerValue);
		values.put("isRejected", isRejected);
		values.put("valueAsked", valueAsked);
		values.put("salaryOffered", salaryOffered);
		values.put("value", value);
		values.put("extraPlayer", extraPlayer);

		db.update("transferCentre", values, "id_player = "+id_player, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	void clearOffers() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row in transferCentre; no transaction is opened for
		// this single statement.
		db.delete("transferCentre", null, null);
	}

	// Deleting
	void deleteOffers(ArrayList<Player> offers) {

		// Deletes run in one transaction; if a delete throws SQLException, the method returns
		// before setTransactionSuccessful and the finally block rolls back all earlier deletes in
		// the batch.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Player offer : offers) {

				// Remove
				String where = "id_player = ?";
				// Rows are matched by the Player squad slot, so this removes rows only when that
				// slot equals the player id stored in the table.
				String[] whereArgs = {String.valueOf(offer.getSquadSlot())};
				db.delete("transferCentre", where, whereArgs);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			return;
		} finally {
			db.endTransaction();
		}
	}
	

	/**
	 * Reads every row in cursor order into full PlayerContract objects; an empty table gives an
	 * empty list.
	 */
	public ArrayList getAllOffers() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList orders = new ArrayList<>();

		Cursor c1 = db.rawQuery("select * from transferCentre" , null);
		while (c1.moveToNext()) {
			orders.add(new PlayerContract(c1.getInt(c1.getColumnIndex("id_player")),
					c1.getInt(c1.getColumnIndex("id_team_seller")),
					c1.getInt(c1.getColumnIndex("offerValue")),
					c1.getInt(c1.getColumnIndex("id_team_buyer")),
					c1.getInt(c1.getColumnIndex("isRejected")),
					c1.getInt(c1.getColumnIndex("valueAsked")),
					c1.getInt(c1.getColumnIndex("salaryOffered")),
					c1.getInt(c1.getColumnIndex("extraPlayer")),
					c1.getInt(c1.getColumnIndex("value")),
					c1.getInt(c1.getColumnIndex("bonusOffered")),
					c1.getInt(c1.getColumnIndex("salary_extraPlayer")),
					c1.getInt(c1.getColumnIndex("value_extraplayer"))));

		}
		c1.close();

		return orders;
	}

	

    // Name InsertName uses (through ContractDao) for getAllOffers.

    ArrayList getOffers() {
        return getAllOffers();
    }

    /**
     * Same result as getOffers and getAllOffers: the full table.
     */
    ArrayList getNegotiations() {
        return getAllOffers();
    }

    /**
     * Returns the last pending offer for the player from a buyer other than id_team_buyer, not
     * that buyer's own offer, with the zeroed default when none exists.
     */
    PlayerContract getContractInfo(int id_player, int id_team_buyer) {
        return getOtherBuyerOffer(id_player, id_team_buyer);
    }
}
