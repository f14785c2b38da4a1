/*
 * Shows one of three team screens as fragments, switched by a bottom navigation bar, each given
 * the intent's user id as "team_id". onCreate first fits the content and the bar to the status bar
 * and keyboard insets. It then reads the id and maps each menu item to a fragment factory and its
 * container. Finally it clicks the first tab so a fragment shows at start. selectTab builds a new
 * fragment on each selection and places it in the mapped container.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.function.Supplier;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Marketplace_buy extends BaseActivity {
    protected LinearLayout contentLayout;
    private int userId;
    private FragmentManager fragmentManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The configuration is copied so the base resources stay unchanged; forcing fontScale to
        // 1.0 keeps the system text size setting from resizing this screen's layouts.
        Configuration c = new Configuration(newBase.getResources().getConfiguration());
        c.fontScale = 1.0f; // Fixar escala de fonte
        applyOverrideConfiguration(c);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.marketplace_buy);
        View content = findViewById(ResourceIds2.main_container);
        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewById(ResourceIds2.bottom_navigation);
        // Only the top padding changes, set to the status bar height; the insets are returned
        // unconsumed so other listeners still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(content, (target, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            target.setPadding(target.getPaddingLeft(), bars.top,
                    target.getPaddingRight(), target.getPaddingBottom());
            return windowInsets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigation, (target, windowInsets) -> {
            boolean imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
            Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            // Example: with the keyboard shown and a bottom inset of 800, the bar gets an 800
            // bottom margin and sits above the keyboard; with it hidden the margin returns to 0.
            int bottomPadding = imeVisible ? imeInsets.bottom : 0;
            target.setPadding(target.getPaddingLeft(), target.getPaddingTop(),
                    target.getPaddingRight(), 0);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            // Layout params are reassigned only when the margin changes, which avoids a relayout
            // on every inset pass.
            if (params.bottomMargin != bottomPadding) {
                params.bottomMargin = bottomPadding;
                target.setLayoutParams(params);
            }
            return windowInsets;
        });

        contentLayout = findViewById(ResourceIds2.layout_content);
        contentLayout.setVisibility(View.INVISIBLE);

        // Falls back to 0 when the intent has no "id_user" extra; that value then goes to every
        // tab's fragment.
        userId = getIntent().getIntExtra("id_user", 0);
        fragmentManager = getSupportFragmentManager();

        // Keys are menu item ids; each value pairs a supplier of a new fragment with the id of the
        // container that receives it, the same container for all three tabs.
        HashMap<Integer, Pair<Supplier<Fragment>, Integer>> tabMapping;
        tabMapping = new HashMap<>();
        tabMapping.put(ResourceIds2.tab_team_players, new Pair<>(this::createSquadFragment, ResourceIds2.fragment_container));
        tabMapping.put(ResourceIds2.tab_transfers, new Pair<>(this::createStatsFragment, ResourceIds2.fragment_container));
        tabMapping.put(ResourceIds2.tab_squad, new Pair<>(() -> {
            Fragment t;
            t= TeamSquadFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("team_id", userId);
            t.setArguments(args);
            return t;
        }, ResourceIds2.fragment_container));

        bottomNavigation.setOnItemSelectedListener(item -> selectTab(tabMapping, item));

        BottomNavigationMenuView menuView =
                (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        // This relies on the menu view being the bar's first child; clicking its first item fires
        // the listener, so that tab's fragment loads at start.
        menuView.getChildAt(0).performClick();
    }

    private boolean selectTab(HashMap<Integer, Pair<Supplier<Fragment>, Integer>> tabMapping, MenuItem item) {
        Pair<Supplier<Fragment>, Integer> pair = tabMapping.get(item.getItemId());
        // Returning false for an unmapped item tells the bar not to mark that item as selected.
        if (pair == null) {
            return false;
        }

        Supplier<Fragment> supplier = pair.first;
        // Because a new fragment is built on every selection, nothing from an earlier visit to a
        // tab is carried over.
        Fragment frag = supplier.get();

        fragmentManager.beginTransaction()
                .replace(pair.second, frag)
                .commit();
        return true;
    }

    private Fragment createSquadFragment() {

        Fragment fragment = TeamPlayersFragment2.newInstance();
        Bundle args = new Bundle();
        args.putInt("team_id", userId);

        fragment.setArguments(args);
        return fragment;
    }


    private Fragment createStatsFragment() {

        Fragment t;
        t= new TeamContractsFragment();
        Bundle args = new Bundle();
        args.putInt("team_id", userId);
        t.setArguments(args);
        return t;
    }

}
