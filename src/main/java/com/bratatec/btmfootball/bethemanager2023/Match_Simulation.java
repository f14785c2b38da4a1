/*
 * Plays one football match on screen from a MatchEngine, then simulates the week's other games and
 * writes every result to the databases. While clockRunning is set, advanceGame, fadeClock,
 * actionGame and updateMatchStats form a loop. A short progress animation calls processNextAction,
 * which goes back to advanceGame either directly or after a danger, shot or goal banner. The flags
 * clockRunning, animationRunning and goToTacticsPending are checked at each stopping point, so
 * pausing, the tactics screen and the half-time, extra-time and penalty steps all join that one
 * loop. After full time, actionButton starts a background task that ends in PosMatchFixtures for
 * league weeks or PosMatchCupFixtures for cups.
 */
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
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer_CommentaryHelp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.Toast;
import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.WindowInsetsControllerCompat;
import android.animation.ValueAnimator;
import androidx.fragment.app.DialogFragment;
import java.util.HashMap;
import java.util.Objects;
import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.util.SparseArray;
import java.util.Iterator;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import androidx.transition.TransitionManager;
import java.text.NumberFormat;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Fragment_multiplayer_match_simulation_1_stats;

/**
 * Besides clicks, the activity gets the penalty takers chosen in PlayerSelectionDialog through
 * onPlayersConfirmed, and the shoot-out score from PenaltiesDialogFragment through
 * onMatchFinished. The package-level static methods near the end let other classes of this package
 * read and change private fields such as animationRunning, currentMinute and the team colours, and
 * call private steps of the match loop. Several callbacks inside this class also go through them.
 */
