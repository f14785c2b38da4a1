/*
 * Shows a ranked list of managers for one statistic, chosen by the "manager_opc" fragment
 * argument. onCreateView loads every manager from GameDatabase and sorts the list in place with
 * sortManagers. It then inflates the layout and gives the sorted list and the option to a
 * PlayerStatsAdapter. Finally updateTitle sets the heading. sortManagers and updateTitle map the
 * same indices 0 to 11 to the same statistic, and both send every other value to age, so a new
 * statistic must be added to both chains at the same index.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;

public class ManagerListFragment2 extends Fragment {

    /**
     * Statistic index read from the arguments. Indices 0 to 11 each select one statistic, and any
     * other value, including negatives, selects age.
     */
    private int option;
    protected ListView listView;
    protected TextView titleView;
    /**
     * Raw list of Manager objects. onCreateView replaces it with the list returned by
     * GameDatabase.getManagers.
     */
    private ArrayList managers = new ArrayList();


    /**
     * Sorts the shared list in place in two passes: by name ascending, then by the chosen
     * statistic descending. ArrayList.sort is stable, so managers tied on the statistic keep their
     * name order. Example: "Ana" and "Ben" both have 10 wins, so with opc 0 Ana still comes before
     * Ben.
     */
    private void sortManagers(int opc) {

        // Sort managers
        Comparator<Manager> comparatorWins = (Manager p1, Manager p2) -> p2.getWins() - p1.getWins(); // Descending
        Comparator<Manager> comparatorDraws = (Manager p1, Manager p2) -> p2.getDraws() - p1.getDraws(); // Descending
        Comparator<Manager> comparatorLosses = (Manager p1, Manager p2) -> p2.getLosses() - p1.getLosses(); // Descending
        Comparator<Manager> comparatorGoals = (Manager p1, Manager p2) -> p2.getGoals() - p1.getGoals(); // Descending
        Comparator<Manager> comparatorConceded = (Manager p1, Manager p2) -> p2.getConceded() - p1.getConceded(); // Descending
        Comparator<Manager> comparatorGDif = (Manager p1, Manager p2) -> p2.getGoalDifference() - p1.getGoalDifference(); // Descending
        Comparator<Manager> comparatorTrophies = (Manager p1, Manager p2) -> p2.getTrophies() - p1.getTrophies(); // Descending
        Comparator<Manager> comparatorPromotions = (Manager p1, Manager p2) -> p2.getPromotions() - p1.getPromotions(); // Descending
        Comparator<Manager> comparatorRelegations = (Manager p1, Manager p2) -> p2.getRelegations() - p1.getRelegations(); // Descending
        // The average is a double, so Double.compare replaces subtraction. An int result from
        // subtraction would need a cast that drops fractions, such as 0.4.
        Comparator<Manager> comparatorAvg = (Manager p1, Manager p2) -> Double.compare(p2.getAverageScore(), p1.getAverageScore()); // Descending
        Comparator<Manager> comparatorSeasons = (Manager p1, Manager p2) -> p2.getSeasons() - p1.getSeasons(); // Descending
        Comparator<Manager> comparatorMatches = (Manager p1, Manager p2) -> p2.getMatches() - p1.getMatches(); // Descending
        Comparator<Manager> comparatorAge = (Manager p1, Manager p2) -> p2.getAge() - p1.getAge(); // Descending

        Comparator<Manager> comparatorName = (Manager p1, Manager p2) -> p1.getName().compareTo(p2.getName());

        // The name pass must run first. The statistic sort below decides the final order, and this
        // pass only breaks its ties.
        managers.sort(comparatorName);

        if (opc == 0) {
            managers.sort(comparatorWins);
        } else if (opc == 1) {
            managers.sort(comparatorDraws);
        }  else if (opc == 2) {
            managers.sort(comparatorLosses);
        } else if (opc == 3) {
            managers.sort(comparatorGoals);
        }  else if (opc == 4) {
            managers.sort(comparatorConceded);
        } else if (opc == 5) {
            managers.sort(comparatorGDif);
        }  else if (opc == 6) {
            managers.sort(comparatorTrophies);
        } else if (opc == 7) {
            managers.sort(comparatorPromotions);
        }  else if (opc == 8) {
            managers.sort(comparatorRelegations);
        } else if (opc == 9) {
            managers.sort(comparatorAvg);
        }  else if (opc == 10) {
            managers.sort(comparatorSeasons);
        } else if (opc == 11) {
            managers.sort(comparatorMatches);
        } else {
            managers.sort(comparatorAge);
        }

    }

    public static ManagerListFragment2 newInstance() {
        return new ManagerListFragment2();
    }

    /**
     * Picks the heading string for the current option using the same index mapping as
     * sortManagers. titleView must already be bound, so this runs only after findViewById in
     * onCreateView.
     */
    private void updateTitle() {

        if (option == 0) {
            titleView.setText(getResources().getString(R.string.stat_wins));
        } else if (option == 1) {
            titleView.setText(getResources().getString(R.string.stat_draws));
        }  else if (option == 2) {
            titleView.setText(getResources().getString(R.string.stat_losses));
        }  else if (option == 3) {
            titleView.setText(getResources().getString(R.string.stat_goals));
        }  else if (option == 4) {
            titleView.setText(getResources().getString(R.string.stat_conceded));
        }  else if (option == 5) {
            titleView.setText(getResources().getString(R.string.stat_goal_difference));
        }  else if (option == 6) {
            titleView.setText(getResources().getString(R.string.trophies));
        }  else if (option == 7) {
            titleView.setText(getResources().getString(R.string.promotions));
        }  else if (option == 8) {
            titleView.setText(getResources().getString(R.string.stat_relegations));
        }  else if (option == 9) {
            titleView.setText(getResources().getString(R.string.stat_average));
        }  else if (option == 10) {
            titleView.setText(getResources().getString(R.string.stat_seasons));
        }  else if (option == 11) {
            titleView.setText(getResources().getString(R.string.stat_matches));
        } else {
            titleView.setText(getResources().getString(R.string.stat_age));
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        managers.clear();

        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());

        // The field now refers to the database's list, and the adapter below receives that same
        // list.
        managers = gameDatabaseHelper.getManagers();
        // The helper is closed right after the read because the managers are already held in
        // memory.
        gameDatabaseHelper.close();

        // The fragment must have been given an arguments bundle, or getArguments returns null and
        // this line throws. A bundle without the key yields 0, which sorts by wins.
        option = getArguments().getInt("manager_opc");

        // Sorting happens before the adapter is built, so the rows appear in ranked order from the
        // first draw.
        sortManagers(option);

        View view = inflater.inflate(R.layout.fr_al_ma2, container, false);

        titleView = view.findViewById(R.id.textView22);

        listView = view.findViewById(R.id.listView5);
        // The adapter receives the sorted list itself plus the option index.
        PlayerStatsAdapter playerStatsAdapter = new PlayerStatsAdapter(getActivity(), managers, option);
        listView.setAdapter(playerStatsAdapter);


        // Called last because it needs titleView, which is bound above.
        updateTitle();

        return view;
    }
}
