/*
 * Shows a team's record in a ListView. onCreateView reads the team id and season from the
 * arguments and loads the stored history rows from GameDatabase. It then appends one TeamHistory
 * for the current season and division and hands the list to TeamHistoryAdapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TeamHistoryFragment extends Fragment {

    TeamHistoryAdapter adapter;
    ArrayList teamHistories= new ArrayList();
    private int season;

    protected ListView listView;

    /**
     * The helper is closed before the TeamHistory is built. That record only needs the values
     * already read.
     */
    private void loadTeamHistories(int idTeam){
        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());
        teamHistories = gameDatabaseHelper.getTeamHistory(idTeam);
        int division = gameDatabaseHelper.getDivision(idTeam);
        gameDatabaseHelper.close();
        TeamHistory teamWithRecord = new TeamHistory(idTeam,season,division);
        // Added after the stored rows, so the current-season record is the last entry in the list.
        teamHistories.add(teamWithRecord);
    }

    public static TeamHistoryFragment newInstance() {
        return new TeamHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Without arguments nothing is loaded, and the adapter gets the empty list created with
        // the field.
        if(data != null) {
            int id_team = data.getInt("id_team", 0);
            // season must be set before loadTeamHistories runs, since the appended record is built
            // from this field. The defaults are team 0 and season 1.
            season = data.getInt("season", 1);
            System.out.println("id_team: " + id_team);
            //check team records
            loadTeamHistories(id_team);
            System.out.println("teamHistories.size(): " + teamHistories.size());
        }

        View view = inflater.inflate(LayoutRes.e2,container,false);

        listView=(ListView)view.findViewById(IdRes.Bi);

        adapter=new TeamHistoryAdapter(getActivity(), teamHistories);

        listView.setAdapter(adapter);

        return view;
    }
}
