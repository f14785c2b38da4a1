/*
 * Fragment that lists one manager's season-by-season history, taking the manager id from its
 * arguments. onCreateView calls loadData, which finds the manager and collects the manager's
 * stored history plus the current season's row. loadData then sorts those rows and loads a
 * team-name map. Both are handed to the list adapter.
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

public class PlayerListFragment2 extends Fragment {

    protected ListView listView;

    private HashMap titles;
    ArrayList players = new ArrayList();
    PlayerListAdapter7 adapter;

    private void loadData(int id_manager) {

        SeasonDatabase seasonDb = new SeasonDatabase(getActivity());
        // The current season id is read first so the current season's row can be fetched alongside
        // the stored history.
        int seasonId = seasonDb.getSeason();
        seasonDb.close();

        GameDatabase gameDb = new GameDatabase(getActivity());

        Manager selectedManager = gameDb.getManagerById(id_manager);

        players = gameDb.getManagerHistoryById(selectedManager.getId());
        ManagerHistory currentSeason = gameDb.getManagerState(selectedManager.getId(), seasonId);
        players.add(currentSeason);
        // Sorted ascending by getPosition, so rows with positions 3, 1, 2 end up in the order 1,
        // 2, 3.
        players.sort(Comparator.comparingInt(ManagerHistory::getPosition));

        titles = gameDb.getTeamNames();
        // Entry 0 is added so that a lookup with id 0 returns the all-teams label rather than
        // nothing.
        titles.put(0,getResources().getString(R.string.allTeamsLabel));
        gameDb.close();
    }

    public static PlayerListFragment2 newInstance() {
        return new PlayerListFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Receber o valor de managerId e dar load à DB
        Bundle b;

        int managerId = 0;
        b = getArguments();
        if(b != null) {
            managerId = b.getInt("id_manager", 0);
        }
        loadData(managerId);

        View view = inflater.inflate(R.layout.manager_history, container, false);

        listView = view.findViewById(R.id.managerHistoryListViewId);
        adapter = new PlayerListAdapter7(players, titles);
        listView.setAdapter(adapter);
        return view;

    }

}
