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

public class Multiplayer_MatchSimulation extends BaseActivity implements
        View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    protected FrameLayout linlaHeaderProgress;
    private FragmentManager fragmentManager;
    private FirebaseUser mUser;

    private int coins;
    private final CoinManager coinManager = new CoinManager();

    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    private AlertDialog rematchRequestDialog;
    private AlertDialog removedByInactivityDialog;

    private SoundManager soundManager;
    int totalMomentum = 0;
    private final List<m3.c_2> homeMomentumEntries = new ArrayList<>();
    private final List<m3.c_2> awayMomentumEntries = new ArrayList<>();
    private boolean  isHalftime = true;
    private boolean isExtraTime = false;
    private boolean isExtraTimeMode = false;
    private boolean isPenaltiesMode = false;
    private Runnable pendingAction = null;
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
    private int maxMinutes =45;
    private int cpuMinutes =0;
    private int barMinutes =0;
    private int numHomeTO = 3;
    private int numAwayTO = 3;
    private boolean isActivityStarting = true;
    private boolean isCoinsDeducted = false;
    private boolean shouldBlink = false;
    private boolean isMatchOnBreak = true;
    private int pauseDuration = 90;
    boolean hasBegun = false;
    boolean isRunning = false;
    boolean isStartClickable = true;
    private final ArrayList<Integer> last8minutesArray = new ArrayList<>();
    private boolean isUserRemovedByInactivity = false;
    private boolean isActivityInForeground = true;
    private boolean shouldDismissWaitingDialog = false;


    private boolean shouldShowWaitingDialog= false;

    private boolean isCountDownActive_pause = false;
    private boolean isChangingActivities=false;
    private boolean isRivalLeft = false;

    // Variáveis para nomes
    private  String nickUser = "user";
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
    protected LinearProgressIndicator whereballlbar;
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

    private ObjectAnimator blinkAnimator;
    private AnimatedVectorDrawableCompat animatedDrawable;
    private AnimatorSet countdownAnimator;
    private AnimatorSet tempMsgAnimator;
    private BarChart barChart;

    private CountDownTimer countDownTimerLeft;
    private CountDownTimer countDownTimerPause;

    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;
    private boolean animationRunning=false;
    private Fragment_multiplayer_match_simulation_4_chat chatFragment;

    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;

    private AlertDialog waitingForRematchDialog;

    private boolean isGameReadyToStart = false;

    private CountDownTimer rematchTimer;
    private ScaleAnimation scaleScore;
    private View_Celebration celebrationView;
    private AlertDialog postGameDialog;
    private int teamCost;

    private void actionGame() {

        if (isRunning) {
            // Possession is only re-run when the previous tick did not end in a missed shot or
            // offside; those ticks resume from the existing ball holder and are reset further
            // down.
            if (!userMatch.isShotMissedNow() && !userMatch.isOffside()) {


                userMatch.runPossession();


                // atualizar o ultimo 8 tempos
                if (userMatch.isHomeHasTheBall()){
                    // The buffer holds at most 25 entries: additions are allowed while size is 24
                    // or less, after that the oldest entry is dropped first so the size stays at
                    // 25. 0 marks home possession, 1 away.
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
                    userMatch.typeOfPass();
                    userMatch.setPlayerWhoHasTheBall();
                }
            }

            int intMove = 0;
            // After a change of possession the new team does not move or shoot in the same tick,
            // so intMove stays 0 and the ball is simply repositioned below.
            if (!userMatch.isPossessionChanged()) {
                intMove = userMatch.movePositionOrShoot(cpuMinutes, userMatch.getHome_goals(), userMatch.getAway_goals());
            }

            // The missed-shot and offside flags are cleared here, after they were read above, so
            // the next tick sees them exactly once.
            if (userMatch.isShotMissedNow() || userMatch.isOffside()) {
                userMatch.setIsOffside(false);
                userMatch.setShotMissedNow(false);
                userMatch.typeOfPass();
            }
            // Card flags are per-tick signals and are reset every tick before stats are pushed, so
            // a card is reported for one update only.
            userMatch.setYellowCardHome(false);
            userMatch.setYellowCardAway(false);
            userMatch.setRedCardHome(false);
            userMatch.setRedCardAway(false);

            // A negative intMove means the attack reached a shooting chance; zero or positive
            // means normal build-up by pass (0 from passOrRunForward) or run.
            if (intMove > -1) {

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
                totalMomentum += userMatch.calculateMomentum();


            } else {
                if (!userMatch.Danger()) {
                    // Without a big chance, about 27% of attempts become a corner (stats code 2);
                    // the rest are a minor danger (code 3). Big chances report code 1, normal play
                    // code 0.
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


    private void activateButtons(){
        System.out.println("activateButtons");
        // The substitution button is re-enabled only while the user's side still has stoppages
        // left: home checks numHomeTO, away checks numAwayTO.
        if ((isHome && numHomeTO > 0) || (!isHome && numAwayTO > 0)) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha(1f);
            bt_changes_LL.setAlpha(1f);
        }

    }

    private void addMissedChancetoEvent(int minute, String playerWithTheBall) {
        // Event type 2 marks a missed chance; other codes used here are 1 goal, 3 player off, 4
        // player on, 9 disallowed goal.
        MatchEventHelp_multiplayer event = new MatchEventHelp_multiplayer(minute, 2, playerWithTheBall);
        events.add(event);
        updateKeyEventsFragment(events);
    }

    private void addGoaltoEvent(int minute, boolean possibilityEqual1, boolean possibilityEqual2, String playerWithBall, String lastPass) {


        String textToEvent;
        // The first flag takes precedence over the second; when neither is set the goal text
        // credits the last passer in brackets, for example "Player (Passer)".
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

    private void addGoalDisallowedEvent(int minute, String playerWithTheBall) {
        MatchEventHelp_multiplayer event = new MatchEventHelp_multiplayer(minute, 9, playerWithTheBall );
        events.add(event);
        updateKeyEventsFragment(events);
    }

    private void addSubEvent(int minute, String playerOut, String playerIn) {
        MatchEventHelp_multiplayer eventOut = new MatchEventHelp_multiplayer(minute, 3, playerOut);
        MatchEventHelp_multiplayer eventIn = new MatchEventHelp_multiplayer(minute, 4, playerIn);


        // The off event is added before the on event so the list keeps them in that order for the
        // same minute.
        events.add(eventOut);
        events.add(eventIn);

        updateKeyEventsFragment(events);
    }

    /**
     * Only the host, while running, drives the clock; every other client only applies queued
     * substitutions when called.
     */
    private void advanceGame() {

        // On the first minute the play counter is forced to at least 1 so the opening minute is
        // never empty.
        if (cpuMinutes== 0 && (userMatch.getNumPlaysInMinute()==0)){
            userMatch.setNumPlaysInMinute(1);
        }

        if (cpuMinutes < maxMinutes) {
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
            // At the end of a period the host stops running before emitting, so later calls take
            // the non-host branch instead of emitting twice.
            if (isHost && isRunning){
                if (isHalftime){
                    // Match coins are deducted at half-time, once the first half has been played.
                    removeCostCoins();
                    SocketManagerAndroid.getInstance().emitWhenConnected("halfTime", currentRoomId);
                    isRunning=false;
                } else { // fulltime
                    Log.d("Simulation", "advanceGame isRunning = false");
                    isRunning = false;
                    // A draw at the end of normal time goes to extra time or penalties depending
                    // on the mode, otherwise the match ends. A draw after extra time can only go
                    // to penalties.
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
                        // A decided score ends normal time with "fullTime", but after extra time
                        // it ends the match directly.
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

    private void animateCoinChange(TextView tvCoinCount, TextView tvCoinBonus, int startCoins, int endCoins, int coinDelta) {
        Log.d("COIN", String.valueOf(coinDelta));
        // Positive and zero deltas get a leading plus sign, for example 50 becomes "+50" and -20
        // stays "-20".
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
        countAnimator.addUpdateListener(animation -> onCoinAnimationUpdate(tvCoinCount, startCoins, animation));
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvCoinCount.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this, ColorIds.coinCountText));
            }
        });
        // The count-up starts after the 1500 ms bonus animation, so the two never overlap on
        // screen.
        countAnimator.setStartDelay(1500);
        countAnimator.start();
    }

    private void animateEnd() {
        // Defaults are the user's team colours, used for a draw; a win by either side overrides
        // them with the winner's colours.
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
            // isWinner is 1 when the user's side won, -1 when it lost and 0 for a draw.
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

    private void animateEndAfterPenalties(Boolean homeWon) {
        int primaryColor = Color.parseColor(colorPrimary_home);
        int secondaryColor = Color.parseColor(colorSecondary_home);
        int bonusColor = Color.parseColor(colorBonus_home);
        if (!homeWon) {
            primaryColor = Color.parseColor(colorPrimary_away);
            secondaryColor = Color.parseColor(colorSecondary_away);
            bonusColor = Color.parseColor(colorBonus_away);
        }
        // A shootout result is passed with a goal difference of 1; isWinner is -1 when the winning
        // side is not the user's and 1 otherwise.
        runEndOfMatch(primaryColor, secondaryColor, bonusColor, 1, (homeWon ? !isHome : isHome) ? -1 : 1);
    }

    private void animateProgressIndicator(LinearProgressIndicator indicator, int from, int to, int duration,
            Runnable completionAction) {
        ObjectAnimator animator = ObjectAnimator.ofInt(indicator, "progress", from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The completion action is optional and runs only after the progress animation
                // ends.
                if (completionAction != null) {
                    completionAction.run();
                }
            }
        });
        animator.start();
    }

    private void animateTextView(TextView view, int target) {
        // The text always counts up from 0 to the target over 500 ms, whatever it showed before.
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> view.setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }

    private void bt_startEndOfTimer() {
        activateButtons();
        cancelCountdowns();
    }

    private int calculateStreakBonus(int streak) {
        // Bonus tiers: 2 wins give 50, 3 give 100, 4 to 7 give 200, 8 or more give 300; below 2
        // nothing.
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

    private void cancelWaitingDialog() {
        Log.d("App Flow ", "cancelWaitingDialog chamado");
        cancelCountdowns();
        // When the start button is no longer clickable the start was already requested, so closing
        // the dialog asks the server to start the clock.
        if (!isStartClickable) {
            Log.d("App Flow ", "emit startClock (cancelDialog)");
            SocketManagerAndroid.getInstance().emitWhenConnected("startClock", currentRoomId);
        }
    }

    private void chatMessageListener() {
        // Incoming simulation chat messages from the socket are routed to onChatMessage.
        SocketManagerAndroid.getInstance()
                .addListener("newMessage_simulation", args -> onChatMessage(args));
    }

}
