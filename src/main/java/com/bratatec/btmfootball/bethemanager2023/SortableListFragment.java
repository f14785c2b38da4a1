/*
 * Loads every stadium from the game database, sorts the list by one of three measures chosen
 * through the stadium_opc argument, and shows it with a matching header. onCreateView does the
 * loading, sorting and wiring in that order. optionIndex is shared by the sort, the header and the
 * adapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;

public class SortableListFragment extends Fragment {

    private ArrayList items;

    protected ListView listView;

    protected TextView headerText;

    private int optionIndex;

    public SortableListFragment()
    {
        items = new ArrayList();
    }
    private void sortItems(int option)
    {
        // Create comparators for each field
        Comparator<Stadium> averageScoreComparator = Comparator.comparingInt(Stadium::getAverageScore).reversed(); // Reversed for descending order
        Comparator<Stadium> stadiumComparator = Comparator.comparingInt(Stadium::getReputation).reversed(); // Reversed for descending order
        Comparator<Stadium> stadiumPercentageComparator = Comparator.comparingDouble(Stadium::getPercentage).reversed(); // Reversed for descending order
        Comparator<Stadium> clubComparator = Comparator.comparing(Stadium::getName);

        // Sort by name first so ties keep alphabetical order
        items.sort(clubComparator);

        // Option 0 sorts by average score, 1 by reputation, and any other value by percentage, all
        // descending.
        if (option==0)
            items.sort(averageScoreComparator);
        else if (option==1)
            items.sort(stadiumComparator);
        else
            items.sort(stadiumPercentageComparator);
    }
    public static SortableListFragment newInstance() {
        return new SortableListFragment();
    }

    private void updateHeader(){
        if (optionIndex==0) {
            // The headers for options 0 and 1 use the same strings as rows 0 and 1 of
            // ChoiceListAdapter in mode 4.
            headerText.setText(getResources().getString(StringIds.r));
        }
        else if (optionIndex==1) {
            headerText.setText(getResources().getString(StringIds.C));
        }
        else
            headerText.setText(getResources().getString(StringIds.s1));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getStadiums replaces the list object two lines down, so this clear only empties the
        // previous list.
        items.clear();
        GameDatabase db = new GameDatabase(getActivity());

        items = db.getStadiums();
        db.close();

        // A missing key yields 0 from getInt, which selects the average-score order;
        // getArguments() itself must be non-null.
        optionIndex = getArguments().getInt("stadium_opc");

        View v = inflater.inflate(LayoutIds.x3, container, false);

        sortItems(optionIndex);

        headerText= v.findViewById(ViewIds.rx);

        listView = v.findViewById(ViewIds.Qi);

        ManagerStatsAdapter adapter = new ManagerStatsAdapter(getActivity(), items, optionIndex);

        listView.setAdapter(adapter);

        // Must follow the headerText lookup above, since updateHeader writes to that view.
        updateHeader();

        return v;
    }
}
