/*
 * Simulates a football match play by play, while a socket server confirms the room is live,
 * reports substitutions and runs the penalty shootout. Each play is a chain from advanceGame
 * through fadeClock, actionGame and updateMatchStats to processNextAction, which loops back or
 * opens a chance in showDanger. The shared flags isRunning, animationRunning and isChangeAction
 * are checked at the end of each step, so a pause or tactics request takes effect once the current
 * animation ends. When cpuMinutes reaches maxMinutes, advanceGame picks half time, extra time,
 * penalties or the end, which leads to runEndOfMatch and the coin settlement in the post-game
 * menu.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import java.util.ArrayList;
import java.util.List;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import io.socket.client.Socket;
import android.os.Handler;
import android.view.ViewGroup;
import androidx.transition.TransitionManager;
import androidx.transition.AutoTransition;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.animation.ArgbEvaluator;
import android.animation.AnimatorSet;
import android.widget.Toast;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import java.text.NumberFormat;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import androidx.core.content.res.ResourcesCompat;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.PreferencesStore;
import android.media.AudioManager;
import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.R;
import androidx.core.view.WindowInsetsControllerCompat;
import android.content.IntentFilter;

/**
 * Match screen for the cpu mode of a multiplayer room; it drives the match from socket events,
 * replays plays through processNextAction and charges the team cost in coins.
 *
 * Match screen for the CPU-mode multiplayer game. Goal and disallowed-goal sequences chain several
 * animations, and their end listeners decide whether the simulation advances, the tactics screen
 * opens, or the buttons are re-enabled.
 *
 * Activity that runs a multiplayer match against the CPU, drives the half-time and kickoff
 * animations, and settles coins in the post-game dialog.
 *
 * Match screen for a multiplayer friendly played against the CPU. It reuses the multiplayer socket
 * callbacks, but the socket manager is switched to CPU mode before any connection is made.
 */
public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity
        implements View.OnClickListener, SocketManagerAndroid.SocketCallback {

    /**
     * Produces the commentary for open-play chances and misses. showDanger calls one of its
     * setters and reads the matching getters straight afterwards, so the getters describe the
     * chance set last.
     */
    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;
    /**
     * True when the user plays the home side. It decides which lineup the penalty-taker dialog
     * offers, which team's colours the end screen falls back to, whether a result counts as a win
     * for the reward, and which side's two-goal deficit takes the match cost early.
     */
    private boolean isHome;
    /**
     * Room id from the launching intent, sent with the socket emits of this screen. When it is
     * null, onConnectSocket skips its rejoin emits.
     */
    private String currentRoomId;



    /**
     * The three tab fragments. A fresh start creates all three in onCreate; after recreation they
     * are found again by tag. Updates check whether a fragment is added or visible and otherwise
     * call its not-visible variant, so a hidden tab still receives the latest data.
     */
    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;

    /**
     * Support fragment manager kept from onCreate; the first transaction and the lookups by tag
     * after recreation go through it.
     */
    private FragmentManager fragmentManager;






    /**
     * Loading overlay. It is shown while the socket is not connected and while a tactics request
     * is pending; onConnectSocket, onMatchVariablesReceived, the countdown and the penalties label
     * hide it.
     */
    protected FrameLayout linlaHeaderProgress;


    protected ProgressBar pbHeaderProgress;
    protected TextView llinlaHeaderCountdown_txt;
    protected ImageView badgeHome;
    protected ImageView badgeAway;


    protected TextView shortNameHome;
    protected TextView shortNameAway;



    /**
     * Circles beside the badges, filled with whichever team colour the badge tint does not use.
     */
    protected CustomCircleView secondcolorHome;
    protected CustomCircleView secondcolorAway;

    /**
     * whereballlbar shows where the ball is as a progress from 0 to 100, centred at 50 for
     * kickoffs; last8bar shows the home share of the recent-possession window in
     * last8minutesArray.
     */
    protected LinearProgressIndicator whereballlbar;
    protected LinearProgressIndicator last8bar;

    private static final String AD_UNIT_ID_INTERSTILIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";



    /**
     * Set by showPickPenaltyTakersDialog when the server sends goToPenalties.
     * onPenaltyTakersReceived cancels its countdown and dismisses it, so it has to exist before
     * penaltiesTakersDone_cpu_mode arrives.
     */
    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;
    /**
     * Signed-in user read once in onCreate; without one the screen hands over to the log-in
     * screen. The post-game reward is settled only when it is non-null.
     */
    private FirebaseUser mUser;
    /**
     * Balance passed in by the launching screen. Nothing here updates it after a deduction or
     * restore, so the post-game menu animates the total starting from this value.
     */
    private int coins;
    /**
     * Default instance until onMatchVariablesReceived replaces it with a match built from the
     * server payload; onCreate reads its short names and scores before that request is even sent.
     */
    Match_multiplayer userMatch = new Match_multiplayer();







    /**
     * True through the first half. When the clock first reaches maxMinutes, advanceGame takes the
     * half-time branch and clears it; onGameIsLiveReceived also reads it to label the start
     * button.
     */
    private boolean isHalftime = true;
    /**
     * Set once extra time begins. From then on, a level score at the end goes to penalties or to
     * the end label instead of into another extra time.
     */
    private boolean isExtraTime = false;







    /**
     * Team names and short names from the intent. They seed the Match_multiplayer built from the
     * server payload and are forwarded to the tactics screen.
     */
    private String name_home = "";
    private String name_away = "";
    private String shortname_home = "";
    private String shortname_away = "";

    /**
     * Team colours as hex strings from the intent, parsed with Color.parseColor wherever a view is
     * coloured, so each has to be in a format that method accepts. updateScreenInfo may swap the
     * away pair and replace a primary colour, and later readers see the changed values.
     */
    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";

    /**
     * Third colour of each side, handed with the two others to the celebration view at the end of
     * the match.
     */
    private String colorBonus_home = "";
    private String colorBonus_away = "";

    /**
     * Badge choice per side; updateScreenInfo handles 0, 1 and 2 explicitly and draws any other
     * value as type 3.
     */
    private int badgeType_home = 0;
    private int badgeType_away = 0;


    /**
     * True once the match cost has been taken or requested. advanceGame and the two-goal rule in
     * showGoalLabel test it so the cost goes out once; removeCostCoins sets it on success,
     * restoreCoins clears it on success, and the post-game menu restores the cost while it is
     * true.
     */
    private boolean isCoinsDeducted = false;



    /**
     * Goal sound switch. onCreate reads it from the stored music setting, the sound button toggles
     * and stores it, and playGoalSound checks it.
     */
    private boolean isSound = true;

    /**
     * Clock minute at which the current period ends: 45 in the first half, a random 92 to 97 in
     * the second and a random 120 to 123 in extra time. advanceGame compares cpuMinutes with it
     * after each play.
     */
    private int maxMinutes=45;

    /**
     * Match clock. fadeClock adds one once three plays have run in the current minute; the
     * half-time label sets it to 45 and the extra-time label to 90.
     */
    private int cpuMinutes=0;


    /**
     * isRunning is true while the simulation loops; step ends read it and stop handing over when
     * it is false. isChangeAction asks the loop to open tactics at its next stop, and
     * isStartAction marks that the next checkRoomIdIsLive reply answers a press of the start
     * button.
     */
    boolean isRunning = false;
    boolean isChangeAction = false;
    boolean isStartAction = false;

    /**
     * Recent possession, newest last: 0 for a home play and 1 for an away play. actionGame keeps
     * at most 25 entries by dropping the oldest, and updateMatchStats turns the list into the home
     * share shown on last8bar.
     */
    private final ArrayList<Integer> last8minutesArray = new ArrayList<>();

    /**
     * True until the countdown's final step starts. While it is true, a live confirmation after
     * the start button plays the countdown instead of toggling isRunning.
     */
    private boolean isGameReadyToStart = true;


    /**
     * Registered in onStart and removed in onStop. On a connectivity change that leaves no usable
     * network it shows the no-internet dialog, whose button closes the screen.
     */
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (!isNetworkAvailable()) {
                    // No internet
                    Multiplayer_MatchSimulation_cpu_mode.this.showNoInternetDialog();
                }
            }
        }
    };


    /**
     * Coin cost of the match from the intent. removeCostCoins takes it, restoreCoins gives it
     * back, and the post-game total subtracts it from the reward.
     */
    private int teamCost;



    /**
     * Runs one play. While running it moves possession, records it in the recent-possession
     * window, lets the model choose a pass, run or shot, and hands a next-action code to
     * updateMatchStats, whose bar animation ends in processNextAction. When stopped and no
     * animation is playing, it opens a pending tactics request or re-enables both buttons.
     */
    private void actionGame() {

        if (isRunning) {

            // A missed shot or offside from the previous play leaves the ball dead, so this play
            // neither runs possession nor adds to the window.
            if (!userMatch.isShotMissedNow() && !userMatch.isOffside()) {  // if ball is running insert minute to array

                userMatch.runPossession();

                // The window grows to 25 entries and then slides: with 25 already stored, the
                // oldest is removed before the new one is added, so the size stays at 25.
                if (userMatch.isHomeHasTheBall()) {
                    if (last8minutesArray.size() <= 24) {
                        last8minutesArray.add(0);
                    } else {
                        last8minutesArray.remove(0);
                        last8minutesArray.add(0);
                    }
                } else {
                    if (last8minutesArray.size() <= 24) {
                        last8minutesArray.add(1);
                    } else {
                        last8minutesArray.remove(0);
                        last8minutesArray.add(1);
                    }
                }

                // After a change of possession the side now on the ball picks its pass type and
                // ball carrier before the model moves the ball.
                if (userMatch.isPossessionChanged() || userMatch.isOffside()) {
                    userMatch.typeOfPass();
                    userMatch.setPlayerWhoHasTheBall();
                }
            }

            // meter stays 0 when possession changed, which sends the play down the pass-or-run
            // branch below. A value of -1 or less from movePositionOrShoot sends it to the chance
            // branch instead.
            int meter = 0;

            if (!userMatch.isPossessionChanged()) {
                meter = userMatch.movePositionOrShoot(cpuMinutes, userMatch.getHome_goals(), userMatch.getAway_goals());
            }

            // The dead-ball flags are cleared here so the next play runs possession again, and the
            // restart gets a fresh pass type.
            if (userMatch.isShotMissedNow() || userMatch.isOffside()) {
                userMatch.setIsOffside(false);
                userMatch.setShotMissedNow(false);
                userMatch.typeOfPass();
            }

            //reset the cards to no cards in current minute
            userMatch.setYellowCardHome(false);
            userMatch.setYellowCardAway(false);
            userMatch.setRedCardHome(false);
            userMatch.setRedCardAway(false);


            // Open play: the ball moves by pass or run to a new position, the stats bar animates
            // with next action 0, and processNextAction then returns to advanceGame.
            if (meter > -1) {
                if (userMatch.passOrRunForward() == 0) {
                    int newPos = userMatch.posToPass();
                    userMatch.setPos_WhereIsTheBall(newPos);
                } else {
                    int newPos = userMatch.posToRun();
                    userMatch.setPos_WhereIsTheBall(newPos);
                }
                if (isRunning) {
                    updateMatchStats(0);
                }

                // Momentum is summed over the plays of a minute; fadeClock divides the sum by 3
                // when the minute closes and plots the result.
                totalMomentum += userMatch.calculateMomentum();
            } else {
                // A chance. Without danger, 27% of cases go to the corner ending (action 2) and
                // the rest mark minor danger and go to the plain no-danger ending (action 3); with
                // danger the play goes to showDanger (action 1).
                if (!userMatch.Danger()) { // if danger = false
                    if (Math.random() < 0.27) {
                        updateMatchStats(2);
                    } else {
                        userMatch.setMinor_dangerTrue();
                        updateMatchStats(3);
                    }
                } else { // if danger = true
                    userMatch.setBig_dangerTrue();
                    updateMatchStats(1);
                }
            }


            // Per-minute upkeep runs on the first play of a minute from minute 1 up to the
            // period's last minute: fitness, injuries and, on minutes 3, 6, 9 and so on, the
            // formation strength. At minute 0 none of it runs.
            if (userMatch.getNumPlaysInMinute() == 1 && (cpuMinutes > 0 && cpuMinutes < maxMinutes)) {
                userMatch.updateFitness();
                userMatch.isInjuryFunc();

                if (cpuMinutes % 3 == 0 && userMatch.getNumPlaysInMinute() == 1 && cpuMinutes != 0) {
                    userMatch.refreshFormationStrengh();
                }

            }

        } else if(!animationRunning){

            // Stopped with no animation on screen: a pending tactics request goes out now,
            // otherwise both buttons come back.
            if (isChangeAction) {

                linlaHeaderProgress.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                pbHeaderProgress.setVisibility(View.VISIBLE);
                countdownTextView.setVisibility(View.GONE);
                linlaHeaderProgress_txt.setText(getString(ResourceIds3.changesLoadingText));
                goToTactics();
                isChangeAction = false;

            } else {
                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1.0f);
                bt_changes_LL.setAlpha(1.0f);
                bt_changes_text.setAlpha(1.0f);

                bt_start_LL.setEnabled(true);
                bt_start_icon.setAlpha(1.0f);
                bt_start_LL.setAlpha(1.0f);
                bt_start_text.setAlpha(1.0f);

            }
        }
    }


    /**
     * Talks to the coin store for the cost deduction, the restore and the post-game reward; each
     * call reports back through an OnCoinUpdateListener.
     */
    private final CoinManager coinManager = new CoinManager();








    /**
     * Interstitial loaded at the end of the match. The field is cleared once the ad has shown,
     * failed to show or been dismissed, and again in onDestroy.
     */
    private InterstitialAd interstitialAdMatch_loadAd;



    /**
     * Room rules from the getMatchVariables payload: whether a level score after normal time goes
     * to extra time, and whether it goes to penalties.
     */
    private boolean isExtraTimeMode = false;
    private boolean isPenaltiesMode = false;








    /**
     * Key events in the order they happened. Each add pushes the whole list to the key-events
     * fragment, and on a fresh start the list also seeds that fragment's arguments.
     */
    private final ArrayList<MatchEventHelp_multiplayer> events = new ArrayList<>();


    /**
     * Momentum summed over the plays of the current minute; fadeClock plots a third of it and
     * resets it to 0 when the minute closes. Goal, offside and miss paths add to it as well.
     */
    int totalMomentum=0;



    protected TextView homeScore_label;
    protected TextView awayScore_label;

    protected TextView weekTextView;
    protected TextView attendTxt;
    protected TextView stadiumNameTxt;
    protected TextView countdownTextView;
    /**
     * Clock text, written as cpuMinutes followed by an apostrophe, for example 17'.
     */
    protected TextView minutesView;


    /**
     * Banner shared by commentary lines, goal and offside flashes and period labels. Each sequence
     * sets its own colours, size and typeface on it and resets them when it ends.
     */
    protected TextView commentsView;

    protected Button bt_gototactics2;
    protected Button bt_close_countdown;
    protected Button bt_sound;


    /**
     * A button's state is shown through the alpha of the layout and its icon and text children,
     * 0.35 when disabled and 1 when enabled, together with setEnabled on the layout.
     */
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;

    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;

    protected LinearLayout LL_end_of_match;
    protected TextView penalties;

    protected RelativeLayout countdownlinearLayout;
    protected TextView linlaHeaderProgress_txt;



    /**
     * True while a chance sequence plays. showDanger sets it and the last listener of each goal,
     * offside or miss path clears it; while it is true the stop points hold tactics requests and
     * leave the buttons as they are.
     */
    private boolean animationRunning = false;







    /**
     * Pulse on a score label after a goal: scaled up to 1.2 about its centre over 250 ms and
     * reversed once.
     */
    private ScaleAnimation scaleScore;

    /**
     * Post-game menu; not cancelable, and dismissed in onDestroy if still showing.
     */
    private AlertDialog postGameDialog;
    /**
     * Main-thread handler for the two delayed end-of-match steps, kept so onDestroy can cancel
     * them.
     */
    private final Handler endOfMatchHandler = new Handler(Looper.getMainLooper());

    /**
     * Momentum chart with one pair of bars per minute; setupBarChart fixes its axes and
     * updateGraph replaces its data each minute.
     */
    private BarChart barChart;
    /**
     * End-of-match views: the shootout dialog, the result message and the celebration.
     */
    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private View_TextEndMatchAnimation textAnimation;
    private View_Celebration celebrationView;

    /**
     * Written on the main thread in onCreate and onDestroy and read on the background thread in
     * loadGoalSound, hence volatile.
     */
    private volatile SoundManager soundManager;
    /**
     * X position of the next momentum bar. It only grows, by one per closed minute, unlike
     * cpuMinutes, which jumps back to 90 when extra time starts, so bars keep distinct positions.
     */
    private int barMinutes=0;



    /**
     * Stores a disallowed goal as event type 9 carrying the scorer's name, then refreshes the
     * key-events fragment.
     */
    private void addGoalDisallowedEvent(int minute, String Info){
        MatchEventHelp_multiplayer mat = new MatchEventHelp_multiplayer(minute, 9, Info);
        events.add(mat);
        updateKeyEventsFragment(events);
    }

    /**
     * A goal event reads the scorer and assister from the match's last goal, so it must be called
     * right after that goal is recorded. A penalty goal or a free-kick goal (the flag named owngoal,
     * set only by the free-kick path) gets a suffix instead of the assister.
     */
    private void addGoaltoEvent(int minute, boolean penalty, boolean owngoal) {

        // In open play the text reads the scorer followed by the assister in brackets, as in "A
        // (B)".
        String scorer = userMatch.getLastScorer();
        String txt;
        if (penalty) txt = getString(ResourceIds3.penaltyGoalSuffix);
        else if (owngoal) txt = getString(ResourceIds3.ownGoalSuffix);
        else txt = " (" + userMatch.getLastAssister() + ")";


        String Info = (scorer + txt);
        var mat = new MatchEventHelp_multiplayer(minute, 1, Info);
        events.add(mat);

        updateKeyEventsFragment(events);

    }

    /**
     * Callers pass the player who missed: the penalty or free-kick taker's name, or the attacker
     * for open play.
     */
    private void addMissedChancetoEvent(int minute, String Info) {
        var mat = new MatchEventHelp_multiplayer(minute, 2, Info);
        events.add(mat);
        updateKeyEventsFragment(events);
    }

    /**
     * A substitution adds two events at the same minute, the incoming name first as type 3 and the
     * outgoing one as type 4, then refreshes the fragment once.
     */
    private void addSubEvent(int minute, String Info, String Info2){

        var matjoin = new MatchEventHelp_multiplayer(minute, 3, Info);
        var matleave = new MatchEventHelp_multiplayer(minute, 4, Info2);
        events.add(matjoin);
        events.add(matleave);
        updateKeyEventsFragment(events);
    }










    /**
     * Decides what follows each play. Inside the period it hands a running match to fadeClock, or,
     * when stopped, opens a pending tactics request or re-enables the buttons. Once cpuMinutes
     * reaches maxMinutes it closes the period with half time, extra time, penalties, full time or
     * the end label, chosen from the score and the room rules.
     */
    private void advanceGame() {

        // At kickoff, with nothing counted yet, the play count starts at 1; fadeClock closes a
        // minute once the count reaches 3.
        if (cpuMinutes == 0 && userMatch.getNumPlaysInMinute() == 0) {
            userMatch.setNumPlaysInMinute(1);
        }

        if (cpuMinutes < maxMinutes) {
            if (isRunning) {

                fadeClock();

            } else {
                if (!animationRunning) {
                    if (isChangeAction) {
                        linlaHeaderProgress.setVisibility(View.VISIBLE);
                        linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                        pbHeaderProgress.setVisibility(View.VISIBLE);
                        countdownTextView.setVisibility(View.GONE);
                        linlaHeaderProgress_txt.setText(getString(ResourceIds3.tacticsLoadingText));
                        goToTactics();
                        isChangeAction = false;


                    } else {
                        bt_changes_LL.setEnabled(true);
                        bt_changes_icon.setAlpha(1.0f);
                        bt_changes_LL.setAlpha(1.0f);
                        bt_changes_text.setAlpha(1.0f);

                       bt_start_LL.setEnabled(true);
                       bt_start_icon.setAlpha(1.0f);
                       bt_start_LL.setAlpha(1.0f);
                       bt_start_text.setAlpha(1.0f);
                    }

                }
            }

        } else { //cpuMinutes >= maxMinutes

            if (isRunning) {

                if (isHalftime) {
                    // (int)(random * 6) gives 0 to 5, so the second half ends at minute 92 to 97.
                    // expandGraph(true) then widens the chart to maxMinutes + 8.
                    maxMinutes = (int) (Math.random() * 6) + 92;
                    expandGraph(true);
                    isHalftime = false;


                    // The match cost is taken at half time, not at kickoff, unless the two-goal
                    // rule took it already.
                    if (!isCoinsDeducted) {
                        removeCostCoins();
                        isCoinsDeducted = true;
                    }


                    showHalfTimeLabel();


                    isRunning = false;
                    isChangeAction = false;

                } else {
                    // Level after normal time goes to extra time or penalties by the room rules,
                    // else to the end label; level after extra time goes to penalties or the end
                    // label; any other score gets the full-time label after normal time and the
                    // end label after extra time.
                    isRunning=false;

                    if(userMatch.getHome_goals()==userMatch.getAway_goals()&&!isExtraTime){
                        if(isExtraTimeMode) {
                            //extra time
                            isExtraTime = true;
                            // Extra time ends at minute 120 to 123 while the clock restarts at 90,
                            // so up to 33 more bars are plotted; expandGraph(false) sets the axis
                            // to barMinutes + 34 to hold them.
                            maxMinutes = (int) (Math.random() * 4) + 120;
                            expandGraph(false);
                            showGoExtraTimeLabel();
                        } else if(isPenaltiesMode){
                            showGoToPenaltiesLabel();
                        } else {
                            showEndOfMatchLabel();
                        }
                    } else if (userMatch.getHome_goals()==userMatch.getAway_goals()){
                        //penalties...
                        if (isPenaltiesMode) {
                            showGoToPenaltiesLabel();
                        } else {
                            showEndOfMatchLabel();
                        }
                    }else if (!isExtraTime) {
                        showFullTimeLabel();

                    }
                    else{
                        showEndOfMatchLabel();
                    }

                }


            } else { //isRunning false
                // Stopped after the period ended: only the changes button is restored here; the
                // start button stays as the period labels set it.
                if (!animationRunning) {
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1.0f);
                    bt_changes_LL.setAlpha(1.0f);
                    bt_changes_text.setAlpha(1.0f);

                }

            }
        }



    }

