/*
 * Runs the multiplayer lobby screen. It wires the login, registration, match-setup and chat views,
 * then on every start attaches the auth listeners and itself as socket callback. From there it
 * shows a maintenance notice, waits for a signed-in user, or reconnects the shared socket and
 * re-subscribes to game events. Token callbacks feed renewed tokens into the socket session, and
 * onStop detaches everything again and, unless another activity is being opened, tears down socket
 * and game state. Room, role, user id and token survive recreation through the saved-instance
 * bundle, and restoring them reconnects or reconfigures the singleton socket manager.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.AnimatorIds;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import io.socket.client.Socket;

import org.json.JSONObject;

/**
 * All button clicks, socket events and the pick-team, pick-team-menu and chat-send dialog
 * callbacks arrive at this one activity instance, so the fields below are the only state they
 * share.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {
    private SwitchCompat switch_extra, switch_penalties;
    protected ImageView imageViewCheck_1, imageViewCheck_2, imageViewCheck_3, imageViewCheck_4, eye;
    protected TextView costNum;
    private TextView logout_text, leave_text, store_text, delete_account_text;
    protected TextView countdown_textview;
    /**
     * When true, a start that finds the socket already connected calls reinitializeListeners
     * instead of configurarSocketIo.
     */
    private boolean isListenersOff = false; // Estado dos listeners
    /**
     * Changed by onCustomSelected only when the id is negative; saved and restored across
     * recreation.
     */
    private int id_user = 0;
    private boolean isLogInMade = false;
    /**
     * While false, every non-invite start calls loadDB before looking at the signed-in user.
     */
    private boolean userDataInitialized = false;
    private boolean isRivalInRoom = false;

    /**
     * Once onStart sets this it is never reset here, and it keeps onStop from hiding the progress
     * overlay that shows the maintenance text.
     */
    private boolean isMaintenanceActive = false;
    protected TextView starsRival, starsUser, nameClubUser, nameClubRival;
    protected TextView textViewCheck_2, textViewCheck_3;
    protected FrameLayout linlaHeaderProgress;
    protected ProgressBar linlaHeaderProgressBar;
    protected TextView linlaHeaderProgress_txt;

    private EditText EditTextLoginEmail, EditTextLoginPassword;
    protected EditText editTextAccountNick, editTextAccountEmail, editTextPassword, editTextConfirmPassword;
    private Button bt_login, bt_forgotpassword, bt_go_to_register, bt_go_to_login, bt_create_account, bt_google_play_sign_in;

    private ExtendedFloatingActionButton bt_custom, bt_go_match, bt_hurryup, bt_action, bt_chatmenu, bt_imready;
    private FloatingActionButton bt_tactics, bt_pickteam, bt_logout, bt_leave, bt_invite, bt_store, bt_delete_account;

    //user and rival settings
    private String nicknameHost, nicknameNonHost, rivalUserId,currentRoomId;
    /**
     * Seeded in onCreate with the same five-star text shown in both star views.
     */
    private String starsRival_str = "";
    /**
     * Only isInvite has an explicit initializer; isHome and isHost start false by field default.
     * When isInvite is true, onStart skips loadDB, the user check and socket setup and goes
     * straight to the welcome check.
     */
    private boolean isHome, isHost, isInvite= false;
    private AnimatedVectorDrawableCompat animatedDrawable;

    private Animation rotateAnimation; // Animações
