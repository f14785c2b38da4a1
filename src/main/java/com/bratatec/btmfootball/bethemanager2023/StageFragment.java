/*
 * Shows cup fixtures one round at a time, starting at the round that matches the saved season
 * week, with back and next buttons to step between the seven rounds 2, 4, 8, 12, 16, 20 and 26.
 * The fragment reads the week from SeasonDatabase, builds a team-id map from GameDatabase, and
 * loads that round's results from CupResultDatabase. Each result list is shown through a
 * FixtureAdapter together with the map and the round. The stage field is shared state: the button
 * listeners change it, then relabel the screen, reload the list and update both buttons.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;


public class StageFragment extends Fragment {

    private int stage;
    /**
     * Maps each team id to its ClubValuation, so FixtureAdapter can look teams up by id. Every
     * FixtureAdapter built here gets this map.
     */
    private final HashMap itemsById = new HashMap<>();
    private TextView stageLabel;
    protected Button backButton;
    protected Button nextButton;
    private ListView listView;
    private  ArrayList items = new ArrayList<>();
    private FixtureAdapter adapter = null;

    /**
     * Reads the raw season week; refreshItems later snaps it to a round.
     */
    private void loadSavedStage(Context context) {

        SeasonDatabase itemDAO = new SeasonDatabase(context);
        stage = itemDAO.getWeek();
        itemDAO.close();

    }

    private void loadItemMap(Context context) {

        final GameDatabase db = new GameDatabase(context);
        ArrayList itemArray = db.loadAllTeams();
        db.close();

        // The list comes back untyped, so each element is cast to ClubValuation. If two teams
        // share an id, the later one replaces the earlier one in the map.
        for (int i = 0; i < itemArray.size(); i++) {
            itemsById.put(((ClubValuation) itemArray.get(i)).getTeamId(), itemArray.get(i));
        }

    }

    /**
     * Snaps the stage, then loads that round's results. Examples: week 0 or 1 becomes 2, week 7
     * becomes 8, week 13 becomes 16, and any week of 21 or more becomes 26. The button listeners
     * only produce the seven round values, so calls from them leave the stage unchanged.
     */
    private void refreshItems(Context context) {

        // Snap the stage to one of the known rounds
        if (stage <= 2)
            stage = 2;
        else if (stage < 5)
            stage = 4;
        else if (stage < 9)
            stage = 8;
        else if (stage < 13)
            stage = 12;
        else if (stage < 17)
            stage = 16;
        else if (stage < 21)
            stage = 20;
        else
            stage = 26;

        // This clears the list the current adapter still holds, before the field points to the
        // newly loaded one.
        items.clear();

        CupResultDatabase db = new CupResultDatabase(context);
        // The list field is replaced, not refilled, so any adapter built earlier still holds the
        // old list. Each caller therefore builds a new FixtureAdapter after this call.
        items = db.getResultsForWeek(stage);
        db.close();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order matters: the week must be loaded before refreshItems snaps it, and the team
        // map must be filled before the adapter is built.
        loadSavedStage(getActivity());
        loadItemMap(getActivity());
        refreshItems(getActivity());

        View view = inflater.inflate(R.layout.fragment_stage, container, false);

        backButton = view.findViewById(R.id.back_button);
        nextButton = view.findViewById(R.id.next_button);

        Typeface fontName = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.buttonFont);
        backButton.setTypeface(fontName);
        nextButton.setTypeface(fontName);

        stageLabel = view.findViewById(R.id.stage);
        // Rounds 2, 4, 8 and 12 are labelled as qualifying rounds 1 to 4. Round 16 is labelled
        // last 32 and round 20 round of 16. Any other value, which after snapping can only be 26,
        // is labelled quarter-finals.
        if (stage == 2)
            stageLabel.setText(getResources().getString(R.string.qualifying, 1).toUpperCase());
        else if (stage == 4)
            stageLabel.setText(getResources().getString(R.string.qualifying, 2).toUpperCase());
        else if (stage == 8)
            stageLabel.setText(getResources().getString(R.string.qualifying, 3).toUpperCase());
        else if (stage == 12)
            stageLabel.setText(getResources().getString(R.string.qualifying, 4).toUpperCase());
        else if (stage == 16)
            stageLabel.setText(getResources().getString(R.string.last_32).toUpperCase());
        else if (stage == 20)
            stageLabel.setText(getResources().getString(R.string.round_16).toUpperCase());
        else
            stageLabel.setText(getResources().getString(R.string.quart_finals).toUpperCase());

        // At the first round (2) and the last (26), the matching button shows no text and ignores
        // clicks.
        if (stage == 2) {
            backButton.setText("");
            backButton.setClickable(false);
        } else {
            backButton.setText(R.string.back_button);
            backButton.setClickable(true);
        }

        if (stage == 26) {
            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(R.string.next_button);
            nextButton.setClickable(true);
        }

        // Steps back one round, for example from 26 to 20. At round 2 no branch matches, so the
        // stage stays the same and the same round is relabelled and reloaded.
        backButton.setOnClickListener(view1 -> {

            if (stage == 4)
                stage = 2;
            else if (stage == 8)
                stage = 4;
            else if (stage == 12)
                stage = 8;
            else if (stage == 16)
                stage = 12;
            else if (stage == 20)
                stage = 16;
            else if (stage == 26)
                stage = 20;

            if (stage == 2)
                stageLabel.setText(getResources().getString(R.string.qualifying, 1).toUpperCase());
            else if (stage == 4)
                stageLabel.setText(getResources().getString(R.string.qualifying, 2).toUpperCase());
            else if (stage == 8)
                stageLabel.setText(getResources().getString(R.string.qualifying, 3).toUpperCase());
            else if (stage == 12)
                stageLabel.setText(getResources().getString(R.string.qualifying, 4).toUpperCase());
            else if (stage == 16)
                stageLabel.setText(getResources().getString(R.string.last_32).toUpperCase());
            else if (stage == 20)
                stageLabel.setText(getResources().getString(R.string.round_16).toUpperCase());
            else
                stageLabel.setText(getResources().getString(R.string.quart_finals).toUpperCase());

            refreshItems(getActivity());
            adapter = new FixtureAdapter(getActivity(), items, itemsById, stage);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (stage == 2) {
                backButton.setText("");
                backButton.setClickable(false);
            } else {
                backButton.setText(R.string.back_button);
                backButton.setClickable(true);
            }

            if (stage == 26) {
                nextButton.setText("");
                nextButton.setClickable(false);
            } else {
                nextButton.setText(R.string.next_button);
                nextButton.setClickable(true);
            }

        });

        // Steps forward one round, for example from 20 to 26. At 26 the guard leaves the stage as
        // it is.
        nextButton.setOnClickListener(view12 -> {

            if (stage != 26) {
                if (stage == 2) {
                    stage = 4;
                } else if (stage == 4) {
                    stage = 8;
                } else if (stage == 8) {
                    stage = 12;
                } else if (stage == 12) {
                    stage = 16;
                } else if (stage == 16) {
                    stage = 20;
                } else if (stage == 20) {
                    stage = 26;
                }
            }

            if (stage == 2)
                stageLabel.setText(getResources().getString(R.string.qualifying, 1).toUpperCase());
            else if (stage == 4)
                stageLabel.setText(getResources().getString(R.string.qualifying, 2).toUpperCase());
            else if (stage == 8)
                stageLabel.setText(getResources().getString(R.string.qualifying, 3).toUpperCase());
            else if (stage == 12)
                stageLabel.setText(getResources().getString(R.string.qualifying, 4).toUpperCase());
            else if (stage == 16)
                stageLabel.setText(getResources().getString(R.string.last_32).toUpperCase());
            else if (stage == 20)
                stageLabel.setText(getResources().getString(R.string.round_16).toUpperCase());
            else
                stageLabel.setText(getResources().getString(R.string.quart_finals).toUpperCase());

            refreshItems(getActivity());
            adapter = new FixtureAdapter(getActivity(), items, itemsById, stage);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (stage == 2) {
                backButton.setText("");
                backButton.setClickable(false);
            } else {
                backButton.setText(R.string.back_button);
                backButton.setClickable(true);
            }

            if (stage == 26) {
                nextButton.setText("");
                nextButton.setClickable(false);
            } else {
                nextButton.setText(R.string.next_button);
                nextButton.setClickable(true);
            }

        });

        // These set the same clickable state that the branches above already set from the snapped
        // stage.
        backButton.setClickable(stage != 2);
        nextButton.setClickable(stage != 26);

        // The button listeners use listView, which is only assigned here, after they are
        // registered. Clicks arrive only after onCreateView returns, so the field is set by then.
        listView = view.findViewById(R.id.list_view);
        // The first adapter uses the snapped stage and the items loaded by refreshItems above.
        adapter = new FixtureAdapter(getActivity(), items, itemsById, stage);
        listView.setAdapter(adapter);
        return view;

    }
}
