/*
 * Holds a team-sheet screen of seventeen position views and a map of players keyed by slot number,
 * and switches and fills those views. setClickableButtons attaches this fragment as the click
 * handler on all seventeen views at once, or detaches it from all of them. setVisibleSubs uses the
 * lineup map's size to decide how many of the seven substitute views, pos_11 to pos_17, to show.
 * It then fills each shown view from the map and hides its rating. The lineup must already be
 * filled and the views bound before either method runs, since neither checks for null.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The fragment is registered as the click listener on every position view, so a single onClick
 * handles taps for all seventeen slots.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * pos_1 to pos_17 are the seventeen slot views. setClickableButtons dereferences every one of
     * them and setVisibleSubs dereferences pos_11 to pos_17, so all must be bound before those
     * calls.
     */
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_10;
    private CustomPositionView_multiplayer pos_11;
    /**
     * Each field from pos_11_id to pos_17_id is passed to addPlayer together with the player for
     * its substitute view; pos_1 to pos_10 have no such field.
     */
    private int pos_11_id;
    private CustomPositionView_multiplayer pos_12;
    private int pos_12_id;
    private CustomPositionView_multiplayer pos_13;
    private int pos_13_id;
    private CustomPositionView_multiplayer pos_14;
    private int pos_14_id;
    private CustomPositionView_multiplayer pos_15;
    private int pos_15_id;
    private CustomPositionView_multiplayer pos_16;
    private int pos_16_id;
    private CustomPositionView_multiplayer pos_17;
    private int pos_17_id;
    private CustomPositionView_multiplayer pos_2;
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;

    /**
     * Keyed by integer slot number. setVisibleSubs treats the size as the entry count and reads
     * keys 12 to 18. If a key is absent, it throws: a size of 13 with keys 1 to 12 and 14 makes
     * get(13) return null.
     */
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();

    private void setClickableButtons(boolean clickable) {
        // With true, the same listener instance goes onto every slot, so a click on any of them
        // lands in this fragment's onClick.
        if (clickable) {
            pos_1.setOnClickListener(this);
            pos_2.setOnClickListener(this);
            pos_3.setOnClickListener(this);
            pos_4.setOnClickListener(this);
            pos_5.setOnClickListener(this);
            pos_6.setOnClickListener(this);
            pos_7.setOnClickListener(this);
            pos_8.setOnClickListener(this);
            pos_9.setOnClickListener(this);
            pos_10.setOnClickListener(this);
            pos_11.setOnClickListener(this);
            pos_12.setOnClickListener(this);
            pos_13.setOnClickListener(this);
            pos_14.setOnClickListener(this);
            pos_15.setOnClickListener(this);
            pos_16.setOnClickListener(this);
            pos_17.setOnClickListener(this);
        } else {
            pos_1.setOnClickListener(null);
            pos_2.setOnClickListener(null);
            pos_3.setOnClickListener(null);
            pos_4.setOnClickListener(null);
            pos_5.setOnClickListener(null);
            pos_6.setOnClickListener(null);
            pos_7.setOnClickListener(null);
            pos_8.setOnClickListener(null);
            pos_9.setOnClickListener(null);
            pos_10.setOnClickListener(null);
            pos_11.setOnClickListener(null);
            pos_12.setOnClickListener(null);
            pos_13.setOnClickListener(null);
            pos_14.setOnClickListener(null);
            pos_15.setOnClickListener(null);
            pos_16.setOnClickListener(null);
            pos_17.setOnClickListener(null);
        }
    }

    // Substitutes are stored in the lineup under keys 12..18 and shown in pos_11..pos_17
    private void setVisibleSubs() {
        // The number of visible substitutes is the map size minus 11. A size of 18 shows all
        // seven, filled from keys 12 to 18.
        if (lineup.size() == 18) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.VISIBLE);
            pos_14.setVisibility(View.VISIBLE);
            pos_15.setVisibility(View.VISIBLE);
            pos_16.setVisibility(View.VISIBLE);
            pos_17.setVisibility(View.VISIBLE);

            // requireNonNull makes a missing key fail at once with NullPointerException instead of
            // passing null into addPlayer. hideRating follows each addPlayer, so bench slots show
            // no rating.
            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
            pos_14.hideRating();
            pos_15.addPlayer(Objects.requireNonNull(lineup.get(16)), pos_15_id);
            pos_15.hideRating();
            pos_16.addPlayer(Objects.requireNonNull(lineup.get(17)), pos_16_id);
            pos_16.hideRating();
            pos_17.addPlayer(Objects.requireNonNull(lineup.get(18)), pos_17_id);
            pos_17.hideRating();

        } else if (lineup.size() == 17) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.VISIBLE);
            pos_14.setVisibility(View.VISIBLE);
            pos_15.setVisibility(View.VISIBLE);
            pos_16.setVisibility(View.VISIBLE);
            pos_17.setVisibility(View.GONE);

            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
            pos_14.hideRating();
            pos_15.addPlayer(Objects.requireNonNull(lineup.get(16)), pos_15_id);
            pos_15.hideRating();
            pos_16.addPlayer(Objects.requireNonNull(lineup.get(17)), pos_16_id);
            pos_16.hideRating();

        } else if (lineup.size() == 16) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.VISIBLE);
            pos_14.setVisibility(View.VISIBLE);
            pos_15.setVisibility(View.VISIBLE);
            pos_16.setVisibility(View.GONE);
            pos_17.setVisibility(View.GONE);

            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
            pos_14.hideRating();
            pos_15.addPlayer(Objects.requireNonNull(lineup.get(16)), pos_15_id);
            pos_15.hideRating();

        } else if (lineup.size() == 15) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.VISIBLE);
            pos_14.setVisibility(View.VISIBLE);
            pos_15.setVisibility(View.GONE);
            pos_16.setVisibility(View.GONE);
            pos_17.setVisibility(View.GONE);

            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
            pos_14.hideRating();

        }else if (lineup.size() == 14) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.VISIBLE);
            pos_14.setVisibility(View.GONE);
            pos_15.setVisibility(View.GONE);
            pos_16.setVisibility(View.GONE);
            pos_17.setVisibility(View.GONE);

            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();

        }else if (lineup.size() == 13) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.GONE);
            pos_14.setVisibility(View.GONE);
            pos_15.setVisibility(View.GONE);
            pos_16.setVisibility(View.GONE);
            pos_17.setVisibility(View.GONE);

            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();

        }else if (lineup.size() == 12) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.GONE);
            pos_13.setVisibility(View.GONE);
            pos_14.setVisibility(View.GONE);
            pos_15.setVisibility(View.GONE);
            pos_16.setVisibility(View.GONE);
            pos_17.setVisibility(View.GONE);

            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();

        }else {
            pos_11.setVisibility(View.GONE);
            pos_12.setVisibility(View.GONE);
            pos_13.setVisibility(View.GONE);
            pos_14.setVisibility(View.GONE);
            pos_15.setVisibility(View.GONE);
            pos_16.setVisibility(View.GONE);
            pos_17.setVisibility(View.GONE);
        }

    }
}
