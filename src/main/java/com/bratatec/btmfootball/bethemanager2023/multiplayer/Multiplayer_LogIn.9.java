/*
 * Runs the multiplayer login screen: a user signs in to Firebase by email and password, by
 * credential or through a Play Games server auth code, a fresh ID token is fetched, and a socket
 * manager connects to the game server with it. Callbacks from Firebase tasks, socket acks and
 * background threads all share the activity's state: the current room id, the socket manager, the
 * progress overlay and the FABs. UI work is sent back through runOnUiThread. Invite links store a
 * game id and token before joining. Leaving or logging out emits "leaveGame" with the room id,
 * then removes socket listeners and either finishes or returns to the login view.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes clicks, socket manager callbacks and results from the team-pick and chat dialogs, so every
 * flow comes back into this one activity and its shared fields.
 */
public class Multiplayer_LogIn
        extends BaseActivity
        implements
        View.OnClickListener,
        SocketManagerAndroid.SocketCallback,
        Dialog_pickTeam.OnCloseListener,
        Dialog_pickTeamMenu.pickTeamMenuListener,
        Dialog_chatSendText.ChatMessageListener {

    private MessageAdapter messageAdapter;
    /**
     * Game id of the joined room, set from invite links. It is sent as "gameId" in leaveGame and
     * set to null by logout cleanup; while it is null, logout skips leaveGame entirely.
     */
    private String currentRoomId;

    /**
     * Replaced by a new list on every formation read.
     */
    private ArrayList<Integer> formationArray;
    /**
     * Cleared and refilled in place rather than replaced, so it must already exist before
     * processFormationAndLineup runs.
     */
    private ArrayList<Integer> lineupArray;

    /**
     * Set to true when openMenu expands the action FABs.
     */
    private Boolean isAllActionsFabsVisible;
    private Boolean isAllChatFabsVisible;
    /**
     * Becomes true only after processIncomingLink finds both gameId and token in a link.
     */
    private boolean didHandleDeepLink = false;


    /**
     * Both login flags go back to their start values (false, true) in logout.
     */
    private boolean isLogInMade = false;
    private boolean isLogInMode = true;
    private boolean isChangingActivities = false;

    private boolean userDataInitialized = false;

    /**
     * processFormationAndLineup counts this latch down, and awaitAddTeamUserLatch blocks on it;
     * that await has to run off the main thread.
     */
    private CountDownLatch latch_addTeamUser;

    /**
     * Keeps its previous value when a formation document has no "id_formation".
     */
    private int formation_id;

    private boolean isRivalInRoom = false;
    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    protected ProgressBar linlaHeaderProgressBar;

    private FloatingActionButton bt_logout, bt_leave, bt_delete_account, bt_store;
    private ExtendedFloatingActionButton bt_action, bt_imready,bt_custom, bt_chatmenu, bt_hurryup;
    private TextView logout_text, leave_text, delete_account_text, store_text;
    private FirebaseAuth auth;
    private FirebaseAuth.IdTokenListener idTokenListener;
    private SocketManagerAndroid socketManager;


    private FirebaseAuth.AuthStateListener authListener;

    private boolean isMaintenanceActive = false;

    private AnimatorSet animatorSet;
    private boolean shouldPerformAnimation = false;

    /**
     * Constructed with no Looper, so it posts to the thread that creates the activity.
     */
    private final Handler handler = new Handler();
    /**
     * Empty until an invite link or a stored invite supplies a token.
     */
    private String inviteToken = "";

    /**
     * Carries the single result of a socket readiness wait: true on tokenOk, false on failure, and
     * the connection state on timeout.
     */
    private interface BoolCallback { void done(boolean success); }


    private void showNoInternetDialogNow() {
        if (isFinishing() || isDestroyed()) return; // Evita crash se a Activity já foi destruída
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdE);
        Multiplayer_LogIn activity = this;
        builder.setTitle(getString(ResourceIds3.noInternetTitle))
                .setMessage(getString(ResourceIds3.noInternetMessage))
                .setNegativeButton(getString(ResourceIds3.okLabel),
                        (dialog, id) -> activity.onNoInternetDialogButtonClicked(dialog, id));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The dialog is dismissed either way; if the network is still down, a new dialog with an
     * updated message takes its place.
     */
    private void onNoInternetRetryClicked(DialogInterface dialog, int id) {
        if (isNetworkAvailable()) {
            dialog.dismiss();  // Internet is back: just close the dialog
        } else {
            dialog.dismiss();
            showNoInternetDialogWithUpdatedMessage();
        }
    }

    private void onNoInternetExitClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }



    private void onGoodByeConfirmed(DialogInterface dialog, int id) {
        dialog.cancel();
        finish();
    }


    /**
     * Both branches clean up the same way, whatever the ack carries. Custom listeners are removed
     * before finish so later socket events don't reach a finishing activity.
     */
    private void onLeaveGameAcknowledged(Object[] data1) {
        if (data1 != null && data1.length > 0) {
            Log.d("SocketCleanup", "leaveGame acknowledged by user");
        } else {
            Log.d("SocketCleanup", "No acknowledgment received, proceeding with cleanup.");
        }

        socketManager.removeAllCustomListeners();
        finish();
    }

    /**
     * Both flags are reset first, and finish is delayed until the server's ack, or 2000 ms
     * without one, runs onLeaveGameAcknowledged.
     */
    private void onGoodByeBackButtonConfirmed(DialogInterface dialog, int id) {
        isChangingActivities = false;
        isRivalInRoom = false;

        Log.d("SocketCleanup", "Activity is preparing to finish");
        Socket socket = socketManager.getSocket();

        // Cria um JSONObject com o gameId
        JSONObject data = new JSONObject();
        try {
            data.put("gameId", currentRoomId);
        } catch (JSONException e) {
            // A failed put is rethrown unchecked, so no leaveGame is sent.
            throw new RuntimeException(e);
        }
        // Socket.IO treats a trailing Ack argument as the acknowledgement callback, so rest holds
        // the payload and then the handler.
        Object[] rest = new Object[2];
        rest[0] = data; // Adiciona o primeiro argumento

        Multiplayer_LogIn activity = this;
        final AtomicBoolean handled = new AtomicBoolean(false);
        final Handler h = new Handler(Looper.getMainLooper());
        final Runnable timeout = () -> {
            if (handled.compareAndSet(false, true)) activity.onLeaveGameAcknowledged(null);
        };
        rest[1] = (Ack) data1 -> {
            if (handled.compareAndSet(false, true)) {
                h.removeCallbacks(timeout);
                activity.onLeaveGameAcknowledged(data1);
            }
        };
        // Fallback se o callback não vier (ex.: socket desconectado ou servidor não respondeu)
        h.postDelayed(timeout, 2000);
        // Avisa o servidor que saímos da sala
        socket.emit("leaveGame", rest);
    }


    /**
     * On failure the toast shows the task's exception message and the dialog stays open for
     * another try. On success the intent data is cleared before the dialog closes and the view
     * returns to login.
     */
    private void onPasswordResetComplete(AlertDialog dialog, Task task) {
        if (task.isSuccessful()) {
            Toast.makeText(this, getString(ResourceIds3.passwordResetSuccess), Toast.LENGTH_SHORT).show();
            clearIntentData();
            dialog.dismiss();
            returnToLogIn();
        } else {
            Toast.makeText(this, getString(ResourceIds3.passwordResetError, task.getException().getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both fields are trimmed, and the match check runs before validity. For example, "abc123 "
     * and "abc123" pass the match check, and the mismatch error goes on the confirm field. Only a
     * matching, valid password reaches auth.
     */
    private void onResetPasswordSubmit(EditText passwordInput, EditText confirmPasswordInput, String email,
            AlertDialog dialog, View v) {
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();

        if (!password.equals(confirmPassword)) {
            confirmPasswordInput.setError(getString(ResourceIds3.passwordsDoNotMatch));
            return;
        }

        if (!isValidPassword(password)) {
            passwordInput.setError(getString(ResourceIds3.invalidPassword));
            return;
        }

        Multiplayer_LogIn activity = this;
        auth.g(email, password).addOnCompleteListener(task -> activity.onPasswordResetComplete(dialog, task));
    }

    /**
     * Any dismissal of the reset dialog clears the intent data and goes back to login.
     */
    private void onResetPasswordDialogDismissed(DialogInterface dialog) {
        clearIntentData();
        returnToLogIn();
    }

    private void onRoomInactiveConfirmed(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    /**
     * Not cancelable, so pressing OK is the only way out, and that finishes the activity.
     */
    private void showRoomInactiveDialogNow() {
        if (isFinishing() || isDestroyed()) return; // Evita crash se a Activity já foi destruída
        Multiplayer_LogIn activity = this;
        new AlertDialog.Builder(this, StyleIds.styleIdE)
                .setTitle(getString(ResourceIds3.roomInactiveTitle))
                .setCancelable(false)
                .setMessage(getString(ResourceIds3.roomInactiveMessage))
                .setPositiveButton(getString(ResourceIds3.okLabel),
                        (dialog, id) -> activity.onRoomInactiveConfirmed(dialog, id))
                .show();
    }


    private void onCredentialSignInSuccess(AuthResult authResult) {
        Log.d("ContentValues", "signInWithCredential success");
        FirebaseUser user = authResult.J1();
        onFirebaseLoginSuccess(user);
    }

    /**
     * A collision exception hands the original credential to handleCollision. Any other failure
     * shows a generic sign-in alert.
     */
    private void onCredentialSignInFailure(AuthCredential credential, Exception e) {
        if (e instanceof FirebaseAuthUserCollisionException) {
            Log.w("ContentValues", "Account exists with different credential");
            handleCollision((FirebaseAuthUserCollisionException) e, credential);
        } else {
            Log.e("ContentValues", "signInWithCredential failed", e);
            showAlert(getString(ResourceIds3.signInFailed));
        }
    }

    /**
     * initializeCoins runs first. If it reports an error, the callback gets that error and the
     * tactics are not written. Otherwise tacticsData is saved through userRef's tactics
     * collection, and the callback receives null on success or the exception on failure.
     */
    private void onUserDataUpdated(FirebaseUser user, Consumer callback, DocumentReference userRef, Map tacticsData, Void aVoid) {
        initializeCoins(user, error -> {
            if (error != null) {
                callback.accept(error);
                return;
            }

            // Salva as táticas após inicializar ou validar dados do usuário
            userRef.collection("tactics").B("default").set(tacticsData, SetOptions.c())
                    .addOnSuccessListener(aVoid1 -> callback.accept(null))
                    .addOnFailureListener(callback::accept);
        });
    }

    /**
     * A null token drops back to the login view. Otherwise the socket connects with this token,
     * with the second argument set to true on this invite path.
     */
    private void onInviteIdTokenReceived(GetTokenResult result) {
        String userIdToken = result.c();
        if (userIdToken == null) {
            showLogIn();
            return;
        }
        initSocketManagerAndConnect(userIdToken, true);
    }

    private void onInviteIdTokenFailed(Exception e) {
        showLogIn();
    }

    /**
     * If the wait is interrupted, only the stack trace is printed, and onAllTasksCompleted never
     * runs.
     */
    private void awaitAddTeamUserLatch() {
        try {
            latch_addTeamUser.await();
            Multiplayer_LogIn activity = this;
            runOnUiThread(() -> activity.onAllTasksCompleted());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * done makes the first of tokenOk, tokenFail or timeout win, and later arrivals do nothing.
     * The listeners are one-element arrays so each lambda can refer to handlers built after it.
     * The winner removes both listeners and the pending timeout, then reports on the UI thread.
     */
    private void onSocketTokenOk(AtomicBoolean done, Socket socket, Emitter.Listener[] onTokenOk,
            Emitter.Listener[] onTokenFail, Handler handler, BoolCallback cb, Object[] args) {
        if (done.compareAndSet(false, true)) {
            safeOff(socket, onTokenOk[0], onTokenFail[0]);
            handler.removeCallbacksAndMessages(null);
            runOnUiThread(() -> cb.done(true));
        }
    }

    /**
     * The retry passes true as the "already retried" flag, so a token is refreshed at most once
     * per wait. An empty or null token fails at once.
     */
    private void onAuthRetryTokenRefreshed(BoolCallback cb, long timeoutMs, GetTokenResult res) {
        String fresh = res.c();
        if (fresh != null && !fresh.isEmpty()) {
            socketManager.updateTokenAndReconnect(fresh);
            // Segunda tentativa: não volta a renovar o token
            waitForSocketReadyWithAuthRetry(timeoutMs, cb, true);
        } else {
            cb.done(false);
        }
    }

    private void onSocketTokenFail(boolean authRetryDone, Socket socket, Emitter.Listener[] onTokenOk,
            Emitter.Listener[] onTokenFail, Handler handler, BoolCallback cb, long timeoutMs,
            AtomicBoolean done, Object[] args) {
        // The reason is the first argument as text; if that text is JSON, its "message" field
        // replaces it. For example, {"message":"Auth expired"} becomes "Auth expired", which
        // lowercases to contain "auth" and triggers the retry.
        String reason = (args != null && args.length > 0) ? String.valueOf(args[0]) : "";
        // Parse errors are ignored, and the raw text is kept.
        try { if (reason.startsWith("{")) reason = new JSONObject(reason).optString("message", reason); } catch (Exception ignore) {}

        boolean looksAuth = reason != null &&
                reason.toLowerCase().contains("auth");

        // The retry path doesn't set done. It removes the listeners and the timer, refreshes the
        // token, and starts a new wait, which resolves cb later.
        if (!authRetryDone && looksAuth) {
            FirebaseUser user = FirebaseAuth.getInstance().k();
            if (user != null) {
                safeOff(socket, onTokenOk[0], onTokenFail[0]);
                handler.removeCallbacksAndMessages(null);

                Multiplayer_LogIn activity = this;
                user.getIdToken(true)
                        .addOnSuccessListener(res -> activity.onAuthRetryTokenRefreshed(cb, timeoutMs, res))
                        .addOnFailureListener(e -> cb.done(false));
                return;
            }
        }

        // falhou de fato
        if (done.compareAndSet(false, true)) {
            safeOff(socket, onTokenOk[0], onTokenFail[0]);
            handler.removeCallbacksAndMessages(null);
            cb.done(false);
        }
    }

    /**
     * A timeout isn't treated as failure: cb gets whether the socket is connected at that moment.
     * No handler cleanup is needed, since this is the callback that fired.
     */
    private void onSocketReadyTimeout(AtomicBoolean done, Socket socket, Emitter.Listener[] onTokenOk,
            Emitter.Listener[] onTokenFail, BoolCallback cb) {
        if (done.compareAndSet(false, true)) {
            safeOff(socket, onTokenOk[0], onTokenFail[0]);
            cb.done(socketManager.isSocketConnected());
        }
    }

    /**
     * runLoadDB runs on the shared executor with a latch of count 1, and awaitLoadDB waits on that
     * same latch in its own thread. The UI thread never blocks.
     */
    private void loadDB() {
        Log.d("Thread", "loadDB is inicialized");
        final CountDownLatch latch = new CountDownLatch(1);

        // Carrega DB em segundo plano
        Multiplayer_LogIn activity = this;
        AppClass.getExecutor().submit(() -> activity.runLoadDB(latch));

        // Aguarda DB e continua
        new Thread(() -> activity.awaitLoadDB(latch)).start();
    }

    /**
     * Missing document data only logs a warning and leaves the local tactics as they were.
     */
    private void loadTacticsFromDocument(DocumentSnapshot documentSnapshot) {
        Log.d("App Flow", "method loadTacticsFromDocument()");

        Map tactics = documentSnapshot.k();
        if (tactics != null) {
            updateLocalTacticsVariables(tactics); // Atualiza as variações locais de acordo com o mapa
        } else {
            Log.w("Tactics", "Document data is null");
        }
    }

    /**
     * The order matters: flags reset, the auth listeners are handed back to auth, the UI and FABs
     * are hidden, the menu closes, and only then does the server hear about leaving. Cleanup
     * always ends up in proceedLogoutCleanup on the UI thread.
     */
    private void logout() {
        Log.d("App Flow", "Iniciando logout...");

        // Reset Firebase/UI flags
        isLogInMade = false;
        isLogInMode = true;

        // Exceptions are swallowed so a listener problem can't stop logout.
        try {
            if (authListener != null) auth.o(authListener);
        } catch (Exception ignore) {}
        try {
            if (idTokenListener != null) auth.p(idTokenListener);
        } catch (Exception ignore) {}

        // Reset UI; hide FABs temporariamente
        Multiplayer_LogIn activity = this;
        // resetUI is posted, but the FAB changes below run at once on the calling thread.
        runOnUiThread(() -> activity.resetUI());
        bt_action.setVisibility(View.INVISIBLE);
        bt_action.setEnabled(false);
        bt_chatmenu.setVisibility(View.INVISIBLE);
        bt_chatmenu.setEnabled(false);

        // Close menu
        closeMenu();

        // 1) Vamos avisar o servidor que saímos da sala (ack com fallback por timeout)
        Socket socket = (socketManager != null) ? socketManager.getSocket() : null;
        // The room id is copied so the check and the payload use the same value.
        String roomId = currentRoomId;

        // leaveGame is sent only when there is a socket, socket.A() is true and a room id is set;
        // otherwise cleanup runs at once.
        if (socket != null && socket.A() && roomId != null) {
            try {
                JSONObject data = new JSONObject().put("gameId", roomId);

                // Fallback se o callback não vier (ex.: servidor/proxy não respondeu)
                final Handler h = new Handler(Looper.getMainLooper());
                final Runnable timeout = () -> activity.onLeaveGameTimeout();
                // After 2000 ms onLeaveGameTimeout runs if nothing has happened. The ack handler
                // receives h and timeout as well.
                h.postDelayed(timeout, 2000);

                socket.emit("leaveGame", data, (Ack) args -> activity.onLeaveGameAckOnLogout(h, timeout, args));

            } catch (JSONException e) {
                Log.e("Logout", "Erro JSON leaveGame", e);
                runOnUiThread(() -> activity.proceedLogoutCleanup());
            }
        } else {
            // Nada a leaveGame/disconnect: faz logout imediato
            runOnUiThread(() -> activity.proceedLogoutCleanup());
        }
    }


    /**
     * During maintenance nothing changes, so the overlay stays up and the FABs stay hidden.
     */
    private void onAllTasksCompleted() {
        if (!isMaintenanceActive) {
            // Hide load
            linlaHeaderProgress.setVisibility(View.GONE);

            // Show FABs
            bt_action.setVisibility(View.VISIBLE);
            bt_chatmenu.setVisibility(View.VISIBLE);

            // Enable Logout and left buttons
            bt_logout.setEnabled(true);
            bt_logout.setAlpha(1f);
            bt_leave.setEnabled(true);
            bt_leave.setAlpha(1f);
        }
    }




    /**
     * getIdToken(true) forces a new token from the server instead of a cached one.
     */
    private void onFirebaseLoginSuccess(FirebaseUser user) {
        Multiplayer_LogIn activity = this;
        user.getIdToken(true)
                .addOnSuccessListener(result ->
                        activity.onLoginTokenReceived(user, result)
                )
                .addOnFailureListener(e ->
                        activity.onLoginTokenFailed(e)
                );
    }


    /**
     * The progress overlay is reused with empty text and an invisible bar while the chat FABs are
     * open.
     */
    private void openChatMenu() {
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        linlaHeaderProgress_txt.setText("");
        linlaHeaderProgressBar.setVisibility(View.INVISIBLE);

        bt_imready.P();
        bt_custom.P();
        bt_hurryup.P();


        isAllChatFabsVisible = true;

    }

    private void openMenu() {
        // Ending the animator first puts any running animation in its final state before the menu
        // opens.
        animatorSet.end();


        linlaHeaderProgress.setVisibility(View.VISIBLE);
        linlaHeaderProgress_txt.setText("");
        linlaHeaderProgressBar.setVisibility(View.INVISIBLE);

        // Exibe os FABs
        bt_leave.m();
        bt_logout.m();
        bt_store.m();
        bt_delete_account.m();

        // Exibe os textos ao lado dos FABs
        logout_text.setVisibility(View.VISIBLE);
        leave_text.setVisibility(View.VISIBLE);
        store_text.setVisibility(View.VISIBLE);
        delete_account_text.setVisibility(View.VISIBLE);

        bt_action.G();
        isAllActionsFabsVisible = true;

    }



    /**
     * shouldPerformAnimation is set and the overlay shown before sign-in starts, so both are
     * already set when the success or failure callback runs.
     */
    private void performLogIn(String email, String password) {
        shouldPerformAnimation = true;
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        Multiplayer_LogIn activity = this;
        auth.u(email, password)
                .addOnSuccessListener(authResult -> activity.onLogInSuccess(authResult))
                .addOnFailureListener(e -> activity.onLogInFailure(e));
    }

    /**
     * The socket is torn down in order: room id cleared, presence reporting off, custom listeners
     * removed, then disconnect. After that the Firebase session ends and the chat is emptied
     * before the login view shows.
     */
    private void proceedLogoutCleanup() {
        // reset de flags/estado
        userDataInitialized = false;
        currentRoomId = null;

        // desconectar socket com segurança
        if (socketManager != null) {
            socketManager.setCurrentRoomId(null);
            socketManager.disablePresenceReporting();
            socketManager.removeAllCustomListeners();
            socketManager.disconnect();
        }

        // desloga no Firebase (evita crash se não houver sessão)
        try { auth.v(); } catch (Exception e) { Log.w("Logout", "Firebase signOut falhou", e); }




        // limpa chat e volta à tela de login
        messageAdapter.clearMessages();
        showLogIn();
    }

    /**
     * Server-side access is requested with the server client id and without forcing a refresh
     * token.
     */
    private void proceedWithServerAuthCode(GamesSignInClient account) {
        Multiplayer_LogIn activity = this;
        account.requestServerSideAccess(getString(ResourceIds3.serverClientId), false)
                .addOnSuccessListener(authCode ->
                        activity.onServerAuthCodeReceived(authCode)
                )
                .addOnFailureListener(e ->
                        activity.onServerAuthCodeFailed(e)
                );
    }

    /**
     * Firestore returns whole numbers as Long, so every field is cast to Long. A non-integer value
     * there would throw ClassCastException.
     */
    private void processFormationAndLineup(DocumentSnapshot document) {
        // 1) Extrai o mapa "formation"
        Map formationMap = (Map) document.h("formation");
        // 2) Extrai o mapa "lineup"
        Map lineupMap    = (Map) document.h("lineup");

        // --- Processa a formação ---
        if (formationMap != null) {
            // obtém o id da formação
            Long idVal = (Long) formationMap.get("id_formation");
            if (idVal != null) {
                formation_id = idVal.intValue();
            }

            // 3) Extrai as 10 posições (pos_1 … pos_10)
            formationArray = new ArrayList<>();
            // Missing positions are skipped, not padded. If pos_3 is absent the list has 9 entries
            // and pos_4 lands at index 2.
            for (int i = 1; i <= 10; i++) {
                Long p = (Long) formationMap.get("pos_" + i);
                if (p != null) {
                    formationArray.add(p.intValue());
                }
            }
            // agora `formationArray` conterá exatamente 10 entradas (se todas vierem)
        }

        // --- Processa o lineup ---
        if (lineupMap != null) {
            // 4) Extrai os 18 IDs dos jogadores
            //    Limpa antes de preencher
            lineupArray.clear();

            // Same rule here: absent id_player_N keys shorten the list, which can hold 0 to 18
            // ids.
            for (int i = 1; i <= 18; i++) {
                Long pId = (Long) lineupMap.get("id_player_" + i);
                if (pId != null) {
                    lineupArray.add(pId.intValue());
                }
            }
            // agora `lineupArray` conterá entre 0 e 18 elementos conforme o Firestore
        }

        // The latch is released before the tactics are sent, even when both maps are missing, so
        // the waiting thread is freed even if sending throws.
        latch_addTeamUser.countDown(); // libera a segunda thread
        try {
            sendTacticsToServer();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (!isMaintenanceActive) {
            linlaHeaderProgress.setVisibility(View.GONE);
            bt_action.setVisibility(View.VISIBLE);
            bt_chatmenu.setVisibility(View.VISIBLE);
        }
    }

    private void processIncomingLink(Uri deepLink) {
        Log.d("App flow", "processIncomingLink => " + deepLink);

        // Analisa diretamente os parâmetros da URL
        String gameId = deepLink.getQueryParameter("gameId");
        String token = deepLink.getQueryParameter("token");
        Log.d("Invite flow", "processIncomingLink gameId " + gameId);

        // Both parameters are required. The room id is set on the activity and on the socket
        // manager before handleInviteLink runs; if either parameter is missing, nothing but a log
        // happens.
        if (gameId != null && token != null) {
            currentRoomId = gameId;
            socketManager.setCurrentRoomId(gameId);
            Log.d("Report", "processIncomingLink setCurrentRoomId DONE");
            inviteToken = token;
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            didHandleDeepLink = true;
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.joiningInvite));
            handleInviteLink(gameId, token);

        } else {
            Log.e("DeepLink", "\u274c gameId/token faltando");
        }
    }


    /**
     * Both keys are removed before the invite is handled, so it runs only once. If only one key is
     * present, neither is removed and nothing happens.
     */
    private void processPendingInviteIfNeeded() {
        Log.d("Auth", "processPendingInviteIfNeeded");
        SharedPreferences prefs = this.getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        String pendingGameId = prefs.getString("pendingInvite_gameId", null);
        String pendingToken  = prefs.getString("pendingInvite_token", null);

        if (pendingGameId != null && pendingToken != null) {
            prefs.edit().remove("pendingInvite_gameId").remove("pendingInvite_token").apply();
            handleInviteLink(pendingGameId, pendingToken);
        }
    }

    /**
     * This reads a separate store through getStoredInviteInfo and clears it only after
     * handleInviteLink returns. It also sets inviteToken, which processPendingInviteIfNeeded does
     * not.
     */
    private void processPendingInvites() {
        Pair<String, String> inviteInfo = getStoredInviteInfo();
        if (inviteInfo != null) {
            Log.d("Log processPendingInvites", "inviteInfo is not null");
            String gameId = inviteInfo.first;
            inviteToken = inviteInfo.second;
            Log.d("Invite flow", "gameId " + gameId);
            handleInviteLink(gameId, inviteToken);
            clearStoredInviteInfo();
        } else {
            Log.d("Log processPendingInvites", "Nenhum convite pendente para processar.");
        }
    }


}
