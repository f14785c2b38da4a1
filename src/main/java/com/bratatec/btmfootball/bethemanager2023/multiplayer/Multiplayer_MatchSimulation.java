package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import androidx.fragment.app.DialogFragment;
import androidx.transition.TransitionManager;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.bratatec.btmfootball.bethemanager2023.LoadingStateHolder;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import java.text.NumberFormat;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;
import java.util.Comparator;
import java.util.Locale;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.firstMenu;
import java.util.concurrent.atomic.AtomicBoolean;
import android.os.Bundle;
import com.google.firebase.auth.FirebaseAuth;
import androidx.core.view.WindowInsetsControllerCompat;
import com.github.mikephil.charting.components.YAxis;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.animation.ArgbEvaluator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.bratatec.btmfootball.bethemanager2023.R;
import android.graphics.PorterDuff;
import androidx.core.content.res.ResourcesCompat;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.PreferencesStore;
import android.media.AudioManager;
import android.view.Window;
import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.tabs.TabLayout;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.PreferencesStore;
import io.socket.client.Socket;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Match-simulation screen for a two-player online game. Most state changes arrive as socket events
 * registered by the setup*Listener methods, so every listener added here stays on the shared
 * SocketManagerAndroid singleton until it is removed by event name.
 *
 * Match activity for a multiplayer game. Only the host builds the danger commentary and emits it
 * over the socket; both sides run the label animations locally.
 *
 * Multiplayer match screen: view setup, tab switching, fragment creation
 * and the sound and loading state.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements
        View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText.ChatMessageListener {

    /**
     * Full-screen loading overlay. It is shown in onCreate, while connecting and while a rematch
     * loads, and it is hidden when match variables arrive, when the socket connects or when the
     * penalties banner ends.
     */
    protected FrameLayout linlaHeaderProgress;
    private FragmentManager fragmentManager;
    private FirebaseUser mUser;

    /**
     * Coin balance passed in by the previous screen. The post-game menu counts up from it, and its
     * success callback overwrites it with the settled total, so a rematch's menu starts from the
     * new figure.
     */
    private int coins;
    private final CoinManager coinManager = new CoinManager();

    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    /**
     * Dialog shown when a rematchRequested event arrives. The accept, decline and timeout paths
     * each dismiss it, and an AtomicBoolean inside showRematchRequestDialog lets only the first of
     * them send a reply.
     */
    private AlertDialog rematchRequestDialog;
    /**
     * Holds the removed-by-inactivity dialog while it is open. onRemovedByInactivity checks it for
     * null so the dialog is built only once, and the dismiss handler sets it back to null.
     */
    private AlertDialog removedByInactivityDialog;

    /**
     * Volatile because loadGoalSound reads it on a background executor thread, while stopPlayer
     * and onDestroy release it and set it to null on the main thread.
     */
    private volatile SoundManager soundManager;
    /**
     * Running sum of calculateMomentum over the plays of the current minute. fadeClock divides it
     * by 3 when the minute rolls over, sends that average as averageMomentum, and resets the sum
     * to 0.
     */
    int totalMomentum = 0;
    /**
     * True during the first half. advanceGame reads it to choose between the halfTime event and
     * the full-time branches, and the halfTime checkpoint clears it only once, which also guards
     * against a repeated halfTime event.
     */
    private boolean  isHalftime = true;
    /**
     * Set when the extraTime checkpoint is handled. After that, a level score at the end sends
     * penalties or endOfMatch instead of extraTime, and the start button label shows the
     * extra-time text.
     */
    private boolean isExtraTime = false;
    /**
     * Both mode flags come from the getMatchVariables payload. advanceGame reads them when the
     * score is level at the end of regulation time.
     */
    private boolean isExtraTimeMode = false;
    private boolean isPenaltiesMode = false;
    /**
     * A pause request held back while a goal or chance animation is playing. It runs once, through
     * whichever end-of-animation handler or idle branch sees it first, and is then set back to
     * null so it cannot run twice.
     */
    private Runnable pendingAction = null;
    /**
     * Only the host device steps the simulation, builds commentary and sends period-end events.
     * The other device only draws what it receives.
     */
    private boolean isHost;
    private boolean isHome;
    private String currentRoomId;
    private String name_home = "";
    private String name_away = "";
    private String shortname_home = "";
    private String shortname_away = "";
    private String colorPrimary_home ="";
    private String colorPrimary_away ="";
    private String colorSecondary_home ="";
    private String colorSecondary_away ="";
    private String colorBonus_home="";
    private String colorBonus_away="";

    private int badgeType_home = 0;
    private int badgeType_away = 0;

    private final ArrayList<MatchEventHelp_multiplayer> events = new ArrayList<>();

    Match_multiplayer userMatch = new Match_multiplayer();
    private boolean isSound = true;
    /**
     * Minute at which the current period ends: 45 in the first half, 92 to 97 after half-time, and
     * 120 to 123 in extra time, as set by handleCheckpointMessage.
     */
    private int maxMinutes =45;
    /**
     * Match clock. On the host, fadeClock increments it once three plays are done; on the other
     * device it is overwritten by every timeUpdated event.
     */
    private int cpuMinutes =0;
    /**
     * X position for the next momentum bar. It moves forward with cpuMinutes, and expandGraph also
     * uses it to size the axis for extra time.
     */
    private int barMinutes =0;
    /**
     * Timeouts left for each side. They start at 3 and are replaced whenever returnedToSimulation
     * or halftimeAddTime events carry new counts.
     */
    private int numHomeTO = 3;
    private int numAwayTO = 3;
    private boolean isActivityStarting = true;
    private boolean isCoinsDeducted = false;
    /**
     * Remembers whether the info text was blinking. onStop stops the animator but puts this flag
     * back, so onStart can restart blinking.
     */
    private boolean shouldBlink = false;
    /**
     * True before kick-off and during period breaks. It is cleared when the clock starts or the
     * countdown ends, and reconnect handlers read it to decide whether to restart the clock.
     */
    private boolean isMatchOnBreak = true;
    /**
     * Seconds left in the rival's tactics pause. It is first set from the gototactics payload,
     * then kept current by each countdown tick, so a later restartPauseCountdown or
     * startPauseCountdownLeft resumes from the remaining time.
     */
    private int pauseDuration = 90;
    boolean hasBegun = false;
    boolean isRunning = false;
    boolean isStartClickable = true;
    /**
     * Sliding window of recent plays: 0 when home held the ball and 1 when away did. The window
     * never grows past 25 entries. updateMatchStatsByServer turns it into the home percentage
     * shown on last8bar.
     */
    private final ArrayList<Integer> last8minutesArray = new ArrayList<>();
    /**
     * Set by onRemovedByInactivity. onStart checks it and then only shows the dialog again,
     * skipping all socket setup.
     */
    private boolean isUserRemovedByInactivity = false;
    /**
     * Set in onStart and cleared in onStop. Socket handlers that arrive while the screen is hidden
     * check it and set shouldDismissWaitingDialog instead of touching the UI.
     */
    private boolean isActivityInForeground = true;
    /**
     * Deferred flag that onThisUserReturned checks: when set, it cancels the countdowns, stops the
     * blinking text and clears the flag.
     */
    private boolean shouldDismissWaitingDialog = false;


    /**
     * Set when the user leaves for tactics or closes the countdown while the screen is in the
     * background; onStart only clears it.
     */
    private boolean shouldShowWaitingDialog= false;

    /**
     * True while the rival's tactics pause countdown is active. Reconnect and resume handlers read
     * it to decide between restarting the clock and restarting the pause countdown.
     */
    private boolean isCountDownActive_pause = false;
    /**
     * Set when leaving for the tactics screen or the main menu. onResume then adds the shared
     * listeners again, because goToTactics removed them.
     */
    private boolean isChangingActivities=false;
    /**
     * Set when the rival disconnects or leaves and cleared on reconnect. While it is true the
     * start button shows a toast and does nothing else.
     */
    private boolean isRivalLeft = false;

    // Variáveis para nomes
    private  String nickUser = "user";
    /**
     * Placeholder nicknames until the nicknames event replaces them. Chat lines are prefixed with
     * nickRival for incoming messages and nickUser for outgoing ones.
     */
    private  String nickRival = "rival";

    private View_TextEndMatchAnimation textAnimation;

    protected TextView penalties;

    protected TextView attendTxt;

    protected ImageView badgeHome;
    protected ImageView badgeAway;

    protected TextView stadiumNameTxt;

    protected TextView commentsView;
    protected TextView minutesView;
    protected TextView llinlaHeaderCountdown_txt;
    protected CustomCircleView homeTO_1;
    protected CustomCircleView homeTO_2;
    protected CustomCircleView homeTO_3;
    protected CustomCircleView awayTO_1;
    protected CustomCircleView awayTO_2;
    protected CustomCircleView awayTO_3;
    protected CustomCircleView secondcolorHome;
    protected CustomCircleView secondcolorAway;
    protected TextView shortNameHome;
    protected TextView shortNameAway;
    protected TextView homeScore_label;
    protected TextView awayScore_label;
    /**
     * Ball-position bar with progress from 0 to 100. updateMatchData animates it into a band that
     * depends on the ball position, and period kick-offs reset it to 50.
     */
    protected LinearProgressIndicator whereballlbar;
    /**
     * Share of home possession over the recent-play window, set from the progress8bar value in
     * each updateMatchData event.
     */
    protected LinearProgressIndicator last8bar;
    protected MaterialButton bt_sound;
    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;

    protected Button bt_close_countdown;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;
    protected LinearLayout LL_end_of_match;
    protected Button bt_gototactics2;
    private ExtendedFloatingActionButton bt_chat_custom;
    private TextView multiplayer_info_txt;

    protected RelativeLayout countdownlinearLayout;
    protected TextView countdownTextView;

    protected  TextView linlaHeaderProgress_txt ;

    /**
     * Infinite alpha animator on multiplayer_info_txt. stopBlinking cancels it and sets it to
     * null.
     */
    private ObjectAnimator blinkAnimator;
    private AnimatedVectorDrawableCompat animatedDrawable;
    /**
     * The 3-2-1 kick-off sequence. startCountdownAnimation cancels a running one before building a
     * new one, so two sequences never overlap.
     */
    private AnimatorSet countdownAnimator;
    /**
     * Running temporary-message animation. It is cancelled before a new message starts and in
     * onStop.
     */
    private AnimatorSet tempMsgAnimator;
    private BarChart barChart;

    /**
     * The 30-second timer started when the rival disconnects; cancelLeftTimer and cancelCountdowns
     * stop it.
     */
    private CountDownTimer countDownTimerLeft;
    /**
     * Timer for the rival's tactics pause, started in onGoToTacticsEvent or restartPauseCountdown.
     */
    private CountDownTimer countDownTimerPause;

    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;
    /**
     * Set to true when a showDanger event starts its commentary. The goal, offside and
     * missed-chance animations set it back to false when they finish. While it is true,
     * applyPauseRequest stores the pause in pendingAction instead of pausing at once.
     */
    private boolean animationRunning=false;
    private Fragment_multiplayer_match_simulation_4_chat chatFragment;

    /**
     * Builds the chance and missed-chance commentary strings that the host sends inside the
     * showDanger and showMissingGoal payloads.
     */
    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;

    private AlertDialog waitingForRematchDialog;

    /**
     * Chooses what the start button sends: playerReady when true, gameReStart when false. It is
     * true for a fresh match and after resetGameUi, false when resuming a match that has already
     * begun, and startCountdownAnimation clears it when the opening countdown runs.
     */
    private boolean isGameReadyToStart = false;

    /**
     * Ten-second timer in the rematch request dialog. Accept and decline cancel it, and if it
     * finishes first it sends declineRematch.
     */
    private CountDownTimer rematchTimer;
    /**
     * Score pulse built in onCreate and played on the scoring side's label when a goal animation
     * ends.
     */
    private ScaleAnimation scaleScore;
    private View_Celebration celebrationView;
    private AlertDialog postGameDialog;
    /**
     * Coins charged for the match. It is passed in as an extra and used for the deduction, the
     * restore and the post-game settlement.
     */
    private int teamCost;

    /**
     * Plays one possession step on the host and ends by emitting updateMatchData, whose next value
     * (0 move on, 1 big chance, 2 corner, 3 plain shot) drives processNextAction on both devices.
     * When the match is not running it only runs a deferred pause.
     */
    private void actionGame() {

        if (isRunning) {
            // After a missed shot or an offside the possession roll is skipped for one step. The
            // flags are cleared further down, so the following call rolls possession again.
            if (!userMatch.isShotMissedNow() && !userMatch.isOffside()) {


                userMatch.runPossession();


                // atualizar o ultimo 8 tempos
                if (userMatch.isHomeHasTheBall()){
                    // Keeps the window at no more than 25 entries. While it holds 24 or fewer, one
                    // entry is added; at 25 the oldest entry is removed first. For example, 25
                    // entries stay at 25 and the oldest play drops out.
                    if (last8minutesArray.size() <= 24){
                        last8minutesArray.add(0);
                    } else {
                        last8minutesArray.remove(0);
                        last8minutesArray.add(0);
                    }
                } else {
                    if (last8minutesArray.size() <= 24){
                        last8minutesArray.add(1);
                    } else {
                        last8minutesArray.remove(0);
                        last8minutesArray.add(1);
                    }
                }



                //assistant7 where is the ball (if there is a change of possession)
                if (userMatch.isPossessionChanged() || userMatch.isOffside()){
                    // A change of possession or an offside picks a new pass type and a new ball
                    // carrier before the move is worked out.
                    userMatch.typeOfPass();
                    userMatch.setPlayerWhoHasTheBall();
                }
            }

            // intMove stays 0 whenever possession has just changed, so the team that won the ball
            // always moves it this step instead of shooting.
            int intMove = 0;
            if (!userMatch.isPossessionChanged()) {
                // A result of -1 or lower sends this play to the chance branch below; 0 or more
                // moves the ball to a new position.
                intMove = userMatch.movePositionOrShoot(cpuMinutes, userMatch.getHome_goals(), userMatch.getAway_goals());
            }

            // Clears the missed-shot and offside flags set earlier in this step, which lets the
            // next call run runPossession again.
            if (userMatch.isShotMissedNow() || userMatch.isOffside()) {
                userMatch.setIsOffside(false);
                userMatch.setShotMissedNow(false);
                userMatch.typeOfPass();
            }
            // Card flags last only one step, so every play starts with them cleared.
            userMatch.setYellowCardHome(false);
            userMatch.setYellowCardAway(false);
            userMatch.setRedCardHome(false);
            userMatch.setRedCardAway(false);

            if (intMove > -1) {

                // A result of 0 passes the ball to a new position; any other value carries it
                // forward by running.
                if (userMatch.passOrRunForward() == 0) {
                    int pos_to_pass = userMatch.posToPass();
                    userMatch.setPos_WhereIsTheBall(pos_to_pass);
                } else {
                    int pos_to_run = userMatch.posToRun();
                    userMatch.setPos_WhereIsTheBall(pos_to_run);
                }

                if (isRunning) {
                    updateMatchStatsByServer(0);
                }
                // Each normal play adds its momentum here. fadeClock averages the sum over three
                // plays when the minute changes.
                totalMomentum += userMatch.calculateMomentum();


            } else {
                // When Danger() is false, 27% of chances become a corner (next 2) and the rest a
                // plain shot (next 3); when it is true, a big chance is sent (next 1).
                if (!userMatch.Danger()) {
                    if (Math.random() < 0.27) {
                        userMatch.setCornerTrue();
                        userMatch.setMinor_dangerTrue();
                        updateMatchStatsByServer(2);

                    } else {
                        userMatch.setMinor_dangerTrue();
                        updateMatchStatsByServer(3);


                    }
                } else {
                    userMatch.setBig_dangerTrue();
                    updateMatchStatsByServer(1);

                }
            }

        } else {
            // Se o jogo terminou e ainda há uma ação pendente (substituicao), executa a ação
            if (pendingAction != null && !animationRunning) {
                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1f);
                bt_changes_LL.setAlpha(1f);
                pendingAction.run(); // Executa a ação pendente
                pendingAction = null; // Limpa a ação após executá-la
            }
        }
    }


    /**
     * Turns the pause button back on only if this device's side still has timeouts. For example,
     * an away player with numAwayTO at 0 keeps a dimmed, disabled button.
     */
    private void activateButtons(){
        System.out.println("activateButtons");
        if ((isHome && numHomeTO > 0) || (!isHome && numAwayTO > 0)) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha(1f);
            bt_changes_LL.setAlpha(1f);
        }

    }

    /**
     * Records a missed chance as event type 2 in the shared list and refreshes the key-events
     * fragment, whether or not it is showing.
     */
    private void addMissedChancetoEvent(int minute, String playerWithTheBall) {
        MatchEventHelp_multiplayer event = new MatchEventHelp_multiplayer(minute, 2, playerWithTheBall);
        events.add(event);
        updateKeyEventsFragment(events);
    }

    /**
     * Builds the goal entry's text. A penalty adds one suffix, a free kick the other, and an
     * open-play goal shows the assister in brackets, for example "Scorer (Assister)".
     */
    private void addGoaltoEvent(int minute, boolean possibilityEqual1, boolean possibilityEqual2, String playerWithBall, String lastPass) {


        String textToEvent;
        if (possibilityEqual1) {
            textToEvent = (playerWithBall + getString(ResourceIds3.goalTypeSuffix));
        } else {
            if (possibilityEqual2) {
                textToEvent = (playerWithBall + getString(ResourceIds3.goalTypeSuffixAlt));
            } else {
                textToEvent = (playerWithBall+ " (" + lastPass + ")");
            }
        }
        MatchEventHelp_multiplayer event = new MatchEventHelp_multiplayer(minute, 1, textToEvent);
        events.add(event);
        updateKeyEventsFragment(events);
    }

    /**
     * Records an offside-cancelled goal as event type 9, using the same refresh path as the other
     * events.
     */
    private void addGoalDisallowedEvent(int minute, String playerWithTheBall) {
        MatchEventHelp_multiplayer event = new MatchEventHelp_multiplayer(minute, 9, playerWithTheBall );
        events.add(event);
        updateKeyEventsFragment(events);
    }

    /**
     * Adds the outgoing player and then the incoming player at the same minute, so the fragment
     * lists them in that order.
     */
    private void addSubEvent(int minute, String playerOut, String playerIn) {
        MatchEventHelp_multiplayer eventOut = new MatchEventHelp_multiplayer(minute, 3, playerOut);
        MatchEventHelp_multiplayer eventIn = new MatchEventHelp_multiplayer(minute, 4, playerIn);


        events.add(eventOut);
        events.add(eventIn);

        updateKeyEventsFragment(events);
    }

    /**
     * Entry point for every host step. Before maxMinutes it runs the next play through fadeClock;
     * at or past maxMinutes it sends the matching period-end event. A device that is not a running
     * host only flushes a deferred pause.
     */
    private void advanceGame() {

        // At kick-off the play count for minute 0 starts at 1, so fadeClock's three-play check
        // treats one play as already done.
        if (cpuMinutes== 0 && (userMatch.getNumPlaysInMinute()==0)){
            userMatch.setNumPlaysInMinute(1);
        }

        if (cpuMinutes < maxMinutes) {
            // fadeClock with playerGotBall false uses the fixed 300 ms step, and its end listener
            // calls actionGame on the host.
            if (isHost && isRunning) {
                fadeClock(false, 0);
                return;
            } else {
                // Se o jogo terminou e ainda há uma ação pendente (substituicao), executa a ação
                if (pendingAction != null && !animationRunning) {
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1f);
                    bt_changes_LL.setAlpha(1f);
                    pendingAction.run(); // Executa a ação pendente
                    pendingAction = null; // Limpa a ação após executá-la
                }
            }
        } else {
            // Only a running host sends the period-end event, so the other device never sends a
            // second one.
            if (isHost && isRunning){
                if (isHalftime){
                    // Match coins are deducted at half-time, once the first half has been played,
                    // unless the two-goal rule took them already.
                    if (!isCoinsDeducted) {
                        removeCostCoins();
                        isCoinsDeducted = true;
                    }
                    // isRunning is cleared right after sending, so checkpoints that arrive during
                    // the break do not step the match again.
                    SocketManagerAndroid.getInstance().emitWhenConnected("halfTime", currentRoomId);
                    isRunning=false;
                } else { // fulltime
                    Log.d("Simulation", "advanceGame isRunning = false");
                    isRunning = false;
                    // Level score at the end of regulation: extraTime if extra time is enabled,
                    // otherwise penalties if enabled, otherwise endOfMatch. A level score after
                    // extra time goes to penalties or endOfMatch, and a decided score sends
                    // fullTime in regulation or endOfMatch after extra time.
                    if (userMatch.getHome_goals() == userMatch.getAway_goals() && !isExtraTime){

                        if (isExtraTimeMode){
                            SocketManagerAndroid.getInstance().emitWhenConnected("extraTime", currentRoomId);
                        } else if (isPenaltiesMode) {
                            SocketManagerAndroid.getInstance().emitWhenConnected("penalties", currentRoomId);
                        } else {
                            // fim de jogo
                            SocketManagerAndroid.getInstance().emitWhenConnected("endOfMatch", currentRoomId);
                        }

                    } else if(userMatch.getHome_goals() == userMatch.getAway_goals()){
                        // empate

                        if (isPenaltiesMode){
                            SocketManagerAndroid.getInstance().emitWhenConnected("penalties", currentRoomId);
                        } else {
                            // fim de jogo
                            SocketManagerAndroid.getInstance().emitWhenConnected("endOfMatch", currentRoomId);
                        }
                    } else { // nao ha empate
                        if(!isExtraTime){
                            // fim do tempo regulamentar
                            SocketManagerAndroid.getInstance().emitWhenConnected("fullTime", currentRoomId);
                        } else {
                            // fim de jogo
                            SocketManagerAndroid.getInstance().emitWhenConnected("endOfMatch", currentRoomId);
                        }

                    }

                }
            }  else {
                // Se o jogo terminou e ainda há uma ação pendente (substituicao), executa a ação
                if (pendingAction != null && !animationRunning) {
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1f);
                    bt_changes_LL.setAlpha(1f);
                    pendingAction.run(); // Executa a ação pendente
                    pendingAction = null; // Limpa a ação após executá-la
                }
            }
        }
    }

    /**
     * Shows the net coin change as a popping label, then counts the balance from startCoins to
     * endCoins. The count starts 1.5 s later, when the label animation has finished.
     */
    private void animateCoinChange(TextView tvCoinCount, TextView tvCoinBonus, int startCoins, int endCoins, int coinDelta) {
        Log.d("COIN", String.valueOf(coinDelta));
        // A positive or zero delta gets a plus sign, for example 230 becomes "+230", while -40
        // stays "-40" and is drawn in the loss colour.
        String bonusText = coinDelta >= 0 ? "+" + coinDelta : String.valueOf(coinDelta);
        tvCoinBonus.setTextColor(coinDelta >= 0 ? Color.WHITE : ContextCompat.getColor(this, ColorIds.coinLossText));
        tvCoinBonus.setText(bonusText);

        // Bonus label pops up and fades out
        ValueAnimator bonusAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1.05f, 0f);
        bonusAnimator.setDuration(1500);
        bonusAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            tvCoinBonus.setScaleX(value);
            tvCoinBonus.setScaleY(value);
            // Alpha is capped at 1 because the scale goes briefly up to 1.05; at the end scale and
            // alpha reach 0 together.
            tvCoinBonus.setAlpha(Math.min(value, 1f));
        });
        bonusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvCoinBonus.setVisibility(View.INVISIBLE);
            }
        });
        bonusAnimator.start();

        // Coin counter counts up after the bonus animation
        ValueAnimator countAnimator = ValueAnimator.ofInt(startCoins, endCoins);
        countAnimator.setDuration(1000);
        // updateCoinText colours each frame by comparing it with startCoins, so the colour shows
        // whether the balance went up or down.
        countAnimator.addUpdateListener(animation -> updateCoinText(tvCoinCount, startCoins, animation));
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvCoinCount.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this, ColorIds.coinCountText));
            }
        });
        countAnimator.setStartDelay(1500);
        countAnimator.start();
    }

    /**
     * Works out the result from this device's side and starts the end-of-match screen in the
     * winning side's colours. On a draw the colours stay those of this device's side. For example,
     * on the away device a 3-1 home win gives a goal difference of 2, home colours and isWinner
     * -1.
     */
    private void animateEnd() {
        int primaryColor = Color.parseColor(colorPrimary_home);
        int secondaryColor = Color.parseColor(colorSecondary_home);
        int bonusColor = Color.parseColor(colorBonus_home);
        if (!isHome) {
            primaryColor = Color.parseColor(colorPrimary_away);
            secondaryColor = Color.parseColor(colorSecondary_away);
            bonusColor = Color.parseColor(colorBonus_away);
        }
        int goalDifference;
        int isWinner;
        if (userMatch.getHome_goals() > userMatch.getAway_goals()) {
            goalDifference = userMatch.getHome_goals() - userMatch.getAway_goals();
            primaryColor = Color.parseColor(colorPrimary_home);
            secondaryColor = Color.parseColor(colorSecondary_home);
            bonusColor = Color.parseColor(colorBonus_home);
            isWinner = isHome ? 1 : -1;
        } else if (userMatch.getHome_goals() >= userMatch.getAway_goals()) {
            // draw
            goalDifference = 0;
            isWinner = 0;
        } else {
            goalDifference = userMatch.getAway_goals() - userMatch.getHome_goals();
            primaryColor = Color.parseColor(colorPrimary_away);
            secondaryColor = Color.parseColor(colorSecondary_away);
            bonusColor = Color.parseColor(colorBonus_away);
            isWinner = !isHome ? 1 : -1;
        }
        runEndOfMatch(primaryColor, secondaryColor, bonusColor, goalDifference, isWinner);
    }

    /**
     * After a shootout the winner's colours are used, the goal difference is always 1, and
     * isWinner is 1 only when the winning side is this device's side. For example, homeWon true on
     * the home device gives 1, and on the away device -1.
     */
    private void animateEndAfterPenalties(Boolean homeWon) {
        int primaryColor = Color.parseColor(colorPrimary_home);
        int secondaryColor = Color.parseColor(colorSecondary_home);
        int bonusColor = Color.parseColor(colorBonus_home);
        if (!homeWon) {
            primaryColor = Color.parseColor(colorPrimary_away);
            secondaryColor = Color.parseColor(colorSecondary_away);
            bonusColor = Color.parseColor(colorBonus_away);
        }
        runEndOfMatch(primaryColor, secondaryColor, bonusColor, 1, (homeWon ? !isHome : isHome) ? -1 : 1);
    }

    /**
     * Animates a progress indicator between two values and then runs the completion action.
     * updateMatchData uses it to move the ball bar and only then call processNextAction.
     */
    private void animateProgressIndicator(LinearProgressIndicator indicator, int from, int to, int duration,
            Runnable completionAction) {
        ObjectAnimator animator = ObjectAnimator.ofInt(indicator, "progress", from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (completionAction != null) {
                    completionAction.run();
                }
            }
        });
        animator.start();
    }

    /**
     * Counts a label up from 0 to the target over 500 ms. It is used for the post-game breakdown
     * figures.
     */
    private void animateTextView(TextView view, int target) {
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> view.setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }

    /**
     * Called when a pause countdown finishes: turns the pause button back on if timeouts remain
     * and stops both timers.
     */
    private void bt_startEndOfTimer() {
        activateButtons();
        cancelCountdowns();
    }

    /**
     * Streak bonus shown on screen: 2 wins give 50, 3 give 100, 4 to 7 give 200 and 8 or more give
     * 300; anything below 2 gives 0. The coins actually added come from the CoinManager callback.
     */
    private int calculateStreakBonus(int streak) {
        if (streak >= 8) {
            return 300;
        }
        if (streak >= 4) {
            return 200;
        }
        if (streak == 3) {
            return 100;
        }
        if (streak == 2) {
            return 50;
        }
        return 0;
    }

    /**
     * Stops both countdown timers. If the start button has already been used in this period, it
     * also sends startClock so the match resumes.
     */
    private void cancelWaitingDialog() {
        Log.d("App Flow ", "cancelWaitingDialog chamado");
        cancelCountdowns();
        if (!isStartClickable) {
            Log.d("App Flow ", "emit startClock (cancelDialog)");
            SocketManagerAndroid.getInstance().emitWhenConnected("startClock", currentRoomId);
        }
    }

    private void chatMessageListener() {
        // Incoming simulation chat messages from the socket are routed to dispatchChatMessage.
        SocketManagerAndroid.getInstance()
                .addListener("newMessage_simulation", args -> dispatchChatMessage(args));
    }

    /**
     * Dims and disables the pause button. Used while this player is in the tactics screen.
     */
    private void deactivateButtons() {
        bt_changes_LL.setEnabled(false);
        bt_changes_LL.setAlpha(0.35f);
        bt_changes_icon.setAlpha(0.35f);
    }

    /**
     * Widens the momentum chart for the next period. After half-time maxMinutes is already 92 to
     * 97, so 95 gives an axis of 103; for extra time barMinutes 97 gives 131.
     */
    private void expandGraph(boolean expandcpu) {
        int newMax;
        if (expandcpu) {
            newMax = maxMinutes + 8;
        } else {
            newMax = barMinutes + 34;
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMaximum(newMax);

        BarData data = barChart.getData();
        if (data != null) {
            // Bar width shrinks as the axis grows: with an axis of 103 the width is 45/103 × 0.9 ≈
            // 0.39.
            float secondaryStrength = (45f / newMax) * 0.9f;
            data.setBarWidth(secondaryStrength);
            data.notifyDataChanged();
            barChart.notifyDataSetChanged();
        }
        barChart.invalidate();
    }

    /**
     * Has two jobs. While fewer than three plays are done in the minute, or on the other device,
     * it plays short alpha steps as timers; otherwise, on the host, it closes the minute and sends
     * updateTime.
     */
    private void fadeClock(boolean playerGotBall, long progress8sec) {
        double opacidad = 1;
        // Only the receiving device shortens its steps to make up for network delay. For example,
        // 250 ms of delay gives 0.75, so each 300 ms step takes 225 ms; 1000 ms or more gives 0
        // ms, and a negative delay is clamped to the full 300 ms.
        if (playerGotBall && !isHost) {
            opacidad = ((1000 - progress8sec) / 1000f);
            if (opacidad < 0) {
                opacidad = 0;
            } else if (opacidad > 1) {
                opacidad = 1f;
            }
        }
        // The host keeps playing steps until the third play of the minute; the other device always
        // takes the animation branch, because its clock comes from timeUpdated.
        if (userMatch.getNumPlaysInMinute() < 3 || !isHost) {
            String minutes = cpuMinutes + "'";
            // The near-invisible alpha changes serve as timed steps of the clock
            Animation fade_in = new AlphaAnimation(1, 0.99f);
            fade_in.setDuration((long) (opacidad * 300));
            Animation fade_out = new AlphaAnimation(0.99f, 1);
            fade_out.setDuration((long) (opacidad * 300));
            // fade_out2 uses the same duration as fade_out.
            Animation fade_out2 = new AlphaAnimation(0.99f, 1);
            fade_out2.setDuration((long) (opacidad * 300));
            fade_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // In the playerGotBall chain, fade_in leads to fade_out, which shows the new
                    // minute and then sends the minutes checkpoint.
                    minutesView.startAnimation(fade_out);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            fade_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    minutesView.setText(minutes);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notifyCheckpointReached("minutes");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            fade_out2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // fade_out2 is used only when playerGotBall is false, and its end starts the
                    // next host play.
                    if (isHost) {
                        actionGame();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // onTimeUpdate passes true to run the clock chain with its checkpoint; advanceGame
            // passes false to run the play chain.
            if (playerGotBall) {
                minutesView.startAnimation(fade_in);
            } else {
                minutesView.startAnimation(fade_out2);
            }
        } else {
            // Integer division truncates toward zero: a total of 7 over three plays sends 2, and
            // -5 sends -1.
            int avgMomentum = totalMomentum / 3;
            totalMomentum = 0;
            // Both counters move together, so the momentum bar for this minute lands at the new
            // barMinutes.
            cpuMinutes++;
            barMinutes++;
            SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
            JSONObject data = new JSONObject();

            ArrayList<Double> ratingsHome = userMatch.getHomeRatingsArray();
            ArrayList<Double> ratingsAway = userMatch.getAwayRatingsArray();

            JSONArray ratingsHomeArray = new JSONArray(ratingsHome);
            JSONArray ratingsAwayArray = new JSONArray(ratingsAway);
            try {
                data.put("gameId", currentRoomId);
                data.put("cpuMinutes", cpuMinutes);
                data.put("barMinutes", barMinutes);
                data.put("ratingsHomeArray", ratingsHomeArray);
                data.put("ratingsAwayArray", ratingsAwayArray);
                data.put("averageMomentum", avgMomentum);
                // The minute-end payload carries the new clock, both ratings arrays and the
                // averaged momentum. onTimeUpdate reads the same fields from timeUpdated.
                socketManager.emitWhenConnected("updateTime", new Object[]{data});
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
            // Resets the play count, so the next minute needs three new plays before it closes.
            userMatch.setNumPlaysInMinute(0);
        }
    }

    /**
     * Victory screen used when the rival leaves while this side is ahead: always uses this
     * device's team colours, then opens the post-game menu with result 1 after 200 ms.
     */
    private void goToEndOfMatchVictoryBecauseRivalLeft(int scoreDiff) {
        int color1 = Color.parseColor(colorPrimary_home);
        int color2 = Color.parseColor(colorSecondary_home);
        int color3 = Color.parseColor(colorBonus_home);
        if (!isHome) {
            color1 = Color.parseColor(colorPrimary_away);
            color2 = Color.parseColor(colorSecondary_away);
            color3 = Color.parseColor(colorBonus_away);
        }

        LL_end_of_match.setVisibility(View.VISIBLE);
        celebrationView.setColors(color1, color2, color3);
        celebrationView.setVisibility(View.VISIBLE);
        textAnimation.setVisibility(View.VISIBLE);

        int resIdTresGoles = ResourceIds3.rivalLeftBigWinMessage1;
        int resIdTresAlCero = ResourceIds3.rivalLeftBigWinMessage2;
        int resIdDeSuEstadio = ResourceIds3.rivalLeftBigWinMessage3;

        String message = "";
        String resultIdea;
        // With a lead above 3 goals, one of three messages is picked: the first with a 30% chance,
        // the second 0.7 × 0.3 = 21%, and the third the remaining 49%.
        if (scoreDiff > 3) {
            if (Math.random() < 0.3) {
                resultIdea = getString(resIdTresGoles);
            } else if (Math.random() < 0.3) {
                resultIdea = getString(resIdTresAlCero);
            } else {
                resultIdea = getString(resIdDeSuEstadio);
            }
            message = resultIdea;
        } else {
            resultIdea = getString(ResourceIds3.rivalLeftWinMessage);
            message = resultIdea;
        }

        textAnimation.setMessage(message);
        textAnimation.startAnimation();
        // Both delayed actions use the same 200 ms, so the text is hidden and the menu opens at
        // almost the same moment.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            textAnimation.setVisibility(View.GONE);
        }, 200);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showPostGameMenu(1, false);
        }, 200);

    }

    /**
     * Leaves for the tactics screen. It stops the simulation, marks the change so onResume re-adds
     * the shared listeners, removes those listeners now, and passes the team colours, cost and
     * coin state in the intent.
     */
    private void goToTactics() {
        if (!isActivityInForeground) {
            shouldShowWaitingDialog = true;
        }
        this.isRunning = false;
        isChangingActivities = true;
        // Tells the socket manager this player is in tactics; onStart sets it back to false when
        // the match screen is visible again.
        SocketManagerAndroid.getInstance().setHasLeftToTactics(true);
        removeSharedListeners();
        Intent intent = new Intent(this,
                Multiplayer_MatchSimulation_Tactics.class);
        intent.putExtra("currentRoomId", currentRoomId);
        intent.putExtra("isCPU_mode", false);
        intent.putExtra("isHome", isHome);
        intent.putExtra("colorPrimary_home", colorPrimary_home);
        intent.putExtra("colorPrimary_away", colorPrimary_away);
        intent.putExtra("colorSecondary_home", colorSecondary_home);
        intent.putExtra("colorSecondary_away", colorSecondary_away);
        intent.putExtra("name_home", name_home);
        intent.putExtra("name_away", name_away);
        intent.putExtra("badgeType_home", badgeType_home);
        intent.putExtra("badgeType_away", badgeType_away);
        intent.putExtra("teamCost", teamCost);
        intent.putExtra("isCoinsDeducted", isCoinsDeducted);
        startActivity(intent);
        countdownlinearLayout.setVisibility(View.GONE);
    }

    /**
     * Static bridge used by the LiveData observer in onCreate to reach the private state handler.
     */
    public static void forwardLoadingState(Multiplayer_MatchSimulation screen, LoadingStateHolder.LoadingState state) {
        screen.onTacticsStateChanged(state);
    }

    /**
     * Colours the counter by comparing each frame with the start value: white while above it, the
     * below-target colour while under it, and the at-target colour when equal. For example,
     * counting 1000 to 1230 stays white after the first frame.
     */
    private void updateCoinText(TextView view, int targetValue, ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        view.setText(String.valueOf(value));
        if (value > targetValue) {
            view.setTextColor(Color.WHITE);
        } else if (value < targetValue) {
            view.setTextColor(ContextCompat.getColor(this, ColorIds.coinBelowTarget));
        } else {
            view.setTextColor(ContextCompat.getColor(this, ColorIds.coinAtTarget));
        }
    }

    /**
     * Shows a rival chat message in the chat fragment, prefixed with the rival's nickname. The
     * message is dropped when the fragment has not been created.
     */
    private void dispatchChatMessage(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            try {
                String message = data.getString("message");
                String text = nickRival + ": " + message;
                if (chatFragment != null) {
                    chatFragment.onNewMessage(text, false);
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }

    private void loadGoalSound() {
        // Read once: the screen may have released and cleared the manager before this runs.
        SoundManager manager = soundManager;
        if (manager != null) manager.loadSound("goal", "sound_goal.mp3");
    }

    /**
     * Ends a shootout: dismisses the penalties dialog with a transition if it is showing, then
     * after 300 ms runs the end screen for the winning side.
     */
    private void dispatchPenaltyShootoutResult(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            try {
                boolean isHomeWon = data.getBoolean("isHomeWon");

                // All three checks are needed because the dialog object can exist without a live
                // dialog window.
                if (dialogMatchPenaltiesSimulation != null &&
                        dialogMatchPenaltiesSimulation.getDialog() != null &&
                        dialogMatchPenaltiesSimulation.getDialog().isShowing()) {

                    TransitionManager.beginDelayedTransition(
                            (ViewGroup) dialogMatchPenaltiesSimulation.getView().getParent(),
                            new androidx.transition.AutoTransition()
                    );

                    dialogMatchPenaltiesSimulation.dismiss();
                    dialogMatchPenaltiesSimulation = null;
                }
                new Handler().postDelayed(() -> {
                    animateEndAfterPenalties(isHomeWon);
                }, 300);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Reports the goToPenalties checkpoint; the takers picker opens only when
     * handleCheckpointMessage receives that checkpoint back.
     */
    private void dispatchPenaltyCheckpointReached(Object[] args) {
        runOnUiThread(() -> {
            try {
                notifyCheckpointReached("goToPenalties");
            } catch (Exception e) {
                Log.e("Simulation", "Error processing goToPenalties", e);
            }
        });
    }

    /**
     * Countdown cues for the takers picker go through only while the picker is showing.
     */
    private void dispatchPenaltyCountdownWaiting(Object[] args) {
        runOnUiThread(() -> {
            if (dialog_pickPenaltyTakers != null && dialog_pickPenaltyTakers.isVisible()) {
                dialog_pickPenaltyTakers.startPenaltiesCountdownWaiting();
            }
        });
    }

    private void dispatchPenaltyHurryUp(Object[] args) {
        runOnUiThread(() -> {
            if (dialog_pickPenaltyTakers != null && dialog_pickPenaltyTakers.isVisible()) {
                dialog_pickPenaltyTakers.startPenaltiesHurryUpCountdown();
            }
        });
    }

    /**
     * Both sides' takers are ready: turns the id lists into player objects and swaps the picker
     * for the shootout dialog.
     */
    private void dispatchPenaltyTakers(Object[] args) {
        runOnUiThread(() -> {
            dialog_pickPenaltyTakers.cancelCountdown();
            try {
                JSONObject data = (JSONObject) args[0];
                JSONArray homeTakers = data.getJSONArray("homeTakers");
                JSONArray awayTakers = data.getJSONArray("awayTakers");

                ArrayList<Integer> homePlayers = new ArrayList<>();
                ArrayList<Integer> awayPlayers = new ArrayList<>();
                ArrayList<Player_multiplayer> homePlayersList = new ArrayList<>();
                ArrayList<Player_multiplayer> awayPlayersList = new ArrayList<>();

                for (int i = 0; i < homeTakers.length(); i++) {
                    homePlayers.add(homeTakers.getInt(i));
                }

                for (int i = 0; i < awayTakers.length(); i++) {
                    awayPlayers.add(awayTakers.getInt(i));
                }

                // The outer loop follows the server's order, so takers shoot in the order they
                // were picked; an id not found in the current lineup is skipped.
                for (int i = 0; i < homePlayers.size(); i++) {
                    for (Map.Entry<Integer, Player_multiplayer> player_multiplayer_entry : userMatch.getActualLineup_home().entrySet()) {
                        Player_multiplayer player = player_multiplayer_entry.getValue();
                        if (player.getId_jog() == homePlayers.get(i)) {
                            homePlayersList.add(player);
                        }
                    }
                }

                for (int i = 0; i < awayPlayers.size(); i++) {
                    for (Map.Entry<Integer, Player_multiplayer> player_multiplayer_entry : userMatch.getActualLineup_away().entrySet()) {
                        Player_multiplayer player = player_multiplayer_entry.getValue();
                        if (player.getId_jog() == awayPlayers.get(i)) {
                            awayPlayersList.add(player);
                        }
                    }
                }

                // get(0) looks up key 0 in the lineup map, not the first position in a list.
                Player_multiplayer homeGoalKeeper = userMatch.getActualLineup_home().get(0);
                Player_multiplayer awayGoalKeeper = userMatch.getActualLineup_away().get(0);

                ArrayList<Integer> homePenalties = new ArrayList<>();
                // Twenty-two zero entries are handed to the shootout dialog as its starting
                // penalty list.
                for (int i = 0; i < 22; i++) {
                    homePenalties.add(0);
                }

                TransitionManager.beginDelayedTransition(
                        (ViewGroup) dialog_pickPenaltyTakers.getView().getParent(),
                        new androidx.transition.AutoTransition()
                );

                dialog_pickPenaltyTakers.dismiss();

                // The shootout dialog opens 30 ms after the picker is dismissed, so the dismissal
                // runs first.
                new Handler().postDelayed(() -> {
                    dialogMatchPenaltiesSimulation = new Dialog_matchPenaltiesSimulation(
                            this,
                            isHost,
                            currentRoomId,
                            homePlayersList,
                            awayPlayersList,
                            homeGoalKeeper,
                            awayGoalKeeper,
                            homePenalties,
                            userMatch.getName_home(),
                            userMatch.getName_away(),
                            colorPrimary_home,
                            colorSecondary_home,
                            colorPrimary_away,
                            colorSecondary_away,
                            userMatch.getName_home(),
                            userMatch.getName_away()
                    );

                    dialogMatchPenaltiesSimulation.setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.dialogTheme);
                    dialogMatchPenaltiesSimulation.show(this.getSupportFragmentManager(), "Dialog_matchPenaltiesSimulation");
                }, 30);

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Applies an updateMatchData event on both devices: updates the stats tab and the
     * recent-possession bar, moves the ball bar into a band set by the ball position, and then
     * runs processNextAction with next.
     */
    private void updateMatchData(JSONObject data) {
        try {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(1);
            formatter.setMinimumFractionDigits(1);

            boolean homeHasTheBall = data.getBoolean("homeHasTheBall");
            int whereisball = data.getInt("whereisball");
            int progress8bar = data.getInt("progress8bar");
            int next = data.getInt("next");

            int numPossHome = data.getInt("numPossHome");
            int numPossAway = data.getInt("numPossAway");
            int numPossHome_3rd = data.getInt("numPossHome_3rd");
            int numPossAway_3rd = data.getInt("numPossAway_3rd");

            int homeCorners = data.getInt("homeCorners");
            int awayCorners = data.getInt("awayCorners");

            int homeAttempts = data.getInt("homeAttempts");
            int awayAttempts = data.getInt("awayAttempts");

            int homeDanger = data.getInt("homeDanger");
            int awayDanger = data.getInt("awayDanger");

            int tacklesHome = data.getInt("tacklesHome");
            int tacklesAway = data.getInt("tacklesAway");

            int totalPassesHome = data.getInt("passesHome");
            int totalPassesAway = data.getInt("passesAway");
            int accuratePassesHome = data.getInt("accuratePassesHome");
            int accuratePassesAway = data.getInt("accuratePassesAway");

            int totalDriblesHome = data.getInt("driblesHome");
            int totalDriblesAway = data.getInt("driblesAway");
            int accurateDriblesHome = data.getInt("accurateDriblesHome");
            int accurateDriblesAway = data.getInt("accurateDriblesAway");

            double avgRatingHome = data.getDouble("avgRatingHome");
            double avgRatingAway = data.getDouble("avgRatingAway");

            updateStatsFragmentIfVisible(
                    numPossHome, numPossAway,
                    numPossHome_3rd, numPossAway_3rd,
                    homeCorners, awayCorners,
                    homeAttempts, awayAttempts,
                    homeDanger, awayDanger,
                    tacklesHome, tacklesAway,
                    totalPassesHome, totalPassesAway,
                    accuratePassesHome, accuratePassesAway,
                    totalDriblesHome, totalDriblesAway,
                    accurateDriblesHome, accurateDriblesAway,
                    avgRatingHome, avgRatingAway
            );

            last8bar.setProgress(progress8bar);

            // Bands by position: below 6 goes to 10–19, 6–10 to 15–24, 11–15 to 40–59, 16–20 to
            // 76–85, and 21 or more to 91–100. For example, position 13 with a random 0.37 gives
            // 40 + 7 = 47.
            if (whereisball < 6) {
                int rand2 = (int) (Math.random() * 10);
                animateProgressIndicator(whereballlbar, whereballlbar.getProgress(), 10 + rand2, 120, () -> {
                    processNextAction(next);
                });
            } else if (whereisball < 11) {
                int rand2 = (int) (Math.random() * 10);
                animateProgressIndicator(whereballlbar, whereballlbar.getProgress(), 15 + rand2, 120, () -> {
                    processNextAction(next);
                });
            } else if (whereisball < 16) {
                int rand2 = (int) (Math.random() * 20);
                animateProgressIndicator(whereballlbar, whereballlbar.getProgress(), 40 + rand2, 120, () -> {
                    processNextAction(next);
                });
            } else if (whereisball < 21) {
                int rand2 = (int) (Math.random() * 10);
                animateProgressIndicator(whereballlbar, whereballlbar.getProgress(), 85 - rand2, 120, () -> {
                    processNextAction(next);
                });
            } else {
                int rand2 = (int) (Math.random() * 10);
                animateProgressIndicator(whereballlbar, whereballlbar.getProgress(), 100 - rand2, 120, () -> {
                    processNextAction(next);
                });
            }
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }


        private void onMatchData(Object[] args) {
        runOnUiThread(() -> {
            JSONObject JMatchData = (JSONObject) args[0];
                runOnUiThread(() -> updateMatchData(JMatchData));
            });
    }

    /**
     * Applies an updateRatings event: copies both arrays into the model, rebuilds the on-screen
     * name and rating lists and hands them to the ratings fragment. The model is updated even when
     * the fragment does not exist.
     */
    private void onRatingsData(Object[] args) {

        runOnUiThread(() -> {
            JSONObject RatingsData = (JSONObject) args[0];

                try {
                    JSONArray ratingsHomeArray = RatingsData.getJSONArray("ratingsHomeArray");
                    JSONArray ratingsAwayArray = RatingsData.getJSONArray("ratingsAwayArray");

                    ArrayList<Double> ratingsHomeList = new ArrayList<>();
                    for (int i = 0; i < ratingsHomeArray.length(); i++) {
                        ratingsHomeList.add(ratingsHomeArray.getDouble(i));
                    }

                    ArrayList<Double> ratingsAwayList = new ArrayList<>();
                    for (int i = 0; i < ratingsAwayArray.length(); i++) {
                        ratingsAwayList.add(ratingsAwayArray.getDouble(i));
                    }

                    // Records the array size and current minute as crash-report keys, so a later
                    // crash report includes them.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("ratingsAwayArray", ratingsAwayList.size());
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("cpuMinutes", cpuMinutes);

                    userMatch.updateHomeRatingsArray(ratingsHomeList);
                    userMatch.updateAwayRatingsArray(ratingsAwayList);
                    userMatch.updateRatingsArray();

                    ArrayList<String> homeNamesArray, awayNamesArray;
                    homeNamesArray = userMatch.getHomeNamesArray();
                    awayNamesArray = userMatch.getAwayNamesArray();

                    ArrayList<Double> RatingsHomeArray = userMatch.getHomeRatingsArrayForScreen();
                    ArrayList<Double> RatingsAwayArray = userMatch.getAwayRatingsArrayForScreen();

                    if (ratingsFragment == null)
                        return;
                    // A fragment that is added is refreshed directly; one that is not yet added
                    // gets the data stored for later.
                    if (ratingsFragment.isAdded())
                        runOnUiThread(() -> ratingsFragment.onUpdateRatingsData(homeNamesArray, awayNamesArray, RatingsHomeArray, RatingsAwayArray));
                    else
                        ratingsFragment.onUpdateRatingsDataNotVisible(homeNamesArray, awayNamesArray, RatingsHomeArray, RatingsAwayArray);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                }
            });
    }

    /**
     * Runs a chance on both devices: shows three commentary lines of 1.5 s each in the attacking
     * side's colours. After that, only the host works out the outcome and sends showGoal,
     * showGoalOffside or a showMissingGoal variant, which finishes the chance on both devices.
     */
    private void onShowDanger(Object[] args) {

        runOnUiThread(() -> {

            // Set before parsing, so a pause request that arrives during the chance is held back
            // until the result animation ends.
            animationRunning = true;

            JSONObject mJson = (JSONObject) args[0];

            runOnUiThread(() -> {
                boolean canBeOffside = false;
                boolean isPenalty = false;
                boolean isFreekick = false;

                boolean homeHasTheBall = false;
                String comentary_1 = "";
                String comentary_2 = "";
                String comentary_3 = "";
                int id_jogToScore_final;
                String name_scorer;


                int id_assister;
                String name_assister;
                try {
                    canBeOffside = mJson.getBoolean("canBeOffside");
                    isPenalty = mJson.getBoolean("isPenalty");
                    isFreekick = mJson.getBoolean("isFreekick");
                    homeHasTheBall = mJson.getBoolean("homeHasTheBall");

                    comentary_1 = mJson.getString("comentary_1");
                    comentary_2 = mJson.getString("comentary_2");
                    comentary_3 = mJson.getString("comentary_3");

                    id_jogToScore_final = mJson.getInt("id_jogToScore");
                    id_assister = mJson.getInt("id_assister");

                    name_scorer = mJson.getString("name_scorer");
                    name_assister = mJson.getString("name_assister");

                    Log.d("SIMULATION", comentary_1 + "\n\n" + comentary_2 + "\n\n" + comentary_3 + "\n\n");

                    Log.d("SIMULATION", "isHost: " + isHost);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                    // A bad payload stops here, before any animation starts.
                    return;
                }

                // The set-piece flags are copied into the model, so later handlers that read
                // isPenalty or isFreekick see this chance.
                userMatch.setPenalty(isPenalty);
                userMatch.setFreekick(isFreekick);

                final String comentary_1_final = comentary_1;
                final String comentary_2_final = comentary_2;


                final String name_scorer_final = name_scorer;
                final int id_assistant_final = id_assister;
                final String name_assister_final = name_assister;

                final boolean homeHasTheBall_final = homeHasTheBall;
                final boolean canBeOffside_final = canBeOffside;

                final boolean isPenalty_final = isPenalty;
                final boolean isFreekick_final = isFreekick;
                final String comentary_3_final = comentary_3;

                final int id_jogToScore_final_fin = id_jogToScore_final;

                // The commentary bar takes the attacking side's primary colour as background and
                // its secondary colour as text.
                if (homeHasTheBall) {
                    commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                    commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                } else {
                    commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                    commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                }

                // The alpha changes are too small to see; these animations only chain the three
                // 1.5 s steps through their end listeners.
                Animation fade_in_1 = new AlphaAnimation(0.99f, 1.00f);
                fade_in_1.setDuration(1500);

                Animation fade_in_2 = new AlphaAnimation(0.99f, 1.00f);
                fade_in_2.setDuration(1500);

                Animation fade_in_3 = new AlphaAnimation(0.99f, 1.00f);
                fade_in_3.setDuration(1500);


                // Fill-after keeps each step's end state until the next step replaces it.
                fade_in_1.setFillAfter(true);
                fade_in_2.setFillAfter(true);
                fade_in_3.setFillAfter(true);



                fade_in_1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentsView.setText(comentary_1_final.toUpperCase());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentsView.startAnimation(fade_in_2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                fade_in_2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentsView.setText(comentary_2_final.toUpperCase());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Penalties and free kicks end after the second line: the third line is
                        // skipped and the outcome is decided right here.
                        if (isPenalty_final) {

                            Log.d("App Flow Simulation", "isPenalty: " + isPenalty_final);

                            // Only the host rolls the penalty outcome, so both devices show the
                            // same result.
                            if (isHost) {
                                if (userMatch.isGoalPenalty()) {

                                    Log.d("App Flow Simulation", "isGoalPenalty: " + userMatch.isGoalPenalty());

                                    // SEND TO SOCKET
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("gameId", currentRoomId);
                                        json.put("homeHasTheBall", homeHasTheBall_final);

                                        // The scorer id is the designated penalty taker of the
                                        // side in possession; the assister is sent as 0.
                                        if (homeHasTheBall_final) {
                                            json.put("id_scorer", userMatch.getId_setPieceTaker_pen_home());
                                        } else {
                                            json.put("id_scorer", userMatch.getId_setPieceTaker_pen_away());
                                        }

                                        json.put("id_assister", 0);

                                        json.put("name_scorer", name_scorer_final);
                                        json.put("name_assister", name_assister_final);

                                        json.put("isFreekick", false);
                                        json.put("isPenalty", true);

                                        // Sent with a 5 s timeout; both callbacks only write to
                                        // the log.
                                        SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json, () -> {
                                            Log.d("Simulation", "emit showGoal (SENT)");
                                        }, 5000, () -> {
                                            Log.w("Simulation", "emit showGoal (SKIPPED timeout)");
                                        });

                                    } catch (JSONException e) {
                                        Log.e("error", String.valueOf(e));
                                    }
                                } else { // miss penalty

                                        // SEND TO SOCKET
                                        String commentary_shot = getResources().getString(ResourceIds3.commentary_penalty_missed);
                                        // A missed penalty keeps the attacking side's colours,
                                        // because changeCommentaryColors is false.
                                        boolean changeCommentaryColors = false;
                                        JSONObject json = new JSONObject();

                                        try {
                                            json.put("gameId", currentRoomId);
                                            json.put("homeHasTheBall", homeHasTheBall_final);
                                            json.put("name_scorer", name_scorer_final);
                                            json.put("changeCommentaryColors", changeCommentaryColors);
                                            json.put("comentary_shot", commentary_shot);

                                            SocketManagerAndroid.getInstance().emitWhenConnected("showMissingGoalPen", json);
                                        } catch (JSONException e) {
                                            Log.e("error", String.valueOf(e));
                                        }
                                    }
                            }
                        } else if (isFreekick_final) { // freekick

                                if (isHost) {
                                    if (userMatch.isGoalFreekick()) {

                                        // Free-kick goals credit the side's free-kick taker, and
                                        // the set-piece flags are taken from the model's current
                                        // state.
                                        if (homeHasTheBall_final) { // free kick goal, home

                                            // SEND TO SOCKET
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("gameId", currentRoomId);
                                                json.put("homeHasTheBall", homeHasTheBall_final);

                                                json.put("id_scorer", userMatch.getId_setPieceTaker_fk_home());
                                                json.put("id_assister", 0);

                                                json.put("name_scorer", name_scorer_final);
                                                json.put("name_assister", name_assister_final);

                                                json.put("isFreekick", userMatch.isFreekick());
                                                json.put("isPenalty", userMatch.isPenalty());

                                                SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json);
                                            } catch (JSONException e) {
                                                Log.e("error", String.valueOf(e));
                                            }
                                        } else { // free kick goal, away

                                            // SEND TO SOCKET
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("gameId", currentRoomId);
                                                json.put("homeHasTheBall", homeHasTheBall_final);

                                                json.put("id_scorer", userMatch.getId_setPieceTaker_fk_away());
                                                json.put("id_assister", 0);

                                                json.put("name_scorer", name_scorer_final);
                                                json.put("name_assister", name_assister_final);

                                                json.put("isFreekick", userMatch.isFreekick());
                                                json.put("isPenalty", userMatch.isPenalty());

                                                SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json);
                                            } catch (JSONException e) {
                                                Log.e("error", String.valueOf(e));
                                            }
                                        }

                                    } else {

                                        // Free-kick miss texts: below 0.15 foul, below 0.3 saved,
                                        // below 0.45 wide (15% each); below 0.7 corner (25%),
                                        // below 0.85 post, otherwise save landing (15% each). The
                                        // corner, post and save-landing texts switch the bar to
                                        // the defending side's colours.
                                        double randomDouble = Math.random();
                                        String commentary_shot = "";
                                        boolean changeCommentaryColors = false;

                                        if (randomDouble < 0.15) {

                                            commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_foul);

                                        } else {

                                            if (randomDouble < 0.3) {

                                                commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_saved);

                                            } else if (randomDouble < 0.45) {
                                                commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_wide);

                                            } else if (randomDouble < 0.7) {

                                                // the named player is the first of the defending team's lineup
                                                if (userMatch.isHomeHasTheBall()) {
                                                    // The name filled into the text is the player at
                                                    // lineup key 0 of the side without the ball.
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_corner, userMatch.getActualLineup_away().get(0).getName());

                                                } else {
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_corner, userMatch.getActualLineup_home().get(0).getName());

                                                }
                                                changeCommentaryColors = true;

                                            } else if (randomDouble < 0.85) {
                                                commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_post);
                                                changeCommentaryColors = true;

                                            } else {
                                                if (userMatch.isHomeHasTheBall()) {
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_save_landing, userMatch.getActualLineup_away().get(0).getName());
                                                } else { // away has the ball
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_save_landing, userMatch.getActualLineup_home().get(0).getName());
                                                }
                                                changeCommentaryColors = true;

                                            }
                                        }

                                        // SEND TO SOCKET
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("gameId", currentRoomId);
                                            json.put("homeHasTheBall", homeHasTheBall_final);
                                            json.put("name_scorer", name_scorer_final);
                                            json.put("changeCommentaryColors", changeCommentaryColors);
                                            json.put("comentary_shot", commentary_shot);

                                            SocketManagerAndroid.getInstance().emitWhenConnected("showMissingGoalFK", json);
                                        } catch (JSONException e) {
                                            Log.e("error", String.valueOf(e));
                                        }
                                    }
                                }
                        } else {
                            // Open-play chances go on to the third commentary line.
                            commentsView.startAnimation(fade_in_3);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                fade_in_3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentsView.setText(comentary_3_final.toUpperCase());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // On the other device the third line is the last step; it then waits for
                        // the host's outcome event.
                        if (isHost) {
                            Log.d("Simulation", comentary_1_final + "\n\n" + comentary_2_final + "\n\n" + comentary_3_final);
                            JSONObject json;
                            // A scorer id of 1 or more, taken from whoTriedGoal in showDanger,
                            // makes this a goal; 0 leads to the missed-chance path below.
                            if (id_jogToScore_final_fin >= 1) {


                                // An offside can only stand when the commentary allowed it;
                                // otherwise the flag is cleared before it is checked.
                                if (!canBeOffside_final) {
                                    userMatch.setIsOffside(false);
                                }

                                json = new JSONObject();

                                if (!userMatch.isOffside()) {
                                    try {

                                        json.put("gameId", currentRoomId);

                                        json.put("homeHasTheBall", homeHasTheBall_final);

                                        // The goal payload carries both ids and names, and
                                        // onGoalEvent uses them to update the model and the key
                                        // events on both devices.
                                        json.put("id_scorer", id_jogToScore_final_fin);
                                        json.put("id_assister", id_assistant_final);
                                        json.put("name_scorer", name_scorer_final);
                                        json.put("name_assister", name_assister_final);

                                        json.put("isFreekick", userMatch.isFreekick());
                                        json.put("isPenalty", userMatch.isPenalty());

                                        SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json, () -> {
                                            Log.d("Simulation", "emit showGoal (SENT)");
                                        }, 5000, () -> {
                                            Log.w("Simulation", "emit showGoal (SKIPPED timeout)");
                                        });

                                    } catch (JSONException e) {
                                        Log.e("JSONError", "Error constructing JSON for showGoal", e);
                                    }
                                } else {
                                    // offside
                                    try {
                                        //SEND TO SOCKET
                                        json.put("gameId", currentRoomId);
                                        json.put("name_scorer", name_scorer_final);
                                        json.put("homeHasTheBall", homeHasTheBall_final);

                                        // The offside payload carries only the attacker and the
                                        // side in possession; onShowGoalOffside picks the colours
                                        // from that side.
                                        SocketManagerAndroid.getInstance().emitWhenConnected("showGoalOffside", json);

                                    } catch (JSONException e) {
                                        Log.e("JSONError", "Error constructing JSON for showGoalOffside", e);
                                    }
                                }
                            } else {
                                String commentary_show_missing_goal;
                                boolean changeCommentaryColors = false;
                                boolean toAddTackleStat;
                                String playerWithTheBall = "";
                                // Holds the key-0 player of the side without the ball, whatever
                                // the variable name says; the commentary helper uses it in the
                                // missed-chance text.
                                playerWithTheBall = userMatch.getActualLineup_home().get(0).getName();

                                if (userMatch.isHomeHasTheBall()) {
                                    playerWithTheBall = userMatch.getActualLineup_away().get(0).getName();
                                }

                                // The helper returns the text, whether to switch to the defending
                                // colours, and whether the defending side earns a tackle.
                                matchMultiplayerCommentaryHelp.setMissingChange(userMatch.isDefenderPlayerSucess(), playerWithTheBall, userMatch.getDefenderPlayer());
                                commentary_show_missing_goal = matchMultiplayerCommentaryHelp.getCommentary_show_missing_goal();
                                changeCommentaryColors = matchMultiplayerCommentaryHelp.getChangeCommentaryColors();
                                toAddTackleStat = matchMultiplayerCommentaryHelp.getToAddTackleStat();

                                if (toAddTackleStat) {

                                    // The tackle is credited to the side without the ball, by the
                                    // current possession flag on the match, not by the flag received
                                    // in this event.
                                    if (!userMatch.isHomeHasTheBall()) {
                                        userMatch.setTacklesHome_total(userMatch.getTacklesHome_total() + 1);
                                    } else {
                                        userMatch.setTacklesAway_total(userMatch.getTacklesAway_total() + 1);
                                    }
                                }

                                json = new JSONObject();
                                try {

                                    json.put("gameId", currentRoomId);
                                    json.put("name_scorer", name_scorer_final);
                                    json.put("homeHasTheBall", homeHasTheBall_final);
                                    json.put("changeCommentaryColors", changeCommentaryColors);
                                    json.put("comentary_shot", commentary_show_missing_goal);

                                    // The missed-chance payload carries the finished commentary
                                    // string, so both devices show exactly the host's text.
                                    SocketManagerAndroid.getInstance().emitWhenConnected("showMissingGoal", json, () -> {
                                        Log.d("Simulation", "emit showMissingGoal (SENT)");
                                    }, 5000, () -> {
                                        Log.w("Simulation", "emit showMissingGoal (SKIPPED timeout)");
                                    });

                                } catch (JSONException e) {
                                    Log.e("error", String.valueOf(e));
                                }

                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });

                commentsView.startAnimation(fade_in_1);

            });
        });
    }

    /**
     * Shows a disallowed goal on both devices. Possession is first set to the side that scored,
     * then the offside label runs in that side's colours.
     */
    private void onShowGoalOffside(Object[] arg) {
        runOnUiThread(() -> {

            JSONObject json = (JSONObject) arg[0];

            String name_scorer = "";
            boolean homeHasTheBall = false;

            try {
                homeHasTheBall = json.getBoolean("homeHasTheBall");
                name_scorer = json.getString("name_scorer");
                userMatch.setHomeHasTheBall(homeHasTheBall);
                if (homeHasTheBall) {
                    showGoalOffsideLabel(colorPrimary_home, colorSecondary_home, name_scorer);
                } else {
                    showGoalOffsideLabel(colorPrimary_away, colorSecondary_away,  name_scorer);
                }

            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }

    /**
     * Applies a showGoal event on both devices: adds momentum, copies the set-piece flags and the
     * scoring side into the model, books the goal, records the key event and starts the goal label
     * in the scorer's colours.
     */
    private void onGoalEvent(Object[] args) {
        runOnUiThread(() -> {
            Log.d("Listener","showGoal");
            JSONObject data = (JSONObject) args[0];
            try {
                boolean homeHasTheBall = data.getBoolean("homeHasTheBall");
                int id_scorer = data.getInt("id_scorer");
                int id_assister = data.getInt("id_assister");
                String name_scorer = data.getString("name_scorer");
                String name_assister = data.getString("name_assister");
                boolean isPenalty = data.getBoolean("isPenalty");
                boolean isFreekick = data.getBoolean("isFreekick");
                totalMomentum += userMatch.calculateMomentum();
                userMatch.setFreekick(isFreekick);
                userMatch.setPenalty(isPenalty);
                // Possession is set to the scoring side before updateMatchWithGoal books the goal
                // for the two player ids.
                userMatch.setHomeHasTheBall(homeHasTheBall);
                userMatch.updateMatchWithGoal(id_scorer, id_assister);
                // The first flag picks the penalty suffix and the second the free-kick suffix in
                // the event text.
                addGoaltoEvent(cpuMinutes,isPenalty,isFreekick,name_scorer,name_assister);

                if(homeHasTheBall)
                    showGoalLabel(colorPrimary_home,colorSecondary_home);
                else
                    showGoalLabel(colorPrimary_away,colorSecondary_away);

            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }
    /**
     * Shows an open-play miss. The bar takes the attacking side's colours, or the defending side's
     * when changeCommentaryColors is set. A 1.5 s step with the text is followed by a 100 ms step,
     * after which the chance is finished and the missingGoal checkpoint is sent.
     */
    private void onMissingGoal(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    boolean homeHasTheBall = data.getBoolean("homeHasTheBall");
                    String comentary_shot = data.getString("comentary_shot");
                    boolean changeCommentaryColors = data.getBoolean("changeCommentaryColors");
                    String nameAttacker = data.getString("name_scorer");

                    if (!changeCommentaryColors) {
                        if (homeHasTheBall) {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                        } else {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                        }
                    } else {
                        if (!homeHasTheBall) {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                        } else {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                        }
                    }

                    Animation fade_out = new AlphaAnimation(0.99f, 1.0f);
                    fade_out.setDuration(1500);
                    Animation  fade_in = new AlphaAnimation(0.99f, 1.0f);
                    fade_in.setDuration(100);

                    fade_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                            // The text changes only when the model is not in a penalty or
                            // free-kick state; otherwise the previous line stays on screen.
                            if(!userMatch.isFreekick() && !userMatch.isPenalty())
                                commentsView.setText(comentary_shot.toUpperCase());
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            commentsView.startAnimation(fade_in);
                        }
                    });
                    fade_in.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // Clearing the flag first lets the deferred pause run now and lets
                            // later pause requests act at once.
                            animationRunning = false;
                            if (pendingAction != null) {
                                bt_changes_LL.setEnabled(true);
                                bt_changes_icon.setAlpha(1.0f);
                                bt_changes_LL.setAlpha(1.0f);
                                pendingAction.run();
                                pendingAction = null;
                            }
                            Multiplayer_MatchSimulation simulation = Multiplayer_MatchSimulation.this;
                            // The missed-chance entry uses the clock at the moment the animation
                            // ends.
                            simulation.addMissedChancetoEvent(simulation.cpuMinutes, nameAttacker);
                            notifyCheckpointReached("missingGoal");
                        }
                    });
                    commentsView.startAnimation(fade_out);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                }
            });
        });
    }
    /**
     * Free-kick version of the miss display: it always shows the text and finishes with the
     * missingGoalFK checkpoint. Unlike the open-play version, it does not run pendingAction here.
     */
    private void onMissingGoalFreekick(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    boolean homeHasTheBall = data.getBoolean("homeHasTheBall");
                    String comentary_shot = data.getString("comentary_shot");
                    boolean changeCommentaryColors = data.getBoolean("changeCommentaryColors");
                    String nameAttacker = data.getString("name_scorer");

                    if (!changeCommentaryColors) {
                        if (homeHasTheBall) {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                        } else {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                        }
                    } else {
                        if (!homeHasTheBall) {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                        } else {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                        }
                    }

                    Animation fade_out = new AlphaAnimation(0.99f, 1.0f);
                    fade_out.setDuration(1500);
                    Animation  fade_in = new AlphaAnimation(0.99f, 1.0f);
                    fade_in.setDuration(100);

                    fade_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                            commentsView.setText(comentary_shot.toUpperCase());
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            commentsView.startAnimation(fade_in);
                        }
                    });
                    fade_in.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            animationRunning = false;
                            Multiplayer_MatchSimulation simulation = Multiplayer_MatchSimulation.this;
                            simulation.addMissedChancetoEvent(simulation.cpuMinutes, nameAttacker);
                            notifyCheckpointReached("missingGoalFK");
                        }
                    });
                    commentsView.startAnimation(fade_out);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                }
            });
        });
    }
    /**
     * Penalty version of the miss display: it recolours only when changeCommentaryColors is false,
     * makes the bar visible, uses a 1.2 s text step and finishes with the missingGoalPen
     * checkpoint.
     */
    private void onMissingGoalPenalty(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    boolean homeHasTheBall = data.getBoolean("homeHasTheBall");
                    String comentary_shot = data.getString("comentary_shot");
                    boolean changeCommentaryColors = data.getBoolean("changeCommentaryColors");
                    String nameAttacker = data.getString("name_scorer");

                    if (!changeCommentaryColors) {
                        if (homeHasTheBall) {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                        } else {
                            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                        }
                    }

                    Animation fade_out = new AlphaAnimation(0.99f, 1.0f);
                    fade_out.setDuration(1200);
                    Animation  fade_in = new AlphaAnimation(0.99f, 1.0f);
                    fade_in.setDuration(100);

                    fade_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                            commentsView.setVisibility(View.VISIBLE);
                            commentsView.setText(comentary_shot.toUpperCase());
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            commentsView.startAnimation(fade_in);
                        }
                    });
                    fade_in.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            animationRunning = false;
                            Multiplayer_MatchSimulation simulation = Multiplayer_MatchSimulation.this;
                            simulation.addMissedChancetoEvent(simulation.cpuMinutes, nameAttacker);
                            notifyCheckpointReached("missingGoalPen");
                        }
                    });
                    commentsView.startAnimation(fade_out);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                }
            });
        });
    }

    /**
     * Records a substitution from a showSubstitutions event at the current minute.
     */
    private void onSubstitutionEvent(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            try {
                String nameIn = data.getString("nameIn");
                String nameOut = data.getString("nameOut");
                addSubEvent(cpuMinutes, nameIn, nameOut);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }
    /**
     * Applies a timeUpdated event: takes the server's clock and bar position, adds the minute's
     * momentum bar and runs the clock step, shortened by the delay. For example, 180 ms of delay
     * makes each step about 246 ms.
     */
    private void onTimeUpdate(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            try {
                cpuMinutes = data.getInt("cpuMinutes");
                barMinutes = data.getInt("barMinutes");
                int averageMomentum = data.getInt("averageMomentum");
                long serverTime = data.getLong("serverTime");
                // time elapsed since the server sent this update
                long delay = System.currentTimeMillis() - serverTime;
                updateGraph(averageMomentum);
                fadeClock(true, delay);
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * Each period event is forwarded as a checkpoint of the same name; the actual handling happens
     * when handleCheckpointMessage receives it.
     */
    private void onHalfTime(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("halfTime"));}
    private void onFullTime(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("fullTime")); }
    private void onExtraTime(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("extraTime")); }
    private void onPenalties(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("penalties")); }
    private void onEndOfMatch(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("endOfMatch")); }

    private void onConnectErrorChoice(DialogInterface dialog,int i) {
        navigateToOptions();
        dialog.cancel();
    }
    /**
     * Shown when the connection cannot be made: clears every listener and the room id, then offers
     * only a button that goes to the options screen.
     */
    private void showConnectError() {
    SocketManagerAndroid.getInstance().removeAllCustomListeners();
        currentRoomId = null;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, StyleIds.dialog_theme);
        builder.setTitle(getString(StringIds.connect_error_title));
        builder.setMessage(getString(StringIds.connect_error_message));
        builder.setPositiveButton(getString(StringIds.dialog_button),(dialog,i)-> onConnectErrorChoice(dialog,i));
        builder.setCancelable(false);
        builder.create().show();
    }
    /**
     * Sends the pause request tagged with this device's side. The pause itself is applied in
     * applyPauseRequest when a bt_changes_tapped event is received.
     */
    private void onChangesClicked(View view){
        if (SocketManagerAndroid.getInstance().getSocket() == null) {
            Log.w("Socket", "Socket não disponível");
            return;
        }
        SocketManagerAndroid.getInstance().emitWhenConnected("bt_changes_tapped", currentRoomId, isHome);
    }
    /**
     * The start button acts once per period, guarded by isStartClickable. A fresh match sends
     * playerReady; a resumed or later period flips isRunning and sends gameReStart.
     */
    private void onStartClicked(View view){
        Log.d("App Action","bt_start_LL clicked "+ isRunning);
        if (isRivalLeft) {
            showCustomToast(getString(StringIds.rival_left_message));
            return;
        }

        if (isStartClickable) {
            isStartClickable = false;
            if (isGameReadyToStart) {
                Log.d("App Action","playerReady emited ");
                SocketManagerAndroid.getInstance().emitWhenConnected("playerReady", currentRoomId);
            } else {
                isRunning = !isRunning;
                SocketManagerAndroid.getInstance().emitWhenConnected("gameReStart", currentRoomId);
            }
        }
    }
    private void updateRatings(ArrayList playersRatingsHomeModels,ArrayList playersRatingsAwayModels,ArrayList playersRatingsHomeModelsSubsts,ArrayList playersRatingsAwayModelsSubsts) {
        ratingsFragment.onUpdateRatingsData(playersRatingsHomeModels,playersRatingsAwayModels,playersRatingsHomeModelsSubsts,playersRatingsAwayModelsSubsts);
    }
    /**
     * Tactics loading state from the shared holder: the home device reads isRefresh and the away
     * device reads isLoading. When it turns false the pause countdown is dropped and hidden.
     */
    private void onTacticsStateChanged(LoadingStateHolder.LoadingState loadingState){
        Log.d("AppEvents", "tacticsState changed");
        isCountDownActive_pause = isHome ? loadingState.isRefresh : loadingState.isLoading;
        if (!isCountDownActive_pause) {
            cancelPauseTimer();
            countdownlinearLayout.setVisibility(View.GONE);
            countdownTextView.setText("");
        }
    }
    /**
     * Leaving from the exit dialog: removes all listeners, clears the room id here and in the
     * socket manager, disconnects and opens the options screen.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        SocketManagerAndroid.getInstance().removeAllCustomListeners();
        currentRoomId = null;
        SocketManagerAndroid.getInstance().setCurrentRoomId(null);
        SocketManagerAndroid.getInstance().disconnect();
        dialog.dismiss();
        navigateToOptions();
    }
    private void showExitConfirmation() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, StyleIds.dialog_theme);
        builder.setTitle(StringIds.leave_match_title)
                .setMessage(getString(StringIds.leave_match_message))
                .setCancelable(false)
                .setPositiveButton(getString(StringIds.dialog_button), (dialogInterface, i) -> onExitConfirmed(dialogInterface, i))
                .create()
                .show();
    }
    /**
     * Puts the screen back to kick-off for a rematch. Setting isGameReadyToStart makes the next
     * start tap send playerReady.
     */
    private void resetGameUi(){
        resetGraph();
        isStartClickable = true;
        homeScore_label.setText("0");
        awayScore_label.setText("0");
        minutesView.setText("0'");
        bt_start_icon.setAlpha(1.0f);
        bt_start_LL.setAlpha(1.0f);
        bt_start_LL.setEnabled(true);
        bt_start_icon.setText(StringIds.start_icon);
        bt_start_text.setText(getString(StringIds.start_label));
        isGameReadyToStart = true;
        homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        if(statsFragment != null) {
            statsFragment.resetUI();
        }
        if(keysFragment != null) {
            keysFragment.resetUI();
        }
    }
    private void onEndOfMatchResult(int result){
        showPostGameMenu(result,true);
    }
    private void hideEndAnimation() {
        textAnimation.setVisibility(View.GONE);
    }


    /**
     * Handles every checkpointReached message. Play checkpoints let the host step on or run a
     * deferred pause; period checkpoints show their banners and set the next period's length;
     * penalty checkpoints open the shootout flow.
     */
    private void handleCheckpointMessage(Object[] arg) {
        org.json.JSONObject data = (org.json.JSONObject) arg[0];
        try {
            String message = data.getString("message");
            Log.d("Simulation", "checkpointReached " + message);
            switch (message) {
                case "minutes":
                    // The host steps on after each clock minute; the other device only uses the
                    // moment to run a pause held back during an animation.
                    if(isRunning && isHost){
                        advanceGame();
                    }
                    else if (pendingAction != null && !animationRunning) {
                        bt_changes_LL.setEnabled(true);
                        bt_changes_icon.setAlpha(1.0f);
                        bt_changes_LL.setAlpha(1.0f);
                        pendingAction.run();
                        pendingAction = null;
                    }

                    break;
                case "goal":
                case "goalOffside":
                    // Auto-advance play after goal
                    if(isRunning && isHost){
                        advanceGame();
                    }
                    else if (pendingAction != null && !animationRunning) {
                        bt_changes_LL.setEnabled(true);
                        bt_changes_icon.setAlpha(1.0f);
                        bt_changes_LL.setAlpha(1.0f);
                        pendingAction.run();
                        pendingAction = null;
                    }
                    break;

                case "missingGoal":
                case "missingGoalFK":
                    // After an open-play or free-kick miss the host follows with a corner restart
                    // 27% of the time and a plain restart otherwise.
                    if(isHost){
                        if( Math.random() < 0.27){
                            shootWithNoDangerCorner();
                        }else{
                            shootWithNoDanger();
                        }
                    }
                    break;

                case "missingGoalPen":
                    if(isHost) {
                        // A missed penalty counts as a play and adds momentum on the host before
                        // the match goes on.
                        userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
                        totalMomentum += userMatch.calculateMomentum();
                        if(isRunning && isHost){
                            advanceGame();
                        }
                        else if (pendingAction != null && !animationRunning) {
                            bt_changes_LL.setEnabled(true);
                            bt_changes_icon.setAlpha(1.0f);
                            bt_changes_LL.setAlpha(1.0f);
                            pendingAction.run();
                            pendingAction = null;
                        }
                    }
                    break;

                case "penalties":
                    // ✅ Penalty shootout - show UI
                    showGoToPenaltiesLabel();
                    break;

                case "goToPenalties":
                    // Builds this player's penalty candidates from the current lineup of their own
                    // side only.
                    ArrayList<Player_multiplayer> penaltyPlayers = new ArrayList<>();
                    if(isHome){
                        for (Map.Entry<Integer, Player_multiplayer> mapElement : userMatch.getActualLineup_home().entrySet()) {
                            penaltyPlayers.add(mapElement.getValue());
                        }
                    }
                    else{
                        for (Map.Entry<Integer, Player_multiplayer> mapElement : userMatch.getActualLineup_away().entrySet()) {
                            penaltyPlayers.add(mapElement.getValue());
                        }
                    }
                    Comparator<Player_multiplayer> getPlayerAttackingComparatorD = (player1, player2) -> {
                        int P1 = player1.getAttacking();
                        int P2 = player2.getAttacking();
                        return P2 - P1; };
                    Comparator<Player_multiplayer> getPlayerSkillComparatorD = (player1, player2) -> {
                        int P1A = player1.getAttacking();
                        int P2A = player2.getAttacking();
                        int P1S = player1.getSkill();
                        int P2S = player2.getSkill();
                        if(P1A == P2A){
                            return P2S - P1S;
                        }else return 0;
                    };
                    // The list is sorted by attacking, highest first, then passed through a
                    // comparator that orders by skill only among equal attacking values.
                    penaltyPlayers.sort(getPlayerAttackingComparatorD);
                    penaltyPlayers.sort(getPlayerSkillComparatorD);
                    Log.d("CHECKPOINT", "CHECKPOINT START PENALTIES");
                    Dialog_pickPenaltyTakers dialog_pickPenaltyTakers = new Dialog_pickPenaltyTakers(this, currentRoomId, isHome, penaltyPlayers, false);
                    dialog_pickPenaltyTakers.show(getSupportFragmentManager(), "Dialog_pickPenaltyTakers");
                    // Kept in a field so the countdown handlers and dispatchPenaltyTakers can
                    // reach the open picker.
                    this.dialog_pickPenaltyTakers = dialog_pickPenaltyTakers;
                    break;

            case "endOfMatch":
                showEndOfMatchLabel();
                break;
            case "halfTime":
                // Handled once: the guard ignores a repeated halfTime message. The second half
                // ends at a random 92 to 97 ((int)(random × 6) + 92).
                if (isHalftime) {
                    maxMinutes = (int) (Math.random() * 6.0) + 92;
                    expandGraph(true);
                    isHalftime = false;
                    isMatchOnBreak = true;
                    showHalfTimeLabel();
                }
                break;
            case "fullTime":
                showFullTimeLabel();

                break;
            case "extraTime":
                isExtraTime = true;
                isMatchOnBreak = true;
                // Extra time ends at a random 120 to 123.
                maxMinutes = (int) (Math.random() * 4.0) + 120;
                expandGraph(false);
                showGoExtraTimeLabel();
                break;

            // After a reconnect: turns the pause button back on, asks whether the rival is in
            // tactics, and resumes the match only when it is not on a break and no pause countdown
            // is running.
            case "readyAfterDisconnect":
                activateButtons();
                Log.d("CHECKPOINT", "CHECKPOINT readyAfterDisconnect");
                SocketManagerAndroid.getInstance().emitWhenConnected("isTacticsScreenActive", currentRoomId);
                if(!isMatchOnBreak && !isCountDownActive_pause){
                    isRunning = true;
                }
                break;
        }
    } catch (JSONException e) {
        Log.e("error", String.valueOf(e));
    }

    }

    /**
     * Socket callbacks can arrive off the main thread, so the checkpoint handling is posted to the
     * UI thread.
     */
    private void postCheckpointMessage(Object[] arg) {
        runOnUiThread(() -> handleCheckpointMessage(arg));
    }

    private void ignoreCheckpointMessage(Object[] arg) {
        // Do nothing - ignore this event
        runOnUiThread(() -> {});
    }

    /**
     * Both players accepted a rematch: closes every end-of-match view, shows the loading overlay
     * and runs resetGame on the background executor. resetGame posts its UI work back to the main
     * thread and asks for fresh match variables.
     */
    private void handleRematchAccepted() {
        Log.d("Log", "rematchAccepted called");
        if (this.waitingForRematchDialog != null && this.waitingForRematchDialog.isShowing()) {
            this.waitingForRematchDialog.dismiss();
            this.waitingForRematchDialog = null;
        }

        showCustomToast(this.getString (StringRes.rematch_accepted));

        if (this.postGameDialog != null && this.postGameDialog.isShowing()) {
            this.postGameDialog.dismiss();
        }

        LL_end_of_match.setVisibility(View.GONE);
        celebrationView.setVisibility(View.GONE);
        textAnimation.setVisibility(View.GONE);
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        linlaHeaderProgress_txt.setText(getString (StringRes.rematch_loading));

        AppClass.getBackgroundExecutor().submit(this::resetGame);
    }

    private void postRematchAccepted(Object[] arg) {
        runOnUiThread(() -> handleRematchAccepted());
    }

    /**
     * The rival declined: closes the waiting dialog and dims the main-menu button in the post-game
     * dialog.
     */
    private void handleRematchDeclined() {
        Log.d("Log", "rematchDeclined called");

        if (this.waitingForRematchDialog != null && this.waitingForRematchDialog.isShowing()) {
            this.waitingForRematchDialog.dismiss();
            this.waitingForRematchDialog = null;
        }

        showCustomToast(this.getString (StringRes.rematch_declined));
        if (this.postGameDialog != null && this.postGameDialog.isShowing()) {
            MaterialButton buttonMainMenu = this.postGameDialog.findViewById(IdRes.bt_main_menu);
            if (buttonMainMenu != null) {
                buttonMainMenu.setAlpha(0.35f);
                buttonMainMenu.setEnabled(false);
            }
        }
    }

    private void postRematchDeclined(Object[] arg) {
        runOnUiThread(() -> handleRematchDeclined());
    }

    private void postWaitingForRematchDialog(Object[] arg) {
        runOnUiThread(() -> showWaitingForRematchDialog());
    }

    private void postRematchRequestDialog(Object[] arg) {
        runOnUiThread(() -> showRematchRequestDialog());
    }

    /**
     * Going to the main menu: removes the three leave listeners first, so the rival's leave events
     * during the exit open no dialogs, closes any shootout dialog, then navigates after 200 ms.
     */
    private void handleGoToMainMenu() {
        Log.d("goToMainMenu", "goToMainMenu socket on");
        isChangingActivities = true;
        // Cleanup first
        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        socketManager.removeListener("playerLeft");
        socketManager.removeListener("opponentLeft");
        socketManager.removeListener("playerLeftPermanently");

        if (dialogMatchPenaltiesSimulation != null && dialogMatchPenaltiesSimulation.getDialog() != null && dialogMatchPenaltiesSimulation.getDialog().isShowing()) {

            ViewGroup dialogView = (ViewGroup) dialogMatchPenaltiesSimulation.getView().getParent();
            TransitionManager.beginDelayedTransition(dialogView, new androidx.transition.AutoTransition());

            // Dismiss dialog synchronously
            dialogMatchPenaltiesSimulation.dismiss();

            // Clear reference
            dialogMatchPenaltiesSimulation = null;
        }

        new Handler().postDelayed(this::navigateToMainMenu, 200);
    }

    private void postGoToMainMenu(Object[] arg) {
        runOnUiThread(() -> handleGoToMainMenu());
    }

    /**
     * The rival went to the main menu: closes any shootout dialog, removes the leave listeners and
     * dims the main-menu button.
     */
    private void handleOpponentLeft() {

        if (dialogMatchPenaltiesSimulation != null && dialogMatchPenaltiesSimulation.getDialog() != null && dialogMatchPenaltiesSimulation.getDialog().isShowing()) {

            ViewGroup dialogView = (ViewGroup) dialogMatchPenaltiesSimulation.getView().getParent();
            TransitionManager.beginDelayedTransition(dialogView, new androidx.transition.AutoTransition());

            // Dismiss dialog synchronously
            dialogMatchPenaltiesSimulation.dismiss();

            // Clear reference
            dialogMatchPenaltiesSimulation = null;
        }

        showCustomToast(this.getString (StringRes.opponent_left));

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        socketManager.removeListener("playerLeft");
        socketManager.removeListener("opponentLeft");
        socketManager.removeListener("playerLeftPermanently");

        if (postGameDialog != null && postGameDialog.isShowing()) {
            MaterialButton buttonMainMenu = postGameDialog.findViewById(IdRes.bt_main_menu);
            if (buttonMainMenu != null) {
                buttonMainMenu.setAlpha(0.35f);
                buttonMainMenu.setEnabled(false);
            }
        }
    }

    private void postOpponentLeft(Object[] arg) {
        runOnUiThread(() -> handleOpponentLeft());
    }

    private void handleOptionsDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        navigateToOptions();
    }

    /**
     * Shows a server message about the lineup with a button to the options screen. Nothing is
     * shown when the screen is finishing or destroyed.
     */
    private void showMatchVariablesDialog(String message) {
        if (isFinishing() || isDestroyed()) return;

        new MaterialAlertDialogBuilder(this, StyleRes.dialog_theme)
                .setTitle(StringRes.match_variables_title)
                .setMessage(message)
                .setPositiveButton(getString(StringRes.button_options), this::handleOptionsDialogConfirm)
                .create()
                .show();
    }

    /**
     * Handles updateLineupError: reads the message and shows it on the UI thread.
     */
    private void handleMatchVariablesMessage(Object[] data) {
        try {
            JSONObject jsonMessage = (JSONObject) data[0];
            String message = jsonMessage.getString("message");

            runOnUiThread(() -> showMatchVariablesDialog(message));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Builds a new match model from the getMatchVariables payload and replaces userMatch with it.
	 * Team names and short names come from the intent fields; the payload supplies ids, score,
	 * modes, tactics, lineups, formations and ratings.
	 */
	private void onGetMatchVariables(Object[] args) {
		Log.d("App Flow", "getMatchVariables.on");
		final JSONObject matchData = (JSONObject) args[0];
		runOnUiThread(() -> {
			int id_home;
			int id_away;
			int goals_home;
			int goals_away;
			int playingStyle_home;
			int passingStyle_home;
			int defensiveStyle_home;
			int tackling_home;
			int shooting_home;
			int defensiveLine_home;
			int exploreFlanks_home;
			int offsideTrap_home;
			int formation_id_home;
			int playingStyle_away;
			int passingStyle_away;
			int defensiveStyle_away;
			int tackling_away;
			int shooting_away;
			int defensiveLine_away;
			int exploreFlanks_away;
			int offsideTrap_away;
			int formation_id_away;
			try {
				id_home = matchData.getInt("id_home");
				id_away = matchData.getInt("id_away");
				goals_home = matchData.getInt("goals_home");
				goals_away = matchData.getInt("goals_away");
				// The extra-time and penalty modes are stored in fields because advanceGame reads
				// them at the end of regulation time.
				isExtraTimeMode=matchData.getBoolean("extratime");
				isPenaltiesMode=matchData.getBoolean("penalties");
				playingStyle_home = matchData.getInt("playingStyle_home");
				passingStyle_home = matchData.getInt("passingStyle_home");
				defensiveStyle_home = matchData.getInt("defensiveStyle_home");
				defensiveLine_home = matchData.getInt("defensiveLine_home");
				tackling_home = matchData.getInt("tackling_home");
				shooting_home = matchData.getInt("shooting_home");
				exploreFlanks_home = matchData.getInt("exploreFlanks_home");
				offsideTrap_home = matchData.getInt("offsideTrap_home");
				formation_id_home = matchData.getInt("formation_id_home");

				playingStyle_away = matchData.getInt("playingStyle_away");
				passingStyle_away = matchData.getInt("passingStyle_away");
				defensiveStyle_away = matchData.getInt("defensiveStyle_away");
				defensiveLine_away = matchData.getInt("defensiveLine_away");
				tackling_away = matchData.getInt("tackling_away");
				shooting_away = matchData.getInt("shooting_away");
				exploreFlanks_away = matchData.getInt("exploreFlanks_away");
				offsideTrap_away = matchData.getInt("offsideTrap_away");
				formation_id_away = matchData.getInt("formation_id_away");

				JSONArray lineUpArray_homeGson = matchData.getJSONArray("lineupHomeArray");
				JSONArray formationArray_homeGson = matchData.getJSONArray("formationHomeArray");
				JSONArray lineUpArray_awayGson = matchData.getJSONArray("lineupAwayArray");
				JSONArray formationArray_awayGson = matchData.getJSONArray("formationAwayArray");

				JSONArray ratingsArray_homeGson = matchData.getJSONArray("ratingsHomeArray");
				JSONArray ratingsArray_awayGson = matchData.getJSONArray("ratingsAwayArray");

				ArrayList<Integer> lineUpArray_home = new ArrayList<>();
				ArrayList<Integer> formationArray_home = new ArrayList<>();
				ArrayList<Integer> lineUpArray_away = new ArrayList<>();
				ArrayList<Integer> formationArray_away = new ArrayList<>();

				ArrayList<Double> ratingsArray_home = new ArrayList<>(); // List to hold doubles for ratingsArray_home
				ArrayList<Double> ratingsArray_away = new ArrayList<>(); // List to hold doubles for ratingsArray_away

				// Convert JSON arrays to ArrayLists
				for (int i = 0; i < lineUpArray_homeGson.length(); i++) {
					lineUpArray_home.add(lineUpArray_homeGson.getInt(i));
				}
				for (int i = 0; i < formationArray_homeGson.length(); i++) {
					formationArray_home.add(formationArray_homeGson.getInt(i));
				}
				for (int i = 0; i < lineUpArray_awayGson.length(); i++) {
					lineUpArray_away.add(lineUpArray_awayGson.getInt(i));
				}
				for (int i = 0; i < formationArray_awayGson.length(); i++) {
					formationArray_away.add(formationArray_awayGson.getInt(i));
				}
				for (int i = 0; i < ratingsArray_homeGson.length(); i++) {
					ratingsArray_home.add(ratingsArray_homeGson.getDouble(i));
				}
				for (int i = 0; i < ratingsArray_awayGson.length(); i++) {
					ratingsArray_away.add(ratingsArray_awayGson.getDouble(i));
				}

				// Create Match_multiplayer object with all data
				userMatch = new Match_multiplayer(this,
						id_home,
						id_away,
						name_home,
						name_away,
						shortname_home,
						shortname_away,
						goals_home,
						goals_away,
						isExtraTimeMode,
						isPenaltiesMode,
						lineUpArray_home,
						lineUpArray_away,
						playingStyle_home,
						playingStyle_away,
						passingStyle_home,
						passingStyle_away,
						defensiveStyle_home,
						defensiveStyle_away,
						tackling_home,
						tackling_away,
						shooting_home,
						shooting_away,
						defensiveLine_home,
						defensiveLine_away,
						exploreFlanks_home,
						exploreFlanks_away,
						offsideTrap_home,
						offsideTrap_away,
						formation_id_home,
						formation_id_away,
						formationArray_home,
						formationArray_away
				);
				userMatch.updateHomeRatingsArray(ratingsArray_home);
				userMatch.updateAwayRatingsArray(ratingsArray_away);
				userMatch.updateRatingsArray();

				ArrayList<String> namesArray_home = userMatch.getHomeNamesArray();
				ArrayList<String> namesArray_away = userMatch.getAwayNamesArray();
				ArrayList<Double> ratingsArray_HomeDoubles = userMatch.getHomeRatingsArrayForScreen();
				ArrayList<Double> ratingsArray_AwayDoubles = userMatch.getAwayRatingsArrayForScreen();

				// The ratings fragment gets the starting ratings in stored form, to be shown when
				// the tab opens.
				ratingsFragment.onUpdateRatingsDataNotVisible(namesArray_home, namesArray_away, ratingsArray_HomeDoubles, ratingsArray_AwayDoubles);

			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
			Log.d("App Flow ", "getMatchVariables");
			// Runs after the try block as well, so a bad payload still refreshes the header from
			// the previous model and hides both overlays.
			updateScreenInfo();
			linlaHeaderProgress.setVisibility(View.GONE);
			countdownlinearLayout.setVisibility(View.GONE);
		});
	}

	/**
	 * Handles a gototactics event. When this device asked for the pause it leaves for tactics;
	 * when the rival did, a countdown of pauseDuration seconds runs with the start button locked.
	 */
	private void onGoToTacticsEvent(Object[] args) {
		runOnUiThread(() -> {
			Log.d("Listener","gototactics");

			final JSONObject matchData = (JSONObject) args[0];
			try {
				boolean isHomeInitiatingRestart = matchData.getBoolean("isHome");
				pauseDuration = matchData.getInt("pauseDuration");
				// The payload's isHome names the side that asked for the pause, and it is compared
				// with this device's side.
				if (isHomeInitiatingRestart == isHome) {
					// Handle the case where this player initiated the pause

					countdownlinearLayout.setVisibility(View.VISIBLE);
					llinlaHeaderCountdown_txt.setText(getString(ResourceIds3.ownTacticsPauseText));

					goToTactics();
					deactivateButtons();
				} else {
					// the rival opened its tactics: count down until it returns
					isCountDownActive_pause=true;

					// For example, a pauseDuration of 90 gives a 90000 ms timer and a first label
					// of "01:30".
					long getEndTime = pauseDuration * 1000L; // Convert to milliseconds
					long[] startTime = {getEndTime / 1000};

					String time2=String.format(Locale.getDefault(), "%02d:%02d",
							startTime[0] / 60, startTime[0] % 60);
					llinlaHeaderCountdown_txt.setText(getString(ResourceIds3.pauseCountdownText,time2));
					multiplayer_info_txt.setText(getString(ResourceIds3.pauseCountdownText,time2));

					startBlinking();

					// Create and start the countdown timer
					cancelPauseTimer();
					// Any earlier pause timer was cancelled just above, so only one pause
					// countdown runs at a time.
					countDownTimerPause = new CountDownTimer(getEndTime, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							// Update the countdown display
							startTime[0] = millisUntilFinished / 1000;
							String time = String.format(Locale.getDefault(), "%02d:%02d",
									startTime[0] / 60, startTime[0] % 60);
							llinlaHeaderCountdown_txt.setText(getString(ResourceIds3.pauseCountdownText,time));
							multiplayer_info_txt.setText(getString(ResourceIds3.pauseCountdownText,time));


							bt_start_LL.setEnabled(false);
							bt_start_LL.setAlpha(.35f);

							// Each tick writes the remaining seconds back, so a reconnect can
							// resume the countdown from here.
							pauseDuration = (int) startTime[0];
							// Under 10 seconds both labels switch to the alert colour; otherwise
							// they use their normal colours.
							if (startTime[0] < 10){
								llinlaHeaderCountdown_txt.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.countdownAlertColor));
								bt_start_text.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.countdownAlertColor));
							}else{
								llinlaHeaderCountdown_txt.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.countdownTextColor));
								bt_start_text.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.startTextColor));
							}
						}

						@Override
						public void onFinish() {
							// Countdown has finished, reset the display
							pauseDuration = 0;
							Log.d("App Flow","isCountDownActive_pause changed to false (gototactics 2)");
							isCountDownActive_pause=false;
							startTime[0] = 0;
							llinlaHeaderCountdown_txt.setText("");
							bt_startEndOfTimer();
						}
					}.start();

				}
			} catch (JSONException e) {
				Log.e("error gototactics", String.valueOf(e));
			}
		});
	}

	/**
	 * The pause screen's tactics button sends this event; on receipt this device leaves for
	 * tactics and locks its pause button.
	 */
	private void onGoToTacticsViaPauseScreen(Object[] args) {
		runOnUiThread(() -> {
			Log.d("App action","gototactics via PauseScreen");
			goToTactics();
			deactivateButtons();
		});
	}

	/**
	 * When the rival ends its pause, hides the countdown and its buttons and stops the pause
	 * timer. The player who paused ignores the event.
	 */
	private void onPauseEnded(Object[] args) {
		runOnUiThread(() -> {
			Log.d("pauseEnded simulation","pauseEnded called");

			final JSONObject matchData = (JSONObject) args[0];
			boolean isHomeInitiatingRestart;
			try {
				isHomeInitiatingRestart = matchData.getBoolean("isHome");
				if (isHomeInitiatingRestart != isHome) {
					// Make the layout invisible
					countdownlinearLayout.setVisibility(View.GONE);

					//cancel the button pause countdown timer
					countdownTextView.setText("");
					bt_gototactics2.setVisibility(View.GONE);
					bt_close_countdown.setVisibility(View.GONE);
					Log.d("App Flow","isCountDownActive_pause changed to false");
					isCountDownActive_pause=false;
					cancelPauseTimer();
				}
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));

			}
		});
	}

	/**
	 * Only records that a dismissal is owed when the rival has left tactics while this screen is
	 * in the background.
	 */
	private void onTacticsScreenStatus(Object[] args) {

		// Update UI and process the listener data
		runOnUiThread(() -> {
			final JSONObject matchData = (JSONObject) args[0];
			boolean rivalIsInTacticsScreen;
			try {
				rivalIsInTacticsScreen = matchData.getBoolean("isTacticsScreenActive");
				if (!rivalIsInTacticsScreen) {
					if(!isActivityInForeground){
						// Set the flag to dismiss the dialog later
						shouldDismissWaitingDialog = true;
					}
				}
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
		});
	}

	/**
	 * Handles returnedToSimulation, which reports who came back from tactics and each side's
	 * tactics and pause state. The remaining timeouts are refreshed in every case.
	 */
	private void onReturnedToSimulation(Object[] args) {
		runOnUiThread(() -> {
			JSONObject data = (JSONObject) args[0];
			try {
				// whoReturned is compared with isHome: when it differs from this device's side,
				// the rival is the one who came back.
				boolean thisUserInitiatedRestart = data.getBoolean("whoReturned");
				boolean rivalIsInTacticsScreen = data.getBoolean("homeIsTacticsScreen");
				boolean rivalIsInTacticsScreen2 = data.getBoolean("awayIsTacticsScreen");
				boolean rivalIsPaused = data.getBoolean("homeIsPaused");
				boolean rivalIsPaused2 = data.getBoolean("awayIsPaused");
				numHomeTO = data.getInt("homeTO");
				numAwayTO = data.getInt("awayTO");

				Log.d("CONNECTION EVENT",
						"returnedToSimulation called\n" +
								"isRivalLeft: " + isRivalLeft + "\n" +
								"whoReturned: " + thisUserInitiatedRestart + "\n" +
								"homeIsTacticsScreen: " + rivalIsInTacticsScreen + "\n" +
								"awayIsTacticsScreen: " + rivalIsInTacticsScreen2 + "\n" +
								"homeIsPaused: " + rivalIsPaused + "\n" +
								"awayIsPaused: " + rivalIsPaused2);

				// The pause countdown ends as soon as neither side is in tactics, even if the
				// rival has left.
				if (!rivalIsInTacticsScreen && !rivalIsInTacticsScreen2) {
					isCountDownActive_pause = false;
				}

				// Both players back and the rival still connected: controls come back, and the
				// waiting state ends now or, when the screen is hidden, later.
				if (!rivalIsInTacticsScreen && !rivalIsInTacticsScreen2 && !isRivalLeft) {
					// Both players are back in the simulation: re-enable the controls
					activateButtons();

					bt_start_LL.setAlpha(1.0f);
					bt_start_LL.setEnabled(true);

					if (isHome != thisUserInitiatedRestart) {
						showCustomToast(getString(ResourceIds3.rivalBackText));
					}

					if (isActivityInForeground) {
						// Dismiss the dialog immediately if the user is already in this activity
						Log.d("Listener", "returnedToSimulation: cancelWaitingDialog");

						cancelWaitingDialog();

						stopBlinking(multiplayer_info_txt);
						multiplayer_info_txt.setText("");
					} else {
						// Set the flag to dismiss the dialog later
						Log.d("Listener", "returnedToSimulation: shouldDismissWaitingDialog");
						shouldDismissWaitingDialog = true;
					}
				} else {
					// Someone is still in tactics. The device that did not come back, and whose
					// opponent did not start a pause, either sends pauseEnded while the opponent
					// is in tactics or turns its own buttons back on.
					if (isHome) {
						if (thisUserInitiatedRestart) {
							showCustomToast(getString(ResourceIds3.returnedFromTacticsText));
						} else if (!rivalIsPaused2) {
							// The away player has not paused
							if (rivalIsInTacticsScreen2) {
								SocketManagerAndroid.getInstance().emitWhenConnected("pauseEnded");
							} else {
								activateButtons();
							}
						}
					} else {
						// Away player logic
						if (!thisUserInitiatedRestart) {
							showCustomToast(getString(ResourceIds3.returnedFromTacticsText));
						} else if (!rivalIsPaused) {
							// The home player has not paused
							if (rivalIsInTacticsScreen) {
								SocketManagerAndroid.getInstance().emitWhenConnected("pauseEnded");
							} else {
								activateButtons();
							}
						}
					}
				}

				updateTurnOvers();
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
		});
	}

	/**
	 * Applies new timeout counts from a halftimeAddTime event, then redraws the circles and turns
	 * the pause button back on. If parsing fails, the old counts are redrawn.
	 */
	private void onTurnOversUpdated(Object[] args) {
		runOnUiThread(() -> {
			final JSONObject matchData = (JSONObject) args[0];

			try {
				numHomeTO = matchData.getInt("homeTO");
				numAwayTO = matchData.getInt("awayTO");
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
			updateTurnOvers();
			activateButtons();
		});
	}

	/**
	 * Handles this player's own return. A pending dismissal is done first. If tactics is not open,
	 * the host restarts the clock unless the match is on a break with no animation; while an
	 * animation is running isRunning is also set back to true. A hidden screen asks for the match
	 * variables and defers the dismissal.
	 */
	private void onThisUserReturned(Object[] args) {
		runOnUiThread(() -> {
			Log.d("CONNECTION EVENT","thisUserReturned");

			final JSONObject matchData = (JSONObject) args[0];
			boolean isTacticsScreenActive;

			try {
				isTacticsScreenActive = matchData.getBoolean("active");

				Log.d("app flow","thisUserReturned\n" +
						" isTacticsScreenActive "+isTacticsScreenActive+ "\n" +
						" isActivityInForeground "+isActivityInForeground+ "\n" +
						" animationRunning "+animationRunning);

				// Finishes the dismissal that was deferred while the screen was hidden.
				if (shouldDismissWaitingDialog) {
					// Dismiss the dialog immediately if the user is already in this activity
					cancelWaitingDialog();

					stopBlinking(multiplayer_info_txt);
					multiplayer_info_txt.setText("");

					shouldDismissWaitingDialog = false;
				}

				if(!isTacticsScreenActive){
					activateButtons();
					if(isActivityInForeground) {
						if (isMatchOnBreak || animationRunning){
							if(animationRunning){
								isRunning=true;
								if (isHost) {
									Log.d("App Flow ","emit startClock (thisUserReturned2)");
									SocketManagerAndroid.getInstance().emitWhenConnected("startClock", currentRoomId, false);
								}
							}
						} else {
							if (isHost) {
								Log.d("App Flow ","emit startClock (thisUserReturned)");
								SocketManagerAndroid.getInstance().emitWhenConnected("startClock", currentRoomId, false);
							}
						}
					}else{
						// Ask the server for the current match variables
						SocketManagerAndroid.getInstance().emitWhenConnected("getMatchVariables", currentRoomId,false);
						// Set the flag to dismiss the dialog later
						shouldDismissWaitingDialog = true;
					}
				}
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
		});
	}

	/**
	 * Rival disconnected: marks it, stops the clock on this side, asks the room to stop it, and
	 * starts the 30-second countdown on the UI thread.
	 */
	private void onPlayerDisconnected(Object[] args) {
		Log.d("CONNECTION EVENT","playerDisconnected");

		isRivalLeft=true;
		isRunning=false;
		SocketManagerAndroid.getInstance().emitWhenConnected("stopClock",currentRoomId);

		runOnUiThread(() -> startPauseCountdownLeft()
		);
	}

	private void onPlayerLeft(Object[] args) {
		Log.d("CONNECTION EVENT","playerLeft");
		isRivalLeft=true;
		isRunning=false;
		SocketManagerAndroid.getInstance().emitWhenConnected("stopClock",currentRoomId);
		runOnUiThread(() -> startPauseCountdownLeft()
		);
	}

	/**
	 * Shows the token dialog only while the screen is alive.
	 */
	private void onTokenExpired(Object[] args) {
		runOnUiThread(() -> {
			if (!isFinishing() && !isDestroyed()) {
				// Proceed if the activity is in a valid state
				runOnUiThread(() -> showTokenExpiredDialog());
			}
		});
	}

	private void onOpponentLeft(Object[] args) {
		runOnUiThread(() -> {
			Log.d("opponentLeft","opponentLeft");
		});
	}

	/**
	 * When a gameState event says the game is no longer active, shows a dialog, but only if the
	 * screen is at least started. Its button goes to the main menu only when no gameId was sent;
	 * otherwise it just closes.
	 */
	private void onGameStateReceived(Object[] args) {
		final JSONObject data = (JSONObject) args[0];
		runOnUiThread(() -> {
			try {
				boolean active = data.getBoolean("active");
				String gameId = data.isNull("gameId") ? null : data.getString("gameId");

				Log.d("ContentValues", "gameState received: " + active);

				if (!active && !isFinishing() && !isDestroyed() && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
					// Display the dialog
					new MaterialAlertDialogBuilder(this, StyleIds.alertDialogTheme)
							.setTitle(getString(ResourceIds3.gameStateDialogTitle))
							.setMessage(getString(ResourceIds3.gameStateDialogMessage))
							.setPositiveButton(getString(ResourceIds3.gameStateDialogButton), (dialog, which) -> {
								if(gameId==null){
									// Navigate to main menu
									navigateToMainMenu();
								}
								dialog.dismiss();
							})
							.setCancelable(false)
							.show();
				}
			} catch (JSONException e) {
				Log.e("setupGameStateListener", "Erro ao processar gameState", e);
			}
		});
	}

	/**
	 * Rival reconnected: clears the left state and its timer. With no pause countdown the match
	 * resumes: while an animation runs isRunning is set true, during a break the start button is
	 * unlocked, and otherwise the host restarts the clock. During a pause countdown that countdown
	 * restarts from the seconds left.
	 */
	private void onPlayerReconnected(Object[] args){
		Log.d("CONNECTION EVENT","playerReconnected");
		isRivalLeft=false;
		cancelLeftTimer();

		runOnUiThread(() -> {
			// get back to game
			multiplayer_info_txt.setText("");
			stopBlinking(multiplayer_info_txt);
			showCustomToast(getString(ResourceIds3.rivalReconnectedText));

			if (!isCountDownActive_pause) {
				// Sent before the resume logic, so the readyAfterDisconnect checkpoint can also
				// resume the match through handleCheckpointMessage.
				notifyCheckpointReached("readyAfterDisconnect");
				activateButtons();
				if (isMatchOnBreak || animationRunning||isCountDownActive_pause){
					if(animationRunning){
						isRunning=true;
					}else{
						if(isMatchOnBreak){
							bt_start_LL.setAlpha(1.0f);
							bt_start_LL.setEnabled(true);
						}
					}
				}else{
					// The host restarts the clock
					if (isHost) {
						Log.d("App Flow ","emit startClock (playerReconnected)");
						SocketManagerAndroid.getInstance().emitWhenConnected("startClock",currentRoomId);
					}
				}
			}else{
				restartPauseCountdown();
			}
		});
	}

	/**
	 * The dialog reference is cleared even when the screen is finishing, so a new screen could
	 * show the dialog again.
	 */
	private void onRemovedByInactivityDismissed(DialogInterface dialog, int which) {
		if (!isFinishing() && !isDestroyed()) {
			dialog.dismiss();
			navigateToOptions();
		}
		removedByInactivityDialog = null;
	}

    /**
     * Builds a dialog that cannot be cancelled; show() is guarded and BadTokenException is caught
     * in case the window is already gone.
     */
    private void showRemovedByInactivityDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(Multiplayer_MatchSimulation.this, StyleIds.alertDialogTheme);
        builder.setTitle(getString(ResourceIds3.alertTitle));
        builder.setMessage(getString(ResourceIds3.removedByInactivityMessage));
        builder.setPositiveButton(getString(ResourceIds3.confirmButtonText), (dialog, which) -> onRemovedByInactivityDismissed(dialog, which));
        builder.setCancelable(false);
        removedByInactivityDialog = builder.create();
        if (!isFinishing() && !isDestroyed()) {
            try {
                removedByInactivityDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e("DialogError", "Falha ao exibir o diálogo: " + e.getMessage());
            }
        }
    }

    // Shows the dialog only once and does not navigate on its own
    private void onRemovedByInactivity(Object[] args) {
        // Sets both flags so onStart shows the dialog again and onThisUserReturned skips its
        // deferred work. Then every listener is removed and any pause countdown stopped.
        Log.d("CONNECTION EVENT", "removedByInactivity: isRunning: " + isRunning);

        isUserRemovedByInactivity = true;
        shouldDismissWaitingDialog = true;
        SocketManagerAndroid.getInstance().removeAllCustomListeners();
        cancelWaitingDialog();

        if (!isFinishing() && !isDestroyed()) {
            if (removedByInactivityDialog == null) {
                runOnUiThread(() -> showRemovedByInactivityDialog());
            }
        }
    }

    /**
     * Losing or level player after the rival left: returns to the first menu, clearing the screens
     * above it.
     */
    private void onPlayerLeftGoToMenuClick(DialogInterface dialog, int which) {
        if (!isFinishing() && !isDestroyed()) {
            Intent intent = new Intent(Multiplayer_MatchSimulation.this, firstMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        dialog.dismiss();
    }

    /**
     * Winning player after the rival left: shows the victory screen using the goal difference
     * worked out when the dialog was built.
     */
    private void onPlayerLeftVictoryClick(int[] goalDifference, DialogInterface dialog, int which) {
        if (!isFinishing() && !isDestroyed()) {
            goToEndOfMatchVictoryBecauseRivalLeft(goalDifference[0]);
        }
        dialog.dismiss();
    }

    /**
     * Decides whether the remaining player wins after the rival left: a lead of 2 or more at any
     * time, or any lead from minute 45. For example, 1-0 at 30' is not a win, 1-0 at 50' is, and
     * 3-1 at 10' is. Coins already taken for the match are returned.
     */
    private void showPlayerLeftDialog(Object[] args, int[] goalDifference) {
        JSONObject data = (JSONObject) args[0];
        boolean youWin = false;
        try {
            int cpuMinutes = data.getInt("cpuMinutes");
            int goalsHome = data.getInt("goalsHome");
            int goalsAway = data.getInt("goalsAway");
            if (isHome) {
                // The shared one-element array passes the difference to the victory button's
                // handler.
                goalDifference[0] = goalsHome - goalsAway;
            } else {
                goalDifference[0] = goalsAway - goalsHome;
            }
            youWin = goalDifference[0] >= 2 || (cpuMinutes >= 45 && goalDifference[0] > 0);
            if (isCoinsDeducted) {
                restoreCoins();
            }
            Log.d("App Flow Simulation", "youWin: " + youWin + "   goalDifference: " + goalDifference[0]);
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(Multiplayer_MatchSimulation.this, StyleIds.alertDialogTheme);
        builder.setTitle(getString(ResourceIds3.alertTitle));
        builder.setMessage(getString(ResourceIds3.playerLeftMessage));

        if (!youWin) {
            builder.setPositiveButton(getString(ResourceIds3.confirmButtonText), (dialog, which) -> onPlayerLeftGoToMenuClick(dialog, which));
        } else {
            builder.setPositiveButton(getString(ResourceIds3.confirmButtonText), (dialog, which) -> onPlayerLeftVictoryClick(goalDifference, dialog, which));
        }

        builder.setCancelable(false);
        Dialog dialog = builder.create();

        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Rival left for good: stops all timers, removes every listener and shows the result dialog on
     * the UI thread.
     */
    private void onPlayerLeftPermanently(Object[] args) {
        Log.d("CONNECTION EVENT", "playerLeftPermanently");
        cancelWaitingDialog();
        cancelCountdowns();
        SocketManagerAndroid.getInstance().removeAllCustomListeners();
        final int[] goalDifference = {0};
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> showPlayerLeftDialog(args, goalDifference));
        }
    }

    private void applyTacticsScreenState(boolean isCountDownActive_pause) {
        this.isCountDownActive_pause = isCountDownActive_pause;
        if (!isCountDownActive_pause) {
            cancelPauseTimer();
            countdownlinearLayout.setVisibility(View.GONE);
            countdownTextView.setText("");
        }
    }

    /**
     * Reads the rival's tactics flag from a sendTacticsScreen event; a missing key counts as
     * false. A false value ends the pause countdown.
     */
    private void processTacticsScreenChanged(Object[] args) {
        if (args != null && args.length != 0) {
            Object arg = args[0];
            if (arg instanceof JSONObject) {
                JSONObject data = (JSONObject) arg;
                boolean isHomeTactics = data.optBoolean("homeIsTacticsScreen", false);
                boolean isAwayTactics = data.optBoolean("awayIsTacticsScreen", false);
                // The rival's tactics screen state drives the pause countdown
                boolean tacticsScreen = isHome ? isAwayTactics : isHomeTactics;
                Log.d("App Flow", "isCountDownActive_pause changed to " + tacticsScreen + " (tacticsScreen socket)");
                runOnUiThread(() -> applyTacticsScreenState(tacticsScreen));
            }
        }
    }

    private void onTacticsScreenChanged(Object[] args) {
        runOnUiThread(() -> processTacticsScreenChanged(args));
    }

    /**
     * Starts the clock on both devices. The label shows first half, second half or extra time by
     * period state. Only the host starts stepping, 1.5 s later.
     */
    private void applyStartClock() {
        Log.d("App Flow ", "startclock received");
        isRunning = true;
        isMatchOnBreak = false;
        bt_start_icon.setText(ResourceIds3.startIconRunning);
        bt_start_LL.setAlpha(0.35f);
        bt_start_LL.setEnabled(false);
        bt_start_text.setText(getString(ResourceIds3.firstHalfLabel));
        if (isExtraTime) {
            bt_start_text.setText(getString(ResourceIds3.extraTimeLabel));
        } else if (!isHalftime) {
            bt_start_text.setText(getString(ResourceIds3.secondHalfLabel));
        }
        if (isHost) {
            Log.d("App Flow ", "startClock recebido pelo host");
            new Handler().postDelayed(this::advanceGame, 1500);
        }
    }

    private void onStartClock(Object[] args) {
        runOnUiThread(() -> applyStartClock());
    }

    private void applyStopClock() {
        isRunning = false;
    }

    private void onStopClock(Object[] args) {
        runOnUiThread(() -> applyStopClock());
    }

    /**
     * A pause request stops the match on both devices only while the requesting side still has
     * timeouts. Only the requesting device sends the tactics event, and it waits if an animation
     * is playing.
     */
    private void applyPauseRequest(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        try {
            boolean isHomeRequest = data.getBoolean("isHome");
            if ((isHomeRequest && numHomeTO > 0) || (!isHomeRequest && numAwayTO > 0)) {
                isRunning = false;
            }
            if (isHomeRequest == isHome) {
                bt_changes_LL.setEnabled(false);
                bt_changes_icon.setAlpha(0.35f);
                bt_changes_LL.setAlpha(0.35f);
                // Wait for the running animation before pausing
                if (animationRunning) {
                    pendingAction = this::performPauseAction;
                } else {
                    performPauseAction();
                }
            }
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    private void onPauseRequested(Object[] args) {
        runOnUiThread(() -> applyPauseRequest(args));
    }

    private void startCountdownAnimationOn() {
        startCountdownAnimation(true);
    }

    /**
     * gameStart runs the countdown as a kick-off, which needs isGameReadyToStart; gameReStart runs
     * it as a resume.
     */
    private void lockStartButtonForCountdownOn() {
        bt_start_LL.setAlpha(0.35f);
        bt_start_LL.setEnabled(false);
        bt_start_icon.setText(ResourceIds3.startIconRunning);
        bt_start_text.setText(getString(ResourceIds3.firstHalfLabel));
        runOnUiThread(() -> startCountdownAnimationOn());
    }

    private void onStartGameWithCountdown(Object[] args) {
        runOnUiThread(() -> lockStartButtonForCountdownOn());
    }

    private void startCountdownAnimationOff() {
        startCountdownAnimation(false);
    }

    private void lockStartButtonForCountdownOff() {
        bt_start_LL.setAlpha(0.35f);
        bt_start_LL.setEnabled(false);
        bt_start_icon.setText(ResourceIds3.startIconRunning);
        bt_start_text.setText(getString(ResourceIds3.firstHalfLabel));
        runOnUiThread(() -> startCountdownAnimationOff());
    }

    private void onStartGameWithoutCountdown(Object[] args) {
        runOnUiThread(() -> lockStartButtonForCountdownOff());
    }

    private void showComment(String receivedComments) {
        commentsView.setText(receivedComments);
    }

    /**
     * The message event carries a plain string, shown as it is in the commentary bar.
     */
    private void onCommentsUpdated(Object[] args) {
        String receivedComments = (String) args[0];
        runOnUiThread(() -> showComment(receivedComments));
    }

    private void applyUsersInfo(Object[] args) {
        Log.d("App Flow", "nicknames");
        JSONObject data = (JSONObject) args[0];
        try {
            nickUser = data.getString("nickUser");
            nickRival = data.getString("nickRival");
            Log.d("App Flow", "nicknames: " + nickUser + " " + nickRival);
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    private void onUsersInfo(Object[] args) {
        runOnUiThread(() -> applyUsersInfo(args));
    }

    /**
     * Both players are in the room: asks for the match data and adds the action, clock, pause,
     * chat and nickname listeners.
     */
    private void applyBothPlayersArrived() {
        Log.d("App Flow", "bothPlayersArrived");
        linlaHeaderProgress_txt.setText(getString(ResourceIds3.waitingText));
        setupMatch();
        setupActionListeners();
        setupStartButtonListener();
        setupPauseEndedListener();
        chatMessageListener();
        setupUsersInfoListener();
    }

    private void onBothPlayersArrived(Object[] args) {
        runOnUiThread(() -> applyBothPlayersArrived());
    }

    private void onAlertAndFinishClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void showAlertAndFinishWithMessage(String message) {
        if (!isFinishing() && !isDestroyed()) {
            new MaterialAlertDialogBuilder(Multiplayer_MatchSimulation.this, StyleIds.alertDialogTheme)
                    .setTitle(ResourceIds3.finishAlertTitle)
                    .setMessage(message)
                    .setPositiveButton(getString(ResourceIds3.confirmButtonText), (dialog, which) -> onAlertAndFinishClick(dialog, which))
                    .create()
                    .show();
        }
    }

    /**
     * Custom toast with icon, shown near the top of the screen for a short time.
     */
    private void showCustomToastView(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.customToast, null);
        TextView text = layout.findViewById(ResourceIds2.customToastText);
        text.setText(message);
        ImageView image = layout.findViewById(ResourceIds2.customToastImage);
        image.setImageResource(DrawableIds.customToastIcon);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        layout.setPadding(24, 16, 24, 16);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 100);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Update listeners for the goal flash: one animator drives the text colour and the other the
     * background, in opposite directions.
     */
    private void updateGoalTextColor(ValueAnimator animation) {
        commentsView.setTextColor((int) animation.getAnimatedValue());
    }

    private void updateGoalBackgroundColor(ValueAnimator animation) {
        commentsView.setBackgroundColor((int) animation.getAnimatedValue());
    }

    private void updateGoalOffsideTextColor(ValueAnimator animation) {
        commentsView.setTextColor((int) animation.getAnimatedValue());
    }

    private void updateGoalOffsideBackgroundColor(ValueAnimator animation) {
        commentsView.setBackgroundColor((int) animation.getAnimatedValue());
    }

    private void onRematchClicked(View v) {
        SocketManagerAndroid.getInstance().emitWhenConnected("askRematch", currentRoomId);
    }

    /**
     * Only sends goToMainMenu; the screen leaves when the goToMainMenu event is handled.
     */
    private void onMainMenuClicked(View v) {
        Log.d("action bt_main_menu", "bt_main_menu clicked");
        JSONObject data = new JSONObject();
        try {
            data.put("gameId", currentRoomId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        SocketManagerAndroid.getInstance().emitWhenConnected("goToMainMenu", data);
    }

    /**
     * Sends leaveGame and goes to the options screen 200 ms later without waiting for a reply.
     */
    private void onLeaveGameClicked(View v) {
        Log.d("action bt_main_menu", "bt_main_menu clicked");
        JSONObject data = new JSONObject();
        try {
            data.put("gameId", currentRoomId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        SocketManagerAndroid.getInstance().emitWhenConnected("leaveGame", data);
        new Handler().postDelayed(() -> navigateToOptions(), 200);
    }

    /**
     * getAndSet makes sure only one of accept, decline or the timer sends a rematch reply.
     */
    private void onAcceptRematchClicked(AtomicBoolean hasResponded, View v) {
        if (!hasResponded.getAndSet(true)) {
            rematchTimer.cancel();
            SocketManagerAndroid.getInstance().emitWhenConnected("acceptRematch", currentRoomId);
            rematchRequestDialog.dismiss();
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.waitingText));
        }
    }

    private void onDeclineRematchClicked(AtomicBoolean hasResponded, View v) {
        if (!hasResponded.getAndSet(true)) {
            Log.d("log rematch", "Decline button taped");
            rematchTimer.cancel();
            SocketManagerAndroid.getInstance().emitWhenConnected("declineRematch", currentRoomId);
            rematchRequestDialog.dismiss();
        }
    }

    private void onRoomInactiveDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void showRoomInactiveAlert() {
        if (!isFinishing() && !isDestroyed()) {
            new MaterialAlertDialogBuilder(Multiplayer_MatchSimulation.this, StyleIds.alertDialogTheme)
                    .setTitle(getString(ResourceIds3.roomInactiveTitle))
                    .setCancelable(false)
                    .setMessage(getString(ResourceIds3.roomInactiveMessage))
                    .setPositiveButton(getString(ResourceIds3.confirmButtonText), (dialog, which) -> onRoomInactiveDialogClick(dialog, which))
                    .show();
        }
    }

    private void onTokenExpiredDismissed(DialogInterface dialog, int which) {
        finish();
        dialog.cancel();
    }

    /**
     * Direct refresh of the key-events fragment, used when it is added to the screen.
     */
    private void updateKeysEventsList(ArrayList keysEventsList) {
        keysFragment.onUpdateKeysEvents(keysEventsList);
    }

    private void updateStatsFragmentData(int homeShots, int awayShots, int homeShotsOnTarget, int awayShotsOnTarget,
                                         int homeCorners, int awayCorners, int homeFreeKicks, int awayFreeKicks,
                                         int homeOffsides, int awayOffsides, int homeYellowCards, int awayYellowCards,
                                         int homeRedCards, int awayRedCards, int homeFouls, int awayFouls,
                                         int homeInjuries, int awayInjuries, int homeTransl, int awayTransl,
                                         double homeTactPower, double awayTactPower) {
        statsFragment.onUpdateMatchData(homeShots, awayShots, homeShotsOnTarget, awayShotsOnTarget,
                homeCorners, awayCorners, homeFreeKicks, awayFreeKicks, homeOffsides,
                awayOffsides, homeYellowCards, awayYellowCards, homeRedCards,
                awayRedCards, homeFouls, awayFouls, homeInjuries, awayInjuries,
                homeTransl, awayTransl, homeTactPower, awayTactPower);
    }

    /**
     * Loads the goal sound off the main thread.
     */
    private void loadSoundsAsync() {
        AppClass.getBackgroundExecutor().submit(() -> {
            loadGoalSound();
        });
    }

    /**
     * Registers the shootout events: result, checkpoint, picker countdowns and the final takers
     * list.
     */
    private void match_goToPenaltiesListener() {
        SocketManagerAndroid.getInstance().addListener("penaltiesFinished", args -> dispatchPenaltyShootoutResult(args));
        SocketManagerAndroid.getInstance().addListener("goToPenalties", args -> dispatchPenaltyCheckpointReached(args));
        SocketManagerAndroid.getInstance().addListener("penaltiesStartCountdown", args -> dispatchPenaltyCountdownWaiting(args));
        SocketManagerAndroid.getInstance().addListener("penaltiesHurryUpCountdown", args -> dispatchPenaltyHurryUp(args));
        SocketManagerAndroid.getInstance().addListener("penaltiesTakersDone", args -> dispatchPenaltyTakers(args));
    }

    private void match_showSubstitutionsListener() {
        SocketManagerAndroid.getInstance().addListener("showSubstitutions", args -> onSubstitutionEvent(args));
    }

    /**
     * The clock and period events, each handled by a runOnUiThread wrapper.
     */
    private void match_timeUpdateListener() {
        SocketManagerAndroid.getInstance().addListener("timeUpdated", args -> onTimeUpdate(args));
        SocketManagerAndroid.getInstance().addListener("halfTime", args -> onHalfTime(args));
        SocketManagerAndroid.getInstance().addListener("fullTime", args -> onFullTime(args));
        SocketManagerAndroid.getInstance().addListener("extraTime", args -> onExtraTime(args));
        SocketManagerAndroid.getInstance().addListener("penalties", args -> onPenalties(args));
        SocketManagerAndroid.getInstance().addListener("endOfMatch", args -> onEndOfMatch(args));
    }

    private void match_showGoalListener() {
        SocketManagerAndroid.getInstance().addListener("showGoal", args -> onGoalEvent(args));
    }

    private void match_showMissingGoalListener() {
        SocketManagerAndroid.getInstance().addListener("showMissingGoal", args -> onMissingGoal(args));
        SocketManagerAndroid.getInstance().addListener("showMissingGoalFK", args -> onMissingGoalFreekick(args));
        SocketManagerAndroid.getInstance().addListener("showMissingGoalPen", args -> onMissingGoalPenalty(args));
    }

    private void match_showGoaOffsidelListener() {
        SocketManagerAndroid.getInstance().addListener("showGoalOffside", args -> onShowGoalOffside(args));
    }

    private void match_showDangerListener() {
        SocketManagerAndroid.getInstance().addListener("showDanger", args -> onShowDanger(args));
    }

    private void match_matchDataListener() {
        SocketManagerAndroid.getInstance().addListener("updateMatchData", args -> onMatchData(args));
        SocketManagerAndroid.getInstance().addListener("updateRatings", args -> onRatingsData(args));
    }

    /**
     * Leaves for the first menu after removing every listener. Guarded so a finishing screen does
     * not start it twice.
     */
    private void navigateToMainMenu() {
        if (!isFinishing() && !isDestroyed()) {
            SocketManagerAndroid.getInstance().removeAllCustomListeners();
            Intent intent = new Intent(Multiplayer_MatchSimulation.this, firstMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void navigateToOptions() {
        if (!isFinishing() && !isDestroyed()) {
            SocketManagerAndroid.getInstance().removeAllCustomListeners();
            Intent intent = new Intent(Multiplayer_MatchSimulation.this, Multiplayer_options_mode.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Tells the room which step this device has finished. Matches move on only through the
     * checkpointReached events that follow.
     */
    private void notifyCheckpointReached(String checkpointType) {
        try {
            JSONObject checkpointData = new JSONObject();
            checkpointData.put("gameId", currentRoomId);
            checkpointData.put("checkpointType", checkpointType);

            SocketManagerAndroid.getInstance().emitWhenConnected("playerCheckpoint", checkpointData);

        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    /**
     * Sends the tactics request for this device's side. && binds tighter than ||, so the check
     * reads (home with timeouts) or (away with timeouts). With none left a toast is shown instead.
     */
    private void performPauseAction() {
        Log.d("Action", "Pause action called -> isRunning: " + isRunning);
        if (isHome && numHomeTO > 0 || !isHome && numAwayTO > 0) {
            isRunning = false; // Stop simulation flag

            try {
                JSONObject pauseData = new JSONObject();
                pauseData.put("gameId", currentRoomId);
                pauseData.put("isHome", isHome);
                pauseData.put("isPaused", true);

                SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
                // Without a socket the request is dropped, after isRunning was already set to
                // false.
                if (socketManager.getSocket() == null){
                    Log.w("Socket", "Socket não disponível");
                    return;
                }
                socketManager.emitWhenConnected("gototactics",pauseData);


            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        } else {
            showCustomToast(getString(ResourceIds3.no_timeouts_left));
        }
    }

    /**
     * Starting arguments for the first fragment set, taken from the current event list and model
     * totals.
     */
    private Bundle prepareKeyEventsFragmentArguments() {
        Bundle args = new Bundle();

        args.putParcelableArrayList("events", events);
        return args;
    }

    private Bundle prepareRatingsFragmentArguments() {
        Bundle args = new Bundle();

        args.putStringArrayList("homeNamesArray", userMatch.getHomeNamesArray());
        args.putStringArrayList("awayNamesArray", userMatch.getAwayNamesArray());
        return args;
    }

    private Bundle prepareStatsFragmentArguments() {
        Bundle args = new Bundle();

        args.putInt("numPossHome", userMatch.getPossHome());
        args.putInt("numPossAway", userMatch.getPossAway());
        args.putInt("homeCornersVar", userMatch.getCornerHome());
        args.putInt("awayCornersVar", userMatch.getCornerAway());
        args.putInt("homeAttemptsVar", userMatch.getnAttackingPlays_home());
        args.putInt("awayAttemptsVar", userMatch.getnAttackingPlays_away());
        args.putInt("homeDangerVar", userMatch.getnChances_home());
        args.putInt("awayDangerVar", userMatch.getnChances_away());
        args.putInt("numPossHome_3rd", userMatch.getPossHome_att());
        args.putInt("numPossAway_3rd", userMatch.getPossAway_att());
        args.putInt("numAccuratePassesHomeVar", userMatch.getAccuratePassesHome_total());
        args.putInt("numAccuratePassesAwayVar", userMatch.getAccuratePassesAway_total());
        args.putInt("homePassesVar", userMatch.getPassesHome_total());
        args.putInt("awayPassesVar", userMatch.getPassesAway_total());
        args.putInt("numAccurateDriblesHomeVar", userMatch.getAccurateDriblesHome_total());
        args.putInt("numAccurateDriblesAwayVar", userMatch.getAccurateDriblesAway_total());
        args.putInt("homeDriblesVar", userMatch.getDriblesHome_total());
        args.putInt("awayDriblesVar", userMatch.getDriblesAway_total());
        args.putInt("homeTacklesVar", userMatch.getTacklesHome_total());
        args.putInt("awayTacklesVar", userMatch.getTacklesAway_total());

        return args;
    }

    // 0: advance, 1: danger, 2: corner shot without danger, 3: shot without danger
    private void processNextAction(int chanceCase) {
        // Values outside 0 to 3 do nothing.
        if (chanceCase == 0) {
            advanceGame();
        } else if (chanceCase == 1) {
            showDanger();
        } else if (chanceCase == 2) {
            shootWithNoDangerCorner();
        } else if (chanceCase == 3) {
            shootWithNoDanger();
        }

    }

    /**
     * Takes the match cost from the signed-in user. On failure isCoinsDeducted goes back to false,
     * undoing the true that callers set right after calling.
     */
    private void removeCostCoins() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            showAlertAndFinish(getString(ResourceIds3.user_not_logged_in));
            return;
        }

        final String userId = currentUser.getUid();

        // Use CoinManager to deduct coins
        coinManager.deductCoins(userId, teamCost, new CoinManager.OnCoinUpdateListener() {
            @Override
            public void onSuccess(int newBalance) {
                isCoinsDeducted = true;
                Log.d("Coins", "Coins successfully deducted. New balance: " + newBalance);
            }

            @Override
            public void onSuccess(int coins, int gamesPlayed, int gamesRemaining) {
                // Not applicable for removing coins
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e("Coins", "Failed to deduct coins: " + errorMessage);
                isCoinsDeducted = false;
            }
        });
    }


    /**
     * Returns the match cost. The flag clears only on success, so after a failure a later check
     * can try again.
     */
    private void restoreCoins() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            showAlertAndFinish(getString(ResourceIds3.user_not_logged_in));
            return;
        }

        final String userId = currentUser.getUid();

        // Use CoinManager to restore coins
        coinManager.restoreCoins(userId, teamCost, new CoinManager.OnCoinUpdateListener() {
            @Override
            public void onSuccess(int newBalance) {
                Log.d("Coins", "Coins restored successfully. New balance: " + newBalance);
                isCoinsDeducted = false;
            }

            @Override
            public void onSuccess(int coins, int gamesPlayed, int gamesRemaining) {
                // Not applicable for restoring coins
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e("Coins", "Error restoring coins: " + errorMessage);
            }
        });
    }

    /**
     * Removes the five shared listeners before leaving for tactics; onResume adds them back.
     */
    private void removeSharedListeners() {
        Log.d("Listeners", "removeSharedListeners");
        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();

        socketManager.removeListener("playerLeftPermanently");
        socketManager.removeListener("sendTacticsScreen");
        socketManager.removeListener("removedByInactivity");
        socketManager.removeListener("playerReconnected");
        socketManager.removeListener("gameState");
    }
    /**
     * Resets match counters for a rematch or first start, posts the UI reset to the main thread
     * and asks for fresh match variables.
     */
    private void resetGame() {
        Log.d("App Flow", "resetGame");

        events.clear();

        numHomeTO = 3;
        numAwayTO = 3;
        cpuMinutes = 0;
        isHalftime = true;
        maxMinutes = 45;
        isRunning = false;

        runOnUiThread(this::resetGameUi);
        SocketManagerAndroid.getInstance().emitWhenConnected("getMatchVariables", currentRoomId, false);
    }


    /**
     * Clears the momentum entries and sets the chart back to a 45-minute axis with fresh data
     * sets.
     */
    private void resetGraph() {
        maxMinutes = 45;
        // Reset the X-axis range
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMaximum(maxMinutes); // Set maximum value for X-axis
        xAxis.setAxisMinimum(0f); // Set minimum value for X-axis

        // Clear existing data (if any)
        homeMomentumEntries.clear();
        awayMomentumEntries.clear();

        // Create a default BarData object for the graph
        BarDataSet homeDataSet = new BarDataSet(homeMomentumEntries, "Home Momentum");
        homeDataSet.setColor(ContextCompat.getColor(this, ColorIds.home_bar));

        BarDataSet awayDataSet = new BarDataSet(awayMomentumEntries, "Away Momentum");
        awayDataSet.setColor(ContextCompat.getColor(this, ColorIds.away_bar));

        BarData barData = new BarData(homeDataSet, awayDataSet);
        barData.setBarWidth(0.9f); // Adjust bar width
        barData.setDrawValues(false); // Disable value labels on bars

        // Set the BarData and refresh the chart
        barChart.setData(barData);
        barChart.setViewPortOffsets(0f, 0f, 0f, 0f); // Reset extra offsets

        barChart.invalidate(); // Refresh the chart
    }


    /**
     * Sends a chat line for this room; it is shown locally by onMessageSent.
     */
    private void sendChatMessage(String message) {
        try {
            JSONObject chatData = new JSONObject();
            chatData.put("gameId", currentRoomId);
            chatData.put("message", message);

            SocketManagerAndroid.getInstance().emitWhenConnected("chatMessage_simulation", chatData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void setupActionListeners() {
        setupGoToTacticsListener();
        setupEndGameListener();
        setupStartGameListener();
        setupCheckpointListeners();
        match_timeUpdateListener();
    }


    /**
     * Chart style: axes and legend hidden, y axis fixed from -10 to 10 so home momentum rises and
     * away momentum falls, and no padding.
     */
    private void setupBarChart() {
        // Basic settings
        barChart.getDescription().setEnabled(false); // No description
        barChart.getLegend().setEnabled(false); // Disable legend
        barChart.setDrawGridBackground(false);

        // Customize the X-axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // Place labels at the bottom
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(ContextCompat.getColor(this, ColorIds.away_bar));
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f); // Start from 0
        xAxis.setAxisMaximum(maxMinutes); // Set maximum value for X-axis

        // Customize the Y-axis
        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setDrawGridLines(false); // Disable grid lines
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setAxisMinimum(-10f); // Minimum Y value
        yAxisLeft.setAxisMaximum(10f); // Maximum Y value

        // Disable the right Y-axis
        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false);

        // Adjust chart margins
        barChart.setNoDataTextColor(ContextCompat.getColor(this, ColorIds.no_data_text));
        barChart.setViewPortOffsets(0f, 0f, 0f, 0f); // Remove extra padding
        barChart.setFitBars(true);
        barChart.setExtraOffsets(0f, 0f, 0f, 0f); // Remove inner padding

        barChart.setBackgroundColor(Color.parseColor("#99000000"));
        // Refresh the chart after setup
        barChart.invalidate();
    }




    /**
     * checkpointReached drives the match; waitingForCheckpoint is registered but its handler does
     * nothing.
     */
    private void setupCheckpointListeners() {
        SocketManagerAndroid.getInstance().addListener("checkpointReached", this::postCheckpointMessage);
        SocketManagerAndroid.getInstance().addListener("waitingForCheckpoint", this::ignoreCheckpointMessage);
    }


    private void setupEndGameListener() {
        SocketManagerAndroid.getInstance().addListener("rematchAccepted", this::postRematchAccepted);
        SocketManagerAndroid.getInstance().addListener("rematchDeclined", this::postRematchDeclined);
        SocketManagerAndroid.getInstance().addListener("waitingForRematchResponse", this::postWaitingForRematchDialog);
        SocketManagerAndroid.getInstance().addListener("rematchRequested", this::postRematchRequestDialog);
        SocketManagerAndroid.getInstance().addListener("goToMainMenu", this::postGoToMainMenu);
        SocketManagerAndroid.getInstance().addListener("goToMainMenuByRival", this::postOpponentLeft);
    }


    private void setupGetMatchVariablesListener(){
        SocketManagerAndroid.getInstance().addListener("updateLineupError", this::handleMatchVariablesMessage);
        SocketManagerAndroid.getInstance().addListener("getMatchVariables", this::onGetMatchVariables);
    }


    private void setupGoToTacticsListener() {
        SocketManagerAndroid.getInstance().addListener("gototactics", this::onGoToTacticsEvent);
        SocketManagerAndroid.getInstance().addListener("gototactics_viaPauseScreen", this::onGoToTacticsViaPauseScreen);
    }


    /**
     * A new match asks for match variables; a match that has already begun asks for getUserMatch.
     */
    private void setupMatch() {
        Log.d("setupMatch hasBegun",String.valueOf(hasBegun));
        if (!hasBegun) {
            SocketManagerAndroid.getInstance().emitWhenConnected("getMatchVariables", currentRoomId, false);
        } else {
            SocketManagerAndroid.getInstance().emitWhenConnected("getUserMatch", currentRoomId, false);
        }
    }


    /**
     * Registers the danger, penalties, miss, goal, offside, match-data and ratings events.
     */
    private void setupMatchSimulationListeners() {
        match_showDangerListener();
        match_goToPenaltiesListener();
        match_showMissingGoalListener();
        match_showGoalListener();
        match_showGoaOffsidelListener();
        match_matchDataListener();
    }


    private void setupPauseEndedListener() {
        Log.d("App Flow ", "setupPauseEndedListener called");

        SocketManagerAndroid.getInstance().addListener("pauseEnded", this::onPauseEnded);
        SocketManagerAndroid.getInstance().addListener("isTacticsScreenActive", this::onTacticsScreenStatus);
        SocketManagerAndroid.getInstance().addListener("returnedToSimulation", this::onReturnedToSimulation);
        SocketManagerAndroid.getInstance().addListener("halftimeAddTime", this::onTurnOversUpdated);
    }


    private void setupPlayerStatusListeners() {
        SocketManagerAndroid.getInstance().addListener("thisUserReturned", this::onThisUserReturned);
        SocketManagerAndroid.getInstance().addListener("playerDisconnected", this::onPlayerDisconnected);
        SocketManagerAndroid.getInstance().addListener("playerLeft", this::onPlayerLeft);
        SocketManagerAndroid.getInstance().addListener("tokenExpired", this::onTokenExpired);
        SocketManagerAndroid.getInstance().addListener("opponentLeft", this::onOpponentLeft);
    }


    /**
     * Listeners kept apart so goToTactics can remove and onResume can add them back.
     */
    private void setupSharedListeners() {
        Log.d("Listeners", "setupSharedListeners");

        SocketManagerAndroid.getInstance().addListener("gameState", this::onGameStateReceived);
        SocketManagerAndroid.getInstance().addListener("playerReconnected", this::onPlayerReconnected);
        SocketManagerAndroid.getInstance().addListener("removedByInactivity", this::onRemovedByInactivity);
        SocketManagerAndroid.getInstance().addListener("playerLeftPermanently", this::onPlayerLeftPermanently);
        SocketManagerAndroid.getInstance().addListener("sendTacticsScreen", this::onTacticsScreenChanged);
    }


    private void setupStartButtonListener() {
        SocketManagerAndroid.getInstance().addListener("startClock", this::onStartClock);
        SocketManagerAndroid.getInstance().addListener("stopClock", this::onStopClock);
        SocketManagerAndroid.getInstance().addListener("bt_changes_tapped", this::onPauseRequested);
    }


    private void setupStartGameListener() {
        SocketManagerAndroid.getInstance().addListener("gameStart", this::onStartGameWithCountdown);
        SocketManagerAndroid.getInstance().addListener("gameReStart", this::onStartGameWithoutCountdown);
        SocketManagerAndroid.getInstance().addListener("message", this::onCommentsUpdated);
    }


    /**
     * Asks for the nicknames and adds the listener that stores them.
     */
    private void setupUsersInfoListener() {
        SocketManagerAndroid.getInstance().emitWhenConnected("getNickNames", currentRoomId);
        SocketManagerAndroid.getInstance().addListener("nicknames", this::onUsersInfo);
    }


    private void setupWaitingForPlayerListener() {
        Log.d("App Flow ", "setupWaitingForPlayerListener called");
        SocketManagerAndroid.getInstance().addListener("bothPlayersArrived", this::onBothPlayersArrived);
    }

    /**
     * Resolves a shot without danger. The model is always updated; the play count and momentum are
     * added only while running. When stopped, any deferred pause runs instead of stepping on.
     */
    private void shootWithNoDanger() {
        userMatch.DangerNotSucessed();

        if (isRunning) {
            userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
            totalMomentum += userMatch.calculateMomentum();
            advanceGame();
        } else if (pendingAction != null && !animationRunning) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha((float) 1.0);
            bt_changes_LL.setAlpha((float) 1.0);
            pendingAction.run();
            pendingAction = null;
        }
    }

    private void shootWithNoDangerCorner() {

        // As in shootWithNoDanger, the play counter and momentum total are updated only while the
        // simulation is running.
        if (isRunning) {

            userMatch.DangerNotSucessedCorner();
            userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
            totalMomentum += userMatch.calculateMomentum();
            advanceGame();

        } else if (pendingAction != null && !animationRunning) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha((float) 1.0);
            bt_changes_LL.setAlpha((float) 1.0);
            pendingAction.run();
            pendingAction = null;
        }
    }


    private void showAlertAndFinish(String message) {
        runOnUiThread(() -> showAlertAndFinishWithMessage(message));
    }

    private void showChatDialog() {
        Dialog_chatSendText chatDialog = new Dialog_chatSendText(currentRoomId);
        chatDialog.setChatMessageListener(this);
        chatDialog.show(getSupportFragmentManager(), "chatDialog");
    }

    /**
     * Sets up a chance on the device that runs it. A ball in one set of positions gives a 3%
     * penalty, a ball in another set a 10.5% free kick, and anything else asks whoTriedGoal for a
     * scorer. Only the host builds the commentary and sends showDanger.
     */
    private void showDanger()
    {
        boolean isPosChance = false;
        int scorer_id = 0;
        userMatch.setPenalty(false);
        userMatch.setFreekick(false);
        double prob_freekick = Math.random();
        int where_is_the_ball = userMatch.getPos_WhereIsTheBall();

        // The penalty test comes first, so a ball in the penalty positions can never turn into a
        // free kick in the same roll.
        if ((prob_freekick < 0.03) && ((where_is_the_ball == 23) || (where_is_the_ball == 24) || (where_is_the_ball == 22) || (where_is_the_ball == 2) || (where_is_the_ball == 4) || (where_is_the_ball == 3)))
        {
            userMatch.setPenalty(true);
            userMatch.penaltyDiscipline();
            isPosChance = true;
        } else if ((prob_freekick < 0.105) && ((where_is_the_ball == 17) || (where_is_the_ball == 18) || (where_is_the_ball == 19) || (where_is_the_ball == 7) || (where_is_the_ball == 8) || (where_is_the_ball == 9)))
        {
            userMatch.setFreekick(true);
            userMatch.freeKickDiscipline();
            isPosChance = true;
        } else
        {
            scorer_id = userMatch.whoTriedGoal();
            // A chance counts when the model marks it missed or when a scorer id of 1 or more was
            // chosen.
            if (userMatch.isChanceMissed() || (scorer_id > 0)) isPosChance = true;
        }

        boolean isDangerous;

        if (userMatch.isChanceMissed()) isDangerous = true;
        else if (scorer_id > 0) isDangerous = true;
        else isDangerous = isPosChance;

        if(isHost) {
            // The name starts as the attacker and is replaced by the set-piece taker's name when
            // that taker is found in the lineup.
            String commentary_show_danger_1 = "", commentary_show_danger_2 = "", commentary_show_danger_3 = "", proplayerWhoPasser = userMatch.getAttackerPlayer();
            boolean canBeOffside = false, isInTheBox;
            if ((where_is_the_ball == 23) || (where_is_the_ball == 24) || (where_is_the_ball == 22) || (where_is_the_ball == 2) || (where_is_the_ball == 4) || (where_is_the_ball == 3))
                isInTheBox = true;
            else isInTheBox = false;

            if (userMatch.isFreekick() || userMatch.isPenalty()) {
                double prob_nameDefender;
                if (userMatch.isPenalty()) {
                    // Penalty award text has one form; free-kick award text is picked from three
                    // with chances of 33%, 33% and 34%.
                    commentary_show_danger_1 = getResources().getString(ResourceIds3.penalty_call).toUpperCase();
                } else {
                    prob_nameDefender = Math.random();
                    if (prob_nameDefender < 0.33)
                        commentary_show_danger_1 = getResources().getString(ResourceIds3.freekick_awarded_1);
                    else if (prob_nameDefender < 0.66)
                        commentary_show_danger_1 = getResources().getString(ResourceIds3.freekick_awarded_2);
                    else commentary_show_danger_1 = getResources().getString(ResourceIds3.freekick_awarded_3);
                }
            } else {
                matchMultiplayerCommentaryHelp.setShowDanger_play(userMatch.isMoveByPass(), userMatch.getLastAssister(), userMatch.getAttackerPlayer(), userMatch.getDefenderPlayer(), isInTheBox, userMatch.isLongPass(), userMatch.isDefenderPlayerSucess(), userMatch.getlastAssister_skill(), userMatch.getDefenderPlayer_defence(), userMatch.isPossessionChanged(), isDangerous);
                commentary_show_danger_1 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_1();
                commentary_show_danger_2 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_2();
                commentary_show_danger_3 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_3();
                canBeOffside = matchMultiplayerCommentaryHelp.getCanBeOffside();
            }

            if (userMatch.isFreekick()) {
                double prob_freekick2 = Math.random();
                if (userMatch.isHomeHasTheBall())
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_home())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                else
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_away())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                if (prob_freekick2 < 0.5)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.freekick_taker_1, (proplayerWhoPasser));
                else if (prob_freekick2 < 0.75)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.freekick_taker_2, (proplayerWhoPasser));
                else commentary_show_danger_2 = getResources().getString(ResourceIds3.freekick_taker_3, (proplayerWhoPasser));
            } else if (userMatch.isPenalty()) {
                double prob_freekick2 = Math.random();
                if (userMatch.isHomeHasTheBall())
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_home())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                else
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_away())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                if (prob_freekick2 < 0.30)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.penalty_taker_1, (proplayerWhoPasser)).toUpperCase();
                else if (prob_freekick2 < 0.6)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.penalty_taker_2, (proplayerWhoPasser)).toUpperCase();
                else
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.penalty_taker_3, (proplayerWhoPasser)).toUpperCase();
            }

            try {
                JSONObject gameJson = new JSONObject();
                gameJson.put("gameId",currentRoomId);
                // On set pieces the scorer id stays 0; onShowDanger decides those outcomes after
                // the second line.
                gameJson.put("id_jogToScore",scorer_id);
                gameJson.put("id_assister",userMatch.getLastAssister_id());
                gameJson.put("homeHasTheBall",userMatch.isHomeHasTheBall());
                gameJson.put("comentary_1", commentary_show_danger_1);
                gameJson.put("comentary_2", commentary_show_danger_2);
                gameJson.put("comentary_3", commentary_show_danger_3);
                gameJson.put("isFreekick",userMatch.isFreekick());
                gameJson.put("isPenalty",userMatch.isPenalty());
                gameJson.put("name_scorer", proplayerWhoPasser);
                gameJson.put("name_assister", userMatch.getLastAssister());
                gameJson.put("canBeOffside", canBeOffside);
                SocketManagerAndroid.getInstance().emitWhenConnected("showDanger", gameJson);
            }catch (JSONException e) {Log.e("error showDanger", String.valueOf(e));}
        }
    }

    /**
     * Shows the end-of-match banner, then restores commentsView and calls animateEnd once
     * the banner is gone.
     */
    private void showEndOfMatchLabel()
    {
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        // Converts the current size to sp: for example, 42 px at a scaled density of 3 gives 14
        // sp, which grows to 22 sp for the banner and is restored at the end.
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(600);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.end_of_match_label).toUpperCase());
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);
                isRunning = false;
                animateEnd();
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Shows the full-time banner with the start and pause buttons locked: 0.6 s in and a 2 s hold,
     * then the end screen opens through animateEnd.
     */
    private void showFullTimeLabel()
    {
        bt_start_icon.setText(ResourceIds3.full_time_icon);
        bt_start_text.setText(getString(ResourceIds3.full_time_button_text));
        bt_changes_LL.setEnabled(false);
        bt_changes_LL.setAlpha(0.35f);
        bt_changes_icon.setAlpha(0.35f);
        commentsView.setAnimation(null);
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        isStartClickable = false;
        isRunning = false;
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(2000);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.full_time_label));
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);
                animateEnd();
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Shows the extra-time banner, then sets up kick-off: away team in possession at position 13,
     * ball bar at 50, clock at 90 and the start button enabled.
     */
    private void showGoExtraTimeLabel()
    {
        isRunning = false;
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(600);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.extra_time_label).toUpperCase());
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                isRunning = false;
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);

                userMatch.setMoveByPass(true);
                userMatch.setHomeHasTheBall(false);
                userMatch.setFromWhereToPass(13);
                userMatch.setToWhereToPass(13);
                userMatch.setPos_WhereIsTheBall(13);
                whereballlbar.setProgress(50);
                userMatch.setPlayerWhoHasTheBall();
                cpuMinutes = 90;
                userMatch.setNumPlaysInMinute(0);
                minutesView.setText(cpuMinutes + "'");

                bt_start_icon.setText(ResourceIds3.start_icon);
                isStartClickable = true;
                bt_start_LL.setAlpha(1f);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setText(ResourceIds3.start_icon);
                bt_start_text.setText(getString(ResourceIds3.start_button_text));
                bt_start_icon.setAlpha(1f);
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Shows the penalties banner. At its end the host sends goToPenalties and both overlays are
     * hidden.
     */
    private void showGoToPenaltiesLabel()
    {
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(600);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getString(ResourceIds3.penalties_label).toUpperCase());
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);
                isRunning = false;
                if(isHost) {
                    SocketManagerAndroid.getInstance().emitWhenConnected("goToPenalties", currentRoomId);
                }
                countdownlinearLayout.setVisibility(RelativeLayout.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Plays the goal celebration on both devices: resets the model, sends the score, flashes the
     * bar for about 2.2 s, updates the score labels, and sends the goal checkpoint.
     */
    private void showGoalLabel(String previousLabelColor, String transitionColor) {

        // Only the host adds to the momentum here, as it alone keeps that tally. The post-goal
        // reset runs on every device, so each model hands the ball to the side that conceded. The
        // score is still sent from both sides.
        if (isHost) {
            totalMomentum += userMatch.calculateMomentum();
        }
        userMatch.resetAfterGoal();

        JSONObject scoreData = new JSONObject();
        try {
            scoreData.put("gameId", currentRoomId);
            scoreData.put("home_goals", userMatch.getHome_goals());
            scoreData.put("away_goals", userMatch.getAway_goals());
            SocketManagerAndroid.getInstance().emitWhenConnected("updateScore", scoreData);
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }

        commentsView.setText("");

        // Colors for animation
        int color1 = Color.parseColor(previousLabelColor);
        int color2 = Color.parseColor(transitionColor);

        // For this one colour pair the flash colour is replaced with a fixed one.
        if (previousLabelColor.equals("#034694") && transitionColor.equals("#A40047")) {
            color2 = Color.parseColor("#FFFF00");
        }

        // Text fade-in animation
        Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);
        fade_in2.setDuration(100);

        // Color animations
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
        // 200 ms, repeated ten times in reverse, gives eleven passes, about 2.2 s.
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setRepeatCount(10);
        colorAnimation.setDuration(200);

        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), color2, color1);
        colorAnimation2.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation2.setRepeatCount(10);
        colorAnimation2.setDuration(200);

        float pixelTextSize = commentsView.getTextSize();  // Get size in pixels
        float densityScaledPixels = getResources().getDisplayMetrics().scaledDensity;  // Get display density
        float formerSizeInSP = pixelTextSize / densityScaledPixels;

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        // Set animation listener
        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_title));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                colorAnimation2.start();
                colorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int home = userMatch.getHome_goals();
                int away = userMatch.getAway_goals();
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP);
                homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
                awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));

                // After resetAfterGoal the conceding side has the ball, so a non-home possession
                // means home scored and the home label pulses.
                if (!userMatch.isHomeHasTheBall()) {// home goal
                    Log.d("ANIMATION","HOME GOAL ANIME");
                    homeScore_label.startAnimation(scaleScore);
                }
                else
                {
                    awayScore_label.startAnimation(scaleScore);
                }
                // Coins are taken early when this side trails by two or more, unless already
                // taken. For example, on the home device at 0-2, 2 > 0 + 1 triggers it.
                if (isHome) {
                    if (away > (home + 1) && !isCoinsDeducted) {
                        removeCostCoins();
                        isCoinsDeducted = true;
                    }
                } else {
                    if (home > (away + 1) && !isCoinsDeducted) {
                        removeCostCoins();
                        isCoinsDeducted = true;
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                playGoalSound();
            }
        });

        // Set animation update listeners
        colorAnimation.addUpdateListener(this::updateGoalTextColor);
        colorAnimation2.addUpdateListener(this::updateGoalBackgroundColor);
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The second end listener runs after the score listener; it ends the animation,
                // runs any deferred pause and sends the checkpoint.
                animationRunning = false;
                // Execute pending action if exists
                if (pendingAction != null) {
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1);
                    bt_changes_LL.setAlpha(1);
                    pendingAction.run();
                    pendingAction = null;
                }
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                notifyCheckpointReached("goal");
            }
        });

        // Start the animation
        commentsView.startAnimation(fade_in2);
    }
    /**
     * Same flash as a goal but without a score change; at its end it hands over to the offside
     * message.
     */
    private void showGoalOffsideLabel(String previousLabelColor, String transitionColor, String name_scorer) {

        commentsView.setText("");

        // Colors for animation
        int color1 = Color.parseColor(previousLabelColor);
        int color2 = Color.parseColor(transitionColor);

        if (previousLabelColor.equals("#034694") && transitionColor.equals("#A40047")) {
            color2 = Color.parseColor("#FFFF00");
        }

        // Text fade-in animation
        Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);
        fade_in2.setDuration(100);

        // Color animations
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setRepeatCount(10);
        colorAnimation.setDuration(200);

        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), color2, color1);
        colorAnimation2.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation2.setRepeatCount(10);
        colorAnimation2.setDuration(200);

        float pixelTextSize = commentsView.getTextSize();  // Get size in pixels
        float densityScaledPixels = getResources().getDisplayMetrics().scaledDensity;  // Get display density
        float formerSizeInSP = pixelTextSize / densityScaledPixels;

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        // Set animation listener
        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_title));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                colorAnimation2.start();
                colorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });


        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP);
                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                showGoalOffsideLabel2(name_scorer);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                playGoalSound();
            }
        });
        // Set animation update listeners
        colorAnimation.addUpdateListener(this::updateGoalOffsideTextColor);
        colorAnimation2.addUpdateListener(this::updateGoalOffsideBackgroundColor);
        colorAnimation.addListener(new AnimatorListenerAdapter() {});


        // Start the animation
        commentsView.startAnimation(fade_in2);
    }
    /**
     * Shows the offside text for 0.6 s and 0.6 s more, then records the disallowed goal, sends the
     * goalOffside checkpoint and resets the model after the offside.
     */
    private void showGoalOffsideLabel2(String name_scorer) {

        commentsView.setText("");

        Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);
        fade_in2.setDuration(600);

        Animation fade_out2 = new AlphaAnimation(0.99f, 1.0f);
        fade_out2.setDuration(600);

        // Set animation listener
        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_offside));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_out2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        fade_out2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset to initial state
                animationRunning = false;
                // Execute pending action if exists
                if (pendingAction != null) {
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1);
                    bt_changes_LL.setAlpha(1);
                    pendingAction.run();
                    pendingAction = null;
                }
                addGoalDisallowedEvent(cpuMinutes, name_scorer);
                notifyCheckpointReached("goalOffside");
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                totalMomentum += userMatch.calculateMomentum();
                userMatch.resetAfterGoalOffside();
                userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() +1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        commentsView.startAnimation(fade_in2);
    }
    /**
     * Shows the half-time banner, then sets up the second half: away team in possession at
     * position 13, clock at 45 and the start button labelled second half.
     */
    private void showHalfTimeLabel() {

        // Reset match state
        isRunning = false;
        bt_start_LL.setAlpha(0.35F);
        bt_start_LL.setEnabled(false);
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        // Store original text size before animation
        float pixelTextSize = commentsView.getTextSize();
        float densityScaledPixels = getResources().getDisplayMetrics().scaledDensity;
        float formerSizeInSP = pixelTextSize / densityScaledPixels;

        // Create animations
        Animation zoom_out = new AlphaAnimation(0.99f, 1.0f);
        zoom_out.setDuration(600);

        Animation zoom_out2 = new AlphaAnimation(0.99f, 1.0f);
        zoom_out2.setDuration(600);

        zoom_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP + 8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getString(ResourceIds3.half_time));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(zoom_out2);
            }
        });

        zoom_out2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isRunning = false;
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP);

                // Reset for second half
                userMatch.setHomeHasTheBall(false);
                userMatch.setPos_WhereIsTheBall(13);
                userMatch.setPlayerWhoHasTheBall();
                whereballlbar.setProgress(50);
                bt_start_LL.setAlpha(1F);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setText(ResourceIds3.start_icon);
                bt_start_text.setText(getString(ResourceIds3.second_half));
                bt_start_icon.setAlpha(1);
                whereballlbar.setProgress(50, true);
                userMatch.setNumPlaysInMinute(0);
                cpuMinutes = 45;
                minutesView.setText("45'");
                isStartClickable = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        commentsView.startAnimation(zoom_out);
    }
    /**
     * Shows the post-game dialog and settles coins. The base amount is 300 for a win, 200 for a
     * draw and 75 for anything else. The settled balance is coinChange + coins + streak bonus −
     * teamCost; for example 300 + 1000 + 50 − 120 gives 1230.
     */
    private void showPostGameMenu(int result, boolean isAgainstAI) {
        if (isFinishing()) return;
        // The cost taken during the match is given back before the settlement takes it (coins, the
        // count the menu starts from, is the balance from before the cost was taken)
        if (isCoinsDeducted) {
            restoreCoins();
        }

        // Inflate the layout
        View view = getLayoutInflater().inflate(LayoutIds.post_game_dialog, null);

        // Build the dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setView(view);
        postGameDialog = builder.create();
        postGameDialog.setCancelable(false);
        postGameDialog.show();

        // Initialize NumberFormat for coin formatting
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0); // No decimals
        format.setMinimumFractionDigits(0);

        // Find views
        MaterialButton continueReplayButton = view.findViewById(ResourceIds2.btn_replay);
        MaterialButton returnHomeButton = view.findViewById(ResourceIds2.btn_back_to_home);
        TextView coinCountTextView = view.findViewById(ResourceIds2.tv_coin_count);
        TextView coinValueTextView = view.findViewById(ResourceIds2.tv_coin_bonus);
        TextView match_earnings = view.findViewById(ResourceIds2.match_earning_txt);
        TextView win_bonus_title = view.findViewById(ResourceIds2.win_bonus_title_txt);
        TextView win_bonus = view.findViewById(ResourceIds2.win_bonus_txt);
        TextView win_streak_bonus = view.findViewById(ResourceIds2.winning_streak_txt);
        TextView win_streak_count = view.findViewById(ResourceIds2.winning_streak_count_txt);
        TextView cost_view = view.findViewById(ResourceIds2.team_cost_txt);

        // Set initial coin count
        coinCountTextView.setText(format.format(coins));
        coinValueTextView.setText("");

        // Calculate coin change based on result
        final int coinChange;
        // -1 and any value other than 0 or 1 fall through to the loss amount.
        switch (result) {
            case 1: // Win
                coinChange = 300;
                break;
            case 0: // Draw
                coinChange = 200;
                break;
            default: // Loss
                coinChange = 75;
                break;
        }

        // UPDATE USER COINS WITH BONUS IF APPLICABLE
        if (mUser != null) {
            coinManager.updateCoinsAndStreak(
                    mUser.getUid(),
                    coinChange,
                    teamCost,
                    result,
                    false,
                    new CoinManager.OnCoinUpdateListener() {
                        @Override
                        public void onSuccess(int newCoins, int winStreak, int streakBonusCoins) {
                            int coinsBefore = coins;
                            int coinsAfter = coinChange + coinsBefore + streakBonusCoins - teamCost;
                            // a rematch's end menu counts on from here
                            coins = coinsAfter;

                            // Base match earnings
                            animateTextView(match_earnings, 75);

                            // Bonus display based on result
                            if (result == 1) {
                                // Win bonus logic
                                animateTextView(win_bonus, 225);
                            } else if (result == 0) {
                                // Draw bonus logic
                                getString(ResourceIds3.draw_bonus);
                                win_bonus_title.setText(getString(ResourceIds3.draw_bonus));
                                animateTextView(win_bonus, 125);
                            } else {
                                win_bonus_title.setText(getString(ResourceIds3.no_bonus));
                            }

                            // Streak logic
                            if (winStreak > 1) {
                                int streakBonus = calculateStreakBonus(winStreak);
                                animateTextView(win_streak_bonus, streakBonus);
                            }

                            // Streak label
                            if (winStreak < 5) {
                                win_streak_count.setText("(" + winStreak + ")");
                            } else if (winStreak > 7) {
                                win_streak_count.setText("8+");
                            } else {
                                win_streak_count.setText("4+");
                            }

                            // Team cost
                            animateTextView(cost_view, teamCost);

                            // Update UI after delay
                            new Handler().postDelayed(() ->
                                            onDelayedCoinUpdate(
                                                    coinCountTextView,
                                                    coinValueTextView,
                                                    coinsBefore,
                                                    coinsAfter,
                                                    coinChange,
                                                    streakBonusCoins
                                            ),
                                    400);
                        }

                        @Override
                        public void onSuccess(int newTotalCoins) {
                            // Not used in this flow
                        }

                        // After 400 ms the net change is animated; for example 300 + 50 − 120
                        // shows "+230".
                        private void onDelayedCoinUpdate(TextView coinCountView,
                                                         TextView coinValueView,
                                                         int coinsBefore,
                                                         int coinsAfter,
                                                         int coinChange,
                                                         int streakBonusCoins) {
                            animateCoinChange(coinCountView,
                                    coinValueView,
                                    coinsBefore,
                                    coinsAfter,
                                    coinChange + streakBonusCoins - teamCost
                            );
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Toast.makeText(Multiplayer_MatchSimulation.this,
                                    "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // Button actions
        if (isAgainstAI) {
            continueReplayButton.setOnClickListener(this::onRematchClicked);
            returnHomeButton.setOnClickListener(this::onMainMenuClicked);
        } else {
            continueReplayButton.setAlpha(0.35f);
            continueReplayButton.setEnabled(false);
            returnHomeButton.setOnClickListener(this::onLeaveGameClicked);
        }
    }
    /**
     * The rival-disconnect countdown length in seconds and in milliseconds.
     */
    private static final int COUNTDOWN_DURATION = 30;
    private static final int MILLIS_IN_FUTURE = 30000;

    /**
     * Home bars are positive and away bars negative; each minute adds one entry to each list, with
     * 0 for the side that had none.
     */
    private final List<BarEntry> homeMomentumEntries = new ArrayList<>();
    private final List<BarEntry> awayMomentumEntries = new ArrayList<>();

    /**
     * Asks whether to accept the rival's rematch, with a ten-second countdown that declines by
     * itself.
     */
    private void showRematchRequestDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
        builder.setTitle(getString(R.string.dialog_title));

        final TextView messageView = new TextView(this);
        messageView.setPadding(20, 20, 20, 20);
        messageView.setTextSize(18);
        messageView.setTextColor(getColor(R.color.away_color));
        builder.setView(messageView);

        final AtomicBoolean responseGiven = new AtomicBoolean(false);

        // The buttons get null listeners here and their real listeners after show(), because
        // getButton returns them only then, and the replaced handlers keep the dialog open until
        // they dismiss it.
        builder.setPositiveButton(getString(R.string.rematch_positive_button), null); // Set to null initially
        builder.setNegativeButton(getString(R.string.rematch_negative_button), null);
        builder.setCancelable(false);

        rematchRequestDialog = builder.create();
        rematchRequestDialog.show();

        // Now set the click listeners after dialog is shown
        Button acceptButton = rematchRequestDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button declineButton = rematchRequestDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        if (acceptButton != null && declineButton != null) {
            Log.d("log rematch", "Setting up button listeners");

            acceptButton.setOnClickListener(v -> onAcceptRematchClicked(responseGiven, v));

            declineButton.setOnClickListener(v -> onDeclineRematchClicked(responseGiven, v));

            // Handle the timer
            rematchTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    String tickerText = getString(R.string.rematch_seconds_left, secondsLeft);
                    messageView.setText(tickerText);
                }

                @Override
                public void onFinish() {
                    if (!responseGiven.getAndSet(true)) {
                        Log.d("log", "Time finished. Decline action sent");
                        SocketManagerAndroid.getInstance()
                                .emitWhenConnected("declineRematch", currentRoomId);

                        if (rematchRequestDialog != null && rematchRequestDialog.isShowing()) {
                            rematchRequestDialog.dismiss();
                        }
                    }
                }
            };
            rematchTimer.start();


            // Dim and disable the post-game dialog's button while it is showing
            if (postGameDialog != null && postGameDialog.isShowing()) {
                MaterialButton acceptBtn = postGameDialog.findViewById(R.id.post_game_rematch_button);
                if (acceptBtn != null) {
                    acceptBtn.setAlpha(0.35f);
                    acceptBtn.setEnabled(false);
                }
            }
        } else {
            Log.e("log rematch", "Buttons are null");
        }
    }

    private void showRoomInactiveDialog() {
        runOnUiThread(() -> showRoomInactiveAlert());
    }

    private void showTokenExpiredDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
        builder.setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.token_expired_message))
                .setNegativeButton(getString(R.string.token_expired_button), (dialog, which) -> onTokenExpiredDismissed(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void showWaitingForRematchDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
        builder.setTitle(getString(R.string.waiting_rematch_title))
                .setMessage(getString(R.string.waiting_rematch_message))
                .setCancelable(false);
        waitingForRematchDialog = builder.create();
        waitingForRematchDialog.show();
    }

    /**
     * Plays 3-2-1 and then a message, about 2.5 s in total (three 0.5 s numbers, then 0.2 s + 0.8
     * s). It ends with the match running and the host stepping. A kick-off countdown needs
     * isGameReadyToStart and clears it.
     */
    private void startCountdownAnimation(boolean isBeginning) {

        System.out.println("startCountdownAnimation isGameReadyToStart "+isGameReadyToStart);
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.cancel();
        }

        if (isBeginning && !isGameReadyToStart)
            return;

        if (!isBeginning) {
            countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
            countdownTextView.setTypeface(countdownTextView.getTypeface(), Typeface.BOLD);
        } else {
            countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            countdownTextView.setTypeface(Typeface.DEFAULT);
        }
        llinlaHeaderCountdown_txt.setVisibility(View.GONE);
        countdownlinearLayout.setVisibility(View.VISIBLE);
        countdownTextView.setVisibility(View.VISIBLE);
        isGameReadyToStart = false;
        final int[] countdownNumbers = {3, 2, 1};
        List<Animator> animators = new ArrayList<>();

        for (final int number : countdownNumbers) {
            AnimatorSet set = new AnimatorSet();
            // Each number fades in and scales up over 250 ms and fades out over the next 250 ms.
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(countdownTextView, "alpha", 0f, 1f).setDuration(250);
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(countdownTextView, "scaleX", 1f, 1.5f).setDuration(250);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(countdownTextView, "scaleY", 1f, 1.5f).setDuration(250);
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(countdownTextView, "alpha", 1f, 0f).setDuration(250);
            alphaOut.setStartDelay(250);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    countdownTextView.setScaleX(1);
                    countdownTextView.setScaleY(1);
                    countdownTextView.setAlpha(1);
                    countdownTextView.setText(String.valueOf(number));
                    countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
                    bt_changes_icon.setAlpha(1f);
                    bt_changes_LL.setAlpha(1f);
                    bt_changes_LL.setEnabled(true);
                }
            });
            set.playTogether(alphaIn, scaleXUp, scaleYUp, alphaOut);
            animators.add(set);
        }

        // Final text animation
        AnimatorSet finalSet = new AnimatorSet();
        ObjectAnimator finalFadeIn = ObjectAnimator.ofFloat(countdownTextView, "alpha", 0f, 1f).setDuration(200);
        ValueAnimator waitAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);

        finalSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                String message;
                double number = Math.random();
                // Kick-off picks one of three messages; a resume in the first half's setting picks
                // one of two resume messages, and otherwise one of two period messages.
                if (isBeginning) {
                    if (number < 0.33)
                        message = getString(R.string.countdown_start_1);
                    else if (number < 0.67)
                        message = getString(R.string.countdown_start_2);
                    else
                        message = getString(R.string.countdown_start_3);
                } else {
                    if (!isHalftime && !isExtraTime) {
                        if (number < 0.5)
                            message = getString(R.string.countdown_resume_1);
                        else
                            message = getString(R.string.countdown_resume_2);
                    } else if (number < 0.5)
                        message = getString(R.string.countdown_period_1);
                    else
                        message = getString(R.string.countdown_period_2);
                }

                countdownTextView.setText(message);
                countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                countdownTextView.setScaleX(1);
                countdownTextView.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                countdownlinearLayout.setVisibility(View.GONE);
                isRunning = true;
                isMatchOnBreak = false;

                if (isHost) {
                    advanceGame();
                }
            }
        });

        finalSet.playSequentially(finalFadeIn, waitAnimator);
        animators.add(finalSet);

        countdownAnimator = new AnimatorSet();
        countdownAnimator.playSequentially(animators);
        countdownAnimator.start();
    }

    /**
     * Starts the chat icon animation and restarts it whenever it ends, so it loops until
     * stopDotnimation clears the callbacks.
     */
    private void startDotAnimation() {
        if (animatedDrawable != null) {
            Log.d("Animation", "Starting animation");

            bt_chat_custom.setIcon(animatedDrawable);
            animatedDrawable.start();
            animatedDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    bt_chat_custom.post(() -> animatedDrawable.start());
                }
            });
        } else {
            Log.d("Animation", "AnimatedDrawable is null");
        }
    }

    private void stopDotnimation() {
        if (animatedDrawable != null) {
            animatedDrawable.stop();
            animatedDrawable.clearAnimationCallbacks();
        }
    }

    private void stopPlayer() {
        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }
    }

    /**
     * Rival-disconnect countdown with three cases. During a pause with more than 30 s left it
     * shows its own 30 s countdown and takes seconds off the pause. With 30 s or less left it
     * counts silently. With no pause it shows a plain 30 s countdown.
     */
    private void startPauseCountdownLeft() {
        cancelLeftTimer();
        Log.d("Countdown", "initial pauseDuration: " + pauseDuration);

        if (isCountDownActive_pause) {

            if (pauseDuration > 30) {
                cancelPauseTimer();

                final int[] remainingLeft = {COUNTDOWN_DURATION};
                countDownTimerLeft = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                    public void onTick(long millisUntilFinished) {
                        remainingLeft[0]--;
                        pauseDuration--;

                        // The count drops before formatting, so the first tick shows "00:29".
                        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingLeft[0] / 60, remainingLeft[0] % 60);
                        multiplayer_info_txt.setTextColor(Color.WHITE);
                        multiplayer_info_txt.setText(getString(R.string.pause_time_left, timeFormatted));
                        bt_changes_icon.setAlpha(0.35f);
                        bt_changes_LL.setAlpha(0.35f);
                        bt_changes_LL.setEnabled(false);
                    }

                    public void onFinish() {
                        showTemporaryMessage(getString(R.string.pause_left_finished), 2500);
                    }
                }.start();
            } else {
                countDownTimerLeft = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                    final int[] remainingLeft = {COUNTDOWN_DURATION};

                    public void onTick(long millisUntilFinished) {
                        remainingLeft[0]--;
                        pauseDuration--;
                    }

                    public void onFinish() {
                        showTemporaryMessage(getString(R.string.pause_over), 2500);
                    }
                }.start();
            }
        } else {
            countDownTimerLeft = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                final int[] remainingLeft = {COUNTDOWN_DURATION};

                public void onTick(long millisUntilFinished) {
                    remainingLeft[0]--;
                    String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingLeft[0] / 60, remainingLeft[0] % 60);
                    multiplayer_info_txt.setTextColor(Color.WHITE);
                    multiplayer_info_txt.setText(getString(R.string.pause_time_left, timeFormatted));
                }

                public void onFinish() {
                    multiplayer_info_txt.setText(getString(R.string.pause_over));
                }
            }.start();
        }

    }

    static void runGoalOffsideLabel2(Multiplayer_MatchSimulation activity, String message) {
        activity.showGoalOffsideLabel2(message);
    }

    static void runDotAnimation(Multiplayer_MatchSimulation activity) {
        activity.startDotAnimation();
    }

    /**
     * Momentum of 0 or more goes on the home bar and negative momentum on the away bar, both at
     * barMinutes. The data sets are rebuilt from the full lists each minute.
     */
    private void updateGraph(int situation) {
        if (situation >= 0) {
            homeMomentumEntries.add(new BarEntry(barMinutes, situation));
            awayMomentumEntries.add(new BarEntry(barMinutes, 0));
        } else {
            awayMomentumEntries.add(new BarEntry(barMinutes, situation));
            homeMomentumEntries.add(new BarEntry(barMinutes, 0));
        }

        BarDataSet set1 = new BarDataSet(homeMomentumEntries, "Home Momentum");
        set1.setColor(ContextCompat.getColor(this, R.color.home_color));

        BarDataSet set2 = new BarDataSet(awayMomentumEntries, "Away Momentum");
        set2.setColor(ContextCompat.getColor(this, R.color.away_color));

        BarData barData = new BarData(set1, set2);
        barData.setBarWidth(0.9f);
        barChart.setData(barData);

        barData.setDrawValues(false);
        barChart.invalidate();
    }

    /**
     * An added fragment is refreshed on the UI thread; one not yet added gets the list stored for
     * later.
     */
    private void updateKeyEventsFragment(ArrayList<MatchEventHelp_multiplayer> events) {
        if (null != keysFragment) {
            if (keysFragment.isAdded()) {
                runOnUiThread(() -> updateKeysEventsList(events));
            } else {
                keysFragment.onUpdateKeysEventsNotvisible(events);
            }
        }
    }


    /**
     * Sends the host's current stats with the next action. The possession bar is the home share of
     * the window: 25 entries with 10 away give (25 − 10) / 25 × 100 = 60, and an empty window
     * gives 0.
     */
    private void updateMatchStatsByServer(int next) {
        NumberFormat formatterNoThousands = NumberFormat.getInstance();
        formatterNoThousands.setMaximumFractionDigits(1);
        formatterNoThousands.setMinimumFractionDigits(1);
        int possessionHome = userMatch.getPossHome();
        int possessionAway = userMatch.getPossAway();
        int sum = 0;
        for (int possession : last8minutesArray) {
            sum += possession;
        }
        float baseProgressFloat = !last8minutesArray.isEmpty() ? (((float) last8minutesArray.size() - sum) / last8minutesArray.size()) * 100 : 0;
        int progress8barFinal = Math.round(baseProgressFloat);

        JSONObject matchData = new JSONObject();
        try {
            matchData.put("gameId", currentRoomId);
            matchData.put("next", next);
            matchData.put("homeHasTheBall", userMatch.isHomeHasTheBall());
            matchData.put("whereisball", userMatch.getPos_WhereIsTheBall());
            matchData.put("progress8bar", progress8barFinal);
            matchData.put("numPossHome", possessionHome);
            matchData.put("numPossAway", possessionAway);
            matchData.put("homeCorners", userMatch.getCornerHome());
            matchData.put("awayCorners", userMatch.getCornerAway());
            matchData.put("homeAttempts", userMatch.getnAttackingPlays_home());
            matchData.put("awayAttempts", userMatch.getnAttackingPlays_away());
            matchData.put("homeDanger", userMatch.getnChances_home());
            matchData.put("awayDanger", userMatch.getnChances_away());
            matchData.put("numPossHome_3rd", userMatch.getPossHome_att());
            matchData.put("numPossAway_3rd", userMatch.getPossAway_att());
            matchData.put("numAccuratePassesHomeVar", userMatch.getAccuratePassesHome_total());
            matchData.put("numAccuratePassesAwayVar", userMatch.getAccuratePassesAway_total());
            matchData.put("homePassesVar", userMatch.getPassesHome_total());
            matchData.put("awayPassesVar", userMatch.getPassesAway_total());
            matchData.put("numAccurateDriblesHomeVar", userMatch.getAccurateDriblesHome_total());
            matchData.put("numAccurateDriblesAwayVar", userMatch.getAccurateDriblesAway_total());
            matchData.put("homeDriblesVar", userMatch.getDriblesHome_total());
            matchData.put("awayDriblesVar", userMatch.getDriblesAway_total());
            matchData.put("homeTacklesVar", userMatch.getTacklesHome_total());
            matchData.put("awayTacklesVar", userMatch.getTacklesAway_total());
            matchData.put("homeRatingsVar", userMatch.getAvgRatingHome());
            matchData.put("awayRatingsVar", userMatch.getAvgRatingAway());

            SocketManagerAndroid.getInstance().emitWhenConnected("updateMatchData", matchData);
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    /**
     * Fills the header from the model and team fields. When the primary colours clash, by one of
     * two fixed pairs or by being equal, the bars use the away secondary colour and the away
     * primary and secondary fields are swapped; every later colouring reads the swapped values.
     */
    private void updateScreenInfo() {
        Log.d("Crash Log","shortname_home: "+shortname_home);

        NumberFormat nf_out = NumberFormat.getInstance();
        nf_out.setMaximumFractionDigits(0);
        nf_out.setMinimumFractionDigits(0);
        shortNameHome.setText(shortname_home);
        shortNameAway.setText(shortname_away);
        homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
        awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));


        if (colorPrimary_home.equals("#008000") && colorPrimary_away.equals("#3C6746")) {
            // Desempenha um efeito especial se primary home for "#008000" e primary away for "#3C6746"
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));
            // Swap primary away and secondary away
            String temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = temp;
        }  else if (colorPrimary_home.equals("#3C6746") && colorPrimary_away.equals("#008000")) {
            // Desempenha um efeito especial se primary home for "#3C6746" e primary away for "#008000"
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));
            // Swap primary away and secondary away
            String temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = temp;
        } else {
            if (!colorPrimary_home.equals(colorPrimary_away)) {
                last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                last8bar.setTrackColor(Color.parseColor(colorPrimary_away));
                whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                whereballlbar.setTrackColor(Color.parseColor(colorPrimary_away));
            } else {
                Log.d("Crash Log","colorPrimary_home: "+colorPrimary_home);
                last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
                whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));
                // Swap primary away and secondary away
                String temp = colorPrimary_away;
                colorPrimary_away = colorSecondary_away;
                colorSecondary_away = temp;
            }
        }
        // Badge types 0 and 2 tint the badge with the secondary colour and draw the circle in the
        // primary; type 1 and any other value tint with the primary and draw the circle in the
        // secondary.
        if (badgeType_home == 0) {

            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);

            badgeHome.setImageDrawable(wrappedDrawable);


            secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
        } else {
            if (badgeType_home == 1) {
                Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
                Drawable wrappedDrawable = unwrappedDrawable.mutate();
                wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);

                badgeHome.setImageDrawable(wrappedDrawable);

                secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
            } else {
                if (badgeType_home == 2) {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);

                    badgeHome.setImageDrawable(wrappedDrawable);

                    secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
                } else {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);

                    badgeHome.setImageDrawable(wrappedDrawable);


                    secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
                }
            }
        }

        shortNameHome.setText(shortname_home);
        if (badgeType_away == 0) {
            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);


            badgeAway.setImageDrawable(wrappedDrawable);


            secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
        } else {
            if (badgeType_away == 1) {
                Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
                Drawable wrappedDrawable = unwrappedDrawable.mutate();
                wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);


                badgeAway.setImageDrawable(wrappedDrawable);


                secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
            } else {
                if (badgeType_away == 2) {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);


                    badgeAway.setImageDrawable(wrappedDrawable);


                    secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
                } else {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);


                    badgeAway.setImageDrawable(wrappedDrawable);


                    secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
                }
            }
        }

        shortNameAway.setText(shortname_away);
        // For one fixed primary and secondary pair, the primary field is replaced with a fixed
        // colour for the labels drawn later.
        if (colorPrimary_home.equals("#034694") && colorSecondary_home.equals("#A40047")) {
            colorPrimary_home = "#FFFF00";;
        }
        if (colorPrimary_away.equals("#034694") && colorSecondary_away.equals("#A40047")) {
            colorPrimary_away = "#FFFF00";;
        }
        attendTxt.setText("");
        stadiumNameTxt.setText("");
    }

    /**
     * Visible stats fragment: refreshed on the UI thread; otherwise the values are stored in it.
     */
    private void updateStatsFragmentIfVisible(final int homeShots, final int awayShots, final int homeFirsts, final int awayFirsts, final int homeDefences, final int awayDefences, final int homepassAbility, final int awaypassAbility, final int visitingteamclearance, final int localteamclearance, final int homeKPassesTookEffect, final int awayKPassesTookEffect, final int homeThroughballs, final int awayThroughballs, final int homeCrosses, final int awayCrosses, final int homeHeaders, final int awayHeaders, final int homeDribbles, final int awayDribbles, final double homepossesion, final double awaypossesion) {

        if (statsFragment.isVisible()) {

            runOnUiThread(() -> updateStatsFragmentData(homeShots, awayShots, homeFirsts, awayFirsts, homeDefences, awayDefences, homepassAbility, awaypassAbility, visitingteamclearance, localteamclearance, homeKPassesTookEffect, awayKPassesTookEffect, homeThroughballs, awayThroughballs, homeCrosses, awayCrosses, homeHeaders, awayHeaders, homeDribbles, awayDribbles, homepossesion, awaypossesion));

        } else if (this.statsFragment != null) {
            statsFragment.onUpdateMatchDataNotvisible(homeShots, awayShots, homeFirsts, awayFirsts, homeDefences, awayDefences, homepassAbility, awaypassAbility, visitingteamclearance, localteamclearance, homeKPassesTookEffect, awayKPassesTookEffect, homeThroughballs, awayThroughballs, homeCrosses, awayCrosses, homeHeaders, awayHeaders, homeDribbles, awayDribbles, homepossesion, awaypossesion);


        }
    }




    /**
     * Colours the three circles of each side by timeouts left; both sides mark used timeouts from
     * circle 1 upward. Counts outside 0 to 3 leave the circles as they are.
     */
    private void updateTurnOvers() {
        Log.d("SIMULATION ACTIVITY", "updateTurnOvers");

        // Atualize os turnovers da equipe da casa
        if (numHomeTO == 3) {
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numHomeTO == 2) {
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numHomeTO == 1) {
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numHomeTO == 0) {
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        }

        // Atualize os turnovers da equipe visitante
        if (numAwayTO == 3) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numAwayTO == 2) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        } else if (numAwayTO == 1) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        } else if (numAwayTO == 0) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        }
    }

    // Static entry point that stops the dot animation of the given activity
    static void stopDotnimationFor(Multiplayer_MatchSimulation simulation) {
        simulation.stopDotnimation();
    }
    /**
     * Stops both timers and clears their references so later null checks see them gone.
     */
    public void cancelCountdowns() {
        if (countDownTimerLeft != null) {
            countDownTimerLeft.cancel();
            countDownTimerLeft = null;
        }
        if (countDownTimerPause != null) {
            countDownTimerPause.cancel();
            countDownTimerPause = null;
        }
    }

    public void cancelLeftTimer() {
        if (countDownTimerLeft != null) {
            countDownTimerLeft.cancel();
            countDownTimerLeft = null;
        }
    }

    public void cancelPauseTimer() {
        if (countDownTimerPause != null) {
            countDownTimerPause.cancel();
            countDownTimerPause = null;
        }
    }

    /**
     * Handles the chat, sound, pause-screen tactics and close-countdown buttons. The sound choice
     * is saved as 1 or 0.
     */
    public void onClick(View view) {
        if (view == bt_chat_custom) {
            showChatDialog();
        }
        if (view == bt_sound) {
            isSound = !isSound;
            if (isSound) {
                bt_sound.setText(StringRes.soundOnIcon);

            } else {
                bt_sound.setText(StringRes.soundOffIcon);
            }
            PreferencesStore db = new PreferencesStore(Multiplayer_MatchSimulation.this);
            if (isSound) {
                db.setSound(1);

            } else {
                db.setSound(0);

            }
            db.close();
        }

        if (view == bt_gototactics2) {
            bt_start_icon.setText(StringRes.tacticsIcon);
            bt_start_text.setText(getString(StringRes.tacticsText));

            try {
                JSONObject data = new JSONObject();
                data.put("gameId", currentRoomId);
                data.put("isHome", isHome);
                SocketManagerAndroid.getInstance().emitWhenConnected("gototactics_viaPauseScreen", data);
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
            cancelCountdowns();
        }

        if (view == bt_close_countdown) {
            Log.d("bt_close_countdown", "showWaitingDialog");

            if (!isActivityInForeground) {
                shouldShowWaitingDialog = true;
            }

            cancelCountdowns();
            countdownlinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pulls a message out of an Exception, a JSONObject's message field or toString; any message
     * containing "Authentication error" shows the token dialog.
     */
    public void onConnectError(final Object... args) {
        String errorMsg = (args != null && args.length > 0) ? String.valueOf(args[0]) : "unknown";
        Log.e("SocketManager", "Callback Erro na conexão: " + errorMsg);

        // Verificar se é erro de token
        String errorMessage = null;

        if (args != null && args.length > 0 && args[0] != null) {
            Object errorObj = args[0];

            if (errorObj instanceof Exception) {
                errorMessage = ((Exception) errorObj).getMessage();
            } else if (errorObj instanceof JSONObject) {
                errorMessage = ((JSONObject) errorObj).optString("message", null);
            } else {
                errorMessage = String.valueOf(errorObj);
            }
        }

        // Verificar se é erro de autenticação de token
        if ("Authentication error".equalsIgnoreCase(errorMessage) ||
                (errorMessage != null && errorMessage.contains("Authentication error"))) {

            runOnUiThread(() -> showTokenExpiredDialog());
        }
    }

    /**
     * On connect, hides the overlay and, when a room is known, checks the game state and rejoins
     * the room.
     */
    public void onConnectSocket() {
        Log.d("SocketManager", "Callback connectado ao socket!");
        linlaHeaderProgress.setVisibility(View.GONE);


        if (currentRoomId != null) {
            Log.d("Emmitter", "playerJoined 2");
            SocketManagerAndroid.getInstance().emitWhenConnected("checkGameState", currentRoomId);
            SocketManagerAndroid.getInstance().emitWhenConnected("playerJoined", currentRoomId);
        }
    }



    @Override
    public void onCheckToken() {

    }

    /**
     * Reads the match from the intent, requires a signed-in user, binds the views, loads the sound
     * setting, builds the tabs and fragments and starts watching the tactics loading state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge
        EdgeToEdge.enable(this);
        Log.d("App Flow", "onCreate");
        boolean isLight = false;
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(isLight);

        setContentView(R.layout.activity_multiplayer_match_simulation);

        // Receive extras for multiplayer
        Intent intent = getIntent();
        currentRoomId = intent.getStringExtra("currentRoomId");
        isHost = intent.getBooleanExtra("isHost", false);  // Retrieve host status
        isHome = intent.getBooleanExtra("isHome", false);  // Retrieve if home
        hasBegun = intent.getBooleanExtra("hasBegun", false);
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
        badgeType_home = intent.getIntExtra("badgeType_home", 0);
        badgeType_away = intent.getIntExtra("badgeType_away", 0);

        // Prepare the screen recreation
        isGameReadyToStart = !hasBegun;
        Log.d("App Flow  onCreate", "isGameReadyToStart changed to "+isGameReadyToStart);

        mUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user the login screen opens and setup stops here.
        if (mUser == null) {
            startActivity(new Intent(this, Multiplayer_LogIn.class));
            finish();
            return;
        }

        // Init views
        LL_end_of_match = (LinearLayout) this.findViewById(ResourceIds2.LL_end_of_match);
        celebrationView = this.findViewById(ResourceIds2.celebrationView);
        textAnimation = this.findViewById(ResourceIds2.textAnimation);

        countdownlinearLayout = this.findViewById(ResourceIds2.countdownlinearLayout); // RelativeLayout despite the field name
        llinlaHeaderCountdown_txt = this.findViewById(ResourceIds2.llinlaHeaderCountdown_txt); // Countdown TextView
        linlaHeaderProgress_txt = this.findViewById(ResourceIds2.linlaHeaderProgress_txt); // Progress TextView inside FrameLayout
        linlaHeaderProgress = this.findViewById(ResourceIds2.linlaHeaderProgress); // Progress FrameLayout
        countdownTextView = (TextView) this.findViewById(ResourceIds2.countdownTextView);
        multiplayer_info_txt = (TextView) this.findViewById(ResourceIds2.multiplayer_info_txt);
        commentsView = (TextView) this.findViewById(ResourceIds2.commentsView);
        minutesView = (TextView) this.findViewById(ResourceIds2.minutesView);
        shortNameHome = (TextView) this.findViewById(ResourceIds2.shortNameHome);
        shortNameAway = (TextView) this.findViewById(ResourceIds2.shortNameAway);
        homeScore_label = (TextView) this.findViewById(ResourceIds2.homeScore_label);
        awayScore_label = (TextView) this.findViewById(ResourceIds2.awayScore_label);
        badgeHome = (ImageView) this.findViewById(ResourceIds2.badgeHome);
        badgeAway = (ImageView) this.findViewById(ResourceIds2.badgeAway);
        // Add color to the side view
        secondcolorHome = (CustomCircleView) this.findViewById(ResourceIds2.secondcolorHome);
        secondcolorAway = (CustomCircleView) this.findViewById(ResourceIds2.secondcolorAway);

        last8bar = (LinearProgressIndicator) this.findViewById(ResourceIds2.last8bar);
        whereballlbar = (LinearProgressIndicator) this.findViewById(ResourceIds2.whereballlbar);
        penalties = (TextView) this.findViewById(ResourceIds2.penalties);
        stadiumNameTxt = (TextView) this.findViewById(ResourceIds2.stadiumNameTxt);
        attendTxt = (TextView) this.findViewById(ResourceIds2.attendTxt);

        // timeouts textviews injection
        homeTO_1 = (CustomCircleView) this.findViewById(ResourceIds2.homeTO_1);
        homeTO_2 = (CustomCircleView) this.findViewById(ResourceIds2.homeTO_2);
        homeTO_3 = (CustomCircleView) this.findViewById(ResourceIds2.homeTO_3);
        awayTO_1 = (CustomCircleView) this.findViewById(ResourceIds2.awayTO_1);
        awayTO_2 = (CustomCircleView) this.findViewById(ResourceIds2.awayTO_2);
        awayTO_3 = (CustomCircleView) this.findViewById(ResourceIds2.awayTO_3);

        bt_start_LL = (LinearLayout) this.findViewById(ResourceIds2.bt_start_LL);
        bt_start_icon =  this.findViewById(ResourceIds2.bt_start_icon);
        bt_start_text = (TextView) findViewById(ResourceIds2.bt_start_text);

        bt_changes_LL = (LinearLayout) findViewById(ResourceIds2.bt_changes_LL);
        bt_changes_icon =  this.findViewById(ResourceIds2.bt_changes_icon);
        bt_changes_text = (TextView) findViewById(ResourceIds2.bt_changes_text);

        bt_chat_custom = (ExtendedFloatingActionButton) this.findViewById(ResourceIds2.bt_chat_custom);

        barChart = (BarChart) this.findViewById(ResourceIds2.barChart);
        setupBarChart(); // Configure the chart appearance

        //----------SOUND BUTTON------------------
        Typeface tf = ResourcesCompat.getFont(this, FontIds.fontRegular);
        bt_sound = (MaterialButton) this.findViewById(ResourceIds2.bt_sound);
        bt_sound.setTypeface(tf);
        bt_sound.setOnClickListener(this);
        PreferencesStore settingsStore = new PreferencesStore(this);
        int soundvalue = settingsStore.getSoundSetting();
        settingsStore.close();
        // Sound is on only for a stored value of 1.
        if (soundvalue == 1) {
            isSound = true;
            bt_sound.setText(ResourceIds3.sound_on_icon);
        } else {
            isSound = false;
            bt_sound.setText(ResourceIds3.sound_off_icon);
        }


        setVolumeControlStream(AudioManager.STREAM_MUSIC); // Use STREAM_MUSIC for media sounds
        // The manager is created before the background load, so loadGoalSound finds it.
        soundManager = new SoundManager(this, AudioManager.STREAM_MUSIC);

        // Load sounds asynchronously
        loadSoundsAsync();
        // Countdown
        bt_close_countdown = (Button) this.findViewById(ResourceIds2.bt_close_countdown);
        bt_gototactics2  = (Button) this.findViewById(ResourceIds2.bt_gototactics2);
        bt_close_countdown.setOnClickListener(this);
        bt_gototactics2.setOnClickListener(this);
        bt_close_countdown.setVisibility(View.GONE);
        bt_gototactics2.setVisibility(View.GONE);

        multiplayer_info_txt.setText("");
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        linlaHeaderProgress_txt.setText(getString(ResourceIds3.progress_header_text));
        countdownlinearLayout.setVisibility(View.GONE);
        llinlaHeaderCountdown_txt.setVisibility(View.INVISIBLE);

        homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));

        // Botton icon text
        Typeface typeFaceRP = ResourcesCompat.getFont(this, FontIds.fontMinutes);
        minutesView.setTypeface(typeFaceRP);
        bt_start_icon.setTypeface(tf);
        bt_start_icon.setText(ResourceIds3.start_icon);
        bt_start_text.setText(getString(ResourceIds3.start_text));
        bt_changes_icon.setTypeface(tf);
        bt_changes_icon.setText(ResourceIds3.changes_icon);
        bt_changes_text.setText(ResourceIds3.changes_text);

        bt_chat_custom.setVisibility(View.GONE);
        bt_chat_custom.setOnClickListener(this);

        // Get the AnimatedVectorDrawable
        animatedDrawable = AnimatedVectorDrawableCompat.create(this, DrawableIds.chat_animated_icon); // Assign to the class-level variable
        if (animatedDrawable != null) {
            // Set the animated drawable as the FAB's icon
            bt_chat_custom.setIcon(animatedDrawable);

            bt_chat_custom.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    runDotAnimation(Multiplayer_MatchSimulation.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopDotnimationFor(Multiplayer_MatchSimulation.this);
                }
            });
        }

        isHalftime = true;
        maxMinutes = 45;
        commentsView.setVisibility(View.INVISIBLE);
        minutesView.setText(cpuMinutes + "'");

        // Score pulse: scale 1 to 1.2 around the centre over 250 ms, played once forward and once
        // back.
        scaleScore = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleScore.setDuration(250);
        scaleScore.setFillAfter(true);
        scaleScore.setRepeatMode(Animation.REVERSE);
        scaleScore.setRepeatCount(1);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        last8bar.setProgress(50);

        whereballlbar.setProgress(50);

        matchMultiplayerCommentaryHelp = new Match_multiplayer_CommentaryHelp(this);

        // Substitutions OnClick
        bt_changes_LL.setOnClickListener((view) -> onChangesClicked(view));

        bt_start_LL.setOnClickListener((view) -> onStartClicked(view));

        TabLayout layout = (TabLayout) this.findViewById(R.id.stats_keys_ratings_TabLayout);
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_stats)));
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_key_events)));
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_ratings)));
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_chat))); // Chat

        layout.selectTab(layout.getTabAt(0));
        fragmentManager = this.getSupportFragmentManager();

        // Add tab selection listener
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        // Stats fragment
                        bt_chat_custom.setVisibility(View.GONE);
                        if (statsFragment == null) {
                            statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
                            ft.add(R.id.container, statsFragment);
                        }
                        ft.show(statsFragment);
                        if (statsFragment != null) {
                            statsFragment.markNeedsUpdate(); // Request full update for the Stats fragment
                        }
                        if (keysFragment != null) {
                            ft.hide(keysFragment);
                        }
                        if (ratingsFragment != null) {
                            ft.hide(ratingsFragment);
                        }
                        if (chatFragment != null) {
                            ft.hide(chatFragment);
                        }
                        break;

                    case 1:
                        bt_chat_custom.setVisibility(View.GONE);
                        // Keys fragment
                        if (keysFragment == null) {
                            keysFragment = Fragment_multiplayer_match_simulation_2_keyEvents.newInstance();

                            ft.add(R.id.container, keysFragment);
                        }
                        ft.show(keysFragment);
                        if (keysFragment != null) {
                            keysFragment.markNeedsUpdate(); // Request full update for the Keys fragment
                        }
                        if (statsFragment != null) {
                            ft.hide(statsFragment);
                        }
                        if (ratingsFragment != null) {
                            ft.hide(ratingsFragment);
                        }
                        if (chatFragment != null) {
                            ft.hide(chatFragment);
                        }
                        break;

                    case 2:
                        // Ratings fragment
                        bt_chat_custom.setVisibility(View.GONE);
                        if (ratingsFragment == null) {
                            ratingsFragment = Fragment_multiplayer_match_simulation_3_Ratings.newInstance();
                            ft.add(R.id.container, ratingsFragment);
                        }
                        ft.show(ratingsFragment);
                        if (ratingsFragment != null) {
                            ratingsFragment.markNeedsUpdate(); // Request full update for the Ratings fragment
                        }
                        if (statsFragment != null) {
                            ft.hide(statsFragment);
                        }
                        if (keysFragment != null) {
                            ft.hide(keysFragment);
                        }
                        if (chatFragment != null) {
                            ft.hide(chatFragment);
                        }                        break;

                    case 3:
                        bt_chat_custom.setVisibility(View.VISIBLE);
                        // Chat fragment
                        if (chatFragment == null) {
                            chatFragment = Fragment_multiplayer_match_simulation_4_chat.newInstance();
                            ft.add(R.id.container, chatFragment);
                        }
                        ft.show(chatFragment);
                        if (chatFragment != null) {
                            chatFragment.markNeedsUpdate(); // Request full update for the chat fragment
                            chatFragment.updateUI();
                        }
                        if (statsFragment != null) {
                            ft.hide(statsFragment);
                        }
                        if (keysFragment != null) {
                            ft.hide(keysFragment);
                        }
                        if (ratingsFragment != null) {
                            ft.hide(ratingsFragment);
                        }
                        break;
                }



                // Commit the transaction to update the UI
                ft.commit();

                // Update the UI immediately after the tab is selected
                if (tab.getPosition() == 0 && statsFragment != null) {
                    statsFragment.updateUI(); // Update the UI for the stats tab
                } else if (tab.getPosition() == 1 && keysFragment != null) {
                    keysFragment.updateUI();  // Update the UI for the key events tab
                } else if (tab.getPosition() == 2 && ratingsFragment != null) {
                    ratingsFragment.updateUI(); // Update the UI for the ratings tab
                } else if (tab.getPosition() == 3 && chatFragment != null) {
                    chatFragment.updateUI(); // Update the UI for the chat tab
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });



        // On first creation all four fragments are added with tags and only stats is shown; on
        // recreation they are found again by tag.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Create the fragments
            statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
            Bundle statsData = prepareStatsFragmentArguments();
            statsFragment.setArguments(statsData);

            keysFragment = Fragment_multiplayer_match_simulation_2_keyEvents.newInstance();
            Bundle keysData = prepareKeyEventsFragmentArguments();
            keysFragment.setArguments(keysData);

            ratingsFragment = Fragment_multiplayer_match_simulation_3_Ratings.newInstance();
            Bundle ratingsData = prepareRatingsFragmentArguments();
            ratingsFragment.setArguments(ratingsData);

            chatFragment = Fragment_multiplayer_match_simulation_4_chat.newInstance();
            chatFragment.setArguments(ratingsData);

            ft.add(R.id.container, statsFragment, "STATS_FRAGMENT_TAG");
            ft.add(R.id.container, keysFragment, "KEYS_FRAGMENT_TAG").hide(keysFragment);
            ft.add(R.id.container, ratingsFragment, "RATINGS_FRAGMENT_TAG").hide(ratingsFragment);
            ft.add(R.id.container, chatFragment, "CHAT_FRAGMENT_TAG").hide(chatFragment);
            // Commit the transaction
            ft.commit();
            // At this point userMatch is still the default model, so the ratings lists come from
            // that empty match.
            userMatch.updateRatingsArray();
            ArrayList<String> homeNamesArray = userMatch.getHomeNamesArray();
            ArrayList<String> awayNamesArray = userMatch.getAwayNamesArray();
            ArrayList<Double> homeRatingsArray = userMatch.getHomeRatingsArrayForScreen();
            ArrayList<Double> awayRatingsArray = userMatch.getAwayRatingsArrayForScreen();

            if (ratingsFragment != null) {
                if (ratingsFragment.isAdded()) {
                    // Fragment is visible
                    runOnUiThread(() -> updateRatings(homeNamesArray, awayNamesArray, homeRatingsArray, awayRatingsArray));
                } else {
                    // Fragment is not visible
                    ratingsFragment.onUpdateRatingsDataNotVisible(homeNamesArray, awayNamesArray, homeRatingsArray, awayRatingsArray);
                }
            }
        }
        else{
            statsFragment = (Fragment_multiplayer_match_simulation_1_stats) fragmentManager.findFragmentByTag("STATS_FRAGMENT_TAG");
            keysFragment = (Fragment_multiplayer_match_simulation_2_keyEvents) fragmentManager.findFragmentByTag("KEYS_FRAGMENT_TAG");
            ratingsFragment = (Fragment_multiplayer_match_simulation_3_Ratings) fragmentManager.findFragmentByTag("RATINGS_FRAGMENT_TAG");
            chatFragment = (Fragment_multiplayer_match_simulation_4_chat) fragmentManager.findFragmentByTag("CHAT_FRAGMENT_TAG");
        }

        // Observe the loading state
        LoadingStateHolder.getInstance().getState().observe(this, state -> forwardLoadingState(Multiplayer_MatchSimulation.this, state));

        // Back is swallowed with a toast, so the player cannot leave without the in-app options.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Not allowed to exit without confirmation
                Toast.makeText(getApplicationContext(), getString(ResourceIds3.back_pressed_message), Toast.LENGTH_SHORT).show();
            }
        });

    }
    // This part of the class runs the multiplayer match screen: its lifecycle,
    // pause countdown, temporary messages, blinking status text and end-of-match presentation.
    // Members used here but declared elsewhere in the class:
    //   private void bt_startEndOfTimer()
    //   private void showRemovedByInactivityDialog()
    //   private void onEndOfMatchResult(int i)
    //   private void hideEndAnimation()
    //   private void showCustomToastView(String s)
    //   private void match_showSubstitutionsListener()
    //   private void resetGame()
    //   private void sendChatMessage(String s)
    //   private void setupGetMatchVariablesListener()
    //   private void setupMatchSimulationListeners()
    //   private void setupPlayerStatusListeners()
    //   private void setupSharedListeners()
    //   private void setupWaitingForPlayerListener()
    //   private void stopPlayer()
    //   public void cancelPauseTimer()

    @Override
    public void onMessageSent(String message) {
        // Sends the chat line to the room and adds it locally with this player's nickname.
        sendChatMessage(message);
        String nickMessage = nickUser + ": " + message;
        chatFragment.addMessageFromUser(nickMessage);
    }

    @Override
    public void onTokenRenewed(boolean success) {

    }

    @Override
    public void onDisconnect() {
        Log.d("SocketManager", "Desconectado do socket");
    }

    @Override
    public void onNewMessage(JSONObject message) {
        Log.d("SocketManager", "Nova mensagem: " + message);
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onUpdateRequired(String updateUrl) {

    }

    /**
     * Releases the sound. When finishing, tells the room this player left and clears the socket
     * manager's room and CPU state.
     */
    @Override
    protected void onDestroy() {
        stopPlayer();
        if (postGameDialog != null && postGameDialog.isShowing()) {
            postGameDialog.dismiss();
        }


        if (isFinishing()) {
            Log.d("SocketCleanup", "Activity is finishing, performing full cleanup");
            JSONObject leaveData = new JSONObject();
            try {
                leaveData.put("gameId", currentRoomId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            SocketManagerAndroid.getInstance().emitWhenConnected("leaveGame", leaveData);
        }

        if(soundManager!=null){
            soundManager.release();
            soundManager = null;
        }
        SocketManagerAndroid.getInstance().setIsCPU(false);
        SocketManagerAndroid.getInstance().setCurrentRoomId(null);

        super.onDestroy();
    }


    /**
     * Puts back the shared listeners that goToTactics removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isChangingActivities){
            setupSharedListeners();
            isChangingActivities = false;
        }
    }

    /**
     * Registers as socket callback and makes sure of a connection. On the first start only, it
     * resets, adds all listeners and sends ready, or shows the connecting text. A removed player
     * only sees the dialog again.
     */
    @Override
    protected void onStart() {
        super.onStart();

        isActivityInForeground = true;

        if (isUserRemovedByInactivity) {
            runOnUiThread(() -> showRemovedByInactivityDialog());

            return;
        }
        if (shouldBlink) startBlinking();

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        socketManager.pushCallback(this);
        socketManager.setSocketCallback(this);
        socketManager.ensureConnected();

        if(isActivityStarting) {
            Log.d("App Flow", "onStart() LISTENERS ADD");

            resetGame();
            match_showSubstitutionsListener();
            setupGetMatchVariablesListener();
            setupWaitingForPlayerListener();
            setupPlayerStatusListeners();
            setupSharedListeners();
            setupMatchSimulationListeners();

            Socket s = socketManager.getSocket();
            if (s != null && s.connected()) {
                socketManager.sendReady(currentRoomId);
            } else {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setText(getString(ResourceIds3.txt_connecting));
            }
            isActivityStarting = false;
        }


        if (shouldShowWaitingDialog) {
            shouldShowWaitingDialog = false;
        }

        SocketManagerAndroid.getInstance().setHasLeftToTactics(false);
    }


    @Override
    protected void onStop() {
        super.onStop();
        isActivityInForeground = false;

        SocketManagerAndroid.getInstance().cancelReadyRetries();
        if (tempMsgAnimator != null) {
            tempMsgAnimator.cancel();
            tempMsgAnimator = null;
        }

        // stopBlinking clears shouldBlink, so its value is saved and put back for onStart.
        boolean wasBlinking = shouldBlink;
        stopBlinking(multiplayer_info_txt);
        shouldBlink = wasBlinking;
        multiplayer_info_txt.animate().cancel();

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        socketManager.popCallback(this);
        socketManager.setSocketCallback(null);
    }

    /**
     * Plays only when sound is enabled.
     */
    public void playGoalSound() {
        if (isSound) {
            soundManager.playSound("goal");
        }
    }



    /**
     * Resumes the rival's pause countdown from pauseDuration. Each tick counts its own copy down
     * and writes it back; for example, 45 s shows "00:44" on the first tick. Under 10 s the start
     * text switches to the warning colour.
     */
    public void restartPauseCountdown() {
        cancelPauseTimer(); // cancel if it is running


        isCountDownActive_pause = true;

        int duration = pauseDuration;

        String timeString = String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
        multiplayer_info_txt.setText(getString(ResourceIds3.pause_countdown, timeString));

        startBlinking();

        countDownTimerPause = new CountDownTimer(duration * 1000L, 1000) {
            int time = duration;

            public void onFinish() {
                isCountDownActive_pause = false;
                pauseDuration = 0;
                multiplayer_info_txt.setText("");
                stopBlinking(multiplayer_info_txt);


                 bt_startEndOfTimer();


            }

            public void onTick(long millisUntilFinished) {
                time--;

            pauseDuration = time;

                String timeString = String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
                multiplayer_info_txt.setText(getString(ResourceIds3.pause_countdown, timeString));
                 bt_changes_icon.setAlpha(0.35f);
                 bt_changes_LL.setEnabled(false);
                 bt_changes_LL.setAlpha(0.35f);

                if (time < 10) {
                    int color = ContextCompat.getColor(Multiplayer_MatchSimulation.this, ColorIds.countdown_warning);
                     bt_start_text.setTextColor(color);
                } else {
                   bt_start_text.setTextColor(Color.BLACK);
                }
            }
        }.start();
    }

    /**
     * The first three values are the colours from animateEnd, the fourth is the goal difference
     * and the fifth is 1, -1 or 0 for win, loss or draw. After 6.5 s the text is hidden and the
     * post-game menu opens.
     */
    public void runEndOfMatch(int goalsTeam1, int goalsTeam2, int myTeam, int yourTeam, int gameState) {


        // change layout
        LL_end_of_match.setVisibility(View.VISIBLE);
        // run animations end of match
        // fetch colors of each team
        celebrationView.setColors(goalsTeam1, goalsTeam2, myTeam);
        celebrationView.setVisibility(View.VISIBLE);
        textAnimation.setVisibility(View.VISIBLE);
        String endTextMessage = "";

        if (gameState == 1) { // player WINS

            // A margin above 3 picks one of three messages: 30%, then 21%, then 49%.
            if (yourTeam > 3) { // RANGE 1: goal diference above 3
                double rand = Math.random();
                if (rand < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_win_1);
                else if (Math.random() < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_win_2);
                else {
                    endTextMessage = getString(ResourceIds3.end_match_big_win_3);
                }

            } else {
                endTextMessage = getString(ResourceIds3.end_match_win);
            }
        } else if (gameState == -1) {
            if (yourTeam > 3) { // RANGE 1: goal diference above 3
                double rand = Math.random();
                if (rand < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_loss_1);
                else if (Math.random() < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_loss_2);
                else {
                    endTextMessage = getString(ResourceIds3.end_match_big_loss_3);
                }

            } else {
                endTextMessage = getString(ResourceIds3.end_match_loss);
            }
        } else {//tie
            endTextMessage = getString(ResourceIds3.end_match_draw);
        }


        // Define the text on the animation and properties
        textAnimation.setMessage(endTextMessage);
        // Start the text animation
        textAnimation.startAnimation();


        new Handler(Looper.getMainLooper()).postDelayed(this::hideEndAnimation, 6500);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            onEndOfMatchResult(gameState);
        }, 6500);


    }

    /**
     * Can be called from any thread; the toast is built on the UI thread.
     */
    public void showCustomToast(String message) {
        runOnUiThread(() -> showCustomToastView(message));
    }


    /**
     * Shows a message: 250 ms in, held for durationMs, 500 ms out, then cleared. For example, 2500
     * ms takes 3.25 s. Cancelling the old animator first lets its end listener clear the old text
     * before the new text is set.
     */
    public void showTemporaryMessage(String message, long durationMs) {
        stopBlinking(multiplayer_info_txt);
        if (tempMsgAnimator != null) {
            tempMsgAnimator.cancel();
        }
        // Appear Animation (0.25s, with Overshoot)
        multiplayer_info_txt.setText(message);
        multiplayer_info_txt.setAlpha(0f);
        multiplayer_info_txt.setScaleX(0.99f);
        multiplayer_info_txt.setScaleY(0.99f);

        AnimatorSet enterSet = new AnimatorSet();
        enterSet.setDuration(250); // 0.25s duration to appear

        // OvershootInterpolator goes slightly past the final values before settling (bounce effect)
        enterSet.setInterpolator(new OvershootInterpolator(1.2f));

        enterSet.playTogether(
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_X, 0.99f, 1f),
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_Y, 0.99f, 1f)
        );

        // ==========================================
        // 2. EXIT ANIMATION (Desappear)
        // ==========================================
        AnimatorSet exitSet = new AnimatorSet();

        exitSet.setStartDelay(durationMs); // Waits what was defined to display
        exitSet.setDuration(500); // Animation of desappear it, 0.5s

        // AccelerateInterpolator makes the fade out speed up towards the end
        exitSet.setInterpolator(new AccelerateInterpolator());

        exitSet.playTogether(
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.ALPHA, 1f, 0f),     // Fade out
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_X, 1f, 0.99f),
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_Y, 1f, 0.99f)
        );

        tempMsgAnimator = new AnimatorSet();
        tempMsgAnimator.playSequentially(enterSet, exitSet);

        tempMsgAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset everything to original state after the end of the animation
                multiplayer_info_txt.setText("");
                multiplayer_info_txt.setAlpha(1f);
                multiplayer_info_txt.setScaleX(1f);
                multiplayer_info_txt.setScaleY(1f);
            }
        });

        tempMsgAnimator.start();
    }



    /**
     * Pulses the info text between half and full opacity every 800 ms until stopBlinking is
     * called.
     */
    public void startBlinking() {
        stopBlinking(multiplayer_info_txt);

        shouldBlink = true;
        blinkAnimator = ObjectAnimator.ofFloat(multiplayer_info_txt, View.ALPHA, 0.5f, 1.0f);
        blinkAnimator.setDuration(800);
        blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        blinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        blinkAnimator.start();
    }

    /**
     * Clears the flag, which onStop puts back, and sets the view fully opaque again.
     */
    public void stopBlinking(View view) {
        shouldBlink = false;
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        view.setAlpha(1.0f);
    }
}
