/*
 * Simulates one play of a football match between a home and an away lineup, each a map of
 * Player_multiplayer objects keyed by lineup slot, and records the play's effects in shared
 * fields. possessionTeam first pits the ball carrier against the defender returned by
 * setPlayerWhoWillDefend_Poss in an attribute duel, may book that defender, and shifts both
 * players' ratings. It then weighs the carrier side's positional attack, pass type, passing style,
 * home advantage and formation against the other side's positional defence, giving a chance of
 * keeping the ball. One random draw against that chance decides whether homeHasTheBall flips, and
 * the pass and dribble totals are updated to match. The method reads position, possession and
 * tactic fields, and writes cards, ratings, flags and counters that the next call starts from.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds all match state as fields, so each call to possessionTeam works on what earlier calls left
 * behind rather than on arguments.
 */
public class Match_multiplayer {
    /**
     * Key of the ball carrier in the lineup map of whichever side has the ball; the same key is
     * looked up in actualLineup_home or actualLineup_away depending on homeHasTheBall.
     */
    private int index_whoHastheBall;
    /**
     * Per-side counts of attackers, midfielders and defenders; they only feed the formation and
     * midfield-superiority multipliers applied to duel_home and the defending term.
     */
    private int numATK_away;
    private int numATK_home;
    private int numDEF_away;
    private int numDEF_home;
    private int numMED_away;
    private int numMED_home;
    /**
     * Pass length code compared against 1, 2 and 3 in the pass-factor table; any other value falls
     * into that table's final branch, and the possession counters compare it with <= 2 and == 3.
     */
    private int typeOfPass_length;
    /**
     * Pass direction code, also 1 to 3 in the table; in the possession counters a value of 3 earns
     * the largest pass credit in the middle zone.
     */
    private int typeOfPass_where;
    /**
     * Corner and danger flags; possessionTeam neither reads nor writes them, only resetMomentum
     * clears them.
     */
    private boolean isCorner;
    private boolean big_danger;
    private boolean minor_danger;
    /**
     * When true the play is a pass: the carrier is re-picked at the start, and the outcome is
     * booked to pass totals; when false it is booked to dribble totals.
     */
    private boolean moveByPass;
    /**
     * Card flags are only ever set to true in possessionTeam, so once raised they stay raised
     * until something else clears them.
     */
    private boolean isYellowCardHome;
    private boolean isRedCardHome;
    private boolean isYellowCardAway;
    private boolean isRedCardAway;
    /**
     * getId_jog values of booked home players; a second yellow adds the id again, so the list can
     * hold duplicates, which the membership scan tolerates because any match counts.
     */
    private final ArrayList<Integer> playersIDyellowcard_home;
    /**
     * Ids of dismissed home players; its size scales the home side's duel strength and numbers
     * factor, and five or more stops further cards against home.
     */
    private final ArrayList<Integer> playersIDredcard_home;
    private final ArrayList<Integer> playersIDyellowcard_away;
    private final ArrayList<Integer> playersIDredcard_away;
    /**
     * Crowd size picks the home-advantage multiplier: up to 35000 gives 1.14, up to 50000 gives
     * 1.16, up to 67000 gives 1.18, above that 1.2.
     */
    private int attendance;
    private boolean chanceMissed;
    private boolean freekick;
    private boolean penalty;
    private boolean isOffside;
    /**
     * Incremented once per possessionTeam call; numPlaysInMatch does the same, neither is reset
     * here.
     */
    private int numPlaysInMinute;
    /**
     * Ball position read in five bands: up to 5, 6 to 10, 11 to 15, 16 to 20, and 21 or more.
     * Home's rewards and card chances grow toward the high end, away's toward the low end.
     */
    private int pos_WhereIsTheBall;
    /**
     * Shifts short and long pass factors in opposite directions by style/400; 50 leaves both at
     * 1.0.
     */
    private int id_passingStyle_home;
    /**
     * Tackling setting 0, 1 or 2: scales the defender's duel strength by 0.97, 1 or 1.03 and sets
     * the straight-red odds; other values act as 1 for the duel and give no straight red.
     */
    private int id_tackling_home;
    /**
     * Combined with tackling to choose the yellow-card probability from the table inside
     * possessionTeam.
     */
    private int id_defensiveStyle_home;
    /**
     * Player_multiplayer objects keyed by lineup slot; both the carrier key and the defender key
     * must be present, since get() results are dereferenced directly.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    private int id_passingStyle_away;
    private int id_tackling_away;
    private int id_defensiveStyle_away;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;
    /**
     * Which side is in possession; it selects every mirrored branch in possessionTeam and is
     * flipped on a turnover.
     */
    private boolean homeHasTheBall;
    /**
     * Set to true on a turnover and never cleared here, so a reader must reset it if it needs
     * per-play meaning.
     */
    private boolean isPossessionChanged;
    private int numPlaysInMatch;
    /**
     * Every pass attempt counts here, including failed ones that lose the ball; only passes on
     * retained plays also count as accurate, so accuracy is accurate/total.
     */
    private int passesHome_total;
    private int passesAway_total;
    private int accuratePassesHome_total;
    private int accuratePassesAway_total;
    /**
     * Dribble totals follow the same rule as passes: a lost dribble adds one attempt only, a kept
     * dribble adds one to both totals.
     */
    private int driblesHome_total;
    private int driblesAway_total;
    private int accurateDriblesHome_total;
    private int accurateDriblesAway_total;

