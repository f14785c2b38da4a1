/*
 * Builds the searchable list of players. onCreateView reads the current season and every player
 * from two databases, closing each right after its read, sorts the players and hands them to a
 * PlayerArrayAdapter. Each change in the search box runs the adapter's filter. Tapping a row
 * starts PlayerProfile with the chosen player's id under the "player_id" extra.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;

public class PlayerListFragment extends Fragment {

    private PlayerArrayAdapter adapter = null;

    /**
     * Static accessor through which the anonymous query listener reaches the adapter field of the
     * enclosing fragment.
     */
    static PlayerArrayAdapter getAdapter(PlayerListFragment instance) {
        return instance.adapter;
    }

    public static PlayerListFragment newInstance() {

        return new PlayerListFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState
    ) {

        View rootView = inflater.inflate(R.layout.fragment_players, parent,
                false);

        SearchView searchText = (SearchView) rootView
                .findViewById(R.id.etTypeName);
        ListView playersList = (ListView) rootView
                .findViewById(R.id.listPlayers);
        TextView emptyText = (TextView) rootView.findViewById(R.id.emptyText);

        SeasonDatabase sdb = new SeasonDatabase(getActivity());

        int currentSeason = sdb.getSeason();

        sdb.close();

        GameDatabase db = new GameDatabase(getActivity());

        ArrayList allClubPlayers = db.getAllPlayers2();

        db.close();

        // When the season number is below 2, such as 1, emptyText is hidden; from 2 upwards it
        // keeps the visibility the layout gives it.
        if (currentSeason < 2) { emptyText.setVisibility(TextView.GONE); }


        // Orders by position group number, lowest first, using subtraction as the result: groups 1
        // and 3 give -2, so group 1 comes first.
        Comparator<Player> compareByRole = (o1, o2) -> o1.getPositionGroup() - o2.getPositionGroup();
        Comparator<Player> compareByName = (o1, o2) -> {
            int group1 = o1.getPositionGroup() ;
            int group2 = o2.getPositionGroup() ;

            String name1 = o1.getName();
            String name2 = o2.getName();

            // Players in different position groups compare as equal, so this comparator only
            // orders names inside one group, using case-sensitive String.compareTo.
            if (group1 != group2) {
                return 0;
            } else {
                return name1.compareTo(name2);
            }

        };

        // The role sort runs first and the name sort second, both in place on the same list.
        allClubPlayers.sort(compareByRole);
        allClubPlayers.sort(compareByName);

        // The adapter receives the season as well as the sorted list, and it gets the list itself
        // rather than a copy.
        adapter = new PlayerArrayAdapter(getActivity(), allClubPlayers,
                currentSeason);

        // Assign the Adapter.
        playersList.setAdapter(adapter);

        // Set up the item click listener.
        playersList.setOnItemClickListener(this::onPlayerClick);

        searchText.setQueryHint(getString(R.string.search_hint));

        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, including with an empty query once the box is
                // cleared.
                getAdapter(PlayerListFragment.this).getFilter().filter(newText);

                // Returning false leaves the SearchView to perform its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }


        });


        return rootView;

    }

    /**
     * Opens the profile of the clicked player.
     */
    private void onPlayerClick(AdapterView<?> adapterView, View itemView,
                               int position, long id) {

        Intent myIntent = new Intent(getActivity(), PlayerProfile.class);

        // The player is taken from the adapter at the tapped position, not from allClubPlayers.
        myIntent.putExtra("player_id", adapter.getItem(position).getId());

        startActivity(myIntent);

    }




}
