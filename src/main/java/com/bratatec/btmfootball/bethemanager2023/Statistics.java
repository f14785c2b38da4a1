/*
 * Hosts five statistics sections behind a bottom navigation bar, with a side drawer of options for
 * the current section. Selecting a navigation item calls that item's create method from
 * fragmentMap. The create method builds the section fragment with the pending option in its
 * arguments, resets option to 0, swaps the drawer adapter when the section changes and records the
 * section in current. The sections are numbered team 1, players 2, managers 3, stadiums 4 and
 * transfers 5. Picking a drawer row stores it in option and re-clicks the navigation entry at
 * index current - 1, so the current section is rebuilt with that option.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import androidx.core.view.ViewCompat;

public class Statistics extends BaseActivity {

    /**
     * option is used once: after it is copied into "team_opc" it goes back to 0, so a later plain
     * navigation tap opens the section with option 0. The drawer adapter is replaced only when
     * coming from another section, so re-opening the same section keeps the drawer list.
     */
    private Fragment createTeamFragment(ListView drawerList) {
        Fragment fragment = TeamStatisticsFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("team_opc", option);
        fragment.setArguments(args);
        option = 0;
        if (current != 1) {
            drawerList.setAdapter(new ChoiceListAdapter(1, this));
        }
        current = 1;
        return fragment;
    }
    /**
     * Follows the same pattern with the key "stadium_opc" and section 4, which is also the
     * ChoiceListAdapter type.
     */
    private Fragment createStadiumsFragment(ListView drawerList) {
        Fragment fragment = SortableListFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("stadium_opc", option);
        fragment.setArguments(args);
        option = 0;
        if (current != 4) {
            drawerList.setAdapter(new ChoiceListAdapter(4, this));
        }
        current = 4;
        return fragment;
    }

    /**
     * Follows the same pattern with the key "manager_opc" and section 3.
     */
    private Fragment createManagersFragment(ListView drawerList) {
        Fragment fragment = ManagerListFragment2.newInstance();
        Bundle args = new Bundle();
        args.putInt("manager_opc", option);
        fragment.setArguments(args);
        option = 0;
        if (current != 3) {
            drawerList.setAdapter(new ChoiceListAdapter(3, this));
        }
        current = 3;
        return fragment;
    }
    /**
     * Follows the same pattern with the key "player_opc" and section 2.
     */
    private Fragment createPlayersFragment(ListView drawerList) {
        Fragment fragment = PlayerStatisticsFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("player_opc", option);
        fragment.setArguments(args);
        option = 0;
        if (current != 2) {
            drawerList.setAdapter(new ChoiceListAdapter(2, this));
        }
        current = 2;
        return fragment;
    }
    /**
     * Follows the same pattern with the key "transfer_opc" and section 5.
     */
    private Fragment createTransfersFragment(ListView drawerList) {
        Fragment fragment = TransferPlayersFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("transfer_opc", option);
        fragment.setArguments(args);
        option = 0;
        if (current != 5) {
            drawerList.setAdapter(new ChoiceListAdapter(5, this));
        }
        current = 5;
        return fragment;
    }

    private DrawerLayout drawer;
    /**
     * Starts at 1, so the first programmatic click hits navigation child 0.
     */
    private int current = 1;
    /**
     * Drawer row chosen for the next fragment; the create methods reset it to 0 after passing it
     * on.
     */
    private int option = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    private void onOptionClicked(BottomNavigationView navigation, AdapterView<?> adapterView, View view, int i, long l) {
        // option must be set before the click, because the click runs the create method that reads
        // it. Re-selecting the current navigation item again triggers the item-selected listener.
        option = i;
        ((com.google.android.material.bottomnavigation.BottomNavigationMenuView) navigation.getChildAt(0)).getChildAt(current - 1).performClick();
        // closeDrawer runs 800 ms later, after the rebuilt fragment has been requested.
        new Handler().postDelayed(this::closeDrawer, 800);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_statistics);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final BottomNavigationView navigation = findViewById(R.id.bottomNavigationStatistics);
        // The toolbar's top padding is taken from the inset values, so its content is pushed clear
        // of the top inset under edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            androidx.core.graphics.Insets statusInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), statusInsets.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });

        ViewCompat.setOnApplyWindowInsetsListener(navigation, (v, insets) -> {
            androidx.core.graphics.Insets navInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars());
            // The bottom margin comes from the inset values, or is 0 when insets.p returns false
            // for that type.
            int bottomInset = insets.isVisible(androidx.core.view.WindowInsetsCompat.Type.navigationBars()) ? navInsets.bottom : 0;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            // Layout params are reassigned only when the margin actually changes, so a repeated
            // inset dispatch does not trigger another layout pass.
            if (params.bottomMargin != bottomInset) {
                params.bottomMargin = bottomInset;
                v.setLayoutParams(params);
            }
            return insets;
        });

        ListView drawerList = findViewById(R.id.drawer_list);
        drawer = findViewById(R.id.drawer_layout);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Map<Integer, Supplier<Fragment>> fragmentMap = new HashMap<>();
        Map<Integer, Integer> tabMap = new HashMap<>();

        tabMap.put(R.id.navigation_team, 0);
        tabMap.put(R.id.navigation_stadiums, 1);
        tabMap.put(R.id.navigation_manager, 2);
        tabMap.put(R.id.navigation_player, 3);
        tabMap.put(R.id.navigation_transfers, 4);


        if (navigation != null) {
            // Each supplier creates a new fragment on every selection, so a section never reuses
            // an older fragment's arguments.
            fragmentMap.put(R.id.navigation_team, () -> createTeamFragment(drawerList));
            fragmentMap.put(R.id.navigation_stadiums, () -> createStadiumsFragment(drawerList));
            fragmentMap.put(R.id.navigation_manager, () -> createManagersFragment(drawerList));
            fragmentMap.put(R.id.navigation_player, () -> createPlayersFragment(drawerList));
            fragmentMap.put(R.id.navigation_transfers, () -> createTransfersFragment(drawerList));
            navigation.setOnItemSelectedListener(item -> {
                Fragment fragment = fragmentMap.get(item.getItemId()).get();
                fragmentManager.beginTransaction()
                        .replace(R.id.statistics_frame_container, fragment)
                        .commit();
                // Returning true lets the navigation bar show the tapped item as selected.
                return true;
            });
        }
        ((com.google.android.material.bottomnavigation.BottomNavigationMenuView) navigation.getChildAt(0)).getChildAt(current - 1).performClick();


        // createTeamFragment skips the adapter when current is already 1, which it is at start-up,
        // so the first drawer adapter is set here.
        drawerList.setAdapter(new ChoiceListAdapter(1, this));
        // A drawer row tap sends its position to onOptionClicked as the option for the current
        // section.
        drawerList.setOnItemClickListener((adapterView, view, i, l) -> onOptionClicked(navigation, adapterView, view, i, l));
    }
}
