/*
 * Rearranges seventeen position views when the chosen formation changes, then binds lineup players
 * to them. The fields pos_1_id to pos_17_id hold the slot each view currently sits on.
 * changePositions compares them with fixed values before each move call, so a view moves only from
 * the slot the code expects, and its id is then set to the new slot. After the moves, the same
 * method passes each player's two position ids and the view's slot to setStatus, attaches the
 * player with addPlayer and hides every rating. formation_id_chosed, lineup and all views must be
 * set before changePositions runs.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Registers through its interfaces as a long-click, click and drag listener; the layout method
 * below reads and writes the fields declared here.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {



    /**
     * One view per slot. pos_1 to pos_10 always receive a player in changePositions, pos_11 to
     * pos_17 only when the lineup is large enough, and all seventeen get hideRating, so none may
     * be null when it runs.
     */
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10, pos_11,
            pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;

    /**
     * Current slot of the view with the same number. Values used here are 1 to 17 plus 71, 72, 91
     * and 92. 16 is set after the moves to DMC and 17 after the moves to AMC. Each move is
     * followed by setting the id to where the view ended.
     */
    private int pos_1_id,pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id,
            pos_8_id, pos_9_id, pos_10_id, pos_11_id, pos_12_id, pos_13_id, pos_14_id, pos_15_id, pos_16_id, pos_17_id;

    /**
     * Selects which block of changePositions runs. Values 1 to 11 have a block; any other value
     * moves nothing but still rebinds the players.
     */
    private int formation_id_chosed;

    /**
     * Players keyed by Integer. changePositions reads keys 2 to 11 unconditionally and keys 12 to
     * 18 only past size thresholds, so view pos_n always gets the player at key n+1.
     */
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();

    // Moves the position views for the chosen formation, then binds the lineup players to them
    private void changePositions(Boolean isFullScreen_IsTrue) {

        // With the flag true, each formation steps forward from the ids earlier true-branch steps
        // leave. Formation 2 expects pos_5 on 6, which formation 1 sets, and formation 1 expects
        // ids formation 11 leaves, such as pos_7 on 11. With the flag false, formation n undoes
        // the true step for n+1. For example, formation 2 returns pos_6 from 8 to DMC (16) after
        // formation 3 moved it from 16 to 8.
        if (isFullScreen_IsTrue) {
            // Each check reads a different field, so the order of checks inside a block does not
            // change which views move. Calling again with the same formation finds the ids already
            // updated and moves nothing. A view whose id matches no check keeps its place. Trace:
            // pos_5_id 7 calls moveToLeft_1move(pos_5, 7) and stores 6; a second call sees 6 and
            // skips.
            if (formation_id_chosed == 1) {
                if (pos_5_id == 7) {
                    moveToLeft_1move(pos_5, 7);
                    pos_5_id = 6;
                }
                // Accepts 72 as well as 9, and in both cases passes 9 as the starting slot, so the
                // view ends on 7 either way.
                if (pos_6_id == 9 || pos_6_id == 72) {
                    moveToLeft_2move(pos_6, 9);
                    pos_6_id = 7;
                }
                if (pos_7_id == 11) {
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
                // Moves pos_5 right by one, pos_6 from 7 to DMC (16) and pos_8 from 10 to AMC
                // (17). pos_7, pos_9 and pos_10 keep the 9, 12 and 14 that formation 1 gives them.
                if (pos_5_id == 6) {
                    moveToRight_1move(pos_5, 6);
                    pos_5_id = 7;
                }
                if (pos_6_id == 7) {
                    // The DMC and AMC moves take only the view, not a starting slot; which one is
                    // called depends on the slot the view left, here 7.
                    moveFrom7toDMC(pos_6);
                    pos_6_id = 16;
                }
                if (pos_8_id == 10) {
                    moveFrom10toAMC(pos_8);
                    pos_8_id = 17;
                }

            } else if (formation_id_chosed == 3) {
                // Reverses formation 2's DMC and AMC placements onto plain slots 8 and 11, then
                // shifts pos_9 and pos_10 right to 13 and 15.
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
                // Shifts pos_3 and pos_4 one slot left to 3 and 4. pos_5 goes down-right by four
                // from 6 to 5, and pos_6 and pos_7 step left to 6 and 7.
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
                // Formation 6 sends pos_7 to DMC and pos_8 from 9 to AMC, using moveFrom9toAMC
                // because formation 5 leaves pos_8 on 9 rather than 10.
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
                // Brings pos_7 and pos_8 back from DMC and AMC to 8 and 9. Because pos_8 now takes
                // 9, pos_9 leaves 9 by moving up-left by two to 12.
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
                // Shifts pos_1 to pos_3 right by one to 2, 3 and 4. pos_4 and pos_5 move up-left
                // by three, from 4 to 6 and from 5 to 7. pos_6 to pos_8 then step right to 8, 9
                // and 10.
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
                // pos_8 moves up-left by four from 10 to 11, while its neighbours step right by
                // one each.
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
                // Stores 71, 72, 91 and 92 instead of plain slots for pos_4 to pos_7. Formation 11
                // in this branch and formation 9 in the false branch turn them back into plain
                // slots. Until then, setStatus and addPlayer receive these two-digit values.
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

            } else if (formation_id_chosed == 11) {
                // Returns pos_1 and pos_2 to 1 and 2 before converting the two-digit ids formation
                // 10 left.
                if (pos_1_id == 2) {
                    moveToLeft_1move(pos_1, 2);
                    pos_1_id = 1;
                }
                if (pos_2_id == 3) {
                    moveToLeft_1move(pos_2, 3);
                    pos_2_id = 2;
                }
                // The starting slot passed is the slot formation 10's move reached by its step
                // count: pos_4 went 6 + 1 to 7 and was stored as 71, and pos_5 went 7 + 2 to 9 and
                // was stored as 72. Here pos_4 goes down-right by three from 7 to 5, and pos_5
                // left by two from 9 to 7.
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
            // Each block here mirrors the true step of the next formation, so moves run in the
            // opposite direction with the slots swapped.
            if (formation_id_chosed == 1) {
                if (pos_5_id == 7) {
                    moveToLeft_1move(pos_5, 7);
                    pos_5_id =6;
                }
                if (pos_6_id == 16) {
                    // Reverses the DMC placement that formation 2 makes from slot 7, restoring id
                    // 7.
                    moveFromDMCto7(pos_6);
                    pos_6_id = 7;
                }
                if (pos_8_id == 17) {
                    moveFromAMCto10(pos_8);
                    pos_8_id = 10;
                }

            } else if (formation_id_chosed == 2) {
                // Undoes formation 3: pos_6 goes from 8 back to DMC and pos_8 from 11 back to AMC.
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
                // Undoes formation 4. pos_8 moves up-left by three from 9 to 11, where formation 4
                // moved it down-right by three from 11 to 9.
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
                // Undoes formation 5. pos_5 moves up-left by four from 5 back to 6, reversing
                // formation 5's down-right move by four.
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
                // Undoes formation 6, taking pos_7 and pos_8 off DMC and AMC to 7 and 9; pos_9
                // steps right from 9 to 10.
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
                // Undoes formation 7: pos_7 from 8 back to DMC, pos_8 from 9 back to AMC, and
                // pos_9 down-right by two from 12 to 9.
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
                // Undoes formation 8. pos_4 and pos_5 move down-right by three, from 6 to 4 and
                // from 7 to 5, and the other changed views step left by one.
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
                // Undoes formation 9. pos_8 moves down-right by four from 11 to 10, reversing
                // formation 9's up-left move by four from 10 to 11.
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
                // Same starting slots 7 and 9 as the true branch of formation 11. Here the moves
                // end on formation 9's plain slots 6, 7, 9 and 10.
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
                // Undoes formation 11 by rebuilding the two-digit ids from its plain slots. For
                // example, pos_4 moves up-left by three from 5 and is stored as 71, and pos_7
                // moves down-right by three from 11 and is stored as 92.
                if (pos_1_id == 1) {
                    moveToRight_1move(pos_1, 1);
                    pos_1_id = 2;
                }
                if (pos_2_id == 2) {
                    moveToRight_1move(pos_2, 2);
                    pos_2_id = 3;
                }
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
                // Undoes formation 1. pos_7 moves up-left by three from 9 to 11, mirroring
                // formation 1's down-right move from 11 to 9.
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
        // Runs after the move blocks so setStatus sees the updated slots. Each pos_n reads the
        // player at key n+1, as pos_1 above reads key 2. A missing key from 2 to 11 makes get
        // return null, and getPosicao_id then throws a NullPointerException.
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
        // pos_11 to pos_17 are bound only when size exceeds n. With 13 entries, pos_11 and pos_12
        // get keys 12 and 13, while pos_13 needs more than 13 and is skipped.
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

        // Attaches each player after every setStatus call. requireNonNull throws before addPlayer
        // can receive a null player.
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
        // Uses the same size thresholds as the setStatus calls, so a view is given a player only
        // when it was also given a status.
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

        // Called on all seventeen views whatever the lineup size, so views skipped above also have
        // their rating hidden.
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

}
