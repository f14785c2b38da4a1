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

/**
 * Serves as its own click listener, socket callback, team-picker close and menu listener, and chat
 * send listener, so all of these events are handled by methods on this one activity instance.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {

    private boolean hasBegun;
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

    private boolean isHost,isMaintenanceActive;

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
                .baseUrl("https://game-server.example/")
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
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onReturnFromActivity(result));
    private boolean enteredViaInvite;

    private void addCustomTeamRivalUser() {
        // Once hasBegun is true the rival's custom team is not fetched again.
        if (!hasBegun) {
            FirebaseFirestore db = FirebaseFirestore.j();
            Log.d("TEAMSELECTION","addCustomTeamRivalUser rivalUserId "+rivalUserId);

            // The rival's public team document is looked up by rivalUserId; success and failure
            // are handed to separate handlers that run later, so nothing here waits for the
            // result.
            db.g(collectionPrefix + "public_teams").B(rivalUserId).o()
                    .addOnSuccessListener(document -> onRivalTeamDocumentLoaded(document))
                    .addOnFailureListener(e -> onRivalTeamDocumentFailed(e));
        }
    }

    private void addCustomTeamUser() {
        if (!hasBegun) {
            String userId = FirebaseAuth.getInstance().k().D2();
            FirebaseFirestore db = FirebaseFirestore.j();

            // The latch gets a count of three and is stored in the field before waitForLatchEnds
            // runs, so that method sees the fresh latch rather than one left over from an earlier
            // call.
            latch_addTeamUser = new CountDownLatch(3);

            waitForLatchEnds();


            // Only custom teams whose is_concluded field equals true are requested, from under the
            // signed-in user's own document.
            db.g(collectionPrefix+"users").B(userId)
                    .l("custom_teams")
                    .w("is_concluded", true)
                    .j()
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
                FirebaseCrashlytics.b().g("addTeamUser id_user", id_user);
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
            socketManager.getSocket().a("updateTeamSelection",
                    new JSONObject().put("gameId", currentRoomId).put("id_team", id_user).put("isHome", isHome));
        }
    }

    private void chatMessageListener() {
        // Every newMessage event from the socket is passed to onNewChatMessage with its raw
        // arguments.
        socketManager.addListener("newMessage", args -> onNewChatMessage(args));
    }

    private void checkAndInitializeNickname(FirebaseUser user) {
        Log.d("FirebaseAuth", "checkAndInitializeNickname");
        // addOnCompleteListener fires on success and on failure alike, so onUserDocumentFetched
        // gets the task either way and must check the result itself; the user is passed along with
        // it.
        FirebaseFirestore.j().g(collectionPrefix + "users").B(user.D2()).o()
                .addOnCompleteListener(task -> onUserDocumentFetched(user, task));
    }

}
