/*
 * Shows one ranked list, chosen by the transfer_opc argument. Values 0–3 rank clubs
 * (ClubValuation) by team value, running costs, rank or prestige. Values 4–7 rank managers by money
 * spent, money from sales, players signed or players sold. 8 shows the current season's transfers, and any
 * larger value shows all transfers, both sorted by fee. onCreateView loads every list from
 * GameDatabase, sorts, then picks an adapter and a title. The same number drives sortLists,
 * the adapter choice and updateTitle, so the three branch chains must stay in step.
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
import java.util.HashMap;
import java.util.Comparator;

public class TransferPlayersFragment extends Fragment {


    /**
     * Both lists are sorted with a TransferRecord comparator, so they must hold TransferRecord
     * objects. allPlayers gets the full transfer history and filteredPlayers only the current
     * season.
     */
    private ArrayList allPlayers = new ArrayList<>();
    private ArrayList filteredPlayers = new ArrayList<>();

    /**
     * reserveList holds Manager objects and youthList holds ClubValuation objects, matching the
     * comparators applied to each in sortLists.
     */
    private ArrayList reserveList = new ArrayList<>();
    private ArrayList youthList = new ArrayList<>();

    private int transferOpc;



    protected TextView titleView, subtitleView, infoView;
    protected ListView listView;

    /**
     * Every ranking comparator puts o2 before o1, so lists run from highest to lowest. For
     * example, team values 5.0 and 9.5 give Double.compare(9.5, 5.0) = 1, so 9.5 is listed first.
     * The two name comparators run in ascending order.
     */
    private void sortLists(int sortOption) {

        Comparator<ClubValuation> compareByTeamValue = (ClubValuation o1, ClubValuation o2) -> Double.compare( o2.getTeamValue(), o1.getTeamValue() );
        Comparator<ClubValuation> compareByRunningCosts = (ClubValuation o1, ClubValuation o2) -> Double.compare( o2.getWageCost(), o1.getWageCost() );
        Comparator<ClubValuation> compareByRank = (ClubValuation o1, ClubValuation o2) -> o2.getRank() - o1.getRank();
        Comparator<ClubValuation> compareByPrestige = (ClubValuation o1, ClubValuation o2) -> o2.getPrestige() - o1.getPrestige();

        Comparator<Manager> compareByWinRate = (Manager o1, Manager o2) -> Double.compare( o2.getWinRate(), o1.getWinRate() );
        Comparator<Manager> compareByGoalsRatio = (Manager o1, Manager o2) -> Double.compare( o2.getGoalRatio(), o1.getGoalRatio() );
        Comparator<Manager> compareByPoints = (Manager o1, Manager o2) -> o2.getPoints() - o1.getPoints();
        Comparator<Manager> compareByGoalDiff = (Manager o1, Manager o2) -> o2.getGoalDiff() - o1.getGoalDiff();

        Comparator<TransferRecord> compareByFee = (TransferRecord o1, TransferRecord o2) -> o2.getFee() - o1.getFee();

        Comparator<ClubValuation> compareByName = (ClubValuation o1, ClubValuation o2) -> o1.getName().compareTo(o2.getName());
        Comparator<Manager> compareByManagerName = (Manager o1, Manager o2) -> o1.getName().compareTo(o2.getName());

        // Sort by name first so that ties in the chosen criterion stay alphabetical
        youthList.sort(compareByName);
        reserveList.sort(compareByManagerName);

        if (sortOption == 0) {
            youthList.sort(compareByTeamValue);
        } else if (sortOption == 1) {
            youthList.sort(compareByRunningCosts);
        } else if (sortOption == 2) {
            youthList.sort(compareByRank);
        } else if (sortOption == 3) {
            youthList.sort(compareByPrestige);
        } else if (sortOption == 4) {
            reserveList.sort(compareByWinRate);
        } else if (sortOption == 5) {
            reserveList.sort(compareByGoalsRatio);
        } else if (sortOption == 6) {
            reserveList.sort(compareByPoints);
        } else if(sortOption == 7){
            reserveList.sort(compareByGoalDiff);
        } else {
            // Any value of 8 or more sorts both transfer lists, although onCreateView shows only
            // one of them.
            allPlayers.sort(compareByFee);
            filteredPlayers.sort(compareByFee);
        }

    }

    public static TransferPlayersFragment newInstance() {


        return new TransferPlayersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Arguments must be set before the view is built, because newInstance adds none and a null
        // Bundle would fail here. A missing key reads as 0, which selects the team-value ranking.
        transferOpc = getArguments().getInt("transfer_opc");

        SeasonDatabase seasonDatabase = new SeasonDatabase(getActivity());
        int currentSeason = seasonDatabase.getSeason();
        seasonDatabase.close();
        filteredPlayers.clear();
        allPlayers.clear();

        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());
        // These assignments replace the list objects, so the clear calls just above only empty the
        // previous lists.
        allPlayers = gameDatabaseHelper.getTransferHistory();
        filteredPlayers = gameDatabaseHelper.getTransfersBySeason2(currentSeason);

        reserveList.clear();
        reserveList = gameDatabaseHelper.getManagers();

        youthList.clear();
        youthList = gameDatabaseHelper.loadAllTeams();

        HashMap teamNames = gameDatabaseHelper.getTeamNames();
        HashMap playerNames = gameDatabaseHelper.loadPlayerNames();

        gameDatabaseHelper.close();

        // Sorting happens after loading and before the adapters are built, since each adapter
        // receives these same list objects.
        sortLists(transferOpc);

        View view = inflater.inflate(R.layout.transfers_layout, viewGroup, false);


        titleView = (TextView) view.findViewById(R.id.winnerTextView);
        subtitleView = (TextView) view.findViewById(R.id.khTextView);
        infoView = (TextView) view.findViewById(R.id.qwe);

        listView = (ListView) view.findViewById(R.id.fKHList);

        // The thresholds mirror sortLists: below 4 uses the club lists, 4–7 the manager lists, and
        // everything else the transfer lists.
        if(transferOpc < 4){
            PlayerStatsAdapter4 adapter = new PlayerStatsAdapter4(getActivity(), youthList, transferOpc);
            subtitleView.setText("");
            infoView.setText(getResources().getString(R.string.club_database));
            listView.setAdapter(adapter);
        } else if(transferOpc < 8){
            PlayerStatsAdapter5 adapter = new PlayerStatsAdapter5(getActivity(), reserveList, transferOpc);
            subtitleView.setText("");
            infoView.setText(getResources().getString(R.string.managers_cr));
            listView.setAdapter(adapter);
        } else {
            infoView.setText(getResources().getString(R.string.club_history_title));
            if (transferOpc == 8) {
                ListRowAdapter adapter = new ListRowAdapter(getActivity(), filteredPlayers, teamNames, playerNames);
                subtitleView.setText(getResources().getString(R.string.filter_type));
                listView.setAdapter(adapter);
            } else {
                ListRowAdapter adapter = new ListRowAdapter(getActivity(), allPlayers, teamNames, playerNames);
                subtitleView.setText(getResources().getString(R.string.filter_type));
                listView.setAdapter(adapter);
            }
        }

        updateTitle();

        return view;
    }


    /**
     * Values 0–8 each get their own title. Every other value gets the all-transfers title,
     * matching the last else branch in onCreateView.
     */
    private void updateTitle() {


        if (transferOpc == 0) {
            titleView.setText(getResources().getString(R.string.team_values));
        } else if (transferOpc == 1) {
            titleView.setText(getResources().getString(R.string.running_costs));
        } else if (transferOpc == 2) {
            titleView.setText(getResources().getString(R.string.baseline_ranks));
        } else if (transferOpc == 3) {
            titleView.setText(getResources().getString(R.string.baseline_prestige));
        } else if (transferOpc == 4) {
            titleView.setText(getResources().getString(R.string.managers_win_rate));
        } else if (transferOpc == 5) {
            titleView.setText(getResources().getString(R.string.managers_goal_ratio));
        } else if (transferOpc == 6) {
            titleView.setText(getResources().getString(R.string.managers_points));
        } else if (transferOpc == 7) {
            titleView.setText(getResources().getString(R.string.managers_goal_diff));
        } else if (transferOpc == 8) {
            titleView.setText(getResources().getString(R.string.magnates_transfers));
        }else{
            titleView.setText(getResources().getString(R.string.magnates_all_transfers));
        }


    }

}
