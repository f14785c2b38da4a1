/*
 * Estimates how many away players can defend at the ball's current spot, as a number that moves in
 * quarter steps. The single method reads the ball spot, the away lineup, the red-card list, the
 * per-position active flags and the current away formation, all held in fields that must be set
 * beforehand. It picks one of three zones from the ball spot, counts unsent-off lineup players
 * whose position key falls in that zone, then adds or subtracts 0.25 or 0.5 according to which
 * position flags are set. Where a position is active, the formation's id decides which getPos slot
 * is read.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {

    private Boolean pos_3_active_home;

    /**
     * Ball spot; the method reads 21 and above as the defensive zone, 6 to 20 as the middle and 1
     * to 5 as the attack zone. Zero or negative matches no zone, so the method returns 0.
     */
    private int pos_WhereIsTheBall;

    /**
     * These flags are unboxed straight into if conditions, so any flag the current ball spot
     * consults must be non-null or the call throws NullPointerException. Spots 25, 23 and 21 use
     * positions 1, 3 and 5. Middle spots use 6 to 10 on a cycle of five, plus some partner flags.
     * Spots 5 down to 1 use 11 to 15.
     */
    private Boolean pos_1_active_away, pos_3_active_away, pos_5_active_away, pos_6_active_away,
            pos_7_active_away, pos_8_active_away, pos_9_active_away, pos_10_active_away, pos_11_active_away, pos_12_active_away, pos_13_active_away,
            pos_14_active_away, pos_15_active_away, pos_16_active_away, pos_17_active_away;

    /**
     * Player ids compared against getId_jog of each lineup entry; a lineup player whose id appears
     * here is left out of the count.
     */
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();

    /**
     * Keyed by position number; the key range decides the zone a player is counted in: 1 to 5, 6
     * to 10 together with 16 and up, or 11 to 15.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();

    /**
     * getId selects which getPos slot is read for a given position; the getPos results are
     * compared only with 1, 0 and -1. It must be non-null whenever an active flag leads to a
     * formation lookup.
     */
    private Formation_multiplayer formation_now_away;

    // Counts the away players without a red card in the zone of the ball, then adjusts
    // the count by which positions cover the ball's exact spot.
    private double getnumDefensiveplayersAway() {
        // A double is used because every adjustment is a quarter or half step. The result can go
        // below zero: with no lineup keys in the zone and the relevant flag false, it ends at
        // -0.5.
        double numDefensiveplayersAway = 0;
        // Reset for each lineup entry before the red-card scan.
        boolean playerRed;

        // The branches are tested from the highest threshold down, so the later checks for 6 and
        // up and 1 and up only ever see spots 6 to 20 and 1 to 5.
        if (pos_WhereIsTheBall >= 21) {//Zone defensive away

            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                // Only keys 1 to 5 count in this zone; entries under any other key are ignored
                // here.
                if (entry.getKey() >= 1 && entry.getKey() <= 5) {//Defenders
                    playerRed = false;
                    // Scans the whole list without breaking early, so a duplicated red-card id
                    // only sets the flag again and does not change the count.
                    for (int i = 0; i < playersIDredcard_away.size(); i++) {
                        if (playersIDredcard_away.get(i) == entry.getValue().getId_jog()) {
                            playerRed = true;
                        }
                    }
                    // Example: five entries under keys 1 to 5 with one of them in the red-card
                    // list give a raw count of 4.
                    if (!playerRed) numDefensiveplayersAway++;
                }
            }

            // Example at spot 25 with a raw count of 5: position 1 active and getPos_1 equal to 1
            // gives 4.75. Active with any other slot value leaves 5, and inactive gives 4.5.
            if (pos_WhereIsTheBall == 25) {
                if (pos_1_active_away) {
                    if (formation_now_away.getPos_1() == 1) numDefensiveplayersAway -= 0.25;
                } else numDefensiveplayersAway -= 0.5;
            }
            // The two adjustments at spot 23 are independent. Position 3 inactive and position 16
            // active gives 5 - 0.5 + 0.25 = 4.75. Spots 22 and 24 have no rule, so the raw count
            // stands there.
            if (pos_WhereIsTheBall == 23) {
                if (!pos_3_active_away) numDefensiveplayersAway -= 0.5;
                if (pos_16_active_away) numDefensiveplayersAway += 0.25;
            }

            if (pos_WhereIsTheBall == 21) {
                // When active, formation ids 1, 2, 3, 4 and 11 read getPos_4, and ids 5, 6 and 7
                // read getPos_5. Any other id leaves the count unchanged. The same id lists are
                // reused for the position 5 bonus at spots 16 and 11.
                if (pos_5_active_away) {
                    if (formation_now_away.getId() == 4 || formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 3 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_4() == 1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;
            }

        } else if (pos_WhereIsTheBall >= 6) {//Zone Middle away

            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {

                // The middle zone counts keys 6 to 10 and also every key from 16 upward, so those
                // higher positions count only while the ball is in the middle.
                if ((entry.getKey() >= 6 && entry.getKey() <= 10) || entry.getKey() >= 16) {//Midfielders and positions from 16 up
                    playerRed = false;
                    for (int i = 0; i < playersIDredcard_away.size(); i++) {
                        if (playersIDredcard_away.get(i) == entry.getValue().getId_jog()) playerRed = true;
                    }
                    if (!playerRed) numDefensiveplayersAway++;
                }

            }

            // Spots 20 to 16 share one rule. If the position's flag is set, the chosen slot
            // subtracts 0.5 when it is 1 and 0.25 when it is 0, and any other value subtracts
            // nothing. If the flag is not set, 0.5 is always subtracted.
            if (pos_WhereIsTheBall == 20) {

                if (pos_6_active_away) {
                    // Example: formation id 1 with getPos_5 equal to 0 and five middle players
                    // gives 4.75. If position 1 is active and getPos_1 is 1, the bonus below
                    // brings it back to 5. Ids 2, 3, 6, 7 and 11 fall through all three branches
                    // and leave the count unchanged.
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_5() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 8 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_4() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_4() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

                // A bonus added after the position 6 adjustment; it applies only when getPos_1 is
                // exactly 1.
                if (pos_1_active_away) {
                    if (formation_now_away.getPos_1() == 1) numDefensiveplayersAway += 0.25;
                }
            } else if (pos_WhereIsTheBall == 19) {

                // Position 7 uses three id groups. Ids 2, 3, 8, 9 and 11 read getPos_5, ids 1, 4,
                // 6 and 7 read getPos_6, and id 5 reads getPos_7. The same grouping is used again
                // at spots 14 and 9.
                if (pos_7_active_away) {
                    if (formation_now_away.getId() == 2 || formation_now_away.getId() == 3 ||
                            formation_now_away.getId() == 8 || formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_5() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4 ||
                            formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

            } else if (pos_WhereIsTheBall == 18) {

                // Only ids 3 and 8 (getPos_6) and ids 7 and 4 (getPos_7) have a rule for position
                // 8. With any other id an active position 8 changes nothing.
                if (pos_8_active_away) {
                    if (formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;

                    } else if (formation_now_away.getId() == 7 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

                // Unlike the other bonuses here, this half step depends only on the flag and reads
                // no formation slot.
                if (pos_16_active_away) numDefensiveplayersAway += 0.5;
            } else if (pos_WhereIsTheBall == 17) {

                // Position 9 uses four id groups. Ids 9 and 11 read getPos_6, ids 4, 5 and 7 read
                // getPos_8, ids 1, 2, 3 and 8 read getPos_7, and id 6 reads getPos_9. The grouping
                // repeats at spots 12 and 7.
                if (pos_9_active_away) {
                    if (formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 4 || formation_now_away.getId() == 5 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_8() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_8() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 6) {
                        if (formation_now_away.getPos_9() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_9() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

            } else if (pos_WhereIsTheBall == 16) {

                // Position 10: ids 1 and 8 read getPos_8, ids 5 and 4 read getPos_9, and id 9
                // reads getPos_7. Other ids leave the count as it is when the flag is set.
                if (pos_10_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_8() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_8() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_9() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_9() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

                // The same id lists and slots as the spot 21 rule, but here the value is added
                // rather than subtracted.
                if (pos_5_active_away) {
                    if (formation_now_away.getId() == 4 || formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 3 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_4() == 1) numDefensiveplayersAway += 0.25;
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway += 0.25;
                    }
                }
            } else if (pos_WhereIsTheBall == 15) {

                // Spots 15 to 11 share one rule: a slot value of 1 or -1 subtracts 0.25 and 0
                // subtracts nothing. An inactive flag still costs 0.5. Example: id 5 with getPos_6
                // equal to -1 and a raw count of 5 gives 4.75.
                if (pos_6_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_5() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 8 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_4() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_4() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

            } else if (pos_WhereIsTheBall == 14) {

                // The same id grouping for position 7 as at spot 19, with the spot 15 to 11 step
                // sizes.
                if (pos_7_active_away) {
                    if (formation_now_away.getId() == 2 || formation_now_away.getId() == 3 ||
                            formation_now_away.getId() == 8 || formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_5() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4 ||
                            formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;
            } else if (pos_WhereIsTheBall == 13) {

                // Position 8 again has rules only for ids 3, 8, 7 and 4.
                if (pos_8_active_away) {
                    if (formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.25;

                    } else if (formation_now_away.getId() == 7 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

            } else if (pos_WhereIsTheBall == 12) {

                // The same four id groups for position 9 as at spot 17.
                if (pos_9_active_away) {
                    if (formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_6() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 4 || formation_now_away.getId() == 5 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_8() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_8() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_7() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 6) {
                        if (formation_now_away.getPos_9() == 1) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

            } else if (pos_WhereIsTheBall == 11) {

                if (pos_10_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 8) {
                        // The two slot values are joined in one condition, which gives the same
                        // result as the separate branches used at spots 15 to 12.
                        if (formation_now_away.getPos_8() == 1 || formation_now_away.getPos_8() == -1)
                            numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_9() == 1 || formation_now_away.getPos_9() == -1)
                            numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_7() == 1 || formation_now_away.getPos_7() == -1)
                            numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;


                // The same position 5 bonus as at spot 16, added after the position 10 adjustment.
                if (pos_5_active_away) {
                    if (formation_now_away.getId() == 4 || formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 3 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_4() == 1) numDefensiveplayersAway += 0.25;
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_5() == 1) numDefensiveplayersAway += 0.25;
                    }
                }
            } else if (pos_WhereIsTheBall == 10) {

                // Spots 10 to 6 reverse the slot scale: 0 subtracts 0.25, -1 subtracts 0.5, and 1
                // subtracts nothing. Example: id 8 with getPos_4 equal to -1 and a raw count of 5
                // gives 4.5.
                if (pos_6_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_5() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_5() == -1) numDefensiveplayersAway -= 0.50;
                    } else if (formation_now_away.getId() == 5) {
                        if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.50;
                    } else if (formation_now_away.getId() == 8 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_4() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_4() == -1) numDefensiveplayersAway -= 0.50;
                    }
                } else numDefensiveplayersAway -= 0.5;

                // No formation id check here; only getPos_7 equal to -1 matters for this bonus.
                if (pos_11_active_away && (formation_now_away.getPos_7() == -1))
                    numDefensiveplayersAway += 0.25;
            } else if (pos_WhereIsTheBall == 9) {

                if (pos_7_active_away) {
                    if (formation_now_away.getId() == 2 || formation_now_away.getId() == 3 ||
                            formation_now_away.getId() == 8 || formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_5() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_5() == -1) numDefensiveplayersAway -= 0.50;
                    } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4 ||
                            formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.50;
                    } else if (formation_now_away.getId() == 5) {
                        if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.50;
                    }
                } else numDefensiveplayersAway -= 0.5;

                // The same id lists and slots as the position 12 rule at spot 4, with the sign
                // reversed, so a -1 slot adds 0.25 here.
                if (pos_12_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 7 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway += 0.25;
                    } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_8() == -1) numDefensiveplayersAway += 0.25;
                    }
                }
            } else if (pos_WhereIsTheBall == 8) {

                if (pos_8_active_away) {
                    if (formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.50;
                    } else if (formation_now_away.getId() == 7 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                        else if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.50;
                    }
                } else numDefensiveplayersAway -= 0.5;


                // A half-step bonus that reads only the flag and no formation slot.
                if (pos_17_active_away) numDefensiveplayersAway += 0.5;

                // Matches the position 13 rule at spot 3 (ids 3 and 9 read getPos_9; ids 4, 5 and
                // 6 read getPos_10), but adds instead of subtracting.
                if (pos_13_active_away) {
                    if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway += 0.25;
                    } else if (formation_now_away.getId() == 4 || formation_now_away.getId() == 5 || formation_now_away.getId() == 6) {
                        if (formation_now_away.getPos_10() == -1) numDefensiveplayersAway += 0.25;
                    }
                }
            } else if (pos_WhereIsTheBall == 7) {

                if (pos_9_active_away) {
                    if (formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_6() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_6() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 4 || formation_now_away.getId() == 5 || formation_now_away.getId() == 7) {
                        if (formation_now_away.getPos_8() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_8() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 6) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_9() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;


                // Matches the position 14 rule at spot 2. The first two id groups both read
                // getPos_10, and id 11 reads getPos_9.
                if (pos_14_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 7 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_10() == -1) numDefensiveplayersAway += 0.25;
                    } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_10() == -1) numDefensiveplayersAway += 0.25;
                    } else if (formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway += 0.25;
                    }
                }
            } else if (pos_WhereIsTheBall == 6) {

                if (pos_10_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_8() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_8() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 4) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_9() == 0) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.50;
                        else if (formation_now_away.getPos_7() == 0) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

                // Matches the spot 1 rule with the sign reversed. Like the position 11 bonus, it
                // has no id check.
                if (pos_15_active_away) {
                    if (formation_now_away.getPos_10() == -1)
                        numDefensiveplayersAway += 0.25;
                }
            }
        } else if (pos_WhereIsTheBall >= 1) {//Zone attack

            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                // Only keys 11 to 15 count in the attack zone.
                if (entry.getKey() >= 11 && entry.getKey() <= 15) { //forwards
                    playerRed = false;
                    for (int i = 0; i < playersIDredcard_away.size(); i++) {
                        if (playersIDredcard_away.get(i) == entry.getValue().getId_jog()) playerRed = true;
                    }
                    if (!playerRed) numDefensiveplayersAway++;
                }
            }


            // Attack spots subtract 0.25 only when the chosen slot is -1, and 0.5 when the flag is
            // not set. Example: position 11 active, getPos_7 equal to -1 and three forwards give
            // 2.75.
            if (pos_WhereIsTheBall == 5) {
                if (pos_11_active_away) {
                    if (formation_now_away.getPos_7() == -1) numDefensiveplayersAway -= 0.25;
                } else numDefensiveplayersAway -= 0.5;
            } else if (pos_WhereIsTheBall == 4) {

                if (pos_12_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 7 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_8() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;
            } else if (pos_WhereIsTheBall == 3) {

                if (pos_13_active_away) {
                    if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 4 || formation_now_away.getId() == 5 || formation_now_away.getId() == 6) {
                        if (formation_now_away.getPos_10() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;
                // Applied after the position 13 adjustment whether or not position 13 is active.
                if (pos_17_active_away) numDefensiveplayersAway += 0.25;
            } else if (pos_WhereIsTheBall == 2) {

                if (pos_14_active_away) {
                    if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                            formation_now_away.getId() == 7 || formation_now_away.getId() == 8) {
                        if (formation_now_away.getPos_10() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9) {
                        if (formation_now_away.getPos_10() == -1) numDefensiveplayersAway -= 0.25;
                    } else if (formation_now_away.getId() == 11) {
                        if (formation_now_away.getPos_9() == -1) numDefensiveplayersAway -= 0.25;
                    }
                } else numDefensiveplayersAway -= 0.5;

            } else if (pos_WhereIsTheBall == 1) {
                if (pos_15_active_away) {
                    if (formation_now_away.getPos_10() == -1)
                        numDefensiveplayersAway -= 0.25;
                } else numDefensiveplayersAway -= 0.5;
            }

        }
        // Returned without rounding or clamping, so fractional and negative values reach the
        // caller unchanged.
        return numDefensiveplayersAway;
    }

}
