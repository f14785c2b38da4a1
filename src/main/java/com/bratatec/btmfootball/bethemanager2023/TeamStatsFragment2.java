/*
 * Shows a team's finance figures in a list. onCreateView takes the team id from the fragment
 * arguments and finds the list. onResume reads that team's rights and sponsorship amounts and the
 * current season from two databases, closing each one before it builds a TeamFinanceAdapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class TeamStatsFragment2 extends Fragment {

    ListView listView;
    int teamId;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_team_finance, container, false);
        Bundle args = getArguments();

        // Arguments must be set before the view is created; a missing "team_id" key reads as 0.
        teamId = args.getInt("team_id");

        listView = (ListView) rootView.findViewById(IdRes.finance_list);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list is rebuilt with freshly read values each time the
        // fragment comes back into view.
        GameDatabase db = new GameDatabase(getActivity());

        int teamTVRights = db.getTvRights(teamId);
        int teamStadiumSponsorships = db.getStadiumSponsorship(teamId);
        int teamShirtSponsorships = db.getShirtSponsorship(teamId);
        int teamOtherSponsorships1 = db.getFirstOtherSponsorship(teamId);
        int teamOtherSponsorships2 = db.getSecondOtherSponsorship(teamId);

        db.close();

        SeasonDatabase dao = new SeasonDatabase(getActivity());
        int currentSeason = dao.getCurrentSeason();
        dao.close();

        TeamFinanceAdapter adapter = new TeamFinanceAdapter(getActivity(), teamTVRights,teamStadiumSponsorships,teamShirtSponsorships,teamOtherSponsorships1,teamOtherSponsorships2,currentSeason);
        listView.setAdapter(adapter);
    }
}
