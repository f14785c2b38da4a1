/*
 * Runs the screen for a multiplayer match against the CPU. Before kickoff, a 3-2-1 countdown
 * plays, then the start and changes buttons are enabled and callAdvanceGame is called. At half
 * time a label plays, the ball goes back to the middle and the clock is set to minute 45. A
 * momentum bar chart gains one pair of entries per updateGraph call. At full time a dialog gives
 * back any deducted team cost, asks CoinManager to update coins and streak, then animates the new
 * total. The methods share isRunning, the coin fields and the userMatch model, and static
 * accessors let outside code read isCoinsDeducted and isHome.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets clicks and socket events through the two interfaces it implements; the fields below hold
 * the view handles, the match model and the coin state that the post-game dialog reads.
 */
public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener , SocketManagerAndroid.SocketCallback{

    //keep current minute
    private int barMinutes = 0;

    private FirebaseUser mUser;
    /**
     * One manager per activity, used only by the post-game dialog for the coin and streak update.
     */
    private final CoinManager coinManager = new CoinManager();
    /**
     * Starting figure shown in the post-game coin counter; it goes up by teamCost when a deduction
     * is given back.
     */
    private int coins;
    private AlertDialog postGameDialog;

    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_text;
    protected TextView bt_changes_icon;

    protected RelativeLayout countdownlinearLayout;
    protected TextView countdownTextView;

    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    protected ProgressBar pbHeaderProgress;

    protected LinearProgressIndicator whereballlbar;

    protected LinearLayout bt_start_LL;
    protected TextView bt_start_text;
    protected TextView bt_start_icon;

    protected TextView commentsView;
    protected TextView minutesView;

    private SoundManager soundManager;

    private BarChart barChart;
    //to add/remove momentum entries
    private final List<BarEntry> homeMomentumEntries = new ArrayList<>();
    private final List<BarEntry> awayMomentumEntries = new ArrayList<>();


    /**
     * Becomes true when the countdown ends and false when the half-time label starts and ends.
     */
    boolean isRunning = false;
    Match_multiplayer userMatch = new Match_multiplayer();

    /**
     * Subtracted from the reward, and added back to coins when isCoinsDeducted is true.
     */
    private int teamCost;
    private boolean isHome ;
    private boolean isCoinsDeducted = false;


    //displays the "half time" label, then resets the match for the second half
    private void showHalfTimeLabel() {

        // Marks the match as paused before the label animation starts, so the flag is already
        // false while the half-time text shows.
        isRunning = false;

        //disable start animator button
        bt_start_LL.setAlpha(0.35f); //visually show button as disabled
        // The start button stays dimmed and disabled until fadeOut2 ends, so the second half can't
        // begin during the label.
        bt_start_LL.setEnabled(false);

        // black background behind the label
        commentsView.setBackgroundColor(0xFF000000);
        commentsView.setText("");

        commentsView.setTextColor(Color.YELLOW);

        // bold italic text
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        // Turns the current pixel size back into sp. For example, 42px at a scaledDensity of 3.0
        // gives 14sp; the label uses sp + 8 = 22sp and the reset goes back to 14sp.
        final float sp = commentsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        //first animation shows the label, the second one resets the view
        Animation fadeIn2 = new AlphaAnimation((float) 0.99, 1);
        // Each phase lasts 600 ms. The end of fadeIn2 starts fadeOut2, so the label stays up for
        // about 1.2 s before the reset runs.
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
                // Puts the comments view back to its normal look: transparent, empty, hidden,
                // normal typeface and original size.
                commentsView.setBackgroundColor(0x00000000);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);

                //reset ball position
                userMatch.setHomeHasTheBall(false);
                userMatch.setPos_WhereIsTheBall(13);
                userMatch.setPlayerWhoHasTheBall();
                whereballlbar.setProgress(50);

                //enable start button again
                bt_start_LL.setAlpha(1);
                bt_start_LL.setEnabled(true);

                // The button shows the second-half labels, and the alpha reset undoes the dimming
                // applied to the text and icon elsewhere.
                bt_start_icon.setText(ResourceIds3.start_icon_second_half);
                bt_start_text.setText(getString(ResourceIds3.start_text_second_half));
                bt_start_text.setAlpha(1);
                bt_start_icon.setAlpha(1);

                whereballlbar.setProgress(50, true);

                // Resets the play count so the first minute of the second half starts from zero
                // plays.
                userMatch.setNumPlaysInMinute(0);

                // The stored CPU minute and the on-screen clock are both set to 45 so they match
                // when play resumes.
                setCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this, 45);

                //update game clock
                minutesView.setText("45'");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Starts the chain: fadeIn2 shows the label, and its end starts fadeOut2, which does the
        // reset.
        commentsView.startAnimation(fadeIn2); // start animating halftime
    }


    // Show the dialog for no connection ( exception )
    private void showNoInternetDialog() {
        // Skips the dialog when the activity is finishing or destroyed, since a dialog can't be
        // attached to that window then.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdE);
            builder.setTitle(getString(ResourceIds3.no_internet_title))
                    .setMessage(getString(ResourceIds3.no_internet_message))
                    .setNegativeButton(getString(ResourceIds3.dialog_close), (dialog, which) -> {
                        dialog.dismiss();
                        // Closing the dialog also ends the activity, because the screen can't go
                        // on without a connection.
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
            // Built inside runOnUiThread so this method can be called from any thread.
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
            // A tap outside does not dismiss it, so the user has to answer through one of the
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        });
    }

    ////////////////////// POST GAME MODAL /////////////////////////

    private void showPostGameMenu(int mGameResult) {
        // Returns before any coin change when the activity is already closing.
        if (isFinishing()) return;
        // If coins were deducted before, restore them
        if (isCoinsDeducted) {
            // Gives back an earlier deduction, both through restoreCoins and in the local count.
            // For example, coins 900 with teamCost 100 shows 1,000 as the starting figure.
            restoreCoins();
            coins = coins + teamCost;
        }

        View dialogView = getLayoutInflater().inflate(LayoutIds.post_game_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        postGameDialog = builder.create();
        // The dialog can't be cancelled, so the back-to-home button is the way out of it.
        postGameDialog.setCancelable(false);
        postGameDialog.show();

        // Number Format
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Whole numbers with the locale's grouping; in an English locale 12345 shows as "12,345".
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

        tvCoinCount.setText(numberFormat.format(coins));
        tvCoinBonus.setText("");

        // Determine the reward based on the match result
        int basicReward;

        // A result of 1 (win) gives 150, 0 (draw) gives 100, and any other value, a loss, gives
        // 40.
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


        // With no signed-in user, no coin update is requested and the dialog shows only the
        // starting count.
        if (mUser != null) {
            coinManager.updateCoinsAndStreak(
                    mUser.getUid(),
                    basicReward,
                    teamCost,
                     mGameResult, true,
                    new CoinManager.OnCoinUpdateListener() {
                        @Override
                        public void onSuccess(int newCoinCount, int newStreak, int streakBonus) {

                            // The final total is worked out locally from the stored coins, not
                            // from newCoinCount. For example, a win with a snapshot of 1000,
                            // streakBonus 30 and teamCost 100 gives 150 + 1000 + 30 − 100 = 1080.
                            int coinsSnapshot = getCoins(Multiplayer_MatchSimulation_cpu_mode.this); // coins before reward addition
                            int coinCountAfterReward = basicReward + coinsSnapshot + streakBonus - getTeamCost(Multiplayer_MatchSimulation_cpu_mode.this);

                            // Start UI animations using the snapshot
                            callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, match_earning_txt, 40);

                            if (mGameResult == 1) {
                                // The bonus line counts to 115 for a win and 65 for a draw; a loss
                                // only gets the loss title and no bonus animation.
                                callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, win_bonus_txt, 115);
                            } else if (mGameResult == 0) {
                                getString(ResourceIds3.draw_bonus_title);
                                win_bonus_title_txt.setText(getString(ResourceIds3.draw_bonus_title));
                                callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, win_bonus_txt, 65);
                            } else {
                                win_bonus_title_txt.setText(getString(ResourceIds3.loss_bonus_title));
                            }

                            // The streak-bonus line is animated only once the streak is at least
                            // 2.
                            if (newStreak > 1) {
                                callAnimateTextView(Multiplayer_MatchSimulation_cpu_mode.this, winning_streak_txt, callCalculateStreakBonus(Multiplayer_MatchSimulation_cpu_mode.this, newStreak));
                            }

                            // Streak label mapping: 1 to 4 shows "(n)", 5 to 7 shows "4+", and 8
                            // or more shows "8+".
                            if (newStreak < 5) {
                                winning_streak_count_txt.setText("(" + newStreak + ")");
                            } else if (newStreak > 7) {
                                winning_streak_count_txt.setText("8+");
                            } else {
                                winning_streak_count_txt.setText("4+");
                            }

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
                            // On failure only a toast appears, and the dialog stays open with the
                            // starting count unchanged.
                            Toast.makeText(Multiplayer_MatchSimulation_cpu_mode.this, "Error: " + error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // Hide the replay button
        btnReplay.setVisibility(View.GONE);

        // Back to home
        btnBackToHome.setOnClickListener(v -> lambdaShowPostGameMenu(v));
    }


    /////////// START GAME COUNTDOWN ANIMATION /////////////////////


    private void startCountdownAnimation() {
        // Hide the loading views before starting the countdown
        linlaHeaderProgress.setVisibility(View.GONE);
        // The loading views are hidden first so the countdown overlay is the only thing drawn in
        // that area.
        linlaHeaderProgress_txt.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.GONE);

        // Show countdown
        countdownlinearLayout.setVisibility(View.VISIBLE);
        countdownTextView.setVisibility(View.VISIBLE);

        // Each digit step lasts 500 ms: a 250 ms fade-in while the text grows from 1x to 1.5x,
        // then a 250 ms fade-out that starts at 250 ms.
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
                    // The digit is set when its own step starts, so the text changes together with
                    // its fade-in; the size goes back to 60sp because the kickoff message later
                    // uses 15sp.
                    countdownTextView.setText(String.valueOf(number));
                    countdownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60); // Reset size
                }
            });

            step.playTogether(fadeIn, scaleUpX, scaleUpY, fadeOut);
            animators.add(step);
        }

        // Final part: show a random start message
        AnimatorSet gameStartingAnimation = new AnimatorSet();
        // The kickoff part is a 200 ms fade-in, then an 800 ms ValueAnimator that changes no view
        // and only keeps the message on screen. This makes the whole countdown about 3 × 500 +
        // 1000 = 2500 ms.
        ObjectAnimator startingFadeIn = ObjectAnimator.ofFloat(countdownTextView, "alpha", 0f, 1f);
        startingFadeIn.setDuration(200);

        ValueAnimator stayVisible = ValueAnimator.ofFloat(0f, 1f);
        stayVisible.setDuration(800); // Stay visible for a moment


        gameStartingAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("App Flow ", "isGameReadyToStart changed to false");
                // The ready flag is cleared as soon as the kickoff message starts, before the game
                // begins.
                setIsGameReadyToStart(Multiplayer_MatchSimulation_cpu_mode.this, false);
                // Randomly choose a message
                String[] messages = {getString(ResourceIds3.kickoff_message_low), getString(ResourceIds3.kickoff_message_mid), getString(ResourceIds3.kickoff_message_high)};
                // Math.random() returns a value from 0 up to but not including 1. Below 0.33 picks
                // the low message, below 0.67 the mid one, and anything else the high one, so each
                // is picked about a third of the time.
                double random = Math.random();
                String selectedMessage;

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
        // The steps run one after another in list order: 3, 2, 1, then the kickoff message.
        countdownAnimatorSet.playSequentially(animators);

        countdownAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //start the game after the countdown is finished
                isRunning = true;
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

                // The countdown overlay is removed only after everything else has been set up.
                countdownlinearLayout.setVisibility(View.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);
                countdownTextView.setVisibility(View.GONE);

            }
        });

        countdownAnimatorSet.start();
    }


    /**
     * These static accessors let code that holds an instance read the private coin and home flags
     * without direct field access.
     */
    static boolean isCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode simulation_cpu_mode) {
        return simulation_cpu_mode.isCoinsDeducted;
    }

    static boolean isHome(Multiplayer_MatchSimulation_cpu_mode simulation_cpu_mode) {
        return simulation_cpu_mode.isHome;
    }


    private void updateGraph(int homeTeamMomentum)
    {
        // positive momentum for home team, negative for away team
        if (homeTeamMomentum >= 0) {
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
        // A width of 0.9 x units leaves a small gap between the bars of neighbouring minutes.
        barData.setBarWidth(0.9f);
        barChart.setData(barData);
        // This still works after setData because the chart holds this same BarData object;
        // invalidate then redraws with values hidden.
        barData.setDrawValues(false);
        barChart.invalidate(); // Refresh chart

    }


    private void stopPlayer()
    {
        // The manager is released and set to null, so calling this again does nothing.
        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }
    }
}
