/*
 * Shows a team's history in a ListView. onCreateView reads id_team and season from the arguments.
 * loadPlayers fetches the rows returned by getTeamHistory and appends a TeamHistory for that
 * season, and the resulting list goes to StatsListAdapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PlayerListFragment3 extends Fragment {

    StatsListAdapter adapter;
    protected ListView listView;
    private int season;
    ArrayList players = new ArrayList<>();

    private void loadPlayers(int teamId) {
        GameDatabase gameDb = new GameDatabase(getActivity());

        players= gameDb.getTeamHistory(teamId);
        int division = gameDb.getDivision(teamId);
        gameDb.close();
        TeamHistory actualSeason = new TeamHistory(teamId, season, division);
        players.add(actualSeason);
    }

    /**
     * Sets no arguments, so the caller must supply id_team and season with setArguments; without
     * them the list stays empty.
     */
    public static PlayerListFragment3 newInstance() {
        return new PlayerListFragment3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle os = getArguments();
        if(os != null) {
            int teamId = os.getInt("id_team",0);
            // season is stored before loadPlayers runs, because loadPlayers reads this field for
            // the appended row.
            season = os.getInt("season",1);
            loadPlayers(teamId);
        }
        View view = inflater.inflate(LayoutIds.g2, container, false);

        listView = (ListView) view.findViewById(ResourceIds2.Ai);

        adapter = new StatsListAdapter(players);
        listView.setAdapter(adapter);


        return view;
    }
}
