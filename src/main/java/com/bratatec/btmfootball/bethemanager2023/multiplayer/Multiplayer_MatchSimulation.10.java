/*
 * Plays the match screen's set pieces (a goal, a goal ruled offside, half time) and shows the coin
 * summary after the match. Each set piece chains view animations and colour animators, and their
 * end listeners do the work: they update the Match_multiplayer model, the score labels and the
 * socket score message, and they call helper functions that take this activity. These sequences
 * share userMatch, totalMomentum, the start and changes buttons and the single commentsView, which
 * each of them borrows and leaves invisible with a normal typeface when it finishes. A disallowed
 * goal runs in two stages: showGoalOffsideLabel flashes the goal text, then hands off through
 * showGoalOffsideLabel2For to the offside text and the model reset.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.text.NumberFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives button clicks, socket events and chat messages through the
 * interfaces it implements.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    protected LinearLayout  bt_start_LL,  bt_changes_LL;
    protected TextView commentsView,  minutesView,  homeScore_label, bt_start_icon, bt_changes_icon, bt_start_text;
    protected TextView awayScore_label ;
    private FirebaseUser mUser;
    protected LinearProgressIndicator whereballlbar;
    /**
     * Team cost passed to CoinManager.updateCoinsAndStreak; the on-screen breakdown reads the cost
     * through getTeamCost instead.
     */
    private int teamCost;
    /**
     * Coin balance shown first in the post-game dialog, before any animated change.
     */
    private int coins;
    private final CoinManager coinManager = new CoinManager();
    /**
     * Kept so the post-game dialog can be reached after showPostGameMenu returns; it is built as
     * non-cancelable.
     */
    private androidx.appcompat.app.AlertDialog postGameDialog;
    private boolean isHost;
    /**
     * Sent as "gameId" in each updateScore message.
     */
    private String currentRoomId;
    /**
     * Adds up userMatch.calculateMomentum() after goals (host only) and after every disallowed
     * goal.
     */
    int totalMomentum = 0;
    /**
     * Match model that the goal, offside and half-time sequences read and reset.
     */
    Match_multiplayer userMatch = new Match_multiplayer();
    /**
     * Cleared when half time starts and again when its animation ends.
     */
    boolean isRunning = false;
    /**
     * Set back to true once the second half is ready to start.
     */
    boolean isStartClickable = true;

    /**
     * Runs after a goal has already been counted in userMatch. It sends the new score, flashes the
     * goal text for about 2.3 s, then updates the score labels and calls the helpers once the
     * flash ends.
     */
    private void showGoalLabel(String previousLabelColor, String transitionColor) {

        // Only the host adds to the momentum here, as it alone keeps that tally. The post-goal
        // reset runs on every device, so each model hands the ball to the side that conceded. The
        // score is still sent from both sides.
        if (isHost) {
            totalMomentum += userMatch.calculateMomentum();
        }
        userMatch.resetAfterGoal();

        // Both goal counts are sent in full rather than as an increment, so every updateScore
        // message carries the complete score.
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

        // For this exact colour pair the flash target is swapped for a fixed third colour; any
        // other pair animates between the two colours it was given.
        if (previousLabelColor.equals("#034694") && transitionColor.equals("#A40047")) {
            color2 = Color.parseColor("#FFFF00");
        }

        // Text fade-in animation
        Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);
        fade_in2.setDuration(100);

        // Color animations
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
        // REVERSE with 10 repeats gives 11 passes of 200 ms, so the flash and the end listeners
        // below fire about 2200 ms after it starts.
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setRepeatCount(10);
        colorAnimation.setDuration(200);

        // Runs the same colours in the opposite direction so the two update listeners move out of
        // phase.
        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), color2, color1);
        colorAnimation2.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation2.setRepeatCount(10);
        colorAnimation2.setDuration(200);

        float pixelTextSize = commentsView.getTextSize();  // Get size in pixels
        float densityScaledPixels = getResources().getDisplayMetrics().scaledDensity;  // Get display density
        // Converts the current size back to sp so it can be restored later; for example, 42 px at
        // a scaledDensity of 3 gives 14 sp, the goal text is shown at 18 sp, and 14 sp is put back
        // afterwards.
        float formerSizeInSP = pixelTextSize / densityScaledPixels;

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        // Set animation listener
        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Size, visibility and text are set when the timer starts, so the label appears
                // before any colour change.
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_title));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both animators start in the same callback with equal timing, so they end
                // together.
                colorAnimation2.start();
                colorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Added before the cleanup listener further down, so the scores and coin check are handled
        // before the pending action runs and the checkpoint is sent.
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int home = userMatch.getHome_goals();
                int away = userMatch.getAway_goals();
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP);
                homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
                awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));

                // resetAfterGoal already gave the ball to the side that conceded, so home not
                // having the ball means home scored; only the scorer's label gets the scale
                // animation.
                if (!userMatch.isHomeHasTheBall()) {// home goal
                    Log.d("ANIMATION","HOME GOAL ANIME");
                    homeScore_label.startAnimation(getScaleScore(Multiplayer_MatchSimulation.this));
                }
                else
                {
                    awayScore_label.startAnimation(getScaleScore(Multiplayer_MatchSimulation.this));
                }
                // Calls removeCostCoinsFor only when the user's side trails by two or more. For
                // example, a home user at 1–3 qualifies because 3 > 1 + 1, while 1–2 does not. The
                // flag stops later goals from calling it again while it stays set.
                if (getIsHome(Multiplayer_MatchSimulation.this)) {
                    if (away > (home + 1) && !getIsCoinsDeducted(Multiplayer_MatchSimulation.this)) {
                        removeCostCoinsFor(Multiplayer_MatchSimulation.this);
                        setIsCoinsDeducted(Multiplayer_MatchSimulation.this, true);
                    }
                } else {
                    if (home > (away + 1) && !getIsCoinsDeducted(Multiplayer_MatchSimulation.this)) {
                        removeCostCoinsFor(Multiplayer_MatchSimulation.this);
                        setIsCoinsDeducted(Multiplayer_MatchSimulation.this, true);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The goal sound starts with the flash rather than with the timer.
                playGoalSound();
            }
        });

        // Set animation update listeners
        colorAnimation.addUpdateListener(this::onGoalColorUpdate);
        colorAnimation2.addUpdateListener(this::onGoalReverseColorUpdate);
        // Second end listener: clears the running flag, replays any action deferred during the
        // animation, restores the label and reports the "goal" checkpoint.
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAnimationRunning(Multiplayer_MatchSimulation.this, false);
                // Execute pending action if exists
                if (getPendingAction(Multiplayer_MatchSimulation.this) != null) {
                    // The changes button is enabled and made fully opaque before the deferred
                    // action runs, and the action is then cleared so it runs only once.
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1);
                    bt_changes_LL.setAlpha(1);
                    getPendingAction(Multiplayer_MatchSimulation.this).run();
                    setPendingAction(Multiplayer_MatchSimulation.this, null);
                }
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                notifyCheckpointFor(Multiplayer_MatchSimulation.this,"goal");
            }
        });

        // Start the animation
        commentsView.startAnimation(fade_in2);
    }
    /**
     * First stage of a disallowed goal: shows the same goal flash as showGoalLabel but leaves the
     * score, momentum and model alone, then passes the scorer's name on to the second stage.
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
                // The goal title is shown first on purpose, and the offside text only replaces it
                // in the second stage.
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


        // Only restores size, text and typeface. The label stays visible for the second stage, and
        // the running flag is cleared there instead.
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, formerSizeInSP);
                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                showGoalOffsideLabel2For(Multiplayer_MatchSimulation.this, name_scorer);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                playGoalSound();
            }
        });
        // Set animation update listeners
        colorAnimation.addUpdateListener(this::onOffsideColorUpdate);
        colorAnimation2.addUpdateListener(this::onOffsideReverseColorUpdate);
        colorAnimation.addListener(new AnimatorListenerAdapter() {});


        // Start the animation
        commentsView.startAnimation(fade_in2);
    }
    /**
     * Second stage: shows the offside text for two 600 ms steps, then clears the running flag,
     * runs any deferred action, reports the event and checkpoint, and resets the model for the
     * restart.
     */
    private void showGoalOffsideLabel2(String name_scorer) {

        commentsView.setText("");

        // Both steps animate alpha from 0.99 to 1.0, so together they act as a delay of about 1200
        // ms.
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
                // The second step starts from the first step's end callback, which keeps the two
                // steps in order.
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
                setAnimationRunning(Multiplayer_MatchSimulation.this, false);
                // Execute pending action if exists
                if (getPendingAction(Multiplayer_MatchSimulation.this) != null) {
                    // Same deferred-action handling as after a goal: re-enable the changes button,
                    // run the action once, then clear it.
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1);
                    bt_changes_LL.setAlpha(1);
                    getPendingAction(Multiplayer_MatchSimulation.this).run();
                    setPendingAction(Multiplayer_MatchSimulation.this, null);
                }
                // The disallowed-goal event is stamped with the CPU minute current at the end of
                // the animation.
                forwardGoalDisallowedEvent(Multiplayer_MatchSimulation.this, getCpuMinutes(Multiplayer_MatchSimulation.this), name_scorer);
                notifyCheckpointFor(Multiplayer_MatchSimulation.this,"goalOffside");
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                // Unlike a counted goal, this adds to totalMomentum whether or not the device is
                // host, then runs the offside reset.
                totalMomentum += userMatch.calculateMomentum();
                userMatch.resetAfterGoalOffside();
                // A disallowed goal counts as one more play in the match.
                userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() +1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        commentsView.startAnimation(fade_in2);
    }
    /**
     * Stops play, shows the half-time banner for about 1200 ms, then sets up the second-half
     * kickoff and turns the start button back on.
     */
    private void showHalfTimeLabel() {

        // Reset match state
        isRunning = false;
        // The start button is dimmed and disabled first so play cannot restart while the banner is
        // up.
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
                // The banner is shown 8 sp larger than the stored size, and that size is put back
                // when the second step ends.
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
                // Away gets the ball for the second half at ball position 13. The player holding
                // the ball is chosen only after that position is set.
                userMatch.setPos_WhereIsTheBall(13);
                userMatch.setPlayerWhoHasTheBall();
                // The bar is set to 50 at once, then again with animation further down, so it ends
                // centred either way.
                whereballlbar.setProgress(50);
                bt_start_LL.setAlpha(1F);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setText(ResourceIds3.start_icon);
                bt_start_text.setText(getString(ResourceIds3.second_half));
                bt_start_icon.setAlpha(1);
                whereballlbar.setProgress(50, true);
                userMatch.setNumPlaysInMinute(0);
                // The clock and label jump to minute 45, and the per-minute play count was zeroed
                // just before.
                setCpuMinutes(Multiplayer_MatchSimulation.this, 45);
                minutesView.setText("45'");
                // Start becomes clickable only after every second-half value is in place.
                isStartClickable = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        commentsView.startAnimation(zoom_out);
    }
    /**
     * Shows the post-match dialog: a base reward from result, where 1 is a win, 0 a draw and
     * anything else a loss, plus an animated coin breakdown when a user is signed in, and buttons
     * that depend on whether the opponent was AI.
     */
    private void showPostGameMenu(int result, boolean isAgainstAI) {
        // Returns early so no dialog is shown for an activity that is closing.
        if (isFinishing()) return;

        // Inflate the layout
        View view = getLayoutInflater().inflate(LayoutIds.dialog_post_game, null);

        // Build the dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setView(view);
        postGameDialog = builder.create();
        // Not cancelable, so the dialog can only be left through its buttons.
        postGameDialog.setCancelable(false);
        postGameDialog.show();

        // Initialize NumberFormat for coin formatting
        NumberFormat format = NumberFormat.getInstance();
        // Coins are formatted with the locale's grouping and no decimal places.
        format.setMaximumFractionDigits(0); // No decimals
        format.setMinimumFractionDigits(0);

        // Find views
        MaterialButton continueReplayButton = view.findViewById(ResourceIds2.bt_continue);
        MaterialButton returnHomeButton = view.findViewById(ResourceIds2.bt_return_home);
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
        // Base rewards are 300 for a win, 200 for a draw and 75 for any other result, so an
        // unexpected code is paid as a loss.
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
            // The coin update and the breakdown animation happen only for a signed-in user; the
            // buttons below are wired either way.
            coinManager.updateCoinsAndStreak(
                    mUser.getUid(),
                    coinChange,
                    teamCost,
                    result,
                    false,
                    new CoinManager.OnCoinUpdateListener() {
                        @Override
                        public void onSuccess(int newCoins, int winStreak, int streakBonusCoins) {
                            int coinsBefore = getCoins(Multiplayer_MatchSimulation.this);
                            // The shown total is computed here rather than taken from newCoins.
                            // For example, with 1000 coins before, a win of 300, a streak bonus of
                            // 50 and a team cost of 120, the result is 300 + 1000 + 50 − 120 =
                            // 1230.
                            int coinsAfter = coinChange + coinsBefore + streakBonusCoins - getTeamCost(Multiplayer_MatchSimulation.this);

                            // Base match earnings
                            animateTextViewFor(Multiplayer_MatchSimulation.this, match_earnings, 75);

                            // Bonus display based on result
                            if (result == 1) {
                                // Win bonus logic
                                animateTextViewFor(Multiplayer_MatchSimulation.this, win_bonus, 225);
                            } else if (result == 0) {
                                // Draw bonus logic
                                getString(ResourceIds3.draw_bonus);
                                // The lines add up to the base reward: 75 plus 125 makes the
                                // draw's 200, the win branch shows 75 plus 225 for 300, and a loss
                                // shows no bonus, leaving 75.
                                win_bonus_title.setText(getString(ResourceIds3.draw_bonus));
                                animateTextViewFor(Multiplayer_MatchSimulation.this, win_bonus, 125);
                            } else {
                                win_bonus_title.setText(getString(ResourceIds3.no_bonus));
                            }

                            // Streak logic
                            if (winStreak > 1) {
                                // The streak line animates only from a streak of 2 upward, using
                                // calculateStreakBonusFor instead of the callback's
                                // streakBonusCoins.
                                int streakBonus = calculateStreakBonusFor(Multiplayer_MatchSimulation.this, winStreak);
                                animateTextViewFor(Multiplayer_MatchSimulation.this, win_streak_bonus, streakBonus);
                            }

                            // Streak label
                            if (winStreak < 5) {
                                // Streaks below 5 show the exact count, streaks above 7 show "8+",
                                // and streaks from 5 to 7 show "4+".
                                win_streak_count.setText("(" + winStreak + ")");
                            } else if (winStreak > 7) {
                                win_streak_count.setText("8+");
                            } else {
                                win_streak_count.setText("4+");
                            }

                            // Team cost
                            animateTextViewFor(Multiplayer_MatchSimulation.this, cost_view, getTeamCost(Multiplayer_MatchSimulation.this));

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

                        // Posted 400 ms after the breakdown lines start, so the balance animation
                        // follows them.
                        private void onDelayedCoinUpdate(TextView coinCountView,
                                                         TextView coinValueView,
                                                         int coinsBefore,
                                                         int coinsAfter,
                                                         int coinChange,
                                                         int streakBonusCoins) {
                            // The delta passed is the net change; in the example above it is 300 +
                            // 50 − 120 = 230, the gap between 1000 and 1230.
                            forwardAnimateCoinChange(
                                    Multiplayer_MatchSimulation.this,
                                    coinCountView,
                                    coinValueView,
                                    coinsBefore,
                                    coinsAfter,
                                    coinChange + streakBonusCoins - getTeamCost(Multiplayer_MatchSimulation.this)
                            );
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // On failure only a toast appears, and the breakdown lines and balance
                            // animation are skipped.
                            Toast.makeText(Multiplayer_MatchSimulation.this,
                                    "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // Button actions
        if (isAgainstAI) {
            // Against AI both buttons have handlers; otherwise the continue button is dimmed and
            // disabled, and return home uses a separate handler.
            continueReplayButton.setOnClickListener(this::onFirstButtonClick);
            returnHomeButton.setOnClickListener(this::onSecondButtonClick);
        } else {
            continueReplayButton.setAlpha(0.35f);
            continueReplayButton.setEnabled(false);
            returnHomeButton.setOnClickListener(this::onSingleButtonClick);
        }
    }
}
