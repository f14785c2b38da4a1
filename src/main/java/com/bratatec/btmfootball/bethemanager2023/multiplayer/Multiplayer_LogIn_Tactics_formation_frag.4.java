package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {
    
    protected TextView formationName_label;

    private final ArrayList<String> formations_name = new ArrayList<>();


    private int formation_id=1;
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();

    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10,
            pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;
    private int pos_1_id, pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id, pos_10_id,
            pos_11_id, pos_12_id, pos_13_id, pos_14_id, pos_15_id, pos_16_id, pos_17_id;

    private String colorStringP, colorStringS;
    private int badgeType;

    /**
     * Pushes the current badge, formation name and lineup into all seventeen slots. colorStringP,
     * colorStringS, badgeType, lineup and every pos_N view must be set before this is called.
     */
    private void doAction() {

        Log.d("load flow","doAction colorStringP" + colorStringP + " colorStringS"+ colorStringS );


        // formation_id is 1-based while the list is 0-based, so formation_id 1 shows
        // formations_name[0]. The id must stay between 1 and the list size, or get() throws.
        formationName_label.setText(formations_name.get(formation_id - 1));

        pos_1.setBadge(badgeType,colorStringP,colorStringS);
        pos_2.setBadge(badgeType,colorStringP,colorStringS);
        pos_3.setBadge( badgeType,colorStringP,colorStringS);
        pos_4.setBadge( badgeType,colorStringP,colorStringS);
        pos_5.setBadge( badgeType,colorStringP,colorStringS);
        pos_6.setBadge( badgeType,colorStringP,colorStringS);
        pos_7.setBadge( badgeType,colorStringP,colorStringS);
        pos_8.setBadge( badgeType,colorStringP,colorStringS);
        pos_9.setBadge( badgeType,colorStringP,colorStringS);
        pos_10.setBadge(badgeType,colorStringP,colorStringS);
        pos_11.setBadge(badgeType,colorStringP,colorStringS);
        pos_12.setBadge(badgeType,colorStringP,colorStringS);
        pos_13.setBadge(badgeType,colorStringP,colorStringS);
        pos_14.setBadge( badgeType,colorStringP,colorStringS);
        pos_15.setBadge( badgeType,colorStringP,colorStringS);
        pos_16.setBadge( badgeType,colorStringP,colorStringS);
        pos_17.setBadge( badgeType,colorStringP,colorStringS);

        // Each slot pos_N reads the lineup entry keyed N + 1, so pos_1 shows key 2 and pos_17
        // shows key 18, and key 1 is never read here. Every key from 2 to 18 must be present
        // before this runs, because getPosicao_id() is called on each entry without a null check.
        pos_1.setStatus(lineup.get(2).getPosicao_id(),lineup.get(2).getPosicao_id_2(), pos_1_id);
        pos_2.setStatus(lineup.get(3).getPosicao_id(),lineup.get(3).getPosicao_id_2(), pos_2_id);
        pos_3.setStatus(lineup.get(4).getPosicao_id(),lineup.get(4).getPosicao_id_2(), pos_3_id);
        pos_4.setStatus(lineup.get(5).getPosicao_id(),lineup.get(5).getPosicao_id_2(), pos_4_id);
        pos_5.setStatus(lineup.get(6).getPosicao_id(),lineup.get(6).getPosicao_id_2(), pos_5_id);
        pos_6.setStatus(lineup.get(7).getPosicao_id(),lineup.get(7).getPosicao_id_2(), pos_6_id);
        pos_7.setStatus(lineup.get(8).getPosicao_id(),lineup.get(8).getPosicao_id_2(), pos_7_id);
        pos_8.setStatus(lineup.get(9).getPosicao_id(),lineup.get(9).getPosicao_id_2(), pos_8_id);
        pos_9.setStatus( lineup.get(10).getPosicao_id(),lineup.get(10).getPosicao_id_2(), pos_9_id);
        pos_10.setStatus(lineup.get(11).getPosicao_id(),lineup.get(11).getPosicao_id_2(), pos_10_id);
        pos_11.setStatus(lineup.get(12).getPosicao_id(),lineup.get(12).getPosicao_id_2(), pos_11_id);
        pos_12.setStatus(lineup.get(13).getPosicao_id(),lineup.get(13).getPosicao_id_2(), pos_12_id);
        pos_13.setStatus(lineup.get(14).getPosicao_id(),lineup.get(14).getPosicao_id_2(), pos_13_id);
        pos_14.setStatus( lineup.get(15).getPosicao_id(),lineup.get(15).getPosicao_id_2(), pos_14_id);
        pos_15.setStatus( lineup.get(16).getPosicao_id(),lineup.get(16).getPosicao_id_2(), pos_15_id);
        pos_16.setStatus(lineup.get(17).getPosicao_id(),lineup.get(17).getPosicao_id_2(), pos_16_id);
        pos_17.setStatus( lineup.get(18).getPosicao_id(),lineup.get(18).getPosicao_id_2(), pos_17_id);


        // requireNonNull fails here with a NullPointerException if an entry is missing. In
        // practice setStatus above has already dereferenced the same entry, so a missing key stops
        // the method at that earlier call.
        pos_1.addPlayer(Objects.requireNonNull(lineup.get(2)), pos_1_id);
        pos_2.addPlayer(Objects.requireNonNull(lineup.get(3)), pos_2_id);
        pos_3.addPlayer(Objects.requireNonNull(lineup.get(4)), pos_3_id);
        pos_4.addPlayer(Objects.requireNonNull(lineup.get(5)), pos_4_id);
        pos_5.addPlayer(Objects.requireNonNull(lineup.get(6)), pos_5_id);
        pos_6.addPlayer(Objects.requireNonNull(lineup.get(7)), pos_6_id);
        pos_7.addPlayer(Objects.requireNonNull(lineup.get(8)), pos_7_id);
        pos_8.addPlayer(Objects.requireNonNull(lineup.get(9)), pos_8_id);
        pos_9.addPlayer(Objects.requireNonNull(lineup.get(10)), pos_9_id);
        pos_10.addPlayer(Objects.requireNonNull(lineup.get(11)), pos_10_id);
        pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
        pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
        pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
        pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
        pos_15.addPlayer(Objects.requireNonNull(lineup.get(16)), pos_15_id);
        pos_16.addPlayer(Objects.requireNonNull(lineup.get(17)), pos_16_id);
        pos_17.addPlayer(Objects.requireNonNull(lineup.get(18)), pos_17_id);



        // Ratings are hidden after addPlayer, which keeps the hidden state from being lost when
        // the slot is refilled.
        pos_1.hideRating();
        pos_2.hideRating();
        pos_3.hideRating();
        pos_4.hideRating();
        pos_5.hideRating();
        pos_6.hideRating();
        pos_7.hideRating();
        pos_8.hideRating();
        pos_9.hideRating();
        pos_10.hideRating();
        pos_11.hideRating();
        pos_12.hideRating();
        pos_13.hideRating();
        pos_14.hideRating();
        pos_15.hideRating();
        pos_16.hideRating();
        pos_17.hideRating();


        // The list is refreshed only after all seventeen slots hold their players.
        refreshRecyclerView();
        // The advanced-position change is posted 300 ms later on the main looper instead of being
        // called directly, so it runs only after this method returns and the refresh above has
        // been queued. Moving it ahead of the slot updates would apply it to slots that have not
        // been filled yet.
        new Handler(Looper.getMainLooper()).postDelayed(
                this::changeToAdvancedPosition,
                300);
    }

    /**
     * Hides the stats on every slot and registers this fragment as the long-click and drag
     * listener. Slots pos_1 to pos_10 are always wired, while pos_11 to pos_17 are wired only
     * under the condition below.
     */
    private void dragDropSetup() {

        pos_1.hideStats();
        pos_2.hideStats();
        pos_3.hideStats();
        pos_4.hideStats();
        pos_5.hideStats();
        pos_6.hideStats();
        pos_7.hideStats();
        pos_8.hideStats();
        pos_9.hideStats();
        pos_10.hideStats();
        pos_11.hideStats();
        pos_12.hideStats();
        pos_13.hideStats();
        pos_14.hideStats();
        pos_15.hideStats();
        pos_16.hideStats();
        pos_17.hideStats();


        // The same fragment instance handles every slot, so onLongClick and onDrag must tell slots
        // apart by the view they receive.
        pos_1.setOnLongClickListener(this);
        pos_1.setOnDragListener(this);
        pos_2.setOnLongClickListener(this);
        pos_2.setOnDragListener(this);
        pos_3.setOnLongClickListener(this);
        pos_3.setOnDragListener(this);
        pos_4.setOnLongClickListener(this);
        pos_4.setOnDragListener(this);
        pos_5.setOnLongClickListener(this);
        pos_5.setOnDragListener(this);
        pos_6.setOnLongClickListener(this);
        pos_6.setOnDragListener(this);
        pos_7.setOnLongClickListener(this);
        pos_7.setOnDragListener(this);
        pos_8.setOnLongClickListener(this);
        pos_8.setOnDragListener(this);
        pos_9.setOnLongClickListener(this);
        pos_9.setOnDragListener(this);
        pos_10.setOnLongClickListener(this);
        pos_10.setOnDragListener(this);

        // Substitute slots only get drag-and-drop when a player with a position occupies them
        if ((lineup.get(12) != null) && (Objects.requireNonNull(lineup.get(12)).getPosicao_id() > 0)) {
            pos_11.setOnLongClickListener(this);
            pos_11.setOnDragListener(this);
        }
        if ((lineup.get(13) != null) && (Objects.requireNonNull(lineup.get(13)).getPosicao_id() > 0)) {
            pos_12.setOnLongClickListener(this);
            pos_12.setOnDragListener(this);
        }
        if ((lineup.get(14) != null) && (Objects.requireNonNull(lineup.get(14)).getPosicao_id() > 0)) {
            pos_13.setOnLongClickListener(this);
            pos_13.setOnDragListener(this);
        }
        if ((lineup.get(15) != null) && (Objects.requireNonNull(lineup.get(15)).getPosicao_id() > 0)) {
            pos_14.setOnLongClickListener(this);
            pos_14.setOnDragListener(this);
        }
        if ((lineup.get(16) != null) && (Objects.requireNonNull(lineup.get(16)).getPosicao_id() > 0)) {
            pos_15.setOnLongClickListener(this);
            pos_15.setOnDragListener(this);
        }
        if ((lineup.get(17) != null) && (Objects.requireNonNull(lineup.get(17)).getPosicao_id() > 0)) {
            pos_16.setOnLongClickListener(this);
            pos_16.setOnDragListener(this);
        }
        // pos_17 is the last slot and maps to key 18, the highest lineup key read anywhere in this
        // file.
        if ((lineup.get(18) != null) && (Objects.requireNonNull(lineup.get(18)).getPosicao_id() > 0)) {
            pos_17.setOnLongClickListener(this);
            pos_17.setOnDragListener(this);
        }
    }

}
