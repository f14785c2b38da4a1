/*
 * Shows one week's results in five division tabs and, when needed, simulates the week's remaining
 * matches between other clubs, writes the outcome to the game databases, then opens the finance
 * screen. onCreate reads the intent extras, and loadDB and groupWeekMatches fill the per-division
 * lists and maps that FixturesAdapter reads. The tab listener only swaps which list is shown.
 * onClick either opens PosMatchFinances at once or calls startSimulation. That runs simulateWeek
 * on the background executor while a second thread waits on a CountDownLatch and returns to the UI
 * thread through onLoadFinished. The volatile simulationFailed flag carries the outcome across the
 * threads.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as its own click listener; onClick reacts to continueButton and ignores any other view.
 */
public class PosMatchFixtures extends BaseActivity implements View.OnClickListener {

    private RecyclerView fixturesList;
    /**
     * Week number from the intent. It selects the pending fixtures, the simulation threshold band
     * and the gate-income rate, and decides in which weeks onClick may simulate.
     */
    private int week;
    /**
     * Season from the intent, defaulting to 2, used to read the week's lineup entries and the
     * season's player history.
     */
    private int season;
    /**
     * Division shown in the tabs, 1 to 5; it starts equal to divUser and then follows tab
     * selection.
     */
    private int selectedDivision;
    /**
     * Division passed in as div_user, kept unchanged and forwarded to PosMatchFinances.
     */
    private int divUser;
    /**
     * Team id of the user's club. Fixtures involving it are not simulated here, pending games are
     * counted for it, and it is forwarded to the next screen.
     */
    private int idPlayer;
    protected Button continueButton;
    protected FrameLayout loadingLayout;
    protected TextView loadingText;
    protected MaterialTextView weekTitle;
    /**
     * Week matches keyed by division 1 to 5, rebuilt by groupWeekMatches and handed to every
     * adapter instance.
     */
    SparseArray<ArrayList<Fixture>> fixtureGroups = new SparseArray<>();
    SparseArray<String> playerNames = new SparseArray<>();
    /**
     * Every lineup entry for the week; loadDB adds each one to the tab list for its division.
     */
    ArrayList<LineupEntry> fixtures = new ArrayList<>();
    /**
     * Points at one of the tab lists rather than holding a copy, so it always shows the entries of
     * the selected division.
     */
    ArrayList<LineupEntry> currentFixtures = new ArrayList<>();
    ArrayList<LineupEntry> tab1Fixtures = new ArrayList<>();
    ArrayList<LineupEntry> tab2Fixtures = new ArrayList<>();
    ArrayList<LineupEntry> tab3Fixtures = new ArrayList<>();
    ArrayList<LineupEntry> tab4Fixtures = new ArrayList<>();
    ArrayList<LineupEntry> tab5Fixtures = new ArrayList<>();
    private FixturesAdapter adapter;
    /**
     * Received from the intent and forwarded unchanged to PosMatchFinances; this screen never
     * reads its contents.
     */
    private ArrayList<Integer> playersThatPlayed = new ArrayList<>();
    /**
     * Matches loaded by groupWeekMatches when the screen opens. simulateWeek derives per-team
     * outcomes from these without reloading them.
     */
    private ArrayList<Fixture> weekMatches = new ArrayList<>();
    /**
     * Clubs keyed by id, filled in loadDB for the adapter to look up team details.
     */
    private final HashMap<Integer, ClubValuation> teamsById = new HashMap<>();

    /**
     * Parallel arrays received from the intent; only their lengths are logged here before they are
     * forwarded to PosMatchFinances.
     */
    int[] ids;
    double[] ratings;
    /**
     * Written on the executor thread by runSimulation and read on the UI thread by onLoadFinished;
     * volatile guarantees the reader sees the last value written.
     */
    private volatile boolean simulationFailed;

    /**
     * Runs on the UI thread once the simulation latch has been released. It hides the loading
     * layout in both outcomes, then either reports the failure and stays, or moves on to the
     * finance screen.
     */
    private void onLoadFinished() {
        loadingLayout.setVisibility(View.GONE);
        // A failed simulation leaves the screen open, so continue can run it again.
        if (simulationFailed) {
            // startSimulation made the button unclickable; re-enabling it here is what lets the
            // user retry.
            continueButton.setClickable(true);
            Toast.makeText(getApplicationContext(), "Could not save the results.", Toast.LENGTH_LONG).show();
            return;
        }
        // Skips navigation when the activity is already finishing, so no finance screen is started
        // from a closing activity.
        if (!isFinishing()) {
            openFinances();
        }
    }

