/*
 * Shows and edits five match roles for one team: captain, playmaker, free-kick taker, corner taker
 * and penalty taker. On every resume it loads the squad for the team id passed in the arguments
 * and the stored role ids from TacticsDbHelper. Each refresh method then checks its id against the
 * squad, falls back to the highest weighted rating when the id is absent, writes the result back
 * and shows the name. Each button sorts the shared players list and opens a picker dialog. The
 * dialog's callback stores the chosen id and reruns the matching refresh, so picks go through the
 * same check and save as on resume.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;

public class SetPieceTakersFragment extends Fragment implements View.OnClickListener, CaptainPickerDialog.TeamNameListener,
        CornerPickerDialog.CornerListener, FreekickPickerDialog.FreekickListener, PenaltyPickerDialog.CaptainListener, PlaymakerPickerDialog.PlaymakerListener{
    /**
     * Stored role ids, filled by loadSelections and overwritten by the picker callbacks or by a
     * refresh fallback. Each is matched against Player.getId() values of the loaded squad.
     */
    private int freekickTakerId;
    private int cornerTakerId;
    private int penaltyTakerId;
    private int teamNameId;
    private int playmakerId;
    /**
     * Team whose squad is loaded, read from the "team_id" argument in onCreateView.
     */
    private int teamId;

    /**
     * Raw list of Player objects for teamId, replaced on every onResume. onClick sorts it in
     * place, so its current order also decides which player wins a tie in the refresh fallbacks.
     */
    private ArrayList players;

    /**
     * Bound in onCreateView. The refresh methods write names into these TextViews, and onClick
     * tells the Buttons apart by reference comparison.
     */
    protected TextView freekickText;
    protected TextView teamNameText;
    protected TextView penaltyText;
    protected TextView playmakerText;
    protected TextView cornerText;

    protected Button teamNameButton;
    protected Button playmakerButton;
    protected Button freekickButton;

    protected Button cornerButton;
    protected Button penaltyButton;

    /**
     * Validates teamNameId, the captain choice made through CaptainPickerDialog, against the
     * squad, saves it with setCaptain and shows the name in teamNameText.
     */
    private void refreshPenaltyTaker(){
        String teamNameName = "";
        int found = 0;
        // The loop does not stop at a match, so with duplicate ids the last matching player's name
        // is used; found only records that at least one matched.
        for (int j = 0; j < players.size(); j++){
            if (teamNameId == ((Player) players.get(j)).getId()){
                teamNameName = ((Player) players.get(j)).getName();
                found = 1;
            }
        }

        // the stored captain is not in the squad: pick the best rated player instead
        if (found == 0){
            // With an empty squad, or all scores at 0, the strict comparison never fires, so id 0
            // and an empty name are still saved and shown.
            int bestTeamNameId = 0;
            double bestRating = 0;
            String bestTeamName = "";
            for (int j = 0; j < players.size(); j++){
                // Fallback score is 2 × leadership + experience, e.g. leadership 15 and experience
                // 10 give 40. The strict > keeps the earliest player in the list on a tie.
                double weightedRating = (double)2 * ((Player) players.get(j)).getStars() + ((Player) players.get(j)).getMatches();
                if (weightedRating > bestRating){
                    bestRating = weightedRating;
                    bestTeamNameId = ((Player) players.get(j)).getId();
                    bestTeamName  = ((Player) players.get(j)).getName();
                }
            }

            // The fallback is persisted and copied into teamNameId, so the next refresh finds it
            // in the squad and takes the else branch.
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setCaptain(bestTeamNameId);
            teamNameId = bestTeamNameId;
            dbHelper.close();
            teamNameName = bestTeamName;
        } else {
            // A found id is written back too, so after every refresh the database holds exactly
            // the id on screen.
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setCaptain(teamNameId);
            dbHelper.close();
        }
        teamNameText.setText(teamNameName);
    }

    /**
     * Playmaker is the only optional role: an id of 0 skips the squad check entirely and is saved
     * as 0, with the positions_short_def string shown instead of a name.
     */
    private void refreshPlaymaker(){
        String playmakerName = "";
        if (playmakerId != 0) {
        int found = 0;
        for (int j = 0; j < players.size(); j++){
            if (playmakerId == ((Player) players.get(j)).getId()){
                playmakerName = ((Player) players.get(j)).getName();
                found = 1;
            }
        }

        // A nonzero id not in the squad is replaced the same way as the other roles; ties go to
        // the earlier player, and an empty squad yields id 0 and an empty name.
        if (found == 0){
            int bestPlaymakerId = 0;
            int bestRating = 0;
            String bestPlaymakerName = "";
            for (int j = 0; j < players.size(); j++){
                // Score is 2 × technique + passing, e.g. technique 14 and passing 12 give 40.
                int weightedRating = 2 * ((Player) players.get(j)).getDribbling() + ((Player) players.get(j)).getPassing();
                if (weightedRating > bestRating){
                    bestRating = weightedRating;
                    bestPlaymakerId = ((Player) players.get(j)).getId();
                    bestPlaymakerName  = ((Player) players.get(j)).getName();
                }
            }

            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setPlaymaker(bestPlaymakerId);
            playmakerId = bestPlaymakerId;
            dbHelper.close();
            playmakerName = bestPlaymakerName;
        } else {
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setPlaymaker(playmakerId);
            dbHelper.close();
        }
        } else {
            // no playmaker chosen
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setPlaymaker(0);
            dbHelper.close();
            playmakerName = getActivity().getResources().getString(ResourceIds3.positions_short_def);
        }
        playmakerText.setText(playmakerName);
    }

    /**
     * Validates cornerTakerId against the squad, saves it with setSetPieceTakerCorner and shows it
     * in cornerText.
     */
    private void refreshCornerTaker(){
        String cornerTakerName = "";
        int found = 0;
        for (int j = 0; j < players.size(); j++){
            if (cornerTakerId == ((Player) players.get(j)).getId()){
                 cornerTakerName = ((Player) players.get(j)).getName();
                found = 1;
            }
        }

        if (found == 0){
            int bestCornerTakerId = 0;
            int bestRating = 0;
            String bestCornerTakerName = "";
            for (int j = 0; j < players.size(); j++){
                // Score is passing + 2 × shooting, e.g. passing 10 and shooting 16 give 42; the
                // strict > keeps the earlier player on a tie.
                int weightedRating = ((Player) players.get(j)).getPassing() + 2 * ((Player) players.get(j)).getShooting();
                if (weightedRating > bestRating){
                    bestRating = weightedRating;
                    bestCornerTakerId = ((Player) players.get(j)).getId();
                    bestCornerTakerName = ((Player) players.get(j)).getName();
                }
            }

            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setSetPieceTakerCorner(bestCornerTakerId);
            cornerTakerId = bestCornerTakerId;
            dbHelper.close();
            cornerTakerName = bestCornerTakerName;
        } else {
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setSetPieceTakerCorner(cornerTakerId);
            dbHelper.close();
        }
        cornerText.setText(cornerTakerName);
    }

    /**
     * Validates freekickTakerId against the squad, saves it with setSetPieceTakerFk and shows it
     * in freekickText.
     */
    private void refreshFreekickTaker(){
        String freekickTakerName = "";
        int found = 0;
        for (int j = 0; j < players.size(); j++){
            if (freekickTakerId == ((Player) players.get(j)).getId()){
                freekickTakerName = ((Player) players.get(j)).getName();
                found = 1;
            }
        }

        if (found == 0){
            int bestFreekickTakerId = 0;
            int bestRating = 0;
            String bestFreekickTakerName = "";
            for (int j = 0; j < players.size(); j++){
                // Score is 2 × passing + shooting, e.g. passing 16 and shooting 10 give 42.
                int weightedRating = 2 * ((Player) players.get(j)).getPassing() + ((Player) players.get(j)).getShooting();
                if (weightedRating > bestRating){
                    bestRating = weightedRating;
                    bestFreekickTakerId = ((Player) players.get(j)).getId();
                    bestFreekickTakerName  = ((Player) players.get(j)).getName();
                }
            }

            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setSetPieceTakerFk(bestFreekickTakerId);
            freekickTakerId = bestFreekickTakerId;
            dbHelper.close();
            freekickTakerName = bestFreekickTakerName;
        } else {
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setSetPieceTakerFk(freekickTakerId);
            dbHelper.close();
        }
        freekickText.setText(freekickTakerName);
    }

    /**
     * Validates penaltyTakerId, the choice made through PenaltyPickerDialog, saves it with
     * setSetPieceTakerPen and shows it in penaltyText.
     */
    private void refreshTeamName(){
        String penaltyTakerName = "";
        int found = 0;
        for (int j = 0; j < players.size(); j++){
            if (penaltyTakerId == ((Player) players.get(j)).getId()){
                penaltyTakerName = ((Player) players.get(j)).getName();
                found = 1;
            }
        }

        if (found == 0){
            int bestPenaltyTakerId = 0;
            int bestRating = 0;
            String bestPenaltyTakerName = "";
            for (int j = 0; j < players.size(); j++){
                // Score is 2 × technique + shooting, e.g. technique 13 and shooting 15 give 41.
                int weightedRating = 2 * ((Player) players.get(j)).getDribbling() + ((Player) players.get(j)).getShooting();
                if (weightedRating > bestRating){
                    bestRating = weightedRating;
                    bestPenaltyTakerId = ((Player) players.get(j)).getId();
                    bestPenaltyTakerName  = ((Player) players.get(j)).getName();
                }
            }

            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setSetPieceTakerPen(bestPenaltyTakerId);
            penaltyTakerId = bestPenaltyTakerId;
            dbHelper.close();
            penaltyTakerName = bestPenaltyTakerName;
        } else {
            TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
            dbHelper.setSetPieceTakerPen(penaltyTakerId);
            dbHelper.close();
        }
        penaltyText.setText(penaltyTakerName);
    }

    /**
     * Must run before any refresh method, since they all iterate players.
     */
    private void loadPlayers() {
        GameDatabase dbHelper = new GameDatabase(getActivity());
        players = dbHelper.getPlayersByTeam(teamId);
        dbHelper.close();
    }

    /**
     * Reads all five stored role ids in one helper session; the refresh methods then check each
     * one against the squad from loadPlayers.
     */
    private void loadSelections() {
        TacticsDbHelper dbHelper = new TacticsDbHelper(getActivity());
        freekickTakerId = dbHelper.getSetPieceTakerFk();
        teamNameId = dbHelper.getCaptain();
        playmakerId = dbHelper.getPlaymaker();
        cornerTakerId = dbHelper.getSetPieceTakerCorner();
        penaltyTakerId = dbHelper.getSetPieceTakerPen();
        dbHelper.close();
    }

    /**
     * Creates the fragment with no arguments, yet onCreateView reads "team_id" from
     * getArguments(), so a Bundle must be attached before the view is created.
     */
    public static SetPieceTakersFragment newInstance() {
        return new SetPieceTakersFragment();
    }

    /**
     * Callback from CornerPickerDialog; the chosen id goes through the same squad check and save
     * as on resume.
     */
    @Override
    public void onCornerTakerPicked(int choice) {
        cornerTakerId = choice;
        refreshCornerTaker();
    }

    /**
     * PenaltyPickerDialog reports through this method, so the id lands in penaltyTakerId and is
     * handled by refreshTeamName.
     */
    @Override
    public void onCaptainChosen(int choice) {
        penaltyTakerId = choice;
        refreshTeamName();
    }

    /**
     * CaptainPickerDialog's callback: the id becomes teamNameId and is handled by
     * refreshPenaltyTaker.
     */
    @Override
    public void onTeamNamePicked(int choice) {
        teamNameId = choice;
        refreshPenaltyTaker();
    }

    @Override
    public void onFreekickTakerPicked(int choice) {
        freekickTakerId = choice;
        refreshFreekickTaker();
    }

    /**
     * A choice of 0 clears the playmaker, since refreshPlaymaker treats 0 as none.
     */
    @Override
    public void onPlaymakerChosen(int choice) {
        playmakerId = choice;
        refreshPlaymaker();
    }

    /**
     * Each branch sorts the shared list for its role and opens the matching picker with the
     * current id and this fragment as listener. The first comparator orders by the primary stat,
     * highest first (b − a, so technique 15 precedes 12). The second compares the secondary stat
     * only when primary stats tie and returns 0 otherwise; List.sort is stable, so pairs it rates
     * equal keep their order from the first pass.
     */
    @Override
    public void onClick(View view) {
        // Penalty: technique, then shooting.
        if (view == penaltyButton) {

            Comparator<Player> firstSort = (p1, p2) -> {
                int mp1 = p1.getDribbling();
                int mp2 = p2.getDribbling();
                return mp2 - mp1;
            };

            Comparator<Player> secondSort = (p1, p2) -> {
                int mp1 = p1.getDribbling();
                int mp2 = p2.getDribbling();
                int h1 = p1.getShooting();
                int h2 = p2.getShooting();
                if (mp1 == mp2){
                    return h2 - h1;
                }
                else return 0;
            };
            players.sort(firstSort);
            players.sort(secondSort);

            // The dialog receives this same list object, now in sorted order.
            PenaltyPickerDialog dialogPen = new PenaltyPickerDialog(players, penaltyTakerId, this);
            dialogPen.show(getChildFragmentManager(), "pickPenaltyDialog");
        }
        // Corner: shooting, then passing.
        if (view == cornerButton) {

            Comparator<Player> firstSort = (p1, p2) -> {
                int mp1 = p1.getShooting();
                int mp2 = p2.getShooting();
                return mp2 - mp1;
            };

            Comparator<Player> secondSort = (p1, p2) -> {
                int mp1 = p1.getShooting();
                int mp2 = p2.getShooting();
                int shoot1 = p1.getPassing();
                int shoot2 = p2.getPassing();
                if (mp1 == mp2){
                    return shoot2 - shoot1;
                }
                else return 0;
            };
            players.sort(firstSort);
            players.sort(secondSort);

            CornerPickerDialog dialogC = new CornerPickerDialog(players, cornerTakerId, this);
            dialogC.show(getChildFragmentManager(), "pickCornerDialog");
        }
        // Free kick: passing, then shooting.
        if (view == freekickButton) {

            Comparator<Player> firstSort = (p1, p2) -> {
                int mp1 = p1.getPassing();
                int mp2 = p2.getPassing();
                return mp2 - mp1;
            };

            Comparator<Player> secondSort = (p1, p2) -> {
                int mp1 = p1.getPassing();
                int mp2 = p2.getPassing();
                int shoot1 = p1.getShooting();
                int shoot2 = p2.getShooting();
                if (mp1 == mp2){
                    return shoot2 - shoot1;
                }
                else return 0;
            };
            players.sort(firstSort);
            players.sort(secondSort);

            FreekickPickerDialog dialogFk = new FreekickPickerDialog(players, freekickTakerId, this);
            dialogFk.show(getChildFragmentManager(), "pickFreekickDialog");
        }
        // Playmaker: passing, then technique.
        if (view == playmakerButton) {

            Comparator<Player> firstSort = (p1, p2) -> {
                int mp1 = p1.getPassing();
                int mp2 = p2.getPassing();
                return mp2 - mp1;
            };

            Comparator<Player> secondSort = (p1, p2) -> {
                int mp1 = p1.getPassing();
                int mp2 = p2.getPassing();
                int pass1 = p1.getDribbling();
                int pass2 = p2.getDribbling();
                if (mp1 == mp2){
                    return pass2 - pass1;
                }
                else return 0;
            };
            players.sort(firstSort);
            players.sort(secondSort);

            PlaymakerPickerDialog dialogPl = new PlaymakerPickerDialog(players, playmakerId, this);
            dialogPl.show(getChildFragmentManager(), "pickPlaymakerDialog");
        }
        // Captain: leadership, then experience, both compared as doubles with Double.compare.
        if (view == teamNameButton) {

            Comparator<Player> firstSort = (p1, p2) -> {
                double mp1 = p1.getStars();
                double mp2 = p2.getStars();
                return Double.compare(mp2, mp1);
            };

            Comparator<Player> secondSort = (p1, p2) -> {
                double mp1 = p1.getStars();
                double mp2 = p2.getStars();
                double health1 = p1.getMatches();
                double health2 = p2.getMatches();
                if (mp1 == mp2){
                    return Double.compare(health2, health1);
                }
                else return 0;
            };
            players.sort(firstSort);
            players.sort(secondSort);

            CaptainPickerDialog dialogC = new CaptainPickerDialog(players, teamNameId, this);
            dialogC.show(getChildFragmentManager(), "pickTeamNameDialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must not be null here; a Bundle without "team_id" gives 0.
        Bundle args = getArguments();
        teamId = args.getInt("team_id");

        View rootView = inflater.inflate(LayoutIds.fragment_set_pieces, container, false);

        freekickText = (TextView) rootView.findViewById(ResourceIds2.freekick_taker);
        teamNameText = (TextView) rootView.findViewById(ResourceIds2.captain_name);
        playmakerText = (TextView) rootView.findViewById(ResourceIds2.player_name);
        cornerText = (TextView) rootView.findViewById(ResourceIds2.corner_taker);
        penaltyText= (TextView) rootView.findViewById(ResourceIds2.penalty_taker);

        teamNameButton = (Button) rootView.findViewById(ResourceIds2.button_captain);
        teamNameButton.setOnClickListener(this);

        playmakerButton = (Button) rootView.findViewById(ResourceIds2.button_playmaker);
        playmakerButton.setOnClickListener(this);

        freekickButton = (Button) rootView.findViewById(ResourceIds2.button_freekick);
        freekickButton.setOnClickListener(this);

        cornerButton = (Button) rootView.findViewById(ResourceIds2.button_corner);
        cornerButton.setOnClickListener(this);

        penaltyButton = (Button) rootView.findViewById(ResourceIds2.button_penalty);
        penaltyButton.setOnClickListener(this);

        // All five buttons get the symbol font and the pick_symbol string, so their label is drawn
        // in that font.
        final Typeface type = ResourcesCompat.getFont(getActivity(), FontIds.symbol_font);

        teamNameButton.setTypeface(type);
        teamNameButton.setText(getActivity().getString(ResourceIds3.pick_symbol));

        playmakerButton.setTypeface(type);
        playmakerButton.setText(getActivity().getString(ResourceIds3.pick_symbol));

        freekickButton.setTypeface(type);
        freekickButton.setText(getActivity().getString(ResourceIds3.pick_symbol));

        cornerButton.setTypeface(type);
        cornerButton.setText(getActivity().getString(ResourceIds3.pick_symbol));

        penaltyButton.setTypeface(type);
        penaltyButton.setText(getActivity().getString(ResourceIds3.pick_symbol));

        return rootView;
    }

    /**
     * Reloads squad and stored roles on each resume, so changes made elsewhere show up. players
     * must be loaded before the refreshes, and each refresh may write a fallback id back to the
     * database.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPlayers();
        loadSelections();
        refreshTeamName();
        refreshCornerTaker();
        refreshFreekickTaker();
        refreshPenaltyTaker();
        refreshPlaymaker();
    }

}
