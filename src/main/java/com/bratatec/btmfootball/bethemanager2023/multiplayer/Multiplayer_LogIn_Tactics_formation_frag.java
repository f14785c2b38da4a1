/*
 * Drives a tactics screen where the team's players sit on a pitch grid. The user cycles through
 * eleven formations, moves players forward or back in their roles and swaps players by drag and
 * drop. Loading runs on a background executor: loadDB fills the lineup, formations, badge and
 * colours, and completing loadDBFuture creates the adapter and runs doAction and dragDropSetup on
 * the UI thread. Every move is an ObjectAnimator on translationX/Y, measured in tenths of the
 * field width and ninths of its height and chosen by the slot ids in pos_N_id. Formation and role
 * changes are saved through the SQLHandler classes and reported through OnChangeFormationListener.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.Objects;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.content.Context;
import android.widget.CompoundButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import android.content.ClipData;
import android.content.ClipDescription;
import android.view.DragEvent;

/**
 * The fragment is itself the long-click and drag listener for every registered position view, so
 * all drag traffic lands in onLongClick and onDrag. The role-change callback arrives from
 * RecyclerView_advancedRolesAdapter once createAdapter registers this fragment on it.
 */
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

    /**
     * Implemented by the hosting context, which onAttach enforces. It is called after each
     * formation switch and after each role change, with the formation id,
     * actual_formation.getArrayFormation() and, as the third argument, lineupArray.
     */
    public interface OnChangeFormationListener {
        void OnChangeFormation(int formation, ArrayList<Integer> lineupList, ArrayList<Integer> positionList);
    }

    /**
     * Prepended to the Firestore collection name, so with the default empty string the custom-team
     * query reads the "users" collection.
     */
    String collectionPrefix = "";
    /**
     * Completed by startLoadDb when loadDB's own future finishes, and failed with the same error
     * when it fails. onCreateView hangs two actions on it: the adapter is created only on success,
     * while drag setup is posted after either outcome.
     */
    CompletableFuture<Void> loadDBFuture = new CompletableFuture<>();

    /**
     * Pixel size of RLfield, set once by the layout listener in onCreateView. Every offset is a
     * fraction of these two values: columns lie 2/10 of the width apart and rows 3/9 of the height
     * apart. With a 1000 x 900 field a column step is 200 px and a row step is 300 px. Both stay 0
     * until the field is measured, and any animation started before then has zero distance.
     */
    float widthField = 0f;
    float heightField = 0f;

    protected ConstraintLayout RLfield;
    protected TextView formationName_label;
    private MaterialButton bt_next;
    private MaterialButton bt_back;

    protected RecyclerView recyclerView;

    protected SwitchCompat switch_stats ;

    /**
     * Null until createAdapter runs after loading; refreshRecyclerView skips its update while it
     * is null.
     */
    private RecyclerView_advancedRolesAdapter adapter;

    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    private OnChangeFormationListener mListener;

    /**
     * Badge and colours that doAction passes unchanged to all seventeen views. They come from the
     * local database, or from the Firestore team document for custom teams, where a missing badge
     * becomes 0.
     */
    private int badgeType;
    private String colorStringP;
    private String colorStringS;
    /**
     * Read from the arguments. A value below -1000 sends loadDB down the Firestore custom-team
     * path. It is also the key under which the formation buttons save the chosen formation.
     */
    private int team_id;

    /**
     * The seventeen position views, numbered as their drag tags "1" to "17". View pos_N shows
     * lineup key N+1. Only pos_1 to pos_10 are ever moved by the formation code; pos_11 to pos_17
     * keep slot id 0 and stay where the layout puts them.
     */
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_2;
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    private CustomPositionView_multiplayer pos_10;
    private CustomPositionView_multiplayer pos_11;
    private CustomPositionView_multiplayer pos_12;
    private CustomPositionView_multiplayer pos_13;
    private CustomPositionView_multiplayer pos_14;
    private CustomPositionView_multiplayer pos_15;
    private CustomPositionView_multiplayer pos_16;
    private CustomPositionView_multiplayer pos_17;

    /**
     * Slot id of each view in the current formation. Ids 1-5 form the back row (y +3/9 of the
     * height), 6-10 the middle row (y 0) and 11-15 the front row (y -3/9), each row running left
     * to right at x -4, -2, 0, 2 and 4 tenths of the width. 16 is the spot (0, +1.5/9) and 17 the
     * spot (0, -1.5/9). Ids 71 and 91 share slot 7's coordinates and 72 and 92 share slot 9's. 0
     * marks pos_11 to pos_17.
     */
    private int pos_1_id;
    private int pos_2_id;
    private int pos_3_id;
    private int pos_4_id;
    private int pos_5_id;
    private int pos_6_id;
    private int pos_7_id;
    private int pos_8_id;
    private int pos_9_id;
    private int pos_10_id;
    private int pos_11_id;
    private int pos_12_id;
    private int pos_13_id;
    private int pos_14_id;
    private int pos_15_id;
    private int pos_16_id;
    private int pos_17_id;

    /**
     * Current formation, kept in 1-11. Minus one, it indexes both formations and formations_name;
     * the button handlers wrap it around at both ends.
     */
    private int formation_id = 1;

    /**
     * Set by onLongClick for the view that starts a drag and cleared for that view in
     * ACTION_DRAG_ENDED. onDrag uses the flag to tell the dragged view apart from the drop
     * targets.
     */
    private boolean pos_1_isdragged = false;
    private boolean pos_2_isdragged = false;
    private boolean pos_3_isdragged = false;
    private boolean pos_4_isdragged = false;
    private boolean pos_5_isdragged = false;
    private boolean pos_6_isdragged = false;
    private boolean pos_7_isdragged = false;
    private boolean pos_8_isdragged = false;
    private boolean pos_9_isdragged = false;
    private boolean pos_10_isdragged = false;
    private boolean pos_11_isdragged = false;
    private boolean pos_12_isdragged = false;
    private boolean pos_13_isdragged = false;
    private boolean pos_14_isdragged = false;
    private boolean pos_15_isdragged = false;
    private boolean pos_16_isdragged = false;
    private boolean pos_17_isdragged = false;

    /**
     * Player ids in lineup order. Index i belongs to lineup key i+1; loadDB builds its id map that
     * way, and makeChangesOnPosition rebuilds the list the same way. Index 0 (key 1) has no view
     * on this screen and is carried over unchanged by every swap.
     */
    private ArrayList<Integer> lineupArray = new ArrayList<>();
    /**
     * Players by lineup key, as returned by getLineup11PlayerHashFormation. Keys 2 to 18 feed
     * pos_1 to pos_17, so all of them must be present once doAction runs.
     */
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();
    /**
     * Stored formations, read in an order where formations.get(formation_id - 1) is the selected
     * one. loadDB puts actual_formation itself in place of the entry with the same id. Because the
     * button handlers later reassign actual_formation from this list, role edits always change the
     * list's own objects.
     */
    private ArrayList<Formation_multiplayer> formations = new ArrayList<>();
    private final ArrayList<String> formations_name = new ArrayList<>();

    /**
     * The selected formation. Its getPos_N values set the advanced offsets: 1 puts the player at
     * pos_N forward of the slot, -1 puts it behind the slot and 0 leaves it on the slot.
     */
    private Formation_multiplayer actual_formation =new Formation_multiplayer();

    /**
     * View numbers (1-17) of the view that started the current drag and of the view it is
     * currently over. pos_other returns to 0 on exit and after a drop, so a drop away from any
     * other view swaps nothing.
     */
    private int pos_tapped=0;
    private int pos_other = 0;

    // Moves each position view from the centre of the field to its spot in the current formation
    private void centerToPositions(){
        // Each branch must place the views on the same slot ids that giveIdToPos assigns for that
        // formation. A view whose slot is 8 gets no call, because slot 8 is the zero offset. For
        // example, pos_6 in formations 3 and 8 and pos_7 in formations 4 and 7 stay where they
        // are.
        if(formation_id == 1) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMidFromCenter(pos_5);

            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);
            moveToRightMidFromCenter(pos_8);

            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);

        } else if(formation_id == 2){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);

            moveToLeftMCFromCenter(pos_5);
            moveToDMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);

            moveToAMCFromCenter(pos_8);

            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);

        } else if(formation_id == 3){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);

            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_7);
            moveToLeftWingFromCenter(pos_8);
            moveToCenterPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);

        } else if(formation_id == 4){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMidFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_8);
            moveToRightMidFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);

        } else if(formation_id == 5){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToCenterCBFromCenter(pos_3);
            moveToRightCBFromCenter(pos_4);
            moveToRighBackFromCenter(pos_5);
            moveToLeftMidFromCenter(pos_6);
            moveToLeftMCFromCenter(pos_7);
            moveToRightMCFromCenter(pos_8);
            moveToRightMidFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);

        } else if(formation_id == 6){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToCenterCBFromCenter(pos_3);
            moveToRightCBFromCenter(pos_4);
            moveToRighBackFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToDMCFromCenter(pos_7);
            moveToAMCFromCenter(pos_8);
            moveToRightMCFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);
        } else if(formation_id == 7){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToCenterCBFromCenter(pos_3);
            moveToRightCBFromCenter(pos_4);
            moveToRighBackFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if(formation_id == 8){

            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToLeftMidFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_7);
            moveToRightMidFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if(formation_id == 9){

            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToLeftMidFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_6);
            moveToRightMidFromCenter(pos_7);
            moveToLeftWingFromCenter(pos_8);
            moveToCenterPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        } else if(formation_id == 10){

            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            // pos_4 and pos_6 both go to the left-centre spot, and pos_5 and pos_7 both go to the
            // right-centre spot (ids 71/91 and 72/92). They overlap here until
            // changeToAdvancedPosition pushes 71 and 72 back and 91 and 92 forward.
            moveToLeftMCFromCenter(pos_4);
            moveToRightMCFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);
            moveToLeftWingFromCenter(pos_8);
            moveToCenterPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        } else if(formation_id == 11){

            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_6);
            moveToLeftWingFromCenter(pos_7);
            moveToLeftPLFromCenter(pos_8);
            moveToRightPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        }



    }

    /**
     * Animates pos_1 to pos_10 from their slots in the neighbouring formation to their slots in
     * formation_id, which the caller has already changed. With true (going forward), each branch
     * covers the step from formation_id-1, and formation 1 covers the step from 11. With false
     * (going back), each branch covers the step from formation_id+1, and 11 covers the step from
     * 1. A block fires only while the view's id still equals the expected source slot, and then it
     * records the new slot.
     */
    private void changePositions(Boolean defender) {
        // each block moves a position view to another slot of the current formation and records the new slot id
        if (defender){
            // Coming from formation 11. Example: pos_9 at slot 14 slides two columns left to 12,
            // from x = 200 to x = -200 on a 1000 px wide field. The extra test for 72 lets a view
            // at that id, which sits on slot 9's spot, make the same move as slot 9.
            if (formation_id == 1){
                if (pos_5_id == 7){
                    moveToLeft_1move(pos_5,7);
                    pos_5_id = 6;
                }
                if (pos_6_id==9 || pos_6_id==72){
                    moveToLeft_2move(pos_6,9);
                    pos_6_id = 7;
                }
                if (pos_7_id==11){
                    moveDownRigh_3move(pos_7,11);
                    pos_7_id = 9;
                }
                if (pos_8_id==12){
                    moveDownRigh_3move(pos_8,12);
                    pos_8_id = 10;
                }
                if (pos_9_id==14){
                    moveToLeft_2move(pos_9,14);
                    pos_9_id = 12;
                }
                if (pos_10_id==15){
                    moveToLeft_1move(pos_10,15);
                    pos_10_id = 14;
                }
            } else if (formation_id == 2) {
                if (pos_5_id == 6) {
                    moveToRight_1move(pos_5, 6);
                    pos_5_id = 7;
                }
                if (pos_6_id == 7) {
                    moveFrom7toDMC(pos_6);
                    pos_6_id = 16;
                }
                if (pos_8_id == 10) {
                    moveFrom10toAMC(pos_8);
                    pos_8_id = 17;
                }
            } else if (formation_id == 3) {
                if (pos_6_id == 16) {
                    moveFromDMCto8(pos_6);
                    pos_6_id = 8;
                }
                if (pos_8_id == 17) {
                    moveFromAMCto11(pos_8);
                    pos_8_id = 11;
                }
                if (pos_9_id == 12) {
                    moveToRight_1move(pos_9, 12);
                    pos_9_id = 13;
                }
                if (pos_10_id == 14) {
                    moveToRight_1move(pos_10, 14);
                    pos_10_id = 15;
                }
            } else if (formation_id == 4) {
                if (pos_5_id == 7) {
                    moveToLeft_1move(pos_5, 7);
                    pos_5_id = 6;
                }
                if (pos_6_id == 8) {
                    moveToLeft_1move(pos_6, 8);
                    pos_6_id = 7;
                }
                if (pos_7_id == 9) {
                    moveToLeft_1move(pos_7, 9);
                    pos_7_id = 8;
                }
                if (pos_8_id == 11) {
                    moveDownRigh_3move(pos_8, 11);
                    pos_8_id = 9;
                }
                if (pos_9_id==13) {
                    moveDownRigh_2move(pos_9, 13);
                    pos_9_id = 10;
                }
                if (pos_10_id==15){
                    moveToLeft_2move(pos_10,15);
                    pos_10_id = 13;
                }
            } else if (formation_id == 5) {
                if (pos_3_id==4){
                    moveToLeft_1move(pos_3,4);
                    pos_3_id = 3;
                }
                if (pos_4_id==5){
                    moveToLeft_1move(pos_4,5);
                    pos_4_id = 4;
                }
                if (pos_5_id==6){
                    moveDownRigh_4move(pos_5,6);
                    pos_5_id = 5;
                }
                if (pos_6_id==7){
                    moveToLeft_1move(pos_6,7);
                    pos_6_id = 6;
                }
                if (pos_7_id==8){
                    moveToLeft_1move(pos_7,8);
                    pos_7_id = 7;
                }
            } else if (formation_id == 6) {
                if (pos_6_id == 6) {
                    moveToRight_1move(pos_6, 6);
                    pos_6_id = 7;
                }
                if (pos_7_id == 7) {
                    moveFrom7toDMC(pos_7);
                    pos_7_id = 16;
                }
                if (pos_8_id == 9) {
                    moveFrom9toAMC(pos_8);
                    pos_8_id = 17;
                }
                if (pos_9_id == 10) {
                    moveToLeft_1move(pos_9, 10);
                    pos_9_id = 9;
                }
            } else if (formation_id == 7) {
                if (pos_7_id == 16) {
                    moveFromDMCto8(pos_7);
                    pos_7_id = 8;
                }
                if (pos_8_id == 17) {
                    moveFromAMCto9(pos_8);
                    pos_8_id = 9;
                }
                if (pos_9_id == 9) {
                    moveUpLeft_2move(pos_9, 9);
                    pos_9_id = 12;
                }
                if (pos_10_id == 13) {
                    moveToRight_1move(pos_10, 13);
                    pos_10_id = 14;
                }
            }else if (formation_id == 8) {
                if (pos_1_id==1) {
                    moveToRight_1move(pos_1, 1);
                    pos_1_id = 2;
                }
                if (pos_2_id==2) {
                    moveToRight_1move(pos_2, 2);
                    pos_2_id = 3;
                }
                if (pos_3_id==3) {
                    moveToRight_1move(pos_3, 3);
                    pos_3_id = 4;
                }
                if (pos_4_id==4) {
                    moveUpLeft_3move(pos_4, 4);
                    pos_4_id = 6;
                }
                if (pos_5_id==5) {
                    moveUpLeft_3move(pos_5, 5);
                    pos_5_id = 7;
                }
                if (pos_6_id==7) {
                    moveToRight_1move(pos_6, 7);
                    pos_6_id = 8;
                }
                if (pos_7_id==8) {
                    moveToRight_1move(pos_7, 8);
                    pos_7_id = 9;
                }
                if (pos_8_id==9){
                    moveToRight_1move(pos_8, 9);
                    pos_8_id = 10;
                }
            }else if (formation_id == 9) {
                if (pos_6_id==8) {
                    moveToRight_1move(pos_6, 8);
                    pos_6_id = 9;
                }
                if (pos_7_id==9) {
                    moveToRight_1move(pos_7, 9);
                    pos_7_id = 10;
                }
                if (pos_8_id==10) {
                    moveUpLeft_4move(pos_8, 10);
                    pos_8_id = 11;
                }
                if (pos_9_id==12) {
                    moveToRight_1move(pos_9, 12);
                    pos_9_id = 13;
                }
                if (pos_10_id==14) {
                    moveToRight_1move(pos_10, 14);
                    pos_10_id = 15;
                }
            }else if (formation_id == 10) {
                if (pos_4_id == 6) {
                    moveToRight_1move(pos_4, 6);
                    pos_4_id = 71;

                }
                if (pos_5_id == 7) {
                    moveToRight_2move(pos_5, 7);
                    pos_5_id = 72;

                }
                if (pos_6_id == 9) {
                    moveToLeft_2move(pos_6, 9);

                    pos_6_id = 91;
                }
                if (pos_7_id == 10) {
                    moveToLeft_1move(pos_7, 10);
                    pos_7_id = 92;

                }
            } else if (formation_id == 11) {
                if (pos_1_id == 2) {
                    moveToLeft_1move(pos_1, 2);
                    pos_1_id = 1;
                }
                if (pos_2_id == 3) {
                    moveToLeft_1move(pos_2, 3);
                    pos_2_id = 2;
                }
                if (pos_4_id == 71) {
                    moveDownRigh_3move(pos_4, 7);
                    pos_4_id = 5;
                }
                if (pos_5_id == 72) {
                    moveToLeft_2move(pos_5, 9);
                    pos_5_id = 7;
                }
                if (pos_6_id == 91) {
                    moveToRight_2move(pos_6, 7);
                    pos_6_id = 9;
                }
                if (pos_7_id == 92) {
                    moveUpLeft_3move(pos_7, 9);
                    pos_7_id = 11;
                }
                if (pos_8_id == 11) {
                    moveToRight_1move(pos_8, 11);
                    pos_8_id = 12;
                }
                if (pos_9_id == 13) {
                    moveToRight_1move(pos_9, 13);
                    pos_9_id = 14;
                }
            }
        } else { //se nao se for defender aqui é atacar
            // Going back, each branch undoes the forward step into the next formation. Example for
            // formation 1, coming from 2: pos_6 leaves spot 16 for slot 7, and pos_8 leaves spot
            // 17 for slot 10.
            if (formation_id == 1){
                if (pos_5_id == 7){
                    moveToLeft_1move(pos_5,7);
                    pos_5_id = 6;
                }
                if (pos_6_id==16){
                    moveFromDMCto7(pos_6);
                    pos_6_id = 7;
                }
                if (pos_8_id==17){
                    moveFromAMCto10(pos_8);
                    pos_8_id = 10;
                }
            }else if (formation_id == 2){
                if (pos_6_id==8){
                    moveFrom8toDMC(pos_6);
                    pos_6_id = 16;
                }
                if (pos_8_id==11){
                    moveFrom11toAMC(pos_8);
                    pos_8_id = 17;
                }
                if (pos_9_id==13){
                    moveToLeft_1move(pos_9,13);
                    pos_9_id = 12;
                }
                if (pos_10_id==15){
                    moveToLeft_1move(pos_10,15);
                    pos_10_id = 14;
                }
            }else if (formation_id == 3){
                if (pos_5_id == 6) {
                    moveToRight_1move(pos_5, 6);
                    pos_5_id = 7;
                }
                if (pos_6_id == 7) {
                    moveToRight_1move(pos_6, 7);
                    pos_6_id = 8;
                }
                if (pos_7_id == 8) {
                    moveToRight_1move(pos_7, 8);
                    pos_7_id = 9;
                }
                if (pos_8_id == 9) {
                    moveUpLeft_3move(pos_8, 9);
                    pos_8_id = 11;
                }
                if (pos_9_id == 10) {
                    moveUpLeft_2move(pos_9, 10);
                    pos_9_id = 13;
                }
                if (pos_10_id == 13) {
                    moveToRight_2move(pos_10, 13);
                    pos_10_id = 15;
                }
            } else if (formation_id == 4){
                if (pos_3_id==3){
                    moveToRight_1move(pos_3,3);
                    pos_3_id = 4;
                }
                if (pos_4_id==4){
                    moveToRight_1move(pos_4,4);
                    pos_4_id = 5;
                }
                if (pos_5_id==5){
                    moveUpLeft_4move(pos_5,5);
                    pos_5_id = 6;
                }
                if (pos_6_id==6){
                    moveToRight_1move(pos_6,6);
                    pos_6_id = 7;
                }
                if (pos_7_id==7) {
                    moveToRight_1move(pos_7, 7);
                    pos_7_id = 8;
                }
            }else if (formation_id == 5){
                if (pos_6_id == 7){
                    moveToLeft_1move(pos_6,7);
                    pos_6_id = 6;
                }
                if (pos_7_id==16){
                    moveFromDMCto7(pos_7);
                    pos_7_id = 7;
                }
                if (pos_8_id==17){
                    moveFromAMCto9(pos_8);
                    pos_8_id = 9;
                }
                if (pos_9_id==9) {
                    moveToRight_1move(pos_9, 9);
                    pos_9_id = 10;
                }
            }else if (formation_id == 6){
                if (pos_7_id == 8){
                    moveFrom8toDMC(pos_7);
                    pos_7_id = 16;
                }
                if (pos_8_id==9){
                    moveFrom9toAMC(pos_8);
                    pos_8_id = 17;
                }
                if (pos_9_id==12){
                    moveDownRigh_2move(pos_9, 12);
                    pos_9_id = 9;
                }
                if (pos_10_id==14){
                    moveToLeft_1move(pos_10,14);
                    pos_10_id = 13;
                }
            }else if (formation_id == 7){
                if (pos_1_id == 2) {
                    moveToLeft_1move(pos_1, 2);
                    pos_1_id = 1;
                }
                if (pos_2_id == 3) {
                    moveToLeft_1move(pos_2, 3);
                    pos_2_id = 2;
                }
                if (pos_3_id == 4) {
                    moveToLeft_1move(pos_3, 4);
                    pos_3_id = 3;
                }
                if (pos_4_id == 6) {
                    moveDownRigh_3move(pos_4, 6);
                    pos_4_id = 4;
                }
                if (pos_5_id == 7) {
                    moveDownRigh_3move(pos_5, 7);
                    pos_5_id = 5;
                }
                if (pos_6_id == 8) {
                    moveToLeft_1move(pos_6, 8);
                    pos_6_id = 7;
                }
                if (pos_7_id == 9) {
                    moveToLeft_1move(pos_7, 9);
                    pos_7_id = 8;
                }
                if (pos_8_id == 10){
                    moveToLeft_1move(pos_8,10);
                    pos_8_id = 9;
                }
            }else if (formation_id == 8){
                if (pos_6_id==9){
                    moveToLeft_1move(pos_6,9);
                    pos_6_id = 8;
                }
                if (pos_7_id==10){
                    moveToLeft_1move(pos_7,10);
                    pos_7_id = 9;
                }
                if (pos_8_id==11){
                    moveDownRigh_4move(pos_8,11);
                    pos_8_id = 10;
                }
                if (pos_9_id==13){
                    moveToLeft_1move(pos_9,13);
                    pos_9_id = 12;
                }
                if (pos_10_id==15){
                    moveToLeft_1move(pos_10,15);
                    pos_10_id = 14;
                }
            }else if (formation_id == 9){
                if (pos_4_id==71){
                    moveToLeft_1move(pos_4,7);
                    pos_4_id = 6;
                }
                if (pos_5_id==72){
                    moveToLeft_2move(pos_5,9);
                    pos_5_id = 7;
                }
                if (pos_6_id==91){
                    moveToRight_2move(pos_6,7);
                    pos_6_id = 9;
                }
                if (pos_7_id==92){
                    moveToRight_1move(pos_7,9);
                    pos_7_id = 10;
                }

            }else if (formation_id == 10){
                if (pos_1_id==1){
                    moveToRight_1move(pos_1,1);
                    pos_1_id = 2;
                }
                if (pos_2_id==2){
                    moveToRight_1move(pos_2,2);
                    pos_2_id = 3;
                }
                if (pos_4_id==5){
                    moveUpLeft_3move(pos_4,5);
                    pos_4_id = 71;
                }
                if (pos_5_id==7){
                    moveToRight_2move(pos_5,7);
                    pos_5_id = 72;
                }
                if (pos_6_id==9) {
                    moveToLeft_2move(pos_6, 9);
                    pos_6_id = 91;
                }
                if (pos_7_id==11) {
                    moveDownRigh_3move(pos_7, 11);
                    pos_7_id = 92;
                }
                if (pos_8_id==12){
                    moveToLeft_1move(pos_8,12);
                    pos_8_id = 11;
                }
                if (pos_9_id==14){
                    moveToLeft_1move(pos_9,14);
                    pos_9_id = 13;
                }
            }else if (formation_id == 11){
                if (pos_5_id==6){
                    moveToRight_1move(pos_5,6);
                    pos_5_id = 7;
                }
                if (pos_6_id==7){
                    moveToRight_2move(pos_6,7);
                    pos_6_id = 9;
                }
                if (pos_7_id==9){
                    moveUpLeft_3move(pos_7,9);
                    pos_7_id = 11;
                }
                if (pos_8_id==10){
                    moveUpLeft_3move(pos_8,10);
                    pos_8_id = 12;
                }
                if (pos_9_id==12){
                    moveToRight_2move(pos_9,12);
                    pos_9_id = 14;
                }
                if (pos_10_id==14){
                    moveToRight_1move(pos_10,14);
                    pos_10_id = 15;
                }
            }
        }

        //atualizar na placa a posicao para toda a gente
        pos_1.setStatus(lineup.get(1+1).getPosicao_id(),lineup.get(1+1).getPosicao_id_2(), pos_1_id);
        pos_2.setStatus(lineup.get(2+1).getPosicao_id(),lineup.get(2+1).getPosicao_id_2(), pos_2_id);
        pos_3.setStatus(lineup.get(3+1).getPosicao_id(),lineup.get(3+1).getPosicao_id_2(), pos_3_id);
        pos_4.setStatus(lineup.get(4+1).getPosicao_id(),lineup.get(4+1).getPosicao_id_2(), pos_4_id);
        pos_5.setStatus(lineup.get(5+1).getPosicao_id(),lineup.get(5+1).getPosicao_id_2(), pos_5_id);
        pos_6.setStatus(lineup.get(6+1).getPosicao_id(),lineup.get(6+1).getPosicao_id_2(), pos_6_id);
        pos_7.setStatus(lineup.get(7+1).getPosicao_id(),lineup.get(7+1).getPosicao_id_2(), pos_7_id);
        pos_8.setStatus(lineup.get(8+1).getPosicao_id(),lineup.get(8+1).getPosicao_id_2(), pos_8_id);
        pos_9.setStatus(lineup.get(9+1).getPosicao_id(),lineup.get(9+1).getPosicao_id_2(), pos_9_id);
        pos_10.setStatus(lineup.get(10+1).getPosicao_id(),lineup.get(10+1).getPosicao_id_2(), pos_10_id);
        pos_11.setStatus(lineup.get(11+1).getPosicao_id(),lineup.get(11+1).getPosicao_id_2(), pos_11_id);
        pos_12.setStatus(lineup.get(12+1).getPosicao_id(),lineup.get(12+1).getPosicao_id_2(), pos_12_id);
        pos_13.setStatus(lineup.get(13+1).getPosicao_id(),lineup.get(13+1).getPosicao_id_2(), pos_13_id);
        pos_14.setStatus(lineup.get(14+1).getPosicao_id(),lineup.get(14+1).getPosicao_id_2(), pos_14_id);
        pos_15.setStatus(lineup.get(15+1).getPosicao_id(),lineup.get(15+1).getPosicao_id_2(), pos_15_id);
        pos_16.setStatus(lineup.get(16+1).getPosicao_id(),lineup.get(16+1).getPosicao_id_2(), pos_16_id);
        pos_17.setStatus(lineup.get(17+1).getPosicao_id(),lineup.get(17+1).getPosicao_id_2(), pos_17_id);

        //montar as posicoes para os novos componentes
        pos_1.addPlayer(Objects.requireNonNull(lineup.get(1+1)), pos_1_id);
        pos_2.addPlayer(Objects.requireNonNull(lineup.get(2+1)), pos_2_id);
        pos_3.addPlayer(Objects.requireNonNull(lineup.get(3+1)), pos_3_id);
        pos_4.addPlayer(Objects.requireNonNull(lineup.get(4+1)), pos_4_id);
        pos_5.addPlayer(Objects.requireNonNull(lineup.get(5+1)), pos_5_id);
        pos_6.addPlayer(Objects.requireNonNull(lineup.get(6+1)), pos_6_id);
        pos_7.addPlayer(Objects.requireNonNull(lineup.get(7+1)), pos_7_id);
        pos_8.addPlayer(Objects.requireNonNull(lineup.get(8+1)), pos_8_id);
        pos_9.addPlayer(Objects.requireNonNull(lineup.get(9+1)), pos_9_id);
        pos_10.addPlayer(Objects.requireNonNull(lineup.get(10+1)), pos_10_id);
        pos_11.addPlayer(Objects.requireNonNull(lineup.get(11+1)), pos_11_id);
        pos_12.addPlayer(Objects.requireNonNull(lineup.get(12+1)), pos_12_id);
        pos_13.addPlayer(Objects.requireNonNull(lineup.get(13+1)), pos_13_id);
        pos_14.addPlayer(Objects.requireNonNull(lineup.get(14+1)), pos_14_id);
        pos_15.addPlayer(Objects.requireNonNull(lineup.get(15+1)), pos_15_id);
        pos_16.addPlayer(Objects.requireNonNull(lineup.get(16+1)), pos_16_id);
        pos_17.addPlayer(Objects.requireNonNull(lineup.get(17+1)), pos_17_id);

        // The calls above give each view pos_N lineup key N+1 with its new slot id. Every key from
        // 2 to 18 has to exist, or the get(...).getPosicao_id() calls throw. The ratings are then
        // hidden again for all seventeen views, as doAction also does after addPlayer.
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
    }


    private void changeToAdvancedPosition(){                //depending on the actual formation i change the positions based on if the role is attacking or defending
        // Formation 1 passes literal slot numbers, which equal the ids giveIdToPos gives that
        // formation; the other branches pass the ids. Each branch checks only some of pos_1 to
        // pos_10, and a helper with no case for the given id does nothing. Example: in formation 1
        // with getPos_5() == 1, pos_5 moves from slot 6's spot 92.5 px up on a 900 px tall field.
        if(formation_id==1){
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
        // With three centre backs, moveTo3_CB_positions first spreads pos_1 and pos_3 half a tenth
        // further out. The same call is made for formations 9 and 10, and
        // returnAdvancedPositionsToCenter undoes it for exactly those three.
        if(formation_id==8){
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

            // In formation 9, a value of -1 for pos_8 or pos_10 pulls the front-wide player back
            // with moveForwardtoWinger instead of the plain defend shift. moveTo3_ATK_positions at
            // the end animates pos_8 and pos_10 again, and for a non-zero value both calls end at
            // (-3.75, -2.5) in tenths and ninths.
            if(actual_formation.getPos_8()==-1) moveForwardtoWinger(pos_8,pos_8_id);
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveForwardtoWinger(pos_10,pos_10_id);
        }
        // Formation 10's split midfield is applied without reading the stored values: pos_4 and
        // pos_5 (71, 72) drop back and pos_6 and pos_7 (91, 92) step forward.
        if(formation_id==10){
            moveTo3_CB_positions();
            moveToDefendFromStandartPos(pos_4, pos_4_id);

            moveToDefendFromStandartPos(pos_5, pos_5_id);

            moveToAttackFromStandartPos(pos_6, pos_6_id);

            moveToAttackFromStandartPos(pos_7, pos_7_id);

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
            if(actual_formation.getPos_8()==-1) moveToDefendFromStandartPos(pos_8, pos_8_id);
            if(actual_formation.getPos_9()==-1) moveToDefendFromStandartPos(pos_9, pos_9_id);
            if(actual_formation.getPos_10()==-1) moveForwardtoWinger(pos_10,pos_10_id);
        }

        // In formations 3, 9 and 10, pos_8 and pos_10 stand on the front corners 11 and 15. Their
        // getPos_8 and getPos_10 values choose whether each player only narrows by half a tenth or
        // also drops half a ninth.
        if(formation_id==3 || formation_id==9 || formation_id==10) moveTo3_ATK_positions(actual_formation.getPos_8(),actual_formation.getPos_10());
        // The buttons were made unclickable in onCreateView and by the formation handlers. They
        // become clickable again only here, at the end of loading through doAction's delayed call,
        // and again at the end of each formation switch.
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    /**
     * Runs on the UI thread from createAdapter once loading has finished. It fills every view from
     * the loaded data, refreshes the list and, 300 ms later on the main looper, applies the attack
     * and defend offsets, which also re-enables the buttons.
     */
    private void doAction() {

        Log.d("load flow","doAction colorStringP" + colorStringP + " colorStringS"+ colorStringS );


        // formations_name holds the eleven names in formation order, so formation_id 3 shows index
        // 2, "4-3-3".
        formationName_label.setText(formations_name.get(formation_id - 1));

        // The badge type and colours are the same for all seventeen views. For custom teams the
        // colours come from document.getString and are null when a field is absent.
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

        // View pos_N shows lineup key N+1, from pos_1 with key 2 to pos_17 with key 18; key 1 has
        // no view here. pos_11 to pos_17 receive slot id 0 from giveIdToPos.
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


        // Objects.requireNonNull turns a missing key into an immediate NullPointerException
        // instead of passing null into the view.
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


        // refreshRecyclerView pushes the same formation and lineup into the new adapter. The
        // offsets are posted rather than run now, so they start 300 ms after the views have
        // received their players.
        refreshRecyclerView();
        new Handler(Looper.getMainLooper()).postDelayed(
                this::changeToAdvancedPosition,
                300);
    }

    /**
     * Posted to RLfield from the layout listener once loadDBFuture completes, whether loading
     * succeeded or failed. Stats start hidden here, which matches the switch that onCreateView
     * turns off.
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


        // The ten pitch views always accept long clicks and drops. Both listeners are this
        // fragment, so every event reaches onLongClick and onDrag.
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
        if ((lineup.get(18) != null) && (Objects.requireNonNull(lineup.get(18)).getPosicao_id() > 0)) {
            pos_17.setOnLongClickListener(this);
            pos_17.setOnDragListener(this);
        }
    }


    /**
     * Resets pos_11 to pos_17 to slot 0 and gives pos_1 to pos_10 the slot ids of formation_id. It
     * runs once, in loadDB; afterwards changePositions keeps the ids in step as the formation
     * changes. These tables must therefore match both centerToPositions and the end states of
     * changePositions. An id outside 1-11 leaves pos_1 to pos_10 as they were (0 at creation).
     */
    private void giveIdToPos( ){
        pos_11_id = 0;
        pos_12_id = 0;
        pos_13_id = 0;
        pos_14_id = 0;
        pos_15_id = 0;
        pos_16_id = 0;
        pos_17_id = 0;
        if(formation_id == 1) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;

        } else if(formation_id == 2) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            // Formation 2 puts pos_6 on spot 16, half a row below the centre, and pos_8 on spot
            // 17, half a row above it.
            pos_6_id = 16;
            pos_7_id = 9;
            pos_8_id = 17;
            pos_9_id = 12;
            pos_10_id = 14;
        } else if(formation_id == 3) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;

        } else if(formation_id == 4) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;

        } else if(formation_id == 5) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 6;
            pos_7_id = 7;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;

        } else if(formation_id == 6) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 16;
            pos_8_id = 17;
            pos_9_id = 9;
            pos_10_id = 13;

        } else if(formation_id == 7) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 12;
            pos_10_id = 14;

        } else if(formation_id == 8) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;

        } else if(formation_id == 9) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 10;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;

        } else if(formation_id == 10) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            // Formation 10 uses the split ids 71, 72, 91 and 92 although 71/91 share slot 7's
            // coordinates and 72/92 share slot 9's. moveToDefendFromStandartPos has cases for 71
            // and 72, and moveToAttackFromStandartPos has cases for 91 and 92.
            pos_4_id = 71;
            pos_5_id = 72;
            pos_6_id = 91;
            pos_7_id = 92;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;

        } else if(formation_id == 11) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 11;
            pos_8_id = 12;
            pos_9_id = 14;
            pos_10_id = 15;

        }

    }
    /**
     * Reads the primary and secondary colour strings and the badge from a custom-team document; a
     * missing badge field gives badge type 0.
     */
    private void loadTeamDetails(DocumentSnapshot document) {
        Log.d("load flow", "loadTeamDetails");

        colorStringP = document.getString("colorPrimary");
        colorStringS = document.getString("colorSecondary");

        Long badge = document.getLong("badge");
        badgeType = (badge != null) ? badge.intValue() : 0;
    }

    /**
     * Callback for the Firestore query; it reads only the first concluded team in the result. An
     * empty result fails the future. That failure passes through loadDB's future into
     * loadDBFuture, so no adapter is created and the buttons stay disabled.
     */
    private void onCustomTeamLoaded(CompletableFuture<Void> future, QuerySnapshot queryDocumentSnapshots) {
        if (!queryDocumentSnapshots.isEmpty()) {
            Log.d("load flow", "Assumindo que o usuário tem apenas uma equipe concluída");
            DocumentSnapshot customTeam = queryDocumentSnapshots.getDocuments().get(0);
            loadTeamDetails(customTeam);

            future.complete(null);
        } else {
            Log.d("load flow", "No concluded custom team found or multiple teams found");
            // Complete exceptionally if no teams were found
            future.completeExceptionally(new Exception("No concluded custom team found"));
        }
    }

    /**
     * Ignores both arguments and reads the switch state directly. It shows or hides the stats on
     * all seventeen views, including pos_11 to pos_17.
     */
    private void onStatsSwitchChanged(CompoundButton compoundButton, boolean b) {
        if (switch_stats.isChecked()) {
            pos_1.showStats();
            pos_2.showStats();
            pos_3.showStats();
            pos_4.showStats();
            pos_5.showStats();
            pos_6.showStats();
            pos_7.showStats();
            pos_8.showStats();
            pos_9.showStats();
            pos_10.showStats();
            pos_11.showStats();
            pos_12.showStats();
            pos_13.showStats();
            pos_14.showStats();
            pos_15.showStats();
            pos_16.showStats();
            pos_17.showStats();

        } else {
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

        }
    }

    /**
     * First step of a forward switch, posted 250 ms after the click. It gives the list the new
     * formation and then moves the views from the old slots to the new ones.
     */
    private void refreshAndShowPositions() {
        refreshRecyclerView();
        changePositions(true);

    }

    /*********************    POPULATE FORMATION    ****************************/

    private void createAdapter() {
        // Returns quietly if the fragment was detached or its view destroyed while loading ran,
        // because the views it would fill are gone.
        if (!isAdded() || getView() == null) {
            return;
        }

        try {
            Context context = getContext();
            if (context == null) {
                Log.e("AdapterCreation", "Context is null");
                return;
            }

            // The adapter receives the live actual_formation and lineup objects.
            // refreshRecyclerView later hands it the current references again through updateData,
            // which matters after a formation switch reassigns actual_formation.
            adapter = new RecyclerView_advancedRolesAdapter(
                    context,
                    formation_id,
                    actual_formation,
                    lineup
            );

            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }

            // doAction runs before the role listener is attached, so the list can report role
            // changes only after the views are filled. Any exception in this block is logged and
            // swallowed.
            doAction();
            if (adapter != null) {
                adapter.setOnAdvancedRoleChangeListener(this);
            }


        } catch (Exception e) {
            Log.e("AdapterCreation", "Error creating adapter", e);
        }
    }

    // Creates the adapter on the UI thread while the activity is still alive
    private void createAdapterOnUiThread() {
        // Called from loadDBFuture's thenRun, which can run on the background thread that
        // completed the future; that is why the work is moved to the UI thread. Nothing is done if
        // the fragment is no longer added or its activity is finishing or destroyed.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return; // Prevent operations when activity is in a bad state
        }

        getActivity().runOnUiThread(this::createAdapter);
    }

    /**
     * Last step of a forward switch, 500 ms after the click. It applies the new formation's attack
     * and defend offsets, makes the buttons clickable (changeToAdvancedPosition has already done
     * so) and redraws the whole list.
     */
    private void finishAdvancedChangeForward() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
        adapter.notifyDataSetChanged();
    }

    // Listener code for moving forward in the formation
    private void onNextFormationClick(View v) {
        // Disable both buttons to prevent multiple clicks
        bt_next.setClickable(false);
        bt_back.setClickable(false);

        // Reset positions before changing the formation
        returnAdvancedPositionsToCenter();

        // Move to the next formation in the list (cyclically)
        formation_id++;
        // Example: from formation 11 the increment gives 12, which wraps to 1.
        if (formation_id > 11) {
            formation_id = 1;
        }


        // The new actual_formation is the list's own object, so role values edited for this
        // formation earlier in the session come back with it.
        actual_formation = formations.get(formation_id - 1);

        // Update the UI with the new formation name
        formationName_label.setText(formations_name.get(formation_id - 1));

        // Persist the new formation to the database
        SQLHandler_formations_multiplayer dba_formations = new SQLHandler_formations_multiplayer(getContext());
        // The formation buttons save through SQLHandler_formations_multiplayer keyed by team_id.
        // Role changes in onAdvancedRoleChanged save through
        // SQLHandler_formations_user_multiplayer keyed by formation_id.
        dba_formations.setFormation(team_id, actual_formation);
        dba_formations.close();

        // Notify other components of the formation change
        mListener.OnChangeFormation(formation_id, actual_formation.getArrayFormation(), lineupArray);


        // There are three stages: the return animations started above, the slot moves at 250 ms
        // and the new offsets at 500 ms. Most of these animations last 180 ms and fit inside each
        // gap; the one-column right slides last 300 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        Handler handler2 = new Handler(Looper.getMainLooper());
        // Change the positions with a slight delay
        handler.postDelayed(this::refreshAndShowPositions, 250);


        // Enable the buttons again after the positions have been set
        handler2.postDelayed(this::finishAdvancedChangeForward, 500);
    }

    /**
     * First step of a backward switch. changePositions(false) moves the views from the next
     * formation's slots to those of the already decremented formation_id, and then the list is
     * refreshed.
     */
    private void resetPositionsAfterChange() {
        // Change the positions back to normal
        changePositions(false);
        // Refresh the recycler view with the new positions
        refreshRecyclerView();
    }

    /**
     * Same work as finishAdvancedChangeForward, posted 500 ms after a back click. Both posts of a
     * back click share one handler; each runs at its own delay.
     */
    private void finishAdvancedChangeBackward() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
        adapter.notifyDataSetChanged();
    }

    // Listener code for moving backward in the formation
    private void onBackFormationClick(View v) {
        // Disable both buttons to prevent multiple clicks
        bt_next.setClickable(false);
        bt_back.setClickable(false);

        // Reset positions if previously changed
        returnAdvancedPositionsToCenter();

        // Move to the previous formation in the list (cyclically)
        formation_id--;
        // Example: from formation 1 the decrement gives 0, which wraps to 11.
        if (formation_id < 1) {
            formation_id = 11;
        }

        // Retrieve the new formation based on updated formation_id
        actual_formation = formations.get(formation_id - 1);

        // Update the UI with the new formation name
        formationName_label.setText(formations_name.get(formation_id - 1));

        // Persist the new formation to the database
        SQLHandler_formations_multiplayer dba_formations = new SQLHandler_formations_multiplayer(getContext());
        dba_formations.setFormation(team_id, actual_formation);
        dba_formations.close();

        // Notify other components of the formation change
        mListener.OnChangeFormation(formation_id, actual_formation.getArrayFormation(), lineupArray);

        // Change the positions with a slight delay
        Handler handler = new Handler(Looper.getMainLooper());
        // Change the positions back to normal
        handler.postDelayed(this::resetPositionsAfterChange, 250);

        // Enable the buttons again after the positions have been set
        handler.postDelayed(this::finishAdvancedChangeBackward, 500);
    }

    private void completeLoadDb() {
        loadDBFuture.complete(null); // Complete the future
    }

    private Void failLoadDb(Throwable ex) {
        loadDBFuture.completeExceptionally(ex); // Fail the future on error
        return null; // Return null to match the expected type of Function
    }

    // Helper method to start loading the database
    private void startLoadDb() {
        // Runs on the background executor that onCreateView submits it to. The outcome of loadDB's
        // own future, success or failure, is copied onto loadDBFuture, which onCreateView's
        // callbacks wait on.
        loadDB()
                .thenRun(this::completeLoadDb)
                .exceptionally(this::failLoadDb);
    }

    // Separate method to handle custom team data loading
    private CompletableFuture<Void> loadCustomTeamData() {
        // Queries the signed-in user's custom_teams for documents whose is_concluded is true.
        // getCurrentUser() must be non-null here, because getUid() is called on it directly.
        // Firestore answers later, so the returned future completes only from onCustomTeamLoaded
        // or from the failure listener.
        Log.d("load flow", "loadCustomTeamData");


        CompletableFuture<Void> future = new CompletableFuture<>();
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection((collectionPrefix + "users"))
                .document(userId)
                .collection("custom_teams")
                .whereEqualTo("is_concluded", Boolean.TRUE)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    onCustomTeamLoaded(future, queryDocumentSnapshots);
                })
                .addOnFailureListener(e -> {
                    Log.e("LoadCustomTeam", "Error loading custom team data", e);
                    future.completeExceptionally(e);
                });

        return future;
    }

    // Loads the formations, the lineup and the team's badge and colors
    private CompletableFuture<Void> loadDB() {
        CompletableFuture<Void> future = new CompletableFuture<>();
        // giveIdToPos runs first, so the slot ids match formation_id before doAction fills any
        // view.
        giveIdToPos();

        HashMap<Integer, Integer> lineupID_pos = new HashMap<>();
        // Keys start at 1. With lineupArray [a, b, c] the map is {1:a, 2:b, 3:c}, the same key
        // scheme that lineup uses and that makeChangesOnPosition preserves.
        for (int i = 0; i < lineupArray.size(); i++) {
            lineupID_pos.put(i + 1, lineupArray.get(i));
        }

        SQLHandler_formations_user_multiplayer dba_formations = new SQLHandler_formations_user_multiplayer(getContext());
        // The stored list replaces the initial empty one. The entry whose id matches
        // actual_formation is then replaced by actual_formation itself, so both names refer to one
        // object and later role edits reach the list.
        formations = dba_formations.getFormations();
        dba_formations.close();

        for (int i = 0; i < formations.size(); i++) {
            if (actual_formation.getId() == formations.get(i).getId()) {
                formations.set(i, actual_formation);
                break;
            }
        }

        Log.d("load flow", "team_id:" + team_id);
        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(getContext());
        // Reads the players for the id map. The database handle stays open until the team details
        // below have been read.
        lineup = db.getLineup11PlayerHashFormation(lineupID_pos);

        // Handling custom team loading
        if (team_id < -1000) {
            // Team ids below -1000 are custom teams whose badge and colours live in Firestore. On
            // this path the database is closed and the future completed only after that
            // asynchronous query ends, on success or on failure.
            loadCustomTeamData()
                    .thenRun(() -> {
                        db.close();
                        future.complete(null);
                    })
                    .exceptionally(e -> {
                        db.close();
                        future.completeExceptionally(e);
                        return null;
                    });
        } else {
            // Proceed synchronously for non-custom teams
            badgeType = db.getTeamBadgeByID(team_id);
            // Other teams read the badge and colours synchronously from the same database and
            // complete the future before returning.
            colorStringP = db.getColorPrincipal(team_id);
            colorStringS = db.getColorSecundary(team_id);
            db.close();
            future.complete(null);
        }

        return future;
    }

    /**
     * Swaps the players of two views, numbered 1-17 as in the drag tags. Each view keeps its own
     * slot id and receives the other view's player through subPlayerBeforeMatch. The lineup
     * entries (keys pos+1) are swapped and lineupArray is rebuilt from them. Example: dropping
     * pos_3 onto pos_11 swaps keys 4 and 12, so lineupArray[3] and lineupArray[11] trade ids.
     */
    private void makeChangesOnPosition(int pos_source, int pos_dest) {

        ///////////////////////////////////////////////////////////////////////
        //change player source to position destination
        Player_multiplayer player_source_player = lineup.get(pos_source + 1);
        Player_multiplayer player_dest_player = lineup.get(pos_dest + 1);

        // Both players were read before any view or map entry changes, so each side gets the
        // other's original player. A number outside 1-17 matches no branch and updates no view.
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

        // The map swap comes after both view updates, which use the players saved at the top.
        lineup.put(pos_source + 1, player_dest_player);
        lineup.put(pos_dest + 1, player_source_player);

        //REST OF LINEUP: rebuilt keeping the first entry
        int goalkeeper_id_jog = lineupArray.get(0);
        // Rebuilt in key order 2-18 behind the untouched first entry, so the list always ends with
        // 18 entries and index i matching key i+1. It is not sent anywhere here; the listener
        // receives it with the next formation or role change.
        lineupArray.clear();
        lineupArray.add(goalkeeper_id_jog);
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
     * Slides a view three columns right (+6/10 of the width) and one row down (+3/9 of the height)
     * from the slot named by posi_object. Like every helper here, it gives ObjectAnimator explicit
     * start values, so the start must equal where the view really is. Known starts: 11 ends on 9,
     * 12 on 10, 6 on 4, and 7 or 71 on 5; any other id starts at (0, 0). With w = 1000 and h =
     * 900, slot 11 goes from (-400, -300) to (200, 0).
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
     * Four columns right (+8/10 of the width) and one row down. From 11 it ends on middle slot 10,
     * and from 6 on back slot 5; any other id starts at (0, 0).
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
     * Two columns right (+4/10 of the width) and one row down: 12 ends on 9 and 13 ends on 10.
     * Example with w = 1000 and h = 900: slot 13 goes from (0, -300) to (400, 0).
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
     * Pulls a front-wide player back to a withdrawn spot. For id 11 it starts at the narrowed spot
     * (-3.5/10 of the width, -3/9 of the height) and ends a quarter tenth further out and half a
     * ninth lower; any other id mirrors this on the right. With w = 1000 and h = 900, the left
     * case runs from (-350, -300) to (-375, -250). The end point equals the non-zero case of
     * moveTo3_ATK_positions.
     */
    private void moveForwardtoWinger(CustomPositionView_multiplayer v, int posi_object) {
        float y_cv, x_cv;

        if (posi_object == 11) {
            x_cv = -(widthField * 4) / 10;
            y_cv = -heightField * 3 / 9;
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
     * From spot 17 (0, -1.5/9 of the height) to slot 10 (4/10 of the width, 0); used when stepping
     * back from formation 2 to 1.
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
     * From slot 9 (2/10 of the width, 0) to spot 17. The y animation starts at a literal 0 and
     * ends at -1.5/9 of the height.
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
     * From slot 7 (-2/10 of the width, 0) to spot 16 (0, +1.5/9 of the height). With h = 900 the
     * view ends 150 px below the middle row.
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
     * From the centre slot 8 straight down to spot 16; x stays 0.
     */
    private void moveFrom8toDMC(CustomPositionView_multiplayer v) {
        float y_cv, x_cv;

        y_cv = 0;
        x_cv = 0;

        AnimatorSet set = new AnimatorSet();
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
     * From slot 10 (4/10 of the width, 0) to spot 17 (0, -1.5/9 of the height).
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
     * From front slot 11 (-4/10, -3/9) to spot 17, two columns right and half a row down.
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
    // Tactics screen: animations that slide player position views into attacking, defending
    // and formation layouts.

    // Spreads the two outer centre backs when playing with three of them
    private void moveTo3_CB_positions() {
        // pos_1 starts on slot 2 (-2/10 of the width, +3/9 of the height) and pos_3 on slot 4
        // (+2/10). Each ends half a tenth further out, so with w = 1000 they go from -200 to -250
        // and from 200 to 250. return3_CB_positions_to_standart plays the reverse.
        float dx1 = -widthField * 2 / 10, dy1 = heightField * 3 / 9;
        float dx2 = widthField * 2 / 10, dy2 = heightField * 3 / 9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos_1, "translationX", dx1, dx1 - (float) (0.5 * widthField / 10)),
                ObjectAnimator.ofFloat(pos_1, "translationY",  dy1, dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();


        animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos_3, "translationX", dx2, dx2 + (float) (0.5 * widthField / 10)),
                ObjectAnimator.ofFloat(pos_3, "translationY",  dy2, dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }





    /**
     * From spot 16 (0, +1.5/9) to slot 7 (-2/10, 0), the reverse of moveFrom7toDMC.
     */
    private void moveFromDMCto7(CustomPositionView_multiplayer v){



        float dx1 = 0, dy1 = heightField * 1.5f / 9;

        float dx2 = -widthField * 2 / 10, dy2 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * From spot 16 straight up to the centre slot 8; x stays 0.
     */
    private void moveFromDMCto8(CustomPositionView_multiplayer v){
        float dx1 = 0, dy1 = heightField * 1.5f / 9;

        float dx2 = 0, dy2 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * From spot 17 (0, -1.5/9) to slot 9 (2/10, 0), one column right and half a row down.
     */
    private void moveFromAMCto9(CustomPositionView_multiplayer v){



        float dx1 = 0, dy1 = -heightField * 1.5f / 9;

        float dx2 = widthField * 2 / 10, dy2 = heightField * 1.5f / 9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * From spot 17 to front slot 11 (-4/10, -3/9), two columns left and half a row up.
     */
    private void moveFromAMCto11(CustomPositionView_multiplayer v){
        float dx1 = 0, dy1 = -heightField * 1.5f / 9;

        float dx2 = -widthField * 4 / 10, dy2 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    // Pulls the two wide attackers inwards, depending on whether each side has a lateral
    private void moveTo3_ATK_positions(int lateralL, int lateralR) {
        //8
        float dx, dy;
        // pos_8 is taken to stand on slot 11 and pos_10 on slot 15. A value of 0 only narrows the
        // player by half a tenth of the width; any other value narrows by a quarter tenth and
        // drops half a ninth. With w = 1000 and h = 900, pos_8 goes from (-400, -300) to (-350,
        // -300) for 0, and to (-375, -250) otherwise.
        if (lateralL == 0) {
            dx = -widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX", dx, dx + (float) (0.5 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_8, "translationY",  dy, dy));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        } else {
            dx = -widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX", dx, dx + (float) (0.25 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_8, "translationY",  dy, dy + (float) (0.5 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }


        //10
        if (lateralR == 0) {
            dx = widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX", dx, dx - (float) (0.5 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_10, "translationY",  dy, dy));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        } else {
            dx = widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX", dx, dx - (float) (0.25 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_10, "translationY",  dy, dy + (float) (0.5 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
    }


    /**
     * From the zero offset to slot 3 (0, +3/9 of the height), one row down.
     */
    private void moveToCenterCBFromCenter(CustomPositionView_multiplayer m){
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = 3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(m, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(m, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    /**
     * From the zero offset to slot 13 (0, -3/9 of the height), one row up.
     */
    private void moveToCenterPLFromCenter(CustomPositionView_multiplayer form){
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = -3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(form, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(form, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    // Moves the clicked position slightly forward from its standard spot
    private void moveToAttackFromStandartPos(CustomPositionView_multiplayer c, int positionClicked) {
        // Each case starts at the slot's standard coordinates and moves the view up by 0.925/9 of
        // the height while keeping x; with h = 900 that is 92.5 px. The handled ids are 1 and 5,
        // 6, 7 or 91, 8, 9 or 92, and 10. Any other id, such as 16 or 17, starts no animation.
        float dx, dy;
        if (positionClicked == 1) {
            dx = -widthField * 4 / 10;
            dy = heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 5) {
            dx = widthField * 4 / 10;
            dy = heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 6) {
            dx = -widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 9 || positionClicked == 92) {
            dx = widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 7 || positionClicked == 91) {
            dx = -widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 8) {
            dx = 0;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 10) {
            dx = widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
    }

    // Moves the clicked position slightly backward from its standard spot
    private void moveToDefendFromStandartPos(CustomPositionView_multiplayer c, int positionClicked) {
        // Moves down from the slot's standard spot. Middle-row ids 6, 7/71, 8, 9/72 and 10 move by
        // 0.925/9 of the height and front-row ids 11 to 15 by 0.825/9, which is 92.5 px or 82.5 px
        // when h = 900. Any other id does nothing.
        float dx, dy;
        if (positionClicked == 6) {
            dx = -widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 7 || positionClicked == 71) {
            dx = -widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 8) {
            dx = 0;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 9 || positionClicked == 72) {
            dx = widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 10) {
            dx = widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 11) {
            dx = -widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 12) {
            dx = -widthField * 2 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 13) {
            dx = 0;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 14) {
            dx = widthField * 2 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 15) {
            dx = widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
    }


    /**
     * From the zero offset to slot 1, two columns left and one row down.
     */
    private void moveToLeftBackFromCenter(CustomPositionView_multiplayer db){
        float dx = 0, dy = 0;
        float dx1 = -widthField * 4 / 10, dy1 = 3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(db, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(db, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * To spot 16, half a row below the centre; x stays 0.
     */
    private void moveToDMCFromCenter(CustomPositionView_multiplayer dfm) {
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(dfm, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(dfm, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * To spot 17, half a row above the centre; x stays 0.
     */
    private void moveToAMCFromCenter(CustomPositionView_multiplayer amfm) {
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(amfm, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(amfm, "translationY", dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * To slot 6 (-4/10 of the width, 0), two columns left.
     */
    private void moveToLeftMidFromCenter(CustomPositionView_multiplayer r){
        float dx = 0, dy = 0;
        float dx1 = -widthField * 4 / 10, dy1 = 0;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(r, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(r, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * To slot 7 (-2/10 of the width, 0), one column left.
     */
    private void moveToLeftMCFromCenter(CustomPositionView_multiplayer m){
        float dx = 0, dy = 0;
        float dx1 = -widthField * 2 / 10, dy1 = 0;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(m, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(m, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    /**
     * To slot 2 (-2/10 of the width, +3/9 of the height).
     */
    private void moveToLeftCBFromCenter(CustomPositionView_multiplayer m){

        // move to left CB position
        float dx = 0, dy = 0;
        float dx1 = -widthField * 2 / 10, dy1 = 3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(m, "translationX", dx, dx1),
                ObjectAnimator.ofFloat(m, "translationY",  dy, dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * To slot 12 (-2/10 of the width, -3/9 of the height).
     */
    private void moveToLeftPLFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHorizPL = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (-2*widthField) /10f),
                moveToLeftVertPL = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToLeftHorizPL, moveToLeftVertPL);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * To slot 11 (-4/10 of the width, -3/9 of the height).
     */
    private void moveToLeftWingFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHorizWing = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f, (-4*widthField) / 10f),
                moveToLeftVertWing = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToLeftHorizWing, moveToLeftVertWing);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Slides one column (2/10 of the width) left and keeps y. The switch gives the start for slot
     * i, and 71 shares slot 7's spot. Example with w = 1000: slot 5 starts at x = 400 and ends at
     * x = 200, slot 4. An id missing from the table starts at (0, 0).
     */
    private void moveToLeft_1move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;

        // Current offset of the position slot; the view then slides one column to the left
        switch (i) {
            case 2:
                xAxis = (-2f*widthField/10f);
                yAxis =(3f*heightField/9f);
                break;
            case 3:
                xAxis = 0;
                yAxis = (3f*heightField/9f);
                break;
            case 4:
                xAxis = (2f*widthField/10f);
                yAxis = (3f*heightField/9f);
                break;
            case 5:
                xAxis=(4f*widthField)/ 10f;
                yAxis=3f*heightField/9f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 71:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 9:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 10:
                xAxis=(4f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 13:
                xAxis=0f;
                yAxis = -heightField*3f/9f;
                break;
            case 14:
                xAxis=(2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 15:
                xAxis=(4f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
        }
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHoriz_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis-(2f*widthField/10f)),
                moveToLeftVert_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis);
        move_formation.playTogether(moveToLeftHoriz_1move, moveToLeftVert_1move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * Two columns (4/10 of the width) left; 72 shares slot 9's spot. Example with w = 1000: slot
     * 15 starts at x = 400 and ends at x = 0, slot 13.
     */
    private void moveToLeft_2move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;
        // Current offset of the position slot; the view then slides two columns to the left
        switch (i) {
            case 9:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 72:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 14:
                xAxis=(2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 15:
                xAxis=(4f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
        }
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHoriz_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis-(4f*widthField/10f)),
                moveToLeftVert_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis);
        move_formation.playTogether(moveToLeftHoriz_2move, moveToLeftVert_2move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * To slot 5 (4/10 of the width, +3/9 of the height).
     */
    private void moveToRighBackFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizCB = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (4*widthField) / 10f),
                moveToRightVertCB = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizCB, moveToRightVertCB);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * To slot 4 (2/10 of the width, +3/9 of the height).
     */
    private void moveToRightCBFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizCB = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (2*widthField) / 10f),
                moveToRightVertCB = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizCB, moveToRightVertCB);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * To slot 9 (2/10 of the width, 0).
     */
    private void moveToRightMCFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizMC = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (2*widthField) / 10f),
                moveToRightVertMC = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f, 0f);
        move_formation.playTogether(moveToRightHorizMC, moveToRightVertMC);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * To slot 10 (4/10 of the width, 0).
     */
    private void moveToRightMidFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizMid = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (4*widthField) / 10f),
                moveToRightVertMid = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f, 0f);
        move_formation.playTogether(moveToRightHorizMid, moveToRightVertMid);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * To slot 14 (2/10 of the width, -3/9 of the height).
     */
    private void moveToRightPLFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizPL = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (2*widthField) / 10f),
                moveToRightVertPL = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizPL, moveToRightVertPL);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * To slot 15 (4/10 of the width, -3/9 of the height).
     */
    private void moveToRightWingFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizWing = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (4*widthField) / 10f),
                moveToRightVertWing = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizWing, moveToRightVertWing);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * One column right from the slot's start in the table; 92 shares slot 9's spot. This slide
     * lasts 300 ms, where the other helpers use 180 ms. Example with w = 1000: slot 6 starts at
     * -400 and ends at -200, slot 7.
     */
    private void moveToRight_1move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;

        // Current offset of the position slot; the view then slides one column to the right
        switch (i) {
            case 1:
                xAxis = (-4f*widthField/10f);
                yAxis =(3f*heightField/9f);
                break;
            case 2:
                xAxis = (-2f*widthField/10f);
                yAxis =(3f*heightField/9f);
                break;
            case 3:
                xAxis = 0;
                yAxis = (3f*heightField/9f);
                break;
            case 4:
                xAxis = (2f*widthField/10f);
                yAxis = (3f*heightField/9f);
                break;
            case 6:
                xAxis=(-4f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 9:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 92:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 11:
                xAxis=(-4f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 13:
                xAxis=0f;
                yAxis = -heightField*3f/9f;
                break;
            case 14:
                xAxis=(2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
        }

        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator
                moveToLeftVert_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis),
                moveToLeftHoriz_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis+(2f*widthField/10f));
        move_formation.playTogether(moveToLeftHoriz_1move, moveToLeftVert_1move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(300);
        move_formation.start();
    }

    /**
     * Two columns right; 91 shares slot 7's spot. Example with w = 1000: slot 7 starts at -200 and
     * ends at 200, slot 9.
     */
    private void moveToRight_2move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;
        // Current offset of the position slot; the view then slides two columns to the right
        switch (i) {
            case 6:
                xAxis=(-4f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 91:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 13:
                xAxis=0f;
                yAxis = -heightField*3f/9f;
                break;
        }

        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHoriz_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",
                xAxis,   xAxis+(4f*widthField/10f)),
                moveToLeftVert_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis);
        move_formation.playTogether(moveToLeftHoriz_2move, moveToLeftVert_2move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Reverse of moveToAttackFromStandartPos. The view starts 0.925/9 of the height above the slot
     * and ends on it, since subtracting (-0.925h/9) adds the shift back. Example, i = 1 and h =
     * 900: y goes from 300 - 92.5 = 207.5 to 300. It handles ids 1, 5 and 6 to 10; other ids start
     * nothing.
     */
    private void moveToStandartFromAttackingPos(CustomPositionView_multiplayer playerCircleNo, int i){
        float xAxis=0f, yAxis =0f;

        if(i==1){
            xAxis=(-4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=(3f*heightField)/ 9f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==5){
            xAxis=(4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=(3f*heightField)/ 9f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==6){
            xAxis=(-4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==7){
            xAxis=(-2f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==8){
            xAxis=0f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==9){
            xAxis=(2f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==10){
            xAxis=(4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
    }
    // Formation screen: animations that move players between their standard and advanced positions,
    // the refresh of the roles list, and a short vibration helper.



    private void moveToStandartFromDefendingPos(CustomPositionView_multiplayer view_multiplayer,int originPos){
        // Reverse of the defend shift: the view starts below the slot by the shift and ends on the
        // slot. For the front row the two sign flips cancel, so the start is -3/9 of the height
        // plus the shift. Example, originPos 12 and h = 900: y goes from 82.5 - 300 = -217.5 to
        // -300. Ids 11 and 15 use 0.925/9 here, ids 12 to 14 use 0.825/9, and only ids 6 to 15 are
        // handled.
        if (originPos == 6) {
            float originX = 4 * widthField* (-1) / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (originPos == 7) {
            float originX = 2 * widthField* (-1) / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 8) {
            float originX = 0;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 9) {
            float originX = 2 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 10) {
            float originX = 4 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 11) {
            float originX = 4 * widthField* (-1) / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 12) {
            float originX = 2 * widthField* (-1) / 10;
            float originY = 0 + (float) ((heightField * 0.825) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.825) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 13) {
            float originX = 0;
            float originY = 0 + (float) ((heightField * 0.825) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.825) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 14) {
            float originX = 2 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.825) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.825) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 15) {
            float originX = 4 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }


    /**
     * Three columns left (-6/10 of the width) and one row up (-3/9 of the height) from the slot.
     * Start table: 4 ends on 6, 5 on 7, 9 or 92 on 11 and 10 on 12; 7 and 11 also have entries.
     * Any other id starts at (0, 0). With w = 1000 and h = 900, slot 5 goes from (400, 300) to
     * (-200, 0).
     */
    private void moveUpLeft_3move(CustomPositionView_multiplayer view, int originPos_id){
        float oldX,oldY;
        if(originPos_id==4){
            oldX = 2* widthField / 10;
            oldY = 3 * heightField / 9;
        }
        else if(originPos_id==11){
            oldX = 4* widthField* (-1) / 10;
            oldY = -3 * heightField / 9;
        }
        else if (originPos_id == 5) {
            oldX = 4 * widthField / 10;
            oldY = 3 * heightField / 9;
        }
        else if (originPos_id == 7) {
            oldX = 2 * widthField* (-1) / 10;
            oldY = 0;
        }
        else if (originPos_id == 9 || originPos_id==92) {
            oldX = 2 * widthField / 10;
            oldY = 0;
        }
        else if (originPos_id == 10) {
            oldX = 4 * widthField / 10;
            oldY = 0;
        }
        else {
            oldX = 0;
            oldY = 0;
        }
        final float targetX = oldX - (6* widthField) / 10;
        final float targetY = oldY-(3*heightField)/9;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Four columns left and one row up: 5 ends on 6 and 10 ends on 11. Any other id starts at (0,
     * 0).
     */
    private void moveUpLeft_4move(CustomPositionView_multiplayer view, int originPos_id){
        float oldX;
        float oldY;
        if (originPos_id == 5) {
            oldX = 4 * widthField / 10;
            oldY = 3 * heightField / 9;
        }
        else if (originPos_id == 10) {
            oldX = 4 * widthField / 10;
            oldY = 0;
        }
        else {
            oldX = 0;
            oldY = 0;
        }
        final float targetX = oldX - (8* widthField) / 10;
        final float targetY = oldY-(3*heightField)/9;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Two columns left and one row up, always starting at y = 0. oldX holds ten times the start x,
     * and oldY = oldX / 10 is the start x that is actually animated. For 9 that start is 2/10 of
     * the width and the view ends on slot 12; for 10 it is 4/10 and the view ends on slot 13.
     * Other ids start at x = 0.
     */
    private void moveUpLeft_2move(CustomPositionView_multiplayer view, int originPos_id){
        float oldX;
        float oldY;
        if (originPos_id == 9) {
            oldX = 2 * widthField;
            oldY = oldX / 10;
        }
        else if (originPos_id == 10) {
            oldX =4 * widthField;
            oldY = oldX / 10;
        }
        else {
            oldX = 0;
            oldY = 0;
        }
        final float targetX =  oldY - (4* widthField) / 10;
        final float targetY = 0- (3.0f*heightField)/9.0f;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", oldY, targetX),
                ObjectAnimator.ofFloat(view, "translationY", 0, targetY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }


    /**
     * Reverse of moveForwardtoWinger. For target_pos 11 the view returns from (-3.75/10 of the
     * width, -2.5/9 of the height) to the narrowed front spot (-3.5/10, -3/9), which is (-375,
     * -250) to (-350, -300) with w = 1000 and h = 900. Any other id starts at 3.25/10 on the right
     * and ends at 3.5/10, half a ninth higher.
     */
    private void moveWingertoForward(CustomPositionView_multiplayer view, int target_pos){
        if(target_pos==11){
            float oldX = 4 * widthField* (-1) / 10 + (float) ((widthField * 0.25) / 10);
            float oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX = oldX + (float) ((widthField * 0.25) / 10);
            final float targetY = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                    ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            float oldX = 4 * widthField / 10 - (float) ((widthField * 0.75) / 10);
            float oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX = oldX + (float) ((widthField * 0.25) / 10);
            final float targetY = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                    ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }
    /**
     * Creates the fragment without arguments, so onCreate keeps the defaults: formation 1, team id
     * 0 and an empty lineup list.
     */
    public static Multiplayer_LogIn_Tactics_formation_frag newInstance() {
        return new Multiplayer_LogIn_Tactics_formation_frag();
    }

    /**
     * Hands the adapter the current formation id, formation and lineup. It does nothing before
     * createAdapter has run.
     */
    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.updateData(formation_id, actual_formation, lineup);
        }
    }

    /**
     * Reverse of moveTo3_CB_positions: pos_1 goes from 2.5 to 2 tenths left of centre and pos_3
     * from 2.5 to 2 tenths right, both on the back row.
     */
    private void return3_CB_positions_to_standart(){
        float oldX;
        float oldY;
        //CB1
        oldX = -2 * widthField / 10 - (float) ((widthField * 0.5) / 10);
        oldY = heightField * 3 / 9;
        final float targetX1 = oldX + (float) ((widthField * 0.5) / 10);
        final float targetY1 = oldY;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(pos_1, "translationX", oldX, targetX1),
                ObjectAnimator.ofFloat(pos_1, "translationY", oldY, targetY1)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
        //CB3
        oldX = 2 * widthField / 10 + (float) ((widthField * 0.5) / 10);
        oldY = heightField * 3 / 9;
        final float targetX3 = oldX - (float) ((widthField * 0.5) / 10);
        final float targetY3 = oldY;
        //TRANSITION
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(pos_3, "translationX", oldX, targetX3),
                ObjectAnimator.ofFloat(pos_3, "translationY", oldY, targetY3)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

    }
    /**
     * Reverse of moveTo3_ATK_positions for pos_8 (MC1) and pos_10 (MC2). A 0 value undoes the
     * half-tenth narrowing; any other value brings the player from the dropped spot back to the
     * front corner. On the right, that dropped start is taken as 3.25/10 of the width.
     */
    private void return3_ATK_positions_to_standart(int MC1, int MC2){
        float oldX;
        float oldY;
        if(MC1==0){
            //MC1
            oldX = -4 * widthField / 10 + (float) ((widthField * 0.5) / 10);
            oldY = -3 * heightField / 9;
            final float targetX4 = oldX - (float) ((widthField * 0.5) / 10);
            final float targetY4 = oldY;
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", oldX, targetX4),
                    ObjectAnimator.ofFloat(pos_8, "translationY", oldY, targetY4)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            //MC1
            oldX = -4 * widthField / 10 + (float) ((widthField * 0.25) / 10);
            oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX4 = oldX - (float) ((widthField * 0.25) / 10);
            final float targetY4 = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", oldX, targetX4),
                    ObjectAnimator.ofFloat(pos_8, "translationY", oldY, targetY4)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();

        }
        if(MC2==0){
            //MC2
            oldX = 4 * widthField / 10 - (float) ((widthField * 0.5) / 10);
            oldY = -3 * heightField / 9;
            final float targetX5 = oldX + (float) ((widthField * 0.5) / 10);
            final float targetY5 = oldY;
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", oldX, targetX5),
                    ObjectAnimator.ofFloat(pos_10, "translationY", oldY, targetY5)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            //MC2
            oldX = 4 * widthField / 10 - (float) ((widthField * 0.75) / 10);
            oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX5 = oldX + (float) ((widthField * 0.75) / 10);
            final float targetY5 = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", oldX, targetX5),
                    ObjectAnimator.ofFloat(pos_10, "translationY", oldY, targetY5)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }
    /**
     * The formation buttons call this before formation_id changes, so actual_formation and the ids
     * still describe the formation being left. Every view with a non-zero role is animated back
     * onto its slot, which is what changePositions expects to start from. pos_1 is checked only
     * for 1. The three-back and front-corner extras are undone for the same formations that
     * changeToAdvancedPosition applies them to.
     */
    private void returnAdvancedPositionsToCenter() {
        //1
        if(actual_formation.getPos_1() == 1){ //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_1, pos_1_id);
        }
        //4
        if(actual_formation.getPos_4() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_4, pos_4_id);
        }
        else if(actual_formation.getPos_4() == -1){//DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_4, pos_4_id);
        }
        //5
        if(actual_formation.getPos_5() == 1){  //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_5, pos_5_id);
        }
        else if(actual_formation.getPos_5() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_5, pos_5_id);
        }
        //6
        if(actual_formation.getPos_6() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_6, pos_6_id);
        }
        else if(actual_formation.getPos_6() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_6, pos_6_id);
        }
        //7
        if(actual_formation.getPos_7() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_7, pos_7_id);
        }
        else if(actual_formation.getPos_7() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_7, pos_7_id);
        }
        //8
        if(actual_formation.getPos_8() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_8, pos_8_id);
        }
        else if(actual_formation.getPos_8() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_8, pos_8_id);
        }
        //9
        if(actual_formation.getPos_9() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_9, pos_9_id);
        }
        else if(actual_formation.getPos_9() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_9, pos_9_id);
        }
        //10
        if(actual_formation.getPos_10() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_10, pos_10_id);
        }
        else if(actual_formation.getPos_10() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_10, pos_10_id);
        }
        //3 CB positions-------------------------------------------------------------------------------
        if(formation_id==8 || formation_id==9 || formation_id==10){ //RETURN CB TO CENTER
            return3_CB_positions_to_standart();
        }
        if(formation_id==3 || formation_id==9 || formation_id==10){ //RETURN ATK TO CENTER
            return3_ATK_positions_to_standart(actual_formation.getPos_8(),actual_formation.getPos_10());
        }
    }
    /**
     * Vibrates for 150 ms only when the ringer is in vibrate mode; silent and normal modes give no
     * feedback. The null check on the context covers calls made while the fragment is not
     * attached.
     */
    private void vibrateIt() {
        Context context = getContext();
        if (context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    System.out.println("---->VIBRATE!!!");
                    vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        }
    }
    // Handles a player's role change from the formation screen: it moves the affected position up or down,
    // updates the formation counts, saves the formation and notifies the listener.

    @Override
    public void onAdvancedRoleChanged(int selectedPosition_change, int changed_role) {
        // selectedPosition_change is a row of the roles list, and changed_role is -1 (one step
        // back) or 1 (one step forward). Which pos_N field a row edits depends on formation_id:
        // row 0 is pos_1 in formations 1-7 and 11, pos_4 in 8 and 9, and pos_8 in 10. Values are
        // expected to stay in -1..1. Where a row has only two states, the single matching
        // animation plays without checking the new value.
        if(changed_role==-1){

            // Example, formation 8, row 0: with pos_4 at 1 the decrement gives 0 and pos_4 returns
            // from its forward spot; from 0 it gives -1 and pos_4 steps back.
            if(selectedPosition_change==0){
                if(formation_id==1||formation_id==2||formation_id==3||formation_id==4||
                        formation_id==5||formation_id==6||formation_id==7||formation_id==11){
                    actual_formation.setPos_1(actual_formation.getPos_1()-1);
                    moveToStandartFromAttackingPos(pos_1,pos_1_id);
                }
                else if(formation_id==8||formation_id==9){
                    actual_formation.setPos_4(actual_formation.getPos_4()-1);
                    if(actual_formation.getPos_4()==0){
                        moveToStandartFromAttackingPos(pos_4,pos_4_id);
                    }
                    else if(actual_formation.getPos_4()==-1){
                        moveToDefendFromStandartPos(pos_4,pos_4_id);
                    }
                }
                else if(formation_id==10){
                    actual_formation.setPos_8(actual_formation.getPos_8()-1);
                    moveForwardtoWinger(pos_8,pos_8_id);
                }
                else{
                    actual_formation.setPos_4(actual_formation.getPos_4()-1);
                    moveToStandartFromAttackingPos(pos_4,pos_4_id);
                }
            }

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
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToDefendFromStandartPos(pos_9,pos_9_id);
                }
                else{
                    actual_formation.setPos_5(actual_formation.getPos_5()-1);
                    moveToStandartFromAttackingPos(pos_5,pos_5_id);
                }
            }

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
                    actual_formation.setPos_10(actual_formation.getPos_10()-1);
                    moveForwardtoWinger(pos_10,pos_10_id);
                }

            }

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

            if(selectedPosition_change==6){

                if(formation_id==1||formation_id==3||formation_id==11){
                    actual_formation.setPos_9(actual_formation.getPos_9()-1);
                    moveToDefendFromStandartPos(pos_9,pos_9_id);
                }
                else if(formation_id==4){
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

            // The edited actual_formation is written back under formation_id once the animation
            // has started.
            SQLHandler_formations_user_multiplayer db_formations=new SQLHandler_formations_user_multiplayer(getContext());

            db_formations.setFormation(formation_id,actual_formation);
            db_formations.close();
        }
        else if(changed_role==1){
            // Mirror of the branch above. Each +1 either steps a player on the slot forward or
            // brings a player who was back onto the slot, depending on the new value.
            if(selectedPosition_change==0){
                if(formation_id==1||formation_id==2||formation_id==3||formation_id==4||
                        formation_id==5||formation_id==6||formation_id==7||formation_id==11){
                    actual_formation.setPos_1(actual_formation.getPos_1()+1);
                    actual_formation.setPos_1(actual_formation.getPos_1());
                    moveToAttackFromStandartPos(pos_1,pos_1_id);

                }
                else if(formation_id==8||formation_id==9){
                    actual_formation.setPos_4(actual_formation.getPos_4()+1);
                    if(actual_formation.getPos_4()==1){
                        moveToAttackFromStandartPos(pos_4,pos_4_id);
                    }
                    else if(actual_formation.getPos_4()==0){
                        moveToStandartFromDefendingPos(pos_4,pos_4_id);
                    }
                }
                else if(formation_id==10){
                    // In formation 10, row 0 controls pos_8 on front slot 11, which moves between
                    // the withdrawn spot and the narrowed front spot instead of straight up and
                    // down.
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

            SQLHandler_formations_user_multiplayer db_formations=new SQLHandler_formations_user_multiplayer(getContext());

            db_formations.setFormation(formation_id,actual_formation);
            db_formations.close();
        }


        // Runs for any changed_role, including one that is neither -1 nor 1, so the host always
        // receives the current formation array and lineup ids.
        mListener.OnChangeFormation(formation_id,actual_formation.getArrayFormation(),lineupArray);


    }

    /**
     * The host context must implement OnChangeFormationListener; otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeFormationListener)  mListener = (OnChangeFormationListener) context;
        else throw new RuntimeException(context + " must implement OnChangeLineupListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expected arguments: team_id, formation_id (1-11), formationArray with the current
        // formation's role values, and lineupArray with player ids. Bundle.getInt returns 0 for a
        // missing key.
        if (getArguments() != null) {
            team_id = getArguments().getInt("team_id");
            formation_id = getArguments().getInt("formation_id");
            ArrayList<Integer> formationArray =  getArguments().getIntegerArrayList("formationArray");
            lineupArray = getArguments().getIntegerArrayList("lineupArray");
            actual_formation = new Formation_multiplayer(formation_id,formationArray);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_multiplayer_tactics_formation,container,false);

        bt_back = view.findViewById(ResourceIds2.bt_back);
        bt_next = view.findViewById(ResourceIds2.bt_next);
        formationName_label = view.findViewById(ResourceIds2.formationName_label);
        switch_stats = view.findViewById(ResourceIds2.switch_stats);
        pos_1 = view.findViewById(ResourceIds2.pos_1);
        pos_2 = view.findViewById(ResourceIds2.pos_2);
        pos_3 = view.findViewById(ResourceIds2.pos_3);
        pos_4 = view.findViewById(ResourceIds2.pos_4);
        pos_5 = view.findViewById(ResourceIds2.pos_5);
        pos_6 = view.findViewById(ResourceIds2.pos_6);
        pos_7 = view.findViewById(ResourceIds2.pos_7);
        pos_8 = view.findViewById(ResourceIds2.pos_8);
        pos_9 = view.findViewById(ResourceIds2.pos_9);
        pos_10 = view.findViewById(ResourceIds2.pos_10);
        pos_11 = view.findViewById(ResourceIds2.pos_11);
        pos_12 = view.findViewById(ResourceIds2.pos_12);
        pos_13 = view.findViewById(ResourceIds2.pos_13);
        pos_14 = view.findViewById(ResourceIds2.pos_14);
        pos_15 = view.findViewById(ResourceIds2.pos_15);
        pos_16 = view.findViewById(ResourceIds2.pos_16);
        pos_17 = view.findViewById(ResourceIds2.pos_17);
        RLfield = view.findViewById(ResourceIds2.RLfield);
        recyclerView = view.findViewById(ResourceIds2.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);


        Typeface  typeface = ResourcesCompat.getFont(getContext(), FontIds.app_font);
        bt_back.setTypeface(typeface);
        bt_next.setTypeface(typeface);
        bt_back.setText(ResourceIds3.back);
        bt_next.setText(ResourceIds3.next);

        // The order of this list is fixed; the list is cleared and eleven names are added each
        // time the view is created.
        formations_name.clear();
        formations_name.add("4-4-2");
        formations_name.add("4-4-2 (2)");
        formations_name.add("4-3-3");
        formations_name.add("4-5-1");
        formations_name.add("5-4-1");
        formations_name.add("5-4-1 (2)");
        formations_name.add("5-3-2");
        formations_name.add("3-5-2");
        formations_name.add("3-4-3");
        formations_name.add("3-4-3 (2)");
        formations_name.add("4-2-4");

        // The switch starts off and dragDropSetup hides every view's stats, so the two agree until
        // the user toggles the switch.
        switch_stats.setChecked(false);
        switch_stats.setOnCheckedChangeListener((buttonView, isChecked) -> onStatsSwitchChanged(buttonView, isChecked));

        bt_next.setOnClickListener(view1 -> onNextFormationClick(view1));
        bt_back.setOnClickListener(view1 -> onBackFormationClick(view1));

        // The formation buttons stay unclickable until loading finishes and
        // changeToAdvancedPosition enables them. If loading fails, they are never enabled.
        bt_next.setClickable(false);
        bt_back.setClickable(false);



        // Usar OnGlobalLayoutListener para garantir que o layout foi medido
        RLfield.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A layout pass can report zero size, so the listener waits for a non-zero
                    // measurement and then removes itself; the slot animations therefore run once,
                    // from the measured size. Drag setup waits for loadDBFuture because it reads
                    // the lineup, and it is posted to RLfield because whenComplete may run on
                    // another thread.
                    if (RLfield.getHeight() > 0 && RLfield.getWidth() > 0) {

                        widthField = RLfield.getWidth();
                        heightField = RLfield.getHeight();

                        RLfield.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // centerToPositions uses formation_id and does not wait for the database,
                        // so the views leave the centre as soon as the field is measured.
                        centerToPositions();
                        loadDBFuture.whenComplete((result, ex) ->
                                RLfield.post(Multiplayer_LogIn_Tactics_formation_frag.this::dragDropSetup));

                    }
                }
            }
        );

        // loadDB reads the SQL handlers, so it starts on the app's background executor instead of
        // the UI thread.
        AppClass.getBackgroundExecutor().submit(() -> startLoadDb());

        // Sincronizar conclusão do carregamento da base de dados
        loadDBFuture.thenRun(this::createAdapterOnUiThread).exceptionally(ex -> {
            Log.e("LoadDB", "Error loading DB", ex);
            return null;
        });

        return view;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment no longer holds the host after detaching.
        super.onDetach();
        mListener = null;
    }
    // Formation screen: handles long-press drags between position views and the drop that swaps positions.

    @Override
    public boolean onLongClick(View v) {

        // Each view's tag is a string "1" to "17" matching its number, and it is cast to
        // CharSequence for the clip, so tags must be strings. The matching flag marks the view as
        // dragged, and pos_tapped keeps its number for the drop. Returning false does not cancel
        // anything: startDrag below has already begun the drag.
        if (v.getTag().equals("1")) {
            pos_1_isdragged = true;
            pos_tapped = 1;
        } else if (v.getTag().equals("2")) {
            pos_2_isdragged = true;
            pos_tapped = 2;
        } else if (v.getTag().equals("3")) {
            pos_3_isdragged = true;
            pos_tapped = 3;
        } else if (v.getTag().equals("4")) {
            pos_4_isdragged = true;
            pos_tapped = 4;
        } else if (v.getTag().equals("5")) {
            pos_5_isdragged = true;
            pos_tapped = 5;
        } else if (v.getTag().equals("6")) {
            pos_6_isdragged = true;
            pos_tapped = 6;
        } else if (v.getTag().equals("7")) {
            pos_7_isdragged = true;
            pos_tapped = 7;
        } else if (v.getTag().equals("8")) {
            pos_8_isdragged = true;
            pos_tapped = 8;
        } else if (v.getTag().equals("9")) {
            pos_9_isdragged = true;
            pos_tapped = 9;
        } else if (v.getTag().equals("10")) {
            pos_10_isdragged = true;
            pos_tapped = 10;
        } else if (v.getTag().equals("11")) {
            pos_11_isdragged = true;
            pos_tapped = 11;
        } else if (v.getTag().equals("11")) {
            pos_11_isdragged = true;
            pos_tapped = 11;
        } else if (v.getTag().equals("12")) {
            pos_12_isdragged = true;
            pos_tapped = 12;
        } else if (v.getTag().equals("13")) {
            pos_13_isdragged = true;
            pos_tapped = 13;
        } else if (v.getTag().equals("14")) {
            pos_14_isdragged = true;
            pos_tapped = 14;
        }else if (v.getTag().equals("15")) {
            pos_15_isdragged = true;
            pos_tapped = 15;
        }else if (v.getTag().equals("16")) {
            pos_16_isdragged = true;
            pos_tapped = 16;
        }else if (v.getTag().equals("17")) {
            pos_17_isdragged = true;
            pos_tapped = 17;
        }


        // The clip carries the tag as plain text, and onDrag checks only its MIME type. The
        // dragged view itself travels as the local state.
        ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());

        ClipData dragData = new ClipData(
                v.getTag().toString(),
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                item);

        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

        v.startDrag(dragData,  // the data to be dragged
                myShadow,  // the drag shadow builder
                v,      // the dragged view as local state
                0          // no flags
        );

        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Every registered view receives the drag events, so each case first finds the event's
        // view by its tag. Only views registered in dragDropSetup take part.
        final int action = event.getAction();

        switch (action) {

            case DragEvent.ACTION_DRAG_STARTED:

                // Determines if this View can accept the dragged data
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // ACTION_DRAG_STARTED reaches every listening view. Only the view whose tag
                    // matches and whose flag is set hides itself, which leaves only the drag
                    // shadow visible. vibrateIt is still called once for every view that accepts
                    // the drag.
                    if (v.getTag().equals("1") && pos_1_isdragged) {
                        pos_1.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("2") && pos_2_isdragged) {
                        pos_2.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("3") && pos_3_isdragged) {
                        pos_3.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("4") && pos_4_isdragged) {
                        pos_4.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("5") && pos_5_isdragged) {
                        pos_5.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("6") && pos_6_isdragged) {
                        pos_6.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("7") && pos_7_isdragged) {
                        pos_7.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("8") && pos_8_isdragged) {
                        pos_8.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("9") && pos_9_isdragged) {
                        pos_9.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("10") && pos_10_isdragged) {
                        pos_10.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("11") && pos_11_isdragged) {
                        pos_11.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("12") && pos_12_isdragged) {
                        pos_12.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("13") && pos_13_isdragged) {
                        pos_13.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("14") && pos_14_isdragged) {
                        pos_14.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }else if (v.getTag().equals("15") && pos_15_isdragged) {
                        pos_15.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }else if (v.getTag().equals("16") && pos_16_isdragged) {
                        pos_16.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }else if (v.getTag().equals("17") && pos_17_isdragged) {
                        pos_17.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    vibrateIt();
                    return true;
                }
                // Returns false. During the current drag and drop operation, this View will
                // not receive events again until ACTION_DRAG_ENDED is sent.
                return false;

            case DragEvent.ACTION_DRAG_ENTERED:

                System.out.println("ACTION_DRAG_ENTERED");

                // The dragged view is skipped, so pos_other never equals the source and dropping a
                // view back on itself swaps nothing. pos_other holds the last view entered.
                if (v.getTag().equals("1") && !pos_1_isdragged) {
                    pos_1.scaleAnimationIn();
                    pos_1.invalidate();
                    pos_other = 1;
                }
                if (v.getTag().equals("2") && !pos_2_isdragged) {
                    pos_2.scaleAnimationIn();
                    pos_2.invalidate();
                    pos_other = 2;
                }
                if (v.getTag().equals("3") && !pos_3_isdragged) {
                    pos_3.scaleAnimationIn();
                    pos_3.invalidate();
                    pos_other = 3;
                }
                if (v.getTag().equals("4") && !pos_4_isdragged) {
                    pos_4.scaleAnimationIn();
                    pos_4.invalidate();
                    pos_other = 4;
                }
                if (v.getTag().equals("5") && !pos_5_isdragged) {
                    pos_5.scaleAnimationIn();
                    pos_5.invalidate();
                    pos_other = 5;
                }
                if (v.getTag().equals("6") && !pos_6_isdragged) {
                    pos_6.scaleAnimationIn();
                    pos_6.invalidate();
                    pos_other = 6;
                }
                if (v.getTag().equals("7") && !pos_7_isdragged) {
                    pos_7.scaleAnimationIn();
                    pos_7.invalidate();
                    pos_other = 7;
                }
                if (v.getTag().equals("8") && !pos_8_isdragged) {
                    pos_8.scaleAnimationIn();
                    pos_8.invalidate();
                    pos_other = 8;
                }
                if (v.getTag().equals("9") && !pos_9_isdragged) {
                    pos_9.scaleAnimationIn();
                    pos_9.invalidate();
                    pos_other = 9;
                }
                if (v.getTag().equals("10") && !pos_10_isdragged) {
                    pos_10.scaleAnimationIn();
                    pos_10.invalidate();
                    pos_other = 10;
                }
                if (v.getTag().equals("11") && !pos_11_isdragged) {
                    pos_11.scaleAnimationIn();
                    pos_11.invalidate();
                    pos_other = 11;
                }
                if (v.getTag().equals("12") && !pos_12_isdragged) {
                    pos_12.scaleAnimationIn();
                    pos_12.invalidate();
                    pos_other = 12;
                }
                if (v.getTag().equals("13") && !pos_13_isdragged) {
                    pos_13.scaleAnimationIn();
                    pos_13.invalidate();
                    pos_other = 13;
                }
                if (v.getTag().equals("14") && !pos_14_isdragged) {
                    pos_14.scaleAnimationIn();
                    pos_14.invalidate();
                    pos_other = 14;
                }
                if (v.getTag().equals("15") && !pos_15_isdragged) {
                    pos_15.scaleAnimationIn();
                    pos_15.invalidate();
                    pos_other = 15;
                }
                if (v.getTag().equals("16") && !pos_16_isdragged) {
                    pos_16.scaleAnimationIn();
                    pos_16.invalidate();
                    pos_other = 16;
                }
                if (v.getTag().equals("17") && !pos_17_isdragged) {
                    pos_17.scaleAnimationIn();
                    pos_17.invalidate();
                    pos_other = 17;
                }

                return true;

            case DragEvent.ACTION_DRAG_LOCATION:

                System.out.println("ACTION_DRAG_LOCATION");

                return true;

            case DragEvent.ACTION_DRAG_EXITED:

                System.out.println("ACTION_DRAG_EXITED");
                // Clearing pos_other on exit means a swap happens only if the drop lands while
                // still over a target view.
                pos_other = 0;
                if (v.getTag().equals("1")) {
                    pos_1.scaleAnimationOut();

                } else if (v.getTag().equals("2")) {
                    pos_2.scaleAnimationOut();

                } else if (v.getTag().equals("3")) {
                    pos_3.scaleAnimationOut();

                } else if (v.getTag().equals("4")) {
                    pos_4.scaleAnimationOut();

                } else if (v.getTag().equals("5")) {
                    pos_5.scaleAnimationOut();

                } else if (v.getTag().equals("6")) {
                    pos_6.scaleAnimationOut();

                } else if (v.getTag().equals("7")) {
                    pos_7.scaleAnimationOut();

                } else if (v.getTag().equals("8")) {
                    pos_8.scaleAnimationOut();

                } else if (v.getTag().equals("9")) {
                    pos_9.scaleAnimationOut();

                } else if (v.getTag().equals("10")) {
                    pos_10.scaleAnimationOut();

                } else if (v.getTag().equals("11")) {
                    pos_11.scaleAnimationOut();

                } else if (v.getTag().equals("12")) {
                    pos_12.scaleAnimationOut();

                } else if (v.getTag().equals("13")) {
                    pos_13.scaleAnimationOut();

                } else if (v.getTag().equals("14")) {
                    pos_14.scaleAnimationOut();

                }else if (v.getTag().equals("15")) {
                    pos_15.scaleAnimationOut();

                }else if (v.getTag().equals("16")) {
                    pos_16.scaleAnimationOut();

                }
                else if (v.getTag().equals("17")) {
                    pos_17.scaleAnimationOut();
                }
                return true;

            case DragEvent.ACTION_DROP:

                System.out.println("ACTION_DROP---------");

                // ACTION_DROP reaches only the view under the drop point, so this shrinks and
                // shakes the target; the source is found below from its flag.
                if (v.getTag().equals("1")) {
                    pos_1.scaleAnimationOut();
                    pos_1.shakeAnimation();
                } else if (v.getTag().equals("2")) {
                    pos_2.scaleAnimationOut();
                    pos_2.shakeAnimation();
                } else if (v.getTag().equals("3")) {
                    pos_3.scaleAnimationOut();
                    pos_3.shakeAnimation();
                } else if (v.getTag().equals("4")) {
                    pos_4.scaleAnimationOut();
                    pos_4.shakeAnimation();
                } else if (v.getTag().equals("5")) {
                    pos_5.scaleAnimationOut();
                    pos_5.shakeAnimation();
                } else if (v.getTag().equals("6")) {
                    pos_6.scaleAnimationOut();
                    pos_6.shakeAnimation();
                } else if (v.getTag().equals("7")) {
                    pos_7.scaleAnimationOut();
                    pos_7.shakeAnimation();
                } else if (v.getTag().equals("8")) {
                    pos_8.scaleAnimationOut();
                    pos_8.shakeAnimation();
                } else if (v.getTag().equals("9")) {
                    pos_9.scaleAnimationOut();
                    pos_9.shakeAnimation();
                } else if (v.getTag().equals("10")) {
                    pos_10.scaleAnimationOut();
                    pos_10.shakeAnimation();
                } else if (v.getTag().equals("11")) {
                    pos_11.scaleAnimationOut();
                    pos_11.shakeAnimation();
                } else if (v.getTag().equals("12")) {
                    pos_12.scaleAnimationOut();
                    pos_12.shakeAnimation();
                } else if (v.getTag().equals("13")) {
                    pos_13.scaleAnimationOut();
                    pos_13.shakeAnimation();
                } else if (v.getTag().equals("14")) {
                    pos_14.scaleAnimationOut();
                    pos_14.shakeAnimation();
                }
                    else if (v.getTag().equals("15")) {
                    pos_15.scaleAnimationOut();
                    pos_15.shakeAnimation();
                }
                else if (v.getTag().equals("16")) {
                pos_16.scaleAnimationOut();
                pos_16.shakeAnimation();
                }
                else if (v.getTag().equals("17")) {
                pos_17.scaleAnimationOut();
                pos_17.shakeAnimation();
                }

                // Shake the position that is being dragged as well
                if (pos_1_isdragged) {
                    pos_1.shakeAnimation();
                } else if (pos_2_isdragged) {
                    pos_2.shakeAnimation();
                } else if (pos_3_isdragged) {
                    pos_3.shakeAnimation();
                } else if (pos_4_isdragged) {
                    pos_4.shakeAnimation();
                } else if (pos_5_isdragged) {
                    pos_5.shakeAnimation();
                } else if (pos_6_isdragged) {
                    pos_6.shakeAnimation();
                } else if (pos_7_isdragged) {
                    pos_7.shakeAnimation();
                } else if (pos_8_isdragged) {
                    pos_8.shakeAnimation();
                } else if (pos_9_isdragged) {
                    pos_9.shakeAnimation();
                } else if (pos_10_isdragged) {
                    pos_10.shakeAnimation();
                } else if (pos_11_isdragged) {
                    pos_11.shakeAnimation();
                } else if (pos_12_isdragged) {
                    pos_12.shakeAnimation();
                } else if (pos_13_isdragged) {
                    pos_13.shakeAnimation();
                } else if (pos_14_isdragged) {
                    pos_14.shakeAnimation();
                }else if (pos_15_isdragged) {
                    pos_15.shakeAnimation();
                }
                else if (pos_16_isdragged) {
                    pos_16.shakeAnimation();
                }
                else if (pos_17_isdragged) {
                    pos_17.shakeAnimation();
                }

                // Swap the dragged position with the one it was dropped on
                if (pos_tapped>0 && pos_other>0) {
                    makeChangesOnPosition(pos_tapped, pos_other);
                }
                // pos_other is reset so the next drag starts clean; pos_tapped is overwritten by
                // the next long click.
                pos_other = 0;


                vibrateIt();
                // makeChangesOnPosition has already updated the views, so only the list needs the
                // swapped lineup.
                refreshRecyclerView();

                return true;

            case DragEvent.ACTION_DRAG_ENDED:

                // ACTION_DRAG_ENDED also reaches every listening view. The dragged view clears its
                // flag and becomes visible again, whether or not the drop landed on a target.
                if (v.getTag().equals("1") && pos_1_isdragged) {
                    pos_1_isdragged = false;
                    pos_1.setVisibility(View.VISIBLE);
                    pos_1.invalidate();

                } else if (v.getTag().equals("2") && pos_2_isdragged) {
                    pos_2_isdragged = false;
                    pos_2.setVisibility(View.VISIBLE);
                    pos_2.invalidate();

                } else if (v.getTag().equals("3") && pos_3_isdragged) {
                    pos_3_isdragged = false;
                    pos_3.setVisibility(View.VISIBLE);
                    pos_3.invalidate();

                } else if (v.getTag().equals("4") && pos_4_isdragged) {
                    pos_4_isdragged = false;
                    pos_4.setVisibility(View.VISIBLE);
                    pos_4.invalidate();

                } else if (v.getTag().equals("5") && pos_5_isdragged) {
                    pos_5_isdragged = false;
                    pos_5.setVisibility(View.VISIBLE);
                    pos_5.invalidate();

                } else if (v.getTag().equals("6") && pos_6_isdragged) {
                    pos_6_isdragged = false;
                    pos_6.setVisibility(View.VISIBLE);
                    pos_6.invalidate();

                } else if (v.getTag().equals("7") && pos_7_isdragged) {
                    pos_7_isdragged = false;
                    pos_7.setVisibility(View.VISIBLE);
                    pos_7.invalidate();

                } else if (v.getTag().equals("8") && pos_8_isdragged) {
                    pos_8_isdragged = false;
                    pos_8.setVisibility(View.VISIBLE);
                    pos_8.invalidate();

                } else if (v.getTag().equals("9") && pos_9_isdragged) {
                    pos_9_isdragged = false;
                    pos_9.setVisibility(View.VISIBLE);
                    pos_9.invalidate();

                } else if (v.getTag().equals("10") && pos_10_isdragged) {
                    pos_10_isdragged = false;
                    pos_10.setVisibility(View.VISIBLE);
                    pos_10.invalidate();

                } else if (v.getTag().equals("11") && pos_11_isdragged) {
                    pos_11_isdragged = false;
                    pos_11.setVisibility(View.VISIBLE);
                    pos_11.invalidate();

                } else if (v.getTag().equals("12") && pos_12_isdragged) {
                    pos_12_isdragged = false;
                    pos_12.setVisibility(View.VISIBLE);
                    pos_12.invalidate();

                } else if (v.getTag().equals("13") && pos_13_isdragged) {
                    pos_13_isdragged = false;
                    pos_13.setVisibility(View.VISIBLE);
                    pos_13.invalidate();

                } else if (v.getTag().equals("14") && pos_14_isdragged) {
                    pos_14_isdragged = false;
                    pos_14.setVisibility(View.VISIBLE);
                    pos_14.invalidate();
                }
                else if (v.getTag().equals("15") && pos_15_isdragged) {
                pos_15_isdragged = false;
                pos_15.setVisibility(View.VISIBLE);
                pos_15.invalidate();
                }
                else if (v.getTag().equals("16") && pos_16_isdragged) {
                    pos_16_isdragged = false;
                    pos_16.setVisibility(View.VISIBLE);
                    pos_16.invalidate();
                }
                else if (v.getTag().equals("17") && pos_17_isdragged) {
                    pos_17_isdragged = false;
                    pos_17.setVisibility(View.VISIBLE);
                    pos_17.invalidate();
                }


                // returns true; the value is ignored.
                return true;

            // An unknown action type was received.
            default:

                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");

                break;

        }

        // Only the default case breaks out of the switch to reach this return.
        return true;

    }
}
