/*
 * Simulates the random events of one football match: CPU substitution checks, free-kick and
 * penalty outcomes, injuries, the choice between shooting and moving on, and the choice between
 * passing and running. All methods share the same mutable fields. homeHasTheBall picks which side
 * acts, pos_WhereIsTheBall gives the ball's place, and the two lineup maps hold the players, with
 * key 0 read as each side's goalkeeper. Event methods only set flags such as goal, chanceMissed,
 * moveByPass or the injury flags, and bump counters, so the caller reads the results through the
 * getters after each call. Penalties and free kicks depend on setPieceTaker ids already held in
 * the fields.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {

    private boolean extratime;
    private boolean penalties;

    private boolean moveByPass;
    private boolean isLongPass;

    /**
     * Ball position as a number. Home play treats 16 and up as its attacking end, with 21 and up
     * nearest goal. Away play mirrors this, with 10 and below, and 5 and below nearest goal.
     */
    private int pos_WhereIsTheBall;

    private boolean homeHasTheBall;
    /**
     * Key into the lineup map of whichever side has the ball, not a player id.
     */
    private int index_whoHastheBall;
    /**
     * Used as a numeric scale in movePositionOrShoot, multiplied by 0.0063 or 0.0055, not looked
     * up as a player.
     */
    private int id_shooting_home;
    private int id_shooting_away;
    /**
     * Raised once per free kick, but by a penalty only when it is scored.
     */
    private int nAttackingPlays_home;
    private int nAttackingPlays_away;
    /**
     * Raised for every free kick that ends in a goal or a missed chance, and for every penalty.
     */
    private int nChances_home;
    private int nChances_away;

    private boolean isPossessionChanged;

    private boolean penalty;
    private boolean freekick;

    private boolean isOffside;

    private boolean isGoalOffside;

    /**
     * Cleared by isCPUchangingSubs when no substitution draw succeeds; nothing shown here sets it
     * to true.
     */
    private boolean isCPUChanging;
    /**
     * Number of substitution draws isCPUchangingSubs makes for the home side per call.
     */
    private int nSubs_home;
    private int nSubs_away;

    /**
     * Filled in parallel with fitnessInjuryLostHome/Away: index i of the name list and of the
     * fitness list describe the same injury.
     */
    private final ArrayList<String> nameInjuryPlayerHome;
    private final ArrayList<String> nameInjuryPlayerAway;
    private boolean isInjury_home;
    private boolean isInjury_away;

    /**
     * Fitness removed per injury, rounded to an int, while the player loses the unrounded value.
     */
    private final ArrayList<Integer> fitnessInjuryLostHome;
    private final ArrayList<Integer> fitnessInjuryLostAway;

    private boolean isYellowCardHome; // flag indicando se houve cartão amarelo para o time da casa
    private boolean isYellowCardAway; // flag indicando se houve cartão amarelo para o time visitante
    private boolean isRedCardHome; // flag indicando se houve cartão vermelho para o time da casa
    private boolean isRedCardAway; // flag indicando se houve cartão vermelho para o time visitante

    /**
     * Player ids (getId_jog values) that isInjuryFunc skips when picking who gets hurt.
     */
    private final ArrayList<Integer> playersIDredcard_home;
    private final ArrayList<Integer> playersIDredcard_away;

    private boolean isShotMissedNow;
    /**
     * chanceMissed and goal are only ever set to true in the code shown, so they stay true until
     * something else resets them.
     */
    private boolean chanceMissed;
    private boolean goal;
    private boolean defenderPlayerSucess;
    private String attackerPlayer;

    /**
     * Player ids compared against getId_jog() of lineup entries to find the taker's map key for
     * penalties (pen) and free kicks (fk).
     */
    private int id_setPieceTaker_pen_home;
    private int id_setPieceTaker_pen_away;
    private int id_setPieceTaker_fk_home;
    private int id_setPieceTaker_fk_away;

    /**
     * Maps a lineup key to a player; key 0 is read as the goalkeeper by the free-kick and penalty
     * code.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;

    /**
     * When a side's count is exactly 1, movePositionOrShoot scales its random draw by 1.125.
     */
    private int numATK_away;
    private int numATK_home;

    /**
     * Uses timeSec directly as the match minute. The method makes one random draw per substitution
     * slot (nSubs) and checks it against a threshold that depends on cpuMode and the minute. If
     * any draw succeeds, it calls CPUsubs once. From minute 88 on, most modes have no matching
     * window, so nothing happens.
     */
    public void isCPUchangingSubs(boolean isHome, int cpuMode, int timeSec) {

        int changeNow = 0;
        int minute;

        if (isHome) {
            minute = timeSec;

            for (int i = 0; i < nSubs_home; i++) {
                // the chance drops as the match goes on and with each substitution already counted
                double rand = Math.random() * 120.0 / (1.5 * timeSec + 120.0) * 0.9 * 6;
                // Dividing by i+1 makes later draws smaller, so they pass a fixed threshold more
                // easily. Example at minute 60: rand spans [0, 5.4*120/210) = [0, 3.086). With a
                // 0.2 threshold, i=0 succeeds with chance 0.2/3.086 ≈ 6.5%, and i=1 needs rand <
                // 0.4, about 13%.
                double actualRand = rand / (i + 1);

                // Mode -1 only substitutes between minutes 50 and 87, with a larger threshold in
                // each later window.
                if (cpuMode == -1) {
                    if (minute >= 50 && minute < 60) {
                        if (actualRand < 0.03) changeNow++;
                    } else if (minute >= 60 && minute < 70) {
                        if (actualRand < 0.05) changeNow++;
                    } else if (minute >= 70 && minute < 88) {
                        if (actualRand < 0.2) changeNow++;
                    }
                } else if (cpuMode < -1 && cpuMode > -4) {
                    // Modes -2 and -3 allow a very small chance even in the first half.
                    if (minute < 45) {
                        if (actualRand < 0.005) changeNow++;
                    } else if (minute < 60) {
                        if (actualRand < 0.08) changeNow++;
                    } else if (minute < 70) {
                        if (actualRand < 0.12) changeNow++;
                    } else if (minute < 88) {
                        if (actualRand < 0.2) changeNow++;
                    }
                } else if (cpuMode < -3) {

                    // Mode -4 and below has no upper minute limit: any minute after 48 uses 0.05,
                    // and earlier minutes use 0.025.
                    if (minute > 48) {
                        if (actualRand < 0.05) changeNow++;
                    } else {
                        if (actualRand < 0.025) changeNow++;
                    }
                } else if (cpuMode == 0) {
                    if (minute >= 55 && minute < 73) {
                        if (actualRand < 0.04) changeNow++;
                    } else if (minute >= 73 && minute < 88) {
                        if (actualRand < 0.07) changeNow++;
                    }
                } else if (cpuMode == 1) {
                    if (minute < 60) {
                        // actualRand is never negative, so this check never succeeds, and mode 1
                        // makes no change before minute 60.
                        if (actualRand < 0.0) changeNow++;
                    } else if (minute < 78) {
                        if (actualRand < 0.04) changeNow++;
                    } else if (minute < 88) {
                        if (actualRand < 0.1) changeNow++;
                    }
                } else if (cpuMode == 2) {
                    if (minute < 50) {
                        if (actualRand < 0.001) changeNow++;
                    } else if (minute < 60) {
                        if (actualRand < 0.04) changeNow++;
                    } else if (minute < 70) {
                        if (actualRand < 0.066) changeNow++;
                    } else if (minute < 87) {
                        if (actualRand < 0.15) changeNow++;
                    }

                } else if (minute > 35) {

                    // Values of cpuMode of 3 and above reach this branch and act only after minute
                    // 35, up to a 0.5 threshold in minutes 78–87.
                    if (minute < 68) {
                        if (actualRand < 0.03) changeNow++;
                    } else if (minute < 78) {
                        if (actualRand < 0.12) changeNow++;
                    } else if (minute < 88) {
                        if (actualRand < 0.5) changeNow++;
                    }
                }
            }

        } else {
            minute = timeSec;

            // The away branch uses the same formula but different window edges and thresholds from
            // the home branch, such as a 0.12 late threshold in mode 0.
            for (int i = 0; i < nSubs_away; i++) {
                // the chance drops as the match goes on and with each substitution already counted
                double rand = Math.random() * 120.0 / (1.5 * timeSec + 120.0) * 0.9 * 6;
                double actualRand = rand / (i + 1);

                if (cpuMode == -1) {
                    if (minute >= 50 && minute < 60) {
                        if (actualRand < 0.03) changeNow++;
                    } else if (minute >= 60 && minute < 70) {
                        if (actualRand < 0.05) changeNow++;
                    } else if (minute >= 70 && minute < 88) {
                        if (actualRand < 0.2) changeNow++;
                    }
                } else if (cpuMode < -1 && cpuMode > -4) {
                    // In modes -2 and -3 the away side's low first window runs to minute 49, where
                    // the home side's runs to 44.
                    if (minute < 50) {
                        if (actualRand < 0.005) changeNow++;
                    } else if (minute < 60) {
                        if (actualRand < 0.08) changeNow++;
                    } else if (minute < 70) {
                        if (actualRand < 0.12) changeNow++;
                    } else if (minute < 88) {
                        if (actualRand < 0.2) changeNow++;
                    }
                } else if (cpuMode < -3) {

                    if (minute > 45) {
                        if (actualRand < 0.05) changeNow++;
                    } else {
                        if (actualRand < 0.025) changeNow++;
                    }
                } else if (cpuMode == 0) {
                    if (minute >= 55 && minute < 73) {
                        if (actualRand < 0.04) changeNow++;
                    } else if (minute >= 73 && minute < 88) {
                        if (actualRand < 0.12) changeNow++;
                    }
                } else if (cpuMode == 1) {

                    if (minute < 60) {
                        if (actualRand < 0.0) changeNow++;
                    } else if (minute < 72) {
                        if (actualRand < 0.04) changeNow++;
                    } else if (minute < 87) {
                        if (actualRand < 0.1) changeNow++;
                    }
                } else if (cpuMode == 2) {
                    // The lower bound here is strict, so up to minute 50 no window matches in this
                    // mode. From minute 60 onward the later windows apply.
                    if (minute > 50 && minute < 60) {
                        if (actualRand < 0.04) changeNow++;
                    } else if (minute >= 60 && minute < 70) {
                        if (actualRand < 0.06) changeNow++;
                    } else if (minute >= 70 && minute < 87) {
                        if (actualRand < 0.12) changeNow++;
                    }

                } else {
                    // The fallback mode for the away side shifts its window edges earlier than the
                    // home side's, to minutes 65, 75 and 87.
                    if (minute > 35) {
                        if (minute < 65) {
                            if (actualRand < 0.03) changeNow++;
                        } else if (minute < 75) {
                            if (actualRand < 0.12) changeNow++;
                        } else if (minute < 87) {
                            if (actualRand < 0.5) changeNow++;
                        }
                    }
                }
            }
        }

        // changeNow only counts successes; a single success triggers CPUsubs once, however many
        // draws passed.
        if (changeNow == 0) isCPUChanging = false;
        if (changeNow > 0) CPUsubs(isHome, cpuMode, timeSec);
    }

    public boolean isChanceMissed() {
        return chanceMissed;
    }

    public boolean isDefenderPlayerSucess() {
        return defenderPlayerSucess;
    }

    public boolean isExtratime() {
        return extratime;
    }

    public boolean isFreekick() {
        return freekick;
    }

    /**
     * Finds the attacking side's free-kick taker and compares the taker's skill and passing with
     * the defending keeper's concentration and aerial values. The result is a goal, a missed
     * chance or nothing. Only one random draw is made, and it decides both the flags set here and
     * the returned value.
     */
    public boolean isGoalFreekick() {

        double chanceValue = Math.random();
        double percentage = 0.25;

        if (homeHasTheBall) {

            String name_ = "";
            Player_multiplayer taker = null;

            // The map key of the taker. A value of 0 doubles as "not found", so a taker stored
            // under key 0 cannot be told apart from a missing one.
            int takerKey = 0;

            // The loop scans every entry, so if several entries share the id, the last one
            // iterated wins.
            for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_home.entrySet()) {
                if (person.getValue().getId_jog() == id_setPieceTaker_fk_home) {
                    takerKey = person.getKey();
                }
            }

            // A takerKey of 0 means no outfield player matched the stored free-kick taker id, so
            // the taker is chosen again and the new taker's key is looked up.
            if (takerKey == 0) {
                defineSetPiece(true);
                for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_home.entrySet()) {
                    if (person.getValue().getId_jog() == id_setPieceTaker_fk_home) {
                        takerKey = person.getKey();
                    }
                }
            }

            // If the second lookup also finds nothing, takerKey is still 0 and the player at key 0
            // takes the kick.
            name_ = actualLineup_home.get(takerKey).getName();
            taker = actualLineup_home.get(takerKey);

            // Squared attributes make the weighting grow faster than linearly; aerial counts about
            // four times as much as concentration.
            double valueGK = (actualLineup_away.get(0).getConcentration_real() * 0.35 * actualLineup_away.get(0).getConcentration_real()) + (actualLineup_away.get(0).getAerial_real() * 1.5 * actualLineup_away.get(0).getAerial_real()); // ballkilling skill

            // Passing is weighted 5.5 against 1.5 for skill, so passing dominates the taker's
            // value.
            double valueTaker = (taker.getSkill_real() * 1.5 * taker.getSkill_real()) + (taker.getPassing_real() * 5.5 * taker.getPassing_real());

            // Stops the division below from producing infinity when the taker has zero skill and
            // zero passing.
            if (valueTaker == 0.0) valueTaker = 1;

            if (homeHasTheBall) {

                // Stronger keepers give a lower goal chance. Example: valueGK 900 and valueTaker
                // 1000 give ratio 0.9, which is not above 0.9 but is above 0.85, so the chance is
                // 0.11 before the bonus below. A ratio at or below 0.2 keeps the initial 0.25.
                double ratio = valueGK / valueTaker;

                if (ratio > 1.3) {
                    percentage = 0.03;
                } else if (ratio > 1.2) {
                    percentage = 0.05;
                } else if (ratio > 1.15) {
                    percentage = 0.06;
                } else if (ratio > 1.1) {
                    percentage = 0.07;
                } else if (ratio > 1.0) {
                    percentage = 0.08;
                } else if (ratio > 0.95) {
                    percentage = 0.09;
                } else if (ratio > 0.9) {
                    percentage = 0.1;
                } else if (ratio > 0.85) {
                    percentage = 0.11;
                } else if (ratio > 0.8) {
                    percentage = 0.12;
                } else if (ratio > 0.7) {
                    percentage = 0.13;
                } else if (ratio > 0.6) {
                    percentage = 0.14;
                } else if (ratio > 0.45) {
                    percentage = 0.15;
                } else if (ratio > 0.35) {
                    percentage = 0.17;
                } else if (ratio > 0.3) {
                    percentage = 0.2;
                } else if (ratio > 0.25) {
                    percentage = 0.21;
                } else if (ratio > 0.2) {
                    percentage = 0.22;
                }

                // With the +0.02 bonus, the goal chance ranges from 0.05 to 0.27.
                percentage += 0.02;

                // The single draw splits into three bands. Below percentage the kick is a goal.
                // From percentage up to percentage+0.22 it is a missed chance credited to the
                // keeper. Above that, nothing is recorded. Example with percentage 0.13: a draw of
                // 0.10 scores, 0.30 is a miss, and 0.40 is neither.
                if (chanceValue < percentage + 22.0 / 100.0) {
                    if (chanceValue > percentage) {
                        nChances_home++;
                        chanceMissed = true;
                        attackerPlayer = name_;
                        // aqui goleiro é o [0]!
                        actualLineup_away.get(0).addRating(0.33);
                    } else {
                        actualLineup_home.get(takerKey).addRating(1.0);
                        actualLineup_away.get(0).addRating(-0.45);
                        goal = true;
                        nChances_home++;
                    }
                }
                Log.d("isGoalFreekick", "nChances_home: " + nChances_home);
                // Counted for every home free kick, whichever band the draw fell in.
                nAttackingPlays_home++;
            }
        } else {

            String name_ = "";
            Player_multiplayer taker = null;
            int takerKey = 0;

            // Mirrors the home branch, with the roles of the two lineups swapped.
            for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_away.entrySet()) {
                if (person.getValue().getId_jog() == id_setPieceTaker_fk_away) {
                    takerKey = person.getKey();
                }
            }

            if (takerKey == 0) {
                defineSetPiece(false);
                for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_away.entrySet()) {
                    if (person.getValue().getId_jog() == id_setPieceTaker_fk_away) {
                        takerKey = person.getKey();
                    }
                }
            }

            name_ = actualLineup_away.get(takerKey).getName();
            taker = actualLineup_away.get(takerKey);

            double valueGK = (actualLineup_home.get(0).getConcentration_real() * 0.35 * actualLineup_home.get(0).getConcentration_real()) + (actualLineup_home.get(0).getAerial_real() * 1.5 * actualLineup_home.get(0).getAerial_real()); // ballkilling skill

            double valueTaker = (taker.getSkill_real() * 1.5 * taker.getSkill_real()) + (taker.getPassing_real() * 5.5 * taker.getPassing_real());

            if (valueTaker == 0.0) valueTaker = 1;

            if (!homeHasTheBall) {

                double ratio = valueGK / valueTaker;

                if (ratio > 1.3) {
                    percentage = 0.03;
                } else if (ratio > 1.2) {
                    percentage = 0.05;
                } else if (ratio > 1.15) {
                    percentage = 0.06;
                } else if (ratio > 1.1) {
                    percentage = 0.07;
                } else if (ratio > 1.0) {
                    percentage = 0.08;
                } else if (ratio > 0.95) {
                    percentage = 0.09;
                } else if (ratio > 0.9) {
                    percentage = 0.1;
                } else if (ratio > 0.85) {
                    percentage = 0.11;
                } else if (ratio > 0.8) {
                    percentage = 0.12;
                } else if (ratio > 0.7) {
                    percentage = 0.13;
                } else if (ratio > 0.6) {
                    percentage = 0.14;
                } else if (ratio > 0.45) {
                    percentage = 0.15;
                } else if (ratio > 0.35) {
                    percentage = 0.17;
                } else if (ratio > 0.3) {
                    percentage = 0.2;
                } else if (ratio > 0.25) {
                    percentage = 0.21;
                } else if (ratio > 0.2) {
                    percentage = 0.22;
                }

                percentage += 0.02;

                if (chanceValue < percentage + 22.0 / 100.0) {
                    if (chanceValue > percentage) {
                        nChances_away++;
                        chanceMissed = true;
                        attackerPlayer = name_;
                        // aqui goleiro é o [0]!
                        actualLineup_home.get(0).addRating(0.33);
                    } else {
                        actualLineup_away.get(takerKey).addRating(1.0);
                        actualLineup_home.get(0).addRating(-0.45);
                        goal = true;
                        nChances_away++;
                    }
                }
                nAttackingPlays_away++;
            }
        }
        // Matches the goal flag except when the draw equals percentage exactly: the branch above
        // then records a goal, but this comparison returns false.
        return chanceValue < percentage;
    }

    public boolean isGoalOffside() {
        return isGoalOffside;
    }

    /**
     * Works like isGoalFreekick, but uses the penalty taker, attacking and skill against the
     * keeper's handling and aerial values, and a much higher base chance. Any draw that is not a
     * goal counts as a missed chance, so every penalty raises nChances.
     */
    public boolean isGoalPenalty() {

        double chanceValue = Math.random();

        int takerKey = 0;
        double valueGK = 0.0;
        double valueTaker = 0.0;
        double percentage = 0.5;

        String name_ = "";
        Player_multiplayer taker = null;

        if (homeHasTheBall) {

            // Called before the taker lookup so that id_setPieceTaker_pen_home is in place. Unlike
            // the free-kick path, there is no retry if the lookup then finds nothing, and takerKey
            // stays 0.
            checkSetPieces(true);

            for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_home.entrySet()) {
                if (person.getValue().getId_jog() == id_setPieceTaker_pen_home) {
                    takerKey = person.getKey();
                }
            }

            name_ = actualLineup_home.get(takerKey).getName();
            taker = actualLineup_home.get(takerKey);

            // Handling counts for a third as much as aerial here (0.5 against 1.5).
            valueGK = (actualLineup_away.get(0).getHandling_real() * 0.5 * actualLineup_away.get(0).getHandling_real()) + (actualLineup_away.get(0).getAerial_real() * 1.5 * actualLineup_away.get(0).getAerial_real()); // ballkilling skill

            // Attacking is weighted three times as heavily as skill (4.5 against 1.5).
            valueTaker = (taker.getAtacking_real() * 4.5 * taker.getAtacking_real()) + (taker.getSkill_real() * 1.5 * taker.getSkill_real()); // penalty kicking skill

            if (valueTaker == 0.0) valueTaker = 1;

            if (homeHasTheBall) {

                // Example: ratio 0.6 is above 0.55, giving 0.44, and the +0.30 below makes a 74%
                // scoring chance. A ratio above 1.3 still leaves 30%.
                double ratio = valueGK / valueTaker;

                if (ratio > 1.3) {
                    percentage = 0.00;
                } else if (ratio > 1.2) {
                    percentage = 0.05;
                } else if (ratio > 1.15) {
                    percentage = 0.08;
                } else if (ratio > 1.1) {
                    percentage = 0.11;
                } else if (ratio > 1.0) {
                    percentage = 0.15;
                } else if (ratio > 0.95) {
                    percentage = 0.19;
                } else if (ratio > 0.9) {
                    percentage = 0.23;
                } else if (ratio > 0.85) {
                    percentage = 0.27;
                } else if (ratio > 0.8) {
                    percentage = 0.32;
                } else if (ratio > 0.75) {
                    percentage = 0.35;
                } else if (ratio > 0.65) {
                    percentage = 0.40;
                } else if (ratio > 0.55) {
                    percentage = 0.44;
                } else if (ratio > 0.5) {
                    percentage = 0.47;
                } else if (ratio > 0.45) {
                    percentage = 0.49;
                } else if (ratio > 0.4) {
                    percentage = 0.50;
                } else if (ratio > 0.35) {
                    percentage = 0.52;
                } else {
                    percentage = 0.60;
                }

                percentage += 0.30;

                // A miss costs the taker 1.0 rating and gives the keeper 1.5. A goal only gives
                // the taker 0.3 and does not change the keeper's rating.
                if (chanceValue > percentage) {
                    chanceMissed = true;
                    actualLineup_home.get(takerKey).addRating(-1.0);
                    actualLineup_away.get(0).addRating(1.5);
                    nChances_home++;
                    attackerPlayer = name_;
                } else {
                    actualLineup_home.get(takerKey).addRating(0.3);
                    goal = true;
                    nChances_home++;
                    // Attacking plays rise only on a scored penalty, unlike free kicks, which
                    // count every attempt.
                    nAttackingPlays_home++;
                }
                Log.d("isGoalPenalty", "nChances_home: " + nChances_home);

            }

        } else {

            // Mirrors the home branch with the lineups swapped.
            checkSetPieces(false);

            for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_away.entrySet()) {
                if (person.getValue().getId_jog() == id_setPieceTaker_pen_away) {
                    takerKey = person.getKey();
                }
            }

            name_ = actualLineup_away.get(takerKey).getName();
            taker = actualLineup_away.get(takerKey);

            valueGK = (actualLineup_home.get(0).getHandling_real() * 0.5 * actualLineup_home.get(0).getHandling_real()) + (actualLineup_home.get(0).getAerial_real() * 1.5 * actualLineup_home.get(0).getAerial_real()); // ballkilling skill

            valueTaker = (taker.getAtacking_real() * 4.5 * taker.getAtacking_real()) + (taker.getSkill_real() * 1.5 * taker.getSkill_real()); // penalty kicking skill

            if (valueTaker == 0.0) valueTaker = 1;

            if (!homeHasTheBall) {

                double ratio = valueGK / valueTaker;

                if (ratio > 1.3) {
                    percentage = 0.00;
                } else if (ratio > 1.2) {
                    percentage = 0.05;
                } else if (ratio > 1.15) {
                    percentage = 0.08;
                } else if (ratio > 1.1) {
                    percentage = 0.11;
                } else if (ratio > 1.0) {
                    percentage = 0.15;
                } else if (ratio > 0.95) {
                    percentage = 0.19;
                } else if (ratio > 0.9) {
                    percentage = 0.23;
                } else if (ratio > 0.85) {
                    percentage = 0.27;
                } else if (ratio > 0.8) {
                    percentage = 0.32;
                } else if (ratio > 0.75) {
                    percentage = 0.35;
                } else if (ratio > 0.65) {
                    percentage = 0.40;
                } else if (ratio > 0.55) {
                    percentage = 0.44;
                } else if (ratio > 0.5) {
                    percentage = 0.47;
                } else if (ratio > 0.45) {
                    percentage = 0.49;
                } else if (ratio > 0.4) {
                    percentage = 0.50;
                } else if (ratio > 0.35) {
                    percentage = 0.52;
                } else {
                    percentage = 0.60;
                }

                percentage += 0.30;

                if (chanceValue > percentage) {
                    nChances_away++;
                    chanceMissed = true;
                    attackerPlayer = name_;
                    actualLineup_away.get(takerKey).addRating(-1.0);
                    actualLineup_home.get(0).addRating(1.5);
                } else {
                    actualLineup_away.get(takerKey).addRating(0.3);
                    goal = true;
                    nChances_away++;
                    nAttackingPlays_away++;
                }
            }
        }

        // The goal branch above uses "not greater than", so a draw exactly equal to percentage is
        // recorded as a goal but returns false here.
        return chanceValue < percentage;
    }

    public boolean isHomeHasTheBall() {
        return homeHasTheBall;
    }

    /**
     * Clears both injury flags on each call, then with a 0.25% chance injures one player. The
     * chance of picking home is 40% and away 60%, so a home injury has a 0.1% chance per call and
     * an away injury 0.15%. The hurt player loses injuryValue() fitness, and the name and rounded
     * loss are appended to that side's lists.
     */
    public void isInjuryFunc() {

        isInjury_home = false;
        isInjury_away = false;

        double randTeamInjury = Math.random();
        double injuryChance = Math.random();

        // This draw is made on every call but matters only when the injury draw below succeeds.
        boolean injuryOnEitherTeam = (randTeamInjury < 0.4);

        if (injuryChance < 0.0025) { // 0.25% of chance
            if (injuryOnEitherTeam) {
                isInjury_home = true;
            } else {
                isInjury_away = true;
            }
        }

        if (isInjury_home) {

            double randPlayer = 0;
            double injuryValue = injuryValue();
            int playerKey = 0;

            // Gives each eligible player a fresh random number and keeps the highest, which picks
            // one uniformly among the players without a red card.
            for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_home.entrySet()) {

                boolean isRed = false;

                for (int j = 0; j < playersIDredcard_home.size(); j++) {
                    if (playersIDredcard_home.get(j) == person.getValue().getId_jog()) {
                        isRed = true;
                    }
                }

                // Red-carded players are skipped. If every entry is skipped, playerKey keeps its
                // start value of 0.
                if (!isRed) {
                    double injuredDecision = Math.random();
                    if (injuredDecision > randPlayer) {
                        playerKey = person.getKey();
                        randPlayer = injuredDecision;
                    }
                }
            }

            // The name, fitness loss and list entries all use the same playerKey, so the two lists
            // stay in step.
            nameInjuryPlayerHome.add(actualLineup_home.get(playerKey).getName());

            actualLineup_home.get(playerKey).addFitness(-injuryValue);

            // Rounding half up: a loss of 12.5 is stored as 13.
            fitnessInjuryLostHome.add((int) Math.round(injuryValue));
        } else if (isInjury_away) {

            double randPlayer = 0;
            double injuryValue = injuryValue();
            int playerKey = 0;

            for (Map.Entry<Integer, Player_multiplayer> person : actualLineup_away.entrySet()) {

                boolean isRed = false;

                for (int j = 0; j < playersIDredcard_away.size(); j++) {
                    if (playersIDredcard_away.get(j) == person.getValue().getId_jog()) {
                        isRed = true;
                    }
                }

                if (!isRed) {
                    double injuredDecision = Math.random();
                    if (injuredDecision > randPlayer) {
                        playerKey = person.getKey();
                        randPlayer = injuredDecision;
                    }
                }
            }

            nameInjuryPlayerAway.add(actualLineup_away.get(playerKey).getName());

            actualLineup_away.get(playerKey).addFitness(-injuryValue);

            fitnessInjuryLostAway.add((int) Math.round(injuryValue));
        }
    }

    public boolean isInjury_away() {
        return isInjury_away;
    }

    public boolean isInjury_home() {
        return isInjury_home;
    }

    public boolean isLongPass() {
        return isLongPass;
    }

    /**
     * True when the ball is outside the five highest-numbered positions for home (below 21), or
     * outside the five lowest for away (above 5).
     */
    public boolean isLongRange() {
        if (homeHasTheBall) {
            return pos_WhereIsTheBall < 21;
        } else {
            return pos_WhereIsTheBall > 5;
        }
    }

    public boolean isMoveByPass() {
        return moveByPass;
    }

    public boolean isOffside() {
        return isOffside;
    }

    public boolean isPenalties() {
        return penalties;
    }

    public boolean isPenalty() {
        return penalty;
    }

    public boolean isPossessionChanged() {
        return isPossessionChanged;
    }

    public boolean isRedCardAway() {
        return isRedCardAway;
    }

    public boolean isRedCardHome() {
        return isRedCardHome;
    }

    public boolean isShotMissedNow() {
        return isShotMissedNow;
    }

    public boolean isYellowCardAway() {
        return isYellowCardAway;
    }

    public boolean isYellowCardHome() {
        return isYellowCardHome;
    }

    /**
     * Builds a threshold from the ball position and the side's shooting value, then compares one
     * random draw with it. Returns -1 when the draw is below the threshold and 0 otherwise, so a
     * threshold of 0 always gives 0. The threshold is forced to 1.0 for a side trailing by one or
     * two goals after minute 85 near goal.
     */
    public int movePositionOrShoot(int minute, int homeGoals, int awayGoals) {

        double randMoveOrShoot;
        double shooterSkillPoints = 0.0;

        randMoveOrShoot = Math.random();

        if (homeHasTheBall) {

            // Scaling the draw up to 1.125 makes it less likely to fall below the threshold, so a
            // side with one attacker gets the -1 result less often.
            if (numATK_home == 1) {
                randMoveOrShoot *= 1.125;
            } // 1 ponta (aumenta a chance do rand)

            // Home thresholds exist only at positions 17–19 and 22–24; positions 16, 20, 21 and 25
            // leave the threshold at 0.
            if (pos_WhereIsTheBall >= 16 && pos_WhereIsTheBall != 16 && pos_WhereIsTheBall != 20) {

                if (pos_WhereIsTheBall >= 21) {

                    if (pos_WhereIsTheBall != 21 && pos_WhereIsTheBall != 25) {
                        // Example: a shooting value of 80 gives 80*0.0063+0.35 = 0.854 at
                        // positions 22–24, against 80*0.0055 = 0.44 at 17–19.
                        shooterSkillPoints = id_shooting_home * 0.0063 + 0.35;
                    }
                } else {
                    shooterSkillPoints = id_shooting_home * 0.0055;
                }
            }
        } else {

            if (numATK_away == 1) {
                randMoveOrShoot *= 1.125;
            } // 1 ponta (aumenta a chance do rand)

            // The away side mirrors this, with thresholds at positions 7–9 and 2–4.
            if (pos_WhereIsTheBall <= 10 && pos_WhereIsTheBall != 6 && pos_WhereIsTheBall != 10) {

                if (pos_WhereIsTheBall <= 5) {
                    if (pos_WhereIsTheBall != 1 && pos_WhereIsTheBall != 5) {
                        shooterSkillPoints = id_shooting_away * 0.0063 + 0.35;
                    }
                } else {
                    shooterSkillPoints = id_shooting_away * 0.0055;
                }
            }
        }

        if (homeHasTheBall) {
            // Home trailing by one or two goals after minute 85 at positions 22–24 sets the
            // threshold to 1.0. The draw is then certain to be below it, unless the 1.125 scaling
            // applies, which leaves a chance of 1/1.125 ≈ 89%.
            if (homeGoals - awayGoals < 0 && homeGoals - awayGoals > -3 && minute > 85) {
                if (pos_WhereIsTheBall > 21 && pos_WhereIsTheBall < 25) {
                    shooterSkillPoints = 1.0;
                }
            }
        } else if (!homeHasTheBall) {
            int goalsDiff = 0;
            goalsDiff = homeGoals - awayGoals;

            // Home leading by one or two goals means the away side is trailing, which triggers the
            // same override at positions 2–4.
            if (goalsDiff > 0 && goalsDiff < 3 && minute > 85) {
                if (pos_WhereIsTheBall < 5 && pos_WhereIsTheBall > 1) {
                    shooterSkillPoints = 1.0;
                }
            }
        }

        // The comparison is strict, so a draw exactly equal to the threshold gives 0.
        if (randMoveOrShoot < shooterSkillPoints) return -1;

        return 0;
    }

    /**
     * Decides how the ball holder moves. Returns 0 with moveByPass set for a pass, and 1 with
     * moveByPass cleared otherwise. isLongPass is cleared in both cases. The run chance is
     * (2*skill - passing)/divisor cubed, with the divisor set by position.
     */
    public int passOrRunForward() {

        double pointPass = 0.0;

        if (homeHasTheBall) {

            // If no player is stored under index_whoHastheBall, setPlayerWhoHasTheBall() is called
            // first, so the reads below use whatever index it leaves.
            if (actualLineup_home.get(index_whoHastheBall) == null) {
                setPlayerWhoHasTheBall();
            }

            // Skill counts double against passing. If passing exceeds twice the skill, the value
            // is negative and stays negative when cubed, so every draw leads to a pass.
            pointPass = 2 * actualLineup_home.get(index_whoHastheBall).getSkill() - actualLineup_home.get(index_whoHastheBall).getPassing();

            // The first and last value of each run of five (1, 5, 6, 10, 11, 15, 16, 20) use
            // divisor 150. Other positions below 21 use 180, positions 21 and 25 use 200, and
            // 22–24 use 240, so running gets less likely nearer the home attack's highest
            // positions.
            if (!((pos_WhereIsTheBall == 16) || (pos_WhereIsTheBall == 20) || pos_WhereIsTheBall == 11 || pos_WhereIsTheBall == 15 || pos_WhereIsTheBall == 1 || pos_WhereIsTheBall == 5 || pos_WhereIsTheBall == 6 || pos_WhereIsTheBall == 10)) {

                if (pos_WhereIsTheBall < 21) {

                    // Example: skill 70 and passing 60 give 80, and (80/180)^3 ≈ 0.088, so about
                    // 91% of draws lead to a pass. A value of 180 or more makes the cube at least
                    // 1, so a pass is never chosen.
                    pointPass = Math.pow(pointPass / 180, 3);

                } else if (pos_WhereIsTheBall == 21 || pos_WhereIsTheBall == 25) {

                    pointPass = Math.pow(pointPass / 200, 3);
                } else {
                    pointPass = Math.pow(pointPass / 240, 3);
                }
            } else {
                pointPass = Math.pow(pointPass / 150, 3);
            }

        } else {

            if (actualLineup_away.get(index_whoHastheBall) == null) {
                setPlayerWhoHasTheBall();
            }

            pointPass = 2 * actualLineup_away.get(index_whoHastheBall).getSkill() - actualLineup_away.get(index_whoHastheBall).getPassing();

            // The away side swaps the roles: 21 and 25 join the 150 group, while 1 and 5 use 200
            // and 2–4 use 240.
            if (!(pos_WhereIsTheBall == 6 || pos_WhereIsTheBall == 10 || pos_WhereIsTheBall == 11 || pos_WhereIsTheBall == 15 || pos_WhereIsTheBall == 21 || pos_WhereIsTheBall == 25 || pos_WhereIsTheBall == 16 || pos_WhereIsTheBall == 20)) {
                if (pos_WhereIsTheBall > 5) {

                    pointPass = Math.pow(pointPass / 180, 3);
                } else if (pos_WhereIsTheBall == 1 || pos_WhereIsTheBall == 5) {

                    pointPass = Math.pow(pointPass / 200, 3);
                } else {
                    pointPass = Math.pow(pointPass / 240, 3);
                }
            } else {
                pointPass = Math.pow(pointPass / 150, 3);
            }
        }

        double randPass = Math.random();

        // Only acts when both flags are set, and consumes isGoalOffside so the override happens
        // once. With pointPass at 0, any draw above 0 gives a pass.
        if (isPossessionChanged) {
            if (isGoalOffside) { // se true, reset isGoalOffside e forcar pass para frente
                isGoalOffside = false;
                pointPass = 0;
            }
        }

        // The strict comparison means a draw exactly equal to pointPass gives the run result (1).
        if (randPass > pointPass) {
            moveByPass = true;
            isLongPass = false;
            return 0;
        } else {
            moveByPass = false;
            isLongPass = false;
            return 1;
        }


    }
}
