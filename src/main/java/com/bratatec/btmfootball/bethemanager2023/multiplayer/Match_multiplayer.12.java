/*
 * Makes a CPU substitution for one side during a multiplayer match, then rebuilds that side's
 * lineup slot by slot. gettingSub reads the player at a lineup key and looks for a bench player of
 * the same position group. The moment argument picks one of three rating ratios for that search.
 * When a player is found, it swaps the two, records ids and names in the in/out lists, and calls
 * the strength, attribute and set-piece refresh methods. The shared isCPUChanging field then tells
 * the same call to pull every lineup player out, re-sort them by role ratings, reassign them to
 * slot keys by the side's pos_*_active flags and formation, and call the per-slot strength
 * setters. Home and away run identical steps on their own parallel fields, selected by isHome.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds, for each side, the lineup map, bench list, formation and group counts, slot flags and
 * four per-slot maps. The isHome argument of gettingSub decides which set of fields one call reads
 * and writes; the other side's fields are never touched in that call.
 */
public class Match_multiplayer {

    /**
     * Defender, midfielder and attacker counts for each side's current arrangement. The bench
     * search compares the lineup's group counts against these, and the rebuild after a swap resets
     * them to zero and adds 1, 2 or 4 for each slot group it fills.
     */
    private int numDEF_home, numMED_home, numATK_home;
    private int numDEF_away, numMED_away, numATK_away;
    /**
     * Substitution counters, decremented by one for each completed swap on that side; gettingSub
     * does not read them before deciding to swap.
     */
    private int nSubs_home, nSubs_away;
    /**
     * Written by every gettingSub call: true when a bench player was swapped in, false when none
     * qualified. The same call reads it afterwards to decide whether to rebuild the lineup, so its
     * value after a call reflects only that call.
     */
    private boolean isCPUChanging;

    /**
     * Ids of incoming players per side, appended one per swap in swap order; they stay
     * index-aligned with the name lists because all three appends for a swap happen together.
     */
    private final ArrayList<Integer> idSubsHomeIn, idSubsAwayIn;

    /**
     * Names of incoming players per side, appended in the same step as the id, so index n in each
     * list refers to the same swap.
     */
    private final ArrayList<String> nameSubsHomeIn, nameSubsAwayIn;
    /**
     * Names of outgoing players per side, read from the lineup entry before it is replaced.
     */
    private final ArrayList<String> nameSubsHomeOut, nameSubsAwayOut;

    /**
     * Home slot-group switches read by the rebuild. They are boxed Booleans tested in plain if
     * statements, so a null value throws NullPointerException through auto-unboxing, and all must
     * be set before a swap triggers the rebuild. A true flag fills its slot or slot set, e.g.
     * pos_1 fills keys 1 and 5, pos_dm1 fills 71, 72, 91 and 92.
     */
    private Boolean pos_1_active_home, pos_2_active_home, pos_3_active_home,
            pos_6_active_home, pos_7_active_home, pos_8_active_home,
            pos_11_active_home, pos_12_active_home, pos_13_active_home,
            pos_16_active_home, pos_17_active_home, pos_dm1_active_home;

    /**
     * Home players keyed by slot: 0 is the goalkeeper slot, 1 to 17 the regular slots, 71, 72, 91
     * and 92 the pos_dm1 group. A swap replaces the value at one key, then the rebuild clears the
     * map and refills it.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    /**
     * Home bench, addressed by list index during the search; after a rebuild it is re-sorted by
     * position group ascending.
     */
    private final ArrayList<Player_multiplayer> subs_home;

    /**
     * Away counterparts of the home slot-group switches, with the same null rule and the same key
     * sets per flag.
     */
    private Boolean pos_1_active_away, pos_2_active_away, pos_3_active_away,
            pos_6_active_away, pos_7_active_away, pos_8_active_away,
            pos_11_active_away, pos_12_active_away, pos_13_active_away,
            pos_16_active_away, pos_17_active_away, pos_dm1_active_away;

    /**
     * Away players keyed by slot, using the same key scheme as the home map.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;
    /**
     * Away bench, searched by index and re-sorted by group after an away rebuild.
     */
    private final ArrayList<Player_multiplayer> subs_away;

    /**
     * Per-slot values keyed by Integer; after a swap the rebuild overwrites keys 1 to 15 of the
     * swapping side's maps with 30000.0, and keys outside that range are left as they were.
     */
    private final HashMap<Integer, Double> possession_attack_home,
            possession_defend_home,
            possession_attack_away,
            possession_defend_away;
    /**
     * Same key range and reset rule as the possession maps; only the side that made the swap has
     * its four maps overwritten.
     */
    private final HashMap<Integer, Double> danger_attack_home,
            danger_defend_home,
            danger_attack_away,
            danger_defend_away;

    /**
     * Current formation per side. Its getId value picks which getPos_4 to getPos_10 value is read
     * for each midfield and attack slot, and that value picks the rating to sort by. An id with no
     * matching branch runs no sort, so the slot takes get(0) in whatever order the last earlier
     * sort left.
     */
    private Formation_multiplayer formation_now_home, formation_now_away;

