/*
 * Holds one match's running state and picks the player who starts the next action. The state
 * covers each side's lineup keyed by slot number, the ids of players sent off, a ball position
 * number, which side has the ball and the slot of the current holder. Setters load counters and
 * flags from outside. setPlayerWhoHasTheBall reads the possession flag, the ball position, the
 * holder slot, the red-card lists and each side's playmaker id, then picks a new holder with
 * weighted random draws. It writes the winner back into the holder slot, so each call builds on
 * the previous call's result.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field starts at its Java default until something sets it: counters and ids at 0, flags
 * false, lists and maps empty. With those defaults, setPlayerWhoHasTheBall takes the away branch
 * because homeHasTheBall is false. It then finds no lineup entries and sets the holder slot to -1.
 */
public class Match_multiplayer {

    /**
     * Plays-per-minute count, stored by its setter; the holder selection does not read it.
     */
    private
    int numPlaysInMinute;
    /**
     * Ball position number, which setPlayerWhoHasTheBall matches against 1 to 25. The away branch
     * mirrors it: at position p the away side uses exactly the weights the home side uses at 26 -
     * p. So away at 25 draws like home at 1, and away at 13 draws like home at 13. A value outside
     * 1 to 25 matches no table, so only an eligible playmaker gets a draw.
     */
    private int pos_WhereIsTheBall;
    /**
     * Penalty flag written by setPenalty; the holder selection does not read it.
     */
    private boolean penalty;
    /**
     * Selects which lineup, red-card list and playmaker id the selection reads; false, the
     * default, means the away side.
     */
    private boolean homeHasTheBall;
    /**
     * Offside trap flags per side, stored by their setters and not read by the holder selection.
     */
    private boolean offsidetrap_away;
    private boolean offsidetrap_home;
    /**
     * Home players keyed by slot number. The key, not the player object, decides a candidate's
     * weight, and keys of 0 or below are never chosen. The field is final, so the map object stays
     * the same for the life of the instance and only its entries can change.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    /**
     * Away counterpart of the home lineup, with the same key rules. Its slot numbers get the same
     * weights as home slots once the ball position is mirrored to 26 - p.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    /**
     * Ids of sent-off away players, compared with each lineup entry's getId_jog(). A listed id
     * removes that player from selection whatever slot he occupies. Listing an id twice has no
     * extra effect, because a hit only clears a flag.
     */
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();
    /**
     * Home counterpart of the away red-card list, scanned only when the home side has the ball.
     */
    private final
    ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    /**
     * Slot key of the current holder within the side that has the ball. The next selection skips
     * this key, then overwrites it with the winner, or with -1 when nobody beat zero. It starts at
     * 0, a key the selection already excludes, so the first pick is open to every positive slot.
     */
    private int index_whoHastheBall;
    /**
     * Running pass totals per side; their setters replace them outright, and nothing in this class
     * increments them.
     */
    private int passesHome_total;
    private int passesAway_total;
    /**
     * Penalty counts per side, also replaced outright by their setters.
     */
    private int penaltiesHome;
    private int penaltiesAway;
    /**
     * Playmaker player ids, compared with getId_jog(). A match earns the playmaker weight only
     * when that player sits in slot 6 to 10 or in slot 16 or above. In any other slot he draws
     * from the position table like everyone else.
     */
    private int id_playmaker_home;
    private int id_playmaker_away;


    /**
     * Stores the value as given, with no range check.
     */
    public void setNumPlaysInMinute(int numPlaysInMinute) {
        this.numPlaysInMinute = numPlaysInMinute;
    }


    /**
     * Replaces the away flag only. The home flag is independent, and the selection reads neither.
     */
    public void setOffsidetrap_away(boolean offsidetrap_away) {
        this.offsidetrap_away = offsidetrap_away;
    }

    /**
     * Home counterpart of the away trap setter, with the same plain overwrite.
     */
    public void setOffsidetrap_home(boolean offsidetrap_home) {
        this.offsidetrap_home = offsidetrap_home;
    }

