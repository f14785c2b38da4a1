/*
 * Shows and edits a team's five match roles (captain, playmaker, free-kick, penalty and corner
 * taker), each stored as a squad-slot number. onCreate reads the initial slots, the lineup maps
 * and the red-card counts from the fragment arguments. onCreateView then loads the lineup's
 * players from GameDatabase and drops sent-off players, and onResume fills every label. Each
 * button sorts the shared players list and opens a picker dialog. The dialog's callback stores the
 * new slot, refreshes that label and sends all five slots plus the red-card map to the host
 * activity's LineupListener.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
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
import java.util.HashMap;
import java.util.Map;

public class SetPiecesFragment extends Fragment implements View.OnClickListener, CaptainPickerDialog.TeamNameListener, CornerPickerDialog.CornerListener, FreekickPickerDialog.FreekickListener, PenaltyPickerDialog.CaptainListener, PlaymakerPickerDialog.PlaymakerListener {

    /**
     * Implemented by the host activity, which onAttach requires; it receives all five role slots
     * and the red-card map on every change, not only the role that changed.
     */
    public interface LineupListener {
        void onLineupChanged(int freekickTakerId, int penaltyTakerId, int cornerTakerId, int captainId, int playmakerId, HashMap redCards);
    }

    private boolean isHome;
    private LineupListener listener;
    protected Button captainButton;
    protected TextView captainLabel;
    protected Button cornerButton;
    protected TextView cornerLabel;
    protected Button freekickButton;
    protected TextView freekickLabel;
    protected Button penaltyButton;
    protected TextView penaltyLabel;
    /**
     * Raw list of Player objects for the chosen lineup, without red-carded players; each onClick
     * sort reorders it in place, and that order decides ties in the label fallbacks.
     */
    private ArrayList players;
    protected Button playmakerButton;
    protected TextView playmakerLabel;
    private int teamId;
    /**
     * Squad slot mapped to red-card count; a count above zero removes that player from players in
     * onCreateView, and the map is passed back unchanged in every lineup callback.
     */
    private HashMap<Integer, Integer> redCards = new HashMap<>();

    /**
     * Role holders are squad slots; 0 is the default, and only for the playmaker does 0 mean that
     * no one holds the role.
     */
    private int freekickTakerId = 0;
    private int cornerTakerId = 0;
    private int penaltyTakerId = 0;
    private int captainId = 0;
    private int playmakerId = 0;
    /**
     * Slot maps for both sides handed to GameDatabase.getTeamPlayersByIds; isHome chooses which
     * one is used.
     */
    private HashMap<Integer, Integer> homeLineup = new HashMap<>();
    private HashMap<Integer, Integer> awayLineup = new HashMap<>();

    /**
     * Shows the captain's name when captainId matches a listed player's squad slot (the last match
     * wins). Otherwise it picks the highest fatigue*2 + stars, e.g. fatigue 0.8 and 3 stars give
     * 4.6, and stores that slot. Ties keep the earlier player in the current list order; if no
     * rating is above 0, captainId stays unchanged and the label is blank.
     */
    private void updateCaptainLabel() {
        String name = "";
        boolean isInline = false;
        for (int i = 0; i < this.players.size(); i++) {
            if (this.captainId == ((Player) this.players.get(i)).getSquadSlot()) {
                name = ((Player) this.players.get(i)).getName();
                isInline = true;
            }
        }
        if (!isInline) {
            int bestId = this.captainId;
            double maxRating = 0.0;
            for (int i2 = 0; i2 < this.players.size(); i2++) {
                double rating = (((Player) this.players.get(i2)).getFatigue() * 2.0) + ((Player) this.players.get(i2)).getStars();
                if (rating > maxRating) {
                    name = ((Player) this.players.get(i2)).getName();
                    bestId = ((Player) this.players.get(i2)).getSquadSlot();
                    maxRating = rating;
                }
            }
            this.captainId = bestId;
        }
        this.captainLabel.setText(name);
    }

    /**
     * Unlike the other roles, slot 0 shows the no_playmaker string and skips the fallback search.
     * A nonzero slot missing from the list is replaced by the top shooting*2 + passing, e.g.
     * shooting 70 and passing 60 give 200. Because bestId starts at 0, an empty list or all-zero
     * ratings reset playmakerId to 0 while leaving the label blank.
     */
    private void updatePlaymakerLabel() {
        String name = "";
        if (this.playmakerId != 0) {
            boolean isInline = false;
            for (int i = 0; i < this.players.size(); i++) {
                if (this.playmakerId == ((Player) this.players.get(i)).getSquadSlot()) {
                    name = ((Player) this.players.get(i)).getName();
                    isInline = true;
                }
            }
            if (!isInline) {
                int bestId = 0;
                int maxRating = 0;
                for (int i2 = 0; i2 < this.players.size(); i2++) {
                    int rating = (((Player) this.players.get(i2)).getShooting() * 2) + ((Player) this.players.get(i2)).getPassing();
                    if (rating > maxRating) {
                        name = ((Player) this.players.get(i2)).getName();
                        bestId = ((Player) this.players.get(i2)).getSquadSlot();
                        maxRating = rating;
                    }
                }
                this.playmakerId = bestId;
            }
        } else {
            name = getActivity().getResources().getString(R.string.no_playmaker);
        }
        this.playmakerLabel.setText(name);
    }

    /**
     * Same lookup-then-fallback as the captain, rated shooting + dribbling*2, e.g. shooting 50 and
     * dribbling 80 give 210; the strict > lets the first highest player in list order win.
     */
    private void updateCornerLabel() {
        String name = "";
        boolean isInline = false;
        for (int i = 0; i < this.players.size(); i++) {
            if (this.cornerTakerId == ((Player) this.players.get(i)).getSquadSlot()) {
                name = ((Player) this.players.get(i)).getName();
                isInline = true;
            }
        }
        if (!isInline) {
            int bestId = this.cornerTakerId;
            int maxRating = 0;
            for (int i2 = 0; i2 < this.players.size(); i2++) {
                int rating = ((Player) this.players.get(i2)).getShooting() + (((Player) this.players.get(i2)).getDribbling() * 2);
                if (rating > maxRating) {
                    name = ((Player) this.players.get(i2)).getName();
                    bestId = ((Player) this.players.get(i2)).getSquadSlot();
                    maxRating = rating;
                }
            }
            this.cornerTakerId = bestId;
        }
        this.cornerLabel.setText(name);
    }

    /**
     * Fallback rating weights shooting double: dribbling 80 and shooting 50 give 180, against 210
     * as a corner rating. With the default slot 0, a lineup that has no slot 0 gets an automatic
     * taker on the first onResume.
     */
    private void updateFreekickLabel() {
        String name = "";
        int bestId = this.freekickTakerId;
        boolean isInline = false;
        int maxRating = 0;
        for (int i = 0; i < this.players.size(); i++) {
            if (this.freekickTakerId == ((Player) this.players.get(i)).getSquadSlot()) {
                name = ((Player) this.players.get(i)).getName();
                isInline = true;
            }
        }
        if (!isInline) {
            for (int i2 = 0; i2 < this.players.size(); i2++) {
                int rating = ((Player) this.players.get(i2)).getDribbling() + (((Player) this.players.get(i2)).getShooting() * 2);
                if (rating > maxRating) {
                    name = ((Player) this.players.get(i2)).getName();
                    bestId = ((Player) this.players.get(i2)).getSquadSlot();
                    maxRating = rating;
                }
            }
            this.freekickTakerId = bestId;
        }
        this.freekickLabel.setText(name);
    }

    /**
     * Fallback rating is dribbling + passing*2. bestId starts from the current slot, so if nobody
     * rates above 0 the stored slot is kept even though no name is shown.
     */
    private void updatePenaltyLabel() {
        String name = "";
        boolean isInline = false;
        int bestId = this.penaltyTakerId;
        int maxRating = 0;
        for (int i = 0; i < this.players.size(); i++) {
            if (this.penaltyTakerId == ((Player) this.players.get(i)).getSquadSlot()) {
                name = ((Player) this.players.get(i)).getName();
                isInline = true;
            }
        }
        if (!isInline) {
            for (int i2 = 0; i2 < this.players.size(); i2++) {
                int rating = ((Player) this.players.get(i2)).getDribbling() + (((Player) this.players.get(i2)).getPassing() * 2);
                if (rating > maxRating) {
                    name = ((Player) this.players.get(i2)).getName();
                    bestId = ((Player) this.players.get(i2)).getSquadSlot();
                    maxRating = rating;
                }
            }
            this.penaltyTakerId = bestId;
        }
        this.penaltyLabel.setText(name);
    }

    /**
     * Without an arguments Bundle, onCreate leaves every role at 0 and both lineup maps empty.
     */
    public static SetPiecesFragment newInstance() {
        return new SetPiecesFragment();
    }

    /**
     * Each picker callback stores the slot, refreshes the label, which may replace a slot not
     * found in the list, and only then reports, so the listener gets the slot actually shown.
     */
    @Override
    public void onCornerTakerPicked(int cornerTakerId) {
        this.cornerTakerId = cornerTakerId;
        updateCornerLabel();
        this.listener.onLineupChanged(this.freekickTakerId, this.penaltyTakerId, this.cornerTakerId, this.captainId, this.playmakerId,redCards);
    }

    /**
     * Called by PenaltyPickerDialog; the slot it receives becomes the penalty taker.
     */
    @Override
    public void onCaptainChosen(int penaltyTakerId) {
        this.penaltyTakerId = penaltyTakerId;
        updatePenaltyLabel();
        this.listener.onLineupChanged(this.freekickTakerId, this.penaltyTakerId, this.cornerTakerId, this.captainId, this.playmakerId,redCards);
    }

    /**
     * Called by CaptainPickerDialog; the slot it receives becomes the captain.
     */
    @Override
    public void onTeamNamePicked(int captainId) {
        this.captainId = captainId;
        updateCaptainLabel();
        this.listener.onLineupChanged(this.freekickTakerId, this.penaltyTakerId, this.cornerTakerId, this.captainId, this.playmakerId,redCards);
    }

    @Override
    public void onFreekickTakerPicked(int freekickTakerId) {
        this.freekickTakerId = freekickTakerId;
        updateFreekickLabel();
        this.listener.onLineupChanged(this.freekickTakerId, this.penaltyTakerId, this.cornerTakerId, this.captainId, this.playmakerId,redCards);
    }

    /**
     * A slot of 0 from the dialog clears the playmaker, since updatePlaymakerLabel runs no
     * fallback for 0.
     */
    @Override
    public void onPlaymakerChosen(int playmakerId) {
        this.playmakerId = playmakerId;
        updatePlaymakerLabel();
        this.listener.onLineupChanged(this.freekickTakerId, this.penaltyTakerId, this.cornerTakerId, this.captainId, this.playmakerId,redCards);
    }

    /**
     * Throws when the host does not implement LineupListener, because every picker callback calls
     * listener without a null check.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof LineupListener) {
            this.listener = (LineupListener) activity;
            return;
        }
        throw new RuntimeException(activity + " must implement OnChangeLineupListener");
    }

    /**
     * Each button sorts players in place in two passes, then opens its dialog with the sorted
     * list, the current slot and this fragment as callback. The first pass orders by a primary
     * stat, descending. The second comparator compares by a secondary stat only when the primary
     * stats tie and reports every other pair as equal.
     */
    @Override
    public void onClick(View v) {
        if (v == this.penaltyButton) {
            Comparator<Player> sortByPassing = (player1, player2) -> {
                int judg1 = player1.getPassing();
                int judg2 = player2.getPassing();
                return judg2 - judg1;
            };
            Comparator<Player> sortByDribbling = (player1, player2) -> {
                int judg1a = player1.getPassing();
                int judg2a = player2.getPassing();
                int judg1b = player1.getDribbling();
                int judg2b = player2.getDribbling();
                if (judg1a == judg2a) {
                    return judg2b - judg1b;
                }
                return 0;
            };
            // E.g. passing 70/70/60 with dribbling 50/80/90: the first sort keeps the two 70s
            // ahead, and the second puts dribbling 80 before 50, giving 80, 50, then the
            // passing-60 player.
            this.players.sort(sortByPassing);
            this.players.sort(sortByDribbling);
            new PenaltyPickerDialog(this.players, this.penaltyTakerId, this).show(getChildFragmentManager(), "pickPenaltyDialog");
        }
        if (v == this.cornerButton) {
            Comparator<Player> sortByDribbling2 = (player1, player2) -> {
                int judg1 = player1.getDribbling();
                int judg2 = player2.getDribbling();
                return judg2 - judg1;
            };
            Comparator<Player> sortByShooting = (player1, player2) -> {
                int judg1a = player1.getDribbling();
                int judg2a = player2.getDribbling();
                int judg1b = player1.getShooting();
                int judg2b = player2.getShooting();
                if (judg1a == judg2a) {
                    return judg2b - judg1b;
                }
                return 0;
            };
            this.players.sort(sortByDribbling2);
            this.players.sort(sortByShooting);
            new CornerPickerDialog(this.players, this.cornerTakerId, this).show(getChildFragmentManager(), "pickCornerDialog");
        }
        if (v == this.freekickButton) {
            Comparator<Player> sortByShooting2 = (player1, player2) -> {
                int judg1 = player1.getShooting();
                int judg2 = player2.getShooting();
                return judg2 - judg1;
            };
            Comparator<Player> sortByDribbling3 = (player1, player2) -> {
                int judg1a = player1.getShooting();
                int judg2a = player2.getShooting();
                int judg1b = player1.getDribbling();
                int judg2b = player2.getDribbling();
                if (judg1a == judg2a) {
                    return judg2b - judg1b;
                }
                return 0;
            };
            this.players.sort(sortByShooting2);
            this.players.sort(sortByDribbling3);
            new FreekickPickerDialog(this.players, this.freekickTakerId, this).show(getChildFragmentManager(), "pickFreekickDialog");
        }
        if (v == this.playmakerButton) {
            Comparator<Player> sortByShooting3 = (player1, player2) -> {
                int judg1 = player1.getShooting();
                int judg2 = player2.getShooting();
                return judg2 - judg1;
            };
            Comparator<Player> sortByPassing2 = (player1, player2) -> {
                int judg1a = player1.getShooting();
                int judg2a = player2.getShooting();
                int judg1b = player1.getPassing();
                int judg2b = player2.getPassing();
                if (judg1a == judg2a) {
                    return judg2b - judg1b;
                }
                return 0;
            };
            this.players.sort(sortByShooting3);
            this.players.sort(sortByPassing2);
            new PlaymakerPickerDialog(this.players, this.playmakerId, this).show(getChildFragmentManager(), "pickPlaymakerDialog");
        }
        // Same two-pass order using Double.compare, by fatigue and then by stars for equal
        // fatigue.
        if (v == this.captainButton) {
            Comparator<Player> sortByFatigue = (player1, player2) -> {
                double judg1 = player1.getFatigue();
                double judg2 = player2.getFatigue();
                return Double.compare(judg2, judg1);
            };
            Comparator<Player> sortByStars = (player1, player2) -> {
                double judg1a = player1.getFatigue();
                double judg2a = player2.getFatigue();
                double judg1b = player1.getStars();
                double judg2b = player2.getStars();
                if (judg1a == judg2a) {
                    return Double.compare(judg2b, judg1b);
                }
                return 0;
            };
            this.players.sort(sortByFatigue);
            this.players.sort(sortByStars);
            new CaptainPickerDialog(this.players, this.captainId, this).show(getChildFragmentManager(), "pickTeamNameDialog");
        }
    }

    /**
     * Reads only the home or away set of role keys, chosen by isHome (default true); a missing int
     * key leaves that role at 0, and the lineup and red-card maps are replaced by whatever the
     * Bundle holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.teamId = getArguments().getInt("team_id", 0);
            getArguments().getInt("id_formation", 0);
            this.isHome = getArguments().getBoolean("isHome", true);
            this.homeLineup = (HashMap) getArguments().getSerializable("LineUpHomeID");
            this.awayLineup = (HashMap) getArguments().getSerializable("LineUpAwayID");
            this.redCards = (HashMap<Integer, Integer>) getArguments().getSerializable("redcards");
            if (this.isHome) {
                getArguments().getInt("formation_now_home", 0);
                this.freekickTakerId = getArguments().getInt("setPieceTaker_home_fk", 0);
                this.penaltyTakerId = getArguments().getInt("setPieceTaker_home_pen", 0);
                this.cornerTakerId = getArguments().getInt("setPieceTaker_home_corner", 0);
                this.captainId = getArguments().getInt("setCaptain_home", 0);
                this.playmakerId = getArguments().getInt("setPlaymaker_home", 0);
                return;
            }
            getArguments().getInt("formation_now_away", 0);
            this.freekickTakerId = getArguments().getInt("setPieceTaker_away_fk", 0);
            this.penaltyTakerId = getArguments().getInt("setPieceTaker_away_pen", 0);
            this.cornerTakerId = getArguments().getInt("setPieceTaker_away_corner", 0);
            this.captainId = getArguments().getInt("setCaptain_away", 0);
            this.playmakerId = getArguments().getInt("setPlaymaker_away", 0);
        }
    }

    /**
     * Loads the players and binds the views but leaves the labels empty. onResume runs after the
     * view exists, so the update methods can use players and the label fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.propertiescheme, container, false);
        GameDatabase listDatabase = new GameDatabase(getActivity());
        if (this.isHome) {
            this.players = listDatabase.getTeamPlayersByIds(this.homeLineup, this.teamId);
        } else {
            this.players = listDatabase.getTeamPlayersByIds(this.awayLineup, this.teamId);
        }
        // Closed straight after the single query; the list it returned stays in use.
        listDatabase.close();
        // Iterates over a copy so that removing from players does not shift the indexes being
        // walked; for each player with a positive red-card count, the first entry with the same
        // slot is removed.
        ArrayList<Player> playersNoPenault = new ArrayList<>(this.players);
        // remove sent-off players from the selectable list
        for (int i = 0; i < playersNoPenault.size(); i++)
            for (Map.Entry<Integer, Integer> entry : redCards.entrySet())
                if (playersNoPenault.get(i).getSquadSlot() == entry.getKey() && entry.getValue() > 0)
                    for (int ii = 0; ii < players.size(); ii++)
                        if (((Player) this.players.get(ii)).getSquadSlot() == playersNoPenault.get(i).getSquadSlot()) {
                            this.players.remove(ii);
                            break;
                        }


        this.freekickLabel = (TextView) rootView.findViewById(R.id.freekick);
        this.captainLabel = (TextView) rootView.findViewById(R.id.captain);
        this.playmakerLabel = (TextView) rootView.findViewById(R.id.playmaker);
        this.cornerLabel = (TextView) rootView.findViewById(R.id.corner);
        this.penaltyLabel = (TextView) rootView.findViewById(R.id.penalty);
        this.captainButton = (Button) rootView.findViewById(R.id.captain_button);
        this.captainButton.setOnClickListener(this);
        this.playmakerButton =(Button) rootView.findViewById(R.id.playmaker_button);
        this.playmakerButton.setOnClickListener(this);
        this.freekickButton = (Button) rootView.findViewById(R.id.freekick_button);
        this.freekickButton.setOnClickListener(this);
        this.cornerButton =(Button) rootView.findViewById(R.id.corner_button);
        this.cornerButton.setOnClickListener(this);
        this.penaltyButton =(Button) rootView.findViewById(R.id.penalty_button);
        this.penaltyButton.setOnClickListener(this);
        // All five buttons share the driblack font and the choose text.
        Typeface facedrifblack = ResourcesCompat.getFont(getActivity(), R.font.driblack);
        this.captainButton.setTypeface(facedrifblack);
        this.captainButton.setText(getActivity().getString(R.string.choose));
        this.playmakerButton.setTypeface(facedrifblack);
        this.playmakerButton.setText(getActivity().getString(R.string.choose));
        this.freekickButton.setTypeface(facedrifblack);
        this.freekickButton.setText(getActivity().getString(R.string.choose));
        this.cornerButton.setTypeface(facedrifblack);
        this.cornerButton.setText(getActivity().getString(R.string.choose));
        this.penaltyButton.setTypeface(facedrifblack);
        this.penaltyButton.setText(getActivity().getString(R.string.choose));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach.
        this.listener = null;
    }

    @Override
    public void onResume() {
        // Refreshes all five labels on every resume; a fallback here can rewrite a stored slot
        // without notifying the listener.
        super.onResume();
        updatePenaltyLabel();
        updateFreekickLabel();
        updateCaptainLabel();
        updatePlaymakerLabel();
        updateCornerLabel();
    }
}