/**
 * Shows the post-game coin change in two parts. The bonus label shows the signed amount, swells to
 * 1.05 and shrinks to nothing over 1.5 s, fading once its scale drops below 1, then hides. After
 * the same 1.5 s the balance counts from cointxt to coins over 2 s, white while above the start,
 * negative colour while below, neutral at rest. Example: cointxt 1000, coins 1115, bonusCoins 115
 * shows +115 and counts 1000 to 1115 in white.
 */
private void animateCoinChange(TextView txtcoin_dialogue, TextView txtcoin, int cointxt, int coins, int bonusCoins) {
    Log.d("COIN", String.valueOf(bonusCoins));
    String bonusText = (bonusCoins >= 0 ? "+" + bonusCoins : String.valueOf(bonusCoins));
    txtcoin.setTextColor((bonusCoins >= 0 ? Color.WHITE : ContextCompat.getColor(this, ColorIds.colorNegative)));
    txtcoin.setText(bonusText);

    // Animazione del bonus che si ingrandisce e poi scompare
    ValueAnimator bonusAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1.05f, 0f);
    bonusAnimator.setDuration(1500); // Durata dell'animazione del bonus
    bonusAnimator.addUpdateListener(animation -> {
        float scale = (float) animation.getAnimatedValue();
        txtcoin.setScaleX(scale);
        txtcoin.setScaleY(scale);
        txtcoin.setAlpha(Math.min(scale, 1f)); // Ottieni il valore di scale e limitalo tra 0 e 1
    });
    bonusAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Nasconde il TextView quando alpha è 0
            txtcoin.setVisibility(View.INVISIBLE);
        }
    });
    bonusAnimator.start();

    // Animazione del conteggio dei coins
    ValueAnimator coinAnimator = ValueAnimator.ofInt(cointxt, coins);
    coinAnimator.setDuration(2000); // Durata dell'animazione dei coins
    coinAnimator.addUpdateListener(animation -> {
        int animatedValue = (int) animation.getAnimatedValue();
        txtcoin_dialogue.setText(String.valueOf(animatedValue));

        if (animatedValue > cointxt) {
            txtcoin_dialogue.setTextColor(Color.WHITE);
        } else if (animatedValue < cointxt) {
            txtcoin_dialogue.setTextColor(ContextCompat.getColor(this, ColorIds.colorNegative));
        } else {
            txtcoin_dialogue.setTextColor(ContextCompat.getColor(this, ColorIds.colorNeutral));
        }
    });
    coinAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            txtcoin_dialogue.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation_cpu_mode.this, ColorIds.colorNeutral)); // Cambia colore dopo l'animazione
        }

    });

    coinAnimator.setStartDelay(1500); // Attendi 1,5 secondi (1500 ms) prima di iniziare l'animazione dei coins
    coinAnimator.start();
}

    /**
     * Turns the final score into the celebration inputs: the winner's colours, the goal margin,
     * and a result of 1 when the user's side won, -1 when it lost and 0 for a draw. A draw keeps
     * the user's own colours with margin 0. Example: home wins 3-1 with the user away gives home
     * colours, margin 2 and result -1.
     */
    private void animateEnd() {

        int primaryColor = Color.parseColor(this.colorPrimary_home);
        int secondaryColor = Color.parseColor(this.colorSecondary_home);
        int bonusColor = Color.parseColor(this.colorBonus_home);

        int goals = 1;
        int goalscoreDirection = -1;
        if(!isHome){

            primaryColor = Color.parseColor(this.colorPrimary_away);
            secondaryColor = Color.parseColor(this.colorSecondary_away);
            bonusColor = Color.parseColor(this.colorBonus_away);
        }
        if (userMatch.getHome_goals()  > userMatch.getAway_goals()){
            goals = (userMatch.getHome_goals() - userMatch.getAway_goals());
            primaryColor = Color.parseColor(this.colorPrimary_home);
            secondaryColor = Color.parseColor(this.colorSecondary_home);
            bonusColor = Color.parseColor(this.colorBonus_home);
            if(isHome){
                goalscoreDirection =  1;
            }
        }else{
            if (userMatch.getHome_goals()  < userMatch.getAway_goals()){
                goals = (userMatch.getAway_goals() - userMatch.getHome_goals());

                primaryColor = Color.parseColor(this.colorPrimary_away);
                secondaryColor = Color.parseColor(this.colorSecondary_away);
                bonusColor = Color.parseColor(this.colorBonus_away);
                if(!isHome){
                    goalscoreDirection =  1;
                }

            }else{

                goals = 0;

                goalscoreDirection =0;

            }
        }

        runEndOfMatch( primaryColor,  secondaryColor,  bonusColor,  goals,  goalscoreDirection);

    }

    /**
     * Example: the away side wins the shootout while the user is home, so the celebration uses
     * away colours with margin 1 and result -1.
     */
    private void animateEndAfterPenalties(Boolean homePenaltyWon) {

        int primaryColor = Color.parseColor(this.colorPrimary_home);
        int secondaryColor = Color.parseColor(this.colorSecondary_home);
        int bonusColor = Color.parseColor(this.colorBonus_home);

        int goals = 1;
        int goalscoreDirection = -1;
        // A shootout always counts as a one-goal margin in the winner's colours. The direction
        // is 1 when the user's side won the shootout.
        if(!homePenaltyWon){

            primaryColor = Color.parseColor(this.colorPrimary_away);
            secondaryColor = Color.parseColor(this.colorSecondary_away);
            bonusColor = Color.parseColor(this.colorBonus_away);
        }


        if(homePenaltyWon == isHome){
            goalscoreDirection =  1;
        }else{
            goalscoreDirection =  -1;
        }

        runEndOfMatch( primaryColor,  secondaryColor,  bonusColor,  goals,  goalscoreDirection);

    }

/**
 * Animates the bar's progress property from start to end and runs the callback when the animator
 * ends. updateMatchStats passes processNextAction through this callback, so the play chain waits
 * out the bar animation before continuing.
 */
private void animateProgressIndicator(LinearProgressIndicator progressIndicator,
                                      int startProgress,
                                      int endProgress,
                                      int duration,
                                      Runnable onAnimationComplete) {
    ObjectAnimator animator = ObjectAnimator.ofInt(progressIndicator, "progress", startProgress, endProgress);
    animator.setDuration(duration);
    animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Chiama il callback per eseguire azioni extra
            if (onAnimationComplete != null) {
                onAnimationComplete.run();
            }
        }
    });
    animator.start();
}

/**
 * Counts a post-game figure up from 0 to i over 500 ms.
 */
private void animateTextView(TextView textView, int i) {
    ValueAnimator animator = ValueAnimator.ofInt(0, i);
    animator.setDuration(500); // Puoi modificare la durata dell'animazione
    animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
    animator.start();
}

/**
 * Example: a streak of 5 earns 100, a streak of 1 earns nothing.
 */
private int calculateStreakBonus(int streak) {
    if (streak >= 8) {
        return 150;  // Bonus per streak >= 8
    } else if (streak >= 4) {
        return 100;   // Bonus per streak da 4 a 7
    } else if (streak == 3) {
        return 50;  // Bonus per streak di 3
    } else if (streak == 2) {
        return 25;  // Bonus per streak di 2
    } else {
        return 0;     // Nessun bonus per streak inferiori a 2
    }
}

/**
 * Widens the x axis before a new period. true (second half) sets it to maxMinutes + 8, for example
 * 103 when the half ends at 95; false (extra time) sets it to barMinutes + 34. Bar width is scaled
 * as 45 / max * 0.9, about 0.39 for 103, while updateGraph sets a width of 0.9 on the data it
 * builds each minute.
 */
private void expandGraph(boolean isGoalAdd) {

    int max = isGoalAdd ? maxMinutes + 8 : barMinutes + 34;

    XAxis xAxis = barChart.getXAxis();

    // Imposta il valore massimo dell'asse X per consentire l'aggiunta di una nuova barra
    xAxis.setAxisMaximum(max);  // Estendi l'asse X dinamicamente

    // Fai un aggiornamento dei dati senza azzerare i precedenti
    BarData data = barChart.getData();
    if (data != null) {
        // Modifica manualmente la larghezza delle barre per farle più vicine tra loro
        data.setBarWidth(45.0f / max * .9f);  // Fai in modo che le barre siano larghe costantemente

        // Notifica al grafico che ci sono nuovi dati, senza resettare quelli vecchi
        data.notifyDataChanged();
        barChart.notifyDataSetChanged();
    }

    barChart.invalidate();  // Aggiorna il grafico
}


/**
 * Either closes a minute or paces the next play. With three or more plays in the minute, it
 * averages the momentum over 3, advances cpuMinutes and barMinutes, plots the bar, refreshes the
 * ratings, redraws the clock and calls advanceGame again; otherwise it waits 300 ms and calls
 * actionGame. The alpha changes from 0.99 to 1 are hardly visible, so these animations act as
 * timers for their listeners.
 */
