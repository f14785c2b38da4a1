package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Main squad management hub.
 * Contains bottom navigation (Squad · Formation · Training · Scouting · Tactics)
 * and the loading overlay shown while data is saved on back press.
 */
public class Squad extends BaseActivity implements TacticsFragment.OnChangeLineupListener {

    private FragmentManager  fragmentManager;
    private int              teamId;
    private int              userId;
    private int              week;
    private int              playerCount;
    private volatile boolean saveFailed;

    private BottomNavigationView bottomNav;

    // Loading overlay
    protected LinearLayout loadingLayout;
    protected TextView     loadingText;

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.other_titulares_main_layout);

        final View contentRoot = findViewById(R.id.squad_root);
        final BottomNavigationView navView2 = findViewById(R.id.bottom_navigation);
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot, (insetsView, windowInsets) -> {
            // Only the top system-bar inset is applied as padding; the existing left, right and
            // bottom padding are kept.
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            insetsView.setPadding(
                    insetsView.getPaddingLeft(),
                    bars.top,
                    insetsView.getPaddingRight(),
                    insetsView.getPaddingBottom()
            );
            return windowInsets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(navView2, (insetsView, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            boolean imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
            // The bottom margin follows the keyboard inset only while the keyboard is visible;
            // otherwise it is 0.
            int bottomInset = imeVisible ? bars.bottom : 0;

            // Bottom padding is cleared on each pass so insets never stack up on the nav bar.
            insetsView.setPadding(
                    insetsView.getPaddingLeft(),
                    insetsView.getPaddingTop(),
                    insetsView.getPaddingRight(),
                    0
            );

            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) insetsView.getLayoutParams();
            // Layout params are reassigned only when the margin changes, which avoids a relayout
            // on every inset dispatch.
            if (lp.bottomMargin != bottomInset) {
                lp.bottomMargin = bottomInset;
                insetsView.setLayoutParams(lp);
            }

            return windowInsets;
        });

        // --- Loading overlay setup ---
        loadingLayout = findViewById(R.id.loadingRoot2);
        loadingText   = findViewById(R.id.loading_text2);

        // --- Bottom navigation setup ---
        bottomNav = findViewById(R.id.bottom_navigation);

        // --- Hide loading overlay initially ---
        loadingLayout.setVisibility(View.INVISIBLE);

        // --- Read intent params ---
        Intent i = getIntent();
        // The "id_user" extra holds the team id; it is used both as teamId and as userId. A
        // missing extra gives 0, which turns off the badge check.
        teamId = i.getIntExtra("id_user", 0);
        userId = teamId;
        week = i.getIntExtra("week", 0);

        SeasonDatabase sdb = new SeasonDatabase(this);
        // The player count chooses which stored data to rewrite on back press. A count of 0
        // disables that save.
        playerCount = sdb.getSaveGameId();
        sdb.close();

        GameDatabase db_helper = new GameDatabase(this);
        ArrayList<ClubValuation> rivals = db_helper.loadAllTeams();
        db_helper.close();

        // Case-insensitive sort by name; this list is not used later in this method.
        rivals.sort((t1, t2) -> t1.getName().toUpperCase()
                .compareTo(t2.getName().toUpperCase()));

        fragmentManager = getSupportFragmentManager();

        // --- Setup bottom navigation with fragments ---
        if (bottomNav != null) {
            // Map bottom nav item IDs to their corresponding fragment suppliers
            Map<Integer, java.util.function.Supplier<Fragment>> fragmentMap = new HashMap<>();

            // Squad tab (default)
            fragmentMap.put(R.id.nav_squad, this::createSquadFragment);
            // Formation tab
            fragmentMap.put(R.id.nav_formation, () -> {
                Fragment fragment = FormationFragment2.newInstance();
                Bundle b = new Bundle();
                b.putInt("team_id", teamId);
                fragment.setArguments(b);
                return fragment;
            });

            // Training tab
            fragmentMap.put(R.id.nav_training, () -> {
                // Tabs are built by suppliers at selection time, so a new fragment is made each
                // time and the week test is checked on every tap.
                if (week < 27) {
                    Fragment fragment = TeamPlayersFragment.newInstance();
                    Bundle b = new Bundle();
                    b.putInt("team_id", teamId);
                    fragment.setArguments(b);
                    return fragment;
                } else {
                    return PlaceholderFragment.newInstance();
                }
            });
            // Scouting tab
            fragmentMap.put(R.id.nav_scouting, () -> {
                if (week < 27) {
                    Fragment fragment = SetPieceTakersFragment.newInstance();
                    Bundle b = new Bundle();
                    b.putInt("team_id", teamId);
                    fragment.setArguments(b);
                    return fragment;
                } else {
                    return PlaceholderFragment.newInstance();
                }
            });
            // Tactics tab — only available before week 27
            fragmentMap.put(R.id.nav_tactics, this::createTacticsFragment);

            // Handle navigation item selection
            bottomNav.setOnItemSelectedListener(item -> {
                int id = item.getItemId();
                if (fragmentMap.containsKey(id)) {
                    Fragment fragment = fragmentMap.get(id).get();
                    // Replaces the container fragment without a back-stack entry, so Back goes to
                    // onBackPressed and not to the previous tab.
                    fragmentManager.beginTransaction()
                            .replace(R.id.f7, fragment)
                            .commit();
                }
                // Returns true for every item, including unmapped ones, so the nav bar always
                // marks the tapped item as selected.
                return true;
            });

            // Set initial selection
            bottomNav.setSelectedItemId(R.id.nav_squad);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submenu_titulares, menu);

        int textColor = getResources().getColor(R.color.generalRed, null);

        for (int i = 0; i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.mutate();
                // The icon is mutated first so the tint stays on this menu's copy.
                icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Save data behind the loading overlay, then finish
        if (playerCount > 0) {
            // Back does not finish at once; finish() runs only after the save completes. With a
            // player count of 0, Back is handled normally without saving.
            startLoading();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFormationBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomNav != null) {
            bottomNav.setOnItemSelectedListener(null);
        }
    }

    // ------------------------------------------------------------------
    // Loading overlay
    // ------------------------------------------------------------------

    /**
     * Shows the loading overlay immediately, runs data-saving work on a
     * background thread, then hides the overlay and finishes the activity.
     */
    private void startLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.settings_club));

        // Count of 1: the save task releases the latch once, and the watcher thread waits on it.
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);

        AppClass.getBackgroundExecutor().submit(() -> {
            loadSquadData(latch);
        });

        // Watch the latch on a background thread, then hide overlay and finish()
        new Thread(() -> awaitThenHideLoading(latch)).start();
    }

    /**
     * Runs on AppClass.getBackgroundExecutor(): rewrites the stored data for the
     * current player count, then releases the latch.
     */
    private void loadSquadData(java.util.concurrent.CountDownLatch latch) {
        try {
            saveFailed = false;
            TacticsDbHelper db = new TacticsDbHelper(this);
            LeagueSettingsStore ss = new LeagueSettingsStore(this);
            // Each store is cleared for this player count before it is saved again, so old rows do
            // not remain alongside new ones.
            ss.clearLeagueSettings(playerCount);

            ss.saveLeagueSettings(
                    db.getPlayingStyle(), db.getPassingStyle(), db.getPressure(),
                    db.getShooting(), db.getExploreFlanks(), db.getOffsideTrap(),
                    db.getSetPieceTakerFk(), db.getDefensiveStyle(), db.getTackling(),
                    db.getSetPieceTakerCorner(), db.getSetPieceTakerPen(),
                    db.getCaptain(), db.getPlaymaker(), playerCount
            );
            ss.close();
            db.close();

            StandingsDatabase iw = new StandingsDatabase(this);
            iw.clearInjuries(playerCount);

            InjuryStore ir  = new InjuryStore(this);
            iw.saveInjuries(ir.getPlayerPositions(), playerCount);
            ir.close();
            iw.close();

            FormationDatabase fdb = new FormationDatabase(this);
            // Formations are read and their database closed before the bench store is rewritten
            // from them.
            HashMap<Integer, Integer> positions = fdb.loadAllFormations();
            fdb.close();

            BenchStore bs = new BenchStore(this);
            bs.clearBench(playerCount);
            bs.saveBench(positions, playerCount);
            bs.close();

            PositionSaver ps2 = new PositionSaver(this);
            ArrayList<Integer> ids = ps2.loadFormations();
            ps2.close();

            AssignmentStore ps = new AssignmentStore(this);
            ps.clearAssignments(playerCount);
            ps.saveAssignments(ids, playerCount);
            ps.close();

        } catch (RuntimeException e) {
            saveFailed = true;
        } finally {
            // Released in finally, so the overlay is hidden even if a save step throws; the
            // activity then stays open.
            latch.countDown();
        }
    }

    /**
     * Blocks until latch counts down, then hides the overlay and finishes the activity.
     */
    private void awaitThenHideLoading(java.util.concurrent.CountDownLatch latch) {
        try {
            latch.await();
            // Hide overlay and finish
            this.runOnUiThread(() -> {
                loadingLayout.setVisibility(View.GONE);
                // A failed save leaves the screen open, so back can run it again.
                if (saveFailed) {
                    Toast.makeText(getApplicationContext(), "Could not save the squad.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Guarded so finish() is not called a second time if the activity is already
                // finishing.
                if (!this.isFinishing()) {
                    this.finish();
                }
            });
        } catch (InterruptedException ignored) { }
    }

    // ------------------------------------------------------------------
    // Fragments and badge logic
    // ------------------------------------------------------------------
    /**
     * Creates a TeamSquadFragment with the current team ID.
     */
    private Fragment createSquadFragment() {
        Fragment fragment = TeamSquadFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("team_id", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a TacticsFragment before week 27, otherwise a PlaceholderFragment.
     */
    private Fragment createTacticsFragment() {
        if (week < 27) {
            Fragment fragment = TacticsFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("team_id", teamId);
            // The stored tactics open as the home side's settings; the defensive line is kept
            // as pressure.
            TacticsDbHelper db = new TacticsDbHelper(this);
            args.putInt("passingStyle_home", db.getPassingStyle());
            args.putInt("playingStyle_home", db.getPlayingStyle());
            args.putInt("shooting_home", db.getShooting());
            args.putInt("exploreFlanks_home", db.getExploreFlanks());
            args.putInt("offsideTrap_home", db.getOffsideTrap());
            args.putInt("defensiveStyle_home", db.getDefensiveStyle());
            args.putInt("tackling_home", db.getTackling());
            args.putInt("defensiveLine_home", db.getPressure());
            db.close();
            fragment.setArguments(args);
            return fragment;
        } else {
            return PlaceholderFragment.newInstance();
        }
    }

    /**
     * The tactics tab reports each change with both sides' values; the user's team is the home
     * side, and its values are stored in TacticsDbHelper, the defensive line as pressure.
     */
    @Override
    public void onLineupChanged(int passingHome, int passingAway, int playingHome, int playingAway, int shootingHome, int shootingAway, int exploreFlanksHome, int exploreFlanksAway, int offsideTrapHome,
                                int offsideTrapAway, int defensiveStyleHome, int defensiveStyleAway, int tacklingHome, int tacklingAway, int defensiveLineHome, int defensiveLineAway) {
        TacticsDbHelper db = new TacticsDbHelper(this);
        db.setPassingStyle(passingHome);
        db.setPlayingStyle(playingHome);
        db.setShooting(shootingHome);
        db.setExploreFlanks(exploreFlanksHome);
        db.setOffsideTrap(offsideTrapHome);
        db.setDefensiveStyle(defensiveStyleHome);
        db.setTackling(tacklingHome);
        db.setPressure(defensiveLineHome);
        db.close();
    }

    /**
     * Updates the badge on the Squad navigation item depending on whether
     * the team-sheet is complete for the current squad size.
     */
    public void updateFormationBadge() {
        // No badge check without a positive id from the intent.
        if (userId <= 0) return;
        if (!hasValidFormation()) {
            bottomNav.getOrCreateBadge(R.id.nav_squad);
        } else {
            bottomNav.removeBadge(R.id.nav_squad);
        }
    }

    /**
     * Returns true when 11 starters and a bench matching the squad size
     * (5 for 16 players, 6 for 17, 7 for 18 or more) are taken from the team's players.
     */
    private boolean hasValidFormation() {
        GameDatabase gdb = new GameDatabase(this);
        ArrayList<Integer> teamIds = gdb.getTeamPlayerIds(teamId);
        gdb.close();

        InjuryStore injs = new InjuryStore(this);
        HashMap<Integer, Integer> positions = injs.getPlayerPositions();

        int starters = 0;
        for (Map.Entry<Integer, Integer> e : positions.entrySet()) {
            int playerId = e.getValue();
            // Slots 1 to 11 are starters; a player counts only if they belong to this team.
            if (e.getKey() >= 1 && e.getKey() <= 11) {
                for (int j = 0; j < teamIds.size(); j++) {
                    if (playerId == teamIds.get(j)) { starters++; }
                }
            }
        }

        int bench = 0;
        for (Map.Entry<Integer, Integer> e : positions.entrySet()) {
            int playerId = e.getValue();
            // Slots 12 to 18 are the bench.
            if (e.getKey() >= 12 && e.getKey() <= 18) {
                for (int j = 0; j < teamIds.size(); j++) {
                    if (playerId == teamIds.get(j)) { bench++; }
                }
            }
        }

        boolean valid = false;
        // The required bench size depends on squad size: 16 players need 5, 17 need 6, 18 or more
        // need 7. Any squad under 16 is never valid.
        if (starters == 11 && bench == 5 && teamIds.size() == 16) { valid = true; }
        if (starters == 11 && bench == 6 && teamIds.size() == 17) { valid = true; }
        if (starters == 11 && bench == 7 && teamIds.size() >= 18) { valid = true; }

        injs.close();
        return valid;
    }
}
