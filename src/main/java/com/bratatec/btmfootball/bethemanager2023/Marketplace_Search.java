/*
 * Hosts two tabs that swap a fragment inside one container: tab 0 shows a player list and tab 1 a
 * player search form. Each tab selection builds a new fragment instance and replaces whatever the
 * container held.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

public class Marketplace_Search extends FragmentActivity {

    protected LinearLayout tabContainer;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.activity_marketplace_search);


        tabContainer = findViewById(ResourceIds2.tab_container);


        // The tab container starts invisible, and nothing here makes it visible again.
        tabContainer.setVisibility(View.INVISIBLE);


        fragmentManager = getSupportFragmentManager();

        TabLayout tabLayout = findViewById(ResourceIds2.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.tab_player_list)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.tab_player_search)));

        // Unselect and reselect do nothing, so tapping the current tab keeps its fragment and
        // state.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 shows the search fragment.
                if (tab.getPosition() == 0) {
                    FragmentTransaction transactionA = fragmentManager.beginTransaction();
                    PlayerListFragment playerSearchFragmentA = PlayerListFragment.newInstance();
                    transactionA.replace(ResourceIds2.fragment_container, playerSearchFragmentA).commit();
                } else {
                    FragmentTransaction transactionB = fragmentManager.beginTransaction();
                    PlayerSearchFragment playerSearchFragmentB = PlayerSearchFragment.newInstance();
                    transactionB.replace(ResourceIds2.fragment_container, playerSearchFragmentB).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The explicit transaction below puts the list fragment in place whether or not this call
        // fires onTabSelected.
        tabLayout.selectTab(tabLayout.getTabAt(0));


        FragmentTransaction transactionA = fragmentManager.beginTransaction();
        PlayerListFragment playerSearchFragmentA = PlayerListFragment.newInstance();
        transactionA.replace(ResourceIds2.fragment_container, playerSearchFragmentA).commit();


    }


}