private String authToken="";

    private  AnimatorSet animatorSet;
    /**
     * Boxed Booleans start null, so onCreate assigns both before closeChatMenu runs.
     */
    private Boolean isAllActionsFabsVisible, isAllChatFabsVisible;
    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth.IdTokenListener idTokenListener;
    /**
     * Reset to false on each start; if it is still false at onStop, cleanupSocketAndGameState
     * runs, so it must be true for the socket session to survive a move to another screen.
     */
    private boolean isChangingActivities = false;
    protected TextView cardview_title;
    protected CardView cardView;
    protected CardView cardView_register;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;

    private SocketManagerAndroid socketManager;
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!isNetworkAvailable()) {
                    showNoInternetDialog();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the system bars before the content view is set.
        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.c(false);
        setContentView(LayoutIds.multiplayer_login);

        // The manager is a shared singleton, so a recreated activity reattaches to the same
        // connection rather than building its own.
        socketManager = SocketManagerAndroid.getInstance();



        editTextAccountNick = findViewById(ViewIds.editTextAccountNick);
        editTextAccountEmail = findViewById(ViewIds.editTextAccountEmail);
        editTextPassword = findViewById(ViewIds.editTextPassword);
        editTextConfirmPassword = findViewById(ViewIds.editTextConfirmPassword);
        countdown_textview = findViewById(ViewIds.countdown_textview);

        linlaHeaderProgress_txt  = findViewById(ViewIds.linlaHeaderProgress_txt);
        linlaHeaderProgress   = findViewById(ViewIds.linlaHeaderProgress);
        linlaHeaderProgressBar = findViewById(ViewIds.linlaHeaderProgressBar);

        switch_extra = findViewById(ViewIds.switch_extra);
        switch_penalties = findViewById(ViewIds.switch_penalties);
        imageViewCheck_1 =  findViewById(ViewIds.imageViewCheck_1);
        imageViewCheck_2 =  findViewById(ViewIds.imageViewCheck_2);
        imageViewCheck_3 =  findViewById(ViewIds.imageViewCheck_3);
        imageViewCheck_4 =  findViewById(ViewIds.imageViewCheck_4);
        textViewCheck_2 = findViewById(ViewIds.textViewCheck_2);
        textViewCheck_3 = findViewById(ViewIds.textViewCheck_3);

        starsUser =  findViewById(ViewIds.starsUser);
        starsRival = findViewById(ViewIds.starsRival);
        nameClubUser =  findViewById(ViewIds.nameClubUser);
        nameClubRival = findViewById(ViewIds.nameClubRival);
        costNum = findViewById(ViewIds.costNum);
        eye = findViewById(ViewIds.eye);

        EditTextLoginEmail = findViewById(ViewIds.editTextLoginEmail);
        EditTextLoginPassword = findViewById(ViewIds.editTextLoginPassword);
        bt_login = findViewById(ViewIds.bt_login);
        bt_forgotpassword= findViewById(ViewIds.bt_forgotpassword);
        Button button =  findViewById(ViewIds.button);
         cardView = findViewById(ViewIds.cardView);
        cardView_register = findViewById(ViewIds.cardView_register);
        recyclerView = findViewById(ViewIds.recyclerView);
        cardview_title = findViewById(ViewIds.cardview_title);
        bt_go_to_register =  findViewById(ViewIds.bt_go_to_register);
        bt_go_to_login =  findViewById(ViewIds.bt_go_to_login);
        bt_create_account =  findViewById(ViewIds.bt_create_account);
        bt_google_play_sign_in =  findViewById(ViewIds.bt_google_play_sign_in);



        bt_action = findViewById(ViewIds.bt_action);
        bt_invite= findViewById(ViewIds.bt_invite);
        bt_go_match = findViewById(ViewIds.bt_go_match);
        bt_tactics = findViewById(ViewIds.bt_tactics);
        bt_pickteam = findViewById(ViewIds.bt_pickteam);
        bt_logout = findViewById(ViewIds.bt_logout);
        bt_leave = findViewById(ViewIds.bt_leave);
        bt_store = findViewById(ViewIds.bt_store);
        bt_delete_account = findViewById(ViewIds.bt_delete_account);
        bt_chatmenu = findViewById(ViewIds.bt_chatmenu);
        bt_hurryup  = findViewById(ViewIds.bt_hurryup);
        bt_custom = findViewById(ViewIds.bt_custom);
        bt_imready= findViewById(ViewIds.bt_imready);
        leave_text = findViewById(ViewIds.leave_text);
        logout_text = findViewById(ViewIds.logout_text);
        store_text = findViewById(ViewIds.store_text);
        delete_account_text = findViewById(ViewIds.delete_account_text);



        // Every button listed routes through this activity's onClick; bt_action and bt_chatmenu
        // get their own lambdas further down instead.
        bt_google_play_sign_in.setOnClickListener(this);
        bt_go_to_register.setOnClickListener(this);
        bt_go_to_login.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_invite.setOnClickListener(this);
        bt_go_match.setOnClickListener(this);
        bt_forgotpassword.setOnClickListener(this);
        bt_create_account.setOnClickListener(this);
        bt_tactics.setOnClickListener(this);
        bt_pickteam.setOnClickListener(this);
        bt_leave.setOnClickListener(this);
        bt_hurryup.setOnClickListener(this);
        bt_custom.setOnClickListener(this);
        bt_imready.setOnClickListener(this);
        bt_store.setOnClickListener(this);
        bt_delete_account.setOnClickListener(this);


        addBackground();
        // All four check icons start in their default drawable; nothing here marks one as checked.
        imageViewCheck_1.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.check_default));
        imageViewCheck_2.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.check_default));
        imageViewCheck_3.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.check_default));
        imageViewCheck_4.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.check_default));
        countdown_textview.setVisibility(View.GONE);
        // The store, leave, logout and delete-account buttons and their labels start hidden (GONE,
        // so they take no layout space).
        bt_store.setVisibility(View.GONE);
        bt_leave.setVisibility(View.GONE);
        bt_logout.setVisibility(View.GONE);
        bt_delete_account.setVisibility(View.GONE);
        leave_text.setVisibility(View.GONE);
        logout_text.setVisibility(View.GONE);
        store_text.setVisibility(View.GONE);
        delete_account_text.setVisibility(View.GONE);


        // Tactics, invite and pick-team start disabled and dimmed to 35% alpha; onStart re-enables
        // pick-team only on the branch where the socket is already connected.
        bt_tactics.setEnabled(false);bt_tactics.setAlpha(0.35f);
        bt_invite.setEnabled(false); bt_invite.setAlpha(0.35f);
        bt_pickteam.setEnabled(false);bt_pickteam.setAlpha(0.35f);

        // initialize fabs
        isAllChatFabsVisible = isAllActionsFabsVisible = false;
        closeChatMenu();

        animatedDrawable = AnimatedVectorDrawableCompat.create(this, DrawableIds.chat_menu_animated);
        // create can return null, in which case the chat button keeps its layout icon and no
        // attach listener is registered.
        if (animatedDrawable != null) {
            bt_chatmenu.setIcon(animatedDrawable);
            // Attach and detach of the chat button are forwarded to onChatMenuAttached and
            // onChatMenuDetached with this activity.
            bt_chatmenu.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onChatMenuAttached(Multiplayer_LogIn.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onChatMenuDetached(Multiplayer_LogIn.this);
                }
            });
        }

        bt_action.Q();
        bt_action.setOnClickListener(v -> onActionButtonClick(v));

        bt_chatmenu.setOnClickListener(v -> onChatMenuButtonClick(v));

        EditTextLoginEmail.setOnFocusChangeListener((v, hasFocus) -> onLoginEmailFocusChange(v, hasFocus));
        EditTextLoginPassword.setOnFocusChangeListener((v, hasFocus) -> onLoginPasswordFocusChange(v, hasFocus));

        // Signup focus
        editTextAccountNick.setOnFocusChangeListener((v, hasFocus) -> onAccountNickFocusChange(v, hasFocus));
        editTextAccountEmail.setOnFocusChangeListener((v, hasFocus) -> onAccountEmailFocusChange(v, hasFocus));
        editTextPassword.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChange(v, hasFocus));
        editTextConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> onConfirmPasswordFocusChange(v, hasFocus));

        switch_extra.setOnCheckedChangeListener((buttonView, isChecked) -> onExtraSwitchChanged(buttonView, isChecked));
        switch_penalties.setOnCheckedChangeListener((buttonView, isChecked) -> onPenaltiesSwitchChanged(buttonView, isChecked));


