/*
 * Builds the home side's starting lineup and bench for a multiplayer match, and combines away-side
 * danger values for a pitch zone. formationCreateHome first seeds four per-position rating maps.
 * It then walks a fixed order of slots (goalkeeper, defence, midfield, attack); for each active
 * pos_* flag it sorts the remaining candidates by a role-specific rating and moves the top player
 * or players into actualLineup_home. For the wide, central and striker slots, the formation's id
 * and its getPos_N values choose that rating. Leftover players fill subs_home, and only after that
 * is each filled slot passed to the strength-setting methods. getDanger_attackAwayWithPos reads
 * danger_attack_away, which must already hold every key it asks for.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Holds home-side lineup state that formationCreateHome fills in place: the lineup map, bench list
 * and line counts are all written by that call, and the pos_*_active_home flags and
 * formation_now_home must be set before it runs.
 */
public class Match_multiplayer {
    /**
     * Read only through getId() and the getPos_4 to getPos_10 values, which decide the role rating
     * used to sort candidates for slots 6, 7, 8, 9, 10, 12, 13 and 14. It must be non-null
     * whenever pos_6, pos_7, pos_8, pos_12 or pos_13 is active, because each of those blocks calls
     * getId() first.
     */
    private Formation_multiplayer formation_now_home;

    //ATACAR E DEFENDER DE CADA JOGADOR - COM BASE NO ATAQUE E DEFESA DO JOGADOR
    private final HashMap<Integer, Double> possession_attack_home;

    private final HashMap<Integer, Double> possession_defend_home;

    private final HashMap<Integer, Double> danger_attack_home;

    private final HashMap<Integer, Double> danger_defend_home;

    /**
     * Maps a position id to the chosen player: 0 holds the goalkeeper, 1 to 17 the outfield slots,
     * and 71, 72, 91 and 92 the extra defensive and attacking midfield slots. formationCreateHome
     * only puts entries and does not clear the map, so on a repeat call, slots that are inactive
     * at that time keep their earlier players.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;

    /**
     * Bench filled by formationCreateHome from the players left after the lineup, stopping at 7
     * entries. The list is not cleared there, so players already on it count toward that 7.
     */
    private final ArrayList<Player_multiplayer> subs_home;

    /**
     * Line counts rebuilt by each formationCreateHome call: paired slots add 2, single slots add
     * 1, and the goalkeeper adds nothing. Example: pos_1 and pos_2 active with pos_3 off gives
     * numDEF_home = 4.
     */
    private int numDEF_home;
    private int numMED_home;
    private int numATK_home;

    //ATACAR E DEFENDER DE CADA JOGADOR - COM BASE NO ATAQUE E DEFESA DO JOGADOR
    private final HashMap<Integer, Double> danger_attack_away;


    /**
     * Each flag turns on one slot group in formationCreateHome. pos_1, pos_2, pos_6, pos_7, pos_11
     * and pos_12 each fill two slots; the others fill one. The flags are unboxed in if tests, so a
     * null flag throws NullPointerException.
     */
    private Boolean pos_1_active_home;
    private Boolean pos_2_active_home;
    private Boolean pos_3_active_home;
    private Boolean pos_6_active_home;
    private Boolean pos_7_active_home;
    private Boolean pos_17_active_home;
    private Boolean pos_16_active_home;
    private Boolean pos_8_active_home;
    private Boolean pos_11_active_home;
    private Boolean pos_12_active_home;
    private Boolean pos_13_active_home;
    private Boolean pos_dm1_active_home;
    private Boolean pos_dm2_active_home;
    private Boolean pos_am1_active_home;
    private Boolean pos_am2_active_home;