    /**
     * Runs on its own thread, so blocking in await does not freeze the UI. Once the worker counts
     * down, the result handling is posted back to the UI thread, where views may be touched.
     */
    private void awaitAndFinish(CountDownLatch latch) {
        try {
            // An interrupt ends the wait early, and onLoadFinished is then not posted.
            latch.await();
            PosMatchFixtures activity = this;
            activity.runOnUiThread(activity::onLoadFinished);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Runs on the executor thread. When the played count is below the week's threshold, it
     * simulates each pending fixture not involving idPlayer in three stages: regular time, extra
     * time for draws, then a shootout. It then saves the results. Afterwards it updates morale,
     * season history, fitness, stadium attendance, manager records, gate income and match events.
     * Each stage moves decided engines from matchEngine into results, so results ends up holding
     * every simulated match. When the threshold check fails, results stays empty and the loops
     * over it do nothing.
     */
    private void simulateWeek() {
        // Collects the event lists of every result; they are written through
        // CareerInitializer.addEvents after the game database is closed.
        ArrayList secondLeg = new ArrayList<>();
        ArrayList<LineupEntry> secLeagueLineups;
        int goalsAwayTeam = 0;
        int goalsHomeTeam = 0;
        // Engines still level. Each stage removes the decided ones into results, and after the
        // shootout the rest are appended too.
        ArrayList<MatchEngine> matchEngine = new ArrayList<>();
        ArrayList<MatchEngine> results = new ArrayList<>();
        // Ids of every player in the squad maps of the simulated engines. The list is only used
        // for membership tests and to seed a set, so repeated ids do no harm.
        ArrayList<Integer> modifiedPlayers = new ArrayList<>();
        // Match rating per player id, taken after regular time. The extra-time loop does not
        // update it, and players missing from it get a rating of 6.0 later.
        SparseArray<Double> moraleModifiers = new SparseArray<>();
        SparseArray<PlayerStats> playerStatsBySeason1 = new SparseArray<>();
        CupResultDatabase db = new CupResultDatabase(this);
        // Fixtures for this week from the cup result database; played ones are counted for the
        // threshold and skipped when engines are built.
        ArrayList<Fixture> weekFixtures = db.getPendingResultsForWeek(week);
        CareerInitializer initializer = new CareerInitializer(this);
        // Lineup entries read before any new result is saved; the goal and assist tallies further
        // down are built from them.
        secLeagueLineups = initializer.getEntriesForWeek(season, week);
        initializer.close();
        int finishedGames = 0;
        for (int a = 0; a < weekFixtures.size(); a++) {
            if (weekFixtures.get(a).isPlayed()) {
                finishedGames++;
            }
        }

        // The week is simulated only while the number of played fixtures is below the threshold
        // for its band. In week 4, for example, the block runs with 37 played fixtures and is
        // skipped with 38. A week above 26 matches no band, so nothing is simulated and results
        // stays empty.
        if (week <= 2 && finishedGames < 6
                || week > 2 && week <= 4 && finishedGames < 38
                || week > 4 && week <= 8 && finishedGames < 54
                || week > 8 && week <= 12 && finishedGames < 62
                || week > 12 && week <= 16 && finishedGames < 66
                || week > 16 && week <= 20 && finishedGames < 68
                || week > 20 && week <= 26 && finishedGames < 69) {

            for (int i = 0; i < weekFixtures.size(); i++) {

                if (weekFixtures.get(i).isPlayed()) {
                    continue;
                }
                // Fixtures involving the user's club are left pending; only the other fixtures get
                // an engine.
                if (weekFixtures.get(i).getHomeTeamId() == idPlayer || weekFixtures.get(i).getAwayTeamId() == idPlayer
                ) {

                } else {
                    MatchEngine e = new MatchEngine(0, weekFixtures.get(i).getHomeTeamId(), weekFixtures.get(i).getAwayTeamId(),
                            season, week, weekFixtures.get(i).getGameId(), this);
                    matchEngine.add(e);

                    // Every player in both squad maps is recorded here; stats.setHasPlayed later
                    // tests membership in this list.
                    for (Map.Entry<Integer, Player> entry : e.getHomePlayers().entrySet()) {
                        modifiedPlayers.add(entry.getValue().getId());
                    }

                    for (Map.Entry<Integer, Player> entry : e.getAwayPlayers().entrySet()) {
                        modifiedPlayers.add(entry.getValue().getId());
                    }
                }
            }

            // Regular time: each engine plays its whole match before the next one starts. The
            // kick-off state and zone value 13 are set once here and again when minute 45 begins.
            for (int j = 0; j < matchEngine.size(); j++) {
                matchEngine.get(j).setKickOff(true);
                matchEngine.get(j).resetPositions();
                matchEngine.get(j).setBallPosition(13);
                matchEngine.get(j).setAttackZone(13);
                matchEngine.get(j).setDefenseZone(13);
                // the minute only advances once the current phase has ended
                for (int i = 0; i < 94; ) {
                    if (matchEngine.get(j).getPhase() >= 3) {
                        i = i + 1;
                        matchEngine.get(j).setPhase(0);
                    }
                    // Second-half restart. When the minute rolls over to 45 the phase has just
                    // been reset to 0, so the kick-off state is rebuilt before play continues.
                    if (i == 45 && matchEngine.get(j).getPhase() == 0) {
                        matchEngine.get(j).setKickOff(true);
                        matchEngine.get(j).setPaused(false);
                        matchEngine.get(j).setBallPosition(13);
                        matchEngine.get(j).setAttackZone(13);
                        matchEngine.get(j).setDefenseZone(13);
                        matchEngine.get(j).resetPositions();
                    }
                    // A foul or offside left over from the previous pass skips processMinute on
                    // this pass. After processMinute, any stoppage it raises is cleared and
                    // positions are reset.
                    if (matchEngine.get(j).isFoulCommitted() || matchEngine.get(j).isOffside()) {
                    } else {
                        matchEngine.get(j).processMinute(i);
                        if (matchEngine.get(j).isStoppage()) {
                            matchEngine.get(j).clearStoppage();
                            matchEngine.get(j).resetPositions();
                        }
                    }
                    // rnd starts at 0. During a stoppage, when contestPossession is not called,
                    // the rnd > -1 branch therefore just places the ball for the side in
                    // possession.
                    int rnd = 0;
                    if (matchEngine.get(j).isStoppage()) {
                    } else {
                        goalsHomeTeam = matchEngine.get(j).getHomeGoals();
                        goalsAwayTeam = matchEngine.get(j).getAwayGoals();

                        rnd = matchEngine.get(j).contestPossession(i, goalsHomeTeam, goalsAwayTeam);
                    }

                    // Both flags and the stoppage are cleared after the possession contest, so the
                    // next pass runs processMinute again.
                    if (matchEngine.get(j).isFoulCommitted() || matchEngine.get(j).isOffside()) {
                        matchEngine.get(j).setFoulCommitted(false);
                        matchEngine.get(j).setOffside(false);
                        matchEngine.get(j).clearStoppage();
                    }

                    // A result of 0 or more from contestPossession moves the ball to the
                    // possessing side's attack position. A negative result lets the side act on
                    // the ball below.
                    if (rnd > -1) {

                        if (matchEngine.get(j).getPossessionTeam() == 0) {
                            rnd = matchEngine.get(j).getHomeAttackPosition();
                            matchEngine.get(j).setBallPosition(rnd);
                        } else {
                            rnd = matchEngine.get(j).getAwayAttackPosition();
                            matchEngine.get(j).setBallPosition(rnd);
                        }
                    } else {
                        // Outside shooting range the carrier passes. rnd runs from 0 to 99, so 27
                        // of the 100 values give a long ball and the rest a short pass.
                        if (!matchEngine.get(j).isInShootingRange()) {
                            rnd = (int) (Math.random() * 100);
                            if (rnd < 27) {
                                matchEngine.get(j).playLongBall();
                            } else {
                                matchEngine.get(j).playShortPass();
                            }
                        } else {

                            // In range, one random draw picks the action. Below 0.05 with a
                            // carrier position of 23, 24, 22, 2, 4 or 3, it is a long shot. Below
                            // 0.125 with one of the twelve positions listed next, it is a cross.
                            // Anything else goes to pickShooter. The two position sets do not
                            // overlap, so a carrier at 23 with a draw of 0.08 fails both tests and
                            // reaches pickShooter.
                            double chOfShot = Math.random();
                            int kicker = matchEngine.get(j).getBallCarrierPosition();
                            if (chOfShot < 0.05 && (kicker == 23
                                    || kicker == 24
                                    || kicker == 22
                                    || kicker == 2
                                    || kicker == 4
                                    || kicker == 3)) {

                                // The flag is set before isLongShotGoal is asked. A goal is
                                // credited to the attacking side's long shooter with assist 0; a
                                // miss ends in a pass with the same 27-in-100 long-ball split.
                                matchEngine.get(j).setLongShot(true);

                                if (matchEngine.get(j).isLongShotGoal()) {
                                    matchEngine.get(j).registerLongShot(i);

                                    if (matchEngine.get(j).isHomeAttacking()) {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getHomeLongShooterId(), 0, i);
                                    } else {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getAwayLongShooterId(), 0, i);
                                    }
                                    matchEngine.get(j).restartAfterGoal();
                                } else {
                                    int direct = (int) (Math.random() * 100);

                                    if (direct < 27) {
                                        matchEngine.get(j).playLongBall();
                                    } else {
                                        matchEngine.get(j).playShortPass();
                                    }
                                }
                            } else if (chOfShot < 0.125 && (kicker == 17
                                    || kicker == 18
                                    || kicker == 19
                                    || kicker == 21
                                    || kicker == 25
                                    || kicker == 16
                                    || kicker == 20
                                    || kicker == 7
                                    || kicker == 8
                                    || kicker == 9
                                    || kicker == 6
                                    || kicker == 10
                            )) {
                                // The cross is flagged and attempted at minute i. A goal goes to
                                // the attacking side's crosser with assist 0; otherwise the side
                                // passes as above.
                                matchEngine.get(j).setCrossAttempt(true);
                                matchEngine.get(j).attemptCross(i);

                                if (matchEngine.get(j).isCrossGoal()) {

                                    if (matchEngine.get(j).isHomeAttacking()) {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getHomeCrosserId(), 0, i);
                                    } else {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getAwayCrosserId(), 0, i);
                                    }
                                    matchEngine.get(j).restartAfterGoal();
                                } else {
                                    int direct = (int) (Math.random() * 100);

                                    if (direct < 27) {
                                        matchEngine.get(j).playLongBall();

                                    } else {
                                        matchEngine.get(j).playShortPass();
                                    }
                                }
                            } else {
                                // The value is used as the scorer id, and anything below 1 means
                                // no shot, so the side passes instead. An offside flag turns the
                                // chance into a disallowed goal; otherwise the goal is added with
                                // the assist id.
                                rnd = matchEngine.get(j).pickShooter();
                                if (rnd < 1) {

                                    int direct = (int) (Math.random() * 100);

                                    if (direct < 27) {
                                        matchEngine.get(j).playLongBall();

                                    } else {
                                        matchEngine.get(j).playShortPass();
                                    }
                                } else if (matchEngine.get(j).isOffside()) {
                                    matchEngine.get(j).disallowGoal();
                                } else {
                                    matchEngine.get(j).addGoal(rnd, matchEngine.get(j).getAssistPlayerId(), i);
                                    matchEngine.get(j).restartAfterGoal();
                                }
                            }
                        }
                    }

                    // Fatigue and substitutions update on passes in phase 1 during minutes 1 to 90
                    // only; minutes 91 to 93 skip them.
                    if (matchEngine.get(j).getPhase() == 1
                            && i != 0 && i <= 90) {
                        matchEngine.get(j).updateFatigue();
                        matchEngine.get(j).checkSubstitutions();
                    }
                }

                // Ratings are captured right after regular time, so matches that go on to extra
                // time still contribute their regular-time values to moraleModifiers.
                for (Map.Entry<Integer, Player> entry : matchEngine.get(j).getHomePlayers().entrySet()) {
                    moraleModifiers.put(entry.getValue().getId(), entry.getValue().getMatchRating());
                }

                for (Map.Entry<Integer, Player> entry : matchEngine.get(j).getAwayPlayers().entrySet()) {
                    moraleModifiers.put(entry.getValue().getId(), entry.getValue().getMatchRating());
                }
            }

