package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.R;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

public class Multiplayer_MatchSimulation
        extends BaseActivity
        implements View.OnClickListener,
        SocketManagerAndroid.SocketCallback,
        Dialog_chatSendText_Simulation.ChatMessageListener {
    private static final int COUNTDOWN_DURATION = 30;
    private static final int MILLIS_IN_FUTURE = 30000;

    private boolean isCountDownActive_pause = false;
    private boolean isGameReadyToStart = false;

    private String currentRoomId;
    private int barMinutes = 0;

    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private BarChart barChart;

    private int pauseDuration = 90;

    protected TextView llinlaHeaderCountdown_txt;
    protected TextView countdownTextView;
    protected RelativeLayout countdownlinearLayout;

    boolean isRunning = false;

    private SoundManager soundManager;

    private final List<BarEntry> homeMomentumEntries = new ArrayList<>();
    private final List<BarEntry> awayMomentumEntries = new ArrayList<>();
    Match_multiplayer userMatch = new Match_multiplayer();

    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;

    private final ArrayList<Integer> last8minutesArray = new ArrayList<>();

    private AnimatedVectorDrawableCompat animatedDrawable;
    private ExtendedFloatingActionButton bt_chat_custom;

    private AnimatorSet countdownAnimator;
    private CountDownTimer countDownTimerLeft;
    private CountDownTimer rematchTimer;
    private AlertDialog waitingForRematchDialog;
    private AlertDialog postGameDialog;
    private AlertDialog rematchRequestDialog;

    private void showRematchRequestDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
        builder.setTitle(getString(R.string.dialog_title));

        final TextView messageView = new TextView(this);
        messageView.setPadding(20, 20, 20, 20);
        messageView.setTextSize(18);
        messageView.setTextColor(getColor(R.color.away_color));
        builder.setView(messageView);

        // The flag is shared by both buttons and by the timer's onFinish, so only the first of
        // accept, decline or timeout sends a response; getAndSet(true) makes later ones do
        // nothing.
        final AtomicBoolean responseGiven = new AtomicBoolean(false);

        builder.setPositiveButton(getString(R.string.rematch_positive_button), null); // Set to null initially
        builder.setNegativeButton(getString(R.string.rematch_negative_button), null);
        builder.setCancelable(false);

        rematchRequestDialog = builder.create();
        rematchRequestDialog.show();

        // Now set the click listeners after dialog is shown
        Button acceptButton = rematchRequestDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button declineButton = rematchRequestDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Buttons can be null when the dialog did not build them, and then no listener or timer is
        // set, so nothing answers this request from this dialog.
        if (acceptButton != null && declineButton != null) {
            Log.d("log rematch", "Setting up button listeners");

            // Listeners go on the buttons after show(), because passing them to the builder would
            // let the dialog close itself on any tap before the timer or the shared response flag
            // can be handled.
            acceptButton.setOnClickListener(v -> onRematchAcceptClicked(responseGiven, v));

            declineButton.setOnClickListener(v -> onRematchDeclineClicked(responseGiven, v));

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
                    // If the user answered first, the flag is already true and the timeout neither
                    // emits declineRematch nor dismisses the dialog.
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
        // This can be called from a socket callback thread, so the dialog is posted to the UI
        // thread.
        runOnUiThread(() -> displayRoomInactiveDialog());
    }

    private void showTokenExpiredDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
        builder.setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.token_expired_message))
                .setNegativeButton(getString(R.string.token_expired_button), (dialog, which) -> onTokenExpiredButtonClick(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void showWaitingForRematchDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
        builder.setTitle(getString(R.string.waiting_rematch_title))
                .setMessage(getString(R.string.waiting_rematch_message))
                .setCancelable(false);
        // The dialog is kept in a field so it can be dismissed later; it cannot be cancelled by
        // the user.
        waitingForRematchDialog = builder.create();
        waitingForRematchDialog.show();
    }

    private void startCountdownAnimation(boolean isBeginning) {

        System.out.println("startCountdownAnimation isGameReadyToStart "+isGameReadyToStart);
        // A running countdown is cancelled first so that two sequences never drive the same text
        // view at once.
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.cancel();
        }

        // A countdown at kick-off runs only once the game has been marked ready. The flag is
        // cleared below, so a second call at the start does nothing until the flag is set again.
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
        // The flag is cleared on every run, so a resume countdown also needs the flag set again
        // before the next kick-off countdown can run.
        isGameReadyToStart = false;
        final int[] countdownNumbers = {3, 2, 1};
        List<Animator> animators = new ArrayList<>();

        // Each number shows for 500 ms: fade and scale in for 250 ms, then fade out after a 250 ms
        // delay. Three numbers make 1.5 s before the final text appears.
        for (final int number : countdownNumbers) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(countdownTextView, "alpha", 0f, 1f).setDuration(250);
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(countdownTextView, "scaleX", 1f, 1.5f).setDuration(250);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(countdownTextView, "scaleY", 1f, 1.5f).setDuration(250);
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(countdownTextView, "alpha", 1f, 0f).setDuration(250);
            alphaOut.setStartDelay(250);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Scale and alpha are reset at the start of each number because the previous
                    // step leaves the view at 1.5x scale and fully faded out.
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
                // One random draw picks the message. At kick-off there are three choices split at
                // 0.33 and 0.67; when resuming there are two, split at 0.5.
                double number = Math.random();
                if (isBeginning) {
                    if (number < 0.33)
                        message = getString(R.string.countdown_start_1);
                    else if (number < 0.67)
                        message = getString(R.string.countdown_start_2);
                    else
                        message = getString(R.string.countdown_start_3);
                } else {
                    if (!getIsHalftime(Multiplayer_MatchSimulation.this) && !getIsExtraTime(Multiplayer_MatchSimulation.this)) {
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
                // Play resumes only after the final text has held for 200 + 800 ms. Only the host
                // advances the game, so the match is not driven from both devices.
                isRunning = true;
                setIsMatchOnBreak(Multiplayer_MatchSimulation.this, false);

                if (getIsHost(Multiplayer_MatchSimulation.this)) {
                    runAdvanceGame(Multiplayer_MatchSimulation.this);
                }
            }
        });

        finalSet.playSequentially(finalFadeIn, waitAnimator);
        animators.add(finalSet);

        countdownAnimator = new AnimatorSet();
        countdownAnimator.playSequentially(animators);
        countdownAnimator.start();
    }

    private void startDotAnimation() {
        if (animatedDrawable != null) {
            Log.d("Animation", "Starting animation");

            bt_chat_custom.setIcon(animatedDrawable);
            animatedDrawable.start();
            // The callback restarts the drawable on each end, making the dots loop until
            // stopDotnimation clears the callbacks. Each call here adds one more callback.
            animatedDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // The restart is posted instead of called directly, so it does not start again
                    // from inside the drawable's own end callback.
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
        // The manager is set to null after release, so a second call does nothing.
        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }
    }

    /**
     * Any running left-pause timer is cancelled first, so only one timer ever counts down
     * pauseDuration.
     */
    private void startPauseCountdownLeft() {
        cancelLeftTimer();
        Log.d("Countdown", "initial pauseDuration: " + pauseDuration);

        if (isCountDownActive_pause) {

            // With more than 30 seconds of pause budget left, this pause runs a visible 30 s
            // countdown and locks the changes button. From the starting 90 that allows two full
            // pauses (90 to 60 to 30); the third goes to the branch with no text and no lock.
            if (pauseDuration > 30) {
                cancelPauseTimer();

                final int[] remainingLeft = {COUNTDOWN_DURATION};
                // Thirty ticks of 1 s each take 30 from pauseDuration. CountDownTimer may skip a
                // tick when it is late, so the drop can be less than 30.
                countDownTimerLeft = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                    public void onTick(long millisUntilFinished) {
                        remainingLeft[0]--;
                        // pauseDuration counts down across all pauses in the match and is never
                        // reset in this class.
                        pauseDuration--;

                        // Counts down whole seconds as mm:ss; the first tick shows 00:29.
                        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingLeft[0] / 60, remainingLeft[0] % 60);
                        getMultiplayerInfoTxt(Multiplayer_MatchSimulation.this).setTextColor(Color.WHITE);
                        getMultiplayerInfoTxt(Multiplayer_MatchSimulation.this).setText(getString(R.string.pause_time_left, timeFormatted));
                        bt_changes_icon.setAlpha(0.35f);
                        bt_changes_LL.setAlpha(0.35f);
                        bt_changes_LL.setEnabled(false);
                    }

                    public void onFinish() {
                        showTemporaryMessage(getString(R.string.pause_left_finished), 2500);
                    }
                }.start();
            } else {
                // At 30 seconds or less, the timer still counts down the budget but shows no time
                // and leaves the changes button as it is.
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
            // When no pause of our own is active, only the remaining time is shown, and
            // pauseDuration is not touched.
            countDownTimerLeft = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                final int[] remainingLeft = {COUNTDOWN_DURATION};

                public void onTick(long millisUntilFinished) {
                    remainingLeft[0]--;
                    String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingLeft[0] / 60, remainingLeft[0] % 60);
                    getMultiplayerInfoTxt(Multiplayer_MatchSimulation.this).setTextColor(Color.WHITE);
                    getMultiplayerInfoTxt(Multiplayer_MatchSimulation.this).setText(getString(R.string.pause_time_left, timeFormatted));
                }

                public void onFinish() {
                    getMultiplayerInfoTxt(Multiplayer_MatchSimulation.this).setText(getString(R.string.pause_over));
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

    private void updateGraph(int situation) {
        // Each call adds one bar pair at barMinutes. A value of zero or more counts for home; a
        // negative value counts for away, so away bars go below the axis. The other side gets a 0
        // so both sets stay the same length.
        if (situation >= 0) {
            homeMomentumEntries.add(new BarEntry(barMinutes, situation));
            awayMomentumEntries.add(new BarEntry(barMinutes, 0));
        } else {
            awayMomentumEntries.add(new BarEntry(barMinutes, situation));
            homeMomentumEntries.add(new BarEntry(barMinutes, 0));
        }

        // The data sets are built again from the full lists on every update, and the chart redraws
        // from them.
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

    private void updateKeyEventsFragment(ArrayList<MatchEventHelp_multiplayer> events) {
        // If the fragment is attached, it is refreshed on the UI thread. If not, the events are
        // handed to it to keep until it is shown; with no fragment at all the events are dropped.
        if (null != keysFragment) {
            if (keysFragment.isAdded()) {
                runOnUiThread(() -> refreshKeyEventsFragment(events));
            } else {
                keysFragment.onUpdateKeysEventsNotvisible(events);
            }
        }
    }


    /**
     * Packs the current match stats into one JSON object and sends it as updateMatchData once the
     * socket is connected; a JSON error is only logged and nothing is sent.
     */
    private void updateMatchStatsByServer(int next) {
        // These formatter settings are made but the formatter is never used below.
        NumberFormat formatterNoThousands = NumberFormat.getInstance();
        formatterNoThousands.setMaximumFractionDigits(1);
        formatterNoThousands.setMinimumFractionDigits(1);
        int possessionHome = userMatch.getPossHome();
        int possessionAway = userMatch.getPossAway();
        int sum = 0;
        for (int possession : last8minutesArray) {
            sum += possession;
        }
        // Share of the stored minutes whose value is 0, as a percentage: with 8 entries summing to
        // 3, (8 - 3) / 8 * 100 = 62.5, rounded to 63. If the list is empty the result is 0, which
        // avoids dividing by zero.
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

}
