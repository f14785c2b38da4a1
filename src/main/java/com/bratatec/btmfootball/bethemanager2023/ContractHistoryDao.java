/*
 * Records transfer negotiations per season in one SQLite table. insertHistory adds a full row, and
 * updateHistory rewrites the offer fields of every row matching a player, buyer and season. The
 * table has no key or unique constraint, so inserting the same triple twice leaves two rows, and a
 * later update changes both.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps a per-season copy of the transfer negotiations written to the transferCentre table, one
 * row per player, buyer and season, with the same columns plus the season.
 */
public class ContractHistoryDao extends SQLiteOpenHelper {

	/**
	 * File name and version 1; a higher version goes through onUpgrade.
	 */
	public ContractHistoryDao(Context context) {
		super(context, "SQLHandler_transferCentreHistory_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE transferCentreHistory(id_player INTEGER,id_team_buyer INTEGER,offerValue INTEGER,id_team_seller INTEGER,isRejected INTEGER,valueAsked INTEGER,salaryOffered INTEGER,extraPlayer INTEGER,value INTEGER,bonusOffered INTEGER,salary_extraPlayer INTEGER,value_extraplayer INTEGER,season INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Upgrading drops the history table with its rows and recreates it empty.
		database.execSQL("DROP TABLE IF EXISTS transferCentreHistory");
		onCreate(database);
	}

	/**
	 * Arguments follow the order of the transferCentre insert, with the season last.
	 */
	void insertHistory(int id_player, int id_team_buyer, int offerValue, int id_team_seller, int isRejected, int valueAsked,
					   int salaryOffered, int extraPlayer, int value, int bonusOffered, int salary_extraPlayer,
					   int value_extraplayer, int season) {
		// Every column is written, season included; updateHistory needs this row to exist first,
		// since an update does not insert.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id_player", id_player);
		cv.put("id_team_buyer", id_team_buyer);
		cv.put("offerValue", offerValue);
		cv.put("id_team_seller", id_team_seller);
		cv.put("isRejected", isRejected);
		cv.put("valueAsked", valueAsked);
		cv.put("salaryOffered", salaryOffered);
		cv.put("extraPlayer", extraPlayer);
		cv.put("value", value);
		cv.put("bonusOffered", bonusOffered);
		cv.put("salary_extraPlayer", salary_extraPlayer);
		cv.put("value_extraplayer", value_extraplayer);
		cv.put("season", season);
		db.insert("transferCentreHistory", null, cv);
	}

	/**
	 * Updates the row of this player, buyer and season with the offer made.
	 */
	void updateHistory(int id_player, int id_team_buyer, int offerValue, int valueAsked, int isRejected,
					   int extraPlayer, int salary_extraPlayer, int value_extraplayer, int season) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("offerValue", offerValue);
		cv.put("valueAsked", valueAsked);
		cv.put("isRejected", isRejected);
		cv.put("extraPlayer", extraPlayer);
		cv.put("salary_extraPlayer", salary_extraPlayer);
		cv.put("value_extraplayer", value_extraplayer);
		// Only the offer value, asked value, rejection flag and extra-player fields change;
		// salary, bonus, seller and value keep what insertHistory stored. If no row matches,
		// nothing is written.
		db.update("transferCentreHistory", cv, "id_player = ? AND id_team_buyer = ? AND season = ?",
				new String[]{String.valueOf(id_player), String.valueOf(id_team_buyer), String.valueOf(season)});
	}
}