    /**
     * Runs one play for the side in possession. The argument multiplies the defending side's base
     * term, so a larger value makes losing the ball more likely; it is applied in both possession
     * branches.
     */
    private void possessionTeam(double team_high_or_medium_or_low) {

        // Re-picks the carrier only for passes; on a dribble the previous index_whoHastheBall is
        // kept, so it must already be valid for the side in possession.
        if (moveByPass) {
            setPlayerWhoHasTheBall();
        }
        //the defending player who is closest to the ball
        //key in the lineup map
        int indexPlayerWhoWillDefend = setPlayerWhoWillDefend_Poss();

        //redcard
        double factor_away_red = 1 / ((0.5 * playersIDredcard_away.size()) + 1);
        // Each red card weakens a side's duel strength: 1/(0.5n+1) gives 1 with no reds, 0.667
        // with one and 0.5 with two.
        double factor_home_red = 1 / ((0.5 * playersIDredcard_home.size()) + 1);

        double duels_attack;
        // Scales the defender's side of the duel from the defending team's tackling: 0.97 for
        // setting 0, 1.03 for setting 2, otherwise 1.
        double tactics_faktor = 1;

        //duel ATK v DEF
        if (homeHasTheBall) {

            if (id_tackling_away == 0) {
                tactics_faktor = 0.97;
            } else if (id_tackling_away == 2) {
                tactics_faktor = 1.03;
            } else {
                tactics_faktor = 1;
            }

            // Attack strength is skill × passing × (0.6·pace² + 0.4·physical²) × red factor.
            // Dividing by defence strength plus attack strength gives A/(D+A), a win probability
            // between 0 and 1 for non-negative attributes; equal strengths give 0.5.
            duels_attack = ((double) actualLineup_home.get(index_whoHastheBall).getSkill() *
                    actualLineup_home.get(index_whoHastheBall).getPassing() *
                    ((0.6 * actualLineup_home.get(index_whoHastheBall).getPace() * actualLineup_home.get(index_whoHastheBall).getPace()) +
                            (0.4 * actualLineup_home.get(index_whoHastheBall).getPhysical() * actualLineup_home.get(index_whoHastheBall).getPhysical()))
                    * factor_home_red);

            //duels_defense
            duels_attack /= ((double) actualLineup_away.get(indexPlayerWhoWillDefend).getDefence() *
                    actualLineup_away.get(indexPlayerWhoWillDefend).getDefence() *
                    ((0.4 * actualLineup_away.get(indexPlayerWhoWillDefend).getPace() * actualLineup_away.get(indexPlayerWhoWillDefend).getPace()) +
                            (0.6 * actualLineup_away.get(indexPlayerWhoWillDefend).getPhysical() * actualLineup_away.get(indexPlayerWhoWillDefend).getPhysical())) *
                    tactics_faktor * factor_away_red + duels_attack);

        } else {
            if (id_tackling_home == 0) {
                tactics_faktor = 0.97;
            } else if (id_tackling_home == 2) {
                tactics_faktor = 1.03;
            } else {
                tactics_faktor = 1;
            }

            // Away version of the same A/(D+A) duel, with the away red factor on the attacker and
            // the home tackling and red factors on the defender.
            duels_attack = (double) actualLineup_away.get(index_whoHastheBall).getSkill() *
                    actualLineup_away.get(index_whoHastheBall).getPassing() *
                    ((0.6 * actualLineup_away.get(index_whoHastheBall).getPace() * actualLineup_away.get(index_whoHastheBall).getPace()) +
                            (0.4 * actualLineup_away.get(index_whoHastheBall).getPhysical() * actualLineup_away.get(index_whoHastheBall).getPhysical())) * factor_away_red;

            //duels_defense
            duels_attack /= ((double) actualLineup_home.get(indexPlayerWhoWillDefend).getDefence() *
                    actualLineup_home.get(indexPlayerWhoWillDefend).getDefence() *
                    ((0.4 * actualLineup_home.get(indexPlayerWhoWillDefend).getPace() * actualLineup_home.get(indexPlayerWhoWillDefend).getPace()) +
                            (0.6 * actualLineup_home.get(indexPlayerWhoWillDefend).getPhysical() * actualLineup_home.get(indexPlayerWhoWillDefend).getPhysical())) *
                    tactics_faktor * factor_home_red + duels_attack);
        }

        //random faktor
        double randomFaktor = Math.random();
        // Ends as the probability of keeping the ball: 0.23 after a won duel or -0.23 after a lost
        // one, plus the attack-versus-defence ratio computed later. It refers to whichever side
        // has the ball, not only home.
        double moment_home;


        //ATK
        if (randomFaktor < duels_attack) {

            // Attacker won the duel: the beaten away defender may be booked, then ratings move by
            // zone.
            if (homeHasTheBall) {


                //reds tackling
                boolean chance_red_card;
                boolean was_in_yellow = false;


                // Foul chance rises toward the high end where home attacks: 0.4 above 20, 0.3 at
                // 16 to 20, 0.2 at 11 to 15, 0.1 otherwise.
                if (pos_WhereIsTheBall > 20) {
                    chance_red_card = Math.random() < 0.4;


                } else if (pos_WhereIsTheBall > 15) {
                    chance_red_card = Math.random() < 0.3;

                } else if (pos_WhereIsTheBall > 10) {
                    chance_red_card = Math.random() < 0.2;

                } else {
                    chance_red_card = Math.random() < 0.1;
                }

                // Positions 22 to 24 never produce a card on this path, whatever the band roll
                // gave.
                if (pos_WhereIsTheBall == 22 || pos_WhereIsTheBall == 23 || pos_WhereIsTheBall == 24) {
                    chance_red_card = false;
                }

                //no more cards once a team has five reds
                if (!homeHasTheBall && playersIDredcard_home.size() >= 5) {
                    chance_red_card = false;
                }
                // With the away side defending, this check stops cards once it already has five
                // dismissals.
                if (homeHasTheBall && playersIDredcard_away.size() >= 5) {
                    chance_red_card = false;
                }

                //some fouls go unpunished
                if (chance_red_card && Math.random() < 0.2) {
                    chance_red_card = false;
                }

                // After the 20% unpunished roll, the chance of reaching this point above position
                // 20 is 0.4 × 0.8 = 0.32 per won duel.
                if (chance_red_card) { //then play injury or tackling
                    //96.5%: card for tackling
                    if (Math.random() > 0.035) {


                        // Marks the defender as already booked if his id appears anywhere in the
                        // away yellow list.
                        for (int i = 0; i < playersIDyellowcard_away.size(); i++) {
                            if (playersIDyellowcard_away.get(i) == actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog()) {

                                was_in_yellow = true;
                            }
                        }
                        // The base rate is divided by 0.75, raising it by a third, for an unbooked
                        // player, and by 3 for a booked one. With style 2 and tackling 2 that is
                        // 0.18/0.75 = 0.24 versus 0.18/3 = 0.06.
                        double divideChances = 0.75;

                        if (was_in_yellow) {
                            divideChances = 3;
                        }

                        // Yellow rates fall as style and tackling settings get lower: 0.18 for
                        // (2,2) down to 0.035 for the default branch.
                        if (id_defensiveStyle_away == 2 && id_tackling_away == 2) {

                            if (Math.random() < 0.18 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    // A second yellow also records a red and calls checkSetPieces
                                    // with false for the away side and the player's id, the same
                                    // call a straight red makes.
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }
                            }
                        } else if (id_defensiveStyle_away == 1 && id_tackling_away == 2) {

                            if (Math.random() < 0.14 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else if (id_defensiveStyle_away == 2 && id_tackling_away == 1) {

                            if (Math.random() < 0.12 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }
                            }

                        } else if (id_defensiveStyle_away == 2 && id_tackling_away == 0) {

                            if (Math.random() < 0.08 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else if (id_defensiveStyle_away == 1 && id_tackling_away == 1) {

                            if (Math.random() < 0.08 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }
                            }

                        } else if (id_defensiveStyle_away == 0 && id_tackling_away == 1) {

                            if (Math.random() < 0.055 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else if (id_defensiveStyle_away == 1 && id_tackling_away == 0) {

                            if (Math.random() < 0.045 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else {

                            // Default branch covering every other combination, including style 0
                            // with tackling 0 or 2, at the lowest rate of 0.035.
                            if (Math.random() < 0.035 / divideChances) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardAway = true;
                                playersIDyellowcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardAway = true;
                                    checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        }


                        //3.5%: straight red card
                    } else {

                        // Straight red odds depend only on tackling: 0.10, 0.065 or 0.025. Above
                        // position 20 with tackling 2 the overall rate is 0.32 × 0.035 × 0.10 ≈
                        // 0.0011 per won duel.
                        if (id_tackling_away == 2) {
                            if (Math.random() < 0.10) {
                                // A straight red costs 2.2 rating, against 0.3 for a yellow, and
                                // the id goes only to the red list, not the yellow one.
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-2.2);
                                isRedCardAway = true;
                                playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                            }
                        } else if (id_tackling_away == 1) {
                            if (Math.random() < 0.065) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-2.2);
                                isRedCardAway = true;
                                playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                            }
                        } else if (id_tackling_away == 0) {

                            if (Math.random() < 0.025) {
                                actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-2.2);
                                isRedCardAway = true;
                                playersIDredcard_away.add(actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                                checkSetPieces(false, actualLineup_away.get(indexPlayerWhoWillDefend).getId_jog());
                            }
                        }
                    }
                }


                //moments
                if (pos_WhereIsTheBall < 6) {

                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(0.06);

                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.06);

                } else if (pos_WhereIsTheBall < 11) {

                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(0.08);

                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.08);
                } else if (pos_WhereIsTheBall < 16) {

                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(0.1);

                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.1);
                } else if (pos_WhereIsTheBall < 21) {

                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(0.12);

                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.12);
                } else {

                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(0.14);

                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(-0.14);
                }

                // A won duel gives the carrier a 0.23 head start toward keeping the ball before
                // the positional ratio is added.
                moment_home = 0.23;

                //away
            } else {

                //reds tackling
                boolean chance_red_card;
                boolean was_in_yellow = false;


                // Mirror of the home path: the away side attacks toward the low end, so the foul
                // chance is highest below position 6.
                if (pos_WhereIsTheBall < 6) {
                    chance_red_card = Math.random() < 0.4;

                } else if (pos_WhereIsTheBall < 11) {
                    chance_red_card = Math.random() < 0.3;

                } else if (pos_WhereIsTheBall < 16) {
                    chance_red_card = Math.random() < 0.2;

                } else {
                    chance_red_card = Math.random() < 0.1;
                }

                // Positions 2 to 4 never produce a card here, mirroring the home path's exclusion
                // of 22 to 24.
                if (pos_WhereIsTheBall == 2 || pos_WhereIsTheBall == 3 || pos_WhereIsTheBall == 4) {
                    chance_red_card = false;
                }

                //no more cards once a team has five reds
                if (!homeHasTheBall && playersIDredcard_home.size() >= 5) {
                    chance_red_card = false;
                }
                if (homeHasTheBall && playersIDredcard_away.size() >= 5) {
                    chance_red_card = false;
                }

                //some fouls go unpunished
                if (chance_red_card && Math.random() < 0.2) {
                    chance_red_card = false;
                }

                if (chance_red_card) { //then play injury or tackling
                    //96.5%: card for tackling
                    if (Math.random() > 0.035) {


                        // Same booking scan as for away, here over the home yellow list for the
                        // beaten home defender.
                        for (int i = 0; i < playersIDyellowcard_home.size(); i++) {
                            if (playersIDyellowcard_home.get(i) == actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog()) {

                                was_in_yellow = true;
                            }
                        }
                        // Same divisor rule as for away: ×4/3 for an unbooked player, ÷3 for a
                        // booked one.
                        double divideChances = 0.75;

                        if (was_in_yellow) {
                            divideChances = 3;
                        }

                        // Home defending uses the same yellow-rate table as away, keyed by
                        // id_defensiveStyle_home and id_tackling_home.
                        if (id_defensiveStyle_home == 2 && id_tackling_home == 2) {

                            if (Math.random() < 0.18 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }
                            }
                        } else if (id_defensiveStyle_home == 1 && id_tackling_home == 2) {

                            if (Math.random() < 0.14 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else if (id_defensiveStyle_home == 2 && id_tackling_home == 1) {

                            if (Math.random() < 0.12 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }
                            }

                        } else if (id_defensiveStyle_home == 2 && id_tackling_home == 0) {

                            if (Math.random() < 0.08 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else if (id_defensiveStyle_home == 1 && id_tackling_home == 1) {

                            if (Math.random() < 0.08 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }
                            }

                        } else if (id_defensiveStyle_home == 0 && id_tackling_home == 1) {

                            if (Math.random() < 0.055 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else if (id_defensiveStyle_home == 1 && id_tackling_home == 0) {

                            if (Math.random() < 0.045 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        } else {

                            if (Math.random() < 0.035 / divideChances) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.3);
                                isYellowCardHome = true;
                                playersIDyellowcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());

                                if (was_in_yellow) {
                                    playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                    isRedCardHome = true;
                                    checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                }

                            }
                        }


                        //3.5%: straight red card
                    } else {

                        // The straight-red roll uses home tackling; a tackling value outside 0 to
                        // 2 leaves no red possible.
                        if (id_tackling_home == 2) {
                            if (Math.random() < 0.10) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-2.2);
                                isRedCardHome = true;
                                playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                            }
                        } else if (id_tackling_home == 1) {
                            // The home side's middle tackling value uses 0.065, the same as the
                            // away side.
                            if (Math.random() < 0.065) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-2.2);
                                isRedCardHome = true;
                                playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                            }
                        } else if (id_tackling_home == 0) {

                            if (Math.random() < 0.025) {
                                actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-2.2);
                                isRedCardHome = true;
                                playersIDredcard_home.add(actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                                checkSetPieces(true, actualLineup_home.get(indexPlayerWhoWillDefend).getId_jog());
                            }
                        }
                    }
                }

                //moments
                if (pos_WhereIsTheBall > 20) {

                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(0.06);

                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.06);

                } else if (pos_WhereIsTheBall > 15) {

                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(0.08);

                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.08);
                } else if (pos_WhereIsTheBall > 10) {

                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(0.10);

                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.10);
                } else if (pos_WhereIsTheBall > 5) {

                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(0.12);

                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.12);
                } else {

                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(0.14);

                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(-0.14);
                }


                // Same head start as on the home path, since moment_home always belongs to the
                // side in possession.
                moment_home = 0.23;
            }

        } else {

            // Attacker lost the duel: the attacker loses rating and the defender gains 1.5 times
            // as much, e.g. -0.06 and +0.09 above 20, rising to -0.14 and +0.21 at 5 or less.
            if (homeHasTheBall) {

                //moments
                if (pos_WhereIsTheBall > 20) {
                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(-0.06);
                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(0.09);

                } else if (pos_WhereIsTheBall > 15) {
                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(-0.08);
                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(0.12);

                } else if (pos_WhereIsTheBall > 10) {
                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(-0.10);
                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(0.15);

                } else if (pos_WhereIsTheBall > 5) {
                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(-0.12);
                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(0.18);

                } else {
                    //ATK
                    actualLineup_home.get(index_whoHastheBall).addRating(-0.14);
                    //DEF
                    actualLineup_away.get(indexPlayerWhoWillDefend).addRating(0.21);
                }

            } else {

                // Away mirror: the smallest swing is below position 6 and the largest at 21 or
                // more, opposite to the home bands.
                if (pos_WhereIsTheBall < 6) {
                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(-0.06);
                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(0.09);

                } else if (pos_WhereIsTheBall < 11) {
                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(-0.08);
                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(0.12);

                } else if (pos_WhereIsTheBall < 16) {
                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(-0.10);
                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(0.15);

                } else if (pos_WhereIsTheBall < 21) {
                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(-0.12);
                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(0.18);

                } else {
                    //ATK
                    actualLineup_away.get(index_whoHastheBall).addRating(-0.14);
                    //DEF
                    actualLineup_home.get(indexPlayerWhoWillDefend).addRating(0.21);
                }
            }


            // A lost duel starts the carrier at -0.23, so even a perfect positional ratio of 1
            // caps the keep chance at 0.77.
            moment_home = -0.23;
        }
