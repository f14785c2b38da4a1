/*
 * Runs the multiplayer entry screen: it follows the Firebase sign-in state, loads or creates the
 * user's coins, default tactics, nickname and custom team in Firestore, and shows room events such
 * as chat lines and a rival leaving or returning. handleAuthenticationState is the hub: once a
 * user counts as logged in, it runs initializeUserData at most once, guarded by
 * userDataInitialized, then sets up the UI and any pending invite. Deep links for email
 * verification, password reset and invites enter through handleDeepLinkIntent. Room and team
 * fields gathered here are passed on as Intent extras when moving to the tactics or pre-match
 * screen, and isChangingActivities is set before each move.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import androidx.core.view.ViewCompat;
import org.json.JSONException;
import org.json.JSONObject;
import io.socket.client.Socket;

/**
 * Activity that is also the socket callback, the team-pick and pick-menu listener and the
 * chat-send listener, so room events and dialog results all come back into this one instance and
 * its shared fields.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener,
        SocketManagerAndroid.SocketCallback,
        Dialog_pickTeam.OnCloseListener,
        Dialog_pickTeamMenu.pickTeamMenuListener,
        Dialog_chatSendText.ChatMessageListener
{

    // MULTPLAYER VARIABLES
    protected TextView starsRival;
    /**
     * Room id handed to the tactics and pre-match screens; the hard-leave cleanup sets it back to
     * null.
     */
    private String currentRoomId;
    /**
     * Decides which nickname counts as this user's and which as the rival's in chat lines and
     * leave or return notices.
     */
    private boolean isHost;
    private boolean isHome;
    private String nicknameHost;
    private String nicknameNonHost;
    /**
     * Display data for both sides, starting as empty strings and zero badges, forwarded unchanged
     * to the pre-match screen.
     */
    private String name_home = "";
    private String name_away = "";
    private String shortname_home = "";
    private String shortname_away = "";
    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";
    private String colorBonus_home = "";
    private String colorBonus_away = "";
    private int badgeType_home = 0;
    private int badgeType_away = 0;
    private int teamCost = 0;
    /**
     * Set from the count the CoinManager success callbacks pass through accessSetCoins, then
     * forwarded to the pre-match screen.
     */
    private int coins = 0;
    private boolean isCPU = false; //force MP as FALSE
    private SocketManagerAndroid socketManager;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    ActivityResultLauncher<Intent> activityResultLauncher;


    // FIREBASE VARIABLES
    private FirebaseAuth auth;
    /**
     * Prepended to "users" in every Firestore path built here, so all user, tactics and nickname
     * documents live under the same prefixed collection.
     */
    String collectionPrefix = "";

    // LOG IN VARIABLES
    private boolean isLogInMade = false;
    /**
     * True while the login form should be used; handleAuthenticationState always sets it as the
     * opposite of isLogInMade.
     */
    private boolean isLogInMode = true;
    /**
     * Set to true only by the hard-leave cleanup, after the custom socket listeners are removed.
     */
    private boolean isListenersOff = false;
    private boolean isChangingActivities = false;
    /**
     * Guards initializeUserData so it runs at most once per activity instance, even when
     * handleAuthenticationState is called again for the same signed-in user.
     */
    private boolean userDataInitialized = false;
    /**
     * Cleared when the rival leaves and set when they return, each time before checkButtonStatus
     * runs, so the button state is computed from the new value.
     */
    private boolean isRivalInRoom = false;
    /**
     * While true, every branch here that would hide the progress overlay leaves it visible.
     */
    private boolean isMaintenanceActive = false;




    /**
     * Login card; hideLogIn fades it out and only then makes it invisible.
     */
    protected CardView cardView;
    /**
     * Obtained through ensureBackground before each insertion, and placed either under all content
     * or right below a chosen view.
     */
    private View backgroundView;

    /** User's Default Tactics Mentality **/
    private int id_user = 0;
    /**
     * If non-empty, initializeNickname writes this value; otherwise it generates a random one.
     */
    private String userNick = "";
    /**
     * Holds the same text shown in starsRival, so the pre-match screen receives it as the
     * stars_rival_str extra.
     */
    private String starsRival_str = "";
    private int playingStyle_user, passingStyle_user, defensiveLine_user,
            shooting_user, defensiveStyle_user, tackling_user,
            offsideTrap_user, exploreFlanks_user;

    /** User other Variables **/
    private int formation_id;
    /**
     * Formation and lineup ids forwarded as integer list extras to the tactics screen.
     */
    private ArrayList<Integer> formationArray;
    private ArrayList<Integer> lineupArray;


    /**
     * Collects every room, team and coin field into extras; hasBegun is always false from this
     * screen and isCPU is always the field value.
     */
    private void goToPreMatchActivity(){
        Intent goToPreMatchActivity = new Intent(this, Multiplayer_pre_match_formation.class);
        goToPreMatchActivity.putExtra("currentRoomId", currentRoomId);
        goToPreMatchActivity.putExtra("isHost", isHost);
        goToPreMatchActivity.putExtra("isHome", isHome);
        goToPreMatchActivity.putExtra("hasBegun", false);
        goToPreMatchActivity.putExtra("coins", coins);
        goToPreMatchActivity.putExtra("teamCost", teamCost);
        goToPreMatchActivity.putExtra("stars_rival_str", starsRival_str);
        goToPreMatchActivity.putExtra("name_home", name_home);
        goToPreMatchActivity.putExtra("name_away", name_away);
        goToPreMatchActivity.putExtra("shortname_home", shortname_home);
        goToPreMatchActivity.putExtra("shortname_away", shortname_away);
        goToPreMatchActivity.putExtra("colorPrimary_home", colorPrimary_home);
        goToPreMatchActivity.putExtra("colorPrimary_away", colorPrimary_away);
        goToPreMatchActivity.putExtra("colorSecondary_home", colorSecondary_home);
        goToPreMatchActivity.putExtra("colorSecondary_away", colorSecondary_away);
        goToPreMatchActivity.putExtra("colorBonus_home", colorBonus_home);
        goToPreMatchActivity.putExtra("colorBonus_away", colorBonus_away);
        goToPreMatchActivity.putExtra("badgeType_home", badgeType_home);
        goToPreMatchActivity.putExtra("badgeType_away", badgeType_away);
        goToPreMatchActivity.putExtra("isCPU", isCPU);
        // Flag is raised before the activity switch so code that checks it sees the move as
        // intended.
        isChangingActivities = true;
        startActivity(goToPreMatchActivity);
        // Custom listeners are removed and this screen finished right after the start, so the
        // pre-match screen alone handles further room events.
        socketManager.removeAllCustomListeners();
        finish();
    }

    /** Method to show Tactics **/
    private void goToTactics(){
        // The progress text switches to the tactics loading message before the screen opens.
        linlaHeaderProgress_txt.setText(getResources().getString(ResourceIds3.loadingTactics));
        isChangingActivities = true;
        Intent intent2 = new Intent(this, Multiplayer_LogIn_Tactics.class);
        intent2.putExtra("id_user", id_user);

        intent2.putExtra("playingStyle", playingStyle_user);
        intent2.putExtra("passingStyle", passingStyle_user);
        intent2.putExtra("defensiveStyle", defensiveStyle_user);
        intent2.putExtra("defensiveLine", defensiveLine_user);
        intent2.putExtra("tackling", tackling_user);
        intent2.putExtra("shooting", shooting_user);
        intent2.putExtra("offsideTrap", offsideTrap_user);
        intent2.putExtra("exploreFlanks", exploreFlanks_user);

        intent2.putExtra("formation_id", formation_id);
        intent2.putIntegerArrayListExtra("formation_array", formationArray);
        intent2.putIntegerArrayListExtra("lineup_array", lineupArray);
        intent2.putExtra("currentRoomId", currentRoomId);
        // Launched for a result, unlike the pre-match move, so this activity stays alive and
        // receives the tactics outcome through activityResultLauncher.
        activityResultLauncher.launch(intent2);
    }

    // Handle Firebase Authentication states
    private void handleAuthenticationState() {
        Log.d("Auth", "flow method handleAuthenticationState userDataInitialized: " + userDataInitialized);

        // A null current user means nobody is signed in, which leads straight to the login form in
        // the else branch.
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            boolean hasPasswordProvider = false;

            //Check if user logged by email and password
            for (UserInfo profile : user.getProviderData()) {
                // Only the first provider with id "password" is examined; the loop breaks after
                // it, verified or not.
                if ("password".equals(profile.getProviderId())) {
                    hasPasswordProvider = true;
                    // An unverified email account hides the overlay but stays in login mode, so
                    // its user data is never loaded.
                    if (user.isEmailVerified()) {
                        isLogInMade = true;
                        isLogInMode = false;
                        if (!userDataInitialized) {
                            initializeUserData(user);
                            userDataInitialized = true;
                        } else {
                            if(!isMaintenanceActive) linlaHeaderProgress.setVisibility(View.GONE);
                        }
                    } else {
                        if(!isMaintenanceActive) linlaHeaderProgress.setVisibility(View.GONE);
                        isLogInMade = false;
                        isLogInMode = true;
                    }
                    break;
                }
            }

            // Users of other providers need no email verification
            if (!hasPasswordProvider) {
                isLogInMade = true;
                isLogInMode = false;

                if (!userDataInitialized) {
                    initializeUserData(user);
                    userDataInitialized = true;  // init user data just once

                } else {
                    if(!isMaintenanceActive) linlaHeaderProgress.setVisibility(View.GONE);
                }
            }

            // Runs for every signed-in user, including unverified email accounts still in login
            // mode.
            setupUI();
            processPendingInviteIfNeeded(); // Handle pending invite
        } else {
            Log.d("Auth", "user not logged in");
            // The login form is shown before the flags are reset to the logged-out state.
            showLogIn();
            isLogInMade = false;
            isLogInMode = true;
        }
    }



    /**
     * Nothing happens when the collision carries no email; otherwise the sign-in methods for that
     * email, together with the credential that collided, go to the success callback.
     */
    private void handleCollision(FirebaseAuthUserCollisionException exception, AuthCredential accountCredential) {
        String email = exception.getEmail();
        if (email != null && !email.isEmpty()) {
            FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email)
                    .addOnSuccessListener(methodQueryResult -> _lambda$handleCollision$91(email, accountCredential, methodQueryResult))
                    .addOnFailureListener(e -> _lambda$handleCollision$92(e));
        }
    }

    // Handle received deep links
    private void handleDeepLinkIntent(Intent intent) {
        // Only ACTION_VIEW intents with data are considered; any other intent is ignored.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri intentData = intent.getData();
            if (intentData != null) {
                // Detect the link type based on its scheme
                String scheme = intentData.getScheme();

                // For the custom scheme, the first path segment chooses the action; a link whose
                // path begins with resetPassword, with an oobCode query, goes to
                // handlePasswordReset, while any other or missing segment falls through to
                // processIncomingLink.
                if ("btmanagergame".equalsIgnoreCase(scheme)) {
                    // The first path segment names the action
                    List<String> pathSegments = intentData.getPathSegments();
                    if (pathSegments != null && !pathSegments.isEmpty()) {
                        String action = pathSegments.get(0);
                        if ("verifyEmail".equalsIgnoreCase(action)) {
                            handleEmailVerification(intentData);
                            clearIntentData();
                            return;
                        } else if ("resetPassword".equalsIgnoreCase(action)) {
                            handlePasswordReset(intentData);
                            clearIntentData();
                            return;
                        }
                    }
                    processIncomingLink(intentData);
                    clearIntentData();
                } else if ("https".equalsIgnoreCase(scheme)) {
                    String mode = intentData.getQueryParameter("mode");
                    if ("verifyEmail".equalsIgnoreCase(mode)) {
                        handleEmailVerification(intentData);
                        clearIntentData();
                        return;
                    } else if ("resetPassword".equalsIgnoreCase(mode)) {
                        handlePasswordReset(intentData);
                        clearIntentData();
                        return;
                    }
                }
            }
        }
    }

    // Handle email verification links
    private void handleEmailVerification(Uri data) {
        // The oobCode query value is applied as the action code; the outcome is only logged, and
        // the intent data is cleared without waiting for it.
        String actionCode = data.getQueryParameter("oobCode");
        auth.applyActionCode(actionCode).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Email verification was successful
                Log.d("Log EmailVerification", "Email verified successfully");
            } else {
                // Email verification failed
                Log.e("EmailVerification", "Failed to verify email", task.getException());
            }
        });
        clearIntentData();
    }

    // Handle password reset links
    private void handlePasswordReset(Uri data) {
        // The code from the link is kept and handed to the reset dialog, which needs it together
        // with the new password.
        String actionCode = data.getQueryParameter("oobCode");
        showResetPasswordDialog(actionCode);
    }

    /**
     * Only logs the room id; validity of the token is left entirely to validateInviteToken.
     */
    private void handleInviteLink(String roomId, String token) {
        Log.d("Log InviteLink", "Received invitation to join room: " + roomId);
        validateInviteToken(roomId, token);
    }


    /**
     * Uses the window token of the view passed in, so the keyboard is hidden even if that view
     * does not have focus.
     */
    private void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void hideLogIn() {
        // The card stays visible and its buttons stay enabled for the whole 300 ms fade; both
        // change only in onAnimationEnd.
        cardView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cardView.setVisibility(View.INVISIBLE);
                        Multiplayer_LogIn.accessSetButtonsEnabled(Multiplayer_LogIn.this, false);
                    }
                });
    }

    private void initSocketManagerAndConnect(String roomId, boolean reCreateRoomIfExists) {
        Log.d("AppFlow", "initSocketManagerAndConnect");

        // A status line is added and v1 is given the index of the newest item (count - 1) before
        // connecting, so the user sees progress while the socket starts.
        Message message = new Message( getString(ResourceIds3.connectingToServer), false, true);
        messageAdapter.addMessage(message);
        recyclerView.v1(messageAdapter.getItemCount() - 1);

        // init must run before connect so the socket manager already has the room id and the fixed
        // client string.
        socketManager.init(roomId, "2026.0.2");
        System.out.println("connect 1");
        socketManager.connect();
    }

    /**
     * The completion receives null on success and an Exception carrying the error text on failure,
     * so callers tell the cases apart by null.
     */
    private void initializeCoins(FirebaseUser user, Consumer<Exception> completion) {
        new CoinManager().ensureUserHasCoins(user.getUid(), new CoinManager.OnCoinInitializedListener() {
            @Override
            public void onFailure(String error) {
                Log.e("Firestore CoinManager", "Failed to initialize coins: " + error);
                completion.accept(new Exception(error));
            }

            @Override
            public void onSuccess(int coins) {
                Log.d("Firestore CoinManager", "User coins initialized: " + coins);
                Multiplayer_LogIn.accessSetCoins(Multiplayer_LogIn.this, coins);
                completion.accept(null);
            }
        });
    }

    // Puts the background view under the whole content
    private void _lambda$addBackground$247() {
        // The parent check makes repeated calls no-ops; index 0 puts the view beneath every other
        // content child.
        ensureBackground();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (backgroundView.getParent() == null) {
            content.addView(backgroundView, 0);
            // Layout params are read after addView because the parent gives the view default
            // params on insertion, which are then widened to fill it.
            ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            backgroundView.setLayoutParams(layoutParams);
        }
    }

    // Puts the background view right below the given view, covering its parent
    private void _lambda$addBackgroundBelow$248(View refView) {
        ensureBackground();
        ViewGroup parent = (ViewGroup) refView.getParent();
        if (parent == null) {
            return;
        }
        if (backgroundView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
        }
        ViewGroup.LayoutParams params;
        if (parent instanceof ConstraintLayout) {
            // Constrain all four sides to the parent
            ConstraintLayout.b_2 constraintParams = new ConstraintLayout.b_2(0, 0);
            params = constraintParams;
            constraintParams.e = 0;
            constraintParams.h = 0;
            constraintParams.i = 0;
            constraintParams.l = 0;
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        parent.addView(backgroundView, params);
        // The background gets the reference value minus one, clamped at zero, and refView gets it
        // plus two; a value of 4 gives 3 and 6, and a value of 0.5 gives 0 and 2.5.
        float viewDepth = ViewCompat.getElevation(refView);
        ViewCompat.setElevation(backgroundView, Math.max(0.0F, viewDepth - 1.0F));
        ViewCompat.setElevation(refView, viewDepth + 2.0F);
        // bringToFront also moves refView to the end of its parent's child order, after the
        // background just added.
        refView.bringToFront();
        // Alpha is reset so the background is fully opaque whatever alpha it had before.
        backgroundView.setAlpha(1.0F);
    }

    // Method to handle player left message
    private void handlePlayerLeft(JSONObject data) {
        // A userId equal to this user's uid means this user left and shows the goodbye popup; any
        // other id is treated as the rival.
        try {
            String leftUserId = data.getString("userId");
            String myUserId = auth.getCurrentUser().getUid();
            if(leftUserId.equals(myUserId)) {
                showPopUpGoodBye(getString(ResourceIds3.roomLeftGoodbye));
            } else {

                // Add player left notification to chat
                String playerLeftMessage = this.isHost == true ? getString(ResourceIds3.playerLeftRoom, nicknameNonHost) : getString(ResourceIds3.playerLeftRoom, nicknameHost);
                Message message = new Message(playerLeftMessage, false, true);
                messageAdapter.addMessage(message);
                recyclerView.v1(messageAdapter.getItemCount() - 1);

                isRivalInRoom = false;
                checkButtonStatus(true);
            }
        } catch (JSONException e) {
            // A message without userId is rethrown as an unchecked RuntimeException instead of
            // being logged.
            throw new RuntimeException(e);
        }
    }

    private void handlePlayerReturned() {
        isRivalInRoom = true;

        // As with leaving, the host sees nicknameNonHost's name and the non-host sees
        // nicknameHost's.
        String playerReturnedMessage = this.isHost == true ? getString(ResourceIds3.playerReturnedRoom, nicknameNonHost) : getString(ResourceIds3.playerReturnedRoom, nicknameHost);
        checkButtonStatus(true);
        // Add player returned notification to chat
        Message message = new Message(playerReturnedMessage, false, true);
        messageAdapter.addMessage(message);
        recyclerView.v1(messageAdapter.getItemCount() - 1);
    }

    private void hideKeyboard() {
            // Without a focused view there is no window token, so nothing is hidden.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
    }

    private void _lambda$addCustomTeamRivalUser$42(DocumentSnapshot teamDocument) {
        // A missing rival team document or a failed read both set five placeholder stars in the
        // view and in starsRival_str, keeping the forwarded value equal to what is shown.
        if (teamDocument.exists()) {
            processRivalCustomTeamData(teamDocument);
        } else {
            Log.w("MatchSimulation", "No public team data found for rival");
            String stars = getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder);
            starsRival.setText(stars);
            starsRival_str = stars;
        }
    }

    private void _lambda$addCustomTeamRivalUser$43(Exception e) {
        Log.e("MatchSimulation", "Error loading rival's public team data", e);
        String stars = getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder) + getString(ResourceIds3.starPlaceholder);
        starsRival.setText(stars);
        starsRival_str = stars;
    }

    /**
     * Local tactics fields change only after the Firestore write succeeds; a failed write leaves
     * them as they were.
     */
    private void _lambda$createDefaultTactics$56(Map map, Void nothing) {
        Log.d("Tactics", "Default tactics created successfully.");
        updateLocalTacticsVariables(map);
    }

    private void _lambda$chatMessageListener$145(Object[] args) {
        // args[0] must be a JSONObject with message, message_cod and type; if any key is missing
        // the error is logged and the message is dropped.
        JSONObject data = (JSONObject) args[0];
        try {
            insertChatMessage(data.getString("message"), data.getInt("message_cod"), data.getInt("type"), false);
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    private void _lambda$chatMessageListener$146(Object[] args) {
        // Socket callbacks may arrive off the main thread, so the adapter and list are touched
        // only through runOnUiThread.
        runOnUiThread( () -> _lambda$chatMessageListener$145(args));
    }

    private void insertChatMessage(String message, int code, int type, boolean isMine) {
        String realMessage = "";

        // Types 0 and 2 are preset messages whose text comes from codes 1 to 4 or an "other"
        // fallback; for example type 2 with code 3 becomes chatType2Message3, and any other type
        // keeps the received text.
        if (type == 0) {
            if (code == 1) {
                realMessage = getString(ResourceIds3.chatType0Message1);
            } else if (code == 2) {
                realMessage = getString(ResourceIds3.chatType0Message2);
            } else if (code == 3) {
                realMessage = getString(ResourceIds3.chatType0Message3);
            } else if (code == 4) {
                realMessage = getString(ResourceIds3.chatType0Message4);
            } else {
                realMessage = getString(ResourceIds3.chatType0MessageOther);
            }
            message = realMessage;
        }

        if (type == 2) {
            if (code == 1) {
                realMessage = getString(ResourceIds3.chatType2Message1);
            } else if (code == 2) {
                realMessage = getString(ResourceIds3.chatType2Message2);
            } else if (code == 3) {
                realMessage = getString(ResourceIds3.chatType2Message3);
            } else if (code == 4) {
                realMessage = getString(ResourceIds3.chatType2Message4);
            } else {
                realMessage = getString(ResourceIds3.chatType2MessageOther);
            }
            message = realMessage;
        }

        // Prepend the nickname before the message
        if (isMine) {
            message = this.isHost == true ? nicknameHost + ": " + message : nicknameNonHost + ": " + message;
        } else {
            message = this.isHost == false ? nicknameHost + ": " + message : nicknameNonHost + ": " + message;
        }

        // Add message to the adapter
        Message chatMessage = new Message(message, isMine, false);
        messageAdapter.addMessage(chatMessage);
        recyclerView.v1(messageAdapter.getItemCount() - 1);
    }

    private boolean isValidEmail(String email) {
        // The empty check comes first, so an empty string is rejected before the pattern runs.
        return !email.isEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isValidPassword(String password) {
        // Needs at least 8 characters and at least one digit; "abcdefg1" passes, "abcdefgh" fails
        // for lack of a digit and "abc1" fails on length.
        if (password.length() < 8) {
            return false;
        }

        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) {
                return true;
            }
        }

        return false;
    }

    private void initializeUserData(FirebaseUser user) {
        Log.d("Auth", "initializeUserData");
        CoinManager coinManager = new CoinManager();
        // Coins are ensured first; only on success are default tactics created and the team
        // loaded, and on failure the error is shown instead.
        coinManager.ensureUserHasCoins(user.getUid(), new CoinManager.OnCoinInitializedListener() {
            @Override
            public void onSuccess(int coins) {
                Multiplayer_LogIn.accessSetCoins(Multiplayer_LogIn.this, coins);
                Multiplayer_LogIn.accessCreateDefaultTactics(Multiplayer_LogIn.this);

                Multiplayer_LogIn.accessLoadUserTeam(Multiplayer_LogIn.this, user);
                // The overlay is hidden right after the tactics and team loads are started,
                // without waiting for them to finish.
                if(!Multiplayer_LogIn.accessIsMaintenanceActive(Multiplayer_LogIn.this)) linlaHeaderProgress.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String error) {
                Log.e("CoinManager", "ensureUserHasCoins failed: " + error);
                if(!Multiplayer_LogIn.accessIsMaintenanceActive(Multiplayer_LogIn.this)) linlaHeaderProgress.setVisibility(View.GONE);
                Multiplayer_LogIn.accessShowError(Multiplayer_LogIn.this, error);
            }
        });
    }

    private void initializeTactics(FirebaseFirestore db) {
        Log.d("Tactics", "initializeTactics");
        // The same defaults go into the Firestore map and, just below, into the local fields, so
        // the local values exist even before the write completes.
        Map<String, Object> defaultTactics = new HashMap<>();
        defaultTactics.put("playingStyle", 50);
        defaultTactics.put("passingStyle", 50);
        defaultTactics.put("defensiveLine", 50);
        defaultTactics.put("shooting", 50);
        defaultTactics.put("defensiveStyle", 1);
        defaultTactics.put("exploreFlanks", 0);
        defaultTactics.put("offsideTrap", 0);
        defaultTactics.put("tackling", 1);

        playingStyle_user = 50;
        passingStyle_user = 50;
        shooting_user = 50;
        defensiveLine_user = 50;
        tackling_user = 1;
        offsideTrap_user = 0;
        exploreFlanks_user = 0;
        defensiveStyle_user = 1;

        // set() replaces the whole "default" tactics document; a failed write is only logged and
        // the local defaults stay in place.
        db.collection(collectionPrefix + "users").document(auth.getCurrentUser().getUid()).collection("tactics")
                .document("default").set(defaultTactics)
                .addOnSuccessListener(aVoid -> Log.d("Log Firestore", "Tactics successfully written!"))
                .addOnFailureListener(e -> Log.w("Firestore", "Error writing tactics", e));
    }



    private void initializeNickname(FirebaseUser user) {
        Log.d("FirebaseAuth", "initializeNickname");
        String newNickname;
        DocumentReference userDocRef = FirebaseFirestore.getInstance().collection(collectionPrefix + "users").document(user.getUid());

        // A stored nickname is written back; otherwise nextInt(1000000) + 1 gives a value from 1
        // to 1000000, so a draw of 41 yields "manager42".
        if (userNick != null && !userNick.isEmpty()) {
            newNickname = userNick;
        } else {
            int randomNumber = new Random().nextInt(1000000) + 1;
            newNickname = "manager" + randomNumber;
        }

        // Use final String for lambda
        final String finalNickname = newNickname;

        // update() fails on a document that does not exist, which is why the nickname check calls
        // this only after seeing the user document.
        userDocRef.update("nickname", newNickname)
                .addOnSuccessListener(aVoid -> Log.d("Firestore", "Nickname successfully updated: " + finalNickname))
                .addOnFailureListener(e -> Log.w("Firestore", "Error updating nickname", e));
    }

    private void _lambda$checkAndInitializeNickname$35(FirebaseUser user, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = (DocumentSnapshot) task.getResult();
            // A nickname is written only when the document exists and the field is absent or null;
            // a missing document or a failed read is just logged.
            if (document.exists()) {
                // User document exists
                if (!document.contains("nickname") || document.get("nickname") == null) {
                    // Nickname field does not exist or is null, initialize it
                    initializeNickname(user);
                }
            } else {
                // User document does not exist
                Log.d("Firestore", "User document does not exist for " + user.getUid());
            }
        } else {
            // Error occurred while getting the document
            Log.d("Log Firestore", "Failed to check user document", task.getException());
        }
    }

    private void _lambda$addCustomTeamUser$40(QuerySnapshot teamDocuments) {
        // Only the first document of the query is used; an empty result resets id_user to 0,
        // resets the UI on the main thread and still finishes the load.
        if (!teamDocuments.isEmpty()) {
            DocumentSnapshot teamDocument = teamDocuments.getDocuments().get(0);
            String teamId = teamDocument.getId();
            processTeamData(teamDocument);
        } else {
            Log.w("MatchSimulation", "No concluded custom team found");
            id_user = 0;
            runOnUiThread(this::resetUI);
            onAllTasksCompleted();
        }
    }

    private void _lambda$addCustomTeamUser$41(Exception e) {
        // A failed query also reaches onAllTasksCompleted, so the load sequence ends with or
        // without a team.
        Log.e("MatchSimulation", "Error loading custom team", e);
        onAllTasksCompleted();
    }

    private void _lambda$cleanupSocketAndGameState$255(Socket connection) {
        // Each teardown call sits in its own try, so a failure in one does not skip the rest.
        try { socketManager.removeAllCustomListeners(); } catch (Exception ignore) {}
        try { connection.off(); } catch (Exception ignore) {}
        try { connection.disconnect(); } catch (Exception ignore) {}
        // The room id is cleared both locally and in the socket manager, and presence reporting is
        // turned off before isListenersOff is raised.
        currentRoomId = null;
        socketManager.disablePresenceReporting();
        socketManager.setCurrentRoomId(null);
        isListenersOff = true;
        Log.d("SocketCleanup", "Hard leave finalized");
    }

    private void _lambda$deleteAccount$58(Task task) {
        // On success an alert is shown and the screen finishes; a failed deletion is only logged
        // and the screen stays open.
        if (task.isSuccessful()) {
            Log.d("DeleteAccount", "User account deleted.");
            showAlertAndFinish(getString(ResourceIds3.accountDeletedMessage));
        } else {
            Log.e("DeleteAccount", "Failed to delete user account.", task.getException());
        }
    }

    private void _lambda$deleteAccount$59(FirebaseUser user) {
        // The account is deleted through the user object passed in, and the outcome goes to the
        // completion handler above.
        user.delete().addOnCompleteListener(task -> _lambda$deleteAccount$58(task));
    }

}