    /**
     * Tries to replace the player at lineup key id_pos on one side with a bench player of the same
     * position group. moment chooses the ranking: -2 to 0 takes the highest
     * overall_now/atacking_real, 1 or 2 the highest overall_now/overall_real, and any value at or
     * below -3 or at or above 3 the lowest overall_now/fitness. The side's map must hold a player
     * at id_pos, or getPosicao_id throws NullPointerException. If no candidate qualifies, only
     * isCPUChanging changes, to false.
     */
    private void gettingSub(boolean isHome, int id_pos, int moment) {

        int posnow_id;
        int def_now, mid_now, atk_now;

        if (isHome) {

            // Group of the outgoing player. A candidate must have a group above 0 and equal to
            // this, so a player with group 0 at id_pos can never be replaced, since no candidate
            // passes both tests.
            posnow_id = actualLineup_home.get(id_pos).getPosicao_id();

            // Formation counts copied once before the search; they stay fixed through the whole
            // candidate loop and are the limits for the group check.
            def_now = numDEF_home;
            mid_now = numMED_home;
            atk_now = numATK_home;
            // Counts groups 1, 2 and 3 across all lineup entries, including the outgoing player at
            // id_pos; any other group id is not counted anywhere.
            int countATK = 0, countDEF = 0, countMED = 0;

            /** Contando os tipos de jogadores no time */
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                if (entry.getValue().getPosicao_id() == 1) {
                    countDEF++;
                } else if (entry.getValue().getPosicao_id() == 2) {
                    countMED++;
                } else if (entry.getValue().getPosicao_id() == 3) {
                    countATK++;
                }
            }

            /** Começando de vez as trocas! */
            int id_best = -1;

            // The three searches differ only in ratio and direction. For integer moments, -2, -1
            // and 0 use the attacking ratio, 1 and 2 the overall ratio, and values such as -3 or 5
            // fall through to the fitness search in the else branch.
            if (moment > -3 && moment < 3) // Sem fadiga
            {
                if (moment <= 0) /** Qual atributo ele usará na equação - Overall Real ou Atacking Real */ {
                    // Highest overall_now/atacking_real wins. The search starts at 0 and uses
                    // strict >, so a ratio of 0 or less is never chosen and equal ratios keep the
                    // earlier bench index. Example: index 0 at 90/30 = 3 and index 1 at 80/40 = 2
                    // give id_best 0; reversing their order gives id_best 1.
                    double best_overall = 0;
                    id_best = -1;
                    for (int i = 0; i < subs_home.size(); i++) {
                        if (subs_home.get(i).getPosicao_id() > 0 && subs_home.get(i).getPosicao_id() == posnow_id) {
                            if (subs_home.get(i).getPosicao_id() == 1) {
                                // Admits defender candidates only while the lineup's defender
                                // count is at most the formation count. Example: 4 defenders on
                                // the pitch with numDEF_home 4 gives 4 < 5 and is allowed; 5
                                // against 4 rejects every defender. The test does not depend on i,
                                // so it allows or blocks the whole group at once.
                                if (countDEF < def_now + 1) {
                                    if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getAtacking_real()) > best_overall) {
                                        best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getAtacking_real();
                                        id_best = i;
                                    }
                                }
                            }
                            // Not chained with else, but a candidate's group is one value equal to
                            // posnow_id, so at most one of the three blocks runs for any
                            // candidate; the midfield block applies the same count rule against
                            // mid_now.
                            if (subs_home.get(i).getPosicao_id() == 2) {
                                if (countMED < mid_now + 1) {
                                    if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getAtacking_real()) > best_overall) {
                                        best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getAtacking_real();
                                        id_best = i;
                                    }
                                }
                            }
                            // Attackers are admitted while countATK does not exceed atk_now, with
                            // the same ratio and tie rule as the two blocks above.
                            if (subs_home.get(i).getPosicao_id() == 3) {
                                if (countATK < atk_now + 1) {
                                    if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getAtacking_real()) > best_overall) {
                                        best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getAtacking_real();
                                        id_best = i;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Used for moment 1 or 2: highest overall_now/overall_real among same-group
                    // candidates, starting from 0 with strict >. Example: 90/30 = 3 beats 80/40 =
                    // 2 wherever they sit in the list, and equal ratios keep the lower index.
                    double best_overall = 0;
                    id_best = -1;
                    for (int i = 0; i < subs_home.size(); i++) {
                        if (subs_home.get(i).getPosicao_id() > 0 && subs_home.get(i).getPosicao_id() == posnow_id) {
                            if (subs_home.get(i).getPosicao_id() == 1) {
                                // The group count checks here are the same as in the
                                // attacking-ratio branch; only the divisor changes.
                                if (countDEF < def_now + 1) {
                                    if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getOverall_real()) > best_overall) {
                                        best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getOverall_real();
                                        id_best = i;
                                    }
                                }
                            }
                            if (subs_home.get(i).getPosicao_id() == 2) {
                                if (countMED < mid_now + 1) {
                                    if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getOverall_real()) > best_overall) {
                                        best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getOverall_real();
                                        id_best = i;
                                    }
                                }
                            }
                            if (subs_home.get(i).getPosicao_id() == 3) {
                                if (countATK < atk_now + 1) {
                                    if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getOverall_real()) > best_overall) {
                                        best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getOverall_real();
                                        id_best = i;
                                    }
                                }
                            }
                        }
                    }
                }
            } else /** Será definido pelo baixo valor de overall x cansaço */ {
                // Lowest overall_now/fitness wins. The start value 1000 means any ratio below 1000
                // can win and one at or above 1000 never does; strict < keeps the earliest of
                // equal ratios. Example: index 0 at 90/30 = 3 and index 1 at 60/30 = 2 give
                // id_best 1.
                double best_overall = 1000;
                id_best = -1;
                for (int i = 0; i < subs_home.size(); i++) {
                    if (subs_home.get(i).getPosicao_id() > 0 && subs_home.get(i).getPosicao_id() == posnow_id) {
                        if (subs_home.get(i).getPosicao_id() == 1) {
                            // The group count rules match the other two searches, so a group
                            // already over its formation count blocks the swap whatever the
                            // fitness values are.
                            if (countDEF < def_now + 1) {
                                if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getFitness()) < best_overall) {
                                    best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getFitness();
                                    id_best = i;
                                }
                            }
                        }
                        if (subs_home.get(i).getPosicao_id() == 2) {
                            if (countMED < mid_now + 1) {
                                if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getFitness()) < best_overall) {
                                    best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getFitness();
                                    id_best = i;
                                }
                            }
                        }
                        if (subs_home.get(i).getPosicao_id() == 3) {
                            if (countATK < atk_now + 1) {
                                if ((subs_home.get(i).getOverall_now() / subs_home.get(i).getFitness()) < best_overall) {
                                    best_overall = subs_home.get(i).getOverall_now() / subs_home.get(i).getFitness();
                                    id_best = i;
                                }
                            }
                        }
                    }
                }
            }

            // id_best stays -1 when the bench is empty, when no bench player shares the outgoing
            // group, or when the count check rejected that group; in each case nothing in the
            // lineup or lists changes.
            if (id_best != -1) {
                isCPUChanging = true;
                // The outgoing id is read before the map entry is replaced, because after the put
                // the key id_pos returns the incoming player; checkSetPieces receives this saved
                // id.
                int idjog_cut = actualLineup_home.get(id_pos).getId_jog();
                // The three appends run before the bench removal below shifts indices, so id_best
                // still points at the chosen player here.
                idSubsHomeIn.add(subs_home.get(id_best).getId_jog());
                nameSubsHomeIn.add(subs_home.get(id_best).getName());
                nameSubsHomeOut.add(actualLineup_home.get(id_pos).getName());
                actualLineup_home.remove(id_pos);
                actualLineup_home.put(id_pos, subs_home.get(id_best));
                // id_best is a primitive int, so this resolves to ArrayList.remove(int index) and
                // takes the chosen player off the bench by position; the object then lives only in
                // the lineup map.
                subs_home.remove(id_best);
                nSubs_home--;

                // Both refresh calls run with the incoming player already in the lineup map and
                // before the slot rebuild below, so they see the swapped player under the old key
                // id_pos.
                refreshFormationStrengh();
                makeSomaAttributes();

                checkSetPieces(isHome, idjog_cut);
            } else {
                // Overwrites any true left by an earlier call, so the rebuild below runs only for
                // a swap made in this call.
                isCPUChanging = false;
            }

        } else {
            // Away side: same precondition that id_pos holds a player, same group rule and same
            // counting as the home branch, applied to actualLineup_away and subs_away.
            posnow_id = actualLineup_away.get(id_pos).getPosicao_id();
            def_now = numDEF_away;
            mid_now = numMED_away;
            atk_now = numATK_away;
            int countATK = 0, countDEF = 0, countMED = 0;

            /** Contando os tipos de jogadores no time */
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                // Looks the player up again by the entry's key; the counts equal what
                // entry.getValue() would give.
                int key = entry.getKey();
                if (actualLineup_away.get(key).getPosicao_id() == 1) {
                    countDEF++;
                } else if (actualLineup_away.get(key).getPosicao_id() == 2) {
                    countMED++;
                } else if (actualLineup_away.get(key).getPosicao_id() == 3) {
                    countATK++;
                }
            }

            /** Começando de vez as trocas! */
            int id_best = -1;

            if (moment > -3 && moment < 3) /** Qual atributo ele usará na equação - Overall Real ou Atacking Real */ {
                if (moment <= 0) {
                    // Away search on overall_now/atacking_real for moment -2 to 0, with the same
                    // per-group count gate and the same tie rule, where the earliest index wins on
                    // equal ratios.
                    double best_overall = 0;
                    id_best = -1;
                    for (int i = 0; i < subs_away.size(); i++) {
                        // For the away side, as on the home side, a candidate is kept only when
                        // its position group matches the outgoing player's group.
                        if (subs_away.get(i).getPosicao_id() > 0 && subs_away.get(i).getPosicao_id() == posnow_id) {
                            if (subs_away.get(i).getPosicao_id() == 1) {
                                if (countDEF < def_now + 1) {
                                    if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getAtacking_real()) > best_overall) {
                                        best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getAtacking_real();
                                        id_best = i;
                                    }
                                }
                            }
                            if (subs_away.get(i).getPosicao_id() == 2) {
                                if (countMED < mid_now + 1) {
                                    if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getAtacking_real()) > best_overall) {
                                        best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getAtacking_real();
                                        id_best = i;
                                    }
                                }
                            }
                            if (subs_away.get(i).getPosicao_id() == 3) {
                                if (countATK < atk_now + 1) {
                                    if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getAtacking_real()) > best_overall) {
                                        best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getAtacking_real();
                                        id_best = i;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Away search on overall_now/overall_real for moment 1 or 2, maximum wins,
                    // starting at 0.
                    double best_overall = 0;
                    id_best = -1;
                    for (int i = 0; i < subs_away.size(); i++) {
                        if (subs_away.get(i).getPosicao_id() > 0 && subs_away.get(i).getPosicao_id() == posnow_id) {
                            if (subs_away.get(i).getPosicao_id() == 1) {
                                if (countDEF < def_now + 1) {
                                    if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getOverall_real()) > best_overall) {
                                        best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getOverall_real();
                                        id_best = i;
                                    }
                                }
                            }
                            if (subs_away.get(i).getPosicao_id() == 2) {
                                if (countMED < mid_now + 1) {
                                    if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getOverall_real()) > best_overall) {
                                        best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getOverall_real();
                                        id_best = i;
                                    }
                                }
                            }
                            if (subs_away.get(i).getPosicao_id() == 3) {
                                if (countATK < atk_now + 1) {
                                    if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getOverall_real()) > best_overall) {
                                        best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getOverall_real();
                                        id_best = i;
                                    }
                                }
                            }
                        }
                    }
                }
            } else /** Será definido pelo baixo valor de overall x cansaço */ {
                // Away fitness search for moments outside -2 to 2: lowest overall_now/fitness
                // below the 1000 start wins, and the earliest index wins on equal ratios.
                double best_overall = 1000;
                id_best = -1;
                for (int i = 0; i < subs_away.size(); i++) {
                    if (subs_away.get(i).getPosicao_id() > 0 && subs_away.get(i).getPosicao_id() == posnow_id) {
                        if (subs_away.get(i).getPosicao_id() == 1) {
                            if (countDEF < def_now + 1) {
                                if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getFitness()) < best_overall) {
                                    best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getFitness();
                                    id_best = i;
                                }
                            }
                        }
                        if (subs_away.get(i).getPosicao_id() == 2) {
                            if (countMED < mid_now + 1) {
                                if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getFitness()) < best_overall) {
                                    best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getFitness();
                                    id_best = i;
                                }
                            }
                        }
                        if (subs_away.get(i).getPosicao_id() == 3) {
                            if (countATK < atk_now + 1) {
                                if ((subs_away.get(i).getOverall_now() / subs_away.get(i).getFitness()) < best_overall) {
                                    best_overall = subs_away.get(i).getOverall_now() / subs_away.get(i).getFitness();
                                    id_best = i;
                                }
                            }
                        }
                    }
                }
            }

            // Away swap follows the home order: the outgoing id is saved before the map entry
            // changes, the three lists are appended before the bench index shifts, and nSubs_away
            // goes down by one.
            if (id_best != -1) {
                isCPUChanging = true;
                int idjog_cut = actualLineup_away.get(id_pos).getId_jog();
                idSubsAwayIn.add(subs_away.get(id_best).getId_jog());
                nameSubsAwayIn.add(subs_away.get(id_best).getName());
                nameSubsAwayOut.add(actualLineup_away.get(id_pos).getName());
                actualLineup_away.remove(id_pos);
                actualLineup_away.put(id_pos, subs_away.get(id_best));
                // Index-based removal, as on the home side, since id_best is an int.
                subs_away.remove(id_best);
                nSubs_away--;
                refreshFormationStrengh();
                makeSomaAttributes();

                // isHome is false on this path, so checkSetPieces receives the away flag together
                // with the away outgoing id.
                checkSetPieces(isHome, idjog_cut);
            } else {
                // Clears any earlier true so the away rebuild is skipped when this call found no
                // candidate.
                isCPUChanging = false;
            }
        }

        /** Se houve troca, refazer as posições do time */
        if (isCPUChanging) {
            // Comparators 1 to 12 each sort descending by one role rating by comparing second with
            // first, so after a sort get(0) is the best remaining player for that role.
            // ArrayList.sort is stable, so players with equal ratings keep their relative order
            // from the previous sort.
            Comparator<Player_multiplayer> comparator1 = (first, second) -> {
                double firstRating = first.getOverall_gk_real();
                return Double.compare(second.getOverall_gk_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator2 = (first, second) -> {
                double firstRating = first.getOverall_cb_real();
                return Double.compare(second.getOverall_cb_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator3 = (first, second) -> {
                double firstRating = first.getOverall_fb_real();
                return Double.compare(second.getOverall_fb_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator4 = (first, second) -> {
                double firstRating = first.getOverall_cm_attack_real();
                return Double.compare(second.getOverall_cm_attack_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator5 = (first, second) -> {
                double firstRating = first.getOverall_cm_center_real();
                return Double.compare(second.getOverall_cm_center_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator6 = (first, second) -> {
                double firstRating = first.getOverall_cm_defend_real();
                return Double.compare(second.getOverall_cm_defend_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator7 = (first, second) -> {
                double firstRating = first.getOverall_wm_attack_real();
                return Double.compare(second.getOverall_wm_attack_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator8 = (first, second) -> {
                double firstRating = first.getOverall_wm_center_real();
                return Double.compare(second.getOverall_wm_center_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator9 = (first, second) -> {
                double firstRating = first.getOverall_wm_defend_real();
                return Double.compare(second.getOverall_wm_defend_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator10 = (first, second) -> {
                double firstRating = first.getOverall_st_real();
                return Double.compare(second.getOverall_st_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator11 = (first, second) -> {
                double firstRating = first.getOverall_wg_real();
                return Double.compare(second.getOverall_wg_real(), firstRating);
            };
            Comparator<Player_multiplayer> comparator12 = (first, second) -> {
                double firstRating = first.getOverall_f9_real();
                return Double.compare(second.getOverall_f9_real(), firstRating);
            };
            // Sorts ascending by position group using int subtraction; it is used only to reorder
            // the bench after the rebuild, never on the working list.
            Comparator<Player_multiplayer> comparator13 = (first, second) -> {

                return first.getPosicao_id() - second.getPosicao_id();
            };

            if (isHome) {

                // Every current home lineup player, including the one just swapped in, is copied
                // into a working list before the map is cleared. Each slot then takes get(0) after
                // a sort and removes it, so no player is placed twice and earlier slots get first
                // pick.
                ArrayList<Player_multiplayer> tempArray = new ArrayList<>();

                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    tempArray.add(entry.getValue());
                }

                this.actualLineup_home.clear();

                // Counts restart at zero and grow only for slot groups that get filled, so after
                // the rebuild they follow the active flags, not the previous values.
                this.numDEF_home = 0;
                this.numMED_home = 0;
                this.numATK_home = 0;

                // Overwrites keys 1 to 15 of all four home maps with 30000.0 before the slots are
                // refilled; keys 16, 17, 71, 72, 91 and 92 are not touched by this loop.
                for (int i = 1; i <= 15; i++) {
                    possession_attack_home.put(i, 30000.0);
                    possession_defend_home.put(i, 30000.0);
                    danger_attack_home.put(i, 30000.0);
                    danger_defend_home.put(i, 30000.0);
                }

                // Slot 0 is filled before any flag is checked and without a flag of its own, by
                // the highest goalkeeper rating in the whole lineup.
                tempArray.sort(comparator1);
                this.actualLineup_home.put(0, tempArray.get(0));
                // Every later get(0) or get(1) needs players left in the working list; if the
                // active flags ask for more slots than remain after the goalkeeper, get throws
                // IndexOutOfBoundsException.
                tempArray.remove(0);

                /** Arrumando o restante das posições */

                /** Defesa - Laterais */
                if (pos_1_active_home) {
                    // One sort serves two slots: indices 0 and 1 are the top two full-back
                    // ratings, and removing index 0 twice takes both because the second shifts
                    // into index 0. Keys 1 and 5 get them in that order.
                    tempArray.sort(comparator3);
                    this.actualLineup_home.put(1, tempArray.get(0));
                    this.actualLineup_home.put(5, tempArray.get(1));
                    tempArray.remove(0);
                    tempArray.remove(0);
                    this.numDEF_home += 2;
                }

                /** Zagueiros dos lados */
                if (pos_2_active_home) {
                    // Same pairing for centre backs: the best goes to key 2 and the second best to
                    // key 4, adding 2 defenders.
                    tempArray.sort(comparator2);
                    this.actualLineup_home.put(2, tempArray.get(0));
                    this.actualLineup_home.put(4, tempArray.get(1));
                    tempArray.remove(0);
                    tempArray.remove(0);
                    this.numDEF_home += 2;
                }

                /** Zagueiro no meio */
                if (pos_3_active_home) {
                    // Slot 3 sorts again by the centre-back rating because slots 2 and 4 may
                    // already have removed the top two; it takes the best who remains.
                    tempArray.sort(comparator2);
                    this.actualLineup_home.put(3, tempArray.get(0));
                    tempArray.remove(0);
                    this.numDEF_home++;
                }

                /** DM1 e 2 */
                if (pos_16_active_home) {
                    // Slot 16 takes the best defensive central-midfield rating and slot 17 then
                    // takes the best attacking central-midfield rating from who is left; each adds
                    // one midfielder.
                    tempArray.sort(comparator6);
                    this.actualLineup_home.put(16, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_home++;
                }

                if (pos_17_active_home) {
                    tempArray.sort(comparator4);
                    this.actualLineup_home.put(17, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_home++;
                }

                /** MEIAS DOS LADOS */
                if (pos_6_active_home) {

                    // Slot 6 uses the wide-midfield ratings. The formation id picks which getPos_
                    // value to read, and that value picks the rating: 0 centre, -1 defend,
                    // anything else attack. Example: formation 5 with getPos_6() == -1 sorts by
                    // wm_defend.
                    if (this.formation_now_home.getId() == 1 || this.formation_now_home.getId() == 4) {
                        if (this.formation_now_home.getPos_5() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_5() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (this.formation_now_home.getId() == 5) {
                        if (this.formation_now_home.getPos_6() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_6() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (this.formation_now_home.getId() == 8 || this.formation_now_home.getId() == 9) {
                        if (this.formation_now_home.getPos_4() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_4() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    }

                    // Slot 6 takes the top of whichever ordering is now in place, including an
                    // earlier sort's order when the formation id matched no branch.
                    this.actualLineup_home.put(6, tempArray.get(0));
                    tempArray.remove(0);

                    // Fazendo a 10
                    if (this.formation_now_home.getId() == 1) {
                        // Slot 10 applies the same value rule to a different field per id:
                        // getPos_8 for ids 1 and 8, getPos_9 for 4 and 5, getPos_7 for 9. Slots 6
                        // and 10 cover the same ids (1, 4, 5, 8, 9), so for any other id neither
                        // sorts and they take the next two players of the last earlier ordering.
                        if (this.formation_now_home.getPos_8() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_8() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 4) {
                        if (this.formation_now_home.getPos_9() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_9() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (formation_now_home.getId() == 8) {
                        if (this.formation_now_home.getPos_8() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_8() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (formation_now_home.getId() == 9) {
                        if (this.formation_now_home.getPos_7() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_home.getPos_7() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    }

                    this.actualLineup_home.put(10, tempArray.get(0));
                    tempArray.remove(0);
                    // Slots 6 and 10 together add 2 midfielders, counted only after both are
                    // placed.
                    this.numMED_home += 2;
                }

                if (pos_7_active_home) {

                    /** Meia-centro (posição 7) */
                    if (this.formation_now_home.getId() == 1 || this.formation_now_home.getId() == 6 || this.formation_now_home.getId() == 4 || this.formation_now_home.getId() == 7) {
                        if (this.formation_now_home.getPos_6() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_6() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_home.getId() == 2 || this.formation_now_home.getId() == 3 || this.formation_now_home.getId() == 8 || this.formation_now_home.getId() == 9 || this.formation_now_home.getId() == 11) {
                        if (this.formation_now_home.getPos_5() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_5() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_home.getId() == 5) {
                        if (this.formation_now_home.getPos_7() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_7() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    }

                    this.actualLineup_home.put(7, tempArray.get(0));
                    tempArray.remove(0);

                    // Meia-centro (posição 9)
                    if (this.formation_now_home.getId() == 1 || this.formation_now_home.getId() == 2 || this.formation_now_home.getId() == 3 || this.formation_now_home.getId() == 8) {
                        // Slot 9 reads getPos_7 for ids 1, 2, 3, 8, getPos_8 for 4, 5, 7, getPos_9
                        // for 6 and getPos_6 for 9 and 11. It covers the same ids as slot 7, so an
                        // id outside them leaves both slots taking players in the previous
                        // ordering.
                        if (this.formation_now_home.getPos_7() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_7() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_home.getId() == 4 || this.formation_now_home.getId() == 5 || this.formation_now_home.getId() == 7) {
                        if (this.formation_now_home.getPos_8() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_8() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_home.getId() == 6) {
                        if (this.formation_now_home.getPos_9() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_9() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_home.getId() == 9 || this.formation_now_home.getId() == 11) {
                        if (this.formation_now_home.getPos_6() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_6() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    }

                    this.actualLineup_home.put(9, tempArray.get(0));
                    tempArray.remove(0);

                    // Slots 7 and 9 add 2 midfielders together.
                    this.numMED_home += 2;
                }

                /** DM1 e 2 */
                if (pos_dm1_active_home) {
                    // The pos_dm1 group fills four keys outside 1 to 17. Keys 71 and 72 get the
                    // top two defensive-midfield ratings; after a re-sort of who remains, keys 91
                    // and 92 get the top two attacking-midfield ratings. The group adds 4
                    // midfielders.
                    tempArray.sort(comparator6);
                    this.actualLineup_home.put(71, tempArray.get(0));
                    tempArray.remove(0);
                    this.actualLineup_home.put(72, tempArray.get(0));
                    tempArray.remove(0);

                    tempArray.sort(comparator4);

                    this.actualLineup_home.put(91, tempArray.get(0));
                    tempArray.remove(0);
                    this.actualLineup_home.put(92, tempArray.get(0));
                    tempArray.remove(0);

                    this.numMED_home += 4;
                }

                /** MEIA ATACANTE - 8 */
                if (pos_8_active_home) {
                    // Slot 8 maps values differently from slots 7 and 9: 0 centre, 1 attack, and
                    // anything else, -1 included, defend. Only ids 3, 4, 7 and 8 trigger a sort;
                    // with any other id slot 8 takes get(0) of the previous ordering.
                    if (this.formation_now_home.getId() == 3 || this.formation_now_home.getId() == 8) {
                        if (this.formation_now_home.getPos_6() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_6() == 1) {
                            tempArray.sort(comparator4);
                        } else {
                            tempArray.sort(comparator6);
                        }
                    } else if (this.formation_now_home.getId() == 7 || this.formation_now_home.getId() == 4) {
                        if (this.formation_now_home.getPos_7() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_home.getPos_7() == 1) {
                            tempArray.sort(comparator4);
                        } else {
                            tempArray.sort(comparator6);
                        }
                    }
                    this.actualLineup_home.put(8, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_home += 1;
                }

                /** Pontas (Winger) */
                if (pos_11_active_home) {
                    // Wingers fill keys 11 and 15 from one sort by the winger rating, best first,
                    // adding 2 attackers.
                    tempArray.sort(comparator11);
                    this.actualLineup_home.put(11, tempArray.get(0));
                    this.actualLineup_home.put(15, tempArray.get(1));
                    tempArray.remove(0);
                    tempArray.remove(0);
                    this.numATK_home += 2;
                }

                /** Atacantes */
                if (pos_12_active_home) {
                    // Slot 12 chooses between the striker rating (value 0) and the f9 rating
                    // (value -1). There is no else, so any other value, or an id outside 1, 2, 3,
                    // 7, 8, 9, 11, runs no sort and the slot takes get(0) in the previous
                    // ordering.
                    if (this.formation_now_home.getId() == 1 || this.formation_now_home.getId() == 2 || this.formation_now_home.getId() == 7 || this.formation_now_home.getId() == 8) {
                        if (this.formation_now_home.getPos_9() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_9() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (this.formation_now_home.getId() == 3 || this.formation_now_home.getId() == 9 || this.formation_now_home.getId() == 11) {
                        if (this.formation_now_home.getPos_8() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_8() == -1) {
                            tempArray.sort(comparator12);
                        }
                    }
                    this.actualLineup_home.put(12, tempArray.get(0));
                    tempArray.remove(0);

                    // Slot 14 reads getPos_10 for ids 1, 2, 3, 7, 8, 9 and getPos_9 for id 11,
                    // with the same 0/-1 rule and no fallback sort; the pair 12 and 14 adds 2
                    // attackers.
                    if (formation_now_home.getId() == 1 || this.formation_now_home.getId() == 2 || this.formation_now_home.getId() == 7 || this.formation_now_home.getId() == 8) {
                        if (this.formation_now_home.getPos_10() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_10() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (this.formation_now_home.getId() == 3 || this.formation_now_home.getId() == 9) {
                        if (this.formation_now_home.getPos_10() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_10() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (formation_now_home.getId() == 11) {
                        if (this.formation_now_home.getPos_9() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_9() == -1) {
                            tempArray.sort(comparator12);
                        }
                    }
                    this.actualLineup_home.put(14, tempArray.get(0));
                    tempArray.remove(0);
                    this.numATK_home += 2;
                }

                if (pos_13_active_home) {
                    // Slot 13 reads getPos_9 for ids 3 and 8 and getPos_10 for ids 4, 5, 6, again
                    // choosing striker for 0, f9 for -1, and no sort otherwise.
                    if (this.formation_now_home.getId() == 3 || this.formation_now_home.getId() == 8) {
                        if (this.formation_now_home.getPos_9() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_9() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (this.formation_now_home.getId() == 6 || this.formation_now_home.getId() == 5 || this.formation_now_home.getId() == 4) {
                        if (this.formation_now_home.getPos_10() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_home.getPos_10() == -1) {
                            tempArray.sort(comparator12);
                        }
                    }
                    this.actualLineup_home.put(13, tempArray.get(0));
                    tempArray.remove(0);
                    this.numATK_home += 1;
                }

                // Reordering the bench by group means a bench index taken before this call may no
                // longer point to the same player afterwards.
                subs_home.sort(comparator13);

                /** Setando os atributos de cada posição */
                if (pos_1_active_home) {
                    // Strength setters are called only for keys the rebuild filled, each with the
                    // player now at that key; slot 0 is not passed to setStrenghAttributesHome.
                    setStrenghAttributesHome(1, actualLineup_home.get(1));
                    setStrenghAttributesHome(5, actualLineup_home.get(5));
                }
                if (pos_2_active_home) {
                    setStrenghAttributesHome(2, actualLineup_home.get(2));
                    setStrenghAttributesHome(4, actualLineup_home.get(4));
                }
                if (pos_3_active_home) {
                    setStrenghAttributesHome(3, actualLineup_home.get(3));
                }
                if (pos_6_active_home) {
                    setStrenghAttributesHome(6, actualLineup_home.get(6));
                    setStrenghAttributesHome(10, actualLineup_home.get(10));
                }
                if (pos_7_active_home) {
                    setStrenghAttributesHome(7, actualLineup_home.get(7));
                    setStrenghAttributesHome(9, actualLineup_home.get(9));
                }
                // The four pos_dm1 keys are each set separately, in the order 71, 91, 72, 92.
                if (pos_dm1_active_home) {
                    setStrenghAttributesHome(71, actualLineup_home.get(71));
                    setStrenghAttributesHome(91, actualLineup_home.get(91));
                    setStrenghAttributesHome(72, actualLineup_home.get(72));
                    setStrenghAttributesHome(92, actualLineup_home.get(92));
                }
                if (pos_8_active_home) {
                    setStrenghAttributesHome(8, actualLineup_home.get(8));
                }
                if (pos_16_active_home) {
                    setStrenghAttributesHome(16, actualLineup_home.get(16));
                    setStrenghAttributesHome(17, actualLineup_home.get(17));
                }
                if (pos_11_active_home) {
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

                // Consertando pos_8
                setStrenghAttributesHomeSpecial8();
                // Both special setters run last, after every regular home slot has been set by the
                // calls above.
                setStrenghAttributesSpecial3_home();

            } else {

                // Away rebuild: same working-list method as home. All away lineup players are
                // copied out, the map is cleared, and each slot takes get(0) after a sort and
                // removes it.
                ArrayList<Player_multiplayer> tempArray = new ArrayList<>();

                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    tempArray.add(entry.getValue());
                }

                this.actualLineup_away.clear();

                // Away counts restart at zero and are rebuilt only from the slot groups filled
                // below.
                this.numDEF_away = 0;
                this.numMED_away = 0;
                this.numATK_away = 0;

                // Overwrites keys 1 to 15 of the four away maps with 30000.0; keys beyond 15 keep
                // their previous values.
                for (int i = 1; i <= 15; i++) {
                    this.possession_attack_away.put(i, 30000.0);
                    this.possession_defend_away.put(i, 30000.0);
                    this.danger_attack_away.put(i, 30000.0);
                    this.danger_defend_away.put(i, 30000.0);
                }

                // Away slot 0 takes the best goalkeeper rating before any flag is read, and later
                // get calls need enough players left.
                tempArray.sort(comparator1);

                this.actualLineup_away.put(0, tempArray.get(0));
                tempArray.remove(0);

                /** Arrumando o restante das posições */

                /** Defesa - Laterais */
                if (pos_1_active_away) {
                    // Away full backs: one sort, best to key 1 and second best to key 5, both
                    // removed from index 0.
                    tempArray.sort(comparator3);
                    this.actualLineup_away.put(1, tempArray.get(0));
                    this.actualLineup_away.put(5, tempArray.get(1));
                    tempArray.remove(0);
                    tempArray.remove(0);
                    this.numDEF_away += 2;
                }

                /** Zagueiros dos lados */
                if (pos_2_active_away) {
                    // Away centre backs at keys 2 and 4, then slot 3 re-sorts for the best
                    // remaining centre-back rating.
                    tempArray.sort(comparator2);
                    this.actualLineup_away.put(2, tempArray.get(0));
                    this.actualLineup_away.put(4, tempArray.get(1));
                    tempArray.remove(0);
                    tempArray.remove(0);
                    this.numDEF_away += 2;
                }

                /** Zagueiro no meio */
                if (pos_3_active_away) {
                    tempArray.sort(comparator2);
                    this.actualLineup_away.put(3, tempArray.get(0));
                    tempArray.remove(0);
                    this.numDEF_away++;
                }

                /** DM1 e 2 */
                if (pos_16_active_away) {
                    // Away slot 16 takes the best defensive central-midfield rating, then slot 17
                    // the best attacking one from the rest.
                    tempArray.sort(comparator6);
                    this.actualLineup_away.put(16, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_away++;
                }

                if (pos_17_active_away) {
                    tempArray.sort(comparator4);
                    this.actualLineup_away.put(17, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_away++;
                }

                /** MEIAS DOS LADOS */
                if (pos_6_active_away) {

                    // Away slot 6 uses the same id-to-field table and the same value rule as home:
                    // 0 centre, -1 defend, anything else attack.
                    if (this.formation_now_away.getId() == 1 || this.formation_now_away.getId() == 4) {
                        if (this.formation_now_away.getPos_5() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_5() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (this.formation_now_away.getId() == 5) {
                        if (this.formation_now_away.getPos_6() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_6() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (this.formation_now_away.getId() == 8 || this.formation_now_away.getId() == 9) {
                        if (this.formation_now_away.getPos_4() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_4() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    }

                    this.actualLineup_away.put(6, tempArray.get(0));
                    tempArray.remove(0);

                    // Fazendo a 10
                    if (this.formation_now_away.getId() == 1) {
                        if (this.formation_now_away.getPos_8() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_8() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 4) {
                        if (this.formation_now_away.getPos_9() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_9() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (formation_now_away.getId() == 8) {
                        if (this.formation_now_away.getPos_8() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_8() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    } else if (formation_now_away.getId() == 9) {
                        if (this.formation_now_away.getPos_7() == 0) {
                            tempArray.sort(comparator8);
                        } else if (this.formation_now_away.getPos_7() == -1) {
                            tempArray.sort(comparator9);
                        } else {
                            tempArray.sort(comparator7);
                        }
                    }
                    this.actualLineup_away.put(10, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_away += 2;
                }

                if (pos_7_active_away) {

                    /** Meia-centro (posição 7) */
                    if (this.formation_now_away.getId() == 1 || this.formation_now_away.getId() == 6 || this.formation_now_away.getId() == 4 || this.formation_now_away.getId() == 7) {
                        if (this.formation_now_away.getPos_6() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_6() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_away.getId() == 2 || this.formation_now_away.getId() == 3 || this.formation_now_away.getId() == 8 || this.formation_now_away.getId() == 9 || this.formation_now_away.getId() == 11) {
                        if (this.formation_now_away.getPos_5() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_5() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_away.getId() == 5) {
                        if (this.formation_now_away.getPos_7() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_7() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    }

                    this.actualLineup_away.put(7, tempArray.get(0));
                    tempArray.remove(0);

                    // Away slot 9 mirrors home: getPos_7 for ids 1, 2, 3, 8, getPos_8 for 4, 5, 7,
                    // getPos_9 for 6, getPos_6 for 9 and 11.
                    if (this.formation_now_away.getId() == 1 || this.formation_now_away.getId() == 2 || this.formation_now_away.getId() == 3 || this.formation_now_away.getId() == 8) {
                        if (this.formation_now_away.getPos_7() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_7() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_away.getId() == 4 || this.formation_now_away.getId() == 5 || this.formation_now_away.getId() == 7) {
                        if (this.formation_now_away.getPos_8() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_8() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_away.getId() == 6) {
                        if (this.formation_now_away.getPos_9() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_9() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    } else if (this.formation_now_away.getId() == 9 || this.formation_now_away.getId() == 11) {
                        if (this.formation_now_away.getPos_6() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_6() == -1) {
                            tempArray.sort(comparator6);
                        } else {
                            tempArray.sort(comparator4);
                        }
                    }

                    this.actualLineup_away.put(9, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_away += 2;
                }

                /** DM1 e 2 */
                if (pos_dm1_active_away) {
                    // Away pos_dm1 group: keys 71 and 72 from the defensive-midfield sort, then 91
                    // and 92 from the attacking-midfield sort, adding 4 midfielders.
                    tempArray.sort(comparator6);
                    this.actualLineup_away.put(71, tempArray.get(0));
                    tempArray.remove(0);
                    this.actualLineup_away.put(72, tempArray.get(0));
                    tempArray.remove(0);

                    tempArray.sort(comparator4);

                    this.actualLineup_away.put(91, tempArray.get(0));
                    tempArray.remove(0);
                    this.actualLineup_away.put(92, tempArray.get(0));
                    tempArray.remove(0);

                    this.numMED_away += 4;
                }

                /** MEIA ATACANTE - 8 */
                if (pos_8_active_away) {
                    // Away slot 8 uses the slot-8 mapping: 0 centre, 1 attack, any other value
                    // defend, with a sort only for ids 3, 4, 7 and 8.
                    if (this.formation_now_away.getId() == 3 || this.formation_now_away.getId() == 8) {
                        if (this.formation_now_away.getPos_6() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_6() == 1) {
                            tempArray.sort(comparator4);
                        } else {
                            tempArray.sort(comparator6);
                        }
                    } else if (this.formation_now_away.getId() == 7 || this.formation_now_away.getId() == 4) {
                        if (this.formation_now_away.getPos_7() == 0) {
                            tempArray.sort(comparator5);
                        } else if (this.formation_now_away.getPos_7() == 1) {
                            tempArray.sort(comparator4);
                        } else {
                            tempArray.sort(comparator6);
                        }
                    }
                    this.actualLineup_away.put(8, tempArray.get(0));
                    tempArray.remove(0);
                    this.numMED_away += 1;
                }

                /** Pontas (Winger) */
                if (pos_11_active_away) {
                    // Away wingers at keys 11 and 15, the top two by winger rating.
                    tempArray.sort(comparator11);
                    this.actualLineup_away.put(11, tempArray.get(0));
                    this.actualLineup_away.put(15, tempArray.get(1));
                    tempArray.remove(0);
                    tempArray.remove(0);
                    this.numATK_away += 2;
                }

                /** Atacantes */
                if (pos_12_active_away) {
                    // Away slot 12: striker rating for value 0, f9 for -1; other values or
                    // unlisted ids keep the previous ordering.
                    if (this.formation_now_away.getId() == 1 || this.formation_now_away.getId() == 2 || this.formation_now_away.getId() == 7 || this.formation_now_away.getId() == 8) {
                        if (this.formation_now_away.getPos_9() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_9() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (this.formation_now_away.getId() == 3 || this.formation_now_away.getId() == 9 || this.formation_now_away.getId() == 11) {
                        if (this.formation_now_away.getPos_8() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_8() == -1) {
                            tempArray.sort(comparator12);
                        }
                    }
                    this.actualLineup_away.put(12, tempArray.get(0));
                    tempArray.remove(0);

                    // Away slot 14 reads getPos_10 for ids 1, 2, 3, 7, 8, 9 and getPos_9 for id
                    // 11.
                    if (formation_now_away.getId() == 1 || this.formation_now_away.getId() == 2 || this.formation_now_away.getId() == 7 || this.formation_now_away.getId() == 8) {
                        if (this.formation_now_away.getPos_10() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_10() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (this.formation_now_away.getId() == 3 || this.formation_now_away.getId() == 9) {
                        if (this.formation_now_away.getPos_10() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_10() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (formation_now_away.getId() == 11) {
                        if (this.formation_now_away.getPos_9() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_9() == -1) {
                            tempArray.sort(comparator12);
                        }
                    }
                    this.actualLineup_away.put(14, tempArray.get(0));
                    tempArray.remove(0);
                    this.numATK_away += 2;
                }

                if (pos_13_active_away) {
                    // Away slot 13 reads getPos_9 for ids 3 and 8 and getPos_10 for ids 4, 5, 6,
                    // with no fallback sort.
                    if (this.formation_now_away.getId() == 3 || this.formation_now_away.getId() == 8) {
                        if (this.formation_now_away.getPos_9() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_9() == -1) {
                            tempArray.sort(comparator12);
                        }
                    } else if (this.formation_now_away.getId() == 6 || this.formation_now_away.getId() == 5 || this.formation_now_away.getId() == 4) {
                        if (this.formation_now_away.getPos_10() == 0) {
                            tempArray.sort(comparator10);
                        } else if (this.formation_now_away.getPos_10() == -1) {
                            tempArray.sort(comparator12);
                        }
                    }
                    this.actualLineup_away.put(13, tempArray.get(0));
                    tempArray.remove(0);
                    this.numATK_away += 1;
                }

                // Regroups the away bench by ascending group, which changes bench indices for
                // later calls.
                subs_away.sort(comparator13);

                /** Setando os atributos de cada posição */
                if (pos_1_active_away) {
                    // Away strength setters run only for filled keys, each with the player now
                    // placed there; slot 0 is skipped as on the home side.
                    setStrenghAttributesAway(1, actualLineup_away.get(1));
                    setStrenghAttributesAway(5, actualLineup_away.get(5));
                }
                if (pos_2_active_away) {
                    setStrenghAttributesAway(2, actualLineup_away.get(2));
                    setStrenghAttributesAway(4, actualLineup_away.get(4));
                }
                if (pos_3_active_away) {
                    setStrenghAttributesAway(3, actualLineup_away.get(3));
                }
                if (pos_6_active_away) {
                    setStrenghAttributesAway(6, actualLineup_away.get(6));
                    setStrenghAttributesAway(10, actualLineup_away.get(10));
                }
                if (pos_7_active_away) {
                    setStrenghAttributesAway(7, actualLineup_away.get(7));
                    setStrenghAttributesAway(9, actualLineup_away.get(9));
                }
                if (pos_8_active_away) {
                    setStrenghAttributesAway(8, actualLineup_away.get(8));
                }
                if (pos_dm1_active_away) {
                    setStrenghAttributesAway(71, actualLineup_away.get(71));
                    setStrenghAttributesAway(91, actualLineup_away.get(91));
                    setStrenghAttributesAway(72, actualLineup_away.get(72));
                    setStrenghAttributesAway(92, actualLineup_away.get(92));
                }

                if (pos_16_active_away) {
                    setStrenghAttributesAway(16, actualLineup_away.get(16));
                    setStrenghAttributesAway(17, actualLineup_away.get(17));
                }
                if (pos_11_active_away) {
                    setStrenghAttributesAway(11, actualLineup_away.get(11));
                    setStrenghAttributesAway(15, actualLineup_away.get(15));
                }
                if (pos_12_active_away) {
                    setStrenghAttributesAway(12, actualLineup_away.get(12));
                    setStrenghAttributesAway(14, actualLineup_away.get(14));
                }
                if (pos_13_active_away) {
                    setStrenghAttributesAway(13, actualLineup_away.get(13));
                }

                // Consertando pos_8
                setStrenghAttributesAwaySpecial8();
                // Away special setters run after all regular away slots are set, matching the home
                // order.
                setStrenghAttributesSpecial3_away();
            }
        }
    }
}