//attacking
        double duel_home;
        // Defensive-line factor that multiplies the defending term in both branches; it is
        // computed once per play.
        double risk = calculateFactorDefensiveLine_possession();
        // These outcome flags are cleared on every play, so they only ever describe the current
        // play.
        chanceMissed = false;
        isOffside = false;
        penalty = false;
        freekick = false;

        //home advantage by attendance
        double faktorField;

        // Only the home possession branch uses this value; the away branch doubles its attack
        // without it.
        if (attendance <= 35000) {
            faktorField = 1.14;
        } else if (attendance <= 50000) {
            faktorField = 1.16;
        } else if (attendance <= 67000) {
            faktorField = 1.18;
        } else {
            faktorField = 1.2;
        }

        //field
        //from which side you attack

        double faktor_pos = 1;
        // Scales the defending term by position: for the side with the ball, the defence counts
        // 0.67 in its own end band, 1 in the middle and 1.5 in the far end band.
        if (!homeHasTheBall) {
            if (pos_WhereIsTheBall <= 5) {
                faktor_pos = 1.5;
            } else if (pos_WhereIsTheBall <= 20) {
                faktor_pos = 1;
            } else {
                faktor_pos = 0.67;
            }
        } else {

            if (pos_WhereIsTheBall <= 5) {
                faktor_pos = 0.67;
            } else if (pos_WhereIsTheBall <= 20) {
                faktor_pos = 1;
            } else {
                faktor_pos = 1.5;
            }
        }

        // The factor table below reads typeOfPass_length and typeOfPass_where right after this
        // call, so this call must come first.
        typeOfPass();

        //pass type
        double typeOfPassFactor = 1;

        // Length 1 passes score 1.6 to 2.5 and length 3 passes 0.4 to 1.35 unless direction is 3.
        // A bigger factor scales the attack term up and makes keeping the ball more likely.
        if (typeOfPass_length == 1 && typeOfPass_where == 1) {
            typeOfPassFactor = 1.6;
        } else if (typeOfPass_length == 1 && typeOfPass_where == 2) {
            typeOfPassFactor = 1.75;
        } else if (typeOfPass_length == 1 && typeOfPass_where == 3) {
            typeOfPassFactor = 2.5;
        } else if (typeOfPass_length == 2 && typeOfPass_where == 1) {
            typeOfPassFactor = 0.8;
        } else if (typeOfPass_length == 2 && typeOfPass_where == 2) {
            typeOfPassFactor = 1.55;
        } else if (typeOfPass_length == 2 && typeOfPass_where == 3) {
            typeOfPassFactor = 3;
        } else if (typeOfPass_length == 3 && typeOfPass_where == 1) {
            typeOfPassFactor = 0.4;
        } else if (typeOfPass_length == 3 && typeOfPass_where == 2) {
            typeOfPassFactor = 1.35;
        } else {
            // Catches length 3 with direction 3 and any out-of-range code, both giving the highest
            // factor of 4.
            typeOfPassFactor = 4;
        }

        //passing style of the team with the ball
        if (homeHasTheBall) {

            // Passing style only adjusts lengths 1 and 3; length 2 keeps its table value.
            if (typeOfPass_length == 1) {

                double faktor_passingFactor;

                // Style 0 gives 1.125, style 50 gives 1.0 and style 100 gives 0.875, so with
                // length 1 and direction 1 a style of 0 turns 1.6 into 1.8.
                faktor_passingFactor = (1.125 - (id_passingStyle_home / (double) 400));

                typeOfPassFactor *= faktor_passingFactor;

            } else if (typeOfPass_length == 3) {

                double faktor_passingFactor;

                // Opposite slope to the short-pass case: style 0 gives 0.875 and style 100 gives
                // 1.125, so a high style favours length 3 passes.
                faktor_passingFactor = (0.875 + ((double) id_passingStyle_home / (double) 400));

                typeOfPassFactor *= faktor_passingFactor;

            }
        } else {
            // Away side's passing style adjusts its pass factor by the same two formulas.
            if (typeOfPass_length == 1) {

                double faktor_passingFactor;

                faktor_passingFactor = (1.125 - (id_passingStyle_away / (double) 400));

                typeOfPassFactor *= faktor_passingFactor;

            } else if (typeOfPass_length == 3) {

                double faktor_passingFactor;

                faktor_passingFactor = (0.875 + ((double) id_passingStyle_away / (double) 400));

                typeOfPassFactor *= faktor_passingFactor;

            }
        }

        //home
        if (homeHasTheBall) {

            // Multiplies the added part of the defending term; for home it grows toward the high
            // end, from 0.8 up to 5 to 1.2 at 21 or more.
            double factor_pos_NumPlayers;
            //from where we arrive with the attack
            if (pos_WhereIsTheBall >= 21) {
                factor_pos_NumPlayers = 1.2;
            } else if (pos_WhereIsTheBall >= 16) {
                factor_pos_NumPlayers = 1.15;
            } else if (pos_WhereIsTheBall >= 11) {
                factor_pos_NumPlayers = 1.0;
            } else if (pos_WhereIsTheBall >= 6) {
                factor_pos_NumPlayers = 0.85;
            } else {
                factor_pos_NumPlayers = 0.8;
            }

            //faktor number ATK v DEF
            double numberOfPlayersAway = getnumDefensiveplayersAway();
            // Both counts come from helper methods; the home count scales home's attack term and
            // the away count scales the away defending term.
            double numberOfPlayersHome = getnumDefensiveplayersHome();

            //cards
            double faktor_home_red_opposite = (11 - playersIDredcard_home.size()) / (double) 11;
            // Ten fit players give 10/11 ≈ 0.909. Below, attack = base × pass factor × 2 × (home
            // count/8 × home red share + 0.5), then × (1 + faktorField). With 4 players and no
            // reds the middle factor is 1; 40000 fans then give ×2.16.
            double faktor_away_red_opposite = (11 - playersIDredcard_away.size()) / (double) 11;

            //ATTACK
            //position on field
            duel_home = getPossession_attackHomeWithPos(pos_WhereIsTheBall) * typeOfPassFactor;

            //DEFENCE
            duel_home = (duel_home + duel_home) * ((numberOfPlayersHome / (double) 8) * faktor_home_red_opposite + 0.5);

            //ATK
            //home advantage
            duel_home += duel_home * faktorField;

            //DEFENCE
            double faktor_home_risk_1 = getPossession_defendAwayWithPos(whereIsTheBall_away()) * faktor_pos * risk * team_high_or_medium_or_low;
            // Base defending term R0 = defend strength × faktor_pos × risk × argument; the copy
            // keeps R0 fixed while the sum below adds to it.
            double faktor_home_risk_2 = faktor_home_risk_1;

            // Total R = R0 × (1 + fpnp × (1 + away count/6 × away red share)). With 6 players, no
            // reds and fpnp 1.2 this is R0 × 3.4.
            faktor_home_risk_1 += faktor_home_risk_2 * factor_pos_NumPlayers * (1.0 + ((numberOfPlayersAway / (double) 6) * faktor_away_red_opposite));


            //formation
            if (numDEF_home <= 3) {
                // Formation checks stack: three defenders and four midfielders hit both this 0.9
                // and the 0.80 below, giving 0.72.
                duel_home *= 0.9;
            }
            if (numDEF_home >= 5) {
                duel_home *= 1.12;
            }
            if (numDEF_home == 3 && numMED_home == 5) {
                duel_home *= 0.92;
            }
            if (numDEF_home == 3 && numMED_home == 4) {
                duel_home *= 0.80;
            }
            // Four attackers add 12% on top of any defender or midfield modifiers.
            if (numATK_home == 4) {
                duel_home *= 1.12;
            }
            if (numDEF_home == 4 && numMED_home == 3) {
                duel_home *= 0.92;
            }


            //midfield numbers
            if (numMED_home > numMED_away + 1) {
                // Two or more extra midfielders give 1.12, and with a lone striker also 1.15,
                // together about 1.288; exactly one extra gives 1.05.
                duel_home *= 1.12;

                if (numATK_home == 1) {
                    duel_home *= 1.15;
                }

            } else if (numMED_home > numMED_away) {
                duel_home *= 1.05;
            }

            if (numMED_away > numMED_home + 1) {
                // Opponent midfield superiority multiplies the defending term by 1.1 or 1.07 times
                // fpnp again; with fpnp 0.8 the product is 0.88 or 0.856, so it lowers the term in
                // that band.
                faktor_home_risk_1 *= 1.1 * factor_pos_NumPlayers;
            } else if (numMED_away > numMED_home) {
                faktor_home_risk_1 *= 1.07 * factor_pos_NumPlayers;
            }

            // Adds duel_home/(duel_home + R), between 0 and 1 for positive terms. A won duel with
            // ratio 0.6 gives 0.83; a lost one gives 0.37.
            moment_home += (duel_home / (duel_home + faktor_home_risk_1));

            //away
        } else {
            //from where we arrive with the attack
            double factor_pos_NumPlayers;
            // Away mirror of the band factor: 1.2 below 6 and 0.8 at 21 or more, growing toward
            // the end away attacks.
            if (pos_WhereIsTheBall >= 21) {
                factor_pos_NumPlayers = 0.8;
            } else if (pos_WhereIsTheBall >= 16) {
                factor_pos_NumPlayers = 0.85;
            } else if (pos_WhereIsTheBall >= 11) {
                factor_pos_NumPlayers = 1.0;
            } else if (pos_WhereIsTheBall >= 6) {
                factor_pos_NumPlayers = 1.15;
            } else {
                factor_pos_NumPlayers = 1.2;
            }

            double numberOfPlayersHome = getnumDefensiveplayersHome();
            double numberOfPlayersAway = getnumDefensiveplayersAway();
            // Same red shares as in the home branch; the away share scales away's attack, the home
            // share scales home's defence.
            double faktor_home_red_opposite = (11 - playersIDredcard_home.size()) / (double) 11;
            double faktor_away_red_opposite = (11 - playersIDredcard_away.size()) / (double) 11;

            //ATTACK
            //position on field
            duel_home = getPossession_attackAwayWithPos(whereIsTheBall_away()) * typeOfPassFactor;

            //DEFENCE
            duel_home = (duel_home + duel_home) * ((numberOfPlayersAway / (double) 8) * faktor_away_red_opposite + 0.5);

            //ATK
            //normal
            duel_home += duel_home;

            //DEFENCE
            double faktor_home_risk_1 = getPossession_defendHomeWithPos(pos_WhereIsTheBall) * faktor_pos * risk * team_high_or_medium_or_low;
            // Base away-possession defending term, with the home defence read at
            // pos_WhereIsTheBall while the away attack read above went through
            // whereIsTheBall_away().
            double faktor_home_risk_2 = faktor_home_risk_1;

            // Same compound as in the home branch, with the home player count and home red share.
            // With 6 players, no reds and fpnp 1 the total is R0 × 3.
            faktor_home_risk_1 += faktor_home_risk_2 * factor_pos_NumPlayers * (1.0 + ((numberOfPlayersHome / (double) 6) * (faktor_home_red_opposite)));

            //formation
            if (numDEF_away <= 3) {
                // Away formation modifiers mirror home's exactly, so a change to one block needs
                // the same change in the other.
                duel_home *= 0.9;
            }
            if (numDEF_away >= 5) {
                duel_home *= 1.12;
            }
            if (numDEF_away == 3 && numMED_away == 5) {
                duel_home *= 0.92;
            }
            if (numDEF_away == 3 && numMED_away == 4) {
                duel_home *= 0.80;
            }
            if (numATK_away == 4) {
                duel_home *= 1.12;
            }
            if (numDEF_away == 4 && numMED_away == 3) {
                duel_home *= 0.92;
            }

            //midfield numbers
            if (numMED_away > numMED_home + 1) {
                // Away midfield superiority mirrors home's: 1.12 and possibly 1.15 more for a lone
                // striker, or 1.05 for a single extra.
                duel_home *= 1.12;

                if (numATK_away == 1) {
                    duel_home *= 1.15;
                }

            } else if (numMED_away > numMED_home) {
                duel_home *= 1.05;
            }

            // Home midfield superiority raises the defending term against away, again scaled by
            // the band factor.
            if (numMED_home > numMED_away + 1) {
                faktor_home_risk_1 *= 1.1 * factor_pos_NumPlayers;
            } else if (numMED_home > numMED_away) {
                faktor_home_risk_1 *= 1.07 * factor_pos_NumPlayers;
            }


            // Away's keep chance uses the same formula; with no attendance term the away attack is
            // only doubled.
            moment_home += (duel_home / (duel_home + faktor_home_risk_1));
        }

        //random
        randomFaktor = Math.random();

        //END POSSESSION

        numPlaysInMinute += 1;
        // Both play counters rise on every call, before the outcome is settled.
        numPlaysInMatch += 1;

        if (homeHasTheBall) {

            // The draw is in [0,1), so the ball is lost with probability 1 − moment_home. A moment
            // of 0.83 gives a 17% turnover, and a moment of 1 or more never loses the ball.
            if (randomFaktor > moment_home) {

                homeHasTheBall = false;
                isPossessionChanged = true;

                if (moveByPass) {
                    // A lost pass or dribble counts one attempt and no accurate one.
                    passesHome_total += 1;
                } else {
                    driblesHome_total += 1;
                }

            } else {

                // Ball kept: passes are credited by zone and pass type, with total and accurate
                // rising together so only turnovers lower accuracy.
                if (moveByPass) {

                    //own third
                    if (pos_WhereIsTheBall <= 5) {

                        // Home's own end band: short or medium passes with direction 2 or 3 credit
                        // three passes, other short or medium passes two.
                        if (typeOfPass_length <= 2 && typeOfPass_where >= 2) {
                            passesHome_total += 3;
                            accuratePassesHome_total += 3;
                        } else if (typeOfPass_length <= 2 && typeOfPass_where == 1) {
                            passesHome_total += 2;
                            accuratePassesHome_total += 2;
                        } else if (typeOfPass_length == 3 && typeOfPass_where == 2) {
                            passesHome_total += 2;
                            accuratePassesHome_total += 2;
                        } else {
                            passesHome_total += 1;
                            accuratePassesHome_total += 1;
                        }

                    }

                    // Up to position 15, direction 3 credits three passes, length 1 two, length 2
                    // with direction 2 two, and anything else one.
                    if (pos_WhereIsTheBall <= 15) {

                        if (typeOfPass_where == 3) {
                            passesHome_total += 3;
                            accuratePassesHome_total += 3;
                        } else if (typeOfPass_length == 1) {
                            passesHome_total += 2;
                            accuratePassesHome_total += 2;
                        } else if (typeOfPass_length == 2 && typeOfPass_where == 2) {
                            passesHome_total += 2;
                            accuratePassesHome_total += 2;
                        } else {
                            passesHome_total += 1;
                            accuratePassesHome_total += 1;
                        }
                    }

                    else if (pos_WhereIsTheBall <= 20) {
                        // Band 16 to 20 credits two passes for direction 2 or 3 and one otherwise.
                        if (typeOfPass_where >= 2) {
                            passesHome_total += 2;
                            accuratePassesHome_total += 2;
                        } else {
                            passesHome_total += 1;
                            accuratePassesHome_total += 1;
                        }
                    }
                    else {
                        // In the far band, 21 or more, every kept pass credits exactly one.
                        passesHome_total += 1;
                        accuratePassesHome_total += 1;
                    }

                } else {
                    // A kept dribble counts as one accurate dribble.
                    driblesHome_total += 1;
                    accurateDriblesHome_total += 1;
                }
            }


        } else {

            // Same threshold for away: a draw above moment_home hands the ball to home and marks
            // the possession change.
            if (randomFaktor > moment_home) {

                homeHasTheBall = true;
                isPossessionChanged = true;

                // Failed away attempt recorded against the away totals only.
                if (moveByPass) {
                    passesAway_total += 1;
                } else {
                    driblesAway_total += 1;
                }


            } else {

                // Away counterpart, with bands mirrored so that 21 or more is away's own end.
                if (moveByPass) {

                    //own third
                    if (pos_WhereIsTheBall >= 21) {

                        // Away own-end credits match home's: 3, 2, 2 or 1 by the same pass-type
                        // rules.
                        if (typeOfPass_length <= 2 && typeOfPass_where >= 2) {
                            passesAway_total += 3;
                            accuratePassesAway_total += 3;

                        } else if (typeOfPass_length <= 2 && typeOfPass_where == 1) {
                            passesAway_total += 2;
                            accuratePassesAway_total += 2;

                        } else if (typeOfPass_length == 3 && typeOfPass_where == 2) {
                            passesAway_total += 2;
                            accuratePassesAway_total += 2;

                        } else {
                            passesAway_total += 1;
                            accuratePassesAway_total += 1;
                        }

                    }

                    // From position 11 upward the same credits as home's up-to-15 block apply.
                    if (pos_WhereIsTheBall >= 11) {

                        if (typeOfPass_where == 3) {
                            passesAway_total += 3;
                            accuratePassesAway_total += 3;

                        } else if (typeOfPass_length == 1) {
                            passesAway_total += 2;
                            accuratePassesAway_total += 2;

                        } else if (typeOfPass_length == 2 && typeOfPass_where == 2) {
                            passesAway_total += 2;
                            accuratePassesAway_total += 2;

                        } else {
                            passesAway_total += 1;
                            accuratePassesAway_total += 1;
                        }
                    }

                    else if (pos_WhereIsTheBall >= 6) {
                        // Band 6 to 10 credits two passes for direction 2 or 3 and one otherwise.
                        if (typeOfPass_where >= 2) {
                            passesAway_total += 2;
                            accuratePassesAway_total += 2;

                        } else {
                            passesAway_total += 1;
                            accuratePassesAway_total += 1;
                        }

                    }
                    else {
                        // Below position 6, every kept away pass credits exactly one.
                        passesAway_total += 1;
                        accuratePassesAway_total += 1;
                    }

                } else {
                    // Kept away dribble counts once in both dribble totals.
                    driblesAway_total += 1;
                    accurateDriblesAway_total += 1;
                }

            }

        }
    }

    /**
     * Clears the corner flag and both danger flags; possessionTeam leaves them untouched, so they
     * are cleared only through this method.
     */
    private void resetMomentum() {
        big_danger = false;
        minor_danger = false;
        isCorner = false;
    }
}
