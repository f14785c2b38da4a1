/*
 * Builds and sends the team sheet for the computer-controlled side of a multiplayer match.
 * sendCPUDataToServer turns the formation id into 0/1 slot flags, then fills those slots in a
 * fixed order: for each slot it re-sorts the remaining outfield players by the rating that slot
 * needs and takes the top one. For some slots, the formation object's position values choose
 * between the centre, defensive or attacking version of that rating. Seven substitutes follow,
 * then fixed tactic numbers picked by the team style code. Everything goes into one JSON object,
 * together with the room id and the inverse of the local isHome flag, and is emitted on the
 * activity's socket.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.view.View;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that acts as listener for its own clicks, socket callbacks and several dialogs. The
 * shown part keeps the room, side and socket state that the CPU tactics message needs.
 */
public class Multiplayer_LogIn extends BaseActivity implements
        View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener,
        Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {

    /**
     * Formation array held by the activity. It is passed to the Formation_multiplayer constructor
     * to build formationCPU, whose getPos_N values steer the rating used by several slots.
     */
    private ArrayList<Integer> formationArray;

    /**
     * Room the match runs in; sent as "gameId" so the message is tied to that game.
     */
    private String currentRoomId;

    /**
     * Side of the local player. The CPU message sends its negation.
     */
    private boolean isHome;

    /**
     * Supplies the socket on which the CPU tactics are emitted; it must be connected before
     * sendCPUDataToServer runs.
     */
    private SocketManagerAndroid socketManager;

    // Picks the CPU lineup for the given formation and sends it with the CPU tactics to the server
    public void sendCPUDataToServer(int formationId, ArrayList<Integer> formationArray,
                                ArrayList<Player_multiplayer> players, int team_infostyle) throws JSONException {

        /////////////////////////////////////////////////////////////
        ////ALINHAMENTOS//////
        /////////////////////////////////////////////////////////////

        int LB = 0;
        // Every slot flag starts at 0 and is set to 1 only if the formation uses that slot. The
        // pick blocks below test the flags in declaration order, so this order is also the order
        // of ids in the lineup.
        int LCB2 = 0;
        int RB = 0;
        int LMK = 0;
        int DM1 = 0;
        int DM2 = 0;
        int AM1 = 0;
        int RMK = 0;
        int WM = 0;
        int CM1 = 0;
        int CM2 = 0;
        int CM = 0;
        int WM2 = 0;
        int CM3 = 0;
        int LW = 0;
        int ST1 = 0;
        int ST2 = 0;
        int ST3 = 0;
        int RW = 0;


        // Defenders besides the two centre-backs that are always picked
        if (formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 ||
                formationId == 11){
            // Formations 1, 2, 3, 4 and 11 get two full-backs, so with the two centre-backs they
            // play four at the back.
            LB = 1;
            RB = 1;
        }
        else if (formationId == 5 || formationId == 6 || formationId == 7){
            // Formations 5, 6 and 7 add a third centre-back to the two full-backs, which makes
            // five defenders.
            LB = 1;
            LCB2 = 1;
            RB = 1;
        }else {
            // Every other id, 8, 9 and 10 here, gets three centre-backs and no full-backs.
            LCB2 = 1;
        }

        // Midfielders
        if (formationId == 11){
            // Formation 11 has only two midfielders. Its four forwards below bring it back to ten
            // outfield players: 4 + 2 + 4.
            CM1 = 1;
            CM = 1;
        }else if (formationId == 10){
            // Formation 10 uses two defensive and two attacking midfield slots; with three
            // centre-backs and three forwards it fields ten outfielders.
            DM1 = 1;
            DM2 = 1;
            AM1 = 1;
            RMK = 1;
        }else if (formationId == 1 || formationId == 5 || formationId == 9){
            // Two wide and two central midfielders. For formation 1 that is 4 defenders + 4
            // midfielders + 2 strikers = 10 outfielders.
            WM = 1;
            CM1 = 1;
            CM = 1;
            WM2 = 1;
        }else if (formationId == 2 || formationId == 6){
            // LMK is picked on the defensive central rating and CM3 on the attacking one.
            LMK = 1;
            CM1 = 1;
            CM = 1;
            CM3 = 1;
        }else if (formationId == 3 || formationId == 7){
            // Three central midfielders with no wide players. Formations 3 and 7 make up the
            // numbers with an extra forward or an extra defender.
            CM1 = 1;
            CM2 = 1;
            CM = 1;
        }
        else if (formationId == 8 || formationId == 4) {
            // Five midfielders. Formation 8 pairs them with three centre-backs and two strikers,
            // formation 4 with four defenders and one striker.
            WM = 1;
            CM1 = 1;
            CM2 = 1;
            CM = 1;
            WM2 = 1;
        }

        // Forwards
        if (formationId == 11) {
            // Two wingers and two strikers; only formation 11 uses four forwards.
            LW = 1;
            ST1 = 1;
            ST3 = 1;
            RW = 1;
        } else if (formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
            // Two strikers, filled by ST1 and ST3 in that order.
            ST1 = 1;
            ST3 = 1;
        } else if (formationId == 3 || formationId == 9 || formationId == 10) {
            // Winger, lone striker, winger.
            LW = 1;
            ST2 = 1;
            RW = 1;
        } else {
            // Formations 4, 5 and 6 fall here with a single striker. This branch has no condition,
            // so any other id also gets ST2.
            ST2 = 1;
        }

        // Split the players into goalkeepers and outfield players
        ArrayList<Integer> jogs = new ArrayList<>();
        // Pool of goalkeepers: the first one starts and the rest are saved for the bench slot.
        ArrayList<Player_multiplayer> jogsGuardaRedes = new ArrayList<>();
        // Pool of outfield players. Every starter is taken out of it, so nobody is picked twice.
        ArrayList<Player_multiplayer> jogsSemGuardaRedes = new ArrayList<>();
        // Its getPos_4 to getPos_10 values (-1, 0 or 1, with 1 also standing for any other value
        // in the branches that test fewer cases) choose which rating variant a slot uses.
        Formation_multiplayer formationCPU = new Formation_multiplayer(formationId, this.formationArray);

        int tamList = players.size();
        // A player with position id 0 counts as a goalkeeper; every other position goes to the
        // outfield pool.
        for (int i = 0; i < tamList; i++) {

            Player_multiplayer pl;
            pl = players.get(i);

            if (pl.getPosicao_id() == 0)
                jogsGuardaRedes.add(pl);
            else
                jogsSemGuardaRedes.add(pl);
        }

        // The comparator puts j2 before j1, so the sort is descending and the best goalkeeper ends
        // up at index 0. There must be at least one goalkeeper, or get(0) below throws
        // IndexOutOfBoundsException.
        Collections.sort(jogsGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_gk_real(), j1.getOverall_gk_real()));

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ////JOGADORES//////
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////

        jogs.add(jogsGuardaRedes.get(0).getId_jog());
        // Removing the starter leaves only spare goalkeepers in the list, for the bench.
        jogsGuardaRedes.remove(0);

        // Each slot uses the same three steps: sort the remaining pool by the slot's rating, take
        // index 0, remove it. Sorting again each time is needed because the previous slot left the
        // list ordered by a different rating.
        if (LB == 1) {
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_fb_real(), j1.getOverall_fb_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        ///
        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cb_real(), j1.getOverall_cb_real()));
        // The first centre-back is always picked. LB comes before it, so the best full-back is
        // already gone from the pool.
        jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
        jogsSemGuardaRedes.remove(0);

        // A third centre-back only in five-at-the-back and three-at-the-back shapes; it goes
        // between the two fixed centre-backs in the lineup.
        if (LCB2 == 1) {
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cb_real(), j1.getOverall_cb_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        ///
        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cb_real(), j1.getOverall_cb_real()));
        // The second fixed centre-back is sorted again on the same rating; the earlier pick was
        // removed, so the next best comes up.
        jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
        jogsSemGuardaRedes.remove(0);

        // The right-back picks after the left-back and both centre-backs. If the best full-back
        // was already taken as LB, RB gets the next one.
        if (RB == 1) {
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_fb_real(), j1.getOverall_fb_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        //////////////////////////////////////////////

        if (LMK == 1){
            // Only formations 2 and 6 use LMK. It picks on defensive central rating before any
            // other midfield slot.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        //////////////////////////////////////////////////

        if (DM1 == 1){
            // DM1 and DM2 exist only in formation 10; both take the best remaining defensive
            // central midfielders.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        if (DM2 == 1){
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        // AM1 and RMK, also only in formation 10, take the best attacking central midfielders left
        // after the two defensive picks.
        if (AM1 == 1){
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        if (RMK == 1){
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        // Which formation position decides the wide midfielder's role depends on the shape.
        // Formations 1 and 4 read pos_5, formation 5 reads pos_6, and formations 8 and 9 read
        // pos_4.
        if (WM == 1){
            // 0 = médio centro, -1 defensivo, 1 ofensivo
            if(formationId == 1 || formationId == 4) {
                //ORDENAR POR MÉDIOS CENTRO
                if (formationCPU.getPos_5() == 0) {
                        // Example: formation 1 with getPos_5() == -1 takes the branch below and
                        // sorts on getOverall_wm_defend_real; any value other than 0 or -1 sorts
                        // on the attacking rating.
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_5() == -1) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
            }
            else if (formationId == 5) {
                if (formationCPU.getPos_6() == 0) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));

                } else if (formationCPU.getPos_6() == -1) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
            }
            else if (formationId == 8 || formationId == 9) {
                    // In formations 8 and 9 the wide midfielder sits at pos_4, because those
                    // shapes have no full-backs.
                    if (formationCPU.getPos_4() == 0) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                    } else if (formationCPU.getPos_4() == -1) {
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                    } else
                        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
            }
            // Take the top of whichever ordering the branch chose.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        ////////////////////////////////////////////////

        if (CM1 == 1){
            //0 = centro, 1 = ofensivo, -1 = defensivo
            if (formationId == 1 || formationId == 6 || formationId == 4 || formationId == 7) {
                // The central midfielder's role is read from pos_6 in formations 1, 4, 6 and 7,
                // from pos_5 in 2, 3, 8, 9 and 11, and from pos_7 in 5. A value other than 0 or -1
                // selects the attacking rating.
                if (formationCPU.getPos_6() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_6() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 2 || formationId == 3 || formationId == 8 || formationId == 9 || formationId == 11){
                if (formationCPU.getPos_5() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_5() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 5) {
                if (formationCPU.getPos_7() == 0) {
                    //ORDENAR POR CM's AO CENTRO
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_7() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            // After this, CM1 is no longer in the pool, so CM2 and CM choose from the players that
            // are left.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }

        // 0 = centro, 1 = ofensivo, qualquer outro valor = defensivo
        if (CM2 == 1){
            // In CM2 the unmatched branch is defensive, not attacking: pos_6 in formations 3 and
            // 8, pos_7 in 4 and 7.
            if (formationId == 3 || formationId == 8) {
                if (formationCPU.getPos_6() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_6() == 1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                }
            }
            else if (formationId == 7 || formationId == 4) {
                if (formationCPU.getPos_7() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_7() == 1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                }
            }
            // Used only by formations 3, 4, 7 and 8, which have a second central midfielder.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}


        // The last central midfielder reads pos_7 in formations 1, 2, 3 and 8, pos_8 in 4, 5 and
        // 7, pos_9 in 6, and pos_6 in 9 and 11.
        if (CM == 1){
            if(formationId == 1 || formationId == 2 || formationId == 3 || formationId == 8) {
                if (formationCPU.getPos_7() == 0) {
                    //ORDENAR POR MÉDIOS MAIS CENTRO
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_7() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 4 || formationId == 5 || formationId == 7){
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_8() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 6) {
                // Formation 6 is the only one whose central midfielder position is pos_9.
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_9() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            else if(formationId == 9 || formationId == 11) {
                if (formationCPU.getPos_6() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_center_real(), j1.getOverall_cm_center_real()));
                } else if (formationCPU.getPos_6() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_defend_real(), j1.getOverall_cm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
                }
            }
            // For formation 11 this is the second and last midfielder before the four forwards.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        //
        //////
        if (WM2 == 1){
            // The second wide midfielder reads pos_8 in formations 1 and 8, pos_9 in 4 and 5, and
            // pos_7 in 9.
            if(formationId == 1) {
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_8() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            else if(formationId == 5 || formationId == 4) {
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_9() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            else if(formationId == 8) {
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_8() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            else if(formationId == 9) {
                if (formationCPU.getPos_7() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_center_real(), j1.getOverall_wm_center_real()));
                } else if (formationCPU.getPos_7() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_defend_real(), j1.getOverall_wm_defend_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wm_attack_real(), j1.getOverall_wm_attack_real()));
                }
            }
            // WM and WM2 pick separately, so the better wide player always goes to WM and this
            // slot gets the best one left.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        //
        /////
        if (CM3 == 1){
            // CM3 always uses the attacking central rating and does not read any formation
            // position.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_cm_attack_real(), j1.getOverall_cm_attack_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        if (LW == 1){
            // Wingers use one wide rating with no role variant; LW picks before the strikers, RW
            // picks last.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wg_real(), j1.getOverall_wg_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        // 0 = ponta de lança, qualquer outro valor = falso 9
        if (ST1 == 1){
            // Formations 1, 2, 7 and 8 read the first striker's role from pos_9, formations 9 and
            // 11 from pos_8.
            if(formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            else if(formationId == 9 || formationId == 11){
                if (formationCPU.getPos_8() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else{
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            // For formations 1, 2, 7 and 8, pos_9 here and pos_10 for ST3 let the two strikers be
            // set to different roles.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}


        // The lone striker reads pos_9 in formations 3, 8, 9 and 10 and pos_10 in formations 4, 5
        // and 6. Only 0 (striker rating) and -1 (false 9 rating) cause a sort.
        if (ST2 == 1){
            if(formationId == 3 || formationId == 8 || formationId == 9 || formationId == 10) {
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else if (formationCPU.getPos_9() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            else if(formationId == 4 || formationId == 6 || formationId == 5 ){
                if (formationCPU.getPos_10() == 0)
                {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                }
                else if (formationCPU.getPos_10() == -1) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            // The lone striker is taken here, after LW, so a winger who is also the best striker
            // has already left the pool.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        if (ST3 == 1){
            // Formations 1, 2, 7 and 8 read the second striker from pos_10; formation 11, whose
            // wingers take other positions, reads it from pos_9.
            if(formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
                if (formationCPU.getPos_10() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            else if(formationId == 11){
                if (formationCPU.getPos_9() == 0) {
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_st_real(), j1.getOverall_st_real()));
                } else{
                    Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_f9_real(), j1.getOverall_f9_real()));
                }
            }
            // ST3 picks after ST1, so it gets the second best player on whichever rating its own
            // position chose.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}

        if (RW == 1){
            // RW is the eleventh and last starter, so jogs now holds exactly 11 ids in slot order.
            Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_wg_real(), j1.getOverall_wg_real()));
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);}
        ///////////////////

        // Suplentes: ordenados pelo overall


        Collections.sort(jogsSemGuardaRedes, (Player_multiplayer j1, Player_multiplayer j2) -> Double.compare(j2.getOverall_real(), j1.getOverall_real()));

        // The first substitute is the best spare goalkeeper by gk rating; the goalkeeper list is
        // still in that order from the first sort.
        if (!jogsGuardaRedes.isEmpty()){
                jogs.add(jogsGuardaRedes.get(0).getId_jog());
                jogsGuardaRedes.remove(0);
            }
        else { // Se não temos mais guarda-redes escolhemos o melhor de todos
            // The outfield list has just been sorted by overall, so this fallback takes the
            // highest overall outfielder left.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        //////////////////////////////////////////////////////////////////////
        if (!jogsSemGuardaRedes.isEmpty()){
                // The next six substitutes come from the outfield pool in overall order, top
                // first. When it runs out, each slot takes a spare goalkeeper instead.
                jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
                jogsSemGuardaRedes.remove(0);
            }
         else { // Se não temos mais jogadores de campo passo o porteiro
                // If both pools are empty, get(0) throws, so the squad must hold at least 18
                // players: 11 starters plus 7 substitutes.
                jogs.add(jogsGuardaRedes.get(0).getId_jog());
                jogsGuardaRedes.remove(0);
            }
        //////////////////////////////////////////////////////////////////////

        if (!jogsSemGuardaRedes.isEmpty()){
            // Example: 3 goalkeepers and 15 outfielders. The starters use 1 + 10, the keeper slot
            // takes goalkeeper 2, the next five slots use the last five outfielders, and the final
            // slot falls back to goalkeeper 3.
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else { // Se não temos mais jogadores de campo passo o porteiro
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
                jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
                jogsSemGuardaRedes.remove(0);
            }
        else{
                jogs.add(jogsGuardaRedes.get(0).getId_jog());
                jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else{
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else{
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        if (!jogsSemGuardaRedes.isEmpty()){
            jogs.add(jogsSemGuardaRedes.get(0).getId_jog());
            jogsSemGuardaRedes.remove(0);
        }
        else{
            jogs.add(jogsGuardaRedes.get(0).getId_jog());
            jogsGuardaRedes.remove(0);
        }

        // All of the CPU's choices go into this one object; JSONObject.put can throw
        // JSONException, which the method passes on to the caller.
        JSONObject data = new JSONObject();
        // The formation array sent is the parameter, written out as the JSON list of its values.
        JSONArray formationArrayJSON = new JSONArray(formationArray);
        // 18 ids: the starters in slot order, then the seven substitutes.
        JSONArray lineup = new JSONArray(jogs);
        ArrayList<Double> arrayRatings = new ArrayList<>();
        // One rating per starter: eleven values, all 5.5.
        for (int i = 1; i <= 11; i++) {
            arrayRatings.add(5.5);
        }
        JSONArray ratings = new JSONArray(arrayRatings);

        int playingStyle;
        int passingStyle;
        int defensiveStyle;
        int defensiveLine;
        int tackling;
        int shooting;
        int exploreFlanks;
        int offsideTrap;

        Math.random();
        Math.random();
        Math.random();


        // The team style code picks a fixed set of tactic values. Codes 4 and 5 share one set and
        // 8 and 9 share another; 0, a negative code or anything above 11 gets the default set.
        if (team_infostyle == 1){
            playingStyle = 20;
            passingStyle = 30;
            defensiveStyle = 0;
            defensiveLine = 20;
            tackling = 1;
            shooting = 20;
            exploreFlanks = 0;
            offsideTrap = 0;
        }
        else if (team_infostyle == 2){
            playingStyle = 20;
            passingStyle = 40;
            defensiveStyle = 0;
            defensiveLine = 20;
            tackling = 2;
            shooting = 30;
            exploreFlanks = 0;
            offsideTrap = 0;
        }
        else if (team_infostyle == 3){
            playingStyle = 30;
            passingStyle = 30;
            defensiveStyle = 1;
            defensiveLine = 30;
            tackling = 1;
            shooting = 30;
            exploreFlanks = 1;
            offsideTrap = 0;
        }
        else if (team_infostyle == 4 || team_infostyle == 5){
            // Example: team_infostyle 5 gives playingStyle 40, passingStyle 20 and defensiveLine
            // 40, with offsideTrap set to 1.
            playingStyle = 40;
            passingStyle = 20;
            defensiveStyle = 1;
            defensiveLine = 40;
            tackling = 1;
            shooting = 20;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else if (team_infostyle == 6){
            playingStyle = 40;
            passingStyle = 30;
            defensiveStyle = 2;
            defensiveLine = 50;
            tackling = 2;
            shooting = 40;
            exploreFlanks = 0;
            offsideTrap = 1;
        }
        else if (team_infostyle == 7){
            playingStyle = 40;
            passingStyle = 30;
            defensiveStyle = 2;
            defensiveLine = 40;
            tackling = 2;
            shooting = 40;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else if (team_infostyle == 8 || team_infostyle == 9){
            // Styles 8 and 9 both use a low line of 20 with no offside trap.
            playingStyle = 40;
            passingStyle = 40;
            defensiveStyle = 1;
            defensiveLine = 20;
            tackling = 1;
            shooting = 40;
            exploreFlanks = 1;
            offsideTrap = 0;
        }
        else if (team_infostyle == 10){
            playingStyle = 50;
            passingStyle = 20;
            defensiveStyle = 2;
            defensiveLine = 40;
            tackling = 2;
            shooting = 40;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else if (team_infostyle == 11){
            playingStyle = 50;
            passingStyle = 30;
            defensiveStyle = 2;
            defensiveLine = 40;
            tackling = 1;
            shooting = 50;
            exploreFlanks = 1;
            offsideTrap = 1;
        }
        else {
            //DEFAULT
            playingStyle = 50;
            // Default: playing, passing, defensive line and shooting all 50, with flanks and
            // offside trap off.
            passingStyle = 50;
            defensiveStyle = 1;
            defensiveLine = 50;
            tackling = 1;
            shooting = 50;
            exploreFlanks = 0;
            offsideTrap = 0;
        }



        // The keys must match what the server reads for "updateTactics_cpu".
        data.put("gameId", currentRoomId);
        data.put("isHome", !isHome); // the CPU plays on the other side
        data.put("playingStyle", playingStyle);
        data.put("passingStyle", passingStyle);
        data.put("defensiveStyle", defensiveStyle);
        data.put("defensiveLine", defensiveLine);
        data.put("tackling", tackling);
        data.put("shooting", shooting);
        data.put("exploreFlanks", exploreFlanks);
        data.put("offsideTrap", offsideTrap);
        // Both the id and the array are sent, so the receiver gets the shape along with its
        // position values.
        data.put("formation_id", formationId);
        data.put("formationArray", formationArrayJSON);

        data.put("lineupArray", lineup); // player ids: starting eleven followed by the substitutes
        // This is the last field; the object is then emitted on the socket manager's socket in a
        // single call, with no reply handled here.
        data.put("ratingsArray", ratings);


        // Send the data to the server
        socketManager.getSocket().emit("updateTactics_cpu", data);

    }

}
