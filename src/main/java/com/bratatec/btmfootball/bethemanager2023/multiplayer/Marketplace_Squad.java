/*
 * Runs the multiplayer squad screen. It keeps it behind a Firebase sign-in (email/password or Play
 * Games), keeps a Socket.IO session alive through a shared socket manager, and then decides what
 * the signed-in user sees. Auth state changes flow into handleAuthenticationState, which ensures a
 * coin balance and then inspects the user's custom_teams in Firestore. Stale or unfinished teams
 * are deleted and refunded before the team-creation dialog opens; a finished team is loaded from
 * the local player database and shown one position per tab. The listeners, socket callbacks and
 * network receiver registered in onStart are undone in onStop, so those two methods must stay
 * paired.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.games.GamesSignInClient;
import io.socket.client.Ack;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import io.socket.client.Socket;
import io.socket.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for every button wired in onCreate, as the socket callback for
 * connection, token and maintenance events, and as the listener for the team-creation dialog's
 * outcome.
 */
public class Marketplace_Squad extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_createCustomTeam_2.CreateTeamDialogListener {

   /**
    * Prepended to every "users" collection path in this class (profile, tactics, coins,
    * custom_teams), so changing it moves all reads and writes together.
    */
   String collectionPrefix = "";

    /**
     * Lets onResume skip the reload on the first resume after onCreate, when the auth listener
     * registered in onStart drives the first load; every later resume reloads players and
     * reselects tab 0.
     */
    private boolean isActivityInitialCreate = true;
    /**
     * Read by the back-press callback: while true, back presses are swallowed. Both dialog
     * outcomes reset it to false before finishing.
     */
    private boolean isTeamCreationInProgress = false;

    /**
     * Makes the default welcome reply hide the progress overlay only the first time in this
     * activity instance; later replies leave the overlay alone.
     */
    private boolean welcomeShownThisSession = false;

    /**
     * Once set, each "hide the progress overlay" branch in this class is skipped, so the
     * maintenance text stays on screen until the activity is recreated.
     */
    private boolean isMaintenanceActive = false;

    /**
     * Visibility state used by toggle() for the login password: false means the text is currently
     * masked.
     */
    boolean state =false;

    private TextView teamNameText;
    private TextView budgetText;
    private ImageButton bt_delete;

    private ImageButton bt_store;

    /**
     * Static, so it is shared by every instance in the process: the first requestServerSideAccess
     * call passes true for a forced token refresh, and every later call passes false.
     */
    private static boolean forcedOnce = false;
    /**
     * Blocks a second create-account request while Firebase is still processing the first; reset
     * in both branches of the completion handler.
     */
    private boolean isRegistering = false;

    /**
     * isLogInMade and isLogInMode together choose what setupUI shows: made hides both cards, not
     * made with login mode shows the login card, and not made without login mode shows the
     * register card.
     */
    private boolean isLogInMade = false;
    private boolean isLogInMode = true;                 // TRUE = mode Log In | FALSE = mode Register

    protected EditText editTextAccountNick, editTextAccountEmail, editTextPassword, editTextConfirmPassword;

    private String userNick = "";
    private String userEmail = "";

    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth.IdTokenListener idTokenListener;

    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    protected ImageView eye;
    protected TextView textViewCheck_2;
    protected TextView textViewCheck_3;
    private EditText EditTextLoginEmail;
    private EditText EditTextLoginPassword;
    private MaterialButton bt_login;
    private MaterialButton bt_forgotpassword;
    private MaterialButton bt_create_account;
    private MaterialButton bt_google_play_sign_in;
    private MaterialButton bt_go_to_register;
    private MaterialButton bt_go_to_login;
    protected TextView cardview_title;
    /**
     * Set by performLogIn so setupUI does not hide the login card instantly, which leaves room for
     * the hideLogIn fade; reset when sign-in fails.
     */
    private boolean shouldPerformAnimation = false;

    protected CardView cardView;
    protected CardView cardView_register;

    /**
     * Process-wide singleton obtained from getInstance; this activity is only its callback between
     * onStart and onStop.
     */
    private SocketManagerAndroid socketManager;
    /**
     * The concluded team's squad, sorted by position and then stars. processTeamData replaces it
     * and the failure or empty paths clear it. The tab fragments receive filtered lists built from
     * it.
     */
    private ArrayList<Player_multiplayer> players = new ArrayList<>();
    /**
     * One dimming view, created lazily and reused. It is moved between the content root (behind
     * everything) and the login card's parent (just under the card).
     */
    private View backgroundView;

    /**
     * Binds views and click handlers, installs hint and validation listeners, and starts in a
     * loading state. It does no auth or socket work; that waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Draws content behind the system bars. The next line asks for light status-bar icons,
        // suited to the dark background.
        EdgeToEdge.enable(this);

        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        setContentView(LayoutIds.activity_marketplace_squad);

        linlaHeaderProgress_txt = findViewById(ResourceIds2.linlaHeaderProgress_txt);
        linlaHeaderProgress = findViewById(ResourceIds2.linlaHeaderProgress);
        editTextAccountNick = findViewById(ResourceIds2.editTextAccountNick);
        editTextAccountEmail = findViewById(ResourceIds2.editTextAccountEmail);
        editTextPassword = findViewById(ResourceIds2.editTextPassword_register);
        editTextConfirmPassword = findViewById(ResourceIds2.editTextConfirmPassword_register);
        textViewCheck_2 = findViewById(ResourceIds2.textViewCheck_2);
        textViewCheck_3 = findViewById(ResourceIds2.textViewCheck_3);
        eye = findViewById(ResourceIds2.iv_show_password);
        EditTextLoginEmail = findViewById(ResourceIds2.EditTextLoginEmail);
        EditTextLoginPassword = findViewById(ResourceIds2.EditTextLoginPassword);
        bt_login = findViewById(ResourceIds2.bt_login);
        bt_forgotpassword = findViewById(ResourceIds2.bt_forgotpassword);
        cardView = findViewById(ResourceIds2.cardView_login);
        cardView_register = findViewById(ResourceIds2.cardView_register);
        cardview_title = findViewById(ResourceIds2.cardview_title);
        bt_go_to_register = findViewById(ResourceIds2.bt_go_to_register);
        bt_go_to_login = findViewById(ResourceIds2.bt_go_to_login);
        bt_create_account = findViewById(ResourceIds2.bt_create_account);
        bt_google_play_sign_in = findViewById(ResourceIds2.bt_google_play_sign_in);
        bt_delete = findViewById(ResourceIds2.bt_delete);
        bt_store = findViewById(ResourceIds2.bt_store);
        budgetText = findViewById(ResourceIds2.budget);

        teamNameText = findViewById(ResourceIds2.team_name);

        bt_google_play_sign_in.setOnClickListener(this);
        bt_go_to_register.setOnClickListener(this);
        bt_go_to_login.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_forgotpassword.setOnClickListener(this);
        bt_create_account.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
        bt_store.setOnClickListener(this);

        addBackground();

        // Each field clears its hint while focused and restores it on blur. The two login fields
        // also hide the keyboard when they lose focus.
        EditTextLoginEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditTextLoginEmail.setHint("");
            } else {
                hideKeyboard();
                EditTextLoginEmail.setHint("Email");
            }
        });

        EditTextLoginPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditTextLoginPassword.setHint("");
            } else {
                hideKeyboard();
                EditTextLoginPassword.setHint("Password");
            }
        });

        editTextAccountNick.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextAccountNick.setHint("");
            } else {
                editTextAccountNick.setHint("Username");
            }
        });

        editTextAccountEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextAccountEmail.setHint("");
            } else {
                editTextAccountEmail.setHint("Email");
            }
        });

        editTextPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextPassword.setHint("");
            } else {
                editTextPassword.setHint("Password");
            }
        });

        editTextConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextConfirmPassword.setHint("");
            } else {
                editTextConfirmPassword.setHint("Confirm Password");
            }
        });

        // Show progress bar initially
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        // Both cards stay invisible behind the spinner until the auth state listener decides
        // whether the login card, the register card or neither is needed.
        cardView.setVisibility(View.INVISIBLE);
        cardView_register.setVisibility(View.INVISIBLE);

        // Runs the same isValidEmail check on every edit and marks the field with an error when it
        // fails, e.g. "ab@" as the user types.
        EditTextLoginEmail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!isValidEmail(s.toString())) {
                    EditTextLoginEmail.setError("Invalid email format");
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        TabLayout tabLayout = findViewById(ResourceIds2.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index doubles as the position id: tab 0 is the goalkeeper fragment, which
                // hides the spinner once ready, and tabs 1 to 3 pass their index to
                // showOTHERFragment as the posicao_id filter.
                switch (tab.getPosition()) {
                    case 0 -> showGKFragment(() -> linlaHeaderProgress.setVisibility(View.GONE));
                    case 1 -> showOTHERFragment(1);
                    case 2 -> showOTHERFragment(2);
                    case 3 -> showOTHERFragment(3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // When no team creation is running, the callback disables itself and re-dispatches, so the
        // next handler (normally the default finish) takes the press. Otherwise the press is
        // consumed and nothing happens.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!isTeamCreationInProgress) {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    /**
     * The order matters. Auth and listeners come first, then socket callbacks and the network
     * receiver, then the welcome listener. After that there are three exits: stop in maintenance
     * mode, re-request the welcome on a live socket, or fetch an ID token and open a new
     * connection.
     */
    protected void onStart() {
        super.onStart();
        Log.d("App Cycle", "onStart marketplace");

        if (socketManager == null) socketManager = SocketManagerAndroid.getInstance();

        // 1. INICIALIZAR O AUTH IMEDIATAMENTE
        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }

        // 2. Listeners
        if (authListener == null) {
            // A method reference, created once and kept until onStop nulls it, so the same
            // instance can be removed again.
            authListener = this::handleAuthenticationState;
        }
        if (idTokenListener == null) {
            // When Firebase issues a new ID token while the socket is connected, the token is only
            // stored for the next handshake; the live connection keeps going untouched.
            idTokenListener = auth -> {
                FirebaseUser user = auth.getCurrentUser();
                if (user == null) return;
                if (!socketManager.isSocketConnected()) return;

                user.getIdToken(false).addOnSuccessListener(r -> {
                    String newToken = r.getToken();
                    if (newToken != null && !newToken.isEmpty()) {
                        socketManager.setTokenForNextHandshake(newToken);
                    }
                });
            };
        }
        // Firebase calls an AuthStateListener once when it is added, so handleAuthenticationState
        // runs on every onStart as well as on later sign-in or sign-out.
        auth.addAuthStateListener(authListener);
        auth.addIdTokenListener(idTokenListener);
        // pushCallback here is matched by popCallback in onStop; setSocketCallback makes this
        // activity the current receiver.
        socketManager.pushCallback(this);
        socketManager.setSocketCallback(this);

