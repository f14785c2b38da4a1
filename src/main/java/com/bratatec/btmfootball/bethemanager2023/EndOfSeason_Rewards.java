/*
 * Runs the end-of-season rewards screen. It reads the finished season from several databases,
 * picks the cup finalists, the top scorer and the top-rated player, and shows them with prize
 * money in four list views. Clubs are held in values, sorted by division and then league position.
 * Most later steps address clubs by fixed positions in that list and treat each block of 14
 * positions as one division. Pressing continue starts two background tasks on that shared list:
 * one pays prizes, counts titles and rewrites manager ratings, divisions and history, and the
 * other scales salaries by finishing position. A CountDownLatch and a waiting thread return
 * control to the UI thread, which opens the finances screen unless a task recorded an error.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Implements View.OnClickListener so that onCreate can register the activity itself on the
 * continue button.
 */
public class EndOfSeason_Rewards extends BaseActivity implements View.OnClickListener {

    /**
     * One adapter and one list view per section (prize money, cup, top scorer, best player), all
     * built in onCreate after the season data is loaded.
     */
    PlayerValueAdapter dataAdapter0 = null;
    ChampionAdapter dataAdapter1 = null;
    StatRowAdapter dataAdapter2 = null;
    ClubStatsAdapter dataAdapter3 = null;
    ExpandedListView listView0 = null;
    ExpandedListView listView1 = null;
    ExpandedListView listView2 = null;
    ExpandedListView listView3 = null;
    /**
     * Every club, sorted in loadSeasonData by division and then league position. The reward code,
     * the salary code and the adapters all depend on positions in this list: position 0 is
     * credited with the division-1 title, position 14 with the division-2 title, and so on.
     * loadSeasonData replaces the whole list object with the one the database returns.
     */
    private ArrayList<ClubValuation> values = new ArrayList<>();

    /**
     * cupWinnerIndex and cupRunnerUpIndex first hold club ids. After findChampionIndexes they hold
     * positions in values, or -1 when no final result was found.
     */
    private int cupWinnerIndex, cupRunnerUpIndex, topScorerGoals, topScorerAppearances;
    private String topScorerName, topRatedPlayerName;
    private double topRatedPlayerRating;
    /**
     * topScorerClubIndex and topRatedClubIndex are used in two steps: loadSeasonData first stores
     * a club id in each and then replaces it with that club's position in values.
     */
    private int topScorerClubIndex, topRatedClubIndex, topRatedPlayerId;
    /**
     * Season totals of the top-rated player, read in loadSeasonData and passed to the best-player
     * adapter.
     */
    private int goalsCount, assistsCount, cleanSheets;
    /**
     * Made unclickable while the save tasks run and clickable again in onRewardsComplete.
     */
    protected Button continueButton;
    protected LinearLayout progressLayout;
    /**
     * Raw map handed to PlayerValueAdapter when it is constructed.
     */
    private final HashMap badgeImages = new HashMap<>();
    /**
     * Set by either background task when it throws a RuntimeException, and read on the UI thread
     * in onRewardsComplete. It is volatile so that a write made on a worker thread is seen there.
     * If both tasks fail, the exception stored by the task that ends last is the one kept.
     */
    private volatile RuntimeException updateError;

    /**
     * Starts the save step. The latch count of 2 matches the two tasks submitted below. Each task
     * counts down exactly once, in its finally block, so the waiting thread wakes only after both
     * have ended, whether they succeeded or failed.
     */
    private void startSeasonUpdates() {
        final CountDownLatch latch = new CountDownLatch(2);
        // Cleared on every run so that an error left by an earlier press does not decide the
        // outcome of this one.
        updateError = null;
        // Clicks stay disabled until onRewardsComplete, so a second press cannot start another
        // pair of tasks while these are still running.
        continueButton.setClickable(false);
        progressLayout.setVisibility(View.VISIBLE);
        // The two tasks run at the same time and both read the shared values list; only
        // updatePlayerStats changes its entries, and updateContractValues reads only their ids.
        AppClass.getBackgroundExecutor().submit(() -> runPlayerUpdates(latch));
        AppClass.getBackgroundExecutor().submit(() -> runContractUpdates(latch));
        // latch.await() blocks, so the wait runs on its own thread and never on the UI thread.
        new Thread(() -> awaitTasksThenFinish(latch)).start();
    }

