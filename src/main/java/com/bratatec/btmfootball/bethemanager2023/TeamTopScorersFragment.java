/*
 * Builds one text row per entry of the map GameDatabase.getTeamTopScorers returns for the club, in
 * the map's iteration order, and shows them in a simple list; without arguments the list is empty.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The club's top scorers over its history, one row per player: name and goals, highest first.
 * Reads "id_team" from the arguments, as the other tabs of Club_HistoricalPerformance do.
 */
public class TeamTopScorersFragment extends Fragment {

    public static TeamTopScorersFragment newInstance() {
        return new TeamTopScorersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        Bundle data = getArguments();
        if (data != null) {
            GameDatabase db = new GameDatabase(getActivity());
            // A missing "id_team" reads as 0; the full player list is loaded and handed to the
            // query, and the database is closed before the rows are built.
            LinkedHashMap<String, Integer> scorers = db.getTeamTopScorers(data.getInt("id_team", 0), db.getAllPlayers());
            db.close();
            for (Map.Entry<String, Integer> e : scorers.entrySet()) {
                // Each row is the map key, two spaces, then the value, so a player with 7 goals
                // ends in "  7".
                rows.add(e.getKey() + "  " + e.getValue());
            }
        }

        View view = inflater.inflate(R.layout.team_top_scorers, container, false);
        ListView listView = view.findViewById(R.id.team_top_scorers_list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
