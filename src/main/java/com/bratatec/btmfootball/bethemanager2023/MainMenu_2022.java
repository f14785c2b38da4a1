/*
 * Runs the main menu of a football manager game. It loads the user's season state from several
 * database helpers, repairs the stored lineup, and fills a dashboard with cash, balance, the
 * division's top three, facility stars and the next opponent. Heavy work runs on AppClass's
 * background executor and posts its callback through a main-looper Handler. While that work runs,
 * the loading overlay is shown, the main menu buttons are made unclickable and `simulating` stops
 * onResume from starting a second pass. onResume calls startMatchPreparation, whose
 * prepareFixtures sets the flags that updateUi draws from and that onClick uses to pick a dialog
 * or the next screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener: onCreate registers it on each button field, and onClick
 * tells them apart by comparing the clicked view with each field by reference.
 */
public class MainMenu_2022 extends BaseActivity implements View.OnClickListener {
	protected ImageView opponentBadgeView, matchdayIcon, playAlertIcon, pendingMatchIcon;
	protected Button clubButton, fixturesAltButton, financesAltButton, storeAltButton, infrastructuresAltButton,
			opponentClubButton, squadAltButton, userManagerButton, marketplaceAltButton, continueButton;
	protected CustomCircleView opponentCircleView;
	protected CustomIconButton clubIconButton , fixturesIconButton, squadIconButton, storeIconButton, financesIconButton,
			statisticsIconButton, trainingIconButton, infrastructureIconButton, marketplaceIconButton, continueIconButton, rankingsIconButton;
	protected TextView topPlayerRatingText, secondPlayerRatingText, thirdPlayerRatingText,
			topPlayerNameText, secondPlayerNameText, thirdPlayerNameText, topPlayerDiffText, secondPlayerDiffText,
			thirdPlayerDiffText, topPlayerValueText, secondPlayerValueText, thirdPlayerValueText,managerNameText, clubNameAltText,
			opponentNameText, budgetText, cashflowText, balanceText, marketValueText, seasonStageText, clubNameText, divisionText,
			seasonInfoText, managerTitleText, staffStarsText, fanStarsText, sponsorStarsText, stadiumStarsText, trainingStarsText
			, budgetHintText;
	DrawerLayout drawerLayout;

	/**
	 * Restored from PreferencesStore in onResume, and only after that does it get the
	 * onNightModeChanged listener.
	 */
	protected SwitchCompat nightModeSwitch;
	/**
	 * prepareFixtures sets showLeagueTable, matchesFinished, hasPendingTasks and hasCupMatch on
	 * the background thread, and updateUi sets canTrain. onPreparationDone, updateUi and onClick
	 * read them on the main thread after the Handler post. The defaults only matter before the
	 * first preparation finishes.
	 */
	boolean showLeagueTable = false, matchesFinished = false, hasPendingTasks = false, canTrain = true,hasCupMatch=false;
	private FrameLayout loadingOverlay;
	/**
	 * True from the moment the overlay is shown until the callback hides it. onResume skips its
	 * preparation pass while it is set, so returning to the screen mid-simulation does not queue a
	 * second background task.
	 */
	private boolean simulating = false;
	/**
	 * Kept so each pulse is created once: updateUi builds one only when the field is null.
	 * cancelAnimatorSet plus nulling the field in updateUi, onStop and onDestroy lets the next
	 * updateUi build a fresh one.
	 */
	private AnimatorSet leftPulseAnimator, rightPulseAnimator;
	/**
	 * Read by prepareFixtures and then used by the UI methods. weekCounter is the day counter from
	 * SeasonDatabase.getDay and drives the transfer-window simulation. lastWeek comes from
	 * getAppVersion and is only compared with 26. opponentId is -1 when no opponent is shown.
	 */
	private int userId, rankingMode, currentWeek, lastWeek, seasonNumber, weekCounter, opponentId, seasonId, divisionId;
	protected TextView loadingMessage;
	/**
	 * Set in prepareFixtures from getTeamName and set again by updateUi before it is drawn.
	 */
	private String clubName;

	/**
	 * Closes the drawer, shows the overlay and disables the menu buttons. It then runs
	 * simulateWeeks on the background executor. The Handler is bound to the main looper, so the
	 * onSimulationFinished post from the worker lands on the UI thread.
	 */
	private void startSimulation() {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		// Show the loading overlay and disable the content
		drawerLayout.closeDrawers();
		loadingOverlay.setVisibility(View.VISIBLE);
		fixturesIconButton.setClickable(false);
		squadIconButton.setClickable(false);
		financesIconButton.setClickable(false);
		statisticsIconButton.setClickable(false);
		trainingIconButton.setClickable(false);
		storeIconButton.setClickable(false);
		infrastructureIconButton.setClickable(false);
		marketplaceIconButton.setClickable(false);
		continueIconButton.setClickable(false);
		rankingsIconButton.setClickable(false);
		continueButton.setClickable(false);
		financesAltButton.setClickable(false);
        infrastructuresAltButton.setClickable(false);
		fixturesAltButton.setClickable(false);
		storeAltButton.setClickable(false);
		// Set before the task is queued so that an onResume arriving while the overlay is up does
		// not start startMatchPreparation on top of the simulation.
		simulating = true;
		loadingMessage.setText(getResources().getString(StringRes.Jb)); // Update the message

		// simulateWeeks owns the rest of the flow: it ends by posting onSimulationFinished, which
		// re-enables the buttons and starts a fresh preparation.
		AppClass.getBackgroundExecutor().execute(() -> simulateWeeks(mainHandler));
	}
	/**
	 * Starts the reload pass used by onResume and after a simulation. It locks the same buttons as
	 * startSimulation but leaves the drawer as it is. It then runs prepareWeek in the background,
	 * and prepareWeek posts onPreparationDone to redraw and unlock.
	 */
	private void startMatchPreparation() {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		// Show the loading overlay and disable the content
		loadingOverlay.setVisibility(View.VISIBLE);
		fixturesIconButton.setClickable(false);
		squadIconButton.setClickable(false);
		financesIconButton.setClickable(false);
		statisticsIconButton.setClickable(false);
		trainingIconButton.setClickable(false);
		storeIconButton.setClickable(false);
		infrastructureIconButton.setClickable(false);
		marketplaceIconButton.setClickable(false);
		continueIconButton.setClickable(false);
		rankingsIconButton.setClickable(false);
		continueButton.setClickable(false);
		financesAltButton.setClickable(false);
        infrastructuresAltButton.setClickable(false);
		fixturesAltButton.setClickable(false);
		storeAltButton.setClickable(false);
		simulating = true;
		loadingMessage.setText(getResources().getString(StringRes.y2)); // Update the message

		AppClass.getBackgroundExecutor().execute(() -> prepareWeek(mainHandler));
	}
	/**
	 * Used by onClick when no cup tie is pending and the season is not over. The background step
	 * resets all team budgets through refreshPlayerStats, and the main-thread callback opens the
	 * PreMatch screen.
	 */
	private void startCupMatchPreparation() {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		// Show the loading overlay and disable the content
		drawerLayout.closeDrawers();
		loadingOverlay.setVisibility(View.VISIBLE);
		fixturesIconButton.setClickable(false);
		squadIconButton.setClickable(false);
		financesIconButton.setClickable(false);
		statisticsIconButton.setClickable(false);
		trainingIconButton.setClickable(false);
		storeIconButton.setClickable(false);
		infrastructureIconButton.setClickable(false);
		marketplaceIconButton.setClickable(false);
		continueIconButton.setClickable(false);
		rankingsIconButton.setClickable(false);
		continueButton.setClickable(false);
		financesAltButton.setClickable(false);
        infrastructuresAltButton.setClickable(false);
		fixturesAltButton.setClickable(false);
		storeAltButton.setClickable(false);
		simulating = true;
		loadingMessage.setText(getResources().getString(StringRes.y2)); // Update the message

		AppClass.getBackgroundExecutor().execute(() -> prepareCupWeek(mainHandler));
	}
	/**
	 * Used by onClick in weeks 1 and 14 once the transfer window has been simulated. It runs the
	 * same budget reset as the cup path and then opens preMatch_afterMarket instead of PreMatch.
	 */
	private void startMarketPreMatch() {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		// Show the loading overlay and disable the content
		drawerLayout.closeDrawers();
		loadingOverlay.setVisibility(View.VISIBLE);
		fixturesIconButton.setClickable(false);
		squadIconButton.setClickable(false);
		financesIconButton.setClickable(false);
		statisticsIconButton.setClickable(false);
		trainingIconButton.setClickable(false);
		storeIconButton.setClickable(false);
		infrastructureIconButton.setClickable(false);
		marketplaceIconButton.setClickable(false);
		continueIconButton.setClickable(false);
		rankingsIconButton.setClickable(false);
		continueButton.setClickable(false);
		financesAltButton.setClickable(false);
        infrastructuresAltButton.setClickable(false);
		fixturesAltButton.setClickable(false);
		storeAltButton.setClickable(false);
		simulating = true;
		loadingMessage.setText(getResources().getString(StringRes.y2)); // Update the message

		AppClass.getBackgroundExecutor().execute(() -> prepareMarketWeek(mainHandler));
	}
	/**
	 * onSimulationFinished calls this so that, after the simulated days, all flags are recomputed
	 * and the dashboard is redrawn through the normal preparation path.
	 */
	private void restartMatchPreparation() {
		startMatchPreparation();
	}

