/*
 * Team picker that shows the teams of one tier at a time under five tabs and returns the chosen
 * team to the caller. Each tier change reloads tierTeams from loadTeamsByDivision, filters
 * allTeams by team-id range into visibleTeams, and rebuilds the TeamListAdapter from both lists.
 * Tiers 1 and 2 are gated by unlock flags read from TierUnlockDatabase in onCreate and again in
 * onResume; picking a locked tab opens an UnlockDialog instead of reloading the list. A pick
 * arrives through onTeamChosen and is returned with result code 393, and back returns the last
 * pick if there is one, else RESULT_CANCELED.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Choose_team extends BaseActivity implements TeamSelectListener, UnlockDialog.UnlockDialogListener {

    private String teamName;
    private int teamId;
    private ArrayList<ClubValuation> tierTeams = new ArrayList<>();
    private ArrayList<Stadium> allTeams = new ArrayList<>();
    private final ArrayList<Stadium> visibleTeams = new ArrayList<>();
    TeamListAdapter adapter = null;
    TabLayout tabLayout;
    ListView teamList = null;
    /**
     * One-based tier on screen; the start value 4 matches tab index 3, which onCreate selects.
     */
    int selected_Tier = 4;
    /**
     * A value of 0 marks the tier as locked in the tab listener.
     */
    int unlocked1 = 0;
    int unlocked2 = 0;

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.e);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // teamName is set only by onTeamChosen, so back without a pick cancels.
                if (teamName != null) {
                    returnResult();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });

        TierUnlockDatabase tierUnlockDb = new TierUnlockDatabase(this);
        unlocked1 = tierUnlockDb.getTier1Unlocked();
        unlocked2 = tierUnlockDb.getTier2Unlocked();
        tierUnlockDb.close();

        // Both loads must finish before filterTeamsByTier, which reads allTeams and selected_Tier.
        loadTierTeams();
        loadAllTeams();
        filterTeamsByTier();

        GameDatabase stadiums = new GameDatabase(this);
        stadiums.getLoanIncomeByOwner();
        stadiums.getLoanIncomeByTeam();
        stadiums.close();

        adapter = new TeamListAdapter(this, 1, tierTeams, visibleTeams);
        teamList = (ListView) findViewById(R.id.oi);
        teamList.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.y8);

        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(getResources().getString(R.string.d0))
        );
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(getResources().getString(R.string.f0))
        );
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(getResources().getString(R.string.h0))
        );
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(getResources().getString(R.string.j0))
        );
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(getResources().getString(R.string.l0))
        );

        // This selection happens before the listener is added, so it triggers no reload; tab index
        // 3 is tier 4.
        tabLayout.selectTab(tabLayout.getTabAt(3));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab positions are zero-based, so position + 1 is the tier; a tab matching the
                // current tier returns early, which is why selectDefaultTier sets selected_Tier to
                // 3 before selecting tab 2.
                if (tab.getPosition() + 1 != selected_Tier) {
                    selected_Tier = tab.getPosition() + 1;
                } else {
                    return;
                }

                // Tiers 1 and 2 must be unlocked before their teams can be listed
                if (selected_Tier == 1 && unlocked1 == 0) {
                    CoinsDbHelper coinDb = new CoinsDbHelper(Choose_team.this);
                    int coins = coinDb.getCoins();
                    coinDb.close();
                    new UnlockDialog(coins).show(getSupportFragmentManager(), "unlockDialog");
                } else if (selected_Tier == 2 && unlocked2 == 0) {
                    CoinsDbHelper coinDb = new CoinsDbHelper(Choose_team.this);
                    int coins = coinDb.getCoins();
                    coinDb.close();
                    new UnlockDialog(coins).show(getSupportFragmentManager(), "unlockDialog");
                } else {
                    loadTierTeams();
                    filterTeamsByTier();
                    // A new adapter is built because loadTierTeams assigns a new list object,
                    // which the old adapter does not hold.
                    adapter = new TeamListAdapter(Choose_team.this, 1, tierTeams, visibleTeams);
                    teamList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onTeamChosen(int position, String team) {
        teamName = team;
        // The position argument is stored as the team id and returned under the teamID extra.
        teamId = position;
        returnResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading the flags lets an unlock made while this screen was paused, such as in the
        // store, count on the next tab choice.
        TierUnlockDatabase tierUnlockDb = new TierUnlockDatabase(this);
        unlocked1 = tierUnlockDb.getTier1Unlocked();
        unlocked2 = tierUnlockDb.getTier2Unlocked();
        tierUnlockDb.close();
    }

    @Override
    public void selectDefaultTier() {
        // Sets the tier before selecting tab 2 so the tab listener sees no change and skips a
        // second reload.
        selected_Tier = 3;
        loadTierTeams();
        filterTeamsByTier();
        tabLayout.selectTab(tabLayout.getTabAt(2));
        adapter = new TeamListAdapter(Choose_team.this, 1, tierTeams, visibleTeams);
        teamList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("teamName", teamName);
        intent.putExtra("teamID", teamId);
        // The caller receives 393 rather than RESULT_OK, together with the teamName and teamID
        // extras.
        setResult(393, intent);
        finish();
    }

    private void loadAllTeams() {

        allTeams.clear();

        GameDatabase gameDatabase = new GameDatabase(this);
        // The list is replaced by the database result and sorted by ascending team id.
        allTeams = gameDatabase.getStadiums();
        allTeams.sort((first, second) -> first.getTeamId() - second.getTeamId());
        gameDatabase.close();
    }

    private void loadTierTeams() {

        tierTeams.clear();

        GameDatabase gameDatabase = new GameDatabase(this);
        // Uses selected_Tier, so the tier must be set before this is called.
        tierTeams = gameDatabase.loadTeamsByDivision(selected_Tier);
        tierTeams.sort((first, second) -> first.getTeamId() - second.getTeamId());
        gameDatabase.close();
    }

    private void openStore() {
        Intent intent = new Intent(this, StoreCoins_v6.class);
        startActivity(intent);
    }

    @Override
    public void unlock() {
        tabLayout.selectTab(tabLayout.getTabAt(2));
        selected_Tier = 3;
        loadTierTeams();
        filterTeamsByTier();
        adapter = new TeamListAdapter(Choose_team.this, 1, tierTeams, visibleTeams);
        teamList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        openStore();
    }

    // Each tier covers a block of 14 team ids; tier 5 takes everything above 56
    private void filterTeamsByTier() {
        // For example, team id 30 lands in tier 3 (28 < 30 <= 42) and id 60 in tier 5; ids of 0 or
        // below match no tier, and any selected_Tier outside 1 to 4 takes the tier 5 branch.
        visibleTeams.clear();
        for (int i = 0; i < allTeams.size(); i++) {
            if (selected_Tier == 1) {
                if (allTeams.get(i).getTeamId() > 0 && allTeams.get(i).getTeamId() <= 14) {
                    visibleTeams.add(allTeams.get(i));
                }
            } else if (selected_Tier == 2) {
                if (allTeams.get(i).getTeamId() > 14 && allTeams.get(i).getTeamId() <= 28) {
                    visibleTeams.add(allTeams.get(i));
                }
            } else if (selected_Tier == 3) {
                if (allTeams.get(i).getTeamId() > 28 && allTeams.get(i).getTeamId() <= 42) {
                    visibleTeams.add(allTeams.get(i));
                }
            } else if (selected_Tier == 4) {
                if (allTeams.get(i).getTeamId() > 42 && allTeams.get(i).getTeamId() <= 56) {
                    visibleTeams.add(allTeams.get(i));
                }
            } else {
                if (allTeams.get(i).getTeamId() > 56) {
                    visibleTeams.add(allTeams.get(i));
                }
            }
        }

        // Orders the filtered teams by ascending team id.
        visibleTeams.sort((first, second) -> first.getTeamId() - second.getTeamId());
    }
}
