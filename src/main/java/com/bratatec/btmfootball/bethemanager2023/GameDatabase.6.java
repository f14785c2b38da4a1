package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDatabase extends SQLiteOpenHelper
{

	/**
	 * Writes each row's transfer totals and in/out player counts into the manager row that has the
	 * same id_team. A team with no manager row is skipped without error, because update simply
	 * matches zero rows.
	 */
	void saveTransferTotals(ArrayList<LeagueRow> leagueRowData) {
		SQLiteDatabase db = this.getWritableDatabase();
		// All updates run in one transaction, which commits only because setTransactionSuccessful
		// is called before endTransaction. Without that call, endTransaction rolls everything
		// back.
		db.beginTransaction();


		// One ContentValues object is reused for every row. This works because every key is
		// overwritten on each pass, so no value carries over from the previous team.
		ContentValues values = new ContentValues();
		for(int ipos = 0; ipos < leagueRowData.size(); ipos++)
		{
			values.put("allTransferIn", leagueRowData.get(ipos).getAllTransferIn());
			values.put("allTransferOut", leagueRowData.get(ipos).getAllTransferOut());
			values.put("n_playersIn", leagueRowData.get(ipos).getPlayersIn());
			values.put("n_playersOut", leagueRowData.get(ipos).getPlayersOut());
			db.update("manager", values, "id_team = "
					+ leagueRowData.get(ipos).getTeamId(), null);
		}  

		db.setTransactionSuccessful();
		db.endTransaction();

	}
	
	/**
	 * Inserts one team row per ClubRecord, all inside a single transaction. If an insert is
	 * rejected, for example because of a duplicate id_team, insert returns -1 and the loop
	 * continues with the remaining teams.
	 */
	public void insertTeams(ArrayList<ClubRecord> currentTeam) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// The ContentValues object is shared across iterations. Every column is set on each pass,
		// so a key added for only some teams would leak into the following rows.
		ContentValues values = new ContentValues();
		for (int iTeam = 0; iTeam < currentTeam.size(); iTeam++) {
			values.put("id_team", currentTeam.get(iTeam).getTeamId());
			values.put("name", currentTeam.get(iTeam).getName());
			values.put("shortname", currentTeam.get(iTeam).getShortName());
			values.put("colorPrincipal", currentTeam.get(iTeam).getColorPrincipal());
			values.put("colorSecundary", currentTeam.get(iTeam).getColorSecundary());
			values.put("place", currentTeam.get(iTeam).getPlace());
			values.put("rank", currentTeam.get(iTeam).getRank());
			values.put("division", currentTeam.get(iTeam).getDivision());
			values.put("goalScored", currentTeam.get(iTeam).getGoalScored());
			values.put("goalConceded", currentTeam.get(iTeam).getGoalConceded());
			values.put("championship_1div", currentTeam.get(iTeam).getChampionship1Div());
			values.put("championship_2div", currentTeam.get(iTeam).getChampionship2Div());
			values.put("championship_3div", currentTeam.get(iTeam).getChampionship3Div());
			values.put("championship_4div", currentTeam.get(iTeam).getChampionship4Div());
			values.put("championship_5div", currentTeam.get(iTeam).getChampionship5Div());
			values.put("cups", currentTeam.get(iTeam).getCups());
			values.put("points", currentTeam.get(iTeam).getPoints());
			values.put("wins", currentTeam.get(iTeam).getWins());
			values.put("draws", currentTeam.get(iTeam).getDraws());
			values.put("losses", currentTeam.get(iTeam).getLosses());
			values.put("isCPU", currentTeam.get(iTeam).isCPU);
			values.put("isCup", currentTeam.get(iTeam).isCup());
			values.put("cash", currentTeam.get(iTeam).getCash());
			values.put("injectionWeek", currentTeam.get(iTeam).getInjectionWeek());
			values.put("injectionYear", currentTeam.get(iTeam).getInjectionYear());
			values.put("merchadisingWeek", currentTeam.get(iTeam).getMerchadisingWeek());
			values.put("merchadisingYear", currentTeam.get(iTeam).getMerchadisingYear());
			values.put("sponsorWeek", currentTeam.get(iTeam).getSponsorWeek());
			values.put("sponsorYear", currentTeam.get(iTeam).getSponsorYear());
			values.put("tvRightsWeek", currentTeam.get(iTeam).getTvRightsWeek());
			values.put("tvRightsYear", currentTeam.get(iTeam).getTvRightsYear());
			values.put("bilheteiraWeek", currentTeam.get(iTeam).getBilheteiraWeek());
			values.put("bilheteiraYear", currentTeam.get(iTeam).getBilheteiraYear());
			values.put("transfersIn", currentTeam.get(iTeam).getTransfersIn());
			values.put("transfersOut", currentTeam.get(iTeam).getTransfersOut());
			values.put("salariesWeek", currentTeam.get(iTeam).getSalariesWeek());
			values.put("salariesYear", currentTeam.get(iTeam).getSalariesYear());
			values.put("topTransferIn", currentTeam.get(iTeam).getTransfersIn());
			values.put("topTransferOut", currentTeam.get(iTeam).getTransfersOut());
			values.put("topTransferIn_id", currentTeam.get(iTeam).getTopTransferInId());
			values.put("topTransferOut_id", currentTeam.get(iTeam).getTopTransferOutId());
			values.put("allTransferIn", currentTeam.get(iTeam).getAllTransferIn());
			values.put("allTransferOut", currentTeam.get(iTeam).getAllTransferOut());
			values.put("numSeasonsLeft_sponsorship_shirt", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipShirt());
			values.put("numSeasonsLeft_sponsorship_other1", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipOther1());
			values.put("numSeasonsLeft_sponsorship_other2", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipOther2());
			values.put("numSeasonsLeft_sponsorship_stadium", currentTeam.get(iTeam).getNumSeasonsLeftSponsorshipStadium());
			values.put("numSeasonsLeft_tvRights", currentTeam.get(iTeam).getNumSeasonsLeftTvRights());
			values.put("teamValue", currentTeam.get(iTeam).getTeamValue());
			values.put("teamSalaries", currentTeam.get(iTeam).getTeamSalaries());
			values.put("badge",currentTeam.get(iTeam).getBadge());

			values.put("prizesWeek",currentTeam.get(iTeam).getPrizesWeek());
			values.put("prizesYear",currentTeam.get(iTeam).getPrizesYear());
			values.put("tvprizesWeek",currentTeam.get(iTeam).getTvPrizesWeek());
			values.put("tvprizesYear",currentTeam.get(iTeam).getTvPrizesYear());
			values.put("sponsorperformanceWeek",currentTeam.get(iTeam).getSponsorPerformanceWeek());
			values.put("sponsorperformanceYear",currentTeam.get(iTeam).getSponsorPerformanceYear());
			values.put("upgradeWeek",currentTeam.get(iTeam).getUpgradeWeek());
			values.put("upgradeYear",currentTeam.get(iTeam).getUpgradeYear());
			values.put("sponsor_stadium_year",currentTeam.get(iTeam).getSponsorStadiumYear());
			values.put("sponsor_shirt_year",currentTeam.get(iTeam).getSponsorShirtYear());
			values.put("sponsor_other1_year",currentTeam.get(iTeam).getSponsorOther1Year());
			values.put("sponsor_other2_year",currentTeam.get(iTeam).getSponsorOther2Year());
			values.put("id_sponsorship_stadium",currentTeam.get(iTeam).getIdSponsorshipStadium());
			values.put("id_sponsorship_shirt",currentTeam.get(iTeam).getIdSponsorshipShirt());
			values.put("id_sponsorship_other1",currentTeam.get(iTeam).getIdSponsorshipOther1());
			values.put("id_sponsorship_other2",currentTeam.get(iTeam).getIdSponsorshipOther2());
			values.put("id_tvRights",currentTeam.get(iTeam).getIdTvRights());
			values.put("loansIncomeWeek",currentTeam.get(iTeam).getLoansIncomeWeek());
			values.put("loansIncomeYear",currentTeam.get(iTeam).getLoansIncomeYear());
			values.put("loansExpenseWeek",currentTeam.get(iTeam).getLoansExpenseWeek());
			values.put("loansExpenseYear",currentTeam.get(iTeam).getLoansExpenseYear());
			db.insert("team", null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

	}
	
	/**
	 * Removes players with a negative id_jog from every team except myTeamID, from both player and
	 * player_history. Players with positive ids are kept whatever their team.
	 */
	public void deleteOtherTeamPlayers(int myTeamID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The two deletes are separate statements with no transaction around them. If the second
		// one fails, the first one has already taken effect.
		db.execSQL("DELETE FROM player WHERE id_jog < 0 AND id_team <> " + myTeamID );
		db.execSQL("DELETE FROM player_history WHERE id_jog < 0 AND id_team <> " + myTeamID );
	}

	/**
	 * Returns the teams of one division whose table place falls in a window of three places around
	 * place_promFreq. For 3 to 12 the window is that place plus one on each side; for 5 it is
	 * places 4, 5 and 6. Below 3 it is pinned to places 1 to 3. Above 12 it covers every place
	 * greater than 11, so it is open-ended rather than three wide.
	 */
	ArrayList getTeamsInDivisionRange(int division, int place_promFreq) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ClubRecord> myCurrentTeams = new ArrayList<ClubRecord>();
		Cursor cursor1;
		// select a window of three places around the given place
		if(place_promFreq < 3)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place < 4 ", null);
		}
		else if(place_promFreq == 3)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 1 AND place < 5", null);
		}
		else if(place_promFreq == 4)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 2 AND place < 6", null);
		}
		else if(place_promFreq == 5)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 3 AND place < 7", null);
		}
		else if(place_promFreq == 6)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 4 AND place < 8", null);
		}
		else if(place_promFreq == 7)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 5 AND place < 9", null);
		}
		else if(place_promFreq == 8)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 6 AND place < 10", null);
		}
		else if(place_promFreq == 9)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 7 AND place < 11", null);
		}
		else if(place_promFreq == 10)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 8 AND place < 12", null);
		}
		else if(place_promFreq == 11)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 9 AND place < 13", null);
		}
		else if(place_promFreq == 12)
		{
			cursor1 = db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 10 AND place < 14", null);
		}
		else
		{
			cursor1 =  db.rawQuery("select * from team WHERE division = "
				+ division + " AND place > 11 ", null);
		}
		
		
		// The constructor arguments are positional and do not follow the column order used when
		// inserting. For example, cash is read right after rank, and sponsorWeek comes after
		// teamValue. Any change to ClubRecord's constructor must be mirrored here argument by
		// argument.
		while (cursor1.moveToNext()) {
			// Booleans are stored as integers, and any value above zero reads back as true.
			myCurrentTeams.add(new ClubRecord(cursor1.getInt(cursor1
					.getColumnIndex("id_team")), cursor1.getString(cursor1
					.getColumnIndex("name")), cursor1.getString(cursor1
					.getColumnIndex("shortname")), cursor1.getString(cursor1
					.getColumnIndex("colorPrincipal")), cursor1.getString(cursor1
					.getColumnIndex("colorSecundary")), cursor1.getInt(cursor1
					.getColumnIndex("rank")), cursor1.getLong(cursor1
					.getColumnIndex("cash")), cursor1.getInt(cursor1
					.getColumnIndex("place")), cursor1.getInt(cursor1
					.getColumnIndex("division")), cursor1.getInt(cursor1
					.getColumnIndex("goalScored")), cursor1.getInt(cursor1
					.getColumnIndex("goalConceded")), cursor1.getInt(cursor1
					.getColumnIndex("championship_1div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_2div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_3div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_4div")), cursor1.getInt(cursor1
					.getColumnIndex("championship_5div")), cursor1.getInt(cursor1
					.getColumnIndex("cups")), cursor1.getInt(cursor1
					.getColumnIndex("points")), cursor1.getInt(cursor1
					.getColumnIndex("wins")), 	cursor1.getInt(cursor1
					.getColumnIndex("draws")), cursor1.getInt(cursor1
					.getColumnIndex("losses")), cursor1.getInt(cursor1
					.getColumnIndex("isCPU"))  > 0, cursor1.getInt(cursor1
					.getColumnIndex("isCup"))  > 0, cursor1.getInt(cursor1
					.getColumnIndex("merchadisingWeek")), cursor1.getInt(cursor1
					.getColumnIndex("merchadisingYear")), cursor1.getInt(cursor1
					.getColumnIndex("tvRightsWeek")), cursor1.getInt(cursor1
					.getColumnIndex("tvRightsYear")), cursor1.getInt(cursor1
					.getColumnIndex("bilheteiraWeek")), cursor1.getInt(cursor1
					.getColumnIndex("bilheteiraYear")), cursor1.getInt(cursor1
					.getColumnIndex("id_tvRights")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_stadium")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_shirt")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_other1")), cursor1.getInt(cursor1
					.getColumnIndex("id_sponsorship_other2")), cursor1.getInt(cursor1
					.getColumnIndex("transfersIn")), cursor1.getInt(cursor1
					.getColumnIndex("transfersOut")), cursor1.getInt(cursor1
					.getColumnIndex("salariesWeek")), cursor1.getInt(cursor1
					.getColumnIndex("salariesYear")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferIn")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferIn_id")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferOut")), cursor1.getInt(cursor1
					.getColumnIndex("topTransferOut_id")), cursor1.getDouble(cursor1
					.getColumnIndex("allTransferIn")), cursor1.getDouble(cursor1
					.getColumnIndex("allTransferOut")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_stadium")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_shirt")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_other1")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_sponsorship_other2")), cursor1.getInt(cursor1
					.getColumnIndex("numSeasonsLeft_tvRights")), cursor1.getInt(cursor1
					.getColumnIndex("teamValue")), cursor1.getInt(cursor1
					.getColumnIndex("sponsorWeek")), cursor1.getInt(cursor1
					.getColumnIndex("sponsorYear")), cursor1.getInt(cursor1
					.getColumnIndex("badge")), cursor1.getInt(cursor1
					.getColumnIndex("injectionWeek")), cursor1.getInt(cursor1
					.getColumnIndex("injectionYear")), cursor1.getInt(cursor1
					.getColumnIndex("sponsorperformanceWeek")),cursor1.getInt(cursor1
					.getColumnIndex("sponsorperformanceYear")),cursor1.getInt(cursor1
					.getColumnIndex("tvprizesWeek")),cursor1.getInt(cursor1
					.getColumnIndex("tvprizesYear")),cursor1.getInt(cursor1
					.getColumnIndex("prizesWeek")),cursor1.getInt(cursor1
					.getColumnIndex("prizesYear")),cursor1.getInt(cursor1
					.getColumnIndex("upgradeWeek")),cursor1.getInt(cursor1
					.getColumnIndex("upgradeYear")),
					cursor1.getInt(cursor1.getColumnIndex("sponsor_stadium_year")),cursor1.getInt(cursor1
					.getColumnIndex("sponsor_shirt_year")),cursor1.getInt(cursor1
					.getColumnIndex("sponsor_other1_year")),cursor1.getInt(cursor1
					.getColumnIndex("sponsor_other2_year")),
					cursor1.getInt(cursor1.getColumnIndex("loansIncomeWeek")),
					cursor1.getInt(cursor1.getColumnIndex("loansIncomeYear")),
					cursor1.getInt(cursor1.getColumnIndex("loansExpenseWeek")),
					cursor1.getInt(cursor1.getColumnIndex("loansExpenseYear"))

			));

		}
		cursor1.close();

		return myCurrentTeams;
	}

	/**
	 * Maps each team id to its number of players with positiveid_jog, posicao_id 2 and
	 * posicao_id_2 1.
	 */
	HashMap countPlayersByTeam()
	{
		// Ids 1 to 70 are pre-filled with 0, so a team with no matching players still has an entry
		// instead of a missing key. A team id outside 1 to 70 gets an entry only if the query
		// returns a row for it.
		HashMap count_leagues = new HashMap();
		for(int ipos = 1; ipos <= 70; ipos++)
		{
			count_leagues.put(ipos, 0);
		}
		SQLiteDatabase db = this.getReadableDatabase();
		// Only players with a positive id_jog are counted. Negative ids are the ones
		// deleteOtherTeamPlayers removes.
		Cursor cursor = db
				.rawQuery("select id_team, COUNT (id_jog) as NUM from player WHERE posicao_id = 2 "
						+
						" AND posicao_id_2 = 1 AND id_jog > 0 " +
						" GROUP BY id_team", null);
		while (cursor.moveToNext()) {
			int NUM = cursor.getInt(cursor
					.getColumnIndex("NUM"));
			count_leagues.put(cursor.getInt(cursor
					.getColumnIndex("id_team")),NUM);
		}
		cursor.close();
		return count_leagues;
	}

	/**
	 * Returns every player whose id_team differs from teamId, with the caller's team left out. The
	 * result is empty if no other team has players.
	 */
	public ArrayList getPlayersExcludingTeam(int teamId)
	{
		ArrayList<Player2> allPlayers = new ArrayList<Player2>();
		// read all players of the other teams
		try (SQLiteDatabase db = this.getReadableDatabase())
		{
			try (Cursor cursor = db.rawQuery("select * from player where id_team <> " + teamId,
					null))
			{

				// Column positions are looked up once before the loop rather than once per row.
				// Each index must match a column in the player table, because getColumnIndex
				// returns -1 for an unknown name.
				int iTeam_pos = cursor
						.getColumnIndex("id_team");
				int iJog_pos = cursor
						.getColumnIndex("id_jog");
				int iName_pos = cursor
						.getColumnIndex("name");
				int iPosition_pos = cursor
						.getColumnIndex("posicao");
				int iHandling_pos = cursor
						.getColumnIndex("handling");
				int iAerial_pos = cursor
						.getColumnIndex("aerial");
				int iDefence_pos = cursor
						.getColumnIndex("defence");
				int iPassing_pos = cursor
						.getColumnIndex("passing");
				int iAttacking_pos = cursor
						.getColumnIndex("attacking");
				int iSkill_pos = cursor
						.getColumnIndex("skill");
				int iPhysical_pos = cursor
						.getColumnIndex("physical");
				int iPace_pos = cursor
						.getColumnIndex("pace");
				int iFitness_pos = cursor
						.getColumnIndex("fitness");
				int iMoral_pos = cursor
						.getColumnIndex("moral");
				int iHandling_now_pos = cursor
						.getColumnIndex("handling_now");
				int iConcentration_now_pos = cursor
						.getColumnIndex("concentration_now");
				int iAerial_now_pos = cursor
						.getColumnIndex("aerial_now");
				int iDefence_now_pos = cursor
						.getColumnIndex("defence_now");
				int iPassing_now_pos = cursor
						.getColumnIndex("passing_now");
				int iAttacking_now_pos = cursor
						.getColumnIndex("attacking_now");
				int iSkill_now_pos = cursor
						.getColumnIndex("skill_now");
				int iPhysical_now_pos = cursor
						.getColumnIndex("physical_now");
				int iPace_now_pos = cursor
						.getColumnIndex("pace_now");
				int i_sal_pos = cursor
						.getColumnIndex("salario");
				int i_valor_pos = cursor
						.getColumnIndex("valor");
				int iNationality_pos = cursor
						.getColumnIndex("nacionality");
				int iDef_rate_pos = cursor
						.getColumnIndex("defensive_rate");
				int iAtt_rate_pos = cursor
						.getColumnIndex("attacking_rate");
				int iSec_posicao_pos = cursor
						.getColumnIndex("posicao_id_2");
				int iConcentration_pos = cursor
						.getColumnIndex("concentration");
				int iSquadHarmony_pos = cursor
						.getColumnIndex("squad_harmony");
				int iSuspended_pos = cursor
						.getColumnIndex("isSuspended");
				int iYellow_pos = cursor
						.getColumnIndex("nYellow");
				int iRed_pos = cursor
						.getColumnIndex("nRed");
				int iAppFee_pos = cursor
						.getColumnIndex("appearance_fee");
				int iPotential_pos = cursor
						.getColumnIndex("potential");
				int iAge_pos = cursor
						.getColumnIndex("age");
				while (cursor.moveToNext())
				{
					// The arguments follow Player2's constructor order, not the order in which the
					// indices were fetched. Concentration is passed right after handling, and
					// fitness, moral and squad harmony are read as doubles. Reordering either side
					// silently shifts every later value.
					allPlayers.add(new Player2(cursor.getInt(iTeam_pos),
							cursor.getInt(iJog_pos), cursor.getString(iName_pos),
							cursor.getString(iPosition_pos), cursor
							.getInt(iHandling_pos), cursor
							.getInt(iConcentration_pos), cursor
							.getInt(iAerial_pos), cursor.getInt(iDefence_pos),
							cursor.getInt(iPassing_pos),
							cursor.getInt(iAttacking_pos),
							cursor.getInt(iSkill_pos),
							cursor.getInt(iPhysical_pos),
							cursor.getInt(iPace_pos),
							cursor.getDouble(iFitness_pos),cursor.getDouble(iMoral_pos),
							cursor.getInt(iHandling_now_pos),
							cursor.getInt(iConcentration_now_pos),
							cursor.getInt(iAerial_now_pos),
							cursor.getInt(iDefence_now_pos),
							cursor.getInt(iPassing_now_pos),
							cursor.getInt(iAttacking_now_pos),
							cursor.getInt(iSkill_now_pos),
							cursor.getInt(iPhysical_now_pos),
							cursor.getInt(iPace_now_pos), cursor.getInt(i_sal_pos),
							cursor.getInt(i_valor_pos),
							cursor.getString(iNationality_pos),
							cursor.getInt(iDef_rate_pos),
							cursor.getInt(iAtt_rate_pos),
							cursor.getInt(iSec_posicao_pos),
							cursor.getDouble(iSquadHarmony_pos),
							cursor.getInt(iSuspended_pos) > 0,
							cursor.getInt(iYellow_pos),
							cursor.getInt(iRed_pos),
							cursor.getInt(iAppFee_pos),
							cursor.getInt(iPotential_pos),
							cursor.getInt(iAge_pos)  ));

				} // END WHILE
			}
		}

		return allPlayers;
	}
	
	/**
	 * Returns the badge of the given team, or 1 when no row matches. If several rows matched, the
	 * last one read would win.
	 */
	public int getTeamBadge(int myTeamID) {
		int teamBadge = 1;
		SQLiteDatabase db = this.getReadableDatabase();
		String countQuery = "SELECT * FROM team WHERE id_team = " + myTeamID;
		Cursor cursor = db.rawQuery(countQuery, null);
		while (cursor.moveToNext()) {

			teamBadge = cursor.getInt(cursor
					.getColumnIndexOrThrow("badge"));
		}

		cursor.close();
		return teamBadge;
	}

	/**
	 * Caps the harmony value at 100 before writing. Values below 100, including negatives, are
	 * stored as given; only the upper bound is enforced.
	 */
	void updateSquadHarmony(int playerID, double squadHarmony) {
		SQLiteDatabase db = this.getWritableDatabase();
		if(squadHarmony > 100)
			squadHarmony = 100;
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("squad_harmony", squadHarmony);
		db.update("player", values, "id_jog = "
				+ playerID, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Renames the manager of the team in leagueRowName and sets the manager's nationality. Only
	 * those two columns change.
	 */
	void updateManager(LeagueRow leagueRowName)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("name", leagueRowName.getName());
		values.put("nacionality", leagueRowName.getNationality());
		db.update("manager", values, "id_team = "
				+ leagueRowName.getTeamId(), null);

		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * Writes the cash of every team in the list, keyed by id_team. All other team columns are left
	 * untouched.
	 */
	void updateTeamCash(ArrayList<ClubRecord> leagueTable) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		// The loop runs in one transaction, so either all teams get their new cash or, if the
		// method fails before the commit, none of them do.
		for (int ipos = 0; ipos < leagueTable.size(); ipos++) {
			values.put("cash", leagueTable.get(ipos).getCash());
			db.update("team", values, "id_team = "
					+ leagueTable.get(ipos).getTeamId(), null);
		}

		db.setTransactionSuccessful();
		db.endTransaction();


	}

}
