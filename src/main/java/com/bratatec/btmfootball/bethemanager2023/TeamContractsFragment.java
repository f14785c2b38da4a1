/*
 * Shows four lists of one team's transfer records for one season, with previous and next buttons
 * that step between season 1 and the season current when the view was built. The four lists come
 * from getIncomingTransfers, getTransfersOut, loadSeasonTransfersIn and getOutgoingTransfers,
 * called with the same team and season. On each button press currentSeason moves by one and the
 * title and button states are updated. All four lists are then reloaded through a fresh
 * GameDatabase and given new adapters. The two lookup maps are loaded once and shared by
 * every adapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import androidx.core.content.res.ResourcesCompat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamContractsFragment extends Fragment {

    /**
     * Read from the "team_id" argument; it stays 0 when the fragment has no arguments.
     */
    private int teamId;
    /**
     * The season currently displayed; both button handlers change it by one per press.
     */
    private int currentSeason;
    /**
     * Set once to the season current at view creation and used as the upper bound for the next
     * button.
     */
    private int maxSeason;

    private ArrayList homeFixtures = new ArrayList<>();
    private ArrayList homeResults = new ArrayList<>();
    private ArrayList awayFixtures = new ArrayList<>();
    private ArrayList awayResults = new ArrayList<>();


    /**
     * Passed to every StandingsAdapter; loaded once in loadTeamData and not reloaded when the
     * season changes.
     */
    private HashMap teamNames = new HashMap<>();
    private HashMap teamLogos = new HashMap<>();

    protected Button nextButton, previousButton;

    private StandingsAdapter homeFixturesAdapter = null;
    private StandingsAdapter homeResultsAdapter = null;
    private StandingsAdapter awayFixturesAdapter = null;
    private StandingsAdapter awayResultsAdapter = null;

    private TextView titleView;

    private ExpandedListView homeFixturesList, homeResultsList, awayFixturesList, awayResultsList;


    /**
     * Fills teamNames from loadPlayerNames and teamLogos from getTeamNames, closing the helper
     * afterwards.
     */
    private void loadTeamData() {

        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());

        teamNames = gameDatabaseHelper.loadPlayerNames();
        teamLogos = gameDatabaseHelper.getTeamNames();
        gameDatabaseHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {


        if (getArguments() != null) {
            teamId = getArguments().getInt("team_id");
        }

        SeasonDatabase seasonDatabase = new SeasonDatabase(getActivity());
        currentSeason = seasonDatabase.getSeason();

        // Captured before any button press, so it always equals the season current when the view
        // was built.
        maxSeason = currentSeason;

        seasonDatabase.close();

        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());
        homeFixtures = gameDatabaseHelper.getIncomingTransfers(teamId, currentSeason);
        homeResults= gameDatabaseHelper.getTransfersOut(teamId, currentSeason);

        awayFixtures = gameDatabaseHelper.loadSeasonTransfersIn(teamId, currentSeason);
        awayResults = gameDatabaseHelper.getOutgoingTransfers(teamId, currentSeason);
        gameDatabaseHelper.close();

        Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.font_awesome_cr);

        // Must run before the adapters are created below, because each adapter receives both maps
        // in its constructor.
        loadTeamData();


        View view = inflater.inflate(R.layout.player_matches_fragment, viewGroup, false);


        titleView = (TextView) view.findViewById(R.id.handTitleTextView);

        previousButton = (Button) view.findViewById(R.id.fKHButton);
        nextButton = (Button) view.findViewById(R.id.fKHButton2);


        homeFixturesList = (ExpandedListView)view.findViewById(R.id.hFixturesList);

        // The first and third lists are built with true as the last argument, the second and
        // fourth with false; the reload code keeps the same pattern.
        homeFixturesAdapter = new StandingsAdapter(getActivity(), homeFixtures, teamNames, teamLogos, true);
        homeFixturesList.setAdapter(homeFixturesAdapter);

        awayFixturesList = (ExpandedListView)view.findViewById(R.id.aFixturesList);

        awayFixturesAdapter = new StandingsAdapter(getActivity(), awayFixtures, teamNames, teamLogos, true);
        awayFixturesList.setAdapter(awayFixturesAdapter);

        homeResultsList = (ExpandedListView)view.findViewById(R.id.hResultsList);

        homeResultsAdapter = new StandingsAdapter(getActivity(), homeResults, teamNames, teamLogos, false);

        homeResultsList.setAdapter(homeResultsAdapter);

        awayResultsList = (ExpandedListView)view.findViewById(R.id.aResultsList);

        awayResultsAdapter = new StandingsAdapter(getActivity(), awayResults, teamNames, teamLogos, false);
        awayResultsList.setAdapter(awayResultsAdapter);

        // The season number is placed into the format string, and the whole title is then
        // upper-cased.
        String title = getResources().getString(R.string.previous_history_save, currentSeason).toUpperCase();

        titleView.setText(title);

        previousButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);

        // Example: with the current season at 3, the first press shows season 2 and enables next,
        // and a second press reaches 1, which blanks and disables previous. Each press then
        // reloads all four lists for the new season.
        previousButton.setOnClickListener(v -> {

            currentSeason = currentSeason - 1;
            String title1 = getResources().getString(R.string.previous_history_save, currentSeason).toUpperCase();
            titleView.setText(title1);

            // Only an exact 1 disables the button. The lower bound depends on previous becoming
            // unclickable as soon as season 1 is shown.
            if (currentSeason == 1) {
                previousButton.setText("");
                previousButton.setClickable(false);
            } else {
                previousButton.setText(R.string.last_season);
                previousButton.setClickable(true);
            }

            // Next is disabled once the shown season reaches maxSeason, so stepping back and forth
            // stays within 1..maxSeason.
            if (currentSeason >= maxSeason) {
                nextButton.setText("");
                nextButton.setClickable(false);
            } else {
                nextButton.setText(R.string.next_season);
                nextButton.setClickable(true);
            }

            // These clear calls empty the old lists; the fields are then replaced by new lists,
            // and new adapters are set on every list view.
            homeFixtures.clear();
            homeResults.clear();


            GameDatabase gameDatabaseHelper1 = new GameDatabase(getActivity());

            homeFixtures = gameDatabaseHelper1.getIncomingTransfers(teamId, currentSeason);
            homeResults = gameDatabaseHelper1.getTransfersOut(teamId, currentSeason);

            awayFixtures= gameDatabaseHelper1.loadSeasonTransfersIn(teamId, currentSeason);
            awayResults = gameDatabaseHelper1.getOutgoingTransfers(teamId, currentSeason);

            gameDatabaseHelper1.close();

            homeFixturesAdapter = new StandingsAdapter(getActivity(), homeFixtures, teamNames, teamLogos, true);
            homeFixturesList.setAdapter(homeFixturesAdapter);

            homeResultsAdapter = new StandingsAdapter(getActivity(), homeResults, teamNames, teamLogos, false);
            homeResultsList.setAdapter(homeResultsAdapter);

            awayFixturesAdapter = new StandingsAdapter(getActivity(), awayFixtures, teamNames, teamLogos, true);
            awayFixturesList.setAdapter(awayFixturesAdapter);

            awayResultsAdapter = new StandingsAdapter(getActivity(), awayResults, teamNames, teamLogos, false);
            awayResultsList.setAdapter(awayResultsAdapter);


            homeFixturesAdapter.notifyDataSetChanged();
            homeResultsAdapter.notifyDataSetChanged();
            awayResultsAdapter.notifyDataSetChanged();
            awayFixturesAdapter.notifyDataSetChanged();

        });

        // Mirrors the previous handler but moves one season forward, re-evaluating both button
        // states and reloading all four lists.
        nextButton.setOnClickListener(v -> {

            currentSeason = currentSeason + 1;
            String title12 = getResources().getString(R.string.previous_history_save, currentSeason).toUpperCase();
            titleView.setText(title12);

            if (currentSeason == 1) {
                previousButton.setText("");
                previousButton.setClickable(false);
            } else {
                previousButton.setText(R.string.last_season);
                previousButton.setClickable(true);
            }

            if (currentSeason >= maxSeason) {
                nextButton.setText("");
                nextButton.setClickable(false);
            } else {
                nextButton.setText(R.string.next_season);
                nextButton.setClickable(true);
            }

            homeFixtures.clear();
            homeResults.clear();


            GameDatabase gameDatabaseHelper1 = new GameDatabase(getActivity());

            homeFixtures = gameDatabaseHelper1.getIncomingTransfers(teamId, currentSeason);
            homeResults = gameDatabaseHelper1.getTransfersOut(teamId, currentSeason);


            awayFixtures= gameDatabaseHelper1.loadSeasonTransfersIn(teamId, currentSeason);
            awayResults = gameDatabaseHelper1.getOutgoingTransfers(teamId, currentSeason);

            gameDatabaseHelper1.close();

            homeFixturesAdapter = new StandingsAdapter(getActivity(), homeFixtures, teamNames, teamLogos, true);
            homeFixturesList.setAdapter(homeFixturesAdapter);

            homeResultsAdapter = new StandingsAdapter(getActivity(), homeResults, teamNames, teamLogos, false);
            homeResultsList.setAdapter(homeResultsAdapter);

            awayFixturesAdapter = new StandingsAdapter(getActivity(), awayFixtures, teamNames, teamLogos, true);
            awayFixturesList.setAdapter(awayFixturesAdapter);

            awayResultsAdapter = new StandingsAdapter(getActivity(), awayResults, teamNames, teamLogos, false);
            awayResultsList.setAdapter(awayResultsAdapter);


            homeFixturesAdapter.notifyDataSetChanged();
            homeResultsAdapter.notifyDataSetChanged();
            awayResultsAdapter.notifyDataSetChanged();
            awayFixturesAdapter.notifyDataSetChanged();

        });





        // Sets the initial button state. Because currentSeason still equals maxSeason here, next
        // always starts blank and unclickable, and previous is disabled only when the current
        // season is 1.
        if (currentSeason == 1) {
            previousButton.setText("");
            previousButton.setClickable(false);
        } else {
            previousButton.setText(R.string.last_season);
            previousButton.setClickable(true);
        }

        if (currentSeason >= maxSeason) {
            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(R.string.next_season);
            nextButton.setClickable(true);
        }



        return view;
    }
}
