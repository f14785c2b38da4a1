/*
 * Hosts a league screen with a toolbar, a side drawer that lists every club by name, and a bottom
 * navigation bar that swaps four fragments into one container. onCreate loads all clubs from
 * GameDatabase, finds the division of the userId club, sorts the list and opens the first tab by
 * simulating a click. Every tab selection goes through showFragment, which passes the division or
 * the club id as fragment arguments. Picking a club in the drawer changes userId and clicks the
 * fourth tab again. The public setters for teamDiv and teamLoaded let showFragment keep a supplied
 * division instead of recomputing it.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;

public class Fixtures extends BaseActivity {

    private androidx.fragment.app.FragmentManager fragmentManager;

    /**
     * Holds ClubValuation objects; after the sort in onCreate, drawer positions and indexes into
     * this list refer to the same club.
     */
    private ArrayList teams = new ArrayList<>();
    private DrawerLayout drawerLayout;

    /**
     * The club whose data the fragments receive; it starts from the id_user extra and changes when
     * a club is picked in the drawer.
     */
    private int userId;
    /**
     * The division of the userId club; it keeps its previous value, initially 0, when no club
     * matches.
     */
    private int teamDiv;
    /**
     * While this is true, showFragment sends the stored teamDiv as it is instead of scanning teams
     * again.
     */
    private boolean teamLoaded = false;


    /**
     * Scans the whole list, so if several entries share userId, the last one wins.
     */
    private void loadTeamDiv(){

        for (int i = 0; i < teams.size(); i++){

            if (((ClubValuation) teams.get(i)).getId() == userId){

                teamDiv = ((ClubValuation) teams.get(i)).getDivision();
            }

        }

    }


    /**
     * The menu item id must be a key of fragmentMap, and the class needs a public no-argument
     * constructor for newInstance. The method returns true on both paths, so the bottom bar marks
     * the item as selected even when creating the fragment fails and only a log line is written.
     */
    private boolean showFragment(Map fragmentMap, androidx.appcompat.app.ActionBarDrawerToggle drawerToggle, MenuItem item) {

        try {
            Fragment selectedFragment;
            int itemId = item.getItemId();

            Class fragmentClass = (Class) fragmentMap.get(itemId);
            selectedFragment = (Fragment) fragmentClass.newInstance();

            Bundle bundle = new Bundle();

            // The table and fixtures tabs get team_div, the team tab gets team_id, and any other
            // tab, such as stage, gets an empty bundle.
            if (itemId == ResourceIds2.navigation_table || itemId == ResourceIds2.navigation_fixtures) {
                // teamDiv is reloaded first, so the fragment gets the division of the club picked
                // in the drawer.
                if (!teamLoaded) {
                    loadTeamDiv();
                }
                bundle.putInt("team_div", teamDiv);

            } else if (itemId == ResourceIds2.navigation_team) {
                bundle.putInt("team_id", userId);
            }
            selectedFragment.setArguments(bundle);

            // The drawer can be opened only on the team tab; every other tab locks it closed and
            // hides the toggle icon.
            if (itemId == ResourceIds2.navigation_team) {
                drawerToggle.setDrawerIndicatorEnabled(true);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawerToggle.setDrawerIndicatorEnabled(false);
            }

            invalidateOptionsMenu();

            // replace drops the previous fragment so that only one sits in the container, and
            // commit runs asynchronously.
            fragmentManager.beginTransaction()
                    .replace(ResourceIds2.fragment_container, selectedFragment)
                    .commit();
            return true;
        } catch (IllegalAccessException | InstantiationException e) {
            Log.e("error", "An error occurred", e);
        }
        return true;
    }


    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * i is a position in the sorted teams list. Clicking the fourth item view of the bottom menu
     * makes the listener run showFragment again with the new userId, and the drawer closes 800 ms
     * later on this thread's looper.
     */
    private void onTeamSelected(BottomNavigationView bottomNavigationView, AdapterView<?> adapterView, View view, int i, long l) {

        userId = ((ClubValuation) teams.get(i)).getId();

        BottomNavigationMenuView btmNavView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        View v = btmNavView.getChildAt(3);
        v.performClick();

        new Handler().postDelayed(this::closeDrawer, 800);
    }

    /**
     * Forces the font scale to 1.0, so the system font size setting does not enlarge text in this
     * activity's layouts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        Configuration overrideConfiguration = new Configuration(
                newBase.getResources().getConfiguration());
        float fontScale = 1.0f; // Set the desired font scale value here
        overrideConfiguration.fontScale = fontScale;

        applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * With the drawer open, back only closes it; otherwise normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_fixtures);

        Toolbar toolbar = findViewById(ResourceIds2.toolbar);

        BottomNavigationView bottomNavigationView = findViewById(ResourceIds2.bottom_navigation);

        // Pad the toolbar by the top inset
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            androidx.core.graphics.Insets systemBarsInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), systemBarsInsets.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });

        // Apply the bottom inset as bottom margin of the bottom navigation view
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigationView, (v, insets) -> {
            // The margin equals the navigation bar inset only while that bar is visible, so it
            // drops to 0 once the system bars are hidden below. Bottom padding is zeroed so that
            // the margin alone carries the inset. Layout params are set only when the margin
            // changes, which avoids repeated layout passes.
            androidx.core.graphics.Insets systemBarsInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars());
            boolean isNavBarVisible = insets.isVisible(androidx.core.view.WindowInsetsCompat.Type.navigationBars());

            int bottomMargin = isNavBarVisible ? systemBarsInsets.bottom : 0;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (params.bottomMargin != bottomMargin) {
                params.bottomMargin = bottomMargin;
                v.setLayoutParams(params);
            }
            return insets;
        });

        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Hides the status and navigation bars, and the inset listeners above then react to the
        // changed visibility.
        windowInsetsController.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        ListView teamsList = findViewById(ResourceIds2.teams_list);
        drawerLayout = findViewById(ResourceIds2.drawer_layout);

        Intent myIntent = getIntent();
        // 0 is used when id_user is missing, and then loadTeamDiv finds no club unless one has id
        // 0.
        userId = myIntent.getIntExtra("id_user", 0);

        GameDatabase databaseHelper = new GameDatabase(this);
        teams = databaseHelper.loadAllTeams();
        databaseHelper.close();

        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this,
                drawerLayout, toolbar, ResourceIds3.navigation_drawer_open, ResourceIds3.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Runs before the sort, since the scan does not depend on order, so the result is ready
        // for the first tab opened at the end of onCreate.
        loadTeamDiv();

        // Names are compared upper-cased, so the ordering ignores case; toUpperCase uses the
        // default locale.
        Comparator<ClubValuation> teamNameComparator =
                (o1, o2) -> o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
        teams.sort(teamNameComparator);

        fragmentManager = getSupportFragmentManager();

        if (bottomNavigationView != null) {

            Map fragmentMap = new HashMap();
            fragmentMap.put(ResourceIds2.navigation_table, LeagueTableFragment.class);
            fragmentMap.put(ResourceIds2.navigation_team, TeamContractsFragment.class);
            fragmentMap.put(ResourceIds2.navigation_fixtures, FixturesListFragment.class);
            fragmentMap.put(ResourceIds2.navigation_stage, StageFragment.class);


            bottomNavigationView.setOnItemSelectedListener(
                    item -> showFragment(fragmentMap, drawerToggle, item));
        }

        // The adapter gets the sorted list, which matches the positions that onTeamSelected reads.
        teamsList.setAdapter(new TeamListAdapter2(teams));
        teamsList.setOnItemClickListener(
                (adapterView, view, i, l) -> onTeamSelected(bottomNavigationView, adapterView, view, i, l));

        // Clicking the first item view goes through the listener set above, so the starting tab's
        // fragment fills the container; this must come after setOnItemSelectedListener.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        View view = bottomNavigationMenuView.getChildAt(0);
        view.performClick();

    }

    /**
     * Returning false means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;
    }

    /**
     * Opens the info dialog from dialog_fixtures, whose exit button dismisses it; every item is
     * reported as handled.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Resource ids are not constants here, so the one menu item is matched with if.
        if (item.getItemId() == ResourceIds2.action_info) {

            LayoutInflater dialogInflater = LayoutInflater.from(this);
            View dialogView = dialogInflater.inflate(LayoutIds.dialog_fixtures, null);

            AlertDialog alertDialog = new AlertDialog.Builder(this, StyleIds.dialog_theme).create();

            alertDialog.setView(dialogView);

            View btnExit = dialogView.findViewById(ResourceIds2.btn_exit);
            btnExit.setOnClickListener(view -> alertDialog.dismiss());

            alertDialog.show();
        }
        return true;
    }

    /**
     * Public setters let other code supply the division and, through setTeamLoaded(true), stop
     * showFragment from overwriting it.
     */
    public void setTeamDiv(int teamDiv) {
        this.teamDiv = teamDiv;
    }

    public void setTeamLoaded(boolean teamLoaded) {
        this.teamLoaded = teamLoaded;
    }


}
