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

/**
 * Shows one player's transfer history, read from the game database by the "id_player" argument.
 */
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
        // The "id_player" argument is required: getArguments() must not be null when the view is
        // created.
        Bundle args = getArguments();
        int id_player =args.getInt("id_player");

        GameDatabase databaseHelper = new GameDatabase(getActivity());

        ArrayList<TransferRecord> liste_pjt = databaseHelper.getPlayerTransferHistory(id_player);

        // With no transfers, a separate empty-state layout is returned and the list is never set
        // up.
        if(liste_pjt.isEmpty())
        {
            // The helper is closed on both branches, once its last query has run.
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

            // Team names are loaded before close() so the adapter can map team ids to names
            // without reopening the database.
            HashMap<Integer, String> _mapTeams = databaseHelper.getTeamNames();
            databaseHelper.close();

            // Subtraction is safe here only while player ids stay small enough that the difference
            // cannot overflow an int.
            Comparator<TransferRecord> comparator_a = (q, q1) -> q.getPlayerId() - q1.getPlayerId();
            // Compares seasons only when both records belong to the same player; records of
            // different players count as equal.
            Comparator<TransferRecord> comparator_a2 = (q, q1) -> {
                int sa = q.getPlayerId();
                int sb = q1.getPlayerId();
                int sa2 = q.getSeason();
                int sb2 = q1.getSeason();

                if (sa == sb)
                {return sa2-sb2;}
                else
                {return 0;}
            };

            // List.sort is stable, so the second sort keeps the player-id order wherever it
            // returns 0.
            liste_pjt.sort(comparator_a);
            liste_pjt.sort(comparator_a2);

            listView = rootView.findViewById(ViewIds.transfersList);

            TransferHistoryAdapter leAdapter = new TransferHistoryAdapter(getActivity(), liste_pjt, _mapTeams);
            listView.setAdapter(leAdapter);

            return rootView;
        }

    }
}
