/*
 * Runs the screen for a CPU-mode multiplayer match. Socket listeners for match variables, room
 * liveness, penalties and substitutions hand their payloads to handler methods, and the
 * match-variables reply is moved onto the UI thread before it is applied. Play steps are chosen by
 * integer codes in processNextAction, and each step updates the shared userMatch and
 * totalMomentum. When play is stopped (isRunning false), the miss handlers either open tactics or
 * re-enable the start and changes buttons. Coins worth teamCost are deducted and restored through
 * CoinManager, and both operations need a signed-in Firebase user.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.util.ArrayList;

import org.json.JSONObject;

public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback {

    protected TextView commentsView;
    private BarChart barChart;
    protected TextView countdownTextView;
    /**
     * One CoinManager serves both the deduction in removeCostCoins and the refund in restoreCoins.
     */
    private final CoinManager coinManager = new CoinManager();
    private SoundManager soundManager;


    /**
     * Handed to the key-events fragment under the key "events" by
     * prepareKeyEventsFragmentArguments.
     */
    private final ArrayList<MatchEventHelp_multiplayer> events = new ArrayList<>();
    /**
     * Only shootWithNoDanger adds to this, and only while isRunning is true; the corner-miss path
     * leaves it unchanged.
     */
    int totalMomentum = 0;
    /**
     * While this is true, a miss that happens when play is stopped does nothing: it neither opens
     * tactics nor re-enables the buttons.
     */
    private boolean animationRunning = false;
    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";
    Match_multiplayer userMatch = new Match_multiplayer();
    private boolean isSound = true;
    /**
     * Read by setupBarChart as the x-axis maximum, so the chart spans minutes 0 to 45 unless this
     * changes before setup.
     */
    private int maxMinutes = 45;
    private int cpuMinutes = 0 ;
    protected TextView bt_start_text;
    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;

    protected TextView bt_changes_text;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;

    protected TextView linlaHeaderProgress_txt;
    protected FrameLayout linlaHeaderProgress;
    protected ProgressBar pbHeaderProgress;

    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private FragmentManager fragmentManager;

    /**
     * Sent with the getMatchVariables emit to tell the server which room's data to return.
     */
    private String currentRoomId;
    /**
     * The coin amount used by both removeCostCoins and restoreCoins, so a refund returns exactly
     * what was charged.
     */
    private int teamCost;
    /**
     * isRunning picks between continuing play and stopping; isChangeAction, when play stops,
     * chooses tactics over re-enabling the buttons.
     */
    boolean isRunning = false;
    boolean isChangeAction = false;


    private void displayRoomInactiveDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the method returns
        // early in that state.
        if (isFinishing() || isDestroyed()) return;

        // The dialog is not cancelable, so the OK button is the only way out, and OK always
        // finishes the activity.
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
     * The animated value is cast to Integer, so the animator must produce packed ARGB ints (for
     * example ofArgb); a float animator would throw ClassCastException. The offside variants below
     * write to the same commentsView.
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

    /**
     * Has the DialogInterface.OnClickListener signature so it can be passed as a method reference;
     * it dismisses the dialog before finishing.
     */
    private void onNoInternetDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onPostGameMenuExit(View view) {
        finish();
    }

    /**
     * Calls keysFragment directly, so it throws NullPointerException if the fragment has not been
     * assigned yet.
     */
    private void deliverKeyEventsToFragment(ArrayList list) {
        keysFragment.onUpdateKeysEvents(list);
    }

    /**
     * This and the next four forwarders are identical: each passes a next-action code from a stats
     * update on to processNextAction.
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
        // Arguments are passed positionally in home/away pairs, so their order must match the
        // parameter order of onUpdateMatchData.
        statsFragment.onUpdateMatchData(possHome, possAway, cornersHome, cornersAway, attemptsHome, attemptsAway,
                dangerHome, dangerAway, possHome3rd, possAway3rd, accuratePassesHome, accuratePassesAway,
                passesHome, passesAway, accurateDriblesHome, accurateDriblesAway, driblesHome, driblesAway,
                tacklesHome, tacklesAway, homeValue, awayValue);
    }


    /**
     * Once the ad loads, it is stored, a callback is attached that clears the stored reference on
     * dismiss, show failure or show, and showing is scheduled one second later on the main looper.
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
                        // The reference is cleared as soon as the ad shows, so one load can show
                        // the ad at most once.
                        interstitialAdMatch_loadAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Ensure the interstitial ad is shown only on the main thread
                if (interstitialAdMatch_loadAd != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Checked again after the delay, because the ad may have been cleared or
                        // the activity may have finished during that second.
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



    private void loadSoundsAsync() {
        // Sound loading is kept off the calling thread by submitting it to the shared background
        // executor.
        AppClass.getBackgroundExecutor().submit(() -> {
            loadSounds();
        });
    }


    private void match_goToPenaltiesListener() {
        // Registers three penalty events, each forwarding its raw args unchanged to its handler.
        SocketManagerAndroid.getInstance().addListener("penaltiesFinished", (args) -> onPenaltiesFinished(args));

        SocketManagerAndroid.getInstance().addListener("goToPenalties", (args) -> onGoToPenalties(args));

        SocketManagerAndroid.getInstance().addListener("penaltiesTakersDone_cpu_mode", (args) -> onPenaltiesTakersDone(args));

    }

    private void match_showSubstitutionsListener() {

        SocketManagerAndroid.getInstance().addListener("showSubstitutions", (args) -> onShowSubstitutions(args));

    }

    private void playGoalSound() {
        // Plays the sound only when sound is enabled; soundManager must already be assigned, or
        // this throws.
        if (isSound)
            soundManager.play("goal");
    }


    //Helpers


    @NonNull
    private Bundle prepareKeyEventsFragmentArguments() {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("events", events);
        // Add more arguments if needed
        return arguments;
    }

    @NonNull
    private Bundle prepareRatingsFragmentArguments() {
        Bundle args = new Bundle();
        // Hands the home and away player-name lists to the ratings fragment.
        args.putStringArrayList("homeNamesArray", userMatch.getHomeNamesArray());
        args.putStringArrayList("awayNamesArray", userMatch.getAwayNamesArray());
        return args;
    }

    @NonNull
    private Bundle prepareStatsFragmentArguments() {
        // The keys must match those the stats fragment reads. Attempts come from attacking plays,
        // danger from chances, and the "_3rd" values from attacking-third possession.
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

    private void processNextAction(int nextAction) {
        // Code 0 advances play, 1 shows a chance, 2 is a corner that comes to nothing, and 3 is a
        // chance with no shot. Any other value matches no case, so no follow-up step runs and the
        // play chain stops there.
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

    private void removeCostCoins() {
        // With no signed-in user, an error dialog is shown that finishes the activity on OK, and
        // no coins are deducted.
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

            // The three-value success callback does nothing for a deduction; only the
            // single-balance form updates state.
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

    private void restoreCoins() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Same login guard as removeCostCoins: with no user, nothing is restored and the error
        // dialog is shown instead.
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

                // Cleared only on a confirmed refund; a failed restore is just logged and the flag
                // stays true.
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
        // The legend, description, grid background and right axis are all turned off, leaving only
        // the bars.
        barChart.getLegend().setEnabled(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//show minute at the bottom x axis
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(ContextCompat.getColor(this, ColorIds.chartAxisText));
        // A granularity of 1 over the range 0..maxMinutes gives one x unit per match minute.
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(maxMinutes);

        //here is for the another y-asis on left side which we dont need to show
        YAxis leftAxisLeft = barChart.getAxisLeft();
        leftAxisLeft.setDrawLabels(false);
        leftAxisLeft.setDrawGridLines(false);
        leftAxisLeft.setDrawAxisLine(false);
        // The left axis is fixed symmetrically at -10..10, so home-side and away-side bars keep a
        // constant scale instead of rescaling to the data.
        leftAxisLeft.setAxisMinimum(-10);
        leftAxisLeft.setAxisMaximum(10f);


        barChart.getAxisRight().setEnabled(false);
        barChart.setNoDataTextColor(ContextCompat.getColor(this, ColorIds.chartNoDataText));
        // Zero viewport and extra offsets let the chart fill its view with no padding.
        barChart.setViewPortOffsets(0, 0, 0, 0);

        barChart.setFitBars(true);
        barChart.setExtraOffsets(0, 0, 0, 0);//delet or change bottom extra white space
        barChart.setBackgroundColor(Color.parseColor("#99000000")); // Semi-transparent black background
        barChart.invalidate(); // Refresh the chart
    }

    //endregion


    private void setupMatch() {
        // The reply arrives on the same event name, so setupGetMatchVariablesListener must be
        // registered for the response to be applied.
        SocketManagerAndroid.getInstance().getSocket().emit("getMatchVariables", currentRoomId, false);
    }

    private void setupGetMatchVariablesListener() {
        SocketManagerAndroid.getInstance().addListener("getMatchVariables",(args)-> {
            Log.d("App Flow","getMatchVariables.on");

            JSONObject data = (JSONObject) args[0];
            // applyMatchVariables updates views, so it is posted to the UI thread instead of
            // running on the socket callback.
            this.runOnUiThread( () -> applyMatchVariables(data));
        });
    }


    private void setupGameIsLiveListener() {
        Log.d("App Flow","setupGameIsLiveListener.on");
        SocketManagerAndroid.getInstance().addListener("checkRoomIdIsLive",(args)->onCheckRoomIdIsLive(args));
    }


    private void shootWithNoDanger() {

        // No chances for a shoot
        userMatch.DangerNotSucessed();

        if (isRunning) {
            // Advance the game
            userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
            totalMomentum += userMatch.calculateMomentum();
            advanceGame();
        } else if (!animationRunning) {
            // When a change was requested, the loading overlay replaces the countdown and tactics
            // open. The flag is then reset so the next stop does not open tactics again.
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
                // Otherwise both the changes and start buttons are re-enabled at full opacity so
                // the user can act.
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

    private void shootWithNoDangerCorner() {

        // Counted before the isRunning check, so a corner miss increments the play count even when
        // play is stopped (for example 10 becomes 11), but the corner outcome is recorded only
        // while running.
        userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);

        if (isRunning) {
            // No chances corner
            userMatch.DangerNotSucessedCorner();
            // Advance the game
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

    private void showAlertAndFinish(String message) {
        // Posts to the UI thread so it can be called from coin callbacks; the finishing/destroyed
        // guard prevents showing a dialog on a dead activity.
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                // This dialog keeps the default cancelable setting, so Back dismisses it without
                // finishing; only OK calls finish().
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




}