	/**
	 * Runs on the background thread and touches no views. It reads season state, tidies the lineup
	 * map, sets the flags that updateUi and onClick read, creates filler players when the squad is
	 * short, decides whether the cup draw is behind, and syncs player history between the working
	 * and save databases. Each helper it opens is closed before it returns.
	 */
	private void prepareFixtures() {
		GameDatabase gameDb = new GameDatabase(this);
		SaveGameDatabase historyDb = new SaveGameDatabase(this);
		PlayerDao playerDao = new PlayerDao(this);
		SeasonDatabase gameDao = new SeasonDatabase(this);

		// userId, seasonId and currentWeek are needed by every later step here, so they are read
		// first. weekCounter is kept as read unless the reset below applies.
		rankingMode = gameDao.getRankingMode();
		userId = gameDao.getUserId();
		lastWeek = gameDao.getAppVersion();
		seasonId = gameDao.getSaveId();
		currentWeek = gameDao.getCurrentWeek();
		weekCounter = gameDao.getDay();

		// A day counter left over outside the two transfer-window weeks (1 and 14) is reset. For
		// example, weekCounter 10 in week 5 stores day 1 in SeasonDatabase and MatchDatabase, and
		// the field becomes 0.
		if (weekCounter > 0 && currentWeek != 1 && currentWeek != 14) {
			gameDao.setDay(1);

			MatchDatabase matchDb = new MatchDatabase(this);
			matchDb.updateDay(1, seasonId);
			matchDb.close();
			weekCounter = 0;
		}
		seasonNumber = gameDao.getSeasonNumber();
		gameDao.close();

		divisionId = gameDb.getDivision(userId);
		clubName = gameDb.getTeamName(userId);

		// Keyed by squad slot; the value is a player id, with 0 meaning an empty slot. This is
		// inferred from the slot-range counts and the `put(slot, 0)` below.
		HashMap<Integer, Integer> playersSquad;

		// remove squad slots of players that are no longer in the team
		ArrayList<Integer> playersId = gameDb.getTeamPlayerIds(userId);
		playersSquad = playerDao.getPlayerTeamMap();
		for (Map.Entry<Integer, Integer> entry : playersSquad.entrySet()) {
			boolean exists = false;
			for (int i = 0; i < playersId.size(); i++) {
				if (entry.getValue().intValue() == playersId.get(i).intValue()) {
					exists = true;
				}
			}
			if (!exists && entry.getValue() > 0) {
				playerDao.clearPlayerTeam(entry.getKey());
				playersSquad = playerDao.getPlayerTeamMap();
				StandingsDatabase standingsDb = new StandingsDatabase(this);
				standingsDb.updateStandings(playersSquad, seasonId);
				standingsDb.close();
			}
		}
		// check for players assigned to multiple squad slots and remove duplicates
		for (Map.Entry<Integer, Integer> entry : playersSquad.entrySet()) {
			int firstId = entry.getKey();
			int value = entry.getValue();
			for (Map.Entry<Integer, Integer> entry2 : playersSquad.entrySet()) {
				if (firstId != entry2.getKey() && entry2.getValue() == value && value > 0) {
					playerDao.clearPlayerTeam(firstId);
					playersSquad = playerDao.getPlayerTeamMap();
					StandingsDatabase standingsDb = new StandingsDatabase(this);
					standingsDb.updateStandings(playersSquad, seasonId);
					standingsDb.close();
				}
			}
		}

		// hasPendingTasks is true when the sponsorship factor is non-zero. When it is false,
		// onClick shows showNotPlayedDialog instead of moving on, and updateUi shows matchdayIcon.
		if (gameDb.getSponsorshipFactor(userId) != 0) {
			hasPendingTasks = true;
		}
		else {
			hasPendingTasks = false;
		}

		// Cleared first so a value from the previous week cannot carry over. It only becomes true
		// in the cup weeks 2, 4, 8, 12, 16, 20 and 26.
		hasCupMatch = false;
		int week = currentWeek;
		boolean isCupWeek = false;
		if (week == 2 || week == 4 || week == 8 || week == 12 || week == 16 || week == 20 || week == 26) {
			// The week's league round comes first: the cup tie is the user's to play once the
			// club's league match of the week is played (the league store, as PosMatchNews holds
			// the week after it while the tie is not done).
			FacilityReader leagueDb = new FacilityReader(this);
			Fixture leagueMatch = leagueDb.getFixture(currentWeek, userId);
			// A missing league fixture counts as not done, so a cup week with no league fixture
			// gives isCupWeek false.
			isCupWeek = leagueMatch != null && leagueMatch.isDone();
			leagueDb.close();
		}
		CupResultDatabase fixtureDb = new CupResultDatabase(this);
		// Read every week, though it only matters when isCupWeek is true.
		boolean isTeamDoneForWeek = fixtureDb.isTeamDoneForWeek(currentWeek, userId);
		fixtureDb.close();

		// Example: in week 8, with the league match done and no finished cup result for the club,
		// hasCupMatch becomes true. In week 9 it stays false whatever the cup table holds.
		if (isCupWeek && !isTeamDoneForWeek) {
			hasCupMatch = true;
		}

		matchesFinished = false;
		// check if there are players out due injury and move them from squad positions to reserves
		ArrayList<Player> profilesList = gameDb.getPlayersByTeam2(userId);
		ArrayList<Integer> INJprofilesList = new ArrayList<>();
		for (int i = 0; i < profilesList.size(); i++) {
			if (profilesList.get(i).isInjured()) {
				for (Map.Entry<Integer, Integer> entry : playersSquad.entrySet()) {
					if (entry.getValue() == profilesList.get(i).getSquadSlot()) {
						INJprofilesList.add(entry.getKey());
					}
				}
			}
		}
		// The lineup is written back, and the standings lineup replaced, only when at least one
		// injured player was removed from a slot.
		if (!INJprofilesList.isEmpty()) {
			for (int i = 0; i < INJprofilesList.size(); i++) {
				playersSquad.put(INJprofilesList.get(i), 0);
			}
			playerDao.savePlayerTeamMap(playersSquad);
			StandingsDatabase standingsDb = new StandingsDatabase(this);
			standingsDb.replaceStandings(playersSquad, seasonId);
			standingsDb.close();
		}

		// count filled starting slots (1-11) and bench slots (12-18)
		int teamRank = 0;
		// teamRank counts starting slots (keys 1 to 11) whose value matches some player's
		// getSquadSlot. A slot emptied above holds 0 and does not count unless a player's
		// getSquadSlot is also 0.
		for (Map.Entry<Integer, Integer> entry : playersSquad.entrySet()) {
			int entryPlayerId = entry.getValue();
			if (entry.getKey() >= 1 && entry.getKey() <= 11) {
				for (int j = 0; j < profilesList.size(); j++) {
					if (entryPlayerId == profilesList.get(j).getSquadSlot()) {
						teamRank++;
					}
				}
			}
		}
		// teamDef counts the same way for bench keys 12 to 18, so its range is 0 to 7.
		int teamDef = 0;
		for (Map.Entry<Integer, Integer> entry : playersSquad.entrySet()) {
			int entryPlayerId = entry.getValue();
			if (entry.getKey() >= 12 && entry.getKey() <= 18) {
				for (int j = 0; j < profilesList.size(); j++) {
					if (entryPlayerId == profilesList.get(j).getSquadSlot()) {
						teamDef++;
					}
				}
			}
		}

		int injuredCount = 0;
		for (int i = 0; i < profilesList.size(); i++) {
			if (profilesList.get(i).isInjured()) {
				injuredCount++;
			}
		}

		// Position group 0 is taken as a goalkeeper, since that is the group the goalkeeper check
		// below relies on.
		int goalies = 0;
		for (int i = 0; i < profilesList.size(); i++) {
			if (profilesList.get(i).getPositionGroup() == 0) {
				goalies++;
			}
		}

		int unassignedCount = gameDb.countUnassignedPlayers();
		// Generated players get negative ids counting down from -1000 minus the unassigned count.
		// With 3 unassigned players, a needed goalkeeper takes -1003 and the outfield players then
		// take -1004, -1005 and so on; without a goalkeeper the first outfield id is -1003.
		int newPlayerId = -1000 - unassignedCount;
		// generate new players when fewer than 18 are fit or there is no goalkeeper
		if (profilesList.size() - injuredCount < 18 || goalies == 0) {
			ArrayList<Player> playerList = new ArrayList<>();
			if (goalies == 0) {
				playerList.add(createGoalkeeper(newPlayerId));
				injuredCount -= 1;
				newPlayerId = -1001 - unassignedCount;
			}
			// profilesList does not grow, so each new player lowers injuredCount by one to stand
			// for one more fit player. Example: 20 players, 4 injured, no goalkeeper. The
			// goalkeeper makes it 20 - 3 = 17, one outfield player makes it 18, and the loop stops
			// with 2 new players.
			while (profilesList.size() - injuredCount < 18) {
				injuredCount -= 1;
				playerList.add(createRandomPlayer(newPlayerId));
				newPlayerId -= 1;
			}

			// The working GameDatabase gets the new players and their history rows for
			// seasonNumber, after deleteOtherTeamPlayers runs for the user's club.
			gameDb.deleteOtherTeamPlayers(userId);
			gameDb.insertPlayers(playerList);
			gameDb.insertPlayerHistory3(playerList, seasonNumber);

			// The save database is kept in step: deleteNegativePlayers runs for this save, then
			// the same list and history rows are stored under seasonId.
			historyDb.deleteNegativePlayers(seasonId);
			historyDb.savePlayers(playerList, seasonId);
			historyDb.addPlayerHistory(playerList, seasonNumber, seasonId);
		}

		// the squad is complete when all starting slots and enough bench slots are filled
		if (teamRank == 11 && teamDef == 5 && profilesList.size() == 16) {
			matchesFinished = true;
		}
		if (teamRank == 11 && teamDef == 6 && profilesList.size() == 17) {
			matchesFinished = true;
		}
		if (teamRank == 11 && teamDef == 7 && profilesList.size() >= 18) {
			matchesFinished = true;
		}

		fixtureDb = new CupResultDatabase(this);
		// Counts all stored cup results, finished or not, to tell whether the current round's draw
		// already exists.
		int loadedResults = fixtureDb.countResults();
		fixtureDb.close();

		showLeagueTable = false;
		// The limits are running totals of cup fixtures. The first round from generateAiSquads has
		// 6 ties; brackets of 64, 32, 16, 8, 4 and 2 teams then add 32, 16, 8, 4, 2 and 1, giving
		// 38, 54, 62, 66, 68 and 69. Example: in week 3 with 6 results, 6 < 38, so
		// onPreparationDone runs the draw.
		if (currentWeek <= 2 && loadedResults < 6) {
			showLeagueTable = true;
		} else if (currentWeek > 2 && currentWeek <= 4 && loadedResults < 38) {
			showLeagueTable = true;
		} else if (currentWeek > 4 && currentWeek <= 8 && loadedResults < 54) {
			showLeagueTable = true;
		} else if (currentWeek > 8 && currentWeek <= 12 && loadedResults < 62) {
			showLeagueTable = true;
		} else if (currentWeek > 12 && currentWeek <= 16 && loadedResults < 66) {
			showLeagueTable = true;
		} else if (currentWeek > 16 && currentWeek <= 20 && loadedResults < 68) {
			showLeagueTable = true;
		} else if (currentWeek > 20 && currentWeek <= 26 && loadedResults < 69) {
			showLeagueTable = true;
		}

		// The two counts compare the save copy of this season's player history with the working
		// copy.
		int seasonHistoryCount = historyDb.countPlayerHistory(seasonId);
		int savedInHistoryCount = gameDb.getPlayerHistoryCount();

		// When one side is empty and the other has at least the threshold (1610 when lastWeek is
		// 26, otherwise 1540), the full side is copied over. When both are empty, history is built
		// from all players for seasonNumber. Any other combination is left as it is.
		if (lastWeek == 26) {
			if (seasonHistoryCount == 0 && savedInHistoryCount  >= 1610) {
				historyDb.savePlayerHistory(gameDb.getPlayerHistories(), seasonId);
			} else if (seasonHistoryCount  >= 1610 && savedInHistoryCount  == 0) {
				gameDb.insertPlayerHistoryRecords(historyDb.loadPlayerHistory(seasonId));
			} else if (seasonHistoryCount  == 0 && savedInHistoryCount  == 0) {
				gameDb.insertPlayerHistory2(gameDb.getAllPlayers2(), seasonNumber);
			}
		} else {
			if (seasonHistoryCount == 0 && savedInHistoryCount >= 1540) {
				historyDb.savePlayerHistory(gameDb.getPlayerHistories(), seasonId);
			} else if (seasonHistoryCount >= 1540 && savedInHistoryCount == 0) {
				gameDb.insertPlayerHistoryRecords(historyDb.loadPlayerHistory(seasonId));
			} else if (seasonHistoryCount == 0 && savedInHistoryCount == 0) {
				gameDb.insertPlayerHistory2(gameDb.getAllPlayers2(), seasonNumber);
			}
		}

		historyDb.close();
		playerDao.close();
		gameDb.close();
	}

	/**
	 * Creates the cup draw; onPreparationDone calls it on the main thread when showLeagueTable is
	 * set. Up to week 2, if there are no cup results at all, it pairs 12 shuffled low-ranked teams
	 * into 6 ties for cup week 2. Later, it turns the trigger week into the next cup week, resizes
	 * the qualified list to the bracket and pairs neighbours.
	 */
	private void generateAiSquads() {
		CupResultDatabase fixtureDb = new CupResultDatabase(this);
		ArrayList<ClubValuation> teams = new ArrayList<ClubValuation>();
		ArrayList<Fixture> clubList = new ArrayList<>();

		GameDatabase gameDb = new GameDatabase(this);
		ArrayList<ClubValuation> teamsList = gameDb.getCupTeams();
		gameDb.close();

		// Logs the number of qualified teams to standard output.
		System.out.println("-----> " + teamsList.size());

		// Up to week 2 a draw is only made when the result table is empty. Otherwise the first
		// round already exists and nothing is written here.
		if (currentWeek <= 2) {
			if (fixtureDb.countResults() == 0) {

				for (int i = 0; i < teamsList.size(); i++) {
					// Rank above 58 is the same cut as the `rank < 59` exclusion in canPlayCup and
					// updateUi, so only these teams play the first round.
					if (teamsList.get(i).getRank() > 58){
						teams.add(teamsList.get(i));
					}
				}

				// Shuffling first makes the 6 pairs random. The fixed indices 0 to 11 need at
				// least 12 such teams; with fewer, teams.get throws IndexOutOfBoundsException.
				Collections.shuffle(teams);

				Fixture fixture1 = null;

				fixture1 = new Fixture(teams.get(0).getTeamId(), teams.get(1).getTeamId(), seasonNumber, 99, 2);
				Fixture fixture2 = null;

				fixture2 = new Fixture(teams.get(2).getTeamId(), teams.get(3).getTeamId(), seasonNumber, 99, 2);
				Fixture fixture3 = null;

				fixture3 = new Fixture(teams.get(4).getTeamId(), teams.get(5).getTeamId(), seasonNumber, 99, 2);
				Fixture fixture4 = null;

				fixture4 = new Fixture(teams.get(6).getTeamId(), teams.get(7).getTeamId(), seasonNumber, 99, 2);
				Fixture fixture5 = null;

				fixture5 = new Fixture(teams.get(8).getTeamId(), teams.get(9).getTeamId(), seasonNumber, 99, 2);
				Fixture fixture6 = null;

				fixture6 = new Fixture(teams.get(10).getTeamId(), teams.get(11).getTeamId(), seasonNumber, 99, 2);

				clubList.add(fixture1);
				clubList.add(fixture2);
				clubList.add(fixture3);
				clubList.add(fixture4);
				clubList.add(fixture5);
				clubList.add(fixture6);
				// Save the results to the fixture database.
				fixtureDb.saveResultsBatch(clubList);
			}
		}
		else {

			// Maps the week after a cup round to the cup week of the next round: 3 to 4 (64
			// teams), 5 to 8 (32), 9 to 12 (16), 13 to 16 (8), 17 to 20 (4) and 21 to 26 (2). Any
			// other week leaves week at 0 and skips both resizing steps.
			int week = 0;
			if (currentWeek == 3){
				week = 4;// last 64 qualifiers
			}
			else if (currentWeek == 5){
				week = 8;//last 32 qualifiers
			}
			else if (currentWeek == 9){
				week = 12;//last 16 qualifiers
			}
			else if (currentWeek == 13){
				week = 16;//last 8 qualifiers
			}
			else if (currentWeek == 17){
				week = 20;//last 4 qualifiers
			}
			else if (currentWeek == 21){
				week = 26;//last 2 qualifiers
			}

			// Shuffled before resizing and pairing, so the pairs are random and the teams added or
			// removed go to random positions.
			Collections.shuffle(teamsList);

			// Below the bracket size, the list is topped up to exactly that size, e.g. 29 teams in
			// week 5 gets 3 more.
			if (currentWeek == 3 && teamsList.size() < 64) {
				teamsList = fillWithBestAvailable(teamsList);
			}
			else if (currentWeek == 5 && teamsList.size() < 32) {
				teamsList = fillWithBestAvailable(teamsList);
			}
			else if (currentWeek == 9 && teamsList.size() < 16) {
				teamsList = fillWithBestAvailable(teamsList);
			}
			else if (currentWeek == 13 && teamsList.size() < 8) {
				teamsList = fillWithBestAvailable(teamsList);
			}
			else if (currentWeek == 17 && teamsList.size() < 4) {
				teamsList = fillWithBestAvailable(teamsList);
			}
			else if (currentWeek == 21 && teamsList.size() < 2) {
				teamsList = fillWithBestAvailable(teamsList);
			}

			// Above the bracket size, teams are dropped until the size is exact, e.g. 66 teams in
			// week 3 loses 2.
			if (currentWeek == 3 && teamsList.size() > 64) {
				teamsList = trimRoster(teamsList);
			}
			else if (currentWeek == 5 && teamsList.size() > 32) {
				teamsList = trimRoster(teamsList);
			}
			else if (currentWeek == 9 && teamsList.size() > 16) {
				teamsList = trimRoster(teamsList);
			}
			else if (currentWeek == 13 && teamsList.size() > 8) {
				teamsList = trimRoster(teamsList);
			}
			else if (currentWeek == 17 && teamsList.size() > 4) {
				teamsList = trimRoster(teamsList);
			}
			else if (currentWeek == 21 && teamsList.size() > 2) {
				teamsList = trimRoster(teamsList);
			}

			// Handle pairing matches
			for (int i = 0; i < teamsList.size(); i += 2) {
				// Pairs indices 0-1, 2-3 and so on. After resizing, the six mapped weeks give an
				// even count, e.g. 16 teams in week 9 give 8 fixtures dated week 12.
				Fixture match = new Fixture(teamsList.get(i).getTeamId(), teamsList.get(i + 1).getTeamId(), seasonNumber, 99, week);
				clubList.add(match);
			}

			// Save the results to the fixture database.
			fixtureDb.saveResultsBatch(clubList);
			// From the second round on, the pairings are also stored with seasonId in the
			// save-side helper; the first-round ties are only written to CupResultDatabase.
			ResultSaveDbHelper matchupDatabase = new ResultSaveDbHelper(this);
			matchupDatabase.saveMatchups(clubList, seasonId);
			matchupDatabase.close();
		}

		// Cleared so updateUi and later code see the draw as done until prepareFixtures recomputes
		// it.
		showLeagueTable = false;
		fixtureDb.close();
	}

