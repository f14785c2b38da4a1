/*
 * Runs the multiplayer lobby screen. The fields id_user, id_rival, isHost and isRivalInRoom feed
 * checkButtonStatus, which redraws the checklist icons and enables or dims the controls. Socket.IO
 * listeners are registered together by configurarSocketIo. cleanupSocketAndGameState either only
 * sets isListenersOff, which later asynchronous callbacks check, or, once the activity is
 * finishing, leaves the room and disconnects. Account deletion is a chain of Firestore steps in
 * which each step starts the next from its completion callback. fetchUserTactics loads the saved
 * tactics and emits them over the socket for currentRoomId.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, socket and dialog callback interfaces, so the socket manager and the
 * pick-team and chat dialogs call back into this activity.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback,
        Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener{
    // UI elements
    private ExtendedFloatingActionButton bt_action, bt_imready, bt_go_match, bt_custom, bt_hurryup;
    private FloatingActionButton bt_leave, bt_logout, bt_store, bt_delete_account, bt_invite;
    private FloatingActionButton bt_pickteam, bt_tactics;
    private SwitchCompat switch_extra, switch_penalties;
    protected ImageView imageViewCheck_1, imageViewCheck_2, imageViewCheck_3, imageViewCheck_4;
    protected TextView textViewCheck_2, textViewCheck_3;
    private TextView logout_text, leave_text, store_text, delete_account_text;
    protected ProgressBar linlaHeaderProgressBar;
    protected FrameLayout linlaHeaderProgress;
    private View backgroundView;
    private AnimatorSet animatorSet;

    // State and networking
    private Boolean isAllActionsFabsVisible;
    private SocketManagerAndroid socketManager;
    private FirebaseAuth auth;

    /**
     * Chooses the host or guest branch in checkButtonStatus, which decides whether the match
     * switches and the invite button can be used.
     */
    private boolean isHost;

    /**
     * Sent as "gameId" on leaveGame and as "id" in updateTactics. It is set to null only on the
     * hard-leave and JSON-error paths of cleanupSocketAndGameState.
     */
    private String currentRoomId;
    String collectionPrefix = "";
    /**
     * Set to true on every path of cleanupSocketAndGameState. fetchUserTactics checks it first and
     * drops its Firestore result when it is true.
     */
    private boolean isListenersOff = false;
    /**
     * Drives the third checklist icon, whether the host's invite button is enabled, and whether
     * bt_go_match can be enabled.
     */
    private boolean isRivalInRoom = false;
    private Boolean isAllChatFabsVisible;

    /**
     * Zero means no team is set. Any nonzero value counts as chosen in checkButtonStatus, and
     * id_rival follows the same rule.
     */
    private int id_user = 0;
    private int id_rival = 0;

    private final Handler handler = new Handler();


    /**
     * Receives the single yes/no outcome that ensureSocketConnected reports on each of its early
     * paths.
     */
    private interface BoolCallback { void done(boolean ok); }

    /** Percorre SEMPRE todos os botões e aplica o estado com base na condição. */
    private void checkButtonStatus(boolean upButton) {
        // Tactics stay disabled at 0.35 alpha until the user has a team id.
        if(id_user == 0){
            imageViewCheck_1.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
            bt_tactics.setEnabled(false);
            bt_tactics.setAlpha(0.35f);
        }else{
            imageViewCheck_1.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_checked));
            bt_tactics.setEnabled(true);
            bt_tactics.setAlpha(1f);
        }
        if(id_rival == 0){
            imageViewCheck_4.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
        }else{
            imageViewCheck_4.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_checked));
        }

        if(upButton){
            if(id_rival != 0 && id_user!= 0 && isRivalInRoom){
                Log.d("bt_go_match","bt_go_match TRUE");
                bt_go_match.setEnabled(true);
                bt_go_match.setAlpha(1f);
                // Team picking is locked once the match can start. The else branch below does not
                // re-enable bt_pickteam, so it stays locked after a rival leaves.
                bt_pickteam.setEnabled(false);
                bt_pickteam.setAlpha(0.35f);
            }else{
                Log.d("bt_go_match","bt_go_match FALSE");
                bt_go_match.setEnabled(false);
                bt_go_match.setAlpha(0.35f);
            }
        }
        // Only the host gets the extra-time and penalty switches and the invite button. The guest
        // sees them dimmed and sees guest wording on checks 2 and 3.
        if (isHost) {
            switch_extra.setEnabled(true);
            switch_extra.setAlpha(1f);
            switch_penalties.setEnabled(true);
            switch_penalties.setAlpha(1f);
            textViewCheck_2.setText(getResources().getString(StringIds.host_check_2));
            textViewCheck_3.setText(getResources().getString(StringIds.host_check_3));
            if(!isRivalInRoom){
                bt_invite.setEnabled(true);
                bt_invite.setAlpha(1f);
                imageViewCheck_3.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
            }else{
                bt_invite.setEnabled(false);
                bt_invite.setAlpha(0.35f);
                imageViewCheck_3.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_checked));
            }

        } else {
            switch_extra.setEnabled(false);
            switch_extra.setAlpha(0.35f);
            switch_penalties.setEnabled(false);
            switch_penalties.setAlpha(0.35f);
            bt_invite.setEnabled(false);
            bt_invite.setAlpha(0.35f);
            textViewCheck_2.setText(getResources().getString(StringIds.guest_check_2));
            textViewCheck_3.setText(getResources().getString(StringIds.guest_check_3));
            if(!isRivalInRoom){
                imageViewCheck_3.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
            }else{
                imageViewCheck_3.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_checked));
            }
            // The guest's second check is always ticked. The host branch never sets
            // imageViewCheck_2, so it keeps its earlier drawable.
            imageViewCheck_2.setImageDrawable(h.a_2.b(Multiplayer_LogIn.this, DrawableIds.icon_checked));

        }
    }


    /**
     * Desativa todos os listeners relacionados ao game flow.
     */
    private void cleanupSocketAndGameState() {
        Log.d("FirebaseAuth", "cleanupSocketAndGameState");
        rb.e_2 socket = (socketManager != null) ? socketManager.getSocket() : null;
        String activeRoomId = currentRoomId;

        // Covers a null socket manager or socket, socket.A() returning false, or no room id. In
        // every one of these cases only isListenersOff is set.
        if (socket == null || !socket.A() || activeRoomId == null) {
            Log.w("SocketCleanup", "Socket is null/not connected or roomId is null");
            isListenersOff = true;
            return;
        }

        // ✅ Agora, se a Activity ainda está viva, só "corta" os listeners (sem leaveGame/disconnect/off)
        if (!isFinishing() && !isDestroyed()) {
            isListenersOff = true;
            Log.d("SocketCleanup", "Soft leave: only flag listeners off; keep socket connected");
            return;
        }

        // ====== Só aqui saímos de verdade (activity destruída) ======
        Log.d("SocketCleanup", "Activity finishing → hard leave");

        try {
            JSONObject data = new JSONObject();
            data.put("gameId", activeRoomId);

            final Handler uiHandler = new Handler(getMainLooper());
            // Each teardown call is wrapped on its own, so one exception does not skip the later
            // calls. The room id and presence reporting are reset only after those calls.
            final Runnable finalizeCleanup = () -> {
                // 2) Remover TODOS os listeners custom DEPOIS do ACK
                try { socketManager.removeAllCustomListeners(); } catch (Exception ignore) {}

                // 3) Desconectar de verdade
                try { socket.c(); } catch (Exception ignore) {}
                try { socket.C(); } catch (Exception ignore) {}

                // 4) Limpar estados
                currentRoomId = null;
                socketManager.setCurrentRoomId(null);
                socketManager.disablePresenceReporting();
                isListenersOff = true;
            };

            // Timeout de segurança caso o ACK não chegue
            final Runnable ackTimeout = () -> {
                Log.w("SocketCleanup", "leaveGame ACK timeout → finalize anyway");
                finalizeCleanup.run();
            };
            // The leave is finalized after 1500 ms even if the server never acknowledges it, so
            // the activity is not left holding listeners.
            uiHandler.postDelayed(ackTimeout, 1500);

            // The lambda runs when the server acknowledges leaveGame. It cancels the pending
            // timeout first, so in the normal path finalizeCleanup runs once, from the
            // acknowledgement.
            socket.a("leaveGame", data, (rb.a_2) rep -> {
                uiHandler.removeCallbacks(ackTimeout);
                finalizeCleanup.run();
            });

        } catch (JSONException e) {
            // The payload could not be built, so nothing is emitted. The same teardown runs
            // immediately instead of waiting for an acknowledgement.
            Log.e("SocketCleanup", "JSON error on leaveGame", e);
            try { socketManager.removeAllCustomListeners(); } catch (Exception ignore) {}
            try { socket.c(); } catch (Exception ignore) {}
            try { socket.C(); } catch (Exception ignore) {}
            currentRoomId = null;
            socketManager.setCurrentRoomId(null);
            socketManager.disablePresenceReporting();
            isListenersOff = true;
        }
    }


    // ---------------------------
