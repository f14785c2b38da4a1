/*
 * Runs the multiplayer lobby screen. It handles events pushed by the game server: room lists,
 * joins, player status, tactics updates, welcome and maintenance notices, and forced updates. It
 * also drives the dialogs for leaving a game, adding a CPU rival, invites, password reset and
 * account deletion. Socket callbacks arrive through the on… handlers and are re-posted with
 * runOnUiThread before any view is touched. Every assignment to currentRoomId is mirrored into
 * socketManager. The teams list is read under teamsLock. Every exit path removes custom listeners
 * before disconnecting the socket.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.Lifecycle;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import com.bratatec.btmfootball.bethemanager2023.firstMenu;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {

    /**
     * Set to true only by the maintenance branch of applyWelcomeMode, and nothing here resets it.
     */
    private boolean isMaintenanceActive = false;

    private FirebaseAuth auth;

    private SocketManagerAndroid socketManager;
    /**
     * disconnectAndReturnToMenu only navigates back to firstMenu when this is false; in log-in
     * mode it just tears the socket down and the activity stays.
     */
    private boolean isLogInMode = true;
    private FloatingActionButton bt_invite, bt_logout, bt_leave;
    private ExtendedFloatingActionButton bt_action, bt_chatmenu;

    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    /**
     * Counted down once by each tactics update in onTacticsUpdated. When it is null, the event
     * only logs a warning.
     */
    private CountDownLatch latch_addTeamUser;
    /**
     * Limits the default welcome dialog to once per activity instance. Modes 1 and 2 ignore this
     * flag and act on every event.
     */
    private boolean welcomeShownThisSession = false;

    /**
     * The room this client is in or is about to create. onGamesList overwrites it with the first
     * listed room, and it is filled with a random UUID when no id exists yet or after removal for
     * inactivity.
     */
    private String currentRoomId;

    /**
     * Sent with joinGame only when non-null, non-empty and the caller asks for it; it is logged
     * only as "[set]" or blank.
     */
    private String inviteToken = "";
    /**
     * Chooses which back-stack flags leaveGameAndReturnToMenu uses when returning to the menu.
     */
    private boolean enteredViaInvite = false;
    private ArrayList<Team_Multiplayer> teams;
    /**
     * Guards access to teams; onStartCpuButtonClick copies the reference under this lock and then
     * works on the copy.
     */
    private final Object teamsLock = new Object();

    /**
     * Socket events are delivered off the main thread, so handling is re-posted to the UI thread.
     */
    private void onPermanentListenerEvent(Object[] args) {
        runOnUiThread(() -> handlePermanentListenerEvent(args));
    }

    private void leaveGameAndReturnToMenu(DialogInterface dialog, int which) {
        // Telling the server about the leave is best effort. Any exception is swallowed so the
        // disconnect and navigation below always run.
        try {
            if (currentRoomId != null) {
                JSONObject data = new JSONObject().put("gameId", currentRoomId);
                rb.e_2 s = socketManager.getSocket();
                if (s != null) {
                    s.a("leaveGame", data, (rb.a_2) ack -> {});
                }
            }
        } catch (Exception ignore) {}
        socketManager.removeAllCustomListeners();
        socketManager.disconnect();
        Intent i = new Intent(this, firstMenu.class);
        // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh menu. CLEAR_TOP with
        // SINGLE_TOP instead pops everything above an existing menu instance and reuses it.
        if (enteredViaInvite) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(i);
        dialog.dismiss();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showLeaveGameDialog() {
        // Showing a dialog from a finishing or destroyed Android activity fails, so the prompt is
        // skipped unless the activity is alive and at least STARTED.
        if (!isFinishing() && !isDestroyed() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            new i7.b_2(this, StyleIds.dialogTheme)
              .p(getString(ResourceIds3.leaveGameTitle))
              .h(getString(ResourceIds3.leaveGameMessage))
              .j(getString(ResourceIds3.okButton), (dialog, which) -> leaveGameAndReturnToMenu(dialog, which))
              .w(false)
              .r();
        }
    }

    private void onLeaveGameEvent(Object[] args) {
        runOnUiThread(() -> showLeaveGameDialog());
    }

    private void handlePlayerStatus(Object[] args) {
        try {
            // Accepts the payload either as a JSONObject or as any value whose string form parses
            // as JSON. An empty args array makes args[0] throw, and the catch below only logs it.
            JSONObject payload = args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject(String.valueOf(args[0]));
            handlePlayerLeft(payload);
        } catch (Exception e) {
            Log.e("playerStatus", "Error parsing payload", e);
        }
    }

    private void onPlayerStatus(Object[] args) {
        runOnUiThread(() -> handlePlayerStatus(args));
    }

    private void onPlayerReturned(Object[] args) {
        runOnUiThread(() -> handlePlayerReturned());
    }

    private void onGameResume(Object[] args) {
        runOnUiThread(() -> resumeGame());
    }

    private void disconnectAndReturnToMenu() {
        socketManager.removeAllCustomListeners();
        socketManager.disconnect();
        // In log-in mode only the connection is dropped; otherwise the user is sent back to the
        // existing menu and this activity finishes.
        if (!isLogInMode) {
            Intent intent = new Intent(this, firstMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void onDisconnectRequested(Object[] args) {
        runOnUiThread(() -> disconnectAndReturnToMenu());
    }

    /**
     * Acknowledgement for joining a freshly created room. The UI is reset only when the server
     * answered with at least one value.
     */
    private void onNewRoomJoinAck(Object[] ack) {
        if (ack != null && ack.length > 0) {
            Log.d("Rooms", "joinGameResponse3: " + ack[0].toString());
            runOnUiThread(this::resetUI);
        }
    }

    private void onGamesList(boolean useInviteToken, Object[] args) {
        try {
            // Anything other than a JSONArray in the first slot is logged and ignored, and no join
            // is attempted.
            if (args.length == 0 || !(args[0] instanceof JSONArray)) {
                Log.w("Rooms", "gamesList: dados inesperados -> " + (args.length > 0 ? args[0].getClass() : "vazio"));
                return;
            }

            JSONArray roomsArray = (JSONArray) args[0];

            JSONObject joinData = new JSONObject();

            // When rooms exist, the first one always wins: its gameId replaces currentRoomId even
            // if a different id was already held.
            if (roomsArray.length() > 0) {  //se jah tiver salas criadas
                currentRoomId = roomsArray.getJSONObject(0).getString("gameId");
                socketManager.setCurrentRoomId(currentRoomId);
                Log.d("Report", "gameList setCurrentRoomId DONE");

                joinData.put("gameId", currentRoomId);
                Log.d("Rooms", "JoinGame " + useInviteToken);
                Log.d("Rooms", "token: " + (inviteToken != null && !inviteToken.isEmpty() ? "[set]" : ""));
                Log.d("Rooms", "currentRoomId: " + currentRoomId);

                // Example: useInviteToken true with token "abc" sends {gameId, token}; with
                // useInviteToken false or an empty token, only {gameId} is sent.
                if (useInviteToken && inviteToken != null && !inviteToken.isEmpty()) {
                    joinData.put("token", inviteToken);
                }

                // With no socket available the join is silently skipped, although currentRoomId
                // has already been updated.
                rb.e_2 s = socketManager.getSocket();
                if (s != null) {
                    s.a("joinGame", joinData, (rb.a_2) args1 -> {
                        if (args1 != null && args1.length > 0) {
                            Log.d("Rooms", String.valueOf(args1[0]));

                        } else {
                            Log.d("Rooms", "no ack"); // sem ACK
                        }
                    });
                }

            } else {    // se não tiver nenhuma sala criada

                // An existing id is kept, so repeated empty room lists reuse the same generated
                // room instead of creating a new UUID each time.
                if (currentRoomId == null) {
                    currentRoomId = UUID.randomUUID().toString();
                    socketManager.setCurrentRoomId(currentRoomId);
                    Log.d("Report", "gameList2 setCurrentRoomId DONE");

                }

                Log.d("Rooms", "joinGameResponse2: " + currentRoomId);

                joinData.put("gameId", currentRoomId);

                rb.e_2 s = socketManager.getSocket();
                if (s != null) {
                    // Unlike the join in the other branch, this acknowledgement triggers a UI
                    // reset through onNewRoomJoinAck.
                    s.a("joinGame", joinData, (rb.a_2) ack -> onNewRoomJoinAck(ack));
                }

            }
        } catch (JSONException e) {
            Log.e("Rooms", "gamesList error", e);
        }
    }

    private void onRoomCheckResponse(String token, Object[] args) {
        Log.d("Rooms", "RoomCheckResponse");

        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            Log.w("Rooms", "RoomCheckResponse: payload inesperado");
            return;
        }
        try {
            JSONObject response = (JSONObject) args[0];
            // A missing success field counts as failure and takes the fallback join path.
            boolean success = response.optBoolean("success", false);
            Log.d("Rooms", "RoomCheckResponse success: " + success);

            JSONObject joinData = new JSONObject();

            if (success) {
                // The join goes to the room the server checked; hostId is read only for logging.
                // getString throws if either is absent, which ends in the RuntimeException below.
                String gameId = response.getString("gameId");
                String hostId = response.getString("hostId");

                joinData.put("gameId", gameId);

                joinData.put("token", token);

                Log.d("Rooms", "RoomCheck - Game ID: " + gameId + ", Host ID: " + hostId);

                rb.e_2 socket = socketManager.getSocket();
                if (socket != null) {
                    socket.a("joinGame", joinData, (rb.a_2) ack -> {
                        if (ack != null && ack.length > 0) {
                            Log.d("Rooms", "joinGameResponse: " + ack[0].toString());
                        }
                    });
                }
            } else {

                // The failure branch requires a message field as well; when it is missing, no join
                // happens and the JSON error propagates.
                String message = response.getString("message");
                Log.e("Rooms", "Erro: " + message);

                // Same fallback as onGamesList: generate a room id only if none is held yet, then
                // join without a token.
                if (currentRoomId == null) {
                    currentRoomId = UUID.randomUUID().toString();
                    socketManager.setCurrentRoomId(currentRoomId);
                    Log.d("Report", "RoomCheck setCurrentRoomId DONE");
                }

                joinData.put("gameId", currentRoomId);

                rb.e_2 socket = socketManager.getSocket();
                if (socket != null) {
                    socket.a("joinGame", joinData, (rb.a_2) ack -> {
                        if (ack != null && ack.length > 0) {
                            Log.d("Rooms", "joinGameResponse3: " + ack[0].toString());
                        }
                    });
                }

            }
        } catch (JSONException e) {
            // JSON errors leave this method as unchecked exceptions on the calling thread instead
            // of being logged.
            throw new RuntimeException(e);
        }
    }

    private void resetAfterRemoval() {
        // The UI is reset first, then the buttons are set for the not-in-game state with
        // checkButtonStatus(false).
        resetUI();
        checkButtonStatus(false);
    }

    private void onRemovedByInactivity(Object[] args) {
        Log.d("App Flow", "removedByInactivity");

        // a fresh room id is needed after being removed from the old room
        currentRoomId = UUID.randomUUID().toString();
        socketManager.setCurrentRoomId(currentRoomId);
        Log.d("Report", "RemovedByInactivity setCurrentRoomId DONE");

        runOnUiThread(() -> resetAfterRemoval());

    }

    private void openPreMatch() {
        goToPreMatchActivity();
    }

    private void onPlayersReadyToStart(Object[] args) {
        runOnUiThread(() -> openPreMatch());
    }

    private void restoreActionButtons() {
        // Makes the action and chat buttons visible and brings logout and leave back to enabled at
        // full opacity.
        bt_action.setVisibility(View.VISIBLE);
        bt_chatmenu.setVisibility(View.VISIBLE);
        bt_logout.setEnabled(true);
        bt_logout.setAlpha(1f);
        bt_leave.setEnabled(true);
        bt_leave.setAlpha(1f);
    }

    private void onTacticsUpdated(Object[] args) {

        // A CountDownLatch releases threads blocked in await only when its count reaches zero, so
        // each tactics update counts as one step toward that.
        if (latch_addTeamUser != null) {
            latch_addTeamUser.countDown();
        } else {
            Log.w("setupUpdateTacticsListener", "latch_addTeamUser is null. Ignoring countDown.");
        }

        runOnUiThread(() -> restoreActionButtons());
    }

    private void onTacticsUpdatedCpu(Object[] args) {
        Log.d("tacticsUpdated_cpu", "KAKAKAAK");
        goToPreMatchActivity();
    }

    private void openUpdateUrl(String url, DialogInterface dialog, int which) {
        // The URL is opened by whatever app handles ACTION_VIEW for it; the dialog is not
        // dismissed here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void finishOnDismiss(DialogInterface dialog, int which) {
        finish();
    }

    private void showUpdateRequiredDialog(String url) {
        // The dialog cannot be cancelled, so the user must pick a button. OK finishes the
        // activity, while Update opens the URL and leaves this screen in place.
        new AlertDialog.Builder(this, StyleIds.dialogTheme)
          .setTitle(getString(ResourceIds3.updateRequiredTitle))
          .setMessage(getString(ResourceIds3.updateRequiredMessage))
          .setCancelable(false)
          .setPositiveButton(getString(ResourceIds3.updateButton), (dialog, which) -> openUpdateUrl(url, dialog, which))
          .setNegativeButton(getString(ResourceIds3.okButton), (dialog, which) -> finishOnDismiss(dialog, which))
          .show();
    }

    private void onUpdateRequired(Object[] args) {
        Log.d("App flow", "socket.on updateRequired");
        // Events without a JSONObject payload are ignored. A payload lacking updateUrl only prints
        // a stack trace, and no dialog appears.
        if (args.length > 0 && args[0] instanceof JSONObject) {
            JSONObject data = (JSONObject) args[0];
            try {
                final String updateUrl = data.getString("updateUrl");
                runOnUiThread(() -> showUpdateRequiredDialog(updateUrl));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void applyWelcomeMode(int mode) {
        // The activity may be closing by the time this posted task runs, and no views or dialogs
        // are touched then.
        if (isFinishing() || isDestroyed()) return;

        Log.d("welcomeMessage", "mode: " + mode);

        // Mode 1 shows the notice dialog on every such event, regardless of
        // welcomeShownThisSession.
        if (mode == 1) {
            linlaHeaderProgress.setVisibility(View.GONE);

            new i7.b_2(this, StyleIds.dialogTheme)
              .H(ResourceIds3.welcomeTitle)
              .z(ResourceIds3.welcomeNoticeMessage)
              .w(false)
              .E(ResourceIds3.closeButton, (dialog, which) -> dialog.dismiss())
              .r();
            return;
        }

        if (mode == 2) {
            // server maintenance
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            // Maintenance leaves the progress overlay visible with the maintenance text. The
            // connection is torn down, and invite, action and chat are dimmed to 0.35 and
            // disabled.
            linlaHeaderProgress_txt.setText(ResourceIds3.maintenanceMessage);

            isMaintenanceActive = true;
            socketManager.enterMaintenanceMode();
            try {
                rb.e_2 s = socketManager.getSocket();
                // Failures in this socket call are ignored so the teardown below still runs.
                if (s != null) s.G().T(false);
            } catch (Exception ignore) {
            }
            socketManager.removeAllCustomListeners();
            socketManager.disconnect();

            bt_invite.setAlpha(0.35f);
            bt_invite.setEnabled(false);
            bt_action.setVisibility(View.INVISIBLE);
            bt_action.setEnabled(false);
            bt_action.setAlpha(0.35f);
            bt_chatmenu.setVisibility(View.INVISIBLE);
            bt_chatmenu.setEnabled(false);
            bt_chatmenu.setAlpha(0.35f);
            return;

        }

        // Any mode other than 1 or 2 lands here. Example: two events with mode 0 show the welcome
        // dialog only on the first.
        if (!welcomeShownThisSession) {
            welcomeShownThisSession = true;
            linlaHeaderProgress.setVisibility(View.GONE);

            new i7.b_2(this, StyleIds.dialogTheme)
              .H(ResourceIds3.welcomeTitle)
              .z(ResourceIds3.welcomeMessage)
              .w(false)
              .E(ResourceIds3.closeButton, (dialog, which) -> dialog.dismiss())
              .r();
        }
    }

    private void onWelcomeMessage(Object[] args) {
        int mode = 0;
        if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
            JSONObject data = (JSONObject) args[0];
            // A null, empty or non-object payload, or one without a mode field, leaves the mode at
            // 0, which is the default welcome path.
            mode = data.optInt("mode", 0);
        }
        // mode is reassigned above, so it is not effectively final; the lambda captures this final
        // copy instead.
        final int finalMode = mode;

        runOnUiThread(() -> applyWelcomeMode(finalMode));
    }

    private void showAlertMessage(String message) {
        // The dialog only informs and dismisses itself; unlike showAlertAndFinishMessage, the
        // activity stays open.
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this, StyleIds.dialogTheme)
          .setTitle(ResourceIds3.alertTitle)
          .setMessage(message)
          .setPositiveButton(getString(ResourceIds3.okButton), (dialog, w) -> dialog.dismiss())
          .create()
          .show();
    }

    private void finishAfterAlert(DialogInterface dialog, int w) {
        dialog.dismiss();
        finish();
    }

    private void showAlertAndFinishMessage(String message) {
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this, StyleIds.dialogTheme)
          .setTitle(ResourceIds3.alertTitle)
          .setMessage(message)
          .setPositiveButton(getString(ResourceIds3.okButton), (dialog, w) -> finishAfterAlert(dialog, w))
          .create()
          .show();
    }

    private void hideProgressOnDismiss(DialogInterface dialog) {
        linlaHeaderProgress.setVisibility(View.GONE);
    }

    private void goToTacticsAfterDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        // goToTactics is posted to the main looper to run 300 ms after the dismiss call rather
        // than immediately.
        new Handler(Looper.getMainLooper()).postDelayed(this::goToTactics, 300);
    }

    private void addRivalCpuAndShowProgress(DialogInterface dialog, int w) {
        try {
            // Any JSON error from addRivalCPU is rethrown unchecked, before the progress overlay
            // is shown. On success the overlay appears with blank text.
            addRivalCPU();
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText("");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void showPickTeamMenu(ArrayList currentTeams) {

        // Records the team count as a Crashlytics custom key, so later crash reports carry it.
        FirebaseCrashlytics.getInstance().setCustomKey("showCPUDialog currentTeams size", currentTeams.size());

        Dialog_pickTeamMenu dialog = Dialog_pickTeamMenu.newInstance(Multiplayer_LogIn.this, currentTeams);
        dialog.show(getSupportFragmentManager(), "pickTeamMenuDialog");
        closeMenu();

    }

    private void showPickTeamMenuAfterDismiss(ArrayList currentTeams, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Like goToTacticsAfterDismiss, the next dialog is posted 300 ms after the current one is
        // dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showPickTeamMenu(currentTeams), 300);
    }

    private void confirmDeleteAccount(DialogInterface dialog, int which) {

        // Falls back to the global FirebaseAuth instance when the field gives no user. When no
        // user is signed in at all, nothing happens.
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            user = FirebaseAuth.getInstance().getCurrentUser();
        }
        if (user != null) {
            // When reauthentication is needed, the account is not deleted: the user is alerted,
            // signed out of Firebase and logged out.
            if (userNeedsReauthentication()) {
                showAlert(getString(ResourceIds3.reauthenticationRequired));
                FirebaseAuth.getInstance().signOut();
                logout();
            } else {
                deleteAccount();
            }
        }
    }

    private void finishOnCancel(DialogInterface dialog, int which) {
        finish();
        dialog.cancel();
    }

    /**
     * The one-element array lets this callback dismiss whatever dialog sits in slot 0.
     */
    private void onResetEmailSent(AlertDialog[] dialogs, Void unused) {
        Toast.makeText(this, getString(ResourceIds3.passwordResetEmailSent), Toast.LENGTH_SHORT).show();
        dialogs[0].dismiss();
    }

    /**
     * Maps the failure type to a message: unknown user, too many requests, or a generic text
     * carrying the exception message. Re-enabling the button lets the user retry.
     */
    private void onResetEmailFailed(Button sendForgotPassword, Exception e) {
        String errorMessage;
        if (e instanceof FirebaseAuthInvalidUserException) {
            errorMessage = getString(ResourceIds3.passwordResetUserNotFound);
        } else if (e instanceof FirebaseTooManyRequestsException) {
            errorMessage = getString(ResourceIds3.passwordResetTooManyRequests);
        } else {
            errorMessage = getString(ResourceIds3.passwordResetFailed, e.getMessage());
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        sendForgotPassword.setEnabled(true);
    }

    private void onSignInMethodsFetched(Button sendForgotPassword, FirebaseAuth authLocal, String emailText, AlertDialog[] dialogs, SignInMethodQueryResult result) {
        List<String> methods = result.getSignInMethods();
        // A reset email is sent only when "password" is among the account's sign-in methods. An
        // account that uses only other providers, or a null list, gets the no-password toast.
        if (methods != null && methods.contains("password")) {
            authLocal.sendPasswordResetEmail(emailText)
              .addOnSuccessListener(unused -> onResetEmailSent(dialogs, unused))
              .addOnFailureListener(e -> onResetEmailFailed(sendForgotPassword, e));
        } else {
            Toast.makeText(this, getString(ResourceIds3.passwordResetNoPasswordAccount), Toast.LENGTH_LONG).show();
            sendForgotPassword.setEnabled(true);
        }
    }

    private void onSignInMethodsFailed(Button sendForgotPassword, Exception e) {
        Toast.makeText(this, getString(ResourceIds3.passwordResetCheckFailed), Toast.LENGTH_LONG).show();
        sendForgotPassword.setEnabled(true);
    }

    private void onForgotPasswordClick(EditText emailInput, Button sendForgotPassword, AlertDialog[] dialogs, View v) {
        // The address is trimmed before validation, so surrounding spaces do not make it invalid.
        String emailText = emailInput.getText().toString().trim();

        if (!isValidEmail(emailText)) {
            emailInput.setError(getString(ResourceIds3.invalidEmail));
            return;
        }

        // Disabling the button blocks duplicate requests while the lookup runs. Every failure path
        // re-enables it, and success dismisses the dialog instead.
        sendForgotPassword.setEnabled(false);
        FirebaseAuth authLocal = FirebaseAuth.getInstance();
        authLocal.fetchSignInMethodsForEmail(emailText)
          .addOnSuccessListener(result -> onSignInMethodsFetched(sendForgotPassword, authLocal, emailText, dialogs, result))
          .addOnFailureListener(e -> onSignInMethodsFailed(sendForgotPassword, e));
    }

    private void hideInviteProgress(DialogInterface dialog) {
        // Clears both the overlay and its text so a later progress display starts blank.
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgress_txt.setText("");
    }

    private void hideInviteProgressOnDismiss(DialogInterface dialog) {
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgress_txt.setText("");
    }

    private boolean onInviteDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key is consumed, which hides the overlay and closes the
        // dialog. Returning false for other keys leaves them to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            linlaHeaderProgress.setVisibility(View.GONE);
            dialog.dismiss();
            return true;
        }
        return false;
    }

    private void onStartCpuButtonClick(final AlertDialog dialog, View view) {
        ArrayList<Team_Multiplayer> currentTeams;
        // The teams reference is copied under the lock, and the checks and the CPU dialog use that
        // copy.
        synchronized (teamsLock) {
            currentTeams = teams;
        }

        Log.d("Multiplayer_LogIn", "Button clicked. teams is " + (currentTeams == null ? "null" : "size: " + currentTeams.size()));

        // With no teams loaded, the click is ignored and the dialog stays open.
        if (currentTeams == null || currentTeams.isEmpty()) {
            return;
        }

        dialog.dismiss();
        showCPUDialog(currentTeams);
    }

    private void onInviteButtonClick(final AlertDialog dialog, View view) {
        // The overlay is cleared before sharing so it is not left visible behind the share flow.
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgress_txt.setText("");
        shareInviteLink();
        dialog.dismiss();
    }

    private void finishOnNoInternetDismiss(DialogInterface dialog, int which) {
        // Closing the no-internet dialog also finishes the activity, because the lobby cannot work
        // offline.
        dialog.dismiss();
        finish();
    }

}
