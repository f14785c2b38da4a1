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
 * Shows the end-of-season rewards (prize money, cup final, top scorer, best player). On continue
 * it applies club and manager changes in the background, then opens the finances screen.
 */
public class EndOfSeason_Rewards extends BaseActivity implements View.OnClickListener {

    PlayerValueAdapter dataAdapter0 = null;
    ChampionAdapter dataAdapter1 = null;
    StatRowAdapter dataAdapter2 = null;
    ClubStatsAdapter dataAdapter3 = null;
    ExpandedListView listView0 = null;
    ExpandedListView listView1 = null;
    ExpandedListView listView2 = null;
    ExpandedListView listView3 = null;
    private ArrayList<ClubValuation> values = new ArrayList<>();

    private int index0, index1, champHits, champAppearances;
    private String yoChampTitle, phTrnrName;
    private double phPCoachSkills;
    private int index4, index7, topRatedPlayerId;
    private int scoringSkills, assistsCount, cleanSheets;
    protected Button b3;
    protected LinearLayout wha;
    private final HashMap candyCombina = new HashMap<>();
    private volatile RuntimeException updateError;

    /**
     * Starts the two background updates and waits for both on a separate thread, so the UI thread
     * never blocks. The latch count of 2 must match the number of submitted tasks, or
     * onRewardsComplete never runs.
     */
    private void hereWeGo() {
        final CountDownLatch latch = new CountDownLatch(2);
        updateError = null;
        // Stops a second tap from starting another pair of updates while the first pair is still
        // writing.
        b3.setClickable(false);
        wha.setVisibility(View.VISIBLE);
        AppClass.getBackgroundExecutor().submit(() -> runPlayerUpdates(latch));
        AppClass.getBackgroundExecutor().submit(() -> runContractUpdates(latch));
        new Thread(() -> awaitTasksThenFinish(latch)).start();
    }