// Invite & Intent Cleanup
// ---------------------------
    private void clearIntentData() {
        Log.d("Log clearIntentData", "clearIntentData");
        // Clears the intent's data and stores the intent back, so a later getIntent() no longer
        // carries the link that opened the screen.
        Intent intent = getIntent();
        if (intent != null) {
            intent.setData(null);
            setIntent(intent);
        }
    }

    private void clearStoredInviteInfo() {
        // Removes only the "inviteInfo" key from "MyAppPreferences". apply() writes to disk
        // asynchronously, while the in-memory preferences change at once.
        SharedPreferences prefs = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("inviteInfo");
        editor.apply();
    }

    // ---------------------------
// Sockets - Config & Reinitialize
// ---------------------------
    // Método para configurar/reconfigurar todos os listeners do Socket.IO
    private void configurarSocketIo() {
        Log.d("Log configurarSocketIo", "configurarSocketIo is inicialized");
        // ✅ LIMPAR listeners customizados antes de reconfigurar
        socketManager.removeAllCustomListeners();

        setupPermanentListeners();
        setupGameStateListener(false);
        setupGiveRoleListener();
        setupHasBegunListener();
        setupNickNameHostListener();
        setupRoomsListener(false,null);
        setupWelcomeListener();
        setupUpdateTacticsListener();
        setupVersionsListener();
        setupGameInfoListener();
        setupGetIdsTeamListener();
        chatMessageListener();
        setupInviteCreatedListener();
        setupPlayerStatusListeners();
        setupMatchGoodToGoListener();
        setupAllGamesInfoListener();
        setupSocketMatchSetupListener();
    }

    /**
     * Writes the same eight keys that fetchUserTactics reads, so the next fetch finds a complete
     * document. Success does nothing, and a failure is only logged.
     */
    private void createDefaultTactics(DocumentReference tacticsRef) {
        Map<String, Object> defaultTactics = new HashMap<>();
        defaultTactics.put("playingStyle", 50);
        defaultTactics.put("passingStyle", 50);
        defaultTactics.put("defensiveLine", 50);
        defaultTactics.put("shooting", 50);
        defaultTactics.put("defensiveStyle", 1);
        defaultTactics.put("exploreFlanks", 0);
        defaultTactics.put("offsideTrap", 0);
        defaultTactics.put("tackling", 1);

        tacticsRef.v(defaultTactics)
                .addOnSuccessListener(aVoid -> {

                })
                .addOnFailureListener(e -> Log.w("Tactics", "Error creating default tactics", e));
    }

    // Deleta a conta e todos os dados relacionados
    private void deleteAccount() {
        // Only when auth.k() returns a user is its D2() id passed down the deletion chain.
        // user.n2() runs as the chain's final Runnable.
        FirebaseUser user = auth.k();
        if (user != null) {
            deleteUserDataFromFirestore(user.D2(), () -> user.n2());
        } else {
            Log.e("DeleteAccount", "No authenticated user found.");
        }
    }

    // Deleta dados do usuário em Firestore, começando pelas táticas
    private void deleteUserDataFromFirestore(String userId, Runnable onSuccess) {
        FirebaseFirestore firestore = FirebaseFirestore.j();
        firestore.g(collectionPrefix + "users")
                .B(userId)
                .l("tactics")
                .j()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Nothing here waits on what the per-document t().m() calls return before
                        // deleteCustomTeams starts.
                        task.getResult().forEach(document -> document.t().m());
                    }
                    deleteCustomTeams(firestore, userId, onSuccess);
                });
    }

    // Deleta os times customizados do usuário
    private void deleteCustomTeams(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        firestore.g(collectionPrefix + "users")
                .B(userId)
                .l("custom_teams")
                .j()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        task.getResult().forEach(document -> document.t().m());
                    }
                    deleteUserDocument(firestore, userId, onComplete);
                });
    }

    // Deleta o documento principal do usuário
    private void deleteUserDocument(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        firestore.g(collectionPrefix + "users")
                .B(userId)
                .m()
                .addOnSuccessListener(aVoid -> deleteOtherUserData(firestore, userId, onComplete))
                .addOnFailureListener(e -> Log.e("DeleteAccount", "Error deleting user document.", e));
    }

    // Deleta dados do usuário de outras coleções (como public_teams)
    private void deleteOtherUserData(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        firestore.g(collectionPrefix + "public_teams")
                .w("userId", userId)
                .j()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        task.getResult().forEach(document -> document.t().m());
                    }
                    deleteRateLimits(firestore, userId, onComplete);
                });
    }

    // Deleta os limites de taxa do usuário
    private void deleteRateLimits(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        // Unlike the other steps, this collection name takes no collectionPrefix.
        firestore.g("rate_limits")
                .B(userId)
                .m()
                .addOnSuccessListener(aVoid -> {
                    Log.d("DeleteAccount", "Rate limits deleted.");
                    onComplete.run();
                })
                .addOnFailureListener(e -> {
                    Log.e("DeleteAccount", "Error deleting rate limits.", e);
                    onComplete.run(); // Continua mesmo com erro
                });
    }

    /**
     * Fecha o menu animado e altera a visibilidade dos botões.
     */
    private void closeMenu() {
        // animatorSet must already be built when this is called.
        animatorSet.start(); // Inicia a animação de fechamento
        // Hides the progress frame but sets its bar visible, the same swap closeChatMenu makes. It
        // then calls h() on the four action buttons, hides their labels, calls Q() on bt_action
        // and clears the visibility flag.
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgressBar.setVisibility(View.VISIBLE);
        // Altera as visibilidades dos botões
        bt_leave.h();
        bt_logout.h();
        bt_store.h();
        bt_delete_account.h();
        logout_text.setVisibility(View.GONE);
        leave_text.setVisibility(View.GONE);
        store_text.setVisibility(View.GONE);
        delete_account_text.setVisibility(View.GONE);
        bt_action.Q();
        isAllActionsFabsVisible = false;
    }

    private void closeChatMenu() {
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgressBar.setVisibility(View.VISIBLE);
        // Calls I() on the three chat buttons and clears isAllChatFabsVisible, so the chat menu is
        // recorded as closed.
        bt_imready.I();
        bt_custom.I();
        bt_hurryup.I();
        isAllChatFabsVisible = false;
    }

    /**
     * Ensure the temporary "blind" view exists (semi-transparent).
     */
    private void ensureBackground() {
        // The view is created lazily, only once. Repeated calls return early and keep the first
        // instance, with its tag 100 and its colour.
        if (backgroundView != null) return;
        backgroundView = new View(this);
        backgroundView.setTag(100);
        backgroundView.setBackgroundColor(Color.parseColor("#E6000000")); // default blind background
        backgroundView.setClickable(false);
    }

    /**
     * Ensure the socket is connected, waiting up to awaitMillis for it to open,
     * and report the outcome through the callback.
     */
    private void ensureSocketConnected(long awaitMillis, BoolCallback cb) {
        // Uses a fresh FirebaseAuth.getInstance() local that shadows the auth field.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.k();
        // Without a signed-in user, it reports false at once and never touches the socket.
        if (user == null) { cb.done(false); return; }

        if (socketManager.isSocketConnected()) {
            cb.done(true);
            return;
        }

        // With no socket yet, it forces a new ID token with getIdToken(true) and passes result.w()
        // to setIdToken before connect. A failed token fetch reports false.
        if (socketManager.getSocket() == null) {
            // no socket yet → ensure token then connect & wait
            user.getIdToken(true)
                    .addOnSuccessListener(result -> {
                        socketManager.setIdToken(result.w());
                        socketManager.connect();
                        waitForSocketReadyWithAuthRetry(awaitMillis, cb, false);
                    })
                    .addOnFailureListener(e -> {
                        Log.e("ensureSocketConnected", "ID token error", e);
                        cb.done(false);
                    });
            return;
        }

        // socket exists but not connected → connect, then wait
        socketManager.connect();
        waitForSocketReadyWithAuthRetry(awaitMillis, cb, false);
    }



    private void ensureSocketConnection() {
        rb.e_2 sock = socketManager.getSocket();
        // Rebuilds the socket when it is missing or sock.A() is false. reinitializeListeners is
        // posted to run 1000 ms after setupSocket returns.
        if (sock == null || !sock.A()) {
            System.out.println("setupSocket 3");
            socketManager.setupSocket();
            new android.os.Handler().postDelayed(this::reinitializeListeners, 1000);
        }
    }

    private void fetchUserTactics() {
        Log.d("App Flow", "method fetchUserTactics()");
        FirebaseUser currentUser = auth.k();

        if (currentUser == null) {
            Log.w("Tactics", "Usuário não logado.");
            return;
        }

        String userId = currentUser.D2(); // ✅ Pega o ID do usuário logado
        DocumentReference tacticsRef = FirebaseFirestore.j()
                .g(collectionPrefix+"users") // Coleção "users"
                .B(userId)         // Documento do usuário pelo userId
                .l("tactics")     // Subcoleção "tactics"
                .B("default");     // Documento específico "default"

        tacticsRef.o().addOnCompleteListener(task -> {

            // Stops here if the screen has already been cleaned up, so no tactics are emitted for
            // a room that was left.
            if(isListenersOff)return;

            if (task.isSuccessful()) {
                var document = task.getResult();

                // When b() is true, all eight fields are read as int and sent as one
                // "updateTactics" payload with the room id and the stored token.
                if (document != null && document.b()) {
                    // ✅ Obtém os valores das táticas e converte para int
                    int playingStyle = document.s("playingStyle", int.class);
                    int passingStyle = document.s("passingStyle", int.class);
                    int shooting = document.s("shooting", int.class);
                    int defensiveLine = document.s("defensiveLine", int.class);
                    int defensiveStyle = document.s("defensiveStyle", int.class);
                    int tackling = document.s("tackling", int.class);
                    int exploreFlanks = document.s("exploreFlanks", int.class);
                    int offsideTrap = document.s("offsideTrap", int.class);

                    // If the socket is not connected, the values just read are discarded and
                    // nothing retries the send.
                    if (socketManager.isSocketConnected()) {
                        JSONObject data = new JSONObject();

                        try {
                            data.put("id", currentRoomId);
                            data.put("token", socketManager.getIdToken());
                            data.put("playingStyle", playingStyle);
                            data.put("passingStyle", passingStyle);
                            data.put("shooting", shooting);
                            data.put("defensiveLine", defensiveLine);
                            data.put("defensiveStyle", defensiveStyle);
                            data.put("tackling", tackling);
                            data.put("exploreFlanks", exploreFlanks);
                            data.put("offsideTrap", offsideTrap);

                            socketManager.emit("updateTactics", data);
                        } catch (JSONException e) {
                            Log.e("Tactics", "Erro ao enviar táticas: " + e.getMessage());
                        }


                    } else {
                        Log.w("SocketManager", "Socket não conectado, táticas não enviadas.");
                    }
                } else {
                    // A missing document writes defaults. The defaults are
                    // not emitted in this call, so they reach the server only on a later fetch.
                    Log.w("Tactics", "Documento vazio, usando padrões.");
                    createDefaultTactics(tacticsRef);
                }
            } else {
                Log.e("Tactics", "Erro ao buscar táticas no Firestore.", task.getException());
            }
        });

    }
}
