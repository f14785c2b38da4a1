/*
 * Builds a ranked text list of all players for one statistic. It reads the current season, loads
 * every player with that season's history and the team names, then sorts the players and formats
 * the top rows. The rows are shown in a plain ArrayAdapter list. The option index picks both the
 * title from TITLES and the value that figure computes, so the two must stay in the same order.
 * Players without a history entry count as 0 for every season figure.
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
import java.util.Comparator;
import java.util.HashMap;

/**
 * Players page of the statistics screen: the players ranked by the figure chosen in the drawer
 * ("player_opc", in the drawer's order: goals, assists, appearances, average rating, yellow cards,
 * red cards, man of the match, clean sheets, value, wage, age, overall, potential, injuries).
 * Season figures come from this season's player history; the cards are the player's counts
 * (nYellow, nRed); man-of-the-match awards are kept in no store, so that list shows 0.
 */
public class PlayerStatisticsFragment extends Fragment {

    /**
     * Indexed by the option number. Its length is also the bound used to reject out-of-range
     * options.
     */
    private static final int[] TITLES = {StringIds.Jf, StringIds.Kf, StringIds.Uf, StringIds.Sf,
            StringIds.Lf, StringIds.Mf, StringIds.Vf, StringIds.Tf, StringIds.Nf, StringIds.Of,
            StringIds.Qf, StringIds.Rf, StringIds.Pf, StringIds.S1};

    /**
     * At most this many rows are built, however many players exist.
     */
    private static final int SHOWN = 100;

    public static PlayerStatisticsFragment newInstance() {
        return new PlayerStatisticsFragment();
    }

    /**
     * History is looked up by squad slot; a null entry gives 0 for the season options. Average
     * rating also gives 0 when appearances are 0, instead of dividing. Options with no case, such
     * as 6, give 0 for every player.
     */
    private static double figure(int option, Player player, LeagueStanding stats) {
        switch (option) {
            case 0: return stats == null ? 0 : stats.getGoals();
            case 1: return stats == null ? 0 : stats.getAssists();
            case 2: return stats == null ? 0 : stats.getAppearances();
            case 3: return stats == null || stats.getAppearances() == 0 ? 0 : stats.getSumOfRatings() / stats.getAppearances();
            case 4: return player.getEnergy();
            case 5: return player.getTraining();
            case 7: return stats == null ? 0 : stats.getCleanSheets();
            case 8: return player.getValue();
            case 9: return player.getSalary();
            case 10: return player.getAge();
            case 11: return player.getOverall();
            case 12: return player.getPotential();
            case 13: return player.getInjury();
            default: return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int option = getArguments() != null ? getArguments().getInt("player_opc", 0) : 0;
        // An out-of-range option falls back to 0 (goals) rather than failing on the title lookup.
        if (option < 0 || option >= TITLES.length) option = 0;

        SeasonDatabase seasonDb = new SeasonDatabase(getActivity());
        int season = seasonDb.getSeason();
        seasonDb.close();

        GameDatabase db = new GameDatabase(getActivity());
        ArrayList<Player> players = db.getAllPlayers2();
        HashMap<Integer, LeagueStanding> stats = db.getPlayerHistoryByIds(season, players);
        HashMap teamNames = db.getTeamNames();
        db.close();

        final int chosen = option;
        // The name sort comes first because List.sort is stable: players with equal figures keep
        // name order, so two players on 5 goals appear alphabetically. The second comparator
        // compares p2 before p1, which gives descending order.
        players.sort(Comparator.comparing(Player::getName));
        players.sort((p1, p2) -> Double.compare(figure(chosen, p2, stats.get(p2.getSquadSlot())),
                figure(chosen, p1, stats.get(p1.getSquadSlot()))));

        NumberFormat format = NumberFormat.getInstance();
        // Only average rating and overall keep one decimal; for example, 6.83 shows as 6.8. Every
        // other figure is rounded to a whole number.
        format.setMaximumFractionDigits(option == 3 || option == 11 ? 1 : 0);
        ArrayList<String> rows = new ArrayList<>();
        // The rank shown is i + 1, so the first row is numbered 1. The team name comes from the
        // map by team id.
        for (int i = 0; i < players.size() && i < SHOWN; i++) {
            Player player = players.get(i);
            String name = player.getName() + " (" + teamNames.get(player.getTeamId()) + ")";
            rows.add(getString(R.string.stats_row, i + 1, name,
                    format.format(figure(option, player, stats.get(player.getSquadSlot())))));
        }

        View view = inflater.inflate(R.layout.fragment_club_list, container, false);
        ((TextView) view.findViewById(R.id.club_list_title)).setText(TITLES[option]);
        ListView list = view.findViewById(R.id.club_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
