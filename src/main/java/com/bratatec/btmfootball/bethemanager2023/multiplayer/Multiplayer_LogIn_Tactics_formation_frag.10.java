/*
 * Applies a one-step role change to one slot of the current formation. The selected slot index and
 * the formation id together pick which stored position counter changes, the counter goes up or
 * down by one, and the matching position view is moved to its new role. After each -1 or 1 step
 * the updated counters are written to the formations database under the current formation id. The
 * listener then receives the formation id, the counters' array form and the lineup list. Counters,
 * views and their ids are fields shared by every branch, so each step starts from the state the
 * previous step left.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

// Handles a player's role change from the formation screen: it moves the affected position up or down,
// updates the formation counts, saves the formation and notifies the listener.
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener,View.OnDragListener,OnAdvancedRoleChangeListener {


    /**
     * Called at the end of every role change, including calls whose role value matched neither
     * branch.
     */
    private OnChangeFormationListener mListener;

    /**
     * Position views that the role-change branches move; only these eight slots change role here,
     * each paired with the id field of the same number.
     */
    private CustomPositionView_multiplayer pos_1,pos_4,pos_5,pos_6,pos_7,pos_8,pos_9,pos_10;

    /**
     * Each move call gets a view and the id of the same number (pos_4 with pos_4_id and so on), so
     * keep the pairs in step if a slot is added.
     */
    private int pos_1_id,pos_4_id,pos_5_id,pos_6_id,pos_7_id,pos_8_id,pos_9_id,pos_10_id;


    /**
     * Current formation id, starting at 1; it selects the slot mapping in every branch and is the
     * key the counters are saved under.
     */
    private int formation_id=1;

    /**
     * Handed to the listener as it stands after each role change; nothing in this method adds to
     * it.
     */
    private ArrayList<Integer> lineupArray=new ArrayList<Integer>();

    /**
     * Per-slot role counters for the current formation; each branch reads and writes one of them,
     * and the whole object is saved and then turned into an array for the listener.
     */
    private Formation_multiplayer actual_formation=new Formation_multiplayer();

    /**
     * Takes the index of the selected slot and a role step, -1 to move back or 1 to move forward.
     * The same index names different counters in different formations. An index outside 0 to 7, or
     * a formation with no branch at that index, changes nothing but is still saved and notified.
     */
    @Override
    public void onAdvancedRoleChanged(int selectedPosition_change, int changed_role) {
        // The -1 and 1 blocks mirror each other slot for slot, so keeping the mapping identical in
        // both lets a step forward undo a step back. Any other role value skips both blocks and
        // the save, but the listener is still called.
        if(changed_role==-1){

            // Index 0 is pos_1 in formations 1 to 7 and 11, pos_4 in 8 and 9, pos_8 in 10, and
            // pos_4 for any other id.
            if(selectedPosition_change==0){
                // In these formations the slot moves only between attacking and standard, so the
                // counter is lowered and the view moved without checking the new value.
                if(formation_id==1||formation_id==2||formation_id==3||formation_id==4||
                        formation_id==5||formation_id==6||formation_id==7||formation_id==11){
                    actual_formation.setPos_1(actual_formation.getPos_1()-1);
                    moveToStandartFromAttackingPos(pos_1,pos_1_id);
                }
                else if(formation_id==8||formation_id==9){
                    // In formations 8 and 9 this slot has three roles, so the value after the
                    // decrement picks the move: 1 becomes 0 and the view leaves attacking, 0
                    // becomes -1 and it goes from standard to defending. Example: pos_4 at 0 gives
                    // -1 and calls moveToDefendFromStandartPos. A value already at -1 becomes -2,
                    // matches neither branch, moves no view but is still saved.
                    actual_formation.setPos_4(actual_formation.getPos_4()-1);
                    if(actual_formation.getPos_4()==0){
                        moveToStandartFromAttackingPos(pos_4,pos_4_id);
                    }
                    else if(actual_formation.getPos_4()==-1){
                        moveToDefendFromStandartPos(pos_4,pos_4_id);
                    }
                }
                else if(formation_id==10){
                    // Formation 10 keeps the slot-0 player on pos_8, and a step back always calls
                    // moveForwardtoWinger.
                    actual_formation.setPos_8(actual_formation.getPos_8()-1);
                    moveForwardtoWinger(pos_8,pos_8_id);
                }
                else{
                    // Only indexes 0 and 1 have a fallback for unlisted formation ids; indexes 2
                    // to 7 do nothing for them.
                    actual_formation.setPos_4(actual_formation.getPos_4()-1);
                    moveToStandartFromAttackingPos(pos_4,pos_4_id);
                }
            }

            // Index 1 is pos_4 in formations 1 to 4 and 11, pos_5 in 8 and 9, pos_9 in 10, and
            // pos_5 for every other id, including 5, 6 and 7.
            if(selectedPosition_change==1){
                if(formation_id==1||formation_id==2||formation_id==3||
                        formation_id==4||formation_id==11){
                    actual_formation.setPos_4(actual_formation.getPos_4()-1);
                    moveToStandartFromAttackingPos(pos_4,pos_4_id);
                }
                else if(formation_id==8||formation_id==9){
                    actual_formation.setPos_5(actual_formation.getPos_5()-1);
                    if(actual_formation.getPos_5()==0){
                        moveToStandartFromAttackingPos(pos_5,pos_5_id);
                    }
                    else if(actual_formation.getPos_5()==-1){
                        moveToDefendFromStandartPos(pos_5,pos_5_id);
                    }
                }
                else if(formation_id==10){
                    // In formation 10 this slot only moves between standard and defending, so a
                    // step back always sends pos_9 to defend.
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToDefendFromStandartPos(pos_9,pos_9_id);
                }
                else{
                    actual_formation.setPos_5(actual_formation.getPos_5()-1);
                    moveToStandartFromAttackingPos(pos_5,pos_5_id);
                }
            }

            // Index 2 has no fallback: formation 6 and any unlisted id leave every counter
            // unchanged here.
            if(selectedPosition_change==2){

                if(formation_id==1||formation_id==3||formation_id==4||
                        formation_id==11){
                    actual_formation.setPos_5(actual_formation.getPos_5()-1);
                    if(actual_formation.getPos_5()==0){
                        moveToStandartFromAttackingPos(pos_5,pos_5_id);
                    }
                    else if(actual_formation.getPos_5()==-1){
                        moveToDefendFromStandartPos(pos_5,pos_5_id);
                    }
                }
                else if(formation_id==2){
                    // In formation 2 this index reaches pos_9, and only the standard-to-defending
                    // move is used.
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToDefendFromStandartPos(pos_9,pos_9_id);
                }
                else if(formation_id==5||formation_id==7||formation_id==8||formation_id==9){
                    actual_formation.setPos_6(actual_formation.getPos_6()-1);
                    if(actual_formation.getPos_6()==0){
                        moveToStandartFromAttackingPos(pos_6,pos_6_id);
                    }
                    else if(actual_formation.getPos_6()==-1){
                        moveToDefendFromStandartPos(pos_6,pos_6_id);
                    }
                }
                else if(formation_id==10){
                    // Formation 10 uses pos_10 here as a winger slot, the same way it treats pos_8
                    // at index 0.
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveForwardtoWinger(pos_10,pos_10_id);
                }

            }

            // Index 3 is pos_6 in formations 1, 3, 4 and 11, pos_7 in 5, 7, 8 and 9, and pos_10 in
            // 2; formations 6 and 10 have no slot at this index.
            if(selectedPosition_change==3){
                if(formation_id==1||formation_id==3||formation_id==4||
                        formation_id==11){
                    actual_formation.setPos_6(actual_formation.getPos_6()-1);
                    if(actual_formation.getPos_6()==0){
                        moveToStandartFromAttackingPos(pos_6,pos_6_id);
                    }
                    else if(actual_formation.getPos_6()==-1){
                        moveToDefendFromStandartPos(pos_6,pos_6_id);
                    }
                }
                else if(formation_id==5||formation_id==7||formation_id==8||formation_id==9){
                    actual_formation.setPos_7(actual_formation.getPos_7()-1);
                    if(actual_formation.getPos_7()==0){
                        moveToStandartFromAttackingPos(pos_7,pos_7_id);
                    }
                    else if(actual_formation.getPos_7()==-1){
                        moveToDefendFromStandartPos(pos_7,pos_7_id);
                    }
                }
                else if(formation_id==2){
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveToDefendFromStandartPos(pos_10,pos_10_id);
                }
            }

            // Index 4 is pos_7 in 1, 3, 4 and 11, pos_8 with three roles in 5, 7 and 8, and pos_8
            // as a winger slot in 9; formations 2, 6 and 10 change nothing.
            if(selectedPosition_change==4){
                if(formation_id==1||formation_id==3||formation_id==4||formation_id==11){
                    actual_formation.setPos_7(actual_formation.getPos_7()-1);
                    if(actual_formation.getPos_7()==0){
                        moveToStandartFromAttackingPos(pos_7,pos_7_id);
                    }
                    else if(actual_formation.getPos_7()==-1){
                        moveToDefendFromStandartPos(pos_7,pos_7_id);
                    }
                }
                else if(formation_id==5||formation_id==7||formation_id==8){
                    actual_formation.setPos_8(actual_formation.getPos_8()-1);
                    if(actual_formation.getPos_8()==0){
                        moveToStandartFromAttackingPos(pos_8,pos_8_id);
                    }
                    else if(actual_formation.getPos_8()==-1){
                        moveToDefendFromStandartPos(pos_8,pos_8_id);
                    }
                }
                else if(formation_id==9){
                    actual_formation.setPos_8(actual_formation.getPos_8()-1);
                    moveForwardtoWinger(pos_8,pos_8_id);
                }

            }

            // Index 5 is pos_8 with three roles in 1, 4 and 11, pos_8 as a winger slot in 3, pos_9
            // with three roles in 5, 7 and 8, and pos_9 with only the defending move in 9.
            if(selectedPosition_change==5){
                if(formation_id==1||formation_id==4||formation_id==11){
                    actual_formation.setPos_8(actual_formation.getPos_8()-1);
                    if(actual_formation.getPos_8()==0){
                        moveToStandartFromAttackingPos(pos_8,pos_8_id);
                    }
                    else if(actual_formation.getPos_8()==-1){
                        moveToDefendFromStandartPos(pos_8,pos_8_id);
                    }

                }
                else if(formation_id==3){
                    actual_formation.setPos_8(actual_formation.getPos_8()-1);
                    moveForwardtoWinger(pos_8,pos_8_id);
                }
                else if(formation_id==5||formation_id==7||formation_id==8){
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    if(actual_formation.getPos_9()==0){
                        moveToStandartFromAttackingPos(pos_9,pos_9_id);
                    }
                    else if(actual_formation.getPos_9()==-1){
                        moveToDefendFromStandartPos(pos_9,pos_9_id);
                    }
                }
                else if(formation_id==9){
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToDefendFromStandartPos(pos_9,pos_9_id);
                }

            }

            // Index 6 reaches pos_9 in 1, 3, 4 and 11 and pos_10 in 5, 7, 8 and 9; here the move
            // depends on the formation, not on the counter's new value.
            if(selectedPosition_change==6){

                if(formation_id==1||formation_id==3||formation_id==11){
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToDefendFromStandartPos(pos_9,pos_9_id);
                }
                else if(formation_id==4){
                    // Formation 4 is the only case at this index where pos_9 steps down from
                    // attacking to standard rather than from standard to defending.
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToStandartFromAttackingPos(pos_9,pos_9_id);
                }
                else if(formation_id==5||formation_id==7||formation_id==8){
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveToDefendFromStandartPos(pos_10,pos_10_id);
                }
                else if(formation_id==9){
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveForwardtoWinger(pos_10,pos_10_id);
                }
            }

            // Index 7 exists only in formations 1, 3, 4 and 11; every other formation changes
            // nothing here.
            if(selectedPosition_change==7){
                if(formation_id==1||formation_id==4||formation_id==11){
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveToDefendFromStandartPos(pos_10,pos_10_id);
                }
                else if(formation_id==3){
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveForwardtoWinger(pos_10,pos_10_id);
                }
            }

            // A new handler is opened for each change and closed right after the save, so no
            // database handle is kept between calls.
            SQLHandler_formations_user_multiplayer db_formations=new SQLHandler_formations_user_multiplayer(getContext());

            // Saves the whole counter object under the current formation id, after the view moves
            // and before the listener is notified.
            db_formations.setFormation(formation_id,actual_formation);
            db_formations.close();
        }
        else if(changed_role==1){
            if(selectedPosition_change==0){
                if(formation_id==1||formation_id==2||formation_id==3||formation_id==4||
                        formation_id==5||formation_id==6||formation_id==7||formation_id==11){
                    actual_formation.setPos_1(actual_formation.getPos_1()+1);
                    actual_formation.setPos_1(actual_formation.getPos_1());
                    moveToAttackFromStandartPos(pos_1,pos_1_id);

                }
                else if(formation_id==8||formation_id==9){
                    // For three-role slots the value after the increment picks the move: -1
                    // becomes 0 and the view returns from defending to standard, 0 becomes 1 and
                    // it goes to attacking. Example: pos_4 at -1 in formation 9 gives 0 and calls
                    // moveToStandartFromDefendingPos.
                    actual_formation.setPos_4(actual_formation.getPos_4()+1);
                    if(actual_formation.getPos_4()==1){
                        moveToAttackFromStandartPos(pos_4,pos_4_id);
                    }
                    else if(actual_formation.getPos_4()==0){
                        moveToStandartFromDefendingPos(pos_4,pos_4_id);
                    }
                }
                else if(formation_id==10){
                    // Formation 10 sends pos_8 back from winger to forward, reversing the index-0
                    // step back.
                    actual_formation.setPos_8(actual_formation.getPos_8()+1);
                    actual_formation.setPos_8(actual_formation.getPos_8());
                    moveWingertoForward(pos_8,pos_8_id);
                }
                else{
                    actual_formation.setPos_4(actual_formation.getPos_4()+1);
                    actual_formation.setPos_4(actual_formation.getPos_4());
                    moveToAttackFromStandartPos(pos_4,pos_4_id);
                }
            }

            if(selectedPosition_change==1){
                if(formation_id==1||formation_id==2||formation_id==3||
                        formation_id==4||formation_id==11){
                    actual_formation.setPos_4(actual_formation.getPos_4()+1);
                    moveToAttackFromStandartPos(pos_4,pos_4_id);
                }
                else if(formation_id==8||formation_id==9){
                    actual_formation.setPos_5(actual_formation.getPos_5()+1);
                    if(actual_formation.getPos_5()==1){
                        moveToAttackFromStandartPos(pos_5,pos_5_id);
                    }
                    else if(actual_formation.getPos_5()==0){
                        moveToStandartFromDefendingPos(pos_5,pos_5_id);
                    }
                }
                else if(formation_id==10){
                    actual_formation.setPos_9(actual_formation.getPos_9()+1);
                    // Formation 10 returns pos_9 from defending to standard, reversing the step
                    // back at the same index.
                    moveToStandartFromDefendingPos(pos_9,pos_9_id);
                }
                else{
                    actual_formation.setPos_5(actual_formation.getPos_5()+1);
                    moveToAttackFromStandartPos(pos_5,pos_5_id);
                }
            }

            if(selectedPosition_change==2){

                if(formation_id==1||formation_id==3||formation_id==4||
                        formation_id==11){
                    actual_formation.setPos_5(actual_formation.getPos_5()+1);
                    if(actual_formation.getPos_5()==1){
                        moveToAttackFromStandartPos(pos_5,pos_5_id);
                    }
                    else if(actual_formation.getPos_5()==0){
                        moveToStandartFromDefendingPos(pos_5,pos_5_id);
                    }
                }
                else if(formation_id==2){
                    // Formation 2 at index 2 returns pos_9 from defending to standard, the reverse
                    // of its step back.
                    actual_formation.setPos_9(actual_formation.getPos_9()+1);
                    moveToStandartFromDefendingPos(pos_9,pos_9_id);
                }
                else if(formation_id==5||formation_id==7||formation_id==8||formation_id==9){
                    actual_formation.setPos_6(actual_formation.getPos_6()+1);
                    if(actual_formation.getPos_6()==1){
                        moveToAttackFromStandartPos(pos_6,pos_6_id);
                    }
                    else if(actual_formation.getPos_6()==0){
                        moveToStandartFromDefendingPos(pos_6,pos_6_id);
                    }
                }
                else if(formation_id==10){
                    actual_formation.setPos_10(actual_formation.getPos_10()+1);
                    moveWingertoForward(pos_10,pos_10_id);
                }

            }

            if(selectedPosition_change==3){
                if(formation_id==1||formation_id==3||formation_id==4||
                        formation_id==11){
                    actual_formation.setPos_6(actual_formation.getPos_6()+1);
                    if(actual_formation.getPos_6()==1){
                        moveToAttackFromStandartPos(pos_6,pos_6_id);
                    }
                    else if(actual_formation.getPos_6()==0){
                        moveToStandartFromDefendingPos(pos_6,pos_6_id);
                    }
                }
                else if(formation_id==5||formation_id==7||formation_id==8||formation_id==9){
                    actual_formation.setPos_7(actual_formation.getPos_7()+1);
                    if(actual_formation.getPos_7()==1){
                        moveToAttackFromStandartPos(pos_7,pos_7_id);
                    }
                    else if(actual_formation.getPos_7()==0){
                        moveToStandartFromDefendingPos(pos_7,pos_7_id);
                    }
                }
                else if(formation_id==2){
                    actual_formation.setPos_10(actual_formation.getPos_10()+1);
                    moveToStandartFromDefendingPos(pos_10,pos_10_id);
                }
            }

            if(selectedPosition_change==4){
                if(formation_id==1||formation_id==3||formation_id==4||formation_id==11){
                    actual_formation.setPos_7(actual_formation.getPos_7()+1);
                    if(actual_formation.getPos_7()==1){
                        moveToAttackFromStandartPos(pos_7,pos_7_id);
                    }
                    else if(actual_formation.getPos_7()==0){
                        moveToStandartFromDefendingPos(pos_7,pos_7_id);
                    }
                }
                else if(formation_id==5||formation_id==7||formation_id==8){
                    actual_formation.setPos_8(actual_formation.getPos_8()+1);
                    if(actual_formation.getPos_8()==1){
                        moveToAttackFromStandartPos(pos_8,pos_8_id);
                    }
                    else if(actual_formation.getPos_8()==0){
                        moveToStandartFromDefendingPos(pos_8,pos_8_id);
                    }
                }
                else if(formation_id==9){
                    actual_formation.setPos_8(actual_formation.getPos_8()+1);
                    // Formation 9 at index 4 sends pos_8 from winger to forward, reversing
                    // moveForwardtoWinger.
                    moveWingertoForward(pos_8,pos_8_id);
                }

            }

            if(selectedPosition_change==5){
                if(formation_id==1||formation_id==4||formation_id==11){
                    actual_formation.setPos_8(actual_formation.getPos_8()+1);
                    if(actual_formation.getPos_8()==1){
                        moveToAttackFromStandartPos(pos_8,pos_8_id);
                    }
                    else if(actual_formation.getPos_8()==0){
                        moveToStandartFromDefendingPos(pos_8,pos_8_id);
                    }
                }
                else if(formation_id==3){
                    actual_formation.setPos_8(actual_formation.getPos_8()+1);
                    moveWingertoForward(pos_8,pos_8_id);
                }
                else if(formation_id==5||formation_id==7||formation_id==8){
                    actual_formation.setPos_9(actual_formation.getPos_9()+1);
                    if(actual_formation.getPos_9()==1){
                        moveToAttackFromStandartPos(pos_9,pos_9_id);
                    }
                    else if(actual_formation.getPos_9()==0){
                        moveToStandartFromDefendingPos(pos_9,pos_9_id);
                    }
                }
                else if(formation_id==9){
                    actual_formation.setPos_9(actual_formation.getPos_9()+1);
                    moveToStandartFromDefendingPos(pos_9,pos_9_id);
                }

            }

            if(selectedPosition_change==6){
                if(formation_id==1||formation_id==3||formation_id==11){
                    actual_formation.setPos_9(actual_formation.getPos_9()+1);
                    moveToStandartFromDefendingPos(pos_9,pos_9_id);
                }
                else if(formation_id==4){
                    // Formation 4 raises pos_9 to attacking here, mirroring its step back at index
                    // 6.
                    actual_formation.setPos_9(actual_formation.getPos_9()+1);
                    moveToAttackFromStandartPos(pos_9,pos_9_id);

                }
                else if(formation_id==5||formation_id==7||formation_id==8){
                    actual_formation.setPos_10(actual_formation.getPos_10()+1);
                    moveToStandartFromDefendingPos(pos_10,pos_10_id);
                }
                else if(formation_id==9){
                    actual_formation.setPos_10(actual_formation.getPos_10()+1);
                    moveWingertoForward(pos_10,pos_10_id);
                }
            }

            if(selectedPosition_change==7){
                if(formation_id==1||formation_id==4||formation_id==11){
                    actual_formation.setPos_10(actual_formation.getPos_10()+1);
                    moveToStandartFromDefendingPos(pos_10,pos_10_id);
                }
                else if(formation_id==3){
                    actual_formation.setPos_10(actual_formation.getPos_10()+1);
                    moveWingertoForward(pos_10,pos_10_id);
                }
            }

            // Same save as in the step-back block: open, store the counters under formation_id,
            // close.
            SQLHandler_formations_user_multiplayer db_formations=new SQLHandler_formations_user_multiplayer(getContext());

            db_formations.setFormation(formation_id,actual_formation);
            db_formations.close();
        }


        // Runs after either block, or alone when the role value was neither -1 nor 1. The listener
        // receives the formation id, the counters' array form and lineupArray as it stands.
        mListener.OnChangeFormation(formation_id,actual_formation.getArrayFormation(),lineupArray);


    }

}