	/**
	 * Builds one filler outfield player for the user's club with a fixed age of 20, a random name
	 * from randomPlayerName and a random nationality from randomNationality.
	 */
	private Player createRandomPlayer(int newPlayerId) {
        int position;
        String role;
        int injFlag;
        int age;

		age = 20;
		String playerName = randomPlayerName();
		String playerNationality = randomNationality();

		double temp;
		// random position
		temp = Math.random();
		// A single draw picks the role: below 0.38 gives MED (38%), above 0.75 gives ATK (25%),
		// and the rest gives DEF (37%).
		if (temp < 0.38) {
			role = "MED";
			position = 2;
		} else if (temp > 0.75) {
			role = "ATK";
			position = 3;
		} else {
			role = "DEF";
			position = 1;
		}

		// injury flag, decided by the same random value
		if (temp < 0.28) {
			injFlag = 1;
		} else {
			injFlag = 0;
		}

		int def = 0, pw = 0, pd = 0, att = 0, speed = 0, stam = 0, flair = 0;
		int tacticProf = 0;
		// `Math.round(Math.random() * 30) + 40` gives 40 to 70 and `* 20 + 30` gives 30 to 50. The
		// two end values are each half as likely as the inner ones because of the rounding. Each
		// role gets the wider, higher range in its own attributes.
		switch (position) {
			case 1:
				def = (int) Math.round(Math.random() * 30) + 40;
				pw = (int) Math.round(Math.random() * 20) + 30;
				pd = (int) Math.round(Math.random() * 20) + 30;
				att = (int) Math.round(Math.random() * 20) + 30;
				speed = (int) Math.round(Math.random() * 30) + 40;
				stam = (int) Math.round(Math.random() * 20) + 30;
				flair = 3;
				tacticProf = 1;
				break;
			case 2:
				def = (int) Math.round(Math.random() * 20) + 30;
				pw = (int) Math.round(Math.random() * 30) + 40;
				pd = (int) Math.round(Math.random() * 20) + 30;
				att = (int) Math.round(Math.random() * 20) + 30;
				speed = (int) Math.round(Math.random() * 30) + 30;
				stam = (int) Math.round(Math.random() * 30) + 30;
				flair = 2;
				tacticProf = 2;
				break;
			case 3:
				def = (int) Math.round(Math.random() * 20) + 30;
				pw = (int) Math.round(Math.random() * 20) + 30;
				pd = (int) Math.round(Math.random() * 30) + 40;
				att = (int) Math.round(Math.random() * 30) + 40;
				speed = (int) Math.round(Math.random() * 20) + 30;
				stam = (int) Math.round(Math.random() * 20) + 30;
				flair = 1;
				tacticProf = 3;
				break;
		}

        // Outfield players pass 0 in the three slots after the role flag, which createGoalkeeper
        // fills with its keeper values. The goalkeeper in turn passes 0 for the outfield
        // attributes.
        return new Player(userId, newPlayerId, playerName, role, injFlag, 0, 0, 0, def, pw, pd, att, speed, stam, flair, tacticProf, playerNationality, 0, age, rankingMode);
    }

    /**
     * Builds a filler goalkeeper aged 21 with role "GK", a flag of 0 and zeroed outfield
     * attributes.
     */
    private Player createGoalkeeper(int newPlayerId) {
        int tmp;
		String playerName = randomPlayerName();
		String playerNationality = randomNationality();

        // The first value ranges from 40 to 70; the next two range from 30 to 60.
        tmp = (int) Math.round(Math.random() * 30) + 40;
        int keep = tmp;

        tmp = (int) Math.round(Math.random() * 30) + 30;
        int hands = tmp;

        tmp = (int) Math.round(Math.random() * 30) + 30;
        int pass = tmp;
        return new Player(userId, newPlayerId, playerName, "GK", 0, keep, hands, pass, 0, 0, 0, 0, 0, 0, 0, 0, playerNationality, 0, 21, rankingMode);
    }

	/**
	 * Gives each country an independent random draw and keeps the one with the highest draw. This
	 * amounts to a uniform pick from the list; the starting value is only returned if every draw
	 * is 0.0.
	 */
	private String randomNationality() {
		ArrayList<String> countries = new ArrayList<>();
		String bestCountry = "Portugal";
		double bestValue = 0;
		double currentValue = 0;
		double randomValue = 0;

		countries.add("Austria");countries.add("Belgium");countries.add("Brazil");countries.add("Chile");
		countries.add("Colombia");countries.add("Croatia");countries.add("Denmark");countries.add("Ecuador");
		countries.add("Egypt");countries.add("England");countries.add("France");countries.add("Germany");countries.add("Italy");
		countries.add("Ivory Coast");countries.add("Japan");countries.add("Mexico");
		countries.add("Netherlands");countries.add("Nigeria");countries.add("Paraguay");countries.add("Poland");countries.add("Portugal");
		countries.add("Russia");countries.add("Serbia");countries.add("Spain");countries.add("Sweden");countries.add("Switzerland");
		countries.add("Turkey");countries.add("Ukraine");countries.add("United States of America");countries.add("Uruguay");

		for (int i = 0; i < countries.size(); i++) {
			randomValue = Math.random();

			currentValue = randomValue;

			if (currentValue > bestValue) {
				bestValue=currentValue;
				bestCountry=countries.get(i);
			}
		}

		return bestCountry;
	}

	/**
	 * Uses the same highest-draw method as randomNationality, so each listed name is equally
	 * likely. The starting value is returned only if every draw is 0.0.
	 */
	private String randomPlayerName() {
		ArrayList<String> names = new ArrayList<>();
		String bestName = "A. Messi";
		double bestValue = 0;
		double currentValue = 0;
		double randomValue = 0;

		names.add("Mariano Gameiro");names.add("Michal Belhanda");names.add("Gedson Muller");names.add("Edson Agudelo");
		names.add("Dario Benedetto");names.add("Jonathan Maignan");names.add("Pepe Sportiello");names.add("Lionel Karsdorp");
		names.add("Marlos Zulj");names.add("Guilherme Bergstrom");names.add("Sofiane Rosier");names.add("Iago Ramos");
		names.add("Niklas Sarr");names.add("Davide Geraldes");names.add("Cuco Gray");
		names.add("Sergiy Vida");names.add("Nico Munoz");names.add("Alexander Mambimbi");names.add("Lukasz Borja");
		names.add("Willy Stones");names.add("Weverton Zesiger");names.add("DeAndre Manquillo");names.add("Harun Duarte");
		names.add("Pau Chabrolle");names.add("Gylfi Lopez");names.add("Georgi Kuzmanovic");names.add("Florin Howedes");
		names.add("Yusuf Durm");names.add("Greg Mwepu");names.add("Marwin Elvedi");names.add("Rafael Buffon");
		names.add("Mattia Fuchs");names.add("Loren Ingi");names.add("Jese Kannemann");names.add("Ciprian Hutchinson");
		names.add("Tete Honorat");names.add("Mahmoud Pique");names.add("Nuno Battaglia");names.add("Andriy Efremov");
		names.add("Japhet Delaney");names.add("Tyler Uysal");names.add("Giacomo Tolisso");names.add("Chuba Sane");
		names.add("Laurent Klaus");names.add("Mady Vidal");names.add("Antony Pjanic");names.add("Eduardo Piszczek");
		names.add("Geoffrey Maitland-Niles");names.add("Batuhan Kounde");names.add("Jean-Pierre Montiel");names.add("Heitor Dier");
		names.add("Marco Xhaka");names.add("Uendel Zhivoglyadov");names.add("Otavio Roef");names.add("Noah Albrighton");
		names.add("Bukayo Kompany");names.add("Everson ");names.add("Moise Randjelovic");names.add("Yanick Abila");
		names.add("Hamza Carlos");names.add("Vieirinha Hysaj");names.add("Igor Scocco");names.add("Mason Nakajima");
		names.add("Vagner Muniain");names.add("Jozo Embolo");names.add("Caner Freuler");names.add("Rachid Orban");
		names.add("Antoine Boscagli");names.add("Nazariy Matic");names.add("Marten Lopes");names.add("Valentin Verbic");
		names.add("Pol Kanté");names.add("Bobby Costil");names.add("Murilo Modric");names.add("Alassane Zuffi");
		names.add("Mahdi Sippel");names.add("Youssef Kovacic");names.add("Tammy Hasebe");names.add("Ismaily Pato");
		names.add("Zivko Diaby");names.add("Kingsley Kokcu");names.add("Alisson Diawara");names.add("Sergej Rybus");
		names.add("Felix Mechele");names.add("Jamie Tapsoba");names.add("Guillaume Henrique");names.add("Dries Erdinc");
		names.add("Kai Nunez");names.add("Michael Robertson");names.add("Robbin Balenziaga");names.add("Ron-Thorben Fernandez");
		names.add("Djibril Savic");names.add("Diego Marchesin");names.add("Alexandros Demiral");names.add("Luca Zivkovic");
		names.add("Gaetano Iglesias");names.add("Thomas Wildmer");names.add("Aissa Silva");names.add("Daniele Weigl");
		names.add("Willian Under");names.add("Kerem Sasha");names.add("Dodo Dias");names.add("Samu Shaparenko");
		names.add("Jander Pelkas");names.add("Nir Iheanacho");names.add("Francisco Klostermann");names.add("Joaquin Niguez");
		names.add("Nacer Izquierdoz");names.add("Maicon Radu");names.add("Davy Busquets");names.add("Arkadiusz Barinov");
		names.add("Radamel Ivanovic");names.add("Matthijs Ulmer");names.add("Burak Kamano");
		names.add("Omer Gundogan");names.add("Jordan Hendrix");names.add("Saif Begovic");names.add("Yevhen Cheryshev");
		names.add("Patryk Dragowski");names.add("Justin Johnston");names.add("Oscar Thauvin");names.add("Mevlut Abraham");
		names.add("Alejandro Bijol");names.add("Sebastian Spielmann");names.add("Giorgio Salvio");names.add("Saidy Guerreiro");
		names.add("Nacho Otamendi");names.add("Ramazan Kadioglu");names.add("Guido Dennis");names.add("Jules Christensen");
		names.add("Leighton Ampadu");names.add("Morgan Ruiz");names.add("Maxi Bastoni");names.add("Derrick Koita");
		names.add("Andrea Klimala");names.add("Benat Schennikov");names.add("Konrad Bennacer");names.add("Léo Gacinovic");
		names.add("Romain En-Nesyri");names.add("Alessio Paciencia");names.add("Sverrir Laimer");names.add("Donny Pankov");
		names.add("Ever Haps");names.add("Matias Camacho");names.add("Nick Gonzalez");names.add("Arnor Bensebaini");
		names.add("Agustin Moreno");names.add("Sieben Lozano");names.add("Daniel Ui-Jo");names.add("Jordi Willems");
		names.add("Jardel Pjaca");names.add("Milos Popov");names.add("Youssouf Donk");names.add("Sergio Odriozola");
		names.add("Naby Borre");names.add("Jean Rocha");names.add("Moussa Calhanoglu");names.add("Zouhair Rossi");
		names.add("Malcom Schneiderlin");names.add("Franck Ajer");

		for (int i = 0; i < names.size(); i++) {
			randomValue = Math.random();

			currentValue = randomValue;

			if (currentValue > bestValue) {
				bestValue = currentValue;
				bestName = names.get(i);
			}
		}

		return bestName;
	}

