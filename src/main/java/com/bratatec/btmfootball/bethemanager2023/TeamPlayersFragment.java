/*
 * Shows one team's training settings and squad, and saves changes made through two spinners.
 * onCreateView finds the views, disables the spinners and submits loadTeamData with the "team_id"
 * argument to a background executor. loadTeamData reads the save ids, the team record, its players
 * and their extras, then hands them to bindData on the UI thread. bindData stores them, fills both
 * spinners, sets up the RecyclerView adapter, attaches the listeners and clears loading before
 * updateUI renders the texts. A spinner change writes the new value to the current game database
 * and to the save-game database keyed by rawLimit, then refreshes the view.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

public class TeamPlayersFragment extends Fragment {

    /**
     * Holds the focus value (getPotential) and intensity value (getFitness) that the spinners
     * edit; it is null until bindData runs, which is why the handlers and updateUI check it.
     */
    private Stadium teamRecord;
    /**
     * Save-game id read from SeasonDatabase and passed to every SaveGameDatabase update.
     */
    private int rawLimit;
    /**
     * Season value read from SeasonDatabase and given to SquadRecyclerAdapter only when the
     * adapter is created.
     */
    private int ownerLimit;
    protected MaterialTextView summaryText;
    protected MaterialTextView detailText;
    protected Spinner firstSpinner;
    protected Spinner secondSpinner;
    protected RecyclerView listView;
    ArrayList rows;
    SparseArray extras;
    /**
     * Stays true until bindData has set the spinner selections, so the listeners ignore selection
     * events fired during binding.
     */
    private boolean loading = true;

    /**
     * Runs on the background executor. The locals shadow the fields, so only bindData, run on the
     * UI thread, writes shared state. Each database is closed before the hand-off.
     */
    private void loadTeamData(int teamId) {

        // Repositories
        SeasonDatabase gameDao = new SeasonDatabase(requireContext());
        int rawLimit = gameDao.getSaveGameId();
        int ownerLimit = gameDao.getSeason();
        gameDao.close();

        GameDatabase gameDatabase = new GameDatabase(requireContext());

        Stadium teamRecord = gameDatabase.getStadium(teamId);
        ArrayList rows = gameDatabase.getPlayersByTeam2(teamId);

        // Extras are looked up from the ids in rows, so the players must be read first.
        SparseArray extras = gameDatabase.getSparseArrayByIds(rows);

        gameDatabase.close();

        // requireActivity throws if the fragment is no longer attached when the load finishes.
        requireActivity().runOnUiThread(() -> {
            bindData(teamRecord, rows, extras, rawLimit, ownerLimit);
        });
    }

    public static TeamPlayersFragment newInstance() {

        return new TeamPlayersFragment();

    }

    private void updateUI() {

        // Nothing is shown until bindData has set teamRecord.
        if (teamRecord != null) {

            // Focus values 0 to 4 each pick a summary; any other value, such as 5 from the sixth
            // spinner entry, uses the single-skill summary.
            if (teamRecord.getPotential() == 0) {
                summaryText.setText(StringRes.focusSummaryNone);
            } else if (teamRecord.getPotential() == 1) {
                summaryText.setText(getString(StringRes.focusSummaryTwoSkills,
                        getString(StringRes.focusOneSkill), getString(StringRes.sharedFocusSkill)));
            } else if (teamRecord.getPotential() == 2) {
                summaryText.setText(getString(StringRes.focusSummaryTwoSkills,
                        getString(StringRes.focusOption2), getString(StringRes.focusTwoSkill)));
            } else if (teamRecord.getPotential() == 3) {
                summaryText.setText(getString(StringRes.focusSummaryTwoSkills,
                        getString(StringRes.focusThreeSkill), getString(StringRes.sharedFocusSkill)));
            } else if (teamRecord.getPotential() == 4) {
                summaryText.setText(getString(StringRes.focusSummaryMixed,
                        getString(StringRes.focusTwoSkill), getString(StringRes.focusFourSkill)));
            } else {
                summaryText.setText(getString(StringRes.focusSummaryOneSkill,
                        getString(StringRes.sharedFocusSkill)));
            }

            // Intensity values 0 to 2 match the three intensity options; any other value leaves
            // detailText unchanged.
            if (teamRecord.getFitness() == 0) {
                detailText.setText(getString(StringRes.intensitySummary0));
            } else if (teamRecord.getFitness() == 1) {
                detailText.setText(getString(StringRes.intensitySummary1));
            } else if (teamRecord.getFitness() == 2) {
                detailText.setText(getString(StringRes.intensitySummary2));
            }

            RecyclerView.Adapter adapter = listView.getAdapter();

            // The list is refreshed only when its adapter is a SquadRecyclerAdapter.
            if (adapter instanceof SquadRecyclerAdapter) {
                ((SquadRecyclerAdapter) adapter).setData(rows, extras);
            }

        }

    }

    private void setupSpinnerListeners() {

        // The spinner position is stored directly as the focus value, so the label order in
        // buildOutcomeLabels must match the values updateUI reads.
        firstSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view,
                                       int position, long id) {

                // Skips events that arrive before bindData has finished, so binding the selections
                // causes no database writes.
                if (!loading && teamRecord != null) {
                    teamRecord.setPotential(position);

                    // Update current DB
                    GameDatabase gameDatabase = new GameDatabase(requireContext());
                    gameDatabase.updateStadiumFocusTraining(position, teamRecord.getPlayerId());
                    gameDatabase.updatePlayerFocusTraining(position, extras);
                    gameDatabase.close();

                    // Update history DB
                    SaveGameDatabase historyDb = new SaveGameDatabase(requireContext());
                    historyDb.updateStadiumFocusTraining(position, teamRecord.getPlayerId(), rawLimit);
                    historyDb.updatePlayerXpFocusTraining(position, extras, rawLimit);
                    historyDb.close();

                    updateUI();
                }

            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }

        });

        secondSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view,
                                       int position, long id) {
                // Works like the focus handler but changes only the team's intensity, with no
                // per-player update.
                if (!loading && teamRecord != null) {
                    teamRecord.setFitness(position);

                    GameDatabase gameDatabaseMethods = new GameDatabase(requireContext());
                    gameDatabaseMethods.setTrainingIntensity(position, teamRecord.getPlayerId());
                    gameDatabaseMethods.close();

                    // Update history DB
                    SaveGameDatabase historyDb = new SaveGameDatabase(requireContext());
                    historyDb.updateStadiumTrainingIntensity(position, teamRecord.getPlayerId(), rawLimit);
                    historyDb.close();

                    updateUI();
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }

        });

    }

    /**
     * Builds six focus labels; each index equals the value the first spinner stores, 0 to 5.
     */
    private ArrayList buildOutcomeLabels() {

        ArrayList list = new ArrayList();
        list.add(getResources().getString(StringRes.focusOption0));
        list.add(getResources().getString(StringRes.focusOption1));
        list.add(getResources().getString(StringRes.focusOption2));
        list.add(getResources().getString(StringRes.focusOption3));
        list.add(getResources().getString(StringRes.focusOption4));
        list.add(getResources().getString(StringRes.focusOption5));

        return list;

    }

    /**
     * Builds three intensity labels; each index equals the stored value, 0 to 2.
     */
    private ArrayList buildResultLabels() {

        ArrayList list = new ArrayList();
        list.add(getResources().getString(StringRes.intensityOption0));
        list.add(getResources().getString(StringRes.intensityOption1));
        list.add(getResources().getString(StringRes.intensityOption2));

        return list;

    }

    /**
     * Must run on the main thread because it touches views; loadTeamData posts it there.
     */
    private void bindData(Stadium stadium, ArrayList rows, SparseArray extras,
                          int rawLimit, int ownerLimit) {

        this.teamRecord = stadium;
        this.rows = rows;
        this.extras = extras;
        this.rawLimit = rawLimit;
        this.ownerLimit = ownerLimit;

        ArrayAdapter firstAdapter = new ArrayAdapter<>(requireActivity(),
                LayoutRes.spinnerItem, buildOutcomeLabels());
        firstAdapter.setDropDownViewResource(LayoutRes.spinnerDropdownItem);
        firstSpinner.setAdapter(firstAdapter);

        ArrayAdapter secondAdapter = new ArrayAdapter<>(requireActivity(),
                LayoutRes.spinnerItem, buildResultLabels());
        secondAdapter.setDropDownViewResource(LayoutRes.spinnerDropdownItem);
        secondSpinner.setAdapter(secondAdapter);

        // Selections are set before the listeners are attached and without animation.
        firstSpinner.setSelection(teamRecord.getPotential(), false);
        secondSpinner.setSelection(teamRecord.getFitness(), false);

        // The first bind creates the layout manager and adapter with ownerLimit; a later bind only
        // swaps the rows and extras.
        if (listView.getAdapter() == null) {
            listView.setLayoutManager(new LinearLayoutManager(requireContext()));
            listView.setAdapter(new SquadRecyclerAdapter(this.ownerLimit, this.rows, this.extras));
        } else {
            ((SquadRecyclerAdapter) listView.getAdapter()).setData(this.rows, this.extras);
        }

        // Listeners are attached after the selections are set and before loading is cleared.
        setupSpinnerListeners();

        loading = false;

        firstSpinner.setEnabled(true);
        secondSpinner.setEnabled(true);

        // updateUI also passes the data to the adapter again after the texts are set.
        updateUI();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.teamPlayersFragment, container, false);

        summaryText = view.findViewById(IdRes.summaryText);
        detailText = view.findViewById(IdRes.detailText);
        firstSpinner = view.findViewById(IdRes.firstSpinner);
        secondSpinner = view.findViewById(IdRes.secondSpinner);
        listView = view.findViewById(IdRes.playerList);

        // Grab the arguments
        int teamId = getArguments().getInt("team_id");

        firstSpinner.setPadding(10, 0, 10, 0);
        secondSpinner.setPadding(10, 0, 10, 0);

        // The spinners stay disabled until bindData has loaded the data.
        firstSpinner.setEnabled(false);
        secondSpinner.setEnabled(false);

        // Database reads run off the main thread, so the view is returned before the data arrives.
        AppClass.getBackgroundExecutor().submit(() -> {
            loadTeamData(teamId);
        });

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach the spinner listeners
        firstSpinner.setOnItemSelectedListener(null);
        secondSpinner.setOnItemSelectedListener(null);
    }

}
