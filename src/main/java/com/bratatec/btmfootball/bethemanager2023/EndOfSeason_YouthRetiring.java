/*
 * Retires older players at season end, ages everyone else, creates youth players to replace them
 * and shows who retired. onCreate seeds the per-team totals, wires the tabs and calls
 * startLoading. startLoading runs loadDB and runSeasonTasks on the background executor while a
 * third thread waits on a two-count latch and then posts populateView to the UI thread.
 * runSeasonTasks first rewrites the player table through processRetirements and then copies the
 * working databases into the slot held in difficulty. processRetirements fills retiredPlayers,
 * userRetiredPlayers, playerStatsMap and wonderkidIds, which the list, the tabs and the continue
 * button read afterwards.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class EndOfSeason_YouthRetiring extends BaseActivity implements View.OnClickListener {
	protected Button continueButton;
	private NameGenerator nameGenerator;
	private int leagueId;
	private int difficulty;
	private int userTeamId;
	private ArrayList players;
	/**
	 * Sum of getValue over retired players, keyed by the value each player returns from
	 * getShirtNumber. onCreate seeds keys 1 to 70 with 0 before loading starts, because
	 * processRetirements casts the stored value without a default.
	 */
	private final HashMap teamValueTotals = new HashMap<>();
	/**
	 * Filled by processRetirements, at most 86 entries, and later sorted for display by
	 * populateView.
	 */
	private final ArrayList retiredPlayers = new ArrayList<>();
	/**
	 * Subset of retiredPlayers whose key equals userTeamId, shown under the second tab in their
	 * retirement order, not re-sorted.
	 */
	private final ArrayList userRetiredPlayers = new ArrayList<>();
	private RecyclerView playerList;
	private TabLayout tabLayout;
	/**
	 * Position of the tab whose list is showing; the listener rebuilds the adapter only when a
	 * different position is selected.
	 */
	private int selectedTab = 0;
	/**
	 * getSquadSlot values of new players placed on the user's team; a non-empty list sends the
	 * user to the wonderkids screen instead of the season end screen.
	 */
	private final ArrayList wonderkidIds = new ArrayList<>();
	private HashMap teamsById = new HashMap<>();
	private HashMap playerStatsMap = new HashMap<>();
	private int seasonYear;
	/**
	 * The latch counts two, one for each background task, and the continue button stays
	 * unclickable until populateView runs after both have counted down.
	 */
	private void startLoading() {
		CountDownLatch latch = new CountDownLatch(2);
		// ------------------------- before loading stuff
		continueButton.setClickable(false);
		LinearLayout loadingLayout = findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		// ------------------------ loading stuff
		AppClass.getBackgroundExecutor().submit(() -> loadDataTask(latch));
		// Runs in parallel with loadDataTask; the two tasks are not ordered with respect to each
		// other.
		AppClass.getBackgroundExecutor().submit(() -> runSeasonTasks(latch));


		// a background thread waits for both tasks to finish, then updates the UI
		new Thread(() -> awaitAndPopulate(latch, loadingLayout)).start();
	}
	/**
	 * Builds a youth player from a template rating by subtracting a random penalty from each
	 * attribute, where younger players take a larger maximum penalty. For example, ageChance 0.5
	 * gives age 18 and maxPenalty 9, so a template pace of 60 with paceChange 0.4 loses round(3.6)
	 * = 4 and becomes 56.
	 */
	private Player createOutfieldPlayer(int shirtNumber, PlayerRatings rating,
										String lastName, String firstName) {
		double progressChance = Math.random();
		double paceChange = Math.random();
		double shootingChange = Math.random();
		double passingChange = Math.random();
		double dribblingChange = Math.random();
		double physiqueChange = Math.random();
		double defendingChange = Math.random();
		double ageChance = Math.random();

		// Draws the value passed to the constructor: 1 with probability 0.33, 2 with 0.62 and 3
		// with 0.05.
		int value = progressChance < 0.33 ? 1 : progressChance < 0.95 ? 2 : 3;

		int age = 0;
		double maxPenalty = 0;
		// Ages are drawn with probabilities 16: 5%, 17: 30%, 18: 50%, 19: 15%, each paired with
		// its own maximum penalty.
		if (ageChance < 0.05) {
			age = 16;
			maxPenalty = 15;
		} else if (ageChance < 0.35) {
			age = 17;
			maxPenalty = 11;
		} else if (ageChance < 0.85) {
			age = 18;
			maxPenalty = 9;
		} else {
			age = 19;
			maxPenalty = 5;
		}

		int pace = (int) (rating.getPace() - Math.round(paceChange * maxPenalty));
		int shooting = (int) (rating.getShooting() - Math.round(shootingChange * maxPenalty));
		int passing = (int) (rating.getPassing() - Math.round(passingChange * maxPenalty));
		int dribbling = (int) (rating.getDribbling() - Math.round(dribblingChange * maxPenalty));
		int physique = (int) (rating.getPhysique() - Math.round(physiqueChange * maxPenalty));
		int defending = (int) (rating.getDefending() - Math.round(defendingChange * maxPenalty));

		// make sure stats don't drop below 1
		pace = (pace < 1)? 1 : pace;
		shooting = (shooting < 1)? 1 : shooting;
		passing = (passing < 1)? 1 : passing;
		dribbling = (dribbling < 1)? 1 : dribbling;
		physique = (physique < 1)? 1 : physique;
		defending = (defending < 1)? 1 : defending;

		// Position type 2 maps to MED and 3 to ATK, while every other type, 1 included, falls
		// through to DEF.
		String positionText = "DEF";
		if (rating.getPositionType() == 2) {
			positionText = "MED";
		} else if (rating.getPositionType() == 3) {
			positionText = "ATK";
		}

		Player player = new Player(0, shirtNumber, firstName, positionText, rating.getRole(),
				0, 0, 0, pace, shooting, passing, dribbling,
				physique, defending, rating.getFirstSpecialty(), rating.getSecondSpecialty(), value, age, seasonYear);
		player.setSummary(lastName);
		return player;
	}
	/**
	 * Same draws as createOutfieldPlayer but only diving, handling and positioning are penalised.
	 * The outfield attributes and both specialties are passed as 0 with the fixed position GK.
	 */
	private Player createGoalkeeper(int shirtNumber, PlayerRatings rating, String lastName, String firstName) {

		double progressChance = Math.random();
		double divingChange = Math.random();
		double handlingChange = Math.random();
		double positioningChange = Math.random();
		double ageChance = Math.random();

		int value = progressChance < 0.33 ? 1 : progressChance < 0.95 ? 2 : 3;

		int age = 0;
		double maxPenalty = 0;
		if (ageChance < 0.05) {
			age = 16;
			maxPenalty = 15;
		} else if (ageChance < 0.35) {
			age = 17;
			maxPenalty = 11;
		} else if (ageChance < 0.85) {
			age = 18;
			maxPenalty = 9;
		} else {
			age = 19;
			maxPenalty = 5;
		}

		int diving = (int) (rating.getDiving() - Math.round(divingChange * maxPenalty));
		int handling = (int) (rating.getHandling() - Math.round(handlingChange * maxPenalty));
		int positioning = (int) (rating.getPositioning() - Math.round(positioningChange * maxPenalty));

		// make sure stats don't drop below 1
		diving = (diving < 1)? 1 : diving;
		handling = (handling < 1)? 1 : handling;
		positioning = (positioning < 1)? 1 : positioning;


		Player player = new Player(0, shirtNumber, firstName, "GK", 0,
				diving, handling, positioning, 0, 0, 0, 0,
				0, 0, 0,0, value, age, seasonYear);
		player.setSummary(lastName);
		return player;
	}
	/**
	 * Reloads all players, applies the per-player changes, retires up to 86 players aged over 32
	 * and creates one youth player per retiree. It then distributes the new players across keys 1
	 * to 70 and rewrites the player table, history, transfer history and offers.
	 */
	private void processRetirements() {
		GameDatabase gameDatabaseHelper = new GameDatabase(this);
		players = gameDatabaseHelper.getAllPlayers2();

		for (int i = 0; i < players.size(); i++) {
			// Players whose key equals userTeamId only get resetState here; they are skipped by
			// the attribute, tactic and value updates and later by the age increment.
			if (((Player) players.get(i)).getShirtNumber() == userTeamId) {
				((Player) players.get(i)).resetState();
				continue;
			}

			// For under-20s each second value moves toward its paired attribute by at most 5 and
			// never passes it: diving 70 with goals 62 gives an addition of 8, capped to 5, so
			// goals becomes 67.
			if (((Player) players.get(i)).getAge() < 20) {
				if (((Player) players.get(i)).getPositionGroup() == 0) {
					if (((Player) players.get(i)).getDiving() > ((Player) players.get(i)).getGoals()) {
						int addition = ((Player) players.get(i)).getDiving() - ((Player) players.get(i)).getGoals();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setGoals(((Player) players.get(i)).getGoals() + addition);
					}

					if (((Player) players.get(i)).getHandling() > ((Player) players.get(i)).getAssists()) {
						int addition = ((Player) players.get(i)).getHandling() - ((Player) players.get(i)).getAssists();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setAssists(((Player) players.get(i)).getAssists() + addition);
					}

					if (((Player) players.get(i)).getPositioning() > ((Player) players.get(i)).getYellowCards()) {
						int addition = ((Player) players.get(i)).getPositioning() - ((Player) players.get(i)).getYellowCards();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setYellowCards(((Player) players.get(i)).getYellowCards() + addition);
					}

				} else {
					// Non-goalkeepers use six pairs instead of three, following the same
					// capped-step rule as the goalkeeper branch.
					if (((Player) players.get(i)).getPace() > ((Player) players.get(i)).getPasses()) {
						int addition = ((Player) players.get(i)).getPace() - ((Player) players.get(i)).getPasses();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setPasses(((Player) players.get(i)).getPasses() + addition);
					}

					if (((Player) players.get(i)).getShooting() > ((Player) players.get(i)).getTackles()) {
						int addition = ((Player) players.get(i)).getShooting() - ((Player) players.get(i)).getTackles();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setTackles(((Player) players.get(i)).getTackles() + addition);
					}

					if (((Player) players.get(i)).getPassing() > ((Player) players.get(i)).getChances()) {
						int addition = ((Player) players.get(i)).getPassing() - ((Player) players.get(i)).getChances();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setChances(((Player) players.get(i)).getChances() + addition);
					}

					if (((Player) players.get(i)).getDribbling() > ((Player) players.get(i)).getInterceptions()) {
						int addition = ((Player) players.get(i)).getDribbling() - ((Player) players.get(i)).getInterceptions();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setInterceptions(((Player) players.get(i)).getInterceptions() + addition);
					}

					if (((Player) players.get(i)).getPhysique() > ((Player) players.get(i)).getMatches()) {
						int addition = ((Player) players.get(i)).getPhysique() - ((Player) players.get(i)).getMatches();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setMatches(((Player) players.get(i)).getMatches() + addition);
					}

					if (((Player) players.get(i)).getDefending() > ((Player) players.get(i)).getShots()) {
						int addition = ((Player) players.get(i)).getDefending() - ((Player) players.get(i)).getShots();
						if (addition > 5) {
							addition = 5;
						}
						((Player) players.get(i)).setShots(((Player) players.get(i)).getShots() + addition);
					}
				}
			}
			// Tactic values only step downward, and the chance of a step grows with age. At 21 to
			// 23 a 3 becomes 2 with probability 0.33; above 32 a 3 always becomes 2.
			if (((Player) players.get(i)).getAge() < 24 && ((Player) players.get(i)).getAge() > 20) {
				if (((Player) players.get(i)).getTactic() == 3) {
					if (Math.random() < 0.33) {
						((Player) players.get(i)).setTactic(2);
					}
				}
			} else if (((Player) players.get(i)).getAge() < 28 && ((Player) players.get(i)).getAge() > 23) {
				if (((Player) players.get(i)).getTactic() == 3) {
					if (Math.random() < 0.5) {
						((Player) players.get(i)).setTactic(2);
					}
				} else if (((Player) players.get(i)).getTactic() == 2) {
					if (Math.random() < 0.3) {
						((Player) players.get(i)).setTactic(1);
					}
				}
			} else if (((Player) players.get(i)).getAge() < 33 && ((Player) players.get(i)).getAge() > 27) {

				if (((Player) players.get(i)).getTactic() == 3) {
					if (Math.random() < 0.9) {
						((Player) players.get(i)).setTactic(2);
					}
				} else if (((Player) players.get(i)).getTactic() == 2) {
					if (Math.random() < 0.5) {
						((Player) players.get(i)).setTactic(1);
					}
				} else if (((Player) players.get(i)).getTactic() == 1) {
					if (Math.random() < 0.2) {
						((Player) players.get(i)).setTactic(0);
					}
				}
			} else if (((Player) players.get(i)).getAge() > 32) {
				if (((Player) players.get(i)).getTactic() == 3) {
					((Player) players.get(i)).setTactic(2);
				} else if (((Player) players.get(i)).getTactic() == 2) {
					if (Math.random() < 0.8) {
						((Player) players.get(i)).setTactic(1);
					}
				} else if (((Player) players.get(i)).getTactic() == 1) {
					if (Math.random() < 0.5) {
						((Player) players.get(i)).setTactic(0);
					}
				}
			}
			((Player) players.get(i)).updateValue(seasonYear);
			((Player) players.get(i)).resetState();
		}


		// Retirement candidates are players older than 32, taken from the list that now includes
		// user team players.
		ArrayList oldPlayers = new ArrayList();

		for (Object o : players) {
			Player player = (Player) o;
			if (player.getAge() > 32) {
				oldPlayers.add(player);
			}
		}
		System.out.println("old players: "+oldPlayers.size());

		// Sort them by age descending
		oldPlayers.sort(Comparator.comparingInt(Player::getAge).reversed());
		// Counts the passes over the candidates; candidates can survive a pass, so several passes
		// may be needed to reach 86.
		int numCycles = 0;
		// Passes stop once 86 players have retired or no candidate remains; sorting oldest first
		// means older players get the first draws in each pass when the cap is close.
		while (retiredPlayers.size() < 86 && !oldPlayers.isEmpty()) {
			numCycles++;
			Iterator iterator = oldPlayers.iterator();
			while (iterator.hasNext()) {
				Player player = (Player) iterator.next();
				double chance = 0;
				// Base chance per pass rises with age, and any age above 38 uses 0.65.
				switch (player.getAge()) {
					case 33:
						chance = 0.01;
						break;
					case 34:
						chance = 0.05;
						break;
					case 35:
						chance = 0.1;
						break;
					case 36:
						chance = 0.28;
						break;
					case 37:
						chance = 0.36;
						break;
					case 38:
						chance = 0.5;
						break;
					case 0:
						break;
					default:
						chance = 0.65;
				}

				// High-value players are less likely to retire: a 36-year-old worth 80,000,000 has
				// 0.28 × 0.5 = 0.14 per pass.
				if (player.getValue() > 90000000) {
					chance *= 0.2;
				} else if (player.getValue() > 70000000) {
					chance *= 0.5;
				} else if (player.getValue() > 50000000) {
					chance *= 0.75;
				}
				if (Math.random() < chance) {
					retiredPlayers.add(player);
					// Adds the retiree's value to its team total, which later orders teams for the
					// most valuable new players.
					teamValueTotals.put(player.getShirtNumber(), (int)teamValueTotals.get(player.getShirtNumber()) + player.getValue());
					iterator.remove(); // safely remove while looping
					if (retiredPlayers.size() == 86 || oldPlayers.isEmpty()) {
						break;
					}
				}
			}
		}
		System.out.println("Retired "+retiredPlayers.size()+" players");
		System.out.println("numCycles needed "+numCycles);
		// One name pair is consumed per retiree, so the list must hold at least
		// retiredPlayers.size() pairs; first is passed as firstName and second as lastName.
		ArrayList<Pair> orderedNames = nameGenerator.generateNames(retiredPlayers);
		Collections.shuffle(orderedNames);
		ArrayList createdPlayers = new ArrayList();
		for (Object o : retiredPlayers) {
			Player player = (Player) o;
			// Each replacement copies the retiree's position group and variant through
			// nameGenerator.randomPlayer, so keepers are replaced by keepers.
			if (player.getPositionGroup() == 0) {
				createdPlayers.add(createGoalkeeper(player.getSquadSlot(),
						nameGenerator.randomPlayer(player.getPositionGroup(), player.getPositionVariant()),
						(String) orderedNames.get(0).second, (String) orderedNames.get(0).first));
				orderedNames.remove(0);
			} else {
				createdPlayers.add(createOutfieldPlayer(player.getSquadSlot(),
						nameGenerator.randomPlayer(player.getPositionGroup(), player.getPositionVariant()),
						(String) orderedNames.get(0).second, (String) orderedNames.get(0).first));
				orderedNames.remove(0);
			}
		}
		System.out.println("new "+createdPlayers.size()+" players created ");

		// Retirees leave the list before ageing, and the created players are added only later, so
		// neither group is aged this season.
		players.removeAll(retiredPlayers);
		for (int i = 0; i < players.size(); i++) {
			if (((Player) players.get(i)).getShirtNumber() != userTeamId) {
				((Player) players.get(i)).setAge(((Player) players.get(i)).getAge() + 1);
			}
		}
		// Counts keepers and total players per key 1 to 70; a player whose key falls outside that
		// range would have no entry and fail the unboxing cast.
		Map<Integer, Integer> goalkeeperCounts = new HashMap<>();
		Map<Integer, Integer> shirtCounts = new HashMap<>();
		for (int i = 1; i <= 70; i++) {
			goalkeeperCounts.put(i, 0);
			shirtCounts.put(i, 0);
		}
		for (int i = 0; i < players.size(); i++) {
			int shirtNumber = ((Player) players.get(i)).getShirtNumber();
			int goalkeeperCount = (int) goalkeeperCounts.get(shirtNumber);
			if (((Player) players.get(i)).getPositionGroup() == 0) {
				goalkeeperCounts.put(shirtNumber, goalkeeperCount + 1);
			}
			int playerCount = (int) shirtCounts.get(shirtNumber);
			shirtCounts.put(shirtNumber, playerCount + 1);
		}

		ArrayList comingPlayers = new ArrayList();
		// Entries are the map's own entries, so setValue below also updates goalkeeperCounts;
		// sorting by count serves teams with the fewest keepers first.
		ArrayList<Map.Entry<Integer, Integer>> gkSorted = new ArrayList<>(goalkeeperCounts.entrySet());
		gkSorted.sort(Map.Entry.comparingByValue());

		for (Map.Entry<Integer, Integer> entry : gkSorted) {
			int attempts = 0;
			// Each attempt places at most one created keeper, so a team with 0 keepers gains up to
			// 2; the three-attempt limit ends the loop when no created keepers remain.
			while (entry.getValue() < 2 && attempts < 3) {
				attempts++;
				Iterator iterator = createdPlayers.iterator();
				while (iterator.hasNext()) {
					Player player = (Player) iterator.next();
					if (player.getPositionGroup() == 0) {
						int key = entry.getKey();
						entry.setValue(entry.getValue() + 1); // Increment goalkeeper count
						shirtCounts.put(key, shirtCounts.get(key) + 1); // Increment total player count
						player.setShirtNumber(key);
						comingPlayers.add(player);
						players.add(player);
						iterator.remove();
						break;
					}
				}
			}
		}

		// Collected after retirement is final so the second tab lists only the user's retirees.
		for (int i = 0; i < retiredPlayers.size(); i++) {
			if (((Player) retiredPlayers.get(i)).getShirtNumber() == userTeamId) {
				userRetiredPlayers.add((Player) retiredPlayers.get(i));
			}
		}

		// Teams with the fewest players are filled first, each up to 19, taking created players in
		// list order regardless of position.
		ArrayList<Map.Entry<Integer, Integer>> shirtSorted = new ArrayList<>(shirtCounts.entrySet());
		shirtSorted.sort(Map.Entry.comparingByValue());

		for (Map.Entry<Integer, Integer> entry : shirtSorted) {
			while (entry.getValue() < 19 && !createdPlayers.isEmpty()) {
				int key = entry.getKey();
				int currentCount = entry.getValue();

				while (currentCount < 19 && !createdPlayers.isEmpty()) {
					Iterator iterator = createdPlayers.iterator();
					while (iterator.hasNext()) {
						Player player = (Player) iterator.next();
						player.setShirtNumber(key);
						comingPlayers.add(player);
						players.add(player);
						iterator.remove();
						currentCount++;
						entry.setValue(currentCount); // Update map value
						if (currentCount == 19) {
							break;
						}
					}
				}
			}
		}

		// Remaining created players go round-robin, most valuable first, to teams ordered by the
		// value they lost to retirement, highest first.
		shirtSorted.sort((a, b) -> compareByValueTotal(a, b));
		createdPlayers.sort((Comparator<Player>) (p1, p2) -> Integer.compare(p2.getValue(), p1.getValue())); // Descending order

		while (!createdPlayers.isEmpty()) {
			for (Map.Entry<Integer, Integer> entry : shirtSorted) {
				// Only teams whose recorded count is below 25 take a player; a pass stops early
				// once the created list is empty.
				if (entry.getValue() < 25) {
					if (!createdPlayers.isEmpty()) {
						((Player) createdPlayers.get(0)).setShirtNumber(entry.getKey());
						comingPlayers.add((Player) createdPlayers.get(0));
						players.add((Player) createdPlayers.get(0));
						createdPlayers.remove(0);
					} else {
						break;
					}
				}
			}
		}

		// Runs after every created player has a key, so the ids reflect the final placement.
		for (int i = 0; i< comingPlayers.size(); i++) {
			if (((Player) comingPlayers.get(i)).getShirtNumber() == userTeamId) {
				wonderkidIds.add(((Player) comingPlayers.get(i)).getSquadSlot());
			}
		}
		// Career stats are read while retired players are still in the player table, before it is
		// cleared and rewritten with the updated list.
		playerStatsMap = gameDatabaseHelper.getCareerStats(retiredPlayers);
		gameDatabaseHelper.clearPlayers();
		gameDatabaseHelper.insertPlayers(players);
		gameDatabaseHelper.replacePlayerHistory(retiredPlayers, comingPlayers, leagueId);
		gameDatabaseHelper.deleteTransferHistory(retiredPlayers);
		gameDatabaseHelper.close();

		//delete past player offers involving retired players
		ContractDao transferCentreHelper = new ContractDao(this);
		// Offers that involve retired players are removed from the offer store.
		transferCentreHelper.deleteOffers(retiredPlayers);
		transferCentreHelper.close();
	}
	/**
	 * Counts down in finally so the waiting thread is released even when loading throws.
	 */
	private void loadDataTask(CountDownLatch latch) {
		try {
			loadDB();
		} finally {
			latch.countDown();
		}
	}

	/**
	 * processRetirements must finish first because saveTeamsAndPlayers reloads the player table it
	 * writes. Every save uses difficulty as the slot.
	 */
	private void runSeasonTasks(CountDownLatch latch) {
		try {
			processRetirements();
			saveSeasonInfo(difficulty);
			saveTeamsAndPlayers(difficulty);
			saveContracts(difficulty);
			saveStaffData(difficulty);
			saveYouthAndTransfers(difficulty);
			saveTeamData(difficulty);
		} finally {
			// The countdown happens even if a step throws, so the UI is still populated.
			System.out.println("1");
			latch.countDown();
		}
	}

	/**
	 * Must run on the UI thread; it reads the fields filled by both background tasks.
	 */
	private void populateView(LinearLayout loadingLayout) {
		System.out.println("2");
		// The first tab lists all retirees, and the second is named after the user's team from
		// teamsById.
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.all)));
		tabLayout.addTab(tabLayout.newTab().setText(((ClubValuation)teamsById.get(userTeamId)).getName()));
		tabLayout.selectTab(tabLayout.getTabAt(0));
		continueButton.setClickable(true);

		// Sorts by stars, highest first, and for equal stars by value, highest first.
		Comparator<Player> comparator = Comparator.comparingDouble(Player::getStars).reversed()
				.thenComparing((p1, p2) -> {
					double stars1 = p1.getStars();
					double stars2 = p2.getStars();
					double value1 = p1.getValue();
					double value2 = p2.getValue();

					if (stars1 == stars2) {
						return Double.compare(value2, value1); // Sort values high-to-low
					}
					return 0; // Otherwise, keep the order from the previous comparator
				});
		retiredPlayers.sort(comparator);
		Log.e("SIZE ",String.valueOf(playerStatsMap.size()));
		// The adapter takes the same list object the tab listener reuses for tab 0.
		TeamStatsAdapter adapter = new TeamStatsAdapter(
				this, retiredPlayers, teamsById, playerStatsMap
		);
		playerList.setHasFixedSize(false);
		playerList.setLayoutManager(new LinearLayoutManager(this));
		playerList.setAdapter(adapter);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * If interrupted, populateView never runs, leaving the loading layout visible and the button
	 * unclickable.
	 */
	private void awaitAndPopulate(CountDownLatch latch, LinearLayout loadingLayout) {
		try {
			latch.await();
			runOnUiThread(()-> populateView(loadingLayout));
		} catch (InterruptedException ignored) {

		}
	}
	/**
	 * Orders entries by team total, highest first; keys without a total count as 0.
	 */
	private int compareByValueTotal(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
		int totalA = (int) teamValueTotals.getOrDefault(a.getKey(), 0);
		int totalB = (int) teamValueTotals.getOrDefault(b.getKey(), 0);
		return Integer.compare(totalB, totalA);
	}
	/**
	 * Copies every formation into BenchStore after clearing the slot; any exception is logged and
	 * swallowed.
	 */
	private void saveTeamData(int slot) {
		try {
			FormationDatabase formationDatabase = new FormationDatabase(this);
			HashMap formations = formationDatabase.loadAllFormations();
			formationDatabase.close();

			BenchStore benchStore = new BenchStore(this);
			benchStore.clearSlot(slot);
			benchStore.saveFormations(formations, slot);
			benchStore.close();
		} catch (Exception e) {
			Log.e("error", "An error occurred", e);
		}
	}
	/**
	 * Reads the user team, game mode, season and team name from SeasonDatabase and writes them
	 * with the constant 1 into the save record for this slot.
	 */
	private void saveSeasonInfo(int slot) {
		SeasonDatabase seasonDatabase = new SeasonDatabase(this);
		int teamId = seasonDatabase.getUserTeamId();
		int seasonYear2 = seasonDatabase.getGameMode();
		int leagueId = seasonDatabase.getSeason();
		String divisionName = seasonDatabase.getTeamName();
		seasonDatabase.close();

		MatchDatabase saveGameDatabase2 = new MatchDatabase(this);
		saveGameDatabase2.updateSaveInfo(teamId, 1, leagueId, slot, seasonYear2, divisionName);
		saveGameDatabase2.close();

	}
	/**
	 * Replaces the slot's players, histories, finances, teams, managers, stadiums and transfer
	 * history with the current working data, and deletes its loan contracts.
	 */
	private void saveTeamsAndPlayers(int slot) {
		GameDatabase gameDatabaseHelper = new GameDatabase(this);
		SaveGameDatabase saveGameDatabase = new SaveGameDatabase(this);

		ArrayList players = gameDatabaseHelper.getAllPlayers2();
		saveGameDatabase.deletePlayers(slot);
		saveGameDatabase.savePlayers(players, slot);
		saveGameDatabase.replacePlayerHistory(slot, gameDatabaseHelper.getPlayerHistories());
		saveGameDatabase.saveFinancesHistory(gameDatabaseHelper.getFinancesHistory(), slot);
		saveGameDatabase.replaceTeams(gameDatabaseHelper.loadAllTeams(), slot);
		saveGameDatabase.replaceManagers(gameDatabaseHelper.getManagers(), slot);
		saveGameDatabase.replaceStadiums(gameDatabaseHelper.getStadiums(), slot);
		saveGameDatabase.saveTransferHistory(gameDatabaseHelper.getTransferHistory(), slot);
		saveGameDatabase.deleteLoanContracts(slot);
		gameDatabaseHelper.close();
		saveGameDatabase.close();
	}
	/**
	 * Copies all results from CupResultDatabase into the slot through saveMatchups.
	 */
	private void saveStaffData(int slot) {
		CupResultDatabase cupResultDatabase = new CupResultDatabase(this);
		ResultSaveDbHelper matchupDatabase = new ResultSaveDbHelper(this);
		matchupDatabase.saveMatchups(cupResultDatabase.getAllResults(), slot);
		cupResultDatabase.close();
		matchupDatabase.close();
	}
	/**
	 * Copies all fixtures from FacilityReader into the slot through replaceResults.
	 */
	private void saveContracts(int slot) {
		FacilityReader cupDatabase = new FacilityReader(this);
		ResultSaveDbHelper resultSaveDbHelper = new ResultSaveDbHelper(this);
		resultSaveDbHelper.replaceResults(cupDatabase.getAllFixtures(), slot);
		cupDatabase.close();
		resultSaveDbHelper.close();
	}
	/**
	 * Copies offers into the slot, then saves sale contracts with flag 0 and loan contracts with
	 * flag 1.
	 */
	private void saveYouthAndTransfers(int slot) {
		ContractDao transferCentreHelper = new ContractDao(this);
		NegotiationDatabase transferCentreDb = new NegotiationDatabase(this);
		transferCentreDb.saveOffers(transferCentreHelper.getAllOffers(), slot);
		transferCentreDb.close();
		transferCentreHelper.close();

		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		NegotiationLog transferDatabase = new NegotiationLog(this);
		ArrayList saleContracts =  databaseHelper.getSaleContracts();
		ArrayList loanContracts = databaseHelper.getLoanContracts();
		transferDatabase.saveContracts(saleContracts, 0, slot);
		transferDatabase.saveContracts(loanContracts, 1, slot);
		transferDatabase.close();
		databaseHelper.close();
	}
	/**
	 * Sets userTeamId, leagueId, seasonYear, difficulty and nameGenerator, which
	 * processRetirements and the save steps read.
	 */
	private void loadDB() {
		GameDatabase gameDatabaseHelper = new GameDatabase(this);
		players = gameDatabaseHelper.getAllPlayers2();
		teamsById = gameDatabaseHelper.getAllTeams();
		gameDatabaseHelper.close();

		SeasonDatabase seasonDatabase = new SeasonDatabase(this);
		userTeamId = seasonDatabase.getUserTeamId();
		leagueId = seasonDatabase.getSeason();
		seasonYear = seasonDatabase.getSeasonYear();
		difficulty = seasonDatabase.getSaveGameId();
		seasonDatabase.close();

		nameGenerator = new NameGenerator(this);
	}
	/**
	 * Fixes fontScale at 1.0 so the system font size setting does not scale this screen's text.
	 */
	@Override

	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase); // Call the base method to set the context
		Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
		configuration.fontScale = 1.0F;
		applyOverrideConfiguration(configuration);
	}

	/**
	 * Shows a toast instead of calling super, so back does not leave the screen.
	 */
	@Override
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(), getString(R.string.back_disabled), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		if (view == continueButton) {
			Intent intent;
			// New players on the user's team are passed on by id together with screen 1; otherwise
			// the flow goes straight to the season end screen.
			if (!wonderkidIds.isEmpty()) {
				intent = new Intent(this, Youth_BegginingGameWonderkids.class);
				intent.putIntegerArrayListExtra("array_ids", wonderkidIds);
				intent.putExtra("screen", 1);
			} else {
				intent = new Intent(this, EndOfSeason_End.class);
			}
			startActivity(intent);
			// Finishing removes this screen from the back stack, so retirement processing is not
			// shown again.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(R.layout.fragment_end_of_season_youth_retiring);

		// Keys 1 to 70 must exist before startLoading, since processRetirements reads them with a
		// plain get.
		for (int i = 1; i <= 70; i++) {
			teamValueTotals.put(i, 0);
		}
		continueButton = (Button) findViewById(R.id.continue_button);
		continueButton.setOnClickListener(this);

		playerList =  (RecyclerView) findViewById(R.id.retired_players_list);

		tabLayout = (TabLayout) findViewById(R.id.retired_players_tabs);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting the current position again does nothing; adding the first tab selects
				// position 0, which already matches selectedTab.
				if (tab.getPosition() != selectedTab) {
					selectedTab = tab.getPosition();
					if (selectedTab == 0) {
						TeamStatsAdapter adapter = new TeamStatsAdapter(EndOfSeason_YouthRetiring.this,
								retiredPlayers, teamsById, playerStatsMap);
						playerList.setAdapter(adapter);
					} else {
						TeamStatsAdapter adapter = new TeamStatsAdapter(EndOfSeason_YouthRetiring.this,
								userRetiredPlayers, teamsById, playerStatsMap);
						playerList.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {}
		});

		// Starts the background work only after every view the background tasks and populateView
		// use has been looked up.
		startLoading();
	}
}
