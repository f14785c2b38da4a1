/*
 * Runs the client side of a two-player online match. Socket events arrive through
 * SocketManagerAndroid listeners and are passed via runOnUiThread to apply or show methods that
 * update the buttons, the comment line and shared flags such as isRunning, isHalftime,
 * isExtraTime, isMatchOnBreak and isCountDownActive_pause. When both players have arrived, the
 * match setup and listener setup calls run in a fixed order. Leaving the match always goes through
 * removeAllCustomListeners, and then either finishes the activity, opens the first menu or options
 * screen, or awards a win when the rival quits.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import com.bratatec.btmfootball.bethemanager2023.firstMenu;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    protected LinearLayout bt_start_LL, bt_changes_LL;
    protected TextView bt_start_icon, bt_start_text, bt_changes_icon, commentsView;
    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    /**
     * Starts true; while it stays true and isExtraTime is false, applyStartClock keeps the
     * first-half label on the start button.
     */
    private boolean isHalftime = true;
    private boolean isExtraTime = false;
    private boolean animationRunning = false;
    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    /**
     * Holds performPauseAction when a pause request for this player arrives while animationRunning
     * is true, so the pause is not run in the middle of an animation.
     */
    private Runnable pendingAction = null;
    /**
     * Time-outs left for each side, starting at 3. applyPauseRequest stops the clock only when the
     * requesting side still has at least one.
     */
    private int numHomeTO = 3, numAwayTO = 3;
    protected RelativeLayout countdownlinearLayout;
    protected TextView countdownTextView;
    private String currentRoomId;
    /**
     * When true at the moment the rival leaves for good, showPlayerLeftDialog calls restoreCoins.
     */
    private boolean isCoinsDeducted = false;
    private boolean isMatchOnBreak = true;
    /**
     * Set true by startClock, and false by stopClock or by a pause request from a side with
     * time-outs left.
     */
    boolean isRunning = false;
    private CountDownTimer rematchTimer;
    private androidx.appcompat.app.AlertDialog rematchRequestDialog;
    private boolean isHome, isHost;

    private boolean isUserRemovedByInactivity = false;
    private boolean shouldDismissWaitingDialog = false;
    /**
     * Stays null until the inactivity dialog is first built, and nothing here sets it back to
     * null. onRemovedByInactivity checks it for null before building the dialog.
     */
    private androidx.appcompat.app.AlertDialog removedByInactivityDialog;
    private boolean isCountDownActive_pause = false;
    private String nickUser = "user";
    private String nickRival = "rival";

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the confirm button is the only
     * way out. It is assigned to the field before showing, and a BadTokenException from a window
     * that is no longer valid is logged instead of crashing.
     */
    private void showRemovedByInactivityDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(Multiplayer_MatchSimulation.this, StyleIds.alertDialogTheme);
        builder.setTitle(getString(ResourceIds3.alertTitle));
        builder.setMessage(getString(ResourceIds3.removedByInactivityMessage));
        builder.setPositiveButton(getString(ResourceIds3.confirmButtonText), (dialog, which) -> onRemovedByInactivityDialogClick(dialog, which));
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
        Log.d("CONNECTION EVENT", "removedByInactivity: isRunning: " + isRunning);

        // Both flags are set before any UI work, so code that reads them later sees the removal
        // even if the dialog never shows.
        isUserRemovedByInactivity = true;
        shouldDismissWaitingDialog = true;
        // Detaching every custom socket listener first stops further match events from reaching
        // this activity once the player has been removed.
        SocketManagerAndroid.getInstance().removeAllCustomListeners();
        cancelWaitingDialog();

        if (!isFinishing() && !isDestroyed()) {
            if (removedByInactivityDialog == null) {
                runOnUiThread(() -> showRemovedByInactivityDialog());
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP reuses an existing firstMenu in the task and clears
     * the activities above it. The dialog is dismissed even when the activity is already
     * finishing.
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
     * goalDifference is the one-element array filled in by showPlayerLeftDialog. Element 0 is this
     * player's goal margin, passed on to the victory screen.
     */
    private void onPlayerLeftVictoryClick(int[] goalDifference, DialogInterface dialog, int which) {
        if (!isFinishing() && !isDestroyed()) {
            goToEndOfMatchVictoryBecauseRivalLeft(goalDifference[0]);
        }
        dialog.dismiss();
    }

    /**
     * Reads the score sent with the playerLeftPermanently event from this player's side and
     * decides whether the departure counts as a win. That choice fixes which click handler the
     * single confirm button gets.
     */
    private void showPlayerLeftDialog(Object[] args, int[] goalDifference) {
        JSONObject data = (JSONObject) args[0];
        boolean youWin = false;
        try {
            int cpuMinutes = data.getInt("cpuMinutes");
            int goalsHome = data.getInt("goalsHome");
            int goalsAway = data.getInt("goalsAway");
            if (isHome) {
                goalDifference[0] = goalsHome - goalsAway;
            } else {
                goalDifference[0] = goalsAway - goalsHome;
            }
            // A win needs a margin of at least 2, or any lead from minute 45 on. For example,
            // leading 2-1 at minute 30 gives margin 1, which is no win, while the same score at
            // minute 50 is a win. A draw or a deficit is never a win.
            youWin = goalDifference[0] >= 2 || (cpuMinutes >= 45 && goalDifference[0] > 0);
            // Refunds coins only once the three score fields have been read. If any getInt throws,
            // the refund is skipped and youWin stays false.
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

        // With no win, including the case where the JSON was unreadable, confirming just returns
        // to the first menu.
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
     * goalDifference is a one-element array so the UI-thread lambda can write the margin and the
     * later button click can read it back.
     */
    private void onPlayerLeftPermanently(Object[] args) {
        Log.d("CONNECTION EVENT", "playerLeftPermanently");
        cancelWaitingDialog();
        // Countdowns are cancelled and listeners removed before the dialog is queued, so no timer
        // or match event runs under it.
        cancelCountdowns();
        SocketManagerAndroid.getInstance().removeAllCustomListeners();
        final int[] goalDifference = {0};
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> showPlayerLeftDialog(args, goalDifference));
        }
    }

    /**
     * Stores the rival's tactics-screen state. A false value also cancels the pause timer and
     * clears and hides the countdown, while a true value only records the flag here.
     */
    private void applyTacticsScreenState(boolean isCountDownActive_pause) {
        this.isCountDownActive_pause = isCountDownActive_pause;
        if (!isCountDownActive_pause) {
            cancelPauseTimer();
            countdownlinearLayout.setVisibility(View.GONE);
            countdownTextView.setText("");
        }
    }

    private void processTacticsScreenChanged(Object[] args) {
        // Empty or null args, or a payload that is not a JSONObject, are ignored, and missing keys
        // count as false. For example, if this client is home and awayIsTacticsScreen is true, the
        // state passed on is true.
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
     * Chooses the start-button label by priority: the extra-time label first, then the second-half
     * label when isHalftime is false, and otherwise the first-half label. The button stays
     * disabled and dimmed while the clock runs.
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
        // Only the host schedules advanceGame, 1.5 s later. new Handler() binds to the current
        // looper, which is the UI thread because this runs through runOnUiThread.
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
     * The payload's isHome field tells which side asked for the pause. Whether the clock stops
     * depends on that side's time-outs. Locking the changes button and pausing only happen on the
     * requester's own client, whatever their time-out count.
     */
    private void applyPauseRequest(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        try {
            boolean isHomeRequest = data.getBoolean("isHome");
            // Example: a home request while numHomeTO is 0 leaves isRunning untouched, so the
            // clock keeps going.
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
     * Locks the start button in the same way as lockStartButtonForCountdownOff. The two differ
     * only in the flag passed to startCountdownAnimation.
     */
    private void lockStartButtonForCountdownOn() {
        bt_start_LL.setAlpha(0.35f);
        bt_start_LL.setEnabled(false);
        bt_start_icon.setText(ResourceIds3.startIconRunning);
        bt_start_text.setText(getString(ResourceIds3.firstHalfLabel));
        runOnUiThread(() -> startCountdownAnimationOn());
    }

    /**
     * Handles the start event that comes with a countdown animation; lockStartButtonForCountdownOn
     * runs the animation with true.
     */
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

    /**
     * Handles the start event without a countdown; the animation call gets false.
     */
    private void onStartGameWithoutCountdown(Object[] args) {
        runOnUiThread(() -> lockStartButtonForCountdownOff());
    }

    private void showComment(String receivedComments) {
        commentsView.setText(receivedComments);
    }

    private void onCommentsUpdated(Object[] args) {
        // The payload is cast straight to String, so this event must carry plain comment text and
        // not a JSON object.
        String receivedComments = (String) args[0];
        runOnUiThread(() -> showComment(receivedComments));
    }

    /**
     * Reads the two nicknames one after the other. If nickUser is read but nickRival is missing,
     * nickUser is updated and nickRival keeps its earlier value, which starts as "rival".
     */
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
     * Runs once the server reports both players present. It switches the overlay text to waiting
     * and then runs the match setup followed by each listener registration, in this order.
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

    /**
     * Skipped once the activity is finishing or destroyed. Confirming dismisses the dialog and
     * finishes the activity.
     */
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
     * Builds the toast from a custom layout. Padding is in raw pixels, and the toast sits at the
     * top centre, 100 px from the top.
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
     * The animated value is cast to int, so the animator driving this must produce Integer colour
     * values.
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

    /**
     * Sends the room id as a plain string. The menu and leave events instead wrap it in a JSON
     * object under gameId.
     */
    private void onRematchClicked(View v) {
        SocketManagerAndroid.getInstance().emitWhenConnected("askRematch", currentRoomId);
    }

    /**
     * Only emits goToMainMenu. Leaving this screen is left to whatever the server sends back.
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
     * Emits leaveGame and then opens the options screen 200 ms later. Listeners stay attached
     * during that gap, because navigateToOptions is what removes them.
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
     * hasResponded is shared with the decline button. getAndSet lets only the first tap on either
     * button act, and later taps do nothing. rematchTimer and rematchRequestDialog must already be
     * set.
     */
    private void onAcceptRematchClicked(AtomicBoolean hasResponded, View v) {
        if (!hasResponded.getAndSet(true)) {
            rematchTimer.cancel();
            SocketManagerAndroid.getInstance().emitWhenConnected("acceptRematch", currentRoomId);
            rematchRequestDialog.dismiss();
            // After accepting, the progress overlay shows the waiting text until the server
            // answers.
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.waitingText));
        }
    }

    /**
     * Declining cancels the timer and dismisses the dialog but shows no overlay, so the current
     * screen stays usable.
     */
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

    /**
     * A non-cancelable alert whose only button dismisses it and finishes the activity. Nothing is
     * shown once the activity is finishing or destroyed.
     */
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

    /**
     * finish is called before cancelling the dialog, so the activity is already closing when the
     * dialog goes away.
     */
    private void onTokenExpiredDismissed(DialogInterface dialog, int which) {
        finish();
        dialog.cancel();
    }

    /**
     * The raw list is handed to the key-events fragment unchanged, so keysFragment must exist
     * before the first update.
     */
    private void updateKeysEventsList(ArrayList keysEventsList) {
        keysFragment.onUpdateKeysEvents(keysEventsList);
    }

    /**
     * Passes the 22 values in home/away pairs, in the same order, to the stats fragment, and
     * computes nothing itself.
     */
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
     * Runs loadSounds as a task on AppClass's executor, off the UI thread.
     */
    private void loadSoundsAsync() {
        AppClass.getExecutor().submit(() -> {
            loadSounds();
        });
    }

    /**
     * Registers the five penalty-phase events on the shared socket manager. They stay attached
     * until removeAllCustomListeners is called.
     */
    private void match_goToPenaltiesListener() {
        SocketManagerAndroid.getInstance().addListener("penaltiesFinished", args -> onPenaltiesFinished(args));
        SocketManagerAndroid.getInstance().addListener("goToPenalties", args -> onGoToPenalties(args));
        SocketManagerAndroid.getInstance().addListener("penaltiesStartCountdown", args -> onPenaltiesStartCountdown(args));
        SocketManagerAndroid.getInstance().addListener("penaltiesHurryUpCountdown", args -> onPenaltiesHurryUpCountdown(args));
        SocketManagerAndroid.getInstance().addListener("penaltiesTakersDone", args -> onPenaltiesTakersDone(args));
    }

    private void match_showSubstitutionsListener() {
        SocketManagerAndroid.getInstance().addListener("showSubstitutions", args -> onShowSubstitutions(args));
    }

    /**
     * Registers the clock and match-phase events, from timeUpdated through endOfMatch, each mapped
     * to its own handler.
     */
    private void match_timeUpdateListener() {
        SocketManagerAndroid.getInstance().addListener("timeUpdated", args -> onTimeUpdated(args));
        SocketManagerAndroid.getInstance().addListener("halfTime", args -> onHalfTime(args));
        SocketManagerAndroid.getInstance().addListener("fullTime", args -> onFullTime(args));
        SocketManagerAndroid.getInstance().addListener("extraTime", args -> onExtraTime(args));
        SocketManagerAndroid.getInstance().addListener("penalties", args -> onPenalties(args));
        SocketManagerAndroid.getInstance().addListener("endOfMatch", args -> onEndOfMatch(args));
    }

    private void match_showGoalListener() {
        SocketManagerAndroid.getInstance().addListener("showGoal", args -> onShowGoal(args));
    }

    /**
     * The three missed-chance variants, open play, free kick and penalty, each get their own
     * handler.
     */
    private void match_showMissingGoalListener() {
        SocketManagerAndroid.getInstance().addListener("showMissingGoal", args -> onShowMissingGoal(args));
        SocketManagerAndroid.getInstance().addListener("showMissingGoalFK", args -> onShowMissingGoalFK(args));
        SocketManagerAndroid.getInstance().addListener("showMissingGoalPen", args -> onShowMissingGoalPen(args));
    }

    private void match_showGoaOffsidelListener() {
        SocketManagerAndroid.getInstance().addListener("showGoalOffside", args -> onShowGoalOffside(args));
    }

    private void match_showDangerListener() {
        SocketManagerAndroid.getInstance().addListener("showDanger", args -> onShowDanger(args));
    }

    /**
     * Match statistics and player ratings arrive as separate events with separate handlers.
     */
    private void match_matchDataListener() {
        SocketManagerAndroid.getInstance().addListener("updateMatchData", args -> onMatchDataUpdated(args));
        SocketManagerAndroid.getInstance().addListener("updateRatings", args -> onRatingsUpdated(args));
    }

    /**
     * Listeners are removed before the new activity starts, so no socket event reaches this
     * activity while it finishes. The guard skips everything once it is already finishing or
     * destroyed.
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

    /**
     * Same sequence as navigateToMainMenu, but it opens the multiplayer options screen instead.
     */
    private void navigateToOptions() {
        if (!isFinishing() && !isDestroyed()) {
            SocketManagerAndroid.getInstance().removeAllCustomListeners();
            Intent intent = new Intent(Multiplayer_MatchSimulation.this, Multiplayer_options_mode.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

}
