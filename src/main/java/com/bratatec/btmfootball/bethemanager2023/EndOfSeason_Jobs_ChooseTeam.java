/*
 * Lists clubs and their stadiums by division, with one tab per division from the user's division
 * plus one down to division 5. onCreate sets filter from the user's division, builds the tabs,
 * loads all stadiums once and shows the matching clubs and stadiums through a ClubOfferAdapter.
 * Each tab change maps the tab position back to a filter value, reloads clubs for it, refilters
 * the cached stadiums and installs a fresh adapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class EndOfSeason_Jobs_ChooseTeam extends BaseActivity {
    /**
     * Taken from the "id_user" extra, and 0 when the extra is missing.
     */
    private int userId = 0;
    private ArrayList<ClubValuation> divisionClubs = new ArrayList<>();
    private ArrayList<Stadium> stadiums = new ArrayList<>();
    /**
     * Final and only cleared and refilled, so the same list object stays with each adapter built
     * from it.
     */
    private final ArrayList<Stadium> filteredStadiums = new ArrayList<>();
    ClubOfferAdapter adapter = null;
    TabLayout tabLayout = null;
    ListView listView = null;
    /**
     * Division being shown, 1 to 5; onCreate replaces the default 5 with the user's division plus
     * one.
     */
    int filter = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.endofseason_jobs_choose_team);

        Intent intent = getIntent();
        userId = intent.getIntExtra("id_user", 0);

        tabLayout = findViewById(R.id.tabLayout);

        loadClubs(true);

        // The tab count is 6 minus filter: a user in division 2 gets filter 3 and three tabs,
        // tier3 to tier5.
        int result = 5 - (filter - 1);

        if (result == 5) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier1)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier2)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier3)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier4)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier5)));
        } else if (result == 4) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier2)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier3)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier4)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier5)));
        } else if (result == 3) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier3)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier4)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier5)));
        } else if (result == 2) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier4)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier5)));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tier5)));
        }

        // The listener is attached only afterwards, so this selection does not reload anything;
        // the first list comes from the calls below.
        tabLayout.selectTab(tabLayout.getTabAt(0));

        // Stadiums are loaded once; tab changes only refilter this cached list.
        loadStadiums();

        filterStadiums();

        adapter = new ClubOfferAdapter(this, 1, divisionClubs, filteredStadiums,userId);

        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is turned back into a division: with one to four tabs the first
                // tab is division 6 minus the tab count, so three tabs map positions 0, 1 and 2 to
                // filters 3, 4 and 5.
                if(tabLayout.getTabCount() == 1){
                    filter = 5;
                } else if(tabLayout.getTabCount() == 2){
                    if(tab.getPosition()==0){
                        filter = 4;
                    } else {
                        filter = 5;
                    }
                } else if(tabLayout.getTabCount() == 3){
                    if(tab.getPosition()==0){
                        filter = 3;
                    } else if(tab.getPosition()==1){
                        filter = 4;
                    } else {
                        filter = 5;
                    }
                } else {
                    if(tab.getPosition()==0){
                        filter = 2;
                    } else if (tab.getPosition()==1) {
                        filter = 3;
                    } else if (tab.getPosition()==2) {
                        filter = 4;
                    } else {
                        filter = 5;
                    }
                }
                // Passing false keeps the filter just chosen instead of recomputing it from the
                // user's division.
                loadClubs(false);

                filterStadiums();

                // A new adapter is built because loadClubs assigns divisionClubs a new list
                // object, which an adapter created earlier does not hold.
                adapter = new ClubOfferAdapter(EndOfSeason_Jobs_ChooseTeam.this, 1, divisionClubs, filteredStadiums, userId);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadStadiums(){
        stadiums.clear();

        GameDatabase gameDatabase = new GameDatabase(this);
        stadiums = gameDatabase.getStadiums();
        stadiums.sort((o1, o2) -> o1.getPlayerId() - o2.getPlayerId());
        gameDatabase.close();
    }

    private void loadClubs(boolean flag){
        divisionClubs.clear();

        GameDatabase gameDatabase = new GameDatabase(this);

        if(flag) {
            // With flag set, filter becomes the user's division plus one, capped at 5; division 5
            // gives 6, which is cut back to 5.
            filter = gameDatabase.getDivision(userId);
            filter = filter + 1;
            if (filter > 5) {
                filter = 5;
            }
        }
        divisionClubs = gameDatabase.loadTeamsByDivision(filter);
        // Clubs are ordered by ascending id, matching the ascending player-id order of the
        // filtered stadiums.
        divisionClubs.sort((o1, o2) -> o1.getId() - o2.getId());
        gameDatabase.close();
    }

    /**
     * Keeps the stadiums of the clubs listed: a club's division is its row's, not a block of ids,
     * since the season's end moves the promoted and relegated clubs.
     */
    private void filterStadiums(){
        filteredStadiums.clear();

        for (int i = 0; i < stadiums.size(); i++) {
            for (ClubValuation club : divisionClubs) {
                if (stadiums.get(i).getPlayerId() == club.getId()) {
                    filteredStadiums.add(stadiums.get(i));
                }
            }
        }
        filteredStadiums.sort((o1, o2) -> o1.getPlayerId() - o2.getPlayerId());
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast instead of closing the screen.
        Toast.makeText(getApplicationContext(), getString(R.string.game_no_backPressed), Toast.LENGTH_SHORT).show();
    }
}
