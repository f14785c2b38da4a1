/*
 * Loads one division's clubs from GameDatabase and closes the database. It then sorts the clubs by
 * league position, lowest first, and hands them to LeagueTableAdapter under a title made of the
 * division prefix and number.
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

/**
 * Table page of the fixtures screen: the league table of the division passed as "team_div",
 * ordered by league position.
 */
public class LeagueTableFragment extends Fragment {

    public static LeagueTableFragment newInstance() {
        return new LeagueTableFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Division 1 is used when the fragment has no arguments, and getInt's default also gives 1
        // when the key is missing.
        int division = getArguments() != null ? getArguments().getInt("team_div", 1) : 1;

        GameDatabase db = new GameDatabase(getActivity());
        ArrayList<ClubValuation> teams = db.loadTeamsByDivision(division);
        db.close();
        // The sort fixes the row order whatever order loadTeamsByDivision returns; it reorders the
        // returned list itself, which the adapter then shows.
        teams.sort(Comparator.comparingInt(ClubValuation::getLeaguePosition));

        View view = inflater.inflate(R.layout.fragment_club_list, container, false);
        ((TextView) view.findViewById(R.id.club_list_title)).setText(getString(R.string.division_prefix) + division);
        ListView list = view.findViewById(R.id.club_list);
        list.setAdapter(new LeagueTableAdapter(getActivity(), teams, division));
        return view;
    }
}
