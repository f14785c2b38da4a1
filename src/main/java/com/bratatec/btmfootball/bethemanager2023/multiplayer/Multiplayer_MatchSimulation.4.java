/*
 * Runs the client side of a two-player match screen. Socket event handlers read JSON payloads,
 * update the shared Match_multiplayer model, score, timeline and commentary views on the UI
 * thread, and report each finished animation as a named checkpoint. Button handlers send
 * room-scoped events (ready, restart, changes tapped) through the SocketManagerAndroid singleton.
 * The exit and connect-error paths remove the custom listeners and clear the room id before
 * navigating away. State such as cpuMinutes, the team color strings and isHome is shared across
 * handlers, so later events read whatever the earlier ones stored.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.LoadingStateHolder;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    protected TextView commentsView, homeScore_label, awayScore_label, countdownTextView, minutesView, bt_start_text, bt_start_icon, bt_changes_icon;

    protected LinearLayout bt_start_LL, bt_changes_LL;
    protected RelativeLayout countdownlinearLayout;
    /**
     * Three timeout indicators per side; resetGameUi paints all six back to the timeout_default
     * color.
     */
    protected CustomCircleView homeTO_1, homeTO_2, homeTO_3, awayTO_1, awayTO_2, awayTO_3;

    /**
     * Selects which loading flag pauses the countdown in onTacticsStateChanged, and is sent along
     * with bt_changes_tapped so the receiver can tell which side tapped.
     */
    private boolean isHome;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    /**
     * Grows by userMatch.calculateMomentum() on each goal event; resetGameUi does not touch it.
     */
    int totalMomentum = 0;
    /**
     * Kept as strings because every use goes through Color.parseColor, which throws
     * IllegalArgumentException for text that is not a valid color, so these must hold real colors
     * before any miss event arrives. Primary is used as background and secondary as text color.
     */
    private String colorPrimary_home ="", colorPrimary_away ="";
    private String colorSecondary_home ="", colorSecondary_away ="";

    /**
     * Match model changed by goal events; the free-kick and penalty flags set here are read back
     * later by the onMissingGoal animation.
     */
    Match_multiplayer userMatch = new Match_multiplayer();
    /**
     * Match minute from the latest time update; goal, substitution and miss events stamp their
     * timeline entries with it.
     */
    private int cpuMinutes = 0;
    private int barMinutes = 0;
    /**
     * Flipped only when start is pressed while isGameReadyToStart is false.
     */
    boolean isRunning = false;
    /**
     * One-shot latch: onStartClicked clears it on the first tap and only resetGameUi sets it
     * again, so repeated taps send a single event.
     */
    boolean isStartClickable = true;

    private View_TextEndMatchAnimation textAnimation;
    /**
     * Room id sent with every emit; set to null on exit and on connect error.
     */
    private String currentRoomId;

    private boolean isCountDownActive_pause = false;
    /**
     * When true, start taps only show a toast and send nothing.
     */
    private boolean isRivalLeft = false;
    /**
     * Decides whether a start tap sends playerReady (true) or gameReStart (false); resetGameUi
     * sets it to true.
     */
    private boolean isGameReadyToStart = false;

    /**
     * Every key is read before any state changes, so a payload missing any key logs the
     * JSONException and leaves the model, timeline and label untouched.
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
                // Momentum is taken before the flags and the goal are applied, so
                // calculateMomentum sees the pre-goal match state.
                totalMomentum += userMatch.calculateMomentum();
                userMatch.setFreekick(isFreekick);
                userMatch.setPenalty(isPenalty);
                userMatch.setHomeHasTheBall(homeHasTheBall);
                userMatch.updateMatchWithGoal(id_scorer, id_assister);
                addGoaltoEvent(cpuMinutes,isPenalty,isFreekick,name_scorer,name_assister);

                // The goal label uses the colors of the side that had the ball, which is taken as
                // the scoring side.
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
     * Shows a missed shot. It colors the commentary bar, holds the text through a short animation
     * chain, then runs any queued action, forwards the missed chance at the current minute and
     * reports the "missingGoal" checkpoint.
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

                    // changeCommentaryColors swaps sides: with homeHasTheBall true and the flag
                    // true, the bar takes the away colors; with the flag false it takes the home
                    // colors.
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

                    // Alpha only moves from 0.99 to 1.0, so the change is practically invisible
                    // and the pair works as a timer: about 1500 ms holding the text, then a 100 ms
                    // step before the follow-up work runs.
                    Animation fade_out = new AlphaAnimation(0.99f, 1.0f);
                    fade_out.setDuration(1500);
                    Animation  fade_in = new AlphaAnimation(0.99f, 1.0f);
                    fade_in.setDuration(100);

                    fade_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                            // Text is not replaced when the model still carries the free-kick or
                            // penalty flag from the last goal event.
                            if(!userMatch.isFreekick() && !userMatch.isPenalty())
                                commentsView.setText(comentary_shot.toUpperCase());
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // Chaining fade_in from fade_out's end is what delays the follow-up
                            // work until the hold has fully elapsed.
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
                            // Order matters here: the running flag is cleared first, then a queued
                            // action runs with the changes button re-enabled, and only afterwards
                            // are the miss forwarded and the checkpoint reported.
                            setAnimationRunning(Multiplayer_MatchSimulation.this, false);
                            if (getPendingAction(Multiplayer_MatchSimulation.this) != null) {
                                bt_changes_LL.setEnabled(true);
                                bt_changes_icon.setAlpha(1.0f);
                                bt_changes_LL.setAlpha(1.0f);
                                getPendingAction(Multiplayer_MatchSimulation.this).run();
                                // Cleared after running so the same queued action cannot run again
                                // on the next miss.
                                setPendingAction(Multiplayer_MatchSimulation.this, null);
                            }
                            Multiplayer_MatchSimulation simulation = Multiplayer_MatchSimulation.this;
                            forwardMissedChanceEvent(simulation, getCpuMinutes(simulation), nameAttacker);
                            notifyCheckpointFor(Multiplayer_MatchSimulation.this, "missingGoal");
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
     * Free-kick variant of onMissingGoal with the same color rules and timing. It always sets the
     * commentary text, skips the queued-action step and reports the "missingGoalFK" checkpoint.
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

                    // With changeCommentaryColors true the colors are inverted, for example
                    // homeHasTheBall true paints the away colors.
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
                            // Unlike the open-play miss, no free-kick or penalty flag check
                            // applies here.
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
                            // Only the running flag is cleared here; a queued action is left for a
                            // later event that handles it.
                            setAnimationRunning(Multiplayer_MatchSimulation.this, false);
                            Multiplayer_MatchSimulation simulation = Multiplayer_MatchSimulation.this;
                            forwardMissedChanceEvent(simulation, getCpuMinutes(simulation), nameAttacker);
                            notifyCheckpointFor(Multiplayer_MatchSimulation.this, "missingGoalFK");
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
     * Penalty variant with a shorter 1200 ms hold that reports the "missingGoalPen" checkpoint.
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

                    // Colors change only when changeCommentaryColors is false; when it is true the
                    // bar keeps whatever colors it already had.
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
                            // The view is made visible here, which the other miss handlers do not
                            // do.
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
                            setAnimationRunning(Multiplayer_MatchSimulation.this, false);
                            Multiplayer_MatchSimulation simulation = Multiplayer_MatchSimulation.this;
                            forwardMissedChanceEvent(simulation, getCpuMinutes(simulation), nameAttacker);
                            notifyCheckpointFor(Multiplayer_MatchSimulation.this, "missingGoalPen");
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
     * Adds a substitution to the timeline at the current cpuMinutes.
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
     * Stores the minute counters, feeds the momentum graph, and passes the transit delay to the
     * clock fade.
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
     * The phase handlers ignore their payload and pass a fixed checkpoint name to
     * notifyCheckpointReached on the UI thread.
     */
    private void onHalfTime(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("halfTime"));}
    private void onFullTime(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("fullTime")); }
    private void onExtraTime(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("extraTime")); }
    private void onPenalties(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("penalties")); }
    private void onEndOfMatch(Object[] args) { runOnUiThread(() -> notifyCheckpointReached("endOfMatch")); }

    /**
     * Navigates first, then cancels the dialog.
     */
    private void onConnectErrorChoice(DialogInterface dialog,int i) {
        navigateToOptions();
        dialog.cancel();
    }
    /**
     * Removes the custom socket listeners and clears the room id before showing a non-cancelable
     * dialog, so the only way out is the button, which leads to navigateToOptions.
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
     * Stops early with a warning when there is no socket; otherwise sends the tap with the room id
     * and this client's side.
     */
    private void onChangesClicked(View view){
        if (SocketManagerAndroid.getInstance().getSocket() == null) {
            Log.w("Socket", "Socket não disponível");
            return;
        }
        SocketManagerAndroid.getInstance().emitWhenConnected("bt_changes_tapped", currentRoomId, isHome);
    }
    /**
     * Gates start taps. A rival who has left yields only a toast, and the latch lets one event
     * through until resetGameUi reopens it.
     */
    private void onStartClicked(View view){
        Log.d("App Action","bt_start_LL clicked "+ isRunning);
        if (isRivalLeft) {
            showCustomToast(getString(StringIds.rival_left_message));
            return;
        }

        if (isStartClickable) {
            isStartClickable = false;
            // A ready game reports playerReady; otherwise the running state is toggled and a
            // restart is requested.
            if (isGameReadyToStart) {
                Log.d("App Action","playerReady emited ");
                SocketManagerAndroid.getInstance().emitWhenConnected("playerReady", currentRoomId);
            } else {
                isRunning = !isRunning;
                SocketManagerAndroid.getInstance().emitWhenConnected("gameReStart", currentRoomId);
            }
        }
    }
    /**
     * Forwards the four rating lists unchanged. ratingsFragment is used without a null check,
     * unlike the stats and key-events fragments in resetGameUi.
     */
    private void updateRatings(ArrayList playersRatingsHomeModels,ArrayList playersRatingsAwayModels,ArrayList playersRatingsHomeModelsSubsts,ArrayList playersRatingsAwayModelsSubsts) {
        ratingsFragment.onUpdateRatingsData(playersRatingsHomeModels,playersRatingsAwayModels,playersRatingsHomeModelsSubsts,playersRatingsAwayModelsSubsts);
    }
    /**
     * Home follows isRefresh and away follows isLoading. For example, an away client receiving
     * isLoading false cancels the pause timer, hides the countdown and empties its text; while the
     * flag is true nothing else changes here.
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
     * Tears down in order: listeners removed, room id cleared both here and in the singleton,
     * socket disconnected, then the dialog is dismissed and the screen navigates away.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        SocketManagerAndroid.getInstance().removeAllCustomListeners();
        currentRoomId = null;
        SocketManagerAndroid.getInstance().setCurrentRoomId(null);
        SocketManagerAndroid.getInstance().disconnect();
        dialog.dismiss();
        navigateToOptions();
    }
    /**
     * Non-cancelable, so leaving the match always goes through onExitConfirmed.
     */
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
     * Returns the screen to its pre-kickoff state: graph, scores, minute, start button and timeout
     * circles. It also re-arms the start latch.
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
        // Makes the next start tap send playerReady instead of gameReStart.
        isGameReadyToStart = true;
        homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_default));
        // The fragments may not exist yet, so each one is reset only when present.
        if(statsFragment != null) {
            statsFragment.resetUI();
        }
        if(keysFragment != null) {
            keysFragment.resetUI();
        }
    }
    /**
     * Shows the post-game menu for the given result, always passing true as the second argument.
     */
    private void onEndOfMatchResult(int result){
        showPostGameMenu(result,true);
    }
    /**
     * Hides the end-of-match text animation view.
     */
    private void hideEndAnimation() {
        textAnimation.setVisibility(View.GONE);
    }
}
