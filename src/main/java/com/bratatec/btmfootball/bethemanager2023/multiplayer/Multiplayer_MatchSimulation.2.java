/*
 * Runs the client side of a live multiplayer match screen: it animates the minute clock, the
 * ball-position and eight-second bars and the minute bar chart, emits minute updates to the socket
 * server, and moves incoming socket events (chat, penalty takers, shootout results) onto the UI
 * thread. Server snapshots enter through updateMatchData, which refreshes the stats and animates
 * the ball bar before handing the next action code to processNextAction. fadeClock and the host's
 * minute update share cpuMinutes, barMinutes, totalMomentum and the play count held in userMatch.
 * Penalties run in order: the taker picker must exist before the taker list arrives, and the
 * shootout dialog is then replaced by the end animation.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.transition.TransitionManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.LoadingStateHolder;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    /**
     * Chooses who advances time: only the host reaches the minute-update branch of fadeClock, and
     * only the host calls actionGame when the clock step ends.
     */
    private boolean isHost;
    private String currentRoomId;
    boolean isRunning;
    /**
     * Team colors must hold strings that Color.parseColor accepts, such as "#RRGGBB", before the
     * end-of-match celebration parses them.
     */
    private String colorPrimary_home = "", colorPrimary_away = "";
    private String colorSecondary_home = "", colorSecondary_away = "";
    private String colorBonus_home = "", colorBonus_away = "";
    private int badgeType_home = 0;
    private int badgeType_away = 0;

    /**
     * Match state shared by the screen; its play counter decides in fadeClock when a minute ends,
     * and its lineups resolve penalty taker ids.
     */
    Match_multiplayer userMatch = new Match_multiplayer();

    /**
     * Regular-time length used to size the chart's x-axis when it is widened for the clock.
     */
    private int maxMinutes = 45;

    /**
     * Match minute shown on the clock; barMinutes moves with it and sizes the chart when it is
     * widened for bars.
     */
    private int cpuMinutes = 0;
    private int barMinutes = 0;
    private boolean isHome;

    private Runnable pendingAction = null;

    private int teamCost;

    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    private Fragment_multiplayer_match_simulation_4_chat chatFragment;

    private int pauseDuration = 90;

    /**
     * Momentum summed over a minute's plays; the host divides it by 3 when the minute ends and
     * resets it to 0.
     */
    int totalMomentum = 0;

    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;

    private View_Celebration celebrationView;
    private View_TextEndMatchAnimation textAnimation;

    private BarChart barChart;

    private SoundManager soundManager;

    protected LinearProgressIndicator last8bar;
    protected LinearProgressIndicator whereballlbar;
    protected TextView minutesView;
    protected RelativeLayout countdownlinearLayout;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected LinearLayout LL_end_of_match;

    /**
     * When the screen is in the background, goToTactics sets shouldShowWaitingDialog so the
     * waiting dialog can be shown once the screen returns.
     */
    private boolean isActivityInForeground = true;
    private boolean shouldShowWaitingDialog = false;
    private boolean isChangingActivities = false;
    /**
     * Prefix for incoming chat lines until the rival's nickname replaces it.
     */
    private String nickRival = "rival";

    /**
     * Greys out and disables the substitutions button so no more changes can be requested.
     */
    private void deactivateButtons() {
        bt_changes_LL.setEnabled(false);
        bt_changes_LL.setAlpha(0.35f);
        bt_changes_icon.setAlpha(0.35f);
    }

    /**
     * Widens the chart's x-axis and narrows the bars so they still fit. With expandcpu the maximum
     * is 45 + 8 = 53; otherwise it is barMinutes + 34, so at barMinutes 20 it is 54.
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
            // Bar width shrinks as the axis grows: at 53 it is 45 / 53 * 0.9 ≈ 0.76, and at 54 it
            // is 0.75.
            float secondaryStrength = (45f / newMax) * 0.9f;
            data.setBarWidth(secondaryStrength);
            data.notifyDataChanged();
            barChart.notifyDataSetChanged();
        }
        barChart.invalidate();
    }

    /**
     * Runs one clock step. Every non-host, and the host until three plays fall in the minute, gets
     * a timed animation; once the host's minute holds three or more plays, the host advances the
     * minute and reports it to the server instead.
     */
    private void fadeClock(boolean playerGotBall, long progress8sec) {
        double opacidad = 1;
        // For a non-host whose side has the ball, the step gets shorter as the eight-second bar
        // fills: progress 400 gives (1000 - 400) / 1000 = 0.6, or 180 ms per animation; the value
        // is clamped to 0..1.
        if (playerGotBall && !isHost) {
            opacidad = ((1000 - progress8sec) / 1000f);
            if (opacidad < 0) {
                opacidad = 0;
            } else if (opacidad > 1) {
                opacidad = 1f;
            }
        }
        if (userMatch.getNumPlaysInMinute() < 3 || !isHost) {
            // Captured at this point, so the text shown later is the minute held when the step
            // began.
            String minutes = cpuMinutes + "'";
            // The near-invisible alpha changes serve as timed steps of the clock
            Animation fade_in = new AlphaAnimation(1, 0.99f);
            fade_in.setDuration((long) (opacidad * 300));
            Animation fade_out = new AlphaAnimation(0.99f, 1);
            fade_out.setDuration((long) (opacidad * 300));
            // fade_out2 uses the same step duration as fade_in and fade_out.
            Animation fade_out2 = new AlphaAnimation(0.99f, 1);
            fade_out2.setDuration((long) (opacidad * 300));
            fade_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chains the two animations, so with the ball the clock takes two steps before
                    // the "minutes" checkpoint is reported.
                    minutesView.startAnimation(fade_out);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            fade_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The new minute appears only on the path through fade_out; the fade_out2 path
                    // leaves the text unchanged.
                    minutesView.setText(minutes);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notifyCheckpointFor(Multiplayer_MatchSimulation.this, "minutes");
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
                    if (getIsHost(Multiplayer_MatchSimulation.this)) {
                        actionGame();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (playerGotBall) {
                minutesView.startAnimation(fade_in);
            } else {
                minutesView.startAnimation(fade_out2);
            }
        } else {
            // Integer division: a momentum total of 10 over the minute gives an average of 3.
            int avgMomentum = totalMomentum / 3;
            totalMomentum = 0;
            cpuMinutes++;
            barMinutes++;
            // Sends the new minute, both rating arrays and the average momentum so the other
            // player's screen can follow the host's clock.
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
                socketManager.emitWhenConnected("updateTime", new Object[]{data});
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
            // Resetting the play count sends the next call back to the animated branch for the new
            // minute.
            userMatch.setNumPlaysInMinute(0);
        }
    }

    /**
     * Shows the win celebration in the colors of the local side (home or away, chosen by isHome),
     * plays a text animation, then opens the post-game menu.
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
        // Two separate random draws: the first message comes up 30% of the time, the second 0.7 ×
        // 0.3 = 21%, and the third the other 49%.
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
        // Both tasks use the same 200 ms delay on the main looper, so they run in the order they
        // were posted: the text is hidden, then the menu opens.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            textAnimation.setVisibility(View.GONE);
        }, 200);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showPostGameMenu(1, false);
        }, 200);

    }

    /**
     * Stops this screen and opens the tactics screen for the same room, passing the data it needs
     * to draw both teams and the team cost.
     */
    private void goToTactics() {
        if (!isActivityInForeground) {
            shouldShowWaitingDialog = true;
        }
        this.isRunning = false;
        isChangingActivities = true;
        SocketManagerAndroid.getInstance().setHasLeftToTactics(true);
        // Listeners are removed before the new screen starts, so this screen stops handling match
        // events while tactics are open.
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
        intent.putExtra("badgeType_home", badgeType_home);
        intent.putExtra("badgeType_away", badgeType_away);
        intent.putExtra("teamCost", teamCost);
        startActivity(intent);
        countdownlinearLayout.setVisibility(View.GONE);
    }

    /**
     * Static entry point that passes a loading state to the given screen's handleLoadingState.
     */
    public static void forwardLoadingState(Multiplayer_MatchSimulation screen, LoadingStateHolder.LoadingState state) {
        screen.handleLoadingState(state);
    }

    /**
     * Meant for a ValueAnimator update: writes the current animated count and colors it by
     * comparison with the target (white above, the below-target color under it, the at-target
     * color when equal). The animator must produce Integer values, or the cast fails.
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
     * Socket callbacks are moved to the UI thread before touching views. The line is shown as a
     * message from the rival, and it is dropped if the chat fragment does not exist.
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
        soundManager.loadSound("goal", "sound_goal.mp3");
    }

    /**
     * Closes the shootout dialog if it is showing, with an automatic layout transition, then
     * starts the end animation 300 ms later with the winning side. A missing field is rethrown and
     * stops the app.
     */
    private void dispatchPenaltyShootoutResult(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            try {
                boolean isHomeWon = data.getBoolean("isHomeWon");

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
                // This Handler is built inside runOnUiThread, so it posts to the main looper.
                new Handler().postDelayed(() -> {
                    animateEndAfterPenalties(isHomeWon);
                }, 300);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Ignores the payload and only reports the "goToPenalties" checkpoint; any failure is logged
     * rather than thrown.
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
     * The waiting and hurry-up countdowns start only while the taker picker is visible; otherwise
     * the event is ignored.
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
     * Turns the server's taker id lists into player objects and swaps the taker picker for the
     * shootout dialog. Precondition: dialog_pickPenaltyTakers is already set, since its countdown
     * is cancelled before any check.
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

                // The outer loop follows the id list, so takers keep the server's order; an id
                // with no match in the lineup adds nothing.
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

                // Goalkeepers are read from lineup key 0.
                Player_multiplayer homeGoalKeeper = userMatch.getActualLineup_home().get(0);
                Player_multiplayer awayGoalKeeper = userMatch.getActualLineup_away().get(0);

                ArrayList<Integer> homePenalties = new ArrayList<>();
                // Penalty record of 22 zeros handed to the shootout dialog.
                for (int i = 0; i < 22; i++) {
                    homePenalties.add(0);
                }

                TransitionManager.beginDelayedTransition(
                        (ViewGroup) dialog_pickPenaltyTakers.getView().getParent(),
                        new androidx.transition.AutoTransition()
                );

                dialog_pickPenaltyTakers.dismiss();

                // The shootout dialog is created 30 ms after the picker is dismissed, once the
                // dismiss transition has started.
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

                    dialogMatchPenaltiesSimulation.setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.penaltiesDialogStyle);
                    dialogMatchPenaltiesSimulation.show(this.getSupportFragmentManager(), "Dialog_matchPenaltiesSimulation");
                }, 30);

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Applies one server snapshot: stats go to the stats fragment, the eight-second bar jumps to
     * its value, and the ball bar is animated over 120 ms before processNextAction(next) runs, so
     * the next action waits for the animation to finish.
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

            // Maps the ball zone to a bar target with some random spread: below 6 gives 10–19,
            // 6–10 gives 15–24, 11–15 gives 40–59, 16–20 gives 85 down to 76, and 21 or more gives
            // 100 down to 91. For example, zone 13 with a draw of 7 gives 47.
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

}
