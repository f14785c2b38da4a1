/*
 * Runs the end-of-season step of the game in two background passes, each followed by a UI update.
 * onCreate starts loadAndGenerate on the shared background executor. It loads managers, clubs and
 * the Stadium list, frees managers whose manobra fell below 1, gives every club without a manager
 * a replacement, and lets AI clubs spend from their budgets in memory. A second thread waits on a
 * CountDownLatch, then shows three news lists and enables continue. Pressing continue runs
 * runSeasonUpdates, which writes the ended season's history, managers, cash and formations, moves
 * clubs between divisions, rebuilds fixtures, runs the SeasonSimulator transfer steps and refills
 * AI club ratings. The next screen opens only after that pass, which needs the fields the first
 * pass filled.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Fields are written on a background thread and read on the UI thread only after a CountDownLatch
 * wait, which makes those writes visible to the reader.
 */
public class EndOfSeason_News extends BaseActivity implements View.OnClickListener{
	/**
	 * Covers the screen while either background pass runs; onCreate and startSeasonUpdate show it,
	 * and it is hidden once the matching latch is released.
	 */
	protected FrameLayout loadingView;
	/**
	 * Read from SeasonDatabase at the start of loadAndGenerate. The club with this id is left out
	 * of AI spending, training and rating refill, and its manager is never a candidate in the
	 * first pass of assignReplacement.
	 */
	private int userClubId;
	/**
	 * The manager loaded for userClubId. assignUnsquadedClubs files this same object in
	 * releasedManagers under each club it first finds without a manager.
	 */
	private Manager userManager;
	/**
	 * Game mode from SeasonDatabase. It decides which managers releaseExpiringPlayers may free,
	 * whether old player history is deleted (below 2) and which screen follows (1 or less goes to
	 * EndOfSeason_End), and it is passed to improveLevel.
	 */
	private int seasonStage;
	/**
	 * Zero until saveSeasonState stores the incremented season; generateFixtures and
	 * SeasonSimulator read it only after that.
	 */
	private int currentSeason;
	/**
	 * Maps a manager's name to the formation of the club he held when loaded. saveSeasonState uses
	 * it to carry each formation to the manager's new club; two managers with the same name keep
	 * only the later entry.
	 */
	private final HashMap<String, Formation> formationByManagerName = new HashMap<>();
	/**
	 * Club id to name, handed to the two manager adapters and used for the club column of the
	 * transfer rows.
	 */
	private HashMap<Integer, String> clubNames;
	/**
	 * Squad value per club id. assignReplacement compares these to decide whether an employed
	 * manager may be poached, and the season history stores them, with 0 for a missing id.
	 */
	private HashMap<Integer, Integer> clubStrengths;
	/**
	 * Formation per club id as loaded; saveSeasonState clears it and rebuilds it keyed by the
	 * managers' new team ids.
	 */
	private HashMap<Integer, Formation> clubFormations;
	/**
	 * Cash per club id at load time. transferListPlayers lowers it after each payment;
	 * sellOverpricedPlayers and applyContractAdjustments read it but never lower it.
	 */
	private HashMap<Integer, Long> clubBudgets;
	private Button continueButton;
	/**
	 * Club id to the manager who left that club, either from releaseExpiringPlayers or userManager
	 * from assignUnsquadedClubs.
	 */
	private final Map<Integer, Manager> releasedManagers = new HashMap<>();
	/**
	 * Club id the manager left, to that manager. Signings of managers without a club are filed
	 * under key 0 (in the first pass of assignReplacement only those whose team id is exactly 0),
	 * so only the last of them stays.
	 */
	private final Map<Integer, Manager> transferredOut = new HashMap<>();
	/**
	 * Club id to the manager assignReplacement put there; a later signing for the same club
	 * replaces the earlier entry.
	 */
	private final Map<Integer, Manager> newSignings = new HashMap<>();
	/**
	 * The four lists are parallel: index k in each is one row of TransferInfoAdapter, and
	 * transferListPlayers appends to all four together.
	 */
	private final ArrayList<String> listClubNames = new ArrayList<>();
	private final ArrayList<String> listPlayerNames = new ArrayList<>();
	/**
	 * Receives getReputation before improveLevel runs, while listPlayerValues receives
	 * getReputation after it.
	 */
	private final ArrayList<Integer> listPlayerAges = new ArrayList<>();
	private final ArrayList<Integer> listPlayerValues = new ArrayList<>();
	/**
	 * calculateTeamValue per club id, computed once in loadSeasonData. deductClubValue does not
	 * change it, so every spending threshold (400000, 550000, 200000) is checked against the value
	 * at load time.
	 */
	final HashMap<Integer, Double> clubValues = new HashMap<>();
	/**
	 * Every manager, loaded in loadSeasonData. assignReplacement re-sorts it in place, so index
	 * positions change between calls.
	 */
	private ArrayList<Manager> managers = new ArrayList<>();
	/**
	 * Replaced three times: loaded in loadSeasonData, reloaded and sorted by division in
	 * sortAndSaveFixtures, reloaded again in updateClubAttributes. Cash charged through
	 * deductClubValue lives only in the first list until updateTeamCash2 writes it.
	 */
	private ArrayList<ClubValuation> clubs = new ArrayList<>();
	/**
	 * Stadium entries whose getPlayerId is used as a club id by every loop over this list.
	 */
	private ArrayList<Stadium> footballers = new ArrayList<>();
	/**
	 * Filled by generateFixtures with 5 divisions × 26 rounds × 7 matches = 910 fixtures, then
	 * written by sortAndSaveFixtures.
	 */
	private final ArrayList<Fixture> fixtures = new ArrayList<>();
	/**
	 * Set by the background thread in runSeasonUpdates and read on the UI thread in
	 * onUpdateFinished; volatile makes the write visible there.
	 */
	private volatile boolean seasonUpdateFailed;