    /**
     * Overwrites the away total instead of adding to it. A caller counting passes therefore passes
     * in the new running total, for example 41 after the forty-first pass.
     */
    public void setPassesAway_total(int passesAway_total) {
        this.passesAway_total = passesAway_total;
    }

    /**
     * Same overwrite behaviour as the away pass total.
     */
    public void setPassesHome_total(int passesHome_total) {
        this.passesHome_total = passesHome_total;
    }

    /**
     * Overwrites the stored away penalty count; lower or negative values are accepted as given.
     */
    public void setPenaltiesAway(int penaltiesAway) {
        this.penaltiesAway = penaltiesAway;
    }

    /**
     * Home counterpart, with the same overwrite behaviour.
     */
    public void setPenaltiesHome(int penaltiesHome) {
        this.penaltiesHome = penaltiesHome;
    }

    /**
     * Sets the flag and changes no other state.
     */
    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    /**
     * Chooses the next holder within the side that has the ball. Each eligible slot multiplies
     * Math.random(), a value in [0, 1), by a weight of 0.5, 1.0, 1.15, 1.3 or 1.5 chosen by slot
     * and ball position. The largest product wins and lands in index_whoHastheBall, which callers
     * read afterwards and the next call uses to exclude the holder. The weight caps the product: a
     * 0.5 slot can never beat a 1.5 slot whose draw tops 0.5, and head to head it wins only one
     * time in six.
     */
    public void setPlayerWhoHasTheBall() {

        // define player who will initiate action:
        // every eligible player gets a random roll weighted by the ball's position, the highest roll wins
        double dice3;
        // Comparisons use strict >, so a product of exactly 0.0 never replaces this start value.
        // On equal products the entry met first keeps the lead, and HashMap iteration order is
        // unspecified, so that entry is not a fixed slot.
        double bestDice = 0;
        // -1 means nobody has been chosen yet; it survives only when no entry produces a product
        // above 0.
        int index_newRandomMaxPlayer = -1;
        // Both branches have the same shape: filter candidates, apply the playmaker bonus, then
        // look up a per-position weight table. Home reads positions as given, while away reads the
        // mirrored table at 26 - p. Keeping the sides equal therefore means any weight change on
        // one side needs the matching change at the mirrored position on the other.
        if (homeHasTheBall) {

            // Every home entry goes through the filter below; only its key and red-card status
            // decide whether it gets a draw.
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                // 1 keeps the entry eligible and 0 marks it sent off. It is reset for every entry,
                // so one player's red card does not carry over to the next.
                int playerAlineOrbench = 1;
                int indexInt = entry.getKey();

                // Scans the whole list without stopping at a hit, since a hit only sets the flag
                // to 0.
                for (int i = 0; i < playersIDredcard_home.size(); i++) {
                    if (playersIDredcard_home.get(i) == entry.getValue().getId_jog())
                        playerAlineOrbench = 0;
                }

                // Three gates apply. The entry must not be the current holder, so the ball always
                // changes hands when anyone else qualifies. Its key must be positive, and the
                // player must not be sent off. A rejected entry takes no random draw and cannot
                // win.
                if ((index_whoHastheBall != indexInt) && (indexInt > 0) && (playerAlineOrbench != 0)) {

                    // The playmaker test comes before any position check, so it overrides every
                    // table. Example: the home playmaker in slot 8 with the ball at position 1
                    // draws up to 1.5 instead of the table's 1.15. In slot 3 or slot 12 he gets no
                    // bonus and falls through to the table.
                    if (entry.getValue().getId_jog() == id_playmaker_home && ((indexInt > 5 && indexInt < 11) || indexInt >= 16)) {
                        // The playmaker shares the top weight, so he can still lose to a 1.5 slot
                        // or to a high 1.3 draw; for example, 0.6 times 1.5 is 0.9, and a 1.3 slot
                        // drawing 0.7 scores 0.91.
                        dice3 = Math.random() * 1.5;
                        // Every branch repeats this keep-the-maximum step, so changing how a
                        // winner is kept means editing every copy on both sides.
                        if (dice3 > bestDice) {
                            index_newRandomMaxPlayer = indexInt;
                            bestDice = dice3;
                        }
                    } else if (pos_WhereIsTheBall == 1) {
                        // At position 1, slot 1 draws up to 1.5; slots 2, 6, 7 and 16 up to 1.3; 3
                        // and 8 up to 1.15; 10 and 12 to 15 up to 0.5. Any other positive key,
                        // such as 4, 5, 9, 11 or 17, takes a plain draw below 1.
                        if (indexInt == 1) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 7 || indexInt == 2 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 3 || indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 15 || indexInt == 13 || indexInt == 14 || indexInt == 10 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            // Catch-all for keys not listed above; these draw unscaled, between
                            // the 1.15 tier and the 0.5 tier.
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 5) {
                        // Position 5 is position 1 with slot roles swapped: 1 with 5, 2 with 4, 6
                        // with 10, 7 with 9, 11 with 15 and 12 with 14. So slot 5 draws up to 1.5;
                        // 4, 9, 10 and 16 up to 1.3; 3 and 8 up to 1.15; 6 and 11 to 14 up to 0.5;
                        // and 1, 2, 7, 15 and 17 plain.
                        if (indexInt == 5) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 9 || indexInt == 10 || indexInt == 4 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 3 || indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 11 || indexInt == 13 || indexInt == 14 || indexInt == 6 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            // Reached by slots 1, 2, 7, 15, 17 and any higher key.
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 6) {
                        // At position 6, slots 1 and 6 draw up to 1.5; 7 and 16 up to 1.3; 8 up to
                        // 1.15; 10 and 12 to 15 up to 0.5; the rest (2, 3, 4, 5, 9, 11, 17) plain.
                        // Example: slot 6 drawing 0.7 scores 1.05, which slot 7 beats only with a
                        // draw above about 0.81.
                        if (indexInt == 1 || indexInt == 6) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 7 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 15 || indexInt == 13 || indexInt == 14 || indexInt == 10 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 10) {
                        // Position 10 is position 6 under the same slot swap that links positions
                        // 1 and 5. Slots 5 and 10 draw up to 1.5; 9 and 16 up to 1.3; 8 up to
                        // 1.15; 6 and 11 to 14 up to 0.5; the rest plain.
                        if (indexInt == 5 || indexInt == 10) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 9 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 11 || indexInt == 13 || indexInt == 14 || indexInt == 6 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 16) {
                        // At position 16, slots 6 and 11 draw up to 1.5; 7, 12 and 17 up to 1.3; 1
                        // and 13 up to 1.15; 2 to 5 up to 0.5; the rest (8, 9, 10, 14, 15, 16)
                        // plain.
                        if (indexInt == 6 || indexInt == 11) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 12 || indexInt == 17 || indexInt == 7) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13 || indexInt == 1) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 5 || indexInt == 4 || indexInt == 3 || indexInt == 2) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 20) {
                        // Position 20 is position 16 under the slot swap. Slots 10 and 15 draw up
                        // to 1.5; 9, 14 and 17 up to 1.3; 5 and 13 up to 1.15; 1 to 4 up to 0.5;
                        // the rest (6, 7, 8, 11, 12, 16) plain.
                        if (indexInt == 10 || indexInt == 15) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 14 || indexInt == 17 || indexInt == 9) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13 || indexInt == 5) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 4 || indexInt == 3 || indexInt == 2) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 21) {
                        // At position 21, slots 6 and 11 draw up to 1.5; 12 and 17 up to 1.3; 13
                        // up to 1.15; 2 to 5, 9 and 16 up to 0.5; the rest (1, 7, 8, 10, 14, 15)
                        // plain.
                        if (indexInt == 6 || indexInt == 11) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 12 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 5 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 9 || indexInt == 16) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 25) {
                        // Position 25 is position 21 under the slot swap. Slots 10 and 15 draw up
                        // to 1.5; 14 and 17 up to 1.3; 13 up to 1.15; 1 to 4, 7 and 16 up to 0.5;
                        // the rest (5, 6, 8, 9, 11, 12) plain.
                        if (indexInt == 10 || indexInt == 15) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 14 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 7 || indexInt == 16) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 11) {
                        // At position 11, slot 6 draws up to 1.5; 1, 7 and 11 up to 1.3; 8 up to
                        // 1.15; 2 to 5 and 15 up to 0.5; the rest (9, 10, 12, 13, 14, 16, 17)
                        // plain.
                        if (indexInt == 6) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 7 || indexInt == 1 || indexInt == 11) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 5 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 15) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 15) {
                        // Position 15 is position 11 under the slot swap. Slot 10 draws up to 1.5;
                        // 5, 9 and 15 up to 1.3; 8 up to 1.15; 1 to 4 and 11 up to 0.5; the rest
                        // plain.
                        if (indexInt == 10) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 9 || indexInt == 5 || indexInt == 15) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 11) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 2 || pos_WhereIsTheBall == 3 || pos_WhereIsTheBall == 4)
                    {
                        // Positions 2 to 4 share one table. Slots 2, 3, 4 and 16 draw up to 1.5;
                        // 7, 8 and 9 up to 1.3; 1 and 5 up to 1.15. Keys above 10 other than 16
                        // draw up to 0.5, which leaves only 6 and 10 for the plain draw.
                        if (indexInt == 2 || indexInt == 3 || indexInt == 4 || indexInt == 16) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }

                        } else if (indexInt == 7 || indexInt == 8 || indexInt == 9) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 5) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt > 10) {
                            // Slot 16 was already taken above, so this tier holds slots 11 to 15
                            // and 17 or higher.
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            // Among positive keys, only slots 6 and 10 reach this draw.
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 7 || pos_WhereIsTheBall == 8 || pos_WhereIsTheBall == 9)
                    {
                        // Positions 7 to 9 share one table. Slot 16 draws up to 1.5; 2, 3, 4, 7, 8
                        // and 9 up to 1.3; 1, 5, 6 and 10 up to 1.15; everything else up to 0.5.
                        // This is the only home table with no plain tier, so slots 11 and above
                        // never score more than 0.5 here.
                        if (indexInt == 16) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 2 || indexInt == 3 || indexInt == 4 || indexInt == 7 || indexInt == 8 || indexInt == 9) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 5 || indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            // Covers slots 11 to 15 and any key of 17 or higher.
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 12 || pos_WhereIsTheBall == 13 || pos_WhereIsTheBall == 14)
                    {
                        // At positions 12 to 14, slots 7, 8 and 9 draw up to 1.5; 16 and 17 up to
                        // 1.3; 6 and 10 up to 1.15; 1 and 5 up to 0.5; the rest (2, 3, 4, 11 to
                        // 15) plain. The away side uses this same table for the same positions,
                        // since 26 - p maps 12 to 14 onto 14 to 12.
                        if (indexInt == 7 || indexInt == 8 || indexInt == 9) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 16 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 5) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            // Reached by slots 2, 3, 4, 11 to 15 and keys of 18 or higher.
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 17 || pos_WhereIsTheBall == 18 || pos_WhereIsTheBall == 19) {
                        // At positions 17 to 19, slot 17 draws up to 1.5; 7, 8, 9, 12, 13 and 14
                        // up to 1.3; 6, 10, 11 and 15 up to 1.15; 2, 3 and 4 up to 0.5; the rest
                        // (1, 5, 16) plain.
                        if (indexInt == 17) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }

                        } else if (indexInt == 12 || indexInt == 13 || indexInt == 14 || indexInt == 7 || indexInt == 8 || indexInt == 9) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 11 || indexInt == 15 || indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 4 || indexInt == 2 || indexInt == 3) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 22 || pos_WhereIsTheBall == 23 || pos_WhereIsTheBall == 24) {
                        // At positions 22 to 24, slots 12, 13 and 14 draw up to 1.5; 11, 15 and 17
                        // up to 1.3; 6 and 10 up to 1.15. The last two tests then split the
                        // remaining keys, and their order decides which slots get 0.5.
                        if (indexInt == 12 || indexInt == 13 || indexInt == 14) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }

                        } else if (indexInt == 11 || indexInt == 15 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt >= 6 && indexInt != 16) {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            // Slots 1 to 5 and 16 land here.
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }
                    }
                }
            }
        } else // the away team has the ball
        {

            // Runs the same filter and bonus steps as the home loop, reading the away lineup, the
            // away red-card list and the away playmaker id.
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {

                int playerAlineOrbench = 1;
                int indexInt = entry.getKey();

                // Same full scan as on the home side, against the away red-card list.
                for (int i = 0; i < playersIDredcard_away.size(); i++) {
                    if (playersIDredcard_away.get(i) == entry.getValue().getId_jog())
                        playerAlineOrbench = 0;  // jogador expulsado
                }

                // Same three gates as on the home side; here index_whoHastheBall refers to an away
                // slot.
                if ((index_whoHastheBall != indexInt) && (indexInt > 0) && (playerAlineOrbench != 0)) {

                    // Uses the same bonus slot range as home (6 to 10, or 16 and up), matched
                    // against the away playmaker id.
                    if (entry.getValue().getId_jog() == id_playmaker_away && ((indexInt > 5 && indexInt < 11) || indexInt >= 16)) {
                        dice3 = Math.random() * 1.5;
                        if (dice3 > bestDice) {
                            index_newRandomMaxPlayer = indexInt;
                            bestDice = dice3;
                        }
                    } else if (pos_WhereIsTheBall == 25) {

                        // Away at 25 uses the home table for position 1. Example: away slot 16
                        // draws up to 1.3 here, but at away position 1 it draws only up to 0.5,
                        // just as home slot 16 does at home position 25.
                        if (indexInt == 1) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 7 || indexInt == 2 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 3 || indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 15 || indexInt == 13 || indexInt == 14 || indexInt == 10 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 21) {
                        // Away at 21 matches home at 5: slot 5 up to 1.5, and slots 6 and 11 to 14
                        // capped at 0.5.
                        if (indexInt == 5) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 9 || indexInt == 10 || indexInt == 4 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 3 || indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 11 || indexInt == 13 || indexInt == 14 || indexInt == 6 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 20) {
                        // Away at 20 matches home at 6: slots 1 and 6 up to 1.5, and slot 8 the
                        // only 1.15 entry.
                        if (indexInt == 1 || indexInt == 6) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 7 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 15 || indexInt == 13 || indexInt == 14 || indexInt == 10 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 16) {
                        // Away at 16 matches home at 10: slots 5 and 10 up to 1.5, and 9 and 16 up
                        // to 1.3.
                        if (indexInt == 5 || indexInt == 10) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 9 || indexInt == 16) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 11 || indexInt == 13 || indexInt == 14 || indexInt == 6 || indexInt == 12) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }


                    } else if (pos_WhereIsTheBall == 10) {
                        // Away at 10 matches home at 16: slots 6 and 11 up to 1.5, and slots 2 to
                        // 5 capped at 0.5.
                        if (indexInt == 6 || indexInt == 11) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 12 || indexInt == 17 || indexInt == 7) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13 || indexInt == 1) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 5 || indexInt == 4 || indexInt == 3 || indexInt == 2) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 6) {
                        // Away at 6 matches home at 20: slots 10 and 15 up to 1.5, and slots 1 to
                        // 4 capped at 0.5.
                        if (indexInt == 10 || indexInt == 15) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 14 || indexInt == 17 || indexInt == 9) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13 || indexInt == 5) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 4 || indexInt == 3 || indexInt == 2) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 22 || pos_WhereIsTheBall == 23 || pos_WhereIsTheBall == 24)
                    {
                        // Away at 22 to 24 matches home at 2 to 4. The tests are ordered
                        // differently, with 6 and 10 checked explicitly for the plain draw, but
                        // every positive key gets the same weight as on the home side.
                        if (indexInt == 2 || indexInt == 3 || indexInt == 4 || indexInt == 16) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }

                        } else if ((indexInt == 7 || indexInt == 8 || indexInt == 9)) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 5) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt > 10) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 17 || pos_WhereIsTheBall == 18 || pos_WhereIsTheBall == 19)
                    {
                        // Away at 17 to 19 matches home at 7 to 9, including the lack of a plain
                        // tier, so slots 11 and above cap at 0.5.
                        if (indexInt == 16) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }

                        } else if (indexInt == 7 || indexInt == 8 || indexInt == 9 || indexInt == 2 || indexInt == 3 || indexInt == 4) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 5 || indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 12 || pos_WhereIsTheBall == 13 || pos_WhereIsTheBall == 14)
                    {
                        // Away at 12 to 14 uses the same table as home at 12 to 14; the mirror
                        // maps this band onto itself.
                        if (indexInt == 7 || indexInt == 8 || indexInt == 9) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 16 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 5) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }
                    }
                    else if (pos_WhereIsTheBall == 7 || pos_WhereIsTheBall == 8 || pos_WhereIsTheBall == 9)
                    {
                        // Away at 7 to 9 matches home at 17 to 19: slot 17 up to 1.5, and slots 2
                        // to 4 capped at 0.5.
                        if (indexInt == 17) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 7 || indexInt == 8 || indexInt == 9 || indexInt == 12 || indexInt == 13 || indexInt == 14) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 11 || indexInt == 15 || indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 4 || indexInt == 2 || indexInt == 3) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 2 || pos_WhereIsTheBall == 3 || pos_WhereIsTheBall == 4)
                    {
                        // Away at 2 to 4 matches home at 22 to 24, with the same final two tests
                        // in the same order.
                        if (indexInt == 12 || indexInt == 13 || indexInt == 14) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }

                        } else if (indexInt == 11 || indexInt == 15 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 6 || indexInt == 10) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt >= 6 && indexInt != 16) {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 5) {
                        // Away at 5 matches home at 21: slots 6 and 11 up to 1.5, and 2 to 5, 9
                        // and 16 capped at 0.5.
                        if (indexInt == 6 || indexInt == 11) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 12 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 5 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 9 || indexInt == 16) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 1) {
                        // Away at 1 matches home at 25: slots 10 and 15 up to 1.5, and 1 to 4, 7
                        // and 16 capped at 0.5.
                        if (indexInt == 10 || indexInt == 15) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 14 || indexInt == 17) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 13) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 7 || indexInt == 16) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 15) {
                        // Away at 15 matches home at 11: slot 6 up to 1.5, and 1, 7 and 11 up to
                        // 1.3.
                        if (indexInt == 6) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 7 || indexInt == 1 || indexInt == 11) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 5 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 15) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }

                    } else if (pos_WhereIsTheBall == 11) {
                        // Away at 11 matches home at 15: slot 10 up to 1.5, and 5, 9 and 15 up to
                        // 1.3.
                        if (indexInt == 10) {
                            dice3 = Math.random() * 1.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 9 || indexInt == 5 || indexInt == 15) {
                            dice3 = Math.random() * 1.3;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 8) {
                            dice3 = Math.random() * 1.15;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else if (indexInt == 1 || indexInt == 4 || indexInt == 3 || indexInt == 2 || indexInt == 11) {
                            dice3 = Math.random() * 0.5;
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        } else {
                            dice3 = Math.random();
                            if (dice3 > bestDice) {
                                index_newRandomMaxPlayer = indexInt;
                                bestDice = dice3;
                            }
                        }
                    }
                }
            }
        }

        // Only -1 can trigger this, since a chosen key is always positive. That happens when no
        // positive-keyed, non-sent-off player other than the holder is left. It also happens when
        // the position lies outside 1 to 25 and no eligible playmaker drew above 0, or when every
        // product was exactly 0.0.
        if (index_newRandomMaxPlayer < 1) {
            // Prints possession flag, position, chosen slot and best product to standard output;
            // with a position of 30 and the home side on the ball the line reads "true: 30: -1:
            // 0.0".
            System.out.println(homeHasTheBall + ": " + pos_WhereIsTheBall + ": " + index_newRandomMaxPlayer + ": " + bestDice);
        }

        // Written even when it is -1, so the next call has no holder to skip. HashMap.get(-1) on a
        // lineup returns null unless a key of -1 was inserted.
        index_whoHastheBall = index_newRandomMaxPlayer;

    }

}
