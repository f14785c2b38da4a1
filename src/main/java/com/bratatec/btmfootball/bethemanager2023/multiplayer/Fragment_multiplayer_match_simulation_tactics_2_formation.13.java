/*
 * Lets one side of a multiplayer match step each outfield slot of its formation between two or
 * three settings, then shares the result. onCreate reads both teams' formation ids, position
 * arrays, lineups, ratings and team details from the fragment arguments, fills a home and an away
 * formation object, and points formation_chosed at the one named by isHome. Each back or next
 * click changes one slot's integer offset by one, relabels that slot, enables or dims its two
 * buttons, and calls a helper that moves the slot's position view. After every click the edited
 * formation is sent to the server and both formations, lineups and ratings go to mListener.
 * onCreate with arguments must run before any click, since only it assigns formation_chosed.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.ArrayList;
import org.json.JSONException;

public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    //Formations
    private boolean isHome;
    /**
     * Formation being edited. After onCreate it is the same object as formation_chosed_home or
     * formation_chosed_away, picked by isHome, so a setter call through it changes that side's
     * formation.
     */
    private Formation_multiplayer formation_chosed;
    /**
     * Created empty here, then given an id and position array in onCreate. When the home side
     * edits, this is the object onClick changes.
     */
    private Formation_multiplayer formation_chosed_home = new Formation_multiplayer();
    /**
     * Away counterpart of formation_chosed_home. It is filled the same way in onCreate and is
     * changed through formation_chosed only when isHome is false.
     */
    private Formation_multiplayer formation_chosed_away = new Formation_multiplayer();
    /**
     * Id of the edited formation, read once in onCreate. Every branch in onClick tests it against
     * ids from 1 to 11 to decide each slot's labels, how many states it has and which movement
     * helper runs.
     */
    private int formation_id_chosed;

    /**
     * Receives both formation ids and arrays, plus both lineups and ratings, as the last step of
     * every onClick.
     */
    private OnChangeFormationListener mListener;
    //players
    private ArrayList<Integer> lineupArray_home = new ArrayList<>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<>();

    //players ratings
    private ArrayList<Double> ratingsArray_home = new ArrayList<>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<>();

    /**
     * Id paired with each position view. Every movement helper call takes a view together with the
     * id of the same slot, for example pos_4 with pos_4_id.
     */
    private int pos_1_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id, pos_10_id;
    /**
     * The initial 5 holds only until onCreate runs with arguments. After that, a missing key gives
     * 0.
     */
    private int nSubsHome = 5, nSubsAway = 5;
    /**
     * Position views for slots 1 and 4 to 10. Slots 2 and 3 have no view and no buttons here, so
     * their offsets never change.
     */
    private CustomPositionView_multiplayer pos_1, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10;

    /**
     * Each slot has a back button that lowers its offset by one and a next button that raises it.
     * A button that would pass the end of the slot's range is set to alpha 0.35 and made
     * unclickable, and the other is set to alpha 1 and made clickable.
     */
    private MaterialButton bt_back_pos1, bt_next_pos1, bt_back_pos4, bt_next_pos4, bt_back_pos5, bt_next_pos5, bt_back_pos6, bt_next_pos6, bt_back_pos7, bt_next_pos7, bt_back_pos8, bt_next_pos8, bt_back_pos9, bt_next_pos9, bt_back_pos10, bt_next_pos10;


    /**
     * Per-slot label that shows the current setting in upper case, for example standard, advanced,
     * central or wide, chosen by formation id and offset.
     */
    private TextView advanced_pos1, advanced_pos4, advanced_pos5, advanced_pos6, advanced_pos7, advanced_pos8, advanced_pos9, advanced_pos10;

    /**
     * Room identifier taken from the arguments in onCreate.
     */
    private String currentRoomId;

    /**
     * Team names and colour strings for both sides, copied from the arguments in onCreate.
     */
    private String name_home, name_away, colorPrimary_home, colorSecondary_home, colorPrimary_away, colorSecondary_away;

    /**
     * Badge type of each team. It is 0 when the argument key is missing.
     */
    private int badgeType_home, badgeType_away;

    @Override
    public void onClick(View view) {

        // Slot 1 has only two states in every formation. Back goes from advanced (offset 1) to
        // standard (offset 0), dims itself and re-enables next.
        if(view == bt_back_pos1) {
            // The offset is the getter value minus one and is not clamped here. Staying in range
            // relies on the back button being unclickable at the slot's lowest state.
            formation_chosed.setPos_1(formation_chosed.getPos_1() - 1);
            advanced_pos1.setText(getString(ResourceIds3.position_standard).toUpperCase());
            bt_next_pos1.setAlpha(1);
            bt_next_pos1.setClickable(true);
            bt_back_pos1.setAlpha(0.35f);
            bt_back_pos1.setClickable(false);
            moveToStandartFromAttackingPos(pos_1, pos_1_id);
        }

        // Slot 4 has two states in formations 1, 2, 3, 4 and 11, and three states in formations 8
        // and 9. Example in formation 8: starting at 1, back gives 0 (central, both buttons on,
        // attacking move undone). Back again gives -1 (withdrawn, back dimmed, defending move).
        if(view == bt_back_pos4) {
            formation_chosed.setPos_4(formation_chosed.getPos_4() - 1);
            if (formation_id_chosed == 1 || formation_id_chosed == 2 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed == 11) {
                advanced_pos4.setText(getString(ResourceIds3.position_standard).toUpperCase());
                bt_next_pos4.setAlpha(1);
                bt_next_pos4.setClickable(true);
                bt_back_pos4.setAlpha(0.35f);
                bt_back_pos4.setClickable(false);
                moveToStandartFromAttackingPos(pos_4, pos_4_id);
            } else if (formation_id_chosed == 8 || formation_id_chosed == 9) {
                // Branches on the offset after the decrement. Reaching 0 reverses the attacking
                // move, and reaching -1 applies the defending move, so each of the two steps calls
                // a different helper.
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

        // Slot 5 has two states in formations 5, 6 and 7 (standard or advanced) and in 1 and 4
        // (central or wide). It has three states in 3, 8, 9 and 11 (defensive, standard,
        // offensive).
        if(view == bt_back_pos5) {
            formation_chosed.setPos_5(formation_chosed.getPos_5() - 1);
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

        // Slot 6 has three states (defensive, standard, offensive) in formations 1, 3, 4, 7, 8, 9
        // and 11. In formation 5 it has two states, central or wide.
        if(view == bt_back_pos6) {
            formation_chosed.setPos_6(formation_chosed.getPos_6() - 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed==11 || formation_id_chosed==7 || formation_id_chosed==8 || formation_id_chosed==9) {
                // At 0 both buttons stay active because the slot can still move either way. At -1
                // back is dimmed.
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
                // The offset after the decrement selects the label. Going from 1 to 0 undoes the
                // attacking move, and going from 0 to -1 applies the defending move.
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
                // Same offset tests as the branch above, with central and withdrawn labels in
                // place of standard and defensive.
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
        // Slot 8 is the most varied slot. Formation 1 toggles central and wide, formations 3, 9
        // and 10 toggle wide and forward, and formation 11 toggles deep and high. Formations 4, 5
        // and 7 use defensive, standard and offensive, and formation 8 uses withdrawn, central and
        // wide.
        if(view == bt_back_pos8) {
            formation_chosed.setPos_8(formation_chosed.getPos_8() - 1);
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
        // Slot 9 is two-state in every branch. Most formations toggle deep and high with the
        // defend and standard helpers. Formations 4 and 5 toggle central and wide with the
        // standard and attack helpers.
        if(view == bt_back_pos9) {
            formation_chosed.setPos_9(formation_chosed.getPos_9() - 1);
            // Back from high to deep dims itself and calls moveToDefendFromStandartPos. The
            // matching next branch later in this method calls moveToStandartFromDefendingPos to
            // reverse it.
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
        // Slot 10 is two-state in every branch. It toggles deep and high in formations 1, 4, 5, 7
        // and 8, wide and forward in 3, 9 and 10, and wide and holding in 11.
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

        // Mirror of the slot 1 back block. The offset goes from 0 to 1, the label becomes
        // advanced, next is dimmed, back is re-enabled and the attacking move is applied.
        if(view == bt_next_pos1) {
            formation_chosed.setPos_1(formation_chosed.getPos_1() + 1);
            advanced_pos1.setText(getString(ResourceIds3.position_advanced).toUpperCase());
            bt_back_pos1.setAlpha(1);
            bt_back_pos1.setClickable(true);
            bt_next_pos1.setAlpha(0.35f);
            bt_next_pos1.setClickable(false);
            moveToAttackFromStandartPos(pos_1, pos_1_id);

        }if(view == bt_next_pos4) {
            // Slot 4 going up. It has two states in formations 1, 2, 3, 4 and 10. In formations 8
            // and 9 it passes through central (0) before reaching wide (1).
            formation_chosed.setPos_4(formation_chosed.getPos_4() + 1);
            if(formation_id_chosed == 1 || formation_id_chosed == 2 || formation_id_chosed == 3 || formation_id_chosed == 4 || formation_id_chosed == 10) {
                advanced_pos4.setText(getString(ResourceIds3.position_advanced).toUpperCase());
                bt_next_pos4.setAlpha(0.35f);
                bt_next_pos4.setClickable(false);
                bt_back_pos4.setAlpha(1);
                bt_back_pos4.setClickable(true);
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            }else if(formation_id_chosed == 9 || formation_id_chosed == 8) {
                // Going from -1 to 0 calls moveToStandartFromDefendingPos, the reverse of
                // moveToDefendFromStandartPos. Going from 0 to 1 applies the attacking move, and
                // only then is next dimmed.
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

        // Slot 5 going up: advanced in formations 5, 6 and 7, wide in 1 and 4. In 3, 8, 9 and 10
        // it goes from defensive to standard, then to offensive.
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
            }else if(formation_id_chosed == 3 || formation_id_chosed == 10 || formation_id_chosed == 8 || formation_id_chosed == 9) {
                // The offset after the increment selects the step. At 0 the defensive move is
                // undone and both buttons stay on. At 1 the attacking move is applied and next is
                // dimmed.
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

        // Slot 6 going up. For the three-state formations, two next clicks from -1 reach
        // offensive. Formation 5 moves from central to wide in one click.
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

        // Slot 7 going up. Formations 1, 3, 4, 5, 7 and 8 go from defensive to standard, then
        // offensive. Formation 9 goes from withdrawn to central, then wide. Formation 10 reaches
        // holding in one step.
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
        // Slot 8 going up, mirroring the back block. It reaches wide in formation 1, forward in 3,
        // 9 and 10, and high in 11. Formations 4, 5, 7 and 8 each take two steps.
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
                // Example for formation 4 starting at -1: next gives 0, standard, both buttons on,
                // defending move undone. Next again gives 1, offensive, next dimmed, attacking
                // move applied.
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
        // Slot 9 going up in one step: high for most formations, using the defending-to-standard
        // helper, and wide for formations 4 and 5, using the attack helper.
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
        // Slot 10 going up in one step: high for formations 1, 4, 5, 7 and 8, forward for 3, 9 and
        // 10 through moveWingertoForward, and holding for 11.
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

        // This stores a reference, not a copy. The edited side's slot and formation_chosed are
        // the same object, so edits show up in both.
        if(isHome) {
            // Reassigns the edited side's slot to formation_chosed. Because both already refer to
            // one object after onCreate, the slot keeps pointing at the edited formation.
            formation_chosed_home = formation_chosed;
        }else {
            formation_chosed_away = formation_chosed;
        }

        // The server is updated before the listener is called. sendFormationsToServer can throw
        // JSONException, which is rethrown unchecked, so on that failure onClick ends there and
        // the listener is not notified.
        try {
            sendFormationsToServer();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Notify the active listener with the selected formation
        mListener.OnChangeFormation(formation_chosed_home.getId(), formation_chosed_away.getId(), formation_chosed_home.getArrayFormation(), formation_chosed_away.getArrayFormation(),lineupArray_home, lineupArray_away, ratingsArray_home, ratingsArray_away);
    }

    /**
     * Reads everything the fragment needs from its arguments. If there are no arguments,
     * formation_chosed stays null and formation_id_chosed stays 0, and onClick depends on the
     * former being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With the key missing the side defaults to home, so the home formation becomes the
            // one edited.
            isHome = getArguments().getBoolean("isHome", true);
            currentRoomId = getArguments().getString("currentRoomId");
            // Missing formation ids become 0.
            int formation_id_home = getArguments().getInt("formation_id_home", 0);
            int formation_id_away = getArguments().getInt("formation_id_away", 0);
            // getIntegerArrayList gives null for a missing key. These lists are handed to
            // fillFormationWithArray as read.
            ArrayList<Integer> formationArray_home = getArguments().getIntegerArrayList("formationArray_home");
            ArrayList<Integer> formationArray_away = getArguments().getIntegerArrayList("formationArray_away");
            // These assignments replace the empty lists created at the field declarations, so a
            // missing key leaves the field null rather than empty.
            lineupArray_home  = getArguments().getIntegerArrayList("lineupArray_home");
            lineupArray_away = getArguments().getIntegerArrayList("lineupArray_away");
            // The ratings come back as a Serializable and are cast to ArrayList<Double>. The keys
            // read here differ in form from the lineup keys, so both spellings must match whatever
            // fills the arguments.
            ratingsArray_home = (ArrayList<Double>) getArguments().getSerializable("ratingsHomeArray");
            ratingsArray_away = (ArrayList<Double>) getArguments().getSerializable("ratingsAwayArray");
            // Substitute counts default to 0 for a missing key, replacing the initial 5.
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
            // Each formation gets its id and then its position array from the arguments. Both
            // objects are filled whichever side is editing, so the listener always receives two
            // complete formations.
            formation_chosed_home.setID(formation_id_home);
            formation_chosed_away.setID(formation_id_away);
            formation_chosed_home.fillFormationWithArray(formationArray_home);
            formation_chosed_away.fillFormationWithArray(formationArray_away);
            // Aliases the edited formation to one of the two side objects, so setter calls in
            // onClick change that side directly.
            formation_chosed = isHome ? formation_chosed_home : formation_chosed_away;
            // The id is taken from the chosen formation after setID and is kept for every later
            // click. Changing the formation object's id afterwards would not change the branches
            // onClick takes.
            formation_id_chosed = formation_chosed.getId();
        }
    }
}