// The callback is created enabled, so it replaces the default back behaviour for as long as this
// activity is alive.
getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
    @Override
    public void handleOnBackPressed() {
        if (needsExitConfirmation(Multiplayer_LogIn.this)) {
            showExitConfirmation(Multiplayer_LogIn.this, getString(StringIds.exit_confirmation));
        } else {
            // Passing false before finish means the following onStop finds the activity not
            // changing screens and cleans up the socket and game state.
            setChangingActivities(Multiplayer_LogIn.this, false);
            finish();
        }
    }

});


        // --- Simplificação do UI inicial ---
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        // Initial state: progress overlay visible, action and chat buttons gone, and both cards
        // INVISIBLE, which hides them but keeps their layout space.
        bt_action.setVisibility(View.GONE);


        bt_chatmenu.setVisibility(View.GONE);

        cardView.setVisibility(View.INVISIBLE);
        cardView_register.setVisibility(View.INVISIBLE);

        startWaitingAnimation(nameClubRival, false);
// ------------------------------------------------------------



        Typeface consolas= ResourcesCompat.getFont(this, FontIds.stars_font);
        starsUser.setTypeface(consolas);
        starsRival.setTypeface(consolas);

        // Five concatenated copies of the star string, so a single-glyph star resource yields a
        // five-glyph rating.
        String star5Emoji = getString(StringIds.star)+getString(StringIds.star)+getString(StringIds.star)+getString(StringIds.star)+getString(StringIds.star);

        starsUser.setText(star5Emoji);
        starsRival.setText(star5Emoji);

        starsRival_str = star5Emoji;

