/*
 * Lets the user replace one player of their custom multiplayer team with a player from the local
 * player database, paying or receiving coins for the difference. onCreate reads the discarded
 * player's id and coin value from the Intent. Firestore calls then find the team document, a
 * background task builds the list of players not on the team (goalkeepers only, when fewer than
 * two goalkeepers would remain), and initializeUI wires the three filter tabs. Every filter
 * control stores shared flags and values and calls performSearch, which rebuilds filteredPlayers
 * off the UI thread; Apply slides the filter card away and hands that list to the RecyclerView
 * adapter. A swap click checks the cached coin balance, confirms in a dialog and runs a Firestore
 * transaction that rewrites the team's players and lineup and the user's coins, then finishes with
 * RESULT_OK.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.FontRes;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.LayoutRes;
import com.bratatec.btmfootball.bethemanager2023.MenuRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Implements MarketForCustomTeamAdapter.OnPlayerClickListener, so the adapter created in
 * setupAndShowPlayerList reports row taps back through onProfileClick and onSwapClick with the
 * tapped Player_multiplayer.
 */
public class MarketForCustomTeam extends BaseActivity implements MarketForCustomTeamAdapter.OnPlayerClickListener {

    @Override
    public void onProfileClick(Player_multiplayer player) {
        showPlayerDetailsCard(player);
    }

    /**
     * Prepended to the top-level Firestore collection name in every query and in the swap
     * transaction; with the empty default the paths begin at users.
     */
    String collectionPrefix = "";

    /**
     * The three filter panels are inflated once in initializeFilterViews and then moved in and out
     * of frameLayout as tabs change, so their controls keep their state between tab switches.
     */
    private View profileFiltersView;
    private View financialFiltersView;
    private View attributesFiltersView;

    /**
     * Id of the team player being replaced, read from the id_jog extra; -1 means the extra was
     * missing, and onCreate then finishes at once.
     */
    private int discardPlayerId;
    /**
     * Coins credited for the discarded player; onSwapClick subtracts it from the new player's buy
     * clause to get the price difference.
     */
    private int discardPlayerDiscardCoins;
    /**
     * Balance last read by fetchCoinsFromServer; onSwapClick compares against this cached value,
     * while performPlayerSwap reads the live balance inside its transaction.
     */
    private int coins = 0;
    /**
     * Firestore document id of the custom team, set by fetchTeamIdAndInitialize; fetchTeamData and
     * performPlayerSwap build their document paths from it.
     */
    private String teamId;
    /**
     * Filled on the background thread in processTeamData and used in the goalkeeper-only toast and
     * in both swap dialogs.
     */
    private String discardPlayerName;

    /**
     * The sliding filter card; animateCardViewEntry and animateCardViewExit move it on and off
     * screen.
     */
    protected CardView cardView;

    private ChipGroup buyClauseChipGroup;
    private ChipGroup salaryChipGroup;
    private SearchView searchViewPlayerName;
    private FrameLayout frameLayout;

    private RecyclerView recyclerView;

    /**
     * Count label inside the filter card, refreshed after every performSearch;
     * players_found_mainTextView is the count shown over the list once Apply is pressed.
     */
    protected TextView players_foundTextview;

    /**
     * Number of outstanding loads; incrementPendingTasks shows the progress overlay and
     * decrementPendingTasks hides it when the count reaches zero or below.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger(0);

    /**
     * True when fewer than two goalkeepers would stay on the team after the discard;
     * processTeamData then trims availablePlayers to goalkeepers, and the position switch and
     * dropdown are locked.
     */
    private Boolean isOnlyGK = false;

    /**
     * Each is*FilterEnabled flag gates one stage of the stream in performSearch; a false flag lets
     * every player through that stage.
     */
    private boolean isNationalityFilterEnabled = false;
    private boolean isNameFilterEnabled = false;
    /**
     * Choices for the nationality dropdown, filled by addNacionalities before setupProfileFilters
     * builds the adapter over it.
     */
    private final List<String> nations = new ArrayList<>();

    /**
     * Position label chosen in positionAutocomplete; performSearch compares it with
     * Player_multiplayer.getPosicao_description2 and updateVisibleFilters compares it with the
     * goalkeeper label.
     */
    private String selectedPosition = "";

    /**
     * Operator and threshold for one attribute filter; compareAttribute treats any operation
     * string other than the two comparison symbols as a pass.
     */
    private static class AttributeFilter {
        String operation = "\u2265"; // \u2265 (≥) ou \u2264 (≤)
        int value = 0;
        boolean isEnabled = false;
    }

    /**
     * Keyed by the localized attribute name from getString, so setupAttributeFilter and
     * performSearch must look entries up with the same string resource.
     */
    private final Map<String, AttributeFilter> attributeFilters = new HashMap<>();

    /**
     * Goalkeeper attribute flags, set by the switch listeners that setupToggleSwitches installs.
     */
    private boolean isHandlingFilterEnabled = false;
    private boolean isConcentrationFilterEnabled = false;
    private boolean isAerialFilterEnabled = false;

    /**
     * Outfield attribute flags, set the same way; they stay in effect even while
     * updateVisibleFilters hides their panel.
     */
    private boolean isDefendingFilterEnabled = false;
    private boolean isPassingFilterEnabled = false;
    private boolean isAttackingFilterEnabled = false;
    private boolean isSkillFilterEnabled = false;
    private boolean isPhysicalFilterEnabled = false;
    private boolean isPaceFilterEnabled = false;
    /**
     * Set only by togglePositionFilter's listener, so performSearch compares positions only after
     * that switch has changed state.
     */
    private boolean isPositionFilterEnabled = false;

    protected TextView players_found_mainTextView;
    protected TextView teamNameTextView;
    protected TextView coinsTextView;
    /**
     * Buttons hidden by showFilters and shown again by hideFilters.
     */
    protected MaterialButton bt_filters;
    protected MaterialButton bt_store;
    protected FloatingActionButton bt_order_by;
    protected View shadowLL;
    protected MaterialButton bt_apply;

    /**
     * Progress overlay driven by the pendingTasks counter.
     */
    protected FrameLayout linlaHeaderProgress;

    private ChipGroup handlingChipGroup;
    private ChipGroup concentrationChipGroup;
    private ChipGroup aerialChipGroup;
    private ChipGroup defendingChipGroup;
    private ChipGroup passingChipGroup;
    private ChipGroup attackingChipGroup;
    private ChipGroup skillChipGroup;
    private ChipGroup physicalChipGroup;
    private ChipGroup paceChipGroup;

    private EditText buyClauseEditText;
    private EditText salaryEditText;

    private EditText handlingEditText;
    private EditText concentrationEditText;
    private EditText aerialEditText;

    private EditText defendingEditText;
    private EditText passingEditText;
    private EditText attackingEditText;
    private EditText skillEditText;
    private EditText physicalEditText;
    private EditText paceEditText;

    private SwitchCompat toggleNameFilter;
    private SwitchCompat toggleNationalityFilter;
    private SwitchCompat togglePositionFilter;

    private SwitchCompat toggleBuyClauseFilter;
    private SwitchCompat toggleSalaryFilter;

    private SwitchCompat toggleHandlingFilter;
    private SwitchCompat toggleConcentrationFilter;
    private SwitchCompat toggleAerialFilter;

    private SwitchCompat toggleDefendingFilter;
    private SwitchCompat togglePassingFilter;
    private SwitchCompat toggleAttackingFilter;
    private SwitchCompat toggleSkillFilter;
    private SwitchCompat togglePhysicalFilter;
    private SwitchCompat togglePaceFilter;

    /**
     * performSearch reads this field's current text as the nationality to match; the first list
     * entry, the all-nationalities label, matches every player.
     */
    private AutoCompleteTextView nationalityAutocomplete;
    private AutoCompleteTextView positionAutocomplete;

    // Containers for filters
    private LinearLayout goalkeeperFilters;
    /**
     * Exactly one of these two containers is visible, chosen by updateVisibleFilters from isOnlyGK
     * and selectedPosition.
     */
    private LinearLayout outfieldFilters;

    /**
     * Created on the first Apply in setupAndShowPlayerList and reused afterwards; it stays null
     * until then.
     */
    private MarketForCustomTeamAdapter adapter;

    /**
     * Comparison symbols for the financial filters; compareBuyClause and compareSalary switch on
     * these exact characters.
     */
    private String buyClauseOperation = "≤";
    private String salaryOperation = "≤";

    /**
     * Thresholds used until the user types in the matching EditText; an empty field turns them
     * into 0.
     */
    private int buyClauseValue = 1000;
    private int salaryValue = 10;

    /**
     * Market candidates: every database player not on the team, reduced to goalkeepers when
     * isOnlyGK holds. Written once in processTeamData and only read afterwards.
     */
    private ArrayList<Player_multiplayer> availablePlayers = new ArrayList<>();

    /**
     * Financial flags, set both by the switches and by picking a chip in the matching chip group.
     */
    private boolean isBuyClauseFilterEnabled = false;
    private boolean isSalaryFilterEnabled = false;

    /**
     * Result of the latest performSearch; each search assigns a new list here, and
     * setupAndShowPlayerList and sortPlayers work on whatever list is current.
     */
    List<Player_multiplayer> filteredPlayers = new ArrayList<>();

    private TabLayout tabLayout;
    /**
     * Kept so resetTabsToFirst attaches its listener just once.
     */
    private TabLayout.OnTabSelectedListener tabsListener;

    /**
     * Reads the swap parameters from the Intent, binds the header views, starts the asynchronous
     * team load and leaves the screen in filter-card mode; the filter UI built from team data
     * comes later, from initializeUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn behind the system bars, and light-status-bar appearance is turned off
        // so the status bar icons are drawn light.
        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_market_for_custom_team);

        // -1 is the sentinel checked further down.
        discardPlayerId = getIntent().getIntExtra("id_jog", -1);
        // Defaults to 0 when absent, which makes the price the full buy clause of the new player.
        discardPlayerDiscardCoins = getIntent().getIntExtra("discard_coins", 0);

        players_foundTextview = (TextView) findViewById(IdRes.players_found);

        // May be null when the extra is absent; setText then shows an empty name.
        String team_name = getIntent().getStringExtra("team_name");

        // The adapter is attached only after Apply, so the list stays empty until then.
        recyclerView = findViewById(IdRes.recycler_view_players);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        teamNameTextView = (TextView) findViewById(IdRes.team_name);
        coinsTextView = (TextView) findViewById(IdRes.coins);
        players_foundTextview = (TextView) findViewById(IdRes.players_found);

        players_found_mainTextView = (TextView) findViewById(IdRes.players_found_main);
        bt_filters = (MaterialButton) findViewById(IdRes.bt_filters);
        bt_store = (MaterialButton) findViewById(IdRes.bt_store);
        bt_order_by = (FloatingActionButton) findViewById(IdRes.bt_order_by);

        shadowLL = findViewById(IdRes.shadow_layout);

        // The overlay stays visible from here until the pending count drops back to zero.
        linlaHeaderProgress = (FrameLayout) findViewById(IdRes.progress_layout);
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        // Reset pending tasks
        pendingTasks.set(0);
        // Counts the team load started below; onResume adds a second count for the coin fetch, so
        // both must finish before the overlay hides. Example: set to 0, this makes 1, onResume
        // makes 2, and fetchTeamData and fetchCoinsFromServer each bring it down by one.
        incrementPendingTasks();


        // Without a player to discard there is nothing to swap, so the activity closes before any
        // Firestore work starts.
        if (discardPlayerId == -1) {
            Log.d("MarketForCustomTeam", "Received id_jog: " + discardPlayerId + ", discard_coins: " + discardPlayerDiscardCoins);
            finish();
            return;
        }

        teamNameTextView.setText(team_name);



        // Initialize custom team ID and start Firebase asynchronously
        fetchTeamIdAndInitialize();


        // The team fetch above only starts asynchronous work, so this runs first: the order,
        // filters and store buttons stay hidden and the shadow stays shown until the user presses
        // Apply.
        showFilters();


    }

    /**
     * Callable from any thread, because the counter is an AtomicInteger and the visibility change
     * is posted to the UI thread.
     */
    private void incrementPendingTasks() {
        pendingTasks.incrementAndGet();
        runOnUiThread(() -> linlaHeaderProgress.setVisibility(View.VISIBLE));
    }

