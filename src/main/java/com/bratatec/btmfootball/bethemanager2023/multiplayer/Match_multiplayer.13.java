/*
 * Simulates one attacking move of a multiplayer football match from two lineups, each keyed by
 * position, and from per-side tactic settings. isGoal is the core: it picks the attacking side
 * from homeHasTheBall, scores the attacker, assister and the opposing key-0 entry, and calls
 * isPlayerOffside and offsideFactor. It then draws a single random number that decides between
 * goal, missed chance and nothing. It records the attacker and assister and counts chances in
 * fields shared across calls. makeSomaAttributes separately totals outfield attributes per side,
 * leaving out red-carded players. Lineups, tactic values and formation counts must be filled in
 * before isGoal runs.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {
    // used in calculation
    private int  typeOfPass_length, numDEF_home, numATK_home, numMED_home, lastAssister_skill,
            numDEF_away,numATK_away,numMED_away;
    /**
     * isOffside is overwritten on every isGoal call; chanceMissed is only ever set to true here,
     * so it stays true until code elsewhere clears it.
     */
    private boolean  isOffside, chanceMissed;
    private String attackerPlayer,lastAssister;
    private int lastAssister_id;
    /**
     * Player ids sent off; makeSomaAttributes leaves these players out of the team totals.
     */
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();

    /**
     * Read only as a threshold in isGoal: home uses the reduced personal factor below 21, away
     * uses it above 5.
     */
    private int pos_WhereIsTheBall;

    // tactics parameters
    private int id_passingStyle_home;
    /**
     * Defensive line values 30, 40, 60 and 70 get specific multipliers in isGoal, isPlayerOffside
     * and offsideFactor; any other value counts as neutral.
     */
    private int id_defensive_line_home;
    private int id_shooting_home;
    private boolean offsidetrap_home;
    /**
     * Key 0 is read for handling, concentration and aerial ratings when the other side shoots, and
     * it is skipped in makeSomaAttributes; keys above 0 are outfield positions.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();

    private int id_passingStyle_away;
    private int id_shooting_away;
    private int id_defensive_line_away;
    private boolean offsidetrap_away;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();

    /**
     * Running totals filled by makeSomaAttributes; nothing in this class resets them.
     */
    private int soma_defence_home_now, soma_defence_away_now, soma_passing_home_now, soma_passing_away_now;
    private int soma_skill_home_now, soma_skill_away_now, soma_attack_home_now, soma_attack_away_now,
            soma_physical_home_now, soma_physical_away_now, soma_pace_home_now, soma_pace_away_now;
    private double soma_fitness_home_now, soma_fitness_away_now;

    /**
     * Decides which lineup attacks and which side's tactics defend in every calculation below.
     */
    private boolean homeHasTheBall;

    /**
     * Incremented for both goals and missed chances, so a count here is at least the number of
     * goals scored.
     */
    private int nChances_home,nChances_away;

    /**
     * Returns a random length from one of three bands, using the scale (randomDays/2 + 0.5) in
     * [0.5, 1). 40% of draws give 3.5–7, 30% give 9.25–18.5 (valueRand from 0.4 to 0.7) and 30%
     * give 22.5–45.
     */
    private double injuryValue() {
        double luckyMinutes = 0;
        double valueRand = Math.random();
        double randomDays = Math.random();
        if(valueRand<0.4){
            luckyMinutes = (randomDays/2 + 0.5)*7;
        }else if(valueRand>0.7){
            luckyMinutes = (randomDays/2 + 0.5)*45;
        }else{
            luckyMinutes = (randomDays/2 + 0.5)*18.5;
        }
        return luckyMinutes;
    }
    /**
     * Returns true for a goal. The outcome comes from one draw, goalRand: below shootTendency is a
     * goal; from shootTendency up to probgoal is a missed chance; anything above is no chance.
     * Both goals and misses increment the attacking side's chance counter.
     */
    private boolean isGoal(int ID_attacker) {
        double goalRand = Math.random(), probgoal;

        double soma_enemy_defence = 0;
        double soma_attack_x_defence = 0;
        double forwardPassing_chances;
        // The assister and defender ids must exist as keys in the relevant lineups; they are
        // looked up even when the attacker id is 0 or below, in the later probgoal line.
        int ID_assister = getPlayerToAssist(ID_attacker);
        int ID_defender = setPlayerWhoWillDefend_assist();

        if (homeHasTheBall) {
            int ID_attacker_eq5 = ID_attacker;

            // Only positive attacker ids get a real rating; otherwise the three scores fall back
            // to 1.0 and the attacker and assister fields keep their previous values.
            if(ID_attacker_eq5>0) {
                attackerPlayer = actualLineup_home.get(ID_attacker_eq5).getName();
                lastAssister_skill = actualLineup_home.get(ID_assister).getSkill();
                lastAssister = actualLineup_home.get(ID_assister).getName();
                lastAssister_id = ID_assister;

                int def_line = id_defensive_line_away;
                double defensive_line_factor;
                // A high opposing line (70) weakens the goal-side defence by 4% and a deep one
                // (30) strengthens it by 4%.
                if (def_line == 70) {
                    defensive_line_factor = 0.96;
                } else if (def_line == 60) {
                    defensive_line_factor = 0.98;
                } else if (def_line == 40) {
                    defensive_line_factor = 1.02;
                } else if (def_line == 30) {
                    defensive_line_factor = 1.04;
                } else {
                    defensive_line_factor = 1;
                }
                // tipo 1 = curto, 2 = normal, 3 = longo
                double lengthFactor;
                if (typeOfPass_length == 3) {
                    lengthFactor = 0.7;
                } else if (typeOfPass_length == 1) {
                    lengthFactor = 1.30;
                } else {
                    lengthFactor = 1;
                }

                // Assister passing squared over the defender's defence squared plus pace×physical,
                // scaled by pass length. Example: passing 80, defence 70, pace 60, physical 50
                // gives 6400/7900 ≈ 0.81, then ≈ 1.05 for a short pass (×1.3).
                forwardPassing_chances =
                        ((actualLineup_home.get(ID_assister).getPassing() * actualLineup_home.get(ID_assister).getPassing()) / (double) (actualLineup_away.get(ID_defender).getDefence() * actualLineup_away.get(ID_defender).getDefence() +
                                actualLineup_away.get(ID_defender).getPace() * actualLineup_away.get(ID_defender).getPhysical()))*lengthFactor;

                // Weighted sum of squared attacker ratings (attacking 5, skill 2.5, pace 1,
                // physical 0.5); both it and the defence sum are raised to the power 1.2 below,
                // which widens the gaps between strong and weak players.
                soma_attack_x_defence =
                        actualLineup_home.get(ID_attacker_eq5).getAtacking_real() * 5.0 * actualLineup_home.get(ID_attacker_eq5).getAtacking_real() +
                                actualLineup_home.get(ID_attacker_eq5).getSkill_real() * 2.5 * actualLineup_home.get(ID_attacker_eq5).getSkill_real() +
                                actualLineup_home.get(ID_attacker_eq5).getPace_real() * 1.0 * actualLineup_home.get(ID_attacker_eq5).getPace_real() +
                                actualLineup_home.get(ID_attacker_eq5).getPhysical_real() * 0.5 * actualLineup_home.get(ID_attacker_eq5).getPhysical_real();

                // The defensive counterweight comes only from the opposing key-0 entry, weighted
                // by handling 4, aerial 3 and concentration 2, times the line factor.
                soma_enemy_defence =
                        (actualLineup_away.get(0).getHandling_real() * 4.0 * actualLineup_away.get(0).getHandling_real() +
                                actualLineup_away.get(0).getConcentration_real() * 2.0 * actualLineup_away.get(0).getConcentration_real() +
                                actualLineup_away.get(0).getAerial_real() * 3.0 * actualLineup_away.get(0).getAerial_real()) *defensive_line_factor;

                soma_attack_x_defence = Math.pow(soma_attack_x_defence,1.2);
                soma_enemy_defence = Math.pow(soma_enemy_defence,1.2);
            }else{
                // Neutral values make the ratio below depend only on tactics and formation counts.
                forwardPassing_chances = 1.0;
                soma_attack_x_defence = 1.0;
                soma_enemy_defence = 1.0;
            }
        } else {
            int ID_attacker_eq5 = ID_attacker;

            // Mirrors the home branch with the lineups swapped and the home defensive line
            // applied.
            if(ID_attacker_eq5>0) {

                attackerPlayer = actualLineup_away.get(ID_attacker_eq5).getName();
                lastAssister_skill = actualLineup_away.get(ID_assister).getSkill();
                lastAssister = actualLineup_away.get(ID_assister).getName();
                lastAssister_id = ID_assister;

                int def_line = id_defensive_line_home;
                double defensive_line_factor;
                if (def_line == 70) {
                    defensive_line_factor = 0.96;
                } else if (def_line == 60) {
                    defensive_line_factor = 0.98;
                } else if (def_line == 40) {
                    defensive_line_factor = 1.02;
                } else if (def_line == 30) {
                    defensive_line_factor = 1.04;
                } else {
                    defensive_line_factor = 1;
                }
                // tipo 1 = curto, 2 = normal, 3 = longo
                double lengthFactor;
                if (typeOfPass_length == 3) {
                    lengthFactor = 0.7;
                } else if (typeOfPass_length == 1) {
                    lengthFactor = 1.30;
                } else {
                    lengthFactor = 1;
                }

                forwardPassing_chances =
                        ((actualLineup_away.get(ID_assister).getPassing() * actualLineup_away.get(ID_assister).getPassing()) / (double) (actualLineup_home.get(ID_defender).getDefence() * actualLineup_home.get(ID_defender).getDefence() +
                                actualLineup_home.get(ID_defender).getPace() * actualLineup_home.get(ID_defender).getPhysical()))*lengthFactor;

                soma_attack_x_defence =
                        actualLineup_away.get(ID_attacker_eq5).getAtacking_real() * 5.0 * actualLineup_away.get(ID_attacker_eq5).getAtacking_real() +
                                actualLineup_away.get(ID_attacker_eq5).getSkill_real() * 2.5 * actualLineup_away.get(ID_attacker_eq5).getSkill_real() +
                                actualLineup_away.get(ID_attacker_eq5).getPace_real() * 1.0 * actualLineup_away.get(ID_attacker_eq5).getPace_real() +
                                actualLineup_away.get(ID_attacker_eq5).getPhysical_real() * 0.5 * actualLineup_away.get(ID_attacker_eq5).getPhysical_real();

                soma_enemy_defence =
                        (actualLineup_home.get(0).getHandling_real() * 4.0 * actualLineup_home.get(0).getHandling_real() +
                                actualLineup_home.get(0).getConcentration_real() * 2.0 * actualLineup_home.get(0).getConcentration_real() +
                                actualLineup_home.get(0).getAerial_real() * 3.0 * actualLineup_home.get(0).getAerial_real()) *defensive_line_factor;


                soma_attack_x_defence = Math.pow(soma_attack_x_defence,1.2);
                soma_enemy_defence = Math.pow(soma_enemy_defence,1.2);
            }else{
                forwardPassing_chances = 1.0;
                soma_attack_x_defence = 1.0;
                soma_enemy_defence = 1.0;
            }
        }
        // Equals A×(0.7 + 0.225×F), where A is the attacker rating and F is
        // forwardPassing_chances; with F = 1 the attacker keeps 92.5% of its rating.
        double passing_factor = 0.7*soma_attack_x_defence + 0.75*forwardPassing_chances*0.3*soma_attack_x_defence;

        double shootTendency, offsideFactor;
        // Probabilidade será feita dependendo da linha defensiva, offside trap ou nao e tipo de passe longo ou curto
        if (!(isOffside = isPlayerOffside())) {
            offsideFactor = offsideFactor();
        }else
            offsideFactor = 0.0;

        if (this.homeHasTheBall) {
            // Q pode reduzir ou elevar a chance de gol
            double personalFactor;
            // Example with id_shooting 50: the reduced branch gives (20.5/94.5 + 0.9)×0.4 ≈ 0.447;
            // the other branch gives 20.5/220 + 0.9 ≈ 0.993.
            if (pos_WhereIsTheBall<21) {
                personalFactor = ((70.5 - (double) id_shooting_home) / 94.5+0.9) * 0.4;
            } else {
                personalFactor = (70.5 - (double) id_shooting_home) / 220.0+0.9;
            }
            // The style term for passing style 50 is 50^0.4/11 + 0.3784 ≈ 0.813; two attackers add
            // 0.1, giving about 0.913.
            double passing_factor_aux = passing_factor * personalFactor *(Math.pow(id_passingStyle_home,0.4)/11+0.3784 + (double) numATK_home /20);
            // The ratio compares the attack against the opposing defence plus a resistance term,
            // which grows as the defending side's passing style drops and its
            // defenders×midfielders product rises, plus 0.75. The 0.9 power nudges small ratios
            // upward.
            shootTendency = Math.pow((passing_factor_aux / (passing_factor_aux +
                    soma_enemy_defence+
                    (Math.pow(200 - 2.0*id_passingStyle_away,0.8)/40)*(numDEF_away*numMED_away)*1.0/8+0.75)),0.9);
            shootTendency = shootTendency+offsideFactor;
            // The cap holds the goal chance on one draw at no more than 75%, after the offside
            // bonus has been added.
            if (shootTendency > 0.75){
                shootTendency = 0.75;
            }

            // Example: defender defence 60 gives (100 - 40)/115 ≈ 0.52 added on top of
            // shootTendency, so this band only widens the missed-chance zone.
            probgoal = (100-actualLineup_away.get(ID_defender).getDefence()/1.5)/115.0+shootTendency;
            // The same goalRand is reused for the return value, so goal and miss can never both
            // occur.
            if(goalRand < probgoal){
                if(goalRand > shootTendency)
                    chanceMissed = true;
                nChances_home++;
            }
            Log.d("isGoal1","nChances_home: "+nChances_home);
        } else {
            // Q pode reduzir ou elevar a chance de gol
            double personalFactor;
            // The away side gets the reduced factor above position 5, the opposite of the home
            // test.
            if (pos_WhereIsTheBall > 5) {
                personalFactor = ((70.5 - (double) id_shooting_away) / 94.5+0.9) * 0.4;
            } else {
                personalFactor = (70.5 - (double) id_shooting_away) / 220.0+0.9;
            }
            double passing_factor_aux = passing_factor * personalFactor *(Math.pow(id_passingStyle_away,0.4)/11+0.3784 + (double) numATK_away /20);
            shootTendency = Math.pow((passing_factor_aux / (passing_factor_aux +
                    soma_enemy_defence+
                    (Math.pow(200 - 2.0*id_passingStyle_home,0.8)/40)*(numDEF_home*numMED_home)*1.0/8+0.75)),0.9);

            shootTendency += offsideFactor;

            if (shootTendency > 0.75){
                shootTendency = 0.75;
            }

            // Written without shootTendency here, which is added in the comparison instead, so
            // both sides give the same thresholds.
            probgoal = (100-actualLineup_home.get(ID_defender).getDefence()/1.5)/115.0;
            if (goalRand < probgoal+shootTendency){
                if(goalRand > shootTendency)
                    chanceMissed = true;
                nChances_away++;
            }
        }
        // This draw depends only on shootTendency; probgoal affects only chanceMissed and the
        // chance counters.
        return goalRand < shootTendency;
    }

    /**
     * Returns true with a small probability built from the defending side's (the side without the
     * ball) trap, line and the pass length.
     */
    private boolean isPlayerOffside() {
        boolean blnIsPlayerOffside = false;
        double probToLoseAPass = 1.0/1500;
        double erroRand = Math.random();
        if(!homeHasTheBall){
            // A deep line (30) cuts the offside rate to a fifth; a high one (70) raises it by 40%;
            // any other line value leaves it unchanged.
            if(offsidetrap_home){
                probToLoseAPass = probToLoseAPass*2.5;
            }
            switch (id_defensive_line_home) {
                case 30:
                    probToLoseAPass = probToLoseAPass * 0.2;
                    break;
                case 40:
                    probToLoseAPass = probToLoseAPass * 0.5;
                    break;
                case 60:
                    probToLoseAPass = probToLoseAPass * 1.2;
                    break;
                case 70:
                    probToLoseAPass = probToLoseAPass * 1.4;
                    break;
            }
        }else {
            if (offsidetrap_away) {
                probToLoseAPass = probToLoseAPass * 2.5;
            }
            switch (id_defensive_line_away) {
                case 30:
                    probToLoseAPass = probToLoseAPass * 0.2;
                    break;
                case 40:
                    probToLoseAPass = probToLoseAPass * 0.5;
                    break;
                case 60:
                    probToLoseAPass = probToLoseAPass * 1.2;
                    break;
                case 70:
                    probToLoseAPass = probToLoseAPass * 1.4;
                    break;
            }
        }

        // Applied on top of the defending factors: short passes halve the rate, long ones add 50%,
        // and type 2 leaves it as is.
        if(typeOfPass_length == 1){
            probToLoseAPass = probToLoseAPass * 0.5;
        }else if(typeOfPass_length == 3){
            probToLoseAPass = probToLoseAPass * 1.5;
        }
        // Uses its own random draw, independent of the goal roll in isGoal.
        if (erroRand < probToLoseAPass) {
            blnIsPlayerOffside = true;
        }
        return blnIsPlayerOffside;
    }

    /**
     * Adds each eligible player's ratings to the running totals without clearing them first, so
     * repeated calls keep stacking on earlier sums.
     */
    private void makeSomaAttributes() {
        boolean cardStatus = true;
        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()){
            cardStatus = true;
            for(int i=0;i<playersIDredcard_home.size();i++) {
                // Marks the player as excluded if any red-card entry matches their id; duplicates
                // in the list change nothing.
                if (playersIDredcard_home.get(i) == entry.getValue().getId_jog()) {
                    cardStatus = false;
                }
            }
            // Key 0 is always excluded, so the totals cover outfield positions only.
            if(entry.getKey()>0 && cardStatus) {
                soma_defence_home_now = soma_defence_home_now + entry.getValue().getDefence();
                soma_passing_home_now = soma_passing_home_now + entry.getValue().getPassing();
                soma_attack_home_now = soma_attack_home_now + entry.getValue().getAttacking();
                soma_skill_home_now = soma_skill_home_now + entry.getValue().getSkill();
                soma_fitness_home_now = soma_fitness_home_now + entry.getValue().getFitness();
                soma_pace_home_now = soma_pace_home_now + entry.getValue().getPace();
                soma_physical_home_now = soma_physical_home_now + entry.getValue().getPhysical();
            }
        }
        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
            cardStatus = true;
            for (int i = 0; i < playersIDredcard_away.size(); i++) {
                if (playersIDredcard_away.get(i) == entry.getValue().getId_jog()) {
                    cardStatus = false;
                }
            }
            if (entry.getKey() > 0 && cardStatus) {
                soma_defence_away_now = soma_defence_away_now + entry.getValue().getDefence();
                soma_passing_away_now = soma_passing_away_now + entry.getValue().getPassing();
                soma_attack_away_now = soma_attack_away_now + entry.getValue().getAttacking();
                soma_skill_away_now = soma_skill_away_now + entry.getValue().getSkill();
                soma_fitness_away_now = soma_fitness_away_now + entry.getValue().getFitness();
                soma_pace_away_now = soma_pace_away_now + entry.getValue().getPace();
                soma_physical_away_now = soma_physical_away_now + entry.getValue().getPhysical();
            }
        }
    }

    /**
     * Returns a bonus of roughly one percent for the attacking side when it is not offside. It
     * ranges from 0.0097 against a deep line to 0.0107 against a high one, and any other line
     * value gives 0.01.
     */
    private double offsideFactor() {
        double offsideFactor;
        if (!homeHasTheBall) {
            if (id_defensive_line_home == 30) { // Super defensive
                offsideFactor = 0.0097;
            } else if (id_defensive_line_home == 40) { // Defensive
                offsideFactor = 0.0098;
            } else if (id_defensive_line_home == 60) { // 60 Offensive
                offsideFactor = 0.0103;
            } else if (id_defensive_line_home == 70) { // super offensive
                offsideFactor = 0.010700000000000001;
            } else {
                offsideFactor = 0.01;
            }
        } else {
            if (id_defensive_line_away == 30) {
                offsideFactor = 0.0097;
            } else if (id_defensive_line_away == 40) {
                offsideFactor = 0.0098;
            } else if (id_defensive_line_away == 60) {
                offsideFactor = 0.0103;
            } else if (id_defensive_line_away == 70) {
                offsideFactor = 0.010700000000000001;
            } else {
                offsideFactor = 0.01;
            }
        }
        return offsideFactor;
    }

}