	/**
	 * Answers whether the user's club can play its cup tie. It is true when the club has a pending
	 * cup game, except in week 2 for clubs ranked below 59, which are not in the first round.
	 * Example: rank 40 in week 2 gives false even with a pending game. onClick calls it only when
	 * hasCupMatch is set.
	 */
	private boolean canPlayCup() {

		GameDatabase gameDb = new GameDatabase(this);

		// division rank of the user's team
		int rank = gameDb.getTeamRank(userId);

		// The helper is closed right after the rank is read.
		gameDb.close();

		boolean canPlay = true;
		CupResultDatabase fixtureDb = new CupResultDatabase(this);
		int loadedResults = fixtureDb.countPendingGamesForTeam(userId);
		fixtureDb.close();

		if (loadedResults > 0) {
			canPlay = true;
		} else {
			canPlay = false;
		}

		int week = currentWeek;
		if (week == 2 && rank < 59) {
			canPlay = false;
		}

		return canPlay;
	}

	/**
	 * Main-thread end of the simulation path. It stores weekCounter as the day, which is at least
	 * 10 after simulateWeeks, restores the buttons and overlay, then starts a new preparation so
	 * flags and dashboard match the simulated state.
	 */
	private void onSimulationFinished() {
		// Save the updated week counter
		SeasonDatabase gameDao = new SeasonDatabase(this);
		// SeasonDatabase is written here, on the main thread; simulateWeeks already wrote the same
		// counter to MatchDatabase.
		gameDao.setDay(weekCounter);
		gameDao.close();

		// updateUi sets canTrain again on the next pass; with the counter now 10 or more it stays
		// true in weeks 1 and 14.
		canTrain = true;
		marketplaceIconButton.resetOverlayAnimation();

		// Hide the loading overlay and enable the content
        fixturesIconButton.setClickable(true);
		squadIconButton.setClickable(true);
		financesIconButton.setClickable(true);
        statisticsIconButton.setClickable(true);
		trainingIconButton.setClickable(true);
		storeIconButton.setClickable(true);
        infrastructureIconButton.setClickable(true);
		marketplaceIconButton.setClickable(true);
		continueIconButton.setClickable(true);
		rankingsIconButton.setClickable(true);
		continueButton.setClickable(true);
		financesAltButton.setClickable(true);
        infrastructuresAltButton.setClickable(true);
		fixturesAltButton.setClickable(true);
		storeAltButton.setClickable(true);
		// The overlay hides only briefly, because restartMatchPreparation shows it again right
		// away.
		loadingOverlay.setVisibility(View.GONE);
		simulating = false;

		// Refresh the UI
		restartMatchPreparation();
	}

	// Background‑thread helper
	private void simulateWeeks(Handler mainHandler) {
		// Runs on the background thread for the transfer-window days. The simulator applies
		// results and loads state once, then each day runs sales choices, bids, the transfer list,
		// sales and results in that order. Afterwards the working database's data is copied into
		// the save for this season, and the posted callback updates the UI.
		SeasonSimulator simulator = new SeasonSimulator(this, userId, seasonNumber, currentWeek, false);
		simulator.applyMatchResults();
		simulator.loadState(this);

		// simulate the remaining weeks until the counter passes 9
		while (weekCounter <= 9) {
			// Runs until the counter reaches 10, e.g. from 0 it runs 10 days and from 4 it runs 6.
			weekCounter++;
			simulator.selectPlayersToSell();
			simulator.runTransferBids();
			simulator.buildTransferList();
			simulator.sellTransferListedPlayers();
			simulator.applyMatchResults();
		}

		// Snapshot of the working database after the simulated days: players, clubs, managers,
		// this season's transfers and histories, and loan contracts.
		GameDatabase gameDb = new GameDatabase(this);
		ArrayList players = gameDb.getAllPlayers2();
		ArrayList<ClubValuation> clubs = gameDb.loadAllTeams();
		ArrayList managers = gameDb.getManagers();
		ArrayList transfers = gameDb.getTransfersBySeason(seasonNumber);
		ArrayList histories  = gameDb.getPlayerHistoryBySeason(seasonNumber);
		ArrayList loans = gameDb.getLoanContracts();
		gameDb.close();

		SaveGameDatabase historyDb = new SaveGameDatabase(this);
		// replaceSeason writes the snapshot into the save under seasonNumber and seasonId, so the
		// save matches the simulated transfers.
		historyDb.replaceSeason(
				players,
				clubs,
				managers,
				transfers,
				histories,
				loans,
				seasonNumber,
				seasonId
		);
		historyDb.close();

		// Offers stored for this save are deleted once the window has been simulated.
		NegotiationDatabase negDb = new NegotiationDatabase(this);
		negDb.deleteOffersBySave(seasonId);
		negDb.close();

		PlayerDao playerDao = new PlayerDao(this);
		HashMap<Integer,Integer> squad = playerDao.getPlayerTeamMap();
		playerDao.close();

		// The standings lineup is cleared and rebuilt from the current slot map, as the transfers
		// may have changed which players are in the club.
		StandingsDatabase stDb = new StandingsDatabase(this);
		stDb.clearLineup(seasonId);
		stDb.replaceStandings(squad, seasonId);
		stDb.close();

		// The day is stored in MatchDatabase here; SeasonDatabase gets it in onSimulationFinished
		// on the main thread.
		MatchDatabase matchDatabase = new MatchDatabase(this);
		matchDatabase.updateDay(weekCounter, seasonId);
		matchDatabase.close();

		// report back to UI thread
		mainHandler.post(this::onSimulationFinished);
	}

	private void prepareWeek(Handler mainHandler) {
		// The post below runs only when prepareFixtures returns normally; an exception ends the
		// task before it.
		try {
			prepareFixtures();
		} finally {
			System.out.println();
		}
		// report back to the UI thread
		mainHandler.post(this::onPreparationDone);
	}

	/**
	 * Main-thread end of a preparation pass. updateUi runs first, with the flags prepareFixtures
	 * just set. The cup draw follows only if it is behind, and then the buttons and overlay are
	 * restored.
	 */
	private void onPreparationDone() {
		// back on the main thread
		updateUi();
		if (showLeagueTable) generateAiSquads();

		fixturesIconButton.setClickable(true);
		squadIconButton.setClickable(true);
		financesIconButton.setClickable(true);
		statisticsIconButton.setClickable(true);
		trainingIconButton.setClickable(true);
		storeIconButton.setClickable(true);
		infrastructureIconButton.setClickable(true);
		marketplaceIconButton.setClickable(true);
		continueIconButton.setClickable(true);
		rankingsIconButton.setClickable(true);
		continueButton.setClickable(true);
		financesAltButton.setClickable(true);
		infrastructuresAltButton.setClickable(true);
		fixturesAltButton.setClickable(true);
		storeAltButton.setClickable(true);
		loadingOverlay.setVisibility(View.GONE);
		simulating = false;
		// Sets the overlay message for the next time the overlay is shown.
		loadingMessage.setText(getResources().getString(StringRes.z2));
	}
	/**
	 * Hides the overlay but leaves the buttons unclickable. They are re-enabled by the preparation
	 * that onResume starts when the user comes back.
	 */
	private void openPreMatch() {
		loadingOverlay.setVisibility(View.GONE);
		simulating = false;
		Intent intent = new Intent(this, PreMatch.class);
		intent.putExtra("id_user", userId);
		intent.putExtra("div_user", divisionId);
		startActivity(intent);
	}
	/**
	 * Background step of startCupMatchPreparation: budgets are reset before the pre-match screen
	 * opens.
	 */
	private void prepareCupWeek(Handler mainHandler) {
		refreshPlayerStats();
		mainHandler.post(this::openPreMatch);
	}
	/**
	 * Works like openPreMatch but opens the transfer-window pre-match screen, with no extras.
	 */
	private void openMarketPreMatch() {
		loadingOverlay.setVisibility(View.GONE);
		simulating = false;
		Intent intent = new Intent(this, preMatch_afterMarket.class);
		startActivity(intent);
	}
	/**
	 * Background step of startMarketPreMatch, doing the same budget reset as prepareCupWeek.
	 */
	private void prepareMarketWeek(Handler mainHandler) {
		refreshPlayerStats();
		mainHandler.post(this::openMarketPreMatch);
	}

	/**
	 * Closes the dialog and finishes this activity.
	 */
	private void exitApp(DialogInterface dialog, int id) {
		dialog.cancel();
		finish();
	}
	/**
	 * Stores 1 or 0 in PreferencesStore, which onResume reads back, then applies the mode. Below
	 * API 31 AppCompatDelegate sets the app-wide default; from API 31
	 * UiModeManager.setApplicationNightMode is used. The switch font changes with the mode while
	 * its label string stays the same.
	 */
	private void onNightModeChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			Typeface customFont = ResourcesCompat.getFont(this, FontRes.a);
			nightModeSwitch.setTypeface(customFont);
			String buttonText = getString(StringRes.aa);
			nightModeSwitch.setText(buttonText);

			PreferencesStore nightModeStore = new PreferencesStore(MainMenu_2022.this);
			nightModeStore.setNightMode(1);
			nightModeStore.close();

