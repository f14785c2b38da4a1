/*
 * Drives the multiplayer entry screen. It signs users in or registers them with Firebase
 * Authentication, writes a user document to Firestore, and then uses the Socket.IO connection held
 * by socketManager to join rooms, pick teams and start matches. Clicks arrive in onClick, which
 * validates input and then calls Firebase, opens a dialog or emits a socket event. The socket
 * callbacks use the isInvite flag and currentRoomId to choose between the invite path and the
 * normal room-listing path. Shared fields such as isHost, isHome, currentRoomId and id_user carry
 * state from these callbacks to the match checks in verifyMatchData.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.R;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the socket callback and the listener for the pick-team, pick-team menu and
 * chat dialogs, so the results of all of them land in this instance's fields.
 */
@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public class Multiplayer_LogIn extends BaseActivity
        implements View.OnClickListener,
        SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {


    // Set by validateInviteToken; onConnectSocket reads it together with currentRoomId to choose
    // setupAndEmitForInvite over the normal room request.
    private boolean isInvite = false;
    // Set to true together with isInvite once a signed-in user reaches the invite path.
    private boolean inviteHandled = false;


    private Button bt_login, bt_create_account;


    // Blocks a second registration attempt while the first is running; it is set at the start of
    // the bt_create_account branch.
    private boolean isRegistering = false;

    private FirebaseAuth auth;



    // Prepended to the users collection name in updateUserDataInFirestore, so every user document
    // lives under collectionPrefix + users.
    String collectionPrefix = "";

    // Writes the user's document in two merge steps and reports through onError, where a null
    // argument means success and an exception means failure. The first write stores the x2() value
    // (or an empty string when x2() returns null) under email and the D2() value under playerId.
    // The second write adds eight training defaults and runs only after the first succeeds.
    // Success is reported only after a forced ID token refresh also succeeds, so callers get one
    // callback per attempt.
    private void updateUserDataInFirestore(FirebaseUser firebaseUser, Consumer<Exception> onError) {
        // A null user fails at once without touching Firestore.
        if (firebaseUser == null) {
            onError.accept(new Exception("User is null"));
            return;
        }

        String email = (firebaseUser.x2() != null) ? firebaseUser.x2() : "";
        Map<String, Object> basicData = new HashMap<>();
        basicData.put("email", email);
        basicData.put("playerId", firebaseUser.D2());

        // The four slider settings start at the midpoint 50, and the remaining four keys start at
        // 1 or 0.
        Map<String, Object> defaultTrainingData = new HashMap<>();
        defaultTrainingData.put("playingStyle", 50);
        defaultTrainingData.put("passingStyle", 50);
        defaultTrainingData.put("defensiveLine", 50);
        defaultTrainingData.put("shooting", 50);
        defaultTrainingData.put("defensiveStyle", 1);
        defaultTrainingData.put("exploreFlanks", 0);
        defaultTrainingData.put("offsideTrap", 0);
        defaultTrainingData.put("tackling", 1);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The document is addressed by the D2() value under collectionPrefix + users, so the same
        // user always maps to the same document.
        DocumentReference userRef = db.g(collectionPrefix + "users").B(firebaseUser.D2());

        // SetOptions.merge keeps fields already in the document that are not in the map, but the
        // listed keys are overwritten on every call, including the training defaults.
        userRef.set(basicData, SetOptions.merge())
                .addOnSuccessListener(aVoid -> userRef.set(defaultTrainingData, SetOptions.merge())
                        .addOnSuccessListener(aVoid1 -> {
                            firebaseUser.getIdToken(true)
                                    .addOnSuccessListener(tokenResult -> onError.accept(null))
                                    .addOnFailureListener(onError::accept);
                        })
                        .addOnFailureListener(onError::accept))
                .addOnFailureListener(onError::accept);
    }

    // Returns true when there is no current user, or when more than five minutes have passed since
    // the value from getMetadata().N0(), both taken as milliseconds. Example: a difference of
    // 400000 ms gives true, since the threshold is 300000 ms.
    private boolean userNeedsReauthentication() {
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            long lastSignInTime = user.getMetadata().N0();
            long currentTime = System.currentTimeMillis();
            long threshold = 5 * 60 * 1000;
            return (currentTime - lastSignInTime) > threshold;
        }
        return true;
    }


    // With no signed-in user, the room and token are only stored through storeInviteInfo.
    // Otherwise the invite flags are set first, so that the connect callback takes the invite
    // path. If the socket is already connected, setupAndEmitForInvite runs at once. If not, the ID
    // token is force-refreshed, ensureConnected is called only after that, and onConnectSocket
    // finishes the job.
    private void validateInviteToken(String roomId, String inputToken) {
        Log.d("Invite flow", "validateInviteToken");

        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            storeInviteInfo(roomId, inputToken);
            return;
        }

        isInvite = true;
        inviteHandled = true;
        currentRoomId = roomId;
        // Coin setup runs alongside the invite flow and only logs failures; the invite flow does
        // not wait for it.
        initializeCoins(user, e -> { if (e != null) Log.e("Coins", "init", e); });
        if (socketManager != null && socketManager.isSocketConnected()) {
            Log.d("Invite flow", "Já ligado → reconfigura e emite");
            setupAndEmitForInvite();
            return;
        }
        user.getIdToken(true)
                .addOnSuccessListener(result -> {
                    if (socketManager != null) {
                        socketManager.ensureConnected();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("Auth", "Failed to refresh ID token: " + e.getMessage());
                 });
    }

    protected CardView cardView;

    protected CardView cardView_register;

    protected EditText editTextAccountNick,editTextAccountEmail, editTextPassword, editTextConfirmPassword;
    private EditText EditTextLoginEmail, EditTextLoginPassword;
    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;

    private boolean isLogInMode = true;
    private Button  bt_forgotpassword,  bt_go_to_register, bt_go_to_login;

    private Button  bt_google_play_sign_in;
    private SocketManagerAndroid socketManager;
    private ArrayList<Team_Multiplayer> teams;
    private FloatingActionButton bt_store, bt_pickteam, bt_tactics, bt_delete_account, bt_invite,  bt_leave, bt_logout;
    private ExtendedFloatingActionButton bt_go_match, bt_hurryup, bt_imready, bt_custom, bt_action, bt_chatmenu;


    // Team id from the pick-team dialog; 0 means no team has been chosen, and the tactics button
    // does nothing in that case.
    private int id_user = 0;

    // Room id sent with goToMatch_pressed and updateSetup; it must be non-null for the invite
    // branch in onConnectSocket.
    private String currentRoomId;

    // isHost decides which branch verifyMatchData takes, and isHome is sent with updateSetup;
    // isChangingActivities is set to true before the store or match screen is started.
    private boolean isHome, isHost, isChangingActivities = false;

    private String userNick= "";
    private String userEmail= "";

    private Animation rotateAnimation;
    private DefaultLifecycleObserver backgroundObserver;
    // Match options sent as extratime and penalties in updateSetup; both start enabled.
    private boolean extra = true;
    private boolean penalties = true;

    // Restyles the action bar and adds a full-size CardView to container_main, all on the UI
    // thread. With a null pos_view the card is appended last with the brown background, so it
    // covers the other children. With a view, the card is inserted at index 0 with the normal card
    // background, so it sits behind everything already in the container.
    public void addBackgroundBelow(final View pos_view){


        this.runOnUiThread(() -> {
            getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF170e0b));
                getSupportActionBar().setTitle(Html.fromHtml("<img src='" + R.drawable.ic_icon_24dp + "'> <b><font color='#ffffff'>"+ getResources().getString(R.string.quotes_multiplayer)+"!</font></b><br>"));

                ViewGroup rootView = findViewById(R.id.container_main);
                CardView cardView2 = new CardView(getApplicationContext());
                // A generated id keeps the new card from clashing with ids defined in the layout.
                cardView2.setId(View.generateViewId());
                // A clickable card consumes touches, so they do not pass through to views beneath
                // it.
                cardView2.setClickable(true);
                cardView2.setFocusable(true);


            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            if(pos_view ==null){
                    cardView2.setBackgroundResource(R.drawable.background_brown);
                    rootView.addView(cardView2, layoutParams);


            }else{
                    rootView.addView(cardView2, 0,layoutParams);
                    cardView2.setBackgroundResource(R.drawable.card_background_normal);
                    cardView2.bringChildToFront(cardView);

            }




            // Each call replaces the previously registered observer. On resume, if the progress overlay is
            // still showing, the card is made visible again and waitForLatchEnds re-enables the
            // invite button.
            if (backgroundObserver != null) getLifecycle().removeObserver(backgroundObserver);
            backgroundObserver = new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    if (linlaHeaderProgress!=null && linlaHeaderProgress.getVisibility() == View.VISIBLE) {
                        cardView2.setVisibility(View.VISIBLE);
                        if (linlaHeaderProgress != null && linlaHeaderProgress.getVisibility() == View.VISIBLE) {
                            waitForLatchEnds();
                        }
                    }

                }
            };
            getLifecycle().addObserver(backgroundObserver);
        });
    }
    // Applies the same action bar styling as addBackgroundBelow, but the card always uses the
    // brown background and is always added last, on top of the existing children, with no resume
    // observer.
    public void addBackground() {
        this.runOnUiThread(() -> {

            getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#170e0b")));
                getSupportActionBar().setTitle(Html.fromHtml("<img src='" + R.drawable.ic_icon_24dp + "'> <b><font color='#ffffff'>"+ getResources().getString(R.string.quotes_multiplayer)+"!</font></b><br>"));

                ViewGroup rootView = findViewById(R.id.container_main);
                CardView cardView2 = new CardView(getApplicationContext());
                cardView2.setId(View.generateViewId());
                cardView2.setClickable(true);
                cardView2.setFocusable(true);
                cardView2.setBackgroundResource(R.drawable.background_brown);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );


                rootView.addView(cardView2, layoutParams);

        });
    }
    // Checks that both sides of the match have a team before moving on; a missing id_home or
    // id_away key reads as 0, which counts as no team. The progress overlay is shown first and the
    // action and chat buttons are hidden. Every path that does not continue the match puts them
    // back.
    private void verifyMatchData(JSONObject data) throws JSONException {

        linlaHeaderProgress.setVisibility(View.VISIBLE);
        bt_action.setVisibility(View.GONE);
        bt_chatmenu.setVisibility(View.GONE);
        linlaHeaderProgress_txt.setText(getResources().getString(R.string.waiting));
        bt_logout.setEnabled(true);bt_logout.setAlpha(1f);
        bt_leave.setEnabled(true);bt_leave.setAlpha(1f);
        int homeId = data.optInt("id_home", 0);
        int awayId = data.optInt("id_away", 0);

        // The host does not open the match itself. With both teams set it sends updateSetup and
        // leaves the overlay up while it waits for the server.
        if (isHost) {
            if (homeId != 0 && awayId != 0) {
                socketManager.getSocket().emit("updateSetup", new JSONObject()
                        .put("isHome", isHome).put("gameId", currentRoomId).put("extratime", extra).put("penalties", penalties));
                return;
            }


            String errorMessage = "";
            // When both ids are 0, the away-team message is shown because it is assigned last.
            // Example: id_home 0 and id_away 7 gives the home-team message.
            if (homeId == 0) {
                errorMessage = getString(R.string.team_missing, getString(R.string.home_team));
            }
            if (awayId == 0) {
                errorMessage = getString(R.string.team_missing, getString(R.string.away_team));
            }
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();

            linlaHeaderProgress.setVisibility(View.GONE);bt_action.setVisibility(View.VISIBLE);bt_chatmenu.setVisibility(View.VISIBLE);
            bt_action.setEnabled(true);
            checkButtonStatus(true);
            return;
        }

        // A guest hides the overlay straight away and goes to the pre-match screen once both teams
        // are present.
        try {
            linlaHeaderProgress.setVisibility(View.GONE);
            bt_action.setVisibility(View.VISIBLE);bt_chatmenu.setVisibility(View.VISIBLE);

            if (homeId != 0 && awayId != 0) {
                goToPreMatchActivity();
                return;
            }

            String errorMessage = "";
            if (homeId == 0) {
                errorMessage = getString(R.string.team_missing, getString(R.string.home_team));
            }
            if (awayId == 0) {
                errorMessage = getString(R.string.team_missing, getString(R.string.away_team));
            }

            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("error", e+"");

        }
    }
    // Posts bt_invite.setEnabled(true) to the main looper from a short-lived background thread, so
    // the method can be called from any thread.
    private void waitForLatchEnds() {
            new Thread(() -> {

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> bt_invite.setEnabled(true));
            }).start();


    }
    // One-shot result for waitForSocketReadyWithAuthRetry: true when a connection was made, false
    // on an error or a timeout.
    private interface BoolCallback { void done(boolean ok); }
    // Calls cb exactly once with the outcome of the connection attempt. If the socket exists and
    // s.A() is true, it answers at once. Otherwise it passes both listeners to s.g, arms a
    // timeout, and only then calls ensureConnected, so an event fired by that call is not missed.
    // With a null socket no listeners are attached, only the timeout can answer, and it always
    // answers false.
    private void waitForSocketReadyWithAuthRetry(long timeoutMs, BoolCallback cb, boolean isRetry) {
        Socket s = socketManager.getSocket();
        if (s != null && s.A()) { cb.done(true); return; }

        Handler h = new Handler(getMainLooper());
        // Connect, error and timeout race each other; getAndSet lets only the first one act and
        // turns the others into no-ops.
        AtomicBoolean done = new AtomicBoolean(false);

        // Single-element arrays let each listener lambda refer to both listeners, including
        // itself, when it unregisters them.
        Emitter.Listener[] onConnect = new Emitter.Listener[1];
        Emitter.Listener[] onError   = new Emitter.Listener[1];

        onConnect[0] = args -> {
            if (done.getAndSet(true)) return;
            if (s != null) {
                s.off("connect", onConnect[0]);
                s.off("connect_error", onError[0]);
            }
            // The Handler is new for this call, so clearing it removes only this call's timeout
            // and nothing else posted to the main looper.
            h.removeCallbacksAndMessages(null); // cancela o timeout
            cb.done(true);
        };

        onError[0] = args -> {
            if (done.getAndSet(true)) return;
            if (s != null) {
                s.off("connect", onConnect[0]);
                s.off("connect_error", onError[0]);
            }
            h.removeCallbacksAndMessages(null); // cancela o timeout
            // The error text is the first argument's toString, or empty when there is no first
            // argument.
            String m = (args != null && args.length > 0 && args[0] != null) ? args[0].toString() : "";
            boolean isAuth = m.contains("Authentication error");

            // An authentication error on the first try starts one fresh wait with isRetry true,
            // which gets its own listeners and timeout. A second authentication error, or any
            // other error, answers false.
            if (!isRetry && isAuth) {
                // repete a espera uma vez
                h.post(() -> waitForSocketReadyWithAuthRetry(timeoutMs, cb, true));
                return;
            }
            cb.done(false);
        };

        if (s != null) {
            s.g("connect", onConnect[0]);
            s.g("connect_error", onError[0]);
        }

        // timeout
        h.postDelayed(() -> {
            // Runs after timeoutMs, for example 10000 ms, if neither event has arrived, and
            // removes the listeners so that later events cannot call cb.
            if (done.getAndSet(true)) return;
            if (s != null) {
                s.off("connect", onConnect[0]);
                s.off("connect_error", onError[0]);
            }
            cb.done(false);
        }, timeoutMs);

        socketManager.ensureConnected();
    }



    // Dispatches on which button v is, using separate if checks rather than else-if; each view
    // matches at most one of them. Some branches change mode or screen, and others emit socket
    // events or open dialogs.
    @Override
    public void onClick(View v) {


        if (v == bt_logout) {
            logout();
        }
        if (v == bt_leave) {
            bt_leave.startAnimation(rotateAnimation);

            // The menu closes 1000 ms after the rotate animation starts.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                closeMenu();
            }, 1000);

        }

        if (v == bt_store) {
            isChangingActivities = true;

            closeMenu();

            startActivity(new Intent(this, StoreBTMCoins.class));
        }


        if (v == bt_delete_account) {
            showDeleteAccountDialog();
        }

        if(v==bt_go_match){
            // Every control that could send a second request or leave the room is disabled and
            // dimmed to 0.35 alpha before goToMatch_pressed is emitted with the room id.
            // verifyMatchData later re-enables logout and leave.
            isChangingActivities = true;
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(getResources().getString(R.string.waiting));
            bt_invite.setEnabled(false);bt_invite.setAlpha(0.35f);
            bt_logout.setEnabled(false);bt_logout.setAlpha(0.35f);
            bt_go_match.setEnabled(false);
            bt_go_match.setEnabled(false);bt_go_match.setAlpha(0.35f);
            bt_leave.setEnabled(false);bt_leave.setAlpha(0.35f);
            bt_action.setEnabled(false);

            socketManager.getSocket().emit("goToMatch_pressed", currentRoomId);
        }

        if (v == bt_pickteam) {
            // Show the dialog
            Dialog_pickTeamMenu newFragment = Dialog_pickTeamMenu.newInstance(this,teams);
            newFragment.show(getSupportFragmentManager(), "pickTeamMenuDialog");
            // The menu closes 500 ms after the dialog is shown.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                closeMenu();
            }, 500);

        }
        if (v == bt_tactics) {

            Log.d("Action", "bt_tactics");

            // Tactics need a picked team, so nothing happens while id_user is still 0.
            if (id_user != 0) goToTactics();


        }
        if (v == bt_invite) {
            bt_invite.startAnimation(rotateAnimation);

            showInviteDialog();
        }


        if (v == bt_login){


        // Login needs a network with a Wi-Fi, cellular or Ethernet transport. The fields are then
        // checked in order (empty email, email format, empty password), and the first failure
        // marks its field and stops.
        if(!isNetworkAvailable()){
                Toast.makeText(this, getResources().getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                return;
            }

            // Only login mode acts here; in registration mode this button does nothing.
            if(isLogInMode) {
                String email = EditTextLoginEmail.getText().toString();
                String password = EditTextLoginPassword.getText().toString();

                if (email.isEmpty()) {
                    EditTextLoginEmail.setError(getString(R.string.login_status));
                    return;
                }

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    EditTextLoginEmail.setError(getString(R.string.wrong_em_sign));
                    return;
                }

                if (password.isEmpty()) {
                    EditTextLoginPassword.setError(getString(R.string.miss_passwor_reg));

                    return;
                }
                // The keyboard is hidden before the sign-in request starts.
                hideKeyboardFrom(Multiplayer_LogIn.this, v);
                performLogIn(email, password);
            }
        }


        if (v == bt_forgotpassword){
            showForgotPWDialog();
        }

        if (v == bt_go_to_register){
            // Change mode
            isLogInMode = false;

            // The login card slides out to the left over 300 ms. When that ends, it is reset to
            // translation 0 but kept GONE, and the register card starts one width to the right and
            // slides in. The background is rebuilt behind the register card only after both
            // animations finish.
            cardView.animate()
                    .translationX(-cardView.getWidth())
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            cardView.setVisibility(View.GONE);
                            cardView.setTranslationX(0);

                            cardView_register.setTranslationX(cardView_register.getWidth());
                            cardView_register.setVisibility(View.VISIBLE);

                            cardView_register.animate()
                                    .translationX(0)
                                    .alpha(1)
                                    .setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            removeBackground();
                                            addBackgroundBelow(cardView_register);
                                        }
                                    });
                        }
                    });
        }

        if (v == bt_go_to_login){
            // Change mode
            isLogInMode = true;

            // Mirrors the switch to registration: the register card slides out to the right, the
            // login card slides in from the left, and then the background is rebuilt behind the
            // login card.
            cardView_register.animate()
                    .translationX(cardView_register.getWidth())
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            cardView_register.setVisibility(View.GONE);
                            cardView_register.setTranslationX(0);

                            cardView.setTranslationX(-cardView.getWidth());
                            cardView.setVisibility(View.VISIBLE);

                            cardView.animate()
                                    .translationX(0)
                                    .alpha(1)
                                    .setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            removeBackground();
                                            addBackgroundBelow(cardView);
                                        }
                                    });
                        }
                    });
        }

        if (v == bt_create_account) {
            // The button is disabled and the isRegistering flag is set before any validation, so
            // repeat taps return at the guard.
            bt_create_account.setEnabled(false);
            if (isRegistering) return;
            isRegistering = true;
            userNick = editTextAccountNick.getText().toString().trim();
            userEmail = editTextAccountEmail.getText().toString().trim();
            String password = editTextPassword.getText().toString().trim();
            String confirmPassword = editTextConfirmPassword.getText().toString().trim();

            if(!isNetworkAvailable()){
                Toast.makeText(this, getResources().getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                isRegistering = false; bt_create_account.setEnabled(true);
                return;
            }

            // The nick must have at least 5 characters after trimming; for example, abcd fails and
            // abcde passes.
            if (userNick.isEmpty() || userNick.length()<5) {
                editTextAccountNick.setError(getResources().getString(R.string.err_email_register));
                editTextAccountNick.requestFocus();
                isRegistering = false; bt_create_account.setEnabled(true);
                return;
            }

            if (!isValidEmail(userEmail)) {
                editTextAccountEmail.setError(getResources().getString(R.string.err_email));
                isRegistering = false; bt_create_account.setEnabled(true);
                return;

            }

            if (!isValidPassword(password)) {
                editTextPassword.setError(getResources().getString(R.string.errmsg_password));
                isRegistering = false; bt_create_account.setEnabled(true);
                return;
            }

            // Passwords are compared after trimming, so trailing spaces on either field do not
            // cause a mismatch.
            if (!password.equals(confirmPassword)) {
                editTextConfirmPassword.setError(getResources().getString(R.string.same_password));
                isRegistering = false; bt_create_account.setEnabled(true);
                return;
            }






            // auth.h is called with the trimmed email and password. On success, the user from the
            // result gets sendVerificationEmail and then the Firestore setup. Only if that setup
            // reports null is first_email_send saved and goLogin called; otherwise deleteUserID
            // runs. A failed task only shows the error_email_registed toast.
            auth.h(userEmail, password)
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            FirebaseUser fuser = task.getResult().getUser();
                            sendVerificationEmail(fuser);
                            updateUserDataInFirestore(fuser, e -> {
                               if(e==null){
                                   savePreferenceData("first_email_send", true);
                                   goLogin();
                               }else {
                                   isRegistering = false; bt_create_account.setEnabled(true);
                                   deleteUserID();
                               }
                            });



                        } else {

                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_email_registed), Toast.LENGTH_SHORT).show();
                            isRegistering = false; bt_create_account.setEnabled(true);

                        }
                    });
        }

        if(v== bt_google_play_sign_in){
            GoogleApiAvailability ga = GoogleApiAvailability.getInstance();
            // The status from ga.g(this) must equal ConnectionResult.SUCCESS before the Play Games
            // sign-in starts. For a status that isUserResolvableError accepts, the dialog from
            // ga.l is shown with request code 1001; otherwise a toast says Play Services are
            // required.
            int status = ga.g(this);
            if (status != ConnectionResult.SUCCESS) {
                if (ga.isUserResolvableError(status)) {
                    ga.l(this, status, 1001).show();
                } else {
                    // Play Services not usable on this device
                    Toast.makeText(this, R.string.pg_playservices_required, Toast.LENGTH_LONG).show();
                }
                return;
            }
            firebaseAuthWithGooglePlayGames();
        }

        if (v == bt_hurryup) {
            // Math.random() is in [0, 1), so the index is 0 to 4; for example, 0.93 gives 4.65,
            // which is cast down to 4. The same index is sent to the other player and inserted
            // locally, with category 0 here and 2 for the ready button.
            int phraseIndex = (int) (Math.random() * 5);
            sendChatMessage("message", phraseIndex, 0);
            insertChatMessage("",phraseIndex, 0,true);
            closeChatMenu();

        }
        if (v == bt_imready) {
            int phraseIndex = (int) (Math.random() * 5);
            sendChatMessage("message", phraseIndex, 2);
            insertChatMessage("",phraseIndex, 2,true);
            closeChatMenu();

        }
        if (v == bt_custom) {
            showChatDialog();
            closeChatMenu();

        }
    }

    // Receives the team id chosen in the pick-team dialog and stores it, which makes tactics
    // available, then registers the team through addTeamUser; a JSONException is rethrown
    // unchecked.
    @Override
    public void onClose(int id_user) {
        this.id_user = id_user;

        try {
            addTeamUser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    // Returns true only when there is an active network whose capabilities include Wi-Fi, cellular
    // or Ethernet. No ConnectivityManager, no active network, missing capabilities or another
    // transport alone all give false. It checks the link type, not whether the internet can
    // actually be reached.
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) {
                Log.d("Log NetworkStatus", "No active network.");
                return false;
            }

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            return (networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)));
        } else {
            Log.d("Log NetworkStatus", "ConnectivityManager is null.");
            return false;
        }
    }

    // Checks the session for the socket manager. With no current user, onTokenExpired runs at
    // once. Otherwise getIdToken(false) is requested, which may return a cached token, and only a
    // failure calls onTokenExpired; success does nothing here.
    @Override
    public void onCheckToken() {
        Log.d("SocketManager", "Verificando token");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            onTokenExpired();
            return;
        }

        user.getIdToken(false)
                .addOnFailureListener(e -> onTokenExpired());
    }

    // Runs when the socket connects, and re-enables the invite button on the UI thread. If an
    // invite is pending and a room id is known, the invite setup is emitted. Otherwise the socket
    // handlers are configured and requestGames is queued through emitWhenConnected.
    @Override
    public void onConnectSocket() {
        Log.d("ContentValues", "Callback connectado ao socket!");
        runOnUiThread(() -> {
            waitForLatchEnds();
        });

        Log.d("onConnectSocket", "isInvite " + isInvite + " roomID " + currentRoomId);
        if (isInvite && currentRoomId != null) {
            setupAndEmitForInvite();
        } else {
            configurarSocketIo();
            Log.d("AppFlow", "requestGames2");
            socketManager.emitWhenConnected("requestGames");
        }
    }

    // Takes a message from the first argument: the message of an Exception, the message key of a
    // JSONObject, or its string form. Only an authentication error triggers deleteUserID on the UI
    // thread; other errors are just logged. Example: a JSONObject whose message is Authentication
    // error: expired matches through contains.
    @Override
    public void onConnectError(Object... args) {
        Log.e("SocketManager", "Callback Erro na conexão: " + (args != null && args.length > 0 ? args[0] : "unknown"));
        String msg = null;

        if (args != null && args.length > 0 && args[0] != null) {
            Object o = args[0];

            if (o instanceof Exception) {
                msg = ((Exception) o).getMessage();
            } else if (o instanceof JSONObject) {
                JSONObject json = (JSONObject) o;
                msg = json.optString("message", null);
            } else {
                msg = String.valueOf(o);
            }
        }

        // The first test matches the exact text ignoring case; the second matches any message
        // containing the text, case-sensitively.
        if ("Authentication error".equalsIgnoreCase(msg) || (msg != null && msg.contains("Authentication error"))) {
            runOnUiThread(() -> {
                deleteUserID();
            });
        }


    }

}
