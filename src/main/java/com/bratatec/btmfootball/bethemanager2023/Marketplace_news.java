/*
 * Shows the transfer market screen: a background task reads season values and contract lists,
 * applies the simulator's match results and, while managerLevel is 9 or less, runs its transfer
 * steps and saves. A second thread then hands off to the UI thread to fill a two-tab list. A
 * CountDownLatch links the loader to that waiting thread, and loadFailed tells populateList
 * whether to build the list or show an error. The action button stays disabled until then.
 * Afterwards it either reloads the screen after a failure, or tries to produce one AI bid for a
 * user's player (pickBuyerTeam, pickRandomPlayer, computeOffer) and passes it to
 * Marketplace_PlayerOffer, or just closes.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

public class Marketplace_news extends BaseActivity implements View.OnClickListener {

    protected FrameLayout loadingOverlay;
    protected RecyclerView recyclerView;
    protected MaterialButton actionButton;

    private TransferListAdapter adapter;
    /**
     * These lists are assigned by loadDataAsync on the loader thread. Each new TransferListAdapter
     * receives the same references rather than copies made here.
     */
    private ArrayList<PlayerContract> availablePlayers;
    private ArrayList<LoanContract> listedStaff;
    private ArrayList<PlayerContract> listedPlayers;
    private int season;
    private int seasonRound;
    private int userId;
    private int managerLevel;
    /**
     * Written on the loader thread and read on the UI thread. It is reset to false at the start of
     * each load and set only when a RuntimeException escapes that load.
     */
    private volatile boolean loadFailed;
    private int managerPoints;
    /**
     * loadMarketData replaces these maps before the first adapter is built. The adapter keeps the
     * map objects it was given, so a later reassignment would not reach an existing adapter.
     */
    private HashMap<Integer, String> squadMap = new HashMap<>();
    private HashMap<Integer, ClubValuation> teamsMap = new HashMap<>();
    private HashMap<Integer, String> pos = new HashMap<>();
    private HashMap<Integer, Integer> playerValues = new HashMap<>();
    private HashMap<Integer, Long> pSalary = new HashMap<>();
    private ArrayList<LoanContract> squadPlayers;
    private ArrayList<PlayerContract> squadStaff;
    /**
     * 0 or 1, matching the tab index; it is passed as the adapter's last argument.
     */
    private int selectedTab = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the incoming configuration with font scale pinned to 1.0, so the system font-size
        // setting does not change this screen's layout.
        Configuration oldConfig = newBase.getResources().getConfiguration();
        Configuration newConfig = new Configuration(oldConfig);
        newConfig.fontScale = 1.0f;
        applyOverrideConfiguration(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back only shows a message and does not close the screen.
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.back_press_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // After a failed load and save the button runs them again.
            if (loadFailed) {
                recreate();
            } else if (managerLevel <= 9) {
                submitOffer();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.market_layout);
        actionButton = findViewById(R.id.btn);
        actionButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable again. populateList
        // re-enables the button once loading has ended either way.
        actionButton.setClickable(false);
        loadingOverlay = findViewById(R.id.loading_overlay);
        recyclerView = findViewById(R.id.list);
        loadingOverlay.setVisibility(View.VISIBLE);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.team_string134)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.market_string6)));
        // selectedTab is 0 here, so the first tab is shown, matching the mode 0 adapter that
        // populateList builds.
        tabLayout.selectTab(tabLayout.getTabAt(selectedTab));

        // A count of one is enough: loadDataAsync counts down once in its finally block, and
        // waitAndPopulate blocks on a plain thread so the UI thread never waits.
        CountDownLatch latch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> loadDataAsync(latch));
        new Thread(() -> waitAndPopulate(latch)).start();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores a repeat selection of the current tab, so the adapter is only rebuilt
                // when the mode actually changes.
                if (tab.getPosition() != selectedTab) {
                    selectedTab = tab.getPosition();
                    refreshAdapter();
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

    private void loadDataAsync(CountDownLatch latch) {
        try {
            // Reset so that a recreate after a failure starts clean.
            loadFailed = false;
            SeasonDatabase dbAdapter;
            dbAdapter = new SeasonDatabase(this);
            // managerLevel and managerPoints below come from getDay and getSaveGameId and are
            // later passed to saveSeasonState in that order.
            userId = dbAdapter.getUserId();
            season = dbAdapter.getSeason();
            seasonRound = dbAdapter.getSeasonRound();

            managerLevel = dbAdapter.getDay();
            managerPoints = dbAdapter.getSaveGameId();
            dbAdapter.close();

            DatabaseHelper db = new DatabaseHelper(this);
            listedStaff = db.getListedStaff();
            squadPlayers = db.getSquadPlayers();
            db.close();

            ContractDao sb = new ContractDao(this);
            listedPlayers = sb.getPendingOffers();
            squadStaff = sb.getRejectedHighOffers();
            availablePlayers = sb.getRejectedOffersExcludingTeam(userId);
            sb.close();

            // Drops available players who already appear in the pending list, matched by
            // getPlayerId. For example, if player 42 has a pending offer, it is not shown again as
            // available.
            Set<Integer> ids = listedPlayers.stream().map(PlayerContract::getPlayerId).collect(Collectors.toSet());
            availablePlayers.removeIf(p -> ids.contains(p.getPlayerId()));

            // Descending by value: if p2 is worth 5,000 and p1 is worth 3,000, the result is
            // positive, so p2 sorts first.
            Comparator<PlayerContract> sorter = (p1, p2) -> p2.getValue() - p1.getValue();
            listedPlayers.sort(sorter);

            // The simulator is built from the season values read above, so those reads must come
            // first. applyMatchResults and loadState run on every load, whatever managerLevel is.
            SeasonSimulator league = new SeasonSimulator(this, userId, season, seasonRound, false);
                league.applyMatchResults();

            league.loadState(this);

            // The sell, bid, list and sell steps run in this order, and the state is saved only
            // after all four succeed.
            if (managerLevel <= 9) {
                league.selectPlayersToSell();
                league.runTransferBids();
                league.buildTransferList();
                league.sellTransferListedPlayers();
                league.saveSeasonState(this, managerPoints, managerLevel);
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The flag makes populateList show the error and lets
            // the button trigger recreate.
            loadFailed = true;
        } finally {
            // This runs in finally so the waiting thread is always released, even if loading
            // throws. In that case populateList only shows a message.
            latch.countDown();// Signal completion
        }
    }

    private void populateList() {
        // On failure the overlay is hidden and the button enabled so the user can retry through
        // onClick.
        if (loadFailed) {
            loadingOverlay.setVisibility(View.GONE);
            actionButton.setClickable(true);
            Toast.makeText(getApplicationContext(), "Could not save the market.", Toast.LENGTH_LONG).show();
            return;
        }
        // Must run before the adapter is constructed, because it reassigns the map fields that the
        // adapter receives.
        loadMarketData();
        adapter = new TransferListAdapter(
                this,
                listedPlayers,
                squadStaff,
                availablePlayers,
                squadMap,
                teamsMap,
                pos,
                playerValues,
                pSalary,
                listedStaff,
                squadPlayers,
                userId,
                0
        );
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The overlay and button are left alone if the activity is already finishing.
        if (!isFinishing()) {
            loadingOverlay.setVisibility(View.GONE);
            actionButton.setClickable(true);
        }
    }

    private void waitAndPopulate(CountDownLatch latch) {
        try {
            // When await returns, the loader's field writes are visible to this thread.
            // populateList is posted because it touches views.
            latch.await();// Wait for the data loading task to complete
            runOnUiThread(this::populateList);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Builds a fresh adapter over the same data, with the tab index (0 or 1) as the mode argument,
     * and swaps it in.
     */
    private void refreshAdapter() {
        if (selectedTab == 0) {
            adapter = new TransferListAdapter(
                    this,
                    listedPlayers,
                    squadStaff,
                    availablePlayers,
                    squadMap,
                    teamsMap,
                    pos,
                    playerValues,
                    pSalary,
                    listedStaff,
                    squadPlayers,
                    userId,
                    0
            );
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new TransferListAdapter(
                    this,
                    listedPlayers,
                    squadStaff,
                    availablePlayers,
                    squadMap,
                    teamsMap,
                    pos,
                    playerValues,
                    pSalary,
                    listedStaff,
                    squadPlayers,
                    userId,
                    1
            );
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void submitOffer() {
        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        // This overwrites the list loaded by loadMarketData with the user's players who are not on
        // loan. pickRandomPlayer then draws from this list.
        marketPlayers = gameDatabaseHelper.getTeamPlayersNotOnLoan(userId);
        ArrayList<Integer> buyers = gameDatabaseHelper.getTransferredPlayerIdsToTeam(season, seasonRound, userId);
        gameDatabaseHelper.close();

        // A bid is attempted only when the user has 20 or more such players. With 19 or fewer the
        // screen just closes.
        if (marketPlayers.size() > 19 ) {
            Set<Integer> idsToRemove = new HashSet<>(buyers);
            // Players whose squad slot is among this round's transfers to the user's team are
            // removed, so just-arrived players are not offered for.
            marketPlayers.removeIf(player -> idsToRemove.contains(player.getSquadSlot()));

            // 0 means no club qualified, and the screen closes.
            int teamId = pickBuyerTeam();

            if (teamId > 0) {
                Player player = pickRandomPlayer();

                // Only a positive squad slot continues to pricing. Otherwise no candidate counts
                // as chosen and the screen closes.
                if (player.getSquadSlot() > 0) {
                    int offer = computeOffer(player, teamId);

                    // The offer goes ahead only if it is strictly above the player's value. A 0
                    // from computeOffer therefore never passes for a non-negative value.
                    if (offer > player.getValue()) {
                        Intent intent = new Intent(this, Marketplace_PlayerOffer.class);
                        // The squad slot is sent as player_id, the same key used for matching in
                        // loadMarketData and submitOffer.
                        intent.putExtra("id_user", userId);
                        intent.putExtra("offer", offer);
                        intent.putExtra("player_id", player.getSquadSlot());
                        intent.putExtra("id_buyer", teamId);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private int computeOffer(Player player, int teamId) {
        long budget = 0;
        // Looks up the buyer's budget by getTeamId rather than by map key. If several entries
        // match, the last one visited wins; with none, the budget stays 0.
        for (Map.Entry<Integer, ClubValuation> entry : teamsMap.entrySet()) {
            if (entry.getValue().getTeamId() == teamId) {
                budget = entry.getValue().getBudget();
            }
        }
        // The buyer only bids when its budget covers twice the player's value plus market value
        if (budget > (player.getValue() + player.getMarketValue()) * 2L) {
            double rand = 0;
            int gk = 0;
            int dL = 0;
            int dM = 0;
            int mL = 0;
            int mM = 0;
            int fL = 0;
            int fM = 0;
            int squadNum = 0;

            GameDatabase gameDatabaseHelper = new GameDatabase(this);
            ArrayList<Player> squad = gameDatabaseHelper.getPlayersByTeam2(teamId);
            gameDatabaseHelper.close();

            // Only goalkeepers (group 0) and groups 1 to 3 with variant 0 or 1 are counted, so
            // squadNum can be smaller than squad.size().
            for (int i = 0; i < squad.size(); i++) {
                if (squad.get(i).getPositionGroup() == 0) {
                    gk++;
                    squadNum++;
                } else if (squad.get(i).getPositionGroup() == 1 && squad.get(i).getPositionVariant() == 0) {
                    dL++;
                    squadNum++;
                } else if (squad.get(i).getPositionGroup() == 1 && squad.get(i).getPositionVariant() == 1) {
                    dM++;
                    squadNum++;
                } else if (squad.get(i).getPositionGroup() == 2 && squad.get(i).getPositionVariant() == 0) {
                    mL++;
                    squadNum++;
                } else if (squad.get(i).getPositionGroup() == 2 && squad.get(i).getPositionVariant() == 1) {
                    mM++;
                    squadNum++;
                } else if (squad.get(i).getPositionGroup() == 3 && squad.get(i).getPositionVariant() == 0) {
                    fL++;
                    squadNum++;
                } else if (squad.get(i).getPositionGroup() == 3 && squad.get(i).getPositionVariant() == 1) {
                    fM++;
                    squadNum++;
                }
            }

            // A club with 24 or more counted players makes no bid and falls through to return 0.
            if (squadNum < 24) {// number of squad less than 24
                // A goalkeeper pays 1.1 only while the buyer has fewer than 3. Otherwise no branch
                // matches and the final else sets 0.9.
                if (player.getPositionGroup() == 0 && gk < 3) {
                    rand = 1.1;
                } else if (player.getPositionGroup() == 1 && player.getPositionVariant() == 0) {
                    if (dL < 3) {
                        rand = 1.9;
                    } else if (dL < 4) {
                        rand = 1.4;
                    } else if (dL < 5) {
                        rand = 1.15;
                    } else if (dL < 6) {
                        rand = 1;
                    } else {
                        rand = 0.9;
                    }
                } else if (player.getPositionGroup() == 1 && player.getPositionVariant() == 1) {
                    if (dM < 3) {
                        rand = 1.9;
                    } else if (dM < 4) {
                        rand = 1.4;
                    } else if (dM < 5) {
                        rand = 1.15;
                    } else if (dM < 6) {
                        rand = 1;
                    } else {
                        rand = 0.9;
                    }
                } else if (player.getPositionGroup() == 2 && player.getPositionVariant() == 0) {
                    if (mL < 3) {
                        rand = 1.9;
                    } else if (mL < 4) {
                        rand = 1.4;
                    } else if (mL < 5) {
                        rand = 1.15;
                    } else if (mL < 6) {
                        rand = 1;
                    } else {
                        rand = 0.9;
                    }
                } else if (player.getPositionGroup() == 2 && player.getPositionVariant() == 1) {
                    // Group 2 variant 1 and group 3 variant 1 use lower thresholds (1 to 4) than
                    // the other outfield cases (3 to 6). The same count, such as 2, gives 1.15
                    // here but 1.9 there.
                    if (mM < 1) {
                        rand = 1.9;
                    } else if (mM < 2) {
                        rand = 1.4;
                    } else if (mM < 3) {
                        rand = 1.15;
                    } else if (mM < 4) {
                        rand = 1;
                    } else {
                        rand = 0.9;
                    }
                } else if (player.getPositionGroup() == 3 && player.getPositionVariant() == 0) {
                    if (fL < 3) {
                        rand = 1.9;
                    } else if (fL < 4) {
                        rand = 1.4;
                    } else if (fL < 5) {
                        rand = 1.15;
                    } else if (fL < 6) {
                        rand = 1;
                    } else {
                        rand = 0.9;
                    }
                } else if (player.getPositionGroup() == 3 && player.getPositionVariant() == 1) {
                    if (fM < 1) {
                        rand = 1.9;
                    } else if (fM < 2) {
                        rand = 1.4;
                    } else if (fM < 3) {
                        rand = 1.15;
                    } else if (fM < 4) {
                        rand = 1;
                    } else {
                        rand = 0.9;
                    }
                } else {
                    // Any position not covered above gets 0.9.
                    rand = 0.9;
                }

                // Adds between 0 and about 0.286, so the multiplier ends between 0.9 and roughly
                // 2.19. At 0.9 the offer beats the value only if the added part exceeds 0.1.
                rand += Math.random() / 3.5;
                // Rounds to the nearest thousand. For example, value 1,234,567 with multiplier 1.0
                // gives 1234.567, which rounds to 1235 and becomes 1,235,000.
                return (int) (Math.round(player.getValue() * rand / 1000) * 1000);
            }
        }
        // 0 is returned when the budget is too small or the squad is full.
        return 0;
    }

    private ArrayList<Player> marketPlayers = new ArrayList<>();

    private void loadMarketData() {
        ContractDao contractDao = new ContractDao(this);

        // The ids of players on the seller or extra lists are excluded from the user's marketable
        // players below.
        ArrayList<Integer> excludedIds = contractDao.getSellerAndExtraPlayerIds(userId);
        contractDao.close();

        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        pos = gameDatabaseHelper.getPlayerPositionCodes();
        squadMap = gameDatabaseHelper.loadPlayerNames();
        playerValues = gameDatabaseHelper.getPlayerValues();
        pSalary = gameDatabaseHelper.getPlayerSalaries();
        teamsMap = gameDatabaseHelper.loadTeams();
        // The user's full squad, which the loop below then narrows.
        marketPlayers = gameDatabaseHelper.getPlayersByTeam2(userId);
        gameDatabaseHelper.close();

        // Keep only the user's players whose ids are not in the excluded list
        ArrayList<Player> keptPlayers = new ArrayList<>();
        // Each player is compared against every excluded id, so the cost grows with both list
        // sizes.
        for (int i = 0; i < marketPlayers.size(); i++) {
            boolean add = true;

            for (int j = 0; j < excludedIds.size(); j++) {
                if (marketPlayers.get(i).getSquadSlot() == excludedIds.get(j))
                    add = false;
            }

            if (add) {
                keptPlayers.add(marketPlayers.get(i));
            }
        }

        // Refills the same list object rather than assigning keptPlayers.
        marketPlayers.clear();
        marketPlayers.addAll(keptPlayers);
    }

    /**
     * Weighted random pick. Each eligible player scores value times a random draw, and the highest
     * score wins. If no one is accepted, the new Player() created here is returned.
     */
    private Player pickRandomPlayer() {
        Player bestPlayer = new Player();
        int gkSquad = 0;

        // Goalkeepers are counted first, because they can only be chosen when there are 3 or more.
        for (int i = 0; i < marketPlayers.size(); i++) {
            if (marketPlayers.get(i).getPositionGroup() == 0) {
                gkSquad++;
            }
        }

        double bestRand = 0;

        for (int i = 0; i < marketPlayers.size(); i++) {
            if (marketPlayers.get(i).getPositionGroup() == 0 && gkSquad > 2) {// goalkeepers only when the squad has more than 2
                double rand = Math.random();

                // A goalkeeper counts only when the draw is above 0.5, so its weight lies in (0.5,
                // 1). For example, a value of 1,000,000 with a draw of 0.6 scores 600,000.
                if (rand > 0.5 && marketPlayers.get(i).getValue() * rand > bestRand) {
                    bestRand = marketPlayers.get(i).getValue() * rand;
                    bestPlayer = marketPlayers.get(i);
                }
            } else if (marketPlayers.get(i).getPositionGroup() > 0) {
                double rand = Math.random();

                // An outfield player counts only when the draw is below 0.5. A value of 3,000,000
                // with a draw of 0.3 scores 900,000, which beats the goalkeeper example.
                if (rand < 0.5 && marketPlayers.get(i).getValue() * rand > bestRand) {
                    bestRand = rand * marketPlayers.get(i).getValue();
                    bestPlayer = marketPlayers.get(i);
                }
            }// diferent position than GK
        }

        // Players with a negative position group are never chosen.
        return bestPlayer;
    }

    private int pickBuyerTeam() {
        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        HashMap<Integer, Integer> map = gameDatabaseHelper.countPlayersPerTeam();
        gameDatabaseHelper.close();

        HashMap<Integer, Double> mapTeamValues = new HashMap<>();
        // Every club's value is computed up front, including the user's club, which is skipped
        // later.
        for (Map.Entry<Integer, ClubValuation> entry : teamsMap.entrySet()) {
            double teamValue = entry.getValue().calculateTeamValue(this);
            mapTeamValues.put(entry.getKey(), teamValue);
        }

        // Highest randomly weighted team value above the minimum wins; user's team and full squads are skipped
        double rand = 400000;
        int teamId = 0;

        // Because only the maximum is kept, HashMap iteration order does not decide the winner.
        // Each accepted score becomes the new bar: 2,000,000 × 0.3 = 600,000 beats 400,000, then
        // 1,500,000 × 0.5 = 750,000 replaces it.
        for (Map.Entry<Integer, Double> entry : mapTeamValues.entrySet()) {
            double temp = Math.random();

            // Clubs with 24 or more players per countPlayersPerTeam are skipped, matching the
            // squad limit in computeOffer.
            if (entry.getKey() != userId && entry.getValue() * temp > rand
                    && map.get(entry.getKey()) < 24) {
                rand = temp * entry.getValue();
                teamId = entry.getKey();
            }
        }

        return teamId;
    }
}
