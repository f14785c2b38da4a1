/*
 * Simulates the events of a football match between a home and an away lineup, keeping all match
 * state in fields that the public methods read and update in turn. The ball position
 * pos_WhereIsTheBall runs from 1 to 25 as seen by the home side, homeHasTheBall says which team
 * holds it, and index_whoHastheBall is a key into that team's lineup map. Danger() runs a duel
 * between the ball carrier and a marker, then weighs team strength, formations, red cards, crowd
 * and score to decide whether the move becomes dangerous, and updates player ratings and tackle
 * counts. DangerNotSucessed() and DangerNotSucessedCorner() restart play after a missed shot or a
 * corner and refresh the ball carrier. calculateMomentum() turns the position and the danger,
 * corner and penalty flags into a signed score, positive for home.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {
    /**
     * Lineups are keyed by an integer slot; Danger() reads the ball carrier and the marker from
     * these maps by key, so both keys must be present in the maps being read.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    private final ArrayList<Player_multiplayer> subs_home;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;
    private final ArrayList<Player_multiplayer> subs_away;
    private boolean homeHasTheBall;
    /**
     * Key into the lineup of whichever team homeHasTheBall names, not a player id.
     */
    private int index_whoHastheBall;
    private String defenderPlayer;
    private int defenderPlayer_defence;
    private boolean defenderPlayerSucess;
    private boolean minor_danger, big_danger, isCorner;
    private boolean moveByPass;
    private int cornerHome, cornerAway;

    /**
     * Both positions use the home-side scale of 1 to 25, and the restart methods always set them
     * together.
     */
    private int pos_WhereIsTheBall, fromWhereToPass;

    private int home_goals, away_goals;
    private int attendance;
    private int numATK_home, numMED_home, numDEF_home, numATK_away, numMED_away, numDEF_away;
    private int id_setPieceTaker_corner_home, id_setPieceTaker_corner_away;
    private boolean penalty;
    private String lastAssister;
    private int lastAssister_id;

    private int id_shooting_home;
    /**
     * Only the size of these lists is read here, to weaken the defence and to scale team strength
     * by the players still on the pitch.
     */
    private final ArrayList<Integer> playersIDredcard_home;
    private int id_shooting_away;
    private final ArrayList<Integer> playersIDredcard_away;
    private boolean isPossessionChanged;
    private boolean isShotMissedNow;
    private int nAttackingPlays_home, nAttackingPlays_away;

    private int possHome, possAway, possHome_att, possAway_att,
            tacklesHome_total, tacklesAway_total, passesHome_total, passesAway_total;

    /**
     * Per-position strength weights; the adjustment methods below read and overwrite entries 2, 3,
     * 4 and 8.
     */
    private final HashMap<Integer, Double> possession_attack_home;
    private final HashMap<Integer, Double> possession_defend_home;
    private final HashMap<Integer, Double> possession_attack_away;
    private final HashMap<Integer, Double> possession_defend_away;

    /**
     * Adds one fifteenth of the sum of all home attack weights to entry 8, and does the same for
     * the defence weights. The sum is taken before the write, so it includes entry 8's old value.
     * With five attack entries of 0.3, the sum is 1.5 and entry 8 becomes 0.3 + 0.1 = 0.4. A
     * missing key 8 fails when the null Double is unboxed.
     */
    private void setStrenghAttributesHomeSpecial8(){
        double dAtk = 0, dDef = 0;
        for (Map.Entry<Integer, Double> map : possession_attack_home.entrySet()) {
            dAtk = dAtk + map.getValue();
        }
        for (Map.Entry<Integer, Double> map : possession_defend_home.entrySet()) {
            dDef = dDef + map.getValue();
        }
        possession_attack_home.put(8,dAtk/15 + possession_attack_home.get(8));
        possession_defend_home.put(8,dDef/15 + possession_defend_home.get(8));
    }

    private void setStrenghAttributesSpecial3_away() {

        // Entry 3 becomes the mean of its own value and the average of entries 2 and 4; with 2 =
        // 0.4, 4 = 0.6 and 3 = 0.2 it becomes (0.5 + 0.2) / 2 = 0.35.
        possession_attack_away.put(3,((possession_attack_away.get(4) + possession_attack_away.get(2))/2 + possession_attack_away.get(3))/2);
        possession_defend_away.put(3,((possession_defend_away.get(4) + possession_defend_away.get(2))/2 + possession_defend_away.get(3))/2);
    }

    private void setStrenghAttributesSpecial3_home(){

        possession_attack_home.put(3,((possession_attack_home.get(4) + possession_attack_home.get(2))/2 + possession_attack_home.get(3))/2);
        possession_defend_home.put(3,((possession_defend_home.get(4) + possession_defend_home.get(2))/2 + possession_defend_home.get(3))/2);
    }

    // Mirrors the ball position so it is seen from the away team's side of the pitch
    private int whereIsTheBall_away() {
        // Returns 26 minus the position for 2 to 25; every other value, including 1 and anything
        // out of range, falls through to 25.
        if (pos_WhereIsTheBall == 25)
            return 1;
        if (pos_WhereIsTheBall == 24)
            return 2;
        if (pos_WhereIsTheBall == 23)
            return 3;
        if (pos_WhereIsTheBall == 22)
            return 4;
        if (pos_WhereIsTheBall == 21)
            return 5;
        if (pos_WhereIsTheBall == 20)
            return 6;
        if (pos_WhereIsTheBall == 19)
            return 7;
        if (pos_WhereIsTheBall == 18)
            return 8;
        if (pos_WhereIsTheBall == 17)
            return 9;
        if (pos_WhereIsTheBall == 16)
            return 10;
        if (pos_WhereIsTheBall == 15)
            return 11;
        if (pos_WhereIsTheBall == 14)
            return 12;
        if (pos_WhereIsTheBall == 13)
            return 13;
        if (pos_WhereIsTheBall == 12)
            return 14;
        if (pos_WhereIsTheBall == 11)
            return 15;
        if (pos_WhereIsTheBall == 10)
            return 16;
        if (pos_WhereIsTheBall == 9)
            return 17;
        if (pos_WhereIsTheBall == 8)
            return 18;
        if (pos_WhereIsTheBall == 7)
            return 19;
        if (pos_WhereIsTheBall == 6)
            return 20;
        if (pos_WhereIsTheBall == 5)
            return 21;
        if (pos_WhereIsTheBall == 4)
            return 22;
        if (pos_WhereIsTheBall == 3)
            return 23;
        if (pos_WhereIsTheBall == 2)
            return 24;
        else
            return 25;
    }

    /**
     * Returns true when the current attack turns dangerous. It first draws one random number for
     * the carrier-against-marker duel, then a second for the team-level danger check.
     */
    public boolean Danger() {
        double defPlayer_chance;
        double dangerFinal = 0;
        double dangerEffect = 0;
        // The marker key is used against whichever lineup is defending, so it must be valid in the
        // away map when home attacks and in the home map otherwise.
        int playerMarking = setPlayerWhoWillDefend_assist();

        if (homeHasTheBall) {

            // Each defending red card shrinks the marker's strength: one card gives 1/1.5, about
            // 0.67, and two cards give 0.5.
            final double situationDefenceFactor1 = (1.0D/(((double )playersIDredcard_away.size())*0.5D + 1D));
            // Squared attributes weighted 1, 0.5, 0.3 and 0.15; a carrier rated 70 in all four
            // scores 4900 × 1.95 = 9555.
            final double attack = ( ( (double)actualLineup_home.get(index_whoHastheBall).getAttacking()*(double)actualLineup_home.get(index_whoHastheBall).getAttacking() * 1    )
                    + (((double)actualLineup_home.get(index_whoHastheBall).getSkill()*(double)actualLineup_home.get(index_whoHastheBall).getSkill()) * 0.5)
                    + (((double)actualLineup_home.get(index_whoHastheBall).getPace()*(double)actualLineup_home.get(index_whoHastheBall).getPace()) * 0.3)
                    + (((double)actualLineup_home.get(index_whoHastheBall).getPhysical()*(double)actualLineup_home.get(index_whoHastheBall).getPhysical()) * 0.15));

            // A marker rated 70 in all three scores 4900 × 2.45 = 12005, so with no red cards the
            // carrier wins with 9555 / 21560, about 0.44. With one defending red card the defence
            // drops to about 8003 and the carrier wins about 54% of the time.
            final double defence = ((((double)actualLineup_away.get(playerMarking).getDefence()*(double)actualLineup_away.get(playerMarking).getDefence()) * 1.5)
                    + (((double)actualLineup_away.get(playerMarking).getPace()*(double)actualLineup_away.get(playerMarking).getPace()) * 0.4)
                    + (((double)actualLineup_away.get(playerMarking).getPhysical()*(double)actualLineup_away.get(playerMarking).getPhysical()) * 0.55))* situationDefenceFactor1;

            defenderPlayer = actualLineup_away.get(playerMarking).getName();
            defenderPlayer_defence = actualLineup_away.get(playerMarking).getDefence();

            // Despite its name, this value is the carrier's probability of beating the marker.
            defPlayer_chance = attack / (attack + defence);
        }
        else {
            final double situationDefenceFactor1 = (1.0D/(((double )playersIDredcard_home.size())*0.5D + 1D));
            final double attack = ( ( (double)actualLineup_away.get(index_whoHastheBall).getAttacking()*(double)actualLineup_away.get(index_whoHastheBall).getAttacking() * 1    )
                    + (((double)actualLineup_away.get(index_whoHastheBall).getSkill()*(double)actualLineup_away.get(index_whoHastheBall).getSkill()) * 0.5)
                    + (((double)actualLineup_away.get(index_whoHastheBall).getPace()*(double)actualLineup_away.get(index_whoHastheBall).getPace()) * 0.3)
                    + (((double)actualLineup_away.get(index_whoHastheBall).getPhysical()*(double)actualLineup_away.get(index_whoHastheBall).getPhysical()) * 0.15));

            final double defence = ((((double)actualLineup_home.get(playerMarking).getDefence()*(double)actualLineup_home.get(playerMarking).getDefence()) * 1.5)
                    + (((double)actualLineup_home.get(playerMarking).getPace()*(double)actualLineup_home.get(playerMarking).getPace()) * 0.4)
                    + (((double)actualLineup_home.get(playerMarking).getPhysical()*(double)actualLineup_home.get(playerMarking).getPhysical()) * 0.55))* situationDefenceFactor1;

            defenderPlayer = actualLineup_home.get(playerMarking).getName();
            defenderPlayer_defence = actualLineup_home.get(playerMarking).getDefence();

            defPlayer_chance = attack / (attack + defence);
        }

        double chance = Math.random();

        // Carrier wins the duel. Players with position id 1 gain the most rating, and the marker
        // loses 0.25, or 0.4 once the ball is already in the attacking zone.
        if (chance < defPlayer_chance ){
            if (homeHasTheBall) {
                defenderPlayerSucess=false;
                if (actualLineup_home.get(index_whoHastheBall).getPosicao_id() == 1) {
                    // For home, positions 21 and above count as the attacking zone, where the
                    // winner gains slightly less.
                    if (pos_WhereIsTheBall < 21)
                        actualLineup_home.get(index_whoHastheBall).addRating(0.6D);
                    else
                        actualLineup_home.get(index_whoHastheBall).addRating(0.55D);
                }
                else if (actualLineup_home.get(index_whoHastheBall).getPosicao_id() == 2) {
                    if (pos_WhereIsTheBall < 21)
                        actualLineup_home.get(index_whoHastheBall).addRating(0.45D);
                    else
                        actualLineup_home.get(index_whoHastheBall).addRating(0.35D);
                }
                else {
                    if (pos_WhereIsTheBall < 21)
                        actualLineup_home.get(index_whoHastheBall).addRating(0.35D);
                    else
                        actualLineup_home.get(index_whoHastheBall).addRating(0.3D);
                }
                if (pos_WhereIsTheBall < 21)
                    actualLineup_away.get(playerMarking).addRating(-0.25D);
                else
                    actualLineup_away.get(playerMarking).addRating(-0.4D);
            }
            else {
                defenderPlayerSucess=false;
                if (actualLineup_away.get(index_whoHastheBall).getPosicao_id() == 1) {
                    // Mirror of the home branch: for away, positions 5 and below count as the
                    // attacking zone.
                    if (pos_WhereIsTheBall > 5)
                        actualLineup_away.get(index_whoHastheBall).addRating(0.6D);
                    else
                        actualLineup_away.get(index_whoHastheBall).addRating(0.55D);
                }
                else if (actualLineup_away.get(index_whoHastheBall).getPosicao_id() == 2) {
                    if (pos_WhereIsTheBall > 5)
                        actualLineup_away.get(index_whoHastheBall).addRating(0.45D);
                    else
                        actualLineup_away.get(index_whoHastheBall).addRating(0.35D);
                }
                else {
                    if (pos_WhereIsTheBall > 5)
                        actualLineup_away.get(index_whoHastheBall).addRating(0.35D);
                    else
                        actualLineup_away.get(index_whoHastheBall).addRating(0.3D);
                }
                if (pos_WhereIsTheBall > 5)
                    actualLineup_home.get(playerMarking).addRating(-0.25D);
                else
                    actualLineup_home.get(playerMarking).addRating(-0.4D);
            }
            // The duel only nudges the final probability, adding 0.25 before the 1.12 scaling.
            dangerEffect = +0.25;
        }
        else {
            // Marker wins: the tackle is credited to the team without the ball, which feeds
            // tacklesHome_total when home was attacking.
            defenderPlayerSucess=true;
            if (homeHasTheBall){
                tacklesHome_total++;
                actualLineup_away.get(playerMarking).addRating(0.5D);
            }
            else{
                tacklesAway_total++;
                actualLineup_home.get(playerMarking).addRating(0.5D);
            }
            dangerEffect = -0.25;
        }

        // Absolute goal margin; a level score leaves it at 0.
        int goalsDiff =0;
        if (home_goals > away_goals)
            goalsDiff = home_goals - away_goals;
        else if (home_goals < away_goals)
            goalsDiff = away_goals - home_goals;

        double factorImportanciaJogo;
        if (homeHasTheBall){
            // The crowd boost applies only when home attacks: up to 35000 gives 1.14, up to 50000
            // gives 1.16, up to 67000 gives 1.18, and more gives 1.20.
            if (attendance<=35000)
                factorImportanciaJogo = 1.14D;
            else if (attendance<=50000)
                factorImportanciaJogo = 1.16D;
            else if (attendance<=67000)
                factorImportanciaJogo = 1.18D;
            else
                factorImportanciaJogo = 1.20D;
        }
        else
            factorImportanciaJogo=1.0D;

        double random = Math.random();

        if (homeHasTheBall) {
            double atacar,defender;

            // The defender weight reads the mirrored position so the away weights are looked up
            // from the away side's view, and it is boosted by 1.45.
            atacar = getDanger_attackHomeWithPos(pos_WhereIsTheBall);
            defender = 1.45D*getDanger_defendAwayWithPos(whereIsTheBall_away());

            // An attack started outside positions 21 to 25 keeps only 75% of its strength.
            if (pos_WhereIsTheBall < 21)
                atacar *= 0.75D;
            if (numATK_home <= 1)
                atacar *= 0.85D;

            // Formation modifiers multiply together; for example, an away back line of exactly
            // three with five midfielders gets 0.85 × 0.66, about 0.56, of its defence.
            if (numATK_home == 1 && numMED_home == 5)
                atacar *= 0.92D;
            if (numATK_away == 1 && numMED_away == 5)
                defender *= 0.8D;
            if (numDEF_away <= 3)
                defender *=0.85D;
            if (numDEF_away == 3 && numMED_away == 5)
                defender *=0.66D;
            if (numDEF_away == 5 && numMED_away == 3)
                defender *=1.2D;
            if (numDEF_away == 4 && numMED_away == 3)
                defender *=0.85D;

            // Both sides scale by players left on the pitch; two red cards leave 9/11 of the
            // strength.
            defender = defender* ( (double)(11 - playersIDredcard_away.size())/11 );
            atacar = atacar* ( (double)(11 - playersIDredcard_home.size())/11 );



            // Line weights favour strikers in attack and defenders in defence. A 4-4-2 gives 4/960
            // + 4/640 + 2/286, about 0.0174, on attack and 4/400 + 4/700 + 2/1150, about 0.0174,
            // on defence.
            atacar = atacar*((double)numDEF_home/960D + (double)numMED_home/640D + (double)numATK_home/286D)*factorImportanciaJogo;
            defender = defender*((double)numDEF_away/400D + (double)numMED_away/700D + (double)numATK_away/1150D);

            // The share of attack over attack plus defence is scaled by 0.89 plus (70.5 −
            // id_shooting_home) / 200; the multiplier is 0.89 at 70.5 and falls by 0.005 per unit
            // above it.
            dangerFinal = atacar/(atacar+defender)*(0.89D+(70.5D - (double)id_shooting_home)/200D);


            dangerFinal = dangerFinal* calculateFactorDefensiveLine_danger();


        }
        else {
            double atacar,defender;

            atacar = getDanger_attackAwayWithPos(whereIsTheBall_away());
            defender = 1.45D*getDanger_defendHomeWithPos(pos_WhereIsTheBall);

            // For away, positions above 5 are outside the attacking zone.
            if (pos_WhereIsTheBall > 5)
                atacar *= 0.75D;

            if (numATK_away == 1)
                atacar *= 0.85D;

            if (numATK_away == 1 && numMED_away == 5)
                atacar *= 0.92D;
            if (numATK_home == 1 && numMED_home == 5)
                defender *= 0.8D;
            if (numDEF_home <= 3)
                defender *=0.85D;
            if (numDEF_home == 3 && numMED_home == 5)
                defender *=0.66D;
            if (numDEF_home == 5 && numMED_home == 3)
                defender *=1.20D;
            if (numDEF_home == 4 && numMED_home == 3)
                defender *=0.85D;

            defender = defender* ( (double)(11 - playersIDredcard_home.size())/11 );
            atacar = atacar* ( (double)(11 - playersIDredcard_away.size())/11 );

            atacar = atacar*((double)numDEF_away/960D + (double)numMED_away/640D + (double)numATK_away/286D);
            defender = defender*factorImportanciaJogo*((double)numDEF_home/400D + (double)numMED_home/700D + (double)numATK_home/1150D);


            dangerFinal = atacar/(atacar+defender)*(0.89D+(70.5D - (double)id_shooting_away)/200D);

            dangerFinal = dangerFinal* calculateFactorDefensiveLine_danger();
        }

        // With dangerFinal 0.45 and a won duel, value = (0.45 + 0.25) × 1.12 = 0.784.
        double value = (dangerFinal + dangerEffect)*1.12D;

        // The reductions stack, so more than eight total goals leaves 0.8 × 0.7 × 0.5 = 0.28 of
        // the value.
        if (home_goals+away_goals > 6)
            value = value * 0.8D;
        if (home_goals+away_goals > 7)
            value = value * 0.7D;
        if (home_goals+away_goals > 8)
            value = value * 0.5D;


        // The margin divisors also stack: a lead above four divides by 1.5 × 2 × 2.5 = 7.5.
        if (goalsDiff > 2)
            value = value/1.5D;
        if (goalsDiff > 3)
            value = value/2.0D;
        if (goalsDiff > 4)
            value = value/2.5D;

        // A value of 1 or more always gives danger, and 0 or less never does.
        return random < value;


    }

    /**
     * Handles a missed shot: possession passes to the defending side, whose lineup entry 0 gains
     * 0.12 rating. The attack that just ended is counted for the side that lost the ball.
     */
    public void DangerNotSucessed(){
        isShotMissedNow = true;
        moveByPass = true;
        homeHasTheBall=!homeHasTheBall;

        isPossessionChanged = true;

        if (homeHasTheBall) {
            actualLineup_home.get(0).addRating(0.12D);
            nAttackingPlays_away++;
            // Home restarts at 3 and away at 23, each deep in its own half; the new carrier is
            // chosen only after the position is set.
            pos_WhereIsTheBall = 3;
            fromWhereToPass = 3;
            possHome++;

        }
        else {
            possAway++;
            actualLineup_away.get(0).addRating(0.12D);
            nAttackingPlays_home++;
            pos_WhereIsTheBall = 23;
            fromWhereToPass = 23;
        }

        setPlayerWhoHasTheBall();
    }


    /**
     * Sets up a corner for the attacking side. The set-piece taker found by player id becomes the
     * ball carrier and the last assister; if several entries match, the last one seen wins, and if
     * none match, the carrier is left as it was.
     */
    public void DangerNotSucessedCorner(){
        isShotMissedNow = true;
        moveByPass = true;
        if (homeHasTheBall) {

            for (Map.Entry<Integer, Player_multiplayer> map : actualLineup_home.entrySet()) {
                if (map.getValue().getId_jog()==id_setPieceTaker_corner_home){
                    index_whoHastheBall=map.getKey();
                    lastAssister_id = map.getValue().getId_jog();
                    lastAssister =  map.getValue().getName();
                }
            }
            passesHome_total++;
            // The opposing lineup's entry 0 gains 0.1 rating, and the corner counts as a pass, a
            // possession and an attacking possession for the corner-taking side.
            actualLineup_away.get(0).addRating(0.1D);
            cornerHome++;
            nAttackingPlays_home++;
            // Corners are placed at 23 for home and 3 for away, inside each side's attacking zone.
            pos_WhereIsTheBall = 23;
            fromWhereToPass = 23;
            possHome++;
            possHome_att++;
        }
        else {
            for (Map.Entry<Integer, Player_multiplayer> map : actualLineup_away.entrySet()) {
                if (map.getValue().getId_jog()==id_setPieceTaker_corner_away){
                    index_whoHastheBall=map.getKey();
                    lastAssister_id = map.getValue().getId_jog();
                    lastAssister =  map.getValue().getName();
                }
            }
            passesAway_total++;
            actualLineup_home.get(0).addRating(0.1D);
            cornerAway++;
            nAttackingPlays_away++;
            pos_WhereIsTheBall = 3;
            fromWhereToPass = 3;
            possAway++;
            possAway_att++;
        }
        // When cornetOutcome() reports true, possession flips before the new carrier is chosen, so
        // setPlayerWhoHasTheBall() picks from the defending lineup.
        boolean isDifferentTeam = cornetOutcome();
        if (isDifferentTeam) {
            homeHasTheBall= !homeHasTheBall;
            isPossessionChanged = true;
        }

        setPlayerWhoHasTheBall();
    }
    /**
     * Home momentum is positive and away momentum is negative. For home, positions below 6 give 0;
     * 6 to 10 give 1, 11 to 15 give 2, 16 and 20 give 3, 21 and 25 give 4, 17 to 19 give 5, and 22
     * to 24 give 6. Big danger adds 4, else minor danger adds 2, and a corner and a penalty each
     * add 1.
     */
    public int calculateMomentum(){
        int momentum=0;
        if (homeHasTheBall) {


            if (pos_WhereIsTheBall >= 6) {
                if (pos_WhereIsTheBall < 11)
                    momentum = 1;
                else if (pos_WhereIsTheBall < 16)
                    momentum = 2;
                else if (pos_WhereIsTheBall == 16 || pos_WhereIsTheBall == 20)
                    momentum = 3;
                else if (pos_WhereIsTheBall == 21 || pos_WhereIsTheBall == 25)
                    momentum = 4;
                else if (pos_WhereIsTheBall < 21)
                    momentum = 5;
                else
                    momentum = 6;
            }

            if (big_danger)
                momentum = momentum + 4;
            else if (minor_danger)
                momentum = momentum + 2;

            if (isCorner)
                momentum++;
            if (penalty)
                momentum++;

            // Home possession always adds 1 more, so home at 23 with big danger and a corner
            // scores 6 + 4 + 1 + 1 = 12.
            momentum++;

        } else {

            // Away mirrors home without the extra point: above 20 gives 0, 16 to 20 give −1, 11 to
            // 15 give −2, 6 and 10 give −3, 1 and 5 give −4, 7 to 9 give −5, and 2 to 4 give −6.
            if (pos_WhereIsTheBall <= 20) {
                if (pos_WhereIsTheBall > 15)
                    momentum = -1;
                else if (pos_WhereIsTheBall > 10)
                    momentum = -2;
                else if (pos_WhereIsTheBall == 6 || pos_WhereIsTheBall == 10)
                    momentum = -3;
                else if (pos_WhereIsTheBall == 1 || pos_WhereIsTheBall == 5)
                    momentum = -4;
                else if (pos_WhereIsTheBall > 5)
                    momentum = -5;
                else
                    momentum = -6;
            }
            if (big_danger)
                momentum = momentum - 4;
            else if (minor_danger)
                momentum = momentum - 2;

            if (isCorner)
                momentum--;
            if (penalty)
                momentum--;

        }

        // resetMomentum() runs only after the flags have been read into the result.
        resetMomentum();

        return momentum;
    }

    /**
     * True counts the home bench and false counts the away bench; only substitutes whose position
     * id is above 0 are counted, and an empty bench gives 0.
     */
    public int countFPSubs(boolean isMultiadversaria){
        int contador=0;

        if (isMultiadversaria){
            for (int i = 0; i< subs_home.size(); i++ )
                if (subs_home.get(i).getPosicao_id()>0)
                    contador++;
        }
        else {
            for (int i = 0; i< subs_away.size(); i++ )
                if (subs_away.get(i).getPosicao_id()>0)
                    contador++;
        }
        return contador;
    }

}