    /**
     * Sets cupWinnerIndex to the cup winner and cupRunnerUpIndex to the runner-up, as positions in
     * the sorted values list. Relies on loadSeasonData having already loaded and sorted values.
     */
    private void findChampionIndexes() {

        // Only the first fixture in the results for week 26 is used as the final.
        CupResultDatabase dbFixtures = new CupResultDatabase(this);
        ArrayList finalResults = dbFixtures.getResultsForWeek(26);
        dbFixtures.close();

        // Winner of the final goes to cupWinnerIndex, runner-up to cupRunnerUpIndex (penalties decide
        // a draw)
        if (!finalResults.isEmpty()) {
            // Goals decide first. On a draw, penalties decide, and equal penalty counts fall into
            // the inner else branch, which makes the home side the winner. Example: 1-1 with
            // penalties 3-4 makes the away team the winner, while 2-2 with penalties 5-5 makes the
            // home team the winner.
            if (((Fixture) finalResults.get(0)).getHomeGoals() > ((Fixture) finalResults.get(0)).getAwayGoals()) {
                cupWinnerIndex = ((Fixture) finalResults.get(0)).getHomeTeamId();
                cupRunnerUpIndex = ((Fixture) finalResults.get(0)).getAwayTeamId();
            } else if (((Fixture) finalResults.get(0)).getHomeGoals() < ((Fixture) finalResults.get(0)).getAwayGoals()) {
                cupRunnerUpIndex = ((Fixture) finalResults.get(0)).getHomeTeamId();
                cupWinnerIndex = ((Fixture) finalResults.get(0)).getAwayTeamId();
            } else {
                if (((Fixture) finalResults.get(0)).getHomePenalties() < ((Fixture) finalResults.get(0)).getAwayPenalties()) {
                    cupRunnerUpIndex = ((Fixture) finalResults.get(0)).getHomeTeamId();
                    cupWinnerIndex = ((Fixture) finalResults.get(0)).getAwayTeamId();
                } else {
                    cupWinnerIndex = ((Fixture) finalResults.get(0)).getHomeTeamId();
                    cupRunnerUpIndex = ((Fixture) finalResults.get(0)).getAwayTeamId();
                }
            }
        } else {
            // -1 means no final result was found. The >= 0 guards in updatePlayerStats then skip
            // the cup prizes, the cup title and the cup rating steps.
            cupWinnerIndex = -1;
            cupRunnerUpIndex = -1;
        }

        // Find the list index from the cl_id value
        for (int i = 0; i < values.size(); i++) {
            // Replaces the club id with that club's position in the sorted list. The break stops
            // at the first match, so the new small value is not compared again against the ids of
            // later clubs.
            if (values.get(i).getId() == cupWinnerIndex) {
                cupWinnerIndex = i;
                break;
            }
        }

        // A separate pass is needed for the runner-up, because the first loop's break ends that
        // loop as soon as the winner is found.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == cupRunnerUpIndex) {
                cupRunnerUpIndex = i;
                break;
            }
        }
    }

    /**
     * Reads the current season, every club and player, and the season's scoring and rating tables,
     * then sorts values and fills the top-scorer and top-rated fields. It must run before
     * findChampionIndexes, which maps ids to positions in the sorted list.
     */
    private void loadSeasonData() {
        // Collects each player id whose goals equalled or raised the running best, in the order
        // the map yields them.
        ArrayList<Integer> topScorerIds = new ArrayList<>();
        // topGoals holds the best goal count seen so far and tieCount counts ties with it.
        // fewestAppearances starts at 1000 so the first candidate's appearance count is always
        // lower.
        int season, topGoals = 0, fewestAppearances = 1000, tieCount = 0;

        //Get the Current season
        SeasonDatabase cs = new SeasonDatabase(this);
        // The season number used by every per-season query below.
        season = cs.getCurrentSeason();
        cs.close();

        //CLEAR ArrayLIST
        values.clear();

        GameDatabase dbTeams = new GameDatabase(this);
        // values is replaced here with the list the database returns, so the clear above only
        // empties the previous list object.
        values = dbTeams.loadAllTeams();
        ArrayList players = dbTeams.getAllPlayers2();
        // A LinkedHashMap keeps the order in which the database returned the scorers, and that
        // order decides how ties are counted below.
        LinkedHashMap<Integer, Integer> topScorers = dbTeams.getSeasonTopScorers(season);
        Comparator<ClubValuation> compareByDivision = Comparator.comparingInt(ClubValuation::getDivision);
        Comparator<ClubValuation> compareByPosition = Comparator.comparingInt(ClubValuation::getLeaguePosition);
        // Sorting by division and then by league position gives the order the fixed indexes depend
        // on. With 14 clubs per division, position 0 is the division-1 club with the lowest league
        // position, and position 14 is the same for division 2.
        values.sort(compareByDivision.thenComparing(compareByPosition));

        //Check if tied, check for less Appearances
        for (Map.Entry<Integer, Integer> entry : topScorers.entrySet()) {
            // An entry equal to the running best counts as a tie. An entry above the running best
            // raises it. Both kinds are appended to topScorerIds.
            if (entry.getValue() == topGoals) {
                tieCount++;
                topScorerIds.add(entry.getKey());
            }
            if (entry.getValue() > topGoals) {
                topGoals = entry.getValue();
                topScorerIds.add(entry.getKey());
            }
        }

        // With no tie, the single entry whose goals equal topGoals is the top scorer. Its name and
        // club come from the player whose getSquadSlot() equals the entry key. If topScorers is
        // empty, no loop body runs and the top-scorer fields keep their default values.
        if (tieCount == 0) {
            for (Map.Entry<Integer, Integer> entry : topScorers.entrySet()) {
                if (entry.getValue() == topGoals) {
                    topScorerGoals = topGoals;
                    // The search does not break, so if several players share the squad slot, the
                    // last one in players is kept.
                    for (int i = 0; i < players.size(); i++) {
                        if (((Player) players.get(i)).getSquadSlot() == entry.getKey()) {
                            topScorerName = ((Player) players.get(i)).getName();
                            // getShirtNumber() is used here as the player's club id; it is matched
                            // against ClubValuation.getId() further down.
                            topScorerClubIndex = ((Player) players.get(i)).getShirtNumber();
                        }
                    }
                    // Appearances are read inside the goal check, so they belong to the same key
                    // as the name stored above.
                    topScorerAppearances = dbTeams.getAppearancesInSeason(entry.getKey(), season);
                }
            }
        } else {
            // In the tie branch, the candidate with the fewest appearances in the season is kept.
            // The test is strictly less than, so on equal appearances the earlier candidate in
            // topScorerIds stays. Example: candidates with 30, 28 and 28 appearances keep the
            // second one.
            topScorerGoals = topGoals;
            for (int i = 0; i < topScorerIds.size(); i++) {
                int appearances = dbTeams.getAppearancesInSeason(topScorerIds.get(i), season);
                if (appearances < fewestAppearances) {
                    for (int j = 0; j < players.size(); j++) {
                        if (((Player) players.get(j)).getSquadSlot() == topScorerIds.get(i).intValue()) {
                            topScorerName = ((Player) players.get(j)).getName();
                            topScorerClubIndex = ((Player) players.get(j)).getShirtNumber();
                        }
                    }
                    // The stored appearances and the fewestAppearances bar are updated together,
                    // so topScorerAppearances always belongs to the candidate that was kept.
                    topScorerAppearances = appearances;
                    fewestAppearances = appearances;
                }
            }
        }

        //Find the index from the cl_id value
        for (int i = 0; i < values.size(); i++) {
            // Turns the stored club id into a position in the sorted values list, stopping at the
            // first match as findChampionIndexes does.
            if (values.get(i).getId() == topScorerClubIndex) {
                topScorerClubIndex = i;
                break;
            }
        }

        //GET TOP RATED PLAYER
        Map<Integer, Double> ratings = dbTeams.getTopRatedPlayer(season);
        // Each matching player overwrites all four top-rated fields. If ratings holds several
        // entries, the last entry iterated that has a matching player is the one kept. An empty
        // map leaves the fields at their default values.
        for (Map.Entry<Integer, Double> entry : ratings.entrySet()) {
            for (int i = 0; i < players.size(); i++) {
                if (((Player) players.get(i)).getSquadSlot() == entry.getKey()) {
                    topRatedPlayerName = ((Player) players.get(i)).getName();
                    topRatedPlayerId = entry.getKey();
                    topRatedPlayerRating = entry.getValue();
                    topRatedClubIndex = ((Player) players.get(i)).getShirtNumber();
                }
            }
        }
        //Find the index from the cl_id value
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == topRatedClubIndex) {
                topRatedClubIndex = i;
                break;
            }
        }

        // These reads use topRatedPlayerId, so they must come after the rating loop above that
        // sets it.
        assistsCount = dbTeams.getPlayerSeasonAssists(topRatedPlayerId, season);
        goalsCount = dbTeams.getPlayerGoals(topRatedPlayerId, season);
        cleanSheets = dbTeams.getSeasonCleanSheets(topRatedPlayerId, season);

        // The one GameDatabase opened at the start serves every query in this method and is closed
        // only here.
        dbTeams.close();
    }

    /**
     * Moves on to the finances screen. finish() removes this activity from the back stack, so the
     * rewards screen cannot be returned to.
     */
    private void openFinances() {
        Intent i = new Intent(this, EndOfSeason_Finances.class);
        startActivity(i);
        finish();
    }

    /**
     * Runs on the background executor. The catch hands any RuntimeException to onRewardsComplete
     * through updateError. countDown sits in finally so that the latch still reaches zero when
     * updatePlayerStats throws; without that, the waiting thread would block forever.
     */
    private void runPlayerUpdates(CountDownLatch latch) {
        try {
            updatePlayerStats();
        } catch (RuntimeException e) {
            updateError = e;
        } finally {
            latch.countDown();
        }
    }

    /**
     * Uses the same pattern as runPlayerUpdates, for the salary task. Both tasks share updateError
     * and the latch.
     */
    private void runContractUpdates(CountDownLatch latch) {
        try {
            updateContractValues();
        } catch (RuntimeException e) {
            updateError = e;
        } finally {
            latch.countDown();
        }
    }

    /**
     * Posted to the UI thread once both tasks have counted down. The button is made clickable
     * again in both outcomes, so after a failure the player stays on this screen, sees the message
     * and can press continue again.
     */
    private void onRewardsComplete() {
        continueButton.setClickable(true);
        progressLayout.setVisibility(View.GONE);
        if (updateError != null) {
            Toast.makeText(getApplicationContext(), "Could not save the season results.", Toast.LENGTH_LONG).show();
        } else if (!isFinishing()) {
            openFinances();
        }
    }

    /**
     * Runs on its own thread. If the thread is interrupted while waiting, the exception is
     * swallowed and onRewardsComplete is never posted, so the button stays unclickable and the
     * progress layout stays visible.
     */
    private void awaitTasksThenFinish(CountDownLatch latch) {
        try {
            latch.await();
            // runOnUiThread is needed because the button and the progress layout are views and may
            // only be changed on the UI thread.
            runOnUiThread(this::onRewardsComplete);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Applies the season's results to clubs and managers and saves both tables. Prizes and titles
     * go to fixed positions in values, so this relies on loadSeasonData having sorted the list and
     * on findChampionIndexes having set the cup positions. With fewer than 58 clubs, values.get
     * throws IndexOutOfBoundsException before anything is written. With 58 to 69 clubs, the teams
     * table and the manager history can already be saved when a later get(68) or get(69) throws.
     * It returns null only to fit the Void type.
     */
    private Void updatePlayerStats() {
        // Budgets are added with long literals and season revenue with int literals, and both
        // receive the same amounts. League prizes: the first three in division 1 get 80M, 50M and
        // 35M. The first two in divisions 2 to 5 get 50M and 30M, 40M and 25M, 30M and 20M, and
        // 25M and 15M.
        values.get(0).setBudget((values.get(0).getBudget() + 80000000L));
        values.get(1).setBudget((values.get(1).getBudget() + 50000000L));
        values.get(2).setBudget((values.get(2).getBudget() + 35000000L));
        values.get(14).setBudget((values.get(14).getBudget() + 50000000L));
        values.get(15).setBudget((values.get(15).getBudget() + 30000000L));
        values.get(28).setBudget((values.get(28).getBudget() + 40000000L));
        values.get(29).setBudget((values.get(29).getBudget() + 25000000L));
        values.get(42).setBudget((values.get(42).getBudget() + 30000000L));
        values.get(43).setBudget((values.get(43).getBudget() + 20000000L));
        values.get(56).setBudget((values.get(56).getBudget() + 25000000L));
        values.get(57).setBudget((values.get(57).getBudget() + 15000000L));
        values.get(0).setSeasonRevenue((values.get(0).getSeasonRevenue() + 80000000));
        values.get(1).setSeasonRevenue((values.get(1).getSeasonRevenue() + 50000000));
        values.get(2).setSeasonRevenue((values.get(2).getSeasonRevenue() + 35000000));
        values.get(14).setSeasonRevenue((values.get(14).getSeasonRevenue() + 50000000));
        values.get(15).setSeasonRevenue((values.get(15).getSeasonRevenue() + 30000000));
        values.get(28).setSeasonRevenue((values.get(28).getSeasonRevenue() + 40000000));
        values.get(29).setSeasonRevenue((values.get(29).getSeasonRevenue() + 25000000));
        values.get(42).setSeasonRevenue((values.get(42).getSeasonRevenue() + 30000000));
        values.get(43).setSeasonRevenue((values.get(43).getSeasonRevenue() + 20000000));
        values.get(56).setSeasonRevenue((values.get(56).getSeasonRevenue() + 25000000));
        values.get(57).setSeasonRevenue((values.get(57).getSeasonRevenue() + 15000000));

        // The cup prizes are skipped when no final result was found. The winner gets 65M and a cup
        // title; the runner-up gets 25M.
        if (cupWinnerIndex >= 0) {
            values.get(cupWinnerIndex).setBudget((values.get(cupWinnerIndex).getBudget() + 65000000L));
            values.get(cupWinnerIndex).setSeasonRevenue((values.get(cupWinnerIndex).getSeasonRevenue() + 65000000));
            values.get(cupWinnerIndex).setCupTitles(values.get(cupWinnerIndex).getCupTitles() + 1);
        }

        if (cupRunnerUpIndex >= 0) {
            values.get(cupRunnerUpIndex).setBudget((values.get(cupRunnerUpIndex).getBudget() + 25000000L));
            values.get(cupRunnerUpIndex).setSeasonRevenue((values.get(cupRunnerUpIndex).getSeasonRevenue() + 25000000));
        }

        // topScorerClubIndex and topRatedClubIndex use the same guard. The top scorer's and the best
        // player's clubs each get 30M, and these add up when both are the same club.
        if (topScorerClubIndex >= 0) {
            values.get(topScorerClubIndex).setBudget((values.get(topScorerClubIndex).getBudget() + 30000000L));
            values.get(topScorerClubIndex).setSeasonRevenue((values.get(topScorerClubIndex).getSeasonRevenue() + 30000000));
        }

        if (topRatedClubIndex >= 0) {
            values.get(topRatedClubIndex).setBudget((values.get(topRatedClubIndex).getBudget() + 30000000L));
            values.get(topRatedClubIndex).setSeasonRevenue((values.get(topRatedClubIndex).getSeasonRevenue() + 30000000));
        }

        // The first position of each 14-club block is credited with that division's title:
        // positions 0, 14, 28, 42 and 56 for divisions 1 to 5.
        values.get(0).setDivision1Titles(values.get(0).getDivision1Titles() + 1);
        values.get(14).setDivision2Titles(values.get(14).getDivision2Titles() + 1);
        values.get(28).setDivision3Titles(values.get(28).getDivision3Titles() + 1);
        values.get(42).setDivision4Titles(values.get(42).getDivision4Titles() + 1);
        values.get(56).setDivision5Titles(values.get(56).getDivision5Titles() + 1);

        // Clubs are saved by clearing the teams table and inserting values again, after every
        // prize and title change above has been applied to the list.
        GameDatabase dbManagers = new GameDatabase(this);
        dbManagers.clearTeams();
        dbManagers.insertTeams(values);

        // Managers are read from the same open database after the teams have been saved.
        ArrayList<Manager> managers = dbManagers.getManagers();
        // Each manager's season at the club he ran goes into his history, before the moves and
        // division changes of the end of season.
        SeasonDatabase seasons = new SeasonDatabase(this);
        // The season is read again here because this method runs on a worker thread and has no
        // access to the local season of loadSeasonData.
        int season = seasons.getCurrentSeason();
        seasons.close();
        CupResultDatabase cups = new CupResultDatabase(this);
        // Maps a club id to the last cup round that club reached. Clubs missing from the map are
        // recorded with round 0.
        HashMap<Integer, Integer> cupRounds = cups.getLastRoundByTeam();
        cups.close();
        ArrayList<ManagerHistory> managerHistory = new ArrayList<>();
        for (Manager m : managers) {
            for (ClubValuation t : values) {
                if (t.getId() == m.getTeamId()) {
                    managerHistory.add(new ManagerHistory(m.getId(), t.getId(), season, t.getDivision(), t.getPlace(),
                            cupRounds.getOrDefault(t.getId(), 0), t.getTransfersIn(), t.getTransfersOut()));
                }
            }
        }
        dbManagers.insertManagerHistory(managerHistory);
        // Every if below compares the manager's club with one fixed position, and none uses else,
        // so a manager can match several blocks (a division-1 winner that also won the cup, for
        // example). Each block reads getStarsIndex() again, adds or subtracts its step, and clamps
        // the result to 5.5 going up or 0.5 going down. Stars then follow these bands: [0.5,1.5)
        // is 1, [1.5,2.5) is 2, [2.5,3.5) is 3, [3.5,4.5) is 4, and anything else is 5. Example:
        // 3.8 + 1.2 = 5.0 gives 5 stars, and 4.6 + 1.2 = 5.8 is clamped to 5.5.
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).getTeamId() == values.get(0).getId()) {
                // Division-1 winner: +1.2 rating, +10 Manobra and a division-1 title for the
                // manager.
                double newRating = managers.get(i).getStarsIndex() + 1.2;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 10);
                managers.get(i).setDivision1Titles(managers.get(i).getDivision1Titles() + 1);
            }
            // Second place in division 1 gets +0.6 and +5 Manobra; the third-place block that
            // follows gets +0.2 only.
            if (managers.get(i).getTeamId() == values.get(1).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.6;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 5);
            }
            if (managers.get(i).getTeamId() == values.get(2).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.2;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
            // Positions 12 and 13, the last two of division 1, move the manager to division 2 with
            // -1 rating, one more relegation and -8 Manobra. Example: 1.2 - 1 = 0.2 is raised to
            // 0.5, which gives 1 star.
            if (managers.get(i).getTeamId() == values.get(12).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(2);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(13).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(2);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            // Division-2 winner: the manager moves to division 1 with +1 rating, +10 Manobra, a
            // promotion and a division-2 title. Position 15 is also promoted, with +0.75 and +5
            // Manobra, and position 16 only gets +0.25. The same three-step pattern repeats at
            // positions 28 to 30, 42 to 44 and 56 to 58 for divisions 3 to 5.
            if (managers.get(i).getTeamId() == values.get(14).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 1;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(1);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 10);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
                managers.get(i).setDivision2Titles(managers.get(i).getDivision2Titles() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(15).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.75;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(1);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 5);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(16).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.25;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
            // Positions 26 and 27 go down to division 3. Positions 40 and 41, and 54 and 55,
            // follow the same rule for divisions 4 and 5.
            if (managers.get(i).getTeamId() == values.get(26).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(3);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(27).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(3);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(28).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 1;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(2);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 10);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
                managers.get(i).setDivision3Titles(managers.get(i).getDivision3Titles() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(29).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.75;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(2);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 5);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(30).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.25;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
            if (managers.get(i).getTeamId() == values.get(40).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(4);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(41).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(4);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(42).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 1;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(3);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 10);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
                managers.get(i).setDivision4Titles(managers.get(i).getDivision4Titles() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(43).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.75;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(3);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 5);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(44).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.25;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
            if (managers.get(i).getTeamId() == values.get(54).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(5);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(55).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 1;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setDivision(5);
                managers.get(i).setRelegations(managers.get(i).getRelegations() + 1);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(56).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 1;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(4);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 10);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
                managers.get(i).setDivision5Titles(managers.get(i).getDivision5Titles() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(57).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.75;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setDivision(4);
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() + 5);
                managers.get(i).setPromotions(managers.get(i).getPromotions() + 1);
            }
            if (managers.get(i).getTeamId() == values.get(58).getId()) {
                double newRating = managers.get(i).getStarsIndex() + 0.25;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
            // Positions 68 and 69, the last two of division 5, lose 0.5 rating and 8 Manobra.
            // There is no setDivision call here, so their division stays the same.
            if (managers.get(i).getTeamId() == values.get(68).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 0.5;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            if (managers.get(i).getTeamId() == values.get(69).getId()) {
                double newRating = managers.get(i).getStarsIndex() - 0.5;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
                managers.get(i).setManobra(managers.get(i).getManobra() - 8);
            }
            // The cup blocks come after the league blocks in the same pass, so a cup finalist's
            // step comes on top of any league step already applied to that manager. They are
            // guarded by >= 0 because values.get(-1) would throw.
            if (cupWinnerIndex >= 0) {
                if (managers.get(i).getTeamId() == values.get(cupWinnerIndex).getId()) {
                    double newRating = managers.get(i).getStarsIndex() + 0.7;
                    if (newRating > 5.5) {
                        newRating = 5.5;
                    }
                    int newStars = 5;
                    if (newRating >= 0.5 && newRating < 1.5) {
                        newStars = 1;
                    } else if (newRating >= 1.5 && newRating < 2.5) {
                        newStars = 2;
                    } else if (newRating >= 2.5 && newRating < 3.5) {
                        newStars = 3;
                    } else if (newRating >= 3.5 && newRating < 4.5) {
                        newStars = 4;
                    }
                    managers.get(i).setStars(newStars);
                    managers.get(i).setRating(newRating);
                    managers.get(i).setCupTitles(managers.get(i).getCupTitles() + 1);
                    managers.get(i).setManobra(managers.get(i).getManobra() + 8);
                }
            }
            if (cupRunnerUpIndex >= 0) {
                if (managers.get(i).getTeamId() == values.get(cupRunnerUpIndex).getId()) {
                    double newRating = managers.get(i).getStarsIndex() + 0.3;
                    if (newRating > 5.5) {
                        newRating = 5.5;
                    }
                    int newStars = 5;
                    if (newRating >= 0.5 && newRating < 1.5) {
                        newStars = 1;
                    } else if (newRating >= 1.5 && newRating < 2.5) {
                        newStars = 2;
                    } else if (newRating >= 2.5 && newRating < 3.5) {
                        newStars = 3;
                    } else if (newRating >= 3.5 && newRating < 4.5) {
                        newStars = 4;
                    }
                    managers.get(i).setStars(newStars);
                    managers.get(i).setRating(newRating);
                    managers.get(i).setManobra(managers.get(i).getManobra() + 4);
                }
            }
        }

        // A second pass nudges each manager toward a range tied to the division read from
        // getDivision(), which comes after the setDivision calls above. A manager below the floor
        // of divisions 1 to 4 gains 0.33; a manager above the ceiling of divisions 2 to 5 loses
        // 0.33. Example: a division-2 manager at 3.0 becomes 3.33 (3 stars), and a division-5
        // manager at 2.0 becomes 1.67 (2 stars).
        for (int i = 0; i < managers.size(); i++) {
            if ((managers.get(i).getStarsIndex() < 4.6 && managers.get(i).getDivision() == 1)
                    || (managers.get(i).getStarsIndex() < 3.6 && managers.get(i).getDivision() == 2)
                    || (managers.get(i).getStarsIndex() < 2.6 && managers.get(i).getDivision() == 3)
                    || (managers.get(i).getStarsIndex() < 1.6 && managers.get(i).getDivision() == 4)) {

                double newRating = managers.get(i).getStarsIndex() + 0.33;
                if (newRating > 5.5) {
                    newRating = 5.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
            // For each division, the raise and lower thresholds are far enough apart that a rating
            // raised by 0.33 above cannot pass this test. At most one of the two nudges applies to
            // a manager; division 1 is never lowered and division 5 is never raised.
            if ((managers.get(i).getStarsIndex() > 4.5 && managers.get(i).getDivision() == 2)
                    || (managers.get(i).getStarsIndex() > 3.5 && managers.get(i).getDivision() == 3)
                    || (managers.get(i).getStarsIndex() > 2.6 && managers.get(i).getDivision() == 4)
                    || (managers.get(i).getStarsIndex() > 1.6 && managers.get(i).getDivision() == 5)) {

                double newRating = managers.get(i).getStarsIndex() - 0.33;
                if (newRating < 0.5) {
                    newRating = 0.5;
                }
                int newStars = 5;
                if (newRating >= 0.5 && newRating < 1.5) {
                    newStars = 1;
                } else if (newRating >= 1.5 && newRating < 2.5) {
                    newStars = 2;
                } else if (newRating >= 2.5 && newRating < 3.5) {
                    newStars = 3;
                } else if (newRating >= 3.5 && newRating < 4.5) {
                    newStars = 4;
                }
                managers.get(i).setStars(newStars);
                managers.get(i).setRating(newRating);
            }
        }

        // Managers are saved by deleting the table and inserting the whole list, so this must run
        // after both loops have finished changing the list.
        dbManagers.deleteManagers();
        dbManagers.insertManagers(managers);
        dbManagers.close();

        return null;
    }

    /**
     * Reads only club ids from values, never budgets. For each club position, it scales the salary
     * of every stadium record whose getPlayerId() equals that club's id. The factor depends on the
     * position within the club's 14-club block; positions 3 to 9 of each block are left unchanged.
     * The loop is bounded by values.size(), so a short list skips positions rather than throwing.
     */
    private Void updateContractValues() {
        GameDatabase dbStadiums = new GameDatabase(this);
        ArrayList<Stadium> stadiums = dbStadiums.getStadiums();

        for (int i = 0; i < values.size(); i++) {
            double newSalary;
            if ((i == 0 || i == 14 || i == 28 || i == 42 || i == 56)) {
                // First place in each block: salary x1.17, plus 3500 when the result is under
                // 20500. Example: 15000 x 1.17 = 17550, which is under 20500, so 21050 is stored;
                // 30000 becomes 35100.
                for (int i0 = 0; i0 < stadiums.size(); i0++) {
                    if (values.get(i).getId() == stadiums.get(i0).getPlayerId()) {
                        newSalary = stadiums.get(i0).getSalary() * 1.17;
                        if (newSalary < 20500) {
                            newSalary += 3500;
                        }
                        // The int cast drops any fraction. Example: 12345 x 1.17 = 14443.65, plus
                        // 3500 is 17943.65, stored as 17943.
                        stadiums.get(i0).setSalary((int) newSalary);
                    }
                }
            }
            // Second place: x1.11, plus 2500 when the result is under 22700. Example: 20000 gives
            // 22200 and then 24700.
            if ((i == 1 || i == 15 || i == 29 || i == 43 || i == 57)) {
                for (int i0 = 0; i0 < stadiums.size(); i0++) {
                    if (values.get(i).getId() == stadiums.get(i0).getPlayerId()) {
                        newSalary = stadiums.get(i0).getSalary() * 1.11;
                        if (newSalary < 22700) {
                            newSalary += 2500;
                        }
                        stadiums.get(i0).setSalary((int) newSalary);
                    }
                }
            }
            // Third place: x1.04, plus 850 when the result is under 21250. Example: 20000 gives
            // 20800 and then 21650.
            if ((i == 2 || i == 16 || i == 30 || i == 44 || i == 58)) {
                for (int i0 = 0; i0 < stadiums.size(); i0++) {
                    if (values.get(i).getId() == stadiums.get(i0).getPlayerId()) {
                        newSalary = stadiums.get(i0).getSalary() * 1.04;
                        if (newSalary < 21250) {
                            newSalary += 850;
                        }
                        stadiums.get(i0).setSalary((int) newSalary);
                    }
                }
            }

            // The last two of each block: x0.88 with a floor of 10000. The floor also lifts any
            // result under 10000: 10500 gives 9240 and is stored as 10000, and a salary of 8000
            // rises to 10000.
            if ((i == 13 || i == 27 || i == 41 || i == 55 || i == 69
                    || i == 12 || i == 26 || i == 40 || i == 54 || i == 68)) {
                for (int i0 = 0; i0 < stadiums.size(); i0++) {
                if (values.get(i).getId() == stadiums.get(i0).getPlayerId()) {
                newSalary = stadiums.get(i0).getSalary() * 0.88;
                if (newSalary < 10000.0) {
                    newSalary = 10000.0;
                }
                stadiums.get(i0).setSalary((int) newSalary);
                }
                }
            }

            // Third from bottom: x0.945 with the same 10000 floor. Example: 20000 becomes 18900.
            if ((i == 11 || i == 25 || i == 39 || i == 53 || i == 67)) {
                for (int i0 = 0; i0 < stadiums.size(); i0++) {
                    if (values.get(i).getId() == stadiums.get(i0).getPlayerId()) {
                        newSalary = stadiums.get(i0).getSalary() * 0.945;
                        if (newSalary < 10000.0) {
                            newSalary = 10000.0;
                        }
                        stadiums.get(i0).setSalary((int) newSalary);
                    }
                }
            }

            // Fourth from bottom: x0.975 with the same 10000 floor. Example: 20000 becomes 19500.
            if ((i == 10 || i == 24 || i == 38 || i == 52 || i == 66)) {
                for (int i0 = 0; i0 < stadiums.size(); i0++) {
                    if (values.get(i).getId() == stadiums.get(i0).getPlayerId()) {
                        newSalary = stadiums.get(i0).getSalary() * 0.975;
                        if (newSalary < 10000.0) {
                            newSalary = 10000.0;
                        }
                        stadiums.get(i0).setSalary((int) newSalary);
                    }
                }
            }
        }

        // The stadium table is cleared and reinserted from stadiums. Rows whose id matched no rule
        // are written back unchanged.
        dbStadiums.clearStadiums();
        dbStadiums.insertStadiums(stadiums);
        dbStadiums.close();
        return null;
    }

    /** Keeps the font scale fixed regardless of the system setting. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // A copy is changed so that the configuration belonging to the base context's resources is
        // left untouched.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        // applyOverrideConfiguration must be called before the activity first uses its resources,
        // which is why this runs in attachBaseContext and not in onCreate.
        applyOverrideConfiguration(config);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key never closes this screen; it only
        // shows the message.
        Toast.makeText(getApplicationContext(), getString(StringRes.back_disabled_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // onCreate registers only the continue button with this listener; any other view is
        // ignored.
        if (view == continueButton) {
            startSeasonUpdates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_end_of_season_rewards);

        // Order matters: loadSeasonData sorts values, and findChampionIndexes then maps the
        // finalists' ids to positions in that sorted list. Both do their database reads on the UI
        // thread before any list is filled.
        loadSeasonData();
        findChampionIndexes();

        // The progress layout is hidden at start and is shown only while the save tasks run.
        progressLayout = (LinearLayout) findViewById(IdRes.progress_layout);
        progressLayout.setVisibility(View.GONE);
        continueButton = (Button) findViewById(IdRes.continue_button);
        continueButton.setOnClickListener(this);

        // Find ListView to populate
        dataAdapter0 = new PlayerValueAdapter(this, 1, values, badgeImages);
        listView0 = (ExpandedListView) findViewById(IdRes.rewards_list_prize_money);
        // Assign adapter to ListView
        listView0.setAdapter(dataAdapter0);

        // The cup adapter gets the positions found by findChampionIndexes, which are -1 when no
        // final result was found.
        dataAdapter1 = new ChampionAdapter(this, 1, values, cupWinnerIndex, cupRunnerUpIndex);
        listView1 = (ExpandedListView) findViewById(IdRes.rewards_list_cup);
        // Assign adapter to ListView
        listView1.setAdapter(dataAdapter1);

        // Find ListView to populate
        dataAdapter2 = new StatRowAdapter(this, topScorerClubIndex, topScorerName, topScorerGoals,
                topScorerAppearances, values);
        // The top-scorer and best-player adapters receive the current values of these fields as
        // constructor arguments, so loadSeasonData must have filled the fields before these
        // adapters are built.
        listView2 = (ExpandedListView) findViewById(IdRes.rewards_list_top_scorer);
        // Assign adapter to ListView
        listView2.setAdapter(dataAdapter2);

        // Find ListView to populate
        dataAdapter3 = new ClubStatsAdapter(this, topRatedClubIndex, topRatedPlayerName,
                topRatedPlayerRating, assistsCount, goalsCount, cleanSheets, values);
        listView3 = (ExpandedListView) findViewById(IdRes.rewards_list_best_player);
        // Assign adapter to ListView
        listView3.setAdapter(dataAdapter3);
    }
}
