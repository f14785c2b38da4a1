/*
 * Scores how well the home side covers the ball's current zone, as a fractional player count. The
 * ball position picks one of three bands of lineup slots. Each player in that band who is not on
 * the red-card list adds 1. Zone-specific quarter and half steps are then applied, read from the
 * per-position active flags and from the current formation's id and getPos_N values. The lineup,
 * the red-card list, every flag the chosen zone reads and the formation are dereferenced directly,
 * so they must be set before the method runs.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Nothing shown changes these fields. The one method reads them all and returns a value computed
 * only from the state at the moment of the call.
 */
public class Match_multiplayer {

    /**
     * The whole calculation branches on this value. Values up to 5, including 0 and negatives, use
     * the first band. Values 6 to 20 use the middle band, and anything above 20 uses the last
     * band. Positions 2, 4 and those above 25 get the band count with no further adjustment.
     */
    private int pos_WhereIsTheBall;

    /**
     * There are flags for positions 1, 3 and 5 to 17. Each is tested as the main flag of its own
     * zone, and some are also tested as a neighbour bonus elsewhere: 16 at balls 3 and 8, 17 at 18
     * and 23, 1 at 6, 5 at 10 and 15, 11 to 15 at 16 to 20. These are boxed Booleans unboxed in if
     * tests.
     */
    private Boolean pos_1_active_home, pos_3_active_home, pos_5_active_home,
            pos_6_active_home, pos_7_active_home, pos_8_active_home,
            pos_9_active_home, pos_10_active_home, pos_11_active_home,
            pos_12_active_home, pos_13_active_home, pos_14_active_home,
            pos_15_active_home, pos_16_active_home, pos_17_active_home;

    /**
     * Each entry is compared with getId_jog of a lineup player, and a match removes that player
     * from the count. Order does not matter. A duplicate entry changes nothing, because the scan
     * only sets a flag.
     */
    private final ArrayList<Integer> playersIDredcard_home;

    /**
     * Keys are slot numbers and decide which band a player belongs to: 1 to 5, then 6 to 10 plus
     * any key 16 or higher, then 11 to 15. A key of 0 or below is never counted in any band.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;

    /**
     * getId selects which getPos_N value a zone inspects. Those values are compared only against
     * 1, 0 and -1. An id not named in a zone's branches gets no formation adjustment there while
     * the flag is active.
     */
    private Formation_multiplayer formation_now_home;

    // Counts home players (not sent off) in the ball's zone, adjusted by the formation's
    // coverage of the ball's position.
    private double getnumDefensiveplayersHome() {

        // The count starts at zero, gains whole units per eligible player, then moves in steps of
        // 0.25 or 0.5. It can go below zero. For example, an empty lineup with the ball at 1 and
        // pos_1 inactive gives -0.5.
        double playersOnDefense_plus_formation = 0;

        if (pos_WhereIsTheBall <= 5) {

            // First band: only slots 1 to 5 are counted here.
            for (Map.Entry<Integer, Player_multiplayer> tmp_l : actualLineup_home.entrySet()) {
                if ((tmp_l.getKey() >= 1 && tmp_l.getKey() <= 5)) {

                    boolean isRedCard = false;
                    // The whole red-card list is scanned for every candidate, with no early exit.
                    // Cost is lineup size times list size, and the result is the same as stopping
                    // at the first match.
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == tmp_l.getValue().getId_jog()) {
                            isRedCard = true;
                        }
                    }

                    if (!isRedCard) {
                        // Each player who survives the red-card check adds exactly 1. The
                        // fractional parts come only from the zone rules below.
                        playersOnDefense_plus_formation += 1;
                    }
                }
            }

