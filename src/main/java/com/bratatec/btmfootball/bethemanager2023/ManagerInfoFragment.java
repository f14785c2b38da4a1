/*
 * Shows one manager's league record as a plain list of text rows under his name. It reads the id
 * from the fragment arguments, loads the manager once through GameDatabase, and closes the
 * database before building the view. Nothing stays open while the list is shown.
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
 * Info tab of the manager screen: the league record of the manager passed as "id_manager".
 */
public class ManagerInfoFragment extends Fragment {

    /**
     * Sets no arguments, so unless the caller adds id_manager, the fragment looks up manager 0.
     */
    public static ManagerInfoFragment newInstance() {
        return new ManagerInfoFragment();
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

        // Formats in the default locale with at most one decimal: 7 wins in 9 matches give
        // 77.777…, shown as 77.8%, and 12 of 20 shows as 60%.
        NumberFormat percent = NumberFormat.getInstance();
        percent.setMaximumFractionDigits(1);
        ArrayList<String> rows = new ArrayList<>();
        rows.add(getString(R.string.manager_row, getString(StringIds.Ff), String.valueOf(manager.getMatches())));
        rows.add(getString(R.string.manager_row, getString(StringIds.Wf), String.valueOf(manager.getWins())));
        rows.add(getString(R.string.manager_row, getString(StringIds.Xf), String.valueOf(manager.getDraws())));
        rows.add(getString(R.string.manager_row, getString(StringIds.Yf), String.valueOf(manager.getLosses())));
        // Repeats the getPercentWins formula inline, including the guard that shows 0% before the
        // first match.
        rows.add(getString(R.string.manager_row, getString(StringIds.If), percent.format(manager.getMatches() == 0 ? 0 : 100.0 * manager.getWins() / manager.getMatches()) + "%"));
        // Trophies are division titles plus cups; promotions and relegations follow as rows of
        // their own.
        rows.add(getString(R.string.manager_row, getString(StringIds.F2), String.valueOf(manager.getTrophies())));
        rows.add(getString(R.string.manager_row, getString(StringIds.n0), String.valueOf(manager.getPromotions())));
        rows.add(getString(R.string.manager_row, getString(StringIds.Hf), String.valueOf(manager.getRelegations())));

        ((TextView) view.findViewById(R.id.club_list_title)).setText(manager.getName());
        ListView list = view.findViewById(R.id.club_list);
        // Each string becomes one row of the built-in single-line layout, in the order the rows
        // were added.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
