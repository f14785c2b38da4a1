/*
 * Shows a team's owned players in a ListView, highest market value first, and opens the player
 * profile screen when a row is tapped. onCreateView reads the team id from the fragment arguments
 * and loads players and loan contracts from the database. Only then does it build the adapter over
 * both lists. The click handler reads the tapped player back through that adapter, so it depends
 * on the adapter built here.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;

public class TeamPlayersFragment3 extends Fragment {

    private ArrayList<Player> players = new ArrayList<>();
    private ArrayList<LoanContract> playerDetails = new ArrayList<>();
    private PlayerListAdapter adapter = null;

    private void onPlayerClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PlayerProfile.class);
        intent.putExtra("player_id", adapter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle; if the key is absent, getInt
        // yields 0.
        int team_id = getArguments().getInt("team_id");

        // Buscar jogadores do time
        loadPlayers(getActivity(), team_id);

        View root = inflater.inflate(R.layout.team_players_fragment, container, false);
        ListView playersList = root.findViewById(R.id.rank_player_list);

        // This must come after loadPlayers, because loadPlayers replaces both list references; an
        // adapter built earlier would keep the old, cleared lists.
        adapter = new PlayerListAdapter(getActivity(), players, playerDetails);
        playersList.setAdapter(adapter);

        playersList.setOnItemClickListener((parent, view, position, id) -> {
            onPlayerClick(parent, view, position, id);
        });

        return root;
    }

    public void loadPlayers(Context context, int team_id) {
        players.clear();
        playerDetails.clear();
        GameDatabase databaseHandler = new GameDatabase(context);
        // These assignments swap in new lists from the database, so the clear() calls above only
        // empty the previous lists.
        players = databaseHandler.loadOwnedPlayersOfTeam(team_id);
        playerDetails = databaseHandler.getLoanContracts(team_id);
        databaseHandler.close();

        // Ordem decrescente de valor
        Comparator<Player> byValueComparator
                = (first, second) -> (second.getMarketValue() - first.getMarketValue());
        // Subtracting first from second sorts in descending order: comparing values 500 and 800
        // gives 800 - 500 = 300 > 0, so 800 is placed first.
        players.sort(byValueComparator);
    }

}