// Pré-cria o adapter uma única vez.
        messageAdapter = new MessageAdapter();
        // A layout manager must be attached before the recycler view can lay out any message rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);


        // Only afterTextChanged acts: after each edit an address rejected by isValidEmail puts an
        // error on the input returned by getLoginEmailInput, and nothing in this watcher clears
        // it.
        EditTextLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isValidEmail(Multiplayer_LogIn.this, s.toString())) {
                    getLoginEmailInput(Multiplayer_LogIn.this).setError(getString(StringIds.invalid_email));
                }
            }
        });

        // The animator is bound to bt_action and started at once, while the button is still GONE.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, AnimatorIds.action_button);
        animatorSet.setTarget(bt_action);
        animatorSet.start();
        // Loaded here and kept in a field so later code can reuse it without reloading the
        // resource.
        rotateAnimation = AnimationUtils.loadAnimation(this, ResourceIds.rotate);


        // The listeners are only created here; onStart registers them and onStop unregisters and
        // nulls them. The lambda parameter named auth shadows the field.
        auth = FirebaseAuth.getInstance();
        authListener = auth ->  handleAuthStateChanged(auth);

        idTokenListener = auth ->
                handleIdTokenChanged(auth);
        // The launch intent is checked for a deep link here, and onNewIntent repeats this for
        // intents delivered to the running activity.
        handleDeepLinkIntent(getIntent());
    }

    @Override
    public void onCustomSelected(int id_user_) {
        // Only negative ids are taken: for -3, id_user becomes -3, the overlay shows the loading
        // text and addCustomTeamUser runs; zero or a positive id changes nothing.
        if (id_user_ < 0) {
            id_user = id_user_;
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(getString(StringIds.loading_custom_team));
            addCustomTeamUser();
        }
    }

    @Override
    public void onDisconnect() {
        Log.d("SocketManager", "onDisconnect()");
    }
    @Override
    public void onMessageSent(String message) {
        // The sent text is inserted into the chat list with the fixed arguments 1, 1 and true.
        insertChatMessage(message, 1, 1, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one that
        // launched the activity.
        setIntent(intent);
        handleDeepLinkIntent(intent);

    }


    @Override
    public void onNewMessage(JSONObject data) {
        Log.d("SocketManager", "Nova mensagem: " + data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Log.d("Log onRestoreInstanceState", "Restoring instance state");
        // Reads back the keys written by onSaveInstanceState; isRivalInRoom is read here too and
        // falls back to false when absent.
        rivalUserId = savedInstanceState.getString("rivalUserId");
        isHost = savedInstanceState.getBoolean("isHost");
        isHome = savedInstanceState.getBoolean("isHome");
        id_user =savedInstanceState.getInt("id_user");

        currentRoomId = savedInstanceState.getString("currentRoomId");
        authToken = savedInstanceState.getString("authToken");
        nicknameHost = savedInstanceState.getString("nicknameHost");
        nicknameNonHost = savedInstanceState.getString("nicknameNonHost");
        isRivalInRoom = savedInstanceState.getBoolean("isRivalInRoom");
        Log.d("Log onRestoreInstanceState", "Recovered currentRoomId: " + currentRoomId);



        // With a live socket only the event listeners are reconfigured; otherwise a new connection
        // is started with the restored token and true as second argument.
        if(socketManager.getSocket()!=null){ configurarSocketIo();
        }else {
            initSocketManagerAndConnect(authToken, true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every value written here is a field that onCreate does not rebuild, so it would
        // otherwise be lost when the activity is recreated.
        outState.putBoolean("isLogInMade", isLogInMade);
        outState.putBoolean("isHost", isHost);
        outState.putBoolean("isHome", isHome);
        outState.putInt("id_user",id_user);

        outState.putString("currentRoomId", currentRoomId);
        outState.putString("authToken", authToken);

        outState.putString("nicknameHost", nicknameHost);
        outState.putString("nicknameNonHost", nicknameNonHost);
        outState.putString("rivalUserId", rivalUserId);




    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("App Cycle", "onStart");
        // Cleared on every start so that a later onStop cleans up unless something sets it again
        // first.
        isChangingActivities = false;

        startWaitingAnimation(nameClubRival, false);


        // These null checks matter after onStop, which nulls authListener and idTokenListener; a
        // restart then builds the OnStart variants of the handlers instead of the ones from
        // onCreate.
        if (socketManager == null) {
            socketManager = SocketManagerAndroid.getInstance();
        }
        if (auth == null) auth = FirebaseAuth.getInstance();
        if (authListener == null) authListener = auth -> handleAuthStateChangedOnStart(auth);
        if (idTokenListener == null) idTokenListener = auth -> handleIdTokenChangedOnStart(auth);
        // onStop passes these same listener objects to o and p of auth, then nulls them, so each
        // start registers fresh ones.
        auth.d(authListener);
        auth.e(idTokenListener);
        // Pushed and set on every start; onStop undoes both with popCallback and
        // setSocketCallback(null), keeping the callback stack balanced.
        socketManager.pushCallback(this);
        socketManager.setSocketCallback(this);
        // --- 2. Maintenance, invite, firebase and socket logic ---
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered before the maintenance check so it is always registered when onStop tries to
        // unregister it.
        registerReceiver(networkChangeReceiver, filter);

        // In maintenance the overlay shows the maintenance text and the method returns before any
        // user, socket or welcome step.
        if (socketManager.isMaintenanceActive()) {
            isMaintenanceActive = true;

            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(StringIds.maintenance);
            return;
        }

        // Normal flow, not an invite
        if (!isInvite) {
            if (!userDataInitialized) {
                loadDB();
            }
            FirebaseUser firebase = auth.k();
            // With no user, returning here skips socket setup and the welcome request; the
            // registered auth listeners stay in place.
            if (firebase == null) {

                return;
            }
            // App startup: no socket yet
            if (socketManager.getSocket() == null) {
                // With no socket yet, a token is requested with false; success continues in
                // onStartTokenResult and failure is only logged.
                firebase.y2(false)
                        .addOnSuccessListener(n_ -> onStartTokenResult(n_))
                        .addOnFailureListener(e ->
                                Log.e("App flow", "getIdToken failed", e));

            } else {
                Socket s = socketManager.getSocket();
                // If the existing socket is not connected, ensureSocketConnected is given 8000
                // ms and its result is handed to onStartSocketConnected.
                if (!s.connected()) {
                    ensureSocketConnected(8000L, connected -> onStartSocketConnected(connected));
                } else {
                    // Socket connection already exists
                    bt_pickteam.setEnabled(true); bt_pickteam.setAlpha(1);
                    Log.e("Socket.io", "emit checkGameState");
                    s.emit("checkGameState");
                    // The room id is present only once it is set or restored from the bundle, so a
                    // fresh session does not send playerJoined.
                    if (currentRoomId != null) {
                        Log.d("Emmitter", "playerJoined 1");
                        s.emit("playerJoined", currentRoomId);
                    }
                    if (isListenersOff) {
                        Log.e("App flow", "reiniciar listeners pois foram removidos");
                        reinitializeListeners();
                    } else {
                        Log.e("App flow", "reiniciar listeners pois foram removidos");
                        configurarSocketIo();
                    }
                    // Only this connected branch returns early; the token-request and ensure
                    // branches fall through to the welcome check, which then runs only if
                    // isSocketConnected is already true.
                    return;
                }
            }
        }
        // Always call requestWelcome if connected
        if (socketManager.isSocketConnected()) {
            Socket s = socketManager.getSocket();
            if (s != null) s.emit("requestWelcome");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        Log.d("APP Cycle", "onStop - logIn");
        // Remover listeners do FirebaseAuth
        if (authListener != null) {
            // Nulling each listener after removal makes the next onStart create a new one.
            auth.o(authListener);
            authListener = null;
        }
        if (idTokenListener != null) {
            auth.p(idTokenListener);
            idTokenListener = null;
        }
        // Remover listeners do Socket.IO
        if (!isChangingActivities) {
            // Skipped while changing activities so the socket session carries over to the next
            // screen.
            cleanupSocketAndGameState();
        }
        // Remover listener customizado do SocketManager, se existir
        if (socketManager != null) {
            socketManager.popCallback(this);
            socketManager.setSocketCallback(null);
        }
        // In maintenance the overlay stays so the maintenance text remains on screen.
        if (!isMaintenanceActive) {
            linlaHeaderProgress.setVisibility(View.GONE);
        }
        hideKeyboard();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged instead of crashing onStop.
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("onStop", "Receiver was not registered: " + e.getMessage());
        }
    }


    @Override
    public void onTokenExpired() {

        Log.d("SocketManager", "Token expirado - Renovar");
        // A null value sends the user back to the login view without requesting anything.
        FirebaseUser firebase = FirebaseAuth.getInstance().k();
        if (firebase == null) {
            showLogIn();
            return;
        }
        // Força renovação
        firebase.y2(true)
                .addOnSuccessListener(n_ -> onRenewedToken(n_))
                .addOnFailureListener(e -> onTokenRenewalFailed(e));

    }

    @Override
    public void onTokenRenewed(boolean success) {
        Log.d("SocketManager", "Token renovado: " + success);
        // Success is only logged; a failed renewal shows the login view again.
        if (success) {
            Log.d("SocketManager", "✅ Token renovado e socket reautenticado");
        } else {
            showLogIn();
        }
    }


    @Override
    public void onUpdateRequired(String minVersion) {
        // runOnUiThread runs the update at once on the UI thread or posts it there from any other
        // thread, so the view changes stay on the UI thread.
        runOnUiThread(() -> showUpdateRequired(minVersion));
    }

    /**
     * Public and thread-agnostic: callers on any thread get the removal run on the UI thread by
     * removeBackgroundOnUi.
     */
    public void removeBackground() {
        runOnUiThread(() -> removeBackgroundOnUi());
    }
}