        // The receiver is registered on every start and unregistered in onStop inside a try,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);

        // 3. SOCKET
        if (socketManager == null) {
            socketManager = SocketManagerAndroid.getInstance();
        }

        System.out.println("Chega aqui???");

        // Registered before the connection checks, so a welcome reply is handled whichever branch
        // below runs.
        setupWelcomeListener();

        // The maintenance flag lives on the shared manager (set through enterMaintenanceMode by a
        // mode-2 welcome), so a restarted activity shows the maintenance text and makes no
        // connection attempt.
        if (socketManager.isMaintenanceActive()) {
            isMaintenanceActive = true;
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(ResourceIds3.maintenance_server);
            return;
        }


        // A live socket needs no new handshake, but the listener added just above is new, so the
        // welcome is requested again to drive the overlay.
        if (socketManager.isSocketConnected()) {
            Socket sock = socketManager.getSocket();
            if (sock != null) {
                sock.emit("requestWelcome");
            }
            return;
        }

        // With no signed-in user there is no token to connect with; the auth listener has already
        // routed the UI to the login card.
        FirebaseUser current = (auth != null) ? auth.getCurrentUser() : null;
        if (current == null) {
            Log.d("SocketManager", "viewDidAppear/Android: nenhum utilizador logado");
            return;
        }

