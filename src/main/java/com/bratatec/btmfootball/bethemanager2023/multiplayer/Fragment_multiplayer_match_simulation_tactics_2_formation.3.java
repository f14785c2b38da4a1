/*
 * Adjusts the on-screen positions of a multiplayer match formation and tracks how many
 * substitutions each side has left. changeToAdvancedPosition reads the chosen formation's id and
 * its per-position markers and shifts each position view forward or back. It hands the actual
 * movement to helper methods: moveToAttackFromStandartPos, moveToDefendFromStandartPos,
 * moveForwardtoWinger, moveTo3_CB_positions and moveTo3_ATK_positions. It re-enables the back and
 * next buttons only as its last step. checkIfsubValid picks the home or away counter from isHome
 * to decide whether another substitution is allowed.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

// Moves the player positions into the attacking or defending spots of the chosen formation,
// and checks whether a substitute can still be made.
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener  {
    /**
     * Made clickable again at the end of changeToAdvancedPosition, after every position move for
     * the chosen formation has been issued.
     */
    private MaterialButton bt_back;
    private MaterialButton bt_next;
    /**
     * Supplies the per-position markers through getPos_1 to getPos_10. A value of 1 moves a
     * position toward attack, -1 toward defence, and any other value leaves it where it is. It
     * must be non-null whenever formation_id_chosed is between 1 and 11.
     */
    private Formation_multiplayer formation_chosed;
    /**
     * Selects which formation branch runs. The branches are separate ifs, but one id matches at
     * most one of them. An id outside 1 to 11 runs no branch, so only the buttons are re-enabled.
     */
    private int formation_id_chosed;

    /**
     * Position views moved by changeToAdvancedPosition; each is passed to a move helper together
     * with its matching id field.
     */
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    private CustomPositionView_multiplayer pos_10;


    /**
     * Ids paired with the position views above; every formation branch except formation 1 passes
     * them as the second argument to the move helpers.
     */
    private int pos_1_id;
    private int pos_4_id;
    private int pos_5_id;
    private int pos_6_id;
    private int pos_7_id;
    private int pos_8_id;
    private int pos_9_id;
    private int pos_10_id;

    /**
     * Chooses which substitution counter checkIfsubValid tests.
     */
    private boolean isHome;

    /**
     * Both sides start with 5 substitutions available; checkIfsubValid only reads these counters.
     */
    private int nSubsHome=5;
    private int nSubsAway=5;

    /**
     * Applies the chosen formation's attack or defence shifts, then unlocks navigation. Because of
     * the if / else if pairs, each position gets at most one directional move from its formation
     * branch.
     */
    private void changeToAdvancedPosition() {

        //formation 1
        if (formation_id_chosed == 1) {
            // Formation 1 passes fixed numbers as the second argument instead of the pos_*_id
            // fields, so changing those fields does not affect this branch. Positions 1 and 4 can
            // only move forward here, and positions 9 and 10 only back.
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,1);
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,5);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,6);
            else if (formation_chosed.getPos_5() == -1) moveToDefendFromStandartPos(pos_5,6);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,7);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,7);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,9);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,9);
            if (formation_chosed.getPos_8() == 1) moveToAttackFromStandartPos(pos_8,10);
            else if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,10);
            // In formation 1 the two front positions have no attacking move; only a -1 marker
            // changes them.
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,12);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,14);
        }


        //formation 2
        if (formation_id_chosed == 2) {
            // Formation 2 handles only positions 1, 4, 9 and 10; markers on positions 5 to 8 are
            // ignored.
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,pos_4_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 3
        if (formation_id_chosed == 3) {
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,pos_4_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            else if (formation_chosed.getPos_5() == -1) moveToDefendFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,pos_7_id);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            // In formation 3, positions 8 and 10 can only drop back here. Their markers are also
            // passed on to moveTo3_ATK_positions after this branch.
            if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 4
        if (formation_id_chosed == 4) {
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,pos_4_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,pos_7_id);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            if (formation_chosed.getPos_8() == 1) moveToAttackFromStandartPos(pos_8,pos_8_id);
            else if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,pos_8_id);
            // Formation 4 lets position 9 move only forward, while position 10 moves only back.
            if (formation_chosed.getPos_9() == 1) moveToAttackFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 5
        if (formation_id_chosed == 5) {
            // Formation 5 never moves position 4, whatever its marker is.
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,pos_7_id);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            if (formation_chosed.getPos_8() == 1) moveToAttackFromStandartPos(pos_8,pos_8_id);
            else if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == 1) moveToAttackFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 6
        if (formation_id_chosed == 6) {
            // Formation 6 handles only positions 1 and 5; every other marker is ignored.
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
        }

        //formation 7
        if (formation_id_chosed == 7) {
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,pos_7_id);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            if (formation_chosed.getPos_8() == 1) moveToAttackFromStandartPos(pos_8,pos_8_id);
            else if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,pos_8_id);
            // Formation 7 is the only branch where position 9 can move in either direction.
            if (formation_chosed.getPos_9() == 1) moveToAttackFromStandartPos(pos_9,pos_9_id);
            else if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 8
        if (formation_id_chosed == 8) {
            // Formations 8, 9 and 10 first rearrange the defence into three centre-backs, before
            // any single position is shifted. Position 1 is never moved in these three branches.
            moveTo3_CB_positions();
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,pos_4_id);
            else if (formation_chosed.getPos_4() == -1) moveToDefendFromStandartPos(pos_4,pos_4_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            else if (formation_chosed.getPos_5() == -1) moveToDefendFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,pos_7_id);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            if (formation_chosed.getPos_8() == 1) moveToAttackFromStandartPos(pos_8,pos_8_id);
            else if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 9
        if (formation_id_chosed == 9) {
            moveTo3_CB_positions();
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,pos_4_id);
            else if (formation_chosed.getPos_4() == -1) moveToDefendFromStandartPos(pos_4,pos_4_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            else if (formation_chosed.getPos_5() == -1) moveToDefendFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == 1) moveToAttackFromStandartPos(pos_7,pos_7_id);
            else if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            // In formation 9 a -1 marker on position 8 or 10 calls moveForwardtoWinger instead of
            // the plain defend move.
            if (formation_chosed.getPos_8() == -1) moveForwardtoWinger(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveForwardtoWinger(pos_10,pos_10_id);
        }

        //formation 10
        if (formation_id_chosed == 10) {
            // Formation 10 ignores the markers for positions 4 to 7. It always drops 4 and 5 back
            // and pushes 6 and 7 forward.
            moveTo3_CB_positions();
            moveToDefendFromStandartPos(pos_4,pos_4_id);
            moveToDefendFromStandartPos(pos_5,pos_5_id);
            moveToAttackFromStandartPos(pos_6,pos_6_id);
            moveToAttackFromStandartPos(pos_7,pos_7_id);
            // Position 9 is the only marker formation 10 reads in its own branch; positions 8 and
            // 10 are handled only through the moveTo3_ATK_positions step.
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
        }

        //formation 11
        if (formation_id_chosed == 11) {
            if (formation_chosed.getPos_1() == 1) moveToAttackFromStandartPos(pos_1,pos_1_id);
            if (formation_chosed.getPos_4() == 1) moveToAttackFromStandartPos(pos_4,pos_4_id);
            if (formation_chosed.getPos_5() == 1) moveToAttackFromStandartPos(pos_5,pos_5_id);
            else if (formation_chosed.getPos_5() == -1) moveToDefendFromStandartPos(pos_5,pos_5_id);
            if (formation_chosed.getPos_6() == 1) moveToAttackFromStandartPos(pos_6,pos_6_id);
            else if (formation_chosed.getPos_6() == -1) moveToDefendFromStandartPos(pos_6,pos_6_id);
            if (formation_chosed.getPos_7() == -1) moveToDefendFromStandartPos(pos_7,pos_7_id);
            // Formation 11 uses the same winger move for positions 8 and 10 as formation 9, but it
            // keeps the standard back line.
            if (formation_chosed.getPos_8() == -1) moveForwardtoWinger(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveForwardtoWinger(pos_10,pos_10_id);
        }

        // Formations 3, 9 and 10 get an extra front-line rearrangement driven by the raw markers
        // of positions 8 and 10. It runs after the branch's own moves, so for formations 3 and 9
        // those positions may already have been shifted. For example, formation 9 with getPos_8()
        // == -1 first calls moveForwardtoWinger on position 8, then passes -1 here.
        if (formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) moveTo3_ATK_positions(formation_chosed.getPos_8(),formation_chosed.getPos_10());
        // Runs for every formation id, including ids that matched no branch, so navigation is
        // unlocked even when no position moved.
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    /**
     * Returns whether the side selected by isHome still has a substitution left. For example, with
     * isHome true and nSubsHome at 5 the result is true. With nSubsHome at 0 or below it is false,
     * and nSubsAway is not consulted.
     */
    private boolean checkIfsubValid(){
        if (isHome){
            if (nSubsHome<1)return false;
        }
        else{
            if (nSubsAway<1)return false;
        }

        // Reached only when the selected counter is at least 1.
        return true;
    }
}