			if (Build.VERSION.SDK_INT < 31) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			} else {
				UiModeManager uiManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
				if (uiManager != null) {
					uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
				}
			}
		} else {
			Typeface customFont = ResourcesCompat.getFont(this, FontRes.b);
			nightModeSwitch.setTypeface(customFont);
			String buttonText = getString(StringRes.aa);
			nightModeSwitch.setText(buttonText);
			PreferencesStore nightModeStore = new PreferencesStore(this);
			nightModeStore.setNightMode(0);
			nightModeStore.close();
			if (Build.VERSION.SDK_INT < 31) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			} else {
				UiModeManager uiManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
				if (uiManager != null) {
					uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
				}
			}
		}
	}
	/**
	 * Positive button of showStartSeasonDialog: it starts the transfer-window simulation.
	 */
	private void onSeasonStartConfirmed(DialogInterface dialog, int which) {
		startSimulation();
	}
	/**
	 * Opens the start drawer, then only logs whether it reports itself as open.
	 */
	private static void toggleDrawer(DrawerLayout drawer) {
		drawer.openDrawer(GravityCompat.START);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			System.out.println("drawer is open");
		} else {
			System.out.println("drawer is closed");
		}
	}

	/**
	 * Grows the qualified list to the bracket size for currentWeek, one team per pass. Each pass
	 * reloads all teams, shuffles them and takes the first team not marked isCup, so the picks are
	 * random rather than by strength. Each added team is marked CPU-controlled in both databases.
	 */
	private ArrayList<ClubValuation> fillWithBestAvailable(ArrayList<ClubValuation> squad) {
		GameDatabase gameDb = new GameDatabase(this);
		// needed is bracket size minus current size, e.g. week 13 with 6 teams gives 8 - 6 = 2
		// passes.
		int needed = 0;

		// how many do we still need?
		if (currentWeek == 3) {
			needed = 64 - squad.size();
		} else if (currentWeek == 5) {
			needed = 32 - squad.size();
		} else if (currentWeek == 9) {
			needed = 16 - squad.size();
		} else if (currentWeek == 13) {
			needed = 8 - squad.size();
		} else if (currentWeek == 17) {
			needed = 4 - squad.size();
		} else if (currentWeek == 21) {
			needed = 2 - squad.size();
		}

		// top‑up until the bracket is filled
		while (needed > 0) {
			// A new save helper is opened and closed on each pass of the loop.
			SaveGameDatabase historyDb = new SaveGameDatabase(this);
			ArrayList<ClubValuation> candidates = gameDb.loadAllTeams();
			Collections.shuffle(candidates);            // add randomness

			// The break after the first non-cup team limits each pass to one addition; the teams
			// already in the list are skipped through isCup.
			for (int i = 0; i < candidates.size(); i++) {
				if (candidates.get(i).isCup()) {
					continue;                           // already in squad
				}
				candidates.get(i).setQualified(true);
				squad.add(candidates.get(i));
				historyDb.updateTeamCpu(true, candidates.get(i).getTeamId(), seasonId);
				gameDb.setCpuControlled(true, candidates.get(i).getTeamId());
				needed--;
				break;                                  // proceed to next outer loop
			}
			historyDb.close();
		}

		gameDb.close();
		return squad;
	}

	/**
	 * Shrinks the qualified list to the bracket size for currentWeek. Each pass reloads all teams,
	 * shuffles them and looks at the first one marked isCup; if it is in the list it is removed
	 * and its CPU flag cleared in both databases.
	 */
	private ArrayList<ClubValuation> trimRoster(ArrayList<ClubValuation> squad) {
		GameDatabase gameDb = new GameDatabase(this);
		int surplus = 0;

		// how many do we need to remove?
		if (currentWeek == 3) {
			surplus = squad.size() - 64;
		} else if (currentWeek == 5) {
			surplus = squad.size() - 32;
		} else if (currentWeek == 9) {
			surplus = squad.size() - 16;
		} else if (currentWeek == 13) {
			surplus = squad.size() - 8;
		} else if (currentWeek == 17) {
			surplus = squad.size() - 4;
		} else if (currentWeek == 21) {
			surplus = squad.size() - 2;
		}

		// shrink until the bracket is at its exact size
		while (surplus > 0) {

			// Like fillWithBestAvailable, it uses a fresh save helper and a fresh shuffle of all
			// teams on each pass.
			SaveGameDatabase historyDb = new SaveGameDatabase(this);
			ArrayList<ClubValuation> candidates = gameDb.loadAllTeams();
			Collections.shuffle(candidates);

			for (int i = 0; i < candidates.size(); i++) {

				if (!candidates.get(i).isCup()) {
					continue;                       // not in squad
				}
				int delRank = -1;

				// find index of the club to delete
				for (int j = 0; j < squad.size(); j++) {
					if (squad.get(j).getTeamId() == candidates.get(i).getTeamId()) {
						candidates.get(i).setQualified(false);
						delRank = j;
					}
				}

				if (delRank > -1) {             // safety check
					squad.remove(delRank);
					gameDb.setCpuControlled(false, candidates.get(i).getTeamId());
					historyDb.updateTeamCpu(false, candidates.get(i).getTeamId(), seasonId);
					surplus--;
				}
				// The pass ends whether or not a team was removed. If the first cup team is not in
				// the list, nothing is removed and the while loop shuffles again.
				break;                          // proceed
			}
			historyDb.close();
		}

		gameDb.close();
		return squad;
	}

	/**
	 * Runs on the background thread before either pre-match screen opens. It loads every team,
	 * calls resetBudgets on each, and then replaces the teams table with the changed list.
	 */
	private void refreshPlayerStats() {
		GameDatabase gameDb = new GameDatabase(this);

		ArrayList<ClubValuation> teams = gameDb.loadAllTeams();
		for (int i = 0; i < teams.size(); i++) {
			teams.get(i).resetBudgets();
		}
		// Clearing before inserting keeps a single row set for the teams.
		gameDb.clearTeams();
		gameDb.insertTeams(teams);
		gameDb.close();
	}
	/**
	 * Sends a plain-text share with the subject from a string resource and a fixed link as the
	 * text, through the system chooser.
	 */
	private void shareGameLink() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		final String appLink = getString(StringRes.tf);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, appLink);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example/game");
		startActivity(Intent.createChooser(shareIntent, "Share link using"));
	}

	// Pulsing scale animation that is cancelled when the view is detached
	private AnimatorSet pulseAnimation(View view) {
		// Scales the view from 1.0 to 1.015 and back, 500 ms each way, repeating until cancelled.
		// The set starts right away and is returned so the caller can cancel it later.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.015f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.015f);
		scaleX.setDuration(500L);
		scaleY.setDuration(500L);
		scaleX.setRepeatMode(ValueAnimator.REVERSE);
		scaleY.setRepeatMode(ValueAnimator.REVERSE);
		scaleX.setRepeatCount(ValueAnimator.INFINITE);
		scaleY.setRepeatCount(ValueAnimator.INFINITE);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(scaleX, scaleY);
		animatorSet.start();
		// Cancelling on detach stops the infinite animation once the view leaves the window.
		View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View attachedView) {
			}

			@Override
			public void onViewDetachedFromWindow(View detachedView) {
				animatorSet.cancel();
			}
		};
		view.addOnAttachStateChangeListener(detachListener);
		// Cancel also ends the set, so this removes the detach listener from the view on either
		// path.
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.removeOnAttachStateChangeListener(detachListener);
			}
		});
		return animatorSet;
	}

	/**
	 * Asks the consent SDK whether a privacy options entry must be offered; onCreateOptionsMenu
	 * uses the answer to show or hide the menu item.
	 */
	public boolean isPrivacyOptionsRequired() {
		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
		return consentInformation.getPrivacyOptionsRequirementStatus()
				== ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
	}

	/**
	 * Builds a copy of the incoming configuration with fontScale 1.0, so the system text size
	 * setting does not resize this screen's text. applyOverrideConfiguration must run before the
	 * resources are first used, and attachBaseContext runs early enough for that.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);

		// Override font scaling
		Configuration override = new Configuration(newBase.getResources().getConfiguration());
		override.fontScale = 1.0f; // Set to default scale
		applyOverrideConfiguration(override);
	}

	/**
	 * Accepts null, so callers can pass a field that was never set.
	 */
	private void cancelAnimatorSet(AnimatorSet animatorSet) {
		if (animatorSet != null) {
			animatorSet.cancel();
			// cancel runs first so the end callbacks, including the one that removes the detach
			// listener, fire before the listeners are dropped.
			animatorSet.removeAllListeners();
			for (Animator child : animatorSet.getChildAnimations()) {
				child.removeAllListeners();
			}
			// Clearing the target drops the set's reference to the view.
			animatorSet.setTarget(null);
		}
	}

	/**
	 * Main-thread redraw of the whole dashboard, driven by the flags prepareFixtures set. It is
	 * only called after a preparation pass. It opens its own database helpers, keeps one
	 * GameDatabase open until the end, and picks one of three opponent layouts: cup tie, league
	 * fixture, or none.
	 */
	public void updateUi(){
		// matchdayIcon shows when there are no pending tasks, the same condition onClick uses to
		// show showNotPlayedDialog.
		if (!hasPendingTasks){
		matchdayIcon.setVisibility(View.VISIBLE);
		} else {
			matchdayIcon.setVisibility(View.GONE);
		}
		financesIconButton.setSubLabel(this, !hasPendingTasks);

		squadIconButton.setSubLabel(this, !matchesFinished);

		// In weeks 1 and 14, before the counter reaches 10, the transfer window is open. canTrain
		// goes false so the continue button offers showStartSeasonDialog, and the marketplace
		// button pulses. The pulse is created once per window because the field is checked for
		// null.
		if ((currentWeek == 1 && weekCounter < 10) ||
				(currentWeek == 14 && weekCounter < 10)) {
			marketplaceAltButton.setVisibility(View.VISIBLE);
			pendingMatchIcon.setVisibility(View.VISIBLE);
			canTrain = false;
			marketplaceIconButton.setSubLabel(this, true);
			if (leftPulseAnimator == null) {
				leftPulseAnimator = pulseAnimation(marketplaceAltButton);
			}
		} else {
			marketplaceAltButton.setVisibility(View.INVISIBLE);
			pendingMatchIcon.setVisibility(View.GONE);
			canTrain = true;
			marketplaceIconButton.setSubLabel(this, false);
			cancelAnimatorSet(leftPulseAnimator);
			leftPulseAnimator = null;
		}

		// The squad button pulses and the alert icon shows while the lineup is incomplete. Both
		// are undone once prepareFixtures reports it complete.
		if (!matchesFinished){
			if (rightPulseAnimator == null) {
				rightPulseAnimator = pulseAnimation(squadAltButton);
			}
			playAlertIcon.setVisibility(View.VISIBLE);
		} else {
			cancelAnimatorSet(rightPulseAnimator);
			rightPulseAnimator = null;
			playAlertIcon.setVisibility(View.GONE);
		}

		// Week 27 uses a different continue label from every other week.
		if(currentWeek == 27){
			continueIconButton.setContent(getString(StringRes.s3), ContextCompat.getDrawable(this, DrawableRes.A));
			continueButton.setText(getResources().getString(StringRes.s3));
		}
		else{
			continueIconButton.setContent(getString(StringRes.u3), ContextCompat.getDrawable(this, DrawableRes.A));
			continueButton.setText(getResources().getString(StringRes.u3));
		}
		// text at the top
		String seasonInfoStr = getResources().getString(StringRes.U1, seasonNumber);
		// The cup branch below replaces this season and week text.
		seasonInfoStr += ", " + getResources().getString(StringRes.B2, currentWeek);
		seasonInfoText.setText(seasonInfoStr);

		// Integer display with the locale's grouping and no decimals.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);

		// texts on dashboard

		CoinsDbHelper balanceDb = new CoinsDbHelper(this);
		int myCoins = balanceDb.getCoins();
		balanceDb.close();
		budgetText.setText(numberFormat.format(myCoins));
		// Above 40000 coins one message is shown. Otherwise the hint shows the gap to the next
		// step (2000, 4000, 6000, 10000, 20000, 40000) with that step's label. Example: 3500 coins
		// shows 500 with "42M". Exactly 40000 falls to the last branch and shows 0 with "650M".
		if (myCoins > 40000) {
			budgetHintText.setText(getResources().getString(StringRes.Y3, numberFormat.format(myCoins)));
		} else if (myCoins < 2000) {
			budgetHintText.setText(getResources().getString(StringRes.X3, numberFormat.format(2000 - myCoins), "20M"));
		} else if (myCoins < 4000) {
			budgetHintText.setText(getResources().getString(StringRes.X3, numberFormat.format(4000 - myCoins), "42M"));
		} else if (myCoins < 6000) {
			budgetHintText.setText(getResources().getString(StringRes.X3, numberFormat.format(6000 - myCoins), "65M"));
		} else if (myCoins < 10000) {
			budgetHintText.setText(getResources().getString(StringRes.X3, numberFormat.format(10000 - myCoins), "130M"));
		} else if (myCoins < 20000) {
			budgetHintText.setText(getResources().getString(StringRes.X3, numberFormat.format(20000 - myCoins), "280M"));
		} else {
			budgetHintText.setText(getResources().getString(StringRes.X3, numberFormat.format(40000 - myCoins), "650M"));
		}

		// Stays open for the rest of the method and is closed at its end.
		GameDatabase gameDb = new GameDatabase(this);
		// Division and club name are read again here, so the screen reflects the database even if
		// it changed since prepareFixtures.
		this.divisionId = gameDb.getDivision(userId);
		long teamPlayerValue = gameDb.getTeamPlayerValue(userId);
		marketValueText.setText(numberFormat.format(teamPlayerValue));
        int teamRank = gameDb.getTeamPlace(userId);
		String teamName = gameDb.getTeamName(userId);
		this.clubName = teamName;
		// Divisions 1 to 4 each have their own label, and any other value uses a fifth one.
		if (divisionId == 1){
			divisionText.setText(getString(StringRes.c0).toUpperCase());
		} else if (divisionId == 2){
			divisionText.setText(getString(StringRes.e0).toUpperCase());
		} else if (divisionId == 3){
			divisionText.setText(getString(StringRes.g0).toUpperCase());
		} else if (divisionId == 4){
			divisionText.setText(getString(StringRes.i0).toUpperCase());
		} else{
			divisionText.setText(getString(StringRes.k0).toUpperCase());
		}
		String managerName = gameDb.getManagerName(userId);
		long teamCash = gameDb.getTeamCash(userId);
		cashflowText.setText(numberFormat.format(teamCash));

		ClubValuation clubInfo = gameDb.getTeamById(userId);
		Stadium stadium = gameDb.getStadium(userId);
		// The balance is the budget minus wages, stadium goals and operating costs; the week's
		// upgrades left the cash when they were paid (Infrastructures), so they are not taken again.
		// A negative balance or negative cash is drawn in the warning colour.
		long totalCosts = (long) (clubInfo.getSalariesWeek() + stadium.getGoals() + clubInfo.getLoansExpenseWeek());
		// Example: budget 500000 with 300000 in wages, stadium goals and loan payments gives
		// 200000. A budget of 250000 against the same costs gives -50000, drawn in the warning
		// colour.
		long totalBalance = clubInfo.getBudget() - totalCosts ;
		balanceText.setText(numberFormat.format(totalBalance));
		if (totalBalance < 0){
			balanceText.setTextColor(ContextCompat.getColor(this, ColorRes.i));
		} else{
			balanceText.setTextColor(ContextCompat.getColor(this, ColorRes.v));
		}
		if (teamCash < 0){
			cashflowText.setTextColor(ContextCompat.getColor(this, ColorRes.i));
		} else{
			cashflowText.setTextColor(ContextCompat.getColor(this, ColorRes.v));
		}

		// The value is grouped into five labels: below 8, 8 to 13, 14 to 29, 30 to 37, and 38 or
		// more. For example 20 gives the third label.
		int manobra = gameDb.getManobra(userId);
		String seasonStage = "";
		String none = getString(StringRes.S0);
		String start = getString(StringRes.T0);
		String middle = getString(StringRes.U0);
		String end = getString(StringRes.V0);
		String last = getString(StringRes.W0);
		if(manobra<8){
			seasonStage = none;
		}
		else if(manobra<14){
			seasonStage = start;
		}
		else if(manobra<30){
			seasonStage = middle;
		}
		else if(manobra<38){
			seasonStage = end;
		}
		else {seasonStage = last;}
		seasonStageText.setText(seasonStage.toUpperCase());
		clubNameText.setText(clubName);
		clubNameAltText.setText(clubName);
		userManagerButton.setText(managerName);
		managerNameText.setText(managerName);


		int myDiv = this.divisionId;
		// Sorted by ascending getRank, and the first three are shown. The list must hold at least
		// three clubs, or get(1) or get(2) throws IndexOutOfBoundsException.
		ArrayList<ClubValuation> sortedClubs = gameDb.getTeamsInDivisionRange(myDiv, teamRank);
		// Sort clubs by rank

		sortedClubs.sort((t1, t2) -> t1.getRank() - (t2.getRank()));

		// Display value and name for the top 3 teams
		topPlayerRatingText.setText(numberFormat.format((long) sortedClubs.get(0).getRank()));
		secondPlayerRatingText.setText(numberFormat.format((long) sortedClubs.get(1).getRank()));
		thirdPlayerRatingText.setText(numberFormat.format((long) sortedClubs.get(2).getRank()));

		topPlayerNameText.setText(sortedClubs.get(0).getName());
		secondPlayerNameText.setText(sortedClubs.get(1).getName());
		thirdPlayerNameText.setText(sortedClubs.get(2).getName());

		topPlayerValueText.setText(numberFormat.format(sortedClubs.get(0).getValue()));
		secondPlayerValueText.setText(numberFormat.format(sortedClubs.get(1).getValue()));
		thirdPlayerValueText.setText(numberFormat.format(sortedClubs.get(2).getValue()));

		// goal difference for the top 3 teams
        int topGoalDiff = sortedClubs.get(0).getGoalsFor() - sortedClubs.get(0).getGoalsAgainst();
		int secondGoalDiff = sortedClubs.get(1).getGoalsFor() - sortedClubs.get(1).getGoalsAgainst();
		int thirdGoalDiff = sortedClubs.get(2).getGoalsFor() - sortedClubs.get(2).getGoalsAgainst();

		// Zero and positive differences get a leading plus, so 0 is shown as "+0".
		if (topGoalDiff >= 0) {
			topPlayerDiffText.setText("+" + numberFormat.format((long) topGoalDiff));
		} else {
			topPlayerDiffText.setText(numberFormat.format((long) topGoalDiff));
		}
		if (secondGoalDiff >= 0) {
			secondPlayerDiffText.setText("+" + numberFormat.format((long) secondGoalDiff));
		} else {
			secondPlayerDiffText.setText(numberFormat.format((long) secondGoalDiff));
		}
		if (thirdGoalDiff >= 0) {
			thirdPlayerDiffText.setText("+" + numberFormat.format((long) thirdGoalDiff));
		} else {
			thirdPlayerDiffText.setText(numberFormat.format((long) thirdGoalDiff));
		}

		// Star rows are built by joining the filled and empty symbol strings from resources, and
		// the stars font is applied in onCreate.
		String empty = getString(StringRes.Q9);
		String filled = getString(StringRes.S9);

		// Levels 1 to 9 fill that many of ten stars. Any other value, including 0 or anything
		// above 9, falls to the last branch and shows all ten filled.
		if (stadium.getLevel() == 1) {
			String stars = filled + empty + empty + empty + empty
					+ empty + empty + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 2) {
			String stars = filled + filled + empty + empty + empty
					+ empty + empty + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 3) {
			String stars = filled + filled + filled + empty + empty
					+ empty + empty + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 4) {
			String stars = filled + filled + filled + filled + empty
					+ empty + empty + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 5) {
			String stars = filled + filled + filled + filled + filled
					+ empty + empty + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 6){
			String stars = filled + filled + filled + filled + filled
					+ filled + empty + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 7){
			String stars = filled + filled + filled + filled + filled
					+ filled + filled + empty + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 8){
			String stars = filled + filled + filled + filled + filled
					+ filled + filled + filled + empty + empty;
			fanStarsText.setText(stars);
		}
		else if (stadium.getLevel() == 9){
			String stars = filled + filled + filled + filled + filled
					+ filled + filled + filled + filled + empty;
			fanStarsText.setText(stars);
		}
		else {
			String stars = filled + filled + filled + filled + filled
					+ filled + filled + filled + filled + filled;
			fanStarsText.setText(stars);
		}

		// This row and the three after it use five stars: values 1 to 4 fill that many, and any
		// other value fills all five.
		if (stadium.getTier() == 1) {
			String stars = filled + empty + empty + empty + empty;
			staffStarsText.setText(stars);
		}
		else if (stadium.getTier() == 2) {
			String stars = filled + filled + empty + empty + empty;
			staffStarsText.setText(stars);
		}
		else if (stadium.getTier() == 3) {
			String stars = filled + filled + filled + empty + empty;
			staffStarsText.setText(stars);
		}
		else if (stadium.getTier() == 4) {
			String stars = filled + filled + filled + filled + empty;
			staffStarsText.setText(stars);
		}
		else {
			String stars = filled + filled + filled + filled + filled;
			staffStarsText.setText(stars);
		}

		if (stadium.getContractTier() == 1) {
			String stars = filled + empty + empty + empty + empty;
			sponsorStarsText.setText(stars);
		}
		else if (stadium.getContractTier() == 2) {
			String stars = filled + filled + empty + empty + empty;
			sponsorStarsText.setText(stars);
		}
		else if (stadium.getContractTier() == 3) {
			String stars = filled + filled + filled + empty + empty;
			sponsorStarsText.setText(stars);
		}
		else if (stadium.getContractTier() == 4) {
			String stars = filled + filled + filled + filled + empty;
			sponsorStarsText.setText(stars);
		}
		else {
			String stars = filled + filled + filled + filled + filled;
			sponsorStarsText.setText(stars);
		}
		if(stadium.getFacilityTier()==1){
			String stars = filled + empty + empty + empty + empty;
			stadiumStarsText.setText(stars);
		}
		else if(stadium.getFacilityTier()==2){
			String stars = filled + filled + empty + empty + empty;
			stadiumStarsText.setText(stars);
		}
		else if(stadium.getFacilityTier()==3){
			String stars = filled + filled + filled + empty + empty;
			stadiumStarsText.setText(stars);
		}
		else if(stadium.getFacilityTier()==4){
			String stars = filled + filled + filled + filled + empty;
			stadiumStarsText.setText(stars);
		}
		else {
			String stars = filled + filled + filled + filled + filled;
			stadiumStarsText.setText(stars);
		}

		if(stadium.getMorale()==1){
			String stars = filled + empty + empty + empty + empty;
			trainingStarsText.setText(stars);
		}
		else if(stadium.getMorale()==2){
			String stars = filled + filled + empty + empty + empty;
			trainingStarsText.setText(stars);
		}
		else if(stadium.getMorale()==3){
			String stars = filled + filled + filled + empty + empty;
			trainingStarsText.setText(stars);
		}
		else if(stadium.getMorale()==4){
			String stars = filled + filled + filled + filled + empty;
			trainingStarsText.setText(stars);
		}
		else {
			String stars = filled + filled + filled + filled + filled;
			trainingStarsText.setText(stars);
		}

		// The overall star row is built by the Stadium object itself.
		managerTitleText.setText(stadium.buildOverallStars(this));
		// This repeats the canPlayCup rule inline, using the already open GameDatabase rather than
		// a new one.
		int divRank2 = gameDb.getTeamRank(userId);

		// check whether the user still has a pending cup game
		CupResultDatabase fixtureDb = new CupResultDatabase(this);

		int loadedResults = fixtureDb.countPendingGamesForTeam(userId);
		fixtureDb.close();
		// Any pending cup game for the club counts, whatever its week.
		boolean exists = loadedResults > 0; // Convert count to boolean

		if (currentWeek == 2 && divRank2 < 59) {
			exists = false;
		}
		// The cup layout is used only when prepareFixtures found a tie this week and a pending
		// game exists. If hasCupMatch is set but exists is false, neither this branch nor the
		// league branch runs, and the opponent area is cleared.
		if (hasCupMatch && exists) {
			fixtureDb = new CupResultDatabase(this);
			// The tie is fetched for this week and this club.
			Fixture cupMatch = fixtureDb.getResultForTeamInWeek(currentWeek, userId);
			fixtureDb.close();
			String cupLabel = "";

			// Weeks 2, 4, 8 and 12 use one numbered format with rounds 1 to 4. Week 16 and week 20
			// have their own strings, and any other cup week uses a third.
			if (currentWeek == 2) {
				cupLabel = getResources().getString(StringRes.Xe, 1);
			} else if (currentWeek == 4) {
				cupLabel = getResources().getString(StringRes.Xe, 2);
			} else if (currentWeek == 8) {
				cupLabel = getResources().getString(StringRes.Xe, 3);
			} else if (currentWeek == 12) {
				cupLabel = getResources().getString(StringRes.Xe, 4);
			} else if (currentWeek == 16) {
				cupLabel = getResources().getString(StringRes.te);
			} else if (currentWeek == 20) {
				cupLabel = getResources().getString(StringRes.sf);
			} else {
				cupLabel = getResources().getString(StringRes.i7);
			}

			String otherTeamName = "";
			int otherTeamBadge = 2;
			String teamPrimaryColor = "";
			String teamSecondaryColor = "";
			// When the user is the second team, the opponent is the first team. The stadium shown
			// is always the first (home) team's ground, where the match is played.
			if (cupMatch.getSecondTeamId() == userId) {
				// The badge is tinted by type: types 0 and 2 take the secondary colour on the
				// drawable and the primary colour for the circle; type 1 and any other value swap
				// them. Example: badge 3 takes the last branch.
				otherTeamName = gameDb.getTeamName(cupMatch.getFirstTeamId());
				otherTeamBadge = gameDb.getTeamBadge(cupMatch.getFirstTeamId());
				opponentId = cupMatch.getFirstTeamId();
				teamPrimaryColor = gameDb.getTeamPrimaryColor(cupMatch.getFirstTeamId());
				teamSecondaryColor = gameDb.getTeamSecondaryColor(cupMatch.getFirstTeamId());

				// Only this branch checks the drawable for null before tinting. A null result
				// still reaches setImageDrawable, which then shows no image.
				if (otherTeamBadge == 0) {
					Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.v);
					if (shirtDrawable != null) {
						int secondaryColorInt = Color.parseColor(teamSecondaryColor);
						shirtDrawable.mutate().setColorFilter(secondaryColorInt, PorterDuff.Mode.MULTIPLY);
					}
					opponentBadgeView.setImageDrawable(shirtDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
				} else if (otherTeamBadge == 1) {
					Drawable circleDrawable = ContextCompat.getDrawable(this, DrawableRes.w);
					if (circleDrawable != null) {
						int primaryColorInt = Color.parseColor(teamPrimaryColor);
						circleDrawable.mutate().setColorFilter(primaryColorInt, PorterDuff.Mode.MULTIPLY);
					}
					opponentBadgeView.setImageDrawable(circleDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
				} else if (otherTeamBadge == 2) {
					Drawable shieldDrawable = ContextCompat.getDrawable(this, DrawableRes.x);
					if (shieldDrawable != null) {
						int secondaryColorInt = Color.parseColor(teamSecondaryColor);
						shieldDrawable.mutate().setColorFilter(secondaryColorInt, PorterDuff.Mode.MULTIPLY);
					}
					opponentBadgeView.setImageDrawable(shieldDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
				} else {
					Drawable trophyDrawable = ContextCompat.getDrawable(this, DrawableRes.y);
					if (trophyDrawable != null) {
						int primaryColorInt = Color.parseColor(teamPrimaryColor);
						trophyDrawable.mutate().setColorFilter(primaryColorInt, PorterDuff.Mode.MULTIPLY);
					}
					opponentBadgeView.setImageDrawable(trophyDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
				}

				// The two suffix strings tell the cases apart: this one when the user is the
				// second team, the other when the user is the first team.
				String finalOtherTeamName = otherTeamName + " (" + getResources().getString(StringRes.Ja) + ")";
				opponentClubButton.setText(finalOtherTeamName);
				opponentClubButton.setClickable(true);
				// The ground shown belongs to the first team in either case.
				String stadiumName = gameDb.getStadiumName(cupMatch.getFirstTeamId());
				String stadiumLocation = gameDb.getStadiumCity(cupMatch.getFirstTeamId());
				String stadiumInfo = stadiumName + ", " + stadiumLocation;
				opponentNameText.setText(stadiumInfo);

			}else {
				// Mirror of the branch above, with the second team as opponent; the tinting rules
				// by badge type are the same.
				otherTeamName = gameDb.getTeamName(cupMatch.getSecondTeamId());
				otherTeamBadge = gameDb.getTeamBadge(cupMatch.getSecondTeamId());
				opponentId = cupMatch.getSecondTeamId();
				teamPrimaryColor = gameDb.getTeamPrimaryColor(cupMatch.getSecondTeamId());
				teamSecondaryColor = gameDb.getTeamSecondaryColor(cupMatch.getSecondTeamId());

				if (otherTeamBadge == 0) {
					Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.v);
					shirtDrawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
					opponentBadgeView.setImageDrawable(shirtDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
				} else if (otherTeamBadge == 1) {
					Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.w);
					shirtDrawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
					opponentBadgeView.setImageDrawable(shirtDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
				} else if (otherTeamBadge == 2) {
					Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.x);
					shirtDrawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
					opponentBadgeView.setImageDrawable(shirtDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
				} else {
					Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.y);
					shirtDrawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
					opponentBadgeView.setImageDrawable(shirtDrawable);
					opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
				}

				String finalOtherTeamName = otherTeamName + " (" + getResources().getString(StringRes.f3) + ")";
				opponentClubButton.setText(finalOtherTeamName);
				opponentClubButton.setClickable(true);
				String stadiumName = gameDb.getStadiumName(cupMatch.getFirstTeamId());
				String stadiumLocation = gameDb.getStadiumCity(cupMatch.getFirstTeamId());
				String stadiumInfo = stadiumName + ", " + stadiumLocation;
				opponentNameText.setText(stadiumInfo);
			}
			opponentBadgeView.setVisibility(View.VISIBLE);
			// The cup text replaces the season and week text set earlier in this method.
			String seasonInfoStr2 = getResources().getString(R.string.menu_cup_week);
			seasonInfoStr2 += cupLabel;

			seasonInfoText.setText(seasonInfoStr2);

		}
		else if (!hasCupMatch && currentWeek < 27){
			// Load specific data regarding users opponent
			FacilityReader cupDatabase = new FacilityReader(this);
			// League layout: the user's fixture for this week comes from FacilityReader and is
			// used when there is no cup tie and the season is still running.
			Fixture cupMatch = cupDatabase.getFixture(currentWeek, userId);
			cupDatabase.close();

			// A missing cup match or a colour that cannot be parsed is reported to Crashlytics
			// instead of crashing. The user id, week and season are each stored under their own
			// key.
			try {
				String otherTeamName = "";
				int otherTeamBadge = 2;
				String teamPrimaryColor = "";
				String teamSecondaryColor = "";
				// Same selection and tinting rules as the cup branch. A null fixture or an
				// unparsable colour throws and is caught below, leaving whatever the views showed
				// before.
				if (cupMatch.getSecondTeamId() == userId) {
					// opponent as home team
					otherTeamName = gameDb.getTeamName(cupMatch.getFirstTeamId());
					opponentId = cupMatch.getFirstTeamId();
					otherTeamBadge = gameDb.getTeamBadge(cupMatch.getFirstTeamId());
					teamPrimaryColor = gameDb.getTeamPrimaryColor(cupMatch.getFirstTeamId());
					teamSecondaryColor = gameDb.getTeamSecondaryColor(cupMatch.getFirstTeamId());

					if (otherTeamBadge == 0) {
						Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.v);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
					} else if (otherTeamBadge == 1) {
						Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.w);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
					} else if (otherTeamBadge == 2) {
						Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.x);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
					} else {
						Drawable shirtDrawable = ContextCompat.getDrawable(this, DrawableRes.y);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
					}

					String finalOtherTeamName = otherTeamName + " (" + getResources().getString(StringRes.Ja) + ")";
					opponentClubButton.setText(finalOtherTeamName);
					opponentClubButton.setClickable(true);
					String stadiumName = gameDb.getStadiumName(cupMatch.getFirstTeamId());
					String stadiumLocation = gameDb.getStadiumCity(cupMatch.getFirstTeamId());
					String stadiumInfo = stadiumName + ", " + stadiumLocation;
					opponentNameText.setText(stadiumInfo);
				} else {
					// opponent as away team
					otherTeamName = gameDb.getTeamName(cupMatch.getSecondTeamId());
					opponentId = cupMatch.getSecondTeamId();
					otherTeamBadge = gameDb.getTeamBadge(cupMatch.getSecondTeamId());
					teamPrimaryColor = gameDb.getTeamPrimaryColor(cupMatch.getSecondTeamId());
					teamSecondaryColor = gameDb.getTeamSecondaryColor(cupMatch.getSecondTeamId());

					if (otherTeamBadge == 0) {
						// This branch loads drawables through ResourcesCompat; the other branches
						// use ContextCompat.
						Drawable shirtDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.v, null);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
					} else if (otherTeamBadge == 1) {
						Drawable shirtDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.w, null);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
					} else if (otherTeamBadge == 2) {
						Drawable shirtDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.x, null);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamPrimaryColor));
					} else {
						Drawable shirtDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.y, null);
						shirtDrawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
						opponentBadgeView.setImageDrawable(shirtDrawable);
						opponentCircleView.setCircleColor(Color.parseColor(teamSecondaryColor));
					}

					String finalOtherTeamName = otherTeamName + " (" + getResources().getString(StringRes.f3) + ")";
					opponentClubButton.setText(finalOtherTeamName);
					opponentClubButton.setClickable(true);
					String stadiumName = gameDb.getStadiumName(cupMatch.getFirstTeamId());
					String stadiumLocation = gameDb.getStadiumCity(cupMatch.getFirstTeamId());
					String stadiumInfo = stadiumName + ", " + stadiumLocation;
					opponentNameText.setText(stadiumInfo);
				}
			} catch (Exception e){
				// Reports the caught exception to Crashlytics and attaches the user id, week and
				// season as custom keys.
				FirebaseCrashlytics.getInstance().recordException(e);
				FirebaseCrashlytics.getInstance().setCustomKey("Error occurred in mainMenu", userId);
				FirebaseCrashlytics.getInstance().setCustomKey("Error occurred in mainMenu week", currentWeek);
				FirebaseCrashlytics.getInstance().setCustomKey("Error occurred in mainMenu season", seasonNumber);
			}
			// Circle and badge are made visible after the try, whether or not it completed.
			opponentCircleView.setVisibility(View.VISIBLE);
			opponentBadgeView.setVisibility(View.VISIBLE);

		}
		else {
			// Reached from week 27 on, or in a cup week without a pending game. Setting opponentId
			// to -1 makes the `opponentId > 0` test in onClick ignore taps on the blank opponent
			// button.
			opponentNameText.setText("");
			opponentCircleView.setVisibility(View.INVISIBLE);
			opponentBadgeView.setVisibility(View.INVISIBLE);
			opponentId = -1;
			opponentClubButton.setText("");
			opponentClubButton.setClickable(false);
		}

		gameDb.close();
	}
	/**
	 * Shown by onClick when the lineup is incomplete. It is not cancelable, and its single button
	 * just closes it.
	 */
	public void showNotReadyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.a);

		builder.setTitle(getResources().getString(StringRes.i));
		builder.setMessage(getResources().getString(StringRes.Lb));

		builder.setNegativeButton(getResources().getString(StringRes.o3), (dialog, id) -> dialog.cancel());

		builder.setCancelable(false); // User cannot dismiss without explicit choice
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Shown by onClick when the lineup is complete but hasPendingTasks is false; it closes the
	 * same way as showNotReadyDialog.
	 */
	public void showNotPlayedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.a);

		builder.setTitle(getResources().getString(StringRes.i));
		builder.setMessage(getResources().getString(StringRes.Mb));

		builder.setNegativeButton(getResources().getString(StringRes.o3), (dialog, id) -> dialog.cancel());

		builder.setCancelable(false); // User cannot dismiss without explicit choice
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Shown in the transfer-window weeks while canTrain is false. The positive button starts the
	 * day simulation through onSeasonStartConfirmed, and the negative one only closes.
	 */
	public void showStartSeasonDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.a);

		builder.setTitle(getResources().getString(StringRes.H0));
		builder.setMessage(getResources().getString(StringRes.Nb));

		builder.setNegativeButton(getResources().getString(StringRes.o1), (dialog, id) -> dialog.cancel());

		builder.setPositiveButton(getResources().getString(StringRes.G2), (dialog, id) -> onSeasonStartConfirmed(dialog, id));

		builder.setCancelable(false); // User cannot dismiss without explicit choice
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The first back press closes an open drawer. With the drawer closed, a non-cancelable dialog
	 * asks before exitApp finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (drawerLayout.isOpen()) {
			drawerLayout.closeDrawers();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.a);

			builder.setTitle(getResources().getString(StringRes.H0));
			builder.setMessage(getResources().getString(StringRes.Kb));

			builder.setNegativeButton(getResources().getString(StringRes.o1),
					(dialog, id) -> dialog.cancel());

			builder.setPositiveButton(getResources().getString(StringRes.G2),
					(dialog, id) -> exitApp(dialog, id));

			builder.setCancelable(false); // User cannot dismiss without explicit choice
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		// Each button is checked in its own if block, and since the fields are different views, at
		// most one block matches a click. Most screens get the user id as "id_user".
		Intent activityIntent;

		if(view == userManagerButton) {
			activityIntent = new Intent(this, userManager.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == clubIconButton || view == clubButton) {
			activityIntent = new Intent(this, Club_v3.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == infrastructureIconButton || view == infrastructuresAltButton) {
			activityIntent = new Intent(this, Infrastructures.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == fixturesIconButton || view == fixturesAltButton) {
			activityIntent = new Intent(this, Fixtures.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == squadIconButton || view == squadAltButton) {
			activityIntent = new Intent(this, Squad.class);
			activityIntent.putExtra("id_user", userId);
			// The squad screen also gets the current week.
			activityIntent.putExtra("week", currentWeek);
			startActivity(activityIntent);
		}

		if(view == financesIconButton || view == financesAltButton) {
			activityIntent = new Intent(this, Finances.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == statisticsIconButton) {
			activityIntent = new Intent(this, Statistics.class);
			startActivity(activityIntent);
		}

		if(view == rankingsIconButton) {
			// Check if rankingMode is 0, 2, or 3
			if (rankingMode == 0 || rankingMode == 2 || rankingMode == 3) {
				// Ranking modes 0, 2 and 3 share one screen, and any other value opens the
				// alternate one.
				activityIntent = new Intent(this, Rankings.class);
				startActivity(activityIntent);
			} else {
				// Default activity if rankingMode is not 0, 2, or 3
				activityIntent = new Intent(this, Rankings_mode1.class);
				startActivity(activityIntent);
			}
		}

		if(view == trainingIconButton) {
			activityIntent = new Intent(this, Training.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == marketplaceIconButton || view == marketplaceAltButton) {
			activityIntent = new Intent(this, Marketplace_main.class);
			activityIntent.putExtra("id_user", userId);
			startActivity(activityIntent);
		}

		if(view == storeIconButton || view == storeAltButton) {
			activityIntent = new Intent(this, Store.class);
			startActivity(activityIntent);
		}

		// opponentId is -1 when updateUi found no opponent, so the test blocks taps on the blank
		// button.
		if(view == opponentClubButton && opponentId > 0){
			activityIntent = new Intent(this, Club_v3.class);
			activityIntent.putExtra("id_user", opponentId);
			startActivity(activityIntent);
		}

		// Picks the next step from the flags. An incomplete lineup shows showNotReadyDialog, and a
		// zero sponsorship factor shows showNotPlayedDialog. An open transfer window (canTrain
		// false) offers the simulation; after it, weeks 1 and 14 open the market pre-match. A
		// playable cup tie opens PreMatchCup, and other weeks before 27 open PreMatch through
		// startCupMatchPreparation. Week 27 and later opens the end-of-season screen.
		if(view == continueIconButton || view == continueButton) {
			simulating = false;
			if (!matchesFinished){
				playAlertIcon.setVisibility(View.VISIBLE);
			} else {
				playAlertIcon.setVisibility(View.GONE);
			}
			if (!hasPendingTasks){
				matchdayIcon.setVisibility(View.VISIBLE);
			} else {
				matchdayIcon.setVisibility(View.GONE);
			}

			// Example: week 8 with a complete lineup, pending tasks, canTrain true and a playable
			// cup tie reaches the PreMatchCup branch; without a cup tie it reaches
			// startCupMatchPreparation.
			if (matchesFinished) {// check if the squad is complete
				if (hasPendingTasks) {
					if (canTrain) {
						if (currentWeek == 1 || currentWeek == 14) {// check if it's tranfers/loans time
							startMarketPreMatch();
						} else if (!hasCupMatch || !canPlayCup()) {
							if (!hasCupMatch && currentWeek < 27) {
								if (matchesFinished) {
									// The continue buttons are made unclickable first, so a second
									// tap cannot start another preparation before the next screen
									// opens.
									continueIconButton.setClickable(false);
									continueButton.setClickable(false);
									startCupMatchPreparation();
								}
							} else if (currentWeek >= 27) {// if season ended
								// Players flagged as temporary are deleted before the
								// end-of-season screen opens.
								GameDatabase gameDb = new GameDatabase(this);
								gameDb.deleteTemporaryPlayers();
								gameDb.close();

								continueIconButton.setClickable(false);
								continueButton.setClickable(false);

								activityIntent = new Intent(this, EndOfSeason_League.class);
								activityIntent.putExtra("div_user", divisionId);
								startActivity(activityIntent);
							}
						} else {
							// Disabled for the same reason as above, before PreMatchCup opens with
							// the user and division ids.
							continueIconButton.setClickable(false);
							continueButton.setClickable(false);
							activityIntent = new Intent(this, PreMatchCup.class);
							activityIntent.putExtra("id_user", userId);
							activityIntent.putExtra("div_user", divisionId);
							startActivity(activityIntent);
						}
					} else {
						// The drawer is opened along with each blocking dialog.
						showStartSeasonDialog();
						if (!drawerLayout.isOpen()) {
							drawerLayout.open();
						}
					}
				} else {
					showNotPlayedDialog();
					if (!drawerLayout.isOpen()) {
						drawerLayout.open();
					}
				}
			} else {
				showNotReadyDialog();
				if (!drawerLayout.isOpen()) {
					drawerLayout.open();
				}
			}
		}
	}

	/**
	 * Binds the views and registers this activity as the listener for each menu button, hides the
	 * overlay and sets the star font. It also wires the toolbar logo to open the drawer. No game
	 * data is loaded here; onResume starts that.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Allow Content under the system bars
		EdgeToEdge.enable(this);
		setContentView(LayoutRes.W);


		// Every findViewById below must succeed, because the fields are used without null checks
		// in the methods above.
		nightModeSwitch = findViewById(IdRes.p0);

		loadingOverlay = findViewById(IdRes.Vh);
		loadingMessage = findViewById(IdRes.ef);

		managerNameText = findViewById(IdRes.Ra);
		clubNameAltText = findViewById(IdRes.Pa);

		opponentCircleView = findViewById(IdRes.O2);
		opponentBadgeView = findViewById(IdRes.lj);
		drawerLayout = findViewById(IdRes.Qa);

		seasonInfoText = findViewById(IdRes.Aj);
        clubNameText = findViewById(IdRes.zy);
		divisionText = findViewById(IdRes.yy);
		opponentNameText = findViewById(IdRes.xj);
		cashflowText = findViewById(IdRes.mj);
		balanceText = findViewById(IdRes.tj);
		budgetText = findViewById(IdRes.rj);
		marketValueText = findViewById(IdRes.uj);
		seasonStageText = findViewById(IdRes.oj);

		topPlayerRatingText = findViewById(IdRes.Qf);
		secondPlayerRatingText = findViewById(IdRes.Rf);
		thirdPlayerRatingText = findViewById(IdRes.Sf);

		topPlayerNameText = findViewById(IdRes.Yf);
		secondPlayerNameText = findViewById(IdRes.Zf);
		thirdPlayerNameText = findViewById(IdRes.ag);

        topPlayerDiffText = findViewById(IdRes.Kf);
		secondPlayerDiffText = findViewById(IdRes.Lf);
		thirdPlayerDiffText = findViewById(IdRes.Mf);

		topPlayerValueText = findViewById(IdRes.Uf);
		secondPlayerValueText = findViewById(IdRes.Vf);
		thirdPlayerValueText = findViewById(IdRes.Wf);

		staffStarsText = findViewById(IdRes.wj);
		fanStarsText = findViewById(IdRes.vj);
		sponsorStarsText = findViewById(IdRes.pj);
		stadiumStarsText = findViewById(IdRes.qj);
		trainingStarsText = findViewById(IdRes.sj);
		managerTitleText = findViewById(IdRes.zj);
		budgetHintText = findViewById(IdRes.nj);

		playAlertIcon = findViewById(IdRes.pf);
		matchdayIcon = findViewById(IdRes.mf);
		pendingMatchIcon = findViewById(IdRes.nf);

		clubButton = findViewById(IdRes.k5);
		clubButton.setOnClickListener(this);

		infrastructuresAltButton = findViewById(IdRes.s5);
		infrastructuresAltButton.setOnClickListener(this);

        fixturesAltButton = findViewById(IdRes.w4);
        fixturesAltButton.setOnClickListener(this);

		marketplaceAltButton = findViewById(IdRes.L5);
		marketplaceAltButton.setOnClickListener(this);


		opponentClubButton = findViewById(IdRes.A3);
        opponentClubButton.setOnClickListener(this);

		squadAltButton = findViewById(IdRes.n5);
		squadAltButton.setOnClickListener(this);

		userManagerButton = findViewById(IdRes.J5);
		userManagerButton.setOnClickListener(this);

		clubIconButton = findViewById(IdRes.s4);
		clubIconButton.setOnClickListener(this);

		fixturesIconButton = findViewById(IdRes.v4);
		fixturesIconButton.setOnClickListener(this);

		squadIconButton = findViewById(IdRes.W6);
		squadIconButton.setOnClickListener(this);

		storeIconButton = findViewById(IdRes.Q6);
		storeIconButton.setOnClickListener(this);

		financesIconButton = findViewById(IdRes.V4);
		financesIconButton.setOnClickListener(this);

		statisticsIconButton = findViewById(IdRes.P6);
		statisticsIconButton.setOnClickListener(this);

		trainingIconButton = findViewById(IdRes.Y6);
		trainingIconButton.setOnClickListener(this);

		infrastructureIconButton = findViewById(IdRes.r5);
		infrastructureIconButton.setOnClickListener(this);

		marketplaceIconButton = findViewById(IdRes.K5);
		marketplaceIconButton.setOnClickListener(this);

		rankingsIconButton = findViewById(IdRes.w5);
		rankingsIconButton.setOnClickListener(this);

		continueButton = findViewById(IdRes.m5);
		continueButton.setOnClickListener(this);

		financesAltButton = findViewById(IdRes.W4);
		financesAltButton.setOnClickListener(this);

		storeAltButton = findViewById(IdRes.R6);
		storeAltButton.setOnClickListener(this);

		continueIconButton = findViewById(IdRes.l5);
		continueIconButton.setOnClickListener(this);
		// Marks the continue tile's label as bold.
		continueIconButton.setBoldLabel();

		// Starts hidden; the start methods show the overlay and the callbacks hide it.
		loadingOverlay.setVisibility(View.GONE);

		// This font is applied only to the star and title texts, which updateUi fills with the
		// star strings.
		Typeface customFont = ResourcesCompat.getFont(this, FontRes.b);

		fanStarsText.setTypeface(customFont);
		staffStarsText.setTypeface(customFont);
		sponsorStarsText.setTypeface(customFont);
		stadiumStarsText.setTypeface(customFont);
		trainingStarsText.setTypeface(customFont);
		managerTitleText.setTypeface(customFont);


		Toolbar toolbar = findViewById(IdRes.yj);
		setSupportActionBar(toolbar);
		ImageView logo = toolbar.findViewById(IdRes.i3);

		// The logo opens the drawer through toggleDrawer.
		logo.setOnClickListener(view -> toggleDrawer(drawerLayout));
	}

	/**
	 * Inflates the toolbar menu and shows the privacy entry only when the consent SDK reports it
	 * required.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Set up ActionBar
		getMenuInflater().inflate(MenuRes.b, menu);

		// Set the privacy options menu item visibility based on whether the privacy options
		// are required or not.
		MenuItem item = menu.findItem(IdRes.Z);
		item.setVisible(isPrivacyOptionsRequired());
		return true;
	}

	/**
	 * Animators are cancelled before the activity is torn down, so no infinite pulse keeps running
	 * on detached views.
	 */
	@Override
	protected void onDestroy() {
		cancelAnimatorSet(leftPulseAnimator);
		leftPulseAnimator = null;
		cancelAnimatorSet(rightPulseAnimator);
		rightPulseAnimator = null;
		super.onDestroy();
	}

	/**
	 * Handles the toolbar menu. Each known id opens its screen or action, and any other id opens
	 * AboutUs. The method returns true in every case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle option selected
		int itemId = item.getItemId();

		if (itemId == IdRes.C) {
			startActivity(new Intent(this, Achievements_2.class));
		} else if (itemId == IdRes.H) {
			// The quit item reuses onBackPressed, which closes the drawer or asks before
			// finishing.
			onBackPressed();
		} else if(itemId == IdRes.e0) {
			shareGameLink();
		} else  if(itemId == IdRes.a0) {
			// Shows a rating dialog from the RateMeDialog library, with colours from resources and
			// the share button enabled.
			new com.androidsx.rateme.RateMeDialog.Builder("com.bratatec.btmfootball.bethemanager2023",getString(StringRes.Z2))
					.enableFeedbackByEmail("support@mail.example")
					.setHeaderTextColor(ContextCompat.getColor(this, ColorRes.o))
					.setHeaderBackgroundColor(ContextCompat.getColor(this, ColorRes.p))
					.setIconCloseColorFilter(ContextCompat.getColor(this, ColorRes.s))
					.setIconShareColorFilter(ContextCompat.getColor(this, ColorRes.s))
					.setBodyBackgroundColor(ContextCompat.getColor(this, ColorRes.p))
					.setBodyTextColor(ContextCompat.getColor(this, ColorRes.o))
					.setLineDividerColor(ContextCompat.getColor(this, ColorRes.s))
					.setRateButtonBackgroundColor(ContextCompat.getColor(this, ColorRes.r))
					.showAppIcon(ValueRes.a)
					.setShowShareButton(true)
					.build()
					.show(getFragmentManager(), "custom-dialog");
		} else if (itemId == IdRes.Z) {
			// Opens the consent SDK's privacy options form; the error callback is empty.
			UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
			});
		}
		else {
			startActivity(new Intent(this, AboutUs.class));
		}

		return true;
	}
	
	/**
	 * Runs on each return to the screen. It restores night mode from PreferencesStore and, unless
	 * a simulation is running, resets the tile labels and icons and starts a full preparation
	 * pass. This reloads the data changed by whichever screen the user comes back from.
	 */
	@Override
	public void onResume() {
		super.onResume();

		PreferencesStore nightModeStore = new PreferencesStore(this);
		int nightModeState = nightModeStore.getNightMode();
		nightModeStore.close();

		// The stored value 1 means night mode, and any other value means day mode.
		boolean isNightMode = nightModeState == 1;
		// The switch is set before the listener is attached below. CompoundButton only notifies on
		// an actual change, so restoring the same value does not call onNightModeChanged.
		nightModeSwitch.setChecked(isNightMode);

		if (isNightMode) {
			Typeface customFont = ResourcesCompat.getFont(this, FontRes.a);
			nightModeSwitch.setTypeface(customFont);
			String buttonText = getString(StringRes.aa);
			nightModeSwitch.setText(buttonText);
			// Same API 31 split as onNightModeChanged, without writing the preference back.
			if (Build.VERSION.SDK_INT < 31) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			}
			else {
				UiModeManager uiManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
				if (uiManager != null) {
					uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
				}

			}
		}
		else {
			Typeface customFont = ResourcesCompat.getFont(this, FontRes.b);
			nightModeSwitch.setTypeface(customFont);
			String buttonText = getString(StringRes.aa);
			nightModeSwitch.setText(buttonText);
			if (Build.VERSION.SDK_INT < 31) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			}
			else {
				UiModeManager uiManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
				if (uiManager != null) {
					uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
				}
			}
		}

		nightModeSwitch.setOnCheckedChangeListener(this::onNightModeChanged);

		// Skipped while `simulating` is set, so a resume during a background task does not start
		// another pass.
		if (!simulating){
			clubIconButton.setContent(getString(StringRes.G), ContextCompat.getDrawable(this, DrawableRes.z));
			squadIconButton.setContent(getString(StringRes.p2), ContextCompat.getDrawable(this, DrawableRes.F4));
			fixturesIconButton.setContent(getString(StringRes.I), ContextCompat.getDrawable(this, DrawableRes.h4));
			storeIconButton.setContent(getString(StringRes.Bg), ContextCompat.getDrawable(this, DrawableRes.z4));
			financesIconButton.setContent(getString(StringRes.t0), ContextCompat.getDrawable(this, DrawableRes.f0));
			marketplaceIconButton.setContent(getString(StringRes.g1), ContextCompat.getDrawable(this, DrawableRes.H4));
			statisticsIconButton.setContent(getString(StringRes.Df), ContextCompat.getDrawable(this, DrawableRes.D4));
			trainingIconButton.setContent(getString(StringRes.kh), ContextCompat.getDrawable(this, DrawableRes.G4));
			infrastructureIconButton.setContent(getString(StringRes.I0), ContextCompat.getDrawable(this, DrawableRes.e4));
			rankingsIconButton.setContent(getString(StringRes.N1), ContextCompat.getDrawable(this, DrawableRes.g4));
			continueIconButton.setContent(getString(StringRes.u3), ContextCompat.getDrawable(this, DrawableRes.A));
			// The preparation shows the overlay and locks the buttons, and onPreparationDone
			// releases them.
			startMatchPreparation();
		}
	}
	/**
	 * Pulses are stopped when the screen is no longer visible. The fields are nulled so the
	 * updateUi run by the next onResume creates new ones.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		cancelAnimatorSet(leftPulseAnimator);
		leftPulseAnimator = null;
		cancelAnimatorSet(rightPulseAnimator);
		rightPulseAnimator = null;

	}
}
