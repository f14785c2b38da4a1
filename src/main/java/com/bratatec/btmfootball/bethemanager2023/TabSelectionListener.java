/*
 * Responds to tab changes on the sell screen by showing the chosen tab's layouts and rebuilding
 * both list adapters in a matching mode. It reaches the activity's private views, lists and
 * adapters only through the static accessors on Marketplace_sell, and it stores each new adapter
 * back there so that later onResume refreshes reach it. Each adapter gets the activity's current
 * player lists and the shared pendingPlayerIds, so it shows the pending marks from the latest
 * load.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;

/**
 * Installed by Marketplace_sell.initViews after the three tabs are added; only onTabSelected does
 * any work.
 */
class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    /**
     * Kept for the listener's whole lifetime; every branch reads and writes screen state through
     * it.
     */
    final Marketplace_sell activity;

    TabSelectionListener(Marketplace_sell activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The branch depends on tab.getPosition(): 1 and 0 each pick one pair of layouts, and any other
        // value falls to the third branch. Both adapters get mode 1, 0 or 2 to match the branch
        // taken.
        if (tab.getPosition() == 1) {
            Marketplace_sell.getTab0PrimaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab1PrimaryLayout(this.activity).setVisibility(View.VISIBLE);
            Marketplace_sell.getTab0SecondaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab1SecondaryLayout(this.activity).setVisibility(View.VISIBLE);
            Marketplace_sell.getTab2PrimaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab2SecondaryLayout(this.activity).setVisibility(View.INVISIBLE);
            // Each selection builds a new adapter instead of reusing the old one, and the setter
            // stores it on the activity so that onResume's notifyDataSetChanged reaches the
            // adapter on screen.
            PlayerAdapter2 negotiableAdapter = new PlayerAdapter2(this.activity, Marketplace_sell.getNegotiablePlayers(this.activity), Marketplace_sell.getPendingPlayerIds(this.activity), 1, Marketplace_sell.getSlotCount(this.activity));
            Marketplace_sell.setNegotiableAdapter(this.activity, negotiableAdapter);
            // setHasFixedSize(true) tells RecyclerView that changes to the adapter's content do
            // not change the view's own size, so it can skip a full relayout on those changes.
            Marketplace_sell.getListRecyclerView(this.activity).setHasFixedSize(true);
            Marketplace_sell.getListRecyclerView(this.activity).setLayoutManager(new LinearLayoutManager(this.activity));
            Marketplace_sell.getListRecyclerView(this.activity).setAdapter(Marketplace_sell.getNegotiableAdapter(this.activity));
            PlayerListAdapter5 sellableAdapter = new PlayerListAdapter5(this.activity, Marketplace_sell.getSellablePlayers(this.activity), Marketplace_sell.getPendingPlayerIds(this.activity), 1, Marketplace_sell.getSlotCount(this.activity));
            Marketplace_sell.setSellableAdapter(this.activity, sellableAdapter);
            Marketplace_sell.getSecondRecyclerView(this.activity).setHasFixedSize(true);
            Marketplace_sell.getSecondRecyclerView(this.activity).setLayoutManager(new LinearLayoutManager(this.activity));
            Marketplace_sell.getSecondRecyclerView(this.activity).setAdapter(Marketplace_sell.getSellableAdapter(this.activity));
        } else if (tab.getPosition() == 0) {
            Marketplace_sell.getTab0PrimaryLayout(this.activity).setVisibility(View.VISIBLE);
            Marketplace_sell.getTab1PrimaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab0SecondaryLayout(this.activity).setVisibility(View.VISIBLE);
            Marketplace_sell.getTab1SecondaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab2PrimaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab2SecondaryLayout(this.activity).setVisibility(View.INVISIBLE);
            PlayerAdapter2 negotiableAdapter = new PlayerAdapter2(this.activity, Marketplace_sell.getNegotiablePlayers(this.activity), Marketplace_sell.getPendingPlayerIds(this.activity), 0, Marketplace_sell.getSlotCount(this.activity));
            Marketplace_sell.setNegotiableAdapter(this.activity, negotiableAdapter);
            Marketplace_sell.getListRecyclerView(this.activity).setHasFixedSize(true);
            Marketplace_sell.getListRecyclerView(this.activity).setLayoutManager(new LinearLayoutManager(this.activity));
            Marketplace_sell.getListRecyclerView(this.activity).setAdapter(Marketplace_sell.getNegotiableAdapter(this.activity));
            PlayerListAdapter5 sellableAdapter = new PlayerListAdapter5(this.activity, Marketplace_sell.getSellablePlayers(this.activity), Marketplace_sell.getPendingPlayerIds(this.activity), 0, Marketplace_sell.getSlotCount(this.activity));
            Marketplace_sell.setSellableAdapter(this.activity, sellableAdapter);
            Marketplace_sell.getSecondRecyclerView(this.activity).setHasFixedSize(true);
            Marketplace_sell.getSecondRecyclerView(this.activity).setLayoutManager(new LinearLayoutManager(this.activity));
            Marketplace_sell.getSecondRecyclerView(this.activity).setAdapter(Marketplace_sell.getSellableAdapter(this.activity));
        } else {
            // Only this branch updates the info labels, with the same slotCount rule as initViews:
            // a value below 1 hides both.
            if (Marketplace_sell.getSlotCount(this.activity) < 1) {
                Marketplace_sell.getInfoLabelTop(this.activity).setVisibility(View.INVISIBLE);
                Marketplace_sell.getInfoLabelBottom(this.activity).setVisibility(View.INVISIBLE);
            } else {
                Marketplace_sell.getInfoLabelTop(this.activity).setVisibility(View.VISIBLE);
                Marketplace_sell.getInfoLabelBottom(this.activity).setVisibility(View.VISIBLE);
            }
            Marketplace_sell.getTab0PrimaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab1PrimaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab0SecondaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab1SecondaryLayout(this.activity).setVisibility(View.INVISIBLE);
            Marketplace_sell.getTab2PrimaryLayout(this.activity).setVisibility(View.VISIBLE);
            Marketplace_sell.getTab2SecondaryLayout(this.activity).setVisibility(View.VISIBLE);
            // Both adapters are rebuilt in mode 2 over the same lists and the shared
            // pendingPlayerIds.
            PlayerAdapter2 negotiableAdapter = new PlayerAdapter2(this.activity, Marketplace_sell.getNegotiablePlayers(this.activity), Marketplace_sell.getPendingPlayerIds(this.activity), 2, Marketplace_sell.getSlotCount(this.activity));
            Marketplace_sell.setNegotiableAdapter(this.activity, negotiableAdapter);
            Marketplace_sell.getListRecyclerView(this.activity).setHasFixedSize(true);
            Marketplace_sell.getListRecyclerView(this.activity).setLayoutManager(new LinearLayoutManager(this.activity));
            Marketplace_sell.getListRecyclerView(this.activity).setAdapter(Marketplace_sell.getNegotiableAdapter(this.activity));
            PlayerListAdapter5 sellableAdapter = new PlayerListAdapter5(this.activity, Marketplace_sell.getSellablePlayers(this.activity), Marketplace_sell.getPendingPlayerIds(this.activity), 2, Marketplace_sell.getSlotCount(this.activity));
            Marketplace_sell.setSellableAdapter(this.activity, sellableAdapter);
            Marketplace_sell.getSecondRecyclerView(this.activity).setHasFixedSize(true);
            Marketplace_sell.getSecondRecyclerView(this.activity).setLayoutManager(new LinearLayoutManager(this.activity));
            Marketplace_sell.getSecondRecyclerView(this.activity).setAdapter(Marketplace_sell.getSellableAdapter(this.activity));
        }
    }

    /**
     * Unselect and reselect need no work: every visible state is set on selection, and reselecting
     * a tab leaves it as it was.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
