package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.MatchCommentaryHelper;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Screen that plays the user's match live and quick-simulates the other fixtures' engines, then
 * opens the matching fixtures screen. It also receives the penalty-taker choice and the shoot-out
 * result from its two dialogs.
 */
public class Match_Simulation extends BaseActivity implements View.OnClickListener,
        PenaltyTakersDialog.Listener, PenaltyShootoutDialog.ResultListener {

    MatchEngine matchEngine = new MatchEngine();
    protected FrameLayout actionFrame;
    protected TextView statusText;
    protected TextView countdownText;
    protected TextView bannerText;
    protected LinearLayout homeButtons;
    protected TextView firstActionTitle;
    protected TextView firstActionSubtitle;
    protected LinearLayout awayButtons;
    protected TextView awayTitle;
    protected TextView awayDetail;
    private SoundManager soundPlayer;
    protected Button soundToggleButton;
    protected TextView homePossessionText;
    protected TextView attendanceLabel;
    protected RelativeLayout rootLayout;
    protected TextView homeScore;
    protected MaterialButton actionButton;
    protected TextView awayScore;
    protected LinearLayout bottomPanel;
    protected TextView minuteText;
    protected ProgressBar progressBar;
    protected TextView homeTeamLabel;
    protected TextView awayTeamLabel;
    protected ImageView homeBadge;
    protected ImageView awayBadge;
    protected CustomCircleView homeCircle;
    protected CustomCircleView awayCircle;
    protected TextView roundLabel;
    protected LinearProgressIndicator homePossessionBar;
    protected LinearProgressIndicator awayPossessionBar;
    List<Integer> events = new ArrayList<>();
    List<Double> actionQueue = new ArrayList<>();
    private final ArrayList<MatchEvent> eventQueue = new ArrayList<>();
    MatchCommentaryHelper commentaryHelper;
    private int currentWeek = 0;
    private int competitionId;
    private int homeTeamId;
    private int elapsedTime = 0;
    int goalCount = 0;
    private boolean firstHalf = true;
    private ScaleAnimation scaleAnimation;
    private boolean isCup = false;
    private boolean extraTimePlayed = false;
    private boolean animationRunning = false;
    private String homeBackgroundColor = "", awayBackgroundColor = "";
    private String homeCode = "", awayCode = "";
    private boolean isUserHomeTeam = true;
    private int matchDuration = 45;
    private int currentMinute = 0;
    private int addedMinutes = 0;
    boolean clockRunning = false;
    boolean goToTacticsPending = false;
    private final ArrayList<String> eventLog = new ArrayList<>();
    private boolean dangerActive = false;
    private boolean autoAdvance = true;
    private androidx.fragment.app.f0_2 fragmentManager;
    private MatchInfo statsFragment;
    private KeyEventsFragment keyEventsFragment;
    private RatingsFragment ratingsFragment;
    private final ArrayList<Integer> playersThatPlayed = new ArrayList<>();
    private ArrayList playerEntries = new ArrayList<>();
    private final ArrayList<MatchEngine> benchPlayers = new ArrayList<>();
    private PenaltyTakersDialog dialogFragment;
    private PenaltyShootoutDialog eventListener;

    private MatchMomentumChartView momentumChart;
    /**
     * Builds a key-event line from the newest player and detail the engine recorded for that side.
     * Both lists must be non-empty. The eventType argument becomes the event's first value, and 5
     * is its kind.
     */
    private void addPlayerEvent(int eventType, boolean isHome) {
        String playerName = isHome
                ? getString(R.string.key_event_text, matchEngine.getHomeEventPlayers().get((matchEngine.getHomeEventPlayers().size() - 1)), matchEngine.getHomeEventDetails().get((matchEngine.getHomeEventDetails().size() - 1)))
                : getString(R.string.key_event_text, matchEngine.getAwayEventPlayers().get((matchEngine.getAwayEventPlayers().size() - 1)), matchEngine.getAwayEventDetails().get((matchEngine.getAwayEventDetails().size() - 1)));

        MatchEvent event = new MatchEvent(eventType, 5, playerName);
        eventQueue.add(event);
        updateKeyEventsFragment(eventQueue);
    }
    /**
     * Logs a substitution as two events sharing one minute: kind 3 for the player leaving and kind
     * 4 for the one coming on. It reads the newest entries, so the engine's out and in lists must
     * be non-empty and kept in step.
     */
    private void addPairedEvents(int eventType, boolean isHome) {
        String player1 = "", player2 = "";
        if (isHome) {
            player1 = (String) matchEngine.getHomeSubbedOut().get(matchEngine.getHomeSubbedOut().size() - 1);
            player2 = (String) matchEngine.getHomeSubbedIn().get(matchEngine.getHomeSubbedIn().size() - 1);
        } else {
            player1 = (String) matchEngine.getAwaySubbedOut().get(matchEngine.getAwaySubbedOut().size() - 1);
            player2 = (String) matchEngine.getAwaySubbedIn().get(matchEngine.getAwaySubbedIn().size() - 1);
        }

        MatchEvent event1 = new MatchEvent(eventType, 3, player1);
        MatchEvent event2 = new MatchEvent(eventType, 4, player2);
        eventQueue.add(event1);
        eventQueue.add(event2);
        updateKeyEventsFragment(eventQueue);
    }

    ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> handleActivityResult(result)
    );

    private void animateProgress(LinearProgressIndicator bar, int from, int to, Runnable onEnd) {
        ObjectAnimator a = ObjectAnimator.ofInt(bar, "progress", from, to);
        // The bar steps in 60 ms. onEnd runs only when the animation finishes, and only if it is
        // not null.
        a.setDuration(60); // smaller = faster
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) onEnd.run();
            }
        });
        a.start();
    }
    /**
     * Stops playback, then plays every loaded engine through 90 minutes, extra time and penalties
     * as needed. It finishes by saving the home flag and updating the cup games.
     */
    private void simulateAllEngines() {
        stopPlayer();
        loadBenchPlayers();

        for (int i=0;i<benchPlayers.size();i++) {
            benchPlayers.get(i).setQuickSimulation(true);
            benchPlayers.get(i).resetPlay();
            benchPlayers.get(i).setBallCarrier(13);
            benchPlayers.get(i).setPreviousCarrier(13);
            benchPlayers.get(i).setLastPasser(13);
            int minutes = 0;
            // The minute counter moves on only when the engine reports a sub status of 3 or more,
            // and that status is then cleared to 0. How many passes a minute takes is therefore up
            // to the engine. The loop ends once minute 94 is reached.
            while (minutes < (94)) {
                if (benchPlayers.get(i).getSubStatus() >= 3 && minutes < (94)) {
                    minutes++;
                    benchPlayers.get(i).setSubStatus(0);
                }
                // Second-half reset: carriers go back to 13 and play restarts. This runs on every
                // pass while the minute is 45 and the sub status is still 0.
                if (minutes == (45) && benchPlayers.get(i).getSubStatus() == 0) {
                    benchPlayers.get(i).setQuickSimulation(true);
                    benchPlayers.get(i).setFirstHalf(false);
                    benchPlayers.get(i).setBallCarrier(13);
                    benchPlayers.get(i).setPreviousCarrier(13);
                    benchPlayers.get(i).setLastPasser(13);
                    benchPlayers.get(i).resetPlay();
                }
                // Injuries are checked only while the ball is live. An injury restarts the play
                // and skips the possession contest below, because defending stays 0.
                if (!benchPlayers.get(i).isPaused() && !benchPlayers.get(i).isDeadBall()) {
                    benchPlayers.get(i).checkInjuries(minutes);
                    if (benchPlayers.get(i).hasInjury()) {
                        benchPlayers.get(i).resumePlay();
                        benchPlayers.get(i).resetPlay();
                    }
                }

                int defending = 0;
                if (!benchPlayers.get(i).hasInjury()) {
                    defending = benchPlayers.get(i).contestPossession(minutes, benchPlayers.get(i).getHomeGoals(), benchPlayers.get(i).getAwayGoals());
                }

                // Pauses and dead balls last one pass at most. They are cleared here whatever the
                // contest returned.
                if (benchPlayers.get(i).isPaused() || benchPlayers.get(i).isDeadBall()) {
                    benchPlayers.get(i).setPaused(false);
                    benchPlayers.get(i).setDeadBall(false);
                    benchPlayers.get(i).resumePlay();
                }

                // A result of 0 or more picks a new carrier for the side in possession, where side
                // 0 goes to the home picker. Only -1 lets the current move go on.
                if (defending > -1) {
                    if (benchPlayers.get(i).getPossessingSide() == 0) {
                        int seconda = benchPlayers.get(i).pickHomeCarrier();
                        benchPlayers.get(i).setBallCarrier(seconda);
                    } else {
                        int prima = benchPlayers.get(i).pickAwayCarrier();
                        benchPlayers.get(i).setBallCarrier(prima);
                    }
                } else {
                    if (!benchPlayers.get(i).isAttacking()) {
                        // Outside an attack, the ball is lost with chance 0.27 and kept otherwise.
                        // The same split is reused every time a move does not end in a shot.
                        double poss = Math.random();
                        if (poss < 0.27) {
                            benchPlayers.get(i).loseBall();
                        } else {
                            benchPlayers.get(i).keepBall();
                        }
                    } else {
                        double ahead = Math.random();
                        int ruolo = benchPlayers.get(i).getCarrierRole();
                        // Only the carrier role decides the branch. These roles get a free kick
                        // with chance 0.05. The long-shot roles below are a separate set, so they
                        // get their chance with a draw below 0.125, which is 12.5%.
                        if (ahead < 0.05 && (ruolo == 23 || ruolo == 24 || ruolo == 22 || ruolo == 2 || ruolo == 4 || ruolo == 3)) {
                            benchPlayers.get(i).setFreeKick(true);
                            // An off-target free kick brings no shot, so the move falls back to
                            // the 0.27 lose-or-keep split.
                            if (benchPlayers.get(i).isFreeKickOnTarget() == true) {
                                benchPlayers.get(i).takeFreeKick(minutes);
                                if (benchPlayers.get(i).isHomeInPossession() == true) {
                                    benchPlayers.get(i).shoot(benchPlayers.get(i).getHomeFreeKickTaker(), 0, minutes);
                                } else {
                                    benchPlayers.get(i).shoot(benchPlayers.get(i).getAwayFreeKickTaker(), 0, minutes);
                                }
                                benchPlayers.get(i).endAttack();
                            } else {
                                double poss = Math.random();
                                if (poss < 0.27) {
                                    benchPlayers.get(i).loseBall();
                                } else {
                                    benchPlayers.get(i).keepBall();
                                }
                            }
                        } else if (ahead < 0.125 && (ruolo == 17 || ruolo == 18 || ruolo == 19 || ruolo == 21 || ruolo == 25 || ruolo == 16 || ruolo == 20
                                || ruolo == 7 || ruolo == 8 || ruolo == 9 || ruolo == 6 || ruolo == 10)) {
                            benchPlayers.get(i).setLongShot(true);
                            benchPlayers.get(i).takeLongShot(minutes);
                            if (benchPlayers.get(i).isLongShotOnTarget() == true) {
                                if (benchPlayers.get(i).isHomeInPossession() == true) {
                                    benchPlayers.get(i).shoot(benchPlayers.get(i).getHomeLongShotTaker(), 0, minutes);
                                } else {
                                    benchPlayers.get(i).shoot(benchPlayers.get(i).getAwayLongShotTaker(), 0, minutes);
                                }
                                benchPlayers.get(i).endAttack();
                            } else {
                                double poss = Math.random();
                                if (poss < 0.27) {
                                    benchPlayers.get(i).loseBall();
                                } else {
                                    benchPlayers.get(i).keepBall();
                                }
                            }
                        } else {
                            int flusso = benchPlayers.get(i).pickShooter();
                            // A shooter id below 1 means no shooter was found, so there is no
                            // shot.
                            if (flusso < 1) {
                                double poss = Math.random();
                                if (poss < 0.27) {
                                    benchPlayers.get(i).loseBall();
                                } else {
                                    benchPlayers.get(i).keepBall();
                                }
                            } else {
                                // A shot is taken only if the ball is still live. Otherwise the
                                // attack is dropped without a shot.
                                if (!benchPlayers.get(i).isDeadBall()) {
                                    benchPlayers.get(i).shoot(flusso, benchPlayers.get(i).getAssistProvider(), minutes);
                                    benchPlayers.get(i).endAttack();
                                } else {
                                    benchPlayers.get(i).abortAttack();
                                }
                            }

                        }
                    }
                }

                // Automatic changes are never made at minute 0 or minute 90.
                if (benchPlayers.get(i).getSubStatus() == 1 && minutes != (0) && minutes != (90)) {
                    benchPlayers.get(i).makeAutoSubstitution();
                    benchPlayers.get(i).restTiredPlayer();
                }

            }
        }

        // extra time for games still level
        for (int i=0;i<benchPlayers.size();i++) {
            if (benchPlayers.get(i).getHomeGoals() == benchPlayers.get(i).getAwayGoals()) {
                benchPlayers.get(i).setQuickSimulation(true);
                benchPlayers.get(i).resetPlay();
                benchPlayers.get(i).setBallCarrier(13);
                benchPlayers.get(i).setPreviousCarrier(13);
                benchPlayers.get(i).setLastPasser(13);
                int minutes = 91;
                while (minutes < (122)) {
                    if (benchPlayers.get(i).getSubStatus() >= 3 && minutes < (122)) {
                        minutes++;
                        benchPlayers.get(i).setSubStatus(0);
                    }

                    if (!benchPlayers.get(i).isPaused() && !benchPlayers.get(i).isDeadBall()) {
                        benchPlayers.get(i).checkInjuries(minutes);
                        if (benchPlayers.get(i).hasInjury()) {
                            benchPlayers.get(i).resumePlay();
                            benchPlayers.get(i).resetPlay();
                        }
                    }

                    int defending = 0;
                    if (!benchPlayers.get(i).hasInjury()) {
                        defending = benchPlayers.get(i).contestPossession(minutes, benchPlayers.get(i).getHomeGoals(), benchPlayers.get(i).getAwayGoals());
                    }
                    if (benchPlayers.get(i).isPaused() || benchPlayers.get(i).isDeadBall()) {
                        benchPlayers.get(i).setPaused(false);
                        benchPlayers.get(i).setDeadBall(false);
                        benchPlayers.get(i).resumePlay();
                    }

                    if (defending > -1) {
                        if (benchPlayers.get(i).getPossessingSide() == 0) {
                            int seconda = benchPlayers.get(i).pickHomeCarrier();
                            benchPlayers.get(i).setBallCarrier(seconda);
                        } else {
                            int prima = benchPlayers.get(i).pickAwayCarrier();
                            benchPlayers.get(i).setBallCarrier(prima);
                        }
                    } else {
                        if (!benchPlayers.get(i).isAttacking()) {
                            double poss = Math.random();
                            if (poss < 0.27) {
                                benchPlayers.get(i).loseBall();
                            } else {
                                benchPlayers.get(i).keepBall();
                            }
                        } else {
                            double ahead = Math.random();
                            int ruolo = benchPlayers.get(i).getCarrierRole();
                            if (ahead < 0.05 && (ruolo == 23 || ruolo == 24 || ruolo == 22 || ruolo == 2 || ruolo == 4 || ruolo == 3)) {
                                benchPlayers.get(i).setFreeKick(true);
                                if (benchPlayers.get(i).isFreeKickOnTarget() == true) {
                                    benchPlayers.get(i).takeFreeKick(minutes);
                                    if (benchPlayers.get(i).isHomeInPossession() == true) {
                                        benchPlayers.get(i).shoot(benchPlayers.get(i).getHomeFreeKickTaker(), 0, minutes);
                                    } else {
                                        benchPlayers.get(i).shoot(benchPlayers.get(i).getAwayFreeKickTaker(), 0, minutes);
                                    }
                                    benchPlayers.get(i).endAttack();
                                } else {
                                    double poss = Math.random();
                                    if (poss < 0.27) {
                                        benchPlayers.get(i).loseBall();
                                    } else {
                                        benchPlayers.get(i).keepBall();
                                    }
                                }
                            } else if (ahead < 0.125 && (ruolo == 17 || ruolo == 18 || ruolo == 19 || ruolo == 21 || ruolo == 25 || ruolo == 16 || ruolo == 20
                                    || ruolo == 7 || ruolo == 8 || ruolo == 9 || ruolo == 6 || ruolo == 10)) {
                                benchPlayers.get(i).setLongShot(true);
                                benchPlayers.get(i).takeLongShot(minutes);
                                if (benchPlayers.get(i).isLongShotOnTarget() == true) {
                                    if (benchPlayers.get(i).isHomeInPossession() == true) {
                                        benchPlayers.get(i).shoot(benchPlayers.get(i).getHomeLongShotTaker(), 0, minutes);
                                    } else {
                                        benchPlayers.get(i).shoot(benchPlayers.get(i).getAwayLongShotTaker(), 0, minutes);
                                    }
                                    benchPlayers.get(i).endAttack();
                                } else {
                                    double poss = Math.random();
                                    if (poss < 0.27) {
                                        benchPlayers.get(i).loseBall();
                                    } else {
                                        benchPlayers.get(i).keepBall();
                                    }
                                }
                            } else {
                                int flusso = benchPlayers.get(i).pickShooter();
                                if (flusso < 1) {
                                    double poss = Math.random();
                                    if (poss < 0.27) {
                                        benchPlayers.get(i).loseBall();
                                    } else {
                                        benchPlayers.get(i).keepBall();
                                    }
                                } else {
                                    if (!benchPlayers.get(i).isDeadBall()) {
                                        benchPlayers.get(i).shoot(flusso, benchPlayers.get(i).getAssistProvider(), minutes);
                                        benchPlayers.get(i).endAttack();
                                    } else {
                                        benchPlayers.get(i).abortAttack();
                                    }
                                }
                            }
                        }
                    }

                    // In extra time, automatic changes are skipped at minute 120 instead of 90.
                    if (benchPlayers.get(i).getSubStatus() == 1 && minutes != (0) && minutes != (120)) {
                        benchPlayers.get(i).makeAutoSubstitution();
                        benchPlayers.get(i).restTiredPlayer();
                    }
                }
            }
        }

        // penalty shoot-out for games still level after extra time
        for (int i=0;i<benchPlayers.size();i++) {
            // Shoot-out for engines still level after extra time. Each pass is one round: home
            // scores with chance 0.77, then away with chance 0.77. The loop stops only when one of
            // the checks below sets end.
            if (benchPlayers.get(i).getHomeGoals() == benchPlayers.get(i).getAwayGoals()) {
                int times = 1;
                boolean end = false;
                while (end == false) {
                    if (Math.random() < 0.77) {
                        benchPlayers.get(i).setHomePenaltyGoals(benchPlayers.get(i).getHomePenaltyGoals() + 1);
                    }
                    // These checks, after the home kick, cover a home lead the away side can no
                    // longer reach. For example, 4-1 after home's fourth kick ends it, and so does
                    // 5-3 after home's fifth.
                    if (times == 4 && ((benchPlayers.get(i).getHomePenaltyGoals() - benchPlayers.get(i).getAwayPenaltyGoals()) > 2)) {
                        end = true;
                    }
                    if (times == 5 && ((benchPlayers.get(i).getHomePenaltyGoals() - benchPlayers.get(i).getAwayPenaltyGoals()) > 1)) {
                        end = true;
                    }
                    if (Math.random() < 0.77) {
                        benchPlayers.get(i).setAwayPenaltyGoals(benchPlayers.get(i).getAwayPenaltyGoals() + 1);
                    }
                    // These checks, after both sides have kicked, end round 3 on a lead above 2
                    // (3-0) and round 4 on a lead above 1 (4-2).
                    if (times == 3 && ((benchPlayers.get(i).getHomePenaltyGoals() - benchPlayers.get(i).getAwayPenaltyGoals()) > 2)) {
                        end = true;
                    }
                    if (times == 3 && ((benchPlayers.get(i).getAwayPenaltyGoals() - benchPlayers.get(i).getHomePenaltyGoals()) > 2)) {
                        end = true;
                    }
                    if (times == 4 && ((benchPlayers.get(i).getHomePenaltyGoals() - benchPlayers.get(i).getAwayPenaltyGoals()) > 1)) {
                        end = true;
                    }
                    if (times == 4 && ((benchPlayers.get(i).getAwayPenaltyGoals() - benchPlayers.get(i).getHomePenaltyGoals()) > 1)) {
                        end = true;
                    }
                    // From round 5 on, any difference after both kicks ends the shoot-out, so
                    // rounds 6 and up work as sudden death. It can loop for many rounds while the
                    // kicks keep matching.
                    if (times >= 5 && ((benchPlayers.get(i).getAwayPenaltyGoals() - benchPlayers.get(i).getHomePenaltyGoals()) != 0)) {
                        end = true;
                    }
                    times++;
                }
            }
        }

        // Records whether the user's team was at home before the cup games are updated.
        LaunchStore ls = new LaunchStore(this);
        if (isUserHomeTeam) {
            ls.setHomeFlag(1);
        } else {
            ls.setHomeFlag(0);
        }
        ls.close();
        updateCupGames();
    }
    private void showPenaltyTakerPicker() {
        boolean is_home = false;
        List<Player> players = new ArrayList<>();
        // The user's side is found by comparing the engine's home id with homeTeamId. Only that
        // side's lineup is offered.
        if (matchEngine.getHomeTeamId() == homeTeamId) {
            is_home = true;
        } else {
            is_home = false;
        }
        if (is_home) {
            for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getHomeLineup().entrySet()) {
                players.add((Player) entry.getValue());
            }
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getAwayLineup().entrySet()) {
                players.add((Player) entry.getValue());
            }
        }

        // define two comparators
        Comparator<Player> comparator1 = (Player p1, Player p2) ->
                p2.getChances() - p1.getChances();
        // This comparator returns 0 whenever the chances differ, so the second, stable sort keeps
        // the first order. It only reorders players with equal chances, by interceptions, highest
        // first.
        Comparator<Player> comparator2 = (Player p1, Player p2) -> {
            int condition = p1.getChances()-p2.getChances();
            if (condition == 0) {
                return p2.getInterceptions()-p1.getInterceptions();
            } else {
                return 0;
            }
        };
        players.sort(comparator1);
        players.sort(comparator2);

        // create and show the fragment
        dialogFragment = new PenaltyTakersDialog(this, is_home, players);
        dialogFragment.setListener(Match_Simulation.this);
        dialogFragment.show(getSupportFragmentManager(), "pickPenaltyTakers_dialog");
    }
    private void openFixtures() {
        // Cup matches skip this path; their fixtures open through openCupFixtures.
        if (!isCup) {
            // Both arrays are filled by the events index, so actionQueue must be at least as long
            // as events. Otherwise a shorter actionQueue throws, and a longer one leaves zeros at
            // the end of ratings.
            int[] ids = new int[events.size()];
            double[] ratings = new double[actionQueue.size()];
            for (int i = 0; i < events.size(); i++) {
                ids[i] = events.get(i);
                ratings[i] = actionQueue.get(i);
            }

            Intent intent = new Intent(this, PosMatchFixtures.class);
            intent.putExtra("div_user", elapsedTime);
            intent.putExtra("season", competitionId);
            intent.putExtra("week", currentWeek);
            intent.putExtra("idPlayer", homeTeamId);
            intent.putExtra("ids", ids);
            intent.putExtra("ratings", ratings);
            intent.putIntegerArrayListExtra("players_that_played", playersThatPlayed);
            startActivity(intent);
            finish();

        }
    }

    private void processMinuteEvents(int additional) {
        // Substitutions are handled only after minute 40 and before matchDuration. Both bounds are
        // exclusive.
        if (additional > 40 && additional < matchDuration) {
            // The bound is re-read on every pass, so a change that lowers the pending count also
            // shortens the loop.
            for (int i = 0; i < matchEngine.getHomePendingSubs(); i++) {
                if (matchEngine.isHomeSubReady() == true && matchEngine.getHomePendingSubs() > 0) {
                    matchEngine.makeSubstitution(true, matchEngine.getHomeGoals() - matchEngine.getAwayGoals(), additional);
                }
                if (matchEngine.isSubstitutionMade()) {
                    // The change is logged one minute after the current one. Its out and in
                    // entries are taken from the ends of the engine's lists.
                    addPairedEvents(additional + 1, true);
                }
                // The flag is cleared on every pass, so a single change is never logged twice.
                matchEngine.setSubstitutionMade(false);
            }
            for (int i = 0; i < matchEngine.getAwayPendingSubs(); i++) {
                if (matchEngine.isAwaySubReady() == true && matchEngine.getAwayPendingSubs() > 0) {
                    matchEngine.makeSubstitution(false, matchEngine.getAwayGoals() - matchEngine.getHomeGoals(), additional);
                }
                if (matchEngine.isSubstitutionMade()) {
                    addPairedEvents(additional + 1, false);
                }
                matchEngine.setSubstitutionMade(false);
            }
        }
    }
    private void runEngineSimulation(CountDownLatch latch) {
        try {
            simulateAllEngines();
        } finally {
            // The countdown is in a finally block, so a waiting thread is released even if the
            // simulation throws.
            latch.countDown(); // mark complete
        }
    }

    private void openCupFixtures() {
        // The action frame is hidden and the button made clickable again before the screen
        // changes.
        actionFrame.setVisibility(View.GONE);
        actionButton.setClickable(true);
        // Nothing starts once the activity is finishing, so a closing screen never launches a
        // second one.
        if (!isFinishing()) {
            Intent intent = new Intent(Match_Simulation.this, PosMatchCupFixtures.class);
            intent.putExtra("week", currentWeek);
            intent.putExtra("season", competitionId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * latch.await blocks, so this must run off the UI thread. The screen change is posted back to
     * the UI thread. If the wait is interrupted, no fixtures screen opens.
     */
    private void awaitAndOpenCupFixtures(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(this::openCupFixtures);
        } catch (InterruptedException ignored) {
        }
    }
    private void runMatchMinutes(CountDownLatch latch) {
        try {
            simulateMatchMinutes();
        } finally {
            // The countdown is in a finally block, so a waiting thread is released even if the
            // simulation throws.
            latch.countDown();
        }
    }


}
