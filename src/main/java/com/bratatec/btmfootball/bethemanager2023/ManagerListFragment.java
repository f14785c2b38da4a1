/*
 * Shows a manager's season history as a list. onCreateView reads the manager id from the arguments
 * and calls loadItems. loadItems gathers the past seasons and the current-season state from the
 * game database, sorts them by rank and builds a map of team names, and both are handed to
 * PlayerListAdapter7. The data is loaded synchronously each time the view is created.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class ManagerListFragment extends Fragment {
    protected ListView listView;
    ArrayList items = new ArrayList<>();
    private HashMap labels;
    PlayerListAdapter7 adapter;

    /**
     * Opens and closes its own database helpers; the season number is read first because the
     * current-season state is looked up with it.
     */
    private void loadItems(int id) {
        SeasonDatabase dbSeason = new SeasonDatabase(getActivity());
        int idSeason = dbSeason.getSeason();
        dbSeason.close();

        GameDatabase gameDbHelper = new GameDatabase(getActivity());
        Manager tempManager = gameDbHelper.getManagerById(id);

        this.items = gameDbHelper.getManagerHistoryById(tempManager.getId());
        ManagerHistory current = gameDbHelper.getManagerState(tempManager.getId(), idSeason);
        // Appended even when getManagerState returns null; the rank comparator would then fail
        // on it.
        this.items.add(current);
        // Sorted ascending by rank, so rank 1 comes first.
        this.items.sort(Comparator.comparingInt(ManagerHistory::getRank));

        labels = gameDbHelper.getTeamNames();
        // Key 0 gets a localized label, replacing any team name stored under 0.
        labels.put(0, getResources().getString(ResourceIds3.t2));

        gameDbHelper.close();
    }

    public static ManagerListFragment newInstance() {
        ManagerListFragment frag = new ManagerListFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // Without arguments, id stays 0 and loadItems still queries for manager 0.
        int id = 0;
        if(bundle != null) {
            id = bundle.getInt("id_manager", 0);
        }
        loadItems(id);

        View view = inflater.inflate(LayoutIds.L3, container, false);
        listView = view.findViewById(ResourceIds2.Hi);
        adapter = new PlayerListAdapter7(this.items, labels);
        listView.setAdapter(adapter);

        return view;
    }
}