        // false means the cached token is reused unless Firebase finds it expired, so a normal
        // start does not force a network refresh.
        current.getIdToken(false)
                .addOnSuccessListener(result -> {
                    String idToken = result.getToken();
                    if (idToken == null) {
                        Log.w("SocketManager", "getIdToken devolveu token nulo");
                        return;
                    }
                    Log.d("SocketManager", "initSocketManagerAndConnect (marketplace)");
                    initSocketManagerAndConnect(idToken);
                })
                .addOnFailureListener(e -> Log.e("SocketManager", "Erro ao obter token", e));
    }

    /**
     * Reloads the squad and reselects tab 0 on every resume after the first, which also re-runs
     * the goalkeeper fragment through the tab listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isActivityInitialCreate) {
            getPlayersFirestore(() -> {
                TabLayout tabLayout = findViewById(ResourceIds2.tab_layout);
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
                if(!isMaintenanceActive){
                    linlaHeaderProgress.setVisibility(View.GONE);
                }
            });
        } else {
            // The first resume directly follows onCreate and onStart, whose auth listener already
            // loads data, so only the flag flips here.
            isActivityInitialCreate = false; // Always set to false
        }
    }

    /**
     * Undoes onStart: it removes both Firebase listeners, hands the socket callback back and
     * unregisters the network receiver. The listener fields are nulled so onStart builds fresh
     * ones next time.
     */
    protected void onStop() {
        super.onStop();
        Log.d("APP Cycle", "onStop - markeftplace");
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
            authListener = null;
        }
        if (idTokenListener != null) {
            auth.removeIdTokenListener(idTokenListener);
            idTokenListener = null;
        }

        if (socketManager != null) {
            socketManager.popCallback(this);
            socketManager.setSocketCallback(null);
        }

        if(!isMaintenanceActive){
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        hideKeyboard();

        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("onStop", "Receiver was not registered: " + e.getMessage());
        }

        // Custom socket listeners (such as welcomeMessage) are stripped only while connected, and
        // onStart adds them back through setupWelcomeListener.
        if (socketManager.isSocketConnected()) {
            socketManager.removeAllCustomListeners();
        }

    }

    /**
     * Builds the dimming view on first use only, with a fixed ARGB colour. Not being clickable
     * lets touches fall through to the views beneath it.
     */
    private void ensureBackground() {
        if (backgroundView != null) return;

        backgroundView = new View(this);
        backgroundView.setTag(100); // opcional
        backgroundView.setBackgroundColor(Color.parseColor("#E6000000"));
        backgroundView.setClickable(false);
    }

    /**
     * Places the dim layer directly under targetView inside the same parent. Example: a card at
     * elevation 4 gets a layer at 3 and is raised to 6; at elevation 0 the layer stays at max(0,
     * -1) = 0 and the card goes to 2.
     */
    public void addBackgroundBelow(View targetView) {
        runOnUiThread(() -> {
            ensureBackground();

            // A view that is not attached to a parent has nowhere to put the layer, so nothing
            // happens.
            ViewGroup parent = (ViewGroup) targetView.getParent();
            if (parent == null) return;

            // A view can have only one parent, so it is detached from wherever addBackground or an
            // earlier call placed it.
            if (backgroundView.getParent() instanceof ViewGroup) {
                ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
            }

            ViewGroup.LayoutParams lp;

            // ConstraintLayout children size through constraints: 0 by 0 with all four edges tied
            // to the parent stretches the layer over the whole parent.
            if (parent instanceof androidx.constraintlayout.widget.ConstraintLayout) {
                // CASO SEJA CONSTRAINT LAYOUT: tamanho 0 preso aos quatro lados do pai
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams clp =
                        new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(0, 0);

                clp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                clp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                clp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                clp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

                lp = clp;
            } else {
                // FALLBACK PARA OUTROS TIPOS
                lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }

            parent.addView(backgroundView, lp);

            // Elevation and then bringToFront both keep the card above the layer, so the layer
            // dims only what is behind the card.
            float targetElevation = ViewCompat.getElevation(targetView);
            ViewCompat.setElevation(backgroundView, Math.max(0, targetElevation - 1));
            ViewCompat.setElevation(targetView, targetElevation + 2);

                targetView.bringToFront();

            backgroundView.setAlpha(1f);
        });
    }

    public void addBackground() {
        runOnUiThread(() -> {
            ensureBackground();

            // The content root is the activity's top container; index 0 below puts the layer
            // behind every inflated view.
            ViewGroup root = findViewById(android.R.id.content);

            // Se já existe, não adiciona duas vezes
            if (backgroundView.getParent() != null) return;

            // If the layer is still attached under the login card from addBackgroundBelow, the
            // guard above keeps it there and this add does not run.
            root.addView(backgroundView, 0); // coloca ATRÁS de tudo

            // Garantir Match-Parent
            ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
            // addView without params gives the layer the parent's default layout params, so width
            // and height are widened to fill the root afterwards.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            backgroundView.setLayoutParams(lp);
        });
    }

    /**
     * Detaches the layer but keeps the instance, so the add methods can reuse it.
     */
    public void removeBackground() {
        runOnUiThread(() -> {
            if (backgroundView != null && backgroundView.getParent() instanceof ViewGroup) {
                ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
            }
        });
    }

    /**
     * Sign-in routing. A user whose provider list has no "password" entry (for example a Play
     * Games-only account) counts as verified; a password user must have confirmed the email.
     * Verified users go on to coins and team loading. Unverified users see an alert and, through
     * setupUI, the login card. A null user gets the login card.
     */
    private void handleAuthenticationState(FirebaseAuth auth) {
        Log.d("Auth", "flow method handleAuthenticationState");

        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {

            // Accounts without a password profile need no email verification
            boolean isEmailVerified = true;

            for (UserInfo profile : user.getProviderData()) {
                if ("password".equals(profile.getProviderId())) {
                    isEmailVerified = user.isEmailVerified(); // Check if password profile is verified
                    break;
                }
            }

            if (isEmailVerified) {
                isLogInMade = true;
                isLogInMode = false;
                initializeUIAfterLogin(user);
            } else {
                isLogInMade = false;
                isLogInMode = true;
                showAlert(getString(ResourceIds3.email_not_verified)); // Inform user they need to verify email
            }

            // Runs for both signed-in outcomes, after the flags have been set above, so the cards
            // match the verification result.
            setupUI();
        } else {
            Log.d("Auth", "user not logged in");
            showLogIn();
            isLogInMade = false;
            isLogInMode = true;
        }
    }

    private boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Ensures the user has a coin balance before anything team-related. The balance is shown with
     * no fraction digits in the device locale, e.g. 12500 becomes "12,500" in an English locale.
     * Only after that does the custom_teams check run; on failure the error text is shown and team
     * checking stops.
     */
    private void initializeUIAfterLogin(FirebaseUser user) {
        new CoinManager().ensureUserHasCoins(
                user.getUid(),
                new CoinManager.OnCoinInitializedListener() {
                    @Override
                    public void onSuccess(int coins) {
                        NumberFormat formatter = NumberFormat.getInstance();
                        formatter.setMaximumFractionDigits(0);
                        formatter.setMinimumFractionDigits(0);
                        budgetText.setText(formatter.format(coins));

                        checkForExistingTeam(user);
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("CoinManager", "ensureUserHasCoins failed: " + error);
                        showAlert(error);
                    }
                });
    }

    /**
     * Sorts every custom team into three groups. Unfinished teams are those with is_concluded
     * false and formation, lineup and players all present. BTM25 teams have app "25" and complete
     * fields. All others are old teams. Old and unfinished teams are deleted in one batch; only
     * old ones are refunded, at twice each player's clause_coins. Kept BTM25 teams are loaded into
     * the tabs, and everything else ends in team creation.
     */
    private void checkForExistingTeam(FirebaseUser currentUser) {
        String userId = currentUser.getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        List<DocumentSnapshot> docs = task.getResult().getDocuments();
                        // A user with no teams at all goes straight to the creation dialog.
                        if (docs.isEmpty()) {
                            // Sem equipes, iniciar processo de criação imediatamente
                            startTeamCreationProcess();
                            return;
                        }

                        // Listas para categorizar equipes
                        List<DocumentSnapshot> oldTeams = new ArrayList<>();
                        List<DocumentSnapshot> btm25Teams = new ArrayList<>();
                        List<DocumentSnapshot> unfinishedTeams = new ArrayList<>();
                        int totalCoinsToRefund = 0;

                        // The unfinished test comes first, so an unfinished team with app "25" is
                        // deleted, not kept. A missing is_concluded falls through to the app
                        // check.
                        for (DocumentSnapshot doc : docs) {
                            Boolean isConcluded = doc.getBoolean("is_concluded");
                            String app = doc.contains("app") ? doc.getString("app") : null;

                            // Verificar se os campos necessários estão presentes
                            Map<String, Object> documentData = (Map<String, Object>) doc.get("formation");
                            Map<String, Object> lineupData = (Map<String, Object>) doc.get("lineup");
                            List<Map<String, Object>> playersData = (List<Map<String, Object>>) doc.get("players");
                            boolean fieldsMissing = (documentData == null || lineupData == null || playersData == null);

                            Log.d("Dialog_pickTeamMenu", "isConcluded: " + isConcluded + ", fieldsMissing: " + fieldsMissing);

                            // Categorizar equipes
                            if (isConcluded != null && !isConcluded && !fieldsMissing) {
                                // Equipe não concluída e campos completos
                                Log.d("Dialog_pickTeamMenu", "Equipe não concluída");
                                unfinishedTeams.add(doc);
                            } else if ("25".equals(app) && !fieldsMissing) {
                                // Equipe BTM25 com campos completos
                                btm25Teams.add(doc);
                            } else {
                                // Equipes antigas ou com campos ausentes
                                oldTeams.add(doc);

                                // Acessar a lista de jogadores
                                List<Map<String, Object>> players = (List<Map<String, Object>>) doc.get("players");
                                // Refund example: an old team whose players hold clause_coins 100
                                // and 250 adds (100 + 250) * 2 = 700. Each player map is read as a
                                // Long, so clause_coins is expected on every entry.
                                if (players != null) {
                                    for (Map<String, Object> player : players) {
                                        // Acessar "clause_coins" e multiplicar por 2
                                        totalCoinsToRefund += (int) ((long) player.get("clause_coins")) * 2;
                                    }
                                }
                            }
                        }

                        // Sem equipes antigas nem não concluídas para excluir
                        if (oldTeams.isEmpty() && unfinishedTeams.isEmpty()) {
                            // Nothing needs deleting. With a kept BTM25 team the squad is loaded
                            // and the goalkeeper tab shown; with none the user must create a team.
                            if (!btm25Teams.isEmpty()) {
                                // Carregar jogadores e mostrar fragmento
                                getPlayersFirestore(() -> {
                                    showGKFragment(() -> {
                                        if(!isMaintenanceActive){
                                            linlaHeaderProgress.setVisibility(View.GONE);
                                        }
                                    });
                                });
                            } else {
                                // Nada para fazer, iniciar criação de equipe
                                startTeamCreationProcess();
                            }
                            return;
                        }

                        Log.d("finalTotalCoinsToRefund", "finalTotalCoinsToRefund " + totalCoinsToRefund);
                        // Excluir equipes antigas e não concluídas
                        int finalTotalCoinsToRefund1 = totalCoinsToRefund;
                        // Once any deletion happens, this path always ends in the creation dialog,
                        // even if a BTM25 team was kept. Coins are credited only after the batch
                        // commits, and the refund popup is shown before the dialog.
                        deleteTeams(userId, oldTeams, unfinishedTeams, () -> {
                            if (finalTotalCoinsToRefund1 > 0) {
                                addCoinsToUser(userId, finalTotalCoinsToRefund1, () -> {
                                    showPopupForDeleteToBTM25(finalTotalCoinsToRefund1 ,() -> startTeamCreationProcess());
                                });
                            } else {
                                startTeamCreationProcess();
                            }
                        });
                    } else {
                        Log.w("Dialog_pickTeamMenu", "Erro ao verificar equipes existentes", task.getException());
                        if(!isMaintenanceActive){
                            linlaHeaderProgress.setVisibility(View.GONE);
                        }
                        showErrorMessage();
                    }
                });
    }

    /**
     * Both lists go into one WriteBatch, so all deletions commit together or none do. onComplete
     * runs only on success; failure shows the database error dialog instead.
     */
    private void deleteTeams(String userId, List<DocumentSnapshot> oldTeams, List<DocumentSnapshot> unfinishedTeams, Runnable onComplete) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        WriteBatch batch = db.batch();

        // Marcar equipes antigas e não concluídas para exclusão
        for (DocumentSnapshot doc : oldTeams) {
            batch.delete(doc.getReference());
        }
        for (DocumentSnapshot doc : unfinishedTeams) {
            batch.delete(doc.getReference());
        }

        batch.commit().addOnSuccessListener(aVoid -> {
            Log.d("DeleteTeams", "Equipes antigas e não concluídas excluídas com sucesso");
            onComplete.run();
        }).addOnFailureListener(e -> {
            Log.e("DeleteTeams", "Erro ao excluir equipes", e);
            if(!isMaintenanceActive){
                linlaHeaderProgress.setVisibility(View.GONE);
            }
            showErrorMessage();
        });
    }

    /**
     * Returns early when the activity is finishing, destroyed or has saved its state, because a
     * fragment commit after state is saved throws IllegalStateException. onFragmentReady runs only
     * when the fragment reports it is ready, not when the transaction commits.
     */
    private void showGKFragment(Runnable onFragmentReady) {
        // Verificar se a atividade ainda está ativa
        if (isDestroyed() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            Log.w("Log AppFlow", "Activity was destroyed, skipping showGKFragment");
            return;
        }

        // Only goalkeepers (posicao_id 0) pass the filter, so the position key in the sort is the
        // same for all of them and the order is by stars, highest first.
        List<Player_multiplayer> filteredPlayers = players.stream()
                .filter(player -> player.getPosicao_id() == 0)
                .sorted(Comparator.comparingInt(Player_multiplayer::getPosicao_id).thenComparing(Comparator.comparingDouble(Player_multiplayer::getStars).reversed()))
                .collect(Collectors.toList());

        fragment_create_team_gk gkFragment = fragment_create_team_gk.newInstance(filteredPlayers);

        gkFragment.setOnFragmentReadyListener(() -> {
            if (onFragmentReady != null) {
                onFragmentReady.run();
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds2.fragment_container, gkFragment)
                .commit();
    }

    /**
     * Same filter and sort as the goalkeeper tab but for any position id, e.g. tab 2 shows players
     * with posicao_id 2 ordered by stars, highest first. It has no activity-state guard before the
     * commit.
     */
    private void showOTHERFragment(int pos_id) {
        List<Player_multiplayer> filteredPlayers = players.stream()
                .filter(player -> player.getPosicao_id() == pos_id)
                .sorted(Comparator.comparingInt(Player_multiplayer::getPosicao_id).thenComparing(Comparator.comparingDouble(Player_multiplayer::getStars).reversed()))
                .collect(Collectors.toList());
        fragment_create_team otherFragment;

        otherFragment = fragment_create_team.newInstance(filteredPlayers);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds2.fragment_container, otherFragment)
                .commit();
    }

    /**
     * Reports once whether the socket ended up connected.
     */
    private interface BoolCallback {
        void done(boolean ok);
    }

    /**
     * Makes sure the socket is connected, then reports through cb. With no signed-in user it
     * reports false, and an already connected socket reports true at once. With no socket object
     * yet, it force-refreshes the ID token and then creates, re-tokens or reconnects. An existing
     * but disconnected socket just reconnects. Both connecting paths end in waitForSocketReady.
     */
    private void ensureSocketConnected(long timeoutMs, BoolCallback cb) {
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        final FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            cb.done(false);
            return;
        }

        // 1) já conectado
        if (socketManager.isSocketConnected()) {
            cb.done(true);
            return;
        }

        // 2) precisa renovar/garantir sessão e (re)conectar
        if (socketManager.getSocket() == null) {
            // true forces a fresh token from Firebase, so the handshake does not start with a
            // token close to expiry.
            user.getIdToken(true)
                    .addOnSuccessListener(result -> {
                        Log.d("ensureSocketConnected", "success! token received");
                        String token = result.getToken();
                        if (token == null || token.isEmpty()) { cb.done(false); return; }

                        // Checked again inside the callback because another call may have created
                        // the socket while the token was being fetched. A token different from the
                        // stored one triggers a re-token and reconnect; the same token just
                        // connects.
                        if (socketManager.getSocket() == null) {
                            socketManager.init(token, "2026.0.2");
                            socketManager.connect();
                        } else if (!token.equals(socketManager.currentToken())) {
                            socketManager.updateTokenAndReconnect(token);
                        } else {
                            socketManager.connect();
                        }

                        waitForSocketReady(timeoutMs, cb);
                    })
                    .addOnFailureListener(e -> {
                        Log.e("ensureSocketConnected", "ID token error", e);
                        cb.done(false);
                    });
        } else {
            // The socket object exists but is not connected, so the token it already holds is
            // reused.
            socketManager.connect();
            waitForSocketReady(timeoutMs, cb);
        }
    }

    /**
     * Races the socket's "connect" event against a timeout on the main looper. The AtomicBoolean
     * lets only the first of the two call cb. A connect event also cancels the pending timeout.
     */
    private void waitForSocketReady(long timeoutMs, BoolCallback cb) {
        final Socket sock = socketManager.getSocket();
        if (sock != null && sock.connected()) {
            cb.done(true);
            return;
        }

        // A fresh Handler per call, so removeCallbacksAndMessages(null) clears only this call's
        // timeout.
        Handler uiHandler = new Handler(getMainLooper());
        final AtomicBoolean called = new AtomicBoolean(false);

        if (sock != null) {
            // The event arrives on the socket's own thread, so cb is moved to the UI thread before
            // it runs.
            sock.once("connect", args -> {
                if (called.compareAndSet(false, true)) {
                    uiHandler.removeCallbacksAndMessages(null);
                    runOnUiThread(() -> cb.done(true));
                }
            });
        }

        // Example: with 8000 ms and no connect event, cb receives whatever isSocketConnected
        // reports at that moment. With a null socket only this timeout can answer.
        uiHandler.postDelayed(() -> {
            if (called.compareAndSet(false, true)) {
                cb.done(socketManager.isSocketConnected());
            }
        }, timeoutMs);

    }

    /**
     * Email/password sign-in. reload() refreshes the verification flag from the server. Unverified
     * users are signed out and alerted. Verified users start the socket with a cached token while
     * the Firestore profile update runs alongside. The UI moves on when that update completes,
     * whatever its outcome. The auth state listener also sees this sign-in and runs its own coin
     * and team flow.
     */
    private void performLogIn(String email, String password) {
        shouldPerformAnimation = true;
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(signInResult -> {
                    // 1) Obter utilizador atual
                    FirebaseUser user = auth.getCurrentUser();
                    if (user == null) {
                        Toast.makeText(this, getString(ResourceIds3.login_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    user.reload()
                            .addOnSuccessListener(v -> {
                                // Signing out here fires the auth listener with no user, which
                                // brings back the login card.
                                if (!user.isEmailVerified()) {
                                    showAlert(getString(ResourceIds3.email_not_verified));
                                    try { auth.signOut(); } catch (Exception ignored) {}
                                    if(!isMaintenanceActive){
                                        linlaHeaderProgress.setVisibility(View.GONE);
                                    }
                                    return;
                                }

                                user.getIdToken(false)
                                        .addOnSuccessListener(result -> {
                                            String token = result.getToken();
                                            if (token != null) {
                                                socketManager.init(token, "2026.0.2");
                                                socketManager.connect();
                                            }
                                        })
                                        .addOnFailureListener(e -> Log.e("FirebaseAuth", "getIdToken failed", e));

                                // The consumer's error argument is not checked here: the card is
                                // faded out and setupUI runs with the signed-in flags in either
                                // case.
                                updateUserDataInFirestore(user, err -> runOnUiThread(() -> {
                                    hideLogIn();
                                    removeBackground();
                                    isLogInMade = true;
                                    isLogInMode = false;
                                    setupUI();
                                }));
                            })
                            .addOnFailureListener(e -> {
                                Log.e("FirebaseAuth", "reload failed", e);
                                Toast.makeText(this, getString(ResourceIds3.login_failed), Toast.LENGTH_SHORT).show();
                                if(!isMaintenanceActive){
                                    linlaHeaderProgress.setVisibility(View.GONE);
                                }
                            });
                })
                .addOnFailureListener(e -> {
                    shouldPerformAnimation = false;
                    Toast.makeText(this, getString(ResourceIds3.login_failed), Toast.LENGTH_SHORT).show();
                    Log.e("FirebaseAuth", "signInWithEmailAndPassword failure", e);
                    if(!isMaintenanceActive){
                        linlaHeaderProgress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fades the login card over 300 ms and only then marks it INVISIBLE, so it keeps its layout
     * space.
     */
    private void hideLogIn() {
        cardView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cardView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Resets to login mode and fades the card in from alpha 0. The spinner is shown again only
     * when the animation ends.
     */
    private void returnToLogIn() {
        Log.d("Log returnToLogIn", "returnToLogIn");
        isLogInMade = false;
        isLogInMode = true;
        shouldPerformAnimation = true;

        // Animate retorno ao Login
        cardView.setAlpha(0f);
        cardView.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cardView.setVisibility(View.VISIBLE);
                        linlaHeaderProgress.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Applies the visibility rules of isLogInMade and isLogInMode. When signed in, the dim layer
     * is removed. The login card is hidden at once unless a login animation is pending, in which
     * case hideLogIn's fade takes care of it.
     */
    private void setupUI() {
        if (isLogInMade) {
            removeBackground();
            cardView_register.setVisibility(View.GONE);
            if (!shouldPerformAnimation) {
                cardView.setVisibility(View.GONE);
                shouldPerformAnimation = false;
            }
        } else {

            addBackground();
            // Signed-out state always gets the dim layer back before one of the two cards is
            // shown.
            if (isLogInMode) {
                // Modo de login
                cardView_register.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            } else {
                // Modo de registo
                cardView_register.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each button is compared by identity in its own if, so exactly one branch matches a given
        // view.
        if (v == bt_delete) {
            showDeleteDialog();
        }
        if (v == bt_store) {
            Intent botm_coins = new Intent(this, StoreBTMCoins.class);
            startActivity(botm_coins);
        }
        // The network check runs before any field validation, so offline users only see the toast.
        if (v == bt_login) {
            if (!isNetworkAvailable()) {
                showCustomToast(getString(ResourceIds3.no_internet_title));
                return;
            }

            if (isLogInMode) {
                // Entrada de login
                String email = EditTextLoginEmail.getText().toString();
                String password = EditTextLoginPassword.getText().toString();

                // Order of checks: empty email, then email pattern, then empty password. The first
                // failure marks its field and stops, e.g. "a@b" with an empty password reports
                // only the email.
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    if (email.isEmpty()) {
                        EditTextLoginEmail.setError("Email cannot be empty");
                    } else {
                        EditTextLoginEmail.setError("Please enter a valid email");
                    }
                } else if (password.isEmpty()) {
                    EditTextLoginPassword.setError("Password cannot be empty");
                } else {
                    hideKeyboardFrom(this, v);
                    performLogIn(email, password);
                }
            }
        }

        // Any status other than success stops the Play Games flow. Errors the user can resolve get
        // the platform's error dialog; others get a toast.
        if (v == bt_google_play_sign_in) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
            if (status != 0) {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    googleApiAvailability.getErrorDialog(this, status, 1001).show();
                } else {
                    Toast.makeText(this, ResourceIds3.play_services_unavailable, Toast.LENGTH_LONG).show();
                }
                return;
            }

            firebaseAuthWithGooglePlayGames();
        }
        if (v == bt_forgotpassword) {
            showForgotPWDialog();
        }
        // Login card slides left by its own width while fading out. When it ends, its translation
        // is reset and the register card starts one width to the right and slides in to 0 while
        // fading in.
        if (v == bt_go_to_register) {
            // Animate exit to right
            cardView.animate()
                    .translationX(-cardView.getWidth())
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            cardView.setVisibility(View.GONE);
                            cardView.setTranslationX(0f);

                            // Animate entry from left
                            cardView_register.setTranslationX(cardView_register.getWidth());
                            cardView_register.setVisibility(View.VISIBLE);
                            cardView_register.animate()
                                    .translationX(0f)
                                    .alpha(1f)
                                    .setDuration(300)
                                    .setListener(null);
                        }
                    });
        }
        // The mirror of the register transition: the register card slides right and out, then the
        // login card enters from one width to the left.
        if (v == bt_go_to_login) {
            // Animate exit to left
            cardView_register.animate()
                    .translationX(cardView_register.getWidth())
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            cardView_register.setVisibility(View.GONE);
                            cardView_register.setTranslationX(0f);

                            // Animate entry from right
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
        // Validation order: network, nickname length, email format, password rule, confirmation
        // match. Examples: "abcd" fails the 5-character nickname rule, "password" fails for
        // lacking a digit, and "passw0rd" passes. Inputs are trimmed, so surrounding spaces never
        // count toward the lengths.
        if (v == bt_create_account) {
            if (!isRegistering) { // Check if a registration process is already running

                // Obter os valores dos campos de entrada
                userNick = editTextAccountNick.getText().toString().trim();
                userEmail = editTextAccountEmail.getText().toString().trim();
                String userPassword = editTextPassword.getText().toString().trim();
                String userThConfirmPassword = editTextConfirmPassword.getText().toString().trim();

                if (!isNetworkAvailable()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (userNick.isEmpty() || userNick.length() < 5) {
                    editTextAccountNick.setError("Nickname deve ter pelo menos 5 caracteres");
                    editTextAccountNick.requestFocus();
                    return;
                }

                if (!isValidEmail(userEmail)) {
                    editTextAccountEmail.setError("Invalid email format");
                    return;
                }

                if (!isValidPassword(userPassword)) {
                    editTextPassword.setError("Password must be at least 8 characters long and contain at least one number.");
                    return;
                }

                if (!userPassword.equals(userThConfirmPassword)) {
                    editTextConfirmPassword.setError("Passwords do not match");
                    return;
                }

                // The button is disabled and the flag set only after every check passes, so a
                // validation error leaves the form usable.
                bt_create_account.setEnabled(false); // Disable the button
                isRegistering = true; // Set the flag

                // Criar conta no Firebase
                auth.createUserWithEmailAndPassword(userEmail, userPassword)
                        .addOnCompleteListener(this, task -> {
                            // Re-enabled as soon as Firebase answers, success or failure.
                            bt_create_account.setEnabled(true); // Re-enable the button

                            // On success the inputs are cleared and three things start: the
                            // profile write (with tactics written only after it succeeds) and the
                            // verification email send.
                            if (task.isSuccessful() && task.getResult() != null) {
                                isRegistering = false; // Reset the flag
                                // Clear UI inputs
                                editTextAccountNick.setText("");
                                editTextAccountEmail.setText("");
                                editTextPassword.setText("");
                                editTextConfirmPassword.setText("");

                                Log.d("Log Register", "createUserWithEmail:success");

                                // Get the newly created user
                                FirebaseUser user = task.getResult().getUser();
                                if (user != null) {
                                    String uid = user.getUid();

                                    // Prepare data to write in Firestore
                                    Map<String, Object> profileData = new HashMap<>();
                                    // Only the email sign-up writes a nickname.
                                    // updateUserDataInFirestore later merges email and playerId
                                    // without touching it.
                                    profileData.put("nickname", userNick);
                                    profileData.put("email", userEmail);
                                    profileData.put("playerId", uid);

                                    // Prepare default tactics values
                                    Map<String, Object> tacticsData = new HashMap<>();
                                    // Default tactics for a new account; updateUserDataInFirestore
                                    // writes the same eight keys and values.
                                    tacticsData.put("playingStyle", 50);
                                    tacticsData.put("passingStyle", 50);
                                    tacticsData.put("defensiveLine", 50);
                                    tacticsData.put("shooting", 50);
                                    tacticsData.put("defensiveStyle", 1);
                                    tacticsData.put("exploreFlanks", 0);
                                    tacticsData.put("offsideTrap", 0);
                                    tacticsData.put("tackling", 1);

                                    FirebaseFirestore db = FirebaseFirestore.getInstance();

                                    // Write user profile data in Firestore
                                    db.collection(collectionPrefix + "users").document(uid)
                                            .set(profileData)
                                            .addOnSuccessListener(aVoid -> {
                                                Log.d("Tactics", "createUserWithEmailAndPassword");
                                                db.collection(collectionPrefix + "users")
                                                        .document(uid)
                                                        .collection("tactics")
                                                        .document("default")
                                                        .set(tacticsData)
                                                        .addOnSuccessListener(aVoid1 ->
                                                                Log.d("Log Firestore", "Tactics successfully written!"))
                                                        .addOnFailureListener(e ->
                                                                Log.w("Firestore", "Error writing tactics", e));
                                            })
                                            .addOnFailureListener(e -> Log.w("Firestore", "Error writing user data", e));

                                    // Send verification email
                                    user.sendEmailVerification().addOnCompleteListener(emailTask -> {
                                        // Sign-out and the slide back to the login card happen
                                        // only when the email was sent; if sending fails the user
                                        // stays on the register card.
                                        if (emailTask.isSuccessful()) {
                                            Log.d("Log EmailVerification", "Email sent.");
                                            Toast.makeText(this, "Verification email sent", Toast.LENGTH_SHORT).show();
                                            // Signing out makes the auth listener fire with no
                                            // user, so the account cannot be used until it is
                                            // verified and signed in again.
                                            auth.signOut(); // Log out the user

                                            // Animate exit to left
                                            cardView_register.animate()
                                                    .alpha(0f)
                                                    .setDuration(300)
                                                    .setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            cardView_register.setVisibility(View.GONE);
                                                            cardView_register.setTranslationX(0f);

                                                            // Animate entry from right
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
                                    Log.e("Log Register", "FirebaseUser or UID is null after createUserWithEmailAndPassword");
                                    Toast.makeText(this, "Failed to retrieve user information. Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Both password fields are cleared on every failure, while
                                // nickname and email are kept for another attempt.
                                editTextPassword.setText("");
                                editTextConfirmPassword.setText("");
                                isRegistering = false; // Reset the flag
                                // Re-throws the task's exception so the catch clauses can sort it
                                // by type. The weak-password exception is a subtype of the
                                // invalid-credentials one, so its clause must stay before it.
                                try {
                                    throw Objects.requireNonNull(task.getException());
                                } catch (FirebaseAuthUserCollisionException e) {
                                    showCustomToast("Email is already in use?");
                                } catch (FirebaseAuthWeakPasswordException e) {
                                    editTextPassword.setError("Your password is too weak. It must have at least 8 characters.");
                                } catch (FirebaseAuthInvalidCredentialsException e) {
                                    editTextAccountEmail.setError("Your email is invalid or already in use.");
                                } catch (FirebaseNetworkException e) {
                                    showCustomToast("Network error. Please try again.");
                                } catch (Exception e) {
                                    showCustomToast("Registration failed.");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Password reset dialog. The one-element array lets the send button's lambda reach the dialog,
     * which is only created after the lambda. The dialog closes only when the reset email was
     * accepted; a failure shows a toast with the error message and keeps it open.
     */
    private void showForgotPWDialog() {
        if(isFinishing() || isDestroyed()){
            return;
        }
        AlertDialog[] alertDialog = new AlertDialog[1];

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(LayoutIds.dialog_forgot_password, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogTheme);
        builder.setView(view);

        EditText editTextEmail = view.findViewById(ResourceIds2.editTextResetEmail);
        editTextEmail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!isValidEmail(s.toString())) {
                    editTextEmail.setError("Invalid email format");
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        Button buttonSendEmail = view.findViewById(ResourceIds2.bt_send_reset_email);
        buttonSendEmail.setOnClickListener(v -> {
            String email = editTextEmail.getText().toString().trim();

            if (!isValidEmail(email)) {
                editTextEmail.setError("Invalid email format");
                return;
            }

            auth.sendPasswordResetEmail(email)
                    .addOnSuccessListener(aVoid -> {
                        showCustomToast(getString(ResourceIds3.reset_email_sent));
                        alertDialog[0].dismiss();
                    })
                    .addOnFailureListener(e -> showCustomToast(getString(ResourceIds3.reset_email_failed,e.getMessage())));
        });
        alertDialog[0] = builder.create();
        alertDialog[0].show();
    }

    /**
     * Posts to the UI thread so background callbacks can call it. A finishing activity gets the
     * custom toast, and a window that can no longer show dialogs gets a plain application toast.
     */
    private void showAlert(String message) {
        runOnUiThread(() -> {
            if(isFinishing() || isDestroyed()){
                showCustomToast(message);
                return;
            }
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(this, StyleIds.dialogTheme)
                        .setTitle(ResourceIds3.information)
                        .setMessage(message)
                        .setPositiveButton(getString(ResourceIds3.close), (dialog, which) -> dialog.dismiss())
                        .create();
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the create-team dialog, but only while the activity is alive; otherwise it just logs.
     * The dialog reports back through onTeamCreationSuccess or onTeamCreationCancelled, and its
     * entry animation starts once it signals ready.
     */
    private void startTeamCreationProcess() {
        if (isActivityActive()) {
            if(!isMaintenanceActive){
                linlaHeaderProgress.setVisibility(View.GONE);
            }

            Log.d("Multiplayer_options_mode", "Starting team creation process");

            Dialog_createCustomTeam_2 createTeamDialog = Dialog_createCustomTeam_2.newInstance(this);
            createTeamDialog.setCreateTeamDialogListener(this);
            createTeamDialog.setOnDialogReadyCallback(() -> {
                // Trigger the animation when the dialog is ready
                createTeamDialog.animateDialogEntry();
            });
            createTeamDialog.show(getSupportFragmentManager(), "createCustomTeamDialog");
        } else {
            Log.e("TeamCreation", "Activity não está ativa. Abortando a exibição do diálogo.");
        }
    }

    /**
     * Tells the user the refund amount, e.g. 700 coins formatted as "700". The dialog cannot be
     * cancelled, so onComplete runs only through the OK button.
     */
    private void showPopupForDeleteToBTM25(int finalTotalCoinsToRefund, Runnable onComplete) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.dialogTheme);
        builder.setTitle(getString(ResourceIds3.information));
        builder.setMessage(getString(ResourceIds3.player_re_vanced_refund, formatter.format(finalTotalCoinsToRefund)));
        builder.setPositiveButton(getString(ResourceIds3.policy_OK), (dialog, which) -> {
            dialog.dismiss();
            onComplete.run();
        });
        builder.setCancelable(false); // Não permite cancelar o diálogo
        builder.show();
    }

    /**
     * Read then write: fetches the current balance, adds coinsToAdd and merges the new total into
     * the user document, e.g. 1,000 + 700 = 1,700. onComplete runs on every outcome, so team
     * creation continues even when the credit fails.
     */
    private void addCoinsToUser(String userId, int coinsToAdd, Runnable onComplete) {
        // Usar o CoinManager para obter o saldo atual
        CoinManager coinManager = new CoinManager();
        coinManager.getUserCoins(userId, new CoinManager.OnCoinFetchListener() {
            @Override
            public void onSuccess(int currentCoins) {
                int newCoins = currentCoins + coinsToAdd;
                Map<String, Object> updateData = new HashMap<>();
                updateData.put("coins", newCoins);
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                // Merge updates only "coins" and leaves profile fields untouched.
                db.collection(collectionPrefix + "users").document(userId).set(updateData, SetOptions.merge())
                        .addOnSuccessListener(aVoid -> {
                            Log.d("AddCoinsToUser", "Saldo de moedas do usuário atualizado com sucesso");
                            onComplete.run();
                        })
                        .addOnFailureListener(e -> {
                            Log.e("AddCoinsToUser", "Erro ao atualizar saldo de moedas do usuário", e);
                            // Mesmo com erro, prosseguir com a criação da equipe
                            onComplete.run();
                        });
            }

            @Override
            public void onFailure(String error) {
                Log.e("CoinManager", "Erro ao buscar saldo de moedas do usuário: " + error);
                Log.e("CoinManager", "Erro ao buscar saldo de moedas do usuário: " + error);
                // Mesmo com erro, prosseguir com a criação da equipe
                onComplete.run();
            }
        });
    }

    /**
     * Used by the delete button. It issues one delete per custom team, waits for all of them and
     * then opens the creation dialog. An empty collection gives an empty task list, and
     * Tasks.whenAll on an empty list succeeds at once. If any delete or the listing fails, the
     * database error dialog is shown.
     */
    private void deleteAllCustomTeams(String userId) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Obter todos os documentos da subcoleção "custom_teams"
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                List<Task<Void>> deleteTasks = new ArrayList<>();

                // Iterar por todos os documentos e adicionar tarefas de exclusão
                for (DocumentSnapshot document : task.getResult()) {
                    Task<Void> deleteTask = document.getReference().delete();
                    deleteTasks.add(deleteTask);
                }

                // Executar todas as tarefas de exclusão
                Tasks.whenAll(deleteTasks)
                        .addOnSuccessListener(aVoid -> {
                            Log.d("DeleteCustomTeams", "Todos os documentos em 'custom_teams' foram deletados com sucesso");
                            startTeamCreationProcess();  // Iniciar a criação do novo time
                        })
                        .addOnFailureListener(e -> {
                            Log.e("DeleteCustomTeams", "Erro ao deletar documentos em 'custom_teams'", e);
                            showErrorMessage();
                        });

            } else {
                Log.e("DeleteCustomTeams", "Erro ao obter documentos em 'custom_teams'", task.getException());
                showErrorMessage();
            }
        });
    }

    /**
     * Generic database error dialog whose OK button only dismisses it.
     */
    private void showErrorMessage() {
        // Exibir uma mensagem de erro ao usuário
        AlertDialog alertDialog = new AlertDialog.Builder(Marketplace_Squad.this, StyleIds.dialogTheme)
                .setTitle(getString(ResourceIds3.policy_ERROR))
                .setMessage(getString(ResourceIds3.policy_message_DB_ERROR))
                .setPositiveButton(getString(ResourceIds3.policy_OK), null)
                .show();
    }

    /**
     * "Try again" re-checks connectivity: online dismisses it, offline dismisses and shows the
     * same dialog again. "Close" finishes the activity.
     */
    private void showNoInternetDialogWithUpdatedMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogTheme);
        builder.setTitle(getString(ResourceIds3.no_internet_title))
                .setMessage(getString(ResourceIds3.no_internet_message_UPDATED))
                .setPositiveButton(getString(ResourceIds3.try_again_button), (dialog, which) -> {
                    if (isNetworkAvailable()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        showNoInternetDialogWithUpdatedMessage(); // Reshow the dialog if needed
                    }
                })
                .setNegativeButton(getString(ResourceIds3.close), (dialog, which) -> {
                    dialog.dismiss();
                    finish(); // Close the activity
                });
        builder.create().show();
    }

    /**
     * The store button works only while a socket is connected. The welcome listener is registered
     * again on each connect, so a reconnect re-requests the welcome and re-applies maintenance
     * handling.
     */
    @Override
    public void onConnectSocket() {
        Log.d("SocketManager", "Callback connectado ao socket!");

        bt_store.setEnabled(true);
        setupWelcomeListener();
    }
    @Override
    public void onDisconnect() {
        Log.d("SocketManager", "onDisconnect()");

        // Disabled again until the next onConnectSocket.
        bt_store.setEnabled(false);
    }
    /**
     * Logs the message and does nothing else.
     */
    @Override
    public void onNewMessage(JSONObject data) {
        Log.d("SocketManager", "Nova mensagem: " + data);

    }
    /**
     * A failed renewal sends the user back to the login card. Success needs no UI change.
     */
    @Override
    public void onTokenRenewed(boolean ok) {
        Log.d("SocketManager", "Token renovado: " + ok);
        if (ok) {
            Log.d("SocketManager", "✅ Token renovado e socket reautenticado");
        } else {
            showLogIn();
        }
    }
    /**
     * Forces an update. Both buttons finish the activity, and the positive one first tries to open
     * the given URL with a VIEW intent, ignoring any failure to start it. The dialog cannot be
     * dismissed any other way.
     */
    @Override
    public void onUpdateRequired(String url) {
        runOnUiThread(() -> {

            new AlertDialog.Builder(this, StyleIds.dialogTheme)
                    .setTitle(ResourceIds3.update_required_title)
                    .setMessage(ResourceIds3.update_required_message)
                    .setPositiveButton(ResourceIds3.update, (dialog, which) -> {
                        try { startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url))); } catch (Exception ignored) { }
                        finish(); // força utilizador a atualizar
                    })
                    .setNegativeButton(ResourceIds3.close, (dialog, which) -> finish()) // fecha e sai
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * Handles only authentication failures. The first argument is turned into text from an
     * Exception message, a JSON "message" field or its string form. Any other error, such as a
     * transport failure, is left to the manager. Auth failures drop all listeners, disconnect, and
     * show a dialog whose only button finishes the activity.
     */
    @Override
    public void onConnectError(Object... args) {
        Log.e("SocketManager", "Callback Erro na conexão: " + (args != null && args.length > 0 ? args[0] : "unknown"));

        Object args0 = (args == null || args.length == 0) ? null : args[0];

        String msg = null;

        if (args0 != null) {
            if (args0 instanceof Exception) msg = ((Exception) args0).getMessage();
            else if (args0 instanceof JSONObject) msg = ((JSONObject) args0).optString("message", null);
            else msg = String.valueOf(args0);
        }

        // Check for specific authentication error
        if (!("Authentication error".equalsIgnoreCase(msg) || (msg != null && msg.contains("Authentication error")))) {
            // The first test ignores case; the second is a plain substring check, e.g.
            // "Authentication error: jwt expired" matches through contains.
            return; // ignore other errors
        }

        runOnUiThread(() -> {
            socketManager.removeAllCustomListeners();
            socketManager.disconnect();

            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogTheme);
            builder.setTitle(getString(ResourceIds3.auth_error_title));
            builder.setMessage(getString(ResourceIds3.auth_error_message));
            builder.setNegativeButton(getString(ResourceIds3.close), (dialog, which) -> {
                finish();               // close the activity
                dialog.cancel();
            });
            builder.setCancelable(false);
            builder.create().show();
        });
    }
    /**
     * Forces a token refresh and stores it for the next handshake. It then asks the server to
     * accept it on the live connection through "renewToken". A missing socket, a JSON failure or
     * an acknowledgement without success true all fall back to updateTokenAndReconnect. A missing
     * user, an empty token or a failed refresh lead to the login card.
     */
    @Override
    public void onTokenExpired() {
        Log.d("SocketManager", "Token expirado - Renovar");
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) { showLogIn(); return; }

        user.getIdToken(true)
                .addOnSuccessListener(result -> {
                    final String idToken = result.getToken();
                    if (idToken == null || idToken.isEmpty()) {
                        showLogIn();
                        return;
                    }

                    final Socket sock = socketManager.getSocket();
                    socketManager.setTokenForNextHandshake(idToken); // deixa pronto p/ reconexão

                    if (sock != null) {
                        try {
                            sock.emit(
                                    "renewToken",
                                    new JSONObject().put("token", idToken),
                                    (Ack) args -> {
                                        boolean ok = false;
                                        // The acknowledgement counts as success only when its
                                        // first argument is a JSONObject with success true;
                                        // anything else, including no arguments, triggers a
                                        // reconnect.
                                        if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                                            ok = ((JSONObject) args[0]).optBoolean("success", false);
                                        }
                                        if (!ok) socketManager.updateTokenAndReconnect(idToken);
                                    }
                            );
                        } catch (JSONException e) {
                            socketManager.updateTokenAndReconnect(idToken);
                        }
                    } else {
                        socketManager.updateTokenAndReconnect(idToken);
                    }
                })
                .addOnFailureListener(e -> showLogIn());
    }

    /**
     * Switches to login mode and moves the dim layer from behind all content to directly under the
     * card, so the rest of the screen stays dimmed. The card then fades in over 300 ms.
     */
    private void showLogIn() {
        isLogInMade = false;
        isLogInMode = true;

        removeBackground();
        addBackgroundBelow(cardView);

        // Animate retorno ao Login
        cardView.setAlpha(0f);
        cardView.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cardView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Asks for confirmation before deleting every custom team. A signed-out user gets a toast and
     * the login card instead. Confirming runs deleteAllCustomTeams, which ends in the creation
     * dialog.
     */
    private void showDeleteDialog() {
        // Verificar se a activity está em um estado válido
        if (isFinishing() || isDestroyed()) {
            return; // Evita abrir o diálogo se a activity não está ativa
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();

        if (user == null) {
            showCustomToast(getString(ResourceIds3.user_not_logged_in));
            returnToLogIn();
            return;
        }

        String userId = user.getUid();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogTheme);
        builder.setTitle(getString(ResourceIds3.policy_confirm_delete))
                .setMessage(getString(ResourceIds3.policy_message_DELETE))
                .setPositiveButton(getString(ResourceIds3.delete), (dialog, which) -> {
                    deleteAllCustomTeams(userId);
                    dialog.dismiss();
                })
                .setNeutralButton(getString(ResourceIds3.cancel), (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Signs in to Firebase with the Play Games credential. If an account with the same email
     * already exists under another provider, the collision path tries to link the two; other
     * failures just show an alert.
     */
    private void signInOrLinkFirebase(AuthCredential credential) {
        FirebaseAuth.getInstance()
                .signInWithCredential(credential)
                .addOnSuccessListener(authResult -> {
                    Log.d("ContentValues", "signInWithCredential success");
                    onFirebaseLoginSuccess(authResult.getUser());
                })
                .addOnFailureListener(e -> {
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Log.w("ContentValues", "Account exists with different credential");
                        handleCollision((FirebaseAuthUserCollisionException) e, credential);
                    } else {
                        Log.e("ContentValues", "signInWithCredential failed", e);
                        showAlert(getString(ResourceIds3.sign_in_failed));
                    }
                });
    }

    /**
     * Handles an email that already belongs to another sign-in method. When that method includes
     * "password", the user's password is asked for, the existing account is signed in, and the
     * Play Games credential is linked to it before the normal success path. With no email, or no
     * password method, nothing further happens and the user is not told.
     */
    private void handleCollision(FirebaseAuthUserCollisionException e,
                                 AuthCredential googleCredential) {
        final String email = e.getEmail();
        if (email == null || email.isEmpty()) return;

        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email)
                .addOnSuccessListener(result -> {
                    List<String> methods = result.getSignInMethods();
                    // Only password accounts can be re-authenticated here, since promptForPassword
                    // is the only extra proof this class collects.
                    if (methods != null && !methods.isEmpty() && methods.contains("password")) {
                        promptForPassword(email, password -> {
                            if (password == null) return; // user cancelou
                            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                                    .addOnSuccessListener(authResult -> {
                                        FirebaseUser firebaseUser = authResult.getUser();
                                        if (firebaseUser == null) {
                                            showAlert(getString(ResourceIds3.sign_in_failed));
                                            return;
                                        }
                                        // Linking adds the Play Games provider to the password
                                        // account, so later Play Games sign-ins reach the same
                                        // Firebase user.
                                        firebaseUser.linkWithCredential(googleCredential)
                                                .addOnSuccessListener(linked -> {
                                                    onFirebaseLoginSuccess(linked.getUser());
                                                })
                                                .addOnFailureListener(err -> {
                                                    Log.e("ContentValues", "linkWithCredential failed", err);
                                                });
                                    })
                                    .addOnFailureListener(err -> {
                                        Log.e("ContentValues", "signInWithEmailAndPassword failed", err);
                                    });
                        });
                    }
                })
                .addOnFailureListener(err -> {
                    Log.e("ContentValues", "fetchSignInMethodsForEmail failed", err);
                    showAlert(getString(ResourceIds3.sign_in_failed));
                });
    }
    /**
     * Shows a masked input and calls onResult only with a non-empty trimmed password. An empty
     * entry shows an alert without calling back, and Cancel just dismisses, so callers see no
     * result in either case.
     */
    private void promptForPassword(String email, java.util.function.Consumer<String> onResult) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(getString(ResourceIds3.password_hint));

        new AlertDialog.Builder(this, StyleIds.dialogTheme)
                .setTitle(getString(ResourceIds3.enter_password_title))
                .setMessage(getString(ResourceIds3.enter_password_message, email))
                .setView(input)
                .setPositiveButton(getString(ResourceIds3.confirm), (dialog, which) -> {
                    String pwd = input.getText().toString().trim();
                    if (!pwd.isEmpty()) {
                        onResult.accept(pwd);
                    } else {
                        showAlert(getString(ResourceIds3.password_empty));
                    }
                })
                .setNegativeButton(getString(ResourceIds3.cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Checks silently whether Play Games already has a signed-in player and only shows the
     * interactive sign-in when it does not. Either way, a confirmed authentication moves on to
     * requesting a server auth code.
     */
    private void firebaseAuthWithGooglePlayGames() {
        GamesSignInClient playClient = PlayGames.getGamesSignInClient(this);
        playClient.isAuthenticated().addOnCompleteListener(isAuthTask -> {
            // Counts as signed in only when the task succeeded, returned a result and that result
            // says authenticated.
            boolean ok = isAuthTask.isSuccessful()
                    && isAuthTask.getResult() != null
                    && isAuthTask.getResult().isAuthenticated();

            if (ok) {
                requestServerAuthCodeAndLoginFirebase();
            } else {
                playClient.signIn().addOnCompleteListener(signInTask -> {
                    boolean nowAuthenticated = signInTask.isSuccessful()
                            && signInTask.getResult() != null
                            && signInTask.getResult().isAuthenticated();
                    if (nowAuthenticated) {
                        requestServerAuthCodeAndLoginFirebase();
                    } else {
                        showAlert(getString(ResourceIds3.play_games_sign_in_failed));
                    }
                });
            }
        });
    }
    /**
     * Exchanges a Play Games server auth code for a Firebase credential. The second argument is
     * true only on the first call in the process, and becomes false once a code has been received.
     * A failure is only logged.
     */
    private void requestServerAuthCodeAndLoginFirebase() {
        final String serverClientId = getString(ResourceIds3.server_client_id);

        PlayGames.getGamesSignInClient(this)
                .requestServerSideAccess(serverClientId, !forcedOnce)
                .addOnSuccessListener(authCode -> {
                    forcedOnce = true;
                    AuthCredential gsCred = PlayGamesAuthProvider.getCredential(authCode);
                    signInOrLinkFirebase(gsCred);
                })
                .addOnFailureListener(e -> {
                    Log.e("ContentValues", "requestServerSideAccess failed", e);
                });
    }

    /**
     * After a Firebase sign-in it force-refreshes the ID token, starts the socket and registers
     * this activity for callbacks. It then waits up to 8000 ms for a connection. Only a confirmed
     * connection leads to the Firestore profile update, and only a successful update switches the
     * UI to the signed-in state.
     */
    private void onFirebaseLoginSuccess(FirebaseUser firebaseUser) {
        firebaseUser.getIdToken(true)
                .addOnSuccessListener(tokenResult -> {
                    final String idToken = tokenResult.getToken();
                    if (idToken == null || idToken.isEmpty()) {
                        showAlert(getString(ResourceIds3.token_error));
                        return;
                    }
                    // init and connect happen before ensureSocketConnected, which therefore
                    // normally finds an existing socket and goes straight to waiting.
                    initSocketManagerAndConnect(idToken);
                    socketManager.pushCallback(this);
                    socketManager.setSocketCallback(this);
                    ensureSocketConnected(8000, connected -> runOnUiThread(() -> {
                        // A connection that did not come up within the timeout ends the flow with
                        // no message, and the login UI stays as it is.
                        if (!connected) return;
                        updateUserDataInFirestore(firebaseUser, err -> {
                            if (err != null) {
                                Log.w("Firestore", "Falha a atualizar utilizador/táticas: " + err.getMessage());
                                return;
                            }
                            Log.d("Firestore", "Atualizado com sucesso para conta PGS");
                            runOnUiThread(() -> {
                                isLogInMade = true;
                                isLogInMode = false;
                                setupUI();
                            });
                        });
                    }));
                })
                .addOnFailureListener(e -> showAlert(getString(ResourceIds3.token_error)));
    }

    /**
     * Three steps run in order: merge the profile (email, playerId), ensure coins, then merge the
     * default tactics. The consumer receives null on success, or the first step's exception, and
     * later steps are skipped. A null user fails at once. Merge keeps any other fields already in
     * the documents, such as the nickname.
     */
    private void updateUserDataInFirestore(FirebaseUser user, java.util.function.Consumer<Exception> onComplete) {
        if (user == null) {
            onComplete.accept(new Exception("User is null"));
            return;
        }

        final String uid = user.getUid();
        // An account without an email (possible for Play Games) stores an empty string.
        final String email = user.getEmail() != null ? user.getEmail() : "";

        Map<String, Object> profileData = new HashMap<>();
        profileData.put("email", email);
        profileData.put("playerId", uid);

        Map<String, Object> tacticsData = new HashMap<>();
        tacticsData.put("playingStyle", 50);
        tacticsData.put("passingStyle", 50);
        tacticsData.put("defensiveLine", 50);
        tacticsData.put("shooting", 50);
        tacticsData.put("defensiveStyle", 1);
        tacticsData.put("exploreFlanks", 0);
        tacticsData.put("offsideTrap", 0);
        tacticsData.put("tackling", 1);

        DocumentReference userRef = FirebaseFirestore.getInstance().collection(collectionPrefix + "users").document(uid);

        userRef.set(profileData, SetOptions.merge())
                .addOnSuccessListener(v -> {
                    initializeCoins(user, error -> {
                        if (error != null) {
                            onComplete.accept(error);
                            return;
                        }
                        userRef.collection("tactics")
                                .document("default")
                                .set(tacticsData, SetOptions.merge())
                                .addOnSuccessListener(v2 -> onComplete.accept(null))
                                .addOnFailureListener(onComplete::accept);
                    });
                })
                .addOnFailureListener(onComplete::accept);
    }

    /**
     * Adapts CoinManager's listener to a Consumer<Exception>: null on success, after the balance
     * label is updated; a new Exception with the error text on failure.
     */
    private void initializeCoins(FirebaseUser user, Consumer<Exception> completion) {
        new CoinManager().ensureUserHasCoins(
                user.getUid(),
                new CoinManager.OnCoinInitializedListener() {
                    @Override
                    public void onSuccess(int coins) {
                        Log.d("Firestore CoinManager", "User coins initialized: " + coins);
                        updateCoinDisplay(coins); // Atualiza UI (no UI thread dentro do método)
                        completion.accept(null);
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("Firestore CoinManager", "Failed to initialize coins: " + error);
                        // Propaga erro ao callback
                        completion.accept(new Exception(error));
                    }
                });
    }

    /**
     * Safe to call from any thread because the label update is posted to the UI thread; the number
     * has no fraction digits and uses locale grouping.
     */
    private void updateCoinDisplay(int coins) {
        Log.d("Marketplace_Squad", "Updating coin display with coins: " + coins);
        runOnUiThread(() -> {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            budgetText.setText(formatter.format(coins));
        });
    }

    /**
     * Inicializa o SocketManagerAndroid com o token e liga o socket.
     */
    private void initSocketManagerAndConnect(String idToken) {
        Log.d("Log AppFlow", " ");
        // init must come before connect, because it creates the socket that connect opens with
        // this ID token and the fixed client version string.
        socketManager.init(idToken, "2026.0.2");
        System.out.println("connect 1");
        socketManager.connect();
    }

    // Método para configurar o listener de welcomeMessage
   private void setupWelcomeListener() {
        // Reads the integer "mode" from the welcome payload; a missing or non-JSON payload counts
        // as 0. Mode 1 hides the spinner and shows a notice that must be acknowledged. Mode 2 puts
        // the screen and the shared manager into maintenance. Every other value is the normal
        // path.
        socketManager.addListener("welcomeMessage", args -> {
            int maintenanceMode = 0;
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                JSONObject data = (JSONObject) args[0];
                maintenanceMode = data.optInt("mode", 0);
            }

            final int finalMode = maintenanceMode;
            runOnUiThread(() -> {

                if (isFinishing() || isDestroyed()) return;

                Log.d("welcomeMessage", "mode: " + finalMode);

                // Work is dropped when the activity is finishing or destroyed, since the reply can
                // arrive after the user has left.
                switch (finalMode) {
                    case 1:
                        linlaHeaderProgress.setVisibility(View.GONE); // esconde spinner

                        // Mostra o alerta
                        new MaterialAlertDialogBuilder(this, StyleIds.dialogTheme)
                                .setTitle(ResourceIds3.server_notice_title)
                                .setMessage(ResourceIds3.server_notice_message)
                                .setCancelable(false) // não cancelável
                                .setPositiveButton(ResourceIds3.policy_OK, (dialog, which) -> dialog.dismiss())
                                .show();
                        break;

                    // The spinner stays up with the maintenance text. isMaintenanceActive stops
                    // later code from hiding it.
                    case 2:
                        linlaHeaderProgress.setVisibility(View.VISIBLE);

                        linlaHeaderProgress_txt.setText(ResourceIds3.maintenance_server);
                        isMaintenanceActive = true;

                        // Automatic reconnection is switched off before disconnecting, so the
                        // socket library does not dial straight back in.
                        try { Socket sock = socketManager.getSocket();
                            if (sock != null) sock.io().reconnection(false);
                        } catch (Exception ignored) { }

                        // Recorded on the shared manager, which onStart checks through
                        // isMaintenanceActive to skip connecting on later starts.
                        socketManager.enterMaintenanceMode();
                        socketManager.removeAllCustomListeners();
                        socketManager.disconnect();
                        break;

                    // Normal mode hides the spinner only on the first welcome of this activity
                    // instance.
                    default:
                        if (!welcomeShownThisSession) {
                            welcomeShownThisSession = true;
                            linlaHeaderProgress.setVisibility(View.GONE);
                        }
                        break;
                }
            });
        });

        Log.d("Emit", "requestWelcome");
        socketManager.emitWhenConnected("requestWelcome");
    }

    /**
     * True when the active network uses Wi-Fi, cellular or Ethernet. It does not check whether
     * that network actually reaches the internet, and any other transport, such as a VPN-only
     * network, counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            Log.d("Log NetworkStatus", "ConnectivityManager is null.");
            return false;
        }

        Network network = cm.getActiveNetwork();
        if (network == null) {
            Log.d("Log NetworkStatus", "No active network.");
            return false;
        }

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        boolean hasInternet = capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));

        Log.d("Log NetworkStatus", "Network available: " + hasInternet);
        return hasInternet;
    }

    /**
     * Uses the cached token only as a probe: a failure to obtain it, or no signed-in user, routes
     * into onTokenExpired. Success does nothing.
     */
    @Override
    public void onCheckToken() {
        Log.d("SocketManager", "Verificando token");

        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            onTokenExpired(); // sem utilizador → força expiração
            return;
        }

        // Chama getIdToken(false) só para validar se o token ainda está válido
        user.getIdToken(false)
                .addOnFailureListener(e -> {
                    // erro ao obter token → provavelmente expirado
                    onTokenExpired();
                });
    }


    /**
     * First offline dialog, skipped for a finishing activity. Its retry goes to the variant with
     * the updated message while the device is still offline.
     */
    private void showNoInternetDialog() {
        if (isFinishing() || isDestroyed()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogTheme);
        builder.setTitle(getString(ResourceIds3.no_internet_title))
                .setMessage(getString(ResourceIds3.no_internet_message))
                .setPositiveButton(getString(ResourceIds3.try_again_button), (dialog, which) -> {
                    if (isNetworkAvailable()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        showNoInternetDialogWithUpdatedMessage(); // Reshow the dialog if needed
                    }
                })
                .setNegativeButton(getString(ResourceIds3.close), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        builder.create().show();
    }

    /**
     * Registered and unregistered with the activity's start and stop. It reacts only to
     * connectivity broadcasts, and only when the check reports no usable network.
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
     * Uses whichever view has focus; with no focused view the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Works from any given view's window token, so it can run while focus is changing, as in the
     * login click.
     */
    private void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Custom toast view with an icon and message, placed at the top centre and moved down by 100
     * pixels; the padding is also in raw pixels, so it does not scale with screen density.
     */
    public void showCustomToast(String message) {
        // Inflate o layout personalizado
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.custom_toast, null);

        // Configurar a mensagem
        TextView textView = layout.findViewById(ResourceIds2.toast_text);
        textView.setText(message);

        // Configurar o ícone
        ImageView imageView = layout.findViewById(ResourceIds2.toast_icon);
        imageView.setImageResource(DrawableIds.ic_toast);

        // Criar e mostrar o Toast
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        layout.setPadding(24, 16, 24, 16); // Padding interno

        toast.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL, 0, 100); // Deslocar para cima

        toast.setView(layout);
        toast.show();
    }

    private boolean isValidEmail(String email) {
        if (email.isEmpty()) return false;
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Function to toggle password visibility
    public void toggle(View view) {
        // The cursor is put back at the end after each switch; eye shows the current state and the
        // field flips between plain and masked.
        if (!state) {
            EditTextLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            EditTextLoginPassword.setSelection(EditTextLoginPassword.getText().length()); // Move cursor to the end
            eye.setImageResource(DrawableIds.ic_password_visible);
        } else {
            EditTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            EditTextLoginPassword.setSelection(EditTextLoginPassword.getText().length()); // Move cursor to the end
            eye.setImageResource(DrawableIds.ic_password_hidden);
        }
        state = !state; // Toggle the state
    }

    /**
     * The view's tag selects the field: "togglePassword1" is the login password and
     * "togglePassword2" the reset confirmation. The lookup goes through the root view because the
     * field may sit in a different hierarchy from the icon. An unknown tag changes nothing.
     */
    public void toggle_reset(View view) {
        ImageView toggleImageView = (ImageView) view;
        EditText targetEditText = null;

        String tag = toggleImageView.getTag().toString();
        if ("togglePassword1".equals(tag)) {
            targetEditText = (EditText) toggleImageView.getRootView().findViewById(ResourceIds2.EditTextLoginPassword);
        } else if ("togglePassword2".equals(tag)) {
            targetEditText = (EditText) toggleImageView.getRootView().findViewById(ResourceIds2.EditTextConfirmPassword_reset);
        }

        if (targetEditText == null) {
            return;
        }

        // Toggle between visible and hidden password input types
        if (targetEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // The test matches only the exact input type set by the show branch, so on the first
            // tap a field with any other type counts as hidden and is revealed.
            targetEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // Hide password
            toggleImageView.setImageResource(DrawableIds.ic_password_hidden);
        } else {
            targetEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // Show password
            toggleImageView.setImageResource(DrawableIds.ic_password_visible);
        }

        // Ensure cursor remains at the end of the text
        targetEditText.setSelection(targetEditText.getText().length());
    }

    /**
     * Same toggle as toggle_reset, for the two register fields selected by tags "togglePassword3"
     * and "togglePassword4".
     */
    public void toggle_register(View view) {
        ImageView toggleImageView = (ImageView) view;
        EditText targetEditText = null;

        String tag = toggleImageView.getTag().toString();
        if ("togglePassword3".equals(tag)) {
            targetEditText = (EditText) toggleImageView.getRootView().findViewById(ResourceIds2.editTextPassword_register);
        } else if ("togglePassword4".equals(tag)) {
            targetEditText = (EditText) toggleImageView.getRootView().findViewById(ResourceIds2.editTextConfirmPassword_register);
        }

        if (targetEditText == null) {
            return;
        }

        // Toggle between visible and hidden password input types
        if (targetEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            targetEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // Hide password
            toggleImageView.setImageResource(DrawableIds.ic_password_hidden);
        } else {
            targetEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // Show password
            toggleImageView.setImageResource(DrawableIds.ic_password_visible);
        }

        // Ensure cursor remains at the end of the text
        targetEditText.setSelection(targetEditText.getText().length());
    }

    /**
     * At least 8 characters and at least one digit. Examples: "abcdefg1" passes, "abcdefgh" fails
     * for no digit, and "abc1" fails on length before the scan. The loop returns at the first
     * digit found.
     */
    private boolean isValidPassword(String password) {
        if (password.length() < 8) return false;
        char[] chars = password.toCharArray();
        for (char c : chars) {
            if (Character.isDigit(c)) return true;
        }
        return false;
    }

    /**
     * Loads the concluded custom team and then runs onComplete. A BTM25 team (app "25") fills
     * players from the local database. Any other concluded team only gets the refund popup, and
     * onComplete waits for its OK. No team, a failed query or no signed-in user clears players.
     * Every path checks that fragment transactions are still allowed before calling onComplete,
     * since onComplete shows fragments.
     */
    private void getPlayersFirestore(Runnable onComplete) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null) {
            String userId = currentUser.getUid();
            FirebaseFirestore db = FirebaseFirestore.getInstance();

            db.collection(collectionPrefix + "users")
                    .document(userId)
                    .collection("custom_teams")
                    .whereEqualTo("is_concluded", true)
                    .get()
                    .addOnSuccessListener(queryDocumentSnapshots -> {
                        if (!queryDocumentSnapshots.isEmpty()) {
                            // Only the first concluded team is used. Firestore returns results in
                            // document ID order by default, so that is the team with the lowest
                            // ID.
                            DocumentSnapshot matchingDocument = queryDocumentSnapshots.getDocuments().get(0);

                            // Validate app: field can be missing
                            String app = matchingDocument.contains("app") ? matchingDocument.getString("app") : null;
                            if ("25".equals(app)) {
                                processTeamData(matchingDocument);

                                if (isDestroyed() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
                                    return;
                                }
                                onComplete.run();
                            } else {
                                // players is not changed on this path, so the tabs keep whatever
                                // list they already held.
                                processAndCalculateCoins(matchingDocument, () -> {
                                    if (isDestroyed() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
                                        Log.w("Log AppFlow", "Activity destroyed before running onComplete");
                                        return;
                                    }
                                    onComplete.run();
                                });
                            }
                        } else {
                            // With no concluded team the tabs are built from an empty list.
                            Log.w("Market", "No concluded custom team found");
                            players.clear();

                            if (isDestroyed() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
                                return;
                            }
                            onComplete.run();
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e("MatchSimulation", "Error loading custom team", e);
                        players.clear();

                        if (isDestroyed() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
                            return;
                        }
                        onComplete.run();
                    });
        } else {
            players.clear();

            Log.d("Log AppFlow market","players.clear()");

            if (isDestroyed() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
                return;
            }
            onComplete.run();
        }
    }

    /**
     * Sums twice each player's clause_coins, e.g. clauses 300 and 50 give 600 + 100 = 700. The
     * popup's OK then runs onComplete. The local list here hides the players field, which is not
     * changed, and the "bonus" values go only into this in-memory map; nothing is written back to
     * Firestore.
     */
    private void processAndCalculateCoins(DocumentSnapshot document, Runnable onComplete) {
        int totalCoins = 0;

        List<Map<String, Object>> players = (List<Map<String, Object>>) document.get("players");
        if (players != null) {
            for (Map<String, Object> player : players) {
                int clauseCoins = ((Long) player.get("clause_coins")).intValue();
                int bonus = clauseCoins * 2;
                // Each bonus is recorded in the snapshot's player map and also added to the total
                // shown in the popup.
                player.put("bonus", bonus);
                totalCoins += bonus;
            }
        }

        showPopupForDeleteToBTM25(totalCoins, onComplete);

        Log.d("TEAM: " + document.getId(), "Total de moedas: " + totalCoins);
    }

    /**
     * Shows the team name and puts it into the intent extras. It then builds two parallel lists of
     * player id and clause coins, looks those players up in the local multiplayer database and
     * stores the result sorted by position, then stars highest first. A team with no players field
     * leaves the previous list in place.
     */
    private void processTeamData(DocumentSnapshot document) {
        String teamName = document.getString("team_name");
        teamNameText.setText(teamName);
        getIntent().putExtra("team_name", teamName); // the squad fragment hands it on to the market

        ArrayList<Integer> playerIds = new ArrayList<>();
        ArrayList<Integer> clauseCoinsList = new ArrayList<>();

        List<Map<String, Object>> playersData = (List<Map<String, Object>>) document.get("players");
        if (playersData != null) {
            for (Map<String, Object> playerData : playersData) {
                Long idJog = (Long) playerData.get("id_jog");
                Long clauseCoins = (Long) playerData.get("clause_coins");
                // Entries without id_jog are skipped, so the two lists stay the same length and
                // index-aligned for getPlayersWithClauses; clause_coins is expected wherever
                // id_jog is present.
                if (idJog != null) {
                    playerIds.add(idJog.intValue());
                    clauseCoinsList.add(clauseCoins.intValue());
                }
            }

            // The helper is closed right after the single query, so no database handle is kept
            // between loads.
            SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(this);
            players = db.getPlayersWithClauses(playerIds, clauseCoinsList);
            db.close();

            // Pre-sorting here means the position filters in the tab methods keep this order
            // within each position.
            players.sort(Comparator.comparingInt(Player_multiplayer::getPosicao_id)
                    .thenComparing(Comparator.comparingDouble(Player_multiplayer::getStars).reversed()));
        }
    }

    /**
     * Passes the new team's id, name, colours and badge to CreateTeam, then finishes so that back
     * from there does not return here.
     */
    @Override
    public void onTeamCreationSuccess(String team_id, String team_name, String firstColor, String secondColor, int badgeResId) {
        isTeamCreationInProgress = false;

        Intent intent = new Intent(this, CreateTeam.class);
        intent.putExtra("team_id", team_id);
        intent.putExtra("team_name", team_name);
        intent.putExtra("colorPrimary", firstColor);
        intent.putExtra("colorSecondary", secondColor);
        intent.putExtra("badge", badgeResId);
        startActivity(intent);
        finish();
    }

    /**
     * Cancelling team creation leaves the activity, because this screen cannot be used without a
     * team.
     */
    @Override
    public void onTeamCreationCancelled() {
        isTeamCreationInProgress = false;
        Log.d("Marketplace_Squad", "onTeamCreationCancelled called");
        finish();
    }
}
