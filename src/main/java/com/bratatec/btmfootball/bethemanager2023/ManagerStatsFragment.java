/*
 * Shows a manager's career titles, clubs, dismissals and transfer figures as text rows under his
 * name. Like the info tab, it takes the id from the arguments, reads the manager once from
 * GameDatabase and closes it. When no row is found, it returns the bare layout.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Career tab of the manager screen: titles by division, cups, clubs managed, dismissals and the
 * transfer totals of the manager passed as "id_manager".
 */
public class ManagerStatsFragment extends Fragment {

    /**
     * No arguments are attached here; a caller that wants a particular manager must set id_manager
     * itself, or id 0 is used.
     */
    public static ManagerStatsFragment newInstance() {
        return new ManagerStatsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int managerId = getArguments() != null ? getArguments().getInt("id_manager", 0) : 0;

        GameDatabase db = new GameDatabase(getActivity());
        Manager manager = db.getManagerById(managerId);
        db.close();

        View view = inflater.inflate(R.layout.fragment_club_list, container, false);
        if (manager == null) {
            // No manager row with that id (the screen passes 0 when the club has none).
            return view;
        }

        // Money always shows exactly one decimal, in the default locale: 12.5 shows as 12.5M and 3
        // as 3.0M.
        NumberFormat money = NumberFormat.getInstance();
        money.setMaximumFractionDigits(1);
        money.setMinimumFractionDigits(1);
        ArrayList<String> rows = new ArrayList<>();
        // The title rows pass the division number and the count as format arguments, so division 1
        // with 2 titles fills manager_titles_row with 1 and 2.
        rows.add(getString(R.string.manager_titles_row, 1, manager.getDivision1Titles()));
        rows.add(getString(R.string.manager_titles_row, 2, manager.getDivision2Titles()));
        rows.add(getString(R.string.manager_titles_row, 3, manager.getDivision3Titles()));
        rows.add(getString(R.string.manager_titles_row, 4, manager.getDivision4Titles()));
        rows.add(getString(R.string.manager_titles_row, 5, manager.getDivision5Titles()));
        rows.add(getString(R.string.manager_row, getString(R.string.manager_cups), String.valueOf(manager.getCupTitles())));
        // getJobChanges, getTimesSacked and getSigningCount read the clubs-managed, times-sacked
        // and players-signed counters.
        rows.add(getString(R.string.manager_row, getString(R.string.manager_clubs), String.valueOf(manager.getJobChanges())));
        rows.add(getString(R.string.manager_row, getString(R.string.manager_sacked), String.valueOf(manager.getTimesSacked())));
        rows.add(getString(R.string.manager_row, getString(R.string.manager_signings), String.valueOf(manager.getSigningCount())));
        // The M suffix is appended after formatting rather than through the string resource.
        rows.add(getString(R.string.manager_row, getString(R.string.manager_spent), money.format(manager.getSpendTotal()) + "M"));
        rows.add(getString(R.string.manager_row, getString(R.string.manager_sales), money.format(manager.getSalesTotal()) + "M"));

        ((TextView) view.findViewById(R.id.club_list_title)).setText(manager.getName());
        ListView list = view.findViewById(R.id.club_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
