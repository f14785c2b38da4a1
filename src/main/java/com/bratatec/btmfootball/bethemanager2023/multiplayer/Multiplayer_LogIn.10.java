/*
 * Runs the multiplayer lobby screen, from sign-in to a matched room ready to play. Sign-in goes
 * through Play Games server access and Firebase, and socketManager carries the room traffic.
 * Firestore team snapshots fill one of two parallel field sets, home or away, chosen by isHome, so
 * the user's club and the rival's club always land on opposite sides. The screen shows each side's
 * name, stars and squad cost. Socket handlers are registered in groups, one set for the login flow
 * and a fuller set for the invite flow. Outgoing tactics, strategies, chat and team choice are all
 * tagged with currentRoomId, so the room id must be set before any of them is sent.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.games.PlayGames;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the socket callback and as the listener for the pick-team,
 * pick-team-menu and chat dialogs, so those dialogs report back to this instance.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {
    private FirebaseAuth auth;

    /**
     * Sent as JSON arrays in sendTacticsToServer; both arrays must be filled before tactics are
     * emitted.
     */
    private ArrayList<Integer> formationArray;
    private ArrayList<Integer> lineupArray;
    /**
     * Prepended to the "users" collection name in Firestore paths; with the empty default the path
     * is plain "users".
     */
    String collectionPrefix = "";
    ArrayList<Player_multiplayer> players;

    /**
     * Room id sent as "gameId" in every outgoing socket payload built in this class.
     */
    private String currentRoomId;
    /**
     * Both flags are put back to their login-state values (false, true) by returnToLogIn.
     */
    private boolean isLogInMade = false;
    private boolean isLogInMode = true;
    private int formation_id;

    /**
     * Each home/away pair is written from Firestore snapshots; which half belongs to the user
     * depends on isHome.
     */
    private String name_home = "", name_away = "";
    private String shortname_home = "", shortname_away = "";
    private String colorPrimary_home = "", colorPrimary_away = "";
    private String colorSecondary_home = "", colorSecondary_away = "";
    private String colorBonus_home = "", colorBonus_away = "";
    private String nicknameHost, nicknameNonHost;
    private boolean isHost;
    /**
     * When true the user's team fills the *_home fields and the rival fills *_away; when false the
     * roles swap.
     */
    private boolean isHome;
    private int badgeType_home = 0;
    private int badgeType_away = 0;
    private int id_user = 0;
    private String inviteToken = "";
    private RecyclerView recyclerView;

    protected CardView cardView;
    protected FrameLayout linlaHeaderProgress;
    protected TextView nameClubUser;
    protected TextView nameClubRival;
    protected TextView starsUser;
    protected TextView starsRival;
    protected TextView costNum;


    private FloatingActionButton bt_logout;
    private FloatingActionButton bt_tactics;

    private boolean isListenersOff = false;
    private SocketManagerAndroid socketManager;
    private MessageAdapter messageAdapter;
    /**
     * Gates loadDB in setupAndEmitForInvite, so the database load is skipped once user data is
     * marked initialized.
     */
    private boolean userDataInitialized = false;

    /**
     * Set to true when returning to login.
     */
    private boolean shouldPerformAnimation = false;
    /**
     * Static, so it is shared by every instance of this activity; while false, Play Games server
     * access is requested with a forced token refresh.
     */
    private static boolean forcedOnce = false;
    /**
     * Sum of the listed players' salary_coins, set in processTeamData and reset to 0 by resetUI.
     */
    private int teamCost = 0;
    /**
     * Mirrors the rival stars text so the value is kept apart from the TextView; reset to the
     * placeholder stars by resetUI.
     */
    private String starsRival_str = "";

    /**
     * Counted down once at the end of every processTeamData call, whether or not the snapshot held
     * a players list.
     */
    private CountDownLatch latch_addTeamUser;

    /**
     * Fills the rival's half of the home/away fields from a custom-team snapshot and shows the
     * rival name and stars; the rival side's waiting animation is stopped with false, while
     * processTeamData uses true for the user side.
     */
    private void processRivalCustomTeamData(
            DocumentSnapshot documentSnapshot) {
        // The user is home, so the rival's data goes into the *_away fields.
        if (isHome) {
            name_away = documentSnapshot.getString("team_name");
            shortname_away = documentSnapshot.getString("shortteam_name");
            colorPrimary_away = documentSnapshot.getString("colorPrimary");
            colorSecondary_away = documentSnapshot.getString("colorSecondary");
            // The bonus colour is always a copy of the primary colour, both here and in
            // processTeamData.
            colorBonus_away = colorPrimary_away;
            badgeType_away = documentSnapshot.getLong("badge").intValue();
            Double overallRating = documentSnapshot.getDouble("overall_rating");
            Team_Multiplayer team = new Team_Multiplayer(-9000, name_away, shortname_away, colorPrimary_away,
                    colorSecondary_away, badgeType_away);
            // The waiting animation is stopped before the rival name and stars replace the
            // placeholders.
            stopWaitingAnimation(false);
            nameClubRival.setText(name_away.toUpperCase());
            String stars = team.getStarsString(overallRating, this);
            starsRival.setText(stars);
            starsRival_str = stars;
        } else {
            name_home = documentSnapshot.getString("team_name");
            shortname_home = documentSnapshot.getString("shortteam_name");
            colorPrimary_home = documentSnapshot.getString("colorPrimary");
            colorSecondary_home = documentSnapshot.getString("colorSecondary");
            colorBonus_home = colorPrimary_home;
            badgeType_home = documentSnapshot.getLong("badge").intValue();
            Double overallRating = documentSnapshot.getDouble("overall_rating");
            Team_Multiplayer team = new Team_Multiplayer(-9000, name_home, shortname_home, colorPrimary_home,
                    colorSecondary_home, badgeType_home);
            stopWaitingAnimation(false);
            nameClubRival.setText(name_home.toUpperCase());
            String stars = team.getStarsString(overallRating, this);
            starsRival.setText(stars);
            starsRival_str = stars;
        }
    }

    /**
     * Loads the user's own team from a snapshot, totals the salaries, rates the squad from the
     * local player table and tells the server which team was chosen, then hands the same snapshot
     * to processFormationAndLineup.
     */
    private void processTeamData(DocumentSnapshot documentSnapshot) {
        Team_Multiplayer team;
        // The mirror of processRivalCustomTeamData: here isHome true fills the *_home fields,
        // because this snapshot is the user's team.
        if (!isHome) {
            name_away = documentSnapshot.getString("team_name");
            shortname_away = documentSnapshot.getString("shortteam_name");
            colorPrimary_away = documentSnapshot.getString("colorPrimary");
            colorSecondary_away = documentSnapshot.getString("colorSecondary");
            colorBonus_away = colorPrimary_away;
            badgeType_away = documentSnapshot.getLong("badge").intValue();
            documentSnapshot.getDouble("overall_rating");
            team = new Team_Multiplayer(-9000, name_away, shortname_away, colorPrimary_away, colorSecondary_away, badgeType_away);
        } else {
            name_home = documentSnapshot.getString("team_name");
            shortname_home = documentSnapshot.getString("shortteam_name");
            colorPrimary_home = documentSnapshot.getString("colorPrimary");
            colorSecondary_home = documentSnapshot.getString("colorSecondary");
            colorBonus_home = colorPrimary_home;
            badgeType_home = documentSnapshot.getLong("badge").intValue();
            documentSnapshot.getDouble("overall_rating");
            team = new Team_Multiplayer(-9000, name_home, shortname_home, colorPrimary_home, colorSecondary_home, badgeType_home);
        }

        // Each entry is a map whose id_jog and salary_coins arrive from Firestore as Long values;
        // an entry without id_jog is skipped and its salary is not counted.
        List<Map<String, Object>> playersList = (List<Map<String, Object>>) documentSnapshot.get("players");
        if (playersList != null) {
            ArrayList<Integer> list_id = new ArrayList<>();
            int totalCost = 0;
            for (Map<String, Object> p : playersList) {
                Long id = (Long) p.get("id_jog");
                Long salary = (Long) p.get("salary_coins");
                if (id != null) {
                    list_id.add(id.intValue());
                    totalCost += salary;
                }
            }
            // No fraction digits, grouped by the default locale, so a total of 12500 shows as
            // "12,500" in an English locale.
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            costNum.setText(formatter.format(totalCost));
            teamCost = totalCost;
            // Player details come from the local multiplayer database by id, not from Firestore;
            // the handler is closed once the list has been read.
            SQLHandler_Database_multiplayer dbHandler = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
            ArrayList<Player_multiplayer> players = dbHandler.getPlayers(list_id);
            dbHandler.close();
            // Without any players found locally, the team's stars stay at whatever
            // Team_Multiplayer set by default.
            if (players != null && !players.isEmpty()) {
                List<Double> listafinal = players.stream()
                        .map(Player_multiplayer::getStars)
                        .sorted()
                        .collect(Collectors.toList());
                // Team stars are the value at index 5 of the ascending sort; with eleven players
                // rated 1 through 11 that is 6, the median.
                team.setStars(listafinal.get(Math.min(5, listafinal.size() - 1)));
            }
            starsUser.setText(team.getStarsString(this));
            stopWaitingAnimation(true);
            nameClubUser.setText(team.getName().toUpperCase());
            bt_logout.setEnabled(true);
            bt_logout.setAlpha(1f);

            // Sent only when a players list was present, so the server hears about the team
            // selection only for a snapshot with players.
            try {
                socketManager.getSocket().emit("updateTeamSelection", new JSONObject()
                        .put("gameId", currentRoomId)
                        .put("id_team", id_user)
                        .put("isHome", isHome));
            } catch (org.json.JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // The logout button is enabled on both paths, even when the players list is absent.
        bt_logout.setEnabled(true);
        bt_logout.setAlpha(1f);
        // The countdown comes before processFormationAndLineup runs, so anything waiting on the
        // latch can resume before formation and lineup are processed.
        latch_addTeamUser.countDown();
        processFormationAndLineup(documentSnapshot);
    }

    /**
     * Shows a modal password prompt for joining the given host's room; the typed text and the
     * callback are passed to the confirm-button handler, and cancel simply dismisses the dialog.
     */
    private void promptForPassword(String hostUserId, Consumer<String> onPasswordEntered) {
        EditText passwordInput = new EditText(this);
        // The text class combined with the password variation makes the field mask the characters
        // as they are typed.
        passwordInput.setInputType(
                InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD
        );

        passwordInput.setHint(getString(ResourceIds3.passwordHint));

        // The host id is passed as the format argument of the dialog message string.
        new AlertDialog.Builder(this, StyleIds.passwordDialogTheme)
                .setTitle(getString(ResourceIds3.passwordDialogTitle))
                .setMessage(getString(ResourceIds3.passwordDialogMessage, hostUserId))
                .setView(passwordInput)
                .setPositiveButton(getString(ResourceIds3.passwordDialogConfirm), (dialog, which) ->
                        _lambda$promptForPassword$93(passwordInput, onPasswordEntered, dialog, which))
                .setNegativeButton(getString(ResourceIds3.dialogCancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Re-registers the login-flow listener set; it does not remove earlier listeners first, and
     * unlike setupAndEmitForInvite it adds no hasBegun or player-status handlers.
     */
    private void reinitializeListeners() {
        setupPermanentListeners();
        setupGameStateListener(true);
        setupGiveRoleListener();
        setupNickNameHostListener();
        setupRoomsListener(false, null);
        setupWelcomeListener();
        setupUpdateTacticsListener();
        setupVersionsListener();
        setupGameInfoListener();
        setupMatchGoodToGoListener();
        setupSocketMatchSetupListener();
        setupGetIdsTeamListener();
        chatMessageListener();
        setupInviteCreatedListener();
        setupAllGamesInfoListener();
    }

    /**
     * Asks Play Games for a server auth code for the configured server client id; on success the
     * code goes on to the Firebase login handler, and on failure the error is only logged.
     */
    private void requestServerAuthCodeAndLoginFirebase() {
        String serverClientId = getString(ResourceIds3.serverClientId);
        // The second argument asks for a forced refresh token, which happens only while the static
        // forcedOnce flag is false.
        PlayGames.getGamesSignInClient(this)
                .requestServerSideAccess(serverClientId, !forcedOnce)
                .addOnSuccessListener(serverAuthCode -> _lambda$requestServerAuthCodeAndLoginFirebase$82(serverAuthCode))
                .addOnFailureListener(e -> Log.e("ContentValues",
                        "requestServerSideAccess failed",
                        e));
    }

    /**
     * Puts the match panel back to its empty state: star font, placeholder stars on both sides,
     * tactics disabled, cost zero, and a waiting animation on the rival name.
     */
    private void resetUI() {
        Typeface typeface = ResourcesCompat.getFont(this, FontIds.starsFont);
        starsUser.setTypeface(typeface);
        starsRival.setTypeface(typeface);
        String defaultStrings = getString(ResourceIds3.starPlaceholder);
        // The placeholder string is repeated five times, giving a five-star empty row.
        String defaultText = defaultStrings + defaultStrings + defaultStrings + defaultStrings + defaultStrings;
        starsUser.setText(defaultText);
        starsRival.setText(defaultText);
        starsRival_str = defaultText;
        // An alpha of 0.35 is the disabled look; returnToLogIn applies the same value.
        bt_tactics.setEnabled(false);
        bt_tactics.setAlpha(0.35f);
        costNum.setText("0");
        teamCost = 0;
        startWaitingAnimation(nameClubRival, false);

    }

    /**
     * Posts a local system chat message saying the other player is back and scrolls to it; only
     * the chat view changes.
     */
    private void resumeGame() {
        Log.d("resumeGame", "resumeGame: " + isListenersOff);
        String gameDevolutionMessage;
        // The host names the non-host player and the non-host names the host, so the message
        // always refers to the opponent.
        if (isHost) {
            gameDevolutionMessage = getString(ResourceIds3.gameResumedMessage, nicknameNonHost);
        } else {
            gameDevolutionMessage = getString(ResourceIds3.gameResumedMessage, nicknameHost);
        }
        Message gameDevolutionMessageB = new Message(gameDevolutionMessage, false, true);
        messageAdapter.addMessage(gameDevolutionMessageB);
        // Passes the index of the newest message, getItemCount() - 1, to the list.
        recyclerView.v1(messageAdapter.getItemCount() - 1);
    }

    /**
     * Resets the login flags and fades the login card in over 300 ms.
     */
    private void returnToLogIn() {
        Log.d("Log returnToLogIn", "returnToLogIn");

        this.isLogInMade = false;
        this.isLogInMode = true;
        shouldPerformAnimation = true;
        // Alpha is set to 0 first so the animation always starts from fully transparent, even if
        // the card was visible.
        cardView.setAlpha(0f);
        cardView.setVisibility(View.VISIBLE);
        // The progress frame and the tactics button change only when the fade ends,
        // not when it starts.
        cardView.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cardView.setVisibility(View.VISIBLE);
                linlaHeaderProgress.setVisibility(View.VISIBLE);
                bt_tactics.setEnabled(false);
                bt_tactics.setAlpha(0.35f);
            }
        });
    }

    // Detaches the connection listeners, ignoring any failure while doing so
    private void safeOff(final Socket s,
                         final Emitter.Listener conn,
                         final Emitter.Listener err) {
        // Each event is detached only when both the socket and that listener are non-null, and one
        // failed detach does not stop the other.
        if (s != null && conn != null) {
            try {
                s.off("connect", conn);
            } catch (Throwable ignored) {
            }
        }
        if (s != null && err != null) {
            try {
                s.off("connect_error", err);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Looks up the current user's concluded custom teams in Firestore to store the
     * formationArray and lineupArray there.
     */
    private void saveLineupFormationToFirestore() {
        // Get the current user's ID
        String userId = FirebaseAuth.getInstance().getCurrentUser().D2();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // The query is passed is_concluded and TRUE through w; the db handle, the user id and the
        // results go to the success handler, and a failure is only logged.
        db.collection(collectionPrefix + "users").document(userId).collection("custom_teams").w("is_concluded", Boolean.TRUE).get()
                .addOnSuccessListener(querySnapshot -> _lambda$saveLineupFormationToFirestore$50(db, userId, querySnapshot))
                .addOnFailureListener(e -> Log.e("SaveLineup", "Error finding team", e));
    }

    /**
     * Sends a chat event for the current room; message_cod and type are passed through unchanged,
     * and a JSON error is rethrown unchecked.
     */
    private void sendChatMessage(String finalMessage, int message_cod, int code) {
        try {
            socketManager.getSocket().emit("chatMessage", new JSONObject()
                    .put("gameId", currentRoomId)
                    .put("message_cod", message_cod)
                    .put("message", finalMessage) // el mensaje de chat
                    .put("type", code));
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Keys are set by name, so the parameter order here need not match the payload order; the same
     * eight values are also written to Firestore.
     */
    private void sendStrategiesToServer(int passingStyle, int playingStyle, int shooting, int exploreFlanks, int offsideTrap, int defensiveStyle, int tackling, int defensiveLine) {
        try {
            JSONObject strategiesData = new JSONObject();
            strategiesData.put("gameId", currentRoomId);
            strategiesData.put("isHome", isHome);
            strategiesData.put("playingStyle", playingStyle);
            strategiesData.put("passingStyle", passingStyle);
            strategiesData.put("defensiveStyle", defensiveStyle);
            strategiesData.put("defensiveLine", defensiveLine);
            strategiesData.put("tackling", tackling);
            strategiesData.put("shooting", shooting);
            strategiesData.put("exploreFlanks", exploreFlanks);
            strategiesData.put("offsideTrap", offsideTrap);
            // The socket emit happens before the Firestore write; a JSON error is logged and stops
            // both, and nothing is rethrown.
            socketManager.getSocket().emit("updateStrategy", strategiesData);
            updateTacticsInFirestore(passingStyle, playingStyle, shooting, exploreFlanks, offsideTrap, defensiveStyle, tackling, defensiveLine);
        } catch (org.json.JSONException e) {
            Log.e("Tactics", "Error creating JSON object", e);
        }
    }

    /**
     * Builds the full tactics payload from the *_user strategy fields, formation_id and the two
     * arrays; a JSON error is passed to the caller, unlike in sendStrategiesToServer.
     */
    private void sendTacticsToServer() throws JSONException {
        JSONObject tacticsData = new JSONObject();
        JSONArray formationJsonArray = new JSONArray(formationArray);
        JSONArray lineupJsonArray = new JSONArray(lineupArray);
        ArrayList<Double> ratingsArray = new ArrayList<Double>();
        // Runs for i = 1 to 11, giving eleven ratings, one per starter, each fixed at 5.5.
        for (int i = 1; i <= 11; i++) {
            ratingsArray.add(5.5);
        }
        JSONArray ratingsJsonArray = new JSONArray(ratingsArray);
        tacticsData.put("gameId", currentRoomId);
        tacticsData.put("isHome", isHome);
        tacticsData.put("playingStyle", playingStyle_user);
        tacticsData.put("passingStyle", passingStyle_user);
        tacticsData.put("defensiveStyle", defensiveStyle_user);
        tacticsData.put("defensiveLine", defensiveLine_user);
        tacticsData.put("tackling", tackling_user);
        tacticsData.put("shooting", shooting_user);
        tacticsData.put("exploreFlanks", exploreFlanks_user);
        tacticsData.put("offsideTrap", offsideTrap_user);
        tacticsData.put("formation_id", formation_id);
        tacticsData.put("formationArray", formationJsonArray);
        tacticsData.put("lineupArray", lineupJsonArray);
        tacticsData.put("ratingsArray", ratingsJsonArray);
        // The Firestore update runs only after the emit, and it receives the same eight strategy
        // values.
        socketManager.getSocket().emit("updateTactics", tacticsData);
        updateTacticsInFirestore(passingStyle_user, playingStyle_user, shooting_user, exploreFlanks_user, offsideTrap_user, defensiveStyle_user, tackling_user, defensiveLine_user);
    }

    /**
     * The user's current strategy values, read by sendTacticsToServer; nothing in this class
     * assigns them.
     */
    private int tackling_user, passingStyle_user, playingStyle_user, shooting_user, defensiveStyle_user, exploreFlanks_user, offsideTrap_user, defensiveLine_user;

    /**
     * Entry point for a signed-in session: with no Firebase user it shows the login screen and
     * stops; otherwise it asks for an ID token and continues in the completion handler.
     */
    private void setupActivity() {
        Log.d("AppFlow ", "setupActivity!!!!");
        FirebaseUser au = auth.getCurrentUser();
        if (au == null) {
            Log.w("AppFlow", "Usuário não autenticado");
            showLogIn();
            return;
        }
        // Passing true forces a fresh ID token instead of a cached one.
        au.getIdToken(true).addOnCompleteListener(task -> _lambda$setupActivity$47(task));
    }


    /**
     * Registers a handler that only logs each room's id and player ids; it changes no state.
     */
    private void setupAllGamesInfoListener() {
        socketManager.addListener("allGamesInfo", args -> {
            Log.d("Log allGamesInfo", " --------> allGamesInfo  <-------");
            if (args.length > 0) {
                try {
                    // The first argument is expected to be an array of objects, each with a gameId
                    // string and a players array of strings.
                    JSONArray gamesArray = (JSONArray) args[0];

                    for (int i = 0; i < gamesArray.length(); i++) {
                        JSONObject gameInfo = gamesArray.getJSONObject(i);
                        String gameId = gameInfo.getString("gameId");
                        JSONArray playersArray = gameInfo.getJSONArray("players");

                        Log.d("Log allGamesInfo", "Game ID: " + gameId);
                        for (int j = 0; j < playersArray.length(); j++) {
                            String playerId = playersArray.getString(j);
                            Log.d("Log allGamesInfo", "Player ID: " + playerId);
                        }
                    }

                } catch (Exception e) {
                    Log.e("error", String.valueOf(e));
                }
            }
        });
    }

    /**
     * Rebuilds every socket handler for the invite flow and then asks the server for both teams'
     * ids and for the invite room's state.
     */
    private void setupAndEmitForInvite() {
        // All custom listeners are removed and the configured flag is cleared first, so the invite
        // set does not stack on handlers left by the login flow.
        socketManager.removeAllCustomListeners();
        socketManager.setListenersConfigured(false);
        setupPermanentListeners();
        // False marks the game state handler as invite flow, where reinitializeListeners passes
        // true.
        setupGameStateListener(false);
        setupHasBegunListener();
        setupGiveRoleListener();
        setupNickNameHostListener();
        setupRoomsListener(true, inviteToken);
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
        // The rival query sends !isHome and the user query sends isHome, so if the user is home
        // the rival lookup asks for the away team.
        try {
            socketManager.emitWhenConnected("getMatchRivalIdTeam", new JSONObject()
                    .put("gameId", currentRoomId).put("isHome", !isHome));
            socketManager.emitWhenConnected("getMatchUserIdTeam", new JSONObject()
                    .put("gameId", currentRoomId).put("isHome", isHome));
            socketManager.emitWhenConnected("checkRoomOfInvite", currentRoomId);
        } catch (JSONException e) {
            Log.e("Socket", "JSON", e);
        }
        // The local database is loaded only on the first pass.
        if (!userDataInitialized) loadDB();
    }

    /**
     * roomFull is also registered by setupGiveRoleListener, and the two methods are always called
     * together in each listener set.
     */
    private void setupGameInfoListener() {
        socketManager.addListener("gameInfo", args -> _lambda$setupGameInfoListener$168(args));
        socketManager.addListener("roomFull", args -> _lambda$setupGameInfoListener$171(args));
    }

    /**
     * isLogin is captured by the handler, so each registration keeps the flow it was created for.
     */
    private void setupGameStateListener(boolean isLogin) {
        socketManager.addListener("gameState", args -> _lambda$setupGameStateListener$158(isLogin, args));
    }

    /**
     * Handles the user's own team id; the rival's id comes on getMatchIdRival, registered in
     * setupPermanentListeners.
     */
    private void setupGetIdsTeamListener() {
        socketManager.addListener("getMatchUserIdTeam", args -> _lambda$setupGetIdsTeamListener$110(args));
    }

    /**
     * Registers the role handler together with a second roomFull handler.
     */
    private void setupGiveRoleListener() {
        socketManager.addListener("role", args -> _lambda$setupGiveRoleListener$148(args));
        socketManager.addListener("roomFull", args -> _lambda$setupGiveRoleListener$151(args));
    }

    private void setupHasBegunListener() {
        socketManager.addListener("hasBegun", args -> _lambda$setupHasBegunListener$155(args));
    }

    private void setupInviteCreatedListener() {
        socketManager.addListener("inviteCreated", args -> _lambda$setupInviteCreatedListener$212(args));
    }

    private void setupMatchGoodToGoListener() {
        socketManager.addListener("matchData", args -> _lambda$setupMatchGoodToGoListener$173(args));
    }

    private void setupNickNameHostListener() {
        socketManager.addListener("nicknameHost", args -> _lambda$setupNickNameHostListener$153(args));
    }

    /**
     * Core match handlers that are registered in both the login and the invite listener sets.
     */
    private void setupPermanentListeners() {
        Log.d("App FLow", "setupPermanentListeners()");
        socketManager.addListener("startGame", args -> _lambda$setupPermanentListeners$113(args));
        socketManager.addListener("goToMatch_pressed", args -> _lambda$setupPermanentListeners$115(args));
        socketManager.addListener("updateExtraTimeSetting", args -> _lambda$setupPermanentListeners$117(args));
        socketManager.addListener("updatePenaltiesSetting", args -> _lambda$setupPermanentListeners$119(args));
        socketManager.addListener("leavedRoom", args -> _lambda$setupPermanentListeners$121(args));
        socketManager.addListener("getMatchIdRival", args -> _lambda$setupPermanentListeners$123(args));
        socketManager.addListener("teamSelectionUpdated", args -> _lambda$setupPermanentListeners$125(args));
    }

    /**
     * Registered only in the invite flow, so the login flow has no handlers for players leaving,
     * reconnecting or joining.
     */
    private void setupPlayerStatusListeners() {
        socketManager.addListener("playerLeftPermanently", args -> _lambda$setupPlayerStatusListeners$130(args));
        // The same listener handles a rival leaving and a rival disconnecting
        Emitter.Listener playerGoneListener = args -> _lambda$setupPlayerStatusListeners$132(args);
        socketManager.addListener("playerLeft", playerGoneListener);
        socketManager.addListener("playerDisconnected", playerGoneListener);
        socketManager.addListener("playerReconnected", args -> _lambda$setupPlayerStatusListeners$133(args));
        socketManager.addListener("opponentJoined", args -> _lambda$setupPlayerStatusListeners$134(args));
        socketManager.addListener("roomClosed", args -> _lambda$setupPlayerStatusListeners$136(args));
    }

    /**
     * flag marks the invite flow and is captured by the gamesList handler, while the invite id
     * goes to the RoomCheckResponse handler.
     */
    private void setupRoomsListener(boolean flag, @Nullable String invitaionId) {
        Log.d("Rooms", "setupRoomsListener isInvite: " + flag);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            Log.d("Rooms", "setupRoomsListener currentUser: " + currentUser.D2());
        }
        // The removedByInactivity handler is added on every call, whether or not this is the
        // invite flow.
        socketManager.addListener("gamesList", args -> _lambda$setupRoomsListener$161(flag, args));
        socketManager.addListener("RoomCheckResponse", args -> _lambda$setupRoomsListener$164(invitaionId, args));
        socketManager.addListener("removedByInactivity", args -> _lambda$setupRoomsListener$166(args));
    }

    private void setupSocketMatchSetupListener() {
        socketManager.addListener("setupUpdated", args -> _lambda$setupSocketMatchSetupListener$112(args));
    }

}
