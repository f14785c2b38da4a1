/*
 * Runs the multiplayer match-simulation screen, where the server drives the match over the shared
 * SocketManagerAndroid connection. Setup methods register named socket events against handler
 * methods, and emits ask for match data, pauses, checkpoints and chat. The flags isRunning,
 * pendingAction and animationRunning decide whether a finished play advances the match or runs a
 * deferred action. Coins are deducted and restored through CoinManager, and isCoinsDeducted tracks
 * the result. Match momentum is drawn as a two-set bar chart whose x-axis covers 0 to maxMinutes.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket events come in through the registered handler methods, and chat text typed in
 * Dialog_chatSendText_Simulation comes back through ChatMessageListener, because showChatDialog
 * registers this activity as the listener.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    /**
     * These lists are final, so resetGraph clears these same instances and wraps them in new
     * BarDataSets instead of replacing them.
     */
    private final List<BarEntry> homeMomentumEntries = new ArrayList<>();
    private final List<BarEntry> awayMomentumEntries = new ArrayList<>();

    /**
     * Each finished shot without danger adds userMatch.calculateMomentum() to this total, but only
     * while isRunning is true; resetGame does not reset it.
     */
    int totalMomentum = 0;
    /**
     * setupMatch reads this flag: false requests getMatchVariables for a fresh match, true
     * requests getUserMatch to pick up a match already under way.
     */
    boolean hasBegun = false;
    /**
     * Chooses which timeout counter performPauseAction checks, and is sent with the pause request
     * so the server knows which side paused.
     */
    private boolean isHome;
    private String currentRoomId;

    // UI components
    private BarChart barChart;
    /**
     * These views are re-enabled and set back to full opacity just before a deferred pendingAction
     * runs.
     */
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;

    // Game state

    private final ArrayList<MatchEventHelp_multiplayer> events = new ArrayList<>();
    /**
     * Supplies the statistics copied into the fragment bundles and the momentum value added after
     * each play.
     */
    Match_multiplayer userMatch = new Match_multiplayer();

    private int cpuMinutes = 0;
    private final CoinManager coinManager = new CoinManager();

    /**
     * Starts true, and resetGame sets it back to true.
     */
    private boolean isHalftime = true;

    /**
     * Sets the x-axis maximum of the momentum chart; resetGame and resetGraph both put it back to
     * 45.
     */
    private int maxMinutes = 45;

    /**
     * Sends {gameId, checkpointType} as a playerCheckpoint event. A JSON error is only logged
     * here, whereas sendChatMessage rethrows it.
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
     * While true, a finished shot advances the match. performPauseAction and resetGame set it to
     * false, and shootWithNoDanger then runs pendingAction instead of advancing.
     */
    boolean isRunning = false;
    /**
     * The same amount is passed to both deductCoins and restoreCoins.
     */
    private int teamCost;

    /**
     * Requests a tactics pause if this side has a timeout left; otherwise it shows a toast. The
     * timeout counters are not decremented here.
     */
    private void performPauseAction() {
        Log.d("Action", "Pause action called -> isRunning: " + isRunning);
        // && binds tighter than ||, so this reads (isHome && numHomeTO > 0) || (!isHome &&
        // numAwayTO > 0). Example: away player with numAwayTO = 0 gets the toast; home player with
        // numHomeTO = 2 pauses.
        if (isHome && numHomeTO > 0 || !isHome && numAwayTO > 0) {
            isRunning = false; // Stop simulation flag

            try {
                JSONObject pauseData = new JSONObject();
                pauseData.put("gameId", currentRoomId);
                pauseData.put("isHome", isHome);
                pauseData.put("isPaused", true);

                SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
                // isRunning has already been set to false, so with no socket the simulation stays
                // stopped and no gototactics event is sent.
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
     * The key-events fragment reads the parcelable list under the key "events". resetGame empties
     * this list.
     */
    private Bundle prepareKeyEventsFragmentArguments() {
        Bundle args = new Bundle();

        args.putParcelableArrayList("events", events);
        return args;
    }

    /**
     * Passes the two squads' name lists under the keys the ratings fragment reads.
     */
    private Bundle prepareRatingsFragmentArguments() {
        Bundle args = new Bundle();

        args.putStringArrayList("homeNamesArray", userMatch.getHomeNamesArray());
        args.putStringArrayList("awayNamesArray", userMatch.getAwayNamesArray());
        return args;
    }

    /**
     * Copies match statistics into int extras. The key strings must match the ones the stats
     * fragment reads, and a wrong key silently yields that fragment's default.
     */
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

    /**
     * An action deferred until play stops. The shoot methods run it only when the simulation is
     * not running and no animation is playing, then set it to null so it runs once.
     */
    private Runnable pendingAction = null;
    private boolean animationRunning = false;

    // 0: advance, 1: danger, 2: corner shot without danger, 3: shot without danger
    private void processNextAction(int chanceCase) {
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
     * Needs a signed-in Firebase user; without one the screen shows an alert and finishes. The
     * deduction is asynchronous, and isCoinsDeducted becomes true only in the success callback.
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
            // CoinManager reports a deduction through this single-balance overload; the
            // three-argument overload is left empty here.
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
                // On failure only a log is written, so isCoinsDeducted keeps its previous value.
                Log.e("Coins", "Failed to deduct coins: " + errorMessage);
            }
        });
    }


    /**
     * Mirrors removeCostCoins: it uses the same teamCost and user check, and clears
     * isCoinsDeducted only after a confirmed restore.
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
     * Removes the same five event names that setupSharedListeners adds, so each name here must
     * stay in step with that method.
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
     * Each side starts with three timeouts, and resetGame restores both counts to three.
     */
    private int numHomeTO = 3;
    private int numAwayTO = 3;
    /**
     * Clears the recorded events, restores timeouts, minutes, half and the running flag, then asks
     * the server for fresh match variables to start over.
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

        // View changes must happen on the main thread, so the UI reset is posted there rather than
        // run inline.
        runOnUiThread(this::onResetGameUi);
        SocketManagerAndroid.getInstance().emitWhenConnected("getMatchVariables", currentRoomId, false);
    }


    /**
     * Rebuilds the chart for a new 0–45 minute range with empty home and away sets, keeping the
     * same colours as before.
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
        // With granularity 1 on the x-axis, each minute has one slot of width 1, so a width of 0.9
        // leaves a small gap between bars.
        barData.setBarWidth(0.9f); // Adjust bar width
        barData.setDrawValues(false); // Disable value labels on bars

        // Set the BarData and refresh the chart
        barChart.setData(barData);
        barChart.setViewPortOffsets(0f, 0f, 0f, 0f); // Reset extra offsets

        barChart.invalidate(); // Refresh the chart
    }


    /**
     * Sends the text as a chatMessage_simulation event for this room. A JSON error is rethrown as
     * a RuntimeException rather than logged.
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

    /**
     * Registers the listeners for tactics, end of game and rematch, game start, checkpoints and
     * match time as one group.
     */
    private void setupActionListeners() {
        setupGoToTacticsListener();
        setupEndGameListener();
        setupStartGameListener();
        setupCheckpointListeners();
        match_timeUpdateListener();
    }


    /**
     * Sets a fixed look for the momentum chart: no legend, description or right axis. The x-axis
     * is hidden but still bounded to 0..maxMinutes, and the y-axis is fixed to −10..10.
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
        // A fixed range keeps the scale the same across updates instead of letting the chart
        // rescale to each new bar.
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




    private void setupCheckpointListeners() {
        SocketManagerAndroid.getInstance().addListener("checkpointReached", this::onCheckpointReached);
        SocketManagerAndroid.getInstance().addListener("waitingForCheckpoint", this::onWaitingForCheckpoint);
    }


    private void setupEndGameListener() {
        SocketManagerAndroid.getInstance().addListener("rematchAccepted", this::onRematchAccepted);
        SocketManagerAndroid.getInstance().addListener("rematchDeclined", this::onRematchDeclined);
        SocketManagerAndroid.getInstance().addListener("waitingForRematchResponse", this::onWaitingForRematchResponse);
        SocketManagerAndroid.getInstance().addListener("rematchRequested", this::onRematchRequested);
        SocketManagerAndroid.getInstance().addListener("goToMainMenu", this::onGoToMainMenu);
        SocketManagerAndroid.getInstance().addListener("goToMainMenuByRival", this::onGoToMainMenuByRival);
    }


    /**
     * Registers handlers for the getMatchVariables reply that setupMatch and resetGame request,
     * and for lineup update errors.
     */
    private void setupGetMatchVariablesListener(){
        SocketManagerAndroid.getInstance().addListener("updateLineupError", this::onUpdateLineupError);
        SocketManagerAndroid.getInstance().addListener("getMatchVariables", this::onGetMatchVariables);
    }


    private void setupGoToTacticsListener() {
        SocketManagerAndroid.getInstance().addListener("gototactics", this::onGoToTactics);
        SocketManagerAndroid.getInstance().addListener("gototactics_viaPauseScreen", this::onGoToTacticsViaPauseScreen);
    }


    /**
     * Runs one of two requests: a fresh match asks for its variables, and a match already under
     * way asks for the stored user match.
     */
    private void setupMatch() {
        Log.d("setupMatch hasBegun",String.valueOf(hasBegun));
        if (!hasBegun) {
            SocketManagerAndroid.getInstance().emitWhenConnected("getMatchVariables", currentRoomId, false);
        } else {
            SocketManagerAndroid.getInstance().emitWhenConnected("getUserMatch", currentRoomId, false);
        }
    }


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
        SocketManagerAndroid.getInstance().addListener("isTacticsScreenActive", this::onIsTacticsScreenActive);
        SocketManagerAndroid.getInstance().addListener("returnedToSimulation", this::onReturnedToSimulation);
        SocketManagerAndroid.getInstance().addListener("halftimeAddTime", this::onHalftimeAddTime);
    }


    private void setupPlayerStatusListeners() {
        SocketManagerAndroid.getInstance().addListener("thisUserReturned", this::onThisUserReturned);
        SocketManagerAndroid.getInstance().addListener("playerDisconnected", this::onPlayerDisconnected);
        SocketManagerAndroid.getInstance().addListener("playerLeft", this::onPlayerLeft);
        SocketManagerAndroid.getInstance().addListener("tokenExpired", this::onTokenExpired);
        SocketManagerAndroid.getInstance().addListener("opponentLeft", this::onOpponentLeft);
    }


    /**
     * Any event name added here also has to be removed in removeSharedListeners.
     */
    private void setupSharedListeners() {
        Log.d("Listeners", "setupSharedListeners");

        SocketManagerAndroid.getInstance().addListener("gameState", this::onGameState);
        SocketManagerAndroid.getInstance().addListener("playerReconnected", this::onPlayerReconnected);
        SocketManagerAndroid.getInstance().addListener("removedByInactivity", this::onRemovedByInactivity);
        SocketManagerAndroid.getInstance().addListener("playerLeftPermanently", this::onPlayerLeftPermanently);
        SocketManagerAndroid.getInstance().addListener("sendTacticsScreen", this::onSendTacticsScreen);
    }


    private void setupStartButtonListener() {
        SocketManagerAndroid.getInstance().addListener("startClock", this::onStartClock);
        SocketManagerAndroid.getInstance().addListener("stopClock", this::onStopClock);
        SocketManagerAndroid.getInstance().addListener("bt_changes_tapped", this::onBtChangesTapped);
    }


    private void setupStartGameListener() {
        SocketManagerAndroid.getInstance().addListener("gameStart", this::onGameStart);
        SocketManagerAndroid.getInstance().addListener("gameReStart", this::onGameReStart);
        SocketManagerAndroid.getInstance().addListener("message", this::onMessage);
    }


    /**
     * Asks the server for both nicknames and registers the handler for the "nicknames" reply.
     */
    private void setupUsersInfoListener() {
        SocketManagerAndroid.getInstance().emitWhenConnected("getNickNames", currentRoomId);
        SocketManagerAndroid.getInstance().addListener("nicknames", this::onNicknames);
    }


    private void setupWaitingForPlayerListener() {
        Log.d("App Flow ", "setupWaitingForPlayerListener called");
        SocketManagerAndroid.getInstance().addListener("bothPlayersArrived", this::onBothPlayersArrived);
    }

    /**
     * Marks the attempt as unsuccessful even when the simulation is stopped. If the simulation is
     * stopped and a pending action exists with no animation playing, it re-enables the changes
     * button, runs the action and clears it. If neither applies, nothing else happens.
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

    /**
     * Unlike shootWithNoDanger, DangerNotSucessedCorner is called only while the simulation is
     * running, so a stopped match records no corner outcome.
     */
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


    /**
     * Lets the coin callbacks and other code off the main thread show the blocking alert safely on
     * the UI thread.
     */
    private void showAlertAndFinish(String message) {
        runOnUiThread(() -> showAlertAndFinishOnUi(message));
    }

    /**
     * Each call creates a new dialog under the tag "chatDialog". Messages typed in it reach this
     * activity through the listener set here.
     */
    private void showChatDialog() {
        Dialog_chatSendText_Simulation chatDialog = new Dialog_chatSendText_Simulation();
        chatDialog.setChatMessageListener(this);
        chatDialog.show(getSupportFragmentManager(), "chatDialog");
    }
}
