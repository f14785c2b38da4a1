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
import java.util.Objects;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.text.NumberFormat;
import java.util.TreeSet;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.view.animation.LinearInterpolator;
import org.json.JSONArray;
import android.content.Context;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.Bundle;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import com.google.android.material.tabs.TabLayout;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import android.content.ClipData;
import android.content.ClipDescription;
import android.util.Log;
import android.view.DragEvent;

/**
 * Formation picker for one side of a multiplayer match. It lays 17 position views out over a
 * lineup map, cycles through 11 formations, sends each choice to the server and reports both
 * sides' state to the listener.
 *
 * Animation helpers that move a player view between its standard, centre and
 * defensive or attacking spots on the formation field, scaled by widthField
 * and heightField.
 *
 * Animates player markers on a field grid. Horizontal steps are fifths of widthField
 * (widthField*2/10) and vertical steps are thirds of heightField (heightField*3/9). A marker at
 * translation 0,0 sits in the centre slot; x runs -4/10..+4/10 of the width, y runs -3/9..+3/9 of
 * the height.
 *
 * Tactics screen for a multiplayer match that lays out a formation on the pitch and sends the
 * chosen lineup to the server. Offsets are in tenths of the field width and ninths of the field
 * height.
 *
 * Fragment for the formation tab of the multiplayer match tactics screen. It listens for clicks,
 * long clicks and drags on the seventeen position views: pos_1..pos_10 and the bench slots
 * pos_11..pos_17.
 *
 * Fragment for adjusting individual player positions within the current formation of a multiplayer
 * match. It is a click, long-click and drag listener. Each change is pushed to the server and
 * reported to the host through the formation listener.
 */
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
    static ArrayList<String> getFormationsName(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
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

    // Moves the position views for the chosen formation, then binds the lineup players to them
    private void changePositions(Boolean isFullScreen_IsTrue) {

        // Full-screen and windowed layouts use separate move tables for the same formation id. A
        // view's slot id only means something under the layout that set it, and a branch only
        // moves views whose ids match what that layout left behind.
        if (isFullScreen_IsTrue) {
            // Any formation id from 1 to 11 picks one branch. Any other value moves no views and
            // only rebinds players to their current slots.
            if (formation_id_chosed == 1) {
                if (pos_5_id == 7) {
                    moveToLeft_1move(pos_5, 7);
                    pos_5_id = 6;
                }
                // This one move accepts two starting ids, 9 or 72. Both end at 7.
                if (pos_6_id == 9 || pos_6_id == 72) {
                    moveToLeft_2move(pos_6, 9);
                    pos_6_id = 7;
                }
                if (pos_7_id == 11) {
                    // The name moveDownRigh_3move is the helper's name as written. Keep that
                    // spelling when calling it.
                    moveDownRigh_3move(pos_7, 11);
                    pos_7_id = 9;
                }
                if (pos_8_id == 12) {
                    moveDownRigh_3move(pos_8, 12);
                    pos_8_id = 10;
                }
                if (pos_9_id == 14) {
                    moveToLeft_2move(pos_9, 14);
                    pos_9_id = 12;
                }
                if (pos_10_id == 15) {
                    moveToLeft_1move(pos_10, 15);
                    pos_10_id = 14;
                }

            } else if (formation_id_chosed == 2) {
                if (pos_5_id == 6) {
                    moveToRight_1move(pos_5, 6);
                    pos_5_id = 7;
                }
                if (pos_6_id == 7) {
                    // Here the move is a named jump to slot 16 rather than a step count. The
                    // matching return path is moveFromDMCto8 or moveFromDMCto7, which reset the id
                    // from 16.
                    moveFrom7toDMC(pos_6);
                    pos_6_id = 16;
                }
                if (pos_8_id == 10) {
                    moveFrom10toAMC(pos_8);
                    pos_8_id = 17;
                }

            } else if (formation_id_chosed == 3) {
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

            } else if (formation_id_chosed == 4) {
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
                if (pos_9_id == 13) {
                    moveDownRigh_2move(pos_9, 13);
                    pos_9_id = 10;
                }
                if (pos_10_id == 15) {
                    moveToLeft_2move(pos_10, 15);
                    pos_10_id = 13;
                }

            } else if (formation_id_chosed == 5) {
                if (pos_3_id == 4) {
                    moveToLeft_1move(pos_3, 4);
                    pos_3_id = 3;
                }
                if (pos_4_id == 5) {
                    moveToLeft_1move(pos_4, 5);
                    pos_4_id = 4;
                }
                if (pos_5_id == 6) {
                    moveDownRigh_4move(pos_5, 6);
                    pos_5_id = 5;
                }
                if (pos_6_id == 7) {
                    moveToLeft_1move(pos_6, 7);
                    pos_6_id = 6;
                }
                if (pos_7_id == 8) {
                    moveToLeft_1move(pos_7, 8);
                    pos_7_id = 7;
                }

            } else if (formation_id_chosed == 6) {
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

            } else if (formation_id_chosed == 7) {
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

            } else if (formation_id_chosed == 8) {
                if (pos_1_id == 1) {
                    moveToRight_1move(pos_1, 1);
                    pos_1_id = 2;
                }
                if (pos_2_id == 2) {
                    moveToRight_1move(pos_2, 2);
                    pos_2_id = 3;
                }
                if (pos_3_id == 3) {
                    moveToRight_1move(pos_3, 3);
                    pos_3_id = 4;
                }
                if (pos_4_id == 4) {
                    moveUpLeft_3move(pos_4, 4);
                    pos_4_id = 6;
                }
                if (pos_5_id == 5) {
                    moveUpLeft_3move(pos_5, 5);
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
                    moveToRight_1move(pos_8, 9);
                    pos_8_id = 10;
                }

            } else if (formation_id_chosed == 9) {
                if (pos_6_id == 8) {
                    moveToRight_1move(pos_6, 8);
                    pos_6_id = 9;
                }
                if (pos_7_id == 9) {
                    moveToRight_1move(pos_7, 9);
                    pos_7_id = 10;
                }
                if (pos_8_id == 10) {
                    moveUpLeft_4move(pos_8, 10);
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

            } else if (formation_id_chosed == 10) {
                // Formation 10 parks views on ids 71, 72, 91 and 92. Only the formation 11 branch
                // here, and formation 9 in the windowed branch, read those ids back. Any other
                // formation leaves these views where they are.
                if (pos_4_id == 6) {
                    moveToRight_1move(pos_4, 6);
                    // The id becomes 71 although the view moved only one step right from 6. These
                    // ids are read as tags by the later branches, not as step counts.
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

            } else if (formation_id_chosed == 11) {
                if (pos_1_id == 2) {
                    moveToLeft_1move(pos_1, 2);
                    pos_1_id = 1;
                }
                if (pos_2_id == 3) {
                    moveToLeft_1move(pos_2, 3);
                    pos_2_id = 2;
                }
                // The second argument is the source slot handed to the move helper (7). It does
                // not equal the stored id 71. Keep the two in step as paired here.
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
        } else {
            if (formation_id_chosed == 1) {
                if (pos_5_id == 7) {
                    moveToLeft_1move(pos_5, 7);
                    pos_5_id =6;
                }
                if (pos_6_id == 16) {
                    moveFromDMCto7(pos_6);
                    pos_6_id = 7;
                }
                if (pos_8_id == 17) {
                    moveFromAMCto10(pos_8);
                    pos_8_id = 10;
                }

            } else if (formation_id_chosed == 2) {
                if (pos_6_id == 8) {
                    moveFrom8toDMC(pos_6);
                    pos_6_id = 16;
                }
                if (pos_8_id == 11) {
                    moveFrom11toAMC(pos_8);
                    pos_8_id = 17;
                }
                if (pos_9_id == 13) {
                    moveToLeft_1move(pos_9, 13);
                    pos_9_id = 12;
                }
                if (pos_10_id == 15) {
                    moveToLeft_1move(pos_10, 15);
                    pos_10_id = 14;
                }

            } else if (formation_id_chosed == 3) {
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

            } else if (formation_id_chosed == 4) {
                if (pos_3_id == 3) {
                    moveToRight_1move(pos_3, 3);
                    pos_3_id = 4;
                }
                if (pos_4_id == 4) {
                    moveToRight_1move(pos_4, 4);
                    pos_4_id = 5;
                }
                if (pos_5_id == 5) {
                    moveUpLeft_4move(pos_5, 5);
                    pos_5_id = 6;
                }
                if (pos_6_id == 6) {
                    moveToRight_1move(pos_6, 6);
                    pos_6_id = 7;
                }
                if (pos_7_id == 7) {
                    moveToRight_1move(pos_7, 7);
                    pos_7_id = 8;
                }

            } else if (formation_id_chosed == 5) {
                if (pos_6_id == 7) {
                    moveToLeft_1move(pos_6, 7);
                    pos_6_id = 6;
                }
                if (pos_7_id == 16) {
                    moveFromDMCto7(pos_7);
                    pos_7_id = 7;
                }
                if (pos_8_id == 17) {
                    moveFromAMCto9(pos_8);
                    pos_8_id = 9;
                }
                if (pos_9_id == 9) {
                    moveToRight_1move(pos_9, 9);
                    pos_9_id = 10;
                }

            } else if (formation_id_chosed == 6) {
                if (pos_7_id == 8) {
                    moveFrom8toDMC(pos_7);
                    pos_7_id = 16;
                }
                if (pos_8_id == 9) {
                    moveFrom9toAMC(pos_8);
                    pos_8_id = 17;
                }
                if (pos_9_id == 12) {
                    moveDownRigh_2move(pos_9, 12);
                    pos_9_id = 9;
                }
                if (pos_10_id == 14) {
                    moveToLeft_1move(pos_10, 14);
                    pos_10_id = 13;
                }

            } else if (formation_id_chosed == 7) {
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
                if (pos_8_id == 10) {
                    moveToLeft_1move(pos_8, 10);
                    pos_8_id = 9;
                }

            } else if (formation_id_chosed == 8) {
                if (pos_6_id == 9) {
                    moveToLeft_1move(pos_6, 9);
                    pos_6_id = 8;
                }
                if (pos_7_id == 10) {
                    moveToLeft_1move(pos_7, 10);
                    pos_7_id = 9;
                }
                if (pos_8_id == 11) {
                    moveDownRigh_4move(pos_8, 11);
                    pos_8_id = 10;
                }
                if (pos_9_id == 13) {
                    moveToLeft_1move(pos_9, 13);
                    pos_9_id = 12;
                }
                if (pos_10_id == 15) {
                    moveToLeft_1move(pos_10, 15);
                    pos_10_id = 14;
                }

            } else if (formation_id_chosed == 9) {
                // In the windowed layout the 71/72/91/92 tags are undone under formation 9. In
                // full screen they are undone under formation 11. A view tagged under one layout
                // only returns if the matching formation is chosen.
                if (pos_4_id == 71) {
                    moveToLeft_1move(pos_4, 7);
                    pos_4_id = 6;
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
                    moveToRight_1move(pos_7, 9);
                    pos_7_id = 10;
                }

            } else if (formation_id_chosed == 10) {
                if (pos_1_id == 1) {
                    moveToRight_1move(pos_1, 1);
                    pos_1_id = 2;
                }
                if (pos_2_id == 2) {
                    moveToRight_1move(pos_2, 2);
                    pos_2_id = 3;
                }
                // Windowed formation 10 sets the same four tags as full-screen formation 10, but
                // from different starting slots (5, 7, 9, 11 here against 6, 7, 9, 10).
                if (pos_4_id == 5) {
                    moveUpLeft_3move(pos_4, 5);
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
                if (pos_7_id == 11) {
                    moveDownRigh_3move(pos_7, 11);
                    pos_7_id = 92;
                }
                if (pos_8_id == 12) {
                    moveToLeft_1move(pos_8, 12);
                    pos_8_id = 11;
                }
                if (pos_9_id == 14) {
                    moveToLeft_1move(pos_9, 14);
                    pos_9_id = 13;
                }

            } else if (formation_id_chosed == 11) {
                if (pos_5_id == 6) {
                    moveToRight_1move(pos_5, 6);
                    pos_5_id = 7;
                }
                if (pos_6_id == 7) {
                    moveToRight_2move(pos_6, 7);
                    pos_6_id = 9;
                }
                if (pos_7_id == 9) {
                    moveUpLeft_3move(pos_7, 9);
                    pos_7_id = 11;
                }
                if (pos_8_id == 10) {
                    moveUpLeft_3move(pos_8, 10);
                    pos_8_id = 12;
                }
                if (pos_9_id == 12) {
                    moveToRight_2move(pos_9, 12);
                    pos_9_id = 14;
                }
                if (pos_10_id == 14) {
                    moveToRight_1move(pos_10, 14);
                    pos_10_id = 15;
                }
            }

        }
        // Atualiza posicao do jogador
        pos_1.setStatus(lineup.get(1+1).getPosicao_id(),
                lineup.get(1+1).getPosicao_id_2(), pos_1_id);
        // The first ten views are bound without any size check. Keys 2 to 11 must all be present,
        // or the chained getPosicao_id call throws a NullPointerException before anything is
        // shown.
        pos_2.setStatus(lineup.get(2+1).getPosicao_id(),
                lineup.get(2+1).getPosicao_id_2(), pos_2_id);
        pos_3.setStatus(lineup.get(3+1).getPosicao_id(),
                lineup.get(3+1).getPosicao_id_2(), pos_3_id);
        pos_4.setStatus(lineup.get(4+1).getPosicao_id(),
                lineup.get(4+1).getPosicao_id_2(), pos_4_id);
        pos_5.setStatus(lineup.get(5+1).getPosicao_id(),
                lineup.get(5+1).getPosicao_id_2(), pos_5_id);
        pos_6.setStatus(lineup.get(6+1).getPosicao_id(),
                lineup.get(6+1).getPosicao_id_2(), pos_6_id);
        pos_7.setStatus(lineup.get(7+1).getPosicao_id(),
                lineup.get(7+1).getPosicao_id_2(), pos_7_id);
        pos_8.setStatus(lineup.get(8+1).getPosicao_id(),
                lineup.get(8+1).getPosicao_id_2(), pos_8_id);
        pos_9.setStatus(lineup.get(9+1).getPosicao_id(),
                lineup.get(9+1).getPosicao_id_2(), pos_9_id);
        pos_10.setStatus(lineup.get(10+1).getPosicao_id(),
                lineup.get(10+1).getPosicao_id_2(), pos_10_id);
        // Views 11 to 17 are filled only while the map holds more entries than the view number.
        // The key read is still N+1. For example, with 12 entries pos_11 reads key 12 and pos_12
        // stays unbound.
        if (lineup.size() > 11)
            pos_11.setStatus(lineup.get(11+1).getPosicao_id(),
                    lineup.get(11+1).getPosicao_id_2(), pos_11_id);

        if (lineup.size() > 12)
            pos_12.setStatus(lineup.get(12+1).getPosicao_id(),
                    lineup.get(12+1).getPosicao_id_2(), pos_12_id);
        if (lineup.size() > 13)
            pos_13.setStatus(lineup.get(13+1).getPosicao_id(),
                    lineup.get(13+1).getPosicao_id_2(), pos_13_id);
        if (lineup.size() > 14)
            pos_14.setStatus(lineup.get(14+1).getPosicao_id(),
                    lineup.get(14+1).getPosicao_id_2(), pos_14_id);
        if (lineup.size() > 15)
            pos_15.setStatus(lineup.get(15+1).getPosicao_id(),
                    lineup.get(15+1).getPosicao_id_2(), pos_15_id);
        if (lineup.size() > 16)
            pos_16.setStatus(lineup.get(16+1).getPosicao_id(),
                    lineup.get(16+1).getPosicao_id_2(), pos_16_id);
        if (lineup.size() > 17)
            pos_17.setStatus(lineup.get(17+1).getPosicao_id(),
                    lineup.get(17+1).getPosicao_id_2(), pos_17_id);

        // setStatus has already dereferenced these same entries above. A missing key fails there
        // first, so requireNonNull here only makes the non-null rule explicit for addPlayer.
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
        // This uses the same size threshold as the setStatus block above. Keep both blocks in
        // step, or a view could get a status with no player, or a player with no status.
        if (lineup.size() > 11)
            pos_11.addPlayer(Objects.requireNonNull(lineup.get(11+1)), pos_11_id);

        if (lineup.size() > 12)
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(12+1)), pos_12_id);
        if (lineup.size() > 13)
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(13+1)), pos_13_id);
        if (lineup.size() > 14)
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(14+1)), pos_14_id);
        if (lineup.size() > 15)
            pos_15.addPlayer(Objects.requireNonNull(lineup.get(15+1)), pos_15_id);
        if (lineup.size() > 16)
            pos_16.addPlayer(Objects.requireNonNull(lineup.get(16+1)), pos_16_id);
        if (lineup.size() > 17)
            pos_17.addPlayer(Objects.requireNonNull(lineup.get(17+1)), pos_17_id);

        // hideRating runs on all 17 views, including those left unbound because the lineup is
        // shorter.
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
    // Moves the player positions into the attacking or defending spots of the chosen formation,
    // and checks whether a substitute can still be made.

    /**
     * Shifts each position view from its standard spot according to the chosen formation. A getter
     * value of 1 moves the position forward, -1 moves it back, and any other value leaves it where
     * it is. Several formations are handled only for some positions, so the rest keep their
     * standard spot.
     */
    private void changeToAdvancedPosition() {

        //formation 1
        if (formation_id_chosed == 1) {
            // Formation 1 passes fixed slot numbers (1, 5, 6, 7, 9, 10, 12, 14) rather than the
            // stored pos_*_id fields. Changing the ids will not affect this branch.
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
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,12);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,14);
        }


        //formation 2
        if (formation_id_chosed == 2) {
            // From here on, the second argument is the slot id kept in the matching pos_*_id
            // field. Those fields must be set before this method runs, or the move uses their
            // default of 0.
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
            if (formation_chosed.getPos_9() == 1) moveToAttackFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 5
        if (formation_id_chosed == 5) {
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
            if (formation_chosed.getPos_9() == 1) moveToAttackFromStandartPos(pos_9,pos_9_id);
            else if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveToDefendFromStandartPos(pos_10,pos_10_id);
        }

        //formation 8
        if (formation_id_chosed == 8) {
            // The three-centre-back layout is applied first, so the attack and defend moves below
            // start from that arrangement.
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
            // In this formation a -1 on pos_8 or pos_10 turns the forward into a winger instead of
            // pulling it back. A value of 1 on these two positions is ignored here.
            if (formation_chosed.getPos_8() == -1) moveForwardtoWinger(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveForwardtoWinger(pos_10,pos_10_id);
        }

        //formation 10
        if (formation_id_chosed == 10) {
            moveTo3_CB_positions();
            // Formation 10 moves pos_4 to pos_7 without checking the formation values, so these
            // shifts happen whatever the getters return.
            moveToDefendFromStandartPos(pos_4,pos_4_id);
            moveToDefendFromStandartPos(pos_5,pos_5_id);
            moveToAttackFromStandartPos(pos_6,pos_6_id);
            moveToAttackFromStandartPos(pos_7,pos_7_id);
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
            if (formation_chosed.getPos_8() == -1) moveToDefendFromStandartPos(pos_8,pos_8_id);
            if (formation_chosed.getPos_9() == -1) moveToDefendFromStandartPos(pos_9,pos_9_id);
            if (formation_chosed.getPos_10() == -1) moveForwardtoWinger(pos_10,pos_10_id);
        }

        // The three-forward layout runs after every per-position move above, and it takes the raw
        // pos_8 and pos_10 values. Running it earlier would let a later per-position move
        // overwrite it.
        if (formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) moveTo3_ATK_positions(formation_chosed.getPos_8(),formation_chosed.getPos_10());
        // The navigation buttons are made clickable only at the end, after every move has been
        // applied. If a branch throws, the buttons keep whatever clickable state they had before.
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    /**
     * Returns false once the active side has no substitutions left; isHome picks which counter is
     * checked. A counter of zero or below blocks a substitution, and both sides start at 5. This
     * method only reads the counters and never decrements them.
     */
    private boolean checkIfsubValid(){
        if (isHome){
            if (nSubsHome<1)return false;
        }
        else{
            if (nSubsAway<1)return false;
        }

        return true;
    }

    /**
     * Swaps the players shown at slots tapped and other, both taken from 1 to 17, then updates the
     * lineup map, whose keys are the slot number plus one. So slot 1 is key 2 and slot 17 is key
     * 18.
     */
    private void commitChanges(int tapped , int other){
        // Both players are read before any map write, because the later puts and removes would
        // otherwise change what these lookups return.
        Player_multiplayer tappedPlayer = lineup.get(tapped+1);
        Player_multiplayer otherPlayer = lineup.get(other+1);

        // The tapped player is shown at the other slot. The view for an index outside 1 to 17 is
        // left unchanged.
        if(other==1){
            pos_1.subPlayer(tappedPlayer,pos_1_id);
        }else if(other==2){
            pos_2.subPlayer(tappedPlayer,pos_2_id);
        }else if(other==3){
            pos_3.subPlayer(tappedPlayer,pos_3_id);
        }else if(other==4){
            pos_4.subPlayer(tappedPlayer,pos_4_id);
        }else if(other==5){
            pos_5.subPlayer(tappedPlayer,pos_5_id);
        }else if(other==6){
            pos_6.subPlayer(tappedPlayer,pos_6_id);
        }else if(other==7){
            pos_7.subPlayer(tappedPlayer,pos_7_id);
        }else if(other==8){
            pos_8.subPlayer(tappedPlayer,pos_8_id);
        }else if(other==9){
            pos_9.subPlayer(tappedPlayer,pos_9_id);
        }else if(other==10){
            pos_10.subPlayer(tappedPlayer,pos_10_id);
        }else if(other==11){
            pos_11.subPlayer(tappedPlayer,pos_11_id);
        }else if(other==12){
            pos_12.subPlayer(tappedPlayer,pos_12_id);
        }else if(other==13){
            pos_13.subPlayer(tappedPlayer,pos_13_id);
        }else if(other==14){
            pos_14.subPlayer(tappedPlayer,pos_14_id);
        }else if(other==15){
            pos_15.subPlayer(tappedPlayer,pos_15_id);
        }else if(other==16){
            pos_16.subPlayer(tappedPlayer,pos_16_id);
        }else if(other==17){
            pos_17.subPlayer(tappedPlayer,pos_17_id);
        }

        // The other player is shown at the tapped slot, which completes the visual swap.
        if(tapped==1){
            pos_1.subPlayer(otherPlayer,pos_1_id);
        }else if(tapped==2){
            pos_2.subPlayer(otherPlayer,pos_2_id);
        }else if(tapped==3){
            pos_3.subPlayer(otherPlayer,pos_3_id);
        }else if(tapped==4){
            pos_4.subPlayer(otherPlayer,pos_4_id);
        }else if(tapped==5){
            pos_5.subPlayer(otherPlayer,pos_5_id);
        }else if(tapped==6){
            pos_6.subPlayer(otherPlayer,pos_6_id);
        }else if(tapped==7){
            pos_7.subPlayer(otherPlayer,pos_7_id);
        }else if(tapped==8){
            pos_8.subPlayer(otherPlayer,pos_8_id);
        }else if(tapped==9){
            pos_9.subPlayer(otherPlayer,pos_9_id);
        }else if(tapped==10){
            pos_10.subPlayer(otherPlayer,pos_10_id);
        }else if(tapped==11){
            pos_11.subPlayer(otherPlayer,pos_11_id);
        }else if(tapped==12){
            pos_12.subPlayer(otherPlayer,pos_12_id);
        }else if(tapped==13){
            pos_13.subPlayer(otherPlayer,pos_13_id);
        }else if(tapped==14){
            pos_14.subPlayer(otherPlayer,pos_14_id);
        }else if(tapped==15){
            pos_15.subPlayer(otherPlayer,pos_15_id);
        }else if(tapped==16){
            pos_16.subPlayer(otherPlayer,pos_16_id);
        }else if(pos_tapped ==17){
            pos_17.subPlayer(otherPlayer,pos_17_id);
        }

        // sub positions
        if(other<11 && tapped<11){
            lineup.put(tapped+1,otherPlayer);
            lineup.put(other+1,tappedPlayer);
        }

        // sub out position
        else if(other<11){
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
            // These names are read before the map is rewritten and are sent later in the
            // showSubstitutions event.
            nameSubIn = tappedPlayer.getName();
            nameSubOut = otherPlayer.getName();
            lineup.put(other+1,tappedPlayer);
            // Removing the tapped key leaves a gap among the bench keys. The loop below renumbers
            // from 1 in ascending order, shifting every key above the gap down by one. Worked
            // number: with keys 1 to 18 and tapped = 13, key 14 is removed, so keys 15 to 18
            // become 14 to 17. The map ends one entry shorter.
            lineup.remove(tapped+1);
            Map<Integer,Player_multiplayer> id_lineup = new HashMap<>();
            int counter = 1;
            // The TreeSet gives ascending key order, which is needed so that counter matches each
            // key's rank.
            for(Integer id: new TreeSet<>(lineup.keySet())){
                // This compares the key with tapped, not with tapped + 1. The key equal to tapped
                // + 1 is already gone, so any key above tapped is past the gap.
                if(id>tapped){
                    id_lineup.put(counter, lineup.get(id));
                }else{
                    id_lineup.put(counter, lineup.get(id));
                }
                counter++;
            }
            lineup = id_lineup;

            // Records the id of the incoming player so that substitutions made this session can be
            // tracked.
            id_subs_in.add(tappedPlayer.getId_jog());
            changeHasBeenMade=true;
            // Tab 0 edits the home side and any other value edits the away side. The rebuilt map
            // replaces that side's lineup, and that side's remaining substitution count goes down
            // by one. No check here stops the count going below zero.
            if(tabChosen==0){
                lineupHash_home = lineup;
                nSubsHome--;
                numSubs_label.setText(format.format(nSubsHome));
            }else{
                lineupHash_away = lineup;
                nSubsAway--;
                numSubs_label.setText(format.format(nSubsAway));
            }
        }

        // inverse => sub out position
        else if(tapped<11){
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
            nameSubIn = otherPlayer.getName();
            nameSubOut = tappedPlayer.getName();
            lineup.put(tapped+1,otherPlayer);
            lineup.remove(other+1);
            Map<Integer,Player_multiplayer> id_lineup = new HashMap<>();
            int counter = 1;
            for(Integer id: new TreeSet<>(lineup.keySet())){
                if(id>other){
                    id_lineup.put(counter, lineup.get(id));
                }else{
                    id_lineup.put(counter, lineup.get(id));
                }
                counter++;
            }
            lineup = id_lineup;
            id_subs_in.add(otherPlayer.getId_jog());
            changeHasBeenMade=true;
            if(tabChosen==0){
                lineupHash_home = lineup;
                nSubsHome--;
                numSubs_label.setText(format.format(nSubsHome));
            }else{
                lineupHash_away = lineup;
                nSubsAway--;
                numSubs_label.setText(format.format(nSubsAway));
            }
        }
        // The derived arrays are rebuilt from the updated map before anything is sent or reported,
        // so the server and the listener both see the new lineup.
        updateLineupArray();
        setVisibleSubs();
        setAdvancedPositions();
        // Clears the pending selection so the next tap starts a new swap.
        pos_tapped=0;
        pos_other=0;
        try {
            // Sends the showSubstitutions event only when a player moved between the pitch and
            // the bench. A plain positional swap sends only the formation update.
            if ((other < 11) != (tapped < 11)) {
                SocketManagerAndroid.getInstance().getSocket().emit("showSubstitutions", new Object[]{new JSONObject().put("nameIn",nameSubIn).put("nameOut",nameSubOut).put("gameId",currentRoomId)});
            }
            sendFormationsToServer();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // mListener must be set before any swap is committed, otherwise this call throws.
        mListener.OnChangeFormation(formation_chosed_home.getId(),formation_chosed_away.getId(),formation_chosed_home.getArrayFormation(),formation_chosed_away.getArrayFormation(), lineupArray_home, lineupArray_away,ratingsArray_home,ratingsArray_away);
    }

    // Static entry point for repainting the badges of a given fragment
    static void triggerPaintBadges(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.paintBadges();
    }

    /**
     * Prepares the pitch for drag-and-drop by hiding the stat overlays and registering this
     * fragment for long-press and drop events. Slots 1 to 10 are always wired. Slots 11 to 17 are
     * wired only when the player at key slot + 1 is present and has getPosicao_id() > 0, so empty
     * or unplaced bench entries can be neither dragged nor targeted.
     */
    private void dragDropSetup(){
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

        // Slot 11 maps to key 12, following the same slot-plus-one offset used in commitChanges.
        if(lineup.get(12)!=null)
            if(Objects.requireNonNull(lineup.get(12)).getPosicao_id()>0){
            pos_11.setOnLongClickListener(this);
            pos_11.setOnDragListener(this);
        }
        if(lineup.get(13)!=null)
            if(Objects.requireNonNull(lineup.get(13)).getPosicao_id()>0){
            pos_12.setOnLongClickListener(this);
            pos_12.setOnDragListener(this);
        }
        if(lineup.get(14)!=null)
            if(Objects.requireNonNull(lineup.get(14)).getPosicao_id()>0){
            pos_13.setOnLongClickListener(this);
            pos_13.setOnDragListener(this);
        }
        if(lineup.get(15)!=null)
            if(Objects.requireNonNull(lineup.get(15)).getPosicao_id()>0){
            pos_14.setOnLongClickListener(this);
            pos_14.setOnDragListener(this);
        }
        if(lineup.get(16)!=null)
            if(Objects.requireNonNull(lineup.get(16)).getPosicao_id()>0){
            pos_15.setOnLongClickListener(this);
            pos_15.setOnDragListener(this);
        }
        if(lineup.get(17)!=null)
            if(Objects.requireNonNull(lineup.get(17)).getPosicao_id()>0){
            pos_16.setOnLongClickListener(this);
            pos_16.setOnDragListener(this);
        }
        if(lineup.get(18)!=null){
            if(Objects.requireNonNull(lineup.get(18)).getPosicao_id()>0){
                pos_17.setOnLongClickListener(this);
                pos_17.setOnDragListener(this);
            }
        }
    }

    // Static entry point for re-centering the positions of a given fragment
    static void triggerPositionsToCenter(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.positionsToCenter();
    }

    /**
     * When the tab being viewed is not the user's own side (away viewing tab 0, or home viewing
     * tab 1), this shows the names in the advanced-role rows read-only. In that case every back
     * and next role button is dimmed and made unclickable. On the user's own tab, the editable
     * controls are set up instead.
     */
    private void enableORdisableAdvancedRoles() {
        if ((!isHome && tabChosen == 0) || (isHome && tabChosen == 1)) {
            // Keys 2 to 11 must all be present, because a missing key throws in requireNonNull
            // here.
            Player_multiplayer player = Objects.requireNonNull(lineup.get(2));
            // An id of 0 marks an empty slot, which is shown with the no-player label instead of a
            // name.
            if (player.getId_jog() != 0) {
                // The pos1 row reads key 2, while rows pos4 to pos10 read keys 5 to 11. In every
                // case the key is the row number plus one.
                playerName_pos1.setText(Objects.requireNonNull(lineup.get(2)).getName().toUpperCase());
            } else {
                playerName_pos1.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(5));
            if (player.getId_jog() != 0) {
                playerName_pos4.setText(Objects.requireNonNull(lineup.get(5)).getName().toUpperCase());
            } else {
                playerName_pos4.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(6));
            if (player.getId_jog() != 0) {
                playerName_pos5.setText(Objects.requireNonNull(lineup.get(6)).getName().toUpperCase());
            } else {
                playerName_pos5.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(7));
            if (player.getId_jog() != 0) {
                playerName_pos6.setText(Objects.requireNonNull(lineup.get(7)).getName().toUpperCase());
            } else {
                playerName_pos6.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(8));
            if (player.getId_jog() != 0) {
                playerName_pos7.setText(Objects.requireNonNull(lineup.get(8)).getName().toUpperCase());
            } else {
                playerName_pos7.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(9));
            if (player.getId_jog() != 0) {
                playerName_pos8.setText(Objects.requireNonNull(lineup.get(9)).getName().toUpperCase());
            } else {
                playerName_pos8.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(10));
            if (player.getId_jog() != 0) {
                playerName_pos9.setText(Objects.requireNonNull(lineup.get(10)).getName().toUpperCase());
            } else {
                playerName_pos9.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(11));
            if (player.getId_jog() != 0) {
                playerName_pos10.setText(Objects.requireNonNull(lineup.get(11)).getName().toUpperCase());
            } else {
                playerName_pos10.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }


            // An alpha of 0.35 signals the disabled state, and setClickable(false) blocks taps on
            // the buttons.
            bt_next_pos1.setAlpha(0.35f);
            bt_next_pos1.setClickable(false);
            bt_next_pos10.setAlpha(0.35f);
            bt_next_pos10.setClickable(false);
            bt_next_pos4.setAlpha(0.35f);
            bt_next_pos4.setClickable(false);
            bt_next_pos5.setAlpha(0.35f);
            bt_next_pos5.setClickable(false);
            bt_next_pos6.setAlpha(0.35f);
            bt_next_pos6.setClickable(false);
            bt_next_pos7.setAlpha(0.35f);
            bt_next_pos7.setClickable(false);
            bt_next_pos8.setAlpha(0.35f);
            bt_next_pos8.setClickable(false);
            bt_next_pos9.setAlpha(0.35f);
            bt_next_pos9.setClickable(false);
            bt_next_pos10.setAlpha(0.35f);
            bt_next_pos10.setClickable(false);

            bt_back_pos1.setAlpha(0.35f);
            bt_back_pos1.setClickable(false);
            bt_back_pos4.setAlpha(0.35f);
            bt_back_pos4.setClickable(false);
            bt_back_pos5.setAlpha(0.35f);
            bt_back_pos5.setClickable(false);
            bt_back_pos6.setAlpha(0.35f);
            bt_back_pos6.setClickable(false);
            bt_back_pos7.setAlpha(0.35f);
            bt_back_pos7.setClickable(false);
            bt_back_pos8.setAlpha(0.35f);
            bt_back_pos8.setClickable(false);
            bt_back_pos9.setAlpha(0.35f);
            bt_back_pos9.setClickable(false);
            bt_back_pos10.setAlpha(0.35f);
            bt_back_pos10.setClickable(false);
        } else setAdvancedPositions();
    }

    /**
     * Puts the lineup players into the position views. Slot n goes to pos_(n-1), so key 2 lands in
     * pos_1. Views pos_11 to pos_17 are filled only when the map holds enough entries and they
     * show no rating.
     */
    private void fillPositions(){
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
        // This is a size check, not a key check. With 12 entries, key 12 must be one of them or
        // requireNonNull throws. So keys have to run contiguously from 2.
        if(lineup.size() > 11){
            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            pos_11.hideRating();
        }
        if(lineup.size() > 12) {
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
        }
        if(lineup.size() > 13) {
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();
        }
        if(lineup.size() > 14) {
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
            pos_14.hideRating();
        }
        if(lineup.size() > 15) {
            pos_15.addPlayer(Objects.requireNonNull(lineup.get(16)), pos_15_id);
            pos_15.hideRating();
        }
        if(lineup.size() > 16) {
            pos_16.addPlayer(Objects.requireNonNull(lineup.get(17)), pos_16_id);
            pos_16.hideRating();
        }
        if(lineup.size() > 17) {
            pos_17.addPlayer(Objects.requireNonNull(lineup.get(18)), pos_17_id);
            pos_17.hideRating();
        }

        // Status runs after every addPlayer call. It gets the player's two position ids and the
        // slot's pitch id, so giveIdToPos must already have run for the current formation.
        pos_1.setStatus(lineup.get(2).getPosicao_id(),lineup.get(2).getPosicao_id_2(), pos_1_id);
        pos_2.setStatus(lineup.get(3).getPosicao_id(),lineup.get(3).getPosicao_id_2(), pos_2_id);
        pos_3.setStatus(lineup.get(4).getPosicao_id(),lineup.get(4).getPosicao_id_2(), pos_3_id);
        pos_4.setStatus(lineup.get(5).getPosicao_id(),lineup.get(5).getPosicao_id_2(), pos_4_id);
        pos_5.setStatus(lineup.get(6).getPosicao_id(),lineup.get(6).getPosicao_id_2(), pos_5_id);
        pos_6.setStatus(lineup.get(7).getPosicao_id(),lineup.get(7).getPosicao_id_2(), pos_6_id);
        pos_7.setStatus(lineup.get(8).getPosicao_id(), lineup.get(8).getPosicao_id_2(), pos_7_id);
        pos_8.setStatus(lineup.get(9).getPosicao_id(),lineup.get(9).getPosicao_id_2(), pos_8_id);
        pos_9.setStatus(lineup.get(10).getPosicao_id(),lineup.get(10).getPosicao_id_2(), pos_9_id);
        pos_10.setStatus(lineup.get(11).getPosicao_id(),lineup.get(11).getPosicao_id_2(), pos_10_id);
        if(lineup.size() > 11) pos_11.setStatus(lineup.get(12).getPosicao_id(),lineup.get(12).getPosicao_id_2(), pos_11_id);
        if(lineup.size() > 12) pos_12.setStatus(lineup.get(13).getPosicao_id(),lineup.get(13).getPosicao_id_2(), pos_12_id);
        if(lineup.size() > 13) pos_13.setStatus(lineup.get(14).getPosicao_id(),lineup.get(14).getPosicao_id_2(), pos_13_id);
        if(lineup.size() > 14) pos_14.setStatus(lineup.get(15).getPosicao_id(),lineup.get(15).getPosicao_id_2(), pos_14_id);
        if(lineup.size() > 15) pos_15.setStatus(lineup.get(16).getPosicao_id(),lineup.get(16).getPosicao_id_2(), pos_15_id);
        if(lineup.size() > 16) pos_16.setStatus(lineup.get(17).getPosicao_id(),lineup.get(17).getPosicao_id_2(), pos_16_id);
        if(lineup.size() > 17) pos_17.setStatus(lineup.get(18).getPosicao_id(),lineup.get(18).getPosicao_id_2(), pos_17_id);

    }

    // Maps each of the ten outfield slots to a pitch position id for the chosen formation; bench slots get 0.
    private void giveIdToPos(){

        // Bench views take pitch id 0. The ten outfield ids are set only for formations 1 to 11.
        // Any other id leaves the previous formation's values in place.
        pos_11_id = 0; pos_12_id = 0; pos_13_id = 0; pos_14_id = 0; pos_15_id = 0; pos_16_id = 0; pos_17_id = 0;

        if(formation_id_chosed == 1){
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
        }else if(formation_id_chosed == 2){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 16;
            pos_7_id = 9;
            pos_8_id = 17;
            pos_9_id = 12;
            pos_10_id = 14;
        }else if(formation_id_chosed == 3){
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
        }else if(formation_id_chosed == 4){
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
        }else if(formation_id_chosed == 5){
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
        }else if(formation_id_chosed == 6){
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
        }else if(formation_id_chosed == 7){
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
        }else if(formation_id_chosed == 8){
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
        }else if(formation_id_chosed == 9){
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
        }else if(formation_id_chosed == 10){
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            // Formation 10 uses two-digit ids such as 71/72 and 91/92 where others use single ids
            // 7 and 9. Any code reading these ids must accept these values too.
            pos_4_id = 71;
            pos_5_id = 72;
            pos_6_id = 91;
            pos_7_id = 92;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        }else if(formation_id_chosed == 11){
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

    private void applyPositionChange(int tapped, int other) {
        commitChanges(tapped, other);
    }

    /**
     * The dialog arguments go unused. The change is applied 200 ms later on the main thread, not
     * inside the dialog callback.
     */
    private void onConfirmPositionChange(int tapped, int other, DialogInterface dialog, int which) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> applyPositionChange(tapped, other), 200);
    }

    /**
     * Runs 250 ms after a "next" change. It places advanced positions and then shifts the views
     * forward. onPrevious does the same two steps in reverse order.
     */
    private void setupNextFormationPositions() {
        setAdvancedPositions();
        changePositions(Boolean.TRUE);
    }

    /**
     * Runs 500 ms after a change, after the 250 ms layout step. It finishes the move to advanced
     * positions and turns navigation back on.
     */
    private void finishNextFormationTransition() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    /**
     * Moves forward one formation and wraps from 11 back to 1. Both nav buttons stay unclickable
     * until the 500 ms step runs, so taps cannot overlap while the view is between layouts.
     */
    private void onNextFormation(View v) {
        bt_next.setClickable(false);
        bt_back.setClickable(false);
        // Advanced positions return to the centre before the id changes, so the old layout is
        // cleared while its formation is still current.
        returnAdvancedPositionsToCenter();
        formation_id_chosed++;
        // formation_id_chosed is 1-based and formations_user and formations_name are 0-based,
        // hence the -1. Both lists need at least 11 entries.
        if(formation_id_chosed > 11) formation_id_chosed = 1;

        if(isHome){
            // Only the side being edited changes. The other side's formation stays as it was, and
            // both are passed to the listener.
            formation_chosed = formation_chosed_home = formations_user.get(formation_id_chosed-1);
        }else{
            formation_chosed = formation_chosed_away = formations_user.get(formation_id_chosed-1);
        }

        formationName_label.setText(formations_name.get(formation_id_chosed-1));

        // The lineup arrays are refreshed before the server send and the listener call, so both
        // see the new formation.
        updateLineupArray();

        try {
            sendFormationsToServer();
        } catch (JSONException e) {
            // A JSON failure while building the server message becomes an unchecked exception. The
            // buttons then stay unclickable, because the delayed steps that re-enable them are
            // never posted.
            throw new RuntimeException(e);
        }

        // Notificar o listener para atualizar as informações de Home e Away
        mListener.OnChangeFormation(
                formation_chosed_home.getId(),
                formation_chosed_away.getId(),
                formation_chosed_home.getArrayFormation(),
                formation_chosed_away.getArrayFormation(),
                lineupArray_home,
                lineupArray_away,
                ratingsArray_home,
                ratingsArray_away
        );

        //delayed advanced position
        new Handler(Looper.getMainLooper()).postDelayed(this::setupNextFormationPositions, 250);
        //delayed advanced position
        new Handler(Looper.getMainLooper()).postDelayed(this::finishNextFormationTransition, 500);
    }

    /**
     * On "previous", positions go back first and advanced positions are set afterwards. This is
     * the reverse of the "next" order.
     */
    private void resetPositionsAfterPrevious() {
        changePositions(Boolean.FALSE);
        setAdvancedPositions();
    }

    private void finishPreviousFormationTransition() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    /**
     * Moves back one formation and wraps from 1 to 11. Otherwise it mirrors onNextFormation:
     * buttons locked, server sent, listener told, and the 250/500 ms steps follow.
     */
    private void onPreviousFormation(View v) {
        bt_next.setClickable(false);
        bt_back.setClickable(false);
        returnAdvancedPositionsToCenter();
        formation_id_chosed--;
        if(formation_id_chosed < 1) formation_id_chosed = 11;

        if(isHome){
            formation_chosed = formation_chosed_home = formations_user.get(formation_id_chosed-1);
        }else{
            formation_chosed = formation_chosed_away = formations_user.get(formation_id_chosed-1);
        }

        formationName_label.setText(formations_name.get(formation_id_chosed-1));

        updateLineupArray();

        try {
            sendFormationsToServer();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Notificar o listener para atualizar as informações de Home e Away
        mListener.OnChangeFormation(
                formation_chosed_home.getId(),
                formation_chosed_away.getId(),
                formation_chosed_home.getArrayFormation(),
                formation_chosed_away.getArrayFormation(),
                lineupArray_home,
                lineupArray_away,
                ratingsArray_home,
                ratingsArray_away
        );

        //delayed advanced position
        Handler handler = new Handler(Looper.getMainLooper());
        // Both steps go through one main-looper handler. The 250 ms step therefore always runs
        // before the 500 ms re-enable step.
        handler.postDelayed(this::resetPositionsAfterPrevious, 250);
        //delayed advanced position
        handler.postDelayed(this::finishPreviousFormationTransition, 500);

    }

    /**
     * The switch's current state is read instead of the isChecked argument. Every one of the 17
     * views is toggled, including bench views that may have no player.
     */
    private void updateStatsVisibility(CompoundButton buttonView, boolean isChecked) {
        if(switch_stats.isChecked()){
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
        }else{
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

    private void makeChangesOnPosition(int old_position, int new_position) {

        boolean pos_select_banned = false;
        
        // CHECK IF POSITION CAN BE CHANGED
        if((old_position < 11 && new_position >= 11) || (old_position >= 11 && new_position < 11)) {
            if (old_position == 1) {
                pos_select_banned = pos_1.isBanned();
            } else if (old_position == 2) {
                pos_select_banned = pos_2.isBanned();
            } else if (old_position == 3) {
                pos_select_banned = pos_3.isBanned();
            } else if (old_position == 4) {
                pos_select_banned = pos_4.isBanned();
            } else if (old_position == 5) {
                pos_select_banned = pos_5.isBanned();
            } else if (old_position == 6) {
                pos_select_banned = pos_6.isBanned();
            } else if (old_position == 7) {
                pos_select_banned = pos_7.isBanned();
            } else if (old_position == 8) {
                pos_select_banned = pos_8.isBanned();
            } else if (old_position == 9) {
                pos_select_banned = pos_9.isBanned();
            } else if (old_position == 10) {
                pos_select_banned = pos_10.isBanned();
            }

            // When the target is also a pitch slot, its flag replaces the one read for the source.
            // Bench indices match no branch here and leave the value unchanged.
            if (new_position == 1) {
                pos_select_banned = pos_1.isBanned();
            } else if (new_position == 2) {
                pos_select_banned = pos_2.isBanned();
            } else if (new_position == 3) {
                pos_select_banned = pos_3.isBanned();
            } else if (new_position == 4) {
                pos_select_banned = pos_4.isBanned();
            } else if (new_position == 5) {
                pos_select_banned = pos_5.isBanned();
            } else if (new_position == 6) {
                pos_select_banned = pos_6.isBanned();
            } else if (new_position == 7) {
                pos_select_banned = pos_7.isBanned();
            } else if (new_position == 8) {
                pos_select_banned = pos_8.isBanned();
            } else if (new_position == 9) {
                pos_select_banned = pos_9.isBanned();
            } else if (new_position == 10) {
                pos_select_banned = pos_10.isBanned();
            }
        }
        
        // NON BANNED POSITION FOR CASES BELOW
        if(pos_select_banned == false) {
            // AFTER BEING ALLOWED TO CHANGE POSITION
            // CHECKING PUTTING SUBS
            if((old_position < 11 && new_position >= 11) || (old_position >= 11 && new_position < 11)) {
                // CHECKED TOTAL OF SUBS
                if(checkIfsubValid()) {
                    // CONTINUE WITH PLAYERS SWITCH

                    String title = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place);
                    String Cancel_btn = getResources().getString(ResourceIds3.multiplayer_general_dialog_cancel_btn);
                    String Confirm_btn = getResources().getString(ResourceIds3.multiplayer_general_dialog_confirm_btn);
                    String subText = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place_text);

                    // The swap only commits from the positive button. Cancelling changes nothing,
                    // and because the dialog is not cancelable, back or an outside tap cannot
                    // close it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContextNullSafety());
                    builder.setTitle(title);
                    builder.setMessage(subText);
                    builder.setNegativeButton(Cancel_btn, (dialog, which) -> {
                        dialog.cancel();
                    });
                    builder.setPositiveButton(Confirm_btn, (dialog, which) -> {
                        // COMMIT MOVEMENTS
                        commitChanges(old_position, new_position);
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    // TOTAL AMOUNT OF SUBS INVALID
                    String error_toomuch_title = getResources().getString(ResourceIds3.multiplayer_dialog_error_title);
                    String error_toomuch_message = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place_error);
                    String errorBtnDialog = getResources().getString(ResourceIds3.multiplayer_general_dialog_error_btn);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContextNullSafety());
                    builder.setTitle(error_toomuch_title);
                    builder.setMessage(error_toomuch_message);
                    builder.setNegativeButton(errorBtnDialog, (dialog, which) -> {
                        dialog.cancel();
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            } else {
                // NO NEED TO CHECK IF VALID
                // COMMIT MOVEMENTS
                commitChanges(old_position, new_position);
            }
        } else {
            // POSITION CAN'T BE CHANGED IF BANNED
            String error_position_ban_title = getResources().getString(ResourceIds3.multiplayer_dialog_error_title);
            String error_position_ban_text = getResources().getString(ResourceIds3.multiplayer_player_sent_off_position_ban);
            String errorBtnDialog = getResources().getString(ResourceIds3.multiplayer_general_dialog_error_btn);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContextNullSafety());
            builder.setTitle(error_position_ban_title);
            builder.setMessage(error_position_ban_text);
            builder.setNegativeButton(errorBtnDialog, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Every offset is a fraction of the measured field. Width is split into tenths and height into
     * ninths, so with widthField 1000 a step of 4/10 is 400 px. These stay 0 until the field is
     * measured, and every animation then has zero length.
     */
    private void moveDownRigh_2move(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x = 0F;
        float y = 0F;

        // The start offset puts the view back where its old slot drew it, so the animation runs
        // from there to the new slot. Any pitchPosition not listed starts from 0,0.
        if(pitchPosition == 12) {
            x = -widthField*2/10;
            y = -heightField*3/9;
        } else if(pitchPosition == 13) {
            x = 0F;
            y = -heightField*3/9;
        }

        AnimatorSet animation = new AnimatorSet();
        // The move is 4/10 of the width to the right and 3/9 of the height down. For 12 it ends at
        // (+2/10, 0), and for 13 it ends at (+4/10, 0).
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*3/9));

        animation.setInterpolator(new LinearInterpolator());
        // All movement animations share 180 ms with a linear interpolator, so views moved together
        // stay in step.
        animation.setDuration(180);
        animation.start();
    }

    private void moveDownRigh_3move(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x = 0F;
        float y = 0F;

        // This is a three-slot move, 6/10 of the width. From 6 it ends at (+2/10, 0), and from 11
        // it ends at (+2/10, 0) after also dropping 3/9 of the height.
        if(pitchPosition == 6) {
            x = -widthField*4/10;
            y = 0F;
        } else if(pitchPosition == 7 || pitchPosition == 71) {
            x = -widthField*2/10;
            y = 0F;
        } else if(pitchPosition == 11) {
            x = -widthField*4/10;
            y = -heightField*3/9;
        } else if(pitchPosition == 12) {
            x = -widthField*2/10;
            y = -heightField*3/9;
        }

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*6/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*3/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void moveDownRigh_4move(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x = 0F;
        float y = 0F;

        // This is a four-slot move, 8/10 of the width. From 6 or 11 it ends at (+4/10, ...).
        if(pitchPosition == 6) {
            x = -widthField * 4/10;
            y = 0F;
        }  else if(pitchPosition == 11) {
            x = -widthField*4/10;
            y = -heightField*3/9;
        }

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*8/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*3/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void moveForwardtoWinger(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x, y;
        // Slot 11 is the left wide forward. Every other value takes the mirrored right-side path
        // below.
        if(pitchPosition == 11) {
            // LEFT SIDE
            x = -widthField*4/10 + (float) (widthField*0.5/10);
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                    x, x-(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos, "translationY", y,y+(float) (heightField*0.5/9)));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
            return;
        }

        // RIGHT SIDE
        x = 4*widthField/10 - (float) (widthField*0.5/10);
        y = -heightField*3/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos, "translationY", y,y+(float) (heightField*0.5/9)));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The attacking-midfield slot sits at x 0 and 1.5/9 of the height above the base row. The
     * moves below end on row 0.
     */
    private void moveFromAMCto10(CustomPositionView_multiplayer pos) {

        float pitchPositionAMCX = 0F;
        float y = -heightField*1.5F/9;

        float movement = widthField*4/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                pitchPositionAMCX, pitchPositionAMCX+movement), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void moveFromAMCto11(CustomPositionView_multiplayer pos) {

        float x = 0F;
        float y = -heightField*1.5F/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, -widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void moveFromAMCto9(CustomPositionView_multiplayer pos) {

        float pitchPositionY = 0F;
        float y = -heightField*1.5F/9;

        float movement = widthField*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                pitchPositionY, pitchPositionY+movement), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void moveFrom10toAMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = widthField*4/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void moveFrom11toAMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = -widthField*4/10;
        float y = -heightField*3/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void moveFromDMCto7(CustomPositionView_multiplayer pos) {

        // The defensive-midfield spot is 1.5/9 of the height below the base row. This ends at
        // (-2/10, 0).
        float x = 0F;
        float y = heightField*1.5F/9;

        AnimatorSet animation = new AnimatorSet();

        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-widthField*2/10), ObjectAnimator.ofFloat(pos, "translationY", y, y-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void moveFromDMCto8(CustomPositionView_multiplayer pos) {

        float x = 0F;
        float y = heightField*1.5F/9;

        AnimatorSet animation = new AnimatorSet();
        // The x values are equal, so the view only moves vertically.
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x), ObjectAnimator.ofFloat(pos, "translationY", y, y-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void moveFrom7toDMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = -widthField*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*2/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void moveFrom8toDMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = 0F;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, 0), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void moveFrom9toAMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = widthField*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-widthField*2/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The method always acts on pos_8 and pos_10, which are taken to be drawn on the -3/9 forward
     * row at -4/10 and +4/10.
     */
    private void moveTo3_ATK_positions(int pitchPos, int pitchPos2) {
        // pos_8 and pos_10 move inward; 0 keeps them on the same line
        float y, x;
        // With 0, pos_8 shifts 0.5/10 inward on the same row. With any other value it shifts only
        // 0.25/10 inward and drops 0.5/9, the same end point as the left winger in
        // moveForwardtoWinger.
        if(pitchPos == 0) {
            x = -widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX",
                    x, x+(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_8, "translationY", y,y));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        } else {
            x = -widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX",
                    x, x+(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos_8, "translationY", y,y+(float) (heightField*0.5/9)));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // These are the mirror values for pos_10, with x reduced instead of increased.
        if(pitchPos2 == 0) {
            x = widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX",
                    x, x-(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_10, "translationY", y,y));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        } else {
            x = widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX",
                    x, x-(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos_10, "translationY", y,y+(float) (heightField*0.5/9)));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }
    }

    /**
     * This widens the pair from ±2/10 to ±2.5/10 on the +3/9 row. pos_1 goes left and pos_3 goes
     * right.
     */
    private void moveTo3_CB_positions() {
        float x = -widthField*2/10;
        float y = heightField*3/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos_1, "translationX",
                x, x-(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_1, "translationY", y,y));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();



        x = widthField*2/10;
        y = heightField*3/9;

        // The second pair of animators runs in its own AnimatorSet.
        animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos_3, "translationX",
                x, x+(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_3, "translationY", y,y));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * This lifts the view straight up from the base row to the attacking-midfield height without
     * moving it sideways.
     */
    private void moveToAMCFromCenter(CustomPositionView_multiplayer pos) {

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                0, 0), ObjectAnimator.ofFloat(pos, "translationY", 0F,-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    /**
     * Shifts the view from its standard spot for the given code by a fixed step up the field: it
     * starts at that spot and ends heightField*0.925/9 higher, with X held constant. Codes 1, 5 to
     * 10, 91 and 92 are the only ones handled; any other code starts no animation.
     */
    private void moveToAttackFromStandartPos(CustomPositionView_multiplayer view, int code){
        // Each branch uses a separate if rather than else if, so more than one could fire for one
        // code; the codes tested are all distinct, so at most one branch runs.
        if (code == 1){
            float translateX = -widthField * 4 / 10;
            float translateY = heightField * 3 / 9;
            // Negative because translationY grows downward on Android, so this moves the view up.
            // With heightField = 900 the step is -92.5.
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            // X is animated from a value to itself so the view is pinned to the standard column
            // while only Y moves.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 5){
            float translateX = widthField * 4 / 10;
            float translateY = heightField * 3 / 9;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 6){
            float translateX = -widthField * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 7 || code == 91){
            float translateX = -widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 8){
            float translateX = 0;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 9 || code == 92){
            float translateX = widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 10){
            float translateX = widthField * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

    }

    /**
     * Shifts the view from its standard spot for the given code by a fixed step down the field.
     * Codes 6 to 15, 71 and 72 are handled; any other code starts no animation.
     */
    private void moveToDefendFromStandartPos(CustomPositionView_multiplayer view, int code){
        if (code == 6){
            float translateX = -widthField * 4 / 10;
            float translateY = 0;
            // Positive, so the view moves down by the same step the attack move uses upward. With
            // heightField = 900 the step is 92.5.
            float newTranslateY = (float) (heightField  * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 7 || code == 71){
            float translateX = -widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 8){
            float translateX = 0;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 9 || code == 72){
            float translateX = widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 10){
            float translateX = widthField * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Codes 11 to 15 start in the upper row at -heightField*3/9 and step down by only 0.825/9
        // of the height rather than 0.925/9. With heightField = 900 they start at -300 and end at
        // -217.5.
        if (code == 11){
            float translateX = -widthField * 4 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField  * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 12){
            float translateX = -widthField * 2 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 13){
            float translateX = 0;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 14){
            float translateX = widthField * 2 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 15){
            float translateX = widthField * 4 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

    }

    /**
     * Animates the view back to translation (0, 0) from the offset of the given code's standard
     * spot. Codes not listed, code 8 among them, start at (0, 0), so the animation runs but
     * nothing moves.
     */
    private void moveToCenter(CustomPositionView_multiplayer view, int code){
        // Offsets are fractions of the field: columns in steps of widthField*2/10 and rows in
        // steps of heightField*3/9, with half rows at 1.5/9. With widthField = 1000 and
        // heightField = 900, code 1 starts at (-400, 300).
        float translateX = 0;
        float translateY = 0;
        // Positive Y is lower on screen, so codes 1 to 5 form the bottom row and codes 11 to 15
        // the top row.
        if (code == 1){
            translateX = -widthField * 4 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 2){
            translateX = -widthField * 2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 3){
            translateY = heightField * 3 / 9;
        }
        if (code == 4){
            translateX = widthField * 2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 5){
            translateX = widthField * 4 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 6){
            translateX = -widthField * 4 / 10;
        }
        if (code == 7){
            translateX = -widthField * 2 / 10;
        }
        if (code == 9){
            translateX = widthField * 2 / 10;
        }
        if (code == 10){
            translateX = widthField * 4 / 10;
        }
        if (code == 11){
            translateX = -widthField * 4 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 12){
            translateX = -widthField * 2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 13){
            translateY = -heightField * 3 / 9;
        }
        if (code == 14){
            translateX = widthField * 2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 15){
            translateX = widthField * 4 / 10;
            translateY = -heightField * 3 / 9;
        }
        // Codes 16, 17 and the 7x and 9x codes sit on half rows at plus or minus 1.5/9 of the
        // height, halfway between the middle row and the outer rows.
        if (code == 16){
            translateY = heightField * 1.5f / 9;
        }
        if (code == 17){
            translateY = -heightField * 1.5f / 9;
        }
        if (code == 71){
            translateX = -widthField * 2 / 10;
            translateY = heightField * 1.5f / 9;
        }
        if (code == 72){
            translateX = widthField * 2 / 10;
            translateY = heightField * 1.5f / 9;
        }
        if (code == 91){
            translateX = -widthField * 2 / 10;
            translateY = -heightField * 1.5f / 9;
        }
        if (code == 92){
            translateX = widthField * 2 / 10;
            translateY = -heightField * 1.5f / 9;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes run in one AnimatorSet so the X and Y moves start and end together. The shared
        // duration of 180 ms keeps this move in step with the other moves in this class.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", translateX, 0f),
                ObjectAnimator.ofFloat(view, "translationY", translateY, 0f)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    /**
     * The move*FromCenter methods are the reverse of moveToCenter: each starts at (0, 0) and ends
     * at the fixed offset for one spot. They ignore the current translation, so the view jumps to
     * (0, 0) first if it is not already there.
     */
    private void moveToCenterCBFromCenter(CustomPositionView_multiplayer view){
        float translateX = 0;
        // Same offset as code 3 in moveToCenter: centre column, bottom row.
        float translateY = heightField * 3 / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToCenterPLFromCenter(CustomPositionView_multiplayer view){
        float translateX = 0;
        // Same offset as code 13: centre column, top row.
        float translateY = -heightField * 3 / 9;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToDMCFromCenter(CustomPositionView_multiplayer view){
        float translateX = 0;
        // Same offset as code 16: a half row below the middle.
        float translateY = heightField * 1.5f / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToLeftMidFromCenter(CustomPositionView_multiplayer view){
        // Same offset as code 6. With widthField = 1000 it ends at X = -400.
        float translateX = -widthField * 4 / 10;
        float translateY = 0;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToLeftMCFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 2 / 10;
        float translateY = 0;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToLeftPLFromCenter(CustomPositionView_multiplayer view){
        // Same offset as code 12.
        float translateX = -widthField * 2 / 10;
        float translateY = -heightField * 3 / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToLeftCBFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 2 / 10;
        // Same offset as code 2.
        float translateY = heightField * 3 / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToLeftWingFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 4 / 10;
        // Same offset as code 11.
        float translateY = -heightField * 3 / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    private void moveToLeftBackFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 4 / 10;
        // Same offset as code 1.
        float translateY = heightField * 3 / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Moves the view one column left, widthField*2/10, from the standard spot of the given code,
     * keeping Y fixed. Codes 1, 6, 8 and 11 are not listed and start at (0, 0), so they shift left
     * from the centre instead.
     */
    private void moveToLeft_1move(CustomPositionView_multiplayer view, int code){
        float translateX = 0;
        float translateY = 0;

        if (code == 2){
            translateX = widthField * -2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 3){
            translateY = heightField * 3 / 9;
        }
        if (code == 4){
            translateX = widthField * 2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 5){
            translateX = widthField * 4 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 7 || code == 71){
            // Code 71 starts on the middle row here, although moveToCenter puts it a half row
            // lower.
            translateX = widthField * -2 / 10;
        }
        if (code == 9){
            translateX = widthField * 2 / 10;
        }
        if (code == 10){
            translateX = widthField * 4 / 10;
        }
        if (code == 12){
            translateX = widthField * -2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 13){
            translateY = -heightField * 3 / 9;
        }
        if (code == 14){
            translateX = widthField * 2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 15){
            translateX = widthField * 4 / 10;
            translateY = -heightField * 3 / 9;
        }

        // The end X is always the start X minus one column. With widthField = 1000, code 9 goes
        // from 200 to 0 and code 2 goes from -200 to -400.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", translateX, translateX-widthField * 2 / 10),
                ObjectAnimator.ofFloat(view, "translationY", translateY, translateY)
        );

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Slides a marker from pos 9 or 10 back 4/10 of the width and up 3/9 of the height. Any other
     * pos starts from x 0, which can make the marker jump there first.
     */
    private void moveUpLeft_2move(CustomPositionView_multiplayer move, int pos) {
        float x2=0;

        // With widthField 1000, pos 9 starts at x 200 and ends at -200, while pos 10 starts at x
        // 400 and ends at 0.
        if(pos == 9) {x2 = ((widthField*2)/10);}
        if(pos == 10) {x2 = ((widthField*4)/10);}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2-(widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, 0-(heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        // X and Y run together, so the path is a straight diagonal rather than an L shape.
        animSetXY.playTogether(animateX, animateY);
        // Linear timing keeps the speed constant, so markers moved at the same time stay in step.
        animSetXY.setInterpolator(new LinearInterpolator());
        // Most moves here take 180 ms. Only moveToRight_1move uses 300 ms, so markers in a mixed
        // batch finish at different times.
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Moves a marker 6/10 of the width left and 3/9 of the height up from the slot picked by pos.
     * Unlisted pos values start at 0,0.
     */
    private void moveUpLeft_3move(CustomPositionView_multiplayer move, int pos) {
        float x2=0, y2=0;

        // Each branch stores the marker's current offset as the animation start point. Since
        // ofFloat has an explicit start, a wrong value here makes the marker snap before moving.
        if(pos == 4) {x2 = ((widthField*2)/10); y2 = (heightField*3)/9;}
        if(pos == 5) {x2 = ((widthField*4)/10); y2 = (heightField*3)/9;}
        if(pos == 7) {x2 = ((-widthField*2)/10); y2 = (float) (0.0);}
        // 92 shares pos 9's start slot, so both codes animate from the same place.
        if(pos == 9 || pos == 92) {x2 = ((widthField*2)/10); y2 = (float) (0.0);}
        if(pos == 10) {x2 = ((widthField*4)/10); y2 = (float) (0.0);}
        // With widthField 1000 and heightField 900, pos 11 starts at -400,-300 and ends at
        // -1000,-600, which is past the -4/10 column.
        if(pos == 11) {x2 = ((-widthField*4)/10); y2 = (-heightField)*3/9;}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2-(widthField*6)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2-(heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Each branch starts the marker 0.925/9 (or 0.825/9) of the height below its slot and slides
     * it up onto the slot, with x held fixed. Unknown pos values do nothing.
     */
    private void moveToStandartFromDefendingPos(CustomPositionView_multiplayer move, int pos) {

        if(pos == 6) {

            // The x animator has the same start and end, so it only sets translationX, and the
            // marker snaps to its column.
            float x = (float) ((-widthField*4.0)/10);
            // With heightField 900, the start point is 92.5 below row 0, and the marker ends back
            // at 0.
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 7) {

            float x = (float) ((-widthField*2.0)/10);
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 8) {

            float x = (float) (0);
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 9) {

            float x = widthField*2/10;
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 10) {

            float x = widthField*4/10;
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        // Pos 11 to 15 belong to the upper row (y -3/9). The marker starts just below that row and
        // ends exactly on it.
        if(pos == 11) {

            float x = -widthField*4/10;
            float y = -heightField*3/9 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        // Pos 12, 13 and 14 use a smaller 0.825/9 offset, while 11 and 15 use 0.925/9. Keep each
        // branch's start and subtracted offset equal, or the marker will not land on its row.
        if(pos == 12) {

            float x = -widthField*2/10;
            // With heightField 900, y starts at -300 + 82.5 = -217.5 and ends at -300.
            float y = -heightField*3/9 + (float) ((heightField*0.825)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.825)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 13) {

            float x = (float) (0);
            float y = -heightField*3/9 + (float) ((heightField*0.825)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.825)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 14) {

            float x = widthField*2/10;
            float y = -heightField*3/9 + (float) ((heightField*0.825)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.825)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 15) {

            float x = widthField*4/10;
            float y = -heightField*3/9 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

    }

    /**
     * This mirrors moveToStandartFromDefendingPos. The marker starts 0.925/9 of the height above
     * its slot and moves down onto it. Pos 2 to 4 and any value above 10 do nothing.
     */
    private void moveToStandartFromAttackingPos(CustomPositionView_multiplayer move, int pos) {

        if(pos == 1) {

            float x = (float) ((-widthField*4.0)/10);
            // Pos 1 and 5 sit on the lower row (+3/9). With heightField 900, y runs from 207.5 to
            // 300.
            float y = (float) (heightField*3.0)/9 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 5) {

            float x = (float) ((widthField*4.0)/10);
            float y = (float) (heightField*3.0)/9 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 6) {

            float x = (float) ((-widthField*4.0)/10);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 7) {

            float x = (float) ((-widthField*2.0)/10);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 8) {

            float x = (float) (0);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 9) {

            float x = widthField*2/10;
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 10) {

            float x = widthField*4/10;
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

    }

    /**
     * Shifts a marker 4/10 of the width left and keeps y fixed. The y animator still writes its
     * start value, which snaps the marker onto the pos row.
     */
    private void moveToLeft_2move(CustomPositionView_multiplayer move, int pos) {
        float x2=0, y2=0;

        if(pos == 7) {x2 = ((-widthField*2)/10); y2 = (float) (0);}
        // 72 shares pos 9's start slot.
        if(pos == 9 || pos == 72) {x2 = ((widthField*2)/10); y2 = (float) (0);}
        if(pos == 12) {x2 = ((-widthField*2)/10); y2 = (-heightField)*3/9;}
        if(pos == 14) {x2 = ((widthField*2)/10); y2 = (-heightField)*3/9;}
        // With widthField 1000, pos 15 moves from x 400 to 0 on the upper row.
        if(pos == 15) {x2 = ((widthField*4)/10); y2 = (-heightField)*3/9;}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2-(widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Shifts a marker one column (2/10 of the width) to the right over 300 ms, slower than the
     * other moves. Pos 5, 8, 10 and 15 are absent, and any value without a branch starts at 0,0.
     */
    private void moveToRight_1move(CustomPositionView_multiplayer move, int pos) {
        float x2=0, y2=0;

        if(pos == 1) {x2 = ((-widthField*4)/10); y2 = (heightField*3)/9;}
        if(pos == 2) {x2 = ((-widthField*2)/10); y2 = (heightField*3)/9;}
        if(pos == 3) {x2 = (float) (0); y2 = (heightField*3)/9;}
        // Each listed pos is in a column that is not the rightmost, so the marker ends at +4/10 at
        // most.
        if(pos == 4) {x2 = ((widthField*2)/10); y2 = (heightField*3)/9;}

        if(pos == 6) {x2 = (-widthField*4)/10; y2 = (float) (0);}
        if(pos == 7) {x2 = (-widthField*2)/10; y2 = (float) (0);}
        // 92 shares pos 9's start slot.
        if(pos == 9 || pos == 92) {x2 = (widthField*2)/10; y2 = (float) (0);}

        if(pos == 11) {x2 = (-widthField*4)/10; y2 = (-heightField)*3/9;}
        if(pos == 12) {x2 = (-widthField*2)/10; y2 = (-heightField)*3/9;}
        if(pos == 13) {x2 = (float) (0); y2 = (-heightField)*3/9;}
        if(pos == 14) {x2 = (widthField*2)/10; y2 = (-heightField)*3/9;}


        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2+(widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        // The end x is always start + 2/10. With widthField 1000, pos 6 goes from -400 to -200.
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(300);
        animSetXY.start();
    }

    /**
     * Shifts a marker two columns (4/10 of the width) to the right on its row.
     */
    private void moveToRight_2move(CustomPositionView_multiplayer move, int pos) {
        float x2=0, y2=0;

        if(pos == 6) {x2 = ((-widthField*4)/10); y2 = (float) (0);}
        // 91 shares pos 7's start slot. With widthField 1000 the marker moves from -200 to 200.
        if(pos == 7 || pos == 91) {x2 = ((-widthField*2)/10); y2 = (float) (0);}
        if(pos == 12) {x2 = ((-widthField*2)/10); y2 = (-heightField)*3/9;}
        if(pos == 13) {x2 = (float) (0); y2 = (-heightField)*3/9;}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2+(widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * The From...Center methods always start at translation 0,0, so they assume the marker is in
     * the centre slot. Anywhere else it snaps to the centre first. Here it ends at +4/10 in x and
     * -3/9 in y, on the upper row.
     */
    private void moveToRightWingFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (-heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Ends one column right of centre on the upper row, at +2/10 and -3/9.
     */
    private void moveToRightPLFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (-heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Ends at +4/10 on the centre row. The y animator goes from 0 to 0 and only resets the row.
     */
    private void moveToRightMidFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (0));

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Ends one column right of centre on the centre row.
     */
    private void moveToRightMCFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (0));

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Ends at +2/10 on the lower row (+3/9).
     */
    private void moveToRightCBFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

   /**
    * Ends at +4/10 on the lower row. With widthField 1000 and heightField 900 that is 400,300.
    */
   private void moveToRighBackFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Slides a position eight tenths of the width left and three ninths of the height up. Example
     * with width 1000 and height 900: wing 5 goes from (400, 300) to (-400, 0), and wing 10 from
     * (400, 0) to (-400, -300). Any other wing starts at (0, 0) and ends at (-800, -300).
     */
    private void moveUpLeft_4move(CustomPositionView_multiplayer view_multiplayer, int wing) {
        float x = 0;
        float y = 0;

        if (wing == 5) {
            x = (widthField * 4) / 10;
            y = (heightField * 3) / 9;

        }   else if (wing == 10) {
            x = (widthField * 4) / 10;
        }

        AnimatorSet set4attack = new AnimatorSet();
        set4attack.playTogether(
                ObjectAnimator.ofFloat(view_multiplayer, "translationX", x, x-((widthField*8)/10) ),
                ObjectAnimator.ofFloat(view_multiplayer, "translationY", y, y-((heightField*3)/9) )
        );
        set4attack.setInterpolator(new LinearInterpolator());
        set4attack.setDuration((long) 180);
        set4attack.start();
    }

    /**
     * Moves a winger to a forward spot. It starts a quarter tenth right and half a ninth up from
     * an offset spot. Example with width 1000 and height 900: wing 11 goes from (-375, -250) to
     * (-350, -300). Every other wing goes from (325, -250) to (350, -300).
     */
    private void moveWingertoForward(CustomPositionView_multiplayer view_multiplayer, int wing) {
        float x;
        float y;

        if (wing == 11) {
            x = (-1) * ((widthField * 4) / 10);
            y = (-1) * ((heightField * 3) / 9);

            // The compound assignment narrows the double result back to float.
            x += (widthField*0.25) / 10;
            y += (heightField*0.5 / 9);
        }   else {
            x = (widthField * 4) / 10;
            y = (-1) * ((heightField * 3) / 9);

            x -= (widthField*0.75) / 10;
            y += (heightField*0.5 / 9);
        }

        AnimatorSet set4attack = new AnimatorSet();
        set4attack.playTogether(
                ObjectAnimator.ofFloat(view_multiplayer, "translationX", x, x+(float) ((widthField*0.25) / 10) ),
                ObjectAnimator.ofFloat(view_multiplayer, "translationY", y, y-(float) (heightField*0.5 / 9) )
        );
        set4attack.setInterpolator(new LinearInterpolator());
        set4attack.setDuration((long) 180);
        set4attack.start();
    }

    public static Fragment_multiplayer_match_simulation_tactics_2_formation newInstance() {
        return new Fragment_multiplayer_match_simulation_tactics_2_formation();
    }

    private void paintBadges() {
        int badge = badgeType_away;
        String color = colorPrimary_away;
        String color2 = colorSecondary_away;

        // Only tab 0 shows the home badge and colours. Every other tab value shows the away side.
        if (tabChosen == 0) {
            badge = badgeType_home;
            color = colorPrimary_home;
            color2 = colorSecondary_home;
        }

        // All seventeen views, including those beyond the first ten, get the same badge so the
        // whole squad matches.
        pos_1.setBadge(badge, color, color2);
        pos_2.setBadge(badge, color, color2);
        pos_3.setBadge(badge, color, color2);
        pos_4.setBadge(badge, color, color2);
        pos_5.setBadge(badge, color, color2);
        pos_6.setBadge(badge, color, color2);
        pos_7.setBadge(badge, color, color2);
        pos_8.setBadge(badge, color, color2);
        pos_9.setBadge(badge, color, color2);
        pos_10.setBadge(badge, color, color2);
        pos_11.setBadge(badge, color, color2);
        pos_12.setBadge(badge, color, color2);
        pos_13.setBadge(badge, color, color2);
        pos_14.setBadge(badge, color, color2);
        pos_15.setBadge(badge, color, color2);
        pos_16.setBadge(badge, color, color2);
        pos_17.setBadge(badge, color, color2);
    }

    /**
     * Positions 11 to 17 are left where they are.
     */
    private void positionsToCenter() {
        // Moves positions 1 to 10 back to their standard spots
        moveToCenter(pos_1, pos_1_id);
        moveToCenter(pos_2, pos_2_id);
        moveToCenter(pos_3, pos_3_id);
        moveToCenter(pos_4, pos_4_id);
        moveToCenter(pos_5, pos_5_id);
        moveToCenter(pos_6, pos_6_id);
        moveToCenter(pos_7, pos_7_id);
        moveToCenter(pos_8, pos_8_id);
        moveToCenter(pos_9, pos_9_id);
        moveToCenter(pos_10, pos_10_id);

    }

    /**
     * A mode of 0 means the position slides sideways back to its spot. Any other mode, 1 or -1,
     * also brings it down from half a ninth higher. Example with width 1000 and height 900: mode 0
     * moves pos 8 from (-350, -300) to (-400, -300), and any other mode moves it from (-375, -250)
     * to (-400, -300).
     */
    private void return3_ATK_positions_to_standart(int pos8Mode, int pos10Mode) {
        // Pos 8
        if (pos8Mode == 0) {
            float x = (-1) * ((widthField * 4) / 10);
            float y = (-1) * ((heightField * 3) / 9);

            x += (widthField*0.5) / 10;

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", x, x - (float) ((widthField*0.5) / 10) ),
                    ObjectAnimator.ofFloat(pos_8, "translationY", y, y )
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        } else {
            float x = (-1) * ((widthField * 4) / 10);
            float y = (-1) * ((heightField * 3) / 9);

            x += (widthField*0.25) / 10;
            y += (heightField*0.5 / 9);

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", x, x - (float) ((widthField*0.25) / 10) ),
                    ObjectAnimator.ofFloat(pos_8, "translationY", y, y - (float) ((heightField*0.5) / 9) )
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        }


        // Pos 10
        if (pos10Mode == 0) {
            float x = (4 * widthField) / 10;
            float y = (-1) * ((heightField * 3) / 9);

            x -= (widthField*0.5) / 10;

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", x, x + (float) ((widthField*0.5) / 10) ),
                    ObjectAnimator.ofFloat(pos_10, "translationY", y, y)
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        } else {
            float x = (4 * widthField) / 10;
            float y = (-1) * ((heightField * 3) / 9);

            x -= (widthField*0.75) / 10;
            y += (heightField*0.5) / 9;

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", x, x + (float) ((widthField*0.75) / 10) ),
                    ObjectAnimator.ofFloat(pos_10, "translationY", y, y - (float) ((heightField*0.5) / 9) )
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        }
    }

    /**
     * Moves the outer centre backs from half a tenth wider back to two tenths either side of the
     * middle, at three ninths of the height. Example with width 1000: pos 1 moves from -250 to
     * -200, and pos 3 from 250 to 200.
     */
    private void return3_CB_positions_to_standart() {
        // Pos 1
        float x = (-1) * ((2 * widthField) / 10);
        float y = (heightField * 3) / 9;

        x -= (widthField*0.5) / 10;

        AnimatorSet set4defence = new AnimatorSet();
        set4defence.playTogether(
                ObjectAnimator.ofFloat(pos_1, "translationX", x, x + (float) ((widthField*0.5) / 10) ),
                ObjectAnimator.ofFloat(pos_1, "translationY", y, y)
        );
        set4defence.setInterpolator(new LinearInterpolator());
        set4defence.setDuration((long) 180);
        set4defence.start();

        // Pos 3
        x = (2 * widthField) / 10;
        y = (heightField * 3) / 9;

        x += (widthField*0.5) / 10;

        set4defence = new AnimatorSet();
        set4defence.playTogether(
                ObjectAnimator.ofFloat(pos_3, "translationX", x, x - (float) ((widthField*0.5) / 10) ),
                ObjectAnimator.ofFloat(pos_3, "translationY", y, y)
        );
        set4defence.setInterpolator(new LinearInterpolator());
        set4defence.setDuration((long) 180);
        set4defence.start();
    }

    /**
     * formation_chosed must be set before this runs. For each slot, a value of 1 means it was
     * pushed forward and -1 means it was dropped back. Any other value leaves the slot alone.
     */
    private void returnAdvancedPositionsToCenter() {
        // Function return players who were in attacking or defending mode to standart mode
        // Pos 1
        if (formation_chosed.getPos_1() == 1) {
            moveToStandartFromAttackingPos(pos_1, pos_1_id);
        }

        // Pos 4
        if (formation_chosed.getPos_4() == 1) {
            moveToStandartFromAttackingPos(pos_4, pos_4_id);
        }  else if (formation_chosed.getPos_4() == -1) {
            moveToStandartFromDefendingPos(pos_4, pos_4_id);
        }

        // Pos 5
        if (formation_chosed.getPos_5() == 1) {
            moveToStandartFromAttackingPos(pos_5, pos_5_id);
        }  else if (formation_chosed.getPos_5() == -1) {
            moveToStandartFromDefendingPos(pos_5, pos_5_id);
        }

        // Pos 6
        if (formation_chosed.getPos_6() == 1) {
            moveToStandartFromAttackingPos(pos_6, pos_6_id);
        }  else if (formation_chosed.getPos_6() == -1) {
            moveToStandartFromDefendingPos(pos_6, pos_6_id);
        }

        // Pos 7
        if (formation_chosed.getPos_7() == 1) {
            moveToStandartFromAttackingPos(pos_7, pos_7_id);
        }  else if (formation_chosed.getPos_7() == -1) {
            moveToStandartFromDefendingPos(pos_7, pos_7_id);
        }

        // Pos 8
        if (formation_chosed.getPos_8() == 1) {
            moveToStandartFromAttackingPos(pos_8, pos_8_id);
        }  else if (formation_chosed.getPos_8() == -1) {
            moveToStandartFromDefendingPos(pos_8, pos_8_id);
        }

        // Pos 9
        if (formation_chosed.getPos_9() == 1) {
            moveToStandartFromAttackingPos(pos_9, pos_9_id);
        }  else if (formation_chosed.getPos_9() == -1) {
            moveToStandartFromDefendingPos(pos_9, pos_9_id);
        }

        // Pos 10
        if (formation_chosed.getPos_10() == 1) {
            moveToStandartFromAttackingPos(pos_10, pos_10_id);
        }  else if (formation_chosed.getPos_10() == -1) {
            moveToStandartFromDefendingPos(pos_10, pos_10_id);
        }

        // If 3 defenders  -> Return CB's to standard positions
        if (formation_id_chosed == 8 || formation_id_chosed == 9 || formation_id_chosed == 10) {
            return3_CB_positions_to_standart();
        }

        // Formations 3, 9 and 10 -> Return ATK's to standard positions
        if (formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) {
            // The raw slot values are passed through, so -1 takes the same path as 1 inside the
            // method.
            return3_ATK_positions_to_standart(
                    formation_chosed.getPos_8(),
                    formation_chosed.getPos_10() );
        }
    }

    /**
     * Builds one payload for whichever side this client plays. Both branches write the same seven
     * keys, so their order does not matter. A failure in put is passed on to the caller as
     * JSONException.
     */
    private void sendFormationsToServer() throws JSONException {

        JSONObject formationData = new JSONObject();

        if (isHome) {
            // The lists are wrapped into JSON arrays at send time, so their current contents are
            // what the server receives.
            JSONArray ratingsArray = new JSONArray(ratingsArray_home);
            JSONArray lineupArray = new JSONArray(lineupArray_home);
            JSONArray formationArray = new JSONArray(formation_chosed_home.getArrayFormation());

            formationData.put("nSubs", nSubsHome);
            formationData.put("formation_id", formation_chosed_home.getId());
            // The server matches the update to the match through currentRoomId. The isHome flag
            // tells it which side the update is for.
            formationData.put("gameId", currentRoomId);
            formationData.put("isHome", isHome);
            formationData.put("lineupArray", lineupArray);
            formationData.put("ratingsArray", ratingsArray);
            formationData.put("formationArray", formationArray);
        } else  {
            JSONArray ratingsArray = new JSONArray(ratingsArray_away);
            JSONArray lineupArray = new JSONArray(lineupArray_away);
            JSONArray formationArray = new JSONArray(formation_chosed_away.getArrayFormation());
            formationData.put("formation_id", formation_chosed_away.getId());

            formationData.put("nSubs", nSubsAway);
            formationData.put("gameId", currentRoomId);
            formationData.put("isHome", isHome);
            formationData.put("lineupArray", lineupArray);
            formationData.put("ratingsArray", ratingsArray);
            formationData.put("formationArray", formationArray);
        }

        // The event name "updateFormation" has to match what the server listens for, or the update
        // is ignored.
        SocketManagerAndroid.getInstance().getSocket().emit("updateFormation", formationData);
    }


    // Fills the advanced positions for the chosen formation: player names, position labels and
    // the current instruction of each position. The back/next buttons are dimmed and disabled
    // when the instruction value is already at its lower/upper end.
    private void setAdvancedPositions(){

        // Slot keys are shifted from the row names: lineup key 2 fills row pos1, and keys 5 to 11
        // fill rows pos4 to pos10. Every one of these keys must be present, because
        // Objects.requireNonNull throws a NullPointerException for a missing key rather than
        // falling back to the empty-slot text.
        if (Objects.requireNonNull(lineup.get(2)).getId_jog() != 0) {
            playerName_pos1.setText(Objects.requireNonNull(lineup.get(2)).getName().toUpperCase());
        } else {
            playerName_pos1.setText(playerName_pos1.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }



        // Lineup key 5 feeds row pos4. Keys 3 and 4 are never read here, so rows 2 and 3 have no
        // counterpart in this screen.
        if (Objects.requireNonNull(lineup.get(5)).getId_jog() != 0) {
            playerName_pos4.setText(Objects.requireNonNull(lineup.get(5)).getName().toUpperCase());
        } else {
            playerName_pos4.setText(playerName_pos4.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(lineup.get(6)).getId_jog() != 0) {
            playerName_pos5.setText(Objects.requireNonNull(lineup.get(6)).getName().toUpperCase());
        } else {
            playerName_pos5.setText(playerName_pos5.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(lineup.get(7)).getId_jog() != 0) {
            playerName_pos6.setText(Objects.requireNonNull(lineup.get(7)).getName().toUpperCase());
        } else {
            playerName_pos6.setText(playerName_pos6.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }


        if (Objects.requireNonNull(lineup.get(8)).getId_jog() != 0) {
            playerName_pos7.setText(Objects.requireNonNull(lineup.get(8)).getName().toUpperCase());
        } else {
            playerName_pos7.setText(playerName_pos7.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }


        if (Objects.requireNonNull(lineup.get(9)).getId_jog() != 0) {
            playerName_pos8.setText(Objects.requireNonNull(lineup.get(9)).getName().toUpperCase());
        } else {
            playerName_pos8.setText(playerName_pos8.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }


        if (Objects.requireNonNull(lineup.get(10)).getId_jog() != 0) {
            playerName_pos9.setText(Objects.requireNonNull(lineup.get(10)).getName().toUpperCase());
        } else {
            playerName_pos9.setText(playerName_pos9.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(lineup.get(11)).getId_jog() != 0) {
            playerName_pos10.setText(Objects.requireNonNull(lineup.get(11)).getName().toUpperCase());
        } else {
            playerName_pos10.setText(playerName_pos10.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }



        // Each branch sets the role labels, row visibility and instruction state for one formation
        // id. An id outside 1 to 11 matches no branch, so the rows keep whatever the previous call
        // left on screen.
        if (formation_id_chosed==1){
            // Rows that a formation does not use are set to GONE so they take no layout space.
            // Rows that this branch does not mention keep their previous visibility, so switching
            // formations depends on each branch setting every row it needs.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);

            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            // Instruction values are small integers. Two-step rows use {0, 1} or {-1, 0}, and
            // three-step rows use {-1, 0, 1}. The back button is disabled at the lowest value and
            // the next button at the highest. A value outside a row's set matches no case, so the
            // label and buttons stay as they were.
            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                // Alpha 0.35 dims a button, and setClickable(false) is what actually blocks
                // presses. Both calls are made together so the look and the behaviour match.
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }


            // Position 5 in this formation has only two steps, 0 (stay central) and 1 (go wide).
            // Back is disabled at 0 and next at 1.
            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }

            // This row has three steps: -1 (hold back), 0 (normal) and 1 (push forward). At 0 both
            // buttons stay active because there is room to move either way.
            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
            }


            // Forward rows use {-1, 0}, where 0 (stay up) is the top. Next is disabled at 0, and
            // back is disabled at -1 (drop back).
            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }
        }else if (formation_id_chosed==2){
            // This formation only labels rows pos1 and pos4 and hides rows 5 to 10. Rows 1 and 4
            // are set visible explicitly.
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());

            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.GONE);
            advanced_view6.setVisibility(View.GONE);
            advanced_view7.setVisibility(View.GONE);
            advanced_view8.setVisibility(View.GONE);
            advanced_view9.setVisibility(View.GONE);
            advanced_view10.setVisibility(View.GONE);





            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);

            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);

            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }

        }else if (formation_id_chosed==3){
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());

            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==-1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }

            // For wingers, 0 (cut inside) is the upper end and -1 (go wide) is the lower one. This
            // is the reverse of the midfield rows, where going wide is the +1 step.
            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }
        }else if (formation_id_chosed==4){
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            // From this formation on, row 4 is toggled explicitly, because later formations hide
            // it.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }
        }else if (formation_id_chosed==5){
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            // In this formation the left back sits in row pos5, while row pos4 is hidden. Position
            // 5 therefore uses the full-back instruction pair, normal and overlap.
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);



            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }

        }else if (formation_id_chosed==6){
            // Only the two full-back rows, pos1 and pos5, are shown. The other rows are hidden,
            // and their labels are left unchanged.
            playerPos_pos1.setText(playerPos_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos5.setText(playerPos_pos5.getContext().getString(ResourceIds3.role_left_back).toUpperCase());

            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.GONE);
            advanced_view7.setVisibility(View.GONE);
            advanced_view8.setVisibility(View.GONE);
            advanced_view9.setVisibility(View.GONE);
            advanced_view10.setVisibility(View.GONE);



            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }

        }else if (formation_id_chosed==7){
            playerPos_pos1.setText(playerPos_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos5.setText(playerPos_pos5.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos6.setText(playerPos_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(playerPos_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(playerPos_pos8.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos9.setText(playerPos_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(playerPos_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // Row 1 is set back to VISIBLE here because formations 8 to 10 hide it.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }




        }else if (formation_id_chosed==8){
            // This formation has no full-back row. Row pos1 is hidden, and row pos4 is relabelled
            // as a defensive midfielder with three steps: -1 (drop deep), 0 (stay central) and 1
            // (go wide).
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            advanced_view1.setVisibility(View.GONE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==-1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==-1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }


            // Position 8 uses the same three-step scale as position 4: -1 (drop deep), 0 (stay
            // central) and 1 (go wide).
            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==1){
                advanced_pos8.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }



        }else if (formation_id_chosed==9){
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());

            advanced_view1.setVisibility(View.GONE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==-1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==-1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
            }



            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }

            // Position 7 here uses the drop deep, stay central and go wide scale across -1, 0 and
            // 1.
            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }



            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }

        }else if (formation_id_chosed==10){
            // Only the front three rows, pos8 to pos10, are shown, and only their labels and
            // instructions are set.
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());


            advanced_view1.setVisibility(View.GONE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.GONE);
            advanced_view6.setVisibility(View.GONE);
            advanced_view7.setVisibility(View.GONE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }

        }else if (formation_id_chosed==11) {
            // All rows are set visible explicitly, so nothing hidden by an earlier formation
            // carries over.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());

            if(formations_user.get(formation_id_chosed -1).getPos_1()==0){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos1.setAlpha(1f);
                bt_next_pos1.setClickable(true);
                bt_back_pos1.setAlpha(0.35f);
                bt_back_pos1.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_1()==1){
                advanced_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos1.setAlpha(1f);
                bt_back_pos1.setClickable(true);
                bt_next_pos1.setAlpha(0.35f);
                bt_next_pos1.setClickable(false);
            }


            if(formations_user.get(formation_id_chosed -1).getPos_4()==0){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos4.setAlpha(1f);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_4()==1){
                advanced_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                bt_back_pos4.setAlpha(1f);
                bt_back_pos4.setClickable(true);
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_5()==0){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos5.setAlpha(1f);
                bt_back_pos5.setClickable(true);
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_5()==-1){
                advanced_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
                bt_next_pos5.setAlpha(1f);
                bt_next_pos5.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_6()==0){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                bt_back_pos6.setAlpha(1f);
                bt_back_pos6.setClickable(true);
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
            }else if(formations_user.get(formation_id_chosed -1).getPos_6()==-1){
                advanced_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1f);
                bt_next_pos6.setClickable(true);
            }

            // Wide rows in this formation use 0 (come inside) as the top and -1 (go wide) as the
            // bottom. Next is disabled at 0.
            if(formations_user.get(formation_id_chosed -1).getPos_7()==0){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_come_inside).toUpperCase());
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
                bt_back_pos7.setAlpha(1f);
                bt_back_pos7.setClickable(true);
            }else if(formations_user.get(formation_id_chosed -1).getPos_7()==-1){
                advanced_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1f);
                bt_next_pos7.setClickable(true);
            }


            // Row pos8 is a striker here, so it takes the stay up and drop back pair on {-1, 0}.
            if(formations_user.get(formation_id_chosed -1).getPos_8()==0){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1f);
                bt_back_pos8.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_8()==-1){
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1f);
                bt_next_pos8.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_9()==0){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1f);
                bt_back_pos9.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_9()==-1){
                advanced_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1f);
                bt_next_pos9.setClickable(true);
            }

            if(formations_user.get(formation_id_chosed -1).getPos_10()==0){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_come_inside).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1f);
                bt_back_pos10.setClickable(true);
            } else if(formations_user.get(formation_id_chosed -1).getPos_10()==-1){
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1f);
                bt_next_pos10.setClickable(true);
            }

        }
    }

    /**
     * Adds this fragment as the click listener on all seventeen position views, or removes it with
     * null so taps do nothing. Long-click and drag listeners are not changed here.
     */
    private void setClickableButtons(boolean clickable) {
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
        // The lineup size selects how many bench slots are shown: size 18 shows all seven (keys
        // 12..18), and each size below that hides one more slot from pos_17 downward. Any size
        // under 12, or above 18, hides the whole bench.
        if (lineup.size() == 18) {
            pos_11.setVisibility(View.VISIBLE);
            pos_12.setVisibility(View.VISIBLE);
            pos_13.setVisibility(View.VISIBLE);
            pos_14.setVisibility(View.VISIBLE);
            pos_15.setVisibility(View.VISIBLE);
            pos_16.setVisibility(View.VISIBLE);
            pos_17.setVisibility(View.VISIBLE);

            // requireNonNull throws if the lineup has the right size but is missing a key in
            // 12..18. The size check alone does not prove the keys are contiguous, so a gap fails
            // here instead of drawing an empty slot.
            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            // The rating is hidden after each addPlayer call on a bench slot, so the order matters
            // if addPlayer shows the rating again.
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
            // Slots that are hidden are only set to GONE. Their previous player is not cleared, so
            // a slot keeps its old contents until a later call fills it again.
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


    /**
     * Rebuilds the current side's id and rating lists from lineup, whose keys 1 to 11 are the
     * starters and 12 to 18 the bench. Keys 1 to 11 must all be present, or the get calls return
     * null and getId_jog or getRating throws.
     */
    private void updateLineupArray(){
        if(isHome) {
            // keep the goalkeeper, rebuild the rest from the lineup positions
            Integer goleiro = lineupArray_home.get(0);

            lineupArray_home.clear();
            // Slot 0 keeps the previous id rather than lineup.get(1), while the rating for slot 0
            // below does come from lineup.get(1).
            lineupArray_home.add(goleiro);

            lineupArray_home.add(lineup.get(2).getId_jog());
            lineupArray_home.add(lineup.get(3).getId_jog());
            lineupArray_home.add(lineup.get(4).getId_jog());
            lineupArray_home.add(lineup.get(5).getId_jog());
            lineupArray_home.add(lineup.get(6).getId_jog());
            lineupArray_home.add(lineup.get(7).getId_jog());
            lineupArray_home.add(lineup.get(8).getId_jog());
            lineupArray_home.add(lineup.get(9).getId_jog());
            lineupArray_home.add(lineup.get(10).getId_jog());
            lineupArray_home.add(lineup.get(11).getId_jog());

            // Ratings are rebuilt in the same order as the ids, so index i in both lists refers to
            // the same lineup key.
            ratingsArray_home.clear();
            ratingsArray_home.add(lineup.get(1).getRating());
            ratingsArray_home.add(lineup.get(2).getRating());
            ratingsArray_home.add(lineup.get(3).getRating());
            ratingsArray_home.add(lineup.get(4).getRating());
            ratingsArray_home.add(lineup.get(5).getRating());
            ratingsArray_home.add(lineup.get(6).getRating());
            ratingsArray_home.add(lineup.get(7).getRating());
            ratingsArray_home.add(lineup.get(8).getRating());
            ratingsArray_home.add(lineup.get(9).getRating());
            ratingsArray_home.add(lineup.get(10).getRating());
            ratingsArray_home.add(lineup.get(11).getRating());

            // The bench checks use the map size as a count, so they assume keys run from 1 with no
            // gaps. For example, size 14 adds keys 12, 13 and 14, giving 14 ids; a gap would make
            // get return null and throw.
            if(lineup.size() > 11) {
                lineupArray_home.add(lineup.get(12).getId_jog());
            }
            if(lineup.size() > 12) {
                lineupArray_home.add(lineup.get(13).getId_jog());
            }
            if(lineup.size() > 13) {
                lineupArray_home.add(lineup.get(14).getId_jog());
            }
            if(lineup.size() > 14) {
                lineupArray_home.add(lineup.get(15).getId_jog());
            }
            if(lineup.size() > 15) {
                lineupArray_home.add(lineup.get(16).getId_jog());
            }
            if(lineup.size() > 16) {
                lineupArray_home.add(lineup.get(17).getId_jog());
            }
            if(lineup.size() > 17) {
                lineupArray_home.add(lineup.get(18).getId_jog());
            }
        }else{
            // keep the goalkeeper, rebuild the rest from the lineup positions
            Integer goleiro = lineupArray_away.get(0);

            lineupArray_away.clear();
            lineupArray_away.add(goleiro);

            lineupArray_away.add(lineup.get(2).getId_jog());
            lineupArray_away.add(lineup.get(3).getId_jog());
            lineupArray_away.add(lineup.get(4).getId_jog());
            lineupArray_away.add(lineup.get(5).getId_jog());
            lineupArray_away.add(lineup.get(6).getId_jog());
            lineupArray_away.add(lineup.get(7).getId_jog());
            lineupArray_away.add(lineup.get(8).getId_jog());
            lineupArray_away.add(lineup.get(9).getId_jog());
            lineupArray_away.add(lineup.get(10).getId_jog());
            lineupArray_away.add(lineup.get(11).getId_jog());

            ratingsArray_away.clear();
            ratingsArray_away.add(lineup.get(1).getRating());
            ratingsArray_away.add(lineup.get(2).getRating());
            ratingsArray_away.add(lineup.get(3).getRating());
            ratingsArray_away.add(lineup.get(4).getRating());
            ratingsArray_away.add(lineup.get(5).getRating());
            ratingsArray_away.add(lineup.get(6).getRating());
            ratingsArray_away.add(lineup.get(7).getRating());
            ratingsArray_away.add(lineup.get(8).getRating());
            ratingsArray_away.add(lineup.get(9).getRating());
            ratingsArray_away.add(lineup.get(10).getRating());
            ratingsArray_away.add(lineup.get(11).getRating());

            if(lineup.size() > 11) {
                lineupArray_away.add(lineup.get(12).getId_jog());
            }
            if(lineup.size() > 12) {
                lineupArray_away.add(lineup.get(13).getId_jog());
            }
            if(lineup.size() > 13) {
                lineupArray_away.add(lineup.get(14).getId_jog());
            }
            if(lineup.size() > 14) {
                lineupArray_away.add(lineup.get(15).getId_jog());
            }
            if(lineup.size() > 15) {
                lineupArray_away.add(lineup.get(16).getId_jog());
            }
            if(lineup.size() > 16) {
                lineupArray_away.add(lineup.get(17).getId_jog());
            }
            if(lineup.size() > 17) {
                lineupArray_away.add(lineup.get(18).getId_jog());
            }
        }
    }


    /**
     * Vibrates for 150 ms only when the ringer is in vibrate mode; silent and normal modes do
     * nothing.
     */
    private void vibrateIt(){
        Context context = getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if(vibrator != null){
                        System.out.println("---->VIBRATE!!!");
                        vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                }
            }
        }
    }


    /**
     * Tries the fragment context, then the activity, then the view's context. The final
     * requireContext throws IllegalStateException when the fragment is not attached, so it never
     * returns null.
     */
    public Context getContextNullSafety(){
        if (getContext() != null){
            return getContext();
        }
        if (getActivity() != null){
            return getActivity();
        }
        if (getView() != null && getView().getContext() != null){
            return getView().getContext();
        }
        return requireContext();
    }


    /**
     * The host must implement OnChangeFormationListener; any other host makes attaching throw, so
     * mListener is set once attach succeeds.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeFormationListener) {
            mListener = (OnChangeFormationListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }

    /**
     * Handles the sixteen back and next buttons. Every branch follows the same order: change the
     * offset on formation_chosed, then set the label, then set both buttons' state, then move the
     * view. The new offset value decides the branch, so the offset must be updated before it is
     * read. Offsets run from -1 to 1 where a position has three states, and over two adjacent
     * values where it has two. For example, next from -1 gives 0, which re-enables both buttons. A
     * second next gives 1, which disables next.
     */
    @Override
    public void onClick(View view) {

        // Position 1 has only two states in every formation. Back always returns it to standard
        // and disables back until next is pressed again.
        if(view == bt_back_pos1) {
            formation_chosed.setPos_1(formation_chosed.getPos_1() - 1);
            advanced_pos1.setText(getString(ResourceIds3.position_standard).toUpperCase());
            bt_next_pos1.setAlpha(1);
            bt_next_pos1.setClickable(true);
            bt_back_pos1.setAlpha(0.35f);
            bt_back_pos1.setClickable(false);
            moveToStandartFromAttackingPos(pos_1, pos_1_id);
        }

        if(view == bt_back_pos4) {
            formation_chosed.setPos_4(formation_chosed.getPos_4() - 1);
            // In these formations position 4 has two states, standard and advanced, so one back
            // step reaches the lower end.
            if (formation_id_chosed == 1 || formation_id_chosed == 2 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed == 11) {
                advanced_pos4.setText(getString(ResourceIds3.position_standard).toUpperCase());
                bt_next_pos4.setAlpha(1);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
                moveToStandartFromAttackingPos(pos_4, pos_4_id);
            } else if (formation_id_chosed == 8 || formation_id_chosed == 9) {
                if (formation_chosed.getPos_4() == 0) {
                    advanced_pos4.setText(getString(ResourceIds3.position_central).toUpperCase());
                    bt_next_pos4.setAlpha(1);
                    bt_next_pos4.setClickable(true);
                    bt_back_pos4.setAlpha(1);
                    bt_back_pos4.setClickable(true);
                    moveToStandartFromAttackingPos(pos_4, pos_4_id);
                } else if (formation_chosed.getPos_4() == -1) {
                    advanced_pos4.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                    bt_next_pos4.setAlpha(1);
                    bt_next_pos4.setClickable(true);
                    bt_back_pos4.setAlpha(0.35f);
                    bt_back_pos4.setClickable(false);
                    moveToDefendFromStandartPos(pos_4, pos_4_id);
                }
            }
        }

        if(view == bt_back_pos5) {
            formation_chosed.setPos_5(formation_chosed.getPos_5() - 1);
            // In formations 5, 6 and 7 position 5 toggles between standard and advanced. In
            // formations 1 and 4 it toggles between central and wide instead.
            if(formation_id_chosed == 5 || formation_id_chosed ==6 || formation_id_chosed == 7 ) {
                advanced_pos5.setText(getString(ResourceIds3.position_standard).toUpperCase());
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
                bt_next_pos5.setAlpha(1);
                bt_next_pos5.setClickable(true);
                moveToStandartFromAttackingPos(pos_5, pos_5_id);
            }else if(formation_id_chosed == 1 || formation_id_chosed == 4) {
                System.out.println("formation_id_chosed: " + formation_id_chosed);
                advanced_pos5.setText(getString(ResourceIds3.position_central).toUpperCase());
                bt_back_pos5.setAlpha(0.35f);
                bt_back_pos5.setClickable(false);
                bt_next_pos5.setAlpha(1);
                bt_next_pos5.setClickable(true);
                moveToStandartFromAttackingPos(pos_5, pos_5_id);
            }else if(formation_id_chosed == 3 || formation_id_chosed == 8 || formation_id_chosed == 9 || formation_id_chosed == 11) {
                if(formation_chosed.getPos_5() == 0) {
                    advanced_pos5.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_back_pos5.setAlpha(1);
                    bt_back_pos5.setClickable(true);
                    bt_next_pos5.setAlpha(1);
                    bt_next_pos5.setClickable(true);
                    moveToStandartFromAttackingPos(pos_5, pos_5_id);
                }else if(formation_chosed.getPos_5() == -1) {
                    advanced_pos5.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                    bt_back_pos5.setAlpha(0.35f);
                    bt_back_pos5.setClickable(false);
                    bt_next_pos5.setAlpha(1);
                    bt_next_pos5.setClickable(true);
                    moveToDefendFromStandartPos(pos_5, pos_5_id);
                }
            }
        }

        if(view == bt_back_pos6) {
            formation_chosed.setPos_6(formation_chosed.getPos_6() - 1);
            // Position 6 has three states here. Formation 5 uses a two-state central/wide toggle
            // instead.
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed==11 || formation_id_chosed==7 || formation_id_chosed==8 || formation_id_chosed==9) {
                if(formation_chosed.getPos_6() == 0) {
                    advanced_pos6.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_back_pos6.setAlpha(1);
                    bt_back_pos6.setClickable(true);
                    bt_next_pos6.setAlpha(1);
                    bt_next_pos6.setClickable(true);
                    moveToStandartFromAttackingPos(pos_6, pos_6_id);
                }else if(formation_chosed.getPos_6() == -1) {
                    advanced_pos6.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                    bt_back_pos6.setAlpha(0.35f);
                    bt_back_pos6.setClickable(false);
                    bt_next_pos6.setAlpha(1);
                    bt_next_pos6.setClickable(true);
                    moveToDefendFromStandartPos(pos_6, pos_6_id);
                }
            }else if(formation_id_chosed == 5) {
                advanced_pos6.setText(getString(ResourceIds3.position_central).toUpperCase());
                bt_back_pos6.setAlpha(0.35f);
                bt_back_pos6.setClickable(false);
                bt_next_pos6.setAlpha(1);
                bt_next_pos6.setClickable(true);
                moveToStandartFromAttackingPos(pos_6, pos_6_id);
            }
        }

        if(view == bt_back_pos7) {
            formation_chosed.setPos_7(formation_chosed.getPos_7() - 1);
            // Position 7 runs defensive, standard, offensive in these formations. Formations 8 and 9
            // use withdrawn, central, wide, and formation 11 reaches its lower end in a single
            // step.
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed == 5 || formation_id_chosed == 6 || formation_id_chosed == 7) {
                if(formation_chosed.getPos_7() == 0) {
                    advanced_pos7.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_back_pos7.setAlpha(1);
                    bt_back_pos7.setClickable(true);
                    bt_next_pos7.setAlpha(1);
                    bt_next_pos7.setClickable(true);
                    moveToStandartFromAttackingPos(pos_7, pos_7_id);
                }else if(formation_chosed.getPos_7() == -1) {
                    advanced_pos7.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                    bt_back_pos7.setAlpha(0.35f);
                    bt_back_pos7.setClickable(false);
                    bt_next_pos7.setAlpha(1);
                    bt_next_pos7.setClickable(true);
                    moveToDefendFromStandartPos(pos_7, pos_7_id);
                }
            }else if(formation_id_chosed == 8 || formation_id_chosed == 9) {
                if(formation_chosed.getPos_7() == 0) {
                    advanced_pos7.setText(getString(ResourceIds3.position_central).toUpperCase());
                    bt_back_pos7.setAlpha(1);
                    bt_back_pos7.setClickable(true);
                    bt_next_pos7.setAlpha(1);
                    bt_next_pos7.setClickable(true);
                    moveToStandartFromAttackingPos(pos_7, pos_7_id);
                }else if(formation_chosed.getPos_7() == -1) {
                    advanced_pos7.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                    bt_back_pos7.setAlpha(0.35f);
                    bt_back_pos7.setClickable(false);
                    bt_next_pos7.setAlpha(1);
                    bt_next_pos7.setClickable(true);
                    moveToDefendFromStandartPos(pos_7, pos_7_id);
                }
            }else if(formation_id_chosed == 9) {
                advanced_pos7.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1);
                bt_next_pos7.setClickable(true);
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }else if(formation_id_chosed == 11) {
                advanced_pos7.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_back_pos7.setAlpha(0.35f);
                bt_back_pos7.setClickable(false);
                bt_next_pos7.setAlpha(1);
                bt_next_pos7.setClickable(true);
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
        }
        if(view == bt_back_pos8) {
            formation_chosed.setPos_8(formation_chosed.getPos_8() - 1);
            // Which role labels apply to position 8, and how its view moves, depends heavily on
            // the formation. In formations 3, 9 and 10 it switches between winger and forward
            // rather than between defend, standard and attack.
            if(formation_id_chosed == 1) {
                advanced_pos8.setText(getString(ResourceIds3.position_central).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1);
                bt_next_pos8.setClickable(true);
                moveToStandartFromAttackingPos(pos_8, pos_8_id);
            }else if(formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) {
                advanced_pos8.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1);
                bt_next_pos8.setClickable(true);
                moveForwardtoWinger(pos_8, pos_8_id);
            }else if(formation_id_chosed == 11) {
                // The string is read through the label's context rather than the fragment's.
                // Either way the text comes from the same resource.
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.position_deep).toUpperCase());
                bt_back_pos8.setAlpha(0.35f);
                bt_back_pos8.setClickable(false);
                bt_next_pos8.setAlpha(1);
                bt_next_pos8.setClickable(true);
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }else if(formation_id_chosed == 5 || formation_id_chosed == 4 || formation_id_chosed == 7) {
                if(formation_chosed.getPos_8() == 0) {
                    advanced_pos8.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_back_pos8.setAlpha(1);
                    bt_back_pos8.setClickable(true);
                    bt_next_pos8.setAlpha(1);
                    bt_next_pos8.setClickable(true);
                    moveToStandartFromAttackingPos(pos_8, pos_8_id);
                }else if(formation_chosed.getPos_8() == -1) {
                    advanced_pos8.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                    bt_back_pos8.setAlpha(0.35f);
                    bt_back_pos8.setClickable(false);
                    bt_next_pos8.setAlpha(1);
                    bt_next_pos8.setClickable(true);
                    moveToDefendFromStandartPos(pos_8, pos_8_id);
                }
            }else if(formation_id_chosed == 8) {
                if(formation_chosed.getPos_8() == 0) {
                    advanced_pos8.setText(getString(ResourceIds3.position_central).toUpperCase());
                    bt_back_pos8.setAlpha(1);
                    bt_back_pos8.setClickable(true);
                    bt_next_pos8.setAlpha(1);
                    bt_next_pos8.setClickable(true);
                    moveToStandartFromAttackingPos(pos_8, pos_8_id);
                }else if(formation_chosed.getPos_8() == -1) {
                    advanced_pos8.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                    bt_back_pos8.setAlpha(0.35f);
                    bt_back_pos8.setClickable(false);
                    bt_next_pos8.setAlpha(1);
                    bt_next_pos8.setClickable(true);
                    moveToDefendFromStandartPos(pos_8, pos_8_id);
                }
            }
        }
        // Position 9 has two states in every branch: deep/high in most formations and central/wide
        // in formations 4 and 5.
        if(view == bt_back_pos9) {
            formation_chosed.setPos_9(formation_chosed.getPos_9() - 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 11 || formation_id_chosed == 7 || formation_id_chosed == 8 || formation_id_chosed == 9 || formation_id_chosed == 10) {
                advanced_pos9.setText(getString(ResourceIds3.position_deep).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1);
                bt_next_pos9.setClickable(true);
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            } else if(formation_id_chosed == 5 || formation_id_chosed == 4) {
                advanced_pos9.setText(getString(ResourceIds3.position_central).toUpperCase());
                bt_back_pos9.setAlpha(0.35f);
                bt_back_pos9.setClickable(false);
                bt_next_pos9.setAlpha(1);
                bt_next_pos9.setClickable(true);
                moveToStandartFromAttackingPos(pos_9, pos_9_id);
            }
        }
        // Position 10 works like position 8. In formations 3, 9 and 10 it switches between wide
        // and forward using the winger moves, and elsewhere it switches between deep and high or
        // between wide and holding.
        if(view == bt_back_pos10) {
            formation_chosed.setPos_10(formation_chosed.getPos_10() - 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 4 || formation_id_chosed == 5 || formation_id_chosed == 7 || formation_id_chosed == 8) {
                advanced_pos10.setText(getString(ResourceIds3.position_deep).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1);
                bt_next_pos10.setClickable(true);
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }else if(formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) {
                advanced_pos10.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1);
                bt_next_pos10.setClickable(true);
                moveForwardtoWinger(pos_10, pos_10_id);
            }else if(formation_id_chosed == 11) {
                advanced_pos10.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_back_pos10.setAlpha(0.35f);
                bt_back_pos10.setClickable(false);
                bt_next_pos10.setAlpha(1);
                bt_next_pos10.setClickable(true);
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }

        // Next for position 1 always reaches the upper end in one step, so next is locked and back
        // is unlocked.
        if(view == bt_next_pos1) {
            formation_chosed.setPos_1(formation_chosed.getPos_1() + 1);
            advanced_pos1.setText(getString(ResourceIds3.position_advanced).toUpperCase());
            bt_back_pos1.setAlpha(1);
            bt_back_pos1.setClickable(true);
            bt_next_pos1.setAlpha(0.35f);
            bt_next_pos1.setClickable(false);
            moveToAttackFromStandartPos(pos_1, pos_1_id);

        }if(view == bt_next_pos4) {
            formation_chosed.setPos_4(formation_chosed.getPos_4() + 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 2 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed == 10 || formation_id_chosed == 11) {
                advanced_pos4.setText(getString(ResourceIds3.position_advanced).toUpperCase());
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
                bt_back_pos4.setAlpha(1);
                bt_back_pos4.setClickable(true);
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            }else if(formation_id_chosed == 9 || formation_id_chosed == 8) {
                if(formation_chosed.getPos_4() == 0) {
                    advanced_pos4.setText(getString(ResourceIds3.position_central).toUpperCase());
                    bt_next_pos4.setAlpha(1);
                    bt_next_pos4.setClickable(true);
                    bt_back_pos4.setAlpha(1);
                    bt_back_pos4.setClickable(true);
                    moveToStandartFromDefendingPos(pos_4, pos_4_id);
                }else if(formation_chosed.getPos_4() == 1) {
                    advanced_pos4.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    bt_next_pos4.setAlpha(0.35f);
                    bt_next_pos4.setClickable(false);
                    bt_back_pos4.setAlpha(1);
                    bt_back_pos4.setClickable(true);
                    moveToAttackFromStandartPos(pos_4, pos_4_id);
                }
            }
        }

        if(view == bt_next_pos5) {
            formation_chosed.setPos_5(formation_chosed.getPos_5() + 1);
            if(formation_id_chosed == 5 || formation_id_chosed ==7 || formation_id_chosed == 6) {
                advanced_pos5.setText(getString(ResourceIds3.position_advanced).toUpperCase());
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
                bt_back_pos5.setAlpha(1);
                bt_back_pos5.setClickable(true);
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            }else if(formation_id_chosed == 1 || formation_id_chosed == 4) {
                advanced_pos5.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_next_pos5.setAlpha(0.35f);
                bt_next_pos5.setClickable(false);
                bt_back_pos5.setAlpha(1);
                bt_back_pos5.setClickable(true);
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            }else if(formation_id_chosed == 3 || formation_id_chosed == 10 || formation_id_chosed == 8 || formation_id_chosed == 9 || formation_id_chosed == 11) {
                if(formation_chosed.getPos_5() == 0) {
                    advanced_pos5.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_next_pos5.setAlpha(1);
                    bt_next_pos5.setClickable(true);
                    bt_back_pos5.setAlpha(1);
                    bt_back_pos5.setClickable(true);
                    moveToStandartFromDefendingPos(pos_5, pos_5_id);
                }else if(formation_chosed.getPos_5() == 1) {
                    advanced_pos5.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                    bt_next_pos5.setAlpha(0.35f);
                    bt_next_pos5.setClickable(false);
                    bt_back_pos5.setAlpha(1);
                    bt_back_pos5.setClickable(true);
                    moveToAttackFromStandartPos(pos_5, pos_5_id);
                }
            }
        }

        if(view == bt_next_pos6) {
            formation_chosed.setPos_6(formation_chosed.getPos_6() + 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed==10 || formation_id_chosed==7 || formation_id_chosed==8 || formation_id_chosed==9) {
                if(formation_chosed.getPos_6() == 0) {
                    advanced_pos6.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_next_pos6.setAlpha(1);
                    bt_next_pos6.setClickable(true);
                    bt_back_pos6.setAlpha(1);
                    bt_back_pos6.setClickable(true);
                    moveToStandartFromDefendingPos(pos_6, pos_6_id);
                }else if(formation_chosed.getPos_6() == 1) {
                    advanced_pos6.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                    bt_next_pos6.setAlpha(0.35f);
                    bt_next_pos6.setClickable(false);
                    bt_back_pos6.setAlpha(1);
                    bt_back_pos6.setClickable(true);
                    moveToAttackFromStandartPos(pos_6, pos_6_id);
                }
            }else if(formation_id_chosed == 5) {
                advanced_pos6.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_next_pos6.setAlpha(0.35f);
                bt_next_pos6.setClickable(false);
                bt_back_pos6.setAlpha(1);
                bt_back_pos6.setClickable(true);
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            }
        }

        if(view == bt_next_pos7) {
            formation_chosed.setPos_7(formation_chosed.getPos_7() + 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed == 5 || formation_id_chosed == 8 || formation_id_chosed == 7) {
                if(formation_chosed.getPos_7() == 0) {
                    advanced_pos7.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_next_pos7.setAlpha(1);
                    bt_next_pos7.setClickable(true);
                    bt_back_pos7.setAlpha(1);
                    bt_back_pos7.setClickable(true);
                    moveToStandartFromDefendingPos(pos_7, pos_7_id);
                }else if(formation_chosed.getPos_7() == 1) {
                    advanced_pos7.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                    bt_next_pos7.setAlpha(0.35f);
                    bt_next_pos7.setClickable(false);
                    bt_back_pos7.setAlpha(1);
                    bt_back_pos7.setClickable(true);
                    moveToAttackFromStandartPos(pos_7, pos_7_id);
                }
            }else if(formation_id_chosed == 9) {
                if(formation_chosed.getPos_7() == 0) {
                    advanced_pos7.setText(getString(ResourceIds3.position_central).toUpperCase());
                    bt_next_pos7.setAlpha(1);
                    bt_next_pos7.setClickable(true);
                    bt_back_pos7.setAlpha(1);
                    bt_back_pos7.setClickable(true);
                    moveToStandartFromDefendingPos(pos_7, pos_7_id);
                }else if(formation_chosed.getPos_7() == 1) {
                    advanced_pos7.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    bt_next_pos7.setAlpha(0.35f);
                    bt_next_pos7.setClickable(false);
                    bt_back_pos7.setAlpha(1);
                    bt_back_pos7.setClickable(true);
                    moveToAttackFromStandartPos(pos_7, pos_7_id);
                }
            }else if(formation_id_chosed == 10) {
                advanced_pos7.setText(getString(ResourceIds3.position_holding).toUpperCase());
                bt_next_pos7.setAlpha(0.35f);
                bt_next_pos7.setClickable(false);
                bt_back_pos7.setAlpha(1);
                bt_back_pos7.setClickable(true);
                moveToStandartFromDefendingPos(pos_7, pos_7_id);
            }
        }
        if(view == bt_next_pos8) {
            formation_chosed.setPos_8(formation_chosed.getPos_8() + 1);
            if(formation_id_chosed == 1) {
                advanced_pos8.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1);
                bt_back_pos8.setClickable(true);
                moveToAttackFromStandartPos(pos_8, pos_8_id);
            }else if(formation_id_chosed == 3 || formation_id_chosed == 10 || formation_id_chosed == 9) {
                advanced_pos8.setText(getString(ResourceIds3.position_forward).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1);
                bt_back_pos8.setClickable(true);
                moveWingertoForward(pos_8, pos_8_id);
            }else if(formation_id_chosed == 11) {
                advanced_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.position_high).toUpperCase());
                bt_next_pos8.setAlpha(0.35f);
                bt_next_pos8.setClickable(false);
                bt_back_pos8.setAlpha(1);
                bt_back_pos8.setClickable(true);
                moveToStandartFromDefendingPos(pos_8, pos_8_id);
            }else if(formation_id_chosed == 5 || formation_id_chosed == 4 || formation_id_chosed == 7) {
                if(formation_chosed.getPos_8() == 0) {
                    advanced_pos8.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    bt_next_pos8.setAlpha(1);
                    bt_next_pos8.setClickable(true);
                    bt_back_pos8.setAlpha(1);
                    bt_back_pos8.setClickable(true);
                    moveToStandartFromDefendingPos(pos_8, pos_8_id);
                }else if(formation_chosed.getPos_8() == 1) {
                    advanced_pos8.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                    bt_next_pos8.setAlpha(0.35f);
                    bt_next_pos8.setClickable(false);
                    bt_back_pos8.setAlpha(1);
                    bt_back_pos8.setClickable(true);
                    moveToAttackFromStandartPos(pos_8, pos_8_id);
                }
            }else if(formation_id_chosed == 8) {
                if(formation_chosed.getPos_8() == 0) {
                    advanced_pos8.setText(getString(ResourceIds3.position_central).toUpperCase());
                    bt_next_pos8.setAlpha(1);
                    bt_next_pos8.setClickable(true);
                    bt_back_pos8.setAlpha(1);
                    bt_back_pos8.setClickable(true);
                    moveToStandartFromDefendingPos(pos_8, pos_8_id);
                }else if(formation_chosed.getPos_8() == 1) {
                    advanced_pos8.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    bt_next_pos8.setAlpha(0.35f);
                    bt_next_pos8.setClickable(false);
                    bt_back_pos8.setAlpha(1);
                    bt_back_pos8.setClickable(true);
                    moveToAttackFromStandartPos(pos_8, pos_8_id);
                }
            }
        }
        if(view == bt_next_pos9) {
            formation_chosed.setPos_9(formation_chosed.getPos_9() + 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 11 || formation_id_chosed == 10 || formation_id_chosed == 7 || formation_id_chosed == 8 || formation_id_chosed == 9) {
                advanced_pos9.setText(getString(ResourceIds3.position_high).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1);
                bt_back_pos9.setClickable(true);
                moveToStandartFromDefendingPos(pos_9, pos_9_id);
            } else if(formation_id_chosed == 5 || formation_id_chosed == 4) {
                advanced_pos9.setText(getString(ResourceIds3.position_wide).toUpperCase());
                bt_next_pos9.setAlpha(0.35f);
                bt_next_pos9.setClickable(false);
                bt_back_pos9.setAlpha(1);
                bt_back_pos9.setClickable(true);
                moveToAttackFromStandartPos(pos_9, pos_9_id);
            }
        }
        if(view == bt_next_pos10) {
            formation_chosed.setPos_10(formation_chosed.getPos_10() + 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 4 || formation_id_chosed == 5 || formation_id_chosed == 7 || formation_id_chosed == 8) {
                advanced_pos10.setText(getString(ResourceIds3.position_high).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1);
                bt_back_pos10.setClickable(true);
                moveToStandartFromDefendingPos(pos_10, pos_10_id);
            }else if(formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) {
                advanced_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.position_forward).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1);
                bt_back_pos10.setClickable(true);
                moveWingertoForward(pos_10, pos_10_id);
            }else if(formation_id_chosed == 11) {
                advanced_pos10.setText(getString(ResourceIds3.position_holding).toUpperCase());
                bt_next_pos10.setAlpha(0.35f);
                bt_next_pos10.setClickable(false);
                bt_back_pos10.setAlpha(1);
                bt_back_pos10.setClickable(true);
                moveToStandartFromDefendingPos(pos_10, pos_10_id);
            }
        }

        // This stores a reference, not a copy. After the first click the edited side's slot and
        // formation_chosed are the same object, so later edits show up in both.
        if(isHome) {
            formation_chosed_home = formation_chosed;
        }else {
            formation_chosed_away = formation_chosed;
        }

        // The server is updated on every button press, before the host is notified. A
        // JSONException is rethrown unchecked, so the listener is only called after a successful
        // send.
        try {
            sendFormationsToServer();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Notify the active listener with the selected formation
        mListener.OnChangeFormation(formation_chosed_home.getId(), formation_chosed_away.getId(), formation_chosed_home.getArrayFormation(), formation_chosed_away.getArrayFormation(),lineupArray_home, lineupArray_away, ratingsArray_home, ratingsArray_away);
    }

    /**
     * Reads the match state handed in by the host. Everything is optional: if arguments are
     * absent, the fields keep their initial values, and the formations stay unfilled with nSubs at
     * 5.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the key is missing, the editor works on the home side.
            isHome = getArguments().getBoolean("isHome", true);
            currentRoomId = getArguments().getString("currentRoomId");
            int formation_id_home = getArguments().getInt("formation_id_home", 0);
            int formation_id_away = getArguments().getInt("formation_id_away", 0);
            ArrayList<Integer> formationArray_home = getArguments().getIntegerArrayList("formationArray_home");
            ArrayList<Integer> formationArray_away = getArguments().getIntegerArrayList("formationArray_away");
            // These replace the empty lists created at field initialisation. If a key is missing,
            // the field becomes null, and that null is later passed to the listener as-is.
            lineupArray_home  = getArguments().getIntegerArrayList("lineupArray_home");
            lineupArray_away = getArguments().getIntegerArrayList("lineupArray_away");
            // Unchecked cast. The bundle entry must hold a list of Double or later reads will fail
            // with a ClassCastException.
            ratingsArray_home = (ArrayList<Double>) getArguments().getSerializable("ratingsHomeArray");
            ratingsArray_away = (ArrayList<Double>) getArguments().getSerializable("ratingsAwayArray");
            // Defaults to 0 when the key is missing, unlike the field default of 5.
            nSubsHome = getArguments().getInt("nSubsHome", 0);
            nSubsAway = getArguments().getInt("nSubsAway", 0);
            name_home = getArguments().getString("name_home");
            name_away = getArguments().getString("name_away");
            colorPrimary_home = getArguments().getString("colorPrimary_home");
            colorPrimary_away = getArguments().getString("colorPrimary_away");
            colorSecondary_home = getArguments().getString("colorSecondary_home");
            colorSecondary_away = getArguments().getString("colorSecondary_away");
            badgeType_home = getArguments().getInt("badgeType_home", 0);
            badgeType_away = getArguments().getInt("badgeType_away", 0);
            // The id is set before the arrays are applied. onClick picks its branches from the
            // formation id, so both must describe the same formation.
            formation_chosed_home.setID(formation_id_home);
            formation_chosed_away.setID(formation_id_away);
            formation_chosed_home.fillFormationWithArray(formationArray_home);
            formation_chosed_away.fillFormationWithArray(formationArray_away);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.fragment_multiplayer_match_simulation_tactics_2_formation, container, false);

        bt_back = rootView.findViewById(ResourceIds2.bt_back);
        bt_next = rootView.findViewById(ResourceIds2.bt_next);

        cardView = rootView.findViewById(ViewIds.cardView);
        hiddenView = rootView.findViewById(ResourceIds2.hidden_view_subs);

        formationName_label = rootView.findViewById(ResourceIds2.formationName_label);

        switch_stats = rootView.findViewById(ResourceIds2.switch_stats);
        numSubs_label = rootView.findViewById(ViewIds.numSubs_label);

        pos_1 = rootView.findViewById(ResourceIds2.pos_1);
        pos_2 = rootView.findViewById(ResourceIds2.pos_2);
        pos_3 = rootView.findViewById(ResourceIds2.pos_3);
        pos_4 = rootView.findViewById(ResourceIds2.pos_4);
        pos_5 = rootView.findViewById(ResourceIds2.pos_5);
        pos_6 = rootView.findViewById(ResourceIds2.pos_6);
        pos_7 = rootView.findViewById(ResourceIds2.pos_7);
        pos_8 = rootView.findViewById(ResourceIds2.pos_8);
        pos_9 = rootView.findViewById(ResourceIds2.pos_9);
        pos_10 = rootView.findViewById(ResourceIds2.pos_10);
        pos_11 = rootView.findViewById(ResourceIds2.pos_11);
        pos_12 = rootView.findViewById(ResourceIds2.pos_12);
        pos_13 = rootView.findViewById(ResourceIds2.pos_13);
        pos_14 = rootView.findViewById(ResourceIds2.pos_14);
        pos_15 = rootView.findViewById(ResourceIds2.pos_15);
        pos_16 = rootView.findViewById(ResourceIds2.pos_16);
        pos_17 = rootView.findViewById(ResourceIds2.pos_17);
        RLfield = rootView.findViewById(ResourceIds2.RLfield);

        advanced_view1 = rootView.findViewById(ResourceIds2.advanced_view1);
        advanced_view4 = rootView.findViewById(ResourceIds2.advanced_view4);
        advanced_view5 = rootView.findViewById(ResourceIds2.advanced_view5);
        advanced_view6 = rootView.findViewById(ResourceIds2.advanced_view6);
        advanced_view7 = rootView.findViewById(ResourceIds2.advanced_view7);
        advanced_view8 = rootView.findViewById(ResourceIds2.advanced_view8);
        advanced_view9 = rootView.findViewById(ResourceIds2.advanced_view9);
        advanced_view10 = rootView.findViewById(ResourceIds2.advanced_view10);

        bt_back_pos1 = rootView.findViewById(ResourceIds2.bt_back_pos1);
        bt_next_pos1 = rootView.findViewById(ResourceIds2.bt_next_pos1);
        playerName_pos1 = rootView.findViewById(ResourceIds2.player_name_pos1);
        playerPos_pos1 = rootView.findViewById(ResourceIds2.player_pos_pos1);
        advanced_pos1 = rootView.findViewById(ResourceIds2.different_pos_text1);

        bt_back_pos4 = rootView.findViewById(ResourceIds2.bt_back_pos4);
        bt_next_pos4 = rootView.findViewById(ResourceIds2.bt_next_pos4);
        playerName_pos4 = rootView.findViewById(ResourceIds2.player_name_pos4);
        playerPos_pos4 = rootView.findViewById(ResourceIds2.player_pos_pos4);
        advanced_pos4 = rootView.findViewById(ResourceIds2.different_pos_text4);

        bt_back_pos5 = rootView.findViewById(ResourceIds2.bt_back_pos5);
        bt_next_pos5 = rootView.findViewById(ResourceIds2.bt_next_pos5);
        playerName_pos5 = rootView.findViewById(ResourceIds2.player_name_pos5);
        playerPos_pos5 = rootView.findViewById(ResourceIds2.player_pos_pos5);
        advanced_pos5 = rootView.findViewById(ResourceIds2.different_pos_text5);

        bt_back_pos6 = rootView.findViewById(ResourceIds2.bt_back_pos6);
        bt_next_pos6 = rootView.findViewById(ResourceIds2.bt_next_pos6);
        playerName_pos6 = rootView.findViewById(ResourceIds2.player_name_pos6);
        playerPos_pos6 = rootView.findViewById(ResourceIds2.player_pos_pos6);
        advanced_pos6 = rootView.findViewById(ResourceIds2.different_pos_text6);

        bt_back_pos7 = rootView.findViewById(ResourceIds2.bt_back_pos7);
        bt_next_pos7 = rootView.findViewById(ResourceIds2.bt_next_pos7);
        playerName_pos7 = rootView.findViewById(ResourceIds2.player_name_pos7);
        playerPos_pos7 = rootView.findViewById(ResourceIds2.player_pos_pos7);
        advanced_pos7 = rootView.findViewById(ResourceIds2.different_pos_text7);

        bt_back_pos8 = rootView.findViewById(ResourceIds2.bt_back_pos8);
        bt_next_pos8 = rootView.findViewById(ResourceIds2.bt_next_pos8);
        playerName_pos8 = rootView.findViewById(ResourceIds2.player_name_pos8);
        playerPos_pos8 = rootView.findViewById(ResourceIds2.player_pos_pos8);
        advanced_pos8 = rootView.findViewById(ResourceIds2.different_pos_text8);

        bt_back_pos9 = rootView.findViewById(ResourceIds2.bt_back_pos9);
        bt_next_pos9 = rootView.findViewById(ResourceIds2.bt_next_pos9);
        playerName_pos9 = rootView.findViewById(ResourceIds2.player_name_pos9);
        playerPos_pos9 = rootView.findViewById(ResourceIds2.player_pos_pos9);
        advanced_pos9 = rootView.findViewById(ResourceIds2.different_pos_text9);

        bt_back_pos10 = rootView.findViewById(ResourceIds2.bt_back_pos10);
        bt_next_pos10 = rootView.findViewById(ResourceIds2.bt_next_pos10);
        playerName_pos10 = rootView.findViewById(ResourceIds2.player_name_pos10);
        playerPos_pos10 = rootView.findViewById(ResourceIds2.player_pos_pos10);
        advanced_pos10 = rootView.findViewById(ResourceIds2.different_pos_text10);

        bt_back_pos1.setOnClickListener(this);
        bt_next_pos1.setOnClickListener(this);

        bt_back_pos4.setOnClickListener(this);
        bt_next_pos4.setOnClickListener(this);

        bt_back_pos5.setOnClickListener(this);
        bt_next_pos5.setOnClickListener(this);

        bt_back_pos6.setOnClickListener(this);
        bt_next_pos6.setOnClickListener(this);

        bt_back_pos7.setOnClickListener(this);
        bt_next_pos7.setOnClickListener(this);

        bt_back_pos8.setOnClickListener(this);
        bt_next_pos8.setOnClickListener(this);

        bt_back_pos9.setOnClickListener(this);
        bt_next_pos9.setOnClickListener(this);

        bt_back_pos10.setOnClickListener(this);
        bt_next_pos10.setOnClickListener(this);


        // The order of these names is the formation id minus one; inserting or reordering an entry
        // silently relabels every saved formation.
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

        switch_stats.setChecked(false);
        switch_stats.setOnCheckedChangeListener((compoundButton, isChecked) -> updateStatsVisibility(compoundButton, isChecked));

        bt_next.setOnClickListener(view1 -> onNextFormation(view1));

        bt_back.setOnClickListener(view1 -> onPreviousFormation(view1));

        // Field width and height stay 0 until the first real layout pass, so placing positions
        // must wait for this callback instead of running directly in onCreateView.
        RLfield.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can report a zero size before the view is measured; acting on it would
                // place every position at the origin, so such passes are ignored and the listener
                // stays attached.
                if (RLfield.getHeight() > 0 && RLfield.getWidth() > 0) {
                    widthField = RLfield.getWidth();
                    heightField = RLfield.getHeight();

                    // Remove the listener to avoid continuous calls
                    RLfield.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callCenterToPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callDragDropSetup(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                }
            }
        });

        // isHome picks which side's formation drives the initial screen; it is read here during
        // view creation, so it must already be set before this method runs.
        if (isHome) {
            formation_id_chosed = formation_chosed_home.getId();
            formation_chosed = formation_chosed_home;
        } else {
            formation_id_chosed = formation_chosed_away.getId();
            formation_chosed = formation_chosed_away;
        }

        // formation_id_chosed is 1-based while formations_name is 0-based, so id 1 maps to "4-4-2"
        // and id 11 to "4-2-4"; an id of 0 or above 11 throws IndexOutOfBoundsException here and
        // again at the later label updates.
        formationName_label.setText(formations_name.get(formation_id_chosed - 1));

        giveIdToPos();

        SQLHandler_formations_user_multiplayer formationsUser_db = new SQLHandler_formations_user_multiplayer(getContextNullSafety());
        formations_user = formationsUser_db.getFormations();
        formationsUser_db.close();

        // Swaps the stored copy of the active side's formation for the in-memory one with the same
        // id, so edits made in this match show up in the user list rather than the saved state.
        // Only one side is replaced; a formation id with no match in the list leaves it unchanged.
        for (int a = 0; a < formations_user.size(); a++) {
            if (isHome) {
                if (formations_user.get(a).getId() == formation_chosed_home.getId())
                    formations_user.set(a, formation_chosed_home);
            } else {
                if (formations_user.get(a).getId() == formation_chosed_away.getId())
                    formations_user.set(a, formation_chosed_away);
            }
        }

        TabLayout tabLayout = rootView.findViewById(ResourceIds2.tab_layout);
        // Create a new Tab
        TabLayout.Tab tabHome = tabLayout.newTab().setText(name_home);
        TabLayout.Tab tabAway = tabLayout.newTab().setText(name_away);
        // Add the Tab to the TabLayout
        tabLayout.addTab(tabHome);
        tabLayout.addTab(tabAway);
        // Selecting the tab here happens before the selection listener is attached, so the heavy
        // tab-change work below is not triggered for the initial tab.
        if (isHome) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
            tabChosen = 0;
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(1));
            tabChosen = 1;
        }

        ColorStateList colorStateList = getResources().getColorStateList(ColorRes.tab_text_color, null);

        {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() == null) {
                    TextView tabView = new TextView(getContextNullSafety());
                    tab.setCustomView(tabView);
                    tabView.setTextColor(colorStateList);
                    tabView.setText(tab.getText());
                    tabView.setGravity(Gravity.NO_GRAVITY);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Back and next are made unclickable for the whole tab switch, because delayed
                // layout work below is still pending; they are re-enabled only in the 280 ms
                // callback.
                getBtBack(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(false);
                getBtNext(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(false);
                setTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this, tab.getPosition());
                // The extra panel is shown only when the selected tab is the user's own side: tab
                // 0 with isHome true, or tab 1 with isHome false. The visibility flag is compared
                // first so the transition only runs on a real change.
                if (getTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this) == 0) {
                    if (isHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                        setClickableButtons(true);
                        if (!isExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.VISIBLE);
                            setExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this, true);
                        }
                    } else {
                        setClickableButtons(false);
                        if (isExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.GONE);
                            setExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this, false);
                        }
                    }
                } else {
                    if (isHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                        setClickableButtons(false);
                        if (isExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.GONE);
                            setExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this, false);
                        }

                    } else {
                        setClickableButtons(true);
                        if (!isExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.VISIBLE);
                            setExpanded(Fragment_multiplayer_match_simulation_tactics_2_formation.this, true);
                        }
                    }
                }

                // Positions are pulled to the centre first so the following relayout animates from
                // a common point.
                triggerPositionsToCenter(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                NumberFormat nf_out = NumberFormat.getInstance();
                nf_out.setMaximumFractionDigits(0);
                nf_out.setMinimumFractionDigits(0);

                if (getTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this) == 0) {
                    getNumSubsLabel(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setText(nf_out.format(getNSubsHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this)));
                    // Formation, formation id and lineup must all be switched to the newly chosen
                    // side before filling positions, painting badges and setting advanced
                    // positions, which all read these values.
                    setFormationChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getFormationChosedHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    // The formation id is read back from the chosen formation after the formation
                    // switch, and is used 1-based to pick the label text just below.
                    setFormationIdChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getFormationChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this).getId());
                    setLineup(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getLineupHashHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    formationName_label.setText(getFormationsName(Fragment_multiplayer_match_simulation_tactics_2_formation.this).get(getFormationIdChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this) - 1));
                    callFillPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    triggerPaintBadges(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callEnableORdisableAdvancedRoles(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callGiveIdToPos(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callDragDropSetup(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    setVisibleSubs();
                    // The 30 ms delay lets the field settle before positions are laid out again
                    // for the new formation; the 280 ms step runs after that and finishes the
                    // change.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        callGiveIdToPos(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        callCenterToPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    }, 30);

                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(() -> {
                        callChangeToAdvancedPosition(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        getBtBack(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                        getBtNext(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                    }, 280);
                } else {
                    getNumSubsLabel(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setText(nf_out.format(getNSubsAway(Fragment_multiplayer_match_simulation_tactics_2_formation.this)));
                    setFormationChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getFormationChosedAway(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    setFormationIdChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getFormationChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this).getId());
                    setLineup(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getLineupHashAway(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    formationName_label.setText(getFormationsName(Fragment_multiplayer_match_simulation_tactics_2_formation.this).get(getFormationIdChosed(Fragment_multiplayer_match_simulation_tactics_2_formation.this) - 1));
                    callFillPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    triggerPaintBadges(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callEnableORdisableAdvancedRoles(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callGiveIdToPos(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callDragDropSetup(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    setVisibleSubs();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        callGiveIdToPos(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        callCenterToPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    }, 30);

                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(() -> {
                        callChangeToAdvancedPosition(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        getBtBack(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                        getBtNext(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                    }, 280);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The lineup lists are 0-based but the player lookup is keyed by slot number starting at
        // 1, so index 0 becomes key 1, index 10 becomes key 11, and so on.
        HashMap<Integer, Integer> lineupArray_home2 = new HashMap<>();
        HashMap<Integer, Integer> lineupArray_away2 = new HashMap<>();
        for (int i = 0; i < lineupArray_home.size(); i++) {
            lineupArray_home2.put(i + 1, lineupArray_home.get(i));
        }
        for (int i = 0; i < lineupArray_away.size(); i++) {
            lineupArray_away2.put(i + 1, lineupArray_away.get(i));
        }

        SQLHandler_Database_multiplayer players_db = new SQLHandler_Database_multiplayer(getContextNullSafety());
        lineupHash_home = players_db.getLineup11PlayerHashFormation(lineupArray_home2);
        lineupHash_away = players_db.getLineup11PlayerHashFormation(lineupArray_away2);
        players_db.close();

        // Only keys 1 to 11, the starting slots, receive a rating, taken from ratingsArray at key
        // minus one; bench slots above 11 keep whatever rating they loaded with. The ratings list
        // must hold at least as many entries as the highest starting key present, otherwise this
        // throws.
        for (Map.Entry<Integer, Player_multiplayer> entry : lineupHash_home.entrySet()) {
            if (entry.getKey() <= 11) {
                entry.getValue().setRating(ratingsArray_home.get(entry.getKey() - 1));
            }
        }
        for (Map.Entry<Integer, Player_multiplayer> entry : lineupHash_away.entrySet()) {
            if (entry.getKey() <= 11) {
                entry.getValue().setRating(ratingsArray_away.get(entry.getKey() - 1));
            }
        }

        // tabChosen was set from isHome above, so this picks the same side as the selected tab;
        // lineup then refers to that side's map itself, not a copy.
        if (tabChosen == 0) {
            // Zero fraction digits so the substitutes count shows as a whole number in the current
            // locale.
            NumberFormat nf_out = NumberFormat.getInstance();
            nf_out.setMaximumFractionDigits(0);
            nf_out.setMinimumFractionDigits(0);
            numSubs_label.setText(nf_out.format(nSubsHome));
            lineup = lineupHash_home;
        } else {
            NumberFormat nf_out = NumberFormat.getInstance();
            nf_out.setMaximumFractionDigits(0);
            nf_out.setMinimumFractionDigits(0);
            numSubs_label.setText(nf_out.format(nSubsAway));
            lineup = lineupHash_away;
        }

        // The label is set again after the lineup load, repeating the earlier lookup with the same
        // 1-based id.
        formationName_label.setText(formations_name.get(formation_id_chosed - 1));
        paintBadges();
        setVisibleSubs();
        fillPositions();
        setAdvancedPositions();
        // The switch to advanced positions waits 300 ms so it runs after the initial fill and, in
        // normal cases, after the first layout pass has given the field a size.
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler2.postDelayed(this::changeToAdvancedPosition, 300);
        return rootView;
    }
    // Fragment for arranging a multiplayer team's formation.
    // Position views are long-clicked to start a drag and dropped on another position to swap players.

       /**
        * Starts a drag from a position view whose tag is a numeric string from "1" to "17". It
        * marks that view as the source and records its index in pos_tapped.
        */
       @Override
    public boolean onLongClick(View v) {
        // only the side being edited may drag its positions
        if ((tabChosen == 0 && this.isHome) || (tabChosen == 1 && !this.isHome)){
            if (v.getTag().equals("1")){
                pos_1_isdragged = true;
                pos_tapped = 1;
            }
            else if (v.getTag().equals("2")){
                pos_2_isdragged = true;
                pos_tapped = 2;
            }
            else if (v.getTag().equals("3")){
                pos_3_isdragged = true;
                pos_tapped = 3;
            }
            else if (v.getTag().equals("4")){
                pos_4_isdragged = true;
                pos_tapped = 4;
            }
            else if (v.getTag().equals("5")){
                pos_5_isdragged = true;
                pos_tapped = 5;
            }
            else if (v.getTag().equals("6")){
                pos_6_isdragged = true;
                pos_tapped = 6;
            }
            else if (v.getTag().equals("7")){
                pos_7_isdragged = true;
                pos_tapped = 7;
            }
            else if (v.getTag().equals("8")){
                pos_8_isdragged = true;
                pos_tapped = 8;
            }
            else if (v.getTag().equals("9")){
                pos_9_isdragged = true;
                pos_tapped = 9;
            }
            else if (v.getTag().equals("10")){
                pos_10_isdragged = true;
                pos_tapped = 10;
            }
            else if (v.getTag().equals("11")){
                pos_11_isdragged = true;
                pos_tapped = 11;
            }
            else if (v.getTag().equals("11")){
                pos_11_isdragged = true;
                pos_tapped = 11;
            }
            else if (v.getTag().equals("12")){
                pos_12_isdragged = true;
                pos_tapped = 12;
            }
            else if (v.getTag().equals("13")){
                pos_13_isdragged = true;
                pos_tapped = 13;
            }
            else if (v.getTag().equals("14")){
                pos_14_isdragged = true;
                pos_tapped = 14;
            }
            else if (v.getTag().equals("15")){
                pos_15_isdragged = true;
                pos_tapped = 15;
            }
            else if (v.getTag().equals("16")){
                pos_16_isdragged = true;
                pos_tapped = 16;
            }
            else if (v.getTag().equals("17")){
                pos_17_isdragged = true;
                pos_tapped = 17;
            }

            // The view tag is cast to CharSequence, so every position view must carry a String
            // tag. Any other type throws here.
            ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());

            // Plain-text MIME type is the marker that ACTION_DRAG_STARTED checks before accepting
            // the drag.
            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData dragData = new ClipData(v.getTag().toString(), clipDescription, item);

            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

            // The source view is passed as the drag's local state. The listeners still find the
            // source through the pos_N_isdragged flags.
            v.startDrag(dragData, myShadow, v, 0);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }





    /**
     * Drag events reach every position view that has this listener, and v is the view getting the
     * event, not the one being dragged. The pos_N_isdragged flags tell the two roles apart.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            // This event reaches every listening view at the start of a drag, so only the view
            // whose flag was set by onLongClick hides itself. The dragged player then seems lifted
            // off the pitch.
            case DragEvent.ACTION_DRAG_STARTED:
                // Only drags started by onLongClick carry plain-text clip data. Returning false
                // for any other drag means this view gets no further events from it.
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
                    if (v.getTag().equals("1") && pos_1_isdragged){
                        pos_1.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("2") && pos_2_isdragged){
                        pos_2.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("3") && pos_3_isdragged){
                        pos_3.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("4") && pos_4_isdragged){
                        pos_4.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("5") && pos_5_isdragged){
                        pos_5.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("6") && pos_6_isdragged){
                        pos_6.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("7") && pos_7_isdragged){
                        pos_7.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("8") && pos_8_isdragged){
                        pos_8.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("9") && pos_9_isdragged){
                        pos_9.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("10") && pos_10_isdragged){
                        pos_10.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("11") && pos_11_isdragged){
                        pos_11.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("12") && pos_12_isdragged){
                        pos_12.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("13") && pos_13_isdragged){
                        pos_13.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("14") && pos_14_isdragged){
                        pos_14.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("15") && pos_15_isdragged){
                        pos_15.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("16") && pos_16_isdragged){
                        pos_16.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("17") && pos_17_isdragged){
                        pos_17.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    // This runs once for each listening view that accepts the drag, not once per
                    // drag.
                    vibrateIt();
                    // Returning true signs this view up for the later ENTERED, EXITED, DROP and
                    // ENDED events of this drag.
                    return true;
                }
                return false;

            // These checks are separate ifs, but v has one tag, so at most one branch runs.
            case DragEvent.ACTION_DRAG_ENTERED:
                // remember the position hovered over as the swap target
                if (v.getTag().equals("1") && !pos_1_isdragged){
                    pos_1.scaleAnimationIn();
                    pos_1.invalidate();
                    pos_other = 1;
                }
                if (v.getTag().equals("2") && !pos_2_isdragged){
                    pos_2.scaleAnimationIn();
                    pos_2.invalidate();
                    pos_other = 2;
                }
                if (v.getTag().equals("3") && !pos_3_isdragged){
                    pos_3.scaleAnimationIn();
                    pos_3.invalidate();
                    pos_other = 3;
                }
                if (v.getTag().equals("4") && !pos_4_isdragged){
                    pos_4.scaleAnimationIn();
                    pos_4.invalidate();
                    pos_other = 4;
                }
                if (v.getTag().equals("5") && !pos_5_isdragged){
                    pos_5.scaleAnimationIn();
                    pos_5.invalidate();
                    pos_other = 5;
                }
                if (v.getTag().equals("6") && !pos_6_isdragged){
                    pos_6.scaleAnimationIn();
                    pos_6.invalidate();
                    pos_other = 6;
                }
                if (v.getTag().equals("7") && !pos_7_isdragged){
                    pos_7.scaleAnimationIn();
                    pos_7.invalidate();
                    pos_other = 7;
                }
                if (v.getTag().equals("8") && !pos_8_isdragged){
                    pos_8.scaleAnimationIn();
                    pos_8.invalidate();
                    pos_other = 8;
                }
                if (v.getTag().equals("9") && !pos_9_isdragged){
                    pos_9.scaleAnimationIn();
                    pos_9.invalidate();
                    pos_other = 9;
                }
                if (v.getTag().equals("10") && !pos_10_isdragged){
                    pos_10.scaleAnimationIn();
                    pos_10.invalidate();
                    pos_other = 10;
                }
                if (v.getTag().equals("11") && !pos_11_isdragged){
                    pos_11.scaleAnimationIn();
                    pos_11.invalidate();
                    pos_other = 11;
                }
                if (v.getTag().equals("12") && !pos_12_isdragged){
                    pos_12.scaleAnimationIn();
                    pos_12.invalidate();
                    pos_other = 12;
                }
                if (v.getTag().equals("13") && !pos_13_isdragged){
                    pos_13.scaleAnimationIn();
                    pos_13.invalidate();
                    pos_other = 13;
                }
                if (v.getTag().equals("14") && !pos_14_isdragged){
                    pos_14.scaleAnimationIn();
                    pos_14.invalidate();
                    pos_other = 14;
                }
                if (v.getTag().equals("15") && !pos_15_isdragged){
                    pos_15.scaleAnimationIn();
                    pos_15.invalidate();
                    pos_other = 15;
                }
                if (v.getTag().equals("16") && !pos_16_isdragged){
                    pos_16.scaleAnimationIn();
                    pos_16.invalidate();
                    pos_other = 16;
                }
                if (v.getTag().equals("17") && !pos_17_isdragged){
                    pos_17.scaleAnimationIn();
                    pos_17.invalidate();
                    pos_other = 17;
                }
                return true;

            // Movement inside a target needs no handling, but it still returns true so the drag
            // goes on.
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            // Clearing pos_other when the drag leaves a target means a drop outside any position
            // makes no swap, because the swap at the end of DROP needs pos_other > 0.
            case DragEvent.ACTION_DRAG_EXITED:
                pos_other=0;
                // The scale animation is reversed for whichever view is left, with no check of its
                // dragged flag.
                if (v.getTag().equals("1")){
                    pos_1.scaleAnimationOut();
                }
                else if (v.getTag().equals("2")){
                    pos_2.scaleAnimationOut();
                }
                else if (v.getTag().equals("3")){
                    pos_3.scaleAnimationOut();
                }
                else if (v.getTag().equals("4")){
                    pos_4.scaleAnimationOut();
                }
                else if (v.getTag().equals("5")){
                    pos_5.scaleAnimationOut();
                }
                else if (v.getTag().equals("6")){
                    pos_6.scaleAnimationOut();
                }
                else if (v.getTag().equals("7")){
                    pos_7.scaleAnimationOut();
                }
                else if (v.getTag().equals("8")){
                    pos_8.scaleAnimationOut();
                }
                else if (v.getTag().equals("9")){
                    pos_9.scaleAnimationOut();
                }
                else if (v.getTag().equals("10")){
                    pos_10.scaleAnimationOut();
                }
                else if (v.getTag().equals("11")){
                    pos_11.scaleAnimationOut();
                }
                else if (v.getTag().equals("12")){
                    pos_12.scaleAnimationOut();
                }
                else if (v.getTag().equals("13")){
                    pos_13.scaleAnimationOut();
                }
                else if (v.getTag().equals("14")){
                    pos_14.scaleAnimationOut();
                }
                else if (v.getTag().equals("15")){
                    pos_15.scaleAnimationOut();
                }
                else if (v.getTag().equals("16")){
                    pos_16.scaleAnimationOut();
                }
                else if (v.getTag().equals("17")){
                    pos_17.scaleAnimationOut();
                }
                return true;

            // ENDED reaches every view that accepted the drag. This includes drops outside any
            // target and cancelled drags, so the source view is always made visible here.
            case DragEvent.ACTION_DRAG_ENDED:
                // show the dragged position view again
                if (v.getTag().equals("1") && pos_1_isdragged){
                    pos_1_isdragged = false;
                    pos_1.setVisibility(View.VISIBLE);
                    pos_1.invalidate();
                }
                else if (v.getTag().equals("2") && pos_2_isdragged){
                    pos_2_isdragged = false;
                    pos_2.setVisibility(View.VISIBLE);
                    pos_2.invalidate();
                }
                else if (v.getTag().equals("3") && pos_3_isdragged){
                    pos_3_isdragged = false;
                    pos_3.setVisibility(View.VISIBLE);
                    pos_3.invalidate();
                }
                else if (v.getTag().equals("4") && pos_4_isdragged){
                    pos_4_isdragged = false;
                    pos_4.setVisibility(View.VISIBLE);
                    pos_4.invalidate();
                }
                else if (v.getTag().equals("5") && pos_5_isdragged){
                    pos_5_isdragged = false;
                    pos_5.setVisibility(View.VISIBLE);
                    pos_5.invalidate();
                }
                else if (v.getTag().equals("6") && pos_6_isdragged){
                    pos_6_isdragged = false;
                    pos_6.setVisibility(View.VISIBLE);
                    pos_6.invalidate();
                }
                else if (v.getTag().equals("7") && pos_7_isdragged){
                    pos_7_isdragged = false;
                    pos_7.setVisibility(View.VISIBLE);
                    pos_7.invalidate();
                }
                else if (v.getTag().equals("8") && pos_8_isdragged){
                    pos_8_isdragged = false;
                    pos_8.setVisibility(View.VISIBLE);
                    pos_8.invalidate();
                }
                else if (v.getTag().equals("9") && pos_9_isdragged){
                    pos_9_isdragged = false;
                    pos_9.setVisibility(View.VISIBLE);
                    pos_9.invalidate();
                }
                else if (v.getTag().equals("10") && pos_10_isdragged){
                    pos_10_isdragged = false;
                    pos_10.setVisibility(View.VISIBLE);
                    pos_10.invalidate();
                }
                else if (v.getTag().equals("11") && pos_11_isdragged && this.lineup.size()>11){
                    pos_11_isdragged = false;
                    pos_11.setVisibility(View.VISIBLE);
                    pos_11.invalidate();
                }
                else if (v.getTag().equals("12") && pos_12_isdragged&& this.lineup.size()>12){
                    pos_12_isdragged = false;
                    pos_12.setVisibility(View.VISIBLE);
                    pos_12.invalidate();
                }
                else if (v.getTag().equals("13") && pos_13_isdragged&& this.lineup.size()>13){
                    pos_13_isdragged = false;
                    pos_13.setVisibility(View.VISIBLE);
                    pos_13.invalidate();
                }
                else if (v.getTag().equals("14") && pos_14_isdragged&& this.lineup.size()>14){
                    pos_14_isdragged = false;
                    pos_14.setVisibility(View.VISIBLE);
                    pos_14.invalidate();
                }
                else if (v.getTag().equals("15") && pos_15_isdragged&& this.lineup.size()>15){
                    pos_15_isdragged = false;
                    pos_15.setVisibility(View.VISIBLE);
                    pos_15.invalidate();
                }
                else if (v.getTag().equals("16") && pos_16_isdragged&& this.lineup.size()>16){
                    pos_16_isdragged = false;
                    pos_16.setVisibility(View.VISIBLE);
                    pos_16.invalidate();
                }
                else if (v.getTag().equals("17") && pos_17_isdragged&& this.lineup.size()>17){
                    pos_17_isdragged = false;
                    pos_17.setVisibility(View.VISIBLE);
                    pos_17.invalidate();
                }
                return true;

            // DROP reaches only the view under the finger, so v is the target. The dragged view is
            // known only through the flags.
            case DragEvent.ACTION_DROP:
                // animate target and source, then swap the two positions

                if (v.getTag().equals("1")){
                    pos_1.scaleAnimationOut();
                    pos_1.shakeAnimation();
                }
                else if (v.getTag().equals("2")){
                    pos_2.scaleAnimationOut();
                    pos_2.shakeAnimation();
                }
                else if (v.getTag().equals("3")){
                    pos_3.scaleAnimationOut();
                    pos_3.shakeAnimation();
                }
                else if (v.getTag().equals("4")){
                    pos_4.scaleAnimationOut();
                    pos_4.shakeAnimation();
                }
                else if (v.getTag().equals("5")){
                    pos_5.scaleAnimationOut();
                    pos_5.shakeAnimation();
                }
                else if (v.getTag().equals("6")){
                    pos_6.scaleAnimationOut();
                    pos_6.shakeAnimation();
                }
                else if (v.getTag().equals("7")){
                    pos_7.scaleAnimationOut();
                    pos_7.shakeAnimation();
                }
                else if (v.getTag().equals("8")){
                    pos_8.scaleAnimationOut();
                    pos_8.shakeAnimation();
                }
                else if (v.getTag().equals("9")){
                    pos_9.scaleAnimationOut();
                    pos_9.shakeAnimation();
                }
                else if (v.getTag().equals("10")){
                    pos_10.scaleAnimationOut();
                    pos_10.shakeAnimation();
                }
                // Views 11 to 17 animate as targets only when the drag started from one of them.
                // They also need at least that many entries in lineup.
                if (pos_11_isdragged || pos_12_isdragged || pos_13_isdragged || pos_14_isdragged || pos_15_isdragged || pos_16_isdragged || pos_17_isdragged){
                    if (v.getTag().equals("11") && this.lineup.size()>11){
                        pos_11.scaleAnimationOut();
                        pos_11.shakeAnimation();
                    }
                    else if (v.getTag().equals("12") && this.lineup.size()>12){
                        pos_12.scaleAnimationOut();
                        pos_12.shakeAnimation();
                    }
                    else if (v.getTag().equals("13") && this.lineup.size()>13){
                        pos_13.scaleAnimationOut();
                        pos_13.shakeAnimation();
                    }
                    else if (v.getTag().equals("14") && this.lineup.size()>14){
                        pos_14.scaleAnimationOut();
                        pos_14.shakeAnimation();
                    }
                    else if (v.getTag().equals("15") && this.lineup.size()>15){
                        pos_15.scaleAnimationOut();
                        pos_15.shakeAnimation();
                    }
                    else if (v.getTag().equals("16") && this.lineup.size()>16){
                        pos_16.scaleAnimationOut();
                        pos_16.shakeAnimation();
                    }
                    else if (v.getTag().equals("17") && this.lineup.size()>17){
                        pos_17.scaleAnimationOut();
                        pos_17.shakeAnimation();
                    }
                }

                // This shakes the source view when it is one of 1 to 10. At most one flag is set
                // per drag, so the else-if chain finds it.
                if (pos_1_isdragged){
                    pos_1.shakeAnimation();
                }
                else if (pos_2_isdragged){
                    pos_2.shakeAnimation();
                }
                else if (pos_3_isdragged){
                    pos_3.shakeAnimation();
                }
                else if (pos_4_isdragged){
                    pos_4.shakeAnimation();
                }
                else if (pos_5_isdragged){
                    pos_5.shakeAnimation();
                }
                else if (pos_6_isdragged){
                    pos_6.shakeAnimation();
                }
                else if (pos_7_isdragged){
                    pos_7.shakeAnimation();
                }
                else if (pos_8_isdragged){
                    pos_8.shakeAnimation();
                }
                else if (pos_9_isdragged){
                    pos_9.shakeAnimation();
                }
                else if (pos_10_isdragged){
                    pos_10.shakeAnimation();
                }

                // A source among 11 to 17 is shaken only when the drop landed on one of 11 to 17
                // too.
                if (v.getTag().equals("11") || v.getTag().equals("12") || v.getTag().equals("13") || v.getTag().equals("14") || v.getTag().equals("15") || v.getTag().equals("16") || v.getTag().equals("17")){
                    if (pos_11_isdragged && this.lineup.size()>11){
                        pos_11.shakeAnimation();
                    }
                    else if (pos_12_isdragged && this.lineup.size()>12){
                        pos_12.shakeAnimation();
                    }
                    else if (pos_13_isdragged && this.lineup.size()>13){
                        pos_13.shakeAnimation();
                    }
                    else if (pos_14_isdragged && this.lineup.size()>14){
                        pos_14.shakeAnimation();
                    }
                    else if (pos_15_isdragged && this.lineup.size()>15){
                        pos_15.shakeAnimation();
                    }
                    else if (pos_16_isdragged && this.lineup.size()>16){
                        pos_16.shakeAnimation();
                    }
                    else if (pos_17_isdragged && this.lineup.size()>17){
                        pos_17.shakeAnimation();
                    }
                }

                // A value of 0 means unset for both indexes. No swap happens unless a source was
                // long-clicked and a target other than the source was entered. For example,
                // dragging 3 onto 7 gives makeChangesOnPosition(3, 7).
                if (pos_tapped>0 && pos_other>0){
                    // pos_tapped is not reset after the swap. The next long click overwrites it
                    // before it is read again.
                    makeChangesOnPosition(pos_tapped,pos_other);
                }
                vibrateIt();
                // This runs after any swap so the shown positions match the new arrangement. It
                // also runs when no swap happened.
                setAdvancedPositions();

                return true;

            // Other drag actions only log. They fall through to the return true below.
            default:
                Log.e("DragDrop Example","Unknown action type received by OnDragListener.");
                break;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps it from outliving its host and stops callbacks
        // after detach.
        mListener = null;
    }
}