    /**
     * Hides the overlay when the count drops to zero or below; a negative count, from more
     * decrements than increments, also hides it.
     */
    private void decrementPendingTasks() {
        int remaining = pendingTasks.decrementAndGet();

        if(remaining <= 0){
            runOnUiThread(() -> linlaHeaderProgress.setVisibility(View.GONE));
        }
    }

    /**
     * Reads the user's coin balance through CoinManager, caches it in coins and shows it grouped
     * by the default locale without decimals, for example 12345 as 12,345 in an English locale.
     */
    private void fetchCoinsFromServer() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String userId = currentUser.getUid();
        CoinManager coinManager = new CoinManager();
        coinManager.getUserCoins(userId, new CoinManager.OnCoinFetchListener() {
            @Override
            public void onSuccess(int fetchedCoins) {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0);
                nf.setMinimumFractionDigits(0);
                coins = fetchedCoins;
                coinsTextView.setText(nf.format(coins));

                // Balances the incrementPendingTasks call made in onResume.
                decrementPendingTasks();
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e("Dialog_pickTeam", "Failed to fetch coins: " + errorMessage);
                showCustomToast(getString(StringRes.error_fetching_coins));
                decrementPendingTasks();
                // Without a balance, swaps cannot be priced, so the activity closes.
                finish();
            }
        });
    }

    /**
     * Called from the store button and from the not-enough-coins dialog; when the user returns,
     * onResume fetches the balance again.
     */
    private void goToStoreActivity(){
        Intent intent = new Intent(this, StoreBTMCoins.class);
        startActivity(intent);
    }

    /**
     * First of two Firestore reads: it finds the user's custom team id, then fetchTeamData loads
     * that team. Every failure path shows a toast, releases the pending task counted in onCreate
     * and finishes.
     */
    private void fetchTeamIdAndInitialize() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String userId = currentUser.getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // whereNotEqualTo with null matches only documents whose is_concluded field exists and
        // holds a non-null value, whatever that value is.
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .whereNotEqualTo("is_concluded", null)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    if (!queryDocumentSnapshots.isEmpty()) {
                        // When several documents match, the first one returned is used and the
                        // others are ignored.
                        DocumentSnapshot firstDoc = queryDocumentSnapshots.getDocuments().get(0);
                        teamId = firstDoc.getId();
                        // The pending task from onCreate is released inside fetchTeamData, not
                        // here.
                        fetchTeamData(db, userId);
                    } else {
                        Log.w("MarketForCustomTeam", "No concluded custom team found");
                        showCustomToast(getString(StringRes.no_custom_team_found));
                        // Releases the count added in onCreate before finishing.
                        decrementPendingTasks();
                        finish();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("MarketForCustomTeam", "Error loading custom team", e);

                    showCustomToast(getString(StringRes.error_loading_custom_team));
                    decrementPendingTasks();
                    finish();
                });
    }

    /**
     * Loads the team document and passes its players array to processTeamData; the
     * missing-document, missing-array and failed-read cases each finish the activity after a
     * toast.
     */
    private void fetchTeamData(FirebaseFirestore db, String userId) {
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(teamId)
                .get()
                .addOnSuccessListener(teamDoc -> {
                    if (teamDoc.exists()) {
                        // Unchecked cast: Firestore returns array fields as lists and nested
                        // objects as maps, and processTeamData expects a numeric id_jog in each
                        // map.
                        List<Map<String, Object>> playersList = (List<Map<String, Object>>) teamDoc.get("players");
                        if (playersList != null) {
                            // processTeamData only queues work on the background executor and
                            // returns, so the decrement below happens before the available players
                            // are computed.
                            processTeamData(playersList);
                            // UI is initialized on main thread once team data is processed

                            decrementPendingTasks();
                        } else {
                            runOnUiThread(() -> {
                                showCustomToast(getString(StringRes.error_team_players_missing));
                                decrementPendingTasks();
                                finish();
                            });
                        }
                    } else {
                        runOnUiThread(() -> {
                            showCustomToast(getString(StringRes.error_team_not_found));
                            decrementPendingTasks();
                            finish();
                        });
                    }
                })
                .addOnFailureListener(e -> {
                    // A failed read takes the same exit as a missing document.
                    showCustomToast(getString(StringRes.error_loading_team_data));
                    decrementPendingTasks();
                    finish();
                });
    }

    /**
     * Builds availablePlayers on a background thread from the local SQL player table: reads all
     * players and the discarded one, removes the current team, applies the goalkeeper rule, then
     * posts initializeUI to the UI thread. Needs teamId and discardPlayerId to be set already.
     */
    private void processTeamData(List<Map<String, Object>> playersList) {
        AppClass.getBackgroundExecutor().execute(() -> {
            // Caching variables to reduce lookups
            int discardPlayerIdLocal = discardPlayerId;

            ArrayList<Integer> idJogList = new ArrayList<>();

            // Use a single database helper instance
            SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(MarketForCustomTeam.this);
            // Both reads happen before close, so the helper is opened once for this pass.
            ArrayList<Player_multiplayer> allPlayers = db.getPlayersArray();
            Player_multiplayer playerDiscard = db.getPlayer(discardPlayerIdLocal);
            db.close();

            // Name used later in the goalkeeper-only toast and in both swap dialogs.
            discardPlayerName = playerDiscard.getName();

            // Collect the ids of the team's players
            for (Map<String, Object> map : playersList) {
                // Firestore returns whole numbers as Long, hence the Long cast before narrowing to
                // int for comparison with getId_jog.
                idJogList.add(((Long)map.get("id_jog")).intValue());
            }

            // Keep track of goalkeeper count to avoid repeated checks
            int goalkeeperCount = 0;
            boolean isDiscardPlayerGK = false;

            ArrayList<Player_multiplayer> list_team_players = new ArrayList<>();

            // Team players are taken from allPlayers itself, so the removeAll further down meets
            // the very same objects.
            for (Player_multiplayer allPlayer : allPlayers) {
                if(idJogList.contains(allPlayer.getId_jog())){
                    list_team_players.add(allPlayer);
                }
            }

            // Counts goalkeepers (posicao_id 0) on the current team and notes whether the
            // discarded player is one of them.
            for (Player_multiplayer player : list_team_players) {


                // Count goalkeepers and check discard player type in the same loop
                if (player.getPosicao_id() == 0) {
                    goalkeeperCount++;
                }

                if (player.getId_jog() == discardPlayerIdLocal && player.getPosicao_id() == 0) {
                    isDiscardPlayerGK = true;
                }
            }

            // Adjust goalkeeper count if the discard player is a goalkeeper
            if (isDiscardPlayerGK) {
                // The discarded goalkeeper will leave, so it no longer counts. Example: a team
                // with two goalkeepers discarding one keeps 1, which is under 2, so only
                // goalkeepers are offered; discarding an outfielder from that team keeps 2 and the
                // full market is offered.
                goalkeeperCount--;
            }


            // Sort players by position, then by name
            allPlayers.sort(Comparator
                    .comparingInt(Player_multiplayer::getPosicao_id)
                    .thenComparing(Player_multiplayer::getName));

            // Create a new list of available players
            availablePlayers = new ArrayList<>(allPlayers);
            // The copy was sorted by position id, then name; availablePlayers keeps that order,
            // and filteredPlayers starts from it until the first performSearch re-sorts by stars.
            availablePlayers.removeAll(list_team_players);

            // Handle goalkeeper-specific logic
            if (goalkeeperCount < 2) {
                // If only one goalkeeper left, remove all non-goalkeeper options
                availablePlayers.removeIf(player -> player.getPosicao_id() != 0);
                // Read later by setupToggleSwitches, setupPositionDropdown and
                // updateVisibleFilters to lock the position controls on goalkeeper.
                isOnlyGK = true;
            } else {
                isOnlyGK = false;
            }

            // Start with all available players, no filters applied yet
            filteredPlayers = new ArrayList<>(availablePlayers);

            // View work must happen on the UI thread, and initializeUI relies on availablePlayers
            // and isOnlyGK already computed above.
            runOnUiThread(() -> {
                initializeUI();
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0); // No decimals
                nf.setMinimumFractionDigits(0);          // Fixed at 0 decimals
                // Shows the unfiltered count; with 245 candidates the players_found string is
                // filled with 245.
                players_foundTextview.setText(getString(StringRes.players_found, nf.format(filteredPlayers.size())));
            });
        });
    }

    /**
     * Binds the filter card and runs the setup steps in dependency order: nations before the
     * nationality adapter, panels inflated before tabs and listeners use them, and
     * setupToggleSwitches after setupAttributeFilters so the switch listeners it installs are the
     * ones kept.
     */
    private void initializeUI() {
        cardView = findViewById(IdRes.filters_card);

        tabLayout = findViewById(IdRes.filters_tab_layout);
        frameLayout = findViewById(IdRes.filters_container);

        bt_apply = (MaterialButton) findViewById(IdRes.bt_apply);

        // Fills nations, which setupProfileFilters, called from initializeFilterViews, turns into
        // the dropdown adapter.
        addNacionalities();


        // Inflar os layouts dos filtros
        initializeFilterViews();
        // Configurar o TabLayout

        setupTabLayout();

        // Attaches the tab listener and shows the profile panel again.
        resetTabsToFirst();

        setupFinancialFilters();
        setupAttributeFilters();

        setupPositionDropdown();

        // Runs after setupAttributeFilters, so its setOnCheckedChangeListener calls replace the
        // attribute switch listeners installed there.
        setupToggleSwitches();

        updateVisibleFilters();

    }

    /**
     * Inflates the three filter panels with frameLayout as parent for layout params but without
     * attaching them, caches their controls, and wires the Apply, filters, store and order
     * buttons.
     */
    private void initializeFilterViews() {
        // Inflar o layout do LinearLayout profile_filters
        profileFiltersView = getLayoutInflater()
                .inflate(LayoutRes.profile_filters, frameLayout, false);


        toggleNameFilter = profileFiltersView.findViewById(IdRes.toggle_name_filter);
        toggleNationalityFilter = profileFiltersView.findViewById(IdRes.toggle_nationality_filter);

        searchViewPlayerName = profileFiltersView.findViewById(IdRes.search_player_name);
        nationalityAutocomplete = profileFiltersView.findViewById(IdRes.nationality_autocomplete);

        setupProfileFilters();
        // Configurar os filtros de perfil

        // Inflar o layout do LinearLayout financial_filters
        financialFiltersView = getLayoutInflater()
                .inflate(LayoutRes.financial_filters, frameLayout, false);

        buyClauseChipGroup = financialFiltersView.findViewById(IdRes.buy_clause_chip_group);
        salaryChipGroup = financialFiltersView.findViewById(IdRes.salary_chip_group);

        buyClauseEditText = financialFiltersView.findViewById(IdRes.buy_clause_edit_text);
        salaryEditText = financialFiltersView.findViewById(IdRes.salary_edit_text);

        toggleBuyClauseFilter = financialFiltersView.findViewById(IdRes.toggle_buy_clause_filter);
        toggleSalaryFilter = financialFiltersView.findViewById(IdRes.toggle_salary_filter);

        // Inflar o layout do LinearLayout attribute_filters
        attributesFiltersView = getLayoutInflater()
                .inflate(LayoutRes.attribute_filters, frameLayout, false);

        togglePositionFilter = attributesFiltersView.findViewById(IdRes.toggle_position_filter);

        positionAutocomplete = attributesFiltersView.findViewById(IdRes.position_autocomplete);
        // Only one of these is shown at a time, decided by updateVisibleFilters.
        goalkeeperFilters = attributesFiltersView.findViewById(IdRes.goalkeeper_filters);
        outfieldFilters = attributesFiltersView.findViewById(IdRes.outfield_filters);

        handlingChipGroup = attributesFiltersView.findViewById(IdRes.handling_chip_group);
        handlingEditText = attributesFiltersView.findViewById(IdRes.handling_edit_text);
        toggleHandlingFilter = attributesFiltersView.findViewById(IdRes.toggle_handling_filter);

        concentrationChipGroup = attributesFiltersView.findViewById(IdRes.concentration_chip_group);
        concentrationEditText = attributesFiltersView.findViewById(IdRes.concentration_edit_text);
        toggleConcentrationFilter = attributesFiltersView.findViewById(IdRes.toggle_concentration_filter);

        aerialChipGroup = attributesFiltersView.findViewById(IdRes.aerial_chip_group);
        aerialEditText = attributesFiltersView.findViewById(IdRes.aerial_edit_text);
        toggleAerialFilter = attributesFiltersView.findViewById(IdRes.toggle_aerial_filter);

        defendingChipGroup = attributesFiltersView.findViewById(IdRes.defending_chip_group);
        defendingEditText = attributesFiltersView.findViewById(IdRes.defending_edit_text);
        toggleDefendingFilter = attributesFiltersView.findViewById(IdRes.toggle_defending_filter);

        passingChipGroup = attributesFiltersView.findViewById(IdRes.passing_chip_group);
        passingEditText = attributesFiltersView.findViewById(IdRes.passing_edit_text);
        togglePassingFilter = attributesFiltersView.findViewById(IdRes.toggle_passing_filter);

        attackingChipGroup = attributesFiltersView.findViewById(IdRes.attacking_chip_group);
        attackingEditText = attributesFiltersView.findViewById(IdRes.attacking_edit_text);
        toggleAttackingFilter = attributesFiltersView.findViewById(IdRes.toggle_attacking_filter);

        skillChipGroup = attributesFiltersView.findViewById(IdRes.skill_chip_group);
        skillEditText = attributesFiltersView.findViewById(IdRes.skill_edit_text);
        toggleSkillFilter = attributesFiltersView.findViewById(IdRes.toggle_skill_filter);

        physicalChipGroup = attributesFiltersView.findViewById(IdRes.physical_chip_group);
        physicalEditText = attributesFiltersView.findViewById(IdRes.physical_edit_text);
        togglePhysicalFilter = attributesFiltersView.findViewById(IdRes.toggle_physical_filter);

        paceChipGroup = attributesFiltersView.findViewById(IdRes.pace_chip_group);
        paceEditText = attributesFiltersView.findViewById(IdRes.pace_edit_text);
        togglePaceFilter = attributesFiltersView.findViewById(IdRes.toggle_pace_filter);

        // Apply first slides the card out; the player list is built only when the exit animation
        // ends.
        bt_apply.setOnClickListener(
                view -> animateCardViewExit(
                        cardView, () -> {
                            // This runs AFTER the exit animation finishes
                            setupAndShowPlayerList();
                        }
                )
        );

        // Reopening the card keeps the current filter state, since the panels and their controls
        // are reused.
        bt_filters.setOnClickListener(
                view -> animateCardViewEntry(cardView, null)
        );

        bt_store.setOnClickListener(
                view -> {
                    goToStoreActivity();
                }
        );

        // Opens the sort popup anchored on the pressed button.
        bt_order_by.setOnClickListener(
                view -> showOrderByMenu(view)
        );

    }

    /**
     * Selects the first tab and puts the profile panel in the container; the tab listener does not
     * exist yet, so the panel has to be added by hand here.
     */
    private void setupTabLayout() {
        // Selecionar a primeira aba
        tabLayout.selectTab(tabLayout.getTabAt(0));

        frameLayout.removeAllViews();
        // A View can have only one parent; addView throws IllegalStateException if the panel is
        // still attached elsewhere.
        ensureDetached(profileFiltersView);  // detach before adding
        frameLayout.addView(profileFiltersView);
    }

    /**
     * Unchecks every switch, sets the position switch from isOnlyGK before attaching listeners,
     * then installs one listener per switch that stores its flag and reruns performSearch.
     */
    private void setupToggleSwitches() {
        // At this point the attribute switches already carry the listeners from
        // setupAttributeFilter; the other switches have none yet.
        toggleNameFilter.setChecked(false);
        toggleNationalityFilter.setChecked(false);

        toggleBuyClauseFilter.setChecked(false);
        toggleSalaryFilter.setChecked(false);

        toggleHandlingFilter.setChecked(false);
        toggleConcentrationFilter.setChecked(false);
        toggleAerialFilter.setChecked(false);

        toggleDefendingFilter.setChecked(false);
        togglePassingFilter.setChecked(false);
        toggleAttackingFilter.setChecked(false);
        toggleSkillFilter.setChecked(false);
        togglePhysicalFilter.setChecked(false);
        togglePaceFilter.setChecked(false);

        togglePositionFilter.setChecked(false);

        // Runs before the listener below exists, so isPositionFilterEnabled stays false; in the
        // goalkeeper-only case availablePlayers already holds only goalkeepers.
        togglePositionFilter.setChecked(isOnlyGK);

        // Disabled so the user cannot turn the forced position filter off.
        togglePositionFilter.setEnabled(!isOnlyGK);

        togglePositionFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Se só GK é true, e tentam desativar manualmente, reverter automaticamente
            if (isOnlyGK && !isChecked) {
                showCustomToast(getString(StringRes.only_goalkeeper_allowed, discardPlayerName));
                // Re-checking calls this listener again with isChecked true, which sets the flag
                // and searches.
                togglePositionFilter.setChecked(true); // Impede a alteração
                return;
            }
            isPositionFilterEnabled = isChecked;
            performSearch();
        });

        // Name matching also depends on setupProfileFilters, which sets isNameFilterEnabled from
        // whether the query is empty.
        toggleNameFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isNameFilterEnabled = isChecked;
            performSearch();
        });

        toggleNationalityFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isNationalityFilterEnabled = isChecked;
            performSearch();
        });

        toggleBuyClauseFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isBuyClauseFilterEnabled = isChecked;
            Log.d("SEARCH", "---isBuyClauseFilterEnabled " + isBuyClauseFilterEnabled);
            performSearch();
        });

        toggleSalaryFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isSalaryFilterEnabled = isChecked;
            performSearch();
        });

        // From here on the attribute switches set the shared is*FilterEnabled flags that
        // performSearch reads; AttributeFilter.isEnabled is then changed only by the chip
        // listener.
        toggleHandlingFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isHandlingFilterEnabled = isChecked;
            performSearch();
        });

        toggleConcentrationFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isConcentrationFilterEnabled = isChecked;
            performSearch();
        });

        toggleAerialFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAerialFilterEnabled = isChecked;
            performSearch();
        });

        toggleDefendingFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isDefendingFilterEnabled = isChecked;
            performSearch();
        });

        togglePassingFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPassingFilterEnabled = isChecked;
            performSearch();
        });

        toggleAttackingFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAttackingFilterEnabled = isChecked;
            performSearch();
        });

        toggleSkillFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isSkillFilterEnabled = isChecked;
            performSearch();
        });

        togglePhysicalFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPhysicalFilterEnabled = isChecked;
            performSearch();
        });

        togglePaceFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPaceFilterEnabled = isChecked;
            performSearch();
        });
    }

    /**
     * Wires the name search and the nationality dropdown; using either turns its switch on.
     */
    private void setupProfileFilters(){
        // Configurar o SearchView para o filtro de nome
        searchViewPlayerName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextChange(String newText) {
                // If the switch was unchecked, checking it runs its listener, which enables the
                // flag and searches once before the line below.
                if (!isNameFilterEnabled) { toggleNameFilter.setChecked(true); }
                // The flag then follows the text: an empty query turns name filtering off even
                // though the switch can stay checked. Example: typing ro keeps names containing
                // ro; clearing it shows all names again.
                isNameFilterEnabled = !newText.isEmpty();
                performSearch();
                return false;
            }
            // Returning true tells SearchView the submit was handled, so it skips its default
            // action.
            @Override public boolean onQueryTextSubmit(String query) {
                isNameFilterEnabled = !query.isEmpty();
                performSearch();
                return true;
            }
        });


        // Adicionar nacionalidades
        ArrayAdapter<String> nationalityAdapter = new ArrayAdapter<>(
                this,
                LayoutRes.dropdown_item,
                nations
        );
        nationalityAutocomplete.setAdapter(nationalityAdapter);
        // performSearch reads the chosen text from the field itself, so nothing is stored here.
        nationalityAutocomplete.setOnItemClickListener((parent, view, position, id) -> {
            if (!isNationalityFilterEnabled) {
                // Checking fires the switch listener, which already searches; performSearch below
                // then runs a second time.
                toggleNationalityFilter.setChecked(true);
            }
            performSearch();
        });


    }

    /**
     * Attaches the tab listener once and returns the card to the profile tab. Does nothing if the
     * views were not found.
     */
    private void resetTabsToFirst() {
        // Validate UI components
        if (tabLayout == null || frameLayout == null) {
            return;
        }

        // Set up tab selection listener (only once)
        if (tabsListener == null) {
            // Maps tab positions to panels: 0 profile, 1 attributes, 2 financial, which differs
            // from the order they are inflated in.
            tabsListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Clear current view safely
                    frameLayout.removeAllViews();

                    // Positions outside 0 to 2 leave the container empty.
                    switch (tab.getPosition()) {
                        case 0:
                            ensureDetached(profileFiltersView);
                            frameLayout.addView(profileFiltersView);
                            break;
                        case 1:
                            ensureDetached(attributesFiltersView);
                            frameLayout.addView(attributesFiltersView);
                            break;
                        case 2:
                            ensureDetached(financialFiltersView);
                            frameLayout.addView(financialFiltersView);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            };

            // Removes any listener added before, so tab changes reach only tabsListener.
            tabLayout.clearOnTabSelectedListeners(); // Clear existing listeners
            tabLayout.addOnTabSelectedListener(tabsListener);
        }

        // Reset to first tab safely
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        // When tab 0 is already selected, TabLayout reports a reselection, which this listener
        // ignores; the lines below therefore attach the profile panel either way.
        if (firstTab != null) {
            firstTab.select(); // This will trigger onTabSelected()
        }

        frameLayout.removeAllViews();
        ensureDetached(profileFiltersView);  // detach before adding
        frameLayout.addView(profileFiltersView);
    }

    /**
     * Removes the view from its current parent, if it has one, so it can be added to frameLayout.
     */
    private void ensureDetached(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Makes each financial chip group keep one chip checked and wires chips and fields to the
     * buy-clause and salary thresholds.
     */
    private void setupFinancialFilters(){
        // Configurar os ChipGroups para Buy Clause e Salary
        buyClauseChipGroup.setSelectionRequired(true);
        // Together these make each group act as a radio group that cannot be cleared by tapping
        // the checked chip.
        buyClauseChipGroup.setSingleSelection(true);

        salaryChipGroup.setSelectionRequired(true);
        salaryChipGroup.setSingleSelection(true);

        // Adicionar listeners para os ChipGroups de Buy Clause e Salary
        buyClauseChipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            if (!checkedIds.isEmpty()) {
                // Single selection means at most one id, so the first entry is the checked chip.
                int checkedId = checkedIds.get(0);
                if (checkedId == IdRes.chip_buy_clause_greater) {
                    buyClauseOperation = "≥";
                } else if (checkedId == IdRes.chip_buy_clause_less) {
                    buyClauseOperation = "≤";
                }

                // Picking an operator turns the filter on; if the switch was off, checking it also
                // runs its listener and a search, so performSearch can run twice here.
                isBuyClauseFilterEnabled = true;
                toggleBuyClauseFilter.setChecked(true);

                performSearch();
            }
        });

        salaryChipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            if (!checkedIds.isEmpty()) {
                int checkedId = checkedIds.get(0);
                if (checkedId == IdRes.chip_salary_greater) {
                    salaryOperation = "≥";
                    isSalaryFilterEnabled = true;
                } else if (checkedId == IdRes.chip_salary_less) {
                    salaryOperation = "≤";
                    isSalaryFilterEnabled = true;
                }

                // Same as for the buy clause: if the switch was off, its listener also sets
                // isSalaryFilterEnabled and searches before the call below.
                toggleSalaryFilter.setChecked(true);
                performSearch();
            }
        });

        // Configurar os campos de texto para Buy Clause e Salary
        buyClauseEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, so with the default ≤ an empty field keeps only players
                // whose buy clause is 0 or less while the filter is on. Typing does not turn the
                // switch on.
                buyClauseValue = s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString());
                performSearch();
            }
        });

        salaryEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Same parsing as the buy clause; example: 15 with ≥ keeps players whose salary is
                // 15 or more.
                salaryValue = s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString());
                performSearch();
            }
        });

    }

    /**
     * Registers one AttributeFilter per attribute: three for goalkeepers and six for outfield
     * players.
     */
    private void setupAttributeFilters(){
        setupAttributeFilter(StringRes.handling, handlingChipGroup, handlingEditText, toggleHandlingFilter);
        setupAttributeFilter(StringRes.concentration, concentrationChipGroup, concentrationEditText, toggleConcentrationFilter);
        setupAttributeFilter(StringRes.aerial, aerialChipGroup, aerialEditText, toggleAerialFilter);

        setupAttributeFilter(StringRes.defending, defendingChipGroup, defendingEditText, toggleDefendingFilter);
        setupAttributeFilter(StringRes.passing, passingChipGroup, passingEditText, togglePassingFilter);
        setupAttributeFilter(StringRes.attacking, attackingChipGroup, attackingEditText, toggleAttackingFilter);
        setupAttributeFilter(StringRes.skill, skillChipGroup, skillEditText, toggleSkillFilter);
        setupAttributeFilter(StringRes.physical, physicalChipGroup, physicalEditText, togglePhysicalFilter);
        setupAttributeFilter(StringRes.pace, paceChipGroup, paceEditText, togglePaceFilter);

    }

    /**
     * Creates and registers the AttributeFilter for one attribute and links its chips, field and
     * switch. The chip group is expected to hold the ≤ chip at index 0 and the ≥ chip at index 1.
     */
    private void setupAttributeFilter(int statName, ChipGroup chipGroup, EditText editText, SwitchCompat toggleSwitch) {
        String getStatName = getString(statName);
        AttributeFilter filter = new AttributeFilter();
        // Stored under the localized name, which performSearch rebuilds with getString to find it.
        attributeFilters.put(getStatName, filter);

        // Configurar ChipGroup
        chipGroup.setSelectionRequired(true);
        // Together these make the group act as a radio group that always has one chip checked.
        chipGroup.setSingleSelection(true);

        // Selecionar o chip de índice 1 por padrão

        filter.value = 80;

        // Checked before the listener below is attached, so this default neither enables the
        // filter nor searches; the filter starts as ≥ 80.
        Chip centerChip = (Chip) chipGroup.getChildAt(1);
        centerChip.setChecked(true);

        chipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            if (!checkedIds.isEmpty()) {
                int checkedId = checkedIds.get(0);
                // Index 1 gives ≥ and index 0 gives ≤; any other chip leaves the operation
                // unchanged but still enables the filter.
                if (checkedId == chipGroup.getChildAt(1).getId()) {
                    filter.operation = "≥";

                } else if (checkedId == chipGroup.getChildAt(0).getId()) {
                    filter.operation = "≤";
                }
                filter.isEnabled = true;
                // If the switch was off, checking it fires its current listener, which after
                // setupToggleSwitches is the one setting the is*FilterEnabled flag.
                toggleSwitch.setChecked(true);
                performSearch();
            }
        });

        // Configurar EditText
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Parse the EditText value
                filter.value = s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString());
                // Editing the value turns the switch on. Example: typing 85 with ≥ keeps players
                // whose attribute is 85 or more; clearing the field makes the value 0.
                toggleSwitch.setChecked(true);
                performSearch();
            }
        });

        // Configurar Switch
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Replaced when setupToggleSwitches later sets a new listener on the same switch; from
            // then on switch changes update the is*FilterEnabled flags instead of
            // filter.isEnabled.
            filter.isEnabled = isChecked;
            performSearch();
        });
    }

    /**
     * Fills the position dropdown with seven localized labels, from goalkeeper to forward, and
     * locks it on goalkeeper when isOnlyGK holds.
     */
    private void setupPositionDropdown() {
        List<String> positions = Arrays.asList(
                getString(StringRes.position_goalkeeper),
                getString(StringRes.position_defender),
                getString(StringRes.position_fullback),
                getString(StringRes.position_defensive_midfielder),
                getString(StringRes.position_midfielder),
                getString(StringRes.position_winger),
                getString(StringRes.position_forward)
        );

        // These labels must equal what Player_multiplayer.getPosicao_description2 returns, because
        // performSearch matches positions by string equality.
        ArrayAdapter<String> positionAdapter = new ArrayAdapter<>(
                this,
                LayoutRes.dropdown_item,
                positions
        );
        positionAutocomplete.setAdapter(positionAdapter);
        // TYPE_NULL keeps the keyboard closed, so a position can only be picked from the list.
        positionAutocomplete.setInputType(InputType.TYPE_NULL);

        positionAutocomplete.setOnItemClickListener((parent, view, position, id) -> {
            // In goalkeeper-only mode the pick is undone and selectedPosition keeps the goalkeeper
            // label set below.
            if(isOnlyGK){
                showCustomToast(String.format(getString(StringRes.only_goalkeeper_allowed), discardPlayerName));
                positionAutocomplete.setText(getString(StringRes.position_goalkeeper)); // Revert back
            }else{
                // If the switch was off, this runs its listener, which enables the position flag
                // and searches before selectedPosition is updated; the performSearch further down
                // then uses the new value.
                togglePositionFilter.setChecked(true);
                selectedPosition = (String) parent.getItemAtPosition(position);

            }


            // Shows the goalkeeper or outfield attribute panel to match the new position.
            updateVisibleFilters(); // Atualizar a visibilidade dos filtros
            performSearch();
        });

        // The dropdown is disabled as well as preset, leaving goalkeeper as the only position.
        if (isOnlyGK) {
            positionAutocomplete.setText(getString(StringRes.position_goalkeeper));
            positionAutocomplete.setEnabled(false);
            selectedPosition = getString(StringRes.position_goalkeeper);

        }
        // Aplicar estado inicial
        updateVisibleFilters();
    }

    /**
     * Shows goalkeeper attributes when isOnlyGK holds or the goalkeeper label is selected, and
     * outfield attributes otherwise, including while no position is selected. Hiding a panel does
     * not clear flags its switches set.
     */
    private void updateVisibleFilters() {
        if (isOnlyGK || getString(StringRes.position_goalkeeper).equals(selectedPosition)) {
            goalkeeperFilters.setVisibility(View.VISIBLE);
            outfieldFilters.setVisibility(View.GONE);
        } else {
            goalkeeperFilters.setVisibility(View.GONE);
            outfieldFilters.setVisibility(View.VISIBLE);
        }

        Log.d("Filters", "GK Filters: " + (goalkeeperFilters.getVisibility() == View.VISIBLE ? "Visible" : "Gone"));
        Log.d("Filters", "Outfield Filters: " + (outfieldFilters.getVisibility() == View.VISIBLE ? "Visible" : "Gone"));
    }

    /**
     * Dropdown entries: a localized catch-all first, then English country names that performSearch
     * compares with Player_multiplayer.getNacionality by exact, case-sensitive equality.
     */
    private void addNacionalities(){
        // Adicionar nacionalidades
        nations.add(getString(StringRes.all_nationalities));
        nations.add("Argentina");
        nations.add("Austria");
        nations.add("Belgium");
        nations.add("Brazil");
        nations.add("Colombia");
        nations.add("Croatia");
        nations.add("Denmark");
        nations.add("England");
        nations.add("France");
        nations.add("Germany");
        nations.add("Greece");
        nations.add("Italy");
        nations.add("Ivory Coast");
        nations.add("Morocco");
        nations.add("Netherlands");
        nations.add("Nigeria");
        nations.add("Poland");
        nations.add("Portugal");
        nations.add("Russia");
        nations.add("Scotland");
        nations.add("Serbia");
        nations.add("Spain");
        nations.add("Switzerland");
        nations.add("Turkey");
        nations.add("Ukraine");
        nations.add("United States of America");
        nations.add("Uruguay");
    }

    /**
     * Maps an English country name to its flag drawable by exact, case-sensitive match; any name
     * not listed returns flag_default. The name must not be null, since switching on a null String
     * throws NullPointerException.
     */
    private int getDrawableInt(String nacionality){

        int nation = DrawableRes.flag_default;

        // Example: Ivory Coast returns flag_ivory_coast, while ivory coast in lower case falls
        // through to flag_default.
        switch (nacionality){

            case "Afghanistan":
                nation = DrawableRes.flag_afghanistan;
                break;
            case "Ivory Coast":
                nation = DrawableRes.flag_ivory_coast;
                break;
            case "Costa Rica":
                nation = DrawableRes.flag_costa_rica; // Costa Rica
                break;
            case "Croatia":
                nation = DrawableRes.flag_croatia; // Croatia
                break;
            case "Netherlands":
                nation = DrawableRes.flag_netherlands; // Netherlands
                break;
            case "Mexico":
                nation = DrawableRes.flag_mexico;
                break;

            case "Albania":
                nation = DrawableRes.flag_albania; // Albania
                break;

            case "Algeria":
                nation = DrawableRes.flag_algeria; // Algeria
                break;

            case "Andorra":
                nation = DrawableRes.flag_andorra; // Andorra
                break;

            case "Angola":
                nation = DrawableRes.flag_angola; // Angola
                break;

            case "Antigua and Barbuda":
                nation = DrawableRes.flag_antigua_and_barbuda; // Antigua and Barbuda
                break;

            case "Argentina":
                nation = DrawableRes.flag_argentina; // Argentina
                break;

            case "Austria":
                nation = DrawableRes.flag_austria; // Austria
                break;

            case "Bahamas":
                nation = DrawableRes.flag_bahamas; // Bahamas
                break;

            case "Bahrain":
                nation = DrawableRes.flag_bahrain; // Bahrain
                break;

            case "Bangladesh":
                nation = DrawableRes.flag_bangladesh; // Bangladesh
                break;

            case "Barbados":
                nation = DrawableRes.flag_barbados; // Barbados
                break;

            case "Belarus":
                nation = DrawableRes.flag_belarus; // Belarus
                break;

            case "Belgium":
                nation = DrawableRes.flag_belgium; // Belgium
                break;

            case "Belize":
                nation = DrawableRes.flag_belize; // Belize
                break;

            case "Benin":
                nation = DrawableRes.flag_benin; // Benin
                break;

            case "Bhutan":
                nation = DrawableRes.flag_bhutan; // Bhutan
                break;

            case "Bolivia":
                nation = DrawableRes.flag_bolivia; // Bolivia
                break;

            case "Bosnia and Herzegovina":
                nation = DrawableRes.flag_bosnia_and_herzegovina; // Bosnia and Herzegovina
                break;

            case "Botswana":
                nation = DrawableRes.flag_botswana; // Botswana
                break;

            case "Brazil":
                nation = DrawableRes.flag_brazil; // Brazil
                break;

            case "Brunei":
                nation = DrawableRes.flag_brunei; // Brunei
                break;

            case "Bulgaria":
                nation = DrawableRes.flag_bulgaria; // Bulgaria
                break;

            case "Burkina Faso":
                nation = DrawableRes.flag_burkina_faso; // Burkina Faso
                break;

            case "Burundi":
                nation = DrawableRes.flag_burundi; // Burundi
                break;

            case "Cambodia":
                nation = DrawableRes.flag_cambodia; // Cambodia
                break;

            case "Cameroon":
                nation = DrawableRes.flag_cameroon; // Cameroon
                break;

            case "Canada":
                nation = DrawableRes.flag_canada; // Canada
                break;

            case "Cape Verde":
                nation = DrawableRes.flag_cape_verde; // Cape Verde
                break;

            case "Central African Republic":
                nation = DrawableRes.flag_central_african_republic; // Central African Republic
                break;

            case "Chad":
                nation = DrawableRes.flag_chad; // Chad
                break;

            case "Chile":
                nation = DrawableRes.flag_chile; // Chile
                break;

            case "China":
                nation = DrawableRes.flag_china; // China
                break;

            case "Colombia":
                nation = DrawableRes.flag_colombia; // Colombia
                break;

            case "Comoros":
                nation = DrawableRes.flag_comoros; // Comoros
                break;

            case "Congo (Republic)":
                nation = DrawableRes.flag_congo_republic; // Congo (Republic)
                break;

            case "Cuba":
                nation = DrawableRes.flag_cuba; // Cuba
                break;

            case "Cyprus":
                nation = DrawableRes.flag_cyprus; // Cyprus
                break;

            case "Czech Republic":
                nation = DrawableRes.flag_czech_republic; // Czech Republic
                break;

            case "Denmark":
                nation = DrawableRes.flag_denmark; // Denmark
                break;

            case "Djibouti":
                nation = DrawableRes.flag_djibouti; // Djibouti
                break;

            case "Dominica":
                nation = DrawableRes.flag_dominica; // Dominica
                break;

            case "Dominican Republic":
                nation = DrawableRes.flag_dominican_republic; // Dominican Republic
                break;

            case "DR Congo":
                nation = DrawableRes.flag_dr_congo; // DR Congo
                break;

            case "East-Timor":
                nation = DrawableRes.flag_east_timor; // East-Timor
                break;

            case "Ecuador":
                nation = DrawableRes.flag_ecuador; // Ecuador
                break;

            case "Egypt":
                nation = DrawableRes.flag_egypt; // Egypt
                break;

            case "El-Salvador":
                nation = DrawableRes.flag_el_salvador; // El-Salvador
                break;

            case "Equatorial Guinea":
                nation = DrawableRes.flag_equatorial_guinea; // Equatorial Guinea
                break;

            case "Eritrea":
                nation = DrawableRes.flag_eritrea;
                break;

            case "Estonia":
                nation = DrawableRes.flag_estonia;
                break;

            case "Ethiopia":
                nation = DrawableRes.flag_ethiopia;
                break;

            case "Fiji":
                nation = DrawableRes.flag_fiji;
                break;

            case "Finland":
                nation = DrawableRes.flag_finland;
                break;

            case "France":
                nation = DrawableRes.flag_france;
                break;

            case "Gabon":
                nation = DrawableRes.flag_gabon;
                break;

            case "Gambia":
                nation = DrawableRes.flag_gambia; // Gambia
                break;

            case "Georgia":
                nation = DrawableRes.flag_georgia; // Georgia
                break;

            case "Germany":
                nation = DrawableRes.flag_germany; // Germany
                break;

            case "Ghana":
                nation = DrawableRes.flag_ghana; // Ghana
                break;

            case "Greece":
                nation = DrawableRes.flag_greece; // Greece
                break;

            case "Grenada":
                nation = DrawableRes.flag_grenada; // Grenada
                break;

            case "Guatemala":
                nation = DrawableRes.flag_guatemala; // Guatemala
                break;

            case "Guinea":
                nation = DrawableRes.flag_guinea; // Guinea
                break;

            case "Guinea-Bissau":
                nation = DrawableRes.flag_guinea_bissau; // Guinea-Bissau
                break;

            case "Guyana":
                nation = DrawableRes.flag_guyana; // Guyana
                break;
            case "Hungary":
                nation = DrawableRes.flag_hungary; // Hungary
                break;

            case "Haiti":
                nation = DrawableRes.flag_haiti; // Haiti
                break;

            case "Honduras":
                nation = DrawableRes.flag_honduras; // Honduras
                break;

            case "Iceland":
                nation = DrawableRes.flag_iceland; // Iceland
                break;

            case "India":
                nation = DrawableRes.flag_india; // India
                break;

            case "Indonesia":
                nation = DrawableRes.flag_indonesia; // Indonesia
                break;

            case "Iran":
                nation = DrawableRes.flag_iran; // Iran
                break;

            case "Iraq":
                nation = DrawableRes.flag_iraq; // Iraq
                break;

            case "Armenia":
                nation = DrawableRes.flag_armenia; // Armenia
                break;

            case "Australia":
                nation = DrawableRes.flag_australia; // Australia
                break;

            case "Azerbaijan":
                nation = DrawableRes.flag_azerbaijan; // Azerbaijan
                break;

            case "Ireland":
                nation = DrawableRes.flag_ireland; // Ireland
                break;

            case "Israel":
                nation = DrawableRes.flag_israel; // Israel
                break;

            case "Italy":
                nation = DrawableRes.flag_italy; // Italy
                break;

            case "Jamaica":
                nation = DrawableRes.flag_jamaica; // Jamaica
                break;

            case "Japan":
                nation = DrawableRes.flag_japan; // Japan
                break;

            case "Jordan":
                nation = DrawableRes.flag_jordan; // Jordan
                break;

            case "Kazakhstan":
                nation = DrawableRes.flag_kazakhstan; // Kazakhstan
                break;

            case "Kenya":
                nation = DrawableRes.flag_kenya; // Kenya
                break;

            case "Kiribati":
                nation = DrawableRes.flag_kiribati; // Kiribati
                break;

            case "Kosovo":
                nation = DrawableRes.flag_kosovo; // Kosovo
                break;

            case "Kuwait":
                nation = DrawableRes.flag_kuwait; // Kuwait
                break;

            case "Kyrgyzstan":
                nation = DrawableRes.flag_kyrgyzstan; // Kyrgyzstan
                break;

            case "Laos":
                nation = DrawableRes.flag_laos; // Laos
                break;

            case "Latvia":
                nation = DrawableRes.flag_latvia; // Latvia
                break;

            case "England":
                nation = DrawableRes.flag_england; // England
                break;

            case "Lebanon":
                nation = DrawableRes.flag_lebanon; // Lebanon
                break;

            case "Lesotho":
                nation = DrawableRes.flag_lesotho; // Lesotho
                break;

            case "Liberia":
                nation = DrawableRes.flag_liberia; // Liberia
                break;

            case "Libya":
                nation = DrawableRes.flag_libya; // Libya
                break;

            case "Liechtenstein":
                nation = DrawableRes.flag_liechtenstein; // Liechtenstein
                break;

            case "Lithuania":
                nation = DrawableRes.flag_lithuania; // Lithuania
                break;

            case "Luxembourg":
                nation = DrawableRes.flag_luxembourg; // Luxembourg
                break;

            case "Macedonia":
                nation = DrawableRes.flag_macedonia; // Macedonia
                break;

            case "Madagascar":
                nation = DrawableRes.flag_madagascar; // Madagascar
                break;

            case "Malawi":
                nation = DrawableRes.flag_malawi; // Malawi
                break;

            case "Malaysia":
                nation = DrawableRes.flag_malaysia; // Malaysia
                break;

            case "Maldives":
                nation = DrawableRes.flag_maldives; // Maldives
                break;

            case "Mali":
                nation = DrawableRes.flag_mali; // Mali
                break;

            case "Malta":
                nation = DrawableRes.flag_malta; // Malta
                break;

            case "Marshall Islands":
                nation = DrawableRes.flag_marshall_islands; // Marshall Islands
                break;

            case "Mauritania":
                nation = DrawableRes.flag_mauritania; // Mauritania
                break;

            case "Mauritius":
                nation = DrawableRes.flag_mauritius; // Mauritius
                break;

            case "Micronesia (Federated)":
                nation = DrawableRes.flag_micronesia; // Micronesia (Federated)
                break;

            case "Moldova":
                nation = DrawableRes.flag_moldova; // Moldova
                break;

            case "Monaco":
                nation = DrawableRes.flag_monaco; // Monaco
                break;

            case "Mongolia":
                nation = DrawableRes.flag_mongolia; // Mongolia
                break;

            case "Montenegro":
                nation = DrawableRes.flag_montenegro; // Montenegro
                break;

            case "Morocco":
                nation = DrawableRes.flag_morocco; // Morocco
                break;

            case "Mozambique":
                nation = DrawableRes.flag_mozambique; // Mozambique
                break;

            case "Myanmar":
                nation = DrawableRes.flag_myanmar; // Myanmar
                break;

            case "Namibia":
                nation = DrawableRes.flag_namibia; // Namibia
                break;

            case "Nauru":
                nation = DrawableRes.flag_nauru; // Nauru
                break;

            case "Nepal":
                nation = DrawableRes.flag_nepal; // Nepal
                break;

            case "New Zealand":
                nation = DrawableRes.flag_new_zealand; // New Zealand
                break;

            case "Nicaragua":
                nation = DrawableRes.flag_nicaragua; // Nicaragua
                break;

            case "Niger":
                nation = DrawableRes.flag_niger; // Niger
                break;

            case "Nigeria":
                nation = DrawableRes.flag_nigeria; // Nigeria
                break;

            case "North Korea":
                nation = DrawableRes.flag_north_korea; // North Korea
                break;

            case "Northern Ireland":
                nation = DrawableRes.flag_northern_ireland; // Northern Ireland
                break;

            case "Norway":
                nation = DrawableRes.flag_norway; // Norway
                break;

            case "Oman":
                nation = DrawableRes.flag_oman; // Oman
                break;

            case "Pakistan":
                nation = DrawableRes.flag_pakistan; // Pakistan
                break;

            case "Palau":
                nation = DrawableRes.flag_palau; // Palau
                break;

            case "Panama":
                nation = DrawableRes.flag_panama; // Panama
                break;

            case "Papua New Guinea":
                nation = DrawableRes.flag_papua_new_guinea; // Papua New Guinea
                break;

            case "Paraguay":
                nation = DrawableRes.flag_paraguay; // Paraguay
                break;

            case "Peru":
                nation = DrawableRes.flag_peru; // Peru
                break;

            case "Philippines":
                nation = DrawableRes.flag_philippines; // Philippines
                break;

            case "Poland":
                nation = DrawableRes.flag_poland; // Poland
                break;

            case "Portugal":
                nation = DrawableRes.flag_portugal; // Portugal
                break;

            case "Qatar":
                nation = DrawableRes.flag_qatar; // Qatar
                break;

            case "Romania":
                nation = DrawableRes.flag_romania; // Romania
                break;

            case "Russia":
                nation = DrawableRes.flag_russia; // Russia
                break;

            case "Rwanda":
                nation = DrawableRes.flag_rwanda; // Rwanda
                break;

            case "Saint Kitts and Nevis":
                nation = DrawableRes.flag_saint_kitts_and_nevis; // Saint Kitts and Nevis
                break;

            case "Saint Lucia":
                nation = DrawableRes.flag_saint_lucia; // Saint Lucia
                break;

            case "Saint Vincent and the Grenadines":
                nation = DrawableRes.flag_saint_vincent_and_the_grenadines; // Saint Vincent and the Grenadines
                break;

            case "Samoa":
                nation = DrawableRes.flag_samoa; // Samoa
                break;

            case "San Marino":
                nation = DrawableRes.flag_san_marino; // San Marino
                break;

            case "São Tomé and Principe":
                nation = DrawableRes.flag_sao_tome_and_principe; // São Tomé and Principe
                break;

            case "Saudi Arabia":
                nation = DrawableRes.flag_saudi_arabia; // Saudi Arabia
                break;

            case "Scotland":
                nation = DrawableRes.flag_scotland; // Scotland
                break;

            case "Senegal":
                nation = DrawableRes.flag_senegal; // Senegal
                break;

            case "Serbia":
                nation = DrawableRes.flag_serbia; // Serbia
                break;

            case "Seychelles":
                nation = DrawableRes.flag_seychelles; // Seychelles
                break;

            case "Sierra-Leone":
                nation = DrawableRes.flag_sierra_leone; // Sierra-Leone
                break;

            case "Singapore":
                nation = DrawableRes.flag_singapore; // Singapore
                break;

            case "Slovakia":
                nation = DrawableRes.flag_slovakia; // Slovakia
                break;

            case "Slovenia":
                nation = DrawableRes.flag_slovenia; // Slovenia
                break;

            case "Solomon Islands":
                nation = DrawableRes.flag_solomon_islands; // Solomon Islands
                break;

            case "Somalia":
                nation = DrawableRes.flag_somalia; // Somalia
                break;

            case "South Africa":
                nation = DrawableRes.flag_south_africa; // South Africa
                break;

            case "South Korea":
                nation = DrawableRes.flag_south_korea; // South Korea
                break;

            case "South Sudan":
                nation = DrawableRes.flag_south_sudan; // South Sudan
                break;

            case "Spain":
                nation = DrawableRes.flag_spain; // Spain
                break;


            case "Sri Lanka":
                nation = DrawableRes.flag_sri_lanka; // Sri Lanka
                break;

            case "Sudan":
                nation = DrawableRes.flag_sudan; // Sudan
                break;

            case "Suriname":
                nation = DrawableRes.flag_suriname; // Suriname
                break;

            case "Swaziland":
                nation = DrawableRes.flag_swaziland; // Swaziland
                break;

            case "Sweden":
                nation = DrawableRes.flag_sweden; // Sweden
                break;

            case "Switzerland":
                nation = DrawableRes.flag_switzerland; // Switzerland
                break;

            case "Syria":
                nation = DrawableRes.flag_syria; // Syria
                break;

            case "Taiwan":
                nation = DrawableRes.flag_taiwan; // Taiwan
                break;

            case "Tajikistan":
                nation = DrawableRes.flag_tajikistan; // Tajikistan
                break;

            case "Tanzania":
                nation = DrawableRes.flag_tanzania; // Tanzania
                break;

            case "Thailand":
                nation = DrawableRes.flag_thailand; // Thailand
                break;

            case "Togo":
                nation = DrawableRes.flag_togo; // Togo
                break;

            case "Tonga":
                nation = DrawableRes.flag_tonga; // Tonga
                break;

            case "Trinidad and Tobago":
                nation = DrawableRes.flag_trinidad_and_tobago; // Trinidad and Tobago
                break;

            case "Tunisia":
                nation = DrawableRes.flag_tunisia; // Tunisia
                break;

            case "Turkey":
                nation = DrawableRes.flag_turkey; // Turkey
                break;

            case "Turkmenistan":
                nation = DrawableRes.flag_turkmenistan; // Turkmenistan
                break;

            case "Tuvalu":
                nation = DrawableRes.flag_tuvalu; // Tuvalu
                break;

            case "Uganda":
                nation = DrawableRes.flag_uganda; // Uganda
                break;

            case "Ukraine":
                nation = DrawableRes.flag_ukraine; // Ukraine
                break;

            case "United Arab Emirates":
                nation = DrawableRes.flag_united_arab_emirates; // United Arab Emirates
                break;

            case "United States of America":
                nation = DrawableRes.flag_united_states_of_america; // United States of America
                break;

            case "Uruguay":
                nation = DrawableRes.flag_uruguay; // Uruguay
                break;

            case "Uzbekistan":
                nation = DrawableRes.flag_uzbekistan; // Uzbekistan
                break;

            case "Vanuatu":
                nation = DrawableRes.flag_vanuatu; // Vanuatu
                break;

            case "Vatican City":
                nation = DrawableRes.flag_vatican_city; // Vatican City
                break;

            case "Venezuela":
                nation = DrawableRes.flag_venezuela; // Venezuela
                break;

            case "Vietnam":
                nation = DrawableRes.flag_vietnam; // Vietnam
                break;

            case "Wales":
                nation = DrawableRes.flag_wales; // Wales
                break;

            case "Yemen":
                nation = DrawableRes.flag_yemen; // Yemen
                break;

            case "Zambia":
                nation = DrawableRes.flag_zambia; // Zambia
                break;

        }
        return nation;
    }

    /**
     * Rebuilds filteredPlayers from availablePlayers on the background executor by applying each
     * enabled filter in turn, sorts by stars descending then name, and posts the new count to the
     * filter card. The adapter is not updated here; the list is shown on the next Apply.
     */
    private void performSearch() {

        AppClass.getBackgroundExecutor().execute(() -> {

            // The nationality text and name query are read once per search, and the query is
            // lower-cased to compare with lower-cased names.
            String nationalityFilter = nationalityAutocomplete.getText().toString();
            String nameFilter = searchViewPlayerName.getQuery().toString().toLowerCase();

            // Each stage passes a player when its flag is off. Example: with position on and the
            // goalkeeper label selected plus handling ≥ 80, a goalkeeper with handling 82 passes
            // and one with 79 is dropped.
            filteredPlayers = availablePlayers.stream()
                    .filter(player -> !isPositionFilterEnabled || player.getPosicao_description2(MarketForCustomTeam.this).equals(selectedPosition))
                    .filter(player -> !isNationalityFilterEnabled || nationalityFilter.equals(getString(StringRes.all_nationalities)) || player.getNacionality().equals(nationalityFilter))
                    .filter(player -> !isNameFilterEnabled || player.getName().toLowerCase().contains(nameFilter))

                    .filter(player -> !isBuyClauseFilterEnabled || compareBuyClause(player.getBuy_clause_btmcoins(), buyClauseOperation, buyClauseValue))
                    .filter(player -> !isSalaryFilterEnabled || compareSalary(player.getSalary_btmcoins(), salaryOperation, salaryValue))
                    .filter(player -> !isHandlingFilterEnabled || compareAttribute(player.getHandling(), attributeFilters.get(getString(StringRes.handling))))
                    .filter(player -> !isConcentrationFilterEnabled || compareAttribute(player.getConcentration(), attributeFilters.get(getString(StringRes.concentration))))
                    .filter(player -> !isAerialFilterEnabled || compareAttribute(player.getAerial(), attributeFilters.get(getString(StringRes.aerial))))
                    .filter(player -> !isDefendingFilterEnabled || compareAttribute(player.getDefence(), attributeFilters.get(getString(StringRes.defending))))
                    .filter(player -> !isPassingFilterEnabled || compareAttribute(player.getPassing(), attributeFilters.get(getString(StringRes.passing))))
                    .filter(player -> !isAttackingFilterEnabled || compareAttribute(player.getAttacking(), attributeFilters.get(getString(StringRes.attacking))))
                    .filter(player -> !isSkillFilterEnabled || compareAttribute(player.getSkill(), attributeFilters.get(getString(StringRes.skill))))
                    .filter(player -> !isPhysicalFilterEnabled || compareAttribute(player.getPhysical(), attributeFilters.get(getString(StringRes.physical))))
                    .filter(player -> !isPaceFilterEnabled || compareAttribute(player.getPace(), attributeFilters.get(getString(StringRes.pace))))
                    .sorted(Comparator.comparingDouble(Player_multiplayer::getStars).reversed()
                            .thenComparing(Player_multiplayer::getName))
                    .collect(Collectors.toList());
            // The count is posted to the UI thread because this lambda runs on the background
            // executor.
            runOnUiThread(() -> {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0); // No decimals
                nf.setMinimumFractionDigits(0);          // Fixed at 0 decimals
                players_foundTextview.setText(getString(StringRes.players_found, nf.format(filteredPlayers.size())));
            });

        });

    }

    /**
     * Inclusive comparison; any other operation string lets the player through. Example: a clause
     * of 500 passes ≤ 1000 and fails ≥ 1000.
     */
    private boolean compareBuyClause(int clause, String operation, int value) {
        switch (operation) {
            case "≥": return clause >= value;
            case "≤": return clause <= value;
            default: return true;
        }
    }

    /**
     * Same rule for salaries; example: a salary of 10 passes both ≤ 10 and ≥ 10.
     */
    private boolean compareSalary(int salary, String operation, int value) {
        switch (operation) {
            case "≥": return salary >= value;
            case "≤": return salary <= value;
            default: return true;
        }
    }

    /**
     * Applies one AttributeFilter; performSearch calls it only while the matching is*FilterEnabled
     * flag is on, so filter.isEnabled is not consulted here.
     */
    private boolean compareAttribute(int playerValue, AttributeFilter filter) {
        switch (filter.operation) {
            case "≥": return playerValue >= filter.value;
            case "≤": return playerValue <= filter.value;
            default: return true;
        }
    }

    /**
     * Asks the user to confirm the swap; a positive coinDifference is worded as an amount to pay,
     * zero or negative as an amount received, shown as the absolute value. Example: 300 reads as
     * pay 300 and -50 as receive 50.
     */
    private void showSwapConfirmationDialog(Player_multiplayer player, int coinDifference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.styleIdE);
        builder.setTitle(getString(StringRes.swap_confirmation_title));

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        String message = getString(StringRes.swap_confirmation_message,
                discardPlayerName,
                player.getName(),
                nf.format(Math.abs(coinDifference)),
                getString(coinDifference > 0 ? StringRes.swap_you_pay : StringRes.swap_you_receive));

        builder.setMessage(message);
        // Confirming starts the Firestore transaction; nothing is written before this point.
        builder.setPositiveButton(getResources().getString(StringRes.confirm), (dialog, which) -> {
            performPlayerSwap(player, coinDifference);
        });
        builder.setNegativeButton(getResources().getString(StringRes.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Runs after onCreate and again on every return to this screen, for example from the store, so
     * the cached balance is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the decrement in each coin fetch callback.
        incrementPendingTasks();
        fetchCoinsFromServer();
    }

    /**
     * Swaps the discarded player for newPlayer in one Firestore transaction: both documents are
     * read first, the players entry and the lineup slot are rewritten in memory, then both fields
     * and the user's coins are written together. On success the activity returns RESULT_OK with
     * both ids; on failure it only logs and stays open.
     */
    private void performPlayerSwap(Player_multiplayer newPlayer, int coinDifference) {

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        String userId = currentUser.getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Log.d("SWAP", "Attempting to swap discardPlayerId " + discardPlayerId + " with newPlayerId " + newPlayer.getId_jog());

        // The user document holds the coin balance; the team document holds players and lineup.
        DocumentReference userRef = db.collection(collectionPrefix + "users").document(userId);

        DocumentReference teamRef = db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(teamId);

        // Firestore requires every read in a transaction to come before its writes and may rerun
        // this function if the documents change meanwhile; the maps are read afresh on each
        // attempt, so a rerun starts from current data.
        db.runTransaction(transaction -> {
            // Get the current state of both documents
            DocumentSnapshot teamDoc = transaction.get(teamRef);
            DocumentSnapshot userDoc = transaction.get(userRef);

            // NOT_FOUND aborts the transaction, so nothing is written.
            if (!teamDoc.exists() || !userDoc.exists()) {
                throw new FirebaseFirestoreException("Document does not exist!",
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }

            // Either field may be absent; each is edited only when present.
            List<Map<String, Object>> players = (List<Map<String, Object>>) teamDoc.get("players");
            Map<String, Object> lineup = (Map<String, Object>) teamDoc.get("lineup");
            long currentCoins = userDoc.getLong("coins");

            boolean substitutionSuccess = false;

            // 1. Update players array
            if (players != null) {
                for (Map<String, Object> playerMap : players) {
                    // Ids are compared as strings because Firestore returns the stored number as
                    // Long while discardPlayerId is an int; String.valueOf gives 42 for both.
                    String currentPlayerId = String.valueOf(playerMap.get("id_jog"));

                    if (currentPlayerId.equals(String.valueOf(discardPlayerId))) {
                        playerMap.put("id_jog", newPlayer.getId_jog());
                        // Integer division: a buy clause of 501 stores 250 as clause_coins.
                        playerMap.put("clause_coins", newPlayer.getBuy_clause_btmcoins() / 2);
                        playerMap.put("salary_coins", newPlayer.getSalary_btmcoins());
                        // The incoming player starts with fresh goal, assist, appearance, rating
                        // and bonus counters.
                        playerMap.put("goals", 0);
                        playerMap.put("assists", 0);
                        playerMap.put("appearances", 0);
                        playerMap.put("sum_ratings", 0);
                        playerMap.put("bonus", 0);

                        substitutionSuccess = true;
                        break;
                    }
                }
            }

            // 2. Update lineup map
            if (lineup != null) {
                // Only the first lineup slot holding the discarded id is changed.
                for (Map.Entry<String, Object> entry : lineup.entrySet()) {
                    if (entry.getValue().toString().equals(String.valueOf(discardPlayerId))) {
                        lineup.put(entry.getKey(), newPlayer.getId_jog());
                        substitutionSuccess = true;
                        break;
                    }
                }
            }

            // Fails the transaction when the id is in neither the players array nor the lineup;
            // finding it in one of them is enough to continue.
            if (!substitutionSuccess) {
                throw new FirebaseFirestoreException("Player to swap not found",
                        FirebaseFirestoreException.Code.ABORTED);
            }

            // 3. Update database
            transaction.update(teamRef, "players", players);
            transaction.update(teamRef, "lineup", lineup);
            // A positive difference is charged and a negative one credited. Example: 1000 coins
            // and a difference of 300 leave 700; a difference of -50 gives 1050.
            long newCoins = currentCoins - coinDifference;
            transaction.update(userRef, "coins", newCoins);

            return null;
        }).addOnSuccessListener(unused -> {
            Log.d("SwapPlayer", "Player swapped and coins updated successfully");
            // The caller receives the replaced and the new player ids under swappedPlayerId and
            // newPlayerId.
            setResult(RESULT_OK, new Intent().putExtra("swappedPlayerId", discardPlayerId).putExtra("newPlayerId", newPlayer.getId_jog()));
            finish();
        }).addOnFailureListener(e -> {
            Log.e("SwapPlayer", "Error in player swap transaction", e);
        });
    }

    /**
     * Slides the filter card in from the left while fading it in over 300 ms, after hiding the
     * list-mode buttons and refreshing the card's count.
     */
    public void animateCardViewEntry(View cardView, Runnable onAnimationEnd) {
        showFilters();

        // Starts one card width off-screen to the left; a card not yet laid out has width 0 and
        // only fades in.
        cardView.setTranslationX(-cardView.getWidth());
        cardView.setAlpha(0f);
        cardView.setVisibility(View.VISIBLE);

        // Called on the UI thread from a click, so runOnUiThread runs this immediately.
        runOnUiThread(() -> {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0); // No decimals
            nf.setMinimumFractionDigits(0);          // Fixed at 0 decimals
            players_foundTextview.setText(getString(StringRes.players_found, nf.format(filteredPlayers.size())));
        });


        // setListener replaces any listener left on the view's animator by a previous slide.
        cardView.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (onAnimationEnd != null) {
                            onAnimationEnd.run();
                        }
                    }
                })
                .start();
    }

    /**
     * Reverse of animateCardViewEntry: restores the list-mode buttons, updates the count above the
     * list, slides the card out to the left, then hides it and runs the callback.
     */
    private void animateCardViewExit(View cardView, Runnable onAnimationEnd) {

        hideFilters();

        // Writes to players_found_mainTextView, the label over the list, rather than the card's
        // own count.
        runOnUiThread(() -> {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0); // No decimals
            nf.setMinimumFractionDigits(0);          // Fixed at 0 decimals
            players_found_mainTextView.setText(getString(StringRes.players_found, nf.format(filteredPlayers.size())));
        });

        cardView.animate()
                .translationX(-cardView.getWidth()) // Slide to left
                .alpha(0f) // Fade out
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator()) // Smooth acceleration
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // GONE after the slide so the off-screen card stops taking layout space.
                        cardView.setVisibility(View.GONE);
                        // Execute the callback if provided
                        if (onAnimationEnd != null) {
                            onAnimationEnd.run();
                        }
                    }
                })
                .start();
    }

    /**
     * Filter-card mode: hides the order, filters and store buttons and shows the shadow layer;
     * hideFilters undoes exactly these four changes.
     */
    private void showFilters() {

        bt_order_by.setVisibility(View.GONE);
        shadowLL.setVisibility(View.VISIBLE);
        bt_filters.setVisibility(View.GONE);
        bt_store.setVisibility(View.GONE);

    }

    private void hideFilters() {

        bt_order_by.setVisibility(View.VISIBLE);
        shadowLL.setVisibility(View.GONE);
        bt_filters.setVisibility(View.VISIBLE);
        bt_store.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the sort menu; each known item maps to a sortPlayers case, and other items return
     * false so the event stays unhandled.
     */
    private void showOrderByMenu(View v) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, StyleRes.styleIdI);

        PopupMenu popup = new PopupMenu(ctw, v);
        popup.getMenuInflater().inflate(MenuRes.thirdResId, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == IdRes.order_by_name) {
                sortPlayers(1);
                return true;
            }else if (id == IdRes.order_by_stars) {
                sortPlayers(2);
                return true;
            }else if (id == IdRes.order_by_buy_clause) {
                sortPlayers(3);
                return true;
            }
            return false;
        });

        popup.show();
    }

    /**
     * Sorts filteredPlayers in place: 1 by name, 2 by stars descending then name, 3 by buy clause
     * descending; any other value keeps the order but still notifies the adapter, which must
     * already exist.
     */
    private void sortPlayers(int case_sorta) {

        if(case_sorta == 1){
            // String.compareTo orders by character code, so upper case comes before lower case:
            // Zico sorts before adam.
            Comparator<Player_multiplayer> byName = (p1, p2) ->
                    p1.getName().compareTo(p2.getName());

            // Sort the list using the comparator
            filteredPlayers.sort(byName);
        } else if (case_sorta == 2) {
            // Arguments are swapped for descending order, so 4.5 stars comes before 3.0; equal
            // stars fall back to the name order.
            Comparator<Player_multiplayer> byStars = (p1, p2) -> {
                double stars1 = p1.getStars();
                double stars2 = p2.getStars();
                return Double.compare(stars2, stars1); // For descending order
            };
            Comparator<Player_multiplayer> byName = (p1, p2) ->
                    p1.getName().compareTo(p2.getName());

            // Chain the comparators: first sort by stars, then by name
            filteredPlayers.sort(byStars.thenComparing(byName));
        } else if (case_sorta == 3) {
            // Descending by buy clause: 900 comes before 400.
            Comparator<Player_multiplayer> byReleaseDate = (p1, p2) -> {
                int valor1 = p1.getBuy_clause_btmcoins();
                int valor2 = p2.getBuy_clause_btmcoins();
                return Integer.compare(valor2, valor1); // For descending order
            };

            // Sort the list by buy clause, descending
            filteredPlayers.sort(byReleaseDate);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Shows filteredPlayers in the RecyclerView, creating the adapter on the first call and
     * passing the current list to it afterwards, because each performSearch replaces
     * filteredPlayers with a new list.
     */
    private void setupAndShowPlayerList(){

        if(adapter == null){
            // Create adapter and set up RecyclerView
            adapter = new MarketForCustomTeamAdapter(filteredPlayers, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }else{
            adapter.updateData(filteredPlayers);
        }

        recyclerView.setVisibility(View.VISIBLE);




    }

    /**
     * Tells the user the swap is not affordable, showing the absolute price difference and the two
     * player names, and offers the store.
     */
    private void showNotEnoughBTMCoinsDialog(Player_multiplayer player, int coinDifference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.styleIdE);
        builder.setTitle(getString(StringRes.not_enough_coins_title));

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // The amount shown is the whole difference, not the gap to the balance: with 250 coins and
        // a difference of 300 it shows 300.
        String message =  getString(StringRes.not_enough_coins_message, nf.format(Math.abs(coinDifference)), discardPlayerName, player.getName());
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(StringRes.go_to_store), (dialog, which) -> {

            goToStoreActivity();
            dialog.dismiss();
        });
        builder.setNegativeButton(getResources().getString(StringRes.not_now), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Opens a dialog with the player's details, using the goalkeeper card for posicao_id 0 and the
     * outfield card otherwise, and keeps the screen in filter-card mode until the dialog is
     * dismissed.
     */
    private void showPlayerDetailsCard(Player_multiplayer player) {
        showFilters();

        // Goalkeepers show handling, concentration and aerial; outfield players show six
        // attributes and two work rates. This branch returns so only one dialog is built.
        if (player.getPosicao_id() == 0) {
            // Goalkeeper card
            View cardLayout = getLayoutInflater().inflate(LayoutRes.goalkeeper_details_card, null);
            // The stars string is shown in a dedicated font loaded from resources.
            Typeface starsTypeface = ResourcesCompat.getFont(this, FontRes.stars_font);

            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            nf.setMinimumFractionDigits(0);

            TextView nameTextView = cardLayout.findViewById(IdRes.card_name);
            TextView positionTextView = cardLayout.findViewById(IdRes.card_position);
            TextView salaryTextView = cardLayout.findViewById(IdRes.card_salary);
            TextView starsTextView = cardLayout.findViewById(IdRes.card_stars);
            TextView buyClauseTextView = cardLayout.findViewById(IdRes.card_buy_clause);
            TextView handlingTextView = cardLayout.findViewById(IdRes.card_handling);
            TextView concentrationTextView = cardLayout.findViewById(IdRes.card_concentration);
            TextView aerialTextView = cardLayout.findViewById(IdRes.card_aerial);
            ImageView flagImageView = cardLayout.findViewById(IdRes.card_flag);
            TextView nationalityTextView = cardLayout.findViewById(IdRes.card_nationality);
            MaterialButton closeButton = cardLayout.findViewById(IdRes.card_close_button);

            nameTextView.setText(player.getName());
            positionTextView.setText(player.getPosicao_description2(this));
            salaryTextView.setText(getString(StringRes.card_salary, nf.format(player.getSalary_btmcoins())));
            starsTextView.setTypeface(starsTypeface);
            starsTextView.setText(player.getStarsStringFull(this));
            buyClauseTextView.setText(getString(StringRes.card_buy_clause_goalkeeper, nf.format(player.getBuy_clause_btmcoins())));

            setBallColorHandling(handlingTextView, player);
            setBallColorConcentration(concentrationTextView, player);
            setBallColorAerial(aerialTextView, player);

            handlingTextView.setText(String.valueOf(player.getHandling()));
            concentrationTextView.setText(String.valueOf(player.getConcentration()));
            aerialTextView.setText(String.valueOf(player.getAerial()));

            // Nationalities unknown to getDrawableInt get flag_default.
            Drawable flag = ResourcesCompat.getDrawable(getResources(), getDrawableInt(player.getNacionality()), null);
            flagImageView.setVisibility(View.VISIBLE);
            flagImageView.setImageDrawable(flag);
            nationalityTextView.setText(player.getNacionality());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(cardLayout);
            AlertDialog dialog = builder.create();
            // Dismissal by any route, including the close button below, restores the list-mode
            // buttons.
            dialog.setOnDismissListener(d -> hideFilters());
            closeButton.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            return;
        }

        // Outfield player card
        View cardLayout = getLayoutInflater().inflate(LayoutRes.player_details_card, null);
        Typeface starsTypeface = ResourcesCompat.getFont(this, FontRes.stars_font);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        TextView nameTextView = cardLayout.findViewById(IdRes.card_name);
        TextView positionTextView = cardLayout.findViewById(IdRes.card_position);
        TextView starsTextView = cardLayout.findViewById(IdRes.card_stars);
        TextView salaryTextView = cardLayout.findViewById(IdRes.card_salary);
        TextView buyClauseTextView = cardLayout.findViewById(IdRes.card_buy_clause);
        TextView defendingTextView = cardLayout.findViewById(IdRes.card_defending);
        TextView passingTextView = cardLayout.findViewById(IdRes.card_passing);
        TextView attackingTextView = cardLayout.findViewById(IdRes.card_attacking);
        TextView skillTextView = cardLayout.findViewById(IdRes.card_skill);
        TextView physicalTextView = cardLayout.findViewById(IdRes.card_physical);
        TextView paceTextView = cardLayout.findViewById(IdRes.card_pace);
        TextView offensiveWorkRateTextView = cardLayout.findViewById(IdRes.card_offensive_work_rate);
        TextView defensiveWorkRateTextView = cardLayout.findViewById(IdRes.card_defensive_work_rate);
        ImageView flagImageView = cardLayout.findViewById(IdRes.card_flag);
        TextView nationalityTextView = cardLayout.findViewById(IdRes.card_nationality);
        MaterialButton closeButton = cardLayout.findViewById(IdRes.card_close_button);

        // Unlike the goalkeeper card, the outfield card shows the name in upper case.
        nameTextView.setText(player.getName().toUpperCase());
        positionTextView.setText(player.getPosicao_description2(this));
        starsTextView.setTypeface(starsTypeface);
        starsTextView.setText(player.getStarsStringFull(this));
        salaryTextView.setText(getString(StringRes.card_salary, nf.format(player.getSalary_btmcoins())));
        buyClauseTextView.setText(getString(StringRes.card_buy_clause, nf.format(player.getBuy_clause_btmcoins())));

        // Work rates are shown as text with a color, mapped by setOfensiveWorkRate and
        // setDefensiveWorkRate.
        setOfensiveWorkRate(offensiveWorkRateTextView, player);
        setDefensiveWorkRate(defensiveWorkRateTextView, player);

        setBallColorDefending(defendingTextView, player);
        setBallColorPassing(passingTextView, player);
        setBallColorAttacking(attackingTextView, player);
        setBallColorSkill(skillTextView, player);
        setBallColorPhysical(physicalTextView, player);
        setBallColorPace(paceTextView, player);

        defendingTextView.setText(String.valueOf(player.getDefence()));
        passingTextView.setText(String.valueOf(player.getPassing()));
        attackingTextView.setText(String.valueOf(player.getAttacking()));
        skillTextView.setText(String.valueOf(player.getSkill()));
        physicalTextView.setText(String.valueOf(player.getPhysical()));
        paceTextView.setText(String.valueOf(player.getPace()));

        Drawable flag = ResourcesCompat.getDrawable(getResources(), getDrawableInt(player.getNacionality()), null);
        flagImageView.setVisibility(View.VISIBLE);
        flagImageView.setImageDrawable(flag);
        nationalityTextView.setText(player.getNacionality());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(cardLayout);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> hideFilters());
        closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Picks the rating-ball background from the aerial value: up to 25 very low, 26 to 45 low, 46
     * to 65 average, 66 to 79 good, 80 to 89 very good, 90 and above excellent. Example: 79 is
     * good and 80 very good.
     */
    private void setBallColorAerial(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getAerial() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getAerial() > 25 && player.getAerial() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getAerial() > 45 && player.getAerial() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getAerial() > 65 && player.getAerial() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getAerial() > 79 && player.getAerial() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands applied to attacking; for example 45 is low and 46 average.
     */
    private void setBallColorAttacking(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getAttacking() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getAttacking() > 25 && player.getAttacking() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getAttacking() > 45 && player.getAttacking() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getAttacking() > 65 && player.getAttacking() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getAttacking() > 79 && player.getAttacking() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for concentration; values below 0 still fall in very low.
     */
    private void setBallColorConcentration(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getConcentration() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getConcentration() > 25 && player.getConcentration() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getConcentration() > 45 && player.getConcentration() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getConcentration() > 65 && player.getConcentration() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getConcentration() > 79 && player.getConcentration() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for the value returned by getDefence; for example 65 is average and 66 good.
     */
    private void setBallColorDefending(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getDefence() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getDefence() > 25 && player.getDefence() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getDefence() > 45 && player.getDefence() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getDefence() > 65 && player.getDefence() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getDefence() > 79 && player.getDefence() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for handling; 90 or any higher value is excellent.
     */
    private void setBallColorHandling(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getHandling() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getHandling() > 25 && player.getHandling() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getHandling() > 45 && player.getHandling() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getHandling() > 65 && player.getHandling() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getHandling() > 79 && player.getHandling() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for pace; for example 89 is very good and 90 excellent.
     */
    private void setBallColorPace(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getPace() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getPace() > 25 && player.getPace() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getPace() > 45 && player.getPace() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getPace() > 65 && player.getPace() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getPace() > 79 && player.getPace() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for passing; for example 25 is very low and 26 low.
     */
    private void setBallColorPassing(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getPassing() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getPassing() > 79 && player.getPassing() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for physical; for example 70 is good.
     */
    private void setBallColorPhysical(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getPhysical() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getPhysical() > 25 && player.getPhysical() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getPhysical() > 45 && player.getPhysical() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getPhysical() > 65 && player.getPhysical() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getPhysical() > 79 && player.getPhysical() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Same bands for skill; for example 50 is average.
     */
    private void setBallColorSkill(TextView textView, Player_multiplayer player) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (player.getSkill() <= 25) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_low));
        } else if (player.getSkill() > 25 && player.getSkill() <= 45) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_low));
        } else if (player.getSkill() > 45 && player.getSkill() <= 65) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_average));
        } else if (player.getSkill() > 65 && player.getSkill() <= 79) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_good));
        } else if (player.getSkill() > 79 && player.getSkill() < 90) {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_very_good));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_ball_excellent));
        }
    }

    /**
     * Shows the defensive work rate: 1 low, 2 medium, any other value high. Low and high are
     * upper-cased, while medium is shown as the string resource has it.
     */
    private void setDefensiveWorkRate(TextView textView, Player_multiplayer player) {
        if (player.getDefensive_work_rate() == 1) {
            textView.setText(getResources().getString(StringRes.work_rate_low).toUpperCase());
            textView.setTextColor(ContextCompat.getColor(this, ColorRes.work_rate_low_color));
        } else if (player.getDefensive_work_rate() == 2) {
            textView.setText(getResources().getString(StringRes.work_rate_medium));
            textView.setTextColor(ContextCompat.getColor(this, ColorRes.work_rate_medium_color));
        } else {
            textView.setText(getResources().getString(StringRes.work_rate_high).toUpperCase());
            textView.setTextColor(ContextCompat.getColor(this, ColorRes.work_rate_high_color));
        }
    }

    /**
     * Same mapping for getAttacking_work_rate; for example 0 and 3 both display as high.
     */
    private void setOfensiveWorkRate(TextView textView, Player_multiplayer player) {
        if (player.getAttacking_work_rate() == 1) {
            textView.setText(getResources().getString(StringRes.work_rate_low).toUpperCase());
            textView.setTextColor(ContextCompat.getColor(this, ColorRes.work_rate_low_color));
        } else if (player.getAttacking_work_rate() == 2) {
            textView.setText(getResources().getString(StringRes.work_rate_medium));
            textView.setTextColor(ContextCompat.getColor(this, ColorRes.work_rate_medium_color));
        } else {
            textView.setText(getResources().getString(StringRes.work_rate_high).toUpperCase());
            textView.setTextColor(ContextCompat.getColor(this, ColorRes.work_rate_high_color));
        }
    }

    /**
     * Shows a short toast built from the custom_toast layout with the message and icon, placed
     * near the top centre of the screen.
     */
    public void showCustomToast(String message) {
        // Inflate custom layout
        View layout = getLayoutInflater().inflate(LayoutRes.custom_toast, null);

        // Set the message
        TextView text = layout.findViewById(IdRes.toast_text);
        text.setText(message);

        // Set the icon
        ImageView icon = layout.findViewById(IdRes.toast_icon);
        icon.setImageResource(DrawableRes.toast_icon);

        // Create toast
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);

        // Padding values are raw pixels, so their visual size varies with screen density.
        layout.setPadding(24, 16, 24, 16); // Add more horizontal padding

        // Offset 100 pixels down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Called by the adapter's swap action; the price is the new player's buy clause minus the
     * discard credit, checked against the cached balance. Example: clause 500 and credit 200 give
     * 300, and with 250 coins the not-enough dialog appears.
     */
    @Override
    public void onSwapClick(Player_multiplayer player) {
        Log.d("SWAP", "swap " + discardPlayerId + " for " + player.getId_jog());

        // A zero or negative difference passes whenever the cached balance is at least that value.
        if(coins >= player.getBuy_clause_btmcoins() - discardPlayerDiscardCoins){
            // Mostrar diálogo de confirmação
            int coinDifference = player.getBuy_clause_btmcoins() - discardPlayerDiscardCoins;
            showSwapConfirmationDialog(player, coinDifference);
        }else{
            // The same difference goes to the dialog, which shows its absolute value.
            int coinDifference = player.getBuy_clause_btmcoins() - discardPlayerDiscardCoins;
            showNotEnoughBTMCoinsDialog(player, coinDifference);
        }

    }


}