    /**
     * Fills actualLineup_home and subs_home from list_team_players, which it reorders and shrinks
     * in place: each pick sorts the list best-first by one rating, puts index 0 into a slot and
     * removes it. The list must hold the goalkeeper plus one player per active slot, or get(0) or
     * get(1) throws IndexOutOfBoundsException. The fixed slot order matters, because earlier slots
     * take the strongest candidates for their rating before later slots see the list.
     */
    private void formationCreateHome(ArrayList<Player_multiplayer> list_team_players) {

        // Seeds keys 1 to 15 in all four rating maps with the same value before any player is
        // placed; positions 16, 17 and the 71/72/91/92 ids get no seed here.
        double initialDefense = 30000.0;
        possession_attack_home.put(1, initialDefense);
        possession_defend_home.put(1, initialDefense);
        danger_attack_home.put(1, initialDefense);
        danger_defend_home.put(1, initialDefense);
        possession_attack_home.put(2, initialDefense);
        possession_defend_home.put(2, initialDefense);
        danger_attack_home.put(2, initialDefense);
        danger_defend_home.put(2, initialDefense);
        possession_attack_home.put(3, initialDefense);
        possession_defend_home.put(3, initialDefense);
        danger_attack_home.put(3, initialDefense);
        danger_defend_home.put(3, initialDefense);
        possession_attack_home.put(4, initialDefense);
        possession_defend_home.put(4, initialDefense);
        danger_attack_home.put(4, initialDefense);
        danger_defend_home.put(4, initialDefense);
        possession_attack_home.put(5, initialDefense);
        possession_defend_home.put(5, initialDefense);
        danger_attack_home.put(5, initialDefense);
        danger_defend_home.put(5, initialDefense);
        possession_attack_home.put(6, initialDefense);
        possession_defend_home.put(6, initialDefense);
        danger_attack_home.put(6, initialDefense);
        danger_defend_home.put(6, initialDefense);
        possession_attack_home.put(7, initialDefense);
        possession_defend_home.put(7, initialDefense);
        danger_attack_home.put(7, initialDefense);
        danger_defend_home.put(7, initialDefense);
        possession_attack_home.put(8, initialDefense);
        possession_defend_home.put(8, initialDefense);
        danger_attack_home.put(8, initialDefense);
        danger_defend_home.put(8, initialDefense);
        possession_attack_home.put(9, initialDefense);
        possession_defend_home.put(9, initialDefense);
        danger_attack_home.put(9, initialDefense);
        danger_defend_home.put(9, initialDefense);
        possession_attack_home.put(10, initialDefense);
        possession_defend_home.put(10, initialDefense);
        danger_attack_home.put(10, initialDefense);
        danger_defend_home.put(10, initialDefense);
        possession_attack_home.put(11, initialDefense);
        possession_defend_home.put(11, initialDefense);
        danger_attack_home.put(11, initialDefense);
        danger_defend_home.put(11, initialDefense);
        possession_attack_home.put(12, initialDefense);
        possession_defend_home.put(12, initialDefense);
        danger_attack_home.put(12, initialDefense);
        danger_defend_home.put(12, initialDefense);
        possession_attack_home.put(13, initialDefense);
        possession_defend_home.put(13, initialDefense);
        danger_attack_home.put(13, initialDefense);
        danger_defend_home.put(13, initialDefense);
        possession_attack_home.put(14, initialDefense);
        possession_defend_home.put(14, initialDefense);
        danger_attack_home.put(14, initialDefense);
        danger_defend_home.put(14, initialDefense);
        possession_attack_home.put(15, initialDefense);
        possession_defend_home.put(15, initialDefense);
        danger_attack_home.put(15, initialDefense);
        danger_defend_home.put(15, initialDefense);

        // Comparator para laterais (fullbacks) = FB
        Comparator<Player_multiplayer> comparatorFullbacks = (player1, player2) -> {
            double overall1 = player1.getOverall_fb_real() ;
            double overall2 = player2.getOverall_fb_real() ;
            // The arguments are swapped (overall2 first), so the sort is descending and index 0 is
            // the best-rated player; every rating comparator below follows the same pattern. Ties
            // keep their previous relative order because List.sort is stable.
            return Double.compare(overall2, overall1);
        };

        // Comparator para atacantes = ST
        Comparator<Player_multiplayer> comparatorAtacantesST = (player1, player2) -> {
            double overall1 = player1.getOverall_st_real() ;
            double overall2 = player2.getOverall_st_real();
            return Double.compare(overall2, overall1);
        };

        // Comparator para goleiros = GK
        Comparator<Player_multiplayer> comparatorGoleiros = (player1, player2) -> {
            double overall1 = player1.getOverall_gk_real();
            double overall2 = player2.getOverall_gk_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para zagueiros = CB
        Comparator<Player_multiplayer> comparatorZagueiros = (player1, player2) -> {
            double overall1 = player1.getOverall_cb_real();
            double overall2 = player2.getOverall_cb_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para atacantes f9 = F9
        Comparator<Player_multiplayer> comparatorAtacantesF9 = (player1, player2) -> {
            double overall1 = player1.getOverall_f9_real();
            double overall2 = player2.getOverall_f9_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para meio-campistas ataque = CMA
        Comparator<Player_multiplayer> comparatorMeioCampistasCMAttack = (player1, player2) -> {
            double overall1 = player1.getOverall_cm_attack_real();
            double overall2 = player2.getOverall_cm_attack_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para meio-campistas defesa = CMD
        Comparator<Player_multiplayer> comparatorMeioCampistasCMDefend = (player1, player2) -> {
            double overall1 = player1.getOverall_cm_defend_real();
            double overall2 = player2.getOverall_cm_defend_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para meio-campistas centro = CMC
        Comparator<Player_multiplayer> comparatorMeioCampistasCMCenter = (player1, player2) -> {
            double overall1 = player1.getOverall_cm_center_real();
            double overall2 = player2.getOverall_cm_center_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para meio-campistas ataque PF = WMA
        Comparator<Player_multiplayer> comparatorMeioCampistasWMAttack = (player1, player2) -> {
            double overall1 = player1.getOverall_wm_attack_real();
            double overall2 = player2.getOverall_wm_attack_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para meio-campistas defesa = WMD
        Comparator<Player_multiplayer> comparatorMeioCampistasWMDefend = (player1, player2) -> {
            double overall1 = player1.getOverall_wm_defend_real();
            double overall2 = player2.getOverall_wm_defend_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para meio-campistas centro = WMC
        Comparator<Player_multiplayer> comparatorMeioCampistasWMCenter = (player1, player2) -> {
            double overall1 = player1.getOverall_wm_center_real();
            double overall2 = player2.getOverall_wm_center_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para wingers = WG
        Comparator<Player_multiplayer> comparatorWG = (player1, player2) -> {
            double overall1 = player1.getOverall_wg_real();
            double overall2 = player2.getOverall_wg_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para overall
        Comparator<Player_multiplayer> comparatorOVR = (player1, player2) -> {
            double overall1 = player1.getOverall_real();
            double overall2 = player2.getOverall_real() ;
            return Double.compare(overall2, overall1);
        };

        // Comparator para order.
        Comparator<Player_multiplayer> comparatorOrdenacaoId = new Comparator<Player_multiplayer>() {
            @Override
            public int compare(Player_multiplayer p1, Player_multiplayer p2) {
                // Ascending by getPosicao_id, used only to order the bench once it is filled;
                // unlike the rating comparators, it puts smaller ids first.
                return p1.getPosicao_id() - p2.getPosicao_id();
            }
        };

        //ids das posições no onze inicial
        int i;

        Integer position_id_1;
        Integer position_id_2;
        Integer position_id_3;

        Integer goalkeeper_position_id;

        // Key 0 is where the goalkeeper goes. These boxed ids serve only as map keys, and Integer
        // keys compare by value, so the literal keys such as 11 used later reach the same entries.
        goalkeeper_position_id = 0;
        position_id_1 = 1;
        position_id_2 = 2;
        position_id_3 = 3;


        Integer position_id_4;
        Integer position_id_5;
        Integer position_id_6;
        Integer position_id_7;
        Integer position_id_8;
        Integer position_id_9;
        Integer position_id_10;
        Integer position_id_11;
        Integer position_id_12;
        Integer position_id_13;
        Integer position_id_14;
        Integer position_id_15;
        Integer position_id_16;
        Integer position_id_17;
        Integer midMANATK_am1_position_id;
        Integer midMANATK_am2_position_id;
        Integer midMANDEF_dm1_position_id;
        Integer midMANDEF_dm2_position_id;

        position_id_4 = 4;
        position_id_5 = 5;
        position_id_6 = 6;
        position_id_7 = 7;
        position_id_8 = 8;
        position_id_9 = 9;
        position_id_10 = 10;
        position_id_11 = 11;
        position_id_12 = 12;
        position_id_13 = 13;
        position_id_14 = 14;
        position_id_15 = 15;
        position_id_16 = 16;
        position_id_17 = 17;
        // The extra midfield slots use ids 71, 72, 91 and 92, which lie outside the 1 to 15 range
        // seeded above.
        midMANDEF_dm1_position_id = 71;
        midMANDEF_dm2_position_id = 72;
        midMANATK_am1_position_id = 91;
        midMANATK_am2_position_id = 92;

        // Reset on every call so counts from an earlier lineup do not accumulate.
        numATK_home = 0;
        numMED_home = 0;
        numDEF_home = 0;


        //! GK
        list_team_players.sort(comparatorGoleiros);
        // The goalkeeper is always picked, with no flag, and is never passed to
        // setStrenghAttributesHome below. Removing index 0 after each put is what stops one player
        // from filling two slots.
        actualLineup_home.put(goalkeeper_position_id, list_team_players.get(0));
        list_team_players.remove(0);

        //! DEF
        if (pos_1_active_home) {
            // After this sort the list is best-first by full-back rating, so the top two players
            // go to slots 1 and 5.
            list_team_players.sort(comparatorFullbacks);
            actualLineup_home.put(position_id_1, list_team_players.get(0));
            actualLineup_home.put(position_id_5, list_team_players.get(1));
            // The first remove(0) shifts the former index 1 down to 0, so calling remove(0) twice
            // drops exactly the two players just placed.
            list_team_players.remove(0);
            list_team_players.remove(0);
            numDEF_home = numDEF_home + 2;
        }
        if (pos_2_active_home) {
            list_team_players.sort(comparatorZagueiros);
            actualLineup_home.put(position_id_2, list_team_players.get(0));
            actualLineup_home.put(position_id_4, list_team_players.get(1));
            list_team_players.remove(0);
            list_team_players.remove(0);
            numDEF_home = numDEF_home + 2;
        }
        if (pos_3_active_home) {
            // The list is sorted again even though pos_2 may already have sorted it by the same
            // rating, because pos_2 may be off. With pos_2 on, the order is unchanged and the
            // third-best centre-back, now at index 0, is taken.
            list_team_players.sort(comparatorZagueiros);
            actualLineup_home.put(position_id_3, list_team_players.get(0));
            list_team_players.remove(0);
            numDEF_home = numDEF_home + 1;
        }

        //! MED
        if (pos_16_active_home) {
            // Slots 16, 71 and 72 sort by the defensive central rating and slots 17, 91 and 92 by
            // the attacking one. They run in the order 16, 17, 71, 72, 91, 92, so an earlier slot
            // can take a player that a later slot would rate highest.
            list_team_players.sort(comparatorMeioCampistasCMDefend);
            actualLineup_home.put(position_id_16, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }
        if (pos_17_active_home) {
            list_team_players.sort(comparatorMeioCampistasCMAttack);
            actualLineup_home.put(position_id_17, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }

        if (pos_dm1_active_home) {
            list_team_players.sort(comparatorMeioCampistasCMDefend);
            actualLineup_home.put(midMANDEF_dm1_position_id, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }
        if (pos_dm2_active_home) {
            list_team_players.sort(comparatorMeioCampistasCMDefend);
            actualLineup_home.put(midMANDEF_dm2_position_id, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }
        if (pos_am1_active_home) {
            list_team_players.sort(comparatorMeioCampistasCMAttack);
            actualLineup_home.put(midMANATK_am1_position_id, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }
        if (pos_am2_active_home) {
            list_team_players.sort(comparatorMeioCampistasCMAttack);
            actualLineup_home.put(midMANATK_am2_position_id, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }

        if (pos_6_active_home) {
            // The formation id decides which field chooses the rating: ids 1 and 4 read getPos_5,
            // id 5 reads getPos_6, and ids 8 and 9 read getPos_4. A value of 0 picks the centre
            // rating, -1 the defensive one and any other value the attacking one; for example, id
            // 5 with getPos_6() == -1 sorts by getOverall_wm_defend_real. For any other id no sort
            // runs, and slot 6 takes the head of the list in whatever order the last sort left.
            if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4) {
                if (formation_now_home.getPos_5() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_5() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            } else if (formation_now_home.getId() == 5) {
                if (formation_now_home.getPos_6() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_6() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            } else if (formation_now_home.getId() == 8 || formation_now_home.getId() == 9) {
                if (formation_now_home.getPos_4() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_4() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            }

            // Slot 6 is filled and its player removed before slot 10's rating is chosen, so slot
            // 10 can never receive the same player.
            actualLineup_home.put(position_id_6, list_team_players.get(0));
            list_team_players.remove(0);

            // Slot 10 reads a different field for the same id (for example, id 1 reads getPos_8
            // and id 9 reads getPos_7) with the same 0 / -1 / other mapping.
            if (formation_now_home.getId() == 1) {
                if (formation_now_home.getPos_8() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_8() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 4) {
                if (formation_now_home.getPos_9() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_9() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            } else if (formation_now_home.getId() == 8) {
                if (formation_now_home.getPos_8() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_8() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            } else if (formation_now_home.getId() == 9) {
                if (formation_now_home.getPos_7() == 0) {
                    list_team_players.sort(comparatorMeioCampistasWMCenter);
                } else if (formation_now_home.getPos_7() == -1) {
                    list_team_players.sort(comparatorMeioCampistasWMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasWMAttack);
                }
            }

            actualLineup_home.put(position_id_10, list_team_players.get(0));
            list_team_players.remove(0);
            // Both wide slots count toward the midfield total.
            numMED_home = numMED_home + 2;
        }
        if (pos_7_active_home) {
            // Slot 7 uses the central ratings. Ids 1, 4, 6 and 7 read getPos_6, ids 2, 3, 8, 9 and
            // 11 read getPos_5, and id 5 reads getPos_7, with 0 meaning centre, -1 defend and any
            // other value attack. Ids outside these lists skip the sort.
            if (formation_now_home.getId() == 1 || formation_now_home.getId() == 6 || formation_now_home.getId() == 4 || formation_now_home.getId() == 7) {
                if (formation_now_home.getPos_6() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_6() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            } else if (formation_now_home.getId() == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 8 || formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                if (formation_now_home.getPos_5() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_5() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            } else if (formation_now_home.getId() == 5) {
                if (formation_now_home.getPos_7() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_7() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            }

            actualLineup_home.put(position_id_7, list_team_players.get(0));
            list_team_players.remove(0);

            // Slot 9 reads getPos_7 for ids 1, 2, 3 and 8, getPos_8 for ids 4, 5 and 7, getPos_9
            // for id 6, and getPos_6 for ids 9 and 11, with the same mapping as slot 7.
            if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                if (formation_now_home.getPos_7() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_7() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            } else if (formation_now_home.getId() == 4 || formation_now_home.getId() == 5 || formation_now_home.getId() == 7) {
                if (formation_now_home.getPos_8() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_8() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            } else if (formation_now_home.getId() == 6) {
                if (formation_now_home.getPos_9() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_9() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            } else if (formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                if (formation_now_home.getPos_6() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_6() == -1) {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                }
            }

            actualLineup_home.put(position_id_9, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 2;
        }
        if (pos_8_active_home) {
            // Here 0 picks centre, 1 picks attack and every other value picks defence. So
            // getPos_6() == 2 for id 3 sorts by getOverall_cm_defend_real, whereas the slot 7
            // block would use the attacking rating for that value. Ids 3 and 8 read getPos_6, ids
            // 4 and 7 read getPos_7, and any other id skips the sort.
            if (formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                if (formation_now_home.getPos_6() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_6() == 1) {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                }
            } else if (formation_now_home.getId() == 7 || formation_now_home.getId() == 4) {
                if (formation_now_home.getPos_7() == 0) {
                    list_team_players.sort(comparatorMeioCampistasCMCenter);
                } else if (formation_now_home.getPos_7() == 1) {
                    list_team_players.sort(comparatorMeioCampistasCMAttack);
                } else {
                    list_team_players.sort(comparatorMeioCampistasCMDefend);
                }
            }

            actualLineup_home.put(position_id_8, list_team_players.get(0));
            list_team_players.remove(0);
            numMED_home = numMED_home + 1;
        }

        //! ATK
        if (pos_11_active_home) {
            // The two best wingers go to slots 11 and 15, removed with the same two-step remove(0)
            // as the full-backs.
            list_team_players.sort(comparatorWG);
            actualLineup_home.put(position_id_11, list_team_players.get(0));
            actualLineup_home.put(position_id_15, list_team_players.get(1));
            list_team_players.remove(0);
            list_team_players.remove(0);
            numATK_home = numATK_home + 2;
        }
        if (pos_12_active_home) {
            // Only 0 (striker rating) and -1 (false-nine rating) trigger a sort. Any other
            // getPos_9 or getPos_8 value, or an id outside these lists, leaves the list in its
            // previous order, for example the winger order if pos_11 ran.
            if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 7 || formation_now_home.getId() == 8) {
                if (formation_now_home.getPos_9() == 0) {
                    list_team_players.sort(comparatorAtacantesST);
                } else if (formation_now_home.getPos_9() == -1) {
                    list_team_players.sort(comparatorAtacantesF9);
                }
            } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                if (formation_now_home.getPos_8() == 0) {
                    list_team_players.sort(comparatorAtacantesST);
                } else if (formation_now_home.getPos_8() == -1) {
                    list_team_players.sort(comparatorAtacantesF9);
                }
            }

            actualLineup_home.put(position_id_12, list_team_players.get(0));
            list_team_players.remove(0);

            // Slot 14 re-sorts only for ids 1, 2, 7 and 8 (reading getPos_10) and id 11 (reading
            // getPos_9). For ids 3 and 9 it takes the next player in the order used for slot 12.
            if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 7 || formation_now_home.getId() == 8) {
                if (formation_now_home.getPos_10() == 0) {
                    list_team_players.sort(comparatorAtacantesST);
                } else if (formation_now_home.getPos_10() == -1) {
                    list_team_players.sort(comparatorAtacantesF9);
                }
            } else if (formation_now_home.getId() == 11) {
                if (formation_now_home.getPos_9() == 0) {
                    list_team_players.sort(comparatorAtacantesST);
                } else if (formation_now_home.getPos_9() == -1) {
                    list_team_players.sort(comparatorAtacantesF9);
                }
            }

            actualLineup_home.put(position_id_14, list_team_players.get(0));
            list_team_players.remove(0);
            numATK_home = numATK_home + 2;
        }
        if (pos_13_active_home) {
            // Slot 13 reads getPos_9 for ids 3, 9 and 10 and getPos_10 for ids 4, 5 and 6, with
            // the same 0 / -1 rule and no sort otherwise.
            if (formation_now_home.getId() == 3 || formation_now_home.getId() == 9 || formation_now_home.getId() == 10) {
                if (formation_now_home.getPos_9() == 0) {
                    list_team_players.sort(comparatorAtacantesST);
                } else if (formation_now_home.getPos_9() == -1) {
                    list_team_players.sort(comparatorAtacantesF9);
                }
            } else if (formation_now_home.getId() == 4 || formation_now_home.getId() == 6 || formation_now_home.getId() == 5) {
                if (formation_now_home.getPos_10() == 0) {
                    list_team_players.sort(comparatorAtacantesST);
                } else if (formation_now_home.getPos_10() == -1) {
                    list_team_players.sort(comparatorAtacantesF9);
                }
            }

            actualLineup_home.put(position_id_13, list_team_players.get(0));
            list_team_players.remove(0);
            numATK_home = numATK_home + 1;
        }

        //ordenar por overall
        list_team_players.sort(comparatorOVR);

        // Counts bench players whose getPosicao_id() is 0. The remaining list was just sorted
        // best-overall first, so bench places are offered in that order.
        int numPlayersSub = 0;
        for (i = 0; i < list_team_players.size(); i++) {

            // A player with getPosicao_id() of 0 is judged separately from the rest; every other
            // player is added while the bench has fewer than 7.
            if (list_team_players.get(i).getPosicao_id() == 0 && subs_home.size() < 7) {
                // This check comes before the == 0 test, so one player is never added twice in a
                // single pass. While there is room, the first id-0 player is always taken, and
                // later ones only when fewer than 7 players remain in the list. Example: with 10
                // players left, three of them id 0, only the first of those three joins the bench.
                if (numPlayersSub >= 1 && list_team_players.size() < 7) {
                    subs_home.add(list_team_players.get(i)); //adicionar
                    numPlayersSub = numPlayersSub + 1;
                }
                if (numPlayersSub == 0) {
                    subs_home.add(list_team_players.get(i)); //adicionar
                    numPlayersSub = numPlayersSub + 1;
                }

            } else if (subs_home.size() < 7) { //se ainda não tiver 7 adicionar
                subs_home.add(list_team_players.get(i)); //adicionar
            }
        }
        // After filling, the bench is reordered by ascending position id, so its final order no
        // longer reflects overall rating.
        subs_home.sort(comparatorOrdenacaoId);

        // Strength values are set only after the bench is built, once per filled slot, passing the
        // slot id together with its player. Inactive slots are skipped, so each call receives a
        // player placed during this run.
        if (pos_1_active_home) {
            setStrenghAttributesHome(1, actualLineup_home.get(position_id_1));
            setStrenghAttributesHome(5, actualLineup_home.get(position_id_5));
        }
        if (pos_2_active_home) {
            setStrenghAttributesHome(2, actualLineup_home.get(position_id_2));
            setStrenghAttributesHome(4, actualLineup_home.get(position_id_4));
        }
        if (pos_3_active_home) {
            setStrenghAttributesHome(3, actualLineup_home.get(position_id_3));
        }
        if (pos_6_active_home) {
            setStrenghAttributesHome(6, actualLineup_home.get(position_id_6));
            setStrenghAttributesHome(10, actualLineup_home.get(position_id_10));
        }
        if (pos_7_active_home) {
            setStrenghAttributesHome(7, actualLineup_home.get(position_id_7));
            setStrenghAttributesHome(9, actualLineup_home.get(position_id_9));
        }
        if (pos_8_active_home) {
            setStrenghAttributesHome(8, actualLineup_home.get(position_id_8));
        }
        if (pos_16_active_home) {
            setStrenghAttributesHome(16, actualLineup_home.get(position_id_16));
        }
        if (pos_17_active_home) {
            setStrenghAttributesHome(17, actualLineup_home.get(position_id_17));
        }
        if (pos_dm1_active_home) {
            setStrenghAttributesHome(midMANDEF_dm1_position_id, actualLineup_home.get(midMANDEF_dm1_position_id));
        }
        if (pos_dm2_active_home) {
            setStrenghAttributesHome(midMANDEF_dm2_position_id, actualLineup_home.get(midMANDEF_dm2_position_id));
        }
        if (pos_am1_active_home) {
            setStrenghAttributesHome(midMANATK_am1_position_id, actualLineup_home.get(midMANATK_am1_position_id));
        }
        if (pos_am2_active_home) {
            setStrenghAttributesHome(midMANATK_am2_position_id, actualLineup_home.get(midMANATK_am2_position_id));
        }
        if (pos_11_active_home) {
            // The literal keys 11, 15, 12, 14 and 13 reach the same entries as position_id_11 and
            // the others, because Integer keys compare by value.
            setStrenghAttributesHome(11, actualLineup_home.get(11));
            setStrenghAttributesHome(15, actualLineup_home.get(15));
        }
        if (pos_12_active_home) {
            setStrenghAttributesHome(12, actualLineup_home.get(12));
            setStrenghAttributesHome(14, actualLineup_home.get(14));
        }
        if (pos_13_active_home) {
            setStrenghAttributesHome(13, actualLineup_home.get(13));
        }

        // These two calls run last, after every slot-level call above has finished.
        setStrenghAttributesHomeSpecial8();
        setStrenghAttributesSpecial3_home();
    }

    /**
     * Sums away danger_attack values from a fixed set of positions for the given zone, with most
     * zones counting one position in full and the others at half weight. Every key read must be
     * present: a missing key makes get return null, and unboxing it throws NullPointerException.
     */
    private double getDanger_attackAwayWithPos(int pos){
        // Example for zone 17: with key 7 = 20000, key 6 = 30000 and key 1 = 10000, the result is
        // 10000 + 30000 + 5000 = 45000.
        if(pos == 17)
        {
            return (danger_attack_away.get(7) / 2) + (danger_attack_away.get(6)) + (danger_attack_away.get(1) / 2);
        }
        else if(pos == 18)
        {
            // Zone 18 has no full-weight term: all five positions count at half weight.
            return (danger_attack_away.get(7) / 2) + (danger_attack_away.get(9) / 2) + (danger_attack_away.get(2) / 2) + (danger_attack_away.get(3) / 2) + (danger_attack_away.get(4) / 2);
        }
        else if(pos == 22)
        {
            return (danger_attack_away.get(12) / 2) + (danger_attack_away.get(11)) + (danger_attack_away.get(1) / 2);
        }
        else if(pos == 23)
        {
            // Zone 23 counts key 13 in full and keys 12, 14, 2, 3 and 4 at half weight.
            return (danger_attack_away.get(12) / 2) + (danger_attack_away.get(13)) + (danger_attack_away.get(14) / 2) + (danger_attack_away.get(2) / 2) + (danger_attack_away.get(3) / 2) + (danger_attack_away.get(4) / 2);
        }
        else if(pos == 24)
        {
            return (danger_attack_away.get(14) / 2) + (danger_attack_away.get(15)) + (danger_attack_away.get(5) / 2);
        }
        else
        {
            // Any pos other than 17, 18, 22, 23 and 24 lands here, including negative or unknown
            // values, and reads keys 9, 10 and 5.
            return (danger_attack_away.get(9) / 2) + (danger_attack_away.get(10)) + (danger_attack_away.get(5) / 2);
        }
    }
}
