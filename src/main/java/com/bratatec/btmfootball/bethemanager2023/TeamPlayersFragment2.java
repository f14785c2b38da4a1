/*
 * Lists the contract offers fetched for the "team_id" argument. The list is filtered to the
 * position group of the selected tab and sorted by asking price, highest first. onCreateView loads
 * the offers and season id, builds four tabs, and calls loadTotals to fill total and the player
 * map from those offers. onResume reloads team cash, the map passed to the adapter as stats, and
 * total. It then refilters and sets a new SquadAdapter. Each tab selection stores the tab index,
 * refilters, and again replaces the adapter. The list's first visible position is saved under
 * "top" and restored after the view is recreated.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TeamPlayersFragment2 extends Fragment {
    private int seasonId;
    protected TextView totalValueText;
    protected ListView listView;
    /**
     * Sum of four team counts from GameDatabase plus the buyer count from ContractDao; it is
     * passed to SquadAdapter.
     */
    private int total;
    private int teamId;
    /**
     * PlayerContract elements. Replaced in onCreateView and used both to load playerById and to
     * pick filtered rows.
     */
    private ArrayList players = new ArrayList();
    /**
     * Integer-keyed Player map, filled only by loadTotals from the offers, so onResume filters
     * against the players loaded at view creation.
     */
    private HashMap playerById = new HashMap();
    private HashMap statsById = new HashMap();
    private SquadAdapter adapter = null;
    private int scrollPosition = 0;
    /**
     * Tab index 0 to 2 selects the same position group. Every other value, including 3, selects
     * group 3.
     */
    private int tabFilter = 1;
    /**
     * Both filtered collections are final and reused; filterAndSort clears them before refilling.
     */
    private final ArrayList filteredPlayers = new ArrayList();
    private final HashMap filteredById = new HashMap();

    /**
     * Lets the anonymous tab listener call the private filterAndSort.
     */
    static void refreshFilter(TeamPlayersFragment2 instance) {
        instance.filterAndSort();
    }

    public static TeamPlayersFragment2 newInstance() {
        return new TeamPlayersFragment2();
    }

    /**
     * Needs players already loaded, because loadPlayersByIds reads it.
     */
    private void loadTotals(Context context, int teamInd) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        GameDatabase db = new GameDatabase(context);

        // For example counts of 2, 5, 1 and 3 plus 4 buyer players give a total of 15.
        this.total = db.countGoalkeepersInTeam(teamInd) + db.countPosition1Players(teamInd) + db.countGoalkeepersInTeam2(teamInd) + db.countPlayersInPosition(teamInd);
        this.playerById = db.loadPlayersByIds(this.players);
        db.close();

        ContractDao helper = new ContractDao(this.getActivity());
        // Uses the teamId field rather than teamInd; the only call passes this.teamId, so both are
        // the same.
        int buyerCount = helper.countBuyerPlayers(this.teamId);
        helper.close();
        this.total += buyerCount;
    }

    private void filterAndSort() {
        filteredPlayers.clear();
        filteredById.clear();
        // Copies only the players whose position group matches the tab into filteredById, keeping
        // their keys.
        if (tabFilter == 0) {
            for (Object entry : playerById.entrySet()) {
                if (((Player) (((Map.Entry) entry).getValue())).getPositionGroup() == 0) {
                    filteredById.put(((Integer) (((Map.Entry) entry).getKey())), (Player) (((Map.Entry) entry).getValue()));
                }
            }
        } else if (tabFilter == 1) {
            for (Object entry : playerById.entrySet()) {
                if (((Player) (((Map.Entry) entry).getValue())).getPositionGroup() == 1) {
                    filteredById.put(((Integer) (((Map.Entry) entry).getKey())), (Player) (((Map.Entry) entry).getValue()));
                }
            }
        } else if (tabFilter == 2) {
            for (Object entry : playerById.entrySet()) {
                if (((Player) (((Map.Entry) entry).getValue())).getPositionGroup() == 2) {
                    filteredById.put(((Integer) (((Map.Entry) entry).getKey())), (Player) (((Map.Entry) entry).getValue()));
                }
            }
        } else {
            for (Object entry : playerById.entrySet()) {
                if (((Player) (((Map.Entry) entry).getValue())).getPositionGroup() == 3) {
                    filteredById.put(((Integer) (((Map.Entry) entry).getKey())), (Player) (((Map.Entry) entry).getValue()));
                }
            }
        }

        // Adds each contract whose player id equals a filtered player's squad slot. A contract
        // matching several filtered players is added once per match. The cost is filtered players
        // times offers.
        for (Object entry : filteredById.entrySet()) {
            for (int i = 0; i < players.size(); i++) {
                if (((PlayerContract) players.get(i)).getPlayerId() == ((Player) (((Map.Entry) entry).getValue())).getSquadSlot()) {
                    filteredPlayers.add(((PlayerContract) (players.get(i))));
                }
            }
        }

        // Highest amount first
        Comparator<PlayerContract> comparator = (first, second) -> {
            int firstAmount = first.getAskingPrice();
            int secondAmount = second.getAskingPrice();
            return secondAmount - firstAmount;
        };
        filteredPlayers.sort(comparator);
    }

    /**
     * These static accessors and setters give the anonymous tab listener access to the private
     * fields.
     */
    static int getSeasonId(TeamPlayersFragment2 fragment) {
        return fragment.seasonId;
    }

    static SquadAdapter getAdapter(TeamPlayersFragment2 fragment) {
        return fragment.adapter;
    }

    static int getTotal(TeamPlayersFragment2 fragment) {
        return fragment.total;
    }

    static HashMap getFilteredById(TeamPlayersFragment2 fragment) {
        return fragment.filteredById;
    }

    static HashMap getStatsById(TeamPlayersFragment2 fragment) {
        return fragment.statsById;
    }

    static int getTeamId(TeamPlayersFragment2 fragment) {
        return fragment.teamId;
    }

    static ArrayList getFilteredPlayers(TeamPlayersFragment2 fragment) {
        return fragment.filteredPlayers;
    }

    static void setAdapter(TeamPlayersFragment2 fragment, SquadAdapter adapter) {
        fragment.adapter = adapter;
    }

    static void setTabFilter(TeamPlayersFragment2 fragment, int tabFilter) {
        fragment.tabFilter = tabFilter;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // getArguments must not be null. A missing key makes Bundle.getInt return team id 0.
        this.teamId = this.getArguments().getInt("team_id");
        ContractDao helper = new ContractDao(this.getActivity());
        this.players = helper.getOtherSellersOffers(this.teamId);
        helper.close();
        SeasonDatabase seasonDB = new SeasonDatabase(this.getActivity());
        this.seasonId = seasonDB.getSeasonId();
        seasonDB.close();
        View rootView = inflater.inflate(LayoutIds.teamPlayersFragment, container, false);
        this.listView = (ListView) rootView.findViewById(ResourceIds2.playersList);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(ResourceIds2.positionTabs);
        tabLayout.addTab(tabLayout.newTab().setText(this.getResources().getString(ResourceIds3.tabGroupZero)));
        tabLayout.addTab(tabLayout.newTab().setText(this.getResources().getString(ResourceIds3.tabGroupOne)));
        tabLayout.addTab(tabLayout.newTab().setText(this.getResources().getString(ResourceIds3.tabGroupTwo)));
        tabLayout.addTab(tabLayout.newTab().setText(this.getResources().getString(ResourceIds3.tabGroupThree)));
        // This selection and the automatic selection of the first added tab happen before the
        // listener is registered below. They therefore trigger no filtering, and the list is first
        // filled in onResume.
        TabLayout.Tab filterTab = tabLayout.getTabAt(tabFilter);
        tabLayout.selectTab(filterTab);
        this.totalValueText = (TextView) rootView.findViewById(ResourceIds2.totalValue);

        // Runs after players is loaded above, which loadPlayersByIds depends on.
        this.loadTotals(this.getActivity(), this.teamId);
        if (bundle != null && bundle.containsKey("top")) {
            this.scrollPosition = bundle.getInt("top");
        }

        // The list has no adapter yet at this point; onResume sets the selection again after
        // setting the adapter.
        if (this.scrollPosition > 0) {
            this.listView.setSelection(this.scrollPosition);
        }

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                TeamPlayersFragment2.setTabFilter(TeamPlayersFragment2.this, tab.getPosition());
                refreshFilter(TeamPlayersFragment2.this);
                // The callback can arrive after the fragment is detached, when getActivity returns
                // null and no adapter is built.
                if (TeamPlayersFragment2.this.getActivity() != null) {
                    // A new adapter is built over the refreshed filtered collections, using the
                    // current stats map, team id, total and season id.
                    TeamPlayersFragment2.setAdapter(TeamPlayersFragment2.this, new SquadAdapter(TeamPlayersFragment2.this.getActivity(), TeamPlayersFragment2.getFilteredPlayers(TeamPlayersFragment2.this), TeamPlayersFragment2.getFilteredById(TeamPlayersFragment2.this), TeamPlayersFragment2.getStatsById(TeamPlayersFragment2.this), TeamPlayersFragment2.getTeamId(TeamPlayersFragment2.this), TeamPlayersFragment2.getTotal(TeamPlayersFragment2.this), TeamPlayersFragment2.getSeasonId(TeamPlayersFragment2.this)));
                    TeamPlayersFragment2.this.listView.setAdapter(TeamPlayersFragment2.getAdapter(TeamPlayersFragment2.this));
                    TeamPlayersFragment2.getAdapter(TeamPlayersFragment2.this).notifyDataSetChanged();
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        return rootView;
    }

    /**
     * Runs after onCreateView and on every return to the fragment. It refreshes cash, the stats
     * map and total, but reuses the offers and player map loaded at view creation.
     */
    public void onResume() {
        super.onResume();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        GameDatabase db = new GameDatabase(this.getActivity());
        long teamCash = db.getTeamCash(this.teamId);
        this.statsById = db.getTeamNames();
        // The total value view shows the team's cash, formatted with no decimals.
        this.totalValueText.setText(nf.format(teamCash));

        this.total = db.countGoalkeepersInTeam(this.teamId)
                + db.countPosition1Players(this.teamId)
                + db.countGoalkeepersInTeam2(this.teamId)
                + db.countPlayersInPosition(this.teamId);

        db.close();

        ContractDao helper = new ContractDao(this.getActivity());
        int buyerCount = helper.countBuyerPlayers(this.teamId);
        helper.close();
        this.total += buyerCount;

        // The filter must run before the adapter is built, since the adapter receives the filtered
        // collections.
        this.filterAndSort();
        this.adapter = new SquadAdapter(this.getActivity(), this.filteredPlayers, this.filteredById, this.statsById, this.teamId, this.total, seasonId);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        if (this.scrollPosition > 0) {
            this.listView.setSelection(this.scrollPosition);
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the current scroll position so it survives both recreation via "top" and a later
        // onResume on the same instance.
        this.scrollPosition = this.listView.getFirstVisiblePosition();
        outState.putInt("top", this.scrollPosition);
    }
}
