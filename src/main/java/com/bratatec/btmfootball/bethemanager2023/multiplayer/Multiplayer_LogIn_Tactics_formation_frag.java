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

public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

    public interface OnChangeFormationListener {
        void OnChangeFormation(int formation, ArrayList<Integer> lineupList, ArrayList<Integer> positionList);
    }

    String collectionPrefix = "";
    CompletableFuture<Void> loadDBFuture = new CompletableFuture<>();

    float widthField = 0f;
    float heightField = 0f;

    protected ConstraintLayout RLfield;
    protected TextView formationName_label;
    private MaterialButton bt_next;
    private MaterialButton bt_back;

    protected RecyclerView recyclerView;

    protected SwitchCompat switch_stats ;

    private RecyclerView_advancedRolesAdapter adapter;

    private OnChangeFormationListener mListener;

    private int badgeType;
    private String colorStringP;
    private String colorStringS;
    private int team_id;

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

    private int formation_id = 1;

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

    private ArrayList<Integer> lineupArray = new ArrayList<>();
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();
    private ArrayList<Formation_multiplayer> formations = new ArrayList<>();
    private final ArrayList<String> formations_name = new ArrayList<>();

    private Formation_multiplayer actual_formation =new Formation_multiplayer();

    private int pos_tapped=0;
    private int pos_other = 0;

    // Moves each position view from the centre of the field to its spot in the current formation
    private void centerToPositions(){
        // Only pos_1 to pos_10 are placed by this method; pos_11 to pos_17 are never moved here
        // and keep whatever position they already have. A formation_id outside 1 to 11 matches no
        // branch, so every view stays at the centre.
        if(formation_id == 1) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            // The order of these calls does not matter for the result, because each helper moves
            // one distinct view from the centre. What matters is which view is passed to which
            // helper.
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMidFromCenter(pos_5);

            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);
            moveToRightMidFromCenter(pos_8);

            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);

        } else if(formation_id == 2){

            // Formations 1, 2, 3, 4, 5, 6, 7 and 11 begin with a back line, and each of them also
            // ends at pos_10. In the back-three formations 8, 9 and 10, the numbering shifts down
            // by one, so a given pos_N can mean a different role from one formation to the next.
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

            // This formation places nine of the ten views. pos_6 is skipped and stays at the
            // centre, so any code that reads or shows pos_6 for this formation sees the unmoved
            // view.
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
            // pos_7 is skipped here and stays at the centre, while pos_8 and pos_9 take the
            // right-side slots. The view number therefore does not match the same slot in
            // formation 1.
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_8);
            moveToRightMidFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);

        } else if(formation_id == 5){

            // In the five-defender formations 5, 6 and 7, pos_5 is the right back, whereas in the
            // four-back formations it is a midfielder. Code that maps positionList indexes to
            // roles has to follow formation_id, not the view number.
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
            // pos_7 is skipped here and stays at the centre. pos_8 still takes the right central
            // midfield slot.
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if(formation_id == 8){

            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToLeftMidFromCenter(pos_4);
            // pos_6 is skipped here and stays at the centre. The three centre backs take pos_1 to
            // pos_3, so the midfield starts at pos_4.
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
            // pos_4 and pos_6 both go to the left central midfield slot, and pos_5 and pos_7 both
            // go to the right one. Each pair ends up on the same spot unless those helpers place
            // them differently.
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
}