public class Match_Simulation extends BaseActivity implements View.OnClickListener,
        PlayerSelectionDialog.SelectionListener, PenaltiesDialogFragment.ResultListener {

    /**
     * The engine made here is replaced in onCreate, either by the instance taken from
     * AppStateHolder or, when none is waiting, by one built from the user's fixture for the
     * current week. Every UI step, the tactics hand-over and both result writers read this field.
     * finishSimulation and updateCupGames also append it to fixtureEngines, so its final state is
     * what gets saved for the user's own match.
     */
    MatchEngine matchEngine = new MatchEngine();
    protected FrameLayout actionFrame;
    protected TextView statusText;
    protected TextView countdownText;
    protected TextView bannerText;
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
    /**
     * Filled by finishSimulation with one squad id per rated player of every simulated match.
     * playerRatings gets the matching rating in the same step, so index i of both lists refers to
     * the same player. openFixtures copies both lists into arrays for PosMatchFixtures.
     */
    List<Integer> ratedPlayerIds = new ArrayList<>();
    List<Double> playerRatings = new ArrayList<>();
    /**
     * Key events of the user's match, in the order they are logged. Each method that appends to it
     * then passes the whole list to updateKeyEventsFragment, so the events tab always gets the
     * full history, never single entries. finishSimulation clears it at the very end.
     */
    private final ArrayList<MatchEvent> eventQueue = new ArrayList<>();
    Match_multiplayer_CommentaryHelp commentaryHelper;
    private int currentWeek = 0;
    private int competitionId;
    private int homeTeamId;
    /**
     * Running total of goal-related increments since the last completed minute. fadeClock turns it
     * into that minute's momentum value by dividing by three and rounding, then sets it back to 0.
     * So each chart entry reflects only what was added during that one minute.
     */
    int goalCount = 0;
    /**
     * True until the clock first reaches matchDuration. At that point advanceGame sets the
     * second-half length and clears this flag, so the next time the duration is reached the match
     * goes to full time or to the cup decision instead of another half time.
     */
    private boolean firstHalf = true;
    private ScaleAnimation scaleAnimation;
    /**
     * Read from the intent's isCup extra. It chooses the round label in onCreate, decides whether
     * a level score after the second half leads to extra time in advanceGame, and picks which
     * background simulation actionButton starts after the final whistle.
     */
    private boolean isCup = false;
    /**
     * Set once, when a level cup match goes to extra time. From then on, reaching matchDuration
     * leads to the end-of-match label or to penalties, depending on the score, and never to a
     * second extra period.
     */
    private boolean extraTimePlayed = false;
    /**
     * While this is true, the loop waits. advanceGame returns without acting, and the reset
     * methods leave the buttons dimmed. Other classes set it through setAnimationRunning. The goal
     * banner clears it when anim1 ends, and the disallowed-goal banner clears it in its second
     * step.
     */
    private boolean animationRunning = false;
    /**
     * Team colours as hex strings, read from GameDatabase in updateScreenInfo, which may also swap
     * or replace them. showDanger, the penalties dialog and the static colour getters parse or
     * pass on these values, so updateScreenInfo has to run before any of them. onCreate calls it
     * for that reason.
     */
    private String homeBackgroundColor = "", awayBackgroundColor = "";
    private String homeTextColor = "", awayTextColor = "";
    /**
     * Whether the user's club is the engine's home side, fixed once in onCreate. Both background
     * simulations store it as the home flag in PreferencesStore. playGoalSound uses it to tell the
     * user's goals from the opponent's when ownSoundsOnly is set.
     */
    private boolean isUserHomeTeam = true;
    /**
     * Minute at which the current period ends. It is 45 for the first half, then 92 to 97 once
     * half time is reached, and 120 to 123 when a cup match goes to extra time. advanceGame
     * compares currentMinute with it on every step, and processMinuteEvents and the counter-attack
     * check use it as their upper bound.
     */
    private int matchDuration = 45;
    /**
     * Shown match minute. Only fadeClock moves it forward, by one, each time the engine has
     * counted three ticks. The half-time and extra-time labels set it to 45 and 90 when their
     * periods begin. goToTactics sends it to the tactics screen, and handleActivityResult dates
     * substitutions one minute later.
     */
    private int currentMinute = 0;
    private int addedMinutes = 0;
    /**
     * Whether the match clock runs. The countdown sets it, the first action button toggles it
     * afterwards, and the tactics button and the period labels clear it. Each step of the loop
     * checks it before going on, so clearing it stops the match at the next step rather than at
     * once.
     */
    boolean clockRunning = false;
    /**
     * Set when tactics are asked for while the clock runs. The loop finishes its current step and
     * finds the clock stopped. The first stopping point that sees this flag shows the loading
     * frame, opens the tactics screen and clears it. handleActivityResult and both reset methods
     * also clear it.
     */
    boolean goToTacticsPending = false;
    /**
     * The last 25 or fewer possession entries written by actionGame: 0 when the home side was
     * attacking and 1 when the away side was. updateMatchStats turns these entries into the home
     * possession bar.
     */
    private final ArrayList possessionHistory = new ArrayList<>();
    /**
     * Set at the start of every danger sequence in showDanger, and cleared through setDangerActive
     * when the goal banner's anim1 ends.
     */
    private boolean dangerActive = false;
    /**
     * True until the kick-off message of the first countdown sets it false. So the first press of
     * the first action button runs the countdown, and every later press toggles the clock.
     */
    private boolean autoAdvance = true;
    /**
     * The support fragment manager. It is used by the tab listener to add, show and hide the three
     * fragments, and by onCreate to add them or find them again by tag.
     */
    private FragmentManager fragmentManager;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private EventsListFragment keyEventsFragment;
    private RatingsFragment ratingsFragment;
    /**
     * Squad ids of the rated players across all simulated matches of a league week, filled by
     * finishSimulation and sent to PosMatchFixtures as players_that_played.
     */
    private final ArrayList<Integer> playersThatPlayed = new ArrayList<>();
    /**
     * League fixtures of currentWeek, loaded and sorted by loadWeekFixtures. simulateMatchMinutes
     * builds an engine for each one that does not involve the user. finishSimulation marks them
     * and reads the season id from the first entry.
     */
    private ArrayList weekFixtures = new ArrayList<>();
    /**
     * Engines of every match that is simulated after full time. The background methods append one
     * engine for each fixture without the user, and finishSimulation or updateCupGames then append
     * matchEngine. This way every result loop treats the user's match like the others. Nothing in
     * this class clears the list.
     */
    private final ArrayList<MatchEngine> fixtureEngines = new ArrayList<>();
    /**
     * Kept in a field because onPlayersConfirmed uses its view's parent for the dismissal
     * transition and then dismisses it.
     */
    private PlayerSelectionDialog penaltyTakerDialog;
    private PenaltiesDialogFragment penaltiesDialog;

    private MatchMomentumChartView momentumChart;

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * created, as androidx requires before the activity is started. goToTactics launches
     * Match_Changes through it, and the returned result is handled by handleActivityResult.
     */
    ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> handleActivityResult(result)
    );
    protected TextView awayPossessionText;
    protected LinearLayout firstActionButton;
    /**
     * Taken from the div_user extra. It is only passed on to PosMatchFixtures.
     */
    private int userDivision = 0;
    /**
     * Decides which goals play the sound. onCreate loads it from the stored sound setting,
     * soundToggleButton flips it, and playGoalSound reads it on each goal.
     */
    private boolean ownSoundsOnly = true;
    protected ImageView badgeImage;
    /**
     * Events of all engines, collected by finishSimulation alongside allEvents.
     */
    private final ArrayList matchEvents = new ArrayList<>();
    List itemList = new ArrayList<>();
    /**
     * Logs a kind-5 event when actionGame finds a counter attack for the given side. The label
     * joins the newest entries of that side's event players and event details, so both lists must
     * be non-empty or the index lookup throws. Callers pass currentMinute + 1 as eventType, and it
     * becomes the MatchEvent's first argument. Other callers fill that same slot with the minute.
     */
    private void addPlayerEvent(int eventType, boolean isHome) {
        String playerName = isHome
                ? getString(R.string.key_event_text, matchEngine.getHomeEventPlayers().get((matchEngine.getHomeEventPlayers().size() - 1)), matchEngine.getHomeEventDetails().get((matchEngine.getHomeEventDetails().size() - 1)))
                : getString(R.string.key_event_text, matchEngine.getAwayEventPlayers().get((matchEngine.getAwayEventPlayers().size() - 1)), matchEngine.getAwayEventDetails().get((matchEngine.getAwayEventDetails().size() - 1)));

        MatchEvent event = new MatchEvent(eventType, 5, playerName);
        // The event is appended before the update call, so the fragment receives a list that
        // already includes it.
        eventQueue.add(event);
        updateKeyEventsFragment(eventQueue);
    }
    /**
     * Logs a substitution as two events sharing one minute: kind 3 for the player coming on and kind
     * 4 for the one leaving, as the user's changes are logged. It reads the newest entries, so the
     * engine's out and in lists must be non-empty and kept in step.
     */
    private void addPairedEvents(int eventType, boolean isHome) {
        String player1 = "", player2 = "";
        if (isHome) {
            player1 = matchEngine.getHomeSubbedOut().get(matchEngine.getHomeSubbedOut().size() - 1);
            player2 = matchEngine.getHomeSubbedIn().get(matchEngine.getHomeSubbedIn().size() - 1);
        } else {
            player1 = matchEngine.getAwaySubbedOut().get(matchEngine.getAwaySubbedOut().size() - 1);
            player2 = matchEngine.getAwaySubbedIn().get(matchEngine.getAwaySubbedIn().size() - 1);
        }

        MatchEvent event1 = new MatchEvent(eventType, 3, player2);
        MatchEvent event2 = new MatchEvent(eventType, 4, player1);
        eventQueue.add(event1);
        eventQueue.add(event2);
        updateKeyEventsFragment(eventQueue);
    }

    /**
     * Animates the bar's progress between two values in 60 ms and then runs onEnd.
     * updateMatchStats passes a callback that leads to processNextAction, so the match loop goes
     * on only when this animation ends. Animator also calls onAnimationEnd when an animation is
     * cancelled, so a cancellation still moves the loop forward.
     */
    private void animateProgress(LinearProgressIndicator bar, int from, int to, Runnable onEnd) {
        // ObjectAnimator.ofInt drives the bar through its setProgress method, which it finds from
        // the property name "progress".
        ObjectAnimator a = ObjectAnimator.ofInt(bar, "progress", from, to);
        a.setDuration(60); // smaller = faster
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEnd may be null, in which case the animation only moves the bar.
                if (onEnd != null) onEnd.run();
            }
        });
        a.start();
    }
    /**
     * Background simulation of a cup round. It builds an engine for every pending tie without the
     * user and plays each one to minute 94. Ties still level then play extra time to minute 122,
     * and ties still level after that get a random shoot-out. Finally it stores the home flag and
     * passes everything to updateCupGames. runSimulationTask runs it on the background executor.
     */
    private void simulateAllEngines() {
        // The sound is released first. The activity finishes once the simulation ends, and
        // onDestroy copes with the null that stopPlayer leaves behind.
        stopPlayer();
        // Appends to fixtureEngines, so the loops below see only the background ties.
        // updateCupGames adds matchEngine later.
        loadFixtureEngines();

        for (int i=0;i<fixtureEngines.size();i++) {
            // Kick-off set-up before the first minute: the kick-off flag, reset positions, and
            // ball, attack and defence zones at 13. The second-half restart below uses the same
            // values.
            fixtureEngines.get(i).setKickOff(true);
            fixtureEngines.get(i).resetPositions();
            fixtureEngines.get(i).setBallPosition(13);
            fixtureEngines.get(i).setAttackZone(13);
            fixtureEngines.get(i).setDefenseZone(13);
            int minutes = 0;
            // The minute counter does not advance on every pass. It moves only when the engine
            // reports phase 3 or more, and the phase is then set back to 0. So one minute takes as
            // many passes as the engine needs to reach phase 3, and the loop ends once the counter
            // reaches 94.
            while (minutes < (94)) {
                if (fixtureEngines.get(i).getPhase() >= 3 && minutes < (94)) {
                    minutes++;
                    fixtureEngines.get(i).setPhase(0);
                }
                // Second-half restart. At minute 45, while the phase is 0, the engine gets the
                // same kick-off set-up as at the start and is unpaused. This can match on several
                // passes within minute 45, and each time it applies the same values.
                if (minutes == (45) && fixtureEngines.get(i).getPhase() == 0) {
                    fixtureEngines.get(i).setKickOff(true);
                    fixtureEngines.get(i).setPaused(false);
                    fixtureEngines.get(i).setBallPosition(13);
                    fixtureEngines.get(i).setAttackZone(13);
                    fixtureEngines.get(i).setDefenseZone(13);
                    fixtureEngines.get(i).resetPositions();
                }
                // The minute is processed only when no foul or offside is left over from the
                // previous pass. A stoppage raised while processing is cleared at once and the
                // positions are reset.
                if (!fixtureEngines.get(i).isFoulCommitted() && !fixtureEngines.get(i).isOffside()) {
                    fixtureEngines.get(i).processMinute(minutes);
                    if (fixtureEngines.get(i).isStoppage()) {
                        fixtureEngines.get(i).clearStoppage();
                        fixtureEngines.get(i).resetPositions();
                    }
                }

                // defending stays 0 during a stoppage. Otherwise contestPossession decides how the
                // pass goes on. A value above -1 only moves the ball to the attack position of the
                // side in possession. A value of -1 lets that side pass or shoot in the branches
                // below.
                int defending = 0;
                if (!fixtureEngines.get(i).isStoppage()) {
                    defending = fixtureEngines.get(i).contestPossession(minutes, fixtureEngines.get(i).getHomeGoals(), fixtureEngines.get(i).getAwayGoals());
                }

                // Foul and offside flags are cleared after the contest, so they block
                // processMinute on at most the next pass.
                if (fixtureEngines.get(i).isFoulCommitted() || fixtureEngines.get(i).isOffside()) {
                    fixtureEngines.get(i).setFoulCommitted(false);
                    fixtureEngines.get(i).setOffside(false);
                    fixtureEngines.get(i).clearStoppage();
                }

                if (defending > -1) {
                    if (fixtureEngines.get(i).getPossessionTeam() == 0) {
                        int homeAttackPosition = fixtureEngines.get(i).getHomeAttackPosition();
                        fixtureEngines.get(i).setBallPosition(homeAttackPosition);
                    } else {
                        int awayAttackPosition = fixtureEngines.get(i).getAwayAttackPosition();
                        fixtureEngines.get(i).setBallPosition(awayAttackPosition);
                    }
                } else {
                    // Out of shooting range the side keeps the ball. It plays a long ball with
                    // chance 0.27 and a short pass otherwise, the same split used by every
                    // fallback below.
                    if (!fixtureEngines.get(i).isInShootingRange()) {
                        double poss = Math.random();
                        if (poss < 0.27) {
                            fixtureEngines.get(i).playLongBall();
                        } else {
                            fixtureEngines.get(i).playShortPass();
                        }
                    } else {
                        // In range, one random draw picks the move. A draw below 0.05 with the
                        // carrier in the first six-position set is a long shot. A draw below 0.125
                        // with the carrier in the twelve-position set is a cross. Anything else
                        // goes to pickShooter. For example, a draw of 0.08 with the carrier at 23
                        // fails the first test and, since 23 is not in the second set, falls
                        // through to pickShooter.
                        double chanceDraw = Math.random();
                        int carrierPosition = fixtureEngines.get(i).getBallCarrierPosition();
                        if (chanceDraw < 0.05 && (carrierPosition == 23 || carrierPosition == 24 || carrierPosition == 22 || carrierPosition == 2 || carrierPosition == 4 || carrierPosition == 3)) {
                            fixtureEngines.get(i).setLongShot(true);
                            // A long-shot goal is registered and credited to the attacking side's
                            // long shooter with assist 0. A miss goes back to the passing choice,
                            // and the ball stays with the side.
                            if (fixtureEngines.get(i).isLongShotGoal() == true) {
                                fixtureEngines.get(i).registerLongShot(minutes);
                                if (fixtureEngines.get(i).isHomeAttacking() == true) {
                                    fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getHomeLongShooterId(), 0, minutes);
                                } else {
                                    fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getAwayLongShooterId(), 0, minutes);
                                }
                                // Every counted goal is followed by restartAfterGoal, here and in
                                // the cross and shooter branches.
                                fixtureEngines.get(i).restartAfterGoal();
                            } else {
                                double poss = Math.random();
                                if (poss < 0.27) {
                                    fixtureEngines.get(i).playLongBall();
                                } else {
                                    fixtureEngines.get(i).playShortPass();
                                }
                            }
                        } else if (chanceDraw < 0.125 && (carrierPosition == 17 || carrierPosition == 18 || carrierPosition == 19 || carrierPosition == 21 || carrierPosition == 25 || carrierPosition == 16 || carrierPosition == 20
                                || carrierPosition == 7 || carrierPosition == 8 || carrierPosition == 9 || carrierPosition == 6 || carrierPosition == 10)) {
                            // The cross is attempted first and its result checked afterwards. A
                            // goal credits the attacking side's crosser with assist 0.
                            fixtureEngines.get(i).setCrossAttempt(true);
                            fixtureEngines.get(i).attemptCross(minutes);
                            if (fixtureEngines.get(i).isCrossGoal() == true) {
                                if (fixtureEngines.get(i).isHomeAttacking() == true) {
                                    fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getHomeCrosserId(), 0, minutes);
                                } else {
                                    fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getAwayCrosserId(), 0, minutes);
                                }
                                fixtureEngines.get(i).restartAfterGoal();
                            } else {
                                double poss = Math.random();
                                if (poss < 0.27) {
                                    fixtureEngines.get(i).playLongBall();
                                } else {
                                    fixtureEngines.get(i).playShortPass();
                                }
                            }
                        } else {
                            // pickShooter returns an id below 1 when no shot is taken, and the
                            // side then passes instead.
                            int shooterId = fixtureEngines.get(i).pickShooter();
                            if (shooterId < 1) {
                                double poss = Math.random();
                                if (poss < 0.27) {
                                    fixtureEngines.get(i).playLongBall();
                                } else {
                                    fixtureEngines.get(i).playShortPass();
                                }
                            } else {
                                // A chosen shooter scores, with the engine's assist id, unless the
                                // offside flag is set. In that case disallowGoal runs and no goal
                                // is added.
                                if (!fixtureEngines.get(i).isOffside()) {
                                    fixtureEngines.get(i).addGoal(shooterId, fixtureEngines.get(i).getAssistPlayerId(), minutes);
                                    fixtureEngines.get(i).restartAfterGoal();
                                } else {
                                    fixtureEngines.get(i).disallowGoal();
                                }
                            }

                        }
                    }
                }

                // Substitutions and fatigue are checked once per minute, on the pass where the
                // phase is 1, except at minutes 0 and 90.
                if (fixtureEngines.get(i).getPhase() == 1 && minutes != (0) && minutes != (90)) {
                    fixtureEngines.get(i).checkSubstitutions();
                    fixtureEngines.get(i).updateFatigue();
                }

            }
        }

        // extra time for games still level
        for (int i=0;i<fixtureEngines.size();i++) {
            // This test runs on the final score of regular time, so only ties still level enter
            // this period. It starts at 91, has no restart in the middle, and ends once the
            // counter reaches 122. The move choices inside are the same as in regular time.
            if (fixtureEngines.get(i).getHomeGoals() == fixtureEngines.get(i).getAwayGoals()) {
                fixtureEngines.get(i).setKickOff(true);
                fixtureEngines.get(i).resetPositions();
                fixtureEngines.get(i).setBallPosition(13);
                fixtureEngines.get(i).setAttackZone(13);
                fixtureEngines.get(i).setDefenseZone(13);
                int minutes = 91;
                while (minutes < (122)) {
                    if (fixtureEngines.get(i).getPhase() >= 3 && minutes < (122)) {
                        minutes++;
                        fixtureEngines.get(i).setPhase(0);
                    }

                    if (!fixtureEngines.get(i).isFoulCommitted() && !fixtureEngines.get(i).isOffside()) {
                        fixtureEngines.get(i).processMinute(minutes);
                        if (fixtureEngines.get(i).isStoppage()) {
                            fixtureEngines.get(i).clearStoppage();
                            fixtureEngines.get(i).resetPositions();
                        }
                    }

                    int defending = 0;
                    if (!fixtureEngines.get(i).isStoppage()) {
                        defending = fixtureEngines.get(i).contestPossession(minutes, fixtureEngines.get(i).getHomeGoals(), fixtureEngines.get(i).getAwayGoals());
                    }
                    if (fixtureEngines.get(i).isFoulCommitted() || fixtureEngines.get(i).isOffside()) {
                        fixtureEngines.get(i).setFoulCommitted(false);
                        fixtureEngines.get(i).setOffside(false);
                        fixtureEngines.get(i).clearStoppage();
                    }

                    if (defending > -1) {
                        if (fixtureEngines.get(i).getPossessionTeam() == 0) {
                            int homeAttackPosition = fixtureEngines.get(i).getHomeAttackPosition();
                            fixtureEngines.get(i).setBallPosition(homeAttackPosition);
                        } else {
                            int awayAttackPosition = fixtureEngines.get(i).getAwayAttackPosition();
                            fixtureEngines.get(i).setBallPosition(awayAttackPosition);
                        }
                    } else {
                        if (!fixtureEngines.get(i).isInShootingRange()) {
                            double poss = Math.random();
                            if (poss < 0.27) {
                                fixtureEngines.get(i).playLongBall();
                            } else {
                                fixtureEngines.get(i).playShortPass();
                            }
                        } else {
                            double chanceDraw = Math.random();
                            int carrierPosition = fixtureEngines.get(i).getBallCarrierPosition();
                            if (chanceDraw < 0.05 && (carrierPosition == 23 || carrierPosition == 24 || carrierPosition == 22 || carrierPosition == 2 || carrierPosition == 4 || carrierPosition == 3)) {
                                fixtureEngines.get(i).setLongShot(true);
                                if (fixtureEngines.get(i).isLongShotGoal() == true) {
                                    fixtureEngines.get(i).registerLongShot(minutes);
                                    if (fixtureEngines.get(i).isHomeAttacking() == true) {
                                        fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getHomeLongShooterId(), 0, minutes);
                                    } else {
                                        fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getAwayLongShooterId(), 0, minutes);
                                    }
                                    fixtureEngines.get(i).restartAfterGoal();
                                } else {
                                    double poss = Math.random();
                                    if (poss < 0.27) {
                                        fixtureEngines.get(i).playLongBall();
                                    } else {
                                        fixtureEngines.get(i).playShortPass();
                                    }
                                }
                            } else if (chanceDraw < 0.125 && (carrierPosition == 17 || carrierPosition == 18 || carrierPosition == 19 || carrierPosition == 21 || carrierPosition == 25 || carrierPosition == 16 || carrierPosition == 20
                                    || carrierPosition == 7 || carrierPosition == 8 || carrierPosition == 9 || carrierPosition == 6 || carrierPosition == 10)) {
                                fixtureEngines.get(i).setCrossAttempt(true);
                                fixtureEngines.get(i).attemptCross(minutes);
                                if (fixtureEngines.get(i).isCrossGoal() == true) {
                                    if (fixtureEngines.get(i).isHomeAttacking() == true) {
                                        fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getHomeCrosserId(), 0, minutes);
                                    } else {
                                        fixtureEngines.get(i).addGoal(fixtureEngines.get(i).getAwayCrosserId(), 0, minutes);
                                    }
                                    fixtureEngines.get(i).restartAfterGoal();
                                } else {
                                    double poss = Math.random();
                                    if (poss < 0.27) {
                                        fixtureEngines.get(i).playLongBall();
                                    } else {
                                        fixtureEngines.get(i).playShortPass();
                                    }
                                }
                            } else {
                                int shooterId = fixtureEngines.get(i).pickShooter();
                                if (shooterId < 1) {
                                    double poss = Math.random();
                                    if (poss < 0.27) {
                                        fixtureEngines.get(i).playLongBall();
                                    } else {
                                        fixtureEngines.get(i).playShortPass();
                                    }
                                } else {
                                    if (!fixtureEngines.get(i).isOffside()) {
                                        fixtureEngines.get(i).addGoal(shooterId, fixtureEngines.get(i).getAssistPlayerId(), minutes);
                                        fixtureEngines.get(i).restartAfterGoal();
                                    } else {
                                        fixtureEngines.get(i).disallowGoal();
                                    }
                                }
                            }
                        }
                    }

                    // The same once-per-minute check as in regular time, here skipping minute 120.
                    if (fixtureEngines.get(i).getPhase() == 1 && minutes != (0) && minutes != (120)) {
                        fixtureEngines.get(i).checkSubstitutions();
                        fixtureEngines.get(i).updateFatigue();
                    }
                }
            }
        }

        // penalty shoot-out for games still level after extra time
        for (int i=0;i<fixtureEngines.size();i++) {
            // Level ties shoot in rounds, and each side scores a kick with chance 0.77. After the
            // home kick, round 4 ends on a home lead of three and round 5 on a home lead of two.
            // After the away kick, round 3 ends on a lead of three either way, round 4 on a lead
            // of two, and from round 5 any difference ends it. For example, 3-0 after round 3 ends
            // the shoot-out there.
            if (fixtureEngines.get(i).getHomeGoals() == fixtureEngines.get(i).getAwayGoals()) {
                // times counts rounds from 1 and goes up after both kicks of a round.
                int times = 1;
                boolean end = false;
                while (end == false) {
                    if (Math.random() < 0.77) {
                        fixtureEngines.get(i).setHomePenalties(fixtureEngines.get(i).getHomePenalties() + 1);
                    }
                    if (times == 4 && ((fixtureEngines.get(i).getHomePenalties() - fixtureEngines.get(i).getAwayPenalties()) > 2)) {
                        end = true;
                    }
                    if (times == 5 && ((fixtureEngines.get(i).getHomePenalties() - fixtureEngines.get(i).getAwayPenalties()) > 1)) {
                        end = true;
                    }
                    if (Math.random() < 0.77) {
                        fixtureEngines.get(i).setAwayPenalties(fixtureEngines.get(i).getAwayPenalties() + 1);
                    }
                    if (times == 3 && ((fixtureEngines.get(i).getHomePenalties() - fixtureEngines.get(i).getAwayPenalties()) > 2)) {
                        end = true;
                    }
                    if (times == 3 && ((fixtureEngines.get(i).getAwayPenalties() - fixtureEngines.get(i).getHomePenalties()) > 2)) {
                        end = true;
                    }
                    if (times == 4 && ((fixtureEngines.get(i).getHomePenalties() - fixtureEngines.get(i).getAwayPenalties()) > 1)) {
                        end = true;
                    }
                    if (times == 4 && ((fixtureEngines.get(i).getAwayPenalties() - fixtureEngines.get(i).getHomePenalties()) > 1)) {
                        end = true;
                    }
                    if (times >= 5 && ((fixtureEngines.get(i).getAwayPenalties() - fixtureEngines.get(i).getHomePenalties()) != 0)) {
                        end = true;
                    }
                    times++;
                }
            }
        }

        // Stores 1 when the user's club plays at home and 0 otherwise.
        PreferencesStore launchStore = new PreferencesStore(this);
        if (isUserHomeTeam) {
            launchStore.setHomeFlag(1);
        } else {
            launchStore.setHomeFlag(0);
        }
        launchStore.close();
        // The ties simulated here, and the user's tie appended inside, are written at this point,
        // still on the background thread.
        updateCupGames();
    }
    /**
     * Collects the user's lineup for the penalty-taker picker. The user's side is found by
     * comparing the engine's home team with homeTeamId. The list is ordered by chances, highest
     * first, before the dialog opens, and the chosen takers come back through onPlayersConfirmed.
     */
    private void showPenaltyTakerPicker() {
        boolean is_home = false;
        ArrayList<Player> players = new ArrayList<>();
        // is_home decides both which lineup is listed and the flag that the dialog receives.
        if (matchEngine.getHomeTeamId() == homeTeamId) {
            is_home = true;
        } else {
            is_home = false;
        }
        if (is_home) {
            // The lineup values are cast to Player. Their order before sorting is the map's
            // iteration order.
            for (Map.Entry entry : matchEngine.getHomeLineup().entrySet()) {
                players.add((Player) entry.getValue());
            }
        } else {
            for (Map.Entry entry : matchEngine.getAwayLineup().entrySet()) {
                players.add((Player) entry.getValue());
            }
        }

        // define two comparators
        Comparator<Player> comparator1 = (Player p1, Player p2) ->
                p2.getChances() - p1.getChances();
        // comparator2 compares by interceptions, highest first, only when chances are equal, and
        // it reports every other pair as equal.
        Comparator<Player> comparator2 = (Player p1, Player p2) -> {
            int chanceDifference = p1.getChances()-p2.getChances();
            if (chanceDifference == 0) {
                return p2.getInterceptions()-p1.getInterceptions();
            } else {
                return 0;
            }
        };
        // The list is sorted by comparator1 and then again by comparator2. List.sort is stable, so
        // pairs that comparator2 reports as equal keep the order left by the first sort.
        players.sort(comparator1);
        players.sort(comparator2);

        // create and show the fragment
        penaltyTakerDialog = new PlayerSelectionDialog(this, is_home, players);
        penaltyTakerDialog.setSelectionListener(Match_Simulation.this);
        penaltyTakerDialog.show(getSupportFragmentManager(), "pickPenaltyTakers_dialog");
    }
    /**
     * League weeks only. It copies the two rating lists into arrays and opens PosMatchFixtures
     * with division, season, week, user team, ratings and the players who played, then finishes
     * this activity. With isCup set it does nothing, because cup rounds leave through
     * openCupFixtures.
     */
    private void openFixtures() {
        if (!isCup) {
            // Both arrays are filled by the ratedPlayerIds index, so playerRatings must be at least
            // as long as ratedPlayerIds. Otherwise a shorter playerRatings throws, and a longer one
            // leaves zeros at the end of ratings.
            int[] ids = new int[ratedPlayerIds.size()];
            double[] ratings = new double[playerRatings.size()];
            for (int i = 0; i < ratedPlayerIds.size(); i++) {
                ids[i] = ratedPlayerIds.get(i);
                ratings[i] = playerRatings.get(i);
            }

            Intent intent = new Intent(this, PosMatchFixtures.class);
            intent.putExtra("div_user", userDivision);
            intent.putExtra("season", competitionId);
            intent.putExtra("week", currentWeek);
            intent.putExtra("idPlayer", homeTeamId);
            intent.putExtra("ids", ids);
            intent.putExtra("ratings", ratings);
            intent.putIntegerArrayListExtra("players_that_played", playersThatPlayed);
            startActivity(intent);
            // finish removes this screen, so going back from PosMatchFixtures does not return to
            // the finished match.
            finish();

        }
    }

    /**
     * Lets the engine make its pending substitutions for both sides. It acts only when the minute
     * is above 40 and below matchDuration. With a second half ending at 95, minutes 41 to 94
     * qualify; in the first half, minutes 41 to 44. Each logged substitution is dated minute + 1.
     */
    private void processMinuteEvents(int additional) {
        if (additional > 40 && additional < matchDuration) {
            // The loop bound is read again on every pass, so if makeSubstitution lowers the
            // pending count, the loop ends sooner.
            for (int i = 0; i < matchEngine.getHomePendingSubs(); i++) {
                if (matchEngine.isHomeSubReady() == true && matchEngine.getHomePendingSubs() > 0) {
                    // The second argument is the goal difference seen from the substituting side:
                    // home minus away here, and away minus home for the away side below.
                    matchEngine.makeSubstitution(true, matchEngine.getHomeGoals() - matchEngine.getAwayGoals(), additional);
                }
                if (matchEngine.isSubstitutionMade()) {
                    addPairedEvents(additional + 1, true);
                }
                // The flag is reset after every pass, so one substitution produces exactly one
                // pair of events.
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
    /**
     * The latch is counted down in finally, so the waiting thread is released even when the
     * simulation throws.
     */
    private void runEngineSimulation(CountDownLatch latch) {
        try {
            simulateAllEngines();
        } finally {
            latch.countDown(); // mark complete
        }
    }

    /**
     * Reached through runOnUiThread. It hides the progress frame and makes actionButton clickable
     * again. Then, unless the activity is already finishing, it opens PosMatchCupFixtures for this
     * week and season and finishes.
     */
    private void openCupFixtures() {
        actionFrame.setVisibility(View.GONE);
        actionButton.setClickable(true);
        // isFinishing keeps the next screen from being started when this one is already closing.
        if (!isFinishing()) {
            Intent intent = new Intent(Match_Simulation.this, PosMatchCupFixtures.class);
            intent.putExtra("week", currentWeek);
            intent.putExtra("season", competitionId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs on its own thread and blocks until the cup simulation counts the latch down. If the
     * thread is interrupted, the cup fixtures screen is not opened.
     */
    private void awaitAndOpenCupFixtures(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(this::openCupFixtures);
        } catch (InterruptedException ignored) {
        }
    }
    /**
     * League counterpart of runEngineSimulation, with the same release of the latch in finally.
     */
    private void runMatchMinutes(CountDownLatch latch) {
        try {
            simulateMatchMinutes();
        } finally {
            latch.countDown();
        }
    }

    /**
     * Dispatch works by comparing the clicked view with the stored fields, so each control must be
     * the same instance that got this listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // actionButton only appears after the final whistle. League weeks run the week
            // simulation and cup rounds the cup simulation.
            if (!isCup) runSecondarySimulationTask();
            else runSimulationTask();
        }
        if (v == firstActionButton) {
            if (autoAdvance) {
                // The button is dimmed and disabled while the countdown runs, and the countdown's
                // end enables it again.
                firstActionButton.setAlpha(0.35f);
                firstActionButton.setClickable(false);
                firstActionTitle.setText(R.string.Match_advancing);
                firstActionSubtitle.setText(getString(R.string.Match_engine_resume));

                // First press starts the countdown
                runOnUiThread(() -> {
                    startCountdownAnimation();
                });

            } else {
                // After the countdown, each press toggles the clock. Starting it dims the button,
                // and 300 ms later resetControlsAndAdvance re-enables the controls and restarts
                // the loop through advanceGame.
                clockRunning = !clockRunning;
                if (clockRunning) {
                    firstActionTitle.setText(R.string.Match_advancing);
                    firstActionButton.setAlpha(0.35f);
                    firstActionButton.setClickable(false);
                    new Handler().postDelayed(this::resetControlsAndAdvance, 300);
                    // The subtitle names the period being resumed: extra time, or the second half
                    // once the first half has ended.
                    if (extraTimePlayed) {
                        firstActionSubtitle.setText(getString(R.string.extra_time));
                    } else if (!firstHalf) {
                        firstActionSubtitle.setText(getString(R.string.second_half));
                    }
                } else {
                    Log.d("onCLick ", "emit stopclock");
                    // Stopping only clears clockRunning, and the loop halts at its next check of
                    // the flag. resetControls re-enables the buttons 300 ms later unless an
                    // animation is still running.
                    firstActionTitle.setText(R.string.Match_stopping);
                    firstActionButton.setAlpha(0.35f);
                    firstActionButton.setClickable(false);
                    new Handler().postDelayed(this::resetControls, 300);
                }
            }
        }
        if (v == awayButtons) {
            // With the clock running, the request is stored and the clock stopped, so the tactics
            // screen opens at the loop's next stopping point. With the clock already stopped, it
            // opens at once. In both cases all controls stay dimmed until handleActivityResult
            // restores them.
            if (clockRunning) {
                goToTacticsPending = true;
                clockRunning = false;
            } else {
                goToTactics();
            }
            awayButtons.setClickable(false);
            awayTitle.setAlpha(0.35f);
            awayButtons.setAlpha(0.35f);
            awayDetail.setAlpha(0.35f);
            firstActionTitle.setText(R.string.Match_stopping);
            firstActionButton.setAlpha(0.35f);
            firstActionButton.setClickable(false);
            firstActionTitle.setAlpha(0.35f);
            firstActionSubtitle.setAlpha(0.35f);
        }
        if (v == soundToggleButton) {
            // Only switches the flag and the label. playGoalSound reads the flag on the next goal.
            ownSoundsOnly = !ownSoundsOnly;
            if (ownSoundsOnly) soundToggleButton.setText(R.string.sound_mine);
            else soundToggleButton.setText(R.string.sound_others);
        }
    }

    /**
     * Builds the screen: it reads settings and the match engine, shows both clubs, and creates the
     * stats, events and ratings fragments. The match itself waits until the first action button
     * starts the countdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_match_simulation);

        // Back presses are swallowed with a toast for as long as this screen is open, so the match
        // can only be left through the result screens.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Toast.makeText(getApplicationContext(), getString(R.string.menu_error), Toast.LENGTH_SHORT).show();
            }
        });

        countdownText = findViewById(R.id.countdown_text);
        actionFrame = findViewById(R.id.action_frame);
        statusText = findViewById(R.id.status_text);
        rootLayout = findViewById(R.id.root_layout);
        bottomPanel = findViewById(R.id.bottom_panel);
        progressBar = findViewById(R.id.progress_bar);
        bannerText = findViewById(R.id.banner_text);
        minuteText = findViewById(R.id.minute_text);
        homeTeamLabel = findViewById(R.id.home_team_label);
        awayTeamLabel = findViewById(R.id.away_team_label);
        homeScore = findViewById(R.id.home_score);
        awayScore = findViewById(R.id.away_score);
        homeBadge = findViewById(R.id.home_badge);
        awayBadge = findViewById(R.id.away_badge);
        homeCircle = findViewById(R.id.home_circle);
        awayCircle = findViewById(R.id.away_circle);
        homePossessionBar = findViewById(R.id.home_possession_bar);
        awayPossessionBar = findViewById(R.id.away_possession_bar);
        roundLabel = findViewById(R.id.round_label);
        attendanceLabel = findViewById(R.id.attendance_label);
        homePossessionText = findViewById(R.id.home_possession_text);
        awayPossessionText = findViewById(R.id.away_possession_text);
        firstActionButton = findViewById(R.id.first_action_button);
        firstActionTitle = findViewById(R.id.first_action_title);
        firstActionSubtitle = findViewById(R.id.first_action_subtitle);
        awayButtons = findViewById(R.id.away_buttons);
        awayTitle = findViewById(R.id.away_title);
        awayDetail = findViewById(R.id.away_detail);
        momentumChart = findViewById(R.id.momentum_chart);
        // The momentum chart starts with a 45-minute range. advanceGame widens it at half time and
        // again for extra time.
        momentumChart.setMaxMinutes(matchDuration);

        Typeface typeFace3 = ResourcesCompat.getFont(this, R.font.regular);
        soundToggleButton = findViewById(R.id.sound_toggle_button);
        soundToggleButton.setTypeface(typeFace3);
        soundToggleButton.setOnClickListener(this);
        firstActionButton.setOnClickListener(this);
        awayButtons.setOnClickListener(this);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        // The progress frame and the root layout holding actionButton stay hidden until needed.
        // The frame appears during the countdown, tactics loading and the background simulation,
        // and the layout after the final whistle.
        actionFrame.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);

        Typeface typeFace2 = ResourcesCompat.getFont(this, R.font.display_font);
        minuteText.setTypeface(typeFace2);

        firstActionTitle.setTypeface(typeFace3);
        firstActionTitle.setText(R.string.Match_stopping);
        firstActionSubtitle.setText(getString(R.string.Match_pause_time));

        awayTitle.setTypeface(typeFace3);
        awayTitle.setText(R.string.tactics);
        awayDetail.setText(R.string.Tactics83);

        firstHalf = true;
        matchDuration = 45;
        bannerText.setVisibility(View.INVISIBLE);
        // currentMinute is still 0 here, so the clock shows 0'.
        minuteText.setText(currentMinute + "'");

        // Score pulse. It grows to 1.2 times its size around the centre in 250 ms and reverses
        // once, so one run lasts 500 ms. showGoalLabel plays it on the scoring side's score
        // through getScaleAnimation.
        scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);


        // A stored setting of 1 means only the user's goals play the sound, and any other value
        // plays every goal.
        PreferencesStore launchStore = new PreferencesStore(this);
        int soundSetting = launchStore.getSoundSetting();
        launchStore.close();

        // competitionId holds the season id. The cup writer uses it for history rows, and
        // openFixtures sends it as the season.
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        competitionId = seasonDb.getSeason();
        seasonDb.close();

        if (soundSetting == 1) {
            ownSoundsOnly = true;
            soundToggleButton.setText(R.string.sound_mine);
        } else {
            ownSoundsOnly = false;
            soundToggleButton.setText(R.string.sound_others);
        }

        // take(key) fetches the engine that the previous screen stored under this key.
        String key = getIntent().getStringExtra("EXTRA_MY_OBJECT_KEY");
        Intent intent = getIntent();
        matchEngine = (MatchEngine) AppStateHolder.getInstance().take(key);

        // Missing extras fall back to 0 and false.
        homeTeamId = intent.getIntExtra("id_user", 0);
        currentWeek = intent.getIntExtra("week", 0);
        userDivision = intent.getIntExtra("div_user", 0);
        isCup = intent.getBooleanExtra("isCup", false);

        // Without a handed-over engine, the week and the user's team come from SeasonDatabase and
        // replace the extras. The engine is then built from the user's fixture for that week, so
        // getFixture has to find one for the lines below to read.
        if (matchEngine == null) {
            SeasonDatabase seasonDatabase = new SeasonDatabase(this);
            currentWeek = seasonDatabase.getCurrentWeek();
            homeTeamId = seasonDatabase.getUserTeamId();
            seasonDatabase.close();
            FacilityReader fixturesDatabase = new FacilityReader(this);
            Fixture userFixture = fixturesDatabase.getFixture(currentWeek, homeTeamId);
            fixturesDatabase.close();
            // The first MatchEngine argument marks which side the user plays: 1 for home and 2 for
            // away, judged by comparing the fixture's home team id with homeTeamId.
            if (userFixture.getHomeTeamId() == homeTeamId) {
                matchEngine = new MatchEngine(1, userFixture.getHomeTeamId(), userFixture.getAwayTeamId(), userFixture.getHomeTeamName(), userFixture.getAwayTeamName(), userFixture.getCompetition(), this);
            } else
                matchEngine = new MatchEngine(2, userFixture.getHomeTeamId(), userFixture.getAwayTeamId(), userFixture.getHomeTeamName(), userFixture.getAwayTeamName(), userFixture.getCompetition(), this);
        }
        // Decided once here. handleActivityResult and goToTactics work out the same comparison
        // again on their own.
        isUserHomeTeam = matchEngine.getHomeTeamId() == homeTeamId;

        // Cup weeks map to rounds: weeks 2, 4, 8 and 12 are rounds 1 to 4, week 16 the semifinal,
        // week 20 the final, and any other week the group stage. updateCupGames uses the same
        // weeks for its gate prices.
        if (isCup) {
            String actualround;
            int actualweek = currentWeek;
            if (actualweek == 2) actualround = getResources().getString(R.string.season_cup_round, 1);
            else if (actualweek == 4) actualround = getResources().getString(R.string.season_cup_round, 2);
            else if (actualweek == 8) actualround = getResources().getString(R.string.season_cup_round, 3);
            else if (actualweek == 12) actualround = getResources().getString(R.string.season_cup_round, 4);
            else if (actualweek == 16) actualround = getResources().getString(R.string.semifinal);
            else if (actualweek == 20) actualround = getResources().getString(R.string.the_final);
            else actualround = getResources().getString(R.string.group_stage);
            roundLabel.setText(actualround);
        } else {
            String weekLabel = getResources().getString(R.string.P53, currentWeek);
            roundLabel.setText(weekLabel);
        }

        // Both bars start at the midpoint. Afterwards the away bar moves with each action in
        // updateMatchStats, and the home bar shows possession.
        homePossessionBar.setProgress(50);
        awayPossessionBar.setProgress(50);

        commentaryHelper = new Match_multiplayer_CommentaryHelp(this);

        homeTeamLabel.setText(matchEngine.getHomeTeamName());
        awayTeamLabel.setText(matchEngine.getAwayTeamName());
        homeScore.setText(String.valueOf(matchEngine.getHomeGoals()));
        awayScore.setText(String.valueOf(matchEngine.getAwayGoals()));

        scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);


        // The hardware volume keys then control the music stream, which is also the stream
        // SoundManager plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new SoundManager(this, AudioManager.STREAM_MUSIC);

        // The goal sound is loaded on the background executor, so onCreate does not wait for the
        // file.
        loadSoundsAsync();


        // ===== TAB LAYOUT =====
        com.google.android.material.tabs.TabLayout tabLay = findViewById(R.id.tabLayout);
        // Tab positions 0, 1 and 2 are the stats, key events and ratings fragments, and the
        // listener below relies on that order.
        tabLay.addTab(tabLay.newTab().setText(getResources().getString(R.string.Event_MatchUpdate))); // 0
        tabLay.addTab(tabLay.newTab().setText(getResources().getString(R.string.Event_matchEvents))); // 1
        tabLay.addTab(tabLay.newTab().setText(getResources().getString(R.string.Event_matchRatings))); // 2
        tabLay.selectTab(tabLay.getTabAt(0));

        // Get Fragment Manager
        fragmentManager = getSupportFragmentManager();

        // Shows the chosen tab's fragment and hides the other two. If the fragment does not exist
        // yet, it is created and added first. After the commit, the shown fragment is asked to
        // redraw.
        tabLay.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        // This null check covers a fragment that has not been created yet. On
                        // first creation onCreate makes all three, and after recreation it finds
                        // them by tag.
                        if (statsFragment == null) {
                            statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
                            fragmentTransaction.add(R.id.fragment_container, statsFragment);
                        }
                        fragmentTransaction.show(statsFragment);
                        if (statsFragment != null) {
                            statsFragment.markNeedsUpdate();
                        }

                        if (keyEventsFragment != null) {
                            fragmentTransaction.hide(keyEventsFragment);
                        }
                        if (ratingsFragment != null) {
                            fragmentTransaction.hide(ratingsFragment);
                        }
                        break;
                    case 1:
                        if (keyEventsFragment == null) {
                            keyEventsFragment = EventsListFragment.newInstance();
                            fragmentTransaction.add(R.id.fragment_container, keyEventsFragment);
                        }
                        fragmentTransaction.show(keyEventsFragment);
                        if (keyEventsFragment != null) {
                            keyEventsFragment.markNeedsUpdate();
                        }
                        if (statsFragment != null) {
                            fragmentTransaction.hide(statsFragment);
                        }
                        if (ratingsFragment != null) {
                            fragmentTransaction.hide(ratingsFragment);
                        }
                        break;
                    case 2:
                        if (ratingsFragment == null) {
                            ratingsFragment = RatingsFragment.newInstance();
                            fragmentTransaction.add(R.id.fragment_container, ratingsFragment);
                        }
                        fragmentTransaction.show(ratingsFragment);
                        if (ratingsFragment != null) {
                            ratingsFragment.markNeedsUpdate();
                        }
                        if (statsFragment != null) {
                            fragmentTransaction.hide(statsFragment);
                        }
                        if (keyEventsFragment != null) {
                            fragmentTransaction.hide(keyEventsFragment);
                        }
                        break;
                }
                fragmentTransaction.commit();
                if (tab.getPosition() == 0 && statsFragment != null){
                    statsFragment.updateUI();
                }else if (tab.getPosition() == 1 && keyEventsFragment != null){
                    keyEventsFragment.updateUI();
                } else if (tab.getPosition() == 2 && ratingsFragment != null){
                    ratingsFragment.updateUI();
                }
            }
            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {}
            @Override public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {}
        });

        // This must come before any banner colour is parsed, because it loads the team colours
        // that showDanger and the labels use.
        updateScreenInfo();
        // On first creation the three fragments are added with tags and two of them are hidden.
        // After a recreation the else branch finds them again by the same tag strings, so both
        // sides must keep those strings identical.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
            Bundle statsArgs = prepareStatsFragmentArguments();
            statsFragment.setArguments(statsArgs);
            keyEventsFragment = EventsListFragment.newInstance();
            Bundle keyEventsArgs = prepareKeyEventsFragmentArguments();
            keyEventsFragment.setArguments(keyEventsArgs);
            ratingsFragment = RatingsFragment.newInstance();
            Bundle ratingsArgs = prepareRatingsFragmentArguments();
            ratingsFragment.setArguments(ratingsArgs);
            fragmentTransaction.add(R.id.fragment_container, statsFragment, "STATS_FRAGMENT_TAG");
            fragmentTransaction.add(R.id.fragment_container, keyEventsFragment, "KEYS_FRAGMENT_TAG");
            fragmentTransaction.hide(keyEventsFragment);
            fragmentTransaction.add(R.id.fragment_container, ratingsFragment, "RATINGS_FRAGMENT_TAG").hide(ratingsFragment);
            fragmentTransaction.commit();
            // Ratings are computed before the name and rating lists are read below.
            matchEngine.computePlayerRatings();

            // ***ENVIA LAS NOTAS***
            ArrayList homeNames = matchEngine.getHomeNames();
            ArrayList awayNames = matchEngine.getAwayNames();
            ArrayList homeRatings = matchEngine.getHomeRatings();
            ArrayList awayRatings = matchEngine.getAwayRatings();
            // commit() applies the transaction asynchronously, so the fragment may not be added
            // yet. The not-visible call then lets it keep the data until it is shown.
            if (ratingsFragment != null) {
                if (ratingsFragment.isAdded()) {
                    runOnUiThread(() -> sendRatingsData(homeNames, awayNames, homeRatings, awayRatings));
                }else {
                    // This call passes the four lists in the same slots as sendRatingsData does.
                    ratingsFragment.onUpdateRatingsDataNotVisible(homeNames, awayNames, homeRatings, awayRatings);
                }
            }
        } else {
            // onCreate has been called before and we have references to the fragments
            statsFragment = (Fragment_multiplayer_match_simulation_1_stats) fragmentManager.findFragmentByTag("STATS_FRAGMENT_TAG");
            keyEventsFragment = (EventsListFragment) fragmentManager.findFragmentByTag("KEYS_FRAGMENT_TAG");
            ratingsFragment = (RatingsFragment) fragmentManager.findFragmentByTag("RATINGS_FRAGMENT_TAG");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPlayer is null after stopPlayer, hence the check.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity is revisited, update the fragment UI if it is visible
        if (statsFragment != null && statsFragment.isVisible()) {
            // Every return to this screen goes through here, so a visible stats tab shows the
            // values the engine currently holds.
            updateStatsFragmentIfVisible(matchEngine.getPossessionHome(), matchEngine.getPossessionAway(), matchEngine.getPossessionHomeThird(), matchEngine.getPossessionAwayThird(), matchEngine.getHomeCorners(), matchEngine.getAwayCorners(),
                    matchEngine.getHomeAttempts(), matchEngine.getAwayAttempts(), matchEngine.getHomeDanger(), matchEngine.getAwayDanger(),
                    matchEngine.getHomeTackles(), matchEngine.getAwayTackles(), matchEngine.getHomePasses(), matchEngine.getAwayPasses(),
                    matchEngine.getAccuratePassesHome(), matchEngine.getAccuratePassesAway(), matchEngine.getHomeDribbles(), matchEngine.getAwayDribbles(),
                    matchEngine.getAccurateDribblesHome(), matchEngine.getAccurateDribblesAway(), matchEngine.getHomeSquadRating(), matchEngine.getAwaySquadRating());
        }
    }

    /**
     * retryNextAction, onNextActionTick and the three proceed methods all pass the action straight
     * on to processNextAction. Each zone branch in updateMatchStats uses one of them as its
     * animation callback.
     */
    private void retryNextAction(int currentMinute) {
        processNextAction(currentMinute);
    }

    private void onNextActionTick(int currentMinute) {
        processNextAction(currentMinute);
    }

    /**
     * League counterpart of awaitAndOpenCupFixtures. It calls openFixtures directly on the waiting
     * thread instead of through runOnUiThread, and does nothing more if it is interrupted.
     */
    private void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
            if (!isFinishing()) {
                openFixtures();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Called through runOnUiThread from fadeClock when the ratings fragment is already added.
     */
    private void updateRatingsData(ArrayList homePlayers, ArrayList awayPlayers, ArrayList homeRatingsList, ArrayList awayRatingsList) {
        ratingsFragment.onUpdateRatingsData(homePlayers, awayPlayers, homeRatingsList, awayRatingsList);
    }

    // === Tactics result handling ===
    private void handleActivityResult(ActivityResult result) {

        boolean userIsHome = matchEngine.getHomeTeamId() == homeTeamId;

        if (result.getResultCode() == RESULT_OK) {

            Intent data = result.getData();

            // Each chosen substitute id goes to the user's side only, so no substitutions for the
            // other side are read here.
            ArrayList<Integer> subsInIds = data.getIntegerArrayListExtra("id_subs_in");
            if (subsInIds != null) {
                for (int i = 0; i < subsInIds.size(); i++) {

                    int idSubsChosen = subsInIds.get(i);
                    if (userIsHome) {
                        matchEngine.substituteHomePlayer(idSubsChosen);
                    } else {
                        matchEngine.substituteAwayPlayer(idSubsChosen);
                    }

                }
            }

            // These maps arrive as Serializable extras and are cast without checks. Only the
            // user's side of the lineup and rating maps is used further down.
            HashMap<Integer, Integer> idPlayersHomeHashMap = (HashMap<Integer, Integer>) data.getSerializableExtra("LineUpHomeID");//Lineup Home
            HashMap<Integer, Integer> idPlayersAwayHashMap = (HashMap<Integer, Integer>) data.getSerializableExtra("LineUpAwayID");//Lineup Away
            HashMap<Integer, Double> ratingsPlayersHomeHashMap = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpHomeRating");//Ratings Home
            HashMap<Integer, Double> ratingsPlayersAwayHashMap = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpAwayRating");//Ratings Away


            // Missing extras fall back to 0.
            matchEngine.setPassingStyleHome(data.getIntExtra("passingStyle_home", 0));
            matchEngine.setPassingStyleAway(data.getIntExtra("passingStyle_away", 0));
            matchEngine.setPlayingStyleHome(data.getIntExtra("playingStyle_home", 0));
            matchEngine.setPlayingStyleAway(data.getIntExtra("playingStyle_away", 0));
            matchEngine.setPressureHome(data.getIntExtra("pressure_home", 0));
            matchEngine.setPressureAway(data.getIntExtra("pressure_away", 0));
            matchEngine.setShootingHome(data.getIntExtra("shooting_home", 0));
            matchEngine.setShootingAway(data.getIntExtra("shooting_away", 0));

            int formation_chosed_home = data.getIntExtra("formation_chosed_home", 0);
            int formation_chosed_away = data.getIntExtra("formation_chosed_away", 0);

            ArrayList<Integer> formation_home_array = data.getIntegerArrayListExtra("formation_now_home_array");
            ArrayList<Integer> formation_away_array = data.getIntegerArrayListExtra("formation_now_away_array");

            ArrayList<Integer> indexSubsChosenHome = data.getIntegerArrayListExtra("indexSubsChosenHomeInt");
            ArrayList<Integer> indexSubsChosenAway = data.getIntegerArrayListExtra("indexSubsChosenAwayInt");

            // Each side's formation is rebuilt from its returned id and its current player list.
            Formation formationHome = new Formation();
            Formation formationAway = new Formation();

            formationHome.setFormationId(formation_chosed_home);
            formationAway.setFormationId(formation_chosed_away);
            formationHome.setNowPlayers(formation_home_array);
            formationAway.setNowPlayers(formation_away_array);

            // Formations are set before the defensive and set-piece settings, and all of them are
            // in place before prepareMatch.
            matchEngine.setHomeFormation(formationHome);
            matchEngine.setAwayFormation(formationAway);

            matchEngine.setDefensiveStyleHome(data.getIntExtra("defensiveStyle_home", 0));
            matchEngine.setDefensiveStyleAway(data.getIntExtra("defensiveStyle_away", 0));


            matchEngine.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchEngine.setTacklingAway(data.getIntExtra("tackling_away", 0));

            matchEngine.setDefensiveLineHome(data.getIntExtra("defensiveLine_home", 0));
            matchEngine.setDefensiveLineAway(data.getIntExtra("defensiveLine_away", 0));

            matchEngine.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchEngine.setTacklingAway(data.getIntExtra("tackling_away", 0));

            // Set-piece takers, captain and playmaker come back as player ids, or 0 when absent.
            matchEngine.setFreeKickTakerHome(data.getIntExtra("setPieceTaker_home_fk", 0));
            matchEngine.setFreeKickTakerAway(data.getIntExtra("setPieceTaker_away_fk", 0));

            matchEngine.setPenaltyTakerHome(data.getIntExtra("setPieceTaker_home_pen", 0));
            matchEngine.setPenaltyTakerAway(data.getIntExtra("setPieceTaker_away_pen", 0));

            matchEngine.setCornerTakerHome(data.getIntExtra("setPieceTaker_home_corner", 0));
            matchEngine.setCornerTakerAway(data.getIntExtra("setPieceTaker_away_corner", 0));


            // === Assegnazione a MatchEngine ===
            matchEngine.setCaptainHome(data.getIntExtra("setCaptain_home", 0));
            matchEngine.setCaptainAway(data.getIntExtra("setCaptain_away", 0));
            matchEngine.setPlaymakerHome(data.getIntExtra("setPlaymaker_home", 0));
            matchEngine.setPlaymakerAway(data.getIntExtra("setPlaymaker_away", 0));

            // === Recupera flag di sostituzione ===
            boolean changeHasBeenMade = data.getBooleanExtra("changeHasBeenMade", false);

            int exploreFlanks_home = data.getIntExtra("exploreFlanks_home", 0);
            int exploreFlanks_away = data.getIntExtra("exploreFlanks_away", 0);
            int offsideTrap_home = data.getIntExtra("offsideTrap_home", 0);
            int offsideTrap_away = data.getIntExtra("offsideTrap_away", 0);


            ArrayList nameSubsIn = (ArrayList) data.getSerializableExtra("nameSubsIn");
            ArrayList nameSubsOut = (ArrayList) data.getSerializableExtra("nameSubsOut");

            matchEngine.setPassingStyleHome(matchEngine.getHomePassingStyle());
            matchEngine.setPlayingStyleHome(matchEngine.getHomePlayingStyle());
            matchEngine.setDefensiveLineHome(matchEngine.getHomeDefensiveLine());
            matchEngine.setShootingHome(matchEngine.getHomeShooting());

            matchEngine.setPassingStyleAway(matchEngine.getAwayPassingStyle());
            matchEngine.setPlayingStyleAway(matchEngine.getAwayPlayingStyle());
            matchEngine.setDefensiveLineAway(matchEngine.getAwayDefensiveLine());
            matchEngine.setShootingAway(matchEngine.getAwayShooting());

            // === Sostituzioni ===
            if (changeHasBeenMade && nameSubsIn.size() == nameSubsOut.size()) {
                for (int i = 0; i < nameSubsIn.size(); i++) {
                    String nameOut = (String) nameSubsOut.get(i);
                    String nameIn = (String) nameSubsIn.get(i);

                    MatchEvent evtIn = new MatchEvent(currentMinute + 1, 3, nameIn);
                    MatchEvent evtOut = new MatchEvent(currentMinute + 1, 4, nameOut);

                    eventQueue.add(evtIn);
                    eventQueue.add(evtOut);
                    updateKeyEventsFragment(eventQueue);


                }
            }

            // === Assegnazione a MatchEngine ===
            matchEngine.setExploreFlanksHome(exploreFlanks_home != 0);
            matchEngine.setExploreFlanksAway(exploreFlanks_away != 0);
            matchEngine.setOffsideTrapHome(offsideTrap_home != 0);
            matchEngine.setOffsideTrapAway(offsideTrap_away != 0);

// === Caricamento dati partita dal database ===
            MatchSubsDbHelper dbHelper = new MatchSubsDbHelper(this);
            matchEngine.setHomeTeamName(dbHelper.getHomeTeamName());
            matchEngine.setAwayTeamName(dbHelper.getAwayTeamName());
            matchEngine.setHomeSubCount(dbHelper.getHomeSubCount());
            matchEngine.setAwaySubCount(dbHelper.getAwaySubCount());

            dbHelper.close();
            // === Preparazione squadre ===
            matchEngine.prepareMatch();

            // === Caricamento dati completo squadre ===
            GameDatabase gameDb = new GameDatabase(this);

            HashMap<Integer, Player> lineupMap;
            ArrayList<Player> subsList;
            // Only the user's side is reloaded from GameDatabase: the lineup from its id map, and
            // the substitutes from the returned index list, which must not be null.
            if (userIsHome) {
                // LINEUP & SUBS
                lineupMap = gameDb.loadPlayersById(idPlayersHomeHashMap);
                subsList = gameDb.getPlayersByIds(Objects.requireNonNull(indexSubsChosenHome));
            } else {
                lineupMap = gameDb.loadPlayersById(idPlayersAwayHashMap);
                subsList = gameDb.getPlayersByIds(Objects.requireNonNull(indexSubsChosenAway));
            }

// === Applica i rating agli oggetti Player ===

        // Loop sui giocatori della squadra in campo
            for (Map.Entry<Integer, Player> playerEntry : lineupMap.entrySet()) {

            if (userIsHome) {
                // Loop sui ratings home
                for (Map.Entry<Integer, Double> ratingEntry : ratingsPlayersHomeHashMap.entrySet()) {
                    if (playerEntry.getValue().getSquadSlot() == ratingEntry.getKey()) {
                        playerEntry.getValue().setConfidence(ratingEntry.getValue());
                    }
                }
            } else {
                // Loop sui ratings away
                for (Map.Entry<Integer, Double> ratingEntry : ratingsPlayersAwayHashMap.entrySet()) {
                    if (playerEntry.getValue().getSquadSlot() == ratingEntry.getKey()) {
                        playerEntry.getValue().setConfidence(ratingEntry.getValue());
                    }
                }
                }
            }
            gameDb.close();

// Aggiorna il MatchEngine con i dati completi
            matchEngine.setPlayers(lineupMap, subsList);

            matchEngine.refreshPlayers();

            // The side flag is set again after the players change, from the same comparison made
            // at the top of this method.
            matchEngine.setUserHome(userIsHome);

        // The clock stays stopped. Both buttons are restored and both tactics flags cleared, so
        // the user resumes with the first action button.
        awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);

            firstActionButton.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionButton.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
            clockRunning = false;
            goToTacticsPending = false;

            // Hides the frame that was shown with the tactics-loading text.
            actionFrame.setVisibility(View.GONE);
        }
    }


    // === Additional utility ===
    private void resetControlsAndAdvance() {

        if (!animationRunning) {

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);

            goToTacticsPending = false;

            firstActionButton.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionButton.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
        advanceGame();
    }

    /**
     * Runs 300 ms after the clock is stopped. It only re-enables the buttons, and only when no
     * animation is running.
     */
    private void resetControls() {
        Log.d("onCLick ", "animationRunning");
        if (!animationRunning) {

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);

            goToTacticsPending = false;

            firstActionButton.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionButton.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
    }

    /**
     * Makes the same call as updateRatingsData. onCreate uses this one for the first ratings.
     */
    private void sendRatingsData(ArrayList homePlayers, ArrayList awayPlayers, ArrayList homeRatingsList, ArrayList awayRatingsList) {
        ratingsFragment.onUpdateRatingsData(homePlayers, awayPlayers, homeRatingsList, awayRatingsList);
    }

    /**
     * Opens the shoot-out dialog with both takers' lists, both goalkeepers, the list of 22 zeros
     * from onPlayersConfirmed, and both clubs' colours and names. Its result comes back through
     * onMatchFinished.
     */
    private void showPenaltiesDialog(ArrayList homePenTakers, ArrayList awayPenTakers, Player homeGoalkeeper, Player awayGoalkeeper, ArrayList subsArrayList) {
        // The home and away names are passed twice: for the final line and for the name labels.
        penaltiesDialog = new PenaltiesDialogFragment(
                Match_Simulation.this,
                homePenTakers,
                awayPenTakers,
                homeGoalkeeper,
                awayGoalkeeper,
                subsArrayList,
                matchEngine.getHomeTeamName(),
                matchEngine.getAwayTeamName(),
                homeBackgroundColor, homeTextColor
                , awayBackgroundColor, awayTextColor,
                matchEngine.getHomeTeamName(),
                matchEngine.getAwayTeamName());

        penaltiesDialog.setResultListener(this);
// Show
        penaltiesDialog.setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.dialogTheme);
        penaltiesDialog.show(getSupportFragmentManager(), "mtchPenaltiesSimulation_dialog");
    }

    private void sendKeyEvents(ArrayList Events) {
        keyEventsFragment.onUpdateKeysEvents(Events);
    }

    /**
     * Update callbacks for the goal banners. This pair colours the banner text and background from
     * showGoalLabel's two animators, and the Pulsed pair does the same for showGoalOffsideLabel.
     * The animated value is the ARGB int produced by ArgbEvaluator.
     */
    private void onTitleTextColorAnimated(ValueAnimator a) {
        bannerText.setTextColor(((int) a.getAnimatedValue()));
    }

    private void onTitleTextColorPulsed(ValueAnimator a) {
        bannerText.setTextColor(((int) a.getAnimatedValue()));
    }

    private void onTitleBackgroundAnimated(ValueAnimator a) {
        bannerText.setBackgroundColor(((int) a.getAnimatedValue()));
    }

    private void onTitleBackgroundPulsed(ValueAnimator a) {
        bannerText.setBackgroundColor(((int) a.getAnimatedValue()));
    }


    /**
     * One action step of the running match, reached from fadeClock when a tick does not start a
     * new minute. It records the minute, updates possession, resolves the attack, logs fouls and
     * cards, and picks the next action. updateMatchStats hands that action to processNextAction
     * only when its 60 ms bar animation ends, so the counter-attack and tactics-pause part at the
     * end runs first.
     */
    private void actionGame() {

        if (clockRunning) {

            // The minute is recorded, and a possession entry added, only while neither the
            // home-blocked nor the away-pending flag is set.
            if (!matchEngine.isHomeBlocked() && !matchEngine.isAwayPending()) {
                // === Registra evento ===
                matchEngine.recordMinute(currentMinute);

                // Possession history (0 = home, 1 = away), max 25 entries
                if (matchEngine.isHomeAttacking()) {
                    // The history holds at most 25 entries. Below that size the new entry is
                    // appended; otherwise the oldest is dropped first. With 25 entries, one remove
                    // and one add keep the size at 25.
                    if (possessionHistory.size() <= 24) {
                        possessionHistory.add(0);
                    } else {
                        possessionHistory.remove(0);
                        possessionHistory.add(0);
                    }
                } else {
                    if (possessionHistory.size() <= 24) {
                        possessionHistory.add(1);
                    } else {
                        possessionHistory.remove(0);
                        possessionHistory.add(1);
                    }
                }

                // A stoppage or pending flag left after recording is cleared, and the players are
                // refreshed, before the attack is resolved.
                if (matchEngine.isStoppage() || matchEngine.isAwayPending()) {
                    matchEngine.clearStoppage();
                    matchEngine.refreshPlayers();
                }
            }

            int chanceType_action;
            // resolveAttack decides the chance type. During a stoppage it is skipped and the type
            // is 0, which leads to the shot branch further down.
            if (!matchEngine.isStoppage()) {
                chanceType_action = matchEngine.resolveAttack(currentMinute, matchEngine.getHomeAttack(), matchEngine.getAwayDefence());
            } else {
                chanceType_action = 0;
            }

            // These flags are cleared after the attack, so they skip recording for at most one
            // step.
            if (matchEngine.isHomeBlocked() || matchEngine.isAwayPending()) {
                matchEngine.setHomeBlocked(false);
                matchEngine.setAwayPending(false);
                matchEngine.clearStoppage();
            }

            String playerName = "";

            // Gestione falli e cartellini
            if (matchEngine.isHomeFoul() && !matchEngine.isHomeYellow()) {
                int playerId = matchEngine.getHomeFouledPlayers().get(matchEngine.getHomeFouledPlayers().size() - 1);

                for (Map.Entry entry : matchEngine.getHomeLineup().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                // Fouls are dated with the current minute, without the +1 used for substitutions
                // and counter attacks.
                MatchEvent evtFoul = new MatchEvent(currentMinute, 6, playerName);
                eventQueue.add(evtFoul);
                updateKeyEventsFragment(eventQueue);

            } else if (matchEngine.isAwayFoul() && !matchEngine.isAwayYellow()) {
                int playerId = matchEngine.getAwayFouledPlayers().get(matchEngine.getAwayFouledPlayers().size() - 1);

                for (Map.Entry entry : matchEngine.getAwayLineup().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtFoul = new MatchEvent(currentMinute, 6, playerName);
                eventQueue.add(evtFoul);
                updateKeyEventsFragment(eventQueue);

            } else if (matchEngine.isHomeYellow() && !matchEngine.isHomeFoul()) {
                int playerId = matchEngine.getHomeYellowPlayers().get(matchEngine.getHomeYellowPlayers().size() - 1);

                for (Map.Entry entry : matchEngine.getHomePlayers().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtRedCard = new MatchEvent(currentMinute, 8, playerName);
                eventQueue.add(evtRedCard);
                updateKeyEventsFragment(eventQueue);
                // The red card is also registered in the engine with the club id and minute, and
                // marked on the home side of the momentum chart.
                matchEngine.registerRedCard(playerId, matchEngine.getHomeTeamId(), currentMinute);
                momentumChart.addEvent(new MatchEvent(currentMinute, 8, "red card"), MatchMomentumChartView.TeamSide.HOME);

            } else if (matchEngine.isAwayYellow() && !matchEngine.isAwayFoul()) {
                int playerId = matchEngine.getAwayYellowPlayers().get(matchEngine.getAwayYellowPlayers().size() - 1);

                for (Map.Entry entry : matchEngine.getAwayPlayers().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtRedCard = new MatchEvent(currentMinute, 8, playerName);
                eventQueue.add(evtRedCard);
                updateKeyEventsFragment(eventQueue);
                matchEngine.registerRedCard(playerId, matchEngine.getAwayTeamId(), currentMinute);
                momentumChart.addEvent(new MatchEvent(currentMinute, 8, "red card"), MatchMomentumChartView.TeamSide.AWAY);

            } else if (matchEngine.isHomeYellow() && matchEngine.isHomeFoul()) {
                int playerId = matchEngine.getHomeYellowPlayers().get(matchEngine.getHomeYellowPlayers().size() - 1);

                for (Map.Entry entry : matchEngine.getHomePlayers().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtDoubleYellow = new MatchEvent(currentMinute, 7, playerName);
                // A double yellow is logged and marked on the chart only. No red card is
                // registered in this branch.
                momentumChart.addEvent(new MatchEvent(currentMinute, 7, "double yellow"), MatchMomentumChartView.TeamSide.HOME);
                eventQueue.add(evtDoubleYellow);
                updateKeyEventsFragment(eventQueue);

            } else if (matchEngine.isAwayYellow() && matchEngine.isAwayFoul()) {
                int playerId = matchEngine.getAwayYellowPlayers().get(matchEngine.getAwayYellowPlayers().size() - 1);

                for (Map.Entry entry : matchEngine.getAwayPlayers().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtDoubleYellow = new MatchEvent(currentMinute, 7, playerName);
                momentumChart.addEvent(new MatchEvent(currentMinute, 7, "double yellow"), MatchMomentumChartView.TeamSide.AWAY);
                eventQueue.add(evtDoubleYellow);
                updateKeyEventsFragment(eventQueue);

            }

            // All four danger and pending flags are reset on every step, whichever branch ran.
            matchEngine.setHomeDangerFlag(false);
            matchEngine.setAwayDangerFlag(false);
            matchEngine.setHomePendingFlag(false);
            matchEngine.setAwayPendingFlag(false);

            // === Processa tiro se chanceType > -1 ===
            if (chanceType_action > -1) {
                int shot = matchEngine.getChanceKind() == 0 ? matchEngine.getHomeChanceShot() : matchEngine.getAwayChanceShot();

                matchEngine.applyShot(shot);
                if (clockRunning) {
                    updateMatchStats(0);
                }
                // The shot's goal increment goes into goalCount, which the next completed minute
                // turns into momentum.
                goalCount += matchEngine.getGoalIncrement();
            }

            else {
                if (!matchEngine.isShotPossible()) {
                    if (Math.random() < 0.27) {
                        updateMatchStats(2);
                    } else {
                        // applyMiss runs only on the plain-shot path, before action 3.
                        matchEngine.applyMiss();
                        updateMatchStats(3);
                    }
                } else {
                    Log.d("Simulation", "setBig_dangerTrue");
                    matchEngine.setBigDangerActive();
                    matchEngine.startBigDanger();
                    updateMatchStats(1);
                }
            }

// === Gestione controattacchi ===
            if (matchEngine.getPhase() == 1 &&
                    currentMinute > 0 && currentMinute < matchDuration) {
                matchEngine.advanceTurn();
                matchEngine.prepareCounterAttacks();

                // Prepara eventuali contropiede
                if (matchEngine.hasHomeCounterAttack()) {
                    // Counter-attack events are dated currentMinute + 1, like the engine's
                    // substitutions.
                    addPlayerEvent(currentMinute + 1, true);
                }
                if (matchEngine.hasAwayCounterAttack()) {
                    addPlayerEvent(currentMinute + 1, false);
                }

                // === Controlla se è momento cambio tattica ===
                if (currentMinute % 3 == 0 && matchEngine.getPhase() == 1 && currentMinute != 0) { // ogni 3 minuti
                    // Minutes 3, 6, 9 and so on pause the engine for tactics, while minute 0 is
                    // excluded by the check.
                    matchEngine.pauseForTactics();
                }
            }


        } else if (!animationRunning) {



            // The clock is stopped and no animation is running. A pending tactics request opens
            // the screen with the tactics prompt; otherwise both buttons become usable again.
            if (goToTacticsPending) {
                actionFrame.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);

                statusText.setText(getString(StringRes.tacticsPrompt));

                goToTactics();
                goToTacticsPending = false;
            } else {

                awayButtons.setClickable(true);
                awayTitle.setAlpha(1.0f);
                awayButtons.setAlpha(1.0f);
                awayDetail.setAlpha(1.0f);

                firstActionButton.setClickable(true);
                firstActionTitle.setAlpha(1.0f);
                firstActionButton.setAlpha(1.0f);
                firstActionSubtitle.setAlpha(1.0f);

            }


        }
    }
    /**
     * Kind-9 event for a disallowed goal, labelled with the action text. It is reached through
     * triggerGoalDisallowedEvent when the disallowed-goal banner ends.
     */
    private void addGoalDisallowedEvent(int min, String playerName){

MatchEvent event = new MatchEvent(min, 9, playerName);



    eventQueue.add(event);
    updateKeyEventsFragment(eventQueue);

}

    /**
     * Kind-2 event for a missed chance, reached through triggerMissedChanceEvent.
     */
    private void addMissedChancetoEvent(int min, String playerName){

MatchEvent event = new MatchEvent(min, 2, playerName);

    eventQueue.add(event);
    updateKeyEventsFragment(eventQueue);
}

    /**
     * Kind-1 goal event. The label is the engine's scorer name plus the home or away suffix, and
     * the home flag wins if both flags are set. With neither flag set, it gets the engine's goal
     * detail in parentheses instead.
     */
    private void addGoaltoEvent(int min, boolean isHomeGoal, boolean isAwayGoal){

String playerName;

if(isHomeGoal){

playerName = matchEngine.getScorerName() + getString(StringRes.goalHomeSuffix);

}else if(isAwayGoal){playerName = matchEngine.getScorerName() + getString(StringRes.goalAwaySuffix);
}else {
    playerName = matchEngine.getScorerName() + " (" + matchEngine.getGoalDetail() + ")";
}




MatchEvent event = new MatchEvent(min, 1, playerName);

   eventQueue.add(event);
    updateKeyEventsFragment(eventQueue);

}

    /**
     * Central step of the match loop. Before the period ends, it starts the next clock tick while
     * the clock runs. When the clock is stopped, it waits, opens pending tactics or re-enables the
     * controls. When currentMinute reaches matchDuration with the clock running, it ends the
     * period: half time after the first, full time in a league, and extra time, end of match or
     * penalties in a cup.
     */
    private void advanceGame() {
        // At the very start the tick counter is set to 1, so the first minute begins with one tick
        // already counted. After that, fadeClock resets it to 0 at every new minute.
        if (currentMinute == 0 && matchEngine.getMinuteTicks() == 0) {
            matchEngine.setMinuteTicks(1);
        }

        if (currentMinute < matchDuration) {
            // fadeClock returns as soon as it has started a 100 ms animation, and the loop goes on
            // from that animation's end.
            if (clockRunning) {
                fadeClock();
                return;
            } else {
                // A running animation calls advanceGame again when it finishes, so nothing is done
                // here.
                if (animationRunning) {
                    return; // wait until user clicks one button
                } else if (goToTacticsPending) {
                    // Opening the tactics screen here shows the loading frame first.
                    // handleActivityResult hides it again.
                    actionFrame.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    countdownText.setVisibility(View.GONE);
                    statusText.setText(getString(StringRes.tactics_loading));

                    goToTactics();   // code at end of this file

                    goToTacticsPending = false;
                    return;
                } else {
                    // wait a tap initiating action
                    awayButtons.setClickable(true);
                    awayTitle.setAlpha(1f);
                    awayButtons.setAlpha(1f);
                    awayDetail.setAlpha(1f);

                    firstActionButton.setClickable(true);
                    firstActionTitle.setAlpha(1f);
                    firstActionButton.setAlpha(1f);
                    firstActionSubtitle.setAlpha(1f);
                    return;
                }
            }
        } else {
            if (clockRunning) {
                // knowing match duration
                if (firstHalf) {
                    // End of the second half: 92 plus 0 to 5. For example, a draw of 0.5 gives 95.
                    matchDuration = 92 + (int) (Math.random() * 6);
                    // The chart switches to its second-half style, and its range grows, before the
                    // half-time banner.
                    momentumChart.setHalfTimeStyle(true, Color.GREEN, 9f);
                    momentumChart.updateExtraTimeRange(true);
                    firstHalf = false;

                    showHalfTimeLabel();
                    // The clock stops and any pending tactics request is dropped, and the
                    // half-time label takes over.
                    clockRunning = false;
                    goToTacticsPending = false;
                    return; // stop here for half time
                } else {
                    Log.d("Simulation", "advanceGame: isCup=" + isCup);
                    if (!isCup) {
                        showFullTimeLabel();
                    } else {
                        // checking cup
                        if (matchEngine.getHomeGoals() != matchEngine.getAwayGoals() && !extraTimePlayed) {
                            showFullTimeLabel();
                        } else {
                            if (matchEngine.getHomeGoals() == matchEngine.getAwayGoals() && !extraTimePlayed) {
                                extraTimePlayed = true;
                                momentumChart.setFullTimeStyle(true, Color.GREEN, 9f, currentMinute);
                                // The extra slots are the minutes played beyond 90, so a second
                                // half that ended at 95 gives 5.
                                momentumChart.setExtraTimeSlots(currentMinute - 90);
                                momentumChart.setExtratime(true);
                                // End of extra time: 120 plus 0 to 3. For example, a draw of 0.9
                                // gives 123.
                                matchDuration = 120 + (int) (Math.random() * 4);   // adding extra time
                                momentumChart.updateExtraTimeRange(false);

                                showGoExtraTimeLabel();
                            } else if (matchEngine.getHomeGoals() != matchEngine.getAwayGoals() && extraTimePlayed) {
                                showEndOfMatchLabel();
                            } else if (matchEngine.getHomeGoals() == matchEngine.getAwayGoals() && extraTimePlayed) {
                                showGoToPenaltiesLabel();
                            }
                        }
                    }

                }
            } else {
                // Past the end of the period with the clock stopped, only the tactics button is
                // re-enabled.
                if (!animationRunning) {
                    awayButtons.setClickable(true);
                    awayTitle.setAlpha(1f);
                    awayButtons.setAlpha(1f);
                    awayDetail.setAlpha(1f);
                    return;
                }
            }
        }
    }

    /**
     * These package-level static accessors and relays let other classes of this package, such as
     * the listeners that showDanger attaches, read and change private state and call private
     * steps. Callbacks in this class use some of them too.
     */
    static ScaleAnimation getScaleAnimation(Match_Simulation simulation) {
        return simulation.scaleAnimation;
    }

    private void proceedAfterAction(int outcome) {
        processNextAction(outcome);
    }

    static Fragment_multiplayer_match_simulation_1_stats getStatsFragment(Match_Simulation simulation) {
        return simulation.statsFragment;
    }

    private void proceedWithAction(int outcome) {
        processNextAction(outcome);
    }

    static void setAnimationRunning(Match_Simulation simulation, boolean animationRunning) {
        simulation.animationRunning = animationRunning;
    }

    private void proceedWithNextAction(int outcome) {

        processNextAction(outcome);
    }

    static void setCurrentMinute(Match_Simulation simulation, int currentMinute) {
        simulation.currentMinute = currentMinute;
    }

    /**
     * Passes the 22 values on in the same order that updateStatsFragmentIfVisible received them.
     */
    private void updateMatchData(int stat1, int stat2, int stat3, int stat4, int stat5, int stat6, int stat7,
            int stat8, int stat9, int stat10, int stat11, int stat12, int stat13, int stat14, int stat15, int stat16,
            int stat17, int stat18, int stat19, int stat20, double ratio1, double ratio2) {
        statsFragment.onUpdateMatchData(stat1, stat2, stat3, stat4, stat5, stat6, stat7, stat8, stat9, stat10, stat11,
                stat12, stat13, stat14, stat15, stat16, stat17, stat18, stat19, stat20, ratio1, ratio2);
    }

    static void setDangerActive(Match_Simulation simulation, boolean dangerActive) {
        simulation.dangerActive = dangerActive;
    }

    /**
     * One clock tick. Once the engine has counted three ticks, a new minute starts: currentMinute
     * goes up, its momentum is added to the chart, the ticks reset and the ratings are refreshed.
     * The text then changes through fadeOut and fadeIn, and fadeIn's end calls advanceGame.
     * Otherwise only fadeInOut runs, and its end calls actionGame. The tick count lives in the
     * engine; this method only reads it and resets it.
     */
    private void fadeClock() {

        int sub_between = 0;
        // a new minute starts after three ticks
        if (matchEngine.getMinuteTicks() >= 3) {

            // Momentum is the minute's goalCount divided by three and rounded: 4 gives 1, 5 gives
            // 2, and 0 gives 0.
            int momentumUnit = Math.round((float) goalCount/3);
            goalCount = 0;
            // The pre-increment files the chart entry under the new minute.
            momentumChart.addMomentumEntry(++currentMinute, momentumUnit);
            addedMinutes++;
            matchEngine.setMinuteTicks(0);
            // refresh the player ratings
            matchEngine.updatePlayerRatings();
            // The engine's name lists and note lists go to the ratings fragment, directly when it
            // is added and through the not-visible call otherwise.
            ArrayList ratingsHome = matchEngine.getHomeNames();
            ArrayList ratingsAway = matchEngine.getAwayNames();

            ArrayList notesHome = matchEngine.getHomeNotes();
            ArrayList notesAway = matchEngine.getAwayNotes();

            if (ratingsFragment != null) {
                if (ratingsFragment.isAdded()) {
                    runOnUiThread(() -> updateRatingsData(ratingsHome, ratingsAway, notesHome, notesAway));
                } else {
                    ratingsFragment.onUpdateRatingsDataNotVisible(ratingsHome, ratingsAway, notesHome, notesAway);
                }
            }
            sub_between = 1;

        }

        String minuteString;
        minuteString = currentMinute + "'";

        // Define a fade animation for the clock
        Animation fadeOut = new AlphaAnimation(1.0f, .99f); // 0.99
        fadeOut.setDuration(100); //100

        Animation fadeIn = new AlphaAnimation(.99f, 1.0f); // 0.99
        fadeIn.setDuration(100); //100

        Animation fadeInOut = new AlphaAnimation(.99f, 1.0f); // 0.99
        fadeInOut.setDuration(100); //100

        String finalMinuteText = minuteString;
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once fade-out is complete, start fade-in with the new text
                minuteText.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The new minute text appears as the fade-in starts.
                minuteText.setText(finalMinuteText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // once new text is displayed, resume model (if not animationRunning)
                if (clockRunning) {
                    triggerAdvanceGame(Match_Simulation.this);
                } else {
                    if (!isAnimationRunning(Match_Simulation.this)) {
                        if (goToTacticsPending) {
                            actionFrame.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);
                            statusText.setText(getString(StringRes.tactics_loading));

                            callGoToTactics(Match_Simulation.this);

                            goToTacticsPending = false;

                        } else {
                            awayButtons.setClickable(true);
                            awayTitle.setAlpha(1f);
                            awayButtons.setAlpha(1f);
                            awayDetail.setAlpha(1f);

                            firstActionButton.setClickable(true);
                            firstActionTitle.setAlpha(1f);
                            firstActionButton.setAlpha(1f);
                            firstActionSubtitle.setAlpha(1f);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fadeInOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // A tick that does not start a new minute plays one action step.
                triggerActionGame(Match_Simulation.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // the minute-change fade goes through fadeOut and fadeIn
        if (sub_between == 1) {
            // The minute-change path runs only when a new minute was counted above, and its end
            // calls advanceGame instead of actionGame.
            minuteText.startAnimation(fadeOut);
        } else {
            minuteText.startAnimation(fadeInOut);
        }
    }

    static void setAutoAdvance(Match_Simulation simulation, boolean autoAdvance) {
        simulation.autoAdvance = autoAdvance;
    }

    /**
     * Loads the league matches of currentWeek and sorts them by home club id, highest first. The
     * comparator negates the difference, so ids 3 and 7 end up in the order 7, 3.
     */
    private void loadWeekFixtures(){
        FacilityReader database =new FacilityReader(this);
        weekFixtures = database.getMatchesForWeek(currentWeek);
        database.close();
        // descending order
        Comparator<Fixture> comparator = (first, second) -> {
            int difference = first.getHomeClubId() - second.getHomeClubId();
            return -difference;
        };
        weekFixtures.sort(comparator);
    }
    /**
     * Builds background engines for this week's cup ties that are not yet played and do not
     * involve the user's club. Each one gets user side 0.
     */
    private void loadFixtureEngines(){

        CupResultDatabase database =new CupResultDatabase(this);
        ArrayList<Fixture> pendingFixtures = database.getPendingResultsForWeek(currentWeek);
        database.close();
        for (int i = 0; i < pendingFixtures.size(); i++) {

            if (!pendingFixtures.get(i).isPlayed()) {
                if( (pendingFixtures.get(i).getHomeClubId()!= homeTeamId && pendingFixtures.get(i).getAwayClubId()!= homeTeamId)) {

                    // User side 0 separates these background engines from the one driving the
                    // visible match; their events are kept under the tie's season and competition.
                    fixtureEngines.add(new MatchEngine(0,pendingFixtures.get(i).getHomeClubId(),pendingFixtures.get(i).getAwayClubId(),pendingFixtures.get(i).getSeason(),currentWeek,pendingFixtures.get(i).getMatchType(), this));
                }
            }
        }
    }
    /**
     * Packs the live match state for Match_Changes and launches it through resultLauncher. Card
     * tables cover every player and substitute of both sides, keyed by squad slot and starting at
     * 0. Confidences, lineup slots and substitute slots are added too. Morale and fitness are
     * saved to GameDatabase, and names with the remaining substitutions go to MatchSubsDbHelper,
     * where handleActivityResult reads them back.
     */
    private void goToTactics(){

        // Both card tables start with every player and substitute of both sides at 0, so the
        // counting loops below can add to existing keys.
        HashMap<Integer, Integer> yellowCardTable    = new HashMap<>();
        HashMap<Integer, Integer> redCardTable   = new HashMap<>();
        HashMap<Integer, Double> map1 = new HashMap<>();
        HashMap<Integer, Double> map2 = new HashMap<>();
        HashMap<Integer, Integer> map3 = new HashMap<>();
        HashMap<Integer, Integer> map4 = new HashMap<>();

        ArrayList<Integer> list1 = new ArrayList<>();
        ArrayList<Integer> list2 = new ArrayList<>();

        // Zeroing previous cards

        for( Map.Entry<Integer, Player> entry : matchEngine.getHomePlayers().entrySet()) {
            yellowCardTable.put(entry.getValue().getSquadSlot(),0);
            redCardTable.put(entry.getValue().getSquadSlot(),0);
        }

        for( int i = 0; i < matchEngine.getSubstitutes().size();i++) {
            yellowCardTable .put(matchEngine.getSubstitutes().get(i).getSquadSlot(), 0);
            redCardTable.put(matchEngine.getSubstitutes().get(i).getSquadSlot(),0);

        }
        for( Map.Entry<Integer, Player> entry : matchEngine.getAwayPlayers().entrySet()) {
            yellowCardTable .put(entry.getValue().getSquadSlot(),0);
            redCardTable.put(entry.getValue().getSquadSlot(),0);
        }

        for( int i = 0; i < matchEngine.getOtherSubstitutes().size();i++) {
            yellowCardTable .put(matchEngine.getOtherSubstitutes().get(i).getSquadSlot(),0);
            redCardTable.put(matchEngine.getOtherSubstitutes().get(i).getSquadSlot(),0);

        }

        // A yellow card counts only when its id is already a table key. The inner scan does what
        // containsKey would do, so unknown ids are skipped.
        for( int i = 0; i < matchEngine.getHomeYellowCards().size();i++){
            boolean found = false;
            for( Map.Entry<Integer, Integer> entry : yellowCardTable .entrySet()) {

                if( entry.getKey().equals(matchEngine.getHomeYellowCards().get(i))){
                    found = true;
                }
            }
            if(found) {
                yellowCardTable.put(matchEngine.getHomeYellowCards().get(i), yellowCardTable.get(matchEngine.getHomeYellowCards().get(i)) + 1);
            }
        }
        for( int i = 0; i < matchEngine.getAwayYellowCards().size();i++){
            boolean found = false;
            for( Map.Entry<Integer, Integer> entry : yellowCardTable .entrySet()) {

                if( entry.getKey().equals(matchEngine.getAwayYellowCards().get(i))){
                    found = true;
                }
            }
            if(found) {
                yellowCardTable.put(matchEngine.getAwayYellowCards().get(i), yellowCardTable.get(matchEngine.getAwayYellowCards().get(i)) + 1);
            }
        }
        // Red cards are added without that check, so every red-card id must already be a key. A
        // missing key makes get return null, and the unboxing throws.
        for( int i = 0; i < matchEngine.getHomeRedCards().size();i++){
            redCardTable.put(matchEngine.getHomeRedCards().get(i), redCardTable.get(matchEngine.getHomeRedCards().get(i)) + 1);
        }
        for( int i = 0; i < matchEngine.getAwayRedCards().size();i++){
            redCardTable.put(matchEngine.getAwayRedCards().get(i), redCardTable.get(matchEngine.getAwayRedCards().get(i)) + 1);
        }
        // rating-morale
        for( Map.Entry<Integer, Player> entry : matchEngine.getHomePlayers().entrySet()) {
            // Confidence by squad slot, sent as LineUpHomeRating and LineUpAwayRating and applied
            // again by handleActivityResult.
            map1.put(entry.getValue().getSquadSlot(),entry.getValue().getConfidence());
        }
        for( Map.Entry<Integer, Player> entry : matchEngine.getAwayPlayers().entrySet()) {
            map2.put(entry.getValue().getSquadSlot(),entry.getValue().getConfidence());

        }

        // Maps each lineup position key to its player's squad slot.
        for( Map.Entry<Integer, Player> entry : matchEngine.getFirstTeamLineup().entrySet()) {
            map3.put(entry.getKey(),entry.getValue().getSquadSlot());
        }
        for( Map.Entry<Integer, Player> entry : matchEngine.getSecondTeamLineup().entrySet()) {
            map4.put(entry.getKey(),entry.getValue().getSquadSlot());
        }

        // Substitutes
        for( int i = 0; i < matchEngine.getSubstitutes().size();i++){
            list1.add(matchEngine.getSubstitutes().get(i).getSquadSlot());
        }
        for( int i = 0; i < matchEngine.getOtherSubstitutes().size();i++){
            list2.add(matchEngine.getOtherSubstitutes().get(i).getSquadSlot());
        }

        // assign morale in match players to club morale
        GameDatabase moraleDb = new GameDatabase(this);
        // Both lineups' morale and fitness are stored before this activity is left.
        moraleDb.saveMoraleFitness(matchEngine.getHomeLineup());
        moraleDb.saveMoraleFitness(matchEngine.getAwayLineup());
        moraleDb.close();

        Intent intent = new Intent(this, Match_Changes.class);

        MatchSubsDbHelper subsDb = new MatchSubsDbHelper(this);
        // The table is cleared before each save, so it only holds the latest names and remaining
        // substitution counts.
        subsDb.clearSubstitutions();
        subsDb.saveSubstitutions(matchEngine.getHomeTeamName(),matchEngine.getAwayTeamName(),matchEngine.getHomeSubsLeft(),matchEngine.getAwaySubsLeft());
        subsDb.close();

        intent.putExtra("yellowcards", yellowCardTable);
        intent.putExtra("redcards", redCardTable);
        intent.putExtra("LineUpHomeRating",map1);
        intent.putExtra("LineUpAwayRating",map2);

        intent.putExtra("indexLineUpChosenHome",map3);
        intent.putExtra("indexLineUpChosenAway",map4);
        intent.putIntegerArrayListExtra("indexSubsChosenHome", list1);
        intent.putIntegerArrayListExtra("indexSubsChosenAway", list2);

        // Worked out from the engine here, not taken from isUserHomeTeam.
        boolean userIsHome = matchEngine.getHomeTeamId() == homeTeamId;

        intent.putExtra("minutes", currentMinute);
        intent.putExtra("goalsH", matchEngine.getHomeGoals());
        intent.putExtra("goalsA", matchEngine.getAwayGoals());
        intent.putExtra("id_home", matchEngine.getHomeTeamId()); // home
        intent.putExtra("id_away",matchEngine.getAwayTeamId());  // away
        intent.putExtra("isHome", userIsHome);

        // tactics
        intent.putExtra("formation_now_home_id",matchEngine.getHomeFormation().getId());
        intent.putExtra("formation_now_away_id",matchEngine.getAwayFormation().getId());
        intent.putIntegerArrayListExtra("formation_now_home_array", matchEngine.getHomeFormation().getPlayerIds());
        intent.putIntegerArrayListExtra("formation_now_away_array", matchEngine.getAwayFormation().getPlayerIds());
        intent.putExtra("passingStyle_home",matchEngine.getHomePassingStyle());
        intent.putExtra("passingStyle_away",matchEngine.getAwayPassingStyle());
        intent.putExtra("playingStyle_home",matchEngine.getHomePlayingStyle());
        intent.putExtra("playingStyle_away",matchEngine.getAwayPlayingStyle());
        intent.putExtra("shooting_home",matchEngine.getHomeShooting());
        intent.putExtra("shooting_away",matchEngine.getAwayShooting());
        intent.putExtra("defensiveStyle_home",matchEngine.getHomeDefensiveStyle());
        intent.putExtra("defensiveStyle_away",matchEngine.getAwayDefensiveStyle());
        intent.putExtra("tackling_home",matchEngine.getHomeTackling());
        intent.putExtra("tackling_away",matchEngine.getAwayTackling());
        intent.putExtra("defensiveLine_home",matchEngine.getHomeDefensiveLine());
        intent.putExtra("defensiveLine_away",matchEngine.getAwayDefensiveLine());
        intent.putExtra("setPieceTaker_fk_home",matchEngine.getHomeFreeKickTaker());
        intent.putExtra("setPieceTaker_fk_away",matchEngine.getAwayFreeKickTaker());
        intent.putExtra("setPieceTaker_pen_home",matchEngine.getHomePenaltyTaker());
        intent.putExtra("setPieceTaker_pen_away",matchEngine.getAwayPenaltyTaker());
        intent.putExtra("setPieceTaker_corner_home",matchEngine.getHomeCornerTaker());
        intent.putExtra("setPieceTaker_corner_away",matchEngine.getAwayCornerTaker());
        intent.putExtra("setCaptain_home",matchEngine.getHomeCaptain());
        intent.putExtra("setCaptain_away",matchEngine.getAwayCaptain());
        intent.putExtra("setPlaymaker_home",matchEngine.getHomePlaymaker());
        intent.putExtra("setPlaymaker_away",matchEngine.getAwayPlaymaker());
        // Booleans are sent as 1 or 0, and handleActivityResult turns non-zero values back into
        // true.
        intent.putExtra("exploreFlanks_home",matchEngine.isHomeExploringFlanks()?1:0);
        intent.putExtra("exploreFlanks_away",matchEngine.isAwayExploringFlanks()?1:0);
        intent.putExtra("offsideTrap_home",matchEngine.isHomeOffsideTrap()?1:0);
        intent.putExtra("offsideTrap_away",matchEngine.isAwayOffsideTrap()?1:0);

        resultLauncher.launch(intent);
    }

    static void setKeyEventsFragment(Match_Simulation simulation, EventsListFragment keyEventsFragment) {
        simulation.keyEventsFragment = keyEventsFragment;
    }

    /**
     * League week results. It appends matchEngine to fixtureEngines and, for every engine, writes
     * results, fitness and training gains, competition history with goals and assists, morale,
     * cards, stadium data, manager records and club finances. Then it re-ranks the tables and
     * stores all events. weekFixtures must hold at least one fixture. simulateMatchMinutes calls
     * it on the background thread.
     */
    private void finishSimulation() {
        Integer zero = 0;
        ArrayList allEvents = new ArrayList<>();
        HashMap<Integer, Integer> rankingPoints = new HashMap<>();
        HashMap<Integer, Integer> groupTopThree = new HashMap<>();
        HashMap<Integer, Integer> teamAdjustments = new HashMap<>();
        // The engine for the current match is appended on every call. fixtureEngines is never
        // cleared here, so a second call also processes the earlier matches again.
        fixtureEngines.add(matchEngine);
        // Team ids 1 to 70 start at 0, so later additions and lookups by team id in these maps
        // find a value within that range.
        for (int i = 1; i <= 70; i++) {
            rankingPoints.put(i, zero);
            groupTopThree.put(i, zero);
        }

        // Marks the fixture objects held in weekFixtures as selected.
        for (int pi = 0; pi < weekFixtures.size(); pi++) {
            ((Fixture) weekFixtures.get(pi)).setSelected(true);
        }

        // Save the league results of this week
        FacilityReader fixtureDb = new FacilityReader(this);
        // The results are saved from fixtureEngines before any of the reads and updates below.
        fixtureDb.saveCupGames(currentWeek, fixtureEngines);
        fixtureDb.close();

        ContractsDbHelper tvContractDb = new ContractsDbHelper(this);
        // The contract and sponsor tables are read once, and then searched for each club in the
        // finance loop.
        ArrayList<TvContract> tvContracts = tvContractDb.readGoalEffects();
        tvContractDb.close();

        ClubScoutStore stadiumSponsorDb = new ClubScoutStore(this);
        ArrayList<GoalkeeperProfile> stadiumSponsors = stadiumSponsorDb.getAllContracts();
        stadiumSponsorDb.close();

        DraftCandidateStoreA sponsorDb = new DraftCandidateStoreA(this);
        ArrayList<CountryScoutEntry> shirtSponsors = sponsorDb.getCandidates();
        ArrayList<CountryScoutEntry> suppliers = sponsorDb.getScouts();
        sponsorDb.close();

        GameDatabase gameDb = new GameDatabase(this);

        ArrayList<Stadium> stadiums = gameDb.getStadiums();
        HashMap<Integer, Double> baseValues = new HashMap<>();
        // Training data by squad slot. Every player with a positive slot needs an entry, because
        // the training loop reads it without a null check.
        SparseArray<PlayerXp> xpMap = gameDb.loadPlayerXp();
        Log.d("updateGames", "0  "+xpMap.size());
        // Stadium training factor per club, keyed by getPlayerId. It is looked up later by each
        // player's getShirtNumber value, which this method compares with team ids.
        for(int i=0;i<stadiums.size();i++) {
            baseValues.put(stadiums.get(i).getPlayerId(),stadiums.get(i).levelFactor(stadiums.get(i).getMorale()));
        }
        // This requires weekFixtures to hold at least one Fixture. The history is loaded for that
        // club's season.
        HashMap standings = gameDb.getPlayerHistoryBySeason2(((Fixture) this.weekFixtures.get(0)).getSeasonId());
        ArrayList<Player> players = gameDb.getAllPlayers2();
        // Players are indexed by squad slot, so each lineup entry below finds its stored player
        // without scanning the list.
        SparseArray<Player> playersBySlot = new SparseArray<>(players.size());
        for (Player p : players) {
            playersBySlot.put(p.getSquadSlot(), p);
        }
        int baseTotalWage = gameDb.getTotalSalaryCost();
        // Adds 3% to the summed salaries, rounded. For example, 1,000,000 becomes 1,030,000.
        int totalWage = baseTotalWage + (int) Math.round(baseTotalWage * 0.03);
        HashMap<Integer, Integer> salaryByTeam = gameDb.getSalaryTotalsByTeam();
        HashMap<Integer, Integer> loanIncomeByOwner = gameDb.getLoanIncomeByOwner();
        HashMap<Integer, Integer> loanExpenseByTeam = gameDb.getLoanIncomeByTeam();
        Log.d("updateGames", "1 ");
        for (int i = 0; i < fixtureEngines.size(); i++) {
            MatchEngine game = fixtureEngines.get(i);
            allEvents.addAll(game.getEvents());
            // Each rated player adds one id and one rating to the parallel lists, and one entry to
            // playersThatPlayed.
            SparseArray matchRatings = game.getPlayerRatings();
            for (int j = 0; j < matchRatings.size(); j++) {
                ratedPlayerIds.add(Integer.valueOf(matchRatings.keyAt(j)));
                playerRatings.add((Double) matchRatings.valueAt(j));
                // a rated player played this week: the training report and the news read the list
                playersThatPlayed.add(matchRatings.keyAt(j));
            }
            matchEvents.addAll(game.getEvents());

            Iterator it = game.getHomeLineup().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // Lineup players without a stored record are skipped.
                Player storedPlayer = playersBySlot.get(((Player) pair.getValue()).getSquadSlot());

                if (storedPlayer != null) {
                    storedPlayer.setFitness(((Player) pair.getValue()).getFitness());
                    storedPlayer.adjustFatigue(1.15d);
                    // A per-match cost, market value times injury over 100, is added to the club's
                    // salary total: 200,000 at 5 gives 10,000. The club must already have a salary
                    // entry, or the unboxing throws.
                    int matchCost = (int) Math.round(storedPlayer.getMarketValue() * (storedPlayer.getInjury() / 100.0d));
                    salaryByTeam.put(game.getHomeTeamId(), salaryByTeam.get(game.getHomeTeamId()) + matchCost);
                }
            }

            Iterator it2 = game.getAwayLineup().entrySet().iterator();

            while (it2.hasNext()) {
                Map.Entry pair = (Map.Entry) it2.next();
                Player storedPlayer = playersBySlot.get(((Player) pair.getValue()).getSquadSlot());

                if (storedPlayer != null) {
                    storedPlayer.setFitness(((Player) pair.getValue()).getFitness());
                    storedPlayer.adjustFatigue(1.15d);
                    int matchCost = (int) Math.round(storedPlayer.getMarketValue() * (storedPlayer.getInjury() / 100.0d));
                    salaryByTeam.put(game.getAwayTeamId(), salaryByTeam.get(game.getAwayTeamId()) + matchCost);
                }
            }
        }
        Log.d("updateGames", "1.1 ");
        // Players are grouped by their getShirtNumber value. The second comparator orders by
        // dribbling, highest first, only within one group, and reports pairs from different groups
        // as equal. List.sort keeps equal elements in their previous order.
        Comparator<Player> byShirtNumber = (p2, p3) -> p2.getShirtNumber() - p3.getShirtNumber();
        Comparator<Player> byDribblingWithinShirt = (p2, p3) -> {
            int shirt1 = p2.getShirtNumber();
            int shirt2 = p3.getShirtNumber();
            int dribbling1 = p2.getDribbling();
            int dribbling2 = p3.getDribbling();
            if(shirt1 == shirt2)
                return dribbling2-dribbling1;
            else return 0;
        };
        players.sort(byShirtNumber);
        players.sort(byDribblingWithinShirt);

        // Sum of the three best values per group
        int previousPos = 1;
        int posCount = 0;
        for(int j = 0; j < players.size(); j++) {
            if(previousPos != players.get(j).getShirtNumber()) posCount = 0;
            if(posCount < 3) {
                groupTopThree.put(players.get(j).getShirtNumber(), groupTopThree.get(players.get(j).getShirtNumber())+players.get(j).getDribbling());
                posCount += 1;
            }
            previousPos = players.get(j).getShirtNumber();
        }
        Log.d("updateGames", "1.2 ");
        for (int i = 0; i < players.size(); i++) {
            // Training gain for each player with a positive slot: the club's stadium factor plus
            // 3.1, plus 3 more with focusTraining 5, then times 1.2 for trainingIntensity 0 and
            // times 0.8 otherwise. A factor of 1.4 without focus and with intensity 1 gives 3.6.
            if (players.get(i).getSquadSlot() > 0) {
                int squadSlot = players.get(i).getSquadSlot();
                double fitnessGain = baseValues.get(players.get(i).getShirtNumber())+3.1d;
                int focusTraining = xpMap.get(squadSlot).getFocusTraining();
                int trainingIntensity = xpMap.get(squadSlot).getTrainingIntensity();
                if (focusTraining == 5) {
                    fitnessGain += 3d;
                }
                double multiplier = trainingIntensity == 0 ? 1.2d : 0.8d;
                fitnessGain = fitnessGain * multiplier;
                players.get(i).adjustFitness(fitnessGain);
                players.get(i).adjustFatigue(0.5d);
            }
        }
        Log.d("updateGames", "1.3 ");
        // Fitness is written for the whole list, including players whose slot is not positive and
        // who were not adjusted above, with the squad harmony they gained.
        gameDb.updatePlayerFitness(players);
        Log.d("updateGames", "2 ");

        // Every player who took part in each engine's match, from getHomePlayers and then from
        // getAwayPlayers, gets a history row for competitionId if none exists. The counter read by
        // getLosses is then raised by one.
        for (int i = 0; i < fixtureEngines.size(); i++) {
            Iterator it = fixtureEngines.get(i).getHomePlayers().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                if (((Player) pair.getValue()).getSquadSlot() > 0 && ((Player) pair.getValue()).getSquadSlot() > 0) {
                    if (standings.get(((Player) pair.getValue()).getSquadSlot()) == null) {
                        // A new row's id is one above the largest getTeamId among the existing
                        // rows. The row is added to the map and inserted into the database at
                        // once.
                        int maxId = -1;

                        for (Iterator it3 = standings.entrySet().iterator(); it3.hasNext(); ) {
                            Map.Entry leaguePair = (Map.Entry) it3.next();

                            if (((LeagueStanding) leaguePair.getValue()).getTeamId() > maxId) {
                                maxId = ((LeagueStanding) leaguePair.getValue()).getTeamId();
                            }
                        }

                        LeagueStanding newStanding = new LeagueStanding(
                                maxId + 1,
                                this.competitionId,
                                ((Player) pair.getValue()).getSquadSlot(),
                                ((Player) pair.getValue()).getShirtNumber(),
                                0, 0,
                                ((Player) pair.getValue()).getValue(),
                                1,
                                ((Player) pair.getValue()).getPositionGroup(),
                                0, 0, 0.0);
                        standings.put(((Player) pair.getValue()).getSquadSlot(), newStanding);
                        gameDb.insertPlayerHistory(newStanding);
                    }

                    if (((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() >= 0 && standings.get(((Player) pair.getValue()).getSquadSlot()) != null) {
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    } else {
                        // A negative counter makes the map reload from the database for
                        // competitionId before the increment. The reloaded map replaces standings
                        // for the rest of the method.
                        standings = gameDb.getPlayerHistoryBySeason2(this.competitionId);
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    }
                }
            }
        }

        for (int i = 0; i < fixtureEngines.size(); i++) {
            Iterator it = fixtureEngines.get(i).getAwayPlayers().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                if (((Player) pair.getValue()).getSquadSlot() > 0 && ((Player) pair.getValue()).getSquadSlot() > 0) {
                    if (standings.get(((Player) pair.getValue()).getSquadSlot()) == null) {
                        int maxId = -1;

                        for (Iterator it3 = standings.entrySet().iterator(); it3.hasNext(); ) {
                            Map.Entry leaguePair = (Map.Entry) it3.next();

                            if (((LeagueStanding) leaguePair.getValue()).getTeamId() > maxId) {
                                maxId = ((LeagueStanding) leaguePair.getValue()).getTeamId();
                            }
                        }

                        LeagueStanding newStanding = new LeagueStanding(
                                maxId + 1,
                                this.competitionId,
                                ((Player) pair.getValue()).getSquadSlot(),
                                ((Player) pair.getValue()).getShirtNumber(),
                                0, 0,
                                ((Player) pair.getValue()).getValue(),
                                1,
                                ((Player) pair.getValue()).getPositionGroup(),
                                0, 0, 0.0);
                        standings.put(((Player) pair.getValue()).getSquadSlot(), newStanding);
                        gameDb.insertPlayerHistory(newStanding);
                    }

                    if (((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() >= 0) {
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    } else {
                        standings = gameDb.getPlayerHistoryBySeason2(this.competitionId);
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    }
                }
            }
        }
        Log.d("updateGames", "2.2 ");
        // Update squad morale for all teams
        gameDb.updateSquadsMorale(fixtureEngines);
        Log.d("updateGames", "3 ");
        for (int i = 0; i < fixtureEngines.size(); i++) {
            // For each match, the clean sheet goes to the player under lineup key 0 of the side
            // that kept one, and that player's history row must exist. Goals raise the counter
            // read by getWins once for each positive id that has a row.
            MatchEngine game = fixtureEngines.get(i);
            // The keeper of a side that conceded no goal
            if (game.getHomeGoals() == 0)
                ((LeagueStanding) standings.get(game.getAwayLineup().get(zero).getSquadSlot())).addCleanSheet();

            if (game.getAwayGoals() == 0)
                ((LeagueStanding) standings.get(game.getHomeLineup().get(zero).getSquadSlot())).addCleanSheet();

            for (int i2 = 0; i2 < game.getGoalPlayerIds().size(); i2++) {
                if (game.getGoalPlayerIds().get(i2).intValue() > 0
                        && standings.get(game.getGoalPlayerIds().get(i2)) != null) {
                    ((LeagueStanding) standings.get(game.getGoalPlayerIds().get(i2))).setWins(((LeagueStanding) standings.get(game.getGoalPlayerIds().get(i2))).getWins() + 1);
                }
            }

            // Assist ids follow the same rule: a positive id with a history row adds one per
            // occurrence, to the points counter (the history's assists column).
            for (int i2 = 0; i2 < game.getAssistPlayerIds().size(); i2++) {
                if (game.getAssistPlayerIds().get(i2).intValue() > 0
                        && standings.get(game.getAssistPlayerIds().get(i2)) != null) {
                    ((LeagueStanding) standings.get(game.getAssistPlayerIds().get(i2))).setPoints(((LeagueStanding) standings.get(game.getAssistPlayerIds().get(i2))).getPoints() + 1);
                }
            }

        }

        // The order matters: temporary players are removed first, then cards are applied to the
        // in-memory list, then the stats are saved.
        gameDb.deleteTemporaryPlayers();
        gameDb.applyMatchCards(players, fixtureEngines);
        gameDb.saveMatchStats(standings, fixtureEngines);

        // revByTeam is filled from every stadium, and the merchandising calculation reads it by
        // team id.
        HashMap<Integer, Double> revByTeam = new HashMap<>();
        for (int i2 = 0; i2 < stadiums.size(); i2++) {
            // Each stadium's merchandising bonus (percent) is the growth rate of its corporate level,
            // as ClubValuation.calculateTeamValue forecasts it, keyed by getPlayerId. Later it is
            // looked up by team id.
            revByTeam.put(stadiums.get(i2).getPlayerId(), stadiums.get(i2).getGrowthRate(stadiums.get(i2).getContractTier()));
        }

        // For each match, the home club's stadium counts one more match and adds the attendance to
        // the total read by getPoints. It also keeps the lowest attendance in the field read by
        // getExtra, where 0 means none yet, and adds calcValueAt of the attendance to the total
        // read by getAssists. The away club adds calcMarketValue. Both values go into
        // teamAdjustments, which is later subtracted from cash, so every club that played needs a
        // stadium entry.
        for (int i2 = 0; i2 < fixtureEngines.size(); i2++) {
            MatchEngine game = fixtureEngines.get(i2);

            for (int i = 0; i < stadiums.size(); i++) {
                if (stadiums.get(i).getPlayerId() == game.getHomeTeamId()) {
                    int matchCount = stadiums.get(i).getMatches();
                    int attendanceTotal = stadiums.get(i).getPoints();
                    int lowestAttendance = stadiums.get(i).getExtra();
                    int valueTotal = stadiums.get(i).getAssists();

                    int matchValue = stadiums.get(i).calcValueAt(game.getAttendance());
                    valueTotal += matchValue;
                    stadiums.get(i).setMatches(matchCount + 1);
                    stadiums.get(i).setPoints(attendanceTotal + game.getAttendance());
                    // Lowest attendance examples: with 0 stored, 9,000 is taken; with 12,000
                    // stored and 9,000 now, 9,000 is kept; with 8,000 stored, 8,000 stays.
                    if (lowestAttendance == 0) stadiums.get(i).setExtra(game.getAttendance());
                    else if (game.getAttendance() < lowestAttendance)
                        stadiums.get(i).setExtra(game.getAttendance());

                    teamAdjustments.put(game.getHomeTeamId(), matchValue);
                    stadiums.get(i).setAssists(valueTotal);
                    stadiums.get(i).setGoals(matchValue);
                }

                if (stadiums.get(i).getPlayerId() == game.getAwayTeamId()) {
                    int valueTotal = stadiums.get(i).getAssists();
                    int matchValue = stadiums.get(i).calcMarketValue();
                    teamAdjustments.put(game.getAwayTeamId(), matchValue);
                    stadiums.get(i).setAssists(valueTotal + matchValue);
                    stadiums.get(i).setGoals(matchValue);
                }
            }
        }

        // Stadium changes are written once all matches have been applied.
        gameDb.updateStadiums(stadiums);

        // Manager records for each match. A home win adds a win and, below reputation 45, raises
        // it by 1 through setManobra; a home loss lowers it by 2. An away win raises it by 2 below
        // 45, and an away loss lowers it by 1. Draws only count as draws. So 44 after a home win
        // becomes 45, and 45 stays as it is.
        ArrayList<Manager> managers = gameDb.getManagers();
        for (int i = 0; i < fixtureEngines.size(); i++) {
            MatchEngine game = fixtureEngines.get(i);
            for (int i0 = 0; i0 < managers.size(); i0++) {
                if (managers.get(i0).getTeamId() == game.getHomeTeamId()) {
                    if (game.getHomeGoals() > game.getAwayGoals()) {
                        managers.get(i0).setWins(managers.get(i0).getWins() + 1);
                        if (managers.get(i0).getReputation()<45) managers.get(i0).setManobra(managers.get(i0).getReputation() + 1);
                    } else if (game.getHomeGoals() == game.getAwayGoals()) {
                        managers.get(i0).setDraws(managers.get(i0).getDraws() + 1);
                    } else {
                        managers.get(i0).setLosses(managers.get(i0).getLosses() + 1);
                        managers.get(i0).setManobra(managers.get(i0).getReputation() - 2);
                    }
                } else if (managers.get(i0).getTeamId() == game.getAwayTeamId()) {
                    if (game.getHomeGoals() < game.getAwayGoals()) {
                        managers.get(i0).setWins(managers.get(i0).getWins() + 1);
                        if (managers.get(i0).getReputation()<45) managers.get(i0).setManobra(managers.get(i0).getReputation() + 2);
                    } else if (game.getHomeGoals() == game.getAwayGoals()) {
                        managers.get(i0).setDraws(managers.get(i0).getDraws() + 1);
                    } else {
                        managers.get(i0).setLosses(managers.get(i0).getLosses() + 1);
                        managers.get(i0).setManobra(managers.get(i0).getReputation() - 1);
                    }
                }
            }
        }
        gameDb.saveManagerRecords(managers);

        ArrayList<ClubValuation> teamRecords = gameDb.loadAllTeams();

        // Ticket price per spectator, by division
        int[] defaultPrizesTeam = {80, 60, 50, 40, 30};
        for (int i = 0; i < fixtureEngines.size(); i++) {
            MatchEngine game = fixtureEngines.get(i);

            for (int i2 = 0; i2 < teamRecords.size(); i2++) {
                ClubValuation team = teamRecords.get(i2);
                if (game.getHomeTeamId() == team.getTeamId()) {
                    // The division is clamped to 1..5 before the array lookup. Division 3 gives
                    // 50, 7 counts as 5 and gives 30, and 0 counts as 1 and gives 80.
                    int ticketPrice = defaultPrizesTeam[Math.max(1, Math.min(team.getDivisionLevel(), 5)) - 1];

                    // Only the home club gets gate money. The away branch below sets its last gate
                    // income to 0.
                    team.setCash(team.getCash() + game.getAttendance() * ticketPrice);
                    team.setLastGateIncome(game.getAttendance() * ticketPrice);
                    team.setTotalGateIncome(game.getAttendance() * ticketPrice + team.getTotalGateIncome());
                    // The weekly prize and sponsor fields start at 0, and the sponsor loops below
                    // add this week's amounts to them.
                    team.setPrizesWeek(0);
                    team.setSponsorWeek(0);
                    team.setSponsorPerformanceWeek(0);
                    // League points are 3 for a win and 1 for a draw.
                    if (game.getHomeGoals() > game.getAwayGoals()) {
                        team.setPoints(team.getPoints() + 3);
                        team.setWins(team.getWins() + 1);
                    } else if (game.getHomeGoals() == game.getAwayGoals()) {
                        team.setPoints(team.getPoints() + 1);
                        team.setDraws(team.getDraws() + 1);
                    } else {
                        team.setLosses(team.getLosses() + 1);
                    }

                    // Merchandising is computed from the club's group total, the wage figure and
                    // its stadium growth rate, so the club id must be in both maps.
                    int merchandisingFee = team.calculateTransferFee(groupTopThree.get(team.getTeamId()), totalWage, revByTeam.get(team.getTeamId()));

                    team.setGoalsFor(game.getHomeGoals() + team.getGoalsFor());
                    team.setGoalsAgainst(game.getAwayGoals() + team.getGoalsAgainst());
                    // Weekly cash movement: plus loan income, minus loan payments and salaries
                    // (including this week's match costs), plus merchandising, minus the stadium
                    // value in teamAdjustments. The club needs entries in all four maps.
                    team.setCash(team.getCash() + loanIncomeByOwner.get(team.getTeamId()) - loanExpenseByTeam.get(team.getTeamId()) - salaryByTeam.get(team.getTeamId()) + merchandisingFee - teamAdjustments.get(team.getTeamId()));
                    team.setMerchadisingYear(team.getMerchadisingYear() + merchandisingFee);
                    team.setMerchadisingWeek(merchandisingFee);
                    team.setTvPrizesWeek(0);

                    // The week's salaries, including match costs, are also added to the field read
                    // by getSponsorIncome.
                    team.setSalariesWeek(team.getSalariesWeek() + salaryByTeam.get(team.getTeamId()));
                    team.setSponsorIncome(salaryByTeam.get(team.getTeamId()) + team.getSponsorIncome());
                    team.setLoansIncomeWeek(loanIncomeByOwner.get(team.getTeamId()));
                    team.setLoansIncomeYear(loanIncomeByOwner.get(team.getTeamId()) + team.getLoansIncomeYear());
                    team.setLoansExpenseWeek(loanExpenseByTeam.get(team.getTeamId()));
                    team.setLoansExpenseYear(loanExpenseByTeam.get(team.getTeamId()) + team.getLoansExpenseYear());

                    // TV money for the club's contract by division, in thousands. Division 5 and
                    // any other value use the fifth rate. The value written through
                    // setSeasonPoints is the yearly TV total from getTvRightsYear plus this week's
                    // amount.
                    for (int top1 = 0; top1 < tvContracts.size(); top1++) {
                        TvContract tvContract = tvContracts.get(top1);
                        if (tvContract.getId() == team.getIdTvRights()) {
                            if (team.getDivisionLevel() == 1) {
                                team.setCash(team.getCash() + tvContract.getDivision1Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision1Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision1Income() * 1000);
                            } else if (team.getDivisionLevel() == 2) {
                                team.setCash(team.getCash() + tvContract.getDivision2Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision2Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision2Income() * 1000);
                            } else if (team.getDivisionLevel() == 3) {
                                team.setCash(team.getCash() + tvContract.getDivision3Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision3Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision3Income() * 1000);
                            } else if (team.getDivisionLevel() == 4) {
                                team.setCash(team.getCash() + tvContract.getDivision4Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision4Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision4Income() * 1000);
                            } else {
                                team.setCash(team.getCash() + tvContract.getDivision5Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision5Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision5Income() * 1000);
                            }
                        }
                    }
                    // The stadium sponsor pays its base, its goal bonus for each goal scored, its
                    // win bonus on a win, and its division bonus, each times 1,000. Base 5, goal
                    // bonus 2 with three goals, and win bonus 4 give 15,000 before the division
                    // bonus.
                    for (int top1 = 0; top1 < stadiumSponsors.size(); top1++) {
                        GoalkeeperProfile deal = stadiumSponsors.get(top1);
                        if (deal.getId() == team.getIdSponsorshipStadium()) {
                            team.setCash(team.getCash() + deal.getBaseBonus() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + deal.getBaseBonus() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + deal.getBaseBonus() * 1000);
                            team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getBaseBonus() * 1000);

                            // Bonus per goal scored
                            team.setCash(team.getCash() + game.getHomeGoals() * deal.getGoalBonus() * 1000);
                            team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + deal.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + deal.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getWinBonus() * 1000);
                                team.setCash(team.getCash() + deal.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + deal.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + deal.getWinBonus() * 1000);
                            }
                            if (team.getDivisionLevel() == 1) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision1Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision1Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision1Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision1Bonus() * 1000);
                            } else if (team.getDivisionLevel() == 2) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision2Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision2Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision2Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision2Bonus() * 1000);
                            } else if (team.getDivisionLevel() == 3) {
                                team.setCash(team.getCash() + deal.getDivision3Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision3Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision3Bonus() * 1000);
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision3Bonus() * 1000);
                            } else if (team.getDivisionLevel() == 4) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision4Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision4Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision4Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision4Bonus() * 1000);
                            } else {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision5Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision5Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision5Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision5Bonus() * 1000);
                            }
                        }
                    }
                    // The shirt sponsor pays its base, its goal bonus per goal and its win bonus,
                    // each times 1,000, with no division part.
                    for (int top1 = 0; top1 < shirtSponsors.size(); top1++) {
                        CountryScoutEntry partner = shirtSponsors.get(top1);
                        if (partner.getId() == team.getIdSponsorshipShirt()) {
                            team.setSponsorShirtYear(team.getSponsorShirtYear() + partner.getBase() * 1000);
                            team.setCash(team.getCash() + partner.getBase() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + partner.getBase() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + partner.getBase() * 1000);
                            team.setSponsorShirtYear(team.getSponsorShirtYear() + partner.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setCash(team.getCash() + game.getHomeGoals() * partner.getGoalBonus() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + partner.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + partner.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSponsorShirtYear(team.getSponsorShirtYear() + partner.getWinBonus() * 1000);
                                team.setCash(team.getCash() + partner.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + partner.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + partner.getWinBonus() * 1000);
                            }
                        }
                    }
                    // One supplier list is matched against both other sponsorship slots, so a
                    // supplier whose id is in both slots pays for each one.
                    for (int top2 = 0; top2 < suppliers.size(); top2++) {
                        CountryScoutEntry supplier = suppliers.get(top2);
                        if (supplier.getId() == team.getIdSponsorshipOther1()) {
                            team.setSponsorOther1Year(team.getSponsorOther1Year() + supplier.getBase() * 1000);
                            team.setCash(team.getCash() + supplier.getBase() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + supplier.getBase() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + supplier.getBase() * 1000);
                            team.setSponsorOther1Year(team.getSponsorOther1Year() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setCash(team.getCash() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSponsorOther1Year(team.getSponsorOther1Year() + supplier.getWinBonus() * 1000);
                                team.setCash(team.getCash() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getWinBonus() * 1000);
                            }
                        }
                        if (supplier.getId() == team.getIdSponsorshipOther2()) {
                            team.setSponsorOther2Year(team.getSponsorOther2Year() + supplier.getBase() * 1000);
                            team.setCash(team.getCash() + supplier.getBase() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + supplier.getBase() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + supplier.getBase() * 1000);
                            team.setSponsorOther2Year(team.getSponsorOther2Year() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setCash(team.getCash() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSponsorOther2Year(team.getSponsorOther2Year() + supplier.getWinBonus() * 1000);
                                team.setCash(team.getCash() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getWinBonus() * 1000);
                            }
                        }
                    }
                }

                // The away club gets no gate income, but the same points rule and cash formula
                // apply. Its sponsors pay on away goals, and a win means more away goals than home
                // goals.
                if (game.getAwayTeamId() == team.getTeamId()) {
                    team.setLastGateIncome(0);
                    team.setPrizesWeek(0);
                    team.setSponsorWeek(0);
                    team.setSponsorPerformanceWeek(0);
                    if (game.getAwayGoals() > game.getHomeGoals()) {
                        team.setPoints(team.getPoints() + 3);
                        team.setWins(team.getWins() + 1);
                    } else if (game.getAwayGoals() == game.getHomeGoals()) {
                        team.setPoints(team.getPoints() + 1);
                        team.setDraws(team.getDraws() + 1);
                    } else {
                        team.setLosses(team.getLosses() + 1);
                    }

                    int merchandisingFee = team.calculateTransferFee(groupTopThree.get(team.getTeamId()), totalWage, revByTeam.get(team.getTeamId()));

                    team.setGoalsFor(game.getAwayGoals() + team.getGoalsFor());
                    team.setGoalsAgainst(game.getHomeGoals() + team.getGoalsAgainst());
                    team.setCash(team.getCash() + loanIncomeByOwner.get(team.getTeamId()) - loanExpenseByTeam.get(team.getTeamId()) - salaryByTeam.get(team.getTeamId()) + merchandisingFee - teamAdjustments.get(team.getTeamId()));
                    team.setMerchadisingYear(team.getMerchadisingYear() + merchandisingFee);
                    team.setMerchadisingWeek(merchandisingFee);
                    team.setTvPrizesWeek(0);

                    team.setSalariesWeek(team.getSalariesWeek() + salaryByTeam.get(team.getTeamId()));
                    team.setSponsorIncome(salaryByTeam.get(team.getTeamId()) + team.getSponsorIncome());
                    team.setLoansIncomeWeek(loanIncomeByOwner.get(team.getTeamId()));
                    team.setLoansIncomeYear(loanIncomeByOwner.get(team.getTeamId()) + team.getLoansIncomeYear());
                    team.setLoansExpenseWeek(loanExpenseByTeam.get(team.getTeamId()));
                    team.setLoansExpenseYear(loanExpenseByTeam.get(team.getTeamId()) + team.getLoansExpenseYear());

                    for (int top1 = 0; top1 < tvContracts.size(); top1++) {
                        TvContract tvContract = tvContracts.get(top1);
                        if (tvContract.getId() == team.getIdTvRights()) {
                            if (team.getDivisionLevel() == 1) {
                                team.setCash(team.getCash() + tvContract.getDivision1Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision1Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision1Income() * 1000);
                            } else if (team.getDivisionLevel() == 2) {
                                team.setCash(team.getCash() + tvContract.getDivision2Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision2Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision2Income() * 1000);
                            } else if (team.getDivisionLevel() == 3) {
                                team.setCash(team.getCash() + tvContract.getDivision3Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision3Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision3Income() * 1000);
                            } else if (team.getDivisionLevel() == 4) {
                                team.setCash(team.getCash() + tvContract.getDivision4Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision4Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision4Income() * 1000);
                            } else {
                                team.setCash(team.getCash() + tvContract.getDivision5Income() * 1000);
                                team.setSeasonPoints(team.getTvRightsYear() + tvContract.getDivision5Income() * 1000);
                                team.setTvRightsWeek(tvContract.getDivision5Income() * 1000);
                            }
                        }
                    }
                    for (int top1 = 0; top1 < stadiumSponsors.size(); top1++) {
                        GoalkeeperProfile deal = stadiumSponsors.get(top1);
                        if (deal.getId() == team.getIdSponsorshipStadium()) {
                            team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getBaseBonus() * 1000);
                            team.setCash(team.getCash() + deal.getBaseBonus() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + deal.getBaseBonus() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + deal.getBaseBonus() * 1000);
                            team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setCash(team.getCash() + deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceWeek(deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getWinBonus() * 1000);
                                team.setCash(team.getCash() + deal.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + deal.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + deal.getWinBonus() * 1000);
                            }
                            if (team.getDivisionLevel() == 1) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision1Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision1Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision1Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision1Bonus() * 1000);
                            } else if (team.getDivisionLevel() == 2) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision2Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision2Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision2Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision2Bonus() * 1000);
                            } else if (team.getDivisionLevel() == 3) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision3Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision3Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision3Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision3Bonus() * 1000);
                            } else if (team.getDivisionLevel() == 4) {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision4Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision4Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision4Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision4Bonus() * 1000);
                            } else {
                                team.setSponsorStadiumYear(team.getSponsorStadiumYear() + deal.getDivision5Bonus() * 1000);
                                team.setCash(team.getCash() + deal.getDivision5Bonus() * 1000);
                                team.setSponsorYear(team.getSponsorYear() + deal.getDivision5Bonus() * 1000);
                                team.setSponsorWeek(team.getSponsorWeek() + deal.getDivision5Bonus() * 1000);
                            }
                        }
                    }
                    for (int top1 = 0; top1 < shirtSponsors.size(); top1++) {
                        CountryScoutEntry partner = shirtSponsors.get(top1);
                        if (partner.getId() == team.getIdSponsorshipShirt()) {
                            team.setSponsorShirtYear(team.getSponsorShirtYear() + partner.getBase() * 1000);
                            team.setCash(team.getCash() + partner.getBase() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + partner.getBase() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + partner.getBase() * 1000);
                            team.setSponsorShirtYear(team.getSponsorShirtYear() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setCash(team.getCash() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSponsorShirtYear(team.getSponsorShirtYear() + partner.getWinBonus() * 1000);
                                team.setCash(team.getCash() + partner.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + partner.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + partner.getWinBonus() * 1000);
                            }
                        }
                    }
                    for (int top2 = 0; top2 < suppliers.size(); top2++) {
                        CountryScoutEntry supplier = suppliers.get(top2);
                        if (supplier.getId() == team.getIdSponsorshipOther1()) {
                            team.setSponsorOther1Year(team.getSponsorOther1Year() + supplier.getBase() * 1000);
                            team.setCash(team.getCash() + supplier.getBase() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + supplier.getBase() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + supplier.getBase() * 1000);
                            team.setSponsorOther1Year(team.getSponsorOther1Year() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setCash(team.getCash() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSponsorOther1Year(team.getSponsorOther1Year() + supplier.getWinBonus() * 1000);
                                team.setCash(team.getCash() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getWinBonus() * 1000);
                            }
                        }
                        if (supplier.getId() == team.getIdSponsorshipOther2()) {
                            team.setSponsorOther2Year(team.getSponsorOther2Year() + supplier.getBase() * 1000);
                            team.setCash(team.getCash() + supplier.getBase() * 1000);
                            team.setSponsorYear(team.getSponsorYear() + supplier.getBase() * 1000);
                            team.setSponsorWeek(team.getSponsorWeek() + supplier.getBase() * 1000);
                            team.setSponsorOther2Year(team.getSponsorOther2Year() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setCash(team.getCash() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSponsorOther2Year(team.getSponsorOther2Year() + supplier.getWinBonus() * 1000);
                                team.setCash(team.getCash() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceWeek(team.getSponsorPerformanceWeek() + supplier.getWinBonus() * 1000);
                                team.setSponsorPerformanceYear(team.getSponsorPerformanceYear() + supplier.getWinBonus() * 1000);
                            }
                        }
                    }
                }
            }
        }

        // Order by division, then points, goal difference and goals scored
        teamRecords.sort(Comparator.comparingInt(ClubValuation::getDivisionLevel)
                .thenComparing(Comparator.comparingInt(ClubValuation::getPoints).reversed())
                .thenComparing(record -> record.getGoalsFor() - record.getGoalsAgainst(), Comparator.reverseOrder())
                .thenComparing(Comparator.comparingInt(ClubValuation::getGoalsFor).reversed()));
        // Position within the division, counted from the start of that division in the sorted list
        for (int i = 0; i < teamRecords.size(); i++) {
            // These offsets assume 14 clubs in each of divisions 1 to 4, sorted first by division.
            // Indices 0 to 13 are division 1 and 14 to 27 division 2, and so on. Index 14 gives
            // place 1 in division 2, and index 56 gives place 1 in division 5.
            if (teamRecords.get(i).getDivisionLevel() == 1) {
                teamRecords.get(i).setPlace(i + 1);
            } else if (teamRecords.get(i).getDivisionLevel() == 2) {
                teamRecords.get(i).setPlace(i - 13);
            } else if (teamRecords.get(i).getDivisionLevel() == 3) {
                teamRecords.get(i).setPlace(i - 27);
            } else if (teamRecords.get(i).getDivisionLevel() == 4) {
                teamRecords.get(i).setPlace(i - 41);
            } else {
                teamRecords.get(i).setPlace(i - 55);
            }
        }

        // Finances and places are written together, after both loops.
        gameDb.saveTeamFinances(teamRecords);
        gameDb.close();
        Log.d("updateGames", "allEvents " + allEvents.size());
        CareerInitializer eventDb = new CareerInitializer(this);
        // All collected engine events are stored at the end, after the other writes.
        eventDb.addEvents(allEvents);
        eventDb.close();
        // The local lists are cleared once everything has been saved. fixtureEngines and
        // weekFixtures keep their contents.
        managers.clear();
        teamRecords.clear();
        players.clear();
        eventQueue.clear();
    }

    /**
     * Applies the results of every fixture in fixtureEngines. It writes cup results, player fitness,
     * competition history, morale, stadium attendance, manager records and club gate money, and it
     * opens and closes its own database helpers.
     */
    private void updateCupGames() {
        System.out.println("---------------------updateGames CUP");
        ArrayList<Player> players1;
        int squadSlot;
        HashMap<Integer, LeagueStanding> playersHistory;
        ArrayList<LineupEntry> playersTemp = new ArrayList<>();

        // The user's own match is appended so that every loop below treats it like the other
        // fixtures in fixtureEngines. Anything already in the list is processed again.
        fixtureEngines.add(matchEngine);

        // Cup results are written first, before any of the player or club reads below.
        CupResultDatabase cupResultDatabase = new CupResultDatabase(this);
        cupResultDatabase.updateResults(fixtureEngines);
        cupResultDatabase.close();

        GameDatabase databaseHelper = new GameDatabase(this);

        ArrayList<Stadium> stadiums = databaseHelper.getStadiums();
        HashMap<Integer, Double> stadiumMap = new HashMap<>();
        SparseArray<PlayerXp> xpArray = databaseHelper.loadPlayerXp();

        for (int i = 0; i < stadiums.size(); i++) {
            // Stadium factor by the club id that getPlayerId returns, read later through each
            // player's getShirtNumber value in the training loop.
            stadiumMap.put(stadiums.get(i).getPlayerId(), stadiums.get(i).levelFactor(stadiums.get(i).getMorale()));
        }

        long startTime = System.nanoTime();

        // Only players of the clubs in fixtureEngines are loaded.
        players1 = databaseHelper.getPlayersForTeams(fixtureEngines);
        playersHistory = databaseHelper.getPlayerHistoryBySeason2(competitionId);

        // Match fitness is copied to the stored players by squad slot, with a fatigue step of
        // 1.15. Each lineup entry scans the whole player list.
        for (int i = 0; i < fixtureEngines.size(); i++) {
            playersTemp.addAll(fixtureEngines.get(i).getEvents());

            for (Map.Entry<Integer, Player> entry : fixtureEngines.get(i).getHomeLineup().entrySet()) {
                for (int j = 0; j < players1.size(); j++) {
                    if (players1.get(j).getSquadSlot() == entry.getValue().getSquadSlot()) {
                        players1.get(j).setFitness(entry.getValue().getFitness());
                        players1.get(j).adjustFatigue(1.15);
                    }
                }
            }
            for (Map.Entry<Integer, Player> entry : fixtureEngines.get(i).getAwayLineup().entrySet()) {
                for (int j = 0; j < players1.size(); j++) {
                    if (players1.get(j).getSquadSlot() == entry.getValue().getSquadSlot()) {
                        players1.get(j).setFitness(entry.getValue().getFitness());
                        players1.get(j).adjustFatigue(1.15);
                    }
                }
            }
        }
        // The training gain is applied once for each engine whose home or away club matches the
        // player's getShirtNumber value.
        for (int i = 0; i < fixtureEngines.size(); i++) {
            for (int j = 0; j < players1.size(); j++) {
                if (players1.get(j).getSquadSlot() > 0) {
                    if (players1.get(j).getShirtNumber() == fixtureEngines.get(i).getHomeTeamId() || players1.get(j).getShirtNumber() == fixtureEngines.get(i).getAwayTeamId()) {
                        squadSlot = players1.get(j).getSquadSlot();
                        // Example: a stadium factor of 0.9 gives 4.0; a focusTraining of 5 raises it
                        // to 7.0; a trainingIntensity of 0 then makes it 8.4, and any other makes it 5.6.
                        // A club with no entry in stadiumMap makes this unboxing throw a
                        // NullPointerException.
                        double fitnessGain = 3.1 + stadiumMap.get(players1.get(j).getShirtNumber());
                        int focusTraining = xpArray.get(squadSlot).getFocusTraining();

                        int trainingIntensity = xpArray.get(squadSlot).getTrainingIntensity();
                        if (focusTraining == 5) {
                            fitnessGain += 3.0;
                        }
                        if (trainingIntensity == 0) {
                            fitnessGain *= 1.2;
                        } else {
                            fitnessGain *= 0.8;
                        }
                        players1.get(j).adjustFitness(fitnessGain);
                        players1.get(j).adjustFatigue(0.5);
                    }
                }
            }
        }

        // All loaded players are written in a single batch.
        databaseHelper.updatePlayerFitnessBatch(players1);

        // everyone who played, those substituted included, so every scorer and assistant has a row
        for (int i = 0; i < fixtureEngines.size(); i++) {
            for (Map.Entry<Integer, Player> entry : fixtureEngines.get(i).getHomePlayers().entrySet()) {
                if (entry.getValue().getSquadSlot() > 0) {
                    // players without a record in this competition get a new one
                    if (playersHistory.get(entry.getValue().getSquadSlot()) == null) {
                        int maxId = -1;
                        for (Map.Entry<Integer, LeagueStanding> historyEntry : playersHistory.entrySet()) {
                            if (historyEntry.getValue().getTeamId() > maxId) {
                                maxId = historyEntry.getValue().getTeamId();
                            }
                        }
                        LeagueStanding newStanding = new LeagueStanding(maxId + 1, competitionId, entry.getValue().getSquadSlot(),
                                entry.getValue().getShirtNumber(), 0, 0,
                                entry.getValue().getValue(), 1,
                                entry.getValue().getPositionGroup(), 0, 0, 0.0);
                        playersHistory.put(entry.getValue().getSquadSlot(), newStanding);
                        databaseHelper.insertPlayerHistory(newStanding);
                    }

                    if (playersHistory.get(entry.getValue().getSquadSlot()).getLosses() >= 0 && playersHistory.get(entry.getValue().getSquadSlot()) != null) {
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    } else {
                        playersHistory = databaseHelper.getPlayerHistoryBySeason2(competitionId);
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    }
                }
            }
            for (Map.Entry<Integer, Player> entry : fixtureEngines.get(i).getAwayPlayers().entrySet()) {
                if (entry.getValue().getSquadSlot() > 0) {
                    if (playersHistory.get(entry.getValue().getSquadSlot()) == null) {
                        int maxId = -1;
                        for (Map.Entry<Integer, LeagueStanding> historyEntry : playersHistory.entrySet()) {
                            if (historyEntry.getValue().getTeamId() > maxId) {
                                maxId = historyEntry.getValue().getTeamId();
                            }
                        }
                        LeagueStanding newStanding = new LeagueStanding(maxId + 1, competitionId, entry.getValue().getSquadSlot(),
                                entry.getValue().getShirtNumber(), 0, 0,
                                entry.getValue().getValue(), 1,
                                entry.getValue().getPositionGroup(), 0, 0, 0.0);
                        playersHistory.put(entry.getValue().getSquadSlot(), newStanding);
                        databaseHelper.insertPlayerHistory(newStanding);
                    }

                    if (playersHistory.get(entry.getValue().getSquadSlot()).getLosses() >= 0 && playersHistory.get(entry.getValue().getSquadSlot()) != null) {
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    } else {
                        playersHistory = databaseHelper.getPlayerHistoryBySeason2(competitionId);
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    }
                }
            }
            // Both lineups' morale is saved for each match, inside this loop.
            databaseHelper.updatePlayersMorale(fixtureEngines.get(i).getHomeLineup());
            databaseHelper.updatePlayersMorale(fixtureEngines.get(i).getAwayLineup());
        }

        // Here clean sheets go through incrementPlayed on lineup key 0. Scorer, assist and
        // penalty-scorer ids above 0 raise their counters, and shoot-out penalties count in the
        // same getWins counter as goals. These lookups have no null check, so every such id needs
        // a history row.
        for (int i = 0; i < fixtureEngines.size(); i++) {

            if (fixtureEngines.get(i).getAwayGoals() == 0) {
                playersHistory.get(fixtureEngines.get(i).getHomeLineup().get(0).getSquadSlot()).incrementPlayed();
            }

            if (fixtureEngines.get(i).getHomeGoals() == 0) {
                playersHistory.get(fixtureEngines.get(i).getAwayLineup().get(0).getSquadSlot()).incrementPlayed();
            }

            for (int x = 0; x < fixtureEngines.get(i).getHomeScorerIds().size(); x++) {
                if (fixtureEngines.get(i).getHomeScorerIds().get(x) > 0) {
                    playersHistory.get(fixtureEngines.get(i).getHomeScorerIds().get(x)).setWins(playersHistory.get(fixtureEngines.get(i).getHomeScorerIds().get(x)).getWins() + 1);
                }
            }

            for (int x = 0; x < fixtureEngines.get(i).getAwayScorerIds().size(); x++) {
                if (fixtureEngines.get(i).getAwayScorerIds().get(x) > 0) {
                    playersHistory.get(fixtureEngines.get(i).getAwayScorerIds().get(x)).setWins(playersHistory.get(fixtureEngines.get(i).getAwayScorerIds().get(x)).getWins() + 1);
                }
            }

            for (int x = 0; x < fixtureEngines.get(i).getHomeAssistIds().size(); x++) {
                if (fixtureEngines.get(i).getHomeAssistIds().get(x) > 0) {
                    playersHistory.get(fixtureEngines.get(i).getHomeAssistIds().get(x)).setPoints(playersHistory.get(fixtureEngines.get(i).getHomeAssistIds().get(x)).getPoints() + 1);
                }
            }

            for (int x = 0; x < fixtureEngines.get(i).getAwayAssistIds().size(); x++) {
                if (fixtureEngines.get(i).getAwayAssistIds().get(x) > 0) {
                    playersHistory.get(fixtureEngines.get(i).getAwayAssistIds().get(x)).setPoints(playersHistory.get(fixtureEngines.get(i).getAwayAssistIds().get(x)).getPoints() + 1);
                }
            }

            for (int x = 0; x < fixtureEngines.get(i).getHomePenaltyScorerIds().size(); x++) {
                if (fixtureEngines.get(i).getHomePenaltyScorerIds().get(x) > 0) {
                    playersHistory.get(fixtureEngines.get(i).getHomePenaltyScorerIds().get(x)).setWins(playersHistory.get(fixtureEngines.get(i).getHomePenaltyScorerIds().get(x)).getWins() + 1);
                }
            }

            for (int x = 0; x < fixtureEngines.get(i).getAwayPenaltyScorerIds().size(); x++) {
                if (fixtureEngines.get(i).getAwayPenaltyScorerIds().get(x) > 0) {
                    playersHistory.get(fixtureEngines.get(i).getAwayPenaltyScorerIds().get(x)).setWins(playersHistory.get(fixtureEngines.get(i).getAwayPenaltyScorerIds().get(x)).getWins() + 1);
                }
            }
        }

        // The same order as in finishSimulation: temporary players removed, cards applied, stats
        // saved.
        databaseHelper.deleteTemporaryPlayers();
        databaseHelper.applyMatchCards(players1, fixtureEngines);
        databaseHelper.saveMatchStats(playersHistory, fixtureEngines);

        long endTime = System.nanoTime();
        long duration = (endTime - startTime);
        System.out.println("PLAYERS-----");
        System.out.println("------------");
        // The duration in nanoseconds is divided by 10,000,000, so the printed figure counts tens
        // of milliseconds. For example, 250 ms prints 25.
        System.out.println(duration / 10000000);

        // For cup matches only the lowest home attendance is tracked, and 0 means nothing stored
        // yet.
        for (int x = 0; x < fixtureEngines.size(); x++) {

            for (int i = 0; i < stadiums.size(); i++) {
                if (stadiums.get(i).getPlayerId() == fixtureEngines.get(x).getHomeTeamId()) {
                    int lowestAttendance = stadiums.get(i).getExtra();
                    if (lowestAttendance == 0) {
                        stadiums.get(i).setExtra(fixtureEngines.get(x).getAttendance());
                    } else {
                        if (fixtureEngines.get(x).getAttendance() < lowestAttendance) {
                            stadiums.get(i).setExtra(fixtureEngines.get(x).getAttendance());
                        }
                    }
                }
            }
        }
        databaseHelper.updateStadiums(stadiums);
        // The same manager rules as for league weeks.
        ArrayList<Manager> managers = databaseHelper.getManagers();
        for (int i = 0; i < fixtureEngines.size(); i++) {
            for (int x = 0; x < managers.size(); x++) {
                if (managers.get(x).getTeamId() == (fixtureEngines.get(i).getHomeTeamId())) {
                    if (fixtureEngines.get(i).getHomeGoals() > fixtureEngines.get(i).getAwayGoals()) {
                        managers.get(x).setWins(managers.get(x).getWins() + 1);
                        int morale = managers.get(x).getReputation();
                        if (morale < 45) {
                            morale += 1;
                            managers.get(x).setManobra(morale);
                        }
                    } else
                    if (fixtureEngines.get(i).getHomeGoals() == fixtureEngines.get(i).getAwayGoals()) {
                        int draws = managers.get(x).getDraws();
                        draws += 1;
                        managers.get(x).setDraws(draws);
                    } else {
                        int losses = managers.get(x).getLosses();
                        losses += 1;
                        managers.get(x).setLosses(losses);
                        int morale = managers.get(x).getReputation();
                        morale -= 2;
                        managers.get(x).setManobra(morale);
                    }
                } else if (managers.get(x).getTeamId() == (fixtureEngines.get(i).getAwayTeamId())) {
                    if (fixtureEngines.get(i).getHomeGoals() < fixtureEngines.get(i).getAwayGoals()) {
                        managers.get(x).setWins(managers.get(x).getWins() + 1);
                        int morale = managers.get(x).getReputation();
                        if (morale < 45) {
                            morale += 2;
                            managers.get(x).setManobra(morale);
                        }
                    } else if (fixtureEngines.get(i).getHomeGoals() == fixtureEngines.get(i).getAwayGoals()) {
                        int draws = managers.get(x).getDraws();
                        draws += 1;
                        managers.get(x).setDraws(draws);
                    } else {
                        int losses = managers.get(x).getLosses();
                        losses += 1;
                        managers.get(x).setLosses(losses);
                        int morale = managers.get(x).getReputation();
                        morale -= 1;
                        managers.get(x).setManobra(morale);
                    }
                }
            }
        }
        databaseHelper.saveManagerRecords(managers);

        ArrayList<ClubValuation> clubValuation = databaseHelper.loadAllTeams();

        // Both clubs in a tie get gate money per spectator by cup week: 15 in week 2, 20 in week
        // 4, 30 in week 8, 45 in week 12, 65 in week 16, 85 in week 20, and 120 in any other week.
        // With 10,000 spectators in week 8, each club gets 300,000. The cash sum uses long
        // multiplication, while the two income fields use int.
        for (int x = 0; x < fixtureEngines.size(); x++) {
            for (int i = 0; i < clubValuation.size(); i++) {
                if (fixtureEngines.get(x).getHomeTeamId() == clubValuation.get(i).getTeamId() || fixtureEngines.get(x).getAwayTeamId() == clubValuation.get(i).getTeamId()) {
                    // gate revenue per spectator depends on the current stage
                    if (currentWeek == 2) {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 15L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(15 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome(15 * fixtureEngines.get(x).getAttendance() + clubValuation.get(i).getTotalGateIncome());
                    } else
                    if (currentWeek == 4) {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 20L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(20 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome(20 * fixtureEngines.get(x).getAttendance() + clubValuation.get(i).getTotalGateIncome());
                    } else
                    if (currentWeek == 8) {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 30L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(30 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome(30 * fixtureEngines.get(x).getAttendance() + clubValuation.get(i).getTotalGateIncome());
                    } else
                    if (currentWeek == 12) {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 45L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(45 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome((45 * fixtureEngines.get(x).getAttendance()) + clubValuation.get(i).getTotalGateIncome());
                    } else
                    if (currentWeek == 16) {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 65L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(65 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome((65 * fixtureEngines.get(x).getAttendance()) + clubValuation.get(i).getTotalGateIncome());
                    } else
                    if (currentWeek == 20) {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 85L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(85 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome((85 * fixtureEngines.get(x).getAttendance()) + clubValuation.get(i).getTotalGateIncome());
                    } else {
                        clubValuation.get(i).setCash(clubValuation.get(i).getCash() + 120L * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setLastGateIncome(120 * fixtureEngines.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateIncome((120 * fixtureEngines.get(x).getAttendance()) + clubValuation.get(i).getTotalGateIncome());
                    }

                    // A club qualifies when its side scored more goals. On level goals, more home
                    // penalties send the home club through, and any other shoot-out score, a tie
                    // included, sends the away club through. A home 1-1 with penalties 4-3
                    // qualifies the home club, and the other club of that tie is marked as not
                    // qualified.
                    if (fixtureEngines.get(x).getHomeGoals() > fixtureEngines.get(x).getAwayGoals()) {
                        clubValuation.get(i).setQualified(fixtureEngines.get(x).getHomeTeamId() == clubValuation.get(i).getTeamId());
                    } else if (fixtureEngines.get(x).getHomeGoals() < fixtureEngines.get(x).getAwayGoals()) {
                        clubValuation.get(i).setQualified(fixtureEngines.get(x).getAwayTeamId() == clubValuation.get(i).getTeamId());
                    } else {
                        // draw: the penalty shootout decides
                        if (fixtureEngines.get(x).getHomePenalties() > fixtureEngines.get(x).getAwayPenalties()) {
                            clubValuation.get(i).setQualified(fixtureEngines.get(x).getHomeTeamId() == clubValuation.get(i).getTeamId());
                        } else {
                            clubValuation.get(i).setQualified(fixtureEngines.get(x).getAwayTeamId() == clubValuation.get(i).getTeamId());
                        }
                    }
                }
            }
        }
        Log.d("updateGames_cup" ,"END");
        // The events of all cup matches are stored, and then the gate and qualification data.
        CareerInitializer careerInitializer = new CareerInitializer(this);
        careerInitializer.addRecords(playersTemp);
        careerInitializer.close();
        databaseHelper.updateTeamGate(clubValuation);
        databaseHelper.close();

        // The lists are cleared once the database writes are done. fixtureEngines itself is left as
        // it is.
        playersTemp.clear();
        managers.clear();
        clubValuation.clear();
        players1.clear();
    }

    private void loadSoundsAsync() {
        AppClass.getBackgroundExecutor().submit(this::loadSounds);
    }

    /**
     * Only the goal sound is loaded, under the key "goal" that playGoalSound uses.
     */
    private void loadSounds() {
        soundPlayer.loadSound("goal", "sound_goal.mp3");
    }

    /**
     * Example: with the user at home and the away side attacking, the check is true != true, so
     * with ownSoundsOnly set the sound stays silent.
     */
    private void playGoalSound() {

        // With ownSoundsOnly set, the goal sound plays only when the user's team is attacking;
        // otherwise it always plays.
        if (!ownSoundsOnly || matchEngine.isAwayAttacking() != isUserHomeTeam)
            soundPlayer.playSound("goal");

    }

    /**
     * Starting statistics for the stats fragment, under the keys it reads. Later values come
     * through updateStatsFragmentIfVisible.
     */
    private Bundle prepareStatsFragmentArguments () {
        Bundle bundle = new Bundle();
        bundle.putInt("numPossHome", matchEngine.getPossessionHome());
        bundle.putInt("numPossAway", matchEngine.getPossessionAway());
        bundle.putInt("homeCornersVar", matchEngine.getHomeCorners());
        bundle.putInt("awayCornersVar", matchEngine.getAwayCorners());
        bundle.putInt("homeAttemptsVar", matchEngine.getHomeAttempts());
        bundle.putInt("awayAttemptsVar", matchEngine.getAwayAttempts());
        bundle.putInt("homeDangerVar", matchEngine.getHomeDanger());
        bundle.putInt("awayDangerVar", matchEngine.getAwayDanger());
        bundle.putInt("numPossHome_3rd", matchEngine.getPossessionHomeThird());
        bundle.putInt("numPossAway_3rd", matchEngine.getPossessionAwayThird());
        bundle.putInt("numAccuratePassesHomeVar", matchEngine.getAccuratePassesHome());
        bundle.putInt("numAccuratePassesAwayVar", matchEngine.getAccuratePassesAway());
        bundle.putInt("homePassesVar", matchEngine.getHomePasses());
        bundle.putInt("awayPassesVar", matchEngine.getAwayPasses());
        bundle.putInt("numAccurateDriblesHomeVar", matchEngine.getAccurateDribblesHome());
        bundle.putInt("numAccurateDriblesAwayVar", matchEngine.getAccurateDribblesAway());
        bundle.putInt("homeDriblesVar", matchEngine.getHomeDribbles());
        bundle.putInt("awayDriblesVar", matchEngine.getAwayDribbles());
        bundle.putInt("homeTacklesVar", matchEngine.getHomeTackles());
        bundle.putInt("awayTacklesVar", matchEngine.getAwayTackles());
        return bundle;
    }

    /**
     * Only the name lists go in as arguments. The ratings follow through sendRatingsData or the
     * not-visible call.
     */
    private Bundle prepareRatingsFragmentArguments () {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("homeNamesArray", matchEngine.getHomeNames());
        bundle.putStringArrayList("awayNamesArray", matchEngine.getAwayNames());

        return bundle;
    }

    /**
     * The events fragment starts with no arguments, and all events reach it through
     * updateKeyEventsFragment.
     */
    private Bundle prepareKeyEventsFragmentArguments () {

        Bundle bundle = new Bundle();

        return bundle;
    }

    /**
     * Action codes from updateMatchStats: 0 goes on with the loop, 1 plays a danger sequence, 2
     * plays the corner shot, and 3 the plain shot. Any other code does nothing, so the loop would
     * not continue.
     */
    private void processNextAction(int actionType) {
        switch (actionType) {

            case 0: advanceGame(); break;
            case 1: showDanger(); break;
            case 2: shootWithNoDangerCorner(); break;
            case 3: shootWithNoDanger(); break;
        }
    }

    static void callGoToTactics(Match_Simulation simulation) {
        simulation.goToTactics();
    }

    /**
     * Resolves the engine's pending substitutions for the minute through processMinuteEvents.
     */
    static void callResolvePlay(Match_Simulation simulation, int minute) {
        simulation.processMinuteEvents(minute);
    }

    static void callPlayGoalSound(Match_Simulation simulation) {
        simulation.playGoalSound();
    }

    /**
     * Resolves a shot that had no danger build-up. The engine processes the shot before the play
     * is resolved for the current minute, so processMinuteEvents sees the shot's outcome.
     */
    private void shootWithNoDanger() {

        matchEngine.processShot();
        processMinuteEvents(currentMinute);

        // While the clock runs, the shot is counted, its goals are added to goalCount and the loop
        // goes on. Otherwise the method stops like the other stopping points.
        if (clockRunning) {

            matchEngine.setShotCount(matchEngine.getShotCount() + 1);
            goalCount += matchEngine.getShotGoals();
            advanceGame();
            return;
        }

        if (!animationRunning) {

            if (goToTacticsPending) {

                actionFrame.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                // The same tactics-loading path as in advanceGame, here with the status text from
                // ResourceIds3.
                statusText.setText(getString(ResourceIds3.tacticsStatus));
                goToTactics();
                goToTacticsPending = false;
                return;
            }

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);
            firstActionButton.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionButton.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
    }

    /**
     * Works like shootWithNoDanger, but the shot counter is raised before processMinuteEvents, and
     * processCornerShot runs only while the clock is running.
     */
    private void shootWithNoDangerCorner() {

        matchEngine.setShotCount(matchEngine.getShotCount() + 1);
        processMinuteEvents(currentMinute);

        if (clockRunning) {

            matchEngine.processCornerShot();
            advanceGame();
            return;
        }

        if (!animationRunning) {

            if (goToTacticsPending) {

                actionFrame.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                statusText.setText(getString(ResourceIds3.tacticsStatus));
                goToTactics();
                goToTacticsPending = false;
                return;
            }

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);
            firstActionButton.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionButton.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
    }


    /**
     * Builds one danger sequence: it decides whether the attack becomes a corner, a free kick or
     * an open-play chance, picks up to three commentary lines and chains three timed banner
     * animations. The last animation hands the outcome to MissingPlayerEventListener.
     */
    private void showDanger() {

        // player starts as the attacker's name and is replaced by the set-piece taker's name for
        // corners and free kicks.
        String player = matchEngine.getAttackerName();
        boolean offSide = false;
        // The set-piece flags are cleared first, so an earlier corner or free kick does not carry
        // over into this sequence.
        matchEngine.setCornerKick(false);
        matchEngine.setFreeKick(false);

        dangerActive = true;
        double chanceDraw = Math.random();
        int carrierPosition = matchEngine.getBallCarrierPosition();
        boolean sequenceGoalOk = false;
        String comentary_1 = "";
        String comentary_2 = "";
        String comentary_3 = "";
        String lastCommentary = "";
        // scorerId stays 0 for set pieces, because only the open-play branch sets it.
        int scorerId = 0;

        // A corner needs a draw below 0.05 with the carrier in the six-position set that the
        // background loops use for long shots. A free kick needs a draw below 0.125 with the
        // carrier in another six-position set. Anything else is open play. For example, a draw of
        // 0.1 with the carrier at 23 fails the corner test and, since 23 is not in the free-kick
        // set, becomes open play.
        if ((chanceDraw < 0.05) && ((carrierPosition == 23) || (carrierPosition == 24) || (carrierPosition == 22) || (carrierPosition == 2) || (carrierPosition == 4) || (carrierPosition == 3))) {

            matchEngine.setCornerKick(true);
            matchEngine.registerCorner(currentMinute);
            sequenceGoalOk = true;

        } else if ((chanceDraw < 0.125) && ((carrierPosition == 17) || (carrierPosition == 18) || (carrierPosition == 19) || (carrierPosition == 7) || (carrierPosition == 8) || (carrierPosition == 9))) {

            matchEngine.setFreeKick(true);
            matchEngine.registerFreeKick(currentMinute);
            sequenceGoalOk =  true;

        } else {

            // For open play, the engine simulates the chance. A dangerous chance or a scorerId
            // above zero marks the sequence as one that can end in a goal, and scorerId is later
            // passed to the last listener.
            scorerId = matchEngine.simulateChance();

            if ((matchEngine.isDangerousChance()) || (scorerId>0)) {

                sequenceGoalOk = true;

            }
        }

        // The same six positions count as a free-kick position for the open-play commentary.
        boolean in_free_kick_position = false;

        if ((carrierPosition==23) || (carrierPosition==24) || (carrierPosition==22) || (carrierPosition==2) || (carrierPosition==4) || (carrierPosition==3)) {

            in_free_kick_position = true;

        }

        boolean isCorner = matchEngine.isCornerKick();

        // Open play takes its three lines and the offside flag from the commentary helper, which
        // is fed the engine's chance details and sequenceGoalOk.
        if (!isCorner && !matchEngine.isFreeKick()) {

            commentaryHelper.setShowDanger_play(matchEngine.isQuickAttack(), matchEngine.getAssistName(), matchEngine.getAttackerName(), matchEngine.getGoalkeeperName(), in_free_kick_position, matchEngine.isHeaderChance(), matchEngine.isCrossChance(), matchEngine.getAttackerSkill(), matchEngine.getGoalkeeperSkill(), matchEngine.isOneOnOne(), sequenceGoalOk);
            comentary_1 = commentaryHelper.getCommentary_show_danger_1();
            comentary_2 = commentaryHelper.getCommentary_show_danger_2();
            comentary_3 = commentaryHelper.getCommentary_show_danger_3();
            offSide = commentaryHelper.getCanBeOffside();

            Log.d("SIMULATION", "comentary_1: " + comentary_1 + "\n\n" + "comentary_2: " + comentary_2 + "\n\n" + "comentary_3: " + comentary_3);

        } else {

            // Set pieces show only a title in the first step. A corner title is chosen from three,
            // each with a chance of about a third.
            if (matchEngine.isFreeKick()) {

                comentary_1 = getResources().getString(ResourceIds3.freeKickTitle).toUpperCase();

            } else {

                double random_title = Math.random();

                if (random_title < 0.33) {

                    comentary_1 = getResources().getString(ResourceIds3.cornerTitle1);

                } else if (random_title < 0.66) {

                    comentary_1 = getResources().getString(ResourceIds3.cornerTitle2);

                } else {

                    comentary_1 = getResources().getString(ResourceIds3.cornerTitle3);

                }
            }

            comentary_2 = "";
            comentary_3 = "";
        }

        // The taker's name is looked up by squad slot on the attacking side. When no slot matches,
        // player keeps the attacker's name read at the start.
        if (matchEngine.isCornerKick()) {

            double random_dx = Math.random();

            if (matchEngine.isHomeAttacking()) {

                for (Map.Entry<Integer, Player> entry : matchEngine.getHomeLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getHomeCornerTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            } else {

                for (Map.Entry<Integer, Player> entry : matchEngine.getAwayLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getAwayCornerTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            }

            // Corner commentary lines are chosen with chances 0.5, 0.25 and 0.25.
            if (random_dx < 0.5) {

                comentary_2 = "" + getResources().getString(ResourceIds3.cornerTakerCommentary1, player);

            } else if (random_dx < 0.75) {

                comentary_2 = "" + getResources().getString(ResourceIds3.cornerTakerCommentary2, player);

            } else {

                comentary_2 = "" + getResources().getString(ResourceIds3.cornerTakerCommentary3, player);

            }

            // For corners, lastCommentary takes comentary_3, which was set to the empty string
            // above. For free kicks it stays empty.
            lastCommentary = comentary_3;

        } else if (matchEngine.isFreeKick()) {

            double random_dx = Math.random();

            if (matchEngine.isHomeAttacking()) {

                for (Map.Entry<Integer, Player> entry : matchEngine.getHomeLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getHomeFreeKickTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            } else {

                for (Map.Entry<Integer, Player> entry : matchEngine.getAwayLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getAwayFreeKickTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            }

            // Free-kick commentary lines are chosen with chances 0.3, 0.3 and 0.4, and
            // upper-cased.
            if (random_dx < 0.3) {

                comentary_2 = "" + getResources().getString(ResourceIds3.freeKickTakerCommentary1, player).toUpperCase();

            } else if (random_dx < 0.6) {

                comentary_2 = "" + getResources().getString(ResourceIds3.freeKickTakerCommentary2, player).toUpperCase();

            } else {

                comentary_2 = "" + getResources().getString(ResourceIds3.freeKickTakerCommentary3, player).toUpperCase();

            }

        } else {

            lastCommentary = comentary_3;

        }

        // The banner takes the attacking side's colours, parsed from the strings that
        // updateScreenInfo loaded.
        if (matchEngine.isHomeAttacking()) {

            bannerText.setBackgroundColor(Color.parseColor(homeBackgroundColor));
            bannerText.setTextColor(Color.parseColor(homeTextColor));

        } else {

            bannerText.setBackgroundColor(Color.parseColor(awayBackgroundColor));
            bannerText.setTextColor(Color.parseColor(awayTextColor));

        }

        // Three steps of 1,500 ms each that keep their final state. Each step's listener starts
        // the next, so the whole sequence takes 4.5 s.
        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(1500);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(1500);

        Animation fadeOut2 = new AlphaAnimation(0.99f, 1.0f);
        fadeOut2.setDuration(1500);

        fadeIn.setFillAfter(true);
        fadeOut.setFillAfter(true);
        fadeOut2.setFillAfter(true);

        // A final copy is needed because comentary_1 is reassigned above, and the listener below
        // can only read an effectively final variable.
        String finalC1 = comentary_1;

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {

                // The first step shows the first commentary in capitals as soon as it starts.
                bannerText.setText(finalC1.toUpperCase()); // ANIMAÇÃO 1 DO DANGE

            }
            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });
        // second and third danger steps: second commentary, then the last one and the play outcome
        fadeOut.setAnimationListener(new MatchEventListener(this, comentary_2, fadeOut2));
        // The last step receives scorerId and the offside flag that were fixed above. Later
        // changes to the engine state during the 4.5 s chain do not alter them.
        fadeOut2.setAnimationListener(new MissingPlayerEventListener(this, lastCommentary, scorerId, offSide));

        bannerText.startAnimation(fadeIn);
    }


    /**
     * End of a cup match after extra time. A 1.2 s banner plays, then the match controls are
     * hidden and the root layout with actionButton appears, and its enter animation starts 500 ms
     * later.
     */
    private void showEndOfMatchLabel() {

        Animation clockAnimationHide = AnimationUtils.loadAnimation(this, ResourceIds.buttonEnterAnimation);
        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        // The text size is converted from pixels to sp by dividing by scaledDensity, so it can be
        // restored at the end. For example, 48 px at 3.0 gives 16 sp, shown at 24 sp during the
        // banner.
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(600);

        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);
        
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getResources().getString(ResourceIds3.endOfMatchTitle).toUpperCase());

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {



            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                clockRunning = false;
                // The chart and both match buttons are hidden for good, leaving actionButton as
                // the only way forward.
                getMomentumChart(Match_Simulation.this).setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);
                awayButtons.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);

                final Runnable r = new Runnable() {
                    public void run() {

                        actionButton.startAnimation(clockAnimationHide);
                    }
                };

                new Handler().postDelayed(r, 500);

            }
        });
        bannerText.startAnimation(fadeIn);
    }

    /**
     * League end, or a cup match decided in normal time. The first action button loses its click
     * listener here, so the clock cannot be restarted. The banner runs for 600 ms and then 2,000
     * ms before the same hand-over to the root layout as the end-of-match label.
     */
    private void showFullTimeLabel() {

        Animation clockAnimationHide = AnimationUtils.loadAnimation(this, ResourceIds.buttonEnterAnimation);
        firstActionTitle.setText(ResourceIds3.fullTimeActionTitle);
        firstActionSubtitle.setText(getString(ResourceIds3.fullTimeActionSubtitle));
        firstActionButton.setOnClickListener(null);
        firstActionButton.setClickable(false);
        awayButtons.setClickable(false);
        awayButtons.setAlpha(0.35f);
        awayTitle.setAlpha(0.35f);
        bannerText.setAnimation(null);
        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        clockRunning = false;
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(2000);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getResources().getString(ResourceIds3.fullTimeTitle));

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                getMomentumChart(Match_Simulation.this).setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);
                awayButtons.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);

                final Runnable r = new Runnable() {
                    public void run() {

                        actionButton.startAnimation(clockAnimationHide);
                    }
                };

                new Handler().postDelayed(r, 500);

            }
        });
        bannerText.startAnimation(fadeIn);

    }

    /**
     * Announces cup extra time. When the 1.2 s banner ends, the engine switches to extra time with
     * a kick-off at 13, the minute is set to 90, and the first action button is enabled. The clock
     * stays stopped until the user presses it, and advanceGame then runs until the new
     * matchDuration.
     */
    private void showGoExtraTimeLabel() {

        clockRunning = false;
        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(600);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getResources().getString(ResourceIds3.extraTimeTitle).toUpperCase());

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clockRunning = false;
                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // The engine's extra-time state is set when the banner ends, not when the label
                // starts.
                matchEngine.setExtraTime(true);
                matchEngine.setHalfTime(false);
                matchEngine.setBallPosition(13);
                matchEngine.setPreviousBallPosition(13);
                matchEngine.setKickOffPosition(13);
                awayPossessionBar.setProgress(50);
                matchEngine.resetMomentum();
                setCurrentMinute(Match_Simulation.this, 90);
                matchEngine.setStoppageTime(0);
                minuteText.setText(getCurrentMinute(Match_Simulation.this) + "'");
                firstActionTitle.setText(ResourceIds3.extraTimeActionTitle);
                firstActionButton.setAlpha(1.0f);
                firstActionButton.setClickable(true);
                firstActionTitle.setText(ResourceIds3.extraTimeActionTitle);
                firstActionSubtitle.setText(getString(ResourceIds3.extraTimeActionSubtitle));
                firstActionSubtitle.setAlpha(1.0f);
                firstActionTitle.setAlpha(1.0f);
            }
        });
        bannerText.startAnimation(fadeIn);
    }

    /**
     * Announces the shoot-out. When its 1.2 s banner ends, the penalty-taker picker opens through
     * startPenaltyShootout, and the flow goes on through onPlayersConfirmed, showPenaltiesDialog
     * and onMatchFinished.
     */
    private void showGoToPenaltiesLabel() {

        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(600);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getString(ResourceIds3.penaltiesTitle).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                clockRunning = false;
                // The countdown text and the frame are hidden before the picker opens.
                countdownText.setVisibility(View.GONE);
                actionFrame.setVisibility(View.GONE);
                startPenaltyShootout(Match_Simulation.this);
            }
        });
        bannerText.startAnimation(fadeIn);

    }

    /**
     * Goal banner. It adds the goal increment to goalCount and registers the goal, then flashes
     * text and background between the two colours. Each ValueAnimator runs 200 ms and repeats 10
     * times in reverse, 2.2 s in all. When anim1 ends, its two listeners run in the order they
     * were added: first the scores update and the scoring side's score pulses, then the flags are
     * cleared, substitutions are resolved and the loop goes on.
     */
    private void showGoalLabel(String color1, String color2){
        goalCount = goalCount + matchEngine.getGoalCountIncrement();
        matchEngine.registerGoal();

        bannerText.setText("");

        int c1 = Color.parseColor(color1);

        int c2 = Color.parseColor(color2);

        // This colour pair does not contrast enough, so yellow is used instead
        if ((color1.equals("#034694")) && (color2.equals("#A40047"))){
            c2 = Color.parseColor("#FFFF00");
        }

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(100);

        // anim1 runs from c1 to c2 on the text and anim2 from c2 to c1 on the background, so the
        // two colours swap back and forth.
        final ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), c1, c2);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(10);
        anim1.setDuration(200);

        final ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), c2, c1);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(10);
        anim2.setDuration(200);

        // The size is converted to sp, raised by 4 sp for the banner and restored when anim1 ends.
        final float size = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size + 4f);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getResources().getString(StringRes.goal_banner));
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                // anim2 starts just before anim1, so both run side by side for the same 2.2 s.
                anim2.start();
                anim1.start();
            }
        });

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                awayPossessionBar.setProgress(50, true);

                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

                homeScore.setText(String.valueOf(matchEngine.getHomeScore()));
                awayScore.setText(String.valueOf(matchEngine.getAwayScore()));

                // The home score pulses unless the away side is attacking.
                if (!matchEngine.isAwayAttacking()){
                    homeScore.startAnimation(getScaleAnimation(Match_Simulation.this));
                }
                else{
                    awayScore.startAnimation(getScaleAnimation(Match_Simulation.this));
                }

            }
            @Override
            public void onAnimationStart(Animator animation) {
                // The goal sound starts together with anim1.
                callPlayGoalSound(Match_Simulation.this);
            }
        });

        anim1.addUpdateListener(animator -> {
            onTitleTextColorAnimated(animator);
        });

        anim2.addUpdateListener(animator -> {
            onTitleBackgroundAnimated(animator);
        });

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Clearing animationRunning here lets the next advanceGame call go ahead.
                setAnimationRunning(Match_Simulation.this, false);
                setDangerActive(Match_Simulation.this, false);

                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);

                // Pending substitutions for the minute are resolved before the loop goes on.
                callResolvePlay(Match_Simulation.this, getCurrentMinute(Match_Simulation.this));

                if (clockRunning) {
                    triggerAdvanceGame(Match_Simulation.this);
                } else {
                    if (!isAnimationRunning(Match_Simulation.this)) {
                        if (goToTacticsPending) {
                            actionFrame.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);

                            statusText.setText(getString(StringRes.tactics_status));

                            callGoToTactics(Match_Simulation.this);
                            goToTacticsPending = false;
                        } else {
                            awayButtons.setClickable(true);
                            awayTitle.setAlpha(1f);
                            awayButtons.setAlpha(1f);
                            awayDetail.setAlpha(1f);

                            firstActionButton.setClickable(true);
                            firstActionTitle.setAlpha(1f);
                            firstActionButton.setAlpha(1f);
                            firstActionSubtitle.setAlpha(1f);
                        }
                    }
                }
            }
        });

        bannerText.startAnimation(anim);

    }

    /**
     * First part of a disallowed goal. It plays the same goal banner and sound, without changing
     * the score, then passes the action text to showGoalOffsideLabel2.
     */
    private void showGoalOffsideLabel(String color1, String color2, String action){

        bannerText.setText("");

        int c1 = Color.parseColor(color1);

        int c2 = Color.parseColor(color2);

        // This colour pair does not contrast enough, so yellow is used instead
        if ((color1.equals("#034694")) && (color2.equals("#A40047"))){
            c2 = Color.parseColor("#FFFF00");
        }

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(100);

        final ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), c1, c2);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(10);
        anim1.setDuration(200);

        final ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), c2, c1);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(10);
        anim2.setDuration(200);

        final float size = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size + 4f);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getResources().getString(StringRes.goal_banner));
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                anim2.start();
                anim1.start();
            }
        });

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

                bannerText.setText("");
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);

                relayGoalOffsideLabel2(Match_Simulation.this, action);

            }
            @Override
            public void onAnimationStart(Animator animation) {
                callPlayGoalSound(Match_Simulation.this);
            }
        });

        anim1.addUpdateListener(animator -> {
            onTitleTextColorPulsed(animator);
        });

        anim2.addUpdateListener(animator -> {
            onTitleBackgroundPulsed(animator);
        });


        anim1.addListener(new AnimatorListenerAdapter() {
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Second part of a disallowed goal. A 1.2 s banner plays, then come a kind-9 event and a chart
     * mark, the same goalCount increment a goal gets, disallowGoal and one more disallowed goal.
     * Substitutions for the minute are resolved, and the loop goes on as after a goal.
     */
    private void showGoalOffsideLabel2(String action){

        bannerText.setText("");

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(600);

        Animation anim2 = new AlphaAnimation(0.99f,1f);
        anim2.setDuration(600);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getResources().getString(StringRes.goal_disallowed_banner));
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                bannerText.startAnimation(anim2);
            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                setAnimationRunning(Match_Simulation.this, false);
                // The tactics button is re-enabled right away, before the loop decides what comes
                // next.
                awayButtons.setClickable(true);
                awayTitle.setAlpha(1f);
                awayButtons.setAlpha(1f);
                awayDetail.setAlpha(1f);

                triggerGoalDisallowedEvent(Match_Simulation.this, getCurrentMinute(Match_Simulation.this), action);

                if (matchEngine.isAwayAttacking()) {
                    getMomentumChart(Match_Simulation.this).addEvent(new MatchEvent(getCurrentMinute(Match_Simulation.this), 9, "goal disallowed"), MatchMomentumChartView.TeamSide.HOME);
                } else {
                    getMomentumChart(Match_Simulation.this).addEvent(new MatchEvent(getCurrentMinute(Match_Simulation.this), 9, "goal disallowed"), MatchMomentumChartView.TeamSide.AWAY);
                }

                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);

                goalCount = goalCount + matchEngine.getGoalCountIncrement();
                matchEngine.disallowGoal();

                matchEngine.setDisallowedGoalCount(matchEngine.getDisallowedGoalCount() + 1);
                callResolvePlay(Match_Simulation.this, getCurrentMinute(Match_Simulation.this));

                if (clockRunning) {
                    triggerAdvanceGame(Match_Simulation.this);
                } else {
                    if (!isAnimationRunning(Match_Simulation.this)) {
                        if (goToTacticsPending) {
                            actionFrame.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);

                            statusText.setText(getString(StringRes.tactics_status));

                            callGoToTactics(Match_Simulation.this);
                            goToTacticsPending = false;
                        } else {
                            awayButtons.setClickable(true);
                            awayTitle.setAlpha(1f);
                            awayButtons.setAlpha(1f);
                            awayDetail.setAlpha(1f);

                            firstActionButton.setClickable(true);
                            firstActionTitle.setAlpha(1f);
                            firstActionButton.setAlpha(1f);
                            firstActionSubtitle.setAlpha(1f);
                        }
                    }
                }
            }
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Half-time banner. The first action button stays disabled while it plays. At the end the
     * engine is reset to a kick-off at 13, the minute is set to 45, and the button is enabled with
     * the second-half texts. The clock stays stopped until the user presses it.
     */
    private void showHalfTimeLabel(){

        clockRunning = false;

        firstActionButton.setAlpha(0.35f);
        firstActionButton.setClickable(false);

        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);

        final float size = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(600);

        Animation anim2 = new AlphaAnimation(0.99f,1f);
        anim2.setDuration(600);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size + 8f);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getString(StringRes.half_time_banner));

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                bannerText.startAnimation(anim2);
            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {

                clockRunning = false;

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

                matchEngine.setPlayStopped(false);

                matchEngine.setBallZone(13);

                firstActionButton.setAlpha(1f);
                firstActionButton.setClickable(true);
                firstActionTitle.setText(StringRes.second_half_action_title);
                firstActionSubtitle.setText(getString(StringRes.second_half_action_subtitle));
                firstActionSubtitle.setAlpha(1f);
                firstActionTitle.setAlpha(1f);

                awayPossessionBar.setProgress(50,true);
                matchEngine.setPlayCounter(0);
                matchEngine.setKickoff(true);
                matchEngine.setPlayStopped(false);
                matchEngine.setPreviousBallZone(13);
                matchEngine.setKickoffZone(13);
                matchEngine.setBallZone(13);

                matchEngine.resetPlay();

                awayPossessionBar.setProgress(50);

                // The second half counts from 45 up to the new matchDuration of 92 to 97.
                setCurrentMinute(Match_Simulation.this, 45);
                minuteText.setText("45'");

            }
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Kick-off countdown. Three 500 ms steps show 3, 2 and 1, each fading in while growing to 1.5
     * times and fading out after 250 ms. A random kick-off message then shows for 1 s, so the
     * whole countdown takes 2.5 s. Its end starts the clock and the loop.
     */
    private void startCountdownAnimation() {

        actionFrame.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);

        int[] scales = {3, 2, 1};

        AnimatorSet mainAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        for (int scale : scales) {

            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(countdownText, "alpha", 0f, 1f);
            alphaAnimator1.setDuration(250);

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(countdownText, "scaleX", 1f, 1.5f);
            scaleXAnimator.setDuration(250);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(countdownText, "scaleY", 1f, 1.5f);
            scaleYAnimator.setDuration(250);

            ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(countdownText, "alpha", 1f, 0f);
            alphaAnimator2.setDuration(250);
            // The fade-out waits 250 ms, so each step lasts 500 ms even though all four animators
            // play together.
            alphaAnimator2.setStartDelay(250);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    countdownText.setText(String.valueOf(scale));
                    countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
                }
            });

            animatorSet.playTogether(alphaAnimator1, scaleXAnimator, scaleYAnimator, alphaAnimator2);
            animators.add(animatorSet);
        }

        AnimatorSet matchStartAnimatorSet = new AnimatorSet();

        ObjectAnimator matchStartAlphaAnimator = ObjectAnimator.ofFloat(countdownText, "alpha", 0f, 1f);
        matchStartAlphaAnimator.setDuration(200);

        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1);
        colorAnimator.setDuration(800);

        matchStartAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("App Flow ", "isGameReadyToStart changed to false");
                // From here on, the first action button toggles the clock instead of starting
                // another countdown.
                setAutoAdvance(Match_Simulation.this, false);

                double value = Math.random();

                // Each of the three messages has a chance of about a third.
                String text = value < 0.33 ? getString(StringRes.kickoff_message_1) : value < 0.67 ? getString(StringRes.kickoff_message_2) : getString(StringRes.kickoff_message_3);

                countdownText.setText(text);
                countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        });

        matchStartAnimatorSet.playSequentially(matchStartAlphaAnimator, colorAnimator);
        animators.add(matchStartAnimatorSet);

        // The three number steps and the message step play one after another.
        mainAnimatorSet.playSequentially(animators);
        mainAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // clockRunning is set before advanceGame, which only starts the first tick while
                // the flag is true.
                clockRunning = true;
                triggerAdvanceGame(Match_Simulation.this);

                progressBar.setVisibility(View.VISIBLE);
                firstActionButton.setAlpha(1f);
                firstActionButton.setClickable(true);
                firstActionTitle.setText(StringRes.kickoff_action_title);
                firstActionSubtitle.setText(getString(StringRes.kickoff_action_subtitle));

                actionFrame.setVisibility(View.GONE);
                countdownText.setVisibility(View.GONE);
            }
        });

        mainAnimatorSet.start();
    }

    /**
     * Releases the sound and clears the field. onDestroy checks for this null.
     */
    private void stopPlayer(){
        if(soundPlayer != null){
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    static void callShootWithNoDanger(Match_Simulation liveActivity){
        liveActivity.shootWithNoDanger();
    }

    static void callShootWithNoDangerCorner(Match_Simulation liveActivity){
        liveActivity.shootWithNoDangerCorner();
    }

    /**
     * Delivers the whole list, through runOnUiThread when the fragment is added and through the
     * not-visible call otherwise. With no fragment nothing is delivered, but the list still holds
     * the event for the next call.
     */
    private void updateKeyEventsFragment(ArrayList eventList) {
        if (keyEventsFragment != null) {
            if(keyEventsFragment.isAdded()) {
                runOnUiThread(() -> sendKeyEvents(eventList));
            }
            else{
                keyEventsFragment.onUpdateKeysEventsNotvisible(eventList);
            }
        }
    }

    /**
     * Updates the possession bar and the statistics, then animates the away bar to a target chosen
     * by the carrier's position. The action is processed only when that 60 ms animation ends.
     */
    private void updateMatchStats(int action) {
        NumberFormat numberformat = NumberFormat.getInstance();
        numberformat.setMaximumFractionDigits(1);
        numberformat.setMinimumFractionDigits(1);
        int possessionHome = matchEngine.getPossessionHome();
        int possessionAway = matchEngine.getPossessionAway();

        // Somme des valeurs présentes dans possessionHistory
        int sum = 0;
        for (int i = 0; i < possessionHistory.size(); i++) {
            sum = sum + (int) possessionHistory.get(i);
        }

        //===============================================================
        //Atualizar alguns dados extras do fragment//
        int homeShare = 0;
        float percentage = 0;
        if (!possessionHistory.isEmpty()) {
            // possessionHistory entries are cast to int and summed, so the away count is the sum and the
            // home count is size minus sum. This only holds while every entry is 0 or 1. For
            // example, 10 entries summing to 3 give homeShare 7 and 70.0 percent.
            homeShare = possessionHistory.size() - sum;
            // The home share is turned into a percentage of the history size here, and rounded
            // below.
            percentage = (float) homeShare / possessionHistory.size();
            percentage = percentage * 100f;
        }
        // The rounded percentage replaces the raw count, so an empty possessionHistory shows 0 on the bar
        // rather than dividing by zero.
        homeShare = Math.round(percentage);
        homePossessionBar.setProgress(homeShare);

        updateStatsFragmentIfVisible(
                possessionHome,
                possessionAway,
                matchEngine.getPossessionHomeThird(),
                matchEngine.getPossessionAwayThird(),
                matchEngine.getHomeCorners(),
                matchEngine.getAwayCorners(),
                matchEngine.getHomeAttempts(),
                matchEngine.getAwayAttempts(),
                matchEngine.getHomeDanger(),
                matchEngine.getAwayDanger(),
                matchEngine.getHomeTackles(),
                matchEngine.getAwayTackles(),
                matchEngine.getHomePasses(),
                matchEngine.getAwayPasses(),
                matchEngine.getAccuratePassesHome(),
                matchEngine.getAccuratePassesAway(),
                matchEngine.getHomeDribbles(),
                matchEngine.getAwayDribbles(),
                matchEngine.getAccurateDribblesHome(),
                matchEngine.getAccurateDribblesAway(),
                matchEngine.getHomeSquadRating(),
                matchEngine.getAwaySquadRating()
        );

        // La zone de jeu détermine jusqu'où avance la barre avant l'action suivante
        int activeZone = matchEngine.getBallCarrierPosition();

        // Targets by carrier position: below 6 gives 10 to 19, below 11 gives 15 to 24, below 16
        // gives 40 to 59, below 21 gives 76 to 85, and any other value 91 to 100. A carrier at 18
        // with a draw of 0.34 gives 85 − 3 = 82.
        if (activeZone < 6)
        {
            int target_1 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), target_1 + 10, () -> retryNextAction(action));

        } else if (activeZone < 11)
        {
            int target_1 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), target_1 + 15, () -> onNextActionTick(action));
        } else if (activeZone < 16)
        {
            int target_2 = (int) (Math.random() * 20);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), target_2 + 40, () -> proceedAfterAction(action));

        } else if (activeZone < 21)
        {
            int target_3 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), 85 - target_3, () -> proceedWithAction(action));
        } else {
            int target_0 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), 100 - target_0, () -> proceedWithNextAction(action));
        }
    }

    /**
     * Loads the stadium, short names, badges and colours of both clubs from GameDatabase, then
     * sets the labels, possession-bar colours, badges and circles. The colours may be swapped or
     * replaced here, and the banners use the stored values, so this must run before the first
     * banner.
     */
    private void updateScreenInfo() {
        Log.d("App flow", "updateScreenInfo");
        NumberFormat numberformat = NumberFormat.getInstance();
        numberformat.setMaximumFractionDigits(0);
        numberformat.setMinimumFractionDigits(0);
        GameDatabase gameDatabase = new GameDatabase(this);
        String stadiumName = gameDatabase.getStadiumName(matchEngine.getHomeTeamId());
        String stadiumCity = gameDatabase.getStadiumCity(matchEngine.getHomeTeamId());


        String string_homeTeamNameShort = gameDatabase.getTeamShortName(matchEngine.getHomeTeamId());
        int int_badge_home = gameDatabase.getTeamBadge(matchEngine.getHomeTeamId());
        homeBackgroundColor = gameDatabase.getTeamPrimaryColor(matchEngine.getHomeTeamId());
        homeTextColor = gameDatabase.getTeamSecondaryColor(matchEngine.getHomeTeamId());

        String string_awayTeamNameShort = gameDatabase.getTeamShortName(matchEngine.getAwayTeamId());
        int int_badge_away = gameDatabase.getTeamBadge(matchEngine.getAwayTeamId());
        awayBackgroundColor = gameDatabase.getTeamPrimaryColor(matchEngine.getAwayTeamId());
        awayTextColor = gameDatabase.getTeamSecondaryColor(matchEngine.getAwayTeamId());

        gameDatabase.close();

        homeTeamLabel.setText(string_homeTeamNameShort);
        awayTeamLabel.setText(string_awayTeamNameShort);

        homeScore.setText(String.valueOf(matchEngine.getHomeGoals()));
        awayScore.setText(String.valueOf(matchEngine.getAwayGoals()));

        // Each branch sets the bars from the home primary color plus one away color. Every branch
        // except the plain distinct-colors case swaps awayBackgroundColor with awayTextColor. The badge
        // and circle code below reads the swapped values, so this block must run before it.
        if (homeBackgroundColor.equals("#008000") && awayBackgroundColor.equals("#3C6746")) {

            homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
            homePossessionBar.setTrackColor(Color.parseColor(awayTextColor));
            awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
            awayPossessionBar.setTrackColor(Color.parseColor(awayTextColor));

            String temp = awayBackgroundColor;
            awayBackgroundColor = awayTextColor;
            awayTextColor = temp;
        } else {
            if (homeBackgroundColor.equals("#3C6746") && awayBackgroundColor.equals("#008000")) {

                homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                homePossessionBar.setTrackColor(Color.parseColor(awayTextColor));
                awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                awayPossessionBar.setTrackColor(Color.parseColor(awayTextColor));

                String temp = awayBackgroundColor;
                awayBackgroundColor = awayTextColor;
                awayTextColor = temp;
            } else {
                // Different primary colours are used on the bars as they are. Equal primaries fall
                // through to the swap below, so the away side then shows in its secondary colour.
                if (!homeBackgroundColor.equals(awayBackgroundColor)) {

                    homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    homePossessionBar.setTrackColor(Color.parseColor(awayBackgroundColor));
                    awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    awayPossessionBar.setTrackColor(Color.parseColor(awayBackgroundColor));
                } else {
                    Log.d("Crash Log", "colorPrimary_home: " + homeBackgroundColor);
                    homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    homePossessionBar.setTrackColor(Color.parseColor(awayTextColor));
                    awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    awayPossessionBar.setTrackColor(Color.parseColor(awayTextColor));

                    String temp = awayBackgroundColor;
                    awayBackgroundColor = awayTextColor;
                    awayTextColor = temp;
                }
            }
        }

        //*************O emblema ou a equipe da casa*****/

        if (int_badge_home == 0) {

            // Badge types 0 to 2 each have their own drawable, and any other value uses type 3.
            // Types 0 and 2 tint the badge with the secondary colour and fill the circle with the
            // primary, and types 1 and 3 do the opposite. mutate() keeps the tint from reaching
            // other users of the same drawable.
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType0, null);
            drawable.mutate().setColorFilter(Color.parseColor(homeTextColor), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeCircle.setCircleColor(Color.parseColor(homeBackgroundColor));

        } else {
            if (int_badge_home == 1) {
                Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType1, null);
                drawable.mutate().setColorFilter(Color.parseColor(homeBackgroundColor), PorterDuff.Mode.MULTIPLY);
                homeBadge.setImageDrawable(drawable);
                homeCircle.setCircleColor(Color.parseColor(homeTextColor));
            } else {
                if (int_badge_home == 2) {

                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType2, null);
                    drawable.mutate().setColorFilter(Color.parseColor(homeTextColor), PorterDuff.Mode.MULTIPLY);
                    homeBadge.setImageDrawable(drawable);
                    homeCircle.setCircleColor(Color.parseColor(homeBackgroundColor));
                } else {
                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType3, null);
                    drawable.mutate().setColorFilter(Color.parseColor(homeBackgroundColor), PorterDuff.Mode.MULTIPLY);
                    homeBadge.setImageDrawable(drawable);
                    homeCircle.setCircleColor(Color.parseColor(homeTextColor));
                }
            }
        }

        homeTeamLabel.setText(string_homeTeamNameShort);

        //*************O emblema ou a equipe visitante****/

        if (int_badge_away == 0) {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType0, null);
            drawable.mutate().setColorFilter(Color.parseColor(awayTextColor), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayCircle.setCircleColor(Color.parseColor(awayBackgroundColor));
        } else {
            if (int_badge_away == 1) {

                Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType1, null);
                drawable.mutate().setColorFilter(Color.parseColor(awayBackgroundColor), PorterDuff.Mode.MULTIPLY);
                awayBadge.setImageDrawable(drawable);
                awayCircle.setCircleColor(Color.parseColor(awayTextColor));
            } else {
                if (int_badge_away == 2) {

                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType2, null);
                    drawable.mutate().setColorFilter(Color.parseColor(awayTextColor), PorterDuff.Mode.MULTIPLY);
                    awayBadge.setImageDrawable(drawable);
                    awayCircle.setCircleColor(Color.parseColor(awayBackgroundColor));
                } else {
                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType3, null);
                    drawable.mutate().setColorFilter(Color.parseColor(awayBackgroundColor), PorterDuff.Mode.MULTIPLY);
                    awayBadge.setImageDrawable(drawable);
                    awayCircle.setCircleColor(Color.parseColor(awayTextColor));
                }
            }
        }
        awayTeamLabel.setText(string_awayTeamNameShort);
        //****************************************************************
        if (homeBackgroundColor.equals("#034694") && homeTextColor.equals("#A40047")) {
            homeBackgroundColor = "#FFFF00";
        }
        if (awayBackgroundColor.equals("#034694") && awayTextColor.equals("#A40047")) {
            awayBackgroundColor = "#FFFF00";
        }

        // The attendance is shown with locale grouping and no decimals.
        attendanceLabel.setText(numberformat.format(matchEngine.getAttendance()));
        // The view named homePossessionText gets the stadium name and city.
        homePossessionText.setText(stadiumName + ", " + stadiumCity);

    }

    /**
     * Sends the 22 values to the stats fragment: on the UI thread when it is added and visible,
     * and through the not-visible call otherwise. statsFragment must not be null, because the last
     * branch calls it without a check.
     */
    private void updateStatsFragmentIfVisible(int possH, int possA, int shotsH, int shotsA, int yellowH, int yellowA,
                                              int ensShots, int ensFav, int ensDef, int ensSec, int ensTotPrem, int ensTotSec, int percPrem50, int percSec50, int perc3550Prem, int perc3550Sec, int perc2035Prem, int perc2035Sec, int perc020Prem, int perc020Sec, double fixedPrem, double fixedSec) {
        if (statsFragment != null && statsFragment.isAdded()) {
            if (statsFragment.isVisible()) {
                runOnUiThread(() -> {
                    updateMatchData(possH, possA, shotsH, shotsA, yellowH, yellowA, ensShots, ensFav, ensDef, ensSec, ensTotPrem, ensTotSec, percPrem50, percSec50, perc3550Prem, perc3550Sec, perc2035Prem, perc2035Sec, perc020Prem, perc020Sec, fixedPrem, fixedSec);
                });
            } else {
                statsFragment.onUpdateMatchDataNotvisible(possH, possA, shotsH, shotsA, yellowH, yellowA, ensShots, ensFav, ensDef, ensSec, ensTotPrem, ensTotSec, percPrem50, percSec50, perc3550Prem, perc3550Sec, perc2035Prem, perc2035Sec, perc020Prem, perc020Sec, fixedPrem, fixedSec);
            }
        } else {
            statsFragment.onUpdateMatchDataNotvisible(possH, possA, shotsH, shotsA, yellowH, yellowA, ensShots, ensFav, ensDef, ensSec, ensTotPrem, ensTotSec, percPrem50, percSec50, perc3550Prem, perc3550Sec, perc2035Prem, perc2035Sec, perc020Prem, perc020Sec, fixedPrem, fixedSec);
        }
    }

    /**
     * Cup path. The button is disabled and the progress frame shown. The simulation runs on the
     * background executor, while a plain thread waits on the one-count latch and then opens the
     * cup fixtures.
     */
    private void runSimulationTask() {
        actionButton.setClickable(false);
        actionFrame.setVisibility(View.VISIBLE);

        final CountDownLatch latch = new CountDownLatch(1);

        AppClass.getBackgroundExecutor().submit(() -> {
            runEngineSimulation(latch);
        });
        // A separate thread does the waiting, so latch.await never blocks the UI thread.
        new Thread(() -> {
            awaitAndOpenCupFixtures(latch);
        }).start();
    }

    /**
     * League path, with the same pattern, ending in openFixtures.
     */
    private void runSecondarySimulationTask() {
        actionButton.setClickable(false);
        actionFrame.setVisibility(View.VISIBLE);

        final CountDownLatch latch = new CountDownLatch(1);

        AppClass.getBackgroundExecutor().submit(() -> {
            runMatchMinutes(latch);
        });
        new Thread(() -> {
            awaitLatch(latch);
        }).start();
    }

    // Simule les autres matchs de la journée (ceux où l'équipe n'est pas engagée)
    public void simulateMatchMinutes() {

        // Background simulation of the league week. It builds engines for the fixtures without the
        // user and plays each to minute 95, after prepareTeams and startMatch. It then computes
        // ratings, stores the home flag and calls finishSimulation. Unlike the cup loop, it
        // chooses the scorer's side with isAwayAttacking, and it updates fatigue before
        // substitutions up to and including minute 90.
        stopPlayer();

        loadWeekFixtures();

        // Every fixture that does not involve homeTeamId gets its own engine. Entries are appended
        // to fixtureEngines, which is never cleared here, so calling this method twice would
        // simulate the earlier engines again.
        for (int i = 0; i < weekFixtures.size(); i++) {

            if (((Fixture) weekFixtures.get(i)).getHomeTeamId() != homeTeamId && ((Fixture) weekFixtures.get(i)).getAwayTeamId() != homeTeamId){

                fixtureEngines.add(new MatchEngine(0,
                        ((Fixture) weekFixtures.get(i)).getHomeTeamId(),
                        ((Fixture) weekFixtures.get(i)).getAwayTeamId(),
                        ((Fixture) weekFixtures.get(i)).getSeason(),
                        currentWeek,
                        ((Fixture) weekFixtures.get(i)).getDivision(),
                        this
                ));
            }
        }

        for (int i = 0; i < fixtureEngines.size(); i++) {

            MatchEngine engine = fixtureEngines.get(i);

            // The same kick-off set-up as in simulateAllEngines.
            engine.setKickOff(true);
            engine.resetPositions();

            engine.setBallPosition(13);
            engine.setAttackZone(13);
            engine.setDefenseZone(13);



            engine.prepareTeams();
            engine.startMatch();

            // La minute n'avance que lorsque la période atteint 3
            int minute = 0;
            // The loop ends once the counter reaches 95, one minute later than the cup loop.
            while (minute < 95)
            {

                if (engine.getPhase() >= 3) {
                    minute++;
                    engine.setPhase(0);
                }


                // Second-half restart at minute 45 while the phase is 0.
                if (minute == 45 && engine.getPhase() == 0) {

                    engine.setKickOff(true);
                    engine.setPaused(false);
                    engine.setBallPosition(13);
                    engine.setAttackZone(13);
                    engine.setDefenseZone(13);

                    engine.resetPositions();

                }


                if (!engine.isFoulCommitted()
                        && !engine.isOffside()) {

                    engine.processMinute(minute);

                    if (engine.isStoppage()) {
                        engine.clearStoppage();
                        engine.resetPositions();
                    }

                }

                // iaResult stays 0 during a stoppage. Otherwise a value above -1 only moves the
                // ball to the attack position of the side in possession.
                int iaResult = 0;
                if (!engine.isStoppage()) {
                    iaResult = engine.contestPossession(minute,
                            engine.getHomeGoals(),
                            engine.getAwayGoals());
                }
                if (engine.isFoulCommitted()
                        || engine.isOffside()) {
                    engine.setFoulCommitted(false);
                    engine.setOffside(false);
                    engine.clearStoppage();
                }

                //Recebemos a decisao tomada pela IA
                if (iaResult > -1) {

                    if (engine.getPossessionTeam() == 0) {
                        int attackPosition = engine.getHomeAttackPosition();
                        engine.setBallPosition(attackPosition);
                    } else {
                        int attackPosition = engine.getAwayAttackPosition();
                        engine.setBallPosition(attackPosition);
                    }
                } else if (!engine.isInShootingRange()) {
                    //Se nao houver chance de gol a gente faz a acao neutra
                    if (Math.random() < 0.27) {
                        engine.playLongBall();
                    } else {
                        engine.playShortPass();
                    }
                } else {
                    // The same single-draw choice as in the cup loop: a long shot, a cross, or
                    // pickShooter.
                    double chanceDraw = Math.random();
                    int carrierPosition = engine.getBallCarrierPosition();


                    if (chanceDraw < 0.05
                            && (carrierPosition == 23
                            || carrierPosition == 24
                            || carrierPosition == 22
                            || carrierPosition == 2
                            || carrierPosition == 4
                            || carrierPosition == 3)) {

                        engine.setLongShot(true);

                        if (engine.isLongShotGoal()) {

                            engine.registerLongShot(minute);

                            if (engine.isAwayAttacking()) {

                                engine.addGoal(engine.getAwayLongShooterId(), 0, minute);

                            } else {

                                engine.addGoal(engine.getHomeLongShooterId(), 0, minute);

                            }

                            engine.restartAfterGoal();

                        } else {

                            if (Math.random() < 0.27) {
                                engine.playLongBall();
                            } else {
                                engine.playShortPass();
                            }

                        }

                    } else if (chanceDraw < 0.125
                            && (carrierPosition == 17
                            || carrierPosition == 18
                            || carrierPosition == 19
                            || carrierPosition == 21
                            || carrierPosition == 25
                            || carrierPosition == 16
                            || carrierPosition == 20
                            || carrierPosition == 7
                            || carrierPosition == 8
                            || carrierPosition == 9
                            || carrierPosition == 6
                            || carrierPosition == 10)) {

                        engine.setCrossAttempt(true);

                        engine.attemptCross(minute);

                        if (engine.isCrossGoal()) {

                            if (engine.isAwayAttacking()) {

                                engine.addGoal(engine.getAwayCrosserId(), 0, minute);

                            } else {

                                engine.addGoal(engine.getHomeCrosserId(), 0, minute);

                            }

                            engine.restartAfterGoal();

                        } else {

                            if (Math.random() < 0.27) {
                                engine.playLongBall();
                            } else {
                                engine.playShortPass();
                            }

                        }


                    } else {

                        int scorerSlot = engine.pickShooter();

                        if (scorerSlot < 1) {

                            if (Math.random() < 0.27) {
                                engine.playLongBall();
                            } else {
                                engine.playShortPass();
                            }

                        } else if (!engine.isOffside()) {


                            int assisterId = engine.getAssistPlayerId();
                            engine.addGoal(scorerSlot, assisterId, minute);

                            engine.restartAfterGoal();

                        } else {

                            engine.disallowGoal();

                        }

                    }

                }

                //===============================================================
                if (engine.getPhase() == 1 && minute != 0 && minute <= 90) {
                    // Runs once per minute on phase 1, from minute 1 to minute 90.
                    engine.updateFatigue();
                    engine.checkSubstitutions();
                }

                //===============================================================

            }

            //==============================//
            //RATINGS DE TODOS OS JOGADORES//
            //==============================//
            engine.computePlayerRatings();


        }
        // After all engines are played, the home flag is stored and then the week's results are
        // written.
        PreferencesStore launchStore = new PreferencesStore(this);
        //===============================================================
        if (isUserHomeTeam) {

            launchStore.setHomeFlag(1);

        } else {

            launchStore.setHomeFlag(0);
        }

        launchStore.close();
        //*****************************************************************/
        finishSimulation();

    }


    /**
     * Receives the user's shoot-out score from the penalties dialog, stores it in the engine and
     * starts the cup simulation. updateCupGames then uses these penalties to decide who qualifies.
     */
    @Override
    public void onMatchFinished(int homeScore, int awayScore) {
        matchEngine.setHomePenalties(homeScore);
        matchEngine.setAwayPenalties(awayScore);
        runSimulationTask();
    }
    /**
     * With fontScale set to 1.0, the sp sizes set in code, such as the countdown's 60 sp and the
     * banners' extra 8 sp, look the same whatever the system font setting is.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Force le font scale à 1.0, quel que soit le réglage système.
        super.attachBaseContext(newBase);
        Configuration original = newBase.getResources().getConfiguration();
        Configuration override = new Configuration(original);
        override.fontScale = 1.0f; // ignore font scaling du système
        applyOverrideConfiguration(override);
    }

    // ------- penaltiesdialogfragment interaction avec match simulation ////////////////////
    @Override
    public void onPlayersConfirmed(ArrayList playerIds, boolean isAi) {
        // Reçoit les joueurs sélectionnés via le fragment -> lance la série TAB
        HashMap playersMap = matchEngine.getPlayersMap();
        // Both maps hold their goalkeeper under key 0, which is read just below.
        HashMap aiPlayersMap = matchEngine.getAiPlayersMap();

        Player goalkeeper = (Player) playersMap.get(0);
        Player aiGoalkeeper = (Player) aiPlayersMap.get(0);

        ArrayList players = new ArrayList();
        ArrayList aiPlayers = new ArrayList();

        // aiIds is a list of 22 zeros, passed to the dialog as its substitutes list.
        ArrayList aiIds = new ArrayList();
        for (int i = 0; i < 22; i++) {
            aiIds.add(0);
        }
        // Orders players by the average of handling, passing and dribbling, so 60, 70 and 80 give
        // 70. It is used reversed, highest first.
        Comparator handlingComparator = Comparator.comparingDouble((Player player) -> (player.getHandling() + player.getPassing() + player.getDribbling()) / 3.0);
        // isAi decides which side the confirmed ids belong to. When it is set, the ids pick from
        // playersMap in the confirmed order and the aiPlayersMap side is ordered by the
        // comparator; otherwise the two roles swap. Sorting inside the loop gives the same final
        // order as sorting once afterwards.
        if (isAi) {
            for (Map.Entry entry : (Set<Map.Entry>) aiPlayersMap.entrySet()) {
                aiPlayers.add(entry.getValue());
                aiPlayers.sort(handlingComparator.reversed());
            }

            for (int i = 0; i < playerIds.size(); i++) {
                for (Map.Entry entry : (Set<Map.Entry>) playersMap.entrySet()) {
                    if (((Player) entry.getValue()).getId() == (int) playerIds.get(i)) {
                        players.add(entry.getValue());
                    }
                }
            }
        } else {

            for (Map.Entry entry : (Set<Map.Entry>) playersMap.entrySet()) {
                players.add(entry.getValue());
                players.sort(handlingComparator.reversed());
            }
            for (int i = 0; i < playerIds.size(); i++) {
                for (Map.Entry entry : (Set<Map.Entry>) aiPlayersMap.entrySet()) {
                    if (((Player) entry.getValue()).getId() == (int) playerIds.get(i)) {
                        aiPlayers.add(entry.getValue());
                    }
                }
            }
        }

        // The picker's view must still exist here. The transition on its parent animates the
        // dismissal, and the shoot-out dialog opens 30 ms later.
        ViewGroup sceneRoot = (ViewGroup) penaltyTakerDialog.getView().getParent();
        TransitionManager.beginDelayedTransition(sceneRoot, new androidx.transition.AutoTransition());
        penaltyTakerDialog.dismiss();
        new Handler()
                .postDelayed(
                        () -> {
                            showPenaltiesDialog(players, aiPlayers, goalkeeper, aiGoalkeeper, aiIds);
                        },
                        30);

    }

    /**
     * Static relays for listener classes and callbacks. Each one forwards to a single private
     * method or field of the given activity.
     */
    static void triggerAdvanceGame(Match_Simulation simulation) {
        simulation.advanceGame();
    }

    static void triggerActionGame(Match_Simulation simulation) {
        simulation.actionGame();
    }

    static boolean isAnimationRunning(Match_Simulation simulation) {
        return simulation.animationRunning;
    }

    static MatchMomentumChartView getMomentumChart(Match_Simulation simulation) {
        return simulation.momentumChart;
    }

    static int getCurrentMinute(Match_Simulation simulation) {
        return simulation.currentMinute;
    }

    static String getHomeBackgroundColor(Match_Simulation simulation) {
        return simulation.homeBackgroundColor;
    }

    static String getHomeTextColor(Match_Simulation simulation) {
        return simulation.homeTextColor;
    }

    static String getAwayBackgroundColor(Match_Simulation simulation) {
        return simulation.awayBackgroundColor;
    }

    static String getAwayTextColor(Match_Simulation simulation) {
        return simulation.awayTextColor;
    }

    /**
     * Starting point of the shoot-out, used when the penalties banner ends.
     */
    static void startPenaltyShootout(Match_Simulation simulation) {
        simulation.showPenaltyTakerPicker();
    }

    /**
     * Relays that start the goal and disallowed-goal banners for other classes of this package,
     * with the colours they pass in.
     */
    static void relayGoalLabel(Match_Simulation simulation, String color1, String color2) {
        simulation.showGoalLabel(color1, color2);
    }

    static void relayGoalOffsideLabel(Match_Simulation simulation, String color1, String color2, String action) {
        simulation.showGoalOffsideLabel(color1, color2, action);
    }

    static void relayGoalOffsideLabel2(Match_Simulation simulation, String action) {
        simulation.showGoalOffsideLabel2(action);
    }

    /**
     * Relays that write the goal, missed-chance and disallowed-goal key events for other classes
     * of this package.
     */
    static void triggerGoalEvent(Match_Simulation simulation, int min, boolean isHomeGoal, boolean isAwayGoal) {
        simulation.addGoaltoEvent(min, isHomeGoal, isAwayGoal);
    }

    static void triggerMissedChanceEvent(Match_Simulation simulation, int min, String playerName) {
        simulation.addMissedChancetoEvent(min, playerName);
    }

    static void triggerGoalDisallowedEvent(Match_Simulation simulation, int min, String playerName) {
        simulation.addGoalDisallowedEvent(min, playerName);
    }
}