            // Decided matches leave matchEngine for results. After a removal the later engines
            // shift down one place, so i is stepped back to recheck the same index. With engines
            // at 2-1 and 1-1, the first moves out and index 0 is checked again, finding the draw.
            for (int i = 0; i < matchEngine.size(); i++) {
                if (matchEngine.get(i).getAwayGoals() != matchEngine.get(i).getHomeGoals()) {
                    results.add(matchEngine.get(i));
                    matchEngine.remove(i);
                    i = i - 1;
                }
            }

            // Level matches restart from kick-off positions for extra time. No new engines are
            // made, so the same engines continue.
            for (int j = 0; j < matchEngine.size(); j++) {
                matchEngine.get(j).setKickOff(true);
                matchEngine.get(j).resetPositions();
                matchEngine.get(j).setBallPosition(13);
                matchEngine.get(j).setAttackZone(13);
                matchEngine.get(j).setDefenseZone(13);
            }

            for (int j = 0; j < matchEngine.size(); j++) {
                // Extra time covers minutes 91 to 121 with the same phase stepping as regular
                // time.
                for (int i = 91; i < 122; ) {
                    if (matchEngine.get(j).getPhase() >= 3) {
                        i = i + 1;
                        matchEngine.get(j).setPhase(0);
                    }
                    if (i == 45 && matchEngine.get(j).getPhase() == 0) {
                        matchEngine.get(j).setKickOff(true);
                        matchEngine.get(j).setPaused(false);
                        matchEngine.get(j).setBallPosition(13);
                        matchEngine.get(j).setAttackZone(13);
                        matchEngine.get(j).setDefenseZone(13);
                        matchEngine.get(j).resetPositions();
                    }
                    // Unlike regular time, processMinute is skipped here only when a foul and an
                    // offside are both flagged; a foul alone still lets the minute be processed.
                    if (matchEngine.get(j).isFoulCommitted()) {
                        if (matchEngine.get(j).isOffside()) {

                        } else {
                            matchEngine.get(j).processMinute(i);
                            if (matchEngine.get(j).isStoppage()) {
                                matchEngine.get(j).clearStoppage();
                                matchEngine.get(j).resetPositions();
                            }
                        }
                    } else {
                        matchEngine.get(j).processMinute(i);
                        if (matchEngine.get(j).isStoppage()) {
                            matchEngine.get(j).clearStoppage();
                            matchEngine.get(j).resetPositions();
                        }
                    }

                    int rnd = 0;
                    if (matchEngine.get(j).isStoppage()) {

                    } else {
                        goalsHomeTeam = matchEngine.get(j).getHomeGoals();
                        goalsAwayTeam = matchEngine.get(j).getAwayGoals();

                        rnd = matchEngine.get(j).contestPossession(i, goalsHomeTeam, goalsAwayTeam);
                    }

                    if (matchEngine.get(j).isFoulCommitted() || matchEngine.get(j).isOffside()) {
                        matchEngine.get(j).setOffside(false);
                        matchEngine.get(j).setFoulCommitted(false);
                        matchEngine.get(j).clearStoppage();
                    }

                    if (rnd > -1) {

                        if (matchEngine.get(j).getPossessionTeam() == 0) {
                            rnd = matchEngine.get(j).getHomeAttackPosition();
                            matchEngine.get(j).setBallPosition(rnd);
                        } else {
                            rnd = matchEngine.get(j).getAwayAttackPosition();
                            matchEngine.get(j).setBallPosition(rnd);
                        }
                    } else {

                        if (!matchEngine.get(j).isInShootingRange()) {
                            rnd = (int) (Math.random() * 100);

                            if (rnd < 27) {
                                matchEngine.get(j).playLongBall();

                            } else {
                                matchEngine.get(j).playShortPass();
                            }
                        } else {

                            double chOfShot = Math.random();
                            int kicker = matchEngine.get(j).getBallCarrierPosition();
                            if (chOfShot < 0.05 && (kicker == 23
                                    || kicker == 24
                                    || kicker == 22
                                    || kicker == 2
                                    || kicker == 4
                                    || kicker == 3)) {

                                matchEngine.get(j).setLongShot(true);

                                if (matchEngine.get(j).isLongShotGoal()) {
                                    matchEngine.get(j).registerLongShot(i);

                                    if (matchEngine.get(j).isHomeAttacking()) {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getHomeLongShooterId(), 0, i);
                                    } else {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getAwayLongShooterId(), 0, i);
                                    }
                                    matchEngine.get(j).restartAfterGoal();
                                } else {
                                    int direct = (int) (Math.random() * 100);

                                    if (direct < 27) {
                                        matchEngine.get(j).playLongBall();

                                    } else {
                                        matchEngine.get(j).playShortPass();
                                    }
                                }
                            } else if (chOfShot < 0.155 && (kicker == 17
                                    || kicker == 18
                                    || kicker == 19
                                    || kicker == 21
                                    || kicker == 25
                                    || kicker == 16
                                    || kicker == 20
                                    || kicker == 7
                                    || kicker == 8
                                    || kicker == 9
                                    || kicker == 6
                                    || kicker == 10
                            )) {
                                matchEngine.get(j).setCrossAttempt(true);
                                matchEngine.get(j).attemptCross(i);

                                if (matchEngine.get(j).isCrossGoal()) {

                                    if (matchEngine.get(j).isHomeAttacking()) {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getHomeCrosserId(), 0, i);
                                    } else {
                                        matchEngine.get(j).addGoal(matchEngine.get(j).getAwayCrosserId(), 0, i);
                                    }
                                    matchEngine.get(j).restartAfterGoal();
                                } else {
                                    int direct = (int) (Math.random() * 100);

                                    if (direct < 27) {
                                        matchEngine.get(j).playLongBall();

                                    } else {
                                        matchEngine.get(j).playShortPass();
                                    }
                                }
                            } else {

                                rnd = matchEngine.get(j).pickShooter();
                                if (rnd < 1) {

                                    int direct = (int) (Math.random() * 100);

                                    if (direct < 27) {
                                        matchEngine.get(j).playLongBall();

                                    } else {
                                        matchEngine.get(j).playShortPass();
                                    }
                                } else if (matchEngine.get(j).isOffside()) {
                                    matchEngine.get(j).disallowGoal();
                                } else {
                                    matchEngine.get(j).addGoal(rnd, matchEngine.get(j).getAssistPlayerId(), i);
                                    matchEngine.get(j).restartAfterGoal();
                                }
                            }
                        }
                    }

                    // The only excluded minute, 90, lies outside 91 to 121, so this runs on every
                    // extra-time pass in phase 1.
                    if (matchEngine.get(j).getPhase() == 1
                            && i != 0 && i != 90) {
                        matchEngine.get(j).updateFatigue();
                        matchEngine.get(j).checkSubstitutions();
                    }
                }
            }
            // Matches decided in extra time move to results the same way; the rest go to the
            // shootout.
            for (int i = 0; i < matchEngine.size(); i++) {
                if (matchEngine.get(i).getAwayGoals() != matchEngine.get(i).getHomeGoals()) {
                    results.add(matchEngine.get(i));
                    matchEngine.remove(i);
                    i = i - 1;
                }
            }

            // ties still level after extra time are settled by a shootout
            for (int j = 0; j < matchEngine.size(); j++) {
                // addedTimeTot is the stop flag and addedTimeFirst the round number, starting at
                // 1. In each round the home side kicks and scores with probability 0.77, then the
                // away side kicks with the same chance. Checks between and after the kicks end the
                // shootout once one side leads by the margin set for that round.
                int addedTimeTot = 0;
                int addedTimeFirst = 1;
                while (addedTimeTot == 0) {
                    double chOfAdditionalTime = Math.random();
                    double chOfExitAddtTime = Math.random();

                    if (chOfAdditionalTime < 0.77) {
                        matchEngine.get(j).setHomePenalties(matchEngine.get(j).getHomePenalties() + 1);
                    }

                    // Checks before the away kick: round 4 ends if home leads by 3 or more, and
                    // round 5 if home leads by 2 or more.
                    if (addedTimeFirst == 4 && matchEngine.get(j).getHomePenalties() - matchEngine.get(j).getAwayPenalties() > 2) {
                        addedTimeTot = 1;
                    }
                    if (addedTimeFirst == 5 && matchEngine.get(j).getHomePenalties() - matchEngine.get(j).getAwayPenalties() > 1) {
                        addedTimeTot = 1;
                    }

                    if (chOfExitAddtTime < 0.77) {
                        matchEngine.get(j).setAwayPenalties(matchEngine.get(j).getAwayPenalties() + 1);
                    }

                    // Checks after the away kick: round 3 ends on a lead of 3 or more either way,
                    // and round 4 on a lead of 2 or more either way.
                    if (addedTimeFirst == 3 && matchEngine.get(j).getHomePenalties() - matchEngine.get(j).getAwayPenalties() > 2) {
                        addedTimeTot = 1;
                    }

                    if (addedTimeFirst == 3 && matchEngine.get(j).getAwayPenalties() - matchEngine.get(j).getHomePenalties() > 2) {
                        addedTimeTot = 1;
                    }
                    if (addedTimeFirst == 4 && matchEngine.get(j).getHomePenalties() - matchEngine.get(j).getAwayPenalties() > 1) {
                        addedTimeTot = 1;
                    }

                    if (addedTimeFirst == 4 && matchEngine.get(j).getAwayPenalties() - matchEngine.get(j).getHomePenalties() > 1) {
                        addedTimeTot = 1;
                    }

                    // From round 5 on, any difference after both kicks ends it. With 3-3 after
                    // four rounds, home scoring and away missing in round 5 gives 4-3 and stops.
                    // Every exit needs unequal totals, so each shootout ends with a winner.
                    if (addedTimeFirst >= 5 && matchEngine.get(j).getAwayPenalties() - matchEngine.get(j).getHomePenalties() != 0) {
                        addedTimeTot = 1;
                    }
                    addedTimeFirst = addedTimeFirst + 1;
                }
            }

            // Shootout matches join the decided ones, so results holds every simulated match
            // before a single updateResults call saves them.
            results.addAll(matchEngine);

            db.updateResults(results);
        }

        // Closed outside the threshold block, so the cup database is released whether or not
        // anything was simulated.
        db.close();

        int goalsHome = 0;

        GameDatabase db1 = new GameDatabase(this);
        ArrayList<Stadium> stadiums = db1.getStadiums();

        // Maps team id to its stadium's levelFactor for the current level; 3.1 is added to it when
        // fitness is adjusted below.
        HashMap<Integer, Double> stadiumFullCapacity = new HashMap<>();
        // Players of the clubs in results. These objects are changed for morale and fitness and
        // written back by updateMoral and updatePlayerFitness.
        ArrayList<Player> playersTeam = db1.getPlayersForTeams(results);
        for (int i = 0; i < stadiums.size(); i++) {
            stadiumFullCapacity.put(stadiums.get(i).getTeamId(), stadiums.get(i).levelFactor(stadiums.get(i).getLevel()));
        }

        // Per-team outcome codes come from weekMatches, which groupWeekMatches loaded when the
        // screen opened: 2 for a win, 1 for a draw, 0 for a loss. A 3-1 home win stores 2 for the
        // home club and 0 for the away club. A team in several matches keeps the values from the
        // last one.
        Map<Integer, Integer> teamResults = new HashMap<>();
        Map<Integer, Integer> goalsConceded = new HashMap<>();

        for (Fixture match : weekMatches) {
            goalsHome = match.getHomeGoals();
            int goalsAway = match.getAwayGoals();
            int homeTeamId = match.getHomeTeamId();
            int awayTeamId = match.getAwayTeamId();

            int homeResult = goalsHome > goalsAway ? 2 :
                    goalsHome < goalsAway ? 0 : 1;
            int awayResult = goalsAway > goalsHome ? 2 :
                    goalsAway < goalsHome ? 0 : 1;

            teamResults.put(homeTeamId, homeResult);
            teamResults.put(awayTeamId, awayResult);

            goalsConceded.put(homeTeamId, goalsAway);
            goalsConceded.put(awayTeamId, goalsHome);
        }
        // Goals and assists per player come from lineup entries of type 1; an assist id of 0 means
        // none and is not counted.
        Map<Integer, Integer> goalsScored = new HashMap<>();
        Map<Integer, Integer> assists = new HashMap<>();
        for (LineupEntry e : secLeagueLineups) {
            if (e.getType() == 1) {
                goalsScored.merge(e.getPlayerId(), 1, Integer::sum);
                if (e.getAssistId() != 0) {
                    assists.merge(e.getAssistId(), 1, Integer::sum);
                }
            }
        }
        HashSet<Integer> uniquePlayers = new HashSet<>(modifiedPlayers);
        uniquePlayers.addAll(goalsScored.keySet());
        uniquePlayers.addAll(assists.keySet());
        for (int i = 0; i < moraleModifiers.size(); i++) {
            uniquePlayers.add(moraleModifiers.keyAt(i));
        }

        // Builds a PlayerStats for each player with a positive id and adds what calculateRating
        // returns to the player's morale. A team missing from teamResults counts as a draw (1)
        // with nothing conceded, and a player without a match rating gets 6.0. If calculateRating
        // returns 1.5 for a player at morale 50, the morale becomes 51.5.
        for (int i = 0; i < playersTeam.size(); i++) {
            int playerId = playersTeam.get(i).getId();
            if (playerId > 0) {
                Player currentPlayer = playersTeam.get(i);
                int teamId = currentPlayer.getTeamId();
                int playerPosition = currentPlayer.getPositionId();
                PlayerStats stats = new PlayerStats(playerId, currentPlayer.getMorale());
                stats.setPosId(currentPlayer.getPositionId());
                int matchResult = teamResults.getOrDefault(teamId, 1);
                int conceded = goalsConceded.getOrDefault(teamId, 0);

                stats.setResult(matchResult);
                // hasPlayed is true exactly when the id appears in modifiedPlayers, that is, when
                // the player was in a squad map of a simulated engine.
                stats.setHasPlayed(new HashSet<>(modifiedPlayers).contains(playerId));
                Double morale = moraleModifiers.get(playerId);
                stats.setRating(morale != null ? morale : 6.0);

                // For position 0 the goals field holds goals conceded rather than goals scored;
                // calculateRating works from these values.
                if (playerPosition == 0) {
                    stats.setGoals(conceded);
                    stats.setAssists(assists.getOrDefault(playerId, 0));
                } else {
                    stats.setGoals(goalsScored.getOrDefault(playerId, 0));
                    stats.setAssists(assists.getOrDefault(playerId, 0));
                }

                double newMorale = stats.calculateRating();
                double currentMorale = currentPlayer.getMorale();

                playerStatsBySeason1.put(playerId, stats);
                currentPlayer.setMorale(currentMorale + newMorale);
            }
        }

        // The morale changes made above are written back before the season history is touched.
        db1.updateMoral(playersTeam);

        //ADD PLAYER CURRENT SEASON
        HashMap<Integer, LeagueStanding> playerStatsBySeason = db1.getPlayerHistoryBySeason2(season);

        // For every simulated match, the events are gathered, each squad member gets a history row
        // if missing, and that row's losses field goes up by one.
        for (int j = 0; j < results.size(); j++) {
            secondLeg.addAll(results.get(j).getEvents());

            for (Map.Entry<Integer, Player> entry : results.get(j).getHomePlayers().entrySet()) {
                if (entry.getValue().getId() > 0) {
                    if (entry.getValue().getId() > 0) {
                        if (playerStatsBySeason.get(entry.getValue().getId()) == null) {
                            int playerStatsId = -1;
                            // A new row's id is one above the largest id in the map. With ids 4
                            // and 9 present it gets 10; with an empty map it gets 0, because the
                            // search starts at -1. The row is inserted at once and also kept in
                            // the map for the counting below.
                            for (Map.Entry<Integer, LeagueStanding> entry1 : playerStatsBySeason.entrySet()) {
                                if (entry1.getValue().getId() > playerStatsId) {
                                    playerStatsId = entry1.getValue().getId();
                                }
                            }

                            LeagueStanding playerHist = new LeagueStanding(playerStatsId + 1, season, entry.getValue().getId(), entry.getValue().getTeamId(),
                                    0, 0, entry.getValue().getValue(), 1,
                                    entry.getValue().getPositionId(), 0, 0, 0.0);

                            playerStatsBySeason.put(entry.getValue().getId(), playerHist);
                            db1.insertPlayerHistory(playerHist);

                        }
                    }

                    // When the stored losses value is negative, the whole season map is read again
                    // from the database and the reloaded entry is incremented instead.
                    if (playerStatsBySeason.get(entry.getValue().getId()).getLosses() >= 0 && playerStatsBySeason.get(entry.getValue().getId()) != null) {
                        playerStatsBySeason.get(entry.getValue().getId()).setLosses(playerStatsBySeason.get(entry.getValue().getId()).getLosses() + 1);
                    } else {
                        playerStatsBySeason = db1.getPlayerHistoryBySeason2(season);
                        playerStatsBySeason.get(entry.getValue().getId()).setLosses(playerStatsBySeason.get(entry.getValue().getId()).getLosses() + 1);
                    }
                }
            }

            // Same row creation and counting for the away squad.
            for (Map.Entry<Integer, Player> entry : results.get(j).getAwayPlayers().entrySet()) {
                if (entry.getValue().getId() > 0) {
                    if (entry.getValue().getId() > 0) {
                        if (playerStatsBySeason.get(entry.getValue().getId()) == null) {
                            int playerStatsId = -1;
                            for (Map.Entry<Integer, LeagueStanding> entry1 : playerStatsBySeason.entrySet()) {
                                if (entry1.getValue().getId() > playerStatsId) {
                                    playerStatsId = entry1.getValue().getId();
                                }
                            }

                            LeagueStanding playerHist = new LeagueStanding(playerStatsId + 1, season, entry.getValue().getId(), entry.getValue().getTeamId(),
                                    0, 0, entry.getValue().getValue(), 1,
                                    entry.getValue().getPositionId(), 0, 0, 0.0);

                            playerStatsBySeason.put(entry.getValue().getId(), playerHist);
                            db1.insertPlayerHistory(playerHist);

                        }
                    }

                    if (playerStatsBySeason.get(entry.getValue().getId()).getLosses() >= 0 && playerStatsBySeason.get(entry.getValue().getId()) != null) {

                        playerStatsBySeason.get(entry.getValue().getId()).setLosses(playerStatsBySeason.get(entry.getValue().getId()).getLosses() + 1);
                    } else {
                        playerStatsBySeason = db1.getPlayerHistoryBySeason2(season);
                        playerStatsBySeason.get(entry.getValue().getId()).setLosses(playerStatsBySeason.get(entry.getValue().getId()).getLosses() + 1);
                    }
                }
            }
        }

        for (int j = 0; j < results.size(); j++) {
            for (int h = 0; h < results.get(j).getHomeInjuries().size(); h++) {

            }
        }

        for (int j = 0; j < results.size(); j++) {
            for (int h = 0; h < results.get(j).getAwayInjuries().size(); h++) {

            }
        }
        // A side that conceded 0 credits incrementPlayed (a clean sheet) to the player stored
        // under key 0 in its squad map.
        for (int j = 0; j < results.size(); j++) {
            if (results.get(j).getAwayGoals() == 0) {
                playerStatsBySeason.get(results.get(j).getHomePlayers().get(0).getId()).incrementPlayed();
            }

            if (results.get(j).getHomeGoals() == 0) {

                playerStatsBySeason.get(results.get(j).getAwayPlayers().get(0).getId()).incrementPlayed();
            }

            // Each positive id in the home scorer list adds one to that player's wins field, once
            // per occurrence; ids of 0 or less are skipped.
            for (int h = 0; h < results.get(j).getHomeScorerIds().size(); h++) {
                if (results.get(j).getHomeScorerIds().get(h) > 0) {

                    playerStatsBySeason.get(results.get(j).getHomeScorerIds().get(h)).setWins(playerStatsBySeason.get(results.get(j).getHomeScorerIds().get(h)).getWins() + 1);
                }
            }
            for (int h = 0; h < results.get(j).getAwayScorerIds().size(); h++) {
                if (results.get(j).getAwayScorerIds().get(h) > 0) {

                    playerStatsBySeason.get(results.get(j).getAwayScorerIds().get(h)).setWins(playerStatsBySeason.get(results.get(j).getAwayScorerIds().get(h)).getWins() + 1);

                }
            }
            // Each positive assist id adds one to that player's points field.
            for (int h = 0; h < results.get(j).getHomeAssistIds().size(); h++) {
                if (results.get(j).getHomeAssistIds().get(h) > 0) {

                    playerStatsBySeason.get(results.get(j).getHomeAssistIds().get(h)).setPoints(playerStatsBySeason.get(results.get(j).getHomeAssistIds().get(h)).getPoints() + 1);
                }
            }
            for (int h = 0; h < results.get(j).getAwayAssistIds().size(); h++) {
                if (results.get(j).getAwayAssistIds().get(h) > 0) {

                    playerStatsBySeason.get(results.get(j).getAwayAssistIds().get(h)).setPoints(playerStatsBySeason.get(results.get(j).getAwayAssistIds().get(h)).getPoints() + 1);
                }
            }
            // Shootout scorers are counted in the wins field too, the same way as goals from open
            // play.
            for (int h = 0; h < results.get(j).getHomePenaltyScorerIds().size(); h++) {
                if (results.get(j).getHomePenaltyScorerIds().get(h) > 0) {

                    playerStatsBySeason.get(results.get(j).getHomePenaltyScorerIds().get(h)).setWins(playerStatsBySeason.get(results.get(j).getHomePenaltyScorerIds().get(h)).getWins() + 1);
                }
            }
            for (int h = 0; h < results.get(j).getAwayPenaltyScorerIds().size(); h++) {
                if (results.get(j).getAwayPenaltyScorerIds().get(h) > 0) {
                    playerStatsBySeason.get(results.get(j).getAwayPenaltyScorerIds().get(h)).setWins(playerStatsBySeason.get(results.get(j).getAwayPenaltyScorerIds().get(h)).getWins() + 1);
                }
            }
        }

        // These three calls come after every in-memory change to playersTeam, results and the
        // history map, so saveMatchStats receives the final counters.
        db1.deleteTemporaryPlayers();
        db1.applyMatchCards(playersTeam, results);
        db1.saveMatchStats(playerStatsBySeason, results);

        //UPDATE PLAYER FITNESS
        for (int i = 0; i < playersTeam.size(); i++) {
            for (int j = 0; j < results.size(); j++) {
                if (playersTeam.get(i).getTeamId() == results.get(j).getHomeTeamId()) {
                    playersTeam.get(i).adjustFitness(stadiumFullCapacity.get(playersTeam.get(i).getTeamId()) + 3.1);
                    playersTeam.get(i).adjustFatigue(0.5);
                }
                if (playersTeam.get(i).getTeamId() == results.get(j).getAwayTeamId()) {
                    playersTeam.get(i).adjustFitness(stadiumFullCapacity.get(playersTeam.get(i).getTeamId()) + 3.1);
                    playersTeam.get(i).adjustFatigue(0.5);
                }
            }
        }

        db1.updatePlayerFitness(playersTeam);

        // Only the home club's stadium is updated. A stored lowest attendance of 0 counts as
        // unset, so the first result fills it. After that a smaller attendance replaces it: with
        // 12000 stored and 9000 attending, 9000 is kept.
        for (int i = 0; i < results.size(); i++) {
            for (int j = 0; j < stadiums.size(); j++) {

                if (stadiums.get(j).getTeamId() == results.get(i).getHomeTeamId()) {

                    int fullCap = stadiums.get(j).getLowestAttendance();
                    if (fullCap == 0) {
                        stadiums.get(j).setLowestAttendance(results.get(i).getAttendance());
                    } else {
                        if (results.get(i).getAttendance() < fullCap) {
                            stadiums.get(j).setLowestAttendance(results.get(i).getAttendance());
                        }
                    }
                }
            }
        }

        db1.updateStadiums(stadiums);

        //UPDATE MANAGER RECORD
        ArrayList<Manager> managers = new ArrayList<>();
        managers = db1.getManagers();

        // A home win adds a win and, below reputation 45, passes reputation + 1 to setManobra; a
        // home loss passes reputation - 2. An away win passes reputation + 2 below 45; an away
        // loss passes reputation - 1. An away manager at 44 who wins gets setManobra(46). A match
        // settled by shootout has level goals, so both managers get a draw.
        for (int i = 0; i < results.size(); i++) {
            for (int j = 0; j < managers.size(); j++) {
                if (managers.get(j).getTeamId() == results.get(i).getHomeTeamId()) {
                    if (results.get(i).getHomeGoals() > results.get(i).getAwayGoals()) {
                        managers.get(j).setWins(managers.get(j).getWins() + 1);
                        if (managers.get(j).getReputation() < 45) {
                            managers.get(j).setManobra(managers.get(j).getReputation() + 1);
                        }
                    } else if (results.get(i).getHomeGoals() == results.get(i).getAwayGoals()) {
                        managers.get(j).setDraws(managers.get(j).getDraws() + 1);
                    } else {
                        managers.get(j).setLosses(managers.get(j).getLosses() + 1);
                        managers.get(j).setManobra(managers.get(j).getReputation() - 2);
                    }
                } else if (managers.get(j).getTeamId() == results.get(i).getAwayTeamId()) {

                    if (results.get(i).getHomeGoals() < results.get(i).getAwayGoals()) {
                        managers.get(j).setWins(managers.get(j).getWins() + 1);
                        if (managers.get(j).getReputation() < 45) {
                            managers.get(j).setManobra(managers.get(j).getReputation() + 2);
                        }
                    } else if (results.get(i).getHomeGoals() == results.get(i).getAwayGoals()) {
                        managers.get(j).setDraws(managers.get(j).getDraws() + 1);
                    } else {
                        managers.get(j).setLosses(managers.get(j).getLosses() + 1);
                        managers.get(j).setManobra(managers.get(j).getReputation() - 1);
                    }
                }
            }
        }

        db1.saveManagerRecords(managers);

        //ADD CLUB WEEKLY INCOME
        ArrayList<ClubValuation> valuation = new ArrayList<>();
        valuation = db1.loadAllTeams();

        // Each club in a result, home or away, gets attendance times a week rate: 15 in week 2, 20
        // in week 4, 30 in week 8, 45 in week 12, 65 in week 16, 85 in week 20, and 120 in any
        // other week. Cash uses a long multiplier, while last and total gate income use int
        // arithmetic. With 10000 attending in week 8, each club gets 300000.
        for (int i = 0; i < results.size(); i++) {
            for (int j = 0; j < valuation.size(); j++) {

                if (results.get(i).getHomeTeamId() == valuation.get(j).getId() || results.get(i).getAwayTeamId() == valuation.get(j).getId()) {
                    if (week == 2) {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 15L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 15);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 15 + valuation.get(j).getTotalGateIncome());
                    } else if (week == 4) {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 20L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 20);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 20 + valuation.get(j).getTotalGateIncome());
                    } else if (week == 8) {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 30L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 30);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 30 + valuation.get(j).getTotalGateIncome());
                    } else if (week == 12) {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 45L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 45);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 45 + valuation.get(j).getTotalGateIncome());
                    } else if (week == 16) {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 65L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 65);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 65 + valuation.get(j).getTotalGateIncome());
                    } else if (week == 20) {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 85L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 85);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 85 + valuation.get(j).getTotalGateIncome());
                    } else {
                        valuation.get(j).setCash((valuation.get(j).getCash() + results.get(i).getAttendance() * 120L));
                        valuation.get(j).setLastGateIncome(results.get(i).getAttendance() * 120);
                        valuation.get(j).setTotalGateIncome(results.get(i).getAttendance() * 120 + valuation.get(j).getTotalGateIncome());
                    }

                    // Each of the two clubs gets qualified set to whether it won: by goals, or by
                    // penalties when goals are level, with equal penalty counts going to the away
                    // side. A 1-1 draw with penalties at 4-3 marks the home club true and the away
                    // club false.
                    if (results.get(i).getHomeGoals() > results.get(i).getAwayGoals()) {
                        valuation.get(j).setQualified(results.get(i).getHomeTeamId() == valuation.get(j).getId());
                    } else if (results.get(i).getHomeGoals() < results.get(i).getAwayGoals()) {
                        valuation.get(j).setQualified(results.get(i).getAwayTeamId() == valuation.get(j).getId());
                    } else {
                        if (results.get(i).getHomePenalties() > results.get(i).getAwayPenalties()) {
                            valuation.get(j).setQualified(results.get(i).getHomeTeamId() == valuation.get(j).getId());
                        } else {
                            valuation.get(j).setQualified(results.get(i).getAwayTeamId() == valuation.get(j).getId());
                        }
                    }
                }
            }
        }

        // Gate income and qualification flags are saved before the game database is closed.
        db1.updateTeamGate(valuation);

        db1.close();

        // The collected events are written through a fresh CareerInitializer after the game
        // database is closed; the local lists are cleared afterwards.
        CareerInitializer initializer1 = new CareerInitializer(this);
        initializer1.addEvents(secondLeg);
        initializer1.close();
        secondLeg.clear();
        managers.clear();
        valuation.clear();
        playersTeam.clear();
        matchEngine.clear();
        results.clear();

    }

    /**
     * Runs on the UI thread from onCreate. It reads the week's lineup entries, player names and
     * clubs, and indexes the clubs by id. It calls loadDetails on every entry and sorts the
     * entries into the five tab lists by division; an entry from any other division lands in no
     * list. currentFixtures then points at the list for selectedDivision, and stays the empty
     * initial list when that value is outside 1 to 5.
     */
    private void loadDB() {

        CareerInitializer initializer = new CareerInitializer(this);
        fixtures = initializer.getEntriesForWeek(season, week);
        initializer.close();
        Log.d("posMatchFixtures", "1 " + fixtures.size());

        GameDatabase dbHelper = new GameDatabase(this);
        ArrayList<ClubValuation> valuation = dbHelper.loadAllTeams();
        playerNames = dbHelper.getPlayerNames();

        dbHelper.close();
        Log.d("posMatchFixtures", "2 " + playerNames.size());

        for (int i = 0; i < valuation.size(); i++) {
            teamsById.put(valuation.get(i).getId(), valuation.get(i));
        }

        for (int j = 0; j < fixtures.size(); j++) {
            fixtures.get(j).loadDetails();
            if (fixtures.get(j).getDivision() == 1) {
                tab1Fixtures.add(fixtures.get(j));
            } else if (fixtures.get(j).getDivision() == 2) {
                tab2Fixtures.add(fixtures.get(j));
            } else if (fixtures.get(j).getDivision() == 3) {
                tab3Fixtures.add(fixtures.get(j));
            } else if (fixtures.get(j).getDivision() == 4) {
                tab4Fixtures.add(fixtures.get(j));
            } else if (fixtures.get(j).getDivision() == 5) {
                tab5Fixtures.add(fixtures.get(j));
            }
        }

        if (selectedDivision == 1) {
            currentFixtures = tab1Fixtures;
        } else if (selectedDivision == 2) {
            currentFixtures = tab2Fixtures;
        } else if (selectedDivision == 3) {
            currentFixtures = tab3Fixtures;
        } else if (selectedDivision == 4) {
            currentFixtures = tab4Fixtures;
        } else if (selectedDivision == 5) {
            currentFixtures = tab5Fixtures;
        }
        Log.d("posMatchFixtures", "3 ");

    }

    /**
     * Copies the current configuration with fontScale fixed at 1.0, so the system font size
     * setting does not resize this screen's text. The override is applied right after
     * super.attachBaseContext, before any resources are read, which is when ContextThemeWrapper
     * accepts an override.
     */
    @Override
    protected void attachBaseContext(Context base) {

        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        super.attachBaseContext(base);
        applyOverrideConfiguration(configuration);

    }

    /**
     * super is not called, so back does not close the activity; a toast explains why.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(getApplicationContext(), getString(ResourceIds3.back_disabled), Toast.LENGTH_SHORT).show();
    }

    /**
     * In weeks 2, 4, 8, 12, 16, 20 and 26, continue starts the simulation when
     * hasPlayersToSimulate is false and opens the finance screen otherwise; in any other week it
     * goes straight on. In week 8, for example, if the user's club still has a pending game, the
     * check returns true and the finance screen opens without simulating. The intents built here
     * carry the same extras as openFinances.
     */
    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            if (week == 2
                    || week == 4
                    || week == 8
                    || week == 12
                    || week == 16
                    || week == 20
                    || week == 26) {
                if (!hasPlayersToSimulate()) {
                    startSimulation();
                } else {
                    Intent intent = new Intent(this, PosMatchFinances.class);
                    intent.putExtra("div_user", divUser);
                    intent.putExtra("week", week);
                    intent.putExtra("idPlayer", idPlayer);
                    intent.putIntegerArrayListExtra("players_that_played", playersThatPlayed);
                    intent.putExtra("ids", ids);
                    intent.putExtra("ratings", ratings);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(this, PosMatchFinances.class);
                intent.putExtra("div_user", divUser);
                intent.putExtra("week", week);
                intent.putExtra("idPlayer", idPlayer);
                intent.putIntegerArrayListExtra("players_that_played", playersThatPlayed);
                intent.putExtra("ids", ids);
                intent.putExtra("ratings", ratings);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The intent defaults are division 0, season 2 and week 1; selectedDivision and divUser both
     * start from div_user. loadDB and groupWeekMatches must run before the adapter is built,
     * because it receives the fixtureGroups, teamsById and playerNames they fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(ResourceIds4.activity_pos_match_fixtures);

        Intent intent = getIntent();
        divUser = intent.getIntExtra("div_user", 0);
        selectedDivision = intent.getIntExtra("div_user", 0);
        season = intent.getIntExtra("season", 2);
        week = intent.getIntExtra("week", 1);
        idPlayer = intent.getIntExtra("idPlayer", 0);
        playersThatPlayed = intent.getIntegerArrayListExtra("players_that_played");
        ids = getIntent().getIntArrayExtra("ids");
        ratings = getIntent().getDoubleArrayExtra("ratings");

        Log.d("posMatchFixtures", "keys: " + ids.length);
        Log.d("posMatchFixtures", "values: " + ratings.length);

        weekTitle = findViewById(ResourceIds2.fixtures_title);
        fixturesList = findViewById(ResourceIds2.fixtures_list);
        continueButton = findViewById(ResourceIds2.bt_continue);
        loadingLayout = findViewById(ResourceIds2.loading_layout);
        loadingText = findViewById(ResourceIds2.loading_text);
        continueButton.setOnClickListener(this);

        fixturesList.setLayoutManager(new LinearLayoutManager(this));
        fixturesList.setHasFixedSize(true);
        String afterSeason = this.getResources().getString(ResourceIds3.week_title, week);
        weekTitle.setText(afterSeason);

        loadDB();
        groupWeekMatches(this);

        Log.d("posMatchFixtures", "div_id: " + selectedDivision + " teams: " + teamsById.size()
                + " playerNamesSparse: " + playerNames.size());

        adapter = new FixturesAdapter(fixtureGroups, teamsById, playerNames);
        adapter.setFixtures(selectedDivision, currentFixtures);
        fixturesList.setAdapter(adapter);

        loadingLayout.setVisibility(View.GONE);

        // The five tabs are added and the passed division selected before the listener is
        // attached, so that initial selection does not reach onTabSelected.
        TabLayout tabLayout = findViewById(ResourceIds2.division_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.division_1)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.division_2)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.division_3)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.division_4)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.division_5)));

        // Tabs are 0-based and divisions 1-based, so division 3 selects the tab at position 2.
        tabLayout.selectTab(tabLayout.getTabAt(selectedDivision - 1));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current division is ignored. A new division gets a fresh adapter
                // built from the same maps with that division's list.
                int newSelected = tab.getPosition() + 1;

                if (newSelected != selectedDivision) {
                    selectedDivision = newSelected;

                    adapter = new FixturesAdapter(fixtureGroups, teamsById, playerNames);
                    if (selectedDivision == 1) {
                        currentFixtures = tab1Fixtures;
                    } else if (selectedDivision == 2) {
                        currentFixtures = tab2Fixtures;
                    } else if (selectedDivision == 3) {
                        currentFixtures = tab3Fixtures;
                    } else if (selectedDivision == 4) {
                        currentFixtures = tab4Fixtures;
                    } else if (selectedDivision == 5) {
                        currentFixtures = tab5Fixtures;
                    }
                    adapter.setFixtures(selectedDivision, currentFixtures);
                    fixturesList.setAdapter(adapter);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebuilds weekMatches and fixtureGroups from FacilityReader for the current week. Unlike
     * loadDB, every match lands in a group: divisions other than 1 to 4 go into group 5. All five
     * keys are put on each call, so an empty division still maps to an empty list.
     */
    public void groupWeekMatches(Context context) {
        weekMatches.clear();
        fixtureGroups.clear();

        FacilityReader db = new FacilityReader(context);
        weekMatches = db.getMatchesForWeek(week);
        db.close();

        ArrayList<Fixture> div1Matches = new ArrayList<>();
        ArrayList<Fixture> div2Matches = new ArrayList<>();
        ArrayList<Fixture> div3Matches = new ArrayList<>();
        ArrayList<Fixture> div4Matches = new ArrayList<>();
        ArrayList<Fixture> div5Matches = new ArrayList<>();

        for (int j = 0; j < weekMatches.size(); j++) {
            if (weekMatches.get(j).getDivision() == 1) {
                div1Matches.add(weekMatches.get(j));
            } else if (weekMatches.get(j).getDivision() == 2) {
                div2Matches.add(weekMatches.get(j));
            } else if (weekMatches.get(j).getDivision() == 3) {
                div3Matches.add(weekMatches.get(j));
            } else if (weekMatches.get(j).getDivision() == 4) {
                div4Matches.add(weekMatches.get(j));
            } else {
                div5Matches.add(weekMatches.get(j));
            }
        }

        fixtureGroups.put(1, div1Matches);
        fixtureGroups.put(2, div2Matches);
        fixtureGroups.put(3, div3Matches);
        fixtureGroups.put(4, div4Matches);
        fixtureGroups.put(5, div5Matches);
    }

    /**
     * Returns true when the user's club still has pending games, except in week 2 when getTeamRank
     * gives a value below 59; with no pending games it returns false. In week 2, for example, a
     * rank of 12 with one pending game returns false, and onClick then starts the simulation.
     */
    private boolean hasPlayersToSimulate() {
        GameDatabase db1 = new GameDatabase(this);
        int team_id = db1.getTeamRank(idPlayer);
        db1.close();
        CupResultDatabase dbHelper = new CupResultDatabase(this);
        int numberOfGames = dbHelper.countPendingGamesForTeam(idPlayer);
        dbHelper.close();

        if (numberOfGames > 0) {
            if (week == 2) {
                if (team_id < 59) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks repeat taps and shows the loading text, then starts two tasks that share one latch
     * with a count of 1. The executor runs runSimulation, and a plain thread waits in
     * awaitAndFinish. If the waiting thread starts first, it simply blocks until the count reaches
     * zero.
     */
    private void startSimulation() {
        continueButton.setClickable(false);
        loadingLayout.setVisibility(View.VISIBLE);

        loadingText.setText(getResources().getString(ResourceIds3.simulating_matches));
        CountDownLatch latch = new CountDownLatch(1);
        PosMatchFixtures activity = this;
        // The lambda holds a reference to the activity, so the activity stays reachable until the
        // simulation ends.
        AppClass.getBackgroundExecutor().submit(() -> activity.runSimulation(latch));
        new Thread(() -> activity.awaitAndFinish(latch)).start();
    }

    /**
     * The flag is reset first, so a retry after a failure starts clear. A RuntimeException thrown
     * anywhere in simulateWeek marks the run as failed.
     */
    private void runSimulation(CountDownLatch latch) {
        try {
            simulationFailed = false;
            simulateWeek();
        } catch (RuntimeException e) {
            simulationFailed = true;
        } finally {
            // Counting down in finally releases the waiter even if simulateWeek throws; the
            // screen then stays open.
            latch.countDown();
        }
    }

    /**
     * Passes the division, week, idPlayer, the played list and the two arrays to PosMatchFinances,
     * then finishes this activity so it is removed from the back stack.
     */
    private void openFinances() {
        Intent intent = new Intent(this, PosMatchFinances.class);
        intent.putExtra("div_user", divUser);
        intent.putExtra("week", week);
        intent.putExtra("idPlayer", idPlayer);
        intent.putIntegerArrayListExtra("players_that_played", playersThatPlayed);
        intent.putExtra("ids", ids);
        intent.putExtra("ratings", ratings);
        startActivity(intent);
        finish();
    }
}
