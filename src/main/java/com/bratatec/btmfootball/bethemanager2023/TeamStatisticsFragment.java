/*
 * Loads every club from GameDatabase, picks one season figure by the "team_opc" argument and shows
 * the clubs ranked by it, highest first, under the matching title. figure maps the option to a
 * function that reads or derives the value, and that same function drives both the sort and the
 * number printed in each row, so the two always agree.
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.function.ToIntFunction;

/**
 * Clubs page of the statistics screen: every club ranked by the season figure chosen in the
 * drawer ("team_opc", in the drawer's order: wins, draws, losses, goals scored, goals conceded,
 * goal difference, points, matches).
 */
public class TeamStatisticsFragment extends Fragment {

    /**
     * Titles are indexed by option, so their order must match the cases in figure.
     */
    private static final int[] TITLES = {StringIds.Wf, StringIds.Xf, StringIds.Yf, StringIds.Zf,
            StringIds.ag, StringIds.bg, StringIds.l2, StringIds.cg};

    public static TeamStatisticsFragment newInstance() {
        return new TeamStatisticsFragment();
    }

    private static ToIntFunction<ClubValuation> figure(int option) {
        switch (option) {
            case 1: return ClubValuation::getDraws;
            case 2: return ClubValuation::getLosses;
            case 3: return ClubValuation::getGoalsFor;
            case 4: return ClubValuation::getGoalsAgainst;
            case 5: return c -> c.getGoalsFor() - c.getGoalsAgainst();
            case 6: return ClubValuation::getPoints;
            // Matches played is derived as wins plus draws plus losses, for example 10 + 4 + 6 =
            // 20.
            case 7: return c -> c.getWins() + c.getDraws() + c.getLosses();
            default: return ClubValuation::getWins;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int option = getArguments() != null ? getArguments().getInt("team_opc", 0) : 0;
        // Missing arguments or an option outside 0 to 7 fall back to 0, the wins ranking, which
        // also keeps TITLES[option] in range.
        if (option < 0 || option >= TITLES.length) option = 0;
        ToIntFunction<ClubValuation> value = figure(option);

        GameDatabase db = new GameDatabase(getActivity());
        ArrayList<ClubValuation> teams = db.loadAllTeams();
        db.close();
        teams.sort(Comparator.comparing(ClubValuation::getName));
        // List.sort is stable, so sorting by name first and then by the figure in descending order
        // leaves tied clubs alphabetical: with B on 12 points and A and C on 10, the rows come out
        // B, A, C.
        teams.sort(Comparator.comparingInt(value).reversed());

        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            rows.add(getString(R.string.stats_row, i + 1, teams.get(i).getName(), String.valueOf(value.applyAsInt(teams.get(i)))));
        }

        View view = inflater.inflate(R.layout.fragment_club_list, container, false);
        ((TextView) view.findViewById(R.id.club_list_title)).setText(TITLES[option]);
        ListView list = view.findViewById(R.id.club_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
