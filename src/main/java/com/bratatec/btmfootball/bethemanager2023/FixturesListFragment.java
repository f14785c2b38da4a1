/*
 * Lists one division's league fixtures. It reads every fixture, keeps those whose division matches
 * the argument, indexes every team by id, and hands both to a FixtureAdapter whose rows are then
 * adjusted for unplayed and drawn matches. Both database helpers are read and closed before the
 * view is inflated, so the adapter works only from the copied lists.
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

/**
 * Fixtures page of the fixtures screen: the season's league matches of the division passed as
 * "team_div", week by week, with the score of those already played.
 */
public class FixturesListFragment extends Fragment {

    public static FixturesListFragment newInstance() {
        return new FixturesListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, or without the key, division 1 is shown.
        int division = getArguments() != null ? getArguments().getInt("team_div", 1) : 1;

        FacilityReader results = new FacilityReader(getActivity());
        ArrayList<Fixture> fixtures = new ArrayList<>();
        // Every fixture is read and filtered here in memory, keeping the order the reader returns.
        for (Fixture fixture : results.getAllFixtures()) {
            if (fixture.getDivision() == division) {
                fixtures.add(fixture);
            }
        }
        results.close();

        GameDatabase db = new GameDatabase(getActivity());
        ArrayList<ClubValuation> teams = db.loadAllTeams();
        db.close();
        // Indexed by id so each row's club lookup is a map get instead of a list scan.
        HashMap<Integer, ClubValuation> teamsById = new HashMap<>();
        for (ClubValuation team : teams) {
            teamsById.put(team.getId(), team);
        }

        View view = inflater.inflate(R.layout.fragment_club_list, container, false);
        ((TextView) view.findViewById(R.id.club_list_title)).setText(getString(R.string.division_prefix) + division);
        ListView list = view.findViewById(R.id.club_list);
        // fixtures is the same list given to the adapter, so position indexes both alike. The row
        // views are looked up again on every call, recycled rows included, so each call corrects
        // the row it is handed.
        list.setAdapter(new FixtureAdapter(getActivity(), fixtures, teamsById, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // A match not yet played has no score.
                if (!fixtures.get(position).isPlayed()) {
                    ((TextView) row.findViewById(R.id.fixtureHomeScore)).setText("");
                    ((TextView) row.findViewById(R.id.fixtureAwayScore)).setText("");
                }
                // League matches have no shoot-out: a draw, or a match not yet played, names no winner.
                if (fixtures.get(position).getHomeGoals() == fixtures.get(position).getAwayGoals()) {
                    // INVISIBLE keeps the row's space, so these rows stay the same height as rows
                    // that show it.
                    row.findViewById(R.id.fixtureExtraRow).setVisibility(View.INVISIBLE);
                    // Copying the score label's colours onto both names leaves neither name
                    // standing out.
                    TextView score = row.findViewById(R.id.fixtureHomeScore);
                    ((TextView) row.findViewById(R.id.fixtureHomeName)).setTextColor(score.getTextColors());
                    ((TextView) row.findViewById(R.id.fixtureAwayName)).setTextColor(score.getTextColors());
                }
                return row;
            }
        });
        return view;
    }
}