            // Ball 1 is active with getPos_1 equal to 1, so it loses 0.25; any other value loses
            // nothing. An inactive flag loses 0.5. Example: four unsent players in slots 1 to 5,
            // active, getPos_1 1, gives 3.75.
            if (pos_WhereIsTheBall == 1) {
                if (pos_1_active_home) {
                    if (formation_now_home.getPos_1() == 1) {
                        playersOnDefense_plus_formation -= 0.25;
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }

            // Both tests run independently, so they can combine. If pos_3 is inactive and pos_16
            // is active, the total is -0.5 + 0.25 = -0.25. This zone never consults the formation.
            if (pos_WhereIsTheBall == 3) {
                if (!pos_3_active_home) {
                    playersOnDefense_plus_formation -= 0.5;
                }
                if (pos_16_active_home) {
                    playersOnDefense_plus_formation += 0.25;
                }
            }


            // While pos_5 is active, ids 1, 2, 3, 4 and 11 check getPos_4, and ids 5, 6 and 7
            // check getPos_5; a value of 1 costs 0.25. Other ids cost nothing. The same test, with
            // the sign flipped, reappears as the bonus at balls 10 and 15.
            if (pos_WhereIsTheBall == 5) {
                if (pos_5_active_home) {
                    if (formation_now_home.getId()
                            == 4 || formation_now_home.getId()
                            == 1 || formation_now_home.getId() == 2
                            || formation_now_home.getId() == 3 || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_4() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 6
                            || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }

        } else if (pos_WhereIsTheBall <= 20) {
            // Middle band, balls 6 to 20. The candidate set is recounted here from scratch, not
            // carried over from the first band.
            for (Map.Entry<Integer, Player_multiplayer> tmp_l2 : actualLineup_home.entrySet()) {
                // Slots 11 to 15 are excluded from this band and counted only in the last band.
                // Every slot numbered 16 or above is included.
                if ((tmp_l2.getKey() >= 6 && tmp_l2.getKey() <= 10) || tmp_l2.getKey() >= 16) {

                    boolean isRedCard = false;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == tmp_l2.getValue().getId_jog()) {
                            isRedCard = true;
                        }
                    }
                    if (!isRedCard) {
                        playersOnDefense_plus_formation += 1;
                    }
                }
            }


            // Balls 6, 11 and 16 share the pos_6 flag and the same id grouping: ids 1 and 4 read
            // getPos_5, id 5 reads getPos_6, ids 8 and 9 read getPos_4. At ball 6, a value of 1
            // costs 0.5, 0 costs 0.25 and -1 costs nothing. Balls 7 to 10 follow this same cost
            // table.
            if (pos_WhereIsTheBall == 6) {
                if (pos_6_active_home) {
                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_5() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 8 || formation_now_home.getId() == 9) {

                        if (formation_now_home.getPos_4() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_4() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }

                    }
                } else {
                    // An inactive flag always costs 0.5, whatever the formation id or slot values.
                    playersOnDefense_plus_formation -= 0.5;
                }

                // Added on top of the pos_6 result. Example: six candidates with one sent off give
                // 5. Active pos_6 with id 4 and getPos_5 0 gives 4.75. Active pos_1 with getPos_1
                // 1 brings it back to 5.0.
                if (pos_1_active_home) {
                    if (formation_now_home.getPos_1() == 1) {
                        playersOnDefense_plus_formation += 0.25;
                    }
                }
            }

            // Balls 7, 12 and 17 share pos_7 and this grouping: ids 2, 3, 8, 9 and 11 read
            // getPos_5; ids 1, 4, 6 and 7 read getPos_6; id 5 reads getPos_7.
            if (pos_WhereIsTheBall == 7) {
                if (pos_7_active_home) {

                    if (formation_now_home.getId() == 2 || formation_now_home.getId() == 3
                            || formation_now_home.getId() == 8 || formation_now_home.getId() == 9
                            || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_5() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4
                            || formation_now_home.getId() == 6 || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }
            // Balls 8, 13 and 18 share pos_8. Only ids 7 and 4 (getPos_7) and ids 3 and 8
            // (getPos_6) are inspected. Any other id loses nothing while the flag is active.
            if (pos_WhereIsTheBall == 8) {

                if (pos_8_active_home) {
                    if (formation_now_home.getId() == 7 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
                // pos_16 adds a full 0.5 here, against 0.25 at ball 3. Example: pos_8 inactive and
                // pos_16 active cancel to a net 0.
                if (pos_16_active_home) {
                    playersOnDefense_plus_formation += 0.5;
                }
            }
            // Balls 9, 14 and 19 share pos_9 with four groups: ids 9 and 11 read getPos_6; ids 4,
            // 5 and 7 read getPos_8; ids 1, 2, 3 and 8 read getPos_7; id 6 alone reads getPos_9.
            if (pos_WhereIsTheBall == 9) {

                if (pos_9_active_home) {
                    if (formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 4 || formation_now_home.getId()
                            == 5 || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_8() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_8() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 1 || formation_now_home.getId()
                            == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 6) {
                        if (formation_now_home.getPos_9() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_9() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

            }
            // Balls 10, 15 and 20 share pos_10: ids 1 and 8 read getPos_8, ids 4 and 5 read
            // getPos_9, id 9 reads getPos_7.
            if (pos_WhereIsTheBall == 10) {

                if (pos_10_active_home) {

                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_8() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_8() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_9() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_9() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.5;
                        } else if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                // This repeats the ball 5 formation test exactly, but adds 0.25 instead of
                // subtracting. So an active pos_5 with getPos_4 1 under id 2 lowers the score at
                // ball 5 and raises it at balls 10 and 15.
                if (pos_5_active_home) {
                    if (formation_now_home.getId() == 4 || formation_now_home.getId() == 1
                            || formation_now_home.getId() == 2 || formation_now_home.getId() == 3
                            || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_4() == 1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 6
                            || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    }
                }
            }

            // Balls 11 to 15 use a different cost table. A value of 1 or -1 each costs 0.25 and 0
            // costs nothing, while an inactive flag still costs 0.5. Example: five candidates,
            // active pos_6, id 5, getPos_6 -1 gives 4.75.
            if (pos_WhereIsTheBall == 11) {

                if (pos_6_active_home) {
                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_5() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 8 || formation_now_home.getId() == 9) {

                        if (formation_now_home.getPos_4() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_4() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }

                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }

            // Same flag and id grouping as ball 7, priced with the 11 to 15 table.
            if (pos_WhereIsTheBall == 12) {

                if (pos_7_active_home) {

                    if (formation_now_home.getId() == 2 || formation_now_home.getId() == 3
                            || formation_now_home.getId() == 8 || formation_now_home.getId() == 9
                            || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_5() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4
                            || formation_now_home.getId() == 6 || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5) {
                        // For id 5 at ball 12, the second test checks value -1, like the other
                        // branches of 11 to 15. Values 1 and -1 each cost 0.25.
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

            }

            // Same flag and the same two id groups as ball 8. No pos_16 bonus applies here.
            if (pos_WhereIsTheBall == 13) {

                if (pos_8_active_home) {
                    if (formation_now_home.getId() == 7 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

            }

            // Same four groups as ball 9, priced with the 11 to 15 table.
            if (pos_WhereIsTheBall == 14) {

                if (pos_9_active_home) {
                    if (formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_6() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 4 || formation_now_home.getId()
                            == 5 || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_8() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_8() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 1 || formation_now_home.getId()
                            == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 6) {
                        if (formation_now_home.getPos_9() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }
            // Same groups as ball 10, followed by the same pos_5 bonus that ball 10 applies.
            if (pos_WhereIsTheBall == 15) {

                if (pos_10_active_home) {

                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_8() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_8() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_9() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_7() == 1) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                if (pos_5_active_home) {
                    if (formation_now_home.getId() == 4 || formation_now_home.getId() == 1
                            || formation_now_home.getId() == 2 || formation_now_home.getId() == 3
                            || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_4() == 1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 6
                            || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_5() == 1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    }
                }
            }

            // Balls 16 to 20 invert the ball 6 to 10 table. A value of 0 costs 0.25, -1 costs 0.5
            // and 1 costs nothing. Example: id 8 with active pos_6 and getPos_4 -1 takes 5 to 4.5.
            if (pos_WhereIsTheBall == 16) {

                if (pos_6_active_home) {
                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_5() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_5() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 5) {
                        if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 8 || formation_now_home.getId() == 9) {

                        if (formation_now_home.getPos_4() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_4() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }

                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                // This is the test ball 21 uses as a penalty, applied here as a +0.25 bonus.
                // Continuing the example, an active pos_11 with getPos_7 -1 lifts 4.5 to 4.75.
                if (pos_11_active_home) {
                    if (formation_now_home.getPos_7() == -1) {
                        playersOnDefense_plus_formation += 0.25;
                    }
                }
            }

            // Uses the ball 7 grouping with the 16 to 20 cost table.
            if (pos_WhereIsTheBall == 17) {

                if (pos_7_active_home) {

                    if (formation_now_home.getId() == 2 || formation_now_home.getId() == 3
                            || formation_now_home.getId() == 8 || formation_now_home.getId() == 9
                            || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_5() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_5() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 1 || formation_now_home.getId() == 4
                            || formation_now_home.getId() == 6 || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 5) {
                        if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                // Mirrors ball 22: ids 1, 2, 7 and 8 read getPos_9, and ids 3, 9 and 11 read
                // getPos_8. A value of -1 adds 0.25.
                if (pos_12_active_home) {

                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2
                            || formation_now_home.getId() == 7 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 9
                            || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_8() == -1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    }
                }
            }

            // Up to three independent terms apply here. Example: from 4, active pos_8 with id 3
            // and getPos_6 0 gives 3.75. An active pos_17 then gives 4.25, and an active pos_13
            // with getPos_9 -1 gives 4.5.
            if (pos_WhereIsTheBall == 18) {

                if (pos_8_active_home) {
                    if (formation_now_home.getId() == 7 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                // pos_17 counts 0.5 here but only 0.25 at ball 23.
                if (pos_17_active_home) {
                    playersOnDefense_plus_formation += 0.5;
                }

                // Mirrors ball 23: ids 3 and 9 read getPos_9, and ids 4, 5 and 6 read getPos_10.
                if (pos_13_active_home) {
                    if (formation_now_home.getId() == 3 || formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    } else if (formation_now_home.getId() == 4 || formation_now_home.getId()
                            == 5 || formation_now_home.getId() == 6) {
                        if (formation_now_home.getPos_10() == -1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    }
                }


            }

            // Uses the ball 9 grouping with the 16 to 20 cost table.
            if (pos_WhereIsTheBall == 19) {

                if (pos_9_active_home) {
                    if (formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_6() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_6() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 4 || formation_now_home.getId()
                            == 5 || formation_now_home.getId() == 7) {
                        if (formation_now_home.getPos_8() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_8() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 1 || formation_now_home.getId()
                            == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 6) {
                        if (formation_now_home.getPos_9() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                // Mirrors ball 24: ids 1, 2, 3, 7, 8 and 9 read getPos_10, and id 11 reads
                // getPos_9.
                if (pos_14_active_home) {
                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2
                            || formation_now_home.getId() == 7 || formation_now_home.getId() == 8
                            || formation_now_home.getId() == 3 || formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_10() == -1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    } else if (formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation += 0.25;
                        }
                    }
                }

            }

            // Uses the ball 10 grouping with the 16 to 20 cost table. Unlike balls 10 and 15, no
            // pos_5 bonus follows.
            if (pos_WhereIsTheBall == 20) {

                if (pos_10_active_home) {
                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_8() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_8() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_9() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    } else if (formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_7() == 0) {
                            playersOnDefense_plus_formation -= 0.25;
                        } else if (formation_now_home.getPos_7() == -1) {
                            playersOnDefense_plus_formation -= 0.5;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

                // Mirrors ball 25, which uses the same getPos_10 test as a penalty.
                if (pos_15_active_home) {
                    if (formation_now_home.getPos_10() == -1) {
                        playersOnDefense_plus_formation += 0.25;
                    }
                }
            }

        } else {
            // Last band: any ball above 20, counting slots 11 to 15. Positions above 25 match none
            // of the zone tests below and return the plain count.
            for (Map.Entry<Integer, Player_multiplayer> tmp_l : actualLineup_home.entrySet()) {
                if ((tmp_l.getKey() >= 11 && tmp_l.getKey() <= 15)) {

                    boolean isRedCard = false;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == tmp_l.getValue().getId_jog()) {
                            isRedCard = true;
                        }
                    }

                    if (!isRedCard) {
                        playersOnDefense_plus_formation += 1;
                    }
                }
            }

            // In balls 21 to 25 only a value of -1 is inspected, costing 0.25 when the flag is
            // active. An inactive flag costs 0.5. Ball 21 ignores the formation id.
            if (pos_WhereIsTheBall == 21) {
                if (pos_11_active_home) {
                    if (formation_now_home.getPos_7() == -1) {
                        playersOnDefense_plus_formation -= 0.25;
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }

            // Same id split as the pos_12 bonus at ball 17, with the sign reversed.
            if (pos_WhereIsTheBall == 22) {
                if (pos_12_active_home) {
                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2
                            || formation_now_home.getId() == 7 || formation_now_home.getId() == 8) {
                        if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 3 ||
                            formation_now_home.getId() == 9 || formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_8() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }

            // Example: pos_13 inactive and pos_17 active give 4 - 0.5 + 0.25 = 3.75.
            if (pos_WhereIsTheBall == 23) {
                if (pos_13_active_home) {

                    if (formation_now_home.getId() == 3 || formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 4 || formation_now_home.getId()
                            == 5 || formation_now_home.getId() == 6) {
                        if (formation_now_home.getPos_10() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
                if (pos_17_active_home) {
                    playersOnDefense_plus_formation += 0.25;
                }

            }

            // Same id split as the pos_14 bonus at ball 19, with the sign reversed.
            if (pos_WhereIsTheBall == 24) {
                if (pos_14_active_home) {

                    if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2
                            || formation_now_home.getId() == 7 || formation_now_home.getId() == 8
                            || formation_now_home.getId() == 3 || formation_now_home.getId() == 9) {
                        if (formation_now_home.getPos_10() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    } else if (formation_now_home.getId() == 11) {
                        if (formation_now_home.getPos_9() == -1) {
                            playersOnDefense_plus_formation -= 0.25;
                        }
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }

            }

            // Ball 25 reads getPos_10 regardless of formation id, like ball 20's pos_15 bonus.
            if (pos_WhereIsTheBall == 25) {
                if (pos_15_active_home) {

                    if (formation_now_home.getPos_10() == -1) {
                        playersOnDefense_plus_formation -= 0.25;
                    }
                } else {
                    playersOnDefense_plus_formation -= 0.5;
                }
            }

        }

        // Returned without rounding or clamping. The value is a whole band count plus a net
        // fractional adjustment and may be zero or negative.
        return playersOnDefense_plus_formation;
    }
}
