package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

/**
 * Fragment that lays out the multiplayer formation and shifts each position view according to its
 * advanced role; it listens for long-clicks, drags and role changes.
 */
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener{
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    private CustomPositionView_multiplayer pos_10;
    private int pos_1_id;
    private int pos_4_id;
    private int pos_5_id;
    private int pos_6_id;
    private int pos_7_id;
    private int pos_8_id;
    private int pos_9_id;
    private int pos_10_id;
    private MaterialButton bt_next;
    private MaterialButton bt_back;

    private int formation_id = 1;
    private Formation_multiplayer actual_formation = new Formation_multiplayer();


    /**
     * Role values read from actual_formation: 1 moves a slot toward attack, -1 toward defence, and
     * any other value leaves it at its standard place. Each slot is moved at most once per
     * formation branch because attack and defend are joined with else-if.
     */
    private void changeToAdvancedPosition(){                //depending on the actual formation i change the positions based on if the role is attacking or defending
        // Formation 1 passes fixed literal ids (1, 5, 6, 7, 9, 10, 12, 14) instead of the stored
        // pos_X_id fields, so this branch does not depend on those fields having been set.
        if(formation_id==1){
            // In formation 1 the first two slots can only go forward and the last two can only
            // drop back; the middle four accept both directions.
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, 1);
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, 5);

            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, 6);
            else if(actual_formation.getPos_5()==-1)moveToDefendFromStandartPos(pos_5, 6);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, 7);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, 7);
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, 9);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, 9);
            if(actual_formation.getPos_8()==1) moveToAttackFromStandartPos(pos_8, 10);
            else if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, 10);

            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, 12);
            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, 14);
        }
        if(formation_id==2){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, pos_4_id);
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, pos_10_id);
        }
        if(formation_id==3){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, pos_4_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
            else if(actual_formation.getPos_5()==-1) moveToDefendFromStandartPos(pos_5, pos_5_id);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, pos_6_id);
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, pos_7_id);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);

            if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, pos_8_id);
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, pos_10_id);
        }
        if(formation_id==4){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, pos_4_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);

            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, pos_6_id);;
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, pos_7_id);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);;
            if(actual_formation.getPos_8()==1) moveToAttackFromStandartPos(pos_8, pos_8_id);
            else if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, pos_8_id);;
            if(actual_formation.getPos_9()==1) moveToAttackFromStandartPos(pos_9, pos_9_id);

            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, pos_10_id);;
        }
        if(formation_id==5){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, pos_7_id);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);;
            if(actual_formation.getPos_8()==1) moveToAttackFromStandartPos(pos_8, pos_8_id);
            else if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, pos_8_id);;
            if(actual_formation.getPos_9()==1) moveToAttackFromStandartPos(pos_9, pos_9_id);

            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, pos_10_id);;
        }
        // Formation 6 only checks slots 1 and 5; every other slot keeps its standard place
        // whatever its role value.
        if(formation_id==6){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
        }
        if(formation_id==7){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, pos_6_id);;
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, pos_7_id);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);;
            if(actual_formation.getPos_8()==1) moveToAttackFromStandartPos(pos_8, pos_8_id);
            else if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, pos_8_id);;
            if(actual_formation.getPos_9()==1) moveToAttackFromStandartPos(pos_9, pos_9_id);
            else if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);;

            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, pos_10_id);;
        }
        if(formation_id==8){
            // Formations 8, 9 and 10 first reposition via moveTo3_CB_positions before any per-slot
            // shift, so the role moves below start from that layout; reordering would change where
            // the views end up.
            moveTo3_CB_positions();
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, pos_4_id);
            else if(actual_formation.getPos_4()==-1) moveToDefendFromStandartPos(pos_4, pos_4_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
            else if(actual_formation.getPos_5()==-1) moveToDefendFromStandartPos(pos_5, pos_5_id);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, pos_6_id);
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, pos_7_id);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);
            if(actual_formation.getPos_8()==1) moveToAttackFromStandartPos(pos_8, pos_8_id);
            else if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, pos_8_id);

            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveToDefendFromStandartPos(pos_10, pos_10_id);;
        }
        if(formation_id==9){
            moveTo3_CB_positions();
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, pos_4_id);
            else if(actual_formation.getPos_4()==-1) moveToDefendFromStandartPos(pos_4, pos_4_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
            else if(actual_formation.getPos_5()==-1) moveToDefendFromStandartPos(pos_5, pos_5_id);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, pos_6_id);
            if(actual_formation.getPos_7()==1) moveToAttackFromStandartPos(pos_7, pos_7_id);
            else if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);

            // In formations 9 and 11 a -1 on slots 8 and 10 calls moveForwardtoWinger rather than
            // the defend move, so the same role value means a different shift here than in other
            // formations.
            if(actual_formation.getPos_8()==-1) moveForwardtoWinger(pos_8,pos_8_id);
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveForwardtoWinger(pos_10,pos_10_id);
        }
        if(formation_id==10){
            moveTo3_CB_positions();
            // Formation 10 ignores the stored roles for slots 4 to 7 and always applies these
            // fixed defend and attack moves.
            moveToDefendFromStandartPos(pos_4, pos_4_id);

            moveToDefendFromStandartPos(pos_5, pos_5_id);

            moveToAttackFromStandartPos(pos_6, pos_6_id);

            moveToAttackFromStandartPos(pos_7, pos_7_id);

            // In formation 10 slots 1, 8 and 10 are never shifted individually; slots 8 and 10 are
            // handled only by moveTo3_ATK_positions at the end.
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
        }
        if(formation_id==11){
            if(actual_formation.getPos_1()==1) moveToAttackFromStandartPos(pos_1, pos_1_id);
            if(actual_formation.getPos_4()==1) moveToAttackFromStandartPos(pos_4, pos_4_id);
            if(actual_formation.getPos_5()==1) moveToAttackFromStandartPos(pos_5, pos_5_id);
            else if(actual_formation.getPos_5()==-1) moveToDefendFromStandartPos(pos_5, pos_5_id);
            if(actual_formation.getPos_6()==1) moveToAttackFromStandartPos(pos_6, pos_6_id);
            else if(actual_formation.getPos_6()==-1) moveToDefendFromStandartPos(pos_6, pos_6_id);
            if(actual_formation.getPos_7()==-1) moveToDefendFromStandartPos(pos_7, pos_7_id);
            if(actual_formation.getPos_8()==-1) moveForwardtoWinger(pos_8,pos_8_id);
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveForwardtoWinger(pos_10,pos_10_id);
        }

        // Runs after the per-formation moves for formations 3, 9 and 10, passing the raw role
        // values of slots 8 and 10, so it sees the views already shifted above.
        if(formation_id==3 || formation_id==9 || formation_id==10) moveTo3_ATK_positions(actual_formation.getPos_8(),actual_formation.getPos_10());
        // Navigation buttons are re-enabled only once every move has been issued; this runs for
        // any formation_id, including ids with no matching branch.
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

}