private void fadeClock() {

    // Diventa 1 quando è passato un minuto
    int goalscore = 0;

    if(userMatch.getNumPlaysInMinute() >= 3){
        // Integer division truncates toward zero: a sum of 14 plots 4 and a sum of -7 plots -2.
        int momentForbarchart = totalMomentum / 3;
        totalMomentum = 0;
        this.cpuMinutes += 1;
        this.barMinutes += 1;
        updateGraph(momentForbarchart) ;
        userMatch.setNumPlaysInMinute(0);
        userMatch.updateRatingsArray();
        ArrayList homeNames = userMatch.getHomeNamesArray();
        ArrayList awayNames = userMatch.getAwayNamesArray();
        ArrayList homeRatings = userMatch.getHomeRatingsArrayForScreen();
        ArrayList awayRatings = userMatch.getAwayRatingsArrayForScreen();
        // Check if the Ratings Fragment is added
        if (ratingsFragment != null ) {
            // Update the Ratings Fragment on the UI thread
            if (ratingsFragment.isAdded()) {
                runOnUiThread(() -> {
                    ratingsFragment.onUpdateRatingsData(homeNames, awayNames, homeRatings, awayRatings);

                });
            } else
            ratingsFragment.onUpdateRatingsDataNotVisible(homeNames, awayNames, homeRatings, awayRatings);
        }
        goalscore = 1;
    }
    // Read after the increment, so a closed minute shows its new number.
    String minutesText = cpuMinutes + "'";

    // Crea un'animazione di fade-out per il testo
    Animation fadeOutClock = new AlphaAnimation(1, .99f);
    fadeOutClock.setDuration(150); // Durata dell'animazione in millisecondi

    // Crea un'animazione per mostrare il nuovo testo
    Animation fadeInClock = new AlphaAnimation(0.99f, 1);
    fadeInClock.setDuration(150); // Durata dell'animazione in millisecondi

    Animation fadeInMorale = new AlphaAnimation(0.99f, 1);
    // This gives fadeInMorale a 300 ms duration, so the next action follows after a short pause.
    fadeInMorale.setDuration(300); // Durata dell'animazione in millisecondi

    // Mostra il nuovo testo dopo l'animazione di fade-out
    fadeOutClock.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            minutesView.startAnimation(fadeInClock); // Avvia l'animazione di fade-in
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    });

    // Mostra il nuovo testo dopo l'animazione di fade-out
    fadeInClock.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            minutesView.setText(minutesText); // Imposta il nuovo testo
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The clock just ticked, so the loop starts the next minute through advanceGame, which
            // comes back here with the play count at 0 and takes the fadeInMorale path to
            // actionGame.
            if (isRunning) {
                callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
            } else {
                if (!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this)) {

                    if (isChangeAction) {
                        linlaHeaderProgress.setVisibility(View.VISIBLE);
                        linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                        pbHeaderProgress.setVisibility(View.VISIBLE);
                        countdownTextView.setVisibility(View.GONE);
                        linlaHeaderProgress_txt.setText(getString(ResourceIds3.changesProgressText));
                        callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);
                        isChangeAction = false;
                    } else {
                        bt_changes_LL.setEnabled(true);
                        bt_changes_icon.setAlpha(1F);
                        bt_changes_LL.setAlpha(1F);
                        bt_changes_text.setAlpha(1F);
                        bt_start_LL.setEnabled(true);
                        bt_start_icon.setAlpha(1F);
                        bt_start_LL.setAlpha(1F);
                        bt_start_text.setAlpha(1F);
                    }
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    });

    fadeInMorale.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            callActionGame(Multiplayer_MatchSimulation_cpu_mode.this);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    });

   // goalscore is 1 only when a minute closed; fadeOutClock and fadeInClock then redraw the clock,
   // while fadeInMorale only delays the next play.
   if (goalscore != 0){
        minutesView.startAnimation(fadeOutClock); // Avvia l'animazione di fade-out
   } else {
       minutesView.startAnimation(fadeInMorale); // Avvia l'animazione di fade-in
   }
}

    /**
     * Asks the server whether the room is still live, passing true as the third argument where the
     * start button passes false; the reply with isGoToChanges set opens the tactics screen in
     * onGameIsLiveReceived and re-enables the buttons dimmed here.
     */
    private void goToTactics() {

        Socket s = SocketManagerAndroid.getInstance().getSocket();

        // Invia un messaggio 'checkRoomIdIsLive' con il roomId corrente
        s.emit("checkRoomIdIsLive", currentRoomId, true);

        bt_start_LL.setAlpha(0.35F);
        bt_start_LL.setEnabled(false);
        bt_start_icon.setAlpha(0.35F);
        bt_start_text.setAlpha(0.35F);

        bt_changes_LL.setAlpha(0.35F);
        bt_changes_LL.setEnabled(false);
        bt_changes_text.setAlpha(0.35F);
        bt_changes_icon.setAlpha(0.35F);
    }

    /**
     * Connects only when there is no socket or it is not connected, so opening the screen on a
     * live connection does not reconnect.
     */
    private void initializeSocketConnection() {
      SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
      Socket socket = socketManagerAndroid.getSocket();
        // Controlla se il socket è già connesso per evitare riconnessioni non necessarie
        if (socket == null || !socket.connected()) {
            // Se il socket non esiste o non è connesso, avvia la connessione.
            socketManagerAndroid.connect();
        }
    }

    /**
     * Static accessors and callers taking the activity instance. The anonymous listeners reach
     * private fields and methods through them, reading and writing the live fields.
     */
    static  boolean isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.animationRunning;
    }

    static  BarChart getBarChart(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.barChart;

    }

    static int getCoins(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.coins;
    }

    static void callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode document) {
        document.advanceGame();
    }

    static void callGoToTactics(Multiplayer_MatchSimulation_cpu_mode document) {
        document.goToTactics();
    }

    static void callActionGame(Multiplayer_MatchSimulation_cpu_mode document) {
        document.actionGame();
    }

    static void callAnimateEnd(Multiplayer_MatchSimulation_cpu_mode document) {
        document.animateEnd();
    }

    static void callShootWithNoDanger(Multiplayer_MatchSimulation_cpu_mode document) {
        document.shootWithNoDanger();
    }

    static void callShootWithNoDangerCorner(Multiplayer_MatchSimulation_cpu_mode document) {
        document.shootWithNoDangerCorner();
    }

    static void callPlayGoalSound(Multiplayer_MatchSimulation_cpu_mode document) {
        document.playGoalSound();
    }

    static void callRemoveCostCoins(Multiplayer_MatchSimulation_cpu_mode document) {
        document.removeCostCoins();
    }

    static void callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode document, int minute, boolean penalty, boolean owngoal) {
        document.addGoaltoEvent(minute, penalty, owngoal);
    }

    static void callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode document, int minute, String Info) {
        document.addMissedChancetoEvent(minute, Info);
    }

    static void callAddGoalDisallowedEvent(Multiplayer_MatchSimulation_cpu_mode document, int minute, String Info) {
        document.addGoalDisallowedEvent(minute, Info);
    }

    static void callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode document, String initColor, String endColor) {
        document.showGoalLabel(initColor, endColor);
    }

    static void callShowGoalOffsideLabel(Multiplayer_MatchSimulation_cpu_mode document, String initColor, String endColor, String name_scorer) {
        document.showGoalOffsideLabel(initColor, endColor, name_scorer);
    }

    static void callShowGoalOffsideLabel2(Multiplayer_MatchSimulation_cpu_mode document, String name) {
        document.showGoalOffsideLabel2(name);
    }

    static void callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode document, TextView textView, int i) {
        document.animateTextView(textView, i);
    }

    static int callCalculateStreakBonus(Multiplayer_MatchSimulation_cpu_mode document, int streak) {
        return document.calculateStreakBonus(streak);
    }

    static int getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.cpuMinutes;
    }

    static void setCpuMinutes(Multiplayer_MatchSimulation_cpu_mode document, int cpuMinutes) {
        document.cpuMinutes = cpuMinutes;
    }

    static void setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode document, boolean animationRunning) {
        document.animationRunning = animationRunning;
    }

    static void setIsCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode document, boolean isCoinsDeducted) {
        document.isCoinsDeducted = isCoinsDeducted;
    }

    static void setIsGameReadyToStart(Multiplayer_MatchSimulation_cpu_mode document, boolean isGameReadyToStart) {
        document.isGameReadyToStart = isGameReadyToStart;
    }

    static String getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.colorPrimary_home;
    }

    static String getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.colorPrimary_away;
    }

    static String getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.colorSecondary_home;
    }

    static String getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.colorSecondary_away;
    }

    static String getCurrentRoomId(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.currentRoomId;
    }

    static ScaleAnimation getScoreScaleAnimation(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.scaleScore;
    }

    static int getTeamCost(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.teamCost;
    }

    static Fragment_multiplayer_match_simulation_1_stats getStatsFragment(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.statsFragment;
    }

    static Fragment_multiplayer_match_simulation_2_keyEvents getKeysFragment(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.keysFragment;
    }

    static Fragment_multiplayer_match_simulation_3_Ratings getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.ratingsFragment;
    }

    static void setStatsFragment(Multiplayer_MatchSimulation_cpu_mode document, Fragment_multiplayer_match_simulation_1_stats statsFragment) {
        document.statsFragment = statsFragment;
    }

    static void setKeysFragment(Multiplayer_MatchSimulation_cpu_mode document, Fragment_multiplayer_match_simulation_2_keyEvents keysFragment) {
        document.keysFragment = keysFragment;
    }

    static void callAnimateCoinChange(Multiplayer_MatchSimulation_cpu_mode document, TextView txtcoin_dialogue, TextView txtcoin, int cointxt, int coins, int bonusCoins) {
        document.animateCoinChange(txtcoin_dialogue, txtcoin, cointxt, coins, bonusCoins);
    }

    static void setRatingsFragment(Multiplayer_MatchSimulation_cpu_mode document, Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment) {
        document.ratingsFragment = ratingsFragment;
    }

    private void loadGoalSound() {
        // Read once: the screen may have released and cleared the manager before this runs.
        SoundManager manager = soundManager;
        if (manager != null) manager.loadSound("goal", "sound_goal.mp3");
    }

    /**
     * Opens the shootout dialog with both takers lists, the lineup entries under key 0 and the
     * 22-entry list from onPenaltyTakersReceived. It is shown frameless with the dialog theme
     * under a fixed tag.
     */
    private void showPenaltiesDialog(
             ArrayList homeNamesPenalties,
             ArrayList awayNamesPenalties,
             Player_multiplayer playerHomeTop,
             Player_multiplayer playerAwayTop,
            ArrayList listPenalties
    ) {

        dialogMatchPenaltiesSimulation = new Dialog_matchPenaltiesSimulation(this, true,currentRoomId, homeNamesPenalties,  awayNamesPenalties, playerHomeTop, playerAwayTop, listPenalties,  userMatch.getName_home(),  userMatch.getName_away(),
                colorPrimary_home,  colorSecondary_home,  colorPrimary_away,  colorSecondary_away, userMatch.getName_home(),  userMatch.getName_away());

        dialogMatchPenaltiesSimulation.setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.dialogTheme);

        dialogMatchPenaltiesSimulation.show(getSupportFragmentManager(), "Dialog_matchPenaltiesSimulation");

    }
    // Multiplayer match screen played against the CPU.

    private void onPenaltyTakersReceived(Object[] args) {
        // Handles the server's penaltiesTakersDone_cpu_mode reply. isHome in the payload says
        // which side the received ids belong to; that side's takers follow the order of playerIds,
        // and the other side takes its whole lineup sorted. Ids missing from the lineup are
        // skipped and a repeated id adds the same taker twice.
        Integer firstKey = 0;
        // The countdown stops before the payload is read, so even a malformed payload stops it;
        // the pick dialog has to be set at this point.
        dialog_pickPenaltyTakers.cancelCountdown();
        try {
            final JSONObject data = (JSONObject) args[0];
            boolean isHomePick = data.getBoolean("isHome");
            ArrayList<Integer> homeIds = new ArrayList<>();
            ArrayList<Integer> awayIds = new ArrayList<>();
            ArrayList<Player_multiplayer> homeTakers = new ArrayList<>();
            ArrayList<Player_multiplayer> awayTakers = new ArrayList<>();
            if (isHomePick) {
                JSONArray playerIds = data.getJSONArray("playerIds");
                for (int i = 0; i < playerIds.length(); i++) {
                    homeIds.add(playerIds.getInt(i));
                }
                for (int i = 0; i < homeIds.size(); i++) {
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                        if (entry.getValue().getId_jog() == homeIds.get(i)) {
                            homeTakers.add(entry.getValue());
                        }
                    }
                }
                // The other side's takers are ordered by attacking, then by skill
                ArrayList<Player_multiplayer> otherPlayers = new ArrayList<>();
                for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                    otherPlayers.add(entry.getValue());
                }
                // p2's attacking minus p1's gives a descending order: attacking 80 sorts before
                // attacking 65.
                Comparator<Player_multiplayer> PenaltyCompareAttack = (p1, p2) -> {
                    int attacking1 = p1.getAttacking();
                    return p2.getAttacking() - attacking1;
                };
                // Second pass: equal attacking compares by skill, descending, and pairs with
                // different attacking compare as 0. List.sort is a stable sort, so pairs comparing
                // as 0 keep their order from the first pass.
                Comparator<Player_multiplayer> PenaltyCompareSkill = (p1, p2) -> {
                    int attacking1 = p1.getAttacking();
                    int attacking2 = p2.getAttacking();
                    int skill1 = p1.getSkill();
                    int skill2 = p2.getSkill();
                    if (attacking1 == attacking2) {
                        return skill2 - skill1;
                    }
                    return 0;
                };
                otherPlayers.sort(PenaltyCompareAttack);
                otherPlayers.sort(PenaltyCompareSkill);
                awayTakers.addAll(otherPlayers);
            } else {
                JSONArray playerIds = data.getJSONArray("playerIds");
                for (int i = 0; i < playerIds.length(); i++) {
                    awayIds.add(playerIds.getInt(i));
                }
                for (int i = 0; i < awayIds.size(); i++) {
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                        if (entry.getValue().getId_jog() == awayIds.get(i)) {
                            awayTakers.add(entry.getValue());
                        }
                    }
                }
                // The other side's takers are ordered by attacking, then by skill
                ArrayList<Player_multiplayer> otherPlayers = new ArrayList<>();
                for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                    otherPlayers.add(entry.getValue());
                }
                Comparator<Player_multiplayer> PenaltyCompareAttack = (p1, p2) -> {
                    int attacking1 = p1.getAttacking();
                    return p2.getAttacking() - attacking1;
                };
                Comparator<Player_multiplayer> PenaltyCompareSkill = (p1, p2) -> {
                    int attacking1 = p1.getAttacking();
                    int attacking2 = p2.getAttacking();
                    int skill1 = p1.getSkill();
                    int skill2 = p2.getSkill();
                    if (attacking1 == attacking2) {
                        return skill2 - skill1;
                    }
                    return 0;
                };
                otherPlayers.sort(PenaltyCompareAttack);
                otherPlayers.sort(PenaltyCompareSkill);
                homeTakers.addAll(otherPlayers);
            }
            // The lineup entries under key 0 of each side go to the dialog as its first players;
            // Map.get gives null for a lineup without key 0.
            Player_multiplayer homeFirstPlayer = userMatch.getActualLineup_home().get(firstKey);
            Player_multiplayer awayFirstPlayer = userMatch.getActualLineup_away().get(firstKey);
            // A list of 22 entries, each the key 0, is passed as the dialog's listPenalties
            // argument.
            ArrayList<Integer> padding = new ArrayList<>();
            for (int i = 0; i < 22; i++) {
                padding.add(firstKey);
            }
            // The pick dialog leaves with an auto transition on its parent, and the shootout
            // dialog opens 30 ms later through a Handler bound to this thread's looper, the main
            // one since the caller posts through runOnUiThread.
            TransitionManager.beginDelayedTransition((ViewGroup) dialog_pickPenaltyTakers.getView().getParent(), new AutoTransition());
            dialog_pickPenaltyTakers.dismiss();
            new Handler().postDelayed(() -> showPenaltiesDialog(homeTakers, awayTakers, homeFirstPlayer, awayFirstPlayer, padding), 30);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Moved to the UI thread since the handling touches dialogs and views.
     */
    private void onPenaltyTakersEvent(Object[] args) {
        runOnUiThread(() -> onPenaltyTakersReceived(args));
    }

    private void finishAfterPenalties(boolean isHomeWon) {
        animateEndAfterPenalties(isHomeWon);
    }

    /**
     * Handles penaltiesFinished: closes the shootout dialog if it is showing and, 300 ms later,
     * runs the end sequence with the server's isHomeWon. The end sequence runs whether or not the
     * dialog was still open.
     */
    private void onPenaltiesResultReceived(Object[] args) {
        final JSONObject data = (JSONObject) args[0];
        try {
            boolean isHomeWon = data.getBoolean("isHomeWon");
            // The dialog is dismissed only while it is showing, and the field is cleared so a
            // later reply can't dismiss it twice.
            if (dialogMatchPenaltiesSimulation != null && dialogMatchPenaltiesSimulation.getDialog() != null && dialogMatchPenaltiesSimulation.getDialog().isShowing()) {
                TransitionManager.beginDelayedTransition((ViewGroup) dialogMatchPenaltiesSimulation.getView().getParent(), new AutoTransition());
                dialogMatchPenaltiesSimulation.dismiss();
                dialogMatchPenaltiesSimulation = null;
            }
            new Handler().postDelayed(() -> finishAfterPenalties(isHomeWon), 300);
            
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } 
    }

    private void onPenaltiesResultEvent(Object[] args) {
        runOnUiThread(() -> onPenaltiesResultReceived(args));
    }

    /**
     * Offers the user's own lineup, sorted with the same two passes as the CPU side in
     * onPenaltyTakersReceived, in the pick dialog for the current room. The later
     * penaltiesTakersDone_cpu_mode reply is handled by onPenaltyTakersReceived, which relies on
     * the dialog field set here.
     */
    private void showPickPenaltyTakersDialog() {

        ArrayList<Player_multiplayer> pickingPlayersList = new ArrayList<>();

        if (isHome) {
            Iterator it2 = userMatch.getActualLineup_home().entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry pair = (Map.Entry) it2.next();
                Player_multiplayer player = (Player_multiplayer) pair.getValue();
                pickingPlayersList.add(player);
            }
        } else {
            Iterator it2 = userMatch.getActualLineup_away().entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry pair = (Map.Entry) it2.next();
                Player_multiplayer player = (Player_multiplayer) pair.getValue();
                pickingPlayersList.add(player);
            }
        }

        Comparator<Player_multiplayer> PenaltyCompareAttack = (p1, p2) -> {
            int attacking1 = p1.getAttacking();
            int attacking2 = p2.getAttacking();
            return attacking2 - attacking1;
        };

        Comparator<Player_multiplayer> PenaltyCompareSkill = (p1, p2) -> {
            int attacking1 = p1.getAttacking();
            int attacking2 = p2.getAttacking();
            int skill1 = p1.getSkill();
            int skill2 = p2.getSkill();

            if (attacking1 == attacking2) {
                return skill2 - skill1;
            }
            return 0;
        };
        pickingPlayersList.sort(PenaltyCompareAttack);
        pickingPlayersList.sort(PenaltyCompareSkill);

        dialog_pickPenaltyTakers = new Dialog_pickPenaltyTakers(this, currentRoomId, isHome, pickingPlayersList, true);
        dialog_pickPenaltyTakers.show(getSupportFragmentManager(), "Dialog_pickPenaltyTakers");
    }

    private void onPickPenaltyTakersEvent(Object[] args) {
        runOnUiThread(() -> showPickPenaltyTakersDialog());
    }

    /**
     * Handles showSubstitutions: both names are recorded as events at the current clock minute.
     */
    private void onSubstitutionReceived(Object[] args) {
        final JSONObject data = (JSONObject) args[0];
        try {
            String nameIn = data.getString("nameIn");
            String nameOut = data.getString("nameOut");
            addSubEvent(cpuMinutes, nameIn, nameOut);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void onSubstitutionEvent(Object[] args) {
        runOnUiThread(() -> onSubstitutionReceived(args));
    }

    /**
     * Used for the first ratings push when the fragment is already added.
     */
    private void refreshRatings(ArrayList homeNames, ArrayList awayNames, ArrayList homeRatings, ArrayList awayRatings) {
        ratingsFragment.onUpdateRatingsData(homeNames, awayNames, homeRatings, awayRatings);
    }

    /**
     * hideTextAnimation and openPostGameMenu are the two delayed steps posted by runEndOfMatch.
     */
    private void hideTextAnimation() {
        textAnimation.setVisibility(View.GONE);
    }

    private void openPostGameMenu(int resultCode) {
        showPostGameMenu(resultCode);
    }

    /**
     * Posted 500 ms after a start is confirmed. It re-enables both buttons only when no animation
     * is playing, and drops any pending tactics request in that case.
     */
    private void enableMatchButtonsAfterStart() {
        Log.d("onCLick ", "animationRunning");
        if (!animationRunning) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha(1.0f);
            bt_changes_LL.setAlpha(1.0f);
            bt_changes_text.setAlpha(1.0f);
            isChangeAction = false;
            bt_start_LL.setEnabled(true);
            bt_start_icon.setAlpha(1.0f);
            bt_start_LL.setAlpha(1.0f);
            bt_start_text.setAlpha(1.0f);
        }
    }

    /**
     * Same body as enableMatchButtonsAfterStart, posted 500 ms after a pause is confirmed.
     */
    private void enableMatchButtonsAfterPause() {
        Log.d("onCLick ", "animationRunning");
        if (!animationRunning) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha(1.0f);
            bt_changes_LL.setAlpha(1.0f);
            bt_changes_text.setAlpha(1.0f);
            isChangeAction = false;
            bt_start_LL.setEnabled(true);
            bt_start_icon.setAlpha(1.0f);
            bt_start_LL.setAlpha(1.0f);
            bt_start_text.setAlpha(1.0f);
        }
    }

    /**
     * Handles checkRoomIdIsLive replies, whether they answer goToTactics, the start button or
     * onConnectSocket. A room that is no longer live gets the inactive-room dialog; a reply
     * missing isLive or isGoToChanges is only logged.
     */
    private void onGameIsLiveReceived(JSONObject data) {
        try {
            boolean isLive = data.getBoolean("isLive");
            boolean isGoToChanges = data.getBoolean("isGoToChanges");
            if (isLive) {
                // A tactics request: the tactics screen opens with room, side, colours, names and
                // badges, and this screen's overlays are cleared and its buttons re-enabled for
                // the return.
                if (isGoToChanges) {
                    Intent i = new Intent(this, Multiplayer_MatchSimulation_Tactics.class);
                    i.putExtra("currentRoomId", currentRoomId);
                    i.putExtra("isCPU_mode", true);
                    i.putExtra("isHome", isHome);
                    i.putExtra("colorPrimary_home", colorPrimary_home);
                    i.putExtra("colorPrimary_away", colorPrimary_away);
                    i.putExtra("colorSecondary_home", colorSecondary_home);
                    i.putExtra("colorSecondary_away", colorSecondary_away);
                    i.putExtra("name_home", name_home);
                    i.putExtra("name_away", name_away);
                    i.putExtra("badgeType_home", badgeType_home);
                    i.putExtra("badgeType_away", badgeType_away);
                    startActivity(i);
                    countdownlinearLayout.setVisibility(View.GONE);
                    linlaHeaderProgress.setVisibility(View.GONE);
                    bt_start_LL.setAlpha(1.0f);
                    bt_start_LL.setEnabled(true);
                    bt_changes_text.setAlpha(1.0f);
                    bt_changes_icon.setAlpha(1.0f);
                    bt_changes_LL.setAlpha(1.0f);
                    bt_changes_LL.setEnabled(true);
                    return;
                } else if (isStartAction) {
                    // Only the start button's check plays on; the check sent on a reconnect only
                    // confirms that the room is live.
                    isStartAction = false;
                    // Before the first kick-off the countdown runs first
                    if (isGameReadyToStart) {
                        runOnUiThread(() -> startCountdownAnimation());
                    } else {
                        // A confirmed press toggles between running and paused. Running resumes
                        // the loop through advanceGame after 500 ms and relabels the start button
                        // for extra time or the second half; pausing lets the loop stop at its
                        // next check of isRunning and restores the buttons after 500 ms.
                        isRunning = !isRunning;
                        if (isRunning) {

                            Log.d("onCLick","emit startClock");
                            new Handler().postDelayed(() -> enableMatchButtonsAfterStart(), 500);
                            if (isExtraTime) {
                                bt_start_text.setText(getString(ResourceIds3.startLabelExtraTime));
                            } else if (!isHalftime) {
                                bt_start_text.setText(getString(ResourceIds3.startLabelNormalTime));
                            }

                            new Handler().postDelayed(() -> advanceGame(), 500);

                        } else {
                            new Handler().postDelayed(() -> enableMatchButtonsAfterPause(), 500);
                        }

                    }
                }
            } else {
                showRoomInactiveDialog();
            }
        }
        catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    /**
     * The JSON is taken from the socket event's arguments and handled on the UI thread.
     */
    private void onGameIsLiveEvent(Object[] args) {
        final JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> onGameIsLiveReceived(data));
    }

    /**
     * Rebuilds the match from the getMatchVariables payload: ids, current goals, room rules, both
     * sides' style settings, lineups, formations and ratings. Names, short names and colours come
     * from the intent fields. Whatever the parsing outcome, the screen info is redrawn and the
     * overlay hidden, so a malformed payload leaves the previous userMatch on screen.
     */
    private void onMatchVariablesReceived(JSONObject data) {
        try {
            int _id_home = data.getInt("id_home");
            int _id_away = data.getInt("id_away");

            // The model starts from the payload's score rather than from 0-0.
            int _intScoreHome = data.getInt("goals_home");
            int _intScoreAway = data.getInt("goals_away");

            isExtraTimeMode = data.getBoolean("extratime"); // Is final game after extra_time?
            isPenaltiesMode = data.getBoolean("penalties"); // Is final game penalties?

            int _playingStyle_home = data.getInt("playingStyle_home");
            int _passingStyle_home = data.getInt("passingStyle_home");
            int _defensiveStyle_home = data.getInt("defensiveStyle_home");

            int _marking_home = data.getInt("defensiveLine_home"); // Line
            int _tackling_home = data.getInt("tackling_home");
            int _shootingRange_home = data.getInt("shooting_home");
            int _exploreWings_home = data.getInt("exploreFlanks_home");
            int _offsideTrap_home = data.getInt("offsideTrap_home");
            int _drawingGuess_home = data.getInt("formation_id_home");

            int _playingStyle_away = data.getInt("playingStyle_away");
            int _passingStyle_away = data.getInt("passingStyle_away");
            int _defensiveStyle_away = data.getInt("defensiveStyle_away");

            int _marking_away = data.getInt("defensiveLine_away"); // Line
            int _tackling_away = data.getInt("tackling_away");
            int _shootingRange_away = data.getInt("shooting_away");
            int _exploreWings_away = data.getInt("exploreFlanks_away");
            int _offsideTrap_away = data.getInt("offsideTrap_away");
            int _drawingGuess_away = data.getInt("formation_id_away");

            // Lineups and formations arrive as int arrays and ratings as double arrays, copied in
            // payload order.
            JSONArray lineupHomeArray = data.getJSONArray("lineupHomeArray");
            JSONArray formationHomeArray = data.getJSONArray("formationHomeArray");

            JSONArray lineupAwayArray = data.getJSONArray("lineupAwayArray");
            JSONArray formationAwayArray = data.getJSONArray("formationAwayArray");

            JSONArray ratingsHomeArray = data.getJSONArray("ratingsHomeArray");
            JSONArray ratingsAwayArray = data.getJSONArray("ratingsAwayArray");

            ArrayList<Integer> _lineup_home = new ArrayList<Integer>();
            ArrayList<Integer> _formation_home = new ArrayList<Integer>();

            ArrayList<Integer> _lineup_away = new ArrayList<Integer>();
            ArrayList<Integer> _formation_away = new ArrayList<Integer>();

            ArrayList<Double> _ratings_home = new ArrayList<Double>();
            ArrayList<Double> _ratings_away = new ArrayList<Double>();

            for(int i = 0; i < lineupHomeArray.length(); i++) {
                _lineup_home.add(lineupHomeArray.getInt(i));
            }
            for(int i = 0; i < formationHomeArray.length(); i++) {
                _formation_home.add(formationHomeArray.getInt(i));
            }
            for(int i = 0; i < lineupAwayArray.length(); i++) {
                _lineup_away.add(lineupAwayArray.getInt(i));
            }
            for(int i = 0; i < formationAwayArray.length(); i++) {
                _formation_away.add(formationAwayArray.getInt(i));
            }
            for(int i = 0; i < ratingsHomeArray.length(); i++) {
                _ratings_home.add(ratingsHomeArray.getDouble(i));
            }
            for(int i = 0; i < ratingsAwayArray.length(); i++) {
                _ratings_away.add(ratingsAwayArray.getDouble(i));
            }

            userMatch = new Match_multiplayer(this,
                    _id_home,
                    _id_away,
                    name_home,
                    name_away,
                    shortname_home,
                    shortname_away,
                    _intScoreHome,
                    _intScoreAway,
                    isExtraTimeMode,
                    isPenaltiesMode,
                    _lineup_home,
                    _lineup_away,
                    _playingStyle_home,
                    _playingStyle_away,
                    _passingStyle_home,
                    _passingStyle_away,
                    _defensiveStyle_home,
                    _defensiveStyle_away,
                    _tackling_home,
                    _tackling_away,
                    _shootingRange_home,
                    _shootingRange_away,
                    _marking_home,
                    _marking_away,
                    _exploreWings_home,
                    _exploreWings_away,
                    _offsideTrap_home,
                    _offsideTrap_away,
                    _drawingGuess_home,
                    _drawingGuess_away,
                    _formation_home,
                    _formation_away);

            // Ratings from the payload replace the model's arrays before the screen copies are
            // taken; the ratings tab receives them through its not-visible method.
            userMatch.updateHomeRatingsArray(_ratings_home);
            userMatch.updateAwayRatingsArray(_ratings_away);
            userMatch.updateRatingsArray();

            final ArrayList<String> namesHome = userMatch.getHomeNamesArray();
            final ArrayList<String> namesAway = userMatch.getAwayNamesArray();
            final ArrayList<Double> ratingsHome = userMatch.getHomeRatingsArrayForScreen();
            final ArrayList<Double> ratingsAway = userMatch.getAwayRatingsArrayForScreen();

            ratingsFragment.onUpdateRatingsDataNotVisible(namesHome,namesAway,ratingsHome,ratingsAway);
        } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }

        updateScreenInfo();
        linlaHeaderProgress.setVisibility(View.GONE);
    }


    /**
     * Non-cancelable dialog whose only button closes the screen; nothing is shown once the
     * activity is finishing or destroyed.
     */
    private void displayRoomInactiveDialog() {
        if (isFinishing() || isDestroyed()) return;

        new AlertDialog.Builder(Multiplayer_MatchSimulation_cpu_mode.this, StyleIds.alertDialogStyle)
                .setTitle(getString(ResourceIds3.dialog_inRoom_end_title))
                .setCancelable(false)
                .setMessage(getString(ResourceIds3.dialog_inRoom_end_msg))
                .setPositiveButton(getString(ResourceIds3.textview_ok_btn), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Multiplayer_MatchSimulation_cpu_mode.this.finish();
                })
                .show();
    }

    /**
     * Update listeners for the goal and disallowed-goal flashes: one animator's frames set the
     * text colour and the other's the background, so the two swap the team colours back and forth.
     */
    private void animateGoalLabelTextColor(ValueAnimator animator) {
        commentsView.setTextColor((Integer) animator.getAnimatedValue());
    }

    private void animateGoalLabelBackground(ValueAnimator animator) {
        commentsView.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    private void animateOffsideLabelTextColor(ValueAnimator animator) {
        commentsView.setTextColor((Integer) animator.getAnimatedValue());
    }

    private void animateOffsideLabelBackground(ValueAnimator animator) {
        commentsView.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    private void onNoInternetDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Back-to-home button of the post-game menu: closes the match screen.
     */
    private void onPostGameMenuExit(View view) {
        finish();
    }

    private void deliverKeyEventsToFragment(ArrayList list) {
        keysFragment.onUpdateKeysEvents(list);
    }

    /**
     * One forwarding method per ball-position band in updateMatchStats; all five hand the
     * next-action code to processNextAction.
     */
    private void firstStatsUpdateNextAction(int nextAction) {
        processNextAction(nextAction);
    }

    private void secondStatsUpdateNextAction(int nextAction) {
        processNextAction(nextAction);
    }

    private void thirdStatsUpdateNextAction(int nextAction) {
        processNextAction(nextAction);
    }

    private void fourthStatsUpdateNextAction(int nextAction) {
        processNextAction(nextAction);
    }

    private void fifthStatsUpdateNextAction(int nextAction) {
        processNextAction(nextAction);
    }

    private void deliverMatchStatsToFragment(int possHome, int possAway, int cornersHome, int cornersAway,
            int attemptsHome, int attemptsAway, int dangerHome, int dangerAway, int possHome3rd, int possAway3rd,
            int accuratePassesHome, int accuratePassesAway, int passesHome, int passesAway,
            int accurateDriblesHome, int accurateDriblesAway, int driblesHome, int driblesAway,
            int tacklesHome, int tacklesAway, double homeValue, double awayValue) {
        statsFragment.onUpdateMatchData(possHome, possAway, cornersHome, cornersAway, attemptsHome, attemptsAway,
                dangerHome, dangerAway, possHome3rd, possAway3rd, accuratePassesHome, accuratePassesAway,
                passesHome, passesAway, accurateDriblesHome, accurateDriblesAway, driblesHome, driblesAway,
                tacklesHome, tacklesAway, homeValue, awayValue);
    }


    /**
     * Requests an interstitial when the match ends and shows it one second after it loads, unless
     * the activity is finishing or destroyed by then. Showing, dismissal and failure to show each
     * clear the field, so a loaded ad is shown once.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAdMatch_loadAd = interstitialAd;

                interstitialAdMatch_loadAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        interstitialAdMatch_loadAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        interstitialAdMatch_loadAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAdMatch_loadAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Ensure the interstitial ad is shown only on the main thread
                if (interstitialAdMatch_loadAd != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (interstitialAdMatch_loadAd != null && !isFinishing() && !isDestroyed()) {
                            interstitialAdMatch_loadAd.show(Multiplayer_MatchSimulation_cpu_mode.this);
                        } else {
                            Log.d("TAG", "Interstitial ad was null or activity is finishing.");
                        }
                    }, 1000); // Delay in milliseconds
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Ad failed to load
                interstitialAdMatch_loadAd = null;
            }
        });
    }



    /**
     * The goal sound loads on the app's background executor so onCreate does not wait for the
     * file.
     */
    private void loadSoundsAsync() {
        AppClass.getBackgroundExecutor().submit(() -> {
            loadGoalSound();
        });
    }


    /**
     * Registers the shootout events: goToPenalties opens the pick dialog,
     * penaltiesTakersDone_cpu_mode starts the shootout dialog and penaltiesFinished ends the
     * match. They are registered once, in onCreate.
     */
    private void match_goToPenaltiesListener() {
        SocketManagerAndroid.getInstance().addListener("penaltiesFinished", (args) -> onPenaltiesResultEvent(args));

        SocketManagerAndroid.getInstance().addListener("goToPenalties", (args) -> onPickPenaltyTakersEvent(args));

        SocketManagerAndroid.getInstance().addListener("penaltiesTakersDone_cpu_mode", (args) -> onPenaltyTakersEvent(args));

    }

    private void match_showSubstitutionsListener() {

        SocketManagerAndroid.getInstance().addListener("showSubstitutions", (args) -> onSubstitutionEvent(args));

    }

    /**
     * Plays the sound loaded under the key goal when sound is on; the goal and offside flashes
     * call it as their colour animation starts.
     */
    private void playGoalSound() {
        if (isSound)
            soundManager.playSound("goal");
    }


    //Helpers


    @NonNull
    private Bundle prepareKeyEventsFragmentArguments() {
        // Hands the current event list to the key-events fragment as a parcelable list.
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("events", events);
        // Add more arguments if needed
        return arguments;
    }

    @NonNull
    private Bundle prepareRatingsFragmentArguments() {
        // The ratings tab starts with the player names only; ratings follow through the
        // onUpdateRatingsData calls.
        Bundle args = new Bundle();
        args.putStringArrayList("homeNamesArray", userMatch.getHomeNamesArray());
        args.putStringArrayList("awayNamesArray", userMatch.getAwayNamesArray());
        return args;
    }

    @NonNull
    private Bundle prepareStatsFragmentArguments() {
        // Snapshot of the match totals for the stats fragment on a fresh start, under fixed keys.
        Bundle arguments = new Bundle();
        arguments.putInt("numPossHome", userMatch.getPossHome());
        arguments.putInt("numPossAway", userMatch.getPossAway());
        arguments.putInt("homeCornersVar", userMatch.getCornerHome());
        arguments.putInt("awayCornersVar", userMatch.getCornerAway());
        arguments.putInt("homeAttemptsVar", userMatch.getnAttackingPlays_home());
        arguments.putInt("awayAttemptsVar", userMatch.getnAttackingPlays_away());
        arguments.putInt("homeDangerVar", userMatch.getnChances_home());
        arguments.putInt("awayDangerVar", userMatch.getnChances_away());
        arguments.putInt("numPossHome_3rd", userMatch.getPossHome_att());
        arguments.putInt("numPossAway_3rd", userMatch.getPossAway_att());
        arguments.putInt("numAccuratePassesHomeVar", userMatch.getAccuratePassesHome_total());
        arguments.putInt("numAccuratePassesAwayVar", userMatch.getAccuratePassesAway_total());
        arguments.putInt("homePassesVar", userMatch.getPassesHome_total());
        arguments.putInt("awayPassesVar", userMatch.getPassesAway_total());
        arguments.putInt("numAccurateDriblesHomeVar", userMatch.getAccurateDriblesHome_total());
        arguments.putInt("numAccurateDriblesAwayVar", userMatch.getAccurateDriblesAway_total());
        arguments.putInt("homeDriblesVar", userMatch.getDriblesHome_total());
        arguments.putInt("awayDriblesVar", userMatch.getDriblesAway_total());
        arguments.putInt("homeTacklesVar", userMatch.getTacklesHome_total());
        arguments.putInt("awayTacklesVar", userMatch.getTacklesAway_total());

        return arguments;
    }

    /**
     * Dispatches the next-action code chosen in actionGame: 0 continues through advanceGame, 1
     * opens a chance through showDanger, 2 and 3 end the attack through the corner and plain
     * no-danger paths. Any other code falls through the switch and nothing continues the play
     * chain.
     */
    private void processNextAction(int nextAction) {
        switch (nextAction) {
            case 0:
                advanceGame();
                break;
            case 1:
                showDanger();
                break;
            case 2:
                shootWithNoDangerCorner();
                break;
            case 3:
                shootWithNoDanger();
                break;
        }
    }

    /**
     * Takes teamCost from the signed-in user's balance; without a user the screen shows an error
     * and closes. The result arrives asynchronously, and the callers set isCoinsDeducted straight
     * after the call, so the flag is already true while the request is in flight.
     */
    private void removeCostCoins() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Ensure the user is logged in
        if (user == null) {
            showAlertAndFinish(getString(ResourceIds3.login_required_friendly_match));
            return;
        }

        int costAmount = teamCost; // Amount to deduct
        coinManager.deductCoins(user.getUid(), costAmount, new CoinManager.OnCoinUpdateListener() {
            @Override
            public void onSuccess(int newBalance) {
                // Handle success: Coins successfully deducted
                isCoinsDeducted = true;
                Log.d("Coins", "Coins successfully deducted. New balance: " + newBalance);
            }

            @Override
            public void onSuccess(int v, int formerCoinValue, int wonCoins) {

            }

            @Override
            public void onFailure(String error) {
                // Only log the failure
                Log.e("Coins", "Failed to deduct coins: " + error);
            }
        });
    }

    /**
     * Gives teamCost back to the user's balance, and success clears isCoinsDeducted. Without a
     * user the screen shows an error and closes.
     */
    private void restoreCoins() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            showAlertAndFinish(getString(ResourceIds3.login_required_friendly_match));
            return;
        }

        int costAmount = teamCost; // Amount to restore

        coinManager.restoreCoins(user.getUid(), costAmount, new CoinManager.OnCoinUpdateListener() {
            @Override
            public void onSuccess(int v, int formerCoinValue, int wonCoins) {

            }


            @Override
            public void onSuccess(int newBalance) {
                Log.d("Coins", "Coins restored successfully. New balance: " + newBalance);

                isCoinsDeducted = false;

            }

            @Override
            public void onFailure(String error) {
                Log.e("Coins", "Error restoring coins: " + error);
            }
        });
    }


    //region BARCHART
    private void setupBarChart() {


        // Configure BarChart settings
        barChart.getDescription().setEnabled(false);
        // A bare momentum chart: no legend, description or labels, x from 0 to maxMinutes (45 at
        // this point) in steps of 1, and y fixed at -10 to 10 so home bars rise and away bars fall
        // from the middle.
        barChart.getLegend().setEnabled(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//show minute at the bottom x axis
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(ContextCompat.getColor(this, ColorIds.chartAxisText));
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(maxMinutes);

        //here is for the another y-asis on left side which we dont need to show
        YAxis leftAxisLeft = barChart.getAxisLeft();
        leftAxisLeft.setDrawLabels(false);
        leftAxisLeft.setDrawGridLines(false);
        leftAxisLeft.setDrawAxisLine(false);
        leftAxisLeft.setAxisMinimum(-10);
        leftAxisLeft.setAxisMaximum(10f);


        barChart.getAxisRight().setEnabled(false);
        barChart.setNoDataTextColor(ContextCompat.getColor(this, ColorIds.chartNoDataText));
        barChart.setViewPortOffsets(0, 0, 0, 0);

        barChart.setFitBars(true);
        barChart.setExtraOffsets(0, 0, 0, 0);//delet or change bottom extra white space
        barChart.setBackgroundColor(Color.parseColor("#99000000")); // Semi-transparent black background
        barChart.invalidate(); // Refresh the chart
    }

    //endregion


    private void setupMatch() {
        // Requests the match setup for the room; the reply is handled by the getMatchVariables
        // listener that onCreate registers before calling this.
        SocketManagerAndroid.getInstance().getSocket().emit("getMatchVariables", currentRoomId, false);
    }

    private void setupGetMatchVariablesListener() {
        // The reply arrives from the socket, and the model and views are updated on the UI thread.
        SocketManagerAndroid.getInstance().addListener("getMatchVariables",(args)-> {
            Log.d("App Flow","getMatchVariables.on");

            JSONObject data = (JSONObject) args[0];
            this.runOnUiThread( () -> onMatchVariablesReceived(data));
        });
    }


    /**
     * Registered in each onStart and removed in onStop, so liveness replies only reach this screen
     * while it is started.
     */
    private void setupGameIsLiveListener() {
        Log.d("App Flow","setupGameIsLiveListener.on");
        SocketManagerAndroid.getInstance().addListener("checkRoomIdIsLive",(args)->onGameIsLiveEvent(args));
    }


    /**
     * Ends an attack through DangerNotSucessed, which runs even when the match has been stopped.
     * While running, the play counts, its momentum is added and the loop continues; when stopped
     * with no animation, a pending tactics request goes out or the buttons come back.
     */
    private void shootWithNoDanger() {

        // No chances for a shoot
        userMatch.DangerNotSucessed();

        if (isRunning) {
            // Advance the game
            userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
            totalMomentum += userMatch.calculateMomentum();
            advanceGame();
        } else if (!animationRunning) {
            if (isChangeAction) {
                // show progressbar here as it is to do several things
                linlaHeaderProgress.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                pbHeaderProgress.setVisibility(View.VISIBLE);
                countdownTextView.setVisibility(View.GONE);
                linlaHeaderProgress_txt.setText(getString(ResourceIds3.loading_tactics));
                goToTactics();
                isChangeAction = false;
            } else {
                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1.0f);
                bt_changes_LL.setAlpha(1.0f);
                bt_changes_text.setAlpha(1.0f);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setAlpha(1.0f);
                bt_start_LL.setAlpha(1.0f);
                bt_start_text.setAlpha(1.0f);
            }
        }
    }

    /**
     * As in shootWithNoDanger, the play count and the momentum grow only while the match is
     * running, with the corner failure.
     */
    private void shootWithNoDangerCorner() {

        if (isRunning) {
            // No chances corner
            userMatch.DangerNotSucessedCorner();
            // Advance the game
            userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
            totalMomentum += userMatch.calculateMomentum();
            advanceGame();
        } else if (!animationRunning) {
            if (isChangeAction) {
                // show progressbar here as it is to do several things
                linlaHeaderProgress.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                pbHeaderProgress.setVisibility(View.VISIBLE);
                countdownTextView.setVisibility(View.GONE);
                linlaHeaderProgress_txt.setText(getString(ResourceIds3.loading_tactics));
                goToTactics();
                isChangeAction = false;
            } else {
                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1.0f);
                bt_changes_LL.setAlpha(1.0f);
                bt_changes_text.setAlpha(1.0f);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setAlpha(1.0f);
                bt_start_LL.setAlpha(1.0f);
                bt_start_text.setAlpha(1.0f);
            }
        }
    }

    /**
     * Shows an error dialog on the UI thread whose button closes the screen; nothing is shown once
     * the activity is finishing or destroyed.
     */
    private void showAlertAndFinish(String message) {
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                new AlertDialog.Builder(this, StyleIds.alertDialogStyle)
                        .setTitle(ResourceIds3.dialog_error_title)
                        .setMessage(message)
                        .setPositiveButton(getString(ResourceIds3.textview_ok_btn), (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Plays out a chance in commentsView as up to three 1.5 s text steps, then a goal, a
     * disallowed goal or a miss. A penalty comes in 3% of cases when the ball is at position 2, 3,
     * 4, 22, 23 or 24, a free kick in 10.5% at 7, 8, 9, 17, 18 or 19; otherwise whoTriedGoal
     * returns a shooter id. Set pieces decide their outcome after the second step, open play after
     * the third, and each ending clears animationRunning before handing back to the loop.
     */
    private void showDanger() {
        // Set for the whole chain; each of its ends clears it again.
        animationRunning = true;
        String name_attacker_2 = userMatch.getAttackerPlayer();
        int id_jogToScore = 0;
        userMatch.setPenalty(false);
        userMatch.setFreekick(false);
        boolean canBeOffside;
        double boolyN1 = Math.random();
        int where_IsTheBall2 = userMatch.getPos_WhereIsTheBall();
        // Both set-piece draws share boolyN1 and their position sets don't overlap, so a penalty
        // position can't yield a free kick, and the reverse.
        if (boolyN1 < 0.03 && (where_IsTheBall2 == 23 || where_IsTheBall2 == 24 || where_IsTheBall2 == 22 || where_IsTheBall2 == 2 || where_IsTheBall2 == 4 || where_IsTheBall2 == 3)) {
            userMatch.setPenalty(true);
            canBeOffside = true;
            userMatch.penaltyDiscipline();
        } else if (boolyN1 < 0.105 && (where_IsTheBall2 == 17 || where_IsTheBall2 == 18 || where_IsTheBall2 == 19 || where_IsTheBall2 == 7 || where_IsTheBall2 == 8 || where_IsTheBall2 == 9)) {
            userMatch.setFreekick(true);
            canBeOffside = true;
            userMatch.freeKickDiscipline();
        } else {
            // Open play: a shooter id of 1 or more later leads to a goal or offside, below 1 to
            // the miss path; canBeOffside starts true for a missed chance or a named shooter.
            id_jogToScore = userMatch.whoTriedGoal();
            canBeOffside = userMatch.isChanceMissed() || id_jogToScore > 0;
        }

        // Parsed as (!missed && id <= 0) ? canBeOffside : true. In open play this is true exactly
        // when the chance was missed or a shooter was named; for a set piece it is true in both
        // cases.
        boolean isShot = !userMatch.isChanceMissed() && id_jogToScore <= 0 ? canBeOffside : true;

        // isInside uses the same six positions that allow a penalty.
        boolean isInside = where_IsTheBall2 == 23 || where_IsTheBall2 == 24 || where_IsTheBall2 == 22 || where_IsTheBall2 == 2 || where_IsTheBall2 == 4 || where_IsTheBall2 == 3;

        String comentary_1;
        String comentary_2;
        String comentary_3;

        // Set pieces bypass the commentary helper: the first line comes from string resources, the
        // other two start empty and offside is ruled out.
        if (userMatch.isFreekick() || userMatch.isPenalty()) {
            if (userMatch.isPenalty()) {
                comentary_1 = getResources().getString(ResourceIds3.penaltyCommentary).toUpperCase();
            } else {
                double boolyNPen2 = Math.random();
                if (boolyNPen2 < 0.33) {
                    comentary_1 = getResources().getString(ResourceIds3.freekickCommentary_1);
                } else if (boolyNPen2 < 0.66) {
                    comentary_1 = getResources().getString(ResourceIds3.freekickCommentary_2);
                } else {
                    comentary_1 = getResources().getString(ResourceIds3.freekickCommentary_3);
                }
            }
            comentary_2 = "";
            comentary_3 = "";
            canBeOffside = false;
        } else {

            // The helper gets the last pass and its kind, the attacker, the defender and their
            // skills, the area, whether the defender succeeded, whether possession changed and
            // whether it is a shot, and returns three lines plus whether offside can apply.
            matchMultiplayerCommentaryHelp.setShowDanger_play(userMatch.isMoveByPass(), userMatch.getLastAssister(), userMatch.getAttackerPlayer(), userMatch.getDefenderPlayer(), isInside, userMatch.isLongPass(), userMatch.isDefenderPlayerSucess(), userMatch.getlastAssister_skill(), userMatch.getDefenderPlayer_defence(), userMatch.isPossessionChanged(), isShot);

            comentary_1 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_1();
            comentary_2 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_2();
            comentary_3 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_3();
            canBeOffside = matchMultiplayerCommentaryHelp.getCanBeOffside();

            Log.d("SIMULATION", "comentary_1: " + comentary_1 + "\n\ncomentary_2: " + comentary_2 + "\n\ncomentary_3: " + comentary_3);
            Log.d("SIMULATION", "name_attacker_2: " + name_attacker_2);
        }


        // The taker's name replaces the attacker's when its id is found in the lineup of the side
        // on the ball; if no entry matches, the attacker's name stays.
        if (userMatch.isFreekick()) {
            if (userMatch.isHomeHasTheBall()) {
                Map<Integer, Player_multiplayer> actualLineup_home = userMatch.getActualLineup_home();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_home()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            } else {
                Map<Integer, Player_multiplayer> actualLineup_away = userMatch.getActualLineup_away();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_away()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            }

            // Taker line: 50% the first wording, 25% each for the other two.
            double boolyNCMPADA = Math.random();
            if (boolyNCMPADA < 0.5) {
                comentary_2 = getResources().getString(ResourceIds3.freekickTakerCommentary_1, name_attacker_2);
            } else if (boolyNCMPADA < 0.75) {
                comentary_2 = getResources().getString(ResourceIds3.freekickTakerCommentary_2, name_attacker_2);
            } else {
                comentary_2 = getResources().getString(ResourceIds3.freekickTakerCommentary_3, name_attacker_2);
            }
        } else if (userMatch.isPenalty()) {
            double playerRand = Math.random();
            if (userMatch.isHomeHasTheBall()) {
                Map<Integer, Player_multiplayer> actualLineup_home = userMatch.getActualLineup_home();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_home()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            } else {
                Map<Integer, Player_multiplayer> actualLineup_away = userMatch.getActualLineup_away();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_away()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            }

            // Penalty taker line: 30%, 30% and 40%, upper-cased.
            if (playerRand < 0.3) {
                comentary_2 = getResources().getString(ResourceIds3.penaltyTakerCommentary_1, name_attacker_2).toUpperCase();
            } else if (playerRand < 0.6) {
                comentary_2 = getResources().getString(ResourceIds3.penaltyTakerCommentary_2, name_attacker_2).toUpperCase();
            } else {
                comentary_2 = getResources().getString(ResourceIds3.penaltyTakerCommentary_3, name_attacker_2).toUpperCase();
            }
        }

        // The banner starts in the attacking side's colours; some outcome steps switch it to the
        // defending side.
        if (userMatch.isHomeHasTheBall()) {
            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
        } else {
            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
        }

        // The alpha barely changes, so each 1.5 s step works as a timer whose start listener sets
        // the text; fillAfter keeps the end state after each step.
        final Animation fade_in = new AlphaAnimation(0.99f, 1.0f);
        fade_in.setDuration(1500);
        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);
        fade_in2.setDuration(1500);
        final Animation fade_in3 = new AlphaAnimation(0.99f, 1.0f);
        fade_in3.setDuration(1500);

        fade_in.setFillAfter(true);
        fade_in2.setFillAfter(true);
        fade_in3.setFillAfter(true);

        String finalComentary_1 = comentary_1;
        String finalName_attacker_2 = name_attacker_2;
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                commentsView.setText(finalComentary_1.toUpperCase());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                commentsView.startAnimation(fade_in2);
            }
        });

        String finalComentary_2 = comentary_2;
        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                commentsView.setText(finalComentary_2.toUpperCase());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Set pieces are decided here, after the second line, and do not reach fade_in3.
                if (userMatch.isPenalty()) {

                    int id_jogToScore_temp = userMatch.isHomeHasTheBall() ? userMatch.getId_setPieceTaker_pen_home() : userMatch.getId_setPieceTaker_pen_away();

                    if (userMatch.isGoalPenalty()) {

                        totalMomentum += userMatch.calculateMomentum();

                        userMatch.setFreekick(false);

                        // The penalty flag is set again before updateMatchWithGoal.
                        userMatch.setPenalty(true);

                        userMatch.updateMatchWithGoal(id_jogToScore_temp, 0);

                        // penalty=true gives the event the penalty suffix instead of an assister.
                        callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), true, false);

                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this));
                        } else {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this));
                        }
                    } else {

                        // Missed penalty: the banner keeps the attacking colours, the line shows
                        // for 1.2 s plus a 0.1 s step, and the play then counts like any other
                        // before the loop resumes.
                        String finalComentary_3 = Multiplayer_MatchSimulation_cpu_mode.this.getResources().getString(ResourceIds3.penaltyMissedCommentary);

                        // The listener already runs on the UI thread, so runOnUiThread runs this
                        // block at once.
                        runOnUiThread(() -> {
                            if (userMatch.isHomeHasTheBall()) {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                            } else {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                            }

                            final Animation animFadeIn = new AlphaAnimation(0.99f, 1.0f);
                            animFadeIn.setDuration(1200);
                            final Animation animFadeOut = new AlphaAnimation(0.99f, 1.0f);
                            animFadeOut.setDuration(100);

                            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                    commentsView.setVisibility(View.VISIBLE);
                                    commentsView.setText(finalComentary_3.toUpperCase());

                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {

                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {

                                    commentsView.startAnimation(animFadeOut);

                                }
                            });

                            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {
                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {
                                    setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);
                                    callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), finalName_attacker_2);

                                    userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
                                    totalMomentum += userMatch.calculateMomentum();
                                    // A missed penalty resumes directly through advanceGame,
                                    // without the corner or no-danger endings the other misses
                                    // use.
                                    if (isRunning) {
                                        callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
                                    } else {
                                        // Stopped: with no pending tactics request both buttons
                                        // return; with one, the overlay shows and tactics are
                                        // requested.
                                        if (!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this) && !isChangeAction) {
                                            bt_changes_LL.setEnabled(true);
                                            bt_changes_icon.setAlpha(1.0f);
                                            bt_changes_LL.setAlpha(1.0f);
                                            bt_changes_text.setAlpha(1.0f);
                                            bt_start_LL.setEnabled(true);
                                            bt_start_icon.setAlpha(1.0f);
                                            bt_start_LL.setAlpha(1.0f);
                                            bt_start_text.setAlpha(1.0f);
                                        }

                                        if (!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this) && isChangeAction) {
                                            linlaHeaderProgress.setVisibility(View.VISIBLE);
                                            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                                            pbHeaderProgress.setVisibility(View.VISIBLE);
                                            countdownTextView.setVisibility(View.GONE);
                                            linlaHeaderProgress_txt.setText(getString(ResourceIds3.double_playername_updateposition));
                                            callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);
                                            isChangeAction = false;
                                        }
                                    }
                                }
                            });
                            commentsView.startAnimation(animFadeIn);

                        });

                    }
                } else if (userMatch.isFreekick()) {

                    // The free kick's shooter is the side's designated free-kick taker.
                    int id_jogToScore_temp = userMatch.isHomeHasTheBall() ? userMatch.getId_setPieceTaker_fk_home() : userMatch.getId_setPieceTaker_fk_away();

                    if (userMatch.isGoalFreekick()) {
                        totalMomentum += userMatch.calculateMomentum();

                        // Flags are set explicitly before updateMatchWithGoal: free kick on,
                        // penalty off.
                        userMatch.setFreekick(true);

                        userMatch.setPenalty(false);

                        userMatch.updateMatchWithGoal(id_jogToScore_temp, 0);
                        callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), false, true);
                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this));
                        } else {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this));
                        }

                    } else {
                        // Missed free kick wording: three 15% lines keep the taker in focus; the
                        // 25% and the last 15% lines name the player under key 0 of the defending
                        // lineup, and the remaining 15% line also moves the focus to the defenders
                        // and their colours.
                        boolean fkTaker_involved;
                        String finalComentary_3;
                        double boolyNFK3 = Math.random();
                        fkTaker_involved = true;
                        if (boolyNFK3 < 0.15) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_1);
                        } else if (boolyNFK3 < 0.30) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_2);
                        } else if (boolyNFK3 < 0.45) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_3);
                        } else if (boolyNFK3 < 0.70) {
                            finalComentary_3 = userMatch.isHomeHasTheBall() ? getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_1, userMatch.getActualLineup_away().get(0).getName()) : getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_1, userMatch.getActualLineup_home().get(0).getName());
                            fkTaker_involved = false;
                        } else if (boolyNFK3 < 0.85) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_4);
                            fkTaker_involved = false;
                        } else {
                            finalComentary_3 = userMatch.isHomeHasTheBall() ? getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_2, userMatch.getActualLineup_away().get(0).getName()) : getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_2, userMatch.getActualLineup_home().get(0).getName());
                            fkTaker_involved = false;
                        }

                        boolean finalFkTaker_involved = fkTaker_involved;
                        runOnUiThread(() -> {
                            // When the free-kick taker is not involved, show the defending team's colours
                            if (!finalFkTaker_involved) {
                                if (!userMatch.isHomeHasTheBall()) {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                } else {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                }
                            } else {
                                if (userMatch.isHomeHasTheBall()) {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                } else {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                }
                            }

                            //Animated text effects
                            final Animation animFadeIn = new AlphaAnimation(0.99f, 1.0f);
                            animFadeIn.setDuration(1500);
                            final Animation animFadeOut = new AlphaAnimation(0.99f, 1.0f);
                            animFadeOut.setDuration(100);

                            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                    commentsView.setText(finalComentary_3.toUpperCase());
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {

                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {

                                    commentsView.startAnimation(animFadeOut);

                                }
                            });

                            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {
                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {
                                    setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);

                                    callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), finalName_attacker_2);

                                    // After a missed free kick the attack ends like other misses:
                                    // 27% through the corner path, 73% through the plain no-danger
                                    // path.
                                    boolean isShootWithDanger = Math.random() < 0.27;
                                    if (isShootWithDanger) {
                                        callShootWithNoDangerCorner(Multiplayer_MatchSimulation_cpu_mode.this);
                                    } else {
                                        callShootWithNoDanger(Multiplayer_MatchSimulation_cpu_mode.this);
                                    }
                                }
                            });
                            commentsView.startAnimation(animFadeIn);
                        });
                    }

                } else {
                    // Open play continues to the third line, where the outcome is decided.
                    commentsView.startAnimation(fade_in3);
                }
            }
        });
        int id_jogToScore_final = id_jogToScore;
        String finalComentary_3 = comentary_3;
        boolean finalCanBeOffside = canBeOffside;
        fade_in3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                commentsView.setText(finalComentary_3.toUpperCase());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // Shooter id below 1: the chance is missed. The key-0 player of the side without
                // the ball is passed to the helper, which returns the wording, whether the banner
                // switches to the defending colours, and whether a tackle is credited to the
                // defending side.
                if (id_jogToScore_final < 1) {
                    String finalComentary_3_temp;
                    // The home lineup's key-0 entry is read whichever side attacks; the away one
                    // only when home attacks.
                    String homeKey0Name = userMatch.getActualLineup_home().get(0).getName();
                    finalComentary_3_temp = userMatch.isHomeHasTheBall() ? userMatch.getActualLineup_away().get(0).getName() : homeKey0Name;
                    matchMultiplayerCommentaryHelp.setMissingChange(userMatch.isDefenderPlayerSucess(), finalComentary_3_temp, userMatch.getDefenderPlayer());
                    String finalComentary_3 = matchMultiplayerCommentaryHelp.getCommentary_show_missing_goal();
                    boolean isFinalChanceToTheAttacker = matchMultiplayerCommentaryHelp.getChangeCommentaryColors();
                    // The helper decides whether the defender earned a tackle. It is counted for
                    // the side without the ball.
                    if (matchMultiplayerCommentaryHelp.getToAddTackleStat()) {
                        if (!userMatch.isHomeHasTheBall()) {
                            userMatch.setTacklesHome_total(userMatch.getTacklesHome_total() + 1);
                        } else {
                            userMatch.setTacklesAway_total(userMatch.getTacklesAway_total() + 1);
                        }
                    }
                    runOnUiThread(() -> {
                        if (!isFinalChanceToTheAttacker) {
                            if (userMatch.isHomeHasTheBall()) {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                            } else {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                            }
                        } else {
                            if (!userMatch.isHomeHasTheBall()) {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                            } else {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                            }
                        }

                        //Animated text effects
                        final Animation animFadeIn = new AlphaAnimation(0.99f, 1.0f);
                        animFadeIn.setDuration(1500);
                        final Animation animFadeOut = new AlphaAnimation(0.99f, 1.0f);
                        animFadeOut.setDuration(100);

                        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {

                                if (!userMatch.isFreekick() && !userMatch.isPenalty()) {
                                    commentsView.setText(finalComentary_3.toUpperCase());
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                commentsView.startAnimation(animFadeOut);

                            }
                        });

                        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // An open-play miss re-enables the changes button before handing
                                // over; the start button stays as it was.
                                setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);
                                bt_changes_LL.setEnabled(true);
                                bt_changes_icon.setAlpha(1.0f);
                                bt_changes_LL.setAlpha(1.0f);
                                bt_changes_text.setAlpha(1.0f);

                                callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());

                                // Same 27% to 73% split between the corner and the plain no-danger
                                // ending as a missed free kick.
                                boolean isShootWithDanger = Math.random() < 0.27;
                                if (isShootWithDanger) {
                                    callShootWithNoDangerCorner(Multiplayer_MatchSimulation_cpu_mode.this);
                                } else {
                                    callShootWithNoDanger(Multiplayer_MatchSimulation_cpu_mode.this);
                                }
                            }
                        });
                        commentsView.startAnimation(animFadeIn);
                    });
                } else {
                    if (!finalCanBeOffside) { // cuando es false, le pasamos el false a isOffside
                        userMatch.setIsOffside(false);
                    }
                    // A goal counts unless the model flagged offside; the assister is the model's
                    // last assister id.
                    if (!userMatch.isOffside()) {
                        totalMomentum += userMatch.calculateMomentum();
                        userMatch.setFreekick(false);
                        userMatch.setPenalty(false);
                        userMatch.updateMatchWithGoal(id_jogToScore_final, userMatch.getLastAssister_id());
                        callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), false, false);
                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this));
                        } else {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this));
                        }
                    } else {
                        // Offside: the goal flash plays first, then the disallowed label, and the
                        // attacker is recorded in a disallowed-goal event.
                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalOffsideLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());
                        } else {
                            callShowGoalOffsideLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());
                        }
                    }
                }
            }
        });
        commentsView.startAnimation(fade_in);
    }

    /**
     * Final banner for a match that ends here: black with yellow bold italic text 8 sp larger for
     * two 600 ms steps, then the banner returns to its size and style and animateEnd starts the
     * celebration.
     */
    private void showEndOfMatchLabel() {

        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        final float textSize = commentsView.getTextSize();

        // The pixel text size divided by scaledDensity gives sp, so the size can be restored
        // exactly after the enlarged banner; attachBaseContext pins the font scale to 1.
        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(600);

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.v7).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                isRunning = false;
                callAnimateEnd(Multiplayer_MatchSimulation_cpu_mode.this);
            }

        });

        commentsView.startAnimation(fade_out);
    }

    /**
     * Full-time banner for a decided match after normal time. The start button loses its click
     * listener and is disabled, and the changes button is dimmed before the 600 ms and 2 s steps;
     * afterwards the chart and both buttons leave the layout and animateEnd runs.
     */
    private void showFullTimeLabel() {
        bt_start_icon.setText(ResourceIds3.ea);
        bt_start_text.setText(getString(ResourceIds3.ac));
        bt_start_LL.setOnClickListener(null);
        bt_start_LL.setEnabled(false);
        bt_changes_LL.setEnabled(false);

        bt_changes_LL.setAlpha(0.35f);
        bt_changes_icon.setAlpha(0.35f);
        bt_changes_text.setAlpha(0.35f);

        commentsView.setAnimation(null);
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        isRunning = false;
        final float textSize = commentsView.getTextSize();

        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(2000);

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.u7));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                getBarChart(Multiplayer_MatchSimulation_cpu_mode.this).setVisibility(View.GONE);
                bt_start_LL.setVisibility(View.GONE);
                bt_changes_LL.setVisibility(View.GONE);
                callAnimateEnd(Multiplayer_MatchSimulation_cpu_mode.this);

            }

        });

        commentsView.startAnimation(fade_out);
    }

    /**
     * Extra-time banner. When it ends, the away side has the ball by pass at position 13, the
     * position bar returns to 50, the clock restarts at 90 with no plays counted, and the start
     * button is relabelled and enabled so the user can begin extra time.
     */
    private void showGoExtraTimeLabel() {

        isRunning = false;

        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        final float textSize = commentsView.getTextSize();

        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(600);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.q0).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isRunning = false;
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                userMatch.setMoveByPass(true);
                userMatch.setHomeHasTheBall(false);
                userMatch.setFromWhereToPass(13);
                userMatch.setToWhereToPass(13);
                userMatch.setPos_WhereIsTheBall(13);
                userMatch.setPlayerWhoHasTheBall();
                whereballlbar.setProgress(50);

                setCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this, 90);
                userMatch.setNumPlaysInMinute(0);

                minutesView.setText(getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this) + "'");
                bt_start_icon.setText(ResourceIds3.ja);
                bt_start_LL.setAlpha(1f);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setText(ResourceIds3.ja);
                bt_start_text.setText(getString(ResourceIds3.gh));
                bt_start_text.setAlpha(1f);
                bt_start_icon.setAlpha(1f);

            }

        });

        commentsView.startAnimation(fade_out);
    }

    /**
     * Penalties banner. When it ends, the overlays are hidden and goToPenalties is sent for the
     * room; the server's goToPenalties event is handled by the listener set in
     * match_goToPenaltiesListener.
     */
    private void showGoToPenaltiesLabel() {

        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        final float textSize = commentsView.getTextSize();

        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(600);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getString(ResourceIds3.pb).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                isRunning = false;
                countdownTextView.setVisibility(View.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);
                // Tell the server that the match goes to penalties
                SocketManagerAndroid.getInstance().getSocket().emit("goToPenalties", getCurrentRoomId(Multiplayer_MatchSimulation_cpu_mode.this));

                countdownlinearLayout.setVisibility(View.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);

            }

        });

        commentsView.startAnimation(fade_out);
    }



    /**
     * Flashes the goal banner for a goal already written to the model. Two 200 ms colour animators
     * repeat 10 times in reverse, 11 runs or 2.2 s, moving text and background in opposite
     * directions. The first end listener sets the score, pulses the label and applies the two-goal
     * cost rule; the second clears animationRunning and resumes the loop or restores the buttons.
     */
    private void showGoalLabel(String initColor, String endColor){

        // sumamos momentum del gol
        totalMomentum += userMatch.calculateMomentum();

        // reset initial values in object match
        userMatch.resetAfterGoal();

        //limpiamos texto del comentario de jugada
        commentsView.setText("");

        int initialColor = Color.parseColor(initColor);
        int endColorParsed = Color.parseColor(endColor);
        // For one specific colour pair the end colour is replaced by a fixed colour before
        // flashing.
        if (initColor.equals("#034694") && endColor.equals("#A40047")) {
            endColorParsed = Color.parseColor("#FFFF00");
        }
        // Fade animation for the TextView
        Animation commentsfadeAnimation = new AlphaAnimation(0.99F, 1.0F); // Adjust the alpha values as desired
        commentsfadeAnimation.setDuration(100); // Set the duration in milliseconds

        // We define two color animators so that the text flashes the Team colors back and forth
        ValueAnimator commentscolorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), initialColor, endColorParsed);
        commentscolorAnimation.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation.setDuration(200); // Set the duration in milliseconds

        ValueAnimator commentscolorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), endColorParsed, initialColor);
        commentscolorAnimation2.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation2.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation2.setDuration(200); // Set the duration in milliseconds
        // get the original text size. When we create 'boing' by increasing text size, we need to restore the old size once the animation is over
        float originalTextSize = commentsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // make the commentsView text bold
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        commentsfadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            // we make the TextView grow.
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_label));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentscolorAnimation2.start();
                commentscolorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // Read after updateMatchWithGoal ran in showDanger, so the goals include this one.
                final int homeGoals = userMatch.getHome_goals();
                final int awayGoals = userMatch.getAway_goals();

                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize);

                //set the new score
                homeScore_label.setText(String.valueOf(homeGoals));
                awayScore_label.setText(String.valueOf(awayGoals));

                // Apply scale animation to the score label
                if(!userMatch.isHomeHasTheBall()){
                    homeScore_label.startAnimation(getScoreScaleAnimation(Multiplayer_MatchSimulation_cpu_mode.this));

                }else{
                    awayScore_label.startAnimation(getScoreScaleAnimation(Multiplayer_MatchSimulation_cpu_mode.this));
                }
                // deduct the coins once when the goal difference exceeds one
                if(isHome(Multiplayer_MatchSimulation_cpu_mode.this)){
                    // Example: the user at home trailing 0-2 gives 2 > 0 + 1, so the cost is taken
                    // now; at 0-1 the cost waits for half time.
                    if(awayGoals>homeGoals+1){
                        if(!isCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this)){
                            callRemoveCostCoins(Multiplayer_MatchSimulation_cpu_mode.this);
                            setIsCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this, true);
                        }
                    }
                }else{

                    if(homeGoals>awayGoals+1){
                        if(!isCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this)){

                            callRemoveCostCoins(Multiplayer_MatchSimulation_cpu_mode.this);
                            setIsCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this, true);
                        }

                    }
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                callPlayGoalSound(Multiplayer_MatchSimulation_cpu_mode.this);
            }

        });

        // Add update listener to the colorAnimation
        commentscolorAnimation.addUpdateListener(this::animateGoalLabelTextColor);
        commentscolorAnimation2.addUpdateListener(this::animateGoalLabelBackground);

        // Registered after the score listener on the same animator, so the score is written before
        // the loop resumes.
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);


                if(isRunning){
                    callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
                }else{
                    if(!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this)){
                        if(isChangeAction){
                            // proceder con accion para ir/volver de tactica
                            linlaHeaderProgress.setVisibility(View.VISIBLE);
                            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                            pbHeaderProgress.setVisibility(View.VISIBLE);
                            countdownTextView.setVisibility(View.GONE);
                            linlaHeaderProgress_txt.setText(getString(ResourceIds3.header_progress_text));

                            callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);
                            isChangeAction=false;
                        }else{
                            bt_changes_LL.setEnabled(true);
                            bt_changes_icon.setAlpha(1f);
                            bt_changes_LL.setAlpha(1f);
                            bt_changes_text.setAlpha(1f);
                            bt_start_LL.setEnabled(true);
                            bt_start_icon.setAlpha(1f);
                            bt_start_LL.setAlpha(1f);
                            bt_start_text.setAlpha(1f);
                        }
                    }
                }
            }

        });

        // Apply the animation to the TextView
        commentsView.startAnimation(commentsfadeAnimation);

    }

    /**
     * Plays the same goal flash as showGoalLabel but changes no score or momentum; its end hands
     * over to showGoalOffsideLabel2, which clears animationRunning and resumes.
     */
    private void showGoalOffsideLabel(String initColor, String endColor, String name_scorer){

        //limpiamos texto del comentario de jugada
        commentsView.setText("");

        int intialColor = Color.parseColor(initColor);
        int endColorParsed = Color.parseColor(endColor);
        if (initColor.equals("#034694") && endColor.equals("#A40047")) {
            endColorParsed = Color.parseColor("#FFFF00");
        }
        // Fade animation for the TextView
        Animation commentsfadeAnimation = new AlphaAnimation(0.99F, 1.0F); // Adjust the alpha values as desired
        commentsfadeAnimation.setDuration(100); // Set the duration in milliseconds

        // We define two color animators so that the text flashes the Team colors back and forth
        ValueAnimator commentscolorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), intialColor, endColorParsed);
        commentscolorAnimation.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation.setDuration(200); // Set the duration in milliseconds

        ValueAnimator commentscolorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), endColorParsed, intialColor);
        commentscolorAnimation2.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation2.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation2.setDuration(200); // Set the duration in milliseconds
        // get the original text size. When we create 'boing' by increasing text size, we need to restore the old size once the animation is over
        float originalTextSize = commentsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // make the commentsView text bold
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        commentsfadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            // we make the TextView grow.
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_label));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentscolorAnimation2.start();
                commentscolorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize);
                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                //at this point the goal offside label appears
                callShowGoalOffsideLabel2(Multiplayer_MatchSimulation_cpu_mode.this, name_scorer);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                callPlayGoalSound(Multiplayer_MatchSimulation_cpu_mode.this);
            }

        });

        // Add update listener to the colorAnimation
        commentscolorAnimation.addUpdateListener(this::animateOffsideLabelTextColor);
        commentscolorAnimation2.addUpdateListener(this::animateOffsideLabelBackground);

        //we dont need to reset game operations that are reset in showGoalOffsideLabel2
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {
        });

        // Apply the animation to the TextView
        commentsView.startAnimation(commentsfadeAnimation);

    }


    /**
     * Shows the disallowed label for two 600 ms steps, then records the event, adds the momentum,
     * resets the model's post-offside state, counts the play and resumes the loop or restores the
     * buttons. The changes button is enabled here whether or not the match is running.
     */
    private void showGoalOffsideLabel2(String name) {
        //limpiamos texto del comentario de jugada
        commentsView.setText("");

        Animation commentsfadeAnimation = new AlphaAnimation(0.99F, 1.0F); // Adjust the alpha values as desired
        commentsfadeAnimation.setDuration(600); // Set the duration in milliseconds
        Animation goalOfSide2 = new AlphaAnimation(0.99F, 1.0F);
        goalOfSide2.setDuration(600);

        commentsfadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_offside_label));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(goalOfSide2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        goalOfSide2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // reset animation flag so something else can be run now
                setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);

                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1f);
                bt_changes_LL.setAlpha(1f);
                bt_changes_text.setAlpha(1f);

                callAddGoalDisallowedEvent(Multiplayer_MatchSimulation_cpu_mode.this,
                        getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), name);

                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);

                // sumamos momentum del gol fuera de juego
                totalMomentum += userMatch.calculateMomentum();

                // reset values needed after a goal offside
                userMatch.resetAfterGoalOffside();

                // increase number of plays in match
                userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch()+1);

                if (isRunning) {
                    callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);

                }else{
                    if(!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this)){
                        if(isChangeAction){
                            // proceder con accion para ir/volver de tactica
                            linlaHeaderProgress.setVisibility(View.VISIBLE);
                            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                            pbHeaderProgress.setVisibility(View.VISIBLE);
                            countdownTextView.setVisibility(View.GONE);
                            linlaHeaderProgress_txt.setText(getString(ResourceIds3.header_progress_text));

                            callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);

                            isChangeAction=false;
                        }else{
                            bt_changes_LL.setEnabled(true);
                            bt_changes_icon.setAlpha(1f);
                            bt_changes_LL.setAlpha(1f);
                            bt_changes_text.setAlpha(1f);
                            bt_start_LL.setEnabled(true);
                            bt_start_icon.setAlpha(1f);
                            bt_start_LL.setAlpha(1f);
                            bt_start_text.setAlpha(1f);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentsView.startAnimation(commentsfadeAnimation);
    }
    //to add/remove momentum entries
    private final List<BarEntry> homeMomentumEntries = new ArrayList<>();
    /**
     * Paired with homeMomentumEntries: each closed minute adds one entry to both lists, with 0 for
     * the side without the momentum, so the two data sets stay the same length.
     */
    private final List<BarEntry> awayMomentumEntries = new ArrayList<>();


    //displays the "half time" label, then resets the match for the second half
    private void showHalfTimeLabel() {

        // Half-time banner: the start button is disabled for the 1.2 s of the two steps;
        // afterwards the second half is prepared and the start button offers it.
        isRunning = false;

        //disable start animator button
        bt_start_LL.setAlpha(0.35f); //visually show button as disabled
        bt_start_LL.setEnabled(false);

        // black background behind the label
        commentsView.setBackgroundColor(0xFF000000);
        commentsView.setText("");

        commentsView.setTextColor(Color.YELLOW);

        // bold italic text
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        // Text size in sp, so the banner can grow by 8 and shrink back exactly.
        final float sp = commentsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        //first animation shows the label, the second one resets the view
        Animation fadeIn2 = new AlphaAnimation((float) 0.99, 1);
        fadeIn2.setDuration(600);

        Animation fadeOut2 = new AlphaAnimation((float) 0.99, 1);
        fadeOut2.setDuration(600);

        fadeIn2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                //animate text
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp + 8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getString(ResourceIds3.half_time));
            }
            @Override
            public void onAnimationEnd(Animation animation) {

                // fade out
                commentsView.startAnimation(fadeOut2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });


        //fade in and out text animation
        fadeOut2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {


                //reset comments view
                isRunning = false;
                commentsView.setBackgroundColor(0x00000000);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);

                //reset ball position
                userMatch.setHomeHasTheBall(false);
                // Second-half kickoff from position 13, with the away side on the ball and the
                // position bar centred.
                userMatch.setPos_WhereIsTheBall(13);
                userMatch.setPlayerWhoHasTheBall();
                whereballlbar.setProgress(50);

                //enable start button again
                bt_start_LL.setAlpha(1);
                bt_start_LL.setEnabled(true);

                bt_start_icon.setText(ResourceIds3.start_icon_second_half);
                bt_start_text.setText(getString(ResourceIds3.start_text_second_half));
                bt_start_text.setAlpha(1);
                bt_start_icon.setAlpha(1);

                whereballlbar.setProgress(50, true);

                userMatch.setNumPlaysInMinute(0);

                // Clock back to 45 and the play count to 0; barMinutes is left as is, so the chart
                // continues from the first half's last bar.
                setCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this, 45);

                //update game clock
                minutesView.setText("45'");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        commentsView.startAnimation(fadeIn2); // start animating halftime
    }


    // Show the dialog for no connection ( exception )
    private void showNoInternetDialog() {
        // Skipped once the activity is finishing or destroyed; the only button closes the screen.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdE);
            builder.setTitle(getString(ResourceIds3.no_internet_title))
                    .setMessage(getString(ResourceIds3.no_internet_message))
                    .setNegativeButton(getString(ResourceIds3.dialog_close), (dialog, which) -> {
                        dialog.dismiss();
                        finish(); // Close the activity if no internet
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    ////////////////////// POST ROOM INACTIVE DIALOG /////////////////////////

    private void showRoomInactiveDialog() {
        // Ensure we're on the main thread when showing UI elements
        runOnUiThread(() -> {
            // Posted to the UI thread. The close button leaves the screen, the other button only
            // dismisses the dialog and keeps the match open; tapping outside does not close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdE);
            builder.setTitle(getString(ResourceIds3.room_inactive_title))
                    .setMessage(getString(ResourceIds3.room_inactive_message))
                    .setPositiveButton(getString(ResourceIds3.dialog_close), (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                            })
                    .setNegativeButton(getString(ResourceIds3.dialog_remove), (dialog, which) -> {
                        dialog.dismiss();
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        });
    }

    ////////////////////// POST GAME MODAL /////////////////////////

    private void showPostGameMenu(int mGameResult) {
        // Builds the post-game menu for a result of 1 (user won), 0 (draw) or -1 (user lost), as
        // passed on from animateEnd or animateEndAfterPenalties. A finishing activity shows
        // nothing.
        if (isFinishing()) return;
        // If coins were deducted before, restore them (coins, the count the menu starts from, is
        // the balance from before the cost was taken)
        if (isCoinsDeducted) {
            restoreCoins();
        }

        View dialogView = getLayoutInflater().inflate(LayoutIds.post_game_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        postGameDialog = builder.create();
        postGameDialog.setCancelable(false);
        postGameDialog.show();

        // Number Format
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // Views
        MaterialButton btnReplay = dialogView.findViewById(ResourceIds2.btn_replay);
        MaterialButton btnBackToHome = dialogView.findViewById(ResourceIds2.btn_back_to_home);

        TextView tvCoinCount = dialogView.findViewById(ResourceIds2.tv_coin_count);
        TextView tvCoinBonus = dialogView.findViewById(ResourceIds2.tv_coin_bonus);

        TextView match_earning_txt   = dialogView.findViewById(ResourceIds2.match_earning_txt);
        TextView win_bonus_title_txt = dialogView.findViewById(ResourceIds2.win_bonus_title_txt);
        TextView win_bonus_txt       = dialogView.findViewById(ResourceIds2.win_bonus_txt);
        TextView winning_streak_txt  = dialogView.findViewById(ResourceIds2.winning_streak_txt);
        TextView winning_streak_count_txt  = dialogView.findViewById(ResourceIds2.winning_streak_count_txt);
        TextView team_cost_txt  = dialogView.findViewById(ResourceIds2.team_cost_txt);

        // The balance shown first is the one from the intent.
        tvCoinCount.setText(numberFormat.format(coins));
        tvCoinBonus.setText("");

        // Determine the reward based on the match result
        int basicReward;

        // Base reward: 150 for a win, 100 for a draw and 40 for anything else.
        switch (mGameResult) {
            case 1:
                basicReward = 150;
                break;
            case 0:
                basicReward = 100;
                break;
            default:
                basicReward = 40;
                break;
        }


        // The reward is settled only with a signed-in user; CoinManager reports the new balance,
        // the new streak and its bonus.
        if (mUser != null) {
            coinManager.updateCoinsAndStreak(
                    mUser.getUid(),
                    basicReward,
                    teamCost,
                     mGameResult, true,
                    new CoinManager.OnCoinUpdateListener() {
                        @Override
                        public void onSuccess(int newCoinCount, int newStreak, int streakBonus) {

                            // Example: coins 1000, a win (150), streak bonus 25 and team cost 60
                            // give 1000 + 150 + 25 - 60 = 1115, and the bonus label shows +115.
                            int coinsSnapshot = getCoins(Multiplayer_MatchSimulation_cpu_mode.this); // coins before reward addition
                            int coinCountAfterReward = basicReward + coinsSnapshot + streakBonus - getTeamCost(Multiplayer_MatchSimulation_cpu_mode.this);

                            // Start UI animations using the snapshot
                            callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, match_earning_txt, 40);

                            // Beside the fixed 40 match-earning row, a win shows 115 and a draw 65
                            // under the draw title; a loss only sets the loss title.
                            if (mGameResult == 1) {
                                callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, win_bonus_txt, 115);
                            } else if (mGameResult == 0) {
                                getString(ResourceIds3.draw_bonus_title);
                                win_bonus_title_txt.setText(getString(ResourceIds3.draw_bonus_title));
                                callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, win_bonus_txt, 65);
                            } else {
                                win_bonus_title_txt.setText(getString(ResourceIds3.loss_bonus_title));
                            }

                            // The streak row takes its figure from calculateStreakBonus, for
                            // example 50 for a streak of 3.
                            if (newStreak > 1) {
                                callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, winning_streak_txt, callCalculateStreakBonus(Multiplayer_MatchSimulation_cpu_mode.this, newStreak));
                            }

                            // Streak label: 0 to 4 in brackets, 5 to 7 as 4+, 8 and above as 8+.
                            if (newStreak < 5) {
                                winning_streak_count_txt.setText("(" + newStreak + ")");
                            } else if (newStreak > 7) {
                                winning_streak_count_txt.setText("8+");
                            } else {
                                winning_streak_count_txt.setText("4+");
                            }

                            // The team-cost row counts up to teamCost.
                            callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, team_cost_txt, getTeamCost(Multiplayer_MatchSimulation_cpu_mode.this));
                            android.util.Log.d("Rewards", "reward: " + basicReward
                                    + " streakBonus: " + streakBonus
                                    + " teamCost: " + getTeamCost(Multiplayer_MatchSimulation_cpu_mode.this));

                            // Delay then animate coins from original to final total
                            new android.os.Handler().postDelayed(() ->
                                            callAnimateCoinChange(
                                                    Multiplayer_MatchSimulation_cpu_mode.this,
                                                    tvCoinCount,
                                                    tvCoinBonus,
                                                    coinsSnapshot,
                                                    coinCountAfterReward,
                                                    streakBonus + basicReward - getTeamCost(Multiplayer_MatchSimulation_cpu_mode.this)
                                            ),
                                    400);
                        }

                        @Override
                        public void onSuccess(int newCoinCount) {
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(Multiplayer_MatchSimulation_cpu_mode.this, "Error: " + error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // Hide the replay button
        btnReplay.setVisibility(View.GONE);

        // Back to home
        btnBackToHome.setOnClickListener(v -> onPostGameMenuExit(v));
    }


    /////////// START GAME COUNTDOWN ANIMATION /////////////////////


    private void startCountdownAnimation() {
        // Hide the loading views before starting the countdown
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgress_txt.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.GONE);

        // Show countdown
        countdownlinearLayout.setVisibility(View.VISIBLE);
        countdownTextView.setVisibility(View.VISIBLE);

        // Three 500 ms steps (fade in and grow over 250 ms, fade out over the next 250) show 3, 2
        // and 1 at 60 sp, then a kickoff message at 15 sp for 1 s; about 2.5 s in all. The match
        // starts only when the whole set ends.
        final int[] countdownValues = {3, 2, 1};
        AnimatorSet countdownAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        for (int i = 0; i < countdownValues.length; i++) {
            final int number = countdownValues[i];
            AnimatorSet step = new AnimatorSet();

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(countdownTextView, "alpha", 0f, 1f);
            fadeIn.setDuration(250);

            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(countdownTextView, "scaleX", 1f, 1.5f);
            scaleUpX.setDuration(250);

            ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(countdownTextView, "scaleY", 1f, 1.5f);
            scaleUpY.setDuration(250);

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(countdownTextView, "alpha", 1f, 0f);
            fadeOut.setDuration(250);
            fadeOut.setStartDelay(250);

            step.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    countdownTextView.setText(String.valueOf(number));
                    countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60); // Reset size
                }
            });

            step.playTogether(fadeIn, scaleUpX, scaleUpY, fadeOut);
            animators.add(step);
        }

        // Final part: show a random start message
        AnimatorSet gameStartingAnimation = new AnimatorSet();
        ObjectAnimator startingFadeIn = ObjectAnimator.ofFloat(countdownTextView, "alpha", 0f, 1f);
        startingFadeIn.setDuration(200);

        ValueAnimator stayVisible = ValueAnimator.ofFloat(0f, 1f);
        stayVisible.setDuration(800); // Stay visible for a moment


        gameStartingAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("App Flow ", "isGameReadyToStart changed to false");
                // Cleared as the message appears, so later live confirmations toggle play instead
                // of replaying the countdown.
                setIsGameReadyToStart(Multiplayer_MatchSimulation_cpu_mode.this, false);
                // Randomly choose a message
                String[] messages = {getString(ResourceIds3.kickoff_message_low), getString(ResourceIds3.kickoff_message_mid), getString(ResourceIds3.kickoff_message_high)};
                double random = Math.random();
                String selectedMessage;

                // One of three messages, about a third each.
                if (random < 0.33) {
                    selectedMessage = messages[0];
                } else if (random < 0.67) {
                    selectedMessage = messages[1];
                } else {
                    selectedMessage = messages[2];
                }

                countdownTextView.setText(selectedMessage);
                countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        });

        gameStartingAnimation.playSequentially(startingFadeIn, stayVisible); // animate with delay

        animators.add(gameStartingAnimation);
        // playSequentially runs the three number steps and then the message.
        countdownAnimatorSet.playSequentially(animators);

        countdownAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //start the game after the countdown is finished
                isRunning = true;
                // isRunning is set before advanceGame, so the first call takes the running branch
                // into fadeClock.
                callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
                pbHeaderProgress.setVisibility(View.VISIBLE);
                bt_start_LL.setAlpha(1f);
                bt_start_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1f);
                bt_changes_text.setAlpha(1f);
                bt_changes_LL.setAlpha(1f);
                bt_changes_LL.setEnabled(true);

                bt_start_icon.setText(ResourceIds3.start_icon_running);
                bt_start_text.setText(getString(ResourceIds3.start_text_running));

                countdownlinearLayout.setVisibility(View.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);
                countdownTextView.setVisibility(View.GONE);

            }
        });

        countdownAnimatorSet.start();
    }


    static boolean isCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode simulation_cpu_mode) {
        return simulation_cpu_mode.isCoinsDeducted;
    }

    static boolean isHome(Multiplayer_MatchSimulation_cpu_mode simulation_cpu_mode) {
        return simulation_cpu_mode.isHome;
    }


    /**
     * Adds this minute's bar at x = barMinutes: a non-negative average goes to the home list, a
     * negative one to the away list, with a 0 in the other. Both data sets are rebuilt from the
     * full lists and replace the chart data.
     */
    private void updateGraph(int homeTeamMomentum)
    {
        // positive momentum for home team, negative for away team
        if (homeTeamMomentum >= 0) {
            // Example: an average of 4 at bar 30 adds (30, 4) to home and (30, 0) to away; -2 adds
            // (30, -2) to away and (30, 0) to home.
            homeMomentumEntries.add(new BarEntry(barMinutes, homeTeamMomentum));
            awayMomentumEntries.add(new BarEntry(barMinutes, 0));
        } else {
            awayMomentumEntries.add(new BarEntry(barMinutes, homeTeamMomentum));
            homeMomentumEntries.add(new BarEntry(barMinutes, 0));
        }

        // Home Team Data (Positive Bars)
        BarDataSet homeDataSet = new BarDataSet(homeMomentumEntries, "Home Momentum");
        homeDataSet.setColor(ContextCompat.getColor(this, ColorIds.home_momentum));

        // Away Team Data (Negative Bars)
        BarDataSet awayDataSet = new BarDataSet(awayMomentumEntries, "Away Momentum");
        awayDataSet.setColor(ContextCompat.getColor(this, ColorIds.away_momentum));

        // Combine Data Sets
        BarData barData = new BarData(homeDataSet, awayDataSet);
        barData.setBarWidth(0.9f);
        barChart.setData(barData);
        barData.setDrawValues(false);
        barChart.invalidate(); // Refresh chart

    }


    /**
     * Releases the sound manager and clears the field; onDestroy calls it first.
     */
    private void stopPlayer()
    {
        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }
    }

    @Override
    public void onConnectSocket() {
        // Runs when the socket manager reports a connection: the loading overlay hides and, with a
        // room id, the rejoin emits go out in order: game state, player joined, room check.
        Log.d("SocketManager", "onConnectSocket");
        linlaHeaderProgress.setVisibility(View.GONE);

        if (currentRoomId != null) {
            Socket socket = SocketManagerAndroid.getInstance().getSocket();
            // The emits are skipped unless the socket exists and is connected. In that
            // case the connect callback only hides the progress overlay.
            if (socket != null && socket.connected()) {
                Log.d("SocketManager", "getMatchVariables emitido onConnectSocket");

                // 1) Recuperar estado del servidor
                socket.emit("checkGameState", currentRoomId);

                // 2) Informar que estoy en la partida
                socket.emit("playerJoined", currentRoomId);

                // 3) Confirmar que la sala sigue viva
                socket.emit("checkRoomIdIsLive", currentRoomId, false);

                Log.d("SocketManager", "Process.onStart -> rejoined " + currentRoomId);
            }
        }
    }

    @Override
    public void onConnectError(Object... args) {}
    @Override
    public void onCheckToken() {}

    /**
     * The same list instance goes to the fragment each time; an added fragment is updated on the
     * UI thread, one not yet added through its not-visible method, and nothing happens while
     * keysFragment is null.
     */
    private void updateKeyEventsFragment(ArrayList<MatchEventHelp_multiplayer> keyEvents) {
        if(keysFragment != null){
            if (keysFragment.isAdded()) {
                runOnUiThread(() -> keysFragment.onUpdateKeysEvents(keyEvents));
            } else {
                keysFragment.onUpdateKeysEventsNotvisible(keyEvents);
            }
        }
    }

    /**
     * Refreshes the possession bar and the stats tab, then moves the ball-position bar. The
     * parameter named minute carries the next-action code, which reaches processNextAction when
     * the 120 ms bar animation ends.
     */
    private void updateMatchStats(int minute) {
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);
        nf1.setMinimumFractionDigits(1);

        int poss_home = userMatch.getPossHome();
        int poss_away = userMatch.getPossAway();

        // foulsLast8 counts the away entries (the 1s), so the home share is (size - count) / size
        // * 100. Example: 25 entries with 10 away give 15 / 25 * 100 = 60; an empty window gives
        // 0.
        int foulsLast8 = 0;
        for (int index = 0; index < last8minutesArray.size(); index++) {
            foulsLast8 += last8minutesArray.get(index);
        }
        float posessionCount;
        if (!last8minutesArray.isEmpty()) {
            posessionCount = (float)(last8minutesArray.size() - foulsLast8) / last8minutesArray.size() * 100;
        } else {
            posessionCount = 0;
        }

        int possession_home = Math.round(posessionCount);
        last8bar.setProgress(possession_home);

        int poss_att_home = userMatch.getPossHome_att();
        int poss_att_away = userMatch.getPossAway_att();

        int corners_home = userMatch.getCornerHome();
        int corners_away = userMatch.getCornerAway();
        int attacking_plays_home = userMatch.getnAttackingPlays_home();
        int attacking_plays_away = userMatch.getnAttackingPlays_away();

        int chances_home = userMatch.getnChances_home();
        int chances_away = userMatch.getnChances_away();
        int tackles_home = userMatch.getTacklesHome_total();
        int tackles_away = userMatch.getTacklesAway_total();
        int passes_home = userMatch.getPassesHome_total();
        int passes_away = userMatch.getPassesAway_total();
        int pass_accuracies_home = userMatch.getAccuratePassesHome_total();
        int pass_accuracies_away = userMatch.getAccuratePassesAway_total();
        int dribles_home = userMatch.getDriblesHome_total();
        int dribles_away = userMatch.getDriblesAway_total();
        int dribles_success_home = userMatch.getAccurateDriblesHome_total();
        int dribles_success_away = userMatch.getAccurateDriblesAway_total();

        double avgHomeRating = userMatch.getAvgRatingHome();
        double avgAwayRating = userMatch.getAvgRatingAway();

        updateStatsFragmentIfVisible(poss_home, poss_away, poss_att_home, poss_att_away, corners_home, corners_away, attacking_plays_home, attacking_plays_away, chances_home, chances_away, tackles_home, tackles_away, passes_home, passes_away, pass_accuracies_home, pass_accuracies_away, dribles_home, dribles_away, dribles_success_home, dribles_success_away,  avgHomeRating, avgAwayRating);

        int pos_WhereIsTheBall = userMatch.getPos_WhereIsTheBall();

        // The ball position is split into five bands: below 6, 6 to 10, 11 to 15, 16 to 20, and 21
        // or more. Each band moves the bar to a randomised target. Below 6 gives 10 to 19, the
        // next band 15 to 24, midfield 40 to 59, the next 76 to 85, and the last 91 to 100. The
        // matching callback runs with the next action once the 120 animation finishes.
        if (pos_WhereIsTheBall < 6) {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),10+random1,120,() -> firstStatsUpdateNextAction(minute));

        } else if (pos_WhereIsTheBall < 11) {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),15+random1,120,() -> secondStatsUpdateNextAction(minute));

        } else if (pos_WhereIsTheBall < 16) {
            int random1 = (int) (Math.random() * 20);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),40+random1,120,() -> thirdStatsUpdateNextAction(minute));

        } else if (pos_WhereIsTheBall < 21) {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),85-random1,120,() -> fourthStatsUpdateNextAction(minute));

        } else {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),100-random1,120,() -> fifthStatsUpdateNextAction(minute));

        }
    }

    /**
     * Draws names, score, bar colours and badges. When colours would clash (two specific primary
     * pairs, or equal primaries) the bars use the home primary against the away secondary, and the
     * away primary and secondary are swapped in the fields; otherwise the bars use the two
     * primaries. It runs in onCreate and again after the match payload, each time on the current
     * field values.
     */
    private void updateScreenInfo(){
        Log.d("Crash Log", "shortname_home: "+shortname_home);
        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        shortNameHome.setText(shortname_home);
        shortNameAway.setText(shortname_away);

        homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
        awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));

        if(colorPrimary_home.equals("#008000") && colorPrimary_away.equals("#3C6746")){
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));

            String colorPrimary_away_temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = colorPrimary_away_temp;

        }else if(colorPrimary_home.equals("#3C6746") && colorPrimary_away.equals("#008000")){
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));

            String colorPrimary_away_temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = colorPrimary_away_temp;

        }else if(colorPrimary_home.equals(colorPrimary_away)){
            Log.d("Crash Log", "colorPrimary_home: "+colorPrimary_home);
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));

            String colorPrimary_away_temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = colorPrimary_away_temp;

        }else{
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorPrimary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorPrimary_away));
        }

        // Types 0 and 2 tint the badge with the secondary colour and fill the circle with the
        // primary; type 1 and any other value do the reverse. mutate gives this view its own
        // drawable state, so the tint stays off other uses of the same resource.
        if (badgeType_home == 0) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
        }else if (badgeType_home == 1) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
        } else if (badgeType_home == 2) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
        }else{
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
        }
        shortNameHome.setText(shortname_home);

        if (badgeType_away == 0) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
        }else if (badgeType_away == 1) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
        } else if (badgeType_away == 2) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
        }else{
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
        }
        shortNameAway.setText(shortname_away);

        // For one specific primary and secondary pair the primary is replaced by a fixed colour.
        // This runs after the badges, so it affects the later banners, flashes and the
        // celebration.
        if(colorPrimary_home.equals("#034694") && colorSecondary_home.equals("#A40047")){
            colorPrimary_home = "#FFFF00";
        }
        if(colorPrimary_away.equals("#034694") && colorSecondary_away.equals("#A40047")){
            colorPrimary_away = "#FFFF00";
        }

        attendTxt.setText("");
        stadiumNameTxt.setText("");
    }

    /**
     * Visible stats tab: updated on the UI thread; hidden tab: handed the values through its
     * not-visible method; no fragment: nothing happens.
     */
    private void updateStatsFragmentIfVisible(int poss_home, int poss_away, int poss_att_home, int poss_att_away, int corners_home, int corners_away, int attacking_plays_home, int attacking_plays_away, int chances_home, int chances_away, int tackles_home, int tackles_away, int passes_home, int passes_away, int pass_accuracies_home, int pass_accuracies_away, int dribles_home, int dribles_away, int dribles_success_home, int dribles_success_away, double avgHomeRating, double avgAwayRating) {

        if (statsFragment != null && statsFragment.isVisible()) {
            runOnUiThread(() -> statsFragment.onUpdateMatchData(poss_home, poss_away, poss_att_home, poss_att_away, corners_home, corners_away, attacking_plays_home, attacking_plays_away, chances_home, chances_away, tackles_home, tackles_away, passes_home, passes_away, pass_accuracies_home, pass_accuracies_away, dribles_home, dribles_away, dribles_success_home, dribles_success_away,  avgHomeRating, avgAwayRating));
        } else {
            if(statsFragment!=null){
                statsFragment.onUpdateMatchDataNotvisible(poss_home, poss_away, poss_att_home, poss_att_away, corners_home, corners_away, attacking_plays_home, attacking_plays_away, chances_home, chances_away, tackles_home, tackles_away, passes_home, passes_away, pass_accuracies_home, pass_accuracies_away, dribles_home, dribles_away, dribles_success_home, dribles_success_away,  avgHomeRating, avgAwayRating);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The font scale is pinned to 1, so the sp sizes the banners compute from getTextSize and
        // scaledDensity are not scaled by the system setting.
        super.attachBaseContext(base);
        Configuration override = new Configuration(base.getResources().getConfiguration());
        override.fontScale = 1.0f; // This makes the font size not change
        applyOverrideConfiguration(override);
    }

    /**
     * True only for an active network with Wi-Fi, cellular or Ethernet transport; a missing
     * ConnectivityManager or active network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                Log.d("Log NetworkStatus", "No active network.");
                return false;
            }
            NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(network);
            boolean isConnected = activeNetwork != null &&
                    (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            Log.d("Log NetworkStatus", "Network available: " + isConnected);
            return isConnected;
        } else {
            Log.d("Log NetworkStatus", "ConnectivityManager is null.");
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Start button: the press is only recorded here, and the socket's liveness reply decides
        // in onGameIsLiveReceived whether the countdown runs or play toggles. Both buttons stay
        // dimmed until that reply; without a socket the press does nothing.
        if (v == bt_start_LL) {
            Socket socket = SocketManagerAndroid.getInstance().getSocket();
            if (socket == null) {
                return;
            }
            isStartAction = true;
            socket.emit("checkRoomIdIsLive", currentRoomId, false);
            bt_start_LL.setAlpha(0.35f);
            bt_start_LL.setEnabled(false);

            bt_start_icon.setAlpha(0.35f);
            bt_start_text.setAlpha(0.35f);

            bt_changes_icon.setAlpha(0.35f);
            bt_changes_text.setAlpha(0.35f);
            bt_changes_LL.setAlpha(0.35f);
            bt_changes_LL.setEnabled(false);

            // While the reply is pending: a first start shows the running icon and the starting
            // text, a pause request shows the running icon, and a resume request the paused one.
            if(isGameReadyToStart){
                bt_start_icon.setText(ResourceIds3.icon_match_running);
                bt_start_text.setText(getString(ResourceIds3.match_starting));
            }else if(isRunning){
                bt_start_icon.setText(ResourceIds3.icon_match_running);
            }else{
                bt_start_icon.setText(ResourceIds3.icon_match_paused);
            }
        }

        // The new sound setting is stored as 1 or 0 at each toggle.
        if (v == bt_sound) {
            isSound = !isSound;
            if (isSound) {
                // Cambia a sonido ON
                bt_sound.setText(ResourceIds3.icon_sound_on);

            } else {
                // Cambia a sonido OFF
                bt_sound.setText(ResourceIds3.icon_sound_off);
            }
            PreferencesStore launchStore = new PreferencesStore(this);
            if(isSound){
                launchStore.setSound(1);
            }else{
                launchStore.setSound(0);
            }
            launchStore.close();
        }

        // Changes button: while running, the request is parked in isChangeAction and play stops,
        // so the next stop point opens tactics once the current play or animation ends; while
        // stopped, tactics are requested at once.
        if (v == bt_changes_LL) {
            if(isRunning){
                isChangeAction = true;
                isRunning = false;
            }else{
                goToTactics();
            }
        }
    }

	/**
	 * Builds the screen: views, chart, sound, intent data, tab fragments and socket listeners,
	 * ending with the request for the match setup. Without a signed-in user the screen opens the
	 * log-in screen and stops before the fragments and listeners are set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);

		WindowInsetsControllerCompat windowInsetsController =
				new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
		windowInsetsController.setAppearanceLightStatusBars(false);

		setContentView(R.layout.activity_multiplayer_match_simulation);

		SocketManagerAndroid.getInstance().setIsCPU(true);

		// Back navigation is blocked during the match; only a hint is shown
		getOnBackPressedDispatcher().addCallback(
		    this, new OnBackPressedCallback(true)
		    { @Override public void handleOnBackPressed(){
				Toast.makeText(getApplicationContext(), getString(R.string.labels_version_2_25), Toast.LENGTH_SHORT).show();
		    }});

		TextView titleTxt = findViewById(R.id.match_title_txt);

		bt_close_countdown = findViewById(R.id.bt_close_countdown);
        bt_gototactics2 = findViewById(R.id.bt_gototactics2);

        llinlaHeaderCountdown_txt = findViewById(R.id.llinlaHeaderCountdown_txt);
		countdownlinearLayout = findViewById(R.id.countdownlinearLayout);

        countdownlinearLayout.setVisibility(View.GONE);
        bt_close_countdown.setVisibility(View.GONE);
        bt_gototactics2.setVisibility(View.GONE);

		linlaHeaderProgress_txt = findViewById(R.id.linlaHeaderProgress_txt);
		linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);

		countdownTextView = findViewById(R.id.countdownTextView);
		pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
		commentsView = findViewById(R.id.commentsView);

		minutesView = findViewById(R.id.minutesView);

		shortNameHome = findViewById(R.id.shortnameHome);
		shortNameAway = findViewById(R.id.shortnameAway);

		homeScore_label = findViewById(R.id.homeScore_label);
		awayScore_label = findViewById(R.id.awayScore_label);
		badgeHome = findViewById(R.id.badgeHome);
		badgeAway = findViewById(R.id.badgeAway);

		secondcolorHome = findViewById(R.id.secondcolorHome);
		secondcolorAway = findViewById(R.id.secondcolorAway);

		last8bar = findViewById(R.id.last8bar);
		whereballlbar = findViewById(R.id.whereballlbar);

		weekTextView = findViewById(R.id.weekTextView);
		stadiumNameTxt = findViewById(R.id.stadiumNameTxt);
		attendTxt = findViewById(R.id.attendTxt);


		bt_start_LL = findViewById(R.id.bt_start_LL);
		bt_start_icon = findViewById(R.id.bt_start_icon);
		bt_start_text = findViewById(R.id.bt_start_text);

		bt_changes_LL = findViewById(R.id.bt_changes_LL);
		bt_changes_icon = findViewById(R.id.bt_changes_icon);
		bt_changes_text = findViewById(R.id.bt_changes_text);

		ExtendedFloatingActionButton bt_changes_away = findViewById(R.id.bt_changes_away);


        barChart = findViewById(R.id.barChart);
        setupBarChart();



		titleTxt.setVisibility(View.GONE);

		Typeface fontRegular = ResourcesCompat.getFont(this, FontIds.fontRegular);

		bt_sound = (Button) findViewById(R.id.bt_sound);
		bt_sound.setTypeface(fontRegular);
		bt_sound.setOnClickListener(this);

		// The sound switch starts from the stored music setting: 1 turns it on, any other value
		// off.
		PreferencesStore launchStore = new PreferencesStore(this);
		int MusicSetting = launchStore.getMusicSetting();
		launchStore.close();

		if(MusicSetting==1)
		{
			isSound = true;
			bt_sound.setText(R.string.sound_on);
		}
		else
		{
			isSound = false;
			bt_sound.setText(R.string.sound_off);
		}


		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The sound manager exists before the load is submitted, since loadGoalSound reads the
		// field on the background thread.
		soundManager = new SoundManager(this, AudioManager.STREAM_MUSIC);
		loadSoundsAsync();


		bt_start_LL.setOnClickListener(this);
		bt_changes_LL.setOnClickListener(this);

		linlaHeaderProgress.setVisibility(View.GONE);
		llinlaHeaderCountdown_txt.setVisibility(View.GONE);

		Typeface medium = ResourcesCompat.getFont(this, FontIds.fontMinutes);
		minutesView.setTypeface(medium);


		bt_start_icon.setTypeface(fontRegular);
		bt_start_icon.setText(R.string.fa_play);
		bt_start_text.setText(getString(R.string.start_text));

		bt_changes_icon.setTypeface(fontRegular);
		bt_changes_icon.setText(R.string.fa_redo);
		bt_changes_text.setText(R.string.labels_version_2_56);


		bt_changes_away.setVisibility(View.GONE);

		isHalftime = true;
		maxMinutes = 45;
		commentsView.setVisibility(View.INVISIBLE);
		minutesView.setText(cpuMinutes + "'");


		//Animation
		scaleScore = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		scaleScore.setDuration(250);
		scaleScore.setFillAfter(true);
		scaleScore.setRepeatMode(Animation.REVERSE);
		scaleScore.setRepeatCount(1);

		// Receive the data from the previous activity
		Intent intent = getIntent();
		// Intent data: room, side, coin balance and team cost, then names, colours and badges.
		// Missing ints fall back to 0 and isHome to false.
		currentRoomId = intent.getStringExtra("currentRoomId");
		isHome = intent.getBooleanExtra("isHome",false);
		coins = intent.getIntExtra("coins", 0);
		teamCost = intent.getIntExtra("teamCost", 0);

		name_home = intent.getStringExtra("name_home");
		name_away = intent.getStringExtra("name_away");

		shortname_home = intent.getStringExtra("shortname_home");
		shortname_away = intent.getStringExtra("shortname_away");

		colorPrimary_home = intent.getStringExtra("colorPrimary_home");
		colorPrimary_away = intent.getStringExtra("colorPrimary_away");

		colorSecondary_home = intent.getStringExtra("colorSecondary_home");
		colorSecondary_away = intent.getStringExtra("colorSecondary_away");

		colorBonus_home = intent.getStringExtra("colorBonus_home");
		colorBonus_away = intent.getStringExtra("colorBonus_away");

		badgeType_home = intent.getIntExtra("badgeType_home",0);
		badgeType_away = intent.getIntExtra("badgeType_away",0);

		// The week header is a fixed FRIENDLY label on this screen.
		weekTextView.setText("FRIENDLY");





		mUser = FirebaseAuth.getInstance().getCurrentUser();

        /*
         * If no user is signed in, open the log-in screen instead.
         */
		if (mUser == null) {
			startActivity(new Intent(this, Multiplayer_LogIn.class));
			finish();
			return;
		}
		LL_end_of_match = findViewById(R.id.LL_end_of_match);

		celebrationView = (View_Celebration)findViewById(R.id.celebrationView);
		textAnimation = findViewById(R.id.textAnimation);


		// Both bars start centred at 50.
		last8bar.setProgress(50);
		whereballlbar.setProgress(50);



		matchMultiplayerCommentaryHelp = new Match_multiplayer_CommentaryHelp(this);




		// These read the default userMatch, since the payload has not been requested yet;
		// updateScreenInfo further down writes the short names from the intent fields.
		shortNameHome.setText(userMatch.getShortname_home());
		shortNameAway.setText(userMatch.getShortname_away());
		homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
		awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));

		//Animation
		scaleScore = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		scaleScore.setDuration(250);
		scaleScore.setFillAfter(true);
		scaleScore.setRepeatMode(Animation.REVERSE);
		scaleScore.setRepeatCount(1);


		//stats_keys_ratings_TabLayout
		TabLayout tabLayout = (TabLayout) findViewById(R.id.stats_keys_ratings_TabLayout);
		tabLayout.addTab(tabLayout.newTab()
				.setText(getResources().getString(R.string.general_stadistics_title)));
		tabLayout.addTab(tabLayout.newTab()
				.setText(getResources().getString(R.string.text_summary)));
		tabLayout.addTab(tabLayout.newTab()
				.setText(getResources().getString(R.string.menu_player_ratings)));
		// The stats tab is selected before the listener is attached, so this selection doesn't run
		// the listener.
		tabLayout.selectTab(tabLayout.getTabAt(0));

		fragmentManager = getSupportFragmentManager();


		// Tab switches reuse fragments: a missing one is created and added, the chosen one is
		// shown and marked for update, the others are hidden, and after the commit the chosen
		// fragment redraws.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				switch (tab.getPosition()) {
					case 0:
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) == null) {
							setStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this, Fragment_multiplayer_match_simulation_1_stats.newInstance());
							fragmentTransaction.add(R.id.container, getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						}

						fragmentTransaction.show(getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
							getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this).markNeedsUpdate();
						}

						// Hide the other fragments
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						break;
					case 1:
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) == null) {
							setKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this, Fragment_multiplayer_match_simulation_2_keyEvents.newInstance());
							fragmentTransaction.add(R.id.container, getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						}

						fragmentTransaction.show(getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
							getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this).markNeedsUpdate();
						}

						// Hide the other fragments
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						break;
					case 2:
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) == null) {
							setRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this, Fragment_multiplayer_match_simulation_3_Ratings.newInstance());
							fragmentTransaction.add(R.id.container, getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						}

						fragmentTransaction.show(getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
							getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this).markNeedsUpdate();
						}

						// Hide the other fragments
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						break;
				}

				fragmentTransaction.commit();

				// After the transaction, update the UI of the newly visible fragment
				if (tab.getPosition() == 0 && getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
					// Fragment_multiplayer_match_simulation_1_stats is currently visible
					getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this).updateUI();
				} else if (tab.getPosition() == 1 && getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
					// Fragment_multiplayer_match_simulation_2_keyEvents is currently visible
					getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this).updateUI();
				} else if (tab.getPosition() == 2 && getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
					// Fragment_multiplayer_match_simulation_3_Ratings is currently visible
					getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this).updateUI();
				}
			}





			@Override
			public void onTabReselected(TabLayout.Tab tab) {


			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});

		updateScreenInfo();

		// On a fresh start the three fragments are created with snapshot arguments and only stats
		// is visible; after recreation the fragment manager already holds them under their tags.
		if (savedInstanceState == null) {
			//The Activity is being created for the first time, then create the Fragments normally

			// Begin the transaction
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			// Create a new Fragment
			statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
			// Transfer information to the fragment;
			Bundle statsData = prepareStatsFragmentArguments();
			statsFragment.setArguments(statsData);

			keysFragment = Fragment_multiplayer_match_simulation_2_keyEvents.newInstance();
			// Transfer information to the fragment;
			Bundle keysData = prepareKeyEventsFragmentArguments();
			keysFragment.setArguments(keysData);

			ratingsFragment = Fragment_multiplayer_match_simulation_3_Ratings.newInstance();
			// Transfer information to the fragment;
			Bundle ratingsData = prepareRatingsFragmentArguments();
			ratingsFragment.setArguments(ratingsData);

			// Only the stats fragment starts visible
			transaction.add(R.id.container, statsFragment, "STATS_FRAGMENT_TAG");

			transaction.add(R.id.container, keysFragment, "KEYS_FRAGMENT_TAG")
					.hide(keysFragment);
			transaction.add(R.id.container, ratingsFragment, "RATINGS_FRAGMENT_TAG")
					.hide(ratingsFragment);

			transaction.commit();

			// commit only schedules the transaction, so ratingsFragment is normally not yet added
			// here and the ratings go through the not-visible method.
			userMatch.updateRatingsArray();
			ArrayList home_names = userMatch.getHomeNamesArray();
			ArrayList away_names = userMatch.getAwayNamesArray();
			ArrayList home_ratings = userMatch.getHomeRatingsArrayForScreen();
			ArrayList away_ratings =  userMatch.getAwayRatingsArrayForScreen();

			if (ratingsFragment != null) {
				if (ratingsFragment.isAdded()) {
					runOnUiThread(() -> refreshRatings(home_names, away_names, home_ratings, away_ratings));
				} else {
					ratingsFragment.onUpdateRatingsDataNotVisible(home_names, away_names, home_ratings, away_ratings);
				}
			}

		} //end savedInstance Null

		else{
			//The Activity is being re-created, obtain references to the Fragments
			statsFragment = (Fragment_multiplayer_match_simulation_1_stats) fragmentManager.findFragmentByTag("STATS_FRAGMENT_TAG");
			keysFragment = (Fragment_multiplayer_match_simulation_2_keyEvents) fragmentManager.findFragmentByTag("KEYS_FRAGMENT_TAG");
			ratingsFragment = (Fragment_multiplayer_match_simulation_3_Ratings) fragmentManager.findFragmentByTag("RATINGS_FRAGMENT_TAG");
		}


		linlaHeaderProgress_txt.setText(getString(R.string.match_loading_toast));

        // Connection first, then the listeners, then the setup request, so the getMatchVariables
        // listener is in place before the request goes out.
        initializeSocketConnection();

		setupGetMatchVariablesListener();
        match_goToPenaltiesListener();

		match_showSubstitutionsListener();

        setupMatch();

		matchMultiplayerCommentaryHelp = new Match_multiplayer_CommentaryHelp(this);


	}

    /**
     * Cancels the delayed end-of-match steps so the post-game menu can't open on a destroyed
     * screen, releases sound and the ad, and takes the socket manager out of CPU mode with no
     * current room.
     */
    @Override
    protected void onDestroy() {
        endOfMatchHandler.removeCallbacksAndMessages(null);
        stopPlayer();

        if (postGameDialog != null && postGameDialog.isShowing()) {
            postGameDialog.dismiss();
        }

        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }

        // Break references to avoid leaks.
        interstitialAdMatch_loadAd = null;

        // Leave realtime session.
        SocketManagerAndroid.getInstance().setIsCPU(false);
        SocketManagerAndroid.getInstance().setCurrentRoomId(null);

        super.onDestroy();
    }

    @Override
    public void onNewMessage(JSONObject message) {

    }

    @Override
    public void onDisconnect() {
        Log.d("SocketManager", "onDisconnect");
    }

    @Override
    public void onTokenRenewed(boolean connectImmediately) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onUpdateRequired(String updateUrl) {
    }

    /**
     * Registers the connectivity receiver and this screen as socket callback, shows the overlay
     * while the socket is down, makes sure a connection is under way and registers the liveness
     * listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Register socket callback
        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        // pushCallback and setSocketCallback both register this screen; onStop pops and clears
        // them as a pair.
        socketManager.pushCallback(this);
        socketManager.setSocketCallback(this);

        // Check connection status
        Socket socket = socketManager.getSocket();
        Log.d("appBecameActive", socket != null ? String.valueOf(socket.connected()) : "socket=null");

        // With no connected socket the overlay and its text show until onConnectSocket hides the
        // overlay.
        if (socket == null || !socket.connected()) {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.c7));
        }

        socketManager.ensureConnected();

        setupGameIsLiveListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("App cycle", "onStop");
        // Undoes onStart: the receiver, the liveness listener and the socket callback are removed.
        unregisterReceiver(networkChangeReceiver);

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        // Unregister socket listener and callback
        socketManager.removeListener("checkRoomIdIsLive");
        socketManager.popCallback(this);
        socketManager.setSocketCallback(null);
    }

    /**
     * Shows the celebration and a result message, requests the interstitial, and 6.5 s later hides
     * the message and opens the post-game menu. For result 1 or -1 with a margin over 3, one of
     * three messages is picked: the first with 30%, the second with 30% of the rest (21% overall)
     * and the third with 49%; smaller margins and draws have one message each.
     */
    public void runEndOfMatch(int color1, int color2, int color3, int goalMargin, int result){
        LL_end_of_match.setVisibility(View.VISIBLE);

        // The celebration gets the primary, secondary and bonus colour chosen by animateEnd or
        // animateEndAfterPenalties.
        celebrationView.setColors(color1, color2, color3);
        celebrationView.setVisibility(View.VISIBLE);

        textAnimation.setVisibility(View.VISIBLE);
        loadAd();
        String resultText;
        if (result == 1) {
            if (goalMargin > 3) {
                double probability = Math.random();
                if (probability < 0.3) {
                    resultText = getString(ResourceIds3.Th);
                } else if (Math.random() < 0.3) {
                    resultText = getString(ResourceIds3.Uh);
                } else {
                    resultText = getString(ResourceIds3.Yh);
                }
            } else {
                resultText = getString(ResourceIds3.ci);
            }
        } else if (result == -1) {
            if (goalMargin > 3) {
                double probability = Math.random();
                if (probability < 0.3) {
                    resultText = getString(ResourceIds3.bi);
                } else if (Math.random() < 0.3) {
                    resultText = getString(ResourceIds3.ai);
                } else {
                    resultText = getString(ResourceIds3.Zh);
                }
            } else {
                resultText = getString(ResourceIds3.Xh);
            }
        } else {
            resultText = getString(ResourceIds3.Wh);
        }

        textAnimation.setMessage(resultText);
        textAnimation.startAnimation();

        // Both follow-ups run after 6.5 seconds
        endOfMatchHandler.postDelayed(() -> {
            hideTextAnimation();
        }, 6500);

        endOfMatchHandler.postDelayed(() -> {
            openPostGameMenu(result);
        }, 6500);
    }
}
