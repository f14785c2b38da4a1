/*
 * Keeps a match lineup for a formation screen and animates the on-field position views.
 * makeChangesOnPosition swaps two players across three pieces of shared state: the position views
 * pos_1..pos_17, the lineup map, and the ordered id list lineupArray, which it rebuilds after
 * every swap. The move methods place a view at a starting translation and slide it to a target
 * translation over 180 ms. Those offsets are measured in tenths of widthField and ninths of
 * heightField. The fragment also declares itself a long-click, drag and advanced-role-change
 * listener.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

    //tactic formation variable
    float widthField = 0;
    float heightField = 0;

    //POSTION views:
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10, pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;
    /**
     * Each id is passed together with its view to subPlayerBeforeMatch, so pos_N always goes with
     * pos_N_id.
     */
    private int pos_1_id, pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id,
            pos_10_id, pos_11_id, pos_12_id, pos_13_id, pos_14_id, pos_15_id, pos_16_id, pos_17_id;


    //LINEUP hashmap and advanced stuff:
    private ArrayList<Integer> lineupArray = new ArrayList<Integer>();
    /**
     * Keyed from 1. View pos_N shows the player stored under key N + 1, so the 17 views cover keys
     * 2..18.
     */
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<Integer, Player_multiplayer>();

    /**
     * Swaps the players of two position views, for example one dragged onto another. Both
     * positions are view numbers 1..17, and their lineup keys are one higher. Example: source 3
     * and dest 5, with A at key 4 and B at key 6. Afterwards pos_5 shows A, pos_3 shows B, the map
     * holds key 4 = B and key 6 = A, and lineupArray has B's id at index 3 and A's id at index 5.
     */
    private void makeChangesOnPosition(int pos_source, int pos_dest) {

        ///////////////////////////////////////////////////////////////////////
        //change player source to position destination
        Player_multiplayer player_source_player = lineup.get(pos_source + 1);
        // Both players are read before anything is written. If the map were updated first, the
        // second read would return the player already moved, and one player would be lost from the
        // lineup. When source equals dest, both reads return the same player and the map ends
        // unchanged.
        Player_multiplayer player_dest_player = lineup.get(pos_dest + 1);

        // A destination outside 1..17 updates no view, but the map entries further down are still
        // swapped.
        if (pos_dest == 1) {
            pos_1.subPlayerBeforeMatch(player_source_player, pos_1_id);
        } else if (pos_dest == 2) {
            pos_2.subPlayerBeforeMatch(player_source_player, pos_2_id);
        } else if (pos_dest == 3) {
            pos_3.subPlayerBeforeMatch(player_source_player, pos_3_id);
        } else if (pos_dest == 4) {
            pos_4.subPlayerBeforeMatch(player_source_player, pos_4_id);

        } else if (pos_dest == 5) {
            pos_5.subPlayerBeforeMatch(player_source_player, pos_5_id);
        } else if (pos_dest == 6) {
            pos_6.subPlayerBeforeMatch(player_source_player, pos_6_id);
        } else if (pos_dest == 7) {
            pos_7.subPlayerBeforeMatch(player_source_player, pos_7_id);
        } else if (pos_dest == 8) {
            pos_8.subPlayerBeforeMatch(player_source_player, pos_8_id);

        } else if (pos_dest == 9) {
            pos_9.subPlayerBeforeMatch(player_source_player, pos_9_id);
        } else if (pos_dest == 10) {
            pos_10.subPlayerBeforeMatch(player_source_player, pos_10_id);
        } else if (pos_dest == 11) {
            pos_11.subPlayerBeforeMatch(player_source_player, pos_11_id);
        } else if (pos_dest == 12) {
            pos_12.subPlayerBeforeMatch(player_source_player, pos_12_id);

        } else if (pos_dest == 13) {
            pos_13.subPlayerBeforeMatch(player_source_player, pos_13_id);
        } else if (pos_dest == 14) {
            pos_14.subPlayerBeforeMatch(player_source_player, pos_14_id);
        } else if (pos_dest == 15) {
            pos_15.subPlayerBeforeMatch(player_source_player, pos_15_id);
        } else if (pos_dest == 16) {
            pos_16.subPlayerBeforeMatch(player_source_player, pos_16_id);

        } else if (pos_dest == 17) {
            pos_17.subPlayerBeforeMatch(player_source_player, pos_17_id);
        }

        //change player destination to player souce
        if (pos_source == 1) {
            pos_1.subPlayerBeforeMatch(player_dest_player, pos_1_id);
        } else if (pos_source == 2) {
            pos_2.subPlayerBeforeMatch(player_dest_player, pos_2_id);
        } else if (pos_source == 3) {
            pos_3.subPlayerBeforeMatch(player_dest_player, pos_3_id);
        } else if (pos_source == 4) {
            pos_4.subPlayerBeforeMatch(player_dest_player, pos_4_id);

        } else if (pos_source == 5) {
            pos_5.subPlayerBeforeMatch(player_dest_player, pos_5_id);
        } else if (pos_source == 6) {
            pos_6.subPlayerBeforeMatch(player_dest_player, pos_6_id);
        } else if (pos_source == 7) {
            pos_7.subPlayerBeforeMatch(player_dest_player, pos_7_id);
        } else if (pos_source == 8) {
            pos_8.subPlayerBeforeMatch(player_dest_player, pos_8_id);

        } else if (pos_source == 9) {
            pos_9.subPlayerBeforeMatch(player_dest_player, pos_9_id);
        } else if (pos_source == 10) {
            pos_10.subPlayerBeforeMatch(player_dest_player, pos_10_id);
        } else if (pos_source == 11) {
            pos_11.subPlayerBeforeMatch(player_dest_player, pos_11_id);
        } else if (pos_source == 12) {
            pos_12.subPlayerBeforeMatch(player_dest_player, pos_12_id);

        } else if (pos_source == 13) {
            pos_13.subPlayerBeforeMatch(player_dest_player, pos_13_id);
        } else if (pos_source == 14) {
            pos_14.subPlayerBeforeMatch(player_dest_player, pos_14_id);
        } else if (pos_source == 15) {
            pos_15.subPlayerBeforeMatch(player_dest_player, pos_15_id);
        } else if (pos_source == 16) {
            pos_16.subPlayerBeforeMatch(player_dest_player, pos_16_id);

        } else if (pos_source == 17) {
            pos_17.subPlayerBeforeMatch(player_dest_player, pos_17_id);
        }

        // The map is updated only after both views have been given their new players.
        lineup.put(pos_source + 1, player_dest_player);
        lineup.put(pos_dest + 1, player_source_player);

        //REST OF LINEUP: rebuilt keeping the first entry
        int goalkeeper_id_jog = lineupArray.get(0);
        lineupArray.clear();
        lineupArray.add(goalkeeper_id_jog);
        // Every key from 2 to 18 must be present in lineup. A missing key yields null, and
        // getId_jog then throws with lineupArray already cleared.
        lineupArray.add(lineup.get(2).getId_jog());
        lineupArray.add(lineup.get(3).getId_jog());
        lineupArray.add(lineup.get(4).getId_jog());
        lineupArray.add(lineup.get(5).getId_jog());
        lineupArray.add(lineup.get(6).getId_jog());
        lineupArray.add(lineup.get(7).getId_jog());
        lineupArray.add(lineup.get(8).getId_jog());
        lineupArray.add(lineup.get(9).getId_jog());
        lineupArray.add(lineup.get(10).getId_jog());
        lineupArray.add(lineup.get(11).getId_jog());
        lineupArray.add(lineup.get(12).getId_jog());
        lineupArray.add(lineup.get(13).getId_jog());
        lineupArray.add(lineup.get(14).getId_jog());
        lineupArray.add(lineup.get(15).getId_jog());
        lineupArray.add(lineup.get(16).getId_jog());
        lineupArray.add(lineup.get(17).getId_jog());
        lineupArray.add(lineup.get(18).getId_jog());
        ///END REST

    }

    /**
     * Slides a view right by 0.6 field width and down by one third of field height. The start
     * point depends on posi_object. Example with widthField 1000 and heightField 900: for 11 it
     * goes from (-400, -300) to (200, 0), and for 6 it goes from (-400, 0) to (200, 300).
     */
    private void moveDownRigh_3move(CustomPositionView_multiplayer v, int posi_object) {
        float y_cv, x_cv;

        if (posi_object == 11) {
            x_cv = -widthField * 4 / 10;
            y_cv = -heightField * 3 / 9;
        } else if (posi_object == 12) {
            x_cv = -widthField * 2 / 10;
            y_cv = -heightField * 3 / 9;
        } else if (posi_object == 6) {
            x_cv = -(widthField * 4) / 10;
            y_cv = 0;
        } else if (posi_object == 7 || posi_object == 71) {
            x_cv = -(widthField * 2) / 10;
            y_cv = 0;
        } else {
            x_cv = 0;
            y_cv = 0;
        }

        // Both axes run in parallel at constant speed. The explicit start values make the view
        // jump to the start point before it moves, whatever its current translation is.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + (widthField * 6) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        y_cv,
                        y_cv + (heightField * 3 / 9)));
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Same down-right move with a wider horizontal shift of 0.8 width. With width 1000 and height
     * 900, code 11 goes from (-400, -300) to (400, 0), and any code other than 11 or 6 goes from
     * (0, 0) to (800, 300).
     */
    private void moveDownRigh_4move(CustomPositionView_multiplayer v, int posi_object) {
        float y_cv, x_cv;

        if (posi_object == 11) {
            x_cv = -widthField * 4 / 10;
            y_cv = -heightField * 3 / 9;
        } else if (posi_object == 6) {
            x_cv = -(widthField * 4) / 10;
            y_cv = 0;
        } else {
            x_cv = 0;
            y_cv = 0;
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + (widthField * 8) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        y_cv,
                        y_cv + (heightField * 3 / 9)));
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Down-right move with a 0.4 width shift. Code 12 goes from (-0.2w, -h/3) to (0.2w, 0), and
     * code 13 goes from (0, -h/3) to (0.4w, 0).
     */
    private void moveDownRigh_2move(CustomPositionView_multiplayer v, int posi_object) {
        float y_cv, x_cv;

        if (posi_object == 12) {
            x_cv = -widthField * 2 / 10;
            y_cv = -heightField * 3 / 9;
        } else if (posi_object == 13) {
            x_cv = 0;
            y_cv = -heightField * 3 / 9;
        } else {
            x_cv = 0;
            y_cv = 0;
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + (widthField * 4) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        y_cv,
                        y_cv + (heightField * 3 / 9)));
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * A small nudge near a wide forward spot, mirrored by side. Code 11 uses the left side, and
     * every other code uses the right side.
     */
    private void moveForwardtoWinger(CustomPositionView_multiplayer v, int posi_object) {
        float y_cv, x_cv;

        if (posi_object == 11) {
            x_cv = -(widthField * 4) / 10;
            y_cv = -heightField * 3 / 9;
            // Starts 0.05 width inward of the ±0.4 column. With width 1000 and height 900, x goes
            // from -350 to -375 and y from -300 to -250, so the view drifts outward and down by
            // one eighteenth of the height.
            x_cv += (float) ((widthField * 0.5) / 10);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(v,
                            "translationX", x_cv,
                            x_cv - (float) ((widthField * 0.25) / 10)),
                    ObjectAnimator.ofFloat(v,
                            "translationY",
                            y_cv,
                            y_cv + (float) ((heightField * 0.5) / 9))
            );
            set.setInterpolator(new LinearInterpolator());
            set.setDuration(180);
            set.start();
        } else {
            x_cv = (widthField * 4) / 10;
            y_cv = -heightField * 3 / 9;
            // Mirror image of the case for code 11: x goes from 350 to 375 for a width of 1000.
            x_cv -= (float) ((widthField * 0.5) / 10);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(v,
                            "translationX", x_cv,
                            x_cv + (float) ((widthField * 0.25) / 10)),
                    ObjectAnimator.ofFloat(v,
                            "translationY",
                            y_cv,
                            y_cv + (float) ((heightField * 0.5) / 9))
            );
            set.setInterpolator(new LinearInterpolator());
            set.setDuration(180);
            set.start();
        }


    }

    /**
     * Goes from (0, -h/6) to (0.4w, 0). This is the exact reverse of moveFrom10toAMC, whose start
     * and end points it swaps.
     */
    private void moveFromAMCto10(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = -heightField * 1.5f / 9;
        x_cv = 0;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + (widthField * 4) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        y_cv,
                        y_cv + (heightField * 1.5f / 9))

        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Goes from (0.2w, 0) to (0, -h/6), the same end point that moveFrom10toAMC and
     * moveFrom11toAMC reach.
     */
    private void moveFrom9toAMC(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = -heightField * 1.5f / 9;
        x_cv = widthField * 2 / 10;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv - (widthField * 2) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        0,
                        y_cv)
        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Goes from (-0.2w, 0) to (0, h/6). With width 1000 and height 900 that is from (-200, 0) to
     * (0, 150).
     */
    private void moveFrom7toDMC(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = 0;
        x_cv = -widthField * 2 / 10;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + (widthField * 2) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        0,
                        y_cv + (heightField * 1.5f / 9))
        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Moves only vertically, from (0, 0) to (0, h/6). This is the same end point as
     * moveFrom7toDMC.
     */
    private void moveFrom8toDMC(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = 0;
        x_cv = 0;

        AnimatorSet set = new AnimatorSet();
        // The X animator runs from 0 to 0, so X is pinned to no horizontal offset for the whole
        // animation.
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + 0),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        0,
                        y_cv + (heightField * 1.5f / 9))
        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Goes from (0.4w, 0) back to (0, -h/6). With width 1000 and height 900 that is from (400, 0)
     * to (0, -150).
     */
    private void moveFrom10toAMC(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = 0;
        x_cv = widthField * 4 / 10;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv - (widthField * 4) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        y_cv,
                        y_cv - (heightField * 1.5f / 9))
        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }

    /**
     * Goes from (-0.4w, -h/3) to (0, -h/6). For width 1000 and height 900 that is from (-400,
     * -300) to (0, -150), which rises and crosses to the same point reached by the other moves
     * into it.
     */
    private void moveFrom11toAMC(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = -heightField * 3 / 9;
        x_cv = -widthField * 4 / 10;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,
                        "translationX", x_cv,
                        x_cv + (widthField * 4) / 10),
                ObjectAnimator.ofFloat(v,
                        "translationY",
                        y_cv,
                        y_cv + (heightField * 1.5f / 9))
        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(180);
        set.start();
    }




}
