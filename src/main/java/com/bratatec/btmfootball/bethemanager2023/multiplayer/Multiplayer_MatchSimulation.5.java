/*
 * Handles socket events for a multiplayer match simulation screen: each post method moves a socket
 * callback onto the UI thread, where a matching handle method updates dialogs, views and match
 * state. Checkpoint messages drive play: on the host a running match advances after minute, goal
 * and missed-penalty checkpoints, otherwise a deferred pendingAction runs once no animation is
 * playing. Period changes reset maxMinutes and the break flags, and the penalties checkpoint opens
 * a taker picker. Rematch, opponent-left and main-menu events dismiss or adjust dialogs, and the
 * leave handlers also remove the three leave listeners.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.transition.TransitionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener  {
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    /**
     * When true, a readyAfterDisconnect checkpoint does not set isRunning back to true.
     */
    private boolean isCountDownActive_pause = false;

    private boolean isChangingActivities = false;

    private View_Celebration celebrationView;

    private AlertDialog postGameDialog;
    private View_TextEndMatchAnimation textAnimation;
    protected LinearLayout LL_end_of_match;
    protected TextView linlaHeaderProgress_txt;
    protected FrameLayout linlaHeaderProgress;

    // Rematch dialogs
    private AlertDialog waitingForRematchDialog;
    /**
     * Last minute of the current period: 45 at start, set to 92–97 at half time and 120–123 when
     * extra time starts.
     */
    private int maxMinutes = 45;

    private String currentRoomId;
    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;
    private boolean isHome;
    private boolean isHost;
    /**
     * Only the host adds to this, once per missed-penalty checkpoint, using the match's
     * calculateMomentum result.
     */
    int totalMomentum = 0;
    /**
     * Starts true so that only the first halfTime checkpoint is acted on; it is cleared there.
     */
    private boolean isHalftime = true;
    private boolean isExtraTime = false;
    private boolean animationRunning = false;
    /**
     * Deferred task that runs at the next minutes, goal or missed-penalty checkpoint when the host
     * is not auto-advancing and no animation is playing; it is set to null after running so it
     * runs only once.
     */
    private Runnable pendingAction = null;
    Match_multiplayer userMatch = new Match_multiplayer();
    /**
     * Set on halfTime and extraTime; while true, readyAfterDisconnect leaves isRunning unchanged.
     */
    private boolean isMatchOnBreak = true;
    boolean isRunning = false;


    /**
     * Reads the "message" string from the JSONObject in arg[0]; a missing key is logged, and
     * unrecognised messages fall through the switch with no effect.
     */
    private void handleCheckpointMessage(Object[] arg) {
        org.json.JSONObject data = (org.json.JSONObject) arg[0];
        try {
            String message = data.getString("message");
            Log.d("Simulation", "checkpointReached " + message);
            switch (message) {
                case "minutes":
                    // A running host advances the game itself; any other client instead re-enables
                    // the changes button and runs the deferred action, if one is waiting.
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
                    if(isHost){
                        // Roughly 27 of every 100 missed chances become a corner shot, the rest a
                        // shot with no danger; non-host clients do nothing here.
                        if( Math.random() < 0.27){
                            shootWithNoDangerCorner();
                        }else{
                            shootWithNoDanger();
                        }
                    }
                    break;

                case "missingGoalPen":
                    // Non-host clients ignore this checkpoint entirely, so the play count, the
                    // momentum and any pendingAction are left unchanged on their side.
                    if(isHost) {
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
                    // Candidates are every player in the current lineup of this client's own side,
                    // home or away.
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
                    // Orders by attacking descending: attacking 80 against 75 gives 75 - 80 = -5,
                    // so the 80 player comes first.
                    Comparator<Player_multiplayer> getPlayerAttackingComparatorD = (player1, player2) -> {
                        int P1 = player1.getAttacking();
                        int P2 = player2.getAttacking();
                        return P2 - P1; };
                    // Returns 0 whenever attacking values differ; for equal attacking it orders by
                    // skill descending, e.g. skills 60 and 70 give 70 - 60 = 10, putting the 70
                    // player first.
                    Comparator<Player_multiplayer> getPlayerSkillComparatorD = (player1, player2) -> {
                        int P1A = player1.getAttacking();
                        int P2A = player2.getAttacking();
                        int P1S = player1.getSkill();
                        int P2S = player2.getSkill();
                        if(P1A == P2A){
                            int compare_int_attacking = P2S - P1S;
                            return compare_int_attacking;
                        }else return 0;
                    };
                    penaltyPlayers.sort(getPlayerAttackingComparatorD);
                    // Second pass over the attacking-sorted list; List.sort is stable, so pairs
                    // this comparator calls equal keep their order from the first pass.
                    penaltyPlayers.sort(getPlayerSkillComparatorD);
                    Log.d("CHECKPOINT", "CHECKPOINT START PENALTIES");
                    // The final false argument is passed straight to the dialog constructor.
                    Dialog_pickPenaltyTakers dialog_pickPenaltyTakers = new Dialog_pickPenaltyTakers(this, currentRoomId, isHome, penaltyPlayers, false);
                    dialog_pickPenaltyTakers.show(getSupportFragmentManager(), "Dialog_pickPenaltyTakers");
                    // The local variable shadows the field, so the field is set only after the
                    // dialog is shown.
                    this.dialog_pickPenaltyTakers = dialog_pickPenaltyTakers;
                    break;

            case "endOfMatch":
                showEndOfMatchLabel();
                break;
            case "halfTime":
                if (isHalftime) {
                    // Math.random() * 6.0 lies in [0, 6), so the cast gives 0–5 and the second
                    // half ends between minute 92 and 97.
                    maxMinutes = (int) (Math.random() * 6.0) + 92;
                    // Called with true for the half-time change and false for the extra-time
                    // change.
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
                // Cast gives 0–3, so extra time ends between minute 120 and 123.
                maxMinutes = (int) (Math.random() * 4.0) + 120;
                expandGraph(false);
                showGoExtraTimeLabel();
                break;

            case "readyAfterDisconnect":
                activateButtons();
                Log.d("CHECKPOINT", "CHECKPOINT readyAfterDisconnect");
                // Emitted with the room id so the server learns this client is back on the screen.
                SocketManagerAndroid.getInstance().emitWhenConnected("isTacticsScreenActive", currentRoomId);
                // Play resumes only outside a break and a pause countdown; otherwise isRunning
                // keeps its current value.
                if(!isMatchOnBreak && !isCountDownActive_pause){
                    isRunning = true;
                }
                break;
        }
    } catch (JSONException e) {
        Log.e("error", String.valueOf(e));
    }

    }

    private void postCheckpointMessage(Object[] arg) {
        // Socket callbacks arrive off the UI thread, so view and dialog work is posted to it.
        runOnUiThread(() -> handleCheckpointMessage(arg));
    }

    /**
     * Posts an empty task, so the event has no effect.
     */
    private void ignoreCheckpointMessage(Object[] arg) {
        // Do nothing - ignore this event
        runOnUiThread(() -> {});
    }

    /**
     * Clears both rematch dialogs, hides the end-of-match, celebration and text animation views,
     * and shows the loading overlay before the reset starts.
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

        // resetGame runs on the shared background executor, keeping the UI thread free while the
        // overlay is shown.
        AppClass.getBackgroundExecutor().submit(this::resetGame);
    }

    private void postRematchAccepted(Object[] arg) {
        runOnUiThread(() -> handleRematchAccepted());
    }

    /**
     * Leaves the post-game dialog open but greys out and disables its main menu button.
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
     * Marks that the activity is about to change, removes the three leave listeners first so those
     * events are no longer delivered, then closes any penalty dialog.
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

            // The transition is started on the parent of the dialog's content view, so the
            // dismissal below is animated.
            ViewGroup dialogView = (ViewGroup) dialogMatchPenaltiesSimulation.getView().getParent();
            TransitionManager.beginDelayedTransition(dialogView, new androidx.transition.AutoTransition());

            // Dismiss dialog synchronously
            dialogMatchPenaltiesSimulation.dismiss();

            // Clear reference
            dialogMatchPenaltiesSimulation = null;
        }

        // The Handler is created on the UI thread, so navigation runs there after 200 ms, giving
        // the dismissal transition time to play.
        new Handler().postDelayed(this::navigateToMainMenu, 200);
    }

    private void postGoToMainMenu(Object[] arg) {
        runOnUiThread(() -> handleGoToMainMenu());
    }

    /**
     * Closes the penalty dialog, tells the user, removes the leave listeners and disables the main
     * menu button of the post-game dialog if it is showing.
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

    /**
     * Positive-button callback: closes the dialog before moving to the options screen.
     */
    private void handleOptionsDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        navigateToOptions();
    }

    private void showMatchVariablesDialog(String message) {
        // Skips the dialog when the activity is finishing or destroyed, since a dialog cannot be
        // shown on it then.
        if (isFinishing() || isDestroyed()) return;

        new MaterialAlertDialogBuilder(this, StyleRes.dialog_theme)
                .setTitle(StringRes.match_variables_title)
                .setMessage(message)
                .setPositiveButton(getString(StringRes.button_options), this::handleOptionsDialogConfirm)
                .create()
                .show();
    }

    /**
     * Parses on the calling thread and posts only the dialog to the UI thread; unlike the
     * checkpoint handler, a JSON error here is rethrown as a RuntimeException instead of logged.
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

}
