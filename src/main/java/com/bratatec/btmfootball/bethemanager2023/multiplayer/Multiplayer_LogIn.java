/*
 * Runs the multiplayer lobby screen: it fetches invite links over HTTP, loads the user's and
 * rival's teams, copies their names, colours and badges into the home and away fields, and reports
 * the chosen team to the match server over a socket. Team data comes from the in-memory teams
 * list, from Firestore queries under a path that starts with collectionPrefix, and from local SQL
 * handlers for formations and players. isHome decides which slot each side fills: the user's team
 * takes the home fields when it is true and the rival's team takes the away fields, and the
 * reverse when it is false. Once hasBegun is set, the team-loading methods that check it change
 * nothing.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import androidx.activity.result.ActivityResult;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.games.AuthenticationResult;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.R;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import android.content.SharedPreferences;
import android.graphics.Color;
import com.google.firebase.firestore.DocumentReference;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import android.util.Pair;
import java.util.Comparator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import androidx.core.view.ViewCompat;
import io.socket.client.Socket;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.firestore.WriteBatch;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import java.util.UUID;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import com.google.firebase.auth.PlayGamesAuthProvider;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;
import android.os.Looper;
import android.view.KeyEvent;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.bratatec.btmfootball.bethemanager2023.firstMenu;
import org.json.JSONArray;
import com.google.android.gms.games.GamesSignInClient;
import com.google.firebase.firestore.SetOptions;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.concurrent.atomic.AtomicBoolean;
import android.graphics.Typeface;
import android.text.InputType;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.gms.games.PlayGames;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import java.util.stream.Collectors;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import java.lang.ref.WeakReference;
import android.graphics.drawable.ColorDrawable;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.Html;
import android.util.Patterns;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import android.animation.AnimatorInflater;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bratatec.btmfootball.bethemanager2023.AnimatorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import java.util.Collections;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;

public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {
    private boolean hasBegun = false;
    private boolean isHome;
    /**
     * Zero means no team is chosen yet; addTeamUser only loads a team when this is above zero.
     */
    private int id_user = 0;
    /**
     * Zero, or any value not above zero, means there is no rival; addRivalUser then shows a
     * placeholder star row instead of a team.
     */
    private int id_rival = 0;
    private String authToken = "";
    private String inviteToken = "";
    private String userNick = "";
    private String userEmail = "";
    private String rivalUserId;

    private ExtendedFloatingActionButton bt_custom;

    protected ProgressBar linlaHeaderProgressBar;
    String collectionPrefix = "";
    private  boolean isRoomJoined = false;
    ArrayList<Player_multiplayer> players;

    private AnimatedVectorDrawableCompat animatedDrawable;

    private ExtendedFloatingActionButton bt_hurryup;
    private ExtendedFloatingActionButton bt_imready;

    private TextView leave_text;

    private EditText EditTextLoginEmail;
    private EditText EditTextLoginPassword;

    private Button bt_login;
    private TextView logout_text;

    private SwitchCompat switch_extra;
    private SwitchCompat switch_penalties;
    private ExtendedFloatingActionButton bt_chatmenu;
    private ExtendedFloatingActionButton bt_action;
    private FloatingActionButton bt_logout;
    private FloatingActionButton bt_market;
    private FloatingActionButton bt_store;
    private TextView store_text;

    private Button bt_forgotpassword;

    private FloatingActionButton bt_delete_account;

    private FloatingActionButton bt_leave;

    private FloatingActionButton bt_tactics;
    private FloatingActionButton bt_pickteam;
    private FloatingActionButton bt_invite;

    private ExtendedFloatingActionButton bt_go_match;

    /**
     * Created with no looper argument while the activity is being constructed, so it binds to the
     * looper of that thread and its posted work runs there.
     */
    private final Handler handler = new Handler();
    private int dotCountUser = 0;
    private int dotCountRival = 0;


    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;

    private boolean isCPU=false;

    private ArrayList<Team_Multiplayer> teams = new ArrayList<>();

    private final Object teamsLock = new Object();

    Map<Integer, String> teamNames = new HashMap<>();

    private int tackling_user = 1;
    private int passingStyle_user = 50;
    private int playingStyle_user = 50;
    private int shooting_user = 50;
    private boolean extra = true;
    private boolean penalties = true;
    private int defensiveStyle_user = 1;
    private int exploreFlanks_user = 0;
    private int offsideTrap_user = 0;
    private int defensiveLine_user = 50;

    protected TextView starsUser;
    protected TextView starsRival;
    protected TextView nameClubUser;
    protected TextView nameClubRival;
    protected TextView countdown_textview;

    protected TextView cardview_title;

    protected EditText editTextAccountEmail;
    protected EditText editTextPassword;
    protected EditText editTextConfirmPassword;
    protected EditText editTextAccountNick;
    protected TextView costNum;
    private int teamCost = 0;

    private int coins = 0;

    private Button bt_create_account;
    private Button bt_go_to_login;
    private Button bt_go_to_register;
    private Button bt_google_play_sign_in;

    private FirebaseAuth auth;
    boolean state = false;

    protected CardView cardView_register;
    protected CardView cardView;
    protected ImageView imageViewCheck_1;
    protected ImageView imageViewCheck_2;
    protected ImageView imageViewCheck_3;
    protected ImageView imageViewCheck_4;
    protected ImageView eye;
    protected TextView textViewCheck_2;
    protected TextView textViewCheck_3;

    private boolean didHandleDeepLink = false;

    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth.IdTokenListener idTokenListener;
    private MessageAdapter messageAdapter;
    private RecyclerView recyclerView;
    private boolean isRegistering=false;
    private boolean isChanged=false;
    private boolean isLogInMade=false;
    private boolean isLogInMode=true;
    private boolean isListenersOff=false;
    private boolean isInvite=false;
    private boolean inviteHandled = false;
    private boolean userDataInitialized = false;
    private boolean isRivalInRoom=false;
    private boolean shouldPerformAnimation = false;
    private String starsRival_str = "";
    private Runnable waitingRunnableRival;
    private Runnable waitingRunnableUser;
    /**
     * Static, so its value is shared by every instance of this activity and survives the activity
     * being recreated within the same process.
     */
    private static boolean forcedOnce=false;
    private View backgroundView;
    private Boolean isAllActionsFabsVisible;
    private AnimatorSet animatorSet;
    private Animation rotateAnimation;
    private DefaultLifecycleObserver backgroundObserver;
    private Boolean isAllChatFabsVisible;
    private int formation_id;
    private ArrayList<Integer> formationArray;
    private ArrayList<Integer> lineupArray = new ArrayList<>();

    private boolean deepLinkHandledOnce=false;

    private boolean welcomeShownThisSession = false;

    private boolean isChangingActivities = false;

    /**
     * Kept in a field so the pending request outlives this method; both callbacks check isCanceled
     * and do nothing for a cancelled call.
     */
    private Call<InviteLinkResponse> inviteLinkCall ;

    private TextView delete_account_text;

    /**
     * Replaced with a new latch on every addCustomTeamUser call, so any code counting it down
     * works on the latest one.
     */
    private CountDownLatch latch_addTeamUser;

    private final int MAX_DOTS = 3;
    private boolean animUser = false;
    private boolean animRival = false;
    private boolean isHost;
    private boolean isMaintenanceActive = false;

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
    private SocketManagerAndroid socketManager;
    private String nicknameNonHost;

    private String currentRoomId;
    private String nicknameHost;

    private Boolean pos_1_active = false;
    private Boolean pos_2_active = false;
    private Boolean pos_3_active = false;
    private Boolean pos_4_active = false;
    private Boolean pos_5_active = false;
    private Boolean pos_6_active = false;
    private Boolean pos_7_active = false;
    private Boolean pos_8_active = false;
    private Boolean pos_9_active = false;
    private Boolean pos_10_active = false;
    private Boolean pos_11_active = false;

    private Boolean pos_12_active = false;
    private Boolean pos_13_active = false;
    private Boolean pos_14_active = false;
    private Boolean pos_15_active = false;
    private Boolean pos_16_active = false;
    private Boolean pos_17_active = false;

    private Boolean pos_dm1_active = false;
    private Boolean pos_dm2_active = false;
    private Boolean pos_am1_active = false;
    private Boolean pos_am2_active = false;

    private void apiGetInviteLink(String inviteToken, ApiCallback callback) {

        // A new Retrofit instance and service are built on every call, using Gson to turn the
        // response body into InviteLinkResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("game.server", "https://game-server.example") + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Log.d("Log apiGetInviteLink",inviteToken);
        ApiService apiService = retrofit.create(ApiService.class);
        inviteLinkCall = apiService.getInviteLink(inviteToken);

        inviteLinkCall.enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<InviteLinkResponse> call, Response<InviteLinkResponse> response) {
                // A cancelled call gets neither the success callback nor the dialog.
                if (!call.isCanceled()) {
                    if (response.isSuccessful() && response.body() != null) {
                        callback.onSuccess(response.body().getInviteLink());
                    } else {
                        // On an HTTP error or an empty body the caller's callback is never
                        // notified, neither onSuccess nor onError; only the room-inactive dialog
                        // shows.
                        showRoomInactiveDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<InviteLinkResponse> call, Throwable t) {
                // Si el error es por cancelación manual, no hacemos nada
                if (!call.isCanceled()) {
                    // The throwable is wrapped in a new Exception before being passed on, and the
                    // login prompt is shown as well, so each network failure notifies the caller
                    // and the user.
                    callback.onError(new Exception(t));
                    showErrorMessage(getString(R.string.please_login_yourself));
                }
            }
        });
    }

    /**
     * Only reacts to connectivity-change broadcasts and only when the network is gone; regaining a
     * connection triggers nothing here.
     */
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

    /**
     * Both launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult before the activity reaches the started state; the result from
     * this share flow is ignored.
     */
    private final ActivityResultLauncher<Intent> shareInviteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
            }
    );

    /**
     * Every result from activities started through this launcher, whatever its code, goes to
     * onReturnFromActivity.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTacticsEditorResult(result));
    private boolean enteredViaInvite = false;

    private void addCustomTeamRivalUser() {
        // Once hasBegun is true the rival's custom team is not fetched again.
        if (!hasBegun) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            Log.d("TEAMSELECTION","addCustomTeamRivalUser rivalUserId "+rivalUserId);

            // The rival's public team document is looked up by rivalUserId; success and failure
            // are handed to separate handlers that run later, so nothing here waits for the
            // result.
            db.collection(collectionPrefix + "public_teams").document(rivalUserId).get()
                    .addOnSuccessListener(document -> onRivalTeamDocumentLoaded(document))
                    .addOnFailureListener(e -> onRivalTeamDocumentFailed(e));
        }
    }

    private void addCustomTeamUser() {
        if (!hasBegun) {
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            FirebaseFirestore db = FirebaseFirestore.getInstance();

            // The latch gets a count of three and is stored in the field before waitForLatchEnds
            // runs, so that method sees the fresh latch rather than one left over from an earlier
            // call.
            latch_addTeamUser = new CountDownLatch(3);

            waitForLatchEnds();


            // Only custom teams whose is_concluded field equals true are requested, from under the
            // signed-in user's own document.
            db.collection(collectionPrefix+"users").document(userId)
                    .collection("custom_teams")
                    .whereEqualTo("is_concluded", true)
                    .get()
                    .addOnSuccessListener(querySnapshot -> onCustomTeamsLoaded(querySnapshot))
                    .addOnFailureListener(e -> onCustomTeamsFailed(e));
        }
    }

    private static final int REQUEST_GPLAY_CODE_SIGN_IN = 12234;

    private void addRivalCPU() throws JSONException {
        // Marks the match as against the CPU before any lookup, unlike addRivalUser, which clears
        // the flag.
        isCPU = true;
        // Rival de la CPU elegido al azar entre los equipos 1 a 70
        id_rival = (int) (Math.random() * 70) + 1;
        // The rival's data goes to the away fields when the user is home and to the home fields
        // otherwise, the mirror of addTeamUser; if no team has this id, the fields keep their old
        // values.
        for (Team_Multiplayer team : teams) {
            if (team.getId() == id_rival) {
                if (isHome) {
                    name_away = team.getName();
                    shortname_away = team.getShortName();
                    colorPrimary_away = team.getColorPrincipal();
                    colorSecondary_away = team.getColorSecundary();
                    colorBonus_away = team.getColorBonus();
                    badgeType_away = team.getBadge_type();
                } else {
                    name_home = team.getName();
                    shortname_home = team.getShortName();
                    colorPrimary_home = team.getColorPrincipal();
                    colorSecondary_home = team.getColorSecundary();
                    colorBonus_home = team.getColorBonus();
                    badgeType_home = team.getBadge_type();
                }
                // The star string is only cached here; addRivalUser also writes it to the rival
                // label.
                starsRival_str = team.getStarsString(this);
            }
        }
        // goToMatch_CPU is called even when no team matched the drawn id.
        goToMatch_CPU(id_rival);
    }

    /**
     * Copies the rival team's data into the side opposite the user, shows its stars and
     * upper-cased name, and stops the rival waiting animation; a positive id missing from teams
     * changes nothing.
     */
    private void addRivalUser() {
        isCPU = false;
        if (!hasBegun) {
            if (id_rival > 0) {
                if (teams != null) {
                    for (Team_Multiplayer team : teams) {
                        if (team.getId() == id_rival) {
                            if (isHome) {
                                name_away = team.getName();
                                shortname_away = team.getShortName();
                                colorPrimary_away = team.getColorPrincipal();
                                colorSecondary_away = team.getColorSecundary();
                                colorBonus_away = team.getColorBonus();
                                badgeType_away = team.getBadge_type();
                            } else {
                                name_home = team.getName();
                                shortname_home = team.getShortName();
                                colorPrimary_home = team.getColorPrincipal();
                                colorSecondary_home = team.getColorSecundary();
                                colorBonus_home = team.getColorBonus();
                                badgeType_home = team.getBadge_type();
                            }
                            Log.d("log App Flow", "addRivalUser() name_home " + name_home);
                            Log.d("log App Flow", "addRivalUser() name_away " + name_away);
                            String starsString = team.getStarsString(this);
                            starsRival.setText(starsString);
                            // Cached as a string as well as shown, so other code can reuse the
                            // rival's stars without reading the TextView.
                            starsRival_str = starsString;
                            // false selects the rival's waiting animation; addTeamUser passes true
                            // for the user's.
                            stopWaitingAnimation(false);
                            nameClubRival.setText(team.getName().toUpperCase());
                        }
                    }
                }
            } else {
                // Sin rival: se muestran cinco estrellas de marcador
                String star = getString(R.string.star_icon);
                starsRival.setText(star + star + star + star + star);
            }
        }
    }

    /**
     * Declares JSONException because JSONObject.put can throw it when building the socket message
     * at the end.
     */
    private void addTeamUser() throws JSONException {
        Log.d("addTeamUser", "id_user " + id_user);
        if (!hasBegun) {
            if (id_user > 0) {
                // Records the chosen team id as a Crashlytics key so later crash reports carry it.
                FirebaseCrashlytics.getInstance().setCustomKey("addTeamUser id_user", id_user);
                // The logout button is enabled only once a real team id is present.
                bt_logout.setEnabled(true);
                bt_logout.setAlpha(1.0f);
                for (Team_Multiplayer team : teams) {
                    if (team.getId() == id_user) {
                        // The user's team fills the home fields when isHome is true and the away
                        // fields otherwise, the opposite of where the rival methods write.
                        if (!isHome) {
                            name_away = team.getName();
                            shortname_away = team.getShortName();
                            colorPrimary_away = team.getColorPrincipal();
                            colorSecondary_away = team.getColorSecundary();
                            colorBonus_away = team.getColorBonus();
                            badgeType_away = team.getBadge_type();
                        } else {
                            name_home = team.getName();
                            shortname_home = team.getShortName();
                            colorPrimary_home = team.getColorPrincipal();
                            colorSecondary_home = team.getColorSecundary();
                            colorBonus_home = team.getColorBonus();
                            badgeType_home = team.getBadge_type();
                        }
                        starsUser.setText(team.getStarsString(this));
                        stopWaitingAnimation(true);
                        nameClubUser.setText(team.getName().toUpperCase());
                        // Zero fraction digits both ways means the cost is shown as a whole number
                        // with the locale's grouping, e.g. 1500000 as "1,500,000" in an English
                        // locale, while teamCost keeps the raw int.
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        numberFormat.setMinimumFractionDigits(0);
                        teamCost = team.getCoinsValue();
                        costNum.setText(numberFormat.format(teamCost));
                    }
                }
                // Each SQL handler is opened, read once and closed right away, before the next one
                // is opened.
                SQLHandler_formations_multiplayer handler_formations_multiplayer = new SQLHandler_formations_multiplayer(this);
                Formation_multiplayer formation = handler_formations_multiplayer.getFormation(id_user);
                handler_formations_multiplayer.close();
                // The formation id and array are stored in fields before the three calls below,
                // none of which takes them as arguments, so any of those reading the formation
                // sees this team's.
                formation_id = formation.getId();
                formationArray = formation.getArrayFormation();
                SQLHandler_Database_multiplayer database_multiplayer = new SQLHandler_Database_multiplayer(this);
                ArrayList<Player_multiplayer> players = database_multiplayer.getPlayers(id_user);
                database_multiplayer.close();
                setPositionsActive();
                fillLineup(players);
                // The lineup is built from the players just loaded before the tactics are sent, so
                // the server gets tactics that match this team.
                sendTacticsToServer();
            }
            // The team selection is sent to the server even when id_user is zero, so the server
            // also learns when no team is chosen; it carries the room id, the team id and the home
            // flag.
            socketManager.getSocket().emit("updateTeamSelection",
                    new JSONObject().put("gameId", currentRoomId).put("id_team", id_user).put("isHome", isHome));
        }
    }

    private void chatMessageListener() {
        // Every newMessage event from the socket (the rival's line, with its phrase code and type)
        // is shown through insertChatMessage, as the rival's.
        socketManager.addListener("newMessage", args -> onNewMessageEvent(args));
    }

    private void checkAndInitializeNickname(FirebaseUser user) {
        Log.d("FirebaseAuth", "checkAndInitializeNickname");
        // addOnCompleteListener fires on success and on failure alike, so onUserDocumentFetched
        // gets the task either way and must check the result itself; the user is passed along with
        // it.
        FirebaseFirestore.getInstance().collection(collectionPrefix + "users").document(user.getUid()).get()
                .addOnCompleteListener(task -> onUserDocumentFetched(user, task));
    }

    /**
     * Carries only success or failure from ensureSocketConnected and
     * waitForSocketReadyWithAuthRetry back to the caller.
     */
    private interface BoolCallback {
        void done(boolean success);
    }

    /** Percorre SEMPRE todos os botões e aplica o estado com base na condição. */
    private void checkButtonStatus(boolean upButton) {
        // Tactics stay disabled at 0.35 alpha until the user has a team id.
        if(id_user == 0){
            imageViewCheck_1.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
            bt_tactics.setEnabled(false);
            bt_tactics.setAlpha(0.35f);
        }else{
            imageViewCheck_1.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_checked));
            bt_tactics.setEnabled(true);
            bt_tactics.setAlpha(1f);
        }
        if(id_rival == 0){
            imageViewCheck_4.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
        }else{
            imageViewCheck_4.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_checked));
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
                imageViewCheck_3.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
            }else{
                bt_invite.setEnabled(false);
                bt_invite.setAlpha(0.35f);
                imageViewCheck_3.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_checked));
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
                imageViewCheck_3.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_unchecked));
            }else{
                imageViewCheck_3.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_checked));
            }
            // The guest's second check is always ticked. The host branch never sets
            // imageViewCheck_2, so it keeps its earlier drawable.
            imageViewCheck_2.setImageDrawable(AppCompatResources.getDrawable(Multiplayer_LogIn.this, DrawableIds.icon_checked));

        }
    }


    /**
     * Desativa todos os listeners relacionados ao game flow.
     */
    private void cleanupSocketAndGameState() {
        Log.d("FirebaseAuth", "cleanupSocketAndGameState");
        Socket socket = (socketManager != null) ? socketManager.getSocket() : null;
        String activeRoomId = currentRoomId;

        // Covers a null socket manager or socket, socket.connected() returning false, or no room id. In
        // every one of these cases only isListenersOff is set.
        if (socket == null || !socket.connected() || activeRoomId == null) {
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
                try { socket.off(); } catch (Exception ignore) {}
                try { socket.disconnect(); } catch (Exception ignore) {}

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
            socket.emit("leaveGame", data, (Ack) rep -> {
                uiHandler.removeCallbacks(ackTimeout);
                finalizeCleanup.run();
            });

        } catch (JSONException e) {
            // The payload could not be built, so nothing is emitted. The same teardown runs
            // immediately instead of waiting for an acknowledgement.
            Log.e("SocketCleanup", "JSON error on leaveGame", e);
            try { socketManager.removeAllCustomListeners(); } catch (Exception ignore) {}
            try { socket.off(); } catch (Exception ignore) {}
            try { socket.disconnect(); } catch (Exception ignore) {}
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

        tacticsRef.set(defaultTactics)
                .addOnSuccessListener(aVoid -> {

                })
                .addOnFailureListener(e -> Log.w("Tactics", "Error creating default tactics", e));
    }

    // Deleta a conta e todos os dados relacionados
    private void deleteAccount() {
        // Only when auth.getCurrentUser() returns a user is its getUid() id passed down the deletion chain.
        // user.delete() runs as the chain's final Runnable.
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            deleteUserDataFromFirestore(user.getUid(), () -> user.delete());
        } else {
            Log.e("DeleteAccount", "No authenticated user found.");
        }
    }

    // Deleta dados do usuário em Firestore, começando pelas táticas
    private void deleteUserDataFromFirestore(String userId, Runnable onSuccess) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection(collectionPrefix + "users")
                .document(userId)
                .collection("tactics")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Nothing here waits on what the per-document getReference().delete() calls return before
                        // deleteCustomTeams starts.
                        task.getResult().forEach(document -> document.getReference().delete());
                    }
                    deleteCustomTeams(firestore, userId, onSuccess);
                });
    }

    // Deleta os times customizados do usuário
    private void deleteCustomTeams(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        firestore.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        task.getResult().forEach(document -> document.getReference().delete());
                    }
                    deleteUserDocument(firestore, userId, onComplete);
                });
    }

    // Deleta o documento principal do usuário
    private void deleteUserDocument(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        firestore.collection(collectionPrefix + "users")
                .document(userId)
                .delete()
                .addOnSuccessListener(aVoid -> deleteOtherUserData(firestore, userId, onComplete))
                .addOnFailureListener(e -> Log.e("DeleteAccount", "Error deleting user document.", e));
    }

    // Deleta dados do usuário de outras coleções (como public_teams)
    private void deleteOtherUserData(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        firestore.collection(collectionPrefix + "public_teams")
                .whereEqualTo("userId", userId)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        task.getResult().forEach(document -> document.getReference().delete());
                    }
                    deleteRateLimits(firestore, userId, onComplete);
                });
    }

    // Deleta os limites de taxa do usuário
    private void deleteRateLimits(FirebaseFirestore firestore, String userId, Runnable onComplete) {
        // Unlike the other steps, this collection name takes no collectionPrefix.
        firestore.collection("rate_limits")
                .document(userId)
                .delete()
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
        // then calls hide() on the four action buttons, hides their labels, calls shrink() on bt_action
        // and clears the visibility flag.
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgressBar.setVisibility(View.VISIBLE);
        // Altera as visibilidades dos botões
        bt_leave.hide();
        bt_logout.hide();
        bt_store.hide();
        bt_delete_account.hide();
        logout_text.setVisibility(View.GONE);
        leave_text.setVisibility(View.GONE);
        store_text.setVisibility(View.GONE);
        delete_account_text.setVisibility(View.GONE);
        bt_action.shrink();
        isAllActionsFabsVisible = false;
    }

    private void closeChatMenu() {
        linlaHeaderProgress.setVisibility(View.GONE);
        linlaHeaderProgressBar.setVisibility(View.VISIBLE);
        // Calls hide() on the three chat buttons and clears isAllChatFabsVisible, so the chat menu is
        // recorded as closed.
        bt_imready.hide();
        bt_custom.hide();
        bt_hurryup.hide();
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
        FirebaseUser user = auth.getCurrentUser();
        // Without a signed-in user, it reports false at once and never touches the socket.
        if (user == null) { cb.done(false); return; }

        if (socketManager.isSocketConnected()) {
            cb.done(true);
            return;
        }

        // With no socket yet, it forces a new ID token with getIdToken(true) and passes result.getToken()
        // to setTokenForNextHandshake before connect. A failed token fetch reports false.
        if (socketManager.getSocket() == null) {
            // no socket yet → ensure token then connect & wait
            user.getIdToken(true)
                    .addOnSuccessListener(result -> {
                        socketManager.setTokenForNextHandshake(result.getToken());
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
        Socket sock = socketManager.getSocket();
        // Rebuilds the socket when it is missing or sock.connected() is false. reinitializeListeners is
        // posted to run 1000 ms after setupSocket returns.
        if (sock == null || !sock.connected()) {
            System.out.println("setupSocket 3");
            socketManager.setupSocket();
            new android.os.Handler().postDelayed(this::reinitializeListeners, 1000);
        }
    }

    private void fetchUserTactics() {
        Log.d("App Flow", "method fetchUserTactics()");
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser == null) {
            Log.w("Tactics", "Usuário não logado.");
            return;
        }

        String userId = currentUser.getUid(); // ✅ Pega o ID do usuário logado
        DocumentReference tacticsRef = FirebaseFirestore.getInstance()
                .collection(collectionPrefix+"users") // Coleção "users"
                .document(userId)         // Documento do usuário pelo userId
                .collection("tactics")     // Subcoleção "tactics"
                .document("default");     // Documento específico "default"

        tacticsRef.get().addOnCompleteListener(task -> {

            // Stops here if the screen has already been cleaned up, so no tactics are emitted for
            // a room that was left.
            if(isListenersOff)return;

            if (task.isSuccessful()) {
                var document = task.getResult();

                // When exists() is true, all eight fields are read as int and sent as one
                // "updateTactics" payload with the room id and the stored token.
                if (document != null && document.exists()) {
                    // ✅ Obtém os valores das táticas e converte para int
                    int playingStyle = document.get("playingStyle", int.class);
                    int passingStyle = document.get("passingStyle", int.class);
                    int shooting = document.get("shooting", int.class);
                    int defensiveLine = document.get("defensiveLine", int.class);
                    int defensiveStyle = document.get("defensiveStyle", int.class);
                    int tackling = document.get("tackling", int.class);
                    int exploreFlanks = document.get("exploreFlanks", int.class);
                    int offsideTrap = document.get("offsideTrap", int.class);

                    // If the socket is not connected, the values just read are discarded and
                    // nothing retries the send.
                    if (socketManager.isSocketConnected()) {
                        JSONObject data = new JSONObject();

                        try {
                            data.put("id", currentRoomId);
                            data.put("token", socketManager.currentToken());
                            data.put("playingStyle", playingStyle);
                            data.put("passingStyle", passingStyle);
                            data.put("shooting", shooting);
                            data.put("defensiveLine", defensiveLine);
                            data.put("defensiveStyle", defensiveStyle);
                            data.put("tackling", tackling);
                            data.put("exploreFlanks", exploreFlanks);
                            data.put("offsideTrap", offsideTrap);

                            socketManager.emitWhenConnected("updateTactics", data);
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
                Log.e("Tactics", "Erro ao buscar táticas no Firestore.");
            }
        });

    }


    /**
     * Needs at least one player with posicao_id 0, one outfield player for every true flag, and
     * enough players left to fill seven substitute places; any shortfall makes get(0) throw
     * IndexOutOfBoundsException. With ten active outfield flags, for example, the squad needs 1 +
     * 10 + 7 = 18 players. Selection is greedy, so a slot checked earlier takes its best player
     * before later slots can.
     */
    private void fillLineup(ArrayList<Player_multiplayer> players) {
        lineupArray.clear();

        ArrayList<Player_multiplayer> arrMYGK = new ArrayList<>();
        ArrayList<Player_multiplayer> arrMYPlayer = new ArrayList<>();

        // Built once and reused for every slot lookup below.
        Formation_multiplayer formation = new Formation_multiplayer(formation_id, formationArray);

        // Posicao_id 0 sends a player to the keeper pool; every other value sends the player to
        // the outfield pool.
        for (Player_multiplayer player : players) {
            if(player.getPosicao_id()==0){
                arrMYGK.add(player);
            }
            else{
                arrMYPlayer.add(player);
            }
        }

        // Every comparator compares o2 with o1, so sorting puts the highest rating first. For o1 =
        // 70 and o2 = 80 the result is positive, which puts 80 ahead of 70, and index 0 is then
        // the best player for that rating.
        Comparator<Player_multiplayer> comparator_GK = (o1, o2) -> Double.compare(o2.getOverall_gk_real(), o1.getOverall_gk_real());
        Comparator<Player_multiplayer> comparator_CB = (o1, o2) -> Double.compare(o2.getOverall_cb_real(), o1.getOverall_cb_real());
        Comparator<Player_multiplayer> comparator_FB = (o1, o2) -> Double.compare(o2.getOverall_fb_real(), o1.getOverall_fb_real());
        Comparator<Player_multiplayer> comparator_CM_attack = (o1, o2) -> Double.compare(o2.getOverall_cm_attack_real(), o1.getOverall_cm_attack_real());
        Comparator<Player_multiplayer> comparator_CM_center = (o1, o2) -> Double.compare(o2.getOverall_cm_center_real(), o1.getOverall_cm_center_real());
        Comparator<Player_multiplayer> comparator_CM_defend = (o1, o2) -> Double.compare(o2.getOverall_cm_defend_real(), o1.getOverall_cm_defend_real());
        Comparator<Player_multiplayer> comparator_WM_attack = (o1, o2) -> Double.compare(o2.getOverall_wm_attack_real(), o1.getOverall_wm_attack_real());
        Comparator<Player_multiplayer> comparator_WM_center = (o1, o2) -> Double.compare(o2.getOverall_wm_center_real(), o1.getOverall_wm_center_real());
        Comparator<Player_multiplayer> comparator_WM_defend = (o1, o2) -> Double.compare(o2.getOverall_wm_defend_real(), o1.getOverall_wm_defend_real());
        Comparator<Player_multiplayer> comparator_ST_attack = (o1, o2) -> Double.compare(o2.getOverall_st_real(), o1.getOverall_st_real());
        Comparator<Player_multiplayer> comparator_WG_attack = (o1, o2) -> Double.compare(o2.getOverall_wg_real(), o1.getOverall_wg_real());
        Comparator<Player_multiplayer> comparator_overall = (o1, o2) -> Double.compare(o2.getOverall_real(), o1.getOverall_real());
        Comparator<Player_multiplayer> comparator_F9_attack = (o1, o2) -> Double.compare(o2.getOverall_f9_real(), o1.getOverall_f9_real());



        arrMYGK.sort(comparator_GK);


        //GK
        lineupArray.add(arrMYGK.get(0).getId_jog());
        // Removing the starting keeper stops them from also being picked as the substitute keeper
        // below.
        arrMYGK.remove(0);


        //LIMPA DEFENSORES
        if(pos_1_active){
            // The pool is sorted again before each pick because each slot ranks players by a
            // different rating. The removal after the pick stops one player from filling two
            // slots.
            arrMYPlayer.sort(comparator_FB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        // Slots 2 to 4 share the centre-back comparator, so they take the first, second and third
        // best remaining centre-back ratings in that order.
        if(pos_2_active){
            arrMYPlayer.sort(comparator_CB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_3_active){
            arrMYPlayer.sort(comparator_CB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_4_active){
            arrMYPlayer.sort(comparator_CB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_5_active){
            arrMYPlayer.sort(comparator_FB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }


        //LIMPA MEDIOS
        if(pos_16_active){
            // Defensive midfield slots are filled before attacking ones. The best defensive
            // midfielders are gone before slots 6 to 10 are sorted.
            arrMYPlayer.sort(comparator_CM_defend);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_dm1_active){
            arrMYPlayer.sort(comparator_CM_defend);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_dm2_active){
            arrMYPlayer.sort(comparator_CM_defend);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_am1_active){
            arrMYPlayer.sort(comparator_CM_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_am2_active){
            arrMYPlayer.sort(comparator_CM_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        // For formation ids not listed here, for example 2, no sort runs and the player at the
        // head of the pool from the previous slot's sort is taken.
        if(pos_6_active){
            if(formation_id == 1 || formation_id == 4){
                // Example: getPos_5() returning 1 matches neither 0 nor -1, so the slot is ranked
                // by attacking wide-midfield rating.
                if(formation.getPos_5()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_5()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 5){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_6()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 8 || formation_id == 9){
                if(formation.getPos_4()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_4()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_7_active){
            // The formation entry read for this slot depends on the id: entry 6 for ids 1, 4, 6
            // and 7, entry 7 for id 5, and entry 5 for ids 2, 3, 8, 9 and 11.
            if(formation_id == 1 || formation_id == 6 || formation_id == 4 || formation_id == 7){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_6()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 5){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_7()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 2 || formation_id == 3 || formation_id == 8 || formation_id == 9 || formation_id == 11){
                if(formation.getPos_5()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_5()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_8_active){
            // This slot tests 1 for the attacking variant and sends every other non-zero value to
            // the defensive one, unlike the neighbouring slots. A value of 2 therefore ranks by
            // defensive rating here.
            if(formation_id == 4 || formation_id == 7){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_7()==1){
                    arrMYPlayer.sort(comparator_CM_attack);
                }else{
                    arrMYPlayer.sort(comparator_CM_defend);
                }
            }
            else if(formation_id == 3 || formation_id == 8){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_6()==1){
                    arrMYPlayer.sort(comparator_CM_attack);
                }else{
                    arrMYPlayer.sort(comparator_CM_defend);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_9_active){
            // Four groups of formation ids read four different formation entries (8, 7, 6 and 9)
            // for the same slot, with the same 0 / -1 / other mapping.
            if(formation_id == 4 || formation_id == 5 || formation_id == 7){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_8()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 1 || formation_id == 2 || formation_id == 3 || formation_id == 8){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_7()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 11 || formation_id == 9){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_6()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 6){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_9()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_10_active){
            // Formation ids 1 and 8 both read entry 8, ids 4 and 5 read entry 9, and id 9 reads
            // entry 7.
            if(formation_id == 1){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_8()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 4 || formation_id == 5){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_9()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 8){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_8()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 9){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_7()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_17_active){
            // Ranked by attacking central-midfield rating whatever the formation.
            arrMYPlayer.sort(comparator_CM_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }


        //LIMPA ATACANTES
        if(pos_11_active){
            // Slots 11 and 15 are ranked by winger rating, and slot 11 is picked first.
            arrMYPlayer.sort(comparator_WG_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_12_active){
            // A formation entry of 0 ranks by striker rating, and any other value ranks by the F9
            // rating.
            if(formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }else if(formation_id == 9 || formation_id == 11){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }

            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_13_active){
            // Only 0 and -1 cause a sort here. Any other entry value, or an unlisted formation id,
            // leaves the pool in the previous slot's order.
            if(formation_id == 3 || formation_id == 8 || formation_id == 9 || formation_id == 10){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else if(formation.getPos_9()==-1){
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            else if(formation_id == 4 || formation_id == 6 || formation_id == 5){
                if(formation.getPos_10()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }
                else if(formation.getPos_10()==-1){
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_14_active){
            // Formation id 11 reads entry 9 and ids 1, 2, 7 and 8 read entry 10, with 0 choosing
            // the striker rating and anything else the F9 rating.
            if(formation_id == 11){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            else if(formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8){
                if(formation.getPos_10()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_15_active){
            // The last starter. Whatever remains in the outfield pool becomes the substitute pool.
            arrMYPlayer.sort(comparator_WG_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }



        //LIMPA SUBS
        //SUB OVERALL
        arrMYPlayer.sort(comparator_overall);

        // Substitutes are ranked by overall rating. The first substitute place goes to a spare
        // keeper when one exists, and only otherwise to the best remaining outfield player.
        if (!arrMYGK.isEmpty()) {        //GK_SUB
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }
        else {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }



        // Each of the six remaining places takes the best outfield player and falls back to the
        // keeper pool once the outfield pool is empty. Keepers taken this way are still in
        // keeper-rating order. Example: with 4 outfield players and 3 spare keepers left, the
        // substitutes are a keeper, four outfield players, then the last two keepers.
        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }

        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }

        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }

        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }



        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }



        // If both pools are empty at this point, get(0) throws, so the squad must cover every
        // place.
        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }
    }

    /**
     * The check is asynchronous: this method returns at once, and onGooglePlayGamesSignedIn receives
     * the same client and the finished task once the check completes.
     */
    private void firebaseAuthWithGooglePlayGames() {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> onGooglePlayGamesSignedIn(gamesSignInClient, task));
    }


    /**
     * Accepts both Integer and Long because numeric map values can arrive as either type. A Long
     * is narrowed with intValue, so values outside the int range wrap around. A missing key, a
     * null value or any other type, such as a Double or a String "5", returns defaultValue.
     */
    private int getIntValue(Map<String, Object> propertiesMap, String key, int defaultValue) {
        Object value = propertiesMap.get(key);

        if (value instanceof Integer) {
            return (int) value;
        }
        else if (value instanceof Long) {
            return ((Long) value).intValue();
        }
        else {
            return defaultValue;
        }
    }

    /**
     * Reads the invite stored as "id,type" and returns null when nothing is stored or the text has
     * no comma, so callers must check for null.
     */
    private Pair<String, String> getStoredInviteInfo() {
        Log.d("Log getStoredInviteInfo", "getStoredInviteInfo");
        // Retrieve the invitation information from Preferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPreferences", android.content.Context.MODE_PRIVATE);
        String storedInviteInfo = sharedPreferences.getString("inviteInfo", null);

        if (storedInviteInfo != null) {
            // The -1 limit keeps trailing empty fields, so "abc," yields the id "abc" and an empty
            // type instead of failing the length check. Fields after the second are ignored.
            String[] inviteInfoArray = storedInviteInfo.split(",", -1); // Split the string using comma as the delimiter
            if (inviteInfoArray.length >= 2) {
                String inviteId = inviteInfoArray[0];
                String inviteType = inviteInfoArray[1];
                return new Pair<>(inviteId, inviteType);
            }
        }

        return null; // No stored invitation information
    }

    /**
     * Loads the team row and its players, then its formation, all by the same team id. Each
     * database handler is closed before the next is opened. The formation id, formation array,
     * players and manager type are then passed to sendCPUDataToServer. JSONException is declared
     * so the caller deals with any failure while that data is built.
     */
    private void goToMatch_CPU(int team_id_CPU) throws JSONException {
        // Query the database to get the team information
        SQLHandler_Database_multiplayer db_adapter = new SQLHandler_Database_multiplayer(this);
        Team_Multiplayer teamRow = db_adapter.getTeam(team_id_CPU);
        ArrayList<Player_multiplayer> dataList_My = db_adapter.getPlayers(team_id_CPU);
        // Close the database connection
        db_adapter.close();

        //get formation
        SQLHandler_formations_multiplayer db_adapter_3 = new SQLHandler_formations_multiplayer(this);
        Formation_multiplayer formation_CPU = db_adapter_3.getFormation(team_id_CPU);
        // Close the database connection
        db_adapter_3.close();

        // The formation id and array are read here for the CPU team only and do not touch this
        // activity's own formation_id and formationArray fields used by fillLineup.
        int formation_id_CPU = formation_CPU.getId();
        ArrayList<Integer> formationArray_CPU = formation_CPU.getArrayFormation();
        int manager_id_CPU = teamRow.getManagerType();

        // send the CPU team's data to the server
        sendCPUDataToServer(formation_id_CPU, formationArray_CPU, dataList_My, manager_id_CPU);


    }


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
                    .addOnSuccessListener(methodQueryResult -> onCollisionMethodsFetched(email, accountCredential, methodQueryResult))
                    .addOnFailureListener(e -> onCollisionMethodsFailed(e));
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
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);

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
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(0, 0);
            params = constraintParams;
            constraintParams.topToTop = 0;
            constraintParams.bottomToBottom = 0;
            constraintParams.startToStart = 0;
            constraintParams.endToEnd = 0;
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
                recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);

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
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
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

    private void insertRivalChatMessage(Object[] args) {
        // args[0] must be a JSONObject with message, message_cod and type; if any key is missing
        // the error is logged and the message is dropped.
        JSONObject data = (JSONObject) args[0];
        try {
            insertChatMessage(data.getString("message"), data.getInt("message_cod"), data.getInt("type"), false);
        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    private void onNewMessageEvent(Object[] args) {
        // Socket callbacks may arrive off the main thread, so the adapter and list are touched
        // only through runOnUiThread.
        runOnUiThread( () -> insertRivalChatMessage(args));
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
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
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
        checkAndInitializeNickname(user);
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

    /**
     * Third step of account deletion, which runs tactics, then custom teams, then the user
     * document, then other user data, then rate limits. Here the fetched custom teams are deleted
     * in one batch, and only a successful commit moves on to deleteUserDocument. On a failed fetch
     * or a failed commit the error is logged and later steps, including onComplete, are not
     * reached.
     */
    private void onDeleteCustomTeamsFetched(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                            @NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // A batch commits all of its deletes together. An empty query result commits an empty
            // batch and still goes on.
            WriteBatch customTeamsBatch = firestore.batch();
            for (DocumentSnapshot document : task.getResult()) {
                customTeamsBatch.delete(document.getReference());
            }
            customTeamsBatch.commit().addOnCompleteListener(c_task -> {
                if (c_task.isSuccessful()) {
                    Log.d("DeleteAccount", "All custom teams deleted.");
                    deleteUserDocument(firestore, userId, onComplete);
                } else {
                    Log.e("DeleteAccount", "Error deleting custom teams.", c_task.getException());
                }
            });
        } else {
            Log.e("DeleteAccount", "Error fetching custom teams.", task.getException());
        }
    }

    private void onDeleteOtherUserDataFetched(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                              @NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            WriteBatch teamsBatch = firestore.batch();
            for (DocumentSnapshot document : task.getResult()) {
                teamsBatch.delete(document.getReference());
            }
            // Unlike the earlier steps, this one calls deleteRateLimits whether the commit
            // succeeded or not, so a failure here does not halt the chain.
            teamsBatch.commit().addOnCompleteListener(cteams_task -> {
                Log.d("DeleteAccount", "Starting deletion of public teams.");
                if (cteams_task.isSuccessful()) {
                    Log.d("DeleteAccount", "Public teams deleted.");
                } else {
                    Log.e("DeleteAccount", "Error deleting public teams.", cteams_task.getException());
                }
                deleteRateLimits(firestore, userId, onComplete);
            });
        } else {
            Log.e("DeleteAccount", "Error fetching public teams.", task.getException());
            // A failed fetch also goes on to rate limits, so onComplete can still be reached.
            deleteRateLimits(firestore, userId, onComplete);
        }
    }

    /**
     * First deletion step: deletes every fetched tactics document in one batch and only then
     * starts deleteCustomTeams. Any failure is logged and the chain stops here.
     */
    private void onTacticsFetchedForDelete(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                           @NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            WriteBatch batch = firestore.batch();
            for (DocumentSnapshot document : task.getResult()) {
                batch.delete(document.getReference());
            }
            batch.commit().addOnCompleteListener(c_task -> {
                if (c_task.isSuccessful()) {
                    Log.d("DeleteAccount", "All tactics deleted.");
                    // Deletar times customizados dentro da pasta users/{uid}
                    deleteCustomTeams(firestore, userId, onComplete);
                } else {
                    Log.e("DeleteAccount", "Error deleting tactics.", c_task.getException());
                }
            });
        } else {
            Log.e("DeleteAccount", "Error fetching tactics.", task.getException());
        }
    }

    /**
     * Success listener for the user document delete. The Void result carries nothing, and the next
     * step is the public and other user data.
     */
    private void onUserDocumentDeleted(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                       Void unusedVoid) {
        Log.d("DeleteAccount", "User document deleted.");
        deleteOtherUserData(firestore, userId, onComplete);
    }

    /**
     * Handles a fresh auth token before the socket is opened. A missing or empty token reports
     * failure at once without touching the socket. Otherwise it picks init,
     * reconnect-with-new-token or plain connect, and then waits for readiness within
     * totalTimeoutMs.
     */
    private void onAuthTokenReceived(BoolCallback cb, long totalTimeoutMs,
                                     @NonNull GetTokenResult tokenResult) {
        Log.d("ensureSocketConnected", "success!");
        String token = tokenResult.getToken();
        if (token == null || token.isEmpty()) {
            cb.done(false);
            return;
        }

        // (Re)conecta se faltar o socket ou se o token mudou
        if (socketManager.getSocket() == null) {
            // The first connection needs init with the token and the client version string before
            // connect.
            socketManager.init(token, "2026.0.2");
            socketManager.connect();
        } else if (!token.equals(socketManager.currentToken())) {
            socketManager.updateTokenAndReconnect(token);
        } else {
            socketManager.connect();
        }

        // The same callback is passed through, so cb.done is called from the wait routine and not
        // from here.
        waitForSocketReadyWithAuthRetry(totalTimeoutMs, cb, false);
    }

    /**
     * Loads the default tactics into the fields, or creates them when the document is missing.
     * After that, whether or not the fetch succeeded, it makes sure the socket is connected before
     * the activity is set up.
     */
    private void onTacticsLoaded(@NonNull DocumentReference userDocumentRef,
                                 @NonNull Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document != null && document.exists()) {
                loadTacticsFromDocument(document);
                Log.d("Tactics", "Default tactics loaded successfully.");
            } else {
                Log.d("Tactics", "Failed to load tactics. Create Default Tactics");
                // A successful read of a missing document is the only case that writes defaults. A
                // failed read only logs and keeps the current field values.
                createDefaultTactics(userDocumentRef);
            }
        } else {
            Log.d("Tactics", "Failed to fetch tactics data", task.getException());
        }

        // Garante o socket conectado antes de prosseguir
        ensureSocketConnected(8000, connected -> {
            if (connected) {
                Log.d("Socket", "Socket Conectado – prossegue emitindo os eventos necessários");
                runOnUiThread(this::onSocketConnected);
                if (!didHandleDeepLink) setupActivity();
            } else {
                Log.e("Socket", "Não conectou dentro do timeout");
                if (!isMaintenanceActive) linlaHeaderProgress.setVisibility(View.GONE);
                showAlertAndFinish(getString(R.string.socket_connect_timeout));
            }
        });
    }

    /**
     * Tries the silent sign-in result first. Only when it fails, is null or its isAuthenticated() flag is false
     * does it run the interactive signIn. Either success leads to
     * requestServerAuthCodeAndLoginFirebase, and only a failure of both shows the alert.
     */
    private void onGooglePlayGamesSignedIn(@NonNull GamesSignInClient client,
                                           @NonNull Task<AuthenticationResult> task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult().isAuthenticated()) {
            requestServerAuthCodeAndLoginFirebase();
            return;
        }

        client.signIn().addOnCompleteListener(task1 -> {
            if (task1.isSuccessful() && task1.getResult() != null && task1.getResult().isAuthenticated()) {
                requestServerAuthCodeAndLoginFirebase();
                return;
            }

            showAlert(getString(R.string.play_games_sign_in_failed));
        });
    }

    /**
     * Links a new credential to an existing email-password account. It returns silently unless the
     * email already has the email provider. It then asks for the password, signs in with it, links
     * the credential and passes the linked user to onFirebaseLoginSuccess.
     */
    private void onSignInMethodsFetched(@NonNull String email,
                                        @NonNull AuthCredential credential,
                                        @NonNull SignInMethodQueryResult result) {
        final List<String> providers = result.getSignInMethods();
        if (providers == null || providers.isEmpty()) {
            return;
        }

        if (!providers.contains(EmailAuthProvider.PROVIDER_ID)) {
            return;
        }

        promptForPassword(email, password -> {
            // A null password ends the flow with no message and no sign-in.
            if (password == null) {
                return;
            }

            final FirebaseAuth authInstance = FirebaseAuth.getInstance();
            authInstance.signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener(authResult -> {
                        FirebaseUser signedInUser = authResult.getUser();
                        if (signedInUser == null) {
                            showAlert(getString(R.string.account_link_failed));
                            return;
                        }
                        // Link failures are only logged, so the user stays signed in with email
                        // and password without the new credential.
                        signedInUser.linkWithCredential(credential)
                                .addOnSuccessListener(linkResult -> onFirebaseLoginSuccess(linkResult.getUser()))
                                .addOnFailureListener(
                                        e -> Log.e("ContentValues", "linkWithCredential failed", e));
                    })
                    .addOnFailureListener(
                            e -> Log.e("ContentValues", "signInWithEmailAndPassword failed", e));
        });
    }

    /**
     * Failure of the provider lookup is the only path here that both logs and shows the
     * link-failed alert.
     */
    private void onSignInMethodsFailed(@NonNull Exception e) {
        Log.e("ContentValues", "fetchSignInMethodsForEmail failed", e);
        showAlert(getString(R.string.account_link_failed));
    }

    /**
     * Loads teams and players from the local database and fills teamNames, then sums each team's
     * player values and computes coins. The finally block counts down the latch even if loading
     * throws, so onDbLoadLatchAwaited is never left waiting forever.
     */
    private void loadDbTables(@NonNull CountDownLatch doneSignal) {
        try {
            new Load_db_multiplayer(this);

            SQLHandler_Database_multiplayer dbLoad = new SQLHandler_Database_multiplayer(this);

            teams = dbLoad.getTeamsArray();
            players = dbLoad.getPlayersArray();
            dbLoad.close();

            SQLHandler_formations_user_multiplayer sqLhandler_formations_user = new SQLHandler_formations_user_multiplayer(this);
            // Fewer than 11 stored formations is treated as incomplete, so all are deleted and
            // recreated rather than patched.
            if (sqLhandler_formations_user.getFormations().size()<11) {
                sqLhandler_formations_user.deleteAll();
                sqLhandler_formations_user.createFormations();
            }
            sqLhandler_formations_user.close();

            // Soma o valor dos jogadores por time e calcula as moedas
            Map<Integer, Team_Multiplayer> teamById = new HashMap<>();
            for (Team_Multiplayer team : teams) {
                teamById.put(team.getId(), team);
                teamNames.put(team.getId(), team.getName());
            }

            for (Player_multiplayer player : players) {
                Team_Multiplayer team = teamById.get(player.getId_team());
                // A player whose id_team matches no loaded team is skipped instead of failing.
                if (team != null) {
                    team.setTeamValue(team.getTeamValue() + player.getValor());
                }
            }

            // Coins are computed only after every player value has been added, because each team's
            // total must be final first.
            for (Team_Multiplayer team : teams) {
                team.calculateCoins();
            }

        } finally {
            doneSignal.countDown();
        }
    }

    /**
     * Blocks on the latch, so it must run off the UI thread. The follow-up work is posted to the
     * UI thread once loading has counted down.
     */
    private void onDbLoadLatchAwaited(@NonNull CountDownLatch doneSignal) {
        try {
            doneSignal.await();
            runOnUiThread(() -> {
                if (id_user > 0) {
                    try {
                        addTeamUser();
                    } catch (JSONException e) {
                        // The checked JSONException is wrapped so it can leave the Runnable.
                        throw new RuntimeException(e);
                    }
                } else if (id_user < 0) {
                    addCustomTeamUser();
                } else {
                    startWaitingAnimation(nameClubUser,true);
                }
            });
        } catch (InterruptedException ignored) {
            // no-op
        }
    }

    /**
     * If no ack for leaveGame arrives in time, logout cleanup still runs.
     */
    private void onLeaveGameTimeout() {
        Log.w("Logout", "leaveGame ACK timeout – continuar mesmo assim");
        proceedLogoutCleanup();
    }

    /**
     * Cancels the pending timeout before cleanup, so an ack that arrives first stops the timer
     * from also running proceedLogoutCleanup.
     */
    private void onLeaveGameAck(@NonNull Handler handler,
                                @NonNull Runnable timeout,
                                Object[] args) {
        handler.removeCallbacks(timeout);
        runOnUiThread(this::proceedLogoutCleanup);
    }

    /**
     * Copies the returned tactics into the fields, with 0 for any missing extra. It hides the
     * action and chat buttons, sends the tactics to the server, and for ids below -1000 also saves
     * the lineup and formation to Firestore. Any result other than RESULT_OK changes nothing.
     */
    private void onTacticsEditorResult(
            ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Get the data returned by the tactics screen
            Intent data = result.getData();
            passingStyle_user = data.getIntExtra("passingStyle", 0);
            playingStyle_user = data.getIntExtra("playingStyle", 0);
            defensiveLine_user = data.getIntExtra("defensiveLine", 0);
            shooting_user = data.getIntExtra("shooting", 0);
            defensiveStyle_user = data.getIntExtra("defensiveStyle", 0);
            tackling_user = data.getIntExtra("tackling", 0);
            exploreFlanks_user = data.getIntExtra("exploreFlanks", 0);
            offsideTrap_user = data.getIntExtra("offsideTrap", 0);
            formation_id = data.getIntExtra("formation_id", 0);
            formationArray = data.getIntegerArrayListExtra("formationArray");
            lineupArray = data.getIntegerArrayListExtra("lineupArray");

            bt_action.setVisibility(View.GONE);
            bt_chatmenu.setVisibility(View.GONE);
            checkButtonStatus(true);
            try {
                sendTacticsToServer(); //update user tactics
                if(id_user<-1000) {
                    saveLineupFormationToFirestore();
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void onTokenCheckFailed(@NonNull Exception e) {
        onTokenExpired();
    }

    /**
     * Emits leaveGame with the current room id, drops the custom listeners and finishes. Unlike
     * logout, it does not wait for an ack.
     */
    private void onLeaveGameConfirmed() {
        try {
            JSONObject data = new JSONObject();
            data.put("gameId",currentRoomId);

            socketManager.getSocket().emit("leaveGame", data);
            socketManager.removeAllCustomListeners();
            finish();


        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Re-enables the create button first, so it is usable again on both success and failure. On
     * success it clears the form, writes the user document and then its default tactics, and sends
     * the verification email.
     */
    private void onRegisterComplete(@NonNull Task<AuthResult> task) {
        bt_create_account.setEnabled(true);
        if (task.isSuccessful()) {
            isRegistering = false;
            editTextAccountNick.setText("");
            editTextAccountEmail.setText("");
            editTextPassword.setText("");
            editTextConfirmPassword.setText("");
            Log.d("Lhog Register", "createUserWithEmail:success");

            final FirebaseUser firebaseUser = task.getResult().getUser();

            if (firebaseUser != null && firebaseUser.getUid() != null) {
                String uid = firebaseUser.getUid();
                Map<String, Object> user = new HashMap<>();
                user.put("nickname", userNick);
                user.put("email", userEmail);
                user.put("playerId", uid); // Explicitly set the UID field in Firestore

                // The stored defaults are mirrored into the local fields just below, so the screen
                // and Firestore start out the same.
                Map<String, Object> tactics = new HashMap<>();
                tactics.put("playingStyle", 50);
                tactics.put("passingStyle", 50);
                tactics.put("defensiveLine", 50);
                tactics.put("shooting", 50);
                tactics.put("defensiveStyle", 1);
                tactics.put("exploreFlanks", 0);
                tactics.put("offsideTrap", 0);
                tactics.put("tackling", 1);

                playingStyle_user = 50;
                passingStyle_user = 50;
                shooting_user = 50;
                defensiveLine_user = 50;
                tackling_user = 1;
                offsideTrap_user = 0;
                exploreFlanks_user = 0;
                defensiveStyle_user = 1;

                UUID.randomUUID().toString();

                final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                // Save the user's main data (nickname, email, playerId)
                firestore.collection(collectionPrefix+"users")
                        // Use UID as document ID
                        .document(firebaseUser.getUid())
                        .set(user)
                        .addOnSuccessListener(aVoid -> {
                            // The tactics subdocument is written only after the user document
                            // succeeds. If the user write fails, no tactics are stored.
                            Log.d("Tactics", "createUserWithEmailAndPassword");

                            firestore.collection(collectionPrefix+"users")
                                    .document(firebaseUser.getUid())
                                    .collection("tactics")
                                    .document("default")
                                    .set(tactics)
                                    .addOnSuccessListener(ref -> Log.d("Log Firestore", "Tactics successfully written!"))
                                    .addOnFailureListener(e -> Log.w("Firestore", "Error writing tactics", e));
                        })
                        .addOnFailureListener(e -> Log.w("Firestore", "Error writing user data", e));


                // Runs alongside the Firestore writes and not after them. Only a successful send
                // shows the toast, signs the new user out and swaps the register card for the
                // login card.
                firebaseUser.sendEmailVerification()
                        .addOnCompleteListener(sendTask -> {
                            if (sendTask.isSuccessful()) {
                                Log.d("Log EmailVerification", "Email sent.");

                                Toast.makeText(Multiplayer_LogIn.this, getResources().getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show();
                                FirebaseAuth.getInstance().signOut();

                                cardView_register.animate()
                                        .alpha(0f)
                                        .setDuration(300)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                cardView_register.setVisibility(View.GONE);
                                                cardView_register.setTranslationX(0f);

                                                // The login card starts one card width to the left
                                                // and slides to 0 while fading in.
                                                cardView.setTranslationX(-cardView.getWidth());
                                                cardView.setVisibility(View.VISIBLE);
                                                cardView.animate()
                                                        .translationX(0f)
                                                        .alpha(1f)
                                                        .setDuration(300)
                                                        .setListener(null);
                                            }
                                        });
                            }
                        });
            } else {
                // If FirebaseUser or UID is null after successful registration, something is wrong.
                Log.e("Log Register", "FirebaseUser or UID is null after createUserWithEmailAndPassword");
                Toast.makeText(this,
                        "Failed to retrieve user information. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            isRegistering = false;
            try {
                // Rethrowing lets the catch clauses pick a message by exception type. The
                // weak-password clause has to come before the invalid-credentials clause, because
                // FirebaseAuthWeakPasswordException is a subclass of it.
                throw task.getException();
            } catch (FirebaseAuthWeakPasswordException e) {
                editTextPassword.setError(getResources().getString(R.string.weak_password));
            } catch (FirebaseAuthInvalidCredentialsException e) {
                editTextAccountEmail.setError(getResources().getString(R.string.invalid_email));
            } catch (FirebaseNetworkException e) {
                showCustomToast(getResources().getString(R.string.network_error));
            } catch (Exception e) {
                showCustomToast(getResources().getString(R.string.registration_failed));
            }
        }
    }

    /**
     * Clears the socket listeners, connection, room id and presence reporting before showing the
     * dialog. The dialog cannot be dismissed except by its close button, which finishes the
     * activity.
     */
    private void showConnectError() {
        socketManager.removeAllCustomListeners();
        socketManager.disconnect();
        currentRoomId = null;
        socketManager.setCurrentRoomId(null);
        socketManager.disablePresenceReporting();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogTheme);
        builder.setTitle(getString(R.string.connection_error_title));
        builder.setMessage(getString(R.string.connection_error_message));
        builder.setNegativeButton(getString(R.string.dialog_close), (dialog, which) -> {
            finish();
            dialog.cancel();
        });
        builder.setCancelable(false); // User must respond to the dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Enables the pick-team button and adds a system message to the chat list at the last
     * position.
     */
    private void onSocketConnected() {
        // Ativa a UI quando o socket conecta
        bt_pickteam.setAlpha(1f);
        bt_pickteam.setEnabled(true);
        Message m = new Message(getString(R.string.socket_connected),false,true);
        messageAdapter.addMessage(m);
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount()-1); //Item pos
    }

    /**
     * The hint is cleared while the field has focus and put back on blur, when the keyboard is
     * also hidden.
     */
    private void onLoginEmailFocusChange(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            EditTextLoginEmail.setHint("");
        } else {
            hideKeyboard();
            EditTextLoginEmail.setHint("Email");
        }
    }

    private void onLoginPasswordFocusChange(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            EditTextLoginPassword.setHint("");
        } else {
            hideKeyboard();
            EditTextLoginPassword.setHint(getString(R.string.password_hint));
        }
    }

    /**
     * Unlike the two login fields, losing focus here does not hide the keyboard.
     */
    private void onAccountNickFocusChange(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            editTextAccountNick.setHint("");
        } else {
            editTextAccountNick.setHint(getString(R.string.nickname_hint));
        }
    }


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
            socketManager.getSocket().emit("updateExtraTimeSetting", currentRoomId, isChecked);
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
            socketManager.getSocket().emit("updatePenaltiesSetting", currentRoomId, isChecked);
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
     * A null or empty value from getToken() leaves the previously stored handshake token unchanged.
     */
    private void updateSocketTokenFromUser(GetTokenResult tokResult) {
        String token = tokResult.getToken();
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
        String token = tr.getToken();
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
        String token = tokResult.getToken();
        if (token != null && !token.isEmpty()) {
            socketManager.setTokenForNextHandshake(token);
        }
    }

    private void refreshSocketTokenOnStart(FirebaseAuth firebaseAuth) {
        // Refreshes only when there is a user from getCurrentUser() and the socket already reports
        // connected; otherwise nothing happens.
        FirebaseUser mUser = firebaseAuth.getCurrentUser();
        if (mUser != null && socketManager.isSocketConnected()) {
            mUser.getIdToken(false).addOnSuccessListener(tr -> updateSocketTokenOnStart(tr));
        }
    }

    private void initSocketFromToken(GetTokenResult tr) {
        String token = tr.getToken();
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
        FirebaseUser mUser = firebaseAuth.getCurrentUser();
        if (mUser != null && socketManager.isSocketConnected()) {
            mUser.getIdToken(false).addOnSuccessListener(tr -> updateSocketTokenFromUser(tr));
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
        String token = tr.getToken();
        // Without a usable token the user is sent back to the login form.
        if (token == null || token.isEmpty()) {
            showLogIn();
            return;
        }

        Socket socket = socketManager.getSocket();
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
            socket.emit("renewToken", payload, (Ack) args -> onRenewTokenResponse(token, args));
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

    private void onIdTokenForInit(GetTokenResult tr) {
        String token = tr.getToken();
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
        // An unverified email stops the flow with an alert and a call to auth.signOut(); any exception
        // from that call is ignored.
        boolean isVerified = mUser.isEmailVerified();

        if (!isVerified) {
            showAlert(getString(ResourceIds3.emailNotVerifiedMessage));
            try { auth.signOut(); } catch (Exception ignored) {}
            return;
        }

        // The socket init and the Firestore update are both started here, and neither waits for
        // the other.
        mUser.getIdToken(false)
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
        // The user is read from auth.getCurrentUser() rather than from the result; a null user ends the attempt
        // with a toast.
        FirebaseUser mUser = auth.getCurrentUser();
        if (mUser == null) {
            Log.e("FirebaseAuth", "signInWithEmailAndPassword: mUser is null");
            Toast.makeText(this, getString(ResourceIds3.loginFailedMessage), Toast.LENGTH_SHORT).show();
            return;
        }

        // The reload result decides between verification and the failure toast.
        mUser.reload()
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
        String idToken = tr.getToken();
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
        // The user is taken from the sign-in result via getUser(); null ends the flow.
        FirebaseUser firebaseUser = result.getUser();
        if (firebaseUser == null) {
            Toast.makeText(this, ResourceIds3.authErrorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        firebaseUser.getIdToken(false)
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
        AuthCredential credential = PlayGamesAuthProvider.getCredential(authCode);

        FirebaseAuth.getInstance()
                .signInWithCredential(credential)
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
        AuthCredential credential = PlayGamesAuthProvider.getCredential(authCode);
        signInOrLinkFirebase(credential);
    }

    private void onLineupSnapshot(FirebaseFirestore db, String roomId,
                                  QuerySnapshot querySnapshot) {
        // Takes the first document returned, so query order decides which lineup is used; an empty
        // result only logs.
        if (!querySnapshot.isEmpty()) {
            DocumentSnapshot bestLineupDoc = querySnapshot.getDocuments().get(0);
            String formation = bestLineupDoc.getId();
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

        String idToken = (task.getResult() != null) ? task.getResult().getToken() : null;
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
        Socket socket = socketManager.getSocket();
        // isRoomJoined is set only when the emit happens, so a call made while the socket is
        // disconnected lets a later call try again.
        if (socket != null && socket.connected() && !isRoomJoined) {
            Log.d("AppFlow", "requestGames1");
            socket.emit("requestGames");
            isRoomJoined = true;
        } else {
            Log.w("AppFlow", "Socket não está conectado em setupActivity(); não vou emitir agora OU ja esta com joinGame feito");
        }

        // Outside maintenance the overlay is hidden once setup has finished.
        if (!isMaintenanceActive) {
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The gameInfo event is sent for either player. It marks the room as joined, syncs the
     * extra-time and penalty switches, stores nicknames, resolves team ids and finally refreshes
     * the buttons.
     */
    private void onGameInfo(Object[] args) {
        Log.d("JOINROOM", "gameInfo");
        runOnUiThread(() -> {
            isRoomJoined = true;

            // The progress frame is hidden and the action, chat, leave and logout controls are
            // restored only while bt_action.isExtended() is false; otherwise the views keep their current
            // state.
            if (!bt_action.isExtended()) {
                linlaHeaderProgress.setVisibility(View.GONE);
                bt_action.setVisibility(View.VISIBLE);
                bt_chatmenu.setVisibility(View.VISIBLE);

                bt_logout.setEnabled(true);
                bt_logout.setAlpha(1f);
                bt_leave.setEnabled(true);
                bt_leave.setAlpha(1f);

            }
            // Every key is read with a getter that throws on a missing key. One absent field
            // therefore jumps to the catch below and skips the team setup, checkButtonStatus and
            // the join message.
            JSONObject data = (JSONObject) args[0];
            try {
                FirebaseUser user = auth.getCurrentUser();


                isRivalInRoom = data.getBoolean("isFull");
                boolean senderIsHost = data.getBoolean("isHost");
                boolean isNewJoin = data.getBoolean("isNewJoin");
                int id_home = data.getInt("id_home");
                int id_away = data.getInt("id_away");
                String id_user_home = data.getString("id_user_home");
                String id_user_away = data.getString("id_user_away");
                String sender = data.getString("sender");
                String nick = data.getString("nickname");
                String gameId = data.getString("gameId");
                boolean extraTime = data.getBoolean("extratime");
                boolean penalties = data.getBoolean("penalties");


                // The room id is stored before the manager is told about the join, so presence
                // reporting and later requests use this game.
                currentRoomId = gameId;

                socketManager.markJoinedRoom(gameId);
                socketManager.enablePresenceReporting();

                Log.d("currentRoomId Report", "GameInfo setCurrentRoomId DONE");

                // Only a custom team on the rival's side yields the rival user here. For example,
                // isHome true with id_away -3 sets rivalUserId to id_user_away, while id_away 5
                // leaves it unchanged.
                if (isHome) {
                    if (id_away < 0) {
                        rivalUserId = id_user_away;
                    }
                } else {
                    if (id_home < 0) {
                        rivalUserId = id_user_home;
                    }
                }

                switch_extra.setChecked(extraTime);
                switch_penalties.setChecked(penalties);

                // The event is about this player when sender matches the value from user.getUid() of
                // the signed-in Firebase user.
                boolean isCurrentUser = sender.equals(user.getUid());


                // userNick is only taken from events about this player, so a rival's gameInfo
                // never overwrites it.
                if (isCurrentUser) {
                    userNick = nick;
                }

                // Atualiza os nicknames globais
                if (senderIsHost) { // Define o nickname do host
                    nicknameHost = nick;
                } else { // Define o nickname do não-host
                    nicknameNonHost = nick;
                }

                Log.d("JOINROOM", String.format("gameInfo received isCurrentUser: %b   nick: %s    isHost: %b    real_isHost: %b", isCurrentUser, nick, senderIsHost, senderIsHost));

                // Atualiza a mensagem recebida
                String messageContent = getString(StringRes.joinedRoomMessage, nick);
                // When the event is about the other player, this client asks for the rival's team
                // with getMatchRivalIdTeam. It sends the negated isHome, which names the side
                // opposite its own.
                if (!isCurrentUser) {
                    messageContent = getString(StringRes.rivalJoinedMessage, nick);
                    JSONObject message = new JSONObject();
                    try {
                        message.put("gameId", currentRoomId);
                        message.put("isHome", !isHome);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    socketManager.getSocket().emit("getMatchRivalIdTeam", message);
                } else {

                    // For this player's own event, both sides are resolved: the side matching
                    // isHome goes to id_user and the other side to id_rival. For example, isHome
                    // false with id_home 12 and id_away -1 gives id_rival 12 and addRivalUser,
                    // then id_user -1 and addCustomTeamUser.
                    if (id_home != 0) {
                        if (isHome) {
                            id_user = id_home;
                            if (id_home > 0) {
                                // Teams and players are read only when no team list is held yet,
                                // and the database handle is closed straight after.
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addTeamUser();

                            } else if (id_home < 0) {
                                addCustomTeamUser();
                            }
                        } else {
                            id_rival = id_home;
                            if (id_home > 0) {
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addRivalUser();
                            } else if (id_home < 0) {
                                addCustomTeamRivalUser();
                            }

                        }
                    }

                    if (id_away != 0) {
                        if (!isHome) {
                            id_user = id_away;
                            if (id_away > 0) {
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addTeamUser();
                            } else if (id_away < 0) {
                                addCustomTeamUser();
                            }

                        } else {
                            id_rival = id_away;
                            if (id_away > 0) {
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addRivalUser();
                            } else if (id_away < 0) {
                                addCustomTeamRivalUser();
                            }

                        }
                    }
                }

                // Runs for every gameInfo that parsed, whether or not a team was added.
                checkButtonStatus(true);

                // Only new joins add a notice: joinedRoomMessage for this player,
                // rivalJoinedMessage otherwise. A gameInfo with isNewJoin false updates state
                // without a message.
                if (isNewJoin) {
                    Message message = new Message(messageContent, isCurrentUser, true);
                    messageAdapter.addMessage(message);
                    // recyclerView.v1 is given the index of the item just appended.
                    recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }

    // roomFull
    private void onRoomFull(Object[] args) {
        Log.d("JOINROOM", "roomFull");
        // A full room leaves nothing to do here, so confirming the dialog also finishes the
        // activity.
        runOnUiThread(() -> {
            // inform user that room is full
            AlertDialog.Builder builder = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleRes.alertDialogTheme);
            builder.setTitle(getString(StringRes.roomFullTitle))
                    .setMessage(getString(StringRes.roomFullMessage))
                    .setPositiveButton(getString(StringRes.dismissButton), (dialog, which) -> {
                        // User clicked OK button
                        dialog.dismiss();
                        finish();
                    });

            // Create the AlertDialog object and show it
            builder.create().show();
        });

    }

    /**
     * args[0] is read on the calling thread; the handling itself runs on the UI thread.
     */
    private void onGameStateReceived(boolean isRealGame, Object[] args) {
        JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> onGameState(data, isRealGame));
    }

    /**
     * Three outcomes: an active game stores gameId and hands it to socketManager; an inactive game
     * that is not real is ignored; an inactive real game shows a dialog whose only button finishes
     * the activity. For example, active false with isRealGame true shows the dialog.
     */
    private void onGameState(JSONObject data, boolean isRealGame) {
        try {
            boolean active = data.getBoolean("active");

            Log.d("ContentValues", "gameState received: " + active + " - " + isRealGame);


            if (active || !isRealGame) {
                if (active) {
                    // Handle game is active
                    Log.d("", "Game is Active");
                    currentRoomId = data.getString("gameId");
                    socketManager.setCurrentRoomId(currentRoomId);
                    Log.d("Report", "gameState setCurrentRoomId DONE");

                }

            } else {

                // Verifica se a Activity ainda está válida
                if (isFinishing() || isDestroyed() ||
                        !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // No dialog is built when the activity is finishing, destroyed or below
                    // STARTED, so nothing is attached to an activity that is no longer in the
                    // foreground.
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleRes.alertDialogTheme);
                builder.setTitle(getString(StringRes.gameInactiveTitle));
                builder.setMessage(getString(StringRes.gameInactiveMessage));

                // Negative button - finish the activity and close the dialog
                builder.setNegativeButton(getString(StringRes.confirmButton), (dialogInterface, i) -> {
                    // Close the dialog
                    finish();
                    dialogInterface.cancel();
                });

                // The dialog can only be closed with its button
                builder.setCancelable(false);
                builder.create().show();
            }
        } catch (JSONException e) {
            Log.e("setupGameStateListener", "Erro ao processar gameState", e);
        }
    }

    /**
     * Handles the reply carrying this player's own team id and applies it by sign, like the team
     * setup in onGameInfo. A reply without id_team only logs and leaves id_user unchanged.
     */
    private void onGetIdsTeam(Object[] args) {

        runOnUiThread(() -> {

            JSONObject data = (JSONObject) args[0];
            try {
                if (data.has("id_team")) {
                    id_user = data.getInt("id_team");

                    if (id_user > 0) {
                        if (teams == null || teams.isEmpty()) {
                            SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                            teams = db.getTeamsArray();
                            players = db.getPlayersArray();
                            db.close();
                        }
                        addTeamUser();

                    } else if (id_user < 0) {
                        addCustomTeamUser();
                    }
                } else {
                    Log.e("userTeamId", "ID do time rival não disponível.");
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * The role fields are written on the calling thread, and only the button refresh is posted to
     * the UI. The host requests its own team id with getMatchUserIdTeam for the home side; the
     * non-host refreshes with checkButtonStatus(false).
     */
    private void onGiveRole(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        try {
            isHost = data.getBoolean("isHost");
            isHome = isHost;
            Log.d("setupGiveRoleListener", userNick + " is Host?? " + isHost + " and isHome?? " + isHome);

            if (isHost) {
                JSONObject message = new JSONObject();
                message.put("gameId", currentRoomId);
                message.put("isHome", isHome);
                socketManager.getSocket().emit("getMatchUserIdTeam", message);
            } else {
                runOnUiThread(() -> checkButtonStatus(false));
            }


        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    /**
     * Reuses the room-full texts. The dialog cannot be cancelled, and its button opens
     * Multiplayer_options_mode with CLEAR_TOP and NEW_TASK and then finishes this activity.
     */
    private void onGiveRoleDenied(Object[] args){

        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleRes.alertDialogTheme);
            builder.setTitle(getString(StringRes.roomFullTitle));
            builder.setMessage(getString(StringRes.roomFullMessage));

            // Ação a ser realizada quando o botão Positivo é pressionado
            builder.setPositiveButton(getString(StringRes.confirmButton), (dialog, which) -> {
                Intent intent = new Intent(Multiplayer_LogIn.this, Multiplayer_options_mode.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish(); // Finaliza a atividade atual
            }).setCancelable(false).show();
        });
    }

    private void onHasBegun(Object[] args) {
        // This logs the value from before the event, because hasBegun is only updated in the
        // posted block.
        Log.d("hasBegun", "-------> setupHasBegunListener: " + hasBegun);
        JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> {


            try {
                hasBegun = data.getBoolean("hasBegun");
                // When the server reports that the game has already begun, this client sends
                // leaveGame for the current room.
                if (hasBegun) {
                    JSONObject message = null;
                    try {
                        message = new JSONObject();
                        message.put("gameId", currentRoomId);
                        socketManager.getSocket().emit("leaveGame", message);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            } catch (JSONException e) {
                Log.e("setupHasBegunListener", "Erro ao processar hasBegun", e);
            }
        });
    }


    /**
     * The only effect is swapping the check image, marking that the invite was created.
     */
    private void onInviteCreated(Object[] args) {
        Log.d("App flow", "inviteCreated");

        runOnUiThread(() -> {
            Log.d("Socket.io", "INVITE CREATED");
            imageViewCheck_2.setImageDrawable(AppCompatResources.getDrawable(this, DrawableRes.inviteCheck));
        });
    }

    // verificar se a partida está pronta para ser iniciada/jogada
    private void onMatchGoodToGo(Object[] args) {
        Log.d("App Flow", "going to verifyMatchData");

        if (args.length > 0 && args[0] instanceof JSONObject) {
            final JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    verifyMatchData(data);
                } catch(JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }



    /**
     * Overwrites nicknameHost and posts a joined notice for the host, built with false for both
     * flags.
     */
    private void onNickNameHost(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];

            try {
                nicknameHost = data.getString("nick");
                Log.d("Log setupNickNameHostListener", nicknameHost);
                String text = getString(StringRes.joinedRoomMessage, nicknameHost);
                Message message = new Message(text, false, false);
                messageAdapter.addMessage(message);
                recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);

            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * The event's own arguments are not used. The reply to checkMatchData carries the bare room id
     * string rather than a JSON object.
     */
    private void onCheckMatchData(Object[] args) {
        socketManager.getSocket().emit("checkMatchData", currentRoomId);
    }

    private void onPlayerStatus(Object[] args) {
        runOnUiThread(() -> handlePlayerStatus(args));
    }

    /**
     * The flag is parsed on the calling thread, and the switch and notice are updated on the UI
     * thread. The notice always uses true for both flags, whichever player made the change.
     */
    private void onExtraTimeUpdate(Object[] args) {

        Log.d("Log updateExtraTimeSetting", "updateExtraTimeSetting");


        if (args.length > 0 && args[0] instanceof JSONObject) {
            final JSONObject data = (JSONObject) args[0];
            try {
                boolean extraTime = data.getBoolean("extratime");
                runOnUiThread(() -> {
                    switch_extra.setChecked(extraTime);
                    String message = extraTime ? getString(StringRes.extraTimeEnabled) : getString(StringRes.extraTimeDisabled);
                    Message msg = new Message(message, true, true);
                    messageAdapter.addMessage(msg);
                    recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                });
            } catch (JSONException e) {
                Log.e("login", "Error parsing extratime update", e);
            }
        }
    }


    /**
     * Here the penalty flag is read from key pen, while gameInfo carries it as penalties.
     */
    private void onPenaltiesUpdate(Object[] args) {
        Log.d("Log updatePenaltiesSetting", "updatePenaltiesSetting");
        if (args.length > 0 && args[0] instanceof JSONObject) {
            final JSONObject data = (JSONObject) args[0];
            try {
                boolean penalties = data.getBoolean("pen");
                runOnUiThread(() -> {
                    switch_penalties.setChecked(penalties);
                    String message = penalties ? getString(StringRes.penaltiesEnabled) : getString(StringRes.penaltiesDisabled);
                    Message msg = new Message(message, true, true);
                    messageAdapter.addMessage(msg);
                    recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                });
            } catch (JSONException e) {
                Log.e("login", "Error parsing extratime update", e);
            }
        }
    }


    /**
     * After leaving, the room id is replaced with a fresh random UUID, so the old game id is no
     * longer sent with later requests.
     */
    private void onLeftRoom(Object[] args) {
        runOnUiThread(() -> {
            Log.d("Log setupLeavedRoomListener", "leavedRoom");
            String randomRoomId = UUID.randomUUID().toString();
            currentRoomId = randomRoomId;

            socketManager.setCurrentRoomId(randomRoomId);
            Log.d("Report", "leavedRoom setCurrentRoomId DONE");
        });
    }

    /**
     * Handles the reply to the rival team request. id_rival is assigned before user_id is read, so
     * a missing user_id keeps the new team id but skips adding the team.
     */
    private void onRivalTeamId(Object[] args) {
        runOnUiThread(() -> {

            Log.d("log", "setupGetIdsTeamListener");
            JSONObject data = (JSONObject) args[0];
            try {
                if (data.has("id_team")) {
                    id_rival = data.getInt("id_team");
                    rivalUserId = data.getString("user_id");

                    if (id_rival > 0) {
                        if (teams == null || teams.isEmpty()) {
                            SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                            teams = db.getTeamsArray();
                            players = db.getPlayersArray();
                            db.close();
                        }
                        addRivalUser();
                    } else if (id_rival < 0) {
                        addCustomTeamRivalUser();
                    }
                } else {
                    Log.e("RivalTeamId", "ID do time rival não disponível.");
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * Handles a team change by either player. A notice is posted only when changed is true, but
     * the rival's team is applied and the buttons are refreshed every time.
     */
    private void onTeamSelection(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        try {
            int newTeamId;
            FirebaseUser user = auth.getCurrentUser();

            newTeamId = data.getInt("id_team");
            String sender = data.getString("sender");
            boolean changed = data.getBoolean("changed");

            boolean isCurrentUser = sender.equals(user.getUid());

            if (changed && newTeamId != 0) {
                String message;

                if (isCurrentUser) {
                    // For this player, a negative id gives the custom-team notice with the
                    // nickname only; a positive id is named through teamNames.
                    if (newTeamId < 0) {
                        message = getString(StringRes.customTeamSelected, userNick);
                    } else {

                        message = getString(StringRes.teamSelected, userNick, teamNames.get(newTeamId));
                    }
                } else {
                    // The sender of a rival team change becomes rivalUserId, but only when changed
                    // is true.
                    rivalUserId = sender;
                    if (newTeamId > 0) {
                        if (isHost) {
                            message = getString(StringRes.teamSelected, nicknameNonHost, teamNames.get(newTeamId));
                        } else {
                            message = getString(StringRes.teamSelected, nicknameHost, teamNames.get(newTeamId));
                        }
                    } else {
                        // A rival custom team is named after the side opposite this player's. For
                        // example, a host at home whose rival picks -2 gets customTeamSelected
                        // with nicknameNonHost and name_away.
                        if (isHost) {
                            if (isHome) {
                                message = getString(StringRes.customTeamSelected, nicknameNonHost, name_away);
                            } else {
                                message = getString(StringRes.customTeamSelected, nicknameNonHost, name_home);
                            }
                        } else {
                            if (isHome) {
                                message = getString(StringRes.customTeamSelected, nicknameHost, name_away);
                            } else {
                                message = getString(StringRes.customTeamSelected, nicknameHost, name_home);
                            }
                        }
                    }
                }


                Message msg = new Message(message, isCurrentUser, true);
                messageAdapter.addMessage(msg);
                recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                Log.d("Log setupSocketTeamSelectionCallback", message);
            }

            // A rival id of 0 resets id_rival to 0 without adding a team.
            if (!isCurrentUser) {
                id_rival = newTeamId;
                if (newTeamId > 0) {
                    addRivalUser();
                } else if (newTeamId < 0) {
                    addCustomTeamRivalUser();
                }
            }

            checkButtonStatus(true);

        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }

    }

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
                Socket s = socketManager.getSocket();
                if (s != null) {
                    s.emit("leaveGame", data, (Ack) ack -> {});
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
            new MaterialAlertDialogBuilder(this, StyleIds.dialogTheme)
              .setTitle(getString(ResourceIds3.leaveGameTitle))
              .setMessage(getString(ResourceIds3.leaveGameMessage))
              .setNeutralButton(getString(ResourceIds3.okButton), (dialog, which) -> leaveGameAndReturnToMenu(dialog, which))
              .setCancelable(false)
              .show();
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
            joinData.put("nickname", userNick);   // the name the room shows to the rival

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
                Socket s = socketManager.getSocket();
                if (s != null) {
                    s.emit("joinGame", joinData, (Ack) args1 -> {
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

                Socket s = socketManager.getSocket();
                if (s != null) {
                    // Unlike the join in the other branch, this acknowledgement triggers a UI
                    // reset through onNewRoomJoinAck.
                    s.emit("joinGame", joinData, (Ack) ack -> onNewRoomJoinAck(ack));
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
            joinData.put("nickname", userNick);   // the name the room shows to the rival

            if (success) {
                // The join goes to the room the server checked; hostId is read only for logging.
                // getString throws if either is absent, which ends in the RuntimeException below.
                String gameId = response.getString("gameId");
                String hostId = response.getString("hostId");

                joinData.put("gameId", gameId);

                joinData.put("token", token);

                Log.d("Rooms", "RoomCheck - Game ID: " + gameId + ", Host ID: " + hostId);

                Socket socket = socketManager.getSocket();
                if (socket != null) {
                    socket.emit("joinGame", joinData, (Ack) ack -> {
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

                Socket socket = socketManager.getSocket();
                if (socket != null) {
                    socket.emit("joinGame", joinData, (Ack) ack -> {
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

            new MaterialAlertDialogBuilder(this, StyleIds.dialogTheme)
              .setTitle(ResourceIds3.welcomeTitle)
              .setMessage(ResourceIds3.welcomeNoticeMessage)
              .setCancelable(false)
              .setPositiveButton(ResourceIds3.closeButton, (dialog, which) -> dialog.dismiss())
              .show();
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
                Socket s = socketManager.getSocket();
                // Failures in this socket call are ignored so the teardown below still runs.
                if (s != null) s.io().reconnection(false);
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

            new MaterialAlertDialogBuilder(this, StyleIds.dialogTheme)
              .setTitle(ResourceIds3.welcomeTitle)
              .setMessage(ResourceIds3.welcomeMessage)
              .setCancelable(false)
              .setPositiveButton(ResourceIds3.closeButton, (dialog, which) -> dialog.dismiss())
              .show();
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


    private void showNoInternetDialogNow() {
        if (isFinishing() || isDestroyed()) return; // Evita crash se a Activity já foi destruída
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdE);
        Multiplayer_LogIn activity = this;
        builder.setTitle(getString(ResourceIds3.noInternetTitle))
                .setMessage(getString(ResourceIds3.noInternetMessage))
                .setNegativeButton(getString(ResourceIds3.okLabel),
                        (dialog, id) -> activity.finishOnNoInternetDismiss(dialog, id));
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
     * Both flags are reset first, and finish is delayed until the server's ack runs
     * onLeaveGameAcknowledged.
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
        rest[1] = (Ack) data1 -> activity.onLeaveGameAcknowledged(data1);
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
        auth.confirmPasswordReset(email, password).addOnCompleteListener(task -> activity.onPasswordResetComplete(dialog, task));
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
        FirebaseUser user = authResult.getUser();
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
            userRef.collection("tactics").document("default").set(tacticsData, SetOptions.merge())
                    .addOnSuccessListener(aVoid1 -> callback.accept(null))
                    .addOnFailureListener(callback::accept);
        });
    }

    /**
     * A null token drops back to the login view. Otherwise the socket connects with this token,
     * with the second argument set to true on this invite path.
     */
    private void onInviteIdTokenReceived(GetTokenResult result) {
        String userIdToken = result.getToken();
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
        String fresh = res.getToken();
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
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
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
        AppClass.getBackgroundExecutor().submit(() -> activity.loadDbTables(latch));

        // Aguarda DB e continua
        new Thread(() -> activity.onDbLoadLatchAwaited(latch)).start();
    }

    /**
     * Missing document data only logs a warning and leaves the local tactics as they were.
     */
    private void loadTacticsFromDocument(DocumentSnapshot documentSnapshot) {
        Log.d("App Flow", "method loadTacticsFromDocument()");

        Map tactics = documentSnapshot.getData();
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
            if (authListener != null) auth.removeAuthStateListener(authListener);
        } catch (Exception ignore) {}
        try {
            if (idTokenListener != null) auth.removeIdTokenListener(idTokenListener);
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

        // leaveGame is sent only when there is a socket, socket.connected() is true and a room id is set;
        // otherwise cleanup runs at once.
        if (socket != null && socket.connected() && roomId != null) {
            try {
                JSONObject data = new JSONObject().put("gameId", roomId);

                // Fallback se o callback não vier (ex.: servidor/proxy não respondeu)
                final Handler h = new Handler(Looper.getMainLooper());
                final Runnable timeout = () -> activity.onLeaveGameTimeout();
                // After 2000 ms onLeaveGameTimeout runs if nothing has happened. The ack handler
                // receives h and timeout as well.
                h.postDelayed(timeout, 2000);

                socket.emit("leaveGame", data, (Ack) args -> activity.onLeaveGameAck(h, timeout, args));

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
                        activity.onTokenReceivedForLogin(user, result)
                )
                .addOnFailureListener(e ->
                        activity.onLoginSuccessError(e)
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

        bt_imready.show();
        bt_custom.show();
        bt_hurryup.show();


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
        bt_leave.show();
        bt_logout.show();
        bt_store.show();
        bt_delete_account.show();

        // Exibe os textos ao lado dos FABs
        logout_text.setVisibility(View.VISIBLE);
        leave_text.setVisibility(View.VISIBLE);
        store_text.setVisibility(View.VISIBLE);
        delete_account_text.setVisibility(View.VISIBLE);

        bt_action.extend();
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
        auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> activity.onSignInSuccess(authResult))
                .addOnFailureListener(e -> activity.onSignInFailure(e));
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
        try { auth.signOut(); } catch (Exception e) { Log.w("Logout", "Firebase signOut falhou", e); }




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
                        activity.onServerAccessFailure(e)
                );
    }

    /**
     * Firestore returns whole numbers as Long, so every field is cast to Long. A non-integer value
     * there would throw ClassCastException.
     */
    private void processFormationAndLineup(DocumentSnapshot document) {
        // 1) Extrai o mapa "formation"
        Map formationMap = (Map) document.get("formation");
        // 2) Extrai o mapa "lineup"
        Map lineupMap    = (Map) document.get("lineup");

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
                        onPasswordEntered.accept(passwordInput.getText().toString()))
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
                .addOnSuccessListener(serverAuthCode -> onServerAuthCodeForLogin(serverAuthCode))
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
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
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
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // The query is passed is_concluded and TRUE through w; the db handle, the user id and the
        // results go to the success handler, and a failure is only logged.
        db.collection(collectionPrefix + "users").document(userId).collection("custom_teams").whereEqualTo("is_concluded", Boolean.TRUE).get()
                .addOnSuccessListener(querySnapshot -> onLineupSnapshot(db, userId, querySnapshot))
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
     * Entry point for a signed-in session: with no Firebase user it shows the login screen and
     * stops; otherwise it asks for an ID token and continues in the completion handler.
     */
    private void setupActivity() {
        Log.d("AppFlow ", "setupActivity!!!!");
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser == null) {
            Log.w("AppFlow", "Usuário não autenticado");
            showLogIn();
            return;
        }
        // Passing true forces a fresh ID token instead of a cached one.
        currentUser.getIdToken(true).addOnCompleteListener(task -> onAuthTokenForSetup(task));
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
        socketManager.addListener("gameInfo", args -> onGameInfo(args));
        socketManager.addListener("roomFull", args -> onRoomFull(args));
    }

    /**
     * isLogin is captured by the handler, so each registration keeps the flow it was created for.
     */
    private void setupGameStateListener(boolean isLogin) {
        socketManager.addListener("gameState", args -> onGameStateReceived(isLogin, args));
    }

    /**
     * Handles the user's own team id; the rival's id comes on getMatchIdRival, registered in
     * setupPermanentListeners.
     */
    private void setupGetIdsTeamListener() {
        socketManager.addListener("getMatchUserIdTeam", args -> onGetIdsTeam(args));
    }

    /**
     * Registers the role handler together with a second roomFull handler.
     */
    private void setupGiveRoleListener() {
        socketManager.addListener("role", args -> onGiveRole(args));
        socketManager.addListener("roomFull", args -> onGiveRoleDenied(args));
    }

    private void setupHasBegunListener() {
        socketManager.addListener("hasBegun", args -> onHasBegun(args));
    }

    private void setupInviteCreatedListener() {
        socketManager.addListener("inviteCreated", args -> onInviteCreated(args));
    }

    private void setupMatchGoodToGoListener() {
        socketManager.addListener("matchData", args -> onMatchGoodToGo(args));
    }

    private void setupNickNameHostListener() {
        socketManager.addListener("nicknameHost", args -> onNickNameHost(args));
    }

    /**
     * Core match handlers that are registered in both the login and the invite listener sets.
     */
    private void setupPermanentListeners() {
        Log.d("App FLow", "setupPermanentListeners()");
        socketManager.addListener("startGame", args -> onPlayersReadyToStart(args));
        socketManager.addListener("goToMatch_pressed", args -> onCheckMatchData(args));
        socketManager.addListener("updateExtraTimeSetting", args -> onExtraTimeUpdate(args));
        socketManager.addListener("updatePenaltiesSetting", args -> onPenaltiesUpdate(args));
        socketManager.addListener("leavedRoom", args -> onLeftRoom(args));
        socketManager.addListener("getMatchIdRival", args -> onRivalTeamId(args));
        socketManager.addListener("teamSelectionUpdated", args -> runOnUiThread(() -> onTeamSelection(args)));
    }

    /**
     * Registered only in the invite flow, so the login flow has no handlers for players leaving,
     * reconnecting or joining.
     */
    private void setupPlayerStatusListeners() {
        socketManager.addListener("playerLeftPermanently", args -> onPlayerStatus(args));
        // The same listener handles a rival leaving and a rival disconnecting
        Emitter.Listener playerGoneListener = args -> onLeaveGameEvent(args);
        socketManager.addListener("playerLeft", playerGoneListener);
        socketManager.addListener("playerDisconnected", playerGoneListener);
        socketManager.addListener("playerReconnected", args -> onPlayerReturned(args));
        socketManager.addListener("opponentJoined", args -> onGameResume(args));
        socketManager.addListener("roomClosed", args -> onDisconnectRequested(args));
    }

    /**
     * flag marks the invite flow and is captured by the gamesList handler, while the invite id
     * goes to the RoomCheckResponse handler.
     */
    private void setupRoomsListener(boolean flag, @Nullable String invitaionId) {
        Log.d("Rooms", "setupRoomsListener isInvite: " + flag);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            Log.d("Rooms", "setupRoomsListener currentUser: " + currentUser.getUid());
        }
        // The removedByInactivity handler is added on every call, whether or not this is the
        // invite flow.
        socketManager.addListener("gamesList", args -> onGamesList(flag, args));
        socketManager.addListener("RoomCheckResponse", args -> onRoomCheckResponse(invitaionId, args));
        socketManager.addListener("removedByInactivity", args -> onRemovedByInactivity(args));
    }

    private void setupSocketMatchSetupListener() {
        socketManager.addListener("setupUpdated", args -> onPermanentListenerEvent(args));
    }

    // ------------------------- CARREGAR OS ELEMENTOS DA INTERFACE GRÁFICA -------------------------------------

    private void setupUI() {
        Log.d("Log setupUI", "setupUI isLogInMade: " + isLogInMade + "     isLogInMode: " + isLogInMode);
        // Signed-in branch: every control is enabled and the register card is always hidden.
        if (isLogInMade) {
            removeBackground();

            // Logout button
            bt_logout.setEnabled(true);
            // Full opacity pairs with the enabled state; the signed-out branch dims the same
            // button to 0.35.
            bt_logout.setAlpha(1f);

            // Main button
            bt_action.setEnabled(true);

            // Chat button
            bt_chatmenu.setEnabled(true);

            cardView_register.setVisibility(View.GONE);
            // The sign-in card is hidden only when no animation was requested.
            if (!shouldPerformAnimation) {
                cardView.setVisibility(View.GONE);
                shouldPerformAnimation = false;
            }
        } else {
            addBackground();

            // Logout button
            bt_logout.setEnabled(false);
            bt_logout.setAlpha(0.35f);

            // Main button
            bt_action.setEnabled(false);

            // Chat button
            bt_chatmenu.setEnabled(false);

            // While signed out, exactly one card is visible: isLogInMode true shows the sign-in
            // card, false shows the register card.
            if (isLogInMode) {
                cardView_register.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView_register.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        }
    }

    private void setupUpdateTacticsListener() {
        // Two events feed tactics changes: one for a human rival and one for a CPU rival, each
        // with its own handler.
        socketManager.addListener("tacticsUpdated", args -> onTacticsUpdated(args));
        socketManager.addListener("tacticsUpdated_cpu", args -> onTacticsUpdatedCpu(args));
    }

    private void setupVersionsListener() {
        // Server signal that the client must update is routed to onUpdateRequired.
        socketManager.addListener("updateRequired", args -> onUpdateRequired(args));
    }

    private void setupWelcomeListener() {
        // Listener para o evento "welcomeMessage"
        socketManager.addListener("welcomeMessage", args -> onWelcomeMessage(args));

        // Emitir o evento para solicitar uma mensagem de boas-vindas ao servidor
        socketManager.emitWhenConnected("requestWelcome");
    }

    private void shareInviteLink() {
        // The flag is raised before the asynchronous request starts. Only the error path lowers
        // it; on success the chooser activity is started.
        isChangingActivities = true;
        apiGetInviteLink(currentRoomId, new ApiCallback() {
            @Override
            public void onSuccess(String inviteLink) {
                String message;
                // Picks one of three message templates with roughly equal chance. For example, 0.2
                // selects message 1, 0.5 selects message 2 and 0.8 selects message 3. Each
                // template receives the invite link as its format argument.
                double random = Math.random();
                if (random < 0.33) {
                    message = getResources().getString(ResourceIds3.invite_message_1, inviteLink);
                } else if (random < 0.67) {
                    message = getResources().getString(ResourceIds3.invite_message_2, inviteLink);
                } else {
                    message = getResources().getString(ResourceIds3.invite_message_3, inviteLink);
                }

                // Plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
                // accepts shared text.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(ResourceIds3.invite_subject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);

                Multiplayer_LogIn.getShareLauncher(Multiplayer_LogIn.this)
                        .launch(Intent.createChooser(sendIntent, getResources().getString(ResourceIds3.share_via)));
            }

            @Override
            public void onError(Exception e) {
                // No activity change will happen after a failed link request, so the flag is
                // cleared.
                Multiplayer_LogIn.setChangingActivities(Multiplayer_LogIn.this, false);
                Log.e("shareInviteLink", "Erro ao obter o link de convite", e);
            }
        });
    }

    private void showAlert(final String message) {
        // Posts to the UI thread so it can be called from socket or network callbacks running on
        // other threads.
        runOnUiThread(() -> showAlertMessage(message));
    }

    private void showAlertAndFinish(final String message) {
        runOnUiThread(() -> displayAlertAndFinish(message));
    }

    /**
     * Builds a non-cancelable dialog with a Close button, then adds choices depending on id_user.
     * The dismiss listener runs however the dialog closes, including through Close.
     */
    private void showCPUDialog(ArrayList<Team_Multiplayer> results_arrayList) {
        // Criar um AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setTitle("")
                .setMessage(getString(ResourceIds3.cpu_dialog_message))
                .setCancelable(false)
                .setNegativeButton(getString(ResourceIds3.close), (dialog, id) -> dialog.dismiss())
                .setOnDismissListener(dialog -> hideProgressOnDismiss(dialog));
        // Configurar a mensagem com base no id_user
        if (id_user != 0) {
            // Registered users get a neutral choice and a positive choice.
            builder.setMessage(getString(ResourceIds3.cpu_dialog_message))
                    .setNeutralButton(getString(ResourceIds3.cpu_dialog_neutral), (dialog, id) -> onCpuDialogNeutralClicked(dialog, id))
                    .setPositiveButton(getString(ResourceIds3.cpu_dialog_positive), (dialog, id) -> addRivalCpuAndShowProgress(dialog, id));

        } else {
            // Guests get a guest message and a confirm button that passes results_arrayList on to
            // its handler.
            builder.setMessage(getString(ResourceIds3.cpu_dialog_message_guest))
                    .setPositiveButton(getString(ResourceIds3.cpu_dialog_confirm), (dialog, id) -> showPickTeamMenuAfterDismiss(results_arrayList, dialog, id));

        }

        // Mostrar o diálogo
        builder.show();
    }

    private void showChatDialog() {
        // The dialog is tied to the current room, and this activity receives the messages it
        // sends.
        Dialog_chatSendText chatDialog = new Dialog_chatSendText(currentRoomId);
        chatDialog.setChatMessageListener(this);
        chatDialog.show(getSupportFragmentManager(), "chatDialog");
    }

    /**
     * Confirming hands off to onDeleteAccountConfirmed; cancelling only dismisses the dialog.
     */
    private void showDeleteAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setTitle(getString(ResourceIds3.alert_title))
                .setMessage(getString(ResourceIds3.delete_account_message))
                .setPositiveButton(getString(ResourceIds3.delete_account_confirm), (dialog, id) -> confirmDeleteAccount(dialog, id))
                .setNegativeButton(getString(ResourceIds3.cancel), (dialog, id) -> {
                    dialog.dismiss();
                });

        builder.create().show();
    }

    private void showErrorMessage(String message) {
        // Showing a dialog window for an activity that is finishing or destroyed fails, so in that
        // case the message is only logged.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
            dlgAlert.setTitle(getString(ResourceIds3.alert_title));
            dlgAlert.setMessage(message);
            dlgAlert.setNegativeButton(getString(ResourceIds3.close), (dialog, which) -> finishOnCancel(dialog, which));
            // Non-cancelable, so the only way out is the Close button and its handler.
            dlgAlert.setCancelable(false);

            AlertDialog alert = dlgAlert.create();
            alert.show();
        } else {
            Log.e("showErrorMessage", "Activity não está em um estado válido para exibir o diálogo.");
        }
    }

    private void showForgotPWDialog() {
        System.out.println("showForgotPWDialog");
        // A one-element array lets the submit lambda refer to a dialog that is created only after
        // the lambda exists, because lambdas can only capture effectively final locals.
        final AlertDialog[] alertDialog = new AlertDialog[1];
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(LayoutIds.dialog_forgot_password, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setView(dialogView);

        final EditText editTextEmail = dialogView.findViewById(ResourceIds2.et_forgot_email);

        // Adicione TextWatcher para verificar o formato do e-mail enquanto o usuário digita
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; an invalid address puts an error marker on the field but
                // does not block typing.
                if (!isValidEmail(s.toString())) {
                    editTextEmail.setError("Invalid email format");
                }
            }
        });

        Button buttonSubmit = dialogView.findViewById(ResourceIds2.bt_submit);
        // The handler receives the email field, the button and the dialog holder, so it can read
        // the input and close the dialog itself.
        buttonSubmit.setOnClickListener(clicked -> onForgotPasswordClick(editTextEmail, buttonSubmit, alertDialog, clicked));

        // The holder is filled before show, so any click after the dialog appears finds a non-null
        // dialog.
        alertDialog[0] = builder.create();
        alertDialog[0].show();
    }

    private void showInviteDialog() {
        // The progress overlay becomes visible as soon as the invite dialog opens. The cancel,
        // dismiss and key listeners below route the dialog's closing paths to their own handlers.
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        // Inflar o layout do diálogo
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(LayoutIds.dialog_invite, null);
        // Configurar o AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setView(dialogView); // Usar o layout inflado como a visualização

        // Criar e mostrar o diálogo
        AlertDialog dialog = builder.create();

        // Define um OnCancelListener para o dialog
        dialog.setOnCancelListener(dialogInterface -> hideInviteProgress(dialogInterface));

        // Define um OnDismissListener para o dialog
        dialog.setOnDismissListener(dialogInterface -> hideInviteProgressOnDismiss(dialogInterface));

        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onInviteDialogKey(dialogInterface, keyCode, event));

        // Configurar botão copy
        Button copyButton = dialogView.findViewById(ResourceIds2.bt_invite_copy);
        // The copy and share handlers both receive the dialog, so either one can close it.
        copyButton.setOnClickListener(clicked -> onStartCpuButtonClick(dialog, clicked));

        // Configurar botão share
        Button share_button = dialogView.findViewById(ResourceIds2.bt_invite_share);
        share_button.setOnClickListener(clicked -> onInviteButtonClick(dialog, clicked));

        // Exibir o diálogo
        dialog.show();
    }

    private void showLogIn() {
        // Resets to the signed-out sign-in state before the fade-in starts.
        isLogInMade = false;
        isLogInMode = true;
        removeBackground();

        addBackgroundBelow(cardView);

        // The card starts fully transparent and fades to opaque over 300 ms.
        cardView.setAlpha(0f);
        cardView.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end of the fade, logout is disabled and dimmed to match the
                        // signed-out state; log-in mode stays on, so the sign-in button acts.
                        cardView.setVisibility(View.VISIBLE);

                        // desativar botão de "Sair"
                        Multiplayer_LogIn.getLogoutButton(Multiplayer_LogIn.this).setEnabled(false);
                        Multiplayer_LogIn.getLogoutButton(Multiplayer_LogIn.this).setAlpha(0.35f);
                    }
                });
    }

    private void showNoInternetDialog() {
        // UI-thread wrapper, like showAlert, for callers on background threads.
        runOnUiThread(() -> showNoInternetDialogNow());
    }

    private void showNoInternetDialogWithUpdatedMessage() {
        // Same lifecycle guard as showErrorMessage. Retry and Close each delegate to their own
        // handler.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleIds.AlertDialogTheme);
            builder1.setTitle(getString(ResourceIds3.no_internet_title))
                    .setMessage(getString(ResourceIds3.retry))
                    .setPositiveButton(getString(ResourceIds3.retry), (clicked, which) -> onNoInternetRetryClicked(clicked, which))
                    .setNegativeButton(getString(ResourceIds3.close), (clicked, which) -> onNoInternetExitClicked(clicked, which));

            AlertDialog alert1 = builder1.create();
            alert1.show();
        }
    }

    private void showPopUpGoodBye(String user) {
        // The user argument is shown as the message body. The dialog is non-cancelable, so closing
        // goes through onGoodByeClosed.
        if (!isFinishing() && !isDestroyed()) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
            dlgAlert.setTitle(getResources().getString(ResourceIds3.goodbye_title));
            dlgAlert.setMessage(user);
            dlgAlert.setNegativeButton(getResources().getString(ResourceIds3.close), (dialog, which) -> onGoodByeConfirmed(dialog, which));
            dlgAlert.setCancelable(false);

            AlertDialog alert = dlgAlert.create();
            alert.show();
        }
    }

    private void showPopUpGoodBye_backButton(String user) {
        // Back-button variant: Cancel simply cancels the dialog and keeps the screen, while Exit
        // delegates to onGoodByeExitClicked.
        if (!isFinishing() && !isDestroyed()) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);

            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
            dlgAlert.setTitle(getResources().getString(ResourceIds3.goodbye_title));
            dlgAlert.setMessage(user);
            dlgAlert.setNegativeButton(getResources().getString(ResourceIds3.cancel), (dialog, which) -> dialog.cancel());
            dlgAlert.setCancelable(false);

            dlgAlert.setNeutralButton(getResources().getString(ResourceIds3.exit), (dialog, id) -> onGoodByeBackButtonConfirmed(dialog, id));

            AlertDialog alert = dlgAlert.create();
            alert.show();
        }
    }

    private void showResetPasswordDialog(String actionCode) {
        Log.d("Log showResetPasswordDialog", "-----> showResetPasswordDialog");
        // The login card and background are removed first, so the reset dialog is the only form on
        // screen.
        hideLogIn();
        removeBackground();

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(LayoutIds.dialog_reset_password, null);

        EditText etNewPassword = dialogView.findViewById(ResourceIds2.et_new_password);
        EditText etConfirmPassword = dialogView.findViewById(ResourceIds2.et_confirm_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();

        Button btnConfirm = dialogView.findViewById(ResourceIds2.bt_submit);
        // The actionCode received by this method is passed on with both password fields, so the
        // confirm handler can compare the fields and complete the reset.
        btnConfirm.setOnClickListener(v -> onResetPasswordSubmit(etNewPassword, etConfirmPassword, actionCode, alertDialog, v));

        // Cancelling, for example with the back button, is routed to its own handler rather than
        // being silently dropped.
        alertDialog.setOnCancelListener(dialog -> onResetPasswordDialogDismissed(dialog));

        alertDialog.show();
    }

    private void showRoomInactiveDialog() {
        runOnUiThread(() -> showRoomInactiveDialogNow());
    }

    private void signInOrLinkFirebase(AuthCredential credential) {
        // The failure handler also receives the credential, so it can act on the same credential
        // after a failed sign-in.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onCredentialSignInSuccess(authResult))
                .addOnFailureListener(e -> onCredentialSignInFailure(credential, e));
    }

    private void startAnimation() {
        // Sets the icon and starts it. The end callback restarts the drawable, so it loops until
        // stopAnimation clears the callbacks.
        if (animatedDrawable != null) {
            bt_chatmenu.setIcon(animatedDrawable);
            animatedDrawable.start();
            animatedDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // Reinicia a animação na UI-thread para que repita em ciclo
                    Multiplayer_LogIn.getChatMenuView(Multiplayer_LogIn.this).post(() ->
                            Multiplayer_LogIn.getPulseDrawable(Multiplayer_LogIn.this).start());
                }
            });
        } else {
            Log.d("Animation", "AnimatedDrawable is null");
        }
    }

    private void startWaitingAnimation(final TextView textView, final boolean isUser) {
        Log.d("App flow", "startWaitingAnimation:" + isUser);
        // Stopping first removes any pending runnable and resets the counter, so each side never
        // has more than one loop running.
        stopWaitingAnimation(isUser); // Para qualquer animação existente antes de iniciar uma nova

        // A weak reference keeps the queued runnable from holding the TextView alive; once the
        // view is collected, the loop stops reposting.
        final WeakReference<TextView> ref = new WeakReference<>(textView);

        if (isUser) {
            animUser = true;
        } else {
            animRival = true;
        }

        Runnable animator = new Runnable() {
            @Override
            public void run() {
                // Verifica o estado atual do usuário (User ou Rival)
                boolean isAnimating;
                if (isUser) {
                    isAnimating = Multiplayer_LogIn.isUserWaiting(Multiplayer_LogIn.this);
                } else {
                    isAnimating = Multiplayer_LogIn.isRivalWaiting(Multiplayer_LogIn.this);
                }

                // This flag check is how stopWaitingAnimation ends a loop whose next tick is
                // already queued.
                if (!isAnimating) {
                    return;  // Se a animação estiver parada, sai sem fazer nada
                }

                TextView animTextView = ref.get();
                if (animTextView != null) {
                    StringBuilder dots = new StringBuilder(getString(ResourceIds3.waiting));
                    int dotCount;
                    if (isUser) {
                        dotCount = Multiplayer_LogIn.getUserDotCount(Multiplayer_LogIn.this);
                    } else {
                        dotCount = Multiplayer_LogIn.getRivalDotCount(Multiplayer_LogIn.this);
                    }

                    // Reconstrói os pontos de acordo com o contador
                    dots = new StringBuilder(getString(ResourceIds3.waiting));
                    for (int i = 0; i < dotCount; i++) {
                        dots.append('.');
                    }

                    animTextView.setText(dots.toString());

                    // Atualiza o contador separadamente para User e Rival
                    if (isUser) {
                        // The counter wraps modulo 4, so successive ticks show 0, 1, 2 and 3 dots
                        // and then 0 again: (3 + 1) % 4 = 0.
                        Multiplayer_LogIn.setUserDotCount(Multiplayer_LogIn.this, (dotCount + 1) % 4);
                    } else {
                        Multiplayer_LogIn.setRivalDotCount(Multiplayer_LogIn.this, (dotCount + 1) % 4);
                    }

                    // Reposts itself every 500 ms, but only while the TextView is still reachable.
                    Multiplayer_LogIn.getHandler(Multiplayer_LogIn.this).postDelayed(this, 500);
                }
            }
        };

        // Armazena a referência de runnable específica do usuário ou rival
        if (isUser) {
            // The runnable is stored so stopWaitingAnimation can remove its pending post from the
            // handler.
            waitingRunnableUser = animator;
        } else {
            waitingRunnableRival = animator;
        }

        // Começa a animação
        handler.post(animator);
    }

    private void stopAnimation() {
        // Clearing the callbacks stops the restart loop set up in startAnimation; stopping alone
        // would be undone by that callback.
        if (animatedDrawable != null) {
            animatedDrawable.stop();
            animatedDrawable.clearAnimationCallbacks();
        }
    }

    private void stopWaitingAnimation(boolean isUser) {
        // Resetting the flag, the queued runnable and the counter makes the next start begin
        // cleanly at zero dots.
        if (isUser) {
            animUser = false;
            if (waitingRunnableUser != null) {
                handler.removeCallbacks(waitingRunnableUser);
            }
            waitingRunnableUser = null;  // Reseta o ponteiro para o runnable do usuário
            dotCountUser = 0; // Reseta o contador de pontos para o usuário
        } else {
            animRival = false;
            if (waitingRunnableRival != null) {
                handler.removeCallbacks(waitingRunnableRival);
            }
            waitingRunnableRival = null; // Reseta o ponteiro para o runnable do rival
            dotCountRival = 0; // Reseta o contador de pontos para o rival
        }
    }

    private void storeInviteInfo(String roomPW, String id_user) {
        // Stored as one string with a comma separating the two values, for example "abc,42".
        String inviteInfo = roomPW + "," + id_user;

        SharedPreferences sharedPref = getSharedPreferences("inviteInfoPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("inviteInfo", inviteInfo);
        // apply writes to the private preferences file asynchronously without blocking the caller.
        editor.apply();
    }

    private void updateLocalTacticsVariables(Map<String, Object> tacticsData) {
        // Each getIntValue call passes its own default as the third argument: 50 for the four
        // slider-like values, 1 for defensiveStyle and tackling, and 0 for exploreFlanks and
        // offsideTrap.
        Log.d("App Flow", "method updateLocalTacticsVariables()");
        // Extract values from tacticsData
        playingStyle_user = getIntValue(tacticsData, "playingStyle", 50); // Default value: 50
        passingStyle_user = getIntValue(tacticsData, "passingStyle", 50); // Default value: 50
        defensiveLine_user = getIntValue(tacticsData, "defensiveLine", 50); // Default value: 50
        shooting_user = getIntValue(tacticsData, "shooting", 50); // Default value: 50
        defensiveStyle_user = getIntValue(tacticsData, "defensiveStyle", 1); // Default value: 1
        exploreFlanks_user = getIntValue(tacticsData, "exploreFlanks", 0); // Default value: 0
        offsideTrap_user = getIntValue(tacticsData, "offsideTrap", 0); // Default value: 0
        tackling_user = getIntValue(tacticsData, "tackling", 1); // Default value: 1
    }

    private void updateTacticsInFirestore(int passingStyle, int playingStyle, int shooting, int exploreFlanks, int offsideTrap, int defensiveStyle, int tackling, int defensiveLine) {
        FirebaseUser mUser = auth.getCurrentUser();
        // Without a signed-in user there is no document path, so the method logs and writes
        // nothing.
        if (mUser == null) {
            Log.e("TacticsError", "mUser é nulo. O usuário não está autenticado.");
            return;
        }

        // Path: the prefixed users collection, the current user's document, then the tactics
        // subcollection's "default" document.
        DocumentReference tactics = FirebaseFirestore.getInstance()
                .collection(this.collectionPrefix + "users")
                .document(mUser.getUid())
                .collection("tactics")
                .document("default");

        // All eight tactics are written together under the same key names that
        // updateLocalTacticsVariables reads.
        Map<String, Object> newTactics = new HashMap<>();
        newTactics.put("playingStyle", playingStyle);
        newTactics.put("passingStyle", passingStyle);
        newTactics.put("defensiveStyle", defensiveStyle);
        newTactics.put("defensiveLine", defensiveLine);
        newTactics.put("tackling", tackling);
        newTactics.put("shooting", shooting);
        newTactics.put("exploreFlanks", exploreFlanks);
        newTactics.put("offsideTrap", offsideTrap);

        // The outcome is only logged; callers get no signal of success or failure.
        tactics.update(newTactics).addOnSuccessListener(aVoid -> Log.d("Tactics", "Firestore tactics updated successfully"))
                .addOnFailureListener(e -> Log.w("Tactics", "Error updating tactics in Firestore", e));
    }

    private void updateTeamFormationAndLineup(FirebaseFirestore db, String userId, String teamId) {
        // Formation Map
        Map<String, Object> formationMap = new HashMap<>();
        // Formation keys are 1-based. For example, a three-element formationArray gives
        // id_formation, pos_1, pos_2 and pos_3.
        formationMap.put("id_formation", formation_id);
        for (int i = 0; i < formationArray.size(); i++) {
            formationMap.put("pos_" + (i + 1), formationArray.get(i));
        }

        // Lineup Map
        Map<String, Object> lineupMap = new HashMap<>();
        // Lineup keys follow the same 1-based scheme: id_player_1 through id_player_n for n
        // players.
        for (int i = 0; i < lineupArray.size(); i++) {
            lineupMap.put("id_player_" + (i + 1), lineupArray.get(i));
        }

        // A single update call replaces both the formation and lineup fields together. A Firestore
        // update fails if the team document does not exist, and here that failure is only logged.
        db.collection(this.collectionPrefix + "users").document(userId)
                .collection("custom_teams").document(teamId)
                .update("formation", formationMap,
                        "lineup", lineupMap)
                .addOnSuccessListener(aVoid -> Log.d("CreateTeam", "Team updated successfully"))
                .addOnFailureListener(e -> Log.e("CreateTeam", "Error updating team", e));
    }

    // Writes the user's document in two merge steps and reports through onError, where a null
    // argument means success and an exception means failure. The first write stores the getEmail() value
    // (or an empty string when getEmail() returns null) under email and the getUid() value under playerId.
    // The second write adds eight training defaults and runs only after the first succeeds.
    // Success is reported only after a forced ID token refresh also succeeds, so callers get one
    // callback per attempt.
    private void updateUserDataInFirestore(FirebaseUser firebaseUser, Consumer<Exception> onError) {
        // A null user fails at once without touching Firestore.
        if (firebaseUser == null) {
            onError.accept(new Exception("User is null"));
            return;
        }

        String email = (firebaseUser.getEmail() != null) ? firebaseUser.getEmail() : "";
        Map<String, Object> basicData = new HashMap<>();
        basicData.put("email", email);
        basicData.put("playerId", firebaseUser.getUid());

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
        // The document is addressed by the getUid() value under collectionPrefix + users, so the same
        // user always maps to the same document.
        DocumentReference userRef = db.collection(collectionPrefix + "users").document(firebaseUser.getUid());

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
    // the value from getMetadata().getLastSignInTimestamp(), both taken as milliseconds. Example: a difference of
    // 400000 ms gives true, since the threshold is 300000 ms.
    private boolean userNeedsReauthentication() {
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            long lastSignInTime = user.getMetadata().getLastSignInTimestamp();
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
                        socketManager.setTokenForNextHandshake(result.getToken());
                        socketManager.ensureConnected();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("Auth", "Failed to refresh ID token: " + e.getMessage());
                 });
    }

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
    // Calls cb exactly once with the outcome of the connection attempt. If the socket exists and
    // s.connected() is true, it answers at once. Otherwise it passes both listeners to s.once, arms a
    // timeout, and only then calls ensureConnected, so an event fired by that call is not missed.
    // With a null socket no listeners are attached, only the timeout can answer, and it always
    // answers false.
    private void waitForSocketReadyWithAuthRetry(long timeoutMs, BoolCallback cb, boolean isRetry) {
        Socket s = socketManager.getSocket();
        if (s != null && s.connected()) { cb.done(true); return; }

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
            s.once("connect", onConnect[0]);
            s.once("connect_error", onError[0]);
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
            userNick = editTextAccountNick.getText().toString().trim();
            userEmail = editTextAccountEmail.getText().toString().trim();
            String password = editTextPassword.getText().toString().trim();
            String confirmPassword = editTextConfirmPassword.getText().toString().trim();

            if(!isNetworkAvailable()){
                Toast.makeText(this, getResources().getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                return;
            }

            // The nick must have at least 5 characters after trimming; for example, abcd fails and
            // abcde passes.
            if (userNick.isEmpty() || userNick.length()<5) {
                editTextAccountNick.setError(getResources().getString(R.string.err_email_register));
                editTextAccountNick.requestFocus();
                return;
            }

            if (!isValidEmail(userEmail)) {
                editTextAccountEmail.setError(getResources().getString(R.string.err_email));
                return;

            }

            if (!isValidPassword(password)) {
                editTextPassword.setError(getResources().getString(R.string.errmsg_password));
                return;
            }

            // Passwords are compared after trimming, so trailing spaces on either field do not
            // cause a mismatch.
            if (!password.equals(confirmPassword)) {
                editTextConfirmPassword.setError(getResources().getString(R.string.same_password));
                return;
            }






            // auth.h is called with the trimmed email and password. On success, the user from the
            // result gets sendVerificationEmail and then the Firestore setup. Only if that setup
            // reports null is the typed nickname stored (checkAndInitializeNickname), first_email_send
            // saved and goLogin called; otherwise deleteUserID
            // runs. A failed task only shows the error_email_registed toast.
            // The button is disabled and the isRegistering flag is set once the input passes, so
            // repeat taps return at the guard until the sign-in service answers.
            bt_create_account.setEnabled(false);
            if (isRegistering) return;
            isRegistering = true;
            auth.createUserWithEmailAndPassword(userEmail, password)
                    .addOnCompleteListener(this, task -> {
                        isRegistering = false;
                        bt_create_account.setEnabled(true);
                        if (task.isSuccessful()) {
                            FirebaseUser fuser = task.getResult().getUser();
                            sendVerificationEmail(fuser);
                            updateUserDataInFirestore(fuser, e -> {
                               if(e==null){
                                   checkAndInitializeNickname(fuser);
                                   savePreferenceData("first_email_send", true);
                                   goLogin();
                               }else {
                                   deleteUserID();
                               }
                            });



                        } else {

                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_email_registed), Toast.LENGTH_SHORT).show();

                        }
                    });
        }

        if(v== bt_google_play_sign_in){
            GoogleApiAvailability ga = GoogleApiAvailability.getInstance();
            // The status from ga.isGooglePlayServicesAvailable(this) must equal ConnectionResult.SUCCESS before the Play Games
            // sign-in starts. For a status that isUserResolvableError accepts, the dialog from
            // ga.getErrorDialog is shown with request code 1001; otherwise a toast says Play Services are
            // required.
            int status = ga.isGooglePlayServicesAvailable(this);
            if (status != ConnectionResult.SUCCESS) {
                if (ga.isUserResolvableError(status)) {
                    ga.getErrorDialog(this, status, 1001).show();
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
    // handlers are configured and requestGames is queued through emitWhenConnected, marked as
    // asked so that setupActivity's request (onAuthTokenForSetup) does not ask a second time.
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
            isRoomJoined = true;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the system bars before the content view is set.
        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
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
        // pick-team where the socket is already connected, onSocketConnected once the signed-in
        // user's socket connects (onTacticsLoaded).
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

        bt_action.shrink();
        bt_action.setOnClickListener(v -> onMenuFabClicked(v));

        bt_chatmenu.setOnClickListener(v -> onChatFabClicked(v));

        EditTextLoginEmail.setOnFocusChangeListener((v, hasFocus) -> onLoginEmailFocusChange(v, hasFocus));
        EditTextLoginPassword.setOnFocusChangeListener((v, hasFocus) -> onLoginPasswordFocusChange(v, hasFocus));

        // Signup focus
        editTextAccountNick.setOnFocusChangeListener((v, hasFocus) -> onAccountNickFocusChange(v, hasFocus));
        editTextAccountEmail.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChanged(v, hasFocus));
        editTextPassword.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
        editTextConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> onConfirmPasswordFocusChanged(v, hasFocus));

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
                if (!isValidEmail(s.toString())) {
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
        authListener = auth ->  onAuthReady(auth);

        idTokenListener = auth ->
                refreshSocketTokenOnCreate(auth);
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
        // The typed text is sent to the room and inserted into the chat list, both with code 1 and
        // type 1 (a typed line, shown as it is).
        sendChatMessage(message, 1, 1);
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
        if (authListener == null) authListener = auth -> onAuthStateStarted(auth);
        if (idTokenListener == null) idTokenListener = auth -> refreshSocketTokenOnStart(auth);
        // onStop passes these same listener objects to o and p of auth, then nulls them, so each
        // start registers fresh ones.
        auth.addAuthStateListener(authListener);
        auth.addIdTokenListener(idTokenListener);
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
            FirebaseUser firebase = auth.getCurrentUser();
            // With no user, returning here skips socket setup and the welcome request; the
            // registered auth listeners stay in place.
            if (firebase == null) {

                return;
            }
            // App startup: no socket yet
            if (socketManager.getSocket() == null) {
                // With no socket yet, a token is requested with false; success continues in
                // initSocketFromToken and failure is only logged.
                firebase.getIdToken(false)
                        .addOnSuccessListener(tokenResult -> initSocketFromToken(tokenResult))
                        .addOnFailureListener(e ->
                                Log.e("App flow", "getIdToken failed", e));

            } else {
                Socket s = socketManager.getSocket();
                // If the existing socket is not connected, ensureSocketConnected is given 8000
                // ms and its result is handed to onSocketConnectedStart.
                if (!s.connected()) {
                    ensureSocketConnected(8000L, connected -> onSocketConnectedStart(connected));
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
            auth.removeAuthStateListener(authListener);
            authListener = null;
        }
        if (idTokenListener != null) {
            auth.removeIdTokenListener(idTokenListener);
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
        FirebaseUser firebase = FirebaseAuth.getInstance().getCurrentUser();
        if (firebase == null) {
            showLogIn();
            return;
        }
        // Força renovação
        firebase.getIdToken(true)
                .addOnSuccessListener(tokenResult -> onTokenExpiredRenew(tokenResult))
                .addOnFailureListener(e -> onTokenExpiredFailure(e));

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
        runOnUiThread(() -> showUpdateRequiredDialog(minVersion));
    }

    /**
     * Public and thread-agnostic: callers on any thread get the removal run on the UI thread by
     * removeBackgroundOnUi.
     */
    public void removeBackground() {
        runOnUiThread(() -> clearBackgroundView());
    }

    // Picks the CPU lineup for the given formation and sends it with the CPU tactics to the server
    public void sendCPUDataToServer(int formationId, ArrayList<Integer> formationArray,
                                ArrayList<Player_multiplayer> players, int team_infostyle) throws JSONException {

        /////////////////////////////////////////////////////////////
        ////ALINHAMENTOS//////
        /////////////////////////////////////////////////////////////

        int LB = 0;
        // Every slot flag starts at 0 and is set to 1 only if the formation uses that slot. The
        // pick blocks below test the flags in declaration order, so this order is also the order
        // of ids in the lineup.
        int LCB2 = 0;
        int RB = 0;
        int LMK = 0;
        int DM1 = 0;
        int DM2 = 0;
        int AM1 = 0;
        int RMK = 0;
        int WM = 0;
        int CM1 = 0;
        int CM2 = 0;
        int CM = 0;
        int WM2 = 0;
        int CM3 = 0;
        int LW = 0;
        int ST1 = 0;
        int ST2 = 0;
        int ST3 = 0;
        int RW = 0;


        // Defenders besides the two centre-backs that are always picked
        if (formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 ||
                formationId == 11){
            // Formations 1, 2, 3, 4 and 11 get two full-backs, so with the two centre-backs they
            // play four at the back.
            LB = 1;
            RB = 1;
        }
        else if (formationId == 5 || formationId == 6 || formationId == 7){
            // Formations 5, 6 and 7 add a third centre-back to the two full-backs, which makes
            // five defenders.
            LB = 1;
            LCB2 = 1;
            RB = 1;
        }else {
            // Every other id, 8, 9 and 10 here, gets three centre-backs and no full-backs.
            LCB2 = 1;
        }

        // Midfielders
        if (formationId == 11){
            // Formation 11 has only two midfielders. Its four forwards below bring it back to ten
            // outfield players: 4 + 2 + 4.
            CM1 = 1;
            CM = 1;
        }else if (formationId == 10){
            // Formation 10 uses two defensive and two attacking midfield slots; with three
            // centre-backs and three forwards it fields ten outfielders.
            DM1 = 1;
            DM2 = 1;
            AM1 = 1;
            RMK = 1;
        }else if (formationId == 1 || formationId == 5 || formationId == 9){
            // Two wide and two central midfielders. For formation 1 that is 4 defenders + 4
            // midfielders + 2 strikers = 10 outfielders.
            WM = 1;
            CM1 = 1;
            CM = 1;
            WM2 = 1;
        }else if (formationId == 2 || formationId == 6){
            // LMK is picked on the defensive central rating and CM3 on the attacking one.
            LMK = 1;
            CM1 = 1;
            CM = 1;
            CM3 = 1;
        }else if (formationId == 3 || formationId == 7){
            // Three central midfielders with no wide players. Formations 3 and 7 make up the
            // numbers with an extra forward or an extra defender.
            CM1 = 1;
            CM2 = 1;
            CM = 1;
        }
        else if (formationId == 8 || formationId == 4) {
            // Five midfielders. Formation 8 pairs them with three centre-backs and two strikers,
            // formation 4 with four defenders and one striker.
            WM = 1;
            CM1 = 1;
            CM2 = 1;
            CM = 1;
            WM2 = 1;
        }

        // Forwards
        if (formationId == 11) {
            // Two wingers and two strikers; only formation 11 uses four forwards.
            LW = 1;
            ST1 = 1;
            ST3 = 1;
            RW = 1;
        } else if (formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
            // Two strikers, filled by ST1 and ST3 in that order.
            ST1 = 1;
            ST3 = 1;
        } else if (formationId == 3 || formationId == 9 || formationId == 10) {
            // Winger, lone striker, winger.
            LW = 1;
            ST2 = 1;
            RW = 1;
        } else {
            // Formations 4, 5 and 6 fall here with a single striker. This branch has no condition,
            // so any other id also gets ST2.
            ST2 = 1;
        }

        // Split the players into goalkeepers and outfield players
        ArrayList<Integer> jogs = new ArrayList<>();
        // Pool of goalkeepers: the first one starts and the rest are saved for the bench slot.
        ArrayList<Player_multiplayer> jogsGuardaRedes = new ArrayList<>();
        // Pool of outfield players. Every starter is taken out of it, so nobody is picked twice.
        ArrayList<Player_multiplayer> jogsSemGuardaRedes = new ArrayList<>();
        // The CPU's formation (the parameter, not the user's field): its getPos_4 to getPos_10 values
        // (-1, 0 or 1, with 1 also standing for any other value in the branches that test fewer
        // cases) choose which rating variant a slot uses.
        Formation_multiplayer formationCPU = new Formation_multiplayer(formationId, formationArray);

        int tamList = players.size();
        // A player with position id 0 counts as a goalkeeper; every other position goes to the
        // outfield pool.
        for (int i = 0; i < tamList; i++) {

            Player_multiplayer pl;
            pl = players.get(i);

            if (pl.getPosicao_id() == 0)
                jogsGuardaRedes.add(pl);
            else
                jogsSemGuardaRedes.add(pl);
        }

        // The comparator puts j2 before j1, so the sort is descending and the best goalkeeper ends
        // up at index 0. There must be at least one goalkeeper, or get(0) below throws
        // IndexOutOfBoundsException.
        Collections.sort(jogsGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_gk_real(), j1.getOverall_gk_real()));

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ////JOGADORES//////
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////

        jogs.add(jogsGuardaRedes.get(0).getId_jog());
        // Removing the starter leaves only spare goalkeepers in the list, for the bench.
        jogsGuardaRedes.remove(0);

        // Each slot uses the same three steps: sort the remaining pool by the slot's rating, take
        // index 0, remove it. Sorting again each time is needed because the previous slot left the
        // list ordered by a different rating.
        if (LB == 1) {
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_fb_real(), j1.getOverall_fb_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        ///
        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cb_real(), j1.getOverall_cb_real()));
        // The first centre-back is always picked. LB comes before it, so the best full-back is
        // already gone from the pool.
        jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
        jogsSemGuardaRedes.remove(0);

        // A third centre-back only in five-at-the-back and three-at-the-back shapes; it goes
        // between the two fixed centre-backs in the lineup.
        if (LCB2 == 1) {
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cb_real(), j1.getOverall_cb_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        ///
        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cb_real(), j1.getOverall_cb_real()));
        // The second fixed centre-back is sorted again on the same rating; the earlier pick was
        // removed, so the next best comes up.
        jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
        jogsSemGuardaRedes.remove(0);

        // The right-back picks after the left-back and both centre-backs. If the best full-back
        // was already taken as LB, RB gets the next one.
        if (RB == 1) {
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_fb_real(), j1.getOverall_fb_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        //////////////////////////////////////////////

        if (LMK == 1){
            // Only formations 2 and 6 use LMK. It picks on defensive central rating before any
            // other midfield slot.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        //////////////////////////////////////////////////

        if (DM1 == 1){
            // DM1 and DM2 exist only in formation 10; both take the best remaining defensive
            // central midfielders.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        if (DM2 == 1){
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        // AM1 and RMK, also only in formation 10, take the best attacking central midfielders left
        // after the two defensive picks.
        if (AM1 == 1){
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        if (RMK == 1){
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        // Which formation position decides the wide midfielder's role depends on the shape.
        // Formations 1 and 4 read pos_5, formation 5 reads pos_6, and formations 8 and 9 read
        // pos_4.
        if (WM == 1){
            // 0 = médio centro, -1 defensivo, 1 ofensivo
            if(formationId == 1 || formationId == 4) {
                //ORDENAR POR MÉDIOS CENTRO
                if (formationCPU.getPos_5() == 0) {
                        // Example: formation 1 with getPos_5() == -1 takes the branch below and
                        // sorts on getOverall_wm_defend_real; any value other than 0 or -1 sorts
                        // on the attacking rating.
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_5() == -1) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
            }
            else if (formationId == 5) {
                if (formationCPU.getPos_6() == 0) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));

                } else if (formationCPU.getPos_6() == -1) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
            }
            else if (formationId == 8 || formationId == 9) {
                    // In formations 8 and 9 the wide midfielder sits at pos_4, because those
                    // shapes have no full-backs.
                    if (formationCPU.getPos_4() == 0) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                    } else if (formationCPU.getPos_4() == -1) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                    } else
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
            }
            // Take the top of whichever ordering the branch chose.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        ////////////////////////////////////////////////

        if (CM1 == 1){
            //0 = centro, 1 = ofensivo, -1 = defensivo
            if (formationId == 1 || formationId == 6 || formationId == 4 || formationId == 7) {
                // The central midfielder's role is read from pos_6 in formations 1, 4, 6 and 7,
                // from pos_5 in 2, 3, 8, 9 and 11, and from pos_7 in 5. A value other than 0 or -1
                // selects the attacking rating.
                if (formationCPU.getPos_6() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_6() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 2 || formationId == 3 || formationId == 8 || formationId == 9 || formationId == 11){
                if (formationCPU.getPos_5() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_5() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 5) {
                if (formationCPU.getPos_7() == 0) {
                    //ORDENAR POR CM's AO CENTRO
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_7() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            // After this, CM1 is no longer in the pool, so CM2 and CM choose from the players that
            // are left.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        // 0 = centro, 1 = ofensivo, qualquer outro valor = defensivo
        if (CM2 == 1){
            // In CM2 the unmatched branch is defensive, not attacking: pos_6 in formations 3 and
            // 8, pos_7 in 4 and 7.
            if (formationId == 3 || formationId == 8) {
                if (formationCPU.getPos_6() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_6() == 1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                }
            }
            else if (formationId == 7 || formationId == 4) {
                if (formationCPU.getPos_7() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_7() == 1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                }
            }
            // Used only by formations 3, 4, 7 and 8, which have a second central midfielder.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}


        // The last central midfielder reads pos_7 in formations 1, 2, 3 and 8, pos_8 in 4, 5 and
        // 7, pos_9 in 6, and pos_6 in 9 and 11.
        if (CM == 1){
            if(formationId == 1 || formationId == 2 || formationId == 3 || formationId == 8) {
                if (formationCPU.getPos_7() == 0) {
                    //ORDENAR POR MÉDIOS MAIS CENTRO
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_7() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 4 || formationId == 5 || formationId == 7){
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_8() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 6) {
                // Formation 6 is the only one whose central midfielder position is pos_9.
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_9() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 9 || formationId == 11) {
                if (formationCPU.getPos_6() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_6() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            // For formation 11 this is the second and last midfielder before the four forwards.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        //
        //////
        if (WM2 == 1){
            // The second wide midfielder reads pos_8 in formations 1 and 8, pos_9 in 4 and 5, and
            // pos_7 in 9.
            if(formationId == 1) {
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_8() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            else if(formationId == 5 || formationId == 4) {
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_9() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            else if(formationId == 8) {
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_8() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            else if(formationId == 9) {
                if (formationCPU.getPos_7() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_7() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            // WM and WM2 pick separately, so the better wide player always goes to WM and this
            // slot gets the best one left.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        //
        /////
        if (CM3 == 1){
            // CM3 always uses the attacking central rating and does not read any formation
            // position.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        if (LW == 1){
            // Wingers use one wide rating with no role variant; LW picks before the strikers, RW
            // picks last.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wg_real(), j1.getOverall_wg_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        // 0 = ponta de lança, qualquer outro valor = falso 9
        if (ST1 == 1){
            // Formations 1, 2, 7 and 8 read the first striker's role from pos_9, formations 9 and
            // 11 from pos_8.
            if(formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            else if(formationId == 9 || formationId == 11){
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else{
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            // For formations 1, 2, 7 and 8, pos_9 here and pos_10 for ST3 let the two strikers be
            // set to different roles.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}


        // The lone striker reads pos_9 in formations 3, 8, 9 and 10 and pos_10 in formations 4, 5
        // and 6. Only 0 (striker rating) and -1 (false 9 rating) cause a sort.
        if (ST2 == 1){
            if(formationId == 3 || formationId == 8 || formationId == 9 || formationId == 10) {
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else if (formationCPU.getPos_9() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            else if(formationId == 4 || formationId == 6 || formationId == 5 ){
                if (formationCPU.getPos_10() == 0)
                {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                }
                else if (formationCPU.getPos_10() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            // The lone striker is taken here, after LW, so a winger who is also the best striker
            // has already left the pool.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        if (ST3 == 1){
            // Formations 1, 2, 7 and 8 read the second striker from pos_10; formation 11, whose
            // wingers take other positions, reads it from pos_9.
            if(formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
                if (formationCPU.getPos_10() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            else if(formationId == 11){
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else{
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            // ST3 picks after ST1, so it gets the second best player on whichever rating its own
            // position chose.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        if (RW == 1){
            // RW is the eleventh and last starter, so jogs now holds exactly 11 ids in slot order.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wg_real(), j1.getOverall_wg_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}
        ///////////////////

        // Suplentes: ordenados pelo overall


        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_real(), j1.getOverall_real()));

        // The first substitute is the best spare goalkeeper by gk rating; the goalkeeper list is
        // still in that order from the first sort.
        if (!jogsGuardaRedes.isEmpty()){
                jogs.add(jogsGuardaRedes.get(0).getId_jog());
                jogsGuardaRedes.remove(0);
            }
        else { // Se não temos mais guarda-redes escolhemos o melhor de todos
            // The outfield list has just been sorted by overall, so this fallback takes the
            // highest overall outfielder left.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        //////////////////////////////////////////////////////////////////////
        if (!jogsSemGuardaRedes.isEmpty()){
                // The next six substitutes come from the outfield pool in overall order, top
                // first. When it runs out, each slot takes a spare goalkeeper instead.
                jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
                jogsSemGuardaRedes.remove(0);
            }
         else { // Se não temos mais jogadores de campo passo o porteiro
                // If both pools are empty, get(0) throws, so the squad must hold at least 18
                // players: 11 starters plus 7 substitutes.
                jogs.add(jogsGuardaRedes.get(0).getId_jog());
                jogsGuardaRedes.remove(0);
            }
        //////////////////////////////////////////////////////////////////////

        if (!jogsSemGuardaRedes.isEmpty()){
            // Example: 3 goalkeepers and 15 outfielders. The starters use 1 + 10, the keeper slot
            // takes goalkeeper 2, the next five slots use the last five outfielders, and the final
            // slot falls back to goalkeeper 3.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else { // Se não temos mais jogadores de campo passo o porteiro
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
                jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
                jogsSemGuardaRedes.remove(0);
            }
        else{
                jogs.add(jogsGuardaRedes.get(0).getId_jog());
                jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else{
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else{
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else{
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        // All of the CPU's choices go into this one object; JSONObject.put can throw
        // JSONException, which the method passes on to the caller.
        JSONObject data = new JSONObject();
        // The formation array sent is the parameter, written out as the JSON list of its values.
        JSONArray formationArrayJSON = new JSONArray(formationArray);
        // 18 ids: the starters in slot order, then the seven substitutes.
        JSONArray lineup = new JSONArray(jogs);
        ArrayList<Double> arrayRatings = new ArrayList<>();
        // One rating per starter: eleven values, all 5.5.
        for (int i = 1; i <= 11; i++) {
            arrayRatings.add(5.5);
        }
        JSONArray ratings = new JSONArray(arrayRatings);

        int playingStyle;
        int passingStyle;
        int defensiveStyle;
        int defensiveLine;
        int tackling;
        int shooting;
        int exploreFlanks;
        int offsideTrap;

        Math.random();
        Math.random();
        Math.random();


        // The team style code picks a fixed set of tactic values. Codes 4 and 5 share one set and
        // 8 and 9 share another; 0, a negative code or anything above 11 gets the default set.
        if (team_infostyle == 1){
            playingStyle = 20;
            passingStyle = 30;
            defensiveStyle = 0;
            defensiveLine = 20;
            tackling = 1;
            shooting = 20;
            exploreFlanks = 0;
            offsideTrap = 0;
        }
        else if (team_infostyle == 2){
            playingStyle = 20;
            passingStyle = 40;
            defensiveStyle = 0;
            defensiveLine = 20;
            tackling = 2;
            shooting = 30;
            exploreFlanks = 0;
            offsideTrap = 0;
        }
        else if (team_infostyle == 3){
            playingStyle = 30;
            passingStyle = 30;
            defensiveStyle = 1;
            defensiveLine = 30;
            tackling = 1;
            shooting = 30;
            exploreFlanks = 1;
            offsideTrap = 0;
        }
        else if (team_infostyle == 4 || team_infostyle == 5){
            // Example: team_infostyle 5 gives playingStyle 40, passingStyle 20 and defensiveLine
            // 40, with offsideTrap set to 1.
            playingStyle = 40;
            passingStyle = 20;
            defensiveStyle = 1;
            defensiveLine = 40;
            tackling = 1;
            shooting = 20;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else if (team_infostyle == 6){
            playingStyle = 40;
            passingStyle = 30;
            defensiveStyle = 2;
            defensiveLine = 50;
            tackling = 2;
            shooting = 40;
            exploreFlanks = 0;
            offsideTrap = 1;
        }
        else if (team_infostyle == 7){
            playingStyle = 40;
            passingStyle = 30;
            defensiveStyle = 2;
            defensiveLine = 40;
            tackling = 2;
            shooting = 40;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else if (team_infostyle == 8 || team_infostyle == 9){
            // Styles 8 and 9 both use a low line of 20 with no offside trap.
            playingStyle = 40;
            passingStyle = 40;
            defensiveStyle = 1;
            defensiveLine = 20;
            tackling = 1;
            shooting = 40;
            exploreFlanks = 1;
            offsideTrap = 0;
        }
        else if (team_infostyle == 10){
            playingStyle = 50;
            passingStyle = 20;
            defensiveStyle = 2;
            defensiveLine = 40;
            tackling = 2;
            shooting = 40;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else if (team_infostyle == 11){
            playingStyle = 50;
            passingStyle = 30;
            defensiveStyle = 2;
            defensiveLine = 40;
            tackling = 1;
            shooting = 50;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else {
            //DEFAULT
            playingStyle = 50;
            // Default: playing, passing, defensive line and shooting all 50, with flanks and
            // offside trap off.
            passingStyle = 50;
            defensiveStyle = 1;
            defensiveLine = 50;
            tackling = 1;
            shooting = 50;
            exploreFlanks = 0;
            offsideTrap = 0;
        }



        // The keys must match what the server reads for "updateTactics_cpu".
        data.put("gameId", currentRoomId);
        data.put("isHome", !isHome); // the CPU plays on the other side
        data.put("id_team", id_rival); // the CPU's team, drawn in addRivalCPU
        data.put("playingStyle", playingStyle);
        data.put("passingStyle", passingStyle);
        data.put("defensiveStyle", defensiveStyle);
        data.put("defensiveLine", defensiveLine);
        data.put("tackling", tackling);
        data.put("shooting", shooting);
        data.put("exploreFlanks", exploreFlanks);
        data.put("offsideTrap", offsideTrap);
        // Both the id and the array are sent, so the receiver gets the shape along with its
        // position values.
        data.put("formation_id", formationId);
        data.put("formationArray", formationArrayJSON);

        data.put("lineupArray", lineup); // player ids: starting eleven followed by the substitutes
        // This is the last field; the object is then emitted on the socket manager's socket in a
        // single call, with no reply handled here.
        data.put("ratingsArray", ratings);


        // Send the data to the server
        socketManager.getSocket().emit("updateTactics_cpu", data);

    }

    /**
     * Clears most flags, then sets the active ones in three independent passes: defence, midfield,
     * forwards. For example, formation 11 gives 1, 2, 4, 5; 7, 9; 11, 12, 14, 15. Formation 10
     * gives 2, 3, 4; dm1, dm2, am1, am2; 11, 13, 15. Both come to ten outfield slots. An id
     * outside 1 to 11 matches no midfield branch, so it gets only 2, 3, 4 and 13.
     */
    public void setPositionsActive() {

        pos_1_active = false;
        pos_3_active = false;
        pos_5_active = false;

        pos_6_active = false;
        pos_7_active = false;
        pos_8_active = false;
        pos_9_active = false;
        pos_10_active = false;

        pos_11_active = false;
        pos_12_active = false;
        pos_13_active = false;
        pos_14_active = false;
        pos_15_active = false;
        pos_16_active = false;
        pos_17_active = false;
        pos_am1_active = false;
        pos_am2_active = false;
        pos_dm1_active = false;
        pos_dm2_active = false;

        /// defence
        if (formation_id == 1 || formation_id == 2 || formation_id == 3 || formation_id == 4 || formation_id == 11) {

            pos_1_active = true;
            pos_2_active = true;
            pos_4_active = true;
            pos_5_active = true;

        } else if (formation_id == 5 || formation_id == 6 || formation_id == 7) {

            pos_1_active = true;
            pos_2_active = true;
            pos_3_active = true;
            pos_4_active = true;
            pos_5_active = true;

        } else {

            pos_2_active = true;
            pos_3_active = true;
            pos_4_active = true;

        }

        // midfielders
        if (formation_id == 11) {

            pos_7_active = true;
            pos_9_active = true;

        } else if (formation_id == 10) {

            pos_dm1_active = true;
            pos_dm2_active = true;
            pos_am1_active = true;
            pos_am2_active = true;

        } else if (formation_id == 1 || formation_id == 5 || formation_id == 9) {

            pos_6_active = true;
            pos_7_active = true;
            pos_9_active = true;
            pos_10_active = true;

        } else if (formation_id == 2 || formation_id == 6) {

            pos_7_active = true;
            pos_9_active = true;
            pos_16_active = true;
            pos_17_active = true;

        } else if (formation_id == 3 || formation_id == 7) {

            pos_7_active = true;
            pos_8_active = true;
            pos_9_active = true;

        } else if (formation_id == 4 || formation_id == 8) {

            pos_6_active = true;
            pos_7_active = true;
            pos_8_active = true;
            pos_9_active = true;
            pos_10_active = true;

        }

        // forwards
        if (formation_id == 11) {

            pos_11_active = true;
            pos_12_active = true;
            pos_14_active = true;
            pos_15_active = true;

        } else if (formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8) {

            pos_12_active = true;
            pos_14_active = true;

        } else if (formation_id == 3 || formation_id == 9 || formation_id == 10) {

            pos_11_active = true;
            pos_13_active = true;
            pos_15_active = true;

        } else {
            pos_13_active = true;
        }

    }

    /**
     * Inflates the toast layout with no parent, because the toast owns the view. It then fills in
     * the message text and the fixed icon.
     */
    public void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds
                .custom_toast,null);

        TextView text = (TextView) layout.findViewById(ResourceIds2
                .toast_text);
        text.setText(message);

        ImageView image = (ImageView) layout.findViewById(ResourceIds2
                .toast_image);
        image.setImageResource(DrawableIds.toast_icon);

        Toast toast = new Toast(this);
        // Anchors the toast to the top centre, shifted 100 pixels down from the edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Each call flips the login field between plain and masked text and swaps the eye icon to
     * match.
     */
    public void toggle(View view) {
        if (state == false) {
            EditTextLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so this puts it back at the
            // end of the typed text.
            EditTextLoginPassword.setSelection(EditTextLoginPassword.getText().length());
            eye.setImageResource(DrawableIds.password_visible);
        } else {
            EditTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            EditTextLoginPassword.setSelection(EditTextLoginPassword.getText().length());
            eye.setImageResource(DrawableIds.password_hidden);
        }

        state = !state;
    }

    /**
     * The clicked icon's tag selects which register field to flip. The tag must be non-null, or
     * `toString` throws. Any other tag leaves everything unchanged.
     */
    public void toggle_register(View view) {
        ImageView toggle = (ImageView) view;

        String tag = toggle.getTag().toString();

        EditText passwordField = null;


        if ("togglePassword3".equals(tag)) {
            // The search runs from the root view, so the field can sit anywhere in the icon's
            // window hierarchy.
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.register_password_1);

        } else if ("togglePassword4".equals(tag)) {
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.register_password_2);
        }

        if (passwordField == null) {
            return; // nothing matched; safely ignore
        }

        // Flip visibility
        final int typeHidden  = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD; // 0x81
        final int typeVisible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; // 0x91

        // The type must match exactly. Any other type, including a field that has not been toggled
        // yet, is treated as hidden and made visible.
        if (passwordField.getInputType() == typeVisible) {
            passwordField.setInputType(typeHidden);
            toggle.setImageResource(DrawableIds.password_hidden); // hidden icon
        } else {
            passwordField.setInputType(typeVisible);
            toggle.setImageResource(DrawableIds.password_visible); // shown icon
        }
        // Setting the input type can reset the cursor, so it is moved back to the end.
        passwordField.setSelection(passwordField.getText().length());
    }

    /**
     * Works the same as `toggle_register`, but the tags map to the two reset-password fields.
     */
    public void toggle_reset(View view) {
        ImageView toggle = (ImageView) view;

        String tag = toggle.getTag().toString();

        EditText passwordField = null;


        if ("togglePassword1".equals(tag)) {
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.reset_password_1);

        } else if ("togglePassword2".equals(tag)) {
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.reset_password_2);
        }

        if (passwordField == null) {
            return; // nothing matched; safely ignore
        }

        // Flip visibility
        final int typeHidden  = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD; // 0x81
        final int typeVisible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; // 0x91

        if (passwordField.getInputType() == typeVisible) {
            passwordField.setInputType(typeHidden);
            toggle.setImageResource(DrawableIds.password_hidden); // hidden icon
        } else {
            passwordField.setInputType(typeVisible);
            toggle.setImageResource(DrawableIds.password_visible); // shown icon
        }
        passwordField.setSelection(passwordField.getText().length());
    }

    // Access to the activity's state from its listeners and runnables.
    private static void accessSetCoins(Multiplayer_LogIn activity, int coins) {
        activity.coins = coins;
    }

    private static boolean accessIsMaintenanceActive(Multiplayer_LogIn activity) {
        return activity.isMaintenanceActive;
    }

    /** Loads the signed-in user's default tactics (users/{uid}/tactics/default), or creates them, then sets the room up (onTacticsLoaded). */
    private static void accessCreateDefaultTactics(Multiplayer_LogIn activity) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) return;
        DocumentReference tacticsRef = FirebaseFirestore.getInstance()
                .collection(activity.collectionPrefix + "users").document(user.getUid())
                .collection("tactics").document("default");
        tacticsRef.get().addOnCompleteListener(task -> activity.onTacticsLoaded(tacticsRef, task));
    }

    /** Loads the user's tactics, then the multiplayer data and the user's team. */
    private static void accessLoadUserTeam(Multiplayer_LogIn activity, FirebaseUser user) {
        activity.fetchUserTactics();
        activity.loadDB();
    }

    private static void accessSetButtonsEnabled(Multiplayer_LogIn activity, boolean enabled) {
        activity.bt_login.setEnabled(enabled);
        activity.bt_forgotpassword.setEnabled(enabled);
        activity.bt_go_to_register.setEnabled(enabled);
        activity.bt_google_play_sign_in.setEnabled(enabled);
    }

    private static void accessShowError(Multiplayer_LogIn activity, String error) {
        activity.showErrorMessage(error);
    }

    private static View getChatMenuView(Multiplayer_LogIn activity) {
        return activity.bt_chatmenu;
    }

    private static AnimatedVectorDrawableCompat getPulseDrawable(Multiplayer_LogIn activity) {
        return activity.animatedDrawable;
    }

    private static Handler getHandler(Multiplayer_LogIn activity) {
        return activity.handler;
    }

    private static FloatingActionButton getLogoutButton(Multiplayer_LogIn activity) {
        return activity.bt_logout;
    }

    private static boolean isUserWaiting(Multiplayer_LogIn activity) {
        return activity.animUser;
    }

    private static boolean isRivalWaiting(Multiplayer_LogIn activity) {
        return activity.animRival;
    }

    private static int getUserDotCount(Multiplayer_LogIn activity) {
        return activity.dotCountUser;
    }

    private static int getRivalDotCount(Multiplayer_LogIn activity) {
        return activity.dotCountRival;
    }

    private static void setUserDotCount(Multiplayer_LogIn activity, int count) {
        activity.dotCountUser = count;
    }

    private static void setRivalDotCount(Multiplayer_LogIn activity, int count) {
        activity.dotCountRival = count;
    }

    private static ActivityResultLauncher<Intent> getShareLauncher(Multiplayer_LogIn activity) {
        return activity.shareInviteLauncher;
    }

    private static void setChangingActivities(Multiplayer_LogIn activity, boolean changing) {
        activity.isChangingActivities = changing;
    }

    private static void setLogInMode(Multiplayer_LogIn activity, boolean logInMode) {
        activity.isLogInMode = logInMode;
    }

    private static EditText getLoginEmailInput(Multiplayer_LogIn activity) {
        return activity.EditTextLoginEmail;
    }

    /** The chat button's animation runs only while the button is on screen. */
    private static void onChatMenuAttached(Multiplayer_LogIn activity) {
        activity.startAnimation();
    }

    private static void onChatMenuDetached(Multiplayer_LogIn activity) {
        if (activity.animatedDrawable != null) {
            activity.animatedDrawable.clearAnimationCallbacks();
            activity.animatedDrawable.stop();
        }
    }

    /** Leaving while in a room asks first; signed out or alone, back just leaves. */
    private static boolean needsExitConfirmation(Multiplayer_LogIn activity) {
        return activity.isLogInMade && activity.currentRoomId != null && !activity.currentRoomId.isEmpty();
    }

    private static void showExitConfirmation(Multiplayer_LogIn activity, String message) {
        new AlertDialog.Builder(activity, StyleIds.AlertDialogTheme)
                .setMessage(message)
                .setPositiveButton(activity.getString(StringRes.confirmButton), (dialog, which) -> activity.onLeaveGameConfirmed())
                .setNegativeButton(activity.getString(ResourceIds3.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The email is taken by an account with a password: its owner signs in with it to link. */
    private void onCollisionMethodsFetched(String email, AuthCredential accountCredential, SignInMethodQueryResult result) {
        if (result.getSignInMethods() != null && result.getSignInMethods().contains(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD)) {
            promptForPassword(email, password ->
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                            .addOnSuccessListener(authResult -> authResult.getUser().linkWithCredential(accountCredential)
                                    .addOnSuccessListener(linked -> onCredentialSignInSuccess(linked))
                                    .addOnFailureListener(e -> showAlert(getString(R.string.account_link_failed))))
                            .addOnFailureListener(e -> showAlert(getString(ResourceIds3.loginFailedMessage))));
        } else {
            showAlert(getString(R.string.account_link_failed));
        }
    }

    private void onCollisionMethodsFailed(Exception e) {
        Log.e("ContentValues", "fetchSignInMethodsForEmail failed", e);
        showAlert(getString(R.string.account_link_failed));
    }

    private void onRivalTeamDocumentLoaded(DocumentSnapshot document) {
        if (document.exists()) processRivalCustomTeamData(document);
    }

    private void onRivalTeamDocumentFailed(Exception e) {
        Log.e("TEAMSELECTION", "Error loading the rival's team", e);
    }

    /**
     * The user's finished custom team (the first one found) is the team brought to the room; the
     * coins are read again with it, as the builder that made it may have spent some.
     */
    private void onCustomTeamsLoaded(QuerySnapshot querySnapshot) {
        if (!querySnapshot.isEmpty()) processTeamData(querySnapshot.getDocuments().get(0));
        initializeCoins(FirebaseAuth.getInstance().getCurrentUser(), e -> { });
    }

    private void onCustomTeamsFailed(Exception e) {
        Log.e("TEAMSELECTION", "Error loading the custom team", e);
    }

    /** A chat line from the room: {message, sender}; the user's own lines come back too. */
    private void onNewChatMessage(Object[] args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        boolean isMine = user != null && user.getUid().equals(data.optString("sender"));
        if (isMine) return;
        String text = data.optString("message");
        runOnUiThread(() -> {
            Message message = new Message(text, false, false);
            messageAdapter.addMessage(message);
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        });
    }

    /** A stored nickname is kept; a user without one gets one. */
    private void onUserDocumentFetched(FirebaseUser user, Task<DocumentSnapshot> task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult().getString("nickname") != null) {
            userNick = task.getResult().getString("nickname");
        } else {
            initializeNickname(user);
        }
    }

    /** The host changed extra time or penalties: {extratime, penalties}. */
    private void handlePermanentListenerEvent(Object[] args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (data.has("extratime")) {
            extra = data.optBoolean("extratime");
            switch_extra.setChecked(extra);
        }
        if (data.has("penalties")) {
            penalties = data.optBoolean("penalties");
            switch_penalties.setChecked(penalties);
        }
    }

    private void displayAlertAndFinish(String message) {
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this, StyleIds.AlertDialogTheme)
                .setTitle(getString(ResourceIds3.alert_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(ResourceIds3.close), (dialog, which) -> finishOnCancel(dialog, which))
                .show();
    }

    private void onCpuDialogNeutralClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void sendVerificationEmail(FirebaseUser user) {
        user.sendEmailVerification()
                .addOnSuccessListener(v -> showCustomToast(getString(R.string.mp_verification_email_sent)))
                .addOnFailureListener(e -> Log.e("Register", "sendEmailVerification failed", e));
    }

    private void savePreferenceData(String key, boolean value) {
        getSharedPreferences("MyAppPreferences", MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** After registering, the user signs in with the new account (once the address is checked). */
    private void goLogin() {
        FirebaseAuth.getInstance().signOut();
        isLogInMade = false;
        isLogInMode = true;
        runOnUiThread(this::showLogIn);
    }

    /** An account whose setup failed is removed again, and the user is back at sign-in. */
    private void deleteUserID() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            user.delete().addOnCompleteListener(task -> goLogin());
        } else {
            goLogin();
        }
    }
}