	@Override
	protected void attachBaseContext(Context newBase){
		super.attachBaseContext(newBase);
		// A copy is changed, so the incoming context's own configuration is left as it is. Setting
		// fontScale to 1.0 lays this screen out at the default text size whatever the device's
		// font setting.
		Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
		float fontScale = 1.0f;
		overrideConfiguration.fontScale = fontScale;

		applyOverrideConfiguration(overrideConfiguration);
	}
	/**
	 * super is not called, so back does nothing except show the toast, and the user cannot leave
	 * this screen with back while a background pass is writing.
	 */
	@Override
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(), getString(R.string.back_button_disabled), Toast.LENGTH_SHORT).show();
	}

	// Repeats until every club has a manager assigned
	private void assignUnsquadedClubs() {
		// The set is rebuilt from every club id on each pass. A club id leaves it only when some
		// manager in managers has that team id, so the loop ends only once every club has a
		// manager.
		Set remainingTeamIds = new HashSet<>();

		// The loop ends only after a pass in which no club needed a replacement, because a club
		// handled in a pass was never removed from the set. That extra pass catches clubs whose
		// manager assignReplacement took away earlier in the same pass.
		do {
			remainingTeamIds.clear();
			for (int teamId : clubs.stream().map(ClubValuation::getClubId).toArray(Integer[]::new)) {
				remainingTeamIds.add(teamId);
			}

			for (int i = 0; i < clubs.size(); i++) {
				boolean hasSquad = false;
				for (int j = 0; j < managers.size(); j++) {
					if (clubs.get(i).getClubId() == managers.get(j).getTeamId()) {
						remainingTeamIds.remove(clubs.get(i).getClubId());
						hasSquad = true;
						break;
					}
				}

				// Reached for clubs with no manager at all, including every club emptied by
				// releaseExpiringPlayers.
				if (!hasSquad) {
					// Only the first time a club is found without a manager is it recorded.
					// userManager goes into releasedManagers under that club id, unless the club
					// already has an entry in releasedManagers or transferredOut.
					if (!releasedManagers.containsKey(clubs.get(i).getClubId()) && !transferredOut.containsKey(clubs.get(i).getClubId())) {
						releasedManagers.put(clubs.get(i).getClubId(), userManager);
						for (int j = 0; j < managers.size(); j++) {
							if (managers.get(j).getTeamId() == (clubs.get(i).getClubId())) {
								transferredOut.put(clubs.get(i).getClubId(), managers.get(j));
								break;
							}
						}
					}
					// Called for every unmanned club on every pass, recorded or not. It re-sorts
					// managers, but the loops here only compare team ids, so the new order does
					// not change their outcome.
					assignReplacement(clubs.get(i).getClubId());
				}
			}
		} while (!remainingTeamIds.isEmpty());
	}


	/**
	 * Frees each manager who has a club (team id above 0) and whose manobra is below 1. In stages
	 * 0, 2 and 3 the user's club is included; in any other stage the manager of userClubId is kept
	 * whatever his manobra.
	 */
	private void releaseExpiringPlayers() {
		for (int i = 0; i < managers.size(); i++) {

			if (seasonStage == 0 || seasonStage == 2 || seasonStage == 3) {
				if (managers.get(i).getTeamId() > 0 && managers.get(i).getManobra() < 1) {

					// Filed under the club he leaves, before assignTeam clears his id, so
					// assignUnsquadedClubs later finds that club unmanned and, seeing this entry,
					// does not put userManager there.
					releasedManagers.put(managers.get(i).getTeamId(), managers.get(i));
					managers.get(i).setActive(false);
					managers.get(i).setTimesSacked(managers.get(i).getTimesSacked() + 1);
					// A team id of -1 marks no club. assignReplacement treats any id of 0 or less
					// as free, and saveSeasonState stores the user's manager's team id, which can
					// be this -1.
					managers.get(i).assignTeam(-1);
					// Freed managers get a board margin (m_manobra) of 13; signings made in
					// assignReplacement get 20.
					managers.get(i).setManobra(13);
				}
			} else {

				if (managers.get(i).getTeamId() > 0 && managers.get(i).getManobra() < 1) {
					if (managers.get(i).getTeamId() != userClubId) {
						releasedManagers.put(managers.get(i).getTeamId(), managers.get(i));
						managers.get(i).setActive(false);
						managers.get(i).setTimesSacked(managers.get(i).getTimesSacked() + 1);
						managers.get(i).assignTeam(-1);
						managers.get(i).setManobra(13);
					}
				}
			}
		}
	}

	/**
	 * True when the given manager currently has the same team id as the managers entry at
	 * index.
	 */
	private boolean isSameTeam(int index, Manager player) {
		return player.getTeamId() == managers.get(index).getTeamId();
	}

	/**
	 * Runs on the UI thread after loadAndGenerate. The first two lists get the same three maps and
	 * clubNames and differ only in adapter class; nothing in this activity changes these maps or
	 * lists after this point.
	 */
	private void setupAdapters() {
		ExpandedListView releaseList = (ExpandedListView) findViewById(R.id.releaseNews);
		releaseList.setAdapter(new PlayerStatsAdapter2(this, releasedManagers, newSignings, transferredOut, clubNames));

		ExpandedListView topScorersList = (ExpandedListView) findViewById(R.id.topScorersNews);
		topScorersList.setAdapter(new ScorersAdapter(this, releasedManagers, newSignings, transferredOut, clubNames));

		ExpandedListView transferStatusList = (ExpandedListView) findViewById(R.id.transferStatusNews);
		transferStatusList.setAdapter(new TransferInfoAdapter(this, listClubNames, listPlayerNames, listPlayerAges, listPlayerValues));
	}

	/**
	 * Gives clubId a manager from managers and records the move in newSignings and
	 * transferredOut. It first tries eligible candidates; if none fits, it takes the lowest-rated
	 * manager without a club. This reorders managers in place.
	 */
	private void assignReplacement(int clubId) {
		// Tier of the target club, or 3 when getClubTier cannot find its id.
		int clubTier = getClubTier(clubId);
		int i;
		boolean isDifferentClub = false, isAssigned = false;
		Integer playerId = 0;
		Comparator<Manager> compareByPosition = Comparator.comparingInt(Manager::getDivision);
		Comparator<Manager> compareBySlot = Comparator.comparingInt(Manager::getManobra);
		Comparator<Manager> compareByPosThenSlot = compareByPosition.thenComparing(compareBySlot);
		// Division then manobra, both ascending. The first candidate in this order that passes
		// every test is signed, because isAssigned skips all later ones even though the loop runs
		// to the end.
		managers.sort(compareByPosThenSlot);

		for(i=0;i<managers.size();i++){
			int candidateIndex = i;
			// True when a manager already in newSignings has this candidate's team id. Signings
			// carry their new club's id, so this keeps a just-signed manager, or anyone at a club
			// that just received one, from being moved again.
			isDifferentClub = newSignings.values().stream().anyMatch(player -> isSameTeam(candidateIndex, player));

			if(!isAssigned) {
				// The manager at userClubId is never a candidate in this pass.
				if (!isDifferentClub && managers.get(i).getTeamId() != userClubId) {

					// && binds tighter than ||, so each tier has its own limit: tier 1 takes any
					// rating of 1 or more, tier 2 up to 4, tier 3 up to 3, tier 4 up to 2, tier 5
					// only 1 or less. A tier-4 club accepts a rating-2 manager but not a rating-3
					// one; a tier outside 1 to 5 accepts nobody here.
					if (clubTier == 1 && managers.get(i).getRating() >= 1 || clubTier == 2 && managers.get(i).getRating() <= 4 || clubTier == 3 && managers.get(i).getRating() <= 3
							|| clubTier == 4 && managers.get(i).getRating() <= 2 || clubTier == 5 && managers.get(i).getRating() <= 1) {
						if (managers.get(i).getTeamId() > 0) {
							// An employed manager moves only from a club whose squad value is
							// under 80% of the target's. With a target of 1,000,000, a club at
							// 750,000 loses him and one at 850,000 keeps him.
							if (clubStrengths.get(managers.get(i).getTeamId()) < (clubStrengths.get(clubId) * 0.8)) {
								newSignings.put(clubId, managers.get(i));
								// Filed under the club he leaves, which assignUnsquadedClubs then
								// finds unmanned on its next pass and fills in turn.
								transferredOut.put(managers.get(i).getTeamId(), managers.get(i));
								managers.get(i).assignTeam(clubId);
								managers.get(i).setJobChanges(managers.get(i).getJobChanges() + 1);
								managers.get(i).setManobra(20);
								managers.get(i).setActive(true);
								managers.get(i).setType(clubTier);
								isAssigned = true;
							}
						} else if (managers.get(i).getTeamId() <= 0) {

							newSignings.put(clubId, managers.get(i));

							// Only team id 0 is recorded in transferredOut, under key 0 because
							// playerId never changes, so a free manager with -1 leaves no outgoing
							// entry here.
							if (managers.get(i).getTeamId() == 0) {
								transferredOut.put(playerId, managers.get(i));
							}
							managers.get(i).assignTeam(clubId);
							managers.get(i).setJobChanges(managers.get(i).getJobChanges() + 1);
							managers.get(i).setManobra(20);
							managers.get(i).setActive(true);
							managers.get(i).setType(clubTier);
							isAssigned = true;
						}
					}
				}
			}

		}

		// No eligible candidate: take the lowest-rated one without a club
		if(!isAssigned){
			System.out.println("1");
			// Rating ascending: the first free manager wins whatever the tier limit, the user-club
			// test or earlier signings. If no manager has a team id of 0 or less, the club stays
			// without a manager.
			Comparator<Manager> compareByRating = Comparator.comparingInt(Manager::getRating);
			managers.sort(compareByRating);
			for(i=0;i<managers.size();i++){
				if(managers.get(i).getTeamId()<=0){
					System.out.println("1.1");
					newSignings.put(clubId, managers.get(i));

					// Recorded under key 0 whatever his previous id was, overwriting any earlier
					// key-0 entry.
					transferredOut.put(playerId, managers.get(i));
					managers.get(i).assignTeam(clubId);
					managers.get(i).setJobChanges(managers.get(i).getJobChanges() + 1);
					managers.get(i).setManobra(20);
					managers.get(i).setActive(true);
					managers.get(i).setType(clubTier);
					isAssigned = true;
					break;

				}
			}
		}

	}

	/**
	 * Called only from onClick. Making the button unclickable first stops a second run while this
	 * one works; the database work runs on AppClass's background executor.
	 */
	private void startSeasonUpdate() {
		continueButton.setClickable(false);
		loadingView.setVisibility(View.VISIBLE);
		// runSeasonUpdates counts this down in its finally block, so the waiting thread is
		// released both on success and on a caught failure.
		final CountDownLatch latch = new CountDownLatch(1);

		AppClass.getBackgroundExecutor().submit(() -> {
			runSeasonUpdates(latch);
		});

		// A separate thread blocks on the latch so the UI thread never waits; it posts
		// onUpdateFinished back to the UI thread once released.
		new Thread(() -> awaitThenUpdateUi(latch)).start();
	}

	private void onUpdateFinished() {
		loadingView.setVisibility(View.GONE);
		// On failure a toast is shown, the button stays unclickable and no next screen opens.
		if (seasonUpdateFailed) {
			Toast.makeText(getApplicationContext(), "Could not save the season.", Toast.LENGTH_LONG).show();
			return;
		}
		continueButton.setClickable(true);
		// The next screen is opened only if the update succeeded and this activity is not already
		// finishing.
		if (!isFinishing()) {
			openNextScreen();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);

		setContentView(R.layout.activity_end_of_season_news);
		continueButton = (Button) findViewById(R.id.continueButton);
		continueButton.setOnClickListener(this);
		// Set after setOnClickListener, which on Android makes the view clickable itself. The
		// button stays unclickable until awaitThenShowPanel runs, so continue cannot start
		// runSeasonUpdates before loadAndGenerate has filled managers, clubs and the maps.
		continueButton.setClickable(false);

		loadingView = findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);

		// Same latch pattern as startSeasonUpdate: loadAndGenerate counts down in finally and
		// awaitThenShowPanel waits on it.
		final CountDownLatch latch = new CountDownLatch(1);

		AppClass.getBackgroundExecutor().submit( () -> {
			loadAndGenerate(latch);
		});

		new Thread(() -> awaitThenShowPanel(latch)).start();

	}

	/**
	 * Replaces the stored fixtures and cup results for the new season. It runs after
	 * resetClubData, so the teams it reads already carry their new divisions, and after
	 * saveSeasonState, which read the cup results before they are cleared here.
	 */
	private void sortAndSaveFixtures() {
		FacilityReader helper = new FacilityReader(this);
		helper.clearFixtures();

		CupResultDatabase cupReader = new CupResultDatabase(this);
		cupReader.clearResults();
		cupReader.close();

		// generateFixtures reads clubs in blocks of 14 by position. This division-then-rank order
		// of the clubs as resetClubData left them (the promoted and relegated in their new
		// divisions) is what puts each division's clubs into one block.
		GameDatabase teamReader = new GameDatabase(this);
		// Replaces clubs with a fresh load; the earlier list, with its in-memory cash changes, was
		// already written by updateTeamCash2 in saveSeasonState.
		clubs = teamReader.loadAllTeams();
		teamReader.close();
		Comparator<ClubValuation> teamComparator = Comparator.comparingInt(ClubValuation::getDivision).thenComparingInt(ClubValuation::getRank);
		clubs.sort(teamComparator);
		// generateFixtures needs at least 70 entries in clubs, 14 per division in consecutive
		// blocks, or clubs.get fails with an index error.
		generateFixtures();
		helper.insertFixtures(fixtures);
		helper.close();
	}

	/**
	 * Runs on the background thread. Besides loading, it builds formationByManagerName and
	 * clubValues, which saveSeasonState and the spending passes depend on.
	 */
	private void loadSeasonData() {
		GameDatabase dbHelper = new GameDatabase(this);
		managers = dbHelper.getManagers();
		clubs = dbHelper.loadAllTeams();
		clubNames = dbHelper.getTeamNames();
		clubBudgets = dbHelper.getTeamCashByTeam();
		footballers = dbHelper.getStadiums();
		clubStrengths = dbHelper.getTeamSquadValues();
		userManager = dbHelper.getManagerByTeam(userClubId);
		dbHelper.close();
		Comparator<Manager> compareByPosition = (p1, p2) -> p1.getDivision() - p2.getDivision();
		Comparator<Manager> compareByPosThenSlot = (p1, p2) -> {
			int pos1 = p1.getDivision();
			int pos2 = p2.getDivision();
			int slot1 = p1.getManobra();
			int slot2 = p2.getManobra();
			if (pos1 == pos2) {
				return slot1 - slot2;
			}
			return 0;
		};
		// managers is sorted by division, then by a comparator that orders by manobra within one
		// division and reports 0 for managers of different divisions. assignReplacement sorts
		// managers again before it chooses anyone.
		managers.sort(compareByPosition);
		managers.sort(compareByPosThenSlot);

		Comparator<ClubValuation> compareByTier = (t1, t2) -> t1.getTier() - t2.getTier();
		Comparator<ClubValuation> compareByTierThenRank = (t1, t2) -> {
			int tier1 = t1.getTier();
			int tier2 = t2.getTier();
			int rank1 = t1.getRank();
			int rank2 = t2.getRank();
			if (tier1 == tier2) {
				return rank1 - rank2;
			}
			return 0;
		};
		// Clubs are handled the same way: by tier, then by rank within one tier, with 0 across
		// different tiers.
		clubs.sort(compareByTier);
		clubs.sort(compareByTierThenRank);

		FormationDatabase fetcher = new FormationDatabase(this);
		clubFormations = fetcher.loadAllFormations();
		fetcher.close();

		for (int i = 0; i < managers.size(); i++) {
			// A manager whose team id has no formation, such as -1 after being freed, maps to
			// null, since HashMap.get returns null for a missing key.
			formationByManagerName.put(managers.get(i).getName(), clubFormations.get(managers.get(i).getTeamId()));
		}

		for (int i = 0; i < clubs.size(); i++) {
			// Computed once here; transferListPlayers, sellOverpricedPlayers and
			// applyContractAdjustments gate their spending on these values.
			double teamValue = clubs.get(i).calculateTeamValue(this);
			clubValues.put(clubs.get(i).getClubId(), teamValue);

		}

	}

	// Picks the value of the entry of the given tier with the highest random draw
	private int pickWeightedTraitA(int tier) {

		DraftCandidateStoreA creator = new DraftCandidateStoreA(this);
		ArrayList<CountryScoutEntry> options = creator.getCountryScoutsA();
		creator.close();
		// Each entry of the tier gets an independent uniform draw and the highest draw wins, so
		// every matching entry is equally likely. With no entry of that tier the result stays 0.
		double maxWeight = 0;
		int selectedValue = 0;

		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).getTier() == tier) {
				double randomWeight = Math.random();
				if (maxWeight < randomWeight) {
					maxWeight = randomWeight;
					selectedValue = options.get(i).getValue();
				}
			}
		}

		return selectedValue;
	}

	/**
	 * Same selection as pickWeightedTraitA, over getCountryScoutsB; the store is opened, read and
	 * closed on every call.
	 */
	private int pickWeightedTraitB(int tier) {

		DraftCandidateStoreA creator = new DraftCandidateStoreA(this);
		ArrayList<CountryScoutEntry> options = creator.getCountryScoutsB();
		creator.close();
		double maxWeight = 0;
		int selectedValue = 0;

		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).getTier() == tier) {
				double randomWeight1 = Math.random();
				if (maxWeight < randomWeight1) {
					maxWeight = randomWeight1;
					selectedValue = options.get(i).getValue();
				}
			}
		}

		return selectedValue;
	}

	/**
	 * Same selection over the goalkeeper profiles of ClubScoutStore; 0 when none has the tier.
	 */
	private int pickWeightedGoalkeeperAttr(int tier) {

		ClubScoutStore creator = new ClubScoutStore(this);
		ArrayList<GoalkeeperProfile> options = creator.getGoalkeeperProfiles();
		creator.close();
		double maxWeight = 0;
		int selectedValue = 0;

		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).getTier() == tier) {
				double randomWeight1 = Math.random();
				if (maxWeight < randomWeight1) {
					maxWeight = randomWeight1;
					selectedValue = options.get(i).getValue();
				}
			}
		}

		return selectedValue;
	}

	/**
	 * Same selection over every TvContract from ContractsDbHelper, matched on getTier; 0 when none
	 * matches.
	 */
	private int pickWeightedDefenderAttr(int tier) {

		ContractsDbHelper creator = new ContractsDbHelper(this);
		ArrayList<TvContract> options = creator.getAllContracts();
		creator.close();
		double maxWeight = 0;
		int selectedValue = 0;

		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).getTier() == tier) {
				double randomWeight1 = Math.random();
				if (maxWeight < randomWeight1) {
					maxWeight = randomWeight1;
					selectedValue = options.get(i).getValue();
				}
			}
		}

		return selectedValue;
	}

	/**
	 * Linear search of clubs by club id; the first match's tier is returned.
	 */
	private int getClubTier(int clubId) {
		for (int i = 0; i < clubs.size(); i++) {
			if (clubs.get(i).getClubId() == clubId) {
				return clubs.get(i).getTier();
			}
		}
		// Default when the id is not in clubs; assignReplacement then applies the tier-3 rating
		// limit.
		return 3;
	}

	/**
	 * Runs on its own thread. A successful await happens-after the countDown, so onUpdateFinished
	 * sees seasonUpdateFailed and the fields the background task wrote.
	 */
	private void awaitThenUpdateUi(CountDownLatch latch) {
		try {
			latch.await();
			runOnUiThread(this::onUpdateFinished);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Order matters. saveSeasonState sets currentSeason, which sortAndSaveFixtures and SeasonSimulator
	 * use. It also writes club cash before updateClubAttributes reloads clubs from the database.
	 */
	private void runSeasonUpdates(CountDownLatch latch) {
		try {
			saveSeasonState();
			// The Crashlytics custom key "news" is set to 5, 5.5 and 6 along the way, so a crash
			// report shows which stage was last reached.
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("news", 5);
			// resetClubData must come before sortAndSaveFixtures so the fixtures use the new
			// divisions.
			resetClubData();
			sortAndSaveFixtures();
			// SeasonSimulator is built for the new season number that saveSeasonState just stored.
			SeasonSimulator leagueSetup = new SeasonSimulator(this, userClubId, currentSeason, 1, true);
			// The four SeasonSimulator steps run in this order before updateClubAttributes reloads
			// teams from the database.
			leagueSetup.selectPlayersToSell();
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("news", 5.5);
			leagueSetup.runTransferBids();
			leagueSetup.buildTransferList();
			leagueSetup.sellTransferListedPlayers();
			updateClubAttributes();
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("news", 6);

		} catch (RuntimeException e) {
			seasonUpdateFailed = true;
			Log.e("error", "Season update failed", e);
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
		} finally {
			latch.countDown();
		}
	}

	/**
	 * There is no catch, only finally, so the latch is released and the panel appears whether or
	 * not a step throws.
	 */
	private void loadAndGenerate(CountDownLatch latch) {

		try {
			SeasonDatabase seasonReader = new SeasonDatabase(this);
			// userClubId must be set before loadSeasonData, because it loads userManager by this
			// id.
			userClubId = seasonReader.getUserTeamId();
			// seasonStage must be set before releaseExpiringPlayers, which chooses its rule by it.
			seasonStage = seasonReader.getGameMode();
			seasonReader.close();
			loadSeasonData();
			// Freeing comes first so assignUnsquadedClubs sees the freed clubs as unmanned;
			// pruning needs the filled maps; the two spending passes use clubValues and
			// clubBudgets from loadSeasonData.
			releaseExpiringPlayers();
			assignUnsquadedClubs();
			pruneMatchedEntries();

			// These change clubBudgets, club cash in clubs and Stadium entries only in memory;
			// saveSeasonState writes them when continue is pressed.
			transferListPlayers();
			sellOverpricedPlayers();

		} finally {
			latch.countDown();
		}
	}

	/**
	 * Drops an entry from releasedManagers or transferredOut when newSignings holds, under the
	 * same club id, a manager with the same name. A manager released by club 7 and signed again by
	 * club 7 is then shown only as a signing.
	 */
	private void pruneMatchedEntries() {
		// Iterator.remove deletes entries during the walk without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<Integer, Manager>> iterator1 = releasedManagers.entrySet().iterator();
		while (iterator1.hasNext()) {
			Map.Entry<Integer, Manager> entry = iterator1.next();
			Manager temp = newSignings.get(entry.getKey());
			if (temp != null && temp.getName().equals(entry.getValue().getName())) {
				iterator1.remove();
			}
		}
		Iterator<Map.Entry<Integer, Manager>> iterator2 = transferredOut.entrySet().iterator();
		while (iterator2.hasNext()) {
			Map.Entry<Integer, Manager> entry = iterator2.next();
			Manager temp = newSignings.get(entry.getKey());
			if (temp != null && temp.getName().equals(entry.getValue().getName())) {
				iterator2.remove();
			}
		}
	}

	/**
	 * Waits on its own thread, then on the UI thread enables continue, hides the loading view and
	 * builds the lists from the maps loadAndGenerate filled; the latch makes those writes visible.
	 */
	private void awaitThenShowPanel(CountDownLatch latch) {
		try {

			latch.await();

			runOnUiThread(() -> {
				continueButton.setClickable(true);
				loadingView.setVisibility(View.GONE);
				setupAdapters();
			});
		} catch (InterruptedException e) {
			Log.e("error", "An error occurred", e);
		}
	}

	private int pickRandomLevel() {
		double rand = Math.random();
		// rand is in [0, 1): below 0.4 gives 3 (40%), below 0.7 gives 4 (30%), below 0.85 gives 5
		// (15%), anything else gives 2 (15%). A draw of 0.72 gives 5.
		return rand < 0.4 ? 3 : rand < 0.7 ? 4 : rand < 0.85 ? 5 : 2;
	}

	/**
	 * For each Stadium entry of a non-user club with level below 10 whose average score is close
	 * to its reputation, an affordable entry adds one row to the four parallel lists, is paid for
	 * from clubBudgets and the club's cash, and has its level raised.
	 */
	private void transferListPlayers() {
		for (int j = 0; j < footballers.size(); j++) {
			if(footballers.get(j).getLevel()<10){
				if (footballers.get(j).getPlayerId() != userClubId) {
					// Close means average/reputation above 0.95 or reputation minus average under
					// 2500. Reputation 40000 with average 38500 passes on the ratio (0.9625);
					// reputation 10000 with average 8000 fails the ratio (0.8) but passes the gap
					// (2000). The double division does not throw on a reputation of 0.
					if ((double) footballers.get(j).getAverageScore() / (double) footballers.get(j).getReputation() > 0.95
							|| (double) footballers.get(j).getReputation() - footballers.get(j).getAverageScore() < 2500
					) {
						int clubId = footballers.get(j).getPlayerId();
						// The club must be worth more than 400000, and calcPayment(0) must be
						// under 15% of its budget: with a budget of 1,000,000 the payment must be
						// under 150,000. The budget shrinks after each payment, so later entries
						// of the same club face a lower limit.
						if (clubValues.get(clubId) > 400000 && footballers.get(j).calcPayment(0) < clubBudgets.get(clubId) * 0.15) {
							listClubNames.add(clubNames.get(clubId));
							listPlayerNames.add(footballers.get(j).getName());
							listPlayerAges.add(footballers.get(j).getReputation());
							// Budget and cash are charged the same calcPayment(0), read before
							// improveLevel runs.
							clubBudgets.put(clubId, clubBudgets.get(clubId) - footballers.get(j).calcPayment(0));
							deductClubValue(clubId, footballers.get(j).calcPayment(0));
							footballers.get(j).improveLevel(seasonStage);

							listPlayerValues.add(footballers.get(j).getReputation());
						}
					}
				}
			}
		}
	}

	/**
	 * For entries of non-user clubs with morale below 5, a club worth more than 550000 whose
	 * release cost is under 15% of its budget pays that cost from cash, and the entry's morale is
	 * boosted. clubBudgets is not lowered here, so every entry of one club is checked against the
	 * same budget.
	 */
	private void sellOverpricedPlayers() {
		for (int j = 0; j < footballers.size(); j++) {
			if (footballers.get(j).getMorale() < 5
					&& footballers.get(j).getPlayerId() != userClubId
			) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1).doubleValue() > 550000 && footballers.get(j).getReleaseCost()<clubBudgets.get(clubId1) * 0.15) {
					deductClubValue(clubId1, footballers.get(j).getReleaseCost());
					footballers.get(j).boostMorale();
				}

			}
		}
	}

	/**
	 * Called from saveSeasonState after managers are written and before finishSeason. Every entry,
	 * the user's club included, first has its seven attributes decayed; then each attribute below
	 * 5 on a non-user club is trained if the club can afford it.
	 */
	private void applyContractAdjustments() {
		for (int j = 0; j <  footballers.size(); j++) {
			footballers.get(j).decayKeeping();
			footballers.get(j).decayPassing();
			footballers.get(j).decayDefending();
			footballers.get(j).decayShooting();
			footballers.get(j).decayDribbling();
			footballers.get(j).decayStamina();
			footballers.get(j).decayPace();

			// Values are read after the decay, so an attribute that the decay took below 5
			// qualifies for training in this same call.
			int keeping = footballers.get(j).getKeeping();
			int defending = footballers.get(j).getDefending();
			int passing = footballers.get(j).getPassing();
			int shooting = footballers.get(j).getShooting();
			int dribbling = footballers.get(j).getDribbling();
			int stamina = footballers.get(j).getStamina();
			int pace = footballers.get(j).getPace();
			boolean keepingLow = keeping < 5 && footballers.get(j).getPlayerId() != userClubId;
			boolean defendingLow = defending < 5 && footballers.get(j).getPlayerId() != userClubId;
			boolean passingLow = passing < 5 && footballers.get(j).getPlayerId() != userClubId;
			boolean shootingLow = shooting < 5 && footballers.get(j).getPlayerId() != userClubId;
			boolean dribblingLow = dribbling < 5 && footballers.get(j).getPlayerId() != userClubId;
			boolean staminaLow = stamina < 5 && footballers.get(j).getPlayerId() != userClubId;
			boolean paceLow = pace < 5 && footballers.get(j).getPlayerId() != userClubId;

			if (keepingLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				// Each attribute has its own test: club worth more than 200000 and getTierBonus of
				// that attribute under 25% of the budget. With a budget of 400,000 the bonus must
				// be under 100,000. Earlier training does not lower the budget, so all seven tests
				// read the same figure.
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(keeping)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(keeping));
					footballers.get(j).trainKeeping();
				}
			}
			if (defendingLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(defending)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(defending));
					footballers.get(j).trainDefending();
				}
			}

			if (passingLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(passing)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(passing));
					footballers.get(j).trainPassing();
				}
			}
			if (shootingLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(shooting)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(shooting));
					footballers.get(j).trainShooting();
				}
			}
			if (dribblingLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(dribbling)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(dribbling));
					footballers.get(j).trainDribbling();
				}
			}
			if (staminaLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(stamina)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(stamina));
					footballers.get(j).trainStamina();
				}
			}
			if (paceLow) {
				int clubId1 = footballers.get(j).getPlayerId();
				if (clubValues.get(clubId1) > 200000 && footballers.get(j).getTierBonus(pace)<clubBudgets.get(clubId1) * 0.25) {
					deductClubValue(clubId1, footballers.get(j).getTierBonus(pace));
					footballers.get(j).trainPace();
				}
			}

		}

	}

	/**
	 * Reloads teams from the database and fills any zero or negative rating for AI clubs with a
	 * draw from the offers for the club's division and a random level. This replaces the
	 * in-memory clubs list.
	 */
	private void updateClubAttributes() {
		GameDatabase updater = new GameDatabase(this);

		// Fresh list from the database, read after resetClubData and the SeasonSimulator steps; it
		// replaces clubs.
		clubs = updater.loadAllTeams();
		for (int j = 0; j < clubs.size(); j++) {
			if (clubs.get(j).getClubId() != userClubId) {
				if (clubs.get(j).getDefenderRating() <= 0) {
					// The tier passed to every picker is the club's division, not getTier, and
					// each level is drawn separately by pickRandomLevel.
					clubs.get(j).setDefenderRating(pickWeightedDefenderAttr(clubs.get(j).getDivision()));
					clubs.get(j).setDefenderLevel(pickRandomLevel());
				}
				if (clubs.get(j).getGoalkeeperRating() <= 0) {
					clubs.get(j).setGoalkeeperRating(pickWeightedGoalkeeperAttr(clubs.get(j).getDivision()));
					clubs.get(j).setGoalkeeperLevel(pickRandomLevel());
				}
				if (clubs.get(j).getMidfieldRating() <= 0) {
					clubs.get(j).setMidfieldRating(pickWeightedTraitB(clubs.get(j).getDivision()));
					clubs.get(j).setMidfieldLevel(pickRandomLevel());
				}
				if (clubs.get(j).getStrikerRating() <= 0) {
					clubs.get(j).setStrikerRating(pickWeightedTraitA(clubs.get(j).getDivision()));
					clubs.get(j).setStrikerLevel(pickRandomLevel());
				}
				if (clubs.get(j).getWingerRating() <= 0) {
					// Winger draws from pickWeightedTraitB, as midfield does, with an
					// independent draw.
					clubs.get(j).setWingerRating(pickWeightedTraitB(clubs.get(j).getDivision()));
					clubs.get(j).setWingerLevel(pickRandomLevel());
				}
			}else{
				// The user's club is never refilled: a negative rating is raised to 0 and a rating
				// of 0 stays 0.
				if (clubs.get(j).getDefenderRating() <= 0) {
					clubs.get(j).setDefenderRating(0);
				}
				if (clubs.get(j).getGoalkeeperRating() <= 0) {
					clubs.get(j).setGoalkeeperRating(0);
				}
				if (clubs.get(j).getMidfieldRating() <= 0) {
					clubs.get(j).setMidfieldRating(0);
				}
				if (clubs.get(j).getStrikerRating() <= 0) {
					clubs.get(j).setStrikerRating(0);
				}
				if (clubs.get(j).getWingerRating() <= 0) {
					clubs.get(j).setWingerRating(0);
				}
			}

		}

		// The whole list, refilled and clamped, goes back through updateTeamSponsorships.
		updater.updateTeamSponsorships(clubs);
		updater.close();

	}

	private void resetClubData() {
		ContractDao transferHelper = new ContractDao(this);
		// All stored offers are cleared before the team rows are rewritten.
		transferHelper.clearOffers();
		transferHelper.close();
		// every club starts the new season with an empty table row and year's accounts, and each
		// of its deals has a season less to run
		GameDatabase teamHelper = new GameDatabase(this);
		ArrayList<ClubValuation> teams = teamHelper.loadAllTeams();
		for (ClubValuation team : teams) {
			// the clubs whose managers the rewards moved go with them: the top two of each
			// division below the first up, the bottom two of each division above the last down
			if (team.getPlace() <= 2 && team.getDivision() > 1) {
				team.setDivision(team.getDivision() - 1);
			} else if (team.getPlace() >= 13 && team.getDivision() < 5) {
				team.setDivision(team.getDivision() + 1);
			}
			team.resetSeason();
		}
		// Every team row is replaced by the changed list in one clear-and-insert.
		teamHelper.clearTeams();
		teamHelper.insertTeams(teams);
		teamHelper.close();
	}

	/**
	 * Runs first in runSeasonUpdates and writes, in order: the user's team, formations, week and
	 * season, the ended season's history and finances, managers, Stadium entries after decay and
	 * finishSeason, player history and club cash.
	 */
	private void saveSeasonState() {
		// clubFormations is reused and rebuilt keyed by each manager's team id after this season's
		// moves.
		clubFormations.clear();
		SeasonDatabase helper = new SeasonDatabase(this);
		for (int j = 0; j < managers.size(); j++) {

			if(managers.get(j).getId()==0){

				// The user's manager (id 0) stores his club, or -1 when freed, as the user's team.
				helper.setPlayerIdRaw(managers.get(j).getTeamId());
			}

			int clubId = managers.get(j).getTeamId();
			// Keyed by the manager's team id after this season's moves, so a formation follows its
			// manager. Managers without a club share key -1 and overwrite one another.
			clubFormations.put(clubId, formationByManagerName.get(managers.get(j).getName()));
		}
		helper.close();

		// Formations are only rewritten when every manager's club has one
		boolean mappingsValid = clubFormations.size() == managers.size();
		for (Manager currentPlayer : managers) {
			if (!(clubFormations.containsKey(currentPlayer.getTeamId()))) {
				mappingsValid = false;
				break;
			}
		}

		if (mappingsValid) {
			FormationDatabase formationDb = new FormationDatabase(this);
			formationDb.clearFormations();
			formationDb.saveFormations(clubFormations);
			formationDb.close();
		}

		SeasonDatabase seasonHelper = new SeasonDatabase(this);
		// Week 1 is set together with the season number being moved up by one.
		seasonHelper.setWeek(1);
		// The new number is kept in currentSeason for generateFixtures and SeasonSimulator.
		currentSeason = seasonHelper.getCurrentSeason() + 1;
		seasonHelper.setSeason(currentSeason);
		seasonHelper.close();

		GameDatabase managerHelper = new GameDatabase(this);
		// Every club's ended season (currentSeason - 1) goes into its history and its year's
		// accounts into the finances history, before finishSeason and resetClubData clear them.
		CupResultDatabase cups = new CupResultDatabase(this);
		// Read here because sortAndSaveFixtures clears cup results later in runSeasonUpdates; a
		// team with no entry is recorded with round 0.
		HashMap<Integer, Integer> cupRounds = cups.getLastRoundByTeam();
		cups.close();
		ArrayList<ClubValuation> endedClubs = managerHelper.loadAllTeams();
		ArrayList<TeamHistory> teamHistory = new ArrayList<>();
		// Each club gets one history row and one finances row for each Stadium entry whose
		// getPlayerId equals the club's getId; a club with no such entry gets neither.
		for (ClubValuation t : endedClubs) {
			for (Stadium s : footballers) {
				if (s.getPlayerId() == t.getId()) {
					teamHistory.add(new TeamHistory(t.getId(), currentSeason - 1, t.getDivision(), t.getPlace(),
							clubStrengths.getOrDefault(t.getId(), 0), t.getSalariesYear(), s.getAverageScore(),
							t.getSponsorYear(), cupRounds.getOrDefault(t.getId(), 0), t.getTransfersIn(), t.getTransfersOut()));
					managerHelper.insertFinancesHistory(t.getId(), currentSeason - 1, t.getTvPrizesYear(),
							t.getSponsorPerformanceYear(), t.getUpgradeYear(), t.getPrizesYear(), t.getInjectionYear(),
							t.getMerchadisingYear(), t.getSponsorYear(), t.getTvRightsYear(), t.getBilheteiraYear(),
							t.getTransfersIn(), t.getTransfersOut(), t.getSalariesYear(), t.getSponsorStadiumYear(),
							t.getSponsorShirtYear(), t.getSponsorOther1Year(), t.getSponsorOther2Year(), s.getAssists(),
							t.getLoansIncomeYear(), t.getLoansExpenseYear());
				}
			}
		}
		managerHelper.insertTeamHistory(teamHistory);

		// The managers table is replaced by the in-memory list carrying the releases and signings
		// made in loadAndGenerate.
		managerHelper.deleteManagers();
		managerHelper.insertManagers(managers);

		// Decay and training run before finishSeason and before the Stadium table is rewritten, so
		// both are saved; training charges land in the clubs list's cash, which updateTeamCash2
		// saves below.
		applyContractAdjustments();
		for (int j = 0; j < footballers.size(); j++) {
			footballers.get(j).finishSeason();
		}

		managerHelper.clearStadiums();
		managerHelper.insertStadiums(footballers);

		// Player history is stored under the new season number, currentSeason.
		managerHelper.insertPlayerHistory(managerHelper.getAllPlayers2(), currentSeason);

		// Old player history is removed only for stages below 2.
		if(seasonStage<2){
			managerHelper.deleteOldPlayerHistory(currentSeason);
		}

		// Writes the cash of the clubs list as changed by every deductClubValue call; it must come
		// before resetClubData and updateClubAttributes, which reload teams from the database.
		managerHelper.updateTeamCash2(clubs);

		managerHelper.close();
	}

	private void openNextScreen() {
		Intent nextScreen;
		// Stages 1 or below go to EndOfSeason_End, all others to EndOfSeason_YouthRetiring; finish
		// takes this screen off the back stack.
		if (seasonStage <= 1) {
			nextScreen = new Intent(this, EndOfSeason_End.class);
		} else {
			nextScreen = new Intent(this, EndOfSeason_YouthRetiring.class);
		}
		startActivity(nextScreen);
		finish();
	}

	/**
	 * Charges contractOffer to every clubs entry with this id: cash goes down and getTransferIn
	 * goes up by the same amount. clubValues and clubBudgets are left unchanged, and nothing
	 * happens when no entry matches.
	 */
	private void deductClubValue(int clubId, int contractOffer) {
		for (int k = 0; k < clubs.size(); k++) {
			if (clubs.get(k).getClubId() == clubId) {
				clubs.get(k).setCash(clubs.get(k).getCash() - contractOffer);
				clubs.get(k).setTransferIn(clubs.get(k).getTransferIn() + contractOffer);

			}
		}
	}

	// Five divisions of 14 clubs each, 26 rounds of 7 matches per division
	private void generateFixtures() {

		int i, key = 0;

		// key is the division, 1 to 5. Its clubs are positions (key − 1) × 14 to (key − 1) × 14 +
		// 13, so division 3 uses positions 28 to 41.
		for (key = 1; key <= 5; key++) {

			// i is the round number, stored as the last Fixture argument with the division before
			// it.
			for (i = 1; i <= 26; i++) {
				if(i==1) {
					// Round 1 uses each of the 14 positions exactly once across its 7 matches.
					// Position 4 appears in every round, first in odd rounds and second in even
					// ones.
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);

				}else if(i==2) {
					Fixture fixture1 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==3) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==4) {
					Fixture fixture1 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==5) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==6) {
					Fixture fixture1 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==7) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==8) {
					Fixture fixture1 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==9) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==10) {
					Fixture fixture1 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==11) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}if(i==12) {
					Fixture fixture1 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==13) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==14) {
					// Rounds 14 to 26 repeat rounds 1 to 13 in order with the two clubs of every
					// match swapped; round 14 is round 1 reversed, so positions 3 and 4 meet again
					// with 3 first.
					Fixture fixture1 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==15) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==16) {
					Fixture fixture1 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==17) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==18) {
					Fixture fixture1 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==19) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==20) {
					Fixture fixture1 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==21) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==22) {
					Fixture fixture1 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==23) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==24) {
					Fixture fixture1 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(9 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(8 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==25) {
					Fixture fixture1 = new Fixture(clubs.get(4 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(0 + ((key - 1) * 14)).getClubId(), clubs.get(11 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(5 + ((key - 1) * 14)).getClubId(), clubs.get(3 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(10 + ((key - 1) * 14)).getClubId(), clubs.get(13 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(1 + ((key - 1) * 14)).getClubId(), clubs.get(2 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(12 + ((key - 1) * 14)).getClubId(), clubs.get(6 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(7 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}else if(i==26) {
					Fixture fixture1 = new Fixture(clubs.get(11 + ((key - 1) * 14)).getClubId(), clubs.get(4 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture2 = new Fixture(clubs.get(3 + ((key - 1) * 14)).getClubId(), clubs.get(9 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture3 = new Fixture(clubs.get(13 + ((key - 1) * 14)).getClubId(), clubs.get(0 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture4 = new Fixture(clubs.get(2 + ((key - 1) * 14)).getClubId(), clubs.get(5 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture5 = new Fixture(clubs.get(6 + ((key - 1) * 14)).getClubId(), clubs.get(10 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture6 = new Fixture(clubs.get(7 + ((key - 1) * 14)).getClubId(), clubs.get(1 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					Fixture fixture7 = new Fixture(clubs.get(8 + ((key - 1) * 14)).getClubId(), clubs.get(12 + ((key - 1) * 14)).getClubId(), currentSeason, key, i);
					fixtures.add(fixture1);
					fixtures.add(fixture2);
					fixtures.add(fixture3);
					fixtures.add(fixture4);
					fixtures.add(fixture5);
					fixtures.add(fixture6);
					fixtures.add(fixture7);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {

		// Only continueButton starts the update; onCreate registered this listener on no other
		// view.
		if (view == continueButton) {
			startSeasonUpdate();
		}

	}
}
