/*
 * Shows one player's transfer history, for the player id passed in the fragment arguments under
 * "id_player". onCreateView queries GameDatabase for the records and inflates an empty-state
 * layout when there are none. Otherwise it loads the team-name map, sorts the records and hands
 * both to a TransferHistoryAdapter on the list view. The database helper is closed on both paths
 * once its last query has run.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class HistoryFragment extends Fragment
{
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    protected ListView listView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        int id_player =args.getInt("id_player");

        GameDatabase databaseHelper = new GameDatabase(getActivity());

        ArrayList<TransferRecord> transfers = databaseHelper.getPlayerTransferHistory(id_player);

        // With no records the team names are never loaded, so the helper is closed straight away
        // and the empty-state layout is returned.
        if(transfers.isEmpty())
        {
            databaseHelper.close();
            return inflater.inflate(LayoutIds.playerTransfersEmpty, container, false);
        }
        else
        {
            View rootView = inflater.inflate(LayoutIds.playerTransfers, container, false);

            final NumberFormat nFormat = NumberFormat.getInstance();
            nFormat.setMaximumFractionDigits(0);
            nFormat.setMinimumFractionDigits(0);

            final NumberFormat n2Format = NumberFormat.getInstance();
            n2Format.setMaximumFractionDigits(2);
            n2Format.setMinimumFractionDigits(2);

            HashMap<Integer, String> teamNames = databaseHelper.getTeamNames();
            // Closed only after getTeamNames, which is the last database read on this path.
            databaseHelper.close();

            // Orders records by ascending player id, e.g. ids 7 and 3 put the record for 3 first.
            Comparator<TransferRecord> byPlayerId = (q, q1) -> q.getPlayerId() - q1.getPlayerId();
            // Compares seasons only for two records of the same player and returns 0 for different
            // players, which is why it runs after byPlayerId.
            Comparator<TransferRecord> bySeasonWithinPlayer = (q, q1) -> {
                int playerIdA = q.getPlayerId();
                int playerIdB = q1.getPlayerId();
                int seasonA = q.getSeason();
                int seasonB = q1.getSeason();

                if (playerIdA == playerIdB)
                {return seasonA-seasonB;}
                else
                {return 0;}
            };

            transfers.sort(byPlayerId);
            transfers.sort(bySeasonWithinPlayer);

            listView = rootView.findViewById(ViewIds.transfersList);

            TransferHistoryAdapter adapter = new TransferHistoryAdapter(getActivity(), transfers, teamNames);
            listView.setAdapter(adapter);

            return rootView;
        }

    }
}