    /**
     * Sets index0 to the cup winner and index1 to the runner-up, as positions in the sorted values
     * list. Relies on loadSeasonData having already loaded and sorted values.
     */
    private void findChampionIndexes() {

        CupResultDatabase dbFixtures = new CupResultDatabase(this);
        // Week 26 is read as the cup final; only the first result of that week is used.
        ArrayList r = dbFixtures.getResultsForWeek(26);
        dbFixtures.close();

        // Winner of the final goes to index0, runner-up to index1 (penalties decide a draw)
        if (!r.isEmpty()) {
            if (((Fixture) r.get(0)).getHomeGoals() > ((Fixture) r.get(0)).getAwayGoals()) {
                index0 = ((Fixture) r.get(0)).getHomeTeamId();
                index1 = ((Fixture) r.get(0)).getAwayTeamId();
            } else if (((Fixture) r.get(0)).getHomeGoals() < ((Fixture) r.get(0)).getAwayGoals()) {
                index1 = ((Fixture) r.get(0)).getHomeTeamId();
                index0 = ((Fixture) r.get(0)).getAwayTeamId();
            } else {
                // On a level score the side with more penalties wins. Equal penalty counts fall to
                // the else branch, which makes the home side the winner.
                if (((Fixture) r.get(0)).getHomePenalties() < ((Fixture) r.get(0)).getAwayPenalties()) {
                    index1 = ((Fixture) r.get(0)).getHomeTeamId();
                    index0 = ((Fixture) r.get(0)).getAwayTeamId();
                } else {
                    index0 = ((Fixture) r.get(0)).getHomeTeamId();
                    index1 = ((Fixture) r.get(0)).getAwayTeamId();
                }
            }
        } else {
            // With no final result both stay -1, and every later reward guarded by ">= 0" is
            // skipped.
            index0 = -1;
            index1 = -1;
        }

        // Find the list index from the cl_id value
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == index0) {
                index0 = i;
                break;
            }
        }

        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == index1) {
                index1 = i;
                break;
            }
        }
    }

    /**
     * Loads the teams, sorts them, and picks the top scorer and the top-rated player for the
     * current season. Later code depends on the sort order, not on club ids.
     */
    private void loadSeasonData() {
        ArrayList<Integer> o = new ArrayList<>();
        // chospCl holds the best goal count seen so far and yo_cl_id_sp counts ties with it.
        // chospClWeek starts at 1000 so the first candidate's appearance count is always lower.
        int yo, chospCl = 0, chospClWeek = 1000, yo_cl_id_sp = 0;

        //Get the Current season
        SeasonDatabase cs = new SeasonDatabase(this);
        yo = cs.getCurrentSeason();
        cs.close();

        //CLEAR ArrayLIST
        values.clear();

        GameDatabase dbTeams = new GameDatabase(this);
        values = dbTeams.loadAllTeams();
        ArrayList players = dbTeams.getAllPlayers2();
        LinkedHashMap<Integer, Integer> c = dbTeams.getSeasonTopScorers(yo);
        Comparator<ClubValuation> compareByDivision = Comparator.comparingInt(ClubValuation::getDivision);
        Comparator<ClubValuation> compareByPosition = Comparator.comparingInt(ClubValuation::getLeaguePosition);
        // Sorting by division, then by league position, makes fixed list indexes mean "division,
        // place". Index 0, 14, 28, 42 and 56 are the top of each block of 14, and 12–13, 26–27 and
        // so on are the bottom places.
        values.sort(compareByDivision.thenComparing(compareByPosition));

        //Check if tied, check for less Appearances
        for (Map.Entry<Integer, Integer> entry : c.entrySet()) {
            // Runs before the "greater than" test, so when the leader rises, the tie counter is
            // not reset for earlier, now lower, ties.
            if (entry.getValue() == chospCl) {
                yo_cl_id_sp++;
                o.add(entry.getKey());
            }
            if (entry.getValue() > chospCl) {
                chospCl = entry.getValue();
                o.add(entry.getKey());
            }
        }

        // With no recorded tie, the player whose goal count equals the maximum is taken directly.
        // If several keys match, the last one visited wins.
        if (yo_cl_id_sp == 0) {
            for (Map.Entry<Integer, Integer> entry : c.entrySet()) {
                if (entry.getValue() == chospCl) {
                    champHits = chospCl;
                    for (int i = 0; i < players.size(); i++) {
                        if (((Player) players.get(i)).getSquadSlot() == entry.getKey()) {
                            yoChampTitle = ((Player) players.get(i)).getName();
                            index4 = ((Player) players.get(i)).getShirtNumber();
                        }
                    }
                    champAppearances = dbTeams.getAppearancesInSeason(entry.getKey(), yo);
                }
            }
        } else {
            champHits = chospCl;
            for (int i = 0; i < o.size(); i++) {
                int appearances = dbTeams.getAppearancesInSeason(o.get(i), yo);
                if (appearances < chospClWeek) {
                    for (int j = 0; j < players.size(); j++) {
                        // intValue() forces a numeric compare; comparing two Integer objects with
                        // == would test identity.
                        if (((Player) players.get(j)).getSquadSlot() == o.get(i).intValue()) {
                            yoChampTitle = ((Player) players.get(j)).getName();
                            index4 = ((Player) players.get(j)).getShirtNumber();
                        }
                    }
                    champAppearances = appearances;
                    chospClWeek = appearances;
                }
            }
        }

        //Find the index from the cl_id value
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == index4) {
                index4 = i;
                break;
            }
        }

        //GET TOP RATED PLAYER
        Map<Integer, Double> ratings = dbTeams.getTopRatedPlayer(yo);
        // Every entry in the ratings map overwrites the fields, so the player of the last entry
        // visited (in the map's iteration order) ends up chosen.
        for (Map.Entry<Integer, Double> entry : ratings.entrySet()) {
            for (int i = 0; i < players.size(); i++) {
                if (((Player) players.get(i)).getSquadSlot() == entry.getKey()) {
                    phTrnrName = ((Player) players.get(i)).getName();
                    topRatedPlayerId = entry.getKey();
                    phPCoachSkills = entry.getValue();
                    index7 = ((Player) players.get(i)).getShirtNumber();
                }
            }
        }
        //Find the index from the cl_id value
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == index7) {
                index7 = i;
                break;
            }
        }

        // These season totals are read for topRatedPlayerId. If no rating entry matched a player,
        // that id is still 0.
        assistsCount = dbTeams.getPlayerSeasonAssists(topRatedPlayerId, yo);
        scoringSkills = dbTeams.getPlayerGoals(topRatedPlayerId, yo);
        cleanSheets = dbTeams.getSeasonCleanSheets(topRatedPlayerId, yo);

        dbTeams.close();
    }

    private void openFinances() {
        Intent i = new Intent(this, EndOfSeason_Finances.class);
        startActivity(i);
        finish();
    }

    /**
     * countDown sits in finally so the waiting thread is released even when the update throws.
     * Otherwise the progress layout would stay shown and the button stay disabled.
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
     * Runs on the UI thread once both updates are done. The isFinishing check stops a second
     * finances screen from opening if this activity is already closing.
     */
    private void onRewardsComplete() {
        b3.setClickable(true);
        wha.setVisibility(View.GONE);
        if (updateError != null) {
            Toast.makeText(getApplicationContext(), "Could not save the season results.", Toast.LENGTH_LONG).show();
        } else if (!isFinishing()) {
            openFinances();
        }
    }

    /**
     * An interrupt ends the wait quietly, and then onRewardsComplete is never posted.
     */
    private void awaitTasksThenFinish(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(this::onRewardsComplete);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Applies prize money, titles and manager rating changes, then rewrites the team and manager
     * tables. Fixed indexes assume at least 70 clubs in the sorted order set up by loadSeasonData.
     */
    private Void updatePlayerStats() {
        // Prize money by place: 1st/2nd/3rd of the first block get 80M/50M/35M. Each lower block's
        // top two get smaller fixed sums. The same amounts go to season revenue so both figures
        // stay in step.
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

        // The cup winner's bonus stacks on any league prize. For example, a league winner that
        // also wins the cup gains 80M + 65M = 145M.
        if (index0 >= 0) {
            values.get(index0).setBudget((values.get(index0).getBudget() + 65000000L));
            values.get(index0).setSeasonRevenue((values.get(index0).getSeasonRevenue() + 65000000));
            values.get(index0).setCupTitles(values.get(index0).getCupTitles() + 1);
        }

        if (index1 >= 0) {
            values.get(index1).setBudget((values.get(index1).getBudget() + 25000000L));
            values.get(index1).setSeasonRevenue((values.get(index1).getSeasonRevenue() + 25000000));
        }

        // index4 and index7 use the same guard. The top scorer's and the best player's clubs each
        // get 30M, and these add up when both are the same club.
        if (index4 >= 0) {
            values.get(index4).setBudget((values.get(index4).getBudget() + 30000000L));
            values.get(index4).setSeasonRevenue((values.get(index4).getSeasonRevenue() + 30000000));
        }

        if (index7 >= 0) {
            values.get(index7).setBudget((values.get(index7).getBudget() + 30000000L));
            values.get(index7).setSeasonRevenue((values.get(index7).getSeasonRevenue() + 30000000));
        }

        values.get(0).setDivision1Titles(values.get(0).getDivision1Titles() + 1);
        values.get(14).setDivision2Titles(values.get(14).getDivision2Titles() + 1);
        values.get(28).setDivision3Titles(values.get(28).getDivision3Titles() + 1);
        values.get(42).setDivision4Titles(values.get(42).getDivision4Titles() + 1);
        values.get(56).setDivision5Titles(values.get(56).getDivision5Titles() + 1);

        // The whole team table is cleared and reinserted from values, so every field of every club
        // is written back, not just the changed ones.
        GameDatabase dbManagers = new GameDatabase(this);
        dbManagers.clearTeams();
        dbManagers.insertTeams(values);

        ArrayList<Manager> o = dbManagers.getManagers();
        // Each manager's season at the club he ran goes into his history, before the moves and
        // division changes of the end of season.
        SeasonDatabase seasons = new SeasonDatabase(this);
        int season = seasons.getCurrentSeason();
        seasons.close();
        CupResultDatabase cups = new CupResultDatabase(this);
        HashMap<Integer, Integer> cupRounds = cups.getLastRoundByTeam();
        cups.close();
        ArrayList<ManagerHistory> managerHistory = new ArrayList<>();
        for (Manager m : o) {
            for (ClubValuation t : values) {
                if (t.getId() == m.getTeamId()) {
                    managerHistory.add(new ManagerHistory(m.getId(), t.getId(), season, t.getDivision(), t.getPlace(),
                            cupRounds.getOrDefault(t.getId(), 0), t.getTransfersIn(), t.getTransfersOut()));
                }
            }
        }
        dbManagers.insertManagerHistory(managerHistory);
        for (int i = 0; i < o.size(); i++) {
            // Each manager is tested against every rule in turn, so several can apply: a league
            // winner that also won the cup gets both the +1.2 and the +0.7.
            if (o.get(i).getTeamId() == values.get(0).getId()) {
                // Rating is capped at 5.5, and stars come from rounding to the nearest half band.
                // For example, 3.4 + 1.2 = 4.6 is at least 4.5, so it stays at the default of 5
                // stars.
                double bla = o.get(i).getStarsIndex() + 1.2;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                // Default 5 covers ratings of 4.5 and above. A rating below 0.5 would also fall
                // through to 5. The clamps used here keep results at 0.5 or above.
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 10);
                o.get(i).setDivision1Titles(o.get(i).getDivision1Titles() + 1);
            }
            if (o.get(i).getTeamId() == values.get(1).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.6;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 5);
            }
            if (o.get(i).getTeamId() == values.get(2).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.2;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
            // Places 13 and 14 of each block above the last are relegated: rating −1 (floor 0.5),
            // division moved down one, reputation −8.
            if (o.get(i).getTeamId() == values.get(12).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(2);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(13).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(2);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            // Top two of each lower block move up a division. The winner also gets the division
            // title, +1 rating and +10 reputation; second place gets +0.75 and +5.
            if (o.get(i).getTeamId() == values.get(14).getId()) {
                double bla = o.get(i).getStarsIndex() + 1;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(1);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 10);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
                o.get(i).setDivision2Titles(o.get(i).getDivision2Titles() + 1);
            }
            if (o.get(i).getTeamId() == values.get(15).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.75;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(1);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 5);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
            }
            // Third place in a lower block gets only a small rating rise and no change of
            // division.
            if (o.get(i).getTeamId() == values.get(16).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.25;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
            if (o.get(i).getTeamId() == values.get(26).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(3);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(27).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(3);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(28).getId()) {
                double bla = o.get(i).getStarsIndex() + 1;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(2);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 10);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
                o.get(i).setDivision3Titles(o.get(i).getDivision3Titles() + 1);
            }
            if (o.get(i).getTeamId() == values.get(29).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.75;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(2);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 5);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
            }
            if (o.get(i).getTeamId() == values.get(30).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.25;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
            if (o.get(i).getTeamId() == values.get(40).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(4);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(41).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(4);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(42).getId()) {
                double bla = o.get(i).getStarsIndex() + 1;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(3);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 10);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
                o.get(i).setDivision4Titles(o.get(i).getDivision4Titles() + 1);
            }
            if (o.get(i).getTeamId() == values.get(43).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.75;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(3);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 5);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
            }
            if (o.get(i).getTeamId() == values.get(44).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.25;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
            if (o.get(i).getTeamId() == values.get(54).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(5);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(55).getId()) {
                double bla = o.get(i).getStarsIndex() - 1;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setDivision(5);
                o.get(i).setRelegations(o.get(i).getRelegations() + 1);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(56).getId()) {
                double bla = o.get(i).getStarsIndex() + 1;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(4);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 10);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
                o.get(i).setDivision5Titles(o.get(i).getDivision5Titles() + 1);
            }
            if (o.get(i).getTeamId() == values.get(57).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.75;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setDivision(4);
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() + 5);
                o.get(i).setPromotions(o.get(i).getPromotions() + 1);
            }
            if (o.get(i).getTeamId() == values.get(58).getId()) {
                double bla = o.get(i).getStarsIndex() + 0.25;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
            // The bottom two of the last block lose rating and reputation, but their division is
            // not changed.
            if (o.get(i).getTeamId() == values.get(68).getId()) {
                double bla = o.get(i).getStarsIndex() - 0.5;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            if (o.get(i).getTeamId() == values.get(69).getId()) {
                double bla = o.get(i).getStarsIndex() - 0.5;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
                o.get(i).setManobra(o.get(i).getManobra() - 8);
            }
            // Cup rules run after the league rules in the same pass, so their rating change is
            // added on top of any league change already made to this manager.
            if (index0 >= 0) {
                if (o.get(i).getTeamId() == values.get(index0).getId()) {
                    double bla = o.get(i).getStarsIndex() + 0.7;
                    if (bla > 5.5) {
                        bla = 5.5;
                    }
                    int blaStars = 5;
                    if (bla >= 0.5 && bla < 1.5) {
                        blaStars = 1;
                    } else if (bla >= 1.5 && bla < 2.5) {
                        blaStars = 2;
                    } else if (bla >= 2.5 && bla < 3.5) {
                        blaStars = 3;
                    } else if (bla >= 3.5 && bla < 4.5) {
                        blaStars = 4;
                    }
                    o.get(i).setStars(blaStars);
                    o.get(i).setRating(bla);
                    o.get(i).setCupTitles(o.get(i).getCupTitles() + 1);
                    o.get(i).setManobra(o.get(i).getManobra() + 8);
                }
            }
            if (index1 >= 0) {
                if (o.get(i).getTeamId() == values.get(index1).getId()) {
                    double bla = o.get(i).getStarsIndex() + 0.3;
                    if (bla > 5.5) {
                        bla = 5.5;
                    }
                    int blaStars = 5;
                    if (bla >= 0.5 && bla < 1.5) {
                        blaStars = 1;
                    } else if (bla >= 1.5 && bla < 2.5) {
                        blaStars = 2;
                    } else if (bla >= 2.5 && bla < 3.5) {
                        blaStars = 3;
                    } else if (bla >= 3.5 && bla < 4.5) {
                        blaStars = 4;
                    }
                    o.get(i).setStars(blaStars);
                    o.get(i).setRating(bla);
                    o.get(i).setManobra(o.get(i).getManobra() + 4);
                }
            }
        }

        // Second pass, using divisions already changed above. Managers whose team rating is low
        // for their division gain 0.33; those whose team rating is high for a lower division lose
        // 0.33. For example, team rating 4.0 in division 1 is below 4.6, so the manager gains
        // 0.33.
        for (int i = 0; i < o.size(); i++) {
            if ((o.get(i).getStarsIndex() < 4.6 && o.get(i).getDivision() == 1)
                    || (o.get(i).getStarsIndex() < 3.6 && o.get(i).getDivision() == 2)
                    || (o.get(i).getStarsIndex() < 2.6 && o.get(i).getDivision() == 3)
                    || (o.get(i).getStarsIndex() < 1.6 && o.get(i).getDivision() == 4)) {

                double bla = o.get(i).getStarsIndex() + 0.33;
                if (bla > 5.5) {
                    bla = 5.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
            if ((o.get(i).getStarsIndex() > 4.5 && o.get(i).getDivision() == 2)
                    || (o.get(i).getStarsIndex() > 3.5 && o.get(i).getDivision() == 3)
                    || (o.get(i).getStarsIndex() > 2.6 && o.get(i).getDivision() == 4)
                    || (o.get(i).getStarsIndex() > 1.6 && o.get(i).getDivision() == 5)) {

                double bla = o.get(i).getStarsIndex() - 0.33;
                if (bla < 0.5) {
                    bla = 0.5;
                }
                int blaStars = 5;
                if (bla >= 0.5 && bla < 1.5) {
                    blaStars = 1;
                } else if (bla >= 1.5 && bla < 2.5) {
                    blaStars = 2;
                } else if (bla >= 2.5 && bla < 3.5) {
                    blaStars = 3;
                } else if (bla >= 3.5 && bla < 4.5) {
                    blaStars = 4;
                }
                o.get(i).setStars(blaStars);
                o.get(i).setRating(bla);
            }
        }

        // Manager rows are replaced in one go, after all changes, so the table never holds a
        // half-updated set.
        dbManagers.deleteManagers();
        dbManagers.insertManagers(o);
        dbManagers.close();

        return null;
    }

    /**
     * Scales stored salaries by final place, using the same fixed sorted indexes as
     * updatePlayerStats. Rows are matched through getPlayerId equal to the club id.
     */
    private Void updateContractValues() {
        GameDatabase dbStadiums = new GameDatabase(this);
        ArrayList<Stadium> u = dbStadiums.getStadiums();

        for (int i = 0; i < values.size(); i++) {
            double bla;
            if ((i == 0 || i == 14 || i == 28 || i == 42 || i == 56)) {
                for (int i0 = 0; i0 < u.size(); i0++) {
                    if (values.get(i).getId() == u.get(i0).getPlayerId()) {
                        // The winner's salary is raised by 17%, and a small result gets a flat
                        // boost. For example, 15000 × 1.17 = 17550, which is below 20500, so it
                        // becomes 21050.
                        bla = u.get(i0).getSalary() * 1.17;
                        if (bla < 20500) {
                            bla += 3500;
                        }
                        // The cast to int drops the fraction rather than rounding.
                        u.get(i0).setSalary((int) bla);
                    }
                }
            }
            if ((i == 1 || i == 15 || i == 29 || i == 43 || i == 57)) {
                for (int i0 = 0; i0 < u.size(); i0++) {
                    if (values.get(i).getId() == u.get(i0).getPlayerId()) {
                        bla = u.get(i0).getSalary() * 1.11;
                        if (bla < 22700) {
                            bla += 2500;
                        }
                        u.get(i0).setSalary((int) bla);
                    }
                }
            }
            if ((i == 2 || i == 16 || i == 30 || i == 44 || i == 58)) {
                for (int i0 = 0; i0 < u.size(); i0++) {
                    if (values.get(i).getId() == u.get(i0).getPlayerId()) {
                        bla = u.get(i0).getSalary() * 1.04;
                        if (bla < 21250) {
                            bla += 850;
                        }
                        u.get(i0).setSalary((int) bla);
                    }
                }
            }

            // Relegation places (12–13 of each block, plus 68–69) cut salary by 12%, with a floor
            // of 10000.
            if ((i == 13 || i == 27 || i == 41 || i == 55 || i == 69
                    || i == 12 || i == 26 || i == 40 || i == 54 || i == 68)) {
                for (int i0 = 0; i0 < u.size(); i0++) {
                if (values.get(i).getId() == u.get(i0).getPlayerId()) {
                bla = u.get(i0).getSalary() * 0.88;
                if (bla < 10000.0) {
                    bla = 10000.0;
                }
                u.get(i0).setSalary((int) bla);
                }
                }
            }

            // The next places up take milder cuts: 5.5% for index 11 of each block, then 2.5% for
            // index 10. Both use the same 10000 floor.
            if ((i == 11 || i == 25 || i == 39 || i == 53 || i == 67)) {
                for (int i0 = 0; i0 < u.size(); i0++) {
                    if (values.get(i).getId() == u.get(i0).getPlayerId()) {
                        bla = u.get(i0).getSalary() * 0.945;
                        if (bla < 10000.0) {
                            bla = 10000.0;
                        }
                        u.get(i0).setSalary((int) bla);
                    }
                }
            }

            if ((i == 10 || i == 24 || i == 38 || i == 52 || i == 66)) {
                for (int i0 = 0; i0 < u.size(); i0++) {
                    if (values.get(i).getId() == u.get(i0).getPlayerId()) {
                        bla = u.get(i0).getSalary() * 0.975;
                        if (bla < 10000.0) {
                            bla = 10000.0;
                        }
                        u.get(i0).setSalary((int) bla);
                    }
                }
            }
        }

        // The stadium table is cleared and reinserted from u. Rows whose id matched no rule are
        // written back unchanged.
        dbStadiums.clearStadiums();
        dbStadiums.insertStadiums(u);
        dbStadiums.close();
        return null;
    }

    /** Keeps the font scale fixed regardless of the system setting. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(StringRes.back_disabled_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if (view == b3) {
            hereWeGo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_end_of_season_rewards);

        // Must run before findChampionIndexes, which maps ids to positions in the list sorted
        // here, and before the adapters, which receive these fields.
        loadSeasonData();
        findChampionIndexes();

        wha = (LinearLayout) findViewById(IdRes.progress_layout);
        // The progress layout starts hidden and is shown only while the background updates run.
        wha.setVisibility(View.GONE);
        b3 = (Button) findViewById(IdRes.continue_button);
        b3.setOnClickListener(this);

        // Find ListView to populate
        dataAdapter0 = new PlayerValueAdapter(this, 1, values, candyCombina);
        listView0 = (ExpandedListView) findViewById(IdRes.rewards_list_prize_money);
        // Assign adapter to ListView
        listView0.setAdapter(dataAdapter0);

        dataAdapter1 = new ChampionAdapter(this, 1, values, index0, index1);
        listView1 = (ExpandedListView) findViewById(IdRes.rewards_list_cup);
        // Assign adapter to ListView
        listView1.setAdapter(dataAdapter1);

        // Find ListView to populate
        dataAdapter2 = new StatRowAdapter(this, index4, yoChampTitle, champHits,
                champAppearances, values);
        listView2 = (ExpandedListView) findViewById(IdRes.rewards_list_top_scorer);
        // Assign adapter to ListView
        listView2.setAdapter(dataAdapter2);

        // Find ListView to populate
        dataAdapter3 = new ClubStatsAdapter(this, index7, phTrnrName,
                phPCoachSkills, assistsCount, scoringSkills, cleanSheets, values);
        listView3 = (ExpandedListView) findViewById(IdRes.rewards_list_best_player);
        // Assign adapter to ListView
        listView3.setAdapter(dataAdapter3);
    }
}
