package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    private String name_home, name_away;
    private String colorPrimary_home, colorSecondary_home, colorPrimary_away, colorSecondary_away, currentRoomId;
    private int badgeType_home, badgeType_away;
    private int formation_id_chosed;
    private Formation_multiplayer formation_chosed;
    /**
     * These start as empty formations instead of null, so getters never hand out null before a
     * choice is made.
     */
    private Formation_multiplayer formation_chosed_home = new Formation_multiplayer();
    private Formation_multiplayer formation_chosed_away = new Formation_multiplayer();
    private ArrayList<Integer> lineupArray_home = new ArrayList<>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<>();
    private ArrayList<Double> ratingsArray_home = new ArrayList<>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<>();
    private Map<Integer, Player_multiplayer> lineupHash_home = new HashMap<>();
    private Map<Integer, Player_multiplayer> lineupHash_away = new HashMap<>();
    private boolean isExpanded = true;
    boolean changeHasBeenMade = false;
    /**
     * These start at zero until the field has been measured. Offsets computed from them before
     * then are zero.
     */
    float widthField = 0.0F;
    float heightField = 0.0F;
    private TextView playerName_pos1, playerName_pos4, playerName_pos5, playerName_pos6, playerName_pos7, playerName_pos8, playerName_pos9, playerName_pos10;
    private TextView advanced_pos1, advanced_pos4, advanced_pos5, advanced_pos6, advanced_pos7, advanced_pos8, advanced_pos9, advanced_pos10;
    private TextView playerPos_pos1, playerPos_pos4, playerPos_pos5, playerPos_pos6, playerPos_pos7, playerPos_pos8, playerPos_pos9, playerPos_pos10;
    protected LinearLayout advanced_view1, advanced_view4, advanced_view5, advanced_view6, advanced_view7, advanced_view8, advanced_view9, advanced_view10;
    private MaterialButton bt_back_pos1, bt_back_pos4, bt_back_pos5, bt_back_pos6, bt_back_pos7, bt_back_pos8, bt_back_pos9, bt_back_pos10;
    private MaterialButton bt_next_pos1, bt_next_pos4, bt_next_pos5, bt_next_pos6, bt_next_pos7, bt_next_pos8, bt_next_pos9, bt_next_pos10;
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10, pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;
    private int pos_1_id, pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id, pos_10_id, pos_11_id, pos_12_id, pos_13_id, pos_14_id, pos_15_id, pos_16_id, pos_17_id;
    private ArrayList<Formation_multiplayer> formations_user = new ArrayList<>();
    /**
     * This is final, so it is cleared or filled in place rather than reassigned.
     */
    private final ArrayList<Integer> id_subs_in = new ArrayList<>();
    private HashMap<Integer, Integer> redcards, yellowcards;
    private final ArrayList<String> formations_name = new ArrayList<>();
    private MaterialButton bt_back, bt_next;
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();
    private String nameSubIn = "", nameSubOut = "";
    /**
     * Both sides start with five substitutions available.
     */
    private int nSubsHome = 5;
    private int nSubsAway = 5;
    /**
     * There is one drag flag per position view, and each one starts false until a drag begins on
     * that view.
     */
    private boolean pos_1_isdragged = false, pos_2_isdragged = false, pos_3_isdragged = false, pos_4_isdragged = false, pos_5_isdragged = false, pos_6_isdragged = false, pos_7_isdragged = false, pos_8_isdragged = false, pos_9_isdragged = false, pos_10_isdragged = false, pos_11_isdragged = false, pos_12_isdragged = false, pos_13_isdragged = false, pos_14_isdragged = false, pos_15_isdragged = false, pos_16_isdragged = false, pos_17_isdragged = false;
    /**
     * This starts at 0, meaning no position has been tapped yet.
     */
    private int pos_tapped = 0;
    private int pos_other = 0;


    /**
     * The static accessors below give classes in this package access to private state without
     * changing field visibility. Each one reads or writes the live field, so callers share the
     * same objects.
     */
    static int getTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.tabChosen;
    }

    protected RelativeLayout RLfield;
    protected CardView cardView;
    protected LinearLayout hiddenView;
    private int tabChosen;
    protected SwitchCompat switch_stats;
    private TextView numSubs_label;
    protected TextView formationName_label;
    private boolean isHome;
    private OnChangeFormationListener mListener;

    static boolean isHome(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.isHome;
    }

    /**
     * This returns the internal list itself, so a caller that changes it also changes this
     * fragment's list.
     */
    static ArrayList getFormationsName(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.formations_name;
    }

    static Formation_multiplayer getFormationChosedHome(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.formation_chosed_home;
    }

    static Formation_multiplayer getFormationChosedAway(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.formation_chosed_away;
    }

    /**
     * This returns the live map, so edits made through it change lineupHash_home directly.
     */
    static Map getLineupHashHome(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.lineupHash_home;
    }

    /**
     * This returns the live map, so edits made through it change lineupHash_away directly.
     */
    static Map getLineupHashAway(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.lineupHash_away;
    }

    static Formation_multiplayer getFormationChosed(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.formation_chosed;
    }


    static int getFormationIdChosed(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.formation_id_chosed;
    }


    static TextView getNumSubsLabel(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.numSubs_label;
    }

    static boolean isExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.isExpanded;
    }

    static MaterialButton getBtBack(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.bt_back;
    }

    static MaterialButton getBtNext(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.bt_next;
    }

    static int getNSubsAway(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.nSubsAway;
    }

    static int getNSubsHome(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        return fragment.nSubsHome;
    }

    /**
     * This only stores the id. The views move only when callCenterToPositions runs afterwards, so
     * call this first.
     */
    static void setFormationIdChosed(Fragment_multiplayer_match_simulation_tactics_2_formation fragment, int id) {
        fragment.formation_id_chosed = id;
    }

    /**
     * This replaces the reference without touching formation_chosed_home or formation_chosed_away.
     */
    static void setFormationChosed(Fragment_multiplayer_match_simulation_tactics_2_formation fragment, Formation_multiplayer formation) {
        fragment.formation_chosed = formation;
    }

    static void setTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation fragment, int tabChosen) {
        fragment.tabChosen = tabChosen;
    }

    /**
     * This swaps in the caller's map, so later changes by the caller show up here.
     */
    static void setLineup(Fragment_multiplayer_match_simulation_tactics_2_formation fragment, Map lineup) {
        fragment.lineup = lineup;
    }

    static void setExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation fragment, boolean expanded) {
        fragment.isExpanded = expanded;
    }

    /**
     * This depends on formation_id_chosed and the pos_ views being set before it is called.
     * Otherwise nothing moves, or a null view is passed on.
     */
    static void callCenterToPositions(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.centerToPositions();
    }

    static void callChangeToAdvancedPosition(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.changeToAdvancedPosition();
    }

    static void callDragDropSetup(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.dragDropSetup();
    }

    static void callEnableORdisableAdvancedRoles(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.enableORdisableAdvancedRoles();
    }

    static void callFillPositions(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.fillPositions();
    }

    static void callGiveIdToPos(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.giveIdToPos();
    }

    // Moves the position views from the field's center to the spots of the chosen formation
    private void centerToPositions (){
        // Only the views listed under the matching case are moved; any other id, including 0
        // before a formation is chosen, leaves every view where it is. pos_11 to pos_17 are never
        // moved here, so they stay wherever they were placed.
        switch (formation_id_chosed) {
            case 1:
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
                break;
            case 2:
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
                break;
            // With no pos_6 call here, that view remains at the center spot.
            case 3:
                moveToLeftBackFromCenter(pos_1);
                moveToLeftCBFromCenter(pos_2);
                moveToRightCBFromCenter(pos_3);
                moveToRighBackFromCenter(pos_4);
                moveToLeftMCFromCenter(pos_5);
                moveToRightMCFromCenter(pos_7);
                moveToLeftWingFromCenter(pos_8);
                moveToCenterPLFromCenter(pos_9);
                moveToRightWingFromCenter(pos_10);
                break;
            // This case moves no view to pos_7, so pos_7 stays at the field's center. Cases 3 and
            // 8 do the same with pos_6, and case 7 with pos_7. Code that reads screen coordinates
            // must not assume ten moved views.
            case 4:
                moveToLeftBackFromCenter(pos_1);
                moveToLeftCBFromCenter(pos_2);
                moveToRightCBFromCenter(pos_3);
                moveToRighBackFromCenter(pos_4);
                moveToLeftMidFromCenter(pos_5);
                moveToLeftMCFromCenter(pos_6);
                moveToRightMCFromCenter(pos_8);
                moveToRightMidFromCenter(pos_9);
                moveToCenterPLFromCenter(pos_10);
                break;
            // The five-back cases (5 to 7) push every role one slot later than the four-back
            // cases. For example, the right back is pos_5 here but pos_4 in case 1.
            case 5:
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
                break;
            case 6:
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
                break;
            // Only nine views are moved here. pos_7 keeps its center position.
            case 7:
                moveToLeftBackFromCenter(pos_1);
                moveToLeftCBFromCenter(pos_2);
                moveToCenterCBFromCenter(pos_3);
                moveToRightCBFromCenter(pos_4);
                moveToRighBackFromCenter(pos_5);
                moveToLeftMCFromCenter(pos_6);
                moveToRightMCFromCenter(pos_8);
                moveToLeftPLFromCenter(pos_9);
                moveToRightPLFromCenter(pos_10);
                break;
            // This back three starts with pos_1, not a full back, so the slot-to-role mapping
            // differs from the four-back cases. Lineup indexes cannot be reused across formations.
            case 8:
                moveToLeftCBFromCenter(pos_1);
                moveToCenterCBFromCenter(pos_2);
                moveToRightCBFromCenter(pos_3);
                moveToLeftMidFromCenter(pos_4);
                moveToLeftMCFromCenter(pos_5);
                moveToRightMCFromCenter(pos_7);
                moveToRightMidFromCenter(pos_8);
                moveToLeftPLFromCenter(pos_9);
                moveToRightPLFromCenter(pos_10);
                break;
            case 9:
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
                break;
            // pos_4 and pos_6 both go to the left MC spot, and pos_5 and pos_7 both go to the
            // right MC spot. These views overlap on screen.
            case 10:
                moveToLeftCBFromCenter(pos_1);
                moveToCenterCBFromCenter(pos_2);
                moveToRightCBFromCenter(pos_3);
                moveToLeftMCFromCenter(pos_4);
                moveToRightMCFromCenter(pos_5);
                moveToLeftMCFromCenter(pos_6);
                moveToRightMCFromCenter(pos_7);
                moveToLeftWingFromCenter(pos_8);
                moveToCenterPLFromCenter(pos_9);
                moveToRightWingFromCenter(pos_10);
                break;
            case 11:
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
                break;
        }
    }
    

    /**
     * This is the callback for reporting a formation change. It passes both sides' formation ids,
     * lineups, players brought on and ratings together, so the receiver gets one consistent
     * snapshot.
     */
    public interface OnChangeFormationListener {
        void OnChangeFormation(int formation_id_chosed_home,int formation_id_chosed_away, ArrayList<Integer> lineup_home,
                               ArrayList<Integer> lineup_away, ArrayList<Integer> id_subs_in_home, ArrayList<Integer> id_subs_in_away,
                               ArrayList<Double> ratingsArray_home, ArrayList<Double> ratingsArray_away);
    }

}
