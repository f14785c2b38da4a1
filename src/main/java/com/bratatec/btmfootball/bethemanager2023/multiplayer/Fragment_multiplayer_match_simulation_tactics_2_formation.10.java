/*
 * Fills the advanced tactics rows of a multiplayer match screen for the formation picked by
 * formation_id_chosed. setAdvancedPositions draws on three fields: the lineup map supplies player
 * names, the formations_user list supplies each row's stored instruction value, and
 * formation_id_chosed chooses both the list entry and the branch that decides which rows exist and
 * how they are labelled. It only writes to the TextView, LinearLayout and MaterialButton fields,
 * so those views and the three data fields have to be set before it runs. Each call writes names
 * first, then row visibility, role labels, instruction text and button states.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment that registers as click, long-click and drag listener through the interfaces it
 * implements. setAdvancedPositions turns the stored formation data into what each instruction row
 * shows and which of its two stepper buttons can be pressed.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * 1-based formation number, used in two ways. It is compared against 1 to 11 to choose a
     * layout branch, and minus one it indexes formations_user. For example, 3 selects the third
     * branch and reads formations_user.get(2). A value outside 1 to 11 matches no branch, so only
     * the player names are refreshed and the rows keep their previous visibility, labels and
     * buttons.
     */
    private int formation_id_chosed;
    /**
     * Saved formations, where entry i belongs to formation i + 1. The list must hold at least
     * formation_id_chosed entries, otherwise get throws IndexOutOfBoundsException. Because the
     * names are written first, that exception would arrive after the name labels were already
     * updated. For id 11 the list needs eleven entries.
     */
    private ArrayList<Formation_multiplayer> formations_user = new ArrayList<>();
    /**
     * Players keyed by slot number. setAdvancedPositions reads keys 2 and 5 to 11 and wraps every
     * lookup in Objects.requireNonNull, so each of those keys must be present. A missing key
     * throws NullPointerException before the matching label is set, and the later rows stay
     * unchanged. Keys 3 and 4 are not read by this method.
     */
    private Map<Integer,Player_multiplayer> lineup = new HashMap<>();

    /**
     * One container per configurable row. Every formation branch sets all eight of them to VISIBLE
     * or GONE, so a row hidden for one formation reappears when a later call shows a formation
     * that uses it. GONE also removes the row from layout spacing, whereas INVISIBLE would keep
     * the gap.
     */
    protected LinearLayout advanced_view1,advanced_view4,advanced_view5,advanced_view6,advanced_view7,advanced_view8,advanced_view9,advanced_view10;
    /**
     * Name labels. pos1 shows lineup key 2, while pos4 to pos10 show keys 5 to 11, so from pos4 on
     * the key is the row number plus one.
     */
    private TextView playerName_pos1,playerName_pos4,playerName_pos5,playerName_pos6,playerName_pos7,playerName_pos8,playerName_pos9, playerName_pos10;
    /**
     * Role labels such as right back or striker, written per formation from string resources. A
     * branch never writes the role label of a row it hides, so a hidden row's label may still hold
     * text from an earlier call. It becomes correct again once a formation that shows that row is
     * drawn.
     */
    private TextView playerPos_pos1,playerPos_pos4,playerPos_pos5,playerPos_pos6,playerPos_pos7,playerPos_pos8,playerPos_pos9,playerPos_pos10;
    /**
     * Instruction text for each row, chosen from the matching getPos_N() value of the selected
     * formation entry. The same number means different things in different formations. For
     * example, 0 on pos8 reads stay central in formation 1, cut inside in formation 3 and stay up
     * in formation 11.
     */
    private TextView advanced_pos1,advanced_pos4,advanced_pos5,advanced_pos6,advanced_pos7,advanced_pos8,advanced_pos9, advanced_pos10;
    /**
     * Back and next steppers, one pair per row. Stored values range over -1, 0 and 1. Rows with
     * two options use either 0..1 or -1..0, and rows with three options use -1..1. Which button is
     * blocked follows from where the value sits in that row's range. Alpha 1 with clickable true
     * marks a usable button; alpha 0.35 with clickable false marks a blocked one.
     */
    private MaterialButton bt_back_pos1, bt_next_pos1,bt_back_pos4, bt_next_pos4,bt_back_pos5, bt_next_pos5,bt_back_pos6, bt_next_pos6,bt_back_pos7, bt_next_pos7,bt_back_pos8, bt_next_pos8,bt_back_pos9, bt_next_pos9, bt_back_pos10, bt_next_pos10;


    // Fills the advanced positions for the chosen formation: player names, position labels and
    // the current instruction of each position. The back/next buttons are dimmed and disabled
    // when the instruction value is already at its lower/upper end.
    private void setAdvancedPositions(){

        // Row pos1 takes its name from lineup key 2. A getId_jog() of 0 marks an empty slot, and
        // the localised no_player string is shown instead. Only the id is checked, so getName()
        // must return a non-null string for any slot whose id is not 0, or toUpperCase() would
        // throw. Upper-casing uses the default locale.
        if (Objects.requireNonNull(lineup.get(2)).getId_jog() != 0) {
            playerName_pos1.setText(Objects.requireNonNull(lineup.get(2)).getName().toUpperCase());
        } else {
            // The placeholder text is resolved through the label's own context rather than the
            // fragment's, so only the TextView needs to be attached for this to work.
            playerName_pos1.setText(playerName_pos1.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }



        // Row pos4 reads key 5, not 4. From here on each row's key is its number plus one, so pos5
        // uses 6 and pos10 uses 11. Requiring both lookups to succeed means the key must exist
        // even when the slot is empty, with an id of 0 rather than no entry.
        if (Objects.requireNonNull(lineup.get(5)).getId_jog() != 0) {
            playerName_pos4.setText(Objects.requireNonNull(lineup.get(5)).getName().toUpperCase());
        } else {
            playerName_pos4.setText(playerName_pos4.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // Key 6 fills pos5. requireNonNull runs twice for a filled slot, once for the id check and
        // once for the name, and both calls hit the same key.
        if (Objects.requireNonNull(lineup.get(6)).getId_jog() != 0) {
            playerName_pos5.setText(Objects.requireNonNull(lineup.get(6)).getName().toUpperCase());
        } else {
            playerName_pos5.setText(playerName_pos5.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // Key 7 fills pos6. Names are written for all eight rows whatever formation follows,
        // including rows the branch then sets to GONE, so hidden rows still carry the current
        // player's name.
        if (Objects.requireNonNull(lineup.get(7)).getId_jog() != 0) {
            playerName_pos6.setText(Objects.requireNonNull(lineup.get(7)).getName().toUpperCase());
        } else {
            playerName_pos6.setText(playerName_pos6.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }


        // Key 8 fills pos7. In formation 11 this row holds the right winger, while in formations
        // 1, 3 and 4 it is a central midfielder; the key-to-row mapping stays fixed while the
        // row's role changes.
        if (Objects.requireNonNull(lineup.get(8)).getId_jog() != 0) {
            playerName_pos7.setText(Objects.requireNonNull(lineup.get(8)).getName().toUpperCase());
        } else {
            playerName_pos7.setText(playerName_pos7.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }


        // Key 9 fills pos8. This row's role varies the most between formations: attacking
        // midfielder, right or left winger, central midfielder or striker depending on
        // formation_id_chosed.
        if (Objects.requireNonNull(lineup.get(9)).getId_jog() != 0) {
            playerName_pos8.setText(Objects.requireNonNull(lineup.get(9)).getName().toUpperCase());
        } else {
            playerName_pos8.setText(playerName_pos8.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }


        // Key 10 fills pos9, a striker row in most formations but an attacking midfielder in
        // formations 4 and 5.
        if (Objects.requireNonNull(lineup.get(10)).getId_jog() != 0) {
            playerName_pos9.setText(Objects.requireNonNull(lineup.get(10)).getName().toUpperCase());
        } else {
            playerName_pos9.setText(playerName_pos9.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // Key 11 fills pos10. This is the last name written before formation_id_chosed is
        // inspected.
        if (Objects.requireNonNull(lineup.get(11)).getId_jog() != 0) {
            playerName_pos10.setText(Objects.requireNonNull(lineup.get(11)).getName().toUpperCase());
        } else {
            playerName_pos10.setText(playerName_pos10.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }



        // Eleven branches follow, one per id from 1 to 11; exactly one runs, or none for any other
        // value. Each branch sets row visibility and role labels, then maps every visible row's
        // stored value to instruction text and button state. Formation 1 shows all eight rows and
        // reads formations_user.get(0).
        if (formation_id_chosed==1){
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);

            // Role labels here are two full backs (pos1 right, pos4 left), a defensive midfielder,
            // two central midfielders, an attacking midfielder and two strikers. Each string is
            // fetched through the same row's advanced_pos context and written into its playerPos
            // label.
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            // Full-back rows use the range 0..1: 0 is normal with back blocked, and 1 is overlap
            // with next blocked. For example, getPos_1() returning 1 sets the text to overlap,
            // puts back at alpha 1 and clickable, and puts next at 0.35 and not clickable. Any
            // other value matches neither case, so the row keeps whatever text and button state it
            // had before.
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


            // pos4 is the left back in this formation and follows the same 0..1 normal/overlap
            // rule as pos1. A stored 0 leaves only next usable.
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


            // The defensive midfielder row uses 0..1, where 0 means stay central and 1 means go
            // wide. At 0 only next is active; at 1 only back is active.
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

            // Central midfielders use three values: -1 hold back, 0 normal, 1 push forward. Only
            // at 0 are both buttons active; -1 blocks back and 1 blocks next. For example,
            // getPos_6() returning -1 shows hold back, with bt_back_pos6 at 0.35 and not clickable
            // and bt_next_pos6 at 1 and clickable.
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

            // pos7 is the second central midfielder and follows the same -1..1 rule as pos6. At 0
            // both its steppers are enabled, so either neighbouring value is reachable.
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

            // The attacking midfielder uses 0..1 for stay central and go wide, the same two-step
            // pattern as the defensive midfielder rather than the three-step central one. A stored
            // -1 would match no case here.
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


            // Striker rows use the mirrored range -1..0: 0 is stay up with next blocked, and -1 is
            // drop back with back blocked. So a striker at 0 can only step back, while a full back
            // at 0 can only step forward.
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

            // pos10 is the second striker and uses the same -1..0 stay up/drop back rule as pos9.
            // A value of 1 matches nothing and leaves its buttons unchanged.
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





            // The two remaining rows read the second list entry, formations_user.get(1). Its
            // getPos_1() and getPos_4() values map exactly as the full backs do in formation 1.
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


            // pos4 is handled like pos1. Whatever values this entry stores for pos5 to pos10 are
            // neither shown nor checked for this formation.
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
            // Formation 3 places three central midfielders on pos5 to pos7, a right winger on
            // pos8, a striker on pos9 and a left winger on pos10. The winger labels change how the
            // pos8 and pos10 values are read further down.
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());

            // All eight rows are shown, as in formation 1, so any rows hidden by a previous call
            // become visible again.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // Full backs use 0 normal and 1 overlap, read from formations_user.get(2).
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


            // The left back on pos4 uses the same 0..1 rule; next is usable only while the value
            // is 0.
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

            // Unlike formation 1, pos5 is a central midfielder here and takes the three-value hold
            // back/normal/push forward range. A stored -1 is therefore meaningful for pos5 in this
            // formation, whereas under formation 1 it would match no case.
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

            // pos6 is another central midfielder with the same -1..1 rule and both buttons active
            // at 0.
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

            // The third central midfielder, pos7, also uses -1..1, so this formation has three
            // rows sharing that range.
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

            // Winger rows use -1..0: 0 is cut inside with next blocked, and -1 is go wide with
            // back blocked. For example, getPos_8() returning -1 shows go wide, dims back to 0.35
            // and makes it unclickable, and leaves next at 1 and clickable. A stored 1 matches
            // nothing and leaves the row as it was.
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


            // The single striker on pos9 keeps the -1..0 stay up/drop back range.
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

            // The left winger on pos10 mirrors pos8: cut inside at 0 and go wide at -1, with the
            // same button blocking.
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
            // Formation 4 has two full backs, a defensive midfielder on pos5, central midfielders
            // on pos6 to pos8, an attacking midfielder on pos9 and one striker on pos10. The
            // labels are written in the order 1, 4, 5, 7, 8, 6, 9, 10; the order has no effect
            // because each call targets a different TextView.
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // Full backs use 0..1, read from formations_user.get(3).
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


            // The left back on pos4 uses normal at 0 and overlap at 1.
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

            // The defensive midfielder on pos5 uses 0 stay central and 1 go wide, as in formation
            // 1.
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

            // pos6 to pos8 are all central midfielders with the -1..1 hold back/normal/push
            // forward rule.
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

            // pos7 is handled like pos6, and both its buttons are usable at 0.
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

            // pos8 is a central midfielder in this formation, so it takes the three-value range
            // instead of formation 1's two-value stay central/go wide. At 0 both its buttons are
            // active.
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


            // pos9 is the attacking midfielder here and uses 0 stay central and 1 go wide. Unlike
            // the striker rule pos9 follows elsewhere, a stored -1 matches nothing in this
            // formation.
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

            // The lone striker moves to pos10 and uses the -1..0 stay up/drop back range.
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
            // Formation 5 puts the left back on pos5 instead of pos4. pos4 is therefore the row
            // hidden below, and the two full-back instructions come from getPos_1() and
            // getPos_5().
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            // pos4 is the only row set to GONE; its role label and instruction text are left
            // untouched.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);



            // The right back uses 0..1, read from formations_user.get(4).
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


            // pos5 takes the full-back normal/overlap range in this formation because it carries
            // the left-back label. Here 1 means overlap, while in formations 3 and 4 the same
            // value on pos5 means push forward or go wide.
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

            // pos6 is the defensive midfielder, with 0 stay central and 1 go wide.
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

            // The central midfielders on pos7 and pos8 use the -1..1 range.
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

            // pos8 follows the same three-value rule as pos7.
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


            // The attacking midfielder on pos9 uses stay central at 0 and go wide at 1.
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

            // The single striker on pos10 uses -1..0, so only back is usable at the default 0.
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
            // Formation 6 labels only the two full backs, pos1 as right back and pos5 as left
            // back. No midfield or attack roles are written.
            playerPos_pos1.setText(playerPos_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos5.setText(playerPos_pos5.getContext().getString(ResourceIds3.role_left_back).toUpperCase());

            // Only pos1 and pos5 stay visible. The names written earlier for the six hidden rows
            // remain in their hidden labels.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.GONE);
            advanced_view7.setVisibility(View.GONE);
            advanced_view8.setVisibility(View.GONE);
            advanced_view9.setVisibility(View.GONE);
            advanced_view10.setVisibility(View.GONE);



            // The right back uses 0..1, read from formations_user.get(5).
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


            // The left back on pos5 uses 0..1. No other getPos_N() value of this entry is read.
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
            // Formation 7 keeps the left back on pos5 as in formation 5, with three central
            // midfielders on pos6 to pos8 and two strikers on pos9 and pos10.
            playerPos_pos1.setText(playerPos_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos5.setText(playerPos_pos5.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos6.setText(playerPos_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(playerPos_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(playerPos_pos8.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos9.setText(playerPos_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(playerPos_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // pos4 is hidden and every other row is shown.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // The right back reads formations_user.get(6) and uses normal/overlap over 0..1.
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


            // The left back on pos5 uses the same 0..1 rule as pos1.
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


            // pos6 to pos8 are central midfielders, each on -1..1, with both buttons active only
            // at 0.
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


            // pos7 is handled like pos6.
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


            // pos8 closes the midfield trio with the same three-value rule.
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


            // The two strikers each use -1..0 stay up/drop back. At 0 next is blocked; at -1 back
            // is blocked.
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

            // pos10 matches pos9.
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
            // Formation 8 has no full backs: pos1 is hidden and pos4 is relabelled defensive
            // midfielder. getPos_4() therefore selects a midfield instruction instead of
            // normal/overlap. pos1's role label is not written here.
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_striker).toUpperCase());


            // Only pos1 is GONE; pos4 to pos10 are shown.
            advanced_view1.setVisibility(View.GONE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // The defensive midfielder here has three values: -1 drop deep, 0 stay central and 1
            // go wide, with both buttons active at 0. For example, getPos_4() returning 1 shows go
            // wide and blocks next. In formation 1 the defensive midfielder row stops at 0..1.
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


            // pos5 to pos7 are central midfielders with hold back/normal/push forward over -1..1,
            // read from formations_user.get(7).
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


            // pos6 uses the same three-value rule.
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

            // pos7 uses the same three-value rule.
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


            // The attacking midfielder on pos8 uses the same -1..1 drop deep/stay central/go wide
            // set as pos4 in this formation, so at 0 both buttons are usable.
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


            // The two strikers on pos9 and pos10 use -1..0 stay up/drop back.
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

            // pos10 matches pos9.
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
            // Formation 9 has a defensive midfielder on pos4, central midfielders on pos5 and
            // pos6, an attacking midfielder on pos7, a left winger on pos8, a striker on pos9 and
            // a right winger on pos10. Compared with formation 3, the winger sides on pos8 and
            // pos10 are swapped.
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());

            // pos1 is hidden as in formation 8; the other seven rows are shown.
            advanced_view1.setVisibility(View.GONE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // The defensive midfielder uses -1..1 drop deep/stay central/go wide, read from
            // formations_user.get(8).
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


            // The central midfielders on pos5 and pos6 use -1..1.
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



            // pos6 follows pos5's three-value rule.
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

            // The attacking midfielder on pos7 uses drop deep/stay central/go wide over -1..1, the
            // same set formation 8 gives pos8.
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



            // The winger on pos8 uses -1..0: cut inside at 0 with next blocked, and go wide at -1
            // with back blocked.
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


            // The striker on pos9 uses -1..0 stay up/drop back.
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

            // The right winger on pos10 uses cut inside at 0 and go wide at -1, the same as pos8.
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
            // Formation 10 keeps only the front three: a left winger on pos8, a striker on pos9
            // and a right winger on pos10. No other role labels are written.
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());


            // Five rows are hidden and three are shown, the fewest of any formation.
            advanced_view1.setVisibility(View.GONE);
            advanced_view4.setVisibility(View.GONE);
            advanced_view5.setVisibility(View.GONE);
            advanced_view6.setVisibility(View.GONE);
            advanced_view7.setVisibility(View.GONE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // The winger range -1..0 is read from formations_user.get(9), the tenth entry. This
            // entry's values for the hidden rows are ignored.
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

            // The striker on pos9 uses stay up at 0 and drop back at -1.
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

            // The second winger, on pos10, mirrors pos8 with cut inside and go wide.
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
            // Formation 11 is the highest id handled. It shows all eight rows and sets them before
            // the labels; since each call targets a different view, the order does not change the
            // result.
            advanced_view1.setVisibility(View.VISIBLE);
            advanced_view4.setVisibility(View.VISIBLE);
            advanced_view5.setVisibility(View.VISIBLE);
            advanced_view6.setVisibility(View.VISIBLE);
            advanced_view7.setVisibility(View.VISIBLE);
            advanced_view8.setVisibility(View.VISIBLE);
            advanced_view9.setVisibility(View.VISIBLE);
            advanced_view10.setVisibility(View.VISIBLE);


            // The roles here are two full backs, central midfielders on pos5 and pos6, a right
            // winger on pos7, strikers on pos8 and pos9, and a left winger on pos10.
            playerPos_pos1.setText(advanced_pos1.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            playerPos_pos4.setText(advanced_pos4.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            playerPos_pos5.setText(advanced_pos5.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos6.setText(advanced_pos6.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            playerPos_pos7.setText(advanced_pos7.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());
            playerPos_pos8.setText(advanced_pos8.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos9.setText(advanced_pos9.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            playerPos_pos10.setText(advanced_pos10.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());

            // Full backs read formations_user.get(10), so the list needs eleven entries for this
            // branch to run without an exception. The rule is the same 0..1 normal/overlap.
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


            // The left back on pos4 uses normal at 0 and overlap at 1.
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

            // The central midfielders on pos5 and pos6 use -1..1.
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

            // pos6 is handled like pos5.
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

            // The right winger on pos7 uses -1..0 with come inside at 0 and go wide at -1.
            // Formations 3, 9 and 10 use cut inside for a winger's 0 value instead.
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


            // pos8 is a striker in this formation, so its -1..0 values mean stay up and drop back
            // rather than the winger or midfield instructions it gets elsewhere.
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

            // The second striker, on pos9, uses the same -1..0 rule.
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

            // The left winger on pos10 uses come inside at 0 and go wide at -1. This is the last
            // row set before the method returns.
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
}
