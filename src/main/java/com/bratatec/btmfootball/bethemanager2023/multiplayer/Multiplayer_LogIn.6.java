/*
 * Runs the multiplayer sign-in flow and the start of room setup for this activity. Firebase
 * callbacks obtain an ID token, which is used to create, connect or refresh the socket manager.
 * The code then waits for the socket to connect, updates the user's Firestore data and finally
 * calls setupUI or setupActivity. Three entry paths feed this chain: email and password, a server
 * auth code, and an existing session at start. The flags isLogInMade, isLogInMode, isRoomJoined
 * and currentRoomId are shared by these callbacks, so their values decide which branch a later
 * callback takes.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.c0_2;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.util.UUID;
import java.util.function.Consumer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity para autenticação, seleção de equipa, e interação com menus de Multiplayer.
 * Gere autenticação via Firebase e Socket.IO, e mostra menus de seleção e navegação.
 */
public class Multiplayer_LogIn extends BaseActivity implements
        View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener,
        Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener{

    // UI Elements
    private FloatingActionButton bt_pickteam;
    /**
     * Status text on the progress overlay; a failed socket wait writes the connection-failed
     * message here.
     */
    protected TextView linlaHeaderProgress_txt;
    /**
     * Progress overlay, shown while authentication runs and hidden only when isMaintenanceActive
     * is false.
     */
    protected FrameLayout linlaHeaderProgress;
    /**
     * Boxed Boolean, so it must be assigned before onMenuFabClicked or onChatFabClicked reads it,
     * or unboxing throws.
     */
    private Boolean isAllActionsFabsVisible;
    /**
     * Same unboxing precondition as isAllActionsFabsVisible; the two menus are kept so that at
     * most one is open.
     */
    private Boolean isAllChatFabsVisible;
    /**
     * Set to true on every successful sign-in path just before setupUI runs.
     */
    private boolean isLogInMade = false;

    /**
     * Static, so the value is shared by every instance for the life of the process;
     * onServerAuthCodeForLogin sets it to true.
     */
    static private boolean forcedOnce;


    // Login fields and services
    protected EditText editTextAccountEmail, editTextPassword, editTextConfirmPassword;
    /**
     * Created by initSocketManagerAndConnect; the token refresh, renew and setup callbacks
     * dereference it directly, so they may only run after it exists.
     */
    private SocketManagerAndroid socketManager;
    private FirebaseAuth auth;
    /**
     * Reset to false when email sign-in fails.
     */
    private boolean shouldPerformAnimation = false;
    /**
     * Cleared together with isLogInMade being set, marking that the login form is no longer the
     * active mode.
     */
    private boolean isLogInMode = true;
    /**
     * Detached from its parent by clearBackgroundView.
     */
    private View backgroundView;
    /**
     * Generated once in onAuthTokenForSetup; the switch handlers emit setting changes only after
     * it is set.
     */
    private String currentRoomId;
    /**
     * Selects reinitializeListeners instead of configurarSocketIo once the socket connects at
     * start.
     */
    private boolean isListenersOff = false;
    /**
     * Mirrors the extra-time switch; defaults to true until the switch changes it.
     */
    private boolean extra = true;
    /**
     * Mirrors the penalties switch; defaults to true.
     */
    private boolean penalties = true;
    /**
     * Passed to initSocketManagerAndConnect and used by onAuthReady to take the invite branch.
     */
    private boolean isInvite = false;
    /**
     * While false and isInvite is true, onAuthReady skips handleAuthenticationState.
     */
    private boolean inviteHandled = false;
    /**
     * While true, the progress overlay is left visible after the reload failure and setup
     * callbacks.
     */
    private boolean isMaintenanceActive = false;
    /**
     * Guards requestGames so it is emitted at most once per activity instance.
     */
    private boolean isRoomJoined = false;
    /**
     * Empty until onAuthTokenForSetup stores the token it received.
     */
    private String authToken = "";


    /**
     * Clears the hint while the field has focus and restores it on blur; the email hint is a
     * literal, the password hints come from resources.
     */
    private void onEmailFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            editTextAccountEmail.setHint("");
        } else {
            editTextAccountEmail.setHint("Email");
        }
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            editTextPassword.setHint("");
        } else {
            editTextPassword.setHint(getString(ResourceIds3.passwordHint));
        }
    }

    private void onConfirmPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            editTextConfirmPassword.setHint("");
        } else {
            editTextConfirmPassword.setHint(getString(ResourceIds3.confirmPasswordHint));
        }
    }

    /**
     * The local flag is updated before the guard, so it follows the switch even when nothing can
     * be sent to the server.
     */
    private void onExtraSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("Action", "switch_extra clicked to " + isChecked);
        extra = isChecked;

        // Emits only when a socket and a room id both exist; for example, toggling before
        // onAuthTokenForSetup has run only logs an error.
        if (socketManager != null && socketManager.getSocket() != null && currentRoomId != null) {
            socketManager.getSocket().a("updateExtraTimeSetting", currentRoomId, isChecked);
        } else {
            Log.e("SwitchListener", "SocketManager or currentRoomId is null");
        }
    }

    private void onPenaltiesSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("Action", "switch_penalties clicked to " + isChecked);
        penalties = isChecked;

        // Same guard as the extra-time switch; the penalties choice stays local until a room
        // exists.
        if (socketManager != null && socketManager.getSocket() != null && currentRoomId != null) {
            socketManager.getSocket().a("updatePenaltiesSetting", currentRoomId, isChecked);
        } else {
            Log.e("SwitchListener", "SocketManager or currentRoomId is null");
        }
    }


    /**
     * A pending invite goes straight to setupUI with login marked done; every other case defers to
     * handleAuthenticationState.
     */
    private void onAuthReady(FirebaseAuth firebaseAuth) {
        if (isInvite && !inviteHandled) {
            Log.d("Auth", "viewDidAppear - invite flow");
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            isLogInMade = true;
            isLogInMode = false;
            setupUI();
        } else {
            Log.d("Invite", "inviteHandled " + inviteHandled + "   isInvite " + isInvite);
            Log.d("Auth", "viewDidAppear - not invite flow");
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            handleAuthenticationState();
        }
    }

    /**
     * A null or empty value from tr.c() leaves the previously stored handshake token unchanged.
     */
    private void updateSocketTokenFromUser(GetTokenResult tokResult) {
        String token = tokResult.c();
        if (token != null && !token.isEmpty()) {
            socketManager.setTokenForNextHandshake(token);
        }
    }


    //--------------------------------------------------------------------------------------------------------
    //--------------------------------- FABS --------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    /** Alterna o estado do menu principal de ações. */
    private void onMenuFabClicked(View view) {
        // The chat menu is closed first so the two menus are never open together.
        if (isAllChatFabsVisible) {
            closeChatMenu(); // Fecha o menu de chat, se aberto
        }
        if (!isAllActionsFabsVisible) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    /** Alterna o estado do menu de chat. */
    private void onChatFabClicked(View view) {
        if (isAllActionsFabsVisible) {
            closeMenu(); // Fecha o menu principal, se aberto
        }
        if (!isAllChatFabsVisible) {
            openChatMenu();
        } else {
            closeChatMenu();
        }
    }



    //--------------------------------------------------------------------------------------------------------
    // ----------------------------------------- AUTHENTICATION ------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    private void onLoginSuccessError(Exception e) {
        // The exception is ignored; the user always sees the same generic auth error.
        showAlert(getString(ResourceIds3.authErrorMessage));
    }

    // Marca o login como feito e inicia o setup principal
    private void onLoginSuccessUiReady() {
        isLogInMade = true;
        isLogInMode = false;
        setupUI();
    }

    // Resultado da atualização do utilizador no Firestore
    private void onUserUpdatedAfterLogin(Exception e) {
        // On failure it returns early, so setupUI never runs and the overlay stays up.
        if (e != null) {
            Log.w("Firestore", "Falha a atualizar utilizador/táticas: " + e.getMessage());
            return;
        }
        Log.d("Firestore", "Atualizado com sucesso para conta PGS");

        // setupUI touches views, so it is posted to the UI thread.
        runOnUiThread(this::onLoginSuccessUiReady);
    }

    // Atualiza o utilizador no Firestore se o socket conectou
    private void onSocketReadyForUpdate(boolean connected, FirebaseUser user) {
        // A failed connection stops the chain here, before any Firestore write.
        if (!connected) {
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.connectionFailedMessage));
            return;
        }

        updateUserDataInFirestore(user, this::onUserUpdatedAfterLogin);
    }

    // Resultado da espera pela conexão do socket
    private void onSocketReady(FirebaseUser user, boolean connected) {
        // Hops to the UI thread before reading the result, because onSocketReadyForUpdate writes
        // to views.
        runOnUiThread(() -> onSocketReadyForUpdate(connected, user));
    }

    // Recebe o token Firebase e inicializa o Socket
    private void onTokenReceivedForLogin(FirebaseUser user, GetTokenResult tr) {
        // Only a non-empty value continues; null or empty shows the auth error and no socket is
        // created.
        String token = tr.c();
        if (token != null && !token.isEmpty()) {
            initSocketManagerAndConnect(token, isInvite);

            // Callbacks are registered before the wait starts, so events arriving during the
            // connect are not lost.
            socketManager.pushCallback(this);
            socketManager.setSocketCallback(this);

            // Waits with a limit of 8000 and passes the outcome to onSocketReady with the same
            // user.
            ensureSocketConnected(8000, ok -> onSocketReady(user, ok));
        } else {
            showAlert(getString(ResourceIds3.authErrorMessage));
        }
    }


    private void onAuthStateStarted(FirebaseAuth firebaseAuth) {
        handleAuthenticationState();
    }

    private void updateSocketTokenOnStart(GetTokenResult tokResult) {
        String token = tokResult.c();
        if (token != null && !token.isEmpty()) {
            socketManager.setTokenForNextHandshake(token);
        }
    }

    private void refreshSocketTokenOnStart(FirebaseAuth firebaseAuth) {
        // Refreshes only when there is a user from auth.k() and the socket already reports
        // connected; otherwise nothing happens.
        FirebaseUser mUser = firebaseAuth.k();
        if (mUser != null && socketManager.isSocketConnected()) {
            mUser.y2(false).addOnSuccessListener(tr -> updateSocketTokenOnStart(tr));
        }
    }

    private void initSocketFromToken(GetTokenResult tr) {
        String token = tr.c();
        // Only null stops here; an empty value is still passed on, unlike the other token
        // handlers, and the invite flag is always false.
        if (token == null) return;

        Log.d("App flow", "initSocketManagerAndConnect (socket null)");
        initSocketManagerAndConnect(token, false);
    }

    private void onSocketConnectedStart(boolean connected) {
        // On failure only the status text changes; the pick-team button stays disabled.
        if (!connected) {
            Log.e("SocketManager", "Socket não conectou dentro do timeout");
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.connectionFailedMessage));
        } else {
            // Re-enables the pick-team button and restores full opacity once connected.
            bt_pickteam.setEnabled(true);
            bt_pickteam.setAlpha(1f);

            // Listeners are rebuilt when they were removed earlier, and configured from scratch
            // otherwise.
            if (isListenersOff) {
                Log.e("App flow", "reiniciar listeners pois foram removidos");
                reinitializeListeners();
            } else {
                Log.e("App flow", "reiniciar listeners pois foram removidos");
                configurarSocketIo();
            }
        }
    }


    private void refreshSocketTokenOnCreate(FirebaseAuth firebaseAuth) {
        // Same condition as the start refresh: it needs a user and a connected socket.
        FirebaseUser mUser = firebaseAuth.k();
        if (mUser != null && socketManager.isSocketConnected()) {
            mUser.y2(false).addOnSuccessListener(tr -> updateSocketTokenFromUser(tr));
        }
    }

    private void onRenewTokenResponse(String token, Object[] args) {
        // Success needs a first argument that is a JSONObject with success true; no arguments, a
        // plain string or success false all fall through to a reconnect with the new token.
        boolean success = args != null && args.length > 0
                && args[0] instanceof JSONObject
                && ((JSONObject) args[0]).optBoolean("success", false);

        if (!success) {
            socketManager.updateTokenAndReconnect(token);
        }
    }

    /**
     * Renews the socket session with a fresh token and falls back to a full reconnect whenever
     * renewing in place is not possible.
     */
    private void onTokenExpiredRenew(GetTokenResult tr) {
        String token = tr.c();
        // Without a usable token the user is sent back to the login form.
        if (token == null || token.isEmpty()) {
            showLogIn();
            return;
        }

        rb.e_2 socket = socketManager.getSocket();
        // Stored before any branch, so a later reconnect handshake uses the new token whichever
        // path runs.
        socketManager.setTokenForNextHandshake(token);

        // With no socket there is nothing to renew, so it reconnects directly.
        if (socket == null) {
            socketManager.updateTokenAndReconnect(token);
            return;
        }

        try {
            JSONObject payload = new JSONObject().put("token", token);
            // The acknowledgement callback receives the server reply; onRenewTokenResponse decides
            // whether a reconnect is still needed.
            socket.a("renewToken", payload, (rb.a_2) args -> onRenewTokenResponse(token, args));
        } catch (JSONException e) {
            // If the payload cannot be built, it reconnects instead of emitting.
            socketManager.updateTokenAndReconnect(token);
        }
    }

    /**
     * Any failure to obtain a token returns the user to the login form.
     */
    private void onTokenExpiredFailure(Exception e) {
        showLogIn();
    }


    /**
     * A failure to start the viewer is swallowed, and the activity finishes in either case.
     */
    private void onUpdateConfirmed(String downloadUrl, DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl));
            startActivity(intent);
        } catch (Exception e) {
        }
        finish();
    }

    private void onUpdateDeclined(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Not cancelable, so the user must pick a button, and both buttons end the activity.
     */
    private void showUpdateRequiredDialog(String downloadUrl) {
        new AlertDialog.Builder(this, StyleIds.dialogTheme)
                .setTitle(ResourceIds3.updateRequiredTitle)
                .setMessage(ResourceIds3.updateRequiredMessage)
                .setPositiveButton(ResourceIds3.updateButton, (dialog, which) -> onUpdateConfirmed(downloadUrl, dialog, which))
                .setNegativeButton(ResourceIds3.exitButton, (dialog, which) -> onUpdateDeclined(dialog, which))
                .setCancelable(false)
                .show();
    }

    private void onIdTokenForInit(GetTokenResult tr) {
        String token = tr.c();
        // Only null skips initialisation; init runs before connect, so the socket starts with this
        // token.
        if (token != null) {
                socketManager.init(token, "2026.0.2");
                socketManager.connect();
        }
    }

    /**
     * The steps run in order: the login views are removed, the flags are set and setupUI runs, and
     * only then is any pending invite processed against the ready UI.
     */
    private void onLogInCompleted() {
        hideLogIn();
        removeBackground();

        isLogInMade = true;
        isLogInMode = false;
        setupUI();

        processPendingInviteIfNeeded();
    }

    private void onLogInUpdateFailed(Exception e) {
        // Passed as the Firestore update callback; whatever it receives, login completion runs on
        // the UI thread.
        runOnUiThread(this::onLogInCompleted);
    }

    private void onReloadSuccess(FirebaseUser mUser, Void unused) {
        // An unverified email stops the flow with an alert and a call to auth.v(); any exception
        // from that call is ignored.
        boolean isVerified = mUser.G();

        if (!isVerified) {
            showAlert(getString(ResourceIds3.emailNotVerifiedMessage));
            try { auth.v(); } catch (Exception ignored) {}
            return;
        }

        // The socket init and the Firestore update are both started here, and neither waits for
        // the other.
        mUser.y2(false)
                .addOnSuccessListener(this::onIdTokenForInit)
                .addOnFailureListener(e -> Log.e("FirebaseAuth", "getIdToken failed", e));

        updateUserDataInFirestore(mUser, this::onLogInUpdateFailed);
    }

    private void onReloadFailure(Exception e) {
        Log.e("FirebaseAuth", "reload failed", e);
        Toast.makeText(this, getString(ResourceIds3.loginFailedMessage), Toast.LENGTH_SHORT).show();
        // The overlay is hidden only outside maintenance, leaving the login form usable for a
        // retry.
        if (!isMaintenanceActive) {
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    private void onSignInSuccess(AuthResult result) {
        // The user is read from auth.k() rather than from the result; a null user ends the attempt
        // with a toast.
        FirebaseUser mUser = auth.k();
        if (mUser == null) {
            Log.e("FirebaseAuth", "signInWithEmailAndPassword: mUser is null");
            Toast.makeText(this, getString(ResourceIds3.loginFailedMessage), Toast.LENGTH_SHORT).show();
            return;
        }

        // The reload result decides between verification and the failure toast.
        mUser.G2()
                .addOnSuccessListener(unused -> onReloadSuccess(mUser, unused))
                .addOnFailureListener(this::onReloadFailure);
    }

    /**
     * Clears the animation flag so a failed attempt does not trigger it.
     */
    private void onSignInFailure(Exception e) {
        shouldPerformAnimation = false;
        Toast.makeText(this, getString(ResourceIds3.loginFailedMessage), Toast.LENGTH_SHORT).show();
        Log.e("FirebaseAuth", "signInWithEmailAndPassword failure", e);
    }

    private void onServerAuthUiReady() {
        isLogInMade = true;
        isLogInMode = false;
        setupUI();
    }

    /**
     * Same pattern as onUserUpdatedAfterLogin: an error returns early, and success marks login
     * done on the UI thread.
     */
    private void onServerAuthUserUpdated(Exception e) {
        if (e != null) {
            Log.w("Firestore", "Falha a atualizar utilizador/táticas: " + e.getMessage());
            return;
        }
        Log.d("Firestore", "Atualizado com sucesso para conta PGS");

        runOnUiThread(this::onServerAuthUiReady);
    }

    private void onServerAuthWaitFailed() {
        linlaHeaderProgress_txt.setText(getString(ResourceIds3.connectionFailedMessage));
    }

    /**
     * A failed wait only updates the status text; success calls setupActivity directly from this
     * callback.
     */
    private void onServerSocketReady(boolean ok) {
        if (!ok) {
            runOnUiThread(this::onServerAuthWaitFailed);
            return;
        }

        setupActivity();
    }

    private void onServerTokenReceived(FirebaseUser firebaseUser, GetTokenResult tr) {
        String idToken = tr.c();
        // A null token ends the flow with a toast before any socket exists.
        if (idToken == null) {
            Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // The Firestore update and the socket wait both start after init, so setupUI and
        // setupActivity can each run independently as their own callbacks complete.
        initSocketManagerAndConnect(idToken, isInvite);
        updateUserDataInFirestore(firebaseUser, this::onServerAuthUserUpdated);
        ensureSocketConnected(8000, this::onServerSocketReady);
    }

    private void onServerTokenFailure(Exception e) {
        Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_SHORT).show();
    }

    private void onServerSignInSuccess(AuthResult result) {
        // The user is taken from the sign-in result via J1(); null ends the flow.
        FirebaseUser firebaseUser = result.J1();
        if (firebaseUser == null) {
            Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        firebaseUser.y2(false)
                .addOnSuccessListener(tr -> onServerTokenReceived(firebaseUser, tr))
                .addOnFailureListener(this::onServerTokenFailure);
    }

    private void onServerSignInFailure(Exception e) {
        // A collision gets a longer toast without logging; every other failure is logged and shown
        // briefly.
        if (e instanceof FirebaseAuthUserCollisionException) {
            Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_LONG).show();
        } else {
            Log.e("PGS/Firebase", "signInWithCredential falhou", e);
            Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void onServerAuthCodeReceived(String authCode) {
        // Builds the credential from the server auth code with c0_2.a and passes it to t on the
        // FirebaseAuth instance.
        AuthCredential credential = c0_2.a(authCode);

        FirebaseAuth.getInstance()
                .t(credential)
                .addOnSuccessListener(this::onServerSignInSuccess)
                .addOnFailureListener(this::onServerSignInFailure);
    }

    private void onServerAccessFailure(Exception e) {
        Log.e("PGS", "requestServerSideAccess falhou", e);
        Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_SHORT).show();
    }

    private void onPasswordEntered(EditText editText, Consumer<String> onPasswordValid,
                                   DialogInterface dialog, int which) {
        // The input is trimmed, so whitespace-only text counts as empty; for example "  " shows
        // the password-required alert and the consumer is never called.
        String editTextPassword = editText.getText().toString().trim();

        if (!editTextPassword.isEmpty()) {
            onPasswordValid.accept(editTextPassword);
        } else {
            showAlert(getString(ResourceIds3.passwordRequiredMessage));
        }
    }

    private void clearBackgroundView() {
        // Does nothing when the view is null or has no ViewGroup parent.
        if (backgroundView != null && backgroundView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
        }
    }

    private void onServerAuthCodeForLogin(String authCode) {
        // Sets the static flag before sign-in, so it stays set even if the sign-in then fails.
        forcedOnce = true;
        AuthCredential credential = c0_2.a(authCode);
        signInOrLinkFirebase(credential);
    }

    private void onLineupSnapshot(FirebaseFirestore db, String roomId,
                                  QuerySnapshot querySnapshot) {
        // Takes the first document returned, so query order decides which lineup is used; an empty
        // result only logs.
        if (!querySnapshot.isEmpty()) {
            DocumentSnapshot bestLineupDoc = querySnapshot.d().get(0);
            String formation = bestLineupDoc.n();
            updateTeamFormationAndLineup(db, roomId, formation);
        } else {
            Log.e("SaveLineup", "No concluded team found");
        }
    }

    private void onAuthTokenForSetup(Task<GetTokenResult> task) {
        // A failed task or a null token ends in the goodbye popup, leaving authToken and the room
        // id unchanged.
        if (!task.isSuccessful()) {
            Log.e("setupActivity", "Erro ao obter token", task.getException());
            showPopUpGoodBye(getString(ResourceIds3.authErrorMessage));
            return;
        }

        String idToken = (task.getResult() != null) ? task.getResult().c() : null;
        if (idToken == null) {
            Log.e("setupActivity", "Token nulo");
            showPopUpGoodBye(getString(ResourceIds3.authErrorMessage));
            return;
        }

        authToken = idToken;

        // A room id is created only once; repeated setup calls reuse it, and it is handed to the
        // socket manager when it is created.
        if (currentRoomId == null) {
            currentRoomId = UUID.randomUUID().toString();
            socketManager.setCurrentRoomId(currentRoomId);
            Log.d("Report", "SetupActivity setCurrentRoomId DONE");
            Log.d("AppFlow", "currentRoomId é agora " + currentRoomId);
        } else {
            Log.d("AppFlow", "currentRoomId já estava definido: " + currentRoomId);
        }

        // Pede os jogos apenas uma vez e só se o socket estiver conectado
        rb.e_2 socket = socketManager.getSocket();
        // isRoomJoined is set only when the emit happens, so a call made while the socket is
        // disconnected lets a later call try again.
        if (socket != null && socket.A() && !isRoomJoined) {
            Log.d("AppFlow", "requestGames1");
            socket.a("requestGames");
            isRoomJoined = true;
        } else {
            Log.w("AppFlow", "Socket não está conectado em setupActivity(); não vou emitir agora OU ja esta com joinGame feito");
        }

        // Outside maintenance the overlay is hidden once setup has finished.
        if (!isMaintenanceActive) {
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
}
