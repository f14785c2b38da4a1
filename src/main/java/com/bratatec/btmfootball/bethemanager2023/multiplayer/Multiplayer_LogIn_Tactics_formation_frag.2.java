package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Objects;

public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

    private int formation_id = 1;
    private int pos_1_id, pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id, pos_10_id, pos_11_id, pos_12_id, pos_13_id, pos_14_id, pos_15_id, pos_16_id, pos_17_id;
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10, pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();

    /**
     * Moves the on-pitch views of the current formation to their defending layout (defender true)
     * or attacking layout (false), then redraws all 17 views. Passing a null Boolean throws
     * NullPointerException on unboxing. A formation_id outside 1..11 moves nothing, but every view
     * is still redrawn.
     */
    private void changePositions(Boolean defender) {
        // each block moves a position view to another slot of the current formation and records the new slot id
        if (defender){
            // Formation 1 defending also accepts slot 72 for pos_6, so a view left in that
            // intermediate slot by formation 10's layouts still returns to slot 7.
            if (formation_id == 1){
                if (pos_5_id == 7){
                    moveToLeft_1move(pos_5,7);
                    pos_5_id = 6;
                }
                // Slot 72 starts from the same visual point as slot 9, which is why 9 is passed as
                // the source in both cases.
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
                // Slot ids 16 and 17 are set only by the DMC and AMC moves. Only the DMC-to and
                // AMC-to helpers move a view out of them again, so both directions must be kept in
                // pairs.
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
                // Formation 10 stores the two-digit ids 71, 72, 91 and 92 rather than plain slot
                // numbers. Formation 11 defending and formation 9 attacking look for exactly these
                // ids to move the views back out. Changing them here requires changing those
                // checks too.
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
                // The id is 71, but the move helper receives 7 as the source slot: 71 is drawn
                // from slot 7's starting point. Likewise 72 and 92 are passed as 9, and 91 as 7.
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
            // Attacking mirrors the defending branch. A formation's defending moves are generally
            // undone by the attacking branch of a neighbouring formation id, not the same one. For
            // example, formation 2 defending moves pos_6 from 7 to 16, and formation 1 attacking
            // moves it from 16 back to 7.
            if (formation_id == 1){
                if (pos_5_id == 7){
                    moveToLeft_1move(pos_5,7);
                    pos_5_id = 6;
                }
                if (pos_6_id==16){
                    // Only a view already sitting in slot 16 is brought back here. A view that
                    // never took the DMC slot keeps its current slot.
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
                // These four checks consume the 71/72/91/92 ids produced by formation 10
                // attacking. They pass the plain slot (7 or 9) as the move source for the same
                // reason as the defending branch.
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
                // Slot 5 goes to id 71 here, while formation 10 defending reaches 71 from slot 6.
                // The same intermediate id can therefore be entered from two different starting
                // slots.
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
        // pos_11 to pos_17 are never moved above, yet they are still refreshed so every view
        // reflects the current lineup.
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

        // Ratings are hidden after addPlayer, so whatever addPlayer shows for a rating is hidden
        // again on every layout change.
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
